/*
 * Logs each device reply that arrives over the connection and relays it to the application's main
 * handler, in a Message whose what repeats the incoming where code. Connection callbacks send
 * codes to the shared worker thread's revHandler or to the main handler, and the isGain flag
 * decides which. UDP replies with code 118 go to BaseProtocoMethod.readUdpId, together with a
 * Handler bound to the thread that built this presenter. Listeners on the main handler therefore
 * switch on the same numbers that arrive here.
 */
package com.peltatra.topview.lemon.maxspect.icv6.persenter;

import android.os.Handler;
import android.os.Message;

import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.util.DataDecodeUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyThreadHandler;

/**
 * 上水泵默认设置界面的数据处理
 *
 */

public class NewTurbinDefaultSetupPersenter extends MyBasePersenter {
    /**
     * Shared protocol helper obtained through getInstance; here it is used only to read the id out
     * of UDP replies.
     */
    private final BaseProtocoMethod mBaseProtocoMethod;
    private static final String TAG = "NewTurbinDefaultSetupPersenter";
    /**
     * The no-argument constructor binds this Handler to the Looper of the constructing thread, so
     * the presenter has to be built on a thread that has a Looper, since Android's Handler throws
     * otherwise.
     */
    private final Handler handler;
    /**
     * Starts false and is only ever set to true, by the first manual disconnect; nothing in this
     * class resets it.
     */
    private boolean isGain = false;
    /**
     * Worker-thread handler holder taken from the application; its revHandler receives codes 115
     * and 113 below.
     */
    private final MyThreadHandler myThreadHandler;

    public NewTurbinDefaultSetupPersenter() {
        myThreadHandler = MyApplication.getMyApplication()
                .getMyThreadHandler();
        mBaseProtocoMethod = BaseProtocoMethod.getInstance();
        handler = new Handler();

    }


    @Override
    public void onConnect() {
        super.onConnect();
        LogUtil.d(TAG, "连接成功");
    }


    @Override
    public void onConnectBreak() {
        super.onConnectBreak();
        LogUtil.e(TAG, "系统断开连接");

    }


    @Override
    public void onManualConnectBreak() {
        super.onManualConnectBreak();
        LogUtil.e(TAG, "手动断开连接");
        // The first manual disconnect sends 115 to the worker thread and flips isGain; each later
        // one sends 121 to the main handler instead, so three manual disconnects yield 115, 121,
        // 121.
        if (!isGain) {
            myThreadHandler.revHandler.sendEmptyMessage(115);
            isGain = true;
        } else {
            MyApplication.getMyApplication().getmHandler().sendEmptyMessage(121);
        }

    }

    @Override
    public void onConnectFalied() {
        super.onConnectFalied();
        LogUtil.e(TAG, "TCP连接失败");
        // Failures reach the worker thread as 113 only until the first manual disconnect has set
        // isGain; after that they are only logged.
        if (!isGain) {
            myThreadHandler.revHandler.sendEmptyMessage(113);
        }
    }

    //接收到Udp控制回复
    @Override
    public void onReceiveUdp(String udpReceiverResult, int gainWhat) {
        super.onReceiveUdp(udpReceiverResult, gainWhat);

        LogUtil.d(TAG + "控制器处理UDP的数据是:", udpReceiverResult);
        // Only code 118 is acted on; any other gainWhat is logged above and then dropped.
        switch (gainWhat) {
            case 118:
                //读取Udp回复中的id
                mBaseProtocoMethod.readUdpId(udpReceiverResult, handler);
                break;
        }


    }

    @Override
    public void onReceive(byte[] data, int where) {
        super.onReceive(data, where);
        // One Message is built per call and sent only for a listed where code, with obj holding
        // the same array reference as data; unlisted codes leave it unsent.
        Message message = new Message();
        switch (where) {
            case 240:
                LogUtil.e(TAG, "返回设置上水泵手动模式的数据为-->：" + DataDecodeUtil.Bytes2HexString(data));
                message.what = 240;
                message.obj = data;
                MyApplication.getMyApplication().getmHandler()
                        .sendMessage(message);
                break;

            case 237:
                LogUtil.e(TAG, "设置上水泵的喂食状态回复为：" + DataDecodeUtil.Bytes2HexString(data));
                message.obj = data;
                message.what = 237;
                MyApplication.getMyApplication().getmHandler().sendMessage(message);

                break;
            case 168:
                LogUtil.e(TAG, "返回写入储存器的数据为：" + DataDecodeUtil.Bytes2HexString(data));
                message.what = 168;
                message.obj = data;
                MyApplication.getMyApplication()
                        .getmHandler().sendMessage(message);
                break;
            case 225:
                LogUtil.e(TAG, "读取上水泵自动的数据为：" + DataDecodeUtil.Bytes2HexString(data));
                message.obj = data;
                message.what = 225;
                MyApplication.getMyApplication().getmHandler().sendMessage(message);
                break;

            case 243:
                LogUtil.e(TAG, "读取上水泵手动的数据为：" + DataDecodeUtil.Bytes2HexString(data));
                message.obj = data;
                message.what = 243;
                MyApplication.getMyApplication().getmHandler().sendMessage(message);
                break;

            case 135:
                LogUtil.e(TAG, "返回写入储存器的状态为：" + DataDecodeUtil.Bytes2HexString(data));
                message.what = 135;
                message.obj = data;
                MyApplication.getMyApplication().getmHandler().sendMessage(message);
                break;

            case 160:
                LogUtil.e(TAG, "返回读取储存器的数据为：" + DataDecodeUtil.Bytes2HexString(data));
                message.what = 160;
                message.obj = data;
                MyApplication.getMyApplication().getmHandler().sendMessage(message);
                break;

            case 186:
                LogUtil.e(TAG, "返回写入储存器的喂食状态为：" + DataDecodeUtil.Bytes2HexString(data));
                message.what = 186;
                message.obj = data;
                MyApplication.getMyApplication().getmHandler().sendMessage(message);
                break;

            case 228:
                LogUtil.e(TAG, "返回设置上水泵自动模式的数据为：" + DataDecodeUtil.Bytes2HexString(data));
                message.what = 228;
                message.obj = data;
                MyApplication.getMyApplication().getmHandler().sendMessage(message);
                break;

            case 249:
                LogUtil.e(TAG, "读取上水泵喂养的状态数据为：" + DataDecodeUtil.Bytes2HexString(data));
                message.obj = data;
                message.what = 249;
                MyApplication.getMyApplication().getmHandler().sendMessage(message);
                break;

            case 226:
                LogUtil.e(TAG, "设置上水泵的状态回复为：" + DataDecodeUtil.Bytes2HexString(data));
                message.obj = data;
                message.what = 226;
                MyApplication.getMyApplication().getmHandler().sendMessage(message);
                break;

            case 244:
                LogUtil.e(TAG, "读取上水泵喂养模式的数据为：" + DataDecodeUtil.Bytes2HexString(data));
                message.obj = data;
                message.what = 244;
                MyApplication.getMyApplication().getmHandler().sendMessage(message);
                break;

            case 24:
                // Codes 24 and 23 are the only ones here that check for null: a null reply is
                // logged and not forwarded, while every other listed code passes data on as obj
                // even when it is null.
                if (data != null) {
                    LogUtil.e(TAG, "设置上水泵喂食模式转速回复数据为为：" + DataDecodeUtil.Bytes2HexString(data));
                    message.what = 24;
                    message.obj = data;
                    MyApplication.getMyApplication().getmHandler().sendMessage(message);
                } else {
                    LogUtil.e(TAG, "设置上水泵喂食模式转速回复数据为空！");
                }
                break;

            case 23:
                if (data != null) {
                    LogUtil.e(TAG, "设置上水泵喂食模式倒计时回复数据为：" + DataDecodeUtil.Bytes2HexString(data));
                    message.what = 23;
                    message.obj = data;
                    MyApplication.getMyApplication().getmHandler().sendMessage(message);
                } else {
                    LogUtil.e(TAG, "设置上水泵喂食模式倒计时回复数据为空！");
                }
                break;
        }

    }

}
