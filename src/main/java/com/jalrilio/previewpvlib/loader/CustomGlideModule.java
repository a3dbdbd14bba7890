/*
 * Glide configuration that caps the in-memory image cache with a 10 MB LRU limit and turns off
 * module lookup in the manifest.
 */
package com.jalrilio.previewpvlib.loader;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.AppGlideModule;

public class CustomGlideModule extends AppGlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {

        // 10 MB
        int cacheSize = 10 * 1024 * 1024;
        // 10 * 1024 * 1024 = 10485760 bytes of memory cache.
        builder.setMemoryCache(new LruResourceCache(cacheSize));
    }

    /**
     * Returning false stops Glide from scanning the manifest for additional modules.
     */
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
