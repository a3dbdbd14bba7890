// Stand-in for the Qiniu short-video demo module's com.qiniu.shortvideo.app.utils.Config (not served
// by any registry): where the recorded and edited video is written.
package com.qiniu.shortvideo.app.utils;

import android.os.Environment;

public class Config {
    public static final String VIDEO_STORAGE_DIR = Environment.getExternalStorageDirectory() + "/ShortVideo/";
    public static final String EDITED_FILE_PATH = VIDEO_STORAGE_DIR + "edited.mp4";
}
