/*
 * An Android screen that controls one lamp or a group of lamps, taken from the "elbList" intent
 * extra. It shows either an auto fragment (timed colour points) or a manual fragment (fixed
 * channel levels and colour) and switches between them. It sends commands by posting numbered
 * messages to the shared MyThreadHandler's revHandler, and gets the device replies back in
 * handlerMessage on its own HandlerHolder. It writes auto data to one device after another, with a
 * 10-second timeout runnable, and tracks what is still pending in signList, execIndex and
 * signListSize. It also keeps two kinds of saved presets in a slide-out drawer through GsonUtil
 * and two grid adapters, and imports settings from QR codes through an HTTP lookup. The call order
 * matters: onCreate builds the dialogs and the timer, then runs initView, initData and initEvent
 * in turn. onResume then creates the ConsolePersenter that later handler cases use.
 */
package com.peltatra.topview.lemon.maxspect.icv6.ui;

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
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.bertsir.zbar.QRUtils;
import cn.bertsir.zbar.QrManager;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.fragmet.adapter.FixationPreinstallAdapter;
import com.peltatra.topview.lemon.maxspect.icv6.fragmet.adapter.PreinstallAdapter;
import com.peltatra.topview.lemon.maxspect.icv6.fragmet.autoFragment.AutoFragment;
import com.peltatra.topview.lemon.maxspect.icv6.fragmet.manualFragment.ManualFragment;
import com.peltatra.topview.lemon.maxspect.icv6.global.Communal;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ColorBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ELampBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ManualDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.MoodDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.MyAdapterType;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.TimeDotBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.onPreinstallChangePresetData;
import com.peltatra.topview.lemon.maxspect.icv6.okHttpUtil.OkHttpEntity;
import com.peltatra.topview.lemon.maxspect.icv6.okHttpUtil.OkHttpTool;
import com.peltatra.topview.lemon.maxspect.icv6.persenter.ConsolePersenter;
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
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as the click handler for its own views and dialog buttons, as the message receiver for its
 * HandlerHolder, and as the EasyPermissions callback for the camera and storage permission
 * request.
 */
public class ConsoleActivity extends BaseFragmentActivity implements View.OnClickListener, HandlerUtils.OnReceiveMessageListener, EasyPermissions.PermissionCallbacks {
    private static final int REQUEST_CODE_QRCODE_PERMISSIONS = 1;
    private static final String TAG = "ConsoleActivity";

    //---------------------------------------------------成员变量-----------------------------------------------------
    private TextView        execute_Tips_text;
    private TextView        execute_more_text;
    private ImageView       execute_title_help_image;
    private LinearLayout    execute_bac_layout;
    private RelativeLayout  execut_btn_layout1;
    private Button          execute_tvBtnLeft1;
    private Button          execute_tvBtnRight1;
    private TextView        execute_msg_text;
    private LinearLayout    execute_btn_layout;
    private TextView        execute_tvBtnRight;

    private TextView grid_head_text ;
    private TextView grid_centre_text ;
    private ScrollView consoleScrollView;
    private GridView Preinstall_grid_drawer ;
    private GridView FixationPreinstall_grid_drawer ;
    /**
     * Each adapter gets the same change callback and, after onResume, the same ConsolePersenter;
     * both must be refreshed together whenever the tab or the lists change.
     */
    private PreinstallAdapter mPreinstallAdapter;                //将adapter真正赋值到本地变量是在initData()方法中
    private FixationPreinstallAdapter mFixationPreinstallAdapter;      //将adapter真正赋值到本地变量是在initData()方法中的
    /**
     * Created anew in every onResume and released in onDestroy, so it is null before the first
     * onResume; handler cases 145, 160 and 2 call it.
     */
    private ConsolePersenter cp;
    private GsonUtil mGsonUtil;
    private WarningAlertDialog mWarningAlertDialog;
    private MKLoaderDialog mkLoaderDialog;
    private SelectScanningModeDialog mSelectScanningModeDialog;
    private boolean isBgaqrCode;                                                                 //扫描二维码与相册选取时候的标志

    /**
     * Saved preset slots for auto mode, keyed by slot number, each holding the time points of one
     * preset; reloaded from GsonUtil storage under the key "TimeDotBean".
     */
    private TreeMap<Integer, ArrayList<TimeDotBean>> autoListPreinstall;
    /**
     * Built-in auto presets, stored under "fixationTimeDotBean"; initData renames every entry to
     * the profile string plus its 1-based position.
     */
    private TreeMap<Integer, ArrayList<TimeDotBean>> autoListFixationPreinstall;

    /**
     * Saved manual presets stored under "ManualDataBean"; position i gets the default name suffix
     * i+1.
     */
    private List<ManualDataBean> manualListPreinstall;
    /**
     * Built-in manual presets stored under "fixationManualDataBean"; unrenamed entries get names
     * from (3+i)*2000 plus "k".
     */
    private List<ManualDataBean> manualListFixationPreinstall;

    /**
     * Index 0 is the auto tab and index 1 the manual tab, in the same order as fragments. A tab's
     * enabled flag also works as a lock: it is disabled at half alpha while a mode-switch command
     * to the other mode is pending.
     */
    private ImageView[] mTabs;
    private Fragment[] fragments;
    /**
     * Which fragment is on screen (0 auto, 1 manual); setPageShow and onResume keep cp and both
     * adapters in step with it.
     */
    private int currentTabIndex;
    /**
     * Pixel size of dimension x63; case 160 uses twice this value as the target size when it
     * scales colour wheel coordinates.
     */
    private int bigWidth;
    /**
     * Colour wheel entries from the application object; case 160 searches them for a colour close
     * to each loaded point.
     */
    private ArrayList<ColorBean> listColor;
    /**
     * Devices that have not yet confirmed the current auto-data write. It starts as a copy of
     * elbList, and a device is removed when its success reply arrives, so an empty list means
     * every device succeeded.
     */
    private List<ELampBean> signList;

    private HandlerUtils.HandlerHolder handler;
    /**
     * Application-wide worker; each command here calls statrReceiveMessage first and then posts to
     * its revHandler.
     */
    private MyThreadHandler myThreadHandler;
    private boolean isQuickDemo;                                    /*判断是否启动快速演示*/

    /**
     * A single instance shared by both fragments and cp. Cases 145, 160 and 2 update it in place,
     * so every holder sees the new values.
     */
    private MoodDataBean moodDataBean;
    private AutoFragment autoFragment;
    private ManualFragment manualFragment;
    /**
     * Built from the first reply in case 144 and finished with colours in case 145. Case 145
     * therefore depends on case 144 having run first.
     */
    private ManualDataBean manualDataBean;

    /**
     * The drawer holding the two preset grids; it stays locked closed except while it is open.
     */
    private KeyboardLayout mDrawerLayout;
    private FragmentTransaction trx;
    private int index; // 将要切换到的页签下标
    private int state; // 当前运行模式
    private AlertDialog mExecuteDialog;      //下发提示的对话框
    private UIAlertView hintDialog;

    /**
     * Device list from the intent. Element 0 supplies the group number, the device id used in
     * every command, and the title.
     */
    private List<ELampBean> elbList;

    /**
     * Tells hintDialog.doLeft what the user was doing: 0 means switching to the manual tab, 1
     * means leaving the screen, and -1 means neither.
     */
    private int     isWhereOperate = -1;
    /**
     * Position in signList of the device currently being written; cases 121 and 149 move it
     * forward, and case 149 moves it back after a removal.
     */
    private int     execIndex ;
    /**
     * Size of signList when a write round starts. Case 121 compares against it to tell whether any
     * device succeeded during the round.
     */
    private int     signListSize ;
    /**
     * Timeout for one device write, posted 10000 ms after each send and removed when a reply or
     * summary arrives.
     */
    private Runnable  SetAoutDataTimer;
    /**
     * A single optional listener that gets every touch event passed through dispatchTouchEvent.
     */
    private MyTouchListener myTouchListener;

    private List<MyAdapterType> typeList;
    //--------------------------------------------重写父类方法------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_console);
        // 初始化下发的提示对话框
        View view = View.inflate(this,R.layout.execute_dialog,null);
        execute_Tips_text = view.findViewById(R.id.execute_Tips_text);

        execute_more_text = view.findViewById(R.id.execute_more_text);
        execute_title_help_image = view.findViewById(R.id.execute_title_help_image);
        execute_bac_layout = view.findViewById(R.id.execute_bac_layout);
        execut_btn_layout1 = view.findViewById(R.id.execut_btn_layout1);
        execute_tvBtnLeft1 = view.findViewById(R.id.execute_tvBtnLeft1);
        execute_tvBtnRight1 = view.findViewById(R.id.execute_tvBtnRight1);
        execute_tvBtnLeft1.setOnClickListener(this);
        execute_tvBtnRight1.setOnClickListener(this);
        execute_title_help_image.setOnClickListener(this);
        execute_msg_text = view.findViewById(R.id.execute_msg_text);
        execute_msg_text.setText(CommonUtil.getString(R.string.configrun));
        execute_btn_layout = view.findViewById(R.id.execute_btn_layout);
        execute_tvBtnRight = view.findViewById(R.id.execute_tvBtnRight);
        execute_tvBtnRight.setOnClickListener(this);
        // The builder makes the dialog cancelable, but the setCancelable(false) call on the built
        // dialog comes later and wins, so only its buttons close it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        builder.setCancelable(true);
        mExecuteDialog = builder.create();
        mExecuteDialog.setCancelable(false);
        //初始化当前设置已改变的提示dialog
        hintDialog = new UIAlertView(this,
                CommonUtil.getString(R.string.Tips),
                CommonUtil.getString(R.string.Current_set_change),
                R.layout.ui_alert_view,
                CommonUtil.getString(R.string.Cancel),
                "",
                CommonUtil.getString(R.string.execute),
                true);
        // The right button (execute) sends the pending auto data, and the left button (Cancel)
        // goes on without sending; see initEvent.
        hintDialog.setCancelable(false);

        // Setting CURRENT_ORDER to 149 is needed because case 121 does nothing unless that value
        // is present. The runnable is the only thing in this class that sends message 121.
        SetAoutDataTimer = new Runnable() {
            public void run() {
                //超时后按设置自动数据超时处理
                MyApplication.CURRENT_ORDER=149;
                handler.sendEmptyMessage(121);
            }
        };
        // initView must come first: initData reads elbList, mGsonUtil and the grid views it sets,
        // and initEvent uses the drawer, the dialogs and the adapters built by initData.
        initView();
        initData();
        initEvent();
    }

    public boolean isBgaqrCode() {
        return isBgaqrCode;
    }

    public void setBgaqrCode(boolean bgaqrCode) {
        isBgaqrCode = bgaqrCode;
    }

    /**
     * While quick demo is on, the back key, the home button and both tab clicks are ignored, and
     * touches on the chart are forwarded to autoFragment.
     */
    public void setQuickDemo(boolean quickDemo) {
        isQuickDemo = quickDemo;
    }

    public boolean isQuickDemo() {
        return isQuickDemo;
    }

    protected void initView() {
        // The handler is created first because the next lines hand it to the application object.
        initHandler();
        bigWidth=getResources().getDimensionPixelSize(R.dimen.x63);
        listColor= MyApplication.getMyApplication().getListColor();
        MyApplication.getMyApplication().setmHandler(handler);
        myThreadHandler=MyApplication.getMyApplication().getMyThreadHandler();
        mGsonUtil= MyApplication.getMyApplication().getmGsonUtil();

        // 拿到集合 拿到组号
        //---------------------------------------初始化对应的bean对象----------------------------------------------------
        elbList= (List<ELampBean>)getIntent().getSerializableExtra("elbList");
        // 初始化组号
        MyApplication.groupNum = Integer.parseInt(elbList.get(0).getGroupNumber());
        // elbList must hold at least one element; an empty or missing list throws on the lines
        // above, and a non-numeric group number makes parseInt throw.
        moodDataBean = new MoodDataBean();
        moodDataBean.setDeviceId(elbList.get(0).getUnitType());
        moodDataBean.setGroupNum(MyApplication.groupNum);
        // Defaults to 1 when the extra is missing. onResume shows the auto fragment only for mode
        // 2, so the default opens the manual tab.
        state = getIntent().getIntExtra("state",1);
        moodDataBean.setCurrentMode(state);
        // A separate copy, so removing confirmed devices during a write never shrinks elbList.
        signList = new ArrayList<>();
        signList.addAll(elbList);


        //---------------------------------------初始化UI界面----------------------------------------------------
        // 返回按钮
        ImageView imgConsole = findViewById(R.id.console_home);
        imgConsole.setImageResource(R.mipmap.title_rollback);
        imgConsole.setOnClickListener(this);


        TextView text_consoleTitle = findViewById(R.id.console_Title);
        // 设置控制台标题
        if(MyApplication.groupNum>0){
            text_consoleTitle.setText(elbList.get(0).getGroupName());
        }else{
            if(elbList.get(0).getName()!=null && !elbList.get(0).getName().equals("")){
                text_consoleTitle.setText(elbList.get(0).getName());
            }else{
                text_consoleTitle.setText(elbList.get(0).getUnitType());
            }
        }

        mTabs = new ImageView[2];
        mTabs[0] = findViewById(R.id.console_auto);
        mTabs[0].setOnClickListener(this);
        mTabs[0].setSelected(true);

        mTabs[1] = findViewById(R.id.console_Manual);
        mTabs[1].setOnClickListener(this);

        // Both fragments get the same moodDataBean instance and elbList, so changes made through
        // one are visible to the other.
        autoFragment = new AutoFragment();
        autoFragment.setInitAutoData(moodDataBean,elbList);
        manualFragment = new ManualFragment();
        manualFragment.setInitManualData(moodDataBean,elbList);
        fragments = new Fragment[]{autoFragment,manualFragment};
        //初始化滑动出的布局
        mDrawerLayout = (KeyboardLayout) findViewById(R.id.DrawerLayout);
        // Locked closed so it opens only through openDrawer in OpenManualPreinstall or
        // OpenAutoPreinstall, never by a swipe.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        consoleScrollView = findViewById(R.id.consoleScrollView);


        grid_head_text = findViewById(R.id.grid_head_text);
        grid_centre_text = findViewById(R.id.grid_centre_text);
        Preinstall_grid_drawer = findViewById(R.id.Preinstall_grid_drawer);
        FixationPreinstall_grid_drawer = findViewById(R.id.FixationPreinstall_grid_drawer);

        mkLoaderDialog = new MKLoaderDialog(this);
        mWarningAlertDialog = new WarningAlertDialog(this);
        mSelectScanningModeDialog = new SelectScanningModeDialog(this);

    }

    private void initHandler() {
        handler = new HandlerUtils.HandlerHolder(this);
    }

    @Override
    public void handlerMessage(Message msg) {
        // Dispatches on msg.what. Several codes, such as 149, are used both as the command posted
        // to the worker and as the reply handled here.
        switch (msg.what){
            // Summary of a group write round: an empty signList means all devices confirmed;
            // otherwise every remaining device is listed as failed.
            case 102:   //查询是否执行成功
                LogUtil.e(TAG,"检查执行是否成功");
                handler.removeCallbacks(SetAoutDataTimer);
                if(signList.isEmpty()){
                    // 此时证明下发成功
                    execut_btn_layout1.setVisibility(View.GONE);
                    execute_btn_layout.setVisibility(View.VISIBLE);
                    execute_msg_text.setText(CommonUtil.getString(R.string.Execute_successfully));
                }else {
                    execute_msg_text.setText("");
                    StringBuffer msgbuffer = new StringBuffer();
                    for (int i = 0; i < signList.size(); i++) {
                        // The device id is the part of the unit type after its first hyphen, so
                        // "A-B" gives "B"; a unit type without a hyphen throws
                        // ArrayIndexOutOfBoundsException.
                        msgbuffer.append(signList.get(i).getUnitType().split("-")[1]);
                        msgbuffer.append(",");
                        msgbuffer.append(CommonUtil.getString(R.string.Exec_failure));
                    }
                    // The failure layout shows the retry and cancel buttons and the help image,
                    // and hides the single confirm button.
                    execut_btn_layout1.setVisibility(View.VISIBLE);
                    execute_Tips_text.setVisibility(View.VISIBLE);
                    execute_more_text.setVisibility(View.VISIBLE);
                    execute_title_help_image.setVisibility(View.VISIBLE);
                    execut_btn_layout1.setVisibility(View.VISIBLE);
                    execute_bac_layout.setVisibility(View.VISIBLE);
                    execute_msg_text.setTextColor(Color.WHITE);
                    execute_msg_text.setText(msgbuffer.toString());
                    execute_btn_layout.setVisibility(View.GONE);
                    // 此时是执行失败
                    // 停止接收消息
                    LogUtil.e(TAG,"执行写入数据失败(分组)");
                    // After a failure the worker stops receiving; a retry through
                    // execute_tvBtnRight1 starts it again.
                    myThreadHandler.stopReceiveMessage();

                }
                break;
            case 118:  //读取IP， MAC
                // The three addresses go into static MyApplication fields before receiving
                // restarts and command 112 is posted to the worker.
                Bundle bundle = msg.getData();
                String ip = bundle.getString("IP");
                String mac = bundle.getString("MAC");
                String mac2 = bundle.getString("MAC2");
                MyApplication.ipAddress =ip;
                MyApplication.mac = mac;
                MyApplication.macAddress = mac2;
                myThreadHandler.statrReceiveMessage();
                myThreadHandler.revHandler.sendEmptyMessage(112);
                break;

            case 148:   //读取自动模式数据的回复
                LogUtil.e(TAG,"接收到读取自动模式数据的回复");
                // The change flag is cleared first, so data read from the device is not treated as
                // unsent edits.
                autoFragment.setChange(false);
                // Applied only while the auto tab is enabled. It then unlocks the manual tab,
                // which console_auto disabled while the mode switch was pending.
                if(mTabs[0].isEnabled()){
                    autoFragment.setAutoData((byte[]) msg.obj);
                    if(!mTabs[1].isEnabled()){
                        mTabs[1].setEnabled(true);
                        mTabs[1].setAlpha(1.0f);
                    }
                }
                break;

            case 144:  //读取手动模式主灯数据的回复
                LogUtil.e(TAG,"接收到读取手动模式主灯数据的回复");

                byte[] MOOD_DATA = (byte[]) msg.obj;
                manualDataBean = new ManualDataBean();
                // Bytes 20 to 24 of the reply hold the five channel levels.
                manualDataBean.setLight1(MOOD_DATA[20]);
                manualDataBean.setLight2(MOOD_DATA[21]);
                manualDataBean.setLight3(MOOD_DATA[22]);
                manualDataBean.setLight4(MOOD_DATA[23]);
                manualDataBean.setLight5(MOOD_DATA[24]);

                // 接着读取手动模式氛围灯数据
                Message moodMsg = new Message();
                moodMsg.what = 145;
                if(MyApplication.groupNum==0){
                    moodMsg.arg1 = 0;
                    moodMsg.obj=elbList.get(0).getUnitType().split("-")[1];
                }else{
                    moodMsg.arg1 = 0;
                    moodMsg.obj=elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1];
                }
                myThreadHandler.statrReceiveMessage();
                myThreadHandler.revHandler.sendMessage(moodMsg);
                break;
            case 145:  //读取手动模式氛围灯数据的回复
                LogUtil.e(TAG,"接收到读取手动模式氛围灯数据的回复");
                // Only applied while the manual tab is enabled; it also unlocks the auto tab after
                // a manual switch.
                if(mTabs[1].isEnabled()){
                    byte[] moodData = (byte[]) msg.obj;
                    // Two bytes form a big-endian value, and 0..1023 is scaled to 0..255 with
                    // integer division. Masking the shifted byte with 0xff00 drops the sign
                    // extension: byte -1 (0xFF) gives 0xFF00. Example: bytes 0x02,0x00 give 512,
                    // and 512*255/1023 is 127.
                    int moodRed = (((moodData[21] << 8) & 0xff00) | (moodData[22] & 0xff))*255/1023;
                    int moodGreen = (((moodData[23] << 8) & 0xff00) | (moodData[24] & 0xff))*255/1023;
                    int moodBlue = (((moodData[25] << 8) & 0xff00) | (moodData[26] & 0xff))*255/1023;
                    LogUtil.e(TAG,"GET_MANUAL_MOOD_DATA_r="+moodRed);
                    LogUtil.e(TAG,"GET_MANUAL_MOOD_DATA_g="+moodGreen);
                    LogUtil.e(TAG,"GET_MANUAL_MOOD_DATA_b="+moodBlue);
                    manualDataBean.setRedColor(moodRed);
                    manualDataBean.setGreenColor(moodGreen);
                    manualDataBean.setBlueColor(moodBlue);
                    manualFragment.setManualData(manualDataBean);
                    moodDataBean.setManualDataBean(manualDataBean);
                    manualFragment.setMoodDataBean(moodDataBean);
                    // cp needs the updated bean too, because it holds its own reference that was
                    // set in onResume.
                    cp.setMoodDataBean(moodDataBean);
                    if(!mTabs[0].isEnabled()){
                        mTabs[0].setEnabled(true);
                        mTabs[0].setAlpha(1.0f);
                    }
                }
                break;
            case 121:         //设置自动模式数据超时
                // Acts only when the timer set CURRENT_ORDER to 149. The device that timed out
                // stays in signList, so it appears in the failure list later.
                if(MyApplication.CURRENT_ORDER == 149){
                    LogUtil.e(TAG, "设置E5灯全部数据超时");
                    execIndex++;
                    ArrayList<TimeDotBean> sendmListOfTimeDotBean;
                    if(execIndex<signList.size()){
                        LogUtil.e(TAG, "E灯执行超时发送下一个设备------->");
                        // The same point list from autoFragment is reused; only the device id of
                        // its first element is changed to the next target before resending.
                        sendmListOfTimeDotBean = autoFragment.getSendmListOfTimeDotBean();
                            sendmListOfTimeDotBean.get(0).setDeviceId(signList.get(execIndex).getUnitType().split("-")[1]);
                            Message mm = new Message();
                            mm.arg1 = 0;
                            mm.obj = sendmListOfTimeDotBean;
                            mm.what = 149;
                            myThreadHandler.statrReceiveMessage();
                            myThreadHandler.revHandler.sendMessage(mm);
                            // The timer is restarted for the next device, so each device gets its
                            // own 10-second window.
                            handler.postDelayed(SetAoutDataTimer,10000);
                    }else {
                        handler.removeCallbacks(SetAoutDataTimer);
                        // A size different from signListSize means at least one device was removed
                        // after succeeding. Example: 3 devices, the first confirms (size 2), and
                        // the other two time out; since 2 is not 3, the 102 summary runs.
                        if(signList.size()!=signListSize){
                            LogUtil.e(TAG, "E灯执行失败发送写入储存器------->");
                            Message msgobj = new Message();
                            msgobj.what = 102;
                            handler.sendMessage(msgobj);
                        }else{
                            // No device confirmed in this round, so receiving stops and the
                            // failure list is shown here rather than through 102.
                            myThreadHandler.stopReceiveMessage();
                            execute_msg_text.setText("");
                            StringBuffer msgbuffer = new StringBuffer();
                            for (int i = 0; i < signList.size(); i++) {
                                msgbuffer.append(signList.get(i).getUnitType().split("-")[1]);
                                msgbuffer.append(",");
                                msgbuffer.append(CommonUtil.getString(R.string.Exec_failure));
                            }
                            execut_btn_layout1.setVisibility(View.VISIBLE);
                            execute_btn_layout.setVisibility(View.GONE);
                            execute_Tips_text.setVisibility(View.VISIBLE);
                            execute_more_text.setVisibility(View.VISIBLE);
                            execute_title_help_image.setVisibility(View.VISIBLE);
                            execut_btn_layout1.setVisibility(View.VISIBLE);
                            execute_bac_layout.setVisibility(View.VISIBLE);
                            execute_msg_text.setTextColor(Color.WHITE);
                            execute_msg_text.setText(msgbuffer.toString());

                        }
                    }
                }
                break;
            // This reply is only logged.
            case 56:
                LogUtil.e(TAG,"接收到快进自动演示的回复");
                break;
            case 135:    //写入存储器状态的回复
                // Byte 20 equal to 1 means the write succeeded, and only then does the page
                // switch; on any other value the tab stays as it is.
                if(((byte[]) msg.obj)[20]==1){
                    LogUtil.e(TAG,"写入存储器状态成功");
                    setPageShow();
                }else{
                    LogUtil.e(TAG,"写入存储器状态失败");
                }
                break;
            case 137:    //设置状态模式的回复
                LogUtil.e(TAG,"接收到设置状态模式的回复");
                // Switches to the tab whose index the earlier click or dialog action stored in
                // index.
                setPageShow();
                break;
            case 152:    //自动演示的开关
                // Starts or stops autoFragment's request mode depending on its current play state.
                if(autoFragment.isPlayState()){
                    LogUtil.e(TAG,"启动了自动演示");
                    autoFragment.startRequestMode();
                }else{
                    LogUtil.e(TAG,"关闭了自动演示");
                    autoFragment.cancelRequestMode();
                }
                break;
            case 149:    //写入自动模式数据
                LogUtil.e(TAG,"接收到设置自动数据的回复");
                byte[]MOOD_DATA1 = (byte[])msg.obj;

                // Any reply stops the pending timeout; it is posted again at the end of the group
                // path.
                handler.removeCallbacks(SetAoutDataTimer);
                // The single-device path reads byte 20 directly and ends the case with break, so
                // the group logic below runs only when groupNum is above 0.
                if(MyApplication.groupNum <= 0){
                    if( MOOD_DATA1[20]==1){
                        LogUtil.e(TAG,"执行写入数据成功");
                        execut_btn_layout1.setVisibility(View.GONE);
                        execute_btn_layout.setVisibility(View.VISIBLE);
                        execute_msg_text.setText(CommonUtil.getString(R.string.Execute_successfully));
                        // Success resets the pending action, so a later Cancel in hintDialog only
                        // dismisses it.
                        isWhereOperate=-1;
                    }else{
                        execute_msg_text.setText("");
                        StringBuffer msgbuffer = new StringBuffer();
                        for (int i = 0; i < signList.size(); i++) {
                            msgbuffer.append(signList.get(i).getUnitType().split("-")[1]);
                            msgbuffer.append(",");
                            msgbuffer.append(CommonUtil.getString(R.string.Exec_failure));
                        }
                        execut_btn_layout1.setVisibility(View.VISIBLE);
                        execute_Tips_text.setVisibility(View.VISIBLE);
                        execute_more_text.setVisibility(View.VISIBLE);
                        execute_title_help_image.setVisibility(View.VISIBLE);
                        execut_btn_layout1.setVisibility(View.VISIBLE);
                        execute_bac_layout.setVisibility(View.VISIBLE);
                        execute_msg_text.setTextColor(Color.WHITE);
                        execute_msg_text.setText(msgbuffer.toString());
                        execute_btn_layout.setVisibility(View.GONE);
                        LogUtil.e(TAG,"执行写入数据失败");
                    }
                    break;
                }
                // In group mode a reply with byte 20 equal to 1, or the old 9-byte ACK, counts as
                // done for the device that sent it. That device leaves signList. execIndex is moved
                // back one so the increment below lands on the element that slid into the freed
                // slot. When a timeout has already pushed execIndex to the end of the list, the
                // first element is removed instead.
                if(MOOD_DATA1!=null && (MOOD_DATA1.length<=20 || MOOD_DATA1[20]==1)) {
                    if (execIndex == signList.size()) {
                        signList.remove(0);
                    } else {
                        signList.remove(execIndex);
                    }
                    // Moving back one makes the increment below land on the element that slid into
                    // the freed slot. Example: signList [A,B,C] with execIndex 0; A confirms, the
                    // list becomes [B,C], execIndex becomes -1, then 0, and B is sent next.
                    execIndex--;
                }

                // While devices remain, the next one is sent; once execIndex passes the end, or
                // the list is empty, the 102 summary is queued.
                if(!signList.isEmpty()){
                    execIndex++;
                    ArrayList<TimeDotBean> sendmListOfTimeDotBean;
                    if(execIndex<signList.size()){
                        sendmListOfTimeDotBean = autoFragment.getSendmListOfTimeDotBean();
                        sendmListOfTimeDotBean.get(0).setDeviceId(signList.get(execIndex).getUnitType().split("-")[1]);
                        Message mm = new Message();
                        mm.arg1 = 0;
                        mm.obj = sendmListOfTimeDotBean;
                        mm.what = 149;
                        myThreadHandler.statrReceiveMessage();
                        myThreadHandler.revHandler.sendMessage(mm);
                        LogUtil.e(TAG, "-=-=-=-发送了设置全部数据");
                    }else {
                        Message mTimeTask = new Message();
                        mTimeTask.what = 102;
                        handler.sendMessage(mTimeTask);
                    }
                }else {
                    Message mTimeTask = new Message();
                    mTimeTask.what = 102;
                    handler.sendMessage(mTimeTask);
                }
                // The timer is posted even when 102 was just queued. Since sendMessage runs 102
                // later on the same handler, its removeCallbacks cancels this timer.
                handler.postDelayed(SetAoutDataTimer,10000);
                break;
            case 160:    //读取储存器里的数据(按分组号读取)的回复
                LogUtil.e(TAG,"接收到读取储存器里的数据(按分组号读取)数据的回复");
                byte[] storeData = (byte[]) msg.obj;
                ManualDataBean storeManualBean;
                ArrayList<TimeDotBean> storeDotList = new ArrayList<>();
                int dataLength = 0;
                // Bytes 21 to 24 are a big-endian 32-bit length; with fewer than 25 bytes it stays
                // 0, which leads to the empty-data branch.
                if(storeData != null && storeData.length >= 25){
                    // 第21到24字节为数据长度
                    dataLength = ((storeData[21] & 0xff) << 24) | ((storeData[22] & 0xff) << 16)
                            | ((storeData[23] & 0xff) << 8) | (storeData[24] & 0xff);
                }
                // Needs at least 39 bytes (header up to the point count at byte 38) and a stated
                // length of at least 29; anything less uses zeroed data.
                if(storeData != null && storeData.length >= 39 && dataLength >= 29){
                    // 颜色值由10位数值换算成百分比
                    int redPercent = (((storeData[32] << 8) & 0xff00) | (storeData[33] & 0xff))*100/1023;
                    // The colour bytes at 32 to 37 are converted from 0..1023 to a percentage,
                    // unlike case 145, which converts to 0..255. Example: 512*100/1023 is 50.
                    int greenPercent = (((storeData[34] << 8) & 0xff00) | (storeData[35] & 0xff))*100/1023;
                    int bluePercent = (((storeData[36] << 8) & 0xff00) | (storeData[37] & 0xff))*100/1023;
                    // Bytes 26 to 30 are the five channel levels and byte 31 is the last
                    // constructor argument; colours are passed as percentages.
                    storeManualBean = new ManualDataBean(storeData[26], storeData[27], storeData[28], storeData[29],
                            storeData[30], redPercent, greenPercent, bluePercent, storeData[31]);
                    // 第38字节为时间点个数，每个时间点占15字节
                    int dotCount = Math.min(storeData[38], (storeData.length - 39) / 15);
                    // The count is capped by the bytes actually present at 15 per point, starting
                    // at byte 39. Example: a 84-byte reply allows (84-39)/15 = 3 points even if
                    // byte 38 says 5. Byte 38 is signed, so values above 127 give a negative count
                    // and the loop does not run.
                    for (int i = 0; i < dotCount; i++) {
                        // Point i takes bytes 39+15i to 53+15i: nine single-byte fields, then
                        // three two-byte colours scaled to 0..255.
                        int offset = i * 15;
                        int red = (((storeData[offset + 48] << 8) & 0xff00) | (storeData[offset + 49] & 0xff))*255/1023;
                        int green = (((storeData[offset + 50] << 8) & 0xff00) | (storeData[offset + 51] & 0xff))*255/1023;
                        int blue = (((storeData[offset + 52] << 8) & 0xff00) | (storeData[offset + 53] & 0xff))*255/1023;
                        TimeDotBean dot = new TimeDotBean(storeData[offset + 39], storeData[offset + 40],
                                storeData[offset + 41], storeData[offset + 42], storeData[offset + 43],
                                storeData[offset + 44], storeData[offset + 45], storeData[offset + 46],
                                storeData[offset + 47], red, green, blue);
                        // The colour, x and y stay 0 when no colour wheel entry is close enough.
                        int dotColor = 0;
                        int xPosition = 0;
                        int yPosition = 0;
                        // 在色盘中查找与该颜色接近的位置
                        for (int k = 0; k < listColor.size(); k++) {
                            ColorBean colorBean = listColor.get(k);
                            // Wheel progress values are percentages turned into 0..255 and must
                            // fall within 10 of the point's colour on all three channels; the
                            // first match wins. Example: progress 50 gives 127, so a red of 120
                            // differs by 7 and matches.
                            if (Math.abs(colorBean.getRedProgress()*255/100 - red) <= 10
                                    && Math.abs(colorBean.getGreenProgress()*255/100 - green) <= 10
                                    && Math.abs(colorBean.getBlueProgress()*255/100 - blue) <= 10) {
                                dotColor = Color.argb(255, red, green, blue);
                                // The entry's position in the wheel image is rescaled from picSize
                                // to twice bigWidth. Example: width 100, picSize 400 and bigWidth
                                // 60 give 100*120/400 = 30.
                                xPosition = colorBean.getWidth()*bigWidth*2/colorBean.getPicSize();
                                yPosition = colorBean.getHeight()*bigWidth*2/colorBean.getPicSize();
                                break;
                            }
                        }
                        dot.setxPosition(xPosition);
                        dot.setyPosition(yPosition);
                        dot.setColor(dotColor);
                        storeDotList.add(dot);
                    }
                    // A stated count of 0 adds one placeholder point so the auto list is not
                    // empty. A non-zero count with too few bytes leaves the list empty.
                    if(storeData[38] == 0){
                        TimeDotBean emptyDot = new TimeDotBean(1,0,0,0,0,0,0,0,0,0,0,0);
                        emptyDot.setxPosition(0.0f);
                        emptyDot.setyPosition(0.0f);
                        emptyDot.setColor(0);
                        storeDotList.add(emptyDot);
                    }
                }else{
                    // 没有数据时使用空数据
                    storeManualBean = new ManualDataBean(0,0,0,0,0,0,0,0,0);
                    // Reached when the reply is null, shorter than 39 bytes, or states a length
                    // below 29.
                    TimeDotBean emptyDot = new TimeDotBean(1,0,0,0,0,0,0,0,0,0,0,0);
                    emptyDot.setxPosition(0.0f);
                    emptyDot.setyPosition(0.0f);
                    emptyDot.setColor(0);
                    storeDotList.add(emptyDot);
                }
                // The same bean goes to both fragments and cp; only the fragment for the current
                // tab is refreshed on screen right away.
                moodDataBean.setManualDataBean(storeManualBean);
                moodDataBean.setList(storeDotList);
                autoFragment.setMoodDataBean(moodDataBean);
                manualFragment.setMoodDataBean(moodDataBean);
                cp.setMoodDataBean(moodDataBean);
                if(currentTabIndex == 0 && moodDataBean.getList() != null){
                    autoFragment.setChange(false);
                    autoFragment.setPresetData(moodDataBean.getList());
                }else if(currentTabIndex == 1 && moodDataBean.getManualDataBean() != null){
                    manualFragment.setManualData(moodDataBean.getManualDataBean());
                }
                // Both tabs are unlocked whichever one was disabled by a pending switch.
                if(!mTabs[1].isEnabled()){
                    mTabs[1].setEnabled(true);
                    mTabs[1].setAlpha(1.0f);
                }
                if(!mTabs[0].isEnabled()){
                    mTabs[0].setEnabled(true);
                    mTabs[0].setAlpha(1.0f);
                }
                break;
            case 161:   //写入E灯储存器数据成功(分组)
                LogUtil.e(TAG,"写入E灯储存器数据成功(分组)");
                handler.removeCallbacks(SetAoutDataTimer);
                // Same summary as case 102: an empty signList shows success, otherwise the
                // remaining devices are listed and receiving stops.
                if(signList.isEmpty()){
                    // 此时证明下发成功
                    execut_btn_layout1.setVisibility(View.GONE);
                    execute_btn_layout.setVisibility(View.VISIBLE);
                    execute_msg_text.setText(CommonUtil.getString(R.string.Execute_successfully));
                }else {
                    execute_msg_text.setText("");
                    StringBuffer msgbuffer = new StringBuffer();
                    for (int i = 0; i < signList.size(); i++) {
                        msgbuffer.append(signList.get(i).getUnitType().split("-")[1]);
                        msgbuffer.append(",");
                        msgbuffer.append(CommonUtil.getString(R.string.Exec_failure));
                    }
                    execut_btn_layout1.setVisibility(View.VISIBLE);
                    execute_Tips_text.setVisibility(View.VISIBLE);
                    execute_more_text.setVisibility(View.VISIBLE);
                    execute_title_help_image.setVisibility(View.VISIBLE);
                    execut_btn_layout1.setVisibility(View.VISIBLE);
                    execute_bac_layout.setVisibility(View.VISIBLE);
                    execute_msg_text.setTextColor(Color.WHITE);
                    execute_msg_text.setText(msgbuffer.toString());
                    execute_btn_layout.setVisibility(View.GONE);
                    // 此时是执行失败
                    // 停止接收消息
                    LogUtil.e(TAG,"执行写入数据失败(分组)");
                    myThreadHandler.stopReceiveMessage();
                }
                break;
//-------------------------UI-----刷新--------------------------
            case -2:    //查询二维码数据失败
                // Only acts when obj is 2, the same number sendOkHttp passes to OkHttpTool; other
                // values leave the loading view in place.
                if((Integer)msg.obj==2){
                    LogUtil.e(TAG,"查询数据失败");
                    isBgaqrCode=false;
                    dismissGifLoadingView();
                    showQr_code_error();
                }
                break;
            case -1:    //网络不可用
                if((Integer)msg.obj==2){
                    isBgaqrCode=false;
                    dismissGifLoadingView();
                    showNetwork_unavailable();
                }
                break;
            // The reply is JSON with shareData, runMode and deviceType. A missing key makes get
            // throw JSONException, which the catch turns into the QR error dialog.
            case 2:
                /*查询二维码数据成功*/
                try{
                    isBgaqrCode=false;
                    dismissGifLoadingView();
                    String result = (String) msg.obj;
                    JSONObject jsonObject = new JSONObject(result);

                    /*保存请求的数据*/
                    String shareData = (String) jsonObject.get("shareData");
                    Integer runMode = (Integer) jsonObject.get("runMode");
                    String deviceType = (String) jsonObject.get("deviceType");
                    /*转换数据*/
                    byte[] shareDataArr = ProduceDataUtil.analysisData(shareData);
                    // Accepted only when deviceType equals MyApplication.E5 and runMode equals the
                    // current state, so a code for the other mode is rejected.
                    if(MyApplication.E5.equals(deviceType)&&state ==runMode){
                        MyToastUtils.showToast(this,CommonUtil.getString(R.string.Import_Successful),Toast.LENGTH_LONG);
                        /*对手动和自动进行不同操作*/
                        if(runMode==2){
                            // Imported auto data is marked as changed, so leaving or switching
                            // tabs asks whether to execute it first.
                            autoFragment.setChange(true);
                            autoFragment.setAutoData(shareDataArr);
                        }else {
                            manualDataBean = new ManualDataBean();
                            // Shared manual data keeps the levels at bytes 20 to 24 and the
                            // colours at 26 to 31. This differs from the 145 reply, which has its
                            // colours at 21 to 26.
                            manualDataBean.setLight1(shareDataArr[20]);
                            manualDataBean.setLight2(shareDataArr[21]);
                            manualDataBean.setLight3(shareDataArr[22]);
                            manualDataBean.setLight4(shareDataArr[23]);
                            manualDataBean.setLight5(shareDataArr[24]);
                            int redColor = (((shareDataArr[26] << 8) & 0xff00) | (shareDataArr[27] & 0xff))*255/1023;
                            int greenColor = (((shareDataArr[28] << 8) & 0xff00) | (shareDataArr[29] & 0xff))*255/1023;
                            int blueColor = (((shareDataArr[30] << 8) & 0xff00) | (shareDataArr[31] & 0xff))*255/1023;
                            manualDataBean.setRedColor(redColor);
                            manualDataBean.setGreenColor(greenColor);
                            manualDataBean.setBlueColor(blueColor);
                            manualFragment.setManualData(manualDataBean);
                            moodDataBean.setManualDataBean(manualDataBean);
                            manualFragment.setMoodDataBean(moodDataBean);
                            cp.setMoodDataBean(moodDataBean);
                            // Once the bean is stored everywhere, the manual fragment sends the
                            // imported light values on its own.
                            manualFragment.sendQRCodeLight();
                        }
                    }else {
                        LogUtil.e(TAG,"模式或类型不匹配");
                        showQr_code_error();
                    }
                }catch (JSONException  j){
                    LogUtil.e(TAG,"解析Json数据出错了");
                    showQr_code_error();
                    j.printStackTrace();
                }
                break;
            default: break;
        }
    }

    protected void initData() {
        // 从本地读取自动模式preset数据,如果为null就自己重装一个默认数据
        autoListPreinstall = mGsonUtil.parseJsonWithGsonAutoList("TimeDotBean");
        autoListFixationPreinstall = mGsonUtil.parseJsonWithGsonAutoList("fixationTimeDotBean");
        if(autoListPreinstall!=null && autoListFixationPreinstall!=null){

            Set<Integer> autoListPreinstallKeys = autoListPreinstall.keySet();
            Set<Integer> autoListFixationPreinstallKeys = autoListFixationPreinstall.keySet();
            Iterator<Integer> keyIterator = autoListPreinstallKeys.iterator();
            Iterator<Integer> keyIterator1 = autoListFixationPreinstallKeys.iterator();
            // i counts slots from 1 in ascending key order, because a TreeMap iterates its keys
            // sorted; the third slot therefore gets the suffix 3.
            int i=0;
            while(keyIterator.hasNext()){
                i++;
                Integer key = keyIterator.next();
                List<TimeDotBean> timeDotBeanList = autoListPreinstall.get(key);
                for (int j = 0; j < timeDotBeanList.size(); j++) {
                    TimeDotBean timeDotBean = timeDotBeanList.get(j);
                    timeDotBean.setGroupNumber(MyApplication.groupNum);
                    timeDotBean.setDeviceId(elbList.get(0).getUnitType().split("-")[1]);
                    // User-renamed presets keep their name; the others are named empty or saved
                    // plus their slot number, depending on isSave.
                    if(!timeDotBean.isChangeName()){
                        if(!timeDotBean.isSave()){
                            timeDotBean.setPreinstallName(CommonUtil.getString(R.string.empty_profile)+i);
                        }else{
                            timeDotBean.setPreinstallName(CommonUtil.getString(R.string.saved_profile)+i);
                        }
                    }
                }
            }
            mGsonUtil.saveJsonGsonAutoList("TimeDotBean",autoListPreinstall);

            int j=0;
            while(keyIterator1.hasNext()){
                j++;
                Integer key = keyIterator1.next();
                List<TimeDotBean> timeDotBeanList = autoListFixationPreinstall.get(key);
                for (int k = 0; k < timeDotBeanList.size(); k++) {
                    TimeDotBean timeDotBean = timeDotBeanList.get(k);
                    timeDotBean.setGroupNumber(MyApplication.groupNum);
                    timeDotBean.setDeviceId(elbList.get(0).getUnitType().split("-")[1]);
                    // Built-in presets are always renamed to the profile string plus their 1-based
                    // position.
                    timeDotBean.setPreinstallName(CommonUtil.getString(R.string.profile) + j);
                }
            }
            mGsonUtil.saveJsonGsonAutoList("fixationTimeDotBean", autoListFixationPreinstall);

        }else{
            // 如果当前本地没有preinstallList数据,那就自己填那8条数据,但是还是自动模式数据
            autoListPreinstall = new TreeMap<>();
            // Eight empty slots with keys 0 to 7, each holding one zero point named empty_profile
            // plus 1 to 8.
            for (int i = 0; i < 8; i++) {
                ArrayList<TimeDotBean> timeDotBeanPreList = new ArrayList<>();
                TimeDotBean timebean = mGsonUtil.gettimebean(false,CommonUtil.getString(R.string.empty_profile)+(i+1),i,0,0,0,0,0,0,0,0,0,0,0,0,0,elbList.get(0).getUnitType().split("-")[1]);
                timebean.setGroupNumber(MyApplication.groupNum);
                timeDotBeanPreList.add(timebean);
                autoListPreinstall.put(i,timeDotBeanPreList);
            }
            mGsonUtil.saveJsonGsonAutoList("TimeDotBean",autoListPreinstall);

            // 如果list==null强制重打8条固定值
            autoListFixationPreinstall = new TreeMap<>();
            // 添加preinstall的preset的数据
            for (int i = 0; i < 8; i++) {
                // Each built-in slot gets its point list from GsonUtil.addAutoPresetData for slot
                // i and this device.
                ArrayList<TimeDotBean> timeBeanPreList = mGsonUtil.addAutoPresetData(i,elbList.get(0).getUnitType().split("-")[1]);
                autoListFixationPreinstall.put(i,timeBeanPreList);
            }
            mGsonUtil.saveJsonGsonAutoList("fixationTimeDotBean",autoListFixationPreinstall);

        }
        // 手动模式的数据变化
        manualListPreinstall = mGsonUtil.parseJsonWithGsonManualList("ManualDataBean");
        manualListFixationPreinstall = mGsonUtil.parseJsonWithGsonManualList("fixationManualDataBean");
        // Manual presets follow the same pattern: both lists are loaded, or both are rebuilt with
        // eight defaults when either is missing.
        if(manualListPreinstall !=null && manualListFixationPreinstall !=null){
            // 如果不为null，就直接读取并赋值
            for (int i = 0; i < manualListPreinstall.size(); i++) {
                ManualDataBean manualDataBean = manualListPreinstall.get(i);
                manualDataBean.setGroupNum(MyApplication.groupNum);
                manualDataBean.setDeviceName(elbList.get(0).getUnitType().split("-")[1]);
                if(!manualDataBean.isChangeName()){
                    if(!manualDataBean.isSave()){
                        manualDataBean.setPreinstallName(CommonUtil.getString(R.string.empty_profile)+(i+1));
                    }else{
                        manualDataBean.setPreinstallName(CommonUtil.getString(R.string.saved_profile)+(i+1));
                    }
                }
            }
            mGsonUtil.saveJsonGsonManualList("ManualDataBean", manualListPreinstall);

            for (int i = 0; i < manualListFixationPreinstall.size(); i++) {
                ManualDataBean manualDataBean = manualListFixationPreinstall.get(i);
                manualDataBean.setGroupNum(MyApplication.groupNum);
                manualDataBean.setDeviceName(elbList.get(0).getUnitType().split("-")[1]);
                if (!manualDataBean.isChangeName()) {
                    // Default names rise in steps of 2000: i=0 gives "6000k", i=1 "8000k", and i=7
                    // "20000k".
                    manualDataBean.setPreinstallName((3+i)*2000+"k");
                }
            }
            mGsonUtil.saveJsonGsonManualList("fixationManualDataBean", manualListFixationPreinstall);
        }else {
            // 如果为空就默认为空的8个list提供8个默认名称
            manualListPreinstall = new ArrayList<>();
            for (int i=0;i<8;i++){
                ManualDataBean manualDataBean = new ManualDataBean();
                manualDataBean.setGroupNum(MyApplication.groupNum);
                manualDataBean.setDeviceName(elbList.get(0).getUnitType().split("-")[1]);
                manualDataBean.setPreinstallName(CommonUtil.getString(R.string.empty_profile)+(i+1));
                manualListPreinstall.add(manualDataBean);
            }
            mGsonUtil.saveJsonGsonManualList("ManualDataBean", manualListPreinstall);

            //如果list==null就强行赋值
            manualListFixationPreinstall = new ArrayList<>();
            //添加preinstall的preset的数据
            for (int i=0;i<8;i++){
                ManualDataBean manualDataBean = mGsonUtil.addE5ManualPresetData(i,elbList.get(0).getUnitType().split("-")[1]);
                manualListFixationPreinstall.add(manualDataBean);
            }
            mGsonUtil.saveJsonGsonManualList("fixationManualDataBean", manualListFixationPreinstall);

        }

        // manual和自动从分Fragment中都会获得数据并且刷新
        onPreinstallChangePresetData mChangePresetData = new onPreinstallChangePresetData() {
            // On the manual tab the preset goes straight to the manual fragment. On the auto tab
            // it becomes one TimeDotBean with the five levels, the colour and the wheel position,
            // and is marked as changed. Either way all four lists are then reloaded from storage
            // into the adapters.
            @Override
            public void onChangeManualPresetData(ManualDataBean mdb) {
                if(currentTabIndex == 1){
                    manualFragment.setPresetData(mdb);
                }else {
                    TimeDotBean timeDotBean = new TimeDotBean();
                    timeDotBean.setLine1Data(mdb.getLight1());
                    timeDotBean.setLine2Data(mdb.getLight2());
                    timeDotBean.setLine3Data(mdb.getLight3());
                    timeDotBean.setLine4Data(mdb.getLight4());
                    timeDotBean.setLine5Data(mdb.getLight5());
                    timeDotBean.setRedColor(mdb.getRedColor());
                    timeDotBean.setGreenColor(mdb.getGreenColor());
                    timeDotBean.setBlueColor(mdb.getBlueColor());
                    timeDotBean.setXPosition(mdb.getXPosition());
                    timeDotBean.setYPosition(mdb.getYPosition());
                    autoFragment.setChange(true);
                    autoFragment.setPresetData(timeDotBean);
                }
                /*数据变化后在对应的适配器中进行数据刷新*/
                autoListPreinstall = mGsonUtil.parseJsonWithGsonAutoList("TimeDotBean");
                autoListFixationPreinstall = mGsonUtil.parseJsonWithGsonAutoList("fixationTimeDotBean");
                mPreinstallAdapter.setAutoListPreinstall(autoListPreinstall);
                mFixationPreinstallAdapter.setAutoListFixationPreinstall(autoListFixationPreinstall);
                manualListPreinstall = mGsonUtil.parseJsonWithGsonManualList("ManualDataBean");
                manualListFixationPreinstall = mGsonUtil.parseJsonWithGsonManualList("fixationManualDataBean");
                mPreinstallAdapter.setManualListPreinstall(manualListPreinstall);
                mFixationPreinstallAdapter.setManualListFixationPreinstall(manualListFixationPreinstall);
                mPreinstallAdapter.notifyDataSetChanged();
                mFixationPreinstallAdapter.notifyDataSetChanged();

            }
            // Points are sorted by minutes since midnight and renumbered from 1, then handed to
            // the auto fragment as unsent changes. Example: 6:30 (390) comes before 7:05 (425).
            @Override
            public void onChangeAutoPresetData(ArrayList<TimeDotBean> timeDotBeans) {
                /*进行排序操作*/
                Collections.sort(timeDotBeans, new Comparator<TimeDotBean>() {
                    @Override
                    public int compare(TimeDotBean bean1, TimeDotBean bean2){
                        return (bean1.getTimeDotHour()*60+bean1.getTimeDotMinutes())-(bean2.getTimeDotHour()*60+bean2.getTimeDotMinutes());
                    }
                });

                // whichDot must match the sorted order, so renumbering has to follow the sort.
                for (int i = 0; i < timeDotBeans.size(); i++) {
                    TimeDotBean timeDotBean = timeDotBeans.get(i);
                    timeDotBean.setWhichDot(i+1);
                }
                /*设置当前处于需要发送的状态*/
                autoFragment.setChange(true);
                autoFragment.setPresetData(timeDotBeans);
                autoListPreinstall =mGsonUtil.parseJsonWithGsonAutoList("TimeDotBean");
                autoListFixationPreinstall = mGsonUtil.parseJsonWithGsonAutoList("fixationTimeDotBean");
                mPreinstallAdapter.setAutoListPreinstall(autoListPreinstall);
                mFixationPreinstallAdapter.setAutoListFixationPreinstall(autoListFixationPreinstall);
                mPreinstallAdapter.notifyDataSetChanged();
                mFixationPreinstallAdapter.notifyDataSetChanged();
            }

        };
        // The adapters get the fragment references here; cp is attached only later, in onResume.
        mPreinstallAdapter = new PreinstallAdapter(this,autoListPreinstall,manualListPreinstall,autoFragment,manualFragment);
        mFixationPreinstallAdapter = new FixationPreinstallAdapter(this,autoListFixationPreinstall,manualListFixationPreinstall,autoFragment,manualFragment);
        mPreinstallAdapter.setmChangePresetData(mChangePresetData);
        mFixationPreinstallAdapter.setmChangePresetData(mChangePresetData);
        Preinstall_grid_drawer.setAdapter(mPreinstallAdapter);
        FixationPreinstall_grid_drawer.setAdapter(mFixationPreinstallAdapter);

    }

    protected void initEvent() {
        mDrawerLayout.setOnkbdStateListener(new KeyboardLayout.onKybdsChangeListener() {
            @Override
            public void onKeyBoardStateChange(int state) {
                // A state of -2 is passed when the keyboard layout reports the keyboard hidden;
                // the preset grid is refreshed then.
                if(state==-2){
                    /*隐藏状态下刷新adapter，解决listview刷新问题*/
                    mPreinstallAdapter.notifyDataSetChanged();
                }
            }
        });

        /**
         * 控制 Drawer 是否可以滑动或者点击的
         * */
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Unlocked while open so the user can swipe it shut, and locked closed again once
                // closed, so swiping cannot open it.
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED); //解除锁定
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED); //锁定为关闭状态
            }
            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        // Left (Cancel) drops the unsent auto changes and goes on with the pending action; right
        // (execute) sends them first.
        hintDialog.setClicklistener(new UIAlertView.ClickListenerInterface() {
            @Override
            public void doLeft() {
                // Switching to manual without sending: command 137 with arg1 1 is posted, and the
                // auto tab is locked until the reply or for 3 seconds. The change flag is cleared
                // either way.
                if(isWhereOperate==0){
                    if(mTabs[0].isEnabled()){
                        index=1;
                        Message msg1 = new Message();
                        msg1.arg1 = 1;
                        msg1.arg2=MyApplication.groupNum;
                        msg1.obj=elbList.get(0).getUnitType().split("-")[1];
                        msg1.what=137;
                        myThreadHandler.statrReceiveMessage();
                        myThreadHandler.revHandler.sendMessage(msg1);
                        mTabs[0].setEnabled(false);
                        mTabs[0].setAlpha(0.5f);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mTabs[0].setEnabled(true);
                                mTabs[0].setAlpha(1.0f);
                            }
                        },3000);
                    }
                    autoFragment.setChange(false);
                }else if (isWhereOperate==1){
                    // Leaving without sending: command 137 with arg1 2 is posted, cp gets the
                    // pending action, and the screen closes without waiting for a reply.
                    Message msg = new Message();
                    msg.arg1 = 2;
                    msg.arg2=MyApplication.groupNum;
                    msg.obj=elbList.get(0).getUnitType().split("-")[1];
                    msg.what=137;
                    cp.setIsWhereOperate(isWhereOperate);
                    myThreadHandler.statrReceiveMessage();
                    myThreadHandler.revHandler.sendMessage(msg);
                    finish();
                }
                cancelHintDialog();
            }
            @Override
            public void doRight() {
                // 这里需要进行下发操作并且显示"正在执行"四个字眼
                cancelHintDialog();
                showExecuteDialog();
                autoFragment.sendAutoSetting();
            }

            @Override
            public void doMiddle() {

            }
        });

        mSelectScanningModeDialog.setmScanLisenet(new SelectScanningModeDialog.OnScanResultDialogLisenet() {
            @Override
            public void onScanSuccess(String result) {
                showGifLoadingView();
                LogUtil.e(TAG,"扫描结果:"+result);

                // A result is usable only if it is non-empty and contains ";". Otherwise the
                // loading view that was just shown is closed again and the error dialog appears.
                if(result==null||"".equals(result)||!result.contains(";")){
                    LogUtil.e(TAG,"扫描数据内容为空或不匹配1");
                    dismissGifLoadingView();
                    showQr_code_error();
                    isBgaqrCode=false;
                    return ;
                }
                // The limit -1 keeps trailing empty parts, so "X;" gives ["X",""]; the empty id
                // then fails parseInt in sendOkHttp and shows the error dialog.
                String[] split = result.split(";", -1);
                LogUtil.e(TAG,"扫描出请求ID是:"+split[1]);
                checkScanCodeResult(split[0],split[1]);
            }

            @Override
            public void onScanFailure() {
                // A failed scan clears the scan flag and shows the same error dialog as a bad
                // code.
                LogUtil.e(TAG,"扫描数据内容失败");
                dismissGifLoadingView();
                showQr_code_error();
                isBgaqrCode=false;
            }
        });
    }

    private void setPageShow(){
        // The fragment is replaced only when the target tab differs. Moving to auto sets state 2
        // and whitens the manual fragment's background, which is the current one in that case;
        // moving to manual sets state 1.
        if(currentTabIndex != index) {
            if(index==0){
                ((ManualFragment)fragments[currentTabIndex]).setViewBackgroundWhite();
                state=2;
            }else{
                state=1;
            }
            trx = getSupportFragmentManager().beginTransaction();
            trx.replace(R.id.console_framLayout,fragments[index]).commit();
        }
        // Selection, mode, cp and both adapters are updated even when the tab did not change.
        mTabs[currentTabIndex].setSelected(false);
        mTabs[index].setSelected(true);
        currentTabIndex = index;
        moodDataBean.setCurrentMode(state);
        cp.setCurrentTabIndex(currentTabIndex);
        mPreinstallAdapter.setCurrentTabIndex(currentTabIndex);
        mFixationPreinstallAdapter.setCurrentTabIndex(currentTabIndex);
        mPreinstallAdapter.notifyDataSetChanged();
        mFixationPreinstallAdapter.notifyDataSetChanged();
    }
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.console_home://返回
                // Unsent auto changes open the hint dialog with action 1; otherwise the screen
                // closes, unless quick demo is on, in which case nothing happens.
                if(autoFragment.isChange()){
                    isWhereOperate=1;
                    hintDialog.show();
                }else{
                    if(isQuickDemo){
                        return;
                    }else{
                        finish();
                    }
                }
                break;
            case R.id.console_auto:

                // Ignored during quick demo or while the manual tab is locked. The switch itself
                // waits for the 137 reply, which calls setPageShow. The manual tab stays locked
                // for 3 seconds or until case 148 or 160 unlocks it.
                if(!isQuickDemo&&mTabs[1].isEnabled()) {
                    index=0;
                    Message msg = new Message();
                    msg.arg1 = 2;
                    msg.arg2=MyApplication.groupNum;
                    msg.obj=elbList.get(0).getUnitType().split("-")[1];
                    msg.what=137;
                    LogUtil.e(TAG,"发送设置自动模式状态命令");
                    myThreadHandler.statrReceiveMessage();
                    myThreadHandler.revHandler.sendMessage(msg);
                    mTabs[1].setEnabled(false);
                    mTabs[1].setAlpha(0.5f);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mTabs[1].setEnabled(true);
                            mTabs[1].setAlpha(1.0f);
                        }
                    },3000);
                }

                break;
            case R.id.console_Manual:
                if(!isQuickDemo){
                    // Unsent auto changes first go through the hint dialog with action 0; its
                    // Cancel button repeats the switch below.
                    if(autoFragment.isChange()) {
                        isWhereOperate=0;
                        hintDialog.show();
                        break;
                    }
                    // Sends command 137 with arg1 1 only while the auto tab is not locked, then
                    // locks it for up to 3 seconds.
                    if(mTabs[0].isEnabled()){
                        index=1;
                        Message msg1 = new Message();
                        msg1.arg1 = 1;
                        msg1.arg2=MyApplication.groupNum;
                        msg1.obj=elbList.get(0).getUnitType().split("-")[1];
                        msg1.what=137;
                        LogUtil.e(TAG,"发送设置手动模式状态命令");
                        myThreadHandler.statrReceiveMessage();
                        myThreadHandler.revHandler.sendMessage(msg1);
                        mTabs[0].setEnabled(false);
                        mTabs[0].setAlpha(0.5f);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mTabs[0].setEnabled(true);
                                mTabs[0].setAlpha(1.0f);
                            }
                        },3000);
                    }
                }
                break;
            // Cancel after a failure: signList is refilled from elbList and the changes are
            // dropped, so a later execute starts with every device.
            case R.id.execute_tvBtnLeft1:
            {
                // 取消按钮
                autoFragment.setChange(false);
                signList.clear();
                signList.addAll(elbList);
                cancelExecuteDialog();
                isWhereOperate=-1;
            }
            break;
            // Confirm after success just closes the dialog and clears the change flag.
            case R.id.execute_tvBtnRight:
                // 确定按钮
                autoFragment.setChange(false);
                cancelExecuteDialog();
                isWhereOperate=-1;
                break;
            // Retry sends only to the devices still in signList, starting at its first element.
            // signListSize is taken from that remaining list, so case 121 judges progress against
            // it.
            case R.id.execute_tvBtnRight1:
            {
                handler.postDelayed(SetAoutDataTimer,10000);
                // 重新发送设置自动模式数据，先发给第一个设备
                execut_btn_layout1.setVisibility(View.GONE);
                execute_Tips_text.setVisibility(View.GONE);
                execute_more_text.setVisibility(View.GONE);
                execute_title_help_image.setVisibility(View.GONE);
                execut_btn_layout1.setVisibility(View.GONE);
                execute_bac_layout.setVisibility(View.GONE);
                execute_btn_layout.setVisibility(View.GONE);
                execute_msg_text.setTextColor(Color.BLACK);
                execute_msg_text.setText(CommonUtil.getString(R.string.configrun));
                mExecuteDialog.show();
                execIndex=0;
                signListSize=signList.size();
                ArrayList<TimeDotBean> sendmListOfTimeDotBean = autoFragment.getSendmListOfTimeDotBean();
                sendmListOfTimeDotBean.get(0).setDeviceId(signList.get(0).getUnitType().split("-")[1]);
                Message mm = new Message();
                mm.arg1 = 0;
                mm.obj = sendmListOfTimeDotBean;
                mm.what = 149;
                myThreadHandler.statrReceiveMessage();
                myThreadHandler.revHandler.sendMessage(mm);
            }
            break;
            case R.id.execute_title_help_image:
                startActivity(new Intent(this, HintActivity.class));
                break;
        }

    }
    //---------------------------------------------自定义方法---------------------------------------------------------
    public void showExecuteDialog(){
        // Starts a full round over every device. Callers send the first write right after this;
        // the timer posted here covers it.
        execIndex=0;
        signList.clear();
        signList.addAll(elbList);
        signListSize=signList.size();
        execut_btn_layout1.setVisibility(View.GONE);
        execute_Tips_text.setVisibility(View.GONE);
        execute_more_text.setVisibility(View.GONE);
        execute_title_help_image.setVisibility(View.GONE);
        execut_btn_layout1.setVisibility(View.GONE);
        execute_bac_layout.setVisibility(View.GONE);
        execute_btn_layout.setVisibility(View.GONE);
        execute_msg_text.setTextColor(Color.BLACK);
        execute_msg_text.setText(CommonUtil.getString(R.string.configrun));
        mExecuteDialog.show();
        handler.postDelayed(SetAoutDataTimer,10000);
    }
    public void cancelExecuteDialog() {
        // Resetting execIndex and removing the timer keep a late timeout from moving on to another
        // device after the dialog is closed.
        execIndex=0;
        handler.removeCallbacks(SetAoutDataTimer);
        mExecuteDialog.dismiss();
    }
    public void showHintDialog(){
        // Resetting the action makes the dialog's Cancel button only dismiss it.
        isWhereOperate=-1;
        hintDialog.show();
    }

    public void showSelectScanningModeDialog() {
        // The isShowing checks keep a dialog from being shown twice when several callbacks fire.
        if(!mSelectScanningModeDialog.isShowing()){
            mSelectScanningModeDialog.show();
        }
    }

    public void showGifLoadingView() {
        if(!mkLoaderDialog.isShowing()){
            mkLoaderDialog.show();
        }
    }

    public void dismissGifLoadingView() {
        if(mkLoaderDialog.isShowing()){
            mkLoaderDialog.dismiss();
        }
    }

    public void showNetwork_unavailable() {
        // Network and QR errors share one dialog, so while one message is showing the other is not
        // applied.
        if(!mWarningAlertDialog.isShowing()){
            mWarningAlertDialog.setmText(CommonUtil.getString(R.string.The_internet_is_not));
            mWarningAlertDialog.show();
        }
    }

    public void showQr_code_error() {
        if(!mWarningAlertDialog.isShowing()){
            mWarningAlertDialog.setmText(CommonUtil.getString(R.string.The_code_being));
            mWarningAlertDialog.show();
        }
    }

    public void cancelHintDialog(){
        hintDialog.dismiss();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Each tab's tag is used as a fragment tag to find a saved fragment; one replaced into the
        // container only if its tab is not selected.
        for (int i = 0; i < mTabs.length; i++) {
            ImageView imgTab = mTabs[i];
            /** 获取之前的保存的状态  */
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment fragmentChild = fragmentManager.findFragmentByTag((String) imgTab.getTag());
            FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
            /** 如果没有选中，就替换 */
            if (fragmentChild != null && !imgTab.isSelected()) {
                beginTransaction.replace(R.id.console_framLayout, fragmentChild);
            }
            beginTransaction.commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.e(TAG,"onResume------");

        // A new ConsolePersenter is created on every resume and wired to the adapters, the shared
        // bean and the manual fragment.
        cp=new ConsolePersenter() ;
        cp.setmPreinstallAdapter(mPreinstallAdapter);
        cp.setmFixationPreinstallAdapter(mFixationPreinstallAdapter);
        cp.setMoodDataBean(moodDataBean);
        cp.setManualFragment(manualFragment);
        // 方法设置
        mPreinstallAdapter.setCp(cp);
        mFixationPreinstallAdapter.setCp(cp);

        trx = getSupportFragmentManager().beginTransaction();
        // 表示是否是自动模式
        if(moodDataBean.getCurrentMode()==2){
            // Mode 2 shows the auto fragment (tab 0); any other mode shows the manual fragment
            // (tab 1), and the adapters get the matching tab and perform flag.
            trx.replace(R.id.console_framLayout,fragments[0]).commit();
            mTabs[1].setSelected(false);
            mTabs[0].setSelected(true);
            currentTabIndex = 0 ;
            cp.setCurrentTabIndex(currentTabIndex);
            mPreinstallAdapter.setIsPerform(0);
            mFixationPreinstallAdapter.setIsPerform(0);
            mPreinstallAdapter.setCurrentTabIndex(0);
            mFixationPreinstallAdapter.setCurrentTabIndex(0);
        }else {
            trx.replace(R.id.console_framLayout,fragments[1]).commit();
            mTabs[0].setSelected(false);
            mTabs[1].setSelected(true);
            currentTabIndex = 1 ;
            cp.setCurrentTabIndex(currentTabIndex);
            mPreinstallAdapter.setIsPerform(1);
            mFixationPreinstallAdapter.setIsPerform(1);
            mPreinstallAdapter.setCurrentTabIndex(1);
            mFixationPreinstallAdapter.setCurrentTabIndex(1);
        }
        mPreinstallAdapter.notifyDataSetChanged();
        mFixationPreinstallAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e(TAG,"onActivityResult------");
        // The flag is set before the request code is checked. The album path leaves it set until
        // the scan callbacks clear it, and the other paths set or clear it below.
        isBgaqrCode=true;
        LogUtil.e(TAG,"requestCode="+requestCode);
        switch (requestCode) {
            case 111:
                /*相机扫描*/
                if (data != null) {
                    Bundle extras = data.getExtras();
                    // For a camera scan, result_type 1 keeps the scan flag set and 2 clears it.
                    if (extras.getInt("result_type") == 1) {
                        isBgaqrCode=true;
                    } else if (extras.getInt("result_type") == 2) {
                        isBgaqrCode=false;
                    }
                } else {
                    LogUtil.e(TAG,"扫描data数据内容为空1");
                    isBgaqrCode=false;
                }
                break;
            case 112:
                /*相册选择扫描*/
                if (data != null) {
                    showGifLoadingView();
                    Uri uri = data.getData();
                    ContentResolver cr = this.getContentResolver();
                    // Decoding runs on a background executor; both outcomes are passed back on the
                    // UI thread through the QrManager result callback, which reaches the listener
                    // set in initEvent.
                    ExecutorServiceUtil.getInstance().mExecute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Bitmap bitmap;
                                // The stream is closed by try-with-resources even when decoding
                                // fails.
                                try (InputStream in = cr.openInputStream(uri)) {
                                    bitmap = BitmapFactory.decodeStream(in);
                                }
                                final String qrcontent = QRUtils.getInstance().decodeQRcode(bitmap);
                                // The bitmap is recycled only after the QR text has been read from
                                // it. A null bitmap from decodeStream ends in the catch block at
                                // the latest when recycle is called.
                                bitmap.recycle();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!TextUtils.isEmpty(qrcontent)) {
                                            QrManager.getInstance().getResultCallback().onScanSuccess(qrcontent);
                                        } else {
                                            QrManager.getInstance().getResultCallback().onScanFailure();
                                            LogUtil.e(TAG,"识别图片数据内容为空");
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                Log.e("Exception", e.getMessage(), e);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        QrManager.getInstance().getResultCallback().onScanFailure();
                                        LogUtil.e(TAG,"相册选择扫描失败");
                                    }
                                });


                            }
                        }
                    });
                } else {
                    LogUtil.e(TAG,"相册data数据内容为空1");
                    isBgaqrCode=false;
                }
                break;
            default:
                LogUtil.e(TAG,"什么都没干");
                isBgaqrCode=false;
                break;

        }
    }

    /*检测扫描二维码数据的结果*/
    private void checkScanCodeResult(String codeType,String requestId) {
        // Only codes whose type part equals MyApplication.E5 go on to the network lookup; any
        // other type ends the import at once.
        if(codeType.equals(MyApplication.E5)){
            /*直接去获取热点数据*/
            sendOkHttp(requestId);
        }else {
            /*不进行信道连接直接返回结果*/
            LogUtil.e(TAG,"扫描图片数据类型不匹配");
            dismissGifLoadingView();
            showQr_code_error();
            isBgaqrCode=false;
        }
    }

    /*发送okhttp请求*/
    private void sendOkHttp(String requestId) {
        try {
            // A non-numeric request id throws NumberFormatException here. The catch then closes
            // the loading view and shows the QR error.
            OkHttpEntity entity = new OkHttpEntity(Integer.parseInt(requestId), "YOUR_API_KEY");
            // The reply comes back to this activity's handler as message 2, -1 or -2, with obj 2
            // in the error cases.
            OkHttpTool.getInstantiation().sendOkHttp(this, Communal.ENQUIRE_DATA, 2, entity, 1, handler);
        }catch (Exception j){
            LogUtil.e(TAG,"扫描图片二维码数据格式不匹配");
            dismissGifLoadingView();
            showQr_code_error();
            isBgaqrCode=false;
            j.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Receiving stops and the worker's base interface is cleared whenever the screen is
        // paused.
        myThreadHandler.stopReceiveMessage();
        myThreadHandler.setBaseInterface(null);
    }

    @Override
    protected void onDestroy() {
        // Pending timeouts, tab unlock runnables and messages are removed before the handler is
        // nulled, so none of them runs against a destroyed screen.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        cp.release();
        cp = null;
        super.onDestroy();

    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    // 手动模式点击时一定要调用设置数据方法
    public void OpenManualPreinstall(boolean is) {
        // Does nothing while the drawer is already open. On the auto tab with is false, it lists
        // the auto presets with the adapters set to perform flag 1 and tab 1. Otherwise it lists
        // the manual presets with tab 1, and sets the perform flag from the real tab.
        if(!mDrawerLayout.isDrawerOpen(consoleScrollView)){
            if(currentTabIndex==0&&!is){
                mPreinstallAdapter.setIsPerform(1);
                mFixationPreinstallAdapter.setIsPerform(1);
                mPreinstallAdapter.setCurrentTabIndex(1);
                mFixationPreinstallAdapter.setCurrentTabIndex(1);
                grid_head_text.setText(CommonUtil.getString(R.string.Auto_mode_save_and_load));
                grid_centre_text.setText(CommonUtil.getString(R.string.Automatic_mode_the_preset));
                autoListPreinstall = mGsonUtil.parseJsonWithGsonAutoList("TimeDotBean");
                autoListFixationPreinstall = mGsonUtil.parseJsonWithGsonAutoList("fixationTimeDotBean");
                /*刷新数据*/
                mPreinstallAdapter.setAutoListPreinstall(autoListPreinstall);
                mFixationPreinstallAdapter.setAutoListFixationPreinstall(autoListFixationPreinstall);
            }else {
                if(currentTabIndex==0){
                    mPreinstallAdapter.setIsPerform(0);
                    mFixationPreinstallAdapter.setIsPerform(0);
                }else {
                    mPreinstallAdapter.setIsPerform(1);
                    mFixationPreinstallAdapter.setIsPerform(1);
                }
                grid_head_text.setText(CommonUtil.getString(R.string.manual_mode_save_and_load));
                grid_centre_text.setText(CommonUtil.getString(R.string.Manual_mode_preset));
                mPreinstallAdapter.setCurrentTabIndex(1);
                mFixationPreinstallAdapter.setCurrentTabIndex(1);
                manualListPreinstall = mGsonUtil.parseJsonWithGsonManualList("ManualDataBean");
                manualListFixationPreinstall = mGsonUtil.parseJsonWithGsonManualList("fixationManualDataBean");
                mPreinstallAdapter.setManualListPreinstall(manualListPreinstall);
                mFixationPreinstallAdapter.setManualListFixationPreinstall(manualListFixationPreinstall);
            }

            mPreinstallAdapter.notifyDataSetChanged();
            mFixationPreinstallAdapter.notifyDataSetChanged();
            mDrawerLayout.openDrawer(consoleScrollView);
        }
    }

    // 点击恢复键时 接受对象
    public void OpenAutoPreinstall() {
        // Does nothing while the drawer is open. Otherwise it reloads both auto lists from storage
        // and shows them with the adapters set to perform flag 0 and tab 0.
        if(!mDrawerLayout.isDrawerOpen(consoleScrollView)){
            mPreinstallAdapter.setIsPerform(0);
            mFixationPreinstallAdapter.setIsPerform(0);
            mPreinstallAdapter.setCurrentTabIndex(0);
            mFixationPreinstallAdapter.setCurrentTabIndex(0);
            grid_head_text.setText(CommonUtil.getString(R.string.Auto_mode_save_and_load));
            grid_centre_text.setText(CommonUtil.getString(R.string.Automatic_mode_the_preset));
            autoListPreinstall = mGsonUtil.parseJsonWithGsonAutoList("TimeDotBean");
            autoListFixationPreinstall = mGsonUtil.parseJsonWithGsonAutoList("fixationTimeDotBean");
            mPreinstallAdapter.setAutoListPreinstall(autoListPreinstall);
            mFixationPreinstallAdapter.setAutoListFixationPreinstall(autoListFixationPreinstall);
            mPreinstallAdapter.notifyDataSetChanged();
            mFixationPreinstallAdapter.notifyDataSetChanged();
            mDrawerLayout.openDrawer(consoleScrollView);
        }
    }

    // 重写点击返回键的操作
    @Override
    public void onBackPressed() {
        // Checked in order: an open drawer is closed; unsent auto changes open the hint dialog
        // with action 1; quick demo swallows the key; otherwise the default back action runs.
        if(mDrawerLayout.isDrawerOpen(consoleScrollView)) {
            mDrawerLayout.closeDrawer(consoleScrollView);
        } else if(autoFragment.isChange()) {
            isWhereOperate=1;
            hintDialog.show();
        }else{
            if(isQuickDemo){
                return;
            }else{
                super.onBackPressed();
            }
        }
    }

    /*
    * 重写触屏事件
    * */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Raw screen coordinates are used because isTouchPointInView compares them with
        // getLocationOnScreen.
        int getx=(int) ev.getRawX();
        int gety=(int) ev.getRawY();

        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                View view = getCurrentFocus();
                // A tap outside the focused input hides the keyboard and consumes the event, so
                // the chart checks and the listener do not see it.
                if(InputMethodUtils.isShouldHideInput(view,ev)){
                    if(InputMethodUtils.hideInputMethod(view)){
                        return true;
                    }
                }
                // During quick demo, a press inside the chart's touch area marks the scope, and
                // the matching release calls letGo.
                if(isTouchPointInView(autoFragment.getmLineChart(),getx,gety)){
                    if(isQuickDemo){
                        LogUtil.e(TAG,"触摸范围在控件里面-=-==-");
                        autoFragment.setScope(true);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if(isQuickDemo&&autoFragment.isScope()){
                    LogUtil.e(TAG,"抬起了-=-=-=-=-=-=");
                    autoFragment.letGo();
                }
                break;
            default:
                break;
        }

        // Every event that was not consumed above reaches the registered listener before normal
        // dispatch.
        if(myTouchListener!= null){
            myTouchListener.onTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isTouchPointInView(View view, int x, int y) {
        if(view == null){
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        // The bounds are inclusive, and the bottom is raised by the auto fragment's bottom space.
        // Example: top 200, height 600 and bottom space 100 give a bottom of 700.
        int right = left + view.getMeasuredWidth();
        /*因为需要共用于接触测验控制，所以此处增加一个底部的高度用于计算*/
        int bottom = top + view.getMeasuredHeight()-(int)autoFragment.getBottomSpace();
        if(y >= top && y <= bottom && x >= left && x <= right){
            return true ;
        }else {
            return false;
        }
    }

    public interface MyTouchListener{
        public void onTouch(MotionEvent event);
    }
    /**
     * Holds one listener only; a new registration replaces the old one, and null stops forwarding.
     */
    public void registerMyTouchListener(MyTouchListener myTouchListener){
        this.myTouchListener=myTouchListener;
    }

    /**
     * 请求二维码扫描所需要的权限
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions makes it call onPermissionsGranted or onPermissionsDenied
        // on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    //同意权限
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // After a grant, the scanning dialog opens the album picker or the camera scanner,
        // depending on its isAlbumOrScan flag.
        LogUtil.e("TAG", "同意请求了");

        if(mSelectScanningModeDialog.isAlbumOrScan()){
            mSelectScanningModeDialog.startActivityImage();
        }else {
            mSelectScanningModeDialog.startScanImage();
        }
    }

    //拒绝权限
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // A denial is only logged; no scan starts.
        LogUtil.e("TAG", "拒绝请求了");
    }

    /**
     * Returns true only when both camera and storage permissions are held. Otherwise it requests
     * them and returns false, and the annotation makes EasyPermissions call this method again once
     * they are granted.
     */
    @AfterPermissionGranted(REQUEST_CODE_QRCODE_PERMISSIONS)
    public boolean requestCodeQRCodePermissions() {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, CommonUtil.getString(R.string.QR_code_sharing_and_importing), REQUEST_CODE_QRCODE_PERMISSIONS, perms);
            return false;
        }
        return true;
    }
}
