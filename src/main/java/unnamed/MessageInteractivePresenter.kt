/*
 * Requests interactive messages one page at a time for a paged list view. page is the next page to
 * ask for, and hasContent records whether the current refresh has shown any rows. A success reads
 * data.list as strings. A non-empty page advances page and replaces or extends the list, and an
 * empty one shows either noMoreData or the empty state. Failures of either kind go through
 * handleFailure.
 */
package unnamed

import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Pages the interactive messages (replies to and likes of the user's works) into the message list.
 */
class MessageInteractivePresenter : BasePresenter<BaseMvpView>() {

    private var page = 1
    private var hasContent = false

    /**
     * Mode 0 reloads from the first page, mode 1 appends the next one.
     */
    fun fetch(mode: Int) {
        if (mode == 0) {
            page = 1
            hasContent = false
            // Only a refresh shows the full-screen loading view; a load-more relies on
            // onLoadMoreComplete to end its own indicator.
            view.showLoadingView(true)
        }
        ApiClient.getService().getInteractiveMessages(page).enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                if (!isViewAttached) return
                view.showLoadingView(false)
                view.onLoadMoreComplete()
                val info = parseResult(response)
                handleResultCode(view.getHostActivity(), info.status, object : ResultCallback {
                    override fun onSuccess() {
                        val array = JSONObject(info.data.toString()).getJSONArray("list")
                        val list = ArrayList<String>()
                        // JSONArray.getString turns each element into its string form, whether it
                        // is an object or not, so the rows are the raw JSON text of each message.
                        for (i in 0 until array.length()) list.add(array.getString(i))
                        if (list.isNotEmpty()) {
                            hasContent = true
                            page++
                            if (mode == 0) view.setNewData(list) else view.addData(list)
                            view.showContentView(true)
                            view.showEmptyView(false)
                        } else if (hasContent) {
                            view.noMoreData()
                        } else {
                            view.showContentView(false)
                            view.showEmptyView(true)
                        }
                        view.showErrorView(false)
                    }

                    override fun onFailure() {
                        handleFailure()
                    }
                })
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                handleFailure()
            }
        })
    }

    private fun handleFailure() {
        if (!isViewAttached) return
        view.showLoadingView(false)
        view.onLoadMoreComplete()
        if (hasContent) {
            view.loadMoreFailed()
        } else {
            view.showContentView(false)
            view.showErrorView(true)
        }
    }
}
