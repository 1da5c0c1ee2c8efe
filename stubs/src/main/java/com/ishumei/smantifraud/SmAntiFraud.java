// Stand-in for Shumei device fingerprint com.ishumei.smantifraud.SmAntiFraud: the device id is a random
// UUID kept for the life of the process.
package com.ishumei.smantifraud;

import java.util.UUID;

public class SmAntiFraud {
    private static final String DEVICE_ID = UUID.randomUUID().toString();

    public static String getDeviceId() {
        return DEVICE_ID;
    }
}
