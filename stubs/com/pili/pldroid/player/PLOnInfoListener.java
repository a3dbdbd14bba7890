// Stand-in for Qiniu PLDroidPlayer's com.pili.pldroid.player.PLOnInfoListener (not served by any registry).
package com.pili.pldroid.player;

public interface PLOnInfoListener {
    int MEDIA_INFO_VIDEO_RENDERING_START = 3;

    void onInfo(int what, int extra);
}
