/*
 * Runs a feeding countdown driven by controller messages. show posts 242, and the reply arrives
 * through setFeedBean, which seeds minute and second from the FeedBean and starts a one-second
 * Timer. The timer thread updates the shared minute and second under a lock on the dialog. It
 * posts 1 (redraw) and, at zero, 2 (end) to a HandlerHolder built around this dialog, which hands
 * them to handlerMessage. Confirming a new feed time in SetTurbinFlowDialog restarts the countdown
 * and posts 64; setElbList must come before show, and show before any send, because
 * myThreadHandler is fetched there.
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

/**
 * 炫影泵喂食倒计时弹窗: reads the feed data (242) on show, changes the feed time (64), and at zero
 * or on cancel ends feeding (234, offOrOn 0) and closes.
 */
public class GyreTurbinFeedDialog extends BaseAlertDialog implements View.OnClickListener, HandlerUtils.OnReceiveMessageListener {

    private final TextView gyre_timer_tv_dialog;
    private final Button gyre_countDown_btn_dialog;
    private final Button gyre_feed_cancel_btn;
    private SetTurbinFlowDialog setTurbinFlowDialog;
    private FeedBean feedBean;
    /**
     * Recreated by each setFeedBean and nulled on dismiss; the timer task reads this field again
     * on every tick.
     */
    private HandlerUtils.HandlerHolder handler;
    private MyThreadHandler myThreadHandler;
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Countdown state written by both the timer thread and the feed-time callback, so both writers
     * lock on the dialog instance.
     */
    private long minute;
    private long second;
    private MoodDataBean moodDataBean;
    private List<ELampBean> elbList;

    public GyreTurbinFeedDialog(Context context) {
        super(context);
        gyre_timer_tv_dialog = findViewById(R.id.gyre_timer_tv_dialog);
        gyre_countDown_btn_dialog = findViewById(R.id.gyre_countDown_btn_dialog);
        gyre_feed_cancel_btn = findViewById(R.id.gyre_feed_cancel_btn);
        gyre_countDown_btn_dialog.setOnClickListener(this);
        gyre_feed_cancel_btn.setOnClickListener(this);
        setTurbinFlowDialog = new SetTurbinFlowDialog(context);
        setTurbinFlowDialog.setmListener(new SetTurbinFlowDialog.OnFlowChangeDataListener() {
            @Override
            public void OnFlowChangeData(int type, String data) {

            }

            @Override
            public void OnFlowConfirmChangeData(int type, String data) {
                //喂食时间: "15m" restarts the countdown at 15 minutes
                if (type == 1) {
                    // Needs feedBean from the 242 reply and elbList. The picker value loses its
                    // last character, then the button text is parsed back, so the button and the
                    // countdown hold the same number.
                    gyre_countDown_btn_dialog.setText(data.substring(0, data.length() - 1));
                    int countDown = Integer.parseInt(gyre_countDown_btn_dialog.getText().toString());
                    synchronized (GyreTurbinFeedDialog.this) {
                        minute = countDown;
                        second = 0;
                    }
                    feedBean.setCountDown(countDown);
                    Message msgTime = new Message();
                    msgTime.arg1 = countDown;
                    msgTime.arg2 = MyApplication.groupNum;
                    // obj is the second '-'-separated part of the unit type; for "A-B" it is "B".
                    msgTime.obj = elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1];
                    msgTime.what = 64;
                    myThreadHandler.statrReceiveMessage();
                    myThreadHandler.revHandler.sendMessage(msgTime);
                }
            }
        });
    }

    public void setElbList(List<ELampBean> list) {
        this.elbList = list;
    }

    public void setMoodDataBean(MoodDataBean moodDataBean) {
        this.moodDataBean = moodDataBean;
    }

    /**
     * The countdown starts here (from the 242 reply), not in show.
     */
    public void setFeedBean(FeedBean feedBean) {
        this.feedBean = feedBean;
        // Order matters: initData seeds the countdown before the handler and timer exist. A second
        // call re-seeds and replaces the handler, but initTimer keeps the running Timer, which
        // uses the new handler on its next tick.
        initData();
        initHandle();
        initTimer();
    }

    /**
     * 初始化计时器
     */
    private void initTimer() {
        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // Read once into a local because dismiss on the main thread may null the field
                    // between the check and the sends.
                    HandlerUtils.HandlerHolder h = handler;
                    if (h == null) {
                        return;
                    }
                    boolean finished;
                    synchronized (GyreTurbinFeedDialog.this) {
                        // Example from 1:00: the first tick gives minute 0, second 59; after sixty
                        // ticks both are 0, finished turns true and message 2 follows the last
                        // redraw.
                        --second;
                        if (second <= -1) {
                            second = 59;
                            --minute;
                        }
                        finished = minute <= 0 && second <= 0;
                    }
                    // The redraw is posted on the final tick too, so the zero value is drawn
                    // before message 2 closes the dialog.
                    h.sendEmptyMessage(1);
                    if (finished) {
                        h.sendEmptyMessage(2);
                    }
                }
            };
        }
        if (mTimer == null) {
            // Daemon timer whose first tick comes one second after start; nothing new is scheduled
            // while a timer exists.
            mTimer = new Timer(true);
            mTimer.schedule(mTimerTask, 1000L, 1000L);
        }
    }

    /**
     * 关闭倒计时。
     */
    private void stopTime() {
        // The null checks let both handlerMessage case 2 and dismiss call this, and leave the
        // fields null so initTimer builds fresh ones next time.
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
                // With a minute or more left the minute-and-second format is used; in the last
                // minute only seconds are shown.
                if (minute > 0) {
                    gyre_timer_tv_dialog.setText(TransformTimesUtil.transformTimeStr(minute, second));
                } else {
                    gyre_timer_tv_dialog.setText(TransformTimesUtil.transformTimeStr2(second));
                }
                break;
            case 2:
                // The timer is stopped first so no further ticks arrive; then feeding ends (234,
                // offOrOn 0) and the dialog closes.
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
        // The button shows the configured feed time in minutes, while the countdown starts from
        // the FeedBean's minute and second.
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
        // Fetched here rather than in the constructor, so the feed-time callback and sendFeedState
        // work only after show.
        myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();
        //读取喂食数据，回复242后由setFeedBean开始倒计时
        Message msg = new Message();
        msg.arg1 = 0;
        msg.obj = elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1];
        msg.what = 242;
        myThreadHandler.statrReceiveMessage();
        myThreadHandler.revHandler.sendMessage(msg);
        super.show();
    }

    @Override
    public void dismiss() {
        stopTime();
        // Dropping queued messages keeps a pending 2 from ending feeding again after close;
        // nulling the field makes a tick already running skip its sends.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.dismiss();
    }

    /**
     * 发送喂食状态: state 3 with offOrOn 0 ends feeding.
     */
    private void sendFeedState(int offOrOn) {
        Message msg = new Message();
        Bundle b = new Bundle();
        b.putInt("groupNum", MyApplication.groupNum);
        b.putString("type", elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1]);
        b.putInt("state", 3);
        b.putInt("offOrOn", offOrOn);
        msg.what = 234;
        msg.setData(b);
        myThreadHandler.statrReceiveMessage();
        myThreadHandler.revHandler.sendMessage(msg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gyre_countDown_btn_dialog://喂食时间
                setTurbinFlowDialog.setText(CommonUtil.getString(R.string.Feed_Time));
                setTurbinFlowDialog.setImage(R.mipmap.clock_img1);
                // Type 1 marks the feed-time edit and matches the check in
                // OnFlowConfirmChangeData; the starting minutes are parsed from the button text.
                setTurbinFlowDialog.setGyreFeedData(1,
                        Integer.parseInt(gyre_countDown_btn_dialog.getText().toString()));
                setTurbinFlowDialog.show();
                break;
            case R.id.gyre_feed_cancel_btn://取消
                // Ends feeding the same way reaching zero does; the timer is stopped by dismiss
                // here.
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
