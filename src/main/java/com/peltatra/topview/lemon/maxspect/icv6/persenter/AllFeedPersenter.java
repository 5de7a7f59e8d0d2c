/*
 * Relays the device's answer to order 0x126 to the application's main handler and logs connection
 * events. Every callback first runs the MyBasePersenter implementation. A non-null reply is sent
 * as the message object with what 294, which is 0x126 in decimal, so the receiver sees the same
 * code as the order.
 */
package com.peltatra.topview.lemon.maxspect.icv6.persenter;

import android.os.Message;

import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.util.DataDecodeUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;

/**
 * 一键喂食
 */

public class AllFeedPersenter extends MyBasePersenter {
    private String TAG =  AllFeedPersenter.class.getSimpleName() ;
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
    }

    @Override
    public void onReceive(byte[] value, int order) {
        super.onReceive(value, order);
        // The Message is created before the switch, so for any order other than 0x126 it is built
        // and then dropped without being sent.
        Message message = new Message();
        switch (order){
            case 0x126:
                if (value != null){
                    LogUtil.e(TAG,"设置全部有喂食模式回复数据为：" + DataDecodeUtil.Bytes2HexString(value));
                    message.what = 294;
                    message.obj = value;
                    MyApplication.getMyApplication().getmHandler().sendMessage(message);
                } else {
                    // A null reply is only logged, so the main handler gets no signal and the
                    // screen waiting for 294 is never told that the request ended.
                    LogUtil.e(TAG,"设置全部有喂食模式回复数据为空！");
                }
                break;
        }
    }

    @Override
    public void onConnectFalied() {
        super.onConnectFalied();
        LogUtil.e(TAG, "TCP连接失败");
    }

    @Override
    public void onReceiveUdp(String udpReceiveData, int currentOrder) {
        super.onReceiveUdp(udpReceiveData, currentOrder);
        LogUtil.d( TAG + "控制器处理" + "UDP" + "的数据是:", udpReceiveData);
    }
}
