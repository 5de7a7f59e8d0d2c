/*
 * Acts as the presenter for the floodlight console: it receives TCP replies, UDP data and
 * connection events through the callbacks it overrides from MyBasePersenter. Most TCP replies are
 * logged as hex and then forwarded as a Message to the application's main handler, with `what` set
 * to the reply's apiId and `obj` holding the raw bytes. Disconnect and connection-failure events
 * post codes to the shared MyThreadHandler worker through its revHandler. UDP data with apiId 118
 * goes to BaseProtocoMethod.readUdpId together with this presenter's own Handler. The fragments
 * and data beans are plain holders that other code sets and reads.
 */
package com.peltatra.topview.lemon.maxspect.icv6.persenter;

import android.os.Handler;
import android.os.Message;

import com.peltatra.topview.lemon.maxspect.icv6.fragmet.floodlightAutoFragment.FloodlightAutoFragment;
import com.peltatra.topview.lemon.maxspect.icv6.fragmet.floodlightManualFragment.FloodlightManualFragment;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ManualDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.MoodDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.util.DataDecodeUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyThreadHandler;

public class FloodlightConsolePresenter extends MyBasePersenter {
    private final static String TAG = FloodlightConsolePresenter.class.getSimpleName();
    private FloodlightAutoFragment autoFragment;
    private FloodlightManualFragment manualFragment;

    private ManualDataBean mDataBean;
    /**
     * Serialized by sendWriteReservoir through DataDecodeUtil.parseFLBeanToByte, so it must be set
     * through setMoodDataBean before a write is sent.
     */
    private MoodDataBean moodDataBean;


    //是否已经通知过断开连接
    private boolean isGain = false;

    //记录线程handler
    private MyThreadHandler myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();
    //协议基类
    private final BaseProtocoMethod mBaseProtocoMethod = BaseProtocoMethod.getInstance();
    //主线程handler
    private Handler handler = new Handler();

    public FloodlightAutoFragment getAutoFragment() {
        return autoFragment;
    }

    public void setAutoFragment(FloodlightAutoFragment autoFragment) {
        this.autoFragment = autoFragment;
    }

    public FloodlightManualFragment getManualFragment() {
        return manualFragment;
    }

    public void setManualFragment(FloodlightManualFragment manualFragment) {
        this.manualFragment = manualFragment;
    }

    public MoodDataBean getMoodDataBean() {
        return moodDataBean;
    }

    public void setMoodDataBean(MoodDataBean moodDataBean) {
        this.moodDataBean = moodDataBean;
    }

    public ManualDataBean getmDataBean() {
        return mDataBean;
    }

    public void setmDataBean(ManualDataBean mDataBean) {
        this.mDataBean = mDataBean;
    }

    /*
     **************************************** Tcp Connect Method *************************************
     */


    @Override
    public void onConnect() {
        super.onConnect();
        LogUtil.d(TAG, "连接成功");

    }

    @Override
    public void onManualConnectBreak() {
        super.onManualConnectBreak();
        LogUtil.e(TAG, "手动断开连接");
        // isGain starts false, so the first manual disconnect starts the worker's receive loop,
        // posts 115 to it and sets the flag. Every later manual disconnect instead posts 121 to
        // the application's main handler.
        if(!isGain) {
            //断开连接通知弹窗进行提示
            myThreadHandler.statrReceiveMessage();
            myThreadHandler.revHandler.sendEmptyMessage(115);
            isGain = true;
        }else{
            MyApplication.getMyApplication().getmHandler().sendEmptyMessage(121);
        }

    }

    @Override
    public void onConnectBreak() {
        super.onConnectBreak();
        LogUtil.e(TAG, "系统断开连接");
    }

    @Override
    public void onConnectFalied() {
        super.onConnectFalied();
        LogUtil.e(TAG, "TCP连接失败");


        // This posts 113 only while no manual disconnect has been reported. It never sets isGain
        // itself, so repeated failures each post 113 until the first manual disconnect happens.
        if (!isGain) {
            //断开连接通知弹窗进行提示
            myThreadHandler.statrReceiveMessage();
            myThreadHandler.revHandler.sendEmptyMessage(113);
        }

    }

    /**
     * 接受UDP返回的数据--在这里记录每个设备原始的ID信息
     */
    @Override
    public void onReceiveUdp(String data, int apiId) {
        super.onReceiveUdp(data, apiId);
        LogUtil.d(TAG+"控制器处理UDP的数据是:", data);
        switch (apiId) {
            // Only apiId 118 is handled. readUdpId receives the main-thread Handler, so any result
            // it posts runs on the thread that created this presenter.
            case 118:
                //解析UDP数据中的ID和IP
                mBaseProtocoMethod.readUdpId(data, handler);
                break;
            default:
                break;

        }

    }

    @Override
    public void onReceive(byte[] data, int apiId) {
        super.onReceive(data, apiId);
        // Cases that forward a reply share one pattern: a new Message whose `what` equals the
        // apiId and whose `obj` is the raw byte array, sent to MyApplication's main handler. Cases
        // 48, 13 and 121 only log.
        switch (apiId) {
            case 48:                        //工程灯目视功能的回复
                if (data != null) {
                    LogUtil.e(TAG, "工程灯目视功能接收回复的数据是:" + DataDecodeUtil.Bytes2HexString(data));
                } else {
                    LogUtil.e(TAG, "工程灯目视功能接收回复是空的");
                }
                break;
            case 208:                     //读取工程灯手动模式未分组的数据
                if (data != null) {
                    LogUtil.e(TAG, "读取工程灯手动模式未分组的数据为：" + DataDecodeUtil.Bytes2HexString(data));
                    // The byte array is passed by reference in `obj`, not copied, so the receiver
                    // sees the same array this callback was given.
                    Message message = new Message();
                    message.what = 208;
                    message.obj = data;
                    MyApplication.getMyApplication().getmHandler().sendMessage(message);
                } else {
                    LogUtil.e(TAG, "读取手动模式工程灯的数据为空");
                }
                break;
            case 209:                //设置工程灯手动模式的回复
                if (data != null) {
                    LogUtil.e(TAG, "接受设置工程灯手动模式返回数据是:" + DataDecodeUtil.Bytes2HexString(data));
                    Message message = new Message();
                    message.what = 209;
                    message.obj = data;
                    MyApplication.getMyApplication().getmHandler().sendMessage(message);
                } else {
                    LogUtil.e(TAG, "接受设置工程灯手动模式数据为空");
                }
                break;
            case 210:
                if (data != null) {
                    LogUtil.e(TAG, "读取工程灯自动模式未分组的数据为：" + DataDecodeUtil.Bytes2HexString(data));
                    Message message = new Message();
                    message.what = 210;
                    message.obj = data;
                    MyApplication.getMyApplication().getmHandler().sendMessage(message);
                } else {
                    LogUtil.e(TAG, "读取自动模式工程灯的数据为空");
                }
                break;
            case 211:                //设置工程灯自动模式的回复
                if (data != null) {
                    LogUtil.e(TAG, "设置工程灯自动模式返回数据是:" + DataDecodeUtil.Bytes2HexString(data));
                    Message message = new Message();
                    message.what = 211;
                    message.obj = data;
                    MyApplication.getMyApplication().getmHandler().sendMessage(message);
                } else {
                    LogUtil.e(TAG, "设置工程灯自动模式返回数据为空！");
                }
                break;
            case 212:                         //设置工程灯运行状态
                if (data != null) {
                    Message message = new Message();
                    // MyApplication.groupNum > 0 changes only the log text here. Both branches
                    // send the same message with `what` 212 and the same payload.
                    if (MyApplication.groupNum > 0) {
                        LogUtil.e(TAG, "分组设置状态回复是:" + DataDecodeUtil.Bytes2HexString(data));
                        message.what = 212;
                        message.obj = data;
                        MyApplication.getMyApplication().getmHandler().sendMessage(message);
                    } else {
                        LogUtil.e(TAG, "未分组设置状态回复是:" + DataDecodeUtil.Bytes2HexString(data));
                        message.what = 212;
                        message.obj = data;
                        MyApplication.getMyApplication().getmHandler().sendMessage(message);
                    }
                } else {
                    LogUtil.e(TAG, "设置设备的运行状态的数据是空的");
                }
                break;
            case 161:                          //写入灯的模式返回的数据
                // A reply that is null or shorter than 21 bytes is treated as a success without
                // reading a status byte. For example, a 20-byte reply with groupNum 1 is forwarded
                // as 161. The length check keeps the data[20] read below inside the array bounds.
                if (data == null || data.length < 21) {
                    LogUtil.e(TAG, "写入工程灯存储器数据成功");
                    if (MyApplication.groupNum > 0) {
                        Message message = new Message();
                        message.what = 161;
                        message.obj = data;
                        MyApplication.getMyApplication().getmHandler().sendMessage(message);
                    }
                } else {
                    // For replies of 21 or more bytes, index 20 is the status byte. A value of 1
                    // counts as success and is forwarded only when groupNum > 0. Any other value
                    // is just logged as a failure, and nothing is forwarded.
                    if (data[20] == 1) {
                        LogUtil.e(TAG, "写入工程灯存储器数据成功");
                        if (MyApplication.groupNum > 0) {
                            Message message = new Message();
                            message.what = 161;
                            message.obj = data;
                            MyApplication.getMyApplication().getmHandler().sendMessage(message);
                        }
                    } else {
                        LogUtil.e(TAG, "写入工程灯存储器数据失败");
                    }
                }
                break;
            case 160:                       //获取工程灯存储器的数据
                if (data != null) {
                    LogUtil.e(TAG, "接收到读取工程灯储存器的数据:" + DataDecodeUtil.Bytes2HexString(data));
                }else{
                    LogUtil.e(TAG,"接受工程灯储存器的数据是空的");
                }
                // Unlike most cases, 160 forwards the message even when data is null, so the
                // receiver must accept a null `obj`.
                Message message = new Message();
                message.what = 160;
                message.obj = data;
                MyApplication.getMyApplication().getmHandler().sendMessage(message);
                break;
            case 121:                          //应答超时
                LogUtil.e(TAG, "应答超时");
                break;
            case 213:                     //工程灯接受自动演示回复的数据
                if (data != null) {
                    LogUtil.e(TAG, "工程灯接受自动演示回复的数据是:" + DataDecodeUtil.Bytes2HexString(data));
                } else {
                    LogUtil.e(TAG, "工程灯接受自动演示回复是空的");
                }
                // As with 160, reply 213 is forwarded whether or not data is null. A distinct
                // variable name is used because `message` is already declared in the switch scope
                // by case 160.
                Message message1 = new Message();
                message1.what = 213;
                message1.obj = data;
                MyApplication.getMyApplication().getmHandler().sendMessage(message1);

                break;
            case 13:                     //设置工程灯自动模式(演示)返回数据是:
                if (data != null) {
                    LogUtil.e(TAG, "设置工程灯自动模式(演示)返回数据是:" + DataDecodeUtil.Bytes2HexString(data));
                } else {
                    LogUtil.e(TAG, "设置工程灯自动模式(演示)返回数据为空！");
                }
                break;
            case 135:                     //将分组的设备状态写入存储器回复是:
                if (data != null) {
                    LogUtil.e(TAG, "将分组的设备状态写入存储器回复是:" + DataDecodeUtil.Bytes2HexString(data));
                    Message message2 = new Message();
                    message2.what = 135;
                    message2.obj = data;
                    MyApplication.getMyApplication().getmHandler().sendMessage(message2);
                } else {
                    LogUtil.e(TAG, "分组的设备状态写入存储器回复的数据是空的");
                }
                break;
            default:
        }
    }

    /**
     * 清除handler中的消息并释放handler
     */
    public void killHandler() {
        // removeCallbacksAndMessages(null) drops every pending callback and message on this
        // Handler. The field is then nulled, and the null check makes a second call do nothing.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * 写入存储器数据
     */
    private void sendWriteReservoir() {
        Message message = new Message();
        // arg1 carries the group count offset by 0x10. For example, groupNum 2 gives 0x12, which
        // is 18, and groupNum 0 gives 16.
        message.arg1 = MyApplication.groupNum + 0x10;
        message.obj = DataDecodeUtil.parseFLBeanToByte(moodDataBean);
        message.what = 161;
        // The worker's receive loop is started before the message is sent to revHandler, in the
        // same order the disconnect callbacks above use.
        myThreadHandler.statrReceiveMessage();
        myThreadHandler.revHandler.sendMessage(message);
    }

}
