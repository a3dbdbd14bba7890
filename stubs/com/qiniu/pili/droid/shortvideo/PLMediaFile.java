// Stand-in for Qiniu PLDroidShortVideo's com.qiniu.pili.droid.shortvideo.PLMediaFile (not served by
// any registry): decodes nothing; a frame of the file is a plain grey placeholder picture.
package com.qiniu.pili.droid.shortvideo;

public class PLMediaFile {
    public final String path;

    public PLMediaFile(String path) {
        this.path = path;
    }

    public PLVideoFrame getVideoFrameByTime(long timeMs, boolean isKeyFrame) {
        // The time and key-frame flag are ignored.
        return new PLVideoFrame(360, 640);
    }
}
