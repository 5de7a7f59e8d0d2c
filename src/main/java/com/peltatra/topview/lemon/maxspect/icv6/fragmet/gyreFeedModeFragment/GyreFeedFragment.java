/*
 * Shows a feed countdown for one device, counts it down once a second on a background Timer and
 * sends commands to the device through the application's MyThreadHandler. setInitFeedData must be
 * called before onResume, which reads elbList and myThreadHandler. setFeedBean must be called
 * after initView, because initData writes to countDown_btn. Each tick changes minute and second
 * under the fragment's lock and posts message 1 or 2 to mHandler: 1 redraws timer_tv, and 2 stops
 * the timer and reports the end to the device.
 */
package com.peltatra.topview.lemon.maxspect.icv6.fragmet.gyreFeedModeFragment;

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

public class GyreFeedFragment extends BaseFragment implements
        View.OnClickListener, HandlerUtils.OnReceiveMessageListener {
    private static final String TAG = "GyreFeedFragment";
    private Timer mTimer;
    private TimerTask mTimerTask;
    private FeedBean feedBean;
    private MoodDataBean moodDataBean;
    /**
     * Remaining time of the countdown; the timer thread and the dialog callback change it only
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
     * mHandler is created before initTimer so the first tick, one second later, has a handler to
     * post to. Calling this again reloads minute and second but keeps a timer that is already
     * running.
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
                    // The button shows mUnit without its last character, so "12a" becomes "12";
                    // that text must parse as an int or parseInt throws NumberFormatException.
                    countDown_btn.setText(mUnit.substring(0, mUnit.length() - 1));
                    int countDown = Integer.parseInt(countDown_btn.getText().toString());
                    // Restarts the countdown at countDown whole minutes. A running timer picks up
                    // the new values on its next tick; a timer stopped at the end is started again.
                    synchronized (GyreFeedFragment.this) {
                        minute = countDown;
                        second = 0;
                    }
                    feedBean.setCountDown(countDown);
                    initTimer();

                    Message message = new Message();
                    message.arg1 = countDown;
                    message.arg2 = MyApplication.groupNum;
                    // The payload is the second dash-separated field of the first lamp's unit
                    // type, so "A-B" gives "B"; a unit type without a dash throws
                    // ArrayIndexOutOfBoundsException.
                    message.obj = elbList.get(0).getUnitType().split("-")[1];
                    message.what = 64;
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
        LogUtil.e(TAG, "GyreFeedFragment-=-===--=7894");
        message.arg1 = 0;
        // Requests the device's current data with code 242 each time the fragment resumes; here
        // the lamp is picked by MyApplication.LOCARION, not index 0.
        message.obj = elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1];
        message.what = 242;
        myThreadHandler.statrReceiveMessage();
        myThreadHandler.revHandler.sendMessage(message);

    }

    @Override
    public void onDestroyView() {
        // The timer is cancelled first so its thread posts no more ticks once the views are gone.
        stopTime();
        super.onDestroyView();
    }

    /**
     * Both fields are nulled because a cancelled Timer or TimerTask cannot be scheduled again; the
     * next initTimer builds fresh ones.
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
     * Creates the task and the Timer only when they are missing. While a countdown runs, a call
     * does nothing; after stopTime, it starts a new count from the current minute and second.
     */
    private void initTimer() {
        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    synchronized (GyreFeedFragment.this) {
                        // Trace from 1:00: the first tick gives second -1, which wraps to 59 with
                        // minute 0; sixty ticks later second is 0 and message 2 is posted. A start
                        // at 0:00 wraps to minute -1, second 59, and also ends after sixty ticks.
                        second--;
                        if (second <= -1) {
                            second = 59;
                            minute--;
                        }
                        // Message 1 is posted before message 2 on the last tick, so the final
                        // value is drawn before the timer stops.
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
            // Daemon thread; the first tick fires after one second, then once a second.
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
            case 2:
                // 停止倒计时
                stopTime();

                // 发送倒计时结束消息
                Message message = new Message();
                message.arg1 = 0;
                message.obj = elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1];
                // The end of the countdown is reported with code 194 for the lamp at
                // MyApplication.LOCARION.
                message.what = 194;
                myThreadHandler.statrReceiveMessage();
                myThreadHandler.revHandler.sendMessage(message);

                break;
            case 1:
                // 显示在倒计时时长条上
                if (minute > 0) {
                    // Minutes and seconds are formatted together while minute is above 0; at 0 or
                    // below only the seconds are formatted.
                    timer_tv.setText(TransformTimesUtil.transformTimeStr(minute,
                            second));
                } else {
                    timer_tv.setText(TransformTimesUtil.transformTimeStr2(second));
                }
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
                // The dialog opens in mode 1 with the button's current number, so the button must
                // already hold an integer text, as set by initData or the confirm callback.
                setTurbinFlowDialog.setGyreFeedData(1, Integer.parseInt(countDown_btn.getText().toString()));
                setTurbinFlowDialog.show();
                break;
        }
    }
}
