/*
 * Runs the control console for one floodlight or a group of them, taken from the "elbList" intent
 * extra, and shows one of five mode fragments picked by a mode number: 0 power off, 1 manual, 2
 * auto, 3 DMX, 4 0–10V. A mode change disables the tabs and queues message 212 on the shared
 * thread handler; the reply (135 or 212 in handlerMessage) swaps the fragment and enables the tabs
 * again. Writing an auto schedule to a group walks signList one device at a time, each send
 * guarded by a 5-second timeout that posts message 121, and ends with message 102 reporting
 * success or listing the devices still pending. QR import turns a scanned "type;id" string into an
 * HTTP query whose JSON reply (message 2) fills the manual or auto fragment. Several values live
 * in MyApplication statics (groupNum, CURRENT_ORDER, the global handler), so other components read
 * and write them too.
 */
package com.peltatra.topview.lemon.maxspect.icv6.ui.floodlight;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.bertsir.zbar.QRUtils;
import cn.bertsir.zbar.QrManager;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.fragmet.adapter.FloodlightGridViewAdapter;
import com.peltatra.topview.lemon.maxspect.icv6.fragmet.floodlightAutoFragment.FloodlightAutoFragment;
import com.peltatra.topview.lemon.maxspect.icv6.fragmet.floodlightManualFragment.FloodlightManualFragment;
import com.peltatra.topview.lemon.maxspect.icv6.fragmet.floodlightOtherFragment.FloodlightOtherModeFragment;
import com.peltatra.topview.lemon.maxspect.icv6.global.Communal;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ELampBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ManualDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.MoodDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.TimeDotBean;
import com.peltatra.topview.lemon.maxspect.icv6.okHttpUtil.OkHttpEntity;
import com.peltatra.topview.lemon.maxspect.icv6.okHttpUtil.OkHttpTool;
import com.peltatra.topview.lemon.maxspect.icv6.persenter.FloodlightConsolePresenter;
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
import com.peltatra.topview.lemon.maxspect.icv6.view.MyGridView;
import com.peltatra.topview.lemon.maxspect.icv6.view.UIAlertView;
import com.peltatra.topview.lemon.maxspect.icv6.view.dialog.MKLoaderDialog;
import com.peltatra.topview.lemon.maxspect.icv6.view.dialog.SelectScanningModeDialog;
import com.peltatra.topview.lemon.maxspect.icv6.view.dialog.WarningAlertDialog;
import com.peltatra.topview.lemon.maxspect.icv6.view.titlePopup.ContextMenuItem;
import com.peltatra.topview.lemon.maxspect.icv6.view.titlePopup.ExampleCardPopup;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class FloodlightConsoleActivity extends BaseFragmentActivity implements View.OnClickListener, HandlerUtils.OnReceiveMessageListener, EasyPermissions.PermissionCallbacks {
    private static final String TAG = FloodlightConsoleActivity.class.getSimpleName();
    private static final int REQUEST_CODE_QRCODE_PERMISSIONS = 1;

    /**
     * Index 0 is the "more" button, 1 the manual tab, 2 the auto tab; selectBtn and setBtnEnable
     * rely on this order.
     */
    private ImageView[] mTabs;
    /**
     * Lamps received from the intent; element 0 supplies the group number, device id and title,
     * and the whole list refills signList before each execution run.
     */
    private List<ELampBean> elbList;
    private FloodlightManualFragment manualFragment;
    private FloodlightAutoFragment autoFragment;
    private FloodlightOtherModeFragment DMXFragment;//DMX窗口
    private FloodlightOtherModeFragment DimmingFragment;//0～10V窗口
    private FloodlightOtherModeFragment PowerOffFragment;//关灯窗口
    private LayoutInflater layoutInflate;
    private MyGridView floodlight_grid_drawer;
    private ScrollView floodlight_consoleScrollView;
    private PopupWindow pwChoiceMode;
    private DrawerLayout mDrawerLayout;
    private ImageView floodlight_more;
    private MoodDataBean moodDataBean;
    private MKLoaderDialog mkLoaderDialog;
    private WarningAlertDialog mWarningAlertDialog;
    private TextView tv_title;
    private HandlerUtils.HandlerHolder handler;
    private GsonUtil mGsonUtil;
    /**
     * Scratch list of parsed time points, cleared before each parse and filled by analysisAutoData
     * or case 160, then handed to the auto fragment and the mood bean.
     */
    ArrayList<TimeDotBean> listTimeDot;
    private FloodlightConsolePresenter fcp;
    private List<ManualDataBean> manualListData;
    /**
     * Auto presets read from local storage, keyed by preset slot number.
     */
    private Map<Integer, ArrayList<TimeDotBean>> autoListData;
    /**
     * Mode number requested or in force, and also the index into fragments; while a mode change
     * awaits its reply it differs from currentIndex.
     */
    private int state = 2;
    private boolean suc_fail;
    /**
     * Index of the fragment actually on screen; -1 makes the first showFragment call commit a
     * fragment.
     */
    private int currentIndex = -1;
    private FragmentTransaction trs;
    private ManualDataBean manualDataBean;
    private UIAlertView hintDialog;
    private TextView execute_more_text;
    private TextView execute_Tips_text;
    private ImageView execute_title_help_image;
    private LinearLayout execute_bac_layout;
    private RelativeLayout execut_btn_layout1;
    private Button execute_tvBtnLeft1;
    private Button execute_tvBtnRight1;
    private AlertDialog mExecuteDialog;
    private LinearLayout execute_btn_layout;
    private TextView execute_tvBtnRight;
    private TextView execute_msg_text;
    private MyThreadHandler myThreadHandler;
    private SelectScanningModeDialog mSelectScanningModeDialog;
    private boolean isQuickDemo;//是否是快速演示
    private boolean isBgaqrCode;//是否为扫描二维码，默认不是
    private int isWhereOperate = -1;//是从哪个地方触发了是否执行的操作，0：切换到手动模式，1：左上角的关闭，3：DMX，4：0~10V，5：关灯，-1：默认都不是
    /**
     * Position in signList of the device being written during a group auto-data run.
     */
    private int listIndex = 0;
    /**
     * Devices not yet confirmed in the current run; each successful 211 reply removes one, so
     * whatever is left at the end is reported as failed.
     */
    private List<ELampBean> signList;
    /**
     * Size of signList when a run starts; case 121 compares it with the final size to tell "some
     * succeeded" from "none succeeded".
     */
    private int signListSize;
    private FloodlightGridViewAdapter gridViewAdapter;
    /**
     * Timeout for one auto-data write, posted 5 s (10 s on retry) after each send and removed when
     * a reply, a 102 check or a dialog close arrives.
     */
    private Runnable SetAoutDataTimer;
    private ExampleCardPopup mExampleCardPopup;
    /**
     * Array order matches the mode numbers, so fragments[state] is the page for the current mode.
     */
    private Fragment[] fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initEvent, because initEvent attaches listeners to the dialogs,
        // popup and drawer that initView creates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_floodlight_console);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        // The handler must exist before it is registered globally and before the timeout runnable
        // can use it.
        initHandler();
        // Everything below reads elbList, so the intent must carry a non-empty list;
        // elbList.get(0) fails otherwise.
        getBundleData();
        listTimeDot = new ArrayList<>();
        MyApplication.getMyApplication().setmHandler(handler);            //设置全局的handler
        myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();
        mGsonUtil = MyApplication.getMyApplication().getmGsonUtil();
        getLocalDBData();
        // parseInt throws on a non-numeric group number; a value above 0 selects the group title
        // and the one-device-at-a-time write path in case 211.
        MyApplication.groupNum = Integer.parseInt(elbList.get(0).getGroupNumber());//1-xxxx组号
        moodDataBean = new MoodDataBean();
        moodDataBean.setDeviceId(elbList.get(0).getUnitType());//设备ID
        moodDataBean.setGroupNum(MyApplication.groupNum);              //设置当前组号
        // Replaces the field's initial 2; with no "state" extra the console opens in manual mode
        // (1).
        state = getIntent().getIntExtra("state", 1);//默认手动模式
        moodDataBean.setCurrentMode(state);//设置当前模式
        layoutInflate = getLayoutInflater();
        // Builds the execute-progress dialog; the later setCancelable(false) on the built dialog
        // overrides the builder's true, so it can't be dismissed with back or an outside tap.
        View exitloginView = View.inflate(this, R.layout.execute_dialog, null);
        initExecuteDialogView(exitloginView);
        AlertDialog.Builder exitLoginBuild = new AlertDialog.Builder(this);
        exitLoginBuild.setView(exitloginView);
        exitLoginBuild.setCancelable(true);
        mExecuteDialog = exitLoginBuild.create();
        mExecuteDialog.setCancelable(false);

        // The shared "unsaved auto changes" prompt; initEvent wires its doLeft and doRight, and
        // isWhereOperate tells doLeft which action was put off.
        hintDialog = new UIAlertView(this, CommonUtil.getString(R.string.Tips), CommonUtil.getString(R.string.Current_set_change), R.layout.ui_alert_view, CommonUtil.getString(R.string.Cancel), "", CommonUtil.getString(R.string.execute), true);
        hintDialog.setCancelable(false);
        mExampleCardPopup = new ExampleCardPopup(this);
        // Item order DMX, 0~10V, power off must match positions 0, 1 and 2 in onItemSelect.
        List<ContextMenuItem> mContextMenuList = new ArrayList<>();
        mContextMenuList.add(new ContextMenuItem(CommonUtil.getString(R.string.floodlight_mode_DMX_title)));
        mContextMenuList.add(new ContextMenuItem(CommonUtil.getString(R.string.floodlight_mode_Dimming_title)));
        mContextMenuList.add(new ContextMenuItem(CommonUtil.getString(R.string.floodlight_mode_PowerOff_title)));
        mExampleCardPopup.setItemList(mContextMenuList);
        // Setting CURRENT_ORDER to 211 is what makes case 121 treat the timeout as an auto-data
        // write timeout rather than some other order's.
        SetAoutDataTimer = new Runnable() {
            @Override
            public void run() {
                MyApplication.CURRENT_ORDER = 211;
                handler.sendEmptyMessage(121);//应答超时处理
            }
        };

        findViewById(R.id.floodlight_back).setOnClickListener(this);

        mTabs = new ImageView[3];
        mTabs[2] = findViewById(R.id.floodlight_auto);
        mTabs[2].setOnClickListener(this);

        mTabs[1] = findViewById(R.id.floodlight_manual);
        mTabs[1].setOnClickListener(this);
        // A first highlight only; selectBtn(state) below sets the real one.
        mTabs[1].setSelected(true);

        mTabs[0] = findViewById(R.id.floodlight_more);
        mTabs[0].setOnClickListener(this);

        tv_title = findViewById(R.id.floodlight_title);
        // Title preference: group name for a group, otherwise the lamp's name, falling back to its
        // unit type when the name is null or empty.
        if (MyApplication.groupNum > 0) {
            tv_title.setText(elbList.get(0).getGroupName());
        } else {
            if (elbList.get(0).getName() != null && !elbList.get(0).getName().equals("")) {
                tv_title.setText(elbList.get(0).getName());
            } else {
                tv_title.setText(elbList.get(0).getUnitType());
            }
        }

        autoFragment = new FloodlightAutoFragment();
        DMXFragment = new FloodlightOtherModeFragment();
        DimmingFragment = new FloodlightOtherModeFragment();
        PowerOffFragment = new FloodlightOtherModeFragment();
        manualFragment = new FloodlightManualFragment();
        // Both fragments get the same moodDataBean and lamp list, so later edits to the bean
        // through either reach the other.
        manualFragment.setInitData(moodDataBean, elbList);
        autoFragment.setInitAutoData(moodDataBean, elbList);
        fragments = new Fragment[]{PowerOffFragment, manualFragment, autoFragment, DMXFragment, DimmingFragment};
        // Commits fragments[state]; state must be 0–4 or the array index fails.
        showFragment();
        selectBtn(state);
        mDrawerLayout = findViewById(R.id.DrawerLayout);
        // Kept locked so the drawer opens only through OpenManualPreinstall or OpenAutoPreinstall;
        // the listener in initEvent unlocks it while open.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);//默认不可滑出
        floodlight_grid_drawer = findViewById(R.id.floodlight_grid_drawer);//加载侧滑页面
        floodlight_consoleScrollView = findViewById(R.id.floodlight_consoleScrollView);//侧滑页面抬头的view

        mkLoaderDialog = new MKLoaderDialog(this);
        mWarningAlertDialog = new WarningAlertDialog(this);
        mSelectScanningModeDialog = new SelectScanningModeDialog(this);
    }

    /**
     * Binds two button sets: execute_btn_layout with execute_tvBtnRight confirms success,
     * execut_btn_layout1 with the left1 and right1 buttons cancels or retries after failure.
     */
    private void initExecuteDialogView(View view) {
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
        execute_btn_layout = view.findViewById(R.id.execute_btn_layout);//正在执行的时候的按钮
        execute_tvBtnRight = view.findViewById(R.id.execute_tvBtnRight);//完成后的确认按钮
        execute_tvBtnRight.setOnClickListener(this);
    }

    /**
     * Starts an execute run: signList is refilled from elbList, listIndex reset and signListSize
     * recorded, the failure views are hidden, and the 5-second timeout is armed;
     * hintDialog.doRight calls it just before autoFragment.sendAutoDataToFL.
     */
    public void showExecuteDialog() {
        listIndex = 0;
        signList.clear();
        signList.addAll(elbList);
        signListSize = signList.size();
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
        handler.postDelayed(SetAoutDataTimer, 5000);
        autoFragment.setChange(false);
    }

    /**
     * Re-reading storage here lets the drawer show presets saved since the activity opened; both
     * calls are made before setGridViewAdapter.
     */
    private void getLocalDBData() {
        manualListData = mGsonUtil.parseJsonWithGsonManualList("FloodlightManualDataBean");
        autoListData = mGsonUtil.parseJsonWithGsonAutoList("FloodlightTimeDotBean");
    }

    private void showFragment() {
        // A transaction is made only when the requested mode differs from the one shown, so
        // repeated replies for the same mode don't replace the fragment again.
        if (currentIndex != state) {
            // The three other-mode pages share one fragment class and learn which mode they show
            // only from this state.
            DMXFragment.setState(state);
            DimmingFragment.setState(state);
            PowerOffFragment.setState(state);
            trs = getSupportFragmentManager().beginTransaction();
            trs.replace(R.id.floodlight_console_framLayout, fragments[state]).commit();
            currentIndex = state;
            selectBtn(currentIndex);
        }
        if (pwChoiceMode != null && pwChoiceMode.isShowing()) {
            pwChoiceMode.dismiss();
        }
    }

    // 获取到Intent中的数据
    private void getBundleData() {
        // Unchecked cast of the serializable extra; signList starts as a separate list with the
        // same lamps.
        elbList = (List<ELampBean>) getIntent().getSerializableExtra("elbList");//获取到这个，并进行相关的一些初始化之类的
        signList = new ArrayList<>();
        signList.addAll(elbList);

    }

    public void showHintDialog() {
        hintDialog.show();
    }

    public void showSelectScanningModeDialog() {
        // The isShowing checks in these helpers keep repeated calls from stacking a second copy of
        // the same dialog.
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

    public void showQr_code_error() {
        if (!mWarningAlertDialog.isShowing()) {
            mWarningAlertDialog.setmText(CommonUtil.getString(R.string.The_code_being));
            mWarningAlertDialog.show();
        }
    }

    public void cancelHintDialog() {
        hintDialog.dismiss();
    }

    private void initData() {
    }

    private void initEvent() {
        // Unlocking on open lets the user swipe the drawer shut; relocking on close stops it being
        // swiped open again.
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                //这个事件是在滑动菜单完全打开之和调用的
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);//锁定为可开启、关闭的状态
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                //这个是在滑动菜单完全关闭之后调用的
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);//默认是关闭状态并且上锁，不可滑动
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });

        // doLeft carries out the action recorded in isWhereOperate without sending the edited auto
        // data: 0 manual, 3 DMX, 4 0–10V, 5 power off (mode 0), 1 close the activity. doRight
        // instead sends the auto data to the devices and clears the change flag, and leaves the
        // recorded action undone.
        hintDialog.setClicklistener(new UIAlertView.ClickListenerInterface() {
            @Override
            public void doLeft() {
                if (isWhereOperate == 0) {
                    state = 1;
                    setBtnEnable(false);
                    sendStateToFL(state);
                } else if (isWhereOperate == 3) {
                    DMXFragment.setState(3);
                    state = 3;
                    setBtnEnable(false);
                    sendStateToFL(state);
                } else if (isWhereOperate == 4) {
                    DimmingFragment.setState(4);
                    state = 4;
                    setBtnEnable(false);
                    sendStateToFL(state);
                } else if (isWhereOperate == 5) {
                    PowerOffFragment.setState(0);
                    state = 0;
                    setBtnEnable(false);
                    sendStateToFL(state);
                } else if (isWhereOperate == 1) {
                    FloodlightConsoleActivity.this.finish();
                }
                cancelHintDialog();
            }

            @Override
            public void doRight() {
                cancelHintDialog();
                showExecuteDialog();
                autoFragment.sendAutoDataToFL();
                autoFragment.setChange(false);
            }

            @Override
            public void doMiddle() {

            }
        });

        // When the auto page has unsent edits the choice is recorded and the prompt shown;
        // otherwise the command goes out only if the chosen mode differs from the current one.
        mExampleCardPopup.setOnItemSelectListener(new ExampleCardPopup.OnItemSelectListener() {
            @Override
            public void onItemSelect(int position) {
                switch (position) {
                    case 0://DMX
                        if (autoFragment.isChange()) {
                            isWhereOperate = 3;
                            showHintDialog();
                            return;
                        }
                        if (state != 3) {
                            DMXFragment.setState(3);
                            state = 3;
                            setBtnEnable(false);
                            sendStateToFL(state);//发送相应的命令
                        }
                        break;
                    case 1://0~10V
                        if (autoFragment.isChange()) {
                            isWhereOperate = 4;
                            showHintDialog();
                            return;
                        }
                        if (state != 4) {
                            DimmingFragment.setState(4);
                            state = 4;
                            setBtnEnable(false);
                            sendStateToFL(state);
                        }
                        break;
                    case 2://关灯
                        if (autoFragment.isChange()) {
                            isWhereOperate = 5;
                            showHintDialog();
                            return;
                        }
                        if (state != 0) {
                            PowerOffFragment.setState(0);
                            state = 0;
                            setBtnEnable(false);
                            sendStateToFL(state);
                        }
                        break;
                }
            }
        });

        mSelectScanningModeDialog.setmScanLisenet(new SelectScanningModeDialog.OnScanResultDialogLisenet() {
            @Override
            public void onScanSuccess(String str) {
                showGifLoadingView();
                LogUtil.e(TAG, "扫描结果:" + str);
                // A valid scan needs at least two parts split on ';': part 0 is the device type
                // checked in checkScanCodeResult, part 1 the request id; "A;42" gives type "A" and
                // id "42", while text with no ';' shows the QR error.
                if (str != null && !"".equals(str) && str.contains(";") && str.split(";").length > 1) {
                    String[] s = str.split(";");
                    LogUtil.e(TAG, "扫描出请求ID是:" + s[1]);
                    checkScanCodeResult(s[0], s[1]);
                } else {
                    LogUtil.e(TAG, "扫描数据内容为空或不匹配1");
                    dismissGifLoadingView();
                    showQr_code_error();
                    // Each failure path dismisses the loading view shown at the start and clears
                    // the scan flag.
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
     * While isQuickDemo is true, onClick ignores back and the mode tabs and onBackPressed won't
     * leave; case 213 also sets it.
     */
    public void setQuickDemo(boolean b) {
        isQuickDemo = b;
    }

    public boolean isQuickDemo() {
        return isQuickDemo;
    }

    public boolean isBgaqrCode() {
        return isBgaqrCode;
    }

    public void setBgaqrCode(boolean bgaqrCode) {
        isBgaqrCode = bgaqrCode;
    }

    private void initHandler() {
        // Messages posted to this holder reach handlerMessage; initView also registers it as the
        // application-wide handler.
        handler = new HandlerUtils.HandlerHolder(this);
    }

    /**
     * Dispatches replies by message code; device-frame codes carry the raw frame in msg.obj, the
     * HTTP flow uses 2, -1 and -2, and 102, 121 and 211 drive the execute run.
     */
    @Override
    public void handlerMessage(Message msg) {
        switch (msg.what) {
            case 210://获取自动模式下的数据
                listTimeDot.clear();
                // The auto tab is disabled during a mode change, so frames that arrive then are
                // dropped.
                if (mTabs[2].isEnabled()) {
                    byte[] engineering_data = (byte[]) msg.obj;
                    LogUtil.e(TAG, "接收到自动模式工程灯数据为:" + DataDecodeUtil.Bytes2HexString(engineering_data));
                    analysisAutoData(engineering_data);
                    fcp.setAutoFragment(autoFragment);
                    autoFragment.setPresetData(listTimeDot);
                }
                break;
            // Group frame layout: byte 20 group number, 25 mode, 26–29 the four light levels, 30
            // the number of time points, then 7-byte records from byte 31 (sequence, hour, minute,
            // L1–L4).
            case 160: {
                byte[] engineering_data = (byte[]) msg.obj;
                LogUtil.e(TAG, "接收到工程灯分组数据为:" + DataDecodeUtil.Bytes2HexString(engineering_data));
                listTimeDot.clear();
                // A null frame yields zero manual levels and one all-zero time point, so both
                // pages always have data to show.
                if (engineering_data == null) {
                    ManualDataBean manualDataBean = new ManualDataBean(0, 0, 0, 0, 0, 0, 0, 0, 0);
                    TimeDotBean timeDod = new TimeDotBean();
                    // The device id is the part of the unit type after the first '-', so unit
                    // types need a '-'.
                    timeDod.setDeviceId(moodDataBean.getDeviceId().split("-")[1]);
                    timeDod.setWhichDot(0);//培养序列
                    timeDod.setTimeDotHour(0);//时
                    timeDod.setTimeDotMinutes(0);//分
                    timeDod.setLine1Data(0);
                    timeDod.setLine2Data(0);
                    timeDod.setLine3Data(0);
                    timeDod.setLine4Data(0);
                    listTimeDot.add(timeDod);
                    moodDataBean.setManualDataBean(manualDataBean);
                    moodDataBean.setList(listTimeDot);
                } else {
                    moodDataBean.setGroupNum(engineering_data[20]);    //  20  当前数据的组号
                    moodDataBean.setCurrentMode(engineering_data[25]);  //25 01：手动模式数据；02：自动模式数据
                    ManualDataBean manualDataBean = new ManualDataBean();
                    manualDataBean.setGroupNum(engineering_data[20]);   // 20
                    manualDataBean.setLight1(engineering_data[26]);     //26  L1
                    manualDataBean.setLight2(engineering_data[27]);    //27  L2
                    manualDataBean.setLight3(engineering_data[28]);   // 28 L3
                    manualDataBean.setLight4(engineering_data[29]);   // 29 L4

                    int len = engineering_data[30];//自动模式当前组预览数据组数1-帧数据
                    // The count byte is capped by the frame length: a 52-byte frame allows (52 -
                    // 31) / 7 = 3 records even if byte 30 says more.
                    int maxLen = (engineering_data.length - 31) / 7;
                    if (len > maxLen) {
                        len = maxLen;
                    }
                    if (len > 0) {
                        for (int i = 0; i < len; i++) {
                            TimeDotBean timeDod = new TimeDotBean();
                            timeDod.setDeviceId(moodDataBean.getDeviceId().split("-")[1]);
                            timeDod.setWhichDot((int) engineering_data[31 + i * 7]);   //  31 timeDot 序列

                            timeDod.setTimeDotHour((int) engineering_data[32 + i * 7]);//32小时
                            timeDod.setTimeDotMinutes((int) engineering_data[33 + i * 7]);//33 分钟
                            timeDod.setLine1Data((int) engineering_data[34 + i * 7]);  // 34  L1
                            timeDod.setLine2Data((int) engineering_data[35 + i * 7]); // 35  L2
                            timeDod.setLine3Data((int) engineering_data[36 + i * 7]);  // 36 L3
                            timeDod.setLine4Data((int) engineering_data[37 + i * 7]);  // 37 L4
                            listTimeDot.add(timeDod);
                        }
                    } else {
                        TimeDotBean timeDod = new TimeDotBean();
                        timeDod.setDeviceId(moodDataBean.getDeviceId().split("-")[1]);
                        timeDod.setWhichDot(0);//培养序列
                        timeDod.setTimeDotHour(0);//时
                        timeDod.setTimeDotMinutes(0);//分
                        timeDod.setLine1Data(0);
                        timeDod.setLine2Data(0);
                        timeDod.setLine3Data(0);
                        timeDod.setLine4Data(0);
                        listTimeDot.add(timeDod);
                    }
                    moodDataBean.setManualDataBean(manualDataBean);
                    moodDataBean.setList(listTimeDot);
                    fcp.setMoodDataBean(moodDataBean);
                }

                // After parsing, the data goes only to the page for the current mode; other modes
                // keep it just in moodDataBean.
                if (state == 1) {
                    manualFragment.setMoodDataBean(moodDataBean);
                    fcp.setMoodDataBean(moodDataBean);
                    fcp.setManualFragment(manualFragment);
                    manualFragment.setSeekBarValue();
                }

                if (state == 2) {
                    moodDataBean.setList(listTimeDot);
                    fcp.setAutoFragment(autoFragment);
                    autoFragment.setPresetData(listTimeDot);
                }
                break;
            }
            // Grouped mode-change reply: non-null shows the requested page and enables the tabs;
            // on null the tabs stay disabled.
            case 135://设置分组状态回复
                byte[] recData = (byte[]) msg.obj;
                if (recData != null) {
                    showFragment();
                    setBtnEnable(true);
                    LogUtil.e(TAG, "------------------->>分组状态写入存储器成功！");
                } else {
                    LogUtil.e(TAG, "------------------->>分组状态写入存储器失败！");
                }
                break;
            // Same handling for the mode-change reply of an ungrouped lamp.
            case 212: {//未分组设置状态回复
                byte[] statusData = (byte[]) msg.obj;
                LogUtil.e(TAG, "---------------->>未分组设置状态回复:" + DataDecodeUtil.Bytes2HexString(statusData));
                if (statusData != null) {
                    showFragment();
                    setBtnEnable(true);
                } else {
                    LogUtil.e(TAG, "------------------->>未分组状态设置失败！");
                }
                break;
            }
            // Follows the auto page's play state: while playing, its buttons are off and
            // isQuickDemo blocks navigation.
            case 213:
                if (autoFragment.isPlayState()) {
                    autoFragment.setFragmentBtnEnable(false);
                    autoFragment.startRequestMode();
                    isQuickDemo = true;
                } else {
                    autoFragment.setFragmentBtnEnable(true);
                    autoFragment.cancelRequestMode();
                    isQuickDemo = false;
                }
                break;
            // JSON reply to the QR query, with keys shareData, runMode and deviceType; org.json's
            // get throws JSONException for a missing key, which shows the QR error.
            case 2:
                String getResult = (String) msg.obj;
                JSONObject jsonObject = null;
                try {
                    isBgaqrCode = false;
                    dismissGifLoadingView();
                    jsonObject = new JSONObject(getResult);
                    String image = (String) jsonObject.get("shareData");
                    Integer mode = (Integer) jsonObject.get("runMode");
                    String deviceType = (String) jsonObject.get("deviceType");
                    byte[] getData = ProduceDataUtil.analysisData(image);
                    // Import happens only when the device type equals MyApplication.F2 and runMode
                    // equals the current mode, e.g. runMode 2 while in manual mode (1) is
                    // rejected.
                    if (MyApplication.F2.equals(deviceType) && state == mode) {//判断设备类型和模式

                        MyToastUtils.showToast(this, CommonUtil.getString(R.string.Import_Successful), 1);
                        // An auto import only marks the page changed, so the user still has to
                        // execute it; a manual import is sent to the lamps at once through
                        // sendMessageToFL.
                        if (mode == 2) {
                            listTimeDot.clear();
                            analysisAutoData(getData);
                            autoFragment.setChange(true);
                            autoFragment.setPresetData(listTimeDot);
                        } else {
                            manualDataBean = new ManualDataBean();
                            // Manual levels sit at bytes 20–23 of the decoded share data.
                            manualDataBean.setLight1(getData[20]);
                            manualDataBean.setLight2(getData[21]);
                            manualDataBean.setLight3(getData[22]);
                            manualDataBean.setLight4(getData[23]);
                            moodDataBean.setManualDataBean(manualDataBean);
                            manualFragment.setInitData(moodDataBean, elbList);
                            fcp.setMoodDataBean(moodDataBean);
                            fcp.setManualFragment(manualFragment);
                            manualFragment.setSeekBarValue();
                            manualFragment.sendMessageToFL();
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
            // Stores the device's IP and MAC addresses in MyApplication statics, then starts the
            // receive loop and queues message 112 on the thread handler.
            case 118:
                Bundle data = msg.getData();
                String IPaddress = data.getString("IP");
                String MACaddress = data.getString("MAC");
                String MACaddress2 = data.getString("MAC2");
                MyApplication.ipAddress = IPaddress;
                MyApplication.mac = MACaddress;
                MyApplication.macAddress = MACaddress2;
                myThreadHandler.statrReceiveMessage();
                myThreadHandler.revHandler.sendEmptyMessage(112);//启动线程接收消息
                break;
            // msg.obj holds an Integer; only 2, the same number sendOkHttp passes for this query,
            // is acted on. -2 shows the QR error and -1 the network warning.
            case -2:
                if ((Integer) msg.obj == 2) {
                    LogUtil.e(TAG, "查询数据失败");
                    isBgaqrCode = false;
                    dismissGifLoadingView();
                    showQr_code_error();
                }
                break;
            case -1:
                if ((Integer) msg.obj == 2) {
                    isBgaqrCode = false;
                    dismissGifLoadingView();
                    showNetwork_unavailable();
                }
                break;
            // Manual frame: levels at bytes 20–23; ignored while the manual tab is disabled for a
            // mode change.
            case 208:
                if (mTabs[1].isEnabled()) {
                    byte[] engineering_manualdata = (byte[]) msg.obj;
                    LogUtil.e(TAG, "接收到手动模式工程灯数据为:" + DataDecodeUtil.Bytes2HexString(engineering_manualdata));
                    manualDataBean = new ManualDataBean();
                    manualDataBean.setLight1(engineering_manualdata[20]);
                    manualDataBean.setLight2(engineering_manualdata[21]);
                    manualDataBean.setLight3(engineering_manualdata[22]);
                    manualDataBean.setLight4(engineering_manualdata[23]);
                    moodDataBean.setManualDataBean(manualDataBean);
                    manualFragment.setInitData(moodDataBean, elbList);
                    fcp.setMoodDataBean(moodDataBean);
                    fcp.setManualFragment(manualFragment);
                    manualFragment.setSeekBarValue();
                    if (!mTabs[1].isEnabled()) {
                        mTabs[1].setEnabled(true);
                        mTabs[1].setAlpha(1.0F);
                    }
                }
                break;
            case 209:
                if (mTabs[1].isEnabled()) {
                    byte[] mauandata = (byte[]) msg.obj;
                    if (mauandata != null) {
                        LogUtil.e(TAG, "------------>>设置工程灯手动数据回复:" + DataDecodeUtil.Bytes2HexString(mauandata));
                    } else {
                        LogUtil.e(TAG, "------------>>设置工程灯手动数据为空:");
                    }
                }
                break;
            // End-of-run check: the timeout is cancelled; an empty signList means every device
            // confirmed and the success button appears, otherwise the failure view lists what is
            // left and the receive loop stops.
            case 102://检查执行是否成功
                LogUtil.e(TAG, "检查执行是否成功");
                handler.removeCallbacks(SetAoutDataTimer);
                if (signList.isEmpty()) {
                    execute_btn_layout.setVisibility(View.VISIBLE);
                    execute_tvBtnRight.setVisibility(View.VISIBLE);
                    execute_msg_text.setText(CommonUtil.getString(R.string.Execute_successfully));
                } else {
                    executeFail_dialog();
                    myThreadHandler.stopReceiveMessage();
                }
                break;
            // Same end-of-run handling as 102, reached through the group storage-write reply.
            case 161:
                LogUtil.e(TAG, "写入工程灯储存器数据成功(分组)");
                handler.removeCallbacks(SetAoutDataTimer);
                if (signList.isEmpty()) {
                    execute_btn_layout.setVisibility(View.VISIBLE);
                    execute_tvBtnRight.setVisibility(View.VISIBLE);
                    execute_msg_text.setText(CommonUtil.getString(R.string.Execute_successfully));
                } else {
                    executeFail_dialog();
                    myThreadHandler.stopReceiveMessage();
                }
                break;
            case 121:
                LogUtil.e(TAG, "------------------->>应答超时");
                // Only acts when the timer set CURRENT_ORDER to 211, so timeouts of other orders
                // are ignored here.
                if (MyApplication.CURRENT_ORDER == 211) {
                    LogUtil.e(TAG, "设置工程灯全部数据超时");
                    // Moving on without removing the entry leaves the silent device in signList,
                    // where it will be reported as failed.
                    listIndex++;
                    if (listIndex < signList.size()) {
                        LogUtil.e(TAG, "工程灯执行超时发送下一个设备------->");
                        // The auto fragment's send list is reused for each device; only its first
                        // element's device id is rewritten to target the next lamp.
                        ArrayList<TimeDotBean> list = autoFragment.getSendmListOfTimeDotBean();
                        list.get(0).setDeviceId(signList.get(listIndex).getUnitType().split("-")[1]);
                        Message m = new Message();
                        m.arg1 = 0;
                        m.obj = list;
                        m.what = 211;
                        myThreadHandler.statrReceiveMessage();
                        myThreadHandler.revHandler.sendMessage(m);//发送设置全部数据指令
                        handler.postDelayed(SetAoutDataTimer, 5000);
                    } else {
                        handler.removeCallbacks(SetAoutDataTimer);
                        // Past the end: if any device succeeded, signList shrank and 102 reports
                        // the rest; if none did, the sizes match and the failure view opens
                        // directly. With three silent devices listIndex goes 1, 2, 3 and all three
                        // are listed.
                        if (signList.size() != signListSize) {
                            LogUtil.e(TAG, "------->工程灯执行失败发送写入储存器");
                            Message m = new Message();
                            m.what = 102;
                            handler.sendMessage(m);
                        } else {
                            myThreadHandler.stopReceiveMessage();
                            executeFail_dialog();
                        }
                    }
                }
                break;
            case 211:
                LogUtil.e(TAG, "接收到设置自动数据的回复");
                boolean suc = true;
                byte[] autoData = (byte[]) msg.obj;
                handler.removeCallbacks(SetAoutDataTimer);
                if (MyApplication.groupNum > 0) {
                    // Success is a non-null reply whose byte 20 is 1; a reply of 20 bytes or fewer
                    // counts as success because byte 20 isn't checked.
                    if (autoData == null || (autoData.length > 20 && autoData[20] != 1)) {
                        suc = false;
                    }
                    if (suc) {
                        // Removing the device and then decrementing listIndex makes the increment
                        // below land on the element that slid into its slot: with [A, B, C] at
                        // index 0, A succeeds, the list becomes [B, C], the index goes -1 then 0,
                        // and B is sent next.
                        if (listIndex == signList.size()) {
                            // If timeouts have already pushed listIndex past the end, the first
                            // remaining entry is removed instead.
                            signList.remove(0);
                        } else {
                            signList.remove(listIndex);
                        }
                        listIndex--;
                    }
                    if (!signList.isEmpty()) {
                        listIndex++;
                        if (listIndex < signList.size()) {
                            ArrayList<TimeDotBean> list = autoFragment.getSendmListOfTimeDotBean();
                            list.get(0).setDeviceId(signList.get(listIndex).getUnitType().split("-")[1]);
                            Message m = new Message();
                            m.arg1 = 0;
                            m.obj = list;
                            m.what = 211;
                            myThreadHandler.statrReceiveMessage();
                            myThreadHandler.revHandler.sendMessage(m);//发送设置全部数据指令
                            LogUtil.e(TAG, "-=-=-=-发送了设置全部数据");
                        } else {
                            Message m = new Message();
                            m.what = 102;
                            handler.sendMessage(m);
                        }
                    } else {
                        Message m = new Message();
                        m.what = 102;
                        handler.sendMessage(m);
                    }
                    // The timer is armed even after 102 has been queued; 102 runs after this
                    // method returns and removes it again.
                    handler.postDelayed(SetAoutDataTimer, 5000);
                } else {
                    // An ungrouped lamp is a single device, so byte 20 of its reply decides
                    // success directly.
                    if (autoData[20] == 1) {
                        LogUtil.e(TAG, "执行写入数据成功");
                        execute_btn_layout.setVisibility(View.VISIBLE);
                        execute_msg_text.setText(CommonUtil.getString(R.string.Execute_successfully));
                    } else {
                        executeFail_dialog();
                    }
                }
                break;
        }
    }

    /**
     * Auto frame layout: byte 20 holds the number of time points, then 7-byte records from byte 21
     * (sequence, hour, minute, L1–L4); results are appended to listTimeDot, which callers clear
     * first.
     */
    private void analysisAutoData(byte[] engineering_data) {
        if (engineering_data != null) {
            int len = engineering_data[20];//自动模式当前组预览数据组数1-帧数据
            // The count is capped by the frame length: a 42-byte frame allows (42 - 21) / 7 = 3
            // records.
            int maxLen = (engineering_data.length - 21) / 7;
            if (len > maxLen) {
                len = maxLen;
            }
            for (int i = 0; i < len; i++) {
                TimeDotBean timeDod = new TimeDotBean();
                timeDod.setDeviceId(moodDataBean.getDeviceId().split("-")[1]);
                timeDod.setWhichDot(engineering_data[21 + i * 7]);   //  21 timeDot 序列
                timeDod.setTimeDotHour(engineering_data[22 + i * 7]);//22小时
                timeDod.setTimeDotMinutes(engineering_data[23 + i * 7]);//23 分钟
                timeDod.setLine1Data(engineering_data[24 + i * 7]);  // 24  L1
                timeDod.setLine2Data(engineering_data[25 + i * 7]); // 25  L2
                timeDod.setLine3Data(engineering_data[26 + i * 7]);  // 26 L3
                timeDod.setLine4Data(engineering_data[27 + i * 7]);  // 27 L4
                listTimeDot.add(timeDod);
            }

            // A zero count or a null frame gives one all-zero point; a negative count (byte values
            // 128–255) skips both the loop and this default, so nothing is added.
            if (len == 0) {
                TimeDotBean timeDod = new TimeDotBean();
                timeDod.setDeviceId(moodDataBean.getDeviceId().split("-")[1]);
                timeDod.setWhichDot(0);//培养序列
                timeDod.setTimeDotHour(0);//时
                timeDod.setTimeDotMinutes(0);//分
                timeDod.setLine1Data(0);
                timeDod.setLine2Data(0);
                timeDod.setLine3Data(0);
                timeDod.setLine4Data(0);
                listTimeDot.add(timeDod);
            }
        } else {
            TimeDotBean timeDod = new TimeDotBean();
            timeDod.setDeviceId(moodDataBean.getDeviceId().split("-")[1]);
            timeDod.setWhichDot(0);//培养序列
            timeDod.setTimeDotHour(0);//时
            timeDod.setTimeDotMinutes(0);//分
            timeDod.setLine1Data(0);
            timeDod.setLine2Data(0);
            timeDod.setLine3Data(0);
            timeDod.setLine4Data(0);
            listTimeDot.add(timeDod);
        }
    }

    /**
     * Lists every device still in signList as its id after '-', a comma and the failure text,
     * joined with no separator, then shows the cancel and retry buttons in place of the confirm
     * button.
     */
    private void executeFail_dialog() {
        execute_msg_text.setText("");
        StringBuffer failMessage = new StringBuffer();
        for (int i = 0; i < signList.size(); i++) {
            failMessage.append(signList.get(i).getUnitType().split("-")[1]);
            failMessage.append(",");
            failMessage.append(CommonUtil.getString(R.string.Exec_failure));
        }
        execut_btn_layout1.setVisibility(View.VISIBLE);
        execute_Tips_text.setVisibility(View.VISIBLE);
        execute_more_text.setVisibility(View.VISIBLE);
        execute_title_help_image.setVisibility(View.VISIBLE);
        execut_btn_layout1.setVisibility(View.VISIBLE);
        execute_bac_layout.setVisibility(View.VISIBLE);

        execute_msg_text.setTextColor(Color.WHITE);
        execute_msg_text.setText(failMessage.toString());
        execute_tvBtnRight.setVisibility(View.GONE);
        execute_btn_layout.setVisibility(View.GONE);

        LogUtil.e(TAG, "执行写入数据失败");
    }

    /**
     * Tabs are disabled while a mode change is pending, which also makes cases 208 and 210 drop
     * incoming frames until reply 135 or 212 turns them back on.
     */
    private void setBtnEnable(boolean b) {
        mTabs[0].setEnabled(b);
        mTabs[1].setEnabled(b);
        mTabs[2].setEnabled(b);
    }

    /**
     * Called by the drawer grid when a preset is chosen; it only updates the pages and never sends
     * to the lamps.
     */
    FloodlightGridViewAdapter.OnChangePresetData mChangePresetData = new FloodlightGridViewAdapter.OnChangePresetData() {
        @Override
        public void onChangeManualPresetData(ManualDataBean mainManualBean) {
            // A manual preset applies directly in manual mode; in auto mode its four levels become
            // a single time point and the page is marked changed; in any other mode it is ignored.
            if (currentIndex == 1) {
                moodDataBean.setManualDataBean(mainManualBean);
                manualFragment.setInitData(moodDataBean, elbList);
                manualFragment.setSeekBarValue();//带动手动模式页面数据跟着变动
                gridViewAdapter.notifyDataSetChanged();
            } else if (currentIndex == 2) {
                TimeDotBean currentData = new TimeDotBean();
                currentData.setLine1Data(mainManualBean.getLight1());
                currentData.setLine2Data(mainManualBean.getLight2());
                currentData.setLine3Data(mainManualBean.getLight3());
                currentData.setLine4Data(mainManualBean.getLight4());
                autoFragment.setChange(true);
                autoFragment.setSinglePresetData(currentData);//带动自动模式页面数据跟着变动
            }
        }

        @Override
        public void onChangeAutoPresetData(ArrayList<TimeDotBean> changeAutoList) {
            // An auto preset replaces the whole schedule and marks the page changed, so leaving
            // will prompt to execute.
            moodDataBean.setList(changeAutoList);
            autoFragment.setMoodDataBean(moodDataBean);
            autoFragment.setPresetData(changeAutoList);//带动自动模式页面数据跟着变动
            gridViewAdapter.notifyDataSetChanged();
            autoFragment.setChange(true);
        }
    };

    /**
     * cur is 1 when opened from manual mode and 0 from auto; a new adapter is built each time the
     * drawer opens.
     */
    private void setGridViewAdapter(Map<Integer, ArrayList<TimeDotBean>> auto, List<ManualDataBean> lightlistManual, int cur) {
        //获取本地缓存数据，自动模式与手动模式如果有数据那么分别读取，否则新建16组空数据
        if (lightlistManual == null || lightlistManual.size() <= 0) {
            lightlistManual = new ArrayList<>();
            for (int i = 0; i < 16; i++) {
                ManualDataBean mMainManualBean = new ManualDataBean();
                mMainManualBean.setLight1(0);
                mMainManualBean.setLight2(0);
                mMainManualBean.setLight3(0);
                mMainManualBean.setLight4(0);
                mMainManualBean.setPreinstallName(CommonUtil.getString(R.string.empty_profile) + String.valueOf(i + 1));
                lightlistManual.add(mMainManualBean);
            }
        }

        if (auto == null || auto.size() <= 0) {
            auto = new HashMap<>();
            for (int i = 0; i < 16; i++) {
                ArrayList<TimeDotBean> mTimeDotBeansList = new ArrayList<>();
                TimeDotBean mTimeDotBean = new TimeDotBean();
                mTimeDotBean.setLine1Data(0);
                mTimeDotBean.setLine2Data(0);
                mTimeDotBean.setLine3Data(0);
                mTimeDotBean.setLine4Data(0);
                mTimeDotBean.setPreinstallName(CommonUtil.getString(R.string.empty_profile) + String.valueOf(i + 1));
                mTimeDotBeansList.add(mTimeDotBean);
                auto.put(i, mTimeDotBeansList);
            }
        } else {
            // Keys are read as 0 to size-1, so stored presets must use contiguous integer slot
            // keys; an empty slot gets one zero point named as an empty profile.
            for (int i = 0; i < auto.size(); i++) {
                if (auto.get(i).size() <= 0) {
                    TimeDotBean mTimeDotBean = new TimeDotBean();
                    mTimeDotBean.setLine1Data(0);
                    mTimeDotBean.setLine2Data(0);
                    mTimeDotBean.setLine3Data(0);
                    mTimeDotBean.setLine4Data(0);
                    mTimeDotBean.setPreinstallName(CommonUtil.getString(R.string.empty_profile) + String.valueOf(i + 1));
                    auto.get(i).add(mTimeDotBean);
                }
            }
        }

        gridViewAdapter = new FloodlightGridViewAdapter(this, autoFragment, auto, manualFragment, lightlistManual, moodDataBean.getDeviceId());
        gridViewAdapter.setFcp(fcp);
        gridViewAdapter.setMode(cur);
        floodlight_grid_drawer.setAdapter(gridViewAdapter);
        gridViewAdapter.notifyDataSetChanged();
        gridViewAdapter.setmChangePresetData(mChangePresetData);
    }

    /**
     * Acts only when flag is true and the drawer is closed, then reloads storage and shows the
     * presets in manual mode; isPerformPreinstall is passed to the adapter unchanged.
     */
    public void OpenManualPreinstall(boolean flag, int isPerformPreinstall) {
        if (flag) {
            if (!mDrawerLayout.isDrawerOpen(floodlight_consoleScrollView)) {
                mDrawerLayout.openDrawer(floodlight_consoleScrollView);
                getLocalDBData();//手动模式
                setGridViewAdapter(autoListData, manualListData, 1);
                gridViewAdapter.setIsPerform(isPerformPreinstall);
            }
        }
    }

    /**
     * Same as the manual variant but builds the grid in auto mode (0).
     */
    public void OpenAutoPreinstall(boolean flag) {
        if (flag) {
            if (!mDrawerLayout.isDrawerOpen(floodlight_consoleScrollView)) {
                mDrawerLayout.openDrawer(floodlight_consoleScrollView);
                getLocalDBData();//自动模式
                setGridViewAdapter(autoListData, manualListData, 0);
            }
        }
    }

    /**
     * 1 highlights manual, 2 auto; every other mode (0, 3, 4) highlights the "more" button, since
     * those modes are chosen from its popup.
     */
    private void selectBtn(int pos) {
        if (pos == 1) {
            mTabs[0].setSelected(false);
            mTabs[1].setSelected(true);
            mTabs[2].setSelected(false);
        } else if (pos == 2) {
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.execute_title_help_image://跳转帮助页面
                Intent intent2 = new Intent(this, HintActivity.class);
                startActivity(intent2);
                break;
            // Cancel after failure: resets the device list and the pending action;
            // cancelExecuteDialog resets listIndex and removes the timer.
            case R.id.execute_tvBtnLeft1:
                signList.clear();
                signList.addAll(elbList);
                isWhereOperate = -1;
                cancelExecuteDialog();
                break;
            // Confirm after success: full reset of the run state so the next execute starts over
            // with every lamp.
            case R.id.execute_tvBtnRight:
                signList.clear();
                signList.addAll(elbList);
                signListSize = signList.size();
                listIndex = 0;
                isWhereOperate = -1;
                cancelExecuteDialog();
                break;
            // Retry: only devices still in signList, the failed ones, are sent again, starting at
            // index 0 with a 10-second first timeout; later timeouts use 5 seconds.
            case R.id.execute_tvBtnRight1:
                handler.postDelayed(SetAoutDataTimer, 10000);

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
                autoFragment.setChange(false);

                signListSize = signList.size();
                listIndex = 0;
                ArrayList<TimeDotBean> list = autoFragment.getSendmListOfTimeDotBean();
                list.get(0).setDeviceId(signList.get(0).getUnitType().split("-")[1]);
                Message m = new Message();
                m.arg1 = 0;
                m.obj = list;
                m.what = 211;
                myThreadHandler.statrReceiveMessage();
                myThreadHandler.revHandler.sendMessage(m);//发送设置全部数据指令
                break;
            case R.id.floodlight_back:
                // In quick demo the back button does nothing; otherwise unsent auto edits in auto
                // mode prompt first, with action 1 meaning close.
                if (isQuickDemo) {
                } else {
                    if (autoFragment.isChange() && state == 2) {
                        showHintDialog();
                        isWhereOperate = 1;
                    } else {
                        FloodlightConsoleActivity.this.finish();
                    }
                }
                break;
            case R.id.floodlight_more:
                // The popup opens only outside quick demo and while the tabs are enabled, i.e. no
                // mode change is pending.
                if (!isQuickDemo && mTabs[0].isEnabled()) {
                    mExampleCardPopup.showOnAnchor(v, 2, 3, true);
                }
                break;
            case R.id.floodlight_manual:
                if (isQuickDemo) {
                } else {
                    // A disabled auto tab means a mode change is pending, so the tap is ignored.
                    if (!mTabs[2].isEnabled()) {
                    } else {
                        // Unsent auto edits put the switch off until the prompt is answered;
                        // action 0 makes doLeft finish the switch to manual.
                        if (autoFragment.isChange()) {
                            isWhereOperate = 0;
                            showHintDialog();
                            return;
                        }
                        state = 1;
                        setBtnEnable(false);
                        sendStateToFL(state);//发送相应的命令
                    }
                }
                break;
            case R.id.floodlight_auto:
                if (isQuickDemo) {
                } else {
                    if (!mTabs[1].isEnabled()) {
                    } else {
                        // No unsaved-edit check is needed when going to auto, and the page gets
                        // the current mood data before the mode command goes out.
                        autoFragment.setMoodDataBean(moodDataBean);
                        state = 2;
                        setBtnEnable(false);
                        sendStateToFL(state);//发送相应的命令
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * After 3 s, enables the one tab given only if the requested mode has already taken effect
     * (state equals currentIndex).
     */
    private void setBtnState(int which) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == currentIndex) {
                    mTabs[which].setEnabled(true);
                    mTabs[which].setAlpha(1.0F);
                }
            }
        }, 3000);
    }

    /**
     * Queues message 212 with arg1 the mode, arg2 the group number and obj the first lamp's id
     * after '-'; the receive loop is started first. Modes outside 0–4 send nothing, and the reply
     * comes back as 135 or 212.
     */
    private void sendStateToFL(int state) {
        switch (state) {
            case 0:
                Message m0 = new Message();
                m0.arg1 = 0;
                m0.arg2 = MyApplication.groupNum;
                m0.obj = elbList.get(0).getUnitType().split("-")[1];
                m0.what = 212;
                LogUtil.e(TAG, "发送设置powerOff模式状态命令");
                myThreadHandler.statrReceiveMessage();
                myThreadHandler.revHandler.sendMessage(m0);
                break;
            case 1:
                Message m1 = new Message();
                m1.arg1 = 1;
                m1.arg2 = MyApplication.groupNum;
                m1.obj = elbList.get(0).getUnitType().split("-")[1];
                m1.what = 212;
                myThreadHandler.statrReceiveMessage();
                myThreadHandler.revHandler.sendMessage(m1);
                break;
            case 2:
                Message m2 = new Message();
                m2.arg1 = 2;
                m2.arg2 = MyApplication.groupNum;
                m2.obj = elbList.get(0).getUnitType().split("-")[1];
                m2.what = 212;
                LogUtil.e(TAG, "发送设置自动模式状态命令");
                myThreadHandler.statrReceiveMessage();
                myThreadHandler.revHandler.sendMessage(m2);
                break;
            case 3:
                Message m3 = new Message();
                m3.arg1 = 3;
                m3.arg2 = MyApplication.groupNum;
                m3.obj = elbList.get(0).getUnitType().split("-")[1];
                m3.what = 212;
                LogUtil.e(TAG, "发送设置DMX模式状态命令");
                myThreadHandler.statrReceiveMessage();
                myThreadHandler.revHandler.sendMessage(m3);
                break;
            case 4:
                Message m4 = new Message();
                m4.arg1 = 4;
                m4.arg2 = MyApplication.groupNum;
                m4.obj = elbList.get(0).getUnitType().split("-")[1];
                m4.what = 212;
                LogUtil.e(TAG, "发送设置0~10V模式状态命令");
                myThreadHandler.statrReceiveMessage();
                myThreadHandler.revHandler.sendMessage(m4);
                break;
        }
    }

    /**
     * Removing the timer here stops a late 121 from continuing a run after the dialog has closed.
     */
    public void cancelExecuteDialog() {
        listIndex = 0;
        handler.removeCallbacks(SetAoutDataTimer);
        mExecuteDialog.dismiss();
    }

    /**
     * Converts dp to pixels with the display density; at density 2.0, 10 dp gives 20 px.
     */
    public static float dpToPx(float dp, Resources resources) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e(TAG, "onActivityResult------");
        // Starts true and is cleared below for a missing result, result_type 2, an empty album
        // result or an unknown request code; any other result_type leaves it true.
        isBgaqrCode = true;
        LogUtil.e(TAG, "requestCode=" + requestCode);
        if (requestCode == 111) {//扫描二维码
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
        } else if (requestCode == 112) {//相册
            if (data != null) {
                showGifLoadingView();
                final Uri uri = data.getData();
                final ContentResolver cr = this.getContentResolver();
                // Decoding runs on a background executor; both outcomes go back to the UI thread
                // and into the QrManager result callback, which feeds onScanSuccess or
                // onScanFailure.
                ExecutorServiceUtil.getInstance().mExecute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            InputStream in = cr.openInputStream(uri);
                            Bitmap bitmap = BitmapFactory.decodeStream(in);
                            if (in != null) {
                                in.close();
                            }
                            final String result = QRUtils.getInstance().decodeQRcode(bitmap);
                            bitmap.recycle();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!TextUtils.isEmpty(result)) {
                                        QrManager.getInstance().getResultCallback().onScanSuccess(result);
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

    private void checkScanCodeResult(String str, String str2) {
        if (str.equals(MyApplication.F2)) {//先判断是否是Floodlight，否则不同设备数据格式照成的解析错误
            // A non-numeric id makes parseInt throw inside sendOkHttp, which shows the QR error
            // there.
            sendOkHttp(str2);
        } else {
            LogUtil.e(TAG, "扫描图片数据类型不匹配");
            dismissGifLoadingView();
            showQr_code_error();
            isBgaqrCode = false;
        }
    }

    private void sendOkHttp(String str2) {
        try {
            // The handler is passed so the outcome can be posted back to handlerMessage as message
            // 2, -1 or -2.
            OkHttpTool.getInstantiation().sendOkHttp(FloodlightConsoleActivity.this, Communal.ENQUIRE_DATA, 2, new OkHttpEntity(Integer.parseInt(str2), "YOUR_REQUEST_KEY"), 1, handler);
        } catch (Exception e) {
            LogUtil.e(TAG, "扫描图片二维码数据格式不匹配");
            dismissGifLoadingView();
            showQr_code_error();
            isBgaqrCode = false;
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new presenter each resume; handlerMessage hands it the fragments again as data
        // arrives.
        fcp = new FloodlightConsolePresenter();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the receive loop and detaches the thread handler's callback interface while the
        // screen is hidden.
        myThreadHandler.stopReceiveMessage();
        myThreadHandler.setBaseInterface(null);
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // Removes every pending callback, including the write timeout, so nothing runs against
            // a destroyed activity.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        fcp.killHandler();
        fcp = null;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; unsent auto edits prompt in any mode, unlike the
        // on-screen back button, which prompts only in auto mode.
        if (mDrawerLayout.isDrawerOpen(floodlight_consoleScrollView)) {
            mDrawerLayout.closeDrawer(floodlight_consoleScrollView);
        } else {
            if (autoFragment.isChange()) {
                isWhereOperate = 1;
                hintDialog.show();
            } else {
                if (isQuickDemo) {
                } else {
                    super.onBackPressed();
                }
            }
        }
    }

    /**
     * Lets one fragment observe every touch the activity dispatches.
     */
    public interface MyTouchListener {
        void onTouch(MotionEvent ev);
    }

    private MyTouchListener myTouchListener;

    // 提供给Fragment注册
    public void registerMyTouchListener(MyTouchListener myTouchListener) {
        // Only one listener is kept; a later registration replaces the earlier one.
        this.myTouchListener = myTouchListener;
    }

    //用于分发点击事件
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On a press outside the focused input the keyboard is hidden, and if hiding succeeded the
        // event is consumed and reaches neither the listener nor the views.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (InputMethodUtils.isShouldHideInput(v, event)) {
                boolean b = InputMethodUtils.hideInputMethod(v);
                if (b) {
                    return true;
                }
            }
        }
        if (myTouchListener != null) {
            myTouchListener.onTouch(event);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //将结果转发给EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

    }

    //授权成功的回调
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        LogUtil.e("TAG", "同意请求了");
        // After permission is granted, the scan dialog's own choice decides whether the album
        // picker or the camera scanner opens.
        if (mSelectScanningModeDialog.isAlbumOrScan()) {
            mSelectScanningModeDialog.startActivityImage();
        } else {
            mSelectScanningModeDialog.startScanImage();
        }
    }

    //授权失败的回调
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        LogUtil.e("TAG", "拒绝请求了");
    }

    @AfterPermissionGranted(REQUEST_CODE_QRCODE_PERMISSIONS)
    public boolean requestCodeQRCodePermissions() {
        // Returns true when camera and storage are already granted; otherwise it asks and returns
        // false, and the annotation brings the flow back here after a grant.
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, CommonUtil.getString(R.string.QR_code_sharing_and_importing), REQUEST_CODE_QRCODE_PERMISSIONS, perms);
            return false;
        }
        return true;
    }
}
