/*
 * Wraps Toast.makeText(...).show() into a single call; it must run on a thread with a Looper,
 * normally the main thread.
 */
package com.peltatra.topview.lemon.maxspect.icv6.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Describe:Toast提示
 */
public class MyToastUtils {

    /**
     * duration is Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1).
     */
    public static void showToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
