/*
 * Receives replies for the three-gyre visual-state setting and reacts to connection events. Order
 * 261 replies are only logged as hex, and UDP order 118 text goes to readUdpId with a Handler
 * created on the constructing thread. The isGain flag makes the first manual break ask the worker
 * for 115 and later ones report 121. It also limits the 113 request on connection failure to the
 * time before that first break.
 */
package com.peltatra.topview.lemon.maxspect.icv6.persenter;

import android.os.Handler;
import android.os.Message;

import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.util.DataDecodeUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyThreadHandler;

public class ThreeGyreAutoSetDataPersenter extends MyBasePersenter {
    private static final String TAG = "ThreeGyreAutoSetDataPersenter";
    /**
     * Only ever set to true in this class, so just the first manual break retries with 115, and
     * onConnectFalied sends 113 only until then.
     */
    private boolean isGain=false;
    private final MyThreadHandler myThreadHandler =MyApplication.getMyApplication().getMyThreadHandler();
    private final BaseProtocoMethod mBaseProtocoMethod=BaseProtocoMethod.getInstance();
    private final Handler handler;
    public ThreeGyreAutoSetDataPersenter() {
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
        if (!isGain) {
            myThreadHandler.revHandler.sendEmptyMessage(115);
            isGain = true;
        } else {
            MyApplication.getMyApplication().getmHandler().sendEmptyMessage(121);
        }
    }

    @Override
    public void onReceive(byte[] data, int order) {
        super.onReceive(data, order);
        Message msg = new Message();
        switch (order) {
            // Replies to 261 are only logged as hex; nothing reaches the main handler.
            case 261:
                LogUtil.e(TAG, "返回设置三代炫影泵目视状态的数据为：" + DataDecodeUtil.Bytes2HexString(data));

                break;

        }
    }

    @Override//连接失败
    public void onConnectFalied() {
        super.onConnectFalied();
        if (!isGain) {
            myThreadHandler.revHandler.sendEmptyMessage(113);
        }
    }

    @Override
    public void onReceiveUdp(String data, int order) {
        super.onReceiveUdp(data, order);
        LogUtil.d(TAG + "控制器处理UDP的数据是:", data);
        switch (order) {
            case 118:
                // UDP text for 118 goes to readUdpId along with this presenter's handler, which is
                // bound to the looper of the thread that built it.
                mBaseProtocoMethod.readUdpId(data,handler);
                break;
        }
    }

}
