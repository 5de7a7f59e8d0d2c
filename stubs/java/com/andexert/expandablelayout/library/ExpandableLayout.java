// Stand-in for ExpandableLayout's com.andexert.expandablelayout.library.ExpandableLayout (only
// version 1.3 is served, and there expand(View) is private; GroupingActivity calls it). A vertical
// LinearLayout of a header FrameLayout and a content FrameLayout, filled from the layouts named
// by the attributes el_headerLayout and el_contentLayout (read by name, so no R is needed). The
// content starts hidden; expand(View) shows it, growing its height over el_duration ms.
package com.andexert.expandablelayout.library;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class ExpandableLayout extends LinearLayout {

    private final FrameLayout mHeaderLayout;
    private final FrameLayout mContentLayout;
    private int mDuration;

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int headerId = 0, contentId = 0;
        mDuration = context.getResources().getInteger(android.R.integer.config_shortAnimTime);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if ("el_headerLayout".equals(name)) {
                headerId = attrs.getAttributeResourceValue(i, 0);
            } else if ("el_contentLayout".equals(name)) {
                contentId = attrs.getAttributeResourceValue(i, 0);
            } else if ("el_duration".equals(name)) {
                mDuration = attrs.getAttributeIntValue(i, mDuration);
            }
        }
        mHeaderLayout = new FrameLayout(context);
        mContentLayout = new FrameLayout(context);
        addView(mHeaderLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mContentLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LayoutInflater inflater = LayoutInflater.from(context);
        if (headerId != 0) {
            inflater.inflate(headerId, mHeaderLayout, true);
        }
        if (contentId != 0) {
            inflater.inflate(contentId, mContentLayout, true);
        }
        mContentLayout.setVisibility(GONE);
    }

    public FrameLayout getContentLayout() {
        return mContentLayout;
    }

    /**
     * Shows v (the content layout) if it is hidden, its height growing from 0 to its measured
     * height; afterwards its own height setting applies again.
     */
    public void expand(final View v) {
        if (v.getVisibility() == VISIBLE) {
            return;
        }
        final ViewGroup.LayoutParams lp = v.getLayoutParams();
        final int originalHeight = lp.height;
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        v.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        final int target = v.getMeasuredHeight();
        lp.height = 0;
        v.setLayoutParams(lp);
        v.setVisibility(VISIBLE);
        ValueAnimator animator = ValueAnimator.ofInt(0, target);
        animator.setDuration(mDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                lp.height = animation.getAnimatedFraction() >= 1f ? originalHeight : (Integer) animation.getAnimatedValue();
                v.setLayoutParams(lp);
            }
        });
        animator.start();
    }
}
