/*
 * Lets the user choose, for pump A and pump B, one of two model options (330 or 350) and writes
 * that choice to the device through the shared MyThreadHandler. On show it installs its own
 * handler as the application-wide receiver and sends request 171. The bytes 22 and 23 of the reply
 * preselect the radio buttons. Confirm arms a 20-second timeout and sends request 18 for pump A.
 * Only the reply to 18 sends request 21 for pump B, and the reply to 21 closes the dialog.
 */
package com.peltatra.topview.lemon.maxspect.icv6.view.dialog;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ELampBean;
import com.peltatra.topview.lemon.maxspect.icv6.ui.GroupingActivity;
import com.peltatra.topview.lemon.maxspect.icv6.util.CommonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.HandlerUtils;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyThreadHandler;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyToastUtils;

public class ThreePumpSetModeDialog extends BaseAlertDialog implements View.OnClickListener, RadioGroup.OnCheckedChangeListener , HandlerUtils.OnReceiveMessageListener {

    private String TAG = ThreePumpSetModeDialog.class.getSimpleName();

    private RadioGroup radioGroup_A, radioGroup_B;
    private RadioButton xf_330_btn_A, xf_350_btn_A, xf_330_btn_B, xf_350_btn_B;
    private Button pump_set_mode_confirm, pump_set_mode_cancel;
    private ELampBean elb;

    /**
     * Holds 0 or 1. It is set by onCheckedChanged or by the 171 reply, and it is sent as arg1 of
     * request 18.
     */
    private int XF_TYPE_A; // 0: 330A 1:350A
    /**
     * Holds 0 or 1 in the same way, and it is sent as arg1 of request 21.
     */
    private int XF_TYPE_B; // 0: 330B 1:350B

    private MyThreadHandler myThreadHandler;            // 发送指令 myThreadHandler
    private HandlerUtils.HandlerHolder handler;         // 接收信息 myHandler
    private MKLoaderDialog mkLoaderDialog;              // 加载
    private Context context;
    /**
     * Posts message 121 to this dialog's handler. Confirm schedules it, and it is removed when the
     * reply to 21 arrives or when the timeout is reported.
     */
    private Runnable SetAoutDataTimer;

    public ThreePumpSetModeDialog(Context context) {
        super(context);
        this.context = context;
        initView();
        initEvent();
    }

    /**
     * Both radio groups share this listener, so the checked id alone decides which field changes.
     * Ids other than the four buttons are ignored.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.xf_330_btn_A:
                LogUtil.e(TAG, "isChecked330A=");
                XF_TYPE_A = 0;
                break;
            case R.id.xf_330_btn_B:
                LogUtil.e(TAG, "isChecked330B=");
                XF_TYPE_B = 0;
                break;
            case R.id.xf_350_btn_A:
                LogUtil.e(TAG, "isChecked350A=");
                XF_TYPE_A = 1;
                break;
            case R.id.xf_350_btn_B:
                LogUtil.e(TAG, "isChecked350B=");
                XF_TYPE_B = 1;
                break;
            default:
                break;
        }
    }


    private void initView() {

        radioGroup_A = (RadioGroup) findViewById(R.id.radioGroup_A);
        radioGroup_B = (RadioGroup) findViewById(R.id.radioGroup_B);
        xf_330_btn_A = (RadioButton) findViewById(R.id.xf_330_btn_A);
        xf_350_btn_A = (RadioButton) findViewById(R.id.xf_350_btn_A);

        xf_330_btn_B = (RadioButton) findViewById(R.id.xf_330_btn_B);
        xf_350_btn_B = (RadioButton) findViewById(R.id.xf_350_btn_B);

        pump_set_mode_confirm = (Button) findViewById(R.id.pump_set_mode_confirm);
        pump_set_mode_cancel = (Button) findViewById(R.id.pump_set_mode_cancel);

        mkLoaderDialog = new MKLoaderDialog(context);
    }

    private void initEvent() {

        pump_set_mode_confirm.setOnClickListener(this);
        pump_set_mode_cancel.setOnClickListener(this);
        radioGroup_A.setOnCheckedChangeListener(this);
        radioGroup_B.setOnCheckedChangeListener(this);

        // 设置超时
        SetAoutDataTimer = new Runnable() {
            @Override
            public void run() {
                // Reads the handler field when it fires. The field is non-null here because
                // dismiss removes all callbacks, this one included, before setting it to null.
                handler.sendEmptyMessage(121);
            }
        };
    }

    public void setElb(ELampBean elb){
        this.elb = elb;
    }

    @Override
    public View getPopupView() {
        return getDialogViewById(R.layout.three_pump_set_mode_dialog_layout);
    }

    @Override
    public void show() {
        // Both handlers are fetched again on every show, so reopening the dialog rebinds them.
        myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();
        initHandler();
        // 将自身handler设置给全局
        MyApplication.getMyApplication().setmHandler(handler);
        // 本窗口的逻辑是接收硬件信息，需要打开接收
        Message message = new Message();
        // elb must be set through setElb before show. The segment after the first hyphen of the
        // unit type is sent, so "A-B-C" gives "B". A unit type without a hyphen throws
        // ArrayIndexOutOfBoundsException.
        message.obj=  elb.getUnitType().split("-")[1];
        message.what = 171;
        myThreadHandler.statrReceiveMessage();
        myThreadHandler.revHandler.sendMessage(message);
        super.show();
    }

    @Override
    public void dismiss() {
        // 将全局handler设置为上层handler
        if (context instanceof GroupingActivity) {
            // Only a GroupingActivity context gets its handler reinstated. With any other context,
            // the global handler still points at this dialog's handler after dismissal.
            MyApplication.getMyApplication().setmHandler(((GroupingActivity) context).handler);
        }
        if(handler!=null){
            // Clearing pending messages keeps a late timeout or reply from reaching a dismissed
            // dialog. The null check allows dismiss before any show.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.dismiss();
    }

    @Override
    public boolean chooseStyle() {
        return false;
    }

    @Override
    public boolean getCancelable() {
        return false;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.pump_set_mode_confirm:
                // Registers the handler again and arms the 20000 ms timeout. If show was never
                // called, handler is null and no timeout is armed.
                if (handler != null) {
                    MyApplication.getMyApplication().setmHandler(handler);
                    handler.postDelayed(SetAoutDataTimer, 20000L);
                }
                mkLoaderDialog.show();
                // Only pump A is written here. Pump B follows in handlerMessage once the reply to
                // 18 arrives, so the two writes never overlap.
                setThreePumpTypeA();
                break;
            case R.id.pump_set_mode_cancel:
                dismiss();
                break;
        }
    }

    // 初始化handler
    private void initHandler() {
        handler = new HandlerUtils.HandlerHolder(this);
    }

    @Override
    public void handlerMessage(Message msg) {
        switch (msg.what) {
            case 171: {
                LogUtil.e(TAG , "接收到三代炫影泵A泵和B泵是否存在");
                // Expects a byte array of at least 24 bytes. A 0 byte selects the 330 button and
                // any other value selects the 350 button.
                byte[] dataBuf = (byte[]) msg.obj;
                if(dataBuf[22] == 0){
                    // setChecked does not fire onCheckedChanged when the button is already
                    // checked, so the field is also assigned directly.
                    xf_330_btn_A.setChecked(true);
                    XF_TYPE_A= 0;
                }else{
                    xf_350_btn_A.setChecked(true);
                    XF_TYPE_A= 1;
                }

                if(dataBuf[23] == 0){
                    xf_330_btn_B.setChecked(true);
                    XF_TYPE_B = 0;
                }else{
                    xf_350_btn_B.setChecked(true);
                    XF_TYPE_B = 1;
                }
            }
            break;
            case 18:
                LogUtil.e(TAG , "接受到设置三代炫影A泵型号的回复");
                setThreePumpTypeB();
                break;
            case 21:
                LogUtil.e(TAG , "接受到设置三代炫影B泵型号的回复");
                handler.removeCallbacks(SetAoutDataTimer);
                mkLoaderDialog.dismiss();
                dismiss();
                break;
            case 121:
                // The timeout is reported only while MyApplication.CURRENT_ORDER equals 18 or 21.
                // Otherwise the message is ignored and the loader stays shown.
                if(MyApplication.CURRENT_ORDER == 18
                        || MyApplication.CURRENT_ORDER == 21){
                    handler.removeCallbacks(SetAoutDataTimer);
                    MyToastUtils.showToast(context,CommonUtil.getString(R.string.connection_timeout), Toast.LENGTH_LONG);
                    mkLoaderDialog.dismiss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设置三代炫影泵A泵型号
     */
    public void setThreePumpTypeA(){
        Message msg = new Message();
        msg.what = 18;
        // Request 18 carries the unit-type segment in obj and the choice for pump A in arg1.
        // setThreePumpTypeB builds request 21 the same way for pump B.
        msg.obj = elb.getUnitType().split("-")[1];
        msg.arg1 = XF_TYPE_A;
        myThreadHandler.revHandler.sendMessage(msg);
    }

    /**
     * 设置三代炫影泵B泵型号
     */
    public void setThreePumpTypeB(){
        Message msg = new Message();
        msg.what = 21;
        msg.obj = elb.getUnitType().split("-")[1];
        msg.arg1 = XF_TYPE_B;
        myThreadHandler.revHandler.sendMessage(msg);
    }
}
