/*
 * Runs the R6 lamp console. It hosts an auto-mode fragment and a manual-mode fragment, a drawer of
 * fixed and saved presets, an execute dialog that writes auto settings to one lamp or to a group,
 * and a QR-code import flow. Requests go to the shared worker handler `myThreadHandler.revHandler`
 * as numbered messages. Replies come back through `handler` into `handlerMessage`, which updates
 * the shared `moodDataBean`, the fragments and the dialogs. `onCreate` builds the dialogs and then
 * calls `initView`, `initData` and `initEvent` in that order, because each step uses what the one
 * before created. `rcp` exists only from `onResume` on, so handler cases that call it need the
 * screen to have resumed.
 */
package com.peltatra.topview.lemon.maxspect.icv6.ui.r6Light;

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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.bertsir.zbar.QRUtils;
import cn.bertsir.zbar.QrManager;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.fragmet.adapter.R6AutoKingLightAdapter;
import com.peltatra.topview.lemon.maxspect.icv6.fragmet.adapter.R6AutoSaveAdapter;
import com.peltatra.topview.lemon.maxspect.icv6.fragmet.adapter.R6ManualKingLightAdapter;
import com.peltatra.topview.lemon.maxspect.icv6.fragmet.adapter.R6ManualLightBarAdapter;
import com.peltatra.topview.lemon.maxspect.icv6.fragmet.adapter.R6ManualSaveAdapter;
import com.peltatra.topview.lemon.maxspect.icv6.fragmet.r6autoFragment.R6autoFragment;
import com.peltatra.topview.lemon.maxspect.icv6.fragmet.r6manualFragment.R6manualFragment;
import com.peltatra.topview.lemon.maxspect.icv6.global.Communal;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ELampBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ManualDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.MoodDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.TimeDotBean;
import com.peltatra.topview.lemon.maxspect.icv6.okHttpUtil.OkHttpEntity;
import com.peltatra.topview.lemon.maxspect.icv6.okHttpUtil.OkHttpTool;
import com.peltatra.topview.lemon.maxspect.icv6.persenter.R6ConsolePersenter;
import com.peltatra.topview.lemon.maxspect.icv6.ui.BaseFragmentActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.HintActivity;
import com.peltatra.topview.lemon.maxspect.icv6.util.CommonUtil;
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

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * R6控制台界面
 */

public class R6Activity extends BaseFragmentActivity implements View.OnClickListener,
        HandlerUtils.OnReceiveMessageListener, EasyPermissions.PermissionCallbacks {
    private static final String TAG = R6Activity.class.getSimpleName();
    /**
     * Fragment控件
     */
    private Fragment[] fragments;
    /**
     * 编辑页面
     */
    private R6autoFragment r6autoFragment;
    /**
     * Together with r6autoFragment this fills fragments, where index 0 is the auto fragment and
     * index 1 the manual one; mTabs, index and currentTabIndex all use the same numbering.
     */
    private R6manualFragment r6manualFragment;

    /**
     * Created anew in every onResume and released and nulled in onDestroy, so handler cases that
     * call it assume the activity has resumed at least once.
     */
    private R6ConsolePersenter rcp;       // 处理业务数据
    /**
     * Shared worker taken from MyApplication; each request is preceded by statrReceiveMessage, and
     * onPause stops receiving and clears its base interface.
     */
    private MyThreadHandler myThreadHandler;
    /**
     * Holds only the most recent transaction; every use begins a new one and commits it at once.
     */
    private FragmentTransaction trx;
    private GsonUtil mGsonUtil;
    /**
     * Registered with MyApplication in initView so that worker replies arrive at handlerMessage;
     * it also runs SetAoutDataTimer and the delayed tab re-enable runnables, and is nulled in
     * onDestroy after its queue is cleared.
     */
    private HandlerUtils.HandlerHolder handler;
    /**
     * 页面底部控件（自动或者手动模式）
     */
    private ImageView[] mTabs;
    /**
     * Tab requested by the last mode switch (0 auto, 1 manual); it is set before the mode request
     * is sent and only takes effect when a reply makes setPageShow run.
     */
    private int index;
    /**
     * Tab currently shown, with the same 0 auto and 1 manual numbering as index.
     */
    private int currentTabIndex;
    /**
     * setPageShow sets 2 for auto and 1 for manual; it starts from the intent extra (default 1),
     * and the QR import accepts only data whose runMode equals it.
     */
    private int state;                 //APP的状态
    /**
     * -1 means nothing pending, 0 means the manual tab was tapped with unsaved auto changes, and 1
     * means the user is leaving the screen; hintDialog's left button acts on it.
     */
    private int isWhereOperate = -1;  //标记执行的位置
    /***
     * 手动模式预设颜色值改变
     */
    private MoodDataBean moodDataBean;
    /**
     * Latest manual light values, built from bytes 20 to 25 of a reply or of imported share data.
     */
    private ManualDataBean manualDataBean;
    private UIAlertView hintDialog;      //提示当前设置已更改
    private UIAlertView applyDialog;    //预设颜色
    /**
     * Lamps passed in the intent; the first element supplies the group number, device id and
     * title, so the list must not be empty.
     */
    private List<ELampBean> elbList;
    /**
     * Devices still pending during an execute run: devices that succeed are removed, so whatever
     * remains at the end is reported as failed.
     */
    private List<ELampBean> signList;
    /**
     * 配置执行提示（自动模式）
     */
    private Button execute_tvBtnRight1;
    private TextView execute_tvBtnRight;
    private Button execute_tvBtnLeft1;
    private TextView execute_Tips_text;
    private TextView execute_more_text;
    private ImageView execute_title_help_image;
    private LinearLayout execute_bac_layout;
    private RelativeLayout execut_btn_layout1;
    /**
     * Built in onCreate with setCancelable(false), so only its own buttons close it.
     */
    private AlertDialog mExecuteDialog;
    private TextView execute_msg_text;
    private LinearLayout execute_btn_layout;
    /**
     * Size of signList when a run starts; case 121 compares it with the current size to learn
     * whether any device succeeded.
     */
    private int signListSize; // 进行循环执行的标志轮询单个的集合
    /**
     * Position in signList of the device currently addressed; case 89 decrements it after a
     * removal so that the following increment lands on the next device.
     */
    private int execIndex;   //用作R灯自动全集计数的数量

    /**
     * 打开手动模式预设页面
     */
    private KeyboardLayout r6_mDrawerLayout;
    private LinearLayout preinstallView;   //页面滑动的布局
    /**
     * 手动模式预设页面控件
     */
    private LinearLayout manual_View;
    /**
     * Saved manual slots, persisted under the key R6_ManualDataBean; initData always leaves eight
     * entries when it has to build them.
     */
    private List<ManualDataBean> manualListPreinstall;
    private int manualPreinstallCurrentTabIndex;  //手动模式的预设的index
    /**
     * Three drawer tabs for manual mode: main lamp (0), auxiliary lamps (1) and saves (2),
     * matching manualPreinstallIndex.
     */
    private RelativeLayout[] manual_rlTabs;
    /**
     * Tab requested in the manual drawer; setreinstallManualPageShow applies it and copies it into
     * manualPreinstallCurrentTabIndex.
     */
    private int manualPreinstallIndex;
    private TextView manual_r6_hint_text;   //手动预设页面提示语
    private R6ManualKingLightAdapter kAdapter;
    private R6ManualLightBarAdapter lAdapter;
    private GridView manual_kingLight_grid_drawer;
    private ListView manual_auxiliary_light_listView;
    private R6ManualSaveAdapter rAdapter;
    private GridView manual_save_grid_drawer;
    /**
     * 自动模式预设界面控件
     */
    private LinearLayout auto_View;
    /**
     * Saved auto slots keyed 0 to 7 in a TreeMap; the first dot of each list carries the slot's
     * name and its selection flags.
     */
    private TreeMap<Integer, ArrayList<TimeDotBean>> autoListPreinstall;
    private int autoPreinstallCurrentTabIndex;  //自动模式的预设的index
    private RelativeLayout[] auto_rlTabs;
    /**
     * Tab requested in the auto drawer (0 fixed presets, 1 saves), applied by
     * setreinstallAutoPageShow.
     */
    private int autoPreinstallIndex;
    private TextView auto_r6_hint_text;    //自动预设页面提示语
    private R6AutoKingLightAdapter akAdapter;
    private GridView auto_kingLight_grid_drawer;
    private R6AutoSaveAdapter asAdapter;
    private GridView auto_save_grid_drawer;
    /**
     * Fixed auto presets keyed 0 to 7; drawer clicks use the adapter position directly as the map
     * key.
     */
    private TreeMap<Integer, ArrayList<TimeDotBean>> autoListFixationPreinstall;
    /**
     * Fixed manual presets; both the main-lamp grid and the auxiliary list show and index this
     * same list.
     */
    private List<ManualDataBean> FixationManualListPreinstall;
    /**
     * Names given to the fixed auto presets in initData, taken in ascending key order, so the
     * fixed auto map may hold at most as many entries as this array.
     */
    private int[] FixationPreinstallName = {R.string.It_is_mainly_farmed_hard_coral,
            R.string.Hard_coral_and_cartilaginous_coral_mix,
            R.string.Cartilaginous_coral_and_molluscs, R.string.From_noon_to_early_morning,
            R.string.It_is_mainly_cultured_with_10000K,
            R.string.Hard_coral_and_cartilaginous_10000K,
            R.string.It_is_mainly_farmed_fresh_water_plants,
            R.string.The_lamp_contains_moonlight_light};
    /**
     * Position of the last item tapped in a drawer list; applyDialog's right button uses it to
     * mark that preset as selected.
     */
    private int position;
    /**
     * Fixed auto preset picked in the drawer, applied as a whole when the user confirms.
     */
    private ArrayList<TimeDotBean> tdbPos;
    /**
     * Fixed manual preset picked in the drawer; the drawer tab decides which of its lights are
     * used.
     */
    private ManualDataBean mdbPos;
    /**
     * 快进自动演示
     */
    private boolean isQuickDemo;
    /**
     * 二维码图片加载框
     */
    private MKLoaderDialog mkLoaderDialog;
    /**
     * Set true when a scan activity returns, and reset to false on every import failure and on
     * every completed import; other classes read and change it through the accessors below.
     */
    private boolean isBgaqrCode;
    /**
     * One warning dialog serves both the network error and the bad-code message; its text is set
     * right before it is shown.
     */
    private WarningAlertDialog mWarningAlertDialog;
    private SelectScanningModeDialog mSelectScanningModeDialog;
    /***
     * 自动模式的预设值设置超时
     */
    private Runnable SetAoutDataTimer;
    /**
     * Read from the intent and passed unchanged to both fragments.
     */
    private boolean isM_Or_F;
    /**
     * Optional observer that receives every touch event passing through dispatchTouchEvent.
     */
    private MyTouchListener myTouchListener;
    private static final int REQUEST_CODE_QRCODE_PERMISSIONS = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The execute dialog and both alert dialogs are built before initView, because initEvent
        // attaches listeners to hintDialog and applyDialog.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_r6);
        // The execute dialog view is inflated here by hand so that its widgets can be kept in
        // fields and toggled between the running, success and failure layouts.
        View execute_dailogView = View.inflate(this, R.layout.execute_dialog, null);
        execute_Tips_text = (TextView) execute_dailogView.findViewById(R.id.execute_Tips_text);
        execute_more_text = (TextView) execute_dailogView.findViewById(R.id.execute_more_text);
        execute_title_help_image = (ImageView) execute_dailogView.findViewById(R.id.execute_title_help_image);
        execute_bac_layout = (LinearLayout) execute_dailogView.findViewById(R.id.execute_bac_layout);
        execut_btn_layout1 = (RelativeLayout) execute_dailogView.findViewById(R.id.execut_btn_layout1);
        execute_tvBtnLeft1 = (Button) execute_dailogView.findViewById(R.id.execute_tvBtnLeft1);
        execute_tvBtnRight1 = (Button) execute_dailogView.findViewById(R.id.execute_tvBtnRight1);
        execute_tvBtnLeft1.setOnClickListener(this);
        execute_tvBtnRight1.setOnClickListener(this);
        execute_title_help_image.setOnClickListener(this);
        execute_msg_text = (TextView) execute_dailogView.findViewById(R.id.execute_msg_text);
        execute_msg_text.setText(CommonUtil.getString(R.string.configrun));
        execute_btn_layout = (LinearLayout) execute_dailogView.findViewById(R.id.execute_btn_layout);
        execute_tvBtnRight = (TextView) execute_dailogView.findViewById(R.id.execute_tvBtnRight);
        execute_tvBtnRight.setOnClickListener(this);
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
        mBuilder.setView(execute_dailogView);
        mBuilder.setCancelable(true);
        // The builder's cancelable flag is overridden by setCancelable(false) on the created
        // dialog, so back presses and outside taps do not close it.
        mExecuteDialog = mBuilder.create();
        mExecuteDialog.setCancelable(false);
        // Left button is Cancel and right button is execute; initEvent decides what each one does
        // from isWhereOperate.
        hintDialog = new UIAlertView(this, CommonUtil.getString(R.string.Tips), CommonUtil.getString(R.string.Current_set_change),
                R.layout.ui_alert_view, CommonUtil.getString(R.string.Cancel), "", CommonUtil.getString(R.string.execute), true);
        hintDialog.setCancelable(false);
        // Confirmation for applying a preset from the drawer; its right button applies the preset
        // that was last tapped.
        applyDialog = new UIAlertView(this, "", CommonUtil.getString(R.string.please_select), R.layout.hint_alert_view,
                CommonUtil.getString(R.string.Cancel), "", CommonUtil.getString(R.string.use), true);

        // The runnable refers to handler, which initView creates later; this works because it runs
        // only when posted after setup.
        SetAoutDataTimer = new Runnable() {
            @Override
            public void run() {
                MyApplication.CURRENT_ORDER = 89;
                handler.sendEmptyMessage(121);
            }
        };
        // initView must run before initData: initData needs elbList, mGsonUtil, the drawer views
        // and both fragments, which the adapters receive.
        initView();
        initData();
        initEvent();
    }

    /**
     * 快进自动演示
     *
     * @param flag
     */
    public void setQuickDemo(boolean flag) {
        // While true, onClick ignores the tab and home buttons, onBackPressed ignores back unless
        // changes are pending, and dispatchTouchEvent forwards chart touches to the auto fragment.
        this.isQuickDemo = flag;
    }

    /**
     * 快进自动演示
     *
     * @return
     */
    public boolean isQuickDemo() {
        return isQuickDemo;
    }

    /**
     * Read by other classes to learn whether a scan import is in progress.
     */
    public boolean isBgaqrCode() {
        return isBgaqrCode;
    }

    public void setBgaqrCode(boolean isBgaqrCode) {
        this.isBgaqrCode = isBgaqrCode;
    }

    /**
     * 初始化Handler
     */
    private void initHandler() {
        // The holder calls back into this activity as its OnReceiveMessageListener, so every
        // message sent to handler ends up in handlerMessage.
        handler = new HandlerUtils.HandlerHolder(this);
    }

    @Override
    public void handlerMessage(Message msg) {
        switch (msg.what) {
            // Reply to the manual main-lamp read: it rebuilds manualDataBean, shares it with the
            // manual fragment and rcp through moodDataBean, and re-enables the auto tab.
            case 101: {
                LogUtil.e(TAG, "接受到了读取R6灯手动模式主灯的数据");
                byte[] data = (byte[]) msg.obj;
                manualDataBean = new ManualDataBean();
                // The six light levels are read from bytes 20 to 25 in order, so the reply must be
                // at least 26 bytes long.
                manualDataBean.setLight1(data[20]);
                manualDataBean.setLight2(data[21]);
                manualDataBean.setLight3(data[22]);
                manualDataBean.setLight4(data[23]);
                manualDataBean.setLight5(data[24]);
                manualDataBean.setLight6(data[25]);
                r6manualFragment.setManualData(manualDataBean);
                moodDataBean.setManualDataBean(manualDataBean);
                r6manualFragment.setMoodDataBean(moodDataBean);
                rcp.setMoodDataBean(moodDataBean);
                // Re-enables the auto tab that a manual-mode request disabled, without waiting for
                // that request's 3-second timer.
                if (!mTabs[0].isEnabled()) {
                    mTabs[0].setEnabled(true);
                    mTabs[0].setAlpha(1.0f);
                }
                break;
            }

            case 135:
                // Byte 20 equal to 0x01 means success; only then does setPageShow switch to the
                // tab stored in index, and on failure the page stays as it is.
                if (((byte[]) msg.obj)[20] == (byte) 0x01) {
                    LogUtil.e(TAG, "R6灯写入存储器状态成功");
                    setPageShow();
                } else {
                    LogUtil.e(TAG, "R6灯写入存储器状态失败");
                }
                break;
            // Reply to writing auto data; the single-device path ends with return, while the group
            // path moves on to the next device and re-arms the timeout.
            case 89: //设置R6灯全部数据
                LogUtil.e(TAG, "接收R6灯到设置自动数据的回复");
                byte[] datas = (byte[]) msg.obj;
                // Stops the pending timeout so it cannot also advance past this device.
                handler.removeCallbacks(SetAoutDataTimer);
                // Single lamp (groupNum 0 or below): the outcome is shown at once, and on failure
                // each device in signList is listed with the failure text.
                if (MyApplication.groupNum <= 0) {
                    if (datas[20] == (byte) 0x01) {
                        LogUtil.e(TAG, "R6执行写入数据成功");
                        execut_btn_layout1.setVisibility(View.GONE);
                        execute_btn_layout.setVisibility(View.VISIBLE);
                        execute_msg_text.setText(CommonUtil.getString(R.string.Execute_successfully));
                        isWhereOperate = -1;
                    } else {
                        execute_msg_text.setText("");
                        StringBuffer msgBuffer = new StringBuffer();
                        for (int i = 0; i < signList.size(); i++) {
                            // The device id is the part of the unit type after the first hyphen,
                            // so a unit type "A-B" gives "B"; a unit type with no hyphen would
                            // make index 1 out of range.
                            msgBuffer.append(signList.get(i).getUnitType().split("-")[1]);
                            msgBuffer.append(",");
                            msgBuffer.append(CommonUtil.getString(R.string.Exec_failure));
                        }
                        execut_btn_layout1.setVisibility(View.VISIBLE);
                        execute_Tips_text.setVisibility(View.VISIBLE);
                        execute_more_text.setVisibility(View.VISIBLE);
                        execute_title_help_image.setVisibility(View.VISIBLE);
                        execute_bac_layout.setVisibility(View.VISIBLE);
                        execute_msg_text.setTextColor(Color.WHITE);
                        execute_msg_text.setText(msgBuffer.toString());
                        execute_btn_layout.setVisibility(View.GONE);
                        LogUtil.e(TAG, "R6执行写入数据失败");
                    }
                    // Returning here skips the group bookkeeping and the timer re-arm at the end
                    // of the case.
                    return;
                }
                // Group execution: this point is reached only when groupNum > 0. A reply with
                // byte 20 equal to 0x01, or the old 9-byte ACK, counts as success for the device
                // just addressed, and that device is taken off signList. Devices left in signList
                // at the end are the ones reported as failed.
                boolean isState = false;
                if (datas != null && (datas.length <= 20 || datas[20] == (byte) 0x01)) {
                    isState = true;
                    LogUtil.e(TAG, "R6分组设置数据成功");
                } else {
                    LogUtil.e(TAG, "R6分组设置数据失败");
                }
                // A device normally sits at execIndex; when execIndex has reached the list size
                // the first entry is removed instead. The decrement then lets the increment below
                // land on the entry that moved into the freed slot: with [A,B,C] and execIndex 0,
                // a success removes A, execIndex becomes -1 and then 0, which now addresses B.
                if (isState) {
                    if (execIndex == signList.size()) {
                        signList.remove(0);
                    } else {
                        signList.remove(execIndex);
                    }
                    execIndex--;
                }
                // On failure nothing is removed and the increment simply moves past the failed
                // device, which stays listed as failed.
                if (!signList.isEmpty()) {
                    execIndex++;
                    if (execIndex < signList.size()) {
                        // The next request is addressed to signList.get(execIndex). The shared send
                        // list's first dot has its device id overwritten before each send.
                        ArrayList<TimeDotBean> sendmListOfTimeDotBean = r6autoFragment.getSendmListOfTimeDotBean();
                        sendmListOfTimeDotBean.get(0).setDeviceId(signList.get(execIndex).getUnitType().split("-")[1]);
                        Message message = new Message();
                        message.arg1 = 0;
                        message.obj = sendmListOfTimeDotBean;
                        message.what = 89;
                        // The worker is told to receive replies again before each send, because
                        // other paths stop it.
                        myThreadHandler.statrReceiveMessage();
                        myThreadHandler.revHandler.sendMessage(message);
                        LogUtil.e(TAG, "-=-=-=-发送了设置全部数据");
                    } else {
                        Message mmm = new Message();
                        mmm.what = 102;
                        handler.sendMessage(mmm);
                    }
                } else {
                    Message mmm = new Message();
                    mmm.what = 102;
                    handler.sendMessage(mmm);
                }
                // The timeout is re-armed after every group reply; when 102 was just queued, it
                // removes this timer again when it runs.
                handler.postDelayed(SetAoutDataTimer, 10000);
                break;
            case 121: //设置全部数据超时，发送下一个设备
                // Acts only while MyApplication.CURRENT_ORDER is 89, which SetAoutDataTimer sets
                // right before posting this message.
                if (MyApplication.CURRENT_ORDER == 89) {
                    LogUtil.e(TAG, "设置R6灯全部数据超时");
                    // A device that timed out stays in signList and so counts as failed; the run
                    // moves on to the next one.
                    execIndex++;
                    if (execIndex < signList.size()) {
                        LogUtil.e(TAG, "R灯执行超时发送下一个设备------->");
                        ArrayList<TimeDotBean> sendmListOfTimeDotBean = r6autoFragment.getSendmListOfTimeDotBean();
                        sendmListOfTimeDotBean.get(0).setDeviceId(signList.get(execIndex).getUnitType().split("-")[1]);
                        Message message = new Message();
                        message.arg1 = 0;
                        message.obj = sendmListOfTimeDotBean;
                        message.what = 89;
                        myThreadHandler.statrReceiveMessage();
                        myThreadHandler.revHandler.sendMessage(message);
                        // Each timed-out send gets its own 10-second window.
                        handler.postDelayed(SetAoutDataTimer, 10000);
                    } else {
                        handler.removeCallbacks(SetAoutDataTimer);
                        // A smaller list means at least one device succeeded, so 102 reports only
                        // the failed ones. Example: 3 devices, one success, size 2 against 3, so
                        // 102 runs. An unchanged size means no device answered successfully, and
                        // the failure list is shown here. With a single lamp and no reply,
                        // execIndex goes from 0 to 1, size 1 equals signListSize 1, and this
                        // branch runs.
                        if (signList.size() != signListSize) {
                            LogUtil.e(TAG, "R灯执行失败发送写入储存器------->");
                            Message message = new Message();
                            message.what = 102;
                            handler.sendMessage(message);
                        } else {
                            myThreadHandler.stopReceiveMessage();
                            execute_msg_text.setText("");
                            StringBuffer msgBuffer = new StringBuffer();
                            for (int i = 0; i < signList.size(); i++) {
                                msgBuffer.append(signList.get(i).getUnitType().split("-")[1]);
                                msgBuffer.append(",");
                                msgBuffer.append(CommonUtil.getString(R.string.Exec_failure));
                            }
                            execut_btn_layout1.setVisibility(View.VISIBLE);
                            execute_Tips_text.setVisibility(View.VISIBLE);
                            execute_more_text.setVisibility(View.VISIBLE);
                            execute_title_help_image.setVisibility(View.VISIBLE);
                            execute_bac_layout.setVisibility(View.VISIBLE);
                            execute_msg_text.setTextColor(Color.WHITE);
                            execute_msg_text.setText(msgBuffer.toString());
                            execute_btn_layout.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            // Final result of a group run: an empty signList means success; otherwise each
            // remaining device is listed as failed and the worker stops receiving.
            case 102: //检查分组执行结果
                LogUtil.e(TAG, "检查执行是否成功");
                handler.removeCallbacks(SetAoutDataTimer);
                if (signList.isEmpty()) {
                    execut_btn_layout1.setVisibility(View.GONE);
                    execute_btn_layout.setVisibility(View.VISIBLE);
                    execute_msg_text.setText(CommonUtil.getString(R.string.Execute_successfully));
                } else {
                    execute_msg_text.setText("");
                    StringBuffer msgBuffer = new StringBuffer();
                    for (int i = 0; i < signList.size(); i++) {
                        msgBuffer.append(signList.get(i).getUnitType().split("-")[1]);
                        msgBuffer.append(",");
                        msgBuffer.append(CommonUtil.getString(R.string.Exec_failure));
                    }
                    execut_btn_layout1.setVisibility(View.VISIBLE);
                    execute_Tips_text.setVisibility(View.VISIBLE);
                    execute_more_text.setVisibility(View.VISIBLE);
                    execute_title_help_image.setVisibility(View.VISIBLE);
                    execute_bac_layout.setVisibility(View.VISIBLE);
                    execute_msg_text.setTextColor(Color.WHITE);
                    execute_msg_text.setText(msgBuffer.toString());
                    execute_btn_layout.setVisibility(View.GONE);
                    LogUtil.e(TAG, "执行写入数据失败(分组)");
                    myThreadHandler.stopReceiveMessage();
                }
                break;
            // Reply to the group storage write; it shows the same success or failure view as 102,
            // based on what is left in signList.
            case 161:
                LogUtil.e(TAG, "写入R6灯储存器数据成功(分组)");
                handler.removeCallbacks(SetAoutDataTimer);
                if (signList.isEmpty()) {
                    execut_btn_layout1.setVisibility(View.GONE);
                    execute_btn_layout.setVisibility(View.VISIBLE);
                    execute_msg_text.setText(CommonUtil.getString(R.string.Execute_successfully));
                } else {
                    execute_msg_text.setText("");
                    StringBuffer msgBuffer = new StringBuffer();
                    for (int i = 0; i < signList.size(); i++) {
                        msgBuffer.append(signList.get(i).getUnitType().split("-")[1]);
                        msgBuffer.append(",");
                        msgBuffer.append(CommonUtil.getString(R.string.Exec_failure));
                    }
                    execut_btn_layout1.setVisibility(View.VISIBLE);
                    execute_Tips_text.setVisibility(View.VISIBLE);
                    execute_more_text.setVisibility(View.VISIBLE);
                    execute_title_help_image.setVisibility(View.VISIBLE);
                    execute_bac_layout.setVisibility(View.VISIBLE);
                    execute_msg_text.setTextColor(Color.WHITE);
                    execute_msg_text.setText(msgBuffer.toString());
                    execute_btn_layout.setVisibility(View.GONE);
                    LogUtil.e(TAG, "执行写入数据失败(分组)");
                    myThreadHandler.stopReceiveMessage();
                }
                break;

            // Reply to the auto-mode read: it clears the fragment's change flag, hands it the raw
            // bytes, and enables the manual tab only when the auto tab is already enabled.
            case 97:
                LogUtil.e(TAG, "接收到读取自动模式数据的回复");
                r6autoFragment.setChange(false);
                r6autoFragment.setAutoData((byte[]) msg.obj);
                if (mTabs[0].isEnabled() && !mTabs[1].isEnabled()) {
                    mTabs[1].setEnabled(true);
                    mTabs[1].setAlpha(1.0f);
                }
                // The version read (87) is chained after the auto data, for the lamp at
                // MyApplication.LOCARION in elbList.
                Message versionMessage = new Message(); //接着读取灯的版本信息
                versionMessage.what = 87;
                versionMessage.obj = elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1];
                myThreadHandler.revHandler.sendMessage(versionMessage);
                break;

            // Only logged; no state changes for this reply.
            case 67:
                LogUtil.e(TAG, "接收到快进自动演示的回复");
                break;
            // Mode-switch reply; setPageShow shows the fragment for the tab saved in index.
            case 99:
                //设为手动和自动模式
                LogUtil.e(TAG, "接收到设置状态模式的回复");
                setPageShow();
                break;
            // Reply to the storage read by group number; it rebuilds moodDataBean's manual values
            // and time dots, or falls back to all-zero defaults.
            case 160://根据分组读取R灯储存器里数据(按分组号读取)
                LogUtil.e(TAG, "接收到读取储存器里的数据(按分组号读取)数据的回复");
                byte[] saveData = (byte[]) msg.obj;
                // A missing reply or one shorter than 33 bytes cannot hold the header and manual
                // values, so zero manual values and a single default dot are used.
                if (saveData == null || saveData.length < 33) {
                    ManualDataBean saveManualData = new ManualDataBean(0, 0, 0, 0, 0, 0);
                    ArrayList<TimeDotBean> tmptDbList1 = new ArrayList<>();
                    TimeDotBean timeDotBean1 = new TimeDotBean(1, 0, 0, 0, 0, 0, 0, 0, 0);
                    tmptDbList1.add(timeDotBean1);
                    moodDataBean.setManualDataBean(saveManualData);
                    moodDataBean.setList(tmptDbList1);
                }
                if (saveData != null && saveData.length >= 33) {
                    // Bytes 21 to 24 hold a big-endian 32-bit length; for example 00 00 00 2A
                    // gives 42. Masking after each shift removes byte sign extension: a byte 0x80
                    // at index 23 is -128, shifted to 0xFFFF8000, and masked to 0x8000.
                    int[] dataLength = new int[4];
                    dataLength[3] = (saveData[24] & 0xff) << 0;
                    dataLength[2] = (saveData[23] << 8) & 0xff00;
                    dataLength[1] = (saveData[22] << 16) & 0xff0000;
                    dataLength[0] = (saveData[21] << 24) & 0xff000000;
                    int allDataLength = dataLength[0] | dataLength[1] | dataLength[2] | dataLength[3];
                    // Any declared length below 17, including zero and negative values caused by a
                    // set top bit, falls back to the default data.
                    if (allDataLength <= 0 || allDataLength < 17) {
                        ManualDataBean saveManualData = new ManualDataBean(0, 0, 0, 0, 0, 0);
                        ArrayList<TimeDotBean> tmptDbList1 = new ArrayList<>();
                        TimeDotBean timeDotBean1 = new TimeDotBean(1, 0, 0, 0, 0, 0, 0, 0, 0);
                        tmptDbList1.add(timeDotBean1);
                        moodDataBean.setManualDataBean(saveManualData);
                        moodDataBean.setList(tmptDbList1);
                    } else {
                        // The six manual light levels sit at bytes 26 to 31.
                        ManualDataBean saveManualData = new ManualDataBean(saveData[26], saveData[27], saveData[28],
                                saveData[29], saveData[30], saveData[31]);
                        ArrayList<TimeDotBean> tmptDbList1 = new ArrayList<>();
                        // Byte 32 is the dot count, and each dot is 9 bytes starting at 33. Dot i
                        // covers bytes 33+9i to 41+9i, so the loop stops once that range would
                        // pass the end. Because the count is a signed byte, counts of 128 or more
                        // read as negative and produce no dots.
                        for (int i = 0; i < saveData[32] && 33 + 8 + i * 9 < saveData.length; i++) {
                            TimeDotBean timeDotBean1 = new TimeDotBean(saveData[33 + i * 9], saveData[33 + 1 + i * 9], saveData[33 + 2 + i * 9],
                                    saveData[33 + 3 + i * 9], saveData[33 + 4 + i * 9], saveData[33 + 5 + i * 9],
                                    saveData[33 + 6 + i * 9], saveData[33 + 7 + i * 9], saveData[33 + 8 + i * 9]);
                            tmptDbList1.add(timeDotBean1);
                        }
                        // A zero count still adds one placeholder dot, so the list given to the
                        // fragments is never empty on this path.
                        if (saveData[32] == 0) {
                            TimeDotBean timeDotBean1 = new TimeDotBean(1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                                    0);
                            tmptDbList1.add(timeDotBean1);
                        }
                        moodDataBean.setManualDataBean(saveManualData);
                        moodDataBean.setList(tmptDbList1);
                    }
                }
                r6autoFragment.setMoodDataBean(moodDataBean);
                r6manualFragment.setMoodDataBean(moodDataBean);
                rcp.setMoodDataBean(moodDataBean);

                // Only the fragment being shown gets its view data refreshed; both already hold
                // the updated moodDataBean.
                if (currentTabIndex == 0 && moodDataBean.getList() != null) {
                    r6autoFragment.setChange(false);
                    r6autoFragment.setPresetData(moodDataBean.getList());
                } else if (currentTabIndex == 1 && moodDataBean.getManualDataBean() != null) {
                    r6manualFragment.setManualData(moodDataBean.getManualDataBean());
                }

                // Both mode tabs are enabled once stored data has loaded.
                if (!mTabs[1].isEnabled()) {
                    mTabs[1].setEnabled(true);
                    mTabs[1].setAlpha(1.0f);
                }
                if (!mTabs[0].isEnabled()) {
                    mTabs[0].setEnabled(true);
                    mTabs[0].setAlpha(1.0f);
                }
                break;
            // Network details arrive in the message bundle; they are stored in MyApplication
            // fields before request 112 is sent to the worker.
            case 118:
                Bundle data = msg.getData();
                String ipAddress = data.getString("IP");
                String mac = data.getString("MAC");
                String macAddress = data.getString("MAC2");
                MyApplication.ipAddress = ipAddress;
                MyApplication.mac = mac;
                MyApplication.macAddress = macAddress;
                myThreadHandler.statrReceiveMessage();
                myThreadHandler.revHandler.sendEmptyMessage(112);
                break;
            case -2:
                // Only an obj of 2 is handled, leaving other values of this code alone; the flag
                // is cleared and the loader closed before the error is shown.
                if (((Integer) msg.obj).intValue() == 2) {
                    LogUtil.e(TAG, "查询数据失败");
                    isBgaqrCode = false;
                    dismissGifLoadingView();
                    showQr_code_error();
                }
                break;
            case -1:
                // The same handling for the other error code, with the network-unavailable
                // message.
                if (((Integer) msg.obj).intValue() == 2) {
                    isBgaqrCode = false;
                    dismissGifLoadingView();
                    showNetwork_unavailable();
                }
                break;
            case 2:
                //导入二维码分享的数据
                try {
                    isBgaqrCode = false;
                    dismissGifLoadingView();
                    String result = (String) msg.obj;
                    JSONObject jsonObject = new JSONObject(result);
                    String shareData = (String) jsonObject.get("shareData");
                    Integer runMode = (Integer) jsonObject.get("runMode");
                    String deviceType = (String) jsonObject.get("deviceType");
                    byte[] shareBytes = ProduceDataUtil.analysisData(shareData);
                    if (MyApplication.R6.equals(deviceType) && state == runMode.intValue()) {
                        MyToastUtils.showToast(this, CommonUtil.getString(R.string.Import_Successful), 1);
                        // Auto data is marked as changed, so leaving the screen or switching to
                        // manual asks the user first; manual data is sent to the lamp right away
                        // through sendLight.
                        if (runMode.intValue() == 2) {
                            r6autoFragment.setChange(true);
                            r6autoFragment.setAutoData(shareBytes);
                        } else {
                            manualDataBean = new ManualDataBean();
                            // The manual share layout has the same offsets as reply 101: light
                            // levels at bytes 20 to 25.
                            manualDataBean.setLight1(shareBytes[20]);
                            manualDataBean.setLight2(shareBytes[21]);
                            manualDataBean.setLight3(shareBytes[22]);
                            manualDataBean.setLight4(shareBytes[23]);
                            manualDataBean.setLight5(shareBytes[24]);
                            manualDataBean.setLight6(shareBytes[25]);
                            r6manualFragment.setManualData(manualDataBean);
                            moodDataBean.setManualDataBean(manualDataBean);
                            r6manualFragment.setMoodDataBean(moodDataBean);
                            rcp.setMoodDataBean(moodDataBean);
                            r6manualFragment.sendLight();
                        }
                    } else {
                        LogUtil.e(TAG, "模式或类型不匹配");
                        showQr_code_error();
                    }
                } catch (JSONException e) {
                    LogUtil.e(TAG, "解析Json数据出错了");
                    showQr_code_error();
                    e.printStackTrace();
                }
                break;
            // Version reply: bytes 33 and 34 are read unsigned as major and minor, so 2 and 5 give
            // "2.5"; the version is stored on the current lamp and passed to the auto fragment.
            case 87:
                LogUtil.e(TAG, "读取到R6灯的版本信息");
                byte[] version = (byte[]) msg.obj;
                String sw_version = (version[33] & 0xFF) + "." + (version[34] & 0xFF);
                elbList.get(MyApplication.LOCARION).setSW_Version(sw_version);
                r6autoFragment.setElbList(elbList);
                break;
            case 103:
                // Needs case 87 to have stored a version first. The text is parsed as a float, so
                // "2.5" picks the new request mode and "1.9" the old one.
                if (Float.parseFloat(elbList.get(MyApplication.LOCARION).getSW_Version()) >= 2.0f) {
                    if (r6autoFragment.isPlayState()) {
                        LogUtil.e(TAG, "R6启动了新的自动演示");
                        r6autoFragment.startNewRequestMode();
                    } else {
                        LogUtil.e(TAG, "R6关闭了新的自动演示");
                        r6autoFragment.cancelNewRequestMode();
                    }
                } else {
                    if (r6autoFragment.isPlayState()) {
                        LogUtil.e(TAG, "R6启动了旧的自动演示");
                        r6autoFragment.startOldRequestMode();
                    } else {
                        LogUtil.e(TAG, "R6关闭了旧的自动演示");
                        r6autoFragment.cancelOldRequestMode();
                    }
                }
                break;
            // Always uses the old request mode, whatever the lamp version.
            case 275:
                if (r6autoFragment.isPlayState()) {
                    LogUtil.e(TAG, "R6启动了旧的自动演示");
                    r6autoFragment.startOldRequestMode();
                } else {
                    LogUtil.e(TAG, "R6关闭了旧的自动演示");
                    r6autoFragment.cancelOldRequestMode();
                }
                break;
        }
    }

    /**
     * 关闭更换提示框
     */
    public void cancelHintDialog() {
        hintDialog.dismiss();
    }

    /**
     * 开启更换提示框
     */
    public void showHintDialog() {
        // Resetting isWhereOperate first means the left button of this prompt only closes it and
        // triggers neither branch.
        isWhereOperate = -1;
        hintDialog.show();
    }

    /**
     * 关闭执行界面
     */
    public void cancelExecuteDialog() {
        // Removes the pending timeout so that a 121 cannot fire and update a dialog that is
        // already closed.
        execIndex = 0;
        handler.removeCallbacks(SetAoutDataTimer);
        mExecuteDialog.dismiss();
    }

    /**
     * 开启执行界面
     */
    public void showExecuteDialog() {
        // Starts a run on every lamp: signList is refilled from elbList, its size is recorded, the
        // result widgets are hidden and the first timeout is armed. The caller sends the first
        // write afterwards.
        execIndex = 0;
        signList.clear();
        signList.addAll(elbList);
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
        handler.postDelayed(SetAoutDataTimer, 10000);
    }

    public void showSelectScanningModeDialog() {
        // The check stops a second show when the dialog is already open; the loader and warning
        // helpers below follow the same pattern.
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
     * When the warning dialog is already showing, the new text is dropped and the old message
     * stays.
     */
    public void showNetwork_unavailable() {
        if (!mWarningAlertDialog.isShowing()) {
            mWarningAlertDialog.setmText(CommonUtil.getString(R.string.The_internet_is_not));
            mWarningAlertDialog.show();
        }
    }

    public void showQr_code_error() {
        if (!mWarningAlertDialog.isShowing()) {
            mWarningAlertDialog.setmText(CommonUtil.getString(R.string.The_code_being));
            mWarningAlertDialog.show();
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // The handler must exist and be registered with MyApplication before any request goes out,
        // or replies would not reach this activity.
        initHandler();
        MyApplication.getMyApplication().setmHandler(handler);
        myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();
        mGsonUtil = MyApplication.getMyApplication().getmGsonUtil();
        Intent intent = getIntent();
        // The group number of the first lamp must be a decimal string, since Integer.parseInt
        // throws on anything else; a value above 0 turns on group execution in case 89.
        elbList = (List<ELampBean>) intent.getSerializableExtra("elbList");
        MyApplication.groupNum = Integer.parseInt(elbList.get(0).getGroupNumber());
        moodDataBean = new MoodDataBean();
        moodDataBean.setDeviceId(elbList.get(0).getUnitType());
        moodDataBean.setGroupNum(MyApplication.groupNum);
        // Mode defaults to 1 (manual) when the caller passes no state.
        state = intent.getIntExtra("state", 1);
        isM_Or_F = intent.getBooleanExtra("isM_Or_F", false);
        moodDataBean.setCurrentMode(state);
        signList = new ArrayList<>();
        signList.addAll(elbList);
        ImageView home = (ImageView) this.findViewById(R.id.console_home);
        home.setImageResource(R.mipmap.title_rollback);
        home.setOnClickListener(this);
        TextView consoleTitle = (TextView) this.findViewById(R.id.console_Title);
        // Title comes from the group name in group mode; otherwise the lamp name, or the unit type
        // when the name is null or empty.
        if (MyApplication.groupNum > 0) {
            consoleTitle.setText(elbList.get(0).getGroupName());
        } else {
            if (elbList.get(0).getName() != null && !elbList.get(0).getName().equals("")) {
                consoleTitle.setText(elbList.get(0).getName());
            } else {
                consoleTitle.setText(elbList.get(0).getUnitType());
            }
        }
        mTabs = new ImageView[2];
        mTabs[0] = (ImageView) findViewById(R.id.console_auto);
        mTabs[0].setOnClickListener(this);
        // The auto tab starts selected, but onResume resets the selection from moodDataBean's
        // current mode.
        mTabs[0].setSelected(true);
        mTabs[1] = (ImageView) findViewById(R.id.console_Manual);
        mTabs[1].setOnClickListener(this);

        // Both fragments are given the moodDataBean created here and the same lamp list before
        // they are placed in fragments.
        r6autoFragment = new R6autoFragment();
        r6autoFragment.setInitAutoData(moodDataBean, elbList, isM_Or_F);
        r6manualFragment = new R6manualFragment();
        r6manualFragment.setInitManualData(moodDataBean, elbList, isM_Or_F);
        fragments = new Fragment[]{r6autoFragment, r6manualFragment};
        r6_mDrawerLayout = (KeyboardLayout) findViewById(R.id.R6_DrawerLayout);
        // Locked closed so the drawer opens only through OpenManualPreinstall or
        // OpenAutoPreinstall; the drawer listener unlocks it while it is open.
        r6_mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        preinstallView = (LinearLayout) findViewById(R.id.manual_preinstallView);
        manual_View = (LinearLayout) findViewById(R.id.manual_View);
        // The three manual drawer tabs start with tab 0 selected, matching the default of
        // manualPreinstallCurrentTabIndex.
        manual_rlTabs = new RelativeLayout[3];

        manual_rlTabs[0] = (RelativeLayout) findViewById(R.id.manual_kingLight_btn);
        manual_rlTabs[0].setOnClickListener(this);
        manual_rlTabs[0].setSelected(true);

        manual_rlTabs[1] = (RelativeLayout) findViewById(R.id.manual_auxiliary_btn);
        manual_rlTabs[1].setOnClickListener(this);

        manual_rlTabs[2] = (RelativeLayout) findViewById(R.id.manual_save_btn);
        manual_rlTabs[2].setOnClickListener(this);

        manual_r6_hint_text = (TextView) findViewById(R.id.manual_r6_hint_text);
        manual_kingLight_grid_drawer = (GridView) findViewById(R.id.manual_kingLight_grid_drawer);
        manual_auxiliary_light_listView = (ListView) findViewById(R.id.manual_auxiliary_light_listView);
        manual_save_grid_drawer = (GridView) findViewById(R.id.manual_save_grid_drawer);

        auto_View = (LinearLayout) findViewById(R.id.auto_View);
        auto_rlTabs = new RelativeLayout[2];
        auto_rlTabs[0] = (RelativeLayout) findViewById(R.id.auto_kingLight_btn);
        auto_rlTabs[0].setOnClickListener(this);
        auto_rlTabs[0].setSelected(true);
        auto_rlTabs[1] = (RelativeLayout) findViewById(R.id.auto_save_btn);
        auto_rlTabs[1].setOnClickListener(this);
        auto_r6_hint_text = (TextView) findViewById(R.id.auto_r6_hint_text);
        auto_kingLight_grid_drawer = (GridView) findViewById(R.id.auto_kingLight_grid_drawer);
        auto_save_grid_drawer = (GridView) findViewById(R.id.auto_save_grid_drawer);
        mkLoaderDialog = new MKLoaderDialog(this);
        mWarningAlertDialog = new WarningAlertDialog(this);
        mSelectScanningModeDialog = new SelectScanningModeDialog(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Both manual lists are read from GsonUtil storage; if either one is missing, both are
        // rebuilt with eight entries and saved again.
        FixationManualListPreinstall = mGsonUtil.parseJsonWithGsonManualList("R6_FixationManualDataBean");
        manualListPreinstall = mGsonUtil.parseJsonWithGsonManualList("R6_ManualDataBean");
        if (FixationManualListPreinstall == null || manualListPreinstall == null) {
            FixationManualListPreinstall = new ArrayList<>();
            for (int i = 0; i < 8; i++) {
                // Fixed presets come from GsonUtil by slot number and the device id of the first
                // lamp.
                ManualDataBean bean = mGsonUtil.addR6ManualPresetData(i, elbList.get(0).getUnitType().split("-")[1]);
                FixationManualListPreinstall.add(bean);
            }
            mGsonUtil.saveJsonGsonManualList("R6_FixationManualDataBean", FixationManualListPreinstall);
            manualListPreinstall = new ArrayList<>();
            // Saved slots start empty, named with the empty-profile text and a 1-based number, so
            // slot 0 shows number 1.
            for (int i = 0; i < 8; i++) {
                ManualDataBean bean = new ManualDataBean();
                bean.setGroupNum(MyApplication.groupNum);
                bean.setDeviceName(elbList.get(0).getUnitType().split("-")[1]);
                bean.setR6SaveName(CommonUtil.getString(R.string.empty_profile) + (i + 1));
                manualListPreinstall.add(bean);
            }
            mGsonUtil.saveJsonGsonManualList("R6_ManualDataBean", manualListPreinstall);
        } else {
            // Stored fixed presets get the current group and device, and their light-bar data is
            // reapplied for each index before saving.
            for (int i = 0; i < FixationManualListPreinstall.size(); i++) {
                ManualDataBean manualDataBean1 = FixationManualListPreinstall.get(i);
                manualDataBean1.setGroupNum(MyApplication.groupNum);
                manualDataBean1.setDeviceName(elbList.get(0).getUnitType().split("-")[1]);
                mGsonUtil.addR6lightBarManualPresetData(i, manualDataBean1);
            }
            mGsonUtil.saveJsonGsonManualList("R6_FixationManualDataBean", FixationManualListPreinstall);
            for (int i = 0; i < manualListPreinstall.size(); i++) {
                ManualDataBean manualDataBean1 = manualListPreinstall.get(i);
                manualDataBean1.setGroupNum(MyApplication.groupNum);
                manualDataBean1.setDeviceName(elbList.get(0).getUnitType().split("-")[1]);
                // Names are recomputed unless the user renamed the slot: saved slots get the
                // saved-profile text and the others the empty-profile text, with a 1-based number.
                if (!manualDataBean1.isChangeName()) {
                    if (!manualDataBean1.isR6_isSave()) {
                        manualDataBean1.setR6SaveName(CommonUtil.getString(R.string.empty_profile) + (i + 1));
                    } else {
                        manualDataBean1.setR6SaveName(CommonUtil.getString(R.string.saved_profile) + (i + 1));
                    }
                }
            }
            mGsonUtil.saveJsonGsonManualList("R6_ManualDataBean", manualListPreinstall);
        }

        autoListPreinstall = mGsonUtil.parseJsonWithGsonAutoList("R6_TimeDotBean");
        autoListFixationPreinstall = mGsonUtil.parseJsonWithGsonAutoList("R6_FixationTimeDotBean");
        // The auto lists are rebuilt when either is missing. Each of the 8 slots is a list
        // whose first dot carries the slot's name and flags.
        if ((autoListPreinstall == null) || (autoListFixationPreinstall == null)) {
            autoListPreinstall = new TreeMap<>();
            for (int i = 0; i < 8; i++) {
                ArrayList<TimeDotBean> tmptDbListPreinstall = new ArrayList<>();
                // Each new slot gets one dot built by GsonUtil from the empty-profile name, the
                // slot number, zero values and the device id.
                TimeDotBean beems = mGsonUtil.gettimebeanR6(false, CommonUtil.getString(R.string.empty_profile) + (i + 1),
                        i, 0,
                        0, 0, 0, 0, 0, 0,
                        0, elbList.get(0).getUnitType().split("-")[1]);
                beems.setGroupNumber(MyApplication.groupNum);
                tmptDbListPreinstall.add(beems);
                // The name is written again on the first dot, which the drawer adapters read.
                tmptDbListPreinstall.get(0).setR6SaveName(CommonUtil.getString(R.string.empty_profile) + (i + 1));
                autoListPreinstall.put(i, tmptDbListPreinstall);
            }
            mGsonUtil.saveJsonGsonAutoList("R6_TimeDotBean", autoListPreinstall);
            autoListFixationPreinstall = new TreeMap<>();
            for (int i = 0; i < 8; i++) {
                // Fixed auto presets come from GsonUtil per slot for the first lamp's device id.
                ArrayList<TimeDotBean> tmptDbListFixationPreinstall = mGsonUtil.addR6AutoPresetData(i, elbList.get(0).getUnitType().split("-")[1]);
                autoListFixationPreinstall.put(i, tmptDbListFixationPreinstall);
            }
            mGsonUtil.saveJsonGsonAutoList("R6_FixationTimeDotBean", autoListFixationPreinstall);
        } else {
            // n counts entries from 1 in the TreeMap's ascending key order, so key 0 is named 1;
            // every dot in a slot gets the same name.
            int n = 0;
            Iterator iter = autoListPreinstall.entrySet().iterator();
            while (iter.hasNext()) {
                n++;
                Map.Entry entry = (Map.Entry) iter.next();
                List val = (List) entry.getValue();
                for (int j = 0; j < val.size(); j++) {
                    TimeDotBean dotBean = (TimeDotBean) val.get(j);
                    dotBean.setGroupNumber(MyApplication.groupNum);
                    dotBean.setDeviceId(elbList.get(0).getUnitType().split("-")[1]);
                    if (!dotBean.isChangeName()) {
                        if (!dotBean.isR6_isSave()) {
                            dotBean.setR6SaveName(CommonUtil.getString(R.string.empty_profile) + n);
                        } else {
                            dotBean.setR6SaveName(CommonUtil.getString(R.string.saved_profile) + n);
                        }
                    }
                }
            }
            mGsonUtil.saveJsonGsonAutoList("R6_TimeDotBean", autoListPreinstall);

            // ii follows the same ascending key order and indexes FixationPreinstallName, so the
            // key 0 preset gets the first name.
            int ii = 0;
            Iterator iter1 = autoListFixationPreinstall.entrySet().iterator();
            while (iter1.hasNext()) {
                Map.Entry entry = (Map.Entry) iter1.next();
                List val = (List) entry.getValue();
                for (int j = 0; j < val.size(); j++) {
                    TimeDotBean dotBean = (TimeDotBean) val.get(j);
                    dotBean.setGroupNumber(MyApplication.groupNum);
                    dotBean.setDeviceId(elbList.get(0).getUnitType().split("-")[1]);
                    dotBean.setKingLightName(CommonUtil.getString(FixationPreinstallName[ii]));
                }
                ii++;
            }
            mGsonUtil.saveJsonGsonAutoList("R6_FixationTimeDotBean", autoListFixationPreinstall);

        }
        // kAdapter and lAdapter display the same fixed manual list; the save adapters also receive
        // the fragments so that they can load a chosen slot into them.
        kAdapter = new R6ManualKingLightAdapter(this, FixationManualListPreinstall);
        manual_kingLight_grid_drawer.setAdapter(kAdapter);
        lAdapter = new R6ManualLightBarAdapter(this, FixationManualListPreinstall);
        manual_auxiliary_light_listView.setAdapter(lAdapter);
        rAdapter = new R6ManualSaveAdapter(this, manualListPreinstall, r6manualFragment, r6autoFragment);
        manual_save_grid_drawer.setAdapter(rAdapter);
        akAdapter = new R6AutoKingLightAdapter(this, autoListFixationPreinstall);
        auto_kingLight_grid_drawer.setAdapter(akAdapter);
        asAdapter = new R6AutoSaveAdapter(this, autoListPreinstall, r6autoFragment);
        auto_save_grid_drawer.setAdapter(asAdapter);
    }

    /**
     * 初始化监听
     */
    private void initEvent() {
        hintDialog.setClicklistener(new UIAlertView.ClickListenerInterface() {
            @Override
            public void doLeft() {
                // Case 0: the manual tab was tapped with unsaved auto changes; the changes are
                // discarded and manual mode is requested exactly as in onClick.
                if (isWhereOperate == 0) {
                    if (mTabs[0].isEnabled()) {
                        index = 1;
                        Message message1 = new Message();
                        message1.arg1 = 1;
                        message1.arg2 = MyApplication.groupNum;
                        message1.obj = elbList.get(0).getUnitType().split("-")[1];
                        message1.what = 99;
                        myThreadHandler.statrReceiveMessage();
                        myThreadHandler.revHandler.sendMessage(message1);
                        mTabs[0].setEnabled(false);
                        mTabs[0].setAlpha(0.5f);
                        // The tab stays disabled for 3 seconds to block repeated requests; reply
                        // 101 may re-enable it earlier.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mTabs[0].setEnabled(true);
                                mTabs[0].setAlpha(1.0f);
                            }
                        }, 3000);
                    }
                    r6autoFragment.setChange(false);
                } else if (isWhereOperate == 1) {
                    Message message1 = new Message();
                    message1.arg1 = 2;
                    message1.arg2 = MyApplication.groupNum;
                    message1.obj = elbList.get(0).getUnitType().split("-")[1];
                    message1.what = 99;
                    rcp.setIsWhereOperate(isWhereOperate);
                    myThreadHandler.statrReceiveMessage();
                    myThreadHandler.revHandler.sendMessage(message1);
                    finish();
                }
                cancelHintDialog();
            }

            @Override
            public void doRight() { //执行当前的设置界面
                // Runs the current auto settings: the execute dialog refills signList and arms the
                // timeout before the fragment sends.
                cancelHintDialog();
                showExecuteDialog();
                r6autoFragment.sendAutoSetting();
            }

            @Override
            public void doMiddle() {

            }
        });

        // Unlocking while open lets the user swipe the drawer shut; locking on close stops it from
        // being swiped open again.
        r6_mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                r6_mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                r6_mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });

        manual_kingLight_grid_drawer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position_, long id) {
                // Both manual drawer lists index the fixed manual list, so the same position picks
                // the same preset in either view.
                position = position_;
                mdbPos = FixationManualListPreinstall.get(position_);
                applyDialog.show();
            }
        });

        manual_auxiliary_light_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position_, long id) {
                position = position_;
                mdbPos = FixationManualListPreinstall.get(position_);
                applyDialog.show();
            }
        });
        auto_kingLight_grid_drawer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position_, long id) {
                // The adapter position is used as the TreeMap key, which assumes keys 0 to 7
                // without gaps.
                position = position_;
                tdbPos = autoListFixationPreinstall.get(position_);
                applyDialog.show();
            }
        });
        applyDialog.setClicklistener(new UIAlertView.ClickListenerInterface() {
            @Override
            public void doLeft() {
                applyDialog.dismiss();
            }

            @Override
            public void doRight() {
                // The visible drawer page decides the branch. In the manual page, the tapped
                // position is marked selected in both fixed lists so their selection marks stay in
                // step.
                if (manual_View.isShown()) {
                    for (int i = 0; i < FixationManualListPreinstall.size(); i++) {
                        ManualDataBean dataBean = FixationManualListPreinstall.get(i);
                        dataBean.setR6_isSelet_kingLight(false);
                        if (i == position) {
                            dataBean.setR6_isSelet_kingLight(true);
                        }
                    }
                    for (int i = 0; i < autoListFixationPreinstall.size(); i++) {
                        ArrayList<TimeDotBean> beans = autoListFixationPreinstall.get(i);
                        beans.get(0).setR6_isSelet_kingLight(false);
                        if (i == position) {
                            beans.get(0).setR6_isSelet_kingLight(true);
                        }
                    }
                    if (manualPreinstallCurrentTabIndex == 0) {
                        if (currentTabIndex == 1) {
                            r6manualFragment.setkingLightManualData(mdbPos);
                            r6manualFragment.sendLight();
                            kAdapter.setList(FixationManualListPreinstall);
                            kAdapter.notifyDataSetChanged();
                        } else if ((currentTabIndex == 0) && (manualPreinstallCurrentTabIndex == 0)) {
                            TimeDotBean bean = new TimeDotBean();
                            bean.setLine1Data(mdbPos.getLight1());
                            bean.setLine2Data(mdbPos.getLight2());
                            r6autoFragment.setTwoPresetData(bean);
                            r6autoFragment.setChange(true);
                            kAdapter.setList(FixationManualListPreinstall);
                            kAdapter.notifyDataSetChanged();
                        }
                    } else if (manualPreinstallCurrentTabIndex == 1) {
                        if (currentTabIndex == 1) {
                            r6manualFragment.setLightBarManualData(mdbPos);
                            r6manualFragment.sendLight();
                        } else {
                            TimeDotBean bean = new TimeDotBean();
                            bean.setLine3Data(mdbPos.getLight3());
                            bean.setLine4Data(mdbPos.getLight4());
                            bean.setLine5Data(mdbPos.getLight5());
                            bean.setLine6Data(mdbPos.getLight6());
                            r6autoFragment.setFourPresetData(bean);
                            r6autoFragment.setChange(true);
                            kAdapter.setList(FixationManualListPreinstall);
                            kAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // Auto page: the whole fixed preset list replaces the auto data and is marked
                    // as a change that must be executed or discarded.
                    for (int i = 0; i < autoListFixationPreinstall.size(); i++) {
                        ArrayList<TimeDotBean> beans = autoListFixationPreinstall.get(i);
                        beans.get(0).setR6_isSelet_kingLight(false);
                        if (i == position) {
                            beans.get(0).setR6_isSelet_kingLight(true);
                        }
                    }
                    r6autoFragment.setPresetData(tdbPos);
                    r6autoFragment.setChange(true);
                    akAdapter.setList(autoListFixationPreinstall);
                    akAdapter.notifyDataSetChanged();
                }
                applyDialog.dismiss();
            }

            @Override
            public void doMiddle() {

            }
        });

        mSelectScanningModeDialog.setmScanLisenet(new SelectScanningModeDialog.OnScanResultDialogLisenet() {
            @Override
            public void onScanSuccess(String result) {
                showGifLoadingView();
                LogUtil.e(TAG, "扫描结果:" + result);
                // A result must contain ";": the part before it is the device type and the part
                // after it is the request id. With "X;12;Y" the id is "12" and the rest is
                // ignored, and the limit of -1 keeps an empty id for "X;", which later fails
                // number parsing.
                if (result != null && !"".equals(result) && result.contains(";")) {
                    String[] s2arry = result.split(";", -1);
                    LogUtil.e(TAG, "扫描出请求ID是:" + s2arry[1]);
                    checkScanCodeResult(s2arry[0], s2arry[1]);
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //执行界面的按钮
            case R.id.execute_tvBtnRight:
                r6autoFragment.setChange(false);
                cancelExecuteDialog();
                isWhereOperate = -1;
                break;
            case R.id.execute_title_help_image:
                Intent intent = new Intent(this, HintActivity.class);
                startActivity(intent);
                break;
            // Cancel after a failure: signList is restored to all lamps so the next full run
            // starts complete.
            case R.id.execute_tvBtnLeft1:
                r6autoFragment.setChange(false);
                signList.clear();
                signList.addAll(elbList);
                cancelExecuteDialog();
                isWhereOperate = -1;
                break;
            // Retry after a failure: signList is not refilled, so only the devices that failed are
            // sent again, starting at index 0. Example: A, B and C with only B failed sends to B
            // alone, and signListSize becomes 1.
            case R.id.execute_tvBtnRight1://执行当前的自动设置
                handler.postDelayed(SetAoutDataTimer, 10000);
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
                ArrayList<TimeDotBean> sendmListOfTimeDotBean = r6autoFragment.getSendmListOfTimeDotBean();
                sendmListOfTimeDotBean.get(0).setDeviceId(signList.get(execIndex).getUnitType().split("-")[1]);
                Message message = new Message();
                message.arg1 = 0;
                message.obj = sendmListOfTimeDotBean;
                message.what = 89;
                myThreadHandler.statrReceiveMessage();
                myThreadHandler.revHandler.sendMessage(message);
                break;
            case R.id.console_home:
                // Unsaved auto changes bring up the prompt first; without them, quick demo mode
                // blocks leaving.
                if (r6autoFragment.isChange()) {
                    isWhereOperate = 1;
                    hintDialog.show();
                } else {
                    if (isQuickDemo) {
                        return;
                    }
                    finish();
                }
                break;
            case R.id.console_Manual:
                if (isQuickDemo) {
                    return;
                }
                if (r6autoFragment.isChange()) {
                    isWhereOperate = 0;
                    hintDialog.show();
                    return;
                }
                // A request goes out only while the auto tab is enabled. arg1 1 asks for manual
                // mode, arg2 carries the group number and obj the device id. Setting index to 1
                // lets reply 99 switch the page.
                if (mTabs[0].isEnabled()) {
                    index = 1;
                    Message message1 = new Message();
                    message1.arg1 = 1;
                    message1.arg2 = MyApplication.groupNum;
                    message1.obj = elbList.get(0).getUnitType().split("-")[1];
                    message1.what = 99;
                    LogUtil.e(TAG, "发送设置手动模式状态命令");
                    myThreadHandler.statrReceiveMessage();
                    myThreadHandler.revHandler.sendMessage(message1);
                    mTabs[0].setEnabled(false);
                    mTabs[0].setAlpha(0.5f);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mTabs[0].setEnabled(true);
                            mTabs[0].setAlpha(1.0f);
                        }
                    }, 3000);
                }
                break;
            case R.id.console_auto:
                if (isQuickDemo) {
                    return;
                }
                // arg1 2 asks for auto mode; unlike the manual tab, unsaved changes are not
                // checked here.
                if (mTabs[1].isEnabled()) {
                    index = 0;
                    Message message1 = new Message();
                    message1.arg1 = 2;
                    message1.arg2 = MyApplication.groupNum;
                    message1.obj = elbList.get(0).getUnitType().split("-")[1];
                    message1.what = 99;
                    LogUtil.e(TAG, "发送设置自动模式状态命令");
                    myThreadHandler.statrReceiveMessage();
                    myThreadHandler.revHandler.sendMessage(message1);
                    mTabs[1].setEnabled(false);
                    mTabs[1].setAlpha(0.5f);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mTabs[1].setEnabled(true);
                            mTabs[1].setAlpha(1.0f);
                        }
                    }, 3000);
                }
                break;
            // The drawer tab buttons only record the requested tab; the page helpers below do the
            // switching.
            case R.id.manual_kingLight_btn:
                manualPreinstallIndex = 0;
                setreinstallManualPageShow();
                break;
            case R.id.manual_auxiliary_btn:
                manualPreinstallIndex = 1;
                setreinstallManualPageShow();
                break;
            case R.id.manual_save_btn:
                manualPreinstallIndex = 2;
                setreinstallManualPageShow();
                break;
            case R.id.auto_kingLight_btn:
                autoPreinstallIndex = 0;
                setreinstallAutoPageShow();
                break;
            case R.id.auto_save_btn:
                autoPreinstallIndex = 1;
                setreinstallAutoPageShow();
                break;
            default:
                break;
        }
    }

    /***
     * 手动预设页面显示
     */
    private void setreinstallManualPageShow() {
        // The visible list is swapped only when the tab changes, but the selection highlight is
        // always moved from the old tab to the new one.
        if (manualPreinstallCurrentTabIndex != manualPreinstallIndex) {
            if (manualPreinstallIndex == 0) {
                manual_r6_hint_text.setText(CommonUtil.getString(R.string.Manual_mode_main_lamp_preset));
                manual_auxiliary_light_listView.setVisibility(View.GONE);
                manual_save_grid_drawer.setVisibility(View.GONE);
                manual_kingLight_grid_drawer.setVisibility(View.VISIBLE);
            } else if (manualPreinstallIndex == 1) {
                manual_r6_hint_text.setText(CommonUtil.getString(R.string.Manual_mode_secondary_lamp_tube_preset));
                manual_kingLight_grid_drawer.setVisibility(View.GONE);
                manual_save_grid_drawer.setVisibility(View.GONE);
                manual_auxiliary_light_listView.setVisibility(View.VISIBLE);
            } else if (manualPreinstallIndex == 2) {
                manual_r6_hint_text.setText(CommonUtil.getString(R.string.Manual_mode_presets_and_saves));
                manual_auxiliary_light_listView.setVisibility(View.GONE);
                manual_kingLight_grid_drawer.setVisibility(View.GONE);
                manual_save_grid_drawer.setVisibility(View.VISIBLE);
            }
        }
        manual_rlTabs[manualPreinstallCurrentTabIndex].setSelected(false);
        manual_rlTabs[manualPreinstallIndex].setSelected(true);
        manualPreinstallCurrentTabIndex = manualPreinstallIndex;
    }

    /***
     * 自动预设页面显示
     */
    private void setreinstallAutoPageShow() {
        // Same pattern for the two auto drawer tabs.
        if (autoPreinstallCurrentTabIndex != autoPreinstallIndex) {
            if (autoPreinstallIndex == 0) {
                auto_r6_hint_text.setText(CommonUtil.getString(R.string.Automatic_mode_the_preset));
                auto_save_grid_drawer.setVisibility(View.GONE);
                auto_kingLight_grid_drawer.setVisibility(View.VISIBLE);
            }
            if (autoPreinstallIndex == 1) {
                auto_r6_hint_text.setText(CommonUtil.getString(R.string.Automatic_mode_preset_and_save));
                auto_kingLight_grid_drawer.setVisibility(View.GONE);
                auto_save_grid_drawer.setVisibility(View.VISIBLE);
            }
        }
        auto_rlTabs[autoPreinstallCurrentTabIndex].setSelected(false);
        auto_rlTabs[autoPreinstallIndex].setSelected(true);
        autoPreinstallCurrentTabIndex = autoPreinstallIndex;
    }

    /**
     * 设置界面的显示
     */
    private void setPageShow() {
        // Applies the tab chosen in index after the lamp confirmed the mode. Switching to auto
        // resets the background of the manual fragment that is leaving, and state becomes 2 for
        // auto and 1 for manual. The new mode is then passed to moodDataBean, rcp and rAdapter.
        if (currentTabIndex != index) {
            if (index == 0) {
                ((R6manualFragment) fragments[currentTabIndex]).setViewBackgroundWhite();
                state = 2;
            } else {
                state = 1;
            }
            trx = getSupportFragmentManager().beginTransaction();
            trx.replace(R.id.R6_console_framLayout, fragments[index]).commit();
        }
        mTabs[currentTabIndex].setSelected(false);
        mTabs[index].setSelected(true);
        currentTabIndex = index;
        moodDataBean.setCurrentMode(state);
        rcp.setCurrentTabIndex(currentTabIndex);
        rAdapter.setCurrentTabIndex(currentTabIndex);
    }

    /**
     * 用户选择手动模式时，打开手动预设界面
     */
    public void OpenManualPreinstall(boolean isA) {
        // Does nothing while the drawer is already open. Otherwise it shows the manual page,
        // clears the selection marks of fixed and saved presets, sets the adapter on the auxiliary
        // list again and opens the drawer.
        if (!r6_mDrawerLayout.isDrawerOpen(preinstallView)) {
            auto_View.setVisibility(View.GONE);
            manual_View.setVisibility(View.VISIBLE);
            for (int i = 0; i < FixationManualListPreinstall.size(); i++) {
                FixationManualListPreinstall.get(i).setR6_isSelet_kingLight(false);
            }
            kAdapter.setList(FixationManualListPreinstall);
            kAdapter.notifyDataSetChanged();
            for (int i = 0; i < manualListPreinstall.size(); i++) {
                manualListPreinstall.get(i).setR6_isSelet_Save(false);
            }
            rAdapter.setManualListPreinstall(manualListPreinstall);
            rAdapter.notifyDataSetChanged();
            manual_auxiliary_light_listView.setAdapter(lAdapter);
            r6_mDrawerLayout.openDrawer(preinstallView);
        }

    }

    /**
     * 用户选择自动模式时，打开自动预设界面
     */
    public void OpenAutoPreinstall() {
        // Clears the selection marks on the first dot of every auto slot; get(i) for i below the
        // size assumes keys 0 to size-1.
        if (!r6_mDrawerLayout.isDrawerOpen(preinstallView)) {
            manual_View.setVisibility(View.GONE);
            auto_View.setVisibility(View.VISIBLE);
            for (int i = 0; i < autoListFixationPreinstall.size(); i++) {
                ArrayList<TimeDotBean> beans = autoListFixationPreinstall.get(i);
                beans.get(0).setR6_isSelet_kingLight(false);
            }
            for (int i = 0; i < autoListPreinstall.size(); i++) {
                ArrayList<TimeDotBean> beanss = autoListPreinstall.get(i);
                beanss.get(0).setR6_isSelet_Save(false);
            }
            akAdapter.setList(autoListFixationPreinstall);
            akAdapter.notifyDataSetChanged();
            asAdapter.setList(autoListPreinstall);
            asAdapter.notifyDataSetChanged();
            r6_mDrawerLayout.openDrawer(preinstallView);
        }
    }

    /**
     * 处理系统崩溃时的回调函数
     *
     * @param savedInstanceState
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // For each tab view it looks up the fragment by the view's tag and puts it back only for a
        // tab that is not selected; each tab commits its own transaction.
        super.onRestoreInstanceState(savedInstanceState);
        for (int i = 0; i < mTabs.length; i++) {
            View rb = mTabs[i];

            FragmentManager fm = getSupportFragmentManager();
            Fragment fragment = fm.findFragmentByTag((String) rb.getTag());

            FragmentTransaction ft = fm.beginTransaction();

            if (fragment != null && rb.isSelected() == false) {
                ft.replace(R.id.R6_console_framLayout, fragment);
            }
            ft.commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new presenter is made on every resume, and the fragment shown follows moodDataBean's
        // mode: 2 shows auto and any other value shows manual.
        rcp = new R6ConsolePersenter();
        trx = getSupportFragmentManager().beginTransaction();
        if (moodDataBean.getCurrentMode() == 2) {
            trx.replace(R.id.R6_console_framLayout, fragments[0]).commit();
            mTabs[1].setSelected(false);
            mTabs[0].setSelected(true);
            currentTabIndex = 0;
            rcp.setCurrentTabIndex(0);
            rAdapter.setCurrentTabIndex(currentTabIndex);
        } else {
            trx.replace(R.id.R6_console_framLayout, fragments[1]).commit();
            mTabs[0].setSelected(false);
            mTabs[1].setSelected(true);
            currentTabIndex = 1;
            rcp.setCurrentTabIndex(1);
            rAdapter.setCurrentTabIndex(currentTabIndex);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e(TAG, "onActivityResult------");
        // The flag is set first and then corrected: a camera result of type 2, a missing result or
        // an unknown request code clears it.
        isBgaqrCode = true;
        LogUtil.e(TAG, "requestCode=" + requestCode);
        if (requestCode == 111) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle.getInt("result_type") == 1) {
                    isBgaqrCode = true;
                } else if (bundle.getInt("result_type") == 2) {
                    isBgaqrCode = false;
                }
            } else {
                LogUtil.e(TAG, "扫描data数据内容为空1");
                isBgaqrCode = false;
            }
        } else if (requestCode == 112) {
            //从相册选择的图片中识别二维码
            if (data != null) {
                showGifLoadingView();
                Uri uri = data.getData();
                final ContentResolver cr = getContentResolver();
                ExecutorServiceUtil.getInstance().mExecute(new Runnable() {
                    @Override
                    public void run() {
                        // try-with-resources closes the stream, and any exception during decoding
                        // is reported to the callback as a scan failure.
                        try (InputStream in = cr.openInputStream(uri)) {
                            Bitmap bitmap = BitmapFactory.decodeStream(in);
                            final String qrcontent = QRUtils.getInstance().decodeQRcode(bitmap);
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

    /**
     * 验证好扫描的二维码内容（包括相册以及相机扫描)
     *
     * @param s       内容的类型
     * @param request 内容的Request
     */
    private void checkScanCodeResult(String s, String request) {
        // Only content whose type matches MyApplication.R6 is sent to the server; anything else
        // shows the bad-code warning.
        if (s.equals(MyApplication.R6)) {
            sendOkHttp(request);
        } else {//提示当前扫描的内容是错误的
            LogUtil.e(TAG, "扫描图片数据类型不匹配");
            dismissGifLoadingView();
            showQr_code_error();
            isBgaqrCode = false;
        }
    }

    /**
     * 进行发送okhttp前的封装工作
     */
    private void sendOkHttp(String reqest) {
        OkHttpEntity mOkHttpEntity;
        try {
            // The request id must be an integer; a NumberFormatException is caught and shown as a
            // bad code. The server reply reaches handlerMessage as case 2, -1 or -2.
            int reqestId = Integer.parseInt(reqest);
            mOkHttpEntity = new OkHttpEntity(reqestId, "YOUR_APP_KEY");
            OkHttpTool.getInstantiation().sendOkHttp(this, Communal.ENQUIRE_DATA, 2, mOkHttpEntity, 1, handler);
        } catch (Exception e) {
            LogUtil.e(TAG, "扫描图片二维码数据格式不匹配");
            dismissGifLoadingView();
            showQr_code_error();
            isBgaqrCode = false;
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the worker from delivering replies while the screen is paused; each later send
        // calls statrReceiveMessage again.
        myThreadHandler.stopReceiveMessage();
        myThreadHandler.setBaseInterface(null);
    }

    @Override
    protected void onDestroy() {
        // Pending timeouts and tab re-enable runnables are removed before the handler is nulled,
        // so none of them run after destruction.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        rcp.release();
        rcp = null;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; with unsaved auto changes it shows the leave prompt,
        // and in quick demo mode it does nothing.
        if (r6_mDrawerLayout.isDrawerOpen(preinstallView)) {
            r6_mDrawerLayout.closeDrawer(preinstallView);
        } else {
            if (r6autoFragment.isChange()) {
                isWhereOperate = 1;
                hintDialog.show();
            } else {
                if (isQuickDemo) {
                    return;
                }
                super.onBackPressed();
            }
        }
    }

    /**
     * 用于键盘的监听点击事件
     *
     * @param ev
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Raw screen coordinates are used so they can be compared with getLocationOnScreen in
        // isTouchPointInView.
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                View v = getCurrentFocus();
                // When the touch is outside the focused input and the keyboard gets hidden, the
                // event is consumed and goes no further.
                if (InputMethodUtils.isShouldHideInput(v, ev)) {
                    if (InputMethodUtils.hideInputMethod(v)) {
                        return true;
                    }
                }
                // A press inside the chart is recorded on the fragment only in quick demo mode.
                boolean isScope = isTouchPointInView(r6autoFragment.getmLineChart(), x, y);
                if (isScope) {
                    if (isQuickDemo) {
                        LogUtil.e(TAG, "触摸范围在控件里面-=-==-");
                        r6autoFragment.setScope(true);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Releasing calls letGo only when the press began inside the chart.
                if (isQuickDemo) {
                    if (r6autoFragment.isScope()) {
                        LogUtil.e(TAG, "抬起了-=-=-=-=-=-=");
                        r6autoFragment.letGo();
                    }
                }
                break;
        }
        // The registered listener sees every event, whatever the action, before normal dispatch.
        if (myTouchListener != null) {
            myTouchListener.onTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 判断触摸点是否在指定控件body内
     *
     * @param view
     * @param x
     * @param y
     * @return true：属于；false：不属于
     */
    private boolean isTouchPointInView(View view, int x, int y) {
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getMeasuredWidth();
        // The bottom edge leaves out the fragment's bottom space. Example: top 300, height 500 and
        // bottom space 40 give bottom 760, so y 780 is outside.
        int bottom = top + view.getMeasuredHeight() - (int) r6autoFragment.getBottomSpace();
        if (y >= top && y <= bottom && x >= left && x <= right) {
            return true;
        }

        return false;

    }

    public void registerMyTouchListener(MyTouchListener listener) {
        // One listener at a time; registering again replaces the previous one.
        this.myTouchListener = listener;
    }

    public interface MyTouchListener {
        void onTouch(MotionEvent ev);
    }

    /**
     * 权限申请回调处理方法
     *
     * @param requestCode  请求码
     * @param permissions  权限组
     * @param grantResults 允许结果组
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied and the @AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        LogUtil.e("TAG", "同意请求了");
        // The scanning-mode dialog remembers whether the album or the camera was chosen, and that
        // path is started once permission is granted.
        if (mSelectScanningModeDialog.isAlbumOrScan()) {
            mSelectScanningModeDialog.startActivityImage();
        } else {
            mSelectScanningModeDialog.startScanImage();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Denial is only logged; the scan does not start.
        LogUtil.e("TAG", "拒绝请求了");
    }

    /**
     * Returns true when camera and storage permission are already granted; otherwise it requests
     * them and returns false, and EasyPermissions calls it again after a grant.
     */
    @AfterPermissionGranted(REQUEST_CODE_QRCODE_PERMISSIONS)
    public boolean requestCodeQRCodePermissions() {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, CommonUtil.getString(R.string.QR_code_sharing_and_importing),
                    REQUEST_CODE_QRCODE_PERMISSIONS, perms);
            return false;
        }
        return true;
    }
}
