/*
 * Shows a one-entry list of firmware update notes and a button that closes the dialog. The list
 * starts with the first note string, and setTypeShowStr swaps in another array chosen from the
 * device type.
 */
package com.peltatra.topview.lemon.maxspect.icv6.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.adapter.FirmwareUpdateHintListAdapter;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.util.CommonUtil;

public class UpdateExplainDialog extends BaseAlertDialog implements View.OnClickListener {

    private Button update_explain_btn;
    private ListView update_explain_dialog_listview;

    private FirmwareUpdateHintListAdapter adapter;
    private Context context;
    /**
     * Each array holds one string that CommonUtil resolves when the dialog is built. Field
     * initializers run before the constructor body, so initData can already use them.
     */
    private String[] upgradeExplainStr = {CommonUtil.getString(R.string.second_1)};
    private String[] upgradeExplainStr1 = {CommonUtil.getString(R.string.second_2)};
    private String[] upgradeExplainStr2 = {CommonUtil.getString(R.string.upgrade_whatsnew)};
    private String[] upgradeExplainStr3 = {CommonUtil.getString(R.string.upgrade_whatsnew_ap)};

    public UpdateExplainDialog(Context context) {
        super(context);
        this.context = context;
        initView();
        initEvent();
        initData();
    }

    private void initView() {

        update_explain_dialog_listview = (ListView) findViewById(R.id.update_explain_dialog_listview);
        update_explain_btn = (Button) findViewById(R.id.update_explain_btn);
    }

    private void initEvent() {
        update_explain_btn.setOnClickListener(this);
    }

    private void initData() {
        // The R5/R6 text is shown until setTypeShowStr picks another.
        adapter = new FirmwareUpdateHintListAdapter(context, upgradeExplainStr);
        update_explain_dialog_listview.setAdapter(adapter);
    }

    /**
     * A null type throws NullPointerException. deval is read only for the E5 type. An E5 type
     * without "E5A1A" in deval, and any unknown type, keep the current array. The adapter is
     * refreshed in every case. Both "ICV6WiFi" and an E5 whose deval contains "E5A1A" get
     * upgradeExplainStr3.
     */
    public void setTypeShowStr(String type, String deval){
        if(type.equals(MyApplication.R5) || type.equals(MyApplication.R6)){
            adapter.setTextArray(upgradeExplainStr);
        }else if(type.equals(MyApplication.T1)){
            adapter.setTextArray(upgradeExplainStr1);
        }else if (type.equals(MyApplication.E5) && deval.contains("E5A1A")){
            adapter.setTextArray(upgradeExplainStr3);
        }else if(type.equals("ICV6")){
            adapter.setTextArray(upgradeExplainStr2);
        }else if(type.equals("ICV6WiFi")){
            adapter.setTextArray(upgradeExplainStr3);
        }
        adapter.notifyDataSetChanged();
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
        super.show();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.update_explain_btn:
                dismiss();
                break;
        }
    }

    @Override
    public View getPopupView() {
        return getDialogViewById(R.layout.update_explain_dialog);
    }
}
