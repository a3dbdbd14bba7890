/*
 * Declares what a view must do to write an article: insert an image, show loading and results, and
 * report publication.
 */
package unnamed

interface WriteArticleView : BaseView {

    /**
     * callback may be null when the caller needs no result.
     */
    fun insertImg(path: String, callback: ImageStyle?)

    fun showLoading(isShow: Boolean, text: String)

    fun showResult(status: Int, msg: String)

    fun pubSuccess(path: String)

    fun goToPubManager()
}
