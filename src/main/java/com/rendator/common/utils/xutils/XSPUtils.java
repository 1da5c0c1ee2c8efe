package com.rendator.common.utils.xutils;

import android.support.annotation.NonNull;

import com.rendator.common.utils.AppUtils;
import com.rendator.common.utils.SPUtils;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * 使用SharedPreferences的工具类，可以存储和获取各种数据类型
 *
 * <p>```java
 * //保存
 * XSPUtils.put("key", "value");
 * XSPUtils.put("key", 1);
 * <p>
 * //读取
 * String stringValue = XSPUtils.getString("key");
 * String stringDefaultValue = XSPUtils.getString("key", "defaultValue");
 * <p>
 * int intValue = XSPUtils.getInt("key");
 * int intDefaultValue = XSPUtils.getInt("key", 1);
 * <p>
 * boolean booleanValue = XSPUtils.getBoolean("key");
 * boolean booleanDefaultValue = XSPUtils.getBoolean("key", false);
 * <p>
 * long longValue = XSPUtils.getLong("key");
 * long longDefaultValue = XSPUtils.getLong("key", 1L);
 * <p>
 * //getAll 和 contains 是针对整个keys的操作
 * Map<String, ?> map = XSPUtils.getAll();
 * boolean hasKey = XSPUtils.contains("key");
 * <p>
 * //删除操作，remove是针对单个key的操作，clear是针对整个keys的操作
 * XSPUtils.remove("key");
 * XSPUtils.clear(true);
 * <p>```
 * <p>
 * 基于SPUtils封装的一个Spf保存和读取方法，减少重复的增删改查代码
 */
public class XSPUtils {

    /**
     * Throws so that even reflective construction fails; only the static methods are meant for
     * use.
     */
    private XSPUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    private static SPUtils getSp() {
        // The preferences file is named after AppUtils.getAppName(), so stored values are read
        // back only while that name stays the same.
        return SPUtils.getInstance(AppUtils.getAppName());
    }

    /**
     * Put the value for key.
     *
     * @param key   The key of sp.
     * @param value The value of sp.
     */
    public static void put(@NonNull String key, String value) {
        // String writes default to commit(), which writes before returning. The int overload is
        // the one single-value put that defaults the other way.
        put(key, value, true);
    }

    /**
     * Put the value for key.
     *
     * @param key    The key of sp.
     * @param value  The value of sp.
     * @param commit True to use {@link SharedPreferences.Editor#commit()},
     *               false to use {@link SharedPreferences.Editor#apply()}.
     */
    public static synchronized void put(@NonNull String key, String value, boolean commit) {
        // The synchronized static methods all lock XSPUtils.class. They serialize with each other
        // but not with code that calls SPUtils directly.
        getSp().put(key, value, commit);
    }

    /**
     * Return the value of key.
     *
     * @param key The key of sp.
     * @return the value of key if exists or the default value otherwise.
     */
    public static String getString(@NonNull String key) {
        // A missing key reads as "", not null.
        return getString(key, "");
    }

    /**
     * Return the value of key.
     *
     * @param key          The key of sp.
     * @param defaultValue The default value if the key isn't exist.
     * @return the value of key if exists or the default value otherwise.
     */
    public static synchronized String getString(@NonNull String key, String defaultValue) {
        return getSp().getString(key, defaultValue);
    }

    /**
     * Put the value for key.
     *
     * @param key   The key of sp.
     * @param value The value of sp.
     */
    public static void put(@NonNull String key, int value) {
        // Unlike the other single-value puts, int writes default to apply(), so the value may not
        // be on disk yet when this returns.
        put(key, value, false);
    }

    /**
     * Put the value for key.
     *
     * @param key    The key of sp.
     * @param value  The value of sp.
     * @param commit True to use {@link SharedPreferences.Editor#commit()},
     *               false to use {@link SharedPreferences.Editor#apply()}.
     */
    public static synchronized void put(@NonNull String key, int value, boolean commit) {
        getSp().put(key, value, commit);
    }

    /**
     * Return the value of key.
     *
     * @param key The key of sp.
     * @return the value of key if exists or the default value otherwise.
     */
    public static int getInt(@NonNull String key) {
        // -1 is the value for a missing key. A stored -1 reads the same, so use contains(key) to
        // tell the two apart.
        return getInt(key, -1);
    }

    /**
     * Return the value of key.
     *
     * @param key          The key of sp.
     * @param defaultValue The default value if the key isn't exist.
     * @return the value of key if exists or the default value otherwise.
     */
    public static synchronized int getInt(@NonNull String key, int defaultValue) {
        return getSp().getInt(key, defaultValue);
    }

    /**
     * Put the value for key.
     *
     * @param key   The key of sp.
     * @param value The value of sp.
     */
    public static void put(@NonNull String key, long value) {
        put(key, value, true);
    }

    /**
     * Put the value for key.
     *
     * @param key    The key of sp.
     * @param value  The value of sp.
     * @param commit True to use {@link SharedPreferences.Editor#commit()},
     *               false to use {@link SharedPreferences.Editor#apply()}.
     */
    public static synchronized void put(@NonNull String key, long value, boolean commit) {
        getSp().put(key, value, commit);
    }

    /**
     * Return the value of key.
     *
     * @param key The key of sp.
     * @return the value of key if exists or -1 otherwise.
     */
    public static long getLong(@NonNull String key) {
        // -1 is the value for a missing key, which a stored -1 cannot be told apart from without
        // contains(key).
        return getLong(key, -1);
    }

    /**
     * Return the value of key.
     *
     * @param key          The key of sp.
     * @param defaultValue The default value if the key isn't exist.
     * @return the value of key if exists or the default value otherwise.
     */
    public static synchronized long getLong(@NonNull String key, long defaultValue) {
        return getSp().getLong(key, defaultValue);
    }

    /**
     * Put the value for key.
     *
     * @param key   The key of sp.
     * @param value The value of sp.
     */
    public static void put(@NonNull String key, float value) {
        put(key, value, true);
    }

    /**
     * Put the value for key.
     *
     * @param key    The key of sp.
     * @param value  The value of sp.
     * @param commit True to use {@link SharedPreferences.Editor#commit()},
     *               false to use {@link SharedPreferences.Editor#apply()}.
     */
    public static synchronized void put(@NonNull String key, float value, boolean commit) {
        getSp().put(key, value, commit);
    }

    /**
     * Return the value of key.
     *
     * @param key The key of sp.
     * @return the value of key if exists or -1 otherwise.
     */
    public static float getFloat(@NonNull String key) {
        // -1 is the value for a missing key, the same as the int and long getters.
        return getFloat(key, -1);
    }

    /**
     * Return the value of key.
     *
     * @param key          The key of sp.
     * @param defaultValue The default value if the key isn't exist.
     * @return the value of key if exists or the default value otherwise.
     */
    public static synchronized float getFloat(@NonNull String key, float defaultValue) {
        return getSp().getFloat(key, defaultValue);
    }

    /**
     * Put the value for key.
     *
     * @param key   The key of sp.
     * @param value The value of sp.
     */
    public static void put(@NonNull String key, boolean value) {
        put(key, value, true);
    }

    /**
     * Put the value for key.
     *
     * @param key    The key of sp.
     * @param value  The value of sp.
     * @param commit True to use {@link SharedPreferences.Editor#commit()},
     *               false to use {@link SharedPreferences.Editor#apply()}.
     */
    public static synchronized void put(@NonNull String key, boolean value, boolean commit) {
        getSp().put(key, value, commit);
    }

    /**
     * Return the value of key.
     *
     * @param key The key of sp.
     * @return the value of key if exists or false otherwise.
     */
    public static boolean getBoolean(@NonNull String key) {
        // A missing key and a stored false both read as false.
        return getBoolean(key, false);
    }

    /**
     * Return the value of key.
     *
     * @param key          The key of sp.
     * @param defaultValue The default value if the key isn't exist.
     * @return the value of key if exists or the default value otherwise.
     */
    public static synchronized boolean getBoolean(@NonNull String key, boolean defaultValue) {
        return getSp().getBoolean(key, defaultValue);
    }

    /**
     * Put the value for key.
     *
     * @param key   The key of sp.
     * @param value The value of sp.
     */
    public static void put(@NonNull String key, Set<String> value) {
        put(key, value, true);
    }

    /**
     * Put the value for key.
     *
     * @param key    The key of sp.
     * @param value  The value of sp.
     * @param commit True to use {@link SharedPreferences.Editor#commit()},
     *               false to use {@link SharedPreferences.Editor#apply()}.
     */
    public static synchronized void put(@NonNull String key, Set<String> value, boolean commit) {
        getSp().put(key, value, commit);
    }

    /**
     * Return the value of key.
     *
     * @param key The key of sp.
     * @return the value of key if exists or the default value otherwise.
     */
    public static Set<String> getStringSet(@NonNull String key) {
        // The default is Collections.emptySet(), which is immutable. Copy the result before adding
        // to it, in case the key was missing.
        return getStringSet(key, Collections.<String>emptySet());
    }

    /**
     * Return the value of key.
     *
     * @param key          The key of sp.
     * @param defaultValue The default value if the key isn't exist.
     * @return the value of key if exists or the default value otherwise.
     */
    public static synchronized Set<String> getStringSet(@NonNull String key, Set<String> defaultValue) {
        return getSp().getStringSet(key, defaultValue);
    }

    /**
     * Return all values.
     *
     * @return all values
     */
    public static synchronized Map<String, ?> getAll() {
        return getSp().getAll();
    }

    /**
     * Return whether the {@link SharedPreferences} contains preference by key.
     *
     * @param key The key of sp.
     * @return {@code true}: yes<br>{@code false}: no
     */
    public static synchronized boolean contains(@NonNull String key) {
        // This is the only way here to tell a stored default value from a missing key.
        return getSp().contains(key);
    }

    /**
     * Remove the preference by key.
     *
     * @param key The key of sp.
     */
    public static void remove(@NonNull String key) {
        // Removal defaults to commit(), like most puts.
        remove(key, true);
    }

    /**
     * Remove the preference by key.
     *
     * @param key    The key of sp.
     * @param commit True to use {@link SharedPreferences.Editor#commit()},
     *               false to use {@link SharedPreferences.Editor#apply()}.
     */
    public static synchronized void remove(@NonNull String key, boolean commit) {
        getSp().remove(key, commit);
    }

    /**
     * Remove all preferences.
     */
    public static void clear() {
        clear(true);
    }

    /**
     * Remove all preferences.
     *
     * @param commit True to use {@link SharedPreferences.Editor#commit()},
     *               false to use {@link SharedPreferences.Editor#apply()}.
     */
    public static synchronized void clear(boolean commit) {
        // Removes every key in the file named by the app name, not just keys written through this
        // class.
        getSp().clear(commit);
    }

}
