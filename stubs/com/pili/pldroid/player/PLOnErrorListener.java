// Stand-in for Qiniu PLDroidPlayer's com.pili.pldroid.player.PLOnErrorListener (not served by any registry).
package com.pili.pldroid.player;

public interface PLOnErrorListener {
    boolean onError(int errorCode);
}
