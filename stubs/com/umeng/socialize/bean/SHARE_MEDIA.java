// Stand-in for Umeng share's com.umeng.socialize.bean.SHARE_MEDIA (not served by any registry).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Only four of Umeng's platforms; SINA and the others are absent.
     */
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE
}
