/*
 * Requests live rooms one page at a time for a paged list view. A refresh resets paging; each
 * non-empty page advances pageIndex and either replaces or extends the list. hasLoadedData tells a
 * first load from a load-more. On an empty page it chooses between the empty screen and
 * noMoreData, and on an error between the error screen and loadMoreFailed. Every reply first stops
 * the loading view and the load-more indicator.
 */
package unnamed

import com.tellerex.wisdom.bean.LiveListBean
import com.tellerex.wisdom.bean.ResultInfo
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Loads the live rooms page by page; pageIndex is the next page to request.
 */
class LivePresenter : BasePresenter<LiveListView>() {

    /**
     * True once any page of the current refresh has returned rooms; only a refresh sets it back to
     * false.
     */
    private var hasLoadedData = false
    private var pageIndex = 1

    /**
     * loadType 0 is a refresh from page 1, 1 loads the next page; isFollow 1 lists the rooms of
     * followed hosts, 0 all rooms.
     */
    fun loadLiveList(loadType: Int, isFollow: Int) {
        // The reset happens before the request is built, so a refresh always asks for page 1.
        if (loadType == 0) {
            pageIndex = 1
            hasLoadedData = false
        }
        ApiClient.getService().getLiveList(isFollow, pageIndex).enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                if (!isViewAttached) return
                view.showLoadingView(false)
                view.onLoadMoreComplete()
                val info: ResultInfo<*> = parseResult(response)
                handleResultCode(view.getHostActivity(), info.status, object : ResultCallback {
                    override fun onSuccess() {
                        val data = JsonUtils.fromJson(info.data.toString(), LiveListBean::class.java)
                        // Example: a refresh that gets 10 rooms moves pageIndex from 1 to 2 and
                        // calls setNewData. A later loadType 1 that gets no rooms calls
                        // noMoreData, since hasLoadedData is now true.
                        if (data.list.isNotEmpty()) {
                            hasLoadedData = true
                            ++pageIndex
                            when (loadType) {
                                0 -> view.setNewData(data.list)
                                1 -> view.addData(data.list)
                            }
                            view.showContentView(true)
                            view.showErrorView(false)
                            view.showEmptyView(false)
                        } else if (hasLoadedData) {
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
                })
            }

            // Transport failures go through handleLoadError too, which does its own attach check.
            override fun onFailure(call: Call<String>, t: Throwable) {
                handleLoadError()
            }
        })
    }

    private fun handleLoadError() {
        if (!isViewAttached) return
        view.showLoadingView(false)
        view.onLoadMoreComplete()
        if (hasLoadedData) {
            view.loadMoreFailed()
        } else {
            view.showContentView(false)
            view.showErrorView(true)
        }
    }
}
