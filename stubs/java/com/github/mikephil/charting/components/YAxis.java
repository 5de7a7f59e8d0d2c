// Stand-in for MPAndroidChart 2.x com.github.mikephil.charting.components.YAxis (the library is
// served by no registry): a y axis of a LineChart with its value range and labels.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    private boolean mDrawLabels = true;
    private int mLabelCount = 6;
    private boolean mStartAtZero = true;
    private float mCustomMax = Float.NaN;
    private float mCustomMin = Float.NaN;
    private float mAxisMaximum = 1f;
    private float mAxisMinimum = 0f;

    public void setAxisMaxValue(float max) {
        mCustomMax = max;
    }

    public void setAxisMinValue(float min) {
        mCustomMin = min;
    }

    /**
     * True puts the bottom of the axis at 0 unless a minimum was set.
     */
    public void setStartAtZero(boolean startAtZero) {
        mStartAtZero = startAtZero;
    }

    /**
     * Number of labels, kept between 2 and 25.
     */
    public void setLabelCount(int count) {
        mLabelCount = Math.max(2, Math.min(25, count));
    }

    public void setDrawLabels(boolean enabled) {
        mDrawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return mDrawLabels;
    }

    public int getLabelCount() {
        return mLabelCount;
    }

    /**
     * Works out the shown range from the data range: a set maximum/minimum wins, otherwise the
     * data's (from 0 with startAtZero), and an empty range is widened by 1.
     */
    public void calculate(float dataMin, float dataMax) {
        float min = !Float.isNaN(mCustomMin) ? mCustomMin : (mStartAtZero ? Math.min(0f, dataMin) : dataMin);
        float max = !Float.isNaN(mCustomMax) ? mCustomMax : dataMax;
        if (max <= min) {
            max = min + 1f;
        }
        mAxisMinimum = min;
        mAxisMaximum = max;
    }

    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    public float getAxisMaximum() {
        return mAxisMaximum;
    }
}
