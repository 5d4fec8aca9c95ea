package com.mivaro.beusoft.util.glide;

import android.content.Context;

import java.io.File;

import unnamed.is;
import unnamed.it;
import unnamed.kn;
import unnamed.kr;
import unnamed.kt;
import unnamed.op;

public class SampleGlideModule implements op {
    @Override
    public void a(Context context, is builder) {

    }

    @Override
    public void a(final Context context, it registry) {
        registry.a(new kn.a() {
            @Override
            public kn a() {
                // 40 * 1024 * 1024 = 41,943,040 bytes, kept in a "pic" folder under the app cache
                // directory.
                int MAX_DISK_CACHE_SIZE = 40 * 1024 * 1024;
                return kr.a(new File(context.getCacheDir(), "pic"),
                        MAX_DISK_CACHE_SIZE);
            }
        });
        // 5 * 1024 * 1024 = 5,242,880.
        registry.a(new kt(5 * 1024 * 1024));
    }
}
