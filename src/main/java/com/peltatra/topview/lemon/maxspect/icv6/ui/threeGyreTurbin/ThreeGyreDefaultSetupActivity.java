/*
 * Drives a quick-setup screen for two pumps, A and B. The user picks one of five modes from a
 * popup list or drags two PolygonView sliders, and each change goes out as a Message posted to
 * myThreadHandler.revHandler, with the what code selecting the request and moodDataBean or one of
 * its beans as the payload. Replies come back into handlerMessage as byte arrays keyed by what,
 * with their fields read from index 20 onward. They update state, the beans and the widgets, and
 * some replies chain a further request, such as a mode read (195) leading to a manual (80) or
 * preset (53) read. The fields state, selectPos, on_off, Aexist and Bexist are shared by the click
 * listeners, the reply handler and onResume, and together decide which widgets are enabled.
 * myThreadHandler is assigned only in onResume, and every request path depends on it.
 */
package com.peltatra.topview.lemon.maxspect.icv6.ui.threeGyreTurbin;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.adapter.TurbinSelectModeAdapter;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ELampBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.FeedBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.GyrePreinstall;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ManualDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.MoodDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.TimeDotBean;
import com.peltatra.topview.lemon.maxspect.icv6.persenter.ThreeGyreDefaultSetupPersenter;
import com.peltatra.topview.lemon.maxspect.icv6.ui.BaseActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.gyreTurbin.GyreHintActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.gyreTurbin.GyreHintMaxMinActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.gyreTurbin.GyreTurbinQuickSetActivity;
import com.peltatra.topview.lemon.maxspect.icv6.util.CommonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.HandlerUtils;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyThreadHandler;
import com.peltatra.topview.lemon.maxspect.icv6.util.ParseGyreDataUtil;
import com.peltatra.topview.lemon.maxspect.icv6.view.PolygonView;
import com.peltatra.topview.lemon.maxspect.icv6.view.SwitchView.SwitchView;
import com.peltatra.topview.lemon.maxspect.icv6.view.dialog.ThreeGyreTurbinFeedDialog;
import com.peltatra.topview.lemon.maxspect.icv6.view.simpleTooltip.SimpleTooltip;
import com.peltatra.topview.lemon.maxspect.icv6.view.simpleTooltip.SimpleTooltipUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener for the six buttons wired in initEvent, and OnReceiveMessageListener
 * so the HandlerHolder built in initHandler can pass replies to handlerMessage.
 */
public class ThreeGyreDefaultSetupActivity extends BaseActivity implements View.OnClickListener, HandlerUtils.OnReceiveMessageListener {
    private static final String TAG = ThreeGyreDefaultSetupActivity.class.getSimpleName();


    private TextView gyre_mode_text;
    private TextView gyre_mode_hint_text;
    private ImageView base_rollback_btn;
    private PolygonView polygonViewA;
    private PolygonView polygonViewB;
    private RelativeLayout DefaultLayout;
    private ImageView defaultHintBtn;//提示按钮
    private SwitchView defaultSwitchView;//月相开关
    private Button gyre_adjust_btn;//调节按钮
    private Button gyre_off_btn;//开关按钮
    private Button gyre_feed_btn;//喂食按钮
    private Button gyre_advanced_btn;//高级设置按钮
    private TurbinSelectModeAdapter adapter;
    private ListView select_mode_listview;
    private AdapterView.OnItemClickListener itemClickListener;
    /**
     * Display names for the popup list, and their order fixes the meaning of a list position and
     * of selectPos: 0 constant speed, 1 pulsing, 2 random, 3 LTC and 4 OGC. Positions 0 to 2 are
     * manual modes and 3 to 4 are preset modes.
     */
    private String[] mode_name = {
            CommonUtil.getString(R.string.hours_Constant_Speed_Mode_24),
            CommonUtil.getString(R.string.hours_Pulsing_Mode_24),
            CommonUtil.getString(R.string.hours_Random_Mode_24),
            CommonUtil.getString(R.string.Lunar_Tidal_Cycle_LTC),
            CommonUtil.getString(R.string.Oceanic_Gyre_Cycle_OGC)};

    /**
     * Set when JudgeManualMode or JudgePreinstallMode recognises the device setting. With no group
     * (groupNum <= 0) it triggers one pump-presence request (171) and is then cleared.
     */
    private boolean isMatch = false;
    /**
     * Index of the chosen mode in mode_name, or -1 while none is known. Slider listeners ignore
     * drags while it is -1, and otherwise branch on <= 2 (manual) versus 3 and 4 (preset).
     */
    private int selectPos = -1;
    /**
     * True while the pumps are stopped (state 4): the UI is dimmed and disabled, the back key is
     * ignored and the off button sends the resume command. Only the 120 reply and the state-4
     * paths change it.
     */
    private boolean on_off;//总开关状态
    /**
     * Presence flags from the 171 reply. In manual modes a missing pump has its slider disabled
     * and collapsed by Ainoperable or Binoperable. Both start true, so the sliders are usable
     * before that reply arrives.
     */
    private boolean Aexist = true;// A泵是否存在
    private boolean Bexist = true;// B泵是否存在
    /**
     * Set when the feed button sends its request, so the next 257 reply is handled as the start of
     * feeding and clears it. A 257 reply with the flag clear restores lastState instead.
     */
    private boolean sendFeed = false;//是否发送过了喂食请求
    /**
     * Set only when the resume command is sent, so the following 120 reply also requests the
     * current mode (195); cleared after that request.
     */
    private boolean sendOnOff = false;//是否发送过了开关请求

    /**
     * Time of the last accepted feed or off tap. Both buttons share it with duration (1000 ms), so
     * a tap on either within one second of the last accepted one is dropped.
     */
    private long currentTime;
    private int duration = 1000;
    /**
     * Device mode, taken from byte 20 of the 195 reply or from the launching Intent: 1 manual, 3
     * feeding, 4 stopped and 5 preset, with any other value handled as automatic. It is passed on
     * when the advanced screen opens.
     */
    private int state;//当前模式的状态
    /**
     * Mode held before feeding started. The 257 reply that opens feeding saves it, and a later 257
     * reply writes it back into state.
     */
    private int lastState;//上次模式的状态
    /**
     * Lamps passed in by the Intent. Entry 0 supplies the group number, and entry
     * MyApplication.LOCARION supplies the unit type sent with most requests.
     */
    private List<ELampBean> elbList;
    /**
     * Fetched from MyApplication in onResume. Every outgoing request calls statrReceiveMessage()
     * and then posts to its revHandler.
     */
    private MyThreadHandler myThreadHandler;

    /**
     * Aggregate sent with the 54 request and handed to the feed dialog. Every path that replaces
     * manualDataBean, gyrePreinstall or feedBean also stores the new object here, so it always
     * carries the current beans.
     */
    private MoodDataBean moodDataBean;

    /**
     * Latest feed settings from a 256 reply, or the empty bean from initData; given to the feed
     * dialog.
     */
    private FeedBean feedBean;
    private ArrayList<TimeDotBean> timeDotBeens;


    /**
     * Preset settings last parsed from a 53 reply or set by an LTC/OGC pick.
     */
    private GyrePreinstall gyrePreinstall;
    /**
     * Manual settings last parsed from an 80 reply or set by a manual pick.
     */
    private ManualDataBean manualDataBean;


    /**
     * Receives the replies. It is handed to MyApplication in onResume, and onDestroy empties it
     * and drops it.
     */
    private HandlerUtils.HandlerHolder handler;

    /**
     * Created once in initView and reused. It is shown when the device reports feeding or enters
     * it: a 195 reply with 3, a 257 reply after a feed request, or onResume with state 3.
     */
    private ThreeGyreTurbinFeedDialog feedDialog;
    /**
     * Mode list popup, built anew on each tap of the adjust button. The list listener dismisses it
     * after a pick.
     */
    private SimpleTooltip tooltip;

    @Override
    protected int getLayoutRsid() {
        return R.layout.activity_gyre_default_setup;
    }

    /**
     * Looks up the widgets and gives both sliders the constant-speed ranges, so they have bounds
     * before any reply arrives. The sliders stay disabled until a mode is picked or recognised
     * from a reply.
     */
    @Override
    protected void initView() {
        initHandler();
        ((TextView) findViewById(R.id.base_Title)).setText(CommonUtil.getString(R.string.Quick_Settings));
        findViewById(R.id.base_help_btn).setVisibility(View.INVISIBLE);
        base_rollback_btn = ((ImageView) findViewById(R.id.base_rollback_btn));
        polygonViewA = (PolygonView) findViewById(R.id.polygonViewA);
        polygonViewB = (PolygonView) findViewById(R.id.polygonViewB);
        gyre_adjust_btn = ((Button) findViewById(R.id.gyre_adjust_btn));
        gyre_mode_text = (TextView) findViewById(R.id.gyre_mode_text);
        gyre_mode_hint_text = (TextView) findViewById(R.id.gyre_mode_hint_text);
        DefaultLayout = (RelativeLayout) findViewById(R.id.DefaultLayout);
        defaultSwitchView = (SwitchView) findViewById(R.id.defaultSwitchView);
        defaultHintBtn = (ImageView) findViewById(R.id.defaultHintBtn);
        gyre_off_btn = (Button) findViewById(R.id.gyre_off_btn);
        gyre_feed_btn = (Button) findViewById(R.id.gyre_feed_btn);
        gyre_advanced_btn = (Button) findViewById(R.id.gyre_advanced_btn);


        constantSpeedMode();//默认显示恒流模式
        //A,B泵选中前不可操作
        polygonViewA.setEnabled(false);
        polygonViewB.setEnabled(false);

        //喂食对话框
        feedDialog = new ThreeGyreTurbinFeedDialog(this);
    }

    /**
     * 初始化handler
     */
    private void initHandler() {
        // The holder is bound to this activity, which receives its messages through
        // handlerMessage.
        handler = new HandlerUtils.HandlerHolder(ThreeGyreDefaultSetupActivity.this);
    }

    /**
     * Single entry point for replies. msg.obj is cast to byte[] up front for every code. Several
     * branches post a follow-up request, so one user action can run a chain such as 195, then 80,
     * then 171.
     */
    @Override
    public void handlerMessage(Message msg) {
        byte[] mDatas = (byte[]) msg.obj;
        switch (msg.what) {
            // Parses the manual settings into manualDataBean and stores them in moodDataBean
            // before calling JudgeManualMode. That order matters because JudgeManualMode reads
            // from moodDataBean, not from the field.
            case 80://手动数据的返回，更新
                LogUtil.e(TAG, "接受到三代炫影泵的手动数据");
                manualDataBean = ParseGyreDataUtil.ParseManualGyreData(manualDataBean, mDatas, MyApplication.G3);
                moodDataBean.setManualDataBean(manualDataBean);

                JudgeManualMode();//判断当前的手动模式
                break;
            case 257: {//喂食模式设置回复
                LogUtil.e(TAG, "接受到设置三代炫影泵喂食模式的回复");
                // A reply after a feed tap. The current mode is kept in lastState and in the feed
                // bean's previous model, state becomes 3, and the dialog opens with the latest
                // feed data.
                if (sendFeed) {
                    lastState = state;//记录上次所在的模式
                    moodDataBean.getFeedBean().setPreviousModel(state);
                    state = 3;//更改状态
                    feedDialog.setFeedBean(feedBean);
                    feedDialog.setElbList(elbList);
                    feedDialog.show();
                    sendFeed = false;
                } else {
                    // Any other 257 reply puts back the mode held before feeding and asks for the
                    // device mode (195), so the screen is refreshed.
                    state = lastState;//置为上次所在的模式
                    Message message = new Message();
                    message.arg1 = 0;
                    // The payload is the part of the unit type after its first hyphen, so
                    // "AB-CD-1" gives "CD". Unit types must contain a hyphen, or indexing [1]
                    // throws.
                    message.obj = elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1];
                    message.what = 195;
                    myThreadHandler.statrReceiveMessage();
                    myThreadHandler.revHandler.sendMessage(message);
                }
                break;
            }
            case 256: {//喂食数据
                LogUtil.e(TAG, "接受到读取炫影泵喂食模式数据回复");

                // Bytes 20 to 25 of the feed reply go, in order, to the FeedBean constructor.
                byte[] feedData = (byte[]) msg.obj;
                // The feedBean field, the MoodDataBean and the dialog all receive the newly
                // parsed values.
                feedBean = new FeedBean(feedData[20], feedData[21], feedData[22], feedData[23], feedData[24], feedData[25]);
                moodDataBean.setFeedBean(feedBean);

                feedDialog.setMoodDataBean(moodDataBean);
                feedDialog.setFeedBean(feedBean);
                break;
            }
            case 258://喂食倒计时设置回复
                LogUtil.e(TAG, "接收到设置三代炫影泵喂食倒计时的回复");
                break;
            case 195://状态请求
                LogUtil.e(TAG, "接受读取炫影泵当前模式的回复");
                // The mode byte is stored before the branching, so onResume and the advanced
                // button see the reported mode even when no follow-up read is sent.
                state = mDatas[20];
                // Manual mode: asks for the manual settings (80), and that reply selects the
                // matching list entry.
                if (mDatas[20] == 1) {
                    LogUtil.e(TAG, "手动模式");
                    Message message = new Message();
                    message.arg1 = 0;
                    message.obj = elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1];
                    message.what = 80;
                    myThreadHandler.statrReceiveMessage();
                    myThreadHandler.revHandler.sendMessage(message);
                } else if (mDatas[20] == 5) {
                    LogUtil.e(TAG, "预设模式");
                    Message message = new Message();
                    message.arg1 = 0;
                    message.obj = elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1];
                    message.what = 53;
                    myThreadHandler.statrReceiveMessage();
                    myThreadHandler.revHandler.sendMessage(message);
                } else if (mDatas[20] == 3) {
                    LogUtil.e(TAG, "喂食模式");
                    feedDialog.setFeedBean(feedBean);
                    feedDialog.setElbList(elbList);
                    feedDialog.show();
                } else if (mDatas[20] == 4) {
                    gyre_mode_text.setAlpha(0.5f);
                    gyre_mode_hint_text.setAlpha(0.5f);
                    base_rollback_btn.setEnabled(false);
                    DefaultLayout.setEnabled(false);
                    DefaultLayout.setAlpha(0.5f);

                    defaultSwitchView.setEnabled(false);
                    defaultHintBtn.setEnabled(false);

                    polygonViewA.setEnabled(false);
                    polygonViewB.setEnabled(false);

                    gyre_off_btn.setSelected(true);
                    gyre_feed_btn.setEnabled(false);
                    gyre_adjust_btn.setEnabled(false);
                    gyre_advanced_btn.setEnabled(false);
                    on_off = true;
                } else {
                    // Any other value disables both sliders and collapses them to a zero range.
                    LogUtil.e(TAG, "自动模式");
                    Ainoperable();
                    Binoperable();
                }
                break;
            // The toggle follows the local on_off flag, not any reply byte. A stopped screen is
            // reactivated, and a running one is locked the same way as the state-4 branch above.
            case 120://总开关
                if (!on_off) {
                    gyre_mode_text.setAlpha(0.5f);
                    gyre_mode_hint_text.setAlpha(0.5f);
                    base_rollback_btn.setEnabled(false);
                    DefaultLayout.setEnabled(false);
                    DefaultLayout.setAlpha(0.5f);

                    defaultSwitchView.setEnabled(false);
                    defaultHintBtn.setEnabled(false);

                    polygonViewA.setEnabled(false);
                    polygonViewB.setEnabled(false);

                    gyre_off_btn.setSelected(true);
                    gyre_feed_btn.setEnabled(false);
                    gyre_adjust_btn.setEnabled(false);
                    gyre_advanced_btn.setEnabled(false);

                    on_off = true;
                } else {
                    // A slider comes back only for a pump known to exist, and only once a mode is
                    // selected; otherwise it stays disabled.
                    if (selectPos != -1 && Aexist) {
                        polygonViewA.setEnabled(true);
                    }
                    if (selectPos != -1 && Bexist) {
                        polygonViewB.setEnabled(true);
                    }

                    gyre_mode_text.setAlpha(1.0f);
                    gyre_mode_hint_text.setAlpha(1.0f);
                    base_rollback_btn.setEnabled(true);
                    DefaultLayout.setEnabled(true);
                    DefaultLayout.setAlpha(1.0f);

                    defaultSwitchView.setEnabled(true);
                    defaultHintBtn.setEnabled(true);

                    gyre_off_btn.setSelected(false);
                    gyre_feed_btn.setEnabled(true);
                    gyre_adjust_btn.setEnabled(true);
                    gyre_advanced_btn.setEnabled(true);
                    on_off = false;
                }
                //返回增加读取当前模式的请求
                if (sendOnOff) {
                    // After a resume command the mode is read again (195), so the widgets match
                    // the mode the device then reports.
                    Message message = new Message();
                    message.arg1 = 0;
                    message.obj = elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1];
                    message.what = 195;
                    myThreadHandler.statrReceiveMessage();
                    myThreadHandler.revHandler.sendMessage(message);
                    sendOnOff = false;
                }
                break;
            // Acknowledgements of the preset (54) and manual (251) writes; they are only logged,
            // because the local beans already hold what was sent.
            case 54:
            case 251:
                LogUtil.e(TAG, "接受到三代炫影泵手动或预设数据的回复");
                break;
            case 53://预设数据
                LogUtil.e(TAG, "接受到炫影泵的预设数据");
                // Bytes 20 to 25 map to pattern, moon switch, max steering, max velocity, min
                // steering and min velocity. The new bean is stored in moodDataBean before
                // JudgePreinstallMode runs, because that method reads from there.
                gyrePreinstall = new GyrePreinstall();
                gyrePreinstall.setPumpPattern(mDatas[20]);
                gyrePreinstall.setMoonSwitch(mDatas[21]);
                gyrePreinstall.setMaxSteering(mDatas[22]);
                gyrePreinstall.setMaxVelocity(mDatas[23]);
                gyrePreinstall.setMinSteering(mDatas[24]);
                gyrePreinstall.setMinVelocity(mDatas[25]);

                moodDataBean.setGyrePreinstall(gyrePreinstall);
                JudgePreinstallMode();
                break;
            case 171://A泵和B泵是否存在
                LogUtil.e(TAG, "接收到三代炫影泵A泵和B泵是否存在");
                // A pump is marked absent and disabled only outside the preset modes. In LTC or
                // OGC (selectPos 3 or 4), where the sliders are named Max and Min, the flag still
                // records absence but the slider stays enabled. For example, byte 20 = 0 with
                // selectPos 3 gives Aexist false and an enabled polygonViewA.
                if (mDatas[20] != 1 && selectPos != 3 && selectPos != 4) {
                    Aexist = false;
                    Ainoperable();
                } else {
                    if (mDatas[20] == 1) {
                        LogUtil.e(TAG, "A泵存在");
                        Aexist = true;
                    } else {
                        LogUtil.e(TAG, "A泵不存在");
                        Aexist = false;
                    }
                    polygonViewA.setEnabled(true);
                    polygonViewA.setAlpha(1.0f);
                }
                // Byte 21 is handled the same way for pump B.
                if (mDatas[21] != 1 && selectPos != 3 && selectPos != 4) {
                    Bexist = false;
                    Binoperable();
                } else {
                    if (mDatas[21] == 1) {
                        LogUtil.e(TAG, "B泵存在");
                        Bexist = true;
                    } else {
                        LogUtil.e(TAG, "B泵不存在");
                        Bexist = false;
                    }
                    polygonViewB.setEnabled(true);
                    polygonViewB.setAlpha(1.0f);
                }
                break;
            case 170://写入储存器回复
                LogUtil.e(TAG, "接受到写入储存器数据回复");
                Message messageSync = new Message();
                // Answers a storage write with request 160, whose arg1 is the first lamp's group
                // number plus 80; group "3" gives 83. The group number must parse as an integer.
                messageSync.arg1 = Integer.parseInt(elbList.get(0).getGroupNumber()) + 80;
                messageSync.what = 160;
                myThreadHandler.statrReceiveMessage();
                myThreadHandler.revHandler.sendMessage(messageSync);
                break;
            case 134: {//储存器状态回复
                byte[] mDates = (byte[]) msg.obj;
                LogUtil.e(TAG, "接收到读取炫影泵储存器的状态回复");
                // Big-endian 32-bit payload length from bytes 21 to 24. Each mask strips the sign
                // extension of the shifted byte, so bytes 00 00 01 02 give 258.
                int dataLenth = mDates[24] & 0xFF | mDates[23] << 8 & 0xFF00 | mDates[22] << 16 & 0xFF0000 | mDates[21] << 24 & 0xFF000000;
                // The shared list is rebuilt from scratch on each reply.
                MyApplication.dataMode.clear();
                // The length is clamped to the bytes actually present from index 25 on. A stated
                // length of 10 in a 29-byte array copies only 4 bytes, and a negative length
                // copies none.
                int available = Math.max(0, mDates.length - 25);
                int count = Math.min(dataLenth, available);
                for (int i = 0; i < count; i++) {
                    MyApplication.dataMode.add(mDates[i + 25]);
                }
                //按组号和模式成对存放，查找当前组的模式
                boolean hasActivity = false;
                // Entries are read as (group, mode) pairs, so an odd trailing byte is ignored, and
                // the group byte is compared unsigned. For example, payload 01 05 02 01 with
                // groupNum 2 finds the pair (2, 1) and sets state to 1.
                for (int i = 0; i < MyApplication.dataMode.size() / 2; i++) {
                    if ((MyApplication.dataMode.get(i * 2) & 0xFF) == MyApplication.groupNum) {
                        state = MyApplication.dataMode.get(i * 2 + 1);
                        hasActivity = true;
                        break;
                    }
                }
                // If the group has no pair, (groupNum, 1) is appended and state falls back to 1,
                // so the list always ends up holding an entry for this group.
                if (!hasActivity) {
                    MyApplication.dataMode.add((byte) MyApplication.groupNum);
                    MyApplication.dataMode.add((byte) 0x01);
                    state = 1;
                }

                // Then sends request 160 with the same group-based arg1 as the 170 branch.
                Message messModes = new Message();
                messModes.arg1 = Integer.parseInt(elbList.get(0).getGroupNumber()) + 80;
                messModes.what = 160;
                myThreadHandler.statrReceiveMessage();
                myThreadHandler.revHandler.sendMessage(messModes);

                break;
            }
        }
    }

    @Override
    protected void initData() {
        // Reads the Intent before the beans are built. elbList must be non-empty, and its first
        // entry's group number must be numeric.
        elbList = (List<ELampBean>) getIntent().getSerializableExtra("elbList");
        // groupNum is global and is used as arg1 by later write requests. A value <= 0 means a
        // single pump without a group, which triggers the presence query (171) once a mode is
        // recognised.
        MyApplication.groupNum = Integer.parseInt(elbList.get(0).getGroupNumber());
        // A missing "state" extra means manual mode (1), so onResume then requests the manual
        // settings.
        state = getIntent().getIntExtra("state", 1);

        moodDataBean = new MoodDataBean();

        manualDataBean = new ManualDataBean();
        timeDotBeens = new ArrayList<>();
        feedBean = new FeedBean();
        gyrePreinstall = new GyrePreinstall();

        // moodDataBean starts out holding the same bean objects as the fields. Later replies and
        // list picks replace the field and the aggregate's entry together.
        moodDataBean.setFeedBean(feedBean);
        moodDataBean.setGyrePreinstall(gyrePreinstall);
        moodDataBean.setManualDataBean(manualDataBean);
        moodDataBean.setList(timeDotBeens);
    }

    @Override
    protected void initEvent() {
        // Each listener wired below writes into moodDataBean or one of its beans and then posts a
        // write request.
        base_rollback_btn.setOnClickListener(this);
        gyre_adjust_btn.setOnClickListener(this);
        gyre_off_btn.setOnClickListener(this);
        gyre_feed_btn.setOnClickListener(this);
        defaultHintBtn.setOnClickListener(this);
        gyre_advanced_btn.setOnClickListener(this);

        //开关监听
        defaultSwitchView.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(View view) {
                // The moon switch value is kept in the preset bean, so toggling sends the whole
                // moodDataBean as a preset write (54), together with the current slider values.
                defaultSwitchView.setOpened(true);

                moodDataBean.getGyrePreinstall().setMoonSwitch(1);

                Message message = new Message();
                message.arg1 = MyApplication.groupNum;
                // The device name is stored on the manual bean even for preset writes. The 54
                // request carries moodDataBean, so the name travels inside it.
                moodDataBean.getManualDataBean().setDeviceName(elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1]);
                message.what = 54;
                message.obj = moodDataBean;
                myThreadHandler.statrReceiveMessage();
                myThreadHandler.revHandler.sendMessage(message);
            }

            @Override
            public void toggleToOff(View view) {
                defaultSwitchView.setOpened(false);

                moodDataBean.getGyrePreinstall().setMoonSwitch(0);

                Message message = new Message();
                message.arg1 = MyApplication.groupNum;
                moodDataBean.getManualDataBean().setDeviceName(elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1]);
                message.what = 54;
                message.obj = moodDataBean;
                myThreadHandler.statrReceiveMessage();
                myThreadHandler.revHandler.sendMessage(message);
            }
        });
        // Listener for slider A. Its hint button opens the max/min help screen, and only the end
        // of a drag sends anything.
        polygonViewA.setmListener(new PolygonView.onPolygonViewChangeListener() {
            @Override
            public void onClickHintBtn() {
                LogUtil.e(TAG, "点击了提示按钮");
                Intent intent = new Intent(ThreeGyreDefaultSetupActivity.this, GyreHintMaxMinActivity.class);
                startActivity(intent);
            }

            // Last A velocity that reset slider B in LTC mode, starting at 0. The reset runs only
            // when A's position has changed since then.
            int countPos = 0;

            @Override
            public void onProgressChanged(int leftProgress, int rightProgress) {
            }


            @Override
            public void onStopTrackingTouch(int leftProgress, int rightProgress) {
                // In LTC, B's velocity ceiling is kept 2 below A's value. For example, dragging A
                // to 9 caps B at 7 and moves B back to (1, 2). This runs before the selectPos
                // check, but only when selectPos is 3.
                if (selectPos == 3) {
                    LogUtil.e(TAG, "progress=" + rightProgress);
                    if (countPos != polygonViewA.getCurrentPosition()) {
                        polygonViewB.setRightMaxRange(rightProgress - 2);
                        polygonViewB.setPosition(1, 2);
                        countPos = polygonViewA.getCurrentPosition();
                    }
                }
                if (selectPos == -1) {
                    return;
                }

                // Manual modes write A's drag and B's current position into the manual bean and
                // send 251. Preset modes write the same values as Max and Min of the preset bean
                // and send 54 with moodDataBean.
                if (selectPos <= 2) {
                    moodDataBean.getManualDataBean().setMaxSteeringA(leftProgress);
                    moodDataBean.getManualDataBean().setMaxVelocityA(rightProgress);

                    moodDataBean.getManualDataBean().setMaxSteeringB(polygonViewB.getForwardReverse());
                    moodDataBean.getManualDataBean().setMaxVelocityB(polygonViewB.getCurrentPosition());

                    Message message = new Message();
                    message.arg1 = MyApplication.groupNum;
                    moodDataBean.getManualDataBean().setDeviceName(elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1]);
                    message.what = 251;
                    message.obj = moodDataBean.getManualDataBean();
                    myThreadHandler.statrReceiveMessage();
                    myThreadHandler.revHandler.sendMessage(message);
                } else {
                    moodDataBean.getGyrePreinstall().setMaxSteering(leftProgress);
                    moodDataBean.getGyrePreinstall().setMaxVelocity(rightProgress);

                    moodDataBean.getGyrePreinstall().setMinSteering(polygonViewB.getForwardReverse());
                    moodDataBean.getGyrePreinstall().setMinVelocity(polygonViewB.getCurrentPosition());

                    Message message = new Message();
                    message.arg1 = MyApplication.groupNum;
                    moodDataBean.getManualDataBean().setDeviceName(elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1]);
                    message.what = 54;
                    message.obj = moodDataBean;
                    myThreadHandler.statrReceiveMessage();
                    myThreadHandler.revHandler.sendMessage(message);
                }
            }


        });
        // Mirror of slider A's listener with the roles swapped. It also records the mode to return
        // to after feeding (1 for manual, 5 for preset) in the feed bean, which slider A's
        // listener does not.
        polygonViewB.setmListener(new PolygonView.onPolygonViewChangeListener() {
            @Override
            public void onProgressChanged(int leftProgress, int rightProgress) {

            }

            @Override
            public void onClickHintBtn() {

            }

            @Override
            public void onStopTrackingTouch(int leftProgress, int rightProgress) {
                if (selectPos == -1) {
                    return;
                }

                if (selectPos <= 2) {
                    moodDataBean.getManualDataBean().setMaxSteeringA(polygonViewA.getForwardReverse());
                    moodDataBean.getManualDataBean().setMaxVelocityA(polygonViewA.getCurrentPosition());

                    moodDataBean.getManualDataBean().setMaxSteeringB(leftProgress);
                    moodDataBean.getManualDataBean().setMaxVelocityB(rightProgress);

                    moodDataBean.getFeedBean().setPreviousModel(1);

                    Message message = new Message();
                    message.arg1 = MyApplication.groupNum;
                    moodDataBean.getManualDataBean().setDeviceName(elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1]);
                    message.what = 251;
                    message.obj = moodDataBean.getManualDataBean();
                    myThreadHandler.statrReceiveMessage();
                    myThreadHandler.revHandler.sendMessage(message);
                } else {
                    moodDataBean.getGyrePreinstall().setMaxSteering(polygonViewA.getForwardReverse());
                    moodDataBean.getGyrePreinstall().setMaxVelocity(polygonViewA.getCurrentPosition());

                    moodDataBean.getGyrePreinstall().setMinSteering(leftProgress);
                    moodDataBean.getGyrePreinstall().setMinVelocity(rightProgress);

                    moodDataBean.getFeedBean().setPreviousModel(5);

                    Message message = new Message();
                    message.arg1 = MyApplication.groupNum;
                    moodDataBean.getManualDataBean().setDeviceName(elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1]);
                    message.what = 54;
                    message.obj = moodDataBean;
                    myThreadHandler.statrReceiveMessage();
                    myThreadHandler.revHandler.sendMessage(message);
                }
            }
        });

        // Attached only to the popup list in onClick, so adapter and tooltip exist whenever it
        // runs.
        itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Exactly one selection flag ends up true, the one for the clicked position.
                for (int i = 0; i < adapter.getMode_select().length; i++) {
                    if (i == position) {
                        adapter.getMode_select()[i] = true;
                    } else {
                        adapter.getMode_select()[i] = false;
                    }
                }
                switch (position) {
                    case 0:
                        selectPos = 0;

                        // Each case sets the mode's ranges first and calls Ainoperable or
                        // Binoperable afterwards. In the other order, the mode setter would widen
                        // a missing pump's ranges again.
                        constantSpeedMode();

                        polygonViewA.setPosition(1, 5);
                        polygonViewA.setPreinstallOpen(false);
                        polygonViewA.setName("A");
                        polygonViewA.setShowHintBtn(false);

                        if (!Aexist) {
                            Ainoperable();
                        }

                        polygonViewB.setPosition(1, 5);
                        polygonViewB.setPreinstallOpen(false);
                        polygonViewB.setName("B");
                        polygonViewB.setPolygonHintText1(CommonUtil.getString(R.string.Maximum_Flow));
                        polygonViewB.setShowHintBtn(false);

                        if (!Bexist) {
                            Binoperable();
                        }

                        // A fresh bean replaces the old one, with both pumps at pattern 0,
                        // steering 1 and velocity 5, so no values from an earlier mode carry over.
                        manualDataBean = new ManualDataBean();
                        manualDataBean.setPumpPatternA(0);
                        manualDataBean.setMaxSteeringA(1);
                        manualDataBean.setMaxVelocityA(5);


                        manualDataBean.setPumpPatternB(0);
                        manualDataBean.setMaxSteeringB(1);
                        manualDataBean.setMaxVelocityB(5);

                        moodDataBean.setManualDataBean(manualDataBean);
                        // The moon-switch area is shown only for the preset modes 3 and 4.
                        DefaultLayout.setVisibility(View.INVISIBLE);
                        gyre_advanced_btn.setEnabled(true);
                        gyre_mode_text.setText(CommonUtil.getString(R.string.hours_Constant_Speed_Mode_24));
                        gyre_mode_hint_text.setText(CommonUtil.getString(R.string.Level_100_to_100_adjustable));

                        break;
                    case 1:
                        selectPos = 1;
                        pulsingAndRandomMode();

                        polygonViewA.setPosition(1, 5);
                        polygonViewA.setPreinstallOpen(false);
                        polygonViewA.setName("A");
                        polygonViewA.setShowHintBtn(false);

                        if (!Aexist) {
                            Ainoperable();
                        }

                        polygonViewB.setPosition(1, 5);
                        polygonViewB.setName("B");
                        polygonViewB.setPreinstallOpen(false);
                        polygonViewB.setPolygonHintText1(CommonUtil.getString(R.string.Maximum_Flow));
                        polygonViewB.setShowHintBtn(false);

                        if (!Bexist) {
                            Binoperable();
                        }

                        // Pattern 1 with high time unit 0 and number 4 is exactly what
                        // JudgeManualMode requires to recognise pulsing mode on a later read.
                        manualDataBean = new ManualDataBean();
                        manualDataBean.setPumpPatternA(1);
                        manualDataBean.setMaxSteeringA(1);
                        manualDataBean.setMaxVelocityA(5);
                        manualDataBean.setHighTimeUnitA(0);
                        manualDataBean.setHighTimeNumberA(4);

                        manualDataBean.setPumpPatternB(1);
                        manualDataBean.setMaxSteeringB(1);
                        manualDataBean.setMaxVelocityB(5);
                        manualDataBean.setHighTimeUnitB(0);
                        manualDataBean.setHighTimeNumberB(4);

                        moodDataBean.setManualDataBean(manualDataBean);
                        DefaultLayout.setVisibility(View.INVISIBLE);
                        gyre_advanced_btn.setEnabled(true);
                        gyre_mode_text.setText(CommonUtil.getString(R.string.hours_Pulsing_Mode_24));
                        gyre_mode_hint_text.setText(CommonUtil.getString(R.string.Level_100_to_20_20_to_100_adjustable));
                        break;
                    case 2:
                        selectPos = 2;
                        pulsingAndRandomMode();

                        polygonViewA.setPosition(1, 5);
                        polygonViewA.setPreinstallOpen(false);
                        polygonViewA.setName("A");
                        polygonViewA.setShowHintBtn(false);

                        if (!Aexist) {
                            Ainoperable();
                        }

                        polygonViewB.setPosition(1, 5);
                        polygonViewB.setPreinstallOpen(false);
                        polygonViewB.setName("B");
                        polygonViewB.setPolygonHintText1(CommonUtil.getString(R.string.Maximum_Flow));
                        polygonViewB.setShowHintBtn(false);

                        if (!Bexist) {
                            Binoperable();
                        }

                        // Pattern 4 marks random mode. JudgeManualMode also requires both
                        // velocities to be at least 2, which the default 5 meets.
                        manualDataBean = new ManualDataBean();
                        manualDataBean.setPumpPatternA(4);
                        manualDataBean.setMaxSteeringA(1);
                        manualDataBean.setMaxVelocityA(5);

                        manualDataBean.setPumpPatternB(4);
                        manualDataBean.setMaxSteeringB(1);
                        manualDataBean.setMaxVelocityB(5);


                        moodDataBean.setManualDataBean(manualDataBean);
                        DefaultLayout.setVisibility(View.INVISIBLE);
                        gyre_advanced_btn.setEnabled(true);

                        gyre_mode_text.setText(CommonUtil.getString(R.string.hours_Random_Mode_24));
                        gyre_mode_hint_text.setText(CommonUtil.getString(R.string.Level_100_to_20_20_to_100_adjustable));
                        break;
                    case 3:
                        selectPos = 3;

                        preinstallModeLTC();

                        // In LTC, slider A is the maximum, starting at steering 1 and velocity 4,
                        // and B is the minimum at velocity 2. The presence flags are not consulted
                        // in the preset cases.
                        polygonViewA.setPosition(1, 4);
                        polygonViewA.setPreinstallOpen(true);
                        polygonViewA.setName("Max");
                        polygonViewA.setShowHintBtn(true);

                        polygonViewB.setPosition(1, 2);
                        polygonViewB.setPreinstallOpen(true);
                        polygonViewB.setName("Min");
                        polygonViewB.setPolygonHintText1(CommonUtil.getString(R.string.Minimum_Flow));
                        polygonViewB.setShowHintBtn(false);

                        // These defaults, max (1, 4) and min (1, 2), pass JudgePreinstallMode's
                        // LTC test, so a later read of them selects LTC again.
                        gyrePreinstall = new GyrePreinstall();
                        gyrePreinstall.setPumpPattern(1);
                        gyrePreinstall.setMoonSwitch(0);
                        gyrePreinstall.setMaxSteering(1);
                        gyrePreinstall.setMaxVelocity(4);
                        gyrePreinstall.setMinSteering(1);
                        gyrePreinstall.setMinVelocity(2);

                        moodDataBean.setGyrePreinstall(gyrePreinstall);

                        // The switch is shown off, to match moon switch 0 in the new bean.
                        DefaultLayout.setVisibility(View.VISIBLE);
                        defaultSwitchView.setOpened(false);
                        defaultHintBtn.setEnabled(true);
                        gyre_advanced_btn.setEnabled(false);

                        gyre_mode_text.setText(CommonUtil.getString(R.string.Lunar_Tidal_Cycle_LTC));
                        gyre_mode_hint_text.setText(CommonUtil.getString(R.string.Min_20_to_80_Max_40_to_100_adjustable));
                        break;
                    case 4:
                        selectPos = 4;

                        preinstallModeOGC();

                        polygonViewA.setPosition(1, 4);
                        polygonViewA.setPreinstallOpen(false);
                        polygonViewA.setName("Max");
                        polygonViewA.setShowHintBtn(true);

                        polygonViewB.setPosition(0, 4);
                        polygonViewB.setPreinstallOpen(false);
                        polygonViewB.setName("Min");
                        polygonViewB.setPolygonHintText1(CommonUtil.getString(R.string.Minimum_Flow));
                        polygonViewB.setShowHintBtn(false);

                        // Max (1, 4) with min steering 0 and velocity 4 passes the OGC test in
                        // JudgePreinstallMode. It fails the LTC test, which needs min steering 1.
                        gyrePreinstall = new GyrePreinstall();
                        gyrePreinstall.setPumpPattern(0);
                        gyrePreinstall.setMoonSwitch(0);
                        gyrePreinstall.setMaxSteering(1);
                        gyrePreinstall.setMaxVelocity(4);
                        gyrePreinstall.setMinSteering(0);
                        gyrePreinstall.setMinVelocity(4);


                        moodDataBean.setGyrePreinstall(gyrePreinstall);
                        DefaultLayout.setVisibility(View.VISIBLE);

                        defaultSwitchView.setOpened(false);
                        defaultHintBtn.setEnabled(true);
                        gyre_advanced_btn.setEnabled(false);

                        gyre_mode_text.setText(CommonUtil.getString(R.string.Oceanic_Gyre_Cycle_OGC));

                        gyre_mode_hint_text.setText(CommonUtil.getString(R.string.Min_100_to_30_Max_30_to_100_adjustable));
                        break;
                }

                // Manual picks send the manual bean (251) and set state 1; only pumps known to
                // exist are re-enabled and undimmed.
                if (position == 0 || position == 1 || position == 2) {
                    Message message = new Message();
                    message.arg1 = MyApplication.groupNum;
                    moodDataBean.getManualDataBean().setDeviceName(elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1]);
                    message.what = 251;
                    message.obj = moodDataBean.getManualDataBean();
                    myThreadHandler.statrReceiveMessage();
                    myThreadHandler.revHandler.sendMessage(message);

                    if (Aexist) {
                        polygonViewA.setEnabled(true);
                        polygonViewA.setAlpha(1.0f);
                    }

                    if (Bexist) {
                        polygonViewB.setEnabled(true);
                        polygonViewB.setAlpha(1.0f);
                    }

                    state = 1;//手动模式
                } else if (position == 3 || position == 4) {
                    // Preset picks send moodDataBean (54), enable both sliders whatever the
                    // presence flags say, and set state 5.
                    Message message = new Message();
                    message.arg1 = MyApplication.groupNum;
                    moodDataBean.getManualDataBean().setDeviceName(elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1]);
                    message.what = 54;
                    message.obj = moodDataBean;
                    myThreadHandler.statrReceiveMessage();
                    myThreadHandler.revHandler.sendMessage(message);

                    polygonViewA.setEnabled(true);
                    polygonViewA.setAlpha(1.0f);

                    polygonViewB.setEnabled(true);
                    polygonViewB.setAlpha(1.0f);

                    state = 5;//预设模式
                }

                // Redraws the list with the new flags and closes the popup.
                adapter.notifyDataSetChanged();
                tooltip.dismiss();
            }
        };
    }

    /**
     * 恒流
     */
    private void constantSpeedMode() {
        // Constant-speed ranges: both axes of both sliders span 0 to 10.
        polygonViewA.setLeftMinRange(0);
        polygonViewA.setLeftMaxRange(10);
        polygonViewA.setRightMinRange(0);
        polygonViewA.setRightMaxRange(10);

        polygonViewB.setLeftMinRange(0);
        polygonViewB.setLeftMaxRange(10);
        polygonViewB.setRightMinRange(0);
        polygonViewB.setRightMaxRange(10);
    }

    /**
     * 脉动 and 随机
     */
    private void pulsingAndRandomMode() {
        // Pulsing and random share ranges of 2 to 10 on both axes, matching JudgeManualMode's
        // requirement that velocities be at least 2 for these modes.
        polygonViewA.setLeftMinRange(2);
        polygonViewA.setLeftMaxRange(10);
        polygonViewA.setRightMinRange(2);
        polygonViewA.setRightMaxRange(10);

        polygonViewB.setLeftMinRange(2);
        polygonViewB.setLeftMaxRange(10);
        polygonViewB.setRightMinRange(2);
        polygonViewB.setRightMaxRange(10);
    }

    /**
     * LTC预设
     */
    private void preinstallModeLTC() {
        // LTC pins the steering axis of both sliders at 0. A's velocity spans 4 to 10, and B's
        // stays pinned at 2 until JudgePreinstallMode or slider A's listener raises B's ceiling.
        polygonViewA.setLeftMinRange(0);
        polygonViewA.setLeftMaxRange(0);
        polygonViewA.setRightMinRange(4);
        polygonViewA.setRightMaxRange(10);

        polygonViewB.setLeftMinRange(0);
        polygonViewB.setLeftMaxRange(0);
        polygonViewB.setRightMinRange(2);
        polygonViewB.setRightMaxRange(2);
    }

    /**
     * OGC预设
     */
    private void preinstallModeOGC() {
        // OGC pins A's steering at 0 and gives it a velocity range of 3 to 10. For B, the left
        // axis spans 3 to 10 and the right axis is pinned at 0.
        polygonViewA.setLeftMinRange(0);
        polygonViewA.setLeftMaxRange(0);
        polygonViewA.setRightMinRange(3);
        polygonViewA.setRightMaxRange(10);

        polygonViewB.setLeftMinRange(3);
        polygonViewB.setLeftMaxRange(10);
        polygonViewB.setRightMinRange(0);
        polygonViewB.setRightMaxRange(0);
    }

    /**
     * A泵不可操作
     */
    private void Ainoperable() {
        // Locks slider A: disabled, every range collapsed to 0 and drawn at half opacity. Only a
        // later mode setter such as constantSpeedMode widens the ranges again, and re-enabling is
        // left to the caller.
        polygonViewA.setEnabled(false);
        polygonViewA.setRightMinRange(0);
        polygonViewA.setRightMaxRange(0);
        polygonViewA.setLeftMinRange(0);
        polygonViewA.setLeftMaxRange(0);
        polygonViewA.setAlpha(0.5f);
    }

    /**
     * B泵不可操作
     */
    private void Binoperable() {
        // Same as Ainoperable, for slider B.
        polygonViewB.setEnabled(false);
        polygonViewB.setRightMinRange(0);
        polygonViewB.setRightMaxRange(0);
        polygonViewB.setLeftMinRange(0);
        polygonViewB.setLeftMaxRange(0);
        polygonViewB.setAlpha(0.5f);
    }


    /**
     * 判断手动模式
     */
    private void JudgeManualMode() {
        // Matches the manual bean against the three manual list modes. On a match it selects that
        // entry, applies its ranges and moves both sliders to the device values. A setting that
        // fits none of them, such as pattern 0 on A and 1 on B, leaves selectPos and the widgets
        // as they were.
        ManualDataBean manualDataBean = moodDataBean.getManualDataBean();
        // Constant speed needs both patterns to be 0 and nothing else.
        if (manualDataBean.getPumpPatternA() == 0 && manualDataBean.getPumpPatternB() == 0) {
            selectPos = 0;
            DefaultLayout.setVisibility(View.INVISIBLE);
            isMatch = true;

            polygonViewA.setEnabled(true);
            polygonViewB.setEnabled(true);

            polygonViewA.setName("A");
            polygonViewB.setName("B");
            polygonViewB.setPolygonHintText1(CommonUtil.getString(R.string.Maximum_Flow));
            polygonViewA.setShowHintBtn(false);
            polygonViewB.setShowHintBtn(false);


            constantSpeedMode();

            polygonViewA.setPosition(manualDataBean.getMaxSteeringA(), manualDataBean.getMaxVelocityA());
            polygonViewB.setPosition(manualDataBean.getMaxSteeringB(), manualDataBean.getMaxVelocityB());

            gyre_advanced_btn.setEnabled(true);
            gyre_mode_text.setText(CommonUtil.getString(R.string.hours_Constant_Speed_Mode_24));
            gyre_mode_hint_text.setText(CommonUtil.getString(R.string.Level_100_to_100_adjustable));
        } else if (manualDataBean.getPumpPatternA() == 1 && manualDataBean.getPumpPatternB() == 1) {//脉动
            // Pulsing needs both velocities >= 2 and, on both pumps, the timing written by list
            // entry 1 (unit 0, number 4). Pattern 1 with any other timing matches nothing.
            if (manualDataBean.getMaxVelocityA() >= 2 && manualDataBean.getMaxVelocityB() >= 2
                    && manualDataBean.getHighTimeUnitA() == 0
                    && manualDataBean.getHighTimeNumberA() == 4
                    && manualDataBean.getHighTimeUnitB() == 0
                    && manualDataBean.getHighTimeNumberB() == 4) {
                selectPos = 1;
                DefaultLayout.setVisibility(View.INVISIBLE);
                isMatch = true;

                polygonViewA.setEnabled(true);
                polygonViewB.setEnabled(true);

                polygonViewA.setName("A");
                polygonViewB.setName("B");
                polygonViewB.setPolygonHintText1(CommonUtil.getString(R.string.Maximum_Flow));
                polygonViewA.setShowHintBtn(false);
                polygonViewB.setShowHintBtn(false);

                pulsingAndRandomMode();
                polygonViewA.setPosition(manualDataBean.getMaxSteeringA(), manualDataBean.getMaxVelocityA());
                polygonViewB.setPosition(manualDataBean.getMaxSteeringB(), manualDataBean.getMaxVelocityB());

                gyre_advanced_btn.setEnabled(true);
                gyre_mode_text.setText(CommonUtil.getString(R.string.hours_Pulsing_Mode_24));
                gyre_mode_hint_text.setText(CommonUtil.getString(R.string.Level_100_to_20_20_to_100_adjustable));
            }
        } else if (manualDataBean.getPumpPatternA() == 4 && manualDataBean.getPumpPatternB() == 4
                && manualDataBean.getMaxVelocityA() >= 2 && manualDataBean.getMaxVelocityB() >= 2) {
            // Random: pattern 4 on both pumps, with both velocities >= 2.
            selectPos = 2;
            DefaultLayout.setVisibility(View.INVISIBLE);
            isMatch = true;

            polygonViewA.setEnabled(true);
            polygonViewB.setEnabled(true);

            polygonViewA.setName("A");
            polygonViewB.setName("B");
            polygonViewB.setPolygonHintText1(CommonUtil.getString(R.string.Maximum_Flow));
            polygonViewA.setShowHintBtn(false);
            polygonViewB.setShowHintBtn(false);

            pulsingAndRandomMode();
            polygonViewA.setPosition(manualDataBean.getMaxSteeringA(), manualDataBean.getMaxVelocityA());
            polygonViewB.setPosition(manualDataBean.getMaxSteeringB(), manualDataBean.getMaxVelocityB());

            gyre_advanced_btn.setEnabled(true);
            gyre_mode_text.setText(CommonUtil.getString(R.string.hours_Random_Mode_24));
            gyre_mode_hint_text.setText(CommonUtil.getString(R.string.Level_100_to_20_20_to_100_adjustable));
        }

        // For a single ungrouped pump (groupNum <= 0), a match triggers the presence query (171)
        // and isMatch is cleared after sending.
        if (isMatch) {
            if (MyApplication.groupNum <= 0) {//单泵的时候，无组别
                isMatch = false;
                Message message = new Message();
                message.obj = elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1];
                message.what = 171;
                myThreadHandler.statrReceiveMessage();
                myThreadHandler.revHandler.sendMessage(message);
            }
        }

    }

    /**
     * 判断预设
     */
    private void JudgePreinstallMode() {
        // Preset counterpart of JudgeManualMode, choosing between LTC and OGC. Max (1, 6) with min
        // (1, 3) is LTC, and max (1, 6) with min (0, 5) is OGC. Max (1, 3) with min (1, 2) is
        // neither, which leaves the screen unchanged.
        GyrePreinstall gyrePreinstall = moodDataBean.getGyrePreinstall();
        if (gyrePreinstall.getMaxSteering() == 1 && gyrePreinstall.getMaxVelocity() >= 4
                && gyrePreinstall.getMinSteering() == 1 && gyrePreinstall.getMinVelocity() >= 2 && gyrePreinstall.getMinVelocity() <= 8) {
            selectPos = 3;
            DefaultLayout.setVisibility(View.VISIBLE);
            // The switch is changed only when its position differs from the device's moon switch
            // value.
            if (gyrePreinstall.getMoonSwitch() == 0) {
                if (defaultSwitchView.isOpened()) {
                    defaultSwitchView.setOpened(false);
                }
            } else {
                if (!defaultSwitchView.isOpened()) {
                    defaultSwitchView.setOpened(true);
                }
            }
            isMatch = true;

            polygonViewA.setEnabled(true);
            polygonViewB.setEnabled(true);

            polygonViewA.setName("Max");
            polygonViewB.setName("Min");
            polygonViewB.setPolygonHintText1(CommonUtil.getString(R.string.Minimum_Flow));
            polygonViewA.setShowHintBtn(true);
            polygonViewB.setShowHintBtn(false);

            preinstallModeLTC();
            // After the LTC ranges are applied, B's velocity ceiling is raised to 2 below the
            // device maximum; a max velocity of 7 lets B go up to 5.
            polygonViewB.setRightMaxRange(gyrePreinstall.getMaxVelocity() - 2);
            polygonViewA.setPosition(gyrePreinstall.getMaxSteering(), gyrePreinstall.getMaxVelocity());
            polygonViewB.setPosition(gyrePreinstall.getMinSteering(), gyrePreinstall.getMinVelocity());
            gyre_advanced_btn.setEnabled(false);
            gyre_mode_text.setText(CommonUtil.getString(R.string.Lunar_Tidal_Cycle_LTC));
            gyre_mode_hint_text.setText(CommonUtil.getString(R.string.Min_20_to_80_Max_40_to_100_adjustable));
        } else if (gyrePreinstall.getMaxSteering() == 1 && gyrePreinstall.getMaxVelocity() >= 3
                && gyrePreinstall.getMinSteering() == 0 && gyrePreinstall.getMinVelocity() >= 3) {
            // OGC needs max steering 1 with velocity >= 3, and min steering 0 with velocity >= 3.
            // The two tests require different min steering, so at most one of them applies.
            selectPos = 4;
            DefaultLayout.setVisibility(View.VISIBLE);
            if (gyrePreinstall.getMoonSwitch() == 0) {
                if (defaultSwitchView.isOpened()) {
                    defaultSwitchView.setOpened(false);
                }
            } else {
                if (!defaultSwitchView.isOpened()) {
                    defaultSwitchView.setOpened(true);
                }
            }
            isMatch = true;

            polygonViewA.setEnabled(true);
            polygonViewB.setEnabled(true);

            polygonViewA.setName("Max");
            polygonViewB.setName("Min");
            polygonViewB.setPolygonHintText1(CommonUtil.getString(R.string.Minimum_Flow));
            polygonViewA.setShowHintBtn(true);
            polygonViewB.setShowHintBtn(false);

            preinstallModeOGC();
            polygonViewA.setPosition(gyrePreinstall.getMaxSteering(), gyrePreinstall.getMaxVelocity());
            polygonViewB.setPosition(gyrePreinstall.getMinSteering(), gyrePreinstall.getMinVelocity());
            gyre_advanced_btn.setEnabled(false);
            gyre_mode_text.setText(CommonUtil.getString(R.string.Oceanic_Gyre_Cycle_OGC));
            gyre_mode_hint_text.setText(CommonUtil.getString(R.string.Min_100_to_30_Max_30_to_100_adjustable));
        }

        // Same single-pump presence query as in JudgeManualMode.
        if (isMatch) {
            if (MyApplication.groupNum <= 0) {//单泵的时候，无组别
                isMatch = false;
                Message message = new Message();
                message.obj = elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1];
                message.what = 171;
                myThreadHandler.statrReceiveMessage();
                myThreadHandler.revHandler.sendMessage(message);
            }
        }
    }

    /**
     * 发送状态切换请求
     *
     * @param state   目标状态
     * @param offOrOn 开关标志
     */
    private void sendoffState(int state, int offOrOn) {
        // Builds a mode-change request: by default what 120, with the group number, unit type and
        // target state in the bundle. Feeding (3) switches the code to 257. States 3 and 4 also
        // carry offOrOn, and a state outside 1 to 4 sends 120 with no "state" entry.
        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putInt("groupNum", MyApplication.groupNum);
        // Unlike the other requests, this type comes from the first lamp in the list, not the
        // LOCARION entry.
        bundle.putString("type", elbList.get(0).getUnitType().split("-")[1]);
        message.what = 120;
        switch (state) {
            case 1:
                bundle.putInt("state", 1);
                break;
            case 2:
                bundle.putInt("state", 2);
                break;
            case 3:
                message.what = 257;
                bundle.putInt("state", 3);
                bundle.putInt("offOrOn", offOrOn);
                break;
            case 4:
                bundle.putInt("state", 4);
                bundle.putInt("offOrOn", offOrOn);
                break;
        }
        message.setData(bundle);
        myThreadHandler.statrReceiveMessage();
        myThreadHandler.revHandler.sendMessage(message);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_rollback_btn:
                finish();
                break;
            case R.id.defaultHintBtn:
                startActivity(new Intent(ThreeGyreDefaultSetupActivity.this, GyreHintActivity.class));
                break;
            case R.id.gyre_adjust_btn:
                // Builds a fresh popup and adapter on each tap and pre-marks the current mode. The
                // button shows as selected until the popup is dismissed.
                PopupDialog(v, Gravity.TOP, R.layout.turbin_select_mode_dialog_layout);
                select_mode_listview = (ListView) tooltip.findViewById(R.id.select_mode_listview);
                adapter = new TurbinSelectModeAdapter(this, mode_name);
                select_mode_listview.setAdapter(adapter);
                gyre_adjust_btn.setSelected(true);
                select_mode_listview.setOnItemClickListener(itemClickListener);
                if (selectPos != -1) {
                    adapter.getMode_select()[selectPos] = true;
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.gyre_feed_btn:
                // Feed and off share the one-second guard, so a feed tap at time t blocks an off
                // tap at t + 600 ms.
                if (System.currentTimeMillis() - currentTime > duration) {
                    currentTime = System.currentTimeMillis();

                    sendoffState(3, 1);
                    sendFeed = true;
                }
                break;
            case R.id.gyre_off_btn:
                if (System.currentTimeMillis() - currentTime > duration) {
                    currentTime = System.currentTimeMillis();
                    // While running, sends stop (offOrOn 0). While stopped, sends resume (offOrOn
                    // 1) and flags that the reply should be followed by a mode read.
                    if (!on_off) {
                        sendoffState(4, 0);
                    } else {//恢复指令
                        sendoffState(4, 1);
                        sendOnOff = true;
                    }
                }
                break;
            case R.id.gyre_advanced_btn:
                // Hands over the lamp list and the current state, then finishes this screen so it
                // leaves the back stack.
                Intent intent = new Intent(this, GyreTurbinQuickSetActivity.class);
                intent.putExtra("type", "Three");
                intent.putExtra("elbList", (Serializable) elbList);
                intent.putExtra("state", state);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * While stopped, the back key does nothing; the toolbar back button is disabled in the same
     * state.
     */
    @Override
    public void onBackPressed() {
        if (on_off) {//停止状态禁止返回键
            return;
        }
        super.onBackPressed();
    }

    /**
     * Removes messages still queued on handler and drops the reference before the activity is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
    }

    /**
     * Registers handler with MyApplication so replies reach this screen, and fetches
     * myThreadHandler, before any request is sent. It then acts on state much like the 195 reply:
     * manual (1) and preset (5) trigger reads 80 and 53, feeding shows the dialog, stopped locks
     * the screen, and any other value disables both sliders.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.getMyApplication().setmHandler(handler);
        myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();

        new ThreeGyreDefaultSetupPersenter();

        Message message = new Message();
        if (state == 1) {
            LogUtil.e(TAG, "手动模式");
            message.arg1 = 0;
            message.obj = elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1];
            message.what = 80;
            myThreadHandler.statrReceiveMessage();
            myThreadHandler.revHandler.sendMessage(message);
        } else if (state == 5) {
            LogUtil.e(TAG, "预设模式");
            message.arg1 = 0;
            message.obj = elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1];
            message.what = 53;
            myThreadHandler.statrReceiveMessage();
            myThreadHandler.revHandler.sendMessage(message);
        } else if (state == 3) {
            LogUtil.e(TAG, "喂食模式");
            // The dialog is shown only when it is not already visible.
            if (!feedDialog.isShowing()) {
                feedDialog.setElbList(elbList);
                feedDialog.show();
            }

        } else if (state == 4) {
            gyre_mode_text.setAlpha(0.5f);
            gyre_mode_hint_text.setAlpha(0.5f);
            base_rollback_btn.setEnabled(false);
            DefaultLayout.setEnabled(false);
            DefaultLayout.setAlpha(0.5f);

            defaultSwitchView.setEnabled(false);
            defaultHintBtn.setEnabled(false);

            polygonViewA.setEnabled(false);
            polygonViewB.setEnabled(false);

            gyre_off_btn.setSelected(true);
            gyre_feed_btn.setEnabled(false);
            gyre_adjust_btn.setEnabled(false);
            gyre_advanced_btn.setEnabled(false);
            on_off = true;
        } else {
            LogUtil.e(TAG, "自动模式");
            Ainoperable();
            Binoperable();
        }
    }

    /*
     *弹出模式选择框
     */
    private void PopupDialog(View anchorView, int gravity, int layoutId) {
        // Modal popup anchored to the tapped view. A touch inside it does not dismiss it, so a
        // pick in the list, whose listener calls dismiss, is what closes it after a choice.
        tooltip = new SimpleTooltip.Builder(this)
                .anchorView(anchorView)
                .gravity(gravity)
                .dismissOnInsideTouch(false)
                .modal(true)
                .arrowColor(Color.WHITE)
                .animationDuration(2000L)
                .animationPadding(SimpleTooltipUtils.pxFromDp(50))
                .onDismissListener(new SimpleTooltip.OnDismissListener() {
                    @Override
                    public void onDismiss(SimpleTooltip tooltip) {
                        // However the popup is dismissed, the adjust button loses its selected
                        // look.
                        gyre_adjust_btn.setSelected(false);
                    }
                })
                .contentView(layoutId)
                .build();
        tooltip.show();
    }
}
