package com.peltatra.topview.lemon.maxspect.icv6.view.SwitchView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * SwitchView for dark backgrounds: white track with a blue knob when opened, a faint white track
 * with a white knob when closed.
 */
public class SwitchViewWhite extends SwitchView {

    public SwitchViewWhite(Context context) {
        this(context, null);
    }

    public SwitchViewWhite(Context context, AttributeSet attrs) {
        super(context, attrs);
        mOnColor = Color.WHITE;
        mOnKnobColor = Color.parseColor("#1E88E5");
        mOffColor = Color.parseColor("#66FFFFFF");
        mOffKnobColor = Color.WHITE;
    }
}
