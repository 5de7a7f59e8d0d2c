/*
 * Forwards egg-point device replies and connection events to application-wide handlers. TCP
 * replies with codes 288, 279, 280, 281, 290, 291, 292 and 293 are logged as hex and sent to the
 * application handler as a Message with what set to the code and obj set to the raw bytes. For
 * 281, 288 and 293 a null reply is only logged, while for 279 and 292 it is still sent with a null
 * obj. The isGain flag links two callbacks: a failed connection posts 113 to the worker thread
 * only while it is false, the first manual break posts 115 and sets it, and later manual breaks
 * post 121. UDP data with code 118 goes to the protocol helper with a local Handler that
 * killHandler clears.
 */
package com.peltatra.topview.lemon.maxspect.icv6.persenter;

import android.os.Handler;
import android.os.Message;

import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.util.DataDecodeUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyThreadHandler;

public class EggPointsPersenter extends MyBasePersenter {
    private static final String TAG = EggPointsPersenter.class.getSimpleName();
    /**
     * Only onManualConnectBreak sets this flag, but onConnectFalied also reads it, so failures
     * post 113 only until the first manual break.
     */
    private boolean isGain = false;
    private MyThreadHandler myThreadHandler;
    private final BaseProtocoMethod mBaseProtocoMethod;
    /**
     * Bound to the Looper of the constructing thread; killHandler sets it to null, after which a
     * code-118 UDP reply passes null to readUdpId.
     */
    private Handler handler = new Handler();

    {
        // Instance initializer; it runs before the empty constructor, so both fields are ready for
        // every callback.
        myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();
        mBaseProtocoMethod=BaseProtocoMethod.getInstance();
    }

    public EggPointsPersenter() {
    }

    @Override
    public void onReceiveUdp(String udpData, int code) {
        super.onReceiveUdp(udpData, code);
        LogUtil.d(TAG+"控制器处理UDP的数据是:",udpData);
        switch (code){
            case 118:
                // Code 118 is the only UDP code acted on; everything else is just logged by the
                // line above.
                mBaseProtocoMethod.readUdpId(udpData,handler);
                break;
            default:
                break;
        }
    }

    @Override
    public void onConnectFalied() {
        super.onConnectFalied();
        LogUtil.e(TAG,"TCP连接失败");
        if(!isGain){
            // Does not set isGain, so repeated failures before any manual break each post 113.
            myThreadHandler.revHandler.sendEmptyMessage(113);
        }
    }

    @Override
    public void onConnect() {
        super.onConnect();
        LogUtil.d(TAG,"连接成功");
    }

    @Override
    public void onConnectBreak() {
        // Unlike onManualConnectBreak, this only logs: no message is sent and isGain stays
        // unchanged.
        super.onConnectBreak();
        LogUtil.e(TAG, "系统断开连接");

    }

    @Override
    public void onManualConnectBreak() {
        super.onManualConnectBreak();
        LogUtil.e(TAG, "手动断开连接");
        //如果一直结束的，说明已经成功释放了其它设备的连接了
        if (!isGain) {
            // First manual break: notify the worker thread and set the flag, so a second manual
            // break posts 121 instead.
            myThreadHandler.revHandler.sendEmptyMessage(115);
            isGain = true;
        } else {
            MyApplication.getMyApplication().getmHandler().sendEmptyMessage(121);
        }
    }

    @Override
    public void onReceive(byte[] data, int receiveCode) {
        super.onReceive(data, receiveCode);
        // Created once before the switch and filled by whichever case matches; for an unlisted
        // code it is never sent.
        Message message = new Message();
        switch (receiveCode) {
            case 288:
                if (null != data) {
                    // Both branches send the same message with what 288; groupNum only chooses
                    // which log text is written.
                    if (MyApplication.groupNum > 0) {

                        LogUtil.e(TAG, "蛋分分组设置状态回复是" + DataDecodeUtil.Bytes2HexString(data));
                        message.what = 288;
                        message.obj = data;
                        MyApplication.getMyApplication().getmHandler().sendMessage(message);

                    } else {
                        LogUtil.e(TAG, "蛋分未分组设置状态回复是:" + DataDecodeUtil.Bytes2HexString(data));
                        message.what = 288;
                        message.obj = data;
                        MyApplication.getMyApplication().getmHandler().sendMessage(message);
                    }
                } else {
                    LogUtil.e(TAG, "设置设备的运行状态的数据是空的");
                }
                break;
            case 279:
                if (null != data) {
                    LogUtil.e(TAG, "读取蛋分喂养模式的状态数据为：" + DataDecodeUtil.Bytes2HexString(data));
                    message.obj = data;
                    message.what = 279;
                    MyApplication.getMyApplication().getmHandler().sendMessage(message);
                } else {
                    LogUtil.e(TAG, "读取蛋分喂养模式的状态数据为空！");
                    // A null reply is still forwarded, so the receiver of what 279 must accept a
                    // null obj.
                    message.obj = data;
                    message.what = 279;
                    MyApplication.getMyApplication().getmHandler().sendMessage(message);
                }
                break;
            case 280:
                LogUtil.e(TAG, "读取蛋分手动模式的数据为：" + DataDecodeUtil.Bytes2HexString(data));
                message.obj = data;
                message.what = 280;
                MyApplication.getMyApplication().getmHandler().sendMessage(message);
                break;
            case 281:
                if (null != data) {
                    LogUtil.e(TAG, "返回设置蛋分手动模式的数据为-->：" + DataDecodeUtil.Bytes2HexString(data));
                    message.what = 281;
                    message.obj = data;
                    MyApplication.getMyApplication().getmHandler().sendMessage(message);
                } else {
                    // A null reply for 281 is dropped here, so the application handler gets no
                    // message at all.
                    LogUtil.e(TAG, "返回设置蛋分手动模式的数据为空！");
                }
                break;
            case 290:
                LogUtil.e(TAG, "读取蛋分自动模式的数据为：" + DataDecodeUtil.Bytes2HexString(data));
                message.obj = data;
                message.what = 290;
                MyApplication.getMyApplication().getmHandler().sendMessage(message);
                break;
            case 291:
                LogUtil.e(TAG, "返回设置蛋分（分组）自动模式的数据为：" + DataDecodeUtil.Bytes2HexString(data));
                message.what = 291;
                message.obj = data;
                MyApplication.getMyApplication().getmHandler().sendMessage(message);
                break;
            case 292://读取蛋分喂养模式状态
                if (null != data) {
                    LogUtil.e(TAG, "读取蛋分喂养模式的数据为：" + DataDecodeUtil.Bytes2HexString(data));
                    message.obj = data;
                    message.what = 292;
                    MyApplication.getMyApplication().getmHandler().sendMessage(message);
                } else {
                    LogUtil.e(TAG, "读取蛋分喂养模式的数据为空！");
                    // As with 279, a null reply is forwarded with obj null rather than being
                    // dropped.
                    message.obj = data;
                    message.what = 292;
                    MyApplication.getMyApplication().getmHandler().sendMessage(message);
                }
                break;
            case 293://设定倒计时读秒
                if(null!=data){
                    LogUtil.e(TAG, "设置蛋分喂食模式倒计时回复数据为：" + DataDecodeUtil.Bytes2HexString(data));
                    message.what = 293;
                    message.obj = data;
                    MyApplication.getMyApplication().getmHandler().sendMessage(message);
                }else{
                    // A null countdown reply is not forwarded; only the log records it.
                    LogUtil.e(TAG, "设置蛋分喂食模式倒计时回复数据为空！");
                }
                break;

        }


    }

    public void killHandler() {
        // The null check makes repeat calls do nothing; removeCallbacksAndMessages(null) drops
        // every pending callback and message on this handler before the reference is cleared.
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

}
