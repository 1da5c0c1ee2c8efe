/*
 * Wraps one named SharedPreferences file, opened in private mode, and passes each read, write and
 * removal to the static SpUtil helpers. Each call hands that file to the helper as its first
 * argument. Subclasses can reach the same file through the protected preferences field.
 */
package com.rendator.common.basic.util.sp;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.Serializable;

/**
 * SharedPreferences基类
 */
public abstract class SpBase {

    protected SharedPreferences preferences = null;

    public SpBase(Context context, String spName) {
        // The file is opened once in the constructor, so every method works on the same
        // SharedPreferences object for this wrapper's lifetime.
        preferences = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    /**
     * Only save is synchronized, on this instance, so concurrent saves through one wrapper run one
     * at a time; reads and removals take no lock.
     */
    public synchronized boolean save(String key, final Object value) {
        return SpUtil.save(preferences, key, value);
    }

    public boolean contains(String key) {
        return SpUtil.contains(preferences, key);
    }

    public Integer getInt(String key) {
        return SpUtil.getInt(preferences, key);
    }

    public Integer getInt(String key, int def) {
        return SpUtil.getInt(preferences, key, def);
    }

    public long getLong(String key) {
        return SpUtil.getLong(preferences, key);
    }

    public long getLong(String key, long def) {
        return SpUtil.getLong(preferences, key, def);
    }

    public String getString(String key) {
        return SpUtil.getString(preferences, key);
    }

    public String getString(String key, String def) {
        return SpUtil.getString(preferences, key, def);
    }

    public Boolean getBoolean(String key) {
        return SpUtil.getBoolean(preferences, key);
    }

    public Boolean getBoolean(String key, boolean def) {
        return SpUtil.getBoolean(preferences, key, def);
    }

    public boolean clear() {
        return SpUtil.clear(preferences);
    }

    public boolean remove(String key) {
        return SpUtil.remove(preferences, key);
    }

    public boolean removeKeys(String... keys) {
        return SpUtil.removeKeys(preferences, keys);
    }


    public Serializable getSerializable(String key) {
       return SpUtil.getSerializable(preferences, key);
    }
}
