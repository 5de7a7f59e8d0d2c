/*
 * Edits the A and B pump speed settings of the current device and talks to the device through the
 * app-wide thread handler. show() first sends a 256 request for the device. Each speed button then
 * opens a shared SetGyreTurbinFlowDialog: while the user adjusts it, OnFlowChangeData parses the
 * label and sends 264 for A or 263 for B, and on confirm OnFlowConfirmChangeData writes the button
 * text plus the direction and speed into feedBean. The close button sends 262 and dismisses.
 * setElbList and setInitData must come before show or any pump edit.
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

public class SetThreeGyreInitSettingDialog extends BaseAlertDialog implements View.OnClickListener {
    private static final String TAG = "SetThreeGyreInitSettingDialog";
    /**
     * Field initializers run after super(context) returns, so these lookups see the view built by
     * the base constructor.
     */
    private final Button batterySpeed_btnA = (Button) findViewById(R.id.batterySpeed_btnA);
    private final Button batterySpeed_btnB = (Button) findViewById(R.id.batterySpeed_btnB);
    private final ImageView gyre_dismiss_btn = (ImageView) findViewById(R.id.gyre_dismiss_btn);
    /**
     * One child dialog serves both pumps. The switches below treat the percentage argument as 1
     * for A and 2 for B, matching the first argument passed to setGyreFeedData in onClick.
     */
    private SetGyreTurbinFlowDialog setGyreTurbinFlowDialog;
    /**
     * Shared with the caller: setInitData stores the reference, confirm edits it in place, and
     * getFeedBean returns the same object.
     */
    private FeedBean feedBean;
    private MyThreadHandler myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();
    private List<ELampBean> elbList;

    public SetThreeGyreInitSettingDialog(Context context) {
        super(context);
        batterySpeed_btnA.setOnClickListener(this);
        batterySpeed_btnB.setOnClickListener(this);
        gyre_dismiss_btn.setOnClickListener(this);
        setGyreTurbinFlowDialog = new SetGyreTurbinFlowDialog(context);
        setGyreTurbinFlowDialog.setmListener(new SetGyreTurbinFlowDialog.OnGyreFlowChangeDataListener() {
            @Override
            public void OnFlowChangeData(int waterPumpNum, int percentage, String flow) {
                switch (percentage) {
                    case 1:
                        int steering = 0;
                        int velocity = 0;
                        if (flow.contains("+")) {
                            steering = 1;
                            velocity = Integer.parseInt(flow.substring(flow.indexOf("+") + 1, flow.lastIndexOf("0")));
                        } else if (flow.contains("-")) {
                            velocity = Integer.parseInt(flow.substring(flow.indexOf("-") + 1, flow.lastIndexOf("0")));
                        } else {
                            velocity = Integer.parseInt(flow.substring(0, flow.lastIndexOf("%")));
                        }
                        // Sent live while the user adjusts; feedBean and the button text only
                        // change on confirm.
                        sendDataA(steering, velocity);
                        break;
                    case 2:
                        int steeringB = 0;
                        int velocityB = 0;
                        if (flow.contains("+")) {
                            steeringB = 1;
                            velocityB = Integer.parseInt(flow.substring(flow.indexOf("+") + 1, flow.lastIndexOf("0")));
                        } else if (flow.contains("-")) {
                            velocityB = Integer.parseInt(flow.substring(flow.indexOf("-") + 1, flow.lastIndexOf("0")));
                        } else {
                            velocityB = Integer.parseInt(flow.substring(0, flow.lastIndexOf("%")));
                        }
                        sendDataB(steeringB, velocityB);
                        break;
                }

            }

            @Override
            public void OnFlowConfirmChangeData(int waterPumpNum, int percentage, String flow) {
                switch (percentage) {
                    case 1:///A组泵速
                        batterySpeed_btnA.setText(flow);
                        if (flow.contains("+")) {
                            feedBean.setSteeringA(1);
                            feedBean.setVelocityA(Integer.parseInt(flow.substring(flow.indexOf("+") + 1, flow.lastIndexOf("0"))));
                        } else if (flow.contains("-")) {
                            feedBean.setSteeringA(0);
                            feedBean.setVelocityA(Integer.parseInt(flow.substring(flow.indexOf("-") + 1, flow.lastIndexOf("0"))));
                        } else {
                            feedBean.setSteeringA(0);
                            feedBean.setVelocityA(Integer.parseInt(flow.substring(0, flow.lastIndexOf("%"))));
                        }
                        break;
                    case 2:///B组泵速
                        batterySpeed_btnB.setText(flow);
                        if (flow.contains("+")) {
                            feedBean.setSteeringB(1);
                            feedBean.setVelocityB(Integer.parseInt(flow.substring(flow.indexOf("+") + 1, flow.lastIndexOf("0"))));
                        } else if (flow.contains("-")) {
                            feedBean.setSteeringB(0);
                            feedBean.setVelocityB(Integer.parseInt(flow.substring(flow.indexOf("-") + 1, flow.lastIndexOf("0"))));
                        } else {
                            feedBean.setSteeringB(0);
                            feedBean.setVelocityB(Integer.parseInt(flow.substring(0, flow.lastIndexOf("%"))));
                        }
                        break;
                }

            }
        });
    }

    /**
     * Builds the labels that the parsers above read back. Steering 1 gives "+" and any other
     * steering gives "-". Velocity 0 always shows "0%", and a nonzero velocity gets a trailing
     * "0", so 3 with steering 1 shows "+30%". A null bean leaves the buttons unchanged.
     */
    public void setInitData(FeedBean feedBean) {
        this.feedBean = feedBean;
        if (feedBean != null) {
            if (feedBean.getSteeringA() == 1) {///0减 1加
                if (feedBean.getVelocityA() == 0) {
                    batterySpeed_btnA.setText(feedBean.getVelocityA() + "%");
                } else {
                    batterySpeed_btnA.setText("+" + feedBean.getVelocityA() + "0%");
                }
            } else {
                if (feedBean.getVelocityA() == 0) {
                    batterySpeed_btnA.setText(feedBean.getVelocityA() + "%");
                } else {
                    batterySpeed_btnA.setText("-" + feedBean.getVelocityA() + "0%");
                }
            }

            if (feedBean.getSteeringB() == 1) {///0减 1加
                if (feedBean.getVelocityB() == 0) {
                    batterySpeed_btnB.setText(feedBean.getVelocityB() + "%");
                } else {
                    batterySpeed_btnB.setText("+" + feedBean.getVelocityB() + "0%");
                }
            } else {
                if (feedBean.getVelocityB() == 0) {
                    batterySpeed_btnB.setText(feedBean.getVelocityB() + "%");
                } else {
                    batterySpeed_btnB.setText("-" + feedBean.getVelocityB() + "0%");
                }
            }

        }
    }

    public FeedBean getFeedBean() {
        return feedBean;
    }

    public void setElbList(List<ELampBean> elbList) {
        this.elbList = elbList;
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
    public View getPopupView() {
        return getDialogViewById(R.layout.set_gyre_init_setting_layout);
    }

    /**
     * Carries only the A-side maximum steering and velocity, with the current group number in arg1
     * and what 264. The device id is the second hyphen-separated segment of the unit type of the
     * elbList entry at MyApplication.LOCARION.
     */
    private void sendDataA(int steering, int velocity) {
        Message message = new Message();
        TimeDotBean bean = new TimeDotBean();
        bean.setDeviceId(elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1]);
        bean.setMaxSteeringA(steering);
        bean.setMaxVelocityA(velocity);
        message.arg1 = MyApplication.groupNum;
        message.obj = bean;
        message.what = 264;
        // Every sender in this class calls statrReceiveMessage before posting to revHandler.
        myThreadHandler.statrReceiveMessage();
        myThreadHandler.revHandler.sendMessage(message);
    }

    /**
     * Works like sendDataA, but for pump B and with what 263.
     */
    private void sendDataB(int steering, int velocity) {
        Message message = new Message();
        TimeDotBean bean = new TimeDotBean();
        bean.setDeviceId(elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1]);
        bean.setMaxSteeringB(steering);
        bean.setMaxVelocityB(velocity);
        message.arg1 = MyApplication.groupNum;
        message.obj = bean;
        message.what = 263;
        myThreadHandler.statrReceiveMessage();
        myThreadHandler.revHandler.sendMessage(message);
    }

    /**
     * obj is only the device id string, with what 262 and the group number in arg1.
     */
    private void sendToSetup() {
        LogUtil.e(TAG, "------------->>发送setup");
        Message message = new Message();
        message.arg1 = MyApplication.groupNum;
        message.obj = elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1];
        message.what = 262;
        myThreadHandler.statrReceiveMessage();
        myThreadHandler.revHandler.sendMessage(message);
    }

    @Override
    public void show() {
        Message message = new Message();
        if (MyApplication.groupNum == 0) {
            message.arg1 = 0;
            message.obj = elbList.get(0).getUnitType().split("-")[1];
            message.what = 256;
        } else {
            message.arg1 = 0;
            message.obj = elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1];
            message.what = 256;
        }
        myThreadHandler.statrReceiveMessage();
        myThreadHandler.revHandler.sendMessage(message);
        super.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.batterySpeed_btnA://A组泵1
                // The current button text becomes the child dialog's starting value, so it must
                // stay in the format setInitData writes.
                setGyreTurbinFlowDialog.setGyreFeedData(1,batterySpeed_btnA.getText().toString());
                setGyreTurbinFlowDialog.show();
                break;
            case R.id.batterySpeed_btnB://B组泵2
                setGyreTurbinFlowDialog.setGyreFeedData(2,batterySpeed_btnB.getText().toString());
                setGyreTurbinFlowDialog.show();
                break;
            // Closing sends setup first and then dismisses; the pump buttons leave this dialog
            // open.
            case R.id.gyre_dismiss_btn:
                sendToSetup();
                dismiss();
                break;
        }

    }
}
