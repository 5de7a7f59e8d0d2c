/*
 * Edits the wave-mode settings of one pump, A or B, inside a TimeDotBean and shows each setting as
 * a formatted label. setData picks the pump and pattern and decides which of the six setting
 * buttons are enabled. For those rows it either writes fixed defaults into the bean or formats the
 * bean's stored values through the dispose helpers. An enabled button opens
 * SetGyreTurbinFlowDialog at a position from 0 to 5, and that dialog's confirm callback writes the
 * chosen text to the label and parses it back into the bean. The mode button opens
 * SetGyreTurbinPatternDialog, whose callback stores the new patterns and runs setData again with
 * defaults, and the confirm button hands the bean to OnChangeGyreAutoModelListener; setData must
 * run before any button is used, because every callback reads the tdb field it sets.
 */
package com.peltatra.topview.lemon.maxspect.icv6.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.TimeDotBean;
import com.peltatra.topview.lemon.maxspect.icv6.util.DataDecodeUtil;

/**
 * The dialog is its own click listener, so every wired button, including the six setting buttons,
 * the mode button and confirm, goes through onClick, which switches on the view id.
 */
public class SetGyreAutoTurbinPatternDialog extends BaseAlertDialog implements View.OnClickListener{
    /**
     * AOrB 0代表A泵 1代表B泵
     */
    private int AOrB = -1;
    /**
     * Receives the pump, the edited bean and both patterns when confirm is pressed; it may stay
     * null, and confirm then only closes the dialog.
     */
    private OnChangeGyreAutoModelListener Listener;

    /**
     * Time in milliseconds at which a setting dialog was last opened. All six setting buttons
     * share it, so a tap on any of them soon after another is dropped.
     */
    private long currentTime;
    /**
     * Debounce window in milliseconds: with 1000, taps at 0 ms and 800 ms open one dialog, and a
     * tap at 1200 ms opens a second.
     */
    private int duration=1000;
    /**
     * Pump A's pattern index, 0 to 8 in the order of the icon and title arrays; set by setData and
     * by the pattern dialog callback, and passed to both child dialogs.
     */
    private int currentPatternA;
    /**
     * Pump B's pattern index; values 5 and above are linked modes whose picture and rows depend on
     * pump A's pattern as well.
     */
    private int currentPatternB;
    /**
     * The bean being edited, held by reference: setData defaults and the flow confirm callback
     * change it in place, and this same object goes to the listener on confirm. It is null until
     * setData runs.
     */
    private TimeDotBean tdb;

    /**
     * 下面的数组是图标
     */
    private int[] patternLogTopA = {R.mipmap.constant_mode_blue_arrows, R.mipmap.pulsing_mode_blue_arrows,
            R.mipmap.gradual_mode_blue_arrows, R.mipmap.alternating_mode_blue_arrows, R.mipmap.random_mode_blue_arrows,
            R.mipmap.sync_mode_blue_arrows, R.mipmap.anti_mode_blue_arrows,
            R.mipmap.delay_mode_blue_arrows, R.mipmap.reversed_delay_mode_blue_arrows};

    /**
     * Pump B's arrow icons in the same nine-pattern order as patternLogTopA and patternStr, so one
     * index gives a matching icon and title.
     */
    private int[] patternLogTopB = {R.mipmap.constant_mode_cambridge_blue_arrows,
            R.mipmap.pulsing_mode_cambridge_blue_arrows, R.mipmap.gradual_mode_cambridge_blue_arrows,
            R.mipmap.alternating_mode_cambridge_blue_arrows, R.mipmap.random_mode_cambridge_blue_arrows,
            R.mipmap.sync_mode_cambridge_blue_arrows, R.mipmap.anti_mode_cambridge_blue_arrows,
            R.mipmap.delay_mode_cambridge_blue_arrows, R.mipmap.reversed_delay_mode_cambridge_blue_arrows};

    /**
     * Icons for the mode-select button, indexed by the same pattern number as the title in
     * patternStr.
     */
    private int[] patternLogDowe = {R.mipmap.speech1, R.mipmap.speech2, R.mipmap.gyre_gradual1,
            R.mipmap.gyre_alternating1, R.mipmap.gyre_turbine_random1,
            R.mipmap.gyre_sync_image1, R.mipmap.gyre_anti1, R.mipmap.gyre_delay1, R.mipmap.gyre_reversed_delay1};

    /**
     * Mode titles for patterns 0 to 8; setData indexes it with pump A's pattern for A and with
     * getPumpPatternB() for B.
     */
    private int[] patternStr = {R.string.Constant_Speed_Mode, R.string.Pulsing_Mode, R.string.Gradual_Pulsing_Mode,
            R.string.Alternating_Gyre_Mode, R.string.Random_Mode, R.string.Synchronized,
            R.string.Anti_Synchronized, R.string.Timed_Delay, R.string.Reversed_Timed_Delay};
    /**
     * 下面的数组是图片列表
     */
    private int[] normalImg={
            R.mipmap.constant_speed_mode,
            R.mipmap.pulsing_mode,
            R.mipmap.gradual_pulsing_mode,
            R.mipmap.positive_negative_mode,
            R.mipmap.gyre_random_mode};
    /**
     * Pictures for pump B patterns 5, 6 and 7 while pump A is in pattern 1; the index is B's
     * pattern minus 5, so pattern 6 shows pulsingImg[1].
     */
    private int[] pulsingImg={
            R.mipmap.pulsing_synchronized,
            R.mipmap.pulsing_anti,
            R.mipmap.pulsing_delay};
    /**
     * Four pictures for pump B patterns 5 to 8 while pump A is in pattern 2; B pattern 8 shows
     * gradualImg[3].
     */
    private int[] gradualImg={
            R.mipmap.gradual_synchronized,
            R.mipmap.gradual_anti,
            R.mipmap.gradual_delay,
            R.mipmap.gradual_reversed_delay};
    /**
     * Pictures for pump B patterns 5 to 7 while pump A is in pattern 3, the only group that also
     * shows a min-speed row.
     */
    private int[] alternatingImg={
            R.mipmap.alternating_synchronized,
            R.mipmap.alternating_anti,
            R.mipmap.alternating_delay};
    /**
     * Pictures for pump B patterns 5 and 6 while pump A is in pattern 4; with two entries, no
     * other B pattern is handled for that case.
     */
    private int[] randomImg={
            R.mipmap.random_synchronized,
            R.mipmap.random_anti
    }; 
    /**
     * Shows "A" or "B"; setData also gives it a colour per pump.
     */
    private final  TextView pump_text_dialog;
    private final  ImageView show_arrows_img_dialog;
    private final  TextView show_text_dialog;
    private final  ImageView gyre_set_Turbin_image_dialog;
    /**
     * Its image follows the current pattern through patternLogDowe, and a click opens the pattern
     * dialog.
     */
    private final ImageButton select_mode_btn;
    /**
     * flow设置
     */
    private final ImageButton gyre_Max_Speed_btn_dialog;
    private final TextView gyre_Max_Speed_text_dialog;
    private final ImageButton gyre_the_rise_time_btn_dialog;
    private final TextView gyre_the_rise_time_text_dialog;
    private final ImageButton gyre_high_dimensional_time_btn_dialog;
    private final TextView gyre_high_dimensional_time_text_dialog;
    private final ImageButton gyre_Min_Speed_btn_dialog;
    private final TextView gyre_Min_Speed_text_dialog;
    private final ImageButton gyre_the_down_time_btn_dialog;
    private final TextView gyre_the_down_time_text_dialog;
    private final ImageButton gyre_low_order_btn_dialog;
    private final TextView gyre_low_order_text_dialog;
    /**
     * Child dialog for choosing patterns, created once in the constructor and reused for every
     * mode change.
     */
    private SetGyreTurbinPatternDialog setGyreTurbinPatternDialog;
    /**
     * Child dialog for editing one setting, reused for all six positions; initEvent registers its
     * listener.
     */
    private SetGyreTurbinFlowDialog setGyreTurbinFlowDialog;
    /**
     * Binds the views, registers this dialog as click listener for the six setting buttons, the
     * mode button and confirm, and creates both child dialogs without showing them.
     */
    public SetGyreAutoTurbinPatternDialog(Context context) {
        super(context);
        pump_text_dialog = (TextView) findViewById(R.id.pump_text_dialog);
        show_arrows_img_dialog=(ImageView)findViewById(R.id.show_arrows_img_dialog);
        show_text_dialog=(TextView)findViewById(R.id.show_text_dialog);
        gyre_set_Turbin_image_dialog=(ImageView)findViewById(R.id.gyre_set_Turbin_image_dialog);
        select_mode_btn=(ImageButton) findViewById(R.id.gyre_btn_select_mode_btn_dialog);
        select_mode_btn.setOnClickListener(this);
        gyre_Max_Speed_btn_dialog=(ImageButton) findViewById(R.id.gyre_Max_Speed_btn_dialog);
        gyre_Max_Speed_btn_dialog.setOnClickListener(this);
        gyre_Max_Speed_text_dialog=(TextView)findViewById(R.id.gyre_Max_Speed_text_dialog);
        gyre_the_rise_time_btn_dialog=(ImageButton) findViewById(R.id.gyre_the_rise_time_btn_dialog);
        gyre_the_rise_time_btn_dialog.setOnClickListener(this);
        gyre_the_rise_time_text_dialog=(TextView)findViewById(R.id.gyre_the_rise_time_text_dialog);
        gyre_high_dimensional_time_btn_dialog=(ImageButton) findViewById(R.id.gyre_high_dimensional_time_btn_dialog);
        gyre_high_dimensional_time_btn_dialog.setOnClickListener(this);
        gyre_high_dimensional_time_text_dialog=(TextView)findViewById(R.id.gyre_high_dimensional_time_text_dialog);
        gyre_Min_Speed_btn_dialog=(ImageButton) findViewById(R.id.gyre_Min_Speed_btn_dialog);
        gyre_Min_Speed_btn_dialog.setOnClickListener(this);
        gyre_Min_Speed_text_dialog=(TextView)findViewById(R.id.gyre_Min_Speed_text_dialog);
        gyre_the_down_time_btn_dialog=(ImageButton) findViewById(R.id.gyre_the_down_time_btn_dialog);
        gyre_the_down_time_btn_dialog.setOnClickListener(this);
        gyre_the_down_time_text_dialog=(TextView)findViewById(R.id.gyre_the_down_time_text_dialog);
        gyre_low_order_btn_dialog=(ImageButton) findViewById(R.id.gyre_low_order_btn_dialog);
        gyre_low_order_btn_dialog.setOnClickListener(this);
        gyre_low_order_text_dialog=(TextView)findViewById(R.id.gyre_low_order_text_dialog);
        // The confirm button has no field, because only its click listener is needed.
        findViewById(R.id.gyre_set_gyre_turbin_confirm_dialog).setOnClickListener(this);
        setGyreTurbinPatternDialog=new SetGyreTurbinPatternDialog(context);
        // Mode changes return here. The new patterns are written to both the fields and the bean
        // before setData runs, because setData's pump-B branch takes its icons from
        // tdb.getPumpPatternB() rather than from its argument.
        setGyreTurbinPatternDialog.setmListener(new SetGyreTurbinPatternDialog.OnChangeGyreModelListener() {
            @Override
            public void OnChangeModel(int AorB, int currentPatternA, int currentPatternB) {
                AOrB=AorB;
                SetGyreAutoTurbinPatternDialog.this.currentPatternA=currentPatternA;
                SetGyreAutoTurbinPatternDialog.this.currentPatternB=currentPatternB;
                tdb.setPumpPatternA(SetGyreAutoTurbinPatternDialog.this.currentPatternA);
                tdb.setPumpPatternB(SetGyreAutoTurbinPatternDialog.this.currentPatternB);
                // Passing true makes setData overwrite the visible settings of the new pattern
                // with defaults, so switching mode replaces that pump's earlier values.
                setData(AorB,tdb,currentPatternA,currentPatternB,true);
            }
        });
        setGyreTurbinFlowDialog=new SetGyreTurbinFlowDialog(context);
        // Must follow the creation of setGyreTurbinFlowDialog, since initEvent registers a
        // listener on that instance.
        initEvent();
    }
    /**
     * Replaces any earlier listener; it has to be set before confirm is pressed, or the result is
     * not delivered.
     */
    public void setListener(OnChangeGyreAutoModelListener listener) {
        Listener = listener;
    }
    /**
     * Wires the flow dialog's confirm callback, which updates one label and converts the chosen
     * text back into the bean's numeric fields for the pump given by AorB.
     */
    private void initEvent() {
        setGyreTurbinFlowDialog.setmListener(new SetGyreTurbinFlowDialog.OnGyreFlowChangeDataListener() {
            @Override
            public void OnFlowChangeData(int AorB, int position, String value) {

            }

            @Override
            public void OnFlowConfirmChangeData(int AorB, int position, String value) {
                // The label is updated with the text as given, for either pump; a position outside
                // 0 to 5 changes neither the labels nor the bean.
                switch (position){
                    case 0:
                        gyre_Max_Speed_text_dialog.setText(value);
                        break;
                    case 1:
                        gyre_the_rise_time_text_dialog.setText(value);
                        break;
                    case 2:
                        gyre_high_dimensional_time_text_dialog.setText(value);
                        break;
                    case 3:
                        gyre_Min_Speed_text_dialog.setText(value);
                        break;
                    case 4:
                        gyre_the_down_time_text_dialog.setText(value);
                        break;
                    case 5:
                        gyre_low_order_text_dialog.setText(value);
                        break;
                }
                // AorB 0 writes pump A's fields, and any other value writes pump B's.
                if(AorB==0){
                    switch (position){
                        case 0:
                            // Speed text is a signed value in tens. "+50%" sets steering 1 and
                            // takes the digits between the sign and the last "0", substring(1,2) =
                            // "5". A leading "-" sets steering 0. This is the inverse of
                            // disposeMaxA, which appends "0%" to the stored number.
                            if(value.contains("+")){
                                tdb.setMaxSteeringA(1);
                                // For "+100%", lastIndexOf("0") is 3, so the digits are "10": the
                                // stored velocity is the percentage divided by ten.
                                tdb.setMaxVelocityA(Integer.parseInt(value.substring(value.indexOf("+")+1,value.lastIndexOf("0"))));
                            }else if(value.contains("-")){
                                tdb.setMaxSteeringA(0);
                                tdb.setMaxVelocityA(Integer.parseInt(value.substring(value.indexOf("-") + 1, value.lastIndexOf("0"))));
                            }else{
                                tdb.setMaxSteeringA(0);
                                // Text with no sign, such as "0%", is read up to "%", giving "0",
                                // and keeps steering 0.
                                tdb.setMaxVelocityA(Integer.parseInt(value.substring(0,value.lastIndexOf("%"))));
                            }
                            break;
                        case 1:
                            // Rise text containing "s" stores unit 1 and the leading number, so
                            // "10s" gives 10. Other text is read up to "m" and stored with unit 2,
                            // the pair disposeRiseA turns back into text.
                            if(value.contains("s")){
                                tdb.setUptimeUnitA(1);
                                tdb.setRiseTimeDigitA(Integer.parseInt(value.substring(0,value.indexOf("s"))));
                            }else{
                                tdb.setUptimeUnitA(2);
                                // For example, "2m" gives "2" with unit 2.
                                tdb.setRiseTimeDigitA(Integer.parseInt(value.substring(0, value.indexOf("m"))));
                            }
                            break;
                        case 2:
                            // For patterns 1 and 2 the high time can be a fraction of a second.
                            // "1.5s" stores unit 0 with number 15, a value below 1 stores unit 0
                            // with its digits after the point, and whole seconds store unit 1.
                            if(currentPatternA==1||currentPatternA==2){
                                if(value.contains(".")){
                                    float floatValue= Float.parseFloat(value.substring(0, value.indexOf("s")));
                                    // 1.5 is exact in binary floating point, so text reading
                                    // "1.5s" compares equal here.
                                    if(floatValue==1.5){
                                        tdb.setHighTimeUnitA(0);
                                        // Unit 0 with 15 is the pair that disposeHighA turns back
                                        // into "1.5s".
                                        tdb.setHighTimeNumberA(15);
                                    }else if(floatValue<1){
                                        tdb.setHighTimeUnitA(0);
                                        // For "0.4s", the characters between "." and "s" are "4",
                                        // stored with unit 0, which disposeHighA shows again as
                                        // "0.4s".
                                        tdb.setHighTimeNumberA(Integer.parseInt(value.substring(value.indexOf(".")+1,value.indexOf("s"))));
                                    }
                                }else{
                                    tdb.setHighTimeUnitA(1);
                                    // Whole seconds such as "3s" use unit 1, because unit 0 holds
                                    // tenths and the 1.5s case.
                                    tdb.setHighTimeNumberA(Integer.parseInt(value.substring(0,value.indexOf("s"))));
                                }
                            }else{
                                // Other patterns use whole numbers, and the suffix picks the unit:
                                // "s" gives 1, "m" gives 2 and "h" gives 3, so "30m" stores unit 2
                                // with 30.
                                if (value.contains("s")) {
                                    tdb.setHighTimeUnitA(1);
                                    tdb.setHighTimeNumberA(Integer.parseInt(value.substring(0,value.indexOf("s"))));
                                }else if(value.contains("m")){
                                    tdb.setHighTimeUnitA(2);
                                    tdb.setHighTimeNumberA(Integer.parseInt(value.substring(0,value.indexOf("m"))));
                                }else if(value.contains("h")){
                                    tdb.setHighTimeUnitA(3);
                                    tdb.setHighTimeNumberA(Integer.parseInt(value.substring(0,value.indexOf("h"))));
                                }
                            }
                            break;
                        case 3:
                            // Min speed follows the same sign-and-tens rule as max speed, so
                            // "-50%" stores steering 0 with velocity 5.
                            if(value.contains("+")){
                                tdb.setMinSteeringA(1);
                                // "+20%" gives the digit "2" with steering 1, the pump A default
                                // that setData writes for pattern 3.
                                tdb.setMinVelocityA(Integer.parseInt(value.substring(value.indexOf("+")+1,value.lastIndexOf("0"))));
                            }else if(value.contains("-")){
                                tdb.setMinSteeringA(0);
                                tdb.setMinVelocityA(Integer.parseInt(value.substring(value.indexOf("-") + 1, value.lastIndexOf("0"))));
                            }else{
                                tdb.setMinSteeringA(0);
                                // "0%" stores velocity 0 with steering 0, and disposeMinA prints
                                // that pair as "0%" again.
                                tdb.setMinVelocityA(Integer.parseInt(value.substring(0,value.lastIndexOf("%"))));
                            }
                            break;
                        case 4:
                            // Down time follows the rise-time rule: text containing "s" gives unit
                            // 1, and other text is read up to "m" with unit 2.
                            if(value.contains("s")){
                                tdb.setDowntimeUnitA(1);
                                tdb.setDownTimeFigureA(Integer.parseInt(value.substring(0, value.indexOf("s"))));
                            }else{
                                tdb.setDowntimeUnitA(2);
                                tdb.setDownTimeFigureA(Integer.parseInt(value.substring(0, value.indexOf("m"))));
                            }
                            break;
                        case 5:
                            // Low time picks unit 1, 2 or 3 from the suffix, like the whole-number
                            // high time; disposeLowA maps these pairs back to text.
                            if (value.contains("s")) {
                                tdb.setLowTimeUnitA(1);
                                tdb.setLowTimeNumberA(Integer.parseInt(value.substring(0, value.indexOf("s"))));
                            } else if (value.contains("m")) {
                                tdb.setLowTimeUnitA(2);
                                tdb.setLowTimeNumberA(Integer.parseInt(value.substring(0, value.indexOf("m"))));
                            } else if (value.contains("h")) {
                                tdb.setLowTimeUnitA(3);
                                tdb.setLowTimeNumberA(Integer.parseInt(value.substring(0, value.indexOf("h"))));
                            }
                            break;
                    }
                }else{
                    // Pump B repeats pump A's parsing position by position, with currentPatternB
                    // deciding whether the high time may be fractional.
                    if(position == 0){
                        if(value.contains("+")){
                            tdb.setMaxSteeringB(1);
                            tdb.setMaxVelocityB(Integer.parseInt(value.substring(value.indexOf("+")+1,value.lastIndexOf("0"))));
                        }else if(value.contains("-")){
                            tdb.setMaxSteeringB(0);
                            tdb.setMaxVelocityB(Integer.parseInt(value.substring(value.indexOf("-") + 1, value.lastIndexOf("0"))));
                        }else{
                            tdb.setMaxSteeringB(0);
                            tdb.setMaxVelocityB(Integer.parseInt(value.substring(0,value.lastIndexOf("%"))));
                        }
                    }else if(position == 1){
                        if(value.contains("s")){
                            tdb.setUptimeUnitB(1);
                            tdb.setRiseTimeDigitB(Integer.parseInt(value.substring(0,value.indexOf("s"))));
                        }else{
                            tdb.setUptimeUnitB(2);
                            tdb.setRiseTimeDigitB(Integer.parseInt(value.substring(0,value.indexOf("m"))));
                        }
                    }else if(position == 2){
                        // Same fractional rule as for pump A, keyed on pump B's pattern: "1.5s"
                        // gives unit 0 with 15, and "0.4s" gives unit 0 with 4.
                        if(currentPatternB==1||currentPatternB==2){
                            if(value.contains(".")){
                                float floatValue= Float.parseFloat(value.substring(0, value.indexOf("s")));
                                if(floatValue==1.5){
                                    tdb.setHighTimeUnitB(0);
                                    tdb.setHighTimeNumberB(15);
                                }else if(floatValue<1){
                                    tdb.setHighTimeUnitB(0);
                                    tdb.setHighTimeNumberB(Integer.parseInt(value.substring(value.indexOf(".")+1,value.indexOf("s"))));
                                }
                            }else{
                                tdb.setHighTimeUnitB(1);
                                tdb.setHighTimeNumberB(Integer.parseInt(value.substring(0,value.indexOf("s"))));
                            }
                        }else{
                            if (value.contains("s")) {
                                tdb.setHighTimeUnitB(1);
                                tdb.setHighTimeNumberB(Integer.parseInt(value.substring(0,value.indexOf("s"))));
                            }else if (value.contains("m")) {
                                tdb.setHighTimeUnitB(2);
                                tdb.setHighTimeNumberB(Integer.parseInt(value.substring(0, value.indexOf("m"))));
                            }else if(value.contains("h")){
                                tdb.setHighTimeUnitB(3);
                                tdb.setHighTimeNumberB(Integer.parseInt(value.substring(0,value.indexOf("h"))));
                            }
                        }
                    }else if(position == 3){
                        if(value.contains("+")){
                            tdb.setMinSteeringB(1);
                            tdb.setMinVelocityB(Integer.parseInt(value.substring(value.indexOf("+")+1,value.lastIndexOf("0"))));
                        }else if(value.contains("-")){
                            tdb.setMinSteeringB(0);
                            tdb.setMinVelocityB(Integer.parseInt(value.substring(value.indexOf("-") + 1, value.lastIndexOf("0"))));
                        }else{
                            tdb.setMinSteeringB(0);
                            tdb.setMinVelocityB(Integer.parseInt(value.substring(0,value.lastIndexOf("%"))));
                        }
                    }else if(position == 4){
                        if(value.contains("s")){
                            tdb.setDowntimeUnitB(1);
                            tdb.setDownTimeFigureB(Integer.parseInt(value.substring(0, value.indexOf("s"))));
                        }else{
                            tdb.setDowntimeUnitB(2);
                            tdb.setDownTimeFigureB(Integer.parseInt(value.substring(0, value.indexOf("m"))));
                        }
                    }else if (position == 5) {
                        if (value.contains("s")) {
                            tdb.setLowTimeUnitB(1);
                            tdb.setLowTimeNumberB(Integer.parseInt(value.substring(0, value.indexOf("s"))));
                        } else if (value.contains("m")) {
                            tdb.setLowTimeUnitB(2);
                            tdb.setLowTimeNumberB(Integer.parseInt(value.substring(0, value.indexOf("m"))));
                        } else if (value.contains("h")) {
                            tdb.setLowTimeUnitB(3);
                            tdb.setLowTimeNumberB(Integer.parseInt(value.substring(0, value.indexOf("h"))));
                        }
                    }
                }
            }
        });
    }
    /**
     * Supplies the layout the base dialog shows, so every id looked up in the constructor must
     * exist in this layout.
     */
    @Override
    public View getPopupView() {
        return getDialogViewById(R.layout.dialog_gyre_auto_turbin_choic_mode);
    }

    /**
     * Stores the pump, bean and patterns, then fills the header, icons, picture and six setting
     * rows. With isAutoDefault true it writes fixed defaults into the bean and labels; with false
     * it formats the bean's existing values. Pump A's pattern must be in 0 to 4 for normalImg, and
     * pump B's bean pattern must be in 0 to 8 for the icon arrays.
     */
    public void setData(int AorB, TimeDotBean timedotbean,int currentPatternA,int currentPatternB,boolean isAutoDefault) {
        /**
         * 下面这个代表A B泵
         */
        AOrB=AorB;

        // The bean is stored before any default is written, so the defaults land in the same
        // object that confirm later returns.
        tdb=timedotbean;
        this.currentPatternA=currentPatternA;
        this.currentPatternB=currentPatternB;
        // Pump A's view takes its icons, title and picture all from currentPatternA.
        if(AorB==0){
            pump_text_dialog.setText("A");
            pump_text_dialog.setTextColor(Color.parseColor("#0c6188"));
            // patternLogTopA, patternStr and patternLogDowe are read with the same pump A index,
            // so the icon, title and button always show one mode.
            show_arrows_img_dialog.setImageResource(patternLogTopA[this.currentPatternA]);
            show_text_dialog.setText(patternStr[this.currentPatternA]);
            select_mode_btn.setImageResource(patternLogDowe[this.currentPatternA]);
            // normalImg has five entries, so this line needs pump A's pattern in 0 to 4.
            gyre_set_Turbin_image_dialog.setBackgroundResource(normalImg[this.currentPatternA]);
            // Pattern 0 exposes only max speed. The default of steering 1 with velocity 5 is what
            // disposeMaxA formats as "+50%", so label and bean agree.
            if(currentPatternA==0){
                gyre_Max_Speed_btn_dialog.setEnabled(true);
                if(isAutoDefault){
                    timedotbean.setMaxSteeringA(1);
                    timedotbean.setMaxVelocityA(5);
                    gyre_Max_Speed_text_dialog.setText("+50%");
                }else {
                    String maxA = disposeMaxA(timedotbean);
                    gyre_Max_Speed_text_dialog.setText(maxA);
                }
                // Disabled rows show "--" and leave their bean fields untouched.
                gyre_the_rise_time_btn_dialog.setEnabled(false);
                gyre_the_rise_time_text_dialog.setText("--");
                gyre_high_dimensional_time_btn_dialog.setEnabled(false);
                gyre_high_dimensional_time_text_dialog.setText("--");
                gyre_Min_Speed_btn_dialog.setEnabled(false);
                gyre_Min_Speed_text_dialog.setText("--");
                gyre_the_down_time_btn_dialog.setEnabled(false);
                gyre_the_down_time_text_dialog.setText("--");
                gyre_low_order_btn_dialog.setEnabled(false);
                gyre_low_order_text_dialog.setText("--");
            }else if(currentPatternA==1){
                gyre_Max_Speed_btn_dialog.setEnabled(true);
                gyre_high_dimensional_time_btn_dialog.setEnabled(true);
                if(isAutoDefault){
                    timedotbean.setMaxSteeringA(1);
                    timedotbean.setMaxVelocityA(5);
                    timedotbean.setHighTimeUnitA(0);
                    timedotbean.setHighTimeNumberA(4);
                    gyre_Max_Speed_text_dialog.setText("+50%");
                    gyre_high_dimensional_time_text_dialog.setText("0.4s");
                }else{
                    String maxA = disposeMaxA(timedotbean);
                    gyre_Max_Speed_text_dialog.setText(maxA);
                    String highA = disposeHighA(timedotbean);
                    gyre_high_dimensional_time_text_dialog.setText(highA);
                }
                gyre_the_rise_time_btn_dialog.setEnabled(false);
                gyre_the_rise_time_text_dialog.setText("--");
                gyre_Min_Speed_btn_dialog.setEnabled(false);
                gyre_Min_Speed_text_dialog.setText("--");
                gyre_the_down_time_btn_dialog.setEnabled(false);
                gyre_the_down_time_text_dialog.setText("--");
                gyre_low_order_btn_dialog.setEnabled(false);
                gyre_low_order_text_dialog.setText("--");
            }else if(currentPatternA==2){
                gyre_Max_Speed_btn_dialog.setEnabled(true);
                gyre_high_dimensional_time_btn_dialog.setEnabled(true);
                if(isAutoDefault){
                    timedotbean.setMaxSteeringA(1);
                    timedotbean.setMaxVelocityA(5);
                    timedotbean.setHighTimeUnitA(0);
                    timedotbean.setHighTimeNumberA(4);
                    gyre_Max_Speed_text_dialog.setText("+50%");
                    gyre_high_dimensional_time_text_dialog.setText("0.4s");
                }else{
                    String maxA = disposeMaxA(timedotbean);
                    gyre_Max_Speed_text_dialog.setText(maxA);
                    String highA = disposeHighA(timedotbean);
                    gyre_high_dimensional_time_text_dialog.setText(highA);
                }
                gyre_the_rise_time_btn_dialog.setEnabled(false);
                gyre_the_rise_time_text_dialog.setText("--");
                gyre_Min_Speed_btn_dialog.setEnabled(false);
                gyre_Min_Speed_text_dialog.setText("--");
                gyre_the_down_time_btn_dialog.setEnabled(false);
                gyre_the_down_time_text_dialog.setText("--");
                gyre_low_order_btn_dialog.setEnabled(false);
                gyre_low_order_text_dialog.setText("--");
            }else if(currentPatternA==3){
                gyre_Max_Speed_btn_dialog.setEnabled(true);
                gyre_the_rise_time_btn_dialog.setEnabled(true);
                gyre_Min_Speed_btn_dialog.setEnabled(true);
                gyre_the_down_time_btn_dialog.setEnabled(true);
                gyre_high_dimensional_time_btn_dialog.setEnabled(true);
                gyre_low_order_btn_dialog.setEnabled(true);
                if(isAutoDefault){
                    timedotbean.setMaxSteeringA(1);
                    timedotbean.setMaxVelocityA(5);
                    timedotbean.setUptimeUnitA(1);
                    timedotbean.setRiseTimeDigitA(10);
                    timedotbean.setHighTimeUnitA(1);
                    timedotbean.setHighTimeNumberA(4);
                    timedotbean.setMinSteeringA(1);
                    timedotbean.setMinVelocityA(2);
                    timedotbean.setDowntimeUnitA(1);
                    timedotbean.setDownTimeFigureA(10);
                    timedotbean.setLowTimeUnitA(1);
                    timedotbean.setLowTimeNumberA(4);
                    gyre_Max_Speed_text_dialog.setText("+50%");
                    gyre_the_rise_time_text_dialog.setText("10s");
                    gyre_the_down_time_text_dialog.setText("10s");
                    gyre_Min_Speed_text_dialog.setText("+20%");
                    gyre_high_dimensional_time_text_dialog.setText("4s");
                    gyre_low_order_text_dialog.setText("4s");
                }else{
                    String maxA = disposeMaxA(timedotbean);
                    gyre_Max_Speed_text_dialog.setText(maxA);
                    String riseA = disposeRiseA(timedotbean);
                    gyre_the_rise_time_text_dialog.setText(riseA);
                    String downA = disposeDownA(timedotbean);
                    gyre_the_down_time_text_dialog.setText(downA);
                    String minA = disposeMinA(timedotbean);
                    gyre_Min_Speed_text_dialog.setText(minA);
                    String highA = disposeHighA(timedotbean);
                    gyre_high_dimensional_time_text_dialog.setText(highA);
                    String lowA = disposeLowA(timedotbean);
                    gyre_low_order_text_dialog.setText(lowA);
                }
            }else if(currentPatternA==4){
                gyre_Max_Speed_btn_dialog.setEnabled(true);
                if(isAutoDefault){
                    timedotbean.setMaxSteeringA(1);
                    timedotbean.setMaxVelocityA(5);
                    gyre_Max_Speed_text_dialog.setText("+50%");
                }else{
                    String maxA = disposeMaxA(timedotbean);
                    gyre_Max_Speed_text_dialog.setText(maxA);
                }
                gyre_the_rise_time_btn_dialog.setEnabled(false);
                gyre_the_rise_time_text_dialog.setText("--");
                gyre_high_dimensional_time_btn_dialog.setEnabled(false);
                gyre_high_dimensional_time_text_dialog.setText("--");
                gyre_Min_Speed_btn_dialog.setEnabled(false);
                gyre_Min_Speed_text_dialog.setText("--");
                gyre_the_down_time_btn_dialog.setEnabled(false);
                gyre_the_down_time_text_dialog.setText("--");
                gyre_low_order_btn_dialog.setEnabled(false);
                gyre_low_order_text_dialog.setText("--");
            }
        }else{
            // Pump B's header icons and title come from the bean's own getPumpPatternB(), while
            // the branches below test this.currentPatternB; the pattern dialog callback sets both
            // to the same value before calling here.
            pump_text_dialog.setText("B");
            pump_text_dialog.setTextColor(Color.parseColor("#5cA8EE"));
            show_arrows_img_dialog.setImageResource(patternLogTopB[timedotbean.getPumpPatternB()]);
            show_text_dialog.setText(patternStr[timedotbean.getPumpPatternB()]);
            select_mode_btn.setImageResource(patternLogDowe[timedotbean.getPumpPatternB()]);
            // B patterns 0 to 4 mirror pump A's rows and defaults, with the picture taken from
            // normalImg by the bean's pump B pattern.
            if (this.currentPatternB == 0) {
                gyre_set_Turbin_image_dialog.setBackgroundResource(normalImg[timedotbean.getPumpPatternB()]);
                gyre_Max_Speed_btn_dialog.setEnabled(true);
                if(isAutoDefault){
                    timedotbean.setMaxSteeringB(1);
                    timedotbean.setMaxVelocityB(5);
                    gyre_Max_Speed_text_dialog.setText("+50%");
                }else {
                    String maxB = disposeMaxB(timedotbean);
                    gyre_Max_Speed_text_dialog.setText(maxB);
                }
                gyre_the_rise_time_btn_dialog.setEnabled(false);
                gyre_the_rise_time_text_dialog.setText("--");
                gyre_high_dimensional_time_btn_dialog.setEnabled(false);
                gyre_high_dimensional_time_text_dialog.setText("--");
                gyre_Min_Speed_btn_dialog.setEnabled(false);
                gyre_Min_Speed_text_dialog.setText("--");
                gyre_the_down_time_btn_dialog.setEnabled(false);
                gyre_the_down_time_text_dialog.setText("--");
                gyre_low_order_btn_dialog.setEnabled(false);
                gyre_low_order_text_dialog.setText("--");
            }else if (this.currentPatternB == 1) {
                gyre_set_Turbin_image_dialog.setBackgroundResource(normalImg[timedotbean.getPumpPatternB()]);
                gyre_Max_Speed_btn_dialog.setEnabled(true);
                gyre_high_dimensional_time_btn_dialog.setEnabled(true);
                if(isAutoDefault){
                    timedotbean.setMaxSteeringB(1);
                    timedotbean.setMaxVelocityB(5);
                    timedotbean.setHighTimeUnitB(0);
                    timedotbean.setHighTimeNumberB(4);
                    gyre_Max_Speed_text_dialog.setText("+50%");
                    gyre_high_dimensional_time_text_dialog.setText("0.4s");
                }else {
                    String maxB = disposeMaxB(timedotbean);
                    gyre_Max_Speed_text_dialog.setText(maxB);
                    String highB = disposeHighB(timedotbean);
                    gyre_high_dimensional_time_text_dialog.setText(highB);
                }
                gyre_the_rise_time_btn_dialog.setEnabled(false);
                gyre_the_rise_time_text_dialog.setText("--");
                gyre_Min_Speed_btn_dialog.setEnabled(false);
                gyre_Min_Speed_text_dialog.setText("--");
                gyre_the_down_time_btn_dialog.setEnabled(false);
                gyre_the_down_time_text_dialog.setText("--");
                gyre_low_order_btn_dialog.setEnabled(false);
                gyre_low_order_text_dialog.setText("--");
            }else if (this.currentPatternB == 2) {
                gyre_set_Turbin_image_dialog.setBackgroundResource(normalImg[timedotbean.getPumpPatternB()]);
                gyre_Max_Speed_btn_dialog.setEnabled(true);
                gyre_high_dimensional_time_btn_dialog.setEnabled(true);
                if(isAutoDefault){
                    timedotbean.setMaxSteeringB(1);
                    timedotbean.setMaxVelocityB(5);
                    timedotbean.setHighTimeUnitB(0);
                    timedotbean.setHighTimeNumberB(4);
                    gyre_Max_Speed_text_dialog.setText("+50%");
                    gyre_high_dimensional_time_text_dialog.setText("0.4s");
                }else {
                    String maxB = disposeMaxB(timedotbean);
                    gyre_Max_Speed_text_dialog.setText(maxB);
                    String highB = disposeHighB(timedotbean);
                    gyre_high_dimensional_time_text_dialog.setText(highB);
                }
                gyre_the_rise_time_btn_dialog.setEnabled(false);
                gyre_the_rise_time_text_dialog.setText("--");
                gyre_Min_Speed_btn_dialog.setEnabled(false);
                gyre_Min_Speed_text_dialog.setText("--");
                gyre_the_down_time_btn_dialog.setEnabled(false);
                gyre_the_down_time_text_dialog.setText("--");
                gyre_low_order_btn_dialog.setEnabled(false);
                gyre_low_order_text_dialog.setText("--");
            }else if(this.currentPatternB==3){
                gyre_set_Turbin_image_dialog.setBackgroundResource(normalImg[timedotbean.getPumpPatternB()]);
                gyre_Max_Speed_btn_dialog.setEnabled(true);
                gyre_the_rise_time_btn_dialog.setEnabled(true);
                gyre_Min_Speed_btn_dialog.setEnabled(true);
                gyre_the_down_time_btn_dialog.setEnabled(true);
                gyre_high_dimensional_time_btn_dialog.setEnabled(true);
                gyre_low_order_btn_dialog.setEnabled(true);
                if(isAutoDefault){
                    timedotbean.setMaxSteeringB(1);
                    timedotbean.setMaxVelocityB(5);
                    timedotbean.setUptimeUnitB(1);
                    timedotbean.setRiseTimeDigitB(10);
                    timedotbean.setHighTimeUnitB(1);
                    timedotbean.setHighTimeNumberB(4);
                    timedotbean.setMinSteeringB(0);
                    timedotbean.setMinVelocityB(5);
                    timedotbean.setDowntimeUnitB(1);
                    timedotbean.setDownTimeFigureB(10);
                    timedotbean.setLowTimeUnitB(1);
                    timedotbean.setLowTimeNumberB(4);
                    gyre_Max_Speed_text_dialog.setText("+50%");
                    gyre_the_rise_time_text_dialog.setText("10s");
                    gyre_the_down_time_text_dialog.setText("10s");
                    gyre_Min_Speed_text_dialog.setText("-50%");
                    gyre_high_dimensional_time_text_dialog.setText("4s");
                    gyre_low_order_text_dialog.setText("4s");
                }else {
                    String maxB = disposeMaxB(timedotbean);
                    gyre_Max_Speed_text_dialog.setText(maxB);
                    String riseB = disposeRiseB(timedotbean);
                    gyre_the_rise_time_text_dialog.setText(riseB);
                    String downB = disposeDownB(timedotbean);
                    gyre_the_down_time_text_dialog.setText(downB);
                    String minB = disposeMinB(timedotbean);
                    gyre_Min_Speed_text_dialog.setText(minB);
                    String highB = disposeHighB(timedotbean);
                    gyre_high_dimensional_time_text_dialog.setText(highB);
                    String lowB = disposeLowB(timedotbean);
                    gyre_low_order_text_dialog.setText(lowB);
                }
            }else if(this.currentPatternB==4){
                gyre_set_Turbin_image_dialog.setBackgroundResource(normalImg[timedotbean.getPumpPatternB()]);
                gyre_Max_Speed_btn_dialog.setEnabled(true);
                if(isAutoDefault){
                    timedotbean.setMaxSteeringB(1);
                    timedotbean.setMaxVelocityB(5);
                    gyre_Max_Speed_text_dialog.setText("+50%");
                }else {
                    String maxB = disposeMaxB(timedotbean);
                    gyre_Max_Speed_text_dialog.setText(maxB);
                }
                gyre_the_rise_time_btn_dialog.setEnabled(false);
                gyre_the_rise_time_text_dialog.setText("--");
                gyre_high_dimensional_time_btn_dialog.setEnabled(false);
                gyre_high_dimensional_time_text_dialog.setText("--");
                gyre_Min_Speed_btn_dialog.setEnabled(false);
                gyre_Min_Speed_text_dialog.setText("--");
                gyre_the_down_time_btn_dialog.setEnabled(false);
                gyre_the_down_time_text_dialog.setText("--");
                gyre_low_order_btn_dialog.setEnabled(false);
                gyre_low_order_text_dialog.setText("--");
            }else if (currentPatternA == 1) {
                if (this.currentPatternB == 5) {
                    // B 5 with A 1 gives pulsingImg[0], and the rows come from SetLinkageTextShow.
                    gyre_set_Turbin_image_dialog.setBackgroundResource(pulsingImg[0]);
                    SetLinkageTextShow(timedotbean,isAutoDefault);
                }else if(this.currentPatternB==6){
                    gyre_set_Turbin_image_dialog.setBackgroundResource(pulsingImg[1]);
                    SetLinkageTextShow(timedotbean,isAutoDefault);
                }else if(this.currentPatternB==7){
                    gyre_set_Turbin_image_dialog.setBackgroundResource(pulsingImg[2]);
                    SetLinkageTextShow(timedotbean,isAutoDefault);
                }
            }else if (currentPatternA == 2) {
                if (this.currentPatternB == 5) {
                    gyre_set_Turbin_image_dialog.setBackgroundResource(gradualImg[0]);
                    SetLinkageTextShow(timedotbean,isAutoDefault);
                }else if(this.currentPatternB==6){
                    gyre_set_Turbin_image_dialog.setBackgroundResource(gradualImg[1]);
                    SetLinkageTextShow(timedotbean,isAutoDefault);
                }else if(this.currentPatternB==7){
                    gyre_set_Turbin_image_dialog.setBackgroundResource(gradualImg[2]);
                    SetLinkageTextShow(timedotbean,isAutoDefault);
                }else if(this.currentPatternB==8){
                    gyre_set_Turbin_image_dialog.setBackgroundResource(gradualImg[3]);
                    SetLinkageTextShow(timedotbean,isAutoDefault);
                }
            }else if (currentPatternA == 3) {
                // Alternating pump A uses SetAlternatingModeTextShow, which also exposes min
                // speed; the other linked groups expose only max speed.
                if (this.currentPatternB == 5) {
                    gyre_set_Turbin_image_dialog.setBackgroundResource(alternatingImg[0]);
                    SetAlternatingModeTextShow(timedotbean,isAutoDefault);
                }else if(this.currentPatternB==6){
                    gyre_set_Turbin_image_dialog.setBackgroundResource(alternatingImg[1]);
                    SetAlternatingModeTextShow(timedotbean,isAutoDefault);
                }else if(this.currentPatternB==7){
                    gyre_set_Turbin_image_dialog.setBackgroundResource(alternatingImg[2]);
                    SetAlternatingModeTextShow(timedotbean,isAutoDefault);
                }
            }else if(currentPatternA==4){
                if (this.currentPatternB==5) {
                    // randomImg has two entries, matching the two B patterns handled while pump A
                    // is in pattern 4.
                    gyre_set_Turbin_image_dialog.setBackgroundResource(randomImg[0]);
                    SetLinkageTextShow(timedotbean,isAutoDefault);
                }else if(this.currentPatternB==6){
                    gyre_set_Turbin_image_dialog.setBackgroundResource(randomImg[1]);
                    SetLinkageTextShow(timedotbean,isAutoDefault);
                }
            }

        }
    }
    //显示Linkage
    private void SetLinkageTextShow(TimeDotBean Bean,boolean isAutoDefult){
        // Linked B patterns edit only pump B's max speed. Defaults go to Bean's B fields, even
        // though the picture depends on pump A.
        gyre_Max_Speed_btn_dialog.setEnabled(true);
        if(isAutoDefult){
            Bean.setMaxSteeringB(1);
            Bean.setMaxVelocityB(5);
            gyre_Max_Speed_text_dialog.setText("+50%");
        }else {
            String maxB = disposeMaxB(Bean);
            gyre_Max_Speed_text_dialog.setText(maxB);
        }
        gyre_the_rise_time_btn_dialog.setEnabled(false);
        gyre_the_rise_time_text_dialog.setText("--");
        gyre_high_dimensional_time_btn_dialog.setEnabled(false);
        gyre_high_dimensional_time_text_dialog.setText("--");
        gyre_Min_Speed_btn_dialog.setEnabled(false);
        gyre_Min_Speed_text_dialog.setText("--");
        gyre_the_down_time_btn_dialog.setEnabled(false);
        gyre_the_down_time_text_dialog.setText("--");
        gyre_low_order_btn_dialog.setEnabled(false);
        gyre_low_order_text_dialog.setText("--");
    }
    //显示交变
    private void SetAlternatingModeTextShow(TimeDotBean Bean,boolean isAutoDefult){
        // In alternating linkage, pump B's max and min are both editable. The defaults +50% and
        // -50% share velocity 5 with opposite steering.
        gyre_Max_Speed_btn_dialog.setEnabled(true);
        gyre_Min_Speed_btn_dialog.setEnabled(true);
        if(isAutoDefult){
            Bean.setMaxSteeringB(1);
            Bean.setMaxVelocityB(5);
            Bean.setMinSteeringB(0);
            Bean.setMinVelocityB(5);
            gyre_Max_Speed_text_dialog.setText("+50%");
            gyre_Min_Speed_text_dialog.setText("-50%");
        }else {
            String maxB = disposeMaxB(Bean);
            gyre_Max_Speed_text_dialog.setText(maxB);
            String minB = disposeMinB(Bean);
            gyre_Min_Speed_text_dialog.setText(minB);
        }
        gyre_the_rise_time_btn_dialog.setEnabled(false);
        gyre_the_rise_time_text_dialog.setText("--");
        gyre_high_dimensional_time_btn_dialog.setEnabled(false);
        gyre_high_dimensional_time_text_dialog.setText("--");
        gyre_the_down_time_btn_dialog.setEnabled(false);
        gyre_the_down_time_text_dialog.setText("--");
        gyre_low_order_btn_dialog.setEnabled(false);
        gyre_low_order_text_dialog.setText("--");
    }
    //Max A
    private String disposeMaxA(TimeDotBean Bean){
        // Formats a velocity stored in tens with a sign taken from steering: steering 1 with 5
        // gives "+50%", and steering 0 with 10 gives "-100%". Velocity 0 prints "0%" with no sign
        // whatever the steering, which the confirm handler reads back as steering 0.
        String maxVeA;
        if (Bean.getMaxSteeringA() == 0x01) {
            if (Bean.getMaxVelocityA() == 0) {
                maxVeA = Bean.getMaxVelocityA() + "%";
            } else {
                maxVeA = "+" + Bean.getMaxVelocityA() + "0%";
            }
        } else {
            if (Bean.getMaxVelocityA() == 0) {
                maxVeA = Bean.getMaxVelocityA() + "%";
            } else {
                maxVeA = "-" + Bean.getMaxVelocityA() + "0%";
            }
        }
        return maxVeA;
    }
    //Max B
    private String disposeMaxB(TimeDotBean Bean){
        // Same sign-and-tens formatting for pump B's max fields.
        String maxVeB;
        if (Bean.getMaxSteeringB() == 0x01) {
            if (Bean.getMaxVelocityB() == 0) {
                maxVeB = Bean.getMaxVelocityB() + "%";
            } else {
                maxVeB = "+" + Bean.getMaxVelocityB() + "0%";
            }
        } else {
            if (Bean.getMaxVelocityB() == 0) {
                maxVeB = Bean.getMaxVelocityB() + "%";
            } else {
                maxVeB = "-" + Bean.getMaxVelocityB() + "0%";
            }
        }
        return maxVeB;
    }
    //High A
    private String disposeHighA(TimeDotBean Bean){
        // A high-time number whose hex string reads "0F", that is 15, is shown as "1.5s" when its
        // unit is 0, matching how the confirm handler stores 1.5s. Otherwise unit 0 prints tenths
        // ("0." plus the number, so 4 gives "0.4s"), unit 1 prints seconds, unit 2 minutes, and
        // any other unit hours.
        if (Bean.getHighTimeUnitA() == 0x00 && DataDecodeUtil.Bytes2HexString((byte) Bean.getHighTimeNumberA()).equals("0F")) {
            return "1.5s";
        }else{
            if (Bean.getHighTimeUnitA() == 0x00) {
                return "0." + Bean.getHighTimeNumberA() + "s";
            } else if (Bean.getHighTimeUnitA() == 0x01) {
                return Bean.getHighTimeNumberA() + "s";
            } else if (Bean.getHighTimeUnitA() == 0x02) {
                return Bean.getHighTimeNumberA() + "m";
            } else {
                return Bean.getHighTimeNumberA() + "h";
            }
        }
    }
    //High B
    private String disposeHighB(TimeDotBean Bean){
        // Same mapping as disposeHighA for pump B. The number is cast to byte before the hex
        // check, so only its low eight bits are compared.
        if (Bean.getHighTimeUnitB() == 0x00 && DataDecodeUtil.Bytes2HexString((byte) Bean.getHighTimeNumberB()).equals("0F")) {
            return "1.5s";
        }else{
            if (Bean.getHighTimeUnitB() == 0x00) {
                return "0." + Bean.getHighTimeNumberB() + "s";
            } else if (Bean.getHighTimeUnitB() == 0x01) {
                return Bean.getHighTimeNumberB() + "s";
            } else if (Bean.getHighTimeUnitB() == 0x02) {
                return Bean.getHighTimeNumberB() + "m";
            } else {
                return Bean.getHighTimeNumberB() + "h";
            }
        }
    }
    //Rise A
    private String disposeRiseA(TimeDotBean Bean){
        // Unit 1 prints seconds and any other unit prints minutes, so 10 with unit 1 gives "10s",
        // the rise default.
        String RiseA;
        if(Bean.getUptimeUnitA()==0x01){
            RiseA=Bean.getRiseTimeDigitA()+"s";
        }else{
            RiseA=Bean.getRiseTimeDigitA()+"m";
        }
        return RiseA;
    }
    //Rise B
    private String disposeRiseB(TimeDotBean Bean){
        // Same seconds-or-minutes rule for pump B's rise time.
        String RiseB;
        if(Bean.getUptimeUnitB()==0x01){
            RiseB=Bean.getRiseTimeDigitB()+"s";
        }else{
            RiseB=Bean.getRiseTimeDigitB()+"m";
        }
        return RiseB;
    }
    //Down A
    private String disposeDownA(TimeDotBean Bean){
        // Down time uses the rise-time rule: unit 1 gives seconds and anything else gives minutes.
        String DownA;
        if(Bean.getDowntimeUnitA()==0x01){
            DownA=Bean.getDownTimeFigureA()+"s";
        }else{
            DownA=Bean.getDownTimeFigureA()+"m";
        }
        return DownA;
    }
    //Down B
    private String disposeDownB(TimeDotBean Bean){
        // Same rule for pump B's down time.
        String DownB;
        if(Bean.getDowntimeUnitB()==0x01){
            DownB=Bean.getDownTimeFigureB()+"s";
        }else{
            DownB=Bean.getDownTimeFigureB()+"m";
        }
        return DownB;
    }
    //Min A
    private String disposeMinA(TimeDotBean Bean){
        // Uses the same sign-and-tens rule as disposeMaxA: steering 1 with velocity 2 gives
        // "+20%".
        String minVeA;
        if (Bean.getMinSteeringA() == 0x01) {
            if (Bean.getMinVelocityA() == 0) {

                minVeA = Bean.getMinVelocityA() + "%";
            } else {
                minVeA = "+" + Bean.getMinVelocityA() + "0%";
            }
        } else {
            if (Bean.getMinVelocityA() == 0) {
                minVeA = Bean.getMinVelocityA() + "%";
            } else {
                minVeA = "-" + Bean.getMinVelocityA() + "0%";
            }
        }
        return minVeA;
    }
    //Min B
    private String disposeMinB(TimeDotBean Bean){
        // Pump B's min formatting; the alternating default of steering 0 with 5 gives "-50%".
        String minVeB;
        if (Bean.getMinSteeringB() == 0x01) {
            if (Bean.getMinVelocityB() == 0) {

                minVeB = Bean.getMinVelocityB() + "%";
            } else {
                minVeB = "+" + Bean.getMinVelocityB() + "0%";
            }
        } else {
            if (Bean.getMinVelocityB() == 0) {
                minVeB = Bean.getMinVelocityB() + "%";
            } else {
                minVeB = "-" + Bean.getMinVelocityB() + "0%";
            }
        }
        return minVeB;
    }
    //Low A
    private String disposeLowA(TimeDotBean Bean){
        // Unit 1 prints seconds, 2 prints minutes and any other value prints hours. Unlike
        // disposeHighA there is no tenths case, so unit 0 would print as hours.
        String LowA;
        if (Bean.getLowTimeUnitA() == 0x01) {
            LowA = Bean.getLowTimeNumberA() + "s";
        } else if (Bean.getLowTimeUnitA() == 0x02) {
            LowA = Bean.getLowTimeNumberA() + "m";
        } else {
            LowA = Bean.getLowTimeNumberA() + "h";
        }
        return LowA;
    }
    //Low B
    private String disposeLowB(TimeDotBean Bean){
        // Same seconds, minutes or hours rule for pump B's low time.
        String LowB;
        if (Bean.getLowTimeUnitB() == 0x01) {
            LowB = Bean.getLowTimeNumberB() + "s";
        } else if (Bean.getLowTimeUnitB() == 0x02) {
            LowB = Bean.getLowTimeNumberB() + "m";
        } else {
            LowB = Bean.getLowTimeNumberB() + "h";
        }
        return LowB;
    }
    @Override
    public boolean chooseStyle() {
        return false;
    }


    /**
     * Answers false to the base dialog's cancelable query; within this class the dialog closes
     * through confirm's dismiss().
     */
    @Override
    public boolean getCancelable() {
        return false;
    }
    /**
     * Routes clicks by view id. Setting buttons pass the pump, both patterns, a position and the
     * label's text to the flow dialog, and each position must match the switch in initEvent's
     * confirm callback.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.gyre_Max_Speed_btn_dialog:
                // Opens the dialog only if more than duration milliseconds have passed since any
                // setting button last opened one, so a double tap does not show it twice.
                if(System.currentTimeMillis()-currentTime>duration){
                    currentTime=System.currentTimeMillis();
                    // Position 0 makes the confirm callback write the max-speed label and fields.
                    setGyreTurbinFlowDialog.setGyreData(AOrB,currentPatternA,currentPatternB,0,gyre_Max_Speed_text_dialog.getText().toString());
                    setGyreTurbinFlowDialog.show();
                }
                break;
            case R.id.gyre_Min_Speed_btn_dialog:
                if(System.currentTimeMillis()-currentTime>duration){
                    currentTime=System.currentTimeMillis();
                    // Position 3 is min speed, parsed with the same sign rule as max.
                    setGyreTurbinFlowDialog.setGyreData(AOrB,currentPatternA,currentPatternB,3,gyre_Min_Speed_text_dialog.getText().toString());
                    setGyreTurbinFlowDialog.show();
                }
                break;
            // The mode button is not debounced. judgeBMode receives both patterns first, then the
            // pump's current pattern is loaded with setCurrentPatternA or setCurrentPatternB
            // before show.
            case R.id.gyre_btn_select_mode_btn_dialog:
                setGyreTurbinPatternDialog.judgeBMode(AOrB,currentPatternA,currentPatternB);
                if(AOrB==0){
                    setGyreTurbinPatternDialog.setCurrentPatternA(currentPatternA,currentPatternB);
                }else{
                    setGyreTurbinPatternDialog.setCurrentPatternB(currentPatternA,currentPatternB);
                }
                setGyreTurbinPatternDialog.show();
                break;
            case R.id.gyre_high_dimensional_time_btn_dialog:
                if(System.currentTimeMillis()-currentTime>duration){
                    currentTime=System.currentTimeMillis();
                    // Position 2 is high time, whose parsing depends on whether the pump's pattern
                    // is 1 or 2.
                    setGyreTurbinFlowDialog.setGyreData(AOrB,currentPatternA,currentPatternB,2,gyre_high_dimensional_time_text_dialog.getText().toString());
                    setGyreTurbinFlowDialog.show();
                }
                break;
            case R.id.gyre_low_order_btn_dialog:
                if(System.currentTimeMillis()-currentTime>duration){
                    currentTime=System.currentTimeMillis();
                    // Position 5 is low time, stored with an s, m or h unit.
                    setGyreTurbinFlowDialog.setGyreData(AOrB,currentPatternA,currentPatternB,5,gyre_low_order_text_dialog.getText().toString());
                    setGyreTurbinFlowDialog.show();
                }
                break;
            // Hands the listener the bean that setData and the flow callback have changed in
            // place, as the same object reference, together with both patterns.
            case R.id.gyre_set_gyre_turbin_confirm_dialog:
                if (null != Listener) {
                    Listener.OnChangeModel(AOrB,tdb,currentPatternA,currentPatternB);
                }
                // Runs whether or not a listener is set.
                dismiss();
                break;
            case R.id.gyre_the_down_time_btn_dialog:
                if(System.currentTimeMillis()-currentTime>duration){
                    currentTime=System.currentTimeMillis();
                    // Position 4 is down time, stored as seconds or minutes.
                    setGyreTurbinFlowDialog.setGyreData(AOrB,currentPatternA,currentPatternB,4,gyre_the_down_time_text_dialog.getText().toString());
                    setGyreTurbinFlowDialog.show();
                }
                break;
            case R.id.gyre_the_rise_time_btn_dialog:
                if(System.currentTimeMillis()-currentTime>duration){
                    currentTime=System.currentTimeMillis();
                    // Position 1 is rise time, stored as seconds or minutes.
                    setGyreTurbinFlowDialog.setGyreData(AOrB,currentPatternA,currentPatternB,1,gyre_the_rise_time_text_dialog.getText().toString());
                    setGyreTurbinFlowDialog.show();
                }
                break;
            default:
                break;
        }
    }
    /**
     * Receives the confirmed result: the pump index (0 for A), the edited bean and both pattern
     * indices.
     */
    public interface OnChangeGyreAutoModelListener {
        void OnChangeModel(int AorB, TimeDotBean tdb,int patternA, int patternB);
    }
}
