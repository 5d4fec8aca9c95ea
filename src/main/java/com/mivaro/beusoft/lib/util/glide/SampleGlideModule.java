/*
 * Configures Glide's caches. It sets a 40 MiB LRU disk cache in a "pic" folder under the app's
 * cache directory and a 5 MiB in-memory LRU cache, and registers no components.
 */
package com.mivaro.beusoft.lib.util.glide;

import android.content.Context;

import java.io.File;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.GlideModule;

/**
 * 定义图片的硬盘缓存与内存缓存
 */

public class SampleGlideModule implements GlideModule {
  @Override public void registerComponents(Context context, Glide glide) {

  }

  @Override public void applyOptions(final Context context, GlideBuilder builder) {
    // Glide calls build() when it creates the disk cache, so the cache directory is looked up then
    // rather than here.
    builder.setDiskCache( new DiskCache.Factory() {
      @Override
      public DiskCache build() {
        File cacheLocation = new File( context.getCacheDir(), "pic");
        // 1024 * 1024 * 40 = 41,943,040 bytes; past that size, the least recently used files are
        // evicted.
        return DiskLruCacheWrapper.get( cacheLocation, 1024 * 1024 * 40 );
      }
    });

    // 1024 * 1024 * 5 = 5,242,880 bytes of decoded resources held in memory.
    int memoryCacheSizeBytes = 1024 * 1024 * 5;
    builder.setMemoryCache(new LruResourceCache( memoryCacheSizeBytes ));


  }
}
