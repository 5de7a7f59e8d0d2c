// Stand-in for MPAndroidChart 2.x com.github.mikephil.charting.charts.LineChart (the library is
// served by no registry), written for the members R6autoFragment and FloodlightAutoFragment use.
// It draws its LineData as lines over a grid background with its axes, draws the highlight as a
// vertical marker line, and handles touch: a tap highlights the x-index under the finger (a tap
// on the same one or outside the plot clears it), a horizontal slide moves the highlight, pinch
// and double tap zoom, a drag pans a zoomed chart; OnChartGestureListener hears every gesture.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Highlight;

import java.util.ArrayList;

public class LineChart extends View {

    private LineData mData;
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();
    /**
     * An empty description means none is drawn until one is set, whereas MPAndroidChart 2.x starts
     * with the text "Description" and draws it in the corner.
     */
    private String mDescription = "";
    private boolean mDrawBorders = false;
    private int mGridBackgroundColor = Color.rgb(240, 240, 240);
    private boolean mHighlightEnabled = true;
    private float mHighlightLineWidth = 1f;
    private Highlight mHighlight;

    private boolean mTouchEnabled = true;
    private boolean mDragEnabled = true;
    private boolean mScaleEnabled = true;
    private boolean mScaleYEnabled = true;
    private boolean mDoubleTapToZoomEnabled = true;
    private OnChartValueSelectedListener mSelectionListener;
    private OnChartGestureListener mGestureListener;

    /** Plot area in pixels; the chart's zoom is mScaleX/mScaleY, its pan mTransX/mTransY. */
    private final RectF mContent = new RectF();
    private float mScaleX = 1f, mScaleY = 1f, mTransX = 0f, mTransY = 0f;
    private float mDataMin, mDataMax;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;
    private final int mTouchSlop;
    private MotionEvent mCurrentEvent;
    private float mDownX, mDownY, mLastX, mLastY;
    private boolean mDragging;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (mGestureListener != null) {
                    mGestureListener.onChartSingleTapped(e);
                }
                if (mHighlightEnabled) {
                    Highlight h = getHighlightByTouchPoint(e.getX(), e.getY());
                    if (h == null || (mHighlight != null && h.getXIndex() == mHighlight.getXIndex()
                            && h.getDataSetIndex() == mHighlight.getDataSetIndex())) {
                        highlightTouch(null);
                    } else {
                        highlightTouch(h);
                    }
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mGestureListener != null) {
                    mGestureListener.onChartDoubleTapped(e);
                }
                if (mDoubleTapToZoomEnabled && mData != null) {
                    zoom(1.4f, mScaleYEnabled ? 1.4f : 1f, e.getX(), e.getY());
                    invalidate();
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (mGestureListener != null) {
                    mGestureListener.onChartLongPressed(e);
                }
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (mGestureListener != null) {
                    mGestureListener.onChartFling(e1, e2, velocityX, velocityY);
                }
                return true;
            }
        });
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (!mScaleEnabled) {
                    return false;
                }
                float sx = detector.getScaleFactor();
                float sy = mScaleYEnabled ? sx : 1f;
                zoom(sx, sy, detector.getFocusX(), detector.getFocusY());
                invalidate();
                if (mGestureListener != null) {
                    mGestureListener.onChartScale(mCurrentEvent, sx, sy);
                }
                return true;
            }
        });
    }

    /*================ setters and getters the callers use ================*/

    public void setData(LineData data) {
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * Works the y range out again from the entries; call after changing them.
     */
    public void notifyDataSetChanged() {
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        if (mData != null) {
            for (LineDataSet set : mData.getDataSets()) {
                for (Entry e : set.getYVals()) {
                    min = Math.min(min, e.getVal());
                    max = Math.max(max, e.getVal());
                }
            }
        }
        if (min > max) {
            min = 0f;
            max = 0f;
        }
        mDataMin = min;
        mDataMax = max;
    }

    /**
     * Highlights h (null clears the highlight), redraws, and tells the value-selected listener.
     * The Highlight object itself is kept, so a later change of its x-index moves the marker.
     */
    public void highlightTouch(Highlight h) {
        mHighlight = h;
        invalidate();
        if (mSelectionListener != null) {
            if (h == null) {
                mSelectionListener.onNothingSelected();
            } else {
                mSelectionListener.onValueSelected(getEntryForHighlight(h), h.getDataSetIndex(), h);
            }
        }
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setDescription(String desc) {
        mDescription = desc == null ? "" : desc;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setGridBackgroundColor(int color) {
        mGridBackgroundColor = color;
    }

    public void setHighlightEnabled(boolean enabled) {
        mHighlightEnabled = enabled;
    }

    /**
     * Width in dp, kept between 0.2 and 10.
     */
    public void setHighlightLineWidth(float width) {
        mHighlightLineWidth = Math.max(0.2f, Math.min(10f, width));
    }

    public void setOnChartGestureListener(OnChartGestureListener l) {
        mGestureListener = l;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        mSelectionListener = l;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    /*================ geometry ================*/

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    /**
     * The plot area: 45 dp beside a y axis with labels (10 dp without), 26 dp on the side of the
     * x axis labels (10 dp on the other). The callers place their own dot views by these offsets.
     */
    private void calcContent() {
        // The offsets are fixed dp amounts chosen only by whether labels or a legend are shown,
        // whereas MPAndroidChart works them out from the measured width of the y labels, the
        // height of the x labels and the size of the legend, so the plot area here can differ from
        // the library's for the same settings.
        boolean xTop = mXAxis.isEnabled() && mXAxis.getPosition() == XAxis.XAxisPosition.TOP;
        boolean xBottom = mXAxis.isEnabled() && mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float left = dp(mAxisLeft.isEnabled() && mAxisLeft.isDrawLabelsEnabled() ? 45 : 10);
        float right = dp(mAxisRight.isEnabled() && mAxisRight.isDrawLabelsEnabled() ? 45 : 10);
        float top = dp(xTop ? 26 : 10);
        float bottom = dp(xBottom ? 26 : 10) + (mLegend.isEnabled() ? dp(16) : 0);
        mContent.set(left, top, Math.max(left, getWidth() - right), Math.max(top, getHeight() - bottom));
        // All data sets draw against the left axis; the right one shows the same scale.
        mAxisLeft.calculate(mDataMin, mDataMax);
    }

    private int xMax() {
        return mData == null ? 0 : Math.max(0, mData.getXVals().size() - 1);
    }

    private float xToPixel(float xIndex) {
        return mContent.left + mTransX + xIndex / Math.max(1, xMax()) * mContent.width() * mScaleX;
    }

    private float yToPixel(float val) {
        float min = mAxisLeft.getAxisMinimum(), max = mAxisLeft.getAxisMaximum();
        return mContent.bottom + mTransY - (val - min) / (max - min) * mContent.height() * mScaleY;
    }

    private void zoom(float sx, float sy, float fx, float fy) {
        calcContent();
        float w = mContent.width(), h = mContent.height();
        float newScaleX = Math.max(1f, Math.min(20f, mScaleX * sx));
        float newScaleY = Math.max(1f, Math.min(20f, mScaleY * sy));
        float fracX = w <= 0 ? 0 : (fx - mContent.left - mTransX) / (w * mScaleX);
        float fracY = h <= 0 ? 0 : (mContent.bottom + mTransY - fy) / (h * mScaleY);
        mScaleX = newScaleX;
        mScaleY = newScaleY;
        translate(fx - mContent.left - fracX * w * mScaleX - mTransX, fy - mContent.bottom + fracY * h * mScaleY - mTransY);
    }

    /**
     * Pans by dx/dy pixels, keeping the zoomed plot covering the plot area.
     */
    private void translate(float dx, float dy) {
        mTransX = Math.max(mContent.width() - mContent.width() * mScaleX, Math.min(0f, mTransX + dx));
        mTransY = Math.max(0f, Math.min(mContent.height() * mScaleY - mContent.height(), mTransY + dy));
    }

    private static Entry nearestEntry(LineDataSet set, int xIndex) {
        Entry best = null;
        for (Entry e : set.getYVals()) {
            if (best == null || Math.abs(e.getXIndex() - xIndex) < Math.abs(best.getXIndex() - xIndex)) {
                best = e;
            }
        }
        return best;
    }

    private Entry getEntryForHighlight(Highlight h) {
        if (mData == null || h.getDataSetIndex() < 0 || h.getDataSetIndex() >= mData.getDataSets().size()) {
            return null;
        }
        return nearestEntry(mData.getDataSets().get(h.getDataSetIndex()), h.getXIndex());
    }

    /**
     * The x-index under x, with the data set whose value there lies nearest to y; null outside
     * the plot area or without data.
     */
    private Highlight getHighlightByTouchPoint(float x, float y) {
        calcContent();
        if (mData == null || !mContent.contains(x, y)) {
            return null;
        }
        int xIndex = Math.round((x - mContent.left - mTransX) / (mContent.width() * mScaleX) * xMax());
        xIndex = Math.max(0, Math.min(xMax(), xIndex));
        int setIndex = 0;
        float bestDist = Float.MAX_VALUE;
        ArrayList<LineDataSet> sets = mData.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            Entry e = nearestEntry(sets.get(i), xIndex);
            if (e != null && Math.abs(yToPixel(e.getVal()) - y) < bestDist) {
                bestDist = Math.abs(yToPixel(e.getVal()) - y);
                setIndex = i;
            }
        }
        return new Highlight(xIndex, setIndex);
    }

    /*================ touch ================*/

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mTouchEnabled || mData == null) {
            return false;
        }
        mCurrentEvent = ev;
        mScaleDetector.onTouchEvent(ev);
        mGestureDetector.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = mLastY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getPointerCount() > 1 || mScaleDetector.isInProgress()) {
                    break;
                }
                if (!mDragging && Math.hypot(ev.getX() - mDownX, ev.getY() - mDownY) > mTouchSlop) {
                    mDragging = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (mDragging) {
                    if (mDragEnabled && (mScaleX > 1f || mScaleY > 1f)) {
                        float dx = ev.getX() - mLastX, dy = ev.getY() - mLastY;
                        translate(dx, dy);
                        invalidate();
                        if (mGestureListener != null) {
                            mGestureListener.onChartTranslate(ev, dx, dy);
                        }
                    } else if (mHighlightEnabled) {
                        // Sliding over an unzoomed (or undraggable) chart moves the highlight.
                        Highlight h = getHighlightByTouchPoint(ev.getX(), ev.getY());
                        if (h != null && (mHighlight == null || h.getXIndex() != mHighlight.getXIndex())) {
                            highlightTouch(h);
                        }
                    }
                }
                mLastX = ev.getX();
                mLastY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        mCurrentEvent = null;
        return true;
    }

    /*================ drawing ================*/

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        calcContent();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mGridBackgroundColor);
        canvas.drawRect(mContent, mPaint);
        if (mData != null) {
            drawYAxis(canvas, mAxisLeft, true);
            drawYAxis(canvas, mAxisRight, false);
            drawXAxis(canvas);
            canvas.save();
            canvas.clipRect(mContent);
            drawLines(canvas);
            drawHighlight(canvas);
            canvas.restore();
            drawLegend(canvas);
        }
        if (mDrawBorders) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(1));
            mPaint.setColor(Color.BLACK);
            canvas.drawRect(mContent, mPaint);
        }
        if (mDescription.length() > 0) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.BLACK);
            mPaint.setTextSize(dp(9));
            mPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription, getWidth() - dp(10), getHeight() - dp(4), mPaint);
        }
    }

    private void drawXAxis(Canvas canvas) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        boolean top = mXAxis.getPosition() == XAxis.XAxisPosition.TOP;
        float axisY = top ? mContent.top : mContent.bottom;
        ArrayList<String> xVals = mData.getXVals();
        // Every step-th label is drawn, so the widest label fits between two drawn ones.
        mPaint.setTextSize(dp(mXAxis.getTextSize()));
        String longest = "";
        for (String s : xVals) {
            if (s != null && s.length() > longest.length()) {
                longest = s;
            }
        }
        float perIndex = mContent.width() * mScaleX / Math.max(1, xMax());
        int step = Math.max(1, (int) Math.ceil((mPaint.measureText(longest) + dp(4)) / Math.max(0.001f, perIndex)));
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < xVals.size(); i += step) {
            float x = xToPixel(i);
            if (x < mContent.left - 1 || x > mContent.right + 1) {
                continue;
            }
            if (mXAxis.isDrawGridLinesEnabled()) {
                mPaint.setColor(Color.GRAY);
                mPaint.setStrokeWidth(dp(0.5f));
                canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
            }
            mPaint.setColor(mXAxis.getTextColor());
            canvas.drawText(xVals.get(i) == null ? "" : xVals.get(i), x, top ? axisY - dp(5) : axisY + dp(5) + mPaint.getTextSize(), mPaint);
        }
        mPaint.setColor(mXAxis.getAxisLineColor());
        mPaint.setStrokeWidth(dp(1));
        canvas.drawLine(mContent.left, axisY, mContent.right, axisY, mPaint);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        float axisX = left ? mContent.left : mContent.right;
        int count = axis.getLabelCount();
        // Both axes take their range from the left axis here, so the right axis repeats the left
        // labels; in MPAndroidChart the right axis gets its own range from the data sets bound to
        // it.
        float min = mAxisLeft.getAxisMinimum(), max = mAxisLeft.getAxisMaximum();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(dp(axis.getTextSize()));
        mPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        for (int i = 0; i < count; i++) {
            float val = min + i * (max - min) / (count - 1);
            float y = yToPixel(val);
            if (y < mContent.top - 1 || y > mContent.bottom + 1) {
                continue;
            }
            if (axis.isDrawGridLinesEnabled()) {
                mPaint.setColor(Color.GRAY);
                mPaint.setStrokeWidth(dp(0.5f));
                canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
            }
            if (axis.isDrawLabelsEnabled()) {
                mPaint.setColor(axis.getTextColor());
                String text = val == Math.rint(val) ? String.valueOf((int) val) : String.format("%.1f", val);
                canvas.drawText(text, left ? axisX - dp(5) : axisX + dp(5), y + mPaint.getTextSize() / 3, mPaint);
            }
        }
        mPaint.setColor(axis.getAxisLineColor());
        mPaint.setStrokeWidth(dp(1));
        canvas.drawLine(axisX, mContent.top, axisX, mContent.bottom, mPaint);
    }

    private void drawLines(Canvas canvas) {
        for (LineDataSet set : mData.getDataSets()) {
            ArrayList<Entry> entries = set.getYVals();
            mPath.reset();
            for (int i = 0; i < entries.size(); i++) {
                float x = xToPixel(entries.get(i).getXIndex()), y = yToPixel(entries.get(i).getVal());
                if (i == 0) {
                    mPath.moveTo(x, y);
                } else {
                    mPath.lineTo(x, y);
                }
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(set.getLineWidth()));
            mPaint.setColor(set.getColor());
            canvas.drawPath(mPath, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setTextSize(dp(9));
            mPaint.setTextAlign(Paint.Align.CENTER);
            for (Entry e : entries) {
                float x = xToPixel(e.getXIndex()), y = yToPixel(e.getVal());
                if (set.isDrawCirclesEnabled()) {
                    mPaint.setColor(set.getColor());
                    canvas.drawCircle(x, y, dp(4), mPaint);
                    if (set.isDrawCircleHoleEnabled()) {
                        mPaint.setColor(Color.WHITE);
                        canvas.drawCircle(x, y, dp(2), mPaint);
                    }
                }
                if (set.isDrawValuesEnabled()) {
                    mPaint.setColor(Color.BLACK);
                    String text = e.getVal() == Math.rint(e.getVal()) ? String.valueOf((int) e.getVal()) : String.format("%.1f", e.getVal());
                    canvas.drawText(text, x, y - dp(6), mPaint);
                }
            }
        }
    }

    private void drawHighlight(Canvas canvas) {
        if (!mHighlightEnabled || mHighlight == null || mHighlight.getXIndex() < 0 || mHighlight.getXIndex() > xMax()) {
            return;
        }
        float x = xToPixel(mHighlight.getXIndex());
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(mHighlightLineWidth));
        mPaint.setColor(Color.rgb(255, 187, 115));
        canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
    }

    private void drawLegend(Canvas canvas) {
        if (!mLegend.isEnabled()) {
            return;
        }
        float x = mContent.left, y = getHeight() - dp(12);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(dp(9));
        mPaint.setTextAlign(Paint.Align.LEFT);
        for (LineDataSet set : mData.getDataSets()) {
            mPaint.setColor(set.getColor());
            canvas.drawRect(x, y - dp(8), x + dp(8), y, mPaint);
            x += dp(11);
            String label = set.getLabel() == null ? "" : set.getLabel();
            mPaint.setColor(Color.BLACK);
            canvas.drawText(label, x, y, mPaint);
            x += mPaint.measureText(label) + dp(8);
        }
    }
}
