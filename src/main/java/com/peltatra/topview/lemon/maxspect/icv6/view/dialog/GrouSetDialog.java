/*
 * Settings dialog for one device picked from a grouped list. It shows the device ID and its
 * hardware and software versions, and offers rename, delete, firmware upgrade, pump-mode and
 * water-change actions through sub-dialogs built once in the constructor. Before show(), the
 * caller must set elbList and setPos, a "group,child" string; show() picks the lamp at the child
 * index. While the dialog is open, its own HandlerHolder is installed as the application handler
 * so device replies come to handlerMessage; dismiss() puts the GroupingActivity handler back.
 * Requests go to the app's MyThreadHandler.revHandler with message codes 87 (read versions), 162
 * (rename) and 98 (delete).
 */
package com.peltatra.topview.lemon.maxspect.icv6.view.dialog;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.db.DBManager;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ELampBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.SetNameBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.mTextWatcher;
import com.peltatra.topview.lemon.maxspect.icv6.ui.GroupingActivity;
import com.peltatra.topview.lemon.maxspect.icv6.util.AppLanguageUtils;
import com.peltatra.topview.lemon.maxspect.icv6.util.CommonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.GsonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.HandlerUtils;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyThreadHandler;
import com.peltatra.topview.lemon.maxspect.icv6.view.UIAlertView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 类名：所有设备列表设置框
 */
public class GrouSetDialog
        extends BaseAlertDialog
        implements View.OnClickListener, HandlerUtils.OnReceiveMessageListener {
    private GsonUtil mGsonUtil;
    private DBManager mDBManager;

    //界面组件
    private final TextView icv6_name_text;
    private TextView hw_text;
    private TextView sw_text;
    private final Button firmwar_upgrade_btn;
    private final Button Pump_Model_Setting_btn;
    private final Button setMFwater_btn;
    private final Button setR6water_btn;
    private Context context;

    //handler
    private HandlerUtils.HandlerHolder handler;

    /**
     * setGroupPosition and setChildPosition are reparsed from setPos when a rename or delete is
     * confirmed, so values set through the setters are overwritten then.
     */
    private int setChildPosition;
    private int setGroupPosition;
    /**
     * Formatted as "group,child", for example "0,3". show() and the confirm handlers split it on
     * ",", and Integer.parseInt throws if either part is not a number.
     */
    private String setPos;
    private ELampBean elb;
    private List<ELampBean> elbList;
    private float softwareVersion;
    private MyThreadHandler myThreadHandler;

    //Dialog
    private Button rename_confirm;
    private EditText rename_edit;
    private final Button delete_confirm;
    private String type;
    private AlertDialog mRenamAlertDialog;
    private AlertDialog mDeleteAlertDialog;
    private UIAlertView infoDialog;
    private final NotGroupingUpgradeDialog notGroupingUpgradeDialog;
    private final GroupingUpgradeDialog groupingUpgradeDialog;
    private FirmwareUpdatePromptDialog firmwareUpdatePromptDialog;
    private final ThreePumpSetModeDialog threePumpSetModeDialog;
    private final R5SelectMFwaterModeDialog r5MFDialog;
    private final R6SelectMFwaterModeDialog r6MFDialog;
    /**
     * Built in the constructor as language + "_" + country, for example "zh_CN". show() compares
     * it without regard to case.
     */
    private final String language;


    public GrouSetDialog(Context context) {
        super(context);
        this.context = context;
        mGsonUtil = MyApplication.getMyApplication().getmGsonUtil();
        mDBManager = MyApplication.getMyApplication().getmDBManager();
        TextView set_title = (TextView) findViewById(R.id.set_title);
        set_title.setText(CommonUtil.getString(R.string.Device_Setting));
        findViewById(R.id.rename_btn).setOnClickListener(this);
        findViewById(R.id.delete_btn).setOnClickListener(this);
        firmwar_upgrade_btn = (Button) findViewById(R.id.firmwar_upgrade_btn);
        firmwar_upgrade_btn.setOnClickListener(this);
        Pump_Model_Setting_btn = (Button) findViewById(R.id.Pump_Model_Setting_btn);
        Pump_Model_Setting_btn.setOnClickListener(this);
        findViewById(R.id.set_cancel).setOnClickListener(this);

        icv6_name_text = (TextView) findViewById(R.id.icv6_name_text);
        hw_text = (TextView) findViewById(R.id.hw_text);
        sw_text = (TextView) findViewById(R.id.sw_text);
        setMFwater_btn = (Button) findViewById(R.id.setMFwater_btn);
        setMFwater_btn.setOnClickListener(this);
        setR6water_btn = (Button) findViewById(R.id.setR6water_btn);
        setR6water_btn.setOnClickListener(this);


        View rename_view = View.inflate(context, R.layout.myicv6_rename_dialog, null);
        rename_view.findViewById(R.id.rename_cancel).setOnClickListener(this);
        rename_confirm = (Button) rename_view.findViewById(R.id.rename_confirm);
        rename_confirm.setOnClickListener(this);
        rename_edit = (EditText) rename_view.findViewById(R.id.rename_edit);
        AlertDialog.Builder renam_builder = new AlertDialog.Builder(context);
        rename_edit.addTextChangedListener(new mTextWatcher(25, 16, rename_edit, new mTextWatcher.onafterTextChangedListener() {
            @Override
            public void onafterTextChanged(EditText editText) {

            }
        }));
        renam_builder.setView(rename_view);
        // Not cancelable, so only the cancel and confirm buttons close the rename dialog. The
        // delete dialog below is set up the same way.
        renam_builder.setCancelable(false);
        mRenamAlertDialog = renam_builder.create();

        View delete_view = View.inflate(context, R.layout.myicv6_delete_dialog, null);
        delete_view.findViewById(R.id.delete_cancel).setOnClickListener(this);
        delete_confirm = (Button) delete_view.findViewById(R.id.delete_confirm);
        delete_confirm.setOnClickListener(this);
        TextView delete_message = (TextView) delete_view.findViewById(R.id.delete_message);
        delete_message.setText(CommonUtil.getString(R.string.delete_message));
        AlertDialog.Builder deleteBuilder = new AlertDialog.Builder(context);
        deleteBuilder.setView(delete_view);
        deleteBuilder.setCancelable(false);
        mDeleteAlertDialog = deleteBuilder.create();

        /*
          组为升级是没进行分组的设备
         */
        notGroupingUpgradeDialog = new NotGroupingUpgradeDialog(context);
        /*
          是已分组的设备
         */
        groupingUpgradeDialog = new GroupingUpgradeDialog(context);
        /**
         * 更新提示框
         */
        firmwareUpdatePromptDialog = new FirmwareUpdatePromptDialog(context);
        /*
         *水泵模式设置
         */
        threePumpSetModeDialog = new ThreePumpSetModeDialog(context);
        /*
            R5自动换水器设置
         */
        r5MFDialog = new R5SelectMFwaterModeDialog(context);
        /**
         * R6智能灯换水系统
         */
        r6MFDialog = new R6SelectMFwaterModeDialog(context);

        Locale locale = AppLanguageUtils.getLocaleByLanguage(context, "");
        language = locale.getLanguage() + "_" + locale.getCountry();
    }


    public void setElbList(List<ELampBean> elbList) {
        this.elbList = elbList;
    }

    public int getSetGroupPosition() {
        return setGroupPosition;
    }

    public void setSetGroupPosition(int setGroupPosition) {
        this.setGroupPosition = setGroupPosition;
    }

    public int getSetChildPosition() {
        return setChildPosition;
    }

    public void setSetChildPosition(int setChildPosition) {
        this.setChildPosition = setChildPosition;
    }

    public void setSetPos(String setPos) {
        this.setPos = setPos;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public View getPopupView() {
        return getDialogViewById(R.layout.grou_set_dialog);
    }

    @Override
    public void show() {
        myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();
        // Each show() creates a fresh handler because dismiss() clears it and sets it to null.
        initHandler();
        MyApplication.getMyApplication().setmHandler(handler);
        String[] st = String.valueOf(setPos).split(",");
        // Only the child index selects the lamp. For setPos "0,3" this is elbList.get(3), and the
        // group index is ignored here.
        elb = elbList.get(Integer.parseInt(st[1]));
        // Takes the text after the first "-" of the unit type. The unit type must contain a "-",
        // otherwise index [1] is out of bounds.
        String unitType = elb.getUnitType().split("-")[1];
        softwareVersion = Float.valueOf(elb.getSW_Version());
        // unitType has already been cut at its first "-". If it has no further "-", indexOf
        // returns -1 and the whole string is shown.
        icv6_name_text.setText(CommonUtil.getString(R.string.ICV6_ID) + unitType.substring(unitType.indexOf("-") + 1, unitType.length()));
        hw_text.setText(CommonUtil.getString(R.string.ICV6_hw) + elb.getHW_Version());
        sw_text.setText(CommonUtil.getString(R.string.ICV6_sw) + elb.getSW_Version());
        // 读取设备的版本信息，回复87时刷新上面的版本
        Message message = new Message();
        // Code 87 asks the device for its versions. The reply comes back to handlerMessage, which
        // overwrites the texts set just above.
        message.what = 87;
        message.obj = unitType;
        // statrReceiveMessage is called before each send to revHandler; the rename and delete
        // paths do the same.
        myThreadHandler.statrReceiveMessage();
        myThreadHandler.revHandler.sendMessage(message);

        // The buttons are reset to hidden first because the same dialog instance is reused for
        // different devices.
        firmwar_upgrade_btn.setVisibility(View.GONE);
        firmwar_upgrade_btn.setEnabled(false);
        Pump_Model_Setting_btn.setVisibility(View.GONE);

        // G2 keeps firmware upgrade hidden. G3 shows pump-mode setting, and its upgrade button
        // stays hidden from the reset and is disabled. A1 and every other type show and enable the
        // upgrade button.
        if (elb.getType().equals(MyApplication.G2)) {
            firmwar_upgrade_btn.setVisibility(View.GONE);
            firmwar_upgrade_btn.setEnabled(false);
        } else if (elb.getType().equals(MyApplication.G3)) {
            Pump_Model_Setting_btn.setVisibility(View.VISIBLE);
            firmwar_upgrade_btn.setEnabled(false);
        } else if (elb.getType().equals(MyApplication.A1)) {
            firmwar_upgrade_btn.setVisibility(View.VISIBLE);
            firmwar_upgrade_btn.setEnabled(true);
        } else {
            firmwar_upgrade_btn.setVisibility(View.VISIBLE);
            firmwar_upgrade_btn.setEnabled(true);
        }
        if (elb.getType().equals(MyApplication.R5)) {
            setMFwater_btn.setVisibility(View.VISIBLE);
        } else {
            setMFwater_btn.setVisibility(View.GONE);
        }
        // The R6 water-change button appears only for R6 devices when the app locale is zh_CN.
        if (elb.getType().equals(MyApplication.R6) && language.equalsIgnoreCase("zh_cn")) {
            setR6water_btn.setVisibility(View.VISIBLE);
        } else {
            setR6water_btn.setVisibility(View.GONE);
        }
        super.show();
    }

    @Override
    public void dismiss() {

        // Hands device replies back to the activity's handler. If the context is not a
        // GroupingActivity, the application handler is left unchanged.
        if (context instanceof GroupingActivity) {
            MyApplication.getMyApplication().setmHandler(((GroupingActivity) context).handler);
        }
        if (handler != null) {
            // Clearing pending messages and nulling the handler keeps a late reply from updating
            // this closed dialog.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        super.dismiss();
    }

    /**
     * Handler处理消息
     */
    private void initHandler() {
        handler = new HandlerUtils.HandlerHolder(this);

    }

    @Override
    public void handlerMessage(Message msg) {
        switch (msg.what) {
            case 87:
                byte[] data = (byte[]) msg.obj;
                // Bytes 33 to 36 of the reply hold software major and minor, then hardware major
                // and minor. "& 0xff" reads each byte as 0–255, so bytes 2 and 5 give "2.5" and a
                // byte of -1 reads as 255. The array needs at least 37 bytes.
                int s_v1 = data[33] & 0xff;
                int s_v2 = data[34] & 0xff;
                int s_v3 = data[35] & 0xff;
                int s_v4 = data[36] & 0xff;
                elb.setSW_Version(s_v1 + "." + s_v2);
                elb.setHW_Version(s_v3 + "." + s_v4);
                hw_text.setText(CommonUtil.getString(R.string.ICV6_hw) + elb.getHW_Version());
                sw_text.setText(CommonUtil.getString(R.string.ICV6_sw) + elb.getSW_Version());
                // The record is updated only when insetELampBean returns false; otherwise the
                // insert alone stores it.
                if (!mDBManager.insetELampBean(elb)) {
                    mDBManager.updataELampBean(elb);
                }
                break;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rename_btn:
                // The field is emptied and the current name is shown as a hint. If the name is
                // null or empty, the unit type is shown instead.
                rename_edit.setText("");
                if (elb.getName() != null && !elb.getName().equals("")) {
                    rename_edit.setHint(elb.getName());
                } else {
                    rename_edit.setHint(elb.getUnitType());
                }
                mRenamAlertDialog.show();
                // The settings dialog closes right after the rename dialog opens, so only the
                // rename dialog stays on screen.
                dismiss();
                break;
            case R.id.rename_cancel:
                if (mRenamAlertDialog.isShowing()) {
                    mRenamAlertDialog.dismiss();
                }
                break;
            case R.id.rename_confirm:
                // The trimmed new name is stored in the static GroupingActivity.rename field
                // before it is sent.
                GroupingActivity.rename = rename_edit.getText().toString().trim();
                String[] st = String.valueOf(setPos).split(",");
                setGroupPosition = Integer.parseInt(st[0]);
                setChildPosition = Integer.parseInt(st[1]);
                // Starts as an empty array, so if encoding throws, an empty name is sent.
                byte[] names = new byte[0];
                try {
                    names = GroupingActivity.rename.getBytes("UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                SetNameBean setNB = new SetNameBean();
                // The device is addressed by the part of its unit type after the first "-", the
                // same key used for code 87.
                setNB.setType(elb.getUnitType().split("-")[1]);
                setNB.setName(names);
                Message msg = new Message();
                msg.what = 162;
                msg.obj = setNB;

                myThreadHandler.statrReceiveMessage();
                myThreadHandler.revHandler.sendMessage(msg);

                if (mRenamAlertDialog.isShowing()) {
                    mRenamAlertDialog.dismiss();
                }
                break;
            case R.id.delete_btn:
                mDeleteAlertDialog.show();
                dismiss();
                break;
            case R.id.delete_cancel:
                mDeleteAlertDialog.dismiss();
                break;
            case R.id.delete_confirm:
                String[] st1 = String.valueOf(setPos).split(",");
                setGroupPosition = Integer.parseInt(st1[0]);
                setChildPosition = Integer.parseInt(st1[1]);
                List<ELampBean> list = new ArrayList<ELampBean>();
                list.add(elb);

                Message msg1 = Message.obtain();
                // Code 98 sends a one-element list with this lamp, with arg1 set to 2.
                msg1.arg1 = 2;
                msg1.what = 98;
                msg1.obj = list;

                myThreadHandler.statrReceiveMessage();
                myThreadHandler.revHandler.sendMessage(msg1);

                mDeleteAlertDialog.dismiss();
                break;
            case R.id.set_cancel:
                dismiss();
                break;
            case R.id.setMFwater_btn:
                //MF——新设置
                r5MFDialog.setColOrSet(false);
                r5MFDialog.setElb(elb);
                r5MFDialog.show();
                dismiss();
                break;
            case R.id.setR6water_btn:
                //MF——新设置
                r6MFDialog.setColOrSet(false);
                r6MFDialog.setElb(elb);
                r6MFDialog.show();
                dismiss();
                break;
            case R.id.Pump_Model_Setting_btn:
                dismiss();
                threePumpSetModeDialog.setElb(elb);
                threePumpSetModeDialog.show();
                break;
            case R.id.firmwar_upgrade_btn:
                // This local elbList hides the field. It is a one-element list for the prompt
                // dialog.
                dismiss();
                List<ELampBean> elbList = new ArrayList<>();
                elbList.add(elb);
                // The software version is compared as a float. For example, "1.6" parses to 1.6.
                float sv = Float.parseFloat(elb.getSW_Version());

                // Thresholds by type: R5 below 1.7, R6 below 2.0 and T1 below 2.4 open the
                // FirmwareUpdatePromptDialog, and A1 below 1.3 opens notGroupingUpgradeDialog.
                // Each "break" inside an if leaves the switch. Any other outcome, such as an R6 at
                // 2.1 or a type not listed, falls through to the "no need to upgrade" tip.
                if (elb.getType().equals(MyApplication.R5)) {
                    if (sv < 1.7f) {
                        //新版本固件更新
                        firmwareUpdatePromptDialog.setElbList(elbList);
                        firmwareUpdatePromptDialog.show();
                        break;
                    }
                } else if (elb.getType().equals(MyApplication.R6)) {
                    if (sv < 2.0f) {
                        //新版本固件更新
                        firmwareUpdatePromptDialog.setElbList(elbList);
                        firmwareUpdatePromptDialog.show();
                        break;
                    }
                } else if (elb.getType().equals(MyApplication.T1)) {
                    if (sv < 2.4f) {
                        //新版本固件更新
                        firmwareUpdatePromptDialog.setElbList(elbList);
                        firmwareUpdatePromptDialog.show();
                        break;
                    }
                } else if (elb.getType().equals(MyApplication.A1)) {
                    if (sv < 1.3f) {
                        notGroupingUpgradeDialog.setElb(elb);
                        notGroupingUpgradeDialog.show();
                        break;
                    }
                }
                showTipDialog();
                break;
        }
    }

    private void showTipDialog() {
        // A new UIAlertView is built on every call. Its left and right buttons both just close it,
        // and the middle one does nothing.
        if (isShowing()) {
            dismiss();
        }
        //已是最新版本, 无需更新
        infoDialog = new UIAlertView(context, "",
                CommonUtil.getString(R.string.no_need_upgrade),
                R.layout.ui_alert_view,
                CommonUtil.getString(R.string.Cancel), "", CommonUtil.getString(R.string.Confirm), false);
        infoDialog.setClicklistener(new UIAlertView.ClickListenerInterface() {
            @Override
            public void doLeft() {
                infoDialog.dismiss();
            }

            @Override
            public void doRight() {
                infoDialog.dismiss();
            }

            @Override
            public void doMiddle() {

            }
        });
        infoDialog.show();
    }

    /**
     * 当升级中断时会调用
     */
    public void onStopUpgrade() {
        // Passes an interrupted upgrade on to both upgrade dialogs, whichever one is in use.
        groupingUpgradeDialog.onStopUpgrade();
        notGroupingUpgradeDialog.onStopUpgrade();
    }


    @Override
    public boolean chooseStyle() {
        return false;
    }

    @Override
    public boolean getCancelable() {
        return false;
    }

}
