/*
 * App-wide Glide module that replaces the default disk cache with an LRU disk cache in a subfolder
 * of the app's root storage directory, capped at the configured byte size. It registers no extra
 * components.
 */
package com.rendator.android.third.glide;

import static com.rendator.android.third.glide.config.GlideCatchConfig.GLIDE_CATCH_DIR;
import static com.rendator.android.third.glide.config.GlideCatchConfig.GLIDE_CATCH_SIZE;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.module.AppGlideModule;
import com.rendator.common.basic.util.FileManager;

/**
 *  Description: 全局Glide配置，设置磁盘缓存目录与大小
 */
public class GlideConfiguration extends AppGlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // The directory path is the root directory string followed directly by the cache subfolder
        // name.
        builder.setDiskCache(new DiskLruCacheFactory(FileManager.getRootStorageDirectory(context) + GLIDE_CATCH_DIR, GLIDE_CATCH_SIZE));
    }

    /**
     * Left empty, so Glide's default components stay in place.
     */
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
    }

}
