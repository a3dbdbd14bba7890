/*
 * Drives two paged lists of followed users, the normal list and a keyword search, plus follow or
 * unfollow requests, by sending Retrofit calls from ApiClient and turning each reply into calls on
 * the attached UserListView. Each request gets its own callback object that carries its mode or
 * position, and the view is checked to be attached before a reply touches it. A parsed reply's
 * status goes to handleResultCode together with an inner ResultCallback that supplies the success
 * and failure branches. The list and the search keep separate page counters and has-data flags,
 * which decide between the content, empty, error and end-of-list states.
 */
package unnamed

import com.tellerex.wisdom.bean.FollowListBean
import com.tellerex.wisdom.bean.ResultInfo
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AttentionPresenter : BasePresenter<UserListView>() {

    /**
     * Next page to request for the normal list; it starts at 1, is reset to 1 by a mode 0 load and
     * is raised only after a non-empty page arrives, so an empty or failed load-more asks for the
     * same page again.
     */
    private var page = 1
    /**
     * Same counter for search results, kept apart so that searching does not disturb the normal
     * list's paging.
     */
    private var searchPage = 1
    /**
     * Set once any non-empty page arrives; after that, an empty or failed reply keeps the rows on
     * screen instead of showing the empty or error layout.
     */
    private var mHasData = false// 是否存在列表数据
    private var mHasSearchData = false// 是否存在搜索数据

    /**
     * 加载列表数据
     *
     * @param mode 加载回调的模式，1表示添加数据，0表示设置数据
     */
    fun loadAttentionList(mode: Int) {
        // A mode 0 load starts over from the first page with no data assumed and shows the
        // full-screen loading view; a mode 1 load keeps both the counter and the flag and shows no
        // loading view.
        if (mode == 0) {
            page = 1
            mHasData = false
            view.showLoadingView(true)
        }
        // The callback carries the mode so the reply knows whether to replace or append rows. For
        // example, a first mode 0 call requests page 1 and, if rows come back, page becomes 2, so
        // the next mode 1 call requests page 2.
        ApiClient.getService().getFollowList(page).enqueue(ListCallback(mode))
    }

    /**
     * 搜索列表数据
     *
     * @param mode 加载回调的模式，1表示添加数据，0表示设置数据
     */
    fun searchAttentionList(mode: Int, keyword: String) {
        if (mode == 0) {
            searchPage = 1
            mHasSearchData = false
            view.showLoadingView(true)
        }
        // The keyword is not stored, so every load-more call must pass it again; searchPage
        // advances the same way page does.
        ApiClient.getService().searchFollows(keyword, searchPage).enqueue(SearchCallback(mode))
    }

    /**
     * 关注或者取消关注用户
     *
     * @param strCode 关注用户的id
     * @param position 调整到的position
     * @param reload 是否重新加载数据
     */
    fun followUser(strCode: String, position: Int, reload: Boolean) {
        // The position and reload flag travel in the callback and reach the view's setFollowResult
        // once the server answers.
        ApiClient.getService().followUser(strCode).enqueue(FollowCallback(position, reload))
    }

    private inner class ListCallback(private val mode: Int) : Callback<String> {

        override fun onResponse(call: Call<String>, response: Response<String>) {
            // Responses can arrive after the view has detached; touching view then is avoided.
            if (!isViewAttached) {
                return
            }
            // The loading and load-more indicators are cleared before the result is judged, so
            // they stop on success and failure alike.
            view.showLoadingView(false)
            view.onLoadMoreComplete()
            if (response.isSuccessful) {
                val result = parseResult(response)
                handleResultCode(view.getHostActivity(), result.status, ListResultCallback(result))
            } else {
                // A reply that Retrofit does not count as successful (status outside 200 to 299)
                // is handled the same way as a network failure.
                refreshListState()
            }
        }

        override fun onFailure(call: Call<String>, t: Throwable) {
            refreshListState()
        }

        private inner class ListResultCallback(private val result: ResultInfo<*>) : ResultCallback {

            override fun onSuccess() {
                // The result data is turned back into a JSON string and mapped to FollowListBean
                // before its list is read.
                val listBean = JsonUtils.fromJson(result.data.toString(), FollowListBean::class.java)
                val data = listBean.list
                if (data.isNotEmpty()) {
                    mHasData = true
                    page++
                    when (mode) {
                        0 -> {
                            view.setNewData(data)
                        }
                        1 -> {
                            view.addData(data)
                        }
                    }//刷新
                    //加载更多
                    view.showContentView(true)
                    view.showErrorView(false)
                    view.showEmptyView(false)
                } else {
                    // An empty page after earlier data means the end of the list, so the rows stay
                    // and the view is told there is no more; an empty first page shows the empty
                    // layout instead.
                    if (mHasData) {//滑到底部分隔线
                        view.showContentView(true)
                        view.showErrorView(false)
                        view.showEmptyView(false)
                        view.noMoreData()
                    } else {//空布局
                        view.showEmptyView(true)
                        view.showErrorView(false)
                        view.showContentView(false)
                    }
                }
            }

            override fun onFailure() {
                refreshListState()
            }
        }
    }

    /**
     * 刷新列表状态
     */
    private fun refreshListState() {
        // This check is needed here too, because the onFailure paths call this method without
        // checking attachment themselves.
        if (!isViewAttached) {
            return
        }
        view.showLoadingView(false)
        view.onLoadMoreComplete()
        // With rows already shown, they are kept and a failed load-more is reported; otherwise the
        // content is swapped for the error view.
        if (mHasData) {
            view.showContentView(true)
            view.showErrorView(false)
            view.loadMoreFailed()
        } else {
            view.showContentView(false)
            view.showErrorView(true)
        }
    }

    private inner class SearchCallback(private val mode: Int) : Callback<String> {

        override fun onResponse(call: Call<String>, response: Response<String>) {
            if (!isViewAttached) {
                return
            }
            view.showLoadingView(false)
            view.onLoadMoreComplete()
            if (response.isSuccessful) {
                val result = parseResult(response)
                handleResultCode(view.getHostActivity(), result.status, SearchResultCallback(result))
            } else {
                refreshSearchState()
            }
        }

        override fun onFailure(call: Call<String>, t: Throwable) {
            refreshSearchState()
        }

        private inner class SearchResultCallback(private val result: ResultInfo<*>) : ResultCallback {

            override fun onSuccess() {
                val listBean = JsonUtils.fromJson(result.data.toString(), FollowListBean::class.java)
                val data = listBean.list
                if (data.isNotEmpty()) {
                    mHasSearchData = true
                    searchPage++
                    when (mode) {
                        0 -> {
                            view.searchSetNewData(data)
                        }
                        1 -> {
                            view.searchAddData(data)
                        }
                    }//刷新
                    //加载更多
                    view.showSearchList(true)
                    view.showSearchEmptyLayout(false)
                    view.showSearchErrorLayout(false)
                } else {
                    // The same end-of-list or empty decision as the normal list, based on the
                    // search flag.
                    if (mHasSearchData) {
                        view.showSearchList(true)
                        view.showSearchErrorLayout(false)
                        view.showSearchEmptyLayout(false)
                        view.searchNoMoreData()
                    } else {
                        view.showSearchEmptyLayout(true)
                        view.showSearchErrorLayout(false)
                        view.showSearchList(false)
                    }
                }

                // The search layout is made visible after every successful result, whichever
                // branch ran, and refreshSearchState does the same on failure.
                view.showSearchLayout(true)
            }

            override fun onFailure() {
                refreshSearchState()
            }
        }
    }

    /**
     * 刷新搜索界面状态
     */
    private fun refreshSearchState() {
        if (!isViewAttached) {
            return
        }
        view.showLoadingView(false)
        // Search uses its own load-more completion call, but the loading view it hides is the one
        // shared with the normal list.
        view.searchOnLoadMoreComplete()
        if (mHasSearchData) {
            view.showSearchList(true)
            view.showSearchErrorLayout(false)
            view.showSearchEmptyLayout(false)
            view.searchLoadMoreFailed()
        } else {
            view.showSearchErrorLayout(true)
            view.showSearchList(false)
            view.showSearchEmptyLayout(false)
        }
        view.showSearchLayout(true)
    }

    private inner class FollowCallback(
            private val position: Int,
            private val reload: Boolean) : Callback<String> {

        override fun onResponse(call: Call<String>, response: Response<String>) {
            if (!isViewAttached) {
                return
            }
            val result = parseResult(response)
            handleResultCode(view.getHostActivity(), result.status, FollowResultCallback(result))
        }

        override fun onFailure(call: Call<String>, t: Throwable) {
            if (!isViewAttached) {
                return
            }
            // Network failures are reported through showResult with code 1, the same code used
            // below for a rejected result.
            view.showResult(1, t.message.toString())
        }

        private inner class FollowResultCallback(private val result: ResultInfo<*>) :
                ResultCallback {

            override fun onSuccess() {
                // The result data must hold status_name and has_followed; the JSONObject getters
                // throw JSONException if either one is missing or has the wrong type.
                val data = JSONObject(result.data.toString())
                val statusName = data.getString("status_name")
                val hasFollowed = data.getBoolean("has_followed")

                view.setFollowResult(statusName, hasFollowed, position, reload)
                // The view receives the new follow state first; a reload then fetches the list
                // again from page 1, replacing its rows.
                if (reload) {
                    loadAttentionList(0)
                }
            }

            override fun onFailure() {
                view.showResult(1, result.msg)
            }
        }
    }
}
