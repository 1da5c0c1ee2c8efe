/*
 * Wraps android.util.Log so that each level logs only when IS_DEBUG is true; while the constant is
 * false, every call does nothing. The one-argument forms use the fixed tag, and appending an empty
 * string turns a null message into the text null.
 */
package com.rendator.common.basic.util;

import android.util.Log;

public class Logger {
    /**
     * A compile-time constant, so changing it turns logging on or off everywhere at once.
     */
    public static final boolean IS_DEBUG = false;
    private static final String TAG = "Share";

    public static void v(String msg) {
        if (IS_DEBUG) Log.v(TAG, msg + "");
    }

    public static void v(String tag, String msg) {
        if (IS_DEBUG) Log.v(tag, msg + "");
    }

    public static void d(String msg) {
        if (IS_DEBUG) Log.d(TAG, msg + "");
    }

    public static void d(String tag, String msg) {
        if (IS_DEBUG) Log.d(tag, msg + "");
    }

    public static void i(String msg) {
        if (IS_DEBUG) Log.i(TAG, msg + "");
    }

    public static void i(String tag, String msg) {
        if (IS_DEBUG) Log.i(tag, msg + "");
    }

    public static void w(String msg) {
        if (IS_DEBUG) Log.w(TAG, msg + "");
    }

    public static void w(String tag, String msg) {
        if (IS_DEBUG) Log.w(tag, msg + "");
    }

    public static void e(String msg) {
        if (IS_DEBUG) Log.e(TAG, msg + "");
    }

    public static void e(String tag, String msg) {
        if (IS_DEBUG) Log.e(tag, msg + "");
    }
}
