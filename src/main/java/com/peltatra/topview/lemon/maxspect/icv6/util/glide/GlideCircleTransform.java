/*
 * A Glide BitmapTransformation that turns an image into a circle. circleCrop cuts out the centred
 * square, then paints it through a BitmapShader as a circle onto an ARGB_8888 bitmap, taken from
 * Glide's pool when one is free.
 */
package com.peltatra.topview.lemon.maxspect.icv6.util.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide圆形图片变换：取图片中间的正方形，裁成内切圆，圆外透明
 */
public class GlideCircleTransform extends BitmapTransformation {

    public GlideCircleTransform(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are ignored; the result's side is the source's shorter side.
        return circleCrop(pool, toTransform);
    }

    private static Bitmap circleCrop(BitmapPool pool, Bitmap source) {
        // 边长取宽高中较小的一个，从中间截取正方形
        int size = Math.min(source.getWidth(), source.getHeight());
        // Example: a 300x200 source gives size 200, x 50, y 0.
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

        // 优先复用Glide池里的Bitmap
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // CLAMP never takes effect, because the shader bitmap and the circle are the same size.
        paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float r = size / 2f;
        // A circle centred at (r, r) with radius r fills the square edge to edge.
        canvas.drawCircle(r, r, r, paint);
        return result;
    }

    /**
     * Glide 3用它区分缓存：同一变换返回同一个id
     */
    @Override
    public String getId() {
        // The class name is the same for every instance, so all results share one cache key.
        return getClass().getName();
    }
}
