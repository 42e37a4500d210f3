/*
 * Reports a device identifier and the active network's type name by querying system services
 * through the Context given at construction. getDeviceId tries three sources in turn, moving on
 * whenever the previous one throws or yields a blank value.
 */
package com.fennorix.android.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

public class DeviceInfo {
    private TelephonyManager telephonyManager;
    private Context context = null;

    public DeviceInfo(Context context) {
        this.context = context;
        telephonyManager = (TelephonyManager) this.context
                .getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * Order is telephony device ID, then SIM serial number, then Wi-Fi MAC address; every failure
     * is swallowed, so the result can still be null or blank when all three fail.
     */
    public String getDeviceId() {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = null;
        try {
            deviceId = tm.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();// 异常不做处理
        }
        if (RelativeTimeFormatter.isBlank(deviceId)) {
            try {
                deviceId = tm.getSimSerialNumber();
            } catch (Exception e) {
                e.printStackTrace();// 异常不做处理
            }
        }
        if (RelativeTimeFormatter.isBlank(deviceId)) {
            try {
                WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wInfo = wifi.getConnectionInfo();
                deviceId = wInfo.getMacAddress();
            } catch (Exception e) {
                e.printStackTrace();// 异常不做处理
            }
        }
        return deviceId;
    }

    /**
     * Returns the empty string, not null, when no network is active.
     */
    public String getNetworkTypeName() {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);// 获取网络连接管理器
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null) {
            return networkInfo.getTypeName();
        }
        return "";
    }
}
