/*
 * Shows a grid of stored presets of time dots and handles taps on each slot; each slot is a list
 * whose first bean carries the slot's name and its saved and applied flags. onClick records the
 * tapped slot in pos, along with its name field and the fragment's current dot list. An unsaved
 * slot opens the save dialog; a saved one opens a list dialog to apply, clear, overwrite or rename
 * it. Each action edits the TreeMap in place, writes it out through GsonUtil under one key and
 * calls notifyDataSetChanged. Renaming spans several callbacks: a text watcher tracks the typed
 * name, and a layout listener commits it once the keyboard is gone.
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
import com.peltatra.topview.lemon.maxspect.icv6.fragmet.NewTurbinAutoFragment.NewTurbinAutoFragment;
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
import java.util.List;
import java.util.TreeMap;

/**
 * r6 控制台 自动 预设 适配器
 */

public class TurbinAutoSaveAdapter extends BaseAdapter implements View.OnClickListener, MyEditText.onEditTextBackListener {
    private LayoutInflater mInflater;
    private final GsonUtil mGsonUtil;
    /**
     * Key of the slot tapped last, set in onClick. Every dialog action and the rename commit work
     * on this slot, and getView uses it to keep the name selected while the keyboard is up.
     */
    private int pos;

    /**
     * Maps slot index to dot list. Loops here read keys 0 to size()-1, so the map is expected to
     * hold contiguous keys from 0. Each list needs at least one bean, since its first bean carries
     * the slot flags and name.
     */
    private TreeMap<Integer, ArrayList<TimeDotBean>> autoListPreinstall;
    /**
     * The fragment's live dot list, fetched again on every slot tap; the save and overwrite
     * actions copy from it.
     */
    private ArrayList<TimeDotBean> fragmentAuotDataList;
    private AlertDialog applyDialog;
    private final UIAlertView saveDialog;
    private MyEditText nameEdit;
    private NewTurbinAutoFragment autoFragment;
    private String nameStr;
    private ListView turbin_select_list;
    private String beforeText;

    /**
     * Only swaps the backing map; the grid shows it after the next notifyDataSetChanged.
     */
    public void setList(TreeMap<Integer, ArrayList<TimeDotBean>> autoListPreinstall) {
        this.autoListPreinstall = autoListPreinstall;
    }

    public TurbinAutoSaveAdapter(Context context, TreeMap<Integer, ArrayList<TimeDotBean>> autoListPreinstall, NewTurbinAutoFragment autoFragment) {
        this.autoListPreinstall = autoListPreinstall;
        mInflater = LayoutInflater.from(context);
        this.autoFragment = autoFragment;
        this.mGsonUtil = MyApplication.getMyApplication().getmGsonUtil();
        //提示对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.r6_apply_dialog, null);
        turbin_select_list = (ListView) view.findViewById(R.id.r6_select_list);
        // Rows of this list are matched by position in onItemClick below: 1 apply, 2 clear, 3
        // overwrite, 4 rename. Position 0 and any other position only close the dialog.
        turbin_select_list.setAdapter(new R6SaveSelectAdapter(context));
        builder.setCancelable(true);
        builder.setView(view);
        //使用dialog.show()，显示弹出框
        applyDialog = builder.create();

        mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // nameStr follows the text; text equal to what was captured when the slot was
                // clicked sets it back to that. beforeText is set in onClick, before this watcher
                // is ever added.
                if (!beforeText.equals(s.toString())) {
                    nameStr = s.toString();
                    LogUtil.e("keyboard", "afterTextChanged-=-=-=-=" + nameStr);
                } else {
                    nameStr = beforeText;
                }
            }
        };

        // Fires on every layout pass while registered. The pass caused by the keyboard opening at
        // the start of a rename is skipped via monitorkeyboard. A later pass that finds the
        // keyboard hidden writes nameStr to every bean of the slot, then unregisters both
        // listeners so the commit happens once, and saves the map.
        onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (monitorkeyboard) {
                    LogUtil.e("keyboard", "显示软键盘");
                    monitorkeyboard = false;
                } else {
                    if (!InputMethodUtils.isKeyboardShown(nameEdit.getRootView()) && !(InputMethodUtils.isShow())) {
                        LogUtil.e("keyboard", "隐藏软键盘");
                        List<TimeDotBean> list = autoListPreinstall.get(pos);
                        for (int i = 0; i < list.size(); i++) {
                            TimeDotBean dotBean = list.get(i);
                            dotBean.setR6SaveName(nameStr);
                            dotBean.setChangeName(true);
                        }
                        //移除监听器
                        nameEdit.removeTextChangedListener(mTextWatcher);
                        nameEdit.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        //保存修改名称之后的数据
                        mGsonUtil.saveJsonGsonAutoList("Turbin_TimeDotBean", autoListPreinstall);
                        notifyDataSetChanged();
                    } else {
                        LogUtil.e("keyboard", "显示软键盘");
                    }
                }
            }
        };
        //适配器的监听事件 选择dialog
        turbin_select_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 1:          //应用
                        // Clears the applied mark on every slot, so afterwards only the chosen
                        // slot carries it.
                        for (int i = 0; i < autoListPreinstall.size(); i++) {
                            ArrayList<TimeDotBean> list = autoListPreinstall.get(i);
                            list.get(0).setR6_isSelet_Save(false);
                            if (i == pos) {
                                // Orders the slot's dots by minutes since midnight. For example,
                                // 7:45 gives 465 and 8:30 gives 510, so 7:45 comes first; whichDot
                                // is then renumbered 1, 2, ... in that order before the list goes
                                // to the fragment.
                                Collections.sort(list, new Comparator<TimeDotBean>() {
                                    @Override
                                    public int compare(TimeDotBean o1, TimeDotBean o2) {
                                        return  (o1.getTimeDotHour() * 60 + o1.getTimeDotMinutes()) - (o2.getTimeDotHour() * 60 + o2.getTimeDotMinutes());
                                    }
                                });
                                for (int j = 0; j < list.size(); j++) {
                                    list.get(j).setWhichDot(j + 1);
                                }
                                list.get(0).setR6_isSelet_Save(true);
                                autoFragment.setAutoFragmentChange(true);
                                autoFragment.setPresetData(list);
                            }
                        }
                        mGsonUtil.saveJsonGsonAutoList("Turbin_TimeDotBean", autoListPreinstall);
                        notifyDataSetChanged();

                        break;
                    case 2:         //删
                        // Clearing replaces the slot with a one-bean list holding only the device
                        // id and a placeholder name numbered from 1, so slot key 2 gets suffix 3.
                        // The bean's other fields and flags keep their defaults, and getView shows
                        // the slot from those.
                        List<TimeDotBean> list = autoListPreinstall.get(pos);
                        TimeDotBean dotBean = new TimeDotBean();
                        dotBean.setDeviceId(list.get(0).getDeviceId());
                        dotBean.setR6SaveName(CommonUtil.getString(R.string.empty_profile) + (pos + 1));
                        ArrayList<TimeDotBean> timeDotBeans = new ArrayList<>();
                        timeDotBeans.add(dotBean);
                        autoListPreinstall.remove(pos);   //移除
                        autoListPreinstall.put(pos, timeDotBeans);
                        mGsonUtil.saveJsonGsonAutoList("Turbin_TimeDotBean", autoListPreinstall);
                        notifyDataSetChanged();
                        break;
                    case 3:         //存（覆盖）
                        // Overwrite keeps the slot's name, rename flag and applied mark. They are
                        // read from the first bean before clear() drops it, then set on each copy
                        // of the fragment's dots.
                        for (int i = 0; i < autoListPreinstall.size(); i++) {
                            ArrayList<TimeDotBean> timeDotBeen = autoListPreinstall.get(i);
                            boolean r6_isSelet_save = timeDotBeen.get(0).isR6_isSelet_Save();
                            String r6SaveName = timeDotBeen.get(0).getR6SaveName();
                            boolean isChangeName = timeDotBeen.get(0).isChangeName();
                            if (i == pos) {
                                timeDotBeen.clear();
                                for (int j = 0; j < fragmentAuotDataList.size(); j++) {
                                    // Stores clones rather than the fragment's own bean objects.
                                    TimeDotBean timeDotBean = (TimeDotBean) fragmentAuotDataList.get(j).clone();
                                    timeDotBean.setChangeName(isChangeName);
                                    timeDotBean.setR6SaveName(r6SaveName);
                                    timeDotBean.setR6_isSave(true);
                                    timeDotBean.setR6_isSelet_Save(r6_isSelet_save);
                                    timeDotBeen.add(timeDotBean);
                                }
                            }
                        }
                        mGsonUtil.saveJsonGsonAutoList("Turbin_TimeDotBean", autoListPreinstall);
                        notifyDataSetChanged();
                        break;
                    case 4:   //命名
                        // Rename is offered only for a saved slot; for any other slot the tap just
                        // closes the dialog.
                        if (autoListPreinstall.get(pos).get(0).isR6_isSave()) {
                            boolean changeName = true;   //是否获取焦点
                            nameEdit.setFocusable(changeName);
                            nameEdit.setFocusableInTouchMode(changeName);
                            nameEdit.selectAll();
                            InputMethodUtils.showInputMethod(nameEdit, 150L);    //延迟弹出键盘
                            nameEdit.addTextChangedListener(mTextWatcher);
                            nameEdit.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
                            // Set after the listener is registered, so the listener ignores the
                            // first layout pass, the one from the keyboard appearing.
                            monitorkeyboard = true;
                        }
                        break;
                    default:
                        break;
                }
                // Runs for every position, including those that change nothing.
                applyDialog.dismiss();
            }
        });

        //初始化提示对话框 (保存)
        saveDialog = new UIAlertView(context, "", CommonUtil.getString(R.string.please_select), R.layout.hint_alert_view, CommonUtil.getString(R.string.Cancel),
                "", CommonUtil.getString(R.string.save), true);
        //重新定义了对话框的点击处理事件
        saveDialog.setClicklistener(new UIAlertView.ClickListenerInterface() {
            @Override
            public void doLeft() {
                saveDialog.dismiss();
            }

            @Override
            public void doRight() {   //覆盖
                // Fills the tapped slot from the fragment's dots, all marked saved but not
                // applied. Each is named with the saved-profile text plus pos+1, so slot key 0
                // becomes number 1.
                for (int i = 0; i < autoListPreinstall.size(); i++) {
                    ArrayList<TimeDotBean> timeDotBeen = autoListPreinstall.get(i);
                    if (i == pos) {
                        timeDotBeen.clear();
                        for (int j = 0; j < fragmentAuotDataList.size(); j++) {
                            TimeDotBean timeDotBean = (TimeDotBean) fragmentAuotDataList.get(j).clone();
                            timeDotBean.setR6SaveName(CommonUtil.getString(R.string.saved_profile) + (pos + 1));
                            timeDotBean.setR6_isSave(true);
                            timeDotBean.setR6_isSelet_Save(false);
                            timeDotBeen.add(timeDotBean);
                        }
                    }
                }
                mGsonUtil.saveJsonGsonAutoList("Turbin_TimeDotBean", autoListPreinstall);
                notifyDataSetChanged();
                saveDialog.dismiss();
            }

            @Override
            public void doMiddle() {
            }
        });
    }

    /**
     * 存储数据 全部存方式
     *
     * @param turbin_timeDotBeen
     * @param selectAll
     * @param fragmentAuotDataList
     */
    public void setAutoData(boolean selectAll, ArrayList<TimeDotBean> turbin_timeDotBeen, ArrayList<TimeDotBean> fragmentAuotDataList) {
        // Refills the given list in place with fresh beans copied field by field from the source,
        // so the caller's list object stays the same. Each bean is marked saved, takes selectAll
        // as its applied mark and is named from the current pos. An empty source leaves the list
        // empty.
        turbin_timeDotBeen.clear();
        for (int j = 0; j < fragmentAuotDataList.size(); j++) {
            TimeDotBean timeDotBean = new TimeDotBean();
            timeDotBean.setR6SaveName(CommonUtil.getString(R.string.saved_profile) + (pos + 1));
            timeDotBean.setR6_isSave(true);
            timeDotBean.setR6_isSelet_Save(selectAll);
            TimeDotBean timeDotBean1 = fragmentAuotDataList.get(j);
            timeDotBean.setDeviceId(timeDotBean1.getDeviceId());
            timeDotBean.setGroupNumber(timeDotBean1.getGroupNumber());
            timeDotBean.setWhichDot(timeDotBean1.getWhichDot());
            timeDotBean.setTimeDotHour(timeDotBean1.getTimeDotHour());
            timeDotBean.setTimeDotMinutes(timeDotBean1.getTimeDotMinutes());
            timeDotBean.setPoint(timeDotBean1.getPoint());
            timeDotBean.setMaxVelocity(timeDotBean1.getMaxVelocity());
            timeDotBean.setMinVelocity(timeDotBean1.getMinVelocity());
            timeDotBean.setHighTimeUnit(timeDotBean1.getHighTimeUnit());
            timeDotBean.setHighTimeNumber(timeDotBean1.getHighTimeNumber());
            timeDotBean.setLowTimeUnit(timeDotBean1.getLowTimeUnit());
            timeDotBean.setLowTimeNumber(timeDotBean1.getLowTimeNumber());
            timeDotBean.setUptimeUnit(timeDotBean1.getUptimeUnit());
            timeDotBean.setRiseTimeDigit(timeDotBean1.getRiseTimeDigit());
            timeDotBean.setDowntimeUnit(timeDotBean1.getDowntimeUnit());
            timeDotBean.setDownTimeFigure(timeDotBean1.getDownTimeFigure());
            timeDotBean.setPumpPattern(timeDotBean1.getPumpPattern());
            timeDotBean.setPWM(timeDotBean1.getPWM());
            timeDotBean.setRecord_no(timeDotBean1.getRecord_no());
            turbin_timeDotBeen.add(timeDotBean);
        }
    }

    /*******************************************
     * 预设监听
     ******************************************************************/
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.r6_grid_item:        //单个item点击
                // getView stored the slot position and the slot's MyEditText as tags on this view,
                // and both are read back here. The position tag is parsed through its string form.
                pos = Integer.parseInt(String.valueOf(v.getTag()));
                nameEdit = (MyEditText) v.getTag(R.id.tag_view);
                // beforeText lets the text watcher tell an untouched name from an edited one.
                beforeText = nameEdit.getText().toString();
                nameStr = nameEdit.getText().toString();       //在输入框输入的内容
                ArrayList<TimeDotBean> turbin_timeDotBeen = autoListPreinstall.get(pos);    //预设slist
                fragmentAuotDataList = null;
                //获取fragmet中设置的动态变化的数据
                fragmentAuotDataList = autoFragment.getSendmListOfTimeDotBean();
                // The first bean's saved flag picks the dialog: an unsaved slot can only be saved,
                // a saved one gets the action list.
                if (!turbin_timeDotBeen.get(0).isR6_isSave()) {
                    saveDialog.show();
                } else {
                    applyDialog.show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * True from the start of a rename until the next layout pass, which the layout listener then
     * skips.
     */
    private boolean monitorkeyboard;
    /**
     * Registered only while a rename is in progress and removed by itself once the name is
     * committed.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;
    private final TextWatcher mTextWatcher;

    /**
     * Back-key callback of the name field, registered in getView.
     */
    @Override
    public void back(TextView editText) {
        //隐藏软键盘
        LogUtil.e("keyboard", "按返回键隐藏软键盘");
        // The flag is cleared before the keyboard is hidden, so the layout listener's isShow check
        // sees the keyboard as closed and commits the name.
        InputMethodUtils.setIsShow(false);
        InputMethodUtils.hideInputMethod(nameEdit);
    }

    @Override
    public int getCount() {
        // One grid cell per map entry.
        return autoListPreinstall.size();
    }

    @Override
    public Object getItem(int position) {
        return autoListPreinstall.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        R6SaveViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.r6_console_grid_item, parent, false);
            viewHolder = new R6SaveViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (R6SaveViewHolder) convertView.getTag();
        }
        ArrayList<TimeDotBean> dotList = autoListPreinstall.get(position);
        // Tags that onClick reads back: the name field under tag_view and the position as the
        // plain tag. Cells are recycled, so both are reset on every bind.
        viewHolder.grid_item.setTag(R.id.tag_view, viewHolder.preinstall_editText);
        viewHolder.grid_item.setTag(position);  //记录单个itemd的位置
        viewHolder.grid_item.setOnClickListener(this);
        viewHolder.preinstall_editText.setBackListener(this);    //设置监听
        // The name always comes from the slot's first bean.
        viewHolder.preinstall_editText.setText(dotList.get(0).getR6SaveName());  /*在输入框输入的名称*/
        // notifyDataSetChanged rebinds the cells, so this keeps the name selected in the slot
        // being renamed while the keyboard is up.
        if (InputMethodUtils.isShow() && pos == position) {
            viewHolder.preinstall_editText.selectAll();
        }
        // Icon precedence: applied over saved over unsaved.
        if (dotList.get(0).isR6_isSelet_Save()) {
            viewHolder.preinstall_image.setImageResource(R.mipmap.r6_save_apply);
        } else if (dotList.get(0).isR6_isSave()) {
            viewHolder.preinstall_image.setImageResource(R.mipmap.r6_save_saved);
        } else {
            viewHolder.preinstall_image.setImageResource(R.mipmap.r6_save_unsaved);

        }
        return convertView;
    }

    /**
     * Holds the three views of a cell, so a recycled cell skips findViewById.
     */
    class R6SaveViewHolder {
        LinearLayout grid_item;
        ImageView preinstall_image;
        MyEditText preinstall_editText;

        public R6SaveViewHolder(View view) {
            grid_item = (LinearLayout) view.findViewById(R.id.r6_grid_item);
            preinstall_image = (ImageView) view.findViewById(R.id.r6_preinstall_image);
            preinstall_editText = (MyEditText) view.findViewById(R.id.r6_preinstall_editText);
        }
    }
}
