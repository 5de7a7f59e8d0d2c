/*
 * Runs one SmartConfig session on the caller's thread. The constructor encodes the configuration
 * packet and the check byte once. executeForResults binds a UDP socket on listenPort and
 * alternates one send with a receive window until enough distinct devices have answered, the
 * deadline passes or the run is cancelled, and it reports each new device to the listener as it
 * arrives. interrupt() is meant to be called from another thread. It shares the volatile
 * isCancelled and mSocket with the running loop, and closing the socket makes a blocked receive
 * throw, so the loop ends at once.
 */
package com.peltatra.topview.lemon.maxspect.icv6.SmartConfig;

import android.content.Context;
import android.os.SystemClock;

import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Describe:SmartConfig配网：手机把路由器的SSID、密码和BSSID用UDP发给等待配网的设备，
 * 设备连上路由器后回复自己的BSSID和IP。
 *
 * 配置包（发往targetAddress:targetPort，每500ms重发一次，直到收到回复、60s超时或interrupt()）：
 *   [0] SSID字节数 [1] 密码字节数 [2] BSSID字节数（6，未知时0） [3] 隐藏SSID 1/0
 *   [4..] SSID（UTF-8），密码（UTF-8），BSSID（6字节）
 * 回复（设备发往手机的listenPort）：
 *   [0] (SSID字节数 + 密码字节数) & 0xFF，用来确认是这次配置的回复
 *   [1..12] 设备的BSSID，12位十六进制ASCII，无冒号
 *   [13..16] 设备的IPv4地址
 */
public class SmartConfigTask implements ISmartConfigTask {
    private static final String TAG = "SmartConfigTask";

    /**
     * 配置包发往的地址。真实设备用广播；测试和本机运行指向环回上的替身（127.0.0.2）。
     */
    public static String targetAddress = "255.255.255.255";
    /**
     * The target fields are public, static and read when each run starts, so changing them affects
     * every later task.
     */
    public static int targetPort = 7001;
    /**
     * 手机收设备回复的端口
     */
    public static int listenPort = 18266;

    private static final int INTERVAL = 500;// 重发间隔
    private static final int TIMEOUT = 60000;// 总超时（SystemClock计时，与界面的60s倒计时同一个时钟）
    /**
     * 1 check byte + 12 BSSID characters + 4 address bytes = 17.
     */
    private static final int REPLY_LENGTH = 17;

    private final byte[] mPacket;
    /**
     * Example: a 4-byte SSID and an 8-byte password give 12, and lengths adding up to 300 give 300
     * & 0xff = 44.
     */
    private final int mCheckByte;
    private ISmartConfigListener mListener;
    private volatile boolean isCancelled = false;
    private volatile DatagramSocket mSocket;

    /**
     * context与调用者的写法一致，配网本身不需要它
     */
    public SmartConfigTask(String ssid, String bssid, String password, boolean hidden, Context context) {
        byte[] ssidByte = ssid.getBytes(StandardCharsets.UTF_8);
        byte[] passwordByte = password.getBytes(StandardCharsets.UTF_8);
        byte[] bssidByte = parseBssid(bssid);
        // Example: SSID "Home" (4 bytes), an 8-byte password and a parsed BSSID give 4 + 4 + 8 + 6
        // = 22 bytes.
        mPacket = new byte[4 + ssidByte.length + passwordByte.length + bssidByte.length];
        mPacket[0] = (byte) ssidByte.length;
        mPacket[1] = (byte) passwordByte.length;
        mPacket[2] = (byte) bssidByte.length;
        mPacket[3] = (byte) (hidden ? 1 : 0);
        System.arraycopy(ssidByte, 0, mPacket, 4, ssidByte.length);
        System.arraycopy(passwordByte, 0, mPacket, 4 + ssidByte.length, passwordByte.length);
        System.arraycopy(bssidByte, 0, mPacket, 4 + ssidByte.length + passwordByte.length, bssidByte.length);
        mCheckByte = (ssidByte.length + passwordByte.length) & 0xff;
    }

    /**
     * "aa:bb:cc:dd:ee:ff" → 6个字节；null或格式不对时为空数组
     */
    private static byte[] parseBssid(String bssid) {
        if (bssid == null) {
            return new byte[0];
        }
        String hex = bssid.replace(":", "");
        if (hex.length() != 12) {
            return new byte[0];
        }
        byte[] bytes = new byte[6];
        try {
            for (int i = 0; i < 6; i++) {
                bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
            }
        } catch (NumberFormatException e) {
            // Any non-hex pair, such as one containing 'g', makes the whole BSSID empty, and the
            // packet's BSSID length byte then becomes 0.
            return new byte[0];
        }
        return bytes;
    }

    @Override
    public ISmartConfigResult executeForResult() throws RuntimeException {
        return executeForResults(1).get(0);
    }

    /**
     * 阻塞到收到numResults个不同设备的回复、超时或被取消。一个都没收到时，列表里只有一个
     * isSuc()为false的结果（取消时isCancelled()为true）。
     */
    @Override
    public List<ISmartConfigResult> executeForResults(int numResults) throws RuntimeException {
        List<ISmartConfigResult> results = new ArrayList<>();
        List<String> bssids = new ArrayList<>();
        // elapsedRealtime is monotonic, so changing the wall clock cannot shorten or extend the 60
        // s run.
        long deadline = SystemClock.elapsedRealtime() + TIMEOUT;
        try {
            // The socket is created unbound so that SO_REUSEADDR can be set before bind; broadcast
            // permission is needed to send to 255.255.255.255.
            DatagramSocket socket = new DatagramSocket(null);
            socket.setReuseAddress(true);
            socket.bind(new InetSocketAddress(listenPort));
            socket.setBroadcast(true);
            mSocket = socket;
            // An interrupt() that ran before mSocket was set had no socket to close. Checking the
            // flag after publishing the socket closes it here instead, and the loop below then
            // never starts.
            if (isCancelled) {
                socket.close();
            }
            DatagramPacket sendPacket = new DatagramPacket(mPacket, mPacket.length,
                    InetAddress.getByName(targetAddress), targetPort);
            byte[] buffer = new byte[64];
            while (!isCancelled && results.size() < numResults && SystemClock.elapsedRealtime() < deadline) {
                socket.send(sendPacket);
                // The reply wait is capped at the deadline, so the last window can be shorter than
                // 500 ms.
                long nextSend = Math.min(SystemClock.elapsedRealtime() + INTERVAL, deadline);
                // 在下一次重发之前等待回复
                long left;
                while (!isCancelled && results.size() < numResults
                        && (left = nextSend - SystemClock.elapsedRealtime()) > 0) {
                    // The receive timeout is the time left in this window, e.g. 320 ms after a
                    // reply arrived 180 ms into a 500 ms window; the loop condition keeps it above
                    // 0, which setSoTimeout would treat as no timeout.
                    socket.setSoTimeout((int) left);
                    DatagramPacket reply = new DatagramPacket(buffer, buffer.length);
                    try {
                        socket.receive(reply);
                    } catch (SocketTimeoutException e) {
                        break;
                    }
                    SmartConfigResult result = parseReply(reply);
                    // A device that answers several resends is counted and reported only once,
                    // keyed by its BSSID.
                    if (result != null && !bssids.contains(result.getBssid())) {
                        LogUtil.e(TAG, "设备配网成功：" + result.getBssid() + " " + result.getInetAddress().getHostAddress());
                        bssids.add(result.getBssid());
                        results.add(result);
                        if (mListener != null) {
                            mListener.onSmartConfigResultAdded(result);
                        }
                    }
                }
            }
        } catch (IOException e) {
            // interrupt()关闭socket时receive会抛出异常
            LogUtil.e(TAG, "SmartConfig结束：" + e.getMessage());
        } finally {
            if (mSocket != null) {
                mSocket.close();
            }
        }
        if (results.isEmpty()) {
            // The cancel flag is read after the loop, so an interrupt() during the run marks the
            // failure as cancelled.
            results.add(new SmartConfigResult(false, null, null, isCancelled));
        }
        return results;
    }

    /**
     * 不是这次配置的回复时返回null
     */
    private SmartConfigResult parseReply(DatagramPacket reply) {
        byte[] data = reply.getData();
        int offset = reply.getOffset();
        // A shorter packet or a different first byte is treated as a reply to some other
        // configuration and ignored.
        if (reply.getLength() < REPLY_LENGTH || (data[offset] & 0xff) != mCheckByte) {
            return null;
        }
        String bssid = new String(data, offset + 1, 12, StandardCharsets.US_ASCII);
        byte[] ip = new byte[4];
        System.arraycopy(data, offset + 13, ip, 0, 4);
        try {
            return new SmartConfigResult(true, bssid, InetAddress.getByAddress(ip), false);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public void setSmartConfigListener(ISmartConfigListener listener) {
        mListener = listener;
    }

    /**
     * 取消：正在执行的executeForResult(s)马上返回isCancelled()为true的结果
     */
    @Override
    public void interrupt() {
        // The flag is set before closing, so that when receive throws, the loop and the returned
        // result already see the cancel.
        isCancelled = true;
        DatagramSocket socket = mSocket;
        if (socket != null) {
            socket.close();
        }
    }

    @Override
    public boolean isCancelled() {
        return isCancelled;
    }
}
