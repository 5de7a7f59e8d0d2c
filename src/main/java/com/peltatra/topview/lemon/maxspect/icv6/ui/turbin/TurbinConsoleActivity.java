/*
 * Drives a pump or a group of pumps from one screen, keeping the device's mode in state and the
 * shown fragment's index in currentState, which showFragment derives from it. Every command goes
 * out through myThreadHandler, which is taken in onResume. Replies, write timeouts and HTTP
 * results all come back through handlerMessage, which picks the case by msg.what. A write walks
 * signList one device at a time: each reply removes the device that signed, a 10-second timer
 * skips a silent one, and then the group's data is stored on the controller. Shared QR codes,
 * scanned or read from an image, are looked up over HTTP and loaded into the auto or manual
 * fragment.
 */
package com.peltatra.topview.lemon.maxspect.icv6.ui.turbin;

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
import com.peltatra.topview.lemon.maxspect.icv6.fragmet.NewTurbinAutoFragment.NewTurbinAutoFragment;
import com.peltatra.topview.lemon.maxspect.icv6.fragmet.adapter.TurbinAutoSaveAdapter;
import com.peltatra.topview.lemon.maxspect.icv6.fragmet.adapter.TurbinManualSaveAdapter;
import com.peltatra.topview.lemon.maxspect.icv6.fragmet.turbinFeedMode.TurbinFeedMode;
import com.peltatra.topview.lemon.maxspect.icv6.fragmet.turbinManualFragment.TurbinManualFragment;
import com.peltatra.topview.lemon.maxspect.icv6.fragmet.turbinOffMode.TurbinOffFragment;
import com.peltatra.topview.lemon.maxspect.icv6.global.Communal;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ELampBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.FeedBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ManualDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.MoodDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.TimeDotBean;
import com.peltatra.topview.lemon.maxspect.icv6.okHttpUtil.OkHttpEntity;
import com.peltatra.topview.lemon.maxspect.icv6.okHttpUtil.OkHttpTool;
import com.peltatra.topview.lemon.maxspect.icv6.persenter.TurbinPersenter;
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
import com.peltatra.topview.lemon.maxspect.icv6.util.ProduceDataUtil;
import com.peltatra.topview.lemon.maxspect.icv6.view.KeyboardLayout;
import com.peltatra.topview.lemon.maxspect.icv6.view.UIAlertView;
import com.peltatra.topview.lemon.maxspect.icv6.view.dialog.MKLoaderDialog;
import com.peltatra.topview.lemon.maxspect.icv6.view.dialog.SelectScanningModeDialog;
import com.peltatra.topview.lemon.maxspect.icv6.view.dialog.SetInitSettingDialog;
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
 * 上水泵(T1)控制台
 * Hosts one fragment per pump mode (1 manual, 2 auto, 3 feed, 4 off), switches the mode on the
 * device, reads its data for the fragments and writes it to every device of the group.
 */
public class TurbinConsoleActivity extends BaseFragmentActivity implements View.OnClickListener, HandlerUtils.OnReceiveMessageListener, EasyPermissions.PermissionCallbacks {
    /**
     * Log tag used by every LogUtil call in this class.
     */
    private static final String TAG = TurbinConsoleActivity.class.getSimpleName();

    private static final int REQUEST_CODE_QRCODE_PERMISSIONS = 1; //二维码权限

    /**
     * Device mode as the device numbers it: 1 manual, 2 auto, 3 feed, 4 off. It is set from the
     * intent, from a status reply (249) and by the mode buttons just before sendCurrentState; a QR
     * import is applied only when its runMode equals this value.
     */
    private int state; //当前状态

    /**
     * Only showFragment assigns this from state. sendExecuteData, doRight and case 244 branch on
     * it. The default 2 is replaced during initView whenever state is 1 to 4.
     */
    private int currentState = 2; //当前Fragment下标 0关闭 1喂食 2自动 3手动
    /**
     * Starts at -1 so that the first showFragment always commits a replace, whatever currentState
     * turns out to be.
     */
    private int currentFragmentIndex = -1;

    /**
     * Indexed by currentState, so the order built in initView (off, feed, auto, manual) must match
     * the mapping in showFragment.
     */
    private Fragment[] mFragments;

    //各模式的Fragment
    private TurbinOffFragment offMode; //关闭
    private TurbinFeedMode feedMode; //喂食
    private NewTurbinAutoFragment turbinAutoFragment; //自动
    private TurbinManualFragment turbinManualFragment; //手动

    /**
     * Recreated on each onResume; this class uses it only to kill its handler in onDestroy.
     */
    private TurbinPersenter tp;

    /**
     * Holds the transaction last built by showFragment; a new one is begun each time the fragment
     * changes.
     */
    private FragmentTransaction trs;

    /**
     * One instance is handed to the feed, auto and manual fragments. It holds the latest feed,
     * manual and auto data and the mode, and case 102 serializes it for the controller's storage.
     */
    private MoodDataBean moodDataBean;
    /**
     * Registered with the application in onResume, so device replies and HTTP results arrive here;
     * the write timeout is also posted on it.
     */
    private HandlerUtils.HandlerHolder handler;
    /**
     * Stays null until onResume; every send calls statrReceiveMessage on it and then posts to its
     * revHandler.
     */
    private MyThreadHandler myThreadHandler;

    private TurbinAutoSaveAdapter asAdapter; //自动模式用户保存内容适配器
    private TurbinManualSaveAdapter rAdapter; //手动模式用户保存内容适配器
    /**
     * Keys are slot numbers 0 to 3 as built in initData. OpenAutoPreinstall reads and clears the
     * selection flag on each slot's first dot. The map is persisted under "Turbin_TimeDotBean".
     */
    private TreeMap<Integer, ArrayList<TimeDotBean>> autoListPreinstall; //自动模式用户保存内容集合
    /**
     * Persisted under "Turbin_ManualDataBean"; four entries on a first run.
     */
    private List<ManualDataBean> manualListPreinstall; //手动模式用户保存内容集合
    /**
     * Index in signList of the device being written. Cases 228/240 and 121 move it;
     * showExecuteDialog, cancelExecuteDialog and the retry button set it back to 0.
     */
    private int execIndex;

    /**
     * Shared by popup item 2 and case 244, which fills it with feed data whenever the feed screen
     * is not the one showing.
     */
    private SetInitSettingDialog setInitSettingDialog;

    /**
     * Not cancelable. It shows progress while a write runs, then either a success message with one
     * button or the failure list with undo and retry.
     */
    private AlertDialog mExecuteDialog;
    private UIAlertView hintDialog; //设置有改动时提示是否执行
    /**
     * Loading indicator shown while a QR code is decoded or looked up.
     */
    private MKLoaderDialog mkLoaderDialog;
    /**
     * Shared warning dialog; the network error and the QR error both show here, and whichever is
     * shown first keeps its text while the dialog is open.
     */
    private WarningAlertDialog mWarningAlertDialog;
    private SelectScanningModeDialog mSelectScanningModeDialog;
    /**
     * Set to true when any activity result arrives, and back to false on every path that ends the
     * scan without, or after, a lookup; isBgaqrCode() exposes it.
     */
    private boolean isBgaqrCode;

    /**
     * Its four items are indexed in onItemSelect in the order added in initView: feed, off,
     * initialize setting, quick settings.
     */
    private ExampleCardPopup mExampleCardPopup;
    private int signListSize; //执行命令前记录下设备组数，多签上使用
    /**
     * Must hold at least one device: element 0 supplies the title, the device id, the group number
     * and the type on every mode change.
     */
    private List<ELampBean> elbList; //设备列表
    /**
     * Starts as a separate copy of elbList. Devices leave it as they acknowledge a write, so
     * whatever remains when the write ends is the list that showExecuteDialog's failure view
     * reports.
     */
    private List<ELampBean> signList; //签收list

    /**
     * 10-second timeout for one device write. It is posted when a write starts, again after each
     * reply and on retry, and removed on a reply, in cases 121 and 102 and in cancelExecuteDialog.
     */
    private Runnable SetAoutDataTimer;

    /**
     * 弹出改动提示对话框的操作：1切换自动，2切换手动，3喂食模式，4返回，5关闭模式
     */
    private int isWhereOperate = -1;

    //所有界面的View
    private KeyboardLayout mDrawerLayout; //父组件抽屉
    /**
     * The one drawer panel that both auto_View and manual_View live in; the Open*Preinstall
     * methods make only one of them visible before opening.
     */
    private LinearLayout preinstallView; //预设抽屉页面
    private LinearLayout auto_View;
    private LinearLayout manual_View;
    /**
     * selectBtn indexes this array: 0 more, 1 auto, 2 manual.
     */
    private ImageView[] mTabs;
    private TextView tv_title;

    private GridView auto_save_grid_drawer; //自动模式保存和载入
    private GridView manual_save_grid_drawer; //手动模式保存和载入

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

    /**
     * Loads and saves the preset slots in initData.
     */
    private GsonUtil mGsonUtil;

    /**
     * Tells callers whether a scan result is still being handled.
     */
    public boolean isBgaqrCode() {
        return isBgaqrCode;
    }

    /**
     * Order matters: initView creates the fragments and grids that initData gives to the adapters,
     * and initEvent attaches listeners to the views and dialogs initView created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_turbin_console);
        initView();
        initData();
        initEvent();
    }

    /**
     * getBundleData runs before moodDataBean is built, because elbList (non-empty) gives the
     * device id; toFindView runs before showFragment, which uses mTabs and the popup.
     */
    private void initView() {
        // Created first because getBundleData runs next and the timeout Runnable below posts to
        // it.
        handler = new HandlerUtils.HandlerHolder(this);
        getBundleData();

        // Taken before initData, which uses it for every load and save of the preset slots.
        mGsonUtil = MyApplication.getMyApplication().getmGsonUtil();

        auto_View = findViewById(R.id.turbin_auto_View); //自动模式保存和载入
        auto_save_grid_drawer = findViewById(R.id.turbin_auto_save_grid_drawer);
        manual_View = findViewById(R.id.turbin_manual_View); //手动模式保存和载入
        manual_save_grid_drawer = findViewById(R.id.turbin_manual_save_grid_drawer);

        mDrawerLayout = findViewById(R.id.turbin_DrawerLayout);
        // Locked closed so the drawer opens only from code; unlocked while open so it can be
        // swiped shut.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // Drawer panel opened and closed by the preset methods and by onBackPressed.
        preinstallView = findViewById(R.id.turbin_preinstallView);

        /*==============fragment==================*/
        moodDataBean = new MoodDataBean();
        // The device id holds the full unit type; elsewhere only the part after the first '-' is
        // sent.
        moodDataBean.setDeviceId(elbList.get(0).getUnitType());
        moodDataBean.setGroupNum(MyApplication.groupNum);
        // The mode from the intent, so the fragments start with the mode the device was in when
        // the screen opened.
        moodDataBean.setCurrentMode(state);

        // The off fragment gets only the device list; the other three also share moodDataBean.
        offMode = new TurbinOffFragment();
        offMode.setInitOffData(elbList);
        feedMode = new TurbinFeedMode();
        feedMode.setInitFeedData(moodDataBean, elbList);
        turbinAutoFragment = new NewTurbinAutoFragment();
        turbinAutoFragment.setInitAutoData(moodDataBean, elbList);
        turbinManualFragment = new TurbinManualFragment();
        turbinManualFragment.setInitManualData(moodDataBean, elbList);

        // Position in this array is the fragment index that currentState holds.
        mFragments = new Fragment[]{offMode, feedMode,
                turbinAutoFragment, turbinManualFragment};

        // Timeout for one device write: marks the pending order as 240 so case 121 passes its
        // check and moves on to the next device.
        SetAoutDataTimer = new Runnable() {
            @Override
            public void run() {
                // 240 is accepted by case 121 whichever write, auto (228) or manual (240), was
                // pending.
                MyApplication.CURRENT_ORDER = 240;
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
        // All three buttons and the help image route into onClick, which tells them apart by id.
        execute_tvBtnLeft1.setOnClickListener(this);
        execute_tvBtnRight1.setOnClickListener(this);
        execute_title_help_image.setOnClickListener(this);
        execute_msg_text = dialogView.findViewById(R.id.execute_msg_text);
        // Text shown while a write is in progress; showExecuteDialog and the retry button set it
        // again.
        execute_msg_text.setText(CommonUtil.getString(R.string.configrun));
        execute_btn_layout = dialogView.findViewById(R.id.execute_btn_layout);
        execute_tvBtnRight = dialogView.findViewById(R.id.execute_tvBtnRight);
        execute_tvBtnRight.setOnClickListener(this);

        AlertDialog.Builder executeDialog = new AlertDialog.Builder(this);
        executeDialog.setView(dialogView);
        // Built once and reused for every write.
        mExecuteDialog = executeDialog.create();
        // Only the buttons inside the dialog can close it.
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
        // Both buttons end in cancelHintDialog, so isWhereOperate is always cleared after the
        // dialog closes.
        hintDialog.setCancelable(false);

        //更多功能
        mExampleCardPopup = new ExampleCardPopup(this);

        // Adding, removing or reordering items here shifts the indexes handled in onItemSelect and
        // the index 2 toggled in showFragment.
        List<ContextMenuItem> items = new ArrayList<>();
        items.add(new ContextMenuItem(CommonUtil.getString(R.string.Feed_Mode)));
        items.add(new ContextMenuItem(CommonUtil.getString(R.string.floodlight_mode_PowerOff_title)));
        items.add(new ContextMenuItem(CommonUtil.getString(R.string.Initialize_Setting)));
        items.add(new ContextMenuItem(CommonUtil.getString(R.string.Quick_Settings)));
        mExampleCardPopup.setItemList(items);

        //初始化(最低速度、电池转速)
        setInitSettingDialog = new SetInitSettingDialog(this);

        //扫描
        mkLoaderDialog = new MKLoaderDialog(this);
        // Shows the network and QR errors from the scan and lookup paths.
        mWarningAlertDialog = new WarningAlertDialog(this);
        // Offers camera scan or image pick; its result listener is set in initEvent.
        mSelectScanningModeDialog = new SelectScanningModeDialog(this);

        toFindView();
        showFragment();
    }

    /**
     * state defaults to 1 (manual). groupNum is parsed from the first device's group number.
     */
    private void getBundleData() {
        // elbList must be non-empty, because elbList.get(0) is read right below and throughout the
        // class.
        elbList = (List<ELampBean>) getIntent().getSerializableExtra("elbList");
        signList = new ArrayList<>();
        // A copy, so removing signed devices from signList leaves elbList whole.
        signList.addAll(elbList);
        // Without the extra, the screen opens in manual mode.
        state = getIntent().getIntExtra("state", 1); //获取传过来的状态
        // Integer.parseInt throws if the group number is not a decimal integer, which ends
        // onCreate; a value above 0 turns on the group write path in case 228/240.
        MyApplication.groupNum = Integer.parseInt(elbList.get(0).getGroupNumber());
        LogUtil.e(TAG, "-------------------->>state=" + state);
    }

    /**
     * Gives moodDataBean empty feed, manual and auto data, loads or creates the four saved slots
     * of each mode, saves them back, and binds the drawer adapters.
     */
    private void initData() {
        moodDataBean.setFeedBean(new FeedBean()); //喂食数据
        moodDataBean.setManualDataBean(new ManualDataBean()); //手动数据
        moodDataBean.setList(new ArrayList<TimeDotBean>()); //自动数据

        // The device name is the part of the unit type after the first '-'.
        String deviceName = elbList.get(0).getUnitType().split("-")[1];

        // null means nothing is stored yet under this key, which selects the first-run branch.
        manualListPreinstall = mGsonUtil.parseJsonWithGsonManualList("Turbin_ManualDataBean");

        // First run: four empty manual slots. Later runs rebind the stored slots to this group and
        // device, and regenerate the names the user did not change.
        if (manualListPreinstall == null) {
            manualListPreinstall = new ArrayList<>();

            // Slot i gets the name empty_profile followed by i + 1, so the slots are numbered 1 to
            // 4.
            for (int i = 0; i < 4; i++) {
                ManualDataBean manualDataBean = new ManualDataBean();
                manualDataBean.setGroupNum(MyApplication.groupNum);
                manualDataBean.setDeviceName(deviceName);
                manualDataBean.setR6SaveName(CommonUtil.getString(R.string.empty_profile) + (i + 1));
                manualListPreinstall.add(manualDataBean);
            }
        } else {
            for (int i = 0; i < manualListPreinstall.size(); i++) {
                ManualDataBean manualDataBean = manualListPreinstall.get(i);
                manualDataBean.setGroupNum(MyApplication.groupNum);
                manualDataBean.setDeviceName(deviceName);

                // A slot the user renamed keeps its name; otherwise a saved slot at index 2
                // becomes saved_profile + "3" and an unsaved one empty_profile + "3".
                if (!manualDataBean.isChangeName()) {
                    if (!manualDataBean.isR6_isSave()) {
                        manualDataBean.setR6SaveName(CommonUtil.getString(R.string.empty_profile) + (i + 1));
                    } else {
                        manualDataBean.setR6SaveName(CommonUtil.getString(R.string.saved_profile) + (i + 1));
                    }
                }
            }
        }
        // Saved even on a first run, so the next start finds the list and takes the else branch.
        mGsonUtil.saveJsonGsonManualList("Turbin_ManualDataBean", manualListPreinstall);

        autoListPreinstall = mGsonUtil.parseJsonWithGsonAutoList("Turbin_TimeDotBean");

        // Same for the four auto slots; an empty slot holds one default dot.
        if (autoListPreinstall == null) {
            autoListPreinstall = new TreeMap<Integer, ArrayList<TimeDotBean>>();
            for (int i = 0; i < 4; i++) {
                // Each new slot is one default dot from addTurbinPresetData; only that first dot
                // gets the group number on the next line.
                ArrayList<TimeDotBean> tdbList = (ArrayList<TimeDotBean>) mGsonUtil.addTurbinPresetData(0,
                        deviceName, CommonUtil.getString(R.string.empty_profile) + (i + 1));

                tdbList.get(0).setGroupNumber(MyApplication.groupNum);
                autoListPreinstall.put(i, tdbList);
            }
        } else {
            // Counts entries in TreeMap key order, so the slot names follow the keys rather than
            // list positions.
            int preinstallName_index = 0;

            // Names follow map order (keys 0..3 → 1..4).
            for (Map.Entry<Integer, ArrayList<TimeDotBean>> entry : autoListPreinstall.entrySet()) {
                // Incremented before use, so the first entry's dots are named with 1.
                preinstallName_index++;
                List<TimeDotBean> tbList = entry.getValue();
                for (int i = 0; i < tbList.size(); i++) {
                    TimeDotBean tbd = tbList.get(i);
                    // Every dot of the slot is rebound to the current group and device, not just
                    // the first.
                    tbd.setGroupNumber(MyApplication.groupNum);
                    tbd.setDeviceId(deviceName);
                    if (!tbd.isChangeName()) {
                        if (!tbd.isR6_isSave()) {
                            tbd.setR6SaveName(CommonUtil.getString(R.string.empty_profile) + preinstallName_index);
                        } else {
                            tbd.setR6SaveName(CommonUtil.getString(R.string.saved_profile) + preinstallName_index);
                        }
                    }
                }
            }
        }
        // Saves the rebound group, device and names back under the same key.
        mGsonUtil.saveJsonGsonAutoList("Turbin_TimeDotBean", autoListPreinstall);

        // Each adapter is given its mode's slot data and that mode's fragment.
        asAdapter = new TurbinAutoSaveAdapter(this, autoListPreinstall, turbinAutoFragment);
        auto_save_grid_drawer.setAdapter(asAdapter);

        rAdapter = new TurbinManualSaveAdapter(this, manualListPreinstall, turbinManualFragment);
        manual_save_grid_drawer.setAdapter(rAdapter);
    }

    /**
     * Runs every reply, HTTP result and timeout for this screen; most cases share the number of
     * the command whose reply they handle, and any number not listed is ignored.
     */
    @Override
    public void handlerMessage(Message msg) {
        switch (msg.what) {
            // Failures of the QR lookup only (obj 2, the request's tag in sendOkHttp).
            case -2:
                // Any other tag belongs to some other request and is ignored.
                if ((int) msg.obj == 2) {
                    LogUtil.e(TAG, "查询数据失败");
                    isBgaqrCode = false;
                    dismissGifLoadingView();
                    showQr_code_error();
                }
                break;

            case -1: //http执行超时和服务器连接不通都走这个命令
                // Only a failure of the QR lookup is reported; other requests' failures are
                // ignored here.
                if ((int) msg.obj == 2) {
                    isBgaqrCode = false;
                    dismissGifLoadingView();
                    showNetwork_unavailable();
                }
                break;

            // Result of the QR lookup: shareData, runMode and deviceType. Applied only to a T1
            // code of the mode now running; the fragment is then marked changed.
            case 2: //请求图片data数据
                try {
                    isBgaqrCode = false;
                    dismissGifLoadingView();
                    // The lookup's response body as a JSON string; a missing key or bad JSON lands
                    // in the catch below.
                    JSONObject jsonObject = new JSONObject((String) msg.obj);
                    String data = (String) jsonObject.get("shareData");
                    Integer mode = (Integer) jsonObject.get("runMode");
                    String type = (String) jsonObject.get("deviceType");
                    // The shared bytes use the same layout as a device reply, so the same parsers
                    // with their offset of 20 read them.
                    byte[] result = ProduceDataUtil.analysisData(data);
                    // A code from another device type, or from another mode, is rejected: for
                    // example a code with runMode 2 (auto) while state is 1 (manual) shows the QR
                    // error.
                    if (MyApplication.T1.equals(type) && state == mode) {
                        MyToastUtils.showToast(this, CommonUtil.getString(R.string.Import_Successful), 1);
                        // Mode 2 loads auto dots; every other matching mode is parsed as manual
                        // data.
                        if (mode == 2) {
                            turbinAutoFragment.setPresetData(analysisAutoData(result));
                            // Marked changed so that leaving or switching modes asks whether to
                            // execute the imported data.
                            turbinAutoFragment.setAutoFragmentChange(true);
                        } else {
                            ManualDataBean manualDataBean = analysisManualData(result);
                            if (manualDataBean != null) {
                                moodDataBean.setManualDataBean(manualDataBean);
                                turbinManualFragment.setMoodDataBean(moodDataBean);
                                turbinManualFragment.setManualData(manualDataBean);
                                // Marked changed as with the auto import, so the hint dialog
                                // guards the unsaved import.
                                turbinManualFragment.setManualChange(true);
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

            case 23:
            case 24:
                // Replies to feed countdown and speed writes only need to be logged.
                LogUtil.e(TAG, "接收到设置喂食倒计时或转速回复:" + DataDecodeUtil.Bytes2HexString((byte[]) msg.obj));
                break;

            case 226: //设置状态的回复，state已由发送方设好
            case 237: //设置喂食状态的回复
                LogUtil.e(TAG, "---------------->>activity接收到的设置状态回复:" + DataDecodeUtil.Bytes2HexString((byte[]) msg.obj));
                // state was set before the command went out, so the reply only redraws the
                // matching fragment.
                showFragment();
                break;

            // Status read (sent by the feed fragment on resume and when its countdown ends).
            // Byte 20 is the mode; in feed mode the feed data is read next.
            case 249: {
                byte[] mResult = (byte[]) msg.obj;
                if (mResult == null || mResult.length <= 20) {
                    LogUtil.e(TAG, "读取上水泵状态回复为空");
                    break;
                }
                // Values other than 1 to 4 change no branch in showFragment, so the current
                // fragment stays.
                state = mResult[20];
                if (state == 3) {
                    Message message = new Message();
                    // The feed data read goes to the device at MyApplication.LOCARION in elbList,
                    // named by the part of its unit type after '-'.
                    message.obj = elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1];
                    message.what = 244;
                    // Each send first calls statrReceiveMessage and then posts to revHandler;
                    // every other send here follows the same order.
                    myThreadHandler.statrReceiveMessage();
                    myThreadHandler.revHandler.sendMessage(message);
                }
                // Runs even when a feed read was just sent, so the feed fragment is shown before
                // its data arrives in case 244.
                showFragment();
                break;
            }

            // Feed data: countdown, minute, second, lowest speed, feed speed, battery speed in
            // bytes 20 to 25. They go to the feed fragment when it shows and to the initialization
            // dialog otherwise.
            case 244: {
                byte[] mb2 = (byte[]) msg.obj;
                if (mb2 == null || mb2.length <= 25) {
                    LogUtil.e(TAG, "读取上水泵喂养模式的数据为空");
                    break;
                }
                // Bytes 20 to 25 go to the constructor in the order listed above; the length check
                // above ensures byte 25 exists.
                FeedBean fBean = new FeedBean(mb2[20], mb2[21], mb2[22], mb2[23], mb2[24], mb2[25]);
                moodDataBean.setFeedBean(fBean);
                // currentState 1 is the feed fragment.
                if (currentState == 1) { //喂食页面时更新喂食界面，否则更新初始化设置对话框
                    feedMode.setMoodDataBean(moodDataBean);
                    feedMode.setFeedBean(fBean);
                } else {
                    setInitSettingDialog.setInitData(fBean);
                }
                break;
            }

            case 243: { //读取上水泵手动模式数据
                // analysisManualData returns null for a null, short or unknown-pattern reply, and
                // then nothing is changed.
                ManualDataBean manualDataBean = analysisManualData((byte[]) msg.obj);
                if (manualDataBean != null) {
                    moodDataBean.setManualDataBean(manualDataBean);
                    turbinManualFragment.setMoodDataBean(moodDataBean);
                    turbinManualFragment.setManualData(manualDataBean);
                } else {
                    LogUtil.e(TAG, "解析的手动模式的数据为空");
                }
                break;
            }

            // An empty or missing reply keeps the fragment's dots.
            case 225: { //读取上水泵自动模式数据
                if (msg.obj == null) {
                    LogUtil.e(TAG, "读取上水泵自动模式的数据为空");
                    break;
                }
                // A reply of 21 bytes or fewer, or with a count of 0, yields an empty list.
                ArrayList<TimeDotBean> listTimeDB = analysisAutoData((byte[]) msg.obj);
                if (!listTimeDB.isEmpty()) {
                    moodDataBean.setList(listTimeDB);
                    turbinAutoFragment.setPresetData(listTimeDB);
                }
                break;
            }

            case 228: //写入自动数据的回复
            case 240: //写入手动数据的回复
                LogUtil.e(TAG, "接收上水泵到设置自动数据或手动数据的回复");
                // A non-null reply counts as the device signing; null counts as no signature.
                byte[] fk = (byte[]) msg.obj;
                // This device answered, so its timeout is dropped; a new one is posted below for
                // the next device.
                handler.removeCallbacks(SetAoutDataTimer); //取消超时
                // Grouped writes walk signList; an ungrouped write has a single device and its
                // reply decides at once.
                if (MyApplication.groupNum > 0) { //有分组设置
                    // The device just signed leaves signList and execIndex steps back, so the
                    // increment below lands on the device that slid into its slot.
                    if (fk != null) {
                        // When execIndex has run past the end, as after case 121 stepped beyond
                        // the last device, the first remaining entry is removed instead. Example:
                        // signList [A,B,C], execIndex 0, A signs: [B,C], execIndex -1, then +1
                        // gives 0, so B is written next.
                        if (execIndex == signList.size()) {
                            signList.remove(0);
                        } else {
                            signList.remove(execIndex);
                        }
                        execIndex--;
                    }

                    // An empty signList means every device signed, so the result check (102) runs.
                    if (!signList.isEmpty()) { //还有未签收的设备才执行
                        execIndex++;
                        if (execIndex < signList.size()) {
                            sendExecuteData(signList.get(execIndex).getUnitType().split("-")[1]);
                            LogUtil.e(TAG, "-=-=-=-发送了设置全部数据");
                        } else {
                            // Every remaining device has been tried, so the result check runs.
                            handler.sendEmptyMessage(102);
                        }
                    } else {
                        handler.sendEmptyMessage(102);
                    }
                    // Posted after either branch; when 102 was queued above, its handling removes
                    // this callback again.
                    handler.postDelayed(SetAoutDataTimer, 10000); //打开计时器
                } else { //未分组设置
                    // The ungrouped case reports at once, without a storage write.
                    if (fk != null) {
                        LogUtil.e(TAG, "上水泵执行写入数据成功");
                        execut_btn_layout1.setVisibility(View.GONE);
                        execute_btn_layout.setVisibility(View.VISIBLE);
                        execute_msg_text.setText(CommonUtil.getString(R.string.Execute_successfully));
                        // The pending action is dropped once the write succeeded.
                        isWhereOperate = -1;
                    } else {
                        showExecuteFailure();
                        LogUtil.e(TAG, "上水泵执行写入数据失败");
                    }
                }
                break;

            // Timeout: the silent device stays in signList and the next one is written.
            case 121: //超时重发送
                // The timeout Runnable sets CURRENT_ORDER to 240 before sending 121; any other
                // value makes this message do nothing.
                if (MyApplication.CURRENT_ORDER == 228
                        || MyApplication.CURRENT_ORDER == 240) {
                    // The silent device keeps its place in signList, so it is listed as failed at
                    // the end.
                    execIndex++;
                    if (execIndex < signList.size()) {
                        LogUtil.e(TAG, "上水泵执行超时发送下一个设备------->");
                        sendExecuteData(signList.get(execIndex).getUnitType().split("-")[1]);
                        handler.postDelayed(SetAoutDataTimer, 10000); //打开计时器
                    } else {
                        // No device is left to try, so no further timeout is needed.
                        handler.removeCallbacks(SetAoutDataTimer);
                        // Some device signed: 102 reports. None signed: the failure list.
                        if (signList.size() != signListSize) {
                            LogUtil.e(TAG, "上水泵执行失败发送写入储存器------->");
                            handler.sendEmptyMessage(102);
                        } else {
                            // Nobody signed, so receiving stops and every device in signList is
                            // listed as failed.
                            myThreadHandler.stopReceiveMessage();
                            showExecuteFailure();
                        }
                    }
                }
                break;

            // All devices of the group tried. If any signed, the group's data is written to the
            // controller's storage (slot group + 48) and its reply 168 gives the verdict.
            case 102: //检查执行结果
                LogUtil.e(TAG, "检查执行是否成功");
                // The check ends the device walk, so any pending timeout is dropped.
                handler.removeCallbacks(SetAoutDataTimer);
                if (signList.size() != signListSize) {
                    // The stored data carries the mode that was running when the write was made.
                    moodDataBean.setCurrentMode(state);
                    Message message = new Message();
                    // Storage slot is the group number plus 48: group 2 writes slot 50.
                    message.arg1 = MyApplication.groupNum + 48;
                    // The whole bean, feed, manual and auto data included, is serialized for
                    // storage.
                    message.obj = DataDecodeUtil.parseTurbinBeanToByte(moodDataBean);
                    message.what = 168;
                    myThreadHandler.statrReceiveMessage();
                    myThreadHandler.revHandler.sendMessage(message);
                } else {
                    showExecuteFailure();
                    myThreadHandler.stopReceiveMessage();
                }
                break;

            case 168: //写入储存器的回复
                LogUtil.e(TAG, "写入上水泵储存器数据成功(分组)");
                // The storage write happens after a partial success too; only an empty signList
                // counts as full success.
                if (signList.isEmpty()) { //如果签收为空，全部执行成功
                    execut_btn_layout1.setVisibility(View.GONE);
                    execute_btn_layout.setVisibility(View.VISIBLE);
                    execute_msg_text.setText(CommonUtil.getString(R.string.Execute_successfully));
                } else {
                    // Some devices did not sign, so they are listed as failed even though storage
                    // was written.
                    showExecuteFailure();
                    LogUtil.e(TAG, "执行写入数据失败(分组)");
                    myThreadHandler.stopReceiveMessage();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Lists the devices still in signList as failed and offers undo and retry.
     */
    private void showExecuteFailure() {
        // For remaining devices "X-ABC" and "X-DEF" the text is "ABC," plus Exec_failure, then
        // "DEF," plus Exec_failure, with no separator between devices.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < signList.size(); i++) {
            sb.append(signList.get(i).getUnitType().split("-")[1]).append(",").append(CommonUtil.getString(R.string.Exec_failure));
        }

        // Switches the dialog to the failure layout: undo and retry buttons, tips, help image and
        // background, with white text on that background.
        execut_btn_layout1.setVisibility(View.VISIBLE);
        execute_Tips_text.setVisibility(View.VISIBLE);
        execute_more_text.setVisibility(View.VISIBLE);
        execute_title_help_image.setVisibility(View.VISIBLE);
        execute_bac_layout.setVisibility(View.VISIBLE);
        execute_msg_text.setTextColor(Color.WHITE);
        execute_msg_text.setText(sb.toString());
        execute_btn_layout.setVisibility(View.GONE);
    }

    /**
     * Writes the open mode's data to one device: manual 240, auto 228.
     */
    private void sendExecuteData(String deviceName) {
        // arg1 stays 0 for a device write; the storage write in case 102 uses arg1 for its slot.
        Message message = new Message();
        message.arg1 = 0;
        // currentState 3 is manual and 2 is auto.
        if (currentState == 3) {
            ManualDataBean mannalData = turbinManualFragment.getMannalData();
            // The target device travels inside the data object; the fragment's returned bean is
            // edited in place.
            mannalData.setDeviceName(deviceName);
            message.what = 240;
            message.obj = mannalData;
        } else if (currentState == 2) {
            ArrayList<TimeDotBean> mListOfTimeDotBean = turbinAutoFragment.getSendmListOfTimeDotBean();
            // Only the first dot carries the target device.
            mListOfTimeDotBean.get(0).setDeviceId(deviceName);
            message.what = 228;
            message.obj = mListOfTimeDotBean;
        }
        // Each device gets its own send; the caller moves on to the next device.
        myThreadHandler.statrReceiveMessage();
        myThreadHandler.revHandler.sendMessage(message);
    }

    /**
     * Auto data as the device sends it (225) and as a shared code carries it: byte 20 is the dot
     * count, then per dot its number, hour, minute, pump pattern and that pattern's values (0:
     * max; 1: max, rise time, min; 2: max, min; 3: max, rise, fall, min, high and low time). A
     * time byte holds the unit in its top two bits and the number in the low six. Reading stops
     * at a dot that would run past the end.
     */
    private ArrayList<TimeDotBean> analysisAutoData(byte[] resultData) {
        // Example: byte 20 = 1 and bytes 21 to 26 = 1, 8, 30, 2, max, min give one dot at 08:30
        // with pattern 2. It takes 4 + 2 = 6 bytes, so the next dot would start at 27. A time byte
        // 0x85 gives unit 2 and number 5.
        ArrayList<TimeDotBean> mTimeDotBeans = new ArrayList<>();
        // Offset of the first dot's number; it moves on by 4 header bytes plus valueSize bytes per
        // dot.
        int a = 21;
        // The count is a signed byte, so a count of 128 or more reads negative and the loop does
        // not run.
        for (int i = 0; resultData.length > 20 && i < resultData[20]; i++) {
            // The pattern byte must exist and be known, and all its value bytes must fit; for a
            // pattern 3 dot at 21, the length must be at least 31.
            if (a + 3 >= resultData.length || valueSize(resultData[a + 3]) < 0
                    || a + 4 + valueSize(resultData[a + 3]) > resultData.length) {
                break;
            }
            TimeDotBean timeDotBean = new TimeDotBean();
            timeDotBean.setWhichDot(resultData[a]);
            timeDotBean.setTimeDotHour(resultData[a + 1]);
            timeDotBean.setTimeDotMinutes(resultData[a + 2]);
            int pattern = resultData[a + 3];
            timeDotBean.setPumpPattern(pattern);
            timeDotBean.setMaxVelocity(resultData[a + 4]);
            if (pattern == 1) {
                timeDotBean.setUptimeUnit((resultData[a + 5] >> 6) & 0x03);
                timeDotBean.setRiseTimeDigit(resultData[a + 5] & 0x3f);
                timeDotBean.setMinVelocity(resultData[a + 6]);
            } else if (pattern == 2) {
                timeDotBean.setMinVelocity(resultData[a + 5]);
            } else if (pattern == 3) {
                timeDotBean.setUptimeUnit((resultData[a + 5] >> 6) & 0x03);
                timeDotBean.setRiseTimeDigit(resultData[a + 5] & 0x3f);
                timeDotBean.setDowntimeUnit((resultData[a + 6] >> 6) & 0x03);
                timeDotBean.setDownTimeFigure(resultData[a + 6] & 0x3f);
                timeDotBean.setMinVelocity(resultData[a + 7]);
                timeDotBean.setHighTimeUnit((resultData[a + 8] >> 6) & 0x03);
                timeDotBean.setHighTimeNumber(resultData[a + 8] & 0x3f);
                timeDotBean.setLowTimeUnit((resultData[a + 9] >> 6) & 0x03);
                timeDotBean.setLowTimeNumber(resultData[a + 9] & 0x3f);
            }
            mTimeDotBeans.add(timeDotBean);
            // Advances by the dot's real size so that patterns of different lengths can follow
            // each other.
            a += 4 + valueSize(pattern);
        }
        return mTimeDotBeans;
    }

    /**
     * Manual data as the device sends it (243) and as a shared code carries it: byte 20 is the
     * pump pattern, then its values in the same order as a dot's. null when too short or unknown.
     */
    private ManualDataBean analysisManualData(byte[] resultData) {
        // Example: pattern 1 needs at least 21 + 3 = 24 bytes; pattern 0 needs 22, for its one
        // speed byte.
        if (resultData == null || resultData.length <= 20 || valueSize(resultData[20]) < 0
                || resultData.length < 21 + valueSize(resultData[20])) {
            return null;
        }
        // Pattern 0 carries only the maximum speed, set just below.
        int pattern = resultData[20];
        ManualDataBean mannalDataBean = new ManualDataBean();
        mannalDataBean.setPumpPattern(pattern);
        mannalDataBean.setMaxVelocity(resultData[21]);
        if (pattern == 1) {
            mannalDataBean.setUptimeUnit((resultData[22] >> 6) & 0x03);
            mannalDataBean.setRiseTimeDigit(resultData[22] & 0x3f);
            mannalDataBean.setMinVelocity(resultData[23]);
        } else if (pattern == 2) {
            mannalDataBean.setMinVelocity(resultData[22]);
        } else if (pattern == 3) {
            mannalDataBean.setUptimeUnit((resultData[22] >> 6) & 0x03);
            mannalDataBean.setRiseTimeDigit(resultData[22] & 0x3f);
            mannalDataBean.setDowntimeUnit((resultData[23] >> 6) & 0x03);
            mannalDataBean.setDownTimeFigure(resultData[23] & 0x3f);
            mannalDataBean.setMinVelocity(resultData[24]);
            mannalDataBean.setHighTimeUnit((resultData[25] >> 6) & 0x03);
            mannalDataBean.setHighTimeNumber(resultData[25] & 0x3f);
            mannalDataBean.setLowTimeUnit((resultData[26] >> 6) & 0x03);
            mannalDataBean.setLowTimeNumber(resultData[26] & 0x3f);
        }
        return mannalDataBean;
    }

    /**
     * Value bytes after the pump pattern: 1, 3, 2 or 6 for patterns 0 to 3; -1 for an unknown one.
     */
    private int valueSize(int pattern) {
        // Each count includes the maximum speed byte that every pattern starts with.
        switch (pattern) {
            case 0:
                return 1;
            case 1:
                return 3;
            case 2:
                return 2;
            case 3:
                return 6;
            default:
                return -1;
        }
    }

    /**
     * Also clears the pending action.
     */
    public void cancelHintDialog() {
        // Cleared here so a later dismissal of any kind cannot act on an old choice.
        isWhereOperate = -1;
        hintDialog.dismiss();
    }

    /**
     * Callers set isWhereOperate first when the left button should do something; without it the
     * left button only drops the edits.
     */
    public void showHintDialog() {
        hintDialog.show();
    }

    public void showSelectScanningModeDialog() {
        // The guard keeps a second tap from opening the dialog twice.
        if (!mSelectScanningModeDialog.isShowing()) {
            mSelectScanningModeDialog.show();
        }
    }

    /**
     * Guarded so repeated calls while loading do not stack dialogs.
     */
    public void showGifLoadingView() {
        if (!mkLoaderDialog.isShowing()) {
            mkLoaderDialog.show();
        }
    }

    /**
     * Guarded so calls from error paths that ran without a loading view are harmless.
     */
    public void dismissGifLoadingView() {
        if (mkLoaderDialog.isShowing()) {
            mkLoaderDialog.dismiss();
        }
    }

    /**
     * If the warning dialog is already open, it keeps its current text.
     */
    public void showNetwork_unavailable() {
        if (!mWarningAlertDialog.isShowing()) {
            mWarningAlertDialog.setmText(CommonUtil.getString(R.string.The_internet_is_not));
            mWarningAlertDialog.show();
        }
    }

    /**
     * Like showNetwork_unavailable, this leaves an open warning's text in place.
     */
    public void showQr_code_error() {
        if (!mWarningAlertDialog.isShowing()) {
            mWarningAlertDialog.setmText(CommonUtil.getString(R.string.The_code_being));
            mWarningAlertDialog.show();
        }
    }

    /**
     * Starts a fresh write to all devices: signList is refilled and signListSize records the
     * count that case 121 and 102 compare against. The fragment sends the first device's data.
     */
    public void showExecuteDialog() {
        isWhereOperate = -1;
        execIndex = 0;
        signList.clear();
        signList.addAll(elbList); //一定要clear，要不然执行后会一直在执行
        signListSize = signList.size();

        // Resets the dialog to the in-progress layout with no buttons, so it cannot be closed
        // until a result arrives.
        execut_btn_layout1.setVisibility(View.GONE);
        execute_Tips_text.setVisibility(View.GONE);
        execute_more_text.setVisibility(View.GONE);
        execute_title_help_image.setVisibility(View.GONE);
        execute_bac_layout.setVisibility(View.GONE);
        execute_btn_layout.setVisibility(View.GONE);
        execute_msg_text.setTextColor(Color.BLACK);
        execute_msg_text.setText(CommonUtil.getString(R.string.configrun));
        mExecuteDialog.show();

        // The timeout starts here, before the fragment sends the first device's data.
        handler.postDelayed(SetAoutDataTimer, 10000); //打开计时器
    }

    /**
     * signList is left as it is, so the retry button can still write only the devices that failed.
     */
    public void cancelExecuteDialog() {
        execIndex = 0;
        handler.removeCallbacks(SetAoutDataTimer);
        mExecuteDialog.dismiss();
    }

    /**
     * 打开自动预设抽屉
     */
    public void OpenAutoPreinstall() {
        // Does nothing while the drawer is already open, so a second call cannot switch panels
        // under an open drawer.
        if (!mDrawerLayout.isDrawerOpen(preinstallView)) {
            manual_View.setVisibility(View.GONE);
            auto_View.setVisibility(View.VISIBLE);

            // Keys run 0..n-1 as built in initData; the drawer opens with no slot marked applied.
            for (int j = 0; j < autoListPreinstall.size(); j++) {
                autoListPreinstall.get(j).get(0).setR6_isSelet_Save(false);
            }

            // The adapter gets the map with its flags just cleared before the drawer opens.
            asAdapter.setList(autoListPreinstall);
            asAdapter.notifyDataSetChanged();

            mDrawerLayout.openDrawer(preinstallView);
        }
    }

    /**
     * 开启手动预设抽屉
     */
    public void OpenManualPreinstall() {
        // Like OpenAutoPreinstall, a call while the drawer is open does nothing.
        if (!mDrawerLayout.isDrawerOpen(preinstallView)) {
            auto_View.setVisibility(View.GONE);
            manual_View.setVisibility(View.VISIBLE);

            // Every manual slot opens unmarked.
            for (int i = 0; i < manualListPreinstall.size(); i++) {
                manualListPreinstall.get(i).setR6_isSelet_Save(false);
            }

            rAdapter.setManualListPreinstall(manualListPreinstall);
            rAdapter.notifyDataSetChanged();

            mDrawerLayout.openDrawer(preinstallView);
        }
    }

    /**
     * Attaches the tab and back buttons, the popup menu, the two dialog listeners, the drawer lock
     * toggling and the scan result handler.
     */
    private void initEvent() {
        floodlight_back.setOnClickListener(this);
        btn_more_mode.setOnClickListener(this);
        btn_auto.setOnClickListener(this);
        btn_manual.setOnClickListener(this);

        mExampleCardPopup.setOnItemSelectListener(new ExampleCardPopup.OnItemSelectListener() {
            @Override
            public void onItemSelect(int index) {
                // index is the item's position in the list built in initView.
                switch (index) {
                    // Feed and off first ask about unsaved edits (isWhereOperate 3 and 5).
                    case 0:
                        if (turbinAutoFragment.getAutoFragmentChange() || turbinManualFragment.isManualChange()) {
                            isWhereOperate = 3;
                            hintDialog.show();
                        } else {
                            // No command is sent when the device is already in feed mode.
                            if (state != 3) {
                                state = 3;
                                sendCurrentState(state);
                            }
                        }
                        break;

                    case 1:
                        if (turbinAutoFragment.getAutoFragmentChange() || turbinManualFragment.isManualChange()) {
                            isWhereOperate = 5;
                            hintDialog.show();
                        } else {
                            // Already off: nothing is sent.
                            if (state != 4) {
                                state = 4;
                                sendCurrentState(state);
                            }
                        }
                        break;

                    // Lowest speed and battery speed; the dialog reads the feed data (244) when
                    // shown and case 244 fills it in.
                    case 2:
                        setInitSettingDialog.setElbList(elbList);
                        setInitSettingDialog.setInitData(moodDataBean.getFeedBean());
                        setInitSettingDialog.show();
                        break;

                    case 3:
                        // Quick settings opens only with no unsaved edits; isWhereOperate stays -1
                        // here, so the hint dialog's left button then just drops the edits.
                        if (!turbinManualFragment.isManualChange() && !turbinAutoFragment.getAutoFragmentChange()) {
                            // The next screen gets the device list and current mode, and this one
                            // finishes and stops receiving.
                            Intent intent = new Intent(TurbinConsoleActivity.this, NewTurbinDefaultSetupActivity.class);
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

        // Left button drops the unsaved edits and does the pending action: 1 → auto, 2 → manual,
        // 3 → feed, 4 → finish, 5 → off. The right button writes the edits instead.
        hintDialog.setClicklistener(new UIAlertView.ClickListenerInterface() {
            @Override
            public void doLeft() {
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
                // Both edit flags are cleared whatever the pending action was, so the same edits
                // do not ask again.
                turbinAutoFragment.setAutoFragmentChange(false);
                turbinManualFragment.setManualChange(false);
                cancelHintDialog();
            }

            @Override
            public void doMiddle() {
            }

            @Override
            public void doRight() {
                // The hint dialog closes first, then showExecuteDialog resets signList and starts
                // the timeout before the fragment sends.
                cancelHintDialog();
                showExecuteDialog(); //打开执行对话框
                //手动模式发送手动设置，否则发送自动数据
                if (currentState == 3) {
                    turbinManualFragment.sendManualSetting();
                } else {
                    turbinAutoFragment.sendAutoData();
                }
            }
        });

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

        // Handles the result from both the camera and an image from the gallery.
        mSelectScanningModeDialog.setmScanLisenet(new SelectScanningModeDialog.OnScanResultDialogLisenet() {
            @Override
            public void onScanSuccess(String result) {
                // The loading view stays until the lookup answers or a check below fails.
                showGifLoadingView();
                LogUtil.e(TAG, "扫描结果:" + result);
                //内容需为"类型;请求ID"
                if (result != null && !"".equals(result) && result.contains(";")
                        && result.split(";").length > 1) {
                    // For "A;42", arr[0] is "A" and arr[1] is "42"; parts after a second ';' are
                    // ignored.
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
                LogUtil.e(TAG, "扫描数据内容失败");
                dismissGifLoadingView();
                showQr_code_error();
                isBgaqrCode = false;
            }
        });
    }

    /**
     * Sends a mode change (226); feed goes as 237 with offOrOn 1, off carries offOrOn 0. The
     * caller sets the field state first, so the reply only has to call showFragment.
     */
    private void sendCurrentState(int state) {
        // The parameter shadows the field of the same name; callers pass the field after setting
        // it.
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putInt("groupNum", MyApplication.groupNum);
        bundle.putString("type", elbList.get(0).getUnitType().split("-")[1]);
        bundle.putInt("state", state);
        // Example: state 4 sends 226 with offOrOn 0, state 3 sends 237 with offOrOn 1, and states
        // 1 and 2 send 226 with no offOrOn.
        if (state == 3) {
            bundle.putInt("offOrOn", 1);
        } else if (state == 4) {
            bundle.putInt("offOrOn", 0);
        }
        msg.what = state == 3 ? 237 : 226;
        msg.setData(bundle);
        // The reply (226 or 237) calls showFragment in handlerMessage.
        myThreadHandler.statrReceiveMessage();
        myThreadHandler.revHandler.sendMessage(msg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.floodlight_back:
                // Unsaved edits in either mode stop the exit until the hint dialog decides (action
                // 4).
                if (turbinManualFragment.isManualChange() || turbinAutoFragment.getAutoFragmentChange()) {
                    isWhereOperate = 4;
                    hintDialog.show();
                } else {
                    finish();
                }
                break;

            case R.id.floodlight_more:
                mExampleCardPopup.showOnAnchor(v, 2, 3, true);
                break;

            // The manual button checks only unsaved auto edits, and the auto button only unsaved
            // manual edits.
            case R.id.floodlight_manual:
                if (turbinAutoFragment.getAutoFragmentChange()) {
                    isWhereOperate = 2;
                    showHintDialog();
                } else {
                    // Sends the mode even when the device is already in manual mode.
                    state = 1;
                    sendCurrentState(state);
                }
                break;

            case R.id.floodlight_auto:
                if (turbinManualFragment.isManualChange()) {
                    isWhereOperate = 1;
                    showHintDialog();
                } else {
                    // Sends the mode even when the device is already in auto mode.
                    state = 2;
                    sendCurrentState(state);
                }
                break;

            // Undo: pending edits are dropped and signList restored to all devices.
            case R.id.execute_tvBtnLeft1:
                turbinAutoFragment.setAutoFragmentChange(false);
                turbinManualFragment.setManualChange(false);
                signList.clear();
                signList.addAll(elbList);
                // Resets execIndex and drops the pending timeout along with closing the dialog.
                cancelExecuteDialog();
                isWhereOperate = -1;
                break;

            // The single button shown after success; it closes the dialog and clears the edit
            // flags.
            case R.id.execute_tvBtnRight:
                turbinAutoFragment.setAutoFragmentChange(false);
                turbinManualFragment.setManualChange(false);
                cancelExecuteDialog();
                isWhereOperate = -1;
                break;

            // Help is opened from the failure view, where the help image is visible.
            case R.id.execute_title_help_image: //进入帮助页面
                startActivity(new Intent(this, HintActivity.class));
                break;

            // Retry: only the devices that failed last time (still in signList) are written again.
            case R.id.execute_tvBtnRight1:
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

                // signListSize becomes the number of devices left, so the checks in 121 and 102
                // count only this retry: 1 of 3 failed makes it 1.
                execIndex = 0;
                signListSize = signList.size();
                // Writes the first remaining device with the data of the mode now shown; later
                // devices follow through the reply and timeout cases.
                sendExecuteData(signList.get(0).getUnitType().split("-")[1]);
                break;
            default:
                break;
        }
    }

    /**
     * Must run before showFragment, whose selectBtn reads mTabs.
     */
    private void toFindView() {
        floodlight_back = findViewById(R.id.floodlight_back);
        btn_more_mode = findViewById(R.id.floodlight_more);
        btn_auto = findViewById(R.id.floodlight_auto);
        btn_manual = findViewById(R.id.floodlight_manual);

        tv_title = findViewById(R.id.floodlight_title);

        // mTabs[0] (more) is highlighted for both feed and off, which have no tab of their own.
        mTabs = new ImageView[]{btn_more_mode, btn_auto, btn_manual};

        // Grouped devices show the group name; otherwise the device's name, or its unit type when
        // the name is null or empty.
        if (MyApplication.groupNum > 0) {
            tv_title.setText(elbList.get(0).getGroupName());
        } else if (elbList.get(0).getName() != null && !elbList.get(0).getName().equals("")) {
            tv_title.setText(elbList.get(0).getName());
        } else {
            tv_title.setText(elbList.get(0).getUnitType());
        }
    }

    /**
     * Maps the device state to a fragment index: 1 manual → 3, 2 auto → 2, 3 feed → 1, 4 off → 0.
     * Initialize setting (popup item 2) is enabled only in manual and auto. The fragment is
     * replaced only when the index changes.
     */
    private void showFragment() {
        if (state == 1) { //手动模式
            selectBtn(2);
            currentState = 3;
            mExampleCardPopup.setPosEnabled(2, true);
        } else if (state == 2) { //自动模式
            selectBtn(1);
            currentState = 2;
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
        // Skipping an unchanged index keeps the fragment, and the edits in it, from being rebuilt
        // on every status reply.
        if (currentFragmentIndex != currentState) {
            trs = getSupportFragmentManager()
                    .beginTransaction();
            trs.replace(R.id.turbin_console_framLayout, mFragments[currentState])
                    .commit();
            currentFragmentIndex = currentState;
        }
    }

    /**
     * Exactly one tab is marked selected; the others are cleared.
     */
    private void selectBtn(int i) {
        for (int j = 0; j < mTabs.length; j++) {
            mTabs[j].setSelected(j == i);
        }
    }

    /**
     * A tap outside the focused input hides the keyboard and is consumed.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked only on touch-down, so moves and lifts pass through.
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
        // An open drawer closes before any unsaved-edit check.
        if (mDrawerLayout.isDrawerOpen(preinstallView)) { //如果抽屉打开了，点击返回健关闭抽屉
            mDrawerLayout.closeDrawer(preinstallView);
        } else if (turbinManualFragment.isManualChange() || turbinAutoFragment.getAutoFragmentChange()) {
            //设置了值并停留在此，点击返回健弹出对话框
            isWhereOperate = 4;
            // Action 4 makes the hint dialog's left button finish the screen.
            showHintDialog();
        } else {
            // No drawer and no edits: normal back behaviour.
            super.onBackPressed();
        }
    }

    /**
     * Replies reach this screen only while it is resumed: the handler and a fresh presenter are
     * registered here, and every send goes through myThreadHandler taken here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.getMyApplication().setmHandler(handler);
        // Taken on every resume, so the sends in this class use the application's current thread
        // handler.
        myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();

        tp = new TurbinPersenter();
    }

    @Override
    protected void onDestroy() {
        // Drops the pending write timeout so it cannot fire into a finished screen.
        handler.removeCallbacksAndMessages(null);
        // tp may be null if the screen is destroyed before it was ever resumed.
        if (tp != null) {
            tp.killHandler();
            tp = null;
        }
        super.onDestroy();
    }

    /**
     * 扫描二维码后的回掉
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // isBgaqrCode is set first and cleared on each path that ends here without a lookup.
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e(TAG, "onActivityResult------requestCode=" + requestCode);
        isBgaqrCode = true;

        if (requestCode == SelectScanningModeDialog.REQUEST_CODE) { //扫描二维码
            if (data != null) {
                Bundle bundle = data.getExtras();
                // A result_type of 2 ends the scan state right here.
                if (bundle.getInt("result_type") == 2) {
                    isBgaqrCode = false;
                }
            } else {
                LogUtil.e(TAG, "扫描data数据内容为空1");
                isBgaqrCode = false;
            }
        } else if (requestCode == SelectScanningModeDialog.REQUEST_IMAGE) { //扫描相册上的照片
            if (data != null) {
                showGifLoadingView(); //在子线程识别相片时显示Loading View
                final Uri uri = data.getData();
                final ContentResolver cr = this.getContentResolver();
                // Decoding runs off the main thread; results come back through runOnUiThread.
                ExecutorServiceUtil.getInstance().mExecute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            InputStream in = cr.openInputStream(uri);
                            Bitmap bitmap;
                            // The inner try closes the stream even when decoding throws.
                            try {
                                bitmap = BitmapFactory.decodeStream(in);
                            } finally {
                                if (in != null) {
                                    in.close();
                                }
                            }
                            // Any exception from here on, a null bitmap included, lands in the
                            // catch below and reports a scan failure.
                            final String qrcontent = QRUtils.getInstance().decodeQRcode(bitmap);
                            // The bitmap is freed as soon as its content is read.
                            bitmap.recycle();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!TextUtils.isEmpty(qrcontent)) {
                                        // Hands the text to the scanner library's result callback,
                                        // the same success and failure path a camera scan reports
                                        // through.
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
            // Any other request code is not a scan, so the flag set above is cleared.
            isBgaqrCode = false;
        }
    }

    /**
     * Only T1 codes are looked up.
     */
    private void checkScanCodeResult(String type, String requestId) {
        // Other types are rejected before any network request.
        if (type.equals(MyApplication.T1)) {
            sendOkHttp(requestId); //请求图片data数据
        } else {
            LogUtil.e(TAG, "扫描图片数据类型不匹配");
            dismissGifLoadingView();
            showQr_code_error();
            isBgaqrCode = false;
        }
    }

    /**
     * Sends the lookup with request tag 2, so success arrives as case 2 and failures as -2 or -1
     * with obj 2, all on handler.
     */
    private void sendOkHttp(String requestId) {
        try {
            // A requestId that is not a number ends as a QR error.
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
        // Passes the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied and re-runs the annotated method.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        //相册选择扫描和扫描二维码
        if (mSelectScanningModeDialog.isAlbumOrScan()) {
            mSelectScanningModeDialog.startActivityImage();
        } else {
            mSelectScanningModeDialog.startScanImage();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denial only logs; no scan starts.
        LogUtil.e(TAG, "拒绝请求了");
    }

    /**
     * 二维码权限
     */
    @AfterPermissionGranted(REQUEST_CODE_QRCODE_PERMISSIONS)
    public boolean requestCodeQRCodePermissions() {
        // Both permissions are needed: the camera for scanning and storage for images.
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, CommonUtil.getString(R.string.QR_code_sharing_and_importing),
                    REQUEST_CODE_QRCODE_PERMISSIONS, perms);
            // false means a request is now pending; after a grant the annotation runs this method
            // again.
            return false;
        }
        return true;
    }

}
