/*
 * ProgressBar draws the bar itself; onDraw then writes the percentage over it, centred by the
 * measured text bounds.
 */
package com.peltatra.topview.lemon.maxspect.icv6.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Horizontal progress bar with its percentage written in the middle, e.g. "37%".
 */
public class TextProgressBar extends ProgressBar {
    private Paint mTextPaint;
    private Rect mTextRect = new Rect();

    public TextProgressBar(Context context) {
        this(context, null);
    }

    public TextProgressBar(Context context, AttributeSet attrs) {
        // Horizontal unless the layout gives another style.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Whole percent rounded down, e.g. progress 37 of max 200 gives 18%; a max of 0 is treated
        // as 1 so nothing divides by zero.
        String text = getProgress() * 100 / Math.max(getMax(), 1) + "%";
        mTextPaint.getTextBounds(text, 0, text.length(), mTextRect);
        // Subtracting the bounds' centre rather than half the text width centres the drawn glyphs;
        // the y line puts the text's vertical middle at the bar's middle.
        float x = getWidth() / 2f - mTextRect.centerX();
        float y = getHeight() / 2f - mTextRect.centerY();
        canvas.drawText(text, x, y, mTextPaint);
    }
}
