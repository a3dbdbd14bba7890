// Stand-in for Qiniu PLDroidMediaStreaming's com.qiniu.pili.droid.streaming.PreviewAppearance (not
// served by any registry): only the scale types the callers read.
package com.qiniu.pili.droid.streaming;

public class PreviewAppearance {
    public enum ScaleType {
        FULL, FIT
    }
}
