/*
 * A VideoView that adds no behaviour. Its three constructors only pass their arguments on, so it
 * can be built in code or inflated from XML with or without a default style.
 */
package com.jalrilio.previewpvlib.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The VideoView that CustomVideoView plays its video in (custom_video_view_layout's mVideoView).
 */
public class MyVideoView extends VideoView {

    public MyVideoView(Context context) {
        super(context);
    }

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
