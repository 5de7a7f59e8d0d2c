/*
 * Relays replies from an R6 lamp connection to the app's shared main handler, and turns connection
 * events into messages for a worker thread. Most TCP replies in onReceive are forwarded with their
 * order number as msg.what and the raw bytes as msg.obj. Some orders are forwarded only when the
 * payload is non-null, some are only logged, and orders 161 and 99 are also gated by fields set
 * from outside (currentTabIndex, isWhereOperate) and by MyApplication.groupNum. The isGain flag is
 * shared by the disconnect and connect-failure callbacks, so their outcome depends on whether a
 * manual disconnect has already happened. UDP order 118 is handed to BaseProtocoMethod together
 * with this object's local Handler, which release() clears.
 */
package com.peltatra.topview.lemon.maxspect.icv6.persenter;

import android.os.Handler;
import android.os.Message;

import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.MoodDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.util.DataDecodeUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyThreadHandler;

public class R6ConsolePersenter extends MyBasePersenter {
    private static final String TAG = "R6ConsolePersenter";
    /**
     * Starts false and becomes true on the first manual disconnect; it never returns to false in
     * this class.
     */
    private boolean isGain = false;
    /**
     * 操作来源标记，为1时不转发99号回复
     */
    private int isWhereOperate = -1;
    /**
     * Replies to order 161 are forwarded only while this is 0.
     */
    private int currentTabIndex;

    public void setIsWhereOperate(int isWhereOperate) {
        this.isWhereOperate = isWhereOperate;
    }

    public MoodDataBean getMoodDataBean() {
        return moodDataBean;
    }

    public void setMoodDataBean(MoodDataBean moodDataBean) {
        this.moodDataBean = moodDataBean;
    }

    public void setCurrentTabIndex(int currentTabIndex) {
        this.currentTabIndex = currentTabIndex;
    }

    /**
     * Serialized by sendWriteReservoir, so it must be set with setMoodDataBean before that runs.
     */
    private MoodDataBean moodDataBean;
    /**
     * Its revHandler receives outgoing requests such as 113, 115 and 161, as opposed to the app
     * handler that receives replies.
     */
    private MyThreadHandler myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();
    private final BaseProtocoMethod mBaseProtocoMethod = BaseProtocoMethod.getInstance();
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that builds this
     * presenter, so construction needs a thread with a Looper, such as the main thread.
     */
    private Handler handler = new Handler();

    @Override
    public void onConnect() {
        super.onConnect();
        LogUtil.d(TAG, "连接成功");
    }

    @Override
    public void onManualConnectBreak() {
        super.onManualConnectBreak();
        LogUtil.e(TAG, "手动断开连接");
        // The first manual disconnect posts 115 to the worker thread and flips isGain. Every later
        // one posts 121 to the app handler instead.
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
        // Once a manual disconnect has set isGain, connection failures send nothing.
        if (!isGain) {
            myThreadHandler.revHandler.sendEmptyMessage(113);
        }
    }

    @Override
    public void onReceiveUdp(String message, int order) {
        super.onReceiveUdp(message, order);
        LogUtil.d(TAG + "控制器处理UDP的数据是:", message);
        // Only order 118 is acted on; other UDP orders are just logged by the line above.
        switch (order) {
            case 118:
                // Passes the local handler, which is null after release(), so order 118 should not
                // arrive after release.
                mBaseProtocoMethod.readUdpId(message, handler);
                break;
        }
    }

    @Override
    public void onReceive(byte[] value, int order) {
        super.onReceive(value, order);
        Message msg;
        switch (order) {
            // For 67, 68, 87, 89, 103, 160 and 275 the message is sent even when value is null, so
            // receivers of these codes must accept a null obj.
            case 67:   //收到快进自动演示设置回复
                if (value != null) {
                    LogUtil.e(TAG, "接受快进自动演示回复的数据是:" + DataDecodeUtil.Bytes2HexString(value));
                } else {
                    LogUtil.e(TAG, "接受快进自动演示回复是空的");
                }
                msg = new Message();
                msg.what = 67;
                msg.obj = value;
                MyApplication.getMyApplication().getmHandler().sendMessage(msg);
                break;
            case 68:   //接受（循环播放）快进自动演示回复
                if (value != null) {
                    LogUtil.e(TAG, "接受(循环播放)快进自动演示回复的数据是:" + DataDecodeUtil.Bytes2HexString(value));
                } else {
                    LogUtil.e(TAG, "接受（循环播放）快进自动演示回复是空的");
                }
                msg = new Message();
                msg.what = 68;
                msg.obj = value;
                MyApplication.getMyApplication().getmHandler().sendMessage(msg);
                break;
            case 87: //读取到R6灯的版本信息
                if (value != null) {
                    LogUtil.e(TAG, "读取到R6灯的版本信息:" + DataDecodeUtil.Bytes2HexString(value));
                } else {
                    LogUtil.e(TAG, "读取到R6灯的版本信息是空的");
                }
                msg = new Message();
                msg.what = 87;
                msg.obj = value;
                MyApplication.getMyApplication().getmHandler().sendMessage(msg);
                break;
            case 89:
                msg = new Message();
                msg.what = 89;
                msg.obj = value;
                MyApplication.getMyApplication().getmHandler().sendMessage(msg);
                break;
            // For 101, 97 and 135 nothing is forwarded on a null payload; only the log line is
            // written.
            case 101: //接受读取手动模式R6灯主灯的数据是
                if (value != null) {
                    LogUtil.e(TAG, "接受读取R6灯主灯的数据是:" + DataDecodeUtil.Bytes2HexString(value));
                    msg = new Message();
                    msg.what = 101;
                    msg.obj = value;
                    MyApplication.getMyApplication().getmHandler().sendMessage(msg);
                } else {
                    LogUtil.e(TAG, "读取手动模式R6灯主灯的数据是空的");
                }
                break;
            // Orders 102 and 150 are only logged and never reach the app handler.
            case 102:    //接受设置R6灯的主灯数据，（演示）
                if (value != null) {
                    LogUtil.e(TAG, "接受设置R6灯主灯的数据是（演示-=-=-=-）:" + DataDecodeUtil.Bytes2HexString(value));
                } else {
                    LogUtil.e(TAG, "接受R6灯主灯的数据是空的（演示-=-=-=-）");
                }
                break;
            case 103: //接受R6灯新的自动演示回复的数据
                if (value != null) {
                    LogUtil.e(TAG, "接受R6灯新的自动演示回复的数据是:" + DataDecodeUtil.Bytes2HexString(value));
                } else {
                    LogUtil.e(TAG, "接受R6灯新的自动演示回复是空的");
                }
                msg = new Message();
                msg.what = 103;
                msg.obj = value;
                MyApplication.getMyApplication().getmHandler().sendMessage(msg);
                break;
            case 97://自动模式下主灯的回复
                if (value != null) {
                    LogUtil.e(TAG, "读取自动模式的主灯的数据是:" + DataDecodeUtil.Bytes2HexString(value));
                    Message msg1 = new Message();
                    msg1.what = 97;
                    msg1.obj = value;
                    MyApplication.getMyApplication().getmHandler().sendMessage(msg1);
                } else {
                    LogUtil.e(TAG, "读取自动模式的主灯的数据是空的");
                }
                break;
            case 160:   //接受到读取到R6灯取命令的回复
                if (value != null) {
                    LogUtil.e(TAG, "接收到读取R6灯储存器的数据:" + DataDecodeUtil.Bytes2HexString(value));
                } else {
                    LogUtil.e(TAG, "接受R6灯灯储存器的数据是空的");
                }
                msg = new Message();
                msg.what = 160;
                msg.obj = value;
                MyApplication.getMyApplication().getmHandler().sendMessage(msg);
                break;
            case 161:
                // Byte 20 is read only when the reply has at least 21 bytes. A value of 0x01 is
                // forwarded, and any other value is only logged.
                if (value != null && value.length > 20) {
                    if (value[20] == 0x01) {  //写入分组R6灯表示成功
                        LogUtil.e(TAG, "写入R6灯存储器数据成功1");
                        // A successful write is passed on only when MyApplication.groupNum is
                        // positive and tab 0 is current.
                        if (MyApplication.groupNum > 0 && currentTabIndex == 0) {
                            msg = new Message();
                            msg.what = 161;
                            msg.obj = value;
                            MyApplication.getMyApplication().getmHandler().sendMessage(msg);
                        }
                    } else {
                        LogUtil.e(TAG, "写入R6灯存储器数据失败");
                    }
                } else {
                    // A null or short reply (20 bytes or fewer) takes the success path. It is
                    // forwarded under the same groupNum and tab test, so obj may be null here.
                    LogUtil.e(TAG, "写入R6灯存储器数据成功2");
                    if (MyApplication.groupNum > 0 && currentTabIndex == 0) {
                        msg = new Message();
                        msg.what = 161;
                        msg.obj = value;
                        MyApplication.getMyApplication().getmHandler().sendMessage(msg);
                    }
                }
                break;
            case 150://设置R6灯主灯命令回复
                if (value != null) {
                    LogUtil.e(TAG, "接受设置R6灯主灯的数据是:" + DataDecodeUtil.Bytes2HexString(value));
                } else {
                    LogUtil.e(TAG, "接受R6灯主灯的数据是空的");
                }
                break;
            case 135:  //R6灯分组的设备状态写入存储器回复的数据
                if (value != null) {
                    LogUtil.e(TAG, "R6灯分组的设备状态写入存储器回复的数据：" + DataDecodeUtil.Bytes2HexString(value));
                    msg = new Message();
                    msg.what = 135;
                    msg.obj = value;
                    MyApplication.getMyApplication().getmHandler().sendMessage(msg);

                } else {
                    LogUtil.e(TAG, "R6灯分组的设备状态写入存储器回复的数据是空的");
                }
                break;
            case 275://旧的自动演示回复
                if (value != null) {
                    LogUtil.e(TAG, "接受R6灯旧的自动演示回复的数据是:" + DataDecodeUtil.Bytes2HexString(value));
                } else {
                    LogUtil.e(TAG, "接受R6灯旧的自动演示回复是空的");
                }
                msg = new Message();
                msg.what = 275;
                msg.obj = value;
                MyApplication.getMyApplication().getmHandler().sendMessage(msg);
                break;
            case 99: //设置设备的运行状态的数据回复
                if (value != null) {
                    LogUtil.e(TAG, "接收到设置R6灯的状态回复");
                } else {
                    LogUtil.e(TAG, "设置设备的运行状态的数据回复是空的");
                }
                msg = new Message();
                // In both branches the reply is sent only when isWhereOperate is not 1, so
                // groupNum does not change the outcome. With isWhereOperate equal to 1, the 99
                // reply is dropped.
                if (MyApplication.groupNum > 0 && isWhereOperate != 1) {
                    msg.what = 99;
                    msg.obj = value;
                    MyApplication.getMyApplication().getmHandler().sendMessage(msg);
                } else {
                    if (isWhereOperate != 1) {
                        msg.what = 99;
                        msg.obj = value;
                        MyApplication.getMyApplication().getmHandler().sendMessage(msg);
                    }
                }

                break;
        }

    }

    /**
     * Builds a 161 write request for the worker thread. arg1 is the group number offset by 64
     * (groupNum 3 gives 67), and obj is the byte form of moodDataBean.
     */
    private void sendWriteReservoir() {
        Message msg = new Message();
        msg.arg1 = MyApplication.groupNum + 64;
        msg.obj = DataDecodeUtil.parseR6BeanToByte(moodDataBean);
        msg.what = 161;
        myThreadHandler.revHandler.sendMessage(msg);
    }


    /**
     * 释放资源
     */
    public void release() {
        if (handler != null) {
            // A null token removes every pending callback and message on this handler. Nulling the
            // field afterwards stops release from running twice.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

}
