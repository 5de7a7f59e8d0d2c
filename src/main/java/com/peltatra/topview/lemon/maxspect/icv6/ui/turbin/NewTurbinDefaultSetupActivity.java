/*
 * Runs a quick-settings screen for a pump group. It reads the pump's current mode and data,
 * matches them against five fixed presets, and lets the user pick a preset, drag a level slider,
 * switch off or start feeding. Each user action builds an Android Message carrying a what code,
 * the group number and a device type, and posts it to the shared MyThreadHandler's revHandler.
 * Byte arrays that arrive at handlerMessage are parsed into the shared moodDataBean, and
 * JudgeManualMode or JudgeAutoMode then maps that data back onto selectPos, the slider and the
 * labels. The state field (1 manual, 2 automatic, 3 feeding, 4 off) picks both the request
 * onResume sends and how parsed data is shown.
 */
package com.peltatra.topview.lemon.maxspect.icv6.ui.turbin;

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
import android.widget.TextView;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.adapter.TurbinSelectModeAdapter;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ELampBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.FeedBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ManualDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.MoodDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.TimeDotBean;
import com.peltatra.topview.lemon.maxspect.icv6.persenter.NewTurbinDefaultSetupPersenter;
import com.peltatra.topview.lemon.maxspect.icv6.ui.BaseActivity;
import com.peltatra.topview.lemon.maxspect.icv6.util.CommonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.DataDecodeUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.HandlerUtils;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyThreadHandler;
import com.peltatra.topview.lemon.maxspect.icv6.view.TriangleView;
import com.peltatra.topview.lemon.maxspect.icv6.view.dialog.TurbinFeedDialog;
import com.peltatra.topview.lemon.maxspect.icv6.view.simpleTooltip.SimpleTooltip;
import com.peltatra.topview.lemon.maxspect.icv6.view.simpleTooltip.SimpleTooltipUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Implements both the button click listener and OnReceiveMessageListener, so the HandlerHolder
 * built on this instance delivers its messages to handlerMessage.
 */
public class NewTurbinDefaultSetupActivity extends BaseActivity implements View.OnClickListener, HandlerUtils.OnReceiveMessageListener {

    private static final String TAG = NewTurbinDefaultSetupActivity.class.getSimpleName();

    /**
     * Created in initView and handed to the application object in onResume; onDestroy empties its
     * queue and sets it to null.
     */
    private HandlerUtils.HandlerHolder handler;
    private ImageView base_rollback_btn;
    private Button off_btn, feed_btn, adjust_btn, advanced_btn;
    private TriangleView triangleView;
    /**
     * Built once and reused; every show in this class is preceded by fresh setMoodDataBean and
     * setElbList calls, so the dialog works on the current data.
     */
    private TurbinFeedDialog feedDialog;//Feeding
    private SimpleTooltip tooltip;
    private ListView select_mode_listview;
    private TurbinSelectModeAdapter adapter;
    /**
     * Order matters: list position 0 to 4 equals selectPos and the cases in onItemClick, so
     * entries 0 to 2 are single-bean manual presets and 3 and 4 are two-dot automatic presets.
     */
    private String[] mode_name = {CommonUtil.getString(R.string.hours_Constant_Speed_Mode_24), CommonUtil.getString(R.string.hours_Pulsing_Mode_24),
            CommonUtil.getString(R.string.hours_Random_Mode_24), CommonUtil.getString(R.string.Massage_Flow_with_Night_Flow), CommonUtil.getString(R.string.Random_Flow_with_Night_Flow)};
    private ArrayList<TimeDotBean> timeDotBeens;
    private ManualDataBean manualDataBean;
    /**
     * Holds the feed bean, manual bean and time-dot list that every parser fills, every preset
     * overwrites and every write request sends; the separate fields beside it only seed it in
     * initData, though onItemClick also reassigns the manualDataBean field.
     */
    private MoodDataBean moodDataBean;
    private FeedBean feedBean;
    /**
     * Device list taken from the intent; entry 0 supplies the group number, and entry
     * MyApplication.LOCARION supplies the unit type whose text after the first hyphen names the
     * device in most requests.
     */
    private List<ELampBean> elbList;
    /**
     * Built in initEvent, but attached only to the list view inside the tooltip that adjust_btn
     * opens.
     */
    private AdapterView.OnItemClickListener itemClickListener;

    //Current mode subscript（the default value -1  Indicates that there is no mode selected
    private int selectPos = -1;
    //The multi-threaded objects
    private MyThreadHandler myThreadHandler;
    private NewTurbinDefaultSetupPersenter nts;

    //Switch status
    private boolean on_off;
    private TextView mode_text, mode_hint_text, level_text;
    /**
     * state is the mode the screen currently assumes; lastState keeps the mode that case 237
     * restores when the incoming message was not started by feed_btn.
     */
    private int state, lastState;
    /**
     * Set by feed_btn just before its request, so case 237 knows to enter feeding; case 237 clears
     * it again.
     */
    private boolean on_offFeed = false;

    /**
     * Locale language code; when it ends in zh, every level label puts the number before the Level
     * text instead of after it.
     */
    private String language;
    /**
     * Shared click guard for off_btn and feed_btn with a 1000 ms window: a click at 5000 ms is
     * taken, one at 5600 ms is dropped, and one at 6100 ms is taken again.
     */
    private long currentTime;
    private int duration = 1000;

    @Override
    protected int getLayoutRsid() {
        return R.layout.activity_new_turbin_default_setup;
    }

    /**
     * Looks up the views and builds the feed dialog; the handler is created first so it already
     * exists when onResume hands it to the application.
     */
    @Override
    protected void initView() {
        initHandler();

        triangleView = findViewById(R.id.triangleView);
        // The slider takes its size from the application's stored H and W and starts disabled
        // until a preset is recognised or chosen.
        triangleView.setHeight(MyApplication.H);
        triangleView.setWidth(MyApplication.W);
        //Control the TriangleView to change its value
        triangleView.setEnabled(false);

        TextView base_Title = (TextView) findViewById(R.id.base_Title);
        base_Title.setText(CommonUtil.getString(R.string.Quick_Settings));
        findViewById(R.id.base_help_btn).setVisibility(View.INVISIBLE);
        base_rollback_btn = (ImageView) findViewById(R.id.base_rollback_btn);
        mode_text = (TextView) findViewById(R.id.mode_text);
        mode_hint_text = (TextView) findViewById(R.id.mode_hint_text);
        level_text = (TextView) findViewById(R.id.level_text);

        off_btn = (Button) findViewById(R.id.off_btn);
        feed_btn = (Button) findViewById(R.id.feed_btn);
        adjust_btn = (Button) findViewById(R.id.adjust_btn);
        advanced_btn = (Button) findViewById(R.id.advanced_btn);

        //The feeding popup window
        feedDialog = new TurbinFeedDialog(this);
    }

    /**
     * Handler Initialize
     */
    private void initHandler() {
        handler = new HandlerUtils.HandlerHolder(this);
    }

    //Handler Message processing functions
    @Override
    public void handlerMessage(Message msg) {
        // Dispatches on msg.what. Codes 23, 24, 135, 228 and 240 are only logged; the others parse
        // msg.obj byte arrays into moodDataBean or chain a further request. The off-state block of
        // view changes appears in cases 160, 226 and 249 and in onResume, so any change to it must
        // be made in all four.
        switch (msg.what) {

            case 23:
            case 24:
                LogUtil.e(TAG, "\u63a5\u53d7\u5230\u5012\u8ba1\u65f6\u6216\u8f6c\u901f\u6570\u636e\u7684\u56de\u590d");
                break;
            case 135:
                LogUtil.e(TAG, "\u63a5\u53d7\u5230\u5199\u5165\u50a8\u5b58\u5668\u72b6\u6001\u56de\u590d");
                break;
            case 168: {
                LogUtil.e(TAG, "\u63a5\u53d7\u5230\u5199\u5165\u50a8\u5b58\u5668\u6570\u636e\u56de\u590d");
                // Case 168 chains a read: it posts a 160 request whose arg1 is the first device's
                // group number plus 48, so the stored record comes back through case 160; a group
                // number that is not a decimal integer throws NumberFormatException.
                Message message = new Message();
                message.arg1 = Integer.parseInt(elbList.get(0).getGroupNumber()) + 48;
                message.what = 160;
                // Every request in this class calls statrReceiveMessage on myThreadHandler and
                // then posts to its revHandler, in that order.
                myThreadHandler.statrReceiveMessage();
                myThreadHandler.revHandler.sendMessage(message);
                break;
            }

            case 186: {
                LogUtil.e(TAG, "\u63a5\u53d7\u5230\u5199\u5165\u50a8\u5b58\u5668\u5582\u98df\u72b6\u6001\u56de\u590d");
                // Stamps the current day, hour, minute and second into the feed bean held by
                // moodDataBean, then sends the whole bean, encoded by
                // DataDecodeUtil.parseTurbinBeanToByte, as a 168 write with arg1 set to groupNum
                // plus 48.
                Calendar calendar = Calendar.getInstance();
                FeedBean feedBean = moodDataBean.getFeedBean();
                feedBean.setDay(calendar.get(Calendar.DAY_OF_MONTH));
                feedBean.setHour(calendar.get(Calendar.HOUR_OF_DAY));
                feedBean.setMinute(calendar.get(Calendar.MINUTE));
                feedBean.setSecond(calendar.get(Calendar.SECOND));

                Message turbinMsg = new Message();
                turbinMsg.arg1 = MyApplication.groupNum + 48;
                turbinMsg.obj = DataDecodeUtil.parseTurbinBeanToByte(moodDataBean);
                turbinMsg.what = 168;
                myThreadHandler.statrReceiveMessage();
                myThreadHandler.revHandler.sendMessage(turbinMsg);
                break;
            }
            // Parses a stored record: feed fields sit at bytes 26 to 34, manual data starts at 35,
            // and a dot count and the dots follow; absent, short or low-valued records are
            // replaced with fixed defaults.
            case 160: {
                LogUtil.e(TAG, "\u63a5\u6536\u5230\u8bfb\u53d6\u50a8\u5b58\u5668\u91cc\u7684\u6570\u636e(\u6309\u5206\u7ec4\u53f7\u8bfb\u53d6)\u6570\u636e\u7684\u56de\u590d");
                byte[] bytes = (byte[]) msg.obj;
                // A record shorter than 36 bytes is treated like an absent one, because the feed
                // fields run up to index 34 and the manual mode byte sits at 35.
                if (bytes != null && bytes.length < 36) {
                    bytes = null;
                }

                if (bytes == null) {
                    Calendar calendar = Calendar.getInstance();
                    int day = calendar.get(Calendar.DATE);                    //The date of the day
                    int hour = calendar.get(Calendar.HOUR_OF_DAY);            //24 hours system
                    int minute = calendar.get(Calendar.MINUTE);               //Minutes
                    int second = calendar.get(Calendar.SECOND);               //Seconds

                    // Defaults: feed state 1 stamped with the current time followed by 10, 30, 5
                    // and 5, a ManualDataBean built from 0 and 5, and a single time dot; one dot
                    // can never satisfy JudgeAutoMode, which needs exactly two.
                    FeedBean feedBean = new FeedBean(1, day, hour, minute, second, 10, 30, 5, 5);
                    ManualDataBean manualDataBean = new ManualDataBean(0, 5);
                    TimeDotBean timeDotBean = new TimeDotBean(1, 1, 0, 0, 0, 5);
                    ArrayList<TimeDotBean> timeDotBeens = new ArrayList<TimeDotBean>();
                    timeDotBeens.add(timeDotBean);

                    moodDataBean.setFeedBean(feedBean);
                    moodDataBean.setManualDataBean(manualDataBean);
                    moodDataBean.setList(timeDotBeens);
                }

                if (bytes != null) {
                    // Bytes 21 to 24 are combined high byte first; for example 00 00 01 02 gives
                    // 256 plus 2, which is 258.
                    long timeStart = (((long) (bytes[21]) << 24) & 0xFF000000) | (((long) (bytes[22]) << 16) & 0xFF0000) | (((long) (bytes[23]) << 8) & 0xFF00) | (bytes[24] & 0xFF);

                    // Only a value of at least 12 lets the stored feed, manual and dot fields be
                    // parsed; anything lower takes the else branch, which installs the same
                    // defaults as an absent record.
                    if (timeStart > 0 && timeStart >= 12) {
                        //Feeding data
                        byte feedState = bytes[26];

                        byte feedDay = bytes[27];
                        byte feedHour = bytes[28];
                        byte feedMinute = bytes[29];
                        byte feedSecond = bytes[30];

                        // Bytes 31 to 34 are passed, in this order, as the four FeedBean arguments
                        // after the day and time bytes.
                        byte constByte = bytes[31];
                        byte pulseByte = bytes[32];
                        byte randomByte = bytes[33];
                        byte nightByte = bytes[34];

                        FeedBean feedBean = new FeedBean(feedState, feedDay, feedHour, feedMinute, feedSecond, constByte, pulseByte, randomByte, nightByte);

                        int a = 0;//Used for the keep track of the pump data reading position
                        ManualDataBean manualDataBean = null;
                        byte manualByte = bytes[35];
                        // Byte 35 selects the manual layout, and each branch first checks that its
                        // last byte exists: mode 0 reads 35 and 36, mode 1 reads up to 38, mode 2
                        // up to 37 and mode 3 up to 41. a is left on the last manual byte, so the
                        // dot count follows at a + 1.
                        if (manualByte == 0 && bytes.length > 36) {
                            byte manualMode = bytes[35];
                            byte manualLevel = bytes[36];
                            manualDataBean = new ManualDataBean(manualMode, manualLevel);
                            a = 36;
                        } else if (manualByte == 1 && bytes.length > 38) {
                            byte manualMode = bytes[35];
                            byte manualLevel = bytes[36];

                            // A time byte holds a unit in its top two bits and a value in its low
                            // six. For example, 0x44 gives unit 1 and time 4, and 0xC4 gives unit 3
                            // and time 4.
                            int upmodeUnit = (bytes[37] & 0xFF) >> 6;
                            int upmodeTime = (bytes[37]) & 0x3f;
                            byte manualLevel2 = bytes[38];
                            manualDataBean = new ManualDataBean(manualMode, manualLevel, upmodeUnit, upmodeTime, manualLevel2, false);
                            a = 38;
                        } else if (manualByte == 2 && bytes.length > 37) {
                            byte manualMode = bytes[35];
                            byte manualLevel = bytes[36];
                            byte manualLevel2 = bytes[37];
                            manualDataBean = new ManualDataBean(manualMode, manualLevel, manualLevel2);
                            a = 37;
                        } else if (manualByte == 3 && bytes.length > 41) {
                            byte manualMode = bytes[35];
                            byte manualLevel = bytes[36];

                            // Mode 3 packs four unit-and-time bytes at 37, 38, 40 and 41 around
                            // the second level at 39; a byte of 0x8A in any of them yields unit 2
                            // and time 10.
                            int upmodeUnit = (bytes[37] & 0xFF) >> 6;
                            int upmodeTime = (bytes[37]) & 0x3f;
                            int downmodeUnit = (bytes[38] & 0xFF) >> 6;
                            int downmodeTime = (bytes[38]) & 0x3f;
                            byte manualLevel2 = bytes[39];
                            int lowmodeUnit = (bytes[40] & 0xFF) >> 6;
                            int lowmodeTime = (bytes[40]) & 0x3f;
                            int highmodeUnit = (bytes[41] & 0xFF) >> 6;
                            int highmodeTime = (bytes[41]) & 0x3f;
                            manualDataBean = new ManualDataBean(manualMode, manualLevel, upmodeUnit, upmodeTime,
                                    downmodeUnit, downmodeTime, manualLevel2, lowmodeUnit, lowmodeTime, highmodeUnit, highmodeTime);
                            a = 41;
                        }

                        //Index of the time dot count
                        int b = a + 1;

                        // The count is a signed byte, so a value of 0x80 or higher is negative and
                        // the loop runs zero times; a count index past the end of the array gives
                        // 0.
                        int count = b < bytes.length ? bytes[b] : 0;

                        ArrayList<TimeDotBean> timeDotBeens = new ArrayList<TimeDotBean>();
                        for (int i = 0; i < count; i++) {
                            // Each dot occupies bytes a + 2 to a + 1 + its size, and the loop
                            // stops when that last byte would lie past the end. With a = 36 and
                            // pattern 1 the dot spans 38 to 44, so at least 45 bytes are needed,
                            // and a then moves to 43 so the next dot starts at 45.
                            if (a + 5 >= bytes.length || a + 1 + timeDotSize(bytes[a + 5]) >= bytes.length) {
                                break;
                            }
                            TimeDotBean timeDotBean;
                            // Each branch advances a by exactly timeDotSize for its pattern (5, 7,
                            // 6 or 10), which keeps the next dot aligned; changing the fields of a
                            // pattern means changing both that advance and timeDotSize.
                            if (bytes[a + 5] == 0) {
                                byte timeDotIndex = bytes[a + 2];    //Which point
                                byte timeHour = bytes[a + 3];        //Hour
                                byte timeMinute = bytes[a + 4];      //Minutes

                                byte pumpState = bytes[a + 5];       //Pump status
                                byte rotaSpeed = bytes[a + 6];
                                timeDotBean = new TimeDotBean(timeDotIndex, timeHour, timeMinute, pumpState, rotaSpeed);
                                a += 5;
                            } else if (bytes[a + 5] == 1) {
                                byte timeDotIndex = bytes[a + 2];    //Which point
                                byte timeHour = bytes[a + 3];        //Hour
                                byte timeMinute = bytes[a + 4];      //Minutes
                                byte pumpState = bytes[a + 5];       //Pump status
                                //Peak speed
                                byte highSpeed = bytes[a + 6];
                                //Rise the timeDigit,timeUnit
                                int timeUint = (bytes[a + 7] & 0xFF) >> 6;
                                int timeDigit = bytes[a + 7] & 0x3f;
                                //Minimum speed
                                byte lowSpeed = bytes[a + 8];
                                timeDotBean = new TimeDotBean(timeDotIndex, timeHour, timeMinute, pumpState, highSpeed, timeUint, timeDigit, lowSpeed);
                                a += 7;
                            } else if (bytes[a + 5] == 2) {
                                byte timeDotIndex = bytes[a + 2];    //Which point
                                byte timeHour = bytes[a + 3];          //Hour
                                byte timeMinute = bytes[a + 4];        //Minutes
                                byte pumpState = bytes[a + 5];         //Pump status
                                //maximum speed
                                byte highSpeed = bytes[a + 6];
                                //Minimum speed
                                byte lowSpeed = bytes[a + 7];
                                timeDotBean = new TimeDotBean(timeDotIndex, timeHour, timeMinute, pumpState, highSpeed, lowSpeed);
                                a += 6;
                            } else if (bytes[a + 5] == 3) {
                                byte timeDotIndex = bytes[a + 2];    //Which point
                                byte timeHour = bytes[a + 3];          //Hour
                                byte timeMinute = bytes[a + 4];        //Minutes
                                byte pumpState = bytes[a + 5];         //Pump status
                                //Maximum speed
                                byte highSpeed = bytes[a + 6];
                                //Rise the timeDigit,timeUnit
                                int timeUint = (bytes[a + 7] & 0xFF) >> 6;
                                int timeDigit = bytes[a + 7] & 0x3f;
                                //falling timeDigit，timeUnit
                                int downUint = (bytes[a + 8] & 0xFF) >> 6;
                                int downDigit = bytes[a + 8] & 0x3f;
                                //Minimum speed
                                byte lowSpeed = bytes[a + 9];
                                //The hightTimeDigit,hightTimeUnit
                                int hightUint = (bytes[a + 10] & 0xFF) >> 6;
                                int hightDigit = bytes[a + 10] & 0x3f;
                                //The lowTimeDigit,lowTimeUnit
                                int lowUint = (bytes[a + 11] & 0xFF) >> 6;
                                int lowDigit = bytes[a + 11] & 0x3f;
                                timeDotBean = new TimeDotBean(timeDotIndex, timeHour, timeMinute, pumpState, highSpeed, timeUint, timeDigit, downUint, downDigit, lowSpeed, hightUint, hightDigit, lowUint, lowDigit);
                                a += 10;
                            } else {
                                //Unknown pump pattern: skipped without moving the read position
                                continue;
                            }
                            timeDotBeens.add(timeDotBean);
                        }

                        // A count of zero still yields one dot, the same default dot that the
                        // fallback path uses.
                        if (count == 0) {
                            TimeDotBean timeDotBean = new TimeDotBean(1, 1, 0, 0, 0, 5);
                            timeDotBeens.add(timeDotBean);
                        }

                        // All three parts are replaced together, so moodDataBean never pairs
                        // freshly parsed feed data with an older dot list.
                        moodDataBean.setFeedBean(feedBean);
                        moodDataBean.setManualDataBean(manualDataBean);
                        moodDataBean.setList(timeDotBeens);

                    } else {
                        Calendar calendar = Calendar.getInstance();
                        int day = calendar.get(Calendar.DATE);                    //The date of the day
                        int hour = calendar.get(Calendar.HOUR_OF_DAY);            //24 hours system
                        int minute = calendar.get(Calendar.MINUTE);               //Minutes
                        int second = calendar.get(Calendar.SECOND);               //Seconds

                        FeedBean feedBean = new FeedBean(1, day, hour, minute, second, 10, 30, 5, 5);
                        ManualDataBean manualDataBean = new ManualDataBean(0, 5);
                        TimeDotBean timeDotBean = new TimeDotBean(1, 1, 0, 0, 0, 5);
                        ArrayList<TimeDotBean> timeDotBeens = new ArrayList<TimeDotBean>();
                        timeDotBeens.add(timeDotBean);

                        moodDataBean.setFeedBean(feedBean);
                        moodDataBean.setManualDataBean(manualDataBean);
                        moodDataBean.setList(timeDotBeens);

                    }
                }

                // After parsing, the saved state decides how the data is shown: states 1 and 2 try
                // to match a preset, state 3 opens the feed dialog and state 4 greys out the
                // controls.
                if (state == 1) {
                    LogUtil.e(TAG, "\u624b\u52a8\u6a21\u5f0f");
                    JudgeManualMode();
                } else if (state == 2) {
                    LogUtil.e(TAG, "\u81ea\u52a8\u6a21\u5f0f");
                    JudgeAutoMode();
                } else if (state == 3) {
                    LogUtil.e(TAG, "\u5582\u98df\u6a21\u5f0f");

                    feedDialog.setMoodDataBean(moodDataBean);
                    feedDialog.setFeedBean(moodDataBean.getFeedBean());
                    feedDialog.setElbList(elbList);
                    feedDialog.show();
                } else if (state == 4) {
                    LogUtil.e(TAG, "\u5173\u673a\u6a21\u5f0f");
                    // Off look: back and every mode button are disabled, the three labels are
                    // dimmed to half alpha, off_btn is shown selected and on_off becomes true;
                    // case 226 reverses these steps.
                    base_rollback_btn.setEnabled(false);
                    mode_text.setAlpha(0.5f);
                    mode_hint_text.setAlpha(0.5f);
                    level_text.setAlpha(0.5f);
                    feed_btn.setEnabled(false);
                    triangleView.setEnabled(false);
                    adjust_btn.setEnabled(false);
                    advanced_btn.setEnabled(false);
                    off_btn.setSelected(true);
                    on_off = true;
                }
                break;
            }
            case 237: {
                // sendoffState(3, ...) uses what 237, and feed_btn sets on_offFeed just before
                // calling it. With the flag set, the current state is saved in lastState and as
                // the feed bean's previous model, state becomes 3 and the dialog opens; without
                // the flag, state returns to lastState.
                if (on_offFeed) {
                    lastState = state;
                    moodDataBean.getFeedBean().setPreviousModel(lastState);
                    state = 3;
                    moodDataBean.setFeedBean(moodDataBean.getFeedBean());
                    feedDialog.setElbList(elbList);
                    feedDialog.setMoodDataBean(moodDataBean);
                    feedDialog.show();
                    on_offFeed = false;
                } else {
                    state = lastState;
                }
                //Read back the current pump status
                Message msgState = new Message();
                // Whichever branch ran, a 249 status request follows with arg1 0; its device type
                // comes from elbList entry 0 here, while most other requests use entry LOCARION.
                msgState.arg1 = 0;
                msgState.obj = elbList.get(0).getUnitType().split("-")[1];
                msgState.what = 249;
                myThreadHandler.statrReceiveMessage();
                myThreadHandler.revHandler.sendMessage(msgState);
                break;
            }
            case 249: {
                LogUtil.e(TAG, "\u63a5\u53d7\u5230\u8bfb\u53d6\u4e0a\u6c34\u6cf5\u72b6\u6001\u56de\u590d");
                byte[] bytes = (byte[]) msg.obj;
                // Byte 20 holds the mode, so payloads of 20 bytes or fewer are ignored. Mode 1
                // requests manual data (243), mode 2 requests automatic dots (225), mode 3 opens
                // the feed dialog and mode 4 applies the off look; the state field is not changed
                // here.
                if (bytes == null || bytes.length <= 20) {
                    break;
                }
                if (bytes[20] == 1) {
                    LogUtil.e(TAG, "\u624b\u52a8\u6a21\u5f0f");
                    Message msgManual = new Message();
                    // This manual read sends groupNum as arg1, while the 243 request in onResume
                    // sends 0.
                    msgManual.arg1 = MyApplication.groupNum;
                    msgManual.obj = elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1];
                    msgManual.what = 243;
                    myThreadHandler.statrReceiveMessage();
                    myThreadHandler.revHandler.sendMessage(msgManual);
                } else if (bytes[20] == 2) {
                    LogUtil.e(TAG, "\u81ea\u52a8\u6a21\u5f0f");
                    Message msgAuto = new Message();
                    msgAuto.obj = elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1];
                    msgAuto.what = 225;
                    myThreadHandler.statrReceiveMessage();
                    myThreadHandler.revHandler.sendMessage(msgAuto);
                } else if (bytes[20] == 3) {
                    LogUtil.e(TAG, "\u5582\u98df\u6a21\u5f0f");
                    feedDialog.setMoodDataBean(moodDataBean);
                    feedDialog.setElbList(elbList);
                    feedDialog.show();
                } else if (bytes[20] == 4) {
                    LogUtil.e(TAG, "\u5173\u673a\u6a21\u5f0f");
                    base_rollback_btn.setEnabled(false);
                    mode_text.setAlpha(0.5f);
                    mode_hint_text.setAlpha(0.5f);
                    level_text.setAlpha(0.5f);
                    feed_btn.setEnabled(false);
                    triangleView.setEnabled(false);
                    adjust_btn.setEnabled(false);
                    advanced_btn.setEnabled(false);
                    off_btn.setSelected(true);
                    on_off = true;
                }
                break;
            }

            case 225: {
                LogUtil.e(TAG, "\u8bfb\u53d6\u5230\u4e0a\u6c34\u6cf5\u7684\u81ea\u52a8\u6570\u636e");
                byte[] point_Bytes = (byte[]) msg.obj;
                ArrayList<TimeDotBean> timeDotBeens = new ArrayList<TimeDotBean>();
                // A null payload leaves the list empty, so JudgeAutoMode, which needs exactly two
                // dots, changes nothing. A payload of 27 bytes or more is parsed from index 20; a
                // shorter one gets a single pattern-0 dot at 00:00 with max velocity 1.
                if (point_Bytes != null) {
                    LogUtil.e(TAG, "--->>activity\u8bfb\u53d6\u4e0a\u6c34\u6cf5\u81ea\u52a8\u6a21\u5f0f\u7684\u6570\u636e\u4e3a\uff1a" + DataDecodeUtil.Bytes2HexString(point_Bytes));
                    if (point_Bytes.length >= 27) {
                        // point_Bytes[20] is both the dot count and the starting value of a; as a
                        // signed byte, a count of 0x80 or more skips parsing and leaves the list
                        // empty.
                        if (point_Bytes[20] >= 1) {
                            int a = 20;
                            for (int i = 0; i < point_Bytes[20]; i++) {
                                // Dot fields sit at a + 1 to a + size, one byte earlier relative
                                // to a than in case 160. With a = 20 and pattern 0 the fields are
                                // 21 to 25, a becomes 25, and the next dot starts at 26.
                                if (a + 4 >= point_Bytes.length || a + timeDotSize(point_Bytes[a + 4]) >= point_Bytes.length) {
                                    break;
                                }
                                //Instantiating a timed point
                                TimeDotBean timeDotBean = new TimeDotBean();
                                if (point_Bytes[a + 4] == 0) {
                                    timeDotBean.setWhichDot(point_Bytes[a + 1]);
                                    timeDotBean.setTimeDotHour(point_Bytes[a + 2]);
                                    timeDotBean.setTimeDotMinutes(point_Bytes[a + 3]);
                                    timeDotBean.setPumpPattern(point_Bytes[a + 4]);
                                    timeDotBean.setMaxVelocity(point_Bytes[a + 5]);
                                    a += 5;
                                } else if (point_Bytes[a + 4] == 1)  //Pulse mode
                                {
                                    timeDotBean.setWhichDot(point_Bytes[a + 1]);
                                    timeDotBean.setTimeDotHour(point_Bytes[a + 2]);
                                    timeDotBean.setTimeDotMinutes(point_Bytes[a + 3]);
                                    timeDotBean.setPumpPattern(point_Bytes[a + 4]);

                                    timeDotBean.setMaxVelocity(point_Bytes[a + 5]);
                                    timeDotBean.setUptimeUnit((point_Bytes[a + 6] & 0xFF) >> 6);
                                    timeDotBean.setRiseTimeDigit(point_Bytes[a + 6] & 0x3f);
                                    timeDotBean.setMinVelocity(point_Bytes[a + 7]);
                                    a += 7;
                                } else if (point_Bytes[a + 4] == 2)  //Random mode
                                {
                                    timeDotBean.setWhichDot(point_Bytes[a + 1]);
                                    timeDotBean.setTimeDotHour(point_Bytes[a + 2]);
                                    timeDotBean.setTimeDotMinutes(point_Bytes[a + 3]);
                                    timeDotBean.setPumpPattern(point_Bytes[a + 4]);
                                    timeDotBean.setMaxVelocity(point_Bytes[a + 5]);
                                    timeDotBean.setMinVelocity(point_Bytes[a + 6]);
                                    a += 6;
                                } else if (point_Bytes[a + 4] == 3)  //Rise and fall cycle mode
                                {
                                    timeDotBean.setWhichDot(point_Bytes[a + 1]);
                                    timeDotBean.setTimeDotHour(point_Bytes[a + 2]);
                                    timeDotBean.setTimeDotMinutes(point_Bytes[a + 3]);
                                    timeDotBean.setPumpPattern(point_Bytes[a + 4]);

                                    timeDotBean.setMaxVelocity(point_Bytes[a + 5]);
                                    timeDotBean.setUptimeUnit((point_Bytes[a + 6] & 0xFF) >> 6);
                                    timeDotBean.setRiseTimeDigit(point_Bytes[a + 6] & 0x3f);
                                    timeDotBean.setDowntimeUnit((point_Bytes[a + 7] & 0xFF) >> 6);
                                    timeDotBean.setDownTimeFigure(point_Bytes[a + 7] & 0x3f);
                                    timeDotBean.setMinVelocity(point_Bytes[a + 8]);
                                    timeDotBean.setHighTimeUnit((point_Bytes[a + 9] & 0xFF) >> 6);
                                    timeDotBean.setHighTimeNumber(point_Bytes[a + 9] & 0x3f);
                                    timeDotBean.setLowTimeUnit((point_Bytes[a + 10] & 0xFF) >> 6);
                                    timeDotBean.setLowTimeNumber(point_Bytes[a + 10] & 0x3f);
                                    a += 10;
                                }
                                timeDotBeens.add(timeDotBean);
                            }
                        }
                    } else {
                        TimeDotBean timeDotBean = new TimeDotBean();
                        timeDotBean.setWhichDot(1);
                        timeDotBean.setTimeDotHour(0);
                        timeDotBean.setTimeDotMinutes(0);
                        timeDotBean.setPumpPattern(0);
                        timeDotBean.setMaxVelocity(1);
                        timeDotBeens.add(timeDotBean);
                    }
                }

                // The parsed list replaces the old one even when it is empty, and JudgeAutoMode
                // then tries to match it to preset 3 or 4.
                moodDataBean.setList(timeDotBeens);
                JudgeAutoMode();
                break;
            }

            // Toggles the off look without reading msg.obj. on_off true on entry means the
            // controls were off, so they are enabled again, with the slider and level label
            // restored only when a preset is selected.
            case 226:
                //Toggle the switch status
                if (!on_off) {
                    base_rollback_btn.setEnabled(false);
                    mode_text.setAlpha(0.5f);
                    mode_hint_text.setAlpha(0.5f);
                    level_text.setAlpha(0.5f);
                    feed_btn.setEnabled(false);
                    triangleView.setEnabled(false);
                    adjust_btn.setEnabled(false);
                    advanced_btn.setEnabled(false);
                    off_btn.setSelected(true);
                    on_off = true;
                } else {
                    if (selectPos != -1) {
                        triangleView.setEnabled(true);
                        level_text.setAlpha(1f);
                    }
                    base_rollback_btn.setEnabled(true);
                    mode_text.setAlpha(1f);
                    mode_hint_text.setAlpha(1f);
                    feed_btn.setEnabled(true);
                    adjust_btn.setEnabled(true);
                    advanced_btn.setEnabled(true);
                    off_btn.setSelected(false);
                    on_off = false;
                }
                break;

            case 243: {
                LogUtil.e(TAG, "\u8bfb\u53d6\u5230\u4e0a\u6c34\u6cf5\u7684\u624b\u52a8\u6570\u636e");
                byte[] bytes = (byte[]) msg.obj;
                // Same manual layout as case 160 but starting at byte 20 instead of 35, so mode 0
                // needs 22 bytes, mode 1 needs 24, mode 2 needs 23 and mode 3 needs 27. An unknown
                // mode or a short payload leaves manualDataBean null, and the case ends without
                // touching the screen.
                if (bytes == null || bytes.length <= 21) {
                    break;
                }
                ManualDataBean manualDataBean = null;
                if (bytes[20] == 0) {
                    byte manualMode = bytes[20];
                    byte manualLevel = bytes[21];
                    manualDataBean = new ManualDataBean(manualMode, manualLevel);
                } else if (bytes[20] == 1 && bytes.length > 23) {
                    byte manualMode = bytes[20];
                    byte manualLevel = bytes[21];

                    int upmodeUnit = (bytes[22] & 0xFF) >> 6;
                    int upmodeTime = (bytes[22]) & 0x3f;
                    byte manualLevel2 = bytes[23];
                    manualDataBean = new ManualDataBean(manualMode, manualLevel, upmodeUnit, upmodeTime, manualLevel2, false);
                } else if (bytes[20] == 2 && bytes.length > 22) {
                    byte manualMode = bytes[20];
                    byte manualLevel = bytes[21];
                    byte manualLevel2 = bytes[22];
                    manualDataBean = new ManualDataBean(manualMode, manualLevel, manualLevel2);
                } else if (bytes[20] == 3 && bytes.length > 26) {
                    byte manualMode = bytes[20];
                    byte manualLevel = bytes[21];

                    int upmodeUnit = (bytes[22] & 0xFF) >> 6;
                    int upmodeTime = (bytes[22]) & 0x3f;
                    int downmodeUnit = (bytes[23] & 0xFF) >> 6;
                    int downmodeTime = (bytes[23]) & 0x3f;
                    byte manualLevel2 = bytes[24];
                    int lowmodeUnit = (bytes[25] & 0xFF) >> 6;
                    int lowmodeTime = (bytes[25]) & 0x3f;
                    int highmodeUnit = (bytes[26] & 0xFF) >> 6;
                    int highmodeTime = (bytes[26]) & 0x3f;
                    manualDataBean = new ManualDataBean(manualMode, manualLevel, upmodeUnit, upmodeTime,
                            downmodeUnit, downmodeTime, manualLevel2, lowmodeUnit, lowmodeTime, highmodeUnit, highmodeTime);
                }

                if (manualDataBean == null) {
                    break;
                }
                moodDataBean.setManualDataBean(manualDataBean);
                JudgeManualMode();
                break;
            }
            case 244: {
                LogUtil.e(TAG, "\u63a5\u53d7\u5230\u8bfb\u53d6\u4e0a\u6c34\u6cf5\u5582\u98df\u6a21\u5f0f\u6570\u636e\u56de\u590d");
                byte[] bytes = (byte[]) msg.obj;
                // Bytes 20 to 25 become a FeedBean through its six-argument constructor; the
                // dialog receives the new data but is not shown here.
                if (bytes == null || bytes.length <= 25) {
                    break;
                }
                FeedBean feedBean = new FeedBean(bytes[20], bytes[21], bytes[22], bytes[23], bytes[24], bytes[25]);
                moodDataBean.setFeedBean(feedBean);
                feedDialog.setElbList(elbList);
                feedDialog.setMoodDataBean(moodDataBean);
                feedDialog.setFeedBean(feedBean);
                break;
            }
            // 228 and 240 are the what codes this class itself uses for automatic and manual
            // writes; these cases only log.
            case 228:
            case 240:
                LogUtil.e(TAG, "\u63a5\u53d7\u5230\u81ea\u52a8\u6216\u624b\u52a8\u6570\u636e\u7684\u56de\u590d");
                break;
        }
    }

    /**
     * Reads the extras. elbList must be present and non-empty, and its first group number must
     * parse as an int, or this method throws; state defaults to 1 when no extra is passed.
     * moodDataBean starts with empty beans and an empty list, which the first parsed message
     * replaces.
     */
    @Override
    protected void initData() {
        language = getResources().getConfiguration().locale.getLanguage();
        elbList = (List) getIntent().getSerializableExtra("elbList");
        // groupNum is kept globally in MyApplication and reused as arg1 by later requests and as a
        // Bundle value in sendoffState.
        MyApplication.groupNum = Integer.parseInt(elbList.get(0).getGroupNumber());
        state = getIntent().getIntExtra("state", 1);

        moodDataBean = new MoodDataBean();
        manualDataBean = new ManualDataBean();
        timeDotBeens = new ArrayList<TimeDotBean>();
        feedBean = new FeedBean();

        moodDataBean.setFeedBean(feedBean);
        moodDataBean.setManualDataBean(manualDataBean);
        moodDataBean.setList(timeDotBeens);
    }

    /**
     * Maps the manual bean onto presets 0 to 2, using the same values onItemClick writes: pattern
     * 0 at any level, pattern 1 only with max at least 2, min 1, rise unit 1 and rise time 4, and
     * pattern 2 with max at least 2 and min 1. A bean that matches none leaves selectPos, the
     * slider and the labels unchanged. It expects moodDataBean to hold a non-null manual bean.
     */
    private void JudgeManualMode() {
        ManualDataBean manualDataBean = moodDataBean.getManualDataBean();
        if (manualDataBean.getPumpPattern() == 0) {
            // In a zh locale level 7 reads as 7 followed by the Level text; in any other locale
            // the Level text comes first, followed by 7.
            if (language.endsWith("zh")) {
                level_text.setText(manualDataBean.getMaxVelocity() + " " + CommonUtil.getString(R.string.Level));
            } else {
                level_text.setText(CommonUtil.getString(R.string.Level) + " " + manualDataBean.getMaxVelocity());
            }
            // The slider minimum follows the mode hint text: 1 for constant speed, and 2 for the
            // pulse and random presets below.
            triangleView.setMin(1);
            triangleView.setPosition(manualDataBean.getMaxVelocity());
            mode_text.setText(CommonUtil.getString(R.string.hours_Constant_Speed_Mode_24));
            mode_hint_text.setText(CommonUtil.getString(R.string.Level_1_10_adjustable));
            triangleView.setEnabled(true);
            selectPos = 0;
        } else if (manualDataBean.getPumpPattern() == 1) {
            // Pulse counts as the preset only while its timing still equals the preset values, so
            // a pulse program with other timing is not shown on this screen.
            if (manualDataBean.getMaxVelocity() >= 2 && manualDataBean.getMinVelocity() == 1 && manualDataBean.getUptimeUnit() == 1 && manualDataBean.getRiseTimeDigit() == 4) {
                if (language.endsWith("zh")) {
                    level_text.setText(manualDataBean.getMaxVelocity() + " " + CommonUtil.getString(R.string.Level));
                } else {
                    level_text.setText(CommonUtil.getString(R.string.Level) + " " + manualDataBean.getMaxVelocity());
                }
                triangleView.setMin(2);
                triangleView.setPosition(manualDataBean.getMaxVelocity());
                mode_text.setText(CommonUtil.getString(R.string.hours_Pulsing_Mode_24));
                mode_hint_text.setText(CommonUtil.getString(R.string.Level_2_10_adjustable));
                selectPos = 1;
                triangleView.setEnabled(true);
            }
        } else if (manualDataBean.getPumpPattern() == 2) {
            if (manualDataBean.getMaxVelocity() >= 2 && manualDataBean.getMinVelocity() == 1) {
                if (language.endsWith("zh")) {
                    level_text.setText(manualDataBean.getMaxVelocity() + " " + CommonUtil.getString(R.string.Level));
                } else {
                    level_text.setText(CommonUtil.getString(R.string.Level) + " " + manualDataBean.getMaxVelocity());
                }
                triangleView.setMin(2);
                triangleView.setPosition(manualDataBean.getMaxVelocity());
                mode_text.setText(CommonUtil.getString(R.string.hours_Random_Mode_24));
                mode_hint_text.setText(CommonUtil.getString(R.string.Level_2_10_adjustable));
                selectPos = 2;
                triangleView.setEnabled(true);
            }
        }
    }

    /**
     * Recognises presets 3 and 4 only when the list has exactly two dots, at 08:00 and 22:00, with
     * first max at least 6 and min 2 and second max at least 8 and min 3. Both dots must be
     * pattern 1 with rise unit 1 and rise times 10 and 4, or both pattern 2. Any other list, for
     * example one with three dots, leaves selectPos and the screen unchanged.
     */
    private void JudgeAutoMode() {
        ArrayList<TimeDotBean> timeDotBeans = moodDataBean.getList();

        if (timeDotBeans.size() == 2) {
            TimeDotBean timeDotBean1 = timeDotBeans.get(0);  //A time before the point
            TimeDotBean timeDotBean2 = timeDotBeans.get(1);  //Time after the point

            if (timeDotBean1.getPumpPattern() == 1 && timeDotBean2.getPumpPattern() == 1) {
                if (timeDotBean1.getTimeDotHour() == 8 && timeDotBean1.getTimeDotMinutes() == 0 && timeDotBean1.getMaxVelocity() >= 6 && timeDotBean1.getMinVelocity() == 2 && timeDotBean1.getUptimeUnit() == 1 && timeDotBean1.getRiseTimeDigit() == 10 &&
                        timeDotBean2.getTimeDotHour() == 22 && timeDotBean2.getTimeDotMinutes() == 0 && timeDotBean2.getMaxVelocity() >= 8 && timeDotBean2.getMinVelocity() == 3 && timeDotBean2.getUptimeUnit() == 1 && timeDotBean2.getRiseTimeDigit() == 4) {
                    if (language.endsWith("zh")) {
                        level_text.setText(timeDotBean2.getMaxVelocity() + " " + CommonUtil.getString(R.string.Level));
                    } else {
                        level_text.setText(CommonUtil.getString(R.string.Level) + " " + timeDotBean2.getMaxVelocity());
                    }
                    // Minimum 8 matches the lower bound checked on the 22:00 dot, since the slider
                    // edits only that dot's max velocity.
                    triangleView.setMin(8);
                    triangleView.setPosition(timeDotBean2.getMaxVelocity());
                    mode_text.setText(CommonUtil.getString(R.string.Massage_Flow_with_Night_Flow));
                    mode_hint_text.setText(CommonUtil.getString(R.string.Level_8_10_adjustable));
                    triangleView.setEnabled(true);
                    selectPos = 3;
                }
            } else if (timeDotBean1.getPumpPattern() == 2 && timeDotBean2.getPumpPattern() == 2) {
                if (timeDotBean1.getTimeDotHour() == 8 && timeDotBean1.getTimeDotMinutes() == 0 && timeDotBean1.getMaxVelocity() >= 6 && timeDotBean1.getMinVelocity() == 2 &&
                        timeDotBean2.getTimeDotHour() == 22 && timeDotBean2.getTimeDotMinutes() == 0 && timeDotBean2.getMaxVelocity() >= 8 && timeDotBean2.getMinVelocity() == 3) {
                    if (language.endsWith("zh")) {
                        level_text.setText(timeDotBean2.getMaxVelocity() + " " + CommonUtil.getString(R.string.Level));
                    } else {
                        level_text.setText(CommonUtil.getString(R.string.Level) + " " + timeDotBean2.getMaxVelocity());
                    }
                    triangleView.setMin(8);
                    triangleView.setPosition(timeDotBean2.getMaxVelocity());
                    mode_text.setText(CommonUtil.getString(R.string.Random_Flow_with_Night_Flow));
                    mode_hint_text.setText(CommonUtil.getString(R.string.Level_8_10_adjustable));
                    triangleView.setEnabled(true);
                    selectPos = 4;
                }
            }
        }
    }

    /**
     * Wires the buttons to onClick and the slider to a listener that writes to the pump when a
     * drag ends, and builds itemClickListener; that listener reads adapter and tooltip, which
     * onClick creates for adjust_btn before attaching it.
     */
    @Override
    protected void initEvent() {
        base_rollback_btn.setOnClickListener(this);
        off_btn.setOnClickListener(this);
        feed_btn.setOnClickListener(this);
        adjust_btn.setOnClickListener(this);
        advanced_btn.setOnClickListener(this);
        triangleView.setmListenr(new TriangleView.onTriangleViewChangeListener() {
            @Override
            public void onProgressChanged(int currentProgress) {
                // During a drag the label is only updated; nothing is sent until the touch stops.
                if (language.endsWith("zh")) {
                    level_text.setText(currentProgress + " " + CommonUtil.getString(R.string.Level));
                } else {
                    level_text.setText(CommonUtil.getString(R.string.Level) + " " + currentProgress);
                }
            }

            @Override
            public void onStopTrackingTouch(int currentProgress) {
                if (language.endsWith("zh")) {
                    level_text.setText(currentProgress + " " + CommonUtil.getString(R.string.Level));
                } else {
                    level_text.setText(CommonUtil.getString(R.string.Level) + " " + currentProgress);
                }

                // With no preset selected, releasing the slider changes only the label.
                if (selectPos == -1) {
                    return;
                }
                // selectPos 0 to 2 writes the manual bean with the new max velocity as what 240; 3
                // and 4 rewrite the second dot and send the whole list as what 228.
                if (selectPos <= 2) {
                    moodDataBean.getManualDataBean().setMaxVelocity(currentProgress);
                    //Send to the pump update data
                    Message msg = new Message();
                    msg.arg1 = MyApplication.groupNum;
                    // The device name is the unit type's text after the first hyphen, so a type
                    // such as AB-CD yields CD; a type without a hyphen throws
                    // ArrayIndexOutOfBoundsException, here and in every other request that splits
                    // it.
                    moodDataBean.getManualDataBean().setDeviceName(elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1]);
                    msg.what = 240;
                    msg.obj = moodDataBean.getManualDataBean();
                    myThreadHandler.statrReceiveMessage();
                    myThreadHandler.revHandler.sendMessage(msg);
                } else {
                    // The slider edits only the 22:00 dot, so a list without a second dot is not
                    // sent.
                    if (moodDataBean.getList().size() < 2) {
                        return;
                    }
                    moodDataBean.getList().get(1).setMaxVelocity(currentProgress);

                    Message msg = new Message();
                    msg.what = 228;
                    msg.arg1 = MyApplication.groupNum;

                    // Before sending, the first dot carries the device id and the dots are
                    // renumbered 1 and 2 in list order, the same steps onItemClick takes for
                    // presets 3 and 4.
                    moodDataBean.getList().get(0).setDeviceId(elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1]);
                    for (int i = 0; i < moodDataBean.getList().size(); i++) {
                        moodDataBean.getList().get(i).setWhichDot(i + 1);
                    }

                    msg.obj = moodDataBean.getList();
                    myThreadHandler.statrReceiveMessage();
                    myThreadHandler.revHandler.sendMessage(msg);
                }
            }
        });

        //adjust_btn Mode selects the parsing of the corresponding parameter value
        itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //Only the clicked mode stays selected
                for (int j = 0; j < adapter.getMode_select().length; j++) {
                    if (j == position) {
                        adapter.getMode_select()[j] = true;
                    } else {
                        adapter.getMode_select()[j] = false;
                    }
                }

                // Each case installs the preset's values, sets the slider minimum and a starting
                // level of 5 or 8, and updates the labels; the request itself is sent after the
                // switch.
                switch (position) {
                    case 0:   //Constant speed mode
                        selectPos = 0;
                        // A fresh bean replaces the manual data, so no fields from a previous mode
                        // carry over; the manualDataBean field now refers to the same bean.
                        manualDataBean = new ManualDataBean();
                        manualDataBean.setPumpPattern(0);
                        manualDataBean.setMaxVelocity(5);
                        moodDataBean.setManualDataBean(manualDataBean);
                        // Set the minimum and current value of the TriangleView control
                        triangleView.setMin(1);
                        triangleView.setPosition(5);
                        level_text.setAlpha(1f);
                        if (language.endsWith("zh")) {
                            level_text.setText("5 " + CommonUtil.getString(R.string.Level));
                        } else {
                            level_text.setText(CommonUtil.getString(R.string.Level) + " 5");
                        }
                        mode_text.setText(CommonUtil.getString(R.string.hours_Constant_Speed_Mode_24));
                        mode_hint_text.setText(CommonUtil.getString(R.string.Level_1_10_adjustable));
                        break;
                    // Pulse preset: max 5, min 1, rise unit 1 and rise time 4, exactly the values
                    // JudgeManualMode needs to recognise it later.
                    case 1:   //Pulse mode
                        selectPos = 1;
                        manualDataBean = new ManualDataBean();
                        manualDataBean.setPumpPattern(1);
                        manualDataBean.setMaxVelocity(5);
                        manualDataBean.setMinVelocity(1);
                        manualDataBean.setRiseTimeDigit(4);
                        manualDataBean.setUptimeUnit(1);
                        moodDataBean.setManualDataBean(manualDataBean);
                        // Set the minimum and current value of the TriangleView control
                        triangleView.setMin(2);
                        triangleView.setPosition(5);
                        level_text.setAlpha(1f);
                        if (language.endsWith("zh")) {
                            level_text.setText("5 " + CommonUtil.getString(R.string.Level));
                        } else {
                            level_text.setText(CommonUtil.getString(R.string.Level) + " 5");
                        }
                        mode_text.setText(CommonUtil.getString(R.string.hours_Pulsing_Mode_24));
                        mode_hint_text.setText(CommonUtil.getString(R.string.Level_2_10_adjustable));

                        break;
                    case 2:   //Random mode
                        selectPos = 2;
                        manualDataBean = new ManualDataBean();
                        manualDataBean.setPumpPattern(2);
                        manualDataBean.setMaxVelocity(5);
                        manualDataBean.setMinVelocity(1);
                        moodDataBean.setManualDataBean(manualDataBean);

                        // Set the minimum and current value of the TriangleView control
                        triangleView.setMin(2);
                        triangleView.setPosition(5);
                        level_text.setAlpha(1f);
                        if (language.endsWith("zh")) {
                            level_text.setText("5 " + CommonUtil.getString(R.string.Level));
                        } else {
                            level_text.setText(CommonUtil.getString(R.string.Level) + " 5");
                        }
                        mode_text.setText(CommonUtil.getString(R.string.hours_Random_Mode_24));
                        mode_hint_text.setText(CommonUtil.getString(R.string.Level_2_10_adjustable));
                        break;
                    // Rewrites moodDataBean's existing list in place with a pattern-1 dot at 08:00
                    // (max 6, min 2, rise time 10) and one at 22:00 (max 8, min 3, rise time 4),
                    // both with rise unit 1, which are the values JudgeAutoMode checks for.
                    case 3: {  //Massage flow with night flow
                        selectPos = 3;
                        TimeDotBean timeDotBean = new TimeDotBean();
                        timeDotBean.setPumpPattern(1);
                        timeDotBean.setTimeDotHour(8);
                        timeDotBean.setTimeDotMinutes(0);
                        timeDotBean.setMaxVelocity(6);
                        timeDotBean.setMinVelocity(2);
                        timeDotBean.setRiseTimeDigit(10);
                        timeDotBean.setUptimeUnit(1);

                        TimeDotBean timeDotBean1 = new TimeDotBean();
                        timeDotBean1.setPumpPattern(1);
                        timeDotBean1.setTimeDotHour(22);
                        timeDotBean1.setTimeDotMinutes(0);
                        timeDotBean1.setMaxVelocity(8);
                        timeDotBean1.setMinVelocity(3);
                        timeDotBean1.setRiseTimeDigit(4);
                        timeDotBean1.setUptimeUnit(1);

                        moodDataBean.getList().clear();
                        moodDataBean.getList().add(timeDotBean);
                        moodDataBean.getList().add(timeDotBean1);

                        // Set the minimum and current value of the TriangleView control
                        triangleView.setMin(8);
                        triangleView.setPosition(8);
                        level_text.setAlpha(1f);
                        if (language.endsWith("zh")) {
                            level_text.setText("8 " + CommonUtil.getString(R.string.Level));
                        } else {
                            level_text.setText(CommonUtil.getString(R.string.Level) + " 8");
                        }
                        mode_text.setText(CommonUtil.getString(R.string.Massage_Flow_with_Night_Flow));
                        mode_hint_text.setText(CommonUtil.getString(R.string.Level_8_10_adjustable));
                        break;
                    }
                    // Same two times as preset 3 but with pattern 2 and only max and min speeds
                    // set, matching JudgeAutoMode's pattern-2 branch.
                    case 4: {  //Random night flow
                        selectPos = 4;
                        TimeDotBean timeDotBean = new TimeDotBean();
                        timeDotBean.setPumpPattern(2);
                        timeDotBean.setTimeDotHour(8);
                        timeDotBean.setTimeDotMinutes(0);
                        timeDotBean.setMaxVelocity(6);
                        timeDotBean.setMinVelocity(2);

                        TimeDotBean timeDotBean2 = new TimeDotBean();
                        timeDotBean2.setPumpPattern(2);
                        timeDotBean2.setTimeDotHour(22);
                        timeDotBean2.setTimeDotMinutes(0);
                        timeDotBean2.setMaxVelocity(8);
                        timeDotBean2.setMinVelocity(3);

                        moodDataBean.getList().clear();
                        moodDataBean.getList().add(timeDotBean);
                        moodDataBean.getList().add(timeDotBean2);
                        // Set the minimum and current value of the TriangleView control
                        triangleView.setMin(8);
                        triangleView.setPosition(8);
                        level_text.setAlpha(1f);
                        if (language.endsWith("zh")) {
                            level_text.setText("8 " + CommonUtil.getString(R.string.Level));
                        } else {
                            level_text.setText(CommonUtil.getString(R.string.Level) + " 8");
                        }
                        mode_text.setText(CommonUtil.getString(R.string.Random_Flow_with_Night_Flow));
                        mode_hint_text.setText(CommonUtil.getString(R.string.Level_8_10_adjustable));

                        break;
                    }

                }

                //Send to the pump update data
                if (position == 0 || position == 1 || position == 2) {
                    // Manual presets go out as what 240 carrying the manual bean, and state
                    // becomes 1; the slider is enabled once the request is posted.
                    Message msg = new Message();

                    msg.arg1 = MyApplication.groupNum;

                    moodDataBean.getManualDataBean().setDeviceName(elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1]);
                    msg.what = 240;
                    msg.obj = moodDataBean.getManualDataBean();
                    myThreadHandler.statrReceiveMessage();
                    myThreadHandler.revHandler.sendMessage(msg);
                    triangleView.setEnabled(true);
                    state = 1;//label Manual mode
                } else if (position == 3 || position == 4) {
                    // Two-dot presets go out as what 228 carrying the renumbered list, and state
                    // becomes 2.
                    Message msg = new Message();
                    msg.what = 228;
                    msg.arg1 = MyApplication.groupNum;

                    moodDataBean.getList().get(0).setDeviceId(elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1]);
                    for (int i = 0; i < moodDataBean.getList().size(); i++) {
                        moodDataBean.getList().get(i).setWhichDot(i + 1);
                    }
                    msg.obj = moodDataBean.getList();
                    myThreadHandler.statrReceiveMessage();
                    myThreadHandler.revHandler.sendMessage(msg);
                    triangleView.setEnabled(true);
                    state = 2;//Automatic mode
                }

                // The adapter redraws the new selection and the tooltip closes, which also clears
                // adjust_btn's selected look through the tooltip's dismiss listener.
                adapter.notifyDataSetChanged();
                tooltip.dismiss();
            }
        };

    }

    //button Monitor
    @Override
    public void onClick(View v) {
        // Routes button clicks: off and feed share the currentTime guard, advanced hands over to
        // TurbinQuickSetActivity, and adjust opens the mode list in a tooltip.
        switch (v.getId()) {
            case R.id.base_rollback_btn:
                finish();
                break;
            case R.id.off_btn:
                if ((System.currentTimeMillis() - currentTime) > duration) {
                    currentTime = System.currentTimeMillis();
                    // While the off look is shown (on_off true) the off request carries 1,
                    // otherwise 0; no views change here, since the off look is toggled in case
                    // 226.
                    if (on_off) {
                        sendoffState(4, 1);
                    } else {
                        sendoffState(4, 0);
                    }
                }
                break;
            case R.id.feed_btn:
                if ((System.currentTimeMillis() - currentTime) > duration) {
                    currentTime = System.currentTimeMillis();
                    // The flag is set before the request so that case 237 can tell a feed started
                    // here apart from other 237 messages.
                    on_offFeed = true;
                    sendoffState(3, 1);
                }
                break;
            case R.id.advanced_btn:
                // The next screen receives the device list and the current state, and this screen
                // finishes, so pressing back there does not return here.
                Intent intent = new Intent(NewTurbinDefaultSetupActivity.this, TurbinQuickSetActivity.class);
                intent.putExtra("elbList", (Serializable) elbList);
                intent.putExtra("state", state);
                startActivity(intent);
                finish();
                break;
            case R.id.adjust_btn:
                // PopupDialog must run first because the list view is looked up inside the newly
                // built tooltip; a new adapter is made on every open, so the highlighted row comes
                // only from selectPos.
                PopupDialog(v, Gravity.TOP, R.layout.turbin_select_mode_dialog_layout);
                select_mode_listview = (ListView) tooltip.findViewById(R.id.select_mode_listview);
                adapter = new TurbinSelectModeAdapter(NewTurbinDefaultSetupActivity.this, mode_name);
                select_mode_listview.setAdapter(adapter);
                select_mode_listview.setOnItemClickListener(itemClickListener);
                adjust_btn.setSelected(true);

                // Rows 0 to 4 line up with selectPos, so the current preset is highlighted when
                // the list opens; with -1 no row is highlighted.
                if (selectPos != -1) {
                    adapter.getMode_select()[selectPos] = true;
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Returns how far the read position moves past one dot of the given pattern: 5, 7, 6 or 10 for
     * patterns 0 to 3, the same steps both dot parsers add to a. Unknown and negative patterns
     * give 0, in which case the bounds checks test only the pattern byte itself.
     */
    private static int timeDotSize(int pumpPattern) {
        switch (pumpPattern) {
            case 0:
                return 5;
            case 1:
                return 7;
            case 2:
                return 6;
            case 3:
                return 10;
            default:
                return 0;
        }
    }

    /**
     * Builds and shows a modal tooltip with the given layout at the anchor; touches inside it do
     * not dismiss it, so list clicks reach itemClickListener, which dismisses it itself. Its
     * dismiss listener clears adjust_btn's selected look, and each call replaces the tooltip
     * field.
     */
    private void PopupDialog(View anchorView, int gravity, int resId) {
        tooltip = new SimpleTooltip.Builder(this).anchorView(anchorView).gravity(gravity).dismissOnInsideTouch(false).modal(true)
                .arrowColor(Color.WHITE).animationDuration(2000).animationPadding(SimpleTooltipUtils.pxFromDp(50))
                .onDismissListener(new SimpleTooltip.OnDismissListener() {
                    @Override
                    public void onDismiss(SimpleTooltip tooltip) {
                        adjust_btn.setSelected(false);
                    }
                }).contentView(resId).build();
        tooltip.show();
    }

    /**
     * Builds a 226 status message whose Bundle carries groupNum, the device type and the requested
     * state; state 3 switches the what code to 237, and states 3 and 4 also carry offOrOn. The
     * parameter state hides the field of the same name, which this method leaves unchanged;
     * callers in this class pass only 3 and 4.
     */
    private void sendoffState(int state, int offOrOn) {
        Message message = new Message();
        Bundle offBundle = new Bundle();
        offBundle.putInt("groupNum", MyApplication.groupNum);
        offBundle.putString("type", elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1]);
        message.what = 226;
        switch (state) {
            //Manual mode
            case 1:
                offBundle.putInt("state", 1);
                break;
            //Automatic mode
            case 2:
                offBundle.putInt("state", 2);
                break;
            //Feeding mode
            case 3:
                message.what = 237;
                offBundle.putInt("state", 3);
                offBundle.putInt("offOrOn", offOrOn);//1 for feed
                break;
            //Off mode
            case 4:
                offBundle.putInt("state", 4);
                offBundle.putInt("offOrOn", offOrOn);
                break;
        }
        // Here the data travels in the Bundle, not in arg1 or obj as in the other requests.
        message.setData(offBundle);


        myThreadHandler.statrReceiveMessage();
        myThreadHandler.revHandler.sendMessage(message);
    }

    /**
     * On every resume, installs this screen's handler in the application and fetches
     * myThreadHandler, which every send in this class needs. It then acts on the saved state: a
     * manual read (243, arg1 0) for 1, an automatic read (225) for 2, the feed dialog for 3 and
     * the off look for 4; any other state sends nothing.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.getMyApplication().setmHandler(handler);
        myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();
        nts = new NewTurbinDefaultSetupPersenter();

        if (state == 1) {
            LogUtil.e(TAG, "\u624b\u52a8\u6a21\u5f0f");
            Message msgManual = new Message();
            msgManual.arg1 = 0;
            msgManual.obj = elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1];
            msgManual.what = 243;
            myThreadHandler.statrReceiveMessage();
            myThreadHandler.revHandler.sendMessage(msgManual);
        } else if (state == 2) {
            LogUtil.e(TAG, "\u81ea\u52a8\u6a21\u5f0f");
            Message msgAuto = new Message();
            msgAuto.obj = elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1];
            msgAuto.what = 225;
            myThreadHandler.statrReceiveMessage();
            myThreadHandler.revHandler.sendMessage(msgAuto);
        } else if (state == 3) {
            LogUtil.e(TAG, "\u5582\u98df\u6a21\u5f0f");
            feedDialog.setMoodDataBean(moodDataBean);
            feedDialog.setElbList(elbList);
            feedDialog.show();
        } else if (state == 4) {
            LogUtil.e(TAG, "\u5173\u673a\u6a21\u5f0f");
            base_rollback_btn.setEnabled(false);
            mode_text.setAlpha(0.5f);
            mode_hint_text.setAlpha(0.5f);
            level_text.setAlpha(0.5f);
            feed_btn.setEnabled(false);
            triangleView.setEnabled(false);
            adjust_btn.setEnabled(false);
            advanced_btn.setEnabled(false);
            off_btn.setSelected(true);
            on_off = true;
        }
    }


    /**
     * Drops messages still queued on the handler and sets it to null before stopping
     * myThreadHandler's receiving; this relies on onResume having already set myThreadHandler.
     */
    @Override
    protected void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        myThreadHandler.stopReceiveMessage();
        super.onDestroy();
    }
}
