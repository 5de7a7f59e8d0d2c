/*
 * Opens and closes the menu by scrolling the whole group sideways: scrollX 0 shows only the
 * content, and scrollX equal to the summed menu width shows every button. dispatchTouchEvent feeds
 * each event to one velocity tracker. onInterceptTouchEvent takes the gesture from a child once
 * startDrag sees a horizontal move past the slop, and onTouchEvent then follows the finger and
 * picks open or close on release. smoothScrollTo animates scrollX and flips isExpand, calling the
 * listener only when that flag changes. onMeasure must have run before touches, since it sets the
 * mMenuWidth used for clamping and for allowing drags.
 */
package com.peltatra.topview.lemon.maxspect.icv6.view.swipeMenuLayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * List row with a swipe menu. The first child is the content and takes the full width; the other
 * children are the menu buttons, laid out to its right and revealed by swiping left. On release
 * the menu opens when it is more than half out or flung left, and closes otherwise. A tap on the
 * content while the menu is open closes it. The listener hears of every change between open and
 * closed.
 */
public class SwipeMenuLayout extends ViewGroup {
    private static final int ANIM_DURATION = 200;

    /**
     * Horizontal distance in pixels a finger must travel from the down point before a drag starts.
     */
    private int mTouchSlop;
    private int mMinFlingVelocity;
    /**
     * Recomputed on every measure from the visible menu children; zero blocks dragging in
     * startDrag and it is the upper clamp for scrollX.
     */
    private int mMenuWidth;                 //菜单总宽度
    private boolean isSwipeEnable = true;   //是否可以侧滑
    /**
     * Last state given to the listener; set only in smoothScrollTo, so it follows the animation
     * target, not the live scroll.
     */
    private boolean isExpand;               //菜单是否展开
    /**
     * True from the move that passes startDrag until release or cancel in onTouchEvent, or the
     * next down seen by onInterceptTouchEvent.
     */
    private boolean isDragging;
    /**
     * mDownX and mDownY hold the gesture start for the slop test; mLastX is the previous x, so
     * each move scrolls by its own delta.
     */
    private float mDownX, mDownY, mLastX;
    /**
     * Obtained on the first down, cleared on each later down, recycled on detach.
     */
    private VelocityTracker mVelocityTracker;
    private ValueAnimator mAnimator;
    private onExpandListener mListener;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        // Fling threshold in pixels per second; releases slower than this fall back to the
        // half-open rule in onTouchEvent.
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
    }

    public void setSwipeEnable(boolean swipeEnable) {
        isSwipeEnable = swipeEnable;
    }

    public void setmListener(onExpandListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At least one child is required; the content's measured height becomes the row height.
        View content = getChildAt(0);
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int height = content.getMeasuredHeight();
        // 菜单按钮和内容一样高
        int menuHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        // Reset before summing so repeated measure passes do not add the widths twice.
        mMenuWidth = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            // GONE buttons take no width and are never revealed.
            if (menu.getVisibility() == GONE)
                continue;
            // Each button's width comes from its own layout width against the parent's width spec;
            // its height is forced to the content height.
            menu.measure(getChildMeasureSpec(widthMeasureSpec, 0, menu.getLayoutParams().width), menuHeightSpec);
            mMenuWidth += menu.getMeasuredWidth();
        }
        // The row is only as wide as the content; the buttons lie beyond it. Content 360 px with
        // buttons of 80 and 100 gives mMenuWidth 180, so scrollX runs 0 to 180.
        setMeasuredDimension(resolveSize(content.getMeasuredWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        // Content fills the group; buttons start at its right edge, side by side.
        getChildAt(0).layout(0, 0, width, height);
        // With width 360 and buttons of 80 and 100, they sit at 360–440 and 440–540.
        int left = width;
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE)
                continue;
            menu.layout(left, 0, left + menu.getMeasuredWidth(), height);
            left += menu.getMeasuredWidth();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Tracking here rather than in onTouchEvent also records moves that a child handled before
        // the drag was taken over, so the fling speed covers the whole gesture.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (mVelocityTracker == null)
                mVelocityTracker = VelocityTracker.obtain();
            // Clearing drops samples left from the previous gesture.
            mVelocityTracker.clear();
        }
        if (mVelocityTracker != null)
            mVelocityTracker.addMovement(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stored even when a child takes the down, because later intercept checks measure
                // from this point.
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Returning true steals the rest of the gesture from the child as soon as a
                // horizontal drag starts.
                if (startDrag(ev))
                    return true;
                break;
            case MotionEvent.ACTION_UP:
                // 菜单展开时点击内容区域：收起菜单，内容不响应点击
                if (getScrollX() > 0 && ev.getX() < getWidth() - getScrollX()) {
                    // x below width minus scrollX is the part of the content still on screen: with
                    // width 360 and scrollX 180, taps left of 180. Intercepting the up sends the
                    // child a cancel, so it gets no click.
                    smoothClose();
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child took the down.
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                // Taken only when a swipe may follow, so the list still gets taps otherwise.
                return isSwipeEnable;
            case MotionEvent.ACTION_MOVE:
                if (!isDragging)
                    startDrag(ev);
                if (isDragging) {
                    // A finger moving left lowers x and raises scrollX, pulling the menu in.
                    int scrollX = (int) (getScrollX() + mLastX - ev.getX());
                    // Clamped to 0..mMenuWidth: scrollX 100 with the finger moving from 200 to 100
                    // would give 200 and stops at 180.
                    scrollTo(Math.max(0, Math.min(scrollX, mMenuWidth)), 0);
                    mLastX = ev.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isDragging) {
                    isDragging = false;
                    // Velocity in pixels per second; negative x means a leftward fling.
                    mVelocityTracker.computeCurrentVelocity(1000);
                    float velocityX = mVelocityTracker.getXVelocity();
                    if (velocityX < -mMinFlingVelocity) {
                        smoothExpand();
                    } else if (velocityX > mMinFlingVelocity) {
                        smoothClose();
                    } else if (getScrollX() > mMenuWidth / 2) {
                        smoothExpand();
                    } else {
                        smoothClose();
                    }
                } else if (ev.getActionMasked() == MotionEvent.ACTION_UP
                        && getScrollX() > 0 && ev.getX() < getWidth() - getScrollX()) {
                    // A plain tap on the visible content of an open row closes it.
                    smoothClose();
                }
                break;
        }
        // Keeps receiving the rest of the gesture.
        return true;
    }

    /**
     * 水平滑动超过阈值时开始拖动
     */
    private boolean startDrag(MotionEvent ev) {
        // dx is measured from the down point, so slow moves still add up to the slop.
        float dx = ev.getX() - mDownX;
        if (isSwipeEnable && mMenuWidth > 0 && Math.abs(dx) > mTouchSlop
                && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
            isDragging = true;
            mLastX = ev.getX();
            // Stops the parent, such as a scrolling list, from taking the gesture while the row is
            // dragged.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Stays true once set until a down or release resets it.
        return isDragging;
    }

    private void smoothExpand() {
        smoothScrollTo(mMenuWidth, true);
    }

    /**
     * 平滑收起菜单
     */
    public void smoothClose() {
        smoothScrollTo(0, false);
    }

    private void smoothScrollTo(int x, final boolean expand) {
        // Cancelling first stops an older animation from fighting the new one.
        if (mAnimator != null)
            mAnimator.cancel();
        // No animator is made when already at the target, but the flag and listener below are
        // still updated.
        if (getScrollX() != x) {
            mAnimator = ValueAnimator.ofInt(getScrollX(), x);
            mAnimator.setDuration(ANIM_DURATION);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    scrollTo((Integer) animation.getAnimatedValue(), 0);
                }
            });
            mAnimator.start();
        }
        // The listener runs when the animation starts, not when it ends, and not at all if the
        // state does not change.
        if (isExpand != expand) {
            isExpand = expand;
            if (mListener != null)
                mListener.onExpand(this, expand);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A running open or close jumps to its end.
        if (mAnimator != null)
            mAnimator.end();
        // Nulled so the next down obtains a fresh tracker.
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * Receives this row and true when it starts opening, false when it starts closing.
     */
    public interface onExpandListener {
        void onExpand(View view, boolean expand);
    }
}
