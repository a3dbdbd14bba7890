// Stand-in for Umeng share's com.umeng.socialize.media.UMImage (not served by any registry).
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public final String url;

    /**
     * Only the URL form exists here; Umeng's UMImage also takes files, bitmaps and resource ids.
     */
    public UMImage(Context context, String url) {
        this.url = url;
    }
}
