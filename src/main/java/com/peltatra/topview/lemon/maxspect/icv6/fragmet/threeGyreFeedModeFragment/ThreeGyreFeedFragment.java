/*
 * Shows the countdown for a three-gyre feed. It counts minute and second down once a second on a
 * background Timer and talks to the device through the application's MyThreadHandler with codes
 * 256, 258 and 195. setInitFeedData must come before onResume, which reads elbList and
 * myThreadHandler. setFeedBean must come after initView, since initData writes to countDown_btn.
 * Timer ticks post messages 1 and 2 to mHandler: 1 redraws timer_tv and 2 stops the timer and
 * reports the end.
 */
package com.peltatra.topview.lemon.maxspect.icv6.fragmet.threeGyreFeedModeFragment;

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

public class ThreeGyreFeedFragment extends BaseFragment implements
        View.OnClickListener, HandlerUtils.OnReceiveMessageListener {
    private static final String TAG = "ThreeGyreFeedFragment";
    private Timer mTimer;
    private TimerTask mTimerTask;
    private FeedBean feedBean;
    private MoodDataBean moodDataBean;
    /**
     * Remaining time, shared by the timer thread and the dialog callback, which both write it
     * while holding the fragment's lock.
     */
    private long minute, second;
    private Button countDown_btn;
    private TextView timer_tv;
    private SetTurbinFlowDialog setTurbinFlowDialog;
    private HandlerUtils.HandlerHolder mHandler;
    private List<ELampBean> elbList;
    private MyThreadHandler myThreadHandler;

    public void setInitFeedData(MoodDataBean moodDataBean, List<ELampBean> elbList) {
        this.elbList = elbList;
        this.moodDataBean = moodDataBean;
        myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gyre_feed, container, false);
    }

    public void setMoodDataBean(MoodDataBean moodDataBean) {
        this.moodDataBean = moodDataBean;
    }

    /**
     * mHandler exists before initTimer so that the first tick has somewhere to post. A second call
     * reloads the time, but a running timer is kept rather than rebuilt.
     */
    public void setFeedBean(FeedBean feedBean) {
        this.feedBean = feedBean;
        initData();
        initHandle();
        initTimer();
    }

    @Override
    protected void initView() {
        countDown_btn = (Button) this.getView().findViewById(R.id.gyre_countDown_btn);
        timer_tv = (TextView) this.getView().findViewById(R.id.gyre_timer_tv);
        setTurbinFlowDialog = new SetTurbinFlowDialog(getActivity());
        setTurbinFlowDialog.setmListener(new SetTurbinFlowDialog.OnFlowChangeDataListener() {
            @Override
            public void OnFlowChangeData(int changeData, String textLabel) {

            }

            @Override
            public void OnFlowConfirmChangeData(int changeData, String mUnit) {
                if (changeData == 1) {
                    // The button shows mUnit minus its last character, so "12a" becomes "12"; the
                    // result must parse as an int or parseInt throws NumberFormatException.
                    countDown_btn.setText(mUnit.substring(0, mUnit.length() - 1));
                    int countDown = Integer.parseInt(countDown_btn.getText().toString());
                    // The countdown restarts at countDown whole minutes. A running timer uses the
                    // new values from its next tick; a timer stopped at the end is started again.
                    synchronized (ThreeGyreFeedFragment.this) {
                        minute = countDown;
                        second = 0;
                    }
                    // Here the timer is restarted before the bean is updated; neither step depends
                    // on the other.
                    initTimer();
                    feedBean.setCountDown(countDown);
                    Message message = new Message();
                    message.arg1 = countDown;
                    message.arg2 = MyApplication.groupNum;
                    // Sends the second dash-separated field of the first lamp's unit type, so
                    // "A-B" gives "B"; without a dash, split yields one element and the index
                    // throws ArrayIndexOutOfBoundsException.
                    message.obj = elbList.get(0).getUnitType().split("-")[1];
                    message.what = 258;
                    myThreadHandler.statrReceiveMessage();
                    myThreadHandler.revHandler.sendMessage(message);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // 发送获取数据
        Message message = new Message();
        LogUtil.e(TAG, "ThreeGyreFeedFragment-=-===--=7894");
        message.arg1 = 0;
        // On every resume, asks the device for data with code 256, using the lamp at
        // MyApplication.LOCARION rather than index 0.
        message.obj = elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1];
        message.what = 256;
        myThreadHandler.statrReceiveMessage();
        myThreadHandler.revHandler.sendMessage(message);

    }

    @Override
    public void onDestroyView() {
        // Cancelling first keeps the timer thread from posting ticks after the views are released.
        stopTime();
        super.onDestroyView();
    }

    /**
     * Nulls both fields because cancelled Timer and TimerTask objects cannot be scheduled again,
     * so initTimer must build new ones.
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
     * Builds the task and Timer only when missing, so calling it during a running countdown is a
     * no-op, and after stopTime it starts over from the current minute and second.
     */
    private void initTimer() {
        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    synchronized (ThreeGyreFeedFragment.this) {
                        // Trace from 2:00: the first tick wraps second to 59 and minute to 1.
                        // After 119 more ticks minute and second are both 0, and message 2 is
                        // posted.
                        second--;
                        if (second <= -1) {
                            second = 59;
                            minute--;
                        }
                        // Posted before message 2 on the final tick, so the last value is drawn
                        // before the timer stops.
                        mHandler.sendEmptyMessage(1);
                        if (minute <= 0 && second <= 0) {
                            mHandler.sendEmptyMessage(2);
                        }
                    }
                }
            };
        }
        if (mTimer == null) {
            mTimer = new Timer(true);
            // Daemon Timer: the first run comes one second after scheduling, then once every
            // second.
            mTimer.schedule(mTimerTask, 1000, 1000);
        }
    }

    private void initData() {

        countDown_btn.setText(feedBean.getCountDown() + "");
        minute = feedBean.getMinute();
        second = feedBean.getSecond();
    }

    private void initHandle() {
        mHandler = new HandlerUtils.HandlerHolder(this);
    }

    @Override
    public void handlerMessage(Message msg) {

        switch (msg.what) {
            case 1:
                // 显示在倒计时时长条上
                if (minute > 0) {
                    timer_tv.setText(TransformTimesUtil.transformTimeStr(minute,
                            second));
                } else {
                    timer_tv.setText(TransformTimesUtil.transformTimeStr2(second));
                }
                break;

            case 2:
                // 停止倒计时
                stopTime();

                // 发送倒计时结束消息
                Message message = new Message();
                message.arg1 = 0;
                message.obj = elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1];
                // The end of the countdown is sent to the device with code 195 for the lamp at
                // MyApplication.LOCARION.
                message.what = 195;
                myThreadHandler.statrReceiveMessage();
                myThreadHandler.revHandler.sendMessage(message);

                break;
            default:
                break;
        }
    }

    @Override
    protected void setUpView() {
        countDown_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.gyre_countDown_btn:
                setTurbinFlowDialog.setText(CommonUtil.getString(R.string.Feed_Time));
                setTurbinFlowDialog.setImage(R.mipmap.clock_img1);
                // Opens the dialog in mode 1 with the button's number, which must be an integer
                // text by then, set by initData or the confirm callback.
                setTurbinFlowDialog.setGyreFeedData(1, Integer.parseInt(countDown_btn.getText().toString()));
                setTurbinFlowDialog.show();
                break;
        }
    }
}
