/*
 * Shows two feed-speed buttons, A and B, and lets the user change each one through a shared
 * SetGyreTurbinFlowDialog wheel of -100% to +100% labels. Tapping a button passes its current text
 * to the wheel. Each time the wheel stops, the label is parsed into a steering flag and a velocity
 * in tens of percent and sent at once through the application's MyThreadHandler. On confirm, the
 * same parse is written into the FeedBean and the button text. setElbList must be called before
 * show, because show and every send read a device id from that list, and setInitData must supply a
 * bean before any confirm arrives.
 */
package com.peltatra.topview.lemon.maxspect.icv6.view.dialog;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ELampBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.FeedBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.TimeDotBean;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyThreadHandler;

import java.util.List;

/**
 * Gyre初始化设置弹窗;
 *
 */
public class SetGyreInitSettingDialog extends BaseAlertDialog implements View.OnClickListener {

    /**
     * Log tag, used only by sendToSetup.
     */
    private static final String TAG = SetGyreInitSettingDialog.class.getSimpleName();

    /**
     * The caller's bean, stored by reference, so values written on confirm are seen by whoever
     * passed it in and through getFeedBean.
     */
    private FeedBean feedBean;
    /**
     * Fetched from the application once, at construction; every message this dialog sends goes to
     * its revHandler after a statrReceiveMessage call.
     */
    private MyThreadHandler myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();

    /**
     * Source of the device id, which is the second '-'-separated part of an entry's unit type,
     * read at index MyApplication.LOCARION, or at index 0 in show when groupNum is 0.
     */
    private List<ELampBean> elbList;
    /**
     * One picker serves both buttons; the type it reports back, 1 or 2, tells the listener which
     * side the label belongs to.
     */
    private SetGyreTurbinFlowDialog setGyreTurbinFlowDialog;

    /**
     * 喂食A
     */
    private final Button batterySpeed_btnA;
    /**
     * 喂食B
     */
    private final Button batterySpeed_btnB;
    private final ImageView gyre_dismiss_btn;

    public SetGyreInitSettingDialog(Context context) {
        super(context);

        batterySpeed_btnA = (Button) findViewById(R.id.batterySpeed_btnA);
        batterySpeed_btnB = (Button) findViewById(R.id.batterySpeed_btnB);
        gyre_dismiss_btn = (ImageView) findViewById(R.id.gyre_dismiss_btn);
        batterySpeed_btnA.setOnClickListener(this);
        batterySpeed_btnB.setOnClickListener(this);
        gyre_dismiss_btn.setOnClickListener(this);

        setGyreTurbinFlowDialog = new SetGyreTurbinFlowDialog(context);
        // The listener ignores AOrB, which setGyreFeedData never sets, and switches only on type,
        // which onClick sets to 1 for A and 2 for B.
        setGyreTurbinFlowDialog.setmListener(new SetGyreTurbinFlowDialog.OnGyreFlowChangeDataListener() {
            @Override
            public void OnFlowChangeData(int AOrB, int type, String data) {
                // The digits sit between the sign and the last '0': "+30%" gives "3", so steering
                // 1 and velocity 3; "+100%" gives "10", because the last '0' is the one just
                // before '%'; "-90%" gives steering 0 and velocity 9. "0%" has no sign, so the
                // text before '%' gives velocity 0 with steering 0.
                int steering;
                int velocity;
                switch (type) {
                    case 1:
                        if (data.contains("+")) {
                            steering = 1;
                            velocity = Integer.parseInt((data.substring(data.indexOf("+") + 1, data.lastIndexOf("0"))));
                        } else if (data.contains("-")) {
                            steering = 0;
                            velocity = Integer.parseInt((data.substring(data.indexOf("-") + 1, data.lastIndexOf("0"))));
                        } else {
                            steering = 0;
                            velocity = Integer.parseInt((data.substring(0, data.lastIndexOf("%"))));
                        }
                        // Sent while the picker is still open, so the device follows each stop of
                        // the wheel before anything is confirmed.
                        sendDataA(steering, velocity);
                        break;
                    case 2:
                        if (data.contains("+")) {
                            steering = 1;
                            velocity = Integer.parseInt((data.substring(data.indexOf("+") + 1, data.lastIndexOf("0"))));
                        } else if (data.contains("-")) {
                            steering = 0;
                            velocity = Integer.parseInt((data.substring(data.indexOf("-") + 1, data.lastIndexOf("0"))));
                        } else {
                            steering = 0;
                            velocity = Integer.parseInt((data.substring(0, data.lastIndexOf("%"))));
                        }
                        // Same parse as case 1, sent through the B message instead.
                        sendDataB(steering, velocity);
                        break;

                }

            }

            @Override
            public void OnFlowConfirmChangeData(int AOrB, int type, String data) {
                switch (type) {
                    case 1:

                        // Confirm updates both the button text, which the next tap feeds back to
                        // the picker, and feedBean, which must already be non-null from
                        // setInitData.
                        batterySpeed_btnA.setText(data);
                        if (data.contains("+")) {
                            feedBean.setSteeringA(1);
                            feedBean.setVelocityA(Integer.parseInt((data.substring(data.indexOf("+") + 1, data.lastIndexOf("0")))));
                        } else if (data.contains("-")) {
                            feedBean.setSteeringA(0);
                            feedBean.setVelocityA(Integer.parseInt((data.substring(data.indexOf("-") + 1, data.lastIndexOf("0")))));
                        } else {
                            feedBean.setSteeringA(0);
                            feedBean.setVelocityA(Integer.parseInt(data.substring(0, data.lastIndexOf("%"))));
                        }
                        break;
                    case 2:

                        // Mirrors case 1, writing the B fields.
                        batterySpeed_btnB.setText(data);
                        if (data.contains("+")) {
                            feedBean.setSteeringB(1);
                            feedBean.setVelocityB(Integer.parseInt((data.substring(data.indexOf("+") + 1, data.lastIndexOf("0")))));
                        } else if (data.contains("-")) {
                            feedBean.setSteeringB(0);
                            feedBean.setVelocityB(Integer.parseInt((data.substring(data.indexOf("-") + 1, data.lastIndexOf("0")))));
                        } else {
                            feedBean.setSteeringB(0);
                            feedBean.setVelocityB(Integer.parseInt(data.substring(0, data.lastIndexOf("%"))));
                        }
                        break;

                }
            }
        });
    }

    /**
     * Builds each label as the inverse of the listener's parse: steering 1 with velocity 3 gives
     * "+30%", steering 0 with velocity 10 gives "-100%", and velocity 0 gives "0%" whatever the
     * steering. A null bean is stored, but the button texts are left as they are.
     */
    public void setInitData(FeedBean feedBean) {
        this.feedBean = feedBean;
        if (feedBean != null) {
            //A
            if (feedBean.getSteeringA() == 1) {
                if(feedBean.getVelocityA()==0){
                    batterySpeed_btnA.setText(feedBean.getVelocityA() + "%");
                }else{
                    batterySpeed_btnA.setText("+" + feedBean.getVelocityA() + "0%");
                }

            } else {
                if(feedBean.getVelocityA()==0){
                    batterySpeed_btnA.setText(feedBean.getVelocityA() + "%");
                }else{
                    batterySpeed_btnA.setText("-" + feedBean.getVelocityA() + "0%");
                }
            }

            //B
            if (feedBean.getSteeringB() == 1) {
                if(feedBean.getVelocityB()==0){
                    batterySpeed_btnB.setText(feedBean.getVelocityB() + "%");
                }else{
                    batterySpeed_btnB.setText("+" + feedBean.getVelocityB() + "0%");
                }

            } else {
                if(feedBean.getVelocityB()==0){
                    batterySpeed_btnB.setText(feedBean.getVelocityB() + "%");
                }else{
                    batterySpeed_btnB.setText("-" + feedBean.getVelocityB() + "0%");
                }
            }
        }
    }

    /**
     * Returns the stored bean, including any values changed by confirms since setInitData.
     */
    public FeedBean getFeedBean() {
        return feedBean;
    }

    public void setElbList(List<ELampBean> elbList) {
        this.elbList = elbList;
    }

    @Override
    public View getPopupView() {
        return getDialogViewById(R.layout.set_gyre_init_setting_layout);
    }

    /**
     * Message 0xbf carries the A maximum steering and velocity in a TimeDotBean, with the group
     * number in arg1.
     */
    private void sendDataA(int steering, int velocity) {
        Message msg = new Message();
        TimeDotBean timeDotBean = new TimeDotBean();
        timeDotBean.setDeviceId(elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1]);
        timeDotBean.setMaxSteeringA(steering);
        timeDotBean.setMaxVelocityA(velocity);

        msg.arg1 = MyApplication.groupNum;
        msg.obj = timeDotBean;
        msg.what = 0xbf;
        myThreadHandler.statrReceiveMessage();
        myThreadHandler.revHandler.sendMessage(msg);
    }

    /**
     * Counterpart of sendDataA for side B, using message 0xbe and the B fields of the bean.
     */
    private void sendDataB(int steering, int velocity) {

        Message msg = new Message();
        TimeDotBean timeDotBean = new TimeDotBean();
        timeDotBean.setDeviceId(elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1]);
        timeDotBean.setMaxSteeringB(steering);
        timeDotBean.setMaxVelocityB(velocity);
        msg.arg1 = MyApplication.groupNum;
        msg.obj = timeDotBean;
        msg.what = 0xbe;
        myThreadHandler.statrReceiveMessage();
        myThreadHandler.revHandler.sendMessage(msg);

    }

    /**
     * Sent when the close icon is tapped, before dismiss; here obj is only the device id string,
     * not a bean.
     */
    private void sendToSetup() {
        LogUtil.e(TAG, "------------->>发送setup");
        Message msg = new Message();
        msg.arg1 = MyApplication.groupNum;
        msg.obj = elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1];
        msg.what = 0xEB;
        myThreadHandler.statrReceiveMessage();
        myThreadHandler.revHandler.sendMessage(msg);
    }


    /**
     * Sends message 0xF2 before the dialog appears. arg1 is 0 in both branches, and only the list
     * index differs: 0 when groupNum is 0, LOCARION otherwise.
     */
    @Override
    public void show() {
        Message msg = new Message();
        if(MyApplication.groupNum==0){
            msg.arg1 = 0;
            msg.obj = elbList.get(0).getUnitType().split("-")[1];
            msg.what = 0xF2;

        }else{
            msg.arg1 = 0;
            msg.obj = elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1];
            msg.what = 0xF2;

        }
        myThreadHandler.statrReceiveMessage();
        myThreadHandler.revHandler.sendMessage(msg);
        super.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The button text is passed so that the picker preselects it; text that is not one of
            // its labels leaves the selection to the wheel's current position.
            case R.id.batterySpeed_btnA:
                setGyreTurbinFlowDialog.setGyreFeedData(1, batterySpeed_btnA.getText().toString());
                setGyreTurbinFlowDialog.show();
                break;
            case R.id.batterySpeed_btnB:
                setGyreTurbinFlowDialog.setGyreFeedData(2, batterySpeed_btnB.getText().toString());
                setGyreTurbinFlowDialog.show();
                break;
            // The setup message goes out first, then the dialog closes.
            case R.id.gyre_dismiss_btn:
                sendToSetup();
                this.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean getCancelable() {
        return false;
    }

    @Override
    public boolean chooseStyle() {
        return false;
    }
}
