/*
 * Static helpers that write values into SharedPreferences according to their runtime type and read
 * them back. save picks one typed put by a chain of instanceof checks; null removes the key, and
 * any other Serializable is Java-serialized and stored as a Base64 string that getSerializable
 * decodes. Every write path commits synchronously and returns whether the change was persisted,
 * and the typed getters fall back to 0, false or "" when a key is absent.
 */
package com.rendator.common.basic.util.sp;

import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Set;

/**
 * SharedPreferences 读写，值按类型存入；其他 Serializable 以 Base64 字符串存入
 */
public class SpUtil {

    /**
     * The suppression covers the Set branch, which assumes every element of the set is a String.
     */
    @SuppressWarnings("unchecked")
    public static boolean save(SharedPreferences sp, String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        // Saving null deletes the key, so a later getter returns its default.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Set) {
            editor.putStringSet(key, (Set<String>) value);
        } else if (value instanceof Serializable) {
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                ObjectOutputStream oos = new ObjectOutputStream(bos);
                oos.writeObject(value);
                // Closing flushes the object stream's buffer before toByteArray is read; without
                // it the encoded bytes could be cut short.
                oos.close();
                editor.putString(key, Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT));
            } catch (Exception e) {
                e.printStackTrace();
                // The editor is never committed here, so a failed serialization writes nothing.
                return false;
            }
        } else {
            // An object that is none of these types and not Serializable is rejected without
            // touching the preferences.
            return false;
        }
        return editor.commit();
    }

    public static boolean contains(SharedPreferences sp, String key) {
        return sp.contains(key);
    }

    public static Integer getInt(SharedPreferences sp, String key) {
        return getInt(sp, key, 0);
    }

    public static Integer getInt(SharedPreferences sp, String key, int def) {
        return sp.getInt(key, def);
    }

    public static long getLong(SharedPreferences sp, String key) {
        return getLong(sp, key, 0L);
    }

    public static long getLong(SharedPreferences sp, String key, long def) {
        return sp.getLong(key, def);
    }

    public static String getString(SharedPreferences sp, String key) {
        // A key that is missing yields "" rather than null; a key stored as another type makes
        // SharedPreferences throw ClassCastException.
        return getString(sp, key, "");
    }

    public static String getString(SharedPreferences sp, String key, String def) {
        return sp.getString(key, def);
    }

    public static Boolean getBoolean(SharedPreferences sp, String key) {
        return getBoolean(sp, key, false);
    }

    public static Boolean getBoolean(SharedPreferences sp, String key, boolean def) {
        return sp.getBoolean(key, def);
    }

    /**
     * 读出 save 存入的 Serializable，没有或读不出时为 null
     */
    public static Serializable getSerializable(SharedPreferences sp, String key) {
        // A null default tells a missing key apart from a stored value; a string that is not valid
        // Base64 or not a serialized object ends in the catch below and also yields null.
        String str = sp.getString(key, null);
        if (str == null) return null;
        try (ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(str, Base64.DEFAULT)))) {
            return (Serializable) ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean remove(SharedPreferences sp, String key) {
        return sp.edit().remove(key).commit();
    }

    /**
     * All keys are removed in one commit, so they are either persisted together or reported as
     * failed together.
     */
    public static boolean removeKeys(SharedPreferences sp, String... keys) {
        SharedPreferences.Editor editor = sp.edit();
        for (String key : keys) {
            editor.remove(key);
        }
        return editor.commit();
    }

    public static boolean clear(SharedPreferences sp) {
        return sp.edit().clear().commit();
    }
}
