/*
 * Routes device replies for the grouping screen. onReceive switches on the command code. Each
 * reply is either only logged, forwarded to the application handler from getmHandler() with the
 * command as its code, or turned into a job for the worker's revHandler. Adding devices runs as a
 * chain. Reply 166 sends the chosen devices to the worker as message 20, reply 20 parses model and
 * group pairs for the screen, and reply 161 calls sendToAllLight to push default run data.
 * addGrouDialog, grouNum and type must be set before these replies arrive. The first disconnect
 * asks the worker for message 115, and every later one reports 121.
 */
package com.peltatra.topview.lemon.maxspect.icv6.persenter;

import android.os.Handler;
import android.os.Message;

import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ELampBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.FacilitySimpleMode;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.FeedBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.GrouCompareBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.GyrePreinstall;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ManualDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.MoodDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.TimeDotBean;
import com.peltatra.topview.lemon.maxspect.icv6.util.DataDecodeUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyThreadHandler;
import com.peltatra.topview.lemon.maxspect.icv6.view.dialog.AddGroupingAlertDialog;
import com.peltatra.topview.lemon.maxspect.icv6.view.dialog.GrouSetDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class GroupingPersenter extends MyBasePersenter {
    private static final String TAG = "GroupingPersenter";
    /**
     * Set on the first disconnect and never cleared in this class. After that, each further
     * disconnect sends 121 to the application handler and no longer sends 115 to the worker.
     */
    private boolean isGain = false;// 是否已在断开后发出过读取请求

    /**
     * Rebuilt on each successful 166 reply when the dialog is not in change mode. It holds only
     * the selected devices, and the same list object is handed to the worker as msg.obj.
     */
    private List<ELampBean> newElbs;// 新的设备集合
    /**
     * Read once when the presenter is built. Its revHandler receives the work this class hands
     * off: codes 20, 81, 83, 115 and 273, plus the set-all codes chosen in sendToAllLight.
     */
    private MyThreadHandler myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();
    // 添加设备的对话框
    private AddGroupingAlertDialog addGrouDialog;

    public AddGroupingAlertDialog getAddGrouDialog() {
        return addGrouDialog;
    }

    /**
     * The dialog stored here is read by replies 20, 166 and 187–277 and by sendToAllLight. Its
     * getType() picks the device branch, and its isDelete()/isChange() flags pick which code the
     * parsed group list is sent under.
     */
    public void setAddGrouDialog(AddGroupingAlertDialog addGrouDialog) {
        this.addGrouDialog = addGrouDialog;
    }

    // 设置分组的对话框
    private GrouSetDialog grouSetDialog;
    /**
     * Shared protocol helper. It is used here only to decode the UDP reply with command 118.
     */
    private BaseProtocoMethod mBaseProtocoMethod = BaseProtocoMethod.getInstance();

    public GrouSetDialog getGrouSetDialog() {
        return grouSetDialog;
    }

    /**
     * Copies the dialog's type into the type field at call time. A later setType call replaces it,
     * and the dialog itself is kept for later reads.
     */
    public void setGrouSetDialog(GrouSetDialog grouSetDialog) {
        this.grouSetDialog = grouSetDialog;
        this.type = grouSetDialog.getType();
    }

    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread that
     * creates the presenter. It is passed to readUdpId so UDP results are posted there.
     */
    private Handler handler = new Handler();

    /**
     * Group number used in three places: as the target group in sendToAllLight (through reply
     * 161), as arg1 for the 81/83 jobs in replies 168/170, and as the group of each
     * FacilitySimpleMode built for replies 187–277.
     */
    private int grouNum;// 定义一个组号
    private int grouState;// 定义一个分组状态
    /**
     * Forwarded to the worker by replies 168 and 170, and only when it is non-null. sendToAllLight
     * builds its own local bean of the same name and does not touch this field.
     */
    private MoodDataBean moodDataBean;// 定义一个 心情数据来源
    /**
     * Selects the default data layout in sendToAllLight. When it is null or empty, that method
     * sends nothing.
     */
    private String type;// 组装的灯的类型


    public int getGrouNum() {
        return grouNum;
    }

    public void setGrouNum(int grouNum) {
        this.grouNum = grouNum;
    }


    /**
     * Overrides the type copied in setGrouSetDialog. Only sendToAllLight reads this field; the
     * other branches use the dialog's own type.
     */
    public void setType(String type) {
        this.type = type;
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
        if (!isGain) {
            myThreadHandler.revHandler.sendEmptyMessage(115);
            isGain = true;
        } else {
            MyApplication.getMyApplication().getmHandler().sendEmptyMessage(121);
        }
    }

    /**
     * data may be null. Only the cases that read it check for that, and several of them still
     * forward a null obj. Codes with no case fall through to default and are ignored.
     */
    @Override
    public void onReceive(byte[] data, int command) {
        super.onReceive(data, command);
        // Declared once and reassigned by each case that sends, so every send gets a fresh
        // Message.
        Message message;
        switch (command) {
            case 16:// 炫影泵闪烁应答
                LogUtil.e(TAG, "接收到炫影泵的闪烁应答(新协议)");
                if (data != null) {
                    LogUtil.e(TAG, DataDecodeUtil.Bytes2HexString(data));
                }
                break;
            case 17:// 三代炫影泵闪烁应答
                LogUtil.e(TAG, "接收到三代炫影泵的闪烁应答(新协议)");
                if (data != null) {
                    LogUtil.e(TAG, DataDecodeUtil.Bytes2HexString(data));
                }
                break;
            case 18:// 设置三代炫影A泵型号的回复
                if (data != null) {
                    LogUtil.e(TAG, "接受到设置三代炫影A泵型号的回复" + DataDecodeUtil.Bytes2HexString(data));
                }
                // The reply is forwarded even when data is null, so the receiver of code 18 must
                // accept a null obj. Codes 21, 38, 39, 40, 87 and 98 follow the same pattern.
                message = new Message();
                message.obj = data;
                message.what = 18;
                MyApplication.getMyApplication().getmHandler().sendMessage(message);
                break;
            case 20:// 设置设备分组信息的回应
                if (data != null) {
                    // Each record parsed from the reply becomes one GrouCompareBean, and all of
                    // them are sent together as message.obj.
                    List<GrouCompareBean> list = new ArrayList<>();
                    LogUtil.e(TAG, "接受到设置设备分组信息的回应数据是：" + DataDecodeUtil.Bytes2HexString(data));
                    // Byte 20 holds the record count and records start at byte 21. A byte is
                    // signed, so counts above 127 read as negative and fail this test.
                    if (data.length > 20 && data[20] > 0) {
                        // 每个设备占12个字节：11字节型号加1字节组号
                        int count = Math.min(data[20], (data.length - 21) / 12);
                        for (int i = 0; i < count; i++) {
                            GrouCompareBean bean = new GrouCompareBean();
                            int offset = i * 12;
                            // The group byte follows the 11 model bytes, at offset + 32. Masking
                            // with 0xff gives a group number from 0 to 255 instead of a negative
                            // value.
                            bean.setGroupNumber(String.valueOf(data[offset + 32] & 0xff));
                            StringBuffer buffer = new StringBuffer();
                            // The model string is this fixed prefix followed by the 11 characters
                            // decoded one byte at a time from offset + 21 to offset + 31.
                            buffer.append("maxspect-");
                            for (int j = 0; j < 11; j++) {
                                buffer.append(DataDecodeUtil.getChar(data[offset + 21 + j]));
                            }
                            bean.setModel(buffer.toString());
                            list.add(bean);
                        }
                        message = new Message();
                        // The delete flag is checked first, so a dialog that is both deleting and
                        // changing sends 232. Otherwise the list goes as 20 when not changing and
                        // as 167 when changing.
                        if (addGrouDialog.isDelete()) {
                            message.what = 232;
                        } else if (!addGrouDialog.isChange()) {
                            message.what = 20;
                        } else {
                            message.what = 167;
                        }
                        message.obj = list;
                        MyApplication.getMyApplication().getmHandler().sendMessage(message);
                    } else {
                        LogUtil.e(TAG, "设备分组失败-=-=-");
                    }
                } else {
                    // A null reply is reported to the screen as 121.
                    MyApplication.getMyApplication().getmHandler().sendEmptyMessage(121);
                }
                break;
            case 21:// 设置三代炫影B泵型号的回复
                if (data != null) {
                    LogUtil.e(TAG, "接受到设置三代炫影B泵型号的回复" + DataDecodeUtil.Bytes2HexString(data));
                }
                message = new Message();
                message.obj = data;
                message.what = 21;
                MyApplication.getMyApplication().getmHandler().sendMessage(message);
                break;
            case 38:// 设备开始升级的回复
                if (data != null) {
                    LogUtil.e(TAG, "接受到设备开始升级的回复" + DataDecodeUtil.Bytes2HexString(data));
                }
                message = new Message();
                message.obj = data;
                message.what = 38;
                MyApplication.getMyApplication().getmHandler().sendMessage(message);
                break;
            case 39:// 设备升级内容的回复
                if (data != null) {
                    LogUtil.e(TAG, "接受到设备升级内容的回复" + DataDecodeUtil.Bytes2HexString(data));
                }
                message = new Message();
                message.obj = data;
                message.what = 39;
                MyApplication.getMyApplication().getmHandler().sendMessage(message);
                break;
            case 40:// E灯升级完成的回复
                if (data != null) {
                    LogUtil.e(TAG, "接受到E灯升级完成的回复" + DataDecodeUtil.Bytes2HexString(data));
                }
                message = new Message();
                message.obj = data;
                message.what = 40;
                MyApplication.getMyApplication().getmHandler().sendMessage(message);
                break;
            case 48:// 工程灯的氛围灯闪烁应答
                LogUtil.e(TAG, "接收到工程灯的氛围灯闪烁应答(新协议)");
                if (data != null) {
                    LogUtil.e(TAG, DataDecodeUtil.Bytes2HexString(data));
                }
                break;
            case 49:// R6灯的氛围灯闪烁应答
                LogUtil.e(TAG, "接收到R6灯的氛围灯闪烁应答(新协议)");
                if (data != null) {
                    LogUtil.e(TAG, DataDecodeUtil.Bytes2HexString(data));
                }
                break;
            case 50:// E灯的氛围灯闪烁应答
                LogUtil.e(TAG, "接收到E灯的氛围灯闪烁应答(新协议)");
                if (data != null) {
                    LogUtil.e(TAG, DataDecodeUtil.Bytes2HexString(data));
                }
                break;
            case 81:// 设置全部上水泵的数据
                if (data != null) {
                    LogUtil.e(TAG, "接收到设置上水泵全部的数据：" + DataDecodeUtil.Bytes2HexString(data));
                    // Replies of at most 9 bytes are taken as a broadcast acknowledgement. Longer
                    // replies succeed only when byte 20 is exactly 1, so replies of 10 to 20 bytes
                    // land in the failure log. Cases 82, 83, 100, 151, 153, 272, 273 and 278 use
                    // the same test and only log the result.
                    if(data.length <= 9){
                        LogUtil.e(TAG, "设置全部上水泵全部运行数据成功(广播)");
                    }else {
                        if (data.length > 20 && (data[20] & 0xff) == 1) {
                            LogUtil.e(TAG, "设置全部上水泵全部运行数据成功(单个上水泵)");
                        }else {
                            LogUtil.e(TAG, "设置全部上水泵全部运行数据失败(单个上水泵)");
                        }
                    }
                }
                break;
            case 82:// 设置全部R5灯的数据
                if (data != null) {
                    LogUtil.e(TAG, "接收到设置R5灯全部的数据：" + DataDecodeUtil.Bytes2HexString(data));
                    if(data.length <= 9){
                        LogUtil.e(TAG, "设置全部R5灯全部运行数据成功(广播)");
                    }else {
                        if (data.length > 20 && (data[20] & 0xff) == 1) {
                            LogUtil.e(TAG, "设置全部R5灯全部运行数据成功(单个R5灯)");
                        }else {
                            LogUtil.e(TAG, "设置全部R5灯全部运行数据失败(单个R5灯)");
                        }
                    }
                }
                break;
            case 83:// 设置全部炫影泵的数据
                if (data != null) {
                    LogUtil.e(TAG, "接收到设置炫影泵全部的数据：" + DataDecodeUtil.Bytes2HexString(data));
                    if(data.length <= 9){
                        LogUtil.e(TAG, "设置全部炫影泵全部运行数据成功(广播)");
                    }else {
                        if (data.length > 20 && (data[20] & 0xff) == 1) {
                            LogUtil.e(TAG, "设置全部炫影泵全部运行数据成功(单个上水泵)");
                        }else {
                            LogUtil.e(TAG, "设置全部炫影泵全部运行数据失败(单个上水泵)");
                        }
                    }
                }
                break;
            case 87:// 设备信息的回复
                if (data != null) {
                    LogUtil.e(TAG, "接受到设备信息的回复" + DataDecodeUtil.Bytes2HexString(data));
                }
                message = new Message();
                message.obj = data;
                message.what = 87;
                MyApplication.getMyApplication().getmHandler().sendMessage(message);
                break;
            case 98:// 控制盒断开E灯的回复
                if (data != null) {
                    LogUtil.e(TAG, "接收到控制盒断开E灯的回复:" + DataDecodeUtil.Bytes2HexString(data));
                }
                message = new Message();
                message.obj = data;
                message.what = 98;
                MyApplication.getMyApplication().getmHandler().sendMessage(message);
                break;
            case 100:// 设置全部R6灯的数据
                if (data != null) {
                    LogUtil.e(TAG, "接收到设置R6灯全部的数据：" + DataDecodeUtil.Bytes2HexString(data));
                    if(data.length <= 9){
                        LogUtil.e(TAG, "设置全部R6灯全部运行数据成功(广播)");
                    }else {
                        if (data.length > 20 && (data[20] & 0xff) == 1) {
                            LogUtil.e(TAG, "设置全部R6灯全部运行数据成功(单个R6灯)");
                        }else {
                            LogUtil.e(TAG, "设置全部R6灯全部运行数据失败(单个R6灯)");
                        }
                    }
                }
                break;
            case 121:// 应答忙或超时
                {
                    // The reply carries no hint of which request it answers, so the last command
                    // recorded in the application's static CURRENT_ORDER decides. Only orders 18,
                    // 166, 20, 21, 38 and 39 pass 121 on; the rest are dropped.
                    int order = MyApplication.CURRENT_ORDER;
                    if (order == 18 || order == 166 || order == 20 || order == 21) {
                        MyApplication.getMyApplication().getmHandler().sendEmptyMessage(121);
                    } else if (order == 38 || order == 39) {
                        LogUtil.e(TAG, "应答忙或超时");
                        LogUtil.e(TAG, "当前命令码是：" + (MyApplication.CURRENT_ORDER & 0xff));
                        MyApplication.getMyApplication().getmHandler().sendEmptyMessage(121);
                    }
                }
                break;
            case 151:// 设置全部E灯的数据
                if (data != null) {
                    LogUtil.e(TAG, "接收到设置E灯全部的数据：" + DataDecodeUtil.Bytes2HexString(data));
                    if(data.length <= 9){
                        LogUtil.e(TAG, "设置全部E灯全部运行数据成功(广播)");
                    }else {
                        if (data.length > 20 && (data[20] & 0xff) == 1) {
                            LogUtil.e(TAG, "设置全部E灯全部运行数据成功(单个E灯)");
                        }else {
                            LogUtil.e(TAG, "设置全部E灯全部运行数据失败(单个E灯)");
                        }
                    }
                }
                break;
            case 153:// 设置全部工程灯的数据
                if (data != null) {
                    LogUtil.e(TAG, "接收到设置工程灯全部的数据：" + DataDecodeUtil.Bytes2HexString(data));
                    if(data.length <= 9){
                        LogUtil.e(TAG, "设置全部工程灯全部运行数据成功(广播)");
                    }else {
                        if (data.length > 20 && (data[20] & 0xff) == 1) {
                            LogUtil.e(TAG, "设置全部工程灯全部运行数据成功(单个工程灯)");
                        }else {
                            LogUtil.e(TAG, "设置全部工程灯全部运行数据失败(单个工程灯)");
                        }
                    }
                }
                break;
            case 161:// 写入存储器数据的回复，接着设置全部数据
                if (data != null) {
                    LogUtil.e(TAG, "接收到写入存储器数据的回复：" + DataDecodeUtil.Bytes2HexString(data));
                    // The write-storage reply is the cue for the next step: the default run data
                    // is built and sent to every device in grouNum. Nothing is sent when data is
                    // null.
                    sendToAllLight(grouNum);
                }
                break;
            case 162:
                // Forwards the raw reply as 162, or reports 121 when the reply is null.
                if (data != null) {
                    message = new Message();
                    message.what = 162;
                    message.obj = data;
                    MyApplication.getMyApplication().getmHandler().sendMessage(message);
                } else {
                    MyApplication.getMyApplication().getmHandler().sendEmptyMessage(121);
                }
                break;
            case 166:// 添加设备到新分组
                if (data != null) {
                    LogUtil.e(TAG, "接受到设置组名的回应数据是："+DataDecodeUtil.Bytes2HexString(data));
                    // Byte 20 is the result flag, and a reply of 20 bytes or fewer counts as 0. A
                    // zero or negative result, like a null reply, is reported as 121.
                    int result = data.length > 20 ? data[20] : 0;
                    if (result > 0) {
                        if (addGrouDialog != null) {
                            // In change mode the dialog's whole list is passed on. Otherwise a new
                            // list keeps only the beans whose select flag reads as true.
                            if (!addGrouDialog.isChange()) {
                                // 只保留选中的设备
                                List<ELampBean> mangerList = addGrouDialog.getList();
                                newElbs = null;
                                newElbs = new ArrayList<>();
                                for (int i = 0; i < mangerList.size(); i++) {
                                    ELampBean bean = mangerList.get(i);
                                    LogUtil.e(TAG, bean.getIsSelect());
                                    if (Boolean.valueOf(bean.getIsSelect())) {
                                        newElbs.add(bean);
                                    }
                                }
                                // 封装消息给组装线程
                                Message msg = Message.obtain();
                                msg.what = 20;
                                msg.obj = newElbs;
                                msg.arg1 = newElbs.size();
                                // The worker receives newElbs itself, and the next 166 reply
                                // replaces the field with a new list instead of clearing this one.
                                myThreadHandler.revHandler.sendMessage(msg);
                            } else {
                                // The dialog's own list object is passed without copying or
                                // filtering.
                                List<ELampBean> list = addGrouDialog.getList();
                                // 封装消息给组装线程
                                Message msg = Message.obtain();
                                msg.what = 20;
                                msg.obj = list;
                                msg.arg1 = list.size();
                                myThreadHandler.revHandler.sendMessage(msg);
                            }
                        } else {
                            LogUtil.e(TAG, "addGrouDialog是空的");
                        }

                    } else {
                        MyApplication.getMyApplication().getmHandler().sendEmptyMessage(121);
                    }
                } else {
                    MyApplication.getMyApplication().getmHandler().sendEmptyMessage(121);
                }
                break;
            case 168:// 上水泵写入储存器的回复
                LogUtil.e(TAG, "接收到上水泵写入储存器全部的数据：" + DataDecodeUtil.Bytes2HexString(data));
                // The stored mood bean goes to the worker as job 81 with the group in arg1.
                // statrReceiveMessage is called before the send here and in reply 170.
                if (moodDataBean != null) {
                    message = new Message();
                    message.arg1 = grouNum;
                    message.obj = moodDataBean;
                    message.what = 81;
                    myThreadHandler.statrReceiveMessage();
                    myThreadHandler.revHandler.sendMessage(message);
                }
                break;
            case 170:// 炫影泵写入储存器的回复
                LogUtil.e(TAG, "接收到炫影泵写入储存器全部的数据：" + DataDecodeUtil.Bytes2HexString(data));
                // Same as reply 168, except the job code is 83.
                if (moodDataBean != null) {
                    message = new Message();
                    message.arg1 = grouNum;
                    message.obj = moodDataBean;
                    message.what = 83;
                    myThreadHandler.statrReceiveMessage();
                    myThreadHandler.revHandler.sendMessage(message);
                }
                break;
            case 171:// 三代炫影泵A泵和B泵是否存在数据
                LogUtil.e(TAG, "读取三代炫影泵A泵和B泵是否存在数据为：" + DataDecodeUtil.Bytes2HexString(data));
                // Forwarded as 171 whether or not data is null.
                message = new Message();
                message.obj = data;
                message.what = 171;
                MyApplication.getMyApplication().getmHandler().sendMessage(message);
                break;
            case 187:
            case 188:
            case 189:
            case 202:
            case 203:
            case 204:
            case 265:
            // Each of these codes is handled the same way. The reply is wrapped with grouNum in a
            // FacilitySimpleMode, tagged with the dialog's device type, and sent to the worker as
            // 273.
            case 277:// 读取单个设备的全部数据回复，按选中的类型交给组装线程
                if (data != null) {
                    FacilitySimpleMode facility = new FacilitySimpleMode(grouNum, data);
                    message = new Message();
                    message.what = 273;
                    if (MyApplication.E5.equals(addGrouDialog.getType())) {
                        LogUtil.e(TAG, "接收到读取E灯的全部数据回复：" + DataDecodeUtil.Bytes2HexString(data));
                        facility.setType(MyApplication.E5);
                        message.obj = facility;
                        myThreadHandler.revHandler.sendMessage(message);
                    } else if (MyApplication.R6.equals(addGrouDialog.getType())) {
                        LogUtil.e(TAG, "接收到读取R6灯的全部数据回复：" + DataDecodeUtil.Bytes2HexString(data));
                        facility.setType(MyApplication.R6);
                        message.obj = facility;
                        myThreadHandler.revHandler.sendMessage(message);
                    } else if ("F2".equals(addGrouDialog.getType())) {
                        LogUtil.e(TAG, "接收到读取工程灯的全部数据回复：" + DataDecodeUtil.Bytes2HexString(data));
                        facility.setType(MyApplication.F2);
                        message.obj = facility;
                        myThreadHandler.revHandler.sendMessage(message);
                    } else if (MyApplication.R5.equals(addGrouDialog.getType())) {
                        LogUtil.e(TAG, "接收到读取R5灯的全部数据回复：" + DataDecodeUtil.Bytes2HexString(data));
                        facility.setType(MyApplication.R5);
                        message.obj = facility;
                        myThreadHandler.revHandler.sendMessage(message);
                    } else if (MyApplication.T1.equals(addGrouDialog.getType())) {
                        LogUtil.e(TAG, "接收到读取上水泵的全部数据回复：" + DataDecodeUtil.Bytes2HexString(data));
                        facility.setType(MyApplication.T1);
                        message.obj = facility;
                        myThreadHandler.revHandler.sendMessage(message);
                    } else if (MyApplication.G2.equals(addGrouDialog.getType())) {
                        LogUtil.e(TAG, "接收到读取旋影泵的全部数据回复：" + DataDecodeUtil.Bytes2HexString(data));
                        facility.setType(MyApplication.G2);
                        message.obj = facility;
                        myThreadHandler.revHandler.sendMessage(message);
                    } else if (MyApplication.G3.equals(addGrouDialog.getType())) {
                        LogUtil.e(TAG, "接收到读取三代旋影泵的全部数据回复：" + DataDecodeUtil.Bytes2HexString(data));
                        facility.setType(MyApplication.G3);
                        message.obj = facility;
                        myThreadHandler.revHandler.sendMessage(message);
                    } else if (MyApplication.A1.equals(addGrouDialog.getType())) {
                        LogUtil.e(TAG, "接收到读取蛋分的全部数据回复：" + DataDecodeUtil.Bytes2HexString(data));
                        facility.setType(MyApplication.A1);
                        message.obj = facility;
                        myThreadHandler.revHandler.sendMessage(message);
                    } else {
                        LogUtil.e(TAG, "添加设备到存在的分组上没有这个类型！！！！！！！");
                    }
                } else {
                    LogUtil.e(TAG, "将单个设备添加到已有的分组没有都到相应数据-=-=-=-=-");
                }
                break;
            case 233:// 上水泵闪烁应答
                LogUtil.e(TAG, "接收到上水泵的闪烁应答(新协议)");
                if (data != null) {
                    LogUtil.e(TAG, DataDecodeUtil.Bytes2HexString(data));
                }
                break;
            case 241:// R5灯闪烁应答
                LogUtil.e(TAG, "接收到R5灯的闪烁应答(新协议)");
                if (data != null) {
                    LogUtil.e(TAG, DataDecodeUtil.Bytes2HexString(data));
                }
                break;
            // Same length and byte-20 test as the other set-all replies; the result is only
            // logged.
            case 272:// 设置全部三代炫影泵的数据
                if (data != null) {
                    LogUtil.e(TAG, "接收到设置三代炫影泵全部的数据：" + DataDecodeUtil.Bytes2HexString(data));
                    if(data.length <= 9){
                        LogUtil.e(TAG, "设置全部三代炫影泵全部运行数据成功(广播)");
                    }else {
                        if (data.length > 20 && (data[20] & 0xff) == 1) {
                            LogUtil.e(TAG, "设置全部三代炫影泵全部运行数据成功(单个上水泵)");
                        }else {
                            LogUtil.e(TAG, "设置全部三代炫影泵全部运行数据失败(单个上水泵)");
                        }
                    }
                }
                break;
            case 273:// 设置全部设备的回复
                if (data != null) {
                    LogUtil.e(TAG, "接收到设置全部设备的数据：" + DataDecodeUtil.Bytes2HexString(data));
                    if(data.length <= 9){
                        LogUtil.e(TAG, "设置全部设备的运行数据成功(广播)");
                    }else {
                        if (data.length > 20 && (data[20] & 0xff) == 1) {
                            LogUtil.e(TAG, "设置全部全部设备的运行数据成功");
                        }else {
                            LogUtil.e(TAG, "设置全部全部设备的运行数据失败");
                        }
                    }
                }
                break;
            case 276:// 回复蛋分的闪烁
                LogUtil.e(TAG, "接收到蛋分的闪烁应答)");
                if (data != null) {
                    LogUtil.e(TAG, DataDecodeUtil.Bytes2HexString(data));
                }
                break;
            case 278:// 设置全部蛋分的数据
                if (data != null) {
                    LogUtil.e(TAG, "接收到设置蛋分全部的数据：" + DataDecodeUtil.Bytes2HexString(data));
                    if(data.length <= 9){
                        LogUtil.e(TAG, "设置全部蛋分全部运行数据成功(广播)");
                    }else {
                        if (data.length > 20 && (data[20] & 0xff) == 1) {
                            LogUtil.e(TAG, "设置全部蛋分全部运行数据成功(单个上蛋分)");
                        }else {
                            LogUtil.e(TAG, "设置全部蛋分全部运行数据失败(单个上蛋分)");
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onConnectFalied() {
        super.onConnectFalied();
        LogUtil.e(TAG, "TCP连接失败");
    }

    @Override
    public void onReceiveUdp(String data, int command) {
        super.onReceiveUdp(data, command);

        LogUtil.d(TAG + "控制器处理UDP的数据是:", data);
        if (command == 118) {
            mBaseProtocoMethod.readUdpId(data,handler);
        }
    }

    /**
     * 按当前类型组装默认的全部运行数据，交给发送线程设置到该分组的全部设备
     */
    private void sendToAllLight(int groupNum) {
        // Every bean starts with the target group and current mode 1. The manual data and the
        // single time dot are then chosen from the type field; their constructor arguments are
        // fixed defaults.
        MoodDataBean moodDataBean = new MoodDataBean();
        moodDataBean.setGroupNum(groupNum);
        moodDataBean.setCurrentMode(1);
        ManualDataBean manualDataBean = null;
        // With a null or empty type, no bean is built further and nothing is sent.
        if (type != null && !type.equals("")) {
            ArrayList<TimeDotBean> list = null;
            // 判断是不是E灯
            if (MyApplication.E5.equals(type)) {
                // The E5 layout uses nine manual values and a time dot of twelve values. The time
                // dot starts with 1 and the rest are zero.
                manualDataBean = new ManualDataBean(0, 0, 0, 0, 0, 0, 0, 0, 0);
                list = new ArrayList<>();
                TimeDotBean dotBean = new TimeDotBean(1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
                list.add(dotBean);
            } else if (MyApplication.R6.equals(type)) {// 判断是不是R6灯
                // The R6 layout uses six manual values and a nine-value time dot.
                manualDataBean = new ManualDataBean(0, 0, 0, 0, 0, 0);
                list = new ArrayList<>();
                TimeDotBean dotBean = new TimeDotBean(1, 0, 0, 0, 0, 0, 0, 0, 0);
                list.add(dotBean);
            } else if (MyApplication.F2.equals(type)) {// 判断是否是工程灯
                // The F2 layout uses four manual values and a seven-value time dot.
                manualDataBean = new ManualDataBean(0, 0, 0, 0);
                list = new ArrayList<>();
                TimeDotBean dotBean = new TimeDotBean(1, 0, 0, 0, 0, 0, 0);
                list.add(dotBean);
            } else if (MyApplication.T1.equals(type)) {// 判断是不是上水泵
                // The T1 layout adds a FeedBean stamped with the phone's current day, hour, minute
                // and second. The values after the time fields are fixed.
                Calendar calendar = Calendar.getInstance();
                FeedBean feedBean = new FeedBean(1, calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND),
                        10, 30, 5, 5);
                manualDataBean = new ManualDataBean(0, 5);
                list = new ArrayList<>();
                TimeDotBean dotBean = new TimeDotBean(1, 1, 0, 0, 0, 5);
                list.add(dotBean);
                moodDataBean.setFeedBean(feedBean);

            } else if (MyApplication.G2.equals(type)) {        // 判断是不是旋影泵
                // The G2 layout also stamps a FeedBean with the current time. It adds a
                // GyrePreinstall and a manual and time dot pair that each end in false.
                Calendar calendar = Calendar.getInstance();
                FeedBean feedBean = new FeedBean(1, calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND),
                        10, 1, 5, 1, 5);
                GyrePreinstall gyrePreinstall = new GyrePreinstall(1, 0, 1, 4, 1, 2);
                manualDataBean = new ManualDataBean(0, 1, 5, 0, 1, 5, false);
                list = new ArrayList<>();
                TimeDotBean dotBean = new TimeDotBean(1, 0, 0, 0, 1, 5, 0, 1, 5, false);
                list.add(dotBean);
                moodDataBean.setFeedBean(feedBean);
                moodDataBean.setGyrePreinstall(gyrePreinstall);
            }

            // For a type matched by none of the branches, both the manual data and the list are
            // set to null.
            moodDataBean.setManualDataBean(manualDataBean);
            moodDataBean.setList(list);

            Message message = Message.obtain();
            message.obj = moodDataBean;

            LogUtil.e(TAG, "发送了设置全部数据的协议");
            // The set-all code follows the dialog's type, not the type field. E5, F2, R6, T1 and
            // G2 map to 151, 153, 100, 81 and 83, and onReceive only logs the device replies for
            // those codes. When the dialog is null, nothing is sent.
            if (addGrouDialog != null) {
                if (addGrouDialog.getType().equals(MyApplication.E5)) {
                    message.what = 151;
                } else if (addGrouDialog.getType().equals(MyApplication.F2)) {
                    message.what = 153;
                } else if (addGrouDialog.getType().equals(MyApplication.R6)) {
                    message.what = 100;
                } else if (addGrouDialog.getType().equals(MyApplication.T1)) {
                    message.what = 81;
                } else if (addGrouDialog.getType().equals(MyApplication.G2)) {
                    message.what = 83;
                }

                // The worker thread, not this callback, carries out the actual send of the
                // assembled bean.
                myThreadHandler.revHandler.sendMessage(message);
            }

        }
    }

}
