package com.rendator.common.utils;

import java.io.File;

public final class CleanUtils {

    private CleanUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Empties the internal and external cache folders; with keepRoot false the folders themselves
     * go too (Android makes them again on demand).
     */
    public static boolean cleanAppCache(boolean keepRoot) {
        boolean ok = clean(Utils.getApp().getCacheDir(), keepRoot);
        File external = Utils.getApp().getExternalCacheDir();
        return (external == null || clean(external, keepRoot)) && ok;
    }

    private static boolean clean(File dir, boolean keepRoot) {
        if (!keepRoot) return FileUtils.deleteDir(dir);
        File[] files = dir.listFiles();
        boolean ok = true;
        if (files != null) {
            for (File file : files) {
                ok &= file.isDirectory() ? FileUtils.deleteDir(file) : file.delete();
            }
        }
        return ok;
    }
}
