package unnamed

interface VideoDetailView : BaseMvpView {
    fun setVideoUrl(url: String, position: Int, autoPlay: Boolean)

    fun showResult(code: Int, message: String)

    fun setLikeResult(isSuc: Boolean, position: Int, count: Int)

    fun setFollowResult(isSuc: Boolean, count: Int)
}
