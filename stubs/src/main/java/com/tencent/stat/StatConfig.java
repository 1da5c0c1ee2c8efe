// Stand-in for Tencent MTA com.tencent.stat.StatConfig. There is no MTA online configuration, so every
// custom property has its default.
package com.tencent.stat;

public class StatConfig {
    public static String getCustomProperty(String key, String defaultValue) {
        return defaultValue;
    }
}
