/*
 * Routes one device link's connection events and its incoming UDP and TCP data to Android
 * handlers. Incoming TCP frames are told apart only by their length: for most recognized lengths
 * the bytes are hex-logged and posted to the application's main handler as a Message whose what
 * equals that length and whose obj is the byte array. UDP strings of length 118 are passed to
 * BaseProtocoMethod.readUdpId together with a handler bound to the constructing thread. Disconnect
 * and failure callbacks share the isGain flag to choose between the worker thread's revHandler and
 * the main application handler.
 */
package com.peltatra.topview.lemon.maxspect.icv6.persenter;

import android.os.Handler;
import android.os.Message;

import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.util.DataDecodeUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyThreadHandler;

public class ThreeGyreTurbinPersenter extends MyBasePersenter {
    private static final String TAG = "ThreeGyreTurbinPersenter";
    /**
     * False until the first manual disconnect; it decides which handler the disconnect callbacks
     * notify and is never reset in this class, so one instance sends code 115 at most once.
     */
    private boolean isGain = false;
    /**
     * Fetched once from the application singleton when the presenter is built; its revHandler
     * receives the empty messages 113 and 115.
     */
    private MyThreadHandler myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();
    private final BaseProtocoMethod mBaseProtocoMethod = BaseProtocoMethod.getInstance();
    /**
     * Built with no Looper argument, so it binds to the Looper of the thread that constructs the
     * presenter, and that thread must have one; this is the handler handed to readUdpId.
     */
    private Handler handler = new Handler();

    @Override
    public void onConnect() {
        super.onConnect();
        LogUtil.d(TAG, "连接成功");
    }

    @Override
    public void onConnectBreak() {
        super.onConnectBreak();
        LogUtil.e(TAG, "系统断开连接");
    }

    @Override
    public void onManualConnectBreak() {
        super.onManualConnectBreak();
        LogUtil.e(TAG, "手动断开连接");
        // The first manual break sends 115 to the worker handler and sets isGain; every later one
        // posts 121 to the main application handler instead.
        if (!isGain) {
            myThreadHandler.revHandler.sendEmptyMessage(115);
            isGain = true;
        } else {
            MyApplication.getMyApplication().getmHandler().sendEmptyMessage(121);
        }
    }

    @Override
    public void onConnectFalied() {
        super.onConnectFalied();
        LogUtil.e(TAG, "TCP连接失败");
        // Reports 113 only while no manual disconnect has happened yet; after that, failures are
        // logged but not forwarded.
        if (!isGain) {
            myThreadHandler.revHandler.sendEmptyMessage(113);
        }
    }

    @Override
    public void onReceiveUdp(String data, int len) {
        super.onReceiveUdp(data, len);
        LogUtil.d(TAG + "控制器处理UDP的数据是:", data);
        // Only 118-character payloads are decoded; other lengths are just logged by the line
        // above.
        switch (len) {
            case 118:
                mBaseProtocoMethod.readUdpId(data, handler);
                break;
        }
    }


    @Override
    public void onReceive(byte[] data, int len) {
        super.onReceive(data, len);
        // One Message is built before the switch and filled by whichever case matches, so a
        // receiver keyed on what 160 gets the 160-byte frame as obj.
        Message message = new Message();
        // The frame length alone selects the reply type; command bytes inside the frame are not
        // inspected here, so any two replies of equal length reach the same case.
        switch (len) {
            case 160:
                LogUtil.e(TAG, "读取炫影泵储存器的数据为-->：" + DataDecodeUtil.Bytes2HexString(data));
                message.what = 160;
                message.obj = data;
                MyApplication.getMyApplication().getmHandler().sendMessage(message);
                break;
            case 170:
                LogUtil.e(TAG, "写入炫影泵储存器的数据回复-->：" + DataDecodeUtil.Bytes2HexString(data));
                message.what = 170;
                message.obj = data;
                MyApplication.getMyApplication().getmHandler().sendMessage(message);
                break;
            case 80:
                LogUtil.e(TAG, "读取三代炫影泵的手动数据为：" + DataDecodeUtil.Bytes2HexString(data));
                message.obj = data;
                message.what = 80;
                MyApplication.getMyApplication().getmHandler().sendMessage(message);
                break;
            case 161://写入炫影泵自动模式分组的回复数据为：
                LogUtil.e(TAG, "写入炫影泵自动模式分组的回复数据为：" + DataDecodeUtil.Bytes2HexString(data));
                message.what = 161;
                message.obj = data;
                MyApplication.getMyApplication().getmHandler().sendMessage(message);
                break;
            case 174://写入炫影泵设置预设模式数据分组的回复数据为：
                LogUtil.e(TAG, "写入炫影泵设置预设模式数据分组的回复数据为：" + DataDecodeUtil.Bytes2HexString(data));
                message.what = 174;
                message.obj = data;
                MyApplication.getMyApplication().getmHandler().sendMessage(message);
                break;
            case 195://读取三代炫影泵当前模式的数据为-->：
                LogUtil.e(TAG, "读取三代炫影泵当前模式的数据为-->：" + DataDecodeUtil.Bytes2HexString(data));
                message.what = 195;
                message.obj = data;
                MyApplication.getMyApplication().getmHandler().sendMessage(message);
                break;
            case 251://返回设置三代炫影泵手动模式的数据为-->：
                LogUtil.e(TAG, "返回设置三代炫影泵手动模式的数据为-->：" + DataDecodeUtil.Bytes2HexString(data));
                message.what = 251;
                message.obj = data;
                MyApplication.getMyApplication().getmHandler().sendMessage(message);
                break;
            case 260://返回设置三代炫影泵自动模式的数据为-->：
                LogUtil.e(TAG, "返回设置三代炫影泵自动模式的数据为-->：" + DataDecodeUtil.Bytes2HexString(data));
                message.what = 260;
                message.obj = data;
                MyApplication.getMyApplication().getmHandler().sendMessage(message);
                break;
            case 259://读取三代炫影泵自动模式的数据为：
                LogUtil.e(TAG, "读取三代炫影泵自动模式的数据为：" + DataDecodeUtil.Bytes2HexString(data));
                message.obj = data;
                message.what = 259;
                MyApplication.getMyApplication().getmHandler().sendMessage(message);
                break;
            case 256://读取三代炫影泵喂养模式的数据为：
                LogUtil.e(TAG, "读取三代炫影泵喂养模式的数据为：" + DataDecodeUtil.Bytes2HexString(data));
                message.obj = data;
                message.what = 256;
                MyApplication.getMyApplication().getmHandler().sendMessage(message);
                break;
            case 258://返回设置三代炫影泵喂食倒计时的数据为-->：
                LogUtil.e(TAG, "返回设置三代炫影泵喂食倒计时的数据为-->：" + DataDecodeUtil.Bytes2HexString(data));
                message.what = 258;
                message.obj = data;
                MyApplication.getMyApplication().getmHandler().sendMessage(message);
                break;
            case 264:
                LogUtil.e(TAG, "接受到三代炫影泵设置A泵电池最高流量的数据为：" + DataDecodeUtil.Bytes2HexString(data));
                message.obj = data;
                message.what = 264;
                MyApplication.getMyApplication().getmHandler().sendMessage(message);
                break;
            case 263:
                LogUtil.e(TAG, "接受到炫影泵设置B泵电池最高流量的数据为：" + DataDecodeUtil.Bytes2HexString(data));
                message.obj = data;
                message.what = 263;
                MyApplication.getMyApplication().getmHandler().sendMessage(message);
                break;
            case 262:
                // Length 262 is logged only and posted nowhere.
                LogUtil.e(TAG, "接受到三代炫影泵退出setUp的数据为：" + DataDecodeUtil.Bytes2HexString(data));
                break;
            case 120:
                // Null data is logged as an error and no message is posted for it.
                if (data != null) {
                    // Both branches post the same message with what 120; MyApplication.groupNum
                    // only chooses which log text is written, so receivers cannot tell grouped
                    // from ungrouped replies by this message.
                    if (MyApplication.groupNum > 0) {
                        LogUtil.e(TAG, "炫影泵分组设置状态回复是" + DataDecodeUtil.Bytes2HexString(data));
                        message.what = 120;
                        message.obj = data;
                        MyApplication.getMyApplication().getmHandler().sendMessage(message);
                    } else {
                        LogUtil.e(TAG, "炫影泵未分组设置状态回复是:" + DataDecodeUtil.Bytes2HexString(data));
                        message.what = 120;
                        message.obj = data;
                        MyApplication.getMyApplication().getmHandler().sendMessage(message);
                    }

                } else {
                    LogUtil.e(TAG, "设置设备的运行状态的数据是空的");
                }
                break;
            case 257:
                if (data != null) {
                    // As with 120, the group count only changes the log line; what is 257 either
                    // way.
                    if (MyApplication.groupNum > 0) {
                        LogUtil.e(TAG, "炫影泵设置喂养状态回复是" + DataDecodeUtil.Bytes2HexString(data));
                        message.what = 257;
                        message.obj = data;
                        MyApplication.getMyApplication().getmHandler().sendMessage(message);
                    } else {
                        LogUtil.e(TAG, "返回设置炫影泵喂食状态的数据为-->：" + DataDecodeUtil.Bytes2HexString(data));
                        message.what = 257;
                        message.obj = data;
                        MyApplication.getMyApplication().getmHandler().sendMessage(message);
                    }

                } else {
                    LogUtil.e(TAG, "设置设备的喂养运行状态的数据是空的");
                }
                break;
            case 135://将分组的设备状态写入存储器回复是:
                LogUtil.e(TAG, "将分组的设备状态写入存储器回复是:" + DataDecodeUtil.Bytes2HexString(data));
                message.what = 135;
                message.obj = data;
                MyApplication.getMyApplication().getmHandler().sendMessage(message);
                break;
            case 138://将分组的喂养状态写入存储器回复是:
                LogUtil.e(TAG, "将分组的喂养状态写入存储器回复是:" + DataDecodeUtil.Bytes2HexString(data));
                message.what = 138;
                message.obj = data;
                MyApplication.getMyApplication().getmHandler().sendMessage(message);
                break;
            case 54:
                LogUtil.e(TAG, "返回设置炫影泵预设模式的数据为-->：" + DataDecodeUtil.Bytes2HexString(data));
                message.what = 54;
                message.obj = data;
                MyApplication.getMyApplication().getmHandler().sendMessage(message);
                break;
            case 142:
                LogUtil.e(TAG, "写入炫影泵设置预设模式分组的回复数据为：" + DataDecodeUtil.Bytes2HexString(data));
                message.what = 142;
                message.obj = data;
                MyApplication.getMyApplication().getmHandler().sendMessage(message);
                break;
            case 236:
                // Like every posting case above, what equals len and obj holds the same byte array
                // reference the caller passed in, not a copy, so the caller must not reuse that
                // buffer before the main handler reads it.
                LogUtil.e(TAG, "返回设置炫影泵目视状态的数据为：" + DataDecodeUtil.Bytes2HexString(data));
                message.what = 236;
                message.obj = data;
                MyApplication.getMyApplication().getmHandler().sendMessage(message);
                break;
        }
    }
}
