package com.peltatra.topview.lemon.maxspect.icv6.view.SwitchView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch: a rounded track with a round knob, knob right on the on colour when opened, left
 * on the off colour when closed. A tap does not flip it: it asks the OnStateChangedListener
 * (toggleToOn when closed, toggleToOff when opened), and the listener confirms with setOpened.
 */
public class SwitchView extends View {
    protected int mOnColor = Color.parseColor("#4CD964");        //打开时轨道颜色
    protected int mOffColor = Color.parseColor("#E5E5E5");       //关闭时轨道颜色
    protected int mOnKnobColor = Color.WHITE;
    protected int mOffKnobColor = Color.WHITE;
    private Paint mPaint;
    private RectF mTrackRect;
    private boolean isOpened;
    private OnStateChangedListener mListener;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTrackRect = new RectF();
        setClickable(true);
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        mListener = listener;
    }

    public boolean isOpened() {
        return isOpened;
    }

    public void setOpened(boolean opened) {
        isOpened = opened;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // wrap_content 时默认 51dp x 31dp
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (51 * density), widthMeasureSpec),
                resolveSize((int) (31 * density), heightMeasureSpec));
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (mListener != null) {
            if (isOpened) {
                mListener.toggleToOff(this);
            } else {
                mListener.toggleToOn(this);
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        float radius = height / 2;
        float gap = height / 16;
        mPaint.setColor(isOpened ? mOnColor : mOffColor);
        mTrackRect.set(0, 0, width, height);
        canvas.drawRoundRect(mTrackRect, radius, radius, mPaint);
        mPaint.setColor(isOpened ? mOnKnobColor : mOffKnobColor);
        canvas.drawCircle(isOpened ? width - radius : radius, radius, radius - gap, mPaint);
    }

    public interface OnStateChangedListener {
        void toggleToOn(View view);

        void toggleToOff(View view);
    }
}
