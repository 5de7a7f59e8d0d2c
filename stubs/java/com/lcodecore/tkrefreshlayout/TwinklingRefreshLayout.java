// Stand-in for TwinklingRefreshLayout's com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout (the
// library is served by no registry), with the members its callers use. A FrameLayout around its
// content child: pulling the content down from its top past the header height starts a refresh
// (header shown, RefreshListenerAdapter.onRefresh called) when refresh is enabled; otherwise the
// pull is an over-scroll that springs back. Pulling up at the content's bottom over-scrolls the
// same way. There is no load-more listener: no caller listens for one.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

public class TwinklingRefreshLayout extends FrameLayout {

    private View mHeaderView;
    private RefreshListenerAdapter mRefreshListener;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadmore = true;
    private boolean mEnableOverScroll = true;
    private boolean mOverScrollTopShow = true;
    private boolean mOverScrollRefreshShow = true;
    private boolean mFloatRefresh = false;
    private boolean mRefreshing;

    private final int mTouchSlop;
    private final float mHeaderHeight;
    private float mDownX, mDownY, mStartY;
    private boolean mPulling;
    /** 1 while pulling down, -1 while pulling up, 0 otherwise. */
    private int mPullDir;
    private float mOffset;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderHeight = 60 * context.getResources().getDisplayMetrics().density;
    }

    /*================ settings ================*/

    /**
     * Puts the header above the content, hidden until a pull or refresh shows it.
     */
    public void setHeaderView(ProgressLayout header) {
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        mHeaderView = header;
        header.setVisibility(View.GONE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, (int) mHeaderHeight, Gravity.TOP));
    }

    /**
     * True lets the header float over the content instead of pushing it down.
     */
    public void setFloatRefresh(boolean floatRefresh) {
        mFloatRefresh = floatRefresh;
    }

    public void setEnableLoadmore(boolean enable) {
        mEnableLoadmore = enable;
    }

    public void setEnableRefresh(boolean enable) {
        mEnableRefresh = enable;
    }

    public void setEnableOverScroll(boolean enable) {
        mEnableOverScroll = enable;
    }

    public void setOverScrollTopShow(boolean show) {
        mOverScrollTopShow = show;
    }

    /**
     * Whether the header shows during an over-scroll at the top that is not a refresh.
     */
    public void setOverScrollRefreshShow(boolean show) {
        mOverScrollRefreshShow = show;
    }

    /**
     * Pure scrolling: no refresh and no load-more, only the over-scroll bounce.
     */
    public void setPureScrollModeOn() {
        mEnableRefresh = false;
        mEnableLoadmore = false;
        mEnableOverScroll = true;
        mOverScrollTopShow = true;
        mOverScrollRefreshShow = false;
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        mRefreshListener = listener;
    }

    /*================ refresh ================*/

    /**
     * Shows the header and, once it has slid in (a later turn of the UI thread, not during this
     * call), calls onRefresh, when refresh is enabled.
     */
    public void startRefresh() {
        if (!mEnableRefresh) {
            return;
        }
        mRefreshing = true;
        mPullDir = 1;
        moveTo(mHeaderHeight, true);
        post(new Runnable() {
            @Override
            public void run() {
                if (mRefreshListener != null && mRefreshing) {
                    mRefreshListener.onRefresh(TwinklingRefreshLayout.this);
                }
            }
        });
    }

    /**
     * Ends the refresh: hides the header and puts the content back.
     */
    public void finishRefreshing() {
        mRefreshing = false;
        mPullDir = 0;
        moveTo(0f, true);
    }

    /*================ pulling ================*/

    private View getContentChild() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != mHeaderView) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private boolean canPullDown() {
        View child = getContentChild();
        return !mRefreshing && (child == null || !child.canScrollVertically(-1))
                && (mEnableRefresh || (mEnableOverScroll && mOverScrollTopShow));
    }

    private boolean canPullUp() {
        View child = getContentChild();
        return (child == null || !child.canScrollVertically(1)) && (mEnableOverScroll || mEnableLoadmore) && !mRefreshing;
    }

    /**
     * Starts a pull when the finger has gone far enough up or down, more than sideways.
     */
    private boolean startPull(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        if (Math.abs(dy) <= mTouchSlop || Math.abs(dy) <= Math.abs(ev.getX() - mDownX)) {
            return false;
        }
        if (dy > 0 && canPullDown()) {
            mPullDir = 1;
        } else if (dy < 0 && canPullUp()) {
            mPullDir = -1;
        } else {
            return false;
        }
        mStartY = ev.getY();
        return true;
    }

    /**
     * Offset of the pull: the header slides in from the top (for a downward pull that shows
     * it); the content follows unless the refresh floats.
     */
    private void moveTo(float offset, boolean animate) {
        mOffset = offset;
        boolean refreshPull = mPullDir > 0 && (mEnableRefresh || mRefreshing);
        boolean showHeader = mPullDir > 0 && (refreshPull || mOverScrollRefreshShow) && offset > 0;
        View child = getContentChild();
        float childY = refreshPull && mFloatRefresh ? 0f : offset;
        if (child != null) {
            child.animate().cancel();
            if (animate) {
                child.animate().translationY(childY).setDuration(200).start();
            } else {
                child.setTranslationY(childY);
            }
        }
        if (mHeaderView != null) {
            mHeaderView.setTranslationY(Math.max(offset, 0f) - mHeaderHeight);
            mHeaderView.setVisibility(showHeader ? View.VISIBLE : View.GONE);
        }
    }

    private void release() {
        if (mPullDir > 0 && mEnableRefresh && !mRefreshing && mOffset >= mHeaderHeight) {
            startRefresh();
        } else {
            moveTo(0f, true);
            mPullDir = 0;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mPulling = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                mPulling = startPull(ev);
                return mPulling;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Nothing below took the touch: keep it if a pull could follow.
                mDownX = ev.getX();
                mDownY = ev.getY();
                mPulling = false;
                return canPullDown() || canPullUp();
            case MotionEvent.ACTION_MOVE:
                if (!mPulling) {
                    mPulling = startPull(ev);
                }
                if (mPulling) {
                    // Half the finger's way, so the pull feels heavy; at most twice the header.
                    float offset = (ev.getY() - mStartY) / 2f;
                    offset = mPullDir > 0 ? Math.max(0f, Math.min(2 * mHeaderHeight, offset))
                            : Math.min(0f, Math.max(-2 * mHeaderHeight, offset));
                    moveTo(offset, false);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPulling) {
                    release();
                }
                mPulling = false;
                return true;
            default:
                return true;
        }
    }
}
