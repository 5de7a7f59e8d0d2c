/*
 * Builds a slide-up and fade-in animation for popup views.
 */
package com.peltatra.topview.lemon.maxspect.icv6.view.dialog.dialogAnim;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Describe:弹窗用的简单动画
 */
public class SimpleAnimUtil {

    /**
     * 从底部滑入并淡入：view从下方三分之一屏高处移到原位，同时透明度从0到1。
     * view为null时返回一个空的AnimatorSet，start()什么都不做。
     */
    public static AnimatorSet getDefaultSlideFromBottomAnimationSet(View mAnimaView) {
        AnimatorSet set = new AnimatorSet();
        if (mAnimaView != null) {
            // A third of the screen height in pixels: a 2400 px screen starts the view 800 px
            // lower; the 300 ms duration applies to both animators.
            float distance = mAnimaView.getResources().getDisplayMetrics().heightPixels / 3f;
            ObjectAnimator slide = ObjectAnimator.ofFloat(mAnimaView, "translationY", distance, 0);
            ObjectAnimator fade = ObjectAnimator.ofFloat(mAnimaView, "alpha", 0f, 1f);
            set.playTogether(slide, fade);
            set.setDuration(300);
        }
        return set;
    }
}
