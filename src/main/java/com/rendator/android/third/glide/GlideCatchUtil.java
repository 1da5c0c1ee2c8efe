package com.rendator.android.third.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.rendator.android.third.tinker.ShareApplicationLike;
import com.rendator.common.basic.util.FileManager;

import java.io.File;
import java.util.Locale;

import static com.rendator.android.third.glide.config.GlideCatchConfig.GLIDE_CATCH_DIR;

/**
 * Size and clearing of Glide's disk cache (the directory GlideConfiguration gives Glide).
 */
public class GlideCatchUtil {

    private static final GlideCatchUtil INSTANCE = new GlideCatchUtil();

    public static GlideCatchUtil getInstance() {
        return INSTANCE;
    }

    private Context context() {
        return ShareApplicationLike.getInstance().getApplication();
    }

    /**
     * The cache size for display, e.g. "12.35MB".
     */
    public String getCacheSize() {
        long bytes = folderSize(new File(FileManager.getRootStorageDirectory(context()) + GLIDE_CATCH_DIR));
        return String.format(Locale.US, "%.2fMB", bytes / 1024f / 1024f);
    }

    /**
     * Clears the memory cache and, on a worker thread that this call waits for (Glide refuses the
     * main thread), the disk cache.
     */
    public void cleanCacheDisk() {
        Glide.get(context()).clearMemory();
        Thread worker = new Thread(() -> Glide.get(context()).clearDiskCache());
        worker.start();
        try {
            worker.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }
}
