/*
 * Writes a debug-level line to Android's Log under a tag chosen by the caller.
 */
package com.rendator.common.utils;

import android.util.Log;

public final class LogUtils {

    private LogUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Debug log of the contents under the tag, joined by spaces.
     */
    public static void dTag(String tag, Object... contents) {
        StringBuilder sb = new StringBuilder();
        if (contents != null) {
            for (Object content : contents) {
                // A space goes only between items, so ("a", null, 3) logs "a null 3"; a null array
                // logs an empty message.
                if (sb.length() > 0) sb.append(' ');
                sb.append(content);
            }
        }
        Log.d(tag, sb.toString());
    }
}
