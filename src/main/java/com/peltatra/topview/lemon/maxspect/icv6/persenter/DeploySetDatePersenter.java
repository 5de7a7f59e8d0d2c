/*
 * Relays connection events and device replies from the base presenter's callbacks to
 * application-wide handlers. Both break callbacks share the isGain flag: the first break after
 * construction posts 115 to the worker thread's handler and sets the flag, and each later break
 * posts 121 to the application handler. A connection failure always posts 121. TCP replies with
 * codes 82, 100, 151, 135 and 161 are forwarded with the code as what and the raw bytes as obj,
 * other codes are dropped, and UDP data with code 118 goes to the shared protocol helper.
 */
package com.peltatra.topview.lemon.maxspect.icv6.persenter;

import android.os.Handler;
import android.os.Message;

import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyThreadHandler;

/**
 * 控制基本的设备设置，无需给定义UI,用来写设备一些共同使用的方法
 */
public class DeploySetDatePersenter extends MyBasePersenter {
    private static final String TAG = DeploySetDatePersenter.class.getSimpleName();
    /**
     * 是否已经请求过断开连接
     */
    private boolean isGain = false;
    private final BaseProtocoMethod mBaseProtocoMethod;
    private final MyThreadHandler myThreadHandler;
    /**
     * Created without a Looper argument, so it binds to the Looper of the thread that builds this
     * presenter; that thread must have one or the constructor throws.
     */
    private Handler handler=new Handler();
    {
        // Instance initializer; it runs before the constructor body, so both final fields are set
        // before any callback can use them.
        mBaseProtocoMethod = BaseProtocoMethod.getInstance();
        myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();
    }

    public DeploySetDatePersenter() {
        super();
    }

    @Override
    public void onManualConnectBreak() {
        super.onManualConnectBreak();
        LogUtil.e(TAG, "手动断开连接");
        //如果一直结束的，说明已经成功释放了其它设备的连接了
        if (!isGain) {
            // First break: notify the worker thread and flip the flag so the next break takes the
            // else branch.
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
        //如果一直结束的，说明已经成功释放了其它设备的连接了
        if (!isGain) {
            // Shares isGain with onManualConnectBreak, so a manual break followed by a system
            // break posts 115 and then 121.
            myThreadHandler.revHandler.sendEmptyMessage(115);
            isGain = true;
        } else {
            MyApplication.getMyApplication().getmHandler().sendEmptyMessage(121);
        }
    }

    @Override
    public void onConnect() {
        super.onConnect();
    }

    @Override
    public void onReceive(byte[] data, int code) {
        super.onReceive(data, code);
        // Each handled case builds a fresh Message whose what equals the code; for example, a
        // reply with code 151 reaches the application handler as what 151 with the same byte array
        // as obj.
        switch (code) {
            case 82:
                LogUtil.e(TAG, "接受到设置R5灯全部数据的回复");
                Message message = new Message();
                message.what = 82;
                message.obj = data;
                MyApplication.getMyApplication().getmHandler().sendMessage(message);
                break;
            case 100:
                LogUtil.e(TAG, "接受到设置R6灯全部数据的回复");
                Message messageR6 = new Message();
                messageR6.what = 100;
                messageR6.obj = data;
                MyApplication.getMyApplication().getmHandler().sendMessage(messageR6);
                break;
            case 151:
                LogUtil.e(TAG, "接受到设置E5灯全部数据的回复");
                Message messageE5 = new Message();
                messageE5.what = 151;
                messageE5.obj = data;
                MyApplication.getMyApplication().getmHandler().sendMessage(messageE5);
                break;
            case 135:
                LogUtil.e(TAG, "接受到设置写入储存器状态的回复");
                Message messageE5Save = new Message();
                messageE5Save.what = 135;
                messageE5Save.obj = data;
                MyApplication.getMyApplication().getmHandler().sendMessage(messageE5Save);
                break;
            case 161:
                LogUtil.e(TAG, "接受到设置写入储存器数据的回复");
                Message messageE5Set = new Message();
                messageE5Set.what = 161;
                messageE5Set.obj = data;
                MyApplication.getMyApplication().getmHandler().sendMessage(messageE5Set);
                break;
        }
    }

    @Override
    public void onConnectFalied() {
        super.onConnectFalied();
        // Posts 121 whatever isGain holds and leaves the flag unchanged.
        MyApplication.getMyApplication().getmHandler().sendEmptyMessage(121);

    }
    /**
     * 接受到UDP的数据回复
     * @param udpData UDP数据
     * @param code 数据类型
     */
    @Override
    public void onReceiveUdp(String udpData, int code) {
        super.onReceiveUdp(udpData, code);
        LogUtil.d(TAG+"控制器处理UDP的数据是:",udpData);
        switch (code){
            case 118:
                // The helper receives this presenter's own Handler rather than the application
                // handler.
                mBaseProtocoMethod.readUdpId(udpData,handler);
                break;
            default:
                break;
        }
    }
}
