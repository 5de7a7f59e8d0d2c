/*
 * Backs a grid of saved profile slots held in a ManualDataBean list, and edits that list through
 * two dialogs built once in the constructor. A tap on a slot (onClick) records its index in pos,
 * its name field and a snapshot of the activity's current settings. It then opens saveDialog for
 * an unsaved slot or applyDialog for a saved one. The dialog actions apply, reset, overwrite or
 * rename the slot at pos; renaming arms a TextWatcher and a layout listener that commit the typed
 * name once the keyboard closes. Each change writes the whole list under the key
 * Gyre_ManualDataBean_G3 and refreshes the grid.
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
import com.peltatra.topview.lemon.maxspect.icv6.ui.threeGyreTurbin.ThreeGyreAutoSetDataActivity;
import com.peltatra.topview.lemon.maxspect.icv6.util.CommonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.GsonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.InputMethodUtils;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyThreadHandler;
import com.peltatra.topview.lemon.maxspect.icv6.view.MyEditText;
import com.peltatra.topview.lemon.maxspect.icv6.view.UIAlertView;

import java.util.List;

public class ThreeGyreAutoSetDataManualSaveAdapter extends BaseAdapter implements View.OnClickListener, MyEditText.onEditTextBackListener {
    /**
     * Slot list shown by the grid and persisted after each change; the dialogs edit it in place by
     * index.
     */
    private List<ManualDataBean> manualListPreinstall;
    private LayoutInflater mInflater;
    private MyEditText nameEdit;
    /**
     * Index of the last tapped slot. Every dialog action and both rename listeners act on this
     * index, so onClick must run before them.
     */
    private int pos;
    private String beforeText;
    /**
     * Activity settings captured at tap time; saving and overwriting put a clone of it into the
     * slot.
     */
    private ManualDataBean fragmentManualDataBean;
    private ThreeGyreAutoSetDataActivity setDataActivity;
    private final GsonUtil mGsonUtil;
    private final MyThreadHandler myThreadHandler;
    private final UIAlertView saveDialog;
    private AlertDialog applyDialog;
    private ListView r6_select_list;
    private String nameStr;
    /**
     * True right after a rename starts, so the first layout callback is skipped instead of being
     * read as the keyboard closing.
     */
    private boolean monitorkeyboard;

    /**
     * Swaps the list without calling notifyDataSetChanged, so the caller must refresh the grid.
     */
    public void setManualListPreinstall(List<ManualDataBean> manualListPreinstall) {
        this.manualListPreinstall = manualListPreinstall;
    }

    /**
     * Builds the option-list dialog and the save dialog once; each tap only shows one of them
     * again.
     */
    public ThreeGyreAutoSetDataManualSaveAdapter(Context context, List<ManualDataBean> manualList, ThreeGyreAutoSetDataActivity setDataActivity) {
        this.manualListPreinstall = manualList;
        mInflater = LayoutInflater.from(context);
        this.setDataActivity = setDataActivity;
        myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();
        mGsonUtil = MyApplication.getMyApplication().getmGsonUtil();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View apply_view = View.inflate(context, R.layout.r6_apply_dialog, null);
        r6_select_list = (ListView) apply_view.findViewById(R.id.r6_select_list);
        r6_select_list.setAdapter(new R6SaveSelectAdapter(context));
        builder.setCancelable(true);
        builder.setView(apply_view);
        applyDialog = builder.create();
        r6_select_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0, and any position not listed, falls through to the dismiss below
                // without changing data.
                switch (position) {
                    case 1:
                        // Apply: clears the selected flag on every slot and sets it again only on
                        // pos, so only that slot shows the applied icon.
                        for (int i = 0; i < manualListPreinstall.size(); i++) {
                            ManualDataBean manualData = manualListPreinstall.get(i);
                            manualData.setR6_isSelet_Save(false);

                            if (i == pos) {
                                manualData.setR6_isSelet_Save(true);
                            }
                        }
                        mGsonUtil.saveJsonGsonManualList("Gyre_ManualDataBean_G3", manualListPreinstall);
                        ManualDataBean alljets = manualListPreinstall.get(pos);
                        // The chosen slot's channel A and B settings are copied into a new
                        // TimeDotBean and handed to the activity.
                        setDataActivity.setAutoData(ReplicatedData(alljets));
                        notifyDataSetChanged();
                        break;
                    case 2:
                        ManualDataBean alljets2 = manualListPreinstall.get(pos);
                        // Reset: a fresh bean keeps only the device name and gets a numbered
                        // default name. For example, pos 2 gives the empty-profile string followed
                        // by 3.
                        ManualDataBean zeroResetManualDataBean = new ManualDataBean();
                        zeroResetManualDataBean.setDeviceName(alljets2.getDeviceName());
                        zeroResetManualDataBean.setR6SaveName(CommonUtil.getString(R.string.empty_profile) + (pos + 1));
                        // Remove then add at the same index keeps the list size and every other
                        // slot's position unchanged.
                        manualListPreinstall.remove(pos);
                        manualListPreinstall.add(pos, zeroResetManualDataBean);
                        mGsonUtil.saveJsonGsonManualList("Gyre_ManualDataBean_G3", manualListPreinstall);
                        notifyDataSetChanged();
                        break;
                    case 3:
                        // Overwrite: the slot takes a clone of the snapshot but keeps its own
                        // name, rename flag and selected flag, and is marked saved.
                        for (int i = 0; i < manualListPreinstall.size(); i++) {
                            boolean r6_isSelet_save = manualListPreinstall.get(i).isR6_isSelet_Save();
                            String r6SaveName = manualListPreinstall.get(i).getR6SaveName();
                            if (i == pos) {
                                ManualDataBean clone = (ManualDataBean) fragmentManualDataBean.clone();
                                clone.setChangeName(manualListPreinstall.get(i).isChangeName());
                                clone.setR6SaveName(r6SaveName);
                                clone.setR6_isSave(true);
                                clone.setR6_isSelet_Save(r6_isSelet_save);
                                manualListPreinstall.set(i, clone);
                            }
                        }
                        mGsonUtil.saveJsonGsonManualList("Gyre_ManualDataBean_G3", manualListPreinstall);
                        notifyDataSetChanged();
                        break;
                    case 4:
                        // Rename: only for a saved slot. The edit text becomes editable with all
                        // its text selected, and the keyboard is requested.
                        if (manualListPreinstall.get(pos).isR6_isSave()) {
                            nameEdit.setFocusable(true);
                            nameEdit.setFocusableInTouchMode(true);
                            nameEdit.selectAll();
                            InputMethodUtils.showInputMethod(nameEdit, 150L);
                            // The watcher tracks the typed name, and the layout listener commits
                            // it when the keyboard goes away; both are removed there.
                            nameEdit.addTextChangedListener(mTextWatcher);
                            nameEdit.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);//开启监听键盘状态
                            // Set after registering, so the layout pass caused by the keyboard
                            // opening is skipped once.
                            monitorkeyboard = true;
                        }

                        break;
                }
                // Runs for every position, including the ones that change nothing.
                applyDialog.dismiss();
            }

        });

        // Two-button dialog: the left button cancels, and the right button saves the snapshot into
        // the unsaved slot at pos.
        saveDialog = new UIAlertView(context, "", CommonUtil.getString(R.string.please_select), R.layout.hint_alert_view, CommonUtil.getString(R.string.Cancel), "", CommonUtil.getString(R.string.save), true);
        saveDialog.setClicklistener(new UIAlertView.ClickListenerInterface() {
            @Override
            public void doLeft() {
                saveDialog.dismiss();
            }

            @Override
            public void doRight() {
                // Replaces only the slot at pos with a clone of the snapshot, named with the
                // saved-profile string plus pos+1 (pos 0 gives 1), marked saved but not applied.
                for (int i = 0; i < manualListPreinstall.size(); i++) {
                    if (i == pos) {
                        ManualDataBean clone = (ManualDataBean) fragmentManualDataBean.clone();
                        clone.setR6SaveName(CommonUtil.getString(R.string.saved_profile) + (pos + 1));
                        clone.setR6_isSave(true);
                        clone.setR6_isSelet_Save(false);
                        manualListPreinstall.set(i, clone);
                        break;
                    }
                }
                mGsonUtil.saveJsonGsonManualList("Gyre_ManualDataBean_G3", manualListPreinstall);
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
    public Object getItem(int i) {
        return manualListPreinstall.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        R6SaveViewHolder r6SaveViewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.r6_console_grid_item, parent, false);
            r6SaveViewHolder = new R6SaveViewHolder(convertView);
            convertView.setTag(r6SaveViewHolder);
        } else {
            r6SaveViewHolder = (R6SaveViewHolder) convertView.getTag();
        }
        ManualDataBean manualData = manualListPreinstall.get(position);
        // The row stores its edit text under a keyed tag and its position as the plain tag;
        // onClick reads both to know which slot and field were tapped. Both are reset on every
        // bind because rows are reused.
        r6SaveViewHolder.r6_grid_item.setTag(R.id.tag_view, r6SaveViewHolder.r6_preinstall_editText);
        r6SaveViewHolder.r6_grid_item.setTag(position);
        r6SaveViewHolder.r6_grid_item.setOnClickListener(this);
        r6SaveViewHolder.r6_preinstall_editText.setText(manualData.getR6SaveName());
        // setText above drops the selection, so the row being renamed is reselected while the
        // keyboard is up after a refresh.
        if (InputMethodUtils.isShow() && pos == position) {
            r6SaveViewHolder.r6_preinstall_editText.selectAll();
        }
        r6SaveViewHolder.r6_preinstall_editText.setBackListener(this);
        // Icon priority: applied wins over saved, and saved wins over unsaved.
        if (manualData.isR6_isSelet_Save()) {
            r6SaveViewHolder.r6_preinstall_image.setImageResource(R.mipmap.r6_save_apply);
        } else {
            if (manualData.isR6_isSave()) {
                r6SaveViewHolder.r6_preinstall_image.setImageResource(R.mipmap.r6_save_saved);
            } else {
                r6SaveViewHolder.r6_preinstall_image.setImageResource(R.mipmap.r6_save_unsaved);
            }
        }


        return convertView;
    }

    class R6SaveViewHolder {
        ImageView r6_preinstall_image;
        MyEditText r6_preinstall_editText;
        LinearLayout r6_grid_item;

        public R6SaveViewHolder(View view) {
            r6_grid_item = (LinearLayout) view.findViewById(R.id.r6_grid_item);
            r6_preinstall_image = (ImageView) view.findViewById(R.id.r6_preinstall_image);
            r6_preinstall_editText = (MyEditText) view.findViewById(R.id.r6_preinstall_editText);
        }
    }

    /**
     * Posts the slot at pos to revHandler as message 150, with MyApplication.groupNum in arg1. If
     * pos is past the list end, nothing is sent.
     */
    private void sendManualLight() {
        ManualDataBean manualData;
        Message message = Message.obtain();
        for (int i = 0; i < manualListPreinstall.size(); i++) {
            manualData = manualListPreinstall.get(i);
            if (i == pos) {
                message.arg1 = MyApplication.groupNum;
                message.obj = manualData;
                message.what = 150;
                myThreadHandler.revHandler.sendMessage(message);
                break;
            }
        }
    }

    /**
     * Copies the pump pattern, the steering and velocity limits, and the rise, down, high and low
     * time units and values for channels A and B, field by field, into a new TimeDotBean.
     */
    public TimeDotBean ReplicatedData(ManualDataBean manualDataBean){
        TimeDotBean autoData=new TimeDotBean();
        autoData.setPumpPatternA(manualDataBean.getPumpPatternA()); //Pump Pattern
        autoData.setMaxSteeringA(manualDataBean.getMaxSteeringA());  //Max Steering,
        autoData.setMinSteeringA(manualDataBean.getMinSteeringA());  ////Min Steering,
        autoData.setMaxVelocityA(manualDataBean.getMaxVelocityA());  ////Max Velocity,
        autoData.setMinVelocityA(manualDataBean.getMinVelocityA());  ////Min Velocity,
        autoData.setUptimeUnitA(manualDataBean.getUptimeUnitA());
        autoData.setRiseTimeDigitA(manualDataBean.getRiseTimeDigitA());
        autoData.setDowntimeUnitA(manualDataBean.getDowntimeUnitA());
        autoData.setDownTimeFigureA(manualDataBean.getDownTimeFigureA());
        autoData.setHighTimeUnitA(manualDataBean.getHighTimeUnitA());
        autoData.setHighTimeNumberA(manualDataBean.getHighTimeNumberA());  //High-Time,*
        autoData.setLowTimeUnitA(manualDataBean.getLowTimeUnitA());
        autoData.setLowTimeNumberA(manualDataBean.getLowTimeNumberA());//Low-Time:n*

        autoData.setPumpPatternB(manualDataBean.getPumpPatternB()); //Pump Pattern
        autoData.setMaxSteeringB(manualDataBean.getMaxSteeringB());  //Max Steering,
        autoData.setMinSteeringB(manualDataBean.getMinSteeringB());  ////Min Steering,
        autoData.setMaxVelocityB(manualDataBean.getMaxVelocityB());  ////Max Velocity,
        autoData.setMinVelocityB(manualDataBean.getMinVelocityB());  ////Min Velocity,
        autoData.setUptimeUnitB(manualDataBean.getUptimeUnitB());
        autoData.setRiseTimeDigitB(manualDataBean.getRiseTimeDigitB());
        autoData.setDowntimeUnitB(manualDataBean.getDowntimeUnitB());
        autoData.setDownTimeFigureB(manualDataBean.getDownTimeFigureB());
        autoData.setHighTimeUnitB(manualDataBean.getHighTimeUnitB());
        autoData.setHighTimeNumberB(manualDataBean.getHighTimeNumberB());  //High-Time,*
        autoData.setLowTimeUnitB(manualDataBean.getLowTimeUnitB());
        autoData.setLowTimeNumberB(manualDataBean.getLowTimeNumberB());//Low-Time:n*
        return  autoData;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.r6_grid_item) {
            // The plain tag is the Integer position set in getView; parsing its string form gives
            // back the index.
            pos = Integer.parseInt(String.valueOf(view.getTag()));
            nameEdit = (MyEditText) view.getTag(R.id.tag_view);

            // beforeText lets the watcher tell text equal to the name at tap time. nameStr
            // starts as the current name, so closing the keyboard without typing keeps it.
            beforeText = nameEdit.getText().toString();
            nameStr = nameEdit.getText().toString();
            ManualDataBean manualData = manualListPreinstall.get(pos);
            fragmentManualDataBean = null;
            // Retaken on every tap, so later dialog actions use the activity's settings as they
            // were at this tap.
            fragmentManualDataBean = setDataActivity.getAutoData();
            // Unsaved slots can only be saved; saved slots get the apply, reset, overwrite and
            // rename list.
            if (!manualData.isR6_isSave()) {
                saveDialog.show();
            } else {
                applyDialog.show();
            }

        }
    }

    /**
     * Called on each layout of the edit text's window while a rename is active, and used to detect
     * the keyboard closing.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // First callback after the rename starts: clears the flag and treats this pass as the
            // keyboard opening.
            if (monitorkeyboard) {

                monitorkeyboard = false;
                LogUtil.e("keyboard", "显示软键盘");
            } else if (!InputMethodUtils.isKeyboardShown(nameEdit.getRootView()) && !InputMethodUtils.isShow()) {
                LogUtil.e("keyboard", "隐藏软键盘");
                LogUtil.e("monitorkeyboard", String.valueOf(monitorkeyboard));
                LogUtil.e("InputMethodUtils.isShow()", String.valueOf(InputMethodUtils.isShow()));
                // Writes nameStr into the slot at pos and marks the slot renamed. If nothing was
                // typed, nameStr still holds the old name.
                for (int i = 0; i < manualListPreinstall.size(); i++) {
                    ManualDataBean manualData = manualListPreinstall.get(i);
                    if (i == pos) {
                        manualData.setR6SaveName(nameStr);
                        manualData.setChangeName(true);
                        break;
                    }
                }

                // Detaching both listeners ends this rename; the next rename registers them again.
                nameEdit.removeTextChangedListener(mTextWatcher);
                nameEdit.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
                mGsonUtil.saveJsonGsonManualList("Gyre_ManualDataBean_G3", manualListPreinstall);
                notifyDataSetChanged();
            } else {
                LogUtil.e("keyboard", "显示软键盘");
            }

        }
    };

    /**
     * Only afterTextChanged does work; the other two callbacks are required by the interface.
     */
    private final TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // nameStr follows the text; text equal to the name at tap time sets it back to it.
            if (!beforeText.equals(s.toString())) {
                nameStr = s.toString();
                LogUtil.e("keyboard", "afterTextChanged-=-=-=-=" + nameStr);
            } else {
                nameStr = beforeText;
            }
        }
    };

    @Override
    public void back(TextView editText) {
        LogUtil.e("keyboard", "按返回键隐藏软键盘");
        InputMethodUtils.setIsShow(false);
        InputMethodUtils.hideInputMethod(nameEdit);
    }
}
