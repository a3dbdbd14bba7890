/*
 * Drives an article page: it fetches the article and its paged comments, and sends the user's
 * actions on them (favorite, like, follow, report, hide, reply, delete). Each action is an
 * asynchronous ApiClient call, and its callback pushes the outcome to the attached
 * CommentListView. A response body goes through parseResult, and its status is handed to
 * handleResultCode with a ResultCallback whose onSuccess or onFailure branch picks the view method
 * to call. Most failures reach the user through view.showResult with code 1. Comment paging shares
 * the page and hasComments fields between loadPage, PageCallback and showLoadFailure, so page is
 * only moved inside those three.
 */
package unnamed

import com.tellerex.wisdom.bean.ArticleDetailBean
import com.tellerex.wisdom.bean.InfoCommentBean
import org.json.JSONObject
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Most callbacks below return at once when no view is attached, so a response that arrives after
 * the screen detaches makes no view calls.
 */
class CommentPresenter : BasePresenter<CommentListView>() {
    /**
     * Page number sent with the next comment request; it starts at 1.
     */
    var page : Int = 1
    /**
     * Set true by a non-empty comment page or a posted reply, and never set back to false in this
     * class. It decides whether an empty or failed load shows the empty or error view, or only
     * ends load-more.
     */
    var hasComments : Boolean = false
    /**
     * On any failure, including a null data payload, it shows the message and schedules a task
     * after 1 that closes the screen. Only a successful result with data is parsed into an
     * ArticleDetailBean for the view.
     */
    fun loadArticleDetail(code: String){
        ApiClient.getService().getInfoDetail(code).enqueue(object : Callback<String> {
            override fun onFailure(call: Call<String>, t: Throwable) {
                if (!isViewAttached) return
                view.showResult(1, t.message.toString())
                // The scheduled task closes the screen and then cancels the shared
                // DelayedTaskManager from inside its own run.
                DelayedTaskManager.getInstance().schedule(1, object : DelayedTaskManager.TaskCallback {
                    override fun run() {
                        view.finishAct()
                        DelayedTaskManager.getInstance().cancel()
                    }
                })
            }

            override fun onResponse(call: Call<String>, response: Response<String>) {
                if (!isViewAttached) return
                val result = parseResult(response)
                handleResultCode(view.getHostActivity(), result.status, object : ResultCallback {
                    override fun onFailure() {
                        view.showResult(1, result.msg)
                        DelayedTaskManager.getInstance().schedule(1, object : DelayedTaskManager.TaskCallback {
                            override fun run() {
                                view.finishAct()
                                DelayedTaskManager.getInstance().cancel()
                            }
                        })
                    }

                    override fun onSuccess() {
                        // A success status can still carry no data, and that case is treated like
                        // a failure so the screen is not left empty.
                        if (result.data == null) {
                            view.showResult(1, result.msg)
                            DelayedTaskManager.getInstance().schedule(1, object : DelayedTaskManager.TaskCallback {
                                override fun run() {
                                    view.finishAct()
                                    DelayedTaskManager.getInstance().cancel()
                                }
                            })
                        } else {
                            view.setData(JsonUtils.fromJson(result.data.toString(), ArticleDetailBean::class.java))
                        }
                    }
                })
            }


        })
    }

    /**
     * On success it reports a favorited state (true) to the view without reading the response
     * data.
     */
    fun addFavorite(strCode:String,sourceName:String){
        ApiClient.getService().favInfo(strCode).enqueue(object : Callback<String>{
            override fun onFailure(call: Call<String>, t: Throwable) {
                if (!isViewAttached) return
                view.showResult(1, t.message.toString())
            }

            override fun onResponse(call: Call<String>, response: Response<String>) {
                if (!isViewAttached) return
                val bean = parseResult(response)
                handleResultCode(view.getHostActivity(), bean.status, object : ResultCallback {
                    override fun onFailure() {
                        view.showResult(1, bean.msg)
                    }

                    override fun onSuccess() {
                        view.setFavResult(true)
                    }
                })
            }
        })
    }

    fun cancelFavorite(strCode:String){
        // The code is sent as a multipart form field named strCodeList rather than as a plain
        // argument.
        val p = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("strCodeList",strCode)
                .build()
        ApiClient.getService().deleteFav(p).enqueue(object : Callback<String>{
            override fun onFailure(call: Call<String>, t: Throwable) {
                if (!isViewAttached) return
                // Only the network-failure path hides a loading indicator here; the response path
                // does not.
                view.showLoading(false,"")
                view.showResult(1, t.message.toString())
            }

            override fun onResponse(call: Call<String>, response: Response<String>) {
                if (!isViewAttached) return
                val bean = parseResult(response)
                handleResultCode(view.getHostActivity(), bean.status, object : ResultCallback {
                    override fun onFailure() {
                        view.showResult(1, bean.msg)
                    }

                    override fun onSuccess() {
                        view.setFavResult(false)
                    }
                })
            }
        })
    }
    /**
     * Position is carried into the callback so that, on success, the view removes the row at that
     * index.
     */
    fun deleteComment(strCode:String,position:Int){
        val p = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("strCodes",strCode)
                .build()
        ApiClient.getService().deleteInfoReply(p).enqueue(object :Callback<String>{
            override fun onFailure(call: Call<String>, t: Throwable) {
                if (!isViewAttached) return
                view.showLoading(false,"")
                view.showResult(1, t.message.toString())
            }

            override fun onResponse(call: Call<String>, response: Response<String>) {
                if (!isViewAttached) return
                // Hides the loading indicator before the status is checked, so it is hidden
                // whether the delete succeeds or fails.
                view.showLoading(false,"")
                val bean = parseResult(response)
                handleResultCode(view.getHostActivity(), bean.status, object : ResultCallback {
                    override fun onFailure() {
                        view.showResult(1, bean.msg)
                    }

                    override fun onSuccess() {
                        view.removeComment(position)
                    }
                })
            }
        })
    }
    /**
     * The like state and count come from the server's reply, not from a local toggle. For example,
     * data {has_liked:true, like_count:5} becomes setLikeResult(true, 5).
     */
    fun likeItem(strCode:String,sourceName:String){
        ApiClient.getService().likeInfo(strCode).enqueue(object : Callback<String>{
            override fun onFailure(call: Call<String>, t: Throwable) {
                if (!isViewAttached) return
                view.showResult(1, t.message.toString())
            }

            override fun onResponse(call: Call<String>, response: Response<String>) {
                if (!isViewAttached) return
                val bean = parseResult(response)
                handleResultCode(view.getHostActivity(), bean.status, object : ResultCallback {
                    override fun onFailure() {
                        view.showResult(1, bean.msg)
                    }

                    override fun onSuccess() {
                        // Reads the data payload as a JSON object; getBoolean and getInt throw
                        // JSONException if has_liked or like_count is missing.
                        val data = JSONObject(bean.data.toString())
                        val hasLiked = data.getBoolean("has_liked")
                        val likeCount = data.getInt("like_count")
                        view.setLikeResult(hasLiked,likeCount)
                    }
                })
            }
        })
    }
    /**
     * Likes a single comment; position is used only to tell the view which row to redraw with the
     * server's has_liked value.
     */
    fun updateLikeState(position: Int,strCode: String){
        ApiClient.getService().likeComment(strCode,0).enqueue(object : Callback<String>{
            override fun onFailure(call: Call<String>, t: Throwable) {
                if (!isViewAttached) return
                view.showResult(1, t.message.toString())
            }

            override fun onResponse(call: Call<String>, response: Response<String>) {
                if (!isViewAttached) return
                val bean = parseResult(response)
                handleResultCode(view.getHostActivity(), bean.status, object : ResultCallback {
                    override fun onFailure() {
                        view.showResult(1, bean.msg)
                    }
                    override fun onSuccess() {
                        val data = JSONObject(bean.data.toString())
                        val hasLiked = data.getBoolean("has_liked")
                        view.updateItem(position,hasLiked)
                    }
                })
            }
        })
    }

    /**
     * After the view shows the returned has_followed state, a FollowChangedEvent is posted on the
     * app event bus so other listeners can refresh.
     */
    fun follow(strCode: String){
        ApiClient.getService().followUser(strCode).enqueue(object : Callback<String>{
            override fun onFailure(call: Call<String>, t: Throwable) {
                if (!isViewAttached) return
                view.showResult(1, t.message.toString())
            }

            override fun onResponse(call: Call<String>, response: Response<String>) {
                if (!isViewAttached) return
                val bean = parseResult(response)
                handleResultCode(view.getHostActivity(), bean.status, object : ResultCallback {
                    override fun onFailure() {
                        view.showResult(1, bean.msg)
                    }

                    override fun onSuccess() {
                        val data = JSONObject(bean.data.toString())
                        val has = data.getBoolean("has_followed")
                        view.setFollowResult(has)
                        AppEventBus.getDefault().post(FollowChangedEvent())
                    }
                })
            }
        })
    }
    /**
     * The report and hide requests both end with the same code-2 message on success and leave the
     * view's data unchanged.
     */
    fun reportContent(code:String,reason:String){
        ApiClient.getService().reportInfo(code,reason).enqueue(object : Callback<String>{
            override fun onFailure(call: Call<String>, t: Throwable) {
                if (!isViewAttached) return
                view.showResult(1, t.message.toString())
            }

            override fun onResponse(call: Call<String>, response: Response<String>) {
                if (!isViewAttached) return
                val bean = parseResult(response)
                handleResultCode(view.getHostActivity(), bean.status, object : ResultCallback {
                    override fun onFailure() {
                        view.showResult(1, bean.msg)
                    }

                    override fun onSuccess() {
                        view.showResult(2,"将减少此类内容")
                    }
                })
            }
        })
    }
    fun dislikeContent(strCode:String){
        ApiClient.getService().hideInfo(strCode).enqueue(object :Callback<String>{
            override fun onFailure(call: Call<String>, t: Throwable) {
                if (!isViewAttached) return
                view.showResult(1, t.message.toString())
            }

            override fun onResponse(call: Call<String>, response: Response<String>) {
                if (!isViewAttached) return
                val bean = parseResult(response)
                handleResultCode(view.getHostActivity(), bean.status, object : ResultCallback {
                    override fun onFailure() {
                        view.showResult(1, bean.msg)
                    }

                    override fun onSuccess() {
                        view.showResult(2,"将减少此类内容")
                    }
                })
            }
        })
    }
    /**
     * On success, the new comment is parsed from the response data and handed to the view.
     * hasComments is set first, so a later empty page ends load-more instead of showing the empty
     * view.
     */
    fun postComment(strCode: String,strText:String,sourceName: String){
        ApiClient.getService().replyInfo(strCode,strText).enqueue(object : Callback<String>{
            override fun onFailure(call: Call<String>, t: Throwable) {
                if (!isViewAttached) return
                view.showResult(1, t.message.toString())
            }

            override fun onResponse(call: Call<String>, response: Response<String>) {
                if (!isViewAttached) return
                val bean = parseResult(response)
                handleResultCode(view.getHostActivity(), bean.status, object : ResultCallback {
                    override fun onFailure() {
                        view.showResult(1, bean.msg)
                    }

                    override fun onSuccess() {
                        val comment = JsonUtils.fromJson(bean.data.toString(), InfoCommentBean.Comment::class.java)
                        hasComments = true
                        view.addNewComment(comment)
                    }
                })
            }
        })
    }
    // loadType 0 reloads from the first page, 1 loads the next page
    fun loadPage(loadType:Int,strCode:String){
        // Example: after two load-more calls page is 3; a reload sets it back to 1. Any loadType
        // other than 0 or 1 reuses the current page, and PageCallback then changes no list data.
        // A load-more that fails steps page back in showLoadFailure.
        if (loadType == 0){
            page = 1
        }else if (loadType == 1){
            page++
        }
        // A new PageCallback is made for each request, so the loadType in effect when the request
        // was sent stays fixed even if loadPage is called again before the reply.
        ApiClient.getService().getComments(strCode,page).enqueue(PageCallback(loadType))
    }
    /**
     * Turns a comment-page reply into view updates: it replaces the list on type 0, appends on
     * type 1, and otherwise chooses among the content, empty, error and no-more-data states.
     */
    private inner class PageCallback (private val type:Int):Callback<String>{
        override fun onFailure(call: Call<String>, t: Throwable) {
            // No attach check is needed here because showLoadFailure rolls back page first and
            // checks for the view itself.
            showLoadFailure(type)
        }

        override fun onResponse(call: Call<String>, response: Response<String>) {
            if (!isViewAttached) return
            // Both loading indicators are stopped before the reply is examined, so they stop for
            // every attached outcome.
            view.showLoadingView(false)
            view.onLoadMoreComplete()
            // An HTTP error status is routed to the load-failure path before the body is parsed.
            if (!response.isSuccessful){
                showLoadFailure(type)
                return
            }
            val bean = parseResult(response)
            handleResultCode(view.getHostActivity(), bean.status, object : ResultCallback {
                override fun onFailure() {
                    showLoadFailure(type)
                }
                override fun onSuccess() {
                    val data = JsonUtils.fromJson(bean.data.toString(), InfoCommentBean::class.java)
                    // A non-empty list always shows content. When the list is empty, hasComments
                    // chooses the state: if it is false (first load with no comments), the empty
                    // view shows; if it is true (later pages ran out), the view is told there is
                    // no more data.
                    if (!data.list.isEmpty()) {
                        hasComments = true
                        when (type) {
                            0 -> {
                                view.setNewData(data.list)
                            }
                            1 -> {
                                view.addData(data.list)
                            }
                        }
                        view.showContentView(true)
                        view.showErrorView(false)
                        view.showEmptyView(false)
                    } else {
                        if (hasComments) {
                            view.showErrorView(false)
                            view.showEmptyView(false)
                            view.noMoreData()
                        } else {
                            view.showEmptyView(true)
                            view.showErrorView(false)
                        }
                    }
                }
            })
        }
    }
    /**
     * Shared failure path for comment pages. The page rollback above happens even when the view is
     * detached, so page stays consistent.
     */
    private fun showLoadFailure(type: Int) {
        // A failed load-more gives its page back, so the retry asks for the same page.
        if (type == 1) page--
        if (!isViewAttached) return
        view.showLoadingView(false)
        view.onLoadMoreComplete()
        // With comments already on screen, only the load-more footer is failed and the list is
        // kept. With none, the full error view replaces the page.
        if (hasComments) {
            view.showErrorView(false)
            view.loadMoreFailed()
        } else {
            view.showErrorView(true)
        }
    }
}
