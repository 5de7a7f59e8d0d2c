/*
 * Turns connection events and device replies into Android messages for the rest of the app. UDP
 * packets tagged 118 go to the shared protocol helper. TCP replies are dispatched in onReceive by
 * the integer passed as length, and most are wrapped in a Message whose what equals that code and
 * posted to the application handler. The 146 reply instead feeds a 147 request to the
 * worker-thread handler. The manual fragment, the two preset adapters and the mood bean come in
 * through setters and are read when those replies arrive, so they must be set before the device
 * answers.
 */
package com.peltatra.topview.lemon.maxspect.icv6.persenter;

import android.os.Handler;
import android.os.Message;

import com.peltatra.topview.lemon.maxspect.icv6.fragmet.adapter.FixationPreinstallAdapter;
import com.peltatra.topview.lemon.maxspect.icv6.fragmet.adapter.PreinstallAdapter;
import com.peltatra.topview.lemon.maxspect.icv6.fragmet.manualFragment.ManualFragment;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ManualDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.MoodDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.util.DataDecodeUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyThreadHandler;

public class ConsolePersenter extends MyBasePersenter {

    private static final String TAG = ConsolePersenter.class.getSimpleName();

    /**
     * 指示开关机操作的来源
     */
    private int isWhereOperate = -1;

    /**
     * 作为区分是第一次连接还是断开后的重连
     */
    private boolean isGain = false;

    /**
     * Worker-thread handler taken from the application object at construction; the 113, 115 and
     * 147 requests go through its revHandler rather than the application handler.
     */
    private MyThreadHandler myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();

    /**
     * 用以判断当前的标签页面
     */
    private int currentTabIndex;
    /**
     * 手动模式界面
     */
    private ManualFragment manualFragment;
    /**
     * 保存的无极E灯回复数据信息
     */
    private MoodDataBean moodDataBean;
    /**
     * 泛用协议
     */
    private final BaseProtocoMethod mBaseProtocoMethod = BaseProtocoMethod.getInstance();
    /**
     * 同时保存的手动模式的界面数据
     */
    private ManualDataBean mDataBean;
    /**
     * 自定义主题适配器
     */
    private PreinstallAdapter mPreinstallAdapter;

    /**
     * Adapter for the loop-playback mode; its send flag is read in the 146 reply and set in the
     * 147 reply, so it needs to be set before the device answers.
     */
    private FixationPreinstallAdapter mFixationPreinstallAdapter;

    /**
     * Created with the no-argument constructor, so it binds to the Looper of the thread that
     * builds the presenter; it is the handler passed to readUdpId for 118 packets.
     */
    private Handler handler = new Handler();

    /**
     * 保存开关机操作的来源
     */
    public void setIsWhereOperate(int isWhereOperate) {
        // Read only in the 137 reply: the value 1 keeps that reply from being forwarded, while the
        // default -1 or any other value lets it through.
        this.isWhereOperate = isWhereOperate;
    }

    /**
     * 设置当前为那一个Tab
     */
    public void setCurrentTabIndex(int currentTabIndex) {
        this.currentTabIndex = currentTabIndex;
    }

    /**
     * 设置快进模式发下的适配器
     */
    public void setmPreinstallAdapter(PreinstallAdapter mPreinstallAdapter) {
        this.mPreinstallAdapter = mPreinstallAdapter;
    }

    /**
     * 设置循环播放模式发下的适配器
     */
    public void setmFixationPreinstallAdapter(FixationPreinstallAdapter mFixationPreinstallAdapter) {
        this.mFixationPreinstallAdapter = mFixationPreinstallAdapter;
    }

    /**
     * 获取手动数据界面
     */
    public ManualFragment getManualFragment() {
        return manualFragment;
    }

    /**
     * 保存手动模式下的界面管理(方便返回数据界面呈现)
     */
    public void setManualFragment(ManualFragment manualFragment) {
        this.manualFragment = manualFragment;
    }

    /**
     * 获取保存的无极E灯回复数据信息
     */
    public MoodDataBean getMoodDataBean() {
        return moodDataBean;
    }

    /**
     * 保存读取的无极E灯回复数据信息
     */
    public void setMoodDataBean(MoodDataBean moodDataBean) {
        this.moodDataBean = moodDataBean;
    }

    /**
     * Bean used by the preset-adapter flow: the 146 reply sends it as the 147 request payload, and
     * the 147 reply copies it into moodDataBean through setManualDataBean.
     */
    public ManualDataBean getmDataBean() {
        return mDataBean;
    }

    public void setmDataBean(ManualDataBean mDataBean) {
        this.mDataBean = mDataBean;
    }

    @Override
    public void onConnect() {
        super.onConnect();
        LogUtil.d(TAG, "连接成功");
    }

    /**
     * 人为手动断开连接
     */
    @Override
    public void onManualConnectBreak() {
        super.onManualConnectBreak();
        LogUtil.e(TAG, "手动断开连接");
        // The first manual disconnect sends 115 to the worker and sets isGain, which nothing in
        // this class resets, so every later manual disconnect posts 121 to the application handler
        // instead.
        if (!isGain) {
            myThreadHandler.revHandler.sendEmptyMessage(115);
            isGain = true;
        } else {
            MyApplication.getMyApplication().getmHandler().sendEmptyMessage(121);
        }
    }

    /**
     * 意外断开连接
     */
    @Override
    public void onConnectBreak() {
        super.onConnectBreak();
        LogUtil.e(TAG, "系统断开连接");
    }

    @Override
    public void onConnectFalied() {
        super.onConnectFalied();
        LogUtil.e(TAG, "TCP连接失败");
        // A failed connection asks the worker for 113 only until the first manual disconnect has
        // set isGain; after that, failures are only logged.
        if (!isGain) {
            myThreadHandler.revHandler.sendEmptyMessage(113);
        }
    }

    /**
     * 接受处理设备侧上传的UDP信息
     */
    @Override
    public void onReceiveUdp(String info, int infolenth) {
        super.onReceiveUdp(info, infolenth);
        LogUtil.d(TAG + "控制器处理UDP的数据是:", info);
        // Only tag 118 is handled, by letting the helper read the id from the packet with this
        // presenter's handler; every other tag is just logged.
        switch (infolenth) {
            case 118:
                mBaseProtocoMethod.readUdpId(info, handler);
                break;
            default:
                break;
        }
    }

    /**
     * 接受数据
     */
    @Override
    public void onReceive(byte[] msg, int length) {
        super.onReceive(msg, length);
        // The length argument acts as a reply code: each case matches one code, and the forwarded
        // Message reuses it as what, so the application handler switches on the same numbers.
        switch (length) {
            case 121:
                LogUtil.e(TAG, "应答超时");
                break;
            case 144:
                // 144, 145, 148 and 135 are forwarded only with a non-null array; a null reply is
                // just logged.
                if (msg != null) {
                    LogUtil.e(TAG, "接受读取E灯主灯的数据是:" + DataDecodeUtil.Bytes2HexString(msg));
                    Message message = new Message();
                    message.what = 144;
                    message.obj = msg;
                    MyApplication.getMyApplication().getmHandler().sendMessage(message);
                } else {
                    LogUtil.e(TAG, "读取手动模式E灯主灯的数据是空的");
                }

                break;
            case 145:
                if (msg != null) {
                    Message message = new Message();
                    message.what = 145;
                    message.obj = msg;
                    MyApplication.getMyApplication().getmHandler().sendMessage(message);
                } else {
                    LogUtil.e(TAG, "读取手动模式氛围灯的数据是空的");
                }
                break;
            case 148:
                if (msg != null) {
                    Message message = new Message();
                    message.what = 148;
                    message.obj = msg;
                    MyApplication.getMyApplication().getmHandler().sendMessage(message);
                } else {
                    LogUtil.e(TAG, "读取自动模式的主灯和氛围灯的数据是空的");
                }
                break;
            case 160:
                // Unlike 144, the 160 reply is forwarded even when msg is null, giving the
                // receiver a Message whose obj is null; 149, 152, 56 and 57 behave the same way.
                if (msg != null) {
                    LogUtil.e(TAG, "接收到读取E灯储存器的数据:" + DataDecodeUtil.Bytes2HexString(msg));
                } else {
                    LogUtil.e(TAG, "接受E灯灯储存器的数据是空的");
                }

                Message message = new Message();
                message.what = 160;
                message.obj = msg;
                MyApplication.getMyApplication().getmHandler().sendMessage(message);
                break;
            case 161:

                // Byte 20 equal to 1 counts as a successful write, and a reply of 20 bytes or
                // fewer also counts as success. For example, a 24-byte reply with 0 at index 20 is
                // only logged as a failure, while a 10-byte reply goes on to the forwarding
                // checks.
                if (msg.length > 20) {
                    if (msg[20] == 1) {
                        LogUtil.e(TAG, "写入E灯存储器数据成功1");
                        // Forwarded as 161 only while groupNum is above 0 and currentTabIndex is
                        // 0; otherwise the success is only logged.
                        if (MyApplication.groupNum > 0) {
                            if (currentTabIndex==0){
                                Message message1 = new Message();
                                message1.what = 161;
                                message1.obj = msg;
                                MyApplication.getMyApplication().getmHandler().sendMessage(message1);
                            }
                        }
                    } else {
                        LogUtil.e(TAG, "写入E灯存储器数据失败");
                    }
                } else {
                    LogUtil.e(TAG, "写入E灯存储器数据成功2");
                    if (MyApplication.groupNum > 0) {
                        if (currentTabIndex==0){
                            Message message1 = new Message();
                            message1.what = 161;
                            message1.obj = msg;
                            MyApplication.getMyApplication().getmHandler().sendMessage(message1);
                        }
                    }
                }

                break;
            case 146:
                if (msg != null) {
                    // The 146 reply to the main-light request triggers a 147 request for the same
                    // group, and the 147 reply clears the send flag. The preset adapters take
                    // priority: if either is flagged, mDataBean is sent, and only when neither is
                    // flagged is the manual fragment checked.
                    LogUtil.e(TAG, "接受设置E灯主灯的数据是:" + DataDecodeUtil.Bytes2HexString(msg));
                    // 如果其中一个为true则说明本次发送的请求来自快进模式或循环播放模式
                    if (mPreinstallAdapter.isSendLight() || mFixationPreinstallAdapter.isSendLight()) {
                        Message msgToServer = Message.obtain();
                        msgToServer.arg1 = MyApplication.groupNum;
                        msgToServer.obj = mDataBean;
                        msgToServer.what = 147;
                        myThreadHandler.revHandler.sendMessage(msgToServer);

                    } else {
                        // 否则判断是否为手动模式发送的请求
                        if (manualFragment.isSendLight()) {
                            // The manual path sends the bean held inside moodDataBean, so
                            // moodDataBean must already be set; the return ends onReceive, the
                            // same as break here since nothing follows the switch.
                            Message msgToServer = Message.obtain();
                            msgToServer.arg1 = MyApplication.groupNum;
                            msgToServer.obj = moodDataBean.getManualDataBean();
                            msgToServer.what = 147;
                            myThreadHandler.revHandler.sendMessage(msgToServer);
                            return;
                        }
                    }
                } else {
                    LogUtil.e(TAG, "接受设置E灯主灯的数据是空的");
                }
                break;
            case 147:
                if (msg != null) {
                    LogUtil.e(TAG, "接受氛围灯的数据是:" + DataDecodeUtil.Bytes2HexString(msg));
                    // 如果其中一个为true则说明本次发送的请求来自快进模式或循环播放模式
                    if (mPreinstallAdapter.isSendLight()|| mFixationPreinstallAdapter.isSendLight()) {
                        // Both adapter flags are cleared together, whichever one was set. The bean
                        // they sent becomes the mood bean's manual data, so the manual path's next
                        // 147 request carries these values.
                        mPreinstallAdapter.setSendLight(false);
                        mFixationPreinstallAdapter.setSendLight(false);
                        moodDataBean.setManualDataBean(mDataBean);
                    } else {
                        // 否则判断是否为手动模式发送的请求
                        if (manualFragment.isSendLight()) {
                            manualFragment.setSendLight(false);
                        }
                    }
                } else {
                    LogUtil.e(TAG, "接受氛围灯的数据是空的");
                }
                break;
            case 149:
                Message message1 = new Message();
                message1.what = 149;
                message1.obj = msg;
                MyApplication.getMyApplication().getmHandler().sendMessage(message1);
                break;
            case 152:
                if (msg != null) {
                    LogUtil.e(TAG, "接受自动演示回复的数据是:" + DataDecodeUtil.Bytes2HexString(msg));
                } else {
                    LogUtil.e(TAG, "接受自动演示回复是空的");
                }
                Message message2 = new Message();
                message2.what = 152;
                message2.obj = msg;
                MyApplication.getMyApplication().getmHandler().sendMessage(message2);
                break;
            case 56:
                if (msg != null) {
                    LogUtil.e(TAG, "接受快进自动演示回复的数据是:" + DataDecodeUtil.Bytes2HexString(msg));
                } else {
                    LogUtil.e(TAG, "接受快进自动演示回复是空的");
                }
                Message message3 = new Message();
                message3.what = 56;
                message3.obj = msg;
                MyApplication.getMyApplication().getmHandler().sendMessage(message3);
                break;
            case 137:
                Message message4 = new Message();
                //设置设备运行状态的返回
                if (msg != null) {
                    // Both branches apply the same isWhereOperate test, so groupNum does not
                    // change the outcome. With isWhereOperate at 1 a non-null reply is dropped;
                    // with -1 it is forwarded as 137 whether groupNum is 0 or 5.
                    if (MyApplication.groupNum > 0 && isWhereOperate != 1) {
                        message4.what = 137;
                        message4.obj = msg;
                        MyApplication.getMyApplication().getmHandler().sendMessage(message4);
                    } else {
                        if (isWhereOperate != 1) {
                            message4.what = 137;
                            message4.obj = msg;
                            MyApplication.getMyApplication().getmHandler().sendMessage(message4);
                        }
                    }
                } else {
                    LogUtil.e(TAG, "设置设备的运行状态的数据是空的");
                }
                break;
            case 135:
                if (msg != null) {
                    Message message5 = new Message();
                    message5.what = 135;
                    message5.obj = msg;
                    MyApplication.getMyApplication().getmHandler().sendMessage(message5);
                } else {
                    LogUtil.e(TAG, "分组的设备状态写入存储器回复的数据是空的");
                }
                break;
            case 57:
                if (msg != null) {
                    LogUtil.e(TAG, "接受(循环播放)快进自动演示回复的数据是:" + DataDecodeUtil.Bytes2HexString(msg));
                } else {
                    LogUtil.e(TAG, "接受（循环播放）快进自动演示回复是空的");
                }
                Message message6 = new Message();
                message6.what = 57;
                message6.obj = msg;
                MyApplication.getMyApplication().getmHandler().sendMessage(message6);
                break;
        }
    }

    /**
     * 将当前数据写入存储器
     */
    private void sendWriteReservoir() {
        // Encodes moodDataBean with parseE5BeanToByte, tags it with the current group number, and
        // sends it to the worker as a 161 write request; moodDataBean must be set first.
        Message msgToServer = new Message();
        msgToServer.arg1 = MyApplication.groupNum;
        msgToServer.obj = DataDecodeUtil.parseE5BeanToByte(moodDataBean);
        msgToServer.what = 161;
        myThreadHandler.revHandler.sendMessage(msgToServer);
    }

    public void release() {
        // Removes every pending callback and message from the UDP handler and drops the reference;
        // the null check lets release run more than once.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
