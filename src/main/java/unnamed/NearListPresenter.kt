/*
 * Loads a nearby list for a latitude and longitude and drives a NearListView's loading, content,
 * error and empty states from the result. requestNearby enqueues an asynchronous call. Its
 * NearListCallback returns early if the view is detached, parses the response and passes the
 * status to handleResultCode with a ListLoadCallback that parses the list. The hasData flag is
 * shared by both callbacks and showErrorState. It records whether rows were shown since the last
 * fresh load, so later failures and empty pages keep the existing list.
 */
package unnamed

import com.google.gson.reflect.TypeToken
import com.tellerex.wisdom.bean.NearListBean
import com.tellerex.wisdom.bean.ResultInfo
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 附近
 */
class NearListPresenter : BasePresenter<NearListView>() {
    /**
     * Reset only by a type 0 request, and set whenever a non-empty page arrives.
     */
    private var hasData = false
    /**
     * Type 0 is a fresh load that resets hasData and shows the loading view, and type 1 appends
     * the page.
     */
    fun requestNearby(type: Int, lat: Double, lng: Double) {
        if (type == 0) {
            hasData = false
            view.showLoadingView(true)
        }
        val map: MutableMap<String, Any> = LinkedHashMap()
        map["lat"] = lat
        map["lng"] = lng
        val call = ApiClient.getService().getNearbyList(map)
        call.enqueue(NearListCallback(type))
    }

    private fun showErrorState() {
        if (!isViewAttached) return
        view.showLoadingView(false)
        view.onLoadMoreComplete()
        // With rows already shown, the list stays visible and only the load-more footer is marked
        // failed.
        if (hasData) {
            view.showContentView(true)
            view.showErrorView(false)
            view.loadMoreFailed()
        } else {
            view.showContentView(false)
            view.showErrorView(true)
        }
    }

    inner class NearListCallback(private val type: Int) : Callback<String> {
        override fun onResponse(call: Call<String>, response: Response<String>) {
            if (!isViewAttached) return
            view.showLoadingView(false)
            view.onLoadMoreComplete()
            if (response.isSuccessful) {
                val info = parseResult(response)
                handleResultCode(view.getHostActivity(), info.status, ListLoadCallback(info))
            } else {
                // A non-2xx response gets the same error handling as a network failure.
                showErrorState()
            }
        }

        override fun onFailure(call: Call<String>, t: Throwable) {
            showErrorState()
        }

        inner class ListLoadCallback(private val info: ResultInfo<*>) : ResultCallback {
            override fun onSuccess() {
                val list: List<NearListBean> = JsonUtils.fromJson(
                    info.data.toString(),
                    object : TypeToken<List<NearListBean?>?>() {}.type
                )
                if (!list.isEmpty()) {
                    hasData = true
                    when (type) {
                        0 -> view.setNewData(list)
                        1 -> view.addData(list)
                    }
                    view.showContentView(true)
                    view.showErrorView(false)
                    view.showEmptyView(false)
                } else {
                    // An empty page after earlier data means the end of the list, not an empty
                    // screen.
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
            }

            override fun onFailure() {
                showErrorState()
            }
        }
    }
}
