/*
 * Backs a grid of automatic time-dot preset slots, where each key of the shared TreeMap is a slot
 * index mapping to a list of TimeDotBean whose first element carries the slot's name and its saved
 * and applied flags. Clicking a slot in onClick records its index in pos, its name field and the
 * fragment's current time dots, then opens either saveDialog for an unsaved slot or applyDialog
 * for a saved one. Each dialog action changes the shared map, writes it through mGsonUtil under
 * "EggPoints_TimeDotBean" and calls notifyDataSetChanged so the grid redraws. Renaming spans
 * several callbacks: a text watcher tracks the typed name, and a global layout listener commits it
 * once the soft keyboard is hidden. onClick must run before any dialog callback, because those
 * callbacks read pos, nameEdit and fragmentAuotDataList.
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
import com.peltatra.topview.lemon.maxspect.icv6.fragmet.eggPointsAutoFragment.EggPointsAutoFragment;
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

/**
 * 鸡蛋灯 自动 定时点 预设数据保存Adapter
 */
public class EggAutoSaveAdapter extends BaseAdapter implements View.OnClickListener,
        MyEditText.onEditTextBackListener {

    private LayoutInflater mInflater;

    //预设 扩展dialog
    private AlertDialog applyDialog;
    /**
     * Time dots taken from the fragment at the last slot click; the overwrite option and the save
     * dialog clone each bean from this list into the chosen slot.
     */
    private ArrayList<TimeDotBean> fragmentAuotDataList;
    private ListView turbin_select_list;
    /**
     * Slot index to bean list. The loops below call get(i) for i from 0 to size()-1, so keys must
     * run contiguously from 0, and every slot list must hold at least one bean for the get(0)
     * reads.
     */
    private TreeMap<Integer, ArrayList<TimeDotBean>> autoListPreinstall;
    private EggPointsAutoFragment autoFragment;
    private GsonUtil mGsonUtil;
    /**
     * Index of the slot last clicked; every dialog action and the rename commit act on this slot.
     */
    private int pos;
    private final TextWatcher mTextWatcher;
    private String nameStr;
    /**
     * Name shown when the slot was clicked, used to tell an edited name from an unchanged one.
     */
    private String beforeText;
    private MyEditText nameEdit;
    private final ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;
    /**
     * Set when a rename starts so the layout listener ignores its first callback, which comes from
     * the keyboard opening.
     */
    private boolean monitorkeyboard;

    /**
     * Only swaps the map reference and does not redraw, so the caller must call
     * notifyDataSetChanged afterwards.
     */
    public void setList(TreeMap<Integer, ArrayList<TimeDotBean>> autoListPreinstall) {
        this.autoListPreinstall = autoListPreinstall;
    }

    /**
     * 保存dialog
     * 未保存状态的预设点击后显示，保存为已保存状态
     */
    private final UIAlertView saveDialog;


    /**
     * Builds both dialogs and their listeners once; every later click reuses them.
     */
    public EggAutoSaveAdapter(final Context context,
                              TreeMap<Integer, ArrayList<TimeDotBean>> list, EggPointsAutoFragment fragment) {
        this.autoListPreinstall = list;
        mInflater = LayoutInflater.from(context);
        autoFragment = fragment;
        mGsonUtil = MyApplication.getMyApplication().getmGsonUtil();

        //创建预设 扩展dialog
        View layoutInflater;
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(context);
        layoutInflater = View.inflate(context, R.layout.r6_apply_dialog, null);
        turbin_select_list = (ListView) layoutInflater.findViewById(R.id.r6_select_list);
        // R6SaveSelectAdapter supplies the option rows, and the item listener below acts on
        // positions 1 to 4.
        turbin_select_list.setAdapter(new R6SaveSelectAdapter(context));

        builder.setCancelable(true);
        builder.setView(layoutInflater);
        applyDialog = builder.create();

        // Registered only during a rename, and removed again when the name is committed.
        mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // beforeText is set in onClick before this watcher is ever attached. nameStr
                // follows the text, so an unchanged or restored field keeps the original name.
                if (!beforeText.equals(s.toString())) {
                    nameStr = s.toString();
                    LogUtil.e("keyboard", "afterTextChanged-=-=-=-=" + nameStr);
                } else {
                    nameStr = beforeText;
                }
            }
        };

        // Decides on each layout pass whether the keyboard has closed, which ends a rename.
        onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (monitorkeyboard) {
                    LogUtil.e("keyboard", "显示软键盘");
                    monitorkeyboard = false;
                    return;
                }
                // 判断是否隐藏了键盘
                if (InputMethodUtils.isKeyboardShown(nameEdit.getRootView()) || InputMethodUtils.isShow()) {
                    LogUtil.e("keyboard", "显示软键盘");
                } else {
                    LogUtil.e("keyboard", "隐藏软键盘");
                    // With the keyboard hidden, the current nameStr is written to every bean in
                    // the slot and marked as a changed name, so the slot keeps its label whichever
                    // bean is read.
                    ArrayList<TimeDotBean> defBean = autoListPreinstall.get(pos);
                    for (int i = 0; i < defBean.size(); i++) {
                        defBean.get(i).setR6SaveName(nameStr);
                        defBean.get(i).setChangeName(true);
                    }
                    // Both listeners are detached so later layout passes do not commit again; the
                    // next rename registers them fresh.
                    nameEdit.removeTextChangedListener(mTextWatcher);
                    nameEdit.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);

                    //设置数据改变 保存
                    mGsonUtil.saveJsonGsonAutoList("EggPoints_TimeDotBean", autoListPreinstall);
                    notifyDataSetChanged();
                }
            }
        };

        turbin_select_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 1 applies, 2 clears, 3 overwrites and 4 renames the slot; any other
                // position only reaches the dismiss at the end.
                switch (position) {
                    case 1:
                        //应用当前预设数据
                        for (int i = 0; i < autoListPreinstall.size(); i++) {
                            ArrayList<TimeDotBean> defaultList = autoListPreinstall.get(i);
                            defaultList.get(0).setR6_isSelet_Save(false);
                            if (i == pos) {
                                //排序显示
                                Collections.sort(defaultList, new Comparator<TimeDotBean>() {
                                    @Override
                                    public int compare(TimeDotBean lhs, TimeDotBean rhs) {
                                        // Orders beans by minute of the day; for example 7:30
                                        // gives 450 and 6:45 gives 405, so the difference 45 is
                                        // positive and 6:45 sorts first.
                                        return lhs.getTimeDotHour() * 60 + lhs.getTimeDotMinutes()
                                                - (rhs.getTimeDotHour() * 60 + rhs.getTimeDotMinutes());
                                    }
                                });
                                //设置序号
                                for (int j = 0; j < defaultList.size(); j++) {
                                    // Dot numbers are reassigned from 1 in time order after the
                                    // sort.
                                    defaultList.get(j).setWhichDot(j + 1);
                                }
                                defaultList.get(0).setR6_isSelet_Save(true);

                                autoFragment.setAutoFragmentChange(true);
                                // The fragment receives the same list object that stays in the
                                // map, not a copy.
                                autoFragment.setPresetData(defaultList);
                            }
                        }
                        //设置数据改变 保存
                        mGsonUtil.saveJsonGsonAutoList("EggPoints_TimeDotBean", autoListPreinstall);
                        notifyDataSetChanged();
                        break;
                    case 2:
                        //删除当前预设，恢复为空预设
                        ArrayList<TimeDotBean> oldList = autoListPreinstall.get(pos);
                        TimeDotBean emptyBean = new TimeDotBean();
                        // Only the device id survives the clear, and the name gets a 1-based
                        // suffix, so pos 2 gives the empty-profile string followed by 3.
                        emptyBean.setDeviceId(oldList.get(0).getDeviceId());
                        emptyBean.setR6SaveName(CommonUtil.getString(R.string.empty_profile) + (pos + 1));
                        ArrayList<TimeDotBean> emptyList = new ArrayList<>();
                        emptyList.add(emptyBean);
                        autoListPreinstall.remove(pos);
                        // The slot keeps its own key, so the grid order stays the same.
                        autoListPreinstall.put(pos, emptyList);

                        //设置数据改变 保存
                        mGsonUtil.saveJsonGsonAutoList("EggPoints_TimeDotBean", autoListPreinstall);
                        notifyDataSetChanged();
                        break;
                    case 3:
                        //用当前时间点数据覆盖当前预设
                        for (int i = 0; i < autoListPreinstall.size(); i++) {

                            ArrayList<TimeDotBean> defaultList = autoListPreinstall.get(i);

                            // The first bean's applied flag, name and rename flag are read before
                            // the clear, so the overwrite keeps them and copies them onto every
                            // new bean.
                            boolean isSelet_Save = defaultList.get(0).isR6_isSelet_Save();
                            String R6SaveName = defaultList.get(0).getR6SaveName();
                            boolean isChangeName = defaultList.get(0).isChangeName();
                            if (i == pos) {
                                defaultList.clear();
                                // An empty snapshot leaves this slot with no beans, while the rest
                                // of the adapter reads get(0) on every slot.
                                for (int j = 0; j < fragmentAuotDataList.size(); j++) {
                                    TimeDotBean autoDefaultData = fragmentAuotDataList.get(j);
                                    TimeDotBean auto = (TimeDotBean) autoDefaultData.clone();
                                    auto.setChangeName(isChangeName);
                                    auto.setR6SaveName(R6SaveName);
                                    auto.setR6_isSave(true);
                                    auto.setR6_isSelet_Save(isSelet_Save);
                                    defaultList.add(auto);
                                }
                            }
                        }

                        //设置数据改变 保存
                        mGsonUtil.saveJsonGsonAutoList("EggPoints_TimeDotBean", autoListPreinstall);
                        notifyDataSetChanged();
                        break;
                    case 4:
                        //重命名
                        if (autoListPreinstall.get(pos).get(0).isR6_isSave()) {
                            nameEdit.setFocusable(true);
                            nameEdit.setFocusableInTouchMode(true);
                            nameEdit.selectAll();
                            //150ms后弹出键盘
                            InputMethodUtils.showInputMethod(nameEdit, 150);
                            nameEdit.addTextChangedListener(mTextWatcher);
                            nameEdit.getViewTreeObserver().addOnGlobalLayoutListener(
                                    onGlobalLayoutListener);
                            // Set only after the listener is added, so the next layout pass,
                            // caused by the keyboard opening, is skipped.
                            monitorkeyboard = true;
                        }

                        break;

                }
                // Runs for every option, including ones that changed nothing.
                applyDialog.dismiss();
            }
        });

        // The left button cancels and the right button saves; the middle button has no action.
        saveDialog = new UIAlertView(context,
                "",
                CommonUtil.getString(R.string.please_select),
                R.layout.hint_alert_view,
                CommonUtil.getString(R.string.Cancel),
                "",
                CommonUtil.getString(R.string.save),
                true);

        saveDialog.setClicklistener(new UIAlertView.ClickListenerInterface() {
            @Override
            public void doLeft() {
                saveDialog.dismiss();
            }

            // Fills slot pos from the click-time snapshot as a saved but not applied preset, named
            // with the saved-profile string plus pos+1, so slot 0 gets suffix 1.
            @Override
            public void doRight() {
                //未保存状态，进行保存状态操作
                for (int i = 0; i < autoListPreinstall.size(); i++) {
                    ArrayList<TimeDotBean> defaultList = autoListPreinstall.get(i);

                    if (i == pos) {
                        defaultList.clear();
                        for (int j = 0; j < fragmentAuotDataList.size(); j++) {
                            TimeDotBean autoDefaultData = fragmentAuotDataList.get(j);
                            TimeDotBean auto = (TimeDotBean) autoDefaultData.clone();
                            auto.setR6SaveName(CommonUtil.getString(R.string.saved_profile) + (pos + 1));
                            auto.setR6_isSave(true);
                            auto.setR6_isSelet_Save(false);
                            defaultList.add(auto);
                        }
                    }
                }
                //设置数据改变 保存
                mGsonUtil.saveJsonGsonAutoList("EggPoints_TimeDotBean", autoListPreinstall);
                notifyDataSetChanged();
                saveDialog.dismiss();
            }

            @Override
            public void doMiddle() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.r6_grid_item) {
            // getView stores the position as an Integer tag, so it is parsed back through its
            // string form.
            int i = Integer.parseInt(String.valueOf(v.getTag()));
            nameEdit = (MyEditText) v.getTag(R.id.tag_view);
            // beforeText and nameStr start equal, so nameStr changes only if the user actually
            // edits the field.
            beforeText = nameEdit.getText().toString();
            nameStr = nameEdit.getText().toString();

            pos = i;

            /**
             *     1、已保存状态的 点击后 显示预设扩展dialog
             *     2、未保存状态的 点击后 显示保存dialog
             */
            ArrayList<TimeDotBean> defaultList = autoListPreinstall.get(i);
            fragmentAuotDataList = null;
            //记录当前 时间点 数据信息
            fragmentAuotDataList = autoFragment.getSendmListOfTimeDotBean();
            // Whether the first bean is saved decides which dialog opens.
            if (!defaultList.get(0).isR6_isSave()) {
                //未保存状态，进行保存状态操作
                saveDialog.show();
            } else {
                applyDialog.show();
            }
        }

    }

    //重命名 按键关闭功能
    @Override
    public void back(TextView v) {
        // Runs when the back key closes the keyboard during a rename.
        LogUtil.e("keyboard", "按返回键隐藏软键盘");
        // Clearing the flag stops the isShow() check in the layout listener from still treating
        // the keyboard as open, so hiding it lets the name commit.
        InputMethodUtils.setIsShow(false);
        InputMethodUtils.hideInputMethod(nameEdit);
    }

    /**
     * Caches the three child views of a grid cell so a recycled cell skips the findViewById
     * lookups.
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

    @Override
    public int getCount() {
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

    /**
     * Recycles cells through the ViewHolder stored as the root view's tag.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        R6SaveViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.r6_console_grid_item, parent, false);
            viewHolder = new R6SaveViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (R6SaveViewHolder) convertView.getTag();
        }

        ArrayList<TimeDotBean> defaultList = autoListPreinstall.get(position);
        // Both tags and listeners are set again on every bind because a recycled cell may now show
        // a different position.
        viewHolder.grid_item.setTag(R.id.tag_view, viewHolder.preinstall_editText);
        viewHolder.grid_item.setTag(position);//设置tag，方便点击事件获取tag的值
        viewHolder.grid_item.setOnClickListener(this);

        viewHolder.preinstall_editText.setBackListener(this);
        // The slot's name always comes from its first bean.
        viewHolder.preinstall_editText.setText(defaultList.get(0).getR6SaveName());

        // While the keyboard is up for the slot being renamed, a redraw selects its text again.
        if (InputMethodUtils.isShow() && pos == position) {
            viewHolder.preinstall_editText.selectAll();
        }

        // The icon follows a priority order: applied, then saved, then unsaved.
        if (defaultList.get(0).isR6_isSelet_Save()) {
            //已选择 应用当前预设数据状态
            viewHolder.preinstall_image.setImageResource(R.mipmap.r6_save_apply);
        } else if (defaultList.get(0).isR6_isSave()) {
            //已保存状态
            viewHolder.preinstall_image.setImageResource(R.mipmap.r6_save_saved);
        } else {
            //未保存状态
            viewHolder.preinstall_image.setImageResource(R.mipmap.r6_save_unsaved);
        }
        return convertView;
    }

    /**
     * Replaces the contents of objects with field-by-field copies of fragmentSendmList, all marked
     * saved, with the given applied flag and a saved-profile name numbered from the current pos.
     */
    public void setAutoData(boolean isSelect, ArrayList<TimeDotBean> objects, ArrayList<TimeDotBean> fragmentSendmList) {
        // objects is cleared before the copy loop, so passing the same list for both arguments
        // leaves it empty.
        objects.clear();
        for (int i = 0; i < fragmentSendmList.size(); i++) {
            TimeDotBean auto = new TimeDotBean();
            auto.setR6SaveName(CommonUtil.getString(R.string.saved_profile) + (pos + 1));
            auto.setR6_isSave(true);
            auto.setR6_isSelet_Save(isSelect);

            TimeDotBean data_fragment = fragmentSendmList.get(i);
            auto.setDeviceId(data_fragment.getDeviceId());
            auto.setGroupNumber(data_fragment.getGroupNumber());
            auto.setWhichDot(data_fragment.getWhichDot());
            auto.setTimeDotHour(data_fragment.getTimeDotHour());
            auto.setTimeDotMinutes(data_fragment.getTimeDotMinutes());
            auto.setPoint(data_fragment.getPoint());
            auto.setMaxVelocity(data_fragment.getMaxVelocity());
            auto.setMinVelocity(data_fragment.getMinVelocity());
            auto.setHighTimeUnit(data_fragment.getHighTimeUnit());
            auto.setHighTimeNumber(data_fragment.getHighTimeNumber());
            auto.setLowTimeUnit(data_fragment.getLowTimeUnit());
            auto.setLowTimeNumber(data_fragment.getLowTimeNumber());
            auto.setUptimeUnit(data_fragment.getUptimeUnit());
            auto.setRiseTimeDigit(data_fragment.getRiseTimeDigit());
            auto.setDowntimeUnit(data_fragment.getDowntimeUnit());
            auto.setDownTimeFigure(data_fragment.getDownTimeFigure());
            auto.setPumpPattern(data_fragment.getPumpPattern());
            auto.setPWM(data_fragment.getPWM());
            auto.setRecord_no(data_fragment.getRecord_no());

            objects.add(auto);
        }
    }
}
