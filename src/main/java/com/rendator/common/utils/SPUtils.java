/*
 * Key-value storage over Android SharedPreferences, with one cached wrapper per file name.
 * getInstance normalises the name and returns the cached wrapper, or makes and stores one. Every
 * write opens a fresh editor and finishes it through save, which uses apply unless commit is true.
 * Reads pass straight to SharedPreferences with typed defaults.
 */
package com.rendator.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * One instance per SharedPreferences file; puts default to apply().
 */
public final class SPUtils {

    /**
     * Wrappers keyed by the normalised file name; the map is read and written only inside the
     * synchronized getInstance, so one name never gets two wrappers.
     */
    private static final Map<String, SPUtils> SP_UTILS_MAP = new HashMap<>();
    private final SharedPreferences sp;

    private SPUtils(String spName) {
        // MODE_PRIVATE makes the file readable only by this app.
        sp = Utils.getApp().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    /**
     * The default file is named "spUtils".
     */
    public static SPUtils getInstance() {
        // An empty name is passed on so the overload's normalisation picks the default file.
        return getInstance("");
    }

    public static synchronized SPUtils getInstance(String spName) {
        // Null, empty and whitespace-only names all map to "spUtils", so getInstance(" ") and
        // getInstance() share a file. Other names are used untrimmed, so " a" and "a" are separate
        // files.
        if (StringUtils.isEmpty(spName) || spName.trim().isEmpty()) spName = "spUtils";
        SPUtils spUtils = SP_UTILS_MAP.get(spName);
        if (spUtils == null) {
            spUtils = new SPUtils(spName);
            SP_UTILS_MAP.put(spName, spUtils);
        }
        return spUtils;
    }

    private static void save(SharedPreferences.Editor editor, boolean commit) {
        if (commit) {
            // commit writes to disk synchronously and reports success, but that result is dropped
            // here. apply queues the disk write and returns at once; with either one, the new
            // value is visible in memory right away.
            editor.commit();
        } else {
            editor.apply();
        }
    }

    public void put(String key, String value) {
        put(key, value, false);
    }

    public void put(String key, String value, boolean commit) {
        // Each put opens and finishes its own editor, so a batch of puts makes one write per key.
        save(sp.edit().putString(key, value), commit);
    }

    public void put(String key, int value) {
        put(key, value, false);
    }

    public void put(String key, int value, boolean commit) {
        save(sp.edit().putInt(key, value), commit);
    }

    public void put(String key, long value) {
        put(key, value, false);
    }

    public void put(String key, long value, boolean commit) {
        save(sp.edit().putLong(key, value), commit);
    }

    public void put(String key, float value) {
        put(key, value, false);
    }

    public void put(String key, float value, boolean commit) {
        save(sp.edit().putFloat(key, value), commit);
    }

    public void put(String key, boolean value) {
        put(key, value, false);
    }

    public void put(String key, boolean value, boolean commit) {
        save(sp.edit().putBoolean(key, value), commit);
    }

    public void put(String key, Set<String> value) {
        put(key, value, false);
    }

    public void put(String key, Set<String> value, boolean commit) {
        save(sp.edit().putStringSet(key, value), commit);
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public int getInt(String key) {
        // Missing keys read -1 for int, long and float, "" for strings, false for booleans and an
        // empty set for string sets. A stored -1 therefore can't be told from a missing key
        // without contains.
        return getInt(key, -1);
    }

    public int getInt(String key, int defaultValue) {
        // Reading a key that was stored under another type throws ClassCastException.
        return sp.getInt(key, defaultValue);
    }

    public long getLong(String key) {
        return getLong(key, -1L);
    }

    public long getLong(String key, long defaultValue) {
        return sp.getLong(key, defaultValue);
    }

    public float getFloat(String key) {
        return getFloat(key, -1f);
    }

    public float getFloat(String key, float defaultValue) {
        return sp.getFloat(key, defaultValue);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    public Set<String> getStringSet(String key) {
        // The default is an immutable empty set, so callers can't add to what a missing key
        // returns.
        return getStringSet(key, Collections.<String>emptySet());
    }

    public Set<String> getStringSet(String key, Set<String> defaultValue) {
        return sp.getStringSet(key, defaultValue);
    }

    public Map<String, ?> getAll() {
        return sp.getAll();
    }

    public boolean contains(String key) {
        return sp.contains(key);
    }

    public void remove(String key) {
        remove(key, false);
    }

    public void remove(String key, boolean commit) {
        save(sp.edit().remove(key), commit);
    }

    public void clear() {
        clear(false);
    }

    public void clear(boolean commit) {
        // Only this file is emptied; the cached wrapper stays in the map and remains usable.
        save(sp.edit().clear(), commit);
    }
}
