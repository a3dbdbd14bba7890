package unnamed

interface FollowListView : BaseMvpView {
    /**
     * The only addition to BaseMvpView; the status is a plain Int.
     */
    fun setStatus(status: Int)
}
