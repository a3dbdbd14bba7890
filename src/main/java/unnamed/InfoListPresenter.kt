/*
 * Each public method enqueues one request on ApiClient's service, converts the response with
 * parseResult and lets handleResultCode pick its onSuccess or onFailure branch, which then updates
 * the view. loadInfoList pages the list: loadType 0 refreshes, 1 appends, and lastInfoId is the
 * cursor the view keeps through setLastInfoId. The hasData field, shared by all list responses,
 * decides between the empty, error and load-more-failed states. removeRecommend chains into
 * loadRecommendItem to fetch a replacement, and followUser posts a FollowChangedEvent on the app
 * event bus.
 */
package unnamed

import com.tellerex.wisdom.bean.HomeInfoListBean
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Presenter for the info list. Every network callback returns early once the view is detached,
 * so late responses never touch the view.
 * byCategory: the list is a home category's feed (loadInfoList's keyword is the category code);
 * otherwise it is the search result of the keyword.
 */
class InfoListPresenter(private val byCategory: Boolean = false) : BasePresenter<InfoListView>() {

    /**
     * Becomes false when a refresh starts and true once any page returns a non-empty info_list; a
     * load-more never clears it, so later empty or failed pages keep the loaded items visible.
     */
    private var hasData = false

    /**
     * Settles the screen when a response adds no items: with items already loaded it keeps the
     * content and marks the list exhausted; otherwise only the empty view shows.
     */
    private fun updateViews() {
        if (hasData) {
            view.showContentView(true)
            view.showErrorView(false)
            view.showEmptyView(false)
            view.noMoreData()
        } else {
            view.showEmptyView(true)
            view.showErrorView(false)
            view.showContentView(false)
        }
    }

    /**
     * 移除“推荐”
     */
    fun removeRecommend(code: String, parentPosition: Int, childPosition: Int) {
        // On success the row is removed from the view before loadRecommendItem fetches a
        // replacement for the same parentPosition; a network failure only shows the exception
        // text.
        ApiClient.getService().hideUser(code).enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                if (!isViewAttached) return
                val info = parseResult(response)
                handleResultCode(view.getHostActivity(), info.status, object : ResultCallback {
                    override fun onFailure() {
                        view.showTip(1, info.msg)
                    }

                    override fun onSuccess() {
                        view.removeRecommendItem(parentPosition, childPosition)
                        loadRecommendItem(parentPosition)
                    }
                })
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                if (!isViewAttached) return
                // A Throwable without a message shows the text "null" here, because Kotlin's
                // toString on a null String? returns that string.
                view.showTip(1, t.message.toString())
            }
        })
    }

    /**
     * 移除单个Item
     */
    fun dislikeItem(code: String, position: Int) {
        // The position is captured when the request is sent and used as is when the response
        // arrives, so it must still point at the same row by then.
        ApiClient.getService().hideInfo(code).enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                if (!isViewAttached) return
                val info = parseResult(response)
                handleResultCode(view.getHostActivity(), info.status, object : ResultCallback {
                    override fun onFailure() {
                        view.showTip(1, info.msg)
                    }

                    override fun onSuccess() {
                        view.removeItem(position)
                        view.showTip(2, "将减少此类内容")
                    }
                })
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                if (!isViewAttached) return
                view.showTip(1, t.message.toString())
            }
        })
    }

    /**
     * 关注用户or取消关注用户
     */
    fun followUser(code: String, parentPosition: Int, childPosition: Int) {
        // The server decides whether this follows or unfollows, and the view is given the
        // resulting state instead of toggling it locally.
        ApiClient.getService().followUser(code).enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                if (!isViewAttached) return
                val info = parseResult(response)
                handleResultCode(view.getHostActivity(), info.status, object : ResultCallback {
                    override fun onFailure() {
                        view.showTip(1, info.msg)
                    }

                    override fun onSuccess() {
                        // status_name and has_followed come from the data object; JSONObject
                        // throws JSONException if data is not a JSON object or either key is
                        // missing or of the wrong type.
                        val followObjJson = JSONObject(info.data.toString())
                        val statusName = followObjJson.getString("status_name")
                        val isFollow = followObjJson.getBoolean("has_followed")
                        view.changeFollowStatus(parentPosition, childPosition, statusName, isFollow)
                        AppEventBus.getDefault().post(FollowChangedEvent())
                    }
                })
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                if (!isViewAttached) return
                view.showTip(1, t.message.toString())
            }
        })
    }

    /**
     * 获取Item
     */
    fun loadRecommendItem(position: Int) {
        // Both failure paths are silent, so a failed fetch leaves the slot without a replacement;
        // the network-failure branch touches no view and so skips the attached check.
        ApiClient.getService().getRandomWriter().enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                if (!isViewAttached) return
                val info = parseResult(response)
                handleResultCode(view.getHostActivity(), info.status, object : ResultCallback {
                    override fun onFailure() {
                    }

                    override fun onSuccess() {
                        // The data is parsed as one HomeInfoListBean.Info.X and inserted at the
                        // given position.
                        val item = JsonUtils.fromJson(info.data.toString(), HomeInfoListBean.Info.X::class.java)
                        view.addRecommendItem(position, item)
                    }
                })
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
            }
        })
    }

    /**
     * 移除单个Item
     */
    fun reportItem(code: String, reason: String, position: Int) {
        // Sends code together with reason; success handling matches dislikeItem, removing the row
        // at position and showing the same tip.
        ApiClient.getService().reportInfo(code, reason).enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                if (!isViewAttached) return
                val info = parseResult(response)
                handleResultCode(view.getHostActivity(), info.status, object : ResultCallback {
                    override fun onFailure() {
                        view.showTip(1, info.msg)
                    }

                    override fun onSuccess() {
                        view.removeItem(position)
                        view.showTip(2, "将减少此类内容")
                    }
                })
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                if (!isViewAttached) return
                view.showTip(1, t.message.toString())
            }
        })
    }

    /**
     * 获取资讯列表
     */
    fun loadInfoList(loadType: Int, keyword: String, lastInfoId: Int) {
        // loadType 0: 刷新, 1: 加载更多
        if (loadType == 0) {
            // Only a refresh clears hasData and switches to the loading view; a load-more leaves
            // the list and view states as they are until the response arrives.
            hasData = false
            view.showLoadingView(true)
            view.showContentView(false)
            view.showEmptyView(false)
            view.showErrorView(false)
        }

        // When the is_login preference is true, the stored login_mobile entry is removed before
        // every list request.
        if (SpUtils.getBoolean("is_login", false)) {
            SpUtils.remove("login_mobile")
        }
        // byCategory chooses between the category and search endpoints; both receive the same
        // keyword and lastInfoId cursor.
        val api = ApiClient.getService()
        (if (byCategory) api.getCategoryInfoList(keyword, lastInfoId) else api.searchHome(keyword, lastInfoId)).enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                if (!isViewAttached) return
                // The indicators are cleared before parsing, so they stop whichever branch
                // handleResultCode takes.
                view.showLoadingView(false)
                view.onLoadMoreComplete()
                val info = parseResult(response)
                handleResultCode(view.getHostActivity(), info.status, object : ResultCallback {
                    override fun onFailure() {
                        view.showLoadingView(false)
                        // A status of -1 is handled like an empty page through updateViews; any
                        // other failure status shows the error view and hides the content, even if
                        // earlier pages were loaded.
                        if (info.status == -1) {
                            updateViews()
                        } else {
                            view.showErrorView(true)
                            view.showContentView(false)
                            view.showEmptyView(false)
                        }
                    }

                    override fun onSuccess() {
                        val bean = JsonUtils.fromJson(info.data.toString(), HomeInfoListBean::class.java)
                        view.setLastInfoId(bean.last_info_id) //更新该类别下一页的info_id
                        if (bean.info_list.isNotEmpty()) {
                            hasData = true
                            // loadType 0 replaces the list and 1 appends; any other value still
                            // sets hasData and the visibility but passes no data to the view.
                            when (loadType) {
                                0 -> view.setNewData(bean.info_list)
                                1 -> view.addData(bean.info_list)
                            }
                            view.showContentView(true)
                            view.showErrorView(false)
                            view.showEmptyView(false)
                        } else {
                            updateViews()
                        }
                        // A last_info_id of -1 ends paging; it is checked after the list branch,
                        // so it also applies to a non-empty final page and leaves the content view
                        // showing.
                        if (bean.last_info_id == -1) {
                            view.showContentView(true)
                            view.showErrorView(false)
                            view.showEmptyView(false)
                            view.noMoreData()
                        }
                    }
                })
            }

            // A network failure shows the error view and hides content, unless earlier pages are
            // shown: then only the load-more is marked failed.
            override fun onFailure(call: Call<String>, t: Throwable) {
                if (!isViewAttached) return
                view.showLoadingView(false)
                view.onLoadMoreComplete()
                if (hasData) {
                    view.loadMoreFailed()
                } else {
                    view.showErrorView(true)
                    view.showContentView(false)
                    view.showEmptyView(false)
                }
            }
        })
    }


}
