/*
 * Sends MMC firmware in 32-byte packets by posting messages to the application's shared thread
 * handler. startUpdate resets the offset and sequence number, starts the handler's receiving and
 * posts the whole file. Each later sendUpdateContent call posts the next chunk with its sequence
 * number, or an end message with no data once the offset has passed the end of the file.
 * setUpdateFinish resets the state and stops receiving, so the calls run in order: start, repeated
 * sends, then finish.
 */
package com.peltatra.topview.lemon.maxspect.icv6.util;

import android.os.Message;

import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;

/**
 * MMC固件升级工具类
 */
public class MMCUpgradeUtil {
    private static MMCUpgradeUtil mMMcUpgradeUtil;
    private final static String TAG = "MMCUpgradeUtil";
    private int sendfileSize = 32;// 每次发送的包的大小
    private int startPosition = 0;// 文件读取时的起始位置

    /**
     * 记录添加到队列中的数据的序号
     */
    private int index;
    /**
     * 是否在升级中
     */
    private boolean isUpdating;

    private MyThreadHandler myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();

    public static MMCUpgradeUtil getInstance() {
        if (mMMcUpgradeUtil == null) {
            mMMcUpgradeUtil = new MMCUpgradeUtil();
        }
        return mMMcUpgradeUtil;
    }

    /**
     * @param byteArray 固件文件的字节数组
     * @return
     */
    public boolean startUpdate(byte[] byteArray) {
        // Both are reset so a new file is read from byte 0 and numbered from 0, even if an earlier
        // update was left unfinished.
        index = 0;
        startPosition = 0;
        Message message = Message.obtain();
        // 获取升级状态
        message.what = 32;
        message.obj = byteArray;
        // Receiving is started before the start message is posted; setUpdateFinish makes the
        // matching stopReceiveMessage call.
        myThreadHandler.statrReceiveMessage();
        myThreadHandler.revHandler.sendMessage(message);
        isUpdating = true;
        MyApplication.isUpdating = true;
        return true;
    }

    /**
     * Describe:发送升级数据包
     */
    public void sendUpdateContent(byte[] data) {
        // Nothing is posted unless an update has been started and not yet finished.
        if (isUpdating) {
            if (startPosition < data.length) {
                Message message = Message.obtain();
                // 发送升级内容
                message.what = 33;
                // readFile advances startPosition, so the next call reads the chunk that follows
                // this one.
                message.obj = readFile(data, sendfileSize);
                // 更新内容的序号
                message.arg1 = index++;
                myThreadHandler.revHandler.sendMessage(message);
            } else {// 内容发送完毕
                Message message = Message.obtain();
                message.what = 34;
                myThreadHandler.revHandler.sendMessage(message);
            }
        }
    }

    /**
     * Describe 根据startPosition的起始位置，读取len长度的数据返回
     *
     * @param data 原始数据
     * @param len  获得长度
     * @return buffer 获取的数据
     */
    private byte[] readFile(byte[] data, int len) {
        // 剩余的字节不足32
        byte[] buffer;
        // 如果要读取的长度比剩余的数据长度还要长，以剩余的为准
        if (data.length - startPosition < len) {
            LogUtil.e(TAG, "剩余的字节不够32");
            // With 100 bytes, the reads at 0, 32 and 64 are full. At 96 only 4 bytes remain, so a
            // 4-byte buffer is returned and startPosition becomes 128.
            int remain = data.length - startPosition;
            buffer = new byte[remain];
            System.arraycopy(data, startPosition, buffer, 0, remain);
            // 起始位置仍按整包长度前移
            startPosition += len;
        } else {// 足32
            buffer = new byte[len];
            System.arraycopy(data, startPosition, buffer, 0, len);
            startPosition += len;
            LogUtil.e(TAG, "当前的位置：" + startPosition);
        }

        return buffer;

    }

    /**
     * 当最后一帧数据发去之后，还原数据
     */
    public void setUpdateFinish() {
        startPosition = 0;
        index = 0;
        isUpdating = false;
        MyApplication.isUpdating = false;
        myThreadHandler.stopReceiveMessage();
    }

    public int getSendfileSize() {
        return sendfileSize;
    }

    /**
     * Changing this mid-transfer changes the size of every later chunk, counted from the current
     * startPosition.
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

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

}
