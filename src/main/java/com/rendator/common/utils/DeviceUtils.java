/*
 * Reads the hardware address of the interface named wlan0 from the system's network interface
 * list. It formats the address as lower-case hex bytes, with or without colons, and any failure
 * gives an empty string.
 */
package com.rendator.common.utils;

import java.net.NetworkInterface;
import java.util.Collections;

public final class DeviceUtils {

    private DeviceUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * The wlan0 hardware address as "aa:bb:cc:dd:ee:ff", or "" when it can't be read.
     */
    public static String getMacAddressString() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // The name match ignores case; if no interface matches, the loop ends and the
                // method falls through to "".
                if (!"wlan0".equalsIgnoreCase(ni.getName())) continue;
                byte[] mac = ni.getHardwareAddress();
                if (mac == null || mac.length == 0) return "";
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) sb.append(':');
                    // "%02x" writes each byte as two lower-case hex digits, and a negative byte
                    // prints as its unsigned value, so -1 gives "ff".
                    sb.append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            // A failing lookup is printed and also ends in "".
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The same address without separators, e.g. "aabbccddeeff".
     */
    public static String getMacString() {
        return getMacAddressString().replace(":", "");
    }
}
