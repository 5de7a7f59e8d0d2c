/*
 * Read-only view of one configuration result: success flag, cancellation flag, device BSSID and IP
 * address.
 */
package com.peltatra.topview.lemon.maxspect.icv6.SmartConfig;

import java.net.InetAddress;

public interface ISmartConfigResult {
    public boolean isSuc();
    public String getBssid();
    public InetAddress getInetAddress();
    public boolean isCancelled();
}
