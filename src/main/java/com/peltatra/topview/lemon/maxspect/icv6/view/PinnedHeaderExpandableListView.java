/*
 * The header view is measured and laid out alongside the rows but never added as a child;
 * dispatchDraw paints it over the rows and dispatchTouchEvent answers taps on it.
 * configureHeaderView runs after every layout and every scroll callback. It reads the packed
 * position of the first visible row, asks the adapter for the header state, and sets the
 * visibility flag, the header's vertical offset and its alpha. That flag then gates both drawing
 * and touch handling. Each constructor registers the view as its own scroll listener, so a later
 * setOnScrollListener call would replace it and the header would update only on layout.
 */
package com.peltatra.topview.lemon.maxspect.icv6.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * ExpandableListView that keeps the header of the group at the top of the list pinned while its
 * children scroll under it. The adapter (a HeaderAdapter) says per position whether the header is
 * gone (0), shown (1) or being pushed up by the next group (2), and fills the header view for the
 * group. A tap on the pinned header acts as a tap on that group's row.
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {
    /**
     * Return values of HeaderAdapter.getHeaderState; any other value leaves the header as it was.
     */
    public static final int PINNED_HEADER_GONE = 0;
    public static final int PINNED_HEADER_VISIBLE = 1;
    public static final int PINNED_HEADER_PUSHED_UP = 2;

    private View mHeaderView;
    /**
     * Set only by configureHeaderView and cleared by setmHeaderViewEnabled(false); read by
     * dispatchDraw and dispatchTouchEvent.
     */
    private boolean mHeaderViewVisible;
    private boolean mHeaderViewEnabled = true;  //是否启用悬浮头
    /**
     * True from an ACTION_DOWN on the header until the matching UP or CANCEL; while it is set,
     * every event of the gesture bypasses the list.
     */
    private boolean isHeaderTouched;
    private int mHeaderViewWidth, mHeaderViewHeight;
    private HeaderAdapter mAdapter;

    public PinnedHeaderExpandableListView(Context context) {
        super(context);
        setOnScrollListener(this);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnScrollListener(this);
    }

    public void setHeaderView(View view) {
        mHeaderView = view;
        // The header has no parent, so it gets explicit params for measureChild to read; it is
        // measured and placed only on the next layout.
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        requestLayout();
    }

    public void setmHeaderViewEnabled(boolean enabled) {
        mHeaderViewEnabled = enabled;
        // Hides the header at once; enabling again shows it only after the next layout or scroll
        // reruns configureHeaderView.
        if (!enabled)
            mHeaderViewVisible = false;
        invalidate();
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        // The adapter must also implement HeaderAdapter, otherwise this cast throws
        // ClassCastException.
        mAdapter = (HeaderAdapter) adapter;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView != null) {
            // Measured with the list's own specs, so MATCH_PARENT makes the header as wide as the
            // list.
            measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
            mHeaderViewWidth = mHeaderView.getMeasuredWidth();
            mHeaderViewHeight = mHeaderView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mHeaderView != null) {
            // Put back at the top before configureHeaderView, which may move it up in the
            // pushed-up case.
            mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
            configureHeaderView();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHeaderViewVisible) {
            drawChild(canvas, mHeaderView, getDrawingTime());
        }
    }

    /**
     * 按第一个可见项所在的组配置悬浮头
     */
    private void configureHeaderView() {
        if (mHeaderView == null || mAdapter == null || !mHeaderViewEnabled
                || ((ExpandableListAdapter) mAdapter).getGroupCount() == 0) {
            mHeaderViewVisible = false;
            return;
        }
        // E.g. if the first visible flat row is child 2 of group 1, groupPos is 1 and childPos 2;
        // a group row gives childPos -1.
        long packed = getExpandableListPosition(getFirstVisiblePosition());
        int groupPos = getPackedPositionGroup(packed);
        int childPos = getPackedPositionChild(packed);
        switch (mAdapter.getHeaderState(groupPos, childPos)) {
            case PINNED_HEADER_GONE:
                mHeaderViewVisible = false;
                break;
            case PINNED_HEADER_VISIBLE:
                mAdapter.configureHeader(mHeaderView, groupPos, childPos, 255);
                mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
                mHeaderViewVisible = true;
                break;
            case PINNED_HEADER_PUSHED_UP:
                // The last child of the group is at the top: the header moves up with its bottom.
                View firstView = getChildAt(0);
                int bottom = firstView == null ? mHeaderViewHeight : firstView.getBottom();
                // With a 60 px header and the top row's bottom at 45, y is -15 and alpha 255*45/60
                // = 191, so the header slides up and fades; once that bottom is 60 or more it sits
                // at 0, fully opaque.
                int y = bottom < mHeaderViewHeight ? bottom - mHeaderViewHeight : 0;
                // Math.max keeps a 0 px header from dividing by zero.
                int alpha = 255 * (mHeaderViewHeight + y) / Math.max(mHeaderViewHeight, 1);
                mAdapter.configureHeader(mHeaderView, groupPos, childPos, alpha);
                mHeaderView.layout(0, y, mHeaderViewWidth, mHeaderViewHeight + y);
                mHeaderViewVisible = true;
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touches on the pinned header are taken here, so the row drawn under it gets none.
        if (mHeaderViewVisible && ev.getAction() == MotionEvent.ACTION_DOWN
                && ev.getY() <= mHeaderView.getBottom()) {
            // Returning true claims the gesture, so the later MOVE and UP events come back through
            // here.
            isHeaderTouched = true;
            return true;
        }
        if (isHeaderTouched) {
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                isHeaderTouched = false;
                // The click fires only if the finger is released still over the visible header; a
                // release lower down just ends the gesture.
                if (mHeaderViewVisible && ev.getY() <= mHeaderView.getBottom())
                    headerViewClick();
            } else if (ev.getAction() == MotionEvent.ACTION_CANCEL) {
                isHeaderTouched = false;
            }
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 点击悬浮头：当作点击该组，并记下组的展开状态
     */
    private void headerViewClick() {
        // Uses the group of the first visible row, the same group configureHeaderView put in the
        // header.
        int groupPos = getPackedPositionGroup(getExpandableListPosition(getFirstVisiblePosition()));
        int flatPos = getFlatListPosition(getPackedPositionForGroup(groupPos));
        // Goes through the list's normal item click, so the group expands or collapses as if its
        // row had been tapped.
        performItemClick(mHeaderView, flatPos, getItemIdAtPosition(flatPos));
        // Read after the click, so it stores the new state: 1 if the group is now expanded, 0 if
        // collapsed.
        mAdapter.setGroupClickStatus(groupPos, isGroupExpanded(groupPos) ? 1 : 0);
        // Scrolls the list so this group's row is at the top.
        setSelectedGroup(groupPos);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The first visible row may have changed; invalidate is needed because the header is
        // painted in dispatchDraw, not as a child.
        configureHeaderView();
        invalidate();
    }

    public interface HeaderAdapter {
        int getHeaderState(int groupPosition, int childPosition);

        void configureHeader(View header, int groupPosition, int childPosition, int alpha);

        void setGroupClickStatus(int groupPosition, int status);

        int getGroupClickStatus(int groupPosition);
    }
}
