/*
 * Declares a user list with follow actions and a separate search mode. The presenter drives the
 * search mode's list, empty, error and paging states one callback at a time.
 */
package unnamed

interface UserListView: BaseMvpView {
    fun showResult(errorCode: Int, msg: String)
    fun setFollowResult(statusName: String, hasFollowed: Boolean, position: Int, isSearch: Boolean)

    fun searchAddData(searchArray: List<*>)
    fun searchLoadMoreFailed()
    fun searchNoMoreData()
    fun searchOnLoadMoreComplete()
    fun searchSetNewData(searchArray: List<*>)
    fun showSearchLayout(show: Boolean)
    fun showSearchList(show: Boolean)
    fun showSearchEmptyLayout(show: Boolean)
    fun showSearchErrorLayout(show: Boolean)
}
