/*
 * Backs the console's preset grid, showing either auto presets (a map from slot index to a list of
 * time points) or manual presets (a list of beans), depending on currentTabIndex. getView draws
 * each slot's icon from its selected, saved and fixed flags and tags the views with the slot index
 * and data. Tapping an icon copies those flags into the adapter's fields, snapshots the open
 * fragment's current data and shows one shared three-button dialog whose handlers delete, apply or
 * overwrite the slot. Each change is written back through GsonUtil and redrawn, applied presets go
 * to the host through onChangePresetData, and applying a manual preset can also queue it on
 * MyThreadHandler.
 */
package com.peltatra.topview.lemon.maxspect.icv6.adapter;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.fragmet.floodlightAutoFragment.FloodlightAutoFragment;
import com.peltatra.topview.lemon.maxspect.icv6.fragmet.floodlightManualFragment.FloodlightManualFragment;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ManualDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.TimeDotBean;
import com.peltatra.topview.lemon.maxspect.icv6.persenter.FloodlightConsolePresenter;
import com.peltatra.topview.lemon.maxspect.icv6.util.CommonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.GsonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.InputMethodUtils;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyThreadHandler;
import com.peltatra.topview.lemon.maxspect.icv6.view.UIAlertView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 控制台下排预置存储的adapter
 */
public class ConsoleGridAdapter extends BaseAdapter implements View.OnClickListener, TextView.OnEditorActionListener {
    private static final String TAG = "ConsoleGridAdapter";
    /**
     * Set from the view tag when a slot icon or a saved manual name is tapped, and read later by
     * the dialog handlers and onEditorAction, so it refers to the last tapped slot.
     */
    private int pos; //用户点击的位置
    private Context context;
    private String deviceModel;
    private LayoutInflater mInflater;
    /**
     * Keyed by slot index; getCount, getItem and the handlers look slots up with int keys from 0
     * up to size minus one, and each value's first time point carries the slot's name and flags.
     */
    private Map<Integer, ArrayList<TimeDotBean>> autoListData;
    /**
     * Indexed by slot position; each bean's selected, saved and fixed flags choose its icon and
     * its dialog labels.
     */
    private List<ManualDataBean> manualListData;
    private FloodlightManualFragment manualFragment;
    private FloodlightAutoFragment autoFragment;
    private final UIAlertView saveDialog;
    /**
     * These three flags are snapshots taken in onClick; the dialog handlers choose their branch
     * from them rather than rereading the slot.
     */
    private boolean isSave; //选择的预置是否已经保存
    private boolean isFixed; //选择的预置是否是固定值
    private boolean isSelet; //选择的预置是否已经选中
    private ManualDataBean fragmentManualDataBean; //当前Activity手动界面的数据
    /**
     * doMiddle and the fixed branch of doRight send the manual preset whenever this is non-zero,
     * while doRight copies fragment data into a manual slot only when it equals 1.
     */
    private int isPerform; //预置是否执行
    /**
     * Starts at -1 and is taken in onClick from the fragment's current data; sendManualLight sends
     * group 0 when it is 0 and otherwise the preset's own group number.
     */
    private int grouNum = -1; //灯设备的通道号
    /**
     * Time points of the auto fragment captured on the last icon tap; doRight copies them into the
     * chosen slot.
     */
    private ArrayList<TimeDotBean> fragmentAutoDataList;
    private onChangePresetData mChangePresetData;
    private FloodlightConsolePresenter fcp; //下发数据的控制类
    /**
     * Set to true by sendManualLight; in this class only setSendLight changes it otherwise.
     */
    private boolean isSendLight = false; //是否在手动模式下发
    /**
     * 0 selects the auto data, any other value the manual data. The setter does not refresh the
     * grid, so the caller has to call notifyDataSetChanged after changing it.
     */
    private int currentTabIndex = 1; //当前处于手动界面还是自动界面
    private MyThreadHandler myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();
    private GsonUtil mGsonUtil = MyApplication.getMyApplication().getmGsonUtil();

    public boolean isSendLight() {
        return isSendLight;
    }

    public void setSendLight(boolean sendLight) {
        isSendLight = sendLight;
    }

    public void setmChangePresetData(onChangePresetData changePresetData) {
        this.mChangePresetData = changePresetData;
    }

    /**
     * 如果用户在控制台点击执行时，用控制台的数据手动下发数据
     */
    private void sendManualLight() {
        // Scans for the entry at pos; if pos is past the end of the list nothing is sent and the
        // obtained Message goes unused. On a match the bean is handed to the presenter, which must
        // have been set through setCp, and a message with what 146 and the bean as obj is posted
        // to the worker handler. arg1 is 0 when grouNum is 0 and the bean's own group otherwise;
        // for example, grouNum 0 with a bean of group 3 still sends arg1 0.
        ManualDataBean manualDataBean;
        Message message = Message.obtain();
        for (int i = 0; i < manualListData.size(); i++) {
            manualDataBean = manualListData.get(i);
            if (i == pos) {
                isSendLight = true;
                fcp.setmDataBean(manualDataBean);
                if (grouNum == 0) {
                    message.arg1 = 0;
                } else {
                    message.arg1 = manualDataBean.getGroupNum();
                }
                message.obj = manualDataBean;
                message.what = 146;
                myThreadHandler.revHandler.sendMessage(message);
                break;
            }
        }
    }

    public int getIsPerform() {
        return isPerform;
    }

    public void setIsPerform(int isPerform) {
        this.isPerform = isPerform;
    }

    public int getCurrentTabIndex() {
        return currentTabIndex;
    }

    public void setCurrentTabIndex(int currentTabIndex) {
        this.currentTabIndex = currentTabIndex;
    }

    public void setCp(FloodlightConsolePresenter cp) {
        this.fcp = cp;
    }

    public void setAutoListData(Map<Integer, ArrayList<TimeDotBean>> autoListData) {
        this.autoListData = autoListData;
    }

    public void setManualListData(List<ManualDataBean> manualListData) {
        this.manualListData = manualListData;
    }

    /**
     * 用新list的数据覆盖旧list,逐项复制所有字段
     */
    public void setAutoData(boolean isSelet, ArrayList<TimeDotBean> oldAutoDataList, ArrayList<TimeDotBean> newAutoDataList) {
        // Clears the target list first, then appends a fresh TimeDotBean for each source point, so
        // the stored slot shares no bean objects with the source list. Every copy is marked saved,
        // renamed to the saved-profile string and given the passed selection flag; for example, a
        // three-point source yields three saved copies.
        oldAutoDataList.clear();
        for (int j = 0; j < newAutoDataList.size(); j++) {
            TimeDotBean timeDotBean = new TimeDotBean();
            timeDotBean.setPreinstallName(CommonUtil.getString(R.string.saved_profile));
            timeDotBean.setSave(true);
            timeDotBean.setSelet(isSelet);
            TimeDotBean timeDotBean1 = newAutoDataList.get(j);
            timeDotBean.setDeviceId(timeDotBean1.getDeviceId());
            timeDotBean.setTimeDotHour(timeDotBean1.getTimeDotHour());  //time
            timeDotBean.setTimeDotMinutes(timeDotBean1.getTimeDotMinutes());
            timeDotBean.setRedColor(timeDotBean1.getRedColor());  //R
            timeDotBean.setBlueColor(timeDotBean1.getBlueColor());  //B
            timeDotBean.setGreenColor(timeDotBean1.getGreenColor());  //G
            timeDotBean.setLine1Data(timeDotBean1.getLine1Data());  //line1
            timeDotBean.setLine2Data(timeDotBean1.getLine2Data());  //line2
            timeDotBean.setLine3Data(timeDotBean1.getLine3Data());  //line3
            timeDotBean.setLine4Data(timeDotBean1.getLine4Data());  //line4
            timeDotBean.setLine5Data(timeDotBean1.getLine5Data());  //line5
            timeDotBean.setColor(timeDotBean1.getColor());  //Color
            timeDotBean.setxPosition(timeDotBean1.getxPosition());  //x
            timeDotBean.setyPosition(timeDotBean1.getyPosition());  //y
            timeDotBean.setGroupNumber(timeDotBean1.getGroupNumber());
            timeDotBean.setWhichDot(timeDotBean1.getWhichDot());
            timeDotBean.setMoodStatus(timeDotBean1.getMoodStatus());
            timeDotBean.setPWM(timeDotBean1.getPWM());
            timeDotBean.setRecord_no(timeDotBean1.getRecord_no());
            oldAutoDataList.add(timeDotBean);
        }
    }

    //用控制台的数据更新已保存预置界面的上排选中预置点的数据
    public void setManualData(ManualDataBean manualDataBean, TimeDotBean timeDotBean1) {
        // Keeps the name of a slot that was saved before and gives any other slot the
        // saved-profile name. It then copies the five channel levels, PWM, colours and graph
        // position from the time point; selection, mood, id and group are not touched.
        if (!manualDataBean.isSave()) {
            manualDataBean.setPreinstallName(CommonUtil.getString(R.string.saved_profile));
        }
        manualDataBean.setSave(true);
        manualDataBean.setLight1(timeDotBean1.getLine1Data());
        manualDataBean.setLight2(timeDotBean1.getLine2Data());
        manualDataBean.setLight3(timeDotBean1.getLine3Data());
        manualDataBean.setLight4(timeDotBean1.getLine4Data());
        manualDataBean.setLight5(timeDotBean1.getLine5Data());
        manualDataBean.setPWM(timeDotBean1.getPWM());
        manualDataBean.setRedColor(timeDotBean1.getRedColor());
        manualDataBean.setGreenColor(timeDotBean1.getGreenColor());
        manualDataBean.setBlueColor(timeDotBean1.getBlueColor());
        manualDataBean.setColor(timeDotBean1.getColor());
        manualDataBean.setXPosition(timeDotBean1.getXPosition());
        manualDataBean.setYPosition(timeDotBean1.getYPosition());
    }

    //用控制台的数据更新已保存预置界面的选中预置点数据
    public void setManualData(ManualDataBean manualDataBean, ManualDataBean manualDataBeanFragment) {
        // Follows the same naming rule as the time-point overload. Besides levels, colours, PWM
        // and position, it also takes mood status and manual data id from the fragment bean, but
        // not its group, device name, selection or fixed flags.
        if (!manualDataBean.isSave()) {
            manualDataBean.setPreinstallName(CommonUtil.getString(R.string.saved_profile));
        }
        manualDataBean.setSave(true);
        manualDataBean.setRedColor(manualDataBeanFragment.getRedColor());
        manualDataBean.setGreenColor(manualDataBeanFragment.getGreenColor());
        manualDataBean.setBlueColor(manualDataBeanFragment.getBlueColor());

        manualDataBean.setColor(manualDataBeanFragment.getColor());
        manualDataBean.setLight1(manualDataBeanFragment.getLight1());
        manualDataBean.setLight2(manualDataBeanFragment.getLight2());
        manualDataBean.setLight3(manualDataBeanFragment.getLight3());
        manualDataBean.setLight4(manualDataBeanFragment.getLight4());
        manualDataBean.setLight5(manualDataBeanFragment.getLight5());

        manualDataBean.setMoodStatus(manualDataBeanFragment.getMoodStatus());
        manualDataBean.setManualDataId(manualDataBeanFragment.getManualDataId());
        manualDataBean.setPWM(manualDataBeanFragment.getPWM());

        manualDataBean.setXPosition(manualDataBeanFragment.getXPosition());
        manualDataBean.setYPosition(manualDataBeanFragment.getYPosition());
    }

    /**
     * The dialog is built once with Cancel, use and save labels, and onClick rewrites all three
     * labels before each show. autoFragment and manualFragment are asked for their current data on
     * every icon tap, so each must be non-null for the tab it serves.
     */
    public ConsoleGridAdapter(Context context, Map<Integer, ArrayList<TimeDotBean>> autoListData,
                              List<ManualDataBean> manualListData,
                              FloodlightAutoFragment autoFragment,
                              FloodlightManualFragment manualFragment,
                              String deviceModel) {
        this.context = context;
        this.autoListData = autoListData;
        this.manualListData = manualListData;
        this.deviceModel = deviceModel;
        this.mInflater = LayoutInflater.from(context);
        this.autoFragment = autoFragment;
        this.manualFragment = manualFragment;
        //保存预置数据的对话框
        saveDialog = new UIAlertView(context,
                "",
                CommonUtil.getString(R.string.please_select),
                R.layout.hint_alert_view,
                CommonUtil.getString(R.string.Cancel),
                CommonUtil.getString(R.string.use),
                CommonUtil.getString(R.string.save),
                true);
        //保存预置数据的对话框的点击事件
        saveDialog.setClicklistener(new UIAlertView.ClickListenerInterface() {
            // Left button. For a saved slot among the first eight, it replaces the slot with an
            // empty preset named by the empty-profile string plus the one-based slot number (pos 2
            // becomes empty profile plus 3), persists the whole collection and redraws. In every
            // other case it only dismisses.
            @Override
            public void doLeft() {
                if (isSave && pos <= 7) {
                    if (currentTabIndex == 0) {
                        TimeDotBean timeDotBean = new TimeDotBean();
                        timeDotBean.setDeviceId(ConsoleGridAdapter.this.deviceModel);
                        timeDotBean.setPreinstallName(CommonUtil.getString(R.string.empty_profile) + (pos + 1));
                        ArrayList<TimeDotBean> timeDotBeanArrayList = new ArrayList<>();
                        timeDotBeanArrayList.add(timeDotBean);
                        // On the map, remove takes the boxed key and put stores the one-point list
                        // under the same key, so the slot count stays the same.
                        ConsoleGridAdapter.this.autoListData.remove(pos);
                        ConsoleGridAdapter.this.autoListData.put(pos, timeDotBeanArrayList);
                        mGsonUtil.saveJsonGsonAutoList("FloodlightTimeDotBean",
                                ConsoleGridAdapter.this.autoListData);
                        ConsoleGridAdapter.this.notifyDataSetChanged();
                    } else {
                        ManualDataBean manualDataBean = new ManualDataBean();
                        manualDataBean.setDeviceName(ConsoleGridAdapter.this.deviceModel);
                        manualDataBean.setPreinstallName(CommonUtil.getString(R.string.empty_profile) + (pos + 1));
                        // Removing by index and adding at that index swaps the bean in place
                        // without shifting the later slots.
                        ConsoleGridAdapter.this.manualListData.remove(pos);
                        ConsoleGridAdapter.this.manualListData.add(pos, manualDataBean);
                        mGsonUtil.saveJsonGsonManualList("FloodlightManualDataBean",
                                ConsoleGridAdapter.this.manualListData);
                        ConsoleGridAdapter.this.notifyDataSetChanged();
                    }
                    saveDialog.dismiss();
                } else {
                    saveDialog.dismiss();
                }
            }

            // Middle button, labelled use only for selected or saved slots. For a saved slot among
            // the first eight, it clears the selection on every slot, sets it on pos alone,
            // persists, redraws and hands the slot to the host. A slot that is selected but not
            // saved only dismisses.
            @Override
            public void doMiddle() {
                if (isSave && pos <= 7) {
                    if (currentTabIndex == 0) {
                        // Every time point in a slot carries the flag, so all points are updated,
                        // not only the first one that getView reads.
                        for (int i = 0; i < ConsoleGridAdapter.this.autoListData.size(); i++) {
                            ArrayList<TimeDotBean> timeDotBeanArrayList = ConsoleGridAdapter.this.autoListData.get(i);
                            for (int j = 0; j < timeDotBeanArrayList.size(); j++) {
                                TimeDotBean timeDotBean = timeDotBeanArrayList.get(j);
                                timeDotBean.setSelet(false);
                                if (i == pos) {
                                    timeDotBean.setSelet(true);
                                }
                            }
                        }
                        // Persisting happens before the host callback, so the stored data already
                        // has the new selection when the host reacts.
                        mGsonUtil.saveJsonGsonAutoList("FloodlightTimeDotBean",
                                ConsoleGridAdapter.this.autoListData);
                        ConsoleGridAdapter.this.notifyDataSetChanged();
                        //回调数据到当前Activity
                        mChangePresetData.onChangeAutoPresetData(ConsoleGridAdapter.this.autoListData.get(pos));
                    } else {
                        for (int i = 0; i < ConsoleGridAdapter.this.manualListData.size(); i++) {
                            ManualDataBean manualDataBean = ConsoleGridAdapter.this.manualListData.get(i);
                            manualDataBean.setSelet(false);
                            if (i == pos) {
                                manualDataBean.setSelet(true);
                            }
                        }
                        mGsonUtil.saveJsonGsonManualList("FloodlightManualDataBean",
                                ConsoleGridAdapter.this.manualListData);
                        ConsoleGridAdapter.this.notifyDataSetChanged();
                        //回调数据到当前Activity
                        mChangePresetData.onChangeManualPresetData(ConsoleGridAdapter.this.manualListData.get(pos));
                        // With a non-zero isPerform, the chosen manual preset is also sent through
                        // sendManualLight.
                        if (isPerform != 0) {
                            sendManualLight();
                        }
                    }
                }
                saveDialog.dismiss();
            }

            // Right button, which onClick labels cover save, save or use. Between them, the first
            // two branches cover every slot up to 7, saved or not, and both overwrite the slot
            // with the fragment's data. The fixed-preset branch therefore runs only for pos above
            // 7, where it selects and applies the slot as doMiddle does.
            @Override
            public void doRight() {
                if (isSave && pos <= 7) {
                    if (currentTabIndex == 0) {
                        for (int i = 0; i < ConsoleGridAdapter.this.autoListData.size(); i++) {
                            ArrayList<TimeDotBean> timeDotBeanArrayList = ConsoleGridAdapter.this.autoListData.get(i);
                            if (i == pos) {
                                // get(0) needs the slot to hold at least one point; its selection
                                // flag is passed on so the rewritten points keep the slot's
                                // selected state.
                                setAutoData(timeDotBeanArrayList.get(0).isSelet(),
                                        timeDotBeanArrayList,
                                        fragmentAutoDataList);
                            }
                        }
                        mGsonUtil.saveJsonGsonAutoList("FloodlightTimeDotBean",
                                ConsoleGridAdapter.this.autoListData);
                        ConsoleGridAdapter.this.notifyDataSetChanged();
                    } else {
                        for (int i = 0; i < ConsoleGridAdapter.this.manualListData.size(); i++) {
                            ManualDataBean manualDataBeanList = ConsoleGridAdapter.this.manualListData.get(i);
                            if (i == pos) {
                                // Manual data is copied only when isPerform is 1; otherwise the
                                // slot keeps its old values but is still persisted and redrawn.
                                if (isPerform == 1) {
                                    setManualData(manualDataBeanList, fragmentManualDataBean);
                                }
                            }
                        }
                        mGsonUtil.saveJsonGsonManualList("FloodlightManualDataBean",
                                ConsoleGridAdapter.this.manualListData);
                        ConsoleGridAdapter.this.notifyDataSetChanged();
                    }
                } else if (!isSave && pos <= 7) {
                    if (currentTabIndex == 0) {
                        for (int i = 0; i < ConsoleGridAdapter.this.autoListData.size(); i++) {
                            ArrayList<TimeDotBean> timeDotBeanArrayList = ConsoleGridAdapter.this.autoListData.get(i);
                            if (i == pos) {
                                setAutoData(timeDotBeanArrayList.get(0).isSelet(),
                                        timeDotBeanArrayList,
                                        fragmentAutoDataList);
                            }
                        }
                        mGsonUtil.saveJsonGsonAutoList("FloodlightTimeDotBean",
                                ConsoleGridAdapter.this.autoListData);
                        ConsoleGridAdapter.this.notifyDataSetChanged();
                    } else {
                        for (int i = 0; i < ConsoleGridAdapter.this.manualListData.size(); i++) {
                            ManualDataBean manualDataBeanList = ConsoleGridAdapter.this.manualListData.get(i);
                            if (i == pos) {
                                if (isPerform == 1) {
                                    setManualData(manualDataBeanList, fragmentManualDataBean);
                                }
                                break;
                            }
                        }
                        mGsonUtil.saveJsonGsonManualList("FloodlightManualDataBean",
                                ConsoleGridAdapter.this.manualListData);
                        ConsoleGridAdapter.this.notifyDataSetChanged();
                    }
                } else if (isFixed) {
                    if (currentTabIndex == 0) {
                        for (int i = 0; i < ConsoleGridAdapter.this.autoListData.size(); i++) {
                            ArrayList<TimeDotBean> timeDotBeanArrayList = ConsoleGridAdapter.this.autoListData.get(i);
                            for (int j = 0; j < timeDotBeanArrayList.size(); j++) {
                                TimeDotBean timeDotBean = timeDotBeanArrayList.get(j);
                                timeDotBean.setSelet(false);
                                if (i == pos) {
                                    timeDotBean.setSelet(true);
                                }
                            }
                        }
                        mGsonUtil.saveJsonGsonAutoList("FloodlightTimeDotBean",
                                ConsoleGridAdapter.this.autoListData);
                        ConsoleGridAdapter.this.notifyDataSetChanged();
                        //回调数据到当前Activity
                        mChangePresetData.onChangeAutoPresetData((ConsoleGridAdapter.this.autoListData.get(pos)));
                    } else {
                        for (int i = 0; i < ConsoleGridAdapter.this.manualListData.size(); i++) {
                            ManualDataBean manualDataBean = ConsoleGridAdapter.this.manualListData.get(i);
                            manualDataBean.setSelet(false);
                            if (i == pos) {
                                manualDataBean.setSelet(true);
                            }
                        }
                        mGsonUtil.saveJsonGsonManualList("FloodlightManualDataBean",
                                ConsoleGridAdapter.this.manualListData);
                        ConsoleGridAdapter.this.notifyDataSetChanged();
                        //回调数据到当前Activity
                        mChangePresetData.onChangeManualPresetData(ConsoleGridAdapter.this.manualListData.get(pos));
                        if (isPerform != 0) {
                            sendManualLight();
                        }
                    }

                }
                saveDialog.dismiss();
            }
        });
    }

    @Override
    public int getCount() {
        return currentTabIndex == 0 ? autoListData.size() : manualListData.size();//如果返回0，那么不会有任何的图片显示到界面上
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * For auto this returns the list stored under the key equal to position, not the entry at an
     * ordered position of the map.
     */
    @Override
    public Object getItem(int position) {
        if (currentTabIndex == 0) {
            return autoListData.get(position);
        } else
            return manualListData.get(position);
    }

    /**
     * Recycles the row through the ViewHolder kept in the view's tag. Both child views get the
     * position as their plain tag and the slot data under tag_item, and onClick reads both back.
     * The icon follows a fixed priority of selected, then saved, then fixed, then empty, so a slot
     * that is both saved and selected shows the selected icon.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.console_grid_item, parent, false);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        if (currentTabIndex == 0) {
            ArrayList<TimeDotBean> timeDotBeanArrayList = autoListData.get(position);
            // Only the first time point is read for the name and flags, so every slot list must be
            // non-empty.
            TimeDotBean timeDotBean = timeDotBeanArrayList.get(0);
            vh.preinstall_editText.setTag(position);
            vh.preinstall_editText.setTag(R.id.tag_item, timeDotBeanArrayList);
            vh.preinstall_image.setTag(position);
            vh.preinstall_image.setTag(R.id.tag_item, timeDotBeanArrayList);
            vh.preinstall_image.setOnClickListener(this);
            if (timeDotBean.isSelet()) {  //选中时
                vh.preinstall_editText.setText(timeDotBean.getPreinstallName());
                vh.preinstall_image.setImageResource(R.mipmap.set_pitch_on_preinstall_default);
            } else if (timeDotBean.isSave()) {//已保存时
                vh.preinstall_editText.setText(timeDotBean.getPreinstallName());
                vh.preinstall_image.setImageResource(R.mipmap.set_save_preinstall_default);
            } else if (timeDotBean.isFixed()) { //预设时
                vh.preinstall_editText.setText(timeDotBean.getPreinstallName());
                vh.preinstall_image.setImageResource(R.mipmap.preinstall_image);
            } else {
                vh.preinstall_image.setImageResource(R.mipmap.set_add_preinstall_default);  //默认显示
                vh.preinstall_editText.setText(timeDotBean.getPreinstallName());
            }
            // Only slots 0 to 7 get the name click and editor listeners, the same bound the dialog
            // handlers use for editable slots.
            if (position <= 7) {
                vh.preinstall_editText.setOnClickListener(this);
                vh.preinstall_editText.setOnEditorActionListener(this);
            }
        } else {
            ManualDataBean manualDataBean = manualListData.get(position);
            vh.preinstall_editText.setTag(position);
            vh.preinstall_editText.setTag(R.id.tag_item, manualDataBean);
            vh.preinstall_image.setTag(position);
            vh.preinstall_image.setTag(R.id.tag_item, manualDataBean);
            vh.preinstall_image.setOnClickListener(this);
            if (manualDataBean.isSelet()) {  //选中时
                vh.preinstall_editText.setText(manualDataBean.getPreinstallName());
                vh.preinstall_image.setImageResource(R.mipmap.set_pitch_on_preinstall_default);
            } else if (manualDataBean.isSave()) {//已保存时
                vh.preinstall_editText.setText(manualDataBean.getPreinstallName());
                vh.preinstall_image.setImageResource(R.mipmap.set_save_preinstall_default);
            } else if (manualDataBean.isFixed()) { //预设时
                vh.preinstall_editText.setText(manualDataBean.getPreinstallName());
                vh.preinstall_image.setImageResource(R.mipmap.preinstall_image);
            } else {
                vh.preinstall_image.setImageResource(R.mipmap.set_add_preinstall_default);  //默认显示
                vh.preinstall_editText.setText(manualDataBean.getPreinstallName());
            }
            if (position <= 7) {
                vh.preinstall_editText.setOnClickListener(this);
                vh.preinstall_editText.setOnEditorActionListener(this);
            }
        }
        return convertView;
    }

    class ViewHolder {
        ImageView preinstall_image;
        EditText preinstall_editText;

        public ViewHolder(View view) {
            preinstall_image = (ImageView) view.findViewById(R.id.preinstall_image);
            preinstall_editText = (EditText) view.findViewById(R.id.preinstall_editText);
        }
    }


    /**
     * Icon taps copy the slot's flags into the adapter's fields and snapshot the fragment's
     * current data before showing the dialog, because the dialog handlers act on those fields and
     * not on the tapped view.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.preinstall_image: {
                pos = Integer.parseInt(String.valueOf(v.getTag()));
                if (currentTabIndex == 0) {
                    ArrayList<TimeDotBean> timeDotBeanArrayList = (ArrayList<TimeDotBean>)
                            v.getTag(R.id.tag_item);
                    fragmentAutoDataList = null;
                    fragmentAutoDataList = autoFragment.getSendmListOfTimeDotBean();
                    // Reads the group from the first point of the fragment's list, which therefore
                    // must not be empty.
                    grouNum = fragmentAutoDataList.get(0).getGroupNumber();
                    isSave = timeDotBeanArrayList.get(0).isSave();
                    isSelet = timeDotBeanArrayList.get(0).isSelet();
                    isFixed = timeDotBeanArrayList.get(0).isFixed();
                } else {
                    ManualDataBean manualDataBeans = (ManualDataBean) v.getTag(R.id.tag_item);
                    fragmentManualDataBean = manualFragment.getManualDataBean();
                    grouNum = fragmentManualDataBean.getGroupNum();
                    isSave = manualDataBeans.isSave();
                    isSelet = manualDataBeans.isSelet();
                    isFixed = manualDataBeans.isFixed();
                }

                // Labels follow the same order of checks as the handlers: a fixed slot gets Cancel
                // and use, a slot neither selected nor saved gets Cancel and save, and any other
                // slot gets delete, use and cover save.
                if (isFixed) {
                    saveDialog.setButtonLeftText(CommonUtil.getString(R.string.Cancel));
                    saveDialog.setButtonMiddleText("");
                    saveDialog.setButtonRightText(CommonUtil.getString(R.string.use));
                } else if (!isSelet && !isSave) {
                    saveDialog.setButtonLeftText(CommonUtil.getString(R.string.Cancel));
                    saveDialog.setButtonMiddleText("");
                    saveDialog.setButtonRightText(CommonUtil.getString(R.string.save));
                } else {
                    saveDialog.setButtonLeftText(CommonUtil.getString(R.string.delete));
                    saveDialog.setButtonMiddleText(CommonUtil.getString(R.string.use));
                    saveDialog.setButtonRightText(CommonUtil.getString(R.string.Cover_save));
                }
                saveDialog.show();
                break;
            }
            case R.id.preinstall_editText: {
                // Only a saved manual preset can be renamed, since onEditorAction renames manual
                // presets only; on the auto tab the tag holds a list of time points. For any other
                // slot the click returns without setting pos.
                if (currentTabIndex != 0 && ((ManualDataBean) v.getTag(R.id.tag_item)).isSave()) {
                    // The name field becomes focusable and touch-focusable only after this check,
                    // and then InputMethodUtils is asked to show the keyboard for it.
                    pos = Integer.parseInt(String.valueOf(v.getTag()));
                    v.setFocusable(true);
                    v.setFocusableInTouchMode(true);
                    InputMethodUtils.showInputMethod(v, 150L);
                } else {
                    return;
                }
                break;
            }
        }
    }


    //监听软键盘的回车事件
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Handles enter (IME_NULL) and Done. An empty field is ignored. Otherwise the manual
        // preset at pos takes the trimmed text as its name, the keyboard is hidden, the manual
        // list is persisted and the grid redrawn. It renames in manualListData whatever the tab,
        // using pos as set by the last click. Every path returns false, so the action is not
        // reported as consumed.
        if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_DONE) {
            if (v == null || TextUtils.isEmpty(v.getText().toString())) {
                return false;
            } else {
                for (int i = 0; i < manualListData.size(); i++) {
                    ManualDataBean manualDataBeans = manualListData.get(i);
                    if (i == pos) {
                        manualDataBeans.setPreinstallName(v.getText().toString().trim());
                        InputMethodUtils.hideInputMethod(v);
                        break;
                    }
                }
                mGsonUtil.saveJsonGsonManualList(
                        "FloodlightManualDataBean",
                        manualListData);
                notifyDataSetChanged();
                return false;
            }
        }
        return false;
    }

    //回调数据到当前Activity里面,在Activity里处理业务逻辑
    public interface onChangePresetData {
        /**
         * Implemented by the host. doMiddle and the fixed branch of doRight call it after saving
         * the selection, so it must be registered through setmChangePresetData before either runs.
         * The auto callback receives the slot's stored list itself, and the manual callback the
         * stored bean.
         */
        void onChangeAutoPresetData(ArrayList<TimeDotBean> timeDotBeanArrayList);

        void onChangeManualPresetData(ManualDataBean manualDataBean);
    }
}
