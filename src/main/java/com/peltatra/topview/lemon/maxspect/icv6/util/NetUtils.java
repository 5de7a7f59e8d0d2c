package com.peltatra.topview.lemon.maxspect.icv6.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * Describe:网络相关工具
 */
public class NetUtils {

    /**
     * 当前连接的WiFi名称，去掉系统加的双引号（如 "MyWifi" → MyWifi），callers compare it with plain text.
     * Returns null when no Wi-Fi network is connected or the system hides the name
     * ("&lt;unknown ssid&gt;", e.g. without location permission).
     */
    public static String getWifiSSID(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo == null) {
            return null;
        }
        String ssid = wifiInfo.getSSID();
        if (ssid == null || ssid.equals("<unknown ssid>")) {
            return null;
        }
        if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }
}
