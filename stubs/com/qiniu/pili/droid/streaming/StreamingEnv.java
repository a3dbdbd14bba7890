// Stand-in for Qiniu PLDroidMediaStreaming's com.qiniu.pili.droid.streaming.StreamingEnv (not served
// by any registry): keeps the application context; no streaming engine is loaded.
package com.qiniu.pili.droid.streaming;

import android.content.Context;

public class StreamingEnv {
    public static Context context;

    public static void init(Context context) {
        StreamingEnv.context = context.getApplicationContext();
    }
}
