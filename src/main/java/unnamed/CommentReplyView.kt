/*
 * Callbacks CommentReplyPresenter uses to update a comment or reply screen: results, the top
 * comment and its likes, author info and follow state, and list inserts, removals and item
 * updates.
 */
package unnamed

import com.tellerex.wisdom.bean.CommentReplyBean
import com.tellerex.wisdom.bean.InfoCommentBean

interface CommentReplyView : BaseMvpView {

    fun showResult(statusCode: Int, msg: String)

    fun setTopTitle(title: String)

    fun setTopCommentData(topInfo: CommentReplyBean.Top, show: Boolean)

    fun setTopCommentLike(
            like: Boolean,
            likeUsers: List<CommentReplyBean.Top.LikeUser>,
            allNum: Int,
            likeUsersTitle: String)

    fun setAuthorCommentLike(like: Boolean)

    fun setAuthorInfo(commentInfo: CommentReplyBean)

    fun setFollowResult(statusName: String, hasFollowed: Boolean)

    fun addNewComment(comment: InfoCommentBean.Comment)

    fun addNewReply(reply: CommentReplyBean.X)

    fun removeComment(position: Int)

    /**
     * position is the list index given when the like was sent.
     */
    fun updateItem(position: Int, liked: Boolean, likeCount: Int)
}
