package unnamed

/**
 * A list screen: loading / content / empty / error states and paged data.
 */
interface BaseMvpView : BaseView {
    fun showLoadingView(show: Boolean)

    fun showContentView(show: Boolean)

    fun showEmptyView(show: Boolean)

    fun showErrorView(show: Boolean)

    fun setNewData(mList: List<*>)

    fun addData(mList: List<*>)

    fun loadMoreFailed()

    fun noMoreData()

    fun onLoadMoreComplete()
}
