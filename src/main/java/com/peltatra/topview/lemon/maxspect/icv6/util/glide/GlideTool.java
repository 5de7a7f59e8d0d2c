/*
 * Loads drawable resources or URL strings into ImageViews through Glide. Callers reach it through
 * the shared instance from getRequestManager. Each method first clears the view's pending request,
 * then builds one request with a fresh random signature, no disk cache and a tenth-size thumbnail.
 * The variants differ in blurring, circle cropping, GIF decoding, whether the memory cache is
 * skipped, and which fallback images are set.
 */
package com.peltatra.topview.lemon.maxspect.icv6.util.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.peltatra.topview.lemon.maxspect.icv6.R;

import java.util.UUID;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * 专注于Glide相关工具的类
 */

public class GlideTool {

    private static GlideTool glideTool;

    /**
     * Synchronized so that two threads calling at the same moment cannot both see null and create
     * separate instances.
     */
    public static synchronized GlideTool getRequestManager() {
        if (glideTool == null) {
            glideTool = new GlideTool();
        }
        return glideTool;
    }

    /**
     * Shows the resource blurred with radius 4 after downsampling by 3, with the launcher icon as
     * placeholder and on error; both memory and disk caches are bypassed.
     */
    public void LoadPicture(Context ac, int id, ImageView imageView){
        // Clearing first cancels any load still pending for this view, so a slower earlier request
        // cannot overwrite the new image.
        Glide.clear(imageView);//释放
        // The application context ties the request to the app's lifetime rather than an
        // activity's, and the random UUID signature changes the cache key on every call, so
        // nothing cached earlier matches.
        Glide.with(ac.getApplicationContext())
                .load(id)
                .skipMemoryCache(true)//跳过内存缓存
                .diskCacheStrategy(DiskCacheStrategy.NONE)//禁止磁盘缓存
                .signature(new StringSignature(UUID.randomUUID().toString()))//每次都更新签名
                .thumbnail(0.1f)
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher)
                .bitmapTransform(new BlurTransformation(ac, 4, 3))
                .crossFade(100)
                .into(imageView);
    }

    /**
     * Same request shape as LoadPicture, but it applies GlideCircleTransform instead of the blur
     * and fades in over 500 ms.
     */
    public void LoadCirclePicture(Context ac, int id, ImageView imageView){
        Glide.clear(imageView);//释放
        Glide.with(ac.getApplicationContext())
                .load(id)
                .signature(new StringSignature(UUID.randomUUID().toString()))//每次都更新签名
                .skipMemoryCache(true)//跳过内存缓存
                .diskCacheStrategy(DiskCacheStrategy.NONE)//禁止磁盘缓存
                .thumbnail(0.1f)
                .crossFade(500)
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher)
                .transform(new GlideCircleTransform(ac))
                .into(imageView);
    }

    /**
     * The flag bl decides whether the memory cache is skipped; unlike the other resource loaders,
     * no placeholder or error image is set.
     */
    public void LoadCommonPicture(Context ac, int id, ImageView imageView, boolean bl){
        Glide.clear(imageView);//释放
        Glide.with(ac.getApplicationContext())
                .load(id)
                .signature(new StringSignature(UUID.randomUUID().toString()))//每次都更新签名
                .skipMemoryCache(bl)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .thumbnail(0.1f)
                .crossFade(500)
                .into(imageView);
    }

    /**
     * URL variant of the common loader: it shows the launcher icon when the load fails but sets no
     * placeholder.
     */
    public void LoadCommonPicture(Context ac, String url, ImageView imageView, boolean bl){
        Glide.clear(imageView);//释放
        Glide.with(ac.getApplicationContext())
                .load(url)
                .signature(new StringSignature(UUID.randomUUID().toString()))//每次都更新签名
                .skipMemoryCache(bl)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .thumbnail(0.1f)
                .error(R.mipmap.ic_launcher)
                .crossFade(500)
                .into(imageView);
    }

    /**
     * asGif decodes the resource as an animated GIF, and the launcher icon is shown if that load
     * fails; bl again controls the memory cache.
     */
    public void LoadGifPicture(Context ac, int id, ImageView imageView, boolean bl){
        Glide.clear(imageView);//释放
        Glide.with(ac.getApplicationContext())
                .load(id)
                .asGif()
                .signature(new StringSignature(UUID.randomUUID().toString()))//每次都更新签名
                .skipMemoryCache(bl)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .thumbnail(0.1f)
                .error(R.mipmap.ic_launcher)
                .crossFade(500)
                .into(imageView);
    }


}
