/*
 * Edits and previews a 24-hour lighting schedule for four light channels on a line chart. Each
 * schedule dot is a minute of the day plus four percentages. Dots are kept in five parallel lists
 * (mListOfTimeDotBean, listX, circleListSet, viewListX, circleViewSet) that must always share
 * length and order. Each chart series holds an edge entry at minute 0, then the dots, then an edge
 * entry at minute 1440, then fillers. Dragging a dot's time marker or value handle updates those
 * lists, re-sorts them, re-interpolates the midnight edges and sends a manual preview through the
 * shared thread handler. Highlighting a minute selects the dot there; buttons add, edit, delete,
 * play a timed demo, share or send the schedule.
 */
package com.peltatra.topview.lemon.maxspect.icv6.fragmet.floodlightAutoFragment;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.fragmet.BaseFragment;
import com.peltatra.topview.lemon.maxspect.icv6.global.Communal;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ELampBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ManualDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.MoodDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.TimeDotBean;
import com.peltatra.topview.lemon.maxspect.icv6.okHttpUtil.OkHttpEntity;
import com.peltatra.topview.lemon.maxspect.icv6.okHttpUtil.OkHttpTool;
import com.peltatra.topview.lemon.maxspect.icv6.ui.floodlight.FloodlightConsoleActivity;
import com.peltatra.topview.lemon.maxspect.icv6.util.CommonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.HandlerUtils;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyThreadHandler;
import com.peltatra.topview.lemon.maxspect.icv6.util.ProduceDataUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.TransformTimesUtil;
import com.peltatra.topview.lemon.maxspect.icv6.view.CircleView;
import com.peltatra.topview.lemon.maxspect.icv6.view.UIAlertView;
import com.peltatra.topview.lemon.maxspect.icv6.view.dialog.SetFloodlightAutoKingLightDialog;
import com.peltatra.topview.lemon.maxspect.icv6.view.dialog.SetTimeDialog;
import com.peltatra.topview.lemon.maxspect.icv6.view.titlePopup.ContextMenuItem;
import com.peltatra.topview.lemon.maxspect.icv6.view.titlePopup.ExampleCardPopup;
import com.peltatra.topview.lemon.maxspect.icv6.zxing.activity.GenerateQrCodesActivity;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Highlight;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own click, chart-selection, chart-gesture and handler-message listener, so every
 * callback the screen needs arrives in this one object and works on the same fields.
 */
public class FloodlightAutoFragment extends BaseFragment implements View.OnClickListener, OnChartValueSelectedListener, OnChartGestureListener, HandlerUtils.OnReceiveMessageListener {

    private static final String TAG = "FloodlightAutoFragment";
    /**
     * Set true when the play button sends message 213 with arg2 0, and false when it sends arg2 1
     * during the quick demo.
     */
    private boolean playState;
    private LineChart mLineChart;
    private ImageView leftBtn, rightBtn, iv_edit_or_add, iv_choice, iv_play, iv_execute;
    private TextView timeTv, percent1, percent2, percent3, percent4, tvTime,auto_tv_explain;
    private FrameLayout framell;
    private RelativeLayout time_layout;
    /**
     * 1441 labels, one per minute from 0 to 1440 inclusive, so a chart x-index is simply minutes
     * since midnight; 07:30 is index 450.
     */
    private ArrayList<String> xValues;
    /**
     * Four series, one per channel, each holding 26 entries. Slot 0 is the value at minute 0,
     * slots 1..n are the n dots in time order, slot n+1 is the value at minute 1440, and the
     * remaining slots are fillers at x 1440. Because slots are only overwritten and never added,
     * the 26 slots cap the schedule at 24 dots.
     */
    private ArrayList<ArrayList<Entry>> entrySetList;
    private LineData lineData;
    private LineDataSet dataSet1, dataSet2, dataSet3, dataSet4;
    private ArrayList<Entry> yValue1, yValue2, yValue3, yValue4;
    private ArrayList<LineDataSet> dataSets;
    private ExampleCardPopup mAutoExampleCardPopup;
    private UIAlertView deleteDialog;
    /**
     * Index, into all five parallel dot lists, of the dot whose four handles are shown;
     * onValueSelected sets it when the highlight lands on a dot.
     */
    private int selectPos = 0;
    /**
     * Cursor for the left and right buttons, independent of selectPos; it wraps at both ends and
     * is reset to 0 on delete and on setPresetData.
     */
    private int choicePos = 0;
    private MoodDataBean moodDataBean;
    private ManualDataBean manualDataBean;
    private Highlight currentHighlight;
    private ArrayList<View> viewListX, viewListY;
    /**
     * Minute of day (0..1440) of each dot, parallel to viewListX and circleListSet; written by
     * setLineCharData and by the marker drag handler.
     */
    private ArrayList<Integer> listX;
    private ArrayList<Float> circleListY;
    private List<ELampBean> elbList;
    private ArrayList<TimeDotBean> mListOfTimeDotBean;
    /**
     * Index of the dot whose marker was last dragged; changeFiveCircle hands it to sort() so only
     * that dot is repositioned.
     */
    private int clickxIndex;
    private float lastX, lastY;
    public Integer sort1X;
    public Integer sort2X;
    public Integer sort3X;
    private Float prevY, nextY;
    /**
     * Per dot, its four value handles in channel order; circleListSet holds the matching four
     * float percentages, which are the working values until sendAutoDataToFL copies them into the
     * beans.
     */
    private ArrayList<ArrayList<View>> circleViewSet;
    private ArrayList<ArrayList<Float>> circleListSet;
    /**
     * Pixels per percent on the plot: plot height in pixels divided by 100, set in getWidthHeight
     * and used in both directions between handle y and value.
     */
    private float percentScale;
    private float rightSpace, topSpace, bottomSpace, leftSpace;
    private MyThreadHandler myThreadHandler;
    private int listxIndex;
    /**
     * True once the schedule has been edited. While true, the play button shows a hint dialog
     * instead of sending its command, and releasing a drag sends a manual preview.
     */
    private boolean isChange;
    /**
     * True while a dot sits at the highlighted minute. In that state the edit button and the
     * percent labels open the value dialog for that dot instead of adding a new dot.
     */
    private boolean isCanEdit;
    /**
     * View id counters. Markers take ids 100, 101, ... and handles take 201, 202, ...; the touch
     * listeners find which dot a touched view belongs to by comparing these ids.
     */
    private int count = 100;
    private int countFive = 200;
    private int percentValue;
    /**
     * One-shot flag read by setLineCharData. True means the rebuild moves the highlight to the
     * rounded clock time; false leaves the highlight for the caller to set. setLineCharData resets
     * it to true at the end.
     */
    private boolean isChangTime = true;
    private int width, height;
    private View viewPlay;
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Current width in pixels of the demo overlay, grown by the timer task and reset to 0 when the
     * demo stops.
     */
    private float playWidth;
    private ViewGroup.LayoutParams playLayoutParams;
    /**
     * Minimum milliseconds between two accepted execute clicks; time holds the moment of the last
     * accepted one.
     */
    private int duration = 1000;
    private PowerManager powerManager = null;
    private PowerManager.WakeLock wakeLock = null;
    private int hour, minute;
    /**
     * Minute of the simulated day shown by the demo; each timer tick advances it by 8.
     */
    private int playSecond;
    private long time;
    private LinearLayout click_time_layout,floodlight_auto_color_choice_layout;
    private String[] colorMode;
    private String currentTime;
    private ArrayList<TextView> textViews;
    private SetTimeDialog mSetTimeDialog;
    private SetFloodlightAutoKingLightDialog mSetAutoKingLightDialog;
    private ViewGroup.LayoutParams viewLayoutParams;
    private HandlerUtils.HandlerHolder mHandler;


    public boolean isPlayState() {
        return playState;
    }

    /**
     * 设置时光机播放状态
     */
    public void setPlayState(boolean playState) {
        this.playState = playState;
    }


    /**
     * 判断数据是否发生改变
     */
    public boolean isChange() {
        return isChange;
    }

    /**
     * Clearing this lets the play button send its command again; while it is true the button only
     * shows a hint dialog.
     */
    public void setChange(boolean change) {
        isChange = change;
    }

    /**
     * 获取模式数据
     */
    public MoodDataBean getMoodDataBean() {
        return moodDataBean;
    }

    public void setMoodDataBean(MoodDataBean moodDataBean) {
        this.moodDataBean = moodDataBean;
    }

    /**
     * 给本页面传递点的信息
     */
    public void setmListOfTimeDotBean(ArrayList<TimeDotBean> mListOfTimeDotBean) {
        // Replaces only the list reference; the chart series, views and other parallel lists are
        // left as they are.
        this.mListOfTimeDotBean = mListOfTimeDotBean;

    }

    /**
     * 获取点的信息集合
     */
    public List<TimeDotBean> getmListOfTimeDotBean() {
        return mListOfTimeDotBean;
    }

    /**
     * 初始化传递数据
     */
    public void setInitAutoData(MoodDataBean moodDataBean,List<ELampBean> data){
        // Creates the list containers the rest of the class appends to and takes the shared thread
        // handler. This must run before setPresetData or any touch or click handler, since those
        // read these lists without null checks.
        this.elbList=data;
        this.moodDataBean=moodDataBean;
        myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();
        mListOfTimeDotBean = new ArrayList<>();
        listX = new ArrayList<>();
        viewListX = new ArrayList<>();
        circleViewSet = new ArrayList<>();
        circleListSet = new ArrayList<>();

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_floodlight_auto, group, false);
    }

    @Override
    protected void initView() {
        // Created first so the handler holder exists before the share request and the demo timer
        // post messages to it.
        initHandler();
        mAutoExampleCardPopup = new ExampleCardPopup(getActivity());
        // Item order matters: onItemSelect switches on positions 0..4 in exactly this order, and
        // setViewEnabled toggles position 2 by index.
        List<ContextMenuItem> ite = new ArrayList<>();
        ite.add(new ContextMenuItem(R.mipmap.auto_delete, CommonUtil.getString(R.string.delete_timestamp)));
        ite.add(new ContextMenuItem(R.mipmap.auto_normal, CommonUtil.getString(R.string.Auto_mode_save_and_load)));
        ite.add(new ContextMenuItem(R.mipmap.manual_normal, CommonUtil.getString(R.string.manual_mode_save_and_load)));
        ite.add(new ContextMenuItem(R.mipmap.scan_qr_code, CommonUtil.getString(R.string.Import)));
        ite.add(new ContextMenuItem(R.mipmap.share_qr_code, CommonUtil.getString(R.string.Share)));
        mAutoExampleCardPopup.setItemList(ite);
        String context = CommonUtil.getString(R.string.grant_to_delete);
        deleteDialog = new UIAlertView(getActivity(), "", context, R.layout.hint_alert_view, CommonUtil.getString(R.string.Cancel), "", CommonUtil.getString(R.string.Confirm), true);
        powerManager = (PowerManager) getActivity().getSystemService(getActivity().POWER_SERVICE);
        // Full wake lock for the demo; because it is not reference-counted, the single release in
        // cancelRequestMode or onDestroyView undoes any number of acquire calls.
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");
        wakeLock.setReferenceCounted(false);
        mLineChart = (LineChart) getView().findViewById(R.id.floodlight_auto_lineChart);
        framell = (FrameLayout) getView().findViewById(R.id.frame_floodlight_auto);
        timeTv = (TextView) getView().findViewById(R.id.floodlight_auto_timeTv);
        tvTime = (TextView) getView().findViewById(R.id.floodlight_auto_tv_time);
        iv_edit_or_add = (ImageView) getView().findViewById(R.id.floodlight_auto_iv_edit_or_add);
        leftBtn = (ImageView) getView().findViewById(R.id.floodlight_auto_leftBtn);
        rightBtn = (ImageView) getView().findViewById(R.id.floodlight_auto_rightBtn);
        iv_execute = (ImageView) getView().findViewById(R.id.floodlight_auto_iv_execute);
        iv_choice = (ImageView) getView().findViewById(R.id.floodlight_auto_iv_choice);
        click_time_layout = (LinearLayout) getView().findViewById(R.id.floodlight_auto_click_time_layout);
        iv_play = (ImageView) getView().findViewById(R.id.floodlight_auto_iv_play);
        floodlight_auto_color_choice_layout = (LinearLayout) getView().findViewById(R.id.floodlight_auto_color_choice_layout);
        time_layout = (RelativeLayout) getView().findViewById(R.id.time_layout);
        auto_tv_explain=(TextView)getView().findViewById(R.id.auto_tv_explain);
        percent1 = (TextView) getView().findViewById(R.id.floodlight_auto_percent1);
        percent2 = (TextView) getView().findViewById(R.id.floodlight_auto_percent2);
        percent3 = (TextView) getView().findViewById(R.id.floodlight_auto_percent3);
        percent4 = (TextView) getView().findViewById(R.id.floodlight_auto_percent4);
        // Percent labels in channel order; updatePercentTexts indexes them 0..3 to match the four
        // series in entrySetList and the four handles of each dot.
        textViews = new ArrayList<>();
        textViews.add(percent1);
        textViews.add(percent2);
        textViews.add(percent3);
        textViews.add(percent4);
        manualDataBean=new ManualDataBean();
        mSetTimeDialog = new SetTimeDialog(getActivity(), false);
        mSetTimeDialog.setmListener(new SetTimeDialog.OnTimeChangeListener() {
            @Override
            public void onTimeChange(int hour, int minute) {
                // Moves the selected dot to the new time and re-sorts by minute. isChangTime false
                // keeps setLineCharData from jumping to the clock. The highlight at the new minute
                // then reselects the dot through onValueSelected, because the sort may have
                // changed its index.
                isChange = true;
                isChangTime = false;
                TimeDotBean timeDotBean = mListOfTimeDotBean.get(selectPos);
                timeDotBean.setTimeDotHour(hour);
                timeDotBean.setTimeDotMinutes(minute);
                collections_sort(mListOfTimeDotBean);
                setLineCharData(mListOfTimeDotBean);
                Highlight h = new Highlight(hour*60+minute, 0);
                mLineChart.highlightTouch(h);
            }
        });
    }

    @Override
    protected void setUpView() {
        leftBtn.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
        iv_edit_or_add.setOnClickListener(this);
        iv_play.setOnClickListener(this);
        iv_choice.setOnClickListener(this);
        iv_execute.setOnClickListener(this);
        click_time_layout.setOnClickListener(this);
        for (int i = 0; i < textViews.size(); i++) {
            textViews.get(i).setOnClickListener(this);
        }
        mSetAutoKingLightDialog = new SetFloodlightAutoKingLightDialog(getActivity());
        mSetAutoKingLightDialog.setmListener(new SetFloodlightAutoKingLightDialog.OnChangeDataListener() {
            @Override
            public void onChangeData(TimeDotBean mTimeDotBean) {
                // Copies the four values from the dialog into the selected dot and into
                // manualDataBean, shows them in the labels, then moves that dot's chart entries
                // and handles in place through changeSingleCircle.
                isChange = true;
                TimeDotBean timeDotBean = mListOfTimeDotBean.get(selectPos);
                timeDotBean.setLine1Data(mTimeDotBean.getLine1Data());
                timeDotBean.setLine2Data(mTimeDotBean.getLine2Data());
                timeDotBean.setLine3Data(mTimeDotBean.getLine3Data());
                timeDotBean.setLine4Data(mTimeDotBean.getLine4Data());
                manualDataBean.setLight1(mTimeDotBean.getLine1Data());
                manualDataBean.setLight2(mTimeDotBean.getLine2Data());
                manualDataBean.setLight3(mTimeDotBean.getLine3Data());
                manualDataBean.setLight4(mTimeDotBean.getLine4Data());
                moodDataBean.setManualDataBean(manualDataBean);
                percent1.setText(mTimeDotBean.getLine1Data() + "%");
                percent2.setText(mTimeDotBean.getLine2Data() + "%");
                percent3.setText(mTimeDotBean.getLine3Data() + "%");
                percent4.setText(mTimeDotBean.getLine4Data() + "%");
                changeSingleCircle(selectPos, mTimeDotBean);
            }
        });
        mAutoExampleCardPopup.setOnItemSelectListener(new ExampleCardPopup.OnItemSelectListener() {
            @Override
            public void onItemSelect(int position) {
                switch (position) {
                    case 0
                    ://删除
                        if(mListOfTimeDotBean.size() == 0) {
                            return;
                        }
                        // When a dot is selected, the dialog offers to delete that dot and shows
                        // its time. Otherwise it offers to clear every dot. doRight handles both
                        // cases, deciding by which dot has visible handles.
                        if (isCanEdit == true) {
                            String s1 = TransformTimesUtil.transformTime(mListOfTimeDotBean.get(selectPos).getTimeDotHour(), mListOfTimeDotBean.get(selectPos).getTimeDotMinutes());
                            deleteDialog.setMessage(getString(R.string.grant_to_delete) + "\n" + s1);
                            deleteDialog.show();
                        } else {
                            deleteDialog.setMessage(getString(R.string.clear_all_dot));
                            deleteDialog.show();
                        }
                        break;
                    case 1
                    ://加载自动模式
                        ((FloodlightConsoleActivity) getActivity()).OpenAutoPreinstall(true);
                        break;
                    case 2
                    :
                        /**
                         * 加载手动模式
                         */
                        ((FloodlightConsoleActivity) getActivity()).OpenManualPreinstall(true, 0);
                        break;
                    case 3
                    ://扫描二维码导入
                        ((FloodlightConsoleActivity) getActivity()).showSelectScanningModeDialog();
                        break;
                    case 4
                    ://分享
                        ((FloodlightConsoleActivity) getActivity()).showGifLoadingView();
                        //保存二维码
                        String str = ProduceDataUtil.getFloodlightAutoData(mListOfTimeDotBean);
                        LogUtil.e(TAG, "解析出来的数据是==" + str);
                        OkHttpEntity entity = new OkHttpEntity(MyApplication.F2, 2, str, "YOUR_ENQUIRE_KEY");
                        OkHttpTool.getInstantiation().sendOkHttp(getActivity(), Communal.SAVE_DATA, 1, entity, 1, mHandler);
                        break;
                }
            }
        });
        deleteDialog.setClicklistener(new UIAlertView.ClickListenerInterface() {
            @Override
            public void doLeft() {
                deleteDialog.dismiss();
            }

            @Override
            public void doRight() {
                // Resets the cursor and marks the schedule changed. b stays true only if no dot
                // had its handles showing; that path clears everything.
                choicePos = 0;
                boolean b = true;
                isChange = true;
                iv_edit_or_add.setImageResource(R.mipmap.add_auto);
                if (viewListX.size() > 0) {
                    // Removing the only dot leaves an empty schedule, so the whole chart is reset.
                    if (viewListX.size() == 1) {
                        b = false;
                        setViewEnabled(false, 0.2f);
                        clearAll();
                        isCanEdit = false;
                    } else {
                        for (int i = 0; i < circleViewSet.size(); i++) {
                            // The dot whose first handle is visible is the selected one, at
                            // selectPos.
                            if (circleViewSet.get(i).get(0).getVisibility() == View.VISIBLE) {
                                for (int j = 0; j < 4; j++) {
                                    framell.removeView(circleViewSet.get(i).get(j));
                                }

                                mListOfTimeDotBean.remove(selectPos);
                                // A copy is needed because setPresetData clears mListOfTimeDotBean
                                // before reading the list passed to it.
                                ArrayList<TimeDotBean> list = new ArrayList<>();
                                for (int j = 0; j < mListOfTimeDotBean.size(); j++) {
                                    list.add(mListOfTimeDotBean.get(j));
                                }
                                isChangTime = false;
                                // Parses the shown time so that initLineChart, run inside
                                // setPresetData, highlights the same minute. isChangTime false
                                // stops the rebuild from jumping to the clock.
                                String[] str = timeTv.getText().toString().split(":");
                                hour = Integer.parseInt(str[0]);
                                minute = Integer.parseInt(str[1]);
                                setPresetData(list);
                                // With one dot left, both edge entries take that dot's values,
                                // giving a flat line. The labels show those values, rounded.
                                if (viewListX.size() == 1) {
                                    setEdgeEntriesFromCircles();
                                    percent1.setText(Math.round(circleListSet.get(0).get(0)) + "%");
                                    percent2.setText(Math.round(circleListSet.get(0).get(1)) + "%");
                                    percent3.setText(Math.round(circleListSet.get(0).get(2)) + "%");
                                    percent4.setText(Math.round(circleListSet.get(0).get(3)) + "%");
                                }
                                updatePercentTexts();
                                isCanEdit = false;
                                b = false;
                                break;
                            }
                        }
                    }
                    // No selected dot was found, which is the clear-all confirmation, so every dot
                    // is removed and the add icon is shown.
                    if (b) {
                        clearAll();
                        setViewEnabled(false, 0.2f);
                        iv_edit_or_add.setImageResource(R.mipmap.add_auto_circle);
                        isCanEdit = false;
                    } else {
                        setViewEnabled(false, 0.2f);
                    }
                    deleteDialog.dismiss();
                }
            }

            @Override
            public void doMiddle() {

            }
        });
        // timeTextView moves timeTv before it changes tvTime's text. So when this watcher fires,
        // timeTv's position already reflects the new minute that updatePercentTexts reads.
        tvTime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updatePercentTexts();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Resets the chart to an empty schedule. It zeroes the first 24 slots of each series at x
     * 1440, and pairs each removal with an append so every series keeps 26 slots. It then detaches
     * every marker and handle, empties all parallel lists and swaps the chart data for a single
     * transparent set. setLineCharData checks for that single-set state to restore the four real
     * series when a dot is added again.
     */
    private void clearAll() {
        for (int i = 0; i < 24; i++) {
            entrySetList.get(0).set(i, new Entry(0, 1440));
            entrySetList.get(1).set(i, new Entry(0, 1440));
            entrySetList.get(2).set(i, new Entry(0, 1440));
            entrySetList.get(3).set(i, new Entry(0, 1440));
        }

        for (int i = 0; i < viewListX.size(); i++) {
            entrySetList.get(0).remove(i + 1);
            entrySetList.get(0).add(new Entry(entrySetList.get(0).get(0).getVal(), 1440));
            entrySetList.get(1).remove(i + 1);
            entrySetList.get(1).add(new Entry(entrySetList.get(1).get(0).getVal(), 1440));
            entrySetList.get(2).remove(i + 1);
            entrySetList.get(2).add(new Entry(entrySetList.get(2).get(0).getVal(), 1440));
            entrySetList.get(3).remove(i + 1);
            entrySetList.get(3).add(new Entry(entrySetList.get(3).get(0).getVal(), 1440));
        }

        for (int i = 0; i < viewListX.size(); i++) {
            framell.removeView(viewListX.get(i));
        }
        for (int i = 0; i < circleViewSet.size(); i++) {
            for (int j = 0; j < 4; j++) {
                framell.removeView(circleViewSet.get(i).get(j));
            }
        }
        viewListX.clear();
        circleViewSet.clear();
        circleListSet.clear();
        mListOfTimeDotBean.clear();
        listX.clear();
        // Emptied so that dataSets.size() == 1 after the transparent set is added, which is the
        // marker setLineCharData tests.
        dataSets.clear();

        ArrayList<Entry> yValue1 = new ArrayList<>();
        yValue1.add(new Entry(0, 0));
        LineDataSet dataSet1 = new LineDataSet(yValue4, " ");
        dataSet1.setDrawCircles(false);
        dataSet1.setDrawCircleHole(false);
        dataSet1.setColor(Color.TRANSPARENT);
        dataSet1.setDrawValues(false);
        dataSets.add(dataSet1);
        lineData = new LineData(xValues, dataSets);
        mLineChart.setData(lineData);
        mLineChart.invalidate();
        percent1.setText("0%");
        percent2.setText("0%");
        percent3.setText("0%");
        percent4.setText("0%");
    }


    /**
     * Applies one dot's four values in place, without rebuilding views. Slot pos+1 of each series
     * gets the value at the dot's minute, each handle is moved to match, and circleListSet is
     * synced. Both edge entries are then recomputed, since the first or last dot may be the one
     * that changed.
     */
    private void changeSingleCircle(int pos, TimeDotBean timeDotBean) {
        for (int i = 0; i < 4; i++) {
            switch (i) {
                case 0:
                    entrySetList.get(i).set(pos + 1, new Entry(timeDotBean.getLine1Data(), listX.get(pos)));
                    break;
                case 1:
                    entrySetList.get(i).set(pos + 1, new Entry(timeDotBean.getLine2Data(), listX.get(pos)));
                    break;
                case 2:
                    entrySetList.get(i).set(pos + 1, new Entry(timeDotBean.getLine3Data(), listX.get(pos)));
                    break;
                case 3:
                    entrySetList.get(i).set(pos + 1, new Entry(timeDotBean.getLine4Data(), listX.get(pos)));
                    break;
            }
        }
        for (int i = 0; i < 4; i++) {
            // Handle top = height - bottomSpace - 20dp - value * percentScale. With height 600 px,
            // bottomSpace 20 px, 20dp = 40 px and percentScale 5.28, a value of 50 puts the top at
            // 600 - 20 - 40 - 264 = 276.
            circleViewSet.get(pos).get(i).setY(height - bottomSpace - dpToPx(20, getResources()) - entrySetList.get(i).get(pos + 1).getVal() * percentScale);
            circleListSet.get(pos).set(i, entrySetList.get(i).get(pos + 1).getVal());
        }
        mLineChart.invalidate();
        for (int i = 0; i < 4; i++) {
            updateEdgeEntries(i);
        }
    }

    /**
     * 初始化LineChart
     */
    private void initLineChart() {
        // Channel colours by index. Only entries 0..3 are used, for the four series and the
        // matching handles.
        colorMode = new String[]{"#FFFFC7", "#FDC900", "#62C3A3", "#60bff3", "#BBB1D5"};
        mLineChart.getLegend().setEnabled(false);
        mLineChart.setDoubleTapToZoomEnabled(false);
        mLineChart.setOnChartValueSelectedListener(this);
        mLineChart.setOnChartGestureListener(this);
        mLineChart.setScaleYEnabled(false);
        mLineChart.setDragEnabled(false);
        mLineChart.setHighlightLineWidth(5f);
        mLineChart.setHighlightEnabled(true);
        mLineChart.setDrawBorders(true);
        mLineChart.setDescription("");
        mLineChart.setGridBackgroundColor(0x70FFFFFF);
        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setTextSize(15f);
        xAxis.setTextColor(Color.TRANSPARENT);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.TOP);
        xAxis.setAxisLineColor(Color.parseColor("#f2f2f2"));
        YAxis leftAxis = mLineChart.getAxisLeft();//获取左轴
        leftAxis.setTextSize(12f);
        leftAxis.setTextColor(Color.TRANSPARENT);
        // The Y axis is fixed at 0..100, so a value is a percentage of the plot height, matching
        // how percentScale maps values to pixels.
        leftAxis.setAxisMaxValue(100f);
        leftAxis.setAxisMinValue(0f);
        leftAxis.setStartAtZero(false);
        leftAxis.setLabelCount(6);
        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisLineColor(Color.parseColor("#f2f2f2"));
        YAxis rightAxis = mLineChart.getAxisRight();//获取右轴
        rightAxis.setDrawLabels(false);//设置轴标签是否显示
        rightAxis.setDrawGridLines(false);
        rightAxis.setAxisLineColor(Color.parseColor("#f2f2f2"));
        xValues = new ArrayList<>();
        int z = 0;
        // Builds one label per minute, 1441 in all; the axis text is transparent, so the label
        // format never shows.
        while (z <= 1440) {
            if (z == 0 || z == 1 || z == 2) {
                xValues.add("0" + z + ":00");
            } else {
                xValues.add(z + ":00");
            }
            z++;
        }
        // Fresh series are built on every call. This is why setPresetData follows it with
        // setLineCharData, which refills the slots and recreates the views.
        initModeData();
        lineData = new LineData(xValues, dataSets);
        mLineChart.setData(lineData);
        // hour and minute are 0 on the first call; otherwise they hold whatever a caller parsed or
        // setCurrentTime last set.
        Highlight h = new Highlight(hour*60+minute, 0);
        mLineChart.highlightTouch(h);
    }

    /**
     * 初始化四条曲线的数据集
     */
    private void initModeData() {
        // Each series starts with value 0 at x 0 followed by 25 entries at x 1440, which is 26
        // slots. The four lists are also kept in entrySetList, so writes through entrySetList
        // change the data the chart draws.
        entrySetList = new ArrayList<>();
        dataSets = new ArrayList<>();
        yValue1 = new ArrayList<>();
        yValue1.add(new Entry(0, 0));
        for (int i = 0; i < 25; i++) {
            yValue1.add(new Entry(0, 1440));
        }
        dataSet1 = new LineDataSet(yValue1, " ");
        dataSet1.setDrawCircles(false);
        dataSet1.setLineWidth(2.3f);
        dataSet1.setColor(Color.parseColor(colorMode[0]));
        dataSet1.setDrawCircleHole(false);
        dataSet1.setDrawValues(false);
        yValue2 = new ArrayList<>();
        yValue2.add(new Entry(0, 0));
        for (int i = 0; i < 25; i++) {
            yValue2.add(new Entry(0, 1440));
        }
        dataSet2 = new LineDataSet(yValue2, " ");
        dataSet2.setDrawCircles(false);
        dataSet2.setLineWidth(2.3f);
        dataSet2.setDrawCircleHole(false);
        dataSet2.setColor(Color.parseColor(colorMode[1]));
        dataSet2.setDrawValues(false);
        yValue3 = new ArrayList<>();
        yValue3.add(new Entry(0, 0));
        for (int i = 0; i < 25; i++) {
            yValue3.add(new Entry(0, 1440));
        }
        dataSet3 = new LineDataSet(yValue3, " ");
        dataSet3.setDrawCircles(false);
        dataSet3.setDrawCircleHole(false);
        dataSet3.setLineWidth(2.3f);
        dataSet3.setColor(Color.parseColor(colorMode[2]));
        dataSet3.setDrawValues(false);
        yValue4 = new ArrayList<>();
        yValue4.add(new Entry(0, 0));
        for (int i = 0; i < 25; i++) {
            yValue4.add(new Entry(0, 1440));
        }
        dataSet4 = new LineDataSet(yValue4, " ");
        dataSet4.setDrawCircles(false);
        dataSet4.setDrawCircleHole(false);
        dataSet4.setLineWidth(2.3f);
        dataSet4.setColor(Color.parseColor(colorMode[3]));
        dataSet4.setDrawValues(false);
        dataSets.add(dataSet1);
        dataSets.add(dataSet2);
        dataSets.add(dataSet3);
        dataSets.add(dataSet4);
        entrySetList.add(yValue1);
        entrySetList.add(yValue2);
        entrySetList.add(yValue3);
        entrySetList.add(yValue4);
    }


    public void setFragmentBtnEnable(boolean enabled) {
        leftBtn.setEnabled(enabled);
        rightBtn.setEnabled(enabled);
        iv_edit_or_add.setEnabled(enabled);
        click_time_layout.setEnabled(enabled);
        iv_execute.setEnabled(enabled);
        iv_choice.setEnabled(enabled);
        mLineChart.setTouchEnabled(enabled);
        for (int i = 0; i < viewListX.size(); i++) {
            viewListX.get(i).setEnabled(enabled);
        }
    }

    /**
     * 发送数据给下位机
     */
    public void sendAutoDataToFL() {
        // Sorts dots by minute of day and numbers them 1..n. It then copies the handle values into
        // each bean, truncated to int, so 49.8 becomes 49. This relies on circleListSet being in
        // the same time order as the sorted beans, which sort() maintains during drags.
        Collections.sort(mListOfTimeDotBean, new Comparator<TimeDotBean>() {
            @Override
            public int compare(TimeDotBean o1, TimeDotBean o2) {
                return (o1.getTimeDotHour() * 60 + o1.getTimeDotMinutes()) - (o2.getTimeDotHour() * 60 + o2.getTimeDotMinutes());
            }
        });
        for (int i = 0; i < mListOfTimeDotBean.size(); i++) {
            mListOfTimeDotBean.get(i).setWhichDot(i + 1);
        }
        for (int i = 0; i < circleListSet.size(); i++) {
            TimeDotBean listBean = mListOfTimeDotBean.get(i);
            float data1 = circleListSet.get(i).get(0);
            float data2 = circleListSet.get(i).get(1);
            float data3 = circleListSet.get(i).get(2);
            float data4 = circleListSet.get(i).get(3);
            listBean.setLine1Data((int) data1);
            listBean.setLine2Data((int) data2);
            listBean.setLine3Data((int) data3);
            listBean.setLine4Data((int) data4);
        }
        // Message 211 to the device thread carries the whole schedule. An empty schedule is sent
        // instead as a single blank bean that carries only the device id.
        Message message = Message.obtain();
        message.what = 211;
        message.arg1 = 0;
        LogUtil.e(TAG, "mListOfTimeDotBean.size()" + mListOfTimeDotBean.size());
        if (mListOfTimeDotBean.size() > 0) {
            for (int i = 0; i < mListOfTimeDotBean.size(); i++) {
                mListOfTimeDotBean.get(i).setWhichDot(i + 1);
            }
            // The device id is the second '-'-separated part of the first lamp's unit type; for
            // example, "A-B" gives "B".
            mListOfTimeDotBean.get(0).setDeviceId(elbList.get(0).getUnitType().split("-")[1]);
            message.obj = mListOfTimeDotBean;
            moodDataBean.setList(mListOfTimeDotBean);
        } else {
            TimeDotBean timeDotBean = new TimeDotBean();
            timeDotBean.setDeviceId(elbList.get(0).getUnitType().split("-")[1]);
            ArrayList<TimeDotBean> sendList = new ArrayList<>();
            sendList.add(timeDotBean);
            message.obj = sendList;
            moodDataBean.setList(sendList);
        }
        myThreadHandler.statrReceiveMessage();
        myThreadHandler.revHandler.sendMessage(message);
    }


    /**
     * 加载预设的点数据并刷新曲线
     */
    public void setPresetData(ArrayList<TimeDotBean> list) {
        // Copies the given dots into mListOfTimeDotBean, rebuilds the series from scratch, resets
        // both cursors and recreates every view. The argument must not be mListOfTimeDotBean
        // itself, because that list is cleared first.
        if (mListOfTimeDotBean != null) {
            mListOfTimeDotBean.clear();
        }
        for (int i = 0; i < list.size(); i++) {
            mListOfTimeDotBean.add(list.get(i));
        }
        initLineChart();
        selectPos = 0;
        choicePos = 0;
        setLineCharData(mListOfTimeDotBean);
    }

    /**
     * 更新当前选中点的四路数值
     */
    public void setSinglePresetData(TimeDotBean timeDotBean) {
        // Same in-place slot update as changeSingleCircle, applied to selectPos. It also writes
        // the values into the selected bean and refreshes the labels, so at least one dot must
        // exist.
        for (int i = 0; i < 4; i++) {
            switch (i) {
                case 0:
                    entrySetList.get(i).set(selectPos + 1, new Entry(timeDotBean.getLine1Data(), listX.get(selectPos)));
                    break;
                case 1:
                    entrySetList.get(i).set(selectPos + 1, new Entry(timeDotBean.getLine2Data(), listX.get(selectPos)));
                    break;
                case 2:
                    entrySetList.get(i).set(selectPos + 1, new Entry(timeDotBean.getLine3Data(), listX.get(selectPos)));
                    break;
                case 3:
                    entrySetList.get(i).set(selectPos + 1, new Entry(timeDotBean.getLine4Data(), listX.get(selectPos)));
                    break;
            }
        }
        TimeDotBean listBean = mListOfTimeDotBean.get(selectPos);
        listBean.setLine1Data(timeDotBean.getLine1Data());
        listBean.setLine2Data(timeDotBean.getLine2Data());
        listBean.setLine3Data(timeDotBean.getLine3Data());
        listBean.setLine4Data(timeDotBean.getLine4Data());
        for (int i = 0; i < 4; i++) {
            circleViewSet.get(selectPos).get(i).setY(height - bottomSpace - dpToPx(20, getResources()) - entrySetList.get(i).get(selectPos + 1).getVal() * percentScale);
            circleListSet.get(selectPos).set(i, entrySetList.get(i).get(selectPos + 1).getVal());
        }
        mLineChart.invalidate();
        for (int i = 0; i < 4; i++) {
            updateEdgeEntries(i);
        }
        updatePercentTexts();
    }


    /**
     * 获取排序后的点数据，没有点时返回一个默认点
     */
    public ArrayList<TimeDotBean> getSendmListOfTimeDotBean() {
        if (mListOfTimeDotBean.size() == 0) {
            // Default bean returned for an empty schedule; its device id is the second '-' part of
            // the mood's device id.
            TimeDotBean timeDotBean = new TimeDotBean(1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
            timeDotBean.setDeviceId(moodDataBean.getDeviceId().split("-")[1]);
            ArrayList<TimeDotBean> mList = new ArrayList<>();
            mList.add(timeDotBean);
            return mList;
        } else {
            // Sorting here also renumbers the beans, so callers receive them in time order,
            // numbered from 1.
            collections_sort(mListOfTimeDotBean);
            for (int i = 0; i < mListOfTimeDotBean.size(); i++) {
                mListOfTimeDotBean.get(i).setWhichDot(i + 1);

            }
            moodDataBean.setList(mListOfTimeDotBean);
            return mListOfTimeDotBean;
        }
    }

    /**
     * Orders dots by minutes since midnight, so 07:30 counts as 450, then renumbers whichDot 1..n.
     * Dots at equal times keep their relative order because Collections.sort is stable.
     */
    private void collections_sort(List<TimeDotBean> list) {
        Collections.sort(list, new Comparator<TimeDotBean>() {
            @Override
            public int compare(TimeDotBean o1, TimeDotBean o2) {
                return (o1.getTimeDotHour() * 60 + o1.getTimeDotMinutes()) - (o2.getTimeDotHour() * 60 + o2.getTimeDotMinutes());
            }
        });
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setWhichDot(i + 1);
        }
    }

    /**
     * 获取选定的 点的bean
     */
    public TimeDotBean getTimeDotBean() {
        if (mListOfTimeDotBean.size() == 0) {
            TimeDotBean timeDotBean = new TimeDotBean(1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
            timeDotBean.setDeviceId(moodDataBean.getDeviceId().split("-")[1]);
            return timeDotBean;
        } else {
            // Returns the live bean, so changes made to it by the caller show up in the schedule.
            return mListOfTimeDotBean.get(selectPos);
        }
    }


    /**
     * 当数据修改后
     * 恢复数据集  并 恢复圆点信息
     */
    public void setLineCharData(ArrayList<TimeDotBean> list) {
        // A single data set means clearAll ran, so the four real series are put back before any
        // dot is drawn.
        if (dataSets.size() == 1) {
            dataSets.clear();
            dataSets.add(dataSet1);
            dataSets.add(dataSet2);
            dataSets.add(dataSet3);
            dataSets.add(dataSet4);
            lineData = new LineData(xValues, dataSets);
            mLineChart.setData(lineData);
            mLineChart.invalidate();
        }
        // Detaches the old markers and handles. Each removed entry is matched by a filler appended
        // at x 1440, so every series keeps 26 slots; the next loop then overwrites slots 1..n.
        for (int i = 0; i < viewListX.size(); i++) {
            framell.removeView(viewListX.get(i));
            for (int j = 0; j < 4; j++) {
                entrySetList.get(j).remove(i + 1);
                entrySetList.get(j).add(new Entry(entrySetList.get(j).get(0).getVal(), 1440));
                framell.removeView(circleViewSet.get(i).get(j));
            }
        }
        viewListX.clear();
        circleViewSet.clear();
        circleListSet.clear();
        listX.clear();
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < 4; j++) {
                // x is the dot's minute of day; for example, 07:30 gives 450.
                int setX = list.get(i).getTimeDotHour() * 60 + list.get(i).getTimeDotMinutes();
                switch (j) {
                    case 0:
                        entrySetList.get(j).set(i + 1, new Entry(list.get(i).getLine1Data(), setX));
                        break;
                    case 1:
                        entrySetList.get(j).set(i + 1, new Entry(list.get(i).getLine2Data(), setX));
                        break;
                    case 2:
                        entrySetList.get(j).set(i + 1, new Entry(list.get(i).getLine3Data(), setX));
                        break;
                    case 3:
                        entrySetList.get(j).set(i + 1, new Entry(list.get(i).getLine4Data(), setX));
                        break;
                }
            }
            circleListY = new ArrayList<>();
            circleListY.add((float) list.get(i).getLine1Data());
            circleListY.add((float) list.get(i).getLine2Data());
            circleListY.add((float) list.get(i).getLine3Data());
            circleListY.add((float) list.get(i).getLine4Data());
            circleListSet.add(circleListY);
            // listX takes the minute back from series 0, so it always matches the slot just
            // written.
            listX.add(entrySetList.get(0).get(i + 1).getXIndex());
            // 初始化点，动态添加View
            newAddxyCircleView(i);
        }
        // sort() only repositions the last dot; the other dots keep the order of the list passed
        // in.
        if (viewListX.size() >= 2) {
            sort(viewListX.size() - 1);
        }
        updatePercentTexts();
        // Follows the one-shot isChangTime rule: jump to the clock, or just redraw and leave the
        // highlight to the caller.
        if (isChangTime == true) {
            setCurrentTime();
        } else {
            mLineChart.notifyDataSetChanged();
            mLineChart.invalidate();
        }
        // Edge entries are recomputed after all dots exist, because they interpolate between the
        // first and the last dot.
        for (int i = 0; i < 4; i++) {
            updateEdgeEntries(i);
        }
        isChangTime = true;
    }

    /**
     * 创建点View
     */
    private void newAddxyCircleView(int i) {
        // Builds the views for dot i from listX and circleListSet, which must already hold index
        // i. The 10dp marker sits on the time axis at x = minute * plotWidth / 1440 + leftSpace -
        // 6dp. For example, minute 720 on a 500 px plot with leftSpace 90 px and 6dp = 12 px gives
        // 250 + 90 - 12 = 328.
        CircleView viewX = new CircleView(getActivity());
        viewX.setOnTouchListener(xTouch);
        viewX.setX((float) listX.get(i) * (width - leftSpace - rightSpace) / 1440f + leftSpace - dpToPx(6, getResources()));
        viewX.setY(height - bottomSpace - dpToPx(5, getResources()));
        viewX.setBackgroundResource(R.mipmap.roundpurple);
        viewX.setId(count++);
        framell.addView(viewX, (int) dpToPx(10, getResources()), (int) dpToPx(10, getResources()));
        //时间轴上的圆点
        viewListX.add(viewX);
        //添加四个点
        viewListY = new ArrayList<>();
        // Four 40dp handles, one per channel, start invisible; onValueSelected shows them only for
        // the selected dot. Each handle sits 20dp left of the minute, centring it on the dot's
        // column, and is placed vertically by its value.
        for (int j = 0; j < 4; j++) {
            CircleView createViewY = new CircleView(getActivity());
            countFive++;
            createViewY.setBackgroundResource(R.drawable.circle);
            GradientDrawable myGrad = (GradientDrawable) createViewY.getBackground();
            myGrad.setColor(Color.parseColor(colorMode[j]));
            createViewY.setX((float) listX.get(i) * (width - leftSpace - rightSpace) / 1440f + leftSpace - dpToPx(20, getResources()));
            createViewY.setY(height - bottomSpace - dpToPx(20, getResources()) - circleListSet.get(i).get(j) * percentScale);
            createViewY.setVisibility(View.INVISIBLE);
            createViewY.setId(countFive);
            createViewY.setOnTouchListener(yTouch);
            framell.addView(createViewY, (int) dpToPx(40, getResources()), (int) dpToPx(40, getResources()));
            viewListY.add(createViewY);
            //扩大控件触摸选择范围
            expandViewTouchDelegate(createViewY, createViewY.getTop(), createViewY.getBottom(), createViewY.getLeft(), createViewY.getRight());
        }
        circleViewSet.add(viewListY);
    }

    /**
     * Waits until the parent has laid the view out, then grows the view's hit rectangle by the
     * given amounts and installs it on the parent as a TouchDelegate. A parent holds one
     * TouchDelegate at a time, so each run replaces the one set before.
     */
    public static void expandViewTouchDelegate(final View view, final int top, final int bottom, final int left, final int right) {
        ((View) view.getParent()).post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                view.setEnabled(true);
                view.getHitRect(bounds);
                bounds.top -= top;
                bounds.bottom += bottom;
                bounds.left -= left;
                bounds.right += right;

                TouchDelegate touchDelegate = new TouchDelegate(bounds, view);
                if (View.class.isInstance(view.getParent())) {
                    ((View) view.getParent()).setTouchDelegate(touchDelegate);
                }
            }
        });
    }

    /**
     * 获取当前时间，分钟按5分钟取整后高亮
     */
    private void setCurrentTime() {
        // Rounds the clock minute to a multiple of 5 by its last digit: 0-2 rounds down to the
        // ten, 3-7 goes to the five, 8-9 rounds up. So 14:38 becomes 14:40 and 14:33 becomes
        // 14:35. 14:59 gives minute 60, and the highlight index 14*60 + 60 = 900 lands on 15:00.
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", Locale.getDefault());
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        hour = c.get(Calendar.HOUR_OF_DAY);
        minute = c.get(Calendar.MINUTE);
        int time = minute % 10;
        if (time >= 0 && time < 3) {
            minute = minute - time;
        } else if (time >= 3 && time <= 7) {
            minute = minute + 5 - time;
        } else if (time > 7 && time <= 10) {
            minute = minute + 10 - time;
        }
        currentTime = formatter.format(new Date());
        Highlight h = new Highlight(hour*60+minute, 0);
        mLineChart.highlightTouch(h);
        mLineChart.notifyDataSetChanged();
        mLineChart.invalidate();
    }

    /**
     * 更新百分比数据。
     */
    private void updatePercentTexts() {
        // Reads the minute from timeTv's centre position, not from its text: minutes = (centreX -
        // leftSpace) * 1440 / plotWidth. Values are linear between neighbouring dots and wrap
        // across midnight before the first dot and after the last. Results are truncated to int.
        float timeTvCenterX = timeTv.getX() + timeTv.getWidth() / 2;
        float touchMinutes = (timeTvCenterX - leftSpace) * 1440f / (width - leftSpace - rightSpace);
        if (listX.size() > 0) {
            // Before the first dot, the value comes from the line running from the last dot across
            // midnight. Example: last dot 18:00 (1080) at 20, first dot 06:00 (360) at 80, touch
            // at 03:00 (180). The span is 360 + 360 = 720 and the time elapsed is 180 + 360 = 540,
            // giving 20 + 60 * 540 / 720 = 65.
            if (touchMinutes <= listX.get(0)) {
                for (int i = 0; i < 4; i++) {
                    if (circleListSet.get(0).get(i) > circleListSet.get(circleListSet.size() - 1).get(i)) {
                        // 计算用于插值的比例
                        float ratio = touchMinutes + 1440 - listX.get(listX.size() - 1);
                        float ratio2 = ratio / ((1440 - listX.get(listX.size() - 1)) + listX.get(0));
                        float interpolatedValue = circleListSet.get(circleListSet.size() - 1).get(i) + (circleListSet.get(0).get(i) - circleListSet.get(circleListSet.size() - 1).get(i)) * ratio2;
                        percentValue = (int) (interpolatedValue);
                        textViews.get(i).setText(percentValue + "%");
                    } else if (circleListSet.get(0).get(i) < circleListSet.get(circleListSet.size() - 1).get(i)) {
                        // 计算用于插值的比例
                        float ratio = ((listX.get(0)) - touchMinutes);
                        // Here the first dot is lower than the last, so the distance is measured
                        // back from the first dot. Example: first 06:00 at 20, last 18:00 at 80,
                        // touch at 03:00. (360 - 180) * 60 / 720 = 15 is added to 20, giving 35.
                        float sumOfCircleLevels = (circleListSet.get(circleListSet.size() - 1).get(i) - circleListSet.get(0).get(i));
                        float interpolatedValue = ratio * sumOfCircleLevels;
                        float ratio2 = ((listX.get(0)) + 1440 - listX.get(listX.size() - 1));
                        float interpolatedValue2 = interpolatedValue / ratio2;
                        // 使用线性内插计算值
                        percentValue = (int) (circleListSet.get(0).get(i) + interpolatedValue2);
                        textViews.get(i).setText(percentValue + "%");
                    } else {
                        // Equal first and last values give a flat wrap-around line, so that value
                        // is shown rounded.
                        percentValue = Math.round(circleListSet.get(0).get(i));
                        textViews.get(i).setText(percentValue + "%");
                    }
                }
            } else if (touchMinutes >= listX.get(listX.size() - 1)) {
                // After the last dot, the same wrap-around line toward the first dot is used.
                // Example: first 06:00 at 20, last 18:00 at 80, touch at 21:00 (1260). (360 + 1440
                // - 1260) * 60 / 720 = 45, and 20 + 45 gives 65.
                for (int i = 0; i < 4; i++) {
                    if (circleListSet.get(0).get(i) < circleListSet.get(circleListSet.size() - 1).get(i)) {
                        // 计算用于插值的比例
                        float ratio = (listX.get(0)) + 1440 - touchMinutes;
                        float sumOfCircleLevels
                                = (circleListSet.get(circleListSet.size() - 1).get(i)
                                - circleListSet.get(0).get(i));
                        float interpolatedValue = ratio * sumOfCircleLevels;
                        float ratio2 = ((1440 - listX.get(listX.size() - 1)) + listX.get(0));
                        // 使用线性内插计算值
                        percentValue = (int) (circleListSet.get(0).get(i) + interpolatedValue / ratio2);
                        textViews.get(i).setText(percentValue + "%");
                    } else if (circleListSet.get(0).get(i) > circleListSet.get(circleListSet.size() - 1).get(i)) {
                        // 计算用于插值的比例
                        float ratio = (touchMinutes - listX.get(listX.size() - 1));
                        // Here the first dot is higher, so the value rises from the last dot in
                        // proportion to the time since it.
                        float sumOfCircleLevels = (circleListSet.get(0).get(i) - circleListSet.get(circleListSet.size() - 1).get(i));
                        float interpolatedValue = ratio * sumOfCircleLevels;
                        float ratio2 = ((1440 - listX.get(listX.size() - 1)) + listX.get(0));
                        float interpolatedValue2 = interpolatedValue / ratio2;
                        // 使用线性内插计算值
                        percentValue = (int) (circleListSet.get(circleListSet.size() - 1).get(i) + interpolatedValue2);
                        textViews.get(i).setText(percentValue + "%");
                    } else {
                        percentValue = Math.round(circleListSet.get(0).get(i));
                        textViews.get(i).setText(percentValue + "%");
                    }
                }
            } else if (touchMinutes < listX.get(listX.size() - 1) && touchMinutes > listX.get(0)) {
                // Between dots, the loop finds the pair i-1, i whose minutes bracket the touch and
                // interpolates between them. Example: dots at 06:00 (360) with value 20 and 12:00
                // (720) with value 80, touch at 09:00 (540), give 20 + (540 - 360) * 60 / 360 =
                // 50.
                for (int i = 1; i < listX.size(); i++) {
                    if (touchMinutes <= listX.get(i) && touchMinutes >= listX.get(i - 1)) {
                        sort1X = listX.get(i - 1);
                        sort3X = listX.get(i);
                        // The touch minute is truncated to a whole minute before interpolating.
                        sort2X = (int) touchMinutes;
                        if (circleListSet.get(0).size() != 0) {
                            for (int j = 0; j < circleListSet.get(0).size(); j++) {
                                nextY = circleListSet.get(i).get(j);
                                prevY = circleListSet.get(i - 1).get(j);
                                if (nextY < prevY) {
                                    // 在相邻两点之间线性插值
                                    float interpolatedValue = nextY + ((sort3X - sort2X) * (prevY - nextY)) / (sort3X - sort1X);
                                    percentValue = (int) interpolatedValue;
                                } else if (nextY > prevY) {
                                    float interpolatedValue = prevY + ((sort2X - sort1X) * (nextY - prevY)) / (sort3X - sort1X);
                                    percentValue = (int) interpolatedValue;
                                } else {
                                    percentValue = Math.round(nextY);
                                }
                                textViews.get(j).setText(percentValue + "%");
                            }
                        }
                        // Only the first bracketing pair is used; a touch exactly on a dot matches
                        // the pair that ends at it.
                        break;
                    }
                }
            }
        }
    }

    /**
     * 发送手动数据
     */
    private void sendManualLight() {
        // Sends the selected dot's four values, truncated to int, as message 13 for the current
        // group. selectPos must be a valid dot index.
        ArrayList<Float> circleNode = circleListSet.get(selectPos);
        float presetValue1 = circleNode.get(0);
        float presetValue2 = circleNode.get(1);
        float presetValue3 = circleNode.get(2);
        float presetValue4 = circleNode.get(3);
        manualDataBean.setLight1((int)presetValue1);
        manualDataBean.setLight2((int)presetValue2);
        manualDataBean.setLight3((int)presetValue3);
        manualDataBean.setLight4((int)presetValue4);
        Message message = Message.obtain();
        // The device name is the second '-' part of the mood's device id.
        manualDataBean.setDeviceName(moodDataBean.getDeviceId().split("-")[1]);
        message.arg1 = MyApplication.groupNum;
        message.obj = manualDataBean;
        message.what = 13;
        myThreadHandler.revHandler.sendMessage(message);
        isChange = true;
    }

    /**
     * 拖动后同步各点数据并重新排序
     */
    private void changeFiveCircle() {
        // Copies every dot's minute and values into series slots 1..n, then lets sort() move the
        // dot at clickxIndex if its marker has crossed a neighbour. The slots are written before
        // that reorder, so the drag handlers, which call this on every move, bring the chart up to
        // date on the following call.
        for (int i = 1; i <= viewListX.size(); i++) {
            copyCircleToEntry(i);
        }
        sort(clickxIndex);
    }

    //当触摸点被拖动，重新调整排序
    private void sort(int position) {
        // Moves the entry at position within all five parallel lists by comparing marker X
        // positions. Moving left, it jumps to just before the first dot whose marker is to its
        // right. Moving right, it goes one slot past its right neighbour: minutes [300, 600, 900]
        // with the middle dot dragged to 950 become [300, 900, 950]. Repeated calls during a drag
        // keep the lists in time order.
        if (position < viewListX.size()) {
            for (int i = 0; i < position; i++) {
                //向左
                if (viewListX.get(i).getX() > viewListX.get(position).getX()) {
                    // A copy is inserted first and then the original is removed, whose index has
                    // shifted up by one.
                    circleViewSet.add(i, circleViewSet.get(position));
                    circleListSet.add(i, circleListSet.get(position));
                    viewListX.add(i, viewListX.get(position));
                    listX.add(i, listX.get(position));
                    mListOfTimeDotBean.add(i, mListOfTimeDotBean.get(position));
                    //删除原来的
                    circleViewSet.remove(position + 1);
                    circleListSet.remove(position + 1);
                    viewListX.remove(position + 1);
                    listX.remove(position + 1);
                    mListOfTimeDotBean.remove(position + 1);
                    break;
                }
            }
            for (int i = position; i < viewListX.size(); i++) {
                if (viewListX.get(i).getX() < viewListX.get(position).getX()) {
                    // The copy goes after the right neighbour, at position + 2; the original is
                    // then removed from position, which has not shifted.
                    circleViewSet.add(position + 2, circleViewSet.get(position));
                    circleListSet.add(position + 2, circleListSet.get(position));
                    viewListX.add(position + 2, viewListX.get(position));
                    listX.add(position + 2, listX.get(position));
                    mListOfTimeDotBean.add(position + 2, mListOfTimeDotBean.get(position));
                    viewListX.remove(position);
                    circleViewSet.remove(position);
                    circleListSet.remove(position);
                    listX.remove(position);
                    mListOfTimeDotBean.remove(position);
                    break;
                }
            }
        }
    }


    /**
     * 将circleListSet和listX中的数据同步到entry集合里面
     */
    private void copyCircleToEntry(int index) {
        // Series slot index holds dot index - 1, because slot 0 is the minute-0 edge entry.
        for (int i = 0; i < 4; i++) {
            if (circleListSet.get(index - 1).get(i) != null && listX.get(index - 1) != null) {
                entrySetList.get(i).set(index,
                        new Entry(circleListSet.get(index - 1).get(i), listX.get(index - 1)));
            } else {
                entrySetList.get(i).set(index,
                        new Entry(circleListSet.get(index - 1).get(i), listX.get(index - 1)));
            }
        }
    }


    /**
     * 根据circleListSet集合更新两边的点集合
     */
    private void setEdgeEntriesFromCircles() {
        // Sets the minute-0 entry to the first dot's values and the minute-1440 entry to the last
        // dot's. Callers use it when only one dot exists; both edges then equal that dot and the
        // line is flat.
        if (circleListSet.size() != 0) {
            for (int i = 0; i < 4; i++) {
                entrySetList.get(i).set(0, new Entry(circleListSet.get(0).get(i), 0));
                entrySetList.get(i).set(circleListSet.size() + 1, new Entry(circleListSet.get(circleListSet.size() - 1).get(i), 1440));
            }
        }
    }


    /**
     * 主线程更新数值
     */
    private void runOnUIthread(final int circleIndex) {
        // Shows dot circleIndex's values truncated, so 49.9 shows as 49%. The chart is redrawn in
        // the same pass.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                float p1 = circleListSet.get(circleIndex).get(0);
                float p2 = circleListSet.get(circleIndex).get(1);
                float p3 = circleListSet.get(circleIndex).get(2);
                float p4 = circleListSet.get(circleIndex).get(3);
                percent1.setText((int) p1 + "%");
                percent2.setText((int) p2 + "%");
                percent3.setText((int) p3 + "%");
                percent4.setText((int) p4 + "%");
                mLineChart.invalidate();
            }
        });
    }


    /**
     * 选中触摸点，更新点的数据
     */
    private void updateDot(int which, int line, int circLevel) {
        TimeDotBean timeDotBean = mListOfTimeDotBean.get(which);
        switch (line) {
            case 0:
                timeDotBean.setLine1Data(circLevel);
                break;
            case 1:
                timeDotBean.setLine2Data(circLevel);
                break;
            case 2:
                timeDotBean.setLine3Data(circLevel);
                break;
            case 3:
                timeDotBean.setLine4Data(circLevel);
                break;
        }
    }


    /**
     * Removing and re-adding the marker makes it the last child of framell, so it draws above the
     * handles. The same layout params are reused, so its size does not change.
     */
    private void bringViewToFront(int index) {
        if (viewListX.size() > 0) {
            if (index < viewListX.size()) {
                ViewGroup.LayoutParams viewLayoutParams = viewListX.get(index).getLayoutParams();
                framell.removeView(viewListX.get(index));
                framell.addView(viewListX.get(index), viewLayoutParams);
            }
        }
    }


    /**
     * Drag state shared by both touch listeners: the offsets since the last ACTION_DOWN, and the
     * last highlight set by a marker drag.
     */
    private float offX;
    private float offY;
    private int currentCircle;
    private ViewGroup.MarginLayoutParams marginParams;
    private Highlight h;
    /**
     * Drags a dot's time marker horizontally. Pixel x maps back to minutes as (markerX - leftSpace
     * + 6dp) * 1440 / plotWidth, the inverse of the placement in newAddxyCircleView.
     */
    private View.OnTouchListener xTouch = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int x = (int) event.getX();
            float y = event.getY();
            int x2;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = x;
                    lastY = y;
                    break;
                case MotionEvent.ACTION_UP:
                    // The final minute is read 10 ms later, after the last layout change has taken
                    // effect; the highlight and the order are refreshed then.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int xx = (int) ((v.getX() - leftSpace + dpToPx(6, getResources())) * 1440 / (width - leftSpace - rightSpace));
                            for (int i = 0; i < viewListX.size(); i++) {
                                if (viewListX.get(i).getId() == v.getId()) {
                                    clickxIndex = i;
                                    if (listxIndex <= 0) {
                                        listxIndex = 0;
                                    }
                                    listX.set(i, xx);
                                    for (int j = 0; j < 4; j++) {
                                        // Handle left = marker X - 14dp centres a 40dp handle on a
                                        // 12dp selected marker, since both centres then sit at
                                        // marker X + 6dp.
                                        circleViewSet.get(i).get(j).setX(v.getX() - dpToPx(14, getResources()));
                                    }
                                }
                            }
                            h = new Highlight(xx, 0);
                            mLineChart.highlightTouch(h);
                            changeFiveCircle();
                            mLineChart.notifyDataSetChanged();
                            mLineChart.invalidate();
                        }
                    }, 10);
                    // Copies minutes into the beans immediately, using the listX values from the
                    // last move; 545, for example, becomes 09:05. This runs before the delayed
                    // re-read above.
                    for (int i = 0; i < listX.size(); i++) {
                        mListOfTimeDotBean.get(i).setTimeDotMinutes(listX.get(i) % 60);
                        mListOfTimeDotBean.get(i).setTimeDotHour(listX.get(i) / 60);
                    }


                    // Once anything has changed, releasing a marker sends the selected dot's
                    // levels as a manual preview.
                    if (isChange == true) {
                        sendManualLight();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The offset is measured from the touch point recorded at ACTION_DOWN.
                    offX = x - lastX;
                    x2 = (int) ((v.getX() - leftSpace + dpToPx(6, getResources())) * 1440 / (width - leftSpace - rightSpace));

                    for (int i = 0; i < viewListX.size(); i++) {
                        if (viewListX.get(i).getId() == v.getId()) {
                            clickxIndex = i;
                            if (listxIndex <= 0) {
                                listxIndex = 0;
                            }
                            listX.set(i, x2);
                            for (int j = 0; j < 4; j++) {
                                circleViewSet.get(i).get(j).setX(v.getX() - dpToPx(14, getResources()));
                            }
                            for (int j = 0; j < 4; j++) {
                                updateEdgeEntries(j);
                            }
                        }
                    }
                    changeFiveCircle();
                    marginParams = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                    // Keeps the marker inside the plot. At the left it snaps to leftSpace minus
                    // half its width; at the right it snaps to width - rightSpace minus half its
                    // width.
                    if ((v.getX() + offX) < (leftSpace - dpToPx(6, getResources()))) {
                        if (offX < 0) {
                            offX = 0;
                        }
                        v.setX(leftSpace - v.getWidth() / 2);
                    } else if ((v.getX() + offX) > width - rightSpace - dpToPx(14, getResources())) {
                        if (offX > 0) {
                            offX = 0;
                            v.setX(width - rightSpace - v.getWidth() / 2);
                        }
                    }
                    // The drag is applied through the left margin, keeping the current top.
                    marginParams.leftMargin = (int) (v.getLeft() + offX);
                    h = new Highlight(x2, 0);
                    mLineChart.highlightTouch(h);
                    marginParams.topMargin = v.getTop();
                    v.setLayoutParams(marginParams);
                    mLineChart.notifyDataSetChanged();
                    mLineChart.invalidate();
                    isChange = true;
                    break;
            }
            return true;
        }
    };
    private int currentLine;
    private int circleValue;
    /**
     * Drags one of the selected dot's value handles vertically; the handle's y position maps back
     * to a percentage.
     */
    private View.OnTouchListener yTouch = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            float x = event.getX();
            float y = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Removing and re-adding the handle makes it the last child, so it draws above
                    // the other handles.
                    ViewGroup.LayoutParams viewLayoutParams = v.getLayoutParams();
                    framell.removeView(v);
                    framell.addView(v, viewLayoutParams);
                    lastX = x;
                    lastY = y;
                    break;
                case MotionEvent.ACTION_MOVE:
                    for (int i = 0; i < circleViewSet.size(); i++) {
                        for (int j = 0; j < 4; j++) {
                            if (circleViewSet.get(i).size() > 0) {
                                if (circleViewSet.get(i).get(j).getId() == v.getId()) {
                                    currentLine = i;
                                    // Value = (height - bottomSpace - handleWidth/2 - handleY) /
                                    // percentScale. With height 600 px, bottomSpace 20, an 80 px
                                    // handle, y 276 and percentScale 5.28, this is 264 / 5.28 =
                                    // 50, the inverse of the placement formula. currentLine
                                    // receives the dot index i.
                                    circleListSet.get(i).set(j, (height - bottomSpace - v.getWidth() / 2 - v.getY()) / percentScale);
                                    // With one dot, both edges copy its values; otherwise only
                                    // channel j's edges are re-interpolated.
                                    if (viewListX.size() == 1) {
                                        setEdgeEntriesFromCircles();
                                    } else {
                                        updateEdgeEntries(j);
                                    }
                                }
                            }
                        }
                    }
                    changeFiveCircle();
                    offY = y - lastY;
                    // Clamps the handle to the plot. topSpace - 20dp is the position of 100% and
                    // height - bottomSpace - 20dp is that of 0%, because percentScale * 100 equals
                    // the plot height.
                    if (v.getY() + offY < (topSpace - dpToPx(20, getResources()))) {
                        offY = 0;
                        v.setY(topSpace - dpToPx(20, getResources()));
                    } else if ((v.getY() + offY) > (height - bottomSpace - dpToPx(20, getResources()))) {
                        offY = 0;
                        v.setY(height - bottomSpace - dpToPx(20, getResources()));
                    }
                    marginParams = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                    marginParams.leftMargin = v.getLeft();
                    marginParams.topMargin = (int) (v.getTop() + offY);
                    v.setLayoutParams(marginParams);
                    mLineChart.invalidate();
                    runOnUIthread(currentLine);
                    // The dot's marker turns green while its values are being dragged and returns
                    // to the normal icon on release.
                    viewListX.get(currentLine).setBackgroundResource(R.mipmap.roundgreen);
                    isChange = true;
                    break;
                case MotionEvent.ACTION_UP:
                    // Re-reads the handle value 10 ms after release so the last layout change is
                    // included, then stores it in the bean truncated to int.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 0; i < circleViewSet.size(); i++) {
                                for (int j = 0; j < 4; j++) {
                                    if (circleViewSet.get(i).size() > 0) {
                                        if (circleViewSet.get(i).get(j).getId() == v.getId()) {
                                            currentLine = i;
                                            currentCircle = j;
                                            circleListSet.get(i).set(j, (height - bottomSpace - v.getWidth() / 2 - v.getY()) / percentScale);
                                        }
                                    }
                                }
                            }
                            if (viewListX.size() == 1) {
                                setEdgeEntriesFromCircles();
                            }
                            changeFiveCircle();
                            circleValue = (int) ((height - bottomSpace - v.getWidth() / 2 - v.getY()) / percentScale);
                            updateDot(currentLine, currentCircle, circleValue);
                            mLineChart.notifyDataSetChanged();
                            mLineChart.invalidate();
                        }
                    }, 10);
                    // Guards against currentLine pointing past the markers after the dot lists
                    // have shrunk.
                    if (currentLine < viewListX.size()) {
                        viewListX.get(currentLine).setBackgroundResource(R.mipmap.round);
                    }

                    bringViewToFront(currentLine);
                    if (isChange == true) {
                        sendManualLight();
                    }
                    break;
            }
            return true;
        }
    };

    /**
     * 更新两端边缘的数据。
     */
    private void updateEdgeEntries(int i) {
        // Sets channel i's entries at minute 0 (slot 0) and minute 1440 (slot n+1) to where the
        // line from the last dot to the first dot, wrapped across midnight, crosses midnight, so
        // the curve joins at both ends. Example: last dot 18:00 at 80, first dot 06:00 at 20 gives
        // 20 + 360 * 60 / 720 = 50. At least one dot must exist, and the result is truncated to
        // int.
        int percentValue;
        if (circleListSet.get(0).get(i) > circleListSet.get(circleListSet.size() - 1).get(i)) {
            // 按跨越零点的线性插值计算边缘值
            float interpolatedValue = ((1440 - listX.get(listX.size() - 1)) * (circleListSet.get(0).get(i) - circleListSet.get(circleListSet.size() - 1).get(i))) / ((1440 - listX.get(listX.size() - 1)) + listX.get(0));

            percentValue = (int) (circleListSet.get(circleListSet.size() - 1).get(i) + interpolatedValue);
        } else if (circleListSet.get(0).get(i) < circleListSet.get(circleListSet.size() - 1).get(i)) {
            // 按跨越零点的线性插值计算边缘值
            float interpolatedValue = ((listX.get(0) - 0) * (circleListSet.get(circleListSet.size() - 1).get(i) - circleListSet.get(0).get(i))) / ((listX.get(0)) + 1440 - listX.get(listX.size() - 1));

            percentValue = (int) (circleListSet.get(0).get(i) + interpolatedValue);
        } else {
            percentValue = Math.round(circleListSet.get(0).get(i));
        }
        entrySetList.get(i).set(0, new Entry(percentValue, 0));
        entrySetList.get(i).set(circleListSet.size() + 1, new Entry(percentValue, 1440));

    }


    /**
     * Reads the chart size after layout by posting to the chart, then fixes the plot margins (45,
     * 26, 10 and 10 dp) and percentScale. Every pixel-to-minute and pixel-to-percent conversion
     * uses these values, which stay 0 until the post runs.
     */
    public void getWidthHeight() {
        mLineChart.post(new Runnable() {
            @Override
            public void run() {
                height = mLineChart.getHeight();
                width = mLineChart.getWidth();
                leftSpace = dpToPx(45, getResources());
                topSpace = dpToPx(26, getResources());
                bottomSpace = dpToPx(10, getResources());
                rightSpace = dpToPx(10, getResources());
                percentScale = (height - bottomSpace - topSpace) / 100f;
            }
        });
    }

    /**
     * Converts dp to pixels using the display density; at density 2, 20 dp is 40 px.
     */
    public static float dpToPx(float dp, Resources resources) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    /**
     * 常亮请求模式
     */
    public void startRequestMode() {
        // Keeps the screen on for the demo, numbers the dots 1..n and locks editing before the
        // overlay starts.
        wakeLock.acquire();
        for (int i = 0; i < mListOfTimeDotBean.size(); i++) {
            mListOfTimeDotBean.get(i).setWhichDot(i + 1);
        }

        setViewEnabled(false, 0.2f);
        setDemoViewEcabled(false, 0.2f);
        iv_play.setImageResource(R.mipmap.auto_stop_demo1);
        autoPlay(true);

    }


    /**
     * Toggles chart touch, every marker and handle, and the edit, execute and popup buttons
     * together, dimming those buttons with alpha.
     */
    private void setDemoViewEcabled(boolean enabled, Float alpha) {
        mLineChart.setTouchEnabled(enabled);
        for (int i = 0; i < viewListX.size(); i++) {
            viewListX.get(i).setEnabled(enabled);
        }
        for (int i = 0; i < circleViewSet.size(); i++) {
            List<View> views = circleViewSet.get(i);
            for (int j = 0; j < views.size(); j++) {
                views.get(j).setEnabled(enabled);
            }
        }
        iv_edit_or_add.setEnabled(enabled);
        iv_edit_or_add.setAlpha(alpha);
        iv_execute.setEnabled(enabled);
        iv_execute.setAlpha(alpha);
        iv_choice.setEnabled(enabled);
        iv_choice.setAlpha(alpha);
    }

    /**
     * 开启自动播放时光机
     */
    public void autoPlay(boolean state) {
        ((FloodlightConsoleActivity) getActivity()).setQuickDemo(state);
        // Starting the demo: a 70% grey overlay over the plot area grows by plotWidth / 180 on
        // each tick, one tick per second. playSecond advances 8 minutes per tick, so 180 ticks
        // cover all 1440 minutes in three minutes.
        if (state == true) {
            // 分180步播放完整条时间轴
            final float changeWidth = (width - leftSpace - rightSpace) / 180f;
            viewPlay = new View(getActivity());
            // 设置蒙板色
            viewPlay.setBackgroundColor(Color.GRAY);
            // 设置蒙板透明度，1.0F表示不透明
            viewPlay.setAlpha(0.7F);
            Message message = new Message();
            viewPlay.setX(leftSpace);
            viewPlay.setY(topSpace);
            framell.addView(viewPlay, 0, (int) (height - topSpace - bottomSpace));
            playLayoutParams = viewPlay.getLayoutParams();
            playLayoutParams.height = (int) (height - topSpace - bottomSpace);
            playSecond = 0;
            mTimer = new Timer();
            // Runs on the timer thread. It only grows the width in the shared layout params and
            // signals message 101; the handler applies the params and moves the highlight.
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                        playWidth = playWidth + changeWidth;
                        playLayoutParams.width = (int) playWidth;
                        mHandler.sendEmptyMessage(101);

                        // Once the overlay spans the plot, message 2 ends the demo through
                        // cancelRequestMode.
                        if (viewPlay.getWidth() >= (width - leftSpace - rightSpace)) {
                            //播放结束
                            mHandler.sendEmptyMessage(2);
                            mTimer.cancel();
                        }

                    }
            };
            viewPlay.setLayoutParams(playLayoutParams);
            mTimer.schedule(mTimerTask, 0, 1000);
        } else {
            // Stopping the demo drops pending ticks, removes the overlay and resets the width for
            // the next run. The highlight then returns to the rounded current time.
            mHandler.removeMessages(101);
            framell.removeView(viewPlay);
            if (mTimerTask != null) {
                mTimerTask.cancel();
                mTimerTask = null;
                mTimer.cancel();
                mTimer = null;
                playWidth = 0;
            }
            setCurrentTime();
            Highlight h = new Highlight(hour*60+minute, 0);
            mLineChart.highlightTouch(h);

        }
    }


    /**
     * 取消常亮请求
     */
    public void cancelRequestMode() {
        // One release is enough because the lock is not reference-counted; the controls are
        // re-enabled before the overlay is removed.
        wakeLock.release();
        setDemoViewEcabled(true, 1f);
        iv_play.setImageResource(R.mipmap.auto_play);
        autoPlay(false);
    }


    /**
     * 初始化HandlerHolder
     */
    private void initHandler() {
        mHandler = new HandlerUtils.HandlerHolder(this);
    }


    /**
     * 响应 消息处理
     */
    @Override
    public void handlerMessage(Message message) {
        // Cases that return leave the demo running. Cases that break, which are the network
        // failures and the end-of-demo signal 2, fall through to cancelRequestMode.
        switch (message.what) {
            case 1:
                try {
                    ((FloodlightConsoleActivity) getActivity()).dismissGifLoadingView();
                    LogUtil.e(TAG, "保存二维码数据成功");
                    // On success the reply is JSON holding an integer enquire_id. It is passed
                    // with schema 2 and the device type to the QR code screen.
                    String responseInfo = (String) message.obj;
                    JSONObject jsonObject = new JSONObject(responseInfo);
                    Integer enquire_id = (Integer) jsonObject.get("enquire_id");
                    Intent intent = new Intent(getActivity(), GenerateQrCodesActivity.class);
                    intent.putExtra("schema", 2);
                    intent.putExtra("enquire_id", enquire_id);
                    intent.putExtra("type", MyApplication.F2);
                    getActivity().startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ((FloodlightConsoleActivity) getActivity()).showNetwork_unavailable();
                }
                return;

            case -2:
            case -1:
                // obj carries an int error code; only code 1 dismisses the loading view and
                // reports the network as unavailable.
                int errorCode = (int) message.obj;
                if (errorCode == 1) {
                    ((FloodlightConsoleActivity) getActivity()).dismissGifLoadingView();
                    ((FloodlightConsoleActivity) getActivity()).showNetwork_unavailable();
                    LogUtil.e(TAG, "保存二维码数据失败");
                }
                break;

            case 2:
                break;

            case 101:
                // Applies the width set by the timer thread, puts timeTv at the overlay's right
                // edge, highlights minute playSecond and writes it as HH:mm; 488 gives 08:08.
                viewPlay.setLayoutParams(playLayoutParams);
                timeTv.setX(playWidth - timeTv.getWidth() / 2 + leftSpace);
                int m = playSecond % 60;
                int s = playSecond / 60;
                Highlight h = new Highlight(playSecond, 0);
                for (int i = 0; i < listX.size(); i++) {
                    if (playSecond >= listX.get(i)) {
                        int level = playSecond - listX.get(i);
                    }
                }
                mLineChart.highlightTouch(h);
                if (String.valueOf(m).length() < 2) {
                    if (String.valueOf(s).length() == 1) {
                        timeTv.setText("0" + s + ":0" + m);
                    } else {
                        timeTv.setText(s + ":0" + m);
                    }
                } else {
                    if (String.valueOf(s).length() == 1) {
                        timeTv.setText("0" + s + ":" + m);
                    } else {
                        timeTv.setText(s + ":" + m);
                    }
                }
                // Advances the simulated clock by 8 minutes per one-second tick.
                playSecond += 8;
                return;

            default:
                return;
        }
        // 演示结束或请求失败时退出演示
        cancelRequestMode();
    }

    /**
     * Outside the quick demo, snaps a highlight to a multiple of 5 minutes using the same
     * last-digit rule as setCurrentTime; 543 becomes 545 and 548 becomes 550. The highlight is
     * changed in place, so later readers see the snapped minute.
     */
    private void fiveMin(Highlight h) {
        if (!((FloodlightConsoleActivity) getActivity()).isQuickDemo()) {
            int xxx = h.getXIndex() % 10;
            if (xxx >= 0 && xxx < 3) {
                h.setXIndex(h.getXIndex() - xxx);
            } else if (xxx >= 3 && xxx <= 7) {
                h.setXIndex(h.getXIndex() + 5 - xxx);
            } else if (xxx > 7 && xxx <= 10) {
                h.setXIndex(h.getXIndex() + 10 - xxx);
            }
        }
    }

    /**
     * Moves timeTv above the highlighted minute, clamped between leftSpace minus half its width
     * and width - rightSpace. It then writes the minute as HH:mm into both timeTv and tvTime; 545
     * shows 09:05 and 1440 shows 24:00.
     */
    private void timeTextView(final Highlight h) {
        LogUtil.e(TAG, "h.getXIndex()" + h.getXIndex());
        float currentTouchX = (float) h.getXIndex() * (width - leftSpace - rightSpace) / 1440f + leftSpace;
        if (currentTouchX - timeTv.getWidth() / 2 < leftSpace - timeTv.getWidth() / 2) {
            timeTv.setX(leftSpace - timeTv.getWidth() / 2);
        } else if ((currentTouchX - timeTv.getWidth() / 2) > width - rightSpace) {
            timeTv.setX(width - rightSpace);

        } else {
            timeTv.setX(currentTouchX - timeTv.getWidth() / 2);
        }

        // The position is set before the text, so the tvTime watcher that calls updatePercentTexts
        // reads the new position.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int m = h.getXIndex() % 60;
                int s = h.getXIndex() / 60;
                if (m < 0) {
                    m = 0;
                }
                if (String.valueOf(m).length() < 2) {

                    if (String.valueOf(s).length() == 1) {
                        timeTv.setText("0" + s + ":0" + m);
                        tvTime.setText("0" + s + ":0" + m);
                    } else {
                        timeTv.setText(s + ":0" + m);
                        tvTime.setText(s + ":0" + m);
                    }
                } else {
                    if (String.valueOf(s).length() == 1) {
                        timeTv.setText("0" + s + ":" + m);
                        tvTime.setText("0" + s + ":" + m);
                    } else {
                        timeTv.setText(s + ":" + m);
                        tvTime.setText(s + ":" + m);
                    }

                }
                if (s == 24) {
                    timeTv.setText(s + ":00");
                    tvTime.setText(s + ":00");
                }

            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.floodlight_auto_iv_choice:
                mAutoExampleCardPopup.showOnAnchor(view, 2, 4, true);
                break;
            case R.id.floodlight_auto_leftBtn:
                // Left and right step choicePos through the dots with wrap-around, so left from 0
                // goes to the last dot. Each step highlights that dot's minute, which selects it
                // through onValueSelected. Both buttons are ignored during the quick demo.
                if (((FloodlightConsoleActivity) getActivity()).isQuickDemo() == true) {
                    return;
                }
                if (viewListX.size() > 0) {
                    if (choicePos > 0) {
                        choicePos -= 1;
                    } else {
                        choicePos = viewListX.size() - 1;
                    }
                    int ss = (int) ((viewListX.get(choicePos).getX() - leftSpace + dpToPx(6, getResources())) * 1440 / (width - leftSpace - rightSpace));
                    Highlight h = new Highlight(ss, 0);
                    mLineChart.highlightTouch(h);
                    mLineChart.notifyDataSetChanged();
                    mLineChart.invalidate();
                }
                break;
            case R.id.floodlight_auto_rightBtn:
                if (((FloodlightConsoleActivity) getActivity()).isQuickDemo() == true) {
                    return;
                }
                if (viewListX.size() > 0) {
                    choicePos++;
                    if (choicePos >= viewListX.size()) {
                        choicePos = 0;
                    }
                    int ss = (int) ((viewListX.get(choicePos).getX() - leftSpace + dpToPx(6, getResources())) * 1440 / (width - leftSpace - rightSpace));
                    Highlight h = new Highlight(ss, 0);
                    mLineChart.highlightTouch(h);
                    mLineChart.notifyDataSetChanged();
                    mLineChart.invalidate();
                }
                break;
            case R.id.floodlight_auto_click_time_layout:
                // tvTime holds HH:mm as written by timeTextView; the two parts seed the time
                // dialog.
                String[] split = tvTime.getText().toString().split(":");
                mSetTimeDialog.setTimeDotBean(Integer.parseInt(split[0]), Integer.parseInt(split[1]));
                mSetTimeDialog.show();
                break;

            // 点击百分比与点击添加/编辑按钮效果相同
            case R.id.floodlight_auto_iv_edit_or_add:
            case R.id.floodlight_auto_percent1:
            case R.id.floodlight_auto_percent2:
            case R.id.floodlight_auto_percent3:
            case R.id.floodlight_auto_percent4:
                // Add mode: no dot sits at the highlighted minute.
                if (isCanEdit == false) {
                    LogUtil.e(TAG, "添加" + "-=-");
                    // The 26 slots in each series leave room for at most 24 dots.
                    if (viewListX.size() >= 24) {
                        return;
                    } else {
                        // The new dot takes the values currently shown, which are the interpolated
                        // levels at the highlighted minute. Adding it therefore keeps the curve's
                        // shape apart from the int truncation.
                        int percent1val = Integer.parseInt(percent1.getText().toString().replace("%", ""));
                        int percent2val = Integer.parseInt(percent2.getText().toString().replace("%", ""));
                        int percent3val = Integer.parseInt(percent3.getText().toString().replace("%", ""));
                        int percent4val = Integer.parseInt(percent4.getText().toString().replace("%", ""));
                        isChange = true;
                        isChangTime = false;
                        LogUtil.e(TAG, "位置是" + "-=-=-=-=-" + clickxIndex);
                        TimeDotBean timeDotBean = new TimeDotBean();
                        boolean is = true;

                        for (int i = viewListX.size() - 1; i >= 0; i--) {
                            if (viewListX.get(i).getX() < (float) currentHighlight.getXIndex() * (width - leftSpace - rightSpace) / 1440f + leftSpace - dpToPx(5, getResources())) {
                                TimeDotBean listBean = mListOfTimeDotBean.get(i);
                                timeDotBean.setLine1Data(percent1val);
                                timeDotBean.setLine2Data(percent2val);
                                timeDotBean.setLine3Data(percent3val);
                                timeDotBean.setLine4Data(percent4val);
                                String[] str = tvTime.getText().toString().split(":");
                                timeDotBean.setTimeDotHour(Integer.parseInt(str[0]));
                                timeDotBean.setTimeDotMinutes(Integer.parseInt(str[1]));
                                timeDotBean.setName("new");
                                timeDotBean.setGroupNumber(MyApplication.groupNum);
                                is = false;
                                break;
                            }
                        }
                        if (is) {
                            timeDotBean.setLine1Data(percent1val);
                            timeDotBean.setLine2Data(percent2val);
                            timeDotBean.setLine3Data(percent3val);
                            timeDotBean.setLine4Data(percent4val);
                            String[] str = tvTime.getText().toString().split(":");
                            timeDotBean.setTimeDotHour(Integer.parseInt(str[0]));
                            timeDotBean.setTimeDotMinutes(Integer.parseInt(str[1]));
                            timeDotBean.setName("new");
                            timeDotBean.setGroupNumber(MyApplication.groupNum);
                        }

                        // The new dot is added, re-sorted and rebuilt with isChangTime false so
                        // the highlight can move to it. It then becomes the selected, editable
                        // dot, and its values are sent right away as a manual preview.
                        mListOfTimeDotBean.add(timeDotBean);
                        collections_sort(mListOfTimeDotBean);
                        setLineCharData(mListOfTimeDotBean);
                        changeFiveCircle();
                        isCanEdit = true;
                        iv_edit_or_add.setImageResource(R.mipmap.auto_edit);
                        Highlight h = new Highlight(timeDotBean.getTimeDotHour()*60+timeDotBean.getTimeDotMinutes(), 0);
                        mLineChart.highlightTouch(h);
                        mLineChart.notifyDataSetChanged();
                        mLineChart.invalidate();
                        for (int i = 0; i < 4; i++) {
                            updateEdgeEntries(i);
                        }
                        updatePercentTexts();
                        sendManualLight();
                    }
                } else {
                    LogUtil.e(TAG, "编辑" + "-=-");
                    // Edit mode: opens the value dialog for the selected dot after writing the
                    // group number and device id into its bean.
                    if (!mSetAutoKingLightDialog.isShowing()) {
                        TimeDotBean dotBean = mListOfTimeDotBean.get(selectPos);
                        dotBean.setGroupNumber(MyApplication.groupNum);
                        dotBean.setDeviceId(moodDataBean.getDeviceId());
                        mSetAutoKingLightDialog.setTimeDotBean(dotBean);
                        mSetAutoKingLightDialog.show();
                    }
                }
                break;
            case R.id.floodlight_auto_iv_play:
                if (mListOfTimeDotBean.size() == 0) {
                    return;
                }
                // Unsaved edits block this button and show a hint dialog instead. Otherwise
                // message 213 goes to the device thread with arg2 1 while the quick demo is on, or
                // 0 when it is off.
                if (isChange == true) {
                    ((FloodlightConsoleActivity) getActivity()).showHintDialog();
                } else {
                    Message message = Message.obtain();
                    message.arg1 = MyApplication.groupNum;
                    if (((FloodlightConsoleActivity) getActivity()).isQuickDemo() == true) {
                        this.playState = false;
                        message.arg2 = 1;
                    } else {
                        this.playState = true;
                        message.arg1 = MyApplication.groupNum;
                        message.arg2 = 0;
                    }
                    message.obj = moodDataBean.getDeviceId().split("-")[1];
                    message.what = 213;
                    myThreadHandler.revHandler.sendMessage(message);
                }
                break;
            case R.id.floodlight_auto_iv_execute:
                // An execute click is accepted only if more than duration (1000 ms) has passed
                // since the last accepted one, so a click 400 ms after the previous one is
                // ignored.
                if (((System.currentTimeMillis() - time) > duration)) {
                    time = System.currentTimeMillis();
                    ((FloodlightConsoleActivity) getActivity()).showExecuteDialog();
                    sendAutoDataToFL();
                }
                break;
        }
    }

    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
        // Fires for every highlight, whether from a touch or from highlightTouch. The minute is
        // snapped to 5 first. A dot is selected when its marker's x lies between 5dp and 7dp left
        // of the highlight's pixel x, which is within 1dp of being centred, since markers sit 6dp
        // left of their minute. The selected dot gets a 12dp marker and visible handles; every
        // other dot gets a 10dp marker and hidden handles.
        currentHighlight = h;
        fiveMin(h);
        timeTextView(h);
        boolean isBoo = true;
        if (viewListX.size() > 0) {
            for (int i = 0; i < viewListX.size(); i++) {
                if (viewListX.get(i).getX() < ((float) h.getXIndex() * (width - leftSpace - rightSpace) / 1440f + leftSpace - dpToPx(5, getResources()))) {
                    if (viewListX.get(i).getX() > ((float) h.getXIndex() * (width - leftSpace - rightSpace) / 1440f + leftSpace - dpToPx(7, getResources()))) {
                        LogUtil.e(TAG, "选中滑动了。。。。");
                        runOnUIthread(i);
                        viewLayoutParams = viewListX.get(i).getLayoutParams();
                        viewLayoutParams.width = (int) dpToPx(12, getResources());
                        viewLayoutParams.height = (int) dpToPx(12, getResources());
                        viewListX.get(i).setLayoutParams(viewLayoutParams);
                        viewListX.get(i).setClickable(true);
                        for (int j = 0; j < 4; j++) {
                            if (circleViewSet.size() > 0) {
                                circleViewSet.get(i).get(j).setVisibility(View.VISIBLE);
                                circleViewSet.get(i).get(j).setFocusable(true);
                            }
                        }
                        viewListX.get(i).setBackgroundResource(R.mipmap.round);
                        selectPos = i;
                        isBoo = false;
                        continue;
                    }
                }
                LogUtil.e(TAG, "没选中滑动了。。。。");
                viewLayoutParams = viewListX.get(i).getLayoutParams();
                viewLayoutParams.width = (int) dpToPx(10, getResources());
                viewLayoutParams.height = (int) dpToPx(10, getResources());
                for (int j = 0; j < 4; j++) {
                    if (circleViewSet.size() > 0) {
                        circleViewSet.get(i).get(j).setVisibility(View.GONE);
                    }
                }
                viewListX.get(i).setLayoutParams(viewLayoutParams);
                viewListX.get(i).setClickable(false);
                viewListX.get(i).setBackgroundResource(R.mipmap.roundpurple);
                viewListX.get(i).setBackgroundColor(Color.parseColor("#800080"));
            }
        }
        // With no dot at the highlight, the edit button becomes add and the value controls are
        // dimmed.
        if (isBoo) {
            isCanEdit = false;
            setViewEnabled(false, 0.2f);
        } else {
            isCanEdit = true;
            setViewEnabled(true, 1f);
        }
        mLineChart.notifyDataSetChanged();
        mLineChart.invalidate();
    }

    /**
     * Does nothing while the quick demo runs, so the demo's own disabled state is kept. Popup
     * position 2 follows the enabled state.
     */
    private void setViewEnabled(boolean enabled, Float alpha) {
        if (!((FloodlightConsoleActivity) getActivity()).isQuickDemo()) {

            floodlight_auto_color_choice_layout.setAlpha(alpha);
            click_time_layout.setAlpha(alpha);
            for (int i = 0; i < textViews.size(); i++) {
                textViews.get(i).setEnabled(enabled);
            }
            click_time_layout.setEnabled(enabled);
            if (enabled==true) {
                auto_tv_explain.setAlpha(0.5f);
                auto_tv_explain.setVisibility(View.INVISIBLE);
                iv_edit_or_add.setImageResource(R.mipmap.auto_edit);
                mAutoExampleCardPopup.setPosEnabled(2,enabled);
            } else {
                auto_tv_explain.setAlpha(1.0f);
                auto_tv_explain.setVisibility(View.VISIBLE);
                iv_edit_or_add.setImageResource(R.mipmap.add_auto_circle);
                mAutoExampleCardPopup.setPosEnabled(2,enabled);
            }
        }

    }

    @Override
    public void onNothingSelected() {
        // When the highlight is cleared, the selected dot's marker is put back on top of the other
        // views.
        bringViewToFront(selectPos);
    }

    @Override
    public void onChartLongPressed(MotionEvent me) {
    }

    @Override
    public void onChartDoubleTapped(MotionEvent me) {

    }

    @Override
    public void onChartSingleTapped(MotionEvent me) {

    }

    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
    }

    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
    }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {
    }

    @Override
    public void onResume() {
        // Re-reads the chart size, since all pixel arithmetic depends on it. Then, unless the
        // activity reports isBgaqrCode, it asks the device thread with message 210 for the stored
        // schedule: of the first lamp when ungrouped, or of the lamp at LOCARION when grouped.
        super.onResume();
        getWidthHeight();
        if (((FloodlightConsoleActivity) getActivity()).isBgaqrCode() == false) {
            Message message = Message.obtain();
            message.what = 210;
            if (MyApplication.groupNum == 0) {
                LogUtil.e(TAG, "AutoFragment------>>发送未分组情况下读取自动模式数据命令");
                message.obj = elbList.get(0).getUnitType().split("-")[1];
            } else {
                LogUtil.e(TAG, "AutoFragment------>>发送分组情况下读取自动模式数据命令");
                message.obj = elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1];
            }
            myThreadHandler.statrReceiveMessage();
            myThreadHandler.revHandler.sendMessage(message);
        }
        ((FloodlightConsoleActivity) getActivity()).registerMyTouchListener(myTouchListener);

    }

    /**
     * 根据触摸点数开关图表缩放
     */
    private FloodlightConsoleActivity.MyTouchListener myTouchListener = new FloodlightConsoleActivity.MyTouchListener() {
        @Override
        public void onTouch(MotionEvent ev) {
            // Chart scaling is switched on for single-finger events and off while two or more
            // pointers are down.
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_UP:
                    if (ev.getPointerCount() < 2) {
                        mLineChart.setScaleEnabled(true);
                    } else {
                        mLineChart.setScaleEnabled(false);
                    }
                    break;
            }
        }
    };


    @Override
    public void onDestroyView() {
        // Stops the demo timer, releases the wake lock and removes every pending handler message,
        // so no queued tick or posted reply reaches the view after it is gone.
        if (null != mAutoExampleCardPopup && mAutoExampleCardPopup.isShowing()) {
            mAutoExampleCardPopup.dismiss();
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
            mTimer.cancel();
            mTimer = null;
            playWidth = 0;
        }
        if (wakeLock != null) {
            wakeLock.release();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDestroyView();
    }
}
