/*
 * Pairs a MediaSource and a TrimEngine for one source and destination file, forwarding start, trim
 * and release to them and reporting statistics events.
 */
package unnamed;

import android.content.Context;

public class VideoTrimmer {
    public MediaSource mediaSource;
    public TrimEngine trimEngine;

    public enum EncodeSpeed {
        FAST,
        ACCURATE,
    }

    /**
     * Initialize VideoTrimmer
     *
     * @param context  Android Context
     */
    public VideoTrimmer(Context context, String srcFilepath, String destFilepath) {
        mediaSource = new MediaSource(srcFilepath);
        trimEngine = new TrimEngine(context, srcFilepath, destFilepath);
        // Reported once per instance, after both helpers are built.
        StatsReporter.getInstance().report(StatsReporter.Event.trim_init);
    }

    public void start() {
        trimEngine.start();
    }

    public void release() {
        mediaSource.release();
        trimEngine.release();
    }

    /**
     * Trim the video to destFilepath
     *
     * @param listener callback
     */
    public void trim(long startMs, long endMs, EncodeSpeed mode, TrimListener listener) {
        trimEngine.trim(startMs, endMs, mode, listener);
        // Report info is read from the engine after trim returns, then sent with the trim_video
        // event.
        StatsReporter.getInstance().setReportInfo(trimEngine.getReportInfo());
        StatsReporter.getInstance().report(StatsReporter.Event.trim_video);
    }
}
