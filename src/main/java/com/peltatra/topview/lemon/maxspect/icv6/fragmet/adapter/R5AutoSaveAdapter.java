/*
 * Shows a grid of preset slots for an automatic light schedule and lets the user save, apply,
 * overwrite, delete or rename them; each slot is a list of time dots keyed by its index in a
 * TreeMap. Tapping a row in onClick records its index and name field, then opens the save dialog
 * for an unsaved slot or the action list for a saved one. Each action edits the map in place,
 * writes the whole map through GsonUtil under the R5_TimeDotBean string, and refreshes the grid.
 * The loops and get calls assume the map's keys run from 0 to size-1. A rename spans several
 * callbacks: the action list starts it, the text watcher tracks the text, and a global layout
 * listener commits the name once the keyboard is gone.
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
import com.peltatra.topview.lemon.maxspect.icv6.fragmet.r5AutoFragment.R5autoFragment;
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

public class R5AutoSaveAdapter extends BaseAdapter implements View.OnClickListener, MyEditText.onEditTextBackListener {

    private LayoutInflater mInflater;
    /**
     * Index of the slot last tapped in onClick; every dialog action, and every name suffix
     * (pos+1), acts on this slot.
     */
    private int pos;

    private TreeMap<Integer, ArrayList<TimeDotBean>> autoListPreinstall ;
    /**
     * The fragment's current schedule, taken at tap time; save and overwrite copy clones of its
     * beans into the slot.
     */
    private ArrayList<TimeDotBean> fragmentAuotDataList;
    private R5autoFragment r5AutoFragment;
    public String R5_TimeDotBean;
    /**
     * Name field of the tapped row, read from the row's R.id.tag_view tag; the rename flow focuses
     * it and checks the keyboard against its root view.
     */
    private MyEditText nameEdit;
    private final MyThreadHandler myThreadHandler;
    private final GsonUtil mGsonUtil;
    /**
     * The name text at tap time, compared in afterTextChanged.
     */
    private String beforeText;
    private int isPerform=0;
    /**
     * The name written to every bean of the slot when the keyboard hides.
     */
    private String nameStr;
    private ListView r6_select_list;
    /**
     * Action list for saved slots, built once in the constructor and reused on each tap.
     */
    private AlertDialog applyDialog ;


    /**
     * Replaces the map without refreshing the grid, so the caller must call notifyDataSetChanged
     * for the grid to show the new map.
     */
    public void setList(TreeMap<Integer, ArrayList<TimeDotBean>> list) {
        this.autoListPreinstall = list;
    }

    /**
     * Builds both dialogs and the rename listeners once; all their callbacks act on the slot in
     * pos, so onClick must run before any of them.
     */
    public R5AutoSaveAdapter(Context context,  TreeMap<Integer,ArrayList<TimeDotBean>>  list, R5autoFragment r5AutoFragment, String R5_TimeDotBean) {
        this.autoListPreinstall = list;
        this.mInflater = LayoutInflater.from(context);
        this.r5AutoFragment = r5AutoFragment;
        this.R5_TimeDotBean = R5_TimeDotBean;
        myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();
        mGsonUtil = MyApplication.getMyApplication().getmGsonUtil();

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.r6_apply_dialog, null);
        r6_select_list = ((ListView) view.findViewById(R.id.r6_select_list));
        r6_select_list.setAdapter(new R6SaveSelectAdapter(context));
        builder.setCancelable(true);
        builder.setView(view);
        applyDialog = builder.create();
        r6_select_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 matches no case, so it only dismisses the dialog, which the line
                // after the switch does for every choice.
                switch (position){
                    // Clears the applied flag on every slot's first bean so that at most one slot
                    // shows as applied, then sorts the chosen slot by minute of day and hands it
                    // to the fragment.
                    case 1://应用预设
                        for (int i=0;i<autoListPreinstall.size();i++){
                            ArrayList<TimeDotBean> let = autoListPreinstall.get(i);
                            TimeDotBean timeDotBean1 = let.get(0);
                            timeDotBean1.setR6_isSelet_Save(false);
                            if(i==pos){
                                Collections.sort(let, new Comparator<TimeDotBean>() {
                                    @Override
                                    public int compare(TimeDotBean o1, TimeDotBean o2) {
                                        // Example: 8:30 gives 510 and 6:00 gives 360, so 6:00
                                        // sorts first.
                                        int time1 = o1.getTimeDotHour() * 60 + o1.getTimeDotMinutes();
                                        int time2 = o2.getTimeDotHour() * 60 + o2.getTimeDotMinutes();
                                        return time1 - time2;
                                    }
                                });
                                // Renumbers the dots from 1 in the new order: the 6:00 dot becomes
                                // 1 and the 8:30 dot becomes 2.
                                for (int j = 0; j < let.size(); j++) {
                                    TimeDotBean dotBean = let.get(j);
                                    dotBean.setWhichDot(j+1);
                                }
                                // Only the first bean carries the slot's applied flag, and getView
                                // reads only that bean.
                                let.get(0).setR6_isSelet_Save(true);
                                r5AutoFragment.setChange(true);
                                r5AutoFragment.setPresetData(let);
                            }
                        }
                        mGsonUtil.saveJsonGsonAutoList(R5_TimeDotBean,autoListPreinstall);
                        notifyDataSetChanged();
                        break;
                    // Puts a single blank bean in the slot, with the old device id and the empty
                    // name plus the slot number (pos 2 gives suffix 3), so the key stays in the
                    // map and the keys stay contiguous.
                    case 2://删除预设
                        ArrayList<TimeDotBean> timeDotBeens = autoListPreinstall.get(pos);
                        TimeDotBean timeDotBean = new TimeDotBean();
                        timeDotBean.setDeviceId(timeDotBeens.get(0).getDeviceId());
                        timeDotBean.setR6SaveName(CommonUtil.getString(R.string.empty_profile)+(pos+1));
                        ArrayList<TimeDotBean> newFragmentAuotDataList =new ArrayList<>();
                        newFragmentAuotDataList.add(timeDotBean);
                        autoListPreinstall.remove(pos);
                        autoListPreinstall.put(pos,newFragmentAuotDataList);
                        mGsonUtil.saveJsonGsonAutoList(R5_TimeDotBean,autoListPreinstall);
                        notifyDataSetChanged();
                        break;
                    // Overwrites the chosen slot with the fragment's current dots and keeps the
                    // slot's name, renamed flag and applied flag.
                    case 3:
                        for (int i=0;i<autoListPreinstall.size();i++){
                            ArrayList<TimeDotBean> let = autoListPreinstall.get(i);
                            boolean r6_isSelet_save = let.get(0).isR6_isSelet_Save();
                            String r6SaveName = let.get(0).getR6SaveName();
                            boolean changeName = let.get(0).isChangeName();
                            if(i==pos){
                                // The name and flags were read from the old first bean above,
                                // because clear() discards the old beans.
                                let.clear();
                                for (int j = 0; j < fragmentAuotDataList.size(); j++) {
                                    TimeDotBean dotBean = (TimeDotBean) fragmentAuotDataList.get(j).clone();
                                    dotBean.setChangeName(changeName);
                                    dotBean.setR6SaveName(r6SaveName);
                                    dotBean.setR6_isSave(true);
                                    dotBean.setR6_isSelet_Save(r6_isSelet_save);
                                    let.add(dotBean);
                                }
                            }
                        }
                        mGsonUtil.saveJsonGsonAutoList(R5_TimeDotBean,autoListPreinstall);
                        notifyDataSetChanged();
                        break;
                    case 4:
                        // Only a saved slot can be renamed. Setting monitorkeyboard makes the
                        // layout listener ignore its first call, so that call cannot be taken for
                        // the keyboard closing and commit the name before editing starts.
                        if(autoListPreinstall.get(pos).get(0).isR6_isSave()){
                            nameEdit.setFocusable(true);
                            nameEdit.setFocusableInTouchMode(true);
                            //尝试获取光标
                            nameEdit.selectAll();
                            InputMethodUtils.showInputMethod(nameEdit,150L);
                            nameEdit.addTextChangedListener(mTextWatcher);
                            nameEdit.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
                            monitorkeyboard=true;
                        }
                        break;

                }
                // Runs after every choice, including rename; the rename then goes on through the
                // watcher and the layout listener.
                applyDialog.dismiss();
            }
        });

        mTextWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // nameStr starts as the text at tap time and follows the text; text equal to it
                // sets nameStr back to it.
                if(!beforeText.equals(s.toString())){
                    nameStr =s.toString();
                    LogUtil.e("keyboard", "afterTextChanged-=-=-=-="+nameStr);
                }else{
                    nameStr =beforeText;
                }
            }
        };

        onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Consumes the first call after a rename starts and clears the flag.
                if(monitorkeyboard){
                    LogUtil.e("keyboard", "显示软键盘");
                    monitorkeyboard=false;
                    return;
                }

                // While either check reports the keyboard as shown, nothing is saved; back()
                // clears the isShow flag, so after the back key only the root view check can keep
                // the keyboard counted as shown.
                if(InputMethodUtils.isKeyboardShown(nameEdit.getRootView())||InputMethodUtils.isShow()){
                    LogUtil.e("keyboard", "显示软键盘");
                }else {
                    LogUtil.e("keyboard", "隐藏软键盘");
                    // Once the keyboard is hidden, writes nameStr and the renamed flag into every
                    // bean of the slot. It then removes both listeners so this commit runs once
                    // and the next rename registers them again.
                    ArrayList<TimeDotBean> timeDotBeens = autoListPreinstall.get(pos);
                    for (int i=0;i<timeDotBeens.size();i++){
                        TimeDotBean timeDotBean = timeDotBeens.get(i);
                        timeDotBean.setR6SaveName(nameStr);
                        timeDotBean.setChangeName(true);
                    }
                    nameEdit.removeTextChangedListener(mTextWatcher);
                    nameEdit.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
                    mGsonUtil.saveJsonGsonAutoList(R5_TimeDotBean,autoListPreinstall);
                    notifyDataSetChanged();
                }
            }
        };

        // Confirmation dialog for an unsaved slot; its right button stores the fragment's current
        // schedule there.
        saveDialog = new UIAlertView(context, "", CommonUtil.getString(R.string.please_select), R.layout.hint_alert_view,
                CommonUtil.getString(R.string.Cancel), "", CommonUtil.getString(R.string.save), true);
        saveDialog.setClicklistener(new UIAlertView.ClickListenerInterface() {
            @Override
            public void doLeft() {
                saveDialog.dismiss();
            }

            @Override
            public void doRight() {
                // Fills the chosen slot with clones of the fragment's dots, each named saved plus
                // the slot number and marked saved but not applied.
                for (int i=0;i<autoListPreinstall.size();i++){
                    ArrayList<TimeDotBean> let = autoListPreinstall.get(i);
                    if(i==pos){
                        let.clear();
                        for (int j = 0; j < fragmentAuotDataList.size(); j++) {
                            TimeDotBean dotBean = (TimeDotBean) fragmentAuotDataList.get(j).clone();
                            dotBean.setR6SaveName(CommonUtil.getString(R.string.saved_profile)+(pos+1));
                            dotBean.setR6_isSave(true);
                            dotBean.setR6_isSelet_Save(false);
                            let.add(dotBean);
                        }
                    }
                }
                mGsonUtil.saveJsonGsonAutoList(R5_TimeDotBean,autoListPreinstall);
                notifyDataSetChanged();
                saveDialog.dismiss();
            }

            @Override
            public void doMiddle() {

            }
        });
    }
    private final ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;
    private final TextWatcher mTextWatcher;
    private final UIAlertView saveDialog;
    private boolean monitorkeyboard;



    /**
     * Called by a row's MyEditText on the back key; clearing the shown flag and hiding the
     * keyboard lets the layout listener see the keyboard as closed and commit the rename.
     */
    @Override
    public void back(TextView editText) {
        LogUtil.e("keyboard", "按返回键隐藏软键盘");
        InputMethodUtils.setIsShow(false);
        InputMethodUtils.hideInputMethod(nameEdit);
    }

    /**
     * Caches a row's views; it is stored as the convertView tag so that recycled rows skip
     * findViewById.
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

    @Override
    public int getCount() {
        return autoListPreinstall.size();
    }

    @Override
    public Object getItem(int i) {
        return autoListPreinstall.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        R6SaveViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.r6_console_grid_item, viewGroup, false);
            holder = new R6SaveViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (R6SaveViewHolder) convertView.getTag();
        }
        ArrayList<TimeDotBean> timeDotBeans = autoListPreinstall.get(i);
        // The item container carries its index and its name field as tags, which onClick reads
        // back; they are set on every bind because a recycled row can show a different index.
        holder.r6_grid_item.setTag(R.id.tag_view, holder.r6_preinstall_editText);
        holder.r6_grid_item.setTag(i);
        holder.r6_grid_item.setOnClickListener(this);
        holder.r6_preinstall_editText.setBackListener(this);
        holder.r6_preinstall_editText.setText(timeDotBeans.get(0).getR6SaveName());
        // Keeps the text selected when the grid redraws the row being renamed while the keyboard
        // is up.
        if (InputMethodUtils.isShow() && pos == i) {
            holder.r6_preinstall_editText.selectAll();
        }

        // Icon order is applied, then saved, then unsaved, all read from the slot's first bean;
        // the last branch always matches when the first two don't.
        if (timeDotBeans.get(0).isR6_isSelet_Save()) {
            holder.r6_preinstall_image.setImageResource(R.mipmap.r6_save_apply);
        } else if(timeDotBeans.get(0).isR6_isSave()) {
            holder.r6_preinstall_image.setImageResource(R.mipmap.r6_save_saved);
        }else if(!timeDotBeans.get(0).isR6_isSave()){
            holder.r6_preinstall_image.setImageResource(R.mipmap.r6_save_unsaved);
        }
        return convertView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.r6_grid_item://单独的每一个条目的点击事件
                // The tag is the Integer set in getView, turned back into an int through
                // String.valueOf and parseInt.
                pos = Integer.parseInt(String.valueOf(view.getTag()));
                nameEdit = (MyEditText)view.getTag(R.id.tag_view);
                // beforeText and nameStr both start at the current name, so closing the keyboard
                // without typing commits the same name.
                beforeText =nameEdit.getText().toString();
                nameStr=nameEdit.getText().toString();
                ArrayList<TimeDotBean> timeDotBeans = autoListPreinstall.get(pos);
                fragmentAuotDataList = null;
                // Fetched on each tap so that save and overwrite copy the fragment's schedule as
                // it is at that moment.
                fragmentAuotDataList = r5AutoFragment.getSendmListOfTimeDotBean();
                // An unsaved slot offers only saving; a saved slot opens the action list.
                if(!timeDotBeans.get(0).isR6_isSave()){
                    saveDialog.show();
                }else {
                    applyDialog.show();
                }
                break;
        }
    }

    /**
     * Copies a time dot's four light values and PWM into a manual preset and marks it saved. A
     * name is set only on the first save, as saved plus pos+1 (pos 0 gives 1), so a preset that
     * already has a name keeps it.
     */
    public void setManualData(ManualDataBean saveManualData, TimeDotBean nowDot) {
            if(!saveManualData.isR6_isSave()){
                saveManualData.setR6SaveName(CommonUtil.getString(R.string.saved_profile)+(pos+1));
            }
            saveManualData.setR6_isSave(true);
            saveManualData.setLight1(nowDot.getLine1Data());
            saveManualData.setLight2(nowDot.getLine2Data());
            saveManualData.setLight3(nowDot.getLine3Data());
            saveManualData.setLight4(nowDot.getLine4Data());
            saveManualData.setPWM(nowDot.getPWM());
    }
    /**
     * Same as the overload above, but copies from another manual bean and also takes its id.
     */
    public void setManualData(ManualDataBean saveManualData, ManualDataBean nowManualDataBean) {
        if(!saveManualData.isR6_isSave()){
            saveManualData.setR6SaveName(CommonUtil.getString(R.string.saved_profile)+(pos+1));
        }
        saveManualData.setR6_isSave(true);
        saveManualData.setLight1(nowManualDataBean.getLight1());
        saveManualData.setLight2(nowManualDataBean.getLight2());
        saveManualData.setLight3(nowManualDataBean.getLight3());
        saveManualData.setLight4(nowManualDataBean.getLight4());
        saveManualData.setManualDataId(nowManualDataBean.getManualDataId());
        saveManualData.setPWM(nowManualDataBean.getPWM());
    }

}
