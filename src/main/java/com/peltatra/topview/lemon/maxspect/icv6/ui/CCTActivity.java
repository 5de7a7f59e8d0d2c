/*
 * Lets the user pick one of eight preset channel mixes on a seek bar and apply it, scaled by an
 * incoming percent, to the lamp at MyApplication.LOCARION in elbList. For E5 and R5, the chosen
 * row of cctE5 or cctR5 is scaled. It is then either forwarded to DeploySetDateActivity when state
 * is 2, or sent through the shared MyThreadHandler with a 30-second countdown on a loading dialog.
 * R6 forwards the raw row index and percent to SetR6AuxiliaryLightActivity instead. onResume
 * registers this activity's handler with the application and starts receiving, and onPause stops
 * receiving. A reply to a send, or to the 161 follow-up of a 135 reply, dismisses the dialog and
 * opens HintQuickSetupActivity.
 */
package com.peltatra.topview.lemon.maxspect.icv6.ui;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ELampBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ManualDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.MoodDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.TimeDotBean;
import com.peltatra.topview.lemon.maxspect.icv6.persenter.CCTPersenter;
import com.peltatra.topview.lemon.maxspect.icv6.util.CommonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.DataDecodeUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.HandlerUtils;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyThreadHandler;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyToastUtils;
import com.peltatra.topview.lemon.maxspect.icv6.view.dialog.LoadingDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CCTActivity extends BaseActivity implements HandlerUtils.OnReceiveMessageListener {

    private static final String TAG = "CCTActivity";

    private List<ELampBean> elbList;

    private HandlerUtils.HandlerHolder handler;

    /**
     * Static reference to the live instance, set in initView and cleared in onDestroy only while
     * it still points at this instance.
     */
    public static CCTActivity activity;
    private SeekBar verticalSeekBar;

    /**
     * Scale factor read from the intent: every table value is multiplied by it and divided by 100,
     * so the default 0 turns every channel into 0.
     */
    private int percent;
    /**
     * Mode from the intent, default 1, stored as the bean's current mode and passed to the next
     * screens; the value 2 makes the button forward the values instead of sending them.
     */
    private int state;
    private CCTPersenter cctp;
    private MyThreadHandler myThreadHandler;
    /**
     * One bean reused by every send: sendLightE5 and sendLightR5 fill its list and manual data,
     * and case 135 encodes this same object, so it carries whatever the last send stored.
     */
    private MoodDataBean moodDataBean;
    private ManualDataBean manualDataBean;

    private LoadingDialog mLoadDialog;
    /**
     * Compared with MyApplication.E5, R5 and R6 to choose the table, the command and the next
     * screen; equals is called on it, so the intent must supply it.
     */
    private String type;
    /**
     * Eight rows of five channel values for E5, indexed by seletPos 0 to 7; rows are only read,
     * because the button scales a copy.
     */
    private int[][] cctE5 = {{100, 100, 0, 0, 0}, {100, 100, 20, 20, 20},
            {100, 100, 50, 50, 50}, {100, 100, 80, 80, 80}, {100, 100, 100, 100, 100},
            {80, 80, 100, 100, 100}, {50, 50, 100, 100, 100}, {10, 10, 100, 100, 100}};

    /**
     * The same eight steps for R5, with four channel values per row.
     */
    private int[][] cctR5 = {{80, 0, 0, 100}, {80, 20, 20, 100},
            {100, 50, 50, 100}, {100, 80, 80, 100}, {100, 100, 100, 100},
            {80, 100, 100, 100}, {50, 100, 100, 50}, {10, 100, 100, 10}};

    /**
     * Row index 0 to 7, changed only by the snapping in onStopTrackingTouch; it stays 2 if the
     * button is pressed before the bar is released.
     */
    private int seletPos = 2;

    private TextView load_hint_text;
    /**
     * Seconds left before the loading dialog gives up. Each send and the 121 reply reset it to 30.
     */
    private int countTime = 30;

    /**
     * Countdown tick built in initData; it reposts itself every second through handler until a
     * reply or zero removes it.
     */
    private Runnable runTime;

    @Override
    protected void initView() {
        activity = this;

        Intent intent = getIntent();
        elbList = (List<ELampBean>) intent.getSerializableExtra("elbList");
        state = getIntent().getIntExtra("state", 1);
        percent = intent.getIntExtra("percent", 0);
        type = intent.getStringExtra("type");

        moodDataBean = new MoodDataBean();
        // Device id is the second '-'-separated part of the unit type; a unit type without '-'
        // gives a one-element array and index 1 throws.
        moodDataBean.setDeviceId(elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1]);
        // The group number string must parse as an int, or parseInt throws NumberFormatException.
        moodDataBean.setGroupNum(Integer.parseInt(elbList.get(MyApplication.LOCARION).getGroupNumber()));
        moodDataBean.setCurrentMode(state);

        findViewById(R.id.base_Title).setVisibility(View.INVISIBLE);
        findViewById(R.id.base_right_layout).setVisibility(View.INVISIBLE);

        verticalSeekBar = (SeekBar) findViewById(R.id.VerticalSeekBar);
        mLoadDialog = new LoadingDialog(this);

        // The dialog's own text view is kept so each countdown tick can rewrite the remaining
        // seconds.
        load_hint_text = mLoadDialog.getLoad_hint_text();
        load_hint_text.setText(CommonUtil.getString(R.string.configrun) + countTime + "s");


    }

    @Override
    protected void initData() {
        initHandler();
        // Each tick posts the next one before decrementing, so at zero removeCallbacks cancels
        // that just-posted tick; starting from 30 the text reads 29 after one second, and the
        // timeout toast shows on the thirtieth tick.
        runTime = new Runnable() {
            @Override
            public void run() {
                handler.postDelayed(runTime, 1000);
                countTime--;
                load_hint_text.setText(CommonUtil.getString(R.string.configrun) + countTime + "s");
                if (countTime <= 0) {
                    handler.removeCallbacks(runTime);
                    mLoadDialog.dismiss();
                    MyToastUtils.showToast(CCTActivity.this, CommonUtil.getString(R.string.connection_timeout), Toast.LENGTH_LONG);
                }
            }
        };
    }

    private void initHandler() {
        handler = new HandlerUtils.HandlerHolder(this);
    }

    // 根据设备回复的命令码处理结果
    @Override
    public void handlerMessage(Message msg) {
        switch (msg.what) {

            case 135:
                //写入存储器状态的回复，随后写入存储器数据
                byte[] data = (byte[]) msg.obj;
                if (data != null) {
                    LogUtil.e(TAG, "接收到写入存储器状态的回复：" + DataDecodeUtil.Bytes2HexString(data));

                } else {
                    LogUtil.e(TAG, "接收到写入存储器状态的回复是空的");
                }


                // Follow-up command 161 carries the encoded mood bean; arg1 is the group number
                // for E5 and the group plus 64 for R5, e.g. group 3 gives 67.
                Message message1 = Message.obtain();
                if (type.equals(MyApplication.E5))
                {
                    message1.arg1 = moodDataBean.getGroupNum();
                    message1.obj = DataDecodeUtil.parseE5BeanToByte(moodDataBean);
                }
                else if (type.equals(MyApplication.R5))
                {
                    message1.arg1 = moodDataBean.getGroupNum() + 64;
                    message1.obj = DataDecodeUtil.parseR5BeanToByte(moodDataBean);
                }
                message1.what = 161;
                myThreadHandler.revHandler.sendMessage(message1);

                break;

            // 82 and 151 are the commands posted by sendLightR5 and sendLightE5, so this handles
            // the reply to the button's send: stop the countdown, close the dialog and open
            // HintQuickSetupActivity with list, type and state.
            case 82:
            case 151:
                byte[] Led_data = (byte[]) msg.obj;
                if (Led_data != null) {
                    LogUtil.e(TAG, "接收到设置全部数据的回复：" + DataDecodeUtil.Bytes2HexString(Led_data));
                } else {
                    LogUtil.e(TAG, "接收到设置全部数据是空的");
                }

                if (Integer.parseInt(elbList.get(MyApplication.LOCARION).getGroupNumber()) > 0) {

                    handler.removeCallbacks(runTime);
                    mLoadDialog.dismiss();
                    Intent intent = new Intent(CCTActivity.this, HintQuickSetupActivity.class);
                    intent.putExtra("elbList", (Serializable) elbList);
                    intent.putExtra("type", type);
                    intent.putExtra("state", state);
                    startActivity(intent);

                } else {
                    handler.removeCallbacks(runTime);
                    mLoadDialog.dismiss();
                    Intent intent = new Intent(CCTActivity.this, HintQuickSetupActivity.class);
                    intent.putExtra("elbList", (Serializable) elbList);
                    intent.putExtra("type", type);
                    intent.putExtra("state", state);
                    startActivity(intent);

                }

                break;

            case 121:
                // 121 counts as a failure only while the last command is one of the two light
                // sends; it then ends the wait with the same toast as a countdown reaching zero.
                if (MyApplication.CURRENT_ORDER == 82 || MyApplication.CURRENT_ORDER == 151) {
                    countTime = 30;
                    handler.removeCallbacks(runTime);
                    mLoadDialog.dismiss();
                    MyToastUtils.showToast(CCTActivity.this, CommonUtil.getString(R.string.connection_timeout), Toast.LENGTH_LONG);
                }
                break;

            case 161://写入存储器数据的回复
                byte[] data1 = (byte[]) msg.obj;
                if (data1 != null) {
                    LogUtil.e(TAG, "接收到写入存储器数据的回复：" + DataDecodeUtil.Bytes2HexString(data1));
                } else {
                    LogUtil.e(TAG, "接收到写入存储器数据的回复是空的");
                }
                // Same exit as the 82/151 reply, passing elbList, type and state on.
                handler.removeCallbacks(runTime);
                mLoadDialog.dismiss();
                Intent intent = new Intent(CCTActivity.this, HintQuickSetupActivity.class);
                intent.putExtra("elbList", (Serializable) elbList);
                intent.putExtra("type", type);
                intent.putExtra("state", state);
                startActivity(intent);
                break;

        }

    }


    @Override
    protected void initEvent() {
        findViewById(R.id.base_rollback_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        verticalSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Left empty, so the setProgress calls made while snapping trigger no further work.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Snaps the released bar to one of eight marks near multiples of 100/7 and records
                // its row; progress is an int, so 60 passes >49.9 and gives row 4 and progress 57,
                // while 6 falls through to row 0 and progress 0.
                double pos = seekBar.getProgress();
                if (pos >= 87.5) {
                    seletPos = 7;
                    verticalSeekBar.setProgress(100);
                } else if (pos > 74.9) {
                    seletPos = 6;
                    verticalSeekBar.setProgress(85);
                } else if (pos > 62.5) {
                    seletPos = 5;
                    verticalSeekBar.setProgress(71);
                } else if (pos > 49.9) {
                    seletPos = 4;
                    verticalSeekBar.setProgress(57);
                } else if (pos > 37.5) {
                    seletPos = 3;
                    verticalSeekBar.setProgress(43);
                } else if (pos > 24.9) {
                    seletPos = 2;
                    verticalSeekBar.setProgress(29);
                } else if (pos > 6.5) {
                    seletPos = 1;
                    verticalSeekBar.setProgress(15);
                } else {
                    seletPos = 0;
                    verticalSeekBar.setProgress(0);
                }

            }
        });
        findViewById(R.id.cct_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Stays null for R6, which forwards seletPos and percent instead of channel
                // values.
                int[] lights = null;
                if(type.equals(MyApplication.E5))
                {
                    lights = cctE5[seletPos];
                    // Scaling writes into a new array so the table row stays unchanged for later
                    // clicks; integer division truncates, e.g. 10 at 55 percent gives 550/100 = 5.
                    int[] newPrices=new int[lights.length];
                    for (int i=0;i<lights.length;i++)
                    {
                        newPrices[i]=lights[i]*percent/100;
                    }
                    lights=newPrices;
                }
                else if (type.equals(MyApplication.R5))
                {
                    lights = cctR5[seletPos];
                    int[] newPrices=new int[lights.length];
                    for (int i=0;i<lights.length;i++)
                    {
                        newPrices[i]=lights[i]*percent/100;
                    }
                    lights=newPrices;
                }

                // State 2 hands the scaled values to DeploySetDateActivity as newPrices rather
                // than sending them now.
                if (state == 2) {
                    if (type.equals(MyApplication.E5)) {
                        Intent intent = new Intent(CCTActivity.this, DeploySetDateActivity.class);
                        intent.putExtra("elbList", (Serializable) elbList);
                        intent.putExtra("newPrices", lights);
                        intent.putExtra("state", state);
                        intent.putExtra("type", type);
                        startActivity(intent);

                    } else if (type.equals(MyApplication.R6)) {
                        Intent intent = new Intent(CCTActivity.this, SetR6AuxiliaryLightActivity.class);
                        intent.putExtra("elbList", (Serializable) elbList);
                        intent.putExtra("state", state);
                        intent.putExtra("seletPos", seletPos);
                        intent.putExtra("percent", percent);
                        intent.putExtra("type", type);
                        startActivity(intent);
                    }
                    else if (type.equals(MyApplication.R5)) {
                        Intent intent = new Intent(CCTActivity.this, DeploySetDateActivity.class);
                        intent.putExtra("elbList", (Serializable) elbList);
                        intent.putExtra("newPrices", lights);
                        intent.putExtra("state", state);
                        intent.putExtra("type", type);
                        startActivity(intent);
                    }
                }
                else {
                    // Any other state sends at once for E5 and R5 with the loading dialog shown;
                    // the countdown is started just below.
                    if (type.equals(MyApplication.E5)) {
                        mLoadDialog.show();
                        sendLightE5(lights);
                    } else if (type.equals(MyApplication.R6)) {
                        Intent intent = new Intent(CCTActivity.this, SetR6AuxiliaryLightActivity.class);
                        intent.putExtra("elbList", (Serializable) elbList);
                        intent.putExtra("state", state);
                        intent.putExtra("seletPos", seletPos);
                        intent.putExtra("percent", percent);
                        intent.putExtra("type", type);
                        startActivity(intent);
                    } else if (type.equals(MyApplication.R5)) {
                        mLoadDialog.show();
                        sendLightR5(lights);
                    }
                }

                // Only an E5/R5 send starts the countdown, from 30 seconds, with its first tick one
                // second after the click. A handled reply cancels it through removeCallbacks.
                if (state != 2 && (type.equals(MyApplication.E5) || type.equals(MyApplication.R5))) {
                    countTime = 30;
                    load_hint_text.setText(CommonUtil.getString(R.string.configrun) + countTime + "s");
                    handler.postDelayed(runTime, 1000);
                }
            }
        });
    }

    private void sendLightE5(int[] lights) {
        // Puts one TimeDotBean with the device id and the five scaled channels into moodDataBean,
        // then posts it as command 151 to the shared thread's revHandler; lights needs at least
        // five entries.
        Message message = new Message();
        TimeDotBean timeDotBean = new TimeDotBean(1, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0);
        timeDotBean.setDeviceId(moodDataBean.getDeviceId());
        ArrayList<TimeDotBean> list = new ArrayList<>();
        list.add(timeDotBean);

        manualDataBean = new ManualDataBean();
        manualDataBean.setLight1(lights[0]);
        manualDataBean.setLight2(lights[1]);
        manualDataBean.setLight3(lights[2]);
        manualDataBean.setLight4(lights[3]);
        manualDataBean.setLight5(lights[4]);
        manualDataBean.setDeviceName(elbList.get(MyApplication.LOCARION).getUnitType());
        moodDataBean.setList(list);
        moodDataBean.setManualDataBean(manualDataBean);
        message.what = 151;
        message.obj = moodDataBean;
        myThreadHandler.revHandler.sendMessage(message);
    }

    /**
     * Sends four R5 channels as command 82. Here the device name is the part after "-" of the
     * unit type at LOCARION, whereas sendLightE5 uses the full unit type.
     */
    private void sendLightR5(int[] lights) {
        Message message = new Message();
        // Same single-entry list as sendLightE5, but built with the seven-argument TimeDotBean
        // constructor; lights needs at least four entries.
        TimeDotBean timeDotBean = new TimeDotBean(1, 0, 0, 0, 0,
                0, 0);
        timeDotBean.setDeviceId(moodDataBean.getDeviceId());
        ArrayList<TimeDotBean> list = new ArrayList<>();
        list.add(timeDotBean);


        manualDataBean = new ManualDataBean();
        manualDataBean.setLight1(lights[0]);
        manualDataBean.setLight2(lights[1]);
        manualDataBean.setLight3(lights[2]);
        manualDataBean.setLight4(lights[3]);
        manualDataBean.setDeviceName(elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1]);
        moodDataBean.setList(list);
        moodDataBean.setManualDataBean(manualDataBean);
        message.what = 82;
        message.obj = moodDataBean;
        myThreadHandler.revHandler.sendMessage(message);
    }

    @Override
    protected void onPause() {
        super.onPause();
        cctp = null;


        // Stops the receiving started in onResume; runTime is not removed here, so a running
        // countdown keeps ticking while paused.
        myThreadHandler.stopReceiveMessage();

    }

    @Override
    protected void onResume() {
        super.onResume();
        cctp = new CCTPersenter();

        MyApplication myApplication = MyApplication.getMyApplication();

        // Registers this activity's handler with the application and fetches the shared
        // MyThreadHandler; myThreadHandler is assigned only here, and both the sends and case 135
        // use it.
        myApplication.setmHandler(handler);
        myThreadHandler = myApplication.getMyThreadHandler();

        myThreadHandler.statrReceiveMessage();
    }

    @Override
    protected void onDestroy() {
        // Drops pending countdown ticks and messages so none run after destroy.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        cctp = null;
        // Cleared only if it still refers to this instance, so a newer CCTActivity keeps its
        // reference.
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutRsid() {
        return R.layout.activity_cct;
    }
}
