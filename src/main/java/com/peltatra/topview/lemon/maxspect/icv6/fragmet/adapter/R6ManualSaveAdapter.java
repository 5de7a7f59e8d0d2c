/*
 * Shows the saved lighting profile slots as a grid and runs every action on them: save, apply,
 * delete, overwrite and rename. Tapping a slot records its index, its name field and a snapshot of
 * the manual fragment's data. It then opens the save dialog if the slot is still unsaved, or the
 * action list otherwise. Each action edits the shared list in place, saves the whole list under
 * the key "R6_ManualDataBean" through the Gson helper, and redraws. Rename is finished by a layout
 * listener that waits for the soft keyboard to close before it writes the typed name into the
 * slot.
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
import com.peltatra.topview.lemon.maxspect.icv6.fragmet.r6autoFragment.R6autoFragment;
import com.peltatra.topview.lemon.maxspect.icv6.fragmet.r6manualFragment.R6manualFragment;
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

/**
 * R6预设适配器
 */

public class R6ManualSaveAdapter extends BaseAdapter implements View.OnClickListener, MyEditText.onEditTextBackListener {

    /**
     * Slots shown by the grid; dialogs and listeners change this same list in place and then save
     * it whole.
     */
    private List<ManualDataBean> manualListPreinstall;
    private LayoutInflater mInflater;
    /**
     * Index of the slot tapped last, set in onClick; every dialog action and the rename commit
     * work on this index.
     */
    private int pos;
    /**
     * Action dialog for slots that are already saved; its rows come from R6SaveSelectAdapter.
     */
    private AlertDialog applyDialog;
    private final UIAlertView saveDialog;
    private ListView r6_select_list;
    private final MyThreadHandler myThreadHandler;
    private final GsonUtil mGsonUtil;
    /**
     * 1 means the manual tab is active, so saves and applies use the manual fragment; any other
     * value uses the auto fragment's TimeDotBean.
     */
    private int currentTabIndex;
    private R6manualFragment r6manualFragment;
    private R6autoFragment r6autoFragment;
    /**
     * Manual fragment data taken at tap time, so a later overwrite stores what was on screen when
     * the slot was tapped.
     */
    private ManualDataBean fragmentManualDataBean;
    private MyEditText nameEdit;
    /**
     * Name text at tap time; the TextWatcher compares against it.
     */
    private String beforeText;
    private String nameStr;
    /**
     * True right after rename opens the keyboard, so the first layout pass it causes is skipped
     * rather than read as the keyboard closing.
     */
    private boolean monitorkeyboard;

    /**
     * Replaces the list reference only; callers must call notifyDataSetChanged themselves to
     * redraw.
     */
    public void setManualListPreinstall(List<ManualDataBean> manualListPreinstall) {
        this.manualListPreinstall = manualListPreinstall;
    }

    public R6ManualSaveAdapter(Context context, List<ManualDataBean> manualListPreinstall, R6manualFragment r6manualFragment, R6autoFragment r6autoFragment) {
        this.manualListPreinstall = manualListPreinstall;
        mInflater = LayoutInflater.from(context);
        this.r6manualFragment = r6manualFragment;
        this.r6autoFragment = r6autoFragment;
        myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();
        mGsonUtil = MyApplication.getMyApplication().getmGsonUtil();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View v = View.inflate(context, R.layout.r6_apply_dialog, null);
        r6_select_list = (ListView) v.findViewById(R.id.r6_select_list);
        r6_select_list.setAdapter(new R6SaveSelectAdapter(context));
        builder.setCancelable(true);
        builder.setView(v);
        applyDialog = builder.create();


        // Row positions match R6SaveSelectAdapter's labels: 0 is the header and 5 is Cancel, so
        // both fall through to the dismiss below.
        r6_select_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                switch (position) {
                    case 1://使用
                        // Marks only the slot at pos as applied and clears the flag on all others,
                        // so at most one slot shows the applied icon.
                        for (int i = 0; i < R6ManualSaveAdapter.this.manualListPreinstall.size(); i++) {
                            ManualDataBean manualDataBean = R6ManualSaveAdapter.this.manualListPreinstall.get(i);
                            manualDataBean.setR6_isSelet_Save(false);
                            if (i == pos) {
                                manualDataBean.setR6_isSelet_Save(true);
                            }
                        }
                        mGsonUtil.saveJsonGsonManualList("R6_ManualDataBean", R6ManualSaveAdapter.this.manualListPreinstall);
                        ManualDataBean manualDataBean = new ManualDataBean();
                        // The fragment gets a new bean holding the name, saved flag and six light
                        // values, not the list entry itself; PWM and the data id are not carried
                        // over.
                        Valuation(manualDataBean, R6ManualSaveAdapter.this.manualListPreinstall.get(pos));
                        if (currentTabIndex == 1) {
                            R6ManualSaveAdapter.this.r6manualFragment.setManualData(manualDataBean);
                            // The hardware message carries the list entry at pos, not the copy
                            // passed to the fragment.
                            sendManualLight();
                        } else {
                            // The auto tab takes a TimeDotBean, so the six light values are moved
                            // into its six lines, and setChange(true) flags the auto fragment as
                            // changed.
                            TimeDotBean timeDotBean = new TimeDotBean();
                            timeDotBean.setLine1Data(manualDataBean.getLight1());
                            timeDotBean.setLine2Data(manualDataBean.getLight2());
                            timeDotBean.setLine3Data(manualDataBean.getLight3());
                            timeDotBean.setLine4Data(manualDataBean.getLight4());
                            timeDotBean.setLine5Data(manualDataBean.getLight5());
                            timeDotBean.setLine6Data(manualDataBean.getLight6());
                            R6ManualSaveAdapter.this.r6autoFragment.setPresetData(timeDotBean);
                            R6ManualSaveAdapter.this.r6autoFragment.setChange(true);
                        }
                        notifyDataSetChanged();
                        break;
                    case 2://删除
                        // Delete swaps in a new bean that keeps only the device name, so the
                        // slot's data is dropped. Its name is the empty-profile string plus the
                        // 1-based slot number; for example, pos 0 gives the string followed by 1.
                        ManualDataBean manualData = R6ManualSaveAdapter.this.manualListPreinstall.get(pos);
                        ManualDataBean manualDataBean1 = new ManualDataBean();
                        manualDataBean1.setDeviceName(manualData.getDeviceName());
                        manualDataBean1.setR6SaveName(CommonUtil.getString(R.string.empty_profile) + (pos + 1));
                        R6ManualSaveAdapter.this.manualListPreinstall.remove(pos);
                        R6ManualSaveAdapter.this.manualListPreinstall.add(pos, manualDataBean1);
                        mGsonUtil.saveJsonGsonManualList("R6_ManualDataBean", R6ManualSaveAdapter.this.manualListPreinstall);
                        notifyDataSetChanged();
                        break;
                    case 3://覆盖保存
                        // Same write as the save dialog's Save button: the tapped slot takes the
                        // current tab's values and is marked saved.
                        for (int i = 0; i < R6ManualSaveAdapter.this.manualListPreinstall.size(); i++) {
                            ManualDataBean manualDataBean2 = R6ManualSaveAdapter.this.manualListPreinstall.get(i);
                            if (i == pos) {
                                if (currentTabIndex == 1) {
                                    setManualData(manualDataBean2, fragmentManualDataBean);
                                } else {
                                    setManualData(manualDataBean2, R6ManualSaveAdapter.this.r6autoFragment.getTimeDotBean());
                                }
                            }
                        }
                        mGsonUtil.saveJsonGsonManualList("R6_ManualDataBean", R6ManualSaveAdapter.this.manualListPreinstall);
                        notifyDataSetChanged();
                        break;
                    case 4://重命名
                        ManualDataBean manualData1 = R6ManualSaveAdapter.this.manualListPreinstall.get(pos);
                        // Rename is offered only for saved slots; on an unsaved slot this row only
                        // closes the dialog.
                        if (manualData1.isR6_isSave()) {
                            nameEdit.setFocusable(true);
                            nameEdit.setFocusableInTouchMode(true);
                            nameEdit.selectAll();
                            // The watcher and layout listener are added only here and removed in
                            // onGlobalLayout once the name is committed.
                            InputMethodUtils.showInputMethod(nameEdit, 150);
                            nameEdit.addTextChangedListener(mTextWatcher);
                            ViewTreeObserver viewTreeObserver = nameEdit.getViewTreeObserver();
                            viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener);
                            // Set after the listener is added, so the layout pass caused by the
                            // keyboard opening is ignored once.
                            monitorkeyboard = true;
                        }
                        break;
                }
                applyDialog.dismiss();
            }
        });

        // Dialog for unsaved slots, with Cancel on the left and Save on the right.
        saveDialog = new UIAlertView(context, "", CommonUtil.getString(R.string.please_select), R.layout.hint_alert_view, CommonUtil.getString(R.string.Cancel), "", CommonUtil.getString(R.string.save), true);
        saveDialog.setClicklistener(new UIAlertView.ClickListenerInterface() {

            @Override
            public void doLeft() {
                saveDialog.dismiss();
            }

            @Override
            public void doRight() {
                // Writes the current tab's data into the tapped slot; setManualData also gives an
                // unsaved slot its default name.
                for (int i = 0; i < R6ManualSaveAdapter.this.manualListPreinstall.size(); i++) {
                    ManualDataBean manualDataBean2 = R6ManualSaveAdapter.this.manualListPreinstall.get(i);
                    if (i == pos) {
                        if (currentTabIndex == 1) {
                            setManualData(manualDataBean2, fragmentManualDataBean);
                        } else {
                            setManualData(manualDataBean2, R6ManualSaveAdapter.this.r6autoFragment.getTimeDotBean());
                        }
                        break;
                    }
                }
                mGsonUtil.saveJsonGsonManualList("R6_ManualDataBean", R6ManualSaveAdapter.this.manualListPreinstall);
                notifyDataSetChanged();
                saveDialog.dismiss();
            }

            @Override
            public void doMiddle() {

            }
        });
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // nameStr follows the text; when it matches what was shown at tap time, it returns to
            // that value.
            if (!beforeText.equals(s.toString())) {
                nameStr = s.toString();
                LogUtil.e("keyboard", "afterTextChanged-=-=-=-=" + nameStr);
            } else {
                nameStr = beforeText;
            }
        }
    };

    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (monitorkeyboard) {
                LogUtil.e("keyboard", "显示软键盘");
                monitorkeyboard = false;
                return;
            }
            // Both checks must report the keyboard hidden; back() clears the flag that isShow
            // reads, so the back key can trigger the commit.
            if (!InputMethodUtils.isKeyboardShown(nameEdit.getRootView()) && !InputMethodUtils.isShow()) {
                LogUtil.e("keyboard", "隐藏软键盘");
                LogUtil.e("monitorkeyboard", String.valueOf(monitorkeyboard));
                LogUtil.e("InputMethodUtils.isShow()", String.valueOf(InputMethodUtils.isShow()));
                LogUtil.e("currentTabIndex", currentTabIndex + "");
                LogUtil.e("nameEdit.getText().toString()", nameEdit.getText().toString().trim());
                // Writes the name typed (or the unchanged name) into the slot at pos and sets its
                // changed-name flag.
                for (int i = 0; i < manualListPreinstall.size(); i++) {
                    ManualDataBean manualDataBean = manualListPreinstall.get(i);
                    if (i == pos) {
                        manualDataBean.setR6SaveName(nameStr);
                        manualDataBean.setChangeName(true);
                        break;
                    }
                }
                // Both listeners are removed here, so later layouts and edits have no effect until
                // the next rename.
                nameEdit.removeTextChangedListener(mTextWatcher);
                nameEdit.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
                mGsonUtil.saveJsonGsonManualList("R6_ManualDataBean", manualListPreinstall);
                notifyDataSetChanged();
            } else {
                LogUtil.e("keyboard", "显示软键盘");
            }
        }

    };

    @Override
    public void back(TextView textView) {
        LogUtil.e("keyboard", "按返回键隐藏软键盘");
        // 按返回键时隐藏软键盘并同步InputMethodUtils中的显示状态
        InputMethodUtils.setIsShow(false);
        InputMethodUtils.hideInputMethod(nameEdit);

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

    public void setCurrentTabIndex(int currentTabIndex) {
        this.currentTabIndex = currentTabIndex;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        R6SaveViewHolder holder;
        if (view == null) {
            view = mInflater.inflate(R.layout.r6_console_grid_item, viewGroup, false);
            holder = new R6SaveViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (R6SaveViewHolder) view.getTag();
        }
        ManualDataBean manualDataBean = manualListPreinstall.get(i);
        holder.r6_grid_item.setTag(R.id.tag_view, holder.r6_preinstall_editText);
        holder.r6_grid_item.setTag(i);
        holder.r6_grid_item.setOnClickListener(this);
        holder.r6_preinstall_editText.setBackListener(this);
        holder.r6_preinstall_editText.setText(manualDataBean.getR6SaveName());
        // Keeps the name selected when the grid redraws while the keyboard is up for this slot.
        if (InputMethodUtils.isShow() && pos == i) {
            holder.r6_preinstall_editText.selectAll();
        }
        // Icon priority: applied over saved over unsaved.
        if (manualDataBean.isR6_isSelet_Save()) {
            holder.r6_preinstall_image.setImageResource(R.mipmap.r6_save_apply);
        } else if (manualDataBean.isR6_isSave()) {
            holder.r6_preinstall_image.setImageResource(R.mipmap.r6_save_saved);
        } else {
            holder.r6_preinstall_image.setImageResource(R.mipmap.r6_save_unsaved);
        }
        return view;
    }

    /**
     * Copies the name, saved flag and six light values from the second bean into the first.
     */
    private void Valuation(ManualDataBean manualDataBean, ManualDataBean manualDataBean1) {
        manualDataBean.setR6SaveName(manualDataBean1.getR6SaveName());
        manualDataBean.setR6_isSave(manualDataBean1.isR6_isSave());
        manualDataBean.setLight1(manualDataBean1.getLight1());
        manualDataBean.setLight2(manualDataBean1.getLight2());
        manualDataBean.setLight3(manualDataBean1.getLight3());
        manualDataBean.setLight4(manualDataBean1.getLight4());
        manualDataBean.setLight5(manualDataBean1.getLight5());
        manualDataBean.setLight6(manualDataBean1.getLight6());
    }

    /**
     * Sends message 150 to the worker thread's handler with the group number in arg1 and the slot
     * at pos in obj. The loop sends only when pos is a valid index.
     */
    private void sendManualLight() {
        Message msg = Message.obtain();
        for (int i = 0; i < manualListPreinstall.size(); i++) {
            ManualDataBean manualDataBean = manualListPreinstall.get(i);
            if (i == pos) {
                msg.arg1 = MyApplication.groupNum;
                msg.obj = manualDataBean;
                msg.what = 150;
                myThreadHandler.revHandler.sendMessage(msg);
                break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.r6_grid_item:// 序号
                // The index tag is parsed from its string form, because getView stores it as a
                // boxed int.
                pos = Integer.parseInt(String.valueOf(view.getTag()));
                nameEdit = (MyEditText) view.getTag(R.id.tag_view);
                // beforeText and nameStr both start as the shown name, so a rename with no edits
                // commits the same name.
                beforeText = nameEdit.getText().toString();
                nameStr = nameEdit.getText().toString();
                ManualDataBean manualDataBean = manualListPreinstall.get(pos);
                fragmentManualDataBean = null;
                fragmentManualDataBean = r6manualFragment.getManualDataBean();
                // Unsaved slots get only the Save dialog; saved slots get the full action list.
                if (!manualDataBean.isR6_isSave()) {
                    saveDialog.show();
                } else {
                    applyDialog.show();
                }
                break;
        }
    }

    /**
     * Saves auto-tab data into a slot. An unsaved slot is first named with the saved-profile
     * string plus pos + 1, while a saved slot keeps its name. The data id is not set here, unlike
     * the ManualDataBean overload.
     */
    public void setManualData(ManualDataBean manualDataBean, TimeDotBean timeDotBean) {
        if (!manualDataBean.isR6_isSave()) {
            manualDataBean.setR6SaveName(CommonUtil.getString(R.string.saved_profile) + (pos + 1));
        }
        manualDataBean.setR6_isSave(true);
        manualDataBean.setLight1(timeDotBean.getLine1Data());
        manualDataBean.setLight2(timeDotBean.getLine2Data());
        manualDataBean.setLight3(timeDotBean.getLine3Data());
        manualDataBean.setLight4(timeDotBean.getLine4Data());
        manualDataBean.setLight5(timeDotBean.getLine5Data());
        manualDataBean.setLight6(timeDotBean.getLine6Data());
        manualDataBean.setPWM(timeDotBean.getPWM());
    }

    /**
     * Saves manual-tab data into a slot, copying the six lights, the data id and PWM; the naming
     * rule is the same as the TimeDotBean overload.
     */
    public void setManualData(ManualDataBean manualDataBean, ManualDataBean manualData) {
        if (!manualDataBean.isR6_isSave()) {
            manualDataBean.setR6SaveName(CommonUtil.getString(R.string.saved_profile) + (pos + 1));
        }
        manualDataBean.setR6_isSave(true);
        manualDataBean.setLight1(manualData.getLight1());
        manualDataBean.setLight2(manualData.getLight2());
        manualDataBean.setLight3(manualData.getLight3());
        manualDataBean.setLight4(manualData.getLight4());
        manualDataBean.setLight5(manualData.getLight5());
        manualDataBean.setLight6(manualData.getLight6());
        manualDataBean.setManualDataId(manualData.getManualDataId());
        manualDataBean.setPWM(manualData.getPWM());
    }

    /**
     * Caches the slot's root layout, status icon and name field so getView skips repeated view
     * lookups.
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
