/*
 * Acts as the presenter for an auto-setting screen: it reacts to connection events and replies
 * delivered through MyBasePersenter callbacks. Connection failures and manual disconnects post
 * codes to the shared MyThreadHandler's revHandler, or to the application's main handler once a
 * manual disconnect has already been reported. TCP reply 236 is only logged as hex. UDP data with
 * apiId 118 is handed to BaseProtocoMethod.readUdpId along with this presenter's main-thread
 * Handler.
 */
package com.peltatra.topview.lemon.maxspect.icv6.persenter;

import android.os.Handler;
import android.os.Message;

import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.util.DataDecodeUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyThreadHandler;

public class GyreAutoSetDataPersenter extends MyBasePersenter {
    private final static String TAG = GyreAutoSetDataPersenter.class.getSimpleName();

    /**
     * Set after the first manual disconnect. It decides whether later disconnects post 115 to the
     * worker or 121 to the main handler, and it stops connection failures from posting 113.
     */
    private boolean isGain = false;

    //记录线程handler
    private final MyThreadHandler myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();
    //协议基类
    private final BaseProtocoMethod mBaseProtocoMethod = BaseProtocoMethod.getInstance();
    //主线程handler
    private final Handler handler = new Handler();


    /*
     **************************************** Tcp Connect Method *************************************
     */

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
        // The first manual disconnect posts 115 straight to revHandler and sets isGain. Later ones
        // post 121 to MyApplication's main handler instead.
        if(!isGain) {
            //断开连接通知弹窗进行提示
            myThreadHandler.revHandler.sendEmptyMessage(115);
            isGain = true;
        }else{
            MyApplication.getMyApplication().getmHandler().sendEmptyMessage(121);
        }

    }

    @Override
    public void onReceive(byte[] data, int apiId) {
        super.onReceive(data, apiId);
        Message message = new Message();
        switch (apiId) {
            case 236:                      //设置炫影泵目视状态的回复
                LogUtil.e(TAG, "返回设置炫影泵目视状态的数据为：" + DataDecodeUtil.Bytes2HexString(data));
                break;
            default:
        }
    }

    @Override
    public void onConnectFalied() {
        super.onConnectFalied();
        // Posts 113 only while isGain is still false. This method never changes the flag.
        if (!isGain) {
            //断开连接通知弹窗进行提示
            myThreadHandler.revHandler.sendEmptyMessage(113);
        }
    }


    /*
     **************************************** UdP Connect Method *************************************
     */

    @Override
    public void onReceiveUdp(String data, int apiId) {
        super.onReceiveUdp(data, apiId);
        LogUtil.d(TAG+"控制器处理UDP的数据是:", data);
        switch (apiId) {
            // readUdpId is given the Handler created with this presenter, so its results are
            // delivered on that thread's Looper.
            case 118:
                //解析UDP数据中的ID和IP
                mBaseProtocoMethod.readUdpId(data, handler);
                break;
            default:
                break;

        }

    }

}
