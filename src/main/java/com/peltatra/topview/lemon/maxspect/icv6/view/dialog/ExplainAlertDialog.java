/*
 * Shows a list of explanation lines built from `textArray` through `HintListAdapter`, with one
 * button that closes the dialog. Call `setTextArray` before `show`. The adapter is rebuilt on each
 * `show`, so a new array takes effect the next time the dialog opens. Back and outside touches do
 * not cancel it.
 */
package com.peltatra.topview.lemon.maxspect.icv6.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.adapter.HintListAdapter;

public class ExplainAlertDialog extends BaseAlertDialog implements View.OnClickListener {

    private ListView explain_dialog_listview;
    private Button explain_dialog_btn;
    private Context context;
    private String[] textArray;

    public ExplainAlertDialog(Context context) {
        super(context);
        this.context = context;

        initView();
        initEvent();

    }

    public void setTextArray(String[] textArray) {
        this.textArray = textArray;
    }

    private void initView() {
        explain_dialog_listview = (ListView) findViewById(R.id.explain_dialog_listview);
        explain_dialog_btn = (Button) findViewById(R.id.explain_dialog_btn);
    }

    private void initEvent() {
        explain_dialog_btn.setOnClickListener(this);
    }

    @Override
    public void show() {
        // The adapter is built from the array held at show time.
        HintListAdapter adapter = new HintListAdapter(context,textArray);
        explain_dialog_listview.setAdapter(adapter);

        super.show();
    }

    @Override
    public View getPopupView() {
        return getDialogViewById(R.layout.explain_dialog_layout);
    }

    @Override
    public boolean getCancelable() {
        return false;
    }

    @Override
    public boolean chooseStyle() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Only the explain button is wired to this listener, and it just closes the dialog.
        switch (v.getId()) {
            case R.id.explain_dialog_btn:
                dismiss();
                break;
        }
    }
}
