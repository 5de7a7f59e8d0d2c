/*
 * Converts a dp length to pixels by multiplying by the system display density, e.g. 8 dp at
 * density 2 gives 16 px.
 */
package com.peltatra.topview.lemon.maxspect.icv6.view.simpleTooltip;

import android.content.res.Resources;

/**
 * Unit helper for SimpleTooltip.
 */
public final class SimpleTooltipUtils {

    private SimpleTooltipUtils() {
    }

    /**
     * dp 转 px，按系统屏幕密度
     */
    public static float pxFromDp(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
