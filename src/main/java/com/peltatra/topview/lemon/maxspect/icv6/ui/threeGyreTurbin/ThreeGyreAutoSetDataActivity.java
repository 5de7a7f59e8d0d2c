/*
 * Edits the pump A and pump B wave settings of one period in a timed schedule and returns the
 * whole period list to the caller. initData takes the period list, the device list and the
 * selected index from the launching intent. Every later edit writes straight into the selected
 * TimeDotBean, editTd. setPattern is the one redraw path: it picks icons, chart backgrounds and
 * enabled controls from the pattern numbers, and writes pattern defaults when isResetData is true.
 * Value dialogs return display texts such as "+50%" or "0.4s"; OnFlowConfirmChangeData parses them
 * back into unit and number fields, and the dispose helpers format them again.
 */
package com.peltatra.topview.lemon.maxspect.icv6.ui.threeGyreTurbin;

import android.content.Intent;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.adapter.ThreeGyreAutoSetDataManualSaveAdapter;
import com.peltatra.topview.lemon.maxspect.icv6.fragmet.adapter.ThreeGyreCustomAdapter;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ELampBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ManualDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ThreeGyreCustomBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.TimeDotBean;
import com.peltatra.topview.lemon.maxspect.icv6.persenter.ThreeGyreAutoSetDataPersenter;
import com.peltatra.topview.lemon.maxspect.icv6.ui.BaseActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.ThreeGyreCustomExplainActivity;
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
import com.peltatra.topview.lemon.maxspect.icv6.view.dialog.SetThreeGyreTurbinFlowDialog;
import com.peltatra.topview.lemon.maxspect.icv6.view.dialog.SetThreeGyreTurbinPatternDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * @Name: ThreeGyreAutoSetDataActivity
 * @Description: 个性化-自动-设置具体数据
 */

public class ThreeGyreAutoSetDataActivity extends BaseActivity implements View.OnClickListener, HandlerUtils.OnReceiveMessageListener {
    private final String TAG = ThreeGyreAutoSetDataActivity.class.getSimpleName();
    /**
     * Result code set only on the OK path, together with the "list" and "pos" extras; the back
     * paths finish without calling setResult.
     */
    public static int ALTER_RESULT = 110;//退回code
    /**
     * Request code for the custom-wave editor; onActivityResult only accepts a reply that carries
     * this request code together with the editor's own ALTER_RESULT.
     */
    public static int MODIFY_COUSTOM_DATA = 109;
    /**
     * Counts blink ticks. handlerMessage swaps the eye image on each tick and stops the animation
     * when the count reaches 6, setting it back to 0.
     */
    private int countTime;
    /**
     * Holder built in initHandler with this activity as listener; onResume also registers it with
     * MyApplication, and onDestroy clears and nulls it.
     */
    private HandlerUtils.HandlerHolder mHandler;
    /**
     * Created in initEvent and posted with a 500 ms delay; each run only sends message 103, so the
     * real animation step runs in handlerMessage on the handler's thread.
     */
    private Runnable visualTimer;

    /**
     * Shared application helper used for the preset list under "Gyre_ManualDataBean_G3" and for
     * the "isChange" flag written on every exit path.
     */
    private GsonUtil mGsonUtil;
    /**
     * Fetched from MyApplication in onResume, so sendVisualData needs the activity to have resumed
     * at least once.
     */
    private MyThreadHandler myThreadHandler;
    /**
     * Pattern names indexed by pattern number 0 to 9. setPattern indexes this array and
     * patternLog, patternLogA and patternLogB with the pump patterns, so the entries of all four
     * must stay in the same order.
     */
    private int[] patternStr = {R.string.Constant_Speed_Mode, R.string.Pulsing_Mode, R.string.Gradual_Pulsing_Mode,
            R.string.Alternating_Gyre_Mode, R.string.Random_Mode, R.string.Custom_Wave_Mode
            , R.string.Synchronized, R.string.Anti_Synchronized, R.string.Timed_Delay,
            R.string.Reversed_Timed_Delay};
    /**
     * Mode button icons, one per pattern number 0 to 9; both pumps take their icon from this
     * array.
     */
    private int[] patternLog = {R.mipmap.speech1, R.mipmap.speech2, R.mipmap.gyre_gradual1, R.mipmap.gyre_alternating1,
            R.mipmap.gyre_turbine_random1, R.mipmap.custom_wave_mode_arrows, R.mipmap.gyre_sync_image1, R.mipmap.gyre_anti1, R.mipmap.gyre_delay1,
            R.mipmap.gyre_reversed_delay1};
    /**
     * Arrow images for pump A, indexed by A's pattern number.
     */
    private int[] patternLogA = {R.mipmap.constant_mode_blue_arrows, R.mipmap.pulsing_mode_blue_arrows, R.mipmap.gradual_mode_blue_arrows,
            R.mipmap.alternating_mode_blue_arrows, R.mipmap.random_mode_blue_arrows, R.mipmap.custom_wave_mode_blue_arrows
            , R.mipmap.sync_mode_blue_arrows, R.mipmap.anti_mode_blue_arrows, R.mipmap.delay_mode_blue_arrows, R.mipmap.reversed_delay_mode_blue_arrows};
    /**
     * Arrow images for pump B, indexed by B's pattern number; setBDefault uses entry 0 when it
     * forces B back to constant mode.
     */
    private int[] patternLogB = {R.mipmap.constant_mode_cambridge_blue_arrows, R.mipmap.pulsing_mode_cambridge_blue_arrows, R.mipmap.gradual_mode_cambridge_blue_arrows,
            R.mipmap.alternating_mode_cambridge_blue_arrows, R.mipmap.random_mode_cambridge_blue_arrows, R.mipmap.custom_wave_mode_cambridge_blue_arrows
            , R.mipmap.sync_mode_cambridge_blue_arrows, R.mipmap.anti_mode_cambridge_blue_arrows, R.mipmap.delay_mode_cambridge_blue_arrows, R.mipmap.reversed_delay_mode_cambridge_blue_arrows};

    /**
     * Chart backgrounds for the single-pump patterns 0 to 5. A's background always comes from
     * here, so A's pattern must stay within 0..5 or the lookup throws
     * ArrayIndexOutOfBoundsException. B uses this array only when its own pattern is below 6.
     */
    private int[] normalImg = {R.mipmap.constant_speed_mode, R.mipmap.pulsing_mode, R.mipmap.gradual_pulsing_mode,
            R.mipmap.positive_negative_mode, R.mipmap.gyre_random_mode, R.mipmap.custom_wave_mode_pic};

    /**
     * Backgrounds for B's linked patterns, chosen by A's pattern and indexed by B's pattern minus
     * 6. For example, A at 1 with B at 8 shows pulsingImg[2], and A at 2 with B at 8 shows
     * gradualImg[2].
     */
    private int[] pulsingImg = {R.mipmap.pulsing_synchronized, R.mipmap.pulsing_anti,
            R.mipmap.pulsing_delay};
    /**
     * Four entries, one more than pulsingImg: entry 3 serves B pattern 9, which setPattern takes
     * from here whether A is 1 or 2.
     */
    private int[] gradualImg = {R.mipmap.gradual_synchronized, R.mipmap.gradual_anti,
            R.mipmap.gradual_delay, R.mipmap.gradual_reversed_delay};
    /**
     * Used when A is at pattern 3, for B patterns 6, 7 and 8.
     */
    private int[] alternatingImg = {R.mipmap.alternating_synchronized, R.mipmap.alternating_anti,
            R.mipmap.alternating_delay};
    /**
     * Used when A is at pattern 0 or 4, for B patterns 6 and 7 only.
     */
    private int[] randomImg = {R.mipmap.random_synchronized, R.mipmap.random_anti};
    //标题
    private TextView title_text, // 跨时段（Period）标题显示
            title_time_text, // 时段（Time)
            gyre_time_text_btn;//计时时间显示
    private ImageView gyre_modify_data_ok_btn,//保存并退出
            AImageBc, BImageBc//背景图
            ;
    private ImageView shut_btn_A,//A收起
            shut_btn_B;//B收起
    /**
     * 设置值对应的控件
     */
    private TextView left_textA1,//A最大值
            left_textA2,//A最小值
            little_textA1,//高维时长
            little_textA2,//下降时间
            little_textA3,//低维时长
            little_textA4,//上升时间
            left_textB2,//B最大值
            left_textB3,//B最小值
            left_textBA4,//AB同步模式最小值
            left_textBA1,//AB同步模式最大值
            little_textB1,//高维时长
            little_textB2,//下降时间
            little_textB3,//低维时长
            little_textB4;//上升时间
    /**
     * Mode buttons that open the pattern dialog; onClick tells the dialog which pump is being set,
     * 0 for A and 1 for B.
     */
    private ImageButton gyre_manual_btn_select_mode_B, gyre_manual_btn_select_mode_A;//A或B泵选择模式
    private ImageView show_arrows_B,
            show_arrows_A;
    private TextView show_text_B,
            show_text_A;
    //A泵
    private ImageButton gyre_manual_rise_time_A,//A上升时间
            gyre_manual_the_rise_time_A,//A时间上升
            gyre_manual_high_dimensional_time_A,//A高维时长
            gyre_manual_down_time_A,//A下降时间
            gyre_manual_the_down_time_A,//A时间下降
            gyre_manual_Minimum_duration_A;//A低维时长
    /**
     * Texts on A's six value buttons. onClick passes the current text to the flow dialog by
     * interface index: rise_time is the max value (0), the_rise_time the rise time (1),
     * high_dimensional_time the high duration (2), down_time the min value (3), the_down_time the
     * down time (4) and Minimum_duration the low duration (5).
     */
    private TextView gyre_manual_rise_time_text_A,//A上升时间
            gyre_manual_the_rise_time_text_A,//A时间上升
            gyre_manual_high_dimensional_time_text_A,//A高维时长
            gyre_manual_down_time_text_A,//A下降时间
            gyre_manual_the_down_time_text_A,//A时间下降
            gyre_manual_Minimum_duration_text_A;//A低维时长
    //B泵
    private ImageButton gyre_manual_rise_time_B,//B上升时间
            gyre_manual_the_rise_time_B,//B时间上升
            gyre_manual_high_dimensional_time_B,//B高维时长
            gyre_manual_down_time_B,//B下降时间
            gyre_manual_the_down_time_B,//B时间下降
            gyre_manual_Minimum_duration_B;//B低维时长
    /**
     * B's button texts with the same interface indices as A's; unused controls show "--" at half
     * alpha.
     */
    private TextView gyre_manual_rise_time_text_B,//B上升时间
            gyre_manual_the_rise_time_text_B,//B时间上升
            gyre_manual_high_dimensional_time_text_B,//B高维时长
            gyre_manual_down_time_text_B,//B下降时间
            gyre_manual_the_down_time_text_B,//B时间下降
            gyre_manual_Minimum_duration_text_B;//B低维时长
    /**
     * Starts the device blink and stays disabled until handlerMessage has run the six-tick
     * animation.
     */
    private ImageView gyre_blink_btn;

    //以下是抽屉，手动设置预存
    private GridView gyre_manual_save_grid_drawer;
    /**
     * Drawer that holds the preset grid. It stays locked closed except while open, so only the
     * save button can open it.
     */
    private KeyboardLayout mDrawerLayout;
    /**
     * Drawer child that isDrawerOpen, openDrawer and closeDrawer act on.
     */
    private LinearLayout preinstallView;//预存视图
    /**
     * Built with this activity as a third argument, so the adapter can call back into the public
     * setAutoData and getAutoData.
     */
    private ThreeGyreAutoSetDataManualSaveAdapter rAdapter;//适配器
    //以下是保存数据存放List<>
    private List<ManualDataBean> manualListPreinstall;
    /**
     * Opens the preset drawer through OpenManualPreinstall.
     */
    private ImageView gyre_save_btn;//预存

    // 折三流个性化-自动-设置数据
    private LinearLayout gyre_auto_layoutA;
    /**
     * Holds B's chart; pattern 5 hides it in favour of custom_auto_ListViewB, and every setPattern
     * call makes it visible again first.
     */
    private LinearLayout gyre_auto_layoutB;
    /**
     * Shown only while A is at pattern 5; setPattern hides it at the start of every redraw.
     */
    private ListView custom_auto_ListViewA;//显示折三流保存的自定义数据A
    private ListView custom_auto_ListViewB;//显示折三流保存的自定义数据B
    /**
     * Three empty beans built in initData. A reset to pattern 5 makes this same list object the
     * custom list of whichever pump was changed.
     */
    private List<ThreeGyreCustomBean> customBeans;//A,B的自定义数据集合
    /**
     * Adapters for A's and B's custom rows. initData builds them and points them at editTd's
     * lists, and onActivityResult swaps in edited lists.
     */
    private ThreeGyreCustomAdapter threeGyreCustomAdapterA;
    private ThreeGyreCustomAdapter threeGyreCustomAdapterB;

    //自定义和随机界面控件
    private LinearLayout manual_ALayout,//A自定义和随机层
            manual_BLayout//B自定义和随机层
            ;

    /**
     * Devices passed in by the caller; only entry 0 is read. Its unit type must contain a '-'
     * because the text after the first hyphen is used as device name and device id.
     */
    private List<ELampBean> elbList;//折三流设备的集合
    /**
     * Created in onResume and nulled in onDestroy; no other code in this class calls it.
     */
    private ThreeGyreAutoSetDataPersenter gsp;
    /**
     * Created once in initView; its listener, set in initEvent, applies a chosen pattern through
     * setPattern with defaults.
     */
    private SetThreeGyreTurbinPatternDialog setGyreTurbinPatternDialog; // A\B 模式对话框
    /**
     * Reused for all twelve value buttons; its confirm callback writes the parsed value into
     * editTd.
     */
    private SetThreeGyreTurbinFlowDialog setGyreTurbinFlowDialog;// 设置进出水流的对话框
    /**
     * Period list that is returned on OK. editTd is one of its elements, so field edits on editTd
     * are already in the list. setAutoData replaces an element, and the time dialog may replace
     * the whole list.
     */
    private List<TimeDotBean> times;//保存时间等集合
    /**
     * Index of editTd in times; also gives the 1-based period number in the title and the "pos"
     * extra on OK.
     */
    private int selectedPosition;//被选中的对象位置
    private TimeDotBean editTd;//被编辑的时间对象
    /**
     * Following period, wrapping to index 0 after the last; used only for the end time shown in
     * the title.
     */
    private TimeDotBean nextEditTd;//下一个时间对象
    private NewGyreSetTimeDialog mSetTimeDialog;//时间对话框
    /**
     * Start time of the edited period. setAutoData stamps it onto applied presets so the period
     * keeps its time, and the time dialog is opened with it.
     */
    private int hour;
    private int minute;
    /**
     * Current patterns of A and B. They are kept in step with editTd by the pattern dialog
     * listener and setAutoData, and setBDefault resets currentPatternB to 0.
     */
    private int currentPatternA;
    private int currentPatternB;
    private SetCoordinateUtil mSetCoordinateUtil;//显示格式设置工具
    /**
     * Measured height of B's chart background. The coordinate helper places the value labels from
     * it, and oldHeight lets the layout listener redraw only when the height changes.
     */
    private float height;
    private float oldHeight;
    /**
     * Pump whose pattern was last changed in the pattern dialog: 0 for A, 1 for B, and -1 until
     * the first change. Reset branches that test it write defaults only for that pump.
     */
    private int AOrB = -1;
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;
    /**
     * Time of the last flow-dialog open, compared against duration so that taps within 1000 ms of
     * each other on any value button are ignored.
     */
    private long currentTime;
    private int duration = 1000;

    @Override
    protected int getLayoutRsid() {
        return R.layout.activity_gyre_auto_set_data;
    }

    @Override
    protected void initView() {
        title_text = findViewById(R.id.gyre_auto_modify_data_title);
        title_time_text = findViewById(R.id.gyre_auto_modify_data_time_text);
        gyre_time_text_btn = findViewById(R.id.gyre_time_text_btn);
        gyre_modify_data_ok_btn = findViewById(R.id.gyre_modify_data_ok_btn);
        manual_ALayout = findViewById(R.id.manual_ALayout);
        manual_BLayout = findViewById(R.id.manual_BLayout);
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
        // Every A and B value button starts disabled; setPattern enables only those the current
        // pattern uses.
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

        gyre_blink_btn = (ImageView) findViewById(R.id.gyre_blink_btn);//眨眼

        gyre_manual_save_grid_drawer = (GridView) findViewById(R.id.gyre_manual_save_grid_drawer);//Grid


        mDrawerLayout = (KeyboardLayout) findViewById(R.id.gyre_auto_data_DrawerLayout);
        //禁用手势
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        preinstallView = (LinearLayout) findViewById(R.id.gyre_manual_View);

        gyre_save_btn = (ImageView) findViewById(R.id.gyre_save_btn);//预存

        custom_auto_ListViewA = (ListView) findViewById(R.id.custom_auto_ListViewA);
        // Both custom lists get an empty footer view before any adapter is set on them.
        custom_auto_ListViewA.addFooterView(new View(this));
        gyre_auto_layoutA = (LinearLayout) findViewById(R.id.gyre_auto_layoutA);
        custom_auto_ListViewB = (ListView) findViewById(R.id.custom_auto_ListViewB);
        custom_auto_ListViewB.addFooterView(new View(this));
        gyre_auto_layoutB = (LinearLayout) findViewById(R.id.gyre_auto_layoutB);

        // The height is read in a posted runnable because getHeight returns 0 until the view has
        // been laid out. The value seeds both height and oldHeight.
        BImageBc.post(new Runnable() {
            @Override
            public void run() {
                height = BImageBc.getHeight();
                oldHeight = height;
                LogUtil.e("^_^ Runnable", "height = " + height);
            }
        });
        // Dialogs are created once and reused for every open; their listeners are attached in
        // initEvent.
        setGyreTurbinPatternDialog = new SetThreeGyreTurbinPatternDialog(this);
        setGyreTurbinFlowDialog = new SetThreeGyreTurbinFlowDialog(this);
        // 初始化时间设置对话框
        mSetTimeDialog = new NewGyreSetTimeDialog(this, false);

    }

    @Override
    protected void initData() {
        // The handler must exist before anything posts to it; onResume later hands the same holder
        // to MyApplication.
        initHandler();
        Intent intent = getIntent();
        // The intent must carry "elbList", "list" and "position"; times.get throws if the position
        // lies outside the list.
        elbList = (List<ELampBean>) intent.getSerializableExtra("elbList");
        times = (List<TimeDotBean>) intent.getSerializableExtra("list");
        selectedPosition = intent.getIntExtra("position", 0);
        editTd = times.get(selectedPosition);
        // Wraps around: with 4 periods and position 3 the next period is index 0, so the title
        // runs from period 4's start to period 1's start.
        if (selectedPosition + 1 >= times.size()) {
            nextEditTd = times.get(0);
        } else {
            nextEditTd = times.get(selectedPosition + 1);
        }
        hour = editTd.getTimeDotHour();
        minute = editTd.getTimeDotMinutes();
        // Shows a 1-based period number, so position 0 appears as "Period 1" in the string
        // resource's wording.
        title_text.setText(CommonUtil.getString(R.string.Period) + " " + (selectedPosition + 1));
        title_time_text.setText(transformTime(hour, minute) + " -- " +
                transformTime(nextEditTd.getTimeDotHour(), nextEditTd.getTimeDotMinutes()));
        gyre_time_text_btn.setText(transformTime(hour, minute));
        mSetCoordinateUtil = SetCoordinateUtil.getInstance();
        //初始化数据
        mGsonUtil = MyApplication.getMyApplication().getmGsonUtil();
        // Presets are loaded from storage, stamped with the group number and the device name,
        // given default names unless renamed, and then saved back. For example, the second
        // unrenamed and unsaved preset becomes the empty_profile text followed by "2".
        manualListPreinstall = mGsonUtil.parseJsonWithGsonManualList("Gyre_ManualDataBean_G3");
        for (int i = 0; i < manualListPreinstall.size(); i++) {
            ManualDataBean item = manualListPreinstall.get(i);
            item.setGroupNum(MyApplication.groupNum);
            item.setDeviceName(elbList.get(0).getUnitType().split("-")[1]);
            if (!item.isChangeName()) {
                if (!item.isR6_isSave()) {
                    item.setR6SaveName(CommonUtil.getString(R.string.empty_profile) + (i + 1));
                } else {
                    item.setR6SaveName(CommonUtil.getString(R.string.saved_profile) + (i + 1));
                }
            }

        }
        mGsonUtil.saveJsonGsonManualList("Gyre_ManualDataBean_G3", manualListPreinstall);
        // The adapter receives the same list object, so later flag changes in OpenManualPreinstall
        // reach it directly.
        rAdapter = new ThreeGyreAutoSetDataManualSaveAdapter(this, manualListPreinstall, this);

        gyre_manual_save_grid_drawer.setAdapter(rAdapter);
        //加载 自动 数据适配器
        customBeans = new ArrayList<>();
        // Three placeholder rows that become a pump's custom list when that pump is reset to
        // pattern 5.
        for (int i = 0; i < 3; i++) {
            customBeans.add(new ThreeGyreCustomBean());
        }
        // Both adapters are built on the same three-bean list and are then pointed right away at
        // editTd's own A and B lists.
        threeGyreCustomAdapterA = new ThreeGyreCustomAdapter(this
                , customBeans, 0, 2);
        threeGyreCustomAdapterB = new ThreeGyreCustomAdapter(this
                , customBeans, 1, 2);

        currentPatternA = editTd.getPumpPatternA();
        currentPatternB = editTd.getPumpPatternB();
        threeGyreCustomAdapterA.setCustomBeans(editTd.getCustomBeansA());
        threeGyreCustomAdapterB.setCustomBeans(editTd.getCustomBeansB());

        // An edit tap opens the custom-wave editor with the custom list of the pump the adapter
        // reports, the device list and the row index. The reply comes back in onActivityResult
        // under MODIFY_COUSTOM_DATA.
        threeGyreCustomAdapterA.setmListener(new ThreeGyreCustomAdapter.OnManualCustomChangeListener() {
            @Override
            public void OnCustomChange() {

            }

            @Override
            public void OnClickEdit(int pos, int AorB) {
                Intent intent = new Intent(ThreeGyreAutoSetDataActivity.this, ThreeGyreSetCoustomDataActivity.class);
                if (AorB == 0) {
                    intent.putExtra("Customlist", (Serializable) editTd.getCustomBeansA());
                } else {
                    intent.putExtra("Customlist", (Serializable) editTd.getCustomBeansB());
                }
                intent.putExtra("elbList", (Serializable) elbList);
                intent.putExtra("position", pos);
                intent.putExtra("AOrB", AorB);
                startActivityForResult(intent, MODIFY_COUSTOM_DATA);

            }
        });
        // Same launch as A's listener; the pump comes from the adapter's AorB argument, not from
        // which adapter fired.
        threeGyreCustomAdapterB.setmListener(new ThreeGyreCustomAdapter.OnManualCustomChangeListener() {
            @Override
            public void OnCustomChange() {

            }

            @Override
            public void OnClickEdit(int pos, int AorB) {
                Intent intent = new Intent(ThreeGyreAutoSetDataActivity.this, ThreeGyreSetCoustomDataActivity.class);
                if (AorB == 0) {
                    intent.putExtra("Customlist", (Serializable) editTd.getCustomBeansA());
                } else {
                    intent.putExtra("Customlist", (Serializable) editTd.getCustomBeansB());
                }
                intent.putExtra("elbList", (Serializable) elbList);
                intent.putExtra("position", pos);
                intent.putExtra("AOrB", AorB);
                startActivityForResult(intent, MODIFY_COUSTOM_DATA);
            }
        });
        // First draw uses isResetData false, so stored values are shown and nothing in editTd is
        // overwritten.
        setPattern(currentPatternA, currentPatternB, false);

    }


    /**
     * Takes over a bean supplied from outside this class. It first stamps the bean with this
     * period's hour and minute so the period keeps its start time, stores it as editTd and in
     * times at selectedPosition, then redraws both pumps from its stored values without applying
     * defaults.
     */
    public void setAutoData(TimeDotBean item) {
        item.setTimeDotHour(hour);
        item.setTimeDotMinutes(minute);
        editTd = item;
        times.set(selectedPosition, item);
        currentPatternA = editTd.getPumpPatternA();
        currentPatternB = editTd.getPumpPatternB();
        setPattern(currentPatternA, currentPatternB, false);


    }

    /**
     * Builds a new ManualDataBean from editTd's patterns and scalar settings for both pumps, one
     * field at a time. The custom-wave lists and the time fields are not part of the copy.
     */
    public ManualDataBean getAutoData() {
        ManualDataBean item = new ManualDataBean();
        item.setPumpPatternA(editTd.getPumpPatternA());
        item.setMaxSteeringA(editTd.getMaxSteeringA());
        item.setMinSteeringA(editTd.getMinSteeringA());
        item.setMaxVelocityA(editTd.getMaxVelocityA());
        item.setMinVelocityA(editTd.getMinVelocityA());
        item.setUptimeUnitA(editTd.getUptimeUnitA());
        item.setRiseTimeDigitA(editTd.getRiseTimeDigitA());
        item.setDowntimeUnitA(editTd.getDowntimeUnitA());
        item.setDownTimeFigureA(editTd.getDownTimeFigureA());
        item.setHighTimeUnitA(editTd.getHighTimeUnitA());
        item.setHighTimeNumberA(editTd.getHighTimeNumberA());
        item.setLowTimeUnitA(editTd.getLowTimeUnitA());
        item.setLowTimeNumberA(editTd.getLowTimeNumberA());
        item.setPumpPatternB(editTd.getPumpPatternB());
        item.setMaxSteeringB(editTd.getMaxSteeringB());
        item.setMinSteeringB(editTd.getMinSteeringB());
        item.setMaxVelocityB(editTd.getMaxVelocityB());
        item.setMinVelocityB(editTd.getMinVelocityB());
        item.setUptimeUnitB(editTd.getUptimeUnitB());
        item.setRiseTimeDigitB(editTd.getRiseTimeDigitB());
        item.setDowntimeUnitB(editTd.getDowntimeUnitB());
        item.setDownTimeFigureB(editTd.getDownTimeFigureB());
        item.setHighTimeUnitB(editTd.getHighTimeUnitB());
        item.setHighTimeNumberB(editTd.getHighTimeNumberB());
        item.setLowTimeUnitB(editTd.getLowTimeUnitB());
        item.setLowTimeNumberB(editTd.getLowTimeNumberB());
        return item;
    }

    //设置预存页面的启动
    public void OpenManualPreinstall() {
        // Acts only while the drawer is closed: it clears every preset's selection flag, hands the
        // list to the adapter, refreshes it and opens the drawer. Opening in code works under
        // LOCK_MODE_LOCKED_CLOSED, because that lock only blocks the user's gestures.
        if (!mDrawerLayout.isDrawerOpen(preinstallView)) {
            for (int i = 0; i < manualListPreinstall.size(); i++) {
                ManualDataBean manualDataBean = manualListPreinstall.get(i);
                manualDataBean.setR6_isSelet_Save(false);
            }
            rAdapter.setManualListPreinstall(manualListPreinstall);
            rAdapter.notifyDataSetChanged();
            mDrawerLayout.openDrawer(preinstallView);
        }
    }

    private void initHandler() {
        // The holder routes messages to handlerMessage, so this activity is both the owner and the
        // message listener.
        mHandler = new HandlerUtils.HandlerHolder(this);
    }

    @Override
    public void handlerMessage(Message msg) {
        // Only message 103, the blink step sent by visualTimer, is handled here; other message
        // codes are ignored.
        if (msg.what == 103) {
            // Stop condition. Ticks with countTime 0, 2 and 4 show turbine_eye1, and ticks with 1,
            // 3 and 5 show eye. The seventh tick, about 3.5 s after the click, removes pending
            // runs, resets the counter, restores the open eye and re-enables the button.
            if (countTime >= 6) {
                mHandler.removeCallbacks(visualTimer);
                countTime = 0;
                gyre_blink_btn.setImageResource(R.mipmap.eye);
                gyre_blink_btn.setEnabled(true);
                return;
            }
            if (countTime % 2 == 0) {
                gyre_blink_btn.setImageResource(R.mipmap.turbine_eye1);
            } else {
                gyre_blink_btn.setImageResource(R.mipmap.eye);
            }
            countTime++;
            // Each handled tick posts the next one 500 ms later, which keeps the animation going
            // until the stop condition above.
            mHandler.postDelayed(visualTimer, 500);
        }
    }


    @Override
    protected void initEvent() {
        findViewById(R.id.gyre_auto_modify_data_back).setOnClickListener(this);
        manual_ALayout.setOnClickListener(this);
        manual_BLayout.setOnClickListener(this);
        shut_btn_A.setOnClickListener(this);
        shut_btn_B.setOnClickListener(this);
        gyre_manual_btn_select_mode_A.setOnClickListener(this);
        gyre_manual_btn_select_mode_B.setOnClickListener(this);
        gyre_manual_rise_time_A.setOnClickListener(this);
        gyre_manual_the_rise_time_A.setOnClickListener(this);
        gyre_manual_high_dimensional_time_A.setOnClickListener(this);
        gyre_manual_down_time_A.setOnClickListener(this);
        gyre_manual_the_down_time_A.setOnClickListener(this);
        gyre_manual_Minimum_duration_A.setOnClickListener(this);
        gyre_manual_rise_time_B.setOnClickListener(this);
        gyre_manual_the_rise_time_B.setOnClickListener(this);
        gyre_manual_high_dimensional_time_B.setOnClickListener(this);
        gyre_manual_down_time_B.setOnClickListener(this);
        gyre_manual_the_down_time_B.setOnClickListener(this);
        gyre_manual_Minimum_duration_B.setOnClickListener(this);
        gyre_time_text_btn.setOnClickListener(this);
        gyre_modify_data_ok_btn.setOnClickListener(this);
        gyre_blink_btn.setOnClickListener(this);
        gyre_save_btn.setOnClickListener(this);

        // Kept in a field so that handlerMessage and onClick post and remove the same Runnable
        // instance.
        visualTimer = new Runnable() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(103);

            }
        };

        // Records which pump the user changed, writes both patterns into editTd, and redraws with
        // isResetData true so that pump's controls get pattern defaults. If A is changed while B
        // is in a linked pattern (6 or above), the redraw also forces B back to pattern 0.
        setGyreTurbinPatternDialog.setmListener(new SetThreeGyreTurbinPatternDialog.OnChangeGyreModelListener() {
            @Override
            public void OnChangeModel(int AOrB, int patternA, int patternB) {
                ThreeGyreAutoSetDataActivity.this.AOrB = AOrB;
                currentPatternA = patternA;
                currentPatternB = patternB;
                editTd.setPumpPatternA(currentPatternA);
                editTd.setPumpPatternB(currentPatternB);
                setPattern(patternA, patternB, true);

            }
        });
        setGyreTurbinFlowDialog.setmListener(new SetThreeGyreTurbinFlowDialog.OnGyreFlowChangeDataListener() {
            @Override
            public void OnFlowChangeData(int AOrB, int currentPattern, String data) {
            }

            // Parses the dialog's display text back into editTd fields for pump AOrB and value
            // index currentInterface, and copies the text to the button and the chart labels. The
            // text must keep the formats the dispose helpers produce, or Integer.parseInt throws
            // NumberFormatException.
            @Override
            public void OnFlowConfirmChangeData(int AOrB, int currentInterface, String data) {
                if (AOrB == 0) {
                    //A

                    switch (currentInterface) {
                        // Max value. A signed text stores steering 1 for '+' and 0 for '-', and
                        // stores as velocity the digits between the sign and the last '0': "+50%"
                        // gives steering 1 and velocity 5, "-100%" gives 0 and 10. Unsigned "0%"
                        // stores steering 0 and the number before '%'.
                        case 0:
                            gyre_manual_rise_time_text_A.setText(data);
                            left_textA1.setText(data);
                            // A's max is also repeated on B's chart through left_textBA1 in linked
                            // patterns, so both labels are kept in step.
                            left_textBA1.setText(data);
                            if (data.contains("+")) {
                                editTd.setMaxSteeringA(1);
                                editTd.setMaxVelocityA(Integer.parseInt(data.substring(data.indexOf("+") + 1, data.lastIndexOf("0"))));
                            } else if (data.contains("-")) {
                                editTd.setMaxSteeringA(0);
                                editTd.setMaxVelocityA(Integer.parseInt(data.substring(data.indexOf("-") + 1, data.lastIndexOf("0"))));
                            } else {
                                editTd.setMaxSteeringA(0);
                                editTd.setMaxVelocityA(Integer.parseInt(data.substring(0, data.lastIndexOf("%"))));

                            }
                            break;
                        // Rise time: a text containing 's' stores unit 1 and the number before it,
                        // so "10s" gives unit 1 and 10. Any other text must contain 'm' and stores
                        // unit 2.
                        case 1:
                            gyre_manual_the_rise_time_text_A.setText(data);
                            little_textA4.setText(data);
                            if (data.contains("s")) {
                                editTd.setUptimeUnitA(1);
                                editTd.setRiseTimeDigitA(Integer.parseInt(data.substring(0, data.indexOf("s"))));
                            } else {
                                editTd.setUptimeUnitA(2);
                                editTd.setRiseTimeDigitA(Integer.parseInt(data.substring(0, data.indexOf("m"))));
                            }
                            break;
                        // High duration. For patterns 1 and 2, a fractional text stores unit 0:
                        // "1.5s" becomes number 15, and a value below one second keeps the digits
                        // after the point, so "0.4s" becomes 4. A whole "3s" stores unit 1 and 3.
                        case 2:
                            gyre_manual_high_dimensional_time_text_A.setText(data);
                            little_textA1.setText(data);
                            if (currentPatternA == 1 || currentPatternA == 2) {
                                if (data.contains(".")) {
                                    float s = Float.parseFloat(data.substring(0, data.indexOf("s")));
                                    if (s == 1.5) {
                                        editTd.setHighTimeUnitA(0);
                                        editTd.setHighTimeNumberA(15);
                                    } else if (s < 1) {
                                        editTd.setHighTimeUnitA(0);
                                        editTd.setHighTimeNumberA(Integer.parseInt(data.substring(data.indexOf(".") + 1, data.indexOf("s"))));
                                    }
                                } else {
                                    editTd.setHighTimeUnitA(1);
                                    editTd.setHighTimeNumberA(Integer.parseInt(data.substring(0, data.indexOf("s"))));
                                }
                            } else {
                                // For other patterns, 's', 'm' and 'h' map to units 1, 2 and 3
                                // with the number before the letter; a text with none of them
                                // leaves the fields unchanged.
                                if (data.contains("s")) {
                                    editTd.setHighTimeUnitA(1);
                                    editTd.setHighTimeNumberA(Integer.parseInt(data.substring(0, data.indexOf("s"))));
                                } else if (data.contains("m")) {
                                    editTd.setHighTimeUnitA(2);
                                    editTd.setHighTimeNumberA(Integer.parseInt(data.substring(0, data.indexOf("m"))));
                                } else if (data.contains("h")) {
                                    editTd.setHighTimeUnitA(3);
                                    editTd.setHighTimeNumberA(Integer.parseInt(data.substring(0, data.indexOf("h"))));
                                }
                            }
                            break;
                        // Min value, parsed the same way as the max; left_textBA4 repeats A's min
                        // on B's chart in the alternating linked layout.
                        case 3:
                            gyre_manual_down_time_text_A.setText(data);
                            left_textA2.setText(data);
                            left_textBA4.setText(data);
                            if (data.contains("+")) {
                                editTd.setMinSteeringA(1);
                                editTd.setMinVelocityA(Integer.parseInt(data.substring(data.indexOf("+") + 1, data.lastIndexOf("0"))));
                            } else if (data.contains("-")) {
                                editTd.setMinSteeringA(0);
                                editTd.setMinVelocityA(Integer.parseInt(data.substring(data.indexOf("-") + 1, data.lastIndexOf("0"))));
                            } else {
                                editTd.setMinSteeringA(0);
                                editTd.setMinVelocityA(Integer.parseInt(data.substring(0, data.lastIndexOf("%"))));
                            }
                            break;
                        // Down time, parsed like the rise time: 's' gives unit 1, otherwise unit 2
                        // with the number before 'm'.
                        case 4:
                            gyre_manual_the_down_time_text_A.setText(data);
                            little_textA2.setText(data);
                            if (data.contains("s")) {
                                editTd.setDowntimeUnitA(1);
                                editTd.setDownTimeFigureA(Integer.parseInt(data.substring(0, data.indexOf("s"))));
                            } else {
                                editTd.setDowntimeUnitA(2);
                                editTd.setDownTimeFigureA(Integer.parseInt(data.substring(0, data.indexOf("m"))));
                            }
                            break;
                        // Low duration: 's', 'm' and 'h' give units 1, 2 and 3, for example "4s"
                        // gives 1 and 4. A text without these letters leaves the fields unchanged.
                        case 5:
                            gyre_manual_Minimum_duration_text_A.setText(data);
                            little_textA3.setText(data);
                            if (data.contains("s")) {
                                editTd.setLowTimeUnitA(1);
                                editTd.setLowTimeNumberA(Integer.parseInt(data.substring(0, data.indexOf("s"))));
                            } else if (data.contains("m")) {
                                editTd.setLowTimeUnitA(2);
                                editTd.setLowTimeNumberA(Integer.parseInt(data.substring(0, data.indexOf("m"))));
                            } else if (data.contains("h")) {
                                editTd.setLowTimeUnitA(3);
                                editTd.setLowTimeNumberA(Integer.parseInt(data.substring(0, data.indexOf("h"))));
                            }
                            break;
                    }
                } else {
                    //B

                    switch (currentInterface) {
                        // B side: same parsing as A, but with B's fields. B's max and min go only
                        // to left_textB2 and left_textB3, because the BA labels show A's values.
                        case 0:
                            gyre_manual_rise_time_text_B.setText(data);
                            left_textB2.setText(data);
                            if (data.contains("+")) {
                                editTd.setMaxSteeringB(1);
                                editTd.setMaxVelocityB(Integer.parseInt(data.substring(data.indexOf("+") + 1, data.lastIndexOf("0"))));
                            } else if (data.contains("-")) {
                                editTd.setMaxSteeringB(0);
                                editTd.setMaxVelocityB(Integer.parseInt(data.substring(data.indexOf("-") + 1, data.lastIndexOf("0"))));
                            } else {
                                editTd.setMaxSteeringB(0);
                                editTd.setMaxVelocityB(Integer.parseInt(data.substring(0, data.lastIndexOf("%"))));
                            }
                            break;
                        case 1:
                            gyre_manual_the_rise_time_text_B.setText(data);
                            little_textB4.setText(data);
                            if (data.contains("s")) {
                                editTd.setUptimeUnitB(1);
                                editTd.setRiseTimeDigitB(Integer.parseInt(data.substring(0, data.indexOf("s"))));
                            } else {
                                editTd.setUptimeUnitB(2);
                                editTd.setRiseTimeDigitB(Integer.parseInt(data.substring(0, data.indexOf("m"))));
                            }
                            break;
                        case 2:
                            gyre_manual_high_dimensional_time_text_B.setText(data);
                            little_textB1.setText(data);
                            // The fractional high-duration form for B depends on B's own pattern
                            // being 1 or 2.
                            if (currentPatternB == 1 || currentPatternB == 2) {
                                if (data.contains(".")) {
                                    float s = Float.parseFloat(data.substring(0, data.indexOf("s")));
                                    if (s == 1.5) {
                                        editTd.setHighTimeUnitB(0);
                                        editTd.setHighTimeNumberB(15);
                                    } else if (s < 1) {
                                        editTd.setHighTimeUnitB(0);
                                        editTd.setHighTimeNumberB(Integer.parseInt(data.substring(data.indexOf(".") + 1, data.indexOf("s"))));
                                    }
                                } else {
                                    editTd.setHighTimeUnitB(1);
                                    editTd.setHighTimeNumberB(Integer.parseInt(data.substring(0, data.indexOf("s"))));
                                }
                            } else {
                                if (data.contains("s")) {
                                    editTd.setHighTimeUnitB(1);
                                    editTd.setHighTimeNumberB(Integer.parseInt(data.substring(0, data.indexOf("s"))));
                                } else if (data.contains("m")) {
                                    editTd.setHighTimeUnitB(2);
                                    editTd.setHighTimeNumberB(Integer.parseInt(data.substring(0, data.indexOf("m"))));
                                } else if (data.contains("h")) {
                                    editTd.setHighTimeUnitB(3);
                                    editTd.setHighTimeNumberB(Integer.parseInt(data.substring(0, data.indexOf("h"))));
                                }
                            }
                            break;
                        case 3:
                            gyre_manual_down_time_text_B.setText(data);
                            left_textB3.setText(data);
                            if (data.contains("+")) {
                                editTd.setMinSteeringB(1);
                                editTd.setMinVelocityB(Integer.parseInt(data.substring(data.indexOf("+") + 1, data.lastIndexOf("0"))));
                            } else if (data.contains("-")) {
                                editTd.setMinSteeringB(0);
                                editTd.setMinVelocityB(Integer.parseInt(data.substring(data.indexOf("-") + 1, data.lastIndexOf("0"))));
                            } else {
                                editTd.setMinSteeringB(0);
                                editTd.setMinVelocityB(Integer.parseInt(data.substring(0, data.lastIndexOf("%"))));


                            }
                            break;
                        case 4:
                            gyre_manual_the_down_time_text_B.setText(data);
                            little_textB2.setText(data);
                            if (data.contains("s")) {
                                editTd.setDowntimeUnitB(1);
                                editTd.setDownTimeFigureB(Integer.parseInt(data.substring(0, data.indexOf("s"))));
                            } else {
                                editTd.setDowntimeUnitB(2);
                                editTd.setDownTimeFigureB(Integer.parseInt(data.substring(0, data.indexOf("m"))));
                            }
                            break;
                        case 5:
                            gyre_manual_Minimum_duration_text_B.setText(data);
                            little_textB3.setText(data);
                            if (data.contains("s")) {
                                editTd.setLowTimeUnitB(1);
                                editTd.setLowTimeNumberB(Integer.parseInt(data.substring(0, data.indexOf("s"))));
                            } else if (data.contains("m")) {
                                editTd.setLowTimeUnitB(2);
                                editTd.setLowTimeNumberB(Integer.parseInt(data.substring(0, data.indexOf("m"))));
                            } else if (data.contains("h")) {
                                editTd.setLowTimeUnitB(3);
                                editTd.setLowTimeNumberB(Integer.parseInt(data.substring(0, data.indexOf("h"))));
                            }
                            break;
                    }
                }

            }
        });

        // Orders periods by minutes since midnight: 07:30 gives 450 and 18:05 gives 1085, so 07:30
        // sorts first. Clock values are far too small for the subtraction to overflow.
        Comparator<TimeDotBean> comparator = new Comparator<TimeDotBean>() {
            @Override
            public int compare(TimeDotBean o1, TimeDotBean o2) {
                int minute = o1.getTimeDotHour() * 60 + o1.getTimeDotMinutes();
                int minute1 = o2.getTimeDotHour() * 60 + o2.getTimeDotMinutes();
                return minute - minute1;
            }
        };
        mSetTimeDialog.setmListener(new NewGyreSetTimeDialog.OnTimeChangeListener() {
            @Override
            public void onTimeAdd(int hour, int minute) {

            }

            @Override
            public void onTimeChange(List<TimeDotBean> newTimes) {
                // Sorting happens before the search, so selectedPosition ends up as the index in
                // the sorted order.
                Collections.sort(newTimes, comparator);
                times = newTimes;
                // Points the selection at the first entry flagged isSelect, with the next period
                // wrapping to index 0. If no entry is flagged, selectedPosition, editTd, hour and
                // minute keep their previous values.
                for (int i = 0; i < newTimes.size(); i++) {

                    TimeDotBean timeDotBean = newTimes.get(i);
                    if (timeDotBean.isSelect()) {
                        selectedPosition = i;
                        editTd = timeDotBean;
                        hour = editTd.getTimeDotHour();
                        minute = editTd.getTimeDotMinutes();

                        if (i + 1 >= newTimes.size()) {
                            nextEditTd = newTimes.get(0);
                        } else {
                            nextEditTd = newTimes.get(i + 1);
                        }
                        break;
                    }

                }
                // Only the title texts are refreshed after a time change; the pump controls are
                // left as drawn.
                title_text.setText(CommonUtil.getString(R.string.Period) + " " + (selectedPosition + 1));
                title_time_text.setText(transformTime(editTd.getTimeDotHour(), editTd.getTimeDotMinutes())
                        + " -- "
                        + transformTime(nextEditTd.getTimeDotHour(), nextEditTd
                        .getTimeDotMinutes()));
                gyre_time_text_btn.setText(transformTime(editTd.getTimeDotHour(), editTd
                        .getTimeDotMinutes()));


            }
        });
        // Redraws both pumps from stored values whenever B's chart height differs from the last
        // recorded one, because the label positions are computed from height. Comparing with
        // oldHeight stops the redraw from repeating on layouts that leave the height unchanged.
        onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                height = BImageBc.getHeight();
                if (height != oldHeight) {
                    oldHeight = height;
                    setPattern(currentPatternA, currentPatternB, false);
                }
            }
        };
        // Registered on BImageBc's tree observer and removed in onDestroy with the same listener
        // object.
        BImageBc.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        // The drawer is unlocked only while it is open, so it can be swiped shut, and locked
        // closed again once closed, so an edge swipe cannot open it.
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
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
     * Sends message 261 to the shared thread handler. arg1 carries the group number, or 0 when
     * groupNum is 0 or negative, and obj carries the current period, stamped with the device id
     * taken from the unit type.
     */
    private void sendVisualData() {
        Message msg = new Message();
        msg.what = 261;
        if (MyApplication.groupNum > 0) {
            msg.arg1 = MyApplication.groupNum;

        } else {
            msg.arg1 = 0;
        }
        times.get(selectedPosition).setDeviceId(elbList.get(0).getUnitType().split("-")[1]);
        msg.obj = times.get(selectedPosition);
        // statrReceiveMessage is called before each send, and revHandler receives the message.
        myThreadHandler.statrReceiveMessage();
        myThreadHandler.revHandler.sendMessage(msg);
    }

    /**
     * Redraws both pumps for A pattern a and B pattern b. It sets icons, names and A's background,
     * makes both charts visible, and then lets A's switch set A's controls and hand B to
     * setNormalMode, a linked-mode helper or setBDefault. With isResetData true, defaults go into
     * editTd for the pump in AOrB; with false, labels are rebuilt from editTd.
     */
    private void setPattern(int a, int b, boolean isResetData) {
        gyre_manual_btn_select_mode_A.setImageResource(patternLog[a]);
        show_arrows_A.setImageResource(patternLogA[a]);
        show_text_A.setText(patternStr[a]);
        AImageBc.setBackgroundResource(normalImg[a]);
        gyre_manual_btn_select_mode_B.setImageResource(patternLog[b]);
        show_arrows_B.setImageResource(patternLogB[b]);
        show_text_B.setText(patternStr[b]);
        // Both chart layouts are shown and both custom lists hidden first; the pattern 5 branches
        // reverse this for their pump.
        gyre_auto_layoutB.setVisibility(View.VISIBLE);
        custom_auto_ListViewB.setVisibility(View.GONE);
        gyre_auto_layoutA.setVisibility(View.VISIBLE);
        custom_auto_ListViewA.setVisibility(View.GONE);

        switch (a) {
            case 0:
                // Constant (0) uses only the max button, with a +50% default stored as steering 1
                // and velocity 5. The other five A controls are disabled and show "--" at half
                // alpha.
                gyre_manual_rise_time_A.setEnabled(true);
                gyre_manual_rise_time_text_A.setAlpha(1);
                if (isResetData && AOrB == 0) {
                    editTd.setMaxSteeringA(1);
                    editTd.setMaxVelocityA(5);
                    gyre_manual_rise_time_text_A.setText("+50%");
                } else {
                    gyre_manual_rise_time_text_A.setText(disposeMaxA(editTd));
                }
                gyre_manual_the_rise_time_A.setEnabled(false);
                gyre_manual_the_rise_time_text_A.setText("--");
                gyre_manual_the_rise_time_text_A.setAlpha(0.5f);
                gyre_manual_high_dimensional_time_A.setEnabled(false);
                gyre_manual_high_dimensional_time_text_A.setText("--");
                gyre_manual_high_dimensional_time_text_A.setAlpha(0.5f);
                gyre_manual_down_time_A.setEnabled(false);
                gyre_manual_down_time_text_A.setText("--");
                gyre_manual_down_time_text_A.setAlpha(0.5f);
                gyre_manual_the_down_time_A.setEnabled(false);
                gyre_manual_the_down_time_text_A.setText("--");
                gyre_manual_the_down_time_text_A.setAlpha(0.5f);
                gyre_manual_Minimum_duration_A.setEnabled(false);
                gyre_manual_Minimum_duration_text_A.setText("--");
                gyre_manual_Minimum_duration_text_A.setAlpha(0.5f);
                setConstantAndRandomTextShowA(isResetData);
                // B is kept unless A was just changed (isResetData with AOrB 0) while B is at
                // pattern 6 or above; then setBDefault forces B to pattern 0. Otherwise
                // setNormalMode draws B's patterns 0 to 5, and this switch covers the linked
                // patterns this A supports: 6 and 7.
                if (b < 6 || AOrB != 0 || !isResetData) {
                    setNormalMode(b, isResetData);
                    switch (b) {
                        case 6:
                            BImageBc.setBackgroundResource(randomImg[0]);
                            SetLinkageTextShow(isResetData);
                            break;
                        case 7:
                            BImageBc.setBackgroundResource(randomImg[1]);
                            SetLinkageTextShow(isResetData);
                            break;
                    }
                } else {
                    setBDefault(isResetData);
                }
                break;
            case 1:
            case 2:
                // Pulsing (1) and gradual pulsing (2) use the max and the high duration. Their
                // defaults are +50% and 0.4 s, stored as high unit 0 and number 4.
                gyre_manual_rise_time_A.setEnabled(true);
                gyre_manual_high_dimensional_time_A.setEnabled(true);

                gyre_manual_rise_time_text_A.setAlpha(1);
                gyre_manual_high_dimensional_time_text_A.setAlpha(1);
                if (isResetData && AOrB == 0) {
                    editTd.setMaxSteeringA(1);
                    editTd.setMaxVelocityA(5);
                    editTd.setHighTimeUnitA(0);
                    editTd.setHighTimeNumberA(4);
                    gyre_manual_rise_time_text_A.setText("+50%");
                    gyre_manual_high_dimensional_time_text_A.setText("0.4s");
                } else {
                    gyre_manual_rise_time_text_A.setText(disposeMaxA(editTd));
                    gyre_manual_high_dimensional_time_text_A.setText(disposeHighA(editTd));
                }

                gyre_manual_the_rise_time_A.setEnabled(false);
                gyre_manual_the_rise_time_text_A.setText("--");
                gyre_manual_the_rise_time_text_A.setAlpha(0.5f);
                gyre_manual_down_time_A.setEnabled(false);
                gyre_manual_down_time_text_A.setText("--");
                gyre_manual_down_time_text_A.setAlpha(0.5f);
                gyre_manual_the_down_time_A.setEnabled(false);
                gyre_manual_the_down_time_text_A.setText("--");
                gyre_manual_the_down_time_text_A.setAlpha(0.5f);
                gyre_manual_Minimum_duration_A.setEnabled(false);
                gyre_manual_Minimum_duration_text_A.setText("--");
                gyre_manual_Minimum_duration_text_A.setAlpha(0.5f);
                setPulsingTextShowA(a, isResetData);
                if (b < 6 || AOrB != 0 || !isResetData) {
                    setNormalMode(b, isResetData);
                    switch (b) {
                        case 6:
                            // The linked background follows A: gradualImg when a is 2 and
                            // pulsingImg when a is 1, with index b minus 6. B pattern 9 always
                            // uses gradualImg[3].
                            BImageBc.setBackgroundResource((a == 2 ? gradualImg : pulsingImg)[0]);
                            SetLinkageTextShow(isResetData);
                            break;
                        case 7:
                            BImageBc.setBackgroundResource((a == 2 ? gradualImg : pulsingImg)[1]);
                            SetLinkageTextShow(isResetData);
                            break;
                        case 8:
                            BImageBc.setBackgroundResource((a == 2 ? gradualImg : pulsingImg)[2]);
                            SetLinkageTextShow(isResetData);
                            break;
                        case 9:
                            BImageBc.setBackgroundResource(gradualImg[3]);
                            SetLinkageTextShow(isResetData);
                            break;
                    }
                } else {
                    setBDefault(isResetData);
                }
                break;
            case 3:
                // Alternating (3) enables all six A controls. Its defaults are +50% max, 10 s
                // rise, 4 s high, +20% min (steering 1, velocity 2), 10 s down and 4 s low.
                gyre_manual_rise_time_A.setEnabled(true);
                gyre_manual_the_rise_time_A.setEnabled(true);
                gyre_manual_the_down_time_A.setEnabled(true);
                gyre_manual_down_time_A.setEnabled(true);
                gyre_manual_high_dimensional_time_A.setEnabled(true);
                gyre_manual_Minimum_duration_A.setEnabled(true);
                gyre_manual_rise_time_text_A.setAlpha(1);
                gyre_manual_the_rise_time_text_A.setAlpha(1);
                gyre_manual_the_down_time_text_A.setAlpha(1);
                gyre_manual_down_time_text_A.setAlpha(1);
                gyre_manual_high_dimensional_time_text_A.setAlpha(1);
                gyre_manual_Minimum_duration_text_A.setAlpha(1);

                if (isResetData && AOrB == 0) {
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
                } else {
                    gyre_manual_rise_time_text_A.setText(disposeMaxA(editTd));
                    gyre_manual_the_rise_time_text_A.setText(disposeRiseA(editTd));
                    gyre_manual_the_down_time_text_A.setText(disposeDownA(editTd));
                    gyre_manual_down_time_text_A.setText(disposeMinA(editTd));
                    gyre_manual_high_dimensional_time_text_A.setText(disposeHighA(editTd));
                    gyre_manual_Minimum_duration_text_A.setText(disposeLowA(editTd));
                }
                setAlternatingTextShowA(isResetData);

                if (b < 6 || AOrB != 0 || !isResetData) {
                    setNormalMode(b, isResetData);
                    // Linked B patterns 6 to 8 take alternatingImg and show both pumps' max and
                    // min on B's chart.
                    switch (b) {
                        case 6:
                            BImageBc.setBackgroundResource(alternatingImg[0]);
                            SetAlternatingModeTextShow(isResetData);
                            break;
                        case 7:
                            BImageBc.setBackgroundResource(alternatingImg[1]);
                            SetAlternatingModeTextShow(isResetData);
                            break;
                        case 8:
                            BImageBc.setBackgroundResource(alternatingImg[2]);
                            SetAlternatingModeTextShow(isResetData);
                            break;
                    }
                } else {
                    setBDefault(isResetData);
                }
                break;
            case 4:
                // Random (4) is laid out exactly like constant (0), including its linked
                // backgrounds from randomImg.
                gyre_manual_rise_time_A.setEnabled(true);
                gyre_manual_rise_time_text_A.setAlpha(1);
                if (isResetData && AOrB == 0) {
                    editTd.setMaxSteeringA(1);
                    editTd.setMaxVelocityA(5);
                    gyre_manual_rise_time_text_A.setText("+50%");
                } else {
                    gyre_manual_rise_time_text_A.setText(disposeMaxA(editTd));
                }
                gyre_manual_the_rise_time_A.setEnabled(false);
                gyre_manual_the_rise_time_text_A.setText("--");
                gyre_manual_the_rise_time_text_A.setAlpha(0.5f);
                gyre_manual_high_dimensional_time_A.setEnabled(false);
                gyre_manual_high_dimensional_time_text_A.setText("--");
                gyre_manual_high_dimensional_time_text_A.setAlpha(0.5f);
                gyre_manual_down_time_A.setEnabled(false);
                gyre_manual_down_time_text_A.setText("--");
                gyre_manual_down_time_text_A.setAlpha(0.5f);
                gyre_manual_the_down_time_A.setEnabled(false);
                gyre_manual_the_down_time_text_A.setText("--");
                gyre_manual_the_down_time_text_A.setAlpha(0.5f);
                gyre_manual_Minimum_duration_A.setEnabled(false);
                gyre_manual_Minimum_duration_text_A.setText("--");
                gyre_manual_Minimum_duration_text_A.setAlpha(0.5f);
                setConstantAndRandomTextShowA(isResetData);
                if (b < 6 || AOrB != 0 || !isResetData) {
                    setNormalMode(b, isResetData);
                    switch (b) {
                        case 6:
                            BImageBc.setBackgroundResource(randomImg[0]);
                            SetLinkageTextShow(isResetData);
                            break;
                        case 7:
                            BImageBc.setBackgroundResource(randomImg[1]);
                            SetLinkageTextShow(isResetData);
                            break;
                    }
                } else {
                    setBDefault(isResetData);
                }
                break;
            case 5:
                // Custom wave (5) hides A's chart and shows its list. A reset makes the shared
                // customBeans list A's custom list; otherwise the adapter keeps the list set in
                // initData or onActivityResult. No linked B background is chosen here, and
                // setNormalMode returns early for B patterns 6 and above.
                gyre_auto_layoutA.setVisibility(View.GONE);
                custom_auto_ListViewA.setVisibility(View.VISIBLE);
                if (isResetData && AOrB == 0) {
                    editTd.setCustomBeansA(customBeans);
                    threeGyreCustomAdapterA.setCustomBeans(customBeans);
                    custom_auto_ListViewA.setAdapter(threeGyreCustomAdapterA);
                } else {
                    custom_auto_ListViewA.setAdapter(threeGyreCustomAdapterA);
                }
                setConstantAndRandomTextShowA(isResetData);
                if (b < 6 || AOrB != 0 || !isResetData) {
                    setNormalMode(b, isResetData);
                    // size() is called on B's custom list, so editTd must hold a non-null B list
                    // whenever this branch runs.
                    LogUtil.e(TAG, "manualDataBean.getCustomBeansB()：" + "=====" + editTd.getCustomBeansB().size());
                } else {
                    setBDefault(isResetData);
                }
                break;
        }
    }

    /**
     * Draws B for its single-pump patterns 0 to 5 and returns at once for linked patterns.
     * Defaults apply only when AOrB is 1. B's pattern 3 min default is -50% (steering 0, velocity
     * 5), not A's +20%.
     */
    private void setNormalMode(int b, boolean isResetData) {
        if (b >= 6) {
            return;
        }
        BImageBc.setBackgroundResource(normalImg[b]);
        switch (b) {
            // Constant and random give B only a max button, with the same +50% default as A.
            case 0:
            case 4:
                gyre_manual_rise_time_B.setEnabled(true);
                gyre_manual_rise_time_text_B.setAlpha(1);
                if (isResetData && AOrB == 1) {
                    editTd.setMaxSteeringB(1);
                    editTd.setMaxVelocityB(5);

                    gyre_manual_rise_time_text_B.setText("+50%");
                } else {
                    gyre_manual_rise_time_text_B.setText(disposeMaxB(editTd));
                }

                gyre_manual_the_rise_time_B.setEnabled(false);
                gyre_manual_the_rise_time_text_B.setText("--");
                gyre_manual_the_rise_time_text_B.setAlpha(0.5f);
                gyre_manual_high_dimensional_time_B.setEnabled(false);
                gyre_manual_high_dimensional_time_text_B.setText("--");
                gyre_manual_high_dimensional_time_text_B.setAlpha(0.5f);
                gyre_manual_down_time_B.setEnabled(false);
                gyre_manual_down_time_text_B.setText("--");
                gyre_manual_down_time_text_B.setAlpha(0.5f);
                gyre_manual_the_down_time_B.setEnabled(false);
                gyre_manual_the_down_time_text_B.setText("--");
                gyre_manual_the_down_time_text_B.setAlpha(0.5f);
                gyre_manual_Minimum_duration_B.setEnabled(false);
                gyre_manual_Minimum_duration_text_B.setText("--");
                gyre_manual_Minimum_duration_text_B.setAlpha(0.5f);
                setConstantAndRandomTextShowB(isResetData);
                break;
            case 1:
            // Pulsing and gradual pulsing give B a max and a high duration, with defaults +50% and
            // 0.4 s (unit 0, number 4).
            case 2:
                gyre_manual_rise_time_B.setEnabled(true);
                gyre_manual_high_dimensional_time_B.setEnabled(true);

                gyre_manual_rise_time_text_B.setAlpha(1);
                gyre_manual_high_dimensional_time_text_B.setAlpha(1);
                if (isResetData && AOrB == 1) {
                    editTd.setMaxSteeringB(1);
                    editTd.setMaxVelocityB(5);
                    editTd.setHighTimeUnitB(0);
                    editTd.setHighTimeNumberB(4);
                    gyre_manual_rise_time_text_B.setText("+50%");
                    gyre_manual_high_dimensional_time_text_B.setText("0.4s");
                } else {
                    gyre_manual_rise_time_text_B.setText(disposeMaxB(editTd));
                    gyre_manual_high_dimensional_time_text_B.setText(disposeHighB(editTd));
                }

                gyre_manual_the_rise_time_B.setEnabled(false);
                gyre_manual_the_rise_time_text_B.setText("--");
                gyre_manual_the_rise_time_text_B.setAlpha(0.5f);
                gyre_manual_down_time_B.setEnabled(false);
                gyre_manual_down_time_text_B.setText("--");
                gyre_manual_down_time_text_B.setAlpha(0.5f);
                gyre_manual_the_down_time_B.setEnabled(false);
                gyre_manual_the_down_time_text_B.setText("--");
                gyre_manual_the_down_time_text_B.setAlpha(0.5f);
                gyre_manual_Minimum_duration_B.setEnabled(false);
                gyre_manual_Minimum_duration_text_B.setText("--");
                gyre_manual_Minimum_duration_text_B.setAlpha(0.5f);
                setPulsingTextShowB(b, isResetData);
                break;
            case 3:
                // Alternating enables all six B controls; only the min default differs from A's.
                gyre_manual_rise_time_B.setEnabled(true);
                gyre_manual_the_rise_time_B.setEnabled(true);
                gyre_manual_the_down_time_B.setEnabled(true);
                gyre_manual_down_time_B.setEnabled(true);
                gyre_manual_high_dimensional_time_B.setEnabled(true);
                gyre_manual_Minimum_duration_B.setEnabled(true);
                gyre_manual_rise_time_text_B.setAlpha(1);
                gyre_manual_the_rise_time_text_B.setAlpha(1);
                gyre_manual_the_down_time_text_B.setAlpha(1);
                gyre_manual_down_time_text_B.setAlpha(1);
                gyre_manual_high_dimensional_time_text_B.setAlpha(1);
                gyre_manual_Minimum_duration_text_B.setAlpha(1);

                if (isResetData && AOrB == 1) {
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
                } else {
                    gyre_manual_rise_time_text_B.setText(disposeMaxB(editTd));
                    gyre_manual_the_rise_time_text_B.setText(disposeRiseB(editTd));
                    gyre_manual_the_down_time_text_B.setText(disposeDownB(editTd));
                    gyre_manual_down_time_text_B.setText(disposeMinB(editTd));
                    gyre_manual_high_dimensional_time_text_B.setText(disposeHighB(editTd));
                    gyre_manual_Minimum_duration_text_B.setText(disposeLowB(editTd));
                }
                setAlternatingTextShowB(isResetData);
                break;

            case 5:
                // Custom wave on B mirrors A's pattern 5 branch, but uses B's list, adapter and
                // chart.
                gyre_auto_layoutB.setVisibility(View.GONE);
                custom_auto_ListViewB.setVisibility(View.VISIBLE);
                if (isResetData && AOrB == 1) {
                    editTd.setCustomBeansB(customBeans);
                    threeGyreCustomAdapterB.setCustomBeans(customBeans);
                    custom_auto_ListViewB.setAdapter(threeGyreCustomAdapterB);
                } else {
                    custom_auto_ListViewB.setAdapter(threeGyreCustomAdapterB);
                }
                setConstantAndRandomTextShowB(isResetData);
                break;

        }
    }

    /**
     * Forces B back to constant pattern 0 with a +50% max, and writes that pattern and value into
     * currentPatternB and editTd. setPattern calls it when A is changed while B was in a linked
     * pattern, so B's stored settings change even though only A was edited.
     */
    private void setBDefault(boolean isResetData) {
        BImageBc.setBackgroundResource(normalImg[0]);
        gyre_manual_btn_select_mode_B.setImageResource(patternLog[0]);
        show_arrows_B.setImageResource(patternLogB[0]);
        show_text_B.setText(patternStr[0]);
        currentPatternB = 0;
        editTd.setPumpPatternB(currentPatternB);
        editTd.setMaxSteeringB(1);
        editTd.setMaxVelocityB(5);

        gyre_manual_rise_time_B.setEnabled(true);
        gyre_manual_rise_time_text_B.setText("+50%");
        gyre_manual_rise_time_text_B.setAlpha(1);
        gyre_manual_the_rise_time_B.setEnabled(false);
        gyre_manual_the_rise_time_text_B.setText("--");
        gyre_manual_the_rise_time_text_B.setAlpha(0.5f);
        gyre_manual_high_dimensional_time_B.setEnabled(false);
        gyre_manual_high_dimensional_time_text_B.setText("--");
        gyre_manual_high_dimensional_time_text_B.setAlpha(0.5f);
        gyre_manual_down_time_B.setEnabled(false);
        gyre_manual_down_time_text_B.setText("--");
        gyre_manual_down_time_text_B.setAlpha(0.5f);
        gyre_manual_the_down_time_B.setEnabled(false);
        gyre_manual_the_down_time_text_B.setText("--");
        gyre_manual_the_down_time_text_B.setAlpha(0.5f);
        gyre_manual_Minimum_duration_B.setEnabled(false);
        gyre_manual_Minimum_duration_text_B.setText("--");
        gyre_manual_Minimum_duration_text_B.setAlpha(0.5f);
        setConstantAndRandomTextShowB(isResetData);


    }

    /**
     * Formats A's max for buttons and labels. Velocity is stored in tens, so a '0' is appended:
     * steering 1 with velocity 5 gives "+50%", steering 0 with 10 gives "-100%", and velocity 0
     * gives "0%" with no sign. The flow-dialog parser reads these texts back.
     */
    private String disposeMaxA(TimeDotBean timeDotBean) {
        if (timeDotBean.getMaxSteeringA() == 1) {
            return timeDotBean.getMaxVelocityA() == 0 ? timeDotBean.getMaxVelocityA() + "%" : "+" + timeDotBean.getMaxVelocityA() + "0%";
        } else {
            return timeDotBean.getMaxVelocityA() == 0 ? timeDotBean.getMaxVelocityA() + "%" : "-" + timeDotBean.getMaxVelocityA() + "0%";

        }
    }

    /**
     * Same formatting as disposeMaxA, using B's steering and velocity.
     */
    private String disposeMaxB(TimeDotBean timeDotBean) {
        if (timeDotBean.getMaxSteeringB() == 1) {
            return timeDotBean.getMaxVelocityB() == 0 ? timeDotBean.getMaxVelocityB() + "%" : "+" + timeDotBean.getMaxVelocityB() + "0%";
        } else {
            return timeDotBean.getMaxVelocityB() == 0 ? timeDotBean.getMaxVelocityB() + "%" : "-" + timeDotBean.getMaxVelocityB() + "0%";

        }
    }

    /**
     * Unit 0 is the sub-second form written by the parser: a number whose hex string is "0F" shows
     * as "1.5s", and any other n shows as "0." followed by n and "s", so 4 gives "0.4s". Unit 1
     * gives seconds, unit 2 minutes, and any other unit hours.
     */
    private String disposeHighA(TimeDotBean timeDotBean) {
        if (timeDotBean.getHighTimeUnitA() == 0) {
            return DataDecodeUtil.Bytes2HexString((byte) timeDotBean.getHighTimeNumberA()).equals("0F") ? "1.5s" : "0." + timeDotBean.getHighTimeNumberA() + "s";
        } else {
            if (timeDotBean.getHighTimeUnitA() == 1) {
                return timeDotBean.getHighTimeNumberA() + "s";
            } else if (timeDotBean.getHighTimeUnitA() == 2) {
                return timeDotBean.getHighTimeNumberA() + "m";
            } else {
                return timeDotBean.getHighTimeNumberA() + "h";
            }
        }
    }

    /**
     * Same formatting as disposeHighA, using B's unit and number.
     */
    private String disposeHighB(TimeDotBean timeDotBean) {
        if (timeDotBean.getHighTimeUnitB() == 0) {
            return DataDecodeUtil.Bytes2HexString((byte) timeDotBean.getHighTimeNumberB()).equals("0F") ? "1.5s" : "0." + timeDotBean.getHighTimeNumberB() + "s";
        } else {
            if (timeDotBean.getHighTimeUnitB() == 1) {
                return timeDotBean.getHighTimeNumberB() + "s";
            } else if (timeDotBean.getHighTimeUnitB() == 2) {
                return timeDotBean.getHighTimeNumberB() + "m";
            } else {
                return timeDotBean.getHighTimeNumberB() + "h";
            }
        }
    }

    /**
     * Unit 1 gives seconds and any other unit minutes, so unit 1 with 10 gives "10s"; disposeDownA
     * and disposeDownB follow the same rule.
     */
    private String disposeRiseA(TimeDotBean timeDotBean) {
        return timeDotBean.getUptimeUnitA() == 1 ? timeDotBean.getRiseTimeDigitA() + "s" : timeDotBean.getRiseTimeDigitA() + "m";
    }

    private String disposeRiseB(TimeDotBean timeDotBean) {
        return timeDotBean.getUptimeUnitB() == 1 ? timeDotBean.getRiseTimeDigitB() + "s" : timeDotBean.getRiseTimeDigitB() + "m";
    }

    private String disposeDownA(TimeDotBean timeDotBean) {
        return timeDotBean.getDowntimeUnitA() == 1 ? timeDotBean.getDownTimeFigureA() + "s" : timeDotBean.getDownTimeFigureA() + "m";
    }

    private String disposeDownB(TimeDotBean timeDotBean) {
        return timeDotBean.getDowntimeUnitB() == 1 ? timeDotBean.getDownTimeFigureB() + "s" : timeDotBean.getDownTimeFigureB() + "m";
    }

    /**
     * Min value, formatted like the max: steering 1 with velocity 2 gives "+20%".
     */
    private String disposeMinA(TimeDotBean timeDotBean) {
        if (timeDotBean.getMinSteeringA() == 1) {
            return timeDotBean.getMinVelocityA() == 0 ? timeDotBean.getMinVelocityA() + "%" : "+" + timeDotBean.getMinVelocityA() + "0%";
        } else {
            return timeDotBean.getMinVelocityA() == 0 ? timeDotBean.getMinVelocityA() + "%" : "-" + timeDotBean.getMinVelocityA() + "0%";

        }
    }

    private String disposeMinB(TimeDotBean timeDotBean) {
        if (timeDotBean.getMinSteeringB() == 1) {
            return timeDotBean.getMinVelocityB() == 0 ? timeDotBean.getMinVelocityB() + "%" : "+" + timeDotBean.getMinVelocityB() + "0%";
        } else {
            return timeDotBean.getMinVelocityB() == 0 ? timeDotBean.getMinVelocityB() + "%" : "-" + timeDotBean.getMinVelocityB() + "0%";

        }
    }

    /**
     * Unit 1 gives seconds, unit 2 minutes and any other unit hours, so unit 3 with 2 gives "2h".
     */
    private String disposeLowA(TimeDotBean timeDotBean) {
        return timeDotBean.getLowTimeUnitA() == 1 ? timeDotBean.getLowTimeNumberA() + "s" :
                timeDotBean.getLowTimeUnitA() == 2 ? timeDotBean.getLowTimeNumberA() + "m" : timeDotBean.getLowTimeNumberA() + "h";
    }

    private String disposeLowB(TimeDotBean timeDotBean) {
        return timeDotBean.getLowTimeUnitB() == 1 ? timeDotBean.getLowTimeNumberB() + "s" :
                timeDotBean.getLowTimeUnitB() == 2 ? timeDotBean.getLowTimeNumberB() + "m" : timeDotBean.getLowTimeNumberB() + "h";
    }

    /**
     * Chart labels for an A pattern with only a max, used for patterns 0, 4 and 5. left_textA1
     * shows the max and is placed vertically from height. The min label left_textA2 and the four
     * duration labels, little_textA1 to A4 (high, down, low, rise), are hidden.
     */
    private void setConstantAndRandomTextShowA(boolean isResetData) {
        left_textA1.setVisibility(View.VISIBLE);
        left_textA2.setVisibility(View.INVISIBLE);
        if (isResetData && AOrB == 0) {
            left_textA1.setText("+50%");
        } else {
            left_textA1.setText(disposeMaxA(editTd));
        }
        mSetCoordinateUtil.SetSingleLeftViewY(height, left_textA1);
        little_textA1.setVisibility(View.INVISIBLE);
        little_textA2.setVisibility(View.INVISIBLE);
        little_textA3.setVisibility(View.INVISIBLE);
        little_textA4.setVisibility(View.INVISIBLE);
    }

    /**
     * B's single-max layout: left_textB2 carries B's max, while B's min, the two BA labels showing
     * A's values and all duration labels are hidden.
     */
    private void setConstantAndRandomTextShowB(boolean isResetData) {
        left_textBA1.setVisibility(View.INVISIBLE);
        left_textB2.setVisibility(View.VISIBLE);
        left_textB3.setVisibility(View.INVISIBLE);
        left_textBA4.setVisibility(View.INVISIBLE);
        if (isResetData && AOrB == 1) {
            left_textB2.setText("+50%");
        } else {
            left_textB2.setText(disposeMaxB(editTd));
        }
        mSetCoordinateUtil.SetSingleLeftViewY(height, left_textB2);
        little_textB1.setVisibility(View.INVISIBLE);
        little_textB2.setVisibility(View.INVISIBLE);
        little_textB3.setVisibility(View.INVISIBLE);
        little_textB4.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows the max and the high-duration label. The duration label's horizontal place depends on
     * a: pulsing (1) and gradual pulsing (2) each have their own coordinate call.
     */
    private void setPulsingTextShowA(int a, boolean isResetData) {
        left_textA1.setVisibility(View.VISIBLE);
        left_textA2.setVisibility(View.INVISIBLE);
        mSetCoordinateUtil.SetSingleLeftViewY(height, left_textA1);
        little_textA1.setVisibility(View.VISIBLE);
        little_textA2.setVisibility(View.INVISIBLE);
        little_textA3.setVisibility(View.INVISIBLE);
        little_textA4.setVisibility(View.INVISIBLE);
        if (isResetData && AOrB == 0) {
            left_textA1.setText("+50%");
            little_textA1.setText("0.4s");
        } else {
            little_textA1.setText(disposeHighA(editTd));
            left_textA1.setText(disposeMaxA(editTd));
        }
        if (a == 1) {
            mSetCoordinateUtil.SetPulsingModeViewX(little_textA1);
        } else if (a == 2) {
            mSetCoordinateUtil.SetGradualPulsingModeViewX(little_textA1);
        }


    }

    /**
     * B controls and labels for linked patterns where B has only a max. A reset here writes B's
     * +50% default whatever AOrB is, so changing either pump's pattern resets B's max.
     * left_textBA1, carrying A's max, and left_textB2 are placed together on B's chart.
     */
    private void SetLinkageTextShow(boolean isResetData) {
        gyre_manual_rise_time_B.setEnabled(true);
        gyre_manual_rise_time_text_B.setAlpha(1);
        if (isResetData) {
            editTd.setMaxSteeringB(1);
            editTd.setMaxVelocityB(5);
            gyre_manual_rise_time_text_B.setText("+50%");
        } else {
            gyre_manual_rise_time_text_B.setText(disposeMaxB(editTd));
        }

        gyre_manual_the_rise_time_B.setEnabled(false);
        gyre_manual_the_rise_time_text_B.setText("--");
        gyre_manual_the_rise_time_text_B.setAlpha(0.5f);
        gyre_manual_high_dimensional_time_B.setEnabled(false);
        gyre_manual_high_dimensional_time_text_B.setText("--");
        gyre_manual_high_dimensional_time_text_B.setAlpha(0.5f);
        gyre_manual_down_time_B.setEnabled(false);
        gyre_manual_down_time_text_B.setText("--");
        gyre_manual_down_time_text_B.setAlpha(0.5f);
        gyre_manual_the_down_time_B.setEnabled(false);
        gyre_manual_the_down_time_text_B.setText("--");
        gyre_manual_the_down_time_text_B.setAlpha(0.5f);
        gyre_manual_Minimum_duration_B.setEnabled(false);
        gyre_manual_Minimum_duration_text_B.setText("--");
        gyre_manual_Minimum_duration_text_B.setAlpha(0.5f);


        left_textBA1.setVisibility(View.VISIBLE);
        left_textB2.setVisibility(View.VISIBLE);
        left_textB3.setVisibility(View.INVISIBLE);
        left_textBA4.setVisibility(View.INVISIBLE);


        // When A's pattern has just been changed, this label shows A's default "+50%";
        // otherwise it mirrors A's stored max.
        if (isResetData && AOrB == 0) {
            left_textBA1.setText("+50%");
        } else {
            left_textBA1.setText(disposeMaxA(editTd));
        }
        if (isResetData) {
            left_textB2.setText("+50%");
        } else {
            left_textB2.setText(disposeMaxB(editTd));
        }
        mSetCoordinateUtil.SetSyncViewBY(height, left_textBA1, left_textB2);
        little_textB1.setVisibility(View.INVISIBLE);
        little_textB2.setVisibility(View.INVISIBLE);
        little_textB3.setVisibility(View.INVISIBLE);
        little_textB4.setVisibility(View.INVISIBLE);

    }

    /**
     * All six A labels are shown and placed; the reset texts match the pattern 3 defaults that
     * setPattern writes into editTd.
     */
    private void setAlternatingTextShowA(boolean isResetData) {
        left_textA1.setVisibility(View.VISIBLE);
        left_textA2.setVisibility(View.VISIBLE);
        mSetCoordinateUtil.SetMaxAndMinViewAY(height, left_textA1, left_textA2);
        little_textA1.setVisibility(View.VISIBLE);
        little_textA2.setVisibility(View.VISIBLE);
        little_textA3.setVisibility(View.VISIBLE);
        little_textA4.setVisibility(View.VISIBLE);
        mSetCoordinateUtil.SetAllViewX(little_textA1, little_textA2, little_textA3, little_textA4);
        if (isResetData && AOrB == 0) {
            left_textA1.setText("+50%");
            left_textA2.setText("+20%");
            little_textA1.setText("4s");
            little_textA2.setText("10s");
            little_textA3.setText("4s");
            little_textA4.setText("10s");
        } else {
            left_textA1.setText(disposeMaxA(editTd));
            left_textA2.setText(disposeMinA(editTd));
            little_textA1.setText(disposeHighA(editTd));
            little_textA2.setText(disposeDownA(editTd));
            little_textA3.setText(disposeLowA(editTd));
            little_textA4.setText(disposeRiseA(editTd));
        }

    }

    /**
     * B in a linked pattern while A alternates. B's max and min buttons are enabled and, on any
     * reset, get +50% and -50% whatever AOrB is. The max and min labels of both pumps are placed
     * on B's chart.
     */
    private void SetAlternatingModeTextShow(boolean isResetData) {
        gyre_manual_rise_time_B.setEnabled(true);
        gyre_manual_down_time_B.setEnabled(true);
        gyre_manual_rise_time_text_B.setAlpha(1);
        gyre_manual_down_time_text_B.setAlpha(1);
        if (isResetData) {
            editTd.setMaxSteeringB(1);
            editTd.setMaxVelocityB(5);
            editTd.setMinSteeringB(0);
            editTd.setMinVelocityB(5);
            gyre_manual_rise_time_text_B.setText("+50%");
            gyre_manual_down_time_text_B.setText("-50%");
        } else {
            gyre_manual_rise_time_text_B.setText(disposeMaxB(editTd));
            gyre_manual_down_time_text_B.setText(disposeMinB(editTd));
        }
        gyre_manual_the_rise_time_B.setEnabled(false);
        gyre_manual_the_rise_time_text_B.setText("--");
        gyre_manual_the_rise_time_text_B.setAlpha(0.5f);
        gyre_manual_high_dimensional_time_B.setEnabled(false);
        gyre_manual_high_dimensional_time_text_B.setText("--");
        gyre_manual_high_dimensional_time_text_B.setAlpha(0.5f);
        gyre_manual_the_down_time_B.setEnabled(false);
        gyre_manual_the_down_time_text_B.setText("--");
        gyre_manual_the_down_time_text_B.setAlpha(0.5f);
        gyre_manual_Minimum_duration_B.setEnabled(false);
        gyre_manual_Minimum_duration_text_B.setText("--");
        gyre_manual_Minimum_duration_text_B.setAlpha(0.5f);


        left_textBA1.setVisibility(View.VISIBLE);
        left_textB2.setVisibility(View.VISIBLE);
        left_textB3.setVisibility(View.VISIBLE);
        left_textBA4.setVisibility(View.VISIBLE);
        mSetCoordinateUtil.SetAllViewBY(height, left_textBA1, left_textB2, left_textB3, left_textBA4);


        little_textB1.setVisibility(View.INVISIBLE);
        little_textB2.setVisibility(View.INVISIBLE);
        little_textB3.setVisibility(View.INVISIBLE);
        little_textB4.setVisibility(View.INVISIBLE);
        // A's labels on B's chart show A's pattern 3 defaults, "+50%" and "+20%", when A has just
        // been changed; otherwise they show A's stored max and min.
        if (isResetData && AOrB == 0) {
            left_textBA1.setText("+50%");
            left_textBA4.setText("+20%");
        } else {
            left_textBA1.setText(disposeMaxA(editTd));
            left_textBA4.setText(disposeMinA(editTd));
        }
        if (isResetData) {
            left_textB2.setText("+50%");
            left_textB3.setText("-50%");
        } else {
            left_textB2.setText(disposeMaxB(editTd));
            left_textB3.setText(disposeMinB(editTd));
        }
    }

    /**
     * Same layout as setPulsingTextShowA, using B's labels, fields and pattern number b.
     */
    private void setPulsingTextShowB(int b, boolean isResetData) {
        left_textBA1.setVisibility(View.INVISIBLE);
        left_textB2.setVisibility(View.VISIBLE);
        left_textB3.setVisibility(View.INVISIBLE);
        left_textBA4.setVisibility(View.INVISIBLE);

        mSetCoordinateUtil.SetSingleLeftViewY(height, left_textB2);
        little_textB1.setVisibility(View.VISIBLE);
        little_textB2.setVisibility(View.INVISIBLE);
        little_textB3.setVisibility(View.INVISIBLE);
        little_textB4.setVisibility(View.INVISIBLE);
        if (isResetData && AOrB == 1) {
            left_textB2.setText("+50%");
            little_textB1.setText("0.4s");
        } else {
            left_textB2.setText(disposeMaxB(editTd));
            little_textB1.setText(disposeHighB(editTd));
        }
        if (b == 1) {
            mSetCoordinateUtil.SetPulsingModeViewX(little_textB1);
        } else if (b == 2) {
            mSetCoordinateUtil.SetGradualPulsingModeViewX(little_textB1);
        }


    }

    /**
     * B's alternating labels. The same coordinate call as A's places B's max and min, and the BA
     * labels for A's values stay hidden.
     */
    private void setAlternatingTextShowB(boolean isResetData) {
        left_textBA1.setVisibility(View.INVISIBLE);
        left_textB2.setVisibility(View.VISIBLE);
        left_textB3.setVisibility(View.VISIBLE);
        left_textBA4.setVisibility(View.INVISIBLE);
        mSetCoordinateUtil.SetMaxAndMinViewAY(height,  left_textB2, left_textB3);
        little_textB1.setVisibility(View.VISIBLE);
        little_textB2.setVisibility(View.VISIBLE);
        little_textB3.setVisibility(View.VISIBLE);
        little_textB4.setVisibility(View.VISIBLE);
        mSetCoordinateUtil.SetAllViewX(little_textB1, little_textB2, little_textB3, little_textB4);
        if (isResetData && AOrB == 1) {
            left_textB2.setText("+50%");
            left_textB3.setText("-50%");
            little_textB1.setText("4s");
            little_textB2.setText("10s");
            little_textB3.setText("4s");
            little_textB4.setText("10s");
        } else {
            left_textB2.setText(disposeMaxB(editTd));
            left_textB3.setText(disposeMinB(editTd));
            little_textB1.setText(disposeHighB(editTd));
            little_textB2.setText(disposeDownB(editTd));
            little_textB3.setText(disposeLowB(editTd));
            little_textB4.setText(disposeRiseB(editTd));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //返回
            case R.id.gyre_auto_modify_data_back:
                // Leaving by the title-bar back button flags "isChange" and finishes without
                // setResult, so no edited list is returned.
                mGsonUtil.saveBoolean("isChange", true);
                finish();
                break;
            case R.id.gyre_blink_btn:
                // Sends the blink command, disables the button until the animation ends, and
                // starts the first tick 500 ms later.
                sendVisualData();
                gyre_blink_btn.setEnabled(false);
                mHandler.postDelayed(visualTimer, 500);
                break;
            case R.id.shut_btn_A:
                // Each collapse button shows the other pump's layout again.
                manual_BLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.shut_btn_B:
                manual_ALayout.setVisibility(View.VISIBLE);
                break;
            case R.id.manual_ALayout:
                // Tapping A's layout while both are shown hides B's; otherwise it brings B's back.
                // B's layout does the same for A's.
                if (manual_BLayout.isShown() && manual_ALayout.isShown()) {
                    manual_BLayout.setVisibility(View.INVISIBLE);
                } else {
                    manual_BLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.manual_BLayout:
                if (manual_ALayout.isShown() && manual_BLayout.isShown()) {
                    manual_ALayout.setVisibility(View.INVISIBLE);
                } else {
                    manual_ALayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.gyre_manual_btn_select_mode_A:
                // The dialog is told which pump is being set (0 A, 1 B) and both current patterns
                // before it is shown; the choice returns through OnChangeModel.
                setGyreTurbinPatternDialog.judgeBMode(0, currentPatternA, currentPatternB);
                setGyreTurbinPatternDialog.setCurrentPatternA(currentPatternA, currentPatternB);
                setGyreTurbinPatternDialog.show();
                break;
            case R.id.gyre_manual_btn_select_mode_B:
                setGyreTurbinPatternDialog.judgeBMode(1, currentPatternA, currentPatternB);
                setGyreTurbinPatternDialog.setCurrentPatternB(currentPatternA, currentPatternB);
                setGyreTurbinPatternDialog.show();
                break;
            case R.id.gyre_manual_rise_time_A:
                // One-second guard shared by all twelve value buttons through currentTime, so a
                // second dialog open within 1000 ms of the last is ignored. The dialog gets the
                // pump, both patterns, the interface index and the button's current text.
                if (System.currentTimeMillis() - currentTime > duration) {
                    currentTime = System.currentTimeMillis();
                    setGyreTurbinFlowDialog.setGyreData(0, currentPatternA, currentPatternB, 0, gyre_manual_rise_time_text_A.getText().toString());
                    setGyreTurbinFlowDialog.show();
                }

                break;
            case R.id.gyre_manual_the_rise_time_A:
                if (System.currentTimeMillis() - currentTime > duration) {
                    currentTime = System.currentTimeMillis();
                    setGyreTurbinFlowDialog.setGyreData(0, currentPatternA, currentPatternB, 1, gyre_manual_the_rise_time_text_A.getText().toString());
                    setGyreTurbinFlowDialog.show();
                }

                break;
            case R.id.gyre_manual_high_dimensional_time_A:
                if (System.currentTimeMillis() - currentTime > duration) {
                    currentTime = System.currentTimeMillis();
                    setGyreTurbinFlowDialog.setGyreData(0, currentPatternA, currentPatternB, 2, gyre_manual_high_dimensional_time_text_A.getText().toString());
                    setGyreTurbinFlowDialog.show();
                }

                break;
            case R.id.gyre_manual_down_time_A:
                if (System.currentTimeMillis() - currentTime > duration) {
                    currentTime = System.currentTimeMillis();
                    setGyreTurbinFlowDialog.setGyreData(0, currentPatternA, currentPatternB, 3, gyre_manual_down_time_text_A.getText().toString());
                    setGyreTurbinFlowDialog.show();
                }

                break;
            case R.id.gyre_manual_the_down_time_A:
                if (System.currentTimeMillis() - currentTime > duration) {
                    currentTime = System.currentTimeMillis();
                    setGyreTurbinFlowDialog.setGyreData(0, currentPatternA, currentPatternB, 4, gyre_manual_the_down_time_text_A.getText().toString());
                    setGyreTurbinFlowDialog.show();
                }

                break;
            case R.id.gyre_manual_Minimum_duration_A:
                if (System.currentTimeMillis() - currentTime > duration) {
                    currentTime = System.currentTimeMillis();
                    setGyreTurbinFlowDialog.setGyreData(0, currentPatternA, currentPatternB, 5, gyre_manual_Minimum_duration_text_A.getText().toString());
                    setGyreTurbinFlowDialog.show();
                }

                break;
            case R.id.gyre_manual_rise_time_B:
                if (System.currentTimeMillis() - currentTime > duration) {
                    currentTime = System.currentTimeMillis();
                    setGyreTurbinFlowDialog.setGyreData(1, currentPatternA, currentPatternB, 0, gyre_manual_rise_time_text_B.getText().toString());
                    setGyreTurbinFlowDialog.show();
                }

                break;
            case R.id.gyre_manual_the_rise_time_B:
                if (System.currentTimeMillis() - currentTime > duration) {
                    currentTime = System.currentTimeMillis();
                    setGyreTurbinFlowDialog.setGyreData(1, currentPatternA, currentPatternB, 1, gyre_manual_the_rise_time_text_B.getText().toString());
                    setGyreTurbinFlowDialog.show();
                }

                break;
            case R.id.gyre_manual_high_dimensional_time_B:
                if (System.currentTimeMillis() - currentTime > duration) {
                    currentTime = System.currentTimeMillis();
                    setGyreTurbinFlowDialog.setGyreData(1, currentPatternA, currentPatternB, 2, gyre_manual_high_dimensional_time_text_B.getText().toString());
                    setGyreTurbinFlowDialog.show();
                }

                break;
            case R.id.gyre_manual_down_time_B:
                if (System.currentTimeMillis() - currentTime > duration) {
                    currentTime = System.currentTimeMillis();
                    setGyreTurbinFlowDialog.setGyreData(1, currentPatternA, currentPatternB, 3, gyre_manual_down_time_text_B.getText().toString());
                    setGyreTurbinFlowDialog.show();
                }

                break;
            case R.id.gyre_manual_the_down_time_B:
                if (System.currentTimeMillis() - currentTime > duration) {
                    currentTime = System.currentTimeMillis();
                    setGyreTurbinFlowDialog.setGyreData(1, currentPatternA, currentPatternB, 4, gyre_manual_the_down_time_text_B.getText().toString());
                    setGyreTurbinFlowDialog.show();
                }

                break;
            case R.id.gyre_manual_Minimum_duration_B:
                if (System.currentTimeMillis() - currentTime > duration) {
                    currentTime = System.currentTimeMillis();
                    setGyreTurbinFlowDialog.setGyreData(1, currentPatternA, currentPatternB, 5, gyre_manual_Minimum_duration_text_B.getText().toString());
                    setGyreTurbinFlowDialog.show();
                }

                break;
            case R.id.gyre_modify_data_ok_btn:
                // OK numbers every period 1-based in list order, flags only selectedPosition as
                // selected, and returns the list and position under ALTER_RESULT.
                mGsonUtil.saveBoolean("isChange", true);
                for (int i = 0; i < times.size(); i++) {
                    TimeDotBean item = times.get(i);
                    item.setWhichDot(i + 1);
                    if (selectedPosition == i) {
                        times.get(i).setSelect(true);
                    } else {
                        times.get(i).setSelect(false);
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("list", (Serializable) times);
                intent.putExtra("pos", selectedPosition);
                setResult(ALTER_RESULT, intent);
                finish();
                break;
            case R.id.manual_auto_explain_btn_A:
            case R.id.manual_auto_explain_btn_B:
                startActivity(new Intent(ThreeGyreAutoSetDataActivity.this, ThreeGyreCustomExplainActivity.class));
                break;
            case R.id.gyre_time_text_btn:
                // The time dialog gets the current list and this period's time and index; its
                // result arrives in onTimeChange.
                mSetTimeDialog.setTimes(times);
                mSetTimeDialog.setTimeDotBean(hour, minute, true, selectedPosition);
                mSetTimeDialog.show();
                break;
            case R.id.gyre_save_btn:
                OpenManualPreinstall();
                break;

        }
    }


    /**
     * Pads hour and minute to two digits: (9, 5) gives "09:05" and (12, 30) gives "12:30".
     */
    public static String transformTime(int hour, int min) {
        return (hour < 10 ? "0" + hour : hour) + ":" + (min < 10 ? "0" + min : min);
    }


    @Override
    public void onBackPressed() {

        // Back first closes an open preset drawer; only a second back flags "isChange" and leaves.
        if (mDrawerLayout.isDrawerOpen(preinstallView)) {
            mDrawerLayout.closeDrawer(preinstallView);
            return;
        }

        mGsonUtil.saveBoolean("isChange", true);
        super.onBackPressed();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // 获得当前得到焦点的View
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // On a touch-down the focused view is checked. If the keyboard should hide and does,
            // the touch is consumed so the tapped control does not react.
            View v = getCurrentFocus();
            if (InputMethodUtils.isShouldHideInput(v, ev)) {

                if (InputMethodUtils.hideInputMethod(v)) {
                    return true; //隐藏键盘时，其他控件不响应点击事件
                }
            }

        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this screen's handler each time the activity resumes, so messages sent through
        // MyApplication's handler reach handlerMessage. It also fetches the thread handler that
        // sendVisualData uses.
        MyApplication.getMyApplication().setmHandler(mHandler);
        myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();
        gsp = new ThreeGyreAutoSetDataPersenter();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Accepts only the custom editor's reply. The edited list and pump index go into editTd
        // and the matching adapter, then both pumps are redrawn without defaults. data is read
        // directly, so a matching reply must carry an intent.
        if (resultCode == ThreeGyreSetCoustomDataActivity.ALTER_RESULT && requestCode == MODIFY_COUSTOM_DATA) {
            //保存编辑后的自定义数据
            List<ThreeGyreCustomBean> customList = (List<ThreeGyreCustomBean>) data.getSerializableExtra("list");
            int AOrB = data.getIntExtra("AOrB", 0);
            if (AOrB == 0) {
                editTd.setCustomBeansA(customList);
                threeGyreCustomAdapterA.setCustomBeans(customList);
            } else {
                editTd.setCustomBeansB(customList);
                threeGyreCustomAdapterB.setCustomBeans(customList);
            }
            setPattern(editTd.getPumpPatternA(), editTd.getPumpPatternB(), false);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The layout listener is removed first so that no redraw runs against a destroyed screen.
        BImageBc.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
        //及时清空数据
        if (mHandler != null) {
            // Removing callbacks and messages drops pending blink ticks before the holder is
            // released.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        gsp = null;


    }
}
