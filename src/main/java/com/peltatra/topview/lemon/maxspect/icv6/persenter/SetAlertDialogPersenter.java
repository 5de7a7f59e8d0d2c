/*
 * Turns connection events and device replies into numbered messages for the application's main
 * handler, and asks the worker thread to retry where needed. On connect it records order 7 as
 * current and requests it from the worker's revHandler. onReceive decodes orders 7 and 84 into an
 * entity through BaseProtocoMethod, forwards upgrade and CRC replies (both protocols) as raw
 * bytes, and reads two text values from a length-prefixed field at index 20. The isGain flag lets
 * a manual break retry once with 115 until the next good read. Later manual breaks, system breaks
 * and most busy/timeout replies are reported as 121. The Handler created in the constructor goes
 * to readUdpId for UDP order 118, and release() empties it.
 */
package com.peltatra.topview.lemon.maxspect.icv6.persenter;

import android.os.Handler;
import android.os.Message;

import com.peltatra.topview.lemon.maxspect.icv6.db.DBManager;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.Icv6Entity;
import com.peltatra.topview.lemon.maxspect.icv6.util.DataDecodeUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyThreadHandler;

public class SetAlertDialogPersenter extends MyBasePersenter {
    private static final String TAG = "SetAlertDialogPersenter";
    private DBManager mDBManager = MyApplication.getMyApplication().getmDBManager();
    private final MyThreadHandler myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();
    private BaseProtocoMethod mBaseProtocoMethod = BaseProtocoMethod.getInstance();
    private int countConnect;
    /**
     * Set when a manual break sends the 115 retry. It is cleared only when an order 7 or 84 reply
     * decodes to an entity, so a second manual break with no good read in between reports 121
     * instead of retrying again.
     */
    private boolean isGain=false;
    private int recordTimeout = 0;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the presenter, so
     * construction must happen on a looper thread. It is passed to readUdpId for UDP replies and
     * cleared by release().
     */
    private Handler handler;
    public SetAlertDialogPersenter() {
        handler = new Handler();
    }

    private Runnable UDPRecordRun = new Runnable() { //计时终端
        public void run() {
            MyApplication.getMyApplication().getmHandler().sendEmptyMessage(121);
        }
    };

    @Override
    public void onConnect() {
        super.onConnect();
        LogUtil.e(TAG, "连接成功");
        // CURRENT_ORDER is global state: onReceive case 121 reads it to decide whether a
        // busy/timeout reply is reported.
        MyApplication.CURRENT_ORDER = 7;
        myThreadHandler.revHandler.sendEmptyMessage(7);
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
        // A break the user did not ask for is never retried here; it goes straight to the main
        // handler as 121.
        MyApplication.getMyApplication().getmHandler().sendEmptyMessage(121);
    }

    @Override
    public void onReceive(byte[] data, int order) {
        super.onReceive(data, order);
        switch (order) {
            case 7:
            case 84:
                // Orders 7 and 84 share this path. When the decoded entity is null, nothing is
                // sent and isGain keeps its value.
                Icv6Entity icv6Entity = mBaseProtocoMethod.processingReadData(data, order);
                if (icv6Entity == null) {
                    break;
                }
                // A successful read re-arms the single retry in onManualConnectBreak.
                isGain = false;
                Message entityMessage = new Message();
                entityMessage.obj = icv6Entity;
                entityMessage.what = 163;
                MyApplication.getMyApplication().getmHandler().sendMessage(entityMessage);
                break;
            case 32:
                LogUtil.e(TAG, "接收到开始升级的应答(旧协议)");
                Message mesCrcVersion = new Message();
                mesCrcVersion.obj = data;
                mesCrcVersion.what = 32;
                MyApplication.getMyApplication().getmHandler().sendMessage(mesCrcVersion);
                break;
            case 33:
                if (data != null) {
                    LogUtil.e(TAG, "接收到升级内容的应答(旧协议):" + DataDecodeUtil.Bytes2HexString(data));
                    Message mesCrcResult = new Message();
                    mesCrcResult.obj = data;
                    mesCrcResult.what = 33;
                    MyApplication.getMyApplication().getmHandler().sendMessage(mesCrcResult);
                } else {
                    Message mesCrcResult = new Message();
                    mesCrcResult.obj = data;
                    mesCrcResult.what = 34;
                    MyApplication.getMyApplication().getmHandler().sendMessage(mesCrcResult);
                    LogUtil.e(TAG, "升级内容数据异常(旧协议)=======================");
                }
                break;
            case 34:
                //Crc教研应答(旧协议)

                Message mesCrcResult = new Message();
                mesCrcResult.obj = data;
                mesCrcResult.what = 34;
                MyApplication.getMyApplication().getmHandler().sendMessage(mesCrcResult);
                break;
            // 要根据通信的返回的状态，来处理执行指令
            case 121:
                LogUtil.e(TAG, "应答忙或超时");
                // While the pending order is 34 or 40 the busy/timeout reply is swallowed here.
                // For every other pending order it is forwarded as 121.
                if (MyApplication.CURRENT_ORDER != 34 && MyApplication.CURRENT_ORDER != 40) {
                    MyApplication.getMyApplication().getmHandler().sendEmptyMessage(121);
                }
                break;
            //接收到开始升级的应答(新协议)
            case 38:
                LogUtil.e(TAG, "接收到开始升级的应答(新协议)");
                Message message37 = new Message();
                message37.obj = data;
                message37.what = 38;
                MyApplication.getMyApplication().getmHandler().sendMessage(message37);
                break;
            //接收到升级内容的应答(新协议)
            case 39:
                if (data != null) {
                    LogUtil.e(TAG, "接收到升级内容的应答(新协议):" + DataDecodeUtil.Bytes2HexString(data));
                    Message mesCrcResultNEW = new Message();
                    mesCrcResultNEW.obj = data;
                    mesCrcResultNEW.what = 39;
                    MyApplication.getMyApplication().getmHandler().sendMessage(mesCrcResultNEW);
                } else {
                    Message mesCrcResultNEW = new Message();
                    mesCrcResultNEW.obj = data;
                    mesCrcResultNEW.what = 40;
                    MyApplication.getMyApplication().getmHandler().sendMessage(mesCrcResultNEW);
                    LogUtil.e(TAG, "升级内容数据异常(新协议)=======================");
                }
                break;
            //Crc教研应答(新协议)
            case 40:
                Message mesCrcResultNEW = new Message();
                mesCrcResultNEW.obj = data;
                mesCrcResultNEW.what = 40;
                MyApplication.getMyApplication().getmHandler().sendMessage(mesCrcResultNEW);
                break;
            case 162:
                Message message162 = new Message();
                message162.obj = data;
                message162.what = 162;
                MyApplication.getMyApplication().getmHandler().sendMessage(message162);
                break;
            case 185:
                // The value is a length byte at index 20 followed by that many bytes. A short
                // array or a bad length gives null, and this case then sends nothing.
                byte[] pmBuffer = readLengthPrefixed(data, 20);
                if (pmBuffer == null) {
                    break;
                }
                //去控，string类型
                try {
                    String strNum = new String(pmBuffer, "UTF-8");
                    // Every NUL character is removed, so bytes '1','2',0,0 become "12" before
                    // sending.
                    strNum = strNum.replace(new String(new byte[]{0}, "UTF-8"), ""); //去控

                    Message msg = new Message();
                    msg.obj = strNum;
                    msg.what = 185;
                    MyApplication.getMyApplication().getmHandler().sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 184:
                Message am = new Message();
                am.what = 184;
                // 184 carries no payload; only the code is forwarded.
                MyApplication.getMyApplication().getmHandler().sendMessage(am);
                break;

            case 179:
                byte[] co2Buffer = readLengthPrefixed(data, 20);
                if (co2Buffer == null) {
                    break;
                }
                //去控，string类型
                try {
                    String co2strNum = new String(co2Buffer, "UTF-8");
                    co2strNum = co2strNum.replace(new String(new byte[]{0}, "UTF-8"), ""); //去控
                    // The text is parsed after NULs are removed, so "4.5" plus padding gives 4.5f.
                    // Non-numeric text throws, the exception is caught below, and no 179 message
                    // is sent.
                    float co2Num = Float.parseFloat(co2strNum);
                    LogUtil.e(TAG, "来了结果:===" + co2Num);
                    Message msg = new Message();
                    msg.obj = co2Num;
                    msg.what = 179;
                    MyApplication.getMyApplication().getmHandler().sendMessage(msg);


                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;


        }
    }

    @Override
    public void onConnectFalied() {
        super.onConnectFalied();
        LogUtil.e(TAG, "TCP连接失败");
        // A failed TCP connection restarts receiving on the worker before asking it for 115. A
        // first manual break only sends 115.
        myThreadHandler.statrReceiveMessage();
        myThreadHandler.revHandler.sendEmptyMessage(115);
    }

    @Override
    public void onReceiveUdp(String data, int order) {
        super.onReceiveUdp(data, order);
        LogUtil.e(TAG + "控制器处理UDP的数据是:", data);
        switch (order) {
            case 118:
                // BaseProtocoMethod parses the reply text and is given this presenter's own
                // handler to work with.
                mBaseProtocoMethod.readUdpId(data,handler);
                break;
        }
    }
    /**
     * Reads one length-prefixed field: data[offset] is the length and the next that many bytes are
     * copied out. With a 25-byte array and offset 20, data[20]=3 copies bytes 21 to 23, and the
     * largest length allowed is 25-20-1=4. Java bytes are signed, so a length byte above 127 reads
     * as negative and, like a null array or an offset past the end, gives null.
     */
    private static byte[] readLengthPrefixed(byte[] data, int offset) {
        if (data == null || offset < 0 || offset >= data.length) {
            return null;
        }
        int length = data[offset];
        if (length < 0 || length > data.length - offset - 1) {
            return null;
        }
        byte[] buffer = new byte[length];
        System.arraycopy(data, offset + 1, buffer, 0, length);
        return buffer;
    }

    public void release(){
        if (handler != null) {
            // Passing null removes every pending callback and message. The field is then nulled,
            // so the handler is not used again after release.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
