/*
 * Edits and sends a daily automatic schedule of time dots for a pump device, showing the same
 * `times` list on a clock dial and in a list whose adapter and dial call back here to keep
 * contents and selection in step. A schedule enters through setPresetData, onActivityResult or a
 * 100 ms placeholder, while onResume queues a device read (message 225) on the shared
 * MyThreadHandler; the execute button posts the numbered list as message 228. setInitAutoData must
 * run before onResume because getAutoData and sendAutoData use elbList and myThreadHandler, and
 * setPresetData needs the views found in initView. isAutoFragmentChange records whether the
 * schedule was edited since it was last loaded or sent. The share menu item uploads the schedule
 * and opens a QR code screen from the reply.
 */
package com.peltatra.topview.lemon.maxspect.icv6.fragmet.NewTurbinAutoFragment;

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
import com.peltatra.topview.lemon.maxspect.icv6.fragmet.adapter.TurbinTimeAdapter;
import com.peltatra.topview.lemon.maxspect.icv6.global.Communal;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ELampBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.MoodDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.TimeDotBean;
import com.peltatra.topview.lemon.maxspect.icv6.okHttpUtil.OkHttpEntity;
import com.peltatra.topview.lemon.maxspect.icv6.okHttpUtil.OkHttpTool;
import com.peltatra.topview.lemon.maxspect.icv6.ui.GyreTurbinDecipherActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.turbin.TurbinAutoSetDataActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.turbin.TurbinConsoleActivity;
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

public class NewTurbinAutoFragment extends BaseFragment implements View.OnClickListener, HandlerUtils.OnReceiveMessageListener {
    private static final String TAG = NewTurbinAutoFragment.class.getSimpleName();

    private ClockDialView clockDialView;

    private ListView timeData_ListView;
    private TurbinTimeAdapter adapter;
    /**
     * The schedule shared by the dial, the adapter and the send methods; it stays null until
     * setPresetData, remapValueData or the onResume placeholder fills it, and after that those
     * paths clear and refill it in place rather than replacing it.
     */
    private List<TimeDotBean> times;

    private ImageView hide_btn;
    private ImageView add_point_btn;
    private ImageView delete_point_btn;
    private ImageView execute_btn;

    private ImageButton gyre_auto_btn_left, gyre_auto_btn_right;

    private NewGyreSetTimeDialog mSetTimeDialog;
    private GyreDeteleDotDialog gyreDeteleDotDialog;

    private GsonUtil mGsonUtil;


    /**
     * True while the dial panel is collapsed; the value stored under "isHideDialplate" is always
     * the opposite of this field.
     */
    private boolean isHideDialplate;
    private RelativeLayout hideOrShow_layout;

    private MoodDataBean moodDataBean;

    /**
     * Request code for the edit screen started in onEditClick and checked in onActivityResult.
     */
    public static int TURBIN_MODIFY_DATA = 0x78;


    private ImageView preinstall_btn;
    private ExampleCardPopup mAutoExampleCardPopup;

    private List<ELampBean> elbList;

    private MyThreadHandler myThreadHandler;

    /**
     * Expanded height of the dial panel, used as the animation target; it is measured once and
     * persisted under "l2Height", so onResume reloads it when this instance never measured it.
     */
    private int l2Height;

    /**
     * Edit flag: set by the add, delete, dial-change and edit paths, cleared when a preset is
     * loaded or the schedule is sent.
     */
    private boolean isAutoFragmentChange = false;

    /**
     * Time of the last accepted execute click; it starts at 0, so the first click passes the check
     * against duration in onClick.
     */
    private long currentTime;
    private int duration = 500;

    /**
     * Position last reported by the dial, the adapter, the edit screen or the add dialog.
     */
    private int selectedPosition;

    /**
     * Receives the share-upload replies handled in handlerMessage; onDestroyView clears its queue
     * and nulls it.
     */
    private HandlerUtils.HandlerHolder mHandler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_turbin_auto, container, false);
    }

    /**
     * Must be called before the fragment resumes: getAutoData and sendAutoData read elbList, and
     * both post through the thread handler fetched here.
     */
    public void setInitAutoData(MoodDataBean moodDataBean, List<ELampBean> elbList) {
        this.elbList = elbList;
        this.moodDataBean = moodDataBean;
        myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();
    }

    public void setMoodDataBean(MoodDataBean moodDataBean) {
        this.moodDataBean = moodDataBean;
    }

    public boolean getAutoFragmentChange() {
        return isAutoFragmentChange;
    }
    public void setAutoFragmentChange(Boolean is){isAutoFragmentChange = is;}

    @Override
    protected void initView() {
        initHandle();
        clockDialView = (ClockDialView) getView().findViewById(R.id.tutbin_polygonView);
        timeData_ListView = (ListView) getView().findViewById(R.id.tutbin_timeData_ListView);
        hide_btn = (ImageView) getView().findViewById(R.id.tutbin_hide_btn);

        add_point_btn = (ImageView) getView().findViewById(R.id.tutbin_add_point_btn);
        delete_point_btn = (ImageView) getView().findViewById(R.id.tutbin_delete_point_btn);
        execute_btn = (ImageView) getView().findViewById(R.id.tutbin_execute_btn);
        preinstall_btn = (ImageView) getView().findViewById(R.id.tutbin_preinstall_btn);

        gyre_auto_btn_left = (ImageButton) getView().findViewById(R.id.tutbin_auto_btn_left);
        gyre_auto_btn_right = (ImageButton) getView().findViewById(R.id.tutbin_auto_btn_right);

        hideOrShow_layout = (RelativeLayout) getView().findViewById(R.id.tutbin_hideOrShow_layout);

        getView().findViewById(R.id.tutbin_auto_decipher_btn).setOnClickListener(this);

        mSetTimeDialog = new NewGyreSetTimeDialog(getActivity(), false);

        gyreDeteleDotDialog = new GyreDeteleDotDialog(getActivity());

        mGsonUtil = MyApplication.getMyApplication().getmGsonUtil();

        // The dial height is measured only while the stored flag is unset: post defers the read
        // until after layout, when getHeight is no longer 0, and the flag is written at once so
        // later instances use the saved height in onResume instead.
        if (!mGsonUtil.getBoolean("isHaveCalculated")) {
            clockDialView.post(new Runnable() {

                @Override
                public void run() {
                    // 此时已在主线程中，可以更新UI了
                    l2Height = clockDialView.getHeight();
                    LogUtil.e(TAG, "clockDialView.getHeight()=" + clockDialView.getHeight());

                    mGsonUtil.saveInt("l2Height", clockDialView.getHeight());

                }
            });
            mGsonUtil.saveBoolean("isHaveCalculated", true);
        }

        mAutoExampleCardPopup = new ExampleCardPopup(getActivity());

        // The order of these entries sets the positions handled in onItemSelect: 0 opens presets,
        // 1 imports by scanning, 2 shares as a QR code.
        List<ContextMenuItem> paraTitle = new ArrayList<ContextMenuItem>();
        paraTitle.add(new ContextMenuItem(R.mipmap.auto_normal, CommonUtil.getString(R.string.Automatic_mode_preset_and_save)));
        paraTitle.add(new ContextMenuItem(R.mipmap.scan_qr_code, CommonUtil.getString(R.string.Import)));
        paraTitle.add(new ContextMenuItem(R.mipmap.share_qr_code, CommonUtil.getString(R.string.Share)));
        mAutoExampleCardPopup.setItemList(paraTitle);
    }

    private void initHandle() {
        mHandler = new HandlerUtils.HandlerHolder(this);
    }

    /**
     * mHandler is passed to the share upload, and this method reads its replies. For -1 and -2,
     * msg.obj holds an int code, and only code 1 clears the loading view and reports no network.
     * For 1, msg.obj is a JSON string whose enquire_id goes to the QR code screen with schema 2; a
     * JSON error shows the no-network message instead.
     */
    @Override
    public void handlerMessage(Message msg) {
        switch (msg.what) {
            case -1:
            case -2:
                int code = (int) msg.obj;
                if (code == 1) {
                    ((TurbinConsoleActivity) getActivity()).dismissGifLoadingView();
                    ((TurbinConsoleActivity) getActivity()).showNetwork_unavailable();
                    LogUtil.e(TAG, "保存二维码数据失败");
                }
                break;
            case 1:
                try {
                    ((TurbinConsoleActivity) getActivity()).dismissGifLoadingView();
                    LogUtil.e(TAG, "保存二维码数据成功");
                    String jsonObtain = (String) msg.obj;
                    JSONObject jsonObject = new JSONObject(jsonObtain);
                    // enquire_id must be a JSON int here, since the cast to Integer sits outside
                    // what the JSONException catch covers.
                    Integer enquireId = (Integer) jsonObject.get("enquire_id");
                    Intent intent = new Intent(getActivity(), GenerateQrCodesActivity.class);
                    intent.putExtra("schema", 2); //指定数据格式是2
                    intent.putExtra("enquire_id", enquireId);
                    intent.putExtra("type", MyApplication.T1);
                    getActivity().startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ((TurbinConsoleActivity) getActivity()).showNetwork_unavailable();
                }
                break;
        }
    }

    /**
     * Wires the buttons, the add-time dialog and the share popup created in initView, so it must
     * run after initView.
     */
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
            public void onTimeChange(List<TimeDotBean> list) {

            }

            // Adds a dot at the dialog's hour:minutes by cloning the settings of the period that
            // contains it, then appends the clone to times and hands it to the dial. All existing
            // dots are deselected first, so only the new one is marked selected.
            @Override
            public void onTimeAdd(int hour, int minutes) {
                isAutoFragmentChange = true;
                // Minutes since midnight, e.g. 13:15 gives 795; this local shadows the debounce
                // field of the same name.
                int currentTime = hour * 60 + minutes;
                for (int i = 0; i < times.size(); i++) {
                    TimeDotBean timeDotBean = times.get(i);
                    timeDotBean.setSelect(false);
                }

                // Each dot i is compared with the next one, and for the last dot the upper bound
                // is 1440 (midnight). With dots at 06:00 and 18:00, 12:30 is 750, inside
                // 360..1080, so dot 0 is cloned; 20:00 is 1200, inside 1080..1440, so dot 1 is
                // cloned.
                for (int i = 0; i < times.size(); i++) {
                    int nextIndex = i + 1;
                    if (nextIndex == times.size()) {
                        nextIndex = 0;
                    }
                    TimeDotBean first = times.get(i);
                    TimeDotBean second = times.get(nextIndex);

                    int secondValue;
                    if (nextIndex == 0) {
                        secondValue = 1440;
                    } else {
                        secondValue = second.getTimeDotHour() * 60 + second.getTimeDotMinutes();
                    }

                    if (currentTime > first.getTimeDotHour() * 60 + first.getTimeDotMinutes() && currentTime < secondValue) {
                        selectedPosition = i;
                        TimeDotBean newTimeDotBean = (TimeDotBean) times.get(i).clone();
                        newTimeDotBean.setTimeDotHour(hour);
                        newTimeDotBean.setTimeDotMinutes(minutes);
                        newTimeDotBean.setSelect(true);
                        times.add(newTimeDotBean);
                        clockDialView.addPoint(newTimeDotBean);
                        break;
                    } else if (nextIndex != 0) {
                        continue;
                    } else {
                        selectedPosition = i;
                        TimeDotBean newTimeDotBean = (TimeDotBean) times.get(i).clone();
                        newTimeDotBean.setTimeDotHour(hour);
                        newTimeDotBean.setTimeDotMinutes(minutes);
                        newTimeDotBean.setSelect(true);
                        times.add(newTimeDotBean);
                        clockDialView.addPoint(newTimeDotBean);
                        break;
                    }
                }
            }
        });
        mAutoExampleCardPopup.setOnItemSelectListener(new ExampleCardPopup.OnItemSelectListener() {

            @Override
            public void onItemSelect(int position) {
                switch (position) {
                    case 0:
                        ((TurbinConsoleActivity) getActivity()).OpenAutoPreinstall();
                        break;
                    case 1:
                        //扫码//发现方案
                        ((TurbinConsoleActivity) getActivity()).showSelectScanningModeDialog();
                        break;
                    case 2:
                        //二维码分享
                        ((TurbinConsoleActivity) getActivity()).showGifLoadingView();
                        String qrCodesData = ProduceDataUtil.getT1AutoData(times);
                        LogUtil.e(TAG, "解析出来的数据是==" + qrCodesData);
                        OkHttpTool.getInstantiation().sendOkHttp(
                                getActivity(),
                                Communal.SAVE_DATA,
                                1,
                                new OkHttpEntity(MyApplication.T1, Integer.valueOf(2), qrCodesData, "YOUR_API_KEY"),
                                1,
                                mHandler);
                        break;
                }
            }
        });
    }

    /*
     *接收预装自动模式的数据
     */
    public void setPresetData(List<TimeDotBean> list) {
        // Replaces the schedule with clones of the given dots, so later edits do not touch the
        // caller's objects, though each source dot's select flag is cleared first. It then
        // installs the dial and adapter listeners and a new adapter, replacing any placeholder
        // adapter from onResume.
        isAutoFragmentChange = false;
        if (times == null) times = new ArrayList<TimeDotBean>();
        times.clear();
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSelect(false);
            times.add((TimeDotBean) list.get(i).clone());
        }
        // The dial reports a selection with its own list; times is refilled from it only when
        // times already holds dots, and the adapter shows that data with the reported row scrolled
        // into view.
        clockDialView.setmListener(new ClockDialView.NewTimeListener() {

            @Override
            public void getListCurrentPosition(List<TimeDotBean> dataList, int position) {
                selectedPosition = position;
                if (null != times && !times.isEmpty()) {
                    times.clear();
                    times.addAll(dataList);
                }
                timeData_ListView.setSelection(position);
                timeData_ListView.smoothScrollToPosition(position);
                if (adapter != null) {
                    adapter.setExpand(false);
                    adapter.setList(times);
                    adapter.setSelectedPosition(position);
                    adapter.notifyDataSetChanged();
                    LogUtil.e(TAG, "选中的位置是：" + position);
                }
            }

            @Override
            public void getChange(List<TimeDotBean> list, int position, boolean is) {
                selectedPosition = position;
                if (null != times && !times.isEmpty()) {
                    times.clear();
                    times.addAll(list);
                }
                // Only when is is true does the change count as an edit and refresh the list;
                // otherwise only times and selectedPosition are synced.
                if (is) {
                    isAutoFragmentChange = true;
                    timeData_ListView.smoothScrollToPosition(position);
                    if (adapter != null) {
                        adapter.setExpand(false);
                        adapter.setList(list);
                        adapter.setSelectedPosition(position);
                        adapter.notifyDataSetChanged();
                        LogUtil.e(TAG, "2选中的位置是：" + position);
                    }
                }
            }
        });
        adapter = new TurbinTimeAdapter(getActivity(), times);
        timeData_ListView.setAdapter(adapter);
        adapter.setmListener(new TurbinTimeAdapter.onSelectedListener() {

            @Override
            public void onTimeChange(List<TimeDotBean> list) {
                isAutoFragmentChange = true;
                clockDialView.refreshView(list);
            }

            // Opens the edit screen for one dot with the whole list and the device list; the
            // result comes back through onActivityResult with request code TURBIN_MODIFY_DATA.
            @Override
            public void onEditClick(List<TimeDotBean> list, int position) {
                selectedPosition = position;
                Intent i = new Intent(getActivity(), TurbinAutoSetDataActivity.class);
                i.putExtra("list", (Serializable) list);
                i.putExtra("elbList", (Serializable) elbList);
                i.putExtra("position", position);
                startActivityForResult(i, TURBIN_MODIFY_DATA);
            }

            // After the adapter confirms deleting one dot, the selection moves to the previous
            // dot, or wraps to the last one when the first was deleted; e.g. deleting dot 3
            // selects dot 2. The controls are then unlocked and the list goes back to expanded
            // rows.
            @Override
            public void onConfirm(int position) {
                isAutoFragmentChange = true;
                clockDialView.deletePoint(position);

                if (position <= 0) {
                    clockDialView.setSelecte(times.size() - 1);
                    timeData_ListView.smoothScrollToPosition(times.size() - 1);
                    adapter.setSelectedPosition(times.size() - 1);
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
            public void onCancel() {
                setViewEnabled(false);
                adapter.setExpand(true);
                adapter.notifyDataSetChanged();
            }

            // is1 or the adapter's edit mode locks the dial and other controls through
            // setViewEnabled(true); is1 also moves the dial's selection to that row.
            @Override
            public void onSelecte(boolean is1, int position) {
                selectedPosition = position;
                if (is1 || adapter.isEdit()) {
                    setViewEnabled(true);
                } else {
                    setViewEnabled(false);
                }
                if (is1) {
                    clockDialView.setSelecte(position);
                }
            }

            @Override
            public void onClickSelecte(int position) {
                // A plain tap only syncs the dial's selection and leaves the controls as they are.
                selectedPosition = position;
                clockDialView.setSelecte(position);
            }
        });
        clockDialView.refreshCurrentTimeView(times);

        // Confirming a batch delete removes the chosen dots from the dial, leaves edit mode and
        // selects dot 0; if the adapter's list is empty afterwards, addEntity is called first.
        // Cancel leaves edit mode with nothing deleted and also selects dot 0.
        gyreDeteleDotDialog.setmListener(new GyreDeteleDotDialog.OnGyreDeteleDotListener() {

            @Override
            public void onConfirm() {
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
                setViewEnabled(false);
                adapter.setEdit(false);
                adapter.setExpand(false);
                adapter.setSelectedPosition(0);
                adapter.notifyDataSetChanged();
                clockDialView.setSelecte(0);
                selectedPosition = 0;
            }
        });
    }

    /**
     * Passing true locks the screen: it disables the dial, arrows, add, execute and preset buttons
     * and dims them to half opacity; false enables them at full opacity. The delete button is left
     * alone, so it stays usable in edit mode.
     */
    private void setViewEnabled(boolean enabled) {
        if (enabled) {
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

    //返回要发送给服务端的数据
    public ArrayList<TimeDotBean> getSendmListOfTimeDotBean() {
        if (times.size() == 0) {
            TimeDotBean timeDotBean = new TimeDotBean(1, 0, 0, 0, 5);
            timeDotBean.setDeviceId(moodDataBean.getDeviceId().split("-")[1]);
            ArrayList<TimeDotBean> list = new ArrayList<TimeDotBean>();
            list.add(timeDotBean);
            return list;
        } else {
            for (int i = 0; i < times.size(); i++) {
                times.get(i).setWhichDot(i + 1);
            }
            moodDataBean.setList((ArrayList<TimeDotBean>) times);
            return (ArrayList<TimeDotBean>) times;
        }
    }

    /**
     * Sends the schedule to the device through the shared thread handler as message 228. times
     * must hold at least one dot and elbList at least one device: only the first dot gets a device
     * id, taken from elbList[0]'s unit type, and every dot is numbered 1..n first. msg.obj is the
     * times list itself.
     */
    public void sendAutoData() {
        isAutoFragmentChange = false;
        LogUtil.e(TAG, "-------turbine------->>上水泵设置自动模式数据数据");
        Message msg = new Message();
        msg.what = 228;
        msg.arg1 = 0;

        times.get(0).setDeviceId(elbList.get(0).getUnitType().split("-")[1]);

        for (int i = 0; i < times.size(); i++) {
            times.get(i).setWhichDot(i + 1);
        }
        moodDataBean.setList((ArrayList<TimeDotBean>) times);

        msg.obj = times;
        myThreadHandler.statrReceiveMessage();
        myThreadHandler.revHandler.sendMessage(msg);

    }

    /**
     * Routes each control in the layout by view id.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tutbin_hide_btn:
                //切换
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
            case R.id.tutbin_auto_decipher_btn:
                //进入界面本地保存状态为true
                mGsonUtil.saveBoolean("isTurhinChange", true);
                Intent intent = new Intent(getActivity(), GyreTurbinDecipherActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.tutbin_add_point_btn:
                // The schedule holds at most 24 dots; the dialog opens at the current clock time
                // and receives the list to check new times against.
                if (times.size() >= 24) {
                    return;
                }
                Calendar calendar = Calendar.getInstance();
                mSetTimeDialog.setTimes(times);
                mSetTimeDialog.setTimeDotBean(calendar.get(Calendar.HOUR_OF_DAY),
                        calendar.get(Calendar.MINUTE), false, 0);
                mSetTimeDialog.show();
                break;
            case R.id.tutbin_delete_point_btn:
                // Second press, in edit mode: counts the chosen rows. Several chosen rows give a
                // plural prompt, while a single one names its 1-based period, e.g. index 2 gives
                // period 3. With none chosen it just leaves edit mode. The icon goes back to batch
                // delete either way.
                if (adapter.isEdit()) {
                    List<TimeDotBean> list = adapter.getList();
                    boolean is1 = false;
                    int position = 0;
                    int choiceCount = 0;
                    for (int i = 0; i < list.size(); i++) {
                        TimeDotBean timeDotBean = list.get(i);
                        if (timeDotBean.isChoice()) {
                            choiceCount++;
                            is1 = true;
                            position = i;
                        }
                    }
                    if (is1) {
                        if (choiceCount > 1) {
                            gyreDeteleDotDialog.setTooltip_string(CommonUtil.getString(R.string.Are_you_sure_to_delete_these_periods));
                        } else {
                            gyreDeteleDotDialog.setTooltip_string(CommonUtil.getString(R.string.Are_you_sure_to_delete_Period_head) + " " + (position + 1) + " " + CommonUtil.getString(R.string.Are_you_sure_to_delete_Period_tail));
                        }
                        gyreDeteleDotDialog.show();
                    } else {
                        setViewEnabled(false);
                        adapter.setEdit(false);
                        adapter.setExpand(true);
                        adapter.notifyDataSetChanged();
                    }
                    delete_point_btn.setImageResource(R.mipmap.batch_delete);
                } else {
                    // First press enters edit mode: the icon becomes a confirm button, every
                    // choice flag is reset, the other controls are locked and the adapter switches
                    // to edit mode without expanded rows.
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
                }
                break;
            case R.id.tutbin_execute_btn:
                // Clicks within duration (500 ms) of the last accepted one are ignored, so rapid
                // taps send the schedule once.
                if (System.currentTimeMillis() - currentTime > duration) {
                    currentTime = System.currentTimeMillis();
                    sendAutoData();
                    ((TurbinConsoleActivity) getActivity()).showExecuteDialog();
                }
                break;
            case R.id.tutbin_auto_btn_left:
                clockDialView.toLeft();
                break;
            case R.id.tutbin_auto_btn_right:
                clockDialView.toRight();
                break;
            case R.id.tutbin_preinstall_btn:
                mAutoExampleCardPopup.showOnAnchor(v, 2, 4, true);
                break;
        }
    }

    /**
     * Restores the panel from stored state with zero-length animations, schedules the placeholder,
     * then asks the device for its schedule.
     */
    @Override
    public void onResume() {
        super.onResume();

        // l2Height is 0 when this instance did not measure it, so the persisted height is used.
        if (l2Height <= 0) {
            l2Height = mGsonUtil.getInt("l2Height");
        }

        // The stored value is the inverse of isHideDialplate, so true means the panel was shown;
        // each branch flips the field to match the state it draws.
        isHideDialplate = mGsonUtil.getBooleanTrue("isHideDialplate");
        if (isHideDialplate) {
            isHideDialplate = false;
            AnimTools.anim(hideOrShow_layout, 0, l2Height, 0, false);
            hide_btn.setImageResource(R.mipmap.up_hide_img);
        } else {
            isHideDialplate = true;
            AnimTools.anim(hideOrShow_layout, l2Height, 0, 0, true);
            hide_btn.setImageResource(R.mipmap.down_hide_img);
        }

        // If no data has arrived within 100 ms, a single 00:00 placeholder dot is shown. It goes
        // through mHandler so onDestroyView can cancel it.
        if (times == null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Skipped when setPresetData or remapValueData filled times during the delay.
                    // The placeholder adapter gets no listeners; only setPresetData installs them.
                    if (times != null) return;
                    times = new ArrayList<TimeDotBean>();
                    TimeDotBean timeDotBean;

                    timeDotBean = new TimeDotBean();
                    timeDotBean.setTimeDotHour(0);
                    timeDotBean.setTimeDotMinutes(0);
                    timeDotBean.setSelect(false);
                    times.add(timeDotBean);

                    adapter = new TurbinTimeAdapter(getActivity(), times);

                    timeData_ListView.setAdapter(adapter);
                    clockDialView.refreshCurrentTimeView(times);
                }
            }, 100);
        }
        getAutoData();
    }

    /**
     * Queues read command 225 with the device id taken from elbList[0] when there are no groups,
     * or from elbList[MyApplication.LOCARION] otherwise, using the unit type segment after the
     * first "-". The read is skipped once after the decipher screen set isTurhinChange, and
     * whenever the activity reports isBgaqrCode; the flag is reset afterwards in every case.
     */
    private void getAutoData() {
        boolean isTurhinChage = mGsonUtil.getBoolean("isTurhinChange");
        if (!isTurhinChage) {
            if (!((TurbinConsoleActivity) getActivity()).isBgaqrCode()) {
                Message myMessage = new Message();
                if (MyApplication.groupNum == 0) {//没有分组的情况下
                    LogUtil.e(TAG, "turbinAUTO------>>发送未分组情况下读取自动模式数据命令");
                    myMessage.obj = elbList.get(0).getUnitType().split("-")[1];
                    myMessage.what = 225;

                } else {//有分组的情况下
                    LogUtil.e(TAG, "turbinAUTO------>>发送分组情况下读取自动模式数据命令");
                    myMessage.obj = elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1];
                    myMessage.what = 225;
                }

                myThreadHandler.statrReceiveMessage();
                myThreadHandler.revHandler.sendMessage(myMessage);
            }
        }

        mGsonUtil.saveBoolean("isTurhinChange", false);
    }

    /**
     * Refills times in place with the edited list and redraws the dial; the list object is kept
     * and only its contents change.
     */
    private void remapValueData(List<TimeDotBean> list) {
        if (null == times) {
            times = new ArrayList<TimeDotBean>();
        }
        times.clear();
        times.addAll(list);
        clockDialView.refreshView(times);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the edit screen opened in onEditClick are applied: "pos" sets the
        // selection, and the returned list replaces the schedule and marks it edited. data must be
        // non-null for this result code.
        if (resultCode == TurbinAutoSetDataActivity.TURHIN_ALTER_RESULT && requestCode == TURBIN_MODIFY_DATA) {
            List<TimeDotBean> list = (List<TimeDotBean>) data.getSerializableExtra("list");
            selectedPosition = data.getIntExtra("pos", 0);
            isAutoFragmentChange = true;
            remapValueData(list);
        }
    }

    /**
     * Dismisses a showing popup, then drops every pending message and runnable on mHandler,
     * including the placeholder, before the views go away; mHandler is nulled afterwards.
     */
    @Override
    public void onDestroyView() {

        if (mAutoExampleCardPopup != null && mAutoExampleCardPopup.isShowing()) mAutoExampleCardPopup.dismiss();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDestroyView();
    }
}
