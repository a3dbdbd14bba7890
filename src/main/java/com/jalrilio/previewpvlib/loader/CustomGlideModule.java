package com.jalrilio.previewpvlib.loader;

import android.content.Context;

import unnamed.a80;
import unnamed.hc0;
import unnamed.i40;

public class CustomGlideModule extends hc0 {

    @Override
    public void a(Context context, i40 builder) {

        // 10 MB
        int cacheSize = 10 * 1024 * 1024;
        // 10 * 1024 * 1024 = 10485760 bytes is passed to a80.
        builder.b(new a80(cacheSize));
    }

    @Override
    public boolean c() {
        return false;
    }
}
