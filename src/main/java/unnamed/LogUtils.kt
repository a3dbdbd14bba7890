/*
 * Writes debug-level entries under the tag wisdom; a null message is logged as the text null.
 */
package unnamed

import android.util.Log

/**
 * Debug log under the app's tag.
 */
object LogUtils {

    private const val TAG = "wisdom"

    @JvmStatic
    fun log(msg: String?) {
        Log.d(TAG, msg.toString())
    }
}
