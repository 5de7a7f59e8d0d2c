/*
 * Runs the E5 lamp's auto-mode screen. A line chart plots five lines over the 1441 minute indexes
 * of a day, and framell holds overlay views for each time dot: a purple marker on the axis and
 * five draggable coloured circles. Dot data lives in mListOfTimeDotBean and in the parallel lists
 * viewListX, listX, circleListSet and circleViewSet, which must stay in the same time order.
 * setLineCharData rebuilds all of them from the beans, while the touch handlers change the
 * parallel lists first and write back into the beans on release or when sending. Device commands
 * go through the shared MyThreadHandler: 148 reads the schedule on resume, 146 previews one dot
 * live, 149 sends the whole schedule, and 152/56/57 run the quick demo, whose steps come back
 * through handler message 101. setInitAutoData must run before the view is created, and pixel
 * sizes only hold once getWidthHeight's posted runnable has run.
 */
package com.peltatra.topview.lemon.maxspect.icv6.fragmet.autoFragment;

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
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.fragmet.BaseFragment;
import com.peltatra.topview.lemon.maxspect.icv6.global.Communal;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ColorBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ELampBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ManualDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.MoodDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.TimeDotBean;
import com.peltatra.topview.lemon.maxspect.icv6.okHttpUtil.OkHttpEntity;
import com.peltatra.topview.lemon.maxspect.icv6.okHttpUtil.OkHttpTool;
import com.peltatra.topview.lemon.maxspect.icv6.ui.ConsoleActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.SelectRunModeActivity;
import com.peltatra.topview.lemon.maxspect.icv6.util.CommonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.HandlerUtils;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyThreadHandler;
import com.peltatra.topview.lemon.maxspect.icv6.util.ProduceDataUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.TransformTimesUtil;
import com.peltatra.topview.lemon.maxspect.icv6.view.CircleView;
import com.peltatra.topview.lemon.maxspect.icv6.view.UIAlertView;
import com.peltatra.topview.lemon.maxspect.icv6.view.dialog.SetAutoKingLightDialog;
import com.peltatra.topview.lemon.maxspect.icv6.view.dialog.SetTimeDialog;
import com.peltatra.topview.lemon.maxspect.icv6.view.titlePopup.ContextMenuItem;
import com.peltatra.topview.lemon.maxspect.icv6.view.titlePopup.ExampleCardPopup;
import com.peltatra.topview.lemon.maxspect.icv6.zxing.activity.GenerateQrCodesActivity;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Highlight;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * E5灯自动模式界面：5条线的时间点曲线，时间点的增删改，下发自动数据(149)，快速演示(152/56/57)。
 * Each time dot also carries the mood light (status and colour); it is kept as read and sent back
 * unchanged, since this screen edits only the five line values.
 */
public class AutoFragment extends BaseFragment implements View.OnClickListener,
        OnChartValueSelectedListener, OnChartGestureListener, HandlerUtils.OnReceiveMessageListener {
    private static final String TAG = "AutoFragment";
    private SetAutoKingLightDialog mSetAutoKingLightDialog;//点击某一个点 出现的对话框

    private LineChart mLineChart;
    private FrameLayout framell;
    private TextView percent1, percent2, percent3, percent4, percent5;
    private ImageView leftBtn, rightBtn;

    /**
     * The five percentage labels in line order, matching colorMode and getLineData's indexes 0 to
     * 4. bb and runOnUIthread write them, and adding a dot parses them back as its starting
     * values.
     */
    private ArrayList<TextView> textViews;
    private LineData lineData;
    /**
     * Chart size in pixels, filled by getWidthHeight after layout; both stay zero until then, so
     * every minute-to-pixel conversion depends on that runnable having run.
     */
    private int height, width;

    private List<ELampBean> elbList;//低级灯具列表
    /**
     * 底部线上不同颜色圈圈和功率百分比的集合
     */
    private ArrayList<ArrayList<Float>> circleListSet;
    /**
     * Scratch list for one dot's five values while setLineCharData builds circleListSet.
     */
    private ArrayList<Float> circleListY;
    /**
     * Per dot, its five circle views in line order; the outer index matches viewListX and
     * circleListSet.
     */
    private ArrayList<ArrayList<View>> circleViewSet;
    /**
     * In bb, sort1X and sort3X hold the minutes of the dots on either side of the shown time, and
     * sort2X that time itself.
     */
    public Integer sort1X;
    public Integer sort2X;
    public Integer sort3X;
    /**
     * 五条线的颜色选择
     */
    private String[] colorMode = new String[]{"#FFFFC7", "#FDC900", "#62C3A3", "#60bff3", "#BBB1D5"};
    /**
     * x轴上的值
     */
    private ArrayList<String> xValues;
    /**
     * The list handed to LineData; setLineCharData takes a size of one as the sign that clearAll
     * left only its placeholder set.
     */
    private ArrayList<LineDataSet> dataSets;
    /**
     * The five line data sets in line order; clearAll swaps them for a placeholder and
     * setLineCharData puts them back.
     */
    private ArrayList<LineDataSet> lineDataSets;

    /**
     * Reused for every live preview (146); sendManualLight overwrites all five lights and the
     * device name each time.
     */
    private ManualDataBean manualDataBean;
    private MoodDataBean moodDataBean;
    /**
     * Last highlight reported by the chart, already snapped to five minutes outside the demo;
     * letGo and the redo button send its position to the device.
     */
    private Highlight mh;
    /**
     * Hour and minute used by initLineChart for its first highlight. setCurrentTime sets them from
     * the clock, rounded to five minutes, and the delete path sets them from the shown time.
     */
    private int h, m;
    private int selectPos = 0;//记住选中点的位置 默认为0
    private MyThreadHandler myThreadHandler;
    private UIAlertView deleteDialog;//删除是否的对话框
    /**
     * Next view id for an axis marker; the touch handlers find a marker's slot again by matching
     * this id.
     */
    private int count = 100;
    /**
     * Id counter for circles; it is incremented before use, so the first circle gets 201.
     */
    private int countFive = 200;

    /**
     * Axis markers, one per dot, in the same order as mListOfTimeDotBean; a marker's x position
     * encodes its dot's minute.
     */
    private ArrayList<View> viewListX;
    /**
     * Scratch list for the circles of the dot being created.
     */
    private ArrayList<View> viewListY;
    /**
     * 线的条数
     */
    private int index = 5;
    /**
     * Minute of day (0 to 1440) of each dot, parallel to viewListX; bb, newfandl and selectNum
     * read dot times from here rather than from the beans.
     */
    private ArrayList<Integer> listX;
    private int listx;
    /**
     * Index of the marker last dragged by xTouch; changeFiveCircle re-sorts that position.
     */
    private int clickxIndex;
    private ViewGroup.LayoutParams lp;
    /**
     * 当编辑状态为true时 可添加删除事件 默认状态false不可编辑
     */
    private boolean isCanEdit;
    /**
     * 在滑动时间改变事件中
     * 当时间有变化，排序后 标记为true
     */
    private boolean isChangTime = true;

    private SetTimeDialog mSetTimeDialog;//设置时间对话框

    // =============================电源管理==============================================
    private PowerManager powerManager = null;
    /**
     * Full wake lock held during the quick demo. It is not reference counted, so a single release
     * ends it however many acquires came before.
     */
    private PowerManager.WakeLock wakeLock = null;

    /**
     * 在演示中是否处于弹窗状态
     */
    private boolean isScope = false;
    /**
     * x轴上方左上角指定时间的 textView
     */
    private TextView timeTv, tvTime;

    /**
     * 在每次修改 预设 弹出修改对话框和拖动点 标记为true，执行或放弃后标记为false
     */
    private boolean isChange;
    /**
     * The dots being edited. setAutoData and setPresetData refill this same list object rather
     * than keeping the caller's list.
     */
    private ArrayList<TimeDotBean> mListOfTimeDotBean;
    /**
     * Six-item menu; the positions 0 to 5 in onItemSelect follow the order in which initView adds
     * the items.
     */
    private ExampleCardPopup mAutoExampleCardPopup;

    /**
     * 最后一次点击的时间
     */
    private long time;
    /**
     * Minimum gap in milliseconds between accepted taps on redo and execute, measured from time.
     */
    private int duration = 1000;

    /*********
     * ==================演示模式下的点击事件==================
     **********/
    private boolean isRedo = false;//是否循环
    private boolean playState;//播放暂停状态

    /**
     * Marker index for the arrow buttons. -1 means nothing chosen yet, so the first right tap goes
     * to marker 0 and the first left tap to the last marker.
     */
    private int choicePos = -1;
    private LinearLayout auto_color_choice_layout;
    private TextView auto_tv_explain;//时间戳说明文本
    private LinearLayout click_time_layout;//时间点击布局
    private ImageView iv_play;//快速演示播放
    private ImageView iv_stop;//快速演示暂停
    private ImageView iv_redo;//快速演示重播
    private LinearLayout demo_operate_layout;//演示中屏幕只保留3个按钮的布局
    private ImageView iv_choice;//自动（预设）下的菜单按钮
    private ImageView iv_edit_or_add;//编辑下的 编辑或者点击添加圆点和线操作
    private ImageView iv_execute;//编辑下的  执行操作

    public boolean isChange() {
        return isChange;
    }

    public void setChange(boolean change) {
        isChange = change;
    }

    public boolean isPlayState() {
        return playState;
    }

    /**
     * Bottom plot margin in pixels; it is only valid after getWidthHeight has run.
     */
    public float getBottomSpace() {
        return bottomSpace;
    }

    public LineChart getmLineChart() {
        return mLineChart;
    }

    public boolean isScope() {
        return isScope;
    }

    public void setScope(boolean scope) {
        isScope = scope;
    }

    public void setMoodDataBean(MoodDataBean moodDataBean) {
        this.moodDataBean = moodDataBean;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_r6auto, container, false);
    }

    /**
     * 初始化数据，须在界面创建之前调用
     *
     * @param bean 灯具以及组 数据
     * @param list 低级 灯具列表
     */
    public void setInitAutoData(MoodDataBean bean, List<ELampBean> list) {
        // Stores the lamp list used by onResume, quick settings and sendAutoSetting. The lists
        // created below must exist before setAutoData, setPresetData or setLineCharData fill them.
        elbList = list;
        moodDataBean = bean;
        myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();
        mListOfTimeDotBean = new ArrayList<>();
        listX = new ArrayList<>();
        viewListX = new ArrayList<>();
        circleViewSet = new ArrayList<>();
        circleListSet = new ArrayList<>();
    }

    /**
     * 灯具切换档位@return
     */
    public TimeDotBean getTimeDotBean() {
        // With no dots, a fresh default bean is returned and not added to the list, so changes to
        // it are not kept. The device id is the part after the first hyphen of moodDataBean's id.
        if (mListOfTimeDotBean.size() == 0) {
            TimeDotBean timeDotBean = new TimeDotBean(1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
            timeDotBean.setDeviceId(moodDataBean.getDeviceId().split("-")[1]);
            return timeDotBean;
        }
        return mListOfTimeDotBean.get(selectPos);
    }

    /**
     * 发送灯光场景 确定灯光组
     */
    public ArrayList<TimeDotBean> getSendmListOfTimeDotBean() {
        // Returns the live list, sorted and with whichDot renumbered, and also stores it in
        // moodDataBean. With no dots, a one-element default list is returned and moodDataBean is
        // left as it was.
        if (mListOfTimeDotBean.size() == 0) {
            TimeDotBean timeDotBean = new TimeDotBean(1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
            timeDotBean.setDeviceId(moodDataBean.getDeviceId().split("-")[1]);
            ArrayList<TimeDotBean> arrayList = new ArrayList<>();
            arrayList.add(timeDotBean);
            return arrayList;
        }
        collections_sort(mListOfTimeDotBean); // 排序后 发送
        moodDataBean.setList(mListOfTimeDotBean);
        return mListOfTimeDotBean;
    }

    @Override
    protected void initView() {
        initHandler();
        // Each demo step posts DemoRun, which becomes message 101 on the same handler one second
        // later.
        DemoRun = new Runnable() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(101);
            }
        };

        // The wake lock keeps the screen fully on while the quick demo runs; startRequestMode
        // acquires it and cancelRequestMode releases it.
        powerManager = (PowerManager) getActivity().getSystemService(getActivity().POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(powerManager.FULL_WAKE_LOCK, "My Lock");
        wakeLock.setReferenceCounted(false);

        mAutoExampleCardPopup = new ExampleCardPopup(getActivity());
        List<ContextMenuItem> items = new ArrayList<>();
        items.add(new ContextMenuItem(R.mipmap.auto_delete, CommonUtil.getString(R.string.delete_timestamp)));
        items.add(new ContextMenuItem(R.mipmap.auto_normal, CommonUtil.getString(R.string.Automatic_mode_preset_and_save)));
        items.add(new ContextMenuItem(R.mipmap.manual_normal, CommonUtil.getString(R.string.Manual_mode_presets_and_saves)));
        items.add(new ContextMenuItem(R.mipmap.quick_settings_image, CommonUtil.getString(R.string.Quick_Settings)));
        items.add(new ContextMenuItem(R.mipmap.scan_qr_code, CommonUtil.getString(R.string.Import)));
        items.add(new ContextMenuItem(R.mipmap.share_qr_code, CommonUtil.getString(R.string.Share)));
        mAutoExampleCardPopup.setItemList(items);

        // Shared confirm dialog for deleting one dot or clearing all of them; setUpView sets its
        // message and handles Confirm in doRight.
        deleteDialog = new UIAlertView(getActivity(), "", CommonUtil.getString(R.string.grant_to_delete), R.layout.hint_alert_view, CommonUtil.getString(R.string.Cancel), "", CommonUtil.getString(R.string.Confirm), true);
        mSetTimeDialog = new SetTimeDialog(getActivity(), false);
        manualDataBean = new ManualDataBean();

        auto_color_choice_layout = getView().findViewById(R.id.r6_auto_color_choice_layout);
        auto_tv_explain = getView().findViewById(R.id.r6_auto_tv_explain);
        click_time_layout = getView().findViewById(R.id.r6_click_time_layout);
        iv_execute = getView().findViewById(R.id.r6_iv_execute);
        iv_edit_or_add = getView().findViewById(R.id.r6_iv_edit_or_add);
        iv_choice = getView().findViewById(R.id.r6_iv_choice);
        framell = getView().findViewById(R.id.r6_framell);
        iv_play = getView().findViewById(R.id.r6_iv_play);
        iv_stop = getView().findViewById(R.id.r6_iv_stop);
        iv_redo = getView().findViewById(R.id.r6_iv_redo);
        demo_operate_layout = getView().findViewById(R.id.r6_demo_operate_layout);
        mLineChart = getView().findViewById(R.id.r6_lineChart);
        timeTv = getView().findViewById(R.id.r6_timeTv);
        tvTime = getView().findViewById(R.id.r6_tv_time);

        percent1 = getView().findViewById(R.id.r6_percent1);
        percent2 = getView().findViewById(R.id.r6_percent2);
        percent3 = getView().findViewById(R.id.r6_percent3);
        percent4 = getView().findViewById(R.id.r6_percent4);
        percent5 = getView().findViewById(R.id.r6_percent5);
        // The order of textViews is the line order used everywhere else in this class.
        textViews = new ArrayList<>();
        textViews.add(percent1);
        textViews.add(percent2);
        textViews.add(percent3);
        textViews.add(percent4);
        textViews.add(percent5);
        leftBtn = getView().findViewById(R.id.r6_leftBtn);
        rightBtn = getView().findViewById(R.id.r6_rightBtn);
        // initLineChart comes last because it sets data and fires the first highlight, and that
        // highlight's callbacks use the views and handler set up above.
        initLineChart();
    }

    /**
     * Configures the chart and gives it five fresh lines. setAutoData and setPresetData call it
     * again, which replaces entrySetList, dataSets and lineDataSets with new, all-parked lines
     * before the dots are written in.
     */
    private void initLineChart() {
        Legend legend = mLineChart.getLegend();
        legend.setEnabled(false);//隐藏右上角标签
        mLineChart.setDoubleTapToZoomEnabled(false); // 设置双击不放大
        mLineChart.setOnChartValueSelectedListener(this); //添加值监听
        mLineChart.setOnChartGestureListener(this);
        mLineChart.setScaleYEnabled(false);//设置y轴缩放不可
        // Dragging is off, so a touch moves the highlight instead of panning; myTouchListener
        // still switches scaling on and off.
        mLineChart.setDragEnabled(false);//禁止拖拽
        mLineChart.setHighlightLineWidth(2f);//设置点击的高亮线的宽度
        mLineChart.setHighlightEnabled(true);  //开启点击高亮
        mLineChart.setDrawBorders(true);//是否显示边界
        mLineChart.setDescription(""); //设置描述文字
        mLineChart.setGridBackgroundColor(0x70ffffff);//设置表格边框背景填充颜色

        //设置X轴
        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setTextSize(15f);
        // Axis labels are drawn transparent; timeTv shows the time instead.
        xAxis.setTextColor(Color.TRANSPARENT);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.TOP);
        xAxis.setAxisLineColor(Color.parseColor("#f2f2f2"));
        //设置Y轴 0-100%
        YAxis yAxis = mLineChart.getAxisLeft();
        yAxis.setTextSize(12f);
        yAxis.setTextColor(Color.TRANSPARENT);
        // The y axis spans exactly 0 to 100, so an entry's value is a percentage; bi turns it into
        // pixels.
        yAxis.setAxisMaxValue(100);
        yAxis.setAxisMinValue(0);
        yAxis.setStartAtZero(false);
        yAxis.setLabelCount(6);
        yAxis.setDrawGridLines(false);
        yAxis.setAxisLineColor(Color.parseColor("#f2f2f2"));
        //右y轴
        YAxis yAxis_right = mLineChart.getAxisRight();
        yAxis_right.setDrawLabels(false);
        yAxis_right.setDrawGridLines(false);
        yAxis_right.setAxisLineColor(Color.parseColor("#f2f2f2"));

        xValues = new ArrayList<>();//x轴每分钟一个值，0到1440
        // 1441 labels give x indexes 0 to 1440, so the highlight index is the minute of day and
        // 1440 is 24:00. Only 0, 1 and 2 get a leading zero, and the labels are never visible.
        for (int i = 0; i <= 1440; i++) {
            if (i == 0 || i == 1 || i == 2) {
                xValues.add("0" + i + ":00");
            } else {
                xValues.add(i + ":00");
            }
        }
        initModeData();
        lineData = new LineData(xValues, dataSets);

        mLineChart.setData(lineData);
        // h and m are zero on the first call and otherwise hold what setCurrentTime or the delete
        // path left, so a rebuild keeps the highlight where it was.
        Highlight highlight = new Highlight(h * 60 + m, 0);
        mLineChart.highlightTouch(highlight);
    }

    private void initModeData() {
        // Runs on every initLineChart call, so the references to the previous entry lists are
        // dropped here.
        entrySetList = new ArrayList<>();
        dataSets = new ArrayList<>();
        lineDataSets = new ArrayList<>();
        // Each line holds 26 entries: entry 0 is the midnight anchor, entries 1..24 the slots of
        // up to 24 dots (unused ones parked at x 1440), and the last the 24:00 anchor.
        for (int j = 0; j < index; j++) {
            ArrayList<Entry> yValue = new ArrayList<>();
            // Entry takes the value first and the x index second: this is value 0 at minute 0.
            yValue.add(new Entry(0, 0));
            for (int i = 0; i < 25; i++) {
                yValue.add(new Entry(0, 1440));
            }
            LineDataSet dataSet = new LineDataSet(yValue, " ");
            dataSet.setDrawCircles(false);
            dataSet.setDrawCircleHole(false);
            dataSet.setLineWidth(2.3f);
            dataSet.setColor(Color.parseColor(colorMode[j]));
            dataSet.setDrawValues(false);
            // Each set goes into both lists, so setLineCharData can restore dataSets from
            // lineDataSets after clearAll.
            lineDataSets.add(dataSet);
            dataSets.add(dataSet);
            entrySetList.add(yValue);
        }
    }

    @Override
    protected void setUpView() {
        iv_play.setOnClickListener(this);
        iv_stop.setOnClickListener(this);
        iv_redo.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
        leftBtn.setOnClickListener(this);
        click_time_layout.setOnClickListener(this);
        iv_choice.setOnClickListener(this);
        iv_edit_or_add.setOnClickListener(this);
        iv_execute.setOnClickListener(this);
        for (int i = 0; i < textViews.size(); i++) {
            textViews.get(i).setOnClickListener(this);
        }
        // Changing the selected dot's time: the bean gets the new time, the list is re-sorted (the
        // dot may move past others), and the chart is rebuilt. isChangTime false stops the rebuild
        // from moving the highlight to the clock.
        mSetTimeDialog.setmListener(new SetTimeDialog.OnTimeChangeListener() {
            @Override
            public void onTimeChange(int hour, int minute) {
                isChange = true;
                isChangTime = false;
                TimeDotBean bean = mListOfTimeDotBean.get(selectPos);
                bean.setTimeDotHour(hour);
                bean.setTimeDotMinutes(minute);
                collections_sort(mListOfTimeDotBean);
                setLineCharData(mListOfTimeDotBean);
                // Highlighting the new minute moves the time label there and runs onValueSelected,
                // which picks the marker found at that position.
                Highlight h = new Highlight(hour * 60 + minute, 0);
                mLineChart.highlightTouch(h);
            }
        });
        // 时间变化时重新计算各条线的百分比
        tvTime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // bb reads timeTv's position, and timeTextView places the label before it changes
                // the text, so the percentages follow the highlight.
                bb();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mSetAutoKingLightDialog = new SetAutoKingLightDialog(getActivity());
        mSetAutoKingLightDialog.setmListener(new SetAutoKingLightDialog.OnChangeDataListener() {
            @Override
            public void onChangeData(TimeDotBean bean) {//更改对话框的线值
                // Copies the five values from the dialog's bean into the selected dot and leaves
                // its time and mood light as they were, then moves that dot's entries and circles
                // to match.
                isChange = true;
                TimeDotBean timeDotBean = mListOfTimeDotBean.get(selectPos);
                for (int i = 0; i < index; i++) {
                    setLineData(timeDotBean, i, getLineData(bean, i));
                    textViews.get(i).setText(getLineData(bean, i) + "%");
                }
                changeSingleCircle(selectPos, bean);
            }
        });
        mAutoExampleCardPopup.setOnItemSelectListener(new ExampleCardPopup.OnItemSelectListener() {
            @Override
            public void onItemSelect(int pos) {
                switch (pos) {
                    case 0://删除
                        if (mListOfTimeDotBean.size() == 0) {
                            return;
                        }
                        // 编辑状态删除选中的点，否则清除所有点
                        if (isCanEdit) {
                            String s = TransformTimesUtil.transformTime(mListOfTimeDotBean.get(selectPos).getTimeDotHour()
                                    , mListOfTimeDotBean.get(selectPos).getTimeDotMinutes());
                            deleteDialog.setMessage(getString(R.string.grant_to_delete) + "\n" + s);
                            deleteDialog.show();
                        } else {
                            deleteDialog.setMessage(getString(R.string.clear_all_dot));
                            deleteDialog.show();
                        }
                        break;
                    case 1://自动
                        ((ConsoleActivity) getActivity()).OpenAutoPreinstall();
                        break;
                    case 2://手动
                        ((ConsoleActivity) getActivity()).OpenManualPreinstall(true);
                        break;
                    case 3: //快速设置
                        // Quick settings leaves this screen: the lamp list travels as a
                        // Serializable extra, and this activity finishes.
                        Intent intent = new Intent(getActivity(), SelectRunModeActivity.class);
                        intent.putExtra("elbList", (Serializable) elbList);
                        intent.putExtra("type", MyApplication.E5);
                        getActivity().startActivity(intent);
                        getActivity().finish();
                        break;
                    case 4: //扫码导入
                        ((ConsoleActivity) getActivity()).showSelectScanningModeDialog();
                        break;
                    case 5: //分享
                        ((ConsoleActivity) getActivity()).showGifLoadingView();
                        // The current dots are serialized and posted. The reply arrives in
                        // handlerMessage as what 1 on success or -1/-2 on failure, and both paths
                        // hide the loading view.
                        String e5_autoData = ProduceDataUtil.getE5AutoData(mListOfTimeDotBean);
                        LogUtil.e(TAG, "解析出来的数据是==" + e5_autoData);
                        OkHttpTool.getInstantiation().sendOkHttp(getActivity(), Communal.SAVE_DATA, 1, new OkHttpEntity(MyApplication.E5, 2, e5_autoData, "YOUR_APP_KEY"), 1, mHandler);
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
            public void doMiddle() {

            }

            @Override
            public void doRight() {
                // Confirm: the edit state is reset first. What is removed then depends on how many
                // markers exist and on whether one dot's circles are showing.
                choicePos = -1;
                isChange = true;
                isCanEdit = false;
                iv_edit_or_add.setImageResource(R.mipmap.add_auto);

                boolean flag = true;
                if (viewListX.size() > 0) {
                    // With a single dot there is nothing to keep, so everything is cleared.
                    if (viewListX.size() == 1) {
                        setViewEnabled(false, 0.2f);
                        clearAll();
                    } else {
                        for (int i = 0; i < circleViewSet.size(); i++) {
                            // onValueSelected makes only the selected dot's circles visible, so
                            // the first visible set marks the dot to delete, and selectPos points
                            // at the same dot.
                            if (circleViewSet.get(i).get(0).getVisibility() == View.VISIBLE) {
                                for (int j = 0; j < index; j++) {
                                    framell.removeView(circleViewSet.get(i).get(j));
                                }
                                mListOfTimeDotBean.remove(selectPos);
                                // setPresetData clears mListOfTimeDotBean before refilling it, so
                                // it gets a copy.
                                ArrayList<TimeDotBean> timeDotBeans = new ArrayList<>();
                                for (int k = 0; k < mListOfTimeDotBean.size(); k++) {
                                    timeDotBeans.add(mListOfTimeDotBean.get(k));
                                }
                                isChangTime = false;
                                // h and m are taken from the shown time, so initLineChart, called
                                // inside setPresetData, highlights the same minute again instead
                                // of jumping.
                                String[] split = timeTv.getText().toString().split(":");
                                h = Integer.parseInt(split[0]);
                                m = Integer.parseInt(split[1]);
                                setPresetData(timeDotBeans);
                                // With one dot left, both midnight anchors take its values, the
                                // lines become flat, and the labels show those values directly.
                                if (viewListX.size() == 1) {
                                    fAndLData1();
                                    for (int j = 0; j < index; j++) {
                                        textViews.get(j).setText(Math.round(circleListSet.get(0).get(j)) + "%");
                                    }
                                }
                                bb();
                                isCanEdit = false;
                                flag = false;
                                break;
                            }
                        }
                        // 没有选中的点时 清除所有点
                        if (flag) {
                            clearAll();
                            setViewEnabled(false, 0.2f);
                            iv_edit_or_add.setImageResource(R.mipmap.add_auto_circle);
                        } else {
                            setViewEnabled(false, 0.2f);
                        }
                    }
                    deleteDialog.dismiss();
                }
            }
        });
    }

    private int getLineData(TimeDotBean bean, int line) {
        switch (line) {
            case 0:
                return bean.getLine1Data();
            case 1:
                return bean.getLine2Data();
            case 2:
                return bean.getLine3Data();
            case 3:
                return bean.getLine4Data();
            default:
                return bean.getLine5Data();
        }
    }

    /**
     * Counterpart of getLineData; an index outside 0 to 4 changes nothing.
     */
    private void setLineData(TimeDotBean bean, int line, int data) {
        switch (line) {
            case 0:
                bean.setLine1Data(data);
                break;
            case 1:
                bean.setLine2Data(data);
                break;
            case 2:
                bean.setLine3Data(data);
                break;
            case 3:
                bean.setLine4Data(data);
                break;
            case 4:
                bean.setLine5Data(data);
                break;
        }
    }

    /**
     * Resets the chart to having no dots. Slots are parked at minute 1440, the views leave
     * framell, the parallel lists and mListOfTimeDotBean are emptied, and the five lines give way
     * to one transparent set.
     */
    private void clearAll() {
        for (int i = 0; i < 24; i++) {
            for (int j = 0; j < index; j++) {
                entrySetList.get(j).set(i, new Entry(0, 1440));//(0 ~ 23)
            }
        }
        for (int i = 0; i < viewListX.size(); i++) {
            for (int j = 0; j < index; j++) {
                // Each removal is balanced by a parked entry appended at the end, so every line
                // keeps 26 entries.
                entrySetList.get(j).remove(i + 1);
                entrySetList.get(j).add(new Entry(entrySetList.get(j).get(0).getVal(), 1440));
            }
        }
        for (int i = 0; i < viewListX.size(); i++) {
            framell.removeView(viewListX.get(i));
        }
        for (int i = 0; i < circleViewSet.size(); i++) {
            for (int j = 0; j < index; j++) {
                framell.removeView(circleViewSet.get(i).get(j));
            }
        }
        viewListX.clear();
        circleViewSet.clear();
        circleListSet.clear();
        mListOfTimeDotBean.clear();
        listX.clear();
        //只留一条透明的线
        dataSets.clear();
        // The placeholder is built on the last line's entry list; setLineCharData recognises the
        // single set and puts the five real sets back.
        LineDataSet dataSetEmpty = new LineDataSet(entrySetList.get(index - 1), " ");
        dataSetEmpty.setDrawCircles(false);
        dataSetEmpty.setDrawCircleHole(false);
        dataSetEmpty.setColor(Color.TRANSPARENT);
        dataSetEmpty.setDrawValues(false);
        dataSets.add(dataSetEmpty);

        lineData = new LineData(xValues, dataSets);

        mLineChart.setData(lineData);
        mLineChart.invalidate();
        for (int j = 0; j < index; j++) {
            textViews.get(j).setText("0%");
        }
    }

    /**
     * Writes bean's five values into dot p's slot p + 1 at its current minute, moves the dot's
     * circles to match, updates circleListSet and recomputes both midnight anchors.
     */
    private void changeSingleCircle(int p, TimeDotBean bean) {
        for (int i = 0; i < index; i++) {
            entrySetList.get(i).set((p + 1), new Entry(getLineData(bean, i), listX.get(p)));
        }
        for (int i = 0; i < index; i++) {
            // Circle top = plot bottom - 20dp (half of the 40dp circle) - value * bi, which puts
            // the circle's centre at the value's height.
            circleViewSet.get(p).get(i).setY(height - bottomSpace - dpToPx(20, getResources()) - entrySetList.get(i).get(p + 1).getVal() * bi);//圆点 y
            circleListSet.get(p).set(i, entrySetList.get(i).get(p + 1).getVal());
        }
        mLineChart.invalidate();
        for (int i = 0; i < index; i++) {
            newfandl(i);
        }
    }

    private Runnable DemoRun;
    private HandlerUtils.HandlerHolder mHandler;
    private View viewPlay;
    private ViewGroup.LayoutParams plp;
    /**
     * Current demo minute: message 101 highlights it and then advances it by 8.
     */
    private int playSecond;
    /**
     * Pixel width of the grey progress overlay, in proportion to the demo minute.
     */
    private float playWidth;

    /**
     * HandlerHolder hands its messages back to this fragment's handlerMessage.
     */
    private void initHandler() {
        mHandler = new HandlerUtils.HandlerHolder(this);
    }

    @Override
    public void handlerMessage(Message msg) {
        switch (msg.what) {
            case 1://发送灯畅享数据成功
                try {
                    ((ConsoleActivity) getActivity()).dismissGifLoadingView();
                    LogUtil.e(TAG, "保存二维码数据成功");

                    String obj = (String) msg.obj;
                    JSONObject jsonObject = new JSONObject(obj);
                    // The server reply must hold an integer enquire_id, which is passed to the QR
                    // screen with schema 2 and the E5 type. If parsing fails, the
                    // network-unavailable message is shown instead.
                    Integer id = (Integer) jsonObject.get("enquire_id");
                    Intent intent = new Intent(getActivity(), GenerateQrCodesActivity.class);
                    intent.putExtra("schema", 2);
                    intent.putExtra("enquire_id", id);
                    intent.putExtra("type", MyApplication.E5);
                    getActivity().startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ((ConsoleActivity) getActivity()).showNetwork_unavailable();
                }
                break;
            case -2:
            case -1://网络不可用
                // The loading view and the error are shown only when obj is 1; cancelRequestMode
                // runs for every -1 or -2.
                if (((int) msg.obj) == 1) {
                    ((ConsoleActivity) getActivity()).dismissGifLoadingView();
                    ((ConsoleActivity) getActivity()).showNetwork_unavailable();
                    LogUtil.e(TAG, "保存二维码数据失败");
                }
                cancelRequestMode();
                break;
            case 101:
                //循环
                if (!((ConsoleActivity) getActivity()).isQuickDemo()) {
                    // A step that arrives after the demo has ended does nothing.
                    break;
                }
                // DemoTouch set plp.width on the previous step, so the overlay grows to the
                // current minute here, and timeTv is centred on the overlay's right edge.
                viewPlay.setLayoutParams(plp);
                timeTv.setX(playWidth - timeTv.getWidth() / 2 + leftSpace);
                // h and m are read before the advance, so the label shows the minute just
                // highlighted; for example, playSecond 488 gives 08:08.
                int m = this.playSecond % 60;
                int h = this.playSecond / 60;
                // highlightTouch reports to onValueSelected, which calls DemoTouch, and DemoTouch
                // schedules the next step one second later; this loop keeps the demo running.
                Highlight highlight = new Highlight(playSecond, 0);
                mLineChart.highlightTouch(highlight);
                // 每次前进8分钟，一天1440分钟共180次
                playSecond += 8;
                // At minute 1440 the label reads 24:00.
                if (h >= 24) {
                    timeTv.setText(h + ":00");
                } else {
                    timeTv.setText(TransformTimesUtil.transformTime(h, m));
                }
                break;
            case 2:
                //不循环
                cancelRequestMode();
                break;
        }
    }

    /*===================底部下的线图相关==============*/

    private float topSpace, bottomSpace, leftSpace, rightSpace, bi;//线框的边距，y轴值和y坐标的比例系数
    private ArrayList<ArrayList<Entry>> entrySetList;//5条线的集合

    /**
     * Every highlight passes through here. Outside the demo the minute is first snapped to five;
     * during the demo the overlay advances. Then the time label moves, and the marker at that
     * minute, if there is one, is selected.
     */
    @Override
    public void onValueSelected(Entry e, int xIndex, Highlight h) {
        // fiveMin changes h in place, so mh holds the snapped minute that letGo sends later.
        mh = h;
        fiveMin(h);
        if (((ConsoleActivity) getActivity()).isQuickDemo()) {
            DemoTouch(h);
        }
        timeTextView(h);
        boolean flag = true;
        if (viewListX.size() > 0) {
            for (int i = 0; i < viewListX.size(); i++) {
                // 点的标记在其分钟位置左侧6dp，位于高亮分钟左侧5dp到7dp之间即为选中
                if (viewListX.get(i).getX() < ((h.getXIndex()) * (width - leftSpace - rightSpace) / 1440f + leftSpace - dpToPx(5f, getResources()))
                        && viewListX.get(i).getX() > ((h.getXIndex()) * (width - leftSpace - rightSpace) / 1440f + leftSpace - dpToPx(7f, getResources()))) {
                    flag = false;
                    // Shows the selected dot's own five values in the labels.
                    runOnUIthread(i);
                    lp = viewListX.get(i).getLayoutParams();
                    lp.width = (int) dpToPx(12, getResources());
                    lp.height = (int) dpToPx(12, getResources());
                    viewListX.get(i).setLayoutParams(lp);
                    viewListX.get(i).setClickable(true);
                    for (int j = 0; j < index; j++) {
                        if (circleViewSet.size() > 0) {
                            //圆圈
                            circleViewSet.get(i).get(j).setVisibility(View.VISIBLE);
                            circleViewSet.get(i).get(j).setFocusable(true);
                        }
                    }
                    // The matching marker grows from 10dp to 12dp and its circles show; every
                    // other marker shrinks back and hides its circles.
                    viewListX.get(i).setBackgroundResource(R.mipmap.round);
                    selectPos = i;
                } else {
                    lp = viewListX.get(i).getLayoutParams();
                    lp.width = (int) dpToPx(10, getResources());
                    lp.height = (int) dpToPx(10, getResources());
                    for (int j = 0; j < index; j++) {
                        if (circleViewSet.size() > 0) {
                            circleViewSet.get(i).get(j).setVisibility(View.GONE);
                        }
                    }
                    viewListX.get(i).setLayoutParams(lp);
                    viewListX.get(i).setClickable(false);
                    viewListX.get(i).setBackgroundResource(R.mipmap.roundpurple);
                    viewListX.get(i).setBackgroundColor(Color.parseColor("#800080"));
                }
            }
        }
        // No marker at this minute: editing is off, and the button goes back to adding a dot.
        if (flag) {
            isCanEdit = false;
            setViewEnabled(false, 0.2f);
        } else {
            isCanEdit = true;
            setViewEnabled(true, 1.0f);
        }
    }

    /**
     * 自动情况下设置 编辑相关操作可点
     */
    private void setViewEnabled(boolean enabled, Float f) {
        // During the quick demo the edit controls are left as they are; setDemoViewEcabled handles
        // the demo controls.
        if (!((ConsoleActivity) getActivity()).isQuickDemo()) {
            auto_color_choice_layout.setAlpha(f);
            click_time_layout.setAlpha(f);
            for (int i = 0; i < textViews.size(); i++) {
                textViews.get(i).setEnabled(enabled);
            }
            click_time_layout.setEnabled(enabled);
            if (enabled) {
                auto_tv_explain.setAlpha(0.5f);
                auto_tv_explain.setVisibility(View.INVISIBLE);
                iv_edit_or_add.setImageResource(R.mipmap.auto_edit);
            } else {
                auto_tv_explain.setAlpha(1.0f);
                auto_tv_explain.setVisibility(View.VISIBLE);
                iv_edit_or_add.setImageResource(R.mipmap.add_auto_circle);
            }
            // 菜单第三项只在选中点时可用
            mAutoExampleCardPopup.setPosEnabled(2, enabled);
        }
    }

    @Override
    public void onNothingSelected() {
        // Every tap or gesture ends with the selected marker raised above the circles again.
        getXfirst(selectPos);
    }

    /**
     * 设备回复开始演示(152)后 开启快速演示
     */
    public void startRequestMode() {
        LogUtil.e(TAG, "启动了---快速演示");
        wakeLock.acquire();
        // Dots are renumbered 1..n in list order before the demo starts.
        for (int i = 0; i < mListOfTimeDotBean.size(); i++) {
            mListOfTimeDotBean.get(i).setWhichDot(i + 1);
        }
        setViewEnabled(false, 0.2f);
        setDemoViewEcabled(false, 0.2f);
        demo_operate_layout.setVisibility(View.VISIBLE);
        // autoPlay(true) adds the overlay and sends the first step.
        autoPlay(true);
    }

    /**
     * 设备回复结束演示(152)后 或演示走完时 关闭快速演示
     */
    public void cancelRequestMode() {
        // Runs for the device's stop reply, when the overlay fills the plot without redo, and on
        // network errors.
        LogUtil.e(TAG, "取消了---快速演示");
        wakeLock.release();
        setDemoViewEcabled(true, 1.0f);
        demo_operate_layout.setVisibility(View.INVISIBLE);
        autoPlay(false);
    }

    /**
     * 开始或结束快速演示的进度遮罩
     */
    private void autoPlay(boolean play) {
        ((ConsoleActivity) getActivity()).setQuickDemo(play);
        if (play) {
            viewPlay = new View(getActivity());
            viewPlay.setBackgroundColor(Color.GRAY);
            viewPlay.setAlpha(0.7f);
            viewPlay.setX(leftSpace + dpToPx(2.3f, getResources()));
            viewPlay.setY(topSpace);
            // addView(view, width, height): the overlay starts 0 pixels wide and as tall as the
            // plot, and DemoTouch widens it.
            framell.addView(viewPlay, 0, (int) (height - topSpace - bottomSpace));
            plp = viewPlay.getLayoutParams();
            plp.height = (int) (height - topSpace - bottomSpace);
            // The demo starts at minute 0; the first message 101 sets the first width and
            // highlight.
            playSecond = 0;
            viewPlay.setLayoutParams(plp);
            mHandler.sendEmptyMessage(101);
        } else {
            framell.removeView(viewPlay);
            playWidth = 0;
            // After the demo, the highlight goes back to the present time, rounded to five
            // minutes.
            setCurrentTime();
        }
    }

    @Override
    public void onChartLongPressed(MotionEvent me) {
        getXfirst(selectPos);
    }

    @Override
    public void onChartDoubleTapped(MotionEvent me) {
        getXfirst(selectPos);
    }

    @Override
    public void onChartSingleTapped(MotionEvent me) {
        getXfirst(selectPos);
    }

    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
        getXfirst(selectPos);
    }

    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
    }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {
    }

    /*=================快速演示相关===============*/
    private void fiveMin(Highlight h) {
        // 非演示时 触摸的分钟取最近的5的倍数
        if (!((ConsoleActivity) getActivity()).isQuickDemo()) {
            // Rounds by the minute's last digit: 0-2 down to 0, 3-7 to 5, 8-9 up to 10. For
            // example, 487 becomes 485 and 488 becomes 490.
            int n = h.getXIndex() % 10;
            if (n >= 0 && n < 3) {
                h.setXIndex(h.getXIndex() - n);
            } else if (n >= 3 && n <= 7) {
                h.setXIndex(h.getXIndex() + 5 - n);
            } else if (n > 7 && n <= 10) {
                h.setXIndex(h.getXIndex() + 10 - n);
            }
        }
    }

    /**
     * 高亮线停止位置发送
     */
    public void letGo() {
        // Sends the last highlight once the user lets go; isScope is cleared first.
        LogUtil.e(TAG, "发送了-=-=-=-=-=-=");
        isScope = false;
        SendSetQuickMode(mh);
    }

    /**
     * 手势放开发送当前位置(56)，循环时发送57
     */
    private void SendSetQuickMode(Highlight h) {
        if (((ConsoleActivity) getActivity()).isQuickDemo()) {
            // hour reaches 24 only at minute 1440, which asks the device to close the demo.
            int hour = h.getXIndex() / 60;
            // 演示中1秒对应8分钟，1440分钟即180秒
            int timeM = (int) (h.getXIndex() * (1F / 480F) * 60);
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putInt("groupNum", MyApplication.groupNum);
            bundle.putInt("time", timeM);
            bundle.putString("deviceId", moodDataBean.getDeviceId().split("-")[1]);
            message.setData(bundle);
            // Without redo, 56 carries the position and a start/close flag; with redo, 57 carries
            // the same bundle without the flag.
            if (!isRedo) {
                if (hour >= 24) {
                    //关闭
                    bundle.putInt("startOrClose", 1);
                } else {
                    bundle.putInt("startOrClose", 0);
                }
                message.what = 56;
            } else {
                message.what = 57;
            }
            myThreadHandler.statrReceiveMessage();
            myThreadHandler.revHandler.sendMessage(message);
        }
    }

    /**
     * 触摸线时 根据高亮位置更新演示进度
     */
    private void DemoTouch(Highlight h) {
        // Keeps the demo in step with the highlight: playSecond and the overlay width follow it,
        // any pending step is dropped and the next one is queued. Touching the chart during the
        // demo therefore jumps the demo to that minute.
        playSecond = h.getXIndex();
        // For example, with a 900 px plot, minute 720 gives an overlay 450 px wide.
        playWidth = ((width - leftSpace - rightSpace) / 1440F) * h.getXIndex();
        plp.width = (int) (playWidth);
        mHandler.removeCallbacks(DemoRun);
        // viewPlay.getWidth is the laid-out width, not the plp.width just set. Once it fills the
        // plot, message 2 ends the demo without redo; with redo the demo restarts at minute 0.
        if (viewPlay.getWidth() >= width - leftSpace - rightSpace && !isRedo) {
            mHandler.sendEmptyMessage(2);
        } else if (viewPlay.getWidth() >= width - leftSpace - rightSpace) {
            plp.width = (int) (playWidth = 0);
            playSecond = 0;
            mHandler.sendEmptyMessage(101);
            mHandler.postDelayed(DemoRun, 1000);
        } else {
            mHandler.postDelayed(DemoRun, 1000);
        }
    }

    /*=================快速演示相关end===============*/

    /**
     * 底部布局点动时，x轴坐标显示时间
     */
    private void timeTextView(final Highlight h) {
        // Pixel x of the highlighted minute is minute * plot width / 1440 + left margin. Left of
        // the plot the label is centred on the plot's left edge, and past the right edge it starts
        // at that edge.
        float hx = (h.getXIndex()) * (width - leftSpace - rightSpace) / 1440f + leftSpace;
        if (hx - timeTv.getWidth() / 2 < leftSpace - timeTv.getWidth() / 2) {
            timeTv.setX(leftSpace - timeTv.getWidth() / 2);
        } else if ((hx - timeTv.getWidth() / 2) > width - rightSpace) {
            timeTv.setX(width - rightSpace);
        } else {
            timeTv.setX(hx - timeTv.getWidth() / 2);
        }
        // The text changes last, after the label is placed, because the tvTime watcher runs bb,
        // which reads the label's position.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int minute = h.getXIndex() % 60;
                int hour = h.getXIndex() / 60;
                if (minute < 0) {
                    minute = 0;
                }
                // For example, minute 485 gives 08:05.
                String text = (hour < 10 ? "0" + hour : "" + hour) + ":" + (minute < 10 ? "0" + minute : "" + minute);
                // 1440分钟显示为24:00
                if (hour == 24) {
                    text = hour + ":00";
                }
                timeTv.setText(text);
                tvTime.setText(text);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.r6_rightBtn:
                // The arrows are ignored during the demo.
                if (((ConsoleActivity) getActivity()).isQuickDemo()) {
                    return;
                }
                if (viewListX.size() > 0) {
                    // Right wraps from the last marker to the first.
                    if (choicePos + 1 >= viewListX.size()) {
                        choicePos = 0;
                    } else {
                        choicePos += 1;
                    }
                    // Converts the marker's x back to a minute. Using 6.1dp instead of the
                    // marker's 6dp offset lifts the value slightly, so the int cast does not fall
                    // one minute short.
                    int x1 = (int) ((viewListX.get(choicePos).getX() - leftSpace + dpToPx(6.1f, getResources())) * 1440 / (width - leftSpace - rightSpace));
                    Highlight highlight1 = new Highlight(x1, 0);
                    // Highlighting that minute runs onValueSelected, which selects the marker.
                    mLineChart.highlightTouch(highlight1);
                    mLineChart.notifyDataSetChanged();
                    mLineChart.invalidate();
                }
                break;
            case R.id.r6_leftBtn:
                if (((ConsoleActivity) getActivity()).isQuickDemo()) {
                    return;
                }
                if (viewListX.size() > 0) {
                    if (choicePos > 0) {
                        choicePos -= 1;
                    } else {
                        choicePos = viewListX.size() - 1;
                    }
                    int x1 = (int) ((viewListX.get(choicePos).getX() - leftSpace + dpToPx(6.1f, getResources())) * 1440 / (width - leftSpace - rightSpace));
                    Highlight highlight2 = new Highlight(x1, 0);
                    mLineChart.highlightTouch(highlight2);
                    mLineChart.notifyDataSetChanged();
                    mLineChart.invalidate();
                }
                break;
            case R.id.r6_iv_play: //播放
                // There is nothing to play without dots.
                if (mListOfTimeDotBean.size() == 0) {
                    return;
                }
                // 未执行的修改先提示
                if (isChange) {
                    ((ConsoleActivity) getActivity()).showHintDialog();
                    return;
                }
                // Play resets the redo icon to off but does not change isRedo; the demo begins
                // only when ConsoleActivity gets the 152 reply.
                iv_redo.setImageResource(R.mipmap.auto_no_redo_demo);
                playState = true;
                sendAutoPlay(0);
                break;
            case R.id.r6_iv_stop: //结束
                playState = false;
                sendAutoPlay(1);
                isRedo = false;
                break;
            case R.id.r6_iv_redo:
                // Taps within duration milliseconds of the last accepted one are ignored.
                if ((System.currentTimeMillis() - time) > duration) {
                    time = System.currentTimeMillis();
                    if (isRedo) {
                        isRedo = false;
                        iv_redo.setImageResource(R.mipmap.auto_no_redo_demo);
                    } else {
                        isRedo = true;
                        iv_redo.setImageResource(R.mipmap.auto_redo_demo);
                    }
                    // The new redo state is sent at once using the last highlight;
                    // SendSetQuickMode does nothing outside the demo.
                    SendSetQuickMode(mh);
                }
                break;
            case R.id.r6_iv_choice://弹出菜单
                mAutoExampleCardPopup.showOnAnchor(v, 2, 4, true);
                break;
            case R.id.r6_iv_execute://执行命令
                if ((System.currentTimeMillis() - time) > duration) {
                    time = System.currentTimeMillis();
                    // The schedule is sent first, and then ConsoleActivity shows its execute
                    // dialog.
                    sendAutoSetting();
                    ((ConsoleActivity) getActivity()).showExecuteDialog();
                }
                break;
            case R.id.r6_iv_edit_or_add://如果是编辑 点击编辑线，如果是增加点增加点
            case R.id.r6_percent1:
            case R.id.r6_percent2:
            case R.id.r6_percent3:
            case R.id.r6_percent4:
            case R.id.r6_percent5:
                // With a dot selected, the edit button and each percentage label open the line
                // dialog for that dot; otherwise they add a dot at the shown time.
                if (isCanEdit) {
                    TimeDotBean timeDotBean = mListOfTimeDotBean.get(selectPos);
                    timeDotBean.setGroupNumber(MyApplication.groupNum);
                    // The dialog gets the full device id, while the sends elsewhere use the part
                    // after the hyphen.
                    timeDotBean.setDeviceId(moodDataBean.getDeviceId());
                    mSetAutoKingLightDialog.setTimeDotBean(timeDotBean);//数据覆盖滑动框
                    mSetAutoKingLightDialog.show();
                } else {
                    // 每条线最多24个点
                    if (viewListX.size() >= 24) return;
                    isChange = true;
                    isChangTime = false;
                    // 新点取当前时间显示的各线的值
                    TimeDotBean timeDotBean = new TimeDotBean();
                    for (int i = 0; i < index; i++) {
                        // Labels read like 45%, so stripping % leaves the integer; the new dot
                        // copies the curves' current height at this time.
                        setLineData(timeDotBean, i, Integer.parseInt(textViews.get(i).getText().toString().replace("%", "")));
                    }
                    String currentTime = tvTime.getText().toString();
                    timeDotBean.setTimeDotHour(Integer.parseInt(currentTime.split(":")[0]));
                    timeDotBean.setTimeDotMinutes(Integer.parseInt(currentTime.split(":")[1]));
                    timeDotBean.setName("new");
                    timeDotBean.setGroupNumber(MyApplication.groupNum);
                    mListOfTimeDotBean.add(timeDotBean);
                    // Sorting puts the new dot in time order and renumbers whichDot.
                    collections_sort(mListOfTimeDotBean);//修改后排序
                    changeFiveCircle();
                    setLineCharData(mListOfTimeDotBean);
                    isCanEdit = true;

                    iv_edit_or_add.setImageResource(R.mipmap.auto_edit);
                    // Highlighting the new dot's minute runs onValueSelected, which selects the
                    // marker found at that minute; sendManualLight then previews the dot at
                    // selectPos.
                    Highlight highlight = new Highlight(timeDotBean.getTimeDotHour() * 60 + timeDotBean.getTimeDotMinutes(), 0);
                    mLineChart.highlightTouch(highlight);
                    mLineChart.notifyDataSetChanged();
                    mLineChart.invalidate();
                    for (int i = 0; i < index; i++) {
                        newfandl(i);
                    }
                    bb();
                    sendManualLight();//发送手动
                }
                break;
            case R.id.r6_click_time_layout://时间点击
                // The dialog opens at the shown time; onTimeChange applies the result to the
                // selected dot.
                String currentTime1 = tvTime.getText().toString();
                mSetTimeDialog.setTimeDotBean(Integer.parseInt(currentTime1.split(":")[0]),
                        Integer.parseInt(currentTime1.split(":")[1]));
                mSetTimeDialog.show();
                break;
        }
    }

    /**
     * 开始(0)或结束(1)自动演示，设备回复152后由ConsoleActivity开启或关闭快速演示
     */
    private void sendAutoPlay(int actionType) {
        // arg1 carries the group number, arg2 the action, and obj the part of the device id after
        // the first hyphen.
        Message message = Message.obtain();
        message.arg1 = MyApplication.groupNum;
        message.arg2 = actionType;
        message.obj = moodDataBean.getDeviceId().split("-")[1];
        message.what = 152;
        myThreadHandler.statrReceiveMessage();
        myThreadHandler.revHandler.sendMessage(message);
    }

    /**
     * 修改演示是是否可点状态
     */
    private void setDemoViewEcabled(boolean b, Float f) {
        // During the demo the arrows are hidden rather than disabled, and the four buttons are
        // disabled and dimmed to f.
        if (b) {
            leftBtn.setVisibility(View.VISIBLE);
            rightBtn.setVisibility(View.VISIBLE);
        } else {
            leftBtn.setVisibility(View.INVISIBLE);
            rightBtn.setVisibility(View.INVISIBLE);
        }
        iv_play.setEnabled(b);
        iv_play.setAlpha(f);
        iv_edit_or_add.setEnabled(b);
        iv_edit_or_add.setAlpha(f);
        iv_execute.setEnabled(b);
        iv_execute.setAlpha(f);
        iv_choice.setEnabled(b);
        iv_choice.setAlpha(f);
    }

    /**
     * 下发自动模式数据(149)，分组时由ConsoleActivity逐个设备发送
     */
    public void sendAutoSetting() {
        // Circle values are copied into the beans by index, which relies on circleListSet sharing
        // mListOfTimeDotBean's order. Values are truncated, so 49.8 becomes 49.
        collections_sort(mListOfTimeDotBean);
        // 圆点的值为各条线的值
        for (int i = 0; i < circleListSet.size(); i++) {
            TimeDotBean listof = mListOfTimeDotBean.get(i);
            for (int j = 0; j < index; j++) {
                float y = circleListSet.get(i).get(j);
                setLineData(listof, j, (int) y);
            }
        }
        ArrayList<TimeDotBean> timeDotBeen;
        // With an empty schedule, a single default dot with zero values is sent.
        if (mListOfTimeDotBean.size() == 0) {
            TimeDotBean timeDotBean = new TimeDotBean(1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
            timeDotBeen = new ArrayList<>();
            timeDotBeen.add(timeDotBean);
        } else {
            timeDotBeen = mListOfTimeDotBean;
        }
        // Only the first bean carries the device id, taken from the first lamp's unit type
        // whatever the group.
        timeDotBeen.get(0).setDeviceId(elbList.get(0).getUnitType().split("-")[1]);
        moodDataBean.setList(timeDotBeen);
        Message message = Message.obtain();
        message.arg1 = 0;
        message.obj = timeDotBeen;
        message.what = 149;
        myThreadHandler.revHandler.sendMessage(message);
    }

    /**
     * Sorts by minute of day, ascending, and renumbers whichDot from 1. Dots with equal times keep
     * their order, since Collections.sort is stable.
     */
    private void collections_sort(List<TimeDotBean> timeDotBeens) {
        Collections.sort(timeDotBeens, new Comparator<TimeDotBean>() {
            public int compare(TimeDotBean o1, TimeDotBean o2) {
                return (o1.getTimeDotHour() * 60 + o1.getTimeDotMinutes()) - (o2.getTimeDotHour() * 60 + o2.getTimeDotMinutes());
            }
        });
        for (int i = 0; i < timeDotBeens.size(); i++) {
            timeDotBeens.get(i).setWhichDot(i + 1);
        }
    }

    /**
     * 在图表布局完成后获取宽高和边距
     */
    private void getWidthHeight() {
        // post waits until the chart has been laid out, so getHeight and getWidth return real
        // sizes; until then both fields stay zero.
        mLineChart.post(new Runnable() {
            @Override
            public void run() {
                height = mLineChart.getHeight();
                width = mLineChart.getWidth();
                leftSpace = dpToPx(45, getResources());
                topSpace = dpToPx(26, getResources());
                bottomSpace = dpToPx(10, getResources());
                rightSpace = dpToPx(10, getResources());
                // bi is pixels per percent. For example, at density 3 with a height of 600 px,
                // (600 - 30 - 78) / 100 = 4.92.
                bi = (height - bottomSpace - topSpace) / 100f;
            }
        });
    }

    /**
     * For example, 10dp at density 3 gives 30 px.
     */
    public static float dpToPx(float dp, Resources resources) {
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                resources.getDisplayMetrics()
        );
    }

    /**
     * Loads a preset: the dots are copied into mListOfTimeDotBean, the chart gets fresh lines, the
     * selection resets to the first dot with no arrow choice, and everything is rebuilt without
     * sorting.
     */
    public void setPresetData(ArrayList<TimeDotBean> timeDotBeanList) {//预设 数据初始化
        if (mListOfTimeDotBean != null) {
            mListOfTimeDotBean.clear();
        }
        for (int i = 0; i < timeDotBeanList.size(); i++) {
            mListOfTimeDotBean.add(timeDotBeanList.get(i));
        }
        initLineChart();
        selectPos = 0;
        choicePos = -1;
        setLineCharData(mListOfTimeDotBean);
    }

    /**
     * 手动预设应用到选中的点：五条线的值和氛围灯的颜色
     *
     * @param bean
     */
    public void setPresetData(TimeDotBean bean) {
        // Needs a selected dot that has views, since it indexes listX and circleViewSet at
        // selectPos; the dot keeps its time.
        for (int i = 0; i < index; i++) {
            entrySetList.get(i).set((selectPos + 1), new Entry(getLineData(bean, i), listX.get(selectPos)));
        }
        TimeDotBean timeDotBean = mListOfTimeDotBean.get(selectPos);
        for (int i = 0; i < index; i++) {
            setLineData(timeDotBean, i, getLineData(bean, i));
        }
        // Colour and palette position come from the preset as well, so the mood light follows it.
        timeDotBean.setRedColor(bean.getRedColor());
        timeDotBean.setGreenColor(bean.getGreenColor());
        timeDotBean.setBlueColor(bean.getBlueColor());
        timeDotBean.setXPosition(bean.getXPosition());
        timeDotBean.setYPosition(bean.getYPosition());
        for (int i = 0; i < index; i++) {
            circleViewSet.get(selectPos).get(i).setY(height - bottomSpace - dpToPx(20, getResources()) - entrySetList.get(i).get(selectPos + 1).getVal() * bi);//圆点 y
            circleListSet.get(selectPos).set(i, entrySetList.get(i).get(selectPos + 1).getVal());
        }
        mLineChart.invalidate();
        for (int i = 0; i < index; i++) {
            newfandl(i);
        }
        bb();
    }

    /**
     * 初始化 自动数据（读取的回复148或导入的二维码数据）
     * k[20]为点数，每个点15个字节：编号，时，分，5条线，氛围灯状态，红绿蓝（各两字节，10位）
     *
     * @param k
     */
    public void setAutoData(byte[] k) {
        // Needs 21 + 15 * count bytes in all: the dots start at index 21.
        ArrayList<TimeDotBean> timeDotBeanList = new ArrayList<>();
        // A null array, or a count byte of zero or less, gives one default dot; Java bytes are
        // signed, so counts of 128 and above read as negative.
        if (k == null || k[20] <= 0) {
            timeDotBeanList.add(new TimeDotBean(1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0));
        } else {
            for (int i = 0; i < k[20]; i++) {
                int offset = 21 + 15 * i;
                // Each colour is a big-endian 10-bit value scaled to 0-255: high byte 0x02 and low
                // byte 0x00 give 512, and 512 * 255 / 1023 = 127. The masks undo the sign
                // extension of the bytes.
                int red = (((k[offset + 9] << 8) & 0xff00) | (k[offset + 10] & 0xff)) * 255 / 1023;
                int green = (((k[offset + 11] << 8) & 0xff00) | (k[offset + 12] & 0xff)) * 255 / 1023;
                int blue = (((k[offset + 13] << 8) & 0xff00) | (k[offset + 14] & 0xff)) * 255 / 1023;
                // The first nine bytes go straight into the bean: number, hour, minute, five line
                // values and mood status.
                TimeDotBean timeDotBean = new TimeDotBean(k[offset], k[offset + 1], k[offset + 2], k[offset + 3],
                        k[offset + 4], k[offset + 5], k[offset + 6], k[offset + 7], k[offset + 8], red, green, blue);
                setColorPosition(timeDotBean);
                timeDotBeanList.add(timeDotBean);
            }
        }
        // The list is refilled in place, so the same ArrayList object stays in use.
        mListOfTimeDotBean.clear();
        for (int i = 0; i < timeDotBeanList.size(); i++) {
            mListOfTimeDotBean.add(timeDotBeanList.get(i));
        }
        initLineChart();
        // The parsed list is drawn in the order it was read; no sort is applied here.
        setLineCharData(timeDotBeanList);
        bb();//根据修改完后的这个图表来计算相关的
    }

    /**
     * 在色盘中查找与点的颜色接近的位置，与ConsoleActivity读取储存器时相同
     */
    private void setColorPosition(TimeDotBean timeDotBean) {
        // Palette progress runs 0-100 and is scaled to 0-255; a palette colour matches when every
        // channel is within 10. The first match wins, and with no match the bean's colour and
        // position are not set here.
        ArrayList<ColorBean> listColor = MyApplication.getMyApplication().getListColor();
        int bigWidth = getResources().getDimensionPixelSize(R.dimen.x63);
        for (int i = 0; i < listColor.size(); i++) {
            ColorBean colorBean = listColor.get(i);
            if (Math.abs(colorBean.getRedProgress() * 255 / 100 - timeDotBean.getRedColor()) <= 10
                    && Math.abs(colorBean.getGreenProgress() * 255 / 100 - timeDotBean.getGreenColor()) <= 10
                    && Math.abs(colorBean.getBlueProgress() * 255 / 100 - timeDotBean.getBlueColor()) <= 10) {
                timeDotBean.setColor(Color.argb(255, timeDotBean.getRedColor(), timeDotBean.getGreenColor(), timeDotBean.getBlueColor()));
                // Palette coordinates are scaled from the picture's size to twice the x63
                // dimension.
                timeDotBean.setxPosition(colorBean.getWidth() * bigWidth * 2 / colorBean.getPicSize());
                timeDotBean.setyPosition(colorBean.getHeight() * bigWidth * 2 / colorBean.getPicSize());
                break;
            }
        }
    }

    /**
     * 获取当前时间 并根据时间戳调到对应定点的 值 底下textView显示时间
     */
    private void setCurrentTime() {
        Calendar rightNow = Calendar.getInstance();
        rightNow.setTimeInMillis(System.currentTimeMillis());
        h = rightNow.get(Calendar.HOUR_OF_DAY);
        m = rightNow.get(Calendar.MINUTE);
        // Same rounding as fiveMin. For example, 14:58 gives m 60, and h * 60 + m = 900 is still
        // 15:00; 23:58 gives 1440.
        int ff = m % 10;
        if (ff >= 0 && ff < 3) {
            m = m - ff;
        } else if (ff >= 3 && ff <= 7) {
            m = m + 5 - ff;
        } else if (ff > 7 && ff <= 10) {
            m = m + 10 - ff;
        }
        Highlight highlight = new Highlight(h * 60 + m, 0);
        // The highlight runs onValueSelected, which moves the time label and selects any dot at
        // that minute.
        mLineChart.highlightTouch(highlight);
        mLineChart.notifyDataSetChanged();
        mLineChart.invalidate();
    }

    /**
     * 根据时间戳位置列表点生成对应的线集合（列表须已按时间排序）
     *
     * @param timeDotBeens
     */
    private void setLineCharData(ArrayList<TimeDotBean> timeDotBeens) {
        // clearAll只留下了一条占位线，恢复五条线
        if (dataSets.size() == 1) {
            dataSets.clear();
            dataSets.addAll(lineDataSets);
            lineData = new LineData(xValues, dataSets);
            mLineChart.setData(lineData);
            mLineChart.invalidate();
        }
        // Old markers and circles leave framell, and each removed slot is replaced at the end by
        // an entry parked at 1440 carrying the midnight value.
        for (int i = 0; i < viewListX.size(); i++) {
            framell.removeView(viewListX.get(i));
            for (int j = 0; j < index; j++) {
                entrySetList.get(j).remove(i + 1);
                entrySetList.get(j).add(new Entry(entrySetList.get(j).get(0).getVal(), 1440));
                framell.removeView(circleViewSet.get(i).get(j));
            }
        }
        viewListX.clear();
        circleViewSet.clear();
        circleListSet.clear();
        listX.clear();
        // Dot i fills slot i + 1 of every line. Its values go into circleListSet and its minute
        // into listX before its views are created, since newAddxyCircleView reads both.
        for (int i = 0; i < timeDotBeens.size(); i++) {
            int minute = timeDotBeens.get(i).getTimeDotHour() * 60 + timeDotBeens.get(i).getTimeDotMinutes();
            circleListY = new ArrayList<>();
            for (int j = 0; j < index; j++) {
                entrySetList.get(j).set((i + 1), new Entry(getLineData(timeDotBeens.get(i), j), minute));
                circleListY.add((float) getLineData(timeDotBeens.get(i), j));
            }
            circleListSet.add(circleListY);
            listX.add(entrySetList.get(0).get(i + 1).getXIndex());
            newAddxyCircleView(i);//生成对应的圆点View
        }
        // sort moves only the last dot, so the list passed in is taken to be in time order
        // already.
        if (viewListX.size() >= 2) {
            sort(viewListX.size() - 1);
        }
        // isChangTime为true时高亮跳到当前时间，用后恢复为true
        if (isChangTime) {
            setCurrentTime();
        } else {
            mLineChart.notifyDataSetChanged();
            mLineChart.invalidate();
        }
        // The midnight anchors are recomputed once all dots are in. This reads the first and last
        // dot, so the list must not be empty.
        for (int i = 0; i < index; i++) {
            newfandl(i);
        }
        // The flag is one-shot: callers set it false just before a rebuild that should keep the
        // current highlight.
        isChangTime = true;
        bb();
    }

    private Float sort3Y;
    private int sortF;

    /**
     * 计算每条线在0点（和24点）的值：最后一个点到次日第一个点之间的线性插值
     */
    private void newfandl(int i) {
        // Falling towards the last dot. For example, first dot 06:00 at 80 and last dot 20:00 at
        // 20: f1 = 240 * 60 = 14400, divided by 240 + 360 = 600 gives 24, so midnight is 44.
        if (circleListSet.get(0).get(i) > circleListSet.get(circleListSet.size() - 1).get(i)) {
            float f1 = (1440 - listX.get(listX.size() - 1).intValue()) * (circleListSet.get(0).get(i) - circleListSet.get(circleListSet.size() - 1).get(i));
            sortF = (int) (f1 / (1440 - listX.get(listX.size() - 1).intValue() + listX.get(0).intValue()) + circleListSet.get(circleListSet.size() - 1).get(i));
        } else if (circleListSet.get(0).get(i) < circleListSet.get(circleListSet.size() - 1).get(i)) {
            // Rising towards the last dot. For example, first dot 06:00 at 20 and last dot 20:00
            // at 80: 360 * 60 / 600 + 20 = 56.
            float f1 = (listX.get(0).intValue() - 0) * (circleListSet.get(circleListSet.size() - 1).get(i) - circleListSet.get(0).get(i));
            sortF = (int) (f1 / (listX.get(0).intValue() + 1440 - listX.get(listX.size() - 1).intValue()) + circleListSet.get(0).get(i));
        } else {
            sortF = Math.round(circleListSet.get(0).get(i));
        }
        // Slot circleListSet.size() + 1, just after the last dot, becomes the 24:00 anchor; later
        // slots stay parked at 1440.
        entrySetList.get(i).set(0, new Entry(sortF, 0));
        entrySetList.get(i).set(circleListSet.size() + 1, new Entry(sortF, 1440));
    }

    /**
     * 拖动的点按x位置向前或向后移动一格，所有平行的列表一起移动
     */
    private void sort(int index) {
        // Here index is the parameter, a dot position, not the line-count field; positions out of
        // range are ignored.
        if (index >= viewListX.size()) {
            return;
        }
        // Backward pass: if an earlier marker lies to the right, the dot is inserted before it and
        // its old copy removed from index + 1, with all five parallel lists moving together.
        for (int j = 0; j < index; j++) {
            if (viewListX.get(j).getX() > viewListX.get(index).getX()) {
                circleViewSet.add(j, circleViewSet.get(index));
                circleListSet.add(j, circleListSet.get(index));
                viewListX.add(j, viewListX.get(index));
                listX.add(j, listX.get(index));
                mListOfTimeDotBean.add(j, mListOfTimeDotBean.get(index));

                circleViewSet.remove(index + 1);
                circleListSet.remove(index + 1);
                viewListX.remove(index + 1);
                listX.remove(index + 1);
                mListOfTimeDotBean.remove(index + 1);
                break;
            }
        }
        // Forward pass: if a later marker lies to the left, inserting at index + 2 and removing
        // index swaps the dot with its next neighbour, one step per call.
        for (int i = index; i < viewListX.size(); i++) {
            if (viewListX.get(i).getX() < viewListX.get(index).getX()) {
                circleViewSet.add(index + 2, circleViewSet.get(index));
                circleListSet.add(index + 2, circleListSet.get(index));
                viewListX.add(index + 2, viewListX.get(index));
                listX.add(index + 2, listX.get(index));
                mListOfTimeDotBean.add(index + 2, mListOfTimeDotBean.get(index));

                viewListX.remove(index);
                circleViewSet.remove(index);
                circleListSet.remove(index);
                listX.remove(index);
                mListOfTimeDotBean.remove(index);
                break;
            }
        }
    }

    /**
     * 生成x轴上的时间点 以及该时间点上每条线的可拖动圆点
     */
    private void newAddxyCircleView(int i) {
        // Each marker gets a fresh id from count and xTouch as its touch handler.
        CircleView circleView = new CircleView(getActivity());
        circleView.setOnTouchListener(xTouch);
        // The marker sits 6dp left of the minute's pixel (minute * plot width / 1440 + left
        // margin) and 5dp above the plot bottom.
        circleView.setX(listX.get(i) * (width - leftSpace - rightSpace) / 1440f + leftSpace - dpToPx(6, getResources()));
        circleView.setY(height - bottomSpace - dpToPx(5, getResources()));
        circleView.setBackgroundResource(R.mipmap.roundpurple);
        circleView.setId(count);
        count++;
        framell.addView(circleView, (int) dpToPx(10, getResources()), (int) dpToPx(10, getResources()));
        viewListX.add(circleView);
        viewListY = new ArrayList<>();
        for (int j = 0; j < index; j++) {
            CircleView circle = new CircleView(getActivity());
            countFive++;
            circle.setBackgroundResource(R.drawable.circle);
            ((GradientDrawable) circle.getBackground()).setColor(Color.parseColor(colorMode[j]));
            // Circles are 40dp and placed 20dp left of and above the point, so their centres sit
            // on the minute and the value.
            circle.setX(listX.get(i) * (width - leftSpace - rightSpace) / 1440f + leftSpace - dpToPx(20, getResources()));
            circle.setY(height - bottomSpace - dpToPx(20, getResources()) - circleListSet.get(i).get(j) * bi);
            // Hidden until onValueSelected selects this dot.
            circle.setVisibility(View.INVISIBLE);
            circle.setId(countFive);
            circle.setOnTouchListener(yTouch);
            framell.addView(circle, (int) dpToPx(40, getResources()), (int) dpToPx(40, getResources()));
            viewListY.add(circle);
            // The circle's current layout bounds are passed as the margins by which its touch area
            // grows.
            expandViewTouchDelegate(circle, circle.getTop(), circle.getBottom(), circle.getLeft(), circle.getRight());
        }
        circleViewSet.add(viewListY);
    }

    /**
     * 扩大View的触摸区域
     */
    public static void expandViewTouchDelegate(final View view, final int top, final int bottom, final int left, final int right) {
        ((View) view.getParent()).post(new Runnable() {
            @Override
            public void run() {
                // Runs after the parent's next layout pass. A parent holds a single TouchDelegate,
                // so each call replaces the one set before.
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

    private Float sort1Y;
    private int sort2Y;

    /**
     * 拖动x轴上的时间点：改变该点的时间
     */
    private View.OnTouchListener xTouch = new View.OnTouchListener() {
        private int x1;
        private Highlight highlight;
        private float offX;
        float lastX = 0;
        float lastY = 0;

        @Override
        public boolean onTouch(final View v, MotionEvent event) {
            // A drag moves the marker sideways, and its new minute is read back from its x
            // position.
            final int x = (int) event.getX();
            final float y = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = x;
                    lastY = y;
                    break;
                case MotionEvent.ACTION_MOVE:
                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                    offX = x - lastX;
                    // Minute from marker x. For example, marker at 585 px, left margin 135 px,
                    // offset 18 px and a 900 px plot: (585 - 135 + 18) * 1440 / 900 = 748.
                    x1 = (int) ((v.getX() - leftSpace + dpToPx(6f, getResources())) * 1440 / (width - leftSpace - rightSpace));//移动找到触摸点
                    for (int i = 0; i < viewListX.size(); i++) {//遍历所有x轴
                        // Markers are matched by view id, not by position in the list.
                        if (viewListX.get(i).getId() == v.getId()) {
                            clickxIndex = i;//记录下点击点的属于第几条线和 点
                            if (listx <= 0) {
                                listx = 0;
                            }
                            listX.set(i, x1);
                            for (int j = 0; j < index; j++) {//移动x轴的动画效果
                                // Markers sit 6dp and circles 20dp left of the minute's pixel, so
                                // the circles go 14dp left of the marker.
                                circleViewSet.get(i).get(j).setX(v.getX() - dpToPx(14, getResources()));
                            }
                            for (int j = 0; j < index; j++) {
                                newfandl(j);
                            }
                        }
                    }
                    // Rewrites every dot's slots from listX and circleListSet, then re-sorts the
                    // dragged dot.
                    changeFiveCircle();
                    // The marker stays within the plot's left and right edges.
                    if (v.getX() + offX < (leftSpace - dpToPx(6f, getResources()))) {
                        if (offX < 0) {
                            offX = 0;
                        }
                        v.setX(leftSpace - v.getWidth() / 2);
                    } else if (v.getX() + offX > (width - rightSpace - dpToPx(14, getResources()))) {
                        if (offX > 0) {
                            offX = 0;
                            v.setX(width - rightSpace - v.getWidth() / 2);
                        }
                    }
                    lp.leftMargin = (int) (v.getLeft() + offX);
                    this.highlight = new Highlight(x1, 0);
                    mLineChart.highlightTouch(highlight);
                    lp.topMargin = v.getTop();
                    v.setLayoutParams(lp);
                    mLineChart.notifyDataSetChanged();
                    mLineChart.invalidate();
                    isChange = true;
                    break;
                case MotionEvent.ACTION_UP:
                    // The final position is read again 10 ms later, once the last move has been
                    // applied, and the chart refreshed.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            x1 = (int) ((v.getX() - leftSpace + dpToPx(6f, getResources())) * 1440 / (width - leftSpace - rightSpace));//移动找到触摸点
                            for (int i = 0; i < viewListX.size(); i++) {//遍历所有x轴
                                if (viewListX.get(i).getId() == v.getId()) {
                                    clickxIndex = i;
                                    listX.set(i, x1);
                                    for (int j = 0; j < index; j++) {
                                        circleViewSet.get(i).get(j).setX(v.getX() - dpToPx(14, getResources()));
                                    }
                                }
                            }
                            highlight = new Highlight(x1, 0);
                            mLineChart.highlightTouch(highlight);
                            changeFiveCircle();
                            mLineChart.notifyDataSetChanged();
                            mLineChart.invalidate();
                        }
                    }, 10);
                    // The beans take their times from listX here, by index; for example, 748
                    // becomes 12:28.
                    for (int i = 0; i < listX.size(); i++) {
                        mListOfTimeDotBean.get(i).setTimeDotMinutes(listX.get(i) % 60);
                        mListOfTimeDotBean.get(i).setTimeDotHour(listX.get(i) / 60);
                    }
                    // isChange is true after any move, and sendManualLight previews the selected
                    // dot.
                    if (isChange) {
                        sendManualLight();//发送手动
                    }
                    break;
            }
            return true;
        }
    };

    /**
     * 拖动某条线的圆点：改变该点这条线的值
     */
    private View.OnTouchListener yTouch = new View.OnTouchListener() {
        private int k1;
        private int currline;
        private int circleListSety;
        private ViewGroup.MarginLayoutParams mlp;
        private float offy;
        float lastX, lastY;

        @Override
        public boolean onTouch(final View v, final MotionEvent event) {
            float x = event.getX();
            float y = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    //移到最上层
                    ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                    // Removing and re-adding the circle puts it on top of the other views in
                    // framell.
                    framell.removeView(v);
                    framell.addView(v, layoutParams);
                    lastX = x;
                    lastY = y;
                    break;
                case MotionEvent.ACTION_MOVE:
                    for (int i = 0; i < circleViewSet.size(); i++) {
                        for (int j = 0; j < index; j++) {
                            if (circleViewSet.get(i).size() > 0) {
                                if (circleViewSet.get(i).get(j).getId() == v.getId()) {
                                    // currline is the dot's index, and j is the line.
                                    currline = i;
                                    // Value from the circle's centre. For example, height 600,
                                    // bottomSpace 30, half-width 60 and circle y 264 give (600 -
                                    // 30 - 60 - 264) / 4.92 = 50.
                                    circleListSet.get(i).set(j, (height - bottomSpace - v.getWidth() / 2 - v.getY()) / bi);
                                    // With one dot, the anchors copy its values; otherwise this
                                    // line's midnight value is interpolated.
                                    if (viewListX.size() == 1) {
                                        fAndLData1();
                                    } else {
                                        newfandl(j);
                                    }
                                }
                            }
                        }
                    }
                    changeFiveCircle();
                    offy = y - lastY;
                    // 圆心限制在100%与0%之间
                    if (v.getY() + offy < topSpace - dpToPx(20, getResources())) {
                        offy = 0;
                        v.setY(topSpace - dpToPx(20, getResources()));
                    } else if (v.getY() + offy > (height - bottomSpace - dpToPx(20, getResources()))) {
                        offy = 0;
                        v.setY(height - bottomSpace - dpToPx(20, getResources()));
                    }
                    // The layout margins follow the drag so the circle's position holds on the
                    // next layout.
                    mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                    mlp.leftMargin = v.getLeft();
                    mlp.topMargin = (int) (v.getTop() + offy);
                    v.setLayoutParams(mlp);
                    mLineChart.invalidate();
                    runOnUIthread(currline);
                    // The dot's marker turns green while a value is dragged and goes back on
                    // release.
                    viewListX.get(currline).setBackgroundResource(R.mipmap.roundgreen);
                    isChange = true;
                    break;
                case MotionEvent.ACTION_UP:
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 0; i < circleViewSet.size(); i++) {
                                for (int j = 0; j < index; j++) {
                                    if (circleViewSet.get(i).size() > 0) {
                                        if (circleViewSet.get(i).get(j).getId() == v.getId()) {
                                            currline = i;
                                            k1 = j;
                                            circleListSet.get(i).set(j, (height - bottomSpace - v.getWidth() / 2 - v.getY()) / bi);
                                        }
                                    }
                                }
                            }
                            if (viewListX.size() == 1) {
                                fAndLData1();
                            }
                            changeFiveCircle();
                            // The bean gets the truncated value for line k1 of dot currline.
                            circleListSety = (int) ((height - bottomSpace - v.getWidth() / 2 - v.getY()) / bi);
                            setLineData(mListOfTimeDotBean.get(currline), k1, circleListSety);
                            mLineChart.notifyDataSetChanged();
                            mLineChart.invalidate();
                        }
                    }, 10);
                    // The marker is reset only if the dot still exists.
                    if (currline < viewListX.size()) {
                        viewListX.get(currline).setBackgroundResource(R.mipmap.round);
                    }
                    // The dot's marker is raised above its circles again.
                    getXfirst(currline);
                    if (isChange) {
                        sendManualLight();//发送手动
                    }
                    break;
            }
            return true;
        }
    };

    private void getXfirst(int k1) {
        if ((viewListX.size() > 0) && (k1 < viewListX.size())) {
            // 重新添加使时间点在圆点之上
            ViewGroup.LayoutParams layoutParams = viewListX.get(k1).getLayoutParams();
            framell.removeView(viewListX.get(k1));
            framell.addView(viewListX.get(k1), layoutParams);
        }
    }

    /**
     * Shows the five values of dot k1 in the labels, truncated to integers.
     */
    private void runOnUIthread(final int k1) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < index; i++) {
                    float f = circleListSet.get(k1).get(i);
                    textViews.get(i).setText((int) f + "%");
                }
                mLineChart.invalidate();
            }
        });
    }

    private void fAndLData1() {
        // Does nothing when there are no dots; with one dot, slot 2 is the 24:00 anchor.
        if (circleListSet.size() != 0) {
            for (int i = 0; i < index; i++) {
                // 只有一个点时整条线都是该点的值
                entrySetList.get(i).set(0, new Entry(circleListSet.get(0).get(i), 0));
                entrySetList.get(i).set(circleListSet.size() + 1, new Entry(circleListSet.get(circleListSet.size() - 1).get(i), 1440));
            }
        }
    }

    /**
     * 发送手动（146），灯实时显示选中点的五条线的值
     */
    private void sendManualLight() {
        // The values come from circleListSet, truncated, so a drag in progress is previewed before
        // the bean is updated.
        manualDataBean.setLight1((int) (float) circleListSet.get(selectPos).get(0));
        manualDataBean.setLight2((int) (float) circleListSet.get(selectPos).get(1));
        manualDataBean.setLight3((int) (float) circleListSet.get(selectPos).get(2));
        manualDataBean.setLight4((int) (float) circleListSet.get(selectPos).get(3));
        manualDataBean.setLight5((int) (float) circleListSet.get(selectPos).get(4));
        Message message = Message.obtain();
        manualDataBean.setDeviceName(moodDataBean.getDeviceId().split("-")[1]);
        message.arg1 = MyApplication.groupNum;
        message.obj = manualDataBean;
        message.what = 146;
        // isChange stays true, so play asks for execution first.
        myThreadHandler.revHandler.sendMessage(message);
        isChange = true;
    }

    /**
     * Slots 1..n of every line are rewritten from the parallel lists, then the dot last dragged by
     * xTouch is re-sorted.
     */
    private void changeFiveCircle() {
        for (int i = 1; i <= viewListX.size(); i++) {
            selectNum(i);
        }
        sort(clickxIndex);
    }

    private void selectNum(int k1) {
        for (int j = 0; j < index; j++) {
            // Slot k1 of each line takes dot k1 - 1's value and minute.
            entrySetList.get(j).set(k1, new Entry(circleListSet.get(k1 - 1).get(j), listX.get(k1 - 1)));
        }
    }

    /**
     * 根据当前时间 计算各条线的百分比并显示
     */
    private void bb() {
        // 以时间文字的中心换算成分钟，在其前后两个点之间插值（第一个点之前和最后一个点之后跨过0点）
        float x1 = timeTv.getX() + timeTv.getWidth() / 2;
        // For example, label centre at 585 px, left margin 135 and a 900 px plot: (585 - 135) *
        // 1440 / 900 = 720, that is 12:00.
        float dotTime = (x1 - leftSpace) * 1440 / (width - leftSpace - rightSpace);//判断哪一个值在这范围中
        if (listX.size() > 0) {
            // Before the first dot, the value comes from the segment running from the last dot to
            // the first dot of the next day.
            if (dotTime <= listX.get(0)) {
                for (int i = 0; i < index; i++) {
                    if (circleListSet.get(0).get(i) > circleListSet.get(circleListSet.size() - 1).get(i)) {
                        float f1 = dotTime + 1440 - listX.get(listX.size() - 1);
                        sort2Y = (int) (f1 / (1440 - listX.get(listX.size() - 1) + listX.get(0))
                                * (circleListSet.get(0).get(i) - circleListSet.get(circleListSet.size() - 1).get(i))
                                + circleListSet.get(circleListSet.size() - 1).get(i));
                    } else if (circleListSet.get(0).get(i) < circleListSet.get(circleListSet.size() - 1).get(i)) {
                        float f1 = (listX.get(0) - dotTime) * (circleListSet.get(circleListSet.size() - 1).get(i) - circleListSet.get(0).get(i));
                        sort2Y = (int) (f1 / (listX.get(0) + 1440 - listX.get(listX.size() - 1)) + circleListSet.get(0).get(i));
                    } else {
                        sort2Y = Math.round(circleListSet.get(0).get(i));
                    }
                    textViews.get(i).setText(sort2Y + "%");
                }
            } else if (dotTime >= listX.get(listX.size() - 1)) {
                for (int i = 0; i < index; i++) {
                    if (circleListSet.get(0).get(i) < circleListSet.get(circleListSet.size() - 1).get(i)) {
                        float f1 = (listX.get(0) + 1440 - dotTime) * (circleListSet.get(circleListSet.size() - 1).get(i) - circleListSet.get(0).get(i));
                        sort2Y = (int) (f1 / (1440 - listX.get(listX.size() - 1) + listX.get(0)) + circleListSet.get(0).get(i));
                    } else if (circleListSet.get(0).get(i) > circleListSet.get(circleListSet.size() - 1).get(i)) {
                        float f1 = (dotTime - listX.get(listX.size() - 1)) * (circleListSet.get(0).get(i) - circleListSet.get(circleListSet.size() - 1).get(i));
                        float f = f1 / (1440 - listX.get(listX.size() - 1) + listX.get(0));
                        sort2Y = (int) (f + (circleListSet.get(circleListSet.size() - 1).get(i)));
                    } else {
                        sort2Y = Math.round(circleListSet.get(0).get(i));
                    }
                    textViews.get(i).setText(sort2Y + "%");
                }
            } else if (dotTime < listX.get(listX.size() - 1) && dotTime > listX.get(0)) {
                // Between two dots: find the first dot at or after the time and interpolate from
                // the one before it. For example, 06:00 at 20, 12:00 at 80 and a time of 09:00
                // give (540 - 360) * 60 / 360 + 20 = 50.
                for (int i = 1; i < listX.size(); i++) {
                    if (dotTime <= listX.get(i)) {
                        if (dotTime >= listX.get(i - 1)) {
                            sort1X = listX.get(i - 1);
                            sort3X = listX.get(i);
                            sort2X = (int) dotTime;
                            for (int j = 0; j < circleListSet.get(0).size(); j++) {
                                sort3Y = circleListSet.get(i).get(j);
                                sort1Y = circleListSet.get(i - 1).get(j);
                                if (sort3Y < sort1Y) {
                                    sort2Y = (int) (((sort3X - sort2X) * (sort1Y - sort3Y) / (sort3X - sort1X)) + sort3Y);
                                } else if (sort3Y > sort1Y) {
                                    sort2Y = (int) ((sort2X - sort1X) * (sort3Y - sort1Y) / (sort3X - sort1X) + sort1Y);
                                } else {
                                    sort2Y = Math.round(sort3Y);
                                }
                                textViews.get(j).setText(sort2Y + "%");
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sizes are measured again on every resume, and the selection resets to the first dot.
        getWidthHeight();
        selectPos = 0;
        // 读取自动模式数据(148)
        if (!((ConsoleActivity) getActivity()).isBgaqrCode()) {
            // Asks the device for its schedule (148) unless ConsoleActivity's isBgaqrCode flag is
            // set; the reply is loaded by setAutoData.
            Message message = Message.obtain();
            message.what = 148;
            // Group 0 reads from the first lamp, otherwise from the lamp at
            // MyApplication.LOCARION; the id sent is the part after the first hyphen.
            if (MyApplication.groupNum == 0) {
                message.obj = elbList.get(0).getUnitType().split("-")[1];
            } else {
                message.obj = elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1];
            }
            myThreadHandler.statrReceiveMessage();
            myThreadHandler.revHandler.sendMessage(message);
        }
        ((ConsoleActivity) getActivity()).registerMyTouchListener(myTouchListener);
    }

    private ConsoleActivity.MyTouchListener myTouchListener = new ConsoleActivity.MyTouchListener() {
        @Override
        public void onTouch(MotionEvent ev) {
            final int action = ev.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_UP:
                    // 单指时可缩放，多指时不可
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
        if (mAutoExampleCardPopup != null && mAutoExampleCardPopup.isShowing()) {
            mAutoExampleCardPopup.dismiss();
        }
        if (mHandler != null) {
            // Pending demo steps and replies are dropped, and mHandler is set to null.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (wakeLock != null && wakeLock.isHeld()) {
            // The demo's wake lock is released if it is still held when the view goes.
            wakeLock.release();
        }
        super.onDestroyView();
    }
}
