/*
 * Fills one Bundle through chained put calls, each of which stores the value under the Bundle
 * method matching its runtime type. build returns that same Bundle, not a copy, so later puts
 * still change a Bundle that has already been handed out.
 */
package com.rendator.common.intergation.stat.internal;

import android.os.Bundle;

import java.io.Serializable;

/**
 * Chained building of the parameter bundle of a stat event.
 */
public class BundleBuilder {

    private final Bundle mBundle = new Bundle();

    public static BundleBuilder newBuilder() {
        return new BundleBuilder();
    }

    /**
     * Stores the value under its own type; other objects go in as their text, null as "".
     */
    public BundleBuilder put(String key, Object value) {
        // Null becomes an empty string so the key is still present in the Bundle.
        if (value == null) {
            mBundle.putString(key, "");
        } else if (value instanceof String) {
            mBundle.putString(key, (String) value);
        } else if (value instanceof Integer) {
            mBundle.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            mBundle.putLong(key, (Long) value);
        } else if (value instanceof Double) {
            mBundle.putDouble(key, (Double) value);
        } else if (value instanceof Float) {
            mBundle.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            mBundle.putBoolean(key, (Boolean) value);
        } else if (value instanceof Bundle) {
            mBundle.putBundle(key, (Bundle) value);
        } else if (value instanceof Serializable && !(value instanceof CharSequence)) {
            mBundle.putSerializable(key, (Serializable) value);
        } else {
            // Anything left over, such as a non-Serializable object, is stored as its toString
            // text.
            mBundle.putString(key, value.toString());
        }
        return this;
    }

    public Bundle build() {
        return mBundle;
    }
}
