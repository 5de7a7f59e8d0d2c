/*
 * Drives discovery and detail reading of icv6 controllers: UDP replies queue devices, and each
 * queued device is then connected over TCP and queried one at a time. Order 118 messages add
 * entries to icv6sUDP and start the first one, and onConnect asks for order 7. The order 7 or 84
 * reply fills in the head entry, merges it into icv6sTCP by mac, removes it from the queue and
 * posts the list to the application handler. Connection breaks and failures start work on the
 * queue head, and isAreHolen blocks the break handlers from starting a second read while one is
 * pending.
 */
package com.peltatra.topview.lemon.maxspect.icv6.persenter;

import android.os.Message;

import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.Icv6Entity;
import com.peltatra.topview.lemon.maxspect.icv6.util.DataDecodeUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.GsonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyThreadHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面的逻辑处理中心
 */

public class Myicv6Persenter extends MyBasePersenter {

    private static final String TAG = "Myicv6Persenter";

    /**
     * Devices whose details have been read. Entries are matched by mac, so a device read twice
     * updates its existing entry instead of appearing again. This list object itself is what gets
     * posted to the application handler.
     */
    private List<Icv6Entity> icv6sTCP;
    /**
     * Queue of devices found over UDP and not yet read; index 0 is the device being connected or
     * read, and it is removed once its reply is merged or its connection fails.
     */
    private List<Icv6Entity> icv6sUDP;
    private GsonUtil mGsonUtil;
    /**
     * Set by the first UDP discovery so later discoveries only queue; StopConnect resets it so the
     * next discovery round starts a read again.
     */
    private boolean isLoading = false;//判定是否在加载第一个设备
    /**
     * Set true whenever a read of the queue head is started, and back to false only after an order
     * 7 or 84 reply for it has been merged; the break handlers skip starting a read while it is
     * true.
     */
    private boolean isAreHolen = false;//是否在获取数据中
    private BaseProtocoMethod mBaseProtocoMethod;

    private MyThreadHandler myThreadHandler;

    public Myicv6Persenter() {
        icv6sTCP = new ArrayList<>();
        icv6sUDP = new ArrayList<>();
        myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();
        mBaseProtocoMethod = BaseProtocoMethod.getInstance();
        mGsonUtil = MyApplication.getMyApplication().getmGsonUtil();
    }

    /**
     * 尝试连接 TCP成功
     */
    @Override
    public void onConnect() {
        super.onConnect();
        LogUtil.e(TAG, "连接成功");
        // The connected device is the queue head, so message 7 is sent only when the queue has
        // one, with MyApplication.CURRENT_ORDER updated to 7 alongside it.
        if (!icv6sUDP.isEmpty()) {
            MyApplication.CURRENT_ORDER = 7;
            myThreadHandler.revHandler.sendEmptyMessage(7);
        } else {
            LogUtil.e(TAG, "onConnect()函数方法icv6sUDP是空的");
        }
    }

    /**
     * 系统断开连接
     */
    @Override
    public void onConnectBreak() {
        super.onConnectBreak();
        LogUtil.e(TAG, "系统断开连接");
        // A break while no read is pending restarts on the queue head: its ip, mac and macAddress
        // are saved through mGsonUtil, read back into the MyApplication statics, and message 112
        // is sent. The head is not removed here, so the same device is tried again.
        if (!isAreHolen) {
            if (!icv6sUDP.isEmpty()) {
                Icv6Entity icv6Entity = icv6sUDP.get(0);
                if (icv6Entity != null) {
                    isAreHolen = true;
                    mGsonUtil.saveString("ip", icv6Entity.getIp());
                    mGsonUtil.saveString("mac", icv6Entity.getMac());
                    mGsonUtil.saveString("macAddress", icv6Entity.getMacAddress());
                    MyApplication.ipAddress = mGsonUtil.getString("ip");
                    MyApplication.mac = mGsonUtil.getString("mac");
                    MyApplication.macAddress = mGsonUtil.getString("macAddress");
                    myThreadHandler.revHandler.sendEmptyMessage(112);
                    LogUtil.e(TAG, "onConnectBreak()发送连接");
                }
            } else {
                LogUtil.e(TAG, "onConnectBreak()函数方法icv6sUDP是空的");
            }
        } else {
            LogUtil.e(TAG, "onConnectBreak()函数方法正在获取数据中");
        }

    }

    @Override
    public void onManualConnectBreak() {
        super.onManualConnectBreak();
        LogUtil.e(TAG, "手动断开连接");
        // Same restart path as onConnectBreak, taken when the disconnect was manual.
        if (!isAreHolen) {
            if (!icv6sUDP.isEmpty()) {
                Icv6Entity icv6Entity = icv6sUDP.get(0);
                if (icv6Entity != null) {
                    isAreHolen = true;
                    mGsonUtil.saveString("ip", icv6Entity.getIp());
                    mGsonUtil.saveString("mac", icv6Entity.getMac());
                    mGsonUtil.saveString("macAddress", icv6Entity.getMacAddress());
                    MyApplication.ipAddress = mGsonUtil.getString("ip");
                    MyApplication.mac = mGsonUtil.getString("mac");
                    MyApplication.macAddress = mGsonUtil.getString("macAddress");
                    myThreadHandler.revHandler.sendEmptyMessage(112);
                    LogUtil.e(TAG, "onManualConnectBreak()发送连接");
                }
            } else {
                LogUtil.e(TAG, "onManualConnectBreak()函数方法icv6sUDP是空的");
            }
        } else {
            LogUtil.e(TAG, "onManualConnectBreak()函数方法正在获取数据中");
        }
    }

    /**
     * 数据回调
     */
    @Override
    public void onReceive(byte[] buffer, int order) {
        super.onReceive(buffer, order);

        // Orders not listed below are ignored.
        switch (order) {
            case 7:
                if (buffer == null) {
                    LogUtil.e(TAG, "1.5数据是空的读取服务器数据抛出异常");
                    return;
                }
                // Bytes 8 to 13 are read below, so 14 bytes is the minimum.
                if (buffer.length < 14) {
                    LogUtil.e(TAG, "1.5数据长度不足");
                    return;
                }
                if (!icv6sUDP.isEmpty()) {
                    Icv6Entity itemTCP = icv6sUDP.get(0);
                    // Facility id is bytes 12 and 13 as hex text; software version is bytes 8.9
                    // and hardware version bytes 10.11, each byte read unsigned.
                    itemTCP.setFacilityId(DataDecodeUtil.Bytes2HexString(buffer[12]) + DataDecodeUtil.Bytes2HexString(buffer[13]));
                    itemTCP.setSW_Version("" + (buffer[8] & 0xFF) + "." + (buffer[9] & 0xFF));//协议版本
                    itemTCP.setHW_Version("" + (buffer[10] & 0xFF) + '.' + (buffer[11] & 0xFF));
                    // The software version string is compared as a number. Bytes 1 and 5 give
                    // "1.5" and stay on this path. Bytes 1 and 6 give "1.6", which re-queries with
                    // order 84 after one second and leaves the head queued with isAreHolen still
                    // set.
                    if (Float.parseFloat(itemTCP.getSW_Version()) >= 1.6) {
                        // 新协议的设备改用 84 指令重新读取
                        LogUtil.e(TAG, "是新协议-=-=-=");
                        MyApplication.CURRENT_ORDER = 84;
                        myThreadHandler.revHandler.sendEmptyMessageDelayed(84, 1000L);
                    } else {
                        LogUtil.e(TAG, "接受到（1.5）新协议获取数据-=-=-=-=-=-=-=-=-=-");
                        LogUtil.e(TAG, "1.5新协议获取数据处理完总数：" + icv6sUDP.size());
                        LogUtil.e(TAG + "旧协议接受到的数据是:", DataDecodeUtil.Bytes2HexString(buffer));
                        // Byte 14 holds the SSID length and the SSID follows from byte 15; for a
                        // 20-byte buffer with byte 14 equal to 5 the check passes exactly and
                        // bytes 15 to 19 are copied.
                        if (buffer.length < 15 || buffer.length - 15 < (buffer[14] & 0xFF)) {
                            LogUtil.e(TAG, "1.5旧协议数据长度不足");
                            return;
                        }
                        int len = buffer[14] & 0xFF;
                        byte[] bytes = new byte[len];
                        System.arraycopy(buffer, 15, bytes, 0, len);
                        try {
                            itemTCP.setSsid(new String(bytes, "UTF-8"));
                            boolean isClear = false;
                            // Merge by mac: a matching entry in icv6sTCP receives the new fields,
                            // otherwise the head entry itself is appended. The loop does not stop
                            // at the first match.
                            for (int i = 0; i < icv6sTCP.size(); i++) {
                                Icv6Entity itemTCP1 = icv6sTCP.get(i);
                                if (itemTCP1.getMac().equals(itemTCP.getMac())) {
                                    itemTCP1.setFacilityId(itemTCP.getFacilityId());
                                    itemTCP1.setSW_Version(itemTCP.getSW_Version());
                                    itemTCP1.setHW_Version(itemTCP.getHW_Version());
                                    itemTCP1.setSsid(itemTCP.getSsid());
                                    isClear = true;
                                }
                            }

                            if (!isClear) {
                                icv6sTCP.add(itemTCP);
                            }
                            // Finishing the head: it leaves the queue, and isAreHolen clears so a
                            // break can start the next read. The icv6sTCP list itself goes to the
                            // application handler as what 84, and message 113 is sent to
                            // revHandler.
                            icv6sUDP.remove(0);
                            isAreHolen = false;
                            Message message = new Message();
                            message.obj = icv6sTCP;
                            message.what = 84;
                            MyApplication.getMyApplication().getmHandler().sendMessage(message);
                            myThreadHandler.revHandler.sendEmptyMessage(113);
                            LogUtil.e(TAG, "1.5旧协议获取数据处理完mac名称是:" + itemTCP.getMacAddress());
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil.e(TAG, "1.5旧协议控制器接受消息抛出异常");
                        }
                    }
                } else {
                    LogUtil.e(TAG, "1.5旧协议icv6sUDP是空的");
                }
                break;
            case 84:
                if (buffer == null) {
                    LogUtil.e(TAG, "1.6数据是空的读取服务器数据抛出异常");
                    return;
                }
                // The 1.6 layout reads indices up to 38 and keeps a five-byte tail, so 44 bytes is
                // the minimum and the name length below is never negative.
                if (buffer.length < 44) {
                    LogUtil.e(TAG, "1.6数据长度不足");
                    return;
                }
                LogUtil.e(TAG, "接受到（1.6）新协议获取数据-=-=-=-=-=-=-=-=-=-");
                LogUtil.e(TAG, "1.6新协议获取数据处理完总数：" + icv6sUDP.size());
                LogUtil.e(TAG + "新协议接受到的数据是:", DataDecodeUtil.Bytes2HexString(buffer));
                if (!icv6sUDP.isEmpty()) {
                    Icv6Entity itemTCP = icv6sUDP.get(0);
                    // 1.6 layout: facility id from bytes 20 and 21, SSID bytes 22 to 32, software
                    // version 33.34, hardware version 35.36, group number 37 and scenario number
                    // 38.
                    itemTCP.setFacilityId(DataDecodeUtil.Bytes2HexString(buffer[20]) + DataDecodeUtil.Bytes2HexString(buffer[21]));
                    itemTCP.setSW_Version("" + (buffer[33] & 0xFF) + "." + (buffer[34] & 0xFF));//协议版本
                    itemTCP.setHW_Version("" + (buffer[35] & 0xFF) + '.' + (buffer[36] & 0xFF));
                    itemTCP.setGroupNumber("" + (buffer[37] & 0xFF));
                    itemTCP.setScenarioNumber("" + (buffer[38] & 0xFF));
                    byte[] bytes;
                    int SSIDlen = 11;
                    // The name runs from byte 39 and stops five bytes before the end; a 60-byte
                    // buffer gives a 16-byte name covering bytes 39 to 54.
                    int len = buffer.length - 44;
                    bytes = new byte[SSIDlen];
                    System.arraycopy(buffer, 22, bytes, 0, SSIDlen);
                    byte[] bytesName = new byte[len];
                    System.arraycopy(buffer, 39, bytesName, 0, len);

                    try {
                        String ssid = "maxspect-" + new String(bytes, "UTF-8");
                        itemTCP.setSsid(ssid);
                        // Padding bytes 0xFF become zero bytes, and the decoded NUL characters are
                        // then removed. A name made only of padding therefore becomes empty and
                        // leaves any earlier name unchanged.
                        for (int i = 0; i < bytesName.length; i++) {
                            if (bytesName[i] == (byte) 0xFF) {
                                bytesName[i] = 0x00;
                            }
                        }
                        String name = new String(bytesName, "UTF-8").replace(new String(new byte[1], "UTF-8"), "");
                        if (!name.equals("")) {
                            itemTCP.setName(name);
                        }
                        boolean isClear = false;
                        // Same mac merge as for order 7, also copying group and scenario numbers,
                        // and copying the name only when a non-empty one was read.
                        for (int i = 0; i < icv6sTCP.size(); i++) {
                            Icv6Entity itemTCP1 = icv6sTCP.get(i);
                            if (itemTCP1.getMac().equals(itemTCP.getMac())) {
                                itemTCP1.setFacilityId(itemTCP.getFacilityId());
                                itemTCP1.setSW_Version(itemTCP.getSW_Version());
                                itemTCP1.setHW_Version(itemTCP.getHW_Version());
                                itemTCP1.setGroupNumber(itemTCP.getGroupNumber());
                                itemTCP1.setScenarioNumber(itemTCP.getScenarioNumber());
                                itemTCP1.setSsid(itemTCP.getSsid());
                                if (!name.equals("")) {
                                    itemTCP1.setName(name);
                                }
                                isClear = true;
                            }
                        }

                        if (!isClear) {
                            icv6sTCP.add(itemTCP);
                        }
                        icv6sUDP.remove(0);
                        isAreHolen = false;
                        Message message = new Message();
                        message.obj = icv6sTCP;
                        message.what = 84;
                        MyApplication.getMyApplication().getmHandler().sendMessage(message);
                        myThreadHandler.revHandler.sendEmptyMessage(113);
                        LogUtil.e(TAG, "1.6新协议获取数据处理完mac名称是:" + itemTCP.getMacAddress());
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.e(TAG, "1.6新协议控制器接受消息抛出异常");
                    }
                } else {
                    LogUtil.e(TAG, "1.6新协议icv6sUDP是空的");
                }
                break;
            case 162:
                // Reply to a name-setting request: the raw buffer is forwarded as what 162 without
                // decoding.
                if (buffer != null) {
                    LogUtil.d(TAG, "接受到设置别名的回复");
                    Message message = new Message();
                    message.what = 162;
                    message.obj = buffer;
                    MyApplication.getMyApplication().getmHandler().sendMessage(message);
                } else {
                    LogUtil.e(TAG, "接受到设置别名数据异常");
                }
                break;
            case 121://应答超时
                LogUtil.e(TAG, "应答忙或超时");
                // A busy or timeout reply is forwarded as an empty message 121.
                MyApplication.getMyApplication().getmHandler().sendEmptyMessage(121);
                break;
        }
    }

    /**
     * 尝试连接TCP失败
     */
    @Override
    public void onConnectFalied() {
        super.onConnectFalied();
        LogUtil.e(TAG, "连接失败");
        // The failed device is the queue head, so it is dropped first. The new head, if any, is
        // started with the same save-and-send-112 steps as the break handlers, without checking
        // isAreHolen.
        if (!icv6sUDP.isEmpty()) {
            icv6sUDP.remove(0);
        }
        if (!icv6sUDP.isEmpty()) {
            Icv6Entity icv6Entity = icv6sUDP.get(0);
            if (icv6Entity != null) {
                isAreHolen = true;
                mGsonUtil.saveString("ip", icv6Entity.getIp());
                mGsonUtil.saveString("mac", icv6Entity.getMac());
                mGsonUtil.saveString("macAddress", icv6Entity.getMacAddress());
                MyApplication.ipAddress = mGsonUtil.getString("ip");
                MyApplication.mac = mGsonUtil.getString("mac");
                MyApplication.macAddress = mGsonUtil.getString("macAddress");
                myThreadHandler.revHandler.sendEmptyMessage(112);
                LogUtil.e(TAG, "onConnectFalied()发送连接");
            }
        } else {
            LogUtil.e(TAG, "onConnectFalied()函数方法icv6sUDP是空的");
        }
    }

    /**
     * UDP数据回调
     */
    @Override
    public void onReceiveUdp(String message, int order) {
        super.onReceiveUdp(message, order);
            LogUtil.d(TAG + "控制器处理的数据是:", message);
            switch (order) {
                case 118:
                    String[] strings = message.split(",");
                    if (strings[0].contains(".")) {
                        Icv6Entity icv6EntityUDP = new Icv6Entity();
                        icv6EntityUDP.setMac(strings[1].substring(strings[1].indexOf(":") + 1, strings[1].length()));
                        icv6EntityUDP.setIp(strings[0]);
                        icv6EntityUDP.setMacAddress(strings[1]);
                        icv6sUDP.add(icv6EntityUDP);

                        // Only the first device found starts a read at once. In this class, later
                        // ones wait in the queue until a break or failure handler starts the next
                        // head.
                        if (!isLoading) {
                            LogUtil.e(TAG, "先获取第一台设备");
                            isAreHolen = true;
                            isLoading = true;
                            mGsonUtil.saveString("ip", icv6EntityUDP.getIp());
                            mGsonUtil.saveString("mac", icv6EntityUDP.getMac());
                            mGsonUtil.saveString("macAddress", icv6EntityUDP.getMacAddress());
                            MyApplication.ipAddress = mGsonUtil.getString("ip");
                            MyApplication.mac = mGsonUtil.getString("mac");
                            MyApplication.macAddress = mGsonUtil.getString("macAddress");
                            myThreadHandler.revHandler.sendEmptyMessage(112);
                        }
                    } else {
                        for (int i = 0; i < strings.length; i++) {
                            LogUtil.e(TAG, "数组前面没有IP地址:" + strings[i]);
                        }
                    }
                    break;
            }
    }

    /**
     * 停止尝试连接
     */
    public void StopConnect() {
        //数据清零
        icv6sUDP.clear();
        // isLoading is reset so the next UDP discovery starts a read again; isAreHolen is not
        // changed here.
        icv6sTCP.clear();
        isLoading = false;
    }
}
