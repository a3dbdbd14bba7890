/*
 * Fetches short-video pages by last id and moves the view between loading, content, empty and
 * error states. Each call enqueues one request. Both callbacks return early if the view has
 * detached, and otherwise they hide loading and call onLoadMoreComplete first. The hasContent flag
 * persists across calls so that later responses know whether earlier pages were shown, and the
 * returned last_info_id is given to the view for the next load-more.
 */
package unnamed

import com.tellerex.wisdom.bean.ShortVideoBean
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Presenter that loads short videos page by page into a ShortVideoListView. It picks the empty, error
 * or content state from each response.
 */
class ShortVideoListPresenter: BasePresenter<ShortVideoListView>() {
    /**
     * True once a page in the current refresh cycle returned items; it decides between
     * whole-screen states and load-more outcomes.
     */
    private var hasContent = false
    fun loadVideoList(loadType: Int, lastInfoId: Int) {
        // loadType 0 is a refresh: it resets hasContent and shows the loading view. 1 is load-more
        // and keeps the current state.
        if (loadType == 0) {
            hasContent = false
            view.showLoadingView(true)
        }
        val call = ApiClient.getService().getShortVideoList(lastInfoId)
        call.enqueue(object : Callback<String>{
            override fun onFailure(call: Call<String>, t: Throwable) {
                if (!isViewAttached) {
                    return
                }
                view.showLoadingView(false)
                view.onLoadMoreComplete()
                // With earlier pages shown, only the load-more is marked failed.
                if (hasContent) {
                    view.loadMoreFailed()
                } else {
                    view.showErrorView(true)
                    view.showContentView(false)
                    view.showEmptyView(false)
                }
            }

            override fun onResponse(call: Call<String>, response: Response<String>) {
                if (!isViewAttached) {
                    return
                }
                view.showLoadingView(false)
                view.onLoadMoreComplete()
                val result = parseResult(response)
                // The onFailure given here shows the error view and hides content regardless of
                // hasContent, unlike the network failure above.
                handleResultCode(view.getHostActivity(), result.status, object: ResultCallback{
                    override fun onFailure() {
                        view.showLoadingView(false)
                        view.showErrorView(true)
                        view.showContentView(false)
                        view.showEmptyView(false)
                    }
                    override fun onSuccess() {
                        // result.data is turned back into a string and parsed into a
                        // ShortVideoBean.
                        val bean = (JsonUtils.fromJson(result.data.toString(),
                            ShortVideoBean::class.java))
                        // The id is passed to the view before any branch, even when it is -1.
                        view.setLastInfoId(bean.last_info_id)
                        // -1 ends paging: with earlier pages the content stays and noMoreData is
                        // signalled, otherwise the empty view is shown.
                        if (bean.last_info_id == -1) {
                            if (hasContent)  {
                                view.showContentView(true)
                                view.showErrorView(false)
                                view.showEmptyView(false)
                                view.noMoreData()
                            } else  {
                                view.showEmptyView(true)
                                view.showErrorView(false)
                                view.showContentView(false)
                            }
                        } else  if(bean.list.isNotEmpty()){
                            hasContent = true
                            // 0：刷新，1：加载更多
                            when (loadType) {
                                0 -> view.setNewData(bean.list)
                                1 -> view.addData(bean.list)
                            }
                            view.showContentView(true)
                            view.showErrorView(false)
                            view.showEmptyView(false)
                        }else {
                            // An empty list with a normal id is handled the same way as the -1
                            // case.
                            if (hasContent) {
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
                })
            }
        })
    }
}
