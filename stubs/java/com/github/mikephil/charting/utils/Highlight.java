// Stand-in for MPAndroidChart 2.x com.github.mikephil.charting.utils.Highlight (the library is
// served by no registry): the x-index and data set a chart highlight points at.
package com.github.mikephil.charting.utils;

public class Highlight {

    private int mXIndex;
    private final int mDataSetIndex;

    public Highlight(int xIndex, int dataSetIndex) {
        mXIndex = xIndex;
        mDataSetIndex = dataSetIndex;
    }

    public int getXIndex() {
        return mXIndex;
    }

    public void setXIndex(int xIndex) {
        mXIndex = xIndex;
    }

    public int getDataSetIndex() {
        return mDataSetIndex;
    }
}
