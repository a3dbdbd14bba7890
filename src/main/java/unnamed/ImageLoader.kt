/*
 * Hands a URL or path and a target view to Glide, which fetches, caches and shows the image; load
 * shows it as it is, while loadAvatar adds a circle crop. A null context or view throws at the
 * non-null assertion.
 */
package unnamed

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/**
 * Loads network or local images into image views through Glide.
 */
object ImageLoader {

    @JvmStatic
    fun load(context: Context?, url: String?, imageView: ImageView?) {
        Glide.with(context!!).load(url).into(imageView!!)
    }

    /** The same load, cropped to a circle for user faces. */
    @JvmStatic
    fun loadAvatar(context: Context?, url: String?, imageView: ImageView?) {
        Glide.with(context!!).load(url).apply(RequestOptions.circleCropTransform()).into(imageView!!)
    }
}
