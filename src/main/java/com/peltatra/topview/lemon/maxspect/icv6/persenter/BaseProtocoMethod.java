/*
 * Decodes device replies into Icv6Entity objects, handles UDP discovery replies, and schedules
 * resends after busy or timeout answers, all through one lazily created shared instance.
 * processingReadData parses either the old property reply (order 7) or the new one (order 84).
 * When the old reply reports software 1.6 or higher, it sets MyApplication.CURRENT_ORDER to 84 and
 * queues that order on the worker handler, so the entity comes from a second read. The timeout
 * counter and the isGain flag live in this one instance, so every caller shares them.
 */
package com.peltatra.topview.lemon.maxspect.icv6.persenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.peltatra.topview.lemon.maxspect.icv6.db.DBManager;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.Icv6Entity;
import com.peltatra.topview.lemon.maxspect.icv6.util.DataDecodeUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyThreadHandler;

import java.io.UnsupportedEncodingException;

/**
 * 协议解析
 */
public class BaseProtocoMethod {
    private static final String TAG = BaseProtocoMethod.class.getSimpleName();
    private static BaseProtocoMethod mBaseProtocoMethod = null;

    /**
     * The method is synchronized so that concurrent first calls build only one instance. The field
     * initializers call MyApplication.getMyApplication(), so the application object must exist
     * before the first call.
     */
    public static synchronized BaseProtocoMethod getInstance() {
        if (mBaseProtocoMethod == null) {
            mBaseProtocoMethod = new BaseProtocoMethod();
        }
        return mBaseProtocoMethod;
    }

    private DBManager mDBManager = MyApplication.getMyApplication().getmDBManager();

    //线程池的handler
    private MyThreadHandler myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();


    /**
     * 处理读取的数据
     *
     * @param data
     */
    public synchronized Icv6Entity processingReadData(byte[] data, int currentOrder) {
        // This stays null for null or short data, on the switch to the new protocol, and for any
        // order other than 7 or 84, so callers must check it.
        Icv6Entity Icv6Entity = null;
        switch (currentOrder) {
            case 7:

                //处理1.5的数据格式
                if (data == null) {
                    LogUtil.e(TAG, "1.5数据是空的读取服务器数据抛出异常");
                } else if (data.length < 15) {
                    LogUtil.e(TAG, "1.5数据长度不足");
                } else if (Float.parseFloat((data[8] & 0xFF) + "." + (data[9] & 0xFF)) >= 1.6) {
                    //软件版本1.6及以上改用新协议重新读取
                    LogUtil.d(TAG, "新协议-=-=-=-=-0");
                    // Bytes 8 and 9 are joined as "major.minor". For example, 1 and 6 give "1.6",
                    // which parses to 1.6 and selects the new read. CURRENT_ORDER is set before
                    // queuing so that later timeout resends repeat order 84.
                    MyApplication.CURRENT_ORDER = 84;
                    myThreadHandler.revHandler.sendEmptyMessage(84);
                } else {
                    LogUtil.d(TAG, "读取到1.5的属性数据");
                    Icv6Entity = new Icv6Entity();
                    Icv6Entity.setFacilityId(DataDecodeUtil.Bytes2HexString(data[12]) + DataDecodeUtil.Bytes2HexString(data[13]));
                    LogUtil.d(TAG, MyApplication.mac);
                    LogUtil.d(TAG, MyApplication.macAddress.substring(3, MyApplication.macAddress.length()));
                    Icv6Entity.setMac(MyApplication.mac);
                    Icv6Entity.setMacAddress(MyApplication.macAddress);
                    Icv6Entity.setIp(MyApplication.ipAddress);

                    Icv6Entity.setSW_Version((data[8] & 0xFF) + "." + (data[9] & 0xFF));// 9-10版本号
                    Icv6Entity.setHW_Version((data[10] & 0xFF) + "." + (data[11] & 0xFF));// 11-12版本号

                    // Byte 14 gives the SSID length, capped at the bytes left after offset 15. For
                    // a 20-byte reply whose length byte is 8, only 5 bytes are copied, so
                    // arraycopy stays in bounds.
                    int ssidMB = Math.min(data[14] & 0xFF, data.length - 15);// 第15个字节作为后面ssid的长度
                    byte[] dataSSID = new byte[ssidMB];
                    System.arraycopy(data, 15, dataSSID, 0, ssidMB);
                    String SSID = "";

                    try {
                        SSID = new String(dataSSID, "UTF-8");
                        Icv6Entity.setSsid(SSID);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 84:
                //处理1.6的数据格式
                if (data == null) {
                    LogUtil.e(TAG, "1.6数据是空的读取服务器数据抛出异常");
                } else if (data.length < 39) {
                    LogUtil.e(TAG, "1.6数据长度不足");
                } else {
                    LogUtil.d(TAG, "读取到1.6的属性数据");
                    Icv6Entity = new Icv6Entity();
                    // Reaching this point means at least 39 bytes, which covers the fixed fields
                    // through byte 38. The facility id is the hex text of bytes 20 and 21 joined
                    // together.
                    Icv6Entity.setFacilityId(DataDecodeUtil.Bytes2HexString(data[20]) + DataDecodeUtil.Bytes2HexString(data[21]));
                    Icv6Entity.setMac(MyApplication.mac);
                    Icv6Entity.setMacAddress(MyApplication.macAddress);
                    Icv6Entity.setIp(MyApplication.ipAddress);

                    Icv6Entity.setSW_Version((data[33] & 0xFF) + "." + (data[34] & 0xFF));// 33-34版本号
                    Icv6Entity.setHW_Version((data[35] & 0xFF) + "." + (data[36] & 0xFF));// 35-36版本号
                    Icv6Entity.setGroupNumber((data[37] & 0xFF) + "");// 37组别
                    Icv6Entity.setScenarioNumber((data[38] & 0xFF) + "");// 38个情景数

                    //先读取22-32位的ssid
                    byte[] dataSSID = new byte[11];
                    System.arraycopy(data, 22, dataSSID, 0, dataSSID.length);

                    // The name runs from byte 39 up to five bytes before the end. A 60-byte reply
                    // gives a 16-byte name from bytes 39 to 54, and max(0, …) yields an empty name
                    // for replies of 39 to 44 bytes.
                    int ba = Math.max(0, data.length - 39 - 5);
                    byte[] dataName = new byte[ba];
                    System.arraycopy(data, 39, dataName, 0, dataName.length);
                    String SSID = "";
                    String baseName = "";

                    try {
                        SSID = new String(dataSSID, "UTF-8");
                        Icv6Entity.setSsid("maxspect-" + SSID);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        baseName = new String(dataName, "UTF-8");
                        byte[] b = new byte[]{0};
                        // Every zero byte decoded from the name field is removed, so none of them
                        // reach the stored name.
                        baseName = baseName.replace(new String(b, "UTF-8"), "");
                        Icv6Entity.setName(baseName);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                }
                break;
        }
        return Icv6Entity;
    }

    /**
     * Counts the busy or timeout answers seen by answerTimeout; only setRecordTimeout lowers it.
     */
    private int recordTimeout = 0;
    private boolean isGain = false;

    //通知主页更新页面
    private final Runnable UDPRecordRun = new Runnable() {
        @Override
        public void run() {
            LogUtil.e(TAG, "发送到主页更新页面了");
            MyApplication.getMyApplication().getmHandler().sendEmptyMessage(121);
        }
    };

    public boolean isGain() {
        return isGain;
    }

    //UDP
    public synchronized void readUdpId(String UDPdata, Handler handler) {
        // Cancels the refresh posted by an earlier reply, so only the newest non-matching reply
        // can still trigger it.
        if (handler != null) {
            //拦截消息
            handler.removeCallbacks(UDPRecordRun);
        }
        String UDPData = UDPdata;
        String[] dataUDP = UDPData.split(",");
        // The reply is split on commas. The first field must contain a dot to count as an IP, and
        // the mac is the text after the first colon of the second field.
        if (dataUDP[0].contains(".")) { //拿到IP之后开始处理
            String UDPip = dataUDP[0];
            String UDPmac = dataUDP[1].substring(dataUDP[1].indexOf(":") + 1, dataUDP[1].length());
            LogUtil.e(TAG, "IP地址:" + UDPip);
            LogUtil.e(TAG, "mac地址:" + UDPmac);
            LogUtil.e(TAG, "MyApplication.mac地址:" + MyApplication.mac);
            isGain = false;
            // Once a match is handed over, isAccept is cleared, so while it stays false any
            // further reply only reaches the log line in the else branch.
            if (MyApplication.isAccept) {
                if (UDPmac.equals(MyApplication.mac)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("IP", UDPip);
                    bundle.putString("MAC", UDPmac);
                    bundle.putString("MAC2", dataUDP[1]);
                    Message msg = new Message();
                    msg.setData(bundle);
                    msg.what = 118;
                    MyApplication.getMyApplication().getmHandler().sendMessage(msg);
                    isGain = true;
                    MyApplication.isAccept = false;
                } else {
                    if (!isGain) {
                        // If no matching reply follows within four seconds, the main handler gets
                        // what 121; any later call cancels and may repost this.
                        if (handler != null) {
                            //4s后通知主页更新
                            handler.postDelayed(UDPRecordRun, 4 * 1000);
                        }
                    }
                    LogUtil.e(TAG, "没有这个设备");
                }
            } else {
                LogUtil.e(TAG, "UDP已经拿到IP了你还发过来");
            }
        } else {
            for (String it : dataUDP) {
                LogUtil.e(TAG, "数组前面没有IP地址:" + it);
            }
        }
    }

    //判断应答是不是超时或者忙
    public int answerTimeout(int udpReceiveDataTag) {
        // Only tags 1 and 2 count as busy or timeout; any other tag returns the current count
        // unchanged.
        if (udpReceiveDataTag == 1 || udpReceiveDataTag == 2) {
            LogUtil.e(TAG, "应答忙或超时");
            // When CURRENT_ORDER is -1, neither the counter nor a resend is touched.
            if (MyApplication.CURRENT_ORDER != -1) {//重发前提
                recordTimeout++;
                //发生异常5秒后重发
                myThreadHandler.revHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // CURRENT_ORDER is read when this runs five seconds later, so if it
                        // changed in between, the newer order is the one resent.
                        myThreadHandler.revHandler.sendEmptyMessage(MyApplication.CURRENT_ORDER);
                        LogUtil.e(TAG, "应答忙或超时重新发送命令");
                    }
                }, 5 * 1000);
            }
        }
        return recordTimeout;
    }

    public void setRecordTimeout(int recordTimeout) {
        this.recordTimeout = recordTimeout;
    }
}
