/*
 * Backs a grid of stored manual profile slots for the gyre auto-set screen, persisting every
 * change as the whole list under the key "Gyre_ManualDataBean" and then refreshing. A tap on a
 * slot runs onClick, which records the slot index in pos, that row's edit text and the activity's
 * current data; every dialog and listener later acts on that slot. An unsaved slot opens a save
 * prompt, while a saved one opens an action list to apply, clear, overwrite or rename it. Renaming
 * makes the row's text editable and commits the typed name on the first layout pass after the
 * keyboard closes.
 */
package com.peltatra.topview.lemon.maxspect.icv6.adapter;

import android.content.Context;
import android.os.Message;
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
import com.peltatra.topview.lemon.maxspect.icv6.fragmet.adapter.R6SaveSelectAdapter;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ManualDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.TimeDotBean;
import com.peltatra.topview.lemon.maxspect.icv6.ui.gyreTurbin.GyreAutoSetDataActivity;
import com.peltatra.topview.lemon.maxspect.icv6.util.CommonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.GsonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.InputMethodUtils;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyThreadHandler;
import com.peltatra.topview.lemon.maxspect.icv6.view.MyEditText;
import com.peltatra.topview.lemon.maxspect.icv6.view.UIAlertView;

import java.util.List;

public class GyreAutoSetDataManualSaveAdapter extends BaseAdapter implements View.OnClickListener, MyEditText.onEditTextBackListener {
    /**
     * Slot list shared with the caller; apply, clear, overwrite, save and rename all change it in
     * place and then persist it whole.
     */
    private List<ManualDataBean> manualListPreinstall;
    private LayoutInflater mInflater;
    private MyEditText nameEdit;
    private final GsonUtil mGsonUtil;
    /**
     * Set true when a rename starts, so that onGlobalLayout skips the first layout pass, which
     * comes from the keyboard opening.
     */
    private boolean monitorkeyboard;
    private final MyThreadHandler myThreadHandler;
    /**
     * Copy of the activity's data taken on each tap; save and overwrite clone it into the slot at
     * pos.
     */
    private ManualDataBean fragmentManualDataBean;
    private String nameStr, beforeText;
    /**
     * Index of the slot tapped most recently; the dialogs, the text watcher, the layout listener
     * and sendManualLight all read it, so onClick must run before any of them.
     */
    private int pos;
    private UIAlertView saveDialog;

    private AlertDialog applyDialog;
    private GyreAutoSetDataActivity setDataActivity;
    private ListView r6_select_list;

    /**
     * Only swaps the list reference; the grid shows the new list after the caller calls
     * notifyDataSetChanged.
     */
    public void setManualListPreinstall(List<ManualDataBean> manualListPreinstall) {
        this.manualListPreinstall = manualListPreinstall;
    }

    public GyreAutoSetDataManualSaveAdapter(Context context, List<ManualDataBean> manualListPreinstall,GyreAutoSetDataActivity setDataActivity) {
        this.manualListPreinstall = manualListPreinstall;
        mInflater = LayoutInflater.from(context);
        this.setDataActivity = setDataActivity;
        myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();
        mGsonUtil = MyApplication.getMyApplication().getmGsonUtil();
        //初始化应用dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.r6_apply_dialog, null);
        r6_select_list = view.findViewById(R.id.r6_select_list);
        r6_select_list.setAdapter(new R6SaveSelectAdapter(context));
        builder.setCancelable(true);
        builder.setView(view);
        applyDialog = builder.create();

        r6_select_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 and any position above 4 match no case, so they only dismiss the
                // dialog.
                switch (position) {
                    case 1://应用该配置文件
                        // Exactly one slot ends up flagged as selected, which getView shows with
                        // the applied icon; the activity gets a TimeDotBean copy, not the stored
                        // bean.
                        for (int m = 0; m < manualListPreinstall.size(); m++) {
                            ManualDataBean manualDataBean = manualListPreinstall.get(m);
                            manualDataBean.setR6_isSelet_Save(false);
                            if (m == pos)
                                manualDataBean.setR6_isSelet_Save(true);
                        }
                        mGsonUtil.saveJsonGsonManualList("Gyre_ManualDataBean", manualListPreinstall);
                        ManualDataBean gyreSaveDataBean = manualListPreinstall.get(pos);
                        setDataActivity.setAutoData(ReplicatedData(gyreSaveDataBean));
                        notifyDataSetChanged();
                        break;
                    case 2://清空该配置文件
                        ManualDataBean sendDataBean = manualListPreinstall.get(pos);
                        // The replacement keeps only the device name, and its name is the
                        // empty-profile text plus the 1-based slot number (pos 2 gives suffix 3);
                        // removing and then adding at pos keeps the other slots in place.
                        ManualDataBean clearBean = new ManualDataBean();
                        clearBean.setDeviceName(sendDataBean.getDeviceName());
                        clearBean.setR6SaveName(CommonUtil.getString(R.string.empty_profile) + (pos + 1));
                        manualListPreinstall.remove(pos);
                        manualListPreinstall.add(pos, clearBean);
                        mGsonUtil.saveJsonGsonManualList("Gyre_ManualDataBean", manualListPreinstall);
                        notifyDataSetChanged();
                        break;
                    case 3://用当前数据覆盖该配置文件
                        for (int m = 0; m < manualListPreinstall.size(); m++) {
                            // The name and selected flag are read before the slot is replaced, so
                            // the new clone keeps the slot's name, rename flag and applied state
                            // while taking the captured activity data.
                            boolean isR6_isSelet_Save = manualListPreinstall.get(m).isR6_isSelet_Save();
                            String r6SaveName = manualListPreinstall.get(m).getR6SaveName();
                            if (m == pos) {
                                ManualDataBean new_ManualDataBean = (ManualDataBean) fragmentManualDataBean.clone();
                                new_ManualDataBean.setChangeName(manualListPreinstall.get(m).isChangeName());
                                new_ManualDataBean.setR6SaveName(r6SaveName);
                                new_ManualDataBean.setR6_isSave(true);
                                new_ManualDataBean.setR6_isSelet_Save(isR6_isSelet_Save);
                                manualListPreinstall.set(m, new_ManualDataBean);
                            }
                        }
                        mGsonUtil.saveJsonGsonManualList("Gyre_ManualDataBean", manualListPreinstall);
                        notifyDataSetChanged();
                        break;
                    case 4://修改文件名
                        // Only saved slots can be renamed; the watcher and the layout listener
                        // added here stay attached until onGlobalLayout sees the keyboard closed
                        // and removes both.
                        if (manualListPreinstall.get(pos).isR6_isSave()) {
                            nameEdit.setFocusable(true);
                            nameEdit.setFocusableInTouchMode(true);
                            nameEdit.selectAll();
                            InputMethodUtils.showInputMethod(nameEdit, 150L);
                            nameEdit.addTextChangedListener(mTextWatcher);
                            nameEdit.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
                            monitorkeyboard = true;
                        }
                        break;
                }
                // Runs for every position, including the unmatched ones.
                applyDialog.dismiss();
            }
        });

        //保存弹窗
        saveDialog = new UIAlertView(context, "", CommonUtil.getString(R.string.please_select), R.layout.hint_alert_view, CommonUtil.getString(R.string.Cancel), "", CommonUtil.getString(R.string.save), true);
        saveDialog.setClicklistener(new UIAlertView.ClickListenerInterface() {
            @Override
            public void doRight() {
                // The loop only finds the slot at pos; the clone is named with the saved-profile
                // text plus the 1-based slot number and starts as saved but not applied.
                for (int j = 0; j < manualListPreinstall.size(); j++) {
                    if (j == pos) {
                        ManualDataBean new_ManualDataBean = (ManualDataBean) fragmentManualDataBean.clone();
                        new_ManualDataBean.setR6SaveName(CommonUtil.getString(R.string.saved_profile) + (pos + 1));
                        new_ManualDataBean.setR6_isSave(true);
                        new_ManualDataBean.setR6_isSelet_Save(false);
                        manualListPreinstall.set(j, new_ManualDataBean);
                        break;
                    }
                }

                mGsonUtil.saveJsonGsonManualList("Gyre_ManualDataBean", manualListPreinstall);
                notifyDataSetChanged();
                saveDialog.dismiss();
            }

            @Override
            public void doLeft() {
                saveDialog.dismiss();
            }

            @Override
            public void doMiddle() {

            }
        });
    }

    /**
     * 按返回键时隐藏软键盘
     */
    @Override
    public void back(TextView v) {
        // Clearing the shared shown flag matters because onGlobalLayout treats the keyboard as
        // open while that flag is true, which would keep it from committing the name.
        LogUtil.e("keyboard", "按返回键隐藏软键盘");
        InputMethodUtils.setIsShow(false);
        InputMethodUtils.hideInputMethod(nameEdit);
    }

    /**
     * Keeps nameStr equal to the edit text during a rename; onGlobalLayout writes that value into
     * the slot.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable mEditable) {
            String name = mEditable.toString();
            // An edit that returns to the name shown at click time sets nameStr back to it.
            if (beforeText.equals(name)) {
                nameStr = beforeText;
                return;
            }
            nameStr = name;
            LogUtil.e("keyboard", "afterTextChanged-=-=-=-=" + nameStr);
        }
    };

    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            // The first pass after a rename starts is consumed here and resets the flag, so only
            // later passes can commit.
            if (monitorkeyboard) {
                LogUtil.e("keyboard", "显示软键盘");
                monitorkeyboard = false;
                return;
            }
            // The keyboard counts as open if either the root-view check or the shared flag says
            // so; the name is committed only when both say it is closed.
            if (InputMethodUtils.isKeyboardShown(nameEdit.getRootView()) || (InputMethodUtils.isShow())) {
                LogUtil.e("keyboard", "显示软键盘");
            } else {
                LogUtil.e("keyboard", "隐藏软键盘");
                LogUtil.e("monitorkeyboard", String.valueOf(monitorkeyboard));
                LogUtil.e("InputMethodUtils.isShow()", String.valueOf(InputMethodUtils.isShow()));
                // Stores nameStr in the slot at pos and marks that slot renamed, which overwrite
                // later carries over.
                for (int i = 0; i < manualListPreinstall.size(); i++) {
                    ManualDataBean manualDataBean = manualListPreinstall.get(i);
                    if (i == pos) {
                        manualDataBean.setR6SaveName(nameStr);
                        manualDataBean.setChangeName(true);
                        break;
                    }
                }
                // Detaching both listeners makes each rename commit once; a new rename attaches
                // them again.
                nameEdit.removeTextChangedListener(mTextWatcher);
                nameEdit.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
                mGsonUtil.saveJsonGsonManualList("Gyre_ManualDataBean", manualListPreinstall);
                notifyDataSetChanged();
            }
        }
    };

    @Override
    public int getCount() {
        return manualListPreinstall.size();
    }

    @Override
    public Object getItem(int i) {
        return manualListPreinstall.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        R6SaveViewHolder mViewHolder;
        // Rows are recycled through a view holder kept in the row's tag, so each call must reset
        // the text, tags and icon from the current slot.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.r6_console_grid_item, viewGroup, false);
            mViewHolder = new R6SaveViewHolder(convertView);
            convertView.setTag(mViewHolder);
        } else mViewHolder = (R6SaveViewHolder) convertView.getTag();
        ManualDataBean manualDataBean = manualListPreinstall.get(position);
        // The keyed tag holds the row's edit text and the plain tag its position; onClick reads
        // both, because this adapter is the one click listener for all rows.
        mViewHolder.r6_grid_item.setTag(R.id.tag_view, mViewHolder.r6_preinstall_editText);
        mViewHolder.r6_grid_item.setTag(position);
        mViewHolder.r6_grid_item.setOnClickListener(this);
        mViewHolder.r6_preinstall_editText.setText(manualDataBean.getR6SaveName());
        // After a refresh during a rename, the renamed row keeps its text selected while the
        // keyboard flag is still set.
        if (InputMethodUtils.isShow() && pos == position) mViewHolder.r6_preinstall_editText.selectAll();
        mViewHolder.r6_preinstall_editText.setBackListener(this);
        // Icon priority: the applied slot first, then any other saved slot, then an unsaved one.
        if (manualDataBean.isR6_isSelet_Save()) {//是否为选中的预装数据
            mViewHolder.r6_preinstall_image.setImageResource(R.mipmap.r6_save_apply);
        } else {
            if (manualDataBean.isR6_isSave())///是否存在预装数据
                mViewHolder.r6_preinstall_image.setImageResource(R.mipmap.r6_save_saved);
            else
                mViewHolder.r6_preinstall_image.setImageResource(R.mipmap.r6_save_unsaved);
        }
        return convertView;
    }

    class R6SaveViewHolder {
        LinearLayout r6_grid_item;
        ImageView r6_preinstall_image;
        MyEditText r6_preinstall_editText;

        public R6SaveViewHolder(View view) {
            r6_grid_item = view.findViewById(R.id.r6_grid_item);
            r6_preinstall_image = view.findViewById(R.id.r6_preinstall_image);
            r6_preinstall_editText = view.findViewById(R.id.r6_preinstall_editText);

        }
    }

    /**
     * 发送手控灯亮
     */
    private void sendManualLight() {
        // Sends the slot at pos to the worker handler as message 150, with the group number in
        // arg1; if pos is outside the list, nothing is sent.
        Message message = Message.obtain();
        for (int i = 0; i < manualListPreinstall.size(); i++) {
            ManualDataBean manualDataBean = manualListPreinstall.get(i);
            if (i != pos) continue;
            message.arg1 = MyApplication.groupNum;
            message.obj = manualDataBean;
            message.what = 150;
            myThreadHandler.revHandler.sendMessage(message);
            break;
        }
    }

    /**
     * Copies the same thirteen fields for channel A and for channel B (pump pattern, steering and
     * velocity limits, and the unit and value of four timing pairs) into a new TimeDotBean; any
     * other TimeDotBean fields keep their defaults.
     */
    public TimeDotBean ReplicatedData(ManualDataBean bean) {
        TimeDotBean timeAutoDotBean = new TimeDotBean();
        timeAutoDotBean.setPumpPatternA(bean.getPumpPatternA());
        timeAutoDotBean.setMaxSteeringA(bean.getMaxSteeringA());
        timeAutoDotBean.setMinSteeringA(bean.getMinSteeringA());
        timeAutoDotBean.setMaxVelocityA(bean.getMaxVelocityA());
        timeAutoDotBean.setMinVelocityA(bean.getMinVelocityA());
        timeAutoDotBean.setUptimeUnitA(bean.getUptimeUnitA());
        timeAutoDotBean.setRiseTimeDigitA(bean.getRiseTimeDigitA());
        timeAutoDotBean.setDowntimeUnitA(bean.getDowntimeUnitA());
        timeAutoDotBean.setDownTimeFigureA(bean.getDownTimeFigureA());
        timeAutoDotBean.setHighTimeUnitA(bean.getHighTimeUnitA());
        timeAutoDotBean.setHighTimeNumberA(bean.getHighTimeNumberA());
        timeAutoDotBean.setLowTimeUnitA(bean.getLowTimeUnitA());
        timeAutoDotBean.setLowTimeNumberA(bean.getLowTimeNumberA());

        timeAutoDotBean.setPumpPatternB(bean.getPumpPatternB());
        timeAutoDotBean.setMaxSteeringB(bean.getMaxSteeringB());
        timeAutoDotBean.setMinSteeringB(bean.getMinSteeringB());
        timeAutoDotBean.setMaxVelocityB(bean.getMaxVelocityB());
        timeAutoDotBean.setMinVelocityB(bean.getMinVelocityB());
        timeAutoDotBean.setUptimeUnitB(bean.getUptimeUnitB());
        timeAutoDotBean.setRiseTimeDigitB(bean.getRiseTimeDigitB());
        timeAutoDotBean.setDowntimeUnitB(bean.getDowntimeUnitB());
        timeAutoDotBean.setDownTimeFigureB(bean.getDownTimeFigureB());
        timeAutoDotBean.setHighTimeUnitB(bean.getHighTimeUnitB());
        timeAutoDotBean.setHighTimeNumberB(bean.getHighTimeNumberB());
        timeAutoDotBean.setLowTimeUnitB(bean.getLowTimeUnitB());
        timeAutoDotBean.setLowTimeNumberB(bean.getLowTimeNumberB());
        return timeAutoDotBean;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.r6_grid_item:
                // The position tag set in getView is boxed, so it is parsed back through its
                // string form.
                pos = Integer.parseInt(String.valueOf(v.getTag()));
                nameEdit = (MyEditText) v.getTag(R.id.tag_view);
                // beforeText lets the watcher tell text equal to the click-time name. nameStr
                // starts as that name, so closing the keyboard without typing writes the same name
                // back.
                beforeText = nameEdit.getText().toString();
                nameStr = nameEdit.getText().toString();
                ManualDataBean manualDataBean = manualListPreinstall.get(pos);
                fragmentManualDataBean = null;
                // Refreshed on every tap, so save and overwrite use the activity's data as it was
                // when the slot was tapped.
                fragmentManualDataBean = setDataActivity.getAutoData();
                if (!manualDataBean.isR6_isSave()) {
                    saveDialog.show();
                } else applyDialog.show();
                break;
        }
    }
}
