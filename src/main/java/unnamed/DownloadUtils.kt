/*
 * Keeps the id of the latest system download in SpUtils under "download_id", reads it back with -1
 * as the default, and starts the system package installer on a downloaded file.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri

object DownloadUtils {

    private const val KEY_DOWNLOAD_ID = "download_id"

    /**
     * Writing a new id replaces the previous one.
     */
    fun saveDownloadId(downloadId: Long) = SpUtils.putLong(KEY_DOWNLOAD_ID, downloadId)

    /** The id of the last download enqueued, or -1 when there is none. */
    @JvmStatic
    fun getDownloadId(context: Context): Long = SpUtils.getLong(KEY_DOWNLOAD_ID, -1L)

    /** Opens the system installer on the downloaded package. */
    @JvmStatic
    fun installApk(context: Context, uri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(uri, "application/vnd.android.package-archive")
        // NEW_TASK lets a non-Activity context start the installer, and the read-URI grant lets
        // the installer open a content URI it does not own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(intent)
    }
}
