/*
 * Edits and previews a 24-hour lighting schedule for a lamp with six channels, or five for the
 * flashlight variant. Each channel is one line on a minute-indexed chart (x index 0 to 1440), with
 * draggable time dots under the x axis and draggable per-channel circles above them. TimeDotBean
 * objects hold each dot's time and channel levels. setLineCharData turns them into chart entries,
 * dot views and circle views; touch, dialog and menu callbacks edit those views and write the
 * results back into the beans. Levels between dots are found by straight-line interpolation that
 * wraps across midnight, both for the chart edges (newfandl) and for the percentage labels (bb).
 * Commands go out as numbered messages posted to the application's shared thread handler, and a
 * quick demo sweeps a gray overlay across the chart, eight minutes per one-second tick.
 */
package com.peltatra.topview.lemon.maxspect.icv6.fragmet.r6autoFragment;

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

import androidx.annotation.Nullable;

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
import com.peltatra.topview.lemon.maxspect.icv6.ui.SelectRunModeActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.r6Light.R6Activity;
import com.peltatra.topview.lemon.maxspect.icv6.util.CommonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.HandlerUtils;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyThreadHandler;
import com.peltatra.topview.lemon.maxspect.icv6.util.ProduceDataUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.TransformTimesUtil;
import com.peltatra.topview.lemon.maxspect.icv6.view.CircleView;
import com.peltatra.topview.lemon.maxspect.icv6.view.UIAlertView;
import com.peltatra.topview.lemon.maxspect.icv6.view.dialog.SetR6AutoKingLightDialog;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Must be hosted by R6Activity, because its callbacks cast getActivity() to R6Activity.
 * setInitAutoData must run before initView, and getWidthHeight must have measured the chart before
 * any dot is placed, since every pixel position comes from those sizes. Five lists are kept in
 * parallel and indexed by dot position: viewListX, circleViewSet, circleListSet, listX and
 * mListOfTimeDotBean. Any reorder must move all five together, and dot k also owns entry k+1 of
 * every list in entrySetList.
 */
public class R6autoFragment extends BaseFragment implements View.OnClickListener,
        OnChartValueSelectedListener, OnChartGestureListener, HandlerUtils.OnReceiveMessageListener {
    private static final String TAG = "R6autoFragment";
    private SetR6AutoKingLightDialog mSetAutoKingLightDialog;//点击某一个点 出现的对话框

    private LineChart r6_mLineChart;
    private FrameLayout r6_framell;
    private TextView r6_percent1, r6_percent2, r6_percent3, r6_percent4, r6_percent5, r6_percent6;
    private RelativeLayout r6_percent_layout2;
    private ImageView r6_leftBtn, r6_rightBtn;

    /**
     * Percentage labels in channel order, one per line in entrySetList: six for the standard lamp,
     * and five for the flashlight variant, where r6_percent2 is left out. So label j always shows
     * line j.
     */
    private ArrayList<TextView> textViews;
    private LineData lineData;
    /**
     * Measured chart size in pixels, set by getWidthHeight once the chart is laid out; both stay
     * zero before that, which would collapse every dot and circle position.
     */
    private int height, width;

    private List<ELampBean> elbList;//低级灯具列表
    /**
     * 底部线上不同颜色圈圈和功率百分比的集合
     */
    private ArrayList<ArrayList<Float>> circleListSet;
    /**
     * Scratch list reused by setLineCharData to build one dot's channel levels before the list is
     * added to circleListSet.
     */
    private ArrayList<Float> circleListY;
    /**
     * For each dot, its draggable channel circles in channel order; yTouch matches their view ids
     * to find which dot and which channel is being dragged.
     */
    private ArrayList<ArrayList<View>> circleViewSet;
    /**
     * Endpoints used by bb when the time label falls between two dots: sort1X and sort3X are the
     * neighbouring dots' minutes and sort2X is the label's minute.
     */
    public Integer sort1X;
    public Integer sort2X;
    public Integer sort3X;
    /**
     * 六条线的颜色选择
     */
    private String[] colorMode;
    /**
     * x轴上的值
     */
    private ArrayList<String> xValues;
    /**
     * Chart data sets in channel order, normally one per line. clearAll replaces them with a
     * single transparent set, and setLineCharData treats a size of one as that state and restores
     * the real sets.
     */
    private ArrayList<LineDataSet> dataSets;

    private ManualDataBean manualDataBean;
    private MoodDataBean moodDataBean;
    /**
     * Last highlight passed to onValueSelected; letGo and the redo button reuse it to report the
     * demo position.
     */
    private Highlight mh;
    /**
     * Hour and minute of the start highlight in initLineChart. setCurrentTime fills them with the
     * rounded current time, and the delete path fills them from the time label.
     */
    private int h, m;
    private int selectPos = 0;//记住选中点的位置 默认为0
    /**
     * True for the five-channel flashlight variant. It selects five lines instead of six and
     * remaps bean fields line3..line6 onto line indexes 1..4.
     */
    private boolean isM_Or_F;
    /**
     * Application-wide handler; its revHandler receives the numbered command messages this
     * fragment posts.
     */
    private MyThreadHandler myThreadHandler;
    private UIAlertView deleteDialog, demoDialog;//删除是否的对话框和演示是否的对话框
    /**
     * Id counters for created views: time dots take ids from 100 and channel circles from 201
     * upward. Neither counter is reset, so each new view gets a fresh id for the touch listeners
     * to compare against.
     */
    private int count = 100;
    private int countFive = 200;

    private String currentTime;


    /**
     * Time-dot views under the x axis, one per dot, kept in the same order as listX.
     */
    private ArrayList<View> viewListX;
    /**
     * Scratch list that collects one dot's channel circles in newAddxyCircleView before they are
     * stored in circleViewSet.
     */
    private ArrayList<View> viewListY;
    /**
     * Number of channel lines: 6 for the standard lamp and 5 for the flashlight variant. Loops
     * over lines, circles and entry lists use it as their bound; sort's parameter of the same name
     * hides it inside that method.
     */
    private int index;
    /**
     * Minute of day (0 to 1440) of each dot, in dot order. setLineCharData takes it from the chart
     * entries, and xTouch takes it from the dot view's x position while dragging.
     */
    private ArrayList<Integer> listX;
    private int listx;
    /**
     * Position of the time dot last handled by xTouch; changeFiveCircle passes it to sort so that
     * this dot is moved into order.
     */
    private int clickxIndex;
    private ViewGroup.LayoutParams lp;
    /**
     * 当编辑状态为true时 可添加删除事件 默认状态false不可编辑
     */
    private boolean isCanEdit;
    /**
     * 在滑动时间改变事件中
     * 当滑动单个圆点时，false不用根据时间排序。
     * 当时间有变化，排序后 标记为true
     */
    private boolean isChangTime = true;

    private SetTimeDialog mSetTimeDialog;//设置时间对话框

    // =============================电源管理==============================================
    private PowerManager powerManager = null;
    /**
     * Created without reference counting in initView, so a single release undoes any number of
     * acquire calls. It is held while either demo mode runs.
     */
    private PowerManager.WakeLock wakeLock = null;

    /**
     * 在演示中是否处于弹窗状态
     */
    private boolean isScope = false;
    /**
     * x轴上方左上角指定时间的 textView
     */
    private TextView r6_timeTv, r6_tvTime;

    /**
     * 在每次修改 预设 弹出修改对话框和拖动点，溢出中排序和更改进行拖动线 标记为true
     * 在离开自动模式时候 或 更换档位时 标记为flash
     */
    private boolean isChange;
    /**
     * Schedule being edited, one bean per time dot. It is sorted by minute of day before being
     * sent or rebuilt.
     */
    private ArrayList<TimeDotBean> mListOfTimeDotBean;
    private ExampleCardPopup mAutoExampleCardPopup;

    private SetR6AutoKingLightDialog.OnChangeDataListener setAutoLightListener;

    /**
     * 最后一次点击的时间
     */
    private long time;
    /**
     * Debounce window in milliseconds for the redo and execute buttons, measured from time.
     */
    private int duration = 1000;

    /*********
     * ==================演示模式下的点击事件==================
     **********/
    private boolean isRedo = false;//是否循环
    private boolean playState;//播放暂停状态

    /**
     * Dot index stepped by the left and right buttons. -1 means nothing has been chosen yet, so
     * the first right press lands on dot 0 and the first left press on the last dot.
     */
    private int choicePos = -1;
    private LinearLayout r6_auto_color_choice_layout;//选color 
    private TextView r6_auto_tv_explain;//时间戳说明文本
    private LinearLayout r6_click_time_layout;//时间点击布局
    private ImageView r6_iv_play;//快速演示播放
    private ImageView r6_iv_stop;//快速演示暂停
    private ImageView r6_iv_redo;//快速演示重播
    private LinearLayout r6_demo_operate_layout;//演示中屏幕只保留3个按钮的布局
    private ImageView r6_iv_choice;//自动（预设）下的菜单按钮
    private ImageView r6_iv_edit_or_add;//自动（预设）下编辑下的 编辑或者点击添加圆点和线操作
    private ImageView r6_iv_execute;//自动（预设）下编辑下的  执行操作

    public boolean isChange() {
        return isChange;
    }

    public void setChange(boolean change) {
        isChange = change;
    }

    public boolean isPlayState() {
        return playState;
    }

    public void setPlayState(boolean playState) {
        this.playState = playState;
    }

    /**
     * Plot-area margins in pixels, used by the host for gesture math; they hold real values only
     * after getWidthHeight's posted runnable has run.
     */
    public float getLeftSpace() {
        return leftSpace;
    }

    public float getTopSpace() {
        return topSpace;
    }

    public float getBottomSpace() {
        return bottomSpace;
    }

    public float getRightSpace() {
        return rightSpace;
    }

    public LineChart getmLineChart() {
        return r6_mLineChart;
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
     * 初始化数据
     *
     * @param bean  灯具以及组 数据
     * @param list  低级 灯具列表
     * @param isMF 是否是手电
     */
    public void setInitAutoData(MoodDataBean bean, List<ELampBean> list, boolean isMF) {
        // Must run before initView: isM_Or_F decides between five and six lines there, and the
        // parallel lists created here are only appended to and cleared later, never recreated.
        elbList = list;
        moodDataBean = bean;
        isM_Or_F = isMF;
        myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();
        mListOfTimeDotBean = new ArrayList<>();
        listX = new ArrayList<>();
        viewListX = new ArrayList<>();
        circleViewSet = new ArrayList<>();
        circleListSet = new ArrayList<>();
    }

    public void setElbList(List<ELampBean> elbList) {
        this.elbList = elbList;
    }


    /**
     * 灯具切换档位@return
     */
    public TimeDotBean getTimeDotBean() {
        // With no dots, returns a fresh default bean instead of indexing an empty list. Its device
        // id is the second '-'-separated part of the mood's device id, so that id must contain a
        // '-'.
        if (mListOfTimeDotBean.size() == 0) {
            TimeDotBean timeDotBean = new TimeDotBean(1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
            timeDotBean.setDeviceId(moodDataBean.getDeviceId().split("-")[1]);
            return timeDotBean;
        }
        // Otherwise returns the selected bean itself, so a caller's changes land directly in the
        // schedule.
        return mListOfTimeDotBean.get(selectPos);
    }

    /**
     * 发送灯光场景 确定灯光组
     */
    public ArrayList<TimeDotBean> getSendmListOfTimeDotBean() {//包含同档位切换
        // With no dots, returns a one-dot default schedule built the same way as in
        // getTimeDotBean.
        if (mListOfTimeDotBean.size() == 0) {
            TimeDotBean timeDotBean = new TimeDotBean(1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
            timeDotBean.setDeviceId(moodDataBean.getDeviceId().split("-")[1]);
            ArrayList<TimeDotBean> arrayList = new ArrayList<>();
            arrayList.add(timeDotBean);
            return arrayList;
        }
        // Sorts by minute of day and numbers whichDot from 1 in that order, then stores the list
        // on moodDataBean, so the caller gets the schedule in send order. E.g. dots at 18:00 and
        // 06:00 become whichDot 1 for 06:00 and 2 for 18:00.
        collections_sort(mListOfTimeDotBean); // 排序后 发送
        for (int i = 0; i < mListOfTimeDotBean.size(); i++) {
            mListOfTimeDotBean.get(i).setWhichDot(i + 1);
        }
        moodDataBean.setList(mListOfTimeDotBean);
        return mListOfTimeDotBean;
    }

    @Override
    protected void initView() {
        // The handler must exist before DemoRun can be posted. DemoRun only sends message 101, the
        // quick-demo tick handled in handlerMessage.
        initHandler();
        DemoRun = new Runnable() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(101);
            }
        };

        // The wake lock is only created here; it is acquired when a demo starts.
        powerManager = (PowerManager) getActivity().getSystemService(getActivity().POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(powerManager.FULL_WAKE_LOCK, "My Lock");
        wakeLock.setReferenceCounted(false);

        mAutoExampleCardPopup = new ExampleCardPopup(getActivity());
        // Menu positions matter: onItemSelect switches on them (0 delete, 1 automatic presets, 2
        // manual presets, 3 quick settings, 4 import, 5 share). setPosHideOrShow and setPosEnabled
        // address the items by the same indexes.
        List<ContextMenuItem> items = new ArrayList<>();
        items.add(new ContextMenuItem(R.mipmap.auto_delete, CommonUtil.getString(R.string.delete_timestamp)));
        items.add(new ContextMenuItem(R.mipmap.auto_normal, CommonUtil.getString(R.string.Automatic_mode_preset_and_save)));
        items.add(new ContextMenuItem(R.mipmap.manual_normal, CommonUtil.getString(R.string.Manual_mode_presets_and_saves)));
        items.add(new ContextMenuItem(R.mipmap.quick_settings_image, CommonUtil.getString(R.string.Quick_Settings)));
        items.add(new ContextMenuItem(R.mipmap.scan_qr_code, CommonUtil.getString(R.string.Import)));
        items.add(new ContextMenuItem(R.mipmap.share_qr_code, CommonUtil.getString(R.string.Share)));
        mAutoExampleCardPopup.setItemList(items);
        if (isM_Or_F) {
            //手电
            mAutoExampleCardPopup.setPosHideOrShow(3, false);//第四个（下标为3）的快速设置 隐藏
        }

        // The line count follows the lamp variant and bounds every per-line loop in the fragment.
        if (!isM_Or_F) {
            index = 6;//r6
        } else {
            index = 5;//r6m
        }
        // The demo dialog cannot be cancelled by back or outside taps; only its right button,
        // wired in setUpView, ends the demo.
        demoDialog = new UIAlertView(getActivity(), CommonUtil.getString(R.string.Tips), CommonUtil.getString(R.string.Now_running_Demonstration_Cycle), R.layout.ui_alert_view, CommonUtil.getString(R.string.Cancel), "", CommonUtil.getString(R.string.Exit), false);
        demoDialog.setCancelable(false);
        deleteDialog = new UIAlertView(getActivity(), "", CommonUtil.getString(R.string.grant_to_delete), R.layout.hint_alert_view, CommonUtil.getString(R.string.Cancel), "", CommonUtil.getString(R.string.Confirm), true);
        mSetTimeDialog = new SetTimeDialog(getActivity(), false);
        manualDataBean = new ManualDataBean();

        // getView() must already exist, so initView has to run after onCreateView has inflated the
        // layout.
        r6_auto_color_choice_layout = getView().findViewById(R.id.r6_auto_color_choice_layout);
        r6_time_layout = getView().findViewById(R.id.r6_time_layout);
        r6_auto_tv_explain = getView().findViewById(R.id.r6_auto_tv_explain);
        r6_click_time_layout = getView().findViewById(R.id.r6_click_time_layout);
        r6_iv_execute = getView().findViewById(R.id.r6_iv_execute);
        r6_iv_edit_or_add = getView().findViewById(R.id.r6_iv_edit_or_add);
        r6_iv_choice = getView().findViewById(R.id.r6_iv_choice);
        r6_framell = getView().findViewById(R.id.r6_framell);
        r6_iv_play = getView().findViewById(R.id.r6_iv_play);
        r6_iv_stop = getView().findViewById(R.id.r6_iv_stop);
        r6_iv_redo = getView().findViewById(R.id.r6_iv_redo);
        r6_demo_operate_layout = getView().findViewById(R.id.r6_demo_operate_layout);
        r6_mLineChart = getView().findViewById(R.id.r6_lineChart);
        r6_timeTv = getView().findViewById(R.id.r6_timeTv);
        r6_tvTime = getView().findViewById(R.id.r6_tv_time);
        r6_framell = getView().findViewById(R.id.r6_framell);

        r6_percent1 = getView().findViewById(R.id.r6_percent1);
        r6_percent2 = getView().findViewById(R.id.r6_percent2);
        r6_percent3 = getView().findViewById(R.id.r6_percent3);
        r6_percent4 = getView().findViewById(R.id.r6_percent4);
        r6_percent5 = getView().findViewById(R.id.r6_percent5);
        r6_percent6 = getView().findViewById(R.id.r6_percent6);
        r6_percent_layout2 = getView().findViewById(R.id.r6_percent_layout2);
        LinearLayout r6_title_layout = getView().findViewById(R.id.title_layout);
        // Labels are added in line order; r6_percent2 joins only for the six-channel lamp, so
        // label indexes always match line indexes.
        textViews = new ArrayList<>();
        textViews.add(r6_percent1);
        if (!isM_Or_F) {
            //r6
            textViews.add(r6_percent2);
            r6_percent_layout2.setVisibility(View.VISIBLE);
            r6_title_layout.setVisibility(View.VISIBLE);
        } else {
            //r6m
            r6_percent_layout2.setVisibility(View.GONE);
            r6_title_layout.setVisibility(View.GONE);
        }
        textViews.add(r6_percent3);
        textViews.add(r6_percent4);
        textViews.add(r6_percent5);
        textViews.add(r6_percent6);
        r6_leftBtn = getView().findViewById(R.id.r6_leftBtn);
        r6_rightBtn = getView().findViewById(R.id.r6_rightBtn);
        // initLineChart depends on colorMode's source views and on isM_Or_F, both set above.
        initLineChart();
    }

    private void initLineChart() {
        // Picks line colors and label backgrounds per variant. In the flashlight variant
        // r6_percent2 is not restyled, since its layout is hidden.
        if (!isM_Or_F) {
            //r6
            colorMode = new String[]{"#272AFA", "#E8E82D", "#D82C28", "#00EAAD", "#3CACE8", "#9D8EC1"};
            r6_percent1.setBackground(CommonUtil.getDrawable(R.drawable.r6_shape_seekbar_bg1));
            r6_percent2.setBackground(CommonUtil.getDrawable(R.drawable.r6_shape_seekbar_bg2));
            r6_percent3.setBackground(CommonUtil.getDrawable(R.drawable.r6_shape_seekbar_bg3));
            r6_percent4.setBackground(CommonUtil.getDrawable(R.drawable.r6_shape_seekbar_bg4));
            r6_percent5.setBackground(CommonUtil.getDrawable(R.drawable.r6_shape_seekbar_bg5));
            r6_percent6.setBackground(CommonUtil.getDrawable(R.drawable.r6_shape_seekbar_bg6));
        } else {
            //r6m
            colorMode = new String[]{"#FFFFF0", "#E8E82D", "#3CACE8", "#00EAAD", "#D82C28"};
            r6_percent1.setBackground(CommonUtil.getDrawable(R.drawable.r6_shape_seekbar_bg7));
            r6_percent3.setBackground(CommonUtil.getDrawable(R.drawable.r6_shape_seekbar_bg2));
            r6_percent4.setBackground(CommonUtil.getDrawable(R.drawable.r6_shape_seekbar_bg5));
            r6_percent5.setBackground(CommonUtil.getDrawable(R.drawable.r6_shape_seekbar_bg4));
            r6_percent6.setBackground(CommonUtil.getDrawable(R.drawable.r6_shape_seekbar_bg3));
        }
        Legend legend = r6_mLineChart.getLegend();
        legend.setEnabled(false);//隐藏右上角标签
        r6_mLineChart.setDoubleTapToZoomEnabled(false); // 设置双击不放大
        r6_mLineChart.setOnChartValueSelectedListener(this); //添加值监听
        r6_mLineChart.setOnChartGestureListener(this);
        r6_mLineChart.setScaleYEnabled(false);//设置y轴缩放不可
        // Dragging and vertical scaling are off so that a touch moves the highlight line instead
        // of the viewport.
        r6_mLineChart.setDragEnabled(false);//禁止拖拽
        r6_mLineChart.setHighlightLineWidth(2f);//设置点击的高亮线的宽度
        r6_mLineChart.setHighlightEnabled(true);  //开启点击高亮
        r6_mLineChart.setDrawBorders(true);//是否显示边界
        r6_mLineChart.setDescription(""); //设置描述文字
        r6_mLineChart.setGridBackgroundColor(0x70ffffff);//设置表格边框背景填充颜色

        //设置X轴
        XAxis xAxis = r6_mLineChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setTextSize(15f);
        // Axis label text is transparent; times are shown by r6_timeTv instead.
        xAxis.setTextColor(Color.TRANSPARENT);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.TOP);
        xAxis.setAxisLineColor(Color.parseColor("#f2f2f2"));
        //设置Y轴
        YAxis yAxis = r6_mLineChart.getAxisLeft();
        yAxis.setTextSize(12f);
        yAxis.setTextColor(Color.TRANSPARENT);
        // The y range is fixed at 0..100, matching the percentage levels and the
        // pixels-per-percent factor bi computed in getWidthHeight.
        yAxis.setAxisMaxValue(100);
        yAxis.setAxisMinValue(0);
        yAxis.setStartAtZero(false);
        yAxis.setLabelCount(6);
        yAxis.setDrawGridLines(false);
        yAxis.setAxisLineColor(Color.parseColor("#f2f2f2"));
        //右y轴
        YAxis yAxis_right = r6_mLineChart.getAxisRight();
        yAxis_right.setDrawLabels(false);
        yAxis_right.setDrawGridLines(false);
        yAxis_right.setAxisLineColor(Color.parseColor("#f2f2f2"));

        // One x value per minute of the day plus one for the end of day: indexes 0 to 1440, 1441
        // values in all. The label text is never visible because labels are transparent.
        xValues = new ArrayList<>();//x轴每分钟一个值
        for (int i = 0; i <= 1440; i++) {
            if (i == 0 || i == 1 || i == 2) {
                xValues.add("0" + i + ":00");
            } else {
                xValues.add(i + ":00");
            }
        }
        // initModeData must run before LineData is built, since it creates dataSets and the entry
        // lists.
        initModeData();
        lineData = new LineData(xValues, dataSets);

        r6_mLineChart.setData(lineData);
        // Highlights minute h*60+m; for 09:35 that is index 575.
        Highlight highlight = new Highlight(h * 60 + m, 0);
        r6_mLineChart.highlightTouch(highlight);
    }

    private void initModeData() {
        // Each line gets 26 entries: entry 0 at x 0 for the midnight edge, then 25 placeholders at
        // x 1440. setLineCharData writes dot k into entry k+1, and newfandl writes the right edge
        // into entry n+1 for n dots. So 24 dots, the limit enforced when adding, fill entries 1 to
        // 24 and the edge lands in entry 25.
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
        // The second channel's line exists only for the six-channel lamp. In the flashlight
        // variant dataSet2 and yValue2 stay null, and the later lines take their colors one slot
        // earlier in colorMode.
        if (!isM_Or_F) {
            //r6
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
        }
        yValue3 = new ArrayList<>();
        yValue3.add(new Entry(0, 0));
        for (int i = 0; i < 25; i++) {
            yValue3.add(new Entry(0, 1440));
        }
        dataSet3 = new LineDataSet(yValue3, " ");
        dataSet3.setDrawCircles(false);
        dataSet3.setDrawCircleHole(false);
        dataSet3.setLineWidth(2.3f);
        if (!isM_Or_F) {
            //r6
            dataSet3.setColor(Color.parseColor(colorMode[2]));
        } else {
            //r6m
            dataSet3.setColor(Color.parseColor(colorMode[1]));
        }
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
        if (!isM_Or_F) {
            //r6
            dataSet4.setColor(Color.parseColor(colorMode[3]));
        } else {
            //r6m
            dataSet4.setColor(Color.parseColor(colorMode[2]));
        }
        dataSet4.setDrawValues(false);
        yValue5 = new ArrayList<>();
        yValue5.add(new Entry(0, 0));
        for (int i = 0; i < 25; i++) {
            yValue5.add(new Entry(0, 1440));
        }
        dataSet5 = new LineDataSet(yValue5, " ");
        dataSet5.setDrawCircles(false);
        dataSet5.setDrawCircleHole(false);
        dataSet5.setLineWidth(2.3f);
        if (!isM_Or_F) {
            //r6
            dataSet5.setColor(Color.parseColor(colorMode[4]));
        } else {
            //r6m
            dataSet5.setColor(Color.parseColor(colorMode[3]));
        }
        dataSet5.setDrawValues(false);

        yValue6 = new ArrayList<>();
        yValue6.add(new Entry(0, 0));
        for (int i = 0; i < 25; i++) {
            yValue6.add(new Entry(0, 1440));
        }

        dataSet6 = new LineDataSet(yValue6, " ");
        dataSet6.setDrawCircles(false);
        dataSet6.setDrawCircleHole(false);
        dataSet6.setLineWidth(2.3f);
        if (!isM_Or_F) {
            //r6
            dataSet6.setColor(Color.parseColor(colorMode[5]));
        } else {
            //r6m
            dataSet6.setColor(Color.parseColor(colorMode[4]));
        }
        dataSet6.setDrawValues(false);

        // dataSets and entrySetList must be filled in the same order, so that data set j draws
        // entry list j and matches label j and colorMode j.
        dataSets.add(dataSet1);
        if (!isM_Or_F) {
            //r6
            dataSets.add(dataSet2);
        }
        dataSets.add(dataSet3);
        dataSets.add(dataSet4);
        dataSets.add(dataSet5);
        dataSets.add(dataSet6);

        entrySetList.add(yValue1);
        if (!isM_Or_F) {
            //r6
            entrySetList.add(yValue2);
        }
        entrySetList.add(yValue3);
        entrySetList.add(yValue4);
        entrySetList.add(yValue5);
        entrySetList.add(yValue6);
    }

    @Override
    protected void setUpView() {
        r6_iv_play.setOnClickListener(this);
        r6_iv_stop.setOnClickListener(this);
        r6_iv_redo.setOnClickListener(this);
        r6_rightBtn.setOnClickListener(this);
        r6_leftBtn.setOnClickListener(this);
        r6_click_time_layout.setOnClickListener(this);
        r6_iv_choice.setOnClickListener(this);
        r6_iv_edit_or_add.setOnClickListener(this);
        r6_iv_execute.setOnClickListener(this);
        // Every percentage label also acts as an edit button; onClick handles it like the edit
        // button.
        for (int i = 0; i < textViews.size(); i++) {
            textViews.get(i).setOnClickListener(this);
        }
        mSetTimeDialog.setmListener(new SetTimeDialog.OnTimeChangeListener() {
            @Override
            public void onTimeChange(int hour, int minute) {
                // Clearing isChangTime stops setLineCharData from jumping the highlight to the
                // current time; the highlight is moved to the dot's new time below instead.
                isChange = true;
                isChangTime = false;
                // Edits the selected bean in place, then re-sorts, since the new time may move it
                // elsewhere in the day. setLineCharData then rebuilds all dot views from the
                // sorted list.
                TimeDotBean bean = mListOfTimeDotBean.get(selectPos);
                bean.setTimeDotHour(hour);
                bean.setTimeDotMinutes(minute);
                collections_sort(mListOfTimeDotBean);
                setLineCharData(mListOfTimeDotBean);
                Highlight h = new Highlight(hour * 60 + minute, 0);
                r6_mLineChart.highlightTouch(h);
            }
        });
        // timeTextView rewrites this label on every highlight, so each highlight move recomputes
        // the channel percentages for the new time.
        r6_tvTime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                bb();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        setAutoLightListener = new SetR6AutoKingLightDialog.OnChangeDataListener() {
            @Override
            public void onChangeData(TimeDotBean bean) {//更改对话框的线值
                isChange = true;
                TimeDotBean timeDotBean = mListOfTimeDotBean.get(selectPos);
                timeDotBean.setLine1Data(bean.getLine1Data());
                timeDotBean.setLine2Data(bean.getLine2Data());
                timeDotBean.setLine3Data(bean.getLine3Data());
                timeDotBean.setLine4Data(bean.getLine4Data());
                timeDotBean.setLine5Data(bean.getLine5Data());
                timeDotBean.setLine6Data(bean.getLine6Data());
                r6_percent1.setText(bean.getLine1Data() + "%");
                r6_percent2.setText(bean.getLine2Data() + "%");
                r6_percent3.setText(bean.getLine3Data() + "%");
                r6_percent4.setText(bean.getLine4Data() + "%");
                r6_percent5.setText(bean.getLine5Data() + "%");
                r6_percent6.setText(bean.getLine6Data() + "%");

                changeSingleCircle(selectPos, bean);
            }
        };
        mSetAutoKingLightDialog = new SetR6AutoKingLightDialog(getActivity());
        mSetAutoKingLightDialog.setmListener(setAutoLightListener);
        mAutoExampleCardPopup.setOnItemSelectListener(new ExampleCardPopup.OnItemSelectListener() {
            @Override
            public void onItemSelect(int pos) {
                switch (pos) {
                    // When a dot is selected (isCanEdit), asks to delete that dot and shows its
                    // time; otherwise asks to clear every dot. The dialog's right button does the
                    // actual work.
                    case 0://删除
                        if (mListOfTimeDotBean.size() == 0) {
                            return;
                        }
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
                    // Automatic and manual presets are opened by the host activity; this fragment
                    // gets its new data through setPresetData or setAutoData.
                    case 1://自动
                        ((R6Activity) getActivity()).OpenAutoPreinstall();
                        break;
                    case 2://手动
                        ((R6Activity) getActivity()).OpenManualPreinstall(true);
                        break;
                    // Hands the lamp list to the mode picker and closes the host activity. This
                    // item is hidden for the flashlight variant.
                    case 3: //快速设置
                        Intent intent = new Intent(getActivity(), SelectRunModeActivity.class);
                        intent.putExtra("elbList", (Serializable) elbList);
                        intent.putExtra("type", MyApplication.R6);
                        getActivity().startActivity(intent);
                        getActivity().finish();
                        break;
                    case 4: //扫码导入
                        ((R6Activity) getActivity()).showSelectScanningModeDialog();
                        break;
                    // Serializes the schedule and posts it. The reply comes back to handlerMessage
                    // as code 1 on success, or as -1/-2 with obj 1 on failure.
                    case 5: //分享
                        ((R6Activity) getActivity()).showGifLoadingView();
                        String r6_autoData = ProduceDataUtil.getR6AutoData(mListOfTimeDotBean);
                        LogUtil.e(TAG, "解析出来的数据是==" + r6_autoData);
                        OkHttpTool.getInstantiation().sendOkHttp(getActivity(), Communal.SAVE_DATA, 1, new OkHttpEntity(MyApplication.R6, 2, r6_autoData, "YOUR_APP_KEY"), 1, mHandler);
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
                // Resets left/right stepping and leaves edit mode before deleting.
                choicePos = -1;
                isChange = true;
                isCanEdit = false;
                r6_iv_edit_or_add.setImageResource(R.mipmap.add_auto);

                boolean flag = true;
                // With no dots nothing happens, and the dialog is not dismissed.
                if (viewListX.size() > 0) {
                    // With a single dot, deleting it and clearing everything both leave an empty
                    // chart.
                    if (viewListX.size() == 1) {
                        setViewEnabled(false, 0.2f);
                        clearAll();
                    } else {
                        // The selected dot is the one whose circles are visible, as set by
                        // onValueSelected. Its bean is removed at selectPos, which onValueSelected
                        // set to the same position.
                        for (int i = 0; i < circleViewSet.size(); i++) {
                            if (circleViewSet.get(i).get(0).getVisibility() == View.VISIBLE) {
                                for (int j = 0; j < index; j++) {
                                    r6_framell.removeView(circleViewSet.get(i).get(j));
                                }
                                mListOfTimeDotBean.remove(selectPos);

                                // A separate copy is passed on because setPresetData clears
                                // mListOfTimeDotBean before copying from its argument.
                                ArrayList<TimeDotBean> timeDotBeans = new ArrayList<>();
                                for (int k = 0; k < mListOfTimeDotBean.size(); k++) {
                                    timeDotBeans.add(mListOfTimeDotBean.get(k));
                                }
                                // Keeps the highlight on the time in r6_timeTv instead of jumping
                                // to now. h and m are parsed from the label, which must read
                                // HH:mm, and initLineChart (called by setPresetData) highlights
                                // them.
                                isChangTime = false;
                                String string = r6_timeTv.getText().toString();
                                String[] split = string.split(":");
                                h = Integer.parseInt(split[0]);
                                m = Integer.parseInt(split[1]);
                                setPresetData(timeDotBeans);
                                // With one dot left, both chart edges take that dot's levels,
                                // which gives flat lines, and the labels show its values.
                                if (viewListX.size() == 1) {
                                    fAndLData1();
                                    for (int j = 0; j < circleListSet.get(0).size(); j++) {
                                        textViews.get(j).setText(Math.round(circleListSet.get(0).get(j)) + "%");
                                    }
                                }
                                bb();
                                isCanEdit = false;
                                flag = false;
                                break;
                            }
                        }
                        // flag still true means no dot was selected, so the whole schedule was
                        // cleared.
                        if (flag) {
                            clearAll();
                            setViewEnabled(false, 0.2f);
                            r6_iv_edit_or_add.setImageResource(R.mipmap.add_auto_circle);
                        } else {
                            setViewEnabled(false, 0.2f);
                        }
                    }
                    deleteDialog.dismiss();
                }
            }
        });

        demoDialog.setClicklistener(new UIAlertView.ClickListenerInterface() {
            @Override
            public void doLeft() {
            }

            @Override
            public void doMiddle() {
            }

            @Override
            public void doRight() {//指定某一灯组退出演示模式
                // Posts code 103 with arg2 1 for the current group and device id. The play button
                // posts the same code with arg2 0.
                playState = false;
                Message message = Message.obtain();
                message.arg1 = MyApplication.groupNum;
                message.arg2 = 1;
                message.obj = moodDataBean.getDeviceId().split("-")[1];
                message.what = 103;
                myThreadHandler.statrReceiveMessage();
                myThreadHandler.revHandler.sendMessage(message);
            }
        });
    }

    private void clearAll() {
        // Resets entries 0 to 23 of each line to level 0 at x 1440.
        for (int i = 0; i < 24; i++) {
            for (int j = 0; j < index; j++) {
                entrySetList.get(j).set(i, new Entry(0, 1440));//(0 ~ 23)
            }
        }
        // For each existing dot, removes one entry and appends a replacement at x 1440 with entry
        // 0's level, so each line keeps 26 entries.
        for (int i = 0; i < viewListX.size(); i++) {
            for (int j = 0; j < index; j++) {
                entrySetList.get(j).remove(i + 1);
                entrySetList.get(j).add(new Entry(entrySetList.get(j).get(0).getVal(), 1440));
            }
        }
        for (int i = 0; i < viewListX.size(); i++) {
            r6_framell.removeView(viewListX.get(i));
        }
        for (int i = 0; i < circleViewSet.size(); i++) {
            for (int j = 0; j < index; j++) {
                r6_framell.removeView(circleViewSet.get(i).get(j));
            }
        }
        viewListX.clear();
        circleViewSet.clear();
        circleListSet.clear();
        mListOfTimeDotBean.clear();
        listX.clear();
        //Y轴
        dataSets.clear();
        ArrayList<Entry> ye = new ArrayList<>();
        ye.add(new Entry(0, 0));
        LineDataSet dataSet7 = new LineDataSet(yValue6, " ");
        dataSet7.setDrawCircles(false);
        dataSet7.setDrawCircleHole(false);
        dataSet7.setColor(Color.TRANSPARENT);
        dataSet7.setDrawValues(false);
        dataSets.add(dataSet7);

        lineData = new LineData(xValues, dataSets);

        r6_mLineChart.setData(lineData);
        r6_mLineChart.invalidate();
        r6_percent1.setText("0%");
        r6_percent2.setText("0%");
        r6_percent3.setText("0%");
        r6_percent4.setText("0%");
        r6_percent5.setText("0%");
        r6_percent6.setText("0%");
    }

    private void changeSingleCircle(int p, TimeDotBean bean) {
        if (!isM_Or_F) {
            //r6
            for (int i = 0; i < index; i++) {
                switch (i) {
                    case 0:
                        entrySetList.get(i).set((p + 1), new Entry(bean.getLine1Data(), listX.get(p)));
                        break;
                    case 1:
                        entrySetList.get(i).set((p + 1), new Entry(bean.getLine2Data(), listX.get(p)));
                        break;
                    case 2:
                        entrySetList.get(i).set((p + 1), new Entry(bean.getLine3Data(), listX.get(p)));
                        break;
                    case 3:
                        entrySetList.get(i).set((p + 1), new Entry(bean.getLine4Data(), listX.get(p)));
                        break;
                    case 4:
                        entrySetList.get(i).set((p + 1), new Entry(bean.getLine5Data(), listX.get(p)));
                        break;
                    case 5:
                        entrySetList.get(i).set((p + 1), new Entry(bean.getLine6Data(), listX.get(p)));
                        break;
                }
            }
        } else {
            //r6m
            for (int i = 0; i < index; i++) {
                switch (i) {
                    case 0:
                        entrySetList.get(i).set((p + 1), new Entry(bean.getLine1Data(), listX.get(p)));
                        break;
                    case 1:
                        entrySetList.get(i).set((p + 1), new Entry(bean.getLine3Data(), listX.get(p)));
                        break;
                    case 2:
                        entrySetList.get(i).set((p + 1), new Entry(bean.getLine4Data(), listX.get(p)));
                        break;
                    case 3:
                        entrySetList.get(i).set((p + 1), new Entry(bean.getLine5Data(), listX.get(p)));
                        break;
                    case 4:
                        entrySetList.get(i).set((p + 1), new Entry(bean.getLine6Data(), listX.get(p)));
                        break;
                }
            }
        }
        // A circle's y is height - bottomSpace - 20dp - level*bi. The 20dp is half the 40dp
        // circle, so its center sits on the level; with bi at 5 px per percent, level 50 puts the
        // center 250 px above the plot's bottom edge.
        for (int i = 0; i < index; i++) {
            circleViewSet.get(p).get(i).setY(height - bottomSpace - dpToPx(20, getResources()) - entrySetList.get(i).get(p + 1).getVal() * bi);//圆点 y
            circleListSet.get(p).set(i, entrySetList.get(i).get(p + 1).getVal());
        }
        r6_mLineChart.invalidate();
        // The edge entries depend on the first and last dots, so they are recomputed after any
        // level change.
        for (int i = 0; i < index; i++) {
            newfandl(i);
        }
    }

    /**
     * Posted one second after each demo tick to request the next one.
     */
    private Runnable DemoRun;
    private HandlerUtils.HandlerHolder mHandler;
    /**
     * Gray overlay that exists only during a quick demo; its width grows with the demo time. plp
     * is its layout params, which DemoTouch resizes.
     */
    private View viewPlay;
    private ViewGroup.LayoutParams plp;
    /**
     * Demo position as a minute index, advanced by 8 per tick in handlerMessage.
     */
    private int playSecond;
    /**
     * Overlay width in pixels for playSecond.
     */
    private float playWidth;

    private void initHandler() {
        mHandler = new HandlerUtils.HandlerHolder(this);
    }

    @Override
    public void handlerMessage(Message msg) {
        switch (msg.what) {
            case 1://发送灯畅享数据成功
                try {
                    ((R6Activity) getActivity()).dismissGifLoadingView();
                    LogUtil.e(TAG, "保存二维码数据成功");

                    // The reply must be JSON with an integer enquire_id; a parse failure is
                    // reported as the network-unavailable message.
                    String obj = (String) msg.obj;
                    JSONObject jsonObject = new JSONObject(obj);
                    Integer id = (Integer) jsonObject.get("enquire_id");
                    Intent intent = new Intent(getActivity(), GenerateQrCodesActivity.class);
                    intent.putExtra("schema", 2);
                    intent.putExtra("enquire_id", id);
                    intent.putExtra("type", MyApplication.R6);
                    getActivity().startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ((R6Activity) getActivity()).showNetwork_unavailable();
                }

                break;
            // The loading view and the network message change only when obj is 1, which requires
            // obj to be an Integer. The quick demo is ended in either case.
            case -2:
            case -1://网络不可用
                if (((int) msg.obj) == 1) {
                    ((R6Activity) getActivity()).dismissGifLoadingView();
                    ((R6Activity) getActivity()).showNetwork_unavailable();
                    LogUtil.e(TAG, "保存二维码数据失败");
                }
                cancelNewRequestMode();
                break;
            // Quick-demo tick; it stops quietly once the activity has left quick demo. It applies
            // the width DemoTouch set, moves the time label over the overlay's right edge, and
            // highlights playSecond. The chart passes that highlight to onValueSelected, whose
            // DemoTouch posts DemoRun for the next tick a second later.
            case 101:
                //循环
                if (!((R6Activity) getActivity()).isQuickDemo()) {
                    break;
                }
                viewPlay.setLayoutParams(plp);
                r6_timeTv.setX(playWidth - r6_timeTv.getWidth() / 2 + leftSpace);
                int m = this.playSecond % 60;
                int h = this.playSecond / 60;
                Highlight highlight = new Highlight(playSecond, 0);
                r6_mLineChart.highlightTouch(highlight);
                for (int i = 0; i < listX.size(); i++) {
                    if (playSecond >= listX.get(i)) {
                        int l = playSecond - listX.get(i);
                    }
                }
                // Each tick advances 8 minutes, so the day's 1440 minutes take 180 ticks, about
                // three minutes. h is computed before the increment, so the label shows the
                // highlighted minute, and from minute 1440 on it reads 24:00.
                playSecond += 8;
                if (h >= 24) {
                    r6_timeTv.setText(h + ":00");
                } else {
                    r6_timeTv.setText(TransformTimesUtil.transformTime(h, m));
                }
                break;
            // Code 2 comes from DemoTouch when the overlay reaches the end without repeat.
            case 2:
                //不循环
                cancelNewRequestMode();
                break;
        }
    }

    /*===================底部下的线图相关==============*/

    private float topSpace, bottomSpace, leftSpace, rightSpace, bi;//线框的边距，y轴值和y坐标的比例系数
    private ArrayList<Entry> yValue1, yValue2, yValue3, yValue4, yValue5, yValue6;//y轴上6种颜色点的集合
    private ArrayList<ArrayList<Entry>> entrySetList;//6条线的集合
    private LineDataSet dataSet1, dataSet2, dataSet3, dataSet4, dataSet5, dataSet6;

    @Override
    public void onValueSelected(Entry e, int xIndex, Highlight h) {
        // Stores the highlight for letGo and the redo button, then snaps it to five minutes unless
        // a quick demo runs. fiveMin changes h itself, so the time label and the dot matching
        // below use the snapped minute.
        mh = h;
        fiveMin(h);
        if (((R6Activity) getActivity()).isQuickDemo()) {
            LogUtil.e(TAG, "曲线动起来-=-=-");
            DemoTouch(h);
        }
        timeTextView(h);
        //---------------------
        boolean flag = true;
        // A dot is selected when its view x lies strictly between the highlight pixel minus 7dp
        // and minus 5dp. Dots are placed at the minute's pixel minus 6dp, so a dot matches only
        // when it lies within 1dp of the highlighted minute.
        if (viewListX.size() > 0) {
            for (int i = 0; i < viewListX.size(); i++) {
                if (viewListX.get(i).getX() < ((h.getXIndex()) * (width - leftSpace - rightSpace) / 1440f + leftSpace - dpToPx(5f, getResources()))
                        && viewListX.get(i).getX() > ((h.getXIndex()) * (width - leftSpace - rightSpace) / 1440f + leftSpace - dpToPx(7f, getResources()))) {
                    // The selected dot shows its levels in the labels, grows to 12dp, becomes
                    // clickable and shows its channel circles; its position becomes selectPos.
                    flag = false;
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
                    viewListX.get(i).setBackgroundResource(R.mipmap.round);
                    selectPos = i;
                } else {
                    // Every other dot shrinks to 10dp, hides its circles and stops taking clicks.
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
        // Editing controls are enabled only when the highlight sits on a dot.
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
        // Does nothing during a quick demo, so the demo's disabled state stays in place.
        if (!((R6Activity) getActivity()).isQuickDemo()) {
            r6_auto_color_choice_layout.setAlpha(f);
            r6_click_time_layout.setAlpha(f);
            for (int i = 0; i < textViews.size(); i++) {
                textViews.get(i).setEnabled(enabled);
            }
            r6_click_time_layout.setEnabled(enabled);
            // Enabling also switches the add button to its edit icon and turns on the
            // manual-preset menu item (position 2); disabling reverses both.
            if (enabled) {
                r6_auto_tv_explain.setAlpha(0.5f);
                r6_auto_tv_explain.setVisibility(View.INVISIBLE);
                r6_iv_edit_or_add.setImageResource(R.mipmap.auto_edit);
                mAutoExampleCardPopup.setPosEnabled(2, enabled);
            } else {
                r6_auto_tv_explain.setAlpha(1.0f);
                r6_auto_tv_explain.setVisibility(View.VISIBLE);
                r6_iv_edit_or_add.setImageResource(R.mipmap.add_auto_circle);
                mAutoExampleCardPopup.setPosEnabled(2, enabled);
            }
        }
    }

    @Override
    public void onNothingSelected() {
        // Raises the selected dot above the circles so it stays visible and touchable.
        getXfirst(selectPos);
    }

    public void startOldRequestMode() {
        // Starts the dialog-driven demo: shows the blocking dialog, keeps the screen awake,
        // numbers the dots 1..n in list order and disables the editing buttons.
        demoDialog.show();
        wakeLock.acquire();
        for (int i = 0; i < mListOfTimeDotBean.size(); i++) {
            mListOfTimeDotBean.get(i).setWhichDot(i + 1);
        }
        setDemoViewEcabled(false, 0.2f);
        r6_iv_play.setImageResource(R.mipmap.auto_stop_demo);
    }

    public void cancelOldRequestMode() {
        // Reverses startOldRequestMode; the non-reference-counted lock is released even if it was
        // acquired more than once.
        demoDialog.dismiss();
        wakeLock.release();
        setDemoViewEcabled(true, 1.0f);
        r6_iv_play.setImageResource(R.mipmap.auto_play);
    }

    public void cancelNewRequestMode() {
        // Ends the quick demo: releases the wake lock, re-enables controls and hides the three
        // demo buttons. autoPlay(false) then removes the overlay and returns the highlight to the
        // current time.
        LogUtil.e(TAG, "取消了---快速演示");
        wakeLock.release();
        setDemoViewEcabled(true, 1.0f);
        r6_demo_operate_layout.setVisibility(View.INVISIBLE);
        autoPlay(false);
    }

    public void startNewRequestMode() {
        // The dots are renumbered in list order and editing is disabled before autoPlay(true)
        // starts the tick loop.
        LogUtil.e(TAG, "启动了---快速演示");
        wakeLock.acquire();
        for (int i = 0; i < mListOfTimeDotBean.size(); i++) {
            mListOfTimeDotBean.get(i).setWhichDot(i + 1);
        }
        setViewEnabled(false, 0.2f);
        setDemoViewEcabled(false, 0.2f);
        r6_demo_operate_layout.setVisibility(View.VISIBLE);
        autoPlay(true);
    }

    /**
     * 开始或结束快速演示的进度遮罩
     */
    public void autoPlay(boolean play) {
        ((R6Activity) getActivity()).setQuickDemo(play);
        // Sets the activity's quick-demo flag first, because handlerMessage, onValueSelected and
        // setViewEnabled check it.
        if (play) {
            viewPlay = new View(getActivity());
            viewPlay.setBackgroundColor(Color.GRAY);
            viewPlay.setAlpha(0.7f);
            viewPlay.setX(leftSpace + dpToPx(2.3f, getResources()));
            viewPlay.setY(topSpace);
            // The overlay is added with zero width and the plot area's height, starting at the
            // plot's top-left corner (plus 2.3dp); DemoTouch widens it later.
            r6_framell.addView(viewPlay, 0, (int) (height - topSpace - bottomSpace));
            plp = viewPlay.getLayoutParams();
            plp.height = (int) (height - topSpace - bottomSpace);
            playSecond = 0;
            viewPlay.setLayoutParams(plp);
            // The first tick starts the loop and resets the demo to minute 0.
            mHandler.sendEmptyMessage(101);
        } else {
            // Stopping clears the overlay width and moves the highlight to the current time.
            r6_framell.removeView(viewPlay);
            playWidth = 0;
            setCurrentTime();
        }
    }

    @Override
    public void onChartLongPressed(MotionEvent me) {
        // After a long press, double tap, single tap or fling, the selected dot is raised to the
        // top of the frame so it stays above the channel circles.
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
        // Snaps the highlight's minute to the nearest multiple of five, except during a quick
        // demo. A last digit of 0-2 rounds down, 3-7 goes to 5, and 8-9 rounds up: 487 becomes
        // 485, 488 becomes 490, 482 becomes 480.
        if (!((R6Activity) getActivity()).isQuickDemo()) {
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
        // Ends the pop-up state and reports the last highlight; it only sends something during a
        // quick demo, since SendSetQuickMode checks that.
        LogUtil.e(TAG, "发送了-=-=-=-=-=-=");
        isScope = false;
        SendSetQuickMode(mh);
    }

    /**
     * 手势放开发送当前位置
     */
    public void SendSetQuickMode(Highlight h) {
        if (((R6Activity) getActivity()).isQuickDemo()) {
            // hour is the whole hours of the highlight, and timeM equals the minute index divided
            // by 8 and truncated, matching the 8-minute step per demo tick. Minute 720 gives hour
            // 12 and timeM 90.
            int hour = h.getXIndex() / 60;
            int timeM = (int) (h.getXIndex() * (1F / 480F) * 60);
            LogUtil.e(TAG, "SendSetQuickMode()-=-=-=-=" + h.getXIndex());
            LogUtil.e(TAG, "time-=-=-=-=" + timeM);
            LogUtil.e(TAG, "hour-=-=-=-=" + hour);
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putInt("groupNum", MyApplication.groupNum);
            bundle.putInt("time", timeM);
            bundle.putString("deviceId", moodDataBean.getDeviceId().split("-")[1]);
            // Message.setData keeps a reference to the bundle, so startOrClose, added afterwards,
            // still travels with the message.
            message.setData(bundle);
            // Without repeat the message is code 67, with startOrClose 1 from hour 24 on and 0
            // before; with repeat it is code 68.
            if (!isRedo) {
                if (hour >= 24) {
                    //关闭
                    bundle.putInt("startOrClose", 1);
                } else {
                    bundle.putInt("startOrClose", 0);
                }
                message.what = 67;
            } else {
                message.what = 68;
            }
            myThreadHandler.statrReceiveMessage();
            myThreadHandler.revHandler.sendMessage(message);
        }
    }

    /**
     * 触摸线时 根据高亮位置更新演示进度
     */
    private void DemoTouch(Highlight h) {
        // Syncs the demo to the highlight: playSecond takes the minute and the overlay its pixel
        // width, e.g. 450 px at minute 720 on a 900 px plot. Any pending tick is cancelled so only
        // one is ever scheduled. plp is set only by autoPlay(true), so this path needs the overlay
        // to exist.
        playSecond = h.getXIndex();
        playWidth = ((width - leftSpace - rightSpace) / 1440F) * h.getXIndex();
        plp.width = (int) (playWidth);
        mHandler.removeCallbacks(DemoRun);
        // Once the overlay, as last laid out, spans the whole plot, the demo either ends (code 2)
        // or, with repeat on, restarts at once from minute 0. Otherwise the next tick runs in one
        // second.
        if (viewPlay.getWidth() >= width - leftSpace - rightSpace && !isRedo) {
            mHandler.sendEmptyMessage(2);
        }else if(viewPlay.getWidth() >= width - leftSpace - rightSpace){
            plp.width = (int) (playWidth = 0);
            playSecond = 0;
            mHandler.sendEmptyMessage(101);
            mHandler.postDelayed(DemoRun, 1000);
        }else{
            mHandler.postDelayed(DemoRun, 1000);
        }
    }

    /*=================快速演示相关end===============*/

    /**
     * 底部布局点动时，x轴坐标显示时间
     */
    private void timeTextView(Highlight h) {
        // Centers the label on the highlight pixel hx. It is kept no further left than centered on
        // the plot's left edge and no further right than the right margin.
        float hx = (h.getXIndex()) * (width - leftSpace - rightSpace) / 1440f + leftSpace;
        if (hx - r6_timeTv.getWidth() / 2 < leftSpace - r6_timeTv.getWidth() / 2) {
            r6_timeTv.setX(leftSpace - r6_timeTv.getWidth() / 2);
        } else if ((hx - r6_timeTv.getWidth() / 2) > width - rightSpace) {
            r6_timeTv.setX(width - rightSpace);
        } else {
            r6_timeTv.setX(hx - r6_timeTv.getWidth() / 2);
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Formats as two-digit hour and minute: index 65 gives 01:05 and 725 gives 12:05.
                // Index 1440 gives hour 24 and shows 24:00. Both labels get the same text, and the
                // change to r6_tvTime triggers bb.
                int minute = h.getXIndex() % 60;
                int hour = h.getXIndex() / 60;
                if (minute < 0) {
                    minute = 0;
                }
                if (String.valueOf(minute).length() < 2) {
                    if (String.valueOf(hour).length() == 1) {
                        r6_timeTv.setText("0" + hour + ":0" + minute);
                        r6_tvTime.setText("0" + hour + ":0" + minute);
                    } else {
                        r6_timeTv.setText(hour + ":0" + minute);
                        r6_tvTime.setText(hour + ":0" + minute);
                    }
                } else {
                    if (String.valueOf(hour).length() == 1) {
                        r6_timeTv.setText("0" + hour + ":" + minute);
                        r6_tvTime.setText("0" + hour + ":" + minute);
                    } else {
                        r6_timeTv.setText(hour + ":" + minute);
                        r6_tvTime.setText(hour + ":" + minute);
                    }
                }
                if (hour == 24) {
                    r6_timeTv.setText(hour + ":00");
                    r6_tvTime.setText(hour + ":00");
                }
            }
        });
    }

    private RelativeLayout r6_time_layout;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.r6_rightBtn:
                // Steps to the next dot, wrapping to the first, and is ignored during a quick
                // demo. The dot's minute comes from its view x by inverting the placement in
                // newAddxyCircleView, and highlighting it selects it through onValueSelected.
                if (((R6Activity) getActivity()).isQuickDemo()) {
                    return;
                }
                if (viewListX.size() > 0) {
                    if (choicePos + 1 >= viewListX.size()) {
                        choicePos = 0;
                    } else {
                        choicePos += 1;
                    }
                    int x1 = (int) ((viewListX.get(choicePos).getX() - leftSpace + dpToPx(6.1f, getResources())) * 1440 / (width - leftSpace - rightSpace));
                    Highlight highlight1 = new Highlight(x1, 0);
                    r6_mLineChart.highlightTouch(highlight1);
                    r6_mLineChart.notifyDataSetChanged();
                    r6_mLineChart.invalidate();
                }
                break;
            case R.id.r6_leftBtn:
                if (((R6Activity) getActivity()).isQuickDemo()) {
                    return;
                }
                if (viewListX.size() > 0) {
                    // Steps back, wrapping from the first dot, or from no choice, to the last.
                    if (choicePos > 0) {
                        choicePos -= 1;
                    } else {
                        choicePos = viewListX.size() - 1;
                    }
                    int x1 = (int) ((viewListX.get(choicePos).getX() - leftSpace + dpToPx(6.1f, getResources())) * 1440 / (width - leftSpace - rightSpace));
                    Highlight highlight2 = new Highlight(x1, 0);
                    r6_mLineChart.highlightTouch(highlight2);
                    r6_mLineChart.notifyDataSetChanged();
                    r6_mLineChart.invalidate();
                }
                break;
            case R.id.r6_iv_play: //播放
                // Does nothing without dots, and shows a hint instead while unsent changes exist
                // (isChange). Otherwise the demo starts with code 103 and arg2 0.
                if (mListOfTimeDotBean.size() == 0) {
                    return;
                }
                if (isChange) {
                    ((R6Activity) getActivity()).showHintDialog();
                    return;
                }
                r6_iv_redo.setImageResource(R.mipmap.auto_no_redo_demo);
                playState = true;
                Message message = Message.obtain();
                message.arg1 = MyApplication.groupNum;
                message.arg2 = 0;
                message.obj = moodDataBean.getDeviceId().split("-")[1];
                message.what = 103;
                myThreadHandler.statrReceiveMessage();
                myThreadHandler.revHandler.sendMessage(message);
                break;
            case R.id.r6_iv_stop: //结束
                // Posts code 103 with arg2 1 and turns repeat off.
                playState = false;
                Message message1 = Message.obtain();
                message1.arg1 = MyApplication.groupNum;
                message1.arg2 = 1;
                message1.obj = moodDataBean.getDeviceId().split("-")[1];
                message1.what = 103;
                myThreadHandler.statrReceiveMessage();
                myThreadHandler.revHandler.sendMessage(message1);
                isRedo = false;
                break;
            case R.id.r6_iv_redo:
                // Toggles repeat at most once per second and reports the new state through
                // SendSetQuickMode with the last highlight.
                if ((System.currentTimeMillis() - time) > duration) {
                    time = System.currentTimeMillis();
                    if (isRedo) {
                        isRedo = false;
                        r6_iv_redo.setImageResource(R.mipmap.auto_no_redo_demo);
                    } else {
                        isRedo = true;
                        r6_iv_redo.setImageResource(R.mipmap.auto_redo_demo);
                    }
                    SendSetQuickMode(mh);
                }
                break;
            case R.id.r6_iv_choice://弹出菜单
                mAutoExampleCardPopup.showOnAnchor(v, 2, 4, true);
                break;
            case R.id.r6_iv_execute://执行命令
                // Sends the whole schedule at most once per second, then shows the host's execute
                // dialog.
                if ((System.currentTimeMillis() - time) > duration) {
                    time = System.currentTimeMillis();
                    sendAutoSetting();
                    ((R6Activity) getActivity()).showExecuteDialog();
                }
                break;
            case R.id.r6_iv_edit_or_add://如果是编辑 点击编辑线，如果是增加点增加点
            case R.id.r6_percent1:
            case R.id.r6_percent2:
            case R.id.r6_percent3:
            case R.id.r6_percent4:
            case R.id.r6_percent5:
            case R.id.r6_percent6:
                // With a dot selected, the edit button or any percentage label opens the level
                // dialog on that bean; the dialog's listener writes the result back.
                if (isCanEdit) {
                    TimeDotBean timeDotBean = mListOfTimeDotBean.get(selectPos);
                    timeDotBean.setGroupNumber(MyApplication.groupNum);
                    timeDotBean.setDeviceId(moodDataBean.getDeviceId());
                    mSetAutoKingLightDialog.setM_Or_F(isM_Or_F);
                    mSetAutoKingLightDialog.setTimeDotBean(timeDotBean);//数据覆盖滑动框
                    mSetAutoKingLightDialog.show();
                } else {
                    // Adding allows at most 24 dots, the number of entry slots per line. The new
                    // dot takes the time in r6_tvTime and the levels now shown in the labels,
                    // which bb interpolated for that time, so adding a dot keeps the curves
                    // unchanged.
                    if (viewListX.size() >= 24) return;
                    int old_y1 = Integer.parseInt(r6_percent1.getText().toString().replace("%", ""));
                    int old_y2 = Integer.parseInt(r6_percent2.getText().toString().replace("%", ""));
                    int old_y3 = Integer.parseInt(r6_percent3.getText().toString().replace("%", ""));
                    int old_y4 = Integer.parseInt(r6_percent4.getText().toString().replace("%", ""));
                    int old_y5 = Integer.parseInt(r6_percent5.getText().toString().replace("%", ""));
                    int old_y6 = Integer.parseInt(r6_percent6.getText().toString().replace("%", ""));
                    isChange = true;
                    // Clearing isChangTime stops setLineCharData from jumping to the current time;
                    // the highlight is set on the new dot's minute instead.
                    isChangTime = false;
                    TimeDotBean timeDotBean = new TimeDotBean();
                    timeDotBean.setLine1Data(old_y1);
                    timeDotBean.setLine2Data(old_y2);
                    timeDotBean.setLine3Data(old_y3);
                    timeDotBean.setLine4Data(old_y4);
                    timeDotBean.setLine5Data(old_y5);
                    timeDotBean.setLine6Data(old_y6);
                    String currentTime = r6_tvTime.getText().toString();

                    timeDotBean.setTimeDotHour(Integer.parseInt(currentTime.split(":")[0]));
                    timeDotBean.setTimeDotMinutes(Integer.parseInt(currentTime.split(":")[1]));
                    timeDotBean.setName("new");
                    timeDotBean.setGroupNumber(MyApplication.groupNum);
                    mListOfTimeDotBean.add(timeDotBean);
                    collections_sort(mListOfTimeDotBean);//修改后排序
                    changeFiveCircle();
                    setLineCharData(mListOfTimeDotBean);
                    isCanEdit = true;

                    r6_iv_edit_or_add.setImageResource(R.mipmap.auto_edit);
                    Highlight highlight = new Highlight(timeDotBean.getTimeDotHour() * 60 + timeDotBean.getTimeDotMinutes(), 0);
                    r6_mLineChart.highlightTouch(highlight);
                    r6_mLineChart.notifyDataSetChanged();
                    r6_mLineChart.invalidate();
                    for (int i = 0; i < index; i++) {
                        newfandl(i);
                    }
                    bb();
                    // Sends the selected dot's levels to the lamp right away.
                    sendManualLight();//发送手动
                }
                break;
            case R.id.r6_click_time_layout://时间点击
                // Opens the time dialog preset to the label's time, which must read HH:mm; its
                // listener moves the selected dot.
                String currentTime1 = r6_tvTime.getText().toString();

                mSetTimeDialog.setTimeDotBean(Integer.parseInt(currentTime1.split(":")[0]),
                        Integer.parseInt(currentTime1.split(":")[1]));
                mSetTimeDialog.show();
                break;
        }
    }

    /**
     * 修改演示是是否可点状态
     */
    private void setDemoViewEcabled(boolean b, Float f) {
        // During a demo the stepping buttons are hidden, and the play, edit, execute and menu
        // buttons are disabled and dimmed by the given alpha.
        if (b) {
            r6_leftBtn.setVisibility(View.VISIBLE);
            r6_rightBtn.setVisibility(View.VISIBLE);
        } else {
            r6_leftBtn.setVisibility(View.INVISIBLE);
            r6_rightBtn.setVisibility(View.INVISIBLE);
        }
        r6_iv_play.setEnabled(b);
        r6_iv_play.setAlpha(f);
        r6_iv_edit_or_add.setEnabled(b);
        r6_iv_edit_or_add.setAlpha(f);
        r6_iv_execute.setEnabled(b);
        r6_iv_execute.setAlpha(f);
        r6_iv_choice.setEnabled(b);
        r6_iv_choice.setAlpha(f);
    }

    public void sendAutoSetting() {
        Collections.sort(mListOfTimeDotBean, new Comparator<TimeDotBean>() {
            public int compare(TimeDotBean o1, TimeDotBean o2) {
                return (o1.getTimeDotHour() * 60 + o1.getTimeDotMinutes()) - (o2.getTimeDotHour() * 60 + o2.getTimeDotMinutes());
            }
        });
        for (int i = 0; i < mListOfTimeDotBean.size(); i++) {
            mListOfTimeDotBean.get(i).setWhichDot(i + 1);
        }
        for (int i = 0; i < circleListSet.size(); i++) {
            TimeDotBean listof = mListOfTimeDotBean.get(i);
            if (!isM_Or_F) {
                float y1 = circleListSet.get(i).get(0);
                float y2 = circleListSet.get(i).get(1);
                float y3 = circleListSet.get(i).get(2);
                float y4 = circleListSet.get(i).get(3);
                float y5 = circleListSet.get(i).get(4);
                float y6 = circleListSet.get(i).get(5);
                listof.setLine1Data((int) y1);
                listof.setLine2Data((int) y2);
                listof.setLine3Data((int) y3);
                listof.setLine4Data((int) y4);
                listof.setLine5Data((int) y5);
                listof.setLine6Data((int) y6);
            } else {
                float y1 = circleListSet.get(i).get(0);
                float y2 = circleListSet.get(i).get(1);
                float y3 = circleListSet.get(i).get(2);
                float y4 = circleListSet.get(i).get(3);
                float y5 = circleListSet.get(i).get(4);
                listof.setLine1Data((int) y1);
                listof.setLine3Data((int) y2);
                listof.setLine4Data((int) y3);
                listof.setLine5Data((int) y4);
                listof.setLine6Data((int) y5);
            }
        }
        // An empty schedule is sent as one default dot.
        if (mListOfTimeDotBean.size() == 0) {
            TimeDotBean timeDotBean = new TimeDotBean(1, 0, 0, 0, 0, 0, 0, 0, 0);
            timeDotBean.setDeviceId(moodDataBean.getDeviceId().split("-")[1]);
            ArrayList<TimeDotBean> timeDotBeen = new ArrayList<>();
            timeDotBeen.add(timeDotBean);
            moodDataBean.setList(timeDotBeen);
            Message message = Message.obtain();
            message.arg1 = 0;
            message.obj = timeDotBeen;
            message.what = 89;
            myThreadHandler.revHandler.sendMessage(message);
        } else {
            // The first bean's device id is the second '-'-separated part of the first lamp's unit
            // type. The list then goes out as code 89 with arg1 0.
            mListOfTimeDotBean.get(0).setDeviceId(elbList.get(0).getUnitType().split("-")[1]);
            moodDataBean.setList(mListOfTimeDotBean);
            Message message = Message.obtain();
            message.arg1 = 0;
            message.obj = mListOfTimeDotBean;
            message.what = 89;
            myThreadHandler.revHandler.sendMessage(message);
        }
    }

    private void collections_sort(List<TimeDotBean> timeDotBeens) {
        // Orders beans by hour*60+minute and renumbers whichDot 1..n. Collections.sort is stable,
        // so dots with equal times keep their order. Values stay within 0..1440, so the
        // subtraction cannot overflow.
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
    public void getWidthHeight() {
        // Posted so it runs after the chart's layout, when getWidth and getHeight are real. The
        // margins are the plot-area insets behind every pixel conversion. bi is pixels per
        // percent: a 600 px chart at density 2 gives (600 - 20 - 52) / 100 = 5.28.
        r6_mLineChart.post(new Runnable() {
            @Override
            public void run() {
                height = r6_mLineChart.getHeight();//方法中对不同的控件设置不同的线框 最后依据 百分比 计算实际位置
                width = r6_mLineChart.getWidth();
                leftSpace = dpToPx(45, getResources());
                topSpace = dpToPx(26, getResources());
                bottomSpace = dpToPx(10, getResources());
                rightSpace = dpToPx(10, getResources());
                bi = (height - bottomSpace - topSpace) / 100f;
            }
        });
    }


    /**
     * Converts density-independent pixels to pixels for the display's density; 10dp at density 3
     * is 30 px.
     */
    public static float dpToPx(float dp, Resources resources) {
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                resources.getDisplayMetrics()
        );
    }

    public void setPresetData(ArrayList<TimeDotBean> timeDotBeanList) {//预设 数据初始化
        // Copies the beans into the existing list, so passing mListOfTimeDotBean itself would
        // leave it empty.
        if (mListOfTimeDotBean != null) {
            mListOfTimeDotBean.clear();
        }
        for (int i = 0; i < timeDotBeanList.size(); i++) {
            mListOfTimeDotBean.add(timeDotBeanList.get(i));
        }

        // initLineChart builds fresh data sets and entry lists. setLineCharData then removes the
        // old views and rebuilds everything, with the first dot selected and no stepping choice.
        initLineChart();
        selectPos = 0;
        choicePos = -1;
        setLineCharData(mListOfTimeDotBean);
    }

    /**
     * 设置两个强度 调档使用
     * @param bean
     */
    public void setTwoPresetData(TimeDotBean bean) {
        // Updates only the first two channels of the selected dot (the first one for the
        // flashlight variant) in the chart, the bean and the circles, then recomputes the edges
        // and labels. At least one dot must exist and selectPos must be valid.
        if (!isM_Or_F) {
            //r6
            for (int i = 0; i < 2; i++) {
                switch (i) {
                    case 0:
                        entrySetList.get(i).set((selectPos + 1), new Entry(bean.getLine1Data(), listX.get(selectPos)));
                        break;
                    case 1:
                        entrySetList.get(i).set((selectPos + 1), new Entry(bean.getLine2Data(), listX.get(selectPos)));
                        break;
                }
            }
        } else {
            //r6m
            for (int i = 0; i < 1; i++) {
                switch (i) {
                    case 0:
                        entrySetList.get(i).set((selectPos + 1), new Entry(bean.getLine1Data(), listX.get(selectPos)));
                        break;
                }
            }
        }
        TimeDotBean timeDotBean = mListOfTimeDotBean.get(selectPos);
        timeDotBean.setLine1Data(bean.getLine1Data());
        timeDotBean.setLine2Data(bean.getLine2Data());
        if (!isM_Or_F) {
            //r6
            for (int i = 0; i < 2; i++) {
                circleViewSet.get(selectPos).get(i).setY(height - bottomSpace - dpToPx(20, getResources()) - entrySetList.get(i).get(selectPos + 1).getVal() * bi);//圆点 y
                circleListSet.get(selectPos).set(i, entrySetList.get(i).get(selectPos + 1).getVal());
            }
            r6_mLineChart.invalidate();
            for (int i = 0; i < 2; i++) {
                newfandl(i);
            }
        } else {
            //r6m
            for (int i = 0; i < 1; i++) {
                circleViewSet.get(selectPos).get(i).setY(height - bottomSpace - dpToPx(20, getResources()) - entrySetList.get(i).get(selectPos + 1).getVal() * bi);//圆点 y
                circleListSet.get(selectPos).set(i, entrySetList.get(i).get(selectPos + 1).getVal());
            }
            r6_mLineChart.invalidate();
            for (int i = 0; i < 1; i++) {
                newfandl(i);
            }
        }
        bb();
    }

    /**
     * 设置四个强度 调档使用
     * @param bean
     */
    public void setFourPresetData(TimeDotBean bean) {
        // Updates channels 3 to 6 of the selected dot, which are line indexes 2..5, or 1..4 in the
        // flashlight variant. Same preconditions as setTwoPresetData.
        if (!isM_Or_F) {
            //r6
            for (int i = 2; i < index; i++) {
                switch (i) {
                    case 2:
                        entrySetList.get(i).set((selectPos + 1), new Entry(bean.getLine3Data(), listX.get(selectPos)));
                        break;
                    case 3:
                        entrySetList.get(i).set((selectPos + 1), new Entry(bean.getLine4Data(), listX.get(selectPos)));
                        break;
                    case 4:
                        entrySetList.get(i).set((selectPos + 1), new Entry(bean.getLine5Data(), listX.get(selectPos)));
                        break;
                    case 5:
                        entrySetList.get(i).set((selectPos + 1), new Entry(bean.getLine6Data(), listX.get(selectPos)));
                        break;
                }
            }
        } else {
            //r6m
            for (int i = 1; i < index; i++) {
                switch (i) {
                    case 1:
                        entrySetList.get(i).set((selectPos + 1), new Entry(bean.getLine3Data(), listX.get(selectPos)));
                        break;
                    case 2:
                        entrySetList.get(i).set((selectPos + 1), new Entry(bean.getLine4Data(), listX.get(selectPos)));
                        break;
                    case 3:
                        entrySetList.get(i).set((selectPos + 1), new Entry(bean.getLine5Data(), listX.get(selectPos)));
                        break;
                    case 4:
                        entrySetList.get(i).set((selectPos + 1), new Entry(bean.getLine6Data(), listX.get(selectPos)));
                        break;
                }
            }
        }
        TimeDotBean timeDotBean = mListOfTimeDotBean.get(selectPos);
        timeDotBean.setLine3Data(bean.getLine3Data());
        timeDotBean.setLine4Data(bean.getLine4Data());
        timeDotBean.setLine5Data(bean.getLine5Data());
        timeDotBean.setLine6Data(bean.getLine6Data());
        if (!isM_Or_F) {
            //r6
            for (int i = 2; i < index; i++) {
                circleViewSet.get(selectPos).get(i).setY(height - bottomSpace - dpToPx(20, getResources()) - entrySetList.get(i).get(selectPos + 1).getVal() * bi);//圆点 y
                circleListSet.get(selectPos).set(i, entrySetList.get(i).get(selectPos + 1).getVal());
            }
            r6_mLineChart.invalidate();
            for (int i = 2; i < index; i++) {
                newfandl(i);
            }
        } else {
            //r6m
            for (int i = 1; i < index; i++) {
                circleViewSet.get(selectPos).get(i).setY(height - bottomSpace - dpToPx(20, getResources()) - entrySetList.get(i).get(selectPos + 1).getVal() * bi);//圆点 y
                circleListSet.get(selectPos).set(i, entrySetList.get(i).get(selectPos + 1).getVal());
            }
            r6_mLineChart.invalidate();
            for (int i = 1; i < index; i++) {
                newfandl(i);
            }
        }
        bb();
    }

    /**
     * 设置所有强度 调档使用
     * @param bean
     */
    public void setPresetData(TimeDotBean bean) {
        // Takes one bean and sets every channel of the selected dot, unlike the list overload,
        // which replaces the whole schedule.
        if (!isM_Or_F) {
            //r6
            for (int i = 0; i < index; i++) {
                switch (i) {
                    case 0:
                        entrySetList.get(i).set((selectPos + 1), new Entry(bean.getLine1Data(), listX.get(selectPos)));
                        break;
                    case 1:
                        entrySetList.get(i).set((selectPos + 1), new Entry(bean.getLine2Data(), listX.get(selectPos)));
                        break;
                    case 2:
                        entrySetList.get(i).set((selectPos + 1), new Entry(bean.getLine3Data(), listX.get(selectPos)));
                        break;
                    case 3:
                        entrySetList.get(i).set((selectPos + 1), new Entry(bean.getLine4Data(), listX.get(selectPos)));
                        break;
                    case 4:
                        entrySetList.get(i).set((selectPos + 1), new Entry(bean.getLine5Data(), listX.get(selectPos)));
                        break;
                    case 5:
                        entrySetList.get(i).set((selectPos + 1), new Entry(bean.getLine6Data(), listX.get(selectPos)));
                        break;
                }
            }
        } else {
            //r6m
            for (int i = 0; i < index; i++) {
                switch (i) {
                    case 0:
                        entrySetList.get(i).set((selectPos + 1), new Entry(bean.getLine1Data(), listX.get(selectPos)));
                        break;
                    case 1:
                        entrySetList.get(i).set((selectPos + 1), new Entry(bean.getLine3Data(), listX.get(selectPos)));
                        break;
                    case 2:
                        entrySetList.get(i).set((selectPos + 1), new Entry(bean.getLine4Data(), listX.get(selectPos)));
                        break;
                    case 3:
                        entrySetList.get(i).set((selectPos + 1), new Entry(bean.getLine5Data(), listX.get(selectPos)));
                        break;
                    case 4:
                        entrySetList.get(i).set((selectPos + 1), new Entry(bean.getLine6Data(), listX.get(selectPos)));
                        break;
                }
            }
        }
        TimeDotBean timeDotBean = mListOfTimeDotBean.get(selectPos);
        timeDotBean.setLine1Data(bean.getLine1Data());
        timeDotBean.setLine2Data(bean.getLine2Data());
        timeDotBean.setLine3Data(bean.getLine3Data());
        timeDotBean.setLine4Data(bean.getLine4Data());
        timeDotBean.setLine5Data(bean.getLine5Data());
        timeDotBean.setLine6Data(bean.getLine6Data());
        for (int i = 0; i < index; i++) {
            circleViewSet.get(selectPos).get(i).setY(height - bottomSpace - dpToPx(20, getResources()) - entrySetList.get(i).get(selectPos + 1).getVal() * bi);//圆点 y
            circleListSet.get(selectPos).set(i, entrySetList.get(i).get(selectPos + 1).getVal());
        }
        r6_mLineChart.invalidate();
        for (int i = 0; i < index; i++) {
            newfandl(i);
        }
        bb();
    }

    /**
     * 初始化 预设数据
     *
     * @param k
     */
    public void setAutoData(byte[] k) {
        // Builds the schedule from received bytes: index 20 holds the dot count, and each dot
        // takes 9 bytes starting at 21 + 9*i, read in order into whichDot, hour, minute and six
        // line values. A null array or a count of zero or less gives one default dot. Java bytes
        // are signed, so a count above 127 reads as negative.
        ArrayList<TimeDotBean> timeDotBeanList = new ArrayList<>();
        if (k == null) {
            timeDotBeanList.add(new TimeDotBean(1, 0, 0, 0, 0, 0, 0, 0, 0));
        }
        if (k != null) {
            if (k[20] <= 0) {
                timeDotBeanList.add(new TimeDotBean(1, 0, 0, 0, 0, 0, 0, 0, 0));
            } else {
                for (int i = 0; i < k[20]; i++) {
                    TimeDotBean timeDotBean = new TimeDotBean();
                    timeDotBean.setWhichDot(k[21 + 9 * i]);
                    timeDotBean.setTimeDotHour(k[22 + 9 * i]);
                    timeDotBean.setTimeDotMinutes(k[23 + 9 * i]);
                    timeDotBean.setLine1Data(k[24 + 9 * i]);
                    timeDotBean.setLine2Data(k[25 + 9 * i]);
                    timeDotBean.setLine3Data(k[26 + 9 * i]);
                    timeDotBean.setLine4Data(k[27 + 9 * i]);
                    timeDotBean.setLine5Data(k[28 + 9 * i]);
                    timeDotBean.setLine6Data(k[29 + 9 * i]);
                    timeDotBeanList.add(timeDotBean);
                }
            }
        }
        // Replaces the schedule's contents, then rebuilds the chart and recomputes the labels for
        // the current time.
        if (mListOfTimeDotBean == null) {
            mListOfTimeDotBean = new ArrayList<>();
        } else {
            mListOfTimeDotBean.clear();
        }
        for (int i = 0; i < timeDotBeanList.size(); i++) {
            mListOfTimeDotBean.add(timeDotBeanList.get(i));
        }
        if (timeDotBeanList.size() == 0) {//新建图表
            addTimeDot();
        } else {
            initLineChart();
            setLineCharData(timeDotBeanList);
        }
        bb();//根据修改完后的这个图表来计算相关的
    }

    private void addTimeDot() {
        // Adds a dot at 00:00 with every level at 0 and rebuilds the chart from the schedule.
        TimeDotBean timeDotBean = new TimeDotBean();
        timeDotBean.setLine1Data(0);
        timeDotBean.setLine2Data(0);
        timeDotBean.setLine3Data(0);
        timeDotBean.setLine4Data(0);
        timeDotBean.setLine5Data(0);
        timeDotBean.setLine6Data(0);
        timeDotBean.setTimeDotHour(0);  //所有的数据主要就在这几个地方 时间 线位置
        timeDotBean.setTimeDotMinutes(0);
        timeDotBean.setName("new");
        timeDotBean.setGroupNumber(MyApplication.groupNum);
        mListOfTimeDotBean.add(timeDotBean);
        setLineCharData(mListOfTimeDotBean);
    }

    /**
     * 获取当前时间 并根据时间戳调到对应定点的 值 底下textView显示时间
     */
    private void setCurrentTime() {
        // Moves the highlight to the current time, rounded to five minutes by the same rule as
        // fiveMin. At 14:58 the last digit is 8, so m becomes 60 and the index is 14*60+60 = 900,
        // that is 15:00.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        Calendar rightNow = Calendar.getInstance();
        rightNow.setTimeInMillis(System.currentTimeMillis());
        h = rightNow.get(Calendar.HOUR_OF_DAY);
        m = rightNow.get(Calendar.MINUTE);
        int ff = m % 10;
        if (ff >= 0 && ff < 3) {
            m = m - ff;
        } else if (ff >= 3 && ff <= 7) {
            m = m + 5 - ff;
        } else if (ff > 7 && ff <= 10) {
            m = m + 10 - ff;
        }
        Date date = new Date();
        currentTime = simpleDateFormat.format(date);
        Highlight highlight = new Highlight(h * 60 + m, 0);
        r6_mLineChart.highlightTouch(highlight);
        r6_mLineChart.notifyDataSetChanged();
        r6_mLineChart.invalidate();
    }

    /**
     * 根据时间戳位置列表点生成对应的线集合
     *
     * @param timeDotBeens
     */
    public void setLineCharData(ArrayList<TimeDotBean> timeDotBeens) {
        // A dataSets size of one means clearAll left only its placeholder; the real sets are
        // restored before entries are written.
        if (dataSets.size() == 1) {
            dataSets.clear();
            dataSets.add(dataSet1);
            if (!isM_Or_F) {
                //r6
                dataSets.add(dataSet2);
            }
            dataSets.add(dataSet3);
            dataSets.add(dataSet4);
            dataSets.add(dataSet5);
            dataSets.add(dataSet6);
            lineData = new LineData(xValues, dataSets);
            r6_mLineChart.setData(lineData);
            r6_mLineChart.invalidate();
        }
        // Removes the previous dot and circle views and resets their entries to placeholders at x
        // 1440, so each line keeps 26 entries.
        for (int i = 0; i < viewListX.size(); i++) {
            r6_framell.removeView(viewListX.get(i));
            for (int j = 0; j < index; j++) {
                entrySetList.get(j).remove(i + 1);
                entrySetList.get(j).add(new Entry(entrySetList.get(j).get(0).getVal(), 1440));
                r6_framell.removeView(circleViewSet.get(i).get(j));
            }
        }
        // The parallel lists are emptied here and refilled below in bean order.
        viewListX.clear();
        circleViewSet.clear();
        circleListSet.clear();
        listX.clear();
        for (int i = 0; i < timeDotBeens.size(); i++) {
            if (!isM_Or_F) {
                //r6
                for (int j = 0; j < index; j++) {
                    int minute = timeDotBeens.get(i).getTimeDotHour() * 60 + timeDotBeens.get(i).getTimeDotMinutes();
                    switch (j) {
                        case 0:
                            entrySetList.get(j).set((i + 1), new Entry(timeDotBeens.get(i).getLine1Data(), minute));
                            break;
                        case 1:
                            entrySetList.get(j).set((i + 1), new Entry(timeDotBeens.get(i).getLine2Data(), minute));
                            break;
                        case 2:
                            entrySetList.get(j).set((i + 1), new Entry(timeDotBeens.get(i).getLine3Data(), minute));
                            break;
                        case 3:
                            entrySetList.get(j).set((i + 1), new Entry(timeDotBeens.get(i).getLine4Data(), minute));
                            break;
                        case 4:
                            entrySetList.get(j).set((i + 1), new Entry(timeDotBeens.get(i).getLine5Data(), minute));
                            break;
                        case 5:
                            entrySetList.get(j).set((i + 1), new Entry(timeDotBeens.get(i).getLine6Data(), minute));
                            break;
                    }
                }
            } else {
                //r6m
                for (int j = 0; j < index; j++) {
                    int minute = timeDotBeens.get(i).getTimeDotHour() * 60 + timeDotBeens.get(i).getTimeDotMinutes();
                    switch (j) {
                        case 0:
                            entrySetList.get(j).set((i + 1), new Entry(timeDotBeens.get(i).getLine1Data(), minute));
                            break;
                        case 1:
                            entrySetList.get(j).set((i + 1), new Entry(timeDotBeens.get(i).getLine3Data(), minute));
                            break;
                        case 2:
                            entrySetList.get(j).set((i + 1), new Entry(timeDotBeens.get(i).getLine4Data(), minute));
                            break;
                        case 3:
                            entrySetList.get(j).set((i + 1), new Entry(timeDotBeens.get(i).getLine5Data(), minute));
                            break;
                        case 4:
                            entrySetList.get(j).set((i + 1), new Entry(timeDotBeens.get(i).getLine6Data(), minute));
                            break;
                    }
                }
            }
            // circleListY holds the same levels in line order for circle placement and
            // interpolation.
            circleListY = new ArrayList<>();
            circleListY.add((float) timeDotBeens.get(i).getLine1Data());
            if (!isM_Or_F) {
                //r6
                circleListY.add((float) timeDotBeens.get(i).getLine2Data());
            }
            circleListY.add((float) timeDotBeens.get(i).getLine3Data());
            circleListY.add((float) timeDotBeens.get(i).getLine4Data());
            circleListY.add((float) timeDotBeens.get(i).getLine5Data());
            circleListY.add((float) timeDotBeens.get(i).getLine6Data());
            circleListSet.add(circleListY);
            listX.add(entrySetList.get(0).get(i + 1).getXIndex());
            newAddxyCircleView(i);//生成对应的圆点View
        }
        // Only the last dot is moved into order here; callers sort the beans before calling.
        if (viewListX.size() >= 2) {
            sort(viewListX.size() - 1);
        }
        // Jumps to the current time unless a caller cleared isChangTime to keep the highlight. The
        // flag is set back to true afterwards, so the next rebuild jumps again.
        if (isChangTime) {
            setCurrentTime();
        } else {
            r6_mLineChart.notifyDataSetChanged();
            r6_mLineChart.invalidate();
        }
        for (int i = 0; i < index; i++) {
            newfandl(i);
        }
        isChangTime = true;
        bb();
    }

    private Float sort3Y;
    private int sortF;

    /**
     * Finds line i's level at midnight by interpolating from the last dot to the first dot of the
     * next day, and writes it to entry 0 (x 0) and entry n+1 (x 1440) so the curve wraps. Last dot
     * 20:00 at 80, first 06:00 at 20: span 240 + 360 = 600, level 80 - 60*240/600 = 56. Needs at
     * least one dot; the result is truncated to int.
     */
    private void newfandl(int i) {
        if (circleListSet.get(0).get(i) > circleListSet.get(circleListSet.size() - 1).get(i)) {
            float f1 = (1440 - listX.get(listX.size() - 1).intValue()) * (circleListSet.get(0).get(i) - circleListSet.get(circleListSet.size() - 1).get(i));
            sortF = (int) (f1 / (1440 - listX.get(listX.size() - 1).intValue() + listX.get(0).intValue()) + circleListSet.get(circleListSet.size() - 1).get(i));
        } else if (circleListSet.get(0).get(i) < circleListSet.get(circleListSet.size() - 1).get(i)) {
            float f1 = (listX.get(0).intValue() - 0) * (circleListSet.get(circleListSet.size() - 1).get(i) - circleListSet.get(0).get(i));
            sortF = (int) (f1 / (listX.get(0).intValue() + 1440 - listX.get(listX.size() - 1).intValue()) + circleListSet.get(0).get(i));
        } else {
            sortF = Math.round(circleListSet.get(0).get(i));
        }
        entrySetList.get(i).set(0, new Entry(sortF, 0));
        entrySetList.get(i).set(circleListSet.size() + 1, new Entry(sortF, 1440));
    }

    /**
     * Repositions one dot, by its view x, in all five parallel lists. If an earlier dot is drawn
     * to its right, the dot moves in front of the first such dot. Then, if a later dot is drawn
     * left of the dot now at that position, it swaps one place to the right. selectNum rewrites
     * entrySetList from these lists.
     */
    private void sort(int index) {
        if (index >= viewListX.size()) {
            return;
        }
        for (int j = 0; j < index; j++) {
            if (viewListX.get(j).getX() > viewListX.get(index).getX()) {
                //创建一个移动位置的值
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
        // Creates dot i's views from listX[i] and circleListSet[i]: a 10dp time dot just below the
        // plot at the minute's pixel minus 6dp. It also creates one 40dp circle per channel at the
        // minute's pixel minus 20dp, centered on the channel's level. Circles start invisible and
        // appear when onValueSelected selects the dot.
        CircleView circleView = new CircleView(getActivity());
        circleView.setOnTouchListener(xTouch);
        circleView.setX(listX.get(i) * (width - leftSpace - rightSpace) / 1440f + leftSpace - dpToPx(6, getResources()));
        circleView.setY(height - bottomSpace - dpToPx(5, getResources()));
        circleView.setBackgroundResource(R.mipmap.roundpurple);
        circleView.setId(count);
        count++;
        r6_framell.addView(circleView, (int) dpToPx(10, getResources()), (int) dpToPx(10, getResources()));
        viewListX.add(circleView);
        viewListY = new ArrayList<>();
        for (int j = 0; j < index; j++) {
            CircleView circle = new CircleView(getActivity());
            countFive++;
            circle.setBackgroundResource(R.drawable.circle);
            ((GradientDrawable) circle.getBackground()).setColor(Color.parseColor(colorMode[j]));
            circle.setX(listX.get(i) * (width - leftSpace - rightSpace) / 1440f + leftSpace - dpToPx(20, getResources()));
            circle.setY(height - bottomSpace - dpToPx(20, getResources()) - circleListSet.get(i).get(j) * bi);
            circle.setVisibility(View.INVISIBLE);
            circle.setId(countFive);
            circle.setOnTouchListener(yTouch);
            r6_framell.addView(circle, (int) dpToPx(40, getResources()), (int) dpToPx(40, getResources()));
            viewListY.add(circle);
            // The circle's own edges are passed as the amounts by which to widen its touch area.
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
                // Runs after the parent's next layout pass and grows the view's hit rectangle by
                // the given amounts before installing it as the parent's TouchDelegate. A parent
                // holds only one delegate, so each call replaces the previous one.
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
     * Drag handler for the time dots: moving a dot changes its minute, carries its channel circles
     * along and redraws the curves. Lifting it writes the new times into the beans and sends the
     * selected dot's levels.
     */
    private View.OnTouchListener xTouch = new View.OnTouchListener() {
        private int x2;
        private int x1;
        private Highlight highlight;
        private float offX;
        float lastX = 0;
        float lastY = 0;

        @Override
        public boolean onTouch(final View v, MotionEvent event) {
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
                    // Converts the dot's x back to a minute by inverting its placement: (x -
                    // leftSpace + 6dp) * 1440 / plot width. With leftSpace 135 px, plot width 900
                    // px and density 3, x 567 gives (567 - 135 + 18) * 1440 / 900 = 720.
                    x1 = (int) ((v.getX() - leftSpace + dpToPx(6f, getResources())) * 1440 / (width - leftSpace - rightSpace));//移动找到触摸点
                    for (int i = 0; i < viewListX.size(); i++) {//遍历所有x轴
                        if (viewListX.get(i).getId() == v.getId()) {
                            clickxIndex = i;//记录下点击点的属于第几条线和 点
                            if (listx <= 0) {
                                listx = 0;
                            }
                            listX.set(i, x1);
                            for (int j = 0; j < index; j++) {//移动x轴的动画效果
                                // Circles sit 14dp left of the dot, because the dot is placed at
                                // the pixel minus 6dp and the circles at the pixel minus 20dp.
                                circleViewSet.get(i).get(j).setX(v.getX() - dpToPx(14, getResources()));
                            }
                            for (int j = 0; j < index; j++) {
                                newfandl(j);
                            }
                        }
                    }
                    changeFiveCircle();
                    // Keeps the dot inside the plot: it cannot pass the left edge, nor the right
                    // margin less 14dp.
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
                    // The move is applied through the margin layout params, which the frame uses
                    // on its next layout.
                    lp.leftMargin = (int) (v.getLeft() + offX);
                    this.highlight = new Highlight(x1, 0);
                    r6_mLineChart.highlightTouch(highlight);
                    lp.topMargin = v.getTop();
                    v.setLayoutParams(lp);
                    r6_mLineChart.notifyDataSetChanged();
                    r6_mLineChart.invalidate();
                    isChange = true;
                    break;
                case MotionEvent.ACTION_UP:
                    // Recomputed 10 ms later, after the last move has been laid out, so the stored
                    // minute matches where the dot settled.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            x1 = (int) ((v.getX() - leftSpace + dpToPx(6f, getResources())) * 1440 / (width - leftSpace - rightSpace));//移动找到触摸点
                            for (int i = 0; i < viewListX.size(); i++) {//遍历所有x轴
                                if (viewListX.get(i).getId() == v.getId()) {
                                    clickxIndex = i;//记录下点击点的属于第几条线和 点
                                    if (listx <= 0) {
                                        listx = 0;
                                    }
                                    listX.set(i, x1);
                                    for (int j = 0; j < index; j++) {//移动x轴的动画效果
                                        circleViewSet.get(i).get(j).setX(v.getX() - dpToPx(14, getResources()));
                                    }
                                }
                            }
                            highlight = new Highlight(x1, 0);
                            r6_mLineChart.highlightTouch(highlight);
                            changeFiveCircle();
                            r6_mLineChart.notifyDataSetChanged();
                            r6_mLineChart.invalidate();
                        }
                    }, 10);

                    // Writes every dot's minute back into its bean as hour and minute, so 725
                    // becomes 12:05. This runs before the delayed recompute above.
                    for (int i = 0; i < listX.size(); i++) {
                        mListOfTimeDotBean.get(i).setTimeDotMinutes(listX.get(i) % 60);
                        mListOfTimeDotBean.get(i).setTimeDotHour(listX.get(i) / 60);
                    }
                    if (isChange) {
                        sendManualLight();//发送手动
                    }
                    break;
            }
            return true;
        }
    };

    /**
     * Drag handler for the channel circles: the circle's vertical position sets one channel's
     * level at one dot.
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
                    r6_framell.removeView(v);
                    r6_framell.addView(v, layoutParams);
                    lastX = x;
                    lastY = y;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Finds the dragged circle by id and turns its y back into a level: (height -
                    // bottomSpace - 20dp - y) / bi, the inverse of its placement. With a single
                    // dot both edges copy its levels; otherwise the wrap-around edges are
                    // recomputed.
                    for (int i = 0; i < circleViewSet.size(); i++) {
                        for (int j = 0; j < index; j++) {
                            if (circleViewSet.get(i).size() > 0) {
                                if (circleViewSet.get(i).get(j).getId() == v.getId()) {
                                    currline = i;
                                    circleListSet.get(i).set(j, (height - bottomSpace - v.getWidth() / 2 - v.getY()) / bi);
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
                    // Clamps the circle between level 100 at y = topSpace - 20dp, since (height -
                    // bottomSpace - topSpace) / bi is 100, and level 0 at y = height - bottomSpace
                    // - 20dp.
                    if (v.getY() + offy < topSpace - dpToPx(20, getResources())) {
                        offy = 0;
                        v.setY(topSpace - dpToPx(20, getResources()));
                    } else if (v.getY() + offy > (height - bottomSpace - dpToPx(20, getResources()))) {
                        offy = 0;
                        v.setY(height - bottomSpace - dpToPx(20, getResources()));
                    }
                    mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                    mlp.leftMargin = v.getLeft();
                    mlp.topMargin = (int) (v.getTop() + offy);
                    v.setLayoutParams(mlp);
                    r6_mLineChart.invalidate();
                    // Shows the dot's levels in the labels and marks the dot as being dragged.
                    runOnUIthread(currline);
                    viewListX.get(currline).setBackgroundResource(R.mipmap.roundgreen);
                    isChange = true;
                    break;
                case MotionEvent.ACTION_UP:
                    // 10 ms later the level is read again from the settled position, truncated to
                    // int, and stored in the bean by updateDot.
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
                            circleListSety = (int) ((height - bottomSpace - v.getWidth() / 2 - v.getY()) / bi);
                            updateDot(currline, k1, circleListSety);
                            r6_mLineChart.notifyDataSetChanged();
                            r6_mLineChart.invalidate();
                        }
                    }, 10);
                    // Restores the dot's normal marker and raises it above the circles.
                    if (currline < viewListX.size()) {
                        viewListX.get(currline).setBackgroundResource(R.mipmap.round);
                    }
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
        // Moves dot k1's view to the end of the frame's children so it draws above the circles; an
        // index out of range is ignored.
        if ((viewListX.size() > 0) && (k1 < viewListX.size())) {
            ViewGroup.LayoutParams layoutParams = viewListX.get(k1).getLayoutParams();
            r6_framell.removeView(viewListX.get(k1));
            r6_framell.addView(viewListX.get(k1), layoutParams);
        }
    }

    private void updateDot(int currline, int k1, int data) {
        // Stores data in field line(k1+1) of dot currline's bean, so channel 0 goes to line1 and
        // channel 5 to line6.
        TimeDotBean listof = mListOfTimeDotBean.get(currline);
        switch (k1) {
            case 0:
                listof.setLine1Data(data);
                break;
            case 1:
                listof.setLine2Data(data);
                break;
            case 2:
                listof.setLine3Data(data);
                break;
            case 3:
                listof.setLine4Data(data);
                break;
            case 4:
                listof.setLine5Data(data);
                break;
            case 5:
                listof.setLine6Data(data);
                break;
        }
    }

    private void runOnUIthread(final int k1) {
        // Shows dot k1's levels in the labels, truncated to int, on the UI thread. The flashlight
        // variant fills labels 1, 3, 4, 5 and 6 from its five values.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isM_Or_F) {
                    //r6
                    float f1 = circleListSet.get(k1).get(0);
                    float f2 = circleListSet.get(k1).get(1);
                    float f3 = circleListSet.get(k1).get(2);
                    float f4 = circleListSet.get(k1).get(3);
                    float f5 = circleListSet.get(k1).get(4);
                    float f6 = circleListSet.get(k1).get(5);
                    r6_percent1.setText((int) f1 + "%");
                    r6_percent2.setText((int) f2 + "%");
                    r6_percent3.setText((int) f3 + "%");
                    r6_percent4.setText((int) f4 + "%");
                    r6_percent5.setText((int) f5 + "%");
                    r6_percent6.setText((int) f6 + "%");
                } else {
                    //r6m
                    float f1 = circleListSet.get(k1).get(0);
                    float f2 = circleListSet.get(k1).get(1);
                    float f3 = circleListSet.get(k1).get(2);
                    float f4 = circleListSet.get(k1).get(3);
                    float f5 = circleListSet.get(k1).get(4);
                    r6_percent1.setText((int) f1 + "%");
                    r6_percent3.setText((int) f2 + "%");
                    r6_percent4.setText((int) f3 + "%");
                    r6_percent5.setText((int) f4 + "%");
                    r6_percent6.setText((int) f5 + "%");
                }
                r6_mLineChart.invalidate();
            }
        });
    }

    private void fAndLData1() {
        // Sets each line's left edge to the first dot's level and its right edge, entry n+1, to
        // the last dot's. With one dot both take that dot's level, so the lines are flat across
        // the day.
        if (circleListSet.size() != 0) {
            for (int i = 0; i < index; i++) {
                entrySetList.get(i).set(0, new Entry(circleListSet.get(0).get(i), 0));
                entrySetList.get(i).set(circleListSet.size() + 1, new Entry(circleListSet.get(circleListSet.size() - 1).get(i), 1440));
            }
        }
    }

    /**
     * 发送手动
     */
    private void sendManualLight() {
        // Sends the selected dot's first four channel levels, truncated to int, as a manual
        // setting: code 102, with the group number in arg1 and the device id's second
        // '-'-separated part as the device name.
        float f1 = circleListSet.get(selectPos).get(0);
        float f2 = circleListSet.get(selectPos).get(1);
        float f3 = circleListSet.get(selectPos).get(2);
        float f4 = circleListSet.get(selectPos).get(3);
        manualDataBean.setLight1((int) f1);
        manualDataBean.setLight2((int) f2);
        manualDataBean.setLight3((int) f3);
        manualDataBean.setLight4((int) f4);
        Message message = Message.obtain();
        manualDataBean.setDeviceName(moodDataBean.getDeviceId().split("-")[1]);
        message.arg1 = MyApplication.groupNum;
        message.obj = manualDataBean;
        message.what = 102;
        myThreadHandler.revHandler.sendMessage(message);
        isChange = true;
    }

    private void changeFiveCircle() {
        // Rewrites entry k of every line from circleListSet and listX for dots 1..n, then moves
        // the last dragged dot into order.
        for (int i = 1; i <= viewListX.size(); i++) {
            selectNum(i);
        }
        sort(clickxIndex);
    }

    private void selectNum(int k1) {
        // Both branches write the same entry: the level and minute of dot k1-1 into entry k1.
        for (int j = 0; j < index; j++) {
            if ((circleListSet.get(k1 - 1).get(j) != null) && (listX.get(k1 - 1) != null)) {
                entrySetList.get(j).set(k1, new Entry(circleListSet.get(k1 - 1).get(j), listX.get(k1 - 1)));
            } else {
                entrySetList.get(j).set(k1, new Entry(circleListSet.get(k1 - 1).get(j), listX.get(k1 - 1)));
            }
        }
    }

    /**
     * 根据当前时间 计算各条线的百分比并显示
     */
    private void bb() {
        // Finds the label's minute from the time label's center: (center - leftSpace) * 1440 /
        // plot width. It then interpolates each channel there: before the first dot or after the
        // last, along the line from the last dot across midnight to the first; between dots, from
        // the two neighbours. Results are truncated to int, and nothing changes when there are no
        // dots.
        float x1 = r6_timeTv.getX() + r6_timeTv.getWidth() / 2;
        float dotTime = (x1 - leftSpace) * 1440 / (width - leftSpace - rightSpace);//判断哪一个值在这范围中
        if (listX.size() > 0) {
            // Before the first dot. Last dot 1200 at 80, first 360 at 20, dotTime 60: the label is
            // 300 of the 600 wrap minutes past the last dot, giving 80 - 30 = 50.
            if (dotTime <= listX.get(0)) {
                for (int i = 0; i < index; i++) {
                    if (circleListSet.get(0).get(i) > circleListSet.get(circleListSet.size() - 1).get(i)) {
                        float f1 = dotTime + 1440 - listX.get(listX.size() - 1);
                        sort2Y = (int) (f1 / (1440 - listX.get(listX.size() - 1) + listX.get(0))
                                * (circleListSet.get(0).get(i) - circleListSet.get(circleListSet.size() - 1).get(i))
                                + circleListSet.get(circleListSet.size() - 1).get(i));
                        textViews.get(i).setText(sort2Y + "%");
                    } else if (circleListSet.get(0).get(i) < circleListSet.get(circleListSet.size() - 1).get(i)) {
                        float f1 = (listX.get(0) - dotTime) * (circleListSet.get(circleListSet.size() - 1).get(i) - circleListSet.get(0).get(i));
                        sort2Y = (int) (f1 / (listX.get(0) + 1440 - listX.get(listX.size() - 1)) + circleListSet.get(0).get(i));
                        textViews.get(i).setText(sort2Y + "%");
                    } else {
                        sort2Y = Math.round(circleListSet.get(0).get(i));
                        textViews.get(i).setText(sort2Y + "%");
                    }
                }
            } else if (dotTime >= listX.get(listX.size() - 1)) {
                for (int i = 0; i < index; i++) {
                    if (circleListSet.get(0).get(i) < circleListSet.get(circleListSet.size() - 1).get(i)) {
                        float f1 = (listX.get(0) + 1440 - dotTime) * (circleListSet.get(circleListSet.size() - 1).get(i) - circleListSet.get(0).get(i));
                        sort2Y = (int) (f1 / (1440 - listX.get(listX.size() - 1) + listX.get(0)) + circleListSet.get(0).get(i));
                        textViews.get(i).setText(sort2Y + "%");
                    } else if (circleListSet.get(0).get(i) > circleListSet.get(circleListSet.size() - 1).get(i)) {
                        float f1 = (dotTime - listX.get(listX.size() - 1)) * (circleListSet.get(0).get(i) - circleListSet.get(circleListSet.size() - 1).get(i));
                        float f = f1 / (1440 - listX.get(listX.size() - 1) + listX.get(0));
                        sort2Y = (int) (f + (circleListSet.get(circleListSet.size() - 1).get(i)));
                        textViews.get(i).setText(sort2Y + "%");
                    } else {
                        sort2Y = Math.round(circleListSet.get(0).get(i));
                        textViews.get(i).setText(sort2Y + "%");
                    }
                }
            } else if (dotTime < listX.get(listX.size() - 1) && dotTime > listX.get(0)) {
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
        // Measurement is posted on every resume, and the selection returns to the first dot.
        getWidthHeight();
        selectPos = 0;
        // Unless the activity reports its QR flag, requests code 97 with the device id of the
        // first lamp for group 0, or of the lamp at MyApplication.LOCARION otherwise.
        if (!((R6Activity) getActivity()).isBgaqrCode()) {
            LogUtil.e(TAG, "R6autoFragment-=-===--=123456");
            Message message = Message.obtain();
            message.what = 97;
            if (MyApplication.groupNum == 0) {
                message.obj = elbList.get(0).getUnitType().split("-")[1];
            } else {
                message.obj = elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1];
            }
            myThreadHandler.statrReceiveMessage();
            myThreadHandler.revHandler.sendMessage(message);
        }
        ((R6Activity) getActivity()).registerMyTouchListener(myTouchListener);
    }

    /**
     * Receives the activity's touch events: chart scaling is enabled for one-pointer events and
     * disabled while two or more pointers are down.
     */
    private R6Activity.MyTouchListener myTouchListener = new R6Activity.MyTouchListener() {
        @Override
        public void onTouch(MotionEvent ev) {
            final int action = ev.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_UP:
                    if (ev.getPointerCount() < 2) {
                        r6_mLineChart.setScaleEnabled(true);
                    } else {
                        r6_mLineChart.setScaleEnabled(false);
                    }
                    break;
            }
        }
    };

    @Override
    public void onDestroyView() {
        // Pending ticks and messages are dropped and mHandler is nulled so nothing runs against
        // the destroyed views. The wake lock is released if a demo left it held.
        if (mAutoExampleCardPopup != null && mAutoExampleCardPopup.isShowing()) {
            mAutoExampleCardPopup.dismiss();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        super.onDestroyView();
    }
}
