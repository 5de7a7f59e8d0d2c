/*
 * Runs a screen for editing a daily schedule of timed points for two pumps, A and B. An
 * InnerCircle time disk holds the points, and panels below it show the selected point's pattern
 * and its speed and timing values. Callbacks from the disk, the pattern dialog, the time dialog,
 * the popup menu and the delete dialog update the shared fields times, circleIndex and isSelect,
 * then post message 102 or 104 so that handlerMessage redraws the panels. setInitAutoData must run
 * before onResume, which uses elbList and myThreadHandler to post a read request. sendAutoData,
 * sendVisualData and the quick-settings path hand data onward, and isAutoFragmentChange tracks
 * edits not yet sent.
 */
package com.peltatra.topview.lemon.maxspect.icv6.fragmet.gyreAutoFragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.fragmet.BaseFragment;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ELampBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.MoodDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.TimeDotBean;
import com.peltatra.topview.lemon.maxspect.icv6.ui.gyreTurbin.GyreConsoleActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.gyreTurbin.GyreDefaultSetupActivity;
import com.peltatra.topview.lemon.maxspect.icv6.util.CommonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.DataDecodeUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.HandlerUtils;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyThreadHandler;
import com.peltatra.topview.lemon.maxspect.icv6.util.TransformTimesUtil;
import com.peltatra.topview.lemon.maxspect.icv6.view.InnerCircle;
import com.peltatra.topview.lemon.maxspect.icv6.view.UIAlertView;
import com.peltatra.topview.lemon.maxspect.icv6.view.dialog.SetGyreAutoTurbinPatternDialog;
import com.peltatra.topview.lemon.maxspect.icv6.view.dialog.SetTimeDialog;
import com.peltatra.topview.lemon.maxspect.icv6.view.titlePopup.ContextMenuItem;
import com.peltatra.topview.lemon.maxspect.icv6.view.titlePopup.ExampleCardPopup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for every button and panel on the screen, and as the receiver that
 * HandlerUtils.HandlerHolder calls back into through handlerMessage.
 */
public class GyreAutoFragment extends BaseFragment implements View.OnClickListener, HandlerUtils.OnReceiveMessageListener {
    private static final String TAG = GyreAutoFragment.class.getSimpleName();
    private InnerCircle gyre_turbin_auto_watch;                //自定义时间盘
    private ImageButton btn_left, btn_right;                    //时间盘左右控制键
    private ImageView add_btn;                                    //编辑新增按钮
    private ImageView auto_img_eye;                             //可视化
    private ImageView auto_img_execute;                        //执行键
    private ImageView more_choice;                            //更多
    private TextView auto_tv_time;                            //自动模式时间
    private RelativeLayout gyre_Alayout, gyre_Blayout;

    private ImageView Auto_show_arrows_A, auto_rise_time_A, auto_the_rise_time_A, auto_high_dimensional_time_A,
            auto_down_time_A, auto_the_down_time_A, auto_Minimum_duration_A;    //A泵
    private TextView Auto_show_text_A, auto_rise_time_text_A, auto_the_rise_text_A, auto_high_dimensional_time_text_A,
            auto_down_time_text_A, auto_the_down_time_text_A, auto_Minimum_duration_text_A;

    private ImageView Auto_show_arrows_B, auto_rise_time_B, auto_the_rise_time_B, auto_high_dimensional_time_B,
            auto_down_time_B, auto_the_down_time_B, auto_Minimum_duration_B;    //B泵
    private TextView Auto_show_text_B, auto_rise_time_text_B, auto_the_rise_text_B, auto_high_dimensional_time_text_B,
            auto_down_time_text_B, auto_the_down_time_text_B, auto_Minimum_duration_text_B;

    private TextView gyre_turbin_hint_text;                //无数据提示信息
    private HandlerUtils.HandlerHolder mHandler;                //发送消息Handler
    /**
     * Index into times of the point the panels describe. getListCurrentPosition, toRefreshView and
     * the add button reset it, and the dialogs and delete action read it.
     */
    private int circleIndex;                                //点集的索引
    /**
     * The point list shared with the time disk. It is replaced by the list the disk reports in
     * getListCurrentPosition, and refilled in place by setPresetData. onResume puts in a single
     * placeholder point when it is still null.
     */
    private java.util.List<TimeDotBean> times;                //真实的点集
    private java.util.List<ELampBean> elbList;                //设备信息列表
    private ExampleCardPopup mAutoExampleCardPopup;            //Tips 框
    private SetTimeDialog mSetTimeDialog;                        //设置时间dialog

    private MyThreadHandler myThreadHandler;
    /**
     * Set by any edit (disk change, pattern change, delete, time change, add). It is cleared by
     * sendAutoData and setPresetData. It is read by the quick-settings item and by the host
     * activity through getAutoFragmentChange.
     */
    private boolean isAutoFragmentChange = false;            //标识是否对模式进行了调整
    /**
     * Patterns shown for the current point. They are refreshed from the point on message 102 and
     * from the pattern dialog's callback. currentPatternB is forced to 0 by the reset rule in
     * setAutoPattern.
     */
    private int currentPatternA, currentPatternB;            //当前pattern
    private UIAlertView deleteDialog;                        //删除Dialog
    private SetGyreAutoTurbinPatternDialog setGyreAutoTurbinPatternDialog;    //设置模式dialog
    private int mHour, mMinute;                            //当前时间

    private boolean isFirst;                                //表示自动模式界面刚初始化
    private int countTime;                                //可视化图标闪烁计数
    private long currentTime;                            //执行命令时间
    /**
     * Minimum gap in milliseconds between two accepted taps on the execute button, compared
     * against currentTime in onClick.
     */
    private int duration = 1000;                        //有效时间范围

    /**
     * True when a point in times has its select flag set. It picks the enabled-or-disabled layout
     * in message 102, and it decides whether the delete dialog removes one point or all points.
     */
    private boolean isSelect;                            //是否选中点
    private MoodDataBean moodDataBean;                      //整合上层数据

    /**
     * Copy of currentPatternA taken just before the pattern dialog opens. setAutoPattern compares
     * against it to tell whether pump A's pattern actually changed.
     */
    private int recordPatternA;                        //记录patternA

    /**
     * Must be called before the fragment resumes: onResume reads elbList.get(0) and uses
     * myThreadHandler. The quick-settings item also passes elbList on in an Intent.
     */
    public void setInitAutoData(MoodDataBean moodDataBean, List<ELampBean> elbList) {
        this.elbList = elbList;                        //整合所有的数据对象
        this.moodDataBean = moodDataBean;
        myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();
    }

    /*************
     * pattern图标
     * 根据pattern对应显示图标
     */
    private int[] patternLog = new int[]{
            R.mipmap.constant_mode_yellow_arrows, R.mipmap.pulsing_mode_yellow_arrows,
            R.mipmap.gradual_mode_yellow_arrows, R.mipmap.alternating_mode_yellow_arrows,
            R.mipmap.random_mode_yellow_arrows, R.mipmap.sync_mode_yellow_arrows,
            R.mipmap.anti_mode_yellow_arrows, R.mipmap.delay_mode_yellow_arrows,
            R.mipmap.reversed_delay_mode_yellow_arrows
    };
    /*************
     * pattern名称
     * 根据pattern对应显示名称
     */

    private int[] patternStr = new int[]{R.string.Constant_Speed_Mode,
            R.string.Pulsing_Mode,
            R.string.Gradual_Pulsing_Mode,
            R.string.Alternating_Gyre_Mode,
            R.string.Random_Mode,
            R.string.Synchronized,
            R.string.Anti_Synchronized,
            R.string.Timed_Delay,
            R.string.Reversed_Timed_Delay
    };
    /**
     * Holds the first value the pattern dialog reports back. The A panel opens the dialog with 0
     * and the B panel with 1. setAutoPattern's reset rule only runs when this is 0. It stays -1
     * until the dialog first reports.
     */
    private int AOrB = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the container, which the fragment manager
        // does itself.
        return inflater.inflate(R.layout.fragment_gyre_auto, container, false);
    }

    @Override
    protected void initView() {
        // The handler is created before any listener exists, because the disk and dialog callbacks
        // set up in setUpView post to mHandler.
        initHandle();
        //初始化控件
        gyre_turbin_auto_watch = (InnerCircle) getView().findViewById(R.id.gyre_turbin_auto_watch);
        auto_tv_time = (TextView) getView().findViewById(R.id.gyre_turbin_auto_tv_time);
        btn_left = (ImageButton) getView().findViewById(R.id.gyre_turbin_auto_btn_left);
        btn_right = (ImageButton) getView().findViewById(R.id.gyre_turbin_auto_btn_right);
        add_btn = (ImageView) getView().findViewById(R.id.gyre_turbin_auto_img_edit_or_add);
        auto_img_eye = (ImageView) getView().findViewById(R.id.gyre_turbin_auto_img_eye);
        // The visual preview button starts disabled and dimmed; message 102 enables it only while
        // a point is selected.
        auto_img_eye.setEnabled(false);
        auto_img_eye.setAlpha(0.2f);
        auto_img_execute = (ImageView) getView().findViewById(R.id.gyre_turbin_auto_img_execute);
        more_choice = (ImageView) getView().findViewById(R.id.gyre_turbin_auto_img_more_choice);
        gyre_turbin_hint_text = (TextView) getView().findViewById(R.id.gyre_turbin_hint_text);
        gyre_Alayout = (RelativeLayout) getView().findViewById(R.id.gyre_Alayout);           //A控制栏内容显示layout初始化

        Auto_show_arrows_A = (ImageView) getView().findViewById(R.id.Auto_show_arrows_A);
        Auto_show_text_A = (TextView) getView().findViewById(R.id.Auto_show_text_A);
        auto_rise_time_A = (ImageView) getView().findViewById(R.id.gyre_turbin_auto_rise_time_A);
        // Every detail icon for both pumps starts disabled. setAutoPattern enables only the icons
        // that the chosen pattern uses.
        auto_rise_time_A.setEnabled(false);
        auto_rise_time_text_A = (TextView) getView().findViewById(R.id.gyre_turbin_auto_rise_time_text_A);
        auto_down_time_A = (ImageView) getView().findViewById(R.id.gyre_turbin_auto_down_time_A);
        auto_down_time_A.setEnabled(false);
        auto_down_time_text_A = (TextView) getView().findViewById(R.id.gyre_turbin_auto_down_time_text_A);
        auto_the_rise_time_A = (ImageView) getView().findViewById(R.id.gyre_turbin_auto_the_rise_time_A);
        auto_the_rise_time_A.setEnabled(false);
        auto_the_rise_text_A = (TextView) getView().findViewById(R.id.gyre_turbin_auto_the_rise_text_A);
        auto_the_down_time_A = (ImageView) getView().findViewById(R.id.gyre_turbin_auto_the_down_time_A);
        auto_the_down_time_A.setEnabled(false);
        auto_the_down_time_text_A = (TextView) getView().findViewById(R.id.gyre_turbin_auto_the_down_time_text_A);
        auto_high_dimensional_time_A = (ImageView) getView().findViewById(R.id.gyre_turbin_auto_high_dimensional_time_A);
        auto_high_dimensional_time_A.setEnabled(false);
        auto_high_dimensional_time_text_A = (TextView) getView().findViewById(R.id.gyre_turbin_auto_high_dimensional_time_text_A);
        auto_Minimum_duration_A = (ImageView) getView().findViewById(R.id.gyre_turbin_auto_Minimum_duration_A);
        auto_Minimum_duration_A.setEnabled(false);
        auto_Minimum_duration_text_A = (TextView) getView().findViewById(R.id.gyre_turbin_auto_Minimum_duration_text_A);

        gyre_Blayout = (RelativeLayout) getView().findViewById(R.id.gyre_Blayout);            //B

        Auto_show_arrows_B = (ImageView) getView().findViewById(R.id.Auto_show_arrows_B);
        Auto_show_text_B = (TextView) getView().findViewById(R.id.Auto_show_text_B);
        auto_rise_time_B = (ImageView) getView().findViewById(R.id.gyre_turbin_auto_rise_time_B);
        auto_rise_time_B.setEnabled(false);
        auto_rise_time_text_B = (TextView) getView().findViewById(R.id.gyre_turbin_auto_rise_time_text_B);
        auto_down_time_B = (ImageView) getView().findViewById(R.id.gyre_turbin_auto_down_time_B);
        auto_down_time_B.setEnabled(false);
        auto_down_time_text_B = (TextView) getView().findViewById(R.id.gyre_turbin_auto_down_time_text_B);
        auto_the_rise_time_B = (ImageView) getView().findViewById(R.id.gyre_turbin_auto_the_rise_time_B);
        auto_the_rise_time_B.setEnabled(false);
        auto_the_rise_text_B = (TextView) getView().findViewById(R.id.gyre_turbin_auto_the_rise_text_B);
        auto_the_down_time_B = (ImageView) getView().findViewById(R.id.gyre_turbin_auto_the_down_time_B);
        auto_the_down_time_B.setEnabled(false);
        auto_the_down_time_text_B = (TextView) getView().findViewById(R.id.gyre_turbin_auto_the_down_time_text_B);
        auto_high_dimensional_time_B = (ImageView) getView().findViewById(R.id.gyre_turbin_auto_high_dimensional_time_B);
        auto_high_dimensional_time_B.setEnabled(false);
        auto_high_dimensional_time_text_B = (TextView) getView().findViewById(R.id.gyre_turbin_auto_high_dimensional_time_text_B);
        auto_Minimum_duration_B = (ImageView) getView().findViewById(R.id.gyre_turbin_auto_Minimum_duration_B);
        auto_Minimum_duration_B.setEnabled(false);
        auto_Minimum_duration_text_B = (TextView) getView().findViewById(R.id.gyre_turbin_auto_Minimum_duration_text_B);

        // This is a single dialog instance reused for both pumps. Its listener in setUpView
        // receives the results.
        setGyreAutoTurbinPatternDialog = new SetGyreAutoTurbinPatternDialog(getActivity());

        // The order in which the items are added fixes the codes that onItemSelect receives:
        // delete is 0, preset-and-save is 1 and quick settings is 2.
        mAutoExampleCardPopup = new ExampleCardPopup(getActivity());
        List<ContextMenuItem> lists = new ArrayList<>();
        lists.add(new ContextMenuItem(R.mipmap.auto_delete,
                CommonUtil.getString(R.string.delete_timestamp)));
        lists.add(new ContextMenuItem(R.mipmap.auto_normal_console,
                CommonUtil.getString(R.string.Automatic_mode_preset_and_save)));
        lists.add(new ContextMenuItem(R.mipmap.quick_settings_image,
                CommonUtil.getString(R.string.Quick_Settings)));
        mAutoExampleCardPopup.setItemList(lists);
        // The message is replaced before each show, depending on whether one point or all points
        // would be deleted.
        deleteDialog = new UIAlertView(getActivity(), "",
                CommonUtil.getString(R.string.grant_to_delete), R.layout.hint_alert_view,
                CommonUtil.getString(R.string.Cancel), "",
                CommonUtil.getString(R.string.Confirm), true);

        // This dialog edits the time of the point at circleIndex; its listener writes the result
        // back into times.
        mSetTimeDialog = new SetTimeDialog(getActivity(), false);
    }

    @Override
    protected void setUpView() {
        //设置按钮监听
        auto_tv_time.setOnClickListener(this);
        btn_left.setOnClickListener(this);
        btn_right.setOnClickListener(this);
        add_btn.setOnClickListener(this);
        auto_img_eye.setOnClickListener(this);
        auto_img_execute.setOnClickListener(this);
        more_choice.setOnClickListener(this);
        gyre_Alayout.setOnClickListener(this);
        gyre_Blayout.setOnClickListener(this);

        //可视化显示定时器初始化
        visualTimer = new Runnable() {
            @Override
            public void run() {
                // The blinking step runs as message 103 through the handler rather than in the
                // runnable, so all icon changes go through handlerMessage.
                mHandler.sendEmptyMessage(103);
            }
        };

        //时间盘滑动监听
        gyre_turbin_auto_watch.setListener(new InnerCircle.TimeListener() {
            @Override
            public void getTime(int hour, int minute) {
                // The last time reported by the disk is kept so that the add button can stamp a
                // new point with it.
                mHour = hour;
                mMinute = minute;
                String s = TransformTimesUtil.transformTime(hour, minute);
                // Only the first two colon-separated fields of the formatted time are kept, and
                // onClick later parses those two fields back as integers.
                auto_tv_time.setText(s.split(":")[0] + ":" + s.split(":")[1]);

            }

            @Override
            public void getListCurrentPosition(List<TimeDotBean> list, int position) {
                // The reported position is only a fallback. If any point in the list is flagged as
                // selected, the first such point wins and isSelect becomes true.
                circleIndex = position;
                times = list;
                isSelect = false;
                for (int i = 0; i < times.size(); i++) {
                    if (times.get(i).isSelect()) {
                        circleIndex = i;
                        isSelect = true;
                        break;
                    }
                }
                // The null check matters because onDestroyView clears mHandler, and the disk can
                // still report after that.
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(102);
                }
            }

            @Override
            public void getChange(boolean isChange) {
                // The disk itself reports whether the schedule changed; the flag is taken over as
                // given rather than OR-ed with earlier edits.
                isAutoFragmentChange = isChange;
            }
        });

        //模式选择框中确定按钮监听
        setGyreAutoTurbinPatternDialog.setListener(new SetGyreAutoTurbinPatternDialog.OnChangeGyreAutoModelListener() {
            @Override
            public void OnChangeModel(int isAorB, TimeDotBean timeDotBean, int patternA, int patternB) {
                // AOrB and the current patterns are stored before setAutoPattern runs, because its
                // reset rule reads AOrB and may overwrite currentPatternB.
                AOrB = isAorB;
                isAutoFragmentChange = true;
                currentPatternA = patternA;
                currentPatternB = patternB;
                // Passing true allows setAutoPattern to change pump B in the bean; the redraws
                // from message 102 pass false and only display values.
                setAutoPattern(timeDotBean, patternA, patternB, true);
            }
        });

        //Tips 设置模式弹出框点击事件监听
        mAutoExampleCardPopup.setOnItemSelectListener(new ExampleCardPopup.OnItemSelectListener() {
            @Override
            public void onItemSelect(int code) {
                // Delete: nothing happens on an empty list. Otherwise the selection is scanned
                // again so that the dialog text, and later doRight, choose between deleting one
                // point and clearing all points.
                if (code == 0) {                    //删除按钮

                    if (times.isEmpty()) {
                        return;
                    }

                    isSelect = false;
                    for (int i = 0; i < times.size(); i++) {
                        if (times.get(i).isSelect()) {
                            isSelect = true;
                            break;
                        }
                    }
                    if (isSelect) {
                        deleteDialog.setMessage(CommonUtil.getString(R.string.grant_to_delete));
                    } else {
                        deleteDialog.setMessage(CommonUtil.getString(R.string.clear_all_dot));
                    }

                    deleteDialog.show();
                } else if (code == 1) {                //预设按钮
                    ((GyreConsoleActivity) GyreAutoFragment.this.getActivity()).OpenAutoPreinstall();
                } else if (code == 2) {                //quick console
                    // Leaving for quick settings with unsent edits shows the host's hint dialog
                    // instead. The cast assumes the host activity is a GyreConsoleActivity.
                    if (isAutoFragmentChange) {
                        ((GyreConsoleActivity) getActivity()).showHintDialog();
                    } else {
                        Intent intent = new Intent(getActivity(), GyreDefaultSetupActivity.class);
                        // The cast needs elbList's runtime type to implement Serializable,
                        // otherwise a ClassCastException is thrown here.
                        intent.putExtra("elbList", (Serializable) elbList);
                        intent.putExtra("state", 2);
                        getActivity().startActivity(intent);
                        // The activity is finished and myThreadHandler stops receiving messages
                        // once the next screen has been started.
                        getActivity().finish();
                        myThreadHandler.stopReceiveMessage();
                    }
                }
            }
        });

        //确定删除点按键监听
        deleteDialog.setClicklistener(new UIAlertView.ClickListenerInterface() {
            @Override
            public void doLeft() {
                deleteDialog.dismiss();
            }

            @Override
            public void doRight() {
                // The choice uses isSelect as computed when the delete item was picked. With a
                // point selected, only circleIndex is removed; otherwise every point is removed.
                isAutoFragmentChange = true;
                if (isSelect) {
                    gyre_turbin_auto_watch.deletePoint(circleIndex);
                } else {
                    gyre_turbin_auto_watch.deleteAllPoint();
                }
                deleteDialog.dismiss();
            }

            @Override
            public void doMiddle() {

            }
        });

        //设置时间dialog
        mSetTimeDialog.setmListener(new SetTimeDialog.OnTimeChangeListener() {
            @Override
            public void onTimeChange(int hours, int minutes) {
                // The chosen time is written into the point at circleIndex. Message 104 then asks
                // the disk to move that point to its new time.
                isAutoFragmentChange = true;
                String stringTime = TransformTimesUtil.transformTime(hours, minutes);
                auto_tv_time.setText(stringTime);
                times.get(circleIndex).setTimeDotHour(hours);
                times.get(circleIndex).setTimeDotMinutes(minutes);
                mHandler.sendEmptyMessage(104);
            }
        });
    }

    private void initHandle() {
        // The holder calls back into handlerMessage for messages sent or runnables posted through
        // it.
        mHandler = new HandlerUtils.HandlerHolder(this);
    }

    @Override
    public void handlerMessage(Message msg) {
        // There are three codes. 102 redraws the buttons and panels for the current selection, 103
        // steps the preview icon blink, and 104 pushes an edited point's time to the disk.
        switch (msg.what) {
            case 104:
                // Passes the same bean and index that onTimeChange just edited, so the disk can
                // reposition that single point.
                gyre_turbin_auto_watch.ChangPointTime(times.get(circleIndex), circleIndex);
                break;

            case 102:
                // With a point selected, adding is blocked and the preview button, both pump
                // panels and the time text become usable. The hint text is hidden.
                if (isSelect) {
                    add_btn.setEnabled(false);
                    add_btn.setAlpha(0.2f);

                    auto_img_eye.setEnabled(true);
                    auto_img_eye.setAlpha(1.0f);

                    gyre_Alayout.setEnabled(true);
                    gyre_Alayout.setAlpha(1.0f);
                    gyre_Blayout.setEnabled(true);
                    gyre_Blayout.setAlpha(1.0f);

                    auto_tv_time.setEnabled(true);

                    gyre_turbin_hint_text.setVisibility(View.INVISIBLE);
                    // The size guard avoids get(circleIndex) on an empty list. After the guard,
                    // circleIndex must still lie inside times.
                    if (times.size() > 0) {
                        currentPatternA = times.get(circleIndex).getPumpPatternA();
                        currentPatternB = times.get(circleIndex).getPumpPatternB();
                        setAutoPattern(times.get(circleIndex), currentPatternA, currentPatternB, false);
                    }
                } else {
                    // With no selection the controls flip the other way and the hint text appears,
                    // but the panels still show the values of the point at circleIndex.
                    add_btn.setEnabled(true);
                    add_btn.setAlpha(1.0f);

                    auto_img_eye.setEnabled(false);
                    auto_img_eye.setAlpha(0.2f);

                    gyre_Alayout.setEnabled(false);
                    gyre_Alayout.setAlpha(0.2f);
                    gyre_Blayout.setEnabled(false);
                    gyre_Blayout.setAlpha(0.2f);

                    auto_tv_time.setEnabled(false);

                    gyre_turbin_hint_text.setVisibility(View.VISIBLE);

                    if (times.size() > 0) {
                        currentPatternA = times.get(circleIndex).getPumpPatternA();
                        currentPatternB = times.get(circleIndex).getPumpPatternB();
                        setAutoPattern(times.get(circleIndex), currentPatternA, currentPatternB, false);
                    }

                    // Twenty-four points is the cap. At 24 or more the add button stays disabled,
                    // matching the check in onClick.
                    if (times.size() >= 24) {
                        add_btn.setEnabled(false);
                        add_btn.setAlpha(0.2f);
                    }
                }
                break;

            case 103:
                // The visualTimer runs every 500 ms while countTime goes from 0 to 5: even counts
                // show turbine_eye1 and odd counts show eye, giving six frames. On the seventh run
                // the count reaches 6, the normal icon returns and the button is enabled again,
                // about 3.5 s after the tap.
                if (countTime >= 6) {                    //初始化可视化显示图标及定时器
                    // This removes any still-pending run of the timer and resets the counter, so
                    // the next preview tap starts the blink from frame 0.
                    mHandler.removeCallbacks(visualTimer);
                    countTime = 0;
                    auto_img_eye.setImageResource(R.mipmap.eye);
                    auto_img_eye.setEnabled(true);
                } else {
                    if (countTime % 2 == 0) {
                        auto_img_eye.setImageResource(R.mipmap.turbine_eye1);
                    } else {
                        auto_img_eye.setImageResource(R.mipmap.eye);
                    }
                    countTime++;
                    mHandler.postDelayed(visualTimer, 500);
                }
                break;
        }
    }

    public boolean getAutoFragmentChange() {
        return isAutoFragmentChange;
    }

    public void setAutoFragmentChange(Boolean change) {
        isAutoFragmentChange = change;
    }

    /**
     * When times is empty, a single freshly built point is returned instead. Its device id is the
     * part after the first "-" in the mood data's device id, so that id must contain a "-".
     */
    public ArrayList<TimeDotBean> getSendmListOfTimeDotBean() {
        if (times.size() == 0) {
            TimeDotBean timeDotBean = new TimeDotBean(1, 0, 0, 0, 5);
            timeDotBean.setDeviceId(moodDataBean.getDeviceId().split("-")[1]);
            ArrayList<TimeDotBean> list = new ArrayList<>();
            list.add(timeDotBean);
            return list;
        } else {
            // Points are renumbered from 1 in list order, so the first point gets 1 and the third
            // gets 3. The same list is stored into moodDataBean and returned. The cast assumes
            // times is an ArrayList.
            for (int i = 0; i < times.size(); i++) {
                times.get(i).setWhichDot(i + 1);
            }
            moodDataBean.setList((ArrayList<TimeDotBean>) times);
            return (ArrayList<TimeDotBean>) times;
        }
    }

    /*********
     * 根据patternA和patternB的模式显示两泵的数据
     * @param bean 当前点的数据
     ***/
    private void setAutoPattern(TimeDotBean bean, int patternA, int patternB, boolean isAutoFragement) {

        // Both lookup arrays hold nine entries, so the two patterns must each be between 0 and 8.
        // Only patterns 0 to 4 for pump A have a branch below. A pump A pattern from 5 to 8
        // updates the icons and names and nothing else.
        Auto_show_arrows_A.setImageResource(patternLog[patternA]);
        Auto_show_text_A.setText(patternStr[patternA]);

        Auto_show_arrows_B.setImageResource(patternLog[patternB]);
        Auto_show_text_B.setText(patternStr[patternB]);

        // A Constant Speed pump A shows only its max speed; every other A row shows "--" at half
        // opacity.
        if (patternA == 0) {            //Constant Speed
            auto_rise_time_A.setEnabled(true);
            auto_rise_time_text_A.setText(disposeMaxA(bean));
            auto_rise_time_text_A.setAlpha(1.0f);

            auto_the_rise_time_A.setEnabled(false);
            auto_the_rise_text_A.setText("--");
            auto_the_rise_text_A.setAlpha(0.5f);

            auto_high_dimensional_time_A.setEnabled(false);
            auto_high_dimensional_time_text_A.setText("--");
            auto_high_dimensional_time_text_A.setAlpha(0.5f);

            auto_down_time_A.setEnabled(false);
            auto_down_time_text_A.setText("--");
            auto_down_time_text_A.setAlpha(0.5f);

            auto_the_down_time_A.setEnabled(false);
            auto_the_down_time_text_A.setText("--");
            auto_the_down_time_text_A.setAlpha(0.5f);

            auto_Minimum_duration_A.setEnabled(false);
            auto_Minimum_duration_text_A.setText("--");
            auto_Minimum_duration_text_A.setAlpha(0.5f);
            // Reset rule: pump A's dialog changed A to a pattern other than the recorded one while
            // B uses a pattern of 5 or higher. B is then forced to Constant Speed with steering 1
            // and velocity 5, and the text "+50%" is what disposeMaxB gives for those values.
            if (patternA != recordPatternA && patternB >= 5 && AOrB == 0 && isAutoFragement) {
                Auto_show_arrows_B.setImageResource(patternLog[0]);
                Auto_show_text_B.setText(patternStr[0]);
                currentPatternB = 0;
                // The bean is changed as well as the views, so the forced pump B values remain in
                // the point that sendAutoData later sends.
                bean.setPumpPatternB(0);
                bean.setMaxSteeringB(1);
                bean.setMaxVelocityB(5);
                auto_rise_time_B.setEnabled(true);
                auto_rise_time_text_B.setText("+50%");
                auto_rise_time_text_B.setAlpha(1.0f);
                auto_the_rise_time_B.setEnabled(false);
                auto_the_rise_text_B.setText("--");
                auto_the_rise_text_B.setAlpha(0.5f);
                auto_high_dimensional_time_B.setEnabled(false);
                auto_high_dimensional_time_text_B.setText("--");
                auto_high_dimensional_time_text_B.setAlpha(0.5f);
                auto_down_time_B.setEnabled(false);
                auto_down_time_text_B.setText("--");
                auto_down_time_text_B.setAlpha(0.5f);
                auto_the_down_time_B.setEnabled(false);
                auto_the_down_time_text_B.setText("--");
                auto_the_down_time_text_B.setAlpha(0.5f);
                auto_Minimum_duration_B.setEnabled(false);
                auto_Minimum_duration_text_B.setText("--");
                auto_Minimum_duration_text_B.setAlpha(0.5f);
            } else {
                // setAutoNormalMode only handles patterns 0 to 4. If B keeps a pattern of 5 or
                // higher here, the B rows stay as they were.
                setAutoNormalMode(bean, patternB, isAutoFragement);
            }
        } else if (patternA == 1) {        //Pulsing Mode
            auto_rise_time_A.setEnabled(true);
            auto_high_dimensional_time_A.setEnabled(true);
            auto_rise_time_text_A.setText(disposeMaxA(bean));
            auto_rise_time_text_A.setAlpha(1.0f);
            auto_high_dimensional_time_text_A.setText(disposeHighA(bean));
            auto_high_dimensional_time_text_A.setAlpha(1.0f);

            auto_the_rise_time_A.setEnabled(false);
            auto_the_rise_text_A.setText("--");
            auto_the_rise_text_A.setAlpha(0.5f);

            auto_down_time_A.setEnabled(false);
            auto_down_time_text_A.setText("--");
            auto_down_time_text_A.setAlpha(0.5f);

            auto_the_down_time_A.setEnabled(false);
            auto_the_down_time_text_A.setText("--");
            auto_the_down_time_text_A.setAlpha(0.5f);

            auto_Minimum_duration_A.setEnabled(false);
            auto_Minimum_duration_text_A.setText("--");
            auto_Minimum_duration_text_A.setAlpha(0.5f);
            // This is the same reset rule as in the Constant Speed branch: a changed pump A with a
            // pump B pattern of 5 or higher forces B to Constant Speed at "+50%".
            if (patternA != recordPatternA && patternB >= 5 && AOrB == 0 && isAutoFragement) {
                Auto_show_arrows_B.setImageResource(patternLog[0]);
                Auto_show_text_B.setText(patternStr[0]);
                currentPatternB = 0;
                bean.setPumpPatternB(0);
                bean.setMaxSteeringB(1);
                bean.setMaxVelocityB(5);
                auto_rise_time_B.setEnabled(true);
                auto_rise_time_text_B.setText("+50%");
                auto_rise_time_text_B.setAlpha(1.0f);
                auto_the_rise_time_B.setEnabled(false);
                auto_the_rise_text_B.setText("--");
                auto_the_rise_text_B.setAlpha(0.5f);
                auto_high_dimensional_time_B.setEnabled(false);
                auto_high_dimensional_time_text_B.setText("--");
                auto_high_dimensional_time_text_B.setAlpha(0.5f);
                auto_down_time_B.setEnabled(false);
                auto_down_time_text_B.setText("--");
                auto_down_time_text_B.setAlpha(0.5f);
                auto_the_down_time_B.setEnabled(false);
                auto_the_down_time_text_B.setText("--");
                auto_the_down_time_text_B.setAlpha(0.5f);
                auto_Minimum_duration_B.setEnabled(false);
                auto_Minimum_duration_text_B.setText("--");
                auto_Minimum_duration_text_B.setAlpha(0.5f);
            } else {
                // Pump B patterns 0 to 4 are drawn by setAutoNormalMode. For patterns 5 to 7, pump
                // B shows only its max speed through SetLinkageTextShow.
                setAutoNormalMode(bean, patternB, isAutoFragement);
                if (patternB == 5) {
                    Auto_show_arrows_B.setImageResource(patternLog[patternB]);
                    Auto_show_text_B.setText(patternStr[patternB]);
                    SetLinkageTextShow(bean);
                } else if (patternB == 6) {
                    Auto_show_arrows_B.setImageResource(patternLog[patternB]);
                    Auto_show_text_B.setText(patternStr[patternB]);
                    SetLinkageTextShow(bean);
                } else if (patternB == 7) {
                    Auto_show_arrows_B.setImageResource(patternLog[patternB]);
                    Auto_show_text_B.setText(patternStr[patternB]);
                    SetLinkageTextShow(bean);
                }
            }
        } else if (patternA == 2) {            //Gradual Pulsing Mode
            // Gradual Pulsing shows the same two A values as Pulsing mode. This is the only branch
            // whose pump B handling also covers pattern 8.
            auto_rise_time_A.setEnabled(true);
            auto_high_dimensional_time_A.setEnabled(true);
            auto_rise_time_text_A.setText(disposeMaxA(bean));
            auto_rise_time_text_A.setAlpha(1.0f);
            auto_high_dimensional_time_text_A.setText(disposeHighA(bean));
            auto_high_dimensional_time_text_A.setAlpha(1.0f);

            auto_the_rise_time_A.setEnabled(false);
            auto_the_rise_text_A.setText("--");
            auto_the_rise_text_A.setAlpha(0.5f);

            auto_down_time_A.setEnabled(false);
            auto_down_time_text_A.setText("--");
            auto_down_time_text_A.setAlpha(0.5f);

            auto_the_down_time_A.setEnabled(false);
            auto_the_down_time_text_A.setText("--");
            auto_the_down_time_text_A.setAlpha(0.5f);

            auto_Minimum_duration_A.setEnabled(false);
            auto_Minimum_duration_text_A.setText("--");
            auto_Minimum_duration_text_A.setAlpha(0.5f);
            if (patternA != recordPatternA && patternB >= 5 && AOrB == 0 && isAutoFragement) {
                Auto_show_arrows_B.setImageResource(patternLog[0]);
                Auto_show_text_B.setText(patternStr[0]);
                currentPatternB = 0;
                bean.setPumpPatternB(0);
                bean.setMaxSteeringB(1);
                bean.setMaxVelocityB(5);
                auto_rise_time_B.setEnabled(true);
                auto_rise_time_text_B.setText("+50%");
                auto_rise_time_text_B.setAlpha(1.0f);
                auto_the_rise_time_B.setEnabled(false);
                auto_the_rise_text_B.setText("--");
                auto_the_rise_text_B.setAlpha(0.5f);
                auto_high_dimensional_time_B.setEnabled(false);
                auto_high_dimensional_time_text_B.setText("--");
                auto_high_dimensional_time_text_B.setAlpha(0.5f);
                auto_down_time_B.setEnabled(false);
                auto_down_time_text_B.setText("--");
                auto_down_time_text_B.setAlpha(0.5f);
                auto_the_down_time_B.setEnabled(false);
                auto_the_down_time_text_B.setText("--");
                auto_the_down_time_text_B.setAlpha(0.5f);
                auto_Minimum_duration_B.setEnabled(false);
                auto_Minimum_duration_text_B.setText("--");
                auto_Minimum_duration_text_B.setAlpha(0.5f);
            } else {
                setAutoNormalMode(bean, patternB, isAutoFragement);
                if (patternB == 5) {
                    Auto_show_arrows_B.setImageResource(patternLog[patternB]);
                    Auto_show_text_B.setText(patternStr[patternB]);
                    SetLinkageTextShow(bean);
                } else if (patternB == 6) {
                    Auto_show_arrows_B.setImageResource(patternLog[patternB]);
                    Auto_show_text_B.setText(patternStr[patternB]);
                    SetLinkageTextShow(bean);
                } else if (patternB == 7) {
                    Auto_show_arrows_B.setImageResource(patternLog[patternB]);
                    Auto_show_text_B.setText(patternStr[patternB]);
                    SetLinkageTextShow(bean);
                } else if (patternB == 8) {
                    Auto_show_arrows_B.setImageResource(patternLog[patternB]);
                    Auto_show_text_B.setText(patternStr[patternB]);
                    SetLinkageTextShow(bean);
                }
            }
        } else if (patternA == 3) {            //Alternating Gyre Mode
            // Alternating Gyre is the only pump A pattern that enables and fills all six A rows:
            // max, rise, down, min, high and low times.
            auto_rise_time_A.setEnabled(true);
            auto_the_rise_time_A.setEnabled(true);
            auto_the_down_time_A.setEnabled(true);
            auto_down_time_A.setEnabled(true);
            auto_high_dimensional_time_A.setEnabled(true);
            auto_Minimum_duration_A.setEnabled(true);
            auto_rise_time_text_A.setText(disposeMaxA(bean));
            auto_the_rise_text_A.setText(disposeRiseA(bean));
            auto_the_down_time_text_A.setText(disposeDownA(bean));
            auto_down_time_text_A.setText(disposeMinA(bean));
            auto_high_dimensional_time_text_A.setText(disposeHighA(bean));
            auto_Minimum_duration_text_A.setText(disposeLowA(bean));
            auto_rise_time_text_A.setAlpha(1.0f);
            auto_the_rise_text_A.setAlpha(1.0f);
            auto_the_down_time_text_A.setAlpha(1.0f);
            auto_down_time_text_A.setAlpha(1.0f);
            auto_high_dimensional_time_text_A.setAlpha(1.0f);
            auto_Minimum_duration_text_A.setAlpha(1.0f);
            if (patternA != recordPatternA && patternB >= 5 && AOrB == 0 && isAutoFragement) {

                Auto_show_arrows_B.setImageResource(patternLog[0]);
                Auto_show_text_B.setText(patternStr[0]);
                currentPatternB = 0;
                bean.setPumpPatternB(0);
                bean.setMaxSteeringB(1);
                bean.setMaxVelocityB(5);
                auto_rise_time_B.setEnabled(true);
                auto_rise_time_text_B.setText("+50%");
                auto_rise_time_text_B.setAlpha(1.0f);
                auto_the_rise_time_B.setEnabled(false);
                auto_the_rise_text_B.setText("--");
                auto_the_rise_text_B.setAlpha(0.5f);
                auto_high_dimensional_time_B.setEnabled(false);
                auto_high_dimensional_time_text_B.setText("--");
                auto_high_dimensional_time_text_B.setAlpha(0.5f);
                auto_down_time_B.setEnabled(false);
                auto_down_time_text_B.setText("--");
                auto_down_time_text_B.setAlpha(0.5f);
                auto_the_down_time_B.setEnabled(false);
                auto_the_down_time_text_B.setText("--");
                auto_the_down_time_text_B.setAlpha(0.5f);
                auto_Minimum_duration_B.setEnabled(false);
                auto_Minimum_duration_text_B.setText("--");
                auto_Minimum_duration_text_B.setAlpha(0.5f);

            } else {
                setAutoNormalMode(bean, patternB, isAutoFragement);
                if (patternB == 5) {
                    Auto_show_arrows_B.setImageResource(patternLog[patternB]);
                    Auto_show_text_B.setText(patternStr[patternB]);
                    // When pump B follows an Alternating pump A it shows both max and min speed.
                    // The helper dims the min text, and the next line raises it back to full
                    // opacity.
                    SetAlternatingModeTextShow(bean);
                    auto_down_time_text_B.setAlpha(1.0f);
                } else if (patternB == 6) {
                    Auto_show_arrows_B.setImageResource(patternLog[patternB]);
                    Auto_show_text_B.setText(patternStr[patternB]);
                    SetAlternatingModeTextShow(bean);
                    auto_down_time_text_B.setAlpha(1.0f);
                } else if (patternB == 7) {
                    Auto_show_arrows_B.setImageResource(patternLog[patternB]);
                    Auto_show_text_B.setText(patternStr[patternB]);
                    SetAlternatingModeTextShow(bean);
                    auto_down_time_text_B.setAlpha(1.0f);
                }
            }
        } else if (patternA == 4) {            //Random Mode
            // Random mode shows only pump A's max speed. Only pump B patterns 5 and 6 get the
            // single-speed layout here.
            auto_rise_time_A.setEnabled(true);
            auto_rise_time_text_A.setText(disposeMaxA(bean));
            auto_rise_time_text_A.setAlpha(1.0f);

            auto_the_rise_time_A.setEnabled(false);
            auto_the_rise_text_A.setText("--");
            auto_the_rise_text_A.setAlpha(0.5f);
            auto_high_dimensional_time_A.setEnabled(false);
            auto_high_dimensional_time_text_A.setText("--");
            auto_high_dimensional_time_text_A.setAlpha(0.5f);
            auto_down_time_A.setEnabled(false);
            auto_down_time_text_A.setText("--");
            auto_down_time_text_A.setAlpha(0.5f);
            auto_the_down_time_A.setEnabled(false);
            auto_the_down_time_text_A.setText("--");
            auto_the_down_time_text_A.setAlpha(0.5f);
            auto_Minimum_duration_A.setEnabled(false);
            auto_Minimum_duration_text_A.setText("--");
            auto_Minimum_duration_text_A.setAlpha(0.5f);
            if (patternA != recordPatternA && patternB >= 5 && AOrB == 0 && isAutoFragement) {
                Auto_show_arrows_B.setImageResource(patternLog[0]);
                Auto_show_text_B.setText(patternStr[0]);
                currentPatternB = 0;
                bean.setPumpPatternB(0);
                bean.setMaxSteeringB(1);
                bean.setMaxVelocityB(5);
                auto_rise_time_B.setEnabled(true);
                auto_rise_time_text_B.setText("+50%");
                auto_rise_time_text_B.setAlpha(1.0f);
                auto_the_rise_time_B.setEnabled(false);
                auto_the_rise_text_B.setText("--");
                auto_the_rise_text_B.setAlpha(0.5f);
                auto_high_dimensional_time_B.setEnabled(false);
                auto_high_dimensional_time_text_B.setText("--");
                auto_high_dimensional_time_text_B.setAlpha(0.5f);
                auto_down_time_B.setEnabled(false);
                auto_down_time_text_B.setText("--");
                auto_down_time_text_B.setAlpha(0.5f);
                auto_the_down_time_B.setEnabled(false);
                auto_the_down_time_text_B.setText("--");
                auto_the_down_time_text_B.setAlpha(0.5f);
                auto_Minimum_duration_B.setEnabled(false);
                auto_Minimum_duration_text_B.setText("--");
                auto_Minimum_duration_text_B.setAlpha(0.5f);
            } else {
                setAutoNormalMode(bean, patternB, isAutoFragement);
                if (patternB == 5) {
                    Auto_show_arrows_B.setImageResource(patternLog[patternB]);
                    Auto_show_text_B.setText(patternStr[patternB]);
                    SetLinkageTextShow(bean);
                } else if (patternB == 6) {
                    Auto_show_arrows_B.setImageResource(patternLog[patternB]);
                    Auto_show_text_B.setText(patternStr[patternB]);
                    SetLinkageTextShow(bean);
                }
            }
        }
    }

    /*设置patternB数据
     * p 为patternB的模式
     * */
    private void setAutoNormalMode(TimeDotBean bean, int p, boolean isAutoFragement) {
        // Draws pump B's rows for its own patterns 0 to 4, using the same row layout as pump A.
        // Any other value leaves the B rows untouched, and the callers handle those patterns.
        if (p == 0) {            //Constant Speed
            auto_rise_time_B.setEnabled(true);
            auto_rise_time_text_B.setText(disposeMaxB(bean));
            auto_rise_time_text_B.setAlpha(1.0f);
            auto_the_rise_time_B.setEnabled(false);
            auto_the_rise_text_B.setText("--");
            auto_the_rise_text_B.setAlpha(0.5f);

            auto_high_dimensional_time_B.setEnabled(false);
            auto_high_dimensional_time_text_B.setText("--");
            auto_high_dimensional_time_text_B.setAlpha(0.5f);
            auto_down_time_B.setEnabled(false);
            auto_down_time_text_B.setText("--");
            auto_down_time_text_B.setAlpha(0.5f);
            auto_the_down_time_B.setEnabled(false);
            auto_the_down_time_text_B.setText("--");
            auto_the_down_time_text_B.setAlpha(0.5f);
            auto_Minimum_duration_B.setEnabled(false);
            auto_Minimum_duration_text_B.setText("--");
            auto_Minimum_duration_text_B.setAlpha(0.5f);
        } else if (p == 1) {        //Pulsing Mode
            auto_rise_time_B.setEnabled(true);
            auto_high_dimensional_time_B.setEnabled(true);
            auto_rise_time_text_B.setText(disposeMaxB(bean));
            auto_rise_time_text_B.setAlpha(1.0f);
            auto_high_dimensional_time_text_B.setText(disposeHighB(bean));
            auto_high_dimensional_time_text_B.setAlpha(1.0f);

            auto_the_rise_time_B.setEnabled(false);
            auto_the_rise_text_B.setText("--");
            auto_the_rise_text_B.setAlpha(0.5f);

            auto_down_time_B.setEnabled(false);
            auto_down_time_text_B.setText("--");
            auto_down_time_text_B.setAlpha(0.5f);
            auto_the_down_time_B.setEnabled(false);
            auto_the_down_time_text_B.setText("--");
            auto_the_down_time_text_B.setAlpha(0.5f);
            auto_Minimum_duration_B.setEnabled(false);
            auto_Minimum_duration_text_B.setText("--");
            auto_Minimum_duration_text_B.setAlpha(0.5f);
        } else if (p == 2) {            //Gradual Pulsing Mode
            auto_rise_time_B.setEnabled(true);
            auto_high_dimensional_time_B.setEnabled(true);
            auto_rise_time_text_B.setText(disposeMaxB(bean));
            auto_rise_time_text_B.setAlpha(1.0f);
            auto_high_dimensional_time_text_B.setText(disposeHighB(bean));
            auto_high_dimensional_time_text_B.setAlpha(1.0f);

            auto_the_rise_time_B.setEnabled(false);
            auto_the_rise_text_B.setText("--");
            auto_the_rise_text_B.setAlpha(0.5f);

            auto_down_time_B.setEnabled(false);
            auto_down_time_text_B.setText("--");
            auto_down_time_text_B.setAlpha(0.5f);
            auto_the_down_time_B.setEnabled(false);
            auto_the_down_time_text_B.setText("--");
            auto_the_down_time_text_B.setAlpha(0.5f);
            auto_Minimum_duration_B.setEnabled(false);
            auto_Minimum_duration_text_B.setText("--");
            auto_Minimum_duration_text_B.setAlpha(0.5f);
        } else if (p == 3) {            //Alternating Gyre Mode
            // Alternating Gyre for pump B enables all six B rows and fills each of them from the
            // bean.
            auto_rise_time_B.setEnabled(true);
            auto_the_rise_time_B.setEnabled(true);
            auto_the_down_time_B.setEnabled(true);
            auto_down_time_B.setEnabled(true);
            auto_high_dimensional_time_B.setEnabled(true);
            auto_Minimum_duration_B.setEnabled(true);
            auto_rise_time_text_B.setText(disposeMaxB(bean));
            auto_the_rise_text_B.setText(disposeRiseB(bean));
            auto_the_down_time_text_B.setText(disposeDownB(bean));
            auto_down_time_text_B.setText(disposeMinB(bean));
            auto_high_dimensional_time_text_B.setText(disposeHighB(bean));
            auto_Minimum_duration_text_B.setText(disposeLowB(bean));
            auto_rise_time_text_B.setAlpha(1.0f);
            auto_the_rise_text_B.setAlpha(1.0f);
            auto_the_down_time_text_B.setAlpha(1.0f);
            auto_down_time_text_B.setAlpha(1.0f);
            auto_high_dimensional_time_text_B.setAlpha(1.0f);
            auto_Minimum_duration_text_B.setAlpha(1.0f);
        } else if (p == 4) {            //Random Mode
            auto_rise_time_B.setEnabled(true);
            auto_rise_time_text_B.setText(disposeMaxB(bean));
            auto_rise_time_text_B.setAlpha(1.0f);
            auto_the_rise_time_B.setEnabled(false);
            auto_the_rise_text_B.setText("--");
            auto_the_rise_text_B.setAlpha(0.5f);

            auto_high_dimensional_time_B.setEnabled(false);
            auto_high_dimensional_time_text_B.setText("--");
            auto_high_dimensional_time_text_B.setAlpha(0.5f);

            auto_down_time_B.setEnabled(false);
            auto_down_time_text_B.setText("--");
            auto_down_time_text_B.setAlpha(0.5f);
            auto_the_down_time_B.setEnabled(false);
            auto_the_down_time_text_B.setText("--");
            auto_the_down_time_text_B.setAlpha(0.5f);
            auto_Minimum_duration_B.setEnabled(false);
            auto_Minimum_duration_text_B.setText("--");
            auto_Minimum_duration_text_B.setAlpha(0.5f);
        }
    }

    //send patternData to adjustment
    public void sendAutoData() {
        // The change flag is cleared before sending. Message 238 carries the whole list with arg1
        // set to 0. Only the first point is stamped with a device id, so times must not be empty
        // here.
        isAutoFragmentChange = false;
        Message message = new Message();
        message.what = 238;
        message.arg1 = 0;
        // The device id is the part after the first "-" of the first device's unit type; the unit
        // type must contain a "-".
        times.get(0).setDeviceId(elbList.get(0).getUnitType().split("-")[1]);
        for (int i = 0; i < times.size(); i++) {
            times.get(i).setWhichDot(i + 1);
        }
        moodDataBean.setList((ArrayList<TimeDotBean>) times);
        // The live list is sent, not a copy, so edits made after this call still reach the same
        // objects.
        message.obj = times;
        myThreadHandler.statrReceiveMessage();
        myThreadHandler.revHandler.sendMessage(message);
    }

    /**
     * Message 236 carries only the point at circleIndex. arg1 is the group number when that is
     * positive and 0 otherwise.
     */
    private void sendVisualData() {
        Message message = new Message();
        message.what = 236;

        if (MyApplication.groupNum > 0) {
            message.arg1 = MyApplication.groupNum;
        } else {
            message.arg1 = 0;
        }
        // As in sendAutoData, the device id comes from the first device's unit type, after its
        // first "-".
        times.get(circleIndex).setDeviceId(elbList.get(0).getUnitType().split("-")[1]);
        message.obj = times.get(circleIndex);
        myThreadHandler.statrReceiveMessage();
        myThreadHandler.revHandler.sendMessage(message);
    }

    /**
     * A velocity of 0 reads "0%". Any other velocity is shown in tens with a sign from the
     * steering: steering 1 with velocity 5 gives "+50%", and steering 2 with velocity 3 gives
     * "-30%".
     */
    private String disposeMaxA(TimeDotBean bean) {
        String maxA;
        if (bean.getMaxSteeringA() == 1) {
            maxA = bean.getMaxVelocityA() == 0 ? bean.getMaxVelocityA() + "%" : "+" + bean.getMaxVelocityA() + "0%";
        } else {
            maxA = bean.getMaxVelocityA() == 0 ? bean.getMaxVelocityA() + "%" : "-" + bean.getMaxVelocityA() + "0%";
        }
        return maxA;
    }

    /**
     * Formats pump A's min speed with the same rule as disposeMaxA, for example steering 1 with
     * velocity 2 giving "+20%".
     */
    private String disposeMinA(TimeDotBean bean) {
        String minA;
        if (bean.getMinSteeringA() == 1) {
            minA = bean.getMinVelocityA() == 0 ? bean.getMinVelocityA() + "%" : "+" + bean.getMinVelocityA() + "0%";
        } else {
            minA = bean.getMinVelocityA() == 0 ? bean.getMinVelocityA() + "%" : "-" + bean.getMinVelocityA() + "0%";
        }
        return minA;
    }

    private String disposeHighA(TimeDotBean bean) {
        String highA;
        StringBuilder builder = new StringBuilder();
        // The byte cast keeps only the low 8 bits of the number for this check. A unit 0 number
        // whose hex text is "0F" shows as "1.5s".
        String s = DataDecodeUtil.Bytes2HexString((byte) bean.getHighTimeNumberA());
        if (bean.getHighTimeUnitA() == 0 && s.equals("0F")) {
            builder.append("1.5").append("s");
        } else {
            // Unit 0 prefixes "0." to the number, so 5 becomes "0.5s". Unit 1 gives "5s", unit 2
            // gives "5m" and any other unit gives "5h".
            if (bean.getHighTimeUnitA() == 0) {
                builder.append("0.");
            }
            builder.append(bean.getHighTimeNumberA());
            if (bean.getHighTimeUnitA() == 0) {
                builder.append("s");
            } else if (bean.getHighTimeUnitA() == 1) {
                builder.append("s");
            } else if (bean.getHighTimeUnitA() == 2) {
                builder.append("m");
            } else {
                builder.append("h");
            }
        }
        highA = builder.toString();
        return highA;
    }

    /**
     * Formats pump B's high time with the same unit rules as disposeHighA.
     */
    private String disposeHighB(TimeDotBean bean) {
        String highB;
        StringBuilder builder = new StringBuilder();
        // Same rule as disposeHighA: unit 0 with the low 8 bits' hex text "0F" reads "1.5s".
        String s = DataDecodeUtil.Bytes2HexString((byte) bean.getHighTimeNumberB());
        if (bean.getHighTimeUnitB() == 0 && s.equals("0F")) {
            builder.append("1.5").append("s");
        } else {
            if (bean.getHighTimeUnitB() == 0) {
                builder.append("0.");
            }
            builder.append(bean.getHighTimeNumberB());
            if (bean.getHighTimeUnitB() == 0) {
                builder.append("s");
            } else if (bean.getHighTimeUnitB() == 1) {
                builder.append("s");
            } else if (bean.getHighTimeUnitB() == 2) {
                builder.append("m");
            } else {
                builder.append("h");
            }
        }
        highB = builder.toString();
        return highB;
    }

    /**
     * Formats pump B's max speed with the same rule as disposeMaxA: velocity 0 reads "0%",
     * otherwise a signed value in tens.
     */
    private String disposeMaxB(TimeDotBean bean) {
        String maxB;
        if (bean.getMaxSteeringB() == 1) {
            maxB = bean.getMaxVelocityB() == 0 ? bean.getMaxVelocityB() + "%" : "+" + bean.getMaxVelocityB() + "0%";
        } else {
            maxB = bean.getMaxVelocityB() == 0 ? bean.getMaxVelocityB() + "%" : "-" + bean.getMaxVelocityB() + "0%";
        }
        return maxB;
    }

    /**
     * Formats pump B's min speed with the same sign-and-tens rule, for example any steering other
     * than 1 with velocity 4 giving "-40%".
     */
    private String disposeMinB(TimeDotBean bean) {
        String  minB;
        if (bean.getMinSteeringB() == 1) {
            minB = bean.getMinVelocityB() == 0 ? bean.getMinVelocityB() + "%" : "+" + bean.getMinVelocityB() + "0%";
        } else {
            minB = bean.getMinVelocityB() == 0 ? bean.getMinVelocityB() + "%" : "-" + bean.getMinVelocityB() + "0%";
        }
        return minB;
    }

    private String disposeRiseA(TimeDotBean bean) {
        String riseA;
        // Unit 1 means seconds and every other unit means minutes, so a digit of 30 with unit 2
        // reads "30m".
        riseA = bean.getUptimeUnitA() == 1 ? bean.getRiseTimeDigitA() + "s" : bean.getRiseTimeDigitA() + "m";
        return riseA;
    }

    private String disposeRiseB(TimeDotBean bean) {
        String riseB;
        // Formats pump B's rise time with the same rule: "s" for unit 1 and "m" for any other
        // unit.
        riseB = bean.getUptimeUnitB() == 1 ? bean.getRiseTimeDigitB() + "s" : bean.getRiseTimeDigitB() + "m";
        return riseB;
    }

    private String disposeDownA(TimeDotBean bean) {
        String downA;
        // Formats pump A's down time with the same seconds-or-minutes rule as the rise time.
        downA = bean.getDowntimeUnitA() == 1 ? bean.getDownTimeFigureA() + "s" : bean.getDownTimeFigureA() + "m";
        return downA;
    }

    private String disposeDownB(TimeDotBean bean) {
        String downB;
        // Formats pump B's down time with the same seconds-or-minutes rule as the rise time.
        downB = bean.getDowntimeUnitB() == 1 ? bean.getDownTimeFigureB() + "s" : bean.getDownTimeFigureB() + "m";
        return downB;
    }

    private String disposeLowA(TimeDotBean bean) {
        String lowA;
        // Unit 1 gives seconds and unit 2 gives minutes. Every other unit, 0 included, falls
        // through to hours, so a number of 3 with unit 0 reads "3h".
        if (bean.getLowTimeUnitA() == 1) {
            lowA = bean.getLowTimeNumberA() + "s";
        } else if (bean.getLowTimeUnitA() == 2) {
            lowA = bean.getLowTimeNumberA() + "m";
        } else {
            lowA = bean.getLowTimeNumberA() + "h";
        }
        return lowA;
    }


    private String disposeLowB(TimeDotBean bean) {
        String lowB;
        // Formats pump B's low time with the same three-way rule: "s" for 1, "m" for 2 and "h"
        // otherwise.
        if (bean.getLowTimeUnitB() == 1) {
            lowB = bean.getLowTimeNumberB() + "s";
        } else if (bean.getLowTimeUnitB() == 2) {
            lowB = bean.getLowTimeNumberB() + "m";
        } else {
            lowB = bean.getLowTimeNumberB() + "h";
        }
        return lowB;
    }

    private void SetLinkageTextShow(TimeDotBean bean) {
        // Layout for a pump B that follows pump A: only the max speed is live, and the other five
        // B rows show "--" at half opacity.
        auto_rise_time_B.setEnabled(true);
        auto_rise_time_text_B.setText(disposeMaxB(bean));
        auto_rise_time_text_B.setAlpha(1.0f);
        auto_the_rise_time_B.setEnabled(false);
        auto_the_rise_text_B.setText("--");
        auto_the_rise_text_B.setAlpha(0.5f);
        auto_high_dimensional_time_B.setEnabled(false);
        auto_high_dimensional_time_text_B.setText("--");
        auto_high_dimensional_time_text_B.setAlpha(0.5f);

        auto_down_time_B.setEnabled(false);
        auto_down_time_text_B.setText("--");
        auto_down_time_text_B.setAlpha(0.5f);
        auto_the_down_time_B.setEnabled(false);
        auto_the_down_time_text_B.setText("--");
        auto_the_down_time_text_B.setAlpha(0.5f);
        auto_Minimum_duration_B.setEnabled(false);
        auto_Minimum_duration_text_B.setText("--");
        auto_Minimum_duration_text_B.setAlpha(0.5f);
    }

    /*
     * A泵为Alternating Gyre Mode时B泵联动效果显示*/
    private void SetAlternatingModeTextShow(TimeDotBean bean) {
        // Like SetLinkageTextShow, but the min speed row is also enabled and filled. Its text is
        // left at half opacity for the caller to raise.
        auto_rise_time_B.setEnabled(true);
        auto_down_time_B.setEnabled(true);
        auto_rise_time_text_B.setText(disposeMaxB(bean));
        auto_rise_time_text_B.setAlpha(1.0f);
        auto_down_time_text_B.setText(disposeMinB(bean));
        auto_down_time_text_B.setAlpha(0.5f);

        auto_the_rise_time_B.setEnabled(false);
        auto_the_rise_text_B.setText("--");
        auto_the_rise_text_B.setAlpha(0.5f);
        auto_high_dimensional_time_B.setEnabled(false);
        auto_high_dimensional_time_text_B.setText("--");
        auto_high_dimensional_time_text_B.setAlpha(0.5f);

        auto_the_down_time_B.setEnabled(false);
        auto_the_down_time_text_B.setText("--");
        auto_the_down_time_text_B.setAlpha(0.5f);
        auto_Minimum_duration_B.setEnabled(false);
        auto_Minimum_duration_text_B.setText("--");
        auto_Minimum_duration_text_B.setAlpha(0.5f);
    }


    /**
     * 刷新预设保存的点集
     *
     * @param timeDotBeans 传过来的点集
     */
    public void setPresetData(List<TimeDotBean> timeDotBeans) {
        // Loading a preset counts as the saved state, so the change flag is cleared.
        isAutoFragmentChange = false;

        if (times == null) {
            times = new ArrayList<>();
        }

        // The list object is kept and refilled, so anything still holding times sees the preset's
        // points.
        times.clear();
        times.addAll(timeDotBeans);
        for (int k = 0; k < times.size(); k++) {
            // Every point is deselected, so the redraw triggered by toRefreshView shows the
            // no-selection layout. The points are the same objects as in the argument list.
            times.get(k).setSelect(false);
        }
        toRefreshView(timeDotBeans);
    }

    /**
     * 刷新点
     *
     * @param list 要显示的点集
     */
    public void toRefreshView(List<TimeDotBean> list) {
        // circleIndex goes back to 0 so that the redraw reads the first point. The caller must
        // pass a non-empty list, or message 102 skips filling the panels.
        isFirst = true;
        circleIndex = 0;
        gyre_turbin_auto_watch.refreshView(list);
        if (mHandler != null) {
            mHandler.sendEmptyMessage(102);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            /********************************************
             * A泵pattern控制器改变
             * 当pattern回调获取相关的dele数值
             * 相关pattern数据处理
             *******************************************/
            case R.id.gyre_Alayout:
                // The pattern is recorded before the dialog opens, so setAutoPattern's reset rule
                // can see whether pump A was really changed.
                recordPatternA = currentPatternA;
                // The dialog is opened for pump A with 0, and 0 is the value the reset rule in
                // setAutoPattern checks for in AOrB.
                setGyreAutoTurbinPatternDialog.setData(0, times.get(circleIndex), times.get(circleIndex).getPumpPatternA(), times.get(circleIndex).getPumpPatternB(), false);
                setGyreAutoTurbinPatternDialog.show();
                break;
            /********************************************
             * B泵pattern控制器改变
             * 当pattern回调获取相关的dele数值
             * 相关pattern数据处理
             *******************************************/
            case R.id.gyre_Blayout:
                recordPatternA = currentPatternA;
                // Opening with 1 for pump B means AOrB will not be 0, so changing pump B never
                // triggers the reset rule.
                setGyreAutoTurbinPatternDialog.setData(1, times.get(circleIndex), times.get(circleIndex).getPumpPatternA(), times.get(circleIndex).getPumpPatternB(), false);
                setGyreAutoTurbinPatternDialog.show();
                break;

            /*点集x轴左移*/
            case R.id.gyre_turbin_auto_btn_left:

                // The arrow buttons only pass the current index to the disk, which moves the
                // point. The left button calls toRight and the right button calls toLeft.
                gyre_turbin_auto_watch.toRight(circleIndex);
                break;

            /*点集x轴右移*/
            case R.id.gyre_turbin_auto_btn_right:
                gyre_turbin_auto_watch.toLeft(circleIndex);
                break;

            /*新添点*/
            case R.id.gyre_turbin_auto_img_edit_or_add:
                // The change flag is set before the cap check, so a tap on a full list still marks
                // the schedule as changed.
                isAutoFragmentChange = true;
                if (times.size() >= 24) {
                    return;
                }

                    if (times.size() < 24) {
                        // The new point is a copy of the current point, so it inherits both pumps'
                        // settings. It takes the time last reported by the disk and is flagged as
                        // selected.
                        TimeDotBean timeDotBean = (TimeDotBean) times.get(circleIndex).clone();
                        timeDotBean.setTimeDotHour(mHour);
                        timeDotBean.setTimeDotMinutes(mMinute);
                        timeDotBean.setSelect(true);
                        gyre_turbin_auto_watch.addPoint(timeDotBean);
                        // After the disk adds the point, circleIndex moves to the first selected
                        // point found in times; if none is found it keeps its old value.
                        for (int i = 0; i < times.size(); i++) {
                            if (times.get(i).isSelect()) {
                                circleIndex = i;
                                break;
                            }
                        }
                        mHandler.sendEmptyMessage(102);
                    }
                break;

            case R.id.gyre_turbin_auto_img_execute:
                // currentTime starts at 0, so the first tap is always accepted. With duration at
                // 1000, a second tap 600 ms later is ignored and one 1200 ms later is accepted.
                if (System.currentTimeMillis() - currentTime > duration) {        //避免频繁连续发送命令
                    currentTime = System.currentTimeMillis();
                    sendAutoData();
                    ((GyreConsoleActivity) getActivity()).showExecuteDialog();
                }
                break;
            case R.id.gyre_turbin_auto_img_eye:
                // The selected point is sent, the button is disabled so a second tap cannot start
                // another blink, and the first blink step runs after 500 ms.
                sendVisualData();
                auto_img_eye.setEnabled(false);
                mHandler.postDelayed(visualTimer, 500);
                break;
            case R.id.gyre_turbin_auto_img_more_choice:
                mAutoExampleCardPopup.showOnAnchor(v, 2, 4, true);
                break;

            case R.id.gyre_turbin_auto_tv_time:
                /*设置时间*/
                String time = auto_tv_time.getText().toString();
                // The text must hold at least two colon-separated integer fields, which getTime
                // and onTimeChange provide. Any other text makes parseInt throw.
                mSetTimeDialog.setTimeDotBean(Integer.parseInt(time.split(":")[0]), Integer.parseInt(time.split(":")[1]));
                mSetTimeDialog.show();
                break;

        }
    }

    /*可视化定时器实体类*/
    private Runnable visualTimer;

    @Override
    public void onDestroyView() {
        // Clearing all callbacks and messages stops a running blink and any pending 102 or 104
        // message. Nulling the handler makes the null-checked callbacks skip posting afterwards.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        // Any popup or dialog still showing is dismissed here, so no window stays attached while
        // the fragment's view is torn down.
        if (mAutoExampleCardPopup != null && mAutoExampleCardPopup.isShowing()) {
            mAutoExampleCardPopup.dismiss();
        }

        if (mSetTimeDialog != null && mSetTimeDialog.isShowing()) {
            mSetTimeDialog.dismiss();
        }

        if (setGyreAutoTurbinPatternDialog != null
                && setGyreAutoTurbinPatternDialog.isShowing()) {
            setGyreAutoTurbinPatternDialog.dismiss();
        }
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On first resume times gets one unselected placeholder point at the current mHour and
        // mMinute, so index-based reads have a point to read before the disk reports its list.
        if (times == null) {
            times = new ArrayList<>();
            TimeDotBean timeDotBean = new TimeDotBean();
            timeDotBean.setTimeDotHour(mHour);
            timeDotBean.setTimeDotMinutes(mMinute);
            timeDotBean.setSelect(false);
            times.add(timeDotBean);
        }

        Message msg = new Message();
        // Without a group the first device's unit type is used; with a group the entry at
        // MyApplication.LOCARION is used. Either way the part after the first "-" is sent with
        // message 79.
        if (MyApplication.groupNum == 0) {
            LogUtil.e(TAG, "turbinAUTO------>>发送未分组情况下读取自动模式数据命令");
            msg.obj = elbList.get(0).getUnitType().split("-")[1];
        } else {
            LogUtil.e(TAG, "turbinAUTO------>>发送分组情况下读取自动模式数据命令");
            msg.obj = elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1];
        }
        msg.what = 79;
        // Receiving is switched on before the request is posted, the same order used by
        // sendAutoData and sendVisualData.
        myThreadHandler.statrReceiveMessage();
        myThreadHandler.revHandler.sendMessage(msg);
    }

}
