/*
 * Shows a wheel-picker dialog for choosing one value of one of six settings, picked by type, for
 * one of two sides, picked by AOrB. A caller fills it through setGyreData or setGyreFeedData. Each
 * clears the shared flowList_data, refills it with that setting's option labels and points the
 * wheel at the label passed in. While the user scrolls, onWheelSelected tracks the label under the
 * wheel, and each stop re-enables the confirm button and sends a live update to the listener.
 * Confirm sends the final label with AOrB and type, then closes the dialog unless
 * setIsdismiss(false) was called.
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

public  class SetThreeGyreTurbinFlowDialog extends BaseAlertDialog implements View.OnClickListener {

    private static final String TAG = "SetThreeGyreTurbinFlowDialog";
    /**
     * Icons indexed by type 0 to 5, in the same order as strings. setGyreData reads both as
     * imags[type] and strings[type], so a type outside 0 to 5 throws
     * ArrayIndexOutOfBoundsException.
     */
    private final int[] imags={R.mipmap.to_up,R.mipmap.to_right_up,R.mipmap.to_right,
            R.mipmap.to_down,R.mipmap.to_right_down,R.mipmap.right_speech};
    private final int[] strings={R.string.Maximum_Flow,R.string.Ramp_Up_Time,R.string.Maximum_Flow_Time
                ,R.string.Minimum_Flow,R.string.Wind_Down_Time,R.string.Minimum_Flow_Time};

    /**
     * Labels the wheel currently shows. The builders below append to this list and return it, so
     * each caller clears it first. selectData and onWheelSelected read labels from it by wheel
     * position. It stays null until setGyreData or setGyreFeedData runs.
     */
    private List<String> flowList_data;

    /**
     * Java runs these initializers after super(context) returns and before the constructor body,
     * so bindEvent already finds them assigned.
     */
    private final ImageView turbin_dialog_img_direction = findViewById(R.id.turbin_dialog_img_direction);
    private final TextView turbin_dialog_tv_direction = findViewById(R.id.turbin_dialog_tv_direction);
    private final WheelPicker turbin_dialog_wheelpicker = findViewById(R.id.turbin_dialog_wheelpicker);
    private final Button set_flow_confirm_btn = findViewById(R.id.set_flow_confirm_btn);

    /**
     * Label reported to both listener callbacks. selectData resets it and onWheelSelected updates
     * it.
     */
    private String selectData = null;
    private int pos;
    private int type;
    /**
     * Side index passed back to the listener. With 0, setGyreData reads a; with any other value it
     * reads b. setGyreFeedData leaves it unchanged.
     */
    private int AOrB = 0;
    /**
     * When false, confirming only notifies the listener and the dialog stays open.
     */
    private boolean isdismiss  = true;
    public void setIsdismiss(boolean isdismiss) {
        this.isdismiss = isdismiss;
    }

    @Override
    public boolean chooseStyle() {
        return false;
    }

    @Override
    public boolean getCancelable() {
        return false;
    }

    public SetThreeGyreTurbinFlowDialog(Context context) {
        super(context);
        // Listeners are attached once here; the option lists come later from setGyreData or
        // setGyreFeedData.
        bindEvent();
    }

    private OnGyreFlowChangeDataListener mListener;

    public void setmListener(OnGyreFlowChangeDataListener mListener) {
        this.mListener = mListener;
    }

    public interface OnGyreFlowChangeDataListener{
        void OnFlowChangeData(int AOrB,int type,String data);
        void OnFlowConfirmChangeData(int AOrB,int type,String data);
     }

     private void bindEvent() {
         set_flow_confirm_btn.setOnClickListener(this);
         turbin_dialog_wheelpicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
             @Override
             public void onWheelSelected(int position) {
                 // Turns the wheel position into the label at that index of flowList_data, so the
                 // list must hold the same entries the wheel was given.
                 selectData = flowList_data.get(position);
             }

             @Override
             public void onWheelScrollStateChanged(int state) {
                 // The confirm button is only usable while the wheel is idle
                 if (state == 0) {
                     set_flow_confirm_btn.setEnabled(true);
                     if (mListener != null) {
                         // Fires on every stop of scrolling, even if the value did not change, and
                         // before confirm is pressed.
                         mListener.OnFlowChangeData(AOrB,type, selectData);
                     }
                 } else {
                     set_flow_confirm_btn.setEnabled(false);
                 }
             }

             @Override
             public void onWheelScrolled(int offset) {

             }
         });

     }

     public void setImage(int res){
         turbin_dialog_img_direction.setImageResource(res);
     }

    public void setText(String string){
        turbin_dialog_tv_direction.setText(string);
    }

     /**
      * Rebuilds the wheel for one setting. Example: AOrB 1, type 0, b 7, a 2 takes the b == 7
      * branch, where a 2 picks setTwo_Ten. That list has 18 labels without -10%, 0% and +10%, so a
      * passed label of 0% finds no match and selectData falls back to the wheel's current entry.
      */
     public void setGyreData(int AOrB, int a, int b, int type, String seletedata){
        this.AOrB = AOrB;
        this.type = type;

        if (flowList_data == null) flowList_data=new ArrayList<>();
        // Needed because every list builder appends; without it the new labels would follow the
        // old ones.
        flowList_data.clear();
         turbin_dialog_img_direction.setImageResource(imags[type]);
         turbin_dialog_tv_direction.setText(strings[type]);
         switch (type) {
             case 0:
                 // Side 0 picks the maximum flow list from a alone. An a of 1, 2 or 4 gives the
                 // list without the middle steps; 0 or 3 gives the full -100% to +100% list in
                 // steps of 10 (21 labels).
                 if (AOrB == 0) {
                     if (a == 0) {
                         turbin_dialog_wheelpicker.setData(setZero_Ten());
                     } else if (a == 1) {
                         turbin_dialog_wheelpicker.setData(setTwo_Ten());
                     } else if (a == 2) {
                         turbin_dialog_wheelpicker.setData(setTwo_Ten());
                     } else if (a == 3) {
                         turbin_dialog_wheelpicker.setData(setZero_Ten());
                     } else if (a == 4) {
                         turbin_dialog_wheelpicker.setData(setTwo_Ten());
                     }
                 } else {
                     // Other sides use b the same way. For b 6 to 9 the choice falls back to a,
                     // with the same 1, 2 or 4 rule.
                     if (b == 0) {
                         turbin_dialog_wheelpicker.setData(setZero_Ten());
                     } else if (b == 1) {
                         turbin_dialog_wheelpicker.setData(setTwo_Ten());
                     } else if (b == 2) {
                         turbin_dialog_wheelpicker.setData(setTwo_Ten());
                     } else if (b == 3) {
                         turbin_dialog_wheelpicker.setData(setZero_Ten());
                     } else if (b == 4) {
                         turbin_dialog_wheelpicker.setData(setTwo_Ten());
                     } else if (b == 6) {
                         if (a == 1 || a == 2 || a == 4) {
                             turbin_dialog_wheelpicker.setData(setTwo_Ten());
                         } else {
                             turbin_dialog_wheelpicker.setData(setZero_Ten());
                         }
                     } else if (b == 7) {
                         if (a == 1 || a == 2 || a == 4) {
                             turbin_dialog_wheelpicker.setData(setTwo_Ten());
                         } else {
                             turbin_dialog_wheelpicker.setData(setZero_Ten());
                         }
                     } else if (b == 8) {
                         if (a == 1 || a == 2 || a == 4) {
                             turbin_dialog_wheelpicker.setData(setTwo_Ten());
                         } else {
                             turbin_dialog_wheelpicker.setData(setZero_Ten());
                         }
                     } else if (b == 9) {
                         if (a == 1 || a == 2 || a == 4) {
                             turbin_dialog_wheelpicker.setData(setTwo_Ten());
                         } else {
                             turbin_dialog_wheelpicker.setData(setZero_Ten());
                         }
                     }
                 }
                 // If a or b matches none of the branches, no setData call is made and the cleared
                 // list stays empty, so selectData keeps the passed label.
                 selectData(seletedata);
                 break;
             case 1:
                 // Types 1 and 4 share the same 10 labels, from 2s to 1m.
                 turbin_dialog_wheelpicker.setData(setRiseData());
                selectData(seletedata);
                 break;
             case 2:
                 if (AOrB == 0) {
                     // With a of 1 or 2, side 0 gets the 12 short times from 0.4s to 10s; any
                     // other value gets the 17 times from 2s to 8h. Other sides apply the same
                     // test to b.
                     if (a == 2 || a == 1){
                         turbin_dialog_wheelpicker.setData(setHighFour_TenData());
                        selectData(seletedata);
                     } else{
                         turbin_dialog_wheelpicker.setData(setHighTwo_EightData());
                        selectData(seletedata);
                     }
                 } else {
                     if (b == 2 || b == 1){
                         turbin_dialog_wheelpicker.setData(setHighFour_TenData());
                        selectData(seletedata);
                     } else{
                         turbin_dialog_wheelpicker.setData(setHighTwo_EightData());
                        selectData(seletedata);
                     }
                 }
                 break;
             case 3:
                 turbin_dialog_wheelpicker.setData(setZero_Ten());
                selectData(seletedata);
                 break;
             case 4:
                 turbin_dialog_wheelpicker.setData(setRiseData());
                selectData(seletedata);
                 break;
             case 5:
                 turbin_dialog_wheelpicker.setData(setHighTwo_EightData());
                selectData(seletedata);
                 break;
         }
     }

     /**
      * Points the wheel at the first label equal to seletedata and stores it; duplicates after the
      * first are never chosen. equals is called on seletedata, so it must not be null when the
      * list has entries.
      */
     private void selectData(String seletedata) {
         selectData = null;
         for (int i = 0; i < flowList_data.size(); i++) {
             if (seletedata.equals(flowList_data.get(i))) {
                 selectData = flowList_data.get(i);
                 turbin_dialog_wheelpicker.setSelectedItemPosition(i);
                 break;
             }
         }
         // When no entry matched, the label the wheel shows is used (the passed label only if the
         // list is empty). A value from an earlier selection is not kept.
         if (selectData == null) {
             selectData = flowList_data.isEmpty() ? seletedata : flowList_data.get(turbin_dialog_wheelpicker.getCurrentItemPosition());
         }
     }

     /**
      * Always offers the full 21-label -100% to +100% list, whatever type is. It does not change
      * the icon, title or AOrB, so these keep the values from the last setGyreData call.
      */
     public void setGyreFeedData(int type ,String seletedata){
         this.type = type;
         if (flowList_data == null) flowList_data=new ArrayList<>();
         flowList_data.clear();
         turbin_dialog_wheelpicker.setData(setZero_Ten());
         selectData(seletedata);
     }

    @Override
    public View getPopupView() {
        return getDialogViewById(R.layout.turbin_choic_dialog);
    }

    /**
     * Appends rather than replaces, so flowList_data must be non-null and cleared first. The same
     * holds for each builder below, and each returns the shared list itself.
     */
    private List<String> setZero_Ten(){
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
     * Same range as setZero_Ten minus -10%, 0% and +10%, giving 18 labels; the steps jump from
     * -20% straight to +20%.
     */
    private List<String> setTwo_Ten(){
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

    private List<String> setRiseData(){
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
     * 17 labels: the ten ramp times up to 1m, then minutes and hours up to 8h.
     */
    private List<String> setHighTwo_EightData(){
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
     * Twelve labels, finer below one second, used for type 2 when the side's value is 1 or 2.
     */
    private List<String> setHighFour_TenData(){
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
    public void show() {
        super.show();
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button has this dialog as its click listener, set in bindEvent.
        switch (v.getId()) {
            case R.id.set_flow_confirm_btn:
                if (mListener != null) {
                    // Sends selectData as tracked so far. The button is disabled while the wheel
                    // scrolls, so this is normally the label at the last idle position.
                    mListener.OnFlowConfirmChangeData(AOrB, type, selectData);
                }
                // Dismissal comes after the callback, so the listener runs while the dialog is
                // still showing.
                if (isdismiss){
                    dismiss();
                }
                break;
         }
    }
}
