/*
 * Callbacks for a download's start, integer progress, success and failure.
 */
package unnamed

/**
 * Progress of one file download; every call arrives on the main thread.
 */
interface DownloadListener {
    fun onStart()
    fun onProgress(progress: Int)
    fun onSuccess()
    fun onFailure()
}
