/*
 * A modal dialog edits four channel levels, each 0 to 100, for one TimeDotBean and sends each
 * settled change to the device as a live preview. Each level has a vertical seek bar, plus and
 * minus step buttons, a percentage label and a matching curve in the MyR5View preview, which takes
 * the level as a fraction. A step click or the end of a drag builds a ManualDataBean from the four
 * bars and posts it as message 105 to the application's shared thread handler. Confirm copies the
 * bar values into the TimeDotBean and hands it to the listener; cancel only dismisses. Callers
 * pick the spectrum with setM_Or_F, load values with setTimeDotBean and set the listener before
 * the user can confirm.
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
import com.peltatra.topview.lemon.maxspect.icv6.util.CommonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyThreadHandler;
import com.peltatra.topview.lemon.maxspect.icv6.util.SpectrumAbs;
import com.peltatra.topview.lemon.maxspect.icv6.util.SpectrumR5;
import com.peltatra.topview.lemon.maxspect.icv6.util.SpectrumR5_F;
import com.peltatra.topview.lemon.maxspect.icv6.view.MyR5View;
import com.peltatra.topview.lemon.maxspect.icv6.view.VerticalTextView;

/**
 * One instance handles every step button click and every seek bar change, so each handler switches
 * on the view id to find which of the four channels it concerns.
 */
public class SetR5AutoKingLightDialog extends BaseAlertDialog implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private TextView r5_auto_light_SeekBarTaxt1, r5_auto_light_SeekBarTaxt2, r5_auto_light_SeekBarTaxt3, r5_auto_light_SeekBarTaxt4;
    private SeekBar r5_auto_light_verticalSeekBar1, r5_auto_light_verticalSeekBar2, r5_auto_light_verticalSeekBar3, r5_auto_light_verticalSeekBar4;
    private ImageView r5_auto_light_SeekBarAddBtn1, r5_auto_light_SeekBarAddBtn2, r5_auto_light_SeekBarAddBtn3, r5_auto_light_SeekBarAddBtn4;
    private ImageView r5_auto_light_SeekBarMinusBtn1, r5_auto_light_SeekBarMinusBtn2, r5_auto_light_SeekBarMinusBtn3, r5_auto_light_SeekBarMinusBtn4;
    /**
     * Step counters that mirror each bar's progress. onProgressChanged overwrites them on every
     * bar change, so the plus and minus buttons continue from wherever a drag or setTimeDotBean
     * left the bar.
     */
    private int addAndMinusProgress1, addAndMinusProgress2, addAndMinusProgress3,addAndMinusProgress4;
    private TimeDotBean timeDotBean;
    private ManualDataBean manualDataBean;
    private MyThreadHandler myThreadHandler;
    /**
     * Time of the last accepted step click in milliseconds. It starts at 0, so the first click
     * always passes the debounce in onClick.
     */
    private long currentTime;
    /**
     * Minimum gap in milliseconds between accepted step clicks; a click arriving sooner is dropped
     * entirely.
     */
    private int duration = 500;
    private Button setAutLight_Confirm_btn;
    private OnChangeDataListener mListener;
    private VerticalTextView r5_auto_light_VerticalTextView1, r5_auto_light_VerticalTextView2, r5_auto_light_VerticalTextView3, r5_auto_light_VerticalTextView4;
    private MyR5View r5_auto_dialog_myView;
    /**
     * Holds the flag last given to setM_Or_F; it is also forwarded to the preview view.
     */
    private boolean isM_Or_F;

    @Override
    public View getPopupView() {
        return getDialogViewById(R.layout.set_r5_auto_light_dialog);
    }

    /**
     * Confirm calls this listener without a null check, so it must be set before the user can
     * press confirm.
     */
    public void setmListener(OnChangeDataListener mListener) {
        this.mListener = mListener;
    }

    @Override
    protected View initAnimaView() {
        // The main layout is what the base dialog animates when it opens and closes.
        return findViewById(R.id.auto_light_main_layout);
    }

    public SetR5AutoKingLightDialog(Context context) {
        super(context);
        // All view lookups and listener wiring happen in init. The other methods use the view
        // fields without null checks, so they rely on this having run.
        init(context);
    }


    private void init(Context context) {
        // The handler comes from the application, so preview messages from this dialog go to the
        // same worker as the rest of the app.
        this.myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();
        r5_auto_light_SeekBarTaxt1 = (TextView) findViewById(R.id.r5_auto_light_SeekBarTaxt1);
        r5_auto_light_SeekBarTaxt2 = (TextView) findViewById(R.id.r5_auto_light_SeekBarTaxt2);
        r5_auto_light_SeekBarTaxt3 = (TextView) findViewById(R.id.r5_auto_light_SeekBarTaxt3);
        r5_auto_light_SeekBarTaxt4 = (TextView) findViewById(R.id.r5_auto_light_SeekBarTaxt4);
        r5_auto_light_verticalSeekBar1 = (SeekBar) findViewById(R.id.r5_auto_light_verticalSeekBar1);
        r5_auto_light_verticalSeekBar2 = (SeekBar) findViewById(R.id.r5_auto_light_verticalSeekBar2);
        r5_auto_light_verticalSeekBar3 = (SeekBar) findViewById(R.id.r5_auto_light_verticalSeekBar3);
        r5_auto_light_verticalSeekBar4 = (SeekBar) findViewById(R.id.r5_auto_light_verticalSeekBar4);
        r5_auto_light_SeekBarAddBtn1 = (ImageView) findViewById(R.id.r5_auto_light_SeekBarAddBtn1);
        r5_auto_light_SeekBarAddBtn2 = (ImageView) findViewById(R.id.r5_auto_light_SeekBarAddBtn2);
        r5_auto_light_SeekBarAddBtn3 = (ImageView) findViewById(R.id.r5_auto_light_SeekBarAddBtn3);
        r5_auto_light_SeekBarAddBtn4 = (ImageView) findViewById(R.id.r5_auto_light_SeekBarAddBtn4);
        r5_auto_light_SeekBarMinusBtn1 = (ImageView) findViewById(R.id.r5_auto_light_SeekBarMinusBtn1);
        r5_auto_light_SeekBarMinusBtn2 = (ImageView) findViewById(R.id.r5_auto_light_SeekBarMinusBtn2);
        r5_auto_light_SeekBarMinusBtn3 = (ImageView) findViewById(R.id.r5_auto_light_SeekBarMinusBtn3);
        r5_auto_light_SeekBarMinusBtn4 = (ImageView) findViewById(R.id.r5_auto_light_SeekBarMinusBtn4);
        r5_auto_light_VerticalTextView1 = (VerticalTextView) findViewById(R.id.r5_auto_light_VerticalTextView1);
        r5_auto_light_VerticalTextView2 = (VerticalTextView) findViewById(R.id.r5_auto_light_VerticalTextView2);
        r5_auto_light_VerticalTextView3 = (VerticalTextView) findViewById(R.id.r5_auto_light_VerticalTextView3);
        r5_auto_light_VerticalTextView4 = (VerticalTextView) findViewById(R.id.r5_auto_light_VerticalTextView4);
        r5_auto_dialog_myView = (MyR5View) findViewById(R.id.set_auto_dialog_r5_myView);
        // Sets the step buttons for whatever progress the layout gives the bars. This runs before
        // any data is loaded and before the bar listeners are attached.
        setAddAndMinusEnabled1(r5_auto_light_verticalSeekBar1.getProgress());
        setAddAndMinusEnabled2(r5_auto_light_verticalSeekBar2.getProgress());
        setAddAndMinusEnabled3(r5_auto_light_verticalSeekBar3.getProgress());
        setAddAndMinusEnabled4(r5_auto_light_verticalSeekBar4.getProgress());

        findViewById(R.id.r5_setAutLight_Cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

            }
        });
        setAutLight_Confirm_btn = (Button) findViewById(R.id.r5_setAutLight_Confirm_btn);
        setAutLight_Confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The values come from the bars, not the step counters. The same TimeDotBean
                // object passed to setTimeDotBean is changed in place and then passed to the
                // listener. Confirm therefore needs both setTimeDotBean and setmListener to have
                // been called.
                timeDotBean.setLine1Data(r5_auto_light_verticalSeekBar1.getProgress());
                timeDotBean.setLine2Data(r5_auto_light_verticalSeekBar2.getProgress());
                timeDotBean.setLine3Data(r5_auto_light_verticalSeekBar3.getProgress());
                timeDotBean.setLine4Data(r5_auto_light_verticalSeekBar4.getProgress());
                mListener.onChangeData(timeDotBean);
                dismiss();

            }
        });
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
     * Keeps the channel 1 step buttons inside 0 to 100. At 0 minus is disabled, at 100 plus is
     * disabled, and in between both are enabled. A disabled view gets no clicks, so the counter
     * cannot be stepped past either end. The test for 100 is exact and assumes the bar's maximum
     * is 100.
     */
    private void setAddAndMinusEnabled1(int progress) {
        //当进度为零显示加号
        if (progress == 0) {
            r5_auto_light_SeekBarMinusBtn1.setEnabled(false);
            r5_auto_light_SeekBarAddBtn1.setEnabled(true);
        } else if (progress == 100) {//当进度为100显示减号
            r5_auto_light_SeekBarAddBtn1.setEnabled(false);
            r5_auto_light_SeekBarMinusBtn1.setEnabled(true);
        } else { //否则都显示
            r5_auto_light_SeekBarMinusBtn1.setEnabled(true);
            r5_auto_light_SeekBarAddBtn1.setEnabled(true);
        }
    }

    /**
     * Applies the same 0 and 100 limits to the channel 2 step buttons.
     */
    private void setAddAndMinusEnabled2(int progress) {
        //当进度为零显示加号
        if (progress == 0) {
            r5_auto_light_SeekBarMinusBtn2.setEnabled(false);
            r5_auto_light_SeekBarAddBtn2.setEnabled(true);
        } else if (progress == 100) {//当进度为100显示减号
            r5_auto_light_SeekBarAddBtn2.setEnabled(false);
            r5_auto_light_SeekBarMinusBtn2.setEnabled(true);
        } else { //否则都显示
            r5_auto_light_SeekBarMinusBtn2.setEnabled(true);
            r5_auto_light_SeekBarAddBtn2.setEnabled(true);
        }
    }

    /**
     * Applies the same 0 and 100 limits to the channel 3 step buttons.
     */
    private void setAddAndMinusEnabled3(int progress) {
        //当进度为零显示加号
        if (progress == 0) {
            r5_auto_light_SeekBarMinusBtn3.setEnabled(false);
            r5_auto_light_SeekBarAddBtn3.setEnabled(true);
        } else if (progress == 100) {//当进度为100显示减号
            r5_auto_light_SeekBarAddBtn3.setEnabled(false);
            r5_auto_light_SeekBarMinusBtn3.setEnabled(true);
        } else { //否则都显示
            r5_auto_light_SeekBarMinusBtn3.setEnabled(true);
            r5_auto_light_SeekBarAddBtn3.setEnabled(true);
        }
    }
    /**
     * Applies the same 0 and 100 limits to the channel 4 step buttons.
     */
    private void setAddAndMinusEnabled4(int progress) {
        //当进度为零显示加号
        if (progress == 0) {
            r5_auto_light_SeekBarMinusBtn4.setEnabled(false);
            r5_auto_light_SeekBarAddBtn4.setEnabled(true);
        } else if (progress == 100) {//当进度为100显示减号
            r5_auto_light_SeekBarAddBtn4.setEnabled(false);
            r5_auto_light_SeekBarMinusBtn4.setEnabled(true);
        } else { //否则都显示
            r5_auto_light_SeekBarMinusBtn4.setEnabled(true);
            r5_auto_light_SeekBarAddBtn4.setEnabled(true);
        }
    }

    /**
     * @param m_Or_F 光谱的类型 true为M  否则为F
     */
    public void setM_Or_F(boolean m_Or_F) {
        isM_Or_F = m_Or_F;
        SpectrumAbs spectrumAbs;
        // True selects SpectrumR5 with its own bar drawables, thumbs and channel captions. False
        // selects SpectrumR5_F with the _f drawables and a different set of four captions.
        if (isM_Or_F) {
            spectrumAbs = new SpectrumR5();
            r5_auto_light_verticalSeekBar1.setProgressDrawable(CommonUtil.getDrawable(R.drawable.r6_seekbar_style2));
            r5_auto_light_verticalSeekBar1.setThumb(CommonUtil.getDrawable(R.mipmap.r6_thumb2));
            // setThumb recalculates the thumb offset from the new drawable, so the offset is set
            // back to zero after each thumb swap.
            r5_auto_light_verticalSeekBar1.setThumbOffset(0);

            r5_auto_light_verticalSeekBar2.setProgressDrawable(CommonUtil.getDrawable(R.drawable.r6_seekbar_style));
            r5_auto_light_verticalSeekBar2.setThumb(CommonUtil.getDrawable(R.mipmap.r6_thumb1));
            r5_auto_light_verticalSeekBar2.setThumbOffset(0);

            r5_auto_light_verticalSeekBar3.setProgressDrawable(CommonUtil.getDrawable(R.drawable.r6_seekbar_style6));
            r5_auto_light_verticalSeekBar3.setThumb(CommonUtil.getDrawable(R.mipmap.r6_thumb6));
            r5_auto_light_verticalSeekBar3.setThumbOffset(0);

            r5_auto_light_verticalSeekBar4.setProgressDrawable(CommonUtil.getDrawable(R.drawable.r6_seekbar_style3));
            r5_auto_light_verticalSeekBar4.setThumb(CommonUtil.getDrawable(R.mipmap.r6_thumb3));
            r5_auto_light_verticalSeekBar4.setThumbOffset(0);

            r5_auto_light_VerticalTextView1.setText("(6500K Cool White+455nm Deep Blue )");
            r5_auto_light_VerticalTextView2.setText("(460nm Deep Blue+480nm Blue)");
            r5_auto_light_VerticalTextView3.setText("(400-420nm violet+445nm Deep Blue)");
            r5_auto_light_VerticalTextView4.setText("(3000K Warm White+665nm Deep Red)");

        } else{
            spectrumAbs = new SpectrumR5_F();
            r5_auto_light_verticalSeekBar1.setProgressDrawable(CommonUtil.getDrawable(R.drawable.r6_seekbar_style2_f));
            r5_auto_light_verticalSeekBar1.setThumb(CommonUtil.getDrawable(R.mipmap.r5facircle));
            r5_auto_light_verticalSeekBar1.setThumbOffset(0);

            r5_auto_light_verticalSeekBar2.setProgressDrawable(CommonUtil.getDrawable(R.drawable.r6_seekbar_style_f));
            r5_auto_light_verticalSeekBar2.setThumb(CommonUtil.getDrawable(R.mipmap.r5fbcircle));
            r5_auto_light_verticalSeekBar2.setThumbOffset(0);

            r5_auto_light_verticalSeekBar3.setProgressDrawable(CommonUtil.getDrawable(R.drawable.r6_seekbar_style6_f));
            r5_auto_light_verticalSeekBar3.setThumb(CommonUtil.getDrawable(R.mipmap.r5fccircle));
            r5_auto_light_verticalSeekBar3.setThumbOffset(0);

            r5_auto_light_verticalSeekBar4.setProgressDrawable(CommonUtil.getDrawable(R.drawable.r6_seekbar_style3_f));
            r5_auto_light_verticalSeekBar4.setThumb(CommonUtil.getDrawable(R.mipmap.r5fdcircle));
            r5_auto_light_verticalSeekBar4.setThumbOffset(0);

            r5_auto_light_VerticalTextView1.setText("(Cool White 6000k +Warm White 3000k) ");
            r5_auto_light_VerticalTextView2.setText("(Green 520nm) ");
            r5_auto_light_VerticalTextView3.setText("(Blue 450nm) ");
            r5_auto_light_VerticalTextView4.setText("(Red 620nm) ");
        }
        // The chosen spectrum model goes to the preview together with MyApplication.R5, and the
        // flag follows, so the curves match the bar styling just set.
        r5_auto_dialog_myView.setSpectrumData(MyApplication.R5, spectrumAbs);
        r5_auto_dialog_myView.setM_Or_F(this.isM_Or_F);
    }

    public TimeDotBean getTimeDotBean() {
        // This is the same object the caller passed in. After confirm it holds the confirmed bar
        // values.
        return timeDotBean;
    }

    /**
     * 设置显示的每一个点的数据
     *
     * @param timeDotBean
     */
    public void setTimeDotBean(TimeDotBean timeDotBean) {
        this.timeDotBean = timeDotBean;
        // Each new time dot gets a fresh ManualDataBean; sendLight creates its own for every
        // preview message.
        manualDataBean = new ManualDataBean();
        // setProgress only fires onProgressChanged when the value actually changes. The labels and
        // preview are therefore set explicitly below, so they are correct even when a bar already
        // held the loaded value.
        r5_auto_light_verticalSeekBar1.setProgress(timeDotBean.getLine1Data());
        r5_auto_light_verticalSeekBar2.setProgress(timeDotBean.getLine2Data());
        r5_auto_light_verticalSeekBar3.setProgress(timeDotBean.getLine3Data());
        r5_auto_light_verticalSeekBar4.setProgress(timeDotBean.getLine4Data());
        r5_auto_light_SeekBarTaxt1.setText(r5_auto_light_verticalSeekBar1.getProgress() + "%");
        r5_auto_light_SeekBarTaxt2.setText(r5_auto_light_verticalSeekBar2.getProgress() + "%");
        r5_auto_light_SeekBarTaxt3.setText(r5_auto_light_verticalSeekBar3.getProgress() + "%");
        r5_auto_light_SeekBarTaxt4.setText(r5_auto_light_verticalSeekBar4.getProgress() + "%");
        // Bar percentages become fractions for the preview, for example 45 becomes 0.45 and 100
        // becomes 1.0. The four values are pushed in one call.
        r5_auto_dialog_myView.setProgressR5hs(r5_auto_light_verticalSeekBar1.getProgress() / 100.0,
                r5_auto_light_verticalSeekBar2.getProgress() / 100.0,
                r5_auto_light_verticalSeekBar3.getProgress() / 100.0,
                r5_auto_light_verticalSeekBar4.getProgress() / 100.0);

    }


    @Override
    public void onClick(View v) {

        // Debounce example: a click at 1000 ms is accepted and stored, a click at 1300 ms is
        // ignored (300 is not over 500), and a click at 1600 ms is accepted (600 is over 500). An
        // ignored click does not change the bar and sends nothing.
        if (System.currentTimeMillis() - currentTime > duration) {
            currentTime = System.currentTimeMillis();
            // Any accepted click enables confirm, even one whose id matches none of the cases
            // below.
            setAutLight_Confirm_btn.setEnabled(true);
            switch (v.getId()) {
                case R.id.r5_auto_light_SeekBarAddBtn1:
                    // The counter moves by one and is pushed to the bar. setProgress clamps to the
                    // bar's range and fires onProgressChanged, which writes the clamped value back
                    // to the counter, the label and the preview.
                    addAndMinusProgress1 += 1;
                    r5_auto_light_verticalSeekBar1.setProgress(addAndMinusProgress1);
                    r5_auto_light_SeekBarTaxt1.setText(addAndMinusProgress1 + "%");
                    r5_auto_dialog_myView.setProgress1(addAndMinusProgress1 / 100.0);
                    setAddAndMinusEnabled1(addAndMinusProgress1);
                    break;
                case R.id.r5_auto_light_SeekBarAddBtn2:
                    addAndMinusProgress2 += 1;
                    r5_auto_light_verticalSeekBar2.setProgress(addAndMinusProgress2);
                    r5_auto_light_SeekBarTaxt2.setText(addAndMinusProgress2 + "%");
                    r5_auto_dialog_myView.setProgress2(addAndMinusProgress2 / 100.0);
                    setAddAndMinusEnabled2(addAndMinusProgress2);
                    break;
                case R.id.r5_auto_light_SeekBarAddBtn3:
                    addAndMinusProgress3 += 1;
                    r5_auto_light_verticalSeekBar3.setProgress(addAndMinusProgress3);
                    r5_auto_light_SeekBarTaxt3.setText(addAndMinusProgress3 + "%");
                    r5_auto_dialog_myView.setProgress3(addAndMinusProgress3 / 100.0);
                    setAddAndMinusEnabled3(addAndMinusProgress3);
                    break;
                case R.id.r5_auto_light_SeekBarAddBtn4:
                    addAndMinusProgress4 += 1;
                    r5_auto_light_verticalSeekBar4.setProgress(addAndMinusProgress4);
                    r5_auto_light_SeekBarTaxt4.setText(addAndMinusProgress4 + "%");
                    r5_auto_dialog_myView.setProgress4(addAndMinusProgress4 / 100.0);
                    setAddAndMinusEnabled4(addAndMinusProgress4);
                    break;
                case R.id.r5_auto_light_SeekBarMinusBtn1:
                    // Stepping down mirrors stepping up. setAddAndMinusEnabled1 then disables
                    // minus once the counter reaches 0.
                    addAndMinusProgress1 -= 1;
                    r5_auto_light_verticalSeekBar1.setProgress(addAndMinusProgress1);
                    r5_auto_light_SeekBarTaxt1.setText(addAndMinusProgress1 + "%");
                    r5_auto_dialog_myView.setProgress1(addAndMinusProgress1 / 100.0);
                    setAddAndMinusEnabled1(addAndMinusProgress1);
                    break;
                case R.id.r5_auto_light_SeekBarMinusBtn2:
                    addAndMinusProgress2 -= 1;
                    r5_auto_light_verticalSeekBar2.setProgress(addAndMinusProgress2);
                    r5_auto_light_SeekBarTaxt2.setText(addAndMinusProgress2 + "%");
                    r5_auto_dialog_myView.setProgress2(addAndMinusProgress2 / 100.0);
                    setAddAndMinusEnabled2(addAndMinusProgress2);
                    break;

                case R.id.r5_auto_light_SeekBarMinusBtn3:
                    addAndMinusProgress3 -= 1;
                    r5_auto_light_verticalSeekBar3.setProgress(addAndMinusProgress3);
                    r5_auto_light_SeekBarTaxt3.setText(addAndMinusProgress3 + "%");
                    r5_auto_dialog_myView.setProgress3(addAndMinusProgress3 / 100.0);
                    setAddAndMinusEnabled3(addAndMinusProgress3);
                    break;
                case R.id.r5_auto_light_SeekBarMinusBtn4:
                    addAndMinusProgress4 -= 1;
                    r5_auto_light_verticalSeekBar4.setProgress(addAndMinusProgress4);
                    r5_auto_light_SeekBarTaxt4.setText(addAndMinusProgress4 + "%");
                    r5_auto_dialog_myView.setProgress4(addAndMinusProgress4 / 100.0);
                    setAddAndMinusEnabled4(addAndMinusProgress4);
                    break;
                default:
                    break;

            }
            // One preview message is sent for every accepted click, after the bar has taken its
            // new value, because sendLight reads the bars.
            sendLight();
        }

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.r5_auto_light_verticalSeekBar1:
                r5_auto_dialog_myView.setProgress1(progress / 100.0);
                r5_auto_light_SeekBarTaxt1.setText(Integer.toString(progress) + "%");
                setAddAndMinusEnabled1(progress);
                // Keeps the step counter equal to the bar, so a plus press right after dragging to
                // 40 moves the bar to 41, not to an older counter value.
                addAndMinusProgress1 = progress;

                break;
            case R.id.r5_auto_light_verticalSeekBar2:
                r5_auto_dialog_myView.setProgress2(progress / 100.0);
                r5_auto_light_SeekBarTaxt2.setText(Integer.toString(progress) + "%");
                setAddAndMinusEnabled2(progress);
                addAndMinusProgress2 = progress;
                break;
            case R.id.r5_auto_light_verticalSeekBar3:
                r5_auto_dialog_myView.setProgress3(progress / 100.0);
                r5_auto_light_SeekBarTaxt3.setText(Integer.toString(progress) + "%");
                setAddAndMinusEnabled3(progress);
                addAndMinusProgress3 = progress;
                break;
            case R.id.r5_auto_light_verticalSeekBar4:
                r5_auto_dialog_myView.setProgress4(progress / 100.0);
                r5_auto_light_SeekBarTaxt4.setText(Integer.toString(progress) + "%");
                setAddAndMinusEnabled4(progress);
                addAndMinusProgress4 = progress;
                break;
            default:
                break;

        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The end of a drag counts as an edit: confirm is enabled and a single preview with the
        // final bar values is sent.
        setAutLight_Confirm_btn.setEnabled(true);
        sendLight();
    }

    private void sendLight() {
        // Reads the bars rather than the step counters. Needs setTimeDotBean to have run first,
        // since timeDotBean is null until then. Each message gets its own manualDataBean.
        manualDataBean = new ManualDataBean();
        // Levels are the bars' integer progress values, 0 to 100, not the fractions given to the
        // preview.
        manualDataBean.setLight1(r5_auto_light_verticalSeekBar1.getProgress());
        manualDataBean.setLight2(r5_auto_light_verticalSeekBar2.getProgress());
        manualDataBean.setLight3(r5_auto_light_verticalSeekBar3.getProgress());
        manualDataBean.setLight4(r5_auto_light_verticalSeekBar4.getProgress());
        Message temporaryMessage = Message.obtain();
        // With a positive group number the message carries the group in arg1 and no device name.
        // Otherwise arg1 is 0 and the device name is the second dash-separated part of the time
        // dot's device id, so "abc-123" gives "123". An id with no dash makes split return one
        // element, and index 1 then throws.
        if (MyApplication.groupNum > 0) {
            temporaryMessage.arg1 = MyApplication.groupNum;
        } else {
            temporaryMessage.arg1 = 0;
            manualDataBean.setDeviceName(timeDotBean.getDeviceId().split("-")[1]);
        }
        // 105 is the code the receiver of revHandler uses to tell this message apart; obj carries
        // the levels.
        temporaryMessage.what = 105;
        temporaryMessage.obj = manualDataBean;
        // sendMessage only queues the message; the handler's looper delivers it later.
        myThreadHandler.revHandler.sendMessage(temporaryMessage);

    }

    @Override
    public boolean chooseStyle() {
        return true;
    }

    @Override
    public void show() {
        // Confirm starts disabled on every show. Loading values through setTimeDotBean does not
        // enable it; only an accepted step click or the end of a drag does.
        setAutLight_Confirm_btn.setEnabled(false);
        super.show();

    }

    @Override
    protected Animator initShowAnimator() {
        // No show animator is supplied.
        return null;
    }

    @Override
    protected Animator initExitAnimator() {
        // No exit animator is supplied.
        return null;
    }

    /**
     * 从对话框获取更改后的数据接口
     */
    public interface OnChangeDataListener {
        /**
         * The argument is the dialog's TimeDotBean, already updated with the four confirmed bar
         * values.
         */
        void onChangeData(TimeDotBean timeDotBean);
    }

    /**
     * 设置不能取消
     */
    @Override
    public boolean getCancelable() {
        // Only the cancel and confirm buttons close this dialog, and both call dismiss.
        return false;
    }
}
