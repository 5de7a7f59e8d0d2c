/*
 * Shows saved manual-mode profile slots for the turbine fragment, each row with an editable name
 * and a status icon. Tapping a row records its index in pos and its name field, snapshots the
 * fragment's current data, and opens one of two dialogs. Unsaved slots get a save prompt. Saved
 * slots get an action list to apply, clear, overwrite or rename the slot. Every change is written
 * under the key "Turbin_ManualDataBean" through the Gson helper and then refreshes the list.
 * Renaming relies on a TextWatcher and a global-layout listener, which commit the typed name once
 * the soft keyboard closes.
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
import com.peltatra.topview.lemon.maxspect.icv6.fragmet.turbinManualFragment.TurbinManualFragment;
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

public class TurbinManualSaveAdapter extends BaseAdapter implements View.OnClickListener, MyEditText.onEditTextBackListener {
    private LayoutInflater mInflater;
    private List<ManualDataBean> manualListPreinstall;
    private ListView r6_select_list;
    private AlertDialog applyDialog;
    /**
     * Index of the row last tapped in onClick. Every dialog action and both rename listeners act
     * on this index, so onClick must run before any of them.
     */
    private int pos;
    private UIAlertView saveDialog;
    private final MyThreadHandler myThreadHandler;
    private TurbinManualFragment manualFragment;
    private MyEditText nameEdit;
    /**
     * Text of the tapped row's name field at tap time; afterTextChanged compares against it.
     */
    private String beforeText;
    private String nameStr;
    private final GsonUtil mGsonUtil;
    /**
     * Fragment data captured in onClick. Save and overwrite store clones of it, not the fragment's
     * data at the moment the dialog button is pressed.
     */
    private ManualDataBean fragmentManualDataBean;
    /**
     * Set to true when a rename starts, so the first layout callback (the keyboard appearing) is
     * not mistaken for the keyboard closing.
     */
    private boolean monitorkeyboard;

    /**
     * Replaces the backing list reference. Both dialogs and the rename listeners read this field
     * on each use, so later actions work on the new list.
     */
    public void setManualListPreinstall(List<ManualDataBean> manualListPreinstall) {
        this.manualListPreinstall = manualListPreinstall;
    }

    public TurbinManualSaveAdapter(Context context, List<ManualDataBean> manualListPreinstall,
                                   TurbinManualFragment fragment) {
        this.manualListPreinstall = manualListPreinstall;
        mInflater = LayoutInflater.from(context);
        manualFragment = fragment;

        myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();
        mGsonUtil = MyApplication.getMyApplication().getmGsonUtil();

        // The action dialog is built once and reused for every tapped row. Its entries come from
        // R6SaveSelectAdapter, and clicks are dispatched by position below; position 0 falls to
        // default and only dismisses.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view1 = View.inflate(context, R.layout.r6_apply_dialog, null);
        r6_select_list = (ListView) view1.findViewById(R.id.r6_select_list);
        r6_select_list.setAdapter(new R6SaveSelectAdapter(context));
        builder.setCancelable(true);
        builder.setView(view1);
        applyDialog = builder.create();

        r6_select_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 1://应用保存数据
                        //apply 全部置为false
                        for (int j = 0; j < manualListPreinstall.size(); j++) {
                            ManualDataBean manualDataBean = manualListPreinstall.get(j);
                            manualDataBean.setR6_isSelet_Save(false);
                            if (j == pos) {
                                manualDataBean.setR6_isSelet_Save(true);//指定position保存改true
                            }
                        }
                        mGsonUtil.saveJsonGsonManualList("Turbin_ManualDataBean", manualListPreinstall);
                        ManualDataBean record = manualListPreinstall.get(pos);
                        // Hands the applied slot's data to the fragment after it has been
                        // persisted.
                        manualFragment.setManualData(record);
                        notifyDataSetChanged();
                        break;
                    case 2://删除保存数据
                        //空配置，需改变配置图标状态
                        ManualDataBean manualDataBean2 = manualListPreinstall.get(pos);
                        // The replacement keeps only the device name and gets a placeholder name
                        // numbered from one, so pos 0 yields the empty-profile text plus "1".
                        // Removing and then adding at the same index keeps the list size and
                        // order.
                        ManualDataBean manualDataBean3 = new ManualDataBean();
                        manualDataBean3.setDeviceName(manualDataBean2.getDeviceName());
                        manualDataBean3.setR6SaveName(CommonUtil.getString(R.string.empty_profile) + (pos + 1));
                        manualListPreinstall.remove(pos);
                        manualListPreinstall.add(pos, manualDataBean3);
                        mGsonUtil.saveJsonGsonManualList("Turbin_ManualDataBean", manualListPreinstall);
                        notifyDataSetChanged();
                        break;

                    case 3://另存到
                        for (int i = 0; i < manualListPreinstall.size(); i++) {
                            boolean saveData = manualListPreinstall.get(i).isR6_isSelet_Save();
                            String r6SaveName = manualListPreinstall.get(i).getR6SaveName();
                            if (i == pos) {//找到要保存数据的position
                                // The slot is overwritten with a clone of the snapshot but keeps
                                // its own name, rename flag and applied flag, so the row's label
                                // and icon state survive the overwrite.
                                ManualDataBean record1 = (ManualDataBean) fragmentManualDataBean.clone();
                                record1.setChangeName(manualListPreinstall.get(i).isChangeName());
                                record1.setR6SaveName(r6SaveName);
                                record1.setR6_isSave(true);
                                record1.setR6_isSelet_Save(saveData);
                                manualListPreinstall.set(i, record1);
                            }
                        }
                        mGsonUtil.saveJsonGsonManualList("Turbin_ManualDataBean", manualListPreinstall);
                        notifyDataSetChanged();
                        break;
                    case 4://重命名名字
                        // Renaming is offered only for saved slots. It makes the tapped field
                        // editable, selects its text, shows the keyboard after 150 ms, and
                        // registers the watcher and layout listener that later commit the name.
                        ManualDataBean selected = manualListPreinstall.get(pos);
                        if (selected.isR6_isSave()) {
                            nameEdit.setFocusable(true);
                            nameEdit.setFocusableInTouchMode(true);
                            nameEdit.selectAll();
                            InputMethodUtils.showInputMethod(nameEdit, 150L);
                            nameEdit.addTextChangedListener(mTextWatcher);// 注册输入框监听
                            nameEdit.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
                            monitorkeyboard = true;
                        }
                        break;
                    default:

                        break;
                }
                // Runs for every choice, including unmatched positions, so the dialog always
                // closes after a tap.
                applyDialog.dismiss();
            }
        });

        // Prompt shown for unsaved slots: the left button cancels, and the right button saves the
        // snapshot into the slot.
        saveDialog = new UIAlertView(context,"", CommonUtil.getString(R.string.please_select),
                R.layout.hint_alert_view,CommonUtil.getString(R.string.Cancel), "",
                CommonUtil.getString(R.string.save), true);
        saveDialog.setClicklistener(new UIAlertView.ClickListenerInterface() {
            @Override
            public void doLeft() {
                saveDialog.dismiss();
            }

            @Override
            public void doRight() {
                // Stores a clone of the snapshot at pos, named with the saved-profile text and a
                // one-based number (pos 3 gives suffix "4"). It is marked saved but not applied,
                // and the loop stops at the match.
                for (int i = 0; i < manualListPreinstall.size(); i++) {
                    if (i == pos) {
                        ManualDataBean record = (ManualDataBean) fragmentManualDataBean.clone();
                        record.setR6SaveName(CommonUtil.getString(R.string.saved_profile) + (pos + 1));
                        record.setR6_isSave(true);
                        record.setR6_isSelet_Save(false);
                        manualListPreinstall.set(i, record);
                        break;
                    }
                }
                mGsonUtil.saveJsonGsonManualList("Turbin_ManualDataBean", manualListPreinstall);
                notifyDataSetChanged();
                saveDialog.dismiss();
            }

            @Override
            public void doMiddle() {

            }
        });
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
            // Input equal to the text at tap time leaves nameStr at the original name, so a rename
            // without real changes commits the old name.
            if (!beforeText.equals(s.toString())) {//去除获取焦点时发生的改变
                nameStr = s.toString();
                LogUtil.e("keyboard", "afterTextChanged-=-=-=-=" + nameStr);
            } else {
                nameStr = beforeText;
            }
        }
    };
    private final ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener
            = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // The first callback after a rename starts only clears the flag. Later callbacks
            // commit only when both keyboard checks report it hidden: nameStr is written into slot
            // pos and the rename flag is set.
            if (monitorkeyboard) {
                LogUtil.e("keyboard", "显示软键盘");
                monitorkeyboard = false;
            } else {
                if (!InputMethodUtils.isKeyboardShown(nameEdit.getRootView()) && !InputMethodUtils.isShow()) {//隐藏软键盘
                    LogUtil.e("keyboard", "隐藏软键盘");
                    LogUtil.e("monitorkeyboard", String.valueOf(monitorkeyboard));
                    LogUtil.e("InputMethodUtils.isShow()", String.valueOf(InputMethodUtils.isShow()));
                    for (int i = 0; i < manualListPreinstall.size(); i++) {
                        ManualDataBean r6saveData = manualListPreinstall.get(i);
                        if (i == pos) {
                            r6saveData.setR6SaveName(nameStr);//改名字
                            r6saveData.setChangeName(true);
                            break;
                        }
                    }
                    // Both listeners are removed before persisting, so one rename session commits
                    // exactly once, and later layouts of the list do not rename again.
                    nameEdit.removeTextChangedListener(mTextWatcher);
                    nameEdit.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
                    mGsonUtil.saveJsonGsonManualList("Turbin_ManualDataBean", manualListPreinstall);
                    notifyDataSetChanged();
                } else {
                    LogUtil.e("keyboard", "显示软键盘");
                }
            }
        }
    };

    @Override
    public void back(TextView view) {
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
        // Ids are list positions, so they change when slots move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        R6SaveViewHolder holder;
        // Recycled rows reuse the holder stored in the view's tag; only new rows are inflated and
        // looked up.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.r6_console_grid_item, parent, false);
            holder = new R6SaveViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (R6SaveViewHolder) convertView.getTag();
        }
        ManualDataBean manualDataBean = manualListPreinstall.get(position);
        // The row carries two tags that do not overwrite each other: its name field under a keyed
        // tag and its position under the plain tag. onClick reads both back.
        holder.r6_grid_item.setTag(R.id.tag_view, holder.r6_preinstall_editText);
        holder.r6_grid_item.setTag(position);
        holder.r6_grid_item.setOnClickListener(this);

        //设置EditText返回键监听
        holder.r6_preinstall_editText.setBackListener(this);
        holder.r6_preinstall_editText.setText(manualDataBean.getR6SaveName());
        // While a rename keyboard is marked shown, rebinding the row being renamed reselects its
        // text, so the user's selection survives notifyDataSetChanged.
        if (InputMethodUtils.isShow() && pos == position) {
            holder.r6_preinstall_editText.selectAll();
        }
        // Icon priority is applied first, then saved, then unsaved.
        if (manualDataBean.isR6_isSelet_Save()) {
            holder.r6_preinstall_image.setImageResource(R.mipmap.r6_save_apply);
        } else {
            if (manualDataBean.isR6_isSave()) {
                holder.r6_preinstall_image.setImageResource(R.mipmap.r6_save_saved);
            } else {
                holder.r6_preinstall_image.setImageResource(R.mipmap.r6_save_unsaved);
            }
        }
        return convertView;
    }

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

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.r6_grid_item) {
            // The plain tag holds the boxed position set in getView and is turned back into an int
            // through its string form.
            pos = Integer.parseInt(String.valueOf(v.getTag()));
            nameEdit = (MyEditText) v.getTag(R.id.tag_view);
            beforeText = nameEdit.getText().toString();
            nameStr = nameEdit.getText().toString();
            ManualDataBean manualDataBean = manualListPreinstall.get(pos);
            // The snapshot is taken at tap time, so either dialog stores the fragment's data as it
            // was when the row was tapped.
            fragmentManualDataBean = null;
            fragmentManualDataBean = manualFragment.getMannalData();
            // Unsaved slots open the save prompt, and saved slots open the action list.
            if (!manualDataBean.isR6_isSave()) {
                saveDialog.show();
            } else {
                applyDialog.show();
            }
        }
    }

    /**
     * Posts a message to the shared thread handler with what 150, arg1 holding the application's
     * group number and obj holding the bean at pos. The loop sends once at the matching index and
     * then stops.
     */
    private void sendManualLight() {
        Message msg = Message.obtain();
        for (int i = 0; i < manualListPreinstall.size(); i++) {
            ManualDataBean preConfig = manualListPreinstall.get(i);
            if (i == pos) {
                msg.arg1 = MyApplication.groupNum;
                msg.obj = preConfig;
                msg.what = 150;
                myThreadHandler.revHandler.sendMessage(msg);
                break;
            }
        }
    }
}
