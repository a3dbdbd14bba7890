/*
 * A subclass of JzvdStd that adds one completion callback. onStateAutoComplete first lets JzvdStd
 * do its own handling of a finished video, then calls the listener if one is set. The listener is
 * optional and can be replaced at any time.
 */
package com.tellerex.wisdom.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * Full-screen player of the short-video pager: Jiaozi's standard player that tells its listener
 * when a video has played to the end (the pager then loops it).
 */
public class JzvdStdTikTok extends JzvdStd {

    public interface OnCompleteListener {
        void onComplete();
    }

    private OnCompleteListener completeListener;

    public JzvdStdTikTok(Context context) {
        super(context);
    }

    public JzvdStdTikTok(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCompleteListener(OnCompleteListener listener) {
        completeListener = listener;
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        if (completeListener != null) {
            completeListener.onComplete();
        }
    }
}
