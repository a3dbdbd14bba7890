package unnamed;

import android.util.Log;

import org.android.spdy.SpdyAgent;

/**
 * Logs only while SpdyAgent.enableDebug is set. The url becomes the log tag, and the message is prefixed
 * with the thread id, e.g. "12 - text".
 */
public class SpdyLogUtil
{
    public static void logDebug(String url, String message)
    {
        if (!SpdyAgent.enableDebug || url == null || message == null)
        {
            return;
        }
        Log.d(url, Thread.currentThread().getId() + " - " + message);
    }

    public static void logInfo(String url, String message)
    {
        if (!SpdyAgent.enableDebug || url == null || message == null)
        {
            return;
        }
        Log.i(url, Thread.currentThread().getId() + " - " + message);
    }
}
