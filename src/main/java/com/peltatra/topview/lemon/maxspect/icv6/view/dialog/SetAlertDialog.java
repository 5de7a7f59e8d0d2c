/*
 * Settings dialog for one ICV6 device: it shows the device ID and its hardware and software
 * versions, and offers rename, delete, password change and firmware upgrade through secondary
 * dialogs that the constructor builds once. Before show, the caller must supply the device with
 * setSetIcv6 and the asset context with setmContext. show reads the device and loads an upgrade
 * image through mContext's assets. show also registers this dialog's handler with the application
 * and sends message 112 to the shared worker thread. Replies come back to handlerMessage keyed by
 * message code and update the labels, the enabled buttons and the upgrade target; clicks send
 * requests back through revHandler.
 */
package com.peltatra.topview.lemon.maxspect.icv6.view.dialog;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.db.DBManager;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.Icv6Entity;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.SetNameBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.mTextWatcher;
import com.peltatra.topview.lemon.maxspect.icv6.persenter.SetAlertDialogPersenter;
import com.peltatra.topview.lemon.maxspect.icv6.ui.Myicv6Activity;
import com.peltatra.topview.lemon.maxspect.icv6.util.CommonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.DataDecodeUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.GsonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.HandlerUtils;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyBaseSocketUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyThreadHandler;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyToastUtils;
import com.peltatra.topview.lemon.maxspect.icv6.util.NetUtils;
import com.peltatra.topview.lemon.maxspect.icv6.view.UIAlertView;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

/**
 * Takes its own button clicks and those of the three inner dialogs in onClick, and takes worker
 * replies through a HandlerHolder that wraps this object.
 */
public class SetAlertDialog extends BaseAlertDialog implements View.OnClickListener, HandlerUtils.OnReceiveMessageListener {
    private static final String TAG = "SetAlertDialog";
    /**
     * Only delete_confirm calls this listener; when it is null, confirming a delete just closes
     * the confirm box.
     */
    public onMyListener mListener;
    private final Button rename_btn, firmwar_upgrade_btn, set_cancel, firmwar_change_password_btn, delete_confirm,
            rename_confirm, firmwar_upgrade_confirm;
    private final Button delete_btn;
    private final TextView hw_text, sw_text, icv6_name_text, firmwar_upgrade_textContent;
    private final AlertDialog mFirmwarUpgradeDialog, mDeleteAlertDialog, mRenamAlertDialog;

    private final View firmwar_upgradeicv6_dialog;
    /**
     * Device being configured; it must be set before show, which reads its ssid, ip, mac and
     * versions.
     */
    private Icv6Entity setIcv6;
    private int setpos;
    private Context mContext, context;
    private DBManager mDBManager;
    /**
     * Upgrade image bytes. show loads the 1.7 file, reply 179 replaces it with the WiFi file for
     * versions of 1.8 or more, and cancel and stop set it to null.
     */
    private byte[] MMCbyte;
    private MyThreadHandler myThreadHandler;
    private AmendICV6PasswordDialog amendICV6PasswordDialog;
    private UIAlertView infoDialog;
    private BeingUpdatedicv6Dialog mbeUpdatingDialog;
    private BeingUpdated_firmware7Dialog mbeUpdatingDialog7;
    private SetAlertDialogPersenter sdp;
    private GsonUtil mGsonUtil;
    /**
     * Static, so every instance shares the same socket singleton.
     */
    private static MyBaseSocketUtil myBaseSocketUtil;
    private HandlerUtils.HandlerHolder handler;
    private UpdateExplainDialog updateExplainDialog;
    /**
     * Stays 0 until a 163 or 179 reply arrives, so before then the upgrade-explanation link does
     * nothing.
     */
    private int isFirmwareOrWiFi;//判断是升级ICV6的哪一个模块，1=7升级Firmware，2=升级WiFi信号
    private final EditText rename_edit;
    /**
     * Seeded by setSetIcv6 and refreshed by reply 163. The thresholds 1.6, 1.7 and 1.8 decide
     * which buttons are enabled and which upgrade path runs.
     */
    private float softwareVersion;
    private float versionNum;
    private boolean IsClick = false;

    /**
     * Rename and password start disabled and are enabled only by a 163 reply reporting version 1.6
     * or more. The inner dialogs are not cancelable, so only their own buttons close them.
     */
    public SetAlertDialog(Context context) {
        super(context);
        this.context = context;
        mDBManager = MyApplication.getMyApplication().getmDBManager();
        myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();
        myBaseSocketUtil = MyBaseSocketUtil.getInstance();
        // 各个控件初始化
        rename_btn = (Button) findViewById(R.id.rename_btn);
        rename_btn.setOnClickListener(this);
        rename_btn.setEnabled(false);
        delete_btn = (Button) findViewById(R.id.delete_btn);
        delete_btn.setOnClickListener(this);
        firmwar_upgrade_btn = (Button) findViewById(R.id.firmwar_upgrade_btn);
        firmwar_upgrade_btn.setOnClickListener(this);
        set_cancel = (Button) findViewById(R.id.set_cancel);
        set_cancel.setOnClickListener(this);
        firmwar_change_password_btn = (Button) findViewById(R.id.firmwar_change_password_btn);
        firmwar_change_password_btn.setOnClickListener(this);
        firmwar_change_password_btn.setEnabled(false);

        icv6_name_text = (TextView) findViewById(R.id.icv6_name_text);
        hw_text = (TextView) findViewById(R.id.hw_text);
        sw_text = (TextView) findViewById(R.id.sw_text);

        amendICV6PasswordDialog = new AmendICV6PasswordDialog(context);

        // 删除确认框
        View view = View.inflate(context, R.layout.myicv6_delete_dialog, null);
        view.findViewById(R.id.delete_cancel).setOnClickListener(this);
        delete_confirm = (Button) view.findViewById(R.id.delete_confirm);
        delete_confirm.setOnClickListener(this);
        AlertDialog.Builder deltebuilder = new AlertDialog.Builder(context);
        deltebuilder.setView(view);
        deltebuilder.setCancelable(false);
        mDeleteAlertDialog = deltebuilder.create();

        // 重命名界面
        View dialog_view = View.inflate(context, R.layout.myicv6_rename_dialog, null);
        dialog_view.findViewById(R.id.rename_cancel).setOnClickListener(this);
        rename_confirm = (Button) dialog_view.findViewById(R.id.rename_confirm);
        rename_confirm.setOnClickListener(this);
        rename_edit = (EditText) dialog_view.findViewById(R.id.rename_edit);
        AlertDialog.Builder renamebuilder = new AlertDialog.Builder(context);
        rename_edit.addTextChangedListener(new mTextWatcher(25f, 16f, rename_edit, new mTextWatcher.onafterTextChangedListener() {
            @Override
            public void onafterTextChanged(EditText s) {

            }
        }));
        renamebuilder.setView(dialog_view);
        renamebuilder.setCancelable(false);
        mRenamAlertDialog = renamebuilder.create();


        // 固件升级信息
        firmwar_upgradeicv6_dialog = View.inflate(context, R.layout.firmwar_upgrade_dialog, null);
        firmwar_upgrade_textContent = (TextView) firmwar_upgradeicv6_dialog.findViewById(R.id.firmwar_upgrade_textContent);
        TextView firmwar_upgrade_textHint = (TextView) firmwar_upgradeicv6_dialog.findViewById(R.id.firmwar_upgrade_textHint);
        firmwar_upgrade_textHint.setOnClickListener(this);
        firmwar_upgrade_textHint.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        firmwar_upgradeicv6_dialog.findViewById(R.id.firmwar_upgrade_cancel).setOnClickListener(this);
        firmwar_upgrade_confirm = (Button) firmwar_upgradeicv6_dialog.findViewById(R.id.firmwar_upgrade_confirm);
        firmwar_upgrade_confirm.setOnClickListener(this);
        AlertDialog.Builder firmwarUpgradebuilder = new AlertDialog.Builder(context);
        firmwarUpgradebuilder.setView(firmwar_upgradeicv6_dialog);
        firmwarUpgradebuilder.setCancelable(false);
        mFirmwarUpgradeDialog = firmwarUpgradebuilder.create();

        // Progress dialogs: the first serves versions below 1.6, the second serves 1.6 up to below
        // 1.7.
        mbeUpdatingDialog = new BeingUpdatedicv6Dialog(context);
        mbeUpdatingDialog7 = new BeingUpdated_firmware7Dialog(context);
        updateExplainDialog = new UpdateExplainDialog(context);
    }

    @Override
    public boolean getCancelable() {
        return false;
    }


    @Override
    public View getPopupView() {
        return getDialogViewById(R.layout.myicv6_set_dialog);
    }

    /**
     * Buttons are reset on every show because an earlier reply may have enabled them. Cancel stays
     * disabled for 500 ms. initHandler must run before postDelayed and setmHandler, since both use
     * the new handler.
     */
    @Override
    public void show() {
        rename_btn.setEnabled(false);
        firmwar_change_password_btn.setEnabled(false);
        set_cancel.setEnabled(false);
        initHandler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                set_cancel.setEnabled(true);
            }
        }, 500);
        mGsonUtil = MyApplication.getMyApplication().getmGsonUtil();

        sdp = new SetAlertDialogPersenter();

        LogUtil.e(TAG, "ID号是=======" + setIcv6.getFacilityId());

        // The device's address is copied into the application globals and saved before message 112
        // is sent to the worker.
        MyApplication.ipAddress = setIcv6.getIp();
        MyApplication.mac = setIcv6.getMac();
        MyApplication.macAddress = setIcv6.getMacAddress();
        mGsonUtil.saveString("ip", setIcv6.getIp());
        mGsonUtil.saveString("mac", setIcv6.getMac());
        mGsonUtil.saveString("macAddress", setIcv6.getMacAddress());

        MyApplication.getMyApplication().setmHandler(handler);
        myThreadHandler.statrReceiveMessage();
        myThreadHandler.revHandler.sendEmptyMessage(112);


        rename_btn.setTag(setpos);
        delete_btn.setTag(setpos);

        String ssid = setIcv6.getSsid();
        // Shows the part of the ssid after its first '-', so "ICV6-1234" shows "1234". Without a
        // '-', indexOf returns -1 and the whole ssid is shown.
        icv6_name_text.setText(CommonUtil.getString(R.string.ICV6_ID) + ssid.substring(ssid.indexOf("-") + 1, ssid.length()));
        hw_text.setText(CommonUtil.getString(R.string.ICV6_hw) + setIcv6.getHW_Version());
        sw_text.setText(CommonUtil.getString(R.string.ICV6_sw) + setIcv6.getSW_Version());

        // Reloaded on each show; it is null if the asset cannot be read.
        MMCbyte = getMMCbyte("ICV6_1.7.bin");
        super.show();
    }

    private void initHandler() {
        handler = new HandlerUtils.HandlerHolder(this);
    }

    /**
     * Runs for messages that the worker delivers through the handler registered in show; codes not
     * listed are ignored.
     */
    @Override
    public void handlerMessage(Message message) {
        Bundle b;
        switch (message.what) {
            // The worker reports a new IP and MAC. The entity and globals are updated and 112 is
            // sent again so the request is retried with the new address.
            case 115:
                b = message.getData();
                String ip = b.getString("IP");
                String mac = b.getString("MAC");
                setIcv6.setIp(ip);
                setIcv6.setMac(mac);
                MyApplication.ipAddress = ip;
                MyApplication.macAddress = mac;
                myThreadHandler.revHandler.sendEmptyMessage(112);
                break;
            // A timeout only shows a toast when the pending order is one of the listed codes. For
            // order 184 (setting the password) it also closes the password dialog and shows both a
            // failure toast and a timeout toast. Other orders time out silently.
            case 121:
                //连接超时
                if (MyApplication.CURRENT_ORDER == 7
                        || MyApplication.CURRENT_ORDER == 84
                        || MyApplication.CURRENT_ORDER == 115
                        || MyApplication.CURRENT_ORDER == 162
                        || MyApplication.CURRENT_ORDER == 179
                        || MyApplication.CURRENT_ORDER == 185) {
                    MyToastUtils.showToast(mContext, CommonUtil.getString(R.string.connection_timeout), Toast.LENGTH_LONG);
                } else if (MyApplication.CURRENT_ORDER == 184) {
                    amendICV6PasswordDialog.dismiss();
                    MyToastUtils.showToast(mContext, CommonUtil.getString(R.string.Password_change_failed), Toast.LENGTH_LONG);
                    MyToastUtils.showToast(mContext, CommonUtil.getString(R.string.connection_timeout), Toast.LENGTH_LONG);
                }
                break;
            case 184:
                LogUtil.e(TAG, "读取到设置ICV6的连接密码的数据了");
                amendICV6PasswordDialog.dismiss();
                MyToastUtils.showToast(mContext, CommonUtil.getString(R.string.Password_changed_successful), Toast.LENGTH_LONG);
                break;
            case 163:
                LogUtil.e(TAG, "读取到数据了");
                Icv6Entity i = (Icv6Entity) message.obj;
                // The reply is applied only when its ssid matches this device; otherwise 115 goes
                // back to the worker. With version "1.6" rename and password are enabled; with
                // "1.5" they stay disabled. A non-numeric version throws from parseFloat.
                if (i.getSsid().equals(setIcv6.getSsid())) {
                    /*今取得的id号是一样的*/
                    String ssid = i.getSsid();
                    icv6_name_text.setText(CommonUtil.getString(R.string.ICV6_ID) + ssid.substring(ssid.indexOf("-") + 1, ssid.length()));

                    softwareVersion = Float.parseFloat(i.getSW_Version());

                    isFirmwareOrWiFi=1;

                    if (softwareVersion >= 1.6f) {
                        rename_btn.setEnabled(true);
                        firmwar_change_password_btn.setEnabled(true);
                    } else {
                        rename_btn.setEnabled(false);
                        firmwar_change_password_btn.setEnabled(false);
                    }

                    hw_text.setText(CommonUtil.getString(R.string.ICV6_hw) + i.getHW_Version());
                    sw_text.setText(CommonUtil.getString(R.string.ICV6_sw) + i.getSW_Version());
                    // Persists the refreshed device, versions included.
                    mDBManager.updataIcv6(i);
                } else {
                    myThreadHandler.revHandler.sendEmptyMessage(115);
                    LogUtil.e(TAG, "ID号不一样-=-=-=-=-=-=-=-");
                }
                break;
            case 162:
                // The status byte is the second-to-last byte of the reply, and 1 means success. On
                // success, routing moves to the Myicv6Activity handler and 162 is forwarded so the
                // activity can refresh. From then on this dialog gets no replies until the next
                // show. A reply shorter than two bytes would throw.
                int f = ((byte[]) message.obj)[((byte[]) message.obj).length - 2] & 0xFF;
                if (f == 1) {
                    if (context instanceof Myicv6Activity) {
                        MyApplication.getMyApplication().setmHandler(((Myicv6Activity) context).handler);
                        MyApplication.getMyApplication().getmHandler().sendEmptyMessage(162);
                    }
                    LogUtil.d(TAG, "接受到设置别名的成功回复");
                } else {
                    MyToastUtils.showToast(mContext, CommonUtil.getString(R.string.connection_timeout), Toast.LENGTH_LONG);
                    LogUtil.d(TAG, "接受到设置别名的失败回复");
                }
                break;
            case 185:
                LogUtil.e(TAG, "读取到获取ICV6的连接密码的数据了");
                String pwd = (String) message.obj;
                // Passes the device's current password to the password dialog to check.
                amendICV6PasswordDialog.checkPasswordIsCorrect(pwd);
                break;
            case 179:

                LogUtil.e(TAG, "读取到ICV6的WiFi模块版本号");
                // The cast unboxes the Float, so a null obj throws here. Any 179 reply enables the
                // upgrade button.
                versionNum = (Float) message.obj;
                //判断ICV6的模块版本号是否可以升级
                firmwar_upgrade_btn.setEnabled(true);//可以升级
                //判断是Firmware版本还是WiFi版本
                if (softwareVersion <= 1.7f) {
                    isFirmwareOrWiFi=1;
                } else if (softwareVersion >= 1.8f) {
                    //升级WiFi版本
                    isFirmwareOrWiFi=2;
                    /***加载WiFiV2.11版本的Firmware文件*/
                    MMCbyte = getMMCbyte("ICV6_WIFI_v2.11.bin");
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // This disconnects the persistent link (113) and stops receiving before the image is
            // dropped and the dialog dismissed. The isShowing guard stops a repeat tap from
            // sending 113 twice.
            case R.id.set_cancel:
                if (isShowing()) {
                    myBaseSocketUtil.setReconnectionCount(2);
                    myThreadHandler.revHandler.sendEmptyMessage(113);//断开持续连接
                    myThreadHandler.stopReceiveMessage();
                    MMCbyte = null;
                    dismiss();
                }
                break;
            // The hint shows the stored name, or the ssid if the name is empty. The list position
            // set in show moves from this button's tag to rename_confirm. Dismissing this dialog
            // afterwards releases its handler.
            case R.id.rename_btn:
                rename_edit.setText("");
                if (setIcv6.getName() == null || setIcv6.getName().equals("")) {
                    rename_edit.setHint(setIcv6.getSsid());
                } else {
                    rename_edit.setHint(setIcv6.getName());
                }
                int p = Integer.parseInt(String.valueOf(v.getTag()));
                rename_confirm.setTag(p);
                mRenamAlertDialog.show();
                dismiss();
                break;
            case R.id.rename_cancel:

                if (mRenamAlertDialog.isShowing()) {
                    mRenamAlertDialog.dismiss();
                }
                break;
            case R.id.rename_confirm:
                // The trimmed name and its position are stored globally, then sent UTF-8 encoded
                // in a SetNameBean as message 162, and the result comes back as reply 162. An
                // empty name is sent as zero bytes. UTF-8 is always supported in Java, so the
                // catch leaves the name empty only in theory.
                String str_name = rename_edit.getText().toString().trim();
                MyApplication.myIcv6NewName = str_name;
                MyApplication.myIcv6Pos = Integer.parseInt(String.valueOf(v.getTag()));
                Message reMessage = new Message();
                reMessage.what = 162;//设置别名的标志位；
                byte[] name = new byte[0];
                try {
                    name = MyApplication.myIcv6NewName.getBytes("UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                SetNameBean setNameBean = new SetNameBean();
                setNameBean.setType("I6A1A");
                setNameBean.setName(name);
                reMessage.obj = setNameBean;
                myThreadHandler.revHandler.sendMessage(reMessage);
                if (mRenamAlertDialog.isShowing()) {
                    mRenamAlertDialog.dismiss();
                }
                break;
            case R.id.delete_btn:
                // The position moves to delete_confirm's tag, so the listener can read it from the
                // view it receives.
                int c = Integer.parseInt(String.valueOf(v.getTag()));
                delete_confirm.setTag(c);
                dismiss();
                mDeleteAlertDialog.show();
                break;
            case R.id.delete_cancel:
                if (mDeleteAlertDialog.isShowing()) {
                    mDeleteAlertDialog.dismiss();
                }

                break;
            case R.id.delete_confirm:
                if (mListener != null) {
                    mListener.onDeleteConfirm(v);
                }
                if (mDeleteAlertDialog.isShowing()) {
                    mDeleteAlertDialog.dismiss();
                }
                break;
            case R.id.firmwar_upgrade_textHint://升级说明

                // Chooses the explanation for the module found by the version replies.
                if (isFirmwareOrWiFi == 1) {
                    updateExplainDialog.setTypeShowStr("ICV6","");
                    updateExplainDialog.show();
                } else if (isFirmwareOrWiFi == 2) {
                    updateExplainDialog.setTypeShowStr("ICV6WiFi","");
                    updateExplainDialog.show();
                }

                break;
            case R.id.firmwar_change_password_btn:
                amendICV6PasswordDialog.show();
                dismiss();
                break;
            case R.id.firmwar_upgrade_btn:
                // Only versions below 1.7 are offered the upgrade dialog. Versions of 1.7 and
                // above get a "no need to upgrade" notice; showTipDialog closes this dialog and
                // its link itself, so it must still be showing then.
                if (softwareVersion < 1.7f) {
                    // Dismissing first releases this dialog's handler before the upgrade prompt
                    // appears.
                    dismiss();
                    firmwar_upgrade_textContent.setText(CommonUtil.getString(R.string.icv6_upgrade_1));
                    mFirmwarUpgradeDialog.show();
                } else {
                    showTipDialog();//提示无需升级
                }
                break;
            case R.id.firmwar_upgrade_cancel:
                // This dialog is already dismissed at this point, so cancel only drops the image
                // and stops receiving.
                MMCbyte = null;
                myThreadHandler.stopReceiveMessage();
                mFirmwarUpgradeDialog.dismiss();
                break;
            case R.id.firmwar_upgrade_confirm:
                // Without a Wi-Fi SSID the prompt stays open and a timeout toast is shown.
                if (NetUtils.getWifiSSID(context) == null) {
                    MyToastUtils.showToast(mContext, CommonUtil.getString(R.string.connection_timeout), Toast.LENGTH_LONG);
                    return;
                }
                mFirmwarUpgradeDialog.dismiss();
                // Below 1.6 only the raw image is handed over. From 1.6 up to below 1.7, for
                // example 1.65, the second dialog sends 1024-byte chunks toward target 1.7 with
                // type "I6A1A". The button only opens this prompt below 1.7, so neither branch
                // applies to newer devices.
                if (softwareVersion < 1.6f) {
                    mbeUpdatingDialog.setMMCbyte(MMCbyte);
                    mbeUpdatingDialog.show();

                } else if (softwareVersion < 1.7f) {
                    mbeUpdatingDialog7.setContent_text(CommonUtil.getString(R.string.beUpdating_content));
                    mbeUpdatingDialog7.setSendfileSize(1024);
                    mbeUpdatingDialog7.setMMCbyte(MMCbyte, 1.7f, "I6A1A", "I6A1A");
                    mbeUpdatingDialog7.show();
                }
                break;
        }
    }

    /**
     * Unlike cancel, this only sends the disconnect (113). It neither stops receiving nor clears
     * the image. A new alert is built on each call, and both of its buttons just close it.
     */
    private void showTipDialog() {
        if (isShowing()) {
            myBaseSocketUtil.setReconnectionCount(2);
            myThreadHandler.revHandler.sendEmptyMessage(113);//断开持续连接
            dismiss();
        }

        infoDialog = new UIAlertView(context, "",
                CommonUtil.getString(R.string.no_need_upgrade),
                R.layout.ui_alert_view, CommonUtil.getString(R.string.Cancel), "", CommonUtil.getString(R.string.Confirm), false);

        infoDialog.setClicklistener(new UIAlertView.ClickListenerInterface() {
            @Override
            public void doLeft() {
                infoDialog.dismiss();
            }

            @Override
            public void doMiddle() {

            }

            @Override
            public void doRight() {
                infoDialog.dismiss();
            }

        });
        infoDialog.show();
    }

    /**
     * The buffer is sized by available() and then filled by readFully. The stream is closed in
     * every case, and null is returned on IOException. The whole image is logged as hex.
     */
    private byte[] getMMCbyte(String fileName) {

        InputStream inputMMCStream = null;

        try {

            inputMMCStream = mContext.getAssets().open(fileName);

            int length = inputMMCStream.available();
            byte[] buffer = new byte[length];
            new DataInputStream(inputMMCStream).readFully(buffer);

            LogUtil.e(TAG, "读出来要升级的文件长度是:" + length);
            LogUtil.e(TAG, "读出来要升级的文件是:" + DataDecodeUtil.Bytes2HexString(buffer));
            return buffer;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputMMCStream != null) {
                try {
                    inputMMCStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    @Override
    public boolean chooseStyle() {
        return false;
    }


    /**
     * Releasing first drops the pending 500 ms re-enable and any queued replies. Every path that
     * hides this dialog goes through here, and show builds a new handler.
     */
    @Override
    public void dismiss() {
        release();
        super.dismiss();
    }

    public Icv6Entity getSetIcv6() {
        return setIcv6;
    }

    /**
     * The version is parsed at once, so a null entity or a non-numeric version throws here, not in
     * show.
     */
    public void setSetIcv6(Icv6Entity setIcv6) {
        this.setIcv6 = setIcv6;
        softwareVersion = Float.parseFloat(setIcv6.getSW_Version());
    }

    public int getSetpos() {
        return setpos;
    }

    /**
     * List position in the caller. show copies it into the rename and delete button tags.
     */
    public void setSetpos(int setpos) {
        this.setpos = setpos;
    }

    public Context getmContext() {
        return mContext;
    }

    /**
     * Separate from the constructor context: it is used for asset loading and toasts.
     */
    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    public onMyListener getmListener() {
        return mListener;
    }

    public void setmListener(onMyListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Passing null removes every pending callback and message; once handler is null, a later call
     * does nothing.
     */
    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Drops the image and tells both progress dialogs to stop, whichever one is running.
     */
    public void onStopUpgrade() {

        MMCbyte = null;

        mbeUpdatingDialog.onStopUpgrade();
        mbeUpdatingDialog7.onStopUpgrade();

    }

    /**
     * Reports only the below-1.6 progress dialog, not the 1.7 one.
     */
    public boolean onbeIshow() {
        return mbeUpdatingDialog.isShowing();
    }

    /**
     * The delete callback gets the confirm button, whose tag holds the list position.
     */
    public interface onMyListener {
        void onDeleteConfirm(View v);
    }
}
