/*
 * Lets the user adjust two turbine settings, a minimum speed shown as a percentage and a battery
 * speed, by opening one shared SetTurbinFlowDialog from either button. Values that change live in
 * that dialog are sent to the device at once as handler messages carrying a TimeDotBean. Confirmed
 * values are written into the FeedBean and the button text; the minimum speed is written only
 * after a second hint dialog is confirmed. setElbList and setInitData must be called before show,
 * which queues a request of its own, and closing through the dismiss button sends one more request
 * before the dialog goes.
 */
package com.peltatra.topview.lemon.maxspect.icv6.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ELampBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.FeedBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.MoodDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.TimeDotBean;
import com.peltatra.topview.lemon.maxspect.icv6.util.CommonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.DataDecodeUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyThreadHandler;

import java.util.List;

/**
 * 设置初始化参数对话框
 */
public class SetInitSettingDialog extends BaseAlertDialog implements View.OnClickListener {
    private final static String TAG = "SetInitSettingDialog";

    private List<ELampBean> elbList;                                                        // 灯数据列表

    /**
     * Second confirmation step for the minimum speed; its two buttons share this class's onClick.
     */
    private final AlertDialog hint_dialog;
    private MyThreadHandler myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();

    private FeedBean feedBean;                                                              // 用于存储 已经转换 的数据
    private MoodDataBean moodDataBean;

    /**
     * A single flow editor reused for both buttons; the feed code 3 or 2 given to setFeedData
     * tells the callbacks which setting is being edited.
     */
    private SetTurbinFlowDialog setTurbinFlowDialog;                                        // 数据框
    private Button rotateSpeed_btn;                                                         // 最低速度按钮
    private Button batterySpeed_btn;                                                        // 电池转速按钮

    /**
     * Minimum-speed text confirmed in the flow dialog, held until the hint dialog is confirmed;
     * its one-character suffix is stripped before parsing.
     */
    private String selectData;                                                              // 缓存获取值
    /**
     * The last value sent to the device, assigned as a side effect inside sendData and
     * sendBatteryData.
     */
    private int mSelectData;                                                                // 最终发送的值

    public SetInitSettingDialog(Context context) {
        super(context);

        findViewById(R.id.dismiss_btn).setOnClickListener(this);
        rotateSpeed_btn = (Button) findViewById(R.id.rotateSpeed_btn);
        batterySpeed_btn = (Button) findViewById(R.id.batterySpeed_btn);

        rotateSpeed_btn.setOnClickListener(this);
        batterySpeed_btn.setOnClickListener(this);

        // 提示对话框
        View viewHint = View.inflate(context, R.layout.turbin_hint_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        Button hint_dialog_cancel = (Button) viewHint.findViewById(R.id.hint_dialog_cancel);
        Button hint_dialog_confirm = (Button) viewHint.findViewById(R.id.hint_dialog_confirm);
        hint_dialog_cancel.setOnClickListener(this);
        hint_dialog_confirm.setOnClickListener(this);
        builder.setView(viewHint);
        builder.setCancelable(false);
        hint_dialog = builder.create();

        setTurbinFlowDialog = new SetTurbinFlowDialog(context);
        // OnFlowChangeData sends each value straight to the device, while OnFlowConfirmChangeData
        // only updates local state; feed codes other than 3 and 2 are ignored.
        setTurbinFlowDialog.setmListener(new SetTurbinFlowDialog.OnFlowChangeDataListener() {
            @Override
            public void OnFlowChangeData(int feed, String data) {
                switch (feed){
                    case 3:                                                                 // 最小量程
                        sendData(data);
                        break;
                    case 2:                                                                 // 最小量程 电池模式
                        sendBatteryData(data);
                        break;
                }
            }

            @Override
            public void OnFlowConfirmChangeData(int feed, String data) {
                switch (feed){
                    case 3:                                                                 // 最小量程
                        selectData = data;
                        // The minimum speed is not stored yet; selectData waits for the hint
                        // dialog's confirm button.
                        hint_dialog.show();
                        break;
                    case 2:                                                                 // 最小量程 电池模式
                        // The battery speed arrives as a bare integer, so "12" stores 12. This
                        // needs feedBean to have been set by setInitData.
                        feedBean.setBatterySpeed(Integer.parseInt(data));
                        batterySpeed_btn.setText("" + feedBean.getBatterySpeed());
                        break;
                }
            }
        });
    }

    /**
     * 发送锁定最低速度数据
     * @param data
     */
    private void sendData(String data){

        LogUtil.e(TAG, "------------->>发送锁定最低速度");

        Message message = new Message();
        TimeDotBean tdb = new TimeDotBean();

        // The device id is the second dash-separated part of the unit type, so "AB-123" gives
        // "123"; the unit type must contain a dash.
        tdb.setDeviceId(elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1]);
        // Drops the last character before parsing, so "35%" becomes 35, and the same number is
        // kept in mSelectData.
        tdb.setMinVelocity(mSelectData = Integer.parseInt(data.substring(0, data.length() - 1)));

        message.arg1 = MyApplication.groupNum;
        message.obj = tdb;
        message.what = 229;
        myThreadHandler.statrReceiveMessage();
        myThreadHandler.revHandler.sendMessage(message);
    }

    /**
     * 写入储存器
     */
    private void sendReservoir(){

        LogUtil.e(TAG, "------------->>发送写入储存器");

        Message message = new Message();

        // Adds the character code of '0', so a single-digit group such as 2 becomes 50, the code
        // of '2'.
        message.arg1 = MyApplication.groupNum + '0';
        message.obj = DataDecodeUtil.parseTurbinBeanToByte(moodDataBean);
        message.what = 177;
        myThreadHandler.statrReceiveMessage();
        myThreadHandler.revHandler.sendMessage(message);
    }

    /**
     * 电池转速
     * @param data
     */
    private void sendBatteryData(String data){
        LogUtil.e(TAG, "------------->>发送电池最低速度");

        Message message = new Message();
        TimeDotBean tdb = new TimeDotBean();

        tdb.setDeviceId(elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1]);
        // Unlike sendData, the text is parsed whole, with no suffix removed.
        tdb.setMinVelocity(mSelectData = Integer.parseInt(data));

        message.arg1 = MyApplication.groupNum;
        message.obj = tdb;
        message.what = 231;
        myThreadHandler.statrReceiveMessage();
        myThreadHandler.revHandler.sendMessage(message);
    }

    /**
     * 发送setup
     */
    private void sendToSetup(){
        LogUtil.e(TAG, "------------->>发送setup");

        Message message = new Message();

        message.arg1 = MyApplication.groupNum;
        // Takes the device id from the first list entry, whereas the speed senders use the entry
        // at MyApplication.LOCARION.
        message.obj = elbList.get(0).getUnitType().split("-")[1];
        message.what = 230;
        myThreadHandler.statrReceiveMessage();
        myThreadHandler.revHandler.sendMessage(message);
    }

    /**
     * 设置按钮初始值
     */
    public void setInitData(FeedBean feedBean) {
        this.feedBean = feedBean;

        // With a null bean, the buttons keep their current text, and the click handlers later
        // parse that text.
        if (feedBean != null) {
            rotateSpeed_btn.setText(this.feedBean.getRotateSpeed() + "%");        // 最低速度
            batterySpeed_btn.setText(this.feedBean.getBatterySpeed() + "");         // 电池转速
        }
    }

    public void setElbList(List<ELampBean> elbList) {
        this.elbList = elbList;
    }

    public void setMoodDataBean(MoodDataBean moodDataBean) {
        this.moodDataBean = moodDataBean;
    }

    @Override
    public View getPopupView() {
        return getDialogViewById(R.layout.set_init_setting_layout);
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

        // Queues a request with code 244 before showing. The device id comes from the first entry
        // when MyApplication.groupNum is 0 and from entry MyApplication.LOCARION otherwise, so
        // elbList must already be set.
        Message message = new Message();
        if (MyApplication.groupNum == 0){
            message.arg1 = 0;
            message.obj = elbList.get(0).getUnitType().split("-")[1];
            message.what = 244;
        }else {
            message.arg1 = 0;
            message.obj = elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1];
            message.what = 244;
        }
        myThreadHandler.statrReceiveMessage();
        myThreadHandler.revHandler.sendMessage(message);

        super.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.dismiss_btn:                                              // 退出此Dialog
                // Sends the setup request before closing, so it goes out whether or not any value
                // changed.
                sendToSetup();
                dismiss();
                break;
            case R.id.rotateSpeed_btn:                                          // 最低速度
                // For the minimum speed, the flow dialog is told not to dismiss itself, because
                // the hint dialog's confirm closes it. The starting value is the button text
                // without its trailing "%", so "40%" gives 40.
                setTurbinFlowDialog.setIsdismiss(false);
                setTurbinFlowDialog.setText(CommonUtil.getString(R.string.Minimum_Head_Flow));
                setTurbinFlowDialog.setImage(R.mipmap.turbine_min_head_flow1);
                setTurbinFlowDialog.setFeedData(3,Integer.parseInt(rotateSpeed_btn.getText().toString()
                        .substring(0,rotateSpeed_btn.getText().toString().length()-1)));       // 设置默认值
                setTurbinFlowDialog.show();
                break;
            case R.id.batterySpeed_btn:                                         // 电池转速
                // The battery speed has no hint step, and its button text holds a plain integer
                // that is parsed whole.
                setTurbinFlowDialog.setIsdismiss(true);
                setTurbinFlowDialog.setText(CommonUtil.getString(R.string.Battery_Mode_Maximum_Flow));
                setTurbinFlowDialog.setImage(R.mipmap.battery_img1);
                setTurbinFlowDialog.setFeedData(2,Integer.parseInt(batterySpeed_btn.getText().toString()));       // 设置默认值
                setTurbinFlowDialog.show();
                break;
            case R.id.hint_dialog_cancel:                                       // 取消
                hint_dialog.dismiss();
                break;
            case R.id.hint_dialog_confirm:                                      // 确认
                // Commits the held minimum speed, stripping its last character, then refreshes the
                // button and closes both the hint dialog and the flow dialog.
                feedBean.setRotateSpeed(Integer.parseInt(selectData.substring(0,selectData.length()-1)));
                rotateSpeed_btn.setText(feedBean.getRotateSpeed() + "%");        // 最低速度
                hint_dialog.dismiss();
                setTurbinFlowDialog.dismiss();
                break;
        }
    }
}
