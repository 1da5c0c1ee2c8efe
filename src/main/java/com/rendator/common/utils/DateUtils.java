/*
 * Static date helpers built on the system clock and the default time zone and locale. They give
 * the current epoch milliseconds, a 24-hour "HH:mm" clock label, and the day and month fields read
 * from a Calendar set to a given Date.
 */
package com.rendator.common.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {

    private DateUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /**
     * The clock time of the moment on a timeline, e.g. "09:05".
     */
    public static String millis2Timeline(long millis) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(millis));
    }

    public static int getDayOfMonth(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 1 for January … 12 for December.
     */
    public static int getMonth(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Calendar counts months from 0, so the +1 turns MONTH 0 into 1 and 11 into 12.
        return cal.get(Calendar.MONTH) + 1;
    }
}
