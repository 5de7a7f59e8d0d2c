/*
 * Logs device replies and forwards most of them to the application's main handler, in Messages
 * whose what repeats the incoming where code. State set from outside filters two codes: 116
 * depends on isWhereOperate, and 161 on a status byte, MyApplication.groupNum and currentTabIndex.
 * Connection callbacks report to the worker thread or the main handler according to the isGain
 * flag. UDP replies with code 118 go to BaseProtocoMethod.readUdpId, together with a Handler bound
 * to the constructing thread, and release tears that Handler down.
 */
package com.peltatra.topview.lemon.maxspect.icv6.persenter;

import android.os.Handler;
import android.os.Message;

import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.MoodDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.util.DataDecodeUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyThreadHandler;

/**
 * R5灯控制界面的数据处理
 *
 */
public class R5ConsolePersenter extends MyBasePersenter {
    private static final String TAG = "R5ConsolePersenter";
    //用来判断是哪里操作的数据
    private int isWhereOperate = -1;

    public void setIsWhereOperate(int isWhereOperate) {
        this.isWhereOperate = isWhereOperate;
    }

    /**
     * A one-way flag: false until the first manual disconnect, then true for the rest of this
     * object's life, since no code here sets it back.
     */
    private boolean isGain = false;
    /**
     * Stored through setMoodDataBean and read by sendWriteReservoir, which encodes whichever bean
     * was stored last.
     */
    private MoodDataBean moodDataBean;
    /**
     * Defaults to 0, so the tab condition for forwarding code 161 holds until setCurrentTabIndex
     * sets another value.
     */
    private int currentTabIndex;
    private MyThreadHandler myThreadHandler;

    public MoodDataBean getMoodDataBean() {
        return moodDataBean;
    }

    public void setMoodDataBean(MoodDataBean moodDataBean) {
        this.moodDataBean = moodDataBean;
    }


    public void setCurrentTabIndex(int currentTabIndex) {
        this.currentTabIndex = currentTabIndex;
    }

    private final BaseProtocoMethod mBaseProtocoMethod;
    /**
     * Not final because release sets it to null; it is bound to the Looper of the thread that ran
     * the constructor.
     */
    private Handler handler;

    public R5ConsolePersenter() {
        myThreadHandler = MyApplication.getMyApplication()
                .getMyThreadHandler();
        mBaseProtocoMethod = BaseProtocoMethod.getInstance();
        handler = new Handler();
    }

    @Override
    public void onConnect() {
        super.onConnect();
        LogUtil.d(TAG, "连接成功");
    }

    @Override
    public void onManualConnectBreak() {
        super.onManualConnectBreak();
        LogUtil.e(TAG, "手动断开连接");
        // The first manual disconnect sends 115 to the worker thread and sets isGain; every later
        // one sends 121 to the main handler.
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
    }

    @Override
    public void onConnectFalied() {
        super.onConnectFalied();
        LogUtil.e(TAG, "TCP连接失败");
        // Failure code 113 reaches the worker thread only before the first manual disconnect;
        // afterwards failures are only logged.
        if (!isGain) {
            myThreadHandler.revHandler.sendEmptyMessage(113);
        }
    }

    //接收到Udp控制回复
    @Override
    public void onReceiveUdp(String udpReceiverResult, int gainWhat) {
        super.onReceiveUdp(udpReceiverResult, gainWhat);
        LogUtil.d(TAG + "控制器处理UDP的数据是:", udpReceiverResult);
        switch (gainWhat) {
            case 118:
                //读取Udp回复中的id
                mBaseProtocoMethod.readUdpId(udpReceiverResult, handler);
                break;
        }
    }

    @Override
    public void onReceive(byte[] data, int where) {
        super.onReceive(data, where);
        // Each branch creates its own Message; only case 116 builds one before deciding whether to
        // send it.
        Message message;
        switch (where) {
            // Codes 87, 88, 160, 274, 19, 65 and 66 are forwarded even when data is null; the null
            // check only chooses the log text.
            case 87:// 当读取到R5灯的版本信息时
                if (data != null) {
                    LogUtil.e(TAG, "读取到R5灯的版本信息:" + DataDecodeUtil.Bytes2HexString(data));
                } else {
                    LogUtil.e(TAG, "读取到R5灯的版本信息是空的");
                }
                message = new Message();
                message.what = 87;
                message.obj = data;
                MyApplication.getMyApplication().getmHandler().sendMessage(message);
                break;
            case 88:
                message = new Message();
                message.what = 88;
                message.obj = data;
                MyApplication.getMyApplication().getmHandler().sendMessage(message);
                break;
            case 116:
                //当设置设备的状态回复时
                if (data != null) {
                    LogUtil.e(TAG, "接收到设置R5灯的状态回复");
                } else {
                    LogUtil.e(TAG, "设置设备的运行状态的数据回复是空的");
                }
                message = new Message();
                // Both branches send only when isWhereOperate is not 1, so groupNum does not
                // change the outcome: with isWhereOperate -1 the reply is forwarded for any
                // groupNum, and with 1 it is dropped for any groupNum.
                if (MyApplication.groupNum > 0 &&
                        isWhereOperate != 1) {
                    message.what = 116;
                    message.obj = data;
                    MyApplication.getMyApplication().getmHandler().sendMessage(message);
                } else {
                    if (isWhereOperate != 1) {
                        message.what = 116;
                        message.obj = data;
                        MyApplication.getMyApplication().getmHandler().sendMessage(message);
                    }
                }
                break;

            case 160:

                if (data != null) {
                    LogUtil.e(TAG, "接收到读取R5灯储存器的数据:" + DataDecodeUtil.Bytes2HexString(data));
                } else {
                    LogUtil.e(TAG, "接受R5灯灯储存器的数据是空的");
                }
                message = new Message();
                message.what = 160;
                message.obj = data;
                MyApplication.getMyApplication().getmHandler()
                        .sendMessage(message);

                break;

            // Codes 245 and 105 are only logged and never reach the main handler.
            case 245:
                if (data != null) {
                    LogUtil.e(TAG, "接受设置R5灯主灯的数据是:" + DataDecodeUtil.Bytes2HexString(data));
                } else {
                    LogUtil.e(TAG, "接受R5灯主灯的数据是空的");
                }
                break;
            // Codes 117, 104 and 135 are forwarded only when data is non-null; a null reply is
            // logged and dropped.
            case 117:
                if (data != null) {
                    LogUtil.e(TAG, "读取自动模式的主灯的数据是:" + DataDecodeUtil.Bytes2HexString(data));
                    message = new Message();
                    message.what = 117;
                    message.obj = data;
                    MyApplication.getMyApplication().getmHandler().sendMessage(message);
                } else {
                    LogUtil.e(TAG, "读取自动模式的主灯的数据是空的");
                }
                break;
            case 274:
                if (data != null) {
                    LogUtil.e(TAG, "接受R5灯旧的自动演示回复的数据是:" + DataDecodeUtil.Bytes2HexString(data));
                } else {
                    LogUtil.e(TAG, "接受R5灯旧的自动演示回复是空的");
                }
                message = new Message();
                message.what = 274;
                message.obj = data;
                MyApplication.getMyApplication().getmHandler().sendMessage(message);
                break;

            case 19:

                if (data != null) {
                    LogUtil.e(TAG, "接受R5灯新的自动演示回复的数据是:" + DataDecodeUtil.Bytes2HexString(data));
                } else {
                    LogUtil.e(TAG, "接受R5灯新的自动演示回复是空的");
                }
                message = new Message();
                message.what = 19;
                message.obj = data;
                MyApplication.getMyApplication().getmHandler().sendMessage(message);
                break;
            case 65:

                if (data != null) {
                    LogUtil.e(TAG, "接受快进自动演示回复的数据是:" + DataDecodeUtil.Bytes2HexString(data));
                } else {
                    LogUtil.e(TAG, "接受快进自动演示回复是空的");
                }
                message = new Message();
                message.what = 65;
                message.obj = data;
                MyApplication.getMyApplication().getmHandler().sendMessage(message);
                break;
            case 66:

                if (data != null) {
                    LogUtil.e(TAG, "接受(循环播放)快进自动演示回复的数据是:" + DataDecodeUtil.Bytes2HexString(data));
                } else {
                    LogUtil.e(TAG, "接受（循环播放）快进自动演示回复是空的");
                }
                message = new Message();
                message.what = 66;
                message.obj = data;
                MyApplication.getMyApplication().getmHandler().sendMessage(message);
                break;
            case 105:
                if (data != null) {
                    LogUtil.e(TAG, "接受设置R5灯主灯的数据是（演示-=-=-=-）:" + DataDecodeUtil.Bytes2HexString(data));
                } else {
                    LogUtil.e(TAG, "接受R5灯主灯的数据是空的（演示-=-=-=-）");
                }
                break;
            case 104:
                if (data != null) {
                    LogUtil.e(TAG, "接受读取R5灯主灯的数据是:" + DataDecodeUtil.Bytes2HexString(data));
                    message = new Message();
                    message.what = 104;
                    message.obj = data;
                    MyApplication.getMyApplication().getmHandler().sendMessage(message);
                } else {
                    LogUtil.e(TAG, "读取手动模式R5灯主灯的数据是空的");
                }
                break;

            case 135:
                if (data != null) {
                    LogUtil.e(TAG, "R5灯分组的设备状态写入存储器回复的数据：" + DataDecodeUtil.Bytes2HexString(data));
                    message = new Message();
                    message.what = 135;
                    message.obj = data;
                    MyApplication.getMyApplication().getmHandler()
                            .sendMessage(message);
                } else {
                    LogUtil.e(TAG, "R5灯分组的设备状态写入存储器回复的数据是空的");
                }
                break;
            case 161:
                // The length check guards the read of index 20, the status byte. A reply of 21 or
                // more bytes goes forward only when that byte is 0x01, groupNum is above 0 and
                // currentTabIndex is 0. Any other status byte is logged as a failure and dropped.
                if (data != null && data.length >= 21) {
                    if (data[20] == 0x01) {
                        LogUtil.e(TAG, "写入R5灯存储器数据成功1");
                        if (MyApplication.groupNum > 0
                                && currentTabIndex == 0) {
                            message = new Message();
                            message.what = 161;
                            message.obj = data;
                            MyApplication.getMyApplication().getmHandler().sendMessage(message);
                        }
                    } else {
                        LogUtil.e(TAG, "写入R5灯存储器数据失败");
                    }
                } else {
                    // Null or shorter replies skip the status check but face the same groupNum and
                    // tab test, so a 10-byte reply with groupNum 2 on tab 0 is still forwarded.
                    LogUtil.e(TAG, "写入R5灯存储器数据成功2");
                    if (MyApplication.groupNum > 0
                            && currentTabIndex == 0) {

                        message = new Message();
                        message.what = 161;
                        message.obj = data;
                        MyApplication.getMyApplication().getmHandler().sendMessage(message);
                    }
                }
                break;
        }


    }

    /**
     * Builds a write request for the worker thread: what 161, obj the byte form of moodDataBean,
     * and arg1 set to 64 plus the current group, so groupNum 3 gives arg1 67.
     */
    private void sendWriteReservoir() {
        Message message = new Message();
        //把当前灯组的数据写入储存器
        message.arg1 = 64 + MyApplication.groupNum;
        message.obj = DataDecodeUtil.parseR5BeanToByte(moodDataBean);
        message.what = 161;
        myThreadHandler.revHandler.sendMessage(message);
    }

    /**
     * 释放handler
     */

    public void release() {
        // The null check makes a second call do nothing; passing null as the token removes every
        // pending callback and message on this handler before the field is cleared.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }


}
