/*
 * Reads FLAG_DEBUGGABLE from the app's own ApplicationInfo; release builds lack the flag, so
 * blankj LogUtils stays silent in them.
 */
package unnamed

import android.content.Context
import android.content.pm.ApplicationInfo

/**
 * Sets up logging at the start: blankj's log output is on only in a debuggable build.
 */
object LogConfig {
    @JvmStatic
    fun init(context: Context) {
        val debuggable = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        com.blankj.utilcode.util.LogUtils.getConfig().setLogSwitch(debuggable)
    }
}
