/*
 * Null-tolerant string helpers covering emptiness, content equality of any char sequences, null to
 * "", and thousands grouping. They also test whether a double holds an int value and whether a
 * string parses as an int, long, double or boolean.
 */
package com.rendator.common.utils;

import java.text.DecimalFormat;

public final class StringUtils {

    private StringUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /**
     * Two nulls are equal; a null never equals a non-null.
     */
    public static boolean equals(CharSequence a, CharSequence b) {
        if (a == b) return true;
        // Unequal lengths end the check before any toString copy. A String and a StringBuilder
        // with the same characters compare equal.
        if (a == null || b == null || a.length() != b.length()) return false;
        return a.toString().equals(b.toString());
    }

    /**
     * Null becomes "".
     */
    public static String trimNull(String s) {
        return s == null ? "" : s;
    }

    /**
     * Groups the digits by thousands, e.g. 1234567 gives "1,234,567".
     */
    public static String number2Currency(Number number) {
        // DecimalFormat rounds half-even with no decimals shown, so 2.5 gives "2" and 1234.7 gives
        // "1,235". The grouping separator follows the default locale.
        return new DecimalFormat("#,###").format(number);
    }

    public static boolean isIntegerForDouble(double d) {
        // NaN fails the first test because NaN never equals itself. Infinity equals its own rint,
        // so it is excluded explicitly, and the range check rejects values beyond int, e.g. 3.0E9
        // is whole but gives false.
        return d == Math.rint(d) && !Double.isInfinite(d) && d >= Integer.MIN_VALUE && d <= Integer.MAX_VALUE;
    }

    public static boolean isInteger(String s) {
        if (isEmpty(s)) return false;
        try {
            // parseInt accepts only an optional sign and decimal digits, so "+7" and "-7" pass
            // while " 7", "7.0" and anything past 2147483647 fail.
            Integer.parseInt(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isLong(String s) {
        if (isEmpty(s)) return false;
        try {
            Long.parseLong(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Only numbers written with a decimal point count, so "3" is no double.
     */
    public static boolean isDouble(String s) {
        // With a dot required, "1e5" and "NaN" are rejected while "1.5e3", "1." and ".5" parse.
        // parseDouble trims surrounding whitespace, so " 1.5 " passes.
        if (isEmpty(s) || s.indexOf('.') < 0) return false;
        try {
            Double.parseDouble(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isBoolean(String s) {
        // Case is ignored, so "TRUE" passes; null gives false because equalsIgnoreCase accepts a
        // null argument.
        return "true".equalsIgnoreCase(s) || "false".equalsIgnoreCase(s);
    }
}
