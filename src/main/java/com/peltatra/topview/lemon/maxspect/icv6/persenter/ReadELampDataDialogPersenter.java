/*
 * Interprets lamp-status replies for one or more lamps (elbList) and reports a state to the app's
 * main handler as message 85. The callers must first set the lamp list, type, group number and
 * mode flags through the setters, because the replies read them. Direct status replies take the
 * state from byte 20. Order 134 instead parses a list of (group, state) byte pairs into the shared
 * MyApplication.dataMode, adding the current group with state 1 if it is absent. Order 289 either
 * starts a 279 status read on the worker thread or reports 289 to the UI. The state field carries
 * the last decoded state between these cases.
 */
package com.peltatra.topview.lemon.maxspect.icv6.persenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ELampBean;
import com.peltatra.topview.lemon.maxspect.icv6.util.DataDecodeUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyThreadHandler;

import java.io.Serializable;
import java.util.List;

/**
 * 手动模式和自动模式获取不同类型灯返回的数据的判断
 */

public class ReadELampDataDialogPersenter extends MyBasePersenter {
    private static final String TAG = "ReadELampDataDialogPersenter";
    private boolean isGain = false;
    private List<ELampBean> elbList;
    private String type;
    private final MyThreadHandler myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();
    private boolean isGrou;
    private int grouNum;
    private final BaseProtocoMethod mBaseProtocoMethod = BaseProtocoMethod.getInstance();
    private Handler handler = new Handler();
    /**
     * Copied into the bundle only by the direct status-reply cases; order 134 leaves it out.
     */
    private boolean isM_Or_F = true;
    private int state; //定义需要进行遍历查找的灯的状态

    public void setM_Or_F(boolean m_Or_F) {
        isM_Or_F = m_Or_F;
    }

    public void setGrou(boolean grou) {
        isGrou = grou;
    }

    public void setElb(List<ELampBean> elbList) {
        this.elbList = elbList;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setGrouNum(int grouNum) {
        this.grouNum = grouNum;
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
        // Unlike the isGain check used on manual disconnects, a connection failure always posts
        // 113.
        myThreadHandler.revHandler.sendEmptyMessage(113);
    }

    @Override
    public void onReceiveUdp(String message, int order) {
        super.onReceiveUdp(message, order);
        LogUtil.e(TAG + "控制器处理UDP的数据是:", message);
        switch (order) {
            case 118:
                mBaseProtocoMethod.readUdpId(message, handler);
                break;
        }
    }

    @Override
    public void onReceive(byte[] value, int order) {
        super.onReceive(value, order);
        int num;
        Message msg;
        Bundle bundle;
        switch (order) {
            //处理有关灯断开的消息
            case 121:
                //灯断开时，若当前指令需要连接灯则通知界面
                int defaultOrder = MyApplication.CURRENT_ORDER;
                // The payload is ignored here. 121 is forwarded only if the command currently in
                // progress is one of these seven orders.
                if (defaultOrder == 133 || defaultOrder == 134
                        || defaultOrder == 136 || defaultOrder == 249
                        || defaultOrder == 279 || defaultOrder == 193
                        || defaultOrder == 194) {
                    MyApplication.getMyApplication().getmHandler().sendEmptyMessage(121);

                }


                break;
            /*读取到设备的当前状态的回复*/
            case 132:
            case 133:
            case 193:
            case 194:
            case 195:
            case 136:
            case 249:
            case 279:
                // Byte 20 is sign-extended when widened to int, so a raw 0xFF arrives as state -1.
                if (value != null && value.length > 20) {
                    LogUtil.e(TAG, "接收到读取" + type + "设备的当前状态回复：" + DataDecodeUtil.Bytes2HexString(value));
                    state = value[20];
                    Bundle bundle2 = new Bundle();
                    // The cast throws ClassCastException if the list set through setElb is not
                    // Serializable.
                    bundle2.putSerializable("elbList", (Serializable) elbList);
                    bundle2.putInt("state", state);
                    bundle2.putString("type", type);
                    bundle2.putBoolean("isM_Or_F", isM_Or_F);
                    Message msg2 = Message.obtain();
                    msg2.what = 85;
                    msg2.setData(bundle2);
                    MyApplication.getMyApplication().getmHandler().sendMessage(msg2);
                }
                break;

            /*处理存储器灯的有关数据*/
            case 134:  //读取存储器灯的回复
                if (value != null && value.length > 24) {
                    LogUtil.e(TAG, "接收到读取存储器分组" + type + "设备的当前状态回复：" + DataDecodeUtil.Bytes2HexString(value));
                    //表示条数
                    num = ((value[21] << 24) & 0xffffffff) | ((value[22] << 16) & 0xffffff)
                            | ((value[23] << 8) & 0xffff) | (value[24] & 0xff);
                    // The four masked shifts above build a big-endian 32-bit count from bytes 21
                    // to 24; bytes 00 00 00 04 give 4. It is then capped by the bytes actually
                    // present, so a 27-byte reply gives at most 2. A count with the top bit set is
                    // negative, so no bytes are copied.
                    num = Math.min(num, value.length - 25);
                    // dataMode is shared application-wide, so each 134 reply replaces what any
                    // earlier reply stored there.
                    MyApplication.dataMode.clear();
                    //查找每个分组的状态
                    for (int i = 0; i < num; i++) {
                        MyApplication.dataMode.add(value[25 + i]);
                    }
                    boolean isStateExist = false;   //判断每个分组的状态是否存在
                    // Entries are read as (group, state) pairs, and an odd trailing byte is
                    // skipped. For example, with entries 3,2,5,0 and grouNum 5, state becomes 0.
                    for (int i = 0; i < MyApplication.dataMode.size() / 2; i++) {
                        // The group byte is compared unsigned, so group numbers up to 255 match.
                        if ((MyApplication.dataMode.get(2 * i) & 0xFF) == grouNum) {
                            state = MyApplication.dataMode.get(2 * i + 1);
                            isStateExist = true;
                            break;
                        }
                    }
                    //若不存在就添加该组，状态设为1
                    if (!isStateExist) {
                        // The (byte) cast keeps the low 8 bits, which agrees with the unsigned
                        // comparison above.
                        MyApplication.dataMode.add(((byte) grouNum));
                        MyApplication.dataMode.add(((byte) 1));
                        state = 1;
                    }
                    bundle = new Bundle();
                    bundle.putSerializable("elbList", (Serializable) elbList);
                    bundle.putInt("state", state);
                    bundle.putString("type", type);
                    msg = Message.obtain();
                    msg.what = 85;
                    msg.setData(bundle);
                    MyApplication.getMyApplication().getmHandler().sendMessage(msg);
                }
                break;

            /*判断是否是被组库灯爆冲*/
            case 289: //读到分组灯是否被组库灯爆冲的回复
                if (value != null && value.length > 20) {
                    LogUtil.e(TAG, "接收到读取" + type + "设备的爆冲状态回复：" + DataDecodeUtil.Bytes2HexString(value));
                    // A zero at byte 20 starts a 279 read for the first lamp. Any other value is
                    // reported to the UI as 289.
                    if (value[20] == 0) {
                        Message msg1 = new Message();
                        msg1.arg1 = 0; //表示第一把灯
                        // Takes the part of the first lamp's unit type after the first "-". This
                        // needs a non-empty elbList and a unit type containing "-", otherwise it
                        // throws.
                        msg1.obj = elbList.get(0).getUnitType().split("-")[1];
                        msg1.what = 279;  //读取设备当前状态的命令
                        myThreadHandler.statrReceiveMessage();
                        // setTotalNum is given 0 only for a group with more than one lamp; a
                        // single lamp or a non-group read gets 3.
                        if (isGrou) {
                            if (elbList.size() > 1) {
                                myThreadHandler.setTotalNum(0);
                            } else {
                                myThreadHandler.setTotalNum(3);
                            }
                        } else {
                            myThreadHandler.setTotalNum(3);
                        }
                        // The count is set before sending so that it is in place when the worker
                        // thread handles the 279 request.
                        myThreadHandler.revHandler.sendMessage(msg1);
                    } else {
                        MyApplication.getMyApplication().getmHandler().sendEmptyMessage(289);
                    }
                } else {
                    LogUtil.e(TAG, "接收到读取" + type + "设备的爆冲状态回复是空的");
                }
                break;
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
