package unnamed

import com.tellerex.wisdom.bean.ArticleDetailBean
import com.tellerex.wisdom.bean.InfoCommentBean
import com.tellerex.wisdom.bean.ResultInfo
import org.json.JSONObject

/**
 * Drives the comment screen: article detail, favorite, like, follow, report, and the paged comment
 * list. Every response handler first checks isViewAttached because the view can go away before the
 * answer arrives.
 */
class CommentPresenter : BasePresenter<CommentListView>() {
    var page : Int = 1
    /**
     * Becomes true once the list holds at least one comment, either from a non-empty page or a
     * newly posted comment. It decides whether an empty page or a failure is shown as the end of
     * the list or as a full-screen empty or error state. Nothing in this class sets it back to
     * false.
     */
    var loadingMore : Boolean = false
    fun loadArticleDetail(code: String){
        ApiClient.getService().getArticleDetail(code).K(object : il2<ResultInfo<ArticleDetailBean>> {
            override fun b(call: gl2<ResultInfo<ArticleDetailBean>>, t: Throwable) {
                if (!isViewAttached) return
                // The article cannot be shown without detail data, so every failure path shows the
                // message and then closes the screen after a delay.
                getView().showResult(1, t.message.toString())
                DelayedTaskManager.getInstance().start(1, object : DelayedTaskManager.TaskCallback {
                    override fun onTask() {
                        getView().finishAct()
                        DelayedTaskManager.getInstance().cancel()
                    }
                })
            }

            override fun a(call: gl2<ResultInfo<ArticleDetailBean>>, response: ql2<ResultInfo<ArticleDetailBean>>) {
                if (!isViewAttached) return
                handleResultCode(getView().act, response.a()!!.status, object : ResultCallback {
                    override fun onFailure() {
                        getView().showResult(1, response.a()!!.msg)
                        DelayedTaskManager.getInstance().start(1, object : DelayedTaskManager.TaskCallback {
                            override fun onTask() {
                                getView().finishAct()
                                DelayedTaskManager.getInstance().cancel()
                            }
                        })
                    }

                    override fun onSuccess() {
                        // A success status with no data is treated like a failure, because setData
                        // would have nothing to show.
                        if (response.a()!!.data == null) {
                            getView().showResult(1, response.a()!!.msg)
                            DelayedTaskManager.getInstance().start(1, object : DelayedTaskManager.TaskCallback {
                                override fun onTask() {
                                    getView().finishAct()
                                    DelayedTaskManager.getInstance().cancel()
                                }
                            })
                        } else {
                            // The cast is a no-op here; data was checked for null just above.
                            getView().setData(response.a()!!.data as ArticleDetailBean)
                        }
                    }
                })
            }


        })
    }

    fun addFavorite(strCode:String,sourceName:String){
        ApiClient.getService().addFavorite(strCode).K(object : il2<String>{
            override fun b(call: gl2<String>, t: Throwable) {
                if (!isViewAttached) return
                getView().showResult(1, t.message.toString())
            }

            override fun a(call: gl2<String>, response: ql2<String>) {
                if (!isViewAttached) return
                // The body is parsed before the status check, so onFailure can show the server's
                // own message.
                val bean = parseResult(response!!)
                handleResultCode(getView().act, bean.status, object : ResultCallback {
                    override fun onFailure() {
                        getView().showResult(1, bean.msg)
                    }

                    override fun onSuccess() {
                        getView().setFavResult(true)
                    }
                })
            }
        })
    }

    fun cancelFavorite(strCode:String){
        val p = ec2.a_2()
                .f(ec2.h)
                .a("strCodeList",strCode)
                .e()
        ApiClient.getService().cancelFavorite(p).K(object : il2<String>{
            override fun b(call: gl2<String>, t: Throwable) {
                if (!isViewAttached) return
                // The loading indicator is cleared on this path so it does not stay on screen
                // after an error.
                getView().showLoading(false,"")
                getView().showResult(1, t.message.toString())
            }

            override fun a(call: gl2<String>, response: ql2<String>) {
                if (!isViewAttached) return
                val bean = parseResult(response!!)
                handleResultCode(getView().act, bean.status, object : ResultCallback {
                    override fun onFailure() {
                        getView().showResult(1, bean.msg)
                    }

                    override fun onSuccess() {
                        getView().setFavResult(false)
                    }
                })
            }
        })
    }
    fun deleteComment(strCode:String,position:Int){
        val p = ec2.a_2()
                .f(ec2.h)
                .a("strCodes",strCode)
                .e()
        ApiClient.getService().deleteComment(p).K(object :il2<String>{
            override fun b(call: gl2<String>, t: Throwable) {
                if (!isViewAttached) return
                getView().showLoading(false,"")
                getView().showResult(1, t.message.toString())
            }

            override fun a(call: gl2<String>, response: ql2<String>) {
                if (!isViewAttached) return
                // The indicator is cleared before the status check, so it goes away on both
                // success and failure.
                getView().showLoading(false,"")
                val bean = parseResult(response!!)
                handleResultCode(getView().act, bean.status, object : ResultCallback {
                    override fun onFailure() {
                        getView().showResult(1, bean.msg)
                    }

                    override fun onSuccess() {
                        // position is the index captured when deletion was requested. If the list
                        // is reloaded or reordered before the response arrives, a different row is
                        // removed.
                        getView().removeComment(position)
                    }
                })
            }
        })
    }
    fun likeItem(strCode:String,sourceName:String){
        ApiClient.getService().likeArticle(strCode).K(object : il2<String>{
            override fun b(call: gl2<String>, t: Throwable) {
                if (!isViewAttached) return
                getView().showResult(1, t.message.toString())
            }

            override fun a(call: gl2<String>, response: ql2<String>) {
                if (!isViewAttached) return
                val bean = parseResult(response!!)
                handleResultCode(getView().act, bean.status, object : ResultCallback {
                    override fun onFailure() {
                        getView().showResult(1, bean.msg)
                    }

                    override fun onSuccess() {
                        // The data is expected to be a JSON object with has_liked and like_count.
                        // org.json getters throw if either key is missing or has the wrong type.
                        val data = JSONObject(bean.data.toString())
                        val hasLiked = data.getBoolean("has_liked")
                        val likeCount = data.getInt("like_count")
                        getView().setLikeResult(hasLiked,likeCount)
                    }
                })
            }
        })
    }
    fun updateLikeState(position: Int,strCode: String){
        ApiClient.getService().likeComment(strCode,0).K(object : il2<String>{
            override fun b(call: gl2<String>, t: Throwable) {
                if (!isViewAttached) return
                getView().showResult(1, t.message.toString())
            }

            override fun a(call: gl2<String>, response: ql2<String>) {
                if (!isViewAttached) return
                val bean = parseResult(response!!)
                handleResultCode(getView().act, bean.status, object : ResultCallback {
                    override fun onFailure() {
                        getView().showResult(1, bean.msg)
                    }
                    override fun onSuccess() {
                        // Only has_liked is read; the row is updated by index, so the same
                        // reordering caveat as deleteComment applies.
                        val data = JSONObject(bean.data.toString())
                        val hasLiked = data.getBoolean("has_liked")
                        getView().updateItem(position,hasLiked)
                    }
                })
            }
        })
    }

    fun follow(strCode: String){
        ApiClient.getService().follow(strCode).K(object : il2<String>{
            override fun b(call: gl2<String>, t: Throwable) {
                if (!isViewAttached) return
                getView().showResult(1, t.message.toString())
            }

            override fun a(call: gl2<String>, response: ql2<String>) {
                if (!isViewAttached) return
                val bean = parseResult(response!!)
                handleResultCode(getView().act, bean.status, object : ResultCallback {
                    override fun onFailure() {
                        getView().showResult(1, bean.msg)
                    }

                    override fun onSuccess() {
                        val data = JSONObject(bean.data.toString())
                        val has = data.getBoolean("has_followed")
                        getView().setFollowResult(has)
                        // FollowChangedEvent carries no fields, so anything reacting to it has to
                        // read the new follow state again.
                        ji0.a().b(FollowChangedEvent())
                    }
                })
            }
        })
    }
    fun reportContent(code:String,reason:String){
        ApiClient.getService().report(code,reason).K(object : il2<String>{
            override fun b(call: gl2<String>, t: Throwable) {
                if (!isViewAttached) return
                getView().showResult(1, t.message.toString())
            }

            override fun a(call: gl2<String>, response: ql2<String>) {
                if (!isViewAttached) return
                val bean = parseResult(response!!)
                handleResultCode(getView().act, bean.status, object : ResultCallback {
                    override fun onFailure() {
                        getView().showResult(1, bean.msg)
                    }

                    override fun onSuccess() {
                        getView().showResult(2,"将减少此类内容")
                    }
                })
            }
        })
    }
    fun dislikeContent(strCode:String){
        ApiClient.getService().dislike(strCode).K(object :il2<String>{
            override fun b(call: gl2<String>, t: Throwable) {
                if (!isViewAttached) return
                getView().showResult(1, t.message.toString())
            }

            override fun a(call: gl2<String>, response: ql2<String>) {
                if (!isViewAttached) return
                val bean = parseResult(response!!)
                handleResultCode(getView().act, bean.status, object : ResultCallback {
                    override fun onFailure() {
                        getView().showResult(1, bean.msg)
                    }

                    override fun onSuccess() {
                        getView().showResult(2,"将减少此类内容")
                    }
                })
            }
        })
    }
    fun postComment(strCode: String,strText:String,sourceName: String){
        ApiClient.getService().postComment(strCode,strText).K(object : il2<String>{
            override fun b(call: gl2<String>, t: Throwable) {
                if (!isViewAttached) return
                getView().showResult(1, t.message.toString())
            }

            override fun a(call: gl2<String>, response: ql2<String>) {
                if (!isViewAttached) return
                val bean = parseResult(response!!)
                handleResultCode(getView().act, bean.status, object : ResultCallback {
                    override fun onFailure() {
                        getView().showResult(1, bean.msg)
                    }

                    override fun onSuccess() {
                        val comment = JsonUtils.fromJson(bean.data.toString(), InfoCommentBean.Comment::class.java)
                        // After a post the list holds at least one comment, so a later empty page
                        // means the end of the list rather than an empty screen.
                        loadingMore = true
                        getView().addNewComment(comment)
                    }
                })
            }
        })
    }
    // loadType 0 reloads from the first page, 1 loads the next page
    fun loadPage(loadType:Int,strCode:String){
        // Example: after two load-more calls page is 3; a reload sets it back to 1. Any loadType
        // other than 0 or 1 reuses the current page, and PageCallback then changes no list data.
        if (loadType == 0){
            page = 1
        }else if (loadType == 1){
            page++
        }
        ApiClient.getService().getCommentList(strCode,page).K(PageCallback(loadType))
    }
    private inner class PageCallback (private val type:Int):il2<String>{
        override fun b(call: gl2<String>, t: Throwable) {
            // No attachment check here because showLoadFailure does its own.
            showLoadFailure()
        }

        override fun a(call: gl2<String>, response: ql2<String>) {
            if (!isViewAttached) return
            // Spinners are stopped before any outcome is examined, so they end on every path
            // below.
            getView().showLoadingView(false)
            getView().onLoadMoreComplete()
            // An unsuccessful response goes to the failure path before the body is parsed.
            if (!response!!.d()){
                showLoadFailure()
                return
            }
            val bean = parseResult(response!!)
            handleResultCode(getView().act, bean.status, object : ResultCallback {
                override fun onFailure() {
                    showLoadFailure()
                }
                override fun onSuccess() {
                    val data = JsonUtils.fromJson(bean.data.toString(), InfoCommentBean::class.java)
                    // An empty page means one of two things. If earlier items exist, it is the end
                    // of the list. Otherwise it is a genuinely empty comment section.
                    if (!data.list.isEmpty()) {
                        loadingMore = true
                        when (type) {
                            0 -> {
                                // A reload replaces the whole list; a load-more appends.
                                getView().setNewData(data.list as MutableList<InfoCommentBean.Comment>)
                            }
                            1 -> {
                                getView().addData(data.list as MutableList<InfoCommentBean.Comment>)
                            }
                        }
                        getView().showContentView(true)
                        getView().showErrorView(false)
                        getView().showEmptyView(false)
                    } else {
                        if (loadingMore) {
                            getView().showErrorView(false)
                            getView().showEmptyView(false)
                            getView().noMoreData()
                        } else {
                            getView().showEmptyView(true)
                            getView().showErrorView(false)
                        }
                    }
                }
            })
        }
    }
    private fun showLoadFailure() {
        if (!isViewAttached) return
        getView().showLoadingView(false)
        getView().onLoadMoreComplete()
        // If earlier comments are already shown, only the load-more footer reports the failure and
        // the content stays visible. Otherwise the full error view replaces the empty screen.
        if (loadingMore) {
            getView().showErrorView(false)
            getView().loadMoreFailed()
        } else {
            getView().showErrorView(true)
        }
    }
}
