/*
 * Shows a two-button confirmation dialog whose message is set before display, and whose cancel and
 * confirm buttons report to an optional listener before closing. Callers set the text and
 * listener, then call show(). The text is copied into the view only at that point.
 */
package com.peltatra.topview.lemon.maxspect.icv6.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.peltatra.topview.lemon.maxspect.icv6.R;

/**
 * 绕点删除对话框
 */
public class GyreDeteleDotDialog extends BaseAlertDialog implements
        View.OnClickListener {

    /** 回调接口 */
    private OnGyreDeteleDotListener mListener;
    private String tooltip_string;
    /**
     * Field initializers run after super(context) returns, so these lookups rely on the layout the
     * base constructor has set up by then.
     */
    private final TextView tooltip_text = (TextView) findViewById(R.id.tooltip_text);

    private final TextView gyre_detele_dot_cancel=(TextView)findViewById(R.id.gyre_detele_dot_cancel);
    private final TextView gyre_detele_dot_confirm=(TextView)findViewById(R.id.gyre_detele_dot_confirm);

    public void setTooltip_string(String tooltip_string) {
        this.tooltip_string = tooltip_string;
    }

    public void setmListener(OnGyreDeteleDotListener mListener) {
        this.mListener = mListener;
    }

    public GyreDeteleDotDialog(Context context) {
        super(context);
        gyre_detele_dot_cancel.setOnClickListener(this);
        gyre_detele_dot_confirm.setOnClickListener(this);
    }

    @Override
    public View getPopupView() {
        return getDialogViewById(R.layout.gyre_detele_dot_dialog);
    }

    @Override
    public void show() {
        super.show();
        // Applied after super.show(), so a tooltip set while the dialog is open appears only on
        // the next show(); a null string leaves the label empty.
        tooltip_text.setText(tooltip_string);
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
    public void onClick(View v) {
        // Either button notifies the listener first, if one is set, and then dismisses; with no
        // listener the dialog simply closes.
        switch (v.getId()) {
            case R.id.gyre_detele_dot_cancel:
                if(mListener!=null)
                    mListener.onCancel();
                dismiss();
                break;
            case R.id.gyre_detele_dot_confirm:
                if(mListener!=null)
                    mListener.onConfirm();
                dismiss();
                break;
        }
    }

    /**
     * 自定义对话框回调接口
     */
    public interface OnGyreDeteleDotListener {
        /**
         * 点击确定
         */
        void onConfirm();

        /**
         * 点击取消
         */
        void onCancel();
    }
}
