/*
 * Collects thumbnails and a start index through chained setters. show passes only each thumbnail's
 * url, together with the index, to PhotoPreviewHelper.startPhotoView. The other setters return the
 * builder untouched, so they can sit in a chain without any effect.
 */
package unnamed

import android.app.Activity
import com.jalrilio.previewpvlib.enitity.ThumbViewInfo

/**
 * Opens the photo viewer (com.jalrilio.previewpvlib.PhotoViewActivity) on a list of thumbnails at
 * a given position. The viewer loads pictures through ImageLoader and numbers the pages; it has no
 * delete, save or check buttons, so those settings are accepted and change nothing.
 */
class PhotoPreviewBuilder private constructor(private val activity: Activity) {

    enum class IndicatorType { Dot, Number }

    /**
     * Empty by default, so calling show without setPhotos passes an empty url list.
     */
    private var photos: List<ThumbViewInfo> = ArrayList()
    private var currentPosition = 0

    fun setPhotos(photos: List<ThumbViewInfo>) = apply { this.photos = photos }

    fun setCurrentPosition(position: Int) = apply { currentPosition = position }

    fun setPreviewClass(loaderClass: Class<*>) = this

    fun setShowDelete(show: Boolean) = this

    fun setShowSave(show: Boolean) = this

    fun setShowCheck(show: Boolean) = this

    fun setIndicatorType(type: IndicatorType) = this

    fun show() {
        PhotoPreviewHelper.startPhotoView(activity, ArrayList(photos.map { it.url }), currentPosition)
    }

    companion object {
        /**
         * The constructor is private, so from is the only way to start a chain.
         */
        @JvmStatic
        fun from(activity: Activity) = PhotoPreviewBuilder(activity)
    }
}
