/*
 * A non-cancelable feed countdown dialog. setFeedBean loads minutes and seconds from a FeedBean
 * and starts a one-second Timer; its background task decrements the time and posts messages to a
 * HandlerHolder, which redraws the time and ends the feed at zero. show(), the finish path and the
 * cancel path send feed commands through the application's MyThreadHandler, tagged with the part
 * of the selected lamp's unit type after the first "-". A nested SetTurbinFlowDialog lets the user
 * pick a new feed time, which restarts the countdown and is sent as a command. Call setElbList and
 * setFeedBean before show.
 */
package com.peltatra.topview.lemon.maxspect.icv6.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ELampBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.FeedBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.MoodDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.util.CommonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.HandlerUtils;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyThreadHandler;
import com.peltatra.topview.lemon.maxspect.icv6.util.TransformTimesUtil;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ThreeGyreTurbinFeedDialog extends BaseAlertDialog implements View.OnClickListener, HandlerUtils.OnReceiveMessageListener {


    private final TextView gyre_timer_tv_dialog;
    private final Button gyre_countDown_btn_dialog;
    private final Button gyre_feed_cancel_btn;
    private SetTurbinFlowDialog setTurbinFlowDialog;
    private FeedBean feedBean;
    /**
     * volatile because the timer thread reads it while dismiss() on the UI thread sets it to null.
     */
    private volatile HandlerUtils.HandlerHolder handler;
    private MyThreadHandler myThreadHandler;
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Remaining time. The timer task, the picker callback and the redraw handler access it under
     * the dialog's lock.
     */
    private long minute;
    private long second;
    private MoodDataBean moodDataBean;
    private List<ELampBean> elbList;

    public ThreeGyreTurbinFeedDialog(Context context) {
        super(context);
        gyre_timer_tv_dialog = (TextView) findViewById(R.id.gyre_timer_tv_dialog);
        gyre_countDown_btn_dialog = (Button) findViewById(R.id.gyre_countDown_btn_dialog);
        gyre_feed_cancel_btn = (Button) findViewById(R.id.gyre_feed_cancel_btn);
        gyre_countDown_btn_dialog.setOnClickListener(this);
        gyre_feed_cancel_btn.setOnClickListener(this);
        setTurbinFlowDialog = new SetTurbinFlowDialog(context);
        setTurbinFlowDialog.setmListener(new SetTurbinFlowDialog.OnFlowChangeDataListener() {
            @Override
            public void OnFlowChangeData(int type, String data) {

            }

            @Override
            public void OnFlowConfirmChangeData(int type, String data) {
                // Only type 1, the feed-time list opened from the countdown button, is handled.
                // For example, "15m" shows 15 on the button and restarts the countdown at 15:00.
                if (type == 1) {
                    gyre_countDown_btn_dialog.setText(data.substring(0, data.length() - 1));
                    int countDown = Integer.parseInt(gyre_countDown_btn_dialog.getText().toString());
                    synchronized (ThreeGyreTurbinFeedDialog.this) {
                        minute = countDown;
                        second = 0;
                    }
                    feedBean.setCountDown(countDown);
                    Message msgMiss = new Message();
                    // Code 258 carries the new minutes in arg1 and the group number in arg2.
                    // myThreadHandler is assigned in show(), so this path needs the dialog to have
                    // been shown.
                    msgMiss.arg1 = countDown;
                    msgMiss.arg2 = MyApplication.groupNum;
                    msgMiss.obj = elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1];
                    msgMiss.what = 258;
                    myThreadHandler.statrReceiveMessage();
                    myThreadHandler.revHandler.sendMessage(msgMiss);
                }
            }
        });
    }

    public int getCountDownTime() {
        return feedBean.getCountDown();
    }

    public void setElbList(List<ELampBean> list) {
        this.elbList = list;

    }

    public void setMoodDataBean(MoodDataBean moodDataBean) {
        this.moodDataBean = moodDataBean;
    }

    public void setFeedBean(FeedBean feedBean) {
        // Order matters: initData fills minute and second before the timer exists, and the handler
        // is created before the first tick can post. A repeat call reloads the time but keeps an
        // already running timer.
        this.feedBean = feedBean;
        initData();
        initHandle();
        initTimer();
    }

    /**
     * 初始化计时器
     */
    private void initTimer() {
        // A TimerTask cannot be scheduled twice, so stopTime nulls both fields and a later call
        // builds fresh ones.
        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    boolean finished;
                    synchronized (ThreeGyreTurbinFeedDialog.this) {
                        // Borrows from minute when second drops below zero. For example, 1m00s
                        // ticks to 0m59s, and 59 ticks later 0m00s counts as finished.
                        --second;
                        if (second <= -1) {
                            second = 59;
                            --minute;
                        }
                        finished = minute <= 0 && second <= 0;
                    }
                    // Reads the volatile field once, so a dismiss() between the check and the send
                    // cannot null it. Ticks after dismissal are dropped.
                    HandlerUtils.HandlerHolder h = handler;
                    if (h == null) {
                        return;
                    }
                    h.sendEmptyMessage(1);
                    if (finished) {
                        h.sendEmptyMessage(2);
                    }
                }
            };
        }
        if (mTimer == null) {
            // Daemon timer: the first tick comes one second after start, then one every second.
            mTimer = new Timer(true);
            mTimer.schedule(mTimerTask, 1000L, 1000L);
        }
    }

    /**
     * 关闭倒计时。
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
     * 初始化handler
     */
    private void initHandle() {
        handler = new HandlerUtils.HandlerHolder(this);
    }

    @Override
    public void handlerMessage(Message msg) {
        switch (msg.what) {
            case 1:
                synchronized (this) {
                    // With minutes left, both parts are formatted; in the last minute, only
                    // seconds are.
                    if (minute > 0) {
                        gyre_timer_tv_dialog.setText(TransformTimesUtil.transformTimeStr(minute, second));
                    } else {
                        gyre_timer_tv_dialog.setText(TransformTimesUtil.transformTimeStr2(second));
                    }
                }
                break;
            case 2:
                // Countdown reached zero: stop ticking, send the off state, and close.
                stopTime();
                sendFeedState(0);
                dismiss();
                break;
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The button shows the bare minute count, which onClick parses back to preselect the
        // picker.
        gyre_countDown_btn_dialog.setText("" + feedBean.getCountDown());
        minute = feedBean.getMinute();
        second = feedBean.getSecond();
    }

    @Override
    public View getPopupView() {
        return getDialogViewById(R.layout.gyre_turbin_feed_dialog);
    }

    @Override
    public void show() {
        // myThreadHandler is fetched here, so every command path depends on show() having run.
        myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();
            // Shown until the first tick redraws it from minute and second.
            gyre_timer_tv_dialog.setText("09m59s");
            Message msg2 = new Message();
            msg2.arg1 = 0;
            msg2.obj = elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1];
            // Code 256, with arg1 0 and the unit type suffix, is sent each time the dialog is
            // shown.
            msg2.what = 256;
            myThreadHandler.statrReceiveMessage();
            myThreadHandler.revHandler.sendMessage(msg2);
        super.show();
    }

    @Override
    public void dismiss() {
        // Clearing queued messages and nulling handler makes late timer ticks return early instead
        // of touching dismissed views.
        stopTime();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.dismiss();
    }


    /**
     * 发送喂食状态，显示喂食状态。
     *
     * @param state
     */
    private void sendFeedState(int state) {
        Message msg2 = new Message();
        Bundle b = new Bundle();
        b.putInt("groupNum", MyApplication.groupNum);
        // The bundle holds the group number, the unit type suffix, a fixed state of 3 and offOrOn.
        // Both callers pass 0 for offOrOn.
        b.putString("type", elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1]);
        msg2.what = 257;
        b.putInt("state", 3);
        b.putInt("offOrOn", state);
        msg2.setData(b);
        myThreadHandler.statrReceiveMessage();
        myThreadHandler.revHandler.sendMessage(msg2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gyre_countDown_btn_dialog://循环时间:

                setTurbinFlowDialog.setText(CommonUtil.getString(R.string.Feed_Time));
                setTurbinFlowDialog.setImage(R.mipmap.clock_img1);
                // Opens the picker's 5m to 120m list, preselected to the current minute count. The
                // confirmed value returns through OnFlowConfirmChangeData with type 1.
                setTurbinFlowDialog.setGyreFeedData(1,
                        Integer.parseInt(gyre_countDown_btn_dialog.getText().toString()));
                setTurbinFlowDialog.show();
                break;
            case R.id.gyre_feed_cancel_btn://取消
                // Cancelling sends the same off state as reaching zero, then dismiss() stops the
                // timer.
                sendFeedState(0);
                dismiss();
                break;
        }
    }


    @Override
    public boolean chooseStyle() {
        return false;
    }

    @Override
    public boolean getCancelable() {
        return false;
    }
}
