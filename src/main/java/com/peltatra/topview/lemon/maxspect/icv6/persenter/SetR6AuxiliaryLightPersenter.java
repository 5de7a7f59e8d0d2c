/*
 * Forwards raw reply bytes for orders 100, 135 and 161 to the application's main handler under the
 * same what code, and reports a failed connection as 121. The other callbacks only defer to the
 * base class.
 */
package com.peltatra.topview.lemon.maxspect.icv6.persenter;

import android.os.Message;

import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;

public class SetR6AuxiliaryLightPersenter extends MyBasePersenter {

    @Override
    public void onConnect() {
        super.onConnect();
    }

    @Override
    public void onConnectBreak() {
        super.onConnectBreak();
    }

    @Override
    public void onReceive(byte[] data, int order) {
        super.onReceive(data, order);
        // Any other order is ignored. The byte array is handed on unparsed, so decoding is left to
        // the receiver.
        switch (order) {
            case 100:
                Message message = new Message();
                message.what = 100;
                message.obj = data;
                MyApplication.getMyApplication().getmHandler().sendMessage(message);
                break;
            case 135:
                Message msg = new Message();
                msg.what = 135;
                msg.obj = data;
                MyApplication.getMyApplication().getmHandler().sendMessage(msg);
                break;
            case 161:
                Message msg2 = new Message();
                msg2.what = 161;
                msg2.obj = data;
                MyApplication.getMyApplication().getmHandler().sendMessage(msg2);
                break;
        }
    }

    @Override
    public void onConnectFalied() {
        super.onConnectFalied();
        // Unlike a break, a failed connection is surfaced to the main handler rather than only
        // logged.
        MyApplication.getMyApplication().getmHandler().sendEmptyMessage(121);
    }

    @Override
    public void onReceiveUdp(String data, int order) {
        super.onReceiveUdp(data, order);
    }

}
