/*
 * Edits the four channel levels of one TimeDotBean in a dialog of four sliders, each with add and
 * minus buttons. setTimeDotBean loads the bean's line values into the sliders. From then on, each
 * slider release and each accepted button click builds a ManualDataBean from the current slider
 * positions and posts it as message 13 to the application's thread handler. onProgressChanged
 * keeps each slider's percent label, button states and step counter matched whenever a value
 * changes, whether by drag or by setProgress. Confirm stays disabled from show() until the first
 * change, then writes the sliders into the bean and hands it to the listener; Cancel just closes.
 */
package com.peltatra.topview.lemon.maxspect.icv6.view.dialog;

import android.animation.Animator;
import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ManualDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.TimeDotBean;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyThreadHandler;

/**
 * Dialog with four 0–100 sliders, each with its own add/minus button pair. Slider changes are sent
 * live through sendLight, and Confirm writes them back into the TimeDotBean. setTimeDotBean must
 * be called before the dialog is used, because timeDotBean stays null until then.
 */
public class SetFloodlightAutoKingLightDialog extends BaseAlertDialog implements View.OnClickListener, SeekBar.OnSeekBarChangeListener{
    /**
     * Bean being edited, null until setTimeDotBean. Confirm always reads it, and sendLight reads
     * it when MyApplication.groupNum is not positive, so either path before loading a bean throws.
     */
    private TimeDotBean timeDotBean;
    private Button setAutLight_Confirm_btn;
    /**
     * Replaced by a new instance on every sendLight, so this dialog never changes a bean after it
     * has been posted to the handler.
     */
    private ManualDataBean manualDataBean;

    private MyThreadHandler myThreadHandler;
    /**
     * Time in ms of the last click onClick accepted. Because it starts at 0, the first click
     * always passes the check.
     */
    private long currentTime;
    /**
     * Debounce window in ms for onClick: a click 300 ms after the last accepted one is dropped,
     * and one 501 ms after is handled.
     */
    private int duration = 500;
    /**
     * Per-slider counters that the add and minus buttons step from. onProgressChanged copies each
     * slider's value into its counter, so they follow drags and setTimeDotBean; for example,
     * slider 1 dragged to 40 then add pressed gives 41.
     */
    private int addAndMinusProgress1;
    private int addAndMinusProgress2;
    private int addAndMinusProgress3;
    private int addAndMinusProgress4;

    private TextView r5_auto_light_SeekBarTaxt1;
    private TextView r5_auto_light_SeekBarTaxt2;
    private TextView r5_auto_light_SeekBarTaxt3;
    private TextView r5_auto_light_SeekBarTaxt4;

    private SeekBar r5_auto_light_verticalSeekBar1;
    private SeekBar r5_auto_light_verticalSeekBar2;
    private SeekBar r5_auto_light_verticalSeekBar3;
    private SeekBar r5_auto_light_verticalSeekBar4;

    private ImageView r5_auto_light_SeekBarAddBtn1;
    private ImageView r5_auto_light_SeekBarAddBtn2;
    private ImageView r5_auto_light_SeekBarAddBtn3;
    private ImageView r5_auto_light_SeekBarAddBtn4;

    private ImageView r5_auto_light_SeekBarMinusBtn1;
    private ImageView r5_auto_light_SeekBarMinusBtn2;
    private ImageView r5_auto_light_SeekBarMinusBtn3;
    private ImageView r5_auto_light_SeekBarMinusBtn4;

    private OnChangeDataListener mListener;

    /**
     * Must be set before Confirm is pressed, because the Confirm handler calls it without a null
     * check.
     */
    public void setmListener(OnChangeDataListener mListener) {
        this.mListener = mListener;
    }

    @Override
    protected View initAnimaView() {
        return findViewById(R.id.auto_light_main_layout);
    }

    /**
     * init looks up and wires all views during construction, so setTimeDotBean can be called right
     * after the constructor returns.
     */
    public SetFloodlightAutoKingLightDialog(Context context) {
        super(context);
        init(context);
    }

    @Override
    public View getPopupView() {
        return getDialogViewById(R.layout.dialog_floodlight_manual);
    }

    @Override
    protected Animator initShowAnimator() {
        // No show animator is supplied; null is handed back to the base class.
        return null;
    }

    @Override
    protected Animator initExitAnimator() {
        return null;
    }

    @Override
    public boolean chooseStyle() {
        return false;
    }

    @Override
    public boolean getCancelable() {
        return false;
    }

    private void init(Context context) {
        // Handler held by the application; sendLight posts to its revHandler field.
        myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();
        r5_auto_light_SeekBarTaxt1 = findViewById(R.id.dialog_floodlight_auto_light_SeekBarTaxt1);
        r5_auto_light_SeekBarTaxt2 = findViewById(R.id.dialog_floodlight_auto_light_SeekBarTaxt2);
        r5_auto_light_SeekBarTaxt3 = findViewById(R.id.dialog_floodlight_auto_light_SeekBarTaxt3);
        r5_auto_light_SeekBarTaxt4 = findViewById(R.id.dialog_floodlight_auto_light_SeekBarTaxt4);
        r5_auto_light_verticalSeekBar1 = findViewById(R.id.dialog_floodlight_auto_light_verticalSeekBar1);
        r5_auto_light_verticalSeekBar2 = findViewById(R.id.dialog_floodlight_auto_light_verticalSeekBar2);
        r5_auto_light_verticalSeekBar3 = findViewById(R.id.dialog_floodlight_auto_light_verticalSeekBar3);
        r5_auto_light_verticalSeekBar4 = findViewById(R.id.dialog_floodlight_auto_light_verticalSeekBar4);

        r5_auto_light_SeekBarAddBtn1 = findViewById(R.id.dialog_floodlight_auto_light_SeekBarAddBtn1);
        r5_auto_light_SeekBarAddBtn2 = findViewById(R.id.dialog_floodlight_auto_light_SeekBarAddBtn2);
        r5_auto_light_SeekBarAddBtn3 = findViewById(R.id.dialog_floodlight_auto_light_SeekBarAddBtn3);
        r5_auto_light_SeekBarAddBtn4 = findViewById(R.id.dialog_floodlight_auto_light_SeekBarAddBtn4);

        r5_auto_light_SeekBarMinusBtn1 = findViewById(R.id.dialog_floodlight_auto_light_SeekBarMinusBtn1);
        r5_auto_light_SeekBarMinusBtn2 = findViewById(R.id.dialog_floodlight_auto_light_SeekBarMinusBtn2);
        r5_auto_light_SeekBarMinusBtn3 = findViewById(R.id.dialog_floodlight_auto_light_SeekBarMinusBtn3);
        r5_auto_light_SeekBarMinusBtn4 = findViewById(R.id.dialog_floodlight_auto_light_SeekBarMinusBtn4);

        // Sets the button states for whatever progress the layout gives the sliders before any
        // bean is loaded. setTimeDotBean later updates them through onProgressChanged when a
        // loaded value differs, and an equal value leaves them already correct.
        setAddAndMinusEnabled1(r5_auto_light_verticalSeekBar1.getProgress());
        setAddAndMinusEnabled2(r5_auto_light_verticalSeekBar2.getProgress());
        setAddAndMinusEnabled3(r5_auto_light_verticalSeekBar3.getProgress());
        setAddAndMinusEnabled4(r5_auto_light_verticalSeekBar4.getProgress());

        // Cancel closes without writing to timeDotBean or calling the listener.
        findViewById(R.id.dialog_floodlight_setAutLight_Cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setAutLight_Confirm_btn = (Button) findViewById(R.id.dialog_floodlight_setAutLight_Confirm_btn);
        setAutLight_Confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the sliders rather than the counters and changes the bean from
                // setTimeDotBean in place, so the listener receives that same object.
                timeDotBean.setLine1Data(r5_auto_light_verticalSeekBar1.getProgress());
                timeDotBean.setLine2Data(r5_auto_light_verticalSeekBar2.getProgress());
                timeDotBean.setLine3Data(r5_auto_light_verticalSeekBar3.getProgress());
                timeDotBean.setLine4Data(r5_auto_light_verticalSeekBar4.getProgress());
                mListener.onChangeData(timeDotBean);
                dismiss();
            }
        });

        // All four sliders and eight buttons share this dialog as their listener, and the
        // callbacks tell them apart by view id.
        r5_auto_light_verticalSeekBar1.setOnSeekBarChangeListener(this);
        r5_auto_light_verticalSeekBar2.setOnSeekBarChangeListener(this);
        r5_auto_light_verticalSeekBar3.setOnSeekBarChangeListener(this);
        r5_auto_light_verticalSeekBar4.setOnSeekBarChangeListener(this);

        r5_auto_light_SeekBarAddBtn1.setOnClickListener(this);
        r5_auto_light_SeekBarAddBtn2.setOnClickListener(this);
        r5_auto_light_SeekBarAddBtn3.setOnClickListener(this);
        r5_auto_light_SeekBarAddBtn4.setOnClickListener(this);

        r5_auto_light_SeekBarMinusBtn1.setOnClickListener(this);
        r5_auto_light_SeekBarMinusBtn2.setOnClickListener(this);
        r5_auto_light_SeekBarMinusBtn3.setOnClickListener(this);
        r5_auto_light_SeekBarMinusBtn4.setOnClickListener(this);
    }

    /**
     * Disables minus at 0 and add at 100, enabling the other button, so button steps cannot move
     * the counter outside the 0–100 range; any value in between enables both. For example, 100
     * leaves add off and minus on.
     */
    private void setAddAndMinusEnabled1(int progress) {
        if (progress == 0) {
            r5_auto_light_SeekBarMinusBtn1.setEnabled(false);
            r5_auto_light_SeekBarAddBtn1.setEnabled(true);
        } else if (progress == 100) {
            r5_auto_light_SeekBarAddBtn1.setEnabled(false);
            r5_auto_light_SeekBarMinusBtn1.setEnabled(true);
        } else {
            r5_auto_light_SeekBarMinusBtn1.setEnabled(true);
            r5_auto_light_SeekBarAddBtn1.setEnabled(true);
        }
    }

    /**
     * Same rule as setAddAndMinusEnabled1, applied to slider 2 and its buttons.
     */
    private void setAddAndMinusEnabled2(int progress) {
        if (progress == 0) {
            r5_auto_light_SeekBarMinusBtn2.setEnabled(false);
            r5_auto_light_SeekBarAddBtn2.setEnabled(true);
        } else if (progress == 100) {
            r5_auto_light_SeekBarAddBtn2.setEnabled(false);
            r5_auto_light_SeekBarMinusBtn2.setEnabled(true);
        } else {
            r5_auto_light_SeekBarMinusBtn2.setEnabled(true);
            r5_auto_light_SeekBarAddBtn2.setEnabled(true);
        }
    }

    /**
     * Same rule as setAddAndMinusEnabled1, applied to slider 3 and its buttons.
     */
    private void setAddAndMinusEnabled3(int progress) {
        if (progress == 0) {
            r5_auto_light_SeekBarMinusBtn3.setEnabled(false);
            r5_auto_light_SeekBarAddBtn3.setEnabled(true);
        } else if (progress == 100) {
            r5_auto_light_SeekBarAddBtn3.setEnabled(false);
            r5_auto_light_SeekBarMinusBtn3.setEnabled(true);
        } else {
            r5_auto_light_SeekBarMinusBtn3.setEnabled(true);
            r5_auto_light_SeekBarAddBtn3.setEnabled(true);
        }

    }

    /**
     * Same rule as setAddAndMinusEnabled1, applied to slider 4 and its buttons.
     */
    private void setAddAndMinusEnabled4(int progress) {
        if (progress == 0) {
            r5_auto_light_SeekBarMinusBtn4.setEnabled(false);
            r5_auto_light_SeekBarAddBtn4.setEnabled(true);
        } else if (progress == 100) {
            r5_auto_light_SeekBarAddBtn4.setEnabled(false);
            r5_auto_light_SeekBarMinusBtn4.setEnabled(true);
        } else {
            r5_auto_light_SeekBarMinusBtn4.setEnabled(true);
            r5_auto_light_SeekBarAddBtn4.setEnabled(true);
        }

    }

    /**
     * Returns the bean last passed to setTimeDotBean, including Confirm's changes if Confirm was
     * pressed.
     */
    public TimeDotBean getTimeDotBean() {
        return timeDotBean;
    }

    /**
     * Only the slider values are copied in here. A fresh ManualDataBean is created; each later
     * sendLight fills and sends a new one of its own.
     */
    public void setTimeDotBean(TimeDotBean timeDotBean) {
        this.timeDotBean = timeDotBean;
        manualDataBean = new ManualDataBean();
        // Each setProgress that changes the value fires onProgressChanged, which also sets that
        // slider's step counter and button states.
        r5_auto_light_verticalSeekBar1.setProgress(timeDotBean.getLine1Data());
        r5_auto_light_verticalSeekBar2.setProgress(timeDotBean.getLine2Data());
        r5_auto_light_verticalSeekBar3.setProgress(timeDotBean.getLine3Data());
        r5_auto_light_verticalSeekBar4.setProgress(timeDotBean.getLine4Data());

        // Labels are written here as well, covering a loaded value equal to the current one, where
        // no progress callback fires.
        r5_auto_light_SeekBarTaxt1.setText(r5_auto_light_verticalSeekBar1.getProgress() + "%");
        r5_auto_light_SeekBarTaxt2.setText(r5_auto_light_verticalSeekBar2.getProgress() + "%");
        r5_auto_light_SeekBarTaxt3.setText(r5_auto_light_verticalSeekBar3.getProgress() + "%");
        r5_auto_light_SeekBarTaxt4.setText(r5_auto_light_verticalSeekBar4.getProgress() + "%");
    }

    @Override
    public void onClick(View view) {
        // Ignore clicks that come within duration ms of the last handled one
        if (System.currentTimeMillis() - currentTime > duration) {
            currentTime = System.currentTimeMillis();
            // Enabled before the switch on every accepted click, whichever button was hit.
            setAutLight_Confirm_btn.setEnabled(true);
            switch (view.getId()) {
                case R.id.dialog_floodlight_auto_light_SeekBarAddBtn1:
                    // Pre-increment steps the counter first, so add at 40 sets the slider to 41.
                    // setProgress also fires onProgressChanged, which writes the same label,
                    // states and counter again.
                    r5_auto_light_verticalSeekBar1.setProgress(++addAndMinusProgress1);
                    r5_auto_light_SeekBarTaxt1.setText(addAndMinusProgress1 + "%");
                    setAddAndMinusEnabled1(addAndMinusProgress1);
                    break;
                case R.id.dialog_floodlight_auto_light_SeekBarAddBtn2:
                    r5_auto_light_verticalSeekBar2.setProgress(++addAndMinusProgress2);
                    r5_auto_light_SeekBarTaxt2.setText(addAndMinusProgress2 + "%");
                    setAddAndMinusEnabled2(addAndMinusProgress2);
                    break;
                case R.id.dialog_floodlight_auto_light_SeekBarAddBtn3:
                    r5_auto_light_verticalSeekBar3.setProgress(++addAndMinusProgress3);
                    r5_auto_light_SeekBarTaxt3.setText(addAndMinusProgress3 + "%");
                    setAddAndMinusEnabled3(addAndMinusProgress3);
                    break;
                case R.id.dialog_floodlight_auto_light_SeekBarAddBtn4:
                    r5_auto_light_verticalSeekBar4.setProgress(++addAndMinusProgress4);
                    r5_auto_light_SeekBarTaxt4.setText(addAndMinusProgress4 + "%");
                    setAddAndMinusEnabled4(addAndMinusProgress4);
                    break;

                case R.id.dialog_floodlight_auto_light_SeekBarMinusBtn1:
                    // Pre-decrement steps the counter first, so minus at 41 sets the slider to 40.
                    r5_auto_light_verticalSeekBar1.setProgress(--addAndMinusProgress1);
                    r5_auto_light_SeekBarTaxt1.setText(addAndMinusProgress1 + "%");
                    setAddAndMinusEnabled1(addAndMinusProgress1);
                    break;
                case R.id.dialog_floodlight_auto_light_SeekBarMinusBtn2:
                    r5_auto_light_verticalSeekBar2.setProgress(--addAndMinusProgress2);
                    r5_auto_light_SeekBarTaxt2.setText(addAndMinusProgress2 + "%");
                    setAddAndMinusEnabled2(addAndMinusProgress2);
                    break;
                case R.id.dialog_floodlight_auto_light_SeekBarMinusBtn3:
                    r5_auto_light_verticalSeekBar3.setProgress(--addAndMinusProgress3);
                    r5_auto_light_SeekBarTaxt3.setText(addAndMinusProgress3 + "%");
                    setAddAndMinusEnabled3(addAndMinusProgress3);
                    break;
                case R.id.dialog_floodlight_auto_light_SeekBarMinusBtn4:
                    r5_auto_light_verticalSeekBar4.setProgress(--addAndMinusProgress4);
                    r5_auto_light_SeekBarTaxt4.setText(addAndMinusProgress4 + "%");
                    setAddAndMinusEnabled4(addAndMinusProgress4);
                    break;

            }
            // Sends once per accepted click, after the slider already holds the new value, since
            // sendLight reads the sliders and not the counters.
            sendLight();
        }
    }

    /**
     * Receives the edited bean when Confirm is pressed.
     */
    public interface OnChangeDataListener {
        void onChangeData(TimeDotBean timeDotBean);
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs for drags and for this class's own setProgress calls alike, since fromUser is not
        // checked. It sends nothing itself, leaving sending to onStopTrackingTouch and onClick.
        switch (seekBar.getId()) {
            case R.id.dialog_floodlight_auto_light_verticalSeekBar1:
                r5_auto_light_SeekBarTaxt1.setText(Integer.toString(progress) + "%");
                setAddAndMinusEnabled1(progress);
                this.addAndMinusProgress1 = progress;
                break;
            case R.id.dialog_floodlight_auto_light_verticalSeekBar2:
                r5_auto_light_SeekBarTaxt2.setText(Integer.toString(progress) + "%");
                setAddAndMinusEnabled2(progress);
                this.addAndMinusProgress2 = progress;
                break;
            case R.id.dialog_floodlight_auto_light_verticalSeekBar3:
                r5_auto_light_SeekBarTaxt3.setText(Integer.toString(progress) + "%");
                setAddAndMinusEnabled3(progress);
                this.addAndMinusProgress3 = progress;
                break;
            case R.id.dialog_floodlight_auto_light_verticalSeekBar4:
                r5_auto_light_SeekBarTaxt4.setText(Integer.toString(progress) + "%");
                setAddAndMinusEnabled4(progress);
                this.addAndMinusProgress4 = progress;
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // A drag sends only when the finger lifts, so moving a slider from 10 to 60 posts one
        // message carrying 60, not one per step.
        setAutLight_Confirm_btn.setEnabled(true);
        sendLight();
    }

    private void sendLight() {
        manualDataBean = new ManualDataBean();
        manualDataBean.setLight1(r5_auto_light_verticalSeekBar1.getProgress());
        manualDataBean.setLight2(r5_auto_light_verticalSeekBar2.getProgress());
        manualDataBean.setLight3(r5_auto_light_verticalSeekBar3.getProgress());
        manualDataBean.setLight4(r5_auto_light_verticalSeekBar4.getProgress());
        Message msg = new Message();
        // A positive MyApplication.groupNum goes into arg1 and no device name is set. Otherwise
        // arg1 is 0 and the name is the second '-'-separated part of the device id, so "X-12-Y"
        // gives "12". An id with no '-' splits into one element, and index 1 then throws.
        if (MyApplication.groupNum > 0) {
            msg.arg1 = MyApplication.groupNum;
        } else {
            msg.arg1 = 0;
            manualDataBean.setDeviceName(timeDotBean.getDeviceId().split("-")[1]);
        }
        // Message type 13 is what the handler on revHandler dispatches on. Each message gets its
        // own manualDataBean, created at the start of this send.
        msg.what = 13;
        msg.obj = manualDataBean;
        myThreadHandler.revHandler.sendMessage(msg);
    }

    @Override
    public void show() {
        // Confirm starts disabled on each show and is enabled by the first slider release or
        // accepted button click.
        setAutLight_Confirm_btn.setEnabled(false);
        super.show();
    }
}
