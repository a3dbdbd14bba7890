// Stand-in for the Qiniu short-video demo module's com.qiniu.shortvideo.app.activity.PlaybackActivity
// (not served by any registry): plays the given file in the PLVideoView stand-in.
package com.qiniu.shortvideo.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pili.pldroid.player.widget.PLVideoView;

public class PlaybackActivity extends Activity {
    public static void start(Activity activity, String path) {
        activity.startActivity(new Intent(activity, PlaybackActivity.class).putExtra("MP4_PATH", path));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PLVideoView videoView = new PLVideoView(this);
        setContentView(videoView);
        videoView.setVideoPath(getIntent().getStringExtra("MP4_PATH"));
        videoView.start();
    }
}
