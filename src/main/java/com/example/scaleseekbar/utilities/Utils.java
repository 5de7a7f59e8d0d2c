/*
 * Converts dp lengths to pixels by screen density, and measures the straight-line distance between
 * two points.
 */
package com.example.scaleseekbar.utilities;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * ScaleSeekBar用的换算工具
 */
public class Utils {

    /**
     * dp转px（按屏幕密度）
     */
    public static float convertDpToPixel(float dp, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // For example, a density of 2.0 turns 8 dp into 16 px.
        return dp * metrics.density;
    }

    /**
     * 两点(x1,y1)、(x2,y2)之间的距离
     */
    public static float getDistance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }
}
