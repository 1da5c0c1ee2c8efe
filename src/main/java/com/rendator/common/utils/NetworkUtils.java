/*
 * Network lookups: the browser user agent, whether the active connection is Wi-Fi, and a local
 * IPv4 address picked by position. The IP lookup walks every interface and address, collects the
 * matching addresses in listing order, then indexes into that list.
 */
package com.rendator.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebSettings;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class NetworkUtils {

    private NetworkUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * The web view's default user agent, or the http.agent property when no web view is at hand.
     */
    public static String getUserAgent(Context context) {
        String ua;
        try {
            // getDefaultUserAgent can throw when no web view can be loaded, and any exception
            // falls back to the JVM property.
            ua = WebSettings.getDefaultUserAgent(context);
        } catch (Exception e) {
            ua = System.getProperty("http.agent");
        }
        // Either source may yield null, so null becomes "".
        return ua == null ? "" : ua;
    }

    public static boolean isWifiConnected() {
        ConnectivityManager cm = (ConnectivityManager) Utils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // The network must be both connected and of Wi-Fi type; a Wi-Fi network that is still
        // connecting reads false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * The index-th IPv4 address of this device's interfaces that is not a loopback, or "" when
     * there is none.
     */
    public static String getOutNetIP(Context context, int index) {
        List<String> ips = new ArrayList<>();
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        ips.add(address.getHostAddress());
                    }
                }
            }
        } catch (Exception e) {
            // A failure part-way keeps the addresses already collected.
            e.printStackTrace();
        }
        // An index out of range, negative included, gives "" instead of an exception.
        return index >= 0 && index < ips.size() ? ips.get(index) : "";
    }
}
