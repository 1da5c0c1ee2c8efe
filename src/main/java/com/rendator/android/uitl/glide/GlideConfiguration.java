/*
 * Glide module that gives the app a disk cache of 150,000,000 bytes in the "image_catch" directory
 * under the app's internal cache folder. registerComponents adds nothing, so the default
 * components stay in place.
 */
package com.rendator.android.uitl.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.module.AppGlideModule;

public class GlideConfiguration extends AppGlideModule {
    private static final int DISK_CACHE_SIZE = 150 * 1000 * 1000;


    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, "image_catch", DISK_CACHE_SIZE));
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {

    }

}
