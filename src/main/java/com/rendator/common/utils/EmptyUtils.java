/*
 * Decides whether a value counts as empty by checking each container kind in turn; any other
 * non-null object counts as non-empty.
 */
package com.rendator.common.utils;

import android.util.SparseArray;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

public final class EmptyUtils {

    private EmptyUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Null, an empty char sequence, collection, map, array or sparse array count as empty.
     */
    public static boolean isEmpty(Object obj) {
        if (obj == null) return true;
        if (obj instanceof CharSequence) return ((CharSequence) obj).length() == 0;
        if (obj instanceof Collection) return ((Collection) obj).isEmpty();
        if (obj instanceof Map) return ((Map) obj).isEmpty();
        if (obj instanceof SparseArray) return ((SparseArray) obj).size() == 0;
        // Reflection reads the length of every array type, primitive arrays included, which a cast
        // to Object[] could not do.
        if (obj.getClass().isArray()) return Array.getLength(obj) == 0;
        // Other objects, such as an Integer holding 0, are non-empty.
        return false;
    }

    public static boolean isNotEmpty(Object obj) {
        return !isEmpty(obj);
    }
}
