/*
 * Holds the immutable values DownloadManager.enqueue reads. The Builder collects them through
 * chainable setters that return the builder via apply. build copies them into this class once, so
 * changing the builder afterwards does not affect a request already built.
 */
package unnamed

import android.content.Context

/**
 * What DownloadManager.enqueue hands to the system download service.
 */
class DownloadRequest private constructor(builder: Builder) {

    /**
     * The context is required by the Builder constructor and is later used to reach the download
     * service.
     */
    val context: Context = builder.context
    val url: String? = builder.url
    val title: String? = builder.title
    val description: String? = builder.description
    val showNotification: Boolean = builder.showNotification
    val notificationVisibility: Int = builder.notificationVisibility

    class Builder(val context: Context) {
        var url: String? = null
        var title: String? = null
        var description: String? = null
        /**
         * Notifications are shown unless the caller turns them off.
         */
        var showNotification = true
        /**
         * 0 is used when no visibility is set; it matters only while showNotification is true.
         */
        var notificationVisibility = 0

        fun setUrl(url: String?) = apply { this.url = url }

        fun setTitle(title: String?) = apply { this.title = title }

        fun setDescription(description: String?) = apply { this.description = description }

        fun setShowNotification(showNotification: Boolean) = apply { this.showNotification = showNotification }

        /** One of android.app.DownloadManager.Request's VISIBILITY_* values. */
        fun setNotificationVisibility(visibility: Int) = apply { notificationVisibility = visibility }

        fun build() = DownloadRequest(this)
    }
}
