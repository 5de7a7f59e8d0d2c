/*
 * Shows a feeding countdown for the selected device and lets the user change the feed time and the
 * feeding speed. setFeedBean loads the start values, creates the handler and starts a one-second
 * Timer. The timer thread decrements minute and second under a lock on the dialog, then posts
 * refresh (1) and finish (2) messages to the handler. Edits come back from SetTurbinFlowDialog:
 * they reset the countdown, update feedBean and are sent to the device as request 23 or 24.
 * Finishing or cancelling sends request 237 with the off state and dismisses, which stops the
 * timer and drops the handler.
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

public class TurbinFeedDialog extends BaseAlertDialog implements View.OnClickListener,HandlerUtils.OnReceiveMessageListener {

    private static final String TAG = "TurbinFeedDialog";
    private Button countDown_btn, feedingSpeed_btn;
    private TextView timer_tv;
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * The remaining countdown. The timer thread and the flow-dialog callback write it under
     * synchronized on the dialog, and handlerMessage reads it on the main thread.
     */
    private long minute, second;

    private SetTurbinFlowDialog setTurbinFlowDialog;
    private FeedBean feedBean;
    private MoodDataBean moodDataBean;
    private List<ELampBean> elbList;
    /**
     * Volatile because the timer thread reads it while dismiss sets it to null.
     */
    private volatile HandlerUtils.HandlerHolder handler;

    private MyThreadHandler myThreadHandler;            // 发送指令 myThreadHandler

    public TurbinFeedDialog(Context context) {
        super(context);
        findViewById(R.id.feed_cancel_btn).setOnClickListener(this);
        timer_tv = (TextView) findViewById(R.id.timer_tv_dialog);
        countDown_btn = (Button) findViewById(R.id.countDown_btn_dialog);
        feedingSpeed_btn = (Button) findViewById(R.id.feedingSpeed_btn_dialog);
        countDown_btn.setOnClickListener(this);
        feedingSpeed_btn.setOnClickListener(this);

        // The confirm callback below switches on MODE 2 for speed and MODE 1 for feed time, the
        // same values onClick passes to setFeedData.
        setTurbinFlowDialog = new SetTurbinFlowDialog(context);
        setTurbinFlowDialog.setmListener(new SetTurbinFlowDialog.OnFlowChangeDataListener() {
            @Override
            public void OnFlowChangeData(int MODE, String value) {

            }

            @Override
            public void OnFlowConfirmChangeData(int MODE, String value) {
                switch (MODE) {
                    case 2:
                        // 获取转速值
                        feedingSpeed_btn.setText(value);
                        // 把转速值换成int
                        int feed_speed = Integer.parseInt(feedingSpeed_btn.getText().toString());
                        // 重置倒计时
                        synchronized (TurbinFeedDialog.this) {
                            // Changing the speed restarts the countdown from the stored feed time.
                            // A stored value of 10 restarts at minute 10, second 0, so the next
                            // tick shows 9 minutes 59 seconds.
                            minute = feedBean.getCountDown();
                            second = 0;
                        }
                        // 发送下载指令
                        feedBean.setFeedingSpeed(feed_speed);
                        Message msg = new Message();
                        msg.arg1 = feed_speed;
                        msg.arg2 = MyApplication.groupNum;
                        // elbList and MyApplication.LOCARION must select a valid entry whose unit
                        // type contains a hyphen. The same lookup is used in show and
                        // sendFeedState.
                        msg.obj = elbList.get( MyApplication.LOCARION).getUnitType().split("-")[1];
                        msg.what = 24;
                        // 开启接收信息和发送信息
                        myThreadHandler.statrReceiveMessage();
                        myThreadHandler.revHandler.sendMessage(msg);
                        break;
                    case 1:
                        // Drops the final character of the value and parses the rest, so a number
                        // followed by one suffix character is expected. A remainder that is not an
                        // integer makes parseInt throw NumberFormatException.
                        countDown_btn.setText(value.substring(0,value.length()-1));
                        int feed_time = Integer.parseInt(countDown_btn.getText().toString());
                        synchronized (TurbinFeedDialog.this) {
                            // The new feed time replaces the countdown directly, starting at
                            // feed_time minutes and 0 seconds.
                            minute = feed_time;
                            second = 0;
                        }
                        // 喂食时间 下载数值
                        feedBean.setCountDown(feed_time);
                        // 发送下载消息
                        Message msg2 = new Message();
                        msg2.arg1 = feed_time;
                        msg2.arg2 = MyApplication.groupNum;
                        msg2.obj = elbList.get( MyApplication.LOCARION).getUnitType().split("-")[1];
                        msg2.what = 23;
                        // 开启接收信息和发送信息
                        myThreadHandler.statrReceiveMessage();
                        myThreadHandler.revHandler.sendMessage(msg2);
                        break;
                }
            }
        });
    }

    public void setElbList(List<ELampBean> elb) {
        this.elbList = elb;
    }

    @Override
    public View getPopupView() {
        return getDialogViewById(R.layout.turbin_feed_dialog);
    }


    @Override
    public boolean chooseStyle() {
        return false;
    }

    @Override
    public boolean getCancelable() {
        return false;
    }


    public void setMoodDataBean(MoodDataBean moodDataBean) {
        this.moodDataBean = moodDataBean;
    }


    public void setFeedBean(FeedBean feedBean) {
        // Must be called before the countdown can run. initData reads feedBean, and the handler
        // exists before the timer starts, so the first tick already has a target. A second call
        // reloads the values and replaces the handler while the existing timer keeps running.
        this.feedBean = feedBean;
        initData();
        initHandle();
        initTimer();
    }

    private void initHandle() {
        handler = new HandlerUtils.HandlerHolder(this);
    }

    @Override
    public void handlerMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                //刷新显示区域
                if (minute > 0) {
                    timer_tv.setText(TransformTimesUtil.transformTimeStr(minute, second));
                } else {
                    timer_tv.setText(TransformTimesUtil.transformTimeStr2(second));
                }
            }
            break;
            // Posted once a tick reaches zero. The timer is stopped first so no further ticks post
            // messages, then the off state is sent and the dialog closes.
            case 2: {
                // 停止定时器
                stopTime();
                // 关闭进食
                sendFeedState(0);
                dismiss();
                break;
            }
        }
    }

    private void initData() {
        // 初始化显示的数据
        countDown_btn.setText(feedBean.getCountDown() + "");
        feedingSpeed_btn.setText(feedBean.getFeedingSpeed() + "");
        // The countdown starts from feedBean's minute and second. getCountDown only fills the
        // button text.
        minute = feedBean.getMinute();
        second = feedBean.getSecond();
    }

    private void initTimer() {
        if (mTimerTask == null) {
            // Created only when absent. stopTime sets it to null because a cancelled TimerTask
            // cannot be scheduled again.
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    boolean finished;
                    synchronized (TurbinFeedDialog.this) {
                        // 倒计时：秒数减到-1时从分钟借位
                        second--;
                        if (second <= -1) {
                            second = 59;
                            minute--;
                        }
                        // Computed inside the lock, so the check matches the values just written.
                        // Minute 0, second 1 becomes 0 and 0 and finishes. Minute 1, second 0
                        // borrows to minute 0, second 59 and needs 59 more ticks.
                        finished = minute <= 0 && second <= 0;
                    }
                    // Copies the volatile field once, so a concurrent dismiss cannot set it to
                    // null between the check and the sends. If it is already null, the tick does
                    // nothing.
                    HandlerUtils.HandlerHolder h = handler;
                    if (h == null) {
                        return;
                    }
                    h.sendEmptyMessage(1);
                    // 倒计时结束
                    if (finished) {
                        h.sendEmptyMessage(2);
                    }
                }
            };
        }
        if (mTimer == null) {
            // A daemon timer whose first run comes after 1000 ms.
            mTimer = new Timer(true);
            mTimer.schedule(mTimerTask, 1000, 1000);// 每1000ms执行一次
        }
    }

    private void stopTime() {
        if (mTimer != null) {
            // Both fields are set to null so that initTimer can build new ones.
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }


    @Override
    public void show() {
        myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();
        // Placeholder text that the first tick replaces.
        timer_tv.setText("09m59s");
        // 查询喂食
        Message msg = new Message();
        // Query 244 sends arg1 0 and the type segment. handlerMessage here reacts only to what 1
        // and 2.
        msg.arg1 = 0;
        msg.obj = elbList.get( MyApplication.LOCARION).getUnitType().split("-")[1];
        msg.what = 244;
        // 开启接收信息和发送信息
        myThreadHandler.statrReceiveMessage();
        myThreadHandler.revHandler.sendMessage(msg);
        super.show();
    }

    @Override
    public void dismiss() {
        // 停止定时器工作
        stopTime();
        // 销毁消息
        if(handler!=null){
            // The timer has already been stopped, so a tick still running finds the handler null
            // and returns. Pending refresh and finish messages are removed.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.dismiss();
    }

    // 发送喂食指令
    private void sendFeedState(int state) {
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putInt("groupNum", MyApplication.groupNum);
        bundle.putString("type", elbList.get( MyApplication.LOCARION).getUnitType().split("-")[1]);
        msg.what = 237;
        // state is always 3 and offOrOn carries the argument. Every call in this class passes 0.
        bundle.putInt("state", 3);
        bundle.putInt("offOrOn", state);
        msg.setData(bundle);
        // 开启接收信息和发送信息
        myThreadHandler.statrReceiveMessage();
        myThreadHandler.revHandler.sendMessage(msg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.feed_cancel_btn:
                // Cancel turns feeding off before closing, just as an expired countdown does.
                sendFeedState(0);
                dismiss();
                break;
            case R.id.countDown_btn_dialog:
                setTurbinFlowDialog.setText(CommonUtil.getString(R.string.Feed_Time));
                setTurbinFlowDialog.setImage(R.mipmap.clock_img1);
                // Seeds the flow dialog in mode 1 with the number currently shown on the button.
                // The speed case below uses mode 2 in the same way.
                setTurbinFlowDialog.setFeedData( 1,Integer.parseInt(countDown_btn.getText().toString()));
                setTurbinFlowDialog.show();
                break;
            case R.id.feedingSpeed_btn_dialog:
                setTurbinFlowDialog.setText(CommonUtil.getString(R.string.Feed_Mode_Maximum_Flow));
                setTurbinFlowDialog.setImage(R.mipmap.flow_rate_img1);
                setTurbinFlowDialog.setFeedData( 2,Integer.parseInt(feedingSpeed_btn.getText().toString()));
                setTurbinFlowDialog.show();
                break;
        }
    }

}
