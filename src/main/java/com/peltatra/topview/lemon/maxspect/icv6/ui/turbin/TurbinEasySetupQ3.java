/*
 * Offers a yes and a no choice after the pattern and velocity have been picked. Yes forwards the
 * collected data to TurbinEasySetupQ4. No completes the manual settings for the chosen pattern and
 * sends them through the shared MyThreadHandler while a loading dialog counts down 30 seconds.
 * onResume registers this screen's handler with MyApplication, and handlerMessage then runs a
 * chain: the 240 reply sends a 0x87 message with the shared dataMode list, the 135 reply sends an
 * 0xa1 message with the encoded mood data, and the 0xa1 reply stops the countdown and opens
 * TurbinQuickSetActivity.
 */
package com.peltatra.topview.lemon.maxspect.icv6.ui.turbin;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ELampBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.FeedBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ManualDataBean;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TurbinEasySetupQ3 extends BaseActivity implements View.OnClickListener, HandlerUtils.OnReceiveMessageListener {

    /**
     * Set in initView and cleared in onDestroy only while it still points at this instance, so a
     * newer instance's reference survives an older one's destruction.
     */
    public static TurbinEasySetupQ3 activity;
    private final static String TAG = TurbinEasySetupQ4.class.getSimpleName();
    private LoadingDialog mLoadDialog;
    private TextView load_hint_text;
    /**
     * Created with this activity as its listener in initHandler. It also schedules runTime, and
     * onDestroy empties and nulls it.
     */
    private HandlerUtils.HandlerHolder mHandler;
    /**
     * Seconds left on the loading dialog. It is reset to 30 after each completed write or timeout.
     */
    private int countTime = 30;

    //传过来的光
    private List<ELampBean> elbList;
    private int mode = 0;
    private TimeDotBean timeDotBean;//转化后的数据
    private MoodDataBean moodDataBean;
    private FeedBean feedBean;
    private ManualDataBean manualDataBean;

    private TurbinPersenter tp;

    // 线程消息处理
    private MyThreadHandler myThreadHandler;

    @Override
    protected void initView() {
        activity = this;
        getBundleData();
        initHandler();
        findViewById(R.id.activity_night_flow_no).setOnClickListener(this);
        findViewById(R.id.activity_night_flow_yes).setOnClickListener(this);
        findViewById(R.id.base_Title).setVisibility(View.GONE);
        findViewById(R.id.base_right_layout).setVisibility(View.GONE);
        findViewById(R.id.base_rollback_btn).setOnClickListener(this);


        mLoadDialog = new LoadingDialog(this);
        load_hint_text = mLoadDialog.getLoad_hint_text();
        // Shows the starting count, the configrun text followed by "30s", before the dialog is
        // first shown.
        load_hint_text.setText(CommonUtil.getString(R.string.configrun) + countTime + "s");
        // Ticks once a second. It reposts itself first, then decrements and redraws, so from 30
        // the text reads 29s after one second and the 30th tick reaches 0. At 0 it removes the
        // pending repost, resets the count to 30, closes the dialog and shows a timeout toast.
        runTime = new Runnable() {
            @Override
            public void run() {
                mHandler.postDelayed(runTime, 1000);
                countTime--;
                load_hint_text.setText(CommonUtil.getString(R.string.configrun) + countTime + "s");
                if (countTime <= 0) {
                    mHandler.removeCallbacks(runTime);
                    countTime = 30;
                    mLoadDialog.dismiss();
                    MyToastUtils.showToast(TurbinEasySetupQ3.this, CommonUtil.getString(R.string.connection_timeout), 1);
                }
            }
        };
    }

    private void getBundleData() {
        elbList = (List<ELampBean>) getIntent().getSerializableExtra("elbList");
        mode = getIntent().getIntExtra("mode", 1);
        timeDotBean = (TimeDotBean) getIntent().getSerializableExtra("timeDotBean");
        moodDataBean = (MoodDataBean) getIntent().getSerializableExtra("moodDataBean");
        // The mood data must carry a FeedBean and a ManualDataBean; TurbinEasySetupQ2 attaches the
        // latter before starting this screen.
        feedBean = moodDataBean.getFeedBean();
        manualDataBean = moodDataBean.getManualDataBean();
    }

    @Override
    protected void initData() {
        //初始化需要传到存储器的数据
        moodDataBean.setDeviceId(elbList.get(0).getUnitType());
        // The group number is parsed from the first lamp's text, so it must be a decimal integer.
        // The same value goes into the mood data and the manual data, and later into the outgoing
        // message args.
        moodDataBean.setGroupNum(Integer.parseInt(elbList.get(0).getGroupNumber()));

        manualDataBean.setGroupNum(Integer.parseInt(elbList.get(0).getGroupNumber()));
        feedBean.setPreviousModel(2);
        timeDotBean.setWhichDot(0);
        // The mood data ends up with exactly one time dot, at index 0, carrying the chosen pattern
        // and the velocity set on the previous screen.
        timeDotBean.setPumpPattern(mode);

        List<TimeDotBean> tdbList = new ArrayList<>();
        tdbList.add(timeDotBean);
        moodDataBean.setList(tdbList);

    }

    @Override
    protected void initEvent() {

    }

    private void initHandler() {
        mHandler = new HandlerUtils.HandlerHolder(this);
    }

    @Override
    protected int getLayoutRsid() {
        return R.layout.activity_night_flow;
    }

    @Override
    public void handlerMessage(Message msg) {
        switch (msg.what) {
            // 240 equals 0xF0, the what value that sendManualData sends.
            case 240:
                byte[] buffer3 = (byte[]) msg.obj;
                if (buffer3 != null) {
                    LogUtil.e(TAG, "\u63a5\u6536\u5230\u8bbe\u7f6e\u624b\u52a8\u6a21\u5f0f\u6570\u636e\u7684\u56de\u590d\uff1a" + DataDecodeUtil.Bytes2HexString(buffer3));
                } else {
                    LogUtil.e(TAG, "\u63a5\u6536\u5230\u8bbe\u7f6e\u624b\u52a8\u6a21\u5f0f\u6570\u636e\u662f\u7a7a\u7684");
                }
                // Only a positive group number continues to the 0x87 step. The matching below uses
                // the mood data's group number, which initData set from the same lamp.
                if (Integer.parseInt(elbList.get(0).getGroupNumber()) > 0) {//判断一个水泵是不是已经添加了，没有的话才添加到list中
                    Message message = Message.obtain();
                    boolean isChanged = false;
                    // dataMode is read as consecutive byte pairs of group number and flag, with
                    // the group byte masked by 0xFF to compare it unsigned. For example, [2,0,5,0]
                    // with group 5 matches at i = 1 and becomes [2,0,5,1]. With group 7 nothing
                    // matches, so 7 and 1 are appended.
                    for (int i = 0; i < MyApplication.dataMode.size() / 2; i++) {
                        if ((MyApplication.dataMode.get(i * 2) & 0xFF) == moodDataBean.getGroupNum()) {
                            MyApplication.dataMode.set(i * 2 + 1, (byte) 1);
                            isChanged = true;
                            break;
                        }
                    }
                    if (!isChanged) {
                        MyApplication.dataMode.add((byte) moodDataBean.getGroupNum());
                        MyApplication.dataMode.add((byte) 1);
                    }
                    message.arg1 = 0x3f;
                    // 0x87 equals 135, so the reply to this message is handled by the next case.
                    message.what = 0x87;
                    message.obj = MyApplication.dataMode;
                    myThreadHandler.statrReceiveMessage();
                    myThreadHandler.revHandler.sendMessage(message);
                } else {//不需要发送功能码0x87的数据时直接跳转
                    // With no positive group number, the 0x87 and 0xa1 steps are skipped. The
                    // countdown and dialog are stopped here just as in the 0xa1 case, and the same
                    // screen is opened.
                    mHandler.removeCallbacks(runTime);
                    mLoadDialog.dismiss();
                    countTime = 30;
                    Intent bIntent = new Intent(TurbinEasySetupQ3.this, TurbinQuickSetActivity.class);
                    bIntent.putExtra("elbList", (Serializable) elbList);
                    bIntent.putExtra("mode", mode);
                    bIntent.putExtra("page", 3);
                    startActivity(bIntent);
                }
                break;

            case 135://写入存储器状态的回复
                byte[] buffer1 = (byte[]) msg.obj;
                if (buffer1 != null) {
                    LogUtil.e(TAG, "\u63a5\u6536\u5230\u5199\u5165\u5b58\u50a8\u5668\u72b6\u6001\u7684\u56de\u590d\uff1a" + DataDecodeUtil.Bytes2HexString(buffer1));
                } else {
                    LogUtil.e(TAG, "\u63a5\u6536\u5230\u5199\u5165\u5b58\u50a8\u5668\u72b6\u6001\u7684\u56de\u590d\u662f\u7a7a\u7684");
                }

                // Reattaches the manual settings updated by the no click before
                // parseTurbinBeanToByte encodes the whole mood data.
                moodDataBean.setManualDataBean(manualDataBean);
                Message message1 = Message.obtain();
                // arg1 is the group number offset by 0x30, so group 3 gives 0x33 (51).
                message1.arg1 = Integer.parseInt(elbList.get(0).getGroupNumber()) + 0x30;
                message1.obj = DataDecodeUtil.parseTurbinBeanToByte(moodDataBean);
                message1.what = 0xa1;
                myThreadHandler.statrReceiveMessage();
                myThreadHandler.revHandler.sendMessage(message1);
                break;

            case 0xa1://写入存储器数据的回复
                byte[] buffer2 = (byte[]) msg.obj;
                if (buffer2 != null) {
                    LogUtil.e(TAG, "\u63a5\u6536\u5230\u5199\u5165\u5b58\u50a8\u5668\u6570\u636e\u7684\u56de\u590d\uff1a" + DataDecodeUtil.Bytes2HexString(buffer2));
                } else {
                    LogUtil.e(TAG, "\u63a5\u6536\u5230\u5199\u5165\u5b58\u50a8\u5668\u6570\u636e\u7684\u56de\u590d\u662f\u7a7a\u7684");
                }

                // Last step of the chain. Removing runTime and resetting countTime here stops the
                // timeout toast from firing after the exchange has completed.
                mHandler.removeCallbacks(runTime);
                mLoadDialog.dismiss();
                countTime = 30;
                Intent intent = new Intent(TurbinEasySetupQ3.this, TurbinQuickSetActivity.class);
                Bundle bundle = new Bundle();
                intent.putExtra("elbList", (Serializable) elbList);
                intent.putExtra("mode", mode);
                intent.putExtra("page", 3);
                startActivity(intent);
                break;

        }

    }

    /**
     * Sends the manual settings with what 0xF0 and the group number as arg1. The device name is
     * the second '-'-separated segment of the first lamp's unit type, as in TurbinEasySetupQ2.
     * myThreadHandler is assigned in onResume, so this must run after it.
     */
    private void sendManualData() {
        Message message = new Message();
        message.arg1 = Integer.parseInt(elbList.get(0).getGroupNumber());
        manualDataBean.setDeviceName(elbList.get(0).getUnitType().split("-")[1]);
        message.what = 0xF0;
        message.obj = manualDataBean;
        myThreadHandler.statrReceiveMessage();
        myThreadHandler.revHandler.sendMessage(message);
    }

    private Runnable runTime;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_rollback_btn:
                finish();
                break;
            case R.id.activity_night_flow_no:
                // Ignores repeat taps while the dialog is showing, so the send and the countdown
                // are not started twice.
                if (mLoadDialog.isShowing()) {
                    break;
                }
                tp = new TurbinPersenter();
                manualDataBean.setPumpPattern(mode);
                // Pulsing (1) also sets a minimum velocity of 1 and the rise-time fields, and
                // random (2) sets only the minimum velocity. Constant (0) keeps the received
                // values apart from the pattern.
                if (mode == 1) {
                    manualDataBean.setMinVelocity(1);
                    manualDataBean.setRiseTimeDigit(6);
                    manualDataBean.setUptimeUnit(1);
                } else if (mode == 2) {
                    manualDataBean.setMinVelocity(1);
                }
                sendManualData();
                // The first tick comes one second after the send, taking the text from 30s to 29s.
                mHandler.postDelayed(runTime, 1000);
                mLoadDialog.show();

                break;
            case R.id.activity_night_flow_yes:
                // Forwards the data as built in initData without sending any message.
                Intent intent = new Intent(TurbinEasySetupQ3.this, TurbinEasySetupQ4.class);
                Bundle bundle = new Bundle();
                intent.putExtra("elbList", (Serializable) elbList);
                intent.putExtra("timeDotBean", timeDotBean);
                intent.putExtra("moodDataBean", moodDataBean);
                intent.putExtra("mode", mode);
                startActivity(intent);
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this screen's handler with the application every time it comes to the front,
        // and takes the shared MyThreadHandler that the send paths use.
        MyApplication.getMyApplication().setmHandler(mHandler);
        myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();
        myThreadHandler.statrReceiveMessage();
    }

    @Override
    protected void onDestroy() {
        // Drops pending runTime ticks and queued messages before nulling the handler, so a queued
        // tick cannot update a destroyed dialog.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        if (activity == this) {
            activity = null;
        }

        // Only set after a no click, so it may still be null here.
        if (tp != null) {
            tp.killHandler();
            tp = null;
        }
        super.onDestroy();
    }

}
