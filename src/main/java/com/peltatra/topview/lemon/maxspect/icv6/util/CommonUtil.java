/*
 * Static helpers that read string, drawable and colour resources and convert between dp, sp and
 * px. They go through MyApplication's application context, so callers need no Context of their
 * own.
 */
package com.peltatra.topview.lemon.maxspect.icv6.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;

/**
 * Describe:公共工具（资源获取、单位换算），都经过Application的context
 */
public class CommonUtil {

    private static Context getContext() {
        return MyApplication.getmApplicationContext();
    }

    /**
     * 获取字符串资源
     */
    public static String getString(int id) {
        return getContext().getResources().getString(id);
    }

    /**
     * 获取图片资源
     */
    public static Drawable getDrawable(int id) {
        return getContext().getResources().getDrawable(id);
    }

    /**
     * 获取颜色资源
     */
    public static int getColor(int id) {
        return getContext().getResources().getColor(id);
    }

    /**
     * dp转px
     */
    public static int dp2px(int dp) {
        // Same conversion, using the display metrics of the application context.
        return dp2px(getContext(), dp);
    }

    public static int dp2px(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating: 3 dp
        // at density 1.5 is 4.5, plus 0.5 gives 5.0, cast to 5; truncation alone would give 4.
        return (int) (dp * density + 0.5f);
    }

    /**
     * px转dp
     */
    public static float px2dp(float px) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Nothing is rounded here, so the result can be fractional: 15 px at density 2 is 7.5 dp.
        return px / density;
    }

    /**
     * sp转px
     */
    public static int sp2px(int sp) {
        float scaledDensity = getContext().getResources().getDisplayMetrics().scaledDensity;
        // scaledDensity includes the user's font-size setting, so text sizes follow it; rounded
        // the same way as dp2px.
        return (int) (sp * scaledDensity + 0.5f);
    }
}
