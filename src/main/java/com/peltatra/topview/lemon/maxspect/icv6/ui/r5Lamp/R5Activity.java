/*
 * Runs the control screen for one lamp or a group of lamps, switching between an auto page
 * (R5autoFragment) and a manual page (R5manualFragment). Commands are sent as Message objects to
 * the shared MyThreadHandler's revHandler, and each reply comes back through the HandlerHolder
 * into handlerMessage, where msg.what picks the branch. Executing auto data resets signList to
 * every lamp, sends to one lamp at a time, drops each lamp that confirms, and uses a 10 second
 * timeout runnable to move past silent lamps before listing the ones that failed. A locked side
 * drawer shows fixed presets and user save slots for each mode, stored through GsonUtil under keys
 * that differ between the M and F variants. A QR code scanned by camera or read from an album
 * image yields a request id, which is queried over HTTP; a result whose type and mode match is
 * loaded into the current page.
 */
package com.peltatra.topview.lemon.maxspect.icv6.ui.r5Lamp;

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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import cn.bertsir.zbar.QRUtils;
import cn.bertsir.zbar.QrManager;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.fragmet.adapter.R5AutoKingLightAdapter;
import com.peltatra.topview.lemon.maxspect.icv6.fragmet.adapter.R5AutoSaveAdapter;
import com.peltatra.topview.lemon.maxspect.icv6.fragmet.adapter.R5ManualKingLightAdapter;
import com.peltatra.topview.lemon.maxspect.icv6.fragmet.adapter.R5ManualSaveAdapter;
import com.peltatra.topview.lemon.maxspect.icv6.fragmet.r5AutoFragment.R5autoFragment;
import com.peltatra.topview.lemon.maxspect.icv6.fragmet.r5manualFragment.R5manualFragment;
import com.peltatra.topview.lemon.maxspect.icv6.global.Communal;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ELampBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ManualDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.MoodDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.TimeDotBean;
import com.peltatra.topview.lemon.maxspect.icv6.okHttpUtil.OkHttpEntity;
import com.peltatra.topview.lemon.maxspect.icv6.okHttpUtil.OkHttpTool;
import com.peltatra.topview.lemon.maxspect.icv6.persenter.R5ConsolePersenter;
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
 * R5控制台界面：自动和手动两个页面，预设和保存的抽屉，二维码导入。
 * M版(海水)有8个预设，F版(淡水)有4个，两者的预设分别保存。
 */
public class R5Activity extends BaseFragmentActivity implements View.OnClickListener,
        HandlerUtils.OnReceiveMessageListener, EasyPermissions.PermissionCallbacks {
    /**
     * Log tag passed to LogUtil on every log call in this class.
     */
    private static final String TAG = R5Activity.class.getSimpleName();
    /**
     * Fragment控件
     */
    private Fragment[] fragments;
    private R5autoFragment r5autoFragment;
    private R5manualFragment r5manualFragment;

    /**
     * A new instance is made in every onResume and released in onDestroy; the activity passes it
     * the shared MoodDataBean, the current tab index and the pending leave action.
     */
    private R5ConsolePersenter rcp;       // 处理业务数据
    /**
     * Shared instance from MyApplication. Every command here calls statrReceiveMessage before
     * posting to revHandler, and onPause stops its receiving.
     */
    private MyThreadHandler myThreadHandler;
    private GsonUtil mGsonUtil;
    /**
     * Registered with MyApplication in initView so that replies from the worker reach
     * handlerMessage on this activity; set to null in onDestroy.
     */
    private HandlerUtils.HandlerHolder handler;
    /**
     * 页面底部控件（自动或者手动模式）
     */
    private ImageView[] mTabs;
    /**
     * Target tab chosen by sendState (0 auto, 1 manual); the page only changes when the 116 reply
     * runs setPageShow.
     */
    private int index;
    /**
     * Tab whose fragment is on screen now; compared with index to decide whether a fragment swap
     * is needed.
     */
    private int currentTabIndex;
    /**
     * 2为自动模式 1为手动模式
     */
    private int state;                 //APP的状态
    /**
     * -1 没有待处理的操作，0 提示后切换到手动，1 提示后离开界面
     */
    private int isWhereOperate = -1;  //标记执行的位置
    /**
     * One object shared by both fragments and the presenter; it carries the device id, group
     * number, current mode and the last manual light values.
     */
    private MoodDataBean moodDataBean;
    private UIAlertView hintDialog;      //提示当前设置已更改
    private UIAlertView applyDialog;    //预设
    /**
     * Lamps passed in by the Intent. Element 0 supplies the group number, title and unit type, so
     * the list must not be empty. The part of getUnitType() after "-" is used as the device id in
     * every command.
     */
    private List<ELampBean> elbList;
    /**
     * Lamps still waiting to confirm during an execute run; a lamp is removed when it replies with
     * success, so whatever remains is reported as failed.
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
    private AlertDialog mExecuteDialog;
    private TextView execute_msg_text;
    private LinearLayout execute_btn_layout;
    private int signListSize; // 开始执行时的设备数
    private int execIndex;   //当前等待回复的设备在signList中的位置

    /**
     * 预设页面
     */
    private KeyboardLayout r5_mDrawerLayout;
    /**
     * Drawer child that holds both the manual and the auto preset views; every isDrawerOpen,
     * openDrawer and closeDrawer call targets it.
     */
    private LinearLayout preinstallView;   //页面滑动的布局
    /**
     * 手动模式预设页面控件
     */
    private LinearLayout manual_View;
    /**
     * Eight user save slots for manual mode, persisted under R5_ManualDataBean.
     */
    private List<ManualDataBean> manualListPreinstall;
    /**
     * Fixed manual presets, eight for M and four for F, persisted under R5_FixationManualDataBean.
     */
    private List<ManualDataBean> FixationManualListPreinstall;
    private int manualPreinstallCurrentTabIndex;  //手动模式的预设的index
    private RelativeLayout[] manual_rlTabs;
    private int manualPreinstallIndex;
    private TextView manual_r5_hint_text;   //手动预设页面提示语
    private R5ManualKingLightAdapter kAdapter;
    private GridView manual_kingLight_grid_drawer;
    private R5ManualSaveAdapter rAdapter;
    private GridView manual_save_grid_drawer;
    /**
     * 自动模式预设界面控件
     */
    private LinearLayout auto_View;
    /**
     * User save slots for auto mode, keyed 0 to 7; each key maps to a list of time points and
     * element 0 carries the slot's name and flags.
     */
    private TreeMap<Integer, ArrayList<TimeDotBean>> autoListPreinstall;
    /**
     * Fixed auto presets keyed 0 to presetNum-1. The drawer code reads entries with get(i) for i
     * below size(), so the keys must stay contiguous from 0.
     */
    private TreeMap<Integer, ArrayList<TimeDotBean>> autoListFixationPreinstall;
    private int autoPreinstallCurrentTabIndex;  //自动模式的预设的index
    private RelativeLayout[] auto_rlTabs;
    private int autoPreinstallIndex;
    private TextView auto_r5_hint_text;    //自动预设页面提示语
    private R5AutoKingLightAdapter akAdapter;
    private GridView auto_kingLight_grid_drawer;
    private R5AutoSaveAdapter asAdapter;
    private GridView auto_save_grid_drawer;
    /**
     * 预设保存的名字，M版和F版分开
     */
    private String R5_ManualDataBean, R5_FixationManualDataBean, R5_TimeDotBean, R5_FixationTimeDotBean;
    /**
     * Grid index of the preset last tapped; applyDialog's doRight uses it to mark the chosen entry
     * as selected.
     */
    private int position;
    /**
     * Auto preset picked in the auto preset grid, applied when the user confirms applyDialog.
     */
    private ArrayList<TimeDotBean> tdbPos;
    /**
     * Manual preset picked in the manual preset grid, applied when the user confirms applyDialog.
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
     * Set to true when an activity result arrives and cleared on each path that ends the QR flow,
     * whether with success or with an error.
     */
    private boolean isBgaqrCode;
    private WarningAlertDialog mWarningAlertDialog;
    private SelectScanningModeDialog mSelectScanningModeDialog;
    /***
     * 自动模式的数据设置超时
     */
    private Runnable SetAoutDataTimer;
    /**
     * true为M版(海水)，false为F版(淡水)
     */
    private boolean isM_Or_F;
    private MyTouchListener myTouchListener;
    /**
     * Request code EasyPermissions uses to route the result back to requestCodeQRCodePermissions.
     */
    private static final int REQUEST_CODE_QRCODE_PERMISSIONS = 1;

    /**
     * Builds the execute dialog and the two UIAlertView dialogs before initView, initData and
     * initEvent run, because initEvent attaches listeners to those dialogs. initData needs the
     * views, mGsonUtil and fragments that initView sets up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_r6);
        // The execute dialog is inflated once and reused; showExecuteDialog and showExecuteFailure
        // only toggle the visibility of its parts.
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
        mExecuteDialog = mBuilder.create();
        // Not cancelable, so the dialog closes only through its own buttons and each close path
        // resets execIndex and the timer.
        mExecuteDialog.setCancelable(false);
        // Left button gives up the unsent changes, right button executes them; doLeft and doRight
        // in initEvent act on isWhereOperate.
        hintDialog = new UIAlertView(this, CommonUtil.getString(R.string.Tips), CommonUtil.getString(R.string.Current_set_change),
                R.layout.ui_alert_view, CommonUtil.getString(R.string.Cancel), "", CommonUtil.getString(R.string.execute), true);
        hintDialog.setCancelable(false);
        applyDialog = new UIAlertView(this, "", CommonUtil.getString(R.string.please_select), R.layout.hint_alert_view,
                CommonUtil.getString(R.string.Cancel), "", CommonUtil.getString(R.string.use), true);

        // The runnable reads the handler field only when it runs, so creating it before
        // initHandler is fine.
        SetAoutDataTimer = new Runnable() {
            @Override
            public void run() {
                // 超时后按设置自动数据(88)超时处理
                MyApplication.CURRENT_ORDER = 88;
                handler.sendEmptyMessage(121);
            }
        };
        initView();
        initData();
        initEvent();
    }

    public void setQuickDemo(boolean flag) {
        this.isQuickDemo = flag;
    }

    public boolean isQuickDemo() {
        return isQuickDemo;
    }

    public boolean isBgaqrCode() {
        return isBgaqrCode;
    }

    /**
     * 初始化Handler
     */
    private void initHandler() {
        handler = new HandlerUtils.HandlerHolder(this);
    }

    /**
     * Runs on the main thread. msg.obj holds the raw reply bytes for lamp replies, a JSON string
     * for the HTTP success case 2, and an Integer request tag for the HTTP failure cases -1 and
     * -2.
     */
    @Override
    public void handlerMessage(Message msg) {
        switch (msg.what) {
            case 104: {
                LogUtil.e(TAG, "接受到了读取R5灯手动模式的数据");
                byte[] data = (byte[]) msg.obj;
                // 第20到23字节为四路光的值
                ManualDataBean manualDataBean = new ManualDataBean();
                manualDataBean.setLight1(data[20]);
                manualDataBean.setLight2(data[21]);
                manualDataBean.setLight3(data[22]);
                manualDataBean.setLight4(data[23]);
                r5manualFragment.setManualData(manualDataBean);
                moodDataBean.setManualDataBean(manualDataBean);
                r5manualFragment.setMoodDataBean(moodDataBean);
                rcp.setMoodDataBean(moodDataBean);
                // Reading manual data re-enables the auto tab; the 117 branch then enables the
                // manual tab only once the auto tab is enabled, so the tabs come back in that
                // order.
                if (!mTabs[0].isEnabled()) {
                    mTabs[0].setEnabled(true);
                    mTabs[0].setAlpha(1.0f);
                }
                break;
            }
            case 117:
                LogUtil.e(TAG, "接收到读取自动模式数据的回复");
                r5autoFragment.setChange(false);
                r5autoFragment.setAutoData((byte[]) msg.obj);
                if (mTabs[0].isEnabled() && !mTabs[1].isEnabled()) {
                    mTabs[1].setEnabled(true);
                    mTabs[1].setAlpha(1.0f);
                }
                // Asks for the version reply; the 87 branch stores it on the lamp at
                // MyApplication.LOCARION.
                Message versionMessage = new Message(); //接着读取灯的版本信息，决定用新的还是旧的自动演示
                versionMessage.what = 87;
                versionMessage.obj = elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1];
                myThreadHandler.revHandler.sendMessage(versionMessage);
                break;
            case 87:
                LogUtil.e(TAG, "读取到R5灯的版本信息");
                byte[] version = (byte[]) msg.obj;
                // 第33和34字节为软件版本，例如1和7为"1.7"
                String sw_version = (version[33] & 0xFF) + "." + (version[34] & 0xFF);
                elbList.get(MyApplication.LOCARION).setSW_Version(sw_version);
                break;
            case 116:
                //设为手动和自动模式
                LogUtil.e(TAG, "接收到设置状态模式的回复");
                // Page switch waits for this reply, so a lamp that never answers leaves the old
                // page in place.
                setPageShow();
                break;
            case 88: //设置R5灯自动数据
                LogUtil.e(TAG, "接收R5灯到设置自动数据的回复");
                byte[] datas = (byte[]) msg.obj;
                // A reply arrived, so the pending timeout is dropped before any resend can post it
                // again.
                handler.removeCallbacks(SetAoutDataTimer);
                // 单个设备：第20字节为1表示成功
                if (MyApplication.groupNum <= 0) {
                    if (datas[20] == (byte) 0x01) {
                        LogUtil.e(TAG, "R5执行写入数据成功");
                        execut_btn_layout1.setVisibility(View.GONE);
                        execute_btn_layout.setVisibility(View.VISIBLE);
                        execute_msg_text.setText(CommonUtil.getString(R.string.Execute_successfully));
                        isWhereOperate = -1;
                    } else {
                        LogUtil.e(TAG, "R5执行写入数据失败");
                        showExecuteFailure();
                    }
                    return;
                }
                // 分组：回复成功(第20字节为1，或旧协议的9字节确认)的设备从signList中去掉，再发给下一个设备，剩下的为失败的设备
                if (datas != null && (datas.length <= 20 || datas[20] == (byte) 0x01)) {
                    if (execIndex == signList.size()) {
                        signList.remove(0);
                    } else {
                        signList.remove(execIndex);
                    }
                    execIndex--;
                }
                // Once execIndex passes the end of the list, or no lamp is left, 102 reports the
                // outcome.
                if (!signList.isEmpty()) {
                    execIndex++;
                    if (execIndex < signList.size()) {
                        sendAutoDataTo(execIndex);
                    } else {
                        handler.sendEmptyMessage(102);
                    }
                } else {
                    handler.sendEmptyMessage(102);
                }
                // The timer is posted again after every group reply, even when 102 is already
                // queued; the 102 branch removes it again.
                handler.postDelayed(SetAoutDataTimer, 10000);
                break;
            case 121: //设置自动数据超时，发送下一个设备
                // Other commands can change CURRENT_ORDER, so a late timeout is ignored unless
                // auto data is still the active order.
                if (MyApplication.CURRENT_ORDER == 88) {
                    LogUtil.e(TAG, "设置R5灯自动数据超时");
                    execIndex++;
                    if (execIndex < signList.size()) {
                        sendAutoDataTo(execIndex);
                        handler.postDelayed(SetAoutDataTimer, 10000);
                    } else {
                        handler.removeCallbacks(SetAoutDataTimer);
                        // 有设备回复过时由102列出失败的设备，否则全部失败
                        if (signList.size() != signListSize) {
                            handler.sendEmptyMessage(102);
                        } else {
                            myThreadHandler.stopReceiveMessage();
                            showExecuteFailure();
                        }
                    }
                }
                break;
            case 161: //写入R5灯储存器数据的回复(分组)
            case 102: //检查分组执行结果
                LogUtil.e(TAG, "检查执行是否成功");
                handler.removeCallbacks(SetAoutDataTimer);
                // An empty signList means every lamp confirmed; any lamp left is shown in the
                // failure layout with the retry buttons.
                if (signList.isEmpty()) {
                    execut_btn_layout1.setVisibility(View.GONE);
                    execute_btn_layout.setVisibility(View.VISIBLE);
                    execute_msg_text.setText(CommonUtil.getString(R.string.Execute_successfully));
                } else {
                    LogUtil.e(TAG, "执行写入数据失败(分组)");
                    showExecuteFailure();
                    myThreadHandler.stopReceiveMessage();
                }
                break;
            case 19:
                // The play state picks between starting and cancelling the demo; branches 19 and
                // 274 differ only in calling the new or the old request mode.
                if (r5autoFragment.isPlayState()) {
                    LogUtil.e(TAG, "R5启动了新的自动演示");
                    r5autoFragment.startNewRequestMode();
                } else {
                    LogUtil.e(TAG, "R5关闭了新的自动演示");
                    r5autoFragment.cancelNewRequestMode();
                }
                break;
            case 274:
                if (r5autoFragment.isPlayState()) {
                    LogUtil.e(TAG, "R5启动了旧的自动演示");
                    r5autoFragment.startOldRequestMode();
                } else {
                    LogUtil.e(TAG, "R5关闭了旧的自动演示");
                    r5autoFragment.cancelOldRequestMode();
                }
                break;
            case 118:
                Bundle data = msg.getData();
                // Stores the address values from the Bundle in MyApplication before receiving
                // restarts and message 112 is posted to the worker.
                MyApplication.ipAddress = data.getString("IP");
                MyApplication.mac = data.getString("MAC");
                MyApplication.macAddress = data.getString("MAC2");
                myThreadHandler.statrReceiveMessage();
                myThreadHandler.revHandler.sendEmptyMessage(112);
                break;
            case -2:
                // 只处理二维码查询(2)的失败
                if (((Integer) msg.obj).intValue() == 2) {
                    LogUtil.e(TAG, "查询数据失败");
                    isBgaqrCode = false;
                    dismissGifLoadingView();
                    showQr_code_error();
                }
                break;
            case -1:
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
                    JSONObject jsonObject = new JSONObject((String) msg.obj);
                    String shareData = (String) jsonObject.get("shareData");
                    Integer runMode = (Integer) jsonObject.get("runMode");
                    String deviceType = (String) jsonObject.get("deviceType");
                    byte[] shareBytes = ProduceDataUtil.analysisData(shareData);
                    // 类型为R5并且模式与当前模式相同时才导入：自动的等待执行，手动的马上发送
                    if (MyApplication.R5.equals(deviceType) && state == runMode.intValue()) {
                        MyToastUtils.showToast(this, CommonUtil.getString(R.string.Import_Successful), 1);
                        // Auto data is only loaded and marked as changed, so leaving or switching
                        // pages prompts hintDialog until it is executed; manual values are sent at
                        // once with sendLight.
                        if (runMode.intValue() == 2) {
                            r5autoFragment.setChange(true);
                            r5autoFragment.setAutoData(shareBytes);
                        } else {
                            ManualDataBean manualDataBean = new ManualDataBean();
                            manualDataBean.setLight1(shareBytes[20]);
                            manualDataBean.setLight2(shareBytes[21]);
                            manualDataBean.setLight3(shareBytes[22]);
                            manualDataBean.setLight4(shareBytes[23]);
                            r5manualFragment.setManualData(manualDataBean);
                            r5manualFragment.setMoodDataBean(moodDataBean);
                            rcp.setMoodDataBean(moodDataBean);
                            r5manualFragment.sendLight();
                        }
                    } else {
                        // Data for another device type, or for the mode that is not on screen, is
                        // rejected as a bad code.
                        LogUtil.e(TAG, "模式或类型不匹配");
                        showQr_code_error();
                    }
                } catch (JSONException e) {
                    LogUtil.e(TAG, "解析Json数据出错了");
                    showQr_code_error();
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 把自动数据(88)发给signList中的第i个设备
     */
    private void sendAutoDataTo(int i) {
        ArrayList<TimeDotBean> sendmListOfTimeDotBean = r5autoFragment.getSendmListOfTimeDotBean();
        sendmListOfTimeDotBean.get(0).setDeviceId(signList.get(i).getUnitType().split("-")[1]);
        Message message = new Message();
        message.arg1 = 0;
        message.obj = sendmListOfTimeDotBean;
        message.what = 88;
        myThreadHandler.statrReceiveMessage();
        myThreadHandler.revHandler.sendMessage(message);
    }

    /**
     * 执行界面列出signList中失败的设备
     */
    private void showExecuteFailure() {
        execute_msg_text.setText("");
        StringBuffer msgBuffer = new StringBuffer();
        for (int i = 0; i < signList.size(); i++) {
            msgBuffer.append(signList.get(i).getUnitType().split("-")[1]);
            msgBuffer.append(",");
            msgBuffer.append(CommonUtil.getString(R.string.Exec_failure));
        }
        // Switches the dialog to its failure layout: help icon, tips and the retry and cancel
        // buttons shown, the success button hidden.
        execut_btn_layout1.setVisibility(View.VISIBLE);
        execute_Tips_text.setVisibility(View.VISIBLE);
        execute_more_text.setVisibility(View.VISIBLE);
        execute_title_help_image.setVisibility(View.VISIBLE);
        execute_bac_layout.setVisibility(View.VISIBLE);
        execute_msg_text.setTextColor(Color.WHITE);
        execute_msg_text.setText(msgBuffer.toString());
        execute_btn_layout.setVisibility(View.GONE);
    }

    /**
     * 开启更换提示框
     */
    public void showHintDialog() {
        // Resetting to -1 makes doLeft only dismiss the dialog, without switching page or leaving.
        isWhereOperate = -1;
        hintDialog.show();
    }

    /**
     * 关闭执行界面
     */
    public void cancelExecuteDialog() {
        // Resets the send position and drops the pending timeout so no late 121 runs after the
        // dialog is closed.
        execIndex = 0;
        handler.removeCallbacks(SetAoutDataTimer);
        mExecuteDialog.dismiss();
    }

    /**
     * 开启执行界面，每次执行都从全部设备开始
     */
    public void showExecuteDialog() {
        // Each run starts from the full elbList and records its size, which the 121 branch uses to
        // tell whether any lamp answered. The timeout is posted here because sendAutoSetting sends
        // the first command right after this call.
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

    /**
     * Each show and dismiss helper checks isShowing first, so repeated calls never stack a second
     * copy of the dialog.
     */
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
     * If the warning dialog is already open, its current text stays and the new message is not
     * shown.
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
     * 初始化控件
     */
    private void initView() {
        // The handler must exist before it is registered with MyApplication, since replies are
        // delivered to it.
        initHandler();
        MyApplication.getMyApplication().setmHandler(handler);
        myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();
        mGsonUtil = MyApplication.getMyApplication().getmGsonUtil();
        Intent intent = getIntent();
        // Unchecked cast of the Intent extra; element 0 is read at once, so the caller must pass
        // at least one lamp.
        elbList = (List<ELampBean>) intent.getSerializableExtra("elbList");
        // A group number above 0 switches the 88 handling to the per-lamp loop and the title to
        // the group name.
        MyApplication.groupNum = Integer.parseInt(elbList.get(0).getGroupNumber());
        moodDataBean = new MoodDataBean();
        moodDataBean.setDeviceId(elbList.get(0).getUnitType());
        moodDataBean.setGroupNum(MyApplication.groupNum);
        // Defaults to 1, manual, when the Intent carries no state.
        state = intent.getIntExtra("state", 1);
        // 只有GroupingActivity传入；快速设置只对M版开放，所以从快速设置进来的是M版
        isM_Or_F = intent.getBooleanExtra("isM_Or_F", true);
        moodDataBean.setCurrentMode(state);
        signList = new ArrayList<>();
        signList.addAll(elbList);
        ImageView home = (ImageView) this.findViewById(R.id.console_home);
        home.setImageResource(R.mipmap.title_rollback);
        home.setOnClickListener(this);
        TextView consoleTitle = (TextView) this.findViewById(R.id.console_Title);
        // A group shows its group name; a single lamp shows its name, or its unit type when the
        // name is null or empty.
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
        // Auto is marked selected here, but onResume sets the real selection from the current
        // mode.
        mTabs[0].setSelected(true);
        mTabs[1] = (ImageView) findViewById(R.id.console_Manual);
        mTabs[1].setOnClickListener(this);

        r5autoFragment = new R5autoFragment();
        // Both fragments get the same moodDataBean and lamp list, so values set by one page are
        // visible to the other.
        r5autoFragment.setInitAutoData(moodDataBean, elbList, isM_Or_F);
        r5manualFragment = new R5manualFragment();
        r5manualFragment.setInitManualData(moodDataBean, elbList, isM_Or_F);
        fragments = new Fragment[]{r5autoFragment, r5manualFragment};
        r5_mDrawerLayout = (KeyboardLayout) findViewById(R.id.R6_DrawerLayout);
        // Locked closed so a swipe cannot open the drawer; only OpenManualPreinstall and
        // OpenAutoPreinstall open it, and the listener unlocks it while it is open.
        r5_mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        preinstallView = (LinearLayout) findViewById(R.id.manual_preinstallView);
        manual_View = (LinearLayout) findViewById(R.id.manual_View);
        manual_rlTabs = new RelativeLayout[2];
        manual_rlTabs[0] = (RelativeLayout) findViewById(R.id.manual_kingLight_btn);
        manual_rlTabs[0].setOnClickListener(this);
        manual_rlTabs[0].setSelected(true);
        manual_rlTabs[1] = (RelativeLayout) findViewById(R.id.manual_save_btn);
        manual_rlTabs[1].setOnClickListener(this);
        // R5没有辅灯
        findViewById(R.id.manual_auxiliary_btn).setVisibility(View.GONE);
        findViewById(R.id.manual_auxiliary_light_listView).setVisibility(View.GONE);
        manual_r5_hint_text = (TextView) findViewById(R.id.manual_r6_hint_text);
        manual_kingLight_grid_drawer = (GridView) findViewById(R.id.manual_kingLight_grid_drawer);
        manual_save_grid_drawer = (GridView) findViewById(R.id.manual_save_grid_drawer);

        auto_View = (LinearLayout) findViewById(R.id.auto_View);
        auto_rlTabs = new RelativeLayout[2];
        auto_rlTabs[0] = (RelativeLayout) findViewById(R.id.auto_kingLight_btn);
        auto_rlTabs[0].setOnClickListener(this);
        auto_rlTabs[0].setSelected(true);
        auto_rlTabs[1] = (RelativeLayout) findViewById(R.id.auto_save_btn);
        auto_rlTabs[1].setOnClickListener(this);
        auto_r5_hint_text = (TextView) findViewById(R.id.auto_r6_hint_text);
        auto_kingLight_grid_drawer = (GridView) findViewById(R.id.auto_kingLight_grid_drawer);
        auto_save_grid_drawer = (GridView) findViewById(R.id.auto_save_grid_drawer);
        mkLoaderDialog = new MKLoaderDialog(this);
        mWarningAlertDialog = new WarningAlertDialog(this);
        mSelectScanningModeDialog = new SelectScanningModeDialog(this);
    }

    /**
     * 初始化数据：本地的预设和保存，没有时重建
     */
    private void initData() {
        // The prefix gives keys such as "R5_ManualDataBean" for M and "R5F_ManualDataBean" for F.
        String type = isM_Or_F ? "R5_" : "R5F_";
        R5_ManualDataBean = type + "ManualDataBean";
        R5_FixationManualDataBean = type + "FixationManualDataBean";
        R5_TimeDotBean = type + "TimeDotBean";
        R5_FixationTimeDotBean = type + "FixationTimeDotBean";
        // M版8个预设，F版4个
        int presetNum = isM_Or_F ? 8 : 4;
        // Presets are tagged with the first lamp's id, which is also used for a group.
        String deviceId = elbList.get(0).getUnitType().split("-")[1];

        FixationManualListPreinstall = mGsonUtil.parseJsonWithGsonManualList(R5_FixationManualDataBean);
        manualListPreinstall = mGsonUtil.parseJsonWithGsonManualList(R5_ManualDataBean);
        // When either manual list is missing, both are rebuilt and saved, so the user slots are
        // reset even if only the fixed list was missing.
        if (FixationManualListPreinstall == null || manualListPreinstall == null) {
            FixationManualListPreinstall = new ArrayList<>();
            for (int i = 0; i < presetNum; i++) {
                if (isM_Or_F) {
                    FixationManualListPreinstall.add(mGsonUtil.addR5ManualPresetData(i, deviceId));
                } else {
                    FixationManualListPreinstall.add(mGsonUtil.addR5ManualPresetData_F(i, deviceId));
                }
            }
            mGsonUtil.saveJsonGsonManualList(R5_FixationManualDataBean, FixationManualListPreinstall);
            manualListPreinstall = new ArrayList<>();
            // Eight save slots in both variants, named from empty_profile with the numbers 1 to 8.
            for (int i = 0; i < 8; i++) {
                ManualDataBean bean = new ManualDataBean();
                bean.setGroupNum(MyApplication.groupNum);
                bean.setDeviceName(deviceId);
                bean.setR6SaveName(CommonUtil.getString(R.string.empty_profile) + (i + 1));
                manualListPreinstall.add(bean);
            }
            mGsonUtil.saveJsonGsonManualList(R5_ManualDataBean, manualListPreinstall);
        } else {
            // 已有的预设改为当前的组号和设备
            for (int i = 0; i < FixationManualListPreinstall.size(); i++) {
                ManualDataBean manualDataBean1 = FixationManualListPreinstall.get(i);
                manualDataBean1.setGroupNum(MyApplication.groupNum);
                manualDataBean1.setDeviceName(deviceId);
            }
            mGsonUtil.saveJsonGsonManualList(R5_FixationManualDataBean, FixationManualListPreinstall);
            for (int i = 0; i < manualListPreinstall.size(); i++) {
                ManualDataBean manualDataBean1 = manualListPreinstall.get(i);
                manualDataBean1.setGroupNum(MyApplication.groupNum);
                manualDataBean1.setDeviceName(deviceId);
                // Slots the user renamed keep their name; the others are renamed from
                // empty_profile or saved_profile depending on their save flag, numbered i + 1.
                if (!manualDataBean1.isChangeName()) {
                    if (!manualDataBean1.isR6_isSave()) {
                        manualDataBean1.setR6SaveName(CommonUtil.getString(R.string.empty_profile) + (i + 1));
                    } else {
                        manualDataBean1.setR6SaveName(CommonUtil.getString(R.string.saved_profile) + (i + 1));
                    }
                }
            }
            mGsonUtil.saveJsonGsonManualList(R5_ManualDataBean, manualListPreinstall);
        }

        autoListPreinstall = mGsonUtil.parseJsonWithGsonAutoList(R5_TimeDotBean);
        autoListFixationPreinstall = mGsonUtil.parseJsonWithGsonAutoList(R5_FixationTimeDotBean);
        if ((autoListPreinstall == null) || (autoListFixationPreinstall == null)) {
            autoListPreinstall = new TreeMap<>();
            for (int i = 0; i < 8; i++) {
                ArrayList<TimeDotBean> tmptDbListPreinstall = new ArrayList<>();
                // Each of the eight auto slots starts with a single point carrying the
                // empty_profile name and its slot index.
                TimeDotBean beems = mGsonUtil.gettimebeanR5(false, CommonUtil.getString(R.string.empty_profile) + (i + 1),
                        i, 0, 0, 0, 0, 0, 0, deviceId);
                beems.setR6SaveName(CommonUtil.getString(R.string.empty_profile) + (i + 1));
                tmptDbListPreinstall.add(beems);
                autoListPreinstall.put(i, tmptDbListPreinstall);
            }
            mGsonUtil.saveJsonGsonAutoList(R5_TimeDotBean, autoListPreinstall);
            autoListFixationPreinstall = new TreeMap<>();
            for (int i = 0; i < presetNum; i++) {
                if (isM_Or_F) {
                    autoListFixationPreinstall.put(i, mGsonUtil.addR5AutoPresetData(i, deviceId));
                } else {
                    autoListFixationPreinstall.put(i, mGsonUtil.addR5AutoPresetData_F(i, deviceId));
                }
            }
            mGsonUtil.saveJsonGsonAutoList(R5_FixationTimeDotBean, autoListFixationPreinstall);
        } else {
            // n counts entries in key order, which TreeMap gives, so slot key 0 is named with
            // number 1.
            int n = 0;
            Iterator iter = autoListPreinstall.entrySet().iterator();
            while (iter.hasNext()) {
                n++;
                Map.Entry entry = (Map.Entry) iter.next();
                List val = (List) entry.getValue();
                for (int j = 0; j < val.size(); j++) {
                    TimeDotBean dotBean = (TimeDotBean) val.get(j);
                    dotBean.setGroupNumber(MyApplication.groupNum);
                    dotBean.setDeviceId(deviceId);
                    if (!dotBean.isChangeName()) {
                        if (!dotBean.isR6_isSave()) {
                            dotBean.setR6SaveName(CommonUtil.getString(R.string.empty_profile) + n);
                        } else {
                            dotBean.setR6SaveName(CommonUtil.getString(R.string.saved_profile) + n);
                        }
                    }
                }
            }
            mGsonUtil.saveJsonGsonAutoList(R5_TimeDotBean, autoListPreinstall);
            Iterator iter1 = autoListFixationPreinstall.entrySet().iterator();
            while (iter1.hasNext()) {
                Map.Entry entry = (Map.Entry) iter1.next();
                List val = (List) entry.getValue();
                for (int j = 0; j < val.size(); j++) {
                    TimeDotBean dotBean = (TimeDotBean) val.get(j);
                    dotBean.setGroupNumber(MyApplication.groupNum);
                    dotBean.setDeviceId(deviceId);
                }
            }
            mGsonUtil.saveJsonGsonAutoList(R5_FixationTimeDotBean, autoListFixationPreinstall);
        }
        kAdapter = new R5ManualKingLightAdapter(this, FixationManualListPreinstall);
        manual_kingLight_grid_drawer.setAdapter(kAdapter);
        // The save adapters get the fragments and the storage key, so they can read the page data
        // and write the slot list back.
        rAdapter = new R5ManualSaveAdapter(this, manualListPreinstall, r5manualFragment, r5autoFragment, R5_ManualDataBean);
        manual_save_grid_drawer.setAdapter(rAdapter);
        akAdapter = new R5AutoKingLightAdapter(this, autoListFixationPreinstall);
        auto_kingLight_grid_drawer.setAdapter(akAdapter);
        asAdapter = new R5AutoSaveAdapter(this, autoListPreinstall, r5autoFragment, R5_TimeDotBean);
        auto_save_grid_drawer.setAdapter(asAdapter);
    }

    /**
     * 初始化监听
     */
    private void initEvent() {
        hintDialog.setClicklistener(new UIAlertView.ClickListenerInterface() {
            @Override
            public void doLeft() {
                // 放弃修改：切换到手动，或者设为自动后离开界面
                if (isWhereOperate == 0) {
                    // The auto tab is disabled during the 3 second lockout after a mode change, so
                    // no second mode command is sent in that time.
                    if (mTabs[0].isEnabled()) {
                        sendState(1);
                    }
                    r5autoFragment.setChange(false);
                } else if (isWhereOperate == 1) {
                    Message message1 = new Message();
                    message1.arg1 = 2;
                    message1.arg2 = MyApplication.groupNum;
                    message1.obj = elbList.get(0).getUnitType().split("-")[1];
                    message1.what = 116;
                    // The presenter is told the pending action before the command is sent.
                    rcp.setIsWhereOperate(isWhereOperate);
                    myThreadHandler.statrReceiveMessage();
                    myThreadHandler.revHandler.sendMessage(message1);
                    finish();
                }
                hintDialog.dismiss();
            }

            @Override
            public void doRight() { //执行当前的设置界面
                // showExecuteDialog resets signList and posts the timeout before sendAutoSetting
                // sends the first command.
                hintDialog.dismiss();
                showExecuteDialog();
                r5autoFragment.sendAutoSetting();
            }

            @Override
            public void doMiddle() {

            }
        });

        r5_mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Unlocking while open lets the user swipe the drawer shut; onDrawerClosed locks
                // it again.
                r5_mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                r5_mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });

        manual_kingLight_grid_drawer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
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
                // 手动预设：手动页面直接发送，自动页面改选中的点；自动预设：替换自动页面的全部点
                if (manual_View.isShown()) {
                    for (int i = 0; i < FixationManualListPreinstall.size(); i++) {
                        FixationManualListPreinstall.get(i).setR6_isSelet_kingLight(i == position);
                    }
                    if (currentTabIndex == 1) {
                        r5manualFragment.setkingLightManualData(mdbPos);
                        r5manualFragment.sendLight();
                    } else {
                        TimeDotBean bean = new TimeDotBean();
                        bean.setLine1Data(mdbPos.getLight1());
                        bean.setLine2Data(mdbPos.getLight2());
                        bean.setLine3Data(mdbPos.getLight3());
                        bean.setLine4Data(mdbPos.getLight4());
                        r5autoFragment.setPresetData(bean);
                        r5autoFragment.setChange(true);
                    }
                    kAdapter.setList(FixationManualListPreinstall);
                    kAdapter.notifyDataSetChanged();
                } else {
                    // Reads presets by key i, so the fixed auto keys must run from 0 without gaps.
                    for (int i = 0; i < autoListFixationPreinstall.size(); i++) {
                        autoListFixationPreinstall.get(i).get(0).setR6_isSelet_kingLight(i == position);
                    }
                    r5autoFragment.setPresetData(tdbPos);
                    r5autoFragment.setChange(true);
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
                // 内容为"类型;请求ID"
                if (result != null && !"".equals(result) && result.contains(";")) {
                    String[] s2arry = result.split(";", -1);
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

    /**
     * 发送设置状态命令(116)：1 手动，2 自动；3秒内另一个页签不可点
     */
    private void sendState(int mode) {
        index = mode == 1 ? 1 : 0;
        final ImageView tab = mTabs[1 - index];
        Message message1 = new Message();
        message1.arg1 = mode;
        message1.arg2 = MyApplication.groupNum;
        message1.obj = elbList.get(0).getUnitType().split("-")[1];
        message1.what = 116;
        myThreadHandler.statrReceiveMessage();
        myThreadHandler.revHandler.sendMessage(message1);
        tab.setEnabled(false);
        tab.setAlpha(0.5f);
        // Re-enables the other tab after 3 seconds whether or not the lamp replied; onDestroy
        // removes this runnable along with other pending callbacks.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tab.setEnabled(true);
                tab.setAlpha(1.0f);
            }
        }, 3000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //执行界面的按钮
            case R.id.execute_tvBtnRight:
                // Success layout's button: the run is over, so the change flag is cleared and no
                // prompt appears on leaving.
                r5autoFragment.setChange(false);
                cancelExecuteDialog();
                isWhereOperate = -1;
                break;
            case R.id.execute_title_help_image:
                startActivity(new Intent(this, HintActivity.class));
                break;
            case R.id.execute_tvBtnLeft1:
                // Cancel in the failure layout: signList goes back to every lamp, so a later retry
                // would not be limited to the failed ones.
                r5autoFragment.setChange(false);
                signList.clear();
                signList.addAll(elbList);
                cancelExecuteDialog();
                isWhereOperate = -1;
                break;
            case R.id.execute_tvBtnRight1://重新发给失败的设备
                // Retry keeps only the lamps that failed. signListSize is reset to their count so
                // the 121 branch judges this run by itself, and the timer is posted before the
                // first send.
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
                sendAutoDataTo(execIndex);
                break;
            case R.id.console_home:
                // Unsent auto changes prompt hintDialog with isWhereOperate 1; with no changes the
                // screen closes, unless a quick demo is running.
                if (r5autoFragment.isChange()) {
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
                // Unsent auto changes are confirmed first with isWhereOperate 0; hintDialog's
                // doLeft then sends the manual command.
                if (r5autoFragment.isChange()) {
                    isWhereOperate = 0;
                    hintDialog.show();
                    return;
                }
                if (mTabs[0].isEnabled()) {
                    LogUtil.e(TAG, "发送设置手动模式状态命令");
                    sendState(1);
                }
                break;
            case R.id.console_auto:
                if (isQuickDemo) {
                    return;
                }
                if (mTabs[1].isEnabled()) {
                    LogUtil.e(TAG, "发送设置自动模式状态命令");
                    sendState(2);
                }
                break;
            case R.id.manual_kingLight_btn:
                manualPreinstallIndex = 0;
                setreinstallManualPageShow();
                break;
            case R.id.manual_save_btn:
                manualPreinstallIndex = 1;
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
        if (manualPreinstallCurrentTabIndex != manualPreinstallIndex) {
            if (manualPreinstallIndex == 0) {
                manual_r5_hint_text.setText(CommonUtil.getString(R.string.Manual_mode_main_lamp_preset));
                manual_save_grid_drawer.setVisibility(View.GONE);
                manual_kingLight_grid_drawer.setVisibility(View.VISIBLE);
            } else {
                manual_r5_hint_text.setText(CommonUtil.getString(R.string.Manual_mode_presets_and_saves));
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
        if (autoPreinstallCurrentTabIndex != autoPreinstallIndex) {
            if (autoPreinstallIndex == 0) {
                auto_r5_hint_text.setText(CommonUtil.getString(R.string.Automatic_mode_the_preset));
                auto_save_grid_drawer.setVisibility(View.GONE);
                auto_kingLight_grid_drawer.setVisibility(View.VISIBLE);
            } else {
                auto_r5_hint_text.setText(CommonUtil.getString(R.string.Automatic_mode_preset_and_save));
                auto_kingLight_grid_drawer.setVisibility(View.GONE);
                auto_save_grid_drawer.setVisibility(View.VISIBLE);
            }
        }
        auto_rlTabs[autoPreinstallCurrentTabIndex].setSelected(false);
        auto_rlTabs[autoPreinstallIndex].setSelected(true);
        autoPreinstallCurrentTabIndex = autoPreinstallIndex;
    }

    /**
     * 设备回复设置状态(116)后 切换页面
     */
    private void setPageShow() {
        if (currentTabIndex != index) {
            if (index == 0) {
                ((R5manualFragment) fragments[currentTabIndex]).setViewBackgroundWhite();
                state = 2;
            } else {
                state = 1;
            }
            getSupportFragmentManager().beginTransaction().replace(R.id.R6_console_framLayout, fragments[index]).commit();
        }
        mTabs[currentTabIndex].setSelected(false);
        mTabs[index].setSelected(true);
        currentTabIndex = index;
        moodDataBean.setCurrentMode(state);
        rcp.setCurrentTabIndex(currentTabIndex);
        rAdapter.setCurrentTabIndex(currentTabIndex);
    }

    /**
     * 打开手动预设界面
     */
    public void OpenManualPreinstall(boolean isA) {
        if (!r5_mDrawerLayout.isDrawerOpen(preinstallView)) {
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
            r5_mDrawerLayout.openDrawer(preinstallView);
        }
    }

    /**
     * 打开自动预设界面
     */
    public void OpenAutoPreinstall() {
        if (!r5_mDrawerLayout.isDrawerOpen(preinstallView)) {
            manual_View.setVisibility(View.GONE);
            auto_View.setVisibility(View.VISIBLE);
            // Clears the marks through element 0 of each slot, read by key i, before showing both
            // auto grids.
            for (int i = 0; i < autoListFixationPreinstall.size(); i++) {
                autoListFixationPreinstall.get(i).get(0).setR6_isSelet_kingLight(false);
            }
            for (int i = 0; i < autoListPreinstall.size(); i++) {
                autoListPreinstall.get(i).get(0).setR6_isSelet_Save(false);
            }
            akAdapter.setList(autoListFixationPreinstall);
            akAdapter.notifyDataSetChanged();
            asAdapter.setList(autoListPreinstall);
            asAdapter.notifyDataSetChanged();
            r5_mDrawerLayout.openDrawer(preinstallView);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 每次回到前台新建presenter，按当前模式显示自动(2)或手动页面
        rcp = new R5ConsolePersenter();
        if (moodDataBean.getCurrentMode() == 2) {
            getSupportFragmentManager().beginTransaction().replace(R.id.R6_console_framLayout, fragments[0]).commit();
            mTabs[1].setSelected(false);
            mTabs[0].setSelected(true);
            currentTabIndex = 0;
        } else {
            getSupportFragmentManager().beginTransaction().replace(R.id.R6_console_framLayout, fragments[1]).commit();
            mTabs[0].setSelected(false);
            mTabs[1].setSelected(true);
            currentTabIndex = 1;
        }
        rcp.setCurrentTabIndex(currentTabIndex);
        rAdapter.setCurrentTabIndex(currentTabIndex);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e(TAG, "onActivityResult------");
        // Every result first sets the flag; each path below either keeps it or clears it once the
        // outcome is known.
        isBgaqrCode = true;
        if (requestCode == 111) {
            //相机扫描
            if (data != null) {
                Bundle bundle = data.getExtras();
                // result_type 1 keeps the flag set and 2 clears it; data is null when the camera
                // screen returns nothing.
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
                final Uri uri = data.getData();
                final ContentResolver cr = getContentResolver();
                // Reading and decoding the image runs on a worker thread; the outcome is handed to
                // QrManager's result callback back on the UI thread.
                ExecutorServiceUtil.getInstance().mExecute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            InputStream in = cr.openInputStream(uri);
                            Bitmap bitmap;
                            try {
                                bitmap = BitmapFactory.decodeStream(in);
                            } finally {
                                if (in != null) {
                                    in.close();
                                }
                            }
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
            isBgaqrCode = false;
        }
    }

    /**
     * 验证扫描的二维码内容（包括相册以及相机扫描)
     *
     * @param s       内容的类型
     * @param request 内容的Request
     */
    private void checkScanCodeResult(String s, String request) {
        if (s.equals(MyApplication.R5)) {
            sendOkHttp(request);
        } else {
            LogUtil.e(TAG, "扫描图片数据类型不匹配");
            dismissGifLoadingView();
            showQr_code_error();
            isBgaqrCode = false;
        }
    }

    /**
     * 查询二维码分享的数据
     */
    private void sendOkHttp(String reqest) {
        try {
            int reqestId = Integer.parseInt(reqest);
            OkHttpEntity mOkHttpEntity = new OkHttpEntity(reqestId, "YOUR_APP_KEY");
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
        // Stops receiving and detaches the worker's callback, so no replies arrive while the
        // screen is hidden.
        super.onPause();
        myThreadHandler.stopReceiveMessage();
        myThreadHandler.setBaseInterface(null);
    }

    @Override
    protected void onDestroy() {
        // Removes the timeout and the tab re-enable runnables before the handler is set to null,
        // so none of them run after destruction.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        rcp.release();
        rcp = null;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // 先关闭预设抽屉；有未执行的修改时提示；快速演示中不离开
        if (r5_mDrawerLayout.isDrawerOpen(preinstallView)) {
            r5_mDrawerLayout.closeDrawer(preinstallView);
        } else {
            if (r5autoFragment.isChange()) {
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

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Raw screen coordinates, the same space as getLocationOnScreen in isTouchPointInView.
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                View v = getCurrentFocus();
                // A tap outside the focused input hides the keyboard, and the event is consumed
                // when hiding succeeds.
                if (InputMethodUtils.isShouldHideInput(v, ev)) {
                    if (InputMethodUtils.hideInputMethod(v)) {
                        return true;
                    }
                }
                // 快速演示中按下图表，抬起时发送当前位置
                if (isQuickDemo && isTouchPointInView(r5autoFragment.getmLineChart(), x, y)) {
                    r5autoFragment.setScope(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isQuickDemo && r5autoFragment.isScope()) {
                    r5autoFragment.letGo();
                }
                break;
        }
        // The registered listener sees every event not consumed by the keyboard check above.
        if (myTouchListener != null) {
            myTouchListener.onTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 判断触摸点是否在指定控件内（不含图表底部的边距）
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
        int bottom = top + view.getMeasuredHeight() - (int) r5autoFragment.getBottomSpace();
        return y >= top && y <= bottom && x >= left && x <= right;
    }

    public void registerMyTouchListener(MyTouchListener listener) {
        this.myTouchListener = listener;
    }

    /**
     * One listener at a time; registerMyTouchListener replaces the previous one.
     */
    public interface MyTouchListener {
        void onTouch(MotionEvent ev);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        LogUtil.e("TAG", "同意请求了");
        // isAlbumOrScan true opens the image picker, otherwise the camera scanner.
        if (mSelectScanningModeDialog.isAlbumOrScan()) {
            mSelectScanningModeDialog.startActivityImage();
        } else {
            mSelectScanningModeDialog.startScanImage();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        LogUtil.e("TAG", "拒绝请求了");
    }

    /**
     * 已有相机和存储权限时返回true，否则申请，同意后再调用一次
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
