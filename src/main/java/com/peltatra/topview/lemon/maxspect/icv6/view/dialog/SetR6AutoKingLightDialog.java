/*
 * Edits the six channel levels (0 to 100) of one TimeDotBean through six seek bars and twelve step
 * buttons, and previews them as fractions on a MyR5View spectrum. Every accepted button press and
 * every finished drag sends all six current values at once as a ManualDataBean message to the
 * app-wide MyThreadHandler, so the light follows the edit live. On confirm the levels are written
 * back into the same TimeDotBean, which is handed to the OnChangeDataListener before the dialog
 * closes. Cancel only dismisses, and levels already sent while editing are not rolled back.
 * setTimeDotBean must run before the user acts, because both confirm and sendLight read
 * timeDotBean, and setmListener must run before confirm.
 */
package com.peltatra.topview.lemon.maxspect.icv6.view.dialog;

import android.animation.Animator;
import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ManualDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.TimeDotBean;
import com.peltatra.topview.lemon.maxspect.icv6.util.CommonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyThreadHandler;
import com.peltatra.topview.lemon.maxspect.icv6.util.SpectrumR6;
import com.peltatra.topview.lemon.maxspect.icv6.view.MyR5View;
import com.peltatra.topview.lemon.maxspect.icv6.view.VerticalTextView;

/**
 * The dialog is itself the click listener for all twelve step buttons and the change listener for
 * all six seek bars, and it tells the sources apart by view id.
 */
public class SetR6AutoKingLightDialog extends BaseAlertDialog implements View.OnClickListener,SeekBar.OnSeekBarChangeListener {
    /**
     * One bar per channel; progress is treated as a percentage, since the button rules stop at 0
     * and 100 and the preview divides by 100.0.
     */
    private SeekBar r6_auto_light_verticalSeekBar1,r6_auto_light_verticalSeekBar2,r6_auto_light_verticalSeekBar3,
            r6_auto_light_verticalSeekBar4,r6_auto_light_verticalSeekBar5,r6_auto_light_verticalSeekBar6;

    /**
     * Each channel has a plus and a minus button, and their enabled states follow the bar value
     * through the setAddAndMinusEnabled methods.
     */
    private ImageView r6_auto_light_SeekBarAddBtn1,r6_auto_light_SeekBarAddBtn2, r6_auto_light_SeekBarAddBtn3,
            r6_auto_light_SeekBarAddBtn4, r6_auto_light_SeekBarAddBtn5, r6_auto_light_SeekBarAddBtn6,
            r6_auto_light_SeekBarMinusBtn1,r6_auto_light_SeekBarMinusBtn2,r6_auto_light_SeekBarMinusBtn3,
            r6_auto_light_SeekBarMinusBtn4,r6_auto_light_SeekBarMinusBtn5,r6_auto_light_SeekBarMinusBtn6;

    /**
     * Shows each bar's value as "n%".
     */
    private TextView r6_auto_light_SeekBarTaxt1,r6_auto_light_SeekBarTaxt2,r6_auto_light_SeekBarTaxt3,
            r6_auto_light_SeekBarTaxt4,r6_auto_light_SeekBarTaxt5,r6_auto_light_SeekBarTaxt6;

    /**
     * Channel captions, filled in by setM_Or_F according to the chosen mode.
     */
    private VerticalTextView r6_auto_light_VerticalTextView1,r6_auto_light_VerticalTextView2,r6_auto_light_VerticalTextView3,
            r6_auto_light_VerticalTextView4,r6_auto_light_VerticalTextView5,r6_auto_light_VerticalTextView6;

    /**
     * Hidden when setM_Or_F gets true and shown when it gets false.
     */
    private LinearLayout r6_auto_light_seekBarLayout2;
    /**
     * The spectrum preview gets each channel as progress/100.0, so 40 becomes 0.4.
     */
    private  MyR5View r6_auto_dialog_myView;


    /**
     * These counters mirror the bar values: onProgressChanged copies every new progress into them,
     * so a plus or minus press steps from the value the bar currently shows, including a value
     * reached by dragging or loaded by setTimeDotBean.
     */
    private int addAndMinusProgress1;
    private int addAndMinusProgress2;
    private int addAndMinusProgress3;
    private int addAndMinusProgress4;
    private int addAndMinusProgress5;
    private int addAndMinusProgress6;

    /**
     * Time of the last accepted button press; with duration it throttles onClick so presses closer
     * together than 500 ms are dropped.
     */
    private  long currentTime;
    private int duration=500;

    /**
     * Replaced with a new instance in setTimeDotBean and on every sendLight, so no message shares
     * a bean with an earlier one.
     */
    private ManualDataBean manualDataBean;
    /**
     * Taken from the application in init; sendLight posts to its revHandler.
     */
    private MyThreadHandler myThreadHandler;
    /**
     * Set only by setM_Or_F, which uses it to pick one of the two layouts.
     */
    private boolean isM_Or_F;

    public SetR6AutoKingLightDialog(Context context) {
        super(context);
        init(context);
    }

    /**
     * Disabled by show and enabled again by the first accepted button press or finished drag, so a
     * confirm always follows at least one edit.
     */
    private Button setAutLight_Confirm_btn;
    @Override
    public View getPopupView() {
       return getDialogViewById(R.layout.set_r6_auto_light_dialog);
    }


    /**
     * The time point being edited; confirm writes the six levels into this same object and returns
     * it to the listener instead of making a copy.
     */
    private TimeDotBean timeDotBean;

    /**
     * Called from the confirm handler with the updated TimeDotBean.
     */
    public interface OnChangeDataListener{
        void onChangeData(TimeDotBean timeDotBean);
    }
    private  OnChangeDataListener mListener;
    public void setmListener(OnChangeDataListener mListener){
        this.mListener=mListener;
    }

    /**
     * Gives the base dialog the root layout view of this dialog.
     */
    @Override
    protected View initAnimaView() {
        return findViewById(R.id.auto_light_main_layout);
    }

    /**
     * Binds every view, sets the initial button states and attaches the listeners, in that order.
     */
    private void init(Context context){

        myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();
         // The preview first gets a fresh SpectrumR6; setM_Or_F later gives it another fresh one.
         r6_auto_dialog_myView= (MyR5View) findViewById(R.id.set_auto_dialog_r6_myView);
        SpectrumR6 spectrum=new SpectrumR6();
        r6_auto_dialog_myView.setSpectrumData("R6",spectrum);

        r6_auto_light_SeekBarTaxt1= (TextView) findViewById(R.id.r6_auto_light_SeekBarTaxt1);
        r6_auto_light_SeekBarTaxt2= (TextView)findViewById(R.id.r6_auto_light_SeekBarTaxt2);
        r6_auto_light_SeekBarTaxt3= (TextView)findViewById(R.id.r6_auto_light_SeekBarTaxt3);
        r6_auto_light_SeekBarTaxt4= (TextView) findViewById(R.id.r6_auto_light_SeekBarTaxt4);
        r6_auto_light_SeekBarTaxt5= (TextView)findViewById(R.id.r6_auto_light_SeekBarTaxt5);
        r6_auto_light_SeekBarTaxt6= (TextView)findViewById(R.id.r6_auto_light_SeekBarTaxt6);

        r6_auto_light_verticalSeekBar1= (SeekBar) findViewById(R.id.r6_auto_light_verticalSeekBar1);
        r6_auto_light_verticalSeekBar2= (SeekBar) findViewById(R.id.r6_auto_light_verticalSeekBar2);
        r6_auto_light_verticalSeekBar3= (SeekBar) findViewById(R.id.r6_auto_light_verticalSeekBar3);
        r6_auto_light_verticalSeekBar4= (SeekBar) findViewById(R.id.r6_auto_light_verticalSeekBar4);
        r6_auto_light_verticalSeekBar5= (SeekBar) findViewById(R.id.r6_auto_light_verticalSeekBar5);
        r6_auto_light_verticalSeekBar6= (SeekBar) findViewById(R.id.r6_auto_light_verticalSeekBar6);

        r6_auto_light_SeekBarAddBtn1= (ImageView) findViewById(R.id.r6_auto_light_SeekBarAddBtn1);
        r6_auto_light_SeekBarAddBtn2= (ImageView) findViewById(R.id.r6_auto_light_SeekBarAddBtn2);
        r6_auto_light_SeekBarAddBtn3= (ImageView) findViewById(R.id.r6_auto_light_SeekBarAddBtn3);
        r6_auto_light_SeekBarAddBtn4= (ImageView) findViewById(R.id.r6_auto_light_SeekBarAddBtn4);
        r6_auto_light_SeekBarAddBtn5= (ImageView) findViewById(R.id.r6_auto_light_SeekBarAddBtn5);
        r6_auto_light_SeekBarAddBtn6= (ImageView) findViewById(R.id.r6_auto_light_SeekBarAddBtn6);

        r6_auto_light_SeekBarMinusBtn1= (ImageView) findViewById(R.id.r6_auto_light_SeekBarMinusBtn1);
        r6_auto_light_SeekBarMinusBtn2= (ImageView) findViewById(R.id.r6_auto_light_SeekBarMinusBtn2);
        r6_auto_light_SeekBarMinusBtn3= (ImageView) findViewById(R.id.r6_auto_light_SeekBarMinusBtn3);
        r6_auto_light_SeekBarMinusBtn4= (ImageView) findViewById(R.id.r6_auto_light_SeekBarMinusBtn4);
        r6_auto_light_SeekBarMinusBtn5= (ImageView) findViewById(R.id.r6_auto_light_SeekBarMinusBtn5);
        r6_auto_light_SeekBarMinusBtn6= (ImageView) findViewById(R.id.r6_auto_light_SeekBarMinusBtn6);

        r6_auto_light_seekBarLayout2= (LinearLayout) findViewById(R.id.r6_auto_light_seekBarLayout2);

        r6_auto_light_VerticalTextView1 = (VerticalTextView) findViewById(R.id.r6_auto_light_VerticalTextView1);
        r6_auto_light_VerticalTextView2 = (VerticalTextView) findViewById(R.id.r6_auto_light_VerticalTextView2);
        r6_auto_light_VerticalTextView3 = (VerticalTextView) findViewById(R.id.r6_auto_light_VerticalTextView3);
        r6_auto_light_VerticalTextView4 = (VerticalTextView) findViewById(R.id.r6_auto_light_VerticalTextView4);
        r6_auto_light_VerticalTextView5 = (VerticalTextView) findViewById(R.id.r6_auto_light_VerticalTextView5);
        r6_auto_light_VerticalTextView6 = (VerticalTextView) findViewById(R.id.r6_auto_light_VerticalTextView6);
        // Button states come from whatever progress the layout starts with; the bar listeners are
        // not attached until further down, so no change callbacks run during this step.
        setAddAndMinusEnabled1(r6_auto_light_verticalSeekBar1.getProgress());
        setAddAndMinusEnabled2(r6_auto_light_verticalSeekBar2.getProgress());
        setAddAndMinusEnabled3(r6_auto_light_verticalSeekBar3.getProgress());
        setAddAndMinusEnabled4(r6_auto_light_verticalSeekBar4.getProgress());
        setAddAndMinusEnabled5(r6_auto_light_verticalSeekBar5.getProgress());
        setAddAndMinusEnabled6(r6_auto_light_verticalSeekBar6.getProgress());

        // Cancel closes the dialog without touching timeDotBean and without calling the listener.
        findViewById(R.id.r6_setAutLight_Cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setAutLight_Confirm_btn= (Button) findViewById(R.id.r6_setAutLight_Confirm_btn);
        setAutLight_Confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the six bars directly rather than the counters. A null timeDotBean or
                // mListener here means setTimeDotBean or setmListener was never called.
                timeDotBean.setLine1Data(r6_auto_light_verticalSeekBar1.getProgress());
                timeDotBean.setLine2Data(r6_auto_light_verticalSeekBar2.getProgress());
                timeDotBean.setLine3Data(r6_auto_light_verticalSeekBar3.getProgress());
                timeDotBean.setLine4Data(r6_auto_light_verticalSeekBar4.getProgress());
                timeDotBean.setLine5Data(r6_auto_light_verticalSeekBar5.getProgress());
                timeDotBean.setLine6Data(r6_auto_light_verticalSeekBar6.getProgress());
                // The listener runs before dismiss, so it sees the updated bean while the dialog
                // is still showing.
                mListener.onChangeData(timeDotBean);
                dismiss();
            }
        });

        // Listeners go on only after every field is bound, because the callbacks use all of the
        // bars, labels and buttons.
        r6_auto_light_verticalSeekBar1.setOnSeekBarChangeListener(this);
        r6_auto_light_verticalSeekBar2.setOnSeekBarChangeListener(this);
        r6_auto_light_verticalSeekBar3.setOnSeekBarChangeListener(this);
        r6_auto_light_verticalSeekBar4.setOnSeekBarChangeListener(this);
        r6_auto_light_verticalSeekBar5.setOnSeekBarChangeListener(this);
        r6_auto_light_verticalSeekBar6.setOnSeekBarChangeListener(this);

        r6_auto_light_SeekBarAddBtn1.setOnClickListener(this);
        r6_auto_light_SeekBarAddBtn2.setOnClickListener(this);
        r6_auto_light_SeekBarAddBtn3.setOnClickListener(this);
        r6_auto_light_SeekBarAddBtn4.setOnClickListener(this);
        r6_auto_light_SeekBarAddBtn5.setOnClickListener(this);
        r6_auto_light_SeekBarAddBtn6.setOnClickListener(this);
        r6_auto_light_SeekBarMinusBtn1.setOnClickListener(this);
        r6_auto_light_SeekBarMinusBtn2.setOnClickListener(this);
        r6_auto_light_SeekBarMinusBtn3.setOnClickListener(this);
        r6_auto_light_SeekBarMinusBtn4.setOnClickListener(this);
        r6_auto_light_SeekBarMinusBtn5.setOnClickListener(this);
        r6_auto_light_SeekBarMinusBtn6.setOnClickListener(this);
    }

    /**
     * Turns off minus at 0 and plus at 100 and leaves both on in between; for example r=0 disables
     * minus and enables plus, r=100 the reverse, and r=57 enables both. Values outside 0 to 100
     * fall into the last branch.
     */
    private void setAddAndMinusEnabled1(int r){
        if (r==0){
            r6_auto_light_SeekBarMinusBtn1.setEnabled(false);
            r6_auto_light_SeekBarAddBtn1.setEnabled(true);
        }else if (r==100){
            r6_auto_light_SeekBarAddBtn1.setEnabled(false);
            r6_auto_light_SeekBarMinusBtn1.setEnabled(true);
        }else{
            r6_auto_light_SeekBarMinusBtn1.setEnabled(true);
            r6_auto_light_SeekBarAddBtn1.setEnabled(true);
        }
    }

    /**
     * Applies the same 0 and 100 rule to the channel 2 buttons.
     */
    private void setAddAndMinusEnabled2(int r){
        if (r==0){
            r6_auto_light_SeekBarMinusBtn2.setEnabled(false);
            r6_auto_light_SeekBarAddBtn2.setEnabled(true);
        }else if (r==100){
            r6_auto_light_SeekBarAddBtn2.setEnabled(false);
            r6_auto_light_SeekBarMinusBtn2.setEnabled(true);
        }else{
            r6_auto_light_SeekBarMinusBtn2.setEnabled(true);
            r6_auto_light_SeekBarAddBtn2.setEnabled(true);
        }
    }

    /**
     * Applies the same 0 and 100 rule to the channel 3 buttons.
     */
    private void setAddAndMinusEnabled3(int r){
        if (r==0){
            r6_auto_light_SeekBarMinusBtn3.setEnabled(false);
            r6_auto_light_SeekBarAddBtn3.setEnabled(true);
        }else if (r==100){
            r6_auto_light_SeekBarAddBtn3.setEnabled(false);
            r6_auto_light_SeekBarMinusBtn3.setEnabled(true);
        }else{
            r6_auto_light_SeekBarMinusBtn3.setEnabled(true);
            r6_auto_light_SeekBarAddBtn3.setEnabled(true);
        }
    }

    /**
     * Applies the same 0 and 100 rule to the channel 4 buttons.
     */
    private void setAddAndMinusEnabled4(int r){
        if (r==0){
            r6_auto_light_SeekBarMinusBtn4.setEnabled(false);
            r6_auto_light_SeekBarAddBtn4.setEnabled(true);
        }else if (r==100){
            r6_auto_light_SeekBarAddBtn4.setEnabled(false);
            r6_auto_light_SeekBarMinusBtn4.setEnabled(true);
        }else{
            r6_auto_light_SeekBarMinusBtn4.setEnabled(true);
            r6_auto_light_SeekBarAddBtn4.setEnabled(true);
        }
    }

    /**
     * Applies the same 0 and 100 rule to the channel 5 buttons.
     */
    private void setAddAndMinusEnabled5(int r){
        if (r==0){
            r6_auto_light_SeekBarMinusBtn5.setEnabled(false);
            r6_auto_light_SeekBarAddBtn5.setEnabled(true);
        }else if (r==100){
            r6_auto_light_SeekBarAddBtn5.setEnabled(false);
            r6_auto_light_SeekBarMinusBtn5.setEnabled(true);
        }else{
            r6_auto_light_SeekBarMinusBtn5.setEnabled(true);
            r6_auto_light_SeekBarAddBtn5.setEnabled(true);
        }
    }

    /**
     * Applies the same 0 and 100 rule to the channel 6 buttons.
     */
    private void setAddAndMinusEnabled6(int r){
        if (r==0){
            r6_auto_light_SeekBarMinusBtn6.setEnabled(false);
            r6_auto_light_SeekBarAddBtn6.setEnabled(true);
        }else if (r==100){
            r6_auto_light_SeekBarAddBtn6.setEnabled(false);
            r6_auto_light_SeekBarMinusBtn6.setEnabled(true);
        }else{
            r6_auto_light_SeekBarMinusBtn6.setEnabled(true);
            r6_auto_light_SeekBarAddBtn6.setEnabled(true);
        }
    }


    /**
     * Switches between two presentations of the same six bars: false shows the second bar layout
     * and the preview with one style per bar, and true hides both and gives the bars a different
     * mix of styles and captions.
     */
    public void setM_Or_F(boolean m_Or_F) {
        isM_Or_F = m_Or_F;
        // Every call builds a new SpectrumR6 for the preview, even though the preview is hidden in
        // the true branch.
        SpectrumR6 spectrum=new SpectrumR6();
        r6_auto_dialog_myView.setSpectrumData(MyApplication.R6,spectrum);
        // In this branch bar n gets drawable style n and thumb n, which keeps style, thumb and
        // caption in step.
        if (!isM_Or_F){
            r6_auto_light_seekBarLayout2.setVisibility(View.VISIBLE);
            r6_auto_dialog_myView.setVisibility(View.VISIBLE);

            // The thumb offset is set to 0 each time, right after the thumb drawable is replaced.
            r6_auto_light_verticalSeekBar1.setProgressDrawable(CommonUtil.getDrawable(R.drawable.r6_seekbar_style));
            r6_auto_light_verticalSeekBar1.setThumb(CommonUtil.getDrawable(R.mipmap.r6_thumb1));
            r6_auto_light_verticalSeekBar1.setThumbOffset(0);

            r6_auto_light_verticalSeekBar2.setProgressDrawable(CommonUtil.getDrawable(R.drawable.r6_seekbar_style2));
            r6_auto_light_verticalSeekBar2.setThumb(CommonUtil.getDrawable(R.mipmap.r6_thumb2));
            r6_auto_light_verticalSeekBar2.setThumbOffset(0);

            r6_auto_light_verticalSeekBar3.setProgressDrawable(CommonUtil.getDrawable(R.drawable.r6_seekbar_style3));
            r6_auto_light_verticalSeekBar3.setThumb(CommonUtil.getDrawable(R.mipmap.r6_thumb3));
            r6_auto_light_verticalSeekBar3.setThumbOffset(0);

            r6_auto_light_verticalSeekBar4.setProgressDrawable(CommonUtil.getDrawable(R.drawable.r6_seekbar_style4));
            r6_auto_light_verticalSeekBar4.setThumb(CommonUtil.getDrawable(R.mipmap.r6_thumb4));
            r6_auto_light_verticalSeekBar4.setThumbOffset(0);

            r6_auto_light_verticalSeekBar5.setProgressDrawable(CommonUtil.getDrawable(R.drawable.r6_seekbar_style5));
            r6_auto_light_verticalSeekBar5.setThumb(CommonUtil.getDrawable(R.mipmap.r6_thumb5));
            r6_auto_light_verticalSeekBar5.setThumbOffset(0);

            r6_auto_light_verticalSeekBar6.setProgressDrawable(CommonUtil.getDrawable(R.drawable.r6_seekbar_style6));
            r6_auto_light_verticalSeekBar6.setThumb(CommonUtil.getDrawable(R.mipmap.r6_thumb6));
            r6_auto_light_verticalSeekBar6.setThumbOffset(0);


            // Each caption lists the wavelengths or white temperatures mixed into that channel.
            r6_auto_light_VerticalTextView1.setText("(475nm Blue + 455nm Royal Blue + 445 Deep Blue)");
            r6_auto_light_VerticalTextView2.setText("(3000K Warm White + 6500K Cool White)");
            r6_auto_light_VerticalTextView3.setText("(660nm Deep Red)");
            r6_auto_light_VerticalTextView4.setText("(505nm Cyan)");
            r6_auto_light_VerticalTextView5.setText("(480nm Blue)");
            r6_auto_light_VerticalTextView6.setText("(405nm Violet + 415nm Violet + 440nm Deep Blue)");
        }else {
            // Only the second bar layout and the preview are hidden; the six bars remain in use,
            // and sendLight and confirm still read all of them.
            r6_auto_light_seekBarLayout2.setVisibility(View.GONE);
            r6_auto_dialog_myView.setVisibility(View.GONE);

            // Bar 1 gets style 7 and the others are remapped (3 to 2, 4 to 5, 5 to 4, 6 to 3),
            // while bar 2 and its caption keep whatever they had before.
            r6_auto_light_verticalSeekBar1.setProgressDrawable(CommonUtil.getDrawable(R.drawable.r6_seekbar_style7));
            r6_auto_light_verticalSeekBar1.setThumb(CommonUtil.getDrawable(R.mipmap.r6_thumb7));
            r6_auto_light_verticalSeekBar1.setThumbOffset(0);

            r6_auto_light_verticalSeekBar3.setProgressDrawable(CommonUtil.getDrawable(R.drawable.r6_seekbar_style2));
            r6_auto_light_verticalSeekBar3.setThumb(CommonUtil.getDrawable(R.mipmap.r6_thumb2));
            r6_auto_light_verticalSeekBar3.setThumbOffset(0);

            r6_auto_light_verticalSeekBar4.setProgressDrawable(CommonUtil.getDrawable(R.drawable.r6_seekbar_style5));
            r6_auto_light_verticalSeekBar4.setThumb(CommonUtil.getDrawable(R.mipmap.r6_thumb5));
            r6_auto_light_verticalSeekBar4.setThumbOffset(0);

            r6_auto_light_verticalSeekBar5.setProgressDrawable(CommonUtil.getDrawable(R.drawable.r6_seekbar_style4));
            r6_auto_light_verticalSeekBar5.setThumb(CommonUtil.getDrawable(R.mipmap.r6_thumb4));
            r6_auto_light_verticalSeekBar5.setThumbOffset(0);

            r6_auto_light_verticalSeekBar6.setProgressDrawable(CommonUtil.getDrawable(R.drawable.r6_seekbar_style3));
            r6_auto_light_verticalSeekBar6.setThumb(CommonUtil.getDrawable(R.mipmap.r6_thumb3));
            r6_auto_light_verticalSeekBar6.setThumbOffset(0);

            // Captions are set for bars 1 and 3 to 6; caption 2 is not touched in this branch.
            r6_auto_light_VerticalTextView1.setText("冷白+暖白");
            r6_auto_light_VerticalTextView3.setText("暖白");
            r6_auto_light_VerticalTextView4.setText("浅蓝");
            r6_auto_light_VerticalTextView5.setText("绿");
            r6_auto_light_VerticalTextView6.setText("红");
        }

    }

    public TimeDotBean getTimeDotBean() {
        return timeDotBean;
    }

    /**
     * Loads a time point into the bars, the percent labels and the preview; it has to run before
     * confirm or sendLight, since both read timeDotBean.
     */
    public void setTimeDotBean(TimeDotBean timeDotBean) {
        this.timeDotBean = timeDotBean;
        // A new bean is created for each loaded time point. sendLight creates its own bean for
        // every send.
        manualDataBean=new ManualDataBean();
        // setProgress only calls onProgressChanged when the value really changes, and it stays
        // within the bar range; a change also updates the counters, labels and buttons through
        // that callback.
        r6_auto_light_verticalSeekBar1.setProgress(timeDotBean.getLine1Data());
        r6_auto_light_verticalSeekBar2.setProgress(timeDotBean.getLine2Data());
        r6_auto_light_verticalSeekBar3.setProgress(timeDotBean.getLine3Data());
        r6_auto_light_verticalSeekBar4.setProgress(timeDotBean.getLine4Data());
        r6_auto_light_verticalSeekBar5.setProgress(timeDotBean.getLine5Data());
        r6_auto_light_verticalSeekBar6.setProgress(timeDotBean.getLine6Data());


        // Labels are set again explicitly because a value equal to the bar's current progress
        // produces no callback, so without this the label could keep older text.
        r6_auto_light_SeekBarTaxt1.setText(r6_auto_light_verticalSeekBar1.getProgress()+"%");
        r6_auto_light_SeekBarTaxt2.setText(r6_auto_light_verticalSeekBar2.getProgress()+"%");
        r6_auto_light_SeekBarTaxt3.setText(r6_auto_light_verticalSeekBar3.getProgress()+"%");
        r6_auto_light_SeekBarTaxt4.setText(r6_auto_light_verticalSeekBar4.getProgress()+"%");
        r6_auto_light_SeekBarTaxt5.setText(r6_auto_light_verticalSeekBar5.getProgress()+"%");
        r6_auto_light_SeekBarTaxt6.setText(r6_auto_light_verticalSeekBar6.getProgress()+"%");

        // The preview gets all six fractions together; for example, levels 40, 0, 100, 25, 5 and
        // 80 become 0.4, 0.0, 1.0, 0.25, 0.05 and 0.8.
        r6_auto_dialog_myView.setProgressR6(r6_auto_light_verticalSeekBar1.getProgress()/100.0, r6_auto_light_verticalSeekBar2.getProgress()/100.0,
                r6_auto_light_verticalSeekBar3.getProgress()/100.0, r6_auto_light_verticalSeekBar4.getProgress()/100.0,
                r6_auto_light_verticalSeekBar5.getProgress()/100.0, r6_auto_light_verticalSeekBar6.getProgress()/100.0);
    }

    /**
     * Handles all twelve step buttons: it moves one channel by 1, refreshes its bar, label,
     * preview and buttons, and then sends the whole set.
     */
    @Override
    public void onClick(View v) {
        // A press counts only if more than 500 ms have passed since the last counted one; with
        // presses at 1000, 1300 and 1600 ms, the one at 1300 is dropped (300 ms) and the one at
        // 1600 counts (600 ms after 1000). A gap of exactly 500 ms is also dropped.
        if((System.currentTimeMillis()-currentTime)> duration){
            currentTime=System.currentTimeMillis();
            // Any counted press makes confirm available, whichever button it was.
            setAutLight_Confirm_btn.setEnabled(true);
            switch (v.getId()){
                case R.id.r6_auto_light_SeekBarAddBtn1:
                    // The counter is incremented before use, so with a counter of 41 the bar is
                    // set to 42; setProgress then reports back through onProgressChanged, which
                    // writes the bar's own value into the counter.
                    r6_auto_light_verticalSeekBar1.setProgress(++addAndMinusProgress1);
                    r6_auto_light_SeekBarTaxt1.setText(addAndMinusProgress1+"%");
                    r6_auto_dialog_myView.setProgress1(addAndMinusProgress1/100.0);
                    setAddAndMinusEnabled1(addAndMinusProgress1);
                    break;
                case  R.id.r6_auto_light_SeekBarAddBtn2:
                    r6_auto_light_verticalSeekBar2.setProgress(++addAndMinusProgress2);
                    r6_auto_light_SeekBarTaxt2.setText(addAndMinusProgress2 +"%");
                    r6_auto_dialog_myView.setProgress2(addAndMinusProgress2/100.0);
                    setAddAndMinusEnabled2(addAndMinusProgress2);
                    break;
                case  R.id.r6_auto_light_SeekBarAddBtn3:
                    r6_auto_light_verticalSeekBar3.setProgress(++addAndMinusProgress3);
                    r6_auto_light_SeekBarTaxt3.setText(addAndMinusProgress3 +"%");
                    r6_auto_dialog_myView.setProgress3(addAndMinusProgress3/100.0);
                    setAddAndMinusEnabled3(addAndMinusProgress3);
                    break;
                case  R.id.r6_auto_light_SeekBarAddBtn4:
                    r6_auto_light_verticalSeekBar4.setProgress(++addAndMinusProgress4);
                    r6_auto_light_SeekBarTaxt4.setText(addAndMinusProgress4 +"%");
                    r6_auto_dialog_myView.setProgress4(addAndMinusProgress4/100.0);
                    setAddAndMinusEnabled4(addAndMinusProgress4);
                    break;
                case  R.id.r6_auto_light_SeekBarAddBtn5:
                    r6_auto_light_verticalSeekBar5.setProgress(++addAndMinusProgress5);
                    r6_auto_light_SeekBarTaxt5.setText(addAndMinusProgress5+"%");
                    r6_auto_dialog_myView.setProgress5(addAndMinusProgress5/100.0);
                    setAddAndMinusEnabled5(addAndMinusProgress5);
                    break;
                case R.id.r6_auto_light_SeekBarAddBtn6:
                    r6_auto_light_verticalSeekBar6.setProgress(++addAndMinusProgress6);
                    r6_auto_light_SeekBarTaxt6.setText(addAndMinusProgress6+"%");
                    r6_auto_dialog_myView.setProgress6(addAndMinusProgress6/100.0);
                    setAddAndMinusEnabled6(addAndMinusProgress6);
                    break;

                  //Minus
                case R.id.r6_auto_light_SeekBarMinusBtn1:
                    // Minus works like plus: with a counter of 42 the bar is set to 41, and the 0
                    // limit comes from the button being disabled there.
                    r6_auto_light_verticalSeekBar1.setProgress(--addAndMinusProgress1);
                    r6_auto_light_SeekBarTaxt1.setText(addAndMinusProgress1+"%");
                    r6_auto_dialog_myView.setProgress1(addAndMinusProgress1/100.0);
                    setAddAndMinusEnabled1(addAndMinusProgress1);
                    break;
                case R.id.r6_auto_light_SeekBarMinusBtn2:
                    r6_auto_light_verticalSeekBar2.setProgress(--addAndMinusProgress2);
                    r6_auto_light_SeekBarTaxt2.setText(addAndMinusProgress2+"%");
                    r6_auto_dialog_myView.setProgress2(addAndMinusProgress2/100.0);
                    setAddAndMinusEnabled2(addAndMinusProgress2);
                    break;
                case R.id.r6_auto_light_SeekBarMinusBtn3:
                    r6_auto_light_verticalSeekBar3.setProgress(--addAndMinusProgress3);
                    r6_auto_light_SeekBarTaxt3.setText(addAndMinusProgress3+"%");
                    r6_auto_dialog_myView.setProgress3(addAndMinusProgress3/100.0);
                    setAddAndMinusEnabled3(addAndMinusProgress3);
                    break;
                case R.id.r6_auto_light_SeekBarMinusBtn4:
                    r6_auto_light_verticalSeekBar4.setProgress(--addAndMinusProgress4);
                    r6_auto_light_SeekBarTaxt4.setText(addAndMinusProgress4+"%");
                    r6_auto_dialog_myView.setProgress4(addAndMinusProgress4/100.0);
                    setAddAndMinusEnabled4(addAndMinusProgress4);
                    break;
                case R.id.r6_auto_light_SeekBarMinusBtn5:
                    r6_auto_light_verticalSeekBar5.setProgress(--addAndMinusProgress5);
                    r6_auto_light_SeekBarTaxt5.setText(addAndMinusProgress5+"%");
                    r6_auto_dialog_myView.setProgress5(addAndMinusProgress5/100.0);
                    setAddAndMinusEnabled5(addAndMinusProgress5);
                    break;
                case R.id.r6_auto_light_SeekBarMinusBtn6:
                    r6_auto_light_verticalSeekBar6.setProgress(--addAndMinusProgress6);
                    r6_auto_light_SeekBarTaxt6.setText(addAndMinusProgress6+"%");
                    r6_auto_dialog_myView.setProgress6(addAndMinusProgress6/100.0);
                    setAddAndMinusEnabled6(addAndMinusProgress6);
                    break;
            }
            // Runs after every counted press and sends all six bar values, not only the channel
            // that moved.
            sendLight();
        }
    }

    /**
     * Fires for drags and for programmatic setProgress calls alike; it only refreshes the local
     * views and does not send, because sending happens when a drag ends or a button is pressed.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()){
            case R.id.r6_auto_light_verticalSeekBar1:
                r6_auto_dialog_myView.setProgress1(progress/100.0);
                r6_auto_light_SeekBarTaxt1.setText(Integer.toString(progress)+"%");
                setAddAndMinusEnabled1(progress);
                // Keeps the step counter equal to the bar so that the next plus or minus press
                // starts from this value.
                addAndMinusProgress1= progress;
                break;
            case R.id.r6_auto_light_verticalSeekBar2:
                r6_auto_dialog_myView.setProgress2(progress/100.0);
                r6_auto_light_SeekBarTaxt2.setText(Integer.toString(progress)+"%");
                setAddAndMinusEnabled2(progress);
                addAndMinusProgress2= progress;
                break;
            case R.id.r6_auto_light_verticalSeekBar3:
                r6_auto_dialog_myView.setProgress3(progress/100.0);
                r6_auto_light_SeekBarTaxt3.setText(Integer.toString(progress)+"%");
                setAddAndMinusEnabled3(progress);
                addAndMinusProgress3= progress;
                break;
            case R.id.r6_auto_light_verticalSeekBar4:
                r6_auto_dialog_myView.setProgress4(progress/100.0);
                r6_auto_light_SeekBarTaxt4.setText(Integer.toString(progress)+"%");
                setAddAndMinusEnabled4(progress);
                addAndMinusProgress4= progress;
                break;
            case R.id.r6_auto_light_verticalSeekBar5:
                r6_auto_dialog_myView.setProgress5(progress/100.0);
                r6_auto_light_SeekBarTaxt5.setText(Integer.toString(progress)+"%");
                setAddAndMinusEnabled5(progress);
                addAndMinusProgress5= progress;
                break;
            case R.id.r6_auto_light_verticalSeekBar6:
                r6_auto_dialog_myView.setProgress6(progress/100.0);
                r6_auto_light_SeekBarTaxt6.setText(Integer.toString(progress)+"%");
                setAddAndMinusEnabled6(progress);
                addAndMinusProgress6= progress;
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Sends once when a drag ends rather than on every intermediate value reported by
     * onProgressChanged.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        setAutLight_Confirm_btn.setEnabled(true);
        sendLight();
    }

    /**
     * Builds a ManualDataBean from the six current bar values and posts it to the shared handler;
     * it is called after each counted button press and each finished drag.
     */
    private void sendLight(){
        manualDataBean = new ManualDataBean();
        manualDataBean.setLight1(r6_auto_light_verticalSeekBar1.getProgress());
        manualDataBean.setLight2(r6_auto_light_verticalSeekBar2.getProgress());
        manualDataBean.setLight3(r6_auto_light_verticalSeekBar3.getProgress());
        manualDataBean.setLight4(r6_auto_light_verticalSeekBar4.getProgress());
        manualDataBean.setLight5(r6_auto_light_verticalSeekBar5.getProgress());
        manualDataBean.setLight6(r6_auto_light_verticalSeekBar6.getProgress());
        // The Message comes from the platform pool and goes to revHandler with its what, arg1 and
        // obj fields set.
        Message message = Message.obtain();
        // When groupNum is positive the group number goes in arg1 and no device name is set;
        // otherwise arg1 is 0 and the bean is addressed by device name.
        if(MyApplication.groupNum>0){
            message.arg1=MyApplication.groupNum;
        }else {
            message.arg1=0;
            // The device name is the second hyphen-separated part of the time point's device id;
            // for example "A-B-C" splits into A, B and C and gives "B". An id with no hyphen has
            // no second part.
            manualDataBean.setDeviceName(timeDotBean.getDeviceId().split("-")[1]);
        }
        // The what code and the bean in obj are what the receiving handler reads.
        message.what = 102;
        message.obj = manualDataBean;
        myThreadHandler.revHandler.sendMessage(message);
    }
    /**
     * Confirm is disabled each time the dialog opens, so it stays off until the user moves a
     * level.
     */
    @Override
    public void show() {
        setAutLight_Confirm_btn.setEnabled(false);
        super.show();
    }

    /**
     * Returns false as this dialog's cancelable setting for the base dialog.
     */
    @Override
    public boolean getCancelable() {
        return false;
    }

    /**
     * Returns true as this dialog's style choice for the base dialog.
     */
    @Override
    public boolean chooseStyle() {
        return true;
    }

    /**
     * Supplies no show animator.
     */
    @Override
    protected Animator initShowAnimator() {
        return null;
    }

    /**
     * Supplies no exit animator.
     */
    @Override
    protected Animator initExitAnimator() {
        return null;
    }
}
