// Stand-in for Umeng analytics (com.umeng.umsdk:common, com.umeng.analytics.MobclickAgent), which no
// registry here serves: page statistics go nowhere.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
