/*
 * Drives a grid of preset slots held in a TreeMap from slot index to a list of time dots, where
 * the first dot of each list carries the slot's name and its saved and selected flags. Tapping a
 * slot records its index, its name box and a snapshot of the fragment's current time dots. It then
 * opens a save dialog for an unsaved slot or an action menu for a saved one. Save, apply, clear,
 * overwrite and rename each edit the map in place, write the whole map as JSON under one storage
 * key and refresh the grid. Rename spans a keyboard session: a text watcher tracks the typed name
 * and a layout listener commits it once the keyboard closes.
 */
package com.peltatra.topview.lemon.maxspect.icv6.fragmet.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.fragmet.threeNewGyreAutoFragment.ThreeNewGyreAutoFragment;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.TimeDotBean;
import com.peltatra.topview.lemon.maxspect.icv6.util.CommonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.GsonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.InputMethodUtils;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;
import com.peltatra.topview.lemon.maxspect.icv6.view.MyEditText;
import com.peltatra.topview.lemon.maxspect.icv6.view.UIAlertView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.TreeMap;

public class ThreeGyreAutoSaveAdapter extends BaseAdapter implements View.OnClickListener, MyEditText.onEditTextBackListener {
    private LayoutInflater mInflater;
    private MyEditText nameEdit;
    private ThreeNewGyreAutoFragment autoFragment;
    private final UIAlertView saveDialog;
    /**
     * Snapshot of the fragment's time dots taken on each tap; saving and overwriting store the
     * objects returned by clone() on its entries rather than the entries themselves.
     */
    private ArrayList<TimeDotBean> fragmentAuotDataList;
    private final GsonUtil mGsonUtil;
    /**
     * Slot index to that slot's dots; every loop reads keys 0 to size()-1 with get(i), so keys are
     * expected to run contiguously from zero, and each list is expected to hold at least one dot
     * because index 0 is read throughout.
     */
    private TreeMap<Integer, ArrayList<TimeDotBean>> autoListPreinstall;
    /**
     * Slot index of the latest tap, shared by both dialogs, the rename listeners and getView;
     * every action works on this slot only.
     */
    private int pos;
    /**
     * Set when a rename starts so the next layout pass, which comes from the keyboard opening, is
     * skipped instead of being read as the keyboard closing.
     */
    private boolean monitorkeyboard;
    /**
     * nameStr is the name that will be committed; beforeText is the box's text at tap time,
     * against which the watcher compares each edit.
     */
    private String nameStr;
    private String beforeText;
    private AlertDialog applyDialog;
    private ListView turbin_select_list;

    /**
     * Swaps in a new map without notifying; the caller has to call notifyDataSetChanged for the
     * grid to show it.
     */
    public void setList(TreeMap<Integer, ArrayList<TimeDotBean>> autoListPreinstall) {
        this.autoListPreinstall = autoListPreinstall;
    }

    public ThreeGyreAutoSaveAdapter(Context context, TreeMap<Integer, ArrayList<TimeDotBean>> autoListPreinstall, ThreeNewGyreAutoFragment autoFragment) {
        this.autoListPreinstall = autoListPreinstall;
        mInflater = LayoutInflater.from(context);
        this.autoFragment = autoFragment;
        mGsonUtil = MyApplication.getMyApplication().getmGsonUtil();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.r6_apply_dialog, null);
        turbin_select_list = (ListView) view.findViewById(R.id.r6_select_list);
        turbin_select_list.setAdapter(new R6SaveSelectAdapter(context));
        builder.setCancelable(true);
        builder.setView(view);
        applyDialog = builder.create();
        turbin_select_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows 1 to 4 map to apply, clear, overwrite and rename; row 0 and any later row
                // only close the menu.
                switch (position) {
                    case 1://应用该预设
                        // Apply clears the selected flag on every slot's first dot so that only
                        // the chosen slot ends up marked.
                        for (int i = 0; i < ThreeGyreAutoSaveAdapter.this.autoListPreinstall.size(); i++) {
                            ArrayList<TimeDotBean> timeDotBeans = ThreeGyreAutoSaveAdapter.this.autoListPreinstall.get(i);
                            timeDotBeans.get(0).setR6_isSelet_Save(false);
                            if (i == pos) {
                                // Orders the slot by minutes since midnight: 7:05 gives 425 and
                                // 8:30 gives 510, so 7:05 sorts first; the dots are then
                                // renumbered 1, 2, 3 in that order before the list goes to the
                                // fragment.
                                Collections.sort(timeDotBeans, new Comparator<TimeDotBean>() {
                                    @Override
                                    public int compare(TimeDotBean old, TimeDotBean news) {
                                        return (old.getTimeDotHour() * 60 + old.getTimeDotMinutes()) - (news.getTimeDotHour() * 60 + news.getTimeDotMinutes());
                                    }
                                });
                                for (int j = 0; j < timeDotBeans.size(); j++) {
                                    timeDotBeans.get(j).setWhichDot(j + 1);
                                }
                                timeDotBeans.get(0).setR6_isSelet_Save(true);
                                ThreeGyreAutoSaveAdapter.this.autoFragment.setAutoFragmentChange(true);
                                // Passes the map's own list object, not a new list.
                                ThreeGyreAutoSaveAdapter.this.autoFragment.setPresetData(timeDotBeans);
                            }
                        }
                        mGsonUtil.saveJsonGsonAutoList("Gyre_TimeDotBean_G3", ThreeGyreAutoSaveAdapter.this.autoListPreinstall);
                        notifyDataSetChanged();
                        break;
                    case 2://清除该预设
                        // Clear swaps the slot for one fresh dot keeping only the device id and a
                        // default name numbered from one, so clearing slot 2 names it the
                        // empty-profile string followed by 3; its flags are whatever a new
                        // TimeDotBean holds, so it typically renders as unsaved.
                        ArrayList<TimeDotBean> timeDotBeans2 = ThreeGyreAutoSaveAdapter.this.autoListPreinstall.get(pos);
                        TimeDotBean bean = new TimeDotBean();
                        bean.setDeviceId(timeDotBeans2.get(0).getDeviceId());
                        bean.setR6SaveName(CommonUtil.getString(R.string.empty_profile) + (pos + 1));
                        ArrayList<TimeDotBean> timeDotBeans3 = new ArrayList<>();
                        timeDotBeans3.add(bean);
                        ThreeGyreAutoSaveAdapter.this.autoListPreinstall.remove(pos);
                        ThreeGyreAutoSaveAdapter.this.autoListPreinstall.put(pos, timeDotBeans3);
                        mGsonUtil.saveJsonGsonAutoList("Gyre_TimeDotBean_G3", ThreeGyreAutoSaveAdapter.this.autoListPreinstall);
                        notifyDataSetChanged();
                        break;
                    case 3://覆盖当前的预设
                        // Overwrite reads the old name, renamed flag and selected flag from the
                        // first dot before clear() discards it, then stamps them onto every clone
                        // so the slot keeps its name and state while its dots change.
                        for (int i = 0; i < ThreeGyreAutoSaveAdapter.this.autoListPreinstall.size(); i++) {
                            ArrayList<TimeDotBean> timeDotBeans0 = ThreeGyreAutoSaveAdapter.this.autoListPreinstall.get(i);
                            boolean isSave = timeDotBeans0.get(0).isR6_isSelet_Save();
                            String saveName = timeDotBeans0.get(0).getR6SaveName();
                            boolean isChange = timeDotBeans0.get(0).isChangeName();
                            if (i == pos) {
                                timeDotBeans0.clear();
                                for (int j = 0; j < fragmentAuotDataList.size(); j++) {
                                    TimeDotBean timeDotBean = (TimeDotBean) fragmentAuotDataList.get(j).clone();
                                    timeDotBean.setChangeName(isChange);
                                    timeDotBean.setR6SaveName(saveName);
                                    timeDotBean.setR6_isSave(true);
                                    timeDotBean.setR6_isSelet_Save(isSave);
                                    timeDotBeans0.add(timeDotBean);
                                }
                            }
                        }
                        mGsonUtil.saveJsonGsonAutoList("Gyre_TimeDotBean_G3", ThreeGyreAutoSaveAdapter.this.autoListPreinstall);
                        notifyDataSetChanged();
                        break;
                    case 4://修改当前预设名称
                        // Renaming is only offered for a saved slot; for an unsaved one the menu
                        // simply closes.
                        if (ThreeGyreAutoSaveAdapter.this.autoListPreinstall.get(pos).get(0).isR6_isSave()) {
                            nameEdit.setFocusable(true);
                            nameEdit.setFocusableInTouchMode(true);
                            nameEdit.selectAll();
                            // The keyboard is asked to open after 150 ms; the watcher and layout
                            // listener attached here are removed again when the name is committed,
                            // so each rename session adds them once.
                            InputMethodUtils.showInputMethod(nameEdit, 150L);
                            nameEdit.addTextChangedListener(mTextWatcher);
                            nameEdit.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
                            monitorkeyboard = true;
                        }
                        break;
                    default:
                        break;
                }
                // Runs after every row, including row 0 and the default branch, so the menu always
                // closes.
                applyDialog.dismiss();
            }
        });
        mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Records the text as the name; text equal to what the box showed at click time
                // sets nameStr back to that value.
                if (!beforeText.equals(s.toString())) {
                    nameStr = s.toString();
                    LogUtil.e(("keyboard"), "afterTextChanged-=-=-=-=" + nameStr);
                } else {
                    nameStr = beforeText;
                }
            }
        };
        onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The first call after a rename starts is consumed here because it is the keyboard
                // appearing.
                if (monitorkeyboard) {
                    LogUtil.e(("keyboard"), "显示软键盘");
                    monitorkeyboard = false;
                    return;
                }
                // Both checks must report the keyboard gone; only then is nameStr written to every
                // dot in the slot with the renamed flag set, the listeners detached and the map
                // saved.
                if (!InputMethodUtils.isKeyboardShown(nameEdit.getRootView()) && !InputMethodUtils.isShow()) {
                    LogUtil.e(("keyboard"), "隐藏软键盘");
                    ArrayList<TimeDotBean> dotBeans = ThreeGyreAutoSaveAdapter.this.autoListPreinstall.get(pos);
                    //更新数据
                    for (int i = 0; i < dotBeans.size(); i++) {
                        TimeDotBean timeDotBean = dotBeans.get(i);
                        timeDotBean.setR6SaveName(nameStr);
                        timeDotBean.setChangeName(true);
                    }
                    nameEdit.removeTextChangedListener(mTextWatcher);
                    // Removes the same listener instance that was added, so a later rename
                    // attaches it again from scratch.
                    nameEdit.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
                    //保存数据
                    mGsonUtil.saveJsonGsonAutoList("Gyre_TimeDotBean_G3", ThreeGyreAutoSaveAdapter.this.autoListPreinstall);
                    notifyDataSetChanged();
                } else {
                    LogUtil.e(("keyboard"), "显示软键盘");
                }
            }
        };
        // Shown for an unsaved slot: Cancel only closes it, and Save fills the slot from the
        // fragment snapshot.
        saveDialog = new UIAlertView(context, "", CommonUtil.getString(R.string.please_select), R.layout.hint_alert_view,
                CommonUtil.getString(R.string.Cancel), "", CommonUtil.getString(R.string.save), true);
        saveDialog.setClicklistener(new UIAlertView.ClickListenerInterface() {
            @Override
            public void doLeft() {
                saveDialog.dismiss();
            }

            @Override
            public void doRight() {
                // Save names each clone after the slot numbered from one, so saving slot 0 gives
                // the saved-profile string followed by 1, marks it saved but not selected, and
                // leaves other slots untouched.
                for (int i = 0; i < ThreeGyreAutoSaveAdapter.this.autoListPreinstall.size(); i++) {
                    ArrayList<TimeDotBean> timeDotBeans = ThreeGyreAutoSaveAdapter.this.autoListPreinstall.get(i);
                    if (i == pos) {
                        timeDotBeans.clear();
                        for (int j = 0; j < fragmentAuotDataList.size(); j++) {
                            TimeDotBean timeDotBean = (TimeDotBean) fragmentAuotDataList.get(j).clone();
                            timeDotBean.setR6SaveName(CommonUtil.getString(R.string.saved_profile) + (pos + 1));
                            timeDotBean.setR6_isSave(true);
                            timeDotBean.setR6_isSelet_Save(false);
                            timeDotBeans.add(timeDotBean);
                        }
                    }
                }
                mGsonUtil.saveJsonGsonAutoList("Gyre_TimeDotBean_G3", ThreeGyreAutoSaveAdapter.this.autoListPreinstall);
                notifyDataSetChanged();
                saveDialog.dismiss();
            }

            @Override
            public void doMiddle() {

            }
        });
    }

    @Override
    public void back(TextView editText) {
        LogUtil.e(("keyboard"), "按返回键隐藏软键盘");
        InputMethodUtils.setIsShow(false);
        InputMethodUtils.hideInputMethod(nameEdit);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.r6_grid_item) {
            // The plain tag holds the row position as an Integer; it is turned into a string and
            // parsed back.
            pos = Integer.parseInt(String.valueOf(v.getTag()));
            nameEdit = (MyEditText) v.getTag(R.id.tag_view);
            beforeText = nameEdit.getText().toString();
            nameStr = nameEdit.getText().toString();
            ArrayList<TimeDotBean> timeDotBeans = autoListPreinstall.get(pos);
            fragmentAuotDataList = null;
            fragmentAuotDataList = autoFragment.getSendmListOfTimeDotBean();
            if (!timeDotBeans.get(0).isR6_isSave()) {
                saveDialog.show();
            } else {
                applyDialog.show();
            }
        }
    }

    /**
     * Assigned in the constructor and kept as fields so the exact instances added to the name box
     * and its view tree can be removed later.
     */
    private final TextWatcher mTextWatcher;
    private final ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;


    @Override
    public int getCount() {
        return autoListPreinstall.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the slot's whole dot list, looked up by key.
        return autoListPreinstall.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        R6SaveViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.r6_console_grid_item, parent, false);
            viewHolder = new R6SaveViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (R6SaveViewHolder) convertView.getTag();
        }
        ArrayList<TimeDotBean> timeDotBeans = autoListPreinstall.get(position);
        viewHolder.grid_item.setTag(R.id.tag_view, viewHolder.preinstall_editText);
        viewHolder.grid_item.setTag(position);
        viewHolder.grid_item.setOnClickListener(this);
        viewHolder.preinstall_editText.setBackListener(this);
        // Icon priority is selected, then saved, then unsaved: an applied slot shows the apply
        // icon even though it is also saved.
        if (timeDotBeans.get(0).isR6_isSelet_Save()) {
            viewHolder.preinstall_image.setImageResource(R.mipmap.r6_save_apply);
        } else if (timeDotBeans.get(0).isR6_isSave()) {
            viewHolder.preinstall_image.setImageResource(R.mipmap.r6_save_saved);
        } else {
            viewHolder.preinstall_image.setImageResource(R.mipmap.r6_save_unsaved);
        }
        viewHolder.preinstall_editText.setText(timeDotBeans.get(0).getR6SaveName());
        // While the keyboard flag is set, rebinding the slot being renamed reselects its whole
        // name, so refreshes during editing keep the selection.
        if (InputMethodUtils.isShow() && pos == position) {
            viewHolder.preinstall_editText.selectAll();
        }
        return convertView;
    }

    /**
     * Caches the three views of a grid cell so recycled cells skip findViewById.
     */
    class R6SaveViewHolder {
        LinearLayout grid_item;
        ImageView preinstall_image;
        MyEditText preinstall_editText;

        public R6SaveViewHolder(View root) {
            grid_item = root.findViewById(R.id.r6_grid_item);
            preinstall_image = root.findViewById(R.id.r6_preinstall_image);
            preinstall_editText = root.findViewById(R.id.r6_preinstall_editText);
        }
    }
}
