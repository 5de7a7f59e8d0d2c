package com.peltatra.topview.lemon.maxspect.icv6.util;

/**
 * E5灯的光谱曲线：5个通道各自的发光曲线按亮度加权相加。
 * The curve has 320 points, one per x unit of MyView, from 380 nm (x = 0) to 778.75 nm (x = 319)
 * in 1.25 nm steps. Each LED is a Gaussian peak of height 1. Channel order follows the overload's
 * parameter names (red, green, blue, then the two short-wave channels): 1 red 660 nm, 2 green
 * 520 nm, 3 blue 450 nm, 4 royal blue 420 nm, 5 UV 400 nm.
 */
public class SpectrumE5 {
    /** 曲线点数，MyView按x = 0..319画 */
    private static final int POINTS = 320;
    /** x = 0 处的波长(nm) */
    private static final double START_NM = 380;
    /** 相邻两点的波长差(nm) */
    private static final double STEP_NM = 1.25;

    /**
     * 每个参数是通道亮度（0~1，即进度/100）
     */
    public static double[] gettotal(double red, double green, double blue, double royalBlue, double uv) {
        double[] total = new double[POINTS];
        for (int i = 0; i < POINTS; i++) {
            double nm = START_NM + i * STEP_NM;
            total[i] = red * peak(nm, 660, 9)
                    + green * peak(nm, 520, 14)
                    + blue * peak(nm, 450, 10)
                    + royalBlue * peak(nm, 420, 9)
                    + uv * peak(nm, 400, 8);
        }
        return total;
    }

    /**
     * 以centre为中心、宽度sigma的高斯峰在nm处的值（峰高1）
     */
    private static double peak(double nm, double centre, double sigma) {
        double d = (nm - centre) / sigma;
        return Math.exp(-0.5 * d * d);
    }
}
