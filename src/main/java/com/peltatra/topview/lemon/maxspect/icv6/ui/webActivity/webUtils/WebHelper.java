package com.peltatra.topview.lemon.maxspect.icv6.ui.webActivity.webUtils;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Describe:预先创建好的WebView
 * MyApplication builds the one WebView at start-up, so the feed page opens without the WebView
 * start-up delay. The same instance is reused: AllFeedWebActivity adds it to its layout and
 * removes it again in onDestroy.
 */
public class WebHelper {

    private static WebHelper webHelper;
    private static WebView mWebView;

    public static synchronized WebHelper getInstance() {
        if (webHelper == null) {
            webHelper = new WebHelper();
        }
        return webHelper;
    }

    /**
     * 用application context创建WebView并打开JavaScript
     */
    public void instanceView(Context context) {
        mWebView = new WebView(context);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
    }

    /**
     * instanceView必须先调用过，否则返回null
     */
    public static WebView getWebView() {
        return mWebView;
    }
}
