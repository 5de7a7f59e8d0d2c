// Stand-in for MPAndroidChart 2.x com.github.mikephil.charting.components.Legend (the library is
// served by no registry): whether LineChart draws the colour key of its data sets.
package com.github.mikephil.charting.components;

public class Legend {

    private boolean mEnabled = true;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }
}
