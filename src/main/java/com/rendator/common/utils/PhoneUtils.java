/*
 * Reads device identifiers through system services: the telephony device ID and the name of the
 * current Wi-Fi network. Each lookup catches every exception and turns it, like a missing service
 * or a null value, into "".
 */
package com.rendator.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

public final class PhoneUtils {

    private PhoneUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Needs READ_PHONE_STATE; "" when it can't be read.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI() {
        try {
            TelephonyManager tm = (TelephonyManager) Utils.getApp().getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId throws SecurityException without the permission, and on recent Android
            // releases even with it; the catch turns that into "".
            String id = tm == null ? null : tm.getDeviceId();
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Name of the connected Wi-Fi without quotes; "" when there is none.
     */
    public static String getSSID(Context context) {
        try {
            // The service is taken from the application context so the WifiManager does not hold
            // on to an activity.
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            String ssid = info == null ? null : info.getSSID();
            // Android wraps a known network name in double quotes and reports "<unknown ssid>"
            // when the name can't be read, so "\"Home\"" becomes Home.
            return ssid == null || "<unknown ssid>".equals(ssid) ? "" : ssid.replace("\"", "");
        } catch (Exception e) {
            return "";
        }
    }
}
