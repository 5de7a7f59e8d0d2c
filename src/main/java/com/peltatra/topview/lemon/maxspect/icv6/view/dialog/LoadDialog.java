/*
 * Loading dialog built from its own layout. Callers reach its hint label through the getter to
 * change the message.
 */
package com.peltatra.topview.lemon.maxspect.icv6.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.peltatra.topview.lemon.maxspect.icv6.R;

/**
 * 加载对话框
 */
public class LoadDialog extends BaseAlertDialog {

    public LoadDialog(Context context) {
        super(context);
    }

    /**
     * Looked up once, after the base constructor runs, so getLoad_hint_text returns the same view
     * instance on every call.
     */
    private final TextView load_hint_text = (TextView) findViewById
            (R.id.load_hint_text);

    public TextView getLoad_hint_text() {
        return load_hint_text;
    }

    @Override
    public View getPopupView() {
        return getDialogViewById(R.layout.load_dialog);
    }

    @Override
    public boolean chooseStyle() {
        return false;
    }

    @Override
    public boolean getCancelable() {
        return false;
    }
}
