/*
 * Stores strings and serialized objects as single-value entries of one disk LRU cache, each value
 * at index 0. A write takes an editor for the key, fills it and commits, and the finally block
 * aborts any edit that did not commit. Every I/O failure is logged and becomes a silent no-op or a
 * null result, so a caller cannot tell a missing entry from an unreadable one.
 */
package com.rendator.support.thirdparty.disk;

import android.content.Context;

import com.bumptech.glide.disklrucache.DiskLruCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import timber.log.Timber;

/**
 * Responses kept on disk under cache/data, at most 10 MB, least recently used dropped first. Keys
 * come from LocalCacheUtils.hashKeyForDisk. All helpers share one cache.
 */
public class DiskLruCacheHelper {
    /**
     * Equals 10,485,760 bytes, the size limit handed to DiskLruCache.open.
     */
    private static final long MAX_SIZE = 10 * 1024 * 1024;
    private static DiskLruCache sCache;

    private final DiskLruCache cache;

    public DiskLruCacheHelper(Context context) throws IOException {
        cache = open(context);
    }

    /**
     * Synchronized so concurrent constructors end up with one opened cache; a cache found closed
     * is reopened rather than returned. App version 1 and value count 1 are fixed, which makes
     * index 0 the only value slot.
     */
    private static synchronized DiskLruCache open(Context context) throws IOException {
        if (sCache == null || sCache.isClosed()) {
            sCache = DiskLruCache.open(new File(context.getCacheDir(), "data"), 1, 1, MAX_SIZE);
        }
        return sCache;
    }

    public void put(String key, String value) {
        DiskLruCache.Editor editor = edit(key);
        // The edit helper gives null when the cache did not open or on an I/O error, and the
        // library gives null while another edit of the same key is open; the write is then
        // dropped.
        if (editor == null) {
            return;
        }
        try {
            editor.set(0, value);
            editor.commit();
        } catch (IOException e) {
            Timber.w(e);
        } finally {
            // Without this, an edit left open by an exception would keep the key locked and later
            // edits of it would get null.
            editor.abortUnlessCommitted();
        }
    }

    public void put(String key, Serializable value) {
        DiskLruCache.Editor editor = edit(key);
        if (editor == null) {
            return;
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(editor.getFile(0)))) {
            out.writeObject(value);
            // Closed before commit so all buffered bytes are in the file when commit publishes it.
            out.close();
            editor.commit();
        } catch (IOException e) {
            Timber.w(e);
        } finally {
            editor.abortUnlessCommitted();
        }
    }

    /**
     * Null when nothing is stored under key.
     */
    public String getAsString(String key) {
        DiskLruCache.Value value = get(key);
        try {
            return value == null ? null : value.getString(0);
        } catch (IOException e) {
            Timber.w(e);
            return null;
        }
    }

    /**
     * Null when nothing, or nothing readable, is stored under key.
     */
    public Serializable getAsSerializable(String key) {
        DiskLruCache.Value value = get(key);
        if (value == null) {
            return null;
        }
        // A value written by the String put has no object stream header, so opening it fails here
        // and yields null.
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(value.getFile(0)))) {
            return (Serializable) in.readObject();
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            Timber.w(e);
            return null;
        }
    }

    private DiskLruCache.Editor edit(String key) {
        try {
            return cache == null ? null : cache.edit(key);
        } catch (IOException e) {
            Timber.w(e);
            return null;
        }
    }

    private DiskLruCache.Value get(String key) {
        try {
            return cache == null ? null : cache.get(key);
        } catch (IOException e) {
            Timber.w(e);
            return null;
        }
    }
}
