/*
 * Reads dimensions, colors and strings by resource ID from the application context's resources.
 */
package com.rendator.common.utils;

import android.support.v4.content.ContextCompat;

public final class ResourceUtils {

    private ResourceUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static float getDimension(int resId) {
        return Utils.getApp().getResources().getDimension(resId);
    }

    public static int getColor(int resId) {
        // ContextCompat.getColor works on every API level, falling back to the older
        // Resources.getColor where Context.getColor is missing.
        return ContextCompat.getColor(Utils.getApp(), resId);
    }

    public static String getString(int resId) {
        return Utils.getApp().getString(resId);
    }
}
