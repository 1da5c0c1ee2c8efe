package com.rendator.common.utils.xutils;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.rendator.common.network.retrofit.gson.GsonWrapper;
import com.rendator.common.utils.CacheDiskUtils;
import com.rendator.common.utils.StringUtils;

/**
 * 使用磁盘存储缓存工具类。
 *
 * <p>```java
 * //保存字符串
 * FileCacheUtils.put("key", "Hello World")；
 * //或带过期时间保存方式
 * FileCacheUtils.put("keyTime", "Hello World", 60);
 * //读取字符串
 * String value = FileCacheUtils.getString("key");
 * //读取字符串，不存在时返回给定默认值
 * String value = FileCacheUtils.getString("key", "error");
 * <p>
 * //保存Bitmap
 * FileCacheUtils.put("key", bitmap);
 * //或带过期时间保存方式
 * FileCacheUtils.put("keyTime", bitmap, 60);
 * //读取Bitmap
 * Bitmap bitmap = FileCacheUtils.getBitmap("key");
 * //读取Bitmap，不存在时返回给定默认值
 * Bitmap bitmap = FileCacheUtils.getBitmap("key", defaultBitmap);
 * <p>
 * //保存对象
 * FileCacheUtils.put("key", object);
 * //读取对象
 * Object object = (Object)FileCacheUtils.get("key", Object.class);
 * //读取对象，不存在时返回给定默认值
 * Object object = (Object)FileCacheUtils.get("key", Object.class, defaultObject);
 */
public final class FileCacheUtils {

    /**
     * Throws so that even reflective construction fails; the class is only a holder of static
     * methods.
     */
    private FileCacheUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 获取缓存对象
     *
     * @return CacheDiskUtils
     */
    private static CacheDiskUtils getCache() {
        // Every method goes through the one instance named "FileCache", so size, count, remove and
        // clear cover all types stored through this class.
        return CacheDiskUtils.getInstance("FileCache");
    }

    /**
     * 存储字节数据
     *
     * @param key   键
     * @param value 值
     */
    public static synchronized void put(@NonNull String key, final byte[] value) {
        getCache().put(key, value);
    }

    /**
     * 存储字节数据（带过期时间）
     *
     * @param key    键
     * @param value  值
     * @param second 过期时间
     */
    public static void put(@NonNull String key, final byte[] value, final int second) {
        getCache().put(key, value, second);
    }

    /**
     * 获取字节数据
     *
     * @param key 键
     */
    public static byte[] getBytes(@NonNull String key) {
        // With a null default, a missing key returns null.
        return getBytes(key, null);
    }

    /**
     * 获取字节数据
     *
     * @param key          键
     * @param defaultValue 默认值
     */
    public static synchronized byte[] getBytes(@NonNull String key, final byte[] defaultValue) {
        return getCache().getBytes(key, defaultValue);
    }


    /**
     * 存储字符串数据
     *
     * @param key   键
     * @param value 值
     */
    public static void put(@NonNull String key, final String value) {
        // -1 is the same expiry value the Bitmap overload passes when no time is given.
        put(key, value, -1);
    }

    /**
     * 存储字符串数据（带过期时间）
     *
     * @param key    键
     * @param value  值
     * @param second 过期时间
     */
    public static synchronized void put(@NonNull String key, final String value, final int second) {
        getCache().put(key, value, second);
    }

    /**
     * 获取字符串数据
     *
     * @param key 键
     */
    public static String getString(@NonNull String key) {
        return getString(key, null);
    }

    /**
     * 获取字符串数据
     *
     * @param key          键
     * @param defaultValue 默认值
     */
    public static synchronized String getString(@NonNull String key, final String defaultValue) {
        return getCache().getString(key, defaultValue);
    }

    /**
     * 存储Bitmap数据
     *
     * @param key   键
     * @param value 值
     */
    public static void put(@NonNull String key, final Bitmap value) {
        put(key, value, -1);
    }

    /**
     * 存储Bitmap数据（带过期时间）
     *
     * @param key    键
     * @param value  值
     * @param second 过期时间
     */
    public static synchronized void put(@NonNull String key, final Bitmap value, final int second) {
        getCache().put(key, value, second);
    }

    /**
     * 获取Bitmap数据
     *
     * @param key 键
     */
    public static Bitmap getBitmap(@NonNull String key) {
        return getBitmap(key, null);
    }

    /**
     * 获取Bitmap数据
     *
     * @param key          键
     * @param defaultValue 默认值
     */
    public static synchronized Bitmap getBitmap(@NonNull String key, final Bitmap defaultValue) {
        return getCache().getBitmap(key, defaultValue);
    }

    /**
     * 存储对象
     *
     * @param key   键
     * @param value 值
     */
    public static <T> void put(String key, T value) {
        // A String or Bitmap argument binds to the more specific overloads above, not this one.
        // Other objects are stored as JSON text through the string slot, so getString(key) returns
        // that JSON.
        getCache().put(key, GsonWrapper.toJson(value));
    }

    /**
     * 获取对象
     *
     * @param key   键
     * @param clazz 对象类型
     */
    public static <T> T get(String key, Class<T> clazz) {
        return get(key, clazz, null);
    }

    /**
     * 获取对象
     *
     * @param key          键
     * @param clazz        对象类型
     * @param defaultValue 默认值
     */
    public static <T> T get(String key, Class<T> clazz, T defaultValue) {
        // Reads with "" as the default, so a missing entry and an empty stored string both fall
        // back to defaultValue.
        String json = getCache().getString(key, "");
        // Only non-empty text is parsed; the result's type comes from clazz, not from what was
        // stored.
        return !StringUtils.isEmpty(json) ? GsonWrapper.fromJson(json, clazz) : defaultValue;
    }

    /**
     * 获取总缓存大小
     *
     * @return 总缓存大小
     */
    public static long getCacheSize() {
        return getCache().getCacheSize();
    }

    /**
     * 获取缓存个数
     *
     * @return 缓存个数
     */
    public static int getCacheCount() {
        return getCache().getCacheCount();
    }

    /**
     * 移除某个key
     *
     * @param key 键
     * @return 是否成功
     */
    public static boolean remove(@NonNull String key) {
        return getCache().remove(key);
    }

    /**
     * 清除所有数据
     *
     * @return 是否成功
     */
    public static boolean clear() {
        return getCache().clear();
    }

}
