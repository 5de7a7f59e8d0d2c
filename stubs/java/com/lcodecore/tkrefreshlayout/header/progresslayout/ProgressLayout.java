// Stand-in for TwinklingRefreshLayout's com.lcodecore.tkrefreshlayout.header.progresslayout.
// ProgressLayout (the library is served by no registry): a refresh header holding a spinning
// indeterminate ProgressBar that takes the next colour of its scheme each time it is shown.
package com.lcodecore.tkrefreshlayout.header.progresslayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

public class ProgressLayout extends FrameLayout {

    private final ProgressBar mProgressBar;
    private int[] mColors = new int[0];
    private int mColorIndex = -1;

    public ProgressLayout(Context context) {
        super(context);
        mProgressBar = new ProgressBar(context);
        mProgressBar.setIndeterminate(true);
        int size = (int) (36 * context.getResources().getDisplayMetrics().density);
        addView(mProgressBar, new LayoutParams(size, size, Gravity.CENTER));
    }

    public void setColorSchemeResources(int... colorResIds) {
        mColors = new int[colorResIds.length];
        for (int i = 0; i < colorResIds.length; i++) {
            mColors[i] = ContextCompat.getColor(getContext(), colorResIds[i]);
        }
        // The first colour is taken when the header is next shown (now, if it is showing).
        mColorIndex = -1;
        if (getVisibility() == VISIBLE) {
            nextColor();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        if (visibility == VISIBLE && getVisibility() != VISIBLE) {
            nextColor();
        }
        super.setVisibility(visibility);
    }

    private void nextColor() {
        if (mColors.length > 0) {
            mColorIndex = (mColorIndex + 1) % mColors.length;
            mProgressBar.setIndeterminateTintList(ColorStateList.valueOf(mColors[mColorIndex]));
        }
    }
}
