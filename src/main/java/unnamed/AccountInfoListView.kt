package unnamed

/**
 * A user's list of infos (UserAccountInfoFragment, ShortVideoListFragment) fed by AccountInfoListPresenter.
 */
interface AccountInfoListView : BaseMvpView {
    fun showResult(resultCode: Int, msg: String)

    fun updateItem(position: Int, liked: Boolean)

    fun setRealUrl(url: String, title: String, code: String)
}
