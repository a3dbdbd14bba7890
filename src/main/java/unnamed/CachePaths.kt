package unnamed

import com.blankj.utilcode.util.Utils

/**
 * Where compressed images are written before upload: the app's cache directory.
 */
object CachePaths {

    fun getCacheDir(): String = Utils.getApp().cacheDir.absolutePath
}
