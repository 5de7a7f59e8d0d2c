/*
 * Hosts the automatic-mode schedule editor for a three-unit gyre device. The schedule is a list of
 * time dots, each placed by minutes of the day. One shared list, times, backs a clock dial and a
 * time list, and callbacks from each copy edits into it and refresh the other. Editing actions set
 * a dirty flag, isAutoFragmentChange. Execute renumbers the dots and posts them to the app's
 * worker handler as message 260, and onResume posts message 259 to read the schedule back. A popup
 * offers preset, import by scan, or sharing, which uploads the schedule over HTTP and opens a QR
 * code screen with the returned id.
 */
package com.peltatra.topview.lemon.maxspect.icv6.fragmet.threeNewGyreAutoFragment;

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
import com.peltatra.topview.lemon.maxspect.icv6.ui.threeGyreTurbin.ThreeGyreAutoSetDataActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.threeGyreTurbin.ThreeGyreConsoleActivity;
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

public class ThreeNewGyreAutoFragment extends BaseFragment implements View.OnClickListener, HandlerUtils.OnReceiveMessageListener {
    /**
     * The listener interfaces let this fragment receive its own click events and the messages
     * routed back through its HandlerHolder, such as HTTP results for the share upload.
     */
    private static final String TAG = ThreeNewGyreAutoFragment.class.getSimpleName();
    private ClockDialView clockDialView;
    private ListView timeData_ListView;
    private GyreTimeAdapter adapter;
    /**
     * The single working list shared by the dial, the adapter and the send methods. In this class
     * it is only ever given an ArrayList, which the casts in getSendmListOfTimeDotBean and
     * sendAutoData rely on. Its identity is kept by clear/addAll, so holders of the reference see
     * updates.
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
     * Time of the last accepted execute press. Together with duration (500 ms) it drops repeat
     * presses that come less than half a second apart.
     */
    private long currentTime;
    private int duration = 500;

    /**
     * Request code for the dot editor activity, matched in onActivityResult.
     */
    public static int MODIFY_DATA = 109;

    private boolean isHideDialplate;
    /**
     * Dirty flag. Each edit path sets it to true, while loading a preset and sending to the device
     * reset it to false. Callers read it through getAutoFragmentChange.
     */
    private boolean isAutoFragmentChange = false;
    /**
     * Index of the dot last picked on the dial or list, or chosen as the insertion neighbour in
     * onTimeAdd.
     */
    private int selectedPosition;

    /**
     * Full height of the dial area, used as the expanded size when animating hideOrShow_layout. It
     * is measured once and persisted under "l2Height" so later instances can reuse it.
     */
    private int l2Height = 0;
    private GsonUtil mGsonUtil;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_gyre_auto, container, false);
    }

    /**
     * Must run before onResume, sendAutoData and getSendmListOfTimeDotBean, which read elbList,
     * moodDataBean and myThreadHandler without null checks.
     */
    public void setInitAutoData(MoodDataBean moodDataBean, List<ELampBean> elbList) {
        this.elbList = elbList;
        this.moodDataBean = moodDataBean;
        myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();
    }

    public boolean getAutoFragmentChange() {
        return isAutoFragmentChange;
    }

    /**
     * Takes a boxed Boolean, so passing null would throw when unboxing.
     */
    public void setAutoFragmentChange(Boolean pic) {
        isAutoFragmentChange = pic;
    }

    @Override
    protected void initView() {
        initHandle();
        clockDialView = (ClockDialView) getView().findViewById(R.id.polygonView);
        timeData_ListView = (ListView) getView().findViewById(R.id.timeData_ListView);
        // The list is emptied rather than replaced, keeping any existing reference valid.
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
        // Clearing "isChange" here lets the first onResume after view creation send the read
        // command.
        mGsonUtil.saveBoolean("isChange", false);
        // "isHaveCalculated" is set once and never cleared here, so only the first view ever
        // created measures the dial. Later views fall back to the saved "l2Height" in onResume.
        if (!mGsonUtil.getBoolean("isHaveCalculated")) {
            // measure the dial height once it has been laid out
            clockDialView.post(new Runnable() {
                @Override
                public void run() {
                    l2Height = clockDialView.getHeight();
                    LogUtil.e(TAG, "clockDialView.getHeight()=" + clockDialView.getHeight());
                    mGsonUtil.saveInt("l2Height", clockDialView.getHeight());
                }
            });
            // The flag is saved immediately, before the posted measurement actually runs.
            mGsonUtil.saveBoolean("isHaveCalculated", true);
        }

        mAutoExampleCardPopup = new ExampleCardPopup(getActivity());

        // Item order matters: onItemSelect maps positions 0, 1 and 2 to preset, import and share.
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
        // Handles the share upload result. what 1 is success, and -1 and -2 are failures.
        switch (msg.what) {
            case 1:
                try {
                    ((ThreeGyreConsoleActivity) getActivity()).dismissGifLoadingView();
                    LogUtil.e(TAG, "保存二维码数据成功");
                    // The response is read as a JSON object whose "enquire_id" must be an integer.
                    // A parse failure shows the network error instead.
                    String resultJson = (String) msg.obj;
                    JSONObject jsonObject = new JSONObject(resultJson);
                    Integer enquire_id = (Integer) jsonObject.get("enquire_id");
                    Intent intent = new Intent(getActivity(), GenerateQrCodesActivity.class);
                    // schema 2 matches the mode number passed in the OkHttpEntity for the upload.
                    intent.putExtra("schema", 2);
                    intent.putExtra("enquire_id", enquire_id);
                    intent.putExtra("type", MyApplication.G3);
                    getActivity().startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ((ThreeGyreConsoleActivity) getActivity()).showNetwork_unavailable();
                }

                break;
            case -1:
            case -2:
                // Only failures whose obj is 1 dismiss the loader and show the error. Any other
                // value is ignored.
                if ((Integer) msg.obj == 1) {
                    ((ThreeGyreConsoleActivity) getActivity()).dismissGifLoadingView();
                    ((ThreeGyreConsoleActivity) getActivity()).showNetwork_unavailable();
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
                // The new dot's position comes from walking consecutive pairs of dots around the
                // day, with the last dot paired back to the first.
                isAutoFragmentChange = true;
                // Minutes since midnight. For example, 13:30 gives 13*60+30 = 810.
                Long time = (long) (hour * 60 + minutes);
                // Every existing dot is deselected so only the new dot ends up selected.
                for (int i = 0; i < times.size(); i++) {
                    times.get(i).setSelect(false);
                }
                // On an empty list the loop never runs and no dot is added.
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
                    if (point == times.size()) {
                        max = (long) 1440;
                    } else {
                        max = (long) (next.getTimeDotHour() * 60 + next.getTimeDotMinutes());
                    }
                    // Example with dots at 06:00 (360) and 18:00 (1080): adding 12:00 (720)
                    // matches i=0, so the dot at 06:00 is cloned. The copy takes the new time and
                    // is appended to the end of times before being handed to the dial.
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
                    } else if (point == 0) {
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
        // The batch-delete confirmation dialog. Confirm deletes the dots ticked in edit mode, and
        // cancel just leaves edit mode. Both reset the selection to index 0.
        gyreDeteleDotDialog.setmListener(new GyreDeteleDotDialog.OnGyreDeteleDotListener() {
            @Override
            public void onConfirm() {
                // Passing false re-enables the dial and buttons and restores full opacity.
                setViewEnabled(false);
                adapter.setEdit(false);
                adapter.setExpand(false);
                isAutoFragmentChange = true;
                // The dial is given the adapter's list, whose choice flags mark the dots to
                // remove.
                clockDialView.deleteMorePoint(adapter.getList());
                // If everything was deleted, the adapter adds one entry so the list never shows
                // zero dots.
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
                switch (position) {
                    case 0:
                        ((ThreeGyreConsoleActivity) getActivity()).OpenAutoPreinstall();
                        break;
                    case 1:
                        ((ThreeGyreConsoleActivity) getActivity()).showSelectScanningModeDialog();
                        break;
                    case 2:
                        ((ThreeGyreConsoleActivity) getActivity()).showGifLoadingView();
                        // The share flow serialises the current dots and uploads them. The result
                        // arrives in handlerMessage through mHandler, and the loader stays up
                        // until then.
                        String updateData = ProduceDataUtil.getG3AutoData(times);
                        LogUtil.e(TAG, "解析出来的数据是==" + updateData);
                        OkHttpTool.getInstantiation().sendOkHttp(getActivity(), Communal.SAVE_DATA
                                , 1, new OkHttpEntity(MyApplication.G3, 2, updateData, "YOUR_API_KEY"), 1, mHandler);
                        break;
                }
            }
        });
    }

    /**
     * Replaces the contents of times in place and redraws the dial. Only the dial is refreshed
     * here.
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
     * Loads a schedule as deep copies, so later edits do not touch the caller's dots. Their
     * selected flags are cleared on the caller's objects as well. The load also installs the dial
     * and adapter listeners, so it must run after initView has created the adapter and dial.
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
        clockDialView.setmListener(new ClockDialView.NewTimeListener() {
            @Override
            public void getListCurrentPosition(List<TimeDotBean> times, int position) {
                selectedPosition = position;
                // An empty times is never refilled from the dial. Only a non-empty list is
                // synchronised.
                if (ThreeNewGyreAutoFragment.this.times != null && !ThreeNewGyreAutoFragment.this.times.isEmpty()) {
                    ThreeNewGyreAutoFragment.this.times.clear();
                    ThreeNewGyreAutoFragment.this.times.addAll(times);
                }
                timeData_ListView.setSelection(position);
                timeData_ListView.smoothScrollToPosition(position);
                if (adapter != null) {
                    adapter.setExpand(false);
                    adapter.setList(ThreeNewGyreAutoFragment.this.times);
                    adapter.setSelectedPosition(position);
                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            public void getChange(List<TimeDotBean> times, int position, boolean isChange) {
                selectedPosition = position;
                if (ThreeNewGyreAutoFragment.this.times != null && !ThreeNewGyreAutoFragment.this.times.isEmpty()) {
                    ThreeNewGyreAutoFragment.this.times.clear();
                    ThreeNewGyreAutoFragment.this.times.addAll(times);
                }
                if (isChange) {
                    isAutoFragmentChange = true;
                    timeData_ListView.smoothScrollToPosition(position);
                    if (adapter != null) {
                        adapter.setExpand(false);
                        // The adapter gets the dial's list here, while the sync above copies it
                        // into times.
                        adapter.setList(times);
                        adapter.setSelectedPosition(position);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });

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
                if (position <= 0) {
                    clockDialView.setSelecte(ThreeNewGyreAutoFragment.this.times.size() - 1);
                    timeData_ListView.smoothScrollToPosition(ThreeNewGyreAutoFragment.this.times.size() - 1);
                    adapter.setSelectedPosition(ThreeNewGyreAutoFragment.this.times.size() - 1);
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
                selectedPosition = position;
                Intent intent = new Intent(getActivity(), ThreeGyreAutoSetDataActivity.class);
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
     * With no dots, returns a fresh one-dot list without touching moodDataBean. Its device id is
     * the second dash-separated part of the mood data's device id, so "A-7" gives "7". Otherwise
     * the dots are numbered 1..n, stored in moodDataBean, and the shared list itself is returned.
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
     * Passing true disables and dims to half opacity the dial, arrows, add, execute and preset
     * buttons, leaving delete usable. Passing false restores them. Edit and delete modes call it
     * with true.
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

    // 发送消息
    public void sendAutoData() {
        // Sending counts as saving, so the dirty flag is cleared. Message 260 carries the whole
        // dot list as obj, with arg1 set to 0.
        isAutoFragmentChange = false;
        Message m = new Message();
        m.what = 260;
        m.arg1 = 0;
        // Requires a non-empty times and elbList, since index 0 of each is read. The execute
        // button checks times before calling.
        times.get(0).setDeviceId(elbList.get(0).getUnitType().split("-")[1]);
        // whichDot is renumbered from 1 in list order on every send, so deletions and insertions
        // leave no gaps.
        for (int i = 0; i < times.size(); i++) {
            times.get(i).setWhichDot(i + 1);
        }
        moodDataBean.setList((ArrayList<TimeDotBean>) times);
        m.obj = times;
        // The worker's receiving loop is started before the message is posted to its revHandler.
        myThreadHandler.statrReceiveMessage();
        myThreadHandler.revHandler.sendMessage(m);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_point_btn:   // 插入点位

                // The schedule is capped at 24 dots. Further add presses do nothing.
                if (times.size() >= 24) {
                    return;
                }
                Calendar calendar = Calendar.getInstance();
                mSetTimeDialog.setTimes(times);
                // The time dialog opens on the current wall-clock time and gets the current dots
                // through setTimes.
                mSetTimeDialog.setTimeDotBean(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false, 0);
                mSetTimeDialog.show();
                break;
            case R.id.delete_point_btn:  // 删除点位
                // Delete works in two presses. The first enters edit mode, clears every choice
                // flag and turns the button into a confirm icon. The second counts the ticked dots
                // and asks for confirmation, or leaves edit mode if none are ticked.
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
                            // For a single ticked dot, num holds its index and num+1 is the
                            // 1-based period number shown, so index 2 reads as period 3.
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
                // Ignored when the list is empty or within duration ms of the last accepted press.
                if (!times.isEmpty() && System.currentTimeMillis() - currentTime > duration) {
                    currentTime = System.currentTimeMillis();
                    sendAutoData();
                    ((ThreeGyreConsoleActivity) getActivity()).showExecuteDialog();
                }
                break;
            case R.id.hide_btn:
                // A flag of true means the dial is currently hidden, so pressing expands it from 0
                // to l2Height, and the other branch collapses it.
                if (isHideDialplate) {
                    isHideDialplate = false;
                    AnimTools.anim(hideOrShow_layout, 0, l2Height, 500, false);
                    hide_btn.setImageResource(R.mipmap.up_hide_img);
                } else {
                    isHideDialplate = true;
                    AnimTools.anim(hideOrShow_layout, l2Height, 0, 500, true);
                    hide_btn.setImageResource(R.mipmap.down_hide_img);
                }
                // The saved value is the inverse of the flag, meaning true when the dial is shown.
                // Example: hiding sets the flag to true and saves false, so onResume reads false,
                // takes its else branch and collapses again.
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
                // "isChange" marks a trip to the decipher screen, so the onResume that follows
                // skips re-reading the schedule from the device.
                mGsonUtil.saveBoolean("isChange", true);
                Intent intent = new Intent(getActivity(), GyreTurbinDecipherActivity.class);
                getActivity().startActivity(intent);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Here the saved value means "shown", read with getBooleanTrue. The branches below restore
        // that state with a zero-length animation, then set the flag to match what the hide button
        // expects.
        isHideDialplate = mGsonUtil.getBooleanTrue("isHideDialplate");
        LogUtil.e(TAG, "isHideDialplate" + isHideDialplate);
        // Uses the persisted height when this instance has not measured the dial itself.
        if (this.l2Height <= 0) this.l2Height = mGsonUtil.getInt("l2Height");

        LogUtil.e(TAG, "l2Height" + this.l2Height);


        if (isHideDialplate) {
            isHideDialplate = false;
            AnimTools.anim(hideOrShow_layout, 0, ThreeNewGyreAutoFragment.this.l2Height, 0, false);
            hide_btn.setImageResource(R.mipmap.up_hide_img);
        } else {
            isHideDialplate = true;
            AnimTools.anim(hideOrShow_layout, ThreeNewGyreAutoFragment.this.l2Height, 0, 0, true);
            hide_btn.setImageResource(R.mipmap.down_hide_img);
        }
        // This only runs when no list exists yet. If there is still none after 100 ms, it seeds a
        // single 00:00 dot so the list and dial have something to show.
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
                    ThreeNewGyreAutoFragment.this.times.add(p);
                    adapter.setList(ThreeNewGyreAutoFragment.this.times);
                    timeData_ListView.setAdapter(adapter);
                    clockDialView.refreshCurrentTimeView(ThreeNewGyreAutoFragment.this.times);
                }
            }, 100);
        // Reads the schedule from the device with message 259, unless this resume follows the
        // decipher screen or the activity's isBgaqrCode check is true. The target unit id is the
        // part after the first dash of the unit type. Ungrouped (groupNum 0) uses the first lamp,
        // and grouped uses the lamp at MyApplication.LOCARION.
        if (!mGsonUtil.getBoolean("isChange") && !((ThreeGyreConsoleActivity) getActivity()).isBgaqrCode()) {
            Message msg = new Message();

            if (MyApplication.groupNum == 0) {
                LogUtil.e(TAG, "turbinAUTO------>>发送未分组情况下读取自动模式数据命令");
                msg.obj = elbList.get(0).getUnitType().split("-")[1];
                msg.what = 259;
            } else {
                LogUtil.e(TAG, "turbinAUTO------>>发送分组情况下读取自动模式数据命令");
                msg.obj = elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1];
                msg.what = 259;
            }
            myThreadHandler.statrReceiveMessage();
            myThreadHandler.revHandler.sendMessage(msg);
        }
        // The flag is consumed here, so only one resume is skipped.
        mGsonUtil.saveBoolean("isChange", false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result of ALTER_RESULT for MODIFY_DATA is applied. Its "list" replaces the
        // working dots, and "pos" (default 0) becomes the selected position.
        if (resultCode == ThreeGyreAutoSetDataActivity.ALTER_RESULT) {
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
        // Dismissing the popup with the view keeps its window from outliving the fragment.
        if (mAutoExampleCardPopup != null && mAutoExampleCardPopup.isShowing()) {
            mAutoExampleCardPopup.dismiss();
        }
        if (mHandler != null) {
            // Removes the delayed seeding runnable and any pending HTTP messages, so none of them
            // touch views after destruction. With mHandler null, later uploads have no handler to
            // report back to.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDestroyView();
    }
}
