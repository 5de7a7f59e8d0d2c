package com.peltatra.topview.lemon.maxspect.icv6.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * DrawerLayout that tells when the soft keyboard comes up or goes away. With adjustResize the
 * window shrinks when the keyboard shows and grows back when it hides; a height change at the same
 * width is reported as KEYBOARD_STATE_SHOW or KEYBOARD_STATE_HIDE.
 */
public class KeyboardLayout extends DrawerLayout {
    public static final int KEYBOARD_STATE_SHOW = -3;  //软键盘弹出
    public static final int KEYBOARD_STATE_HIDE = -2;  //软键盘隐藏

    private onKybdsChangeListener mListener;

    public KeyboardLayout(Context context) {
        super(context);
    }

    public KeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnkbdStateListener(onKybdsChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The first layout (old height 0) and rotations (width changed) are not keyboard changes.
        if (mListener == null || oldh == 0 || w != oldw || h == oldh)
            return;
        mListener.onKeyBoardStateChange(h < oldh ? KEYBOARD_STATE_SHOW : KEYBOARD_STATE_HIDE);
    }

    public interface onKybdsChangeListener {
        void onKeyBoardStateChange(int state);
    }
}
