/*
 * Wraps android.util.Log so every tag gets a timestamp prefix and all output is switched by DEBUG;
 * jsLogE does the same for messages sent from web page script.
 */
package com.peltatra.topview.lemon.maxspect.icv6.util;

import android.util.Log;
import android.webkit.JavascriptInterface;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Describe:日志管理
 */
public class LogUtil {
    public static final boolean DEBUG = true;
    private static final SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");

    private static String now() {
        // SimpleDateFormat keeps mutable state, so formatting is serialized on the shared
        // instance.
        synchronized (sDateFormat) {
            return sDateFormat.format(new Date());
        }
    }

    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(now() + " " + tag, msg);
        }

    }

    public static void e(String tag, String msg) {
        if (DEBUG) {
            Log.e(now() + " " + tag, msg);
        }
    }

    public static void v(String tag, String msg, Throwable tr) {
        if (DEBUG) {
            Log.v(now() + " " + tag, msg, tr);
        }
    }

    /**
     * Describe: 日志打印消息
     */
    @JavascriptInterface
    public void jsLogE(String tag, String msg) {
        // This is an instance method so script can call it once an object of this class is
        // registered on a WebView; the fixed marker in the tag separates page logs from native
        // ones.
        if (DEBUG) {
            Log.e(now() + "web页面打印--->" + tag, msg);
        }
    }
}
