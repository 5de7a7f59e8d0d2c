/*
 * Backs a grid of preset slots for either the auto schedule or the manual settings, with
 * currentTabIndex choosing the source (0 means auto). getView draws each slot's name and an icon
 * for its state, and tags the icon with the slot's position and data. Tapping the icon records
 * that slot, reads the group number from the matching fragment's current data and opens a dialog
 * whose buttons depend on the slot's flags. Confirming the right button on a fixed slot marks only
 * that preset as selected, stores the list, clears selection in the separately stored user lists,
 * refreshes the grid and hands the preset to the change listener. For a manual preset, while
 * isPerform is non-zero, it also queues the values to the shared worker handler.
 */
package com.peltatra.topview.lemon.maxspect.icv6.fragmet.adapter;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;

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
import com.peltatra.topview.lemon.maxspect.icv6.util.MyThreadHandler;
import com.peltatra.topview.lemon.maxspect.icv6.view.UIAlertView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FixationPreinstallAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Built once in the constructor and reused for every tap; onClick relabels its three buttons
     * before each show.
     */
    private final UIAlertView saveDialog;
    private Context context;
    private LayoutInflater mInflater;
    /**
     * Position of the most recently tapped slot, set in onClick and read later by the dialog
     * callback and sendManualLight.
     */
    private int pos;
    private int currentTabIndex;// 当前Tab下标
    /**
     * Auto presets keyed by slot position. The loops look keys up by index from 0 to size-1, so
     * keys are expected to run contiguously from 0. Each list needs at least one bean, because a
     * slot's state is read from element 0.
     */
    private TreeMap<Integer, ArrayList<TimeDotBean>> autoListFixationPreinstall;
    private List<ManualDataBean> manualListFixationPreinstall;
    // Fragment
    private AutoFragment autoFragment;
    private ArrayList<TimeDotBean> fragmentAutoDataList;
    private ManualFragment manualFragment;
    private ManualDataBean fragmentManualDataBean;
    // 是否已经保存了
    private boolean isSave;
    // 是否选择了
    private boolean isSelet;
    // 是否被被固化了
    private boolean isFixed;
    /**
     * Only compared with 0: any non-zero value makes a confirmed manual preset be queued to the
     * worker at once.
     */
    private int isPerform;
    private ConsolePersenter cp;
    /**
     * Set to true when sendManualLight queues a message; it is only reset from outside through
     * setSendLight.
     */
    private boolean isSendLight = false;
    private onPreinstallChangePresetData mChangePresetData;

    /**
     * Stays -1 until the first tap, then holds the group number taken from the visible fragment's
     * data; a value of 0 forces the sent arg1 to 0.
     */
    private int grouNum = -1;

    /**
     * Taken from the application object when the adapter is created, so the application must
     * already be set up by then.
     */
    private final MyThreadHandler myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();
    private final GsonUtil mGsonUtil = MyApplication.getMyApplication().getmGsonUtil();

    public FixationPreinstallAdapter(Context context,
                                     TreeMap<Integer, ArrayList<TimeDotBean>> autoListFixationPreinstall,
                                     List<ManualDataBean> manualListFixationPreinstall,
                                     AutoFragment autoFragment,
                                     ManualFragment manualFragment) {
        this.context = context;
        this.autoListFixationPreinstall = autoListFixationPreinstall;
        this.manualListFixationPreinstall = manualListFixationPreinstall;
        this.mInflater = LayoutInflater.from(context);
        // Fragment
        this.autoFragment = autoFragment;
        this.manualFragment = manualFragment;

        saveDialog = new UIAlertView(context, "", CommonUtil.getString(R.string.please_select), R.layout.hint_alert_view,
                CommonUtil.getString(R.string.Cancel), CommonUtil.getString(R.string.use), CommonUtil.getString(R.string.save), true);
        // Left and middle buttons only close the dialog; the right button does work only when the
        // last tapped slot was fixed, otherwise it just closes as well.
        saveDialog.setClicklistener(new UIAlertView.ClickListenerInterface() {
            @Override
            public void doLeft() {
                saveDialog.dismiss();
            }

            @Override
            public void doRight() {
                // isFixed, pos and currentTabIndex all come from the latest onClick, so the dialog
                // always acts on the slot tapped last.
                if (isFixed) {
                    if (currentTabIndex == 0) {
                        // Selection is exclusive: every bean of every preset is cleared and every
                        // bean of preset pos is set. For example, with 4 presets and pos 2, only
                        // the beans in list 2 end up selected.
                        for (int i = 0; i < FixationPreinstallAdapter.this.autoListFixationPreinstall.size(); i++) {
                            List<TimeDotBean> timeDotBeens = FixationPreinstallAdapter.this.autoListFixationPreinstall.get(i);
                            for (int j = 0; j < timeDotBeens.size(); j++) {
                                TimeDotBean bean = timeDotBeens.get(j);
                                bean.setSelet(false);
                                if (i == pos) {
                                    bean.setSelet(true);
                                }
                            }
                        }
                        // 保存
                        mGsonUtil.saveJsonGsonAutoList("fixationTimeDotBean", FixationPreinstallAdapter.this.autoListFixationPreinstall);

                        // The user-saved auto lists, stored under a separate key, get their
                        // selection cleared too, so only the fixed preset just chosen stays marked
                        // across both stores.
                        Map<Integer, ArrayList<TimeDotBean>> map = mGsonUtil.parseJsonWithGsonAutoList("TimeDotBean");
                        for (int i = 0; i < map.size(); i++) {
                            ArrayList<TimeDotBean> list = map.get(i);
                            for (int j = 0; j < list.size(); j++) {
                                TimeDotBean dotBean = list.get(j);
                                dotBean.setSelet(false);
                            }
                        }
                        // 保存
                        mGsonUtil.saveJsonGsonAutoList("TimeDotBean", map);
                        // Redraws the grid so the chosen slot shows the selected icon.
                        notifyDataSetChanged();
                        // The listener must be set through setmChangePresetData before any dialog
                        // is confirmed; it receives the list object held in the map itself.
                        mChangePresetData.onChangeAutoPresetData(FixationPreinstallAdapter.this.autoListFixationPreinstall.get(pos));
                    } else {
                        // Same exclusive selection as the auto branch, applied to the flat manual
                        // list.
                        for (int i = 0; i < FixationPreinstallAdapter.this.manualListFixationPreinstall.size(); i++) {
                            ManualDataBean manualDataBean = FixationPreinstallAdapter.this.manualListFixationPreinstall.get(i);
                            manualDataBean.setSelet(false);
                            if (i == pos) {
                                manualDataBean.setSelet(true);
                            }
                        }
                        // 保存
                        mGsonUtil.saveJsonGsonManualList("fixationManualDataBean", FixationPreinstallAdapter.this.manualListFixationPreinstall);

                        List<ManualDataBean> manualDataBeens = mGsonUtil.parseJsonWithGsonManualList("ManualDataBean");
                        for (int i = 0; i < manualDataBeens.size(); i++) {
                            ManualDataBean manualDataBean = manualDataBeens.get(i);
                            manualDataBean.setSelet(false);
                        }
                        mGsonUtil.saveJsonGsonManualList("ManualDataBean", manualDataBeens);
                        notifyDataSetChanged();
                        // Same listener requirement as the auto branch; it receives the bean held
                        // in the list.
                        mChangePresetData.onChangeManualPresetData(FixationPreinstallAdapter.this.manualListFixationPreinstall.get(pos));

                        // 设备处于启动状态
                        if (isPerform != 0) {
                            sendManualLight();
                        }
                    }
                }
                saveDialog.dismiss();
            }

            @Override
            public void doMiddle() {
                saveDialog.dismiss();
            }
        });
    }

    /**
     * 发送手动数据
     */
    private void sendManualLight() {
        // The message is only sent if the walk reaches pos; if pos is past the end of the list,
        // the loop ends without sending.
        Message msg = Message.obtain();
        Iterator<ManualDataBean> iterator = manualListFixationPreinstall.iterator();
        int i = 0;
        while (iterator.hasNext()) {
            ManualDataBean next = iterator.next();
            // cp must have been set through setCp, or this dereference fails.
            if (i == pos) {
                this.isSendLight = true;
                cp.setmDataBean(next);
                // 分组模式下发送启动数据为0的情况
                if (grouNum == 0) {
                    msg.arg1 = 0;
                } else {
                    msg.arg1 = next.getGroupNum();
                }
                msg.obj = next;
                msg.what = 146;
                // break stops the walk at the first match, so exactly one message goes out per
                // call.
                myThreadHandler.revHandler.sendMessage(msg);
                break;
            }
            i++;
        }
    }

    /**
     * Returns the same TreeMap the grid draws from, so changes made by callers show up in the
     * grid.
     */
    public Map<Integer, ArrayList<TimeDotBean>> getAutoListFixationPreinstall() {
        return autoListFixationPreinstall;
    }

    /**
     * Replacing the source does not refresh the view; the caller must call notifyDataSetChanged.
     */
    public void setAutoListFixationPreinstall(TreeMap<Integer, ArrayList<TimeDotBean>> autoListFixationPreinstall) {
        this.autoListFixationPreinstall = autoListFixationPreinstall;
    }

    public List<ManualDataBean> getManualListFixationPreinstall() {
        return manualListFixationPreinstall;
    }

    public void setManualListFixationPreinstall(List<ManualDataBean> manualListFixationPreinstall) {
        this.manualListFixationPreinstall = manualListFixationPreinstall;
    }

    public int getIsPerform() {
        return isPerform;
    }

    public void setIsPerform(int isPerform) {
        this.isPerform = isPerform;
    }

    /**
     * Needed before a manual preset can be sent, since sendManualLight hands the chosen bean to
     * this presenter.
     */
    public void setCp(ConsolePersenter cp) {
        this.cp = cp;
    }

    public boolean isSendLight() {
        return isSendLight;
    }

    public void setSendLight(boolean sendLight) {
        isSendLight = sendLight;
    }

    public void setmChangePresetData(onPreinstallChangePresetData mChangePresetData) {
        this.mChangePresetData = mChangePresetData;
    }

    public int getCurrentTabIndex() {
        return currentTabIndex;
    }

    /**
     * Changes which source getCount, getItem, getView and onClick read; call notifyDataSetChanged
     * afterwards so the grid matches.
     */
    public void setCurrentTabIndex(int currentTabIndex) {
        this.currentTabIndex = currentTabIndex;
    }

    @Override
    public int getCount() {
        return currentTabIndex == 0 ? autoListFixationPreinstall.size() : manualListFixationPreinstall.size();
    }

    @Override
    public Object getItem(int position) {
        // For the auto tab, position is used as a map key, not an index, which relies on keys
        // running from 0.
        return currentTabIndex == 0 ? (List<TimeDotBean>) autoListFixationPreinstall.get(position) : manualListFixationPreinstall.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // View-holder pattern: the child views are looked up once per inflated view and then
        // reused on recycling.
        FixationPreinstallViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.console_grid_item, parent, false);
            holder = new FixationPreinstallViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (FixationPreinstallViewHolder) convertView.getTag();
        }
        // Auto
        if (currentTabIndex == 0) {
            // A preset's state and name are read from its first bean only, on the assumption that
            // all beans in the list carry the same flags.
            List<TimeDotBean> timeDotBeens = autoListFixationPreinstall.get(position);
            TimeDotBean timeDotBean = timeDotBeens.get(0);
            // The plain tag carries the position that onClick parses back; the keyed tag carries
            // the preset data that onClick reads the flags from.
            holder.preinstall_editText.setTag(position);
            holder.preinstall_editText.setTag(R.id.tag_item, timeDotBeens);
            holder.preinstall_image.setTag(position);
            holder.preinstall_image.setTag(R.id.tag_item, timeDotBeens);
            // Set on every bind, so recycled views also report their current position to this
            // adapter.
            holder.preinstall_image.setOnClickListener(this);
            // 选了
            if (timeDotBean.isSelet()) {
                holder.preinstall_editText.setText(timeDotBean.getPreinstallName());
                holder.preinstall_image.setImageResource(R.mipmap.set_pitch_on_preinstall_default);
            }
            // 存了
            else if (timeDotBean.isSave()) {
                holder.preinstall_editText.setText(timeDotBean.getPreinstallName());
                holder.preinstall_image.setImageResource(R.mipmap.set_save_preinstall_default);
            }
            // 被固化了的
            else if (timeDotBean.isFixed()) {
                holder.preinstall_editText.setText(timeDotBean.getPreinstallName());
                holder.preinstall_image.setImageResource(R.mipmap.preinstall_image);
            }
            // 什么都没有
            else {
                holder.preinstall_image.setImageResource(R.mipmap.set_add_preinstall_default);
                holder.preinstall_editText.setText(timeDotBean.getPreinstallName());
            }
        }
        // Maual
        else {
            // The manual tab uses the same tags and the same icon priority, but on a single bean
            // per slot.
            ManualDataBean manualDataBean = manualListFixationPreinstall.get(position);
            holder.preinstall_editText.setTag(position);
            holder.preinstall_editText.setTag(R.id.tag_item, manualDataBean);
            holder.preinstall_image.setTag(position);
            holder.preinstall_image.setTag(R.id.tag_item, manualDataBean);
            holder.preinstall_image.setOnClickListener(this);

            // 选了
            if (manualDataBean.isSelet()) {
                holder.preinstall_editText.setText(manualDataBean.getPreinstallName());
                holder.preinstall_image.setImageResource(R.mipmap.set_pitch_on_preinstall_default);
            }
            // 存了
            else if (manualDataBean.isSave()) {
                holder.preinstall_editText.setText(manualDataBean.getPreinstallName());
                holder.preinstall_image.setImageResource(R.mipmap.set_save_preinstall_default);
            }
            // 被固化了的
            else if (manualDataBean.isFixed()) {
                holder.preinstall_editText.setText(manualDataBean.getPreinstallName());
                holder.preinstall_image.setImageResource(R.mipmap.preinstall_image);
            }
            // 什么都没有
            else {
                holder.preinstall_image.setImageResource(R.mipmap.set_add_preinstall_default);
                holder.preinstall_editText.setText(manualDataBean.getPreinstallName());
            }
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // 预装照片的点击事件
        if (v.getId() == R.id.preinstall_image) {
            // The tag is the Integer set in getView; String.valueOf followed by parseInt turns it
            // back into an int.
            pos = Integer.parseInt(String.valueOf(v.getTag()));
            // Auto
            if (currentTabIndex == 0) {
                List<TimeDotBean> autoTag = (List<TimeDotBean>) v.getTag(R.id.tag_item);
                fragmentAutoDataList = null;
                // The group number comes from the fragment's current editing list, not from the
                // tapped preset, so that list must hold at least one bean.
                fragmentAutoDataList = autoFragment.getSendmListOfTimeDotBean();
                grouNum = fragmentAutoDataList.get(0).getGroupNumber();
                isSave = autoTag.get(0).isSave();
                isSelet = autoTag.get(0).isSelet();
                isFixed = autoTag.get(0).isFixed();
            }
            // Maual
            else {
                ManualDataBean mTag = (ManualDataBean) v.getTag(R.id.tag_item);
                fragmentManualDataBean = null;
                fragmentManualDataBean = manualFragment.getManualDataBean();
                grouNum = fragmentManualDataBean.getGroupNum();
                isSave = mTag.isSave();
                isSelet = mTag.isSelet();
                isFixed = mTag.isFixed();
            }
            // 被固化了的
            if (isFixed) {
                saveDialog.setButtonLeftText(CommonUtil.getString(R.string.Cancel));
                saveDialog.setButtonMiddleText("");
                saveDialog.setButtonRightText(CommonUtil.getString(R.string.use));
            }
            // 选了或存了
            else if (isSelet || isSave) {
                saveDialog.setButtonLeftText(CommonUtil.getString(R.string.delete));
                saveDialog.setButtonMiddleText(CommonUtil.getString(R.string.use));
                saveDialog.setButtonRightText(CommonUtil.getString(R.string.Cover_save));
            } else {
                saveDialog.setButtonLeftText(CommonUtil.getString(R.string.Cancel));
                saveDialog.setButtonMiddleText("");
                saveDialog.setButtonRightText(CommonUtil.getString(R.string.save));
            }
            saveDialog.show();
        }
    }

    /**
     * Holds the slot's icon and name field, found by id in the inflated item layout.
     */
    class FixationPreinstallViewHolder {
        ImageView preinstall_image;
        EditText preinstall_editText;

        public FixationPreinstallViewHolder(View v) {
            preinstall_image = (ImageView) v.findViewById(R.id.preinstall_image);
            preinstall_editText = (EditText) v.findViewById(R.id.preinstall_editText);
        }
    }
}
