/*
 * Shows and edits a pump's automatic-mode schedule: a list of time dots drawn on an InnerCircle
 * dial. The dial reports time, selection and change events back to the fragment. The button row
 * mirrors the selected dot's pattern and values, and dialogs write edited values back into the
 * same TimeDotBean objects. UI refreshes go through the fragment's own handler (codes 102, 103 and
 * 104), while reads, previews and execution are posted as messages to the application-wide
 * MyThreadHandler. elbList must be set through setInitAutoData before onResume, since every
 * outgoing message takes its device id from it.
 */
package com.peltatra.topview.lemon.maxspect.icv6.fragmet.turbinAutoFragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.fragmet.BaseFragment;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ELampBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.MoodDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.TimeDotBean;
import com.peltatra.topview.lemon.maxspect.icv6.ui.turbin.NewTurbinDefaultSetupActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.turbin.TurbinConsoleActivity;
import com.peltatra.topview.lemon.maxspect.icv6.util.CommonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.HandlerUtils;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyThreadHandler;
import com.peltatra.topview.lemon.maxspect.icv6.util.TransformTimesUtil;
import com.peltatra.topview.lemon.maxspect.icv6.view.InnerCircle;
import com.peltatra.topview.lemon.maxspect.icv6.view.UIAlertView;
import com.peltatra.topview.lemon.maxspect.icv6.view.dialog.SetTimeDialog;
import com.peltatra.topview.lemon.maxspect.icv6.view.dialog.SetTurbinFlowDialog;
import com.peltatra.topview.lemon.maxspect.icv6.view.dialog.SetTurbinPatternDialog;
import com.peltatra.topview.lemon.maxspect.icv6.view.titlePopup.ContextMenuItem;
import com.peltatra.topview.lemon.maxspect.icv6.view.titlePopup.ExampleCardPopup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 自动模式Fragment
 */
public class TurbinAutoFragment extends BaseFragment implements View.OnClickListener, HandlerUtils.OnReceiveMessageListener {

    private static final String TAG = "TurbinAutoFragment";

    /**
     * Dial view that draws the dots and performs add, delete, move and time-change operations; it
     * reports back through the TimeListener attached in setUpView.
     */
    private InnerCircle watch;
    /**
     * Step buttons wired in onClick: this left button calls watch.toRight and the right one calls
     * watch.toLeft, each with the current circleIndex.
     */
    private ImageButton imgBtn_left;
    private ImageButton imgBtn_right;
    private TextView tv_time;
    private ImageView btn_edit_or_add;
    private ImageView btn_eye;
    private ImageView btn_execute;
    private ImageView btn_more_choice;

    private ImageButton btn_speech_mode; //速度模式
    /**
     * These six value buttons open SetTurbinFlowDialog with one flag per field; setpatternEnabled
     * decides which of them are clickable for the selected dot's pattern.
     */
    private ImageButton btn_to_up;  //上水流
    private ImageButton btn_to_down;//下水流
    private ImageButton btn_to_right_up;//上升时间
    private ImageButton btn_to_right_down;//下降时间
    private ImageButton btn_to_right;//高时
    private ImageButton btn_to_right_speech;//低时

    /**
     * The text views mirror the selected dot. Flow fields hold a plain number and time fields hold
     * a number plus one unit letter (s, m or h); the parsing in onClick and
     * OnFlowConfirmChangeData relies on that form. Fields the pattern does not use show "--".
     */
    private TextView turbin_auto_tv_speed_mode;
    private TextView tv_to_up;
    private TextView tv_to_down;
    private TextView tv_to_right_up;
    private TextView tv_to_right_down;
    private TextView tv_to_right;
    private TextView tv_to_right_speech;
    /**
     * Visible exactly while the value controls are disabled; see setViewEnabled.
     */
    private TextView turbin_hint_text;
    private ImageView auto_quick_settings_btn;

    /**
     * Main-thread handler whose messages arrive in handlerMessage; onDestroyView clears it and
     * sets it to null.
     */
    private HandlerUtils.HandlerHolder mHandler;

    /**
     * Written by the dial's getTime callback; a dot added in onClick takes this hour and minute.
     */
    private int mHour, mMinute; // 当前选中的时间值
    /**
     * isEdit is true when some dot in times is selected. It chooses between editing that dot and
     * adding a new one, and between deleting one dot and clearing all.
     */
    private boolean isFirst, isEdit; // 是否点击编辑
    /**
     * Tick counter for the preview icon's blink sequence driven by message 103.
     */
    private int countTime;
    /**
     * Index into times of the dot that the controls show and edit. It is reset to 0 on refresh and
     * moved to the selected dot by the dial callback and after an add.
     */
    private int circleIndex;

    /**
     * Schedule of time dots. getListCurrentPosition assigns the list object the dial passes in, so
     * bean edits made here act on the same objects the dial handed over.
     */
    private List<TimeDotBean> times;

    private SetTurbinPatternDialog patternDialog;

    private UIAlertView deleteDialog;//删除

    private ExampleCardPopup mAutoExampleCardPopup;

    /**
     * Posts message 103; rescheduled every 500 ms while the preview icon blinks.
     */
    private Runnable visualTimer;

    /**
     * Application-wide handler; its revHandler receives the read, preview and send messages. It is
     * fetched from MyApplication in both setInitAutoData and initView.
     */
    private MyThreadHandler myThreadHandler;

    /**
     * Set to true by any edit on the dial, in dialogs or through the buttons. Cleared by
     * setPresetData and sendAutoData, and checked before leaving for the default setup screen.
     */
    private boolean isAutoFragmentChange = false;

    private SetTimeDialog mSetTimeDialog;

    private SetTurbinFlowDialog setTurbinFlowDialog;

    /**
     * Its list is replaced with times whenever sendAutoData or getSendmListOfTimeDotBean runs on a
     * non-empty schedule.
     */
    private MoodDataBean moodDataBean;//当前上水泵数据对象

    /**
     * Device entries. The second "-"-separated part of an entry's getUnitType is used as the
     * device id in outgoing messages; for example "X-123-Y" yields "123".
     */
    private List<ELampBean> elbList;

    public boolean getAutoFragmentChange() {
        return isAutoFragmentChange;
    }

    public void setAutoFragmentChange(Boolean change) {
        isAutoFragmentChange = change;
    }

    public MoodDataBean getMoodDataBean() {
        return moodDataBean;
    }

    public void setMoodDataBean(MoodDataBean moodDataBean) {
        this.moodDataBean = moodDataBean;
    }

    /**
     * 接收预设数据
     *
     * @param list
     */
    public void setPresetData(List<TimeDotBean> list) {
        // Loading a preset counts as an unedited state, so quick settings are allowed again until
        // the next edit.
        isAutoFragmentChange = false;
        // times can still be null here if onResume has not yet created it.
        if (times == null) {
            times = new ArrayList<>();
        }
        // Copies into the existing list rather than replacing the reference, so any other holder
        // of this list object sees the preset too.
        times.clear();
        times.addAll(list);
        // Clears every dot's selection flag before the dial redraws.
        for (int i = 0; i < times.size(); i++) {
            times.get(i).setSelect(false);
        }
        // Passes the caller's list, not times; after addAll both hold the same bean objects.
        toRefreshView(list);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views are looked up later in toFindView through getView(), so they exist only after
        // this method returns.
        return inflater.inflate(R.layout.fragment_turbin_auto, container, false);
    }

    public void setInitAutoData(MoodDataBean moodDataBean, List<ELampBean> elbList) {
        // Stores both references as given, without copying; elbList is also handed to the default
        // setup screen as an Intent extra.
        this.elbList = elbList;
        this.moodDataBean = moodDataBean;
        myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();
    }

    /**
     * 刷新界面
     *
     * @param times
     */
    public void toRefreshView(List<TimeDotBean> times) {
        // Shows dot 0 again, lets the dial redraw, then queues message 102 so the button row is
        // rebuilt from times.get(0) after this call returns. That read uses the times field, not
        // the parameter.
        isFirst = true;
        circleIndex = 0;
        watch.refreshView(times);
        mHandler.sendEmptyMessage(102);
    }

    private void initHandle() {
        // The holder is created with this fragment as its OnReceiveMessageListener, so its
        // messages are handled in handlerMessage; it must exist before anything sends to mHandler.
        mHandler = new HandlerUtils.HandlerHolder(this);
    }

    /**
     * Minimum gap in milliseconds between accepted taps on the guarded buttons in onClick,
     * measured against currentTime.
     */
    private int duration = 1000;

    @Override
    public void handlerMessage(Message msg) {
        switch (msg.what) {
            // Rebuilds the control row for times.get(circleIndex). In edit mode the controls turn
            // opaque and enabled; otherwise they are dimmed and disabled. Either way they show the
            // dot's values.
            case 102: //刷新界面
                if (isEdit) {
                    btn_edit_or_add.setImageResource(R.mipmap.turbine_add_1);
                    btn_eye.setEnabled(true);
                    btn_eye.setAlpha(1.0f);
                    turbin_auto_btn_layout.setAlpha(1.0f);
                    btn_speech_mode.setAlpha(1.0f);

                    // setViewEnabled(true) runs first and setpatternEnabled then narrows the
                    // buttons to the fields the pattern uses. In the reverse order, the pattern's
                    // limits would be overwritten.
                    setViewEnabled(true);
                    ChangeMode(times.get(circleIndex));
                    setpatternEnabled(times.get(circleIndex));
                } else {
                    btn_edit_or_add.setImageResource(R.mipmap.turbine_add_0);
                    btn_eye.setEnabled(false);
                    btn_eye.setAlpha(0.2f);
                    turbin_auto_btn_layout.setAlpha(0.2f);
                    btn_speech_mode.setAlpha(0.5f);

                    // Here setViewEnabled(false) runs last, so it disables everything
                    // setpatternEnabled has just enabled.
                    ChangeMode(times.get(circleIndex));
                    setpatternEnabled(times.get(circleIndex));
                    setViewEnabled(false);

                }
                // With more than 24 dots the edit flag is dropped and the add icon is shown in its
                // off state; onClick adds only while the list holds fewer than 24 dots.
                if (times.size() > 24) {
                    isEdit = false;
                    btn_edit_or_add.setImageResource(R.mipmap.turbine_add_0);
                }
                break;
            case 103:
                // One blink tick. Counts 0, 2 and 4 show turbine_eye1 and counts 1, 3 and 5 show
                // eye. The seventh message, about 3.5 s after the click, finds 6, stops the
                // sequence, resets the counter, restores the icon and re-enables the button.
                if (countTime >= 6) {
                    mHandler.removeCallbacks(visualTimer);
                    countTime = 0;
                    btn_eye.setImageResource(R.mipmap.eye);
                    btn_eye.setEnabled(true);
                    return;
                }
                if (countTime % 2 == 0) {
                    btn_eye.setImageResource(R.mipmap.turbine_eye1);
                } else {
                    btn_eye.setImageResource(R.mipmap.eye);
                }
                countTime++;
                mHandler.postDelayed(visualTimer, 500);
                break;
            case 104:
                // Pushes the selected dot's new time back to the dial after the time dialog has
                // changed it.
                watch.ChangPointTime(times.get(circleIndex), circleIndex);
                break;
            default:
                break;
        }
    }

    /**
     * 设置界面
     */
    private void setViewEnabled(boolean isEnabled) {
        // Enables or disables the mode button, all six value buttons and the time field together.
        btn_speech_mode.setEnabled(isEnabled);
        btn_to_up.setEnabled(isEnabled);
        btn_to_down.setEnabled(isEnabled);
        btn_to_right_up.setEnabled(isEnabled);
        btn_to_right_down.setEnabled(isEnabled);
        btn_to_right.setEnabled(isEnabled);
        btn_to_right_speech.setEnabled(isEnabled);
        tv_time.setEnabled(isEnabled);
        if (isEnabled){
            turbin_hint_text.setVisibility(View.INVISIBLE);
        }else {
            turbin_hint_text.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Enables only the buttons the dot's pattern uses. Pattern 0 enables max flow only; 1 adds min
     * flow and rise time; 2 enables max and min flow; 3 enables all six. btn_speech_mode and
     * tv_time are left as they are, and a pattern outside 0 to 3 changes nothing.
     */
    private void setpatternEnabled(TimeDotBean timeDotBean) {
        int pumpPattern = timeDotBean.getPumpPattern();
        switch (pumpPattern) {
            case 0:
                btn_to_up.setEnabled(true);
                btn_to_down.setEnabled(false);
                btn_to_right_up.setEnabled(false);
                btn_to_right_down.setEnabled(false);
                btn_to_right.setEnabled(false);
                btn_to_right_speech.setEnabled(false);
                break;
            case 1:
                btn_to_up.setEnabled(true);
                btn_to_down.setEnabled(true);
                btn_to_right_up.setEnabled(true);
                btn_to_right_down.setEnabled(false);
                btn_to_right.setEnabled(false);
                btn_to_right_speech.setEnabled(false);
                break;
            case 2:
                btn_to_up.setEnabled(true);
                btn_to_down.setEnabled(true);
                btn_to_right_up.setEnabled(false);
                btn_to_right_down.setEnabled(false);
                btn_to_right.setEnabled(false);
                btn_to_right_speech.setEnabled(false);
                break;
            case 3:
                btn_to_up.setEnabled(true);
                btn_to_down.setEnabled(true);
                btn_to_right_up.setEnabled(true);
                btn_to_right_down.setEnabled(true);
                btn_to_right.setEnabled(true);
                btn_to_right_speech.setEnabled(true);
                break;
        }
    }

    /**
     * 改变泵数据模式
     *
     * @param timeDotBean
     */
    private void ChangeMode(TimeDotBean timeDotBean) {
        // Shows a dot's stored values. Each time field is its number followed by the letter from
        // getTimeUnit; for example, rise time 5 with unit 2 shows "5m".
        int pumpPattern = timeDotBean.getPumpPattern();
        switch (pumpPattern) {
            case 0://定速
                turbin_auto_tv_speed_mode.setText(CommonUtil.getString(R.string.Constant_Speed_Mode));
                btn_speech_mode.setImageResource(R.mipmap.turbine_constant1);
                tv_to_up.setText(String.valueOf(timeDotBean.getMaxVelocity()));
                tv_to_down.setText("--");
                tv_to_right_up.setText("--");
                tv_to_right_down.setText("--");
                tv_to_right.setText("--");
                tv_to_right_speech.setText("--");
                break;
            case 1://单脉冲模式
                turbin_auto_tv_speed_mode.setText(CommonUtil.getString(R.string.Pulsing_Mode));
                btn_speech_mode.setImageResource(R.mipmap.turbine_pulsing1);
                tv_to_up.setText(String.valueOf(timeDotBean.getMaxVelocity()));
                tv_to_down.setText(String.valueOf(timeDotBean.getMinVelocity()));
                tv_to_right_up.setText(timeDotBean.getRiseTimeDigit() + getTimeUnit(timeDotBean.getUptimeUnit()));
                tv_to_right_down.setText("--");
                tv_to_right.setText("--");
                tv_to_right_speech.setText("--");
                break;
            case 2://随机模式
                turbin_auto_tv_speed_mode.setText(CommonUtil.getString(R.string.Random_Mode));
                btn_speech_mode.setImageResource(R.mipmap.turbine_random1);
                tv_to_up.setText(String.valueOf(timeDotBean.getMaxVelocity()));
                tv_to_down.setText(String.valueOf(timeDotBean.getMinVelocity()));
                tv_to_right_up.setText("--");
                tv_to_right_down.setText("--");
                tv_to_right.setText("--");
                tv_to_right_speech.setText("--");
                break;
            case 3://高级脉冲模式
                turbin_auto_tv_speed_mode.setText(CommonUtil.getString(R.string.Advanced_Pulsing_Mode));
                btn_speech_mode.setImageResource(R.mipmap.turbine_advanced_pulsing1);
                tv_to_up.setText(String.valueOf(timeDotBean.getMaxVelocity()));
                tv_to_down.setText(String.valueOf(timeDotBean.getMinVelocity()));
                tv_to_right_up.setText(timeDotBean.getRiseTimeDigit() + getTimeUnit(timeDotBean.getUptimeUnit()));
                tv_to_right_down.setText(timeDotBean.getDownTimeFigure() + getTimeUnit(timeDotBean.getDowntimeUnit()));
                tv_to_right.setText(timeDotBean.getHighTimeNumber() + getTimeUnit(timeDotBean.getHighTimeUnit()));
                tv_to_right_speech.setText(timeDotBean.getLowTimeNumber() + getTimeUnit(timeDotBean.getLowTimeUnit()));
                break;
        }
    }

    /**
     * Shows fixed default texts for a newly chosen pattern. Only the text views change; the dot's
     * stored values stay as they were until a flow dialog is confirmed and OnFlowConfirmChangeData
     * parses these texts back into the dot.
     */
    private void setDefaultDataAfterChangeMode(int mode) {
        switch (mode) {
            case 0://定速
                turbin_auto_tv_speed_mode.setText(CommonUtil.getString(R.string.Constant_Speed_Mode));
                btn_speech_mode.setImageResource(R.mipmap.turbine_constant1);
                tv_to_up.setText("5");
                tv_to_down.setText("--");
                tv_to_right_up.setText("--");
                tv_to_right_down.setText("--");
                tv_to_right.setText("--");
                tv_to_right_speech.setText("--");
                break;
            case 1://单脉冲模式
                turbin_auto_tv_speed_mode.setText(CommonUtil.getString(R.string.Pulsing_Mode));
                btn_speech_mode.setImageResource(R.mipmap.turbine_pulsing1);
                tv_to_up.setText("5");
                tv_to_down.setText("1");
                tv_to_right_up.setText("5s");
                tv_to_right_down.setText("--");
                tv_to_right.setText("--");
                tv_to_right_speech.setText("--");
                break;
            case 2://随机模式
                turbin_auto_tv_speed_mode.setText(CommonUtil.getString(R.string.Random_Mode));
                btn_speech_mode.setImageResource(R.mipmap.turbine_random1);
                tv_to_up.setText("5");
                tv_to_down.setText("1");
                tv_to_right_up.setText("--");
                tv_to_right_down.setText("--");
                tv_to_right.setText("--");
                tv_to_right_speech.setText("--");
                break;
            case 3://高级脉冲模式
                turbin_auto_tv_speed_mode.setText(CommonUtil.getString(R.string.Advanced_Pulsing_Mode));
                btn_speech_mode.setImageResource(R.mipmap.turbine_advanced_pulsing1);
                tv_to_up.setText("5");
                tv_to_down.setText("1");
                tv_to_right_up.setText("5s");
                tv_to_right_down.setText("1s");
                tv_to_right.setText("5s");
                tv_to_right_speech.setText("1s");
                break;
        }
    }

    /**
     * Container for the value buttons; message 102 dims or restores it along with the controls.
     */
    private LinearLayout turbin_auto_btn_layout;

    @Override
    protected void initView() {
        // The handler is created before anything can send to it. The dialogs are built once here
        // and reused; setUpView attaches their listeners, so it must run after this method.
        initHandle();
        myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();
        patternDialog = new SetTurbinPatternDialog(getActivity());
        setTurbinFlowDialog=new SetTurbinFlowDialog(getActivity());
        createDeleteDialog();
        createChooseTimePick();
        toFindView();
    }

    private void createDeleteDialog() {
        // The message passed here is replaced before each show, depending on whether a dot is
        // selected.
        deleteDialog = new UIAlertView(getActivity(), "",
                CommonUtil.getString(R.string.grant_to_delete), R.layout.hint_alert_view, CommonUtil.getString(R.string.Cancel), "", CommonUtil.getString(R.string.Confirm), true);
    }

    private void toFindView() {
        // Uses getView(), so it needs the view inflated in onCreateView. The value buttons start
        // disabled and the preview button dimmed until message 102 sets them for the selected dot.
        createMoreChoiceDialog();
        visualTimer = new Runnable() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(103);
            }
        };
        watch = (InnerCircle) getView().findViewById(R.id.fragment_turbin_auto_watch);
        tv_time = (TextView) getView().findViewById(R.id.fragment_turbin_auto_tv_time);
        imgBtn_left = (ImageButton) getView().findViewById(R.id.fragment_turbin_auto_btn_left);
        imgBtn_right = (ImageButton) getView().findViewById(R.id.fragment_turbin_auto_btn_right);
        btn_edit_or_add = (ImageView) getView().findViewById(R.id.fragment_turbin_auto_img_edit_or_add);
        btn_eye = (ImageView) getView().findViewById(R.id.fragment_turbin_auto_img_eye);
        btn_eye.setEnabled(false);
        btn_eye.setAlpha(0.2f);
        btn_execute = (ImageView) getView().findViewById(R.id.fragment_turbin_auto_img_execute);
        btn_more_choice = (ImageView) getView().findViewById(R.id.fragment_turbin_auto_img_more_choice);

        btn_speech_mode = (ImageButton) getView().findViewById(R.id.fragment_turbin_auto_btn_speech_mode);
        btn_to_up = (ImageButton) getView().findViewById(R.id.fragment_turbin_auto_btn_to_up);
        btn_to_down = (ImageButton) getView().findViewById(R.id.fragment_turbin_auto_btn_to_down);
        btn_to_right_up = (ImageButton) getView().findViewById(R.id.fragment_turbin_auto_btn_to_right_up);
        btn_to_right_down = (ImageButton) getView().findViewById(R.id.fragment_turbin_auto_btn_to_right_down);
        btn_to_right = (ImageButton) getView().findViewById(R.id.fragment_turbin_auto_btn_to_right);
        btn_to_right_speech = (ImageButton) getView().findViewById(R.id.fragment_turbin_auto_btn_to_right_speech);
        turbin_auto_btn_layout = (LinearLayout) getView().findViewById(R.id.turbin_auto_btn_layout);
        btn_to_up.setEnabled(false);
        btn_to_down.setEnabled(false);
        btn_to_right_up.setEnabled(false);
        btn_to_right_down.setEnabled(false);
        btn_to_right.setEnabled(false);
        btn_to_right_speech.setEnabled(false);
        turbin_auto_btn_layout.setEnabled(false);

        turbin_auto_tv_speed_mode = (TextView) getView().findViewById(R.id.turbin_auto_tv_speed_mode);
        tv_to_up = (TextView) getView().findViewById(R.id.fragment_turbin_auto_tv_to_up);
        tv_to_down = (TextView) getView().findViewById(R.id.fragment_turbin_auto_tv_to_down);
        tv_to_right_up = (TextView) getView().findViewById(R.id.fragment_turbin_auto_tv_to_right_up);
        tv_to_right_down = (TextView) getView().findViewById(R.id.fragment_turbin_auto_tv_to_right_down);
        tv_to_right = (TextView) getView().findViewById(R.id.fragment_turbin_auto_tv_to_right);
        tv_to_right_speech = (TextView) getView().findViewById(R.id.fragment_turbin_auto_tv_to_right_speech);
        turbin_hint_text = (TextView) getView().findViewById(R.id.turbin_hint_text);
        auto_quick_settings_btn = (ImageView) getView().findViewById(R.id.auto_quick_settings_btn);
        auto_quick_settings_btn.setOnClickListener(this);
    }


    private void createMoreChoiceDialog() {
        mAutoExampleCardPopup = new ExampleCardPopup(getActivity());
        List<ContextMenuItem> items = new ArrayList<ContextMenuItem>();
        // Item order defines the index received in onItemSelect: 0 deletes, 1 opens preset and
        // save, 2 opens quick settings.
        items.add(new ContextMenuItem(R.mipmap.auto_delete, CommonUtil.getString(R.string.delete_timestamp)));//删除时刻
        items.add(new ContextMenuItem(R.mipmap.auto_normal_console, CommonUtil.getString(R.string.Automatic_mode_preset_and_save)));//自动模式预设与保存
        items.add(new ContextMenuItem(R.mipmap.quick_settings_image, CommonUtil.getString(R.string.Quick_Settings)));//快捷设置
        mAutoExampleCardPopup.setItemList(items);
    }


    @Override
    protected void setUpView() {
        // Attaches click handling and the listeners of the dial, the popup and the dialogs; it
        // needs the views and dialogs that initView creates.
        imgBtn_left.setOnClickListener(this);
        imgBtn_right.setOnClickListener(this);
        btn_edit_or_add.setOnClickListener(this);
        btn_eye.setOnClickListener(this);
        btn_execute.setOnClickListener(this);
        btn_more_choice.setOnClickListener(this);
        btn_speech_mode.setOnClickListener(this);
        btn_to_up.setOnClickListener(this);
        btn_to_down.setOnClickListener(this);
        btn_to_right_up.setOnClickListener(this);
        btn_to_right_down.setOnClickListener(this);
        tv_time.setOnClickListener(this);
        btn_to_right.setOnClickListener(this);
        btn_to_right_speech.setOnClickListener(this);

        watch.setListener(new InnerCircle.TimeListener() {
            @Override
            public void getTime(int hourNum, int minute) {
                // Rejoins only the hour and minute parts of the formatted time, so tv_time always
                // holds text that showDialogToChooseTime can split on ":".
                String timeStr = TransformTimesUtil.transformTime(hourNum, minute);
                mHour = hourNum;
                mMinute = minute;
                tv_time.setText(timeStr.split(":")[0] + ":" + timeStr.split(":")[1]);
            }

            @Override
            public void getListCurrentPosition(List<TimeDotBean> list, int position) {
                // Uses position as a fallback, then moves circleIndex to the first selected dot,
                // if any. isEdit ends up true only when such a dot exists.
                circleIndex = position;
                times = list;
                isEdit = false;
                for (int i = 0; i < times.size(); i++) {
                    if (times.get(i).isSelect()) {
                        circleIndex = i;
                        isEdit = true;
                        break;
                    }
                }
                // The null check covers callbacks that arrive after onDestroyView has cleared
                // mHandler.
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(102);
                }
            }

            @Override
            public void getChange(boolean change) {
                // Changes reported by the dial feed the same flag that the buttons and dialogs
                // set.
                isAutoFragmentChange = change;
            }
        });

        mAutoExampleCardPopup.setOnItemSelectListener(new ExampleCardPopup.OnItemSelectListener() {
            @Override
            public void onItemSelect(int i) {
                // Index 0, delete: on an empty list nothing opens. Otherwise the list is scanned
                // again for a selected dot to choose between deleting that dot and clearing all
                // dots, and the dialog text is set to match.
                if (i == 0) {
                    if (times.isEmpty()) {
                        return;
                    }
                    isEdit = false;
                    for (int j = 0; j < times.size(); j++) {
                        if (times.get(j).isSelect()) {
                            isEdit = true;
                            break;
                        }
                    }
                    if (isEdit) {
                        deleteDialog.setMessage(CommonUtil.getString(R.string.grant_to_delete));
                    } else {
                        deleteDialog.setMessage(CommonUtil.getString(R.string.clear_all_dot));
                    }
                    deleteDialog.show();
                } else if (i == 1) {
                    ((TurbinConsoleActivity) getActivity()).OpenAutoPreinstall();
                } else if (i == 2) {
                    // Index 2 follows the same path as the quick-settings button in onClick:
                    // unsent edits show the activity's hint dialog instead of leaving.
                    if (isAutoFragmentChange) {
                        ((TurbinConsoleActivity) getActivity()).showHintDialog();
                        return;
                    }
                    // Opens the default setup screen with state 2 and elbList, finishes the
                    // current activity, and calls stopReceiveMessage on the shared handler.
                    Intent intent = new Intent(getActivity(), NewTurbinDefaultSetupActivity.class);
                    intent.putExtra("elbList", (Serializable) elbList);
                    intent.putExtra("state", 2);
                    getActivity().startActivity(intent);
                    getActivity().finish();
                    myThreadHandler.stopReceiveMessage();
                }
            }
        });

        patternDialog.setmListener(new SetTurbinPatternDialog.OnChangeModelListener() {
            @Override
            public void OnChangeModel(int mode) {
                // Only the pattern number is stored on the dot here; setpatternEnabled then
                // enables the buttons the new pattern uses.
                setDefaultDataAfterChangeMode(mode);
                times.get(circleIndex).setPumpPattern(mode);
                setpatternEnabled(times.get(circleIndex));
            }
        });

        deleteDialog.setClicklistener(new UIAlertView.ClickListenerInterface() {
            @Override
            public void doLeft() {
                deleteDialog.dismiss();
            }

            @Override
            public void doRight() {
                // Confirming counts as an edit. isEdit, as computed in onItemSelect, chooses
                // between removing the dot at circleIndex and clearing the dial.
                isAutoFragmentChange = true;
                if (isEdit) {
                    watch.deletePoint(circleIndex);
                } else {
                    watch.deleteAllPoint();
                }
                deleteDialog.dismiss();
            }

            @Override
            public void doMiddle() {

            }
        });

        setTurbinFlowDialog.setmListener(new SetTurbinFlowDialog.OnFlowChangeDataListener() {
            @Override
            public void OnFlowChangeData(int flag, String mData) {

            }

            @Override
            public void OnFlowConfirmChangeData(int flag, String mData) {
                // flag names the edited field: 0 max flow, 1 rise time, 2 high time, 3 min flow, 4
                // fall time, 5 low time, matching the flags passed in onClick. An empty result
                // keeps the old text.
                switch (flag){
                    case 0:
                        if ("".equals(mData)){
                            break;
                        }
                        tv_to_up.setText(mData);
                        break;
                    case 1:
                        if ("".equals(mData)){
                            break;
                        }
                        tv_to_right_up.setText(mData);
                        break;
                    case 2:
                        if ("".equals(mData)){
                            break;
                        }
                        tv_to_right.setText(mData);
                        break;
                    case 3:
                        if ("".equals(mData)){
                            break;
                        }
                        tv_to_down.setText(mData);
                        break;
                    case 4:
                        if ("".equals(mData)){
                            break;
                        }
                        tv_to_right_down.setText(mData);
                        break;
                    case 5:
                        if ("".equals(mData)){
                            break;
                        }
                        tv_to_right_speech.setText(mData);
                        break;
                }

                // Every field the selected dot's pattern uses is parsed back from the text views,
                // so all of them must be in display form. For example, "5s" gives the number 5
                // through substring(0, 1) and unit 1 through getTimeUnitNum.
                int pumpPattern = times.get(circleIndex).getPumpPattern();
                switch (pumpPattern) {
                    case 0:
                        times.get(circleIndex).setMaxVelocity(Integer.parseInt(tv_to_up.getText().toString()));
                        break;
                    case 1:
                        times.get(circleIndex).setMaxVelocity(Integer.parseInt(tv_to_up.getText().toString()));
                        times.get(circleIndex).setMinVelocity(Integer.parseInt(tv_to_down.getText().toString()));
                        times.get(circleIndex).setRiseTimeDigit(Integer.parseInt(tv_to_right_up.getText().toString().substring(0,tv_to_right_up.getText().toString().length()-1)));
                        times.get(circleIndex).setUptimeUnit(getTimeUnitNum(tv_to_right_up.getText().toString()));
                        break;
                    case 2:
                        times.get(circleIndex).setMaxVelocity(Integer.parseInt(tv_to_up.getText().toString()));
                        times.get(circleIndex).setMinVelocity(Integer.parseInt(tv_to_down.getText().toString()));
                        break;
                    case 3:
                        times.get(circleIndex).setMaxVelocity(Integer.parseInt(tv_to_up.getText().toString()));
                        times.get(circleIndex).setMinVelocity(Integer.parseInt(tv_to_down.getText().toString()));
                        times.get(circleIndex).setRiseTimeDigit(Integer.parseInt(tv_to_right_up.getText().toString().substring(0,tv_to_right_up.getText().toString().length()-1)));
                        times.get(circleIndex).setUptimeUnit(getTimeUnitNum(tv_to_right_up.getText().toString()));
                        times.get(circleIndex).setDownTimeFigure(Integer.parseInt(tv_to_right_down.getText().toString().substring(0,tv_to_right_down.getText().toString().length()-1)));
                        times.get(circleIndex).setDowntimeUnit(getTimeUnitNum(tv_to_right_down.getText().toString()));
                        times.get(circleIndex).setHighTimeNumber(Integer.parseInt(tv_to_right.getText().toString().substring(0,tv_to_right.getText().toString().length()-1)));
                        times.get(circleIndex).setHighTimeUnit(getTimeUnitNum(tv_to_right.getText().toString()));
                        times.get(circleIndex).setLowTimeNumber(Integer.parseInt(tv_to_right_speech.getText().toString().substring(0,tv_to_right_speech.getText().toString().length()-1)));
                        times.get(circleIndex).setLowTimeUnit(getTimeUnitNum(tv_to_right_speech.getText().toString()));
                        break;
                }
            }
        });
    }

    /**
     * Maps the last character of a time text to a unit code: "s" to 1, "m" to 2, "h" to 3,
     * anything else to 0. Each case of the loop checks one letter, and at most one can match.
     */
    private int getTimeUnitNum(String timeUnit){
        int timeUnitNum = 0;
        String message = timeUnit.substring(timeUnit.length() - 1, timeUnit.length());
        for (int i = 0; i < 3; i++) {
            switch (i) {
                case 0:
                    if (message.equals("s")) {
                        timeUnitNum = 1;
                    }
                    break;
                case 1:
                    if (message.equals("m")) {
                        timeUnitNum = 2;
                    }
                    break;
                case 2:
                    if (message.equals("h")) {
                        timeUnitNum = 3;
                    }
                    break;
            }
        }
        return timeUnitNum;
    }

    /**
     * Inverse of getTimeUnitNum for codes 1 to 3; any other code, 0 included, falls back to "s".
     */
    private String getTimeUnit(int timeUnit) {
        String myTimeUnit="s";
        switch (timeUnit){
            case 1:
                myTimeUnit="s";
                break;
            case 2:
                myTimeUnit="m";
                break;
            case 3:
                myTimeUnit="h";
                break;
        }
        return myTimeUnit;
    }

    /**
     * 点击弹出选择时间对话框
     */
    private void showDialogToChooseTime() {
        // 默认值的格式为"hh:mm"
        String time = tv_time.getText().toString();
        // Relies on tv_time holding text written by the dial's getTime or by onTimeChange, split
        // into hour and minute at ":".
        mSetTimeDialog.setTimeDotBean(Integer.parseInt(time.split(":")[0]), Integer.parseInt(time.split(":")[1]));
        mSetTimeDialog.show();
    }

    private void createChooseTimePick() {
        mSetTimeDialog = new SetTimeDialog(getActivity(), false);
        mSetTimeDialog.setmListener(new SetTimeDialog.OnTimeChangeListener() {
            @Override
            public void onTimeChange(int hourNum, int minute) {
                // A time change marks the schedule as edited, stores the new hour and minute on
                // the selected dot, then sends 104 so the dial moves that dot.
                isAutoFragmentChange = true;
                String timeStr = TransformTimesUtil.transformTime(hourNum, minute);
                tv_time.setText(timeStr);
                times.get(circleIndex).setTimeDotHour(hourNum);
                times.get(circleIndex).setTimeDotMinutes(minute);
                mHandler.sendEmptyMessage(104);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_turbin_auto_btn_left:
                // Each arrow passes the current index to the dial, which performs the move.
                watch.toRight(circleIndex);
                break;
            case R.id.fragment_turbin_auto_btn_right:
                watch.toLeft(circleIndex);
                break;
            case R.id.fragment_turbin_auto_tv_time://选择时间
                showDialogToChooseTime();
                break;
            case R.id.fragment_turbin_auto_img_edit_or_add:
                // The change flag is set on every tap, even when no dot is added.
                isAutoFragmentChange = true;
                if (times.size() > 24) {
                    btn_edit_or_add.setImageResource(R.mipmap.turbine_add_1);
                }
                // Adds only in add mode and with fewer than 24 dots. The new dot takes the dial's
                // current time, copies the pattern and every value field from the dot at
                // circleIndex, and is marked selected; for example, with 3 dots and circleIndex 1,
                // it copies dot 1.
                if (!isEdit && times.size() < 24) {
                    TimeDotBean timeDotBean = new TimeDotBean();
                    TimeDotBean timeDotBeanBefore = times.get(circleIndex);
                    timeDotBean.setTimeDotHour(mHour);
                    timeDotBean.setTimeDotMinutes(mMinute);
                    timeDotBean.setSelect(true);
                    timeDotBean.setMaxVelocity(timeDotBeanBefore.getMaxVelocity());
                    timeDotBean.setMinVelocity(timeDotBeanBefore.getMinVelocity());
                    timeDotBean.setPumpPattern(timeDotBeanBefore.getPumpPattern());

                    timeDotBean.setUptimeUnit(timeDotBeanBefore.getUptimeUnit());
                    timeDotBean.setRiseTimeDigit(timeDotBeanBefore.getRiseTimeDigit());
                    timeDotBean.setDowntimeUnit(timeDotBeanBefore.getDowntimeUnit());
                    timeDotBean.setDownTimeFigure(timeDotBeanBefore.getDownTimeFigure());

                    timeDotBean.setHighTimeUnit(timeDotBeanBefore.getHighTimeUnit());
                    timeDotBean.setHighTimeNumber(timeDotBeanBefore.getHighTimeNumber());
                    timeDotBean.setLowTimeUnit(timeDotBeanBefore.getLowTimeUnit());
                    timeDotBean.setLowTimeNumber(timeDotBeanBefore.getLowTimeNumber());
                    watch.addPoint(timeDotBean);

                    // Moves circleIndex to the first selected dot in times, then refreshes the
                    // controls through message 102.
                    for (int i = 0; i < times.size(); i++) {
                        if (times.get(i).isSelect()) {
                            circleIndex = i;
                            break;
                        }
                    }
                    mHandler.sendEmptyMessage(102);
                }
                break;
            case R.id.fragment_turbin_auto_img_eye:
                // Sends the selected dot for preview, disables the button and starts the 103 blink
                // sequence, which re-enables it when the sequence ends.
                sendVisualData();
                btn_eye.setEnabled(false);
                mHandler.postDelayed(visualTimer, 500);
                break;
            case R.id.fragment_turbin_auto_img_execute://执行
                // A tap within duration (1000 ms) of the previous accepted tap is ignored.
                // currentTime is shared by all guarded buttons, so a tap on one also blocks the
                // others for that second.
                if (System.currentTimeMillis() - currentTime > duration) {
                    currentTime = System.currentTimeMillis();
                    sendAutoData();
                    ((TurbinConsoleActivity) getActivity()).showExecuteDialog();
                }
                break;
            case R.id.fragment_turbin_auto_img_more_choice://显示Popup
                mAutoExampleCardPopup.showOnAnchor(view, 2, 4, true);
                break;
            case R.id.fragment_turbin_auto_btn_speech_mode://选择模式
                if (System.currentTimeMillis() - currentTime > duration) {
                    currentTime = System.currentTimeMillis();
                    isAutoFragmentChange = true;
                    if (times==null || times.isEmpty()){
                        return;
                    }
                    patternDialog.setCurrentPattern(times.get(circleIndex).getPumpPattern());
                    patternDialog.show();
                }
                break;
            case R.id.fragment_turbin_auto_btn_to_up://向上  水流
                if (System.currentTimeMillis() - currentTime > duration) {
                    currentTime = System.currentTimeMillis();
                    isAutoFragmentChange = true;
                    int toUp=Integer.parseInt(tv_to_up.getText().toString());
                    // A "--" min-flow text, shown for patterns without a minimum, is passed to the
                    // dialog as 0.
                    int toDown=tv_to_down.getText().toString().equals("--")?0:Integer.parseInt(tv_to_down.getText().toString());
                    if (times==null || times.isEmpty()){
                        return;
                    }
                    // setData takes the pattern, the field flag, then max flow, min flow, rise,
                    // fall, high and low values. Only the edited field's values are filled in; the
                    // rest are 0.
                    setTurbinFlowDialog.setData(times.get(circleIndex).getPumpPattern(), 0,toUp,toDown,0,0,0,0);
                    setTurbinFlowDialog.show();
                }
                break;
            case R.id.fragment_turbin_auto_btn_to_down://向下
                if (System.currentTimeMillis() - currentTime > duration) {
                    currentTime = System.currentTimeMillis();
                    isAutoFragmentChange = true;
                    int toUp=Integer.parseInt(tv_to_up.getText().toString());
                    int toDown=Integer.parseInt(tv_to_down.getText().toString());
                    if (times==null || times.isEmpty()){
                        return;
                    }
                    setTurbinFlowDialog.setData(times.get(circleIndex).getPumpPattern(), 3,toUp,toDown,0,0,0,0);
                    setTurbinFlowDialog.show();
                }
                break;
            case R.id.fragment_turbin_auto_btn_to_right_up://上升时间
                if (System.currentTimeMillis() - currentTime > duration) {
                    currentTime = System.currentTimeMillis();
                    isAutoFragmentChange = true;
                    // Time texts drop their last character, the unit letter, before parsing, so
                    // "5s" gives 5; the unit itself is not passed to the dialog.
                    int RUp=Integer.parseInt(tv_to_right_up.getText().toString().substring(0,tv_to_right_up.getText().toString().length()-1));
                    if (times==null || times.isEmpty()){
                        return;
                    }
                    setTurbinFlowDialog.setData(times.get(circleIndex).getPumpPattern(), 1,0,0,RUp,0,0,0);
                    setTurbinFlowDialog.show();
                }
                break;
            case R.id.fragment_turbin_auto_btn_to_right_down://下降时间
                if (System.currentTimeMillis() - currentTime > duration) {
                    currentTime = System.currentTimeMillis();
                    isAutoFragmentChange = true;
                    int RDown=Integer.parseInt(tv_to_right_down.getText().toString().substring(0,tv_to_right_down.getText().toString().length()-1));
                    if (times==null || times.isEmpty()){
                        return;
                    }
                    setTurbinFlowDialog.setData(times.get(circleIndex).getPumpPattern(), 4,0,0,0,RDown,0,0);
                    setTurbinFlowDialog.show();
                }
                break;
            case R.id.fragment_turbin_auto_btn_to_right://高时
                if (System.currentTimeMillis() - currentTime > duration) {
                    currentTime = System.currentTimeMillis();
                    isAutoFragmentChange = true;
                    int RH=Integer.parseInt(tv_to_right.getText().toString().substring(0,tv_to_right.getText().toString().length()-1));
                    if (times==null || times.isEmpty()){
                        return;
                    }
                    setTurbinFlowDialog.setData(times.get(circleIndex).getPumpPattern(), 2,0,0,0,0,RH,0);
                    setTurbinFlowDialog.show();
                }
                break;
            case R.id.fragment_turbin_auto_btn_to_right_speech://低时
                if (System.currentTimeMillis() - currentTime > duration) {
                    currentTime = System.currentTimeMillis();
                    isAutoFragmentChange = true;
                    int RS=Integer.parseInt(tv_to_right_speech.getText().toString().substring(0,tv_to_right_speech.getText().toString().length()-1));
                    if (times==null || times.isEmpty()){
                        return;
                    }
                    setTurbinFlowDialog.setData(times.get(circleIndex).getPumpPattern(), 5,0,0,0,0,0,RS);
                    setTurbinFlowDialog.show();
                }
                break;
            case R.id.auto_quick_settings_btn://默认设置
                // Unsent edits keep the user here and show the activity's hint dialog; otherwise
                // the screen is left exactly as from popup item 2.
                if (isAutoFragmentChange) {
                    ((TurbinConsoleActivity) getActivity()).showHintDialog();
                    return;
                }
                Intent intent = new Intent(getActivity(), NewTurbinDefaultSetupActivity.class);
                intent.putExtra("elbList", (Serializable) elbList);
                intent.putExtra("state", 2);
                getActivity().startActivity(intent);
                getActivity().finish();
                myThreadHandler.stopReceiveMessage();
                break;
        }

    }


    public void sendAutoData() {
        // Sends the whole schedule and clears the change flag. The device id is set on the first
        // dot only; the dots are numbered 1..n in list order (three dots get 1, 2, 3); the list is
        // stored in moodDataBean and posted as code 228 with arg1 0. times must be an ArrayList
        // for the cast.
        isAutoFragmentChange = false;
        LogUtil.e(TAG, "-------turbine------->>上水泵设置自动模式数据数据");
        Message message = new Message();
        message.what = 228;
        message.arg1 = 0;
        times.get(0).setDeviceId(elbList.get(0).getUnitType().split("-")[1]);
        for (int i = 0; i < times.size(); i++) { //顺序值
            times.get(i).setWhichDot(i + 1);
        }
        moodDataBean.setList((ArrayList<TimeDotBean>) times);
        message.obj = times;
        myThreadHandler.statrReceiveMessage();
        myThreadHandler.revHandler.sendMessage(message);
    }


    public ArrayList<TimeDotBean> getSendmListOfTimeDotBean() {
        // Returns the list to send without posting it. With no dots it returns a new one-element
        // list built from TimeDotBean(1, 0, 0, 0, 5) with moodDataBean's device id, leaving times
        // and moodDataBean untouched. Otherwise it numbers the dots as sendAutoData does and
        // returns times itself.
        if (times.size() == 0) {
            TimeDotBean t = new TimeDotBean(1, 0, 0, 0, 5);
            t.setDeviceId(moodDataBean.getDeviceId().split("-")[1]);
            ArrayList<TimeDotBean> temp = new ArrayList<>();
            temp.add(t);
            return temp;
        }
        for (int i = 0; i < times.size(); i++) { //顺序值
            times.get(i).setWhichDot(i + 1);
        }
        moodDataBean.setList((ArrayList<TimeDotBean>) times);
        return (ArrayList<TimeDotBean>) times;
    }


    /**
     * 发送目视数据
     */
    private void sendVisualData() {
        // Sends only the selected dot, as code 227. arg1 is MyApplication.groupNum when that is
        // positive and 0 otherwise; the device id comes from elbList entry 0 regardless of
        // grouping.
        LogUtil.e(TAG, "-------turbine------->>上水泵发送目视数据");
        Message message = new Message();
        message.what = 227;
        if (MyApplication.groupNum > 0) {
            message.arg1 = MyApplication.groupNum;
        } else {
            message.arg1 = 0;
        }
        times.get(circleIndex).setDeviceId(elbList.get(0).getUnitType().split("-")[1]);
        message.obj = times.get(circleIndex);
        myThreadHandler.statrReceiveMessage();
        myThreadHandler.revHandler.sendMessage(message);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        //销毁Handler消息循环
        if (mHandler != null) {
            // Dropping all queued messages and callbacks stops a running blink and any pending 102
            // or 104 refresh from reaching views being destroyed.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        //管理所有Dialog和Popup的销毁
        if (mAutoExampleCardPopup != null && mAutoExampleCardPopup.isShowing()) {
            mAutoExampleCardPopup.dismiss();
        }
        if (mSetTimeDialog != null && mSetTimeDialog.isShowing()) {
            mSetTimeDialog.dismiss();
        }
        if (patternDialog != null && patternDialog.isShowing()) {
            patternDialog.dismiss();
        }
        if (setTurbinFlowDialog != null && setTurbinFlowDialog.isShowing()) {
            setTurbinFlowDialog.dismiss();
        }
        if (deleteDialog != null) {
            deleteDialog.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume without data, times gets one unselected placeholder dot at
        // mHour:mMinute (0:00 before the dial has reported a time), so the handler code's
        // times.get(circleIndex) finds an element. Every resume then requests the stored schedule.
        if (times == null) {
            times = new ArrayList<>();
            TimeDotBean timeDotBean = new TimeDotBean();
            timeDotBean.setTimeDotHour(mHour);
            timeDotBean.setTimeDotMinutes(mMinute);
            timeDotBean.setSelect(false);
            times.add(timeDotBean);
        }
        getAutoData();
    }

    /**
     * 读取自动设置模式数据
     */
    private void getAutoData() {
        // Builds a code 225 message whose obj is the device id, taken from elbList entry 0 when
        // ungrouped and from entry MyApplication.LOCARION when grouped. statrReceiveMessage runs
        // before the send, as in the other senders.
        Message message = new Message();
        if (MyApplication.groupNum == 0) {
            LogUtil.e(TAG, "turbinAUTO------>>发送未分组情况下读取自动模式数据命令");
            message.obj = elbList.get(0).getUnitType().split("-")[1];
            message.what = 225;
        } else {
            LogUtil.e(TAG, "turbinAUTO------>>发送分组情况下读取自动模式数据命令");
            message.obj = elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1];
            message.what = 225;
        }
        myThreadHandler.statrReceiveMessage();
        myThreadHandler.revHandler.sendMessage(message);
    }


    /**
     * Time of the last accepted guarded tap; it starts at 0, so the first tap always passes the
     * duration check.
     */
    private long currentTime = 0;
}
