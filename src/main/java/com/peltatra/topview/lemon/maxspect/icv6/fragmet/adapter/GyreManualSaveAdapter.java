/*
 * Backs a list of manual presets; each row shows an editable name and an icon for unsaved, saved
 * or applied. Tapping a row stores its index in pos and takes a snapshot of the fragment's current
 * data. An unsaved row then opens a save dialog, and a saved row opens an action list that
 * applies, clears, overwrites or renames the preset. Each committed change writes the whole list
 * under the "Gyre_ManualDataBean" key and then redraws the list. Renaming attaches a text watcher
 * and a layout listener to the tapped row's field, and the listener commits the name and detaches
 * both once the keyboard is reported hidden.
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
import com.peltatra.topview.lemon.maxspect.icv6.fragmet.gyreManualFragment.GyreManualFragment;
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

/**
 * 自定义预设适配器
 */
public class GyreManualSaveAdapter extends BaseAdapter implements
        View.OnClickListener, MyEditText.onEditTextBackListener {

    /**
     * The preset list, kept by reference; every handler changes it in place, and pos indexes into
     * it.
     */
    private List<ManualDataBean> manualListPreinstall;
    private AlertDialog applyDialog;
    /**
     * Index of the row last tapped in onClick; both dialogs, the rename listener and
     * sendManualLight act on this row.
     */
    private int pos;
    private GyreManualFragment manualFragment;

    private final MyThreadHandler myThreadHandler;
    private final GsonUtil mGsonUtil;
    /**
     * Snapshot of the fragment's data taken in onClick; save and overwrite store a clone of it,
     * never this object itself.
     */
    private ManualDataBean fragmentManualDataBean;

    /**
     * Text of the tapped row at tap time; mTextWatcher compares against it.
     */
    private String beforeText;
    private ListView r6_select_list;
    private MyEditText nameEdit;
    /**
     * Set to true when a rename starts, so the first layout callback afterwards is skipped instead
     * of being read as the keyboard being hidden, which would commit the name at once.
     */
    private boolean monitorkeyboard;

    private final TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
        }

        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        }

        // Example: beforeText "A", typing "AB" sets nameStr to "AB", and deleting back to "A" sets
        // it to "A" again.
        @Override
        public void afterTextChanged(final Editable s) {
            // beforeText is captured in onClick before this watcher is attached. nameStr follows
            // the text; text equal to beforeText sets it back to beforeText.
            if (!beforeText.equals(s.toString())) {
                nameStr = s.toString();
                LogUtil.e("keyboard", "afterTextChanged-=-=-=-=" + nameStr);
            } else {
                nameStr = beforeText;
            }
        }
    };
    /**
     * Name to commit on rename; onClick seeds it with the row's text, so a rename with no typing
     * writes back the old name.
     */
    private String nameStr;
    /**
     * Called on every layout pass of the field's view tree during a rename; the name is written
     * only when neither keyboard check reports the keyboard as shown.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (monitorkeyboard) {
                LogUtil.e("keyboard", "显示软键盘1");
                monitorkeyboard = false;
                return;
            } else if (InputMethodUtils.isKeyboardShown(nameEdit.getRootView()) || InputMethodUtils.isShow()) {
                LogUtil.e("keyboard", "显示软键盘2");
                return;
            }
            LogUtil.e("keyboard", "隐藏软键盘");
            LogUtil.e("monitorkeyboard", String.valueOf(monitorkeyboard));
            LogUtil.e("InputMethodUtils.isShow()",String.valueOf(InputMethodUtils.isShow()));
            // The loop stops at pos; if pos is outside the list nothing is renamed, but the list
            // is still saved and redrawn.
            for (int i = 0; i < manualListPreinstall.size(); i++) {
                ManualDataBean manualDataBean = manualListPreinstall.get(i);
                if (i == pos) {
                    //保存新名字
                    manualDataBean.setR6SaveName(nameStr);
                    manualDataBean.setChangeName(true);
                    break;
                }
            }
            //修改完成后，恢复初始状态
            nameEdit.removeTextChangedListener(mTextWatcher);
            nameEdit.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
            mGsonUtil.saveJsonGsonManualList("Gyre_ManualDataBean", manualListPreinstall);
            notifyDataSetChanged();
        }
    };


    /**
     * Swaps only the reference; nothing is redrawn here, so the rows change only on the next
     * notifyDataSetChanged.
     */
    public void setManualListPreinstall(List<ManualDataBean> manualListPreinstall) {
        this.manualListPreinstall = manualListPreinstall;
    }

    private LayoutInflater mInflater;
    private final UIAlertView saveDialog;

    /**
     * Both dialogs are built once and reused for every tap; their handlers read pos and the list
     * at click time, not at build time.
     */
    public GyreManualSaveAdapter(final Context context, List<ManualDataBean> manualListPreinstall,
                               GyreManualFragment manualFragment) {
        this.manualListPreinstall = manualListPreinstall;
        mInflater = LayoutInflater.from(context);
        this.manualFragment = manualFragment;
        myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();
        mGsonUtil = MyApplication.getMyApplication().getmGsonUtil();
        //应用弹框
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.r6_apply_dialog, null);
        r6_select_list = (ListView) view.findViewById(R.id.r6_select_list);
        r6_select_list.setAdapter(new R6SaveSelectAdapter(context));
        builder.setCancelable(true);
        builder.setView(view);
        applyDialog = builder.create();

        //item选择监听
        r6_select_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<ManualDataBean> manualListPreinstall = GyreManualSaveAdapter.this.manualListPreinstall;
                switch (position) {
                    case 1: //应用
                        ManualDataBean mannalData;
                        //直接设置当前选中列表的数据，清除前一个选中的状态
                        for (int i = 0; i < manualListPreinstall.size(); i++) {
                            mannalData = manualListPreinstall.get(i);
                            mannalData.setR6_isSelet_Save(false);
                            if (i == pos) {
                                mannalData.setR6_isSelet_Save(true);
                            }
                        }
                        mGsonUtil.saveJsonGsonManualList("Gyre_ManualDataBean", manualListPreinstall);
                        //取到选中的数据直接发送灯光
                        ManualDataBean manualData = manualListPreinstall.get(pos);
                        GyreManualSaveAdapter.this.manualFragment.setManualData(manualData);
                        notifyDataSetChanged();
                        break;
                    case 2: //清除
                        ManualDataBean manualData2 = manualListPreinstall.get(pos);
                        // The new bean keeps only the device name; its label is the empty-profile
                        // text plus the one-based number, so pos 2 gets the suffix 3.
                        ManualDataBean data = new ManualDataBean();
                        data.setDeviceName(manualData2.getDeviceName());
                        data.setR6SaveName(CommonUtil.getString(R.string.empty_profile) + (pos + 1));
                        // Removing and then adding at the same index keeps the list size and the
                        // positions of the other rows unchanged.
                        manualListPreinstall.remove(pos);
                        manualListPreinstall.add(pos, data);
                        mGsonUtil.saveJsonGsonManualList("Gyre_ManualDataBean", manualListPreinstall);
                        notifyDataSetChanged();
                        break;
                    case 3: //覆盖保存
                        //保留原有的名字和应用状态，用当前界面数据覆盖该预设
                        for (int i = 0; i < manualListPreinstall.size(); i++) {
                            ManualDataBean manualData1 = manualListPreinstall.get(i);
                            boolean r6_isSelet_Save = manualData1.isR6_isSelet_Save();
                            String r6SaveName = manualListPreinstall.get(i).getR6SaveName();
                            if (i == pos) {
                                ManualDataBean manualDataBean = (ManualDataBean) fragmentManualDataBean.clone();
                                manualDataBean.setChangeName(manualListPreinstall.get(i).isChangeName());
                                manualDataBean.setR6SaveName(r6SaveName);
                                manualDataBean.setR6_isSave(true);
                                manualDataBean.setR6_isSelet_Save(r6_isSelet_Save);
                                manualListPreinstall.set(i, manualDataBean);
                            }
                        }
                        mGsonUtil.saveJsonGsonManualList("Gyre_ManualDataBean", manualListPreinstall);
                        notifyDataSetChanged();
                        break;
                    case 4: //改名
                        // Only saved presets can be renamed; nameEdit is the field of the row
                        // tapped in onClick.
                        if (manualListPreinstall.get(pos).isR6_isSave()) {
                            //此处要获取当前EditText
                            nameEdit.setFocusable(true);
                            nameEdit.setFocusableInTouchMode(true);
                            nameEdit.selectAll();
                            InputMethodUtils.showInputMethod(nameEdit, 150L);
                            nameEdit.addTextChangedListener(mTextWatcher);
                            nameEdit.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
                            // Set after the layout listener is attached, so that listener's first
                            // callback is the one that gets skipped.
                            monitorkeyboard = true;
                        }
                        break;
                }
                // Runs for every choice, including positions that do nothing.
                applyDialog.dismiss();
            }
        });

        //保存弹框
        saveDialog = new UIAlertView(context, "", CommonUtil.getString(R.string.please_select),
                R.layout.hint_alert_view, CommonUtil.getString(R.string.Cancel), "",
                CommonUtil.getString(R.string.save), true);
        saveDialog.setClicklistener(new UIAlertView.ClickListenerInterface() {
            @Override
            public void doLeft() {// 取消
                saveDialog.dismiss();
            }

            @Override
            public void doRight() {// 保存
                List<ManualDataBean> manualListPreinstall = GyreManualSaveAdapter.this.manualListPreinstall;
                for (int i = 0; i < manualListPreinstall.size(); i++) {
                    if (i == pos) {
                        // The saved clone is marked saved but not selected, with the saved-profile
                        // text plus pos + 1 as its name; pos 0 gives the suffix 1.
                        ManualDataBean manualDataBean = (ManualDataBean) fragmentManualDataBean.clone();
                        manualDataBean.setR6SaveName(CommonUtil.getString(R.string.saved_profile) + (pos + 1));
                        manualDataBean.setR6_isSave(true);
                        manualDataBean.setR6_isSelet_Save(false);
                        manualListPreinstall.set(i, manualDataBean);
                        break;
                    }
                }
                mGsonUtil.saveJsonGsonManualList("Gyre_ManualDataBean", manualListPreinstall);
                notifyDataSetChanged();
                saveDialog.dismiss();
            }

            @Override
            public void doMiddle() {
            }
        });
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        R6SaveViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.r6_console_grid_item, parent, false);
            holder = new R6SaveViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (R6SaveViewHolder) convertView.getTag();
        }

        ManualDataBean manualData = manualListPreinstall.get(position);
        // The row carries two tags: the keyed tag holds its edit field and the plain tag holds its
        // position, and onClick reads both to set nameEdit and pos.
        holder.r6_grid_item.setTag(R.id.tag_view, holder.r6_preinstall_editText);
        holder.r6_grid_item.setTag(position);
        holder.r6_grid_item.setOnClickListener(this);

        holder.r6_preinstall_editText.setBackListener(this);
        //界面数据的填充
        holder.r6_preinstall_editText.setText(manualData.getR6SaveName());
        // Keeps the text selected in the row being renamed when notifyDataSetChanged redraws it
        // while the keyboard is up.
        if (InputMethodUtils.isShow() && pos == position) {
            holder.r6_preinstall_editText.selectAll();
        }
        // Icon priority is applied over saved over unsaved, so an applied preset never shows the
        // saved icon.
        if (manualData.isR6_isSelet_Save()) {
            holder.r6_preinstall_image.setImageResource(R.mipmap.r6_save_apply);
        }else if(manualData.isR6_isSave()){
            holder.r6_preinstall_image.setImageResource(R.mipmap.r6_save_saved);
        }else{
            holder.r6_preinstall_image.setImageResource(R.mipmap.r6_save_unsaved);
        }
        return convertView;
    }

    /**
     * Posts the preset at pos to revHandler with what 0x96 and the group number in arg1; if pos is
     * out of range, the message is obtained but never sent.
     */
    private void sendManualLight() {
        Message obtain = Message.obtain();
        for (int i = 0; i < manualListPreinstall.size(); i++) {
            ManualDataBean manualData = manualListPreinstall.get(i);
            if (i == pos) {
                obtain.arg1 = MyApplication.groupNum;
                obtain.obj = manualData;
                obtain.what = 0x96;
                myThreadHandler.revHandler.sendMessage(obtain);
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.r6_grid_item: //编辑
                // The position is stored as a boxed Integer tag, so it is turned into a string and
                // parsed back.
                pos = Integer.parseInt(String.valueOf(v.getTag()));
                nameEdit = (MyEditText) v.getTag(R.id.tag_view);
                // beforeText and nameStr both start from the current text, so the watcher and the
                // commit both begin from the existing name.
                beforeText = nameEdit.getText().toString();
                nameStr = nameEdit.getText().toString();
                ManualDataBean manualData = manualListPreinstall.get(pos);
                //先取出当前界面的数据，未保存的预设直接保存，已保存的预设弹出应用列表
                fragmentManualDataBean = null;
                // The snapshot is taken before either dialog opens, so save and overwrite use the
                // fragment's data as it was at tap time.
                fragmentManualDataBean = manualFragment.getMannalData();
                if (!manualData.isR6_isSave()) {
                    saveDialog.show();
                } else {
                    applyDialog.show();
                }
                break;
        }

    }

    @Override
    public void back(TextView text) {
        LogUtil.e("keyboard", "按返回键隐藏软键盘");
        InputMethodUtils.setIsShow(false);
        InputMethodUtils.hideInputMethod(nameEdit);
    }

    /**
     * Caches the three views of one row, so getView does not look them up again for recycled rows.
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
