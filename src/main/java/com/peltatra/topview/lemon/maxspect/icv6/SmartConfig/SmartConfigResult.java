/*
 * Immutable value that SmartConfigTask returns: a success carries the device BSSID parsed from its
 * reply, and a failure carries isSuc false plus the cancel flag the task had when it ended.
 */
package com.peltatra.topview.lemon.maxspect.icv6.SmartConfig;

import java.net.InetAddress;

/**
 * Describe:一次SmartConfig的结果。成功时带设备的BSSID（12位十六进制，无冒号）和IP地址；
 * 超时失败或被interrupt()取消时二者为null。
 */
public class SmartConfigResult implements ISmartConfigResult {

    private final boolean isSuc;
    private final String bssid;
    private final InetAddress inetAddress;
    private final boolean isCancelled;

    /**
     * All fields are final and set only here, so a result never changes after construction.
     */
    public SmartConfigResult(boolean isSuc, String bssid, InetAddress inetAddress, boolean isCancelled) {
        this.isSuc = isSuc;
        this.bssid = bssid;
        this.inetAddress = inetAddress;
        this.isCancelled = isCancelled;
    }

    @Override
    public boolean isSuc() {
        return isSuc;
    }

    @Override
    public String getBssid() {
        return bssid;
    }

    @Override
    public InetAddress getInetAddress() {
        return inetAddress;
    }

    @Override
    public boolean isCancelled() {
        return isCancelled;
    }
}
