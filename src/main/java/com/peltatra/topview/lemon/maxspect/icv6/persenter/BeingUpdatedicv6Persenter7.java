/*
 * Relays device replies during an icv6 firmware upgrade to the main handler, with what equal to
 * the order. The start answer (38), each content answer (39) and order 40 carry the raw reply as
 * the message object. A null content reply is reported as what 40 rather than 39, sharing the path
 * of order 40. A busy-or-timeout notice (order 121) is forwarded as an empty 121 message only
 * while MyApplication.CURRENT_ORDER is 38 or 39, and is ignored otherwise. The connection
 * callbacks log after calling the base class.
 */
package com.peltatra.topview.lemon.maxspect.icv6.persenter;

import android.os.Message;

import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.util.DataDecodeUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;

/**
 * icv6升级中
 */

public class BeingUpdatedicv6Persenter7 extends MyBasePersenter {
    private static final String TAG = BeingUpdatedicv6Persenter7.class.getSimpleName();
    private int recordTimeout = 0;
    private BaseProtocoMethod mBaseProtocoMethod = BaseProtocoMethod.getInstance();

    @Override
    public void onConnect() {
        super.onConnect();
        LogUtil.d(TAG, "连接成功");
    }

    @Override
    public void onManualConnectBreak() {
        super.onManualConnectBreak();
        LogUtil.e(TAG, "手动断开连接");

    }

    @Override
    public void onConnectBreak() {
        super.onConnectBreak();
        LogUtil.e(TAG, "系统断开连接");
    }

    @Override
    public void onReceive(byte[] value, int order) {
        super.onReceive(value, order);
        switch (order) {
            case 38:
                LogUtil.e(TAG, "接收到开始升级的应答");
                // No null check is made here, so the handler of what 38 may receive a null object.
                Message message = new Message();
                message.obj = value;
                message.what = 38;
                MyApplication.getMyApplication().getmHandler().sendMessage(message);
                break;
            case 39:
                if (value == null) {
                    Message msg = new Message();
                    msg.obj = value;
                    msg.what = 40;
                    MyApplication.getMyApplication().getmHandler().sendMessage(msg);
                    LogUtil.e(TAG, "升级内容数据异常=======================");
                } else {
                    LogUtil.e(TAG, "接收到升级内容的应答:" + DataDecodeUtil.Bytes2HexString(value));
                    Message message2 = new Message();
                    message2.obj = value;
                    message2.what = 39;
                    MyApplication.getMyApplication().getmHandler().sendMessage(message2);
                }
                break;
            case 40:
                Message msg = new Message();
                msg.obj = value;
                msg.what = 40;
                MyApplication.getMyApplication().getmHandler().sendMessage(msg);
                break;
            case 121:
                LogUtil.e(TAG, "应答忙或超时");
                // Which upgrade step timed out is read from the global current order, because this
                // callback's order is always 121 at this point.
                int currentOrder = MyApplication.CURRENT_ORDER;
                switch (currentOrder) {
                    case 38:
                        MyApplication.getMyApplication().getmHandler().sendEmptyMessage(121);
                        break;
                    case 39:
                        MyApplication.getMyApplication().getmHandler().sendEmptyMessage(121);
                        break;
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
    public void onReceiveUdp(String UDPReceiveData, int currentOrder) {
        // Nothing is done with UDP data beyond the base class call.
        super.onReceiveUdp(UDPReceiveData, currentOrder);

    }
}
