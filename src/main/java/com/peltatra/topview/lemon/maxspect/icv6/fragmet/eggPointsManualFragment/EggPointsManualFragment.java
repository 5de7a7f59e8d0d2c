/*
 * Shows and edits one level value for the device's manual mode and sends it to the device through
 * the application's shared thread handler. setInitManualData must run first, because it supplies
 * the lamp list and the handler. onResume then posts a request message (what 280), and the caller
 * passes the reply in through setManualData, which moves the seek bar and rewrites the label.
 * Dragging the seek bar stores the level and raises manualChange so the owner can tell the user
 * edited it. The button copies the level into the bean and posts it (what 281), at most once per
 * duration window.
 */
package com.peltatra.topview.lemon.maxspect.icv6.fragmet.eggPointsManualFragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.example.scaleseekbar.view.ScaleSeekBar;
import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.fragmet.BaseFragment;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ELampBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ManualDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.MoodDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.ui.eggPoints.EggPointsActivity;
import com.peltatra.topview.lemon.maxspect.icv6.util.CommonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyThreadHandler;

import java.util.List;

public class EggPointsManualFragment extends BaseFragment implements View.OnClickListener{

    private static final String TAG = EggPointsManualFragment.class.getSimpleName();
    private String language;
    private ManualDataBean manualDataBean;
    private MoodDataBean moodDataBean;
    private List<ELampBean> elbList;
    private Button egg_manual_btn;
    private TextView progressText;
    private ScaleSeekBar mScaleSeekBar;
    /**
     * Current level; kept in step with the seek bar and written into the bean's max velocity
     * before it is sent or returned by getMannalData.
     */
    private int progress;
    /**
     * Set to true only by the seek bar listener; only the owner clears it, through
     * setManualChange.
     */
    private  boolean manualChange;
    /**
     * Time in milliseconds of the last accepted button click, compared against duration to drop
     * repeats.
     */
    private long currentTime;
    private int duration = 1000;
    private MyThreadHandler myThreadHandler;

    public void setInitManualData(MoodDataBean moodDataBean1, List<ELampBean> elbList1){
        elbList = elbList1;
        moodDataBean = moodDataBean1;
        // The handler is fetched only here, so onResume and sendManualSetting need this call to
        // have happened first.
        myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_egg_points_manual, container, false);
    }

    @Override
    protected void initView() {
        language = this.getResources().getConfiguration().locale.getLanguage();
        progressText = (TextView) getView().findViewById(R.id.progressText);
        mScaleSeekBar = (ScaleSeekBar) getView().findViewById(R.id.mScaleSeekBar);
        egg_manual_btn = (Button) getView().findViewById(R.id.egg_manual_btn);
    }

    @Override
    protected void setUpView() {
        egg_manual_btn.setOnClickListener(this);
        mScaleSeekBar.setmScaleSeekBarChangeListener(new ScaleSeekBar.OnScaleSeekBarChangeListener(){

            @Override
            public void onProgressChanged(ScaleSeekBar seekBar, int progress) {
                EggPointsManualFragment.this.progress = progress;
                manualChange = true;
                setTextfrontAndBack(progress);
            }

            @Override
            public void onStartTrackingTouch(ScaleSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(ScaleSeekBar seekBar) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.egg_manual_btn:
                // ignore repeated clicks within the duration window
                if(System.currentTimeMillis() - currentTime > duration ){
                    // Example: a click at 5000 is accepted, one at 5800 (gap 800, not over 1000)
                    // is dropped, and one at 6001 is accepted.
                    currentTime = System.currentTimeMillis();
                    sendManualSetting();
                    ((EggPointsActivity)getActivity()).showExecuteDialog();
                }
                break;
        }
    }

    public void setMoodDataBean(MoodDataBean moodDataBean) {
        this.moodDataBean = moodDataBean;
    }

    public void setManualData(ManualDataBean manualDataBean){
        this.manualDataBean = manualDataBean;
        // The device's max velocity becomes the starting level, so the label and seek bar show the
        // stored value until the user drags.
        this.progress = manualDataBean.getMaxVelocity();
        setTextfrontAndBack(progress);
        mScaleSeekBar.setProgress(progress);
    }

    public ManualDataBean getManualData() {
        return manualDataBean;
    }

    public boolean isManualChange() {
        return manualChange;
    }

    public void setManualChange(boolean manualChange) {
        this.manualChange = manualChange;
    }

    /**
     * Unlike getManualData, this writes the current level into the bean before returning it, so
     * the caller sees the edit.
     */
    public ManualDataBean getMannalData(){
        manualDataBean.setMaxVelocity(progress);
        return manualDataBean;
    }

    private void setTextfrontAndBack(int number) {
        String text;
        // Chinese locales put the number first, as "5 Level", and others put it last, as "Level
        // 5"; the text is built from the progress field.
        if(language.endsWith("zh")){
            text = progress + " " + CommonUtil.getString(R.string.Level);
        }else {
            text = CommonUtil.getString(R.string.Level) + " " + progress;
        }

        progressText.setText(text);
    }

    public void sendManualSetting() {
        manualDataBean.setMaxVelocity(progress);
        Message msg = new Message();
        msg.arg1 = 0;
        // Takes the second hyphen-separated part of the first lamp's unit type, so "X-Y" gives
        // "Y"; a unit type without a hyphen makes index 1 throw.
        manualDataBean.setDeviceName(elbList.get(0).getUnitType().split("-")[1]);
        // set manual mode
        msg.what = 281;
        msg.obj = manualDataBean;
        // Receiving is started before each send so the device's reply is picked up.
        myThreadHandler.statrReceiveMessage();
        myThreadHandler.revHandler.sendMessage(msg);
    }

    @Override
    public void onResume() {
        super.onResume();
        Message msg = new Message();
        LogUtil.e(TAG, "EggPointsManualFragment-=-===--=6789");
        // request manual mode data
        if (MyApplication.groupNum == 0) {
            msg.arg1 = 0;
            msg.obj = elbList.get(0).getUnitType().split("-")[1];
            msg.what = 280;
        } else {
            msg.arg1 = 0;
            msg.obj = elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1];
            msg.what = 280;
        }
        myThreadHandler.statrReceiveMessage();
        myThreadHandler.revHandler.sendMessage(msg);
    }
}
