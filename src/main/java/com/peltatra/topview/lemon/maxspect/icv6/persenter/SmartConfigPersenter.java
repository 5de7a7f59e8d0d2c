/*
 * Handles device discovery and the first read for the configuration flow. A UDP 118 reply gives an
 * IP and MAC, which are saved through GsonUtil and MyApplication statics, and then the worker is
 * sent 112. A TCP connect requests order 7, and replies to 7 or 84 are reported as what 84 with a
 * YES flag and the decoded entity. A connect failure sends the same code with NO. The isRun flag
 * allows one read retry after a response timeout; setRun re-arms it.
 */
package com.peltatra.topview.lemon.maxspect.icv6.persenter;

import android.os.Bundle;
import android.os.Message;

import com.peltatra.topview.lemon.maxspect.icv6.db.DBManager;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.Icv6Entity;
import com.peltatra.topview.lemon.maxspect.icv6.util.GsonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyThreadHandler;

public class SmartConfigPersenter extends MyBasePersenter {
    private static final String TAG = "SmartConfigPersenter";
    private int recordTimeout = 0;
    /**
     * Permits one retry in onResponseTimeout; it is cleared on the first timeout and restored only
     * through setRun.
     */
    private Boolean isRun = true;
    private DBManager mDBManager = MyApplication.getMyApplication().getmDBManager();
    private MyThreadHandler myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();
    private BaseProtocoMethod mBaseProtocoMethod = BaseProtocoMethod.getInstance();
    private GsonUtil mGsonUtil = MyApplication.getMyApplication().getmGsonUtil();



    public void setRun(Boolean run) {
        isRun = run;
    }


    @Override
    public void onConnect() {
        super.onConnect();
        LogUtil.d(TAG, "TCP连接成功");
        MyApplication.CURRENT_ORDER = 7;
        // Order 7 is requested as soon as TCP connects, and its reply is reported by onReceive as
        // what 84.
        myThreadHandler.revHandler.sendEmptyMessage(7);
    }

    @Override
    public void onManualConnectBreak() {
        super.onManualConnectBreak();
        LogUtil.e(TAG, "手动连接断开");
        // A manual break sends 112 to the worker, the same code sent after a UDP reply stores a
        // new address.
        myThreadHandler.revHandler.sendEmptyMessage(112);
    }

    @Override
    public void onConnectBreak() {
        super.onConnectBreak();
        LogUtil.e(TAG, "系统连接断开");
    }

    @Override
    public void onReceive(byte[] data, int order) {
        super.onReceive(data, order);
        // Decoding runs before the switch, so it happens for every order, including 121.
        Icv6Entity icv6Entity = mBaseProtocoMethod.processingReadData(data, order);
        switch (order) {
            case 7:
                if (icv6Entity == null) {
                    break;
                }
                Bundle bundle = new Bundle();
                bundle.putString("success_and_failure", "YES");
                bundle.putSerializable("item", icv6Entity);
                Message message = new Message();
                // Order 7 replies are also reported under 84, with success_and_failure=YES and the
                // entity under item.
                message.what = 84;
                message.setData(bundle);
                MyApplication.getMyApplication().getmHandler().sendMessage(message);
                break;
            case 84:
                if (icv6Entity!=null){
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("success_and_failure", "YES");
                    bundle2.putSerializable("item", icv6Entity);
                    Message message2 = new Message();
                    message2.what = 84;
                    message2.setData(bundle2);
                    MyApplication.getMyApplication().getmHandler().sendMessage(message2);
                }
                break;
            case 121:
                MyApplication.getMyApplication().getmHandler().sendEmptyMessage(121);
                break;
        }
    }

    @Override
    public void onConnectFalied() {
        super.onConnectFalied();
        Bundle bundle = new Bundle();
        bundle.putString("success_and_failure", "NO");
        bundle.putSerializable("item", null);
        Message message = new Message();
        // Failure uses the same what 84 with NO and a null item, so receivers must check the flag
        // before using item.
        message.what = 84;
        message.setData(bundle);
        MyApplication.getMyApplication().getmHandler().sendMessage(message);
    }

    @Override
    public void onReceiveUdp(String data, int order) {
        super.onReceiveUdp(data, order);
        LogUtil.d(TAG + "控制器处理的数据是:", data);
        switch (order) {
            case 118:
                synchronized (this) {
                    String[] result = data.split(",");
                    // Only a first field containing a dot is treated as an address, and then a
                    // second field must exist. Otherwise the fields are just logged.
                    if (result[0].contains(".")) {
                        Icv6Entity icv6Entity = new Icv6Entity();
                        icv6Entity.setMac(result[1].substring(result[1].indexOf(":") + 1, result[1].length()));
                        icv6Entity.setIp(result[0]);
                        icv6Entity.setMacAddress(result[1]);
                        // Values are persisted through GsonUtil and mirrored into MyApplication
                        // statics before the worker is told with 112.
                        mGsonUtil.saveString("ip", icv6Entity.getIp());
                        mGsonUtil.saveString("mac", icv6Entity.getMac());
                        mGsonUtil.saveString("macAddress", icv6Entity.getMacAddress());
                        MyApplication.ipAddress = icv6Entity.getIp();
                        MyApplication.mac = icv6Entity.getMac();
                        MyApplication.macAddress = icv6Entity.getMacAddress();
                        myThreadHandler.revHandler.sendEmptyMessage(112);
                    } else {
                        for (int i = 0; i < result.length; i++) {
                            LogUtil.e(TAG, "数组前面没有IP地址:" + result[i]);

                        }
                    }
                    break;
                }

        }
    }

    @Override
    public void onResponseTimeout() {
        super.onResponseTimeout();
        LogUtil.e(TAG, "TCP阅读超时，重新读起-=-=-=-=-=");
        // The first timeout restarts receiving and asks the worker for 115. Later timeouts report
        // 121 until setRun(true) is called.
        if (isRun) {
            isRun = false;
            myThreadHandler.statrReceiveMessage();
            myThreadHandler.revHandler.sendEmptyMessage(115);
        } else {
            Message message = new Message();
            message.what = 121;
            MyApplication.getMyApplication().getmHandler().sendMessage(message);
        }
    }


}
