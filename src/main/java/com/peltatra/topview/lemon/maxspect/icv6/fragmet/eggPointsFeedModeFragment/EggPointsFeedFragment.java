/*
 * Runs a feeding countdown with two editable settings, feeding speed and countdown minutes.
 * setInitFeedData must run before onResume, which reads elbList and myThreadHandler, and
 * setFeedBean must run after initView, because it writes into the buttons. setFeedBean loads the
 * values and starts a one-second Timer whose task decrements minute and second on the timer
 * thread, posting message 1 to redraw and message 2 at zero; handlerMessage then stops the timer
 * and sends message 279 to the thread handler. Confirming a new value in the dialog resets the
 * countdown and sends message 293 with the settings. minute and second are guarded by locking the
 * fragment instance.
 */
package com.peltatra.topview.lemon.maxspect.icv6.fragmet.eggPointsFeedModeFragment;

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

public class EggPointsFeedFragment extends BaseFragment implements View.OnClickListener, HandlerUtils.OnReceiveMessageListener {
    private static final String TAG = "EggPointsFeedFragment";
    private Button countDown_btn;
    private Button feedingSpeed_btn;
    private SetTurbinFlowDialog setTurbinFlowDialog;
    private FeedBean feedBean;
    private TextView timer_tv;
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Remaining countdown; written by the timer thread and the dialog callback under the
     * fragment's lock.
     */
    private long minute;
    private long second;
    private HandlerUtils.HandlerHolder mHandler;
    private List<ELampBean> elbList;
    private MyThreadHandler myThreadHandler;
    private MoodDataBean moodDataBean;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_egg_points_feed, container, false);
    }

    @Override
    protected void setUpView() {

    }

    public void setInitFeedData(MoodDataBean moodDataBean, List<ELampBean> elbList){
        this.elbList = elbList;
        this.moodDataBean = moodDataBean;
        myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();
    }

    public void setMoodDataBean(MoodDataBean moodDataBean){
        this.moodDataBean = moodDataBean;
    }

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
     * Nulls both references so initTimer builds fresh ones, since a cancelled Timer cannot be
     * scheduled again.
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
     * Reuses an existing task and timer, so a call while counting adds no second schedule.
     */
    private void initTimer() {
        if (mTimerTask == null) {

            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // Reads mHandler once, so onDestroyView nulling it mid-tick cannot fail the
                    // sends below.
                    HandlerUtils.HandlerHolder handler = mHandler;
                    if (handler == null) {
                        return;
                    }
                    synchronized (EggPointsFeedFragment.this) {
                    // Borrows a minute when seconds drop below zero: 2:00 becomes 1:59.
                    second--;
                    if (second <= -1) {
                        second = 59;
                        minute--;
                    }
                    handler.sendEmptyMessage(1);

                    // Signals completion when the count reaches 0:00, for example on the tick from
                    // 0:01.
                    if (minute <= 0 && second <= 0) {
                        handler.sendEmptyMessage(2);

                    }
                    }

                }
            };

        }

        if (mTimer == null) {
            // A daemon timer, so it does not keep the process alive on its own.
            mTimer = new Timer(true);
            //表示1000毫秒之後，每隔1000毫秒執行一次
            mTimer.schedule(mTimerTask, 1000, 1000);
        }

    }

    private void initHandle() {

        // The timer task reads mHandler on each tick, so a new holder receives all later ticks.
        mHandler = new HandlerUtils.HandlerHolder(this);
    }


    @Override
    protected void initView() {
        countDown_btn = getView().findViewById(R.id.egg_countDown_btn);
        countDown_btn.setOnClickListener(this);
        feedingSpeed_btn = getView().findViewById(R.id.egg_feedingSpeed_btn);
        feedingSpeed_btn.setOnClickListener(this);
        timer_tv = getView().findViewById(R.id.egg_timer_tv);
        setTurbinFlowDialog = new SetTurbinFlowDialog(getActivity());
        setTurbinFlowDialog.setmListener(new SetTurbinFlowDialog.OnFlowChangeDataListener() {
            @Override
            public void OnFlowChangeData(int type, String flow) {

            }

            @Override
            public void OnFlowConfirmChangeData(int type, String flow) {

                Bundle bundle = new Bundle();

                // Shares the timer task's lock, so a tick cannot interleave with the reset below.
                synchronized (EggPointsFeedFragment.this) {
                switch (type) {
                    // A speed change also restarts the countdown from the stored countdown
                    // minutes.
                    case 2: //速度
                        feedingSpeed_btn.setText(flow);
                        int feedingSpeed = Integer.parseInt(feedingSpeed_btn.getText().toString());
                        minute = feedBean.getCountDown();
                        second = 0;
                        feedBean.setFeedingSpeed(feedingSpeed);

                        break;
                    case 4: //时间
                        // Drops the last character of the returned text, leaving the number parsed
                        // next.
                        countDown_btn.setText(flow.substring(0, flow.length() - 1));
                        int countDown = Integer.parseInt(countDown_btn.getText().toString());

                        minute = countDown;
                        second = 0;
                        feedBean.setCountDown(countDown);

                        break;

                }
                }
                // Restarts the timer only if it was stopped, such as after a finished countdown; a
                // running timer keeps going with the reset values.
                initHandle();
                initTimer();


                bundle.putInt("minute", feedBean.getCountDown());
                bundle.putInt("Speed", feedBean.getFeedingSpeed());
                bundle.putInt("groupNum",MyApplication.groupNum);
                // Sends the part of the unit type after the first hyphen, so "A-B" gives "B"; a
                // value without a hyphen throws here.
                bundle.putString("type", elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1]);

                Message message = new Message();
                message.what = 293;
                message.setData(bundle);
                myThreadHandler.statrReceiveMessage();
                myThreadHandler.revHandler.sendMessage(message);


            }


        });
    }

    /**
     * Dialog type codes 2 (speed) and 4 (time) match the cases handled in OnFlowConfirmChangeData.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.egg_feedingSpeed_btn:
                setTurbinFlowDialog.setText(CommonUtil.getString(R.string.Feed_Mode_Maximum_Flow));
                setTurbinFlowDialog.setImage(R.mipmap.flow_rate_img1);
                setTurbinFlowDialog.setFeedData(2, Integer.parseInt(feedingSpeed_btn.getText().toString()));
                setTurbinFlowDialog.show();
                break;
            case R.id.egg_countDown_btn:
                setTurbinFlowDialog.setText(CommonUtil.getString(R.string.Feed_Time));
                setTurbinFlowDialog.setImage(R.mipmap.clock_img1);
                setTurbinFlowDialog.setFeedData(4, Integer.parseInt(countDown_btn.getText().toString()));

                setTurbinFlowDialog.show();
                break;

        }

    }

    @Override
    public void handlerMessage(Message msg) {
        switch (msg.what) {
            // Stops the timer before reporting the end, so no more ticks arrive.
            case 2:  //计时完成
                stopTime();
                Message msg1 = new Message();
                msg1.arg1 = 0;
                msg1.obj = elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1];

                msg1.what = 279;
                myThreadHandler.statrReceiveMessage();
                myThreadHandler.revHandler.sendMessage(msg1);

                break;
            case 1:
                // Shows minutes and seconds while minutes remain, then seconds alone.
                if (minute > 0) {
                    timer_tv.setText(TransformTimesUtil.transformTimeStr(minute, second));
                } else {
                    timer_tv.setText(TransformTimesUtil.transformTimeStr2(second));
                }
                break;
        }
    }

    /**
     * Stops the timer and drops pending messages; with mHandler null, any later tick returns
     * early.
     */
    @Override
    public void onDestroyView() {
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

        // Each resume sends the same message 279 with arg1 0 that the completion handler sends.
        Message msg1 = new Message();
        LogUtil.e(TAG,"EggPointsFeedFragment-=-===--=7894");
        msg1.arg1 = 0;
        msg1.obj = elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1];

        msg1.what = 279;

        myThreadHandler.statrReceiveMessage();
        myThreadHandler.revHandler.sendMessage(msg1);


    }

}
