/*
 * Callbacks for a video detail screen: the playback URL, result messages, and like or follow state
 * per item position.
 */
package unnamed

interface VideoDetailView : BaseMvpView {
    fun setVideoUrl(url: String, position: Int, autoPlay: Boolean)

    fun showResult(code: Int, message: String)

    fun setLikeResult(hasLiked: Boolean, count: Int, position: Int)

    fun setFollowResult(hasFollowed: Boolean, position: Int)
}
