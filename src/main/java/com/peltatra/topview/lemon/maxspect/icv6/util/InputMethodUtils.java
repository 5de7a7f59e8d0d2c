/*
 * Shows and hides the soft keyboard through InputMethodManager and judges from a root view's
 * visible frame whether the keyboard is up. It also tests whether a touch lies outside an
 * EditText. The static isShow flag records the last show or hide request made through these
 * methods, not what is on screen. It turns true as soon as a show is requested, before any
 * keyboard appears. All callers share it.
 */
package com.peltatra.topview.lemon.maxspect.icv6.util;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Describe:软键盘工具
 */
public class InputMethodUtils {
    /**
     * Set by showInputMethod and cleared by hideInputMethod/setIsShow(false). The rename adapters
     * read it together with isKeyboardShown to tell whether a rename is still going on.
     */
    private static boolean isShow = false;

    public static boolean isShow() {
        return isShow;
    }

    public static void setIsShow(boolean isShow) {
        InputMethodUtils.isShow = isShow;
    }

    /**
     * 根据根布局判断软键盘是否弹出：可见区域比根布局矮出100dp以上即视为弹出
     */
    public static boolean isKeyboardShown(View rootView) {
        // Threshold in dp, scaled by density below: at density 3 the visible frame must end more
        // than 300 px above the root's bottom.
        final int softKeyboardHeight = 100;
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        // The visible display frame excludes what the keyboard covers, so this gap below r.bottom
        // is roughly the keyboard's height.
        int heightDiff = rootView.getBottom() - r.bottom;
        return heightDiff > softKeyboardHeight * dm.density;
    }

    /**
     * True when v is an EditText and the touch falls outside it (then the keyboard should go).
     */
    public static boolean isShouldHideInput(View v, MotionEvent event) {
        if (v instanceof EditText) {
            // Window coordinates of the view's top-left corner.
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The edges are exclusive, so a touch exactly on the border counts as outside.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        // Views that are not EditText never ask for the keyboard to be hidden.
        return false;
    }

    /**
     * 隐藏软键盘；返回true表示键盘原来是弹出的并已被收起
     */
    public static boolean hideInputMethod(View v) {
        // The flag is cleared even when no keyboard was showing.
        isShow = false;
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Returns false when nothing was hidden.
        return imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * 延迟delayMillis毫秒后让v获得焦点并弹出软键盘
     */
    public static void showInputMethod(final View v, long delayMillis) {
        isShow = true;
        // The focus request and showSoftInput run only after the delay; isShow is already true
        // while waiting.
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                v.requestFocus();
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // SHOW_IMPLICIT is a request the system may ignore, for example when a hardware
                // keyboard is attached.
                imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
            }
        }, delayMillis);
    }

    /**
     * 立即让editText获得焦点并弹出软键盘
     */
    public static void showInputMethod(EditText editText) {
        isShow = true;
        // Focus comes first, because showSoftInput acts on the view that holds input focus.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
