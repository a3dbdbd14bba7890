// Stand-in for the Qiniu short-video demo module's com.qiniu.shortvideo.app.activity.VideoRecordActivity
// (not served by any registry): there is no camera, so "recording" writes a small placeholder file at
// Config.EDITED_FILE_PATH, announces the edited video with a VideoEditEvent and closes.
package com.qiniu.shortvideo.app.activity;

import android.app.Activity;
import android.os.Bundle;

import com.qiniu.shortvideo.app.utils.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.AppEventBus;
import unnamed.VideoEditEvent;

public class VideoRecordActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File file = new File(Config.EDITED_FILE_PATH);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("placeholder video".getBytes("UTF-8"));
            setResult(RESULT_OK);
            AppEventBus.getDefault().post(new VideoEditEvent());
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
