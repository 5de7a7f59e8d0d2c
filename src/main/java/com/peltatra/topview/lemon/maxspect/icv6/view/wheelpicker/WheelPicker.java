/*
 * Keeps one float, mScrollY, as the wheel offset, and onDraw places every item relative to it.
 * Moves change the offset through scrollToY, which clamps it and reports it. On release
 * smoothScrollTo animates to a whole item chosen from the fling speed and, unless cancelled, sets
 * mCurrentItemPosition and reports it. So mCurrentItemPosition changes only at rest, in
 * setSelectedItemPosition or in setData, while the highlighted row in onDraw follows the live
 * offset. setData keeps the given list itself rather than a copy.
 */
package com.peltatra.topview.lemon.maxspect.icv6.view.wheelpicker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of strings with the selected item in the middle row. Dragging scrolls it; on
 * release it runs on with the fling speed and stops with an item in the middle, which becomes the
 * current item and is reported through onWheelSelected. setSelectedItemPosition moves it without
 * a report. Scroll states: 0 idle, 1 dragging, 2 running on after release.
 */
public class WheelPicker extends View {
    /**
     * Values passed to onWheelScrollStateChanged; the view does not store a current state.
     */
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SCROLLING = 2;

    private static final int VISIBLE_COUNT = 5;     //可见条目数，选中项上下各两条

    /**
     * Starts empty, so positions clamp to 0 until setData is called.
     */
    private List<String> mData = new ArrayList<>();
    private Paint mPaint;
    /**
     * Twice the text size: 18 sp at scaled density 2 gives text 36 px and rows 72 px.
     */
    private int mItemHeight;
    private int mSelectedColor = Color.parseColor("#333333");
    private int mTextColor = Color.parseColor("#AAAAAA");
    private float mScrollY;                 //已滚过的距离，第 n 条在中间时为 n * mItemHeight
    /**
     * The settled selection, not the row passing the middle during a drag.
     */
    private int mCurrentItemPosition;
    private float mLastY;
    /**
     * One tracker per gesture: obtained on its first event, recycled on release or cancel.
     */
    private VelocityTracker mVelocityTracker;
    private ValueAnimator mAnimator;
    private OnWheelChangeListener mListener;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
        // Row height is fixed here and not updated later.
        mItemHeight = (int) (mPaint.getTextSize() * 2);
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        mListener = listener;
    }

    public void setData(List<String> data) {
        mData = data;
        // Pulls the selection back inside a shorter list; an empty list gives 0.
        if (mCurrentItemPosition > data.size() - 1)
            mCurrentItemPosition = Math.max(data.size() - 1, 0);
        // Re-centres the offset on the selection without a selection report.
        setSelectedItemPosition(mCurrentItemPosition);
        // Relayout because the width depends on the longest string.
        requestLayout();
    }

    public void setSelectedItemPosition(int position) {
        // Idle is reported here because the cancelled settle skips its own end handling.
        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.cancel();
            setScrollState(SCROLL_STATE_IDLE);
        }
        // Clamp; with an empty list it yields 0.
        mCurrentItemPosition = Math.max(0, Math.min(position, mData.size() - 1));
        // Offset that puts the selected item in the middle row.
        mScrollY = mCurrentItemPosition * mItemHeight;
        invalidate();
    }

    public int getCurrentItemPosition() {
        return mCurrentItemPosition;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        for (String item : mData) {
            textWidth = Math.max(textWidth, mPaint.measureText(item));
        }
        // Widest text plus one row height of margin: text 100 px with 72 px rows and no padding
        // gives 172 px.
        int width = (int) textWidth + mItemHeight + getPaddingLeft() + getPaddingRight();
        // Five rows tall: 5 × 72 = 360 px plus padding.
        int height = mItemHeight * VISIBLE_COUNT + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        // 文字基线相对条目中心的偏移
        float baseline = -(mPaint.ascent() + mPaint.descent()) / 2;
        // Nearest row to the middle, e.g. offset 100 with 72 px rows gives 1.39, so row 1 is
        // highlighted.
        int selected = Math.round(mScrollY / mItemHeight);
        for (int i = 0; i < mData.size(); i++) {
            // Centre of item i: middle 180, i = 2 and offset 144 give 180, so item 2 is in the
            // middle.
            float itemY = centerY + i * mItemHeight - mScrollY;
            // Items more than one row beyond the view are skipped.
            if (itemY < -mItemHeight || itemY > getHeight() + mItemHeight)
                continue;
            mPaint.setColor(i == selected ? mSelectedColor : mTextColor);
            canvas.drawText(mData.get(i), centerX, itemY + baseline, mPaint);
        }
        // 选中框上下两条线
        mPaint.setColor(mTextColor);
        // Lines half a row above and below the middle frame the selected row.
        canvas.drawLine(0, centerY - mItemHeight / 2f, getWidth(), centerY - mItemHeight / 2f, mPaint);
        canvas.drawLine(0, centerY + mItemHeight / 2f, getWidth(), centerY + mItemHeight / 2f, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the event pass on when disabled or empty.
        if (!isEnabled() || mData.isEmpty())
            return false;
        if (mVelocityTracker == null)
            mVelocityTracker = VelocityTracker.obtain();
        mVelocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking the gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
                // A running settle is cancelled, so it makes no selection report; DRAGGING is
                // reported next.
                if (mAnimator != null)
                    mAnimator.cancel();
                mLastY = event.getY();
                setScrollState(SCROLL_STATE_DRAGGING);
                break;
            case MotionEvent.ACTION_MOVE:
                // Finger moving up lowers y and raises the offset, bringing later items to the
                // middle.
                scrollToY(mScrollY + mLastY - event.getY());
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Pixels per second; negative y is an upward fling.
                mVelocityTracker.computeCurrentVelocity(1000);
                float velocityY = mVelocityTracker.getYVelocity();
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                // Runs on about a third of a second's worth of the fling, then stops on the nearest item.
                int target = Math.round((mScrollY - velocityY / 3) / mItemHeight);
                // Offset 144, velocity −900 and 72 px rows give (144 + 300) / 72 = 6.17, rounded
                // to 6, then clamped to the last index.
                smoothScrollTo(Math.max(0, Math.min(target, mData.size() - 1)));
                break;
        }
        return true;
    }

    private void scrollToY(float scrollY) {
        // Clamped between item 0 and the last item in the middle.
        mScrollY = Math.max(0, Math.min(scrollY, (mData.size() - 1) * mItemHeight));
        // Called on every move and animation frame with the offset cut to whole pixels.
        if (mListener != null)
            mListener.onWheelScrolled((int) mScrollY);
        invalidate();
    }

    /**
     * 滚到指定条目，停下后作为选中项回调
     */
    private void smoothScrollTo(final int position) {
        // Distance in pixels from the current offset to the target item.
        float distance = Math.abs(position * mItemHeight - mScrollY);
        mAnimator = ValueAnimator.ofFloat(mScrollY, position * mItemHeight);
        // 150 ms plus 50 ms per item travelled, capped at 600: 3 items take 300 ms, 9 or more take
        // 600.
        mAnimator.setDuration((long) Math.min(600, 150 + distance / mItemHeight * 50));
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollToY((Float) animation.getAnimatedValue());
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            // One flag per animator, so a cancelled run never reports a selection.
            private boolean isCancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                isCancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A new touch or setSelectedItemPosition cancelled it: no report.
                if (isCancelled)
                    return;
                // The selection is reported before the idle state: listeners read it at rest.
                mCurrentItemPosition = position;
                if (mListener != null)
                    mListener.onWheelSelected(position);
                setScrollState(SCROLL_STATE_IDLE);
            }
        });
        // Reported before start, so a run of zero distance still passes through SCROLLING, then
        // selection, then IDLE.
        setScrollState(SCROLL_STATE_SCROLLING);
        mAnimator.start();
    }

    /**
     * Only forwards the state, so the same value can be reported twice in a row.
     */
    private void setScrollState(int state) {
        if (mListener != null)
            mListener.onWheelScrollStateChanged(state);
    }

    /**
     * onWheelScrolled receives the offset in pixels, onWheelSelected the settled index, and
     * onWheelScrollStateChanged one of the SCROLL_STATE values.
     */
    public interface OnWheelChangeListener {
        void onWheelScrolled(int offset);

        void onWheelSelected(int position);

        void onWheelScrollStateChanged(int state);
    }
}
