/*
 * Backs a grid of preset slots for two tabs: when currentTabIndex is 0 the rows come from the auto
 * map of TimeDotBean lists, otherwise from the manual list of ManualDataBean. Tapping a slot's
 * image stores its index in pos, takes the current data from the matching fragment and opens one
 * shared three-button dialog. The dialog's callbacks delete, apply or overwrite that slot, and
 * each one persists the whole collection through GsonUtil and refreshes the grid. Tapping a saved
 * slot's name opens the keyboard for renaming; a text watcher tracks the typed name and a global
 * layout listener writes it back once the keyboard is gone. Callers must supply the preset
 * listener and the ConsolePersenter first, since the apply path calls into both.
 */
package com.peltatra.topview.lemon.maxspect.icv6.fragmet.adapter;

import android.content.Context;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.fragmet.autoFragment.AutoFragment;
import com.peltatra.topview.lemon.maxspect.icv6.fragmet.manualFragment.ManualFragment;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ManualDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.TimeDotBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.onPreinstallChangePresetData;
import com.peltatra.topview.lemon.maxspect.icv6.persenter.ConsolePersenter;
import com.peltatra.topview.lemon.maxspect.icv6.util.CommonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.GsonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.InputMethodUtils;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyThreadHandler;
import com.peltatra.topview.lemon.maxspect.icv6.view.MyEditText;
import com.peltatra.topview.lemon.maxspect.icv6.view.UIAlertView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class PreinstallAdapter extends BaseAdapter implements View.OnClickListener, MyEditText.onEditTextBackListener {
    //预设灯光
    private TreeMap<Integer, ArrayList<TimeDotBean>> autoListPreinstall;
    /**
     * Manual slots by index; each bean itself holds that slot's selected, saved and name state,
     * while an auto slot keeps that state on the first bean of its list.
     */
    private List<ManualDataBean> manualListPreinstall;
    private LayoutInflater mInflater;
    private Context context;
    /**
     * Set to true once sendManualLight queues a message and only cleared through setSendLight, so
     * callers read and reset it.
     */
    private boolean isSendLight = false;
    private final UIAlertView saveDialog;
    private AutoFragment autoFragment;
    private ManualFragment manualFragment;
    /**
     * Flags of the tapped slot, copied in onClick when its image is tapped; the dialog callbacks
     * pick their branch from these instead of rereading the slot.
     */
    private boolean isSave;
    private boolean isSelet;
    /**
     * Data fetched from the fragments at image tap; doRight stores it into the slot.
     */
    private ArrayList<TimeDotBean> fragmentAutoDataList;
    private ManualDataBean fragmentManualDataBean;
    private ConsolePersenter cp;
    private int grouNum = -1;
    private final MyThreadHandler myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();
    //修改预设接口
    private onPreinstallChangePresetData mChangePresetData;
    /**
     * 0 selects the auto tab and any other value the manual tab, for counting, binding, dialog
     * actions and renaming alike.
     */
    private int currentTabIndex;
    /**
     * In the manual tab, 1 makes a save take its values from the manual fragment instead of the
     * auto fragment's TimeDotBean, and any non-zero value also makes Use send the light.
     */
    private int isPerform;
    private boolean isFixed;
    //Gson
    private final GsonUtil mGsonUtil = MyApplication.getMyApplication().getmGsonUtil();
    /**
     * Index of the slot last tapped, by image or by name; read by the dialog callbacks, the
     * default names in setManualData, sendManualLight and the rename commit.
     */
    private int pos;
    /**
     * Name field being edited, set on each tap of a name and read by back and the layout listener.
     */
    private MyEditText nameEdit;
    /**
     * Latest typed name, written to slot pos when the keyboard is hidden.
     */
    private String nameStr;
    /**
     * Makes the layout listener skip exactly one pass after the keyboard is requested, so it does
     * not commit before the keyboard has appeared.
     */
    private boolean monitorkeyboard;
    /**
     * Name as it stood when tapped; the watcher compares the text against it.
     */
    private String beforeText;

    /**
     * The passed collections are kept by reference, so every delete, save and rename below changes
     * the caller's map and list too.
     */
    public PreinstallAdapter(Context context, TreeMap<Integer, ArrayList<TimeDotBean>> autoListPreinstall, List<ManualDataBean> manualListPreinstall, AutoFragment autoFragment, ManualFragment manualFragment) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.autoListPreinstall = autoListPreinstall;
        this.manualListPreinstall = manualListPreinstall;
        this.autoFragment = autoFragment;
        this.manualFragment = manualFragment;
        // One dialog is reused for every slot; onClick resets its button labels before each show,
        // and the callbacks act on whatever pos, tab and snapshots that tap left behind.
        saveDialog = new UIAlertView(context, "", CommonUtil.getString(R.string.please_select), R.layout.hint_alert_view, CommonUtil.getString(R.string.Cancel), CommonUtil.getString(R.string.use), CommonUtil.getString(R.string.save), true);
        saveDialog.setClicklistener(new UIAlertView.ClickListenerInterface() {
            @Override
            public void doLeft() {
                // Left button (Cancel or Delete): only a saved slot with pos at most 7 is cleared,
                // and in every other case the dialog just closes.
                if (isSave && pos <= 7) {
                    if (currentTabIndex == 0) {
                        List<TimeDotBean> timeDotBeanList = PreinstallAdapter.this.autoListPreinstall.get(pos);
                        // The slot is replaced by a single placeholder bean that keeps only the
                        // device id and gets the empty-profile name numbered from 1, e.g. pos 2
                        // gets the empty-profile string followed by 3.
                        TimeDotBean sourceTemp = new TimeDotBean();
                        sourceTemp.setDeviceId(timeDotBeanList.get(0).getDeviceId());
                        sourceTemp.setPreinstallName(CommonUtil.getString(R.string.empty_profile) + (pos + 1));
                        ArrayList<TimeDotBean> timeDotBeans = new ArrayList<>();
                        timeDotBeans.add(sourceTemp);
                        // Removing and putting back the same key swaps the list while the TreeMap
                        // keeps the slot order.
                        PreinstallAdapter.this.autoListPreinstall.remove(pos);
                        PreinstallAdapter.this.autoListPreinstall.put(pos, timeDotBeans);
                        // The whole map is written back under the key TimeDotBean, the same key
                        // that doMiddle, doRight and the rename commit use.
                        mGsonUtil.saveJsonGsonAutoList("TimeDotBean", PreinstallAdapter.this.autoListPreinstall);
                        notifyDataSetChanged();
                    } else {
                        ManualDataBean source = PreinstallAdapter.this.manualListPreinstall.get(pos);
                        // A fresh bean carries over only the device name plus the numbered
                        // empty-profile name, so the slot's colours and lights are dropped.
                        ManualDataBean target = new ManualDataBean();
                        target.setDeviceName(source.getDeviceName());
                        target.setPreinstallName(CommonUtil.getString(R.string.empty_profile) + (pos + 1));
                        PreinstallAdapter.this.manualListPreinstall.remove(pos);
                        PreinstallAdapter.this.manualListPreinstall.add(pos, target);
                        mGsonUtil.saveJsonGsonManualList("ManualDataBean", PreinstallAdapter.this.manualListPreinstall);
                        notifyDataSetChanged();
                    }
                    saveDialog.dismiss();
                } else {
                    saveDialog.dismiss();
                }
            }

            @Override
            public void doMiddle() {
                // Middle button (Use) marks slot pos as the only selected one; iterating get(i)
                // for i below size relies on the map keys running from 0 to size-1.
                if (isSave && pos <= 7) {
                    if (currentTabIndex == 0) {//自动下选择会把其他自动选中变灰
                        for (int i = 0; i < PreinstallAdapter.this.autoListPreinstall.size(); i++) {
                            ArrayList<TimeDotBean> timeDotBeans = PreinstallAdapter.this.autoListPreinstall.get(i);
                            timeDotBeans.get(0).setSelet(false);
                            if (i == pos)
                                timeDotBeans.get(0).setSelet(true);
                        }
                        mGsonUtil.saveJsonGsonAutoList("TimeDotBean", PreinstallAdapter.this.autoListPreinstall);
                        //清除固定预设的选中状态
                        Map<Integer, ArrayList<TimeDotBean>> timeDotBeans = mGsonUtil.parseJsonWithGsonAutoList("fixationTimeDotBean");
                        for (int i = 0; i < timeDotBeans.size(); i++) {
                            ArrayList<TimeDotBean> timeDotBeans1 = timeDotBeans.get(i);
                            for (int j = 0; j < timeDotBeans1.size(); j++) {
                                timeDotBeans1.get(j).setSelet(false);
                            }
                        }
                        mGsonUtil.saveJsonGsonAutoList("fixationTimeDotBean", timeDotBeans);
                        // After persisting, the chosen slot's list is passed to the preset
                        // listener, which must already be set.
                        notifyDataSetChanged();
                        //告诉对应的Fragment
                        mChangePresetData.onChangeAutoPresetData(PreinstallAdapter.this.autoListPreinstall.get(pos));
                    } else {//手动下选择会把其他变灰
                        for (int i = 0; i < PreinstallAdapter.this.manualListPreinstall.size(); i++) {
                            ManualDataBean manualDataBeans = PreinstallAdapter.this.manualListPreinstall.get(i);
                            manualDataBeans.setSelet(false);
                            if (i == pos)
                                manualDataBeans.setSelet(true);
                        }
                        mGsonUtil.saveJsonGsonManualList("ManualDataBean", PreinstallAdapter.this.manualListPreinstall);
                        List<ManualDataBean> timeDotBeans1 = mGsonUtil.parseJsonWithGsonManualList("fixationManualDataBean");
                        for (int i = 0; i < timeDotBeans1.size(); i++) {
                            ManualDataBean manualDataBean = timeDotBeans1.get(i);
                            manualDataBean.setSelet(false);
                        }
                        mGsonUtil.saveJsonGsonManualList("fixationManualDataBean", timeDotBeans1);
                        // After persisting, the chosen bean goes to the listener and, when
                        // isPerform is non-zero, to the light through sendManualLight.
                        notifyDataSetChanged();
                        //告诉对应的Fragment
                        mChangePresetData.onChangeManualPresetData(PreinstallAdapter.this.manualListPreinstall.get(pos));
                        //点击使用执行灯光
                        if (isPerform != 0)
                            sendManualLight();
                    }

                }
                saveDialog.dismiss();
            }

            @Override
            public void doRight() {
                // Right button (Save or Cover save): for a saved slot the data is overwritten, but
                // its name, rename flag and selected flag survive because they are read from the
                // old first bean before the list is cleared.
                if (isSave && pos <= 7) {
                    if (currentTabIndex == 0) {
                        for (int i = 0; i < PreinstallAdapter.this.autoListPreinstall.size(); i++) {
                            ArrayList<TimeDotBean> timeDotBeans = PreinstallAdapter.this.autoListPreinstall.get(i);
                            // These locals shadow the fields isSelet and isFixed; they are read
                            // for every slot but used only when i equals pos.
                            boolean isSelet = timeDotBeans.get(0).isSelet();
                            String preinstallName = timeDotBeans.get(0).getPreinstallName();
                            boolean isFixed = timeDotBeans.get(0).isChangeName();
                            if (i == pos) {
                                timeDotBeans.clear();
                                for (int j = 0; j < fragmentAutoDataList.size(); j++) {
                                    TimeDotBean timeDotBean = fragmentAutoDataList.get(j);
                                    // The flags are set on the fragment's own beans before
                                    // cloning, so those beans carry this slot's name and flags as
                                    // well, while the slot receives separate cloned objects.
                                    timeDotBean.setChangeName(isFixed);
                                    timeDotBean.setPreinstallName(preinstallName);
                                    timeDotBean.setSave(true);
                                    timeDotBean.setSelet(isSelet);
                                    TimeDotBean temp = (TimeDotBean) timeDotBean.clone();
                                    timeDotBeans.add(temp);
                                }
                            }

                        }
                        mGsonUtil.saveJsonGsonAutoList("TimeDotBean", PreinstallAdapter.this.autoListPreinstall);
                        notifyDataSetChanged();
                    } else {
                        for (int i = 0; i < PreinstallAdapter.this.manualListPreinstall.size(); i++) {
                            ManualDataBean manualDataBean = PreinstallAdapter.this.manualListPreinstall.get(i);
                            if (i == pos) {
                                // isPerform 1 copies from the manual fragment's bean; otherwise
                                // the auto fragment's current TimeDotBean is mapped onto the
                                // manual fields.
                                if (isPerform == 1) {
                                    setManualData(manualDataBean, fragmentManualDataBean);
                                } else {
                                    setManualData(manualDataBean, PreinstallAdapter.this.autoFragment.getTimeDotBean());
                                }
                            }
                        }
                        mGsonUtil.saveJsonGsonManualList("ManualDataBean", PreinstallAdapter.this.manualListPreinstall);
                        notifyDataSetChanged();
                    }
                } else if (!isSave && pos <= 7) {
                    if (currentTabIndex == 0) {//如果这栏没有保存就要保存（改名）
                        for (int i = 0; i < PreinstallAdapter.this.autoListPreinstall.size(); i++) {
                            ArrayList<TimeDotBean> timeDotBeans = PreinstallAdapter.this.autoListPreinstall.get(i);
                            if (i == pos) {
                                timeDotBeans.clear();
                                for (int j = 0; j < fragmentAutoDataList.size(); j++) {
                                    TimeDotBean timeDotBean = fragmentAutoDataList.get(j);
                                    timeDotBean.setPreinstallName(CommonUtil.getString(R.string.saved_profile) + (pos + 1));
                                    timeDotBean.setSave(true);
                                    timeDotBean.setSelet(false);
                                    TimeDotBean temp = (TimeDotBean) timeDotBean.clone();
                                    timeDotBeans.add(temp);
                                }
                                break;
                            }
                        }
                        mGsonUtil.saveJsonGsonAutoList("TimeDotBean", PreinstallAdapter.this.autoListPreinstall);
                        notifyDataSetChanged();
                    } else {
                        for (int i = 0; i < PreinstallAdapter.this.manualListPreinstall.size(); i++) {
                            ManualDataBean manualDataBean = PreinstallAdapter.this.manualListPreinstall.get(i);
                            if (i == pos) {
                                if (isPerform == 1) {
                                    setManualData(manualDataBean, fragmentManualDataBean);
                                } else {
                                    setManualData(manualDataBean, PreinstallAdapter.this.autoFragment.getTimeDotBean());
                                }
                                break;
                            }
                        }
                        mGsonUtil.saveJsonGsonManualList("ManualDataBean", PreinstallAdapter.this.manualListPreinstall);
                        notifyDataSetChanged();
                    }
                }
                saveDialog.dismiss();
            }
        });
    }

    /**
     * Maps auto values onto a manual slot: line1 to line5 data become light1 to light5, plus PWM,
     * the colour channels and the x/y position. A slot not yet saved first gets the saved-profile
     * name numbered from pos+1 (pos 0 gives suffix 1); a saved slot keeps its name.
     */
    public void setManualData(ManualDataBean target, TimeDotBean source) {
        if (!target.isSave()) {
            target.setPreinstallName(CommonUtil.getString(R.string.saved_profile) + (pos + 1));
        }
        target.setSave(true);
        target.setLight1(source.getLine1Data());
        target.setLight2(source.getLine2Data());
        target.setLight3(source.getLine3Data());
        target.setLight4(source.getLine4Data());
        target.setLight5(source.getLine5Data());
        target.setPWM(source.getPWM());
        target.setRedColor(source.getRedColor());
        target.setGreenColor(source.getGreenColor());
        target.setBlueColor(source.getBlueColor());
        target.setColor(source.getColor());
        target.setXPosition(source.getXPosition());
        target.setYPosition(source.getYPosition());
    }

    /**
     * Copies a manual bean field by field, adding the mood status and data id that the TimeDotBean
     * overload lacks; names are handled as in that overload.
     */
    public void setManualData(ManualDataBean target, ManualDataBean source) {
        if (!target.isSave()) {
            target.setPreinstallName(CommonUtil.getString(R.string.saved_profile) + (pos + 1));
        }
        target.setSave(true);
        target.setRedColor(source.getRedColor());
        target.setGreenColor(source.getGreenColor());
        target.setBlueColor(source.getBlueColor());
        target.setColor(source.getColor());
        target.setLight1(source.getLight1());
        target.setLight2(source.getLight2());
        target.setLight3(source.getLight3());
        target.setLight4(source.getLight4());
        target.setLight5(source.getLight5());
        target.setMoodStatus(source.getMoodStatus());
        target.setManualDataId(source.getManualDataId());
        target.setPWM(source.getPWM());
        target.setXPosition(source.getXPosition());
        target.setYPosition(source.getYPosition());
    }

    /**
     * Queues slot pos for sending: the bean is handed to the presenter and posted to the shared
     * thread handler's receive handler, with the application's group number in arg1 and the bean
     * in obj. If pos matches no index, nothing is posted and isSendLight is left unchanged.
     */
    private void sendManualLight() {
        Message message = Message.obtain();
        for (int i = 0; i < manualListPreinstall.size(); i++) {
            ManualDataBean manualDataBeans = manualListPreinstall.get(i);
            if (i == pos) {
                isSendLight = true;
                cp.setmDataBean(manualDataBeans);
                message.arg1 = MyApplication.groupNum;
                message.obj = manualDataBeans;
                message.what = 146;
                myThreadHandler.revHandler.sendMessage(message);
                break;
            }
        }
    }

    public Map<Integer, ArrayList<TimeDotBean>> getAutoListPreinstall() {
        return autoListPreinstall;
    }

    /**
     * Only the reference is replaced; no notifyDataSetChanged is issued here.
     */
    public void setAutoListPreinstall(TreeMap<Integer, ArrayList<TimeDotBean>> autoListPreinstall) {
        this.autoListPreinstall = autoListPreinstall;
    }

    public List<ManualDataBean> getManualListPreinstall() {
        return manualListPreinstall;
    }

    public void setManualListPreinstall(List<ManualDataBean> manualListPreinstall) {
        this.manualListPreinstall = manualListPreinstall;
    }

    public boolean isSendLight() {
        return isSendLight;
    }

    public void setSendLight(boolean sendLight) {
        isSendLight = sendLight;
    }

    /**
     * doMiddle calls this listener directly, so it must be set before Use is pressed.
     */
    public void setmChangePresetData(onPreinstallChangePresetData mChangePresetData) {
        this.mChangePresetData = mChangePresetData;
    }

    /**
     * Needed by sendManualLight, which hands the chosen bean to this presenter.
     */
    public void setCp(ConsolePersenter cp) {
        this.cp = cp;
    }

    public int getCurrentTabIndex() {
        return currentTabIndex;
    }

    /**
     * Changing the tab switches what getCount, getItem and getView read; the grid shows the other
     * collection from the next refresh on.
     */
    public void setCurrentTabIndex(int currentTabIndex) {
        this.currentTabIndex = currentTabIndex;
    }

    public int getIsPerform() {
        return isPerform;
    }

    public void setIsPerform(int isPerform) {
        this.isPerform = isPerform;
    }

    @Override
    public int getCount() {
        // For auto the count is the map's size, and rows are then looked up by key, so the keys
        // are expected to run from 0 to size-1.
        if (currentTabIndex == 0)
            return autoListPreinstall.size();
        else
            return manualListPreinstall.size();
    }
    @Override
    public Object getItem(int position) {
        // An auto row returns the whole TimeDotBean list for that key, not a single bean.
        if (currentTabIndex == 0)
            return autoListPreinstall.get(position);
        else
            return manualListPreinstall.get(position);

    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * MyEditText的回调函数
     */
    @Override
    public void back(TextView v) {
        LogUtil.e("keyboard", "按返回键隐藏软键盘");
        // Clearing the shared shown flag before hiding the keyboard lets the layout listener's
        // check pass, and that pass commits the typed name.
        InputMethodUtils.setIsShow(false);
        InputMethodUtils.hideInputMethod(nameEdit);
    }

    /**
     * Reuses the holder kept in the row's tag. Both views get the position as their plain tag and
     * the row data under tag_item, which onClick reads back. The state decides the row's look:
     * selected shows the pitch-on icon, saved the save icon, and anything else the add icon with
     * name taps turned off.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        PreinstallViewHolder preinstallViewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.console_grid_item, parent, false);
            preinstallViewHolder = new PreinstallViewHolder(convertView);
            convertView.setTag(preinstallViewHolder);
        } else {
            preinstallViewHolder = (PreinstallViewHolder) convertView.getTag();
        }
        if (currentTabIndex == 0) {
            List<TimeDotBean> timeDotBeans = autoListPreinstall.get(position);
            TimeDotBean sourceTemp = timeDotBeans.get(0);
            preinstallViewHolder.preinstall_editText.setTag(position);
            preinstallViewHolder.preinstall_editText.setTag(R.id.tag_item, timeDotBeans);
            preinstallViewHolder.preinstall_image.setTag(position);
            preinstallViewHolder.preinstall_image.setTag(R.id.tag_item, timeDotBeans);
            preinstallViewHolder.preinstall_image.setOnClickListener(this);
            if (sourceTemp.isSelet()) {
                preinstallViewHolder.preinstall_editText.setText(sourceTemp.getPreinstallName());
                // While the keyboard is up for this very slot, a rebind keeps the whole name
                // selected.
                if (InputMethodUtils.isShow() && pos == position) {
                    preinstallViewHolder.preinstall_editText.selectAll();
                }
                preinstallViewHolder.preinstall_image.setImageResource(R.mipmap.set_pitch_on_preinstall_default);
                preinstallViewHolder.preinstall_editText.setOnClickListener(this);
                preinstallViewHolder.preinstall_editText.setBackListener(this);
            } else if (sourceTemp.isSave()) {
                preinstallViewHolder.preinstall_editText.setText(sourceTemp.getPreinstallName());
                if (InputMethodUtils.isShow() && pos == position) {
                    preinstallViewHolder.preinstall_editText.selectAll();
                }
                preinstallViewHolder.preinstall_image.setImageResource(R.mipmap.set_save_preinstall_default);
                preinstallViewHolder.preinstall_editText.setOnClickListener(this);
                preinstallViewHolder.preinstall_editText.setBackListener(this);
            } else {
                preinstallViewHolder.preinstall_image.setImageResource(R.mipmap.set_add_preinstall_default);
                preinstallViewHolder.preinstall_editText.setText(sourceTemp.getPreinstallName());
                // An empty slot gets no click listener on its name, so it cannot start a rename.
                preinstallViewHolder.preinstall_editText.setOnClickListener(null);
            }
        } else {
            // Manual rows follow the same three states, read from the single bean.
            ManualDataBean manualDataBeans = manualListPreinstall.get(position);
            preinstallViewHolder.preinstall_editText.setTag(position);
            preinstallViewHolder.preinstall_editText.setTag(R.id.tag_item, manualDataBeans);
            preinstallViewHolder.preinstall_image.setTag(position);
            preinstallViewHolder.preinstall_image.setTag(R.id.tag_item, manualDataBeans);
            preinstallViewHolder.preinstall_image.setOnClickListener(this);
            if (manualDataBeans.isSelet()) {
                preinstallViewHolder.preinstall_editText.setText(manualDataBeans.getPreinstallName());
                if (InputMethodUtils.isShow() && pos == position) {
                    preinstallViewHolder.preinstall_editText.selectAll();
                }
                preinstallViewHolder.preinstall_image.setImageResource(R.mipmap.set_pitch_on_preinstall_default);
                preinstallViewHolder.preinstall_editText.setOnClickListener(this);
                preinstallViewHolder.preinstall_editText.setBackListener(this);
            } else if (manualDataBeans.isSave()) {
                preinstallViewHolder.preinstall_editText.setText(manualDataBeans.getPreinstallName());
                if (InputMethodUtils.isShow() && pos == position) {
                    preinstallViewHolder.preinstall_editText.selectAll();
                }
                preinstallViewHolder.preinstall_image.setImageResource(R.mipmap.set_save_preinstall_default);
                preinstallViewHolder.preinstall_editText.setOnClickListener(this);
                preinstallViewHolder.preinstall_editText.setBackListener(this);
            } else {
                preinstallViewHolder.preinstall_image.setImageResource(R.mipmap.set_add_preinstall_default);
                preinstallViewHolder.preinstall_editText.setText(manualDataBeans.getPreinstallName());
                preinstallViewHolder.preinstall_editText.setOnClickListener(null);
            }
        }
        return convertView;
    }

    /**
     * TextChanged监听
     */
    private final TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // nameStr follows the text; when it matches the value captured at click, it returns
            // to that value. beforeText is set in onClick, the same place that registers this
            // watcher.
            if (!beforeText.equals(s.toString())) {
                nameStr = s.toString();
                LogUtil.e("keyboard", "afterTextChanged-=-=-=-=" + nameStr);
            } else {
                nameStr = beforeText;
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Handles both the name field and the image of every row; the view id tells them apart and
        // the tags set in getView supply the index and data.
        switch (v.getId()) {
            case R.id.preinstall_editText:
                nameEdit = (MyEditText) v;
                // The watcher and layout listener are added on each tap; the listener removes both
                // once the rename is committed.
                nameEdit.addTextChangedListener(mTextWatcher);
                nameEdit.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
                nameEdit.selectAll();
                // beforeText and nameStr start out equal, so closing the keyboard without typing
                // writes the same name back.
                beforeText = nameEdit.getText().toString();
                nameStr = nameEdit.getText().toString();
                if (currentTabIndex == 0) {
                    List<TimeDotBean> timeDotBeans = (List<TimeDotBean>) v.getTag(R.id.tag_item);
                    TimeDotBean timeDotBean = timeDotBeans.get(0);
                    if (timeDotBean.isSave()) {
                        // Only a saved slot starts a rename: pos is taken from the plain tag, the
                        // field is made focusable, the keyboard is requested with a delay of 150,
                        // and monitorkeyboard makes the listener skip its first pass.
                        pos = Integer.parseInt(String.valueOf(v.getTag()));
                        v.setFocusable(true);
                        v.setFocusableInTouchMode(true);
                        InputMethodUtils.showInputMethod(v, 150l);
                        monitorkeyboard = true;
                    }
                } else {
                    ManualDataBean manualDataBeans = (ManualDataBean) v.getTag(R.id.tag_item);
                    if (manualDataBeans.isSave()) {
                        pos = Integer.parseInt(String.valueOf(v.getTag()));
                        v.setFocusable(true);
                        v.setFocusableInTouchMode(true);
                        InputMethodUtils.showInputMethod(v, 150l);
                        monitorkeyboard = true;
                    }
                }
                break;
            case R.id.preinstall_image:
                // pos is set before anything else so that the dialog callbacks act on this slot.
                pos = Integer.parseInt(String.valueOf(v.getTag()));
                if (currentTabIndex == 0) {
                    List<TimeDotBean> timeDotBeans = (List<TimeDotBean>) v.getTag(R.id.tag_item);
                    fragmentAutoDataList = null;
                    // The fragment's current data is fetched now and stored later by doRight;
                    // reading the first bean's group number requires the auto fragment's list to
                    // be non-empty.
                    fragmentAutoDataList = autoFragment.getSendmListOfTimeDotBean();
                    grouNum = fragmentAutoDataList.get(0).getGroupNumber();
                    isSave = timeDotBeans.get(0).isSave();
                    isSelet = timeDotBeans.get(0).isSelet();
                } else {
                    ManualDataBean manualDataBeans = (ManualDataBean) v.getTag(R.id.tag_item);
                    fragmentManualDataBean = null;
                    fragmentManualDataBean = manualFragment.getManualDataBean();
                    grouNum = fragmentManualDataBean.getGroupNum();
                    isSave = manualDataBeans.isSave();
                    isSelet = manualDataBeans.isSelet();
                }
                //灯光数据没有保存时显示
                if (!isSelet && !isSave) {
                    // An empty, unselected slot offers only Cancel and Save, with the middle label
                    // cleared.
                    saveDialog.setButtonLeftText(CommonUtil.getString(R.string.Cancel));
                    saveDialog.setButtonMiddleText("");
                    saveDialog.setButtonRightText(CommonUtil.getString(R.string.save));
                } else {//灯光数据更新
                    // A saved or selected slot offers Delete, Use and Cover save; doLeft and
                    // doMiddle still act only when isSave is true.
                    saveDialog.setButtonLeftText(CommonUtil.getString(R.string.delete));
                    saveDialog.setButtonMiddleText(CommonUtil.getString(R.string.use));
                    saveDialog.setButtonRightText(CommonUtil.getString(R.string.Cover_save));
                }
                saveDialog.show();
                break;
        }
    }

    /**
     * Holds the icon and name field, looked up once per inflated row.
     */
    class PreinstallViewHolder {
        ImageView preinstall_image;
        MyEditText preinstall_editText;
        public PreinstallViewHolder(View view) {
            preinstall_image = (ImageView) view.findViewById(R.id.preinstall_image);
            preinstall_editText = (MyEditText) view.findViewById(R.id.preinstall_editText);
        }
    }

    /**
     * 监听隐藏软件盘
     */
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // The first pass after a rename starts is consumed here; later passes commit only when
            // the keyboard is no longer shown and the InputMethodUtils flag is cleared, as back
            // does.
            if (monitorkeyboard) {
                LogUtil.e("keyboard", "显示软键盘");
                monitorkeyboard = false;
            } else if (!InputMethodUtils.isKeyboardShown(nameEdit.getRootView()) && !InputMethodUtils.isShow()) {
                LogUtil.e("keyboard", "隐藏软键盘");
                LogUtil.e("monitorkeyboard", String.valueOf(monitorkeyboard));
                LogUtil.e("InputMethodUtils.isShow()", String.valueOf(InputMethodUtils.isShow()));
                LogUtil.e("currentTabIndex", currentTabIndex + "");
                LogUtil.e("nameEdit.getText().toString()", nameEdit.getText().toString().trim());
                // A manual slot stores the name on its one bean at pos, while an auto slot writes
                // it to every bean in its list, not only the first; both are marked changeName
                // true.
                if (currentTabIndex != 0) {
                    for (int j = 0; j < manualListPreinstall.size(); j++) {
                        ManualDataBean manualDataBeans = manualListPreinstall.get(j);
                        if (j == pos) {
                            manualDataBeans.setPreinstallName(nameStr);
                            manualDataBeans.setChangeName(true);
                            break;
                        }
                    }
                } else {
                    List<TimeDotBean> timeDotBeans = autoListPreinstall.get(pos);
                    for (int i = 0; i < timeDotBeans.size(); i++) {
                        TimeDotBean timeDotBean = timeDotBeans.get(i);
                        timeDotBean.setPreinstallName(nameStr);
                        timeDotBean.setChangeName(true);
                    }
                }
                // Both listeners are removed, so later layout passes do nothing until the next tap
                // on a name registers them again.
                nameEdit.removeTextChangedListener(mTextWatcher);
                nameEdit.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
                // The edited collection is persisted under the same key the dialog uses, then the
                // grid redraws with the new name.
                if (currentTabIndex == 0) {
                    mGsonUtil.saveJsonGsonAutoList("TimeDotBean", autoListPreinstall);
                    notifyDataSetChanged();
                } else {
                    mGsonUtil.saveJsonGsonManualList("ManualDataBean", manualListPreinstall);
                    notifyDataSetChanged();
                }
            } else {
                LogUtil.e("keyboard", "显示软键盘");
            }
        }
    };

}
