package com.mivaro.beusoft.lib.util.glide;

import android.content.Context;

import java.io.File;

import unnamed.is;
import unnamed.it;
import unnamed.kn;
import unnamed.kr;
import unnamed.kt;
import unnamed.op;

/**
 * 定义图片的硬盘缓存与内存缓存
 */

public class SampleGlideModule implements op {
  @Override public void a(Context context, is glide) {

  }

  @Override public void a(final Context context, it builder) {
    builder.a( new kn.a() {
      @Override
      public kn a() {
        // The disk cache lives in a "pic" folder under the app cache directory. It is capped at 40
        // MiB, which is 1024 * 1024 * 40 = 41,943,040 bytes.
        File cacheLocation = new File( context.getCacheDir(), "pic");
        kn diskCache = kr.a( cacheLocation, 1024 * 1024 * 40 );
        return diskCache;
      }
    });

    // The memory cache holds 5 MiB, which is 1024 * 1024 * 5 = 5,242,880 bytes.
    int memoryCacheSizeBytes = 1024 * 1024 * 5;
    builder.a(new kt( memoryCacheSizeBytes ));


  }
}
