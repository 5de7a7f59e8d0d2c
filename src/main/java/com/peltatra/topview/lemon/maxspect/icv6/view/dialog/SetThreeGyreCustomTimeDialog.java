/*
 * Lets the user pick an interval from a fixed wheel of ten labels, from 10s to 1h, and returns
 * that label with a caller-supplied position. The caller first calls setThreeGyreCustomTimeData
 * with the current label, which fills the wheel and preselects that entry. Wheel selections
 * overwrite selectData, and confirm passes selectPos and selectData to the listener, then
 * dismisses.
 */
package com.peltatra.topview.lemon.maxspect.icv6.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.view.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.List;

public class SetThreeGyreCustomTimeDialog extends BaseAlertDialog implements View.OnClickListener {

    private final WheelPicker turbin_dialog_wheelpicker = (WheelPicker) findViewById(R.id.turbin_dialog_wheelpicker);
    private final Button set_flow_confirm_btn = (Button) findViewById(R.id.set_flow_confirm_btn);
    private OnThreeGyreCustomSetTimeListener mListener;
    private String selectData;
    private int selectPos;
    private List<String> flowList_data;

    public void setmListener(OnThreeGyreCustomSetTimeListener mListener) {
        this.mListener = mListener;
    }

    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
    }

    public SetThreeGyreCustomTimeDialog(Context context) {
        super(context);
        bindEvent();
    }

    /**
     * The confirm button is disabled while the wheel moves, so a confirm tap cannot report a label
     * from before the scroll settles.
     */
    private void bindEvent() {
        set_flow_confirm_btn.setOnClickListener(this);
        turbin_dialog_wheelpicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {

            @Override
            public void onWheelScrolled(int offset) {
            }

            @Override
            public void onWheelSelected(int position) {
                // flowList_data is only filled by setThreeGyreCustomTimeData, so that call has to
                // come before the wheel is used.
                selectData = flowList_data.get(position);
            }

            @Override
            public void onWheelScrollStateChanged(int state) {
                // Only state 0 enables confirm; every other state disables it.
                if (state == 0) {
                    set_flow_confirm_btn.setEnabled(true);
                } else {
                    set_flow_confirm_btn.setEnabled(false);
                }
            }
        });
    }

    @Override
    public View getPopupView() {
        return getDialogViewById(R.layout.three_gyre_choic_time_dialog);
    }

    /**
     * The list is cleared and rebuilt on each call, so repeated calls never add duplicates. time
     * must be non-null, because selectData calls equals on it.
     */
    public void setThreeGyreCustomTimeData(String time) {
        if (flowList_data == null) {
            flowList_data = new ArrayList<>();
        }
        flowList_data.clear();
        flowList_data.add("10s");
        flowList_data.add("20s");
        flowList_data.add("30s");
        flowList_data.add("1m");
        flowList_data.add("2m");
        flowList_data.add("5m");
        flowList_data.add("10m");
        flowList_data.add("20m");
        flowList_data.add("30m");
        flowList_data.add("1h");

        turbin_dialog_wheelpicker.setData(flowList_data);
        selectData(time);
    }

    /**
     * Matches exact strings only. With no match, selectData keeps its previous value (null before
     * any selection) and the wheel position is left as it was.
     */
    private void selectData(String data) {
        for (int i = 0; i < flowList_data.size(); i++) {
            if (data.equals(flowList_data.get(i))) {
                selectData = flowList_data.get(i);
                turbin_dialog_wheelpicker.setSelectedItemPosition(i);
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.set_flow_confirm_btn://确定
                if (mListener != null) {
                    mListener.OnThreeGyreConfirmChangeData(selectPos, selectData);
                }
                dismiss();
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

    /**
     * time is one of the wheel labels, or null if nothing was matched or selected.
     */
    public interface OnThreeGyreCustomSetTimeListener {
        void OnThreeGyreConfirmChangeData(int selectPos, String time);
    }
}
