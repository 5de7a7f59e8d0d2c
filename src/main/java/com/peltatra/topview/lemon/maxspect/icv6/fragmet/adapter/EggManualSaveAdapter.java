/*
 * Shows a list of manual-lighting profile slots and lets the user save, apply, clear, overwrite or
 * rename each one. Tapping a row in getView's bound views calls onClick, which records the slot
 * index in pos and takes a copy of the fragment's current data. It then opens either the save
 * dialog for an unsaved slot or the action dialog for a saved one. Every dialog action edits
 * manualListPreinstall at pos, writes the whole list through mGsonUtil under one key, and redraws.
 * Renaming adds a text watcher and a layout listener to the row's edit field; these hold the typed
 * name and commit it once the soft keyboard has gone.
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
import com.peltatra.topview.lemon.maxspect.icv6.fragmet.eggPointsManualFragment.EggPointsManualFragment;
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

public class EggManualSaveAdapter extends BaseAdapter implements View.OnClickListener, MyEditText.onEditTextBackListener {
    /**
     * Shown for an unsaved slot; its right button stores the fragment data copy into slot pos.
     */
    private final UIAlertView saveDialog;
    /**
     * Copy of the fragment's manual data taken in onClick; both the save dialog and the "save as"
     * action clone it into the slot.
     */
    private ManualDataBean fragmentManualDataBean;
    private List<ManualDataBean> manualListPreinstall;
    private LayoutInflater mInflater;
    private EggPointsManualFragment manualFragment;
    private final MyThreadHandler myThreadHandler;
    private final GsonUtil mGsonUtil;
    /**
     * List inside applyDialog; its item clicks, handled by the switch in the constructor, apply,
     * clear, overwrite or rename the slot at pos.
     */
    private ListView r6_select_list;
    private AlertDialog applyDialog;
    /**
     * Index of the slot last tapped in onClick; every dialog and listener acts on this index, so
     * onClick must run before any of them.
     */
    private int pos;
    /**
     * Edit field of the tapped row, taken from the row's view tag; rename focuses it and the
     * layout listener reads its root view.
     */
    private MyEditText nameEdit;
    /**
     * Slot name at the moment of the tap, compared in afterTextChanged to tell whether the user
     * changed it.
     */
    private String beforeText;
    private String nameStr;
    /**
     * Set when rename opens the keyboard so the next layout pass is ignored, since that pass comes
     * from the keyboard appearing rather than going.
     */
    private boolean monitorkeyboard;

    public void setManualListPreinstall(List<ManualDataBean> manualListPreinstall) {
        this.manualListPreinstall = manualListPreinstall;
    }

    public EggManualSaveAdapter(Context mContext, List<ManualDataBean> manualListPreinstall, EggPointsManualFragment manualFragment) {
        this.manualListPreinstall = manualListPreinstall;
        mInflater = LayoutInflater.from(mContext);
        this.manualFragment = manualFragment;
        myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();
        mGsonUtil = MyApplication.getMyApplication().getmGsonUtil();

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View mView = View.inflate(mContext, R.layout.r6_apply_dialog, null);
        r6_select_list = (ListView) mView.findViewById(R.id.r6_select_list);
        // The dialog's rows come from R6SaveSelectAdapter; the item positions handled below (1 to
        // 4) must match that adapter's row order.
        r6_select_list.setAdapter(new R6SaveSelectAdapter(mContext));
        builder.setCancelable(true);
        builder.setView(mView);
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
                // beforeText is set in onClick, and the watcher is only added during rename, which
                // comes after onClick, so it is not null here; typing back the original text
                // leaves nameStr equal to it.
                if (!beforeText.equals(s.toString())) {
                    nameStr = s.toString();
                    LogUtil.e("keyboard", "afterTextChanged-=-=-=-=" + nameStr);
                } else {
                    nameStr = beforeText;
                }
            }
        };

        onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Skips exactly one layout pass after rename starts, then clears the flag so later
                // passes can detect the keyboard closing.
                if (monitorkeyboard) {
                    LogUtil.e("keyboard", "显示软键盘");
                    monitorkeyboard = false;
                    return;
                }


                // The name is committed only when both the view measurement and the shared isShow
                // flag say the keyboard is hidden; back() clears that flag.
                if (!InputMethodUtils.isKeyboardShown(nameEdit.getRootView()) && !InputMethodUtils.isShow()) {
                    LogUtil.e("keyboard", "隐藏软键盘");
                    LogUtil.e("monitorkeyboard", String.valueOf(monitorkeyboard));
                    LogUtil.e("InputMethodUtils.isShow()", String.valueOf(InputMethodUtils.isShow()));
                    // Writes the edited name into slot pos and marks it renamed, so a later "save
                    // as" keeps this name.
                    for (int i = 0; i < manualListPreinstall.size(); i++) {
                        ManualDataBean bean = manualListPreinstall.get(i);
                        if (i == pos) {
                            bean.setR6SaveName(nameStr);
                            bean.setChangeName(true);
                            break;
                        }
                    }
                    // Both listeners are removed before saving so a later layout or text change on
                    // this field cannot commit again until rename is chosen once more.
                    nameEdit.removeTextChangedListener(mTextWatcher);
                    nameEdit.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
                    mGsonUtil.saveJsonGsonManualList("EggPoints_ManualDataBean", manualListPreinstall);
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
                    // Apply: makes slot pos the only selected slot, saves, and loads that slot's
                    // data into the fragment.
                    case 1:/*选中*/
                        for (int i = 0; i < manualListPreinstall.size(); i++) {
                            ManualDataBean bean = manualListPreinstall.get(i);
                            bean.setR6_isSelet_Save(false);
                            if (i == pos) {
                                bean.setR6_isSelet_Save(true);
                            }
                        }
                        mGsonUtil.saveJsonGsonManualList("EggPoints_ManualDataBean", manualListPreinstall);
                        ManualDataBean bean = manualListPreinstall.get(pos);
                        manualFragment.setManualData(bean);
                        notifyDataSetChanged();/*刷新*/
                        break;
                    case 2:/*删除*/
                        // Clear: puts a fresh bean in the slot that keeps only the device name and
                        // gets a default name with the 1-based slot number; for pos 2 the suffix
                        // is 3.
                        ManualDataBean bean1 = manualListPreinstall.get(pos);
                        ManualDataBean bean2 = new ManualDataBean();
                        bean2.setDeviceName(bean1.getDeviceName());
                        bean2.setR6SaveName(CommonUtil.getString(R.string.empty_profile) + (pos + 1));
                        manualListPreinstall.remove(pos);
                        manualListPreinstall.add(pos, bean2);
                        mGsonUtil.saveJsonGsonManualList("EggPoints_ManualDataBean", manualListPreinstall);
                        notifyDataSetChanged();/*刷新*/
                        break;
                    case 3:/*另存为*/
                        // Overwrite: replaces the slot with a clone of the fragment data but keeps
                        // the slot's name, renamed flag and selection flag, and marks it saved.
                        for (int i = 0; i < manualListPreinstall.size(); i++) {
                            boolean isR6_isSelet_Save = manualListPreinstall.get(i).isR6_isSelet_Save();
                            String newName = manualListPreinstall.get(i).getR6SaveName();
                            if (i == pos) {
                                ManualDataBean bean3 = (ManualDataBean) fragmentManualDataBean.clone();
                                boolean isChangeName = manualListPreinstall.get(i).isChangeName();
                                bean3.setChangeName(isChangeName);

                                bean3.setR6SaveName(newName);
                                bean3.setR6_isSave(true);
                                bean3.setR6_isSelet_Save(isR6_isSelet_Save);
                                manualListPreinstall.set(i, bean3);

                            }
                        }
                        mGsonUtil.saveJsonGsonManualList("EggPoints_ManualDataBean", manualListPreinstall);
                        notifyDataSetChanged();/*刷新*/
                        break;
                    case 4:/*重命名*/
                        // Rename works only on saved slots; the keyboard is shown after 150 ms,
                        // and monitorkeyboard is set so the layout pass caused by showing it is
                        // skipped.
                        if (manualListPreinstall.get(pos).isR6_isSave()) {
                            nameEdit.setFocusable(true);
                            nameEdit.setFocusableInTouchMode(true);
                            nameEdit.selectAll();
                            InputMethodUtils.showInputMethod(nameEdit, 150L);
                            nameEdit.addTextChangedListener(mTextWatcher);  /*打开监听*/
                            nameEdit.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
                            monitorkeyboard = true;
                        }
                        break;
                    default:
                        break;
                }
                // Every item click closes the dialog, including positions that no case handles,
                // such as 0.
                applyDialog.dismiss();
            }
        });

        saveDialog = new UIAlertView(mContext,
                "", CommonUtil.getString(R.string.please_select), R.layout.hint_alert_view,
                CommonUtil.getString(R.string.Cancel), "", CommonUtil.getString(R.string.save), true);
        saveDialog.setClicklistener(new UIAlertView.ClickListenerInterface() {
            @Override
            public void doLeft() {
                saveDialog.dismiss();
            }

            @Override
            public void doRight() {
                // Fills the empty slot at pos with a clone of the fragment data and a default
                // saved-profile name plus the 1-based slot number. The slot is marked saved but
                // not selected, so a saved slot is never applied by saving alone.
                for (int i = 0; i < manualListPreinstall.size(); i++) {
                    if (i == pos) {
                        ManualDataBean bean = (ManualDataBean) fragmentManualDataBean.clone();
                        bean.setR6SaveName(CommonUtil.getString(R.string.saved_profile) + (pos + 1));
                        bean.setR6_isSave(true);
                        bean.setR6_isSelet_Save(false);
                        manualListPreinstall.set(i, bean);
                        break;
                    }
                }
                mGsonUtil.saveJsonGsonManualList("EggPoints_ManualDataBean", manualListPreinstall);
                notifyDataSetChanged();
                saveDialog.dismiss();
            }

            @Override
            public void doMiddle() {
            }
        });

    }

    /**
     * Called by the edit field when back is pressed; clearing isShow lets the layout listener
     * treat the keyboard as hidden and commit the name.
     */
    @Override
    public void back(TextView text) {
        LogUtil.e("keyboard", "按返回键隐藏软键盘");
        InputMethodUtils.setIsShow(false);
        InputMethodUtils.hideInputMethod(nameEdit);
    }

    @Override
    public int getCount() {
        return manualListPreinstall.size();
    }

    @Override
    public Object getItem(int position) {
        return manualListPreinstall.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, since slots are identified only by their index in the
        // list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the row holder from the recycled view's tag so the three child views are looked
        // up only once per inflated row.
        R6SaveViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.r6_console_grid_item, parent, false);
            viewHolder = new R6SaveViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (R6SaveViewHolder) convertView.getTag();
        }
        ManualDataBean manualDataBean = manualListPreinstall.get(position);

        // Stores the row's edit field and its position as tags; onClick reads both back, so these
        // two tags and onClick must stay in step.
        viewHolder.r6_grid_item.setTag(R.id.tag_view, viewHolder.r6_preinstall_editText);
        viewHolder.r6_grid_item.setTag(position);
        viewHolder.r6_grid_item.setOnClickListener(this);
        viewHolder.r6_preinstall_editText.setBackListener(this);

        // Setting the name on every bind makes the row show the stored name after
        // notifyDataSetChanged, including a just-committed rename.
        viewHolder.r6_preinstall_editText.setText(manualDataBean.getR6SaveName());
        /*正在编辑的条目保持全选*/
        if (InputMethodUtils.isShow() && pos == position) {
            viewHolder.r6_preinstall_editText.selectAll();
        }
        // Icon priority: selected first, then saved, then unsaved; a slot that is both saved and
        // selected shows the applied icon.
        if (manualDataBean.isR6_isSelet_Save()) {
            viewHolder.r6_preinstall_image.setImageResource(R.mipmap.r6_save_apply);
        } else {
            if (manualDataBean.isR6_isSave()) {
                viewHolder.r6_preinstall_image.setImageResource(R.mipmap.r6_save_saved);
            } else {
                viewHolder.r6_preinstall_image.setImageResource(R.mipmap.r6_save_unsaved);
            }
        }
        return convertView;

    }


    /**
     * @Descprition 获取R6数据帧 and 发送
     */
    private void sendManualLight() {
        Message message = Message.obtain();
        for (int i = 0; i < manualListPreinstall.size(); i++) {
            ManualDataBean dataBean = manualListPreinstall.get(i);
            if (i == pos) {
                message.arg1 = MyApplication.groupNum;
                message.obj = dataBean;
                message.what = 150;
                myThreadHandler.revHandler.sendMessage(message);
                break;
            }
        }
    }


    private TextWatcher mTextWatcher;
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.r6_grid_item: {
                // The position tag is read as a string and parsed back to an int, so it must be
                // set as a number in getView.
                pos = Integer.parseInt(String.valueOf(v.getTag()));
                nameEdit = (MyEditText) v.getTag(R.id.tag_view);

                beforeText = nameEdit.getText().toString();
                nameStr = nameEdit.getText().toString();

                ManualDataBean manualDataBean = manualListPreinstall.get(pos);
                fragmentManualDataBean = null;
                // Takes the fragment's current manual data now, so a later save or overwrite
                // stores the values from the moment of the tap.
                fragmentManualDataBean = manualFragment.getMannalData();

                // An unsaved slot can only be saved; the action dialog with apply, clear,
                // overwrite and rename is offered only for saved slots.
                if (!manualDataBean.isR6_isSave()) {
                    saveDialog.show();
                } else {
                    applyDialog.show();
                }
            }
            break;
        }
    }

    /**
     * Holds the row's container, name field and state icon so getView binds them without new
     * lookups.
     */
    class R6SaveViewHolder {
        LinearLayout r6_grid_item;
        MyEditText r6_preinstall_editText;
        ImageView r6_preinstall_image;

        public R6SaveViewHolder(View view) {
            r6_grid_item = (LinearLayout) view.findViewById(R.id.r6_grid_item);
            r6_preinstall_image = (ImageView) view.findViewById(R.id.r6_preinstall_image);
            r6_preinstall_editText = (MyEditText) view.findViewById(R.id.r6_preinstall_editText);
        }
    }
}
