// Stand-in for Qiniu PLDroidPlayer's com.pili.pldroid.player.PLOnPreparedListener (not served by any registry).
package com.pili.pldroid.player;

public interface PLOnPreparedListener {
    void onPrepared(int preparedTime);
}
