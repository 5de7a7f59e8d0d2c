/*
 * Lazily creates one shared instance through a synchronized getInstance, and reads the BSSID of
 * the connected Wi-Fi network through WifiManager.
 */
package com.peltatra.topview.lemon.maxspect.icv6.SmartConfig.activity;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * Describe:SmartConfig用的WiFi信息
 * One instance for the app; MyApplication hands it the application context at start-up.
 */
public class SmartConfigWifiAdminSimple {

    private static SmartConfigWifiAdminSimple mWifiAdmin;
    private Context mContext;

    public static synchronized SmartConfigWifiAdminSimple getInstance() {
        if (mWifiAdmin == null) {
            mWifiAdmin = new SmartConfigWifiAdminSimple();
        }
        return mWifiAdmin;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 当前连接的WiFi路由器的BSSID（如 "aa:bb:cc:dd:ee:ff"）；没有连接WiFi时返回null
     */
    public String getWifiConnectedBssid() {
        // mContext has to be set through setmContext first; otherwise this line throws a
        // NullPointerException.
        WifiManager wifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo == null) {
            return null;
        }
        // SmartConfigTask turns this string into 6 packet bytes, or into an empty BSSID when it is
        // null or malformed.
        return wifiInfo.getBSSID();
    }
}
