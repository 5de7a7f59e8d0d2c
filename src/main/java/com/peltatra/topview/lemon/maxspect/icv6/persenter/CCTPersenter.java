/*
 * Forwards CCT adjustment replies and UDP discovery data, and reacts to lost connections. Replies
 * for orders 82, 135, 151 and 161 go to the main handler unchanged, with what equal to the order
 * and the reply as the object. The first disconnect, manual or system, queues order 115 on the
 * worker handler and sets isGain. Every later disconnect, and every failed connect, sends an empty
 * 121 to the main handler instead. UDP data for order 118 is passed to BaseProtocoMethod.readUdpId
 * together with this presenter's own Handler.
 */
package com.peltatra.topview.lemon.maxspect.icv6.persenter;

import android.os.Handler;
import android.os.Message;

import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyThreadHandler;

/**
 * CCT DIY调节
 */

public class CCTPersenter extends MyBasePersenter {
    private static final String TAG = CCTPersenter.class.getSimpleName();

    /**
     * Set by the first disconnect and never cleared here, so this presenter queues 115 at most
     * once.
     */
    private boolean isGain = false;

    //线程池的handler
    private MyThreadHandler myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();

    private final BaseProtocoMethod mBaseProtocoMethod = BaseProtocoMethod.getInstance();

    /**
     * Created without a Looper argument, so it posts to the looper of the thread that builds the
     * presenter; readUdpId uses it for its delayed refresh.
     */
    private Handler handler = new Handler();

    @Override
    public void onConnect() {
        super.onConnect();

    }

    @Override
    public void onManualConnectBreak() {
        super.onManualConnectBreak();
        LogUtil.e(TAG, "手动断开连接");
        // Both break callbacks share this flag, so a manual break that follows a system break
        // counts as the second disconnect and sends 121.
        if (!isGain) {
            myThreadHandler.revHandler.sendEmptyMessage(115);
            isGain = true;
        } else {
            MyApplication.getMyApplication().getmHandler().sendEmptyMessage(121);
        }

    }

    @Override
    public void onConnectBreak() {
        super.onConnectBreak();
        LogUtil.e(TAG, "系统断开连接");
        if (!isGain) {
            myThreadHandler.revHandler.sendEmptyMessage(115);
            isGain = true;
        } else {
            MyApplication.getMyApplication().getmHandler().sendEmptyMessage(121);
        }
    }

    @Override
    public void onReceive(byte[] value, int order) {
        super.onReceive(value, order);
        switch (order) {
            case 82:
                Message message = new Message();
                message.what = 82;
                message.obj = value;
                MyApplication.getMyApplication().getmHandler().sendMessage(message);
                break;
            case 135:
                Message message1 = new Message();
                message1.what = 135;
                message1.obj = value;
                MyApplication.getMyApplication().getmHandler().sendMessage(message1);
                break;
            case 151:
                Message message2 = new Message();
                message2.what = 151;
                message2.obj = value;
                MyApplication.getMyApplication().getmHandler().sendMessage(message2);
                break;
            case 161:
                Message message3 = new Message();
                message3.what = 161;
                message3.obj = value;
                MyApplication.getMyApplication().getmHandler().sendMessage(message3);
                break;
        }
    }

    @Override
    public void onConnectFalied() {
        super.onConnectFalied();
        MyApplication.getMyApplication().getmHandler().sendEmptyMessage(121);
    }

    @Override
    public void onReceiveUdp(String UDPReceiveData, int currentOrder) {
        super.onReceiveUdp(UDPReceiveData, currentOrder);
        LogUtil.d(TAG + "控制器处理" + "UDP" + "的数据是:", UDPReceiveData);
        switch (currentOrder) {
            case 118:
                mBaseProtocoMethod.readUdpId(UDPReceiveData, handler);
                break;
        }
    }

}
