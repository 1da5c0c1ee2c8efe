package com.rendator.common.utils;

import java.util.regex.Pattern;

public final class RegexUtils {

    /**
     * Mainland mobile numbers: 11 digits starting with 1 and a carrier digit 3-9.
     */
    private static final Pattern MOBILE_EXACT = Pattern.compile("^1[3-9]\\d{9}$");

    private RegexUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static boolean isMobileExact(CharSequence input) {
        return input != null && MOBILE_EXACT.matcher(input).matches();
    }
}
