/*
 * Runs the connection handshake with one ICV6 device behind a non-cancellable "connecting" dialog.
 * It then leads to a firmware or WiFi upgrade prompt, a password prompt or the grouping screen.
 * show() registers a fresh UI handler with the application, copies the device's addresses into
 * preferences and static fields, arms a 20-second timeout and sends code 112 to the worker
 * thread's revHandler. Replies arrive in handlerMessage, keyed by msg.what; each either sends the
 * next code to the worker or dismisses this dialog and opens one of the child dialogs built in the
 * constructor. setmContext and setConnectIcv6 must be called before show, because show,
 * handlerMessage and the asset reader all dereference them.
 */
package com.peltatra.topview.lemon.maxspect.icv6.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.db.DBManager;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.Icv6Entity;
import com.peltatra.topview.lemon.maxspect.icv6.persenter.SetAlertDialogPersenter;
import com.peltatra.topview.lemon.maxspect.icv6.ui.GroupingActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.Icv6ConnectFailedHelp;
import com.peltatra.topview.lemon.maxspect.icv6.util.CommonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.DataDecodeUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.GsonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.HandlerUtils;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyThreadHandler;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyToastUtils;
import com.peltatra.topview.lemon.maxspect.icv6.view.UIAlertView;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Owns every follow-up dialog it may open; they are built once in the constructor, so repeated
 * show and dismiss cycles reuse the same instances.
 */
public class MyIcv6ControlLoadDialog extends BaseAlertDialog
        implements View.OnClickListener, HandlerUtils.OnReceiveMessageListener {

    private static final String TAG = MyIcv6ControlLoadDialog.class.getSimpleName();
    /**
     * Recreated on each show() and set to null in dismiss(); the null checks around it cover
     * messages handled after the dialog was closed.
     */
    private HandlerUtils.HandlerHolder handler;
    private MyThreadHandler myThreadHandler=MyApplication.getMyApplication().getMyThreadHandler();
    private final DBManager mDBManager=MyApplication.getMyApplication().getmDBManager();

    private final TextView firmwar_upgrade_textContent;
    private final Button firmwar_upgrade_cancel;
    private final Button firmwar_upgrade_confirm;

    /**
     * Shared by the firmware and WiFi upgrade offers; its text comes from the reply branch that
     * opened it, and its confirm action depends on SW_Version.
     */
    private final AlertDialog mFirmwarUpgradeDialog;
    private final AlertDialog connectFailDialog;
    private Context mContext;
    private Icv6Entity connectIcv6;
    private int connectPos;
    private SetAlertDialogPersenter sdp;
    private final BeingUpdatedicv6Dialog mbeUpdatingDialog;
    private final BeingUpdated_firmware7Dialog mbeUpdatingDialog7;
    private final UIAlertView delDialog;
    private UpdateExplainDialog updateExplainDialog;
    private GsonUtil mGsonUtil;

    /**
     * Parsed from the 163 reply and kept after dismissal, because the upgrade buttons in onClick
     * compare against it.
     */
    private float SW_Version;
    private float versionNum;

    private final Runnable SetAoutDataTimer;
    /**
     * Upgrade image loaded from assets when an upgrade is offered; cleared on cancel, when
     * firmware is already 1.7 or newer, and by onStopUpgrade.
     */
    private byte[] MMCbyte;
    private final ICV6LoginDialog icv6LoginDialog;

    /*属于固件还是WiFi的更新提示显示*/
    private int isFirmwareOrWiFi;//1表示固件，2表示WiFi的更新提示
    public MyIcv6ControlLoadDialog(final Context context) {
        super(context);

        TextView llc_hint_text=(TextView)findViewById(R.id.load_hint_text);
        llc_hint_text.setText(CommonUtil.getString(R.string.connecting));

        View firmwar_upgrade_dialog=View.inflate(context, R.layout.firmwar_upgrade_dialog,null);
        firmwar_upgrade_textContent=(TextView)firmwar_upgrade_dialog.findViewById(R.id.firmwar_upgrade_textContent);
        TextView firmwar_upgrade_textHint=(TextView)firmwar_upgrade_dialog.findViewById(R.id.firmwar_upgrade_textHint);
        firmwar_upgrade_textHint.getPaint().setFlags(Paint. UNDERLINE_TEXT_FLAG); //下划线
        firmwar_upgrade_textHint.setOnClickListener(this);
        firmwar_upgrade_cancel=(Button)firmwar_upgrade_dialog.findViewById(R.id.firmwar_upgrade_cancel);
        firmwar_upgrade_cancel.setOnClickListener(this);
        firmwar_upgrade_confirm=(Button)firmwar_upgrade_dialog.findViewById(R.id.firmwar_upgrade_confirm);
        firmwar_upgrade_confirm.setOnClickListener(this);

        AlertDialog.Builder mbuild=new AlertDialog.Builder(context);
        mbuild.setView(firmwar_upgrade_dialog);
        // Not cancellable, so the prompt closes only through its cancel or confirm button, both
        // handled in onClick.
        mbuild.setCancelable(false);
        mFirmwarUpgradeDialog=mbuild.create();

        /*连接或更新失败的弹窗*/
        View upgrade_faliorsuc_dialog=View.inflate(context, R.layout.upgrade_faliorsuc_dialog,null);
        TextView firmware_update_title=(TextView)upgrade_faliorsuc_dialog.findViewById(R.id.firmware_update_title);
        firmware_update_title.setText(context.getString(R.string.My_ICV6));
        TextView upgrade_failOrSuc_textContent=(TextView)upgrade_faliorsuc_dialog.findViewById(R.id.upgrade_failOrSuc_textContent);
        upgrade_failOrSuc_textContent.setText(context.getString(R.string.connection_timeout));
        upgrade_faliorsuc_dialog.findViewById(R.id.dialog_update_help).setOnClickListener(this);
        upgrade_faliorsuc_dialog.findViewById(R.id.upgrade_failOrSuc_confirm).setOnClickListener(this);
        upgrade_faliorsuc_dialog.findViewById(R.id.dialog_update_help).setVisibility(View.VISIBLE);

        AlertDialog.Builder builder_falior_reconnetct=new AlertDialog.Builder(context);
        builder_falior_reconnetct.setView(upgrade_faliorsuc_dialog);
        // Unlike the upgrade prompt, the failure notice may be dismissed by back or outside touch
        // as well as its confirm button.
        builder_falior_reconnetct.setCancelable(true);
        connectFailDialog=builder_falior_reconnetct.create();
        mbeUpdatingDialog=new BeingUpdatedicv6Dialog(context);
        mbeUpdatingDialog7=new BeingUpdated_firmware7Dialog(context);

        delDialog=new UIAlertView(context, CommonUtil.getString(R.string.Tips),
                CommonUtil.getString(R.string.low_version_tips),R.layout.ui_alert_view,
                CommonUtil.getString(R.string.Cancel),"",
                CommonUtil.getString(R.string.Confirm),false);
        // Both labelled buttons only close the notice; no further step follows the low-version
        // warning.
        delDialog.setClicklistener(new UIAlertView.ClickListenerInterface() {
            @Override
            public void doLeft() {
                delDialog.dismiss();
            }

            @Override
            public void doRight() {
                delDialog.dismiss();
            }

            @Override
            public void doMiddle() {

            }
        });
        //连接超时：记录当前指令并触发超时处理
        SetAoutDataTimer=new Runnable() {
            @Override
            public void run() {
                MyApplication.CURRENT_ORDER=115;
                handler.sendEmptyMessage(121);
            }
        };
        icv6LoginDialog=new ICV6LoginDialog(context);
        updateExplainDialog=new UpdateExplainDialog(context);
    }

    @Override
    public View getPopupView() {
        return getDialogViewById(R.layout.load_dialog);
    }

    @Override
    public boolean chooseStyle() {
        return false;
    }

    @Override
    public void show() {
        // The handler must exist before it is registered and before the timer is posted; dismiss
        // discards it, so each show needs a new one.
        initHandler();
        MyApplication.getMyApplication().setmHandler(handler);
        mGsonUtil=MyApplication.getMyApplication().getmGsonUtil();
        // Copies the target's IP and both MAC forms into preferences and MyApplication's static
        // fields before the first request is sent.
        mGsonUtil.saveString("ip",connectIcv6.getIp());
        mGsonUtil.saveString("mac",connectIcv6.getMac());
        mGsonUtil.saveString("macAddress",connectIcv6.getMacAddress());
        sdp=new SetAlertDialogPersenter();

        MyApplication.ipAddress=connectIcv6.getIp();
        MyApplication.mac=connectIcv6.getMac();
        MyApplication.macAddress=connectIcv6.getMacAddress();

        if(null!=handler){
            // Arms the 20000 ms timeout; a matching 163 reply cancels it, and dismiss removes it
            // with all other callbacks.
            handler.postDelayed(SetAoutDataTimer,20000);
        }
        // Starts the exchange; the reply is expected through the handler registered just above.
        myThreadHandler.revHandler.sendEmptyMessage(112);
        super.show();
    }

    @Override
    public boolean getCancelable() {
        return false;
    }

    private void initHandler(){
        handler=new HandlerUtils.HandlerHolder(this);
    }

    @Override
    public void handlerMessage(Message msg) {
        switch (msg.what){
            //超时处理
            case 121:
                // The timer path: the pending runnable is removed, the dialog closes and the
                // connection-failure dialog appears.
                if(MyApplication.CURRENT_ORDER==115){
                    if(null!=handler){
                        handler.removeCallbacks(SetAoutDataTimer);
                    }
                    dismiss();
                    connectFailDialog.show();
                }else if(MyApplication.CURRENT_ORDER==7||MyApplication.CURRENT_ORDER==84
                        ||MyApplication.CURRENT_ORDER==162||MyApplication.CURRENT_ORDER==185){
                    // For orders 7, 84, 162 and 185 a 121 ends with a toast instead of the failure
                    // dialog; any other CURRENT_ORDER leaves it ignored.
                    dismiss();
                    MyToastUtils.showToast(mContext,CommonUtil.getString(R.string.connection_timeout),Toast.LENGTH_LONG);
                }
                break;
            //设备信息及固件版本
            case 163:
                Icv6Entity icv6Entity=(Icv6Entity)msg.obj;
                // The version string is read as a float, for example "1.6" becomes 1.6F, which
                // falls in the upgrade range below.
                SW_Version=Float.parseFloat(icv6Entity.getSW_Version());
                if(null!=handler){
                    // A reply has arrived, so the pending timeout is cancelled whether or not the
                    // SSID matches.
                    handler.removeCallbacks(SetAoutDataTimer);
                }
                //判断当前的ID 和上一次连接的ID是否相等
                if(icv6Entity.getSsid().equals(connectIcv6.getSsid())){
                    //低于最低支持的版本
                    if(SW_Version<1.5F){
                        // Below 1.5 nothing but the low-version notice is offered.
                        dismiss();
                        delDialog.show();
                    }else if(SW_Version<1.7F){
                        // From 1.5 up to below 1.7, for example 1.6, the bundled 1.7 image is
                        // loaded and offered; isFirmwareOrWiFi = 1 selects the firmware
                        // explanation.
                        dismiss();
                        isFirmwareOrWiFi=1;
                        MMCbyte= getMMCbyte("ICV6_1.7.bin");
                        firmwar_upgrade_textContent.setText(CommonUtil.getString(R.string.icv6_upgrade_1));
                        firmwar_upgrade_cancel.setText(CommonUtil.getString(R.string.Cancel));
                        mFirmwarUpgradeDialog.show();
                    }else{
                        // At 1.7 or newer, the reply's fields are copied into connectIcv6, so the
                        // entity handed to later screens matches the device. It is saved to the
                        // database, and code 185 is sent.
                        MMCbyte=null;
                        connectIcv6.setMac(icv6Entity.getMac());
                        connectIcv6.setGroupNumber(icv6Entity.getGroupNumber());
                        connectIcv6.setScenarioNumber(icv6Entity.getScenarioNumber());
                        connectIcv6.setIp(icv6Entity.getIp());
                        connectIcv6.setFacilityId(icv6Entity.getFacilityId());
                        connectIcv6.setHW_Version(icv6Entity.getHW_Version());
                        connectIcv6.setSW_Version(icv6Entity.getSW_Version());
                        connectIcv6.setSsid(icv6Entity.getSsid());
                        connectIcv6.setMacAddress(icv6Entity.getMacAddress());
                        connectIcv6.setName(icv6Entity.getName());
                        mDBManager.updataIcv6(icv6Entity);
                        myThreadHandler.revHandler.sendEmptyMessage(185);
                    }
                }else{
                    // SSID mismatch: the timeout is re-armed and code 115 is sent, so another 20 s
                    // passes before the failure dialog if no matching reply arrives.
                    if(null!=handler) {
                        handler.postDelayed(SetAoutDataTimer, 20000);
                    }
                    myThreadHandler.revHandler.sendEmptyMessage(115);
                    LogUtil.e(TAG,"ID号不一样-=-=-=-=-=-=-=-");
                }
                break;
            //连接密码
            case 185:
                LogUtil.e(TAG,"读取到获取ICV6的连接密码的数据了");
                // equals is called on the received password, so the reply must carry a non-null
                // string.
                String paw=(String)msg.obj;
                // Dismissing first clears the handler and stops worker delivery before another
                // screen or dialog takes over.
                dismiss();
                //判断连接密码是否是maxspect，如果是的话就不需要弹出输入连接密码的弹窗，直接跳进连接页面就可以了
                if(paw.equals("maxspect")||
                        (mGsonUtil.getBoolean("ICV6PawRemember")
                                &&paw.equals(mGsonUtil.getString("ICV6RememberPassword")))){
                    // The password prompt is skipped when the password is "maxspect". It is also
                    // skipped when remembering is on and the stored password equals the received
                    // one; GroupingActivity then receives connectIcv6 as "item".
                    Intent intent=new Intent(mContext,GroupingActivity.class);
                    intent.putExtra("item",connectIcv6);
                    mContext.startActivity(intent);
                }else{
                    // Otherwise the login dialog gets the expected password and the entity, so it
                    // can check the input and continue itself.
                    icv6LoginDialog.setConnectPaw(paw);
                    icv6LoginDialog.setConnectIcv6(connectIcv6);
                    icv6LoginDialog.show();
                }
                break;
            //WiFi模块版本
            case 179:
                LogUtil.e(TAG,"读取到获取ICV6的WiFi模块的数据了");
                //获取版本号
                versionNum=(float)msg.obj;
                if(versionNum<2.11F){
                    dismiss();
                    isFirmwareOrWiFi=2;
                    MMCbyte= getMMCbyte("ICV6_WIFI_v2.11.bin");
                    firmwar_upgrade_textContent.setText(CommonUtil.getString(R.string.wifi_upgrade));
                    firmwar_upgrade_cancel.setText(CommonUtil.getString(R.string.Cancel));
                    mFirmwarUpgradeDialog.show();
                }else{
                    myThreadHandler.revHandler.sendEmptyMessage(185);
                }
                break;

            //设备的IP和MAC地址
            case 118:
                // The reply bundle carries the address under "IP" and the two MAC forms under
                // "MAC" and "MAC2".
                Bundle bundle=msg.getData();
                String ipaddress=bundle.getString("IP");
                String macS=bundle.getString("MAC");
                String macS2=bundle.getString("MAC2");

                connectIcv6.setIp(ipaddress);
                connectIcv6.setMac(macS);
                connectIcv6.setMacAddress(macS2);

                mGsonUtil.saveString("ip",connectIcv6.getIp());
                mGsonUtil.saveString("mac",connectIcv6.getMac());
                mGsonUtil.saveString("macAddress",connectIcv6.getMacAddress());

                // The corrected entity is saved and published, then code 112 is sent again so the
                // exchange restarts with the new addresses.
                mDBManager.updataIcv6(connectIcv6);
                MyApplication.ipAddress=ipaddress;
                MyApplication.mac=macS;
                MyApplication.macAddress=macS2;
                myThreadHandler.revHandler.sendEmptyMessage(112);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            //打开连接失败的帮助页面
            case R.id.dialog_update_help:
                Intent intent=new Intent(mContext, Icv6ConnectFailedHelp.class);
                mContext.startActivity(intent);
                break;
            //升级弹窗取消
            case R.id.firmwar_upgrade_cancel:
                MMCbyte=null;
                // Exact float comparison. The 163 branch offers firmware only below 1.7, so this
                // flag is set only when another prompt is cancelled on a device reporting exactly
                // 1.7.
                if(SW_Version==1.7F){
                    mGsonUtil.saveBoolean("IsLaterOn",true);
                }
                mFirmwarUpgradeDialog.dismiss();
                break;
            //升级弹窗确认升级
            case R.id.firmwar_upgrade_confirm:
                mFirmwarUpgradeDialog.dismiss();
                // Below 1.6 the older updater receives the image alone. From 1.6 up to below 1.7
                // the firmware7 updater gets a 1024 send size, target version 1.7 and its two
                // identifiers. At 1.7 or newer confirm only closes the prompt.
                if(SW_Version<1.6F){
                    mbeUpdatingDialog.setMMCbyte(MMCbyte);
                    mbeUpdatingDialog.show();
                }else if(SW_Version<1.7F){
                    mbeUpdatingDialog7.setContent_text(CommonUtil.getString(R.string.beUpdating_content));
                    mbeUpdatingDialog7.setSendfileSize(1024);
                    mbeUpdatingDialog7.setMMCbyte(MMCbyte,1.7F,"I6A1A","I6A1A");
                    mbeUpdatingDialog7.show();
                }
                break;
            case R.id.firmwar_upgrade_textHint:
                // isFirmwareOrWiFi picks the explanation type; while it is still 0, tapping the
                // hint shows nothing.
                if(isFirmwareOrWiFi==1){
                    updateExplainDialog.setTypeShowStr("ICV6","");
                    updateExplainDialog.show();
                }else if(isFirmwareOrWiFi==2){
                    updateExplainDialog.setTypeShowStr("ICV6WiFi","");
                    updateExplainDialog.show();
                }
                break;
            case R.id.upgrade_failOrSuc_confirm:
                connectFailDialog.dismiss();
                break;
        }

    }

    /**
     * Used for starting activities, toasts and asset reads; it is separate from the context given
     * to the constructor.
     */
    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    public void setConnectIcv6(Icv6Entity connectIcv6) {
        this.connectIcv6 = connectIcv6;
    }

    public void setConnectPos(int connectPos) {
        this.connectPos = connectPos;
    }

    /**
     * Drops the loaded image and forwards the stop to both updater dialogs, whichever one is
     * running.
     */
    public void onStopUpgrade(){
        MMCbyte=null;
        mbeUpdatingDialog.onStopUpgrade();
        mbeUpdatingDialog7.onStopUpgrade();
    }

    /**
     * Reads a whole asset file, using available() as its length and filling it completely. Returns
     * null if the file cannot be opened or read, so the updaters may receive null.
     */
    private byte[] getMMCbyte(String fileName){
        byte[] buffer;
        InputStream instream=null;
        try{
            // Relies on mContext from setmContext; the image name comes from the reply branch that
            // offered the upgrade.
            instream=mContext.getAssets().open(fileName);
            int lenght=instream.available();
            buffer=new byte[lenght];
            new DataInputStream(instream).readFully(buffer);
            LogUtil.e(TAG,"读出来要升级的文件长度是:"+lenght);
            LogUtil.e(TAG,"读出来要升级的文件是:"+ DataDecodeUtil.Bytes2HexString(buffer));
            return buffer;
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            // The stream is closed on both paths; a failed close is only printed and does not
            // change the returned buffer.
            if(null!=instream){
                try {
                    instream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Reports only the older updater dialog, not the firmware7 one.
     */
    public boolean onbeIshow() {
        return mbeUpdatingDialog.isShowing();
    }

    @Override
    public void dismiss() {
        // Removing every callback and message also cancels a pending timeout, so none fires after
        // dismissal; show() builds a new handler.
        sdp=null;
        if(null!=handler){
            handler.removeCallbacksAndMessages(null);
            handler=null;
        }
        // Stops the worker delivering replies while no handler is registered here.
        myThreadHandler.stopReceiveMessage();
        super.dismiss();
    }
}
