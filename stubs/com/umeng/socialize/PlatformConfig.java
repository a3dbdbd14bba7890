// Stand-in for Umeng share's com.umeng.socialize.PlatformConfig (not served by any registry):
// keeps the platform keys the app sets; nothing here reaches QQ or WeChat.
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {
    public static final Map<String, String[]> configs = new HashMap<>();

    public static void setQQZone(String appId, String appKey) {
        configs.put("QQ", new String[]{appId, appKey});
    }

    public static void setWeixin(String appId, String appSecret) {
        configs.put("WEIXIN", new String[]{appId, appSecret});
    }
}
