// Stand-in for Umeng common's com.umeng.commonsdk.UMConfigure (not served by any registry): keeps
// the app key and channel; nothing is sent anywhere.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static String appKey;
    public static String channel;

    /**
     * Only the app key and channel are kept here, and nothing starts; Umeng's init starts its SDK.
     */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
    }
}
