/*
 * Listens to connection events and to UDP and TCP data for one device link. The first manual break
 * sends 115 to the worker handler and sets isGain, later ones post 121 to the application handler,
 * and connect failures send 113 only before that first break. UDP strings of length 118 go to
 * BaseProtocoMethod.readUdpId, while TCP frames of length 227 are only hex-logged.
 */
package com.peltatra.topview.lemon.maxspect.icv6.persenter;

import android.os.Handler;
import android.os.Message;

import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.util.DataDecodeUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyThreadHandler;

public class TurbinAutoSetDataPersenter extends  MyBasePersenter {
    private static final String TAG = "TurbinAutoSetDataPersenter";
    /**
     * Set to true on the first manual disconnect and never reset here.
     */
    private boolean isGain = false;
    private final MyThreadHandler myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();
    private final BaseProtocoMethod mBaseProtocoMethod = BaseProtocoMethod.getInstance();
    /**
     * No-argument Handler, bound to the constructing thread's Looper and passed to readUdpId.
     */
    private final Handler handler = new Handler();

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
        if (!isGain) {
            myThreadHandler.revHandler.sendEmptyMessage(115);
            isGain = true;
        } else {
            MyApplication.getMyApplication().getmHandler().sendEmptyMessage(121);
        }
    }

    @Override
    public void onReceive(byte[] data, int len) {
        super.onReceive(data, len);
        Message message = new Message();
        // Only 227-byte frames are recognized, and they are just logged; other lengths fall
        // through silently.
        switch (len){
            case 227:
                LogUtil.e(TAG,"返回设置炫影泵目视状态的数据为："+ DataDecodeUtil.Bytes2HexString(data));
                break;
        }
    }

    @Override
    public void onConnectFalied() {
        super.onConnectFalied();
        // No log line is written here; the 113 signal stops once isGain is set.
        if (!isGain) {
            myThreadHandler.revHandler.sendEmptyMessage(113);
        }
    }

    @Override
    public void onReceiveUdp(String data, int len) {
        super.onReceiveUdp(data, len);
        LogUtil.d(TAG + "控制器处理UDP的数据是:", data);
        switch (len) {
            case 118:
                mBaseProtocoMethod.readUdpId(data, handler);
                break;
        }
    }
}
