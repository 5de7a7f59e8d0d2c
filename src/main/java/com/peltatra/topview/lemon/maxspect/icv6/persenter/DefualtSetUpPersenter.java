/*
 * Forwards device replies to the application handler, keyed by the integer passed as length, and
 * posts connection requests to the worker-thread handler. UDP packets tagged 118 go to the shared
 * protocol helper with a handler owned by this presenter, which killHandler clears. Connection
 * callbacks depend on a first-disconnect flag: the first manual disconnect sends 115 to the worker
 * and later ones post 121 to the application handler. Connection failures post 113 only before
 * that first disconnect.
 */
package com.peltatra.topview.lemon.maxspect.icv6.persenter;

import android.os.Handler;
import android.os.Message;

import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.util.DataDecodeUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyThreadHandler;

public class DefualtSetUpPersenter extends MyBasePersenter {

    private static final String TAG = TurbinPersenter.class.getSimpleName();
    /**
     * 作为区分上水泵连接是第一次连接还是断开后的重连
     */
    private boolean isGain = false;

    private MyThreadHandler myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();

    /***
     * 泛用协议
     */
    private final BaseProtocoMethod mBaseProtocoMethod = BaseProtocoMethod.getInstance();

    /**
     * Bound to the Looper of the constructing thread and passed to readUdpId for 118 packets.
     */
    private Handler handler = new Handler();

    /**
     * 接受处理设备侧上传的UDP信息
     */
    @Override
    public void onReceiveUdp(String info, int infolenth) {
        super.onReceiveUdp(info, infolenth);
        LogUtil.d(TAG + "控制器处理UDP的数据是:", info);
        switch (infolenth) {
            case 118:
                mBaseProtocoMethod.readUdpId(info, handler);
                break;
            default:
                break;
        }
    }

    @Override
    public void onConnectFalied() {
        super.onConnectFalied();
        LogUtil.e(TAG, "TCP连接失败");
        if (!isGain) {
            // Only before the first manual disconnect does a failed connection ask the worker for
            // 113; afterwards, failures are only logged.
            myThreadHandler.revHandler.sendEmptyMessage(113);
        }
    }

    @Override
    public void onConnectBreak() {
        super.onConnectBreak();
        LogUtil.e(TAG, "系统断开连接");
    }

    @Override
    public void onConnect() {
        super.onConnect();
        LogUtil.d(TAG, "连接成功");
    }

    /**
     * 人为手动断开连接
     */
    @Override
    public void onManualConnectBreak() {
        super.onManualConnectBreak();
        LogUtil.e(TAG, "手动断开连接");
        // The first manual disconnect posts 115 to the worker and sets isGain, which nothing here
        // resets, so every later one posts 121 to the application handler.
        if (!isGain) {
            myThreadHandler.revHandler.sendEmptyMessage(115);
            isGain = true;
        } else {
            MyApplication.getMyApplication().getmHandler().sendEmptyMessage(121);
        }
    }

    @Override
    public void onReceive(byte[] msg, int length) {
        super.onReceive(msg, length);
        // One Message is created per call and filled by whichever case matches; 121 and codes
        // without a case leave it unsent.
        Message message = new Message();
        switch (length) {
            //接受上水泵自动模式分组的TCP返回信息
            case 160:
                // 160, 168, 229 and 230 are forwarded only with a non-null reply, with obj set to
                // the bytes and what set to the same code.
                if (msg != null) {
                    LogUtil.e(TAG, "读取上水泵自动模式分组的数据为：" + DataDecodeUtil.Bytes2HexString(msg));
                    message.what = 160;
                    message.obj = msg;
                    MyApplication.getMyApplication().getmHandler().sendMessage(message);
                } else {
                    LogUtil.e(TAG, "读取上水泵自动模式分组的数据为空！");
                }
                break;
            //上水泵默认设置应答超时
            case 121:
                LogUtil.e(TAG, "上水泵默认设置应答超时");
                break;
            case 168:
                if (msg != null) {
                    LogUtil.e(TAG, "写入锁定上水泵最低速度分组的回复数据为：" + DataDecodeUtil.Bytes2HexString(msg));
                    message.what = 168;
                    message.obj = msg;
                    MyApplication.getMyApplication().getmHandler().sendMessage(message);
                } else {
                    LogUtil.e(TAG, "写入锁定上水泵最低速度分组的回复数据为空！");
                }
                break;
            case 229:
                if (msg != null) {
                    LogUtil.e(TAG, "锁定最低速度接收到的回复数据为：" + DataDecodeUtil.Bytes2HexString(msg));
                    message.obj = msg;
                    message.what = 229;
                    MyApplication.getMyApplication().getmHandler().sendMessage(message);
                } else {
                    LogUtil.e(TAG, "锁定最低速度接收到的回复数据为空！");
                }
                break;
            case 244:
                if (msg != null) {
                    LogUtil.e(TAG, "读取上水泵喂养模式的数据为：" + DataDecodeUtil.Bytes2HexString(msg));
                    message.obj = msg;
                    message.what = 244;
                    MyApplication.getMyApplication().getmHandler().sendMessage(message);
                } else {
                    LogUtil.e(TAG, "读取上水泵喂养模式的数据为空！");

                    // The 244 reply is forwarded even when null, so its receiver must accept a
                    // Message whose obj is null.
                    message.obj = msg;
                    message.what = 244;
                    MyApplication.getMyApplication().getmHandler().sendMessage(message);
                }
                break;
            case 230:
                if (msg != null) {
                    LogUtil.e(TAG, "设置setup命令接收到的回复数据为：" + DataDecodeUtil.Bytes2HexString(msg));
                    message.obj = msg;
                    message.what = 230;
                    MyApplication.getMyApplication().getmHandler().sendMessage(message);
                } else {
                    LogUtil.e(TAG, "设置setup命令接收到的回复数据为空！");
                }
                break;
            default:
                break;
        }
    }

    public void killHandler(){
        // Clears pending callbacks and messages of the UDP handler and drops it; repeat calls do
        // nothing.
        if (handler != null){
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
