/*
 * Drives a console screen for one pump or a group of pumps passed in as elbList, with four mode
 * fragments (off, feed, auto, manual) chosen from the device run mode held in `state`. Mode
 * switches, presets and settings go out as Messages posted to the shared MyThreadHandler's
 * revHandler. Replies come back through `handler` into handlerMessage, keyed by msg.what, which
 * updates the fragments and the execute dialog. A write to a group walks signList one device at a
 * time: each reply drops the acknowledged device, and a 10 second runnable skips a silent one,
 * until message 102 shows success or the failure list. Preset drawers are backed by lists that
 * GsonUtil loads and saves, and a QR code, read from the camera or an image, fetches shared data
 * over HTTP into the auto or manual fragment.
 */
package com.peltatra.topview.lemon.maxspect.icv6.ui.threeGyreTurbin;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.bertsir.zbar.QRUtils;
import cn.bertsir.zbar.QrManager;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.fragmet.adapter.ThreeGyreAutoSaveAdapter;
import com.peltatra.topview.lemon.maxspect.icv6.fragmet.adapter.ThreeGyreManualSaveAdapter;
import com.peltatra.topview.lemon.maxspect.icv6.fragmet.adapter.TurbinAutoPresetAdapter;
import com.peltatra.topview.lemon.maxspect.icv6.fragmet.threeGyreFeedModeFragment.ThreeGyreFeedFragment;
import com.peltatra.topview.lemon.maxspect.icv6.fragmet.threeGyreManualFragment.ThreeGyreManualFragment;
import com.peltatra.topview.lemon.maxspect.icv6.fragmet.threeGyreOffFragment.ThreeGyreOffFragment;
import com.peltatra.topview.lemon.maxspect.icv6.fragmet.threeNewGyreAutoFragment.ThreeNewGyreAutoFragment;
import com.peltatra.topview.lemon.maxspect.icv6.global.Communal;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ELampBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.FeedBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.GyrePreinstall;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ManualDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.MoodDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.TimeDotBean;
import com.peltatra.topview.lemon.maxspect.icv6.okHttpUtil.OkHttpEntity;
import com.peltatra.topview.lemon.maxspect.icv6.okHttpUtil.OkHttpTool;
import com.peltatra.topview.lemon.maxspect.icv6.persenter.ThreeGyreTurbinPersenter;
import com.peltatra.topview.lemon.maxspect.icv6.ui.BaseFragmentActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.HintActivity;
import com.peltatra.topview.lemon.maxspect.icv6.util.CommonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.DataDecodeUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.ExecutorServiceUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.GsonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.HandlerUtils;
import com.peltatra.topview.lemon.maxspect.icv6.util.InputMethodUtils;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyThreadHandler;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyToastUtils;
import com.peltatra.topview.lemon.maxspect.icv6.util.ParseGyreDataUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.ProduceDataUtil;
import com.peltatra.topview.lemon.maxspect.icv6.view.KeyboardLayout;
import com.peltatra.topview.lemon.maxspect.icv6.view.UIAlertView;
import com.peltatra.topview.lemon.maxspect.icv6.view.dialog.MKLoaderDialog;
import com.peltatra.topview.lemon.maxspect.icv6.view.dialog.SelectScanningModeDialog;
import com.peltatra.topview.lemon.maxspect.icv6.view.dialog.SetThreeGyreInitSettingDialog;
import com.peltatra.topview.lemon.maxspect.icv6.view.dialog.WarningAlertDialog;
import com.peltatra.topview.lemon.maxspect.icv6.view.titlePopup.ContextMenuItem;
import com.peltatra.topview.lemon.maxspect.icv6.view.titlePopup.ExampleCardPopup;

import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 三代炫影泵(G3)控制台: hosts the off, feed, auto and manual fragments and talks through
 * ThreeGyreTurbinPersenter. Mode 120 (feed 257), state 195, manual 80/251, auto 259/260,
 * feed 256/258, preset 54, battery flow A/B 264/263 (SetThreeGyreInitSettingDialog).
 */
public class ThreeGyreConsoleActivity extends BaseFragmentActivity implements View.OnClickListener, HandlerUtils.OnReceiveMessageListener, EasyPermissions.PermissionCallbacks {
    private static final String TAG = ThreeGyreConsoleActivity.class.getSimpleName();

    private static final int REQUEST_CODE_QRCODE_PERMISSIONS = 1; //二维码权限

    /**
     * Device run mode as showFragment reads it: 1 manual, 2 auto, 3 feed, 4 off. It defaults to 1
     * when the intent has no "state" extra, and applying a built-in preset sets it to 5 before the
     * reply opens the setup screen.
     */
    private int state; //当前状态

    /**
     * Index into mFragments, derived from state in showFragment: state 1 gives 3, 2 gives 2, 3
     * gives 1, 4 gives 0. The sendToDevice, case 256 and doRight branches all read it to tell
     * which fragment is showing.
     */
    private int currentState = 2; //当前Fragment下标 0关闭 1喂食 2自动 3手动
    private int previousMode;
    /**
     * Starts at -1 so the first showFragment call always commits a fragment, because no real index
     * equals -1.
     */
    private int currentFragmentIndex = -1;

    /**
     * Order must match the currentState indices: 0 off, 1 feed, 2 auto, 3 manual.
     */
    private Fragment[] mFragments;

    //各模式的Fragment
    private ThreeGyreOffFragment offMode; //关闭
    private ThreeGyreFeedFragment otherMode; //喂食
    private ThreeNewGyreAutoFragment gyreAutoFragment; //自动
    private ThreeGyreManualFragment gyreManualFragment; //手动

    private ThreeGyreTurbinPersenter gtp;

    private FragmentTransaction trs;

    /**
     * Display names for the two built-in auto presets. Index 0 and 1 match the keys of
     * autoListFixationPreinstall and the position cases handled by applyDialog's doRight.
     */
    private int[] FixationPreinstallName = {R.string.Lunar_Tidal_Cycle_LTC,
            R.string.Oceanic_Gyre_Cycle_OGC
    };

    /**
     * One bean built in initView and handed to the feed, auto and manual fragments. Its preset,
     * feed and manual parts are replaced by setters as device replies arrive, and the whole bean
     * is the payload of the preset message 54.
     */
    private MoodDataBean moodDataBean;
    /**
     * Receives device replies and HTTP results through handlerMessage, carries the timeout
     * runnable, and is set as the application handler in onResume.
     */
    private HandlerUtils.HandlerHolder handler;
    /**
     * Assigned only in onResume. Every send calls statrReceiveMessage on it and then posts the
     * Message to its revHandler.
     */
    private MyThreadHandler myThreadHandler;

    private TurbinAutoPresetAdapter apAdapter; //内置预设模式适配器
    private ThreeGyreAutoSaveAdapter asAdapter; //自动模式用户保存内容适配器
    private ThreeGyreManualSaveAdapter rAdapter; //手动模式用户保存内容适配器
    /**
     * Keys run 0..size-1. OpenAutoPreinstall reads get(j) for j below size(), so a gap in the keys
     * would return null there.
     */
    private TreeMap<Integer, ArrayList<TimeDotBean>> autoListPreinstall; //自动模式用户保存内容集合
    private TreeMap<Integer, ArrayList<TimeDotBean>> autoListFixationPreinstall; //自动模式预设内容集合
    /**
     * Four slots when created fresh. The drawer shows them through rAdapter.
     */
    private List<ManualDataBean> manualListPreinstall; //手动模式用户保存内容集合
    private ArrayList<TimeDotBean> tdbPos; //设置自动模式的集合
    /**
     * Passed as the seed to ParseAutoGyreData and then replaced by the list it returns, in cases 2
     * and 259.
     */
    private ArrayList<TimeDotBean> listTimeDB; //接受返回设置的自动预设内容集合
    /**
     * Seed for ParseManualGyreData and holder of its result. Case 80 and the QR import overwrite
     * it with whatever the parser returns.
     */
    private ManualDataBean manualDataBean; //手动设置预设或保存预设数据
    /**
     * 自动预设模式:0代表自动模式的预设，1代表自动模式的保存与载入
     */
    private int autoPreinstallIndex; //自动预设模式的预设和保存预设切换
    private int autoPreinstallCurrentTabIndex; //当前的自动预设模式
    /**
     * Built-in preset grid position last clicked. applyDialog's doRight reads it to pick the
     * preset values.
     */
    private int position; //预设模式的位置
    /**
     * Index into signList of the device now being written. Reply and timeout handling move it
     * forward.
     */
    private int execIndex;

    private SetThreeGyreInitSettingDialog setInitSettingDialog;

    private UIAlertView applyDialog; //是否要应用自动设置
    private AlertDialog mExecuteDialog;
    private UIAlertView hintDialog; //设置有改动时提示是否执行
    private MKLoaderDialog mkLoaderDialog;
    private WarningAlertDialog mWarningAlertDialog;
    private SelectScanningModeDialog mSelectScanningModeDialog;
    /**
     * Set true when a scan or image result comes back, and false on any scan, HTTP or parse error
     * or when the import finishes. Exposed through the public getter.
     */
    private boolean isBgaqrCode;

    private ExampleCardPopup mExampleCardPopup;
    /**
     * Size of signList when an execution or retry starts. Case 121 compares it with the current
     * size to tell whether any device replied at all.
     */
    private int signListSize; //执行命令前记录下设备组数，多签上使用
    private List<ELampBean> elbList; //设备列表
    /**
     * Devices that have not yet acknowledged the current write. It is refilled from elbList before
     * a new execution and shrinks as replies with data arrive.
     */
    private List<ELampBean> signList; //签收list

    /**
     * Timeout posted with a 10 second delay around each device write. It forces CURRENT_ORDER to
     * 251 so case 121's order check passes, then posts 121 to move on to the next device.
     */
    private Runnable SetAoutDataTimer;

    /**
     * 弹出改动提示对话框的操作：1切换自动，2切换手动，3喂食模式，4返回，5关闭模式
     */
    private int isWhereOperate = -1;

    //所有界面的View
    private KeyboardLayout mDrawerLayout; //父组件抽屉
    private LinearLayout preinstallView; //预设抽屉页面
    private LinearLayout auto_View;
    private LinearLayout manual_View;
    /**
     * Index 0 more, 1 auto, 2 manual. These are the same views as btn_more_mode, btn_auto and
     * btn_manual, and selectBtn highlights one of them.
     */
    private ImageView[] mTabs;
    /**
     * Index 0 is the built-in preset tab and 1 the saved profiles tab, matching the values of
     * autoPreinstallIndex.
     */
    private RelativeLayout[] auto_rlTabs;
    private TextView tv_title;
    private TextView auto_turbin_hint_text; //内置预设模式提示

    private GridView auto_kingLight_grid_drawer; //自动模式内置预设
    private GridView auto_save_grid_drawer; //自动模式保存和载入
    private GridView manual_save_grid_drawer; //手动模式内置预设和保存和载入

    private TextView execute_msg_text, execute_Tips_text, execute_more_text; //执行页面的标题和内容
    private ImageView execute_title_help_image; //执行页面的帮助
    private TextView execute_tvBtnRight; //下面只有一个按钮的
    private LinearLayout execute_btn_layout, execute_bac_layout; //下面只有一个按钮的和背景
    private RelativeLayout execut_btn_layout1; //下面带撤销和执行的布局
    private Button execute_tvBtnLeft1, execute_tvBtnRight1;

    private ImageView floodlight_back; //返回
    private ImageView btn_more_mode; //更多
    private ImageView btn_auto; //自动
    private ImageView btn_manual; //手动

    private GsonUtil mGsonUtil;

    public boolean isBgaqrCode() {
        return isBgaqrCode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. initView reads the intent and builds the fragments, dialogs and
        // grids; initData then fills the grids and moodDataBean; initEvent attaches listeners to
        // views that toFindView found.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gyre_console);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        // Runs before anything that posts to handler. getBundleData must come before moodDataBean
        // is built, because elbList.get(0) is read there and elbList must hold at least one
        // device.
        initHandler();
        getBundleData();

        mGsonUtil = MyApplication.getMyApplication().getmGsonUtil();

        /*================自动模式的所有对象==================*/
        auto_View = findViewById(R.id.gyre_auto_View); //自动模式预设主要界面

        auto_rlTabs = new RelativeLayout[2];
        auto_rlTabs[0] = findViewById(R.id.gyre_auto_kingLight_btn); //自动模式内置预设
        auto_rlTabs[0].setOnClickListener(this);
        // Tab 0 starts selected, matching autoPreinstallIndex and autoPreinstallCurrentTabIndex,
        // which both start at 0.
        auto_rlTabs[0].setSelected(true);

        auto_rlTabs[1] = findViewById(R.id.gyre_auto_save_btn); //自动模式用户保存和载入
        auto_rlTabs[1].setOnClickListener(this);

        auto_turbin_hint_text = findViewById(R.id.gyre_auto_turbin_hint_text);
        auto_save_grid_drawer = findViewById(R.id.gyre_auto_save_grid_drawer);
        auto_kingLight_grid_drawer = findViewById(R.id.gyre_auto_kingLight_grid_drawer);

        /*=============手动模式的所有对象===================*/
        manual_View = findViewById(R.id.gyre_manual_View); //手动模式内置预设和保存和载入
        manual_save_grid_drawer = findViewById(R.id.gyre_manual_save_grid_drawer);

        /*================主要界面对象========================*/
        mDrawerLayout = findViewById(R.id.gyre_DrawerLayout);
        // Locked closed so a swipe cannot open the preset drawer. Only OpenAutoPreinstall and
        // OpenManualPreinstall open it, and the drawer listener unlocks it while it is open.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        preinstallView = findViewById(R.id.gyre_manual_preinstallView);

        moodDataBean = new MoodDataBean();
        // Device id here is the full unit type. The other places in this class use only the part
        // after the first "-".
        moodDataBean.setDeviceId(elbList.get(0).getUnitType());
        moodDataBean.setGroupNum(MyApplication.groupNum);
        moodDataBean.setCurrentMode(state);

        // Each fragment gets its data before any fragment transaction attaches it: elbList for all
        // four, and the shared moodDataBean for feed, auto and manual.
        offMode = new ThreeGyreOffFragment();
        offMode.setInitOffData(elbList);
        otherMode = new ThreeGyreFeedFragment();
        otherMode.setInitFeedData(moodDataBean, elbList);
        gyreAutoFragment = new ThreeNewGyreAutoFragment();
        gyreAutoFragment.setInitAutoData(moodDataBean, elbList);
        gyreManualFragment = new ThreeGyreManualFragment();
        gyreManualFragment.setInitManualData(moodDataBean, elbList);

        mFragments = new Fragment[]{offMode, otherMode,
                gyreAutoFragment, gyreManualFragment};

        // Posted after the execute dialog opens, after each grouped reply, after a retry and after
        // each timeout. cancelExecuteDialog and case 102 remove it.
        SetAoutDataTimer = new Runnable() {
            @Override
            public void run() {
                MyApplication.CURRENT_ORDER = 251;
                handler.sendEmptyMessage(121);
            }
        };

        /*================= 执行之后的Dialog ====================*/
        View dialogView = View.inflate(this, R.layout.execute_dialog, null);
        execute_Tips_text = dialogView.findViewById(R.id.execute_Tips_text);
        execute_more_text = dialogView.findViewById(R.id.execute_more_text);
        execute_title_help_image = dialogView.findViewById(R.id.execute_title_help_image);
        //背景，底部，按钮
        execute_bac_layout = dialogView.findViewById(R.id.execute_bac_layout);
        execut_btn_layout1 = dialogView.findViewById(R.id.execut_btn_layout1);
        execute_tvBtnLeft1 = dialogView.findViewById(R.id.execute_tvBtnLeft1);
        execute_tvBtnRight1 = dialogView.findViewById(R.id.execute_tvBtnRight1);
        execute_tvBtnLeft1.setOnClickListener(this);
        execute_tvBtnRight1.setOnClickListener(this);
        execute_title_help_image.setOnClickListener(this);
        execute_msg_text = dialogView.findViewById(R.id.execute_msg_text);
        execute_msg_text.setText(CommonUtil.getString(R.string.configrun));
        execute_btn_layout = dialogView.findViewById(R.id.execute_btn_layout);
        execute_tvBtnRight = dialogView.findViewById(R.id.execute_tvBtnRight);
        execute_tvBtnRight.setOnClickListener(this);

        AlertDialog.Builder executeDialog = new AlertDialog.Builder(this);
        executeDialog.setView(dialogView);
        executeDialog.setCancelable(true);
        mExecuteDialog = executeDialog.create();
        // Called after create(), so it overrides the builder's setCancelable(true). The finished
        // dialog ignores Back and closes only through its own buttons.
        mExecuteDialog.setCancelable(false);

        /*================ 设置有改动时的提示对话框 =============*/
        hintDialog = new UIAlertView(this,
                CommonUtil.getString(R.string.Tips),
                CommonUtil.getString(R.string.Current_set_change),
                R.layout.ui_alert_view,
                CommonUtil.getString(R.string.Cancel),
                "",
                CommonUtil.getString(R.string.execute),
                true);
        hintDialog.setCancelable(false);

        //更多功能
        mExampleCardPopup = new ExampleCardPopup(this);

        // Item order is the index that onItemSelect receives: 0 feed, 1 power off, 2 initial
        // settings, 3 quick settings. showFragment turns item 2 on or off.
        List<ContextMenuItem> items = new ArrayList<>();
        items.add(new ContextMenuItem(CommonUtil.getString(R.string.Feed_Mode)));
        items.add(new ContextMenuItem(CommonUtil.getString(R.string.floodlight_mode_PowerOff_title)));
        items.add(new ContextMenuItem(CommonUtil.getString(R.string.Initialize_Setting)));
        items.add(new ContextMenuItem(CommonUtil.getString(R.string.Quick_Settings)));
        mExampleCardPopup.setItemList(items);

        //初始化
        setInitSettingDialog = new SetThreeGyreInitSettingDialog(this);

        //应用自动数据设置
        applyDialog = new UIAlertView(this, "",
                CommonUtil.getString(R.string.please_select),
                R.layout.hint_alert_view, CommonUtil.getString(R.string.Cancel), "",
                CommonUtil.getString(R.string.use), true);

        //扫描
        mkLoaderDialog = new MKLoaderDialog(this);
        mWarningAlertDialog = new WarningAlertDialog(this);
        mSelectScanningModeDialog = new SelectScanningModeDialog(this);

        // Must run before showFragment, because selectBtn uses mTabs, which toFindView fills.
        toFindView();
        showFragment();
    }

    private void getBundleData() {
        // The extra must be a non-empty list. signList starts as a copy, so removing acknowledged
        // devices later leaves elbList intact.
        elbList = (List<ELampBean>) getIntent().getSerializableExtra("elbList");
        signList = new ArrayList<>();
        signList.addAll(elbList);
        state = getIntent().getIntExtra("state", 1); //获取传过来的状态
        // Group number of the first device. A value above 0 selects the grouped path in case
        // 251/260 and the title in toFindView. A non-numeric string throws NumberFormatException
        // here.
        MyApplication.groupNum = Integer.parseInt(elbList.get(0).getGroupNumber());
        LogUtil.e(TAG, "-------------------->>state=" + state);
    }

    /**
     * Loads the saved manual and auto profiles and the built-in auto presets. It creates defaults
     * when they are missing, and otherwise refreshes the group number, device name and default
     * names before saving them back. It also wires the three drawer grids to their adapters.
     */
    private void initData() {
        GyrePreinstall preinstall = new GyrePreinstall(); //内置预设数据
        FeedBean feedBean = new FeedBean(); //喂食数据
        manualDataBean = new ManualDataBean(); //手动预设和保存数据
        listTimeDB = new ArrayList<>(); //自动预设和保存数据

        moodDataBean.setGyrePreinstall(preinstall);
        moodDataBean.setFeedBean(feedBean);
        moodDataBean.setManualDataBean(manualDataBean);
        moodDataBean.setList(listTimeDB);

        manualListPreinstall = mGsonUtil.parseJsonWithGsonManualList("Gyre_ManualDataBean_G3");

        if (manualListPreinstall == null) {
            manualListPreinstall = new ArrayList<>();

            // First run: four empty slots named empty_profile followed by 1 to 4.
            for (int i = 0; i < 4; i++) {
                ManualDataBean manualDataBean = new ManualDataBean();
                manualDataBean.setGroupNum(MyApplication.groupNum);
                // Device name is the text after the first "-" of the unit type. A unit type
                // without "-" throws ArrayIndexOutOfBoundsException.
                manualDataBean.setDeviceName(elbList.get(0).getUnitType().split("-")[1]);
                manualDataBean.setR6SaveName(CommonUtil.getString(R.string.empty_profile) + (i + 1));
                manualListPreinstall.add(manualDataBean);
            }

            mGsonUtil.saveJsonGsonManualList("Gyre_ManualDataBean_G3", manualListPreinstall);
        } else {
            for (int i = 0; i < manualListPreinstall.size(); i++) {
                ManualDataBean manualDataBean = manualListPreinstall.get(i);
                //修改组号为新生成的组号
                manualDataBean.setGroupNum(MyApplication.groupNum);
                manualDataBean.setDeviceName(elbList.get(0).getUnitType().split("-")[1]);

                // A slot keeps its name when isChangeName() is true. Otherwise it is named
                // saved_profile or empty_profile plus its position + 1; for example the third
                // slot, once saved, gets saved_profile followed by 3.
                if (!manualDataBean.isChangeName()) {
                    if (!manualDataBean.isR6_isSave()) {
                        manualDataBean.setR6SaveName(CommonUtil.getString(R.string.empty_profile) + (i + 1));
                    } else {
                        manualDataBean.setR6SaveName(CommonUtil.getString(R.string.saved_profile) + (i + 1));
                    }
                }
            }

            //保存新的
            mGsonUtil.saveJsonGsonManualList("Gyre_ManualDataBean_G3", manualListPreinstall);
        }

        autoListPreinstall = mGsonUtil.parseJsonWithGsonAutoList("Gyre_TimeDotBean_G3");
        autoListFixationPreinstall = mGsonUtil.parseJsonWithGsonAutoList("Gyre_FixationTimeDotBean_G3");

        // If either stored map is missing, both are rebuilt, so the four user auto slots are reset
        // even when only the built-in list was absent.
        if (autoListPreinstall == null || autoListFixationPreinstall == null) {
            autoListPreinstall = new TreeMap<Integer, ArrayList<TimeDotBean>>();
            for (int i = 0; i < 4; i++) {
                ArrayList<TimeDotBean> tdbList = new ArrayList<>();
                // Each slot is the list built by addTurbinPresetData with the first argument 0,
                // the device name and empty_profile plus 1 to 4. Its first element gets the
                // current group number.
                tdbList = (ArrayList<TimeDotBean>) mGsonUtil.addTurbinPresetData(0,
                        elbList.get(0).getUnitType().split("-")[1], CommonUtil.getString(R.string.empty_profile) + (i + 1));

                tdbList.get(0).setGroupNumber(MyApplication.groupNum);
                autoListPreinstall.put(i, tdbList);
            }

            mGsonUtil.saveJsonGsonAutoList("Gyre_TimeDotBean_G3", autoListPreinstall); //用户保存与载入

            // Two built-in presets, each a one-element list under keys 0 and 1, named from
            // FixationPreinstallName.
            autoListFixationPreinstall = new TreeMap<>();
            ArrayList<TimeDotBean> tdbList0 = new ArrayList<>();
            TimeDotBean tdb0 = new TimeDotBean();
            tdb0.setPreinstallName(CommonUtil.getString(FixationPreinstallName[0])); //月潮周期内置预设
            tdb0.setDeviceId(elbList.get(0).getUnitType().split("-")[1]);
            tdb0.setGroupNumber(MyApplication.groupNum);
            tdbList0.add(tdb0);
            autoListFixationPreinstall.put(0, tdbList0);

            ArrayList<TimeDotBean> tdbList1 = new ArrayList<>();
            TimeDotBean tdb1 = new TimeDotBean();
            tdb1.setPreinstallName(CommonUtil.getString(FixationPreinstallName[1])); //洋流内置预设
            tdb1.setDeviceId(elbList.get(0).getUnitType().split("-")[1]);
            tdb1.setGroupNumber(MyApplication.groupNum);
            tdbList1.add(tdb1);

            autoListFixationPreinstall.put(1, tdbList1);

            mGsonUtil.saveJsonGsonAutoList("Gyre_FixationTimeDotBean_G3", autoListFixationPreinstall);
        } else {
            int preinstallName_index, preinstallName_index2;
            // Counted up before use, and TreeMap iterates in key order, so key 0 is named with 1
            // and key 3 with 4, matching the fresh-slot numbering.
            preinstallName_index2 = 0;

            for (Map.Entry<Integer, ArrayList<TimeDotBean>> entry : autoListPreinstall.entrySet()) {
                preinstallName_index2++;
                List<TimeDotBean> tbList = entry.getValue();
                for (int i = 0; i < tbList.size(); i++) {
                    TimeDotBean tbd = tbList.get(i); //里面只有一个
                    //修改组号为最新的
                    tbd.setGroupNumber(MyApplication.groupNum);
                    tbd.setDeviceId(elbList.get(0).getUnitType().split("-")[1]);
                    if (!tbd.isChangeName()) {
                        if (!tbd.isR6_isSave()) {
                            tbd.setR6SaveName(CommonUtil.getString(R.string.empty_profile) + preinstallName_index2);
                        } else {
                            tbd.setR6SaveName(CommonUtil.getString(R.string.saved_profile) + preinstallName_index2);
                        }
                    }
                }
            }

            //保存新的
            mGsonUtil.saveJsonGsonAutoList("Gyre_TimeDotBean_G3", autoListPreinstall);

            // One name index per map entry, in key order. FixationPreinstallName has two names, so
            // a stored map with a third key would throw ArrayIndexOutOfBoundsException here.
            preinstallName_index = 0;

            for (Map.Entry<Integer, ArrayList<TimeDotBean>> entry : autoListFixationPreinstall.entrySet()) {
                List<TimeDotBean> tbList = entry.getValue();

                for (int i = 0; i < tbList.size(); i++) {
                    TimeDotBean tbd = tbList.get(i); //里面只有一个

                    //修改组号为最新的
                    tbd.setGroupNumber(MyApplication.groupNum);
                    tbd.setDeviceId(elbList.get(0).getUnitType().split("-")[1]);
                    tbd.setPreinstallName(CommonUtil.getString(FixationPreinstallName[preinstallName_index])); //时间段名称，月潮和洋流
                }
                preinstallName_index++;
            }
            mGsonUtil.saveJsonGsonAutoList("Gyre_FixationTimeDotBean_G3", autoListFixationPreinstall);
        }

        // The save adapters also receive the auto and manual fragments. The preset adapter gets
        // only the built-in map, and applyDialog applies its choice.
        apAdapter = new TurbinAutoPresetAdapter(this, autoListFixationPreinstall);
        auto_kingLight_grid_drawer.setAdapter(apAdapter);

        asAdapter = new ThreeGyreAutoSaveAdapter(this, autoListPreinstall, gyreAutoFragment);
        auto_save_grid_drawer.setAdapter(asAdapter);

        rAdapter = new ThreeGyreManualSaveAdapter(this, manualListPreinstall, gyreManualFragment);
        manual_save_grid_drawer.setAdapter(rAdapter);
    }

    private void initHandler() {
        // listTimeDB is still null here because initData runs later, so this always starts with a
        // fresh empty list. HandlerHolder is given this activity as its message listener.
        if (listTimeDB == null) {
            listTimeDB = new ArrayList<>();
        }
        listTimeDB.clear();
        handler = new HandlerUtils.HandlerHolder(this);
    }

    @Override
    public void handlerMessage(Message msg) {
        // Device replies carry the raw reply bytes in obj. HTTP outcomes use what -2, -1 and 2,
        // with an Integer in obj for -2 and -1 and the JSON text for 2.
        switch (msg.what) {
            case -2:
                // Acts only when obj is the Integer 2. Any other value leaves the loading view and
                // scan flag as they are.
                if ((int) msg.obj == 2) {
                    LogUtil.e(TAG, "查询数据失败");
                    isBgaqrCode = false;
                    dismissGifLoadingView();
                    showQr_code_error();
                }
                break;

            case -1: //http执行超时和服务器连接不通都走这个命令
                if ((int) msg.obj == 2) {
                    isBgaqrCode = false;
                    dismissGifLoadingView();
                    showNetwork_unavailable();
                }
                break;

            case 2: //请求图片data数据
                try {
                    isBgaqrCode = false;
                    dismissGifLoadingView();
                    // Reads shareData, runMode and deviceType. A missing key throws JSONException,
                    // which ends in the catch and the QR error dialog.
                    String string = (String) msg.obj;
                    JSONObject jsonObject = new JSONObject(string);
                    String data = (String) jsonObject.get("shareData");
                    Integer mode = (Integer) jsonObject.get("runMode");
                    String type = (String) jsonObject.get("deviceType");
                    byte[] result = ProduceDataUtil.analysisData(data);
                    // The import is accepted only for type G3 and a runMode equal to the current
                    // state. For example, an auto code (mode 2) scanned while in manual (state 1)
                    // shows the QR error.
                    if (MyApplication.G3.equals(type) && state == mode) {
                        MyToastUtils.showToast(this, CommonUtil.getString(R.string.Import_Successful), 1);
                        // Mode 2 is parsed as auto time points. Any other matching mode goes
                        // through the manual parser.
                        if (mode == 2) {
                            if (listTimeDB != null && !listTimeDB.isEmpty()) {
                                listTimeDB.clear();
                            }
                            listTimeDB = analysisAutoData(result);
                            gyreAutoFragment.setPresetData(listTimeDB);
                            // Marks the fragment as changed, so switching mode or leaving shows
                            // the unsaved changes hint until the edit is executed or discarded.
                            gyreAutoFragment.setAutoFragmentChange(true);
                        } else {
                            manualDataBean = analysisManualData(result);
                            if (manualDataBean != null) {
                                moodDataBean.setManualDataBean(manualDataBean);
                                gyreManualFragment.setMoodDataBean(moodDataBean);
                                gyreManualFragment.setManualData(manualDataBean);
                                gyreManualFragment.setManualChange(true);
                            } else {
                                LogUtil.e(TAG, "解析的手动模式的数据为空");
                            }
                        }
                    } else {
                        LogUtil.e(TAG, "模式或类型不匹配");
                        showQr_code_error();
                    }
                } catch (JSONException e1) {
                    LogUtil.e(TAG, "解析Json数据出错了");
                    showQr_code_error();
                    e1.printStackTrace();
                }
                break;

            case 258:
                LogUtil.e(TAG, "接收到设置喂食倒计时回复:" + DataDecodeUtil.Bytes2HexString((byte[]) msg.obj));
                break;
            case 257:
                LogUtil.e(TAG, "---------------->>activity接收到的设置喂养状态回复:" + DataDecodeUtil.Bytes2HexString((byte[]) msg.obj));
                showFragment();
                break;

            case 195:
                byte[] mResult = (byte[]) msg.obj;
                LogUtil.e(TAG, "接收到的未分组读取状态回复:" + DataDecodeUtil.Bytes2HexString(mResult));
                // The run mode is byte 20 of the reply. showFragment reacts to 1 to 4 and leaves
                // the fragment as it is for any other value.
                state = mResult[20];
                showFragment();
                break;

            case 120:
                LogUtil.e(TAG, "---------------->>activity接收到的未分组设置状态回复:" + DataDecodeUtil.Bytes2HexString((byte[]) msg.obj));
                showFragment();
                break;

            case 256:
                byte[] mb2 = (byte[]) msg.obj;
                LogUtil.e(TAG, "--->>activity读取三代炫影泵喂养模式的数据为：" + DataDecodeUtil.Bytes2HexString(mb2));
                // Feed settings are the seven bytes at offsets 20 to 26 of the reply.
                FeedBean fBean = new FeedBean(mb2[20], mb2[21], mb2[22], mb2[23], mb2[24], mb2[25], mb2[26]);
                moodDataBean.setFeedBean(fBean);
                // currentState 1 is the feed fragment. Otherwise the reply came from the initial
                // settings path.
                if (currentState == 1) { //喂食页面时更新喂食界面，否则更新初始化设置对话框
                    otherMode.setMoodDataBean(moodDataBean);
                    otherMode.setFeedBean(fBean);
                } else {
                    setInitSettingDialog.setInitData(fBean);
                }
                break;

            case 80: //读取炫影泵手动模式数据
                LogUtil.e(TAG, "读取炫影泵的手动数据");
                byte[] manualData = (byte[]) msg.obj;
                manualDataBean = analysisManualData(manualData);
                if (manualDataBean != null) {
                    moodDataBean.setManualDataBean(manualDataBean);
                    gyreManualFragment.setMoodDataBean(moodDataBean);
                    gyreManualFragment.setManualData(manualDataBean);
                } else {
                    LogUtil.e(TAG, "解析的手动模式的数据为空");
                }
                break;

            case 54: { //手动或预设数据的回复，跳转预设模式
                LogUtil.e(TAG, "接受到炫影泵手动或预设数据的回复");
                // A reply to the preset write opens the setup screen with the same devices and
                // state, then closes this console.
                Intent intent = new Intent(this, ThreeGyreDefaultSetupActivity.class);
                intent.putExtra("elbList", (Serializable) elbList);
                intent.putExtra("state", state);
                startActivity(intent);
                finish();
                break;
            }

            case 260: //写入自动预设和保存
            case 251:
                LogUtil.e(TAG, "接收炫影泵到设置自动数据或手动数据的回复");
                byte[] fk = (byte[]) msg.obj;
                // A reply arrived, so the pending timeout for this device is cancelled before
                // deciding what to send next.
                handler.removeCallbacks(SetAoutDataTimer); //取消超时
                if (MyApplication.groupNum > 0) { //有分组设置
                    // A signed device leaves signList; execIndex steps back so the next device is
                    // the one that slid into its slot.
                    if (fk != null) {
                        if (execIndex == signList.size()) {
                            signList.remove(0);
                        } else {
                            signList.remove(execIndex);
                        }
                        execIndex--;
                    }

                    // Once execIndex passes the end, or every device has signed, message 102
                    // decides the result.
                    if (!signList.isEmpty()) { //还有未签收的设备才执行
                        execIndex++;
                        if (execIndex < signList.size()) {
                            sendToDevice(signList.get(execIndex));
                        } else {
                            handler.sendEmptyMessage(102);
                        }
                    } else {
                        handler.sendEmptyMessage(102);
                    }
                    // Rearmed after every grouped reply. When 102 was queued, case 102 removes it
                    // again.
                    handler.postDelayed(SetAoutDataTimer, 10000); //打开计时器
                } else { //未分组设置
                    // Ungrouped: one device, so a reply with data is shown as success at once, and
                    // a null reply shows the failure layout.
                    if (fk != null) {
                        LogUtil.e(TAG, "炫影泵执行写入数据成功");
                        execut_btn_layout1.setVisibility(View.GONE);
                        execute_btn_layout.setVisibility(View.VISIBLE);
                        execute_msg_text.setText(CommonUtil.getString(R.string.Execute_successfully));
                        isWhereOperate = -1;
                    } else {
                        showExecFailure();
                    }
                }
                break;

            case 263:
            case 264:
                LogUtil.e(TAG, "接受到炫影泵设置A泵或B泵电池最高流量");
                break;

            case 259: //读取炫影泵自动模式数据
                LogUtil.e(TAG, "--->>activity读取炫影泵自动模式的数据");
                // The old list is emptied before the parser result replaces it.
                if (listTimeDB != null && !listTimeDB.isEmpty()) {
                    listTimeDB.clear();
                }
                listTimeDB = analysisAutoData((byte[]) msg.obj);
                gyreAutoFragment.setPresetData(listTimeDB);
                break;

            case 121: //超时重发送
                // The timer runnable sets CURRENT_ORDER to 251 just before posting 121, so this
                // check passes for timeouts it raises.
                if (MyApplication.CURRENT_ORDER == 260
                        || MyApplication.CURRENT_ORDER == 251) {
                    execIndex++;
                    if (execIndex < signList.size()) {
                        LogUtil.e(TAG, "三代炫影泵执行超时发送下一个设备------->");
                        sendToDevice(signList.get(execIndex));
                        handler.postDelayed(SetAoutDataTimer, 10000); //打开计时器
                    } else {
                        handler.removeCallbacks(SetAoutDataTimer);
                        // Some device signed: 102 gives the verdict. None signed: the failure list.
                        if (signList.size() != signListSize) {
                            handler.sendEmptyMessage(102);
                        } else {
                            myThreadHandler.stopReceiveMessage();
                            showExecFailure();
                        }
                    }
                }
                break;

            case 102: //检查执行结果
                LogUtil.e(TAG, "检查执行是否成功");
                handler.removeCallbacks(SetAoutDataTimer);
                // Success only when every device has acknowledged. Otherwise the remaining devices
                // are listed and the receiver is stopped.
                if (signList.isEmpty()) {
                    execut_btn_layout1.setVisibility(View.GONE);
                    execute_btn_layout.setVisibility(View.VISIBLE);
                    execute_msg_text.setText(CommonUtil.getString(R.string.Execute_successfully));
                } else {
                    showExecFailure();
                    myThreadHandler.stopReceiveMessage();
                }
                break;

            default:
                break;
        }
    }

    /**
     * The parser receives the current listTimeDB and the reply bytes, and the caller stores the
     * returned list back into listTimeDB.
     */
    private ArrayList<TimeDotBean> analysisAutoData(byte[] resultData) {
        return (ArrayList<TimeDotBean>) ParseGyreDataUtil.ParseAutoGyreData(listTimeDB, resultData, MyApplication.G3);
    }

    private ManualDataBean analysisManualData(byte[] resultData) {
        return ParseGyreDataUtil.ParseManualGyreData(manualDataBean, resultData, MyApplication.G3);
    }

    /**
     * 发送当前模式的数据到一个设备: 251 manual on the manual page, otherwise 260 auto.
     */
    private void sendToDevice(ELampBean eLampBean) {
        // arg1 0 marks a single-device write. The preset message in applyDialog puts the group
        // number there instead.
        Message message = new Message();
        message.arg1 = 0;
        if (currentState == 3) {
            ManualDataBean mannalData = gyreManualFragment.getMannalData();
            // The target device's name (unit type after "-") is set on the object the manual
            // fragment returns before it is posted.
            mannalData.setDeviceName(eLampBean.getUnitType().split("-")[1]);
            message.what = 251;
            message.obj = mannalData;
        } else {
            ArrayList<TimeDotBean> mListOfTimeDotBean = gyreAutoFragment.getSendmListOfTimeDotBean();
            // Only the first time point carries the device id. The list must not be empty.
            mListOfTimeDotBean.get(0).setDeviceId(eLampBean.getUnitType().split("-")[1]);
            message.what = 260;
            message.obj = mListOfTimeDotBean;
        }
        // The receiver is started before the write is posted, so the reply can come back through
        // handler.
        myThreadHandler.statrReceiveMessage();
        myThreadHandler.revHandler.sendMessage(message);
    }

    /**
     * 执行失败: the devices still in signList, each with the Exec_failure text.
     */
    private void showExecFailure() {
        // Builds name, comma and the failure text for each device still in signList, with nothing
        // between entries. For devices P and Q the text reads "P,…Q,…".
        execute_msg_text.setText("");

        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < signList.size(); i++) {
            sb.append(signList.get(i).getUnitType().split("-")[1]).append(",").append(CommonUtil.getString(R.string.Exec_failure));
        }

        // Failure layout: the undo/retry button pair with help and hint texts, and the
        // single-button layout hidden.
        execut_btn_layout1.setVisibility(View.VISIBLE);
        execute_Tips_text.setVisibility(View.VISIBLE);
        execute_more_text.setVisibility(View.VISIBLE);
        execute_title_help_image.setVisibility(View.VISIBLE);
        execute_bac_layout.setVisibility(View.VISIBLE);
        execute_msg_text.setTextColor(Color.WHITE);
        execute_msg_text.setText(sb.toString());
        execute_btn_layout.setVisibility(View.GONE);
        LogUtil.e(TAG, "三代炫影泵执行写入数据失败");
    }

    private void cancelHintDialog() {
        // Clears the held-back action so a later doLeft does nothing unexpected.
        isWhereOperate = -1;
        hintDialog.dismiss();
    }

    private void showHintDialog() {
        hintDialog.show();
    }

    public void showSelectScanningModeDialog() {
        // Checks isShowing first, so repeated calls do not stack dialogs. The loading and warning
        // helpers below follow the same rule.
        if (!mSelectScanningModeDialog.isShowing()) {
            mSelectScanningModeDialog.show();
        }
    }

    public void showGifLoadingView() {
        if (!mkLoaderDialog.isShowing()) {
            mkLoaderDialog.show();
        }
    }

    public void dismissGifLoadingView() {
        if (mkLoaderDialog.isShowing()) {
            mkLoaderDialog.dismiss();
        }
    }

    public void showNetwork_unavailable() {
        if (!mWarningAlertDialog.isShowing()) {
            mWarningAlertDialog.setmText(CommonUtil.getString(R.string.The_internet_is_not));
            mWarningAlertDialog.show();
        }
    }

    private void showQr_code_error() {
        if (!mWarningAlertDialog.isShowing()) {
            mWarningAlertDialog.setmText(CommonUtil.getString(R.string.The_code_being));
            mWarningAlertDialog.show();
        }
    }

    /**
     * Prepares an execution: resets the pending action, the device cursor and signList, records
     * the device count, shows the running state and arms the timeout. The write itself is sent by
     * the fragment's send method that the caller invokes next.
     */
    public void showExecuteDialog() {
        isWhereOperate = -1;
        execIndex = 0;
        signList.clear();
        signList.addAll(elbList); //一定要clear，要不然执行后会一直在执行
        signListSize = signList.size();

        execut_btn_layout1.setVisibility(View.GONE);
        execute_Tips_text.setVisibility(View.GONE);
        execute_more_text.setVisibility(View.GONE);
        execute_title_help_image.setVisibility(View.GONE);
        execute_bac_layout.setVisibility(View.GONE);
        execute_btn_layout.setVisibility(View.GONE);
        execute_msg_text.setTextColor(Color.BLACK);
        execute_msg_text.setText(CommonUtil.getString(R.string.configrun));
        mExecuteDialog.show();

        // If no reply arrives within 10 seconds, the runnable posts 121 and execution moves to the
        // next device.
        handler.postDelayed(SetAoutDataTimer, 10000); //打开计时器
    }

    private void cancelExecuteDialog() {
        execIndex = 0;
        // Removing the runnable keeps a stale timeout from firing 121 after the dialog has closed.
        handler.removeCallbacks(SetAoutDataTimer);
        mExecuteDialog.dismiss();
    }

    //预设页面从内置预设和保存与载入来回切换
    private void setreinstallAutoPageShow() {
        // The grids and hint swap only when the tab really changes. Tab selection and the current
        // index are always updated.
        if (autoPreinstallCurrentTabIndex != autoPreinstallIndex) {
            if (autoPreinstallIndex == 0) {
                auto_turbin_hint_text.setText(CommonUtil.getString(R.string.Automatic_mode_the_preset));
                auto_save_grid_drawer.setVisibility(View.GONE);
                auto_kingLight_grid_drawer.setVisibility(View.VISIBLE);
            }
            if (autoPreinstallIndex == 1) {
                auto_turbin_hint_text.setText(CommonUtil.getString(R.string.Auto_mode_save_and_load));
                auto_save_grid_drawer.setVisibility(View.VISIBLE);
                auto_kingLight_grid_drawer.setVisibility(View.GONE);
            }
        }
        auto_rlTabs[autoPreinstallCurrentTabIndex].setSelected(false);
        auto_rlTabs[autoPreinstallIndex].setSelected(true);
        autoPreinstallCurrentTabIndex = autoPreinstallIndex;
    }

    /**
     * 打开自动预设抽屉
     */
    public void OpenAutoPreinstall() {
        // Runs only while the drawer is closed. It clears every built-in and saved selection flag
        // so each opening starts with nothing selected. The get(j).get(0) calls need keys
        // 0..size-1, each with a non-empty list.
        if (!mDrawerLayout.isDrawerOpen(preinstallView)) {
            manual_View.setVisibility(View.GONE);
            auto_View.setVisibility(View.VISIBLE);

            for (int j = 0; j < autoListFixationPreinstall.size(); j++) {
                autoListFixationPreinstall.get(j).get(0).setR6_isSelet_kingLight(false);
            }

            for (int j = 0; j < autoListPreinstall.size(); j++) {
                autoListPreinstall.get(j).get(0).setR6_isSelet_Save(false);
            }

            apAdapter.setList(autoListFixationPreinstall);
            apAdapter.notifyDataSetChanged();

            asAdapter.setList(autoListPreinstall);
            asAdapter.notifyDataSetChanged();

            mDrawerLayout.openDrawer(preinstallView);
        }
    }

    /**
     * 开启手动预设抽屉
     */
    public void OpenManualPreinstall() {
        // Same as the auto drawer for the manual profiles: hides the auto view and clears every
        // slot's selection flag before opening.
        if (!mDrawerLayout.isDrawerOpen(preinstallView)) {

            auto_View.setVisibility(View.GONE);
            manual_View.setVisibility(View.VISIBLE);

            for (int i = 0; i < manualListPreinstall.size(); i++) {
                manualListPreinstall.get(i).setR6_isSelet_Save(false);
            }

            rAdapter.setManualListPreinstall(manualListPreinstall);
            rAdapter.notifyDataSetChanged();

            mDrawerLayout.openDrawer(preinstallView);
        }
    }

    private void initEvent() {
        floodlight_back.setOnClickListener(this);
        btn_more_mode.setOnClickListener(this);
        btn_auto.setOnClickListener(this);
        btn_manual.setOnClickListener(this);

        mExampleCardPopup.setOnItemSelectListener(new ExampleCardPopup.OnItemSelectListener() {
            @Override
            public void onItemSelect(int index) {
                switch (index) {
                    case 0:
                        // Unsaved auto or manual edits hold the switch as action 3 behind the
                        // hint. Otherwise feed is sent only when not already in feed.
                        if (gyreAutoFragment.getAutoFragmentChange() || gyreManualFragment.isManualChange()) {
                            isWhereOperate = 3;
                            hintDialog.show();
                        } else {
                            if (state != 3) {
                                state = 3;
                                sendCurrentState(state);
                            }
                        }
                        break;

                    case 1:
                        // Power off follows the same rule, held as action 5 and sending state 4.
                        if (gyreAutoFragment.getAutoFragmentChange() || gyreManualFragment.isManualChange()) {
                            isWhereOperate = 5;
                            hintDialog.show();
                        } else {
                            if (state != 4) {
                                state = 4;
                                sendCurrentState(state);
                            }
                        }
                        break;

                    case 2:
                        // Opens the initial settings dialog with the devices and the feed data
                        // last stored in moodDataBean.
                        setInitSettingDialog.setElbList(elbList);
                        setInitSettingDialog.setInitData(moodDataBean.getFeedBean());
                        setInitSettingDialog.show();
                        break;

                    case 3:
                        // Opens the setup screen only with no unsaved edits, stopping the receiver
                        // after finish. Otherwise the hint appears without setting isWhereOperate,
                        // so its Cancel acts on whatever action is pending.
                        if (!gyreManualFragment.isManualChange() && !gyreAutoFragment.getAutoFragmentChange()) {
                            Intent intent = new Intent(ThreeGyreConsoleActivity.this, ThreeGyreDefaultSetupActivity.class);
                            intent.putExtra("elbList", (Serializable) elbList);
                            intent.putExtra("state", state);
                            startActivity(intent);
                            finish();
                            myThreadHandler.stopReceiveMessage();
                        } else {
                            showHintDialog();
                        }
                        break;
                }
            }
        });

        hintDialog.setClicklistener(new UIAlertView.ClickListenerInterface() {
            @Override
            public void doLeft() {
                // Held-back action to new state: 3 gives feed (3), 4 closes the screen, 5 gives
                // off (4), 1 gives auto (2), 2 gives manual (1).
                if (isWhereOperate == 3) {
                    state = 3;
                    sendCurrentState(state);
                } else if (isWhereOperate == 4) {
                    finish();
                } else if (isWhereOperate == 5) {
                    state = 4;
                    sendCurrentState(state);
                } else if (isWhereOperate == 1) {
                    state = 2;
                    sendCurrentState(state);
                } else if (isWhereOperate == 2) {
                    state = 1;
                    sendCurrentState(state);
                }
                // Both change flags are cleared, so the edits are dropped and the hint does not
                // appear again for them.
                gyreAutoFragment.setAutoFragmentChange(false);
                gyreManualFragment.setManualChange(false);
                cancelHintDialog();
            }

            @Override
            public void doMiddle() {
            }

            @Override
            public void doRight() {
                // Execute: the dialog reset (signList, execIndex, timer) happens before the
                // fragment sends, so replies are counted against a full device list.
                isWhereOperate = -1;
                cancelHintDialog();
                showExecuteDialog(); //打开执行对话框
                //手动模式发送手动设置，否则发送自动数据
                if (currentState == 3) {
                    gyreManualFragment.sendManualSetting();
                } else {
                    gyreAutoFragment.sendAutoData();
                }
            }
        });

        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Unlocked while open so the user can swipe it shut. Closing locks it again, so it
                // cannot be swiped open.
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


        auto_kingLight_grid_drawer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // The position and its preset list are kept for applyDialog's doRight, which runs
                // after the user confirms.
                position = pos; //记录点击的内置预设位置

                tdbPos = autoListFixationPreinstall.get(pos); //拿到当前的预设时间段集合
                applyDialog.show();
            }
        });

        applyDialog.setClicklistener(new UIAlertView.ClickListenerInterface() {
            @Override
            public void doLeft() {
                applyDialog.dismiss();
            }

            @Override
            public void doMiddle() {

            }

            @Override
            public void doRight() {
                // Position 0 and 1 match the two built-in presets. Each builds a GyrePreinstall
                // with fixed values and stores it in moodDataBean for message 54. Any other
                // position keeps the previous preset.
                switch (position) {
                    case 0:
                        GyrePreinstall prePeset = new GyrePreinstall();
                        prePeset.setPumpPattern(1);
                        prePeset.setMoonSwitch(0);
                        prePeset.setMaxSteering(1);
                        prePeset.setMaxVelocity(4);
                        prePeset.setMinSteering(1);
                        prePeset.setMinVelocity(2);
                        moodDataBean.setGyrePreinstall(prePeset);
                        break;

                    case 1:
                        GyrePreinstall prePeset1 = new GyrePreinstall();
                        prePeset1.setPumpPattern(0);
                        prePeset1.setMoonSwitch(0);
                        prePeset1.setMaxSteering(1);
                        prePeset1.setMaxVelocity(4);
                        prePeset1.setMinSteering(0);
                        prePeset1.setMinVelocity(4);
                        moodDataBean.setGyrePreinstall(prePeset1);
                        break;
                }

                // state 5 is passed on when reply 54 opens the setup screen.
                state = 5;
                Message message = new Message();
                // arg1 carries the group number, unlike the per-device writes in sendToDevice,
                // which use 0.
                message.arg1 = MyApplication.groupNum;
                // Needs manualDataBean to be set in moodDataBean and MyApplication.LOCARION to be
                // a valid index into elbList.
                moodDataBean.getManualDataBean().setDeviceName(elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1]);
                message.what = 54;
                message.obj = moodDataBean;
                myThreadHandler.statrReceiveMessage();
                myThreadHandler.revHandler.sendMessage(message);
                applyDialog.dismiss();
            }
        });

        mSelectScanningModeDialog.setmScanLisenet(new SelectScanningModeDialog.OnScanResultDialogLisenet() {
            @Override
            public void onScanSuccess(String result) {
                // The scan text must be "type;requestId" with at least two parts; for example
                // "T;42" gives type "T" and id "42", and any further parts are ignored.
                showGifLoadingView();
                LogUtil.e(TAG, "扫描结果:" + result);
                //内容需为"类型;请求ID"
                if (result != null && !"".equals(result) && result.contains(";")
                        && result.split(";").length > 1) {
                    String[] arr = result.split(";");
                    LogUtil.e(TAG, "扫描出请求ID是:" + arr[1]);
                    checkScanCodeResult(arr[0], arr[1]);
                } else {
                    LogUtil.e(TAG, "扫描数据内容为空或不匹配1");
                    dismissGifLoadingView();
                    showQr_code_error();
                    isBgaqrCode = false;
                }
            }

            @Override
            public void onScanFailure() {
                // A failed scan ends the import and shows the QR error.
                LogUtil.e(TAG, "扫描数据内容失败");
                dismissGifLoadingView();
                showQr_code_error();
                isBgaqrCode = false;
            }
        });
    }

    /**
     * Mode switch message: what 120 for manual (1), auto (2) and off (4), and 257 for feed (3).
     * Feed and off also carry offOrOn 1 and 0. Any other state sends 120 without a "state" key.
     */
    private void sendCurrentState(int state) {
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putInt("groupNum", MyApplication.groupNum);
        // "type" is the first device's unit type after "-".
        bundle.putString("type", elbList.get(0).getUnitType().split("-")[1]);
        msg.what = 120;
        switch (state) {
            case 1:
                bundle.putInt("state", 1);
                LogUtil.e(TAG, "发送设置手动模式状态命令");
                break;

            case 2:
                bundle.putInt("state", 2);
                break;

            case 3:
                msg.what = 257;
                bundle.putInt("state", 3);
                bundle.putInt("offOrOn", 1);
                break;

            case 4:
                bundle.putInt("state", 4);
                bundle.putInt("offOrOn", 0);
                break;
        }

        msg.setData(bundle);
        myThreadHandler.statrReceiveMessage();
        myThreadHandler.revHandler.sendMessage(msg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gyre_auto_kingLight_btn: //切换为内置预设
                autoPreinstallIndex = 0;
                setreinstallAutoPageShow();
                break;

            case R.id.gyre_auto_save_btn: //切换为用户保存和载入
                autoPreinstallIndex = 1;
                setreinstallAutoPageShow();
                break;

            case R.id.floodlight_back:
                // Unsaved manual or auto edits hold the exit as action 4 behind the hint.
                // Otherwise the screen closes.
                if (gyreManualFragment.isManualChange()) {
                    isWhereOperate = 4;
                    hintDialog.show();
                    break;
                } else if (gyreAutoFragment.getAutoFragmentChange()) {
                    isWhereOperate = 4;
                    hintDialog.show();
                    break;
                } else {
                    finish();
                }
                break;

            // Opens the menu anchored to the tapped "more" view.
            case R.id.floodlight_more:
                mExampleCardPopup.showOnAnchor(v, 2, 3, true);
                break;

            case R.id.floodlight_manual:
                // Going to manual prompts only when the auto page has unsaved edits (action 2).
                // The auto button below prompts only for manual edits (action 1). return and break
                // end the click the same way.
                if (gyreAutoFragment.getAutoFragmentChange()) {
                    isWhereOperate = 2;
                    showHintDialog();
                    return;
                } else {
                    state = 1;
                    sendCurrentState(state);
                    break;
                }

            case R.id.floodlight_auto:
                if (gyreManualFragment.isManualChange()) {
                    isWhereOperate = 1;
                    showHintDialog();
                    return;
                } else {
                    state = 2;
                    sendCurrentState(state);
                    break;
                }

            // Undo after a failure: drops the edits, restores the full device list and closes the
            // dialog and timer.
            case R.id.execute_tvBtnLeft1:
                gyreAutoFragment.setAutoFragmentChange(false);
                gyreManualFragment.setManualChange(false);
                signList.clear();
                signList.addAll(elbList);
                cancelExecuteDialog();
                isWhereOperate = -1;
                break;

            // Single button shown after success: clears the change flags and closes the dialog.
            case R.id.execute_tvBtnRight:
                gyreAutoFragment.setAutoFragmentChange(false);
                gyreManualFragment.setManualChange(false);
                cancelExecuteDialog();
                isWhereOperate = -1;
                break;

            case R.id.execute_title_help_image: //进入帮助页面
                startActivity(new Intent(this, HintActivity.class));
                break;

            case R.id.execute_tvBtnRight1:
                // Retry: only the devices still in signList are written again. signListSize
                // becomes their count, so case 121 judges the retry against that set. The first
                // device is sent directly, and the timer covers its reply.
                handler.postDelayed(SetAoutDataTimer, 10000); //打开计时器
                execut_btn_layout1.setVisibility(View.GONE);
                execute_Tips_text.setVisibility(View.GONE);
                execute_more_text.setVisibility(View.GONE);
                execute_title_help_image.setVisibility(View.GONE);
                execute_bac_layout.setVisibility(View.GONE);
                execute_btn_layout.setVisibility(View.GONE);
                execute_msg_text.setTextColor(Color.BLACK);
                execute_msg_text.setText(CommonUtil.getString(R.string.configrun));
                mExecuteDialog.show();

                execIndex = 0;
                signListSize = signList.size();
                sendToDevice(signList.get(0));
                break;
            default:
                break;
        }
    }

    private void toFindView() {
        floodlight_back = findViewById(R.id.floodlight_back);
        btn_more_mode = findViewById(R.id.floodlight_more);
        btn_auto = findViewById(R.id.floodlight_auto);
        btn_manual = findViewById(R.id.floodlight_manual);

        tv_title = findViewById(R.id.floodlight_title);
        mTabs = new ImageView[3];

        // These ids are the same views as btn_more_mode, btn_auto and btn_manual, so setting the
        // listener again here has the same effect.
        mTabs[0] = findViewById(R.id.floodlight_more);
        mTabs[0].setOnClickListener(this);
        mTabs[1] = findViewById(R.id.floodlight_auto);
        mTabs[1].setOnClickListener(this);
        mTabs[2] = findViewById(R.id.floodlight_manual);
        mTabs[2].setOnClickListener(this);

        // Title: the group name when grouped, else the device name when non-empty, else the unit
        // type.
        if (MyApplication.groupNum > 0) {
            tv_title.setText(elbList.get(0).getGroupName());
        } else if (elbList.get(0).getName() != null && !elbList.get(0).getName().equals("")) {
            tv_title.setText(elbList.get(0).getName());
        } else {
            tv_title.setText(elbList.get(0).getUnitType());
        }
    }

    /**
     * Maps state to a highlighted tab and fragment index. Feed and off disable popup item 2
     * (initial settings), and manual and auto enable it. previousMode records the last manual or
     * auto state.
     */
    private void showFragment() {
        if (state == 1) { //手动模式
            selectBtn(2);
            currentState = 3;
            previousMode = 1;
            mExampleCardPopup.setPosEnabled(2, true);
        } else if (state == 2) { //自动模式
            selectBtn(1);
            currentState = 2;
            previousMode = 2;
            mExampleCardPopup.setPosEnabled(2, true);
        } else if (state == 3) { //喂食模式
            selectBtn(0);
            currentState = 1;
            mExampleCardPopup.setPosEnabled(2, false);
        } else if (state == 4) { //关闭模式
            selectBtn(0);
            currentState = 0;
            mExampleCardPopup.setPosEnabled(2, false);
        }
        // The fragment is replaced only when the index changed, so repeated replies for the same
        // mode do not recreate it.
        if (currentFragmentIndex != currentState) {
            trs = getSupportFragmentManager()
                    .beginTransaction();
            trs.replace(R.id.gyre_console_framLayout, mFragments[currentState])
                    .commit();
            currentFragmentIndex = currentState;
        }
    }

    /**
     * 1 highlights auto, 2 manual, and any other value highlights the "more" tab, which is used
     * for feed and off.
     */
    private void selectBtn(int i) {
        if (i == 1) {
            mTabs[0].setSelected(false);
            mTabs[1].setSelected(true);
            mTabs[2].setSelected(false);
        } else if (i == 2) {
            mTabs[0].setSelected(false);
            mTabs[1].setSelected(false);
            mTabs[2].setSelected(true);
        } else {
            mTabs[0].setSelected(true);
            mTabs[1].setSelected(false);
            mTabs[2].setSelected(false);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a touch outside the focused input, hides the keyboard and consumes the touch, so that
        // tap does not also reach another view.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (InputMethodUtils.isShouldHideInput(v, ev)) {
                if (InputMethodUtils.hideInputMethod(v)) {
                    return true; //隐藏键盘时，其他控件不响应点击事件
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    //返回健的方法
    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. Unsaved edits then hold the exit as action 4 behind
        // the hint.
        if (mDrawerLayout.isDrawerOpen(preinstallView)) { //如果抽屉打开了，点击返回健关闭抽屉
            mDrawerLayout.closeDrawer(preinstallView);
        } else {
            if (gyreManualFragment.isManualChange()) { //手动模式设置了值并停留在此，点击返回健弹出对话框
                isWhereOperate = 4;
                showHintDialog();
                return;
            }
            if (gyreAutoFragment.getAutoFragmentChange()) { //自动模式设置了值并停留在此，点击返回健弹出对话框
                isWhereOperate = 4;
                showHintDialog();
                return;
            }

            finish();
            super.onBackPressed();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume. It points replies at this screen's handler and fetches the thread
        // handler, which the send paths need.
        MyApplication.getMyApplication().setmHandler(handler);
        myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();

        mGsonUtil = MyApplication.getMyApplication().getmGsonUtil();

        // A new presenter is created on each resume.
        gtp = new ThreeGyreTurbinPersenter();
    }

    /**
     * 扫描二维码后的回掉
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e(TAG, "onActivityResult------");
        isBgaqrCode = true;
        LogUtil.e(TAG, "requestCode=" + requestCode);

        if (requestCode == 111) { //扫描二维码
            if (data != null) {
                Bundle bundle = data.getExtras();
                // The scan flag follows result_type: 1 keeps it set and 2 clears it.
                if (bundle.getInt("result_type") == 1) {
                    isBgaqrCode = true;
                } else if (bundle.getInt("result_type") == 2) {
                    isBgaqrCode = false;
                }
            } else {
                LogUtil.e(TAG, "扫描data数据内容为空1");
                isBgaqrCode = false;
            }
        } else if (requestCode == 112) { //扫描相册上的照片
            if (data != null) {
                // The image is decoded and read on a background executor. The result goes back on
                // the UI thread to QrManager's result callback, success when the text is non-empty
                // and failure otherwise.
                showGifLoadingView(); //在子线程识别相片时显示Loading View
                final Uri uri = data.getData();
                final ContentResolver cr = this.getContentResolver();
                ExecutorServiceUtil.getInstance().mExecute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Bitmap bitmap;
                            // try-with-resources closes the stream once the bitmap is decoded.
                            try (InputStream in = cr.openInputStream(uri)) {
                                bitmap = BitmapFactory.decodeStream(in);
                            }
                            String qrcontent = QRUtils.getInstance().decodeQRcode(bitmap);
                            bitmap.recycle();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!TextUtils.isEmpty(qrcontent)) {
                                        QrManager.getInstance().getResultCallback().onScanSuccess(qrcontent);
                                    } else {
                                        QrManager.getInstance().getResultCallback().onScanFailure();
                                        LogUtil.e(TAG, "识别图片数据内容为空");
                                    }
                                }
                            });
                        } catch (Exception e) {
                            Log.e("Exception", e.getMessage(), e);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    QrManager.getInstance().getResultCallback().onScanFailure();
                                    LogUtil.e(TAG, "相册选择扫描失败");
                                }
                            });
                        }
                    }
                });
            } else {
                LogUtil.e(TAG, "相册data数据内容为空1");
                isBgaqrCode = false;
            }
        } else {
            LogUtil.e(TAG, "什么都没干");
            isBgaqrCode = false;
        }

    }

    private void checkScanCodeResult(String type, String requestId) {
        // Only the G3 type leads to a request. Any other type ends with the QR error.
        if (type.equals(MyApplication.G3)) {
            //请求图片data数据
            sendOkHttp(requestId);
        } else {
            LogUtil.e(TAG, "扫描图片数据类型不匹配");
            dismissGifLoadingView();
            showQr_code_error();
            isBgaqrCode = false;
        }
    }

    private void sendOkHttp(String requestId) {
        try {
            // The requestId must parse as an int. A NumberFormatException or any other exception
            // here lands in the catch and shows the QR error. The handler passed in is the one
            // whose cases 2, -1 and -2 deal with HTTP outcomes.
            OkHttpTool.getInstantiation().sendOkHttp(this,
                    Communal.ENQUIRE_DATA, 2,
                    new OkHttpEntity(Integer.valueOf(Integer.parseInt(requestId)), "YOUR_API_KEY"),
                    1, handler);
        } catch (Exception e) {
            LogUtil.e(TAG, "扫描图片二维码数据格式不匹配");
            dismissGifLoadingView();
            showQr_code_error();
            isBgaqrCode = false;
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the results to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied and reruns the @AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        LogUtil.e("TAG", "同意请求了");
        //相册选择扫描和扫描二维码
        if (mSelectScanningModeDialog.isAlbumOrScan()) {
            mSelectScanningModeDialog.startActivityImage();
        } else {
            mSelectScanningModeDialog.startScanImage();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        LogUtil.e("TAG", "拒绝请求了");
    }

    /**
     * 二维码权限
     */
    @AfterPermissionGranted(REQUEST_CODE_QRCODE_PERMISSIONS)
    public boolean requestCodeQRCodePermissions() {
        // Camera and storage permissions. Returns true only when both are already held; otherwise
        // it asks for them and returns false.
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, CommonUtil.getString(R.string.QR_code_sharing_and_importing),
                    REQUEST_CODE_QRCODE_PERMISSIONS, perms);
            return false;
        }
        return true;
    }

}
