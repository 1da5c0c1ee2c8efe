/*
 * Keeps byte arrays on disk in a named folder under the app's cache dir, one instance per name.
 * Each key maps to a file that holds an 8-byte expiry time in milliseconds (-1 for none) followed
 * by the raw value. String values go through the byte methods as UTF-8 and Bitmap values as PNG.
 * An expired entry is deleted when it is next read. Reads, writes and removals lock on the
 * instance.
 */
package com.rendator.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * Disk cache in a folder of the app's cache: one file per key holding its expiry time and bytes.
 */
public final class CacheDiskUtils {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    /**
     * Only touched inside the synchronized getInstance.
     */
    private static final Map<String, CacheDiskUtils> CACHE_MAP = new HashMap<>();
    private final File mDir;

    private CacheDiskUtils(File dir) {
        mDir = dir;
    }

    public static synchronized CacheDiskUtils getInstance(String cacheName) {
        CacheDiskUtils cache = CACHE_MAP.get(cacheName);
        if (cache == null) {
            // The folder isn't created here; put creates it on first write.
            cache = new CacheDiskUtils(new File(Utils.getApp().getCacheDir(), cacheName));
            CACHE_MAP.put(cacheName, cache);
        }
        return cache;
    }

    private File fileOf(String key) {
        // The name joins the key's hashCode and length: "ab" gives "3105_2". Keys with equal hash
        // and length map to the same file, so the later put replaces the earlier value.
        return new File(mDir, String.valueOf(key.hashCode()) + "_" + key.length());
    }

    public void put(String key, byte[] value) {
        // -1 means the value never expires.
        put(key, value, -1);
    }

    /**
     * A value with saveTime seconds above 0 expires after that time; -1 keeps it.
     */
    public synchronized void put(String key, byte[] value, int saveTime) {
        // A null value, or a folder that cannot be made, writes nothing.
        if (value == null || !FileUtils.createOrExistsDir(mDir)) return;
        // saveTime 60 at now t gives a due time of t+60000; 0 or less gives -1.
        long dueTime = saveTime <= 0 ? -1 : System.currentTimeMillis() + saveTime * 1000L;
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(fileOf(key)))) {
            // The 8-byte header goes first; getBytes reads it back before the data.
            out.writeLong(dueTime);
            out.write(value);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public synchronized byte[] getBytes(String key, byte[] defaultValue) {
        File file = fileOf(key);
        if (!file.isFile()) return defaultValue;
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            long dueTime = in.readLong();
            // Expiry is checked only at read time, so an expired file stays on disk until it is
            // read, removed or cleared.
            if (dueTime != -1 && System.currentTimeMillis() > dueTime) {
                // Closed before the delete; the second close by try-with-resources has no effect.
                in.close();
                file.delete();
                return defaultValue;
            }
            // The file length minus the 8-byte header: an 18-byte file holds 10 data bytes.
            byte[] data = new byte[(int) file.length() - 8];
            in.readFully(data);
            return data;
        } catch (IOException e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    public void put(String key, String value) {
        put(key, value, -1);
    }

    public void put(String key, String value, int saveTime) {
        if (value != null) put(key, value.getBytes(UTF_8), saveTime);
    }

    public String getString(String key, String defaultValue) {
        // null is asked for as the default so that a missing entry can be told apart from an empty
        // string.
        byte[] bytes = getBytes(key, null);
        return bytes == null ? defaultValue : new String(bytes, UTF_8);
    }

    public void put(String key, Bitmap value, int saveTime) {
        if (value == null) return;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless and ignores the quality value.
        value.compress(Bitmap.CompressFormat.PNG, 100, baos);
        put(key, baos.toByteArray(), saveTime);
    }

    public Bitmap getBitmap(String key, Bitmap defaultValue) {
        byte[] bytes = getBytes(key, null);
        // decodeByteArray returns null for bytes it can't decode, and then the result is null, not
        // the default.
        return bytes == null ? defaultValue : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public long getCacheSize() {
        // Counts every file in the folder, including expired ones not yet read.
        return FileUtils.getDirLength(mDir);
    }

    public int getCacheCount() {
        File[] files = mDir.listFiles();
        // A folder that doesn't exist yet gives null here, so the count is 0.
        return files == null ? 0 : files.length;
    }

    public synchronized boolean remove(String key) {
        File file = fileOf(key);
        // A key with no file counts as removed.
        return !file.exists() || file.delete();
    }

    public synchronized boolean clear() {
        // Deletes and remakes the folder; true when it is a directory afterwards.
        return FileUtils.createDirByDeleteOldDir(mDir).isDirectory();
    }
}
