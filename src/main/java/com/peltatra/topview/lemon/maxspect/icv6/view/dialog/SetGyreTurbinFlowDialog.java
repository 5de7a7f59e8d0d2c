/*
 * Shows one wheel of labels with a direction image and a caption, and reports the label the user
 * picks through OnGyreFlowChangeDataListener. A caller first loads the wheel with setGyreData,
 * which picks a list from the parameter type and the A and B modes, or with setGyreFeedData, which
 * always loads the -100% to +100% list. Both setters clear the shared flowList_data, let one
 * builder append into it, hand that same list to the wheel and preselect the caller's label. Each
 * time the wheel stops, the listener gets the current label; the confirm button sends it again as
 * final and, unless setIsdismiss(false) was called, closes the dialog.
 */
package com.peltatra.topview.lemon.maxspect.icv6.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.view.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义弹窗(Turbin)：
 * 支持自定义数据选择
 */
public class SetGyreTurbinFlowDialog extends BaseAlertDialog implements View.OnClickListener {
    private static final String TAG = "SetGyreTurbinFlowDialog";

    /**
     * Both arrays are indexed by type 0 to 5 in setGyreData, in the order given in that method's
     * comment, so the image and the caption always match the chosen parameter.
     */
    private final int imags[] = {R.mipmap.to_up, R.mipmap.to_right_up, R.mipmap.to_right, R.mipmap.to_down, R.mipmap.to_right_down, R.mipmap.right_speech};
    private final int strings[] = {R.string.Maximum_Flow, R.string.Ramp_Up_Time, R.string.Maximum_Flow_Time, R.string.Minimum_Flow, R.string.Wind_Down_Time,R.string.Minimum_Flow_Time};

    /**
     * May stay null; both callbacks are then skipped.
     */
    private OnGyreFlowChangeDataListener mListener;
    /**
     * Created by the first setter call and reused afterwards. The wheel is given this same list,
     * so onWheelSelected can index it by wheel position.
     */
    private List<String> flowList_data;
    /**
     * Label last picked: the match selectData finds, else the label the wheel shows, or the
     * wheel's selection. It goes to the listener as is.
     */
    private String selectData;
    private int pos;
    /**
     * The last type given: 0 to 5 from setGyreData, or 1 for A and 2 for B from setGyreFeedData.
     * It goes to the listener unchanged, so its meaning depends on which setter ran last.
     */
    private int type;
    /**
     * Set only by setGyreData; setGyreFeedData keeps whatever value is here, 0 if setGyreData
     * never ran.
     */
    private int AOrB = 0;
    /**
     * True by default, so confirm closes the dialog unless setIsdismiss(false) is called.
     */
    private boolean isdismiss = true;
    /**
     * 方向图片
     */
    private final ImageView turbin_dialog_img_direction;
    /**
     * 方向文字
     */
    private final TextView turbin_dialog_tv_direction;
    /**
     * 流量数据滑轮
     *
     * @see WheelPicker
     */
    private final WheelPicker turbin_dialog_wheelpicker;
    /**
     * 确定
     */
    private final Button set_flow_confirm_btn;

    public SetGyreTurbinFlowDialog(Context context) {
        super(context);
        turbin_dialog_img_direction = (ImageView) findViewById(R.id.turbin_dialog_img_direction);
        turbin_dialog_tv_direction = (TextView) findViewById(R.id.turbin_dialog_tv_direction);
        turbin_dialog_wheelpicker = (WheelPicker) findViewById(R.id.turbin_dialog_wheelpicker);
        set_flow_confirm_btn = (Button) findViewById(R.id.set_flow_confirm_btn);
        // Runs after the views are found, because it attaches listeners to the wheel and the
        // confirm button.
        bindEvent();
    }

    //此dialog是否在点击时dismiss
    public void setIsdismiss(boolean isdismiss) {
        this.isdismiss = isdismiss;
    }

    public void setmListener(OnGyreFlowChangeDataListener mListener) {
        this.mListener = mListener;
    }

    private void bindEvent() {
        set_flow_confirm_btn.setOnClickListener(this);
        turbin_dialog_wheelpicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {
            }

            @Override
            public void onWheelSelected(int position) {
                // Only records the pending label; the listener is told later, once scrolling
                // stops.
                selectData = flowList_data.get(position);
            }

            @Override
            public void onWheelScrollStateChanged(int state) {
                // State 0 enables confirm and reports the last selected label; any other state
                // disables confirm, so a press cannot land while the wheel is still moving.
                if (state == 0) {
                    set_flow_confirm_btn.setEnabled(true);
                    if (mListener != null)
                        mListener.OnFlowChangeData(AOrB, type, selectData);
                } else {
                    set_flow_confirm_btn.setEnabled(false);
                }
            }
        });
    }

    /**
     * 设置图片
     *
     * @param resId
     */
    public void setImage(int resId) {
        turbin_dialog_img_direction.setImageResource(resId);
    }

    /**
     * 设置显示文字
     *
     * @param s
     */
    public void setText(String s) {
        turbin_dialog_tv_direction.setText(s);
    }

    /**
     * 设置数据,并选择默认项目；
     * <p>
     * type:
     * 0:Maximum Flow
     * 1:Ramp-up Time
     * 2:Maximum Flow Time
     * 3:Minimum Flow
     * 4:Wind-down Time
     * 5:Minimum Flow Time
     */
    public void setGyreData(int AOrB, int A, int B, int type, String s) {
        this.AOrB = AOrB;
        this.type = type;

        if (flowList_data == null) {
            flowList_data = new ArrayList<>();
        }
        // The builders append, so the list is emptied first; without this, the new labels would
        // follow the old ones on the wheel.
        flowList_data.clear();
        // type must be 0 to 5, because it indexes both arrays before any list is built.
        turbin_dialog_img_direction.setImageResource(imags[type]);
        turbin_dialog_tv_direction.setText(strings[type]);

        // Type 0 picks between the full percent list and the list without -10%, 0% and +10% by the
        // active side's mode: modes 1, 2 and 4 take the shorter list, 0 and 3 the full one. A mode
        // outside the listed cases makes no setData call and leaves flowList_data empty.
        switch (type) {
            case 0:
                if (AOrB == 0) {
                    switch (A) {
                        case 0:
                            turbin_dialog_wheelpicker.setData(setZero_Ten());
                            break;
                        case 1:
                            turbin_dialog_wheelpicker.setData(setTwo_Ten());
                            break;
                        case 2:
                            turbin_dialog_wheelpicker.setData(setTwo_Ten());
                            break;
                        case 3:
                            turbin_dialog_wheelpicker.setData(setZero_Ten());
                            break;
                        case 4:
                            turbin_dialog_wheelpicker.setData(setTwo_Ten());
                            break;
                    }
                } else {
                    switch (B) {
                        case 0:
                            turbin_dialog_wheelpicker.setData(setZero_Ten());
                            break;
                        case 1:
                            turbin_dialog_wheelpicker.setData(setTwo_Ten());
                            break;
                        case 2:
                            turbin_dialog_wheelpicker.setData(setTwo_Ten());
                            break;
                        case 3:
                            turbin_dialog_wheelpicker.setData(setZero_Ten());
                            break;
                        case 4:
                            turbin_dialog_wheelpicker.setData(setTwo_Ten());
                            break;
                        // For B, modes 5 to 8 follow A's mode: with A at 2 and B at 6, the shorter
                        // 18-label list is used.
                        case 5:

                            if (A == 1 || A == 2 || A == 4) {
                                turbin_dialog_wheelpicker.setData(setTwo_Ten());
                            } else {
                                turbin_dialog_wheelpicker.setData(setZero_Ten());
                            }

                            break;
                        case 6:

                            if (A == 1 || A == 2 || A == 4) {
                                turbin_dialog_wheelpicker.setData(setTwo_Ten());
                            } else {
                                turbin_dialog_wheelpicker.setData(setZero_Ten());
                            }

                            break;
                        case 7:

                            if (A == 1 || A == 2 || A == 4) {
                                turbin_dialog_wheelpicker.setData(setTwo_Ten());
                            } else {
                                turbin_dialog_wheelpicker.setData(setZero_Ten());
                            }

                            break;
                        case 8:

                            if (A == 1 || A == 2 || A == 4) {
                                turbin_dialog_wheelpicker.setData(setTwo_Ten());
                            } else {
                                turbin_dialog_wheelpicker.setData(setZero_Ten());
                            }

                            break;
                    }
                }
                // Preselection runs once, after whichever list was chosen.
                selectData(s);
                break;
            // Ramp-up and wind-down times, types 1 and 4, share the 2s to 1m list.
            case 1:
                turbin_dialog_wheelpicker.setData(setRiseData());
                selectData(s);
                break;
            // Maximum flow time uses the short 0.4s to 10s list when the active side's mode is 1
            // or 2, and the 2s to 8h list otherwise.
            case 2:
                if (AOrB == 0) {
                    switch (A) {
                        case 1:
                            turbin_dialog_wheelpicker.setData(setHighFour_TenData());
                            selectData(s);
                            break;
                        case 2:
                            turbin_dialog_wheelpicker.setData(setHighFour_TenData());
                            selectData(s);
                            break;
                        default:
                            turbin_dialog_wheelpicker.setData(setHighTwo_EightData());
                            selectData(s);
                    }
                } else {
                    switch (B) {
                        case 1:
                            turbin_dialog_wheelpicker.setData(setHighFour_TenData());
                            selectData(s);
                            break;
                        case 2:
                            turbin_dialog_wheelpicker.setData(setHighFour_TenData());
                            selectData(s);
                            break;
                        default:
                            turbin_dialog_wheelpicker.setData(setHighTwo_EightData());
                            selectData(s);
                    }
                }

                break;
            // Minimum flow always uses the full percent list, whatever the modes.
            case 3:
                turbin_dialog_wheelpicker.setData(setZero_Ten());
                selectData(s);
                break;
            case 4:
                turbin_dialog_wheelpicker.setData(setRiseData());
                selectData(s);
                break;
            case 5:
                turbin_dialog_wheelpicker.setData(setHighTwo_EightData());
                selectData(s);
                break;
        }

    }

    /**
     * 选取当前项目
     *
     * @param s
     */
    private void selectData(String s) {
        // No break, so the last equal label wins. If s matches nothing, the wheel position keeps
        // its earlier value and selectData is the label shown there. s must not be null.
        selectData = null;
        // Example: setGyreFeedData with "+30%" loads the full list, matches at index 13 and moves
        // the wheel there.
        for (int i = 0; i < flowList_data.size(); i++) {
            if (s.equals(flowList_data.get(i))) {
                selectData = flowList_data.get(i);
                turbin_dialog_wheelpicker.setSelectedItemPosition(i);
            }

        }
        // The size check keeps a stale position from a longer list out of range: after the
        // 21-label percent list at position 15, a 12-label time list with no match leaves
        // selectData null.
        if (selectData == null && turbin_dialog_wheelpicker.getCurrentItemPosition() < flowList_data.size()) {
            selectData = flowList_data.get(turbin_dialog_wheelpicker.getCurrentItemPosition());
        }
    }

    /**
     * 设置A/B的初始化数据
     *
     * @param type 1-------A ，2---------B
     * @param s    ：初始化选择
     */
    public void setGyreFeedData(int type, String s) {

        // Only type changes here; AOrB keeps its earlier value, so listeners must tell A from B by
        // type, 1 or 2.
        this.type = type;

        if (flowList_data == null) {
            flowList_data = new ArrayList<>();
        }
        // Cleared for the same reason as in setGyreData, because setZero_Ten appends.
        flowList_data.clear();
        // The feed buttons always get the full 21-label list, so every value setInitData can
        // format, including "0%", can be matched.
        turbin_dialog_wheelpicker.setData(setZero_Ten());
        selectData(s);
    }

    /**
     * -100%--------+100%
     *
     * @return
     */
    private List<String> setZero_Ten() {
        // Appends 21 labels in steps of 10 and returns the shared list itself; "0%" sits at index
        // 10 and "+30%" at 13.
        flowList_data.add("-100%");
        flowList_data.add("-90%");
        flowList_data.add("-80%");
        flowList_data.add("-70%");
        flowList_data.add("-60%");
        flowList_data.add("-50%");
        flowList_data.add("-40%");
        flowList_data.add("-30%");
        flowList_data.add("-20%");
        flowList_data.add("-10%");
        flowList_data.add("0%");
        flowList_data.add("+10%");
        flowList_data.add("+20%");
        flowList_data.add("+30%");
        flowList_data.add("+40%");
        flowList_data.add("+50%");
        flowList_data.add("+60%");
        flowList_data.add("+70%");
        flowList_data.add("+80%");
        flowList_data.add("+90%");
        flowList_data.add("+100%");
        return flowList_data;
    }

    /**
     * -100%-----+100%，不含-10%、0%、+10%
     *
     * @return
     */
    private List<String> setTwo_Ten() {
        // Appends 18 labels, skipping -10%, 0% and +10%, so "+20%" follows "-20%" at index 9.
        flowList_data.add("-100%");
        flowList_data.add("-90%");
        flowList_data.add("-80%");
        flowList_data.add("-70%");
        flowList_data.add("-60%");
        flowList_data.add("-50%");
        flowList_data.add("-40%");
        flowList_data.add("-30%");
        flowList_data.add("-20%");
        flowList_data.add("+20%");
        flowList_data.add("+30%");
        flowList_data.add("+40%");
        flowList_data.add("+50%");
        flowList_data.add("+60%");
        flowList_data.add("+70%");
        flowList_data.add("+80%");
        flowList_data.add("+90%");
        flowList_data.add("+100%");
        return flowList_data;
    }

    /**
     * 2s-----1min
     *
     * @return
     */
    private List<String> setRiseData() {
        // Appends 10 time labels, from 2s to 1m; setHighTwo_EightData starts with the same ten.
        flowList_data.add("2s");
        flowList_data.add("4s");
        flowList_data.add("6s");
        flowList_data.add("8s");
        flowList_data.add("10s");
        flowList_data.add("15s");
        flowList_data.add("20s");
        flowList_data.add("30s");
        flowList_data.add("40s");
        flowList_data.add("1m");

        return flowList_data;
    }

    /**
     * 2s-----8h
     *
     * @return
     */
    private List<String> setHighTwo_EightData() {
        // Appends 17 labels: the ten of setRiseData followed by 2m up to 8h.
        flowList_data.add("2s");
        flowList_data.add("4s");
        flowList_data.add("6s");
        flowList_data.add("8s");
        flowList_data.add("10s");
        flowList_data.add("15s");
        flowList_data.add("20s");
        flowList_data.add("30s");
        flowList_data.add("40s");
        flowList_data.add("1m");
        flowList_data.add("2m");
        flowList_data.add("5m");
        flowList_data.add("10m");
        flowList_data.add("30m");
        flowList_data.add("1h");
        flowList_data.add("4h");
        flowList_data.add("8h");
        return flowList_data;
    }

    /**
     * 0.4s-----10s
     *
     * @return
     */
    private List<String> setHighFour_TenData() {
        // Appends 12 labels from 0.4s to 10s; "2s" and "4s" also appear in the other time lists,
        // so such a label can still match when the list changes.
        flowList_data.add("0.4s");
        flowList_data.add("0.5s");
        flowList_data.add("0.6s");
        flowList_data.add("0.7s");
        flowList_data.add("0.8s");
        flowList_data.add("0.9s");
        flowList_data.add("1s");
        flowList_data.add("1.5s");
        flowList_data.add("2s");
        flowList_data.add("4s");
        flowList_data.add("6s");
        flowList_data.add("10s");
        return flowList_data;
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.set_flow_confirm_btn:

                // Reports selectData even if the wheel was never moved. It is null only if the
                // list is empty.
                if (mListener != null)
                    mListener.OnFlowConfirmChangeData(AOrB, type, selectData);
                // With isdismiss false, the dialog stays open after confirm, so the user can
                // confirm again.
                if (isdismiss)
                    this.dismiss();
                break;
        }
    }

    @Override
    public boolean getCancelable() {
        return false;
    }

    @Override
    public boolean chooseStyle() {
        return false;
    }


    /**
     * Both callbacks receive AOrB, type and the label. OnFlowChangeData fires each time the wheel
     * stops, which can happen several times while the dialog is open once.
     */
    public interface OnGyreFlowChangeDataListener {
        /**
         * @param AOrB     0:A；1:B
         * @param type     0:Maximum Flow；1:Ramp-up Time；2:Maximum Flow Time；3:Minimum Flow；4:Wind-down Time；5:Minimum Flow Time；
         * @param graphSet 所选|所要设置的参数；
         */
        void OnFlowChangeData(int AOrB, int type, String graphSet);

        /**
         * Fired once per confirm press, with the label current at that moment.
         */
        void OnFlowConfirmChangeData(int AOrB, int type, String graphSet);
    }
}
