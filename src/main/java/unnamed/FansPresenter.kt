/*
 * Loads the fans list and fan search results page by page with asynchronous Retrofit calls. Each
 * body goes through parseResult and handleResultCode, and then the view's content, empty and error
 * states are set. Mode 0 is a fresh load that resets the counter and flag, and mode 1 is a
 * load-more. Both lists share the same pattern: only a non-empty page advances the counter, and a
 * failure goes to handleListFailure or handleSearchFailure. followUser toggles a follow and
 * reports the new status for a row in either list.
 */
package unnamed

import com.tellerex.wisdom.bean.FollowListBean
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The fans list and the search results keep separate page counters and content flags, so each
 * pages on its own.
 */
class FansPresenter : BasePresenter<UserListView>() {

    /**
     * True once any non-empty page has arrived since the last mode-0 load. It decides whether an
     * empty or failed load shows "no more"/load-more-failed or the full empty/error view.
     */
    private var hasContent = false
    private var searchHasContent = false
    /**
     * The next page to request, counted from 1.
     */
    private var page = 1
    private var searchPage = 1 //搜索页码

    /**
     * 搜索粉丝列表
     */
    fun search(mode: Int, keyword: String) {
        // Mode 0 restarts from page 1 and clears the content flag. Any other mode requests the
        // current searchPage. Only mode 1 appends the rows.
        if (mode == 0) {
            searchPage = 1
            searchHasContent = false
            view.showLoadingView(true)
        }
        // The keyword is not stored, so a mode-1 call must pass the same keyword to continue the
        // same search.
        val call = ApiClient.getService().searchFans(keyword, searchPage)
        call.enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                // Responses that arrive after the view detaches are dropped.
                if (!isViewAttached) return
                // The refresh spinner and the load-more state are ended before the result is
                // inspected, for success and error alike.
                view.showLoadingView(false)
                view.searchOnLoadMoreComplete()
                if (response.isSuccessful) {
                    // The parsed info supplies the status for handleResultCode, the data for the
                    // success path and msg elsewhere.
                    val info = parseResult(response)
                    handleResultCode(view.getHostActivity(), info.status, object : ResultCallback {
                        override fun onFailure() {
                            handleSearchFailure()
                        }

                        override fun onSuccess() {
                            val listBean = JsonUtils.fromJson(info.data.toString(), FollowListBean::class.java)
                            if (listBean.list.isNotEmpty()) {
                                searchHasContent = true
                                // The page advances only on a non-empty result, so an empty or
                                // failed load asks for the same page again.
                                searchPage++
                                when (mode) {
                                    0 -> view.searchSetNewData(listBean.list)
                                    1 -> view.searchAddData(listBean.list)
                                }
                                view.showSearchList(true)
                                view.showSearchEmptyLayout(false)
                                view.showSearchErrorLayout(false)
                            } else if (searchHasContent) {
                                view.showSearchList(true)
                                view.showSearchErrorLayout(false)
                                view.showSearchEmptyLayout(false)
                                view.searchNoMoreData()
                            } else {
                                view.showSearchEmptyLayout(true)
                                view.showSearchErrorLayout(false)
                                view.showSearchList(false)
                            }
                            // The search layout is shown in every success outcome.
                            // handleSearchFailure also shows it.
                            view.showSearchLayout(true)
                        }
                    })
                } else {
                    // A non-2xx HTTP response takes the same path as a network failure.
                    handleSearchFailure()
                }
            }

            // handleSearchFailure checks whether the view is attached itself.
            override fun onFailure(call: Call<String>, t: Throwable) {
                handleSearchFailure()
            }

        })
    }

    /**
     * If rows are already shown, they stay, and only the load-more is marked failed. With no rows,
     * the full error view replaces the content.
     */
    private fun handleListFailure() {
        // The attached check is needed because network failures reach here without any earlier
        // check.
        if (!isViewAttached) return
        view.showLoadingView(false)
        // The load-more state is ended first, then marked failed when rows are shown.
        view.onLoadMoreComplete()
        if (hasContent) {
            view.showContentView(true)
            view.showErrorView(false)
            view.loadMoreFailed()
        } else {
            view.showContentView(false)
            view.showErrorView(true)
        }
    }

    /**
     * Mirrors handleListFailure for the search list. For example, a first search that fails shows
     * the error layout, while a failed page 2 keeps the rows and calls searchLoadMoreFailed.
     */
    private fun handleSearchFailure() {
        if (!isViewAttached) return
        view.showLoadingView(false)
        view.searchOnLoadMoreComplete()
        if (searchHasContent) {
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

    /**
     * 取消 / 关注
     */
    fun followUser(strCode: String, position: Int, isSearch: Boolean) {
        // No loading view is shown for a follow. position and isSearch only travel through to
        // setFollowResult, so the view can update the tapped row in the right list.
        ApiClient.getService().followUser(strCode).enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                if (!isViewAttached) return
                val info = parseResult(response)
                handleResultCode(view.getHostActivity(), info.status, object : ResultCallback {
                    override fun onSuccess() {
                        // getString and getBoolean throw JSONException if the key is missing.
                        val jsonObject = JSONObject(info.data.toString())
                        val statusName = jsonObject.getString("status_name")
                        val hasFollowed = jsonObject.getBoolean("has_followed")
                        view.setFollowResult(statusName, hasFollowed, position, isSearch)
                    }

                    override fun onFailure() {
                        // Code 1 together with the server's msg reports a follow the server
                        // refused.
                        view.showResult(1, info.msg)
                    }

                })
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                if (!isViewAttached) return
                // A null message is shown as the text "null".
                view.showResult(1, t.message.toString())
            }

        })
    }

    /**
     * 获取粉丝列表
     */
    fun loadFansList(mode: Int) {
        // Mode 0 resets to page 1. For example, after two non-empty loads page is 3, and a later
        // mode 0 call fetches page 1 again.
        if (mode == 0) {
            page = 1
            hasContent = false
            view.showLoadingView(true)
        }
        // page is read when the call is built, so a mode-0 reset above takes effect on this
        // request.
        val call = ApiClient.getService().getFanList(page)
        call.enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                if (!isViewAttached) return
                view.showLoadingView(false)
                view.onLoadMoreComplete()
                if (response.isSuccessful) {
                    val info = parseResult(response)
                    handleResultCode(view.getHostActivity(), info.status, object : ResultCallback {
                        override fun onFailure() {
                            handleListFailure()
                        }

                        override fun onSuccess() {
                            val listBean = JsonUtils.fromJson(info.data.toString(), FollowListBean::class.java)
                            if (listBean.list.isNotEmpty()) {
                                hasContent = true
                                // The page counter moves only when rows arrive, so a retry repeats
                                // the same page.
                                page++
                                when (mode) {
                                    0 -> view.setNewData(listBean.list)
                                    1 -> view.addData(listBean.list)
                                }
                                view.showContentView(true)
                                view.showErrorView(false)
                                view.showEmptyView(false)
                            } else if (hasContent) {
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
                    })
                } else {
                    // A non-2xx HTTP response is treated like a network failure.
                    handleListFailure()
                }
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                handleListFailure()
            }

        })
    }
}
