/*
 * Shows the saved preset slots (ManualDataBean) as a grid of icon and name cells, and lets the
 * user save, select, reset or rename each slot. onClick records the tapped slot's index, its name
 * field and a snapshot of the fragment's current data, then opens one of two dialogs. For a slot
 * that has never been saved it opens the save prompt; otherwise it opens the option list. Each
 * action edits manualListPreinstall in place, writes the whole list under "Gyre_ManualDataBean_G3"
 * and calls notifyDataSetChanged. The dialog handlers read pos, nameEdit, beforeText and
 * fragmentManualDataBean, so they only work after onClick has set them.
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.fragmet.threeGyreManualFragment.ThreeGyreManualFragment;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ManualDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.util.CommonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.GsonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.InputMethodUtils;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyThreadHandler;
import com.peltatra.topview.lemon.maxspect.icv6.view.MyEditText;
import com.peltatra.topview.lemon.maxspect.icv6.view.UIAlertView;

import java.util.List;

public class ThreeGyreManualSaveAdapter extends BaseAdapter implements View.OnClickListener, MyEditText.onEditTextBackListener {
    private final GsonUtil mGsonUtil;
    private final MyThreadHandler myThreadHandler;
    private AlertDialog applyDialog;
    private final UIAlertView saveDialog;
    private List<ManualDataBean> manualListPreinstall;
    /**
     * Index of the slot last tapped in onClick; every dialog action and the rename commit act on
     * this index.
     */
    private int pos;
    private LayoutInflater mInflater;
    private MyEditText nameEdit;
    private String nameStr;
    private final TextWatcher mTextWatcher;
    private String beforeText;
    private final ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;
    /**
     * True between starting a rename and the first layout pass after it, so that pass is not taken
     * as the keyboard closing.
     */
    private boolean monitorkeyboard;
    private ListView r6_select_list;
    /**
     * Fragment's data as read when the slot was tapped; the save actions store its clone() into
     * the slot.
     */
    private ManualDataBean fragmentManualDataBean;
    private ThreeGyreManualFragment manualFragment;

    /**
     * Only swaps the list reference; getCount and getView read it, so the caller must call
     * notifyDataSetChanged for the grid to change.
     */
    public void setManualListPreinstall(List<ManualDataBean> manualListPreinstall) {
        this.manualListPreinstall = manualListPreinstall;
    }

    public ThreeGyreManualSaveAdapter(Context context, List<ManualDataBean> manualListPreinstall, ThreeGyreManualFragment manualFragment) {
        super();
        this.manualListPreinstall = manualListPreinstall;
        this.mInflater = LayoutInflater.from(context);
        this.manualFragment = manualFragment;
        myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();
        mGsonUtil = MyApplication.getMyApplication().getmGsonUtil();
        // The option dialog is built once here and reused for every slot; its list clicks act on
        // whatever pos holds at that moment.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final View view = View.inflate(context, R.layout.r6_apply_dialog, null);
        r6_select_list = (ListView) view.findViewById(R.id.r6_select_list);
        r6_select_list.setAdapter(new R6SaveSelectAdapter(context));
        builder.setCancelable(true);
        builder.setView(view);
        applyDialog = builder.create();

        // Attached to nameEdit only when a rename starts, and removed again when the new name is
        // committed.
        mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // beforeText is taken in onClick when the slot is tapped. nameStr follows the
                // text, so an untouched or restored field keeps the name it had at tap time.
                if (!beforeText.equals(s.toString())) {
                    nameStr = s.toString();
                    LogUtil.e("keyboard", "afterTextChanged-=-=-=-=" + nameStr);
                } else {
                    nameStr = beforeText;
                }
            }
        };
        // Runs on every layout pass while a rename is open, and stands in for a keyboard-hidden
        // event.
        onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The first pass after showing the keyboard only clears the flag; later passes
                // check whether the keyboard has gone.
                if (monitorkeyboard) {
                    //这里监听的是显示软键盘
                    LogUtil.e("keyboard", "显示软键盘1");
                    monitorkeyboard = false;
                    return;
                } else {
                    //这里监听的是隐藏软键盘
                    if (!InputMethodUtils.isKeyboardShown(nameEdit.getRootView()) && !InputMethodUtils.isShow()) {
                        LogUtil.e("keyboard", "隐藏软键盘");
                        LogUtil.e("monitorkeyboard", String.valueOf(monitorkeyboard));
                        LogUtil.e("InputMethodUtils.isShow()", String.valueOf(InputMethodUtils.isShow()));
                        // The loop only reaches index pos; nameStr holds the edited text, or the
                        // tap-time name if the text ended as it began.
                        for (int position = 0; position < manualListPreinstall.size(); position++) {
                            ManualDataBean manualDataBean = manualListPreinstall.get(position);
                            if (position == pos) {
                                // 保存修改后的名字
                                manualDataBean.setR6SaveName(nameStr);
                                //设置是否改了名字
                                manualDataBean.setChangeName(true);
                                break;
                            }
                        }
                        // Both listeners are removed before saving, so later layout passes or
                        // setText calls in getView do not commit the name again.
                        nameEdit.removeTextChangedListener(mTextWatcher);
                        nameEdit.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
                        mGsonUtil.saveJsonGsonManualList("Gyre_ManualDataBean_G3", manualListPreinstall);
                        notifyDataSetChanged();
                        return;
                    }
                    LogUtil.e("keyboard", "显示软键盘2");
                }
            }
        };
        r6_select_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 1 to 4 of the option list are handled; a tap on position 0 or beyond
                // only closes the dialog.
                switch (position) {
                    case 1:// Select
                        // Selection is exclusive: every slot is cleared and only pos is set, so at
                        // most one slot shows the apply icon.
                        for (int i = 0; i < manualListPreinstall.size(); i++) {
                            ManualDataBean manualData_Select_Save = manualListPreinstall.get(i);
                            manualData_Select_Save.setR6_isSelet_Save(false);
                            if (i == pos) {
                                manualData_Select_Save.setR6_isSelet_Save(true);
                            }
                        }
                        mGsonUtil.saveJsonGsonManualList("Gyre_ManualDataBean_G3", manualListPreinstall);
                        ManualDataBean manualData_Select = manualListPreinstall.get(pos);
                        // 回调给ManualFragment设置参数
                        manualFragment.setManualData(manualData_Select);
                        notifyDataSetChanged();
                        break;
                    case 2:// Reset
                        ManualDataBean manualData_Save = manualListPreinstall.get(pos);
                        // A fresh ManualDataBean replaces the slot and keeps only the device name;
                        // it is not marked saved, so the next tap on it opens the save prompt.
                        ManualDataBean manualDataBeanReset = new ManualDataBean();
                        // 重新实例化用户上传参数为默认参数
                        manualDataBeanReset.setDeviceName(manualData_Save.getDeviceName());
                        // Numbering is one-based: a reset at pos 2 gets the empty_profile string
                        // followed by 3.
                        manualDataBeanReset.setR6SaveName(CommonUtil.getString(R.string.empty_profile) + (pos + 1));
                        manualListPreinstall.remove(pos);
                        manualListPreinstall.add(pos, manualDataBeanReset);
                        mGsonUtil.saveJsonGsonManualList("Gyre_ManualDataBean_G3", manualListPreinstall);
                        notifyDataSetChanged();
                        break;
                    case 3:// Save
                        // Overwrites the slot with the fragment's current data, but carries over
                        // the slot's name, its renamed flag and its selected flag so that only the
                        // settings change.
                        for (int i = 0; i < manualListPreinstall.size(); i++) {
                            boolean isR6_isSelet_Save = manualListPreinstall.get(i).isR6_isSelet_Save();
                            String r6SaveName = manualListPreinstall.get(i).getR6SaveName();
                            if (i == pos) {
                                ManualDataBean manualDataBeanSave = (ManualDataBean) fragmentManualDataBean.clone();
                                manualDataBeanSave.setChangeName(manualListPreinstall.get(i).isChangeName());
                                manualDataBeanSave.setR6SaveName(r6SaveName);
                                manualDataBeanSave.setR6_isSave(true);
                                // 恢复原来的是否被选择
                                manualDataBeanSave.setR6_isSelet_Save(isR6_isSelet_Save);
                                manualListPreinstall.set(i, manualDataBeanSave);
                            }
                        }
                        mGsonUtil.saveJsonGsonManualList("Gyre_ManualDataBean_G3", manualListPreinstall);
                        notifyDataSetChanged();
                        break;
                    case 4:// Rename
                        ManualDataBean manualData = manualListPreinstall.get(pos);
                        // Renaming is offered only for saved slots; otherwise the dialog just
                        // closes.
                        if (manualData.isR6_isSave()) {
                            nameEdit.setFocusable(true);
                            nameEdit.setFocusableInTouchMode(true);
                            nameEdit.selectAll();
                            InputMethodUtils.showInputMethod(nameEdit, 150);
                            nameEdit.addTextChangedListener(mTextWatcher);
                            nameEdit.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
                            //标记软键盘即将弹出
                            monitorkeyboard = true;
                        }
                        break;
                }
                // Runs for every option position, including unhandled ones.
                applyDialog.dismiss();
            }
        });

        // Prompt shown for a slot that has never been saved; doRight stores the fragment's data
        // into it.
        saveDialog = new UIAlertView(context, "", CommonUtil.getString(R.string.please_select), R.layout.hint_alert_view,
                CommonUtil.getString(R.string.Cancel), "", CommonUtil.getString(R.string.save), true);
        saveDialog.setClicklistener(new UIAlertView.ClickListenerInterface() {
            @Override
            public void doLeft() {
                saveDialog.dismiss();
            }

            @Override
            public void doMiddle() {

            }

            @Override
            public void doRight() {
                // A first save resets the name to the saved_profile string plus pos + 1 (pos 0
                // gives suffix 1), even if the slot was renamed, and leaves it unselected.
                for (int i = 0; i < manualListPreinstall.size(); i++) {
                    if (i == pos) {
                        ManualDataBean manualDataBeanSave = (ManualDataBean) fragmentManualDataBean.clone();
                        manualDataBeanSave.setR6SaveName(CommonUtil.getString(R.string.saved_profile) + (pos + 1));
                        manualDataBeanSave.setR6_isSave(true);
                        manualDataBeanSave.setR6_isSelet_Save(false);
                        manualListPreinstall.set(i, manualDataBeanSave);
                        break;
                    }
                }
                mGsonUtil.saveJsonGsonManualList("Gyre_ManualDataBean_G3", manualListPreinstall);
                notifyDataSetChanged();
                saveDialog.dismiss();
            }
        });
    }

    @Override
    public void back(TextView v) {
        LogUtil.e("keyboard", "按返回键隐藏软键盘");
        InputMethodUtils.setIsShow(false);
        InputMethodUtils.hideInputMethod(nameEdit);
    }

    @Override
    public int getCount() {
        return manualListPreinstall.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return manualListPreinstall.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        R6SaveViewHolder holder;
        // Reuses the recycled cell's holder when one exists, so the same views are rebound to a
        // new position.
        if (convertView == null) {
            convertView =
                    mInflater.inflate(R.layout.r6_console_grid_item, parent, false);
            holder = new R6SaveViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (R6SaveViewHolder) convertView.getTag();
        }
        final ManualDataBean manualData = manualListPreinstall.get(position);
        // The cell carries its position and its name field as tags, which is how onClick recovers
        // pos and nameEdit without a lookup.
        holder.r6_grid_item.setTag(R.id.tag_view, holder.r6_preinstall_editText);
        holder.r6_grid_item.setTag(position);
        holder.r6_grid_item.setOnClickListener(this);

        holder.r6_preinstall_editText.setBackListener(this);
        holder.r6_preinstall_editText.setText(manualData.getR6SaveName());

        // While the keyboard is up, a redraw of the slot being edited keeps its text selected.
        if (InputMethodUtils.isShow() && (pos == position)) {
            holder.r6_preinstall_editText.selectAll();
        }
        // The icon shows the first matching state: selected gives the apply icon, then saved, then
        // unsaved.
        if (manualData.isR6_isSelet_Save()) {
            holder.r6_preinstall_image.setImageResource(R.mipmap.r6_save_apply);
        } else {
            if (manualData.isR6_isSave()) {
                holder.r6_preinstall_image.setImageResource(R.mipmap.r6_save_saved);
            } else {
                holder.r6_preinstall_image.setImageResource(R.mipmap.r6_save_unsaved);
            }
        }
        return convertView;
    }

    /**
     * Posts the bean at pos to the shared thread handler as message what 150, with the current
     * group number in arg1; nothing is sent if no index matches pos.
     */
    private void sendManualLight() {
        Message revMessage = Message.obtain();
        for (int i = 0; i < manualListPreinstall.size(); i++) {
            ManualDataBean manualData = manualListPreinstall.get(i);
            if (i == pos) {
                revMessage.arg1 = MyApplication.groupNum;
                revMessage.obj = manualData;
                revMessage.what = 150;
                myThreadHandler.revHandler.sendMessage(revMessage);
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.r6_grid_item:
                // 获取被点击preset图片item的pos
                pos = Integer.parseInt(String.valueOf(v.getTag()));
                nameEdit = (MyEditText) v.getTag(R.id.tag_view);
                // Both start as the tap-time name, so a rename that changes nothing stores that
                // name back.
                beforeText = nameEdit.getText().toString();
                nameStr = nameEdit.getText().toString();
                ManualDataBean manualData = manualListPreinstall.get(pos);
                fragmentManualDataBean = null;
                // Taken on every tap, so a later save stores the fragment's settings as they were
                // at tap time.
                fragmentManualDataBean = manualFragment.getMannalData();
                // Never-saved slots go to the save prompt; saved ones get the option list.
                if (!manualData.isR6_isSave()) {
                    saveDialog.show();
                } else {
                    applyDialog.show();
                }
                break;
        }
    }

    /**
     * Holds the three views of one grid cell so getView does not look them up again when a cell is
     * recycled.
     */
    class R6SaveViewHolder {
        LinearLayout r6_grid_item;
        ImageView r6_preinstall_image;
        MyEditText r6_preinstall_editText;

        public R6SaveViewHolder(View view) {
            r6_grid_item = (LinearLayout) view.findViewById(R.id.r6_grid_item);
            r6_preinstall_image = (ImageView) view.findViewById(R.id.r6_preinstall_image);
            r6_preinstall_editText = (MyEditText) view.findViewById(R.id.r6_preinstall_editText);

        }
    }
}
