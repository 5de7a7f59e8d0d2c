/*
 * Shows a warning message with one button that dismisses the dialog. setmText stores the text, and
 * show copies it into the view.
 */
package com.peltatra.topview.lemon.maxspect.icv6.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.peltatra.topview.lemon.maxspect.icv6.R;

public class WarningAlertDialog extends BaseAlertDialog implements View.OnClickListener{

    private Context context;
    private TextView warning_text;
    private Button warning_dialog_btn;
    /**
     * Applied only in show, so calling setmText after show has no effect until the next show.
     */
    private String mText;

    public WarningAlertDialog(Context context) {
        super(context);
        this.context = context;
        initView();
        initEvent();
    }

    public void setmText(String mText) {
        this.mText = mText;
    }

    private void initView(){
        warning_text = (TextView) findViewById(R.id.warning_text);
        warning_dialog_btn = (Button) findViewById(R.id.warning_dialog_btn);
    }

    private void initEvent(){
        warning_dialog_btn.setOnClickListener(this);
    }


    @Override
    public View getPopupView() {
        return getDialogViewById(R.layout.warning_dialog_layout);
    }

    @Override
    public boolean chooseStyle() {
        return false;
    }

    @Override
    public boolean getCancelable() {
        return false;
    }

    @Override
    public void show() {

        // A null or empty text leaves the TextView unchanged. It keeps the layout's text or the
        // text from an earlier show.
        if(mText != null && !mText.equals(""))
        warning_text.setText(mText);

        super.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.warning_dialog_btn:
                dismiss();
                break;
        }
    }
}
