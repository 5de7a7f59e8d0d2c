/*
 * Collects an on time and an off time for a two-point pump schedule, sends it to the device, and
 * follows the device's replies until the quick setup hint opens. getBundleData builds two time
 * dots: the one passed in starts at 08:00 with speeds set by mode, and a second one is made at
 * 22:00. The time dialog edits these dots. Confirm sorts and sends them as message 228, then
 * starts a one-second countdown behind a loading dialog. Replies reach handlerMessage through the
 * handler that onResume registers with the application, and they lead on to messages 135 and 161
 * or straight to TurbinQuickSetActivity.
 */
package com.peltatra.topview.lemon.maxspect.icv6.ui.turbin;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ELampBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.FeedBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.MoodDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.TimeDotBean;
import com.peltatra.topview.lemon.maxspect.icv6.persenter.TurbinPersenter;
import com.peltatra.topview.lemon.maxspect.icv6.ui.BaseActivity;
import com.peltatra.topview.lemon.maxspect.icv6.util.CommonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.DataDecodeUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.HandlerUtils;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyThreadHandler;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyToastUtils;
import com.peltatra.topview.lemon.maxspect.icv6.view.dialog.LoadingDialog;
import com.peltatra.topview.lemon.maxspect.icv6.view.dialog.SetTimeDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TurbinEasySetupQ4 extends BaseActivity implements View.OnClickListener, HandlerUtils.OnReceiveMessageListener {

    private static final String TAG = "TurbinEasySetupQ4";

    /**
     * Set in initView and cleared in onDestroy only while it still points to this instance, so
     * TurbinQuickSetActivity can finish this screen.
     */
    public static TurbinEasySetupQ4 activity;
    /**
     * Holds timeDotBean plus the 22:00 dot; sendAutoData sorts it in place, so index 0 is not
     * always timeDotBean.
     */
    private List<TimeDotBean> listTime;
    private SetTimeDialog mSetTimeDialog;
    private TextView tv_on, tv_off, load_hint_text;
    private String mMinute, mHour;
    /**
     * 0 means the off button is editing timeDotBean; 1 means the on button is editing the other
     * dot.
     */
    private int whichClick;
    private HandlerUtils.HandlerHolder mHandler;
    private Runnable runTime;
    private MyThreadHandler myThreadHandler;
    /**
     * Seconds left before the loading dialog times out; reset to 30 when a reply or the timeout
     * ends the wait.
     */
    private int countTime = 30;
    /**
     * True from a confirm tap until the final reply or the timeout, so repeated taps send nothing.
     */
    private boolean waitingReply = false;
    private MoodDataBean moodDataBean;
    /**
     * Read from the intent with default 1; it becomes timeDotBean's pump pattern and is passed on
     * to the next screen.
     */
    private int mode = 0;
    private LoadingDialog mLoadDialog;
    private TurbinPersenter tp;
    private FeedBean feedBean;
    private List<ELampBean> elbList;
    private TimeDotBean timeDotBean;

    @Override
    protected void initData() {
        tv_on.setOnClickListener(this);
        tv_off.setOnClickListener(this);
        // 计时
        runTime = new Runnable() {
            @Override
            public void run() {
                // Reposts itself before counting down, so the removeCallbacks call below cancels
                // the run just posted. Starting from 30, the 30th tick reaches 0, and the wait
                // ends with a toast.
                mHandler.postDelayed(runTime, 1000);
                TurbinEasySetupQ4.this.countTime--;
                load_hint_text.setText(CommonUtil.getString(R.string.configrun) + countTime + "s");
                if (TurbinEasySetupQ4.this.countTime <= 0) {
                    mHandler.removeCallbacks(runTime);
                    countTime = 30;
                    waitingReply = false;
                    // 超时，取消倒计时，关闭加载框
                    mLoadDialog.dismiss();
                    MyToastUtils.showToast(TurbinEasySetupQ4.this, CommonUtil.getString(R.string.connection_timeout), Toast.LENGTH_LONG);
                }
            }
        };
    }

    @Override
    protected int getLayoutRsid() {
        return R.layout.activity_turn_on_off_night_flow;
    }

    @Override
    protected void initView() {
        activity = this;
        listTime = new ArrayList<>();
        initHandler();
        getBundleData();
        findViewById(R.id.base_Title).setVisibility(View.GONE);
        findViewById(R.id.base_right_layout).setVisibility(View.GONE);
        findViewById(R.id.base_rollback_btn).setOnClickListener(this);
        findViewById(R.id.night_flow_confirm).setOnClickListener(this);
        // 时间按钮
        tv_on = (TextView) findViewById(R.id.night_flow_on);
        tv_off = (TextView) findViewById(R.id.night_flow_off);

        mSetTimeDialog = new SetTimeDialog(this, true);

        mLoadDialog = new LoadingDialog(this);
        load_hint_text = mLoadDialog.getLoad_hint_text();
        load_hint_text.setText(CommonUtil.getString(R.string.configrun) + countTime + "s");
    }

    private void initHandler() {
        mHandler = new HandlerUtils.HandlerHolder(this);
    }

    @Override
    public void handlerMessage(Message msg) {
        switch (msg.what) {
            // Reply to the schedule write sent by sendAutoData.
            case 228:
                byte[] bys4 = (byte[]) msg.obj;
                if (bys4 != null) {
                    LogUtil.e(TAG, "接收到设置自动模式数据的回复：" + DataDecodeUtil.Bytes2HexString(bys4));
                } else {
                    LogUtil.e(TAG, "接收到设置自动模式数据是空的");
                }
                // Attaches the sorted, renumbered dots so that the later memory write encodes
                // them.
                moodDataBean.setList((ArrayList<TimeDotBean>) listTime);
                // A group number above 0 first records the group in the shared dataMode list;
                // group 0 skips the memory writes and goes straight to the hint page.
                if (Integer.parseInt(elbList.get(0).getGroupNumber()) > 0) {
                    boolean isGroup = false;
                    Message message = Message.obtain();
                    // dataMode is a flat list of [group, value] byte pairs, so a size of 4 walks
                    // the pairs at 0 and 2. The group byte is compared unsigned, and a match sets
                    // that pair's value to 2.
                    for (int i = 0; i < MyApplication.dataMode.size() / 2; i++) {
                        if ((MyApplication.dataMode.get(i * 2) & 0xFF) == Integer.parseInt(elbList.get(0).getGroupNumber())) {
                            MyApplication.dataMode.set(i * 2 + 1, (byte) 2);
                            isGroup = true;
                            break;
                        }
                    }
                    // No pair held this group, so a new pair is added with value 2.
                    if (!isGroup) {
                        MyApplication.dataMode.add((byte) Integer.parseInt(elbList.get(0).getGroupNumber()));
                        MyApplication.dataMode.add((byte) 2);
                    }
                    message.arg1 = 63;
                    message.what = 135;
                    message.obj = MyApplication.dataMode;
                    // Every send in this screen calls statrReceiveMessage on the shared thread
                    // handler before posting.
                    myThreadHandler.statrReceiveMessage();
                    myThreadHandler.revHandler.sendMessage(message);
                } else {
                    mHandler.removeCallbacks(runTime);
                    mLoadDialog.dismiss();
                    countTime = 30;
                    waitingReply = false;
                    Intent intent = new Intent(this, TurbinQuickSetActivity.class);
                    intent.putExtra("elbList", (Serializable) elbList);
                    intent.putExtra("mode", mode);
                    intent.putExtra("page", 4);
                    startActivity(intent);
                }
                break;
            // Reply to the final memory write; the wait ends here and the hint page opens.
            case 161:
                byte[] bys5 = (byte[]) msg.obj;
                if (bys5 != null) {
                    LogUtil.e(TAG, "接收到写入存储器数据的回复：" + DataDecodeUtil.Bytes2HexString(bys5));
                } else {
                    LogUtil.e(TAG, "接收到写入存储器数据的回复是空的");
                }
                mHandler.removeCallbacks(runTime);
                mLoadDialog.dismiss();
                countTime = 30;
                waitingReply = false;
                Intent intent = new Intent(this, TurbinQuickSetActivity.class);
                intent.putExtra("elbList", (Serializable) elbList); // 灯参数
                intent.putExtra("mode", mode);
                intent.putExtra("page", 4);
                startActivity(intent);
                break;
            // After the state write is answered, the mood data is encoded and sent with arg1 set
            // to the group plus 48, so group 1 gives 49.
            case 135:
                byte[] bys6 = (byte[]) msg.obj;
                if (bys6 != null) {
                    LogUtil.e(TAG, "接收到写入存储器状态的回复：" + DataDecodeUtil.Bytes2HexString(bys6));
                } else {
                    LogUtil.e(TAG, "接收到写入存储器状态的回复是空的");
                }
                Message message2 = Message.obtain();
                message2.arg1 = Integer.parseInt(elbList.get(0).getGroupNumber()) + 48;
                message2.obj = DataDecodeUtil.parseTurbinBeanToByte(moodDataBean);
                message2.what = 161;
                myThreadHandler.statrReceiveMessage();
                myThreadHandler.revHandler.sendMessage(message2);
                break;
        }
    }

    /**
     * 接受跳转界面传过来的参数
     */
    private void getBundleData() {
        // The intent must carry a non-empty elbList, a moodDataBean and a timeDotBean, because
        // each one is dereferenced below.
        Intent intent = getIntent();
        elbList = (List<ELampBean>) intent.getSerializableExtra("elbList");
        mode = getIntent().getIntExtra("mode", 1);
        timeDotBean = (TimeDotBean) intent.getSerializableExtra("timeDotBean");

        moodDataBean = (MoodDataBean) getIntent().getSerializableExtra("moodDataBean");
        feedBean = moodDataBean.getFeedBean();
        moodDataBean.setDeviceId(elbList.get(0).getUnitType());
        moodDataBean.setGroupNum(Integer.parseInt(elbList.get(0).getGroupNumber()));
        moodDataBean.setFeedBean(feedBean);
        timeDotBean.setWhichDot(0);
        timeDotBean.setPumpPattern(mode);
        // Mode 1 sets minimum speed, rise time and unit. Mode 2 sets only minimum speed. Other
        // modes keep the values that came with the bean.
        if (mode == 1) {
            timeDotBean.setMinVelocity(1);
            timeDotBean.setRiseTimeDigit(6);
            timeDotBean.setUptimeUnit(1);
        } else if (mode == 2) {
            timeDotBean.setMinVelocity(1);
        }
        // The passed dot defaults to 08:00; the built dot defaults to 22:00 with pattern 2, max
        // speed 6 and min speed 2.
        timeDotBean.setTimeDotHour(8);
        timeDotBean.setTimeDotMinutes(0);
        listTime.add(timeDotBean);
        TimeDotBean bean = new TimeDotBean();
        bean.setWhichDot(1);
        bean.setTimeDotHour(22);
        bean.setTimeDotMinutes(0);
        bean.setPumpPattern(2);
        bean.setMaxVelocity(6);
        bean.setMinVelocity(2);
        listTime.add(bean);
    }

    /**
     * 控件的点击响应
     */
    @Override
    protected void initEvent() {
        mSetTimeDialog.setmListener(new SetTimeDialog.OnTimeChangeListener() {
            @Override
            public void onTimeChange(int hour, int minute) {

                // Pads to two digits, so 7 becomes "07" and the text reads like "08:07".
                mMinute = minute >= 10 ? minute + "" : "0" + minute;
                mHour = hour >= 10 ? hour + "" : "0" + hour;
                if (whichClick == 0) { // 设置时间，关时间
                    tv_off.setText(mHour + ":" + mMinute);
                    timeDotBean.setTimeDotHour(hour);
                    timeDotBean.setTimeDotMinutes(minute);
                } else { // 开时间
                    tv_on.setText(mHour + ":" + mMinute);
                    // After a sort either index may hold the non-timeDotBean dot, so an identity
                    // check finds it.
                    TimeDotBean onDot = listTime.get(0) == timeDotBean ? listTime.get(1) : listTime.get(0);
                    onDot.setTimeDotHour(hour);
                    onDot.setTimeDotMinutes(minute);
                }
            }
        });
    }

    /** 控件的点击事件
     *
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回
            case R.id.base_rollback_btn:
                finish();
                break;
            // 确认
            case R.id.night_flow_confirm:
                // A tap during a pending send is ignored, and the countdown is not restarted.
                if (waitingReply) {
                    break;
                }
                waitingReply = true;
                sendAutoData();
                mHandler.postDelayed(runTime, 1000);
                mLoadDialog.show();
                break;
            case R.id.night_flow_off: // 设置时间，关时间
                whichClick = 0;
                // Seeds the dialog by splitting the shown "HH:mm" text, so that text must always
                // hold two numbers joined by a colon.
                mSetTimeDialog.setTimeDotBean(Integer.parseInt(tv_off.getText().toString().split(":")[0]), Integer.parseInt(tv_off.getText().toString().split(":")[1]));
                mSetTimeDialog.show();
                break;
            case R.id.night_flow_on: // 开时间
                whichClick = 1;
                mSetTimeDialog.setTimeDotBean(Integer.parseInt(tv_on.getText().toString().split(":")[0]), Integer.parseInt(tv_on.getText().toString().split(":")[1]));
                mSetTimeDialog.show();
                break;
            default:
                break;
        }
    }

    private void sendAutoData() {

        // Orders the dots by minutes since midnight: 08:00 is 480 and 22:00 is 1320, so the 08:00
        // dot comes first.
        Collections.sort(listTime, new Comparator<TimeDotBean>() {                                 // 排序
            @Override
            public int compare(TimeDotBean lhs, TimeDotBean rhs) {
                int lh = lhs.getTimeDotHour();
                int lm = lhs.getTimeDotMinutes();
                int rh = rhs.getTimeDotHour();
                int rm = rhs.getTimeDotMinutes();
                return (lh * 60 + lm) - (rh * 60 + rm);
            }
        });

        // Numbers the dots from 1 in time order, while getBundleData had numbered them 0 and 1.
        for (int i = 0; i < listTime.size(); i++) {                                                  // 排完序后重新给定点号
            listTime.get(i).setWhichDot(i + 1);
        }
        LogUtil.e(TAG, "-------------->>发送上水泵自动模式数据数据");
        Message msg = new Message();                                                               // 设置自动的数据更新蓝牙
        msg.what = 228;
        msg.arg1 = Integer.parseInt(elbList.get(0).getGroupNumber());
        // The first dot carries the part of the unit type after its first hyphen, so the unit type
        // must contain a hyphen.
        listTime.get(0).setDeviceId(elbList.get(0).getUnitType().split("-")[1]);
        msg.obj = listTime;
        myThreadHandler.statrReceiveMessage();
        myThreadHandler.revHandler.sendMessage(msg);
    }

    @Override
    protected void onResume() {
        super.onResume();
        tp = new TurbinPersenter();
        // Makes the application deliver device replies to this screen's handler. It also fetches
        // myThreadHandler, which every send here needs, so sends depend on onResume having run.
        MyApplication.getMyApplication().setmHandler(mHandler);
        myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();
        myThreadHandler.statrReceiveMessage();
    }

    @Override
    protected void onDestroy() {
        // Drops any pending countdown tick and any reply messages before the handler is discarded.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        if (activity == this) {
            activity = null;
        }
        // tp is created in onResume.
        tp.killHandler();
        tp = null;
        super.onDestroy();
    }

}
