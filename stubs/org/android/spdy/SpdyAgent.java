// Stand-in for Alibaba tnet's org.android.spdy.SpdyAgent (not served by any registry): only its
// debug-log switch.
package org.android.spdy;

public class SpdyAgent {
    public static volatile boolean enableDebug = false;
}
