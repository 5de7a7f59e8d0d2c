/*
 * Edits the wave settings of one time point in a two-pump (A and B) schedule. The TimeDotBean
 * list, the lamp list and the selected index arrive as Intent extras, and the edited list goes
 * back through setResult when OK is pressed. setPattern is the central redraw: from the two mode
 * indices it enables or greys each pump's six value buttons, picks chart backgrounds and fills
 * labels, either from editTd through the dispose* formatters or from fixed defaults that it also
 * writes into editTd after a dialog change. Dialog callbacks parse chosen values back into editTd,
 * and a drawer lists stored presets.
 */
package com.peltatra.topview.lemon.maxspect.icv6.ui.gyreTurbin;

import android.content.Intent;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.adapter.GyreAutoSetDataManualSaveAdapter;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ELampBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ManualDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.TimeDotBean;
import com.peltatra.topview.lemon.maxspect.icv6.persenter.GyreAutoSetDataPersenter;
import com.peltatra.topview.lemon.maxspect.icv6.ui.BaseActivity;
import com.peltatra.topview.lemon.maxspect.icv6.util.CommonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.DataDecodeUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.GsonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.HandlerUtils;
import com.peltatra.topview.lemon.maxspect.icv6.util.InputMethodUtils;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyThreadHandler;
import com.peltatra.topview.lemon.maxspect.icv6.util.SetCoordinateUtil;
import com.peltatra.topview.lemon.maxspect.icv6.view.KeyboardLayout;
import com.peltatra.topview.lemon.maxspect.icv6.view.dialog.NewGyreSetTimeDialog;
import com.peltatra.topview.lemon.maxspect.icv6.view.dialog.SetGyreTurbinFlowDialog;
import com.peltatra.topview.lemon.maxspect.icv6.view.dialog.SetGyreTurbinPatternDialog;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Description: R6 水泵 波浪 自动 自定义变化界面
 */

public class GyreAutoSetDataActivity extends BaseActivity implements View.OnClickListener, HandlerUtils.OnReceiveMessageListener {

    /**
     * Result code handed to setResult by the OK button, so the launching screen can tell that the
     * "list" and "pos" extras are present in the returned Intent. It is public and static but not
     * final, so any code can change it.
     */
    public static int ALTER_RESULT = 110;
    /**
     * Panels holding pump A's and pump B's controls. In onClick, tapping one panel while both are
     * showing hides the other, tapping it again shows the other again, and each shut button
     * restores the opposite panel.
     */
    private LinearLayout manual_ALayout;
    private LinearLayout manual_BLayout;
    /**
     * Each of the six ImageButtons per pump opens SetGyreTurbinFlowDialog with a position code,
     * matched in the flow listener: rise_time 0 (maximum steering and velocity), the_rise_time 1
     * (rise duration), high_dimensional_time 2 (high hold), down_time 3 (minimum), the_down_time 4
     * (fall duration), Minimum_duration 5 (low hold). All start disabled, and setPattern enables
     * only those the current mode uses.
     */
    private ImageButton gyre_manual_rise_time_A;                 //上升时间A
    private ImageButton gyre_manual_the_rise_time_A;             //上升时长A
    private ImageButton gyre_manual_high_dimensional_time_A;     //高维持时间A
    private ImageButton gyre_manual_down_time_A;                 //下降时间A
    private ImageButton gyre_manual_the_down_time_A;             //下降时长A
    private ImageButton gyre_manual_Minimum_duration_A;          //低维持时间A
    private ImageButton gyre_manual_rise_time_B;                 //上升时间B
    private ImageButton gyre_manual_the_rise_time_B;             //上升时长B
    private ImageButton gyre_manual_high_dimensional_time_B;     //高维持时间B
    private ImageButton gyre_manual_down_time_B;                 //下降时间B
    private ImageButton gyre_manual_the_down_time_B;             //下降时长B
    private ImageButton gyre_manual_Minimum_duration_B;          //低维持时间B
    /**
     * Value text beside each button, or "--" at half alpha when the button is off. onClick hands
     * this text back to the flow dialog as the current value, so it has to stay in the formats the
     * dispose* methods produce and the flow listener parses.
     */
    private TextView gyre_manual_rise_time_text_A;               //上升时间A
    private TextView gyre_manual_the_rise_time_text_A;           //上升时长A
    private TextView gyre_manual_high_dimensional_time_text_A;   //高维持时间A
    private TextView gyre_manual_down_time_text_A;               //下降时间A
    private TextView gyre_manual_the_down_time_text_A;           //下降时长A
    private TextView gyre_manual_Minimum_duration_text_A;        //低维持时间A
    private TextView gyre_manual_rise_time_text_B;               //上升时间B
    private TextView gyre_manual_the_rise_time_text_B;           //上升时长B
    private TextView gyre_manual_high_dimensional_time_text_B;   //高维持时间B
    private TextView gyre_manual_down_time_text_B;               //下降时间B
    private TextView gyre_manual_the_down_time_text_B;           //下降时长B
    private TextView gyre_manual_Minimum_duration_text_B;        //低维持时间B

    /**
     * Mode buttons for each pump; both open SetGyreTurbinPatternDialog, which reports back through
     * OnChangeModel with the side that changed.
     */
    private ImageButton gyre_manual_btn_select_mode_A;           //选择模式A
    private ImageButton gyre_manual_btn_select_mode_B;           //选择模式B
    private ImageView shut_btn_A;                                //关闭A
    private ImageView shut_btn_B;                                //关闭B
    /**
     * Arrow icons drawn from patternLogA or patternLogB and mode labels drawn from patternStr, all
     * indexed by the pump's current mode index.
     */
    private ImageView  show_arrows_A;
    private ImageView show_arrows_B;
    private TextView show_text_A;
    private TextView show_text_B;
    /**
     * Chart backgrounds for each pump. BImageBc also serves as the size reference: its height is
     * what every label-placement call receives.
     */
    private ImageView AImageBc,BImageBc;
    /**
     * Blink button (sends the current entry and animates), OK button (returns the list), and save
     * button (opens the preset drawer).
     */
    private ImageView gyre_blink_btn, gyre_modify_data_ok_btn, gyre_save_btn;
    /**
     * Grid inside the drawer that shows manualListPreinstall through rAdapter.
     */
    private GridView gyre_manual_save_grid_drawer;
    /**
     * Drawer host containing preinstallView. It is kept LOCKED_CLOSED so it cannot be swiped open;
     * the drawer listener unlocks it only while it is open, and locks it again on close.
     */
    private KeyboardLayout mDrawerLayout;
    private LinearLayout preinstallView;
    private TextView gyre_time_text_btn, title_text, title_time_text;

    /**
     * Chart value labels. On A's chart left_textA1 shows A's maximum and left_textA2 A's minimum.
     * On B's chart left_textB2 and left_textB3 show B's maximum and minimum, while left_textBA1
     * and left_textBA4 repeat A's maximum and minimum in the linked B modes.
     */
    private TextView left_textA1, left_textA2, left_textBA1, left_textB2, left_textB3, left_textBA4;
    /**
     * Time labels: 1 shows high hold, 2 fall duration, 3 low hold and 4 rise duration, matching
     * the fields the flow listener writes when it updates each one.
     */
    private TextView little_textA1, little_textA2, little_textA3, little_textA4;
    private TextView little_textB1, little_textB2, little_textB3, little_textB4;


    /*适配器*/
    private GyreAutoSetDataManualSaveAdapter rAdapter;
    /**
     * Label positioner obtained as a singleton; every vertical placement call is given the current
     * height value.
     */
    private SetCoordinateUtil mSetCoordinateUtil;
    /**
     * Application-wide JSON helper used for the preset list under the key "Gyre_ManualDataBean"
     * and for the boolean "isChange" flag written on every exit path.
     */
    private GsonUtil mGsonUtil;

    /**
     * Mode indices used for patternStr, patternLog, patternLogA and patternLogB (nine entries
     * each). setPattern also indexes normalImg (five entries) with the A index, so A must be 0 to
     * 4; B values 5 to 8 select charts linked to A's mode.
     */
    private int currentPatternA, currentPatternB;

    /*水泵数据*/
    private SetGyreTurbinPatternDialog setGyreTurbinPatternDialog;
    /**
     * Value editor shared by all twelve value buttons; its confirm callback decodes text into
     * editTd.
     */
    private SetGyreTurbinFlowDialog setGyreTurbinFlowDialog;
    /*设置时间对话框*/
    private NewGyreSetTimeDialog mSetTimeDialog;


    /**
     * Lamp list from the Intent. Only element 0 is read: its unit type is split at "-" and the
     * second part is used as the device name or id.
     */
    private List<ELampBean> elbList;
    /**
     * Schedule entries, with selectedPosition pointing at the one being edited. The time dialog
     * replaces this with its sorted list, and the OK button returns the whole list.
     */
    private List<TimeDotBean>  times;
    /**
     * editTd is the entry being edited; it is the same object as times[selectedPosition], so
     * setters on it change the list in place. nextEditTd only supplies the end time shown in the
     * period title, wrapping to the first entry after the last one.
     */
    private TimeDotBean editTd, nextEditTd;
    /**
     * hour and minute hold the edited entry's start time; setAutoData writes them onto any preset
     * bean so that applying a preset never moves the time point.
     */
    private int selectedPosition, hour, minute;

    //自定义变化的灯示数据（预设）
    private List<ManualDataBean> manualListPreinstall;
    //防重复点击
    private long currentTime;
    /**
     * Debounce window in ms. currentTime is the time of the last accepted tap and is shared by all
     * twelve value buttons, so any value tap within 1000 ms of another accepted tap is dropped.
     */
    private int duration = 1000;
    /**
     * Blink length: handlerMessage toggles the eye icon COUNT_TIME*2 = 6 times before it restores
     * the icon and re-enables the button.
     */
    private final static int COUNT_TIME = 3;
    /**
     * Step counter for the blink animation, reset to 0 when the animation ends.
     */
    private int countTime;

    /**
     * BImageBc's height in px. Every label setter passes it to SetCoordinateUtil, so labels placed
     * while it is 0 land in the wrong place until a redraw.
     */
    private float height;
    /**
     * Last height that triggered a redraw; onGlobalLayout compares against it so setPattern reruns
     * only when the height really changes, not on every layout pass.
     */
    private float oldHeight;

    /**
     * Kept in a field so onDestroy can remove the exact listener it added.
     */
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;

    /**
     * 闪灯传输数据
     */
    private Runnable visualTimer;
    /**
     * Presenter created in onResume and set to null in onDestroy.
     */
    private GyreAutoSetDataPersenter gsp;
    /**
     * Delivers messages to handlerMessage and runs visualTimer. It is also registered with
     * MyApplication in onResume, and it is null after onDestroy.
     */
    private  HandlerUtils.HandlerHolder mHandler;
    /**
     * Device-side thread handler fetched in onResume; sendVisualData dereferences it, so the blink
     * button only works after onResume has run.
     */
    private MyThreadHandler myThreadHandler;

    /**
     * 不同模式的文字
     */
    private int[] patternStr = new int[]{R.string.Constant_Speed_Mode, R.string.Pulsing_Mode, R.string.Gradual_Pulsing_Mode, R.string.Alternating_Gyre_Mode, R.string.Random_Mode, R.string.Synchronized, R.string.Anti_Synchronized, R.string.Timed_Delay, R.string.Reversed_Timed_Delay};
    /**
     * 不同模式下的logo
     */
    private int[] patternLog = new int[]{R.mipmap.speech1, R.mipmap.speech2, R.mipmap.gyre_gradual1, R.mipmap.gyre_alternating1, R.mipmap.gyre_turbine_random1, R.mipmap.gyre_sync_image1, R.mipmap.gyre_anti1, R.mipmap.gyre_delay1, R.mipmap.gyre_reversed_delay1};

    /**
     * 不同模式下A的logo
     */
    private int [] patternLogA = new int[]{R.mipmap.constant_mode_blue_arrows,R.mipmap.pulsing_mode_blue_arrows,R.mipmap.gradual_mode_blue_arrows,R.mipmap.alternating_mode_blue_arrows,
            R.mipmap.random_mode_blue_arrows,R.mipmap.sync_mode_blue_arrows,R.mipmap.anti_mode_blue_arrows,R.mipmap.delay_mode_blue_arrows,R.mipmap.reversed_delay_mode_blue_arrows};

    /**
     * 不同模式下B的logo
     */
    private int [] patternLogB = new int[]{R.mipmap.constant_mode_cambridge_blue_arrows,R.mipmap.pulsing_mode_cambridge_blue_arrows,R.mipmap.gradual_mode_cambridge_blue_arrows,
            R.mipmap.alternating_mode_cambridge_blue_arrows,R.mipmap.random_mode_cambridge_blue_arrows,R.mipmap.sync_mode_cambridge_blue_arrows,R.mipmap.anti_mode_cambridge_blue_arrows,
            R.mipmap.delay_mode_cambridge_blue_arrows,R.mipmap.reversed_delay_mode_cambridge_blue_arrows};


    /**
     * 常规，脉动，渐进脉动，正负，随机模式背景图
     */
    private int[] normalImg = new int[]{R.mipmap.constant_speed_mode, R.mipmap.pulsing_mode, R.mipmap.gradual_pulsing_mode, R.mipmap.positive_negative_mode, R.mipmap.gyre_random_mode};
    /**
     * 脉动模式下同步异步延迟图片
     */
    private int[] pulsingImg = new int[]{R.mipmap.pulsing_synchronized, R.mipmap.pulsing_anti, R.mipmap.pulsing_delay};

    /**
     * 渐进脉动模式下同步异步延迟逆向延迟图片
     */
    private int[] gradualImg = new int[]{R.mipmap.gradual_synchronized, R.mipmap.gradual_anti, R.mipmap.gradual_delay, R.mipmap.gradual_reversed_delay};

    /**
     * 正负模式下同步异步延迟图片
     */
    private int[] alternatingImg = new int[]{R.mipmap.alternating_synchronized, R.mipmap.alternating_anti, R.mipmap.alternating_delay};

    /**
     * 随机模式下同步异步图片
     */
    private int[] randomImg = new int[]{R.mipmap.random_synchronized, R.mipmap.random_anti};

    /**
     * 记录是否是A还是B
     */
    private int AOrB = -1;

    /**
     * Description: 初始化控件
     */
    @Override
    protected void initView() {

        // Looks up every view and creates the three dialogs. It must run before initData and
        // initEvent, which read these fields and attach listeners to the dialogs built at the end.
        title_text = findViewById(R.id.gyre_auto_modify_data_title);
        title_time_text = findViewById(R.id.gyre_auto_modify_data_time_text);
        gyre_time_text_btn = findViewById(R.id.gyre_time_text_btn);  //时间选择
        gyre_modify_data_ok_btn = findViewById(R.id.gyre_modify_data_ok_btn); //提交设置修改的数据

        manual_ALayout = (LinearLayout)findViewById(R.id.manual_ALayout);
        manual_BLayout = (LinearLayout)findViewById(R.id.manual_BLayout);
        shut_btn_A = findViewById(R.id.shut_btn_A);
        shut_btn_B = findViewById(R.id.shut_btn_B);
        AImageBc = findViewById(R.id.AImageBc);
        BImageBc = findViewById(R.id.BImageBc);

        little_textA1 = findViewById(R.id.little_textA1);
        little_textA2 = findViewById(R.id.little_textA2);
        little_textA3 = findViewById(R.id.little_textA3);
        little_textA4 = findViewById(R.id.little_textA4);
        little_textB1 = findViewById(R.id.little_textB1);
        little_textB2 = findViewById(R.id.little_textB2);
        little_textB3 = findViewById(R.id.little_textB3);
        little_textB4 = findViewById(R.id.little_textB4);

        left_textA1 = findViewById(R.id.left_textA1);
        left_textA2 = findViewById(R.id.left_textA2);
        left_textBA1 = findViewById(R.id.left_textBA1);
        left_textB2 = findViewById(R.id.left_textB2);
        left_textB3 = findViewById(R.id.left_textB3);
        left_textBA4 = findViewById(R.id.left_textBA4);


        gyre_manual_btn_select_mode_B = findViewById(R.id.gyre_manual_btn_select_mode_B);
        show_arrows_B = findViewById(R.id.show_arrows_B);
        show_text_B = findViewById(R.id.show_text_B);
        gyre_manual_btn_select_mode_A = findViewById(R.id.gyre_manual_btn_select_mode_A);
        show_arrows_A = findViewById(R.id.show_arrows_A);
        show_text_A = findViewById(R.id.show_text_A);


        gyre_manual_rise_time_A = findViewById(R.id.gyre_manual_rise_time_A);
        // Every value button starts disabled here; setPattern in initData enables those that the
        // entry's modes use.
        gyre_manual_rise_time_A.setEnabled(false);
        gyre_manual_rise_time_text_A = findViewById(R.id.gyre_manual_rise_time_text_A);
        gyre_manual_the_rise_time_A = findViewById(R.id.gyre_manual_the_rise_time_A);
        gyre_manual_the_rise_time_A.setEnabled(false);
        gyre_manual_the_rise_time_text_A = findViewById(R.id.gyre_manual_the_rise_time_text_A);
        gyre_manual_high_dimensional_time_A = findViewById(R.id.gyre_manual_high_dimensional_time_A);
        gyre_manual_high_dimensional_time_A.setEnabled(false);
        gyre_manual_high_dimensional_time_text_A = findViewById(R.id.gyre_manual_high_dimensional_time_text_A);
        gyre_manual_down_time_A = findViewById(R.id.gyre_manual_down_time_A);
        gyre_manual_down_time_A.setEnabled(false);
        gyre_manual_down_time_text_A = findViewById(R.id.gyre_manual_down_time_text_A);
        gyre_manual_the_down_time_A = findViewById(R.id.gyre_manual_the_down_time_A);
        gyre_manual_the_down_time_A.setEnabled(false);
        gyre_manual_the_down_time_text_A = findViewById(R.id.gyre_manual_the_down_time_text_A);
        gyre_manual_Minimum_duration_A = findViewById(R.id.gyre_manual_Minimum_duration_A);
        gyre_manual_Minimum_duration_A.setEnabled(false);
        gyre_manual_Minimum_duration_text_A = findViewById(R.id.gyre_manual_Minimum_duration_text_A);


        gyre_manual_rise_time_B = findViewById(R.id.gyre_manual_rise_time_B);
        gyre_manual_rise_time_B.setEnabled(false);
        gyre_manual_rise_time_text_B = findViewById(R.id.gyre_manual_rise_time_text_B);
        gyre_manual_the_rise_time_B = findViewById(R.id.gyre_manual_the_rise_time_B);
        gyre_manual_the_rise_time_B.setEnabled(false);
        gyre_manual_the_rise_time_text_B = findViewById(R.id.gyre_manual_the_rise_time_text_B);
        gyre_manual_high_dimensional_time_B = findViewById(R.id.gyre_manual_high_dimensional_time_B);
        gyre_manual_high_dimensional_time_B.setEnabled(false);
        gyre_manual_high_dimensional_time_text_B = findViewById(R.id.gyre_manual_high_dimensional_time_text_B);
        gyre_manual_down_time_B = findViewById(R.id.gyre_manual_down_time_B);
        gyre_manual_down_time_B.setEnabled(false);
        gyre_manual_down_time_text_B = findViewById(R.id.gyre_manual_down_time_text_B);
        gyre_manual_the_down_time_B = findViewById(R.id.gyre_manual_the_down_time_B);
        gyre_manual_the_down_time_B.setEnabled(false);
        gyre_manual_the_down_time_text_B = findViewById(R.id.gyre_manual_the_down_time_text_B);
        gyre_manual_Minimum_duration_B = findViewById(R.id.gyre_manual_Minimum_duration_B);
        gyre_manual_Minimum_duration_B.setEnabled(false);
        gyre_manual_Minimum_duration_text_B = findViewById(R.id.gyre_manual_Minimum_duration_text_B);



        //闪灯，保存
        gyre_blink_btn = findViewById(R.id.gyre_blink_btn); //闪灯


        gyre_manual_save_grid_drawer = findViewById(R.id.gyre_manual_save_grid_drawer);        //自定义预安装
        mDrawerLayout = (KeyboardLayout) findViewById(R.id.gyre_auto_data_DrawerLayout);       //侧拉
        // Locked closed so the presets drawer opens only through OpenManualPreinstall, never by an
        // edge swipe.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        preinstallView = (LinearLayout) findViewById(R.id.gyre_manual_View);
        gyre_save_btn = findViewById(R.id.gyre_save_btn);                                      //保存按钮


        // getHeight is 0 until the view has been laid out, so the height is read in a posted
        // Runnable. Setting oldHeight to the same value keeps onGlobalLayout from redrawing again
        // for that height.
        BImageBc.post(new Runnable() {
            @Override
            public void run() {
                height=BImageBc.getHeight();
                oldHeight=height;
                LogUtil.e("^_^ Runnable","height = "+height);
            }
        });

        // Dialogs are only constructed here; their result listeners are attached in initEvent.
        setGyreTurbinPatternDialog = new SetGyreTurbinPatternDialog(this);
        setGyreTurbinFlowDialog = new SetGyreTurbinFlowDialog(this);
        mSetTimeDialog = new NewGyreSetTimeDialog(this,false);


    }

    /**
     * Description: 初始化数据
     */
    @Override
    protected void initData() {
        // mHandler is created first so it exists before onResume registers it and before any blink
        // posts to it.
        initHandler();
        Intent intent = this.getIntent();
        // Unchecked casts of the "elbList" and "list" extras; "position" defaults to 0. If the
        // list is missing or empty, times.get fails immediately below.
        elbList = (List<ELampBean>) intent.getSerializableExtra("elbList");
        times = (List<TimeDotBean>) intent.getSerializableExtra("list");
        selectedPosition = intent.getIntExtra("position", 0);

        // Picks the edited entry and its successor. With four entries and position 3, position+1 =
        // 4 reaches the size, so nextEditTd wraps to entry 0 and the last period ends at the first
        // time point.
        editTd = times.get(selectedPosition);
        if ((selectedPosition + 1) >= times.size()) {
            nextEditTd = times.get(0);
        } else {
            nextEditTd = times.get(selectedPosition + 1);
        }
        hour = editTd.getTimeDotHour();
        minute = editTd.getTimeDotMinutes();
        // Title shows the 1-based period number, so position 0 is "Period 1". The time line shows
        // start -- next start, e.g. "22:00 -- 06:00" for a wrapping last period.
        title_text.setText(CommonUtil.getString(R.string.Period)+" " + (selectedPosition + 1));
        title_time_text.setText(transformTime(hour, minute) + " -- " + transformTime(nextEditTd.getTimeDotHour(), nextEditTd.getTimeDotMinutes()));
        gyre_time_text_btn.setText(transformTime(hour, minute));

        // Label positioner and JSON helper must be set before setPattern below, because the label
        // setters call mSetCoordinateUtil.
        mSetCoordinateUtil = SetCoordinateUtil.getInstance();
        mGsonUtil = MyApplication.getMyApplication().getmGsonUtil();
        //获取本地Json数据
        manualListPreinstall = mGsonUtil.parseJsonWithGsonManualList("Gyre_ManualDataBean");


        // Stamps every preset with the current group number and device id. Unless the user renamed
        // it, each preset is named empty_profile or saved_profile plus its 1-based slot, so index
        // 2 ends in "3". The list is then saved back, so these names persist.
        for (int i = 0; i < manualListPreinstall.size(); i++) {
            ManualDataBean manualData = manualListPreinstall.get(i);
            manualData.setGroupNum(MyApplication.groupNum);
            // A unit type of the form "P-Q" yields "Q". A unit type without "-" makes split return
            // one element, and [1] throws ArrayIndexOutOfBoundsException.
            manualData.setDeviceName(elbList.get(0).getUnitType().split("-")[1]);
            if (!manualData.isChangeName()) {
                if (!manualData.isR6_isSave()) {
                    manualData.setR6SaveName(CommonUtil.getString(R.string.empty_profile) + (i + 1));
                } else {
                    manualData.setR6SaveName(CommonUtil.getString(R.string.saved_profile) + (i + 1));
                }
            }
        }
        mGsonUtil.saveJsonGsonManualList("Gyre_ManualDataBean", manualListPreinstall);


        // The adapter gets this activity as well as the list, which gives it access to methods
        // such as getAutoData and setAutoData.
        rAdapter = new GyreAutoSetDataManualSaveAdapter(this, manualListPreinstall, this);
        gyre_manual_save_grid_drawer.setAdapter(rAdapter);

        // Both pumps' modes come from the stored entry. isChange is false below, so every label
        // shows stored values and no defaults are written.
        currentPatternA = editTd.getPumpPatternA();                    //当前水泵运行模式
        currentPatternB = editTd.getPumpPatternB();

        setPattern(currentPatternA,currentPatternB,false);

    }

    /**
     * Description: 设置接收修改的值
     * @param editTd 时间点自定义的值
     */
    public void setAutoData(TimeDotBean editTd) {
        //设置当前设置时间点的数据值
        editTd.setTimeDotHour(hour);
        // The incoming bean takes this slot's current hour and minute (the hour is set just above)
        // before it replaces times[selectedPosition]. Applying a preset therefore changes only the
        // pump values, never the time point.
        editTd.setTimeDotMinutes(minute);
        this.editTd = editTd;
        // The bean replaces the list entry, so the OK button returns the preset's values, and
        // editTd now refers to the new object.
        times.set(selectedPosition, editTd);
        currentPatternA = editTd.getPumpPatternA();
        currentPatternB = editTd.getPumpPatternB();

        // Redraw with isChange false so the applied bean's own values are displayed rather than
        // mode defaults.
        setPattern(currentPatternA,currentPatternB,false);

    }

    /**
     * Description: 接收设置适配器修改的值
     * @return bean  自定义一条的编辑
     */
    public ManualDataBean getAutoData() {   
        // Builds a fresh ManualDataBean from editTd holding only pump settings: mode, max and min
        // steering and velocity, and the unit and number for rise, fall, high hold and low hold,
        // for both pumps. Time of day, selection and device id are not copied, so the snapshot can
        // later be applied to any slot.
        ManualDataBean bean = new ManualDataBean();

        bean.setPumpPatternA(editTd.getPumpPatternA());
               bean.setMaxSteeringA(editTd.getMaxSteeringA());
               bean.setMinSteeringA(editTd.getMinSteeringA());
               bean.setMaxVelocityA(editTd.getMaxVelocityA());
               bean.setMinVelocityA(editTd.getMinVelocityA());
               bean.setUptimeUnitA(editTd.getUptimeUnitA());
               bean.setRiseTimeDigitA(editTd.getRiseTimeDigitA());
               bean.setDowntimeUnitA(editTd.getDowntimeUnitA());
               bean.setDownTimeFigureA(editTd.getDownTimeFigureA());
               bean.setHighTimeUnitA(editTd.getHighTimeUnitA());
               bean.setHighTimeNumberA(editTd.getHighTimeNumberA());
               bean.setLowTimeUnitA(editTd.getLowTimeUnitA());
               bean.setLowTimeNumberA(editTd.getLowTimeNumberA());

        // Same field set for pump B, copied in the same order as pump A above.
        bean.setPumpPatternB(editTd.getPumpPatternB());
               bean.setMaxSteeringB(editTd.getMaxSteeringB());
               bean.setMinSteeringB(editTd.getMinSteeringB());
               bean.setMaxVelocityB(editTd.getMaxVelocityB());
               bean.setMinVelocityB(editTd.getMinVelocityB());
               bean.setUptimeUnitB(editTd.getUptimeUnitB());
               bean.setRiseTimeDigitB(editTd.getRiseTimeDigitB());
               bean.setDowntimeUnitB(editTd.getDowntimeUnitB());
               bean.setDownTimeFigureB(editTd.getDownTimeFigureB());
               bean.setHighTimeUnitB(editTd.getHighTimeUnitB());
               bean.setHighTimeNumberB(editTd.getHighTimeNumberB());
               bean.setLowTimeUnitB(editTd.getLowTimeUnitB());
               bean.setLowTimeNumberB(editTd.getLowTimeNumberB());
        // Returns a new object each time; editing it does not change editTd.
        return bean;
    }


    /**
     * 打开侧拉
     */
    public void OpenManualPreinstall() {
        // Only acts when the drawer is closed. It clears every preset's R6_isSelet_Save flag so
        // none shows as selected, hands the list back to the adapter and refreshes it, then opens
        // the drawer, which the drawer listener unlocks.
        if (!mDrawerLayout.isDrawerOpen(preinstallView)) {
            for (int i = 0; i < manualListPreinstall.size(); i++) {
                manualListPreinstall.get(i).setR6_isSelet_Save(false);
            }
            rAdapter.setManualListPreinstall(manualListPreinstall);
            rAdapter.notifyDataSetChanged();

            mDrawerLayout.openDrawer(preinstallView);
        }
    }


    private  void  initHandler()
    {
        // The holder forwards received messages to this activity's handlerMessage, so
        // handlerMessage only runs after this call.
        mHandler=new HandlerUtils.HandlerHolder(this);
    }

    @Override
    public void handlerMessage(Message message) {
        // Only message 103 is handled; any other what value is ignored.
        switch (message.what)
        {
            // One blink step. A tap posts visualTimer after 500 ms, and each step reposts it 500
            // ms later. Steps with countTime 0 to 5 alternate turbine_eye1 (even) and eye (odd).
            // The seventh step, at countTime 6, about 3.5 s after the tap, ends the animation.
            case 103:
                if (countTime >= COUNT_TIME * 2) {
                    // End of the animation: pending steps are dropped, the counter is reset for
                    // the next tap, and the icon is left on eye with the button re-enabled.
                    mHandler.removeCallbacks(visualTimer);
                    countTime = 0;
                    gyre_blink_btn.setImageResource(R.mipmap.eye);
                    gyre_blink_btn.setEnabled(true);
                } else {
                    if (countTime % 2 == 0) {
                        gyre_blink_btn.setImageResource(R.mipmap.turbine_eye1);
                    } else {
                        gyre_blink_btn.setImageResource(R.mipmap.eye);
                    }
                    countTime++;
                    // Each step schedules the next, so the chain continues until countTime reaches
                    // COUNT_TIME*2.
                    mHandler.postDelayed(visualTimer,500);
                }
                break;
        }
    }

    /**
     * Description: 初始化事件
     */
    @Override
    protected void initEvent() {
        // Wires every clickable view to onClick, which dispatches on view id.
        findViewById(R.id.gyre_auto_modify_data_back).setOnClickListener(this);   //返回
        manual_ALayout.setOnClickListener(this);
        manual_BLayout.setOnClickListener(this);
        shut_btn_A.setOnClickListener(this);
        shut_btn_B.setOnClickListener(this);
        gyre_manual_btn_select_mode_A.setOnClickListener(this);
        gyre_manual_btn_select_mode_B.setOnClickListener(this);

        gyre_manual_rise_time_A.setOnClickListener(this);                                        //上升时间A
        gyre_manual_the_rise_time_A.setOnClickListener(this);                                    //上升时长A
        gyre_manual_high_dimensional_time_A.setOnClickListener(this);                            //高维持时间A
        gyre_manual_down_time_A.setOnClickListener(this);                                        //下降时间A
        gyre_manual_the_down_time_A.setOnClickListener(this);                                    //下降时长A
        gyre_manual_Minimum_duration_A.setOnClickListener(this);                                 //低维持时间A
        gyre_manual_rise_time_B.setOnClickListener(this);                                        //上升时间B
        gyre_manual_the_rise_time_B.setOnClickListener(this);                                    //上升时长B
        gyre_manual_high_dimensional_time_B.setOnClickListener(this);                            //高维持时间B
        gyre_manual_down_time_B.setOnClickListener(this);                                        //下降时间B
        gyre_manual_the_down_time_B.setOnClickListener(this);                                    //下降时长B
        gyre_manual_Minimum_duration_B.setOnClickListener(this);                                 //低维持时间B

        gyre_time_text_btn.setOnClickListener(this);                                             //时间
        gyre_modify_data_ok_btn.setOnClickListener(this);                                        //OK保存

        gyre_blink_btn.setOnClickListener(this);                                                 //闪灯
        gyre_save_btn.setOnClickListener(this);                                                  //保存


        // The timer only sends message 103, so all icon changes and counting happen in
        // handlerMessage.
        visualTimer = new Runnable() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(103);
            }
        };


        /**
         * Description: 水泵模式选择处理
         */
        setGyreTurbinPatternDialog.setmListener(new SetGyreTurbinPatternDialog.OnChangeGyreModelListener() {
            @Override
            public void OnChangeModel(int AOrB,int currentPatternA, int currentPatternB) {
                // Records which pump the dialog changed (0 for A, 1 for B). setPattern and the
                // text setters read AOrB to decide which side receives default values. It is -1
                // until the dialog first reports.
                GyreAutoSetDataActivity.this.AOrB=AOrB;

                GyreAutoSetDataActivity.this.currentPatternA = currentPatternA;
                GyreAutoSetDataActivity.this.currentPatternB = currentPatternB;                //判断水泵当前运行的模式

                // The new modes are written into editTd before the redraw, because setPattern
                // reads and writes the other fields of the same bean.
                editTd.setPumpPatternA(GyreAutoSetDataActivity.this.currentPatternA);         //点击设置，判断水泵当前运行的模式
                editTd.setPumpPatternB(GyreAutoSetDataActivity.this.currentPatternB);

                // isChange true makes the changed side take fixed defaults, both on screen and in
                // editTd, instead of showing old values that may not suit the new mode.
                setPattern(currentPatternA,currentPatternB,true);

            }
        });


        /**
         * 水泵 流量值 自定义变化 数值 设置
         */
        setGyreTurbinFlowDialog.setmListener(new SetGyreTurbinFlowDialog.OnGyreFlowChangeDataListener() {
            @Override
            public void OnFlowConfirmChangeData(int AOrB, int position, String data) {
                // AOrB 0 edits pump A; any other value edits pump B. The position code matches the
                // value button that opened the dialog.
                if (AOrB == 0) {
                    switch (position) {
                        // Position 0 sets the maximum. Its text also goes to left_textA1 on A's
                        // chart and to left_textBA1, where B's linked charts repeat A's maximum.
                        case 0:
                            gyre_manual_rise_time_text_A.setText(data);
                            left_textA1.setText(data);
                            left_textBA1.setText(data);
                            if (data.contains("+")) {
                                editTd.setMaxSteeringA(1);
                                // The velocity is stored in tens, taking the digits between the
                                // sign and the last "0": "+50%" gives steering 1 and velocity 5,
                                // and "-100%" gives steering 0 and velocity 10. disposeMaxA
                                // rebuilds the text by appending "0%".
                                editTd.setMaxVelocityA(Integer.parseInt(data.substring(data.indexOf("+")+1,data.lastIndexOf("0"))));
                            }else if(data.contains("-")) {
                                editTd.setMaxSteeringA(0);
                                editTd.setMaxVelocityA(Integer.parseInt(data.substring(data.indexOf("-")+1,data.lastIndexOf("0"))));
                            }else {
                                editTd.setMaxSteeringA(0);
                                // Unsigned text has no trailing tens digit to strip, so the digits
                                // before "%" are used: "0%" gives velocity 0 with steering 0.
                                editTd.setMaxVelocityA(Integer.parseInt(data.substring(0,data.lastIndexOf("%"))));
                            }

                            break;
                        case 1:
                            gyre_manual_the_rise_time_text_A.setText(data);
                            little_textA4.setText(data);
                            // Rise duration: "10s" gives unit 1 with 10. Any text without "s" is
                            // read up to "m", so "2m" gives unit 2 with 2.
                            if (data.contains("s")) {
                                editTd.setUptimeUnitA(1);
                                editTd.setRiseTimeDigitA(Integer.parseInt(data.substring(0,data.indexOf("s"))));
                            }else {
                                editTd.setUptimeUnitA(2);
                                editTd.setRiseTimeDigitA(Integer.parseInt(data.substring(0,data.indexOf("m"))));
                            }
                            break;
                        case 2:
                            gyre_manual_high_dimensional_time_text_A.setText(data);
                            little_textA1.setText(data);
                            // High hold. Modes 1 and 2 allow sub-second values stored with unit 0
                            // as tenths: "0.4s" gives unit 0 with 4, and "1.5s" gives unit 0 with
                            // 15. Whole seconds such as "3s" give unit 1 with 3.
                            if (currentPatternA == 1 || currentPatternA == 2) {
                                if (data.contains(".")) {
                                    float unit = Float.parseFloat(data.substring(0,data.indexOf("s")));
                                    // Exact float comparison holds because 1.5 is exactly
                                    // representable in binary.
                                    if (unit ==1.5) {
                                        editTd.setHighTimeUnitA(0);
                                        editTd.setHighTimeNumberA(15);
                                    } else if (unit < 1.0) {
                                        editTd.setHighTimeUnitA(0);
                                        editTd.setHighTimeNumberA(Integer.parseInt(data.substring(data.indexOf(".")+1,data.indexOf("s"))));
                                    }
                                }else {
                                    editTd.setHighTimeUnitA(1);
                                    editTd.setHighTimeNumberA(Integer.parseInt(data.substring(0,data.indexOf("s"))));
                                }
                            }else {
                                // Other modes use whole units: s gives 1, m gives 2, h gives 3.
                                // For example, "2h" gives unit 3 with 2.
                                if (data.contains("s")) {
                                    editTd.setHighTimeUnitA(1);
                                    editTd.setHighTimeNumberA(Integer.parseInt(data.substring(0,data.indexOf("s"))));
                                }else if (data.contains("m")) {
                                    editTd.setHighTimeUnitA(2);
                                    editTd.setHighTimeNumberA(Integer.parseInt(data.substring(0,data.indexOf("m"))));
                                } else if(data.contains("h")) {
                                    editTd.setHighTimeUnitA(3);
                                    editTd.setHighTimeNumberA(Integer.parseInt(data.substring(0,data.indexOf("h"))));
                                }
                            }
                            break;
                        // Position 3 sets the minimum with the same sign and tens decoding as
                        // position 0. Its text also goes to left_textA2 and to left_textBA4, B's
                        // linked copy of A's minimum.
                        case 3:
                            gyre_manual_down_time_text_A.setText(data);
                            left_textA2.setText(data);
                            left_textBA4.setText(data);
                            if (data.contains("+")) {
                                editTd.setMinSteeringA(1);
                                editTd.setMinVelocityA(Integer.parseInt(data.substring(data.indexOf("+")+1,data.lastIndexOf("0"))));
                            }else if(data.contains("-")){
                                editTd.setMinSteeringA(0);
                                editTd.setMinVelocityA(Integer.parseInt(data.substring(data.indexOf("-")+1,data.lastIndexOf("0"))));
                            }else {
                                editTd.setMinSteeringA(0);
                                editTd.setMinVelocityA(Integer.parseInt(data.substring(0,data.lastIndexOf("%"))));
                            }
                            break;
                        // Fall duration is decoded like the rise duration: s gives unit 1,
                        // otherwise m gives unit 2.
                        case 4:
                            gyre_manual_the_down_time_text_A.setText(data);
                            little_textA2.setText(data);
                            if (data.contains("s")) {
                                editTd.setDowntimeUnitA(1);
                                editTd.setDownTimeFigureA(Integer.parseInt(data.substring(0,data.indexOf("s"))));
                            }else {
                                editTd.setDowntimeUnitA(2);
                                editTd.setDownTimeFigureA(Integer.parseInt(data.substring(0,data.indexOf("m"))));
                            }
                            break;
                        // Low hold: s, m and h give units 1, 2 and 3. The number is the text
                        // before the unit letter.
                        case 5:
                            gyre_manual_Minimum_duration_text_A.setText(data);
                            little_textA3.setText(data);
                            if (data.contains("s")) {
                                editTd.setLowTimeUnitA(1);
                                editTd.setLowTimeNumberA(Integer.parseInt(data.substring(0,data.indexOf("s"))));
                            } else if (data.contains("m")) {
                                editTd.setLowTimeUnitA(2);
                                editTd.setLowTimeNumberA(Integer.parseInt(data.substring(0,data.indexOf("m"))));
                            } else if (data.contains("h")) {
                                editTd.setLowTimeUnitA(3);
                                editTd.setLowTimeNumberA(Integer.parseInt(data.substring(0,data.indexOf("h"))));
                            }

                            break;

                    }
                }else {
                    // Pump B mirrors pump A's decoding. Its labels live only on B's chart
                    // (left_textB2, left_textB3 and the little_textB set), so no label on A's
                    // chart changes.
                    switch (position) {
                        case 0:
                            gyre_manual_rise_time_text_B.setText(data);
                            left_textB2.setText(data);
                            if (data.contains("+")) {
                                editTd.setMaxSteeringB(1);
                                editTd.setMaxVelocityB(Integer.parseInt(data.substring(data.indexOf("+")+1,data.lastIndexOf("0"))));
                            }else if(data.contains("-")) {
                                editTd.setMaxSteeringB(0);
                                editTd.setMaxVelocityB(Integer.parseInt(data.substring(data.indexOf("-")+1,data.lastIndexOf("0"))));
                            }else {
                                editTd.setMaxSteeringB(0);
                                editTd.setMaxVelocityB(Integer.parseInt(data.substring(0,data.lastIndexOf("%"))));
                            }

                            break;
                        case 1:
                            gyre_manual_the_rise_time_text_B.setText(data);
                            little_textB4.setText(data);
                            if (data.contains("s")) {
                                editTd.setUptimeUnitB(1);
                                editTd.setRiseTimeDigitB(Integer.parseInt(data.substring(0,data.indexOf("s"))));
                            }else {
                                editTd.setUptimeUnitB(2);
                                editTd.setRiseTimeDigitB(Integer.parseInt(data.substring(0,data.indexOf("m"))));
                            }
                            break;
                        case 2:
                            gyre_manual_high_dimensional_time_text_B.setText(data);
                            little_textB1.setText(data);
                            // Sub-second high-hold decoding applies when B's own mode is 1 or 2,
                            // regardless of A's mode.
                            if (currentPatternB == 1 || currentPatternB == 2) {
                                if (data.contains(".")) {
                                    float unit = Float.parseFloat(data.substring(0,data.indexOf("s")));
                                    if (unit ==1.5) {
                                        editTd.setHighTimeUnitB(0);
                                        editTd.setHighTimeNumberB(15);
                                    } else if (unit < 1.0) {
                                        editTd.setHighTimeUnitB(0);
                                        editTd.setHighTimeNumberB(Integer.parseInt(data.substring(data.indexOf(".")+1,data.indexOf("s"))));
                                    }
                                }else {
                                    editTd.setHighTimeUnitB(1);
                                    editTd.setHighTimeNumberB(Integer.parseInt(data.substring(0,data.indexOf("s"))));
                                }
                            }else {
                                if (data.contains("s")) {
                                    editTd.setHighTimeUnitB(1);
                                    editTd.setHighTimeNumberB(Integer.parseInt(data.substring(0,data.indexOf("s"))));
                                }else if (data.contains("m")) {
                                    editTd.setHighTimeUnitB(2);
                                    editTd.setHighTimeNumberB(Integer.parseInt(data.substring(0,data.indexOf("m"))));
                                } else if(data.contains("h")) {
                                    editTd.setHighTimeUnitB(3);
                                    editTd.setHighTimeNumberB(Integer.parseInt(data.substring(0,data.indexOf("h"))));
                                }
                            }
                            break;
                        case 3:
                            gyre_manual_down_time_text_B.setText(data);
                            left_textB3.setText(data);
                            if (data.contains("+")) {
                                editTd.setMinSteeringB(1);
                                editTd.setMinVelocityB(Integer.parseInt(data.substring(data.indexOf("+")+1,data.lastIndexOf("0"))));
                            }else if(data.contains("-")){
                                editTd.setMinSteeringB(0);
                                editTd.setMinVelocityB(Integer.parseInt(data.substring(data.indexOf("-")+1,data.lastIndexOf("0"))));
                            }else {
                                editTd.setMinSteeringB(0);
                                editTd.setMinVelocityB(Integer.parseInt(data.substring(0,data.lastIndexOf("%"))));
                            }
                            break;
                        case 4:
                            gyre_manual_the_down_time_text_B.setText(data);
                            little_textB2.setText(data);
                            if (data.contains("s")) {
                                editTd.setDowntimeUnitB(1);
                                editTd.setDownTimeFigureB(Integer.parseInt(data.substring(0,data.indexOf("s"))));
                            }else {
                                editTd.setDowntimeUnitB(2);
                                editTd.setDownTimeFigureB(Integer.parseInt(data.substring(0,data.indexOf("m"))));
                            }
                            break;
                        case 5:
                            gyre_manual_Minimum_duration_text_B.setText(data);
                            little_textB3.setText(data);
                            if (data.contains("s")) {
                                editTd.setLowTimeUnitB(1);
                                editTd.setLowTimeNumberB(Integer.parseInt(data.substring(0,data.indexOf("s"))));
                            } else if (data.contains("m")) {
                                editTd.setLowTimeUnitB(2);
                                editTd.setLowTimeNumberB(Integer.parseInt(data.substring(0,data.indexOf("m"))));
                            } else if (data.contains("h")) {
                                editTd.setLowTimeUnitB(3);
                                editTd.setLowTimeNumberB(Integer.parseInt(data.substring(0,data.indexOf("h"))));
                            }

                            break;

                    }
                }


            }

            @Override
            public void OnFlowChangeData(int position, int currentPattern, String shutMode) {}


        });


        // Orders time points by minutes since midnight: 08:30 becomes 8*60+30 = 510, which sorts
        // before 09:00 at 540. Points with equal times compare as 0.
        Comparator<TimeDotBean> comparator=new Comparator<TimeDotBean>() {
            @Override
            public int compare(TimeDotBean timeDotBean, TimeDotBean t1) {
                int time1=timeDotBean.getTimeDotHour()*60+timeDotBean.getTimeDotMinutes();
                int time2=t1.getTimeDotHour()*60+t1.getTimeDotMinutes();
                return time1-time2;
            }
        };

        /**
         * 时间设置处理
         */
        mSetTimeDialog.setmListener(new NewGyreSetTimeDialog.OnTimeChangeListener() {
            @Override
            public void onTimeChange(List<TimeDotBean> times) {
                // Sorts the dialog's list in place and adopts it, so later indexes, the OK result
                // and sendVisualData all use the new order.
                Collections.sort(times,comparator);
                GyreAutoSetDataActivity.this.times = times;

                // The first bean flagged isSelect becomes the edited entry. If none is flagged,
                // editTd, hour, minute and selectedPosition keep their previous values.
                for (int j=0,size=times.size();j<times.size();j++) {
                    TimeDotBean timeDotBean = times.get(j);
                    if (timeDotBean.isSelect()) {
                        selectedPosition =  j;
                        editTd = timeDotBean;
                        hour = editTd.getTimeDotHour();
                        minute = editTd.getTimeDotMinutes();
                        // ++j moves to the following entry. With size 3 and the selection at index
                        // 2, j becomes 3, reaching size, so the period's end wraps to entry 0.
                        if ((++j) >= size) {
                            nextEditTd = times.get(0);
                        } else {
                            nextEditTd = times.get(j);
                        }
                        break;
                    }
                }

                // Refreshes the period title, the time span and the time button from the newly
                // selected entry.
                title_text.setText(CommonUtil.getString(R.string.Period)+" " + (selectedPosition + 1));
                title_time_text.setText(transformTime(editTd.getTimeDotHour(),editTd.getTimeDotMinutes()) + " -- " + transformTime(nextEditTd.getTimeDotHour(), nextEditTd.getTimeDotMinutes()));
                gyre_time_text_btn.setText(transformTime(editTd.getTimeDotHour(),editTd.getTimeDotMinutes()));

            }

            @Override
            public void onTimeAdd(int pos, int count) {}

        });

        // Labels are placed using BImageBc's height, so a height change (for example after a panel
        // is hidden or shown) triggers a full redraw with stored values.
        onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                height=BImageBc.getHeight();
                if(height!=oldHeight){
                    oldHeight=height;
                    setPattern(currentPatternA,currentPatternB,false);
                }
            }
        };

        // Registered on BImageBc's observer and removed in onDestroy with the same listener
        // object.
        BImageBc.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);



        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {}

            @Override
            public void onDrawerOpened(View drawerView) {
                // Unlocked while open so the drawer can be swiped shut; closing it relocks it,
                // which keeps edge swipes from opening it.
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    /**
     * 发送 两路水泵 流量值
     */
    private void sendVisualData() {
        // Builds message 236 for the device thread. arg1 carries MyApplication.groupNum when
        // positive and 0 otherwise, so a negative group number is sent as 0.
        Message msg = new Message();
        msg.what = 236;
        if (MyApplication.groupNum > 0) {
            msg.arg1 = MyApplication.groupNum;
        } else {
            msg.arg1 = 0;
        }
        // Stamps the edited entry with the device id taken from the unit type after "-", then
        // sends that same entry object as msg.obj.
        times.get(selectedPosition).setDeviceId(elbList.get(0).getUnitType().split("-")[1]);
        msg.obj = times.get(selectedPosition);
        // statrReceiveMessage is called before each send; revHandler then receives the message.
        // myThreadHandler must already be set by onResume.
        myThreadHandler.statrReceiveMessage();
        myThreadHandler.revHandler.sendMessage(msg);
    }

    /**
     * Redraws both pumps from their mode indices. isChange false shows editTd's stored values.
     * isChange true writes defaults for the pump named by AOrB, and may reset a linked B mode to 0
     * when A changed. B's part is delegated to setNormalMode for modes 0 to 4, and to a linkage
     * setter for modes 5 and up.
     */
    private void  setPattern(int currentPatternA, int currentPatternB, boolean isChange)
    {

        // Icon, arrow and label for A, all indexed by A's mode.
        gyre_manual_btn_select_mode_A.setImageResource(patternLog[currentPatternA]);                   //让ImageView显示当前模式的图片
        show_arrows_A.setImageResource(patternLogA[currentPatternA]);
        show_text_A.setText(patternStr[currentPatternA]);

        // normalImg has five entries, so this line requires A to be 0 to 4; the branches below
        // likewise cover only A values 0 to 4.
        AImageBc.setBackgroundResource(normalImg[currentPatternA]);

        gyre_manual_btn_select_mode_B.setImageResource(patternLog[currentPatternB]);                   //让ImageView显示当前模式的图片
        show_arrows_B.setImageResource(patternLogB[currentPatternB]);
        show_text_B.setText(patternStr[currentPatternB]);


        // Modes 0 and 4 (Constant_Speed_Mode and Random_Mode in patternStr) use only the maximum,
        // so the rise_time button is the only one enabled and the other five show "--" at half
        // alpha.
        if (currentPatternA == 0 || currentPatternA == 4) {
            gyre_manual_rise_time_A.setEnabled(true);                                                  //开启 上升时间A 按钮
            gyre_manual_rise_time_text_A.setAlpha(1.0f);                                               //文本颜色透明度
            // After the dialog changes A, its maximum defaults to steering 1 and velocity 5, which
            // disposeMaxA would show as "+50%".
            if (isChange&&AOrB==0) {
               editTd.setMaxSteeringA(1);
               editTd.setMaxVelocityA(5);
               gyre_manual_rise_time_text_A.setText("+50%");
            }else {
                gyre_manual_rise_time_text_A.setText(disposeMaxA(editTd));                           //获取自定义变化的值                        
            }

            gyre_manual_the_rise_time_A.setEnabled(false);                                            //关闭 上升时长A 按钮
            gyre_manual_the_rise_time_text_A.setText("--");                                         //文本颜色透明度
            gyre_manual_the_rise_time_text_A.setAlpha(0.5f);

            gyre_manual_high_dimensional_time_A.setEnabled(false);                                     //关闭 高维持时间A 按钮
            gyre_manual_high_dimensional_time_text_A.setText("--");                                     //文本颜色透明度
            gyre_manual_high_dimensional_time_text_A.setAlpha(0.5f);

            gyre_manual_down_time_A.setEnabled(false);                                                 //关闭 下降时间A 按钮
            gyre_manual_down_time_text_A.setText("--");                                             //文本颜色透明度
            gyre_manual_down_time_text_A.setAlpha(0.5f);

            gyre_manual_the_down_time_A.setEnabled(false);                                             //关闭 下降时长A 按钮
            gyre_manual_the_down_time_text_A.setText("--");                                         //文本颜色透明度
            gyre_manual_the_down_time_text_A.setAlpha(0.5f);

            gyre_manual_Minimum_duration_A.setEnabled(false);                                         //关闭 低维持时间A 按钮
            gyre_manual_Minimum_duration_text_A.setText("--");                                       //文本颜色透明度
            gyre_manual_Minimum_duration_text_A.setAlpha(0.5f);

            // Shows A's single maximum label on its chart and hides all four time labels.
            setConstantAndRandomTextShowA(isChange);

            // When A has just changed and B is in a linked mode (5 or more), B is reset to mode 0
            // with defaults and the method returns, so no linked chart is drawn for the old B
            // mode.
            if (currentPatternB >= 5 && AOrB==0 && isChange) {
                setBDefault(isChange);
                return;
            }
            // setNormalMode does nothing for B 5 or above, so only the checks below draw a linked
            // B.
            setNormalMode(currentPatternB,isChange);

            // With A in mode 0 or 4, B modes 5 and 6 take randomImg entries 0 and 1, and
            // SetLinkageTextShow fills B's maximum and the repeated A maximum.
            if (currentPatternB==5) {
                BImageBc.setBackgroundResource(randomImg[0]);
                SetLinkageTextShow(isChange);
            } else if(currentPatternB==6) {
                BImageBc.setBackgroundResource(randomImg[1]);
                SetLinkageTextShow(isChange);
            }

        } else if (currentPatternA == 1 || currentPatternA == 2) {

            // Modes 1 and 2 (Pulsing_Mode and Gradual_Pulsing_Mode) use the maximum and the high
            // hold, so only those two buttons are enabled.
            gyre_manual_rise_time_A.setEnabled(true);                                                   //开启 上升时间A 按钮
            gyre_manual_high_dimensional_time_A.setEnabled(true);                                        //开启 高维持时间A 按钮

            gyre_manual_rise_time_text_A.setAlpha(1.0f);                                               //文本颜色透明度
            gyre_manual_high_dimensional_time_text_A.setAlpha(1.0f);

            // Defaults after a dialog change on A: maximum steering 1 and velocity 5, shown as
            // "+50%", and high hold unit 0 with number 4, the tenths form shown as "0.4s".
            if (isChange&&AOrB==0) {
                editTd.setMaxSteeringA(1);
                editTd.setMaxVelocityA(5);
                editTd.setHighTimeUnitA(0);
                editTd.setHighTimeNumberA(4);
                gyre_manual_rise_time_text_A.setText("+50%");
                gyre_manual_high_dimensional_time_text_A.setText("0.4s");
            }else {
                gyre_manual_rise_time_text_A.setText(disposeMaxA(editTd));                                                 //获取自定义变化的值
                gyre_manual_high_dimensional_time_text_A.setText(disposeHighA(editTd));                                    //获取自定义变化的值
            }

            gyre_manual_the_rise_time_A.setEnabled(false);                                            //关闭 上升时长A 按钮
            gyre_manual_the_rise_time_text_A.setText("--");                                     //文本颜色透明度
            gyre_manual_the_rise_time_text_A.setAlpha(0.5f);

            gyre_manual_down_time_A.setEnabled(false);                                                 //关闭 下降时间A 按钮
            gyre_manual_down_time_text_A.setText("--");                                             //文本颜色透明度
            gyre_manual_down_time_text_A.setAlpha(0.5f);

            gyre_manual_the_down_time_A.setEnabled(false);                                             //关闭 下降时长A 按钮
            gyre_manual_the_down_time_text_A.setText("--");                                         //文本颜色透明度
            gyre_manual_the_down_time_text_A.setAlpha(0.5f);

            gyre_manual_Minimum_duration_A.setEnabled(false);                                           //关闭 低维持时间A 按钮
            gyre_manual_Minimum_duration_text_A.setText("--");                                       //文本颜色透明度
            gyre_manual_Minimum_duration_text_A.setAlpha(0.5f);
            
            // Shows A's maximum and high-hold labels and moves the high-hold label by the pulsing
            // or gradual layout for A's mode.
            setPulsingTextShowA(currentPatternA,isChange);

            if (currentPatternB >= 5 && AOrB==0 && isChange) {
                setBDefault(isChange);
                return;
            }
            setNormalMode(currentPatternB,isChange);

            if (currentPatternB==5) {
                // B's linked chart follows A's mode: gradualImg when A is 2, pulsingImg when A is
                // 1. B modes 5, 6 and 7 take index 0, 1 and 2.
                BImageBc.setBackgroundResource((currentPatternA == 2 ? gradualImg : pulsingImg)[0]);
                SetLinkageTextShow(isChange);
            } else if(currentPatternB==6) {
                BImageBc.setBackgroundResource((currentPatternA == 2 ? gradualImg : pulsingImg)[1]);
                SetLinkageTextShow(isChange);
            } else if(currentPatternB==7) {
                BImageBc.setBackgroundResource((currentPatternA == 2 ? gradualImg : pulsingImg)[2]);
                SetLinkageTextShow(isChange);
            } else if(currentPatternB==8) {
                // Mode 8 always takes gradualImg[3], the only array here with a fourth entry.
                BImageBc.setBackgroundResource(gradualImg[3]);
                SetLinkageTextShow(isChange);
            }

        } else if(currentPatternA == 3) {

            // Mode 3 (Alternating_Gyre_Mode) uses all six values, so all six buttons are enabled
            // at full alpha.
            gyre_manual_rise_time_A.setEnabled(true);                                           //开启 上升时间A 按钮
            gyre_manual_the_rise_time_A.setEnabled(true);                                       //开启 上升时长A 按钮
            gyre_manual_the_down_time_A.setEnabled(true);                                       //开启 下降时长A 按钮
            gyre_manual_down_time_A.setEnabled(true);                                           //开启 下降时间A 按钮
            gyre_manual_high_dimensional_time_A.setEnabled(true);                               //开启 高维持时间A 按钮
            gyre_manual_Minimum_duration_A.setEnabled(true);                                    //开启 低维持时间A 按钮

            gyre_manual_rise_time_text_A.setAlpha(1.0f);                                               //文本颜色透明度
            gyre_manual_the_rise_time_text_A.setAlpha(1.0f);
            gyre_manual_the_down_time_text_A.setAlpha(1.0f);
            gyre_manual_down_time_text_A.setAlpha(1.0f);
            gyre_manual_high_dimensional_time_text_A.setAlpha(1.0f);
            gyre_manual_Minimum_duration_text_A.setAlpha(1.0f);

            // Defaults after a dialog change on A: max +50% (steering 1, velocity 5), rise 10 s,
            // high hold 4 s (unit 1), min +20% (steering 1, velocity 2), fall 10 s, low hold 4 s.
            // Each text literal matches what the dispose* methods would print for the stored
            // fields.
            if (isChange&&AOrB==0) {
                editTd.setMaxSteeringA(1);
                editTd.setMaxVelocityA(5);
                editTd.setUptimeUnitA(1);
                editTd.setRiseTimeDigitA(10);
                editTd.setHighTimeUnitA(1);
                editTd.setHighTimeNumberA(4);
                editTd.setMinSteeringA(1);
                editTd.setMinVelocityA(2);
                editTd.setDowntimeUnitA(1);
                editTd.setDownTimeFigureA(10);
                editTd.setLowTimeUnitA(1);
                editTd.setLowTimeNumberA(4);
                gyre_manual_rise_time_text_A.setText("+50%");
                gyre_manual_the_rise_time_text_A.setText("10s");
                gyre_manual_the_down_time_text_A.setText("10s");
                gyre_manual_down_time_text_A.setText("+20%");
                gyre_manual_high_dimensional_time_text_A.setText("4s");
                gyre_manual_Minimum_duration_text_A.setText("4s");
            }else {
                gyre_manual_rise_time_text_A.setText(disposeMaxA(editTd));                                                 //获取自定义变化的值
                gyre_manual_the_rise_time_text_A.setText(disposeRiseA(editTd));                                            //获取自定义变化的值
                gyre_manual_the_down_time_text_A.setText(disposeDownA(editTd));                                            //获取自定义变化的值
                gyre_manual_down_time_text_A.setText(disposeMinA(editTd));                                                 //获取自定义变化的值
                gyre_manual_high_dimensional_time_text_A.setText(disposeHighA(editTd));                                    //获取自定义变化的值
                gyre_manual_Minimum_duration_text_A.setText(disposeLowA(editTd));                                          //获取自定义变化的值
            }
           
            // Shows A's max and min labels and all four time labels on A's chart.
            setAlternatingTextShowA(isChange);
            //设置B为正常模式
            if (currentPatternB >= 5 && AOrB==0 && isChange) {
                setBDefault(isChange);
                return;
            }
            setNormalMode(currentPatternB,isChange);

            // With A alternating, B modes 5, 6 and 7 take alternatingImg entries 0, 1 and 2, and
            // SetAlternatingModeTextShow enables B's maximum and minimum.
            if (currentPatternB==5) {
                BImageBc.setBackgroundResource(alternatingImg[0]);
                SetAlternatingModeTextShow(isChange);                                                    //设置值
            } else  if(currentPatternB==6) {
                BImageBc.setBackgroundResource(alternatingImg[1]);
                SetAlternatingModeTextShow(isChange);                                                    //设置值
            } else if(currentPatternB==7) {
                BImageBc.setBackgroundResource(alternatingImg[2]);
                SetAlternatingModeTextShow(isChange);                                                    //设置值
            }
        }
    }


    /**
     *
     * 设置B默认为常规模式
     * @param isChange
     */
    private void setBDefault(boolean isChange) {
        // Forces B back to mode 0: icon, arrow, label, the currentPatternB field and editTd all
        // move to 0, and B's maximum becomes steering 1 and velocity 5 ("+50%"). Only rise_time B
        // stays enabled, and the label setter runs as in a normal mode-0 redraw.
        BImageBc.setBackgroundResource(normalImg[0]);
        gyre_manual_btn_select_mode_B.setImageResource(patternLog[0]);           //让ImageView显示正常模式的图片
        show_arrows_B.setImageResource(patternLogB[0]);
        show_text_B.setText(patternStr[0]);
        currentPatternB=0;
        editTd.setPumpPatternB(0);
        editTd.setMaxSteeringB(1);
        editTd.setMaxVelocityB(5);

        gyre_manual_rise_time_B.setEnabled(true);                                                   //开启 上升时间B 按钮
        gyre_manual_rise_time_text_B.setText("+50%");                                               //文本颜色透明度
        gyre_manual_rise_time_text_B.setAlpha(1.0f);

        gyre_manual_the_rise_time_B.setEnabled(false);                                              //关闭 上升时长B 按钮
        gyre_manual_the_rise_time_text_B.setText("--");                                          //文本颜色透明度
        gyre_manual_the_rise_time_text_B.setAlpha(0.5f);

        gyre_manual_high_dimensional_time_B.setEnabled(false);                                      //关闭 高维持时间B 按钮
        gyre_manual_high_dimensional_time_text_B.setText("--");                                  //文本颜色透明度
        gyre_manual_high_dimensional_time_text_B.setAlpha(0.5f);

        gyre_manual_down_time_B.setEnabled(false);                                                  //关闭 下降时间B 按钮
        gyre_manual_down_time_text_B.setText("--");                                              //文本颜色透明度
        gyre_manual_down_time_text_B.setAlpha(0.5f);

        gyre_manual_the_down_time_B.setEnabled(false);                                              //关闭 下降时长B 按钮
        gyre_manual_the_down_time_text_B.setText("--");                                          //文本颜色透明度
        gyre_manual_the_down_time_text_B.setAlpha(0.5f);

        gyre_manual_Minimum_duration_B.setEnabled(false);                                           //关闭 低维持时间B 按钮
        gyre_manual_Minimum_duration_text_B.setText("--");                                        //文本颜色透明度
        gyre_manual_Minimum_duration_text_B.setAlpha(0.5f);

        setConstantAndRandomTextShowB(isChange);

    }

    /**
     *
     * 设置B为正常模式
     * @param currentPatternB
     * @param isChange
     */
    private void setNormalMode(int currentPatternB, boolean isChange) {
        // Only the five plain modes 0 to 4 are handled here; linked modes (5 or more) are drawn by
        // setPattern's per-A checks.
        if (currentPatternB >= 5) {
            return;
        }
        // normalImg is indexed directly by B's mode, which is valid here because of the guard
        // above.
        BImageBc.setBackgroundResource(normalImg[currentPatternB]);

        // Same layout as A's modes 0 and 4: only the maximum is enabled.
        if (currentPatternB == 0 || currentPatternB == 4) {

            gyre_manual_rise_time_B.setEnabled(true);                                                   //开启 上升时间B 按钮
            gyre_manual_rise_time_text_B.setAlpha(1.0f);                                               //文本颜色透明度
            // B takes defaults only when the dialog changed B (AOrB 1); a change to A leaves B's
            // stored values on screen.
            if (isChange&&AOrB==1) {
                editTd.setMaxSteeringB(1);
                editTd.setMaxVelocityB(5);
                gyre_manual_rise_time_text_B.setText("+50%");
            }else {
                gyre_manual_rise_time_text_B.setText(disposeMaxB(editTd));                                                 //获取自定义变化的值
            }

            gyre_manual_the_rise_time_B.setEnabled(false);                                              //关闭 上升时长B 按钮
            gyre_manual_the_rise_time_text_B.setText("--");                                          //文本颜色透明度
            gyre_manual_the_rise_time_text_B.setAlpha(0.5f);

            gyre_manual_high_dimensional_time_B.setEnabled(false);                                      //关闭 高维持时间B 按钮
            gyre_manual_high_dimensional_time_text_B.setText("--");                                  //文本颜色透明度
            gyre_manual_high_dimensional_time_text_B.setAlpha(0.5f);

            gyre_manual_down_time_B.setEnabled(false);                                                  //关闭 下降时间B 按钮
            gyre_manual_down_time_text_B.setText("--");                                              //文本颜色透明度
            gyre_manual_down_time_text_B.setAlpha(0.5f);

            gyre_manual_the_down_time_B.setEnabled(false);                                              //关闭 下降时长B 按钮
            gyre_manual_the_down_time_text_B.setText("--");                                          //文本颜色透明度
            gyre_manual_the_down_time_text_B.setAlpha(0.5f);

            gyre_manual_Minimum_duration_B.setEnabled(false);                                           //关闭 低维持时间B 按钮
            gyre_manual_Minimum_duration_text_B.setText("--");                                        //文本颜色透明度
            gyre_manual_Minimum_duration_text_B.setAlpha(0.5f);

            setConstantAndRandomTextShowB(isChange);

        } else if (currentPatternB == 1 || currentPatternB == 2) {

            gyre_manual_rise_time_B.setEnabled(true);                                                   //开启 上升时间B 按钮
            gyre_manual_high_dimensional_time_B.setEnabled(true);                                        //开启 高维持时间B 按钮

            gyre_manual_rise_time_text_B.setAlpha(1.0f);                                               //文本颜色透明度
            gyre_manual_high_dimensional_time_text_B.setAlpha(1.0f);
            // Pulsing defaults for B match A's: "+50%" and a tenths high hold of 4 shown as
            // "0.4s".
            if (isChange&&AOrB==1) {
                editTd.setMaxSteeringB(1);
                editTd.setMaxVelocityB(5);
                editTd.setHighTimeUnitB(0);
                editTd.setHighTimeNumberB(4);
                gyre_manual_rise_time_text_B.setText("+50%");
                gyre_manual_high_dimensional_time_text_B.setText("0.4s");
            }else {
                gyre_manual_rise_time_text_B.setText(disposeMaxB(editTd));                                                 //获取自定义变化的值
                gyre_manual_high_dimensional_time_text_B.setText(disposeHighB(editTd));                                    //获取自定义变化的值
            }

            gyre_manual_the_rise_time_B.setEnabled(false);                                            //关闭 上升时长B 按钮
            gyre_manual_the_rise_time_text_B.setText("--");                                         //文本颜色透明度
            gyre_manual_the_rise_time_text_B.setAlpha(0.5f);

            gyre_manual_down_time_B.setEnabled(false);                                                 //关闭 下降时间B 按钮
            gyre_manual_down_time_text_B.setText("--");                                             //文本颜色透明度
            gyre_manual_down_time_text_B.setAlpha(0.5f);

            gyre_manual_the_down_time_B.setEnabled(false);                                             //关闭 下降时长B 按钮
            gyre_manual_the_down_time_text_B.setText("--");                                         //文本颜色透明度
            gyre_manual_the_down_time_text_B.setAlpha(0.5f);

            gyre_manual_Minimum_duration_B.setEnabled(false);                                           //关闭 低维持时间B 按钮
            gyre_manual_Minimum_duration_text_B.setText("--");                                       //文本颜色透明度
            gyre_manual_Minimum_duration_text_B.setAlpha(0.5f);

            // Positions B's high-hold label by the pulsing or gradual layout according to B's
            // mode.
            setPulsingTextShowB(currentPatternB,isChange);

        } else if(currentPatternB == 3) {

            gyre_manual_rise_time_B.setEnabled(true);                                           //开启 上升时间B 按钮
            gyre_manual_the_rise_time_B.setEnabled(true);                                       //开启 上升时长B 按钮
            gyre_manual_the_down_time_B.setEnabled(true);                                       //开启 下降时长B 按钮
            gyre_manual_down_time_B.setEnabled(true);                                           //开启 下降时间B 按钮
            gyre_manual_high_dimensional_time_B.setEnabled(true);                               //开启 高维持时间B 按钮
            gyre_manual_Minimum_duration_B.setEnabled(true);                                    //开启 低维持时间B 按钮

            gyre_manual_rise_time_text_B.setAlpha(1.0f);                                               //文本颜色透明度
            gyre_manual_the_rise_time_text_B.setAlpha(1.0f);
            gyre_manual_the_down_time_text_B.setAlpha(1.0f);
            gyre_manual_down_time_text_B.setAlpha(1.0f);
            gyre_manual_high_dimensional_time_text_B.setAlpha(1.0f);
            gyre_manual_Minimum_duration_text_B.setAlpha(1.0f);

            // Alternating defaults for B match A's, except the minimum: steering 0 with velocity
            // 5, shown as "-50%", where A's default is +20%.
            if (isChange&&AOrB==1) {
                editTd.setMaxSteeringB(1);
                editTd.setMaxVelocityB(5);
                editTd.setUptimeUnitB(1);
                editTd.setRiseTimeDigitB(10);
                editTd.setHighTimeUnitB(1);
                editTd.setHighTimeNumberB(4);
                editTd.setMinSteeringB(0);
                editTd.setMinVelocityB(5);
                editTd.setDowntimeUnitB(1);
                editTd.setDownTimeFigureB(10);
                editTd.setLowTimeUnitB(1);
                editTd.setLowTimeNumberB(4);
                gyre_manual_rise_time_text_B.setText("+50%");
                gyre_manual_the_rise_time_text_B.setText("10s");
                gyre_manual_the_down_time_text_B.setText("10s");
                gyre_manual_down_time_text_B.setText("-50%");
                gyre_manual_high_dimensional_time_text_B.setText("4s");
                gyre_manual_Minimum_duration_text_B.setText("4s");
            }else {
                gyre_manual_rise_time_text_B.setText(disposeMaxB(editTd));                                                 //获取自定义变化的值
                gyre_manual_the_rise_time_text_B.setText(disposeRiseB(editTd));                                            //获取自定义变化的值
                gyre_manual_the_down_time_text_B.setText(disposeDownB(editTd));                                            //获取自定义变化的值
                gyre_manual_down_time_text_B.setText(disposeMinB(editTd));                                                 //获取自定义变化的值
                gyre_manual_high_dimensional_time_text_B.setText(disposeHighB(editTd));                                    //获取自定义变化的值
                gyre_manual_Minimum_duration_text_B.setText(disposeLowB(editTd));                                          //获取自定义变化的值
            }

            // Shows B's max and min and all four time labels on B's chart.
            setAlternatingTextShowB(isChange);

        }


    }


    /**
     * 显示A 最大模式或者随机模式下的最大模式值
     * @param dot
     * @return
     */
    private String disposeMaxA(TimeDotBean dot)
    {
        // Steering picks the sign and velocity is in tens, so a "0" is appended: steering 1 with 5
        // gives "+50%", and steering 0 with 3 gives "-30%". A zero velocity prints "0%" with no
        // sign, whatever the steering.
        if (dot.getMaxSteeringA() == 1) {
            if (dot.getMaxVelocityA() == 0) {
                return dot.getMaxVelocityA() + "%";
            } else {
                return "+" + dot.getMaxVelocityA() + "0%";
            }
        } else {
            if (dot.getMaxVelocityA() == 0) {
                return dot.getMaxVelocityA() + "%";
            } else {
                return "-" + dot.getMaxVelocityA() + "0%";
            }
        }
    }

    /**
     * 显示B 最大模式或者随机模式下的最大模式值
     * @param dot
     * @return
     */
    private String disposeMaxB(TimeDotBean dot)
    {
        // Same formatting as disposeMaxA, applied to B's maximum fields.
        if (dot.getMaxSteeringB() == 1) {
            if (dot.getMaxVelocityB() == 0) {
                return dot.getMaxVelocityB() + "%";
            } else {
                return "+" + dot.getMaxVelocityB() + "0%";
            }
        } else {
            if (dot.getMaxVelocityB() == 0) {
                return dot.getMaxVelocityB() + "%";
            } else {
                return "-" + dot.getMaxVelocityB() + "0%";
            }
        }
    }

    /**
     * 显示A 脉动或者渐进脉动模式下的高维持时间
     * @param dot
     * @return
     */
    private String disposeHighA(TimeDotBean dot)
    {
        // Unit 0 holds tenths: number 4 prints "0.4s". The number is passed to
        // DataDecodeUtil.Bytes2HexString and, when that equals "0F", "1.5s" is shown, pairing with
        // the 15 the flow listener stores for 1.5 s. Units 1 and 2 print s and m, and any other
        // unit prints h.
        if (dot.getHighTimeUnitA() == 0) {
            if (DataDecodeUtil.Bytes2HexString((byte) dot.getHighTimeNumberA()).equals("0F")) {
                return "1.5s";
            } else {
                return "0." + dot.getHighTimeNumberA() + "s";
            }
        } else if (dot.getHighTimeUnitA() == 1) {
            return dot.getHighTimeNumberA() + "s";
        } else if (dot.getHighTimeUnitA() == 2) {
            return dot.getHighTimeNumberA() + "m";
        } else {
            return dot.getHighTimeNumberA() + "h";
        }
    }

    /**
     * 显示B 脉动或者渐进脉动模式下的高维持时间
     * @param dot
     * @return
     */
    private String disposeHighB(TimeDotBean dot)
    {
        // Same formatting as disposeHighA, applied to B's high-hold fields.
        if (dot.getHighTimeUnitB() == 0) {
            if (DataDecodeUtil.Bytes2HexString((byte) dot.getHighTimeNumberB()).equals("0F")) {
                return "1.5s";
            } else {
                return "0." + dot.getHighTimeNumberB() + "s";
            }
        } else if (dot.getHighTimeUnitB() == 1) {
            return dot.getHighTimeNumberB() + "s";
        } else if (dot.getHighTimeUnitB() == 2) {
            return dot.getHighTimeNumberB() + "m";
        } else {
            return dot.getHighTimeNumberB() + "h";
        }
    }

    /**
     * 显示A 正负模式下的上升时长A
     * @param dot
     * @return
     */
    private String disposeRiseA(TimeDotBean dot)
    {
         // Unit 1 prints seconds; any other unit prints minutes, matching the flow listener, which
         // stores only 1 or 2 here.
         if (dot.getUptimeUnitA() == 1) {
            return dot.getRiseTimeDigitA() + "s";
        } else {
            return dot.getRiseTimeDigitA() + "m";
        }
    }

    /**
     * 显示B 正负模式下的上升时长B
     * @param dot
     * @return
     */
    private String disposeRiseB(TimeDotBean dot)
    {
        // Same formatting as disposeRiseA, applied to B's rise duration.
        if (dot.getUptimeUnitB() == 1) {
            return dot.getRiseTimeDigitB() + "s";
        } else {
            return dot.getRiseTimeDigitB() + "m";
        }
    }

    /**
     * 显示A 正负模式下的下降时长A
     * @param dot
     * @return
     */
    private String disposeDownA(TimeDotBean dot)
    {
        // Unit 1 prints seconds, any other unit prints minutes, as for the rise duration.
        if (dot.getDowntimeUnitA() == 1) {
            return dot.getDownTimeFigureA() + "s";
        } else {
            return dot.getDownTimeFigureA() + "m";
        }
    }

    /**
     * 显示B 正负模式下的下降时长B
     * @param dot
     * @return
     */
    private String disposeDownB(TimeDotBean dot)
    {
        // Same formatting as disposeDownA, applied to B's fall duration.
        if (dot.getDowntimeUnitB() == 1) {
            return dot.getDownTimeFigureB() + "s";
        } else {
            return dot.getDownTimeFigureB() + "m";
        }
    }

    /**
     * 显示A 正负模式下的下降最小值A
     * @param dot
     * @return
     */

    private String disposeMinA(TimeDotBean dot)
    {
        // Minimum uses the same sign and tens formatting as the maximum: steering 1 with 2 gives
        // "+20%", and velocity 0 gives "0%".
        if (dot.getMinSteeringA() == 1) {
            if (dot.getMinVelocityA() == 0) {
                return dot.getMinVelocityA() + "%";
            } else {
                return "+" + dot.getMinVelocityA() + "0%";
            }
        } else {
            if (dot.getMinVelocityA() == 0) {
                return dot.getMinVelocityA() + "%";
            } else {
                return "-" + dot.getMinVelocityA() + "0%";
            }
        }
    }

    /**
     *
     * 显示B 正负模式下的下降最小值B
     * @param dot
     * @return
     */
    private String disposeMinB(TimeDotBean dot)
    {
        // Same formatting as disposeMinA, applied to B's minimum.
        if (dot.getMinSteeringB() == 1) {
            if (dot.getMinVelocityB() == 0) {
                return dot.getMinVelocityB() + "%";
            } else {
                return "+" + dot.getMinVelocityB() + "0%";
            }
        } else {
            if (dot.getMinVelocityB() == 0) {
                return dot.getMinVelocityB() + "%";
            } else {
                return "-" + dot.getMinVelocityB() + "0%";
            }
        }
    }

    /**
     * 显示A 正负模式下的低维持时长
     * @param dot
     * @return
     */
    private String disposeLowA(TimeDotBean dot)
    {
        // Units 1 and 2 print s and m; every other unit, including 0, prints h.
        if (dot.getLowTimeUnitA() == 1) {
            return dot.getLowTimeNumberA() + "s";
        } else if (dot.getLowTimeUnitA() == 2) {
            return dot.getLowTimeNumberA() + "m";
        } else {
            return dot.getLowTimeNumberA() + "h";
        }
    }

    /**
     * 显示B 正负模式下的低维持时长
     * @param dot
     * @return
     */
    private String disposeLowB(TimeDotBean dot)
    {
        // Same formatting as disposeLowA, applied to B's low hold.
        if (dot.getLowTimeUnitB() == 1) {
            return dot.getLowTimeNumberB() + "s";
        } else if (dot.getLowTimeUnitB() == 2) {
            return dot.getLowTimeNumberB() + "m";
        } else {
            return dot.getLowTimeNumberB() + "h";
        }
    }

    /**
     * 常规和随机模式下文本显示
     * @param isChange A 侧
     */
    private void setConstantAndRandomTextShowA(boolean isChange)
    {
        // A's chart in modes 0 and 4 shows only the maximum. When the dialog has just changed A,
        // the default "+50%" is shown. The label is then placed vertically using height, and every
        // time label is hidden.
        left_textA1.setVisibility(View.VISIBLE);
        left_textA2.setVisibility(View.INVISIBLE);
        if (isChange&&AOrB==0) {
            left_textA1.setText("+50%");
        }else {
            left_textA1.setText(disposeMaxA(editTd));
        }
        // Placement depends on height, which is why onGlobalLayout redraws when BImageBc's height
        // changes.
        mSetCoordinateUtil.SetSingleLeftViewY(height, left_textA1);
        little_textA1.setVisibility(View.INVISIBLE);
        little_textA2.setVisibility(View.INVISIBLE);
        little_textA3.setVisibility(View.INVISIBLE);
        little_textA4.setVisibility(View.INVISIBLE);
    }

    /**
     *
     * 常规和随机模式下文本显示
     * @param isChange B 侧
     */
    private void setConstantAndRandomTextShowB(boolean isChange)
    {
        // B's chart in modes 0 and 4 shows only B's maximum; the linked copies of A's values and
        // all time labels are hidden.
        left_textBA1.setVisibility(View.INVISIBLE);
        left_textB2.setVisibility(View.VISIBLE);
        left_textB3.setVisibility(View.INVISIBLE);
        left_textBA4.setVisibility(View.INVISIBLE);

        if (isChange&&AOrB==1) {
            left_textB2.setText("+50%");
        }else {
            left_textB2.setText(disposeMaxB(editTd));
        }
        mSetCoordinateUtil.SetSingleLeftViewY(height, left_textB2);
        little_textB1.setVisibility(View.INVISIBLE);
        little_textB2.setVisibility(View.INVISIBLE);
        little_textB3.setVisibility(View.INVISIBLE);
        little_textB4.setVisibility(View.INVISIBLE);
    }

    /**
     * 脉动及正负渐进模式下文本显示
     * @param currentPatternA 脉动及正负渐进
     * @param isChange A 侧
     */
    private void setPulsingTextShowA(int currentPatternA, boolean isChange)
    {
        // A's chart in modes 1 and 2 shows the maximum and the high-hold time. The time label's
        // horizontal position depends on whether the mode is 1 or 2.
        left_textA1.setVisibility(View.VISIBLE);
        left_textA2.setVisibility(View.INVISIBLE);
        mSetCoordinateUtil.SetSingleLeftViewY(height, left_textA1);
        little_textA1.setVisibility(View.VISIBLE);
        little_textA2.setVisibility(View.INVISIBLE);
        little_textA3.setVisibility(View.INVISIBLE);
        little_textA4.setVisibility(View.INVISIBLE);

        // When the dialog has just changed A, the labels show the literals that match the defaults
        // setPattern stored ("+50%", "0.4s").
        if (isChange&&AOrB==0) {
            left_textA1.setText("+50%");
            little_textA1.setText("0.4s");
        }else {
            little_textA1.setText(disposeHighA(editTd));
            left_textA1.setText(disposeMaxA(editTd));
        }
        if (currentPatternA == 1) {
            mSetCoordinateUtil.SetPulsingModeViewX(little_textA1);
        } else if (currentPatternA == 2) {
            mSetCoordinateUtil.SetGradualPulsingModeViewX(little_textA1);
        }
    }

    /**
     *
     * 脉动及正负渐进模式下文本显示
     * @param currentPatternB 脉动及正负渐进
     * @param isChange B 侧
     */
    private void setPulsingTextShowB(int currentPatternB, boolean isChange)
    {
        // B's counterpart to setPulsingTextShowA, using left_textB2 and little_textB1, with B's
        // defaults applied only when AOrB is 1.
        left_textBA1.setVisibility(View.INVISIBLE);
        left_textB2.setVisibility(View.VISIBLE);
        left_textB3.setVisibility(View.INVISIBLE);
        left_textBA4.setVisibility(View.INVISIBLE);
        mSetCoordinateUtil.SetSingleLeftViewY(height, left_textB2);
        little_textB1.setVisibility(View.VISIBLE);
        little_textB2.setVisibility(View.INVISIBLE);
        little_textB3.setVisibility(View.INVISIBLE);
        little_textB4.setVisibility(View.INVISIBLE);
        if (isChange && AOrB==1) {
            left_textB2.setText("+50%");
            little_textB1.setText("0.4s");
        }else {
            left_textB2.setText(disposeMaxB(editTd));
            little_textB1.setText(disposeHighB(editTd));
        }
        if (currentPatternB == 1) {
            mSetCoordinateUtil.SetPulsingModeViewX(little_textB1);

        } else if (currentPatternB == 2) {
            mSetCoordinateUtil.SetGradualPulsingModeViewX(little_textB1);
        }
    }

    /**
     * 同步异步延迟模式下文本显示
     * @param isChange B 侧
     */
    private void SetLinkageTextShow(boolean isChange)
    {
        // Draws B in a linked mode where only B's maximum is editable. Unlike the plain-mode
        // setters, any dialog change (A or B) resets B's maximum to steering 1 and velocity 5,
        // because the B chart is redrawn for the new pairing.
        gyre_manual_rise_time_B.setEnabled(true);                                                       //开启 上升时间B 按钮
        gyre_manual_rise_time_text_B.setAlpha(1.0f);                                                   //文本颜色透明度
        if (isChange) {
            editTd.setMaxSteeringB(1);
            editTd.setMaxVelocityB(5);
            gyre_manual_rise_time_text_B.setText("+50%");
        }else {
            gyre_manual_rise_time_text_B.setText(disposeMaxB(editTd));                                                 //获取自定义变化的值
        }

        gyre_manual_the_rise_time_B.setEnabled(false);                                                  //关闭 上升时长B 按钮
        gyre_manual_the_rise_time_text_B.setText("--");                                              //文本颜色透明度
        gyre_manual_the_rise_time_text_B.setAlpha(0.5f);

        gyre_manual_high_dimensional_time_B.setEnabled(false);                                          //关闭 高维持时间B 按钮
        gyre_manual_high_dimensional_time_text_B.setText("--");                                      //文本颜色透明度
        gyre_manual_high_dimensional_time_text_B.setAlpha(0.5f);

        gyre_manual_down_time_B.setEnabled(false);                                                      //关闭 下降时间B 按钮
        gyre_manual_down_time_text_B.setText("--");                                                  //文本颜色透明度
        gyre_manual_down_time_text_B.setAlpha(0.5f);

        gyre_manual_the_down_time_B.setEnabled(false);                                                  //关闭 下降时长B 按钮
        gyre_manual_the_down_time_text_B.setText("--");                                              //文本颜色透明度
        gyre_manual_the_down_time_text_B.setAlpha(0.5f);

        gyre_manual_Minimum_duration_B.setEnabled(false);                                               //关闭 低维持时间B 按钮
        gyre_manual_Minimum_duration_text_B.setText("--");                                           //文本颜色透明度
        gyre_manual_Minimum_duration_text_B.setAlpha(0.5f);

        // Shows B's maximum and the repeated A maximum together, and hides both minimum labels.
        left_textBA1.setVisibility(View.VISIBLE);
        left_textB2.setVisibility(View.VISIBLE);
        left_textB3.setVisibility(View.INVISIBLE);
        left_textBA4.setVisibility(View.INVISIBLE);
        
        // left_textBA1 repeats A's maximum inside B's chart. When the dialog has just changed A
        // it shows the literal "+50%", the value A's defaults store.
        if (isChange && AOrB==0) {
            left_textBA1.setText("+50%");
        }else {
            left_textBA1.setText(disposeMaxA(editTd));
        }
        if (isChange) {
            left_textB2.setText("+50%");
        }else {
            left_textB2.setText(disposeMaxB(editTd));
        }

        // Places both maximum labels vertically using height, then hides all of B's time labels.
        mSetCoordinateUtil.SetSyncViewBY(height,left_textBA1,left_textB2);
        little_textB1.setVisibility(View.INVISIBLE);
        little_textB2.setVisibility(View.INVISIBLE);
        little_textB3.setVisibility(View.INVISIBLE);
        little_textB4.setVisibility(View.INVISIBLE);
    }


    /**
     * 正负模式下文本显示
     * @param isChange A 侧
     */
    private void setAlternatingTextShowA(boolean isChange)
    {
        // A's alternating chart shows max and min and all four time labels. Vertical placement
        // uses height, while the time labels get a fixed horizontal layout.
        left_textA1.setVisibility(View.VISIBLE);
        left_textA2.setVisibility(View.VISIBLE);
        mSetCoordinateUtil.SetMaxAndMinViewAY(height, left_textA1, left_textA2);
        little_textA1.setVisibility(View.VISIBLE);
        little_textA2.setVisibility(View.VISIBLE);
        little_textA3.setVisibility(View.VISIBLE);
        little_textA4.setVisibility(View.VISIBLE);
        mSetCoordinateUtil.SetAllViewX(little_textA1, little_textA2, little_textA3, little_textA4);

        // Right after a dialog change on A, the literals match the defaults setPattern wrote for
        // alternating mode: +50%, +20%, 4s and 10s.
        if (isChange && AOrB==0) {
            left_textA1.setText("+50%");
            left_textA2.setText("+20%");
            little_textA1.setText("4s");
            little_textA2.setText("10s");
            little_textA3.setText("4s");
            little_textA4.setText("10s");
        }else {
            left_textA1.setText(disposeMaxA(editTd));
            left_textA2.setText(disposeMinA(editTd));
            little_textA1.setText(disposeHighA(editTd));
            little_textA2.setText(disposeDownA(editTd));
            little_textA3.setText(disposeLowA(editTd));
            little_textA4.setText(disposeRiseA(editTd));
        }
    }

    /**
     * 同步异步延迟正负模式下文本显示
     * @param isChange B 侧
     */
    private void SetAlternatingModeTextShow(boolean isChange) {
        // B in a mode linked to an alternating A: only B's maximum and minimum are editable. Any
        // dialog change resets them to +50% (steering 1, velocity 5) and -50% (steering 0,
        // velocity 5).
        gyre_manual_rise_time_B.setEnabled(true);                                                       //开启 上升时间B 按钮
        gyre_manual_down_time_B.setEnabled(true);                                                       //开启 下降时间B 按钮

        gyre_manual_rise_time_text_B.setAlpha(1.0f);                                                   //文本颜色透明度
        gyre_manual_down_time_text_B.setAlpha(1.0f);
        if (isChange) {
            editTd.setMaxSteeringB(1);
            editTd.setMaxVelocityB(5);
            editTd.setMinSteeringB(0);
            editTd.setMinVelocityB(5);
            gyre_manual_rise_time_text_B.setText("+50%");
            gyre_manual_down_time_text_B.setText("-50%");
        }else {
            gyre_manual_rise_time_text_B.setText(disposeMaxB(editTd));                                                 //获取自定义变化的值
            gyre_manual_down_time_text_B.setText(disposeMinB(editTd));                                                 //获取自定义变化的值
        }

        gyre_manual_the_rise_time_B.setEnabled(false);                                                  //关闭 上升时长B 按钮
        gyre_manual_the_rise_time_text_B.setText("--");                                              //文本颜色透明度
        gyre_manual_the_rise_time_text_B.setAlpha(0.5f);

        gyre_manual_high_dimensional_time_B.setEnabled(false);                                          //关闭 高维持时间B 按钮
        gyre_manual_high_dimensional_time_text_B.setText("--");                                      //文本颜色透明度
        gyre_manual_high_dimensional_time_text_B.setAlpha(0.5f);

        gyre_manual_the_down_time_B.setEnabled(false);                                                  //关闭 下降时长B 按钮
        gyre_manual_the_down_time_text_B.setText("--");                                              //文本颜色透明度
        gyre_manual_the_down_time_text_B.setAlpha(0.5f);

        gyre_manual_Minimum_duration_B.setEnabled(false);                                               //关闭 低维持时间B 按钮
        gyre_manual_Minimum_duration_text_B.setText("--");                                           //文本颜色透明度
        gyre_manual_Minimum_duration_text_B.setAlpha(0.5f);


        // All four B-chart value labels are shown: B's max and min plus the repeated A max and
        // min. All four are placed vertically using height.
        left_textBA1.setVisibility(View.VISIBLE);
        left_textB2.setVisibility(View.VISIBLE);
        left_textB3.setVisibility(View.VISIBLE);
        left_textBA4.setVisibility(View.VISIBLE);

        mSetCoordinateUtil.SetAllViewBY(height, left_textBA1, left_textB2, left_textB3, left_textBA4);
        little_textB1.setVisibility(View.INVISIBLE);
        little_textB2.setVisibility(View.INVISIBLE);
        little_textB3.setVisibility(View.INVISIBLE);
        little_textB4.setVisibility(View.INVISIBLE);
        // left_textBA1 and left_textBA4 repeat A's maximum and minimum inside B's chart. When the
        // dialog has just changed A, the literals match A's alternating defaults of +50% and +20%.
        if (isChange && AOrB==0) {
            left_textBA1.setText("+50%");
            left_textBA4.setText("+20%");
        }else {
            left_textBA1.setText(disposeMaxA(editTd));
            left_textBA4.setText(disposeMinA(editTd));
        }
        // B's own max and min show the reset literals after any dialog change, matching the values
        // written above.
        if (isChange) {
            left_textB2.setText("+50%");
            left_textB3.setText("-50%");
        }else {
            left_textB2.setText(disposeMaxB(editTd));
            left_textB3.setText(disposeMinB(editTd));
        }
    }

    /**
     * 正负模式下文本显示
     * @param isChange B 侧
     */
    private void setAlternatingTextShowB(boolean isChange) {
        // B's own alternating chart shows B's max and min and all four time labels. It uses the
        // same placement calls as A's chart, and hides the linked copies of A's values.
        left_textBA1.setVisibility(View.INVISIBLE);
        left_textB2.setVisibility(View.VISIBLE);
        left_textB3.setVisibility(View.VISIBLE);
        left_textBA4.setVisibility(View.INVISIBLE);

        mSetCoordinateUtil.SetMaxAndMinViewAY(height, left_textB2, left_textB3);
        little_textB1.setVisibility(View.VISIBLE);
        little_textB2.setVisibility(View.VISIBLE);
        little_textB3.setVisibility(View.VISIBLE);
        little_textB4.setVisibility(View.VISIBLE);
        
        mSetCoordinateUtil.SetAllViewX(little_textB1, little_textB2, little_textB3, little_textB4);
        // Defaults shown only when the dialog changed B; they match the values setNormalMode
        // stored, including the "-50%" minimum.
        if (isChange&&AOrB==1) {
            left_textB2.setText("+50%");
            left_textB3.setText("-50%");
            little_textB1.setText("4s");
            little_textB2.setText("10s");
            little_textB3.setText("4s");
            little_textB4.setText("10s");
        }else {
            left_textB2.setText(disposeMaxB(editTd));
            left_textB3.setText(disposeMinB(editTd));
            little_textB1.setText(disposeHighB(editTd));
            little_textB2.setText(disposeDownB(editTd));
            little_textB3.setText(disposeLowB(editTd));
            little_textB4.setText(disposeRiseB(editTd));
        }
    }

    /**
     * Description: 相关点击事件处理
     */
    @Override
    public void onClick(View view) {
        // Dispatches by view id. Every exit path (back arrow, OK, system back) writes "isChange"
        // true to the JSON store before finishing.
        switch (view.getId()) {
            /**
             * 自定义时间 所有的点击操作
             */
            case R.id.gyre_auto_modify_data_back:
                // The back arrow finishes without setResult, so the caller gets no list. Edits
                // already made on editTd remain on the bean objects, which are in-memory beans
                // received as Intent extras.
                mGsonUtil.saveBoolean("isChange", true);
                finish();
                break;
            // Sends the entry to the device, disables the button so taps cannot overlap, and
            // starts the blink animation that handlerMessage ends about 3.5 s later.
            case R.id.gyre_blink_btn:                                                  //发送闪灯
                sendVisualData();
                gyre_blink_btn.setEnabled(false);
                mHandler.postDelayed(visualTimer,500);
                break;
            case R.id.gyre_manual_btn_select_mode_A:                                   //选择水泵模式
                // The first argument names the side being edited (0 for A, 1 for B). Both current
                // modes go with it, so the dialog can take the other pump's mode into account, and
                // its answer comes back through OnChangeModel.
                setGyreTurbinPatternDialog.judgeBMode(0,currentPatternA,currentPatternB);
                setGyreTurbinPatternDialog.setCurrentPatternA(currentPatternA, currentPatternB);
                setGyreTurbinPatternDialog.show();
                break;
            case R.id.gyre_manual_btn_select_mode_B:                                   //选择水泵模式
                setGyreTurbinPatternDialog.judgeBMode(1,currentPatternA,currentPatternB);
                setGyreTurbinPatternDialog.setCurrentPatternB(currentPatternA, currentPatternB);
                setGyreTurbinPatternDialog.show();
                break;
            case R.id.gyre_manual_rise_time_A:                                      // 上升A
                // Debounce: the tap is accepted only if more than 1000 ms have passed since the
                // last accepted value tap on any button.
                if (System.currentTimeMillis() - currentTime > duration) {
                    currentTime = System.currentTimeMillis();
                    // Arguments: side (0 for A), both modes, the position code that the flow
                    // listener switches on, and the label's current text as the starting value.
                    setGyreTurbinFlowDialog.setGyreData(0,currentPatternA, currentPatternB, 0, gyre_manual_rise_time_text_A.getText().toString());
                    setGyreTurbinFlowDialog.show();
                }
                break;
            case R.id.gyre_manual_rise_time_B:                                      // 上升B
                if (System.currentTimeMillis() - currentTime > duration) {
                    currentTime = System.currentTimeMillis();
                    setGyreTurbinFlowDialog.setGyreData(1,currentPatternA, currentPatternB, 0, gyre_manual_rise_time_text_B.getText().toString());
                    setGyreTurbinFlowDialog.show();
                }
                break;
            case R.id.gyre_manual_the_rise_time_A:                                  // 上升时长A
                if (System.currentTimeMillis() - currentTime > duration) {
                    currentTime = System.currentTimeMillis();
                    setGyreTurbinFlowDialog.setGyreData(0,currentPatternA, currentPatternB, 1, gyre_manual_the_rise_time_text_A.getText().toString());
                    setGyreTurbinFlowDialog.show();
                }
                break;
            case R.id.gyre_manual_the_rise_time_B:                                  // 上升时长B
                if (System.currentTimeMillis() - currentTime > duration) {
                    currentTime = System.currentTimeMillis();
                    setGyreTurbinFlowDialog.setGyreData(1,currentPatternA, currentPatternB, 1, gyre_manual_the_rise_time_text_B.getText().toString());
                    setGyreTurbinFlowDialog.show();
                }
                break;
            case R.id.gyre_manual_high_dimensional_time_A:                         //高维持时间A
                if (System.currentTimeMillis() - currentTime > duration) {
                    currentTime = System.currentTimeMillis();
                    setGyreTurbinFlowDialog.setGyreData(0,currentPatternA, currentPatternB, 2, gyre_manual_high_dimensional_time_text_A.getText().toString());
                    setGyreTurbinFlowDialog.show();
                }
                break;
            case R.id.gyre_manual_high_dimensional_time_B:                         //高维持时间B
                if (System.currentTimeMillis() - currentTime > duration) {
                    currentTime = System.currentTimeMillis();
                    setGyreTurbinFlowDialog.setGyreData(1,currentPatternA, currentPatternB, 2, gyre_manual_high_dimensional_time_text_B.getText().toString());
                    setGyreTurbinFlowDialog.show();
                }
                break;
            case R.id.gyre_manual_down_time_A:                                     //下降模式下降时间A
                if (System.currentTimeMillis() - currentTime > duration) {
                    currentTime = System.currentTimeMillis();
                    setGyreTurbinFlowDialog.setGyreData(0,currentPatternA, currentPatternB, 3, gyre_manual_down_time_text_A.getText().toString());
                    setGyreTurbinFlowDialog.show();
                }
                break;
            case R.id.gyre_manual_down_time_B:                                     //下降模式下降时间B
                if (System.currentTimeMillis() - currentTime > duration) {
                    currentTime = System.currentTimeMillis();
                    setGyreTurbinFlowDialog.setGyreData(1,currentPatternA, currentPatternB, 3, gyre_manual_down_time_text_B.getText().toString());
                    setGyreTurbinFlowDialog.show();
                }
                break;
            case R.id.gyre_manual_the_down_time_A:                                 //下降模式下降时长A
                if (System.currentTimeMillis() - currentTime > duration) {
                    currentTime = System.currentTimeMillis();
                    setGyreTurbinFlowDialog.setGyreData(0,currentPatternA, currentPatternB, 4, gyre_manual_the_down_time_text_A.getText().toString());
                    setGyreTurbinFlowDialog.show();
                }
                break;
            case R.id.gyre_manual_the_down_time_B:                                 //下降模式下降时长B
                if (System.currentTimeMillis() - currentTime > duration) {
                    currentTime = System.currentTimeMillis();
                    setGyreTurbinFlowDialog.setGyreData(1,currentPatternA, currentPatternB, 4, gyre_manual_the_down_time_text_B.getText().toString());
                    setGyreTurbinFlowDialog.show();
                }
                break;
            case R.id.gyre_manual_Minimum_duration_A:                              //低维持时间(最低维持)A
                if (System.currentTimeMillis() - currentTime > duration) {
                    currentTime = System.currentTimeMillis();
                    setGyreTurbinFlowDialog.setGyreData(0,currentPatternA, currentPatternB, 5, gyre_manual_Minimum_duration_text_A.getText().toString());
                    setGyreTurbinFlowDialog.show();
                }
                break;
            case R.id.gyre_manual_Minimum_duration_B:                              //低维持时间(最低维持)B
                if (System.currentTimeMillis() - currentTime > duration) {
                    currentTime = System.currentTimeMillis();
                    setGyreTurbinFlowDialog.setGyreData(1,currentPatternA, currentPatternB, 5, gyre_manual_Minimum_duration_text_B.getText().toString());
                    setGyreTurbinFlowDialog.show();
                }
                break;
            case R.id.gyre_modify_data_ok_btn:                                    //修改值OK,并返回
                // Renumbers every entry with a 1-based whichDot matching its list order and leaves
                // only the edited entry selected, then returns the list and index under
                // ALTER_RESULT.
                mGsonUtil.saveBoolean("isChange", true);
                for (int k = 0; k < times.size(); k++) {
                    times.get(k).setWhichDot(k + 1);
                    if (selectedPosition == k) {
                        times.get(k).setSelect(true);
                    } else {
                        times.get(k).setSelect(false);
                    }
                }
                Intent intent = new Intent();
                // The cast to Serializable requires the runtime list type to be serializable; it
                // is either the list received from the Intent or the one adopted from the time
                // dialog.
                intent.putExtra("list", (Serializable) times);
                intent.putExtra("pos", selectedPosition);
                setResult(ALTER_RESULT, intent);
                finish();
                break;
            case R.id.gyre_time_text_btn:                                          //时间选择
                // Hands the time dialog the current list and the edited time and index. Its
                // onTimeChange answer re-sorts the list and reselects the entry.
                mSetTimeDialog.setTimes(times);
                mSetTimeDialog.setTimeDotBean(hour, minute, true,selectedPosition);
                mSetTimeDialog.show();
                break;
            /*水泵预安装*/
            case R.id.gyre_save_btn:                                       //保存 预保存图标
                OpenManualPreinstall();
                break;
            case R.id.manual_ALayout:
                // Tapping A while both panels show hides B; tapping again, or pressing shut_btn_A,
                // shows B again. B's panel behaves the same way toward A.
                if(manual_BLayout.isShown()&&manual_ALayout.isShown()){
                    manual_BLayout.setVisibility(View.INVISIBLE);
                }else {
                    manual_BLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.shut_btn_A:
                manual_BLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.manual_BLayout:
                if(manual_ALayout.isShown()&&manual_BLayout.isShown()){
                    manual_ALayout.setVisibility(View.INVISIBLE);
                }else {
                    manual_ALayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.shut_btn_B:
                manual_ALayout.setVisibility(View.VISIBLE);
                break;

        }
    }

    /**
     * @param hour    时
     * @param minutes 分
     * @return
     */
    public static String transformTime(int hour, int minutes) {
        // Pads single digits with a leading zero: (9, 5) gives "09:05" and (14, 30) gives "14:30".
        // No range check is done, so (24, 60) prints "24:60".
        return (hour < 10 ? "0" + hour : hour) + ":" + (minutes < 10 ? "0" + minutes : minutes);
    }

    @Override
    public void onBackPressed() {
        // An open presets drawer absorbs the first back press; only a second press writes the flag
        // and leaves the screen.
        if (mDrawerLayout.isDrawerOpen(preinstallView)) {
            mDrawerLayout.closeDrawer(preinstallView);
        } else {
            mGsonUtil.saveBoolean("isChange", true);
            super.onBackPressed();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        /*隐藏输入键盘*/
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // On a touch-down, if InputMethodUtils says the touch should hide input and
            // hideInputMethod returns true, the event is consumed. That first tap only closes the
            // keyboard and does not reach the view under the finger.
            View view = getCurrentFocus();
            if (InputMethodUtils.isShouldHideInput(view, ev)) {
                if (InputMethodUtils.hideInputMethod(view)) {
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected int getLayoutRsid() {
        // Layout resource that holds every id looked up in initView.
        return R.layout.activity_gyre_auto_set_data;
    }

    @Override
    protected void onResume() {
        super.onResume();
         // The activity's handler is registered with MyApplication on every resume.
         // myThreadHandler is also fetched here, so sendVisualData must not run before the first
         // onResume.
         MyApplication.getMyApplication().setmHandler(mHandler);
        myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();
        gsp = new GyreAutoSetDataPersenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removes the same layout listener instance that initEvent added.
        BImageBc.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);

        if (null != mHandler) {
            // Drops any pending blink steps and messages so none reach the destroyed views, then
            // clears the handler and the presenter references.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        gsp = null;
    }

}
