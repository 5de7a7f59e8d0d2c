/*
 * Backs a grid of preset slots kept in a TreeMap from slot index to that slot's list of
 * TimeDotBeans, where the first bean carries the slot's flags and name. Tapping a cell stores the
 * slot index, the cell's edit text and the fragment's current time-dot list in fields. It then
 * opens the save dialog for an unsaved slot or the action list dialog for a saved one. Those
 * dialogs read the fields, so a cell tap must come before any dialog action. Every action that
 * changes a slot writes the whole map through GsonUtil under "R6_TimeDotBean" and calls
 * notifyDataSetChanged. Renaming commits the typed name from a global layout listener once the
 * soft keyboard is gone.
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
import com.peltatra.topview.lemon.maxspect.icv6.fragmet.r6autoFragment.R6autoFragment;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ManualDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.TimeDotBean;
import com.peltatra.topview.lemon.maxspect.icv6.util.CommonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.GsonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.InputMethodUtils;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyThreadHandler;
import com.peltatra.topview.lemon.maxspect.icv6.view.MyEditText;
import com.peltatra.topview.lemon.maxspect.icv6.view.UIAlertView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;

/**
 * One adapter instance owns both dialogs and the rename listeners, which are built once in the
 * constructor and act on whichever cell was tapped last.
 */
public class R6AutoSaveAdapter extends BaseAdapter implements View.OnClickListener, MyEditText.onEditTextBackListener {
    /**
     * The loops below call get(i) for i from 0 to size-1, so keys are expected to run 0..n-1 with
     * each list non-empty, because index 0 is always read.
     */
    private TreeMap<Integer, ArrayList<TimeDotBean>> autoListPreinstall = null;
    private LayoutInflater mInflater;
    private R6autoFragment r6AutoFragment;
    private final MyThreadHandler myThreadHandler;
    private final GsonUtil mGsonUtil;
    /**
     * Taken from the fragment on each cell tap, and cloned into the slot by the save dialog and by
     * the overwrite action.
     */
    private ArrayList<TimeDotBean> fragmentAuotDataList;
    /**
     * Shown for slots whose first bean is not marked saved; its right button stores the fragment
     * data into the slot.
     */
    private final UIAlertView saveDialog;
    /**
     * Shown for saved slots; its list offers the apply, clear, overwrite and rename actions by
     * position.
     */
    private AlertDialog applyDialog;
    /**
     * The edit text of the last tapped cell, read from the cell's tag_view tag in onClick.
     */
    private MyEditText nameEdit;
    private ListView r6_select_list;
    /**
     * The slot index of the last tapped cell; every dialog action, getView's reselect and
     * setManualData's default name use it.
     */
    private int pos;
    /**
     * The cell text at tap time, which afterTextChanged compares against.
     */
    private String beforeText;
    /**
     * Set true when rename starts so the first layout callback, fired as the keyboard opens, is
     * skipped.
     */
    private boolean monitorkeyboard;
    /**
     * The name stored into the slot when the rename is committed; it starts as the tapped cell's
     * text.
     */
    private String nameStr;
    private int isPerform;

    /**
     * Only swaps the map reference; the caller has to call notifyDataSetChanged itself.
     */
    public void setList(TreeMap<Integer, ArrayList<TimeDotBean>> autoListPreinstall){
        this.autoListPreinstall = autoListPreinstall;
    }
    /**
     * The dialogs and listeners created here capture fields such as pos, nameEdit and
     * fragmentAuotDataList, which onClick fills in later, so they always act on the latest tap.
     */
    public R6AutoSaveAdapter(Context context,TreeMap<Integer, ArrayList<TimeDotBean>> autoListPreinstall, R6autoFragment r6AutoFragment) {
        this.autoListPreinstall=autoListPreinstall;
        this.mInflater = LayoutInflater.from(context);
        this.r6AutoFragment=r6AutoFragment;
        myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();
        mGsonUtil = MyApplication.getMyApplication().getmGsonUtil();

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View customView = View.inflate(context, R.layout.r6_apply_dialog, null);
        r6_select_list = customView.findViewById(R.id.r6_select_list);
        // The option list for saved slots; onItemClick below handles positions 1 to 4 and only
        // dismisses for any other position.
        R6SaveSelectAdapter R6SaveSelectAdapter = new R6SaveSelectAdapter(context);
        r6_select_list.setAdapter(R6SaveSelectAdapter);
        builder.setCancelable(true);
        builder.setView(customView);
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
                // beforeText holds the cell text captured in onClick. nameStr follows the text, so
                // an unedited or restored cell keeps the original name.
                if (!beforeText.equals(s.toString())) {
                    nameStr = s.toString();
                    LogUtil.e("keyboard", "afterTextChanged-=-=-=-=" + nameStr);
                } else {
                    nameStr = beforeText;
                }

            }
        };
        // Commits a rename by checking, on each layout pass, whether the keyboard has closed.
        onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // The first callback after registration comes from the keyboard opening; consuming
                // the flag here keeps that pass from committing the name too early.
                if (monitorkeyboard) {
                    LogUtil.e("keyboard", "显示软键盘");
                    monitorkeyboard = false;
                    return;
                }
                // The name is only committed when both the view-based check and InputMethodUtils'
                // own flag say the keyboard is hidden.
                if (!InputMethodUtils.isKeyboardShown(nameEdit.getRootView()) && !InputMethodUtils.isShow()) {
                    LogUtil.e("keyboard", "隐藏软键盘");
                    //save name
                    ArrayList<TimeDotBean> nameList = autoListPreinstall.get(pos);
                    // Writes the name to every bean in the slot, not just the first one that
                    // getView displays, so the whole slot carries the same name.
                    for (int i = 0; i < nameList.size(); i++) {
                        TimeDotBean bean = nameList.get(i);
                        //store name
                        bean.setR6SaveName(nameStr);
                        bean.setChangeName(true);
                    }
                    // Removing both listeners ends the rename session; without this, every later
                    // layout pass would rewrite the name and save again.
                    nameEdit.removeTextChangedListener(mTextWatcher);
                    nameEdit.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
                    mGsonUtil.saveJsonGsonAutoList("R6_TimeDotBean", autoListPreinstall);
                    notifyDataSetChanged();
                } else {
                    LogUtil.e("keyboard", "显示软键盘");
                }
            }
        };

        r6_select_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    // Apply: clears the applied flag on the first bean of every slot, then marks
                    // only the tapped slot and sends it to the fragment.
                    case 1:
                        for (int i = 0; i < autoListPreinstall.size(); i++) {
                            ArrayList<TimeDotBean> timeDotBeans = autoListPreinstall.get(i);
                            timeDotBeans.get(0).setR6_isSelet_Save(false);
                            if (i == pos) {
                                // Orders the dots by minute of day, for example 7:30 becomes 450
                                // and 18:00 becomes 1080, so 7:30 sorts first.
                                Collections.sort(timeDotBeans, new Comparator<TimeDotBean>() {
                                    @Override
                                    public int compare(TimeDotBean o1, TimeDotBean o2) {
                                        return ((o1.getTimeDotHour() * 60) + o1.getTimeDotMinutes()) - ((o2.getTimeDotHour() * 60) + o2.getTimeDotMinutes());
                                    }
                                });
                                // Renumbers the dots 1-based in their sorted order, so the dot at
                                // 450 becomes 1 and the one at 1080 becomes 2.
                                for (int j = 0; j < timeDotBeans.size(); j++) {
                                    TimeDotBean dot = timeDotBeans.get(j);
                                    //设置点
                                    dot.setWhichDot((j + 1));
                                }
                                // Set after the sort because sorting can move a different bean to
                                // index 0, and only index 0 is read for the applied icon.
                                timeDotBeans.get(0).setR6_isSelet_Save(true);
                                r6AutoFragment.setChange(true);
                                r6AutoFragment.setPresetData(timeDotBeans);

                            }
                        }
                        mGsonUtil.saveJsonGsonAutoList("R6_TimeDotBean", autoListPreinstall);
                        notifyDataSetChanged();
                        break;
                    // Clear: replaces the slot with a single bean that keeps the old first bean's
                    // device id and is named empty_profile plus pos+1, so slot 2 gets the suffix
                    // 3.
                    case 2:
                        ArrayList<TimeDotBean> timeDotBeans = autoListPreinstall.get(pos);
                        TimeDotBean timeDotBean = new TimeDotBean();
                        timeDotBean.setDeviceId(timeDotBeans.get(0).getDeviceId());
                        String empty = CommonUtil.getString(R.string.empty_profile) + (pos + 1);
                        timeDotBean.setR6SaveName(empty);
                        ArrayList<TimeDotBean> timeDotBeanArrayList = new ArrayList<>();
                        timeDotBeanArrayList.add(timeDotBean);
                        autoListPreinstall.remove(pos);
                        autoListPreinstall.put(pos, timeDotBeanArrayList);
                        mGsonUtil.saveJsonGsonAutoList("R6_TimeDotBean", autoListPreinstall);
                        notifyDataSetChanged();
                        break;
                    // Overwrite: replaces the slot's dots with clones of the fragment's list and
                    // keeps the slot's name, renamed flag and applied flag.
                    case 3:
                        for (int i = 0; i < autoListPreinstall.size(); i++) {
                            ArrayList<TimeDotBean> timeDotBeans1 = autoListPreinstall.get(i);
                            // These three values are read before the list is cleared, because
                            // clearing drops the bean they live on.
                            boolean r6_isSelet_save = timeDotBeans1.get(0).isR6_isSelet_Save();
                            String r6SaveName = timeDotBeans1.get(0).getR6SaveName();
                            boolean changeName = timeDotBeans1.get(0).isChangeName();
                            if (i == pos) {
                                timeDotBeans1.clear();
                                for (int j = 0; j < fragmentAuotDataList.size(); j++) {
                                    // The stored bean is the result of clone() rather than the
                                    // fragment's own list element.
                                    TimeDotBean bean = (TimeDotBean) fragmentAuotDataList.get(j).clone();
                                    bean.setChangeName(changeName);
                                    bean.setR6SaveName(r6SaveName);
                                    bean.setR6_isSave(true);
                                    bean.setR6_isSelet_Save(r6_isSelet_save);
                                    timeDotBeans1.add(bean);
                                }
                            }
                        }
                        mGsonUtil.saveJsonGsonAutoList("R6_TimeDotBean", autoListPreinstall);
                        notifyDataSetChanged();
                        break;
                    // Rename: only acts when the slot is saved; it focuses and selects the cell
                    // text, shows the keyboard, and attaches the watcher and layout listener.
                    case 4:
                        ArrayList<TimeDotBean> timeDotBeans2 = autoListPreinstall.get(pos);
                        boolean r6_isSave = timeDotBeans2.get(0).isR6_isSave();
                        if (r6_isSave) {
                            nameEdit.setFocusable(true);//获取焦点
                            nameEdit.setFocusableInTouchMode(true);
                            nameEdit.selectAll();//全选
                            InputMethodUtils.showInputMethod(nameEdit, 150);//显示输入框
                            nameEdit.addTextChangedListener(mTextWatcher);
                            nameEdit.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
                            //可视区域内是否已存在输入法
                            monitorkeyboard = true;
                        }

                        break;
                }

                // Runs for every position, including those with no handler.
                applyDialog.dismiss();


            }
        });

        saveDialog = new UIAlertView(context, "", CommonUtil.getString(R.string.please_select),
                R.layout.hint_alert_view, CommonUtil.getString(R.string.Cancel), "",
                CommonUtil.getString(R.string.save), true);
        saveDialog.setClicklistener(new UIAlertView.ClickListenerInterface() {

            @Override
            public void doLeft() {
                saveDialog.dismiss();
            }

            @Override
            public void doRight() {
                for (int i = 0; i < autoListPreinstall.size(); i++) {
                    ArrayList<TimeDotBean> timeDotBeanList = autoListPreinstall.get(i);
                    if (i == pos) {
                        timeDotBeanList.clear();
                        for (int j = 0; j < fragmentAuotDataList.size(); j++) {
                            TimeDotBean bean = (TimeDotBean) fragmentAuotDataList.get(j).clone();
                            // This is the same string for every bean, so every dot in the slot
                            // carries one name.
                            String empty = CommonUtil.getString(R.string.saved_profile) + (pos + 1);
                            //store saved name
                            bean.setR6SaveName(empty);
                            bean.setR6_isSave(true);
                            bean.setR6_isSelet_Save(false);
                            timeDotBeanList.add(bean);
                        }
                    }
                }
                mGsonUtil.saveJsonGsonAutoList("R6_TimeDotBean", autoListPreinstall);
                notifyDataSetChanged();
                saveDialog.dismiss();

            }

            @Override
            public void doMiddle() {
            }
        });
    }

    private final TextWatcher mTextWatcher;


    private final ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;

    /**
     * Invoked by MyEditText on the back key. It hides the keyboard for the last tapped cell held
     * in the field, not the argument, and clears the InputMethodUtils flag so the layout listener
     * sees the keyboard as hidden and commits the name.
     */
    @Override
    public void back(TextView nameEdit) {
        LogUtil.e("keyboard", "按返回键隐藏软键盘");
        InputMethodUtils.setIsShow(false);
        InputMethodUtils.hideInputMethod(this.nameEdit);
    }


    /**
     * How many items are in the data set represented by this Adapter.
     *
     * @return Count of items.
     */
    @Override
    public int getCount() {
        // The number of slots in the map.
        return autoListPreinstall.size();
    }

    /**
     * Get the data item associated with the specified position in the data set.
     *
     * @param position Position of the item whose data we want within the adapter's
     *                 data set.
     * @return The data at the specified position.
     */
    @Override
    public Object getItem(int position) {
        // Returns the slot's whole dot list for key position, or null if that key is absent.
        return autoListPreinstall.get(position);
    }

    /**
     * Get the row id associated with the specified position in the list.
     *
     * @param position The position of the item within the adapter's data set whose row id we want.
     * @return The id of the item at the specified position.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Get a View that displays the data at the specified position in the data set.  You can either
     * create a View manually or inflate it from an XML layout file. When the View is inflated,
     * the parent View (GridView, ListView...) will apply layout parameters defined in the cells
     * layout file.
     * You can create or inflate different View layout depending on the position.
     *
     * @param position    The position of the item within the adapter's data set of the item whose view we want.
     * @param convertView The old view to reuse, if possible. Note: You should check that this view
     *                    is non-null and of an appropriate type before using. If it is not possible to convert
     *                    this view to display the correct data, this method can create a new view.
     *                    Heterogeneous lists can specify their number of view types, so that this View is
     *                    always of the right type (see {@link #getViewTypeCount()} and
     *                    {@link #getItemViewType(int)}).
     * @param parent      The parent that this view will eventually be attached to
     * @return A View corresponding to the data at the specified position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the holder stored on a recycled view so findViewById runs only when a cell is
        // first inflated.
        R6SaveViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.r6_console_grid_item, parent, false);
            holder = new R6SaveViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (R6SaveViewHolder) convertView.getTag();
        }
        ArrayList<TimeDotBean> timeDotBeans = autoListPreinstall.get(position);
        // onClick reads both tags: the edit text under tag_view and the slot index as the plain
        // tag.
        holder.r6_grid_item.setTag(R.id.tag_view, holder.r6_preinstall_editText);
        holder.r6_grid_item.setTag(position);
        holder.r6_grid_item.setOnClickListener(this);
        holder.r6_preinstall_editText.setBackListener(this);
        //设置图片
        if (timeDotBeans.get(0).isR6_isSelet_Save()) {
            holder.r6_preinstall_image.setImageResource(R.mipmap.r6_save_apply);
        } else if (timeDotBeans.get(0).isR6_isSave()) {
            holder.r6_preinstall_image.setImageResource(R.mipmap.r6_save_saved);
        } else {
            holder.r6_preinstall_image.setImageResource(R.mipmap.r6_save_unsaved);
        }
        holder.r6_preinstall_editText.setText(timeDotBeans.get(0).getR6SaveName());
        // notifyDataSetChanged rebinds the cell text, so the text of the cell being renamed is
        // selected again while the keyboard is up.
        if (InputMethodUtils.isShow() && (pos == position)) {
            holder.r6_preinstall_editText.selectAll();
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.r6_grid_item) {
            // The tag holds the Integer set in getView; it is parsed back through its string form.
            pos = Integer.parseInt(String.valueOf(v.getTag()));
            //enter edittext
            nameEdit = (MyEditText) v.getTag(R.id.tag_view);
            beforeText = nameEdit.getText().toString();
            nameStr = nameEdit.getText().toString();
            ArrayList<TimeDotBean> timeDotBeans1 = autoListPreinstall.get(pos);
            // The fragment's list is fetched again on every tap, so the dialogs copy the
            // fragment's current dots rather than an older snapshot.
            fragmentAuotDataList = null;
            fragmentAuotDataList = r6AutoFragment.getSendmListOfTimeDotBean();
            // The first bean's saved flag decides which dialog opens.
            boolean r6_isSave = timeDotBeans1.get(0).isR6_isSave();
            if (!r6_isSave) {
                saveDialog.show();
            } else {
                applyDialog.show();
            }
        }
    }

    /**
     * Caches the three views of a grid cell; r6_grid_item is the click target that carries the
     * tags.
     */
    class R6SaveViewHolder {
        MyEditText r6_preinstall_editText;
        ImageView r6_preinstall_image;
        LinearLayout r6_grid_item;

        public R6SaveViewHolder(View view) {
            r6_grid_item = view.findViewById(R.id.r6_grid_item);
            r6_preinstall_image = view.findViewById(R.id.r6_preinstall_image);
            r6_preinstall_editText = view.findViewById(R.id.r6_preinstall_editText);
        }
    }


    /**
     * Set manual mode Auto Save Manual type data
     * 设置自动保存数据
     *
     * @param originalManualDataBeanSaveData origin data
     * @param defaultSetData              default set data
     */
    public void setManualData(ManualDataBean originalManualDataBeanSaveData, TimeDotBean defaultSetData) {
        // Names the bean only on its first save, using the last tapped slot index; with pos 1 the
        // name is saved_profile followed by 2. It then copies the six line values and PWM from the
        // TimeDotBean into the six lights.
        if (!originalManualDataBeanSaveData.isR6_isSave()) {
            String empty = CommonUtil.getString(R.string.saved_profile) + (pos + 1);
            originalManualDataBeanSaveData.setR6SaveName(empty);
        }
        originalManualDataBeanSaveData.setR6_isSave(true);
        originalManualDataBeanSaveData.setLight1(defaultSetData.getLine1Data());
        originalManualDataBeanSaveData.setLight2(defaultSetData.getLine2Data());
        originalManualDataBeanSaveData.setLight3(defaultSetData.getLine3Data());
        originalManualDataBeanSaveData.setLight4(defaultSetData.getLine4Data());
        originalManualDataBeanSaveData.setLight5(defaultSetData.getLine5Data());
        originalManualDataBeanSaveData.setLight6(defaultSetData.getLine6Data());
        originalManualDataBeanSaveData.setPWM(defaultSetData.getPWM());
    }


    /**
     * 设置自动保存数据
     *
     * @param originalManualDataBeanSaveData 原始数据
     * @param defaultSetData                 手动模式默认快照数据
     */
    public void setManualData(ManualDataBean originalManualDataBeanSaveData, ManualDataBean defaultSetData) {
        // Same as the TimeDotBean overload, except the six lights, the manual data id and PWM are
        // taken from another ManualDataBean.
        if (!originalManualDataBeanSaveData.isR6_isSave()) {
            String empty = CommonUtil.getString(R.string.saved_profile) + (pos + 1);
            originalManualDataBeanSaveData.setR6SaveName(empty);
        }
        originalManualDataBeanSaveData.setR6_isSave(true);
        originalManualDataBeanSaveData.setLight1(defaultSetData.getLight1());
        originalManualDataBeanSaveData.setLight2(defaultSetData.getLight2());
        originalManualDataBeanSaveData.setLight3(defaultSetData.getLight3());
        originalManualDataBeanSaveData.setLight4(defaultSetData.getLight4());
        originalManualDataBeanSaveData.setLight5(defaultSetData.getLight5());
        originalManualDataBeanSaveData.setLight6(defaultSetData.getLight6());
        originalManualDataBeanSaveData.setManualDataId(defaultSetData.getManualDataId());
        originalManualDataBeanSaveData.setPWM(defaultSetData.getPWM());
    }

}
