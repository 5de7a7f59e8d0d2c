/*
 * Animates a View's height from a start pixel value to an end pixel value over a given time by
 * rewriting its LinearLayout layout params on every animation frame.
 */
package com.peltatra.topview.lemon.maxspect.icv6.anim;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.LinearLayout;

import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;

/**
 * 动画工具类
 */
public class AnimTools {

    /**
     * 伸缩动画
     *
     * @param view       需要动画的view
     * @param viewSize   view的起始高度
     * @param maxSize    view的结束高度
     * @param defautTime 动画时长
     * @param isGone     true：weight设为0 false：weight设为1
     */
    public static void anim(final View view, int viewSize, int maxSize, int defautTime, final boolean isGone) {
        // The animator runs its int range from viewSize to maxSize. For example, 0 to 300 over 500
        // ms reaches about 150 near the middle, depending on the default interpolator.
        ObjectAnimator oa = ObjectAnimator.ofInt(view, "view", viewSize, maxSize).setDuration(defautTime);
        oa.start();
        oa.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Each frame's value becomes the new height in pixels.
                int cVal = (int) valueAnimator.getAnimatedValue();
                LogUtil.e("TAG", "cVal===" + cVal);
                // The cast needs the view's parent to be a LinearLayout. Any other parent's params
                // throw ClassCastException here.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                layoutParams.height = cVal;
                if (isGone) {
                    layoutParams.weight = 0;
                } else {
                    layoutParams.weight = 1;
                }
                // Setting the params again requests a new layout, so the new height shows on
                // screen.
                view.setLayoutParams(layoutParams);
            }
        });
    }

}
