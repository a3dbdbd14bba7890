// Stand-in for Qiniu PLDroidPlayer's com.pili.pldroid.player.widget.PLVideoView (not served by any
// registry): decodes nothing; on start() it reports a set path as prepared, at the view's size, and
// rendering, and reports an error when no path is set.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;

public class PLVideoView extends FrameLayout {
    private String path;
    private boolean prepared;
    private boolean playing;
    private int displayAspectRatio;
    private PLOnInfoListener onInfoListener;
    private PLOnPreparedListener onPreparedListener;
    private PLOnErrorListener onErrorListener;
    private PLOnVideoSizeChangedListener onVideoSizeChangedListener;

    public PLVideoView(Context context) {
        super(context);
    }

    public PLVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoPath(String path) {
        this.path = path;
        prepared = false;
    }

    public void start() {
        post(() -> {
            if (path == null || path.isEmpty()) {
                if (onErrorListener != null) {
                    onErrorListener.onError(-1);
                }
                return;
            }
            if (!prepared) {
                prepared = true;
                if (onPreparedListener != null) {
                    // The prepared time is always 0, and the size sent below is the view's own
                    // width and height, not the video's.
                    onPreparedListener.onPrepared(0);
                }
                if (onVideoSizeChangedListener != null) {
                    onVideoSizeChangedListener.onVideoSizeChanged(getWidth(), getHeight());
                }
                if (onInfoListener != null) {
                    onInfoListener.onInfo(PLOnInfoListener.MEDIA_INFO_VIDEO_RENDERING_START, 0);
                }
            }
            playing = true;
        });
    }

    public void pause() {
        playing = false;
    }

    public void stopPlayback() {
        playing = false;
        prepared = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setDisplayAspectRatio(int ratio) {
        displayAspectRatio = ratio;
    }

    public int getDisplayAspectRatio() {
        return displayAspectRatio;
    }

    public int getDisplayOrientation() {
        // This is always 0, with no setter.
        return 0;
    }

    public void setOnInfoListener(PLOnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnPreparedListener(PLOnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnErrorListener(PLOnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnVideoSizeChangedListener(PLOnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }
}
