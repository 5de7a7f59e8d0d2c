/*
 * Positions and sizes TextViews by scaling fixed design coordinates to the screen. Horizontal
 * values are scaled against a 480-unit reference width using MyApplication.W, and vertical ones
 * against a 217-unit reference height passed in as scaleHeight. getInstance hands out one lazily
 * created instance, which holds no fields, so the setters can be called in any order.
 */
package com.peltatra.topview.lemon.maxspect.icv6.util;

import android.widget.TextView;

import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;

/**
 * 设置textView的坐标的辅助类
 */
public class SetCoordinateUtil {
    private static SetCoordinateUtil msSetCoordinateUtil = null;

    /**
     * Synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized SetCoordinateUtil getInstance() {
        if (msSetCoordinateUtil == null)
            msSetCoordinateUtil = new SetCoordinateUtil();
        return msSetCoordinateUtil;
    }

    /**
     * 设置4个TextView的字号和x坐标
     */
    public void SetAllViewX(TextView one, TextView two, TextView three, TextView four) {
        // Example: with W = 1080 the factor is 2.25, giving x positions of 146.25, 204.75, 263.25
        // and 321.75 px and a 22.5 px text size before it goes through CommonUtil.px2dp.
        float startX=MyApplication.W/480f*65;
        float offsetX= MyApplication.W/480f*26;
        float textSize=MyApplication.W/480f*10;
        one.setTextSize(CommonUtil.px2dp(textSize));
        two.setTextSize(CommonUtil.px2dp(textSize));
        three.setTextSize(CommonUtil.px2dp(textSize));
        four.setTextSize(CommonUtil.px2dp(textSize));
        one.setX(startX);
        two.setX(startX+offsetX);
        three.setX(startX+offsetX*2);
        four.setX(startX+offsetX*3);
    }

    /**
     * 设置MaxAndMin的y坐标
     */
    public void SetMaxAndMinViewAY(float scaleHeight,TextView textViewA,TextView textViewB) {
        // Places A at design y 50 and B at design y 170, e.g. 100 and 340 when scaleHeight is 434.
        float scaleTemp=scaleHeight/217f;
        textViewA.setY(scaleTemp*50);
        textViewB.setY(scaleTemp*170);
    }

    /**
     *设置所有灯都处于动态的TextVIew的Y
     */
    public void SetAllViewBY(float scaleHeight,TextView textViewA,TextView textViewB,TextView textViewC,TextView textViewD) {
        // Example: scaleHeight 434 gives a factor of 2, so A, B, C and D land at y = 100, 166, 290
        // and 340.
        float scaleTemp=scaleHeight/217f;
        float offsetY1=50*scaleTemp;
        float offsetY2=170*scaleTemp;
        textViewA.setY(offsetY1);
        textViewB.setY(offsetY1+33*scaleTemp);
        textViewC.setY(offsetY2-25*scaleTemp);
        textViewD.setY(offsetY2);
    }

    /**
     * 脉冲模式设置View的x
     */
    public void SetPulsingModeViewX(TextView view) {
        // Same 480-based scaling as SetAllViewX, for a single view at design x 80 with design text
        // size 12.
        float startX=MyApplication.W/480f*80;
        float textSize=MyApplication.W/480f*12;
        view.setTextSize(CommonUtil.px2dp(textSize));
        view.setX(startX );
    }

    /**
     * 渐变脉冲模式设置View的x
     */
    public void SetGradualPulsingModeViewX(TextView view) {
        float startX=MyApplication.W/480f*58;
        float textSize=MyApplication.W/480f*12;
        view.setTextSize(CommonUtil.px2dp(textSize));
        view.setX(startX);
    }

    /**
     * 设置左灯或者右灯独亮时，那个开关的y
     */
    public void SetSingleLeftViewY(float scaleHeight, TextView view) {
        float scaleTemp=scaleHeight/217f;
        float offsetY=50*scaleTemp;
        view.setY(offsetY);

    }
    /**
     * 设置亮度同步和独立的textView的坐标---y
     */
    public void SetSyncViewBY( float scaleHeight,TextView textViewA, TextView textViewB) {
        float scaleTemp=scaleHeight/217f;
        float offsetY1=50*scaleTemp;
        float offsetY2=120*scaleTemp;
        textViewA.setY(offsetY1);
        textViewB.setY(offsetY2);

    }
}
