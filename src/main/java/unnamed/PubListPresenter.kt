/*
 * Presenter that deletes entries, fetches a draft's name and content, and pages through a list,
 * all over asynchronous Retrofit calls. parseResult turns each response into a ResultInfo, and
 * handleResultCode routes it to an onSuccess or onFailure callback, which updates the view.
 * pageIndex and hasLoadedData are shared by loadPageData and the paging callbacks. A refresh
 * resets them, and each non-empty page advances the index. Call loadPageData(0) before
 * loadPageData(1), so that paging starts from page one.
 */
package unnamed

import com.tellerex.wisdom.bean.PubManageListBean
import com.tellerex.wisdom.bean.ResultInfo
import okhttp3.MultipartBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PubListPresenter : BasePresenter<PubManageView>() {

    private var hasLoadedData = false
    private var pageIndex = 1

    fun deleteInfo(code: String, position: Int) {
        // The entry code is sent as the multipart form field strCode. On success, the view removes
        // the item at the given position, so that position must still point to the entry when the
        // response arrives.
        val params = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("strCode", code)
            .build()
        ApiClient.getService().deleteInfo(params).enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                // Responses that arrive after the view detaches are dropped.
                if (!isViewAttached) return
                val info: ResultInfo<*> = parseResult(response)
                handleResultCode(
                    view.getHostActivity(),
                    info.status,
                    object :
                        ResultCallback {
                        override fun onSuccess() {
                            view.removeItem(position)
                        }

                        override fun onFailure() {
                            view.showResult(
                                1,
                                info.msg
                            )
                        }
                    })
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                view.showResult(
                    1,
                    t.message.toString()
                )
            }
        })
    }

    fun requestRealUrl(code: String) {
        ApiClient.getService().getDraft(code).enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                if (!isViewAttached) return
                val info: ResultInfo<*> = parseResult(response)
                handleResultCode(
                    view.getHostActivity(),
                    info.status,
                    object :
                        ResultCallback {
                        override fun onSuccess() {
                            if (info.data == null) {
                                return
                            }
                            // data must be JSON text with string fields name and content;
                            // getString throws JSONException when either field is missing.
                            val json = JSONObject(info.data.toString())
                            val title = json.getString("name")
                            val url = json.getString("content")
                            view.setRealUrl(url, title, code)
                        }

                        override fun onFailure() {
                            view.showResult(
                                1,
                                info.msg
                            )
                        }
                    })
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                if (!isViewAttached) return
                view.showResult(
                    1,
                    t.message.toString()
                )
            }
        })
    }

    fun loadPageData(action: Int) {
        // Action 0 is a refresh: paging restarts at page 1 and the loading view is shown. Any
        // other action requests the current pageIndex without resetting it.
        if (action == 0) {
            pageIndex = 1
            hasLoadedData = false
            view.showLoadingView(true)
        }
        ApiClient.getService()
            .getUserInfoList(pageIndex).enqueue(PageLoadCallback(action))
    }

    /**
     * 分页加载请求回调
     */
    private inner class PageLoadCallback(private val loadType: Int) : Callback<String> {
        override fun onResponse(call: Call<String>, response: Response<String>) {
            if (!isViewAttached) return
            // Loading and load-more indicators are cleared before the result is checked, so they
            // stop whether the page succeeds or fails.
            view.showLoadingView(false)
            view.onLoadMoreComplete()
            val info = parseResult(response)
            handleResultCode(view.getHostActivity(), info.status, PageLoadAction(info))
        }

        override fun onFailure(call: Call<String>, t: Throwable) {
            handleLoadError()
        }

        private inner class PageLoadAction(private val info: ResultInfo<*>) :
            ResultCallback {
            override fun onSuccess() {
                val data: PubManageListBean =
                    JsonUtils.fromJson(info.data as String, PubManageListBean::class.java)
                if (!data.list.isEmpty()) {
                    hasLoadedData = true
                    // Example: after a refresh that returns items, pageIndex goes from 1 to 2, so
                    // the next loadPageData(1) asks for page 2.
                    ++pageIndex
                    // Load types other than 0 and 1 still advance the page but leave the list
                    // untouched.
                    when (loadType) {
                        0 -> view.setNewData(data.list)
                        1 -> view.addData(data.list)
                    }
                    view.showContentView(true)
                    view.showErrorView(false)
                    view.showEmptyView(false)
                } else if (hasLoadedData) {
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

            override fun onFailure() {
                handleLoadError()
            }
        }
    }

    private fun handleLoadError() {
        if (!isViewAttached) return
        view.showLoadingView(false)
        view.onLoadMoreComplete()
        // A refresh resets hasLoadedData, so a failed refresh shows the full error view even if
        // the list held items. A failed load-more keeps the content and reports the failure
        // through loadMoreFailed.
        if (hasLoadedData) {
            view.showContentView(true)
            view.showErrorView(false)
            //加载更多失败
            view.loadMoreFailed()
        } else {
            view.showContentView(false)
            view.showErrorView(true)
        }
    }

}
