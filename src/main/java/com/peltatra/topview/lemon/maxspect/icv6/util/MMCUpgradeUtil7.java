/*
 * Sends MMC7 firmware in 1024-byte chunks through the application's shared thread handler, passing
 * values in Message Bundles rather than in arg fields. startUpdate resets the offset, starts the
 * handler's receiving and posts the file with its version, code type and upgrade type. Each
 * sendUpdateContent call posts the next chunk, optionally stepping back one chunk first to resend
 * it, and posts an end message with the file length once the offset has passed the end.
 * sendRestart posts a restart message after a delay, and setUpdateFinish or InitData reset the
 * shared offset and updating flag.
 */
package com.peltatra.topview.lemon.maxspect.icv6.util;

import android.os.Bundle;
import android.os.Message;

import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;

/**
 * Describe: MMC7固件升级工具类
 */
public class MMCUpgradeUtil7 {
    /**
     * 日志tag
     */
    private static final String TAG = "MMCUpgradeUtil7";
    /**
     * 工具类实例
     */
    private static MMCUpgradeUtil7 mMMcUpgradeUtil;
    /**
     * 每次发送的包的大小
     */
    private int sendfileSize = 1024;
    /**
     * 文件读取时的起始位置
     */
    private int startPosition = 0;
    /**
     * 是否正在更新
     */
    private boolean isUpdating;
    /**
     * handler实例
     */
    private MyThreadHandler myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();

    /**
     * Describe: 获取实例
     */
    public static MMCUpgradeUtil7 getInstance() {
        // Built on first use; later calls return the same instance and share its offset.
        if (mMMcUpgradeUtil == null) {
            mMMcUpgradeUtil = new MMCUpgradeUtil7();
        }
        return mMMcUpgradeUtil;
    }

    /**
     * Describe: 开始固件更新 将开始消息插入消息队列
     */
    public boolean startUpdate(byte[] byteArray, float SW_Version, String firmwareType, String type) {
        boolean isUpdateStart = false;
        //设置传送的文件的起始位置为0
        startPosition = 0;
        //构造Handler Bundle通信
        Bundle dataBundle = new Bundle();
        //固件文件的字节数组
        dataBundle.putByteArray("updateFileByte", byteArray);
        //固件的版本号
        dataBundle.putFloat("SW_Version", SW_Version);
        //固件的码制
        dataBundle.putString("firmwareType", firmwareType);
        //升级类型
        dataBundle.putString("type", type);

        Message message = Message.obtain();
        // 获取升级状态
        message.what = 38;
        message.setData(dataBundle);

        // Receiving is started before the start message is posted; setUpdateFinish makes the
        // matching stop call.
        myThreadHandler.statrReceiveMessage();
        myThreadHandler.revHandler.sendMessage(message);
        isUpdateStart = true;
        isUpdating = true;
        //标记当前有设备正在升级
        MyApplication.isUpdating = true;
        // Both flags are set unconditionally above, so the result is always true.
        return isUpdateStart;
    }

    /**
     * Describe: 发送升级数据包
     */
    public void sendUpdateContent(boolean rollBack, byte[] dataArray, float SW_Version, int startpos, String firmwareType, String type) {
        // Calls are ignored until startUpdate has run, and after setUpdateFinish or InitData.
        if (isUpdating) {
            // Stepping back by sendfileSize lands on the previous chunk's start because readFile
            // always advances by a full chunk. With a 2500-byte file, chunks start at 0, 1024 and
            // 2048, and the last holds 452 bytes and leaves startPosition at 3072, so a rollback
            // returns to 2048 and resends those 452 bytes.
            if (rollBack) {
                //回滚至上一帧数据
                startPosition = startPosition - sendfileSize;
            }
            if (startPosition < dataArray.length) {
                // readFile is called while the Bundle is filled and advances startPosition; the
                // startPos entry carries the caller's startpos argument, not the internal offset.
                Bundle dataBundle = new Bundle();
                //实现文件中要更新的数据
                dataBundle.putByteArray("dataArray", readFile(dataArray, sendfileSize));
                //要更新的固件版本号
                dataBundle.putFloat("SW_Version", SW_Version);
                //设置当前的起始位置
                dataBundle.putInt("startPos", startpos);
                //固件的码制
                dataBundle.putString("firmwareType", firmwareType);
                //升级类型
                dataBundle.putString("type", type);

                Message message = new Message();
                // 发送升级内容
                message.what = 39;
                message.setData(dataBundle);
                myThreadHandler.revHandler.sendMessage(message);
            } else {// 内容发送完毕
                // Reached when startPosition is at or past the end; the whole file length is
                // stored as a long under dataLength.
                Bundle dataBundle = new Bundle();
                //要更新的固件版本号
                dataBundle.putFloat("SW_Version", SW_Version);
                //文件字节数组的长度
                dataBundle.putLong("dataLength", dataArray.length);
                //固件的码制
                dataBundle.putString("firmwareType", firmwareType);
                //升级类型
                dataBundle.putString("type", type);

                Message message = new Message();
                message.setData(dataBundle);
                message.what = 40;
                myThreadHandler.revHandler.sendMessage(message);
            }
        }
    }

    /**
     * Describe: 根据startPosition的起始位置，读取len长度的数据返回
     *
     * @param data 原始数据
     * @param len  获得长度
     * @return buffer 根据起始位置获取的文件数据
     */
    private byte[] readFile(byte[] data, int len) {
        byte[] buffer;
        // 如果要读取的长度比剩余的数据长度还要长，以剩余的为准
        // 剩余的字节数量
        int remainBytesCount = data.length - startPosition;
        LogUtil.e("TAG", "文件的总长：" + data.length);
        // Only the last chunk of a file whose length is not a multiple of len takes this branch;
        // for a 2500-byte file it holds 452 bytes.
        if (remainBytesCount < len) {
            LogUtil.e(TAG, "剩余的字节不够" + len);
            buffer = new byte[remainBytesCount];
            System.arraycopy(data, startPosition, buffer, 0, remainBytesCount);
            // 起始位置仍按整包长度前移，回滚时减去整包长度即可
            startPosition += len;
        } else {// 足len
            buffer = new byte[len];
            System.arraycopy(data, startPosition, buffer, 0, len);
            startPosition += len;
            LogUtil.e(TAG, "当前的位置：" + startPosition);
        }
        return buffer;
    }

    /**
     * Describe: 发送固件更新重启指令队列消息
     *
     * @param delayMillis 延迟发送的毫秒数
     */
    public void sendRestart(int delayMillis, String firmwareType, String type) {
        // This is not gated by isUpdating, so it posts even when no update is running; the
        // firmware code type and upgrade type travel in the Bundle.
        Bundle dataBundle = new Bundle();
        //固件的码制
        dataBundle.putString("firmwareType", firmwareType);
        //升级类型
        dataBundle.putString("type", type);

        Message message = new Message();
        message.what = 41;
        message.setData(dataBundle);
        // The message waits delayMillis in the revHandler queue before it is handled.
        myThreadHandler.revHandler.sendMessageDelayed(message, delayMillis);
    }

    /**
     * Describe: 当最后一帧数据发去之后，还原数据
     */
    public void setUpdateFinish() {
        // Resets the offset and flag for the next update and makes the stopReceiveMessage call
        // that pairs with startUpdate.
        startPosition = 0;
        isUpdating = false;
        myThreadHandler.stopReceiveMessage();
    }

    /**
     * Resets the same state as setUpdateFinish but leaves the handler's receiving as it is.
     */
    public void InitData() {
        startPosition = 0;
        isUpdating = false;
    }

    public int getSendfileSize() {
        return sendfileSize;
    }

    /**
     * Rollback in sendUpdateContent subtracts the current value, so changing it mid-transfer makes
     * a rollback miss the previous chunk's start.
     */
    public void setSendfileSize(int sendfileSize) {
        this.sendfileSize = sendfileSize;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    public boolean isUpdating() {
        return isUpdating;
    }

    public void setUpdating(boolean updating) {
        isUpdating = updating;
    }
}
