/*
 * Runs a countdown for the turbine feed mode and lets the user change the feed time and flow
 * through a dialog, sending each change and a status query to the device. Setup order matters:
 * setInitFeedData stores the lamp list, mood data and shared thread handler; initView binds the
 * views and the dialog; setFeedBean then fills the buttons and starts the handler and timer. A
 * daemon Timer thread decrements the time and posts what 1 each tick and what 2 at zero to
 * mHandler. handlerMessage redraws the time and, at zero, stops the timer and sends a status
 * query.
 */
package com.peltatra.topview.lemon.maxspect.icv6.fragmet.turbinFeedMode;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.fragmet.BaseFragment;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ELampBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.FeedBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.MoodDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.util.CommonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.HandlerUtils;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyThreadHandler;
import com.peltatra.topview.lemon.maxspect.icv6.util.TransformTimesUtil;
import com.peltatra.topview.lemon.maxspect.icv6.view.dialog.SetTurbinFlowDialog;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TurbinFeedMode extends BaseFragment implements View.OnClickListener, HandlerUtils.OnReceiveMessageListener {

    private static final String TAG = TurbinFeedMode.class.getSimpleName();
    private Button countDown_btn, feedingSpeed_btn;
    private FeedBean feedBean;
    private TextView timer_tv;
    /**
     * Remaining countdown time; the timer thread and the dialog callback change it while holding
     * the fragment's lock.
     */
    private long second, minute;
    private List<ELampBean> elbList;
    private MyThreadHandler myThreadHandler;
    private HandlerUtils.HandlerHolder mHandler;
    private Timer mTimer;
    private TimerTask mTimerTask;
    private SetTurbinFlowDialog setTurbinFlowDialog;
    private MoodDataBean moodDataBean;
    @Override
    protected void setUpView() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_turbin_feed_mode, container, false);
    }

    public void setInitFeedData(MoodDataBean moodDataBean, List<ELampBean> elbList) {
        this.elbList = elbList;
        this.moodDataBean = moodDataBean;
        this.myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();
    }

    public void setMoodDataBean(MoodDataBean moodDataBean){
        this.moodDataBean = moodDataBean;
    }

    /**
     * Call only after initView, because initData writes to the buttons; the countdown starts from
     * the bean's minute and second.
     */
    public void setFeedBean(FeedBean feedBean) {
        this.feedBean = feedBean;
        initData();
        initHandle();
        initTimer();
    }

    private void initData() {
        countDown_btn.setText(feedBean.getCountDown() + "");
        feedingSpeed_btn.setText(feedBean.getFeedingSpeed() + "");
        minute = feedBean.getMinute();
        second = feedBean.getSecond();
    }

    /**
     * Drops both timer and task so the next initTimer builds fresh ones, since a cancelled
     * TimerTask cannot be scheduled again.
     */
    private void stopTime() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * Creates the task and the timer only when they are absent, so repeated calls while the count
     * runs add no second ticking thread.
     */
    private void initTimer() {
        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // Reads mHandler into a local so that onDestroyView clearing the field during
                    // a tick cannot cause a null dereference; with no handler the tick is skipped
                    // and the time does not move.
                    HandlerUtils.HandlerHolder handler = mHandler;
                    if (handler == null) {
                        return;
                    }
                    boolean finished;
                    synchronized (TurbinFeedMode.this) {
                    //倒計時減一
                    second--;
                    // Example: at 1:00 the first tick makes second -1, which wraps to 59 with
                    // minute 0; finished stays false until 59 more ticks bring second to 0, so one
                    // minute ends after 60 ticks.
                    if (second <= -1) {
                        second = 59;
                        minute--;
                    }
                    finished = minute <= 0 && second <= 0;
                    }
                    handler.sendEmptyMessage(1);
                    if (finished) {
                        handler.sendEmptyMessage(2);
                    }
                }
            };
        }
        if (mTimer == null) {
            // Daemon thread, so it does not keep the process alive; the first tick comes after one
            // second, then one every second.
            mTimer = new Timer(true);
            mTimer.schedule(mTimerTask, 1000, 1000);
        }
    }

    private void initHandle() {
        mHandler = new HandlerUtils.HandlerHolder((HandlerUtils.OnReceiveMessageListener) this);
    }

    @Override
    public void handlerMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // With whole minutes left, both minute and second are formatted; below one minute
                // only the seconds are passed.
                if (minute > 0) {
                    timer_tv.setText(TransformTimesUtil.transformTimeStr(minute, second));
                } else {
                    timer_tv.setText(TransformTimesUtil.transformTimeStr2(second));
                }
                break;
            case 2:
                //關閉Timer 定時器
                stopTime();
                Message message = new Message();
                message.arg1 = 0;
                // obj is the second dash-separated part of the selected lamp's unit type, so a
                // unit type with no dash throws here.
                message.obj = elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1];
                // Same message as onResume sends, so reaching zero triggers a fresh status query.
                message.what = 249;
                // Each device message in this class calls statrReceiveMessage on the shared
                // handler first, then posts to its revHandler.
                myThreadHandler.statrReceiveMessage();
                myThreadHandler.revHandler.sendMessage(message);
                break;
        }
    }

    @Override
    protected void initView() {
        countDown_btn = (Button) getView().findViewById(R.id.countDown_btn);
        countDown_btn.setOnClickListener(this);
        feedingSpeed_btn = (Button) getView().findViewById(R.id.feedingSpeed_btn);
        feedingSpeed_btn.setOnClickListener(this);
        timer_tv = (TextView) getView().findViewById(R.id.timer_tv);
        // One dialog serves both buttons: onClick sets its type, 1 for feed time or 2 for flow,
        // and the confirm callback branches on that type.
        setTurbinFlowDialog = new SetTurbinFlowDialog(getActivity());
        setTurbinFlowDialog.setmListener(new SetTurbinFlowDialog.OnFlowChangeDataListener() {
            @Override
            public void OnFlowChangeData(int type, String flowData) {

            }

            @Override
            public void OnFlowConfirmChangeData(int type, String flowData) {
                switch (type){
                    case 1:
                        // The last character of flowData is dropped before parsing, so the rest
                        // must be digits. Resetting minute and second restarts the count; a timer
                        // stopped at the end is started again below.
                        countDown_btn.setText(flowData.substring(0, flowData.length()-1));
                        int countDown = Integer.parseInt(countDown_btn.getText().toString());
                        synchronized (TurbinFeedMode.this) {
                            minute = countDown;
                            second = 0;
                        }
                        feedBean.setCountDown(countDown);
                        Message message = new Message();
                        message.arg1 = countDown;
                        // arg1 carries the new count and arg2 the current group number.
                        message.arg2 = MyApplication.groupNum;
                        message.obj = elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1];
                        message.what = 23;
                        myThreadHandler.statrReceiveMessage();
                        myThreadHandler.revHandler.sendMessage(message);
                        break;
                    case 2:
                        feedingSpeed_btn.setText(flowData);
                        // Unlike the time value, flowData is parsed whole; the countdown restarts
                        // from the stored feed time with seconds at zero.
                        int feedSpeed = Integer.parseInt(feedingSpeed_btn.getText().toString());
                        synchronized (TurbinFeedMode.this) {
                            minute = feedBean.getCountDown();
                            second = 0;
                        }
                        feedBean.setFeedingSpeed(feedSpeed);
                        Message message2 = new Message();
                        message2.arg1 = feedSpeed;
                        message2.arg2 = MyApplication.groupNum;
                        message2.obj = elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1];
                        message2.what = 24;
                        myThreadHandler.statrReceiveMessage();
                        myThreadHandler.revHandler.sendMessage(message2);
                        break;
                }
                // Runs after either branch so that a handler exists and the timer runs again, even
                // if the count had stopped at zero.
                initHandle();
                initTimer();

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.countDown_btn:
                setTurbinFlowDialog.setText(CommonUtil.getString(R.string.Feed_Time));
                setTurbinFlowDialog.setImage(R.mipmap.clock_img1);
                // The button text must be a plain integer here or parseInt throws.
                setTurbinFlowDialog.setFeedData(1, Integer.parseInt(countDown_btn.getText().toString()));
                setTurbinFlowDialog.show();
                break;
            case R.id.feedingSpeed_btn:
                setTurbinFlowDialog.setText(CommonUtil.getString(R.string.Feed_Mode_Maximum_Flow));
                setTurbinFlowDialog.setImage(R.mipmap.flow_rate_img1);
                setTurbinFlowDialog.setFeedData(2, Integer.parseInt(feedingSpeed_btn.getText().toString()));
                setTurbinFlowDialog.show();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Stops the ticks and clears queued messages before the view goes, so no update reaches
        // timer_tv afterwards.
        stopTime();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        //查询状态
        Message message = new Message();
        LogUtil.e(TAG, "TurbinOtherMode-=-===--=" + 7894);
        message.arg1 = 0;
        // Needs setInitFeedData first, since elbList and myThreadHandler are set only there.
        message.obj = elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1];
        message.what = 249;
        myThreadHandler.statrReceiveMessage();
        myThreadHandler.revHandler.sendMessage(message);
    }
}
