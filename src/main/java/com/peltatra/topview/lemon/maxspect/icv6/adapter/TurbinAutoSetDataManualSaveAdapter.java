/*
 * Backs a grid of saved pump profile slots, each a ManualDataBean, and decides what a tap on a
 * slot does. onClick records the tapped index in pos, that row's name field and the activity's
 * current settings. An unsaved slot then opens saveDialog and a saved one opens applyDialog, and
 * both dialogs act only on that pos. Every change rewrites the whole list through GsonUtil under
 * the key Turbin_ManualDataBean and then calls notifyDataSetChanged. Renaming runs across three
 * callbacks: the menu arms a TextWatcher and a layout listener, the watcher tracks the typed text,
 * and the layout listener commits it once the keyboard is gone.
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
import com.peltatra.topview.lemon.maxspect.icv6.ui.turbin.TurbinAutoSetDataActivity;
import com.peltatra.topview.lemon.maxspect.icv6.util.CommonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.GsonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.InputMethodUtils;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyThreadHandler;
import com.peltatra.topview.lemon.maxspect.icv6.view.MyEditText;
import com.peltatra.topview.lemon.maxspect.icv6.view.UIAlertView;

import java.util.List;

/**
 * Acts as the click listener of every row and as the back-key listener of every row's MyEditText,
 * so all row taps end up in onClick and all back presses in back.
 */
public class TurbinAutoSetDataManualSaveAdapter extends BaseAdapter implements View.OnClickListener, MyEditText.onEditTextBackListener {

    private MyThreadHandler myThreadHandler;
    private GsonUtil mGsonUtil;
    private LayoutInflater mInflater;
    /**
     * Slot list shown by the grid and persisted as a whole; entries are replaced in place by
     * index, so each slot keeps its position.
     */
    private List<ManualDataBean> manualListPreinstall;
    private UIAlertView saveDialog;
    private ListView r6_select_list;
    private AlertDialog applyDialog;
    /**
     * Index of the slot last tapped in onClick; both dialogs and the rename listener read it
     * later, so it must be set before either dialog is shown.
     */
    private int pos;
    /**
     * Snapshot of the activity's current settings taken at tap time; the save paths store a clone
     * of it rather than this object.
     */
    private ManualDataBean fragmentManualDataBean;
    private TurbinAutoSetDataActivity setDataActivity;
    /**
     * Name field of the tapped row, read from the row's R.id.tag_view tag; rename and back-key
     * handling act on it.
     */
    private MyEditText nameEdit;
    /**
     * Set when rename starts so that the first layout pass, caused by the keyboard opening, is
     * skipped instead of being read as the keyboard closing.
     */
    private boolean monitorkeyboard;
    /**
     * Name to commit on rename; it starts as the slot's current text, so a rename with no typing
     * keeps the old name.
     */
    private String nameStr;
    private String beforeText;
    /**
     * Only swaps the backing list; the grid shows the new list after the caller refreshes it.
     */
    public void setManualListPreinstall(List<ManualDataBean> manualListPreinstall) {
        this.manualListPreinstall = manualListPreinstall;
    }
    public TurbinAutoSetDataManualSaveAdapter(Context mContent, List<ManualDataBean> manualList, TurbinAutoSetDataActivity setDataActivity) {
        this.manualListPreinstall = manualList;
        mInflater = LayoutInflater.from(mContent);
        this.setDataActivity = setDataActivity;
        myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();
        mGsonUtil = MyApplication.getMyApplication().getmGsonUtil();


        //弹出框
        AlertDialog.Builder builder =new AlertDialog.Builder(mContent);
        // Action menu for saved slots; the item listener below handles its rows by position.
        View applyView = View.inflate(mContent, R.layout.r6_apply_dialog, null);
        r6_select_list = (ListView) applyView.findViewById(R.id.r6_select_list);
        r6_select_list.setAdapter(new R6SaveSelectAdapter(mContent));
        builder.setCancelable(true);
        builder.setView(applyView);
        applyDialog = builder.create();


        //软键盘输入事件监听
        mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // beforeText and nameStr both hold the slot's text from the click. If the text
                // ends up unchanged, nameStr is set back to that original text.
                if(beforeText.equals(s.toString())){nameStr = beforeText;return;}
                nameStr = s.toString();
                LogUtil.e("keyboard","afterTextChanged-=-=-=-="+nameStr);
            }
        };

        //软键盘隐藏监听
        onGlobalLayoutListener =  new ViewTreeObserver.OnGlobalLayoutListener(){
            @Override
            public void onGlobalLayout() {
                // The first layout pass after rename starts only clears the flag, because the
                // keyboard may still be opening.
                if(monitorkeyboard){
                    LogUtil.e("keyboard","显示软键盘");
                    monitorkeyboard = false;
                    return;
                }
                // Commits only when both the view-tree check and the InputMethodUtils flag say the
                // keyboard is hidden; back() clears that flag before hiding the keyboard.
                boolean isShowKeyboard = InputMethodUtils.isKeyboardShown(nameEdit.getRootView());
                if(!isShowKeyboard&&!InputMethodUtils.isShow()){
                    LogUtil.e("keyboard","隐藏软键盘");
                    LogUtil.e("monitorkeyboard",String.valueOf(monitorkeyboard));
                    LogUtil.e("InputMethodUtils.isShow()",String.valueOf(InputMethodUtils.isShow()));
                    // Only slot pos is updated; if pos lies outside the list, no slot changes but
                    // the list is still saved.
                    for(int i=0;i<manualListPreinstall.size();i++){
                        ManualDataBean tempBean = manualListPreinstall.get(i);
                        if(i==pos){
                            tempBean.setR6SaveName(nameStr);
                            tempBean.setChangeName(true);
                            break;
                        }
                    }
                    // Both listeners are removed so later typing or keyboard changes cannot rename
                    // this slot again; the next rename adds them back.
                    nameEdit.removeTextChangedListener(mTextWatcher);
                    nameEdit.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
                    mGsonUtil.saveJsonGsonManualList("Turbin_ManualDataBean", manualListPreinstall);
                    notifyDataSetChanged();
                }else{
                    LogUtil.e("keyboard","显示软键盘");
                }

            }

        };

        r6_select_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                boolean r6_isSelet_Save;
                String r6SaveName;
                // Menu positions 1 to 4 are handled; any other position has no case, so tapping it
                // only dismisses the dialog.
                switch (position){
                    //应用
                    case 1:
                        // Clears the applied flag on every slot and then sets it on pos, so only
                        // that slot stays marked as applied.
                        for(int i=0;i<manualListPreinstall.size();i++){
                                ManualDataBean tempSelet = manualListPreinstall.get(i);
                                tempSelet.setR6_isSelet_Save(false);
                                if(i==pos){
                                    tempSelet.setR6_isSelet_Save(true);
                                }
                        }
                        mGsonUtil.saveJsonGsonManualList("Turbin_ManualDataBean", manualListPreinstall);

                        //数据保存的同时 将此模式记录 到应用数据
                        ManualDataBean tempSaveSelet =  manualListPreinstall.get(pos);

                        // The applied slot's pump fields are copied into a TimeDotBean and handed
                        // to the activity as its current data.
                        setDataActivity.setAutoData(ReplicatedData(tempSaveSelet));

                        notifyDataSetChanged();
                        break;
                    //删除
                    case 2:
                        ManualDataBean tempDel = manualListPreinstall.get(pos);
                        // The fresh bean keeps only the device name and gets a numbered default
                        // name, e.g. pos 2 gets the empty-profile text followed by 3.
                        ManualDataBean newManual = new ManualDataBean();
                        newManual.setDeviceName(tempDel.getDeviceName());
                        newManual.setR6SaveName(CommonUtil.getString(R.string.empty_profile)+(pos+1));
                        // Removing and then adding at the same index keeps the list size and every
                        // other slot's position unchanged.
                        manualListPreinstall.remove(pos);
                        manualListPreinstall.add(pos,newManual);
                        mGsonUtil.saveJsonGsonManualList("Turbin_ManualDataBean", manualListPreinstall);
                        notifyDataSetChanged();
                        break;
                    //保存
                    case 3:
                        // Overwrites slot pos with the current settings while carrying over its
                        // name, rename flag and applied flag, so only the stored values change.
                        for(int i=0;i<manualListPreinstall.size();i++){
                            ManualDataBean tempApply = manualListPreinstall.get(i);
                            r6_isSelet_Save = tempApply.isR6_isSelet_Save();
                            r6SaveName = tempApply.getR6SaveName();
                            if(i==pos){
                                ManualDataBean temp =  (ManualDataBean)fragmentManualDataBean.clone();
                                temp.setChangeName(manualListPreinstall.get(i).isChangeName());
                                temp.setR6SaveName(r6SaveName);
                                temp.setR6_isSave(true);
                                temp.setR6_isSelet_Save(r6_isSelet_Save);
                                manualListPreinstall.set(i,temp);
                            }
                        }
                        mGsonUtil.saveJsonGsonManualList("Turbin_ManualDataBean", manualListPreinstall);
                        notifyDataSetChanged();
                        break;
                    //重命名
                    case 4:
                        ManualDataBean tempEdit =  manualListPreinstall.get(pos);
                        // Only saved slots can be renamed; for any other slot the menu just
                        // closes.
                        if(tempEdit.isR6_isSave()){
                                nameEdit.setFocusable(true);
                                nameEdit.setFocusableInTouchMode(true);
                                nameEdit.selectAll();
                                InputMethodUtils.showInputMethod(nameEdit,150L);
                                nameEdit.addTextChangedListener(mTextWatcher);
                                nameEdit.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
                                // Set after both listeners are attached, so the layout pass the
                                // opening keyboard triggers is ignored once.
                                monitorkeyboard = true;
                        }
                        break;

                }
                applyDialog.dismiss();

            }
        });

        //预制提示框
        saveDialog = new UIAlertView(mContent, "", CommonUtil.getString(R.string.please_select),
                R.layout.hint_alert_view, CommonUtil.getString(R.string.Cancel), "", CommonUtil.getString(R.string.save),true);
        saveDialog.setClicklistener(new UIAlertView.ClickListenerInterface() {
            @Override
            public void doLeft() {
                saveDialog.dismiss();
            }

            @Override
            public void doRight() {
                // Stores a clone of the current settings in slot pos, marked saved and not
                // applied, and named with the saved-profile text plus pos+1; e.g. the first slot
                // (pos 0) gets suffix 1.
                for(int i=0;i<manualListPreinstall.size();i++){
                        if(i!=pos){
                            continue;
                        }
                        ManualDataBean tempSave = (ManualDataBean) fragmentManualDataBean.clone();
                        tempSave.setR6SaveName(CommonUtil.getString(R.string.saved_profile)+(pos+1));
                        tempSave.setR6_isSave(true);
                        tempSave.setR6_isSelet_Save(false);
                        manualListPreinstall.set(i,tempSave);
                        break;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        R6SaveViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.r6_console_grid_item, parent, false);
            holder = new R6SaveViewHolder(convertView);
            convertView.setTag(holder);
        } else {

            holder = (R6SaveViewHolder) convertView.getTag();
        }
        ManualDataBean tempGridView = manualListPreinstall.get(position);
        // Each row carries two tags: the keyed one holds its name field and the plain one its
        // index, and onClick reads both back.
        holder.r6_grid_item.setTag(R.id.tag_view,holder.r6_preinstall_editText);
        holder.r6_grid_item.setTag(position);
        holder.r6_grid_item.setOnClickListener(this);
        holder.r6_preinstall_editText.setText(tempGridView.getR6SaveName());
        // While the keyboard is up, the tapped slot's text is selected again, because the setText
        // above drops the selection on each refresh.
        if(InputMethodUtils.isShow()){
            if(pos == position){
                holder.r6_preinstall_editText.selectAll();
            }
        }
        holder.r6_preinstall_editText.setBackListener(this);

        // Icon priority is applied, then saved, then unsaved, so an applied slot shows the applied
        // icon even though it is saved as well.
        if(tempGridView.isR6_isSelet_Save()){
            holder.r6_preinstall_image.setImageResource(R.mipmap.r6_save_apply);
        }else if(tempGridView.isR6_isSave()){
            holder.r6_preinstall_image.setImageResource(R.mipmap.r6_save_saved);
        }else{
            holder.r6_preinstall_image.setImageResource(R.mipmap.r6_save_unsaved);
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

    /**
     * Posts slot pos to the shared handler's revHandler as a message with what 150, the current
     * group number in arg1 and the bean in obj; if pos is outside the list, no message is sent.
     */
    private void sendManualLight(){
        Message message = Message.obtain();
        for(int i=0;i<manualListPreinstall.size();i++){
            ManualDataBean tempUse =  manualListPreinstall.get(i);
            if(i!=pos){
                continue;
            }
            message.arg1 = MyApplication.groupNum;
            message.obj = tempUse;
            message.what = 150;
            myThreadHandler.revHandler.sendMessage(message);
            break;
        }
    }

    /**
     * Copies the eleven pump pattern, velocity and timing fields into a new TimeDotBean; every
     * other TimeDotBean field keeps its default.
     */
    public TimeDotBean ReplicatedData(ManualDataBean manualDataBean){
         TimeDotBean temp =  new TimeDotBean();
        temp.setPumpPattern(manualDataBean.getPumpPattern());
        temp.setMaxVelocity(manualDataBean.getMaxVelocity());
        temp.setMinVelocity(manualDataBean.getMinVelocity());
        temp.setUptimeUnit(manualDataBean.getUptimeUnit());
        temp.setRiseTimeDigit(manualDataBean.getRiseTimeDigit());
        temp.setDowntimeUnit(manualDataBean.getDowntimeUnit());
        temp.setDownTimeFigure(manualDataBean.getDownTimeFigure());
        temp.setHighTimeUnit(manualDataBean.getHighTimeUnit());
        temp.setHighTimeNumber(manualDataBean.getHighTimeNumber());
        temp.setLowTimeUnit(manualDataBean.getLowTimeUnit());
        temp.setLowTimeNumber(manualDataBean.getLowTimeNumber());

        return temp;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.r6_grid_item) {
                // The index comes from the plain tag set in getView; parsing its string form turns
                // the boxed Integer back into an int.
                pos = Integer.parseInt(String.valueOf(v.getTag()));
                nameEdit  = (MyEditText) v.getTag(R.id.tag_view);
                // Both start as the current name, which the TextWatcher compares against and
                // updates as the user types.
                beforeText  = nameEdit.getText().toString();
                nameStr  = nameEdit.getText().toString();
                ManualDataBean gridManual = manualListPreinstall.get(pos);
                fragmentManualDataBean = null;
                fragmentManualDataBean = setDataActivity.getAutoData();
                // Unsaved slots can only be saved, through saveDialog; saved slots get the full
                // apply, delete, save and rename menu.
                if(!gridManual.isR6_isSave()){
                    saveDialog.show();
                }else{
                    applyDialog.show();
                }
        }
    }
    /**
     * Created in the constructor and attached only while a rename is in progress; the layout
     * listener detaches it when the rename is committed.
     */
    private TextWatcher mTextWatcher;
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;


    /**
     * Back key in a name field clears the InputMethodUtils flag before hiding the keyboard, which
     * lets the layout listener's hidden-keyboard check pass and commit the rename.
     */
    @Override
    public void back(TextView view) {
        LogUtil.e("keyboard","按返回键隐藏软键盘");
        InputMethodUtils.setIsShow(false);
        InputMethodUtils.hideInputMethod(nameEdit);
    }
}
