/*
 * Argument checks that throw at once. A null reference gives a NullPointerException, with or
 * without a message, and a false condition gives an IllegalArgumentException.
 */
package com.rendator.common.utils;

public final class Preconditions {

    private Preconditions() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * The checked value is returned, so a check and an assignment fit in one expression, e.g.
     * this.x = checkNotNull(x).
     */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) throw new NullPointerException();
        return reference;
    }

    public static <T> T checkNotNull(T reference, String errorMessage) {
        if (reference == null) throw new NullPointerException(errorMessage);
        return reference;
    }

    public static void checkArgument(boolean expression, String errorMessage) {
        if (!expression) throw new IllegalArgumentException(errorMessage);
    }
}
