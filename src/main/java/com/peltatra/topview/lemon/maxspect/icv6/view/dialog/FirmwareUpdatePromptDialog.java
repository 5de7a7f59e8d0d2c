/*
 * Shows a prompt that the firmware on one or more lamps is too old to be updated from the app.
 * show() builds one line of text from the lamps in elbList and writes it into the single slot of
 * the array the list adapter was built with, then refreshes the list. The underlined "more" text
 * opens an UpdateExplainDialog for the first lamp in the list. setElbList must be called before
 * show() or any click, because both read elbList without a null check.
 */
package com.peltatra.topview.lemon.maxspect.icv6.view.dialog;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.adapter.FirmwareUpdateHintListAdapter;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ELampBean;
import com.peltatra.topview.lemon.maxspect.icv6.util.CommonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.GsonUtil;

import java.util.List;

/**
 * 类名：固件更新提示框
 */
public class FirmwareUpdatePromptDialog extends BaseAlertDialog implements View.OnClickListener {

    private TextView firmware_update_title_text;
    private ListView firmware_update_dialog_listview;
    private TextView firmware_update_more_text;
    private Button firmware_update_btn;
    private Context context;
    private UpdateExplainDialog updateExplainDialog;
    private FirmwareUpdateHintListAdapter adapter;
    private List<ELampBean> elbList;
    private final GsonUtil mGsonUtil;

    /**
     * One-element array handed to the adapter in initData; show() overwrites element 0 and hands
     * the array back to the adapter, so the list always has exactly one row.
     */
    private String[] firmwareUpdateStr = {
            ""
    };

    public void setElbList(List<ELampBean> elbList) {
        this.elbList = elbList;
    }

    public FirmwareUpdatePromptDialog(Context context) {
        super(context);
        this.context = context;
        mGsonUtil = GsonUtil.getInstance();
        // initView must run first: initEvent and initData use the views it looks up.
        initView();
        initEvent();
        initData();

    }

    @Override
    public View getPopupView() {
        return getDialogViewById(R.layout.firmware_update_prompt_dialog);
    }

    private void initView() {
        firmware_update_title_text = (TextView) findViewById(R.id.firmware_update_title_text);
        firmware_update_dialog_listview = (ListView) findViewById(R.id.firmware_update_dialog_listview);
        firmware_update_more_text = (TextView) findViewById(R.id.firmware_update_more_text);
        // The underline makes the "more" text look like a link.
        firmware_update_more_text.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        firmware_update_btn = (Button) findViewById(R.id.firmware_update_btn);
        updateExplainDialog = new UpdateExplainDialog(context);
    }

    private void initEvent() {
        firmware_update_more_text.setOnClickListener(this);
        firmware_update_btn.setOnClickListener(this);
    }

    private void initData() {
        adapter = new FirmwareUpdateHintListAdapter(context, firmwareUpdateStr);
        firmware_update_dialog_listview.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.firmware_update_btn://隐藏提示框，进入更新
                // If the "more" link is on screen, the button closes this prompt. Otherwise it
                // closes only the explanation dialog.
                if (firmware_update_more_text.isShown()) {
                    // Only T1 lamps record the "isShowHintUpdateDialog" flag before the prompt
                    // closes.
                    if (elbList.get(0).getType().equals(MyApplication.T1)) {
                        mGsonUtil.saveBoolean("isShowHintUpdateDialog", true);
                    }
                    dismiss();
                } else {
                    updateExplainDialog.dismiss();
                }
                break;
            case R.id.firmware_update_more_text://跳进固件升级说明
                updateExplainDialog.setTypeShowStr(elbList.get(0).getType(), elbList.get(0).getUnitType());
                updateExplainDialog.show();
                break;
            default:
                break;
        }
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
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < elbList.size(); i++) {
            ELampBean elb = elbList.get(i);
            // Keeps the part of the unit type after the first "-". For example, "AB-07" gives
            // indexOf 2, so the substring starts at 3 and yields "07". If there is no "-", indexOf
            // is -1 and the whole string is kept.
            String substring = elb.getUnitType().substring(elb.getUnitType().indexOf("-") + 1, elb.getUnitType().length());
            stringBuffer.append(substring);
            // The "、" separator goes between items and never after the last one, so lamps "A-1"
            // and "B-2" give "1、2".
            if (i != elbList.size() - 1) {
                stringBuffer.append("、");
            }
        }
        stringBuffer.append("\n" + CommonUtil.getString(R.string.The_firmware_version_is_too_low_to_be_updated_by_App));
        firmwareUpdateStr[0] = stringBuffer.toString();
        adapter.setTextArray(firmwareUpdateStr);
        adapter.notifyDataSetChanged();
        super.show();
    }
}
