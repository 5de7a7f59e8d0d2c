/*
 * A non-cancelable picker dialog fills a WheelPicker with value strings chosen by a
 * caller-supplied type, preselects the entry that matches a given number, and reports the chosen
 * string through OnFlowChangeDataListener. Callers first call one of setData, setFeedData,
 * setGyreFeedData or setEggData. Each clears the shared flowList_data, rebuilds it, hands it to
 * the picker, and then runs a selectData helper so the picker position and the selectData field
 * agree. The confirm button is enabled only while the wheel reports scroll state 0, and each such
 * report pushes the current pick as a live change. Confirm sends the pick as the final choice and
 * dismisses unless isdismiss was turned off.
 */
package com.peltatra.topview.lemon.maxspect.icv6.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.util.CommonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;
import com.peltatra.topview.lemon.maxspect.icv6.view.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.List;

public class SetTurbinFlowDialog extends BaseAlertDialog implements View.OnClickListener {

    private static final String TAG = SetTurbinFlowDialog.class.getSimpleName();
    private final Button set_flow_confirm_btn;
    private final TextView turbin_dialog_tv_direction;
    private final WheelPicker turbin_dialog_wheelpicker;
    private final ImageView turbin_dialog_img_direction;//img 描述
    /**
     * Indexed by the type passed to setData, so the order of both arrays must match its cases 0 to
     * 5. A type outside that range throws ArrayIndexOutOfBoundsException before any list is built.
     */
    private final int[] imags = new int[]{R.mipmap.to_up, R.mipmap.to_right_up,
            R.mipmap.to_right, R.mipmap.to_down, R.mipmap.to_right_down, R.mipmap.right_speech};//img 集合
    private final int[] strings = new int[]{R.string.Maximum_Flow, R.string.Ramp_Up_Time,
            R.string.Maximum_Flow_Time, R.string.Minimum_Flow, R.string.Wind_Down_Time,
            R.string.Minimum_Flow_Time};//String 集合
    /**
     * Backing list shared by the picker and the selectData helpers. Every set...Data method clears
     * and refills it, and onWheelSelected reads it by position, so it must hold exactly the
     * entries the picker was last given.
     */
    private List<String> flowList_data;//stirng 集合
    private int type;//WheelPicker 资源数据的类型
    /**
     * Text of the current pick, such as "20s" or "45%". The selectData helpers and onWheelSelected
     * write it, and both listener callbacks receive it unchanged.
     */
    private String selectData;//WheelPicker 选中的数据
    private OnFlowChangeDataListener mListener;
    /**
     * When false, the confirm button reports the choice but leaves the dialog open.
     */
    private boolean isdismiss = true;
    private Context mContext;

    public SetTurbinFlowDialog(Context context) {
        super(context);
        this.mContext = context;
        turbin_dialog_img_direction = (ImageView) findViewById(R.id.turbin_dialog_img_direction);
        turbin_dialog_tv_direction = (TextView) findViewById(R.id.turbin_dialog_tv_direction);
        turbin_dialog_wheelpicker = (WheelPicker) findViewById(R.id.turbin_dialog_wheelpicker);
        set_flow_confirm_btn = (Button) findViewById(R.id.set_flow_confirm_btn);
        bindEvent();
    }

    public void setIsdismiss(boolean isdismiss) {
        this.isdismiss = isdismiss;
    }

    /**
     * 流量变化数据监听器
     *
     * @param mListener
     */
    public void setmListener(OnFlowChangeDataListener mListener) {
        this.mListener = mListener;
    }

    /**
     * 绑定监听事件
     */
    private void bindEvent() {
        turbin_dialog_wheelpicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {
            }

            @Override
            public void onWheelSelected(int position) {
                // Maps the wheel position back to its string in flowList_data, which is what both
                // callbacks receive.
                selectData = flowList_data.get(position);
            }

            @Override
            public void onWheelScrollStateChanged(int state) {
                // Confirm is enabled only in scroll state 0, so a value cannot be confirmed while
                // the wheel is still moving. Each state-0 report also sends the current pick to
                // the live callback.
                if (state == 0) {
                    set_flow_confirm_btn.setEnabled(true);
                    if (mListener != null) {
                        mListener.OnFlowChangeData(type, selectData);
                    }
                } else {
                    set_flow_confirm_btn.setEnabled(false);
                }
            }
        });

        set_flow_confirm_btn.setOnClickListener(this);
    }

    /**
     * Add the timer to list
     *
     * @return
     */
    private List<String> AddData() {

        // Appends the fixed ten-entry duration list, 2s to 5m, without clearing. Every caller
        // clears flowList_data first, so the picker gets these ten entries once.
        if (flowList_data == null) {
            flowList_data = new ArrayList<String>();
        }
        flowList_data.add("2s");
        flowList_data.add("4s");
        flowList_data.add("6s");
        flowList_data.add("8s");
        flowList_data.add("10s");
        flowList_data.add("20s");
        flowList_data.add("40s");
        flowList_data.add("1m");
        flowList_data.add("2m");
        flowList_data.add("5m");

        return flowList_data;
    }

    /**
     * The argument goes straight to setImageResource, so it must be a drawable resource id.
     */
    public void setImage(int position) {
        turbin_dialog_img_direction.setImageResource(position);

    }

    public void setText(String s) {
        turbin_dialog_tv_direction.setText(s);
    }

    /**
     * 设置WheelPicker item数据
     *
     * @param type 数据类型 0-5，对应标题图片与文字的下标
     */
    public void setData(int direction, int type, int selectData1, int selectData2, int selectData3, int selectData33, int selectData4, int selectData5) {
        // type picks the title icon, the title text and the value list. selectData1 and
        // selectData2 are bare numbers matched by selectData(). selectData3, selectData33,
        // selectData4 and selectData5 are unit-suffixed values matched by selectData2().
        this.type = type;
        if (flowList_data == null) {
            flowList_data = new ArrayList<String>();
        }
        flowList_data.clear();
        turbin_dialog_img_direction.setImageResource(imags[type]);
        turbin_dialog_tv_direction.setText(strings[type]);
        switch (type) {
            case 0:
                // With direction 0, or with both values zero, the list is 1 to 10. Otherwise it
                // starts just above selectData2: for example, selectData2 of 3 gives 4 to 10.
                if (direction == 0 || (selectData1 == 0 && selectData2 == 0)) {
                    for (int i = 1; i < 11; i++) {
                        flowList_data.add("" + i);
                    }
                } else {
                    for (int i = selectData2 + 1; i < 11; i++) {
                        flowList_data.add("" + i);
                    }
                }
                turbin_dialog_wheelpicker.setData(flowList_data);
                selectData(selectData1);
                break;
            case 1:
                if (direction == 1) {
                    // Direction 1 gives fifteen entries, 2s, 4s and so on up to 30s. Direction 3
                    // uses the AddData list. Any other direction leaves the picker with its
                    // previous data.
                    for (int i = 1; i < 16; i++) {
                        flowList_data.add((2 * i) + "s");
                    }
                    turbin_dialog_wheelpicker.setData(flowList_data);
                    selectData2(selectData3);
                } else if (direction == 3) {
                    turbin_dialog_wheelpicker.setData(AddData());
                    selectData2(selectData3);
                }
                break;
            case 2:
                turbin_dialog_wheelpicker.setData(AddData());
                selectData2(selectData4);
                break;
            case 3:
                // Lists 1 up to selectData1 minus one, so a selectData1 of 6 gives 1 to 5. If
                // selectData1 is 1 or less the list is empty, and selectData() then throws on
                // get(0).
                for (int i = 1; i < selectData1; i++) {
                    flowList_data.add("" + i);
                }
                turbin_dialog_wheelpicker.setData(flowList_data);
                selectData(selectData2);
                break;
            case 4:
                turbin_dialog_wheelpicker.setData(AddData());
                selectData2(selectData33);
                break;
            case 5:
                turbin_dialog_wheelpicker.setData(AddData());
                selectData2(selectData5);
                break;
        }
    }

    /**
     * 用于设置循环喂食的数据
     *
     * @param type
     * @param selectData1
     */
    public void setFeedData(int type, int selectData1) {
        this.type = type;
        if (flowList_data == null) {
            flowList_data = new ArrayList<>();
        }
        flowList_data.clear();
        switch (type) {
            case 1:
                int minute = 0;
                // Twelve five-minute steps: 5m, 10m and so on up to 60m.
                for (int i = 0; i < 12; i++) {
                    minute = minute + 5;
                    flowList_data.add(minute + "m");
                }
                turbin_dialog_wheelpicker.setData(flowList_data);
                selectData2(selectData1);
                break;
            case 2:
                // 0 to 10 as bare numbers, which is why selectData() is used instead of
                // selectData2().
                for (int i = 0; i < 11; i++) {
                    flowList_data.add("" + i);
                }
                turbin_dialog_wheelpicker.setData(flowList_data);
                selectData(selectData1);
                break;
            case 3:
                // 1% to 90%. The one-character suffix lets selectData2 strip it, so "45%" matches
                // 45.
                for (int i = 1; i < 91; i++) {
                    flowList_data.add("" + i + "%");
                }
                turbin_dialog_wheelpicker.setData(flowList_data);
                selectData2(selectData1);
                break;
            case 4:
                int totalTime = 0;
                // Twenty-four five-minute steps, 5m to 120m.
                for (int i = 0; i < 24; i++) {
                    totalTime = totalTime + 5;
                    flowList_data.add(totalTime + "m");
                }
                turbin_dialog_wheelpicker.setData(flowList_data);
                selectData2(selectData1);
                break;
        }
    }

    /**
     * 用于设置循环喂食的数据
     *
     * @param type
     * @param selectData1
     */
    public void setGyreFeedData(int type, int selectData1) {
        this.type = type;
        if (flowList_data == null) {
            flowList_data = new ArrayList<>();
        }
        flowList_data.clear();
        switch (type) {
            case 1:
                int minute = 0;
                // Same 5m to 120m list as setFeedData type 4. ThreeGyreTurbinFeedDialog opens it
                // with type 1 and reads the confirmed value back by dropping the trailing "m".
                for (int i = 0; i < 24; i++) {
                    minute = minute + 5;
                    flowList_data.add(minute + "m");
                }
                turbin_dialog_wheelpicker.setData(flowList_data);
                selectData2(selectData1);
                break;
        }
    }

    /**
     * 设置选中item，条目为纯数字
     *
     * @param selectData1 选中数值
     */
    private void selectData(int selectData1) {
        // Resetting to position 0 first leaves the first entry selected when nothing equals
        // selectData1. Every entry must parse as an int, or parseInt throws NumberFormatException.
        turbin_dialog_wheelpicker.setSelectedItemPosition(0);
        selectData = flowList_data.get(turbin_dialog_wheelpicker.getCurrentItemPosition());
        for (int i = 0; i < flowList_data.size(); i++) {
            if (selectData1 == Integer.parseInt(flowList_data.get(i))) {
                selectData = flowList_data.get(i);
                turbin_dialog_wheelpicker.setSelectedItemPosition(i);
                break;
            }
        }
    }

    /**
     * 设置选中item，条目为数字加一位单位
     *
     * @param selectData1 选中数值
     */
    private void selectData2(int selectData1) {
        turbin_dialog_wheelpicker.setSelectedItemPosition(0);
        selectData = flowList_data.get(turbin_dialog_wheelpicker.getCurrentItemPosition());
        for (int i = 0; i < flowList_data.size(); i++) {
            // Drops the last character, so "20s" becomes 20 and "1m" becomes 1. The scan stops at
            // the first match, so in the AddData list a value of 2 selects "2s" before "2m".
            if (selectData1 == Integer.parseInt(flowList_data.get(i).substring(0, flowList_data.get(i).length() - 1))) {
                LogUtil.e(TAG, "flowList_data.get(i)====" + flowList_data.get(i));
                selectData = flowList_data.get(i);
                turbin_dialog_wheelpicker.setSelectedItemPosition(i);
                break;
            }
        }
    }


    public void setTitleHide() {
        turbin_dialog_img_direction.setVisibility(View.GONE);
        turbin_dialog_tv_direction.setVisibility(View.GONE);
    }

    /**
     * Set feeding level data [OFF, 1-10]
     */
    public void setEggData(int type, int selectData1) {
        this.type = type;
        if (flowList_data == null) {
            flowList_data = new ArrayList<String>();
        }
        flowList_data.clear();
        // The locale language decides the label word order, and selectData3 uses the same value to
        // parse the labels back.
        String language = mContext.getResources().getConfiguration().locale.getLanguage();
        for (int i = 0; i < 11; i++) {
            // Entry 0 is "OFF", so each list position equals its level, 0 to 10.
            if (i == 0) {
                flowList_data.add("OFF");
            } else {
                if (language.endsWith("zh")) {
                    flowList_data.add(i + " " + CommonUtil.getString(R.string.Level));
                } else {
                    flowList_data.add(CommonUtil.getString(R.string.Level) + " " + i);
                }
            }
        }
        turbin_dialog_wheelpicker.setData(flowList_data);
        selectData3(selectData1, language);
    }

    /**
     * 设置选中item，条目为档位
     *
     * @param selectData1 选中档位
     */
    private void selectData3(int selectData1, String language) {
        turbin_dialog_wheelpicker.setSelectedItemPosition(0);
        selectData = flowList_data.get(turbin_dialog_wheelpicker.getCurrentItemPosition());
        for (int i = 0; i < flowList_data.size(); i++) {
            String language_second = "";
            if (language.endsWith("zh")) {
                // Chinese labels put the number first, so the last two characters are dropped.
                // Other labels put it last, after the final space. Entry 0 ("OFF") is matched by
                // index alone and never parsed.
                language_second = flowList_data.get(i).substring(0, flowList_data.get(i).length() - 2);
            } else {
                language_second = flowList_data.get(i).substring(flowList_data.get(i).lastIndexOf(' ') + 1);
            }
            if (i == 0 && i == selectData1) {
                selectData = flowList_data.get(i);
                turbin_dialog_wheelpicker.setSelectedItemPosition(i);
                break;
            } else if (i != 0 && selectData1 == Integer.parseInt(language_second)) {
                selectData = flowList_data.get(i);
                turbin_dialog_wheelpicker.setSelectedItemPosition(i);
                break;
            }
        }
    }

    @Override
    public View getPopupView() {
        return getDialogViewById(R.layout.turbin_choic_dialog);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Sends whatever selectData last held, from a helper or a wheel selection. The dialog
            // closes only when isdismiss is true, which is the default.
            case R.id.set_flow_confirm_btn:
                if (mListener != null) {
                    mListener.OnFlowConfirmChangeData(type, selectData);
                }
                if (isdismiss) {
                    dismiss();
                }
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
     * 用于监听WheelPicker数据变化的接口
     */
    public interface OnFlowChangeDataListener {
        // 滚动停止时回调
        void OnFlowChangeData(int type, String data);

        /**
         * Fires only from the confirm button, whereas OnFlowChangeData fires on every
         * scroll-state-0 report.
         */
        void OnFlowConfirmChangeData(int type, String data);//只有在点击Confirm的时候才会回调
    }
}
