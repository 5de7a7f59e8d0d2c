/*
 * Console for one device or a group of devices, switching among off, feed, auto and manual pages
 * and writing auto or manual settings to each device in turn. Commands go to a shared worker
 * through myThreadHandler.revHandler, and replies come back to handlerMessage keyed by order
 * number. State replies choose the page through showFragment. A write walks signList device by
 * device, with SetAoutDataTimer skipping devices that do not answer and message 102 judging the
 * outcome. A scanned QR code fetches a shared auto profile through OkHttpTool and loads it into
 * the auto page.
 */
package com.peltatra.topview.lemon.maxspect.icv6.ui.eggPoints;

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
import com.peltatra.topview.lemon.maxspect.icv6.fragmet.adapter.EggAutoSaveAdapter;
import com.peltatra.topview.lemon.maxspect.icv6.fragmet.eggPointsAutoFragment.EggPointsAutoFragment;
import com.peltatra.topview.lemon.maxspect.icv6.fragmet.eggPointsFeedModeFragment.EggPointsFeedFragment;
import com.peltatra.topview.lemon.maxspect.icv6.fragmet.eggPointsManualFragment.EggPointsManualFragment;
import com.peltatra.topview.lemon.maxspect.icv6.fragmet.eggPointsOffFragment.EggPointsOffFragment;
import com.peltatra.topview.lemon.maxspect.icv6.global.Communal;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ELampBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.FeedBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ManualDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.MoodDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.TimeDotBean;
import com.peltatra.topview.lemon.maxspect.icv6.okHttpUtil.OkHttpEntity;
import com.peltatra.topview.lemon.maxspect.icv6.okHttpUtil.OkHttpTool;
import com.peltatra.topview.lemon.maxspect.icv6.persenter.EggPointsPersenter;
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
import com.peltatra.topview.lemon.maxspect.icv6.view.dialog.WarningAlertDialog;
import com.peltatra.topview.lemon.maxspect.icv6.view.titlePopup.ContextMenuItem;
import com.peltatra.topview.lemon.maxspect.icv6.view.titlePopup.ExampleCardPopup;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 蛋分(A1)控制台: hosts the off, feed, auto and manual fragments and talks through
 * EggPointsPersenter. Mode 288, state 279, manual 280/281, auto 290/291, feed 292/293.
 */
public class EggPointsActivity extends BaseFragmentActivity implements View.OnClickListener, HandlerUtils.OnReceiveMessageListener, EasyPermissions.PermissionCallbacks {
    private static final String TAG = EggPointsActivity.class.getSimpleName();

    private static final int REQUEST_CODE_QRCODE_PERMISSIONS = 1; //二维码权限

    /**
     * Comes from the intent, from byte 20 of a 279 reply, or is set just before a 288 is sent;
     * showFragment maps it to a page index.
     */
    private int state; //当前状态 1手动 2自动 3喂食 4关闭

    /**
     * Starts at 2 (auto) but is overwritten by the first showFragment whenever state is between 1
     * and 4.
     */
    private int currentState = 2; //当前Fragment下标 0关闭 1喂食 2自动 3手动
    /**
     * Index of the fragment actually committed; it starts at -1 so the first showFragment always
     * commits a transaction.
     */
    private int currentFragmentIndex = -1;

    /**
     * Indexed by currentState, so the order built in initView must stay off, feed, auto, manual to
     * match showFragment.
     */
    private Fragment[] mFragments;

    //各模式的Fragment
    private EggPointsOffFragment offMode; //关闭
    private EggPointsFeedFragment feedMode; //喂食
    private EggPointsAutoFragment eggAutoFragment; //自动
    private EggPointsManualFragment eggManualFragment; //手动

    /**
     * Recreated in every onResume; onDestroy calls killHandler on the latest one.
     */
    private EggPointsPersenter epp;

    private FragmentTransaction trs;

    /**
     * The same instance is handed to the feed, auto and manual fragments, so data stored into it
     * from replies is visible to each of them.
     */
    private MoodDataBean moodDataBean;
    /**
     * Receives HTTP results, device replies and the write loop's own 121 and 102 messages, all
     * dispatched through handlerMessage.
     */
    private HandlerUtils.HandlerHolder handler;
    /**
     * Assigned in onResume; every command goes through its revHandler after statrReceiveMessage is
     * called.
     */
    private MyThreadHandler myThreadHandler;

    private EggAutoSaveAdapter asAdapter; //自动模式用户保存内容适配器
    /**
     * Keys are 0 to 3 on first run; OpenAutoPreinstall reads keys 0 to size-1, so the keys must
     * stay contiguous from 0.
     */
    private TreeMap<Integer, ArrayList<TimeDotBean>> autoListPreinstall; //自动模式用户保存内容集合
    private ArrayList<TimeDotBean> listTimeDB; //接受返回设置的自动内容集合
    private ManualDataBean manualDataBean; //手动数据
    /**
     * Position in signList of the device being written; the 281/291 reply and the 121 timeout move
     * it, and each new write or retry resets it to 0.
     */
    private int execIndex;

    /**
     * Not cancelable, so it closes only through the undo or confirm button, both of which go
     * through cancelExecuteDialog.
     */
    private AlertDialog mExecuteDialog;
    private UIAlertView hintDialog; //设置有改动时提示是否执行
    private MKLoaderDialog mkLoaderDialog;
    private WarningAlertDialog mWarningAlertDialog;
    private SelectScanningModeDialog mSelectScanningModeDialog;
    /**
     * Set when a scan result returns and cleared by the HTTP result or any scan error path; other
     * code reads it through isBgaqrCode().
     */
    private boolean isBgaqrCode;

    private ExampleCardPopup mExampleCardPopup;
    /**
     * Case 121 compares it with the current signList size to tell whether any device signed before
     * the list ran out.
     */
    private int signListSize; //执行命令前记录下设备组数，多签上使用
    private List<ELampBean> elbList; //设备列表
    private List<ELampBean> signList; //签收list

    /**
     * 10 s per device write; marks the pending order as 281 and posts 121 so the next device is
     * tried.
     */
    private Runnable SetAoutDataTimer;

    /**
     * 弹出改动提示对话框的操作：1切换自动，2切换手动，3喂食模式，4返回，5关闭模式
     */
    private int isWhereOperate = -1;

    //所有界面的View
    private KeyboardLayout mDrawerLayout; //父组件抽屉
    private LinearLayout preinstallView; //预设抽屉页面
    private ImageView[] mTabs;
    private TextView tv_title;
    private GridView auto_save_grid_drawer; //自动模式保存和载入

    private TextView execute_msg_text, execute_Tips_text, execute_more_text; //执行页面的标题和内容
    private ImageView execute_title_help_image; //执行页面的帮助
    private TextView execute_tvBtnRight; //下面只有一个按钮的
    private LinearLayout execute_btn_layout, execute_bac_layout; //下面只有一个按钮的和背景
    private RelativeLayout execut_btn_layout1; //下面带撤销和执行的布局
    private Button execute_tvBtnLeft1, execute_tvBtnRight1;

    private ImageView egg_back; //返回
    private ImageView btn_more_mode; //更多
    private ImageView btn_auto; //自动
    private ImageView btn_manual; //手动

    /**
     * Loads and stores the auto presets under the key EggPoints_TimeDotBean.
     */
    private GsonUtil mGsonUtil;

    public boolean isBgaqrCode() {
        return isBgaqrCode;
    }

    /**
     * The order matters: initView reads the intent and builds the fragments, views and dialogs
     * that initData and initEvent then use.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_egg_points);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        handler = new HandlerUtils.HandlerHolder(this);
        // Must come before moodDataBean is built, because elbList, state and the group number are
        // read from the intent here.
        getBundleData();

        mGsonUtil = MyApplication.getMyApplication().getmGsonUtil();

        auto_save_grid_drawer = findViewById(R.id.egg_auto_save_grid_drawer);

        /*================主要界面对象========================*/
        mDrawerLayout = findViewById(R.id.egg_DrawerLayout);
        // Locked closed so the preset drawer cannot be swiped open; only OpenAutoPreinstall opens
        // it, and the drawer listener unlocks it while it is open.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        preinstallView = findViewById(R.id.egg_preinstallView);

        moodDataBean = new MoodDataBean();
        // Only the first device's unit type and the current group number go into the shared data.
        moodDataBean.setDeviceId(elbList.get(0).getUnitType());
        moodDataBean.setGroupNum(MyApplication.groupNum);
        moodDataBean.setCurrentMode(state);

        // Each fragment gets the same device list, and every fragment except off also gets the
        // same moodDataBean.
        offMode = new EggPointsOffFragment();
        offMode.setInitOffData(elbList);
        feedMode = new EggPointsFeedFragment();
        feedMode.setInitFeedData(moodDataBean, elbList);
        eggAutoFragment = new EggPointsAutoFragment();
        eggAutoFragment.setInitAutoData(moodDataBean, elbList);
        eggManualFragment = new EggPointsManualFragment();
        eggManualFragment.setInitManualData(moodDataBean, elbList);

        mFragments = new Fragment[]{offMode, feedMode,
                eggAutoFragment, eggManualFragment};

        SetAoutDataTimer = new Runnable() {
            @Override
            public void run() {
                // The order is set to 281 even when an auto write (291) was sent, so the check in
                // case 121 passes for both kinds of write.
                MyApplication.CURRENT_ORDER = 281;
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
        mExecuteDialog = executeDialog.create();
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
        // Back and outside taps cannot dismiss it, so isWhereOperate is always cleared through
        // doLeft or doRight.
        hintDialog.setCancelable(false);

        //更多功能
        mExampleCardPopup = new ExampleCardPopup(this);

        // The item order fixes the indices handled in onItemSelect: 0 feed, 1 off.
        List<ContextMenuItem> items = new ArrayList<>();
        items.add(new ContextMenuItem(CommonUtil.getString(R.string.Feed_Mode)));
        items.add(new ContextMenuItem(CommonUtil.getString(R.string.floodlight_mode_PowerOff_title)));
        mExampleCardPopup.setItemList(items);

        //扫描
        mkLoaderDialog = new MKLoaderDialog(this);
        mWarningAlertDialog = new WarningAlertDialog(this);
        mSelectScanningModeDialog = new SelectScanningModeDialog(this);

        // showFragment selects tabs from mTabs, which toFindView creates, so toFindView must run
        // first.
        toFindView();
        showFragment();
    }

    private void getBundleData() {
        // The caller must pass a non-empty list; index 0 supplies the group number, unit type and
        // title throughout the activity.
        elbList = (List<ELampBean>) getIntent().getSerializableExtra("elbList");
        signList = new ArrayList<>();
        // A separate copy, so removing signed devices never shrinks elbList.
        signList.addAll(elbList);
        // Without a state extra the page opens as manual (1).
        state = getIntent().getIntExtra("state", 1); //获取传过来的状态
        // The group number is sent as a decimal string. A value above 0 switches writes to the
        // per-device signing loop in cases 281/291.
        MyApplication.groupNum = Integer.parseInt(elbList.get(0).getGroupNumber());
        LogUtil.e(TAG, "-------------------->>state=" + state);
    }

    private void initData() {
        FeedBean feedBean = new FeedBean(); //喂食数据
        manualDataBean = new ManualDataBean(); //手动数据
        listTimeDB = new ArrayList<>(); //自动数据

        // Empty beans are attached first; the 280, 290 and 292 replies later fill or replace them.
        moodDataBean.setFeedBean(feedBean);
        moodDataBean.setManualDataBean(manualDataBean);
        moodDataBean.setList(listTimeDB);

        // A null result is treated as a first run and gets four default slots below.
        autoListPreinstall = mGsonUtil.parseJsonWithGsonAutoList("EggPoints_TimeDotBean");

        // First run: four empty slots named empty_profile plus 1 to 4.
        if (autoListPreinstall == null) {
            autoListPreinstall = new TreeMap<Integer, ArrayList<TimeDotBean>>();
            for (int i = 0; i < 4; i++) {
                // The part of the unit type after the first '-' serves as the device id here and
                // in every command the activity sends.
                ArrayList<TimeDotBean> tdbList = (ArrayList<TimeDotBean>) mGsonUtil.addTurbinPresetData(0,
                        elbList.get(0).getUnitType().split("-")[1], CommonUtil.getString(R.string.empty_profile) + (i + 1));
                // Only the first bean of each default slot carries the group number.
                tdbList.get(0).setGroupNumber(MyApplication.groupNum);
                autoListPreinstall.put(i, tdbList);
            }
        } else {
            // The counter numbers entries from 1 in ascending key order (TreeMap), so slot names
            // run 1, 2, 3, … whatever the key values are.
            int preinstallName_index = 0;
            for (Map.Entry<Integer, ArrayList<TimeDotBean>> entry : autoListPreinstall.entrySet()) {
                preinstallName_index++;
                List<TimeDotBean> tbList = entry.getValue();
                for (int i = 0; i < tbList.size(); i++) {
                    TimeDotBean tbd = tbList.get(i);
                    //修改组号为最新的
                    tbd.setGroupNumber(MyApplication.groupNum);
                    tbd.setDeviceId(elbList.get(0).getUnitType().split("-")[1]);
                    // Names the user changed are kept; any other name is rebuilt from the save
                    // flag. For example, the third entry, not saved, becomes the empty_profile
                    // text plus "3".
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
        // Written back at once so the refreshed group number, device id and names persist for the
        // next visit.
        mGsonUtil.saveJsonGsonAutoList("EggPoints_TimeDotBean", autoListPreinstall); //用户保存与载入

        asAdapter = new EggAutoSaveAdapter(this, autoListPreinstall, eggAutoFragment);
        auto_save_grid_drawer.setAdapter(asAdapter);
    }

    /**
     * Dispatches three kinds of message. HTTP results are -2, -1 and 2. Device replies are 279,
     * 280, 288 and 290–293. The write loop's own steps are 121 (timeout) and 102 (verdict).
     */
    @Override
    public void handlerMessage(Message msg) {
        switch (msg.what) {
            case -2:
                // obj holds the request's what; only 2 (the QR query) is handled, so failures of
                // any other request are ignored here.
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

            case 2: //请求图片data数据，蛋分只分享自动模式
                // Any outcome ends the scan, so the flag and loading view are cleared before
                // parsing; a missing shareData, runMode or deviceType key throws JSONException and
                // shows the QR error.
                try {
                    isBgaqrCode = false;
                    dismissGifLoadingView();
                    JSONObject jsonObject = new JSONObject((String) msg.obj);
                    String data = (String) jsonObject.get("shareData");
                    Integer mode = (Integer) jsonObject.get("runMode");
                    String type = (String) jsonObject.get("deviceType");
                    // The decoded bytes go through analysisAutoData, so they must follow the 290
                    // reply layout with the dot count at index 20.
                    byte[] result = ProduceDataUtil.analysisData(data);
                    // Imports only when the type matches and both the current state and the shared
                    // mode are 2 (auto). Scanning on the manual page (state 1) shows the QR error
                    // even for a valid code.
                    if (MyApplication.A1.equals(type) && state == mode && mode == 2) {
                        MyToastUtils.showToast(this, CommonUtil.getString(R.string.Import_Successful), 1);
                        listTimeDB = analysisAutoData(result);
                        eggAutoFragment.setPresetData(listTimeDB);
                        // Marked as changed so that leaving or switching the page asks whether to
                        // execute the imported profile.
                        eggAutoFragment.setAutoFragmentChange(true);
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

            case 288:
                LogUtil.e(TAG, "---------------->>activity接收到的设置状态回复:" + DataDecodeUtil.Bytes2HexString((byte[]) msg.obj));
                showFragment();
                break;

            case 279: { //读取状态
                byte[] mResult = (byte[]) msg.obj;
                if (mResult == null) {
                    break;
                }
                LogUtil.e(TAG, "接收到的读取状态回复:" + DataDecodeUtil.Bytes2HexString(mResult));
                // Byte 20 is the running mode; for example, 3 (feed) leads showFragment to page
                // index 1.
                state = mResult[20];
                // The feed page asks for the state when it resumes and when its countdown ends.
                // While it stays the current page, the feed data (292) follows.
                if (state == 3 && currentState == 1) {
                    Message message = new Message();
                    // The feed read targets the device at MyApplication.LOCARION, not the first
                    // device.
                    message.obj = elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1];
                    message.what = 292;
                    myThreadHandler.statrReceiveMessage();
                    myThreadHandler.revHandler.sendMessage(message);
                }
                showFragment();
                break;
            }

            case 292: { //读取喂食数据: 倒计时, 剩余分, 剩余秒, 档位
                byte[] mb = (byte[]) msg.obj;
                if (mb == null) {
                    break;
                }
                LogUtil.e(TAG, "--->>activity读取蛋分喂养模式的数据为：" + DataDecodeUtil.Bytes2HexString(mb));
                FeedBean fBean = new FeedBean(mb[20], mb[21], mb[22], mb[23]);
                moodDataBean.setFeedBean(fBean);
                // The data is always kept in moodDataBean but pushed into the feed fragment only
                // while the feed page is current.
                if (currentState == 1) {
                    feedMode.setMoodDataBean(moodDataBean);
                    feedMode.setFeedBean(fBean);
                }
                break;
            }

            case 293:
                LogUtil.e(TAG, "接收到设置喂食倒计时回复:" + DataDecodeUtil.Bytes2HexString((byte[]) msg.obj));
                break;

            case 280: { //读取手动模式数据: 档位
                byte[] manualData = (byte[]) msg.obj;
                // Byte 20 is the manual gear; the bean is pushed to the manual fragment even when
                // another page is showing.
                manualDataBean.setMaxVelocity(manualData[20]);
                moodDataBean.setManualDataBean(manualDataBean);
                eggManualFragment.setMoodDataBean(moodDataBean);
                eggManualFragment.setManualData(manualDataBean);
                break;
            }

            case 290: //读取自动模式数据
                LogUtil.e(TAG, "--->>activity读取蛋分自动模式的数据");
                // Each 290 reply replaces listTimeDB. A count of 3 at byte 20 gives three dots
                // taken from bytes 21–32.
                listTimeDB = analysisAutoData((byte[]) msg.obj);
                eggAutoFragment.setPresetData(listTimeDB);
                break;

            case 291: //写入自动
            case 281: //写入手动
                LogUtil.e(TAG, "接收蛋分设置自动数据或手动数据的回复");
                byte[] fk = (byte[]) msg.obj;
                // A reply arrived, so the pending timeout for this device is cancelled before the
                // next one is started.
                handler.removeCallbacks(SetAoutDataTimer); //取消超时
                if (MyApplication.groupNum > 0) { //有分组设置
                    // A signed device leaves signList; execIndex steps back so the next device is
                    // the one that slid into its slot.
                    if (fk != null) {
                        // When execIndex has moved to the list size, for example after timeouts,
                        // the first entry is removed instead of the one at execIndex.
                        if (execIndex == signList.size()) {
                            signList.remove(0);
                        } else {
                            signList.remove(execIndex);
                        }
                        execIndex--;
                    }

                    // Example: with devices A, B and C and execIndex 0, A's reply removes A and
                    // execIndex goes to -1 and back to 0, so B is sent next. A null reply leaves
                    // signList unchanged and moves on to the next index.
                    if (!signList.isEmpty()) { //还有未签收的设备才执行
                        execIndex++;
                        if (execIndex < signList.size()) {
                            sendToDevice(signList.get(execIndex));
                        } else {
                            // The index is past the end, so every remaining device has been tried
                            // and 102 decides success or failure.
                            handler.sendEmptyMessage(102);
                        }
                    } else {
                        handler.sendEmptyMessage(102);
                    }
                    // Restarts the 10 s window for the device just sent. When 102 was queued
                    // instead, it runs after this post and removes the callback again.
                    handler.postDelayed(SetAoutDataTimer, 10000); //打开计时器
                } else { //未分组设置
                    // A single device with no group: a non-null reply means success and a null one
                    // shows the failure list at once.
                    if (fk != null) {
                        LogUtil.e(TAG, "蛋分执行写入数据成功");
                        execut_btn_layout1.setVisibility(View.GONE);
                        execute_btn_layout.setVisibility(View.VISIBLE);
                        execute_msg_text.setText(CommonUtil.getString(R.string.Execute_successfully));
                        isWhereOperate = -1;
                    } else {
                        showExecFailure();
                    }
                }
                break;

            case 121: //超时重发送
                // Example: three devices, none answering. Timeouts move execIndex 1, 2, 3; at 3
                // signList still holds three entries, equal to signListSize, so the failure list
                // is shown.
                if (MyApplication.CURRENT_ORDER == 291
                        || MyApplication.CURRENT_ORDER == 281) {
                    execIndex++;
                    if (execIndex < signList.size()) {
                        LogUtil.e(TAG, "蛋分执行超时发送下一个设备------->");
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

            // Success only when every device signed and left signList; otherwise the remaining
            // devices are listed as failed and reception stops.
            case 102: //检查执行结果
                LogUtil.e(TAG, "检查执行是否成功");
                handler.removeCallbacks(SetAoutDataTimer);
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
     * 自动数据: [20] 点数, then 4 bytes per dot from 21: 编号, 时, 分, 档位 (the same layout as 291 and
     * as the shared QR data).
     */
    private ArrayList<TimeDotBean> analysisAutoData(byte[] resultData) {
        ArrayList<TimeDotBean> mTimeDotBeans = new ArrayList<>();
        // The count is a signed Java byte, so a value above 127 reads as negative and yields an
        // empty list. n = 2 reads dots from bytes 21–24 and 25–28.
        int n = resultData[20];
        for (int i = 0; i < n; i++) {
            TimeDotBean bean = new TimeDotBean(resultData[21 + 4 * i], resultData[22 + 4 * i],
                    resultData[23 + 4 * i], resultData[24 + 4 * i]);
            mTimeDotBeans.add(bean);
        }
        return mTimeDotBeans;
    }

    /**
     * 发送当前模式的数据到一个设备: 281 manual on the manual page, otherwise 291 auto.
     */
    private void sendToDevice(ELampBean eLampBean) {
        Message message = new Message();
        message.arg1 = 0;
        if (currentState == 3) {
            ManualDataBean mannalData = eggManualFragment.getMannalData();
            // Only the device name (or, for auto, the first dot's device id) is set per device;
            // everything else is taken from the fragment as it is at send time.
            mannalData.setDeviceName(eLampBean.getUnitType().split("-")[1]);
            message.what = 281;
            message.obj = mannalData;
        } else {
            ArrayList<TimeDotBean> mListOfTimeDotBean = eggAutoFragment.getSendmListOfTimeDotBean();
            mListOfTimeDotBean.get(0).setDeviceId(eLampBean.getUnitType().split("-")[1]);
            message.what = 291;
            message.obj = mListOfTimeDotBean;
        }
        // statrReceiveMessage is called before every command this activity hands to the worker.
        myThreadHandler.statrReceiveMessage();
        myThreadHandler.revHandler.sendMessage(message);
    }

    /**
     * 执行失败: the devices still in signList, each with the Exec_failure text.
     */
    private void showExecFailure() {
        execute_msg_text.setText("");

        // Example: devices with ids P and Q left in signList give "P,<failure text>Q,<failure
        // text>".
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < signList.size(); i++) {
            sb.append(signList.get(i).getUnitType().split("-")[1]).append(",").append(CommonUtil.getString(R.string.Exec_failure));
        }

        // Shows the undo and retry row, the tips and help, and hides the single confirm row;
        // showExecuteDialog and the retry button undo these settings.
        execut_btn_layout1.setVisibility(View.VISIBLE);
        execute_Tips_text.setVisibility(View.VISIBLE);
        execute_more_text.setVisibility(View.VISIBLE);
        execute_title_help_image.setVisibility(View.VISIBLE);
        execute_bac_layout.setVisibility(View.VISIBLE);
        execute_msg_text.setTextColor(Color.WHITE);
        execute_msg_text.setText(sb.toString());
        execute_btn_layout.setVisibility(View.GONE);
        LogUtil.e(TAG, "蛋分执行写入数据失败");
    }

    private void cancelHintDialog() {
        isWhereOperate = -1;
        hintDialog.dismiss();
    }

    public void showSelectScanningModeDialog() {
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

    /**
     * The one warning dialog is shared; while it is showing, a second warning is dropped instead
     * of replacing the text.
     */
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
     * Starts a fresh write to all devices; must run before the fragment sends its data.
     */
    public void showExecuteDialog() {
        isWhereOperate = -1;
        execIndex = 0;
        signList.clear();
        signList.addAll(elbList); //一定要clear，要不然执行后会一直在执行
        // Case 121 uses this as the baseline: if the list has not shrunk by the last device, no
        // device answered and the write is reported as failed.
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

        // Starts the first device's 10 s window; each later device gets its own window from the
        // reply or timeout handling.
        handler.postDelayed(SetAoutDataTimer, 10000); //打开计时器
    }

    private void cancelExecuteDialog() {
        execIndex = 0;
        // Removing the timer stops the write loop from advancing after the dialog has closed.
        handler.removeCallbacks(SetAoutDataTimer);
        mExecuteDialog.dismiss();
    }

    /**
     * 打开自动预设抽屉
     */
    public void OpenAutoPreinstall() {
        if (!mDrawerLayout.isDrawerOpen(preinstallView)) {
            // Clears every slot's selection flag before opening so that no preset appears chosen.
            for (int j = 0; j < autoListPreinstall.size(); j++) {
                autoListPreinstall.get(j).get(0).setR6_isSelet_Save(false);
            }

            asAdapter.setList(autoListPreinstall);
            asAdapter.notifyDataSetChanged();

            mDrawerLayout.openDrawer(preinstallView);
        }
    }

    private void initEvent() {
        egg_back.setOnClickListener(this);
        btn_more_mode.setOnClickListener(this);
        btn_auto.setOnClickListener(this);
        btn_manual.setOnClickListener(this);

        mExampleCardPopup.setOnItemSelectListener(new ExampleCardPopup.OnItemSelectListener() {
            @Override
            public void onItemSelect(int index) {
                switch (index) {
                    case 0: //喂食
                        // Unsaved auto or manual edits first raise the prompt, and isWhereOperate
                        // records the action doLeft performs if the edits are discarded.
                        if (eggAutoFragment.getAutoFragmentChange() || eggManualFragment.isManualChange()) {
                            isWhereOperate = 3;
                            hintDialog.show();
                        } else {
                            // 288 is sent only when the mode actually changes.
                            if (state != 3) {
                                state = 3;
                                sendCurrentState(state);
                            }
                        }
                        break;

                    case 1: //关闭
                        if (eggAutoFragment.getAutoFragmentChange() || eggManualFragment.isManualChange()) {
                            isWhereOperate = 5;
                            hintDialog.show();
                        } else {
                            if (state != 4) {
                                state = 4;
                                sendCurrentState(state);
                            }
                        }
                        break;
                }
            }
        });

        // Left button drops the unsaved edits and does the pending action; right writes them.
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
                // Both change flags are cleared whichever action ran, so the discarded edits no
                // longer raise the prompt.
                eggAutoFragment.setAutoFragmentChange(false);
                eggManualFragment.setManualChange(false);
                cancelHintDialog();
            }

            @Override
            public void doMiddle() {
            }

            @Override
            public void doRight() {
                // The pending action is dropped: the edits are written to the devices and the
                // current page stays.
                isWhereOperate = -1;
                cancelHintDialog();
                showExecuteDialog(); //打开执行对话框
                //手动模式发送手动设置，否则发送自动数据
                if (currentState == 3) {
                    eggManualFragment.sendManualSetting();
                } else {
                    eggAutoFragment.sendAutoData();
                }
            }
        });

        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Unlocked only while open so the user can swipe it closed; closing locks it again
                // against swipe opening.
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

        mSelectScanningModeDialog.setmScanLisenet(new SelectScanningModeDialog.OnScanResultDialogLisenet() {
            @Override
            public void onScanSuccess(String result) {
                showGifLoadingView();
                // Example: "T;42" gives type T and request id 42. Text without ';' is rejected,
                // and so is "T;" because split drops the trailing empty part.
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
                LogUtil.e(TAG, "扫描数据内容失败");
                dismissGifLoadingView();
                showQr_code_error();
                isBgaqrCode = false;
            }
        });
    }

    /**
     * 发送设置模式: 288 with the state (1 manual, 2 auto, 3 feed, 4 off). The caller sets the field
     * state first, so the 288 reply only has to call showFragment.
     */
    private void sendCurrentState(int state) {
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putInt("groupNum", MyApplication.groupNum);
        bundle.putString("type", elbList.get(0).getUnitType().split("-")[1]);
        bundle.putInt("state", state);
        msg.what = 288;
        msg.setData(bundle);
        myThreadHandler.statrReceiveMessage();
        myThreadHandler.revHandler.sendMessage(msg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.egg_back:
                // Only unsaved edits hold back leaving; the prompt's left button then finishes
                // through action 4.
                if (eggManualFragment.isManualChange() || eggAutoFragment.getAutoFragmentChange()) {
                    isWhereOperate = 4;
                    hintDialog.show();
                } else {
                    finish();
                }
                break;

            case R.id.egg_more:
                mExampleCardPopup.showOnAnchor(v, 2, 3, true);
                break;

            case R.id.egg_manual:
                // Only edits on the page being left raise the prompt: switching to manual checks
                // auto edits, and switching to auto checks manual edits.
                if (eggAutoFragment.getAutoFragmentChange()) {
                    isWhereOperate = 2;
                    hintDialog.show();
                } else {
                    state = 1;
                    sendCurrentState(state);
                }
                break;

            case R.id.egg_auto:
                if (eggManualFragment.isManualChange()) {
                    isWhereOperate = 1;
                    hintDialog.show();
                } else {
                    state = 2;
                    sendCurrentState(state);
                }
                break;

            // Undo button: drops the edits and restores signList to all devices.
            case R.id.execute_tvBtnLeft1:
                eggAutoFragment.setAutoFragmentChange(false);
                eggManualFragment.setManualChange(false);
                signList.clear();
                signList.addAll(elbList);
                cancelExecuteDialog();
                isWhereOperate = -1;
                break;

            // Confirm button shown after a successful write: clears the edit flags and closes the
            // dialog.
            case R.id.execute_tvBtnRight:
                eggAutoFragment.setAutoFragmentChange(false);
                eggManualFragment.setManualChange(false);
                cancelExecuteDialog();
                isWhereOperate = -1;
                break;

            case R.id.execute_title_help_image: //进入帮助页面
                startActivity(new Intent(this, HintActivity.class));
                break;

            // Retry button: only the devices that failed last time are written again.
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

                // Restarts from slot 0 with signListSize set to the number of devices that failed,
                // so case 121 judges the retry by those devices alone; two of five failing gives
                // 2.
                execIndex = 0;
                signListSize = signList.size();
                sendToDevice(signList.get(0));
                break;
            default:
                break;
        }
    }

    private void toFindView() {
        egg_back = findViewById(R.id.egg_back);
        btn_more_mode = findViewById(R.id.egg_more);
        btn_auto = findViewById(R.id.egg_auto);
        btn_manual = findViewById(R.id.egg_manual);

        tv_title = findViewById(R.id.egg_title);
        // mTabs[0] is the more button, highlighted for both feed and off.
        mTabs = new ImageView[]{btn_more_mode, btn_auto, btn_manual};

        // Title priority: the group name for a group, otherwise the device's name if it is set,
        // otherwise its unit type.
        if (MyApplication.groupNum > 0) {
            tv_title.setText(elbList.get(0).getGroupName());
        } else if (elbList.get(0).getName() != null && !elbList.get(0).getName().equals("")) {
            tv_title.setText(elbList.get(0).getName());
        } else {
            tv_title.setText(elbList.get(0).getUnitType());
        }
    }

    /**
     * state 1 manual → 3, 2 auto → 2, 3 feed → 1, 4 off → 0; any other state keeps the page. The
     * fragment is replaced only when the index changes.
     */
    private void showFragment() {
        // Example: state 3 following state 4 moves the index from 0 to 1, so the feed fragment
        // replaces the off fragment; repeated replies with the same state commit nothing.
        if (state == 1) { //手动模式
            selectBtn(2);
            currentState = 3;
        } else if (state == 2) { //自动模式
            selectBtn(1);
            currentState = 2;
        } else if (state == 3) { //喂食模式
            selectBtn(0);
            currentState = 1;
        } else if (state == 4) { //关闭模式
            selectBtn(0);
            currentState = 0;
        }
        if (currentFragmentIndex != currentState) {
            trs = getSupportFragmentManager()
                    .beginTransaction();
            trs.replace(R.id.egg_console_framLayout, mFragments[currentState])
                    .commit();
            currentFragmentIndex = currentState;
        }
    }

    private void selectBtn(int i) {
        // Exactly one tab ends up selected, or none for an index outside 0–2.
        for (int j = 0; j < mTabs.length; j++) {
            mTabs[j].setSelected(j == i);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked only on ACTION_DOWN, so the rest of a gesture passes through unchanged.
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
        if (mDrawerLayout.isDrawerOpen(preinstallView)) { //如果抽屉打开了，点击返回健关闭抽屉
            mDrawerLayout.closeDrawer(preinstallView);
        } else {
            if (eggManualFragment.isManualChange() || eggAutoFragment.getAutoFragmentChange()) {
                isWhereOperate = 4;
                hintDialog.show();
                return;
            }
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Points the application's handler back at this activity on every resume, for example
        // after HintActivity was shown.
        MyApplication.getMyApplication().setmHandler(handler);
        // Assigned only here, so no command can be sent before the first onResume.
        myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();

        mGsonUtil = MyApplication.getMyApplication().getmGsonUtil();

        epp = new EggPointsPersenter();
    }

    @Override
    protected void onDestroy() {
        // Removes pending timers and messages, SetAoutDataTimer included, so none of them runs
        // against the destroyed activity.
        handler.removeCallbacksAndMessages(null);
        if (epp != null) {
            epp.killHandler();
            epp = null;
        }
        super.onDestroy();
    }

    /**
     * 扫描二维码后的回掉
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Set first and cleared on each path that ends without a scan, so it stays true only while
        // a result is still being processed.
        isBgaqrCode = true;
        LogUtil.e(TAG, "requestCode=" + requestCode);

        if (requestCode == 111) { //扫描二维码
            if (data != null) {
                Bundle bundle = data.getExtras();
                // Only result_type is checked here; any other value keeps the flag set.
                if (bundle.getInt("result_type") == 2) {
                    isBgaqrCode = false;
                }
            } else {
                LogUtil.e(TAG, "扫描data数据内容为空1");
                isBgaqrCode = false;
            }
        } else if (requestCode == 112) { //扫描相册上的照片
            if (data != null) {
                showGifLoadingView(); //在子线程识别相片时显示Loading View
                final Uri uri = data.getData();
                final ContentResolver cr = this.getContentResolver();
                ExecutorServiceUtil.getInstance().mExecute(new Runnable() {
                    @Override
                    public void run() {
                        // Decoding runs on the executor, and the result is handed back through
                        // runOnUiThread before the QrManager callback is called.
                        try (InputStream in = cr.openInputStream(uri)) {
                            Bitmap bitmap = BitmapFactory.decodeStream(in);
                            String qrcontent = QRUtils.getInstance().decodeQRcode(bitmap);
                            // A file that cannot be decoded gives a null bitmap, and the exception
                            // that follows, at the latest from recycle, is caught below and
                            // reported as a scan failure.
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
            isBgaqrCode = false;
        }
    }

    private void checkScanCodeResult(String type, String requestId) {
        // Only a matching type queries the server; a request id that does not parse as an int
        // throws, which is caught and shown as a QR error.
        if (type.equals(MyApplication.A1)) {
            //请求图片data数据
            try {
                // what 2 marks a query, so the answer returns as case 2, or as -1 or -2 with obj
                // 2; only one attempt is made.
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
        } else {
            LogUtil.e(TAG, "扫描图片数据类型不匹配");
            dismissGifLoadingView();
            showQr_code_error();
            isBgaqrCode = false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so EasyPermissions can call onPermissionsGranted or onPermissionsDenied and
        // rerun the @AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        //相册选择扫描和扫描二维码
        if (mSelectScanningModeDialog.isAlbumOrScan()) {
            // The dialog remembers whether the album or the camera was chosen, so the granted
            // request resumes that same path.
            mSelectScanningModeDialog.startActivityImage();
        } else {
            mSelectScanningModeDialog.startScanImage();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        LogUtil.e(TAG, "拒绝请求了");
    }

    /**
     * 二维码权限
     */
    @AfterPermissionGranted(REQUEST_CODE_QRCODE_PERMISSIONS)
    public boolean requestCodeQRCodePermissions() {
        // Returns true only when both camera and storage are granted. Otherwise it starts the
        // request and returns false, and the scan then starts from onPermissionsGranted.
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, CommonUtil.getString(R.string.QR_code_sharing_and_importing),
                    REQUEST_CODE_QRCODE_PERMISSIONS, perms);
            return false;
        }
        return true;
    }

}
