package com.peltatra.topview.lemon.maxspect.icv6.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round marker for the chart dots. Its look comes from the background the caller sets (a round
 * picture or the circle shape); it is kept square so the background stays a circle and its centre
 * is at width/2.
 */
public class CircleView extends View {

    public CircleView(Context context) {
        super(context);
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(size, size);
    }
}
