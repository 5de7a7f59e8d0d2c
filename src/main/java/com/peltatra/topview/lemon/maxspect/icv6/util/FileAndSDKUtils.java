/*
 * Saves a Bitmap as a PNG in the public Pictures/QRCode folder and announces it to the media
 * scanner. It also resolves an image Uri to a filesystem path and deletes a single file. Save
 * failures are logged through LogUtil and reported as a null return rather than thrown.
 */
package com.peltatra.topview.lemon.maxspect.icv6.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Describe:图片文件的保存、路径获取与删除
 */
public class FileAndSDKUtils {
    private static final String TAG = "FileAndSDKUtils";
    /**
     * 保存二维码图片的相册子目录
     */
    private static final String ALBUM_DIR = "QRCode";

    /**
     * 把bitmap存成PNG放到系统相册（Pictures/QRCode）并通知媒体库扫描，返回文件的绝对路径；保存失败返回null
     */
    public static String saveCroppedImage(Context context, Bitmap bitmap) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), ALBUM_DIR);
        // mkdirs runs only when the folder is missing; a false result there means it could not be
        // created, so nothing is written.
        if (!dir.exists() && !dir.mkdirs()) {
            LogUtil.e(TAG, "mkdirs failed: " + dir.getAbsolutePath());
            return null;
        }
        // The millisecond timestamp gives each save a name apart from earlier ones.
        File file = new File(dir, "QRCode_" + System.currentTimeMillis() + ".png");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // compress returns false when encoding fails, and null is returned then; the quality
            // value 100 has no effect on PNG, which is lossless.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                return null;
            }
            out.flush();
        } catch (IOException e) {
            LogUtil.e(TAG, "save failed: " + e.getMessage());
            return null;
        } finally {
            // Closing in finally releases the stream on the early returns too; a close error is
            // only logged, and the path is still returned afterwards.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    LogUtil.e(TAG, "close failed: " + e.getMessage());
                }
            }
        }
        // 通知相册刷新
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // The scan is announced only after the stream is closed, so the scanner reads a complete
        // file.
        scanIntent.setData(Uri.fromFile(file));
        context.sendBroadcast(scanIntent);
        return file.getAbsolutePath();
    }

    /**
     * 由图片的Uri得到文件的绝对路径：file:// 直接取路径，content:// 从媒体库查DATA列；查不到返回null
     */
    public static String getImageAbsolutePath(Context context, Uri imageUri) {
        if (ContentResolver.SCHEME_FILE.equals(imageUri.getScheme())) {
            return imageUri.getPath();
        }
        String path = null;
        String[] projection = {MediaStore.Images.Media.DATA};
        // query can return null, and an empty cursor also leaves path null; only the first row is
        // read, and getColumnIndexOrThrow throws if the DATA column is absent.
        Cursor cursor = context.getContentResolver().query(imageUri, projection, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    /**
     * 删除文件
     */
    public static void delFile(String filePath) {
        File file = new File(filePath);
        // isFile skips directories and missing paths; the delete result is not checked.
        if (file.isFile()) {
            file.delete();
        }
    }
}
