/*
 * Sends lamp firmware to a device in fixed-size packets by posting messages to the application's
 * shared thread handler. startUpdate resets the read offset and packet number, then posts the
 * whole file with the app and device IDs. After that, each sendUpdateContent call posts either the
 * next 32-byte chunk with its sequence number or, once the offset has passed the end, an
 * end-of-content message. setUpdateFinish clears the state and stops the handler's receiving. The
 * offset, the sequence number and the updating flag are shared by these calls through one lazily
 * created instance.
 */
package com.peltatra.topview.lemon.maxspect.icv6.util;

import android.os.Message;

import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;

/**
 * Describe:灯具固件升级工具类
 */
public class ELampUpgradeUtil {
    /**
     * 每次发送的包的大小
     */
    private int sendfileSize = 32;
    /**
     * 文件读取时的起始位置
     */
    private int startPosition = 0;

    private static ELampUpgradeUtil mMMcUpgradeUtil;

    /**
     * 记录添加到队列中的数据的序号
     */
    private int index;
    /**
     * 是否在升级中
     */
    private boolean isUpdating;

    /**
     * Read once, when the single instance is built, so every message goes to the same handler's
     * revHandler.
     */
    private MyThreadHandler myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();

    public static ELampUpgradeUtil getInstance() {
        if (mMMcUpgradeUtil == null) {
            mMMcUpgradeUtil = new ELampUpgradeUtil();
        }
        return mMMcUpgradeUtil;
    }

    /**
     * 开始升级，序号和起始位置归零
     * @return
     */
    public boolean startUpdate(int appUuidHex, int deviceIDHex, byte[] updataFileByte) {
        // Both are reset so a new file is read from byte 0 and numbered from 0, even if an earlier
        // update was left unfinished.
        index = 0;
        startPosition = 0;
        Message message = Message.obtain();
        // 获取升级状态
        message.what = 35;
        message.arg1 = appUuidHex;
        message.arg2 = deviceIDHex;
        message.obj = updataFileByte;
        myThreadHandler.revHandler.sendMessage(message);
        isUpdating = true;
        MyApplication.isUpdating = true;
        return true;
    }

    /**
     * 发送升级数据包
     */
    public void sendUpdateContent(int appUuidHex, int deviceIDHex, byte[] data) {
        // Calls made before startUpdate or after setUpdateFinish post nothing.
        if (isUpdating) {
            if (startPosition < data.length) {
                Message message = Message.obtain();
                // 发送升级内容
                message.what = 36;
                // readFile moves startPosition forward, so each call sends the chunk that follows
                // the previous one.
                message.obj = readFile(data, sendfileSize);
                // 更新内容的序号
                message.arg1 = index++;
                // 高字节为appUuidHex，低字节为deviceIDHex
                message.arg2 = ((appUuidHex << 8) & 0xff00) | (deviceIDHex & 0xff);
                myThreadHandler.revHandler.sendMessage(message);
            } else {// 内容发送完毕
                Message message = Message.obtain();
                message.what = 37;
                message.arg1 = appUuidHex;
                message.arg2 = deviceIDHex;
                myThreadHandler.revHandler.sendMessage(message);
            }
        }
    }

    /**
     * Describe 根据startPosition的起始位置，读取len长度的数据返回
     */
    private byte[] readFile(byte[] data, int len) {
        LogUtil.e("TAG", "文件的总长：" + data.length);
        // 剩余的字节不足len
        if (data.length - startPosition < len) {// 如果要读取的长度比剩余的数据长度还要长，以剩余的为准
            int remain = data.length - startPosition;
            byte[] buffer = new byte[remain];
            System.arraycopy(data, startPosition, buffer, 0, remain);
            // 起始位置仍按整包长度前移
            startPosition += len;
            LogUtil.e("TAG", "当前的位置：" + startPosition);
            return buffer;
        } else {// 足32
            byte[] buffer = new byte[len];
            System.arraycopy(data, startPosition, buffer, 0, len);
            startPosition += len;
            LogUtil.e("TAG", "当前的位置：" + startPosition);
            return buffer;
        }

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

    /**
     * index is the number of the next packet to send, so after packets 0 and 1 have gone,
     * compare(2) is true and compare(1) is false.
     */
    public boolean compare(int sendIndex) {
        return  sendIndex == index ? true : false;
    }
}
