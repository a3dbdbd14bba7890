/*
 * A single shared instance turns a DownloadRequest into a platform DownloadManager.Request and
 * enqueues it with the system download service. It then stores the returned id through
 * DownloadUtils, so the id of the latest download can be read back later. Logging of each enqueue
 * is off until setLogEnabled(true).
 */
package unnamed

import android.content.Context
import android.net.Uri

/**
 * Hands requests to the system download service and keeps the id of the last one, which
 * ApkInstallReceiver compares (through DownloadUtils) when a download completes.
 */
class DownloadManager private constructor() {

    private var logEnabled = false

    fun setLogEnabled(logEnabled: Boolean) {
        this.logEnabled = logEnabled
    }

    fun enqueue(request: DownloadRequest): Long {
        val systemRequest = android.app.DownloadManager.Request(Uri.parse(request.url))
            .setTitle(request.title)
            .setDescription(request.description)
            .setNotificationVisibility(
                if (request.showNotification) request.notificationVisibility
                else android.app.DownloadManager.Request.VISIBILITY_HIDDEN
            )
        val service = request.context.getSystemService(Context.DOWNLOAD_SERVICE) as android.app.DownloadManager
        val downloadId = service.enqueue(systemRequest)
        // Each enqueue overwrites the stored id, so only the most recent download can be matched
        // later.
        DownloadUtils.saveDownloadId(downloadId)
        if (logEnabled) LogUtils.log("download ${request.url} enqueued, downloadId is $downloadId")
        return downloadId
    }

    companion object {
        private val instance = DownloadManager()

        @JvmStatic
        fun getInstance(): DownloadManager = instance
    }
}
