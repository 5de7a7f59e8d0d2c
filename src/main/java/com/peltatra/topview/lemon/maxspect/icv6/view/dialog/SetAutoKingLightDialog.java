/*
 * A dialog that edits the five light channel levels of one schedule time dot. Each channel has a
 * seek bar and a pair of +/- buttons, and MyView draws a live preview. setTimeDotBean must run
 * before the dialog is used, because it loads the bars and supplies the device id that the send
 * and cancel paths read. A finished drag or an accepted +/- tap reads all five bars into a new
 * ManualDataBean and posts it as message 146 to the shared handler's revHandler. Confirm writes
 * the bars back into the TimeDotBean and passes it to the listener. Cancel posts message 137 and,
 * in group mode, records mode 2 for the group in MyApplication.dataMode.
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
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyThreadHandler;
import com.peltatra.topview.lemon.maxspect.icv6.view.MyView;

public class SetAutoKingLightDialog extends BaseAlertDialog implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private static final String TAG = SetAutoKingLightDialog.class.getSimpleName();
    /**
     * Callback through which Confirm hands back the edited TimeDotBean. It is the same object
     * given to setTimeDotBean, now holding the five new levels.
     */
    public interface OnChangeDataListener {

        /**
         * 调节自动模式完成后，修改时间模式
         */
        public void onChangeData(TimeDotBean timeDotBean);
    }

    //点击连续（间隔时间） ms
    private int duration = 500;
    /**
     * Time in ms of the last accepted +/- tap. It starts at 0, so the first tap always passes the
     * gap check in onClick.
     */
    private long currentTime;

    private MyView auto_dialog_myView;
    private SeekBar auto_light_verticalSeekBar1, auto_light_verticalSeekBar2, auto_light_verticalSeekBar3,
            auto_light_verticalSeekBar4, auto_light_verticalSeekBar5;
    private TextView auto_light_SeekBarTaxt1, auto_light_SeekBarTaxt2, auto_light_SeekBarTaxt3,
            auto_light_SeekBarTaxt4, auto_light_SeekBarTaxt5;
    private Button setAutLight_Confirm_btn;
    private ImageView auto_light_SeekBarAddBtn1, auto_light_SeekBarAddBtn2, auto_light_SeekBarAddBtn3,
            auto_light_SeekBarAddBtn4, auto_light_SeekBarAddBtn5, auto_light_SeekBarMinusBtn1,
            auto_light_SeekBarMinusBtn2, auto_light_SeekBarMinusBtn3, auto_light_SeekBarMinusBtn4,
            auto_light_SeekBarMinusBtn5;


    /**
     * Set by setTimeDotBean. It is read by sendLight, Cancel and Confirm, so all three need it set
     * first or they fail on a null reference.
     */
    private TimeDotBean timeDotBean;

    private ManualDataBean manualDataBean;

    /**
     * Set through setmListener. Confirm calls it with no null check, so a listener must be set
     * before Confirm can be pressed.
     */
    private OnChangeDataListener mListener;

    /**
     * Shared handler from MyApplication. Every message this dialog builds goes to its revHandler.
     */
    private MyThreadHandler myThreadHandler;


    public SetAutoKingLightDialog(Context context) {
        super(context);
        init(context);
    }

    @Override
    protected View initAnimaView() {
        return findViewById(R.id.auto_light_main_layout);
    }

    @Override
    protected Animator initExitAnimator() {
        return null;
    }

    @Override
    protected Animator initShowAnimator() {
        return null;
    }

    @Override
    public View getPopupView() {
        return getDialogViewById(R.layout.set_auto_light_dialog);
    }

    @Override
    public boolean chooseStyle() {
        return true;
    }

    @Override
    public boolean getCancelable() {
        return false;
    }

    public void setmListener(OnChangeDataListener mListener) {
        this.mListener = mListener;
    }
    /**
     * 初始化页面
     *
     * @param context
     */
    private void init(Context context) {
        // The thread handler is fetched once per dialog, so all sends from this instance share the
        // same revHandler.
        myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();
        auto_dialog_myView = (MyView) findViewById(R.id.set_auto_dialog_myView);
        auto_light_SeekBarTaxt1 = (TextView) findViewById(R.id.auto_light_SeekBarTaxt1);
        auto_light_SeekBarTaxt2 = (TextView) findViewById(R.id.auto_light_SeekBarTaxt2);
        auto_light_SeekBarTaxt3 = (TextView) findViewById(R.id.auto_light_SeekBarTaxt3);
        auto_light_SeekBarTaxt4 = (TextView) findViewById(R.id.auto_light_SeekBarTaxt4);
        auto_light_SeekBarTaxt5 = (TextView) findViewById(R.id.auto_light_SeekBarTaxt5);
        auto_light_verticalSeekBar1 = (SeekBar) findViewById(R.id.auto_light_verticalSeekBar1);
        auto_light_verticalSeekBar2 = (SeekBar) findViewById(R.id.auto_light_verticalSeekBar2);
        auto_light_verticalSeekBar3 = (SeekBar) findViewById(R.id.auto_light_verticalSeekBar3);
        auto_light_verticalSeekBar4 = (SeekBar) findViewById(R.id.auto_light_verticalSeekBar4);
        auto_light_verticalSeekBar5 = (SeekBar) findViewById(R.id.auto_light_verticalSeekBar5);
        auto_light_SeekBarAddBtn1 = (ImageView) findViewById(R.id.auto_light_SeekBarAddBtn1);
        auto_light_SeekBarAddBtn2 = (ImageView) findViewById(R.id.auto_light_SeekBarAddBtn2);
        auto_light_SeekBarAddBtn3 = (ImageView) findViewById(R.id.auto_light_SeekBarAddBtn3);
        auto_light_SeekBarAddBtn4 = (ImageView) findViewById(R.id.auto_light_SeekBarAddBtn4);
        auto_light_SeekBarAddBtn5 = (ImageView) findViewById(R.id.auto_light_SeekBarAddBtn5);
        auto_light_SeekBarMinusBtn1 = (ImageView) findViewById(R.id.auto_light_SeekBarMinusBtn1);
        auto_light_SeekBarMinusBtn2 = (ImageView) findViewById(R.id.auto_light_SeekBarMinusBtn2);
        auto_light_SeekBarMinusBtn3 = (ImageView) findViewById(R.id.auto_light_SeekBarMinusBtn3);
        auto_light_SeekBarMinusBtn4 = (ImageView) findViewById(R.id.auto_light_SeekBarMinusBtn4);
        auto_light_SeekBarMinusBtn5 = (ImageView) findViewById(R.id.auto_light_SeekBarMinusBtn5);


        LinearLayout seekBarLayout1 = (LinearLayout) findViewById(R.id.auto_light_seekBarLayout1);
        LinearLayout seekBarLayout2 = (LinearLayout) findViewById(R.id.auto_light_seekBarLayout2);
        LinearLayout seekBarLayout3 = (LinearLayout) findViewById(R.id.auto_light_seekBarLayout3);
        LinearLayout seekBarLayout4 = (LinearLayout) findViewById(R.id.auto_light_seekBarLayout4);
        LinearLayout seekBarLayout5 = (LinearLayout) findViewById(R.id.auto_light_seekBarLayout5);


        // The starting +/- enable state comes from the bars' initial progress. After that,
        // onProgressChanged keeps it current whenever setProgress actually changes a value.
        setAddAndMinusEnabled1(auto_light_verticalSeekBar1.getProgress());
        setAddAndMinusEnabled2(auto_light_verticalSeekBar2.getProgress());
        setAddAndMinusEnabled3(auto_light_verticalSeekBar3.getProgress());
        setAddAndMinusEnabled4(auto_light_verticalSeekBar4.getProgress());
        setAddAndMinusEnabled5(auto_light_verticalSeekBar5.getProgress());


        findViewById(R.id.setAutLight_Cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = Message.obtain();
                // Mode 2 is used twice: it goes to the device in arg1 and is recorded for the
                // group in dataMode.
                byte mode = 2;
                message.arg1 = 2;
                //如果是情景模式下
                message.arg2 = MyApplication.groupNum;
                // The device id must contain a '-', because the part after the first '-' is sent
                // as obj. For example, an id "X-Y" gives "Y". This part is sent even when a group
                // number is set.
                String deviceId = timeDotBean.getDeviceId();
                String[] split = deviceId.split("-");
                message.obj = split[1];
                // Message 137 carries the mode in arg1, the group number in arg2 (0 when none) and
                // the device name part in obj.
                message.what = 137;
                if (MyApplication.groupNum > 0) {
                    //dataMode 按 [组号, 模式] 成对存放：已有该组则更新模式，否则追加
                    boolean isExist = false;
                    for (int i = 0; i < MyApplication.dataMode.size()/2; i++) {
                        // Bytes are signed, so the stored group number is masked with 0xFF before
                        // comparing. For example, with dataMode [1,5,3,0] and groupNum 3, the loop
                        // matches at index 2 and sets index 3 to 2, giving [1,5,3,2]. With
                        // groupNum 4 nothing matches and the pair 4,2 is appended.
                        if((MyApplication.dataMode.get(i*2) & 0xFF) == MyApplication.groupNum){
                            MyApplication.dataMode.set(i*2 + 1,mode);
                            isExist = true;
                            break;
                        }
                    }
                    if (!isExist) {
                        MyApplication.dataMode.add((byte)MyApplication.groupNum);
                        MyApplication.dataMode.add(mode);
                    }

                }
                LogUtil.e(TAG, "发送设置自动模式状态命令");
                // Cancel does not call the listener or write the bars into timeDotBean, so the
                // caller's time dot keeps its values. Any level already sent through sendLight is
                // not sent again here.
                myThreadHandler.revHandler.sendMessage(message);
                dismiss();
            }
        });
        setAutLight_Confirm_btn = (Button) findViewById(R.id.setAutLight_Confirm_btn);
        setAutLight_Confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes each bar's current progress straight into the TimeDotBean passed to
                // setTimeDotBean, so the caller's own object is changed before the listener sees
                // it.
                timeDotBean.setLine1Data(auto_light_verticalSeekBar1.getProgress());
                timeDotBean.setLine2Data(auto_light_verticalSeekBar2.getProgress());
                timeDotBean.setLine3Data(auto_light_verticalSeekBar3.getProgress());
                timeDotBean.setLine4Data(auto_light_verticalSeekBar4.getProgress());
                timeDotBean.setLine5Data(auto_light_verticalSeekBar5.getProgress());
                SetAutoKingLightDialog.this.mListener.onChangeData(timeDotBean);
                dismiss();
            }
        });

        //设置进度条拖动监听，并不是按住调整+或-
        auto_light_verticalSeekBar1.setOnSeekBarChangeListener(this);
        auto_light_verticalSeekBar2.setOnSeekBarChangeListener(this);
        auto_light_verticalSeekBar3.setOnSeekBarChangeListener(this);
        auto_light_verticalSeekBar4.setOnSeekBarChangeListener(this);
        auto_light_verticalSeekBar5.setOnSeekBarChangeListener(this);


        // All ten +/- buttons share one onClick, which tells them apart by view id.
        auto_light_SeekBarAddBtn1.setOnClickListener(this);
        auto_light_SeekBarAddBtn2.setOnClickListener(this);
        auto_light_SeekBarAddBtn3.setOnClickListener(this);
        auto_light_SeekBarAddBtn4.setOnClickListener(this);
        auto_light_SeekBarAddBtn5.setOnClickListener(this);
        auto_light_SeekBarMinusBtn1.setOnClickListener(this);
        auto_light_SeekBarMinusBtn2.setOnClickListener(this);
        auto_light_SeekBarMinusBtn3.setOnClickListener(this);
        auto_light_SeekBarMinusBtn4.setOnClickListener(this);
        auto_light_SeekBarMinusBtn5.setOnClickListener(this);
    }


    /**
     * 控制+、-按钮可用性
     *
     * @param progress 当前seekbar进度值
     */
    private void setAddAndMinusEnabled1(int progress) {
        // At 0 only minus is disabled, and at exactly 100 only plus is disabled. A disabled button
        // gets no click, so stepping stops at these ends. Channels 2 to 5 below follow the same
        // rule for their own buttons.
        if (progress == 0) {
            auto_light_SeekBarMinusBtn1.setEnabled(false);
            auto_light_SeekBarAddBtn1.setEnabled(true);
        } else if (progress == 100) {
            auto_light_SeekBarAddBtn1.setEnabled(false);
            auto_light_SeekBarMinusBtn1.setEnabled(true);
        } else {
            auto_light_SeekBarMinusBtn1.setEnabled(true);
            auto_light_SeekBarAddBtn1.setEnabled(true);
        }
    }

    /**
     * 控制+、-按钮可用性
     *
     * @param progress 当前seekbar进度值
     */
    private void setAddAndMinusEnabled2(int progress) {
        if (progress == 0) {
            auto_light_SeekBarMinusBtn2.setEnabled(false);
            auto_light_SeekBarAddBtn2.setEnabled(true);
        } else if (progress == 100) {
            auto_light_SeekBarAddBtn2.setEnabled(false);
            auto_light_SeekBarMinusBtn2.setEnabled(true);
        } else {
            auto_light_SeekBarMinusBtn2.setEnabled(true);
            auto_light_SeekBarAddBtn2.setEnabled(true);
        }
    }

    /**
     * 控制+、-按钮可用性
     *
     * @param progress 当前seekbar进度值
     */
    private void setAddAndMinusEnabled3(int progress) {
        if (progress == 0) {
            auto_light_SeekBarMinusBtn3.setEnabled(false);
            auto_light_SeekBarAddBtn3.setEnabled(true);
        } else if (progress == 100) {
            auto_light_SeekBarAddBtn3.setEnabled(false);
            auto_light_SeekBarMinusBtn3.setEnabled(true);
        } else {
            auto_light_SeekBarMinusBtn3.setEnabled(true);
            auto_light_SeekBarAddBtn3.setEnabled(true);
        }
    }

    /**
     * 控制+、-按钮可用性
     *
     * @param progress 当前seekbar进度值
     */
    private void setAddAndMinusEnabled4(int progress) {
        if (progress == 0) {
            auto_light_SeekBarMinusBtn4.setEnabled(false);
            auto_light_SeekBarAddBtn4.setEnabled(true);
        } else if (progress == 100) {
            auto_light_SeekBarAddBtn4.setEnabled(false);
            auto_light_SeekBarMinusBtn4.setEnabled(true);
        } else {
            auto_light_SeekBarMinusBtn4.setEnabled(true);
            auto_light_SeekBarAddBtn4.setEnabled(true);
        }
    }

    /**
     * 控制+、-按钮可用性
     *
     * @param progress 当前seekbar进度值
     */
    private void setAddAndMinusEnabled5(int progress) {
        if (progress == 0) {
            auto_light_SeekBarMinusBtn5.setEnabled(false);
            auto_light_SeekBarAddBtn5.setEnabled(true);
        } else if (progress == 100) {
            auto_light_SeekBarAddBtn5.setEnabled(false);
            auto_light_SeekBarMinusBtn5.setEnabled(true);
        } else {
            auto_light_SeekBarMinusBtn5.setEnabled(true);
            auto_light_SeekBarAddBtn5.setEnabled(true);
        }
    }

    public TimeDotBean getTimeDotBean() {
        return timeDotBean;
    }

    /**
     * Loads the five stored levels into the bars. Because the seek bar listeners are already
     * registered, each setProgress that changes a value also runs onProgressChanged. That updates
     * the text, MyView, the button state and the addAndMinusProgress mirrors.
     */
    public void setTimeDotBean(TimeDotBean timeDotBean) {
        this.timeDotBean = timeDotBean;
        manualDataBean = new ManualDataBean();
        auto_light_verticalSeekBar1.setProgress(timeDotBean.getLine1Data());
        auto_light_verticalSeekBar2.setProgress(timeDotBean.getLine2Data());
        auto_light_verticalSeekBar3.setProgress(timeDotBean.getLine3Data());
        auto_light_verticalSeekBar4.setProgress(timeDotBean.getLine4Data());
        auto_light_verticalSeekBar5.setProgress(timeDotBean.getLine5Data());

        // The text is read back from the bars rather than from timeDotBean. SeekBar clamps
        // setProgress to its range, so the label shows the value the bar actually holds.
        auto_light_SeekBarTaxt1.setText(auto_light_verticalSeekBar1.getProgress() + "%");
        auto_light_SeekBarTaxt2.setText(auto_light_verticalSeekBar2.getProgress() + "%");
        auto_light_SeekBarTaxt3.setText(auto_light_verticalSeekBar3.getProgress() + "%");
        auto_light_SeekBarTaxt4.setText(auto_light_verticalSeekBar4.getProgress() + "%");
        auto_light_SeekBarTaxt5.setText(auto_light_verticalSeekBar5.getProgress() + "%");
        // MyView takes fractions, so each level is divided by 100.0. For example, 75 becomes 0.75.
        auto_dialog_myView.setProgress(auto_light_verticalSeekBar1.getProgress() / 100.0, auto_light_verticalSeekBar2.getProgress() / 100.0, auto_light_verticalSeekBar3.getProgress() / 100.0, auto_light_verticalSeekBar4.getProgress() / 100.0, auto_light_verticalSeekBar5.getProgress() / 100.0);

    }


    @Override
    public void onClick(View v) {
        //时间差大小
        long differ = System.currentTimeMillis() - currentTime;
        // Taps closer together than duration ms are dropped without resetting currentTime. For
        // example, with taps at 1000, 1300 and 1600 ms, the second is dropped (300 is not > 500)
        // and the third is accepted (600 > 500).
        if (differ > duration) {
            currentTime = System.currentTimeMillis();
            // Any accepted tap enables Confirm, which show() disables each time the dialog opens.
            setAutLight_Confirm_btn.setEnabled(true);
            switch (v.getId()) {

                case R.id.auto_light_SeekBarAddBtn1:
                    // The mirror field is stepped first, and the bar is then set from it.
                    // setProgress fires onProgressChanged, which writes the same value back into
                    // the mirror and repeats the text and preview update.
                    addAndMinusProgress1++;
                    auto_light_verticalSeekBar1.setProgress(addAndMinusProgress1);
                    auto_light_SeekBarTaxt1.setText(addAndMinusProgress1 + "%");
                    auto_dialog_myView.setProgress1(addAndMinusProgress1 / 100.0);
                    setAddAndMinusEnabled1(addAndMinusProgress1);
                    break;

                case R.id.auto_light_SeekBarAddBtn2:
                    addAndMinusProgress2++;
                    auto_light_verticalSeekBar2.setProgress(addAndMinusProgress2);
                    auto_light_SeekBarTaxt2.setText(addAndMinusProgress2 + "%");
                    auto_dialog_myView.setProgress2(addAndMinusProgress2 / 100.0);
                    setAddAndMinusEnabled2(addAndMinusProgress2);
                    break;

                case R.id.auto_light_SeekBarAddBtn3:
                    addAndMinusProgress3++;
                    auto_light_verticalSeekBar3.setProgress(addAndMinusProgress3);
                    auto_light_SeekBarTaxt3.setText(addAndMinusProgress3 + "%");
                    auto_dialog_myView.setProgress3(addAndMinusProgress3 / 100.0);
                    setAddAndMinusEnabled3(addAndMinusProgress3);
                    break;

                case R.id.auto_light_SeekBarAddBtn4:
                    addAndMinusProgress4++;
                    auto_light_verticalSeekBar4.setProgress(addAndMinusProgress4);
                    auto_light_SeekBarTaxt4.setText(addAndMinusProgress4 + "%");
                    auto_dialog_myView.setProgress4(addAndMinusProgress4 / 100.0);
                    setAddAndMinusEnabled4(addAndMinusProgress4);
                    break;

                case R.id.auto_light_SeekBarAddBtn5:
                    addAndMinusProgress5++;
                    auto_light_verticalSeekBar5.setProgress(addAndMinusProgress5);
                    auto_light_SeekBarTaxt5.setText(addAndMinusProgress5 + "%");
                    auto_dialog_myView.setProgress5(addAndMinusProgress5 / 100.0);
                    setAddAndMinusEnabled5(addAndMinusProgress5);
                    break;

                case R.id.auto_light_SeekBarMinusBtn1:
                    addAndMinusProgress1--;
                    auto_light_verticalSeekBar1.setProgress(addAndMinusProgress1);
                    auto_light_SeekBarTaxt1.setText(addAndMinusProgress1 + "%");
                    auto_dialog_myView.setProgress1(addAndMinusProgress1 / 100.0);
                    setAddAndMinusEnabled1(addAndMinusProgress1);
                    break;

                case R.id.auto_light_SeekBarMinusBtn2:
                    addAndMinusProgress2--;
                    auto_light_verticalSeekBar2.setProgress(addAndMinusProgress2);
                    auto_light_SeekBarTaxt2.setText(addAndMinusProgress2 + "%");
                    auto_dialog_myView.setProgress2(addAndMinusProgress2 / 100.0);
                    setAddAndMinusEnabled2(addAndMinusProgress2);
                    break;

                case R.id.auto_light_SeekBarMinusBtn3:
                    addAndMinusProgress3--;
                    auto_light_verticalSeekBar3.setProgress(addAndMinusProgress3);
                    auto_light_SeekBarTaxt3.setText(addAndMinusProgress3 + "%");
                    auto_dialog_myView.setProgress3(addAndMinusProgress3 / 100.0);
                    setAddAndMinusEnabled3(addAndMinusProgress3);
                    break;

                case R.id.auto_light_SeekBarMinusBtn4:
                    addAndMinusProgress4--;
                    auto_light_verticalSeekBar4.setProgress(addAndMinusProgress4);
                    auto_light_SeekBarTaxt4.setText(addAndMinusProgress4 + "%");
                    auto_dialog_myView.setProgress4(addAndMinusProgress4 / 100.0);
                    setAddAndMinusEnabled4(addAndMinusProgress4);
                    break;

                case R.id.auto_light_SeekBarMinusBtn5:
                    addAndMinusProgress5--;
                    auto_light_verticalSeekBar5.setProgress(addAndMinusProgress5);
                    auto_light_SeekBarTaxt5.setText(addAndMinusProgress5 + "%");
                    auto_dialog_myView.setProgress5(addAndMinusProgress5 / 100.0);
                    setAddAndMinusEnabled5(addAndMinusProgress5);
                    break;

            }
            // Runs once after each accepted tap, so the device gets every step. Taps dropped by
            // the gap check send nothing.
            sendLight();
        }

    }

    /**
     * Runs for both user drags and programmatic setProgress; fromUser is not checked. It only
     * updates the local display and mirrors. Nothing is sent here, so a drag does not post a
     * message for every step.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.auto_light_verticalSeekBar1:
                auto_dialog_myView.setProgress1(progress / 100.0);

                auto_light_SeekBarTaxt1.setText(Integer.toString(progress) + "%");
                setAddAndMinusEnabled1(progress);
                // Keeping the mirror in step with the bar lets the next +/- tap start from where a
                // drag or setTimeDotBean left the bar, not from an old value.
                addAndMinusProgress1 = progress;
                break;
            case R.id.auto_light_verticalSeekBar2:
                auto_dialog_myView.setProgress2(progress / 100.0);
                auto_light_SeekBarTaxt2.setText(Integer.toString(progress) + "%");
                setAddAndMinusEnabled2(progress);
                addAndMinusProgress2 = progress;
                break;
            case R.id.auto_light_verticalSeekBar3:
                auto_dialog_myView.setProgress3(progress / 100.0);
                auto_light_SeekBarTaxt3.setText(Integer.toString(progress) + "%");
                setAddAndMinusEnabled3(progress);
                addAndMinusProgress3 = progress;
                break;
            case R.id.auto_light_verticalSeekBar4:
                auto_dialog_myView.setProgress4(progress / 100.0);
                auto_light_SeekBarTaxt4.setText(Integer.toString(progress) + "%");
                setAddAndMinusEnabled4(progress);
                addAndMinusProgress4 = progress;
                break;
            case R.id.auto_light_verticalSeekBar5:
                auto_dialog_myView.setProgress5(progress / 100.0);
                auto_light_SeekBarTaxt5.setText(Integer.toString(progress) + "%");
                setAddAndMinusEnabled5(progress);
                addAndMinusProgress5= progress;
                break;
            default:
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Sending waits until the drag ends, so one message carries the final levels of all five bars.
     * A finished drag also enables Confirm.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        setAutLight_Confirm_btn.setEnabled(true);
        sendLight();
    }

    /**
     * Reads all five bars, not just the one that changed, so each message carries the complete
     * current state.
     */
    private void sendLight() {
        manualDataBean = new ManualDataBean();
        manualDataBean.setLight1(auto_light_verticalSeekBar1.getProgress());
        manualDataBean.setLight2(auto_light_verticalSeekBar2.getProgress());
        manualDataBean.setLight3(auto_light_verticalSeekBar3.getProgress());
        manualDataBean.setLight4(auto_light_verticalSeekBar4.getProgress());
        manualDataBean.setLight5(auto_light_verticalSeekBar5.getProgress());
        Message message = Message.obtain();
        // In group mode, arg1 is the group number and no device name is set. Otherwise arg1 is 0
        // and the name is the part of the device id after the first '-'.
        if (MyApplication.groupNum >0){
            //如果是情景模式下
            message.arg1 = MyApplication.groupNum;
        } else {
            String deviceId = timeDotBean.getDeviceId();
            String[] split = deviceId.split("-");
            //设置设备名字
            manualDataBean.setDeviceName(split[1]);
            message.arg1 = 0;
        }
        // Every message gets its own ManualDataBean, created at the start of this send.
        message.obj = manualDataBean;
        // Message 146 is the light level message, with the ManualDataBean as its payload.
        message.what = 146;
        myThreadHandler.revHandler.sendMessage(message);
    }

    /**
     * Per-channel mirrors of the bar progress that the +/- buttons step from. onProgressChanged
     * overwrites them on every change, so they follow the bars.
     */
    private int addAndMinusProgress1, addAndMinusProgress2, addAndMinusProgress3, addAndMinusProgress4, addAndMinusProgress5;

    @Override
    public void show() {
        // Confirm is disabled on every show and stays off until a drag ends or a +/- tap is
        // accepted. Without a change, only Cancel is available.
        setAutLight_Confirm_btn.setEnabled(false);
        super.show();
    }

}
