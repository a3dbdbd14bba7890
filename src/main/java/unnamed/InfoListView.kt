/*
 * Declares what a presenter of a paged info list calls back into: the last info id to page from,
 * tip messages by type, and removing or changing whole rows or single recommendation cards inside
 * a row.
 */
package unnamed

import com.tellerex.wisdom.bean.HomeInfoListBean

/**
 * An info list paged by lastInfoId (a home category's feed, search results), with the
 * recommended-writer cards its rows hold.
 */
interface InfoListView : BaseMvpView {
    fun setLastInfoId(lastInfoId: Int)

    /** type 0 success, 1 failure, other info. */
    fun showTip(type: Int, msg: String)

    fun removeItem(position: Int)

    fun addRecommendItem(position: Int, item: HomeInfoListBean.Info.X)

    fun changeFollowStatus(position: Int, index: Int, statusName: String, isFollow: Boolean)

    fun removeRecommendItem(position: Int, index: Int)
}
