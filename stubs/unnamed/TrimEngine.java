// Stand-in for Qiniu PLDroidShortVideo's trim engine (not served by any registry), under the name its
// callers give it: keeps the files and the last range asked for and tells them in its report info;
// it cuts no video and writes no file.
package unnamed;

import android.content.Context;

public class TrimEngine {
    public final String srcPath;
    public final String destPath;
    public String reportInfo = "";

    public TrimEngine(Context context, String srcPath, String destPath) {
        this.srcPath = srcPath;
        this.destPath = destPath;
    }

    public void start() {
    }

    public void release() {
    }

    public void trim(long startMs, long endMs, VideoTrimmer.EncodeSpeed mode, TrimListener listener) {
        reportInfo = srcPath + " -> " + destPath + " [" + startMs + ", " + endMs + "] ms, " + mode;
    }

    public String getReportInfo() {
        return reportInfo;
    }
}
