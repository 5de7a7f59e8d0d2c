// Stand-in for MPAndroidChart 2.x com.github.mikephil.charting.listener.OnChartValueSelectedListener
// (the library is served by no registry): told by LineChart when a value gets highlighted or the
// highlight is cleared.
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.Highlight;

public interface OnChartValueSelectedListener {

    void onValueSelected(Entry e, int dataSetIndex, Highlight h);

    void onNothingSelected();
}
