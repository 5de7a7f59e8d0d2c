/*
 * Edits one time point of a schedule of flow settings: the list of points and the chosen index
 * arrive in the launching Intent, and the point's pattern and values are shown in six value fields
 * that each open a dialog. Dialog results are written into the field text first, and setData then
 * parses that text back into the edited TimeDotBean, so the text fields are the working copy of
 * the values. The pattern dialog, flow dialog and time dialog all change the shared editTd, times,
 * selectedPosition and currentPattern, and the confirm button returns the whole list through
 * setResult. initData reads views found in initView, and sendVisualData needs the thread handler
 * fetched in onResume. A drawer of saved profiles, loaded from and saved back to GsonUtil storage,
 * is opened only from the save button.
 */
package com.peltatra.topview.lemon.maxspect.icv6.ui.turbin;

import android.content.Intent;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.adapter.TurbinAutoSetDataManualSaveAdapter;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ELampBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ManualDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.TimeDotBean;
import com.peltatra.topview.lemon.maxspect.icv6.persenter.TurbinAutoSetDataPersenter;
import com.peltatra.topview.lemon.maxspect.icv6.ui.BaseActivity;
import com.peltatra.topview.lemon.maxspect.icv6.util.CommonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.GsonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.HandlerUtils;
import com.peltatra.topview.lemon.maxspect.icv6.util.InputMethodUtils;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyThreadHandler;
import com.peltatra.topview.lemon.maxspect.icv6.view.KeyboardLayout;
import com.peltatra.topview.lemon.maxspect.icv6.view.dialog.NewGyreSetTimeDialog;
import com.peltatra.topview.lemon.maxspect.icv6.view.dialog.SetTurbinFlowDialog;
import com.peltatra.topview.lemon.maxspect.icv6.view.dialog.SetTurbinPatternDialog;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TurbinAutoSetDataActivity extends BaseActivity implements View.OnClickListener, HandlerUtils.OnReceiveMessageListener {
    /**
     * Log tag used by sendVisualData.
     */
    private static final String TAG = TurbinAutoSetDataActivity.class.getSimpleName();
    /**
     * Points list from the "elbList" extra; only element 0 is read, and the second part of its
     * unit type, split at "-", becomes the profile device name and the point's device id, so the
     * list needs one element whose unit type has a hyphen.
     */
    private List<ELampBean> elbList;
    private ImageButton manual_select_mode_btn;
    private TextView tv_mode_text;
    private ImageView img_mode;
    /**
     * Result code handed to setResult when the edited list is confirmed.
     */
    public static int TURHIN_ALTER_RESULT = 130;
    /**
     * Whole schedule from the "list" extra; onTimeChange replaces it with the sorted list from the
     * time dialog, and the confirm button sends it back.
     */
    private List<TimeDotBean> times;//整个时间线集合。
    /**
     * Always an element of times, so writes made by setData change the list that is returned.
     */
    private TimeDotBean editTd;//当前编辑的时间点。
    /**
     * Point that follows editTd, wrapping to index 0 after the last; used only for the end time in
     * the title range.
     */
    private TimeDotBean nextEditTd;//下一个时间点。
    /**
     * Time of the last accepted value or pattern click, for the 500 ms debounce in onClick.
     */
    private long currentTime;
    /**
     * Minimum gap in milliseconds between two accepted dialog-opening clicks.
     */
    private int duration = 500;
    /**
     * Index 0..3 into patternImage, patternStr and flowModeImg, and the key that decides which
     * fields setPattern, setDefaultMode and setData use.
     */
    private int currentPattern;
    /**
     * Six value buttons; each opens the flow dialog with its own type number 0..5 and is enabled
     * only when the current pattern uses that value.
     */
    private ImageButton fragment_turbin_manual_btn_to_up;
    private ImageButton fragment_turbin_manual_btn_to_right_up;
    private ImageButton fragment_turbin_manual_btn_to_right;
    private ImageButton fragment_turbin_manual_btn_to_down;
    private ImageButton fragment_turbin_manual_btn_to_right_down;
    private ImageButton fragment_turbin_manual_btn_to_right_speech;
    /**
     * Text shown beside each button; speeds are plain integers, times are an integer followed by
     * one unit letter s, m or h, and "--" marks a value the pattern does not use.
     */
    private TextView fragment_turbin_manual_tv_to_up;
    private TextView fragment_turbin_manual_tv_to_right_up;
    private TextView fragment_turbin_manual_tv_to_right;
    private TextView fragment_turbin_manual_tv_to_down;
    private TextView fragment_turbin_manual_tv_to_right_down;
    private TextView fragment_turbin_manual_tv_to_right_speech;
    private TextView title_text;
    private TextView title_time_text;
    private ImageView turbin_blink_btn;
    private ImageView turbin_save_btn;
    private ImageView turbin_modify_data_ok_btn;
    private TextView turbin_time_text_btn;
    private int selectedPosition;//当前选择的时间点位置。
    private SetTurbinFlowDialog setTurbinFlowDialog;
    private SetTurbinPatternDialog setTurbinPatternDialog;
    private NewGyreSetTimeDialog mSetTimeDialog;
    /**
     * Time of day of the edited point, set in initData and onTimeChange; setAutoData stamps it
     * onto a replacement bean and the time dialog starts from it.
     */
    private int hour;
    private int minute;
    private HandlerUtils.HandlerHolder mHandler;
    /**
     * Posts message 103 to mHandler; each tick of the blink sequence reposts it.
     */
    private Runnable visualTimer;
    /**
     * Number of blink ticks done so far; reset to 0 when the sequence ends.
     */
    private int countTime;
    private GsonUtil mGsonUtil;//Json数据解析工具类。
    /**
     * Saved profiles stored under the key "Turbin_ManualDataBean", shown by rAdapter in the drawer
     * grid.
     */
    private List<ManualDataBean> manualListPreinstall;
    private TurbinAutoSetDataManualSaveAdapter rAdapter;
    private KeyboardLayout mDrawerLayout;
    private GridView manual_save_grid_drawer;
    private LinearLayout preinstallView;
    /**
     * Fetched from the application in onResume; sendVisualData relies on it.
     */
    private MyThreadHandler myThreadHandler;
    /**
     * Created in onResume and cleared in onDestroy.
     */
    private TurbinAutoSetDataPersenter tsp;
    /**
     * Pattern icons in the same index order as patternStr and flowModeImg: 0 constant, 1 pulsing,
     * 2 random, 3 advanced pulsing.
     */
    private int[] patternImage = {
            R.mipmap.turbine_constant1,
            R.mipmap.turbine_pulsing1,
            R.mipmap.turbine_random1,
            R.mipmap.turbine_advanced_pulsing1};

    private int[] patternStr = {
            R.string.Constant_Speed_Mode,
            R.string.Pulsing_Mode,
            R.string.Random_Mode,
            R.string.Advanced_Pulsing_Mode};

    private int[] flowModeImg = {
            R.mipmap.turbine_constant_pic,
            R.mipmap.turbine_pulsing_pic,
            R.mipmap.turbine_random_pic,
            R.mipmap.turbine_advanced_pulsing_pic};

    @Override
    protected void initView() {
        manual_select_mode_btn = (ImageButton) findViewById(R.id.fragment_turbin_auto_btn_speech_mode);
        tv_mode_text = (TextView) findViewById(R.id.activity_easy_auto_setup_tv_mode);
        img_mode = findViewById(R.id.activity_easy_auto_setup_control_img);
        fragment_turbin_manual_btn_to_up = (ImageButton) findViewById(R.id.fragment_turbin_auto_btn_to_up);
        fragment_turbin_manual_btn_to_up.setEnabled(false);
        fragment_turbin_manual_tv_to_up = (TextView) findViewById(R.id.fragment_turbin_auto_tv_to_up);
        fragment_turbin_manual_btn_to_right_up = (ImageButton) findViewById(R.id.fragment_turbin_auto_btn_to_right_up);
        fragment_turbin_manual_btn_to_right_up.setEnabled(false);
        fragment_turbin_manual_tv_to_right_up = (TextView) findViewById(R.id.fragment_turbin_auto_tv_to_right_up);
        fragment_turbin_manual_btn_to_right = (ImageButton) findViewById(R.id.fragment_turbin_auto_btn_to_right);
        fragment_turbin_manual_btn_to_right.setEnabled(false);
        fragment_turbin_manual_tv_to_right = (TextView) findViewById(R.id.fragment_turbin_auto_tv_to_right);
        fragment_turbin_manual_btn_to_down = (ImageButton) findViewById(R.id.fragment_turbin_auto_btn_to_down);
        fragment_turbin_manual_btn_to_down.setEnabled(false);
        fragment_turbin_manual_tv_to_down = (TextView) findViewById(R.id.fragment_turbin_auto_tv_to_down);
        fragment_turbin_manual_btn_to_right_down = (ImageButton) findViewById(R.id.fragment_turbin_auto_btn_to_right_down);
        fragment_turbin_manual_btn_to_right_down.setEnabled(false);
        fragment_turbin_manual_tv_to_right_down = (TextView) findViewById(R.id.fragment_turbin_auto_tv_to_right_down);
        fragment_turbin_manual_btn_to_right_speech = (ImageButton) findViewById(R.id.fragment_turbin_auto_btn_to_right_speech);
        fragment_turbin_manual_btn_to_right_speech.setEnabled(false);
        fragment_turbin_manual_tv_to_right_speech = (TextView) findViewById(R.id.fragment_turbin_auto_tv_to_right_speech);
        title_text = (TextView) findViewById(R.id.gyre_auto_modify_data_title);
        title_time_text = (TextView) findViewById(R.id.gyre_auto_modify_data_time_text);
        turbin_time_text_btn = (TextView) findViewById(R.id.turbin_time_text_btn);
        turbin_modify_data_ok_btn = (ImageView) findViewById(R.id.turbin_modify_data_ok_btn);
        turbin_blink_btn = (ImageView) findViewById(R.id.turbin_blink_btn);
        manual_save_grid_drawer = (GridView) findViewById(R.id.manual_save_grid_drawer);
        mDrawerLayout = (KeyboardLayout) findViewById(R.id.Turbin_DrawerLayout);
        // Locked closed so the profile drawer cannot be swiped open; OpenManualPreinstall opens it
        // and the drawer listener unlocks it only while open.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        preinstallView = (LinearLayout) findViewById(R.id.manual_preinstallView);
        turbin_save_btn = (ImageView) findViewById(R.id.turbin_save_btn);
        setTurbinPatternDialog = new SetTurbinPatternDialog(this);
        setTurbinFlowDialog = new SetTurbinFlowDialog(this);
        mSetTimeDialog = new NewGyreSetTimeDialog(this, false);
    }

    /**
     * Replaces the point at selectedPosition with the given bean after stamping it with the
     * current hour and minute, so the point keeps its time of day and takes only the new flow
     * settings; e.g. a bean for 00:00 put at a point edited as 08:30 is stored as 08:30. The
     * display is then rebuilt from the new bean's pattern.
     */
    public void setAutoData(TimeDotBean editTd) {
        editTd.setTimeDotHour(hour);
        editTd.setTimeDotMinutes(minute);
        this.editTd = editTd;
        times.set(selectedPosition, editTd);
        currentPattern = editTd.getPumpPattern();
        setPattern(currentPattern);
    }

    @Override
    protected void initData() {
        // mHandler must exist before onResume hands it to the application and before any blink
        // tick is posted.
        initHandler();
        Intent intent = getIntent();
        // Unchecked casts of Serializable extras; "list" must be present and non-empty and
        // "position" must be a valid index, defaulting to 0.
        elbList = (List<ELampBean>) intent.getSerializableExtra("elbList");
        times = (List<TimeDotBean>) intent.getSerializableExtra("list");
        selectedPosition = intent.getIntExtra("position", 0);
        editTd = times.get(selectedPosition);
        // Wraps to the first point for the last one; e.g. with 4 points and position 3 the period
        // runs until point 0, so the title shows the last point's time to the first point's time.
        if (selectedPosition + 1 >= times.size()) {
            nextEditTd = times.get(0);
        } else {
            nextEditTd = times.get(selectedPosition + 1);
        }
        hour = editTd.getTimeDotHour();
        minute = editTd.getTimeDotMinutes();
        // Period numbers are shown 1-based, so index 0 appears as "Period 1".
        title_text.setText(CommonUtil.getString(R.string.Period) + " " + (selectedPosition + 1));
        title_time_text.setText(transformTime(hour, minute) + " -- " + transformTime(nextEditTd.getTimeDotHour(), nextEditTd.getTimeDotMinutes()));
        turbin_time_text_btn.setText(transformTime(hour, minute));
        mGsonUtil = MyApplication.getMyApplication().getmGsonUtil();
        // Each loaded profile gets the current group number and device name, and a profile not
        // renamed by the user is titled with its 1-based slot number, "empty" or "saved" depending
        // on its save flag; the updated list is written back before the adapter shows it.
        manualListPreinstall = mGsonUtil.parseJsonWithGsonManualList("Turbin_ManualDataBean");
        for (int index = 0; index < manualListPreinstall.size(); index++) {
            ManualDataBean manualBean = manualListPreinstall.get(index);
            manualBean.setGroupNum(MyApplication.groupNum);
            manualBean.setDeviceName(elbList.get(0).getUnitType().split("-")[1]);
            if (!manualBean.isChangeName()) {
                if (!manualBean.isR6_isSave()) {
                    manualBean.setR6SaveName(CommonUtil.getString(R.string.empty_profile) + (index + 1));
                } else {
                    manualBean.setR6SaveName(CommonUtil.getString(R.string.saved_profile) + (index + 1));
                }
            }
        }
        mGsonUtil.saveJsonGsonManualList("Turbin_ManualDataBean", manualListPreinstall);
        rAdapter = new TurbinAutoSetDataManualSaveAdapter(this, manualListPreinstall, this);
        manual_save_grid_drawer.setAdapter(rAdapter);
        // First display uses the stored values of the point, not the defaults.
        currentPattern = editTd.getPumpPattern();
        setPattern(currentPattern);
    }

    private void initHandler() {
        mHandler = new HandlerUtils.HandlerHolder(this);
    }

    @Override
    public void handlerMessage(Message msg) {
        switch (msg.what) {
            case 103://目视闪烁计时
                if (countTime < 6) {
                    if ((countTime % 2) == 0) {
                        turbin_blink_btn.setImageResource(R.mipmap.turbine_eye1);
                    } else {
                        turbin_blink_btn.setImageResource(R.mipmap.eye);
                    }
                    countTime++;
                    mHandler.postDelayed(visualTimer, 500);
                } else {
                    mHandler.removeCallbacks(visualTimer);
                    countTime = 0;
                    turbin_blink_btn.setImageResource(R.mipmap.eye);
                    turbin_blink_btn.setEnabled(true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initEvent() {
        findViewById(R.id.gyre_auto_modify_data_back).setOnClickListener(this);
        manual_select_mode_btn.setOnClickListener(this);
        fragment_turbin_manual_btn_to_up.setOnClickListener(this);
        fragment_turbin_manual_btn_to_right_up.setOnClickListener(this);
        fragment_turbin_manual_btn_to_right.setOnClickListener(this);
        fragment_turbin_manual_btn_to_down.setOnClickListener(this);
        fragment_turbin_manual_btn_to_right_down.setOnClickListener(this);
        fragment_turbin_manual_btn_to_right_speech.setOnClickListener(this);
        turbin_time_text_btn.setOnClickListener(this);
        turbin_blink_btn.setOnClickListener(this);
        turbin_modify_data_ok_btn.setOnClickListener(this);
        turbin_save_btn.setOnClickListener(this);
        visualTimer = new Runnable() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(103);
            }
        };
        // A pattern change first writes that pattern's default text into the fields and then
        // setData parses it into editTd, so switching pattern replaces the point's old values with
        // 8, 2 and 8s defaults; reversing the two calls would store the previous pattern's text.
        setTurbinPatternDialog.setmListener(new SetTurbinPatternDialog.OnChangeModelListener() {
            @Override
            public void OnChangeModel(int pattern) {
                currentPattern = pattern;
                setDefaultMode();
                setData();
            }
        });
        setTurbinFlowDialog.setmListener(new SetTurbinFlowDialog.OnFlowChangeDataListener() {
            @Override
            public void OnFlowChangeData(int flowType, String value) {

            }

            // Maps the dialog's type number to a field: 0 max speed, 1 rise time, 2 high time, 3
            // min speed, 4 down time, 5 low time; an empty value keeps the old text, and setData
            // then copies every field the pattern uses into editTd.
            @Override
            public void OnFlowConfirmChangeData(int flowType, String value) {
                switch (flowType) {
                    case 0:
                        if (!"".equals(value)) {
                            fragment_turbin_manual_tv_to_up.setText(value);
                        }
                        break;
                    case 4:
                        if (!"".equals(value)) {
                            fragment_turbin_manual_tv_to_right_down.setText(value);
                        }
                        break;
                    case 2:
                        if (!"".equals(value)) {
                            fragment_turbin_manual_tv_to_right.setText(value);
                        }
                        break;
                    case 3:
                        if (!"".equals(value)) {
                            fragment_turbin_manual_tv_to_down.setText(value);
                        }
                        break;
                    case 5:
                        if (!"".equals(value)) {
                            fragment_turbin_manual_tv_to_right_speech.setText(value);
                        }
                        break;
                    case 1:
                        if (!"".equals(value)) {
                            fragment_turbin_manual_tv_to_right_up.setText(value);
                        }
                    default:
                        break;
                }
                setData();
            }
        });

        // Orders points by minutes since midnight; e.g. 07:30 gives 450 and 06:45 gives 405, so
        // 07:30 sorts after. Equal times compare as 0 and keep their order because
        // Collections.sort is stable.
        Comparator<TimeDotBean> comparator = new Comparator<TimeDotBean>() {
            @Override
            public int compare(TimeDotBean o1, TimeDotBean o2) {
                return (o1.getTimeDotHour() * 60 + o1.getTimeDotMinutes()) - (o2.getTimeDotHour() * 60 + o2.getTimeDotMinutes());
            }
        };
        mSetTimeDialog.setmListener(new NewGyreSetTimeDialog.OnTimeChangeListener() {
            @Override
            public void onTimeAdd(int hour, int minute) {

            }

            @Override
            public void onTimeChange(List<TimeDotBean> list) {
                Collections.sort(list, comparator);
                times = list;
                for (int i = 0; i < list.size(); i++) {
                    TimeDotBean temp = list.get(i);
                    if (temp.isSelect()) {
                        selectedPosition = i;
                        editTd = temp;
                        hour = editTd.getTimeDotHour();
                        minute = editTd.getTimeDotMinutes();
                        // Index is advanced here to address the following point; the loop ends at
                        // the break, so the change does not skip entries.
                        i++;
                        if (i >= list.size()) {
                            nextEditTd = list.get(0);
                        } else {
                            nextEditTd = list.get(i);
                        }
                        break;
                    }
                }
                title_text.setText(CommonUtil.getString(R.string.Period) + " " + (selectedPosition + 1));
                title_time_text.setText(transformTime(editTd.getTimeDotHour(), editTd.getTimeDotMinutes())
                        + " -- " + transformTime(nextEditTd.getTimeDotHour(), nextEditTd.getTimeDotMinutes()));
                turbin_time_text_btn.setText(transformTime(editTd.getTimeDotHour(), editTd.getTimeDotMinutes()));
            }
        });
        // A state value of -2 from the keyboard layout triggers a redraw of the profile grid.
        mDrawerLayout.setOnkbdStateListener(new KeyboardLayout.onKybdsChangeListener() {
            @Override
            public void onKeyBoardStateChange(int state) {
                if (state == -2) {
                    rAdapter.notifyDataSetChanged();
                }
            }
        });
        // Unlocks the drawer while it is open so it can be swiped shut and locks it closed again
        // afterwards.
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

    //按当前时间点的数据显示水流模式
    public void setPattern(int mode) {
        manual_select_mode_btn.setImageResource(patternImage[currentPattern]);
        tv_mode_text.setText(patternStr[currentPattern]);
        img_mode.setImageResource(flowModeImg[currentPattern]);
        if (currentPattern == 0) {
            fragment_turbin_manual_btn_to_up.setEnabled(true);
            fragment_turbin_manual_tv_to_up.setText(editTd.getMaxVelocity() + "");
            fragment_turbin_manual_tv_to_right_up.setText("--");
            fragment_turbin_manual_btn_to_right_up.setEnabled(false);
            fragment_turbin_manual_tv_to_right.setText("--");
            fragment_turbin_manual_btn_to_right.setEnabled(false);
            fragment_turbin_manual_tv_to_down.setText("--");
            fragment_turbin_manual_btn_to_down.setEnabled(false);
            fragment_turbin_manual_tv_to_right_down.setText("--");
            fragment_turbin_manual_btn_to_right_down.setEnabled(false);
            fragment_turbin_manual_tv_to_right_speech.setText("--");
            fragment_turbin_manual_btn_to_right_speech.setEnabled(false);

        } else if (currentPattern == 1) {
            fragment_turbin_manual_btn_to_up.setEnabled(true);
            fragment_turbin_manual_tv_to_up.setText(editTd.getMaxVelocity() + "");
            fragment_turbin_manual_btn_to_right_up.setEnabled(true);
            if (editTd.getUptimeUnit() == 1) {
                fragment_turbin_manual_tv_to_right_up.setText(editTd.getRiseTimeDigit() + "s");
            } else if (editTd.getUptimeUnit() == 2) {
                fragment_turbin_manual_tv_to_right_up.setText(editTd.getRiseTimeDigit() + "m");
            } else if (editTd.getUptimeUnit() == 3) {
                fragment_turbin_manual_tv_to_right_up.setText(editTd.getRiseTimeDigit() + "h");
            }
            fragment_turbin_manual_btn_to_right_up.setEnabled(true);
            fragment_turbin_manual_btn_to_right.setEnabled(false);
            fragment_turbin_manual_tv_to_right.setText("--");
            fragment_turbin_manual_btn_to_right.setEnabled(false);
            fragment_turbin_manual_btn_to_down.setEnabled(true);
            fragment_turbin_manual_tv_to_down.setText(editTd.getMinVelocity() + "");
            fragment_turbin_manual_btn_to_down.setEnabled(true);
            fragment_turbin_manual_btn_to_right_down.setEnabled(false);
            fragment_turbin_manual_tv_to_right_down.setText("--");
            fragment_turbin_manual_btn_to_right_speech.setEnabled(false);
            fragment_turbin_manual_tv_to_right_speech.setText("--");
        } else if (currentPattern == 2) {
            fragment_turbin_manual_btn_to_up.setEnabled(true);
            fragment_turbin_manual_tv_to_up.setText(editTd.getMaxVelocity() + "");
            fragment_turbin_manual_btn_to_right_up.setEnabled(false);
            fragment_turbin_manual_tv_to_right_up.setText("--");
            fragment_turbin_manual_btn_to_right.setEnabled(false);
            fragment_turbin_manual_tv_to_right.setText("--");
            fragment_turbin_manual_tv_to_down.setText(editTd.getMinVelocity() + "");
            fragment_turbin_manual_btn_to_down.setEnabled(true);
            fragment_turbin_manual_tv_to_right_down.setText("--");
            fragment_turbin_manual_btn_to_right_down.setEnabled(false);
            fragment_turbin_manual_tv_to_right_speech.setText("--");
            fragment_turbin_manual_btn_to_right_speech.setEnabled(false);
        } else if (currentPattern == 3) {
            fragment_turbin_manual_btn_to_up.setEnabled(true);
            fragment_turbin_manual_tv_to_up.setText(editTd.getMaxVelocity() + "");
            fragment_turbin_manual_btn_to_right_up.setEnabled(true);
            // Only pattern 3 compares the absolute rise unit, so a stored -2 also shows minutes
            // here.
            if (Math.abs(editTd.getUptimeUnit()) == 1) {
                fragment_turbin_manual_tv_to_right_up.setText(editTd.getRiseTimeDigit() + "s");
            } else if (Math.abs(editTd.getUptimeUnit()) == 2) {
                fragment_turbin_manual_tv_to_right_up.setText(editTd.getRiseTimeDigit() + "m");
            } else if (Math.abs(editTd.getUptimeUnit()) == 3) {
                fragment_turbin_manual_tv_to_right_up.setText(editTd.getRiseTimeDigit() + "h");
            }
            fragment_turbin_manual_btn_to_right_up.setEnabled(true);
            fragment_turbin_manual_btn_to_right.setEnabled(true);
            if (editTd.getHighTimeUnit() == 1) {
                fragment_turbin_manual_tv_to_right.setText(editTd.getHighTimeNumber() + "s");
            } else if (editTd.getHighTimeUnit() == 2) {
                fragment_turbin_manual_tv_to_right.setText(editTd.getHighTimeNumber() + "m");
            } else if (editTd.getHighTimeUnit() == 3) {
                fragment_turbin_manual_tv_to_right.setText(editTd.getHighTimeNumber() + "h");
            }
            fragment_turbin_manual_btn_to_right.setEnabled(true);
            fragment_turbin_manual_btn_to_down.setEnabled(true);
            fragment_turbin_manual_tv_to_down.setText(editTd.getMinVelocity() + "");
            fragment_turbin_manual_btn_to_down.setEnabled(true);
            fragment_turbin_manual_btn_to_right_down.setEnabled(true);
            if (editTd.getDowntimeUnit() == 1) {
                fragment_turbin_manual_tv_to_right_down.setText(editTd.getDownTimeFigure() + "s");
            } else if (editTd.getDowntimeUnit() == 2) {
                fragment_turbin_manual_tv_to_right_down.setText(editTd.getDownTimeFigure() + "m");
            } else if (editTd.getDowntimeUnit() == 3) {
                fragment_turbin_manual_tv_to_right_down.setText(editTd.getDownTimeFigure() + "h");
            }
            fragment_turbin_manual_btn_to_right_down.setEnabled(true);
            fragment_turbin_manual_btn_to_right_speech.setEnabled(true);
            if (editTd.getLowTimeUnit() == 1) {
                fragment_turbin_manual_tv_to_right_speech.setText(editTd.getLowTimeNumber() + "s");
            } else if (editTd.getLowTimeUnit() == 2) {
                fragment_turbin_manual_tv_to_right_speech.setText(editTd.getLowTimeNumber() + "m");
            } else if (editTd.getLowTimeUnit() == 3) {
                fragment_turbin_manual_tv_to_right_speech.setText(editTd.getLowTimeNumber() + "h");
            }
            fragment_turbin_manual_btn_to_right_speech.setEnabled(true);
        }
    }

    //设置当前水流模式为默认模式
    public void setDefaultMode() {
        // Shows the same field layout as setPattern but with fixed defaults (speed 8, min speed 2,
        // every time 8s) and without touching editTd; the caller must run setData afterwards for
        // the defaults to be stored.
        manual_select_mode_btn.setImageResource(patternImage[currentPattern]);
        tv_mode_text.setText(patternStr[currentPattern]);
        img_mode.setImageResource(flowModeImg[currentPattern]);
        if (currentPattern == 0) {
            fragment_turbin_manual_btn_to_up.setEnabled(true);
            fragment_turbin_manual_tv_to_up.setText("8");
            fragment_turbin_manual_btn_to_right_up.setEnabled(false);
            fragment_turbin_manual_tv_to_right_up.setText("--");
            fragment_turbin_manual_btn_to_right.setEnabled(false);
            fragment_turbin_manual_tv_to_right.setText("--");
            fragment_turbin_manual_btn_to_down.setEnabled(false);
            fragment_turbin_manual_tv_to_down.setText("--");
            fragment_turbin_manual_btn_to_right_down.setEnabled(false);
            fragment_turbin_manual_tv_to_right_down.setText("--");
            fragment_turbin_manual_btn_to_right_speech.setEnabled(false);
            fragment_turbin_manual_tv_to_right_speech.setText("--");

        } else if (currentPattern == 1) {
            fragment_turbin_manual_btn_to_up.setEnabled(true);
            fragment_turbin_manual_tv_to_up.setText("8");
            fragment_turbin_manual_btn_to_right_up.setEnabled(true);
            fragment_turbin_manual_tv_to_right_up.setText("8s");
            fragment_turbin_manual_btn_to_right.setEnabled(false);
            fragment_turbin_manual_tv_to_right.setText("--");
            fragment_turbin_manual_btn_to_down.setEnabled(true);
            fragment_turbin_manual_tv_to_down.setText("2");
            fragment_turbin_manual_btn_to_right_down.setEnabled(false);
            fragment_turbin_manual_tv_to_right_down.setText("--");
            fragment_turbin_manual_btn_to_right_speech.setEnabled(false);
            fragment_turbin_manual_tv_to_right_speech.setText("--");
        } else if (currentPattern == 2) {
            fragment_turbin_manual_btn_to_up.setEnabled(true);
            fragment_turbin_manual_tv_to_up.setText("8");
            fragment_turbin_manual_btn_to_right_up.setEnabled(false);
            fragment_turbin_manual_tv_to_right_up.setText("--");
            fragment_turbin_manual_btn_to_right.setEnabled(false);
            fragment_turbin_manual_tv_to_right.setText("--");
            fragment_turbin_manual_btn_to_down.setEnabled(true);
            fragment_turbin_manual_tv_to_down.setText("2");
            fragment_turbin_manual_btn_to_right_down.setEnabled(false);
            fragment_turbin_manual_tv_to_right_down.setText("--");
            fragment_turbin_manual_btn_to_right_speech.setEnabled(false);
            fragment_turbin_manual_tv_to_right_speech.setText("--");
        } else if (currentPattern == 3) {
            fragment_turbin_manual_btn_to_up.setEnabled(true);
            fragment_turbin_manual_tv_to_up.setText("8");
            fragment_turbin_manual_btn_to_right_up.setEnabled(true);
            fragment_turbin_manual_tv_to_right_up.setText("8s");
            fragment_turbin_manual_btn_to_right.setEnabled(true);
            fragment_turbin_manual_tv_to_right.setText("8s");
            fragment_turbin_manual_btn_to_down.setEnabled(true);
            fragment_turbin_manual_tv_to_down.setText("2");
            fragment_turbin_manual_btn_to_right_down.setEnabled(true);
            fragment_turbin_manual_tv_to_right_down.setText("8s");
            fragment_turbin_manual_btn_to_right_speech.setEnabled(true);
            fragment_turbin_manual_tv_to_right_speech.setText("8s");
        }
    }

    //打开预设值抽屉
    public void OpenManualPreinstall() {
        // Does nothing when the drawer is already open; otherwise clears the selection flag of
        // every profile so none shows as picked, then refreshes and opens the drawer.
        if (!mDrawerLayout.isDrawerOpen(preinstallView)) {
            for (int i = 0; i < manualListPreinstall.size(); i++) {
                manualListPreinstall.get(i).setR6_isSelet_Save(false);
            }
            rAdapter.setManualListPreinstall(manualListPreinstall);
            rAdapter.notifyDataSetChanged();
            mDrawerLayout.openDrawer(preinstallView);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.gyre_auto_modify_data_back:
                // Leaves without calling setResult, so the caller gets no list back, only the
                // stored change flag.
                mGsonUtil.saveBoolean("isTurhinChange", true);
                finish();
                break;
            case R.id.fragment_turbin_auto_btn_speech_mode:
                // Debounce: with clicks at 1000, 1300 and 1600 ms, the second is ignored (300 <
                // 500) and the third is accepted (600 > 500).
                if (System.currentTimeMillis() - currentTime > duration) {
                    currentTime = System.currentTimeMillis();
                    setTurbinPatternDialog.setCurrentPattern(currentPattern);
                    setTurbinPatternDialog.show();
                }
                break;
            case R.id.fragment_turbin_auto_btn_to_up:
                if (System.currentTimeMillis() - currentTime > duration) {
                    currentTime = System.currentTimeMillis();
                    int upValue = Integer.parseInt(fragment_turbin_manual_tv_to_up.getText().toString());
                    int downValue = 0;
                    // In pattern 0 the min speed field shows "--", so 0 is passed in its place.
                    if (!fragment_turbin_manual_tv_to_down.getText().toString().equals("--")) {
                        downValue = Integer.parseInt(fragment_turbin_manual_tv_to_down.getText().toString());
                    }
                    setTurbinFlowDialog.setData(currentPattern, 0, upValue, downValue, 0, 0, 0, 0);
                    setTurbinFlowDialog.show();
                }
                break;
            case R.id.fragment_turbin_auto_btn_to_right_up:
                if (System.currentTimeMillis() - currentTime > duration) {
                    currentTime = System.currentTimeMillis();
                    // Drops the unit letter before parsing, so "8s" yields 8; the unit itself is
                    // not passed to the dialog.
                    int riseValue = Integer.parseInt(fragment_turbin_manual_tv_to_right_up.getText().toString().substring(0, fragment_turbin_manual_tv_to_right_up.getText().toString().length() - 1));
                    setTurbinFlowDialog.setData(currentPattern, 1, 0, 0, riseValue, 0, 0, 0);
                    setTurbinFlowDialog.show();
                }
                break;
            case R.id.fragment_turbin_auto_btn_to_right:
                if (System.currentTimeMillis() - currentTime > duration) {
                    currentTime = System.currentTimeMillis();
                    int highValue = Integer.parseInt(fragment_turbin_manual_tv_to_right.getText().toString().substring(0, fragment_turbin_manual_tv_to_right.getText().toString().length() - 1));
                    setTurbinFlowDialog.setData(currentPattern, 2, 0, 0, 0, 0, highValue, 0);
                    setTurbinFlowDialog.show();
                }
                break;
            case R.id.fragment_turbin_auto_btn_to_down:
                if (System.currentTimeMillis() - currentTime > duration) {
                    currentTime = System.currentTimeMillis();
                    int upValue = Integer.parseInt(fragment_turbin_manual_tv_to_up.getText().toString());
                    // No "--" check here because this button is enabled only for patterns that
                    // fill the min speed field.
                    int downValue = Integer.parseInt(fragment_turbin_manual_tv_to_down.getText().toString());
                    setTurbinFlowDialog.setData(currentPattern, 3, upValue, downValue, 0, 0, 0, 0);
                    setTurbinFlowDialog.show();
                }
                break;
            case R.id.fragment_turbin_auto_btn_to_right_down:
                if (System.currentTimeMillis() - currentTime > duration) {
                    currentTime = System.currentTimeMillis();
                    int downTimeValue = Integer.parseInt(fragment_turbin_manual_tv_to_right_down.getText().toString().substring(0, fragment_turbin_manual_tv_to_right_down.getText().toString().length() - 1));
                    setTurbinFlowDialog.setData(currentPattern, 4, 0, 0, 0, downTimeValue, 0, 0);
                    setTurbinFlowDialog.show();
                }
                break;
            case R.id.fragment_turbin_auto_btn_to_right_speech:
                if (System.currentTimeMillis() - currentTime > duration) {
                    currentTime = System.currentTimeMillis();
                    int lowValue = Integer.parseInt(fragment_turbin_manual_tv_to_right_speech.getText().toString().substring(0, fragment_turbin_manual_tv_to_right_speech.getText().toString().length() - 1));
                    setTurbinFlowDialog.setData(currentPattern, 5, 0, 0, 0, 0, 0, lowValue);
                    setTurbinFlowDialog.show();
                }
                break;
            case R.id.turbin_blink_btn:
                // Sends the point's current data, then disables the button until handlerMessage
                // ends the blink sequence, so a second click cannot start a parallel timer.
                sendVisualData();
                turbin_blink_btn.setEnabled(false);
                mHandler.postDelayed(visualTimer, 500);
                break;
            case R.id.turbin_modify_data_ok_btn:
                // Renumbers every point 1-based in list order and flags only the edited one as
                // selected before returning the list and its index as "pos".
                mGsonUtil.saveBoolean("isTurhinChange", true);
                for (int i = 0; i < times.size(); i++) {
                    TimeDotBean temp = times.get(i);
                    temp.setWhichDot(i + 1);
                    if (selectedPosition == i) {
                        times.get(i).setSelect(true);
                    } else {
                        times.get(i).setSelect(false);
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("list", (Serializable) times);
                intent.putExtra("pos", selectedPosition);
                TurbinAutoSetDataActivity.this.setResult(TURHIN_ALTER_RESULT, intent);
                finish();
                break;
            case R.id.turbin_time_text_btn:
                // The dialog works on the full list and reports back through onTimeChange, which
                // re-sorts it and relocates the edited point.
                mSetTimeDialog.setTimes(times);
                mSetTimeDialog.setTimeDotBean(hour, minute, true, selectedPosition);
                mSetTimeDialog.show();
                break;
            case R.id.turbin_save_btn:
                OpenManualPreinstall();
                break;
            default:
                break;
        }
    }

    /**
     * Copies the pattern, speeds and the four time value/unit pairs of the edited point into a new
     * profile bean; the time of day and list position are not copied.
     */
    public ManualDataBean getAutoData() {
        ManualDataBean data = new ManualDataBean();
        data.setPumpPattern(editTd.getPumpPattern());
        data.setMaxVelocity(editTd.getMaxVelocity());
        data.setMinVelocity(editTd.getMinVelocity());
        data.setUptimeUnit(editTd.getUptimeUnit());
        data.setRiseTimeDigit(editTd.getRiseTimeDigit());
        data.setDowntimeUnit(editTd.getDowntimeUnit());
        data.setDownTimeFigure(editTd.getDownTimeFigure());
        data.setHighTimeUnit(editTd.getHighTimeUnit());
        data.setHighTimeNumber(editTd.getHighTimeNumber());
        data.setLowTimeUnit(editTd.getLowTimeUnit());
        data.setLowTimeNumber(editTd.getLowTimeNumber());
        return data;
    }

    /**
     * Parses the field text back into editTd for the fields the current pattern uses; fields not
     * used by the pattern keep their earlier values in the bean. Time text is split into its last
     * character, the unit, and the rest, the number, so "12m" stores 12 with unit 2. Every used
     * field must hold a number, which setPattern or setDefaultMode provides for that pattern.
     */
    private void setData() {
        if (currentPattern == 0) {//常速模式
            int upValue = Integer.parseInt(fragment_turbin_manual_tv_to_up.getText().toString());
            editTd.setPumpPattern(currentPattern);
            editTd.setMaxVelocity(upValue);
        } else if (currentPattern == 1) {//脉冲模式
            int upValue = Integer.parseInt(fragment_turbin_manual_tv_to_up.getText().toString());
            int downValue = Integer.parseInt(fragment_turbin_manual_tv_to_down.getText().toString());
            editTd.setPumpPattern(currentPattern);
            editTd.setMaxVelocity(upValue);
            editTd.setMinVelocity(downValue);
            String riseUnitTemp = fragment_turbin_manual_tv_to_right_up.getText().toString().substring(fragment_turbin_manual_tv_to_right_up.getText().toString().length() - 1, fragment_turbin_manual_tv_to_right_up.getText().toString().length());
            int riseValue = Integer.parseInt(fragment_turbin_manual_tv_to_right_up.getText().toString().substring(0, fragment_turbin_manual_tv_to_right_up.getText().toString().length() - 1));
            editTd.setUptimeUnit(getTimeUnitNum(riseUnitTemp));
            editTd.setRiseTimeDigit(riseValue);
        } else if (currentPattern == 2) {//随机模式
            int upValue = Integer.parseInt(fragment_turbin_manual_tv_to_up.getText().toString());
            int downValue = Integer.parseInt(fragment_turbin_manual_tv_to_down.getText().toString());
            editTd.setPumpPattern(currentPattern);
            editTd.setMaxVelocity(upValue);
            editTd.setMinVelocity(downValue);
        } else if (currentPattern == 3) {//高级脉冲模式
            int upValue = Integer.parseInt(fragment_turbin_manual_tv_to_up.getText().toString());
            int downValue = Integer.parseInt(fragment_turbin_manual_tv_to_down.getText().toString());
            editTd.setPumpPattern(currentPattern);
            editTd.setMaxVelocity(upValue);
            editTd.setMinVelocity(downValue);
            String riseUnitTemp = fragment_turbin_manual_tv_to_right_up.getText().toString().substring(fragment_turbin_manual_tv_to_right_up.getText().toString().length() - 1, fragment_turbin_manual_tv_to_right_up.getText().toString().length());
            int riseValue = Integer.parseInt(fragment_turbin_manual_tv_to_right_up.getText().toString().substring(0, fragment_turbin_manual_tv_to_right_up.getText().toString().length() - 1));
            editTd.setUptimeUnit(getTimeUnitNum(riseUnitTemp));
            editTd.setRiseTimeDigit(riseValue);
            String downUnitTemp = fragment_turbin_manual_tv_to_right_down.getText().toString().substring(fragment_turbin_manual_tv_to_right_down.getText().toString().length() - 1, fragment_turbin_manual_tv_to_right_down.getText().toString().length());
            int downTimeValue = Integer.parseInt(fragment_turbin_manual_tv_to_right_down.getText().toString().substring(0, fragment_turbin_manual_tv_to_right_down.getText().toString().length() - 1));
            editTd.setDowntimeUnit(getTimeUnitNum(downUnitTemp));
            editTd.setDownTimeFigure(downTimeValue);
            String highUnitTemp = fragment_turbin_manual_tv_to_right.getText().toString().substring(fragment_turbin_manual_tv_to_right.getText().toString().length() - 1, fragment_turbin_manual_tv_to_right.getText().toString().length());
            int highValue = Integer.parseInt(fragment_turbin_manual_tv_to_right.getText().toString().substring(0, fragment_turbin_manual_tv_to_right.getText().toString().length() - 1));
            editTd.setHighTimeUnit(getTimeUnitNum(highUnitTemp));
            editTd.setHighTimeNumber(highValue);
            String lowUnitTemp = fragment_turbin_manual_tv_to_right_speech.getText().toString().substring(fragment_turbin_manual_tv_to_right_speech.getText().toString().length() - 1, fragment_turbin_manual_tv_to_right_speech.getText().toString().length());
            int lowValue = Integer.parseInt(fragment_turbin_manual_tv_to_right_speech.getText().toString().substring(0, fragment_turbin_manual_tv_to_right_speech.getText().toString().length() - 1));
            editTd.setLowTimeUnit(getTimeUnitNum(lowUnitTemp));
            editTd.setLowTimeNumber(lowValue);
        }
    }

    /**
     * Inverse of the unit display in setPattern: s, m and h map to 1, 2 and 3, anything else to 0.
     * Only the last character is examined, so passing a whole value such as "8s" gives the same
     * result as passing "s".
     */
    private int getTimeUnitNum(String unit) {
        String temp = unit.substring(unit.length() - 1, unit.length());
        if (temp.equals("s")) {
            return 1;
        } else if (temp.equals("m")) {
            return 2;
        } else if (temp.equals("h")) {
            return 3;
        }
        return 0;
    }

    //发送当前时间点目视数据
    private void sendVisualData() {
        // Builds message 227 whose arg1 is the group number, or 0 when it is not positive, and
        // whose object is the edited point stamped with the device id; it is posted to the thread
        // handler's receiver after receiving is started, so onResume must already have run.
        LogUtil.e(TAG, "-------turbine------->>上水泵发送目视数据");
        Message msg = new Message();
        msg.what = 227; //目视消息
        if (MyApplication.groupNum > 0) {
            msg.arg1 = MyApplication.groupNum;
        } else {
            msg.arg1 = 0;
        }
        times.get(selectedPosition).setDeviceId(elbList.get(0).getUnitType().split("-")[1]);
        msg.obj = times.get(selectedPosition);
        myThreadHandler.statrReceiveMessage();
        myThreadHandler.revHandler.sendMessage(msg); //发送目视消息
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open profile drawer; only a second back leaves, setting the same
        // change flag as the back button and again without a result.
        if (mDrawerLayout.isDrawerOpen(preinstallView)) {
            mDrawerLayout.closeDrawer(preinstallView);
        } else {
            mGsonUtil.saveBoolean("isTurhinChange", true);
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        // Hands this screen's handler to the application object and fetches the shared thread
        // handler each time the screen resumes.
        super.onResume();
        MyApplication.getMyApplication().setmHandler(mHandler);
        myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();
        tsp = new TurbinAutoSetDataPersenter();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a touch-down where the helper decides the keyboard should hide for the focused view,
        // a successful hide consumes the event, so that tap only dismisses the keyboard and does
        // not reach the view under it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (InputMethodUtils.isShouldHideInput(v, ev)) {
                if (InputMethodUtils.hideInputMethod(v)) {
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Zero-pads hour and minute below 10 to two digits; e.g. (7, 5) gives "07:05" and (13, 45)
     * gives "13:45".
     */
    public static String transformTime(int hour, int minute) {
        return (hour < 10 ? ("0" + hour) : hour) + ":" + (minute < 10 ? ("0" + minute) : minute);
    }

    @Override
    protected void onDestroy() {
        // Removing all callbacks and messages stops a running blink sequence so no tick touches
        // views after the screen is gone; mHandler is then cleared.
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        tsp = null;
    }

    @Override
    protected int getLayoutRsid() {
        return R.layout.activity_turbin_auto_set_data;
    }
}
