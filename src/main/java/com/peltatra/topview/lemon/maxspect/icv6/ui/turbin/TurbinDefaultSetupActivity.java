/*
 * Lets the user pick a minimum speed for a pump group, sends it to the device and collects
 * settings before moving on to TurbinEasySetupQ1. onResume registers this screen's handler with
 * the application and asks the shared MyThreadHandler for the current feed data. Replies arrive in
 * handlerMessage, keyed by message.what, which fills moodDataBean and the choose button. Dialog
 * callbacks send a lock-minimum message on each change. On confirm they send either a storage
 * write followed by the setup command, or the setup command alone. onPause stops receiving.
 */
package com.peltatra.topview.lemon.maxspect.icv6.ui.turbin;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ELampBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.FeedBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ManualDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.MoodDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.TimeDotBean;
import com.peltatra.topview.lemon.maxspect.icv6.persenter.DefualtSetUpPersenter;
import com.peltatra.topview.lemon.maxspect.icv6.ui.BaseActivity;
import com.peltatra.topview.lemon.maxspect.icv6.util.CommonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.DataDecodeUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.HandlerUtils;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyThreadHandler;
import com.peltatra.topview.lemon.maxspect.icv6.view.dialog.SetTurbinFlowDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 上水泵改变流量的时候也是改变最低速度
 */
public class TurbinDefaultSetupActivity extends BaseActivity implements View.OnClickListener, HandlerUtils.OnReceiveMessageListener {
    /**
     * Set in initView so other screens can reach this instance. Cleared in onDestroy.
     */
    public static TurbinDefaultSetupActivity activity = null;
    private static final String TAG = TurbinDefaultSetupActivity.class.getSimpleName();

    private Button btn_choos;
    private Button btn_confirm;
    private ImageView btn_help;
    /**
     * Created once in initView and reused; its callbacks are attached in initEvent and act only
     * for type 3.
     */
    private SetTurbinFlowDialog setTurbinFlowDialog;
    /**
     * Receives replies for handlerMessage; given to the application in each onResume and cleared
     * in onDestroy.
     */
    private HandlerUtils.HandlerHolder handler;
    /**
     * Fetched from the application in each onResume, so it is null until the first onResume.
     */
    private MyThreadHandler myThreadHandler;
    private DefualtSetUpPersenter dsp;
    /**
     * Settings gathered from device replies and the dialog; serialized for the storage write and
     * passed to TurbinEasySetupQ1.
     */
    private MoodDataBean moodDataBean;
    private List<ELampBean> elbList;
    /**
     * Feed settings kept in a field so the dialog can change the speed and store the bean back
     * into moodDataBean.
     */
    private FeedBean feedBean;
    /**
     * Last minimum speed parsed in sendData.
     */
    private int mSelectData;

    /**
     * Every later use reads element 0 of this list, so the caller must pass a non-empty list under
     * "elbList".
     */
    private void getBundleData() {
        elbList = (List<ELampBean>) getIntent().getSerializableExtra("elbList");
    }

    /**
     * Sets up the static instance, extras and handler first; btn_choos and the dialog created here
     * are used later by initEvent, onClick and handlerMessage.
     */
    @Override
    protected void initView() {
        activity = this;
        getBundleData();
        initHandle();
        btn_choos = (Button) findViewById(R.id.turbin_default_setup_choose_btn);
        btn_confirm = (Button) findViewById(R.id.turbin_default_setup_confirm);
        findViewById(R.id.base_Title).setVisibility(View.GONE);
        findViewById(R.id.base_help_btn).setVisibility(View.GONE);
        btn_help = (ImageView) findViewById(R.id.turbin_default_setup_btn_help);
        // The header back button goes through onClick, which finishes the screen.
        findViewById(R.id.base_rollback_btn).setOnClickListener(this);
        setTurbinFlowDialog = new SetTurbinFlowDialog(this);
    }

    /**
     * 初始化Handle
     */
    private void initHandle() {
        handler = new HandlerUtils.HandlerHolder(this);
    }

    @Override
    public void handlerMessage(Message message) {
        // Each case matches the code of a request this screen sent; a non-null byte array counts
        // as a reply, null as none.
        switch (message.what) {
            case 168:
                // The reply to the storage write is what sends the setup command, so setup follows
                // the write only when a reply came back.
                if ((byte[]) message.obj != null) {
                    LogUtil.e(TAG, "写入锁定上水泵最低速度分组的回复数据");
                    sendToSetup();
                } else {
                    LogUtil.e(TAG, "写入锁定上水泵最低速度分组的回复数据为空！");
                }
                break;
            case 229:
                if ((byte[]) message.obj != null) {
                    LogUtil.e(TAG,"锁定最低速度广播成功！");
                }
                break;
            case 230:
                if ((byte[]) message.obj != null) {
                    LogUtil.e(TAG, "设置上水泵setUP命令成功！");
                }else {
                    LogUtil.e(TAG, "设置上水泵setUP命令失败！");
                    Toast.makeText(TurbinDefaultSetupActivity.this,CommonUtil.getString(R.string.connection_timeout),Toast.LENGTH_SHORT).show();
                }
                break;
            case 244:
                byte[] d = (byte[]) message.obj;
                // At least 26 bytes are required because indexes 20 to 25 are read below.
                if (d == null || d.length < 26) {
                    LogUtil.e(TAG, "读取上水泵喂养模式的数据长度不足！");
                    break;
                }
                LogUtil.e(TAG, "--->>activity读取上水泵喂养模式的数据为：" + DataDecodeUtil.Bytes2HexString(d));
                // Bytes 20 to 25 map to countdown, minute, second, rotate speed, feeding speed and
                // battery speed; rotate speed also becomes the label, e.g. byte 30 shows "30%".
                feedBean.setCountDown(d[20]);
                feedBean.setMinute(d[21]);
                feedBean.setSecond(d[22]);
                feedBean.setRotateSpeed(d[23]);
                feedBean.setFeedingSpeed(d[24]);
                feedBean.setBatterySpeed(d[25]);
                moodDataBean.setFeedBean(feedBean);
                btn_choos.setText(d[23] + "%");
                break;
            case 160://读取水泵数据广播
                LogUtil.e(TAG, "接收到读取储存器里的数据(按分组号读取)数据的回复");
                byte[] ret = (byte[]) message.obj;
                // A missing or short reply fills moodDataBean with default feed, manual and single
                // time-dot settings stamped with the current time.
                if (ret == null || ret.length < 25) {
                    Calendar calendar = Calendar.getInstance();
                    int year = calendar.get(Calendar.DATE);
                    int hour = calendar.get(Calendar.HOUR_OF_DAY);
                    int minute = calendar.get(Calendar.MINUTE);
                    int second = calendar.get(Calendar.SECOND);

                    FeedBean feedBean = new FeedBean(1, year, hour, minute, second, 10, 30, 5, 5);
                    ManualDataBean manualDataBean = new ManualDataBean(0, 5);
                    TimeDotBean timeDotBean = new TimeDotBean(1, 1, 0, 0, 0, 5);
                    ArrayList<TimeDotBean> timeDotBeans = new ArrayList<>();
                    timeDotBeans.add(timeDotBean);

                    moodDataBean.setFeedBean(feedBean);
                    moodDataBean.setManualDataBean(manualDataBean);
                    moodDataBean.setList(timeDotBeans);
                }
                if (ret != null && ret.length >= 25) {
                    // Bytes 21 to 24 form a big-endian length; each byte is masked after shifting
                    // so sign extension cannot spill into higher bits, e.g. 00 00 00 0C gives 12.
                    int dl = (ret[21] << 24) & 0xFF000000 | (ret[22] << 16) & 0x00FF0000 | (ret[23] << 8) & 0x0000FF00 | ret[24] & 0x000000FF;
                    // A length under 12 or a reply under 36 bytes falls back to defaults and shows
                    // 30% on the button; the 36-byte minimum also keeps the type byte at index 35
                    // readable.
                    if (dl <= 0 || dl < 12 || ret.length < 36) {
                        Calendar calendar = Calendar.getInstance();
                        int year = calendar.get(Calendar.DATE);
                        int hour = calendar.get(Calendar.HOUR_OF_DAY);
                        int minute = calendar.get(Calendar.MINUTE);
                        int second = calendar.get(Calendar.SECOND);

                        feedBean = new FeedBean(1, year, hour, minute, second, 10, 30, 5, 5);
                        btn_choos.setText(30 + "%");
                        ManualDataBean manualDataBean = new ManualDataBean(0, 5);
                        TimeDotBean timeDotBean = new TimeDotBean(1, 1, 0, 0, 8, 5);
                        ArrayList<TimeDotBean> timeDotBeans = new ArrayList<>();
                        timeDotBeans.add(timeDotBean);

                        moodDataBean.setFeedBean(feedBean);
                        moodDataBean.setManualDataBean(manualDataBean);
                        moodDataBean.setList(timeDotBeans);
                    } else {
                        // Feed fields start at index 26 and feedBe advances once per read, so the
                        // nine feed bytes span indexes 26 to 34.
                        int feedBe = 26;
                        byte dateYear = ret[feedBe++];
                        byte dateMonth = ret[feedBe++];
                        byte dateDay = ret[feedBe++];
                        byte weekDay = ret[feedBe++];
                        byte isRise = ret[feedBe++];
                        byte sumTime = ret[feedBe++];
                        byte minVelocity = ret[feedBe++];
                        byte maxVelocity = ret[feedBe++];
                        byte autoManu = ret[feedBe++];
                        feedBean = new FeedBean(dateYear, dateMonth, dateDay, weekDay, isRise, sumTime, minVelocity, maxVelocity, autoManu);
                        // Index 32 is the seventh feed byte, the one passed as minVelocity, so the
                        // button shows that value plus a percent sign.
                        btn_choos.setText(ret[32] + "%");

                        // The byte after the feed block picks the manual layout: 0 reads type and
                        // speed, 1 adds one packed countdown and a ws byte, 2 adds a second speed,
                        // 3 adds four packed countdowns around a ws byte, each only if enough
                        // bytes remain.
                        ManualDataBean manualDataBean = null;
                        if (ret[feedBe] == 0x00 && ret.length >= feedBe + 2) {
                            byte manuType = ret[feedBe++];
                            byte manuSpeed = ret[feedBe++];
                            manualDataBean = new ManualDataBean(manuType, manuSpeed);
                        } else if (ret[feedBe] == 0x01 && ret.length >= feedBe + 4) {
                            byte manuType = ret[feedBe++];
                            byte manuSpeed = ret[feedBe++];
                            // Countdown bytes pack hours in the top two bits and minutes in the
                            // low six, e.g. 0x85 gives 2 hours and 5 minutes.
                            int countDown1H = (ret[feedBe] & 0xFF) >> 6;
                            int countDown1M = ret[feedBe++] & 0x3F;
                            byte ws = ret[feedBe++];
                            manualDataBean = new ManualDataBean(manuType, manuSpeed, countDown1H, countDown1M, ws, false);
                        } else if (ret[feedBe] == 0x02 && ret.length >= feedBe + 3) {
                            byte manuType = ret[feedBe++];
                            byte manuSpeed = ret[feedBe++];
                            byte manuSpeed1t2 = ret[feedBe++];
                            manualDataBean = new ManualDataBean(manuType, manuSpeed, manuSpeed1t2);
                        } else if (ret[feedBe] == 0x03 && ret.length >= feedBe + 7) {
                            byte manuType = ret[feedBe++];
                            byte manuSpeed = ret[feedBe++];
                            int countDown1H = (ret[feedBe] & 0xFF) >> 6;
                            int countDown1M = ret[feedBe++] & 0x3F;
                            int countDown2H = (ret[feedBe] & 0xFF) >> 6;
                            int countDown2M = ret[feedBe++] & 0x3F;
                            byte ws = ret[feedBe++];

                            int countDown3H = (ret[feedBe] & 0xFF) >> 6;
                            int countDown3M = ret[feedBe++] & 0x3F;
                            int countDown4H = (ret[feedBe] & 0xFF) >> 6;
                            int countDown4M = ret[feedBe++] & 0x3F;
                            manualDataBean = new ManualDataBean(manuType, manuSpeed, countDown1H, countDown1M, countDown2H, countDown2M, ws, countDown3H, countDown3M, countDown4H, countDown4M);
                        } else {
                            // Any other manual type ends parsing: timeCount becomes 0,
                            // manualDataBean stays null and one default time dot is added below.
                            feedBe = ret.length;
                        }

                        // The byte after the manual block is the number of time dots, or 0 when
                        // the reply is used up.
                        int timeCount = feedBe < ret.length ? ret[feedBe++] : 0;
                        ArrayList<TimeDotBean> timeDotBeans = new ArrayList<>();
                        // Each record's fourth byte is its mode and sets how many bytes are read:
                        // 5 for mode 0, 7 for mode 1, 6 for mode 2, 10 for mode 3; the loop also
                        // stops once fewer than four bytes remain.
                        for (int index = 0; index < timeCount && feedBe + 3 < ret.length; index++) {
                            if (ret[feedBe + 3] == 0x00 && ret.length >= feedBe + 5) {
                                byte startHour = ret[feedBe++];
                                byte startMinute = ret[feedBe++];
                                byte isOn = ret[feedBe++];
                                byte timeModel = ret[feedBe++];
                                byte timetypeTime = ret[feedBe++];
                                timeDotBeans.add(new TimeDotBean(startHour, startMinute, isOn, timeModel, timetypeTime));
                            } else if (ret[feedBe + 3] == 0x01 && ret.length >= feedBe + 7) {
                                byte startHour = ret[feedBe++];
                                byte startMinute = ret[feedBe++];
                                byte isOn = ret[feedBe++];
                                byte timeModel = ret[feedBe++];
                                byte timetypeTime = ret[feedBe++];
                                int timeTypeDaySunH = (ret[feedBe] & 0xFF) >> 6;
                                int timeTypeDaySunM = ret[feedBe++] & 0x3F;
                                byte timeTypeDayMinVer = ret[feedBe++];
                                timeDotBeans.add(new TimeDotBean(startHour, startMinute, isOn, timeModel, timetypeTime, timeTypeDaySunH, timeTypeDaySunM, timeTypeDayMinVer));
                            } else if (ret[feedBe + 3] == 0x02 && ret.length >= feedBe + 6) {
                                byte startHour = ret[feedBe++];
                                byte startMinute = ret[feedBe++];
                                byte isOn = ret[feedBe++];
                                byte timeModel = ret[feedBe++];
                                byte timetypeFillweek = ret[feedBe++];
                                byte timeTypeFillMonth = ret[feedBe++];
                                timeDotBeans.add(new TimeDotBean(startHour, startMinute, isOn, timeModel, timetypeFillweek, timeTypeFillMonth));
                            } else if (ret[feedBe + 3] == 0x03 && ret.length >= feedBe + 11) {
                                byte startHour = ret[feedBe++];
                                byte startMinute = ret[feedBe++];
                                byte isOn = ret[feedBe++];
                                byte timeModel = ret[feedBe++];

                                byte timeTypeFillMonth = ret[feedBe++];
                                int timeTypeFillDaySunH = (ret[feedBe] & 0xFF) >> 6;
                                int timeTypeFillDaySunM = ret[feedBe++] & 0x3F;
                                int timeTypeFillDayEndH = (ret[feedBe] & 0xFF) >> 6;
                                int timeTypeFillDayEndM = ret[feedBe++] & 0x3F;
                                byte timeTypeFillEndMinver = ret[feedBe++];
                                int timeTypeFillEndH = (ret[feedBe] & 0xFF) >> 6;
                                int timeTypeFillEndM = ret[feedBe++] & 0x3F;
                                int timeTypeFillEndEndH = (ret[feedBe] & 0xFF) >> 6;
                                int timeTypeFillEndEndM = ret[feedBe++] & 0x3F;
                                timeDotBeans.add(new TimeDotBean(startHour, startMinute, isOn, timeModel, timeTypeFillMonth, timeTypeFillDaySunH, timeTypeFillDaySunM, timeTypeFillDayEndH, timeTypeFillDayEndM, timeTypeFillEndMinver, timeTypeFillEndH, timeTypeFillEndM, timeTypeFillEndEndH, timeTypeFillEndEndM));
                            }
                        }

                        // A reply listing no time dots still gives moodDataBean one default dot.
                        if (timeCount == 0) {
                            timeDotBeans.add(new TimeDotBean(1, 1, 0, 0, 8, 5));
                        }

                        moodDataBean.setFeedBean(feedBean);
                        moodDataBean.setManualDataBean(manualDataBean);
                        moodDataBean.setList(timeDotBeans);
                    }
                }
                break;
        }
    }

    @Override
    protected void initData() {
        // Gives moodDataBean a default feed stamped with the current time, so the confirm button
        // has data to pass on before any reply arrives.
        moodDataBean = new MoodDataBean();
        Calendar calendar = Calendar.getInstance();
        feedBean = new FeedBean(1, calendar.get(Calendar.DATE), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND), 10, 30, 5, 5);
        moodDataBean.setFeedBean(feedBean);
    }

    @Override
    protected void initEvent() {
        btn_choos.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        btn_help.setOnClickListener(this);
        // Both callbacks strip the trailing character of account, e.g. "45%" becomes 45, and act
        // only for type 3, the type onClick gives the dialog.
        setTurbinFlowDialog.setmListener(new SetTurbinFlowDialog.OnFlowChangeDataListener() {
            @Override
            public void OnFlowChangeData(int type, String account) {
                if (type == 3) {
                    // Each change is sent at once as a lock-minimum message, before the user
                    // confirms.
                    sendData(account);
                    btn_choos.setText(account);
                }
            }

            @Override
            public void OnFlowConfirmChangeData(int type, String account) {
                if (type == 3) {
                    feedBean.setRotateSpeed(Integer.parseInt(account.substring(0, account.length() - 1)));
                    btn_choos.setText(feedBean.getRotateSpeed() + "%");
                    moodDataBean.setFeedBean(feedBean);
                    // Group numbers above zero first write the settings to storage, and the reply
                    // to that write (code 168) sends setup; group 0 sends setup directly.
                    if(Integer.parseInt(elbList.get(0).getGroupNumber()) > 0){
                        sendReservoir();
                    }else {
                        sendToSetup();
                    }
                }
            }
        });
    }

    /**
     * 往储存器列表里发送数据
     */
    private void sendReservoir() {
        LogUtil.e(TAG, "------------->>发送写入储存器");
        Message message = new Message();
        // The storage slot is the group number plus 48, the same offset getFeedData uses when
        // reading.
        message.arg1 = Integer.parseInt(elbList.get(0).getGroupNumber()) + 48;
        message.obj = DataDecodeUtil.parseTurbinBeanToByte(moodDataBean);
        message.what = 168;
        // Each send starts receiving on the worker first, then posts the message to its
        // revHandler; the same pair is used by every request in this class.
        myThreadHandler.statrReceiveMessage();
        myThreadHandler.revHandler.sendMessage(message);
    }

    /**
     * 发送锁定最低速度
     */
    private void sendData(String account) {
        LogUtil.e(TAG, "------------->>发送锁定最低速度");
        Message message = new Message();
        TimeDotBean timeDotBean = new TimeDotBean();
        // The device id is the part of the unit type after the first hyphen, e.g. "A-B" gives "B";
        // a unit type without a hyphen throws ArrayIndexOutOfBoundsException.
        timeDotBean.setDeviceId(elbList.get(0).getUnitType().split("-")[1]);
        mSelectData = Integer.parseInt(account.substring(0, account.length() - 1));
        timeDotBean.setMinVelocity(mSelectData);
        message.arg1 = Integer.parseInt(elbList.get(0).getGroupNumber());
        message.obj = timeDotBean;
        message.what = 229;
        myThreadHandler.statrReceiveMessage();
        myThreadHandler.revHandler.sendMessage(message);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.base_rollback_btn:
                finish();
                break;
            case R.id.turbin_default_setup_choose_btn:
                setTurbinFlowDialog.setText(CommonUtil.getString(R.string.Minimum_Head_Flow));
                setTurbinFlowDialog.setImage(R.mipmap.turbine_min_head_flow1);
                // The dialog opens at the value now on the button, parsed by dropping its last
                // character, so the label must stay in the number-plus-% form set elsewhere.
                setTurbinFlowDialog.setFeedData(3, Integer.parseInt(btn_choos.getText().toString().substring(0, btn_choos.getText().toString().length() - 1)));
                setTurbinFlowDialog.show();
                break;
            case R.id.turbin_default_setup_confirm:
                // Passes the device list and the collected moodDataBean to TurbinEasySetupQ1
                // without finishing this screen, so Back returns here.
                Intent intent = new Intent(this, TurbinEasySetupQ1.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("elbList", (Serializable) elbList);
                bundle.putSerializable("moodDataBean", moodDataBean);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.turbin_default_setup_btn_help:
                Intent intent1 = new Intent(this, TurbinHelpActivity.class);
                startActivity(intent1);
                break;
        }
    }

    /**
     * 发送setup命令
     */
    private void sendToSetup() {
        LogUtil.e(TAG, "------------->>发送setup");
        Message message = new Message();
        message.arg1 = Integer.parseInt(elbList.get(0).getGroupNumber());
        message.obj = elbList.get(0).getUnitType().split("-")[1];
        message.what = 230;
        myThreadHandler.statrReceiveMessage();
        myThreadHandler.revHandler.sendMessage(message);
    }

    /**
     * 获取喂养模式的数据
     */
    private void getFeedData() {
        Message message = new Message();
        LogUtil.e(TAG, "TurbinOtherMode-=-===--=7894");
        // Group 0 sends the device id with code 244, and any other group sends slot group plus 48
        // with code 160; handlerMessage parses each reply.
        if(Integer.parseInt(elbList.get(0).getGroupNumber()) == 0){
            message.arg1 = 0;
            message.obj = elbList.get(0).getUnitType().split("-")[1];
            message.what = 244;
        }else {
            message.arg1 = Integer.parseInt(elbList.get(0).getGroupNumber()) + 48;
            message.what = 160;
        }
        myThreadHandler.statrReceiveMessage();
        myThreadHandler.revHandler.sendMessage(message);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The handler is registered before getFeedData so the reply to that request can reach
        // handlerMessage.
        MyApplication.getMyApplication().setmHandler(handler);
        myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();
        // A new presenter is made on each resume; onDestroy kills its handler and drops it.
        dsp = new DefualtSetUpPersenter();
        getFeedData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the worker from receiving and detaches its base interface while the screen is not
        // in front.
        myThreadHandler.stopReceiveMessage();
        myThreadHandler.setBaseInterface(null);
    }

    @Override
    protected void onDestroy() {
        // Clears the static field only if it still points at this instance, so a newer instance
        // keeps its reference.
        if (activity == this) {
            activity = null;
        }
        if (handler != null) {
            // Drops queued messages so no reply is handled after destruction.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        dsp.killHandler();
        dsp = null;
        super.onDestroy();
    }

    @Override
    protected int getLayoutRsid() {
        return R.layout.activity_turbin_default_setup;
    }

}
