/*
 * Declares the screen callbacks a presenter drives for an article's comment list. It covers the
 * article data and the follow, like and favorite results. It also covers paged comment loading and
 * single-item updates, plus the loading, error, content and empty view switches, loading dialogs
 * and result messages.
 */
package unnamed

import com.tellerex.wisdom.bean.ArticleDetailBean
import com.tellerex.wisdom.bean.InfoCommentBean

interface CommentListView : BaseView {
    fun setData(article: ArticleDetailBean)

    fun setFollowResult(following: Boolean)

    fun setNewData(comments: List<InfoCommentBean.Comment>)

    fun addData(comments: List<InfoCommentBean.Comment>)

    fun addNewComment(comment: InfoCommentBean.Comment)

    fun removeComment(position: Int)

    fun setLikeResult(liked: Boolean, count: Int)

    fun setFavResult(favorited: Boolean)

    fun updateItem(position: Int, liked: Boolean)

    fun onLoadMoreComplete()

    fun loadMoreFailed()

    fun showLoadingView(show: Boolean)

    fun showErrorView(show: Boolean)

    fun showContentView(show: Boolean)

    fun showEmptyView(show: Boolean)

    fun finishAct()

    fun showResult(code: Int, message: String)

    fun showLoading(show: Boolean, message: String)

    fun noMoreData()
}
