package com.peltatra.topview.lemon.maxspect.icv6.util;

/**
 * R5淡水灯(F系列)的光谱曲线：4个通道各自的发光曲线按亮度加权相加。
 * MyR5View calls the four-value overload for the F series. The curve has 320 points, one per x
 * unit, from 380 nm (x = 0) to 778.75 nm (x = 319) in 1.25 nm steps. Each LED is a Gaussian peak
 * of height 1; a phosphor white is its 450 nm pump peak plus a broad phosphor hump. Channels as
 * labelled in R5manualFragment: 1 6000K cool white + 3000K warm white, 2 green 520 nm, 3 blue
 * 450 nm, 4 red 620 nm.
 */
public class SpectrumR5_F extends SpectrumAbs {
    /** 曲线点数，MyR5View按x = 0..319画 */
    private static final int POINTS = 320;
    /** x = 0 处的波长(nm) */
    private static final double START_NM = 380;
    /** 相邻两点的波长差(nm) */
    private static final double STEP_NM = 1.25;

    /**
     * 每个参数是通道亮度（0~1，即进度/100）
     */
    @Override
    public double[] gettotal(double light1, double light2, double light3, double light4) {
        double[] total = new double[POINTS];
        for (int i = 0; i < POINTS; i++) {
            double nm = START_NM + i * STEP_NM;
            total[i] = light1 * (coolWhite(nm) + warmWhite(nm))
                    + light2 * peak(nm, 520, 14)
                    + light3 * peak(nm, 450, 10)
                    + light4 * peak(nm, 620, 9);
        }
        return total;
    }

    /**
     * 6000K冷白：强的蓝光激发峰加上中心555nm的荧光粉宽峰
     */
    private static double coolWhite(double nm) {
        return peak(nm, 450, 10) + 0.5 * peak(nm, 560, 45);
    }

    /**
     * 3000K暖白：弱的蓝光激发峰加上中心600nm的荧光粉宽峰
     */
    private static double warmWhite(double nm) {
        return 0.25 * peak(nm, 450, 10) + 0.6 * peak(nm, 600, 50);
    }

    /**
     * 以centre为中心、宽度sigma的高斯峰在nm处的值（峰高1）
     */
    private static double peak(double nm, double centre, double sigma) {
        double d = (nm - centre) / sigma;
        return Math.exp(-0.5 * d * d);
    }
}
