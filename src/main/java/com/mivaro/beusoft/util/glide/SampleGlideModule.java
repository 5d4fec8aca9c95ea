/*
 * Configures Glide's caches. Images go to a 40 MB disk cache in a "pic" folder under the app cache
 * directory, and in-memory resources go to a 5 MB LRU cache. No components are registered.
 */
package com.mivaro.beusoft.util.glide;

import android.content.Context;

import java.io.File;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.GlideModule;

public class SampleGlideModule implements GlideModule {
    @Override
    public void registerComponents(Context context, Glide glide) {

    }

    @Override
    public void applyOptions(final Context context, GlideBuilder builder) {
        // The factory defers creating the disk cache to build(), which reads the cache directory
        // from the captured context.
        builder.setDiskCache(new DiskCache.Factory() {
            @Override
            public DiskCache build() {
                // 40 * 1024 * 1024 = 41,943,040 bytes.
                int MAX_DISK_CACHE_SIZE = 40 * 1024 * 1024;
                return DiskLruCacheWrapper.get(new File(context.getCacheDir(), "pic"),
                        MAX_DISK_CACHE_SIZE);
            }
        });
        builder.setMemoryCache(new LruResourceCache(5 * 1024 * 1024));
    }
}
