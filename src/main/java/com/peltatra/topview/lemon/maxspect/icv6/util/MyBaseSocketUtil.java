/*
 * Keeps one TCP link to a controller and one UDP socket for broadcast discovery, both reached
 * through a lazily created shared instance. Connection, send and receive failures are not thrown
 * to callers: each path re-fetches the application's MyThreadHandler, calls statrReceiveMessage
 * and posts a Communal code to its revHandler. A heartbeat runnable is posted through the local
 * handler every 9000 ms while the link is idle. sendData stops it and sets isTaskToTun, and the
 * next reply read by getResponseData posts it again. reconnectionCount and resendTime together
 * bound how many reconnect requests a failing doConnect issues.
 */
package com.peltatra.topview.lemon.maxspect.icv6.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Message;

import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.global.Communal;
import com.peltatra.topview.lemon.maxspect.icv6.module.BaseInterface;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Arrays;

public class MyBaseSocketUtil implements HandlerUtils.OnReceiveMessageListener {
    private final static String TAG = "MyBaseSocketUtil";
    private static MyBaseSocketUtil myBaseSocketUtil = null;
    private DatagramSocket datagramSocket;
    private Socket mSocket;
    /**
     * Set true only after a successful connect or heartbeat write; sendData and getResponseData
     * require it together with a non-null mSocket.
     */
    private boolean isSocketAvailable;//Socket是否可用
    /**
     * Volatile so other threads see updates; set true when a UDP send starts and false when a send
     * or receive fails.
     */
    private volatile boolean isUDPListenring;//标记网络是否正常(UDP)
    /**
     * Volatile; set true on a successful TCP write and false on write failure, read timeout, read
     * error or a missing socket.
     */
    private volatile boolean isTCPListenring;//标记网络是否正常(TCP)
    /**
     * True while a sent command is waiting for its reply. HeartbeatRun only reposts itself while
     * this is false, and it starts true so nothing repeats before the first successful doConnect.
     */
    private boolean isTaskToTun = true;//切换任务状态

    private static final int CONNECT_TIME_OUT = 3200;// Socket连接超时
    private static final int UDP_RESPONSE_TIME_OUT = 6000;// UDP网络接收超时
    /**
     * Applied as SO_TIMEOUT in doConnect, so a blocking read in getResponseData gives up after
     * 20000 ms.
     */
    private static final int RESPONSE_TIME_OUT = 20000;// TCP网络接收超时
    private static final int HEARTBEAT_TIME = 9000;// 心跳时间
    /**
     * Compared with resendTime when connect fails. Starting from 0, the failures at counts 0, 1
     * and 2 each request a reconnect and bump the count; the failure at count 3 gives up, so four
     * failures in a row end in SYSTEM_STOP_CONNECT.
     */
    private int reconnectionCount;
    private int resendTime = 2;//TCP重连次数
    private WifiManager manager = (WifiManager) MyApplication.getMyApplication().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    /**
     * Lets the Wi-Fi stack deliver multicast packets to the app while held; StartUDPListen holds
     * it only around a single receive.
     */
    private WifiManager.MulticastLock lock = manager.createMulticastLock("UDPwifi");

    private MyThreadHandler myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();
    private GsonUtil mGsonUtil = MyApplication.getMyApplication().getmGsonUtil();
    private BaseInterface baseInterface;
    private HandlerUtils.HandlerHolder handler;
    private final ExecutorServiceUtil mExecutorServiceUtil;

    public static synchronized MyBaseSocketUtil getInstance() {
        if (myBaseSocketUtil == null)
            myBaseSocketUtil = new MyBaseSocketUtil();
        return myBaseSocketUtil;
    }

    public boolean isUDPListenring() {
        return isUDPListenring;
    }

    public void setUDPListenring(boolean UDPListenring) {
        isUDPListenring = UDPListenring;
    }

    public boolean isTCPListenring() {
        return isTCPListenring;
    }

    public void setTCPListenring(boolean TCPListenring) {
        isTCPListenring = TCPListenring;
    }

    public BaseInterface getBaseInterface() {
        return baseInterface;
    }

    public boolean isSocketAvailable() {
        return isSocketAvailable;
    }

    public void setSocketAvailable(boolean socketAvailable) {
        isSocketAvailable = socketAvailable;
    }

    public void setBaseInterface(BaseInterface baseInterface) {
        this.baseInterface = baseInterface;
    }

    public void setReconnectionCount(int reconnectionCount) {
        this.reconnectionCount = reconnectionCount;
    }

    /**
     * Binds the UDP port at construction, so creating the instance claims Communal.UDPPort. The
     * handler is only used to post and remove HeartbeatRun.
     */
    public MyBaseSocketUtil() {
        initDatagramSocket();
        mExecutorServiceUtil = ExecutorServiceUtil.getInstance();
        handler = new HandlerUtils.HandlerHolder(this);

    }


    /**
     * TCP连接的心跳时间
     */
    private Runnable HeartbeatRun = new Runnable() {

        // This reschedules itself every HEARTBEAT_TIME (9000 ms) from the executor thread. It
        // keeps repeating until removeCallbacks removes the pending post or the socket is released.
        @Override
        public void run() {
            // The beat runs on the executor thread, not the handler thread, and writes nothing to
            // the socket itself; it only sends HEARTBEAT to revHandler.
            mExecutorServiceUtil.mExecute(new Runnable() {

                @Override
                public void run() {
                    myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();
                    myThreadHandler.statrReceiveMessage();
                    myThreadHandler.revHandler.sendEmptyMessage(Communal.HEARTBEAT);
                    // Stops repeating once a command is pending or the link is gone; the next beat
                    // comes from getResponseData or doConnect.
                    if (mSocket != null && isSocketAvailable && !isTaskToTun)
                        handler.postDelayed(HeartbeatRun, HEARTBEAT_TIME);
                }
            });
        }
    };

    public synchronized Socket getmSocket() {
        return mSocket;
    }

    /**
     * Close errors are printed and swallowed; callers clear mSocket themselves.
     */
    private void closeSocketQuietly() {
        try {
            if (mSocket != null)
                mSocket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 进行心跳数据包的发送
     *
     * @return boolean
     */
    public boolean doHeartBreak() {
        // Returns true only when the write fails, after SYSTEM_STOP_CONNECT has been queued; both
        // a successful write and an absent or unconnected socket return false.
        if (mSocket != null && mSocket.isConnected()) {
            try {
                OutputStream out = mSocket.getOutputStream();
                // The UTF-8 bytes of the word are written raw, with no length or framing around
                // them.
                String sendMsg = "heartbeat";
                byte b[] = sendMsg.getBytes("utf-8");
                out.write(b);
                out.flush();
                this.isSocketAvailable = true;
                isTCPListenring = true;
                LogUtil.e(TAG, "发送了心跳");
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                LogUtil.e(TAG, "发送了心跳异常，调用系统TCP断开");
                myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();
                myThreadHandler.statrReceiveMessage();
                myThreadHandler.revHandler.sendEmptyMessage(Communal.SYSTEM_STOP_CONNECT);
                return true;
            }
        } else {
            return false;
        }
    }

    /***
     * 启动心跳
     */
    public void startHeartBreak() {
        // The first beat fires after 9000 ms. Posting again while one is pending queues a second
        // copy, and removeCallbacks drops every copy.
        handler.postDelayed(HeartbeatRun, HEARTBEAT_TIME);
    }

    /***
     * 停止心跳监听
     */
    public void stopHeartBreak() {
        handler.removeCallbacks(HeartbeatRun);
    }

    /**
     * 设置最大响应时间
     *
     * @param timeout -设置超时时间，超过这个值，调用断开连接
     */
    public void setTimeOut(int timeout) {
        // Does nothing with no socket. Otherwise later reads in getResponseData end in
        // SocketTimeoutException after this many milliseconds.
        if (mSocket != null) {
            try {
                mSocket.setSoTimeout(timeout);
            } catch (SocketException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * TCP三次握手建立连接
     *
     * @return boolean -连接是否成功
     */
    public boolean doConnect(String ip, int port) {
        // A link left open (e.g. after a rename) to the same controller is still connected:
        // connect() would throw "already connected" and drop it unclosed, so it is kept and
        // reported as connected.
        if (mSocket != null && mSocket.isConnected() && mSocket.getInetAddress().getHostAddress().equals(ip)) {
            if (baseInterface != null)
                baseInterface.onConnect();
            return true;
        }
        // A connected socket to a different IP is closed and its heartbeat cancelled before a
        // fresh socket is made.
        if (mSocket != null && mSocket.isConnected()) {
            handler.removeCallbacks(HeartbeatRun);
            closeSocketQuietly();
            mSocket = null;
        }
        if (mSocket == null) {
            mSocket = new Socket();
        }
        /**日志**/
        LogUtil.e(TAG, "连接的IP地址是:" + ip);
        LogUtil.e(TAG, "连接的mac地址是:" + MyApplication.mac);
        LogUtil.e(TAG, "连接的macAddress地址是:" + MyApplication.macAddress);
        InetSocketAddress socketAddr = new InetSocketAddress(ip, port);
        try {
            // Waits at most 3200 ms; the socket options below apply only after the connect
            // succeeds.
            mSocket.connect(socketAddr, CONNECT_TIME_OUT);
            mSocket.setKeepAlive(true);
            mSocket.setSoTimeout(RESPONSE_TIME_OUT);
            mSocket.setTcpNoDelay(true);// 禁用Nagle算法
            mSocket.setSendBufferSize(4 * 1024);
            mSocket.setReceiveBufferSize(4 * 1024);
            // The flag is set before the heartbeat is posted, so the first beat passes its own
            // check.
            isSocketAvailable = true;
            if (baseInterface != null)
                baseInterface.onConnect();
            handler.postDelayed(HeartbeatRun, HEARTBEAT_TIME);
            isTaskToTun = false;
            return true;
        } catch (IOException e) {
            // Dropping the failed socket makes the next doConnect build a new one instead of
            // reusing it.
            mSocket = null;
            isSocketAvailable = false;
            if (reconnectionCount <= resendTime) {//重新连接
                LogUtil.e(TAG, "启动重连机制");
                reconnectionCount = reconnectionCount + 1;
                // Reloads ip and mac from stored values before asking for a reconnect.
                MyApplication.ipAddress = mGsonUtil.getString("ip");
                MyApplication.mac = mGsonUtil.getString("mac");
                myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();
                myThreadHandler.statrReceiveMessage();
                myThreadHandler.revHandler.sendEmptyMessage(Communal.ANEW_CONNECT_SOCKET);


            } else {//调用系统
                myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();
                myThreadHandler.statrReceiveMessage();
                myThreadHandler.revHandler.sendEmptyMessage(Communal.SYSTEM_STOP_CONNECT);
                LogUtil.e(TAG, "连接3次都失败，调用系统TCP断开");
                if (baseInterface != null)
                    baseInterface.onConnectFalied();

            }
            e.printStackTrace();
            return false;
        }
    }


    /**
     * 关闭当前TCP连接(用户手动关闭TCP连接)
     */

    public void ManualstopTCPConnect() {
        // Both branches end with no socket, no pending heartbeat and the flag cleared;
        // reconnectionCount is left as it is.
        if (mSocket != null) {
            isSocketAvailable = false;
            try {
                mSocket.shutdownInput();
                mSocket.shutdownOutput();
                mSocket.close();//关闭后输入输出流也跟着关闭
                isSocketAvailable = false;
                mSocket = null;
                if (baseInterface != null)
                    baseInterface.onManualConnectBreak();
            } catch (IOException e) {
                if (baseInterface != null)
                    baseInterface.onManualConnectBreak();
                e.printStackTrace();
            } finally {
                closeSocketQuietly();
                isSocketAvailable = false;
                mSocket = null;
                handler.removeCallbacks(HeartbeatRun);//移除心跳
            }

        } else {
            handler.removeCallbacks(HeartbeatRun);//移除心跳
            isSocketAvailable = false;
        }
    }

    /**
     * 关闭当前TCP连接
     */

    public void stopTCPConnect() {
        // Unlike the manual close, this one reports onConnectBreak and exhausts the retry budget.
        if (mSocket == null) {
            handler.removeCallbacks(HeartbeatRun);//移除心跳
            isSocketAvailable = false;
            return;
        }
        try {
            mSocket.shutdownInput();
            mSocket.shutdownOutput();
            mSocket.close();//关闭后输入输出流也跟着关闭
            isSocketAvailable = false;
            mSocket = null;
            if (baseInterface != null)
                baseInterface.onConnectBreak();
        } catch (IOException e) {
            e.printStackTrace();
            if (baseInterface != null)
                baseInterface.onConnectBreak();
        } finally {
            // Sets the count to 3, so a later doConnect failure skips retries and reports
            // onConnectFalied. This holds until sendData's no-socket branch or
            // setReconnectionCount resets it.
            reconnectionCount = resendTime + 1;
            closeSocketQuietly();
            isSocketAvailable = false;
            mSocket = null;
            handler.removeCallbacks(HeartbeatRun);//移除心跳
        }
    }


    /**
     * 利用TCP发送数据
     *
     * @param rev byte[] -发送的数据
     * @return boolean -是否发送成功
     */
    public boolean sendData(byte[] rev, int mLast_order) {
        if (mSocket != null && isSocketAvailable) {
            // Cancels the pending beat and marks a reply as pending, so no heartbeat runs between
            // this command and its answer.
            handler.removeCallbacks(HeartbeatRun);
            isTaskToTun = true;
            try {
                OutputStream u_out = mSocket.getOutputStream();
                if (null == u_out) {
                    isTCPListenring = false;
                    return false;
                } else {
                    isTCPListenring = true;
                    u_out.write(rev);
                    u_out.flush();
                    String myString = "";
                    for (int i = 0, length = rev.length; i < length; i++) {
                        myString += rev[i] + ",";
                    }
                    // Both order markers take the tag of the command just written; the receive
                    // path only logs them.
                    MyApplication.CURRENT_ORDER = mLast_order;
                    MyApplication.LAST_ORDER = mLast_order;
                    LogUtil.e(TAG + "TCP发送的数据：_+_+_+_", DataDecodeUtil.Bytes2HexString(rev));
                    LogUtil.e(TAG + "发送的标记：", MyApplication.CURRENT_ORDER + "");
                    LogUtil.e(TAG + "发送检验的标记：", MyApplication.LAST_ORDER + "");
                    // Every successful send is also appended as hex to the shared log buffer in
                    // MyApplication.
                    MyApplication.mSblr.append("----APP发送>>>" + DataDecodeUtil.Bytes2HexString(rev));
                    return true;
                }
            } catch (IOException e) {
                // On a write error SYSTEM_STOP_CONNECT is queued and isTaskToTun stays true, so
                // the heartbeat is not re-posted from here.
                isTCPListenring = false;
                myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();
                myThreadHandler.statrReceiveMessage();
                myThreadHandler.revHandler.sendEmptyMessage(Communal.SYSTEM_STOP_CONNECT);
                LogUtil.e(TAG, "尝试发送心跳是否断开了");
                e.printStackTrace();
                return false;
            }
        } else {
            LogUtil.e(TAG, "TCP的Socket是空的,重新连接");
            // The data is dropped, not queued. The retry budget is reset to zero and a fresh
            // connect is requested with CONNECT_SOCKET.
            reconnectionCount = 0;
            myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();
            myThreadHandler.statrReceiveMessage();
            myThreadHandler.revHandler.sendEmptyMessage(Communal.CONNECT_SOCKET);
            return false;
        }
    }




    /**
     * 利用TCP接受数据
     * <p>
     * return Message -接受的数据
     **/
    public Message getResponseData() {
        // Returns payload and command code on data, a RESPONSE_TIMEOUT message on read timeout,
        // and null on any other error or with no usable socket.
        Message message = new Message();
        if (mSocket != null && isSocketAvailable) {
            try {
                InputStream in = mSocket.getInputStream();
                if (in != null) {
                    // A fresh 2048-byte buffer is made for each call, so a reply longer than that
                    // spans several calls.
                    byte[] readbyte = new byte[2048];
                    LogUtil.e(TAG, "TCP正在阻塞。。。。。。");
                    // The count returned by read is used only to detect end of stream. Any payload length has to come from
                    // the buffer contents, which are at most 2048 bytes per call.
                    if (in.read(readbyte) < 0)
                        throw new IOException("end of stream");
                    message.obj = DataDecodeUtil.getUsefulLengthData(readbyte);
                    message.what = DataDecodeUtil.getCmdCode(readbyte);
                    LogUtil.e(TAG + "网络接受到数据当前标记是：", MyApplication.CURRENT_ORDER + "");
                    LogUtil.e(TAG + "网络接受到数据检验的标记是：", MyApplication.LAST_ORDER + "");
                    LogUtil.e(TAG, "网络返回的数据是：" + DataDecodeUtil.Bytes2HexString((byte[]) message.obj));
                    // The first reply after a send restarts the heartbeat cycle.
                    if (isTaskToTun) {
                        handler.postDelayed(HeartbeatRun, HEARTBEAT_TIME);
                        isTaskToTun = false;
                    }
                    Arrays.fill(readbyte, (byte) 0);
                    return message;
                }
            } catch (SocketTimeoutException e) {
                isTCPListenring = false;
                // Masking with 0xff logs the command tag as an unsigned value from 0 to 255.
                LogUtil.e(TAG, "当前命令码是：" + (MyApplication.CURRENT_ORDER & 0xff));
                LogUtil.e(TAG, "TCP接受数据超时，调用手动TCP断开===============================");
                myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();
                myThreadHandler.statrReceiveMessage();
                myThreadHandler.revHandler.sendEmptyMessage(Communal.STOP_CONNECT);
                e.printStackTrace();
                message.what = Communal.RESPONSE_TIMEOUT;
                return message;
            } catch (IOException e) {
                isTCPListenring = false;
                LogUtil.e(TAG, "当前命令码是：" + (MyApplication.CURRENT_ORDER & 0xff));
                LogUtil.e(TAG, "TCP抛出异常，调用系统TCP断开===============================");
                myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();
                myThreadHandler.statrReceiveMessage();
                myThreadHandler.revHandler.sendEmptyMessage(Communal.SYSTEM_STOP_CONNECT);
                e.printStackTrace();
            }
        } else {
            isTCPListenring = false;
            return null;
        }

        return null;
    }


    /**
     * UDP网络连接初始化
     */
    private void initDatagramSocket() {
        try {
            // Created unbound so that address reuse is set before bind, which is when it takes
            // effect.
            datagramSocket = new DatagramSocket(null);
            this.datagramSocket.setBroadcast(true);
            // A receive blocks at most 6000 ms and then throws SocketTimeoutException, an
            // IOException.
            datagramSocket.setSoTimeout(UDP_RESPONSE_TIME_OUT);
            datagramSocket.setReuseAddress(true);//允许地址重用
            datagramSocket.bind(new InetSocketAddress(Communal.UDPPort));
        } catch (SocketException e) {
            e.printStackTrace();
        }
    }

    /**
     * UDP网络关闭udp连接
     */
    public void stopUDPConnect() {
        if (null != datagramSocket && datagramSocket.isConnected()) {
            datagramSocket.close();
            datagramSocket = null;
        }
    }

    /**
     * StartUDPListen
     * 接受广播数据包
     */
    public Message StartUDPListen() {
        // 如果没有初始化socket，优先初始化socket
        if (null == datagramSocket) {
            // stopUDPConnect may have nulled the socket, so it is rebuilt and rebound on demand.
            initDatagramSocket();
        }
        Message message = null;
        // 初始化一个字节数组用来接受数据
        byte[] inByte = new byte[1024];
        // 包装成一个UDP数据包
        DatagramPacket datagramPacket = new DatagramPacket(inByte, inByte.length);
        try {
            // Every acquire is paired with one release on both the success and failure paths.
            lock.acquire();
            LogUtil.e(TAG, "UDP正在阻塞。。。。。。");
            datagramSocket.receive(datagramPacket);
            // Only getLength bytes are decoded, using the platform default charset.
            String InMsg = new String(datagramPacket.getData(), datagramPacket.getOffset(), datagramPacket.getLength());
            message = new Message();
            message.what = 118;
            message.obj = InMsg;
            lock.release();
            LogUtil.e(TAG, "UDP接受到数据包:" + InMsg);
            Arrays.fill(inByte, (byte) 0);
            return message;
        } catch (IOException e) {
            myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();
            myThreadHandler.statrReceiveMessage();
            myThreadHandler.revHandler.sendEmptyMessage(Communal.SYSTEM_STOP_UDP_CONNECT);
            isUDPListenring = false;
            lock.release();
            LogUtil.e(TAG, "UDP接受数据抛出异常====================================================");
            e.printStackTrace();
            return null;
        }
    }


    /**
     * @param msg byte[]
     *            发送广播UDP
     */
    public void sendUdpBroadCast(byte[] msg, String mip) {
        if (null == datagramSocket) {
            initDatagramSocket();
        }
        InetAddress broadcastAddr = null;
        try {
            // A lookup failure is only printed, and the packet below is still built.
            broadcastAddr = InetAddress.getByName(mip);
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        // The destination port is the same Communal.UDPPort that this socket is bound to locally.
        DatagramPacket send = new DatagramPacket(msg, msg.length, broadcastAddr, Communal.UDPPort);
        try {
            // Set before the send; a failed send clears it and sends 121 to the application's
            // handler.
            isUDPListenring = true;
            datagramSocket.send(send);// 发送数据包
            LogUtil.e(TAG, "UDP发送数据包:" + DataDecodeUtil.bytetoString(msg));
        } catch (IOException e) {
            isUDPListenring = false;
            MyApplication.getMyApplication().getmHandler().sendEmptyMessage(121);
            LogUtil.e(TAG, "UDP发送数据包抛出了异常");
            e.printStackTrace();
        }
    }

    /**
     * Drops every pending heartbeat post and the handler itself. After this, doConnect, sendData
     * and the stop methods would reach a null handler, so release has to be the last call made on
     * the instance.
     */
    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Nothing is ever sent to the handler as a message; it only carries delayed posts of
     * HeartbeatRun.
     */
    @Override
    public void handlerMessage(Message msg) {

    }
}
