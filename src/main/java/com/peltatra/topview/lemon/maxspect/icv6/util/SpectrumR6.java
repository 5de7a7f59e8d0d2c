package com.peltatra.topview.lemon.maxspect.icv6.util;

/**
 * R6灯的光谱曲线：6个通道各自的发光曲线按亮度加权相加。
 * MyR5View/MyR6View call the six-value overload for R6. The curve has 320 points, one per x unit,
 * from 380 nm (x = 0) to 778.75 nm (x = 319) in 1.25 nm steps. Each LED is a Gaussian peak of
 * height 1; a phosphor white is its 450 nm pump peak plus a broad phosphor hump. Channels as
 * labelled in R6manualFragment: 1 475 nm blue + 455 nm royal blue + 445 nm deep blue, 2 3000K warm
 * white + 6500K cool white, 3 660 nm deep red, 4 505 nm cyan, 5 480 nm blue, 6 405 nm violet +
 * 415 nm violet + 440 nm deep blue.
 */
public class SpectrumR6 extends SpectrumAbs {
    /** 曲线点数，MyR6View按x = 0..319画 */
    private static final int POINTS = 320;
    /** x = 0 处的波长(nm) */
    private static final double START_NM = 380;
    /** 相邻两点的波长差(nm) */
    private static final double STEP_NM = 1.25;

    /**
     * 每个参数是通道亮度（0~1，即进度/100），按通道1~6的顺序
     */
    @Override
    public double[] gettotal(double light1, double light2, double light3, double light4, double light5,
                             double light6) {
        double[] total = new double[POINTS];
        for (int i = 0; i < POINTS; i++) {
            double nm = START_NM + i * STEP_NM;
            total[i] = light1 * (peak(nm, 475, 11) + peak(nm, 455, 10) + peak(nm, 445, 10))
                    + light2 * (warmWhite(nm) + coolWhite(nm))
                    + light3 * peak(nm, 660, 9)
                    + light4 * peak(nm, 505, 12)
                    + light5 * peak(nm, 480, 11)
                    + light6 * (peak(nm, 405, 8) + peak(nm, 415, 8) + peak(nm, 440, 10));
        }
        return total;
    }

    /**
     * 6500K冷白：强的蓝光激发峰加上中心555nm的荧光粉宽峰
     */
    private static double coolWhite(double nm) {
        return peak(nm, 450, 10) + 0.45 * peak(nm, 555, 45);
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
