/*
 * Shows a grid of stored lighting presets for a floodlight, using one of two collections depending
 * on mode. Automatic presets are a map from slot index to a list of time points, and the first
 * entry of each list carries the slot's flags. Manual presets are one bean per slot. getView draws
 * each slot from its selected, saved and fixed flags; tapping a slot's image records the slot in
 * pos, snapshots its flags and opens a three-button dialog whose callbacks delete, use, save,
 * overwrite or apply that slot, hand the whole collection to GsonUtil under a fixed key and
 * redraw. Tapping a saved slot's name opens the soft keyboard, and a layout listener commits the
 * typed name once the keyboard closes; setFcp and setmChangePresetData must be called before the
 * dialog is used, since its callbacks and sendMessageToFL dereference both.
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
import com.peltatra.topview.lemon.maxspect.icv6.fragmet.floodlightAutoFragment.FloodlightAutoFragment;
import com.peltatra.topview.lemon.maxspect.icv6.fragmet.floodlightManualFragment.FloodlightManualFragment;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ManualDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.TimeDotBean;
import com.peltatra.topview.lemon.maxspect.icv6.persenter.FloodlightConsolePresenter;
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

/**
 * Serves as the click listener for both views of every cell and as the back-key listener of every
 * name field, so a single instance tracks the one slot being edited or acted on.
 */
public class FloodlightGridViewAdapter extends BaseAdapter implements View.OnClickListener, MyEditText.onEditTextBackListener {
    private static final String TAG = FloodlightGridViewAdapter.class.getSimpleName();
    /**
     * Built once in the constructor and reused for every slot; onClick relabels its three buttons
     * before each show.
     */
    private final UIAlertView saveDialog;
    // 判断数据是否已经发送到底灯了
    private boolean isSendLight = false;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Keyed by slot index; the dialog and rename code loop i from 0 to size and call get(i), then
     * read entry 0, so keys must run from 0 to size-1 and each list must hold at least one time
     * point.
     */
    private Map<Integer, ArrayList<TimeDotBean>> autoListData;
    /**
     * Time points read from the auto fragment when an auto slot's image is tapped; doRight clones
     * them into the slot on save or overwrite.
     */
    private ArrayList<TimeDotBean> fragmentAutoDataList;
    private List<ManualDataBean> manualListData;
    /**
     * Manual values read from the manual fragment on image tap; in doRight its four lights may
     * first be overwritten with the auto fragment's line values before being copied into the slot.
     */
    private ManualDataBean fragmentManualDataBean;
    // 1代表手动  0代表自动
    private int mode = 1;
    private boolean isSelet;
    private boolean isSave;
    private boolean isFixed;
    private int grouNum = -1;
    /**
     * Index of the slot last tapped, shared by the dialog callbacks, the rename listener and
     * sendMessageToFL; every one of them acts on this slot, so a new tap redirects all of them.
     */
    private int pos;
    private FloodlightManualFragment manualFragment;
    private FloodlightAutoFragment autoFragment;
    private FloodlightConsolePresenter fcp;
    // 判断数据是手动还是自动
    private int isPerform = 1;
    private GsonUtil mGsonUtil;
    private String deviceModel;
    private MyThreadHandler myThreadHandler;
    private OnChangePresetData mChangePresetData;
    /**
     * Set when the keyboard is requested so that the next global layout pass, caused by the
     * keyboard appearing, is skipped instead of being taken as the keyboard closing.
     */
    private boolean monitorkeyboard;
    private MyEditText nameEdit;
    /**
     * Name stored when the keyboard closes; starts as the field text at tap time and follows edits
     * through mTextWatcher.
     */
    private String nameStr;
    /**
     * Field text captured at tap time; it must be set before any edit, because afterTextChanged
     * calls equals on it.
     */
    private String beforeText;
    // 其中第一个参数Integer代表组别(也是list集合的Key值)
    public FloodlightGridViewAdapter(Context mContext, FloodlightAutoFragment autoFragment, Map<Integer, ArrayList<TimeDotBean>> autoListData, FloodlightManualFragment manualFragment, List<ManualDataBean> manualListData, final String deviceModel) {
        this.mContext = mContext;
        this.autoFragment = autoFragment;
        this.manualFragment = manualFragment;
        this.deviceModel = deviceModel;
        myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();
        mGsonUtil = MyApplication.getMyApplication().getmGsonUtil();
        this.manualListData = manualListData;
        this.autoListData = autoListData;
        mInflater = LayoutInflater.from(this.mContext);
        // The button labels given here are replaced in onClick before each show, so the callbacks
        // choose their action from isSave, isFixed and mode, not from the label shown.
        saveDialog = new UIAlertView(mContext, "", CommonUtil.getString(R.string.please_select), R.layout.hint_alert_view, CommonUtil.getString(R.string.Cancel), CommonUtil.getString(R.string.use), CommonUtil.getString(R.string.save), true);
        saveDialog.setClicklistener(new UIAlertView.ClickListenerInterface() {
            @Override
            public void doLeft() {
                // Left button: for a saved slot it replaces the slot with a fresh bean carrying
                // only the device and a placeholder name; in every other case it just closes the
                // dialog.
                if (isSave) {
                    if (mode == 0) {
                        TimeDotBean newPresetName = new TimeDotBean();
                        // 如果点击删除,则默认是一个时间点
                        newPresetName.setDeviceId(deviceModel);
                        // The name is one-based: for pos 2 it becomes the empty-profile text
                        // followed by 3, the same text getView shows for an empty slot.
                        newPresetName.setPreinstallName(CommonUtil.getString(R.string.empty_profile) + (pos + 1));
                        ArrayList<TimeDotBean> tempListData = new ArrayList<>();
                        tempListData.add(newPresetName);
                        // 将list集合的这个数进行删除
                        autoListData.remove(pos);
                        autoListData.put(pos, tempListData);
                        // 删除之后,存入到本地数据库
                        mGsonUtil.saveJsonGsonAutoList("FloodlightTimeDotBean", autoListData);
                        notifyDataSetChanged();
                    } else {
                        ManualDataBean manualDataBean = new ManualDataBean();
                        manualDataBean.setDeviceName(deviceModel);
                        manualDataBean.setPreinstallName(CommonUtil.getString(R.string.empty_profile) + (pos + 1));
                        manualListData.remove(pos);
                        manualListData.add(pos, manualDataBean);
                        mGsonUtil.saveJsonGsonManualList("FloodlightManualDataBean", manualListData);
                        notifyDataSetChanged();
                    }
                    saveDialog.dismiss();
                } else {
                    saveDialog.dismiss();
                }
            }

            @Override
            public void doMiddle() {
                // Middle button ("use") acts only when the tapped slot is saved; otherwise it only
                // dismisses.
                if (isSave) {
                    if (mode == 0) {
                        // 先处理要点击的那一条数据且进行保存
                        for (int i = 0; i < autoListData.size(); i++) {
                            ArrayList<TimeDotBean> listData = autoListData.get(i);
                            listData.get(0).setSelet(false);
                            if (i == pos) {
                                // 对于点击的那一条数据进行重新保存，将该数据的标志位变成true
                                listData.get(0).setSelet(true);
                            }
                        }
                        mGsonUtil.saveJsonGsonAutoList("FloodlightTimeDotBean", autoListData);
                        //然后将以前使用的数据的标志位变成false
                        Map<Integer, ArrayList<TimeDotBean>> useData = mGsonUtil.parseJsonWithGsonAutoList("FloodlightTimeDotBean");
                        for (int i = 0; i < useData.size(); i++) {
                            ArrayList<TimeDotBean> listData = useData.get(i);
                            for (int j = 0; j < listData.size(); j++) {
                                TimeDotBean dataBean = listData.get(j);
                                dataBean.setSelet(i == pos && j == 0);
                            }
                        }
                        // 以前使用的数据的标志位变成false
                        mGsonUtil.saveJsonGsonAutoList("FloodlightTimeDotBean", useData);
                        // 更新界面
                        notifyDataSetChanged();
                        // Hands the chosen slot's time points to the listener set through
                        // setmChangePresetData; a null listener would throw here.
                        mChangePresetData.onChangeAutoPresetData(autoListData.get(pos));
                    } else {
                        // 先处理要点击的那一条数据且进行保存
                        for (int i = 0; i < manualListData.size(); i++) {
                            ManualDataBean manualDataBean = manualListData.get(i);
                            manualDataBean.setSelet(false);
                            if (i == pos) {
                                // 对于点击的那一条数据进行重新保存，将该数据的标志位变成true
                                manualDataBean.setSelet(true);
                            }
                        }
                        mGsonUtil.saveJsonGsonManualList("FloodlightManualDataBean", manualListData);
                        //然后将以前使用的数据的标志位变成false
                        List<ManualDataBean> useDataBean = mGsonUtil.parseJsonWithGsonManualList("FloodlightManualDataBean");
                        for (int i = 0; i < useDataBean.size(); i++) {
                            ManualDataBean manualDataBean = useDataBean.get(i);
                            manualDataBean.setSelet(i == pos);
                        }
                        // 以前使用的数据的标志位变成false
                        mGsonUtil.saveJsonGsonManualList("FloodlightManualDataBean", useDataBean);
                        // 更新界面
                        notifyDataSetChanged();
                        mChangePresetData.onChangeManualPresetData(manualListData.get(pos));
                        // 发送数据到底灯
                        if (isPerform == 1) {
                            sendMessageToFL();
                        }
                    }
                }
                saveDialog.dismiss();
            }

            @Override
            public void doRight() {
                // Right button on a saved slot overwrites it ("Cover save") with the data captured
                // from the fragment at tap time.
                if (isSave) {
                    if (mode == 0) {
                        for (int i = 0; i < autoListData.size(); i++) {
                            ArrayList<TimeDotBean> listData = autoListData.get(i);
                            // The first entry's selected flag, name and rename flag are read
                            // before the list at pos is cleared, then stamped onto every clone, so
                            // an overwrite keeps the slot's name and in-use state while replacing
                            // its time points.
                            boolean selet = listData.get(0).isSelet();
                            String name = listData.get(0).getPreinstallName();
                            boolean isChangeName = listData.get(0).isChangeName();
                            if (i == pos) {
                                listData.clear();
                                for (int j = 0; j < fragmentAutoDataList.size(); j++) {
                                    TimeDotBean bean = (TimeDotBean) fragmentAutoDataList.get(j).clone();
                                    bean.setChangeName(isChangeName);
                                    bean.setPreinstallName(name);
                                    bean.setSave(true);
                                    bean.setSelet(selet);
                                    listData.add(bean);
                                }
                            }
                        }
                        mGsonUtil.saveJsonGsonAutoList("FloodlightTimeDotBean", autoListData);
                        notifyDataSetChanged();
                    } else {
                        ManualDataBean manualDataBean = manualListData.get(pos);
                        // With auto sliders active, the four light values come from the auto
                        // fragment's current time point rather than from the manual sliders.
                        if (isPerform == 0) {
                            // 说明此时的滑动条处于自动状态
                            // 将自动模式滑动条的数据转给手动化这个对象,然后化到数据库
                            fragmentManualDataBean.setLight1(autoFragment.getTimeDotBean().getLine1Data());
                            fragmentManualDataBean.setLight2(autoFragment.getTimeDotBean().getLine2Data());
                            fragmentManualDataBean.setLight3(autoFragment.getTimeDotBean().getLine3Data());
                            fragmentManualDataBean.setLight4(autoFragment.getTimeDotBean().getLine4Data());
                        }
                        // The slot is already saved, so setManualData keeps its name and replaces
                        // only the lights, id and PWM.
                        setManualData(manualDataBean, fragmentManualDataBean);
                        mGsonUtil.saveJsonGsonManualList("FloodlightManualDataBean", manualListData);
                        notifyDataSetChanged();
                    }
                } else if (!isFixed) {
                    //没有进行保存
                    if (mode == 0) {
                        // Saving into an empty slot: copies the captured time points into slot
                        // pos, each named saved-profile plus pos+1 (pos 0 gives suffix 1), marked
                        // saved and not selected.
                        for (int i = 0; i < autoListData.size(); i++) {
                            ArrayList<TimeDotBean> tempListData = autoListData.get(i);
                            if (i == pos) {
                                tempListData.clear();
                                for (int j = 0; j < fragmentAutoDataList.size(); j++) {
                                    TimeDotBean bean = (TimeDotBean) fragmentAutoDataList.get(j).clone();
                                    bean.setPreinstallName(CommonUtil.getString(R.string.saved_profile) + (pos + 1));
                                    bean.setSave(true);
                                    bean.setSelet(false);
                                    tempListData.add(bean);
                                }
                            }
                        }
                        mGsonUtil.saveJsonGsonAutoList("FloodlightTimeDotBean", autoListData);
                        notifyDataSetChanged();
                    } else {
                        // setManualData gives the not-yet-saved slot the name saved-profile plus
                        // pos+1 and marks it saved; unlike the auto branch, the listener is also
                        // told about the new preset.
                        ManualDataBean manualDataBean = manualListData.get(pos);
                        if (isPerform == 1) {
                            // 滑动条处于手动状态的情况
                            setManualData(manualDataBean, fragmentManualDataBean);
                        } else {
                            // 说明此时的滑动条处于自动状态
                            // 将自动模式滑动条的数据转给手动这个对象,然后化到数据库
                            fragmentManualDataBean.setLight1(autoFragment.getTimeDotBean().getLine1Data());
                            fragmentManualDataBean.setLight2(autoFragment.getTimeDotBean().getLine2Data());
                            fragmentManualDataBean.setLight3(autoFragment.getTimeDotBean().getLine3Data());
                            fragmentManualDataBean.setLight4(autoFragment.getTimeDotBean().getLine4Data());
                            setManualData(manualDataBean, fragmentManualDataBean);
                        }
                        mGsonUtil.saveJsonGsonManualList("FloodlightManualDataBean", manualListData);
                        mChangePresetData.onChangeManualPresetData(manualListData.get(pos));
                        notifyDataSetChanged();
                    }
                } else if (isFixed) {
                    // Fixed slot ("use"): marks every time point of slot pos fixed and clears the
                    // flag on all other slots, stores the map and passes the slot to the listener.
                    if (mode == 0) {
                        for (int i = 0; i < autoListData.size(); i++) {
                            List<TimeDotBean> listData = autoListData.get(i);
                            for (int j = 0; j < listData.size(); j++) {
                                listData.get(j).setFixed(false);
                                if (i == pos) {
                                    listData.get(j).setFixed(true);
                                }
                            }
                        }
                        mGsonUtil.saveJsonGsonAutoList("FloodlightTimeDotBean", autoListData);
                        mChangePresetData.onChangeAutoPresetData(autoListData.get(pos));
                        notifyDataSetChanged();
                    } else {
                        for (int i = 0; i < manualListData.size(); i++) {
                            ManualDataBean manualDataBean = manualListData.get(i);
                            manualDataBean.setFixed(false);
                            if (i == pos) {
                                manualDataBean.setFixed(true);
                            }
                        }
                        mGsonUtil.saveJsonGsonManualList("FloodlightManualDataBean", manualListData);
                        mChangePresetData.onChangeManualPresetData(manualListData.get(pos));
                        notifyDataSetChanged();
                        // Applying a fixed manual preset also sends it to the light, whatever
                        // isPerform holds.
                        sendMessageToFL();
                    }
                }
                saveDialog.dismiss();
            }
        });
    }

    public int getIsPerform() {
        return isPerform;
    }

    public void setIsPerform(int isPerform) {
        this.isPerform = isPerform;
    }

    // 点击切换预存模式,发送数据到底灯
    public void setmChangePresetData(OnChangePresetData mChangePresetData) {
        this.mChangePresetData = mChangePresetData;
    }

    // 执行点亮任务到底灯
    private void sendMessageToFL() {
        // Only the bean at pos is sent and the loop stops there; if pos lies outside the list
        // nothing is posted. The presenter receives the bean first, so setFcp must have run.
        Message msg = Message.obtain();
        for (int i = 0; i < manualListData.size(); i++) {
            //在list中遍历
            if (i == pos) {
                ManualDataBean manualDataBean = manualListData.get(i);
                fcp.setmDataBean(manualDataBean);
                // A positive application-wide group number goes into arg1; otherwise arg1 is 0 and
                // the stored bean's device name is rewritten to the second dash-separated part of
                // deviceModel (a model "A-B" gives "B"), so deviceModel then needs a dash.
                if (MyApplication.groupNum > 0) {
                    msg.arg1 = MyApplication.groupNum;
                } else {
                    msg.arg1 = 0;
                    manualDataBean.setDeviceName(deviceModel.split("-")[1]);
                }
                msg.what = 209;
                msg.obj = manualDataBean;
                myThreadHandler.revHandler.sendMessage(msg);
                break;
            }
        }
    }

    public FloodlightConsolePresenter getFcp() {
        return fcp;
    }

    public void setFcp(FloodlightConsolePresenter fcp) {
        this.fcp = fcp;
    }


    public List<ManualDataBean> getManualDataBeen() {
        return manualListData;
    }

    public void setManualDataBeen(List<ManualDataBean> manualListData) {
        this.manualListData = manualListData;
    }

    public Map<Integer, ArrayList<TimeDotBean>> getAutoDataBean() {
        return autoListData;
    }

    public void setAutoDataBean(Map<Integer, ArrayList<TimeDotBean>> autoListData) {
        this.autoListData = autoListData;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public int getCount() {
        // Count and items follow the current mode, so after setMode the grid shows the other
        // collection only once notifyDataSetChanged rebinds it.
        return mode == 0 ? autoListData.size() : manualListData.size();
    }

    @Override
    public Object getItem(int position) {
        // In auto mode the item is the slot's whole time-point list, in manual mode a single bean.
        return mode == 0 ? autoListData.get(position) : manualListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // 当按下返回键的时候,隐藏软键盘
    @Override
    public void back(TextView v) {
        LogUtil.e("keyboard", "按返回键隐藏软键盘");
        // Clearing the shared shown flag before hiding the keyboard gives the layout listener both
        // conditions it needs to commit the rename.
        InputMethodUtils.setIsShow(false);
        InputMethodUtils.hideInputMethod(nameEdit);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // The inflated row keeps its ViewHolder as its tag, so recycled rows skip the view
        // lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.console_grid_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each view carries its position as the plain tag and the slot's data under R.id.tag_item;
        // onClick reads both back rather than indexing the collections.
        if (mode == 0) {
            List<TimeDotBean> listData = autoListData.get(position);
            TimeDotBean timeDotBean = listData.get(0);
            holder.preinstall_editText.setTag(position);
            holder.preinstall_editText.setTag(R.id.tag_item, listData);
            holder.preinstall_image.setTag(position);
            holder.preinstall_image.setTag(R.id.tag_item, listData);
            holder.preinstall_image.setOnClickListener(this);
            holder.preinstall_editText.setBackListener(this);
            // Flags are checked in the order selected, saved, fixed, so a slot that is both
            // selected and saved shows the in-use icon; only selected and saved slots get a click
            // listener on the name, and onClick then opens the keyboard only for saved ones.
            if (timeDotBean.isSelet()) {
                holder.preinstall_editText.setText(timeDotBean.getPreinstallName());
                // Reselects the text of the slot being renamed while the keyboard is up, because
                // notifyDataSetChanged rebinds the row and resets its text.
                if (InputMethodUtils.isShow() == true && pos == position) {
                    holder.preinstall_editText.selectAll();
                }
                holder.preinstall_image.setImageResource(R.mipmap.set_pitch_on_preinstall_default);
                holder.preinstall_editText.setOnClickListener(this);
            } else if (timeDotBean.isSave()) {
                holder.preinstall_editText.setText(timeDotBean.getPreinstallName());
                if (InputMethodUtils.isShow() == true && pos == position) {
                    holder.preinstall_editText.selectAll();
                }
                holder.preinstall_image.setImageResource(R.mipmap.set_save_preinstall_default);
                holder.preinstall_editText.setOnClickListener(this);
            } else if (timeDotBean.isFixed()) {
                holder.preinstall_editText.setText(timeDotBean.getPreinstallName());
                if (InputMethodUtils.isShow() == true && pos == position) {
                    holder.preinstall_editText.selectAll();
                }
                holder.preinstall_image.setImageResource(R.mipmap.preinstall_image);
            } else {
                // Empty slot: shows a one-based placeholder (position 4 reads as the empty-profile
                // text plus 5) and drops any name listener a recycled view still holds.
                holder.preinstall_image.setImageResource(R.mipmap.set_add_preinstall_default);
                holder.preinstall_editText.setText(CommonUtil.getString(R.string.empty_profile) + (position + 1));
                holder.preinstall_editText.setOnClickListener(null);
            }
        } else {
            // Same binding as the auto branch, with one bean per slot instead of a list.
            ManualDataBean timeDotBean = manualListData.get(position);
            holder.preinstall_editText.setTag(position);
            holder.preinstall_editText.setTag(R.id.tag_item, timeDotBean);
            holder.preinstall_image.setTag(position);
            holder.preinstall_image.setTag(R.id.tag_item, timeDotBean);
            holder.preinstall_image.setOnClickListener(this);
            holder.preinstall_editText.setBackListener(this);
            if (timeDotBean.isSelet()) {
                holder.preinstall_editText.setText(timeDotBean.getPreinstallName());
                if (InputMethodUtils.isShow() == true && pos == position) {
                    holder.preinstall_editText.selectAll();
                }
                holder.preinstall_image.setImageResource(R.mipmap.set_pitch_on_preinstall_default);
                holder.preinstall_editText.setOnClickListener(this);
            } else if (timeDotBean.isSave()) {
                // 预存处于保存模式
                holder.preinstall_editText.setText(timeDotBean.getPreinstallName());
                if (InputMethodUtils.isShow() == true && pos == position) {
                    holder.preinstall_editText.selectAll();
                }
                holder.preinstall_image.setImageResource(R.mipmap.set_save_preinstall_default);
                holder.preinstall_editText.setOnClickListener(this);
            } else if (timeDotBean.isFixed()) {
                // 预存处于固定模式
                holder.preinstall_editText.setText(timeDotBean.getPreinstallName());
                if (InputMethodUtils.isShow() == true && pos == position) {
                    holder.preinstall_editText.selectAll();
                }
                holder.preinstall_image.setImageResource(R.mipmap.preinstall_image);
            } else {
                // 预存处于新增模式
                holder.preinstall_image.setImageResource(R.mipmap.set_add_preinstall_default);
                holder.preinstall_editText.setText(CommonUtil.getString(R.string.empty_profile) + (position + 1));
                holder.preinstall_editText.setOnClickListener(null);
            }
        }
        return convertView;
    }

    private final TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // nameStr follows the text; when it matches the text at click time, it returns to
            // that value.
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
        // Two taps are handled: the name field starts a rename, the image opens the dialog.
        switch (v.getId()) {

            case R.id.preinstall_editText:
                nameEdit = (MyEditText) v;
                // The watcher and the layout listener are taken off again by the layout listener
                // once the rename is committed.
                nameEdit.addTextChangedListener(mTextWatcher);
                nameEdit.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
                nameEdit.selectAll();
                // Both start from the current text, so if nothing is typed the commit stores the
                // unchanged name.
                beforeText = nameEdit.getText().toString();
                nameStr = nameEdit.getText().toString();

                if (mode == 0) {
                    List<TimeDotBean> listData = (List<TimeDotBean>) v.getTag(R.id.tag_item);
                    if (listData.get(0).isSave()) {
                        // pos moves only for saved slots; for a selected but unsaved slot the
                        // keyboard stays closed and pos keeps its previous value.
                        pos = Integer.parseInt(String.valueOf(v.getTag()));
                        v.setFocusable(true);
                        v.setFocusableInTouchMode(true);
                        // monitorkeyboard marks the layout pass caused by the keyboard appearing,
                        // so that pass is not read as the keyboard closing.
                        InputMethodUtils.showInputMethod(v, 150L);
                        monitorkeyboard = true;
                    }
                } else {
                    // 如果是可以被修改的,那么就是保存模式
                    ManualDataBean dataBean = (ManualDataBean) v.getTag(R.id.tag_item);
                    if (dataBean.isSave()) {
                        pos = Integer.parseInt(String.valueOf(v.getTag()));
                        v.setFocusable(true);
                        v.setFocusableInTouchMode(true);
                        InputMethodUtils.showInputMethod(v, 150L);
                        monitorkeyboard = true;
                    }
                }
                break;

            case R.id.preinstall_image:
                //dialog
                if (mode == 0) {
                    // The fragment's current time points are captured now because the dialog's
                    // save and overwrite copy them later; the list needs a first entry, since its
                    // group number is read.
                    List<TimeDotBean> timeDotBeens = (List<TimeDotBean>) v.getTag(R.id.tag_item);
                    fragmentAutoDataList = null;
                    fragmentAutoDataList = autoFragment.getSendmListOfTimeDotBean();
                    grouNum = fragmentAutoDataList.get(0).getGroupNumber();
                    pos = Integer.parseInt(String.valueOf(v.getTag()));
                    // The flags are frozen at tap time; the dialog branches on these copies, not
                    // on the slot as it is when a button is pressed.
                    isSave = timeDotBeens.get(0).isSave();
                    isSelet = timeDotBeens.get(0).isSelet();
                    isFixed = timeDotBeens.get(0).isFixed();
                } else {
                    // Manual mode captures the manual fragment's bean the same way, for later use
                    // in doRight.
                    pos = Integer.parseInt(String.valueOf(v.getTag()));
                    ManualDataBean dataBean = (ManualDataBean) v.getTag(R.id.tag_item);
                    fragmentManualDataBean = null;
                    fragmentManualDataBean = manualFragment.getManualDataBean();
                    grouNum = dataBean.getGroupNum();
                    isSave = dataBean.isSave();
                    isSelet = dataBean.isSelet();
                    isFixed = dataBean.isFixed();
                }
                // A fixed slot gets Cancel and Use, a saved or selected slot gets Delete, Use and
                // Overwrite, and an empty slot gets Cancel and Save; the middle label is blank
                // when that button has no action.
                if (isFixed) {
                    saveDialog.setButtonLeftText(CommonUtil.getString(R.string.Cancel));
                    saveDialog.setButtonMiddleText("");
                    saveDialog.setButtonRightText(CommonUtil.getString(R.string.use));
                } else if (isSelet || isSave) {
                    saveDialog.setButtonLeftText(CommonUtil.getString(R.string.delete));
                    saveDialog.setButtonMiddleText(CommonUtil.getString(R.string.use));
                    saveDialog.setButtonRightText(CommonUtil.getString(R.string.Cover_save));
                } else {
                    saveDialog.setButtonLeftText(CommonUtil.getString(R.string.Cancel));
                    saveDialog.setButtonMiddleText("");
                    saveDialog.setButtonRightText(CommonUtil.getString(R.string.save));
                }
                saveDialog.show();
                break;
        }
    }


    /**
     * Holds a cell's two views, looked up once per inflated row.
     */
    class ViewHolder {
        ImageView preinstall_image;
        MyEditText preinstall_editText;

        public ViewHolder(View itemView) {
            preinstall_image = (ImageView) itemView.findViewById(R.id.preinstall_image);
            preinstall_editText = (MyEditText) itemView.findViewById(R.id.preinstall_editText);
        }
    }

    /**
     * Rebuilds timeDotBeens from new beans that copy device id, time, four line values, group, dot
     * index and PWM from each source time point, all named saved-profile plus pos+1, saved, and
     * selected per isSelet1; it reads the current pos, so it belongs after a slot tap.
     */
    public void setAutoData(boolean isSelet1, ArrayList<TimeDotBean> timeDotBeens, ArrayList<TimeDotBean> fragmentAutoDataList) {
        // Clearing first leaves exactly one new bean per source entry; if both lists are the same
        // object, it ends up empty.
        timeDotBeens.clear();
        for (int j = 0; j < fragmentAutoDataList.size(); j++) {
            TimeDotBean dataBean = new TimeDotBean();
            dataBean.setPreinstallName(CommonUtil.getString(R.string.saved_profile) + (pos + 1));
            dataBean.setSave(true);
            dataBean.setSelet(isSelet1);
            TimeDotBean bean = fragmentAutoDataList.get(j);
            dataBean.setDeviceId(bean.getDeviceId());
            dataBean.setTimeDotHour(bean.getTimeDotHour());
            dataBean.setTimeDotMinutes(bean.getTimeDotMinutes());
            dataBean.setLine1Data(bean.getLine1Data());
            dataBean.setLine2Data(bean.getLine2Data());
            dataBean.setLine3Data(bean.getLine3Data());
            dataBean.setLine4Data(bean.getLine4Data());
            dataBean.setGroupNumber(bean.getGroupNumber());
            dataBean.setWhichDot(bean.getWhichDot());
            dataBean.setPWM(bean.getPWM());
            timeDotBeens.add(dataBean);
        }
    }

    public void setManualData(ManualDataBean manualDataBean, ManualDataBean manualDataBeen) {
        // A slot never saved before gets the default name, e.g. pos 3 gives saved-profile plus 4;
        // a saved slot keeps its own, possibly renamed, name.
        if (!manualDataBean.isSave()) {
            manualDataBean.setPreinstallName(CommonUtil.getString(R.string.saved_profile) + (pos + 1));
        }
        // Lights, id and PWM come from the second argument; the slot's selected and fixed flags
        // are left as they were.
        manualDataBean.setSave(true);
        manualDataBean.setLight1(manualDataBeen.getLight1());
        manualDataBean.setLight2(manualDataBeen.getLight2());
        manualDataBean.setLight3(manualDataBeen.getLight3());
        manualDataBean.setLight4(manualDataBeen.getLight4());
        manualDataBean.setManualDataId(manualDataBeen.getManualDataId());
        manualDataBean.setPWM(manualDataBeen.getPWM());
    }

    // 软键盘监听器
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // The first layout pass after a keyboard request only clears the flag, so the keyboard
            // opening is not taken as its closing.
            if (monitorkeyboard == true) {
                LogUtil.e("keyboard", "显示软键盘");
                monitorkeyboard = false;
            } else {
                // Commits only when the keyboard is gone and the shared shown flag is false, which
                // back() sets; layout passes while it is still open just log.
                if (!InputMethodUtils.isKeyboardShown(nameEdit.getRootView()) && InputMethodUtils.isShow() == false) {
                    LogUtil.e("keyboard", "隐藏软键盘");
                    LogUtil.e("monitorkeyboard", String.valueOf(monitorkeyboard));
                    LogUtil.e("InputMethodUtils.isShow()", String.valueOf(InputMethodUtils.isShow()));
                    LogUtil.e("mode", mode + "");
                    LogUtil.e("nameEdit.getText().toString()", nameEdit.getText().toString().trim());
                    if (mode == 0) {
                        // In auto mode every time point of slot pos gets the new name and rename
                        // flag, though getView reads only the first; manual mode updates the
                        // single bean at pos.
                        List<TimeDotBean> listData = autoListData.get(pos);
                        for (int i = 0; i < listData.size(); i++) {
                            TimeDotBean timeDotBean = listData.get(i);
                            timeDotBean.setPreinstallName(nameStr);
                            timeDotBean.setChangeName(true);
                        }
                    } else {
                        for (int i = 0; i < manualListData.size(); i++) {
                            ManualDataBean manualDataBean = manualListData.get(i);
                            if (i == pos) {
                                manualDataBean.setPreinstallName(nameStr);
                                manualDataBean.setChangeName(true);
                                break;
                            }
                        }
                    }
                    // Unregistering here ends this rename; the next tap on a name registers both
                    // listeners again.
                    nameEdit.removeTextChangedListener(mTextWatcher);
                    nameEdit.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // The whole collection goes back to GsonUtil and the grid rebinds so the new
                    // name appears.
                    if (mode == 0) {
                        mGsonUtil.saveJsonGsonAutoList("FloodlightTimeDotBean", autoListData);
                        notifyDataSetChanged();
                    } else {
                        mGsonUtil.saveJsonGsonManualList("FloodlightManualDataBean", manualListData);
                        notifyDataSetChanged();
                    }
                } else {
                    LogUtil.e("keyboard", "显示软键盘");
                }
            }
        }
    };

    /**
     * Lets the host react when a preset is used or applied: auto slots pass their time-point list,
     * manual slots their bean.
     */
    public interface OnChangePresetData {
        void onChangeAutoPresetData(ArrayList<TimeDotBean> listData);

        void onChangeManualPresetData(ManualDataBean dataBean);
    }
}
