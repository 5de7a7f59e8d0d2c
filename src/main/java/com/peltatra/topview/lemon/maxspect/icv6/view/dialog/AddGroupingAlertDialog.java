/*
 * Before show(), the caller sets groupingList in both modes. For a new group it calls
 * setList(devices). For a change it calls setType before setList(groupList, notGroupList), since
 * that overload filters by type, and sets setPosition, which show() reads. show() derives the
 * group number and default name and binds the list, then confirm writes each device's temporary
 * number on the beans in place and sends message 166. Dissolving goes through a DeleteDialog whose
 * dismissal calls dissolveGroup; isDelete() then tells which of the two paths ran.
 */
package com.peltatra.topview.lemon.maxspect.icv6.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.adapter.DialogGrouAdapter;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ELampBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.GrouDeviceBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.NotGrouDeviceBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.mTextWatcher;
import com.peltatra.topview.lemon.maxspect.icv6.util.CommonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyThreadHandler;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyToastUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 新建分组 / 修改分组 / 解散分组的对话框。
 * isChange为false时新建：列出一种类型的未分组设备，选中的设备编入一个空闲的组号。
 * isChange为true时修改：列出该组的设备（已选中）和同类型的未分组设备，选中的留在或加入该组，
 * 取消选中的回到未分组；解散时全部设备回到未分组。
 * 确认后发送166（组名），GroupingPersenter收到回复后再按getList()和各设备的临时编号发送20。
 */
public class AddGroupingAlertDialog extends BaseAlertDialog implements View.OnClickListener {
    private static final String TAG = "AddGroupingAlertDialog";

    private Context context;
    /**
     * Application-wide handler; its revHandler receives the 166 message.
     */
    private MyThreadHandler myThreadHandler;

    private final TextView add_grou_title;
    private final EditText add_grou_name_edit;
    private final ListView add_grou_listView;
    private final View add_grou_dissolve;
    /**
     * Created once and reused; its dismiss listener is the only path that calls dissolveGroup.
     */
    private final DeleteDialog mDeleteDialog;

    private final boolean isChange;// true修改分组，false新建分组
    private boolean isDelete;// 是否正在解散分组
    private String type;// 设备类型
    private List<ELampBean> list;// 对话框列出的设备
    private List<GrouDeviceBean> groupingList;// 已有的分组
    /**
     * Index into groupingList that show() reads when isChange is true; it must be valid by then.
     */
    private int setPosition;// 修改的分组在groupingList中的位置
    private int grouNum;// 新建或修改的组号
    private String hintGrouName;// 默认组名

    public AddGroupingAlertDialog(Context context, boolean isChange) {
        super(context);
        this.context = context;
        this.isChange = isChange;
        myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();

        add_grou_title = (TextView) findViewById(R.id.add_grou_title);
        add_grou_name_edit = (EditText) findViewById(R.id.add_grou_name_edit);
        // The after-change callback is empty, so typing changes no state here; confirm reads the
        // text only when pressed.
        add_grou_name_edit.addTextChangedListener(new mTextWatcher(25, 16, add_grou_name_edit, new mTextWatcher.onafterTextChangedListener() {
            @Override
            public void onafterTextChanged(EditText editText) {

            }
        }));
        add_grou_listView = (ListView) findViewById(R.id.add_grou_listView);
        add_grou_dissolve = findViewById(R.id.add_grou_dissolve);
        add_grou_dissolve.setOnClickListener(this);
        findViewById(R.id.add_grou_cancel).setOnClickListener(this);
        findViewById(R.id.add_grou_confirm).setOnClickListener(this);

        if (isChange) {
            add_grou_title.setText(CommonUtil.getString(R.string.change_grou));
            add_grou_dissolve.setVisibility(View.VISIBLE);
        } else {
            add_grou_title.setText(CommonUtil.getString(R.string.new_group));
            add_grou_dissolve.setVisibility(View.GONE);
        }

        // 解散分组的确认框，关闭后按是否点了确认来决定是否解散
        mDeleteDialog = new DeleteDialog(context);
        // isClickConfirm is reset to false before each show in onClick, so closing the confirm box
        // any other way leaves the group untouched.
        mDeleteDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mDeleteDialog.isClickConfirm()) {
                    dissolveGroup();
                }
            }
        });
    }

    @Override
    public View getPopupView() {
        return getDialogViewById(R.layout.add_grouping_alert_dialog);
    }

    @Override
    public boolean getCancelable() {
        return false;
    }

    @Override
    public boolean chooseStyle() {
        return false;
    }

    @Override
    public void show() {
        // Cleared on every show so a previous dissolve does not carry into this one.
        isDelete = false;
        if (isChange) {
            // 修改：组号和默认组名取自正在修改的分组
            GrouDeviceBean grouDeviceBean = groupingList.get(setPosition);
            // Group numbers are stored as strings; a non-numeric one makes parseInt throw
            // NumberFormatException.
            grouNum = Integer.parseInt(grouDeviceBean.getGroupingNum());
            hintGrouName = grouDeviceBean.getGroupingName();
            // The field starts empty with the current name only as hint, so confirming without
            // typing keeps the old name through hintGrouName.
            add_grou_name_edit.setText("");
        } else {
            // 新建：取1到63中没有被已有分组占用的最小组号
            grouNum = 0;
            // Stops at the first free number; e.g. with groups 1, 2 and 4 it checks 1 and 2, takes
            // 3 and ends. If all 63 are taken, grouNum stays 0.
            for (int i = 1; i < 64 && grouNum == 0; i++) {
                boolean isUsed = false;
                for (int j = 0; j < groupingList.size(); j++) {
                    if (Integer.parseInt(groupingList.get(j).getGroupingNum()) == i) {
                        isUsed = true;
                        break;
                    }
                }
                if (!isUsed) {
                    grouNum = i;
                }
            }
            // E.g. with grouNum 3 the default is the new_group text followed by 3.
            hintGrouName = CommonUtil.getString(R.string.new_group) + grouNum;
            add_grou_name_edit.setText(hintGrouName);
        }
        add_grou_name_edit.setHint(hintGrouName);
        // A fresh adapter each time over the same bean objects; confirm reads the selection back
        // from these beans through getIsSelect.
        add_grou_listView.setAdapter(new DialogGrouAdapter(context, list));
        super.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_grou_cancel:
                dismiss();
                break;
            case R.id.add_grou_confirm:
                if (isChange) {
                    // 选中的设备留在或加入该组，其它的回到未分组（组号0）
                    for (int i = 0; i < list.size(); i++) {
                        ELampBean bean = list.get(i);
                        // isSelect is a string, and Boolean.valueOf is true only for "true" in any
                        // case, so any other value counts as unselected and that device gets 0.
                        bean.setTemporaryNumber(Boolean.valueOf(bean.getIsSelect()) ? "" + grouNum : "0");
                    }
                } else {
                    int count = 0;
                    for (int i = 0; i < list.size(); i++) {
                        ELampBean bean = list.get(i);
                        if (Boolean.valueOf(bean.getIsSelect())) {
                            // Unselected devices keep whatever temporary number they had before.
                            bean.setTemporaryNumber("" + grouNum);
                            count++;
                        }
                    }
                    // Returns before sending and dismissing, so the dialog stays open for another
                    // try.
                    if (count == 0) {
                        MyToastUtils.showToast(context, CommonUtil.getString(R.string.select_device), Toast.LENGTH_SHORT);
                        return;
                    }
                    // 新分组不能没有名字，没填就用默认组名
                    if (getNewGrouName().equals("")) {
                        // Writes the default into the field, so what the field shows matches the
                        // name sent below.
                        add_grou_name_edit.setText(hintGrouName);
                    }
                }
                // Typed text is trimmed first; an empty field falls back to the hint, which in
                // change mode is the group's current name.
                String name = getNewGrouName().equals("") ? hintGrouName : getNewGrouName();
                // Device numbers are not sent here; they stay on the beans and are read later
                // through getList().
                sendGroupName(name);
                dismiss();
                break;
            case R.id.add_grou_dissolve:
                // Reset before showing so the dismiss listener sees only this round's choice.
                mDeleteDialog.setClickConfirm(false);
                mDeleteDialog.show();
                mDeleteDialog.setContentMsg(CommonUtil.getString(R.string.dissolve_group_message));
                mDeleteDialog.setConfirmText(CommonUtil.getString(R.string.Confirm));
                mDeleteDialog.setCancelText(CommonUtil.getString(R.string.Cancel));
                break;
        }
    }

    /**
     * 解散：该组全部设备的临时编号设为0，组名清空
     */
    private void dissolveGroup() {
        // Set before dismiss, so anything reacting to this dialog closing already reads isDelete
        // as true.
        isDelete = true;
        for (int i = 0; i < list.size(); i++) {
            ELampBean bean = list.get(i);
            bean.setIsSelect("false");
            bean.setTemporaryNumber("0");
        }
        // The empty name goes out as a zero-length byte array under the same group number.
        sendGroupName("");
        dismiss();
    }

    /**
     * 166：设置组名，arg1为组号，obj为UTF-8的组名
     */
    private void sendGroupName(String name) {
        // Stays empty only if encoding fails, which cannot happen for UTF-8, a charset every Java
        // platform must support.
        byte[] nameByte = new byte[0];
        try {
            nameByte = name.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        LogUtil.e(TAG, "设置组名：" + grouNum + " " + name);
        Message msg = Message.obtain();
        msg.what = 166;
        msg.arg1 = grouNum;
        msg.obj = nameByte;
        myThreadHandler.statrReceiveMessage();
        myThreadHandler.revHandler.sendMessage(msg);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * 新建分组：一种类型的未分组设备，开始时都不选中
     */
    public void setList(List<ELampBean> list) {
        // Keeps the caller's list itself, not a copy, and clears every bean's selection, so the
        // caller's beans change too.
        this.list = list;
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setIsSelect("false");
        }
    }

    /**
     * 修改分组：该组的设备（选中）加上同类型（getType()）的未分组设备（不选中）。
     * 组自己的设备列表不会被改动。
     */
    public void setList(List<ELampBean> grouList, List<NotGrouDeviceBean> notGrouList) {
        // A new list but the same bean objects, so the selection flags and temporary numbers set
        // later reach the caller's beans.
        list = new ArrayList<>();
        for (int i = 0; i < grouList.size(); i++) {
            ELampBean bean = grouList.get(i);
            bean.setIsSelect("true");
            list.add(bean);
        }
        for (int i = 0; i < notGrouList.size(); i++) {
            NotGrouDeviceBean notGrouDeviceBean = notGrouList.get(i);
            // type must be set before this call; with type null, equals(null) is false for every
            // entry, so no ungrouped devices are added.
            if (notGrouDeviceBean.getSticky().equals(type)) {
                List<ELampBean> elbList = notGrouDeviceBean.getElbList();
                for (int j = 0; j < elbList.size(); j++) {
                    ELampBean bean = elbList.get(j);
                    bean.setIsSelect("false");
                    list.add(bean);
                }
            }
        }
    }

    public List<ELampBean> getList() {
        return list;
    }

    public void setGroupingList(List<GrouDeviceBean> groupingList) {
        this.groupingList = groupingList;
    }

    public int getSetPosition() {
        return setPosition;
    }

    public void setSetPosition(int setPosition) {
        this.setPosition = setPosition;
    }

    /**
     * 输入的组名，没输入时为""
     */
    public String getNewGrouName() {
        return add_grou_name_edit.getText().toString().trim();
    }

    public String getHintGrouName() {
        return hintGrouName;
    }

    public boolean isChange() {
        return isChange;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        // Lets the caller clear the flag after handling a dissolve; show() also clears it.
        isDelete = delete;
    }
}
