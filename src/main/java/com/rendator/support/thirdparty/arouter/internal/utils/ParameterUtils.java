package com.rendator.support.thirdparty.arouter.internal.utils;

import com.rendator.support.data.DataCenter;

/**
 * Route parameters may name values of the signed-in user; they are filled in before navigating.
 */
public final class ParameterUtils {
    private static final String USER_ID = "{userId}";

    private ParameterUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * For example "u={userId}" becomes "u=42" for user 42.
     */
    public static String replacePlaceHolderParameter(String value) {
        if (value == null || !value.contains(USER_ID)) {
            return value;
        }
        return value.replace(USER_ID, DataCenter.getUserId());
    }
}
