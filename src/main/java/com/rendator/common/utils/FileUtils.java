/*
 * Folder helpers over java.io.File: they pick the app cache root, create folders, delete whole
 * trees, and total file sizes. deleteDir and getDirLength walk the tree by recursing on listFiles,
 * and getDirSize turns the getDirLength total into a readable unit.
 */
package com.rendator.common.utils;

import java.io.File;
import java.util.Locale;

public final class FileUtils {

    private FileUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * The app's external cache folder, or the internal one when there is no external storage.
     */
    public static File getRootCacheFile() {
        File dir = Utils.getApp().getExternalCacheDir();
        // getExternalCacheDir returns null when shared storage is unavailable, which is why the
        // internal folder serves as the fallback.
        return dir != null ? dir : Utils.getApp().getCacheDir();
    }

    public static boolean createOrExistsDir(File dir) {
        // An existing plain file at the path gives false; mkdirs also creates any missing parent
        // folders.
        return dir != null && (dir.exists() ? dir.isDirectory() : dir.mkdirs());
    }

    /**
     * Deletes the folder with its content and makes it anew, empty.
     */
    public static File createDirByDeleteOldDir(File dir) {
        // The same File is returned whatever the outcome of the delete and create steps.
        deleteDir(dir);
        createOrExistsDir(dir);
        return dir;
    }

    public static boolean deleteDir(File dir) {
        if (dir == null) return false;
        // A folder that does not exist counts as already deleted.
        if (!dir.exists()) return true;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    // Children go first because File.delete removes only an empty folder. A child
                    // that fails leaves the folder non-empty, so the final delete returns false.
                    deleteDir(file);
                } else {
                    file.delete();
                }
            }
        }
        return dir.delete();
    }

    public static long getDirLength(File dir) {
        long len = 0;
        // A null folder, a plain file or an unreadable folder all make listFiles null and count as
        // 0 bytes.
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File file : files) {
                len += file.isDirectory() ? getDirLength(file) : file.length();
            }
        }
        return len;
    }

    /**
     * The size of the folder in readable units, e.g. "1.50MB".
     */
    public static String getDirSize(File dir) {
        long len = getDirLength(dir);
        // Each step divides by its own power of 1024, so 1572864 bytes is at least 1048576 and
        // prints as 1.50MB. The decimal separator follows the default locale.
        if (len < 1024) return String.format(Locale.getDefault(), "%dB", len);
        if (len < 1024 * 1024) return String.format(Locale.getDefault(), "%.2fKB", len / 1024.0);
        if (len < 1024 * 1024 * 1024) return String.format(Locale.getDefault(), "%.2fMB", len / 1048576.0);
        return String.format(Locale.getDefault(), "%.2fGB", len / 1073741824.0);
    }
}
