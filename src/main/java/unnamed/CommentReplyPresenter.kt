/*
 * Runs the network requests of a comment or reply screen: likes, deletion, following, paged
 * loading and posting. Each request is enqueued on the ApiClient service. Its callback first
 * checks that the view is still attached, then parses the response into a ResultInfo and hands its
 * status to handleResultCode together with an onSuccess and onFailure pair. Success reads fields
 * from the data JSON and updates the view, and some paths also post AppEventBus events.
 * loadComments and updateLoadState share pageIndex: one moves it forward before sending, and the
 * other moves it back after a failed load-more.
 */
package unnamed

import com.tellerex.wisdom.bean.CommentReplyBean
import com.tellerex.wisdom.bean.InfoCommentBean
import com.tellerex.wisdom.bean.ResultInfo
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 评论列表 Presenter
 */
class CommentReplyPresenter : BasePresenter<CommentReplyView>() {

    /**
     * Page number sent with the next list load. It starts at 1 and loadComments changes it before
     * each request, so after a refresh and two load-mores it is 3. A failed load-more steps it back
     * (updateLoadState), so the retry asks for the same page.
     */
    private var pageIndex = 1
    /**
     * Set true once any page returns items and never reset in this class. After that, failures and
     * empty pages keep the existing list visible instead of the error or empty view.
     */
    var loaded = false
    /**
     * Ensures the author header for a reply list is set only once. Nothing here resets it, so a
     * later refresh keeps the first header.
     */
    internal var authorInfoLoaded = false

    /**
     * Shared failure path for list loads. It returns early when the view is gone, because
     * callbacks can arrive after detach.
     */
    internal fun updateLoadState(loadType: Int) {
        // A failed load-more gives its page back.
        if (loadType == 1) pageIndex--
        if (!isViewAttached) return
        // Both are stopped in every case, so no spinner or load-more indicator stays on screen
        // after a load has failed.
        view.showLoadingView(false)
        view.onLoadMoreComplete()

        // If data is already shown, only the load-more footer reports failure. If nothing is
        // shown, the full error view replaces the content.
        if (loaded) {
            view.showContentView(true)
            view.showErrorView(false)
            view.loadMoreFailed()
        } else {
            view.showContentView(false)
            view.showErrorView(true)
        }
    }

    /**
     * 设置评论点赞
     */
    fun setAuthorLike(strCode: String, sourceName: String) {
        // Only strCode is sent. The result updates the author's like and is announced to other
        // screens.
        ApiClient.getService().likeInfo(strCode).enqueue(object : Callback<String> {
            override fun onFailure(call: Call<String>, t: Throwable) {
                // Each network callback checks isViewAttached first, because it may run after the
                // view has detached.
                if (!isViewAttached) return
                // Status 1 is the failure code passed to the view throughout this class. A
                // Throwable with no message gives the text "null" here.
                view.showResult(1, t.message.toString())
            }

            override fun onResponse(call: Call<String>, response: Response<String>) {
                if (!isViewAttached) return
                // info.status goes to handleResultCode with the callback pair below, and only
                // onSuccess reads info.data.
                val info: ResultInfo<*> = parseResult(response)

                handleResultCode(view.getHostActivity(), info.status, object : ResultCallback {
                    override fun onSuccess() {
                        // The org.json getters throw if has_liked or like_count is missing or has
                        // the wrong type, so a success response must carry both.
                        val obj = JSONObject(info.data.toString())
                        // Following org.json rules, getBoolean also accepts the strings "true" and
                        // "false".
                        val hasLiked = obj.getBoolean("has_liked")
                        val likeCount = obj.getInt("like_count")

                        // The view gets only the new state. The count travels only in the event.
                        view.setAuthorCommentLike(hasLiked)

                        // Sends the new like state and count out beyond this view as a LikeEvent.
                        AppEventBus.getDefault().post(LikeEvent(hasLiked, likeCount))
                    }

                    override fun onFailure() {
                        // info.msg is the server's message for the failed status, shown with code
                        // 1.
                        view.showResult(1, info.msg)
                    }
                })
            }
        })
    }

    /**
     * 点赞热门评论
     */
    fun likeTopComment(strCode: String) {
        // Passes 1 as the second likeComment argument, where setCommentLiked passes 0.
        ApiClient.getService().likeComment(strCode, 1).enqueue(object : Callback<String> {
            override fun onFailure(call: Call<String>, t: Throwable) {
                if (!isViewAttached) return
                view.showResult(1, t.message.toString())
            }

            override fun onResponse(call: Call<String>, response: Response<String>) {
                if (!isViewAttached) return
                val info: ResultInfo<*> = parseResult(response)

                handleResultCode(view.getHostActivity(), info.status, object : ResultCallback {
                    override fun onSuccess() {
                        // Besides the like state, this response carries the like users and label
                        // that only the top comment shows.
                        val obj = JSONObject(info.data.toString())
                        val hasLiked = obj.getBoolean("has_liked")
                        val likeCount = obj.getInt("like_count")
                        // like_count_text is forwarded as the likeUsersTitle argument of
                        // setTopCommentLike.
                        val likeCountText = obj.getString("like_count_text")
                        // like_user_list arrives as a string and is parsed with LikeUserListToken
                        // so the list keeps its element type.
                        val likeList = JsonUtils.fromJson<MutableList<CommentReplyBean.Top.LikeUser>>(
                            obj.getString("like_user_list"), LikeUserListToken().type)

                        view.setAuthorCommentLike(hasLiked)
                        // One response updates both the author like and the top comment's like
                        // users, count and label.
                        view.setTopCommentLike(hasLiked, likeList, likeCount, likeCountText)

                        // Posts this comment's code so listeners tied to it can refresh their
                        // list.
                        AppEventBus.getDefault().post(EventRefreshCommentList(strCode))
                    }

                    override fun onFailure() {
                        view.showResult(1, info.msg)
                    }
                })
            }
        })
    }

    /**
     * 点赞评论或回复
     */
    fun setCommentLiked(position: Int, strCode: String) {
        ApiClient.getService().likeComment(strCode, 0).enqueue(object : Callback<String> {
            override fun onFailure(call: Call<String>, t: Throwable) {
                if (!isViewAttached) return
                view.showResult(1, t.message.toString())
            }

            override fun onResponse(call: Call<String>, response: Response<String>) {
                if (!isViewAttached) return
                val info: ResultInfo<*> = parseResult(response)

                handleResultCode(view.getHostActivity(), info.status, object : ResultCallback {
                    override fun onSuccess() {
                        // Only has_liked and like_count are read for an ordinary comment or reply.
                        val obj = JSONObject(info.data.toString())
                        val hasLiked = obj.getBoolean("has_liked")
                        val likeCount = obj.getInt("like_count")

                        // position is the index the caller gave when the like was sent, and it is
                        // applied unchanged when the response arrives.
                        view.updateItem(position, hasLiked, likeCount)
                    }

                    override fun onFailure() {
                        // Failure changes no item, so the list keeps the like state it showed
                        // before the tap.
                        view.showResult(1, info.msg)
                    }
                })
            }
        })
    }

    /**
     * 删除评论
     */
    fun deleteComment(strCode: String, position: Int) {
        // Sent as a JSON body with the single code under the strCodes key.
        val body = createJsonBody(JSONObject().put("strCodes", strCode).toString())

        // The server's answer carries no data that is read here. Only its status decides whether
        // the item is removed.
        ApiClient.getService().deleteInfoReply(body).enqueue(object : Callback<String> {
            override fun onFailure(call: Call<String>, t: Throwable) {
                if (!isViewAttached) return
                view.showResult(1, t.message.toString())
            }

            override fun onResponse(call: Call<String>, response: Response<String>) {
                if (!isViewAttached) return
                val info: ResultInfo<*> = parseResult(response)

                handleResultCode(view.getHostActivity(), info.status, object : ResultCallback {
                    override fun onSuccess() {
                        // Removes the item at the position captured when the request was made.
                        view.removeComment(position)
                    }

                    override fun onFailure() {
                        // On failure the item stays in the list and only the message is shown.
                        view.showResult(1, info.msg)
                    }
                })
            }
        })
    }

    /**
     * 关注作者
     */
    fun followAuthor(strCode: String) {
        ApiClient.getService().followUser(strCode).enqueue(object : Callback<String> {
            override fun onFailure(call: Call<String>, t: Throwable) {
                if (!isViewAttached) return
                view.showResult(1, t.message.toString())
            }

            override fun onResponse(call: Call<String>, response: Response<String>) {
                if (!isViewAttached) return

                val info: ResultInfo<*> = parseResult(response)
                handleResultCode(view.getHostActivity(), info.status, object : ResultCallback {
                    override fun onSuccess() {
                        val obj = JSONObject(info.data.toString())
                        // status_name and has_followed are passed straight to the view. The
                        // org.json getters throw if either is missing.
                        val statusName = obj.getString("status_name")
                        val hasFollowed = obj.getBoolean("has_followed")

                        view.setFollowResult(statusName, hasFollowed)
                    }

                    override fun onFailure() {
                        view.showResult(1, info.msg)
                    }
                })

            }
        })
    }

    /**
     * 加载评论或回复
     */
    fun loadComments(loadType: Int, strCode: String, isComment: Boolean) {
        // 0 restarts at page 1 and 1 moves to the next page. Any other value resends the current
        // page. The page changes before the request; a failed load-more steps it back.
        when (loadType) {
            // 刷新
            0 -> {
                // Example: a refresh sends page 1, and each later load-more sends 2, 3 and so on.
                pageIndex = 1
            }
            // 加载更多
            1 -> {
                // Incremented before the request is built, so the request below already carries
                // the new page.
                pageIndex++
            }
        }

        // isComment chooses between the comment list and one comment's reply list. Both take the
        // same page number.
        val call = if (isComment) ApiClient.getService().getComments(strCode, pageIndex)
                        else  ApiClient.getService().getCommentReplies(strCode, pageIndex)

        // CommentListCallback gets loadType so the result can replace or append.
        call.enqueue(CommentListCallback(this, isComment, loadType))
    }

    /**
     * 发表评论和回复
     */
    fun publishComment(strCode: String, strText: String, isComment: Boolean) {
        // isComment picks the endpoint here and also the type the response is parsed into in
        // onSuccess.
        val call = if (isComment) ApiClient.getService().replyInfo(strCode, strText)
                        else ApiClient.getService().replyComment(strCode, strText)

        call.enqueue(object : Callback<String> {
            override fun onFailure(call: Call<String>, t: Throwable) {
                if (!isViewAttached) return
                view.showResult(1, t.message.toString())
            }

            override fun onResponse(call: Call<String>, response: Response<String>) {
                if (!isViewAttached) return
                val info: ResultInfo<*> = parseResult(response)

                handleResultCode(view.getHostActivity(), info.status, object : ResultCallback {
                    override fun onSuccess() {
                        if (isComment) {
                            // JsonUtils parses the data into InfoCommentBean.Comment. The view
                            // receives it before the count event is posted.
                            val comment: InfoCommentBean.Comment =
                                JsonUtils.fromJson(info.data.toString(), InfoCommentBean.Comment::class.java)

                            view.addNewComment(comment)
                            // Broadcasts the new comment's info_reply_count. Replies send no count
                            // event.
                            AppEventBus.getDefault().post(CommentCountEvent(comment.info_reply_count))
                        } else {
                            // A reply is parsed as CommentReplyBean.X, the type addNewReply takes.
                            val reply: CommentReplyBean.X =
                                JsonUtils.fromJson(info.data.toString(), CommentReplyBean.X::class.java)

                            view.addNewReply(reply)
                        }
                    }

                    override fun onFailure() {
                        // A failed post adds nothing to the list, so the user's text is not shown
                        // as posted.
                        view.showResult(1, info.msg)
                    }
                })
            }
        })

    }
}
