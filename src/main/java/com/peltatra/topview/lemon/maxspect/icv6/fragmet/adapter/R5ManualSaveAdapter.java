/*
 * A list adapter that shows saved lighting profiles (ManualDataBean) as grid items and lets the
 * user save, apply, clear, overwrite or rename them. Tapping an item runs onClick, which records
 * the item index in pos and the item's edit field in nameEdit, and takes a snapshot of the manual
 * fragment's data. It then opens saveDialog for a slot that was never saved, or applyDialog for a
 * saved one. Each action changes manualListPreinstall in place, persists the whole list under the
 * R5_ManualDataBean key, and calls notifyDataSetChanged. currentTabIndex decides whether data
 * moves to and from the manual fragment (value 1) or the auto fragment (any other value). onClick
 * must run before any dialog callback, because pos, nameEdit and fragmentManualDataBean are set
 * only there.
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
import com.peltatra.topview.lemon.maxspect.icv6.fragmet.r5AutoFragment.R5autoFragment;
import com.peltatra.topview.lemon.maxspect.icv6.fragmet.r5manualFragment.R5manualFragment;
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

import java.util.List;

public class R5ManualSaveAdapter extends BaseAdapter implements View.OnClickListener, MyEditText.onEditTextBackListener{

    /**
     *手动页面保存的档案 list
     */
    private List<ManualDataBean> manualListPreinstall;
    /**
     * Shown only for slots whose saved flag is false; its right button writes the current data
     * into the slot at pos.
     */
    private UIAlertView saveDialog;
    /**
     * Action dialog for saved slots; the row positions of its list map to the apply, clear,
     * overwrite and rename cases in the constructor.
     */
    private AlertDialog applyDialog;
    private LayoutInflater mInflater;
    /**
     * Key passed to saveJsonGsonManualList on every persist, so every action overwrites the same
     * stored list.
     */
    private String R5_ManualDataBean;
    /**
     * Index of the last tapped item, set in onClick; all dialog actions, setManualData's default
     * name and sendManualLight read it.
     */
    private int pos;
    /**
     * Edit field of the last tapped row, taken from that row's R.id.tag_view tag.
     */
    private MyEditText nameEdit;
    /**
     * Set to true when a rename starts, so that the first layout pass after the keyboard opens is
     * ignored instead of being taken for a hide.
     */
    private boolean monitorkeyboard;
    /**
     * beforeText is the name at tap time; nameStr is the name that is written to the slot when the
     * rename is committed.
     */
    private String beforeText,nameStr;
    private ListView r6_select_list;
    private final MyThreadHandler myThreadHandler ;
    private final GsonUtil mGsonUtil;
    private R5manualFragment r5manualFragment;
    private R5autoFragment r5autoFragment;
    /**
     * Snapshot of the manual fragment's data, replaced on each tap; it is the source for save and
     * overwrite when currentTabIndex is 1.
     */
    private ManualDataBean fragmentManualDataBean;
    private int currentTabIndex;

    /**
     * Replaces the backing list without a refresh; the caller must call notifyDataSetChanged
     * itself.
     */
    public void setManualListPreinstall(List<ManualDataBean> manualListPreinstall) {
        this.manualListPreinstall = manualListPreinstall;
    }

    /**
     * Both dialogs are built once here and reused for every tap; the action list uses
     * R6SaveSelectAdapter.
     */
    public R5ManualSaveAdapter(Context context, List<ManualDataBean> manualList, R5manualFragment r5manualFragment,
                               R5autoFragment r5autoFragment,String R5_ManualDataBean) {
        this.manualListPreinstall = manualList;
        mInflater = LayoutInflater.from(context);
        this.r5manualFragment = r5manualFragment;
        this.r5autoFragment = r5autoFragment;
        this.R5_ManualDataBean = R5_ManualDataBean;
        myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();
        mGsonUtil = MyApplication.getMyApplication().getmGsonUtil();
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
                ManualDataBean mdb;
                switch (position){
                    case 1: //应用
                        // Apply: the selected flag is cleared on every slot and set only at pos,
                        // so only one row shows the applied icon.
                        for (int i = 0; i < manualListPreinstall.size(); i++) {
                            mdb = manualListPreinstall.get(i);
                            mdb.setR6_isSelet_Save(false);
                            if (i==pos){
                                mdb.setR6_isSelet_Save(true);
                            }
                        }
                        mGsonUtil.saveJsonGsonManualList(R5_ManualDataBean, manualListPreinstall);
                        // Valuation copies the slot into a new bean, so the fragment gets a
                        // separate object rather than the list element; PWM and the data id are
                        // not copied.
                        mdb = new ManualDataBean();
                        Valuation(mdb,manualListPreinstall.get(pos));
                        // Manual tab: the copy goes to the manual fragment and to the device
                        // through sendManualLight. Other tabs: the four light values become a
                        // TimeDotBean preset for the auto fragment, which is marked as changed.
                        if (currentTabIndex == 1) {
                            LogUtil.e("TAG", "mdb.getLight1()="+mdb.getLight1());
                            LogUtil.e("TAG", "mdb.getLight2()="+mdb.getLight2());
                            LogUtil.e("TAG", "mdb.getLight3()="+mdb.getLight3());
                            LogUtil.e("TAG", "mdb.getLight4()="+mdb.getLight4());
                            r5manualFragment.setManualData(mdb);
                            sendManualLight();
                        }else {
                            TimeDotBean timeDotBean = new TimeDotBean();
                            timeDotBean.setLine1Data(mdb.getLight1());
                            timeDotBean.setLine2Data(mdb.getLight2());
                            timeDotBean.setLine3Data(mdb.getLight3());
                            timeDotBean.setLine4Data(mdb.getLight4());
                            r5autoFragment.setPresetData(timeDotBean);
                            r5autoFragment.setChange(true);
                        }
                        notifyDataSetChanged();
                        break;

                    case 2: //清空

                        //获取点击的item
                        ManualDataBean Emd = manualListPreinstall.get(pos);
                        ManualDataBean mdb1 = new ManualDataBean();
                        mdb1.setDeviceName(Emd.getDeviceName());
                        mdb1.setR6SaveName(CommonUtil.getString(R.string.empty_profile)+(pos+1));
                        // Removing and then adding at the same index keeps the list size and the
                        // order of the other slots.
                        manualListPreinstall.remove(pos);
                        manualListPreinstall.add(pos,mdb1);

                        mGsonUtil.saveJsonGsonManualList(R5_ManualDataBean, manualListPreinstall);
                        notifyDataSetChanged();
                        break;

                    case 3: //覆盖
                        // Overwrite: only the element at pos is changed, from the fragment
                        // snapshot on the manual tab or from the auto fragment's TimeDotBean
                        // otherwise.
                        for (int i = 0; i < manualListPreinstall.size(); i++) {
                            mdb = manualListPreinstall.get(i);
                            if (i==pos){
                                if (currentTabIndex == 1) {
                                    LogUtil.e("TAG", "fragmentManualDataBean.getLight1()="+fragmentManualDataBean.getLight1());
                                    LogUtil.e("TAG", "fragmentManualDataBean.getLight2()="+fragmentManualDataBean.getLight2());
                                    LogUtil.e("TAG", "fragmentManualDataBean.getLight3()="+fragmentManualDataBean.getLight3());
                                    LogUtil.e("TAG", "fragmentManualDataBean.getLight4()="+fragmentManualDataBean.getLight4());
                                    setManualData(mdb,fragmentManualDataBean);
                                }else {
                                    setManualData(mdb,r5autoFragment.getTimeDotBean());
                                }
                            }

                        }
                        mGsonUtil.saveJsonGsonManualList(R5_ManualDataBean, manualListPreinstall);
                        notifyDataSetChanged();
                        break;
                    case 4: //重命名
                        // Rename works only on saved slots. It unlocks the row's field, selects
                        // its text, shows the keyboard after 150 ms, and attaches the watcher and
                        // the layout listener that commit the name when the keyboard hides.
                        ManualDataBean mdb3 = manualListPreinstall.get(pos);
                        if (mdb3.isR6_isSave()){
                            nameEdit.setFocusable(true);
                            nameEdit.setFocusableInTouchMode(true);
                            nameEdit.selectAll();
                            InputMethodUtils.showInputMethod(nameEdit, 150L);
                            nameEdit.addTextChangedListener(mTextWatcher);
                            nameEdit.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
                            monitorkeyboard = true;
                        }
                        break;
                    default:
                        break;
                }
                // Runs after every choice, including positions with no action, so the dialog
                // always closes.
                applyDialog.dismiss();
            }

        });

        saveDialog = new UIAlertView(context, "", CommonUtil.getString(R.string.please_select), R.layout.hint_alert_view, CommonUtil.getString(R.string.Cancel), "", CommonUtil.getString(R.string.save), true);
        saveDialog.setClicklistener(new UIAlertView.ClickListenerInterface() {

            @Override
            public void doLeft() {
                saveDialog.dismiss();
            }

            @Override
            public void doRight() {

                // Only the element at index pos is written, with the same tab-based source as
                // overwrite; the loop stops after it.
                for (int i = 0; i < manualListPreinstall.size(); i++) {
                    ManualDataBean mdb = manualListPreinstall.get(i);
                    if (i!=pos){
                        continue;
                    }
                    if (currentTabIndex == 1) {
                        setManualData(mdb,fragmentManualDataBean);
                    }else {
                        setManualData(mdb,r5autoFragment.getTimeDotBean());
                    }
                    break;
                }
                mGsonUtil.saveJsonGsonManualList(R5_ManualDataBean, manualListPreinstall);
                notifyDataSetChanged();
                saveDialog.dismiss();

            }

            @Override
            public void doMiddle() {

            }
        });

    }

    /**
     * Back key in the edit field: the shared shown flag is cleared and the keyboard is hidden,
     * which lets the layout listener see the hidden state and commit the rename.
     */
    @Override
    public void back(TextView textView) {
        LogUtil.e("keyboard","按返回键隐藏软键盘");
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
        return position;
    }

    public void setCurrentTabIndex(int currentTabIndex) {
        this.currentTabIndex = currentTabIndex;
    }

    /**
     * Rows are recycled through the view holder. Each row's container is tagged with its position
     * and its edit field so that onClick can recover both.
     */
    @Override
    public View getView(int position, View view, ViewGroup arg2) {

        R6SaveViewHolder yh ;
        if (view == null) {
            view = mInflater.inflate(R.layout.r6_console_grid_item, arg2, false);
            yh = new R6SaveViewHolder(view);
            view.setTag(yh);
        } else {
            yh = (R6SaveViewHolder) view.getTag();
        }
        ManualDataBean manualPreinstallBean = manualListPreinstall.get(position);
        yh.r6_grid_item.setTag(R.id.tag_view,yh.r6_preinstall_editText);
        yh.r6_grid_item.setTag(position);
        yh.r6_grid_item.setOnClickListener(this);
        yh.r6_preinstall_editText.setBackListener(this);

        // Icon priority: applied first, then saved, then unsaved.
        if (manualPreinstallBean.isR6_isSelet_Save()) {//应用
            yh.r6_preinstall_image.setImageResource(R.mipmap.r6_save_apply);
        }else if (manualPreinstallBean.isR6_isSave()){ //保存过
            yh.r6_preinstall_image.setImageResource(R.mipmap.r6_save_saved);
        }else {  //没保存过
            yh.r6_preinstall_image.setImageResource(R.mipmap.r6_save_unsaved);
        }
        yh.r6_preinstall_editText.setText(manualPreinstallBean.getR6SaveName());

        // While the keyboard is marked shown, the tapped row keeps its text selected across
        // refreshes.
        if (InputMethodUtils.isShow()&&pos == position){
            yh.r6_preinstall_editText.selectAll();
        }
        return view;
    }

    /**
     * Copies the name, the saved flag and the four light values from emd into mdb.
     */
    private void Valuation(ManualDataBean mdb,ManualDataBean emd){
        mdb.setR6SaveName(emd.getR6SaveName());
        mdb.setR6_isSave(emd.isR6_isSave());
        mdb.setLight1(emd.getLight1());
        mdb.setLight2(emd.getLight2());
        mdb.setLight3(emd.getLight3());
        mdb.setLight4(emd.getLight4());
    }
    class R6SaveViewHolder {
        LinearLayout r6_grid_item;
        ImageView r6_preinstall_image;
        MyEditText r6_preinstall_editText;

        public R6SaveViewHolder(View view) {

            r6_grid_item = (LinearLayout)view.findViewById(R.id.r6_grid_item);
            r6_preinstall_image = (ImageView)view.findViewById(R.id.r6_preinstall_image);
            r6_preinstall_editText = (MyEditText)view.findViewById(R.id.r6_preinstall_editText);
        }
    }

    /**
     * Posts message 245, with the group number in arg1 and the bean at pos, to the thread
     * handler's revHandler; if pos is not a valid index, no message is sent.
     */
    private void sendManualLight() {
        Message msg = Message.obtain();
        for (int i = 0; i < manualListPreinstall.size(); i++) {
            ManualDataBean manualBean = manualListPreinstall.get(i);
            if (i!=pos){
                continue;
            }
            msg.arg1 = MyApplication.groupNum;
            msg.obj = manualBean;
            msg.what = 245;
            myThreadHandler.revHandler.sendMessage(msg);
            break;
        }
    }

    /**
     * Only the row container with id r6_grid_item is handled. pos is parsed from the container's
     * Integer tag, and both name strings start as the row's current text.
     */
    @Override
    public void onClick(View v) {

        if (v.getId()== R.id.r6_grid_item){

            pos = Integer.parseInt(String.valueOf(v.getTag()));
            nameEdit = ((MyEditText)v.getTag(R.id.tag_view));
            beforeText = nameEdit.getText().toString();
            nameStr = nameEdit.getText().toString();
            ManualDataBean mdb = manualListPreinstall.get(pos);
            fragmentManualDataBean = null;
            fragmentManualDataBean = r5manualFragment.getManualDataBean();
            if (!mdb.isR6_isSave()){
                saveDialog.show();
            }else {
                applyDialog.show();
            }
        }
    }

    /**
     * Fills a slot from the auto fragment's TimeDotBean. On a first save the slot is named with
     * the saved_profile string plus pos+1 (pos 0 gives the suffix 1); later overwrites keep the
     * existing name. The four lines and PWM are copied, but no data id.
     */
    public void setManualData(ManualDataBean manualDataBean,TimeDotBean TimeDotBean){

        if (!manualDataBean.isR6_isSave()){
            manualDataBean.setR6SaveName(CommonUtil.getString(R.string.saved_profile)+(pos+1));
        }
        manualDataBean.setR6_isSave(true);
        manualDataBean.setLight1(TimeDotBean.getLine1Data());
        manualDataBean.setLight2(TimeDotBean.getLine2Data());
        manualDataBean.setLight3(TimeDotBean.getLine3Data());
        manualDataBean.setLight4(TimeDotBean.getLine4Data());
        manualDataBean.setPWM(TimeDotBean.getPWM());
    }

    /**
     * Same as the TimeDotBean overload, but the source is a ManualDataBean, and its manualDataId
     * is copied as well.
     */
    public void setManualData(ManualDataBean edit,ManualDataBean fragment){

        if (!edit.isR6_isSave()){
            edit.setR6SaveName(CommonUtil.getString(R.string.saved_profile)+(pos+1));
        }
        edit.setR6_isSave(true);
        edit.setLight1(fragment.getLight1());
        edit.setLight2(fragment.getLight2());
        edit.setLight3(fragment.getLight3());
        edit.setLight4(fragment.getLight4());
        edit.setManualDataId(fragment.getManualDataId());
        edit.setPWM(fragment.getPWM());

    }


    /**
     * 监听软键盘弹出和隐藏，软键盘
     * 隐藏时保存重命名后的档案名称
     */
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        // The first call after a rename starts is skipped. After that, a rename is committed only
        // when the keyboard is not shown and the shared shown flag is false; any other layout pass
        // just keeps waiting.
        @Override
        public void onGlobalLayout() {

            if (monitorkeyboard){
                LogUtil.e("keyboard","显示软键盘");
                monitorkeyboard = false;
                return;
            }

            if(!InputMethodUtils.isKeyboardShown(nameEdit.getRootView())&&!InputMethodUtils.isShow()){//隐藏了
                LogUtil.e("keyboard","隐藏软键盘");
                LogUtil.e("monitorkeyboard", String.valueOf(monitorkeyboard));
                LogUtil.e("InputMethodUtils.isShow()", String.valueOf(InputMethodUtils.isShow()));
                LogUtil.e("currentTabIndex", ""+currentTabIndex);
                LogUtil.e("nameEdit.getText().toString()", nameEdit.getText().toString().trim());
                for (int i = 0; i < manualListPreinstall.size(); i++) {
                    ManualDataBean mdb = manualListPreinstall.get(i);
                    if (i != pos){
                        continue;
                    }
                    // nameStr is written even if the text did not change, and the slot is marked
                    // as renamed.
                    mdb.setR6SaveName(nameStr);
                    mdb.setChangeName(true);
                    break;
                }

                // Both listeners are removed here because every rename adds them again; if they
                // were left in place, they would pile up.
                nameEdit.removeTextChangedListener(mTextWatcher);
                nameEdit.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
                mGsonUtil.saveJsonGsonManualList(R5_ManualDataBean, manualListPreinstall);
                notifyDataSetChanged();
            }else {
                LogUtil.e("keyboard","计算显示软键盘");
            }

        }
    };

    /**
     * 用于监听软键盘输入框文本变化
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // In both branches nameStr ends equal to the current text, because the else branch runs
        // only when the text equals beforeText.
        @Override
        public void afterTextChanged(Editable s) {
            if (!beforeText.equals(s.toString())){
                //文本有改变
                nameStr = s.toString();
                LogUtil.e("keyboard","afterTextChanged-=-=-=-="+nameStr);
            }else {
                nameStr = beforeText;
            }
        }
    };

}
