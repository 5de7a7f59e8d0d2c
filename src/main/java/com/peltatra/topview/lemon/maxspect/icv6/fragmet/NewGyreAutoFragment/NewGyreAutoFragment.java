/*
 * Drives the automatic-mode schedule editor. The time dots live in one list, times, which the
 * clock dial, the GyreTimeAdapter list view and the outgoing messages all work from. The host
 * activity calls setInitAutoData, and after the view exists setPresetData, before edits and sends.
 * onResume asks the device for its dots with message 79 unless an edit screen has just returned,
 * and execute sends the dots back with 238 through the shared MyThreadHandler. Dial and list
 * callbacks keep both views on the same selection and set isAutoFragmentChange on edits, while the
 * popup's share item uploads the dots and opens a QR screen when the reply reaches mHandler.
 */
package com.peltatra.topview.lemon.maxspect.icv6.fragmet.NewGyreAutoFragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.anim.AnimTools;
import com.peltatra.topview.lemon.maxspect.icv6.fragmet.BaseFragment;
import com.peltatra.topview.lemon.maxspect.icv6.fragmet.adapter.GyreTimeAdapter;
import com.peltatra.topview.lemon.maxspect.icv6.global.Communal;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ELampBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.MoodDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.TimeDotBean;
import com.peltatra.topview.lemon.maxspect.icv6.okHttpUtil.OkHttpEntity;
import com.peltatra.topview.lemon.maxspect.icv6.okHttpUtil.OkHttpTool;
import com.peltatra.topview.lemon.maxspect.icv6.ui.GyreTurbinDecipherActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.gyreTurbin.GyreAutoSetDataActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.gyreTurbin.GyreConsoleActivity;
import com.peltatra.topview.lemon.maxspect.icv6.util.CommonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.GsonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.HandlerUtils;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyThreadHandler;
import com.peltatra.topview.lemon.maxspect.icv6.util.ProduceDataUtil;
import com.peltatra.topview.lemon.maxspect.icv6.view.ClockDialView;
import com.peltatra.topview.lemon.maxspect.icv6.view.dialog.GyreDeteleDotDialog;
import com.peltatra.topview.lemon.maxspect.icv6.view.dialog.NewGyreSetTimeDialog;
import com.peltatra.topview.lemon.maxspect.icv6.view.titlePopup.ContextMenuItem;
import com.peltatra.topview.lemon.maxspect.icv6.view.titlePopup.ExampleCardPopup;
import com.peltatra.topview.lemon.maxspect.icv6.zxing.activity.GenerateQrCodesActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 炫影泵(G2)自动模式: the clock dial and the list of time dots. Reads the dots with 79 on resume,
 * writes them with 238, and edits one dot's pump patterns in GyreAutoSetDataActivity.
 */
public class NewGyreAutoFragment extends BaseFragment implements View.OnClickListener, HandlerUtils.OnReceiveMessageListener {
    private static final String TAG = NewGyreAutoFragment.class.getSimpleName();
    private ClockDialView clockDialView;
    private ListView timeData_ListView;
    private GyreTimeAdapter adapter;
    /**
     * The one working list of dots: the adapter and the dial are handed this list, and edits,
     * sends and shares all read it.
     */
    private List<TimeDotBean> times;

    private ImageButton gyre_auto_btn_left;
    private ImageButton gyre_auto_btn_right;

    private ImageView hide_btn;
    private ImageView add_point_btn;
    private ImageView delete_point_btn;
    private ImageView execute_btn;
    private ImageView preinstall_btn;
    private RelativeLayout hideOrShow_layout;
    private NewGyreSetTimeDialog mSetTimeDialog;
    private GyreDeteleDotDialog gyreDeteleDotDialog;

    private MoodDataBean moodDataBean;
    private List<ELampBean> elbList;
    private MyThreadHandler myThreadHandler;

    private ExampleCardPopup mAutoExampleCardPopup;
    private HandlerUtils.HandlerHolder mHandler;

    /**
     * currentTime and duration throttle the execute button, so a tap within 500 ms of the last
     * accepted one is ignored.
     */
    private long currentTime;
    private int duration = 500;

    /**
     * 编辑时间点的请求码, checked in onActivityResult against GyreAutoSetDataActivity.ALTER_RESULT.
     */
    public static int MODIFY_DATA = 109;

    /**
     * True while the dial area is collapsed; the saved preference "isHideDialplate" holds the
     * opposite value.
     */
    private boolean isHideDialplate;
    /**
     * Set by every edit and cleared by setPresetData and sendAutoData, so it tells whether the
     * shown dots differ from what was last loaded or sent.
     */
    private boolean isAutoFragmentChange = false;
    private int selectedPosition;

    /**
     * Full height of the dial area, used as the expanded size when animating hideOrShow_layout; it
     * is 0 until measured or loaded from the saved "l2Height".
     */
    private int l2Height = 0;
    private GsonUtil mGsonUtil;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_gyre_auto, container, false);
    }

    /**
     * Must run before onResume and sendAutoData, which use elbList, moodDataBean and
     * myThreadHandler.
     */
    public void setInitAutoData(MoodDataBean moodDataBean, List<ELampBean> elbList) {
        this.elbList = elbList;
        this.moodDataBean = moodDataBean;
        myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();
    }

    public boolean getAutoFragmentChange() {
        return isAutoFragmentChange;
    }

    public void setAutoFragmentChange(Boolean change) {
        isAutoFragmentChange = change;
    }

    @Override
    protected void initView() {
        // mHandler has to exist before setUpView wires the share item and before onResume can post
        // to it.
        initHandle();
        clockDialView = (ClockDialView) getView().findViewById(R.id.polygonView);
        timeData_ListView = (ListView) getView().findViewById(R.id.timeData_ListView);
        // times is kept if it already exists but is emptied, so a recreated view starts with no
        // dots until setPresetData fills it.
        if (times == null) {
            times = new ArrayList<>();
        }
        times.clear();
        adapter = new GyreTimeAdapter(getActivity(), times);
        hide_btn = (ImageView) getView().findViewById(R.id.hide_btn);
        add_point_btn = (ImageView) getView().findViewById(R.id.add_point_btn);
        delete_point_btn = (ImageView) getView().findViewById(R.id.delete_point_btn);
        execute_btn = (ImageView) getView().findViewById(R.id.execute_btn);
        preinstall_btn = (ImageView) getView().findViewById(R.id.preinstall_btn);

        gyre_auto_btn_left = (ImageButton) getView().findViewById(R.id.gyre_auto_btn_left);
        gyre_auto_btn_right = (ImageButton) getView().findViewById(R.id.gyre_auto_btn_right);
        hideOrShow_layout = (RelativeLayout) getView().findViewById(R.id.hideOrShow_layout);
        View decipher_btn = getView().findViewById(R.id.gyre_auto_decipher_btn);
        decipher_btn.setOnClickListener(this);

        mSetTimeDialog = new NewGyreSetTimeDialog(getActivity(), false);
        gyreDeteleDotDialog = new GyreDeteleDotDialog(getActivity());

        mGsonUtil = MyApplication.getMyApplication().getmGsonUtil();
        // Each new view starts with "isChange" false, so its first onResume reads the dots from
        // the device.
        mGsonUtil.saveBoolean("isChange", false);
        // The dial height is measured only while the saved flag is unset. post runs after layout,
        // when getHeight is valid, and the flag is saved right away, so later views reuse the
        // stored "l2Height".
        if (!mGsonUtil.getBoolean("isHaveCalculated")) {
            clockDialView.post(new Runnable() {
                @Override
                public void run() {
                    l2Height = clockDialView.getHeight();
                    LogUtil.e(TAG, "clockDialView.getHeight()=" + clockDialView.getHeight());
                    mGsonUtil.saveInt("l2Height", clockDialView.getHeight());
                }
            });
            mGsonUtil.saveBoolean("isHaveCalculated", true);
        }

        mAutoExampleCardPopup = new ExampleCardPopup(getActivity());

        List<ContextMenuItem> autoData = new ArrayList<>();
        autoData.add(new ContextMenuItem(R.mipmap.auto_normal, CommonUtil.getString(R.string.Automatic_mode_preset_and_save)));
        autoData.add(new ContextMenuItem(R.mipmap.scan_qr_code, CommonUtil.getString(R.string.Import)));
        autoData.add(new ContextMenuItem(R.mipmap.share_qr_code, CommonUtil.getString(R.string.Share)));

        mAutoExampleCardPopup.setItemList(autoData);
    }

    private void initHandle() {
        mHandler = new HandlerUtils.HandlerHolder(this);
    }

    @Override
    public void handlerMessage(Message msg) {
        switch (msg.what) {
            case 1:
                try {
                    ((GyreConsoleActivity) getActivity()).dismissGifLoadingView();
                    LogUtil.e(TAG, "保存二维码数据成功");
                    // The reply JSON must contain enquire_id, which goes with schema 2 and type G2
                    // to the QR code screen.
                    String resultJson = (String) msg.obj;
                    JSONObject jsonObject = new JSONObject(resultJson);
                    Integer enquire_id = (Integer) jsonObject.get("enquire_id");
                    Intent intent = new Intent(getActivity(), GenerateQrCodesActivity.class);
                    intent.putExtra("schema", 2);
                    intent.putExtra("enquire_id", enquire_id);
                    intent.putExtra("type", MyApplication.G2);
                    getActivity().startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ((GyreConsoleActivity) getActivity()).showNetwork_unavailable();
                }

                break;
            // Only failures whose obj is 1 close the loading view and show the network error;
            // others are ignored.
            case -1:
            case -2:
                if ((Integer) msg.obj == 1) {
                    ((GyreConsoleActivity) getActivity()).dismissGifLoadingView();
                    ((GyreConsoleActivity) getActivity()).showNetwork_unavailable();
                    LogUtil.e(TAG, "保存二维码数据失败");
                }
                break;
        }
    }

    @Override
    protected void setUpView() {
        hide_btn.setOnClickListener(this);
        add_point_btn.setOnClickListener(this);
        delete_point_btn.setOnClickListener(this);
        execute_btn.setOnClickListener(this);
        preinstall_btn.setOnClickListener(this);
        gyre_auto_btn_left.setOnClickListener(this);
        gyre_auto_btn_right.setOnClickListener(this);

        mSetTimeDialog.setmListener(new NewGyreSetTimeDialog.OnTimeChangeListener() {
            @Override
            public void onTimeChange(List<TimeDotBean> times) {

            }

            @Override
            public void onTimeAdd(int hour, int minutes) {
                isAutoFragmentChange = true;
                // The new time is compared in minutes after midnight, e.g. 12:30 becomes 750.
                Long time = (long) (hour * 60 + minutes);
                // Only the new dot ends up selected.
                for (int i = 0; i < times.size(); i++) {
                    times.get(i).setSelect(false);
                }
                // Dot i and its successor bound an interval, and the last dot's interval runs to
                // 1440, the end of the day. Example with dots at 08:00 (480) and 20:00 (1200):
                // 12:30 (750) falls in 480–1200 and is built from the 08:00 dot, while 21:00
                // (1260) falls in 1200–1440 and is built from the 20:00 dot.
                for (int i = 0; i < times.size(); i++) {
                    int point = i + 1;
                    if (point == times.size()) {
                        point = 0;
                    }
                    TimeDotBean active = times.get(i);
                    TimeDotBean next = times.get(point);
                    // 获取到当前
                    Long min = (long) (active.getTimeDotHour() * 60 + active.getTimeDotMinutes());
                    // 获取到当前下一个
                    Long max;
                    if (point == 0) {
                        max = (long) 1440;
                    } else {
                        max = (long) (next.getTimeDotHour() * 60 + next.getTimeDotMinutes());
                    }
                    // The new dot is built from clone() of dot i with only its time changed, and
                    // it is appended at the end of times rather than inserted at i + 1.
                    if (time > min && time < max) { // 说明在两个点之间
                        selectedPosition = i;
                        TimeDotBean dotBean = (TimeDotBean) times.get(i).clone();
                        dotBean.setTimeDotHour(hour);
                        dotBean.setTimeDotMinutes(minutes);
                        dotBean.setSelect(true);
                        times.add(dotBean);
                        clockDialView.addPoint(dotBean);
                        break;
                    } else if (time >= 1440) {
                        continue;
                    } else if (i == times.size() - 1) {
                        selectedPosition = i;
                        TimeDotBean dotBean = (TimeDotBean) times.get(i).clone();
                        dotBean.setTimeDotHour(hour);
                        dotBean.setTimeDotMinutes(minutes);
                        dotBean.setSelect(true);
                        times.add(dotBean);
                        clockDialView.addPoint(dotBean);
                        break;
                    }
                }
            }
        });
        gyreDeteleDotDialog.setmListener(new GyreDeteleDotDialog.OnGyreDeteleDotListener() {
            @Override
            public void onConfirm() {
                // Leaves delete mode and lets the dial remove every dot in the adapter's list that
                // was marked. adapter.addEntity is called when the list became empty, and the
                // selection returns to the first dot.
                setViewEnabled(false);
                adapter.setEdit(false);
                adapter.setExpand(false);
                isAutoFragmentChange = true;
                clockDialView.deleteMorePoint(adapter.getList());
                if (adapter.getList().isEmpty()) {
                    adapter.addEntity();
                }
                timeData_ListView.smoothScrollToPosition(0);
                adapter.setSelectedPosition(0);
                adapter.notifyDataSetChanged();
                clockDialView.setSelecte(0);
            }

            @Override
            public void onCancel() {
                // Cancelling keeps every dot and only leaves delete mode, with the first dot
                // selected.
                setViewEnabled(false);
                adapter.setEdit(false);
                adapter.setExpand(false);
                adapter.setSelectedPosition(0);
                adapter.notifyDataSetChanged();
                clockDialView.setSelecte(0);
                selectedPosition = 0;
            }
        });
        mAutoExampleCardPopup.setOnItemSelectListener(new ExampleCardPopup.OnItemSelectListener() {
            @Override
            public void onItemSelect(int position) {
                // Items follow the order of autoData in initView: 0 preset, 1 import, 2 share.
                switch (position) {
                    case 0:
                        ((GyreConsoleActivity) getActivity()).OpenAutoPreinstall();
                        break;
                    case 1:
                        ((GyreConsoleActivity) getActivity()).showSelectScanningModeDialog();
                        break;
                    case 2:
                        ((GyreConsoleActivity) getActivity()).showGifLoadingView();
                        // Share serialises the current dots with getG2AutoData and uploads them to
                        // SAVE_DATA; the answer comes back to handlerMessage through mHandler.
                        String updateData = ProduceDataUtil.getG2AutoData(times);
                        LogUtil.e(TAG, "解析出来的数据是==" + updateData);
                        OkHttpTool.getInstantiation().sendOkHttp(getActivity(), Communal.SAVE_DATA
                                , 1, new OkHttpEntity(MyApplication.G2, 2, updateData, "YOUR_API_KEY"), 1, mHandler);
                        break;
                }
            }
        });
    }

    /**
     * Refills the existing times list instead of assigning a new one, keeping the same list object
     * that setPresetData passed to the adapter.
     */
    private void remapValueData(List<TimeDotBean> times) {
        if (this.times == null) {
            this.times = new ArrayList<>();
        }
        this.times.clear();
        this.times.addAll(times);
        clockDialView.refreshView(this.times);
    }

    /**
     * Must run after initView, since it uses clockDialView, adapter and timeData_ListView. It
     * loads a schedule as unmodified: the caller's dots are deselected, and times is filled with
     * clones of them rather than with the caller's objects.
     */
    public void setPresetData(final List<TimeDotBean> times) {
        isAutoFragmentChange = false;
        if (this.times == null) {
            this.times = new ArrayList<>();
        }
        this.times.clear();
        for (int i = 0; i < times.size(); i++) {
            times.get(i).setSelect(false);
            this.times.add((TimeDotBean) times.get(i).clone());
        }
        // Dial callbacks copy the dial's list into times, but only when times is not empty, and
        // then move the list view and adapter to the dial's selection.
        clockDialView.setmListener(new ClockDialView.NewTimeListener() {
            @Override
            public void getListCurrentPosition(List<TimeDotBean> times, int position) {
                selectedPosition = position;
                if (NewGyreAutoFragment.this.times != null && !NewGyreAutoFragment.this.times.isEmpty()) {
                    NewGyreAutoFragment.this.times.clear();
                    NewGyreAutoFragment.this.times.addAll(times);
                }
                timeData_ListView.setSelection(position);
                timeData_ListView.smoothScrollToPosition(position);
                if (adapter != null) {
                    adapter.setExpand(false);
                    adapter.setList(NewGyreAutoFragment.this.times);
                    adapter.setSelectedPosition(position);
                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            public void getChange(List<TimeDotBean> times, int position, boolean isChange) {
                selectedPosition = position;
                if (NewGyreAutoFragment.this.times != null && !NewGyreAutoFragment.this.times.isEmpty()) {
                    NewGyreAutoFragment.this.times.clear();
                    NewGyreAutoFragment.this.times.addAll(times);
                }
                // The list is refreshed and the schedule marked changed only when the dial reports
                // a change; the adapter then receives the dial's list object, not times.
                if (isChange) {
                    isAutoFragmentChange = true;
                    timeData_ListView.smoothScrollToPosition(position);
                    if (adapter != null) {
                        adapter.setExpand(false);
                        adapter.setList(times);
                        adapter.setSelectedPosition(position);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });

        // The adapter is attached to the list view here, so the list shows nothing until the first
        // preset load.
        adapter.setList(this.times);
        timeData_ListView.setAdapter(adapter);
        adapter.setmListener(new GyreTimeAdapter.onSelectedListener() {
            @Override
            public void onTimeChange(List<TimeDotBean> times) {
                isAutoFragmentChange = true;
                clockDialView.refreshView(times);
            }

            @Override
            public void onSelecte(boolean isDelete, int position) {
                selectedPosition = position;
                // setViewEnabled(true) greys out the controls when a dot is picked for deletion or
                // the adapter is in edit mode; otherwise the controls are restored. Only delete
                // picks move the dial's selection.
                if (isDelete) {
                    setViewEnabled(true);
                } else {
                    if (adapter.isEdit()) {
                        setViewEnabled(true);
                    } else {
                        setViewEnabled(false);
                    }
                }
                if (isDelete) {
                    clockDialView.setSelecte(position);
                }
            }

            @Override
            public void onCancel() {
                setViewEnabled(false);
                adapter.setExpand(true);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onConfirm(int position) {
                isAutoFragmentChange = true;
                // 删除时表盘时钟回调函数
                clockDialView.deletePoint(position);
                // After one dot is deleted the selection moves to the previous dot, and deleting
                // the first (position 0) selects the last index of times instead. Example:
                // deleting position 3 selects 2.
                if (position <= 0) {
                    clockDialView.setSelecte(NewGyreAutoFragment.this.times.size() - 1);
                    timeData_ListView.smoothScrollToPosition(NewGyreAutoFragment.this.times.size() - 1);
                    adapter.setSelectedPosition(NewGyreAutoFragment.this.times.size() - 1);
                } else {
                    clockDialView.setSelecte(position - 1);
                    timeData_ListView.smoothScrollToPosition(position - 1);
                    adapter.setSelectedPosition(position - 1);
                }
                setViewEnabled(false);
                adapter.setExpand(true);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onEditClick(List<TimeDotBean> times, int position) {
                //编辑该时间点的A泵和B泵模式
                selectedPosition = position;
                // The whole list and the lamp list go to the edit screen, and its answer returns
                // in onActivityResult under MODIFY_DATA.
                Intent intent = new Intent(getActivity(), GyreAutoSetDataActivity.class);
                intent.putExtra("list", (Serializable) times);
                intent.putExtra("elbList", (Serializable) elbList);
                intent.putExtra("position", position);
                startActivityForResult(intent, MODIFY_DATA);
            }

            @Override
            public void onClickSelecte(int position) {
                selectedPosition = position;
                clockDialView.setSelecte(position);
            }
        });
        clockDialView.refreshCurrentTimeView(this.times);
    }

    /**
     * With no dots, returns a one-dot list built from fixed constructor values and the second
     * '-'-separated piece of the device id, e.g. "abc-12" gives "12", and leaves times and
     * moodDataBean untouched. Otherwise the dots are numbered 1..n in list order and stored in
     * moodDataBean, and times itself is returned, not a copy.
     */
    public ArrayList<TimeDotBean> getSendmListOfTimeDotBean() {
        if (times.size() == 0) {
            TimeDotBean point = new TimeDotBean(1, 0, 0, 0, 5);
            point.setDeviceId(moodDataBean.getDeviceId().split("-")[1]);
            ArrayList<TimeDotBean> dot = new ArrayList<TimeDotBean>();
            dot.add(point);
            return dot;
        }
        for (int i = 0; i < times.size(); i++) {
            times.get(i).setWhichDot(i + 1);
        }
        moodDataBean.setList((ArrayList<TimeDotBean>) times);
        return (ArrayList<TimeDotBean>) times;
    }

    /**
     * true disables the dial and the arrow, add, execute and preset buttons and dims them to half
     * opacity, and false restores them. delete_point_btn and hide_btn are left alone, so the
     * delete button stays usable to confirm or to leave delete mode.
     */
    private void setViewEnabled(boolean isEnable) {
        if (isEnable) {
            clockDialView.setEnabled(false);
            gyre_auto_btn_left.setEnabled(false);
            gyre_auto_btn_right.setEnabled(false);
            add_point_btn.setEnabled(false);
            execute_btn.setEnabled(false);
            preinstall_btn.setEnabled(false);
            clockDialView.setAlpha(0.5f);
            gyre_auto_btn_left.setAlpha(0.5f);
            gyre_auto_btn_right.setAlpha(0.5f);
            add_point_btn.setAlpha(0.5f);
            execute_btn.setAlpha(0.5f);
            preinstall_btn.setAlpha(0.5f);
        } else {
            clockDialView.setEnabled(true);
            gyre_auto_btn_left.setEnabled(true);
            gyre_auto_btn_right.setEnabled(true);
            add_point_btn.setEnabled(true);
            execute_btn.setEnabled(true);
            preinstall_btn.setEnabled(true);
            clockDialView.setAlpha(1.0f);
            gyre_auto_btn_left.setAlpha(1.0f);
            gyre_auto_btn_right.setAlpha(1.0f);
            add_point_btn.setAlpha(1.0f);
            execute_btn.setAlpha(1.0f);
            preinstall_btn.setAlpha(1.0f);
        }
    }

    // 发送消息: 238 with the dots, the first dot carrying the device id
    public void sendAutoData() {
        // times must not be empty, because the device id is written into its first element; the
        // execute button checks this. The id is the second '-'-separated piece of the first lamp's
        // unit type. The dots are renumbered 1..n in list order, and the list object itself is the
        // message payload.
        isAutoFragmentChange = false;
        Message m = new Message();
        m.what = 238;
        m.arg1 = 0;
        times.get(0).setDeviceId(elbList.get(0).getUnitType().split("-")[1]);
        for (int i = 0; i < times.size(); i++) {
            times.get(i).setWhichDot(i + 1);
        }
        moodDataBean.setList((ArrayList<TimeDotBean>) times);
        m.obj = times;
        myThreadHandler.statrReceiveMessage();
        myThreadHandler.revHandler.sendMessage(m);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_point_btn:   // 插入点位

                // The schedule holds at most 24 dots; further taps do nothing.
                if (times.size() >= 24) {
                    return;
                }
                Calendar calendar = Calendar.getInstance();
                mSetTimeDialog.setTimes(times);
                // The dialog is preset to the current hour and minute.
                mSetTimeDialog.setTimeDotBean(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false, 0);
                mSetTimeDialog.show();
                break;
            case R.id.delete_point_btn:  // 删除点位
                // The first press enters delete mode: the icon turns into a confirm button, every
                // choice flag is cleared and the adapter switches to edit mode.
                if (!adapter.isEdit()) {
                    delete_point_btn.setImageResource(R.mipmap.confirm_ok_button);
                    setViewEnabled(true);
                    for (int i = 0; i < times.size(); i++) {
                        times.get(i).setChoice(false);
                    }
                    clockDialView.setEnabled(false);
                    gyre_auto_btn_left.setEnabled(false);
                    gyre_auto_btn_right.setEnabled(false);
                    add_point_btn.setEnabled(false);
                    execute_btn.setEnabled(false);

                    adapter.setEdit(true);
                    adapter.setExpand(false);
                    adapter.notifyDataSetChanged();
                } else {
                    // The second press confirms. The chosen dots are counted, and the dialog names
                    // either several periods or the single one, numbered from 1; e.g. with only
                    // the third dot chosen, num is 2 and the text shows 3. With nothing chosen it
                    // just leaves delete mode.
                    delete_point_btn.setImageResource(R.mipmap.batch_delete);
                    boolean isExist = false;
                    List<TimeDotBean> list = adapter.getList();
                    int count = 0, num = 0;
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).isChoice()) {
                            isExist = true;
                            count++;
                            num = i;
                        }
                    }
                    if (isExist) { // 至少存在一个点位要被删除
                        if (count > 1) {
                            gyreDeteleDotDialog.setTooltip_string(CommonUtil.getString(R.string.Are_you_sure_to_delete_these_periods));
                        } else {
                            gyreDeteleDotDialog.setTooltip_string(CommonUtil.getString(R.string.Are_you_sure_to_delete_Period_head) + " " + (num + 1)
                                    + " " + CommonUtil.getString(R.string.Are_you_sure_to_delete_Period_tail));
                        }
                        gyreDeteleDotDialog.show();
                    } else {
                        setViewEnabled(false);
                        adapter.setEdit(false);
                        adapter.setExpand(true);
                        adapter.notifyDataSetChanged();
                    }
                }

                break;
            case R.id.execute_btn:
                // An empty schedule is never sent, since sendAutoData needs a first dot.
                if (!times.isEmpty() && System.currentTimeMillis() - currentTime > duration) {
                    currentTime = System.currentTimeMillis();
                    sendAutoData();
                    ((GyreConsoleActivity) getActivity()).showExecuteDialog();
                }
                break;
            case R.id.hide_btn:
                // Toggles the dial area with a 500 ms animation between height 0 and l2Height; the
                // saved value is the negation, so true means the dial is shown.
                if (isHideDialplate) {
                    isHideDialplate = false;
                    AnimTools.anim(hideOrShow_layout, 0, l2Height, 500, false);
                    hide_btn.setImageResource(R.mipmap.up_hide_img);
                } else {
                    isHideDialplate = true;
                    AnimTools.anim(hideOrShow_layout, l2Height, 0, 500, true);
                    hide_btn.setImageResource(R.mipmap.down_hide_img);
                }
                mGsonUtil.saveBoolean("isHideDialplate", !isHideDialplate);
                break;
            case R.id.preinstall_btn:
                mAutoExampleCardPopup.showOnAnchor(v, 2, 4, true);
                break;
            case R.id.gyre_auto_btn_left:
                clockDialView.toLeft();
                break;
            case R.id.gyre_auto_btn_right:
                clockDialView.toRight();
                break;
            case R.id.gyre_auto_decipher_btn:
                mGsonUtil.saveBoolean("isChange", true);
                Intent intent = new Intent(getActivity(), GyreTurbinDecipherActivity.class);
                getActivity().startActivity(intent);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The saved flag means the dial is shown and is turned back into isHideDialplate below.
        // The animations there have duration 0, so the state is restored without motion; e.g. a
        // saved true sets isHideDialplate false and expands the area to l2Height.
        isHideDialplate = mGsonUtil.getBooleanTrue("isHideDialplate");
        LogUtil.e(TAG, "isHideDialplate" + isHideDialplate);
        // A view created after the first measurement never measures again, so its height comes
        // from the saved value.
        if (this.l2Height <= 0) this.l2Height = mGsonUtil.getInt("l2Height");

        LogUtil.e(TAG, "l2Height" + this.l2Height);


        if (isHideDialplate) {
            isHideDialplate = false;
            AnimTools.anim(hideOrShow_layout, 0, NewGyreAutoFragment.this.l2Height, 0, false);
            hide_btn.setImageResource(R.mipmap.up_hide_img);
        } else {
            isHideDialplate = true;
            AnimTools.anim(hideOrShow_layout, NewGyreAutoFragment.this.l2Height, 0, 0, true);
            hide_btn.setImageResource(R.mipmap.down_hide_img);
        }
        // When times is still null, a single 00:00 dot is created after 100 ms and attached to the
        // list and the dial; the inner check skips this if something filled times in the meantime.
        if (times == null)
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (times != null) return;
                    times = new ArrayList<>();
                    TimeDotBean p = new TimeDotBean();
                    p.setTimeDotHour(0);
                    p.setTimeDotMinutes(0);
                    p.setSelect(false);
                    NewGyreAutoFragment.this.times.add(p);
                    adapter.setList(NewGyreAutoFragment.this.times);
                    timeData_ListView.setAdapter(adapter);
                    clockDialView.refreshCurrentTimeView(NewGyreAutoFragment.this.times);
                }
            }, 100);
        // GyreAutoSetDataActivity and the decipher screen set "isChange", so returning from them
        // keeps the edited dots instead of reading the device again (79).
        if (!mGsonUtil.getBoolean("isChange") && !((GyreConsoleActivity) getActivity()).isBgaqrCode()) {
            Message msg = new Message();

            // Ungrouped devices use the first lamp and grouped ones the lamp at
            // MyApplication.LOCARION; in both cases the payload of 79 is the second '-'-separated
            // piece of that lamp's unit type.
            if (MyApplication.groupNum == 0) {
                LogUtil.e(TAG, "turbinAUTO------>>发送未分组情况下读取自动模式数据命令");
                msg.obj = elbList.get(0).getUnitType().split("-")[1];
                msg.what = 79;
            } else {
                LogUtil.e(TAG, "turbinAUTO------>>发送分组情况下读取自动模式数据命令");
                msg.obj = elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1];
                msg.what = 79;
            }
            myThreadHandler.statrReceiveMessage();
            myThreadHandler.revHandler.sendMessage(msg);
        }
        // Cleared on every resume, so only the one return right after an edit screen skips the
        // device read.
        mGsonUtil.saveBoolean("isChange", false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an ALTER_RESULT answer to MODIFY_DATA is applied: the returned list replaces the
        // dots, "pos" (default 0) becomes the selection, and the schedule counts as changed.
        if (resultCode == GyreAutoSetDataActivity.ALTER_RESULT) {
            if (requestCode == MODIFY_DATA) {
                List<TimeDotBean> times = (List<TimeDotBean>) data.getSerializableExtra("list");
                selectedPosition = data.getIntExtra("pos", 0);
                isAutoFragmentChange = true;
                remapValueData(times);  // 圆环上的时间应当直接刷新
            }
        }
    }

    @Override
    public void onDestroyView() {
        if (mAutoExampleCardPopup != null && mAutoExampleCardPopup.isShowing()) {
            mAutoExampleCardPopup.dismiss();
        }
        // Pending callbacks and messages, such as the delayed 100 ms dot creation, are dropped;
        // mHandler then stays null until initView creates a new one.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDestroyView();
    }
}
