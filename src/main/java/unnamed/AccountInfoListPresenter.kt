/*
 * Makes three calls through ApiClient's service and reports the results to AccountInfoListView:
 * liking an item, fetching a playable URL, and paging a user's content list. Each Retrofit
 * callback first returns if the view is detached, then parses the body with parseResult and lets
 * handleResultCode choose the success or failure branch. The paging state in hasContent and page
 * is shared by every loadInfoList call. handleFailure uses hasContent to choose between a
 * load-more failure and a full error view.
 */
package unnamed

import com.tellerex.wisdom.bean.UserAccountInfoListBean
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Keeps one page counter and content flag, shared by every loadInfoList call whatever its
 * typeId or code.
 */
class AccountInfoListPresenter : BasePresenter<AccountInfoListView>() {

    private var hasContent: Boolean = false //是否有内容
    /**
     * The next page to request; it starts at 1.
     */
    private var page = 1

    /**
     * With rows already shown, a failure only marks the load-more as failed. With none, the error
     * view replaces the content.
     */
    private fun handleFailure() {
        if (!isViewAttached) return
        // Every failure path first ends the loading view and the load-more state.
        view.showLoadingView(false)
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
     * 点赞
     */
    fun likeInfo(code: String, position: Int, sourceName: String) {
        ApiClient.getService().likeInfo(code).enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                if (!isViewAttached) return
                val info = parseResult(response)
                handleResultCode(view.getHostActivity(), info.status, object : ResultCallback {
                    override fun onSuccess() {
                        // data is read as a JSON object, so a missing has_liked key makes
                        // getBoolean throw.
                        val jsonObject = JSONObject(info.data.toString())
                        val hasLiked = jsonObject.getBoolean("has_liked")
                        // The item is updated from the server's has_liked value, not by toggling
                        // its local state.
                        view.updateItem(position, hasLiked)
                        // Posted only after a successful like response, and after the row has been
                        // updated.
                        AppEventBus.getDefault().post(EventLikeChanged())
                    }

                    override fun onFailure() {
                        // Both result failures and network failures are reported with code 1.
                        view.showResult(1, info.msg)
                    }

                })
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                if (!isViewAttached) return
                // Kotlin turns a null message into the text "null" here.
                view.showResult(1, t.message.toString())
            }

        })
    }


    /**
     * 获取真实播放地址
     */
    fun loadRealUrl(code: String) {
        ApiClient.getService().getDraft(code).enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                if (!isViewAttached) return
                val info = parseResult(response)
                handleResultCode(view.getHostActivity(), info.status, object : ResultCallback {
                    override fun onSuccess() {
                        // Null data ends here without notifying the view.
                        if (info.data == null) return
                        val jsonObject = JSONObject(info.data.toString())
                        // The name and content keys must both exist, or getString throws
                        // JSONException.
                        val backgroundName = jsonObject.getString("name")
                        val url = jsonObject.getString("content")
                        view.setRealUrl(url, backgroundName, code)
                    }

                    override fun onFailure() {
                        view.showResult(1, info.msg)
                    }

                })
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                if (!isViewAttached) return
                view.showResult(1, t.message.toString())
            }

        })
    }


    /**
     * 获取用户的资讯列表
     */
    fun loadInfoList(mode: Int, typeId: Int, code: String) {
        // Mode 0 resets paging. Other modes fetch the current page, but only mode 1 adds the rows.
        if (mode == 0) {
            page = 1
            hasContent = false
            // Only a reset shows the full loading view.
            view.showLoadingView(true)
        }
        // page is read when the request is made; it advances only inside the success callback.
        val call = ApiClient.getService().getAccountInfoList(typeId, code, page)
        call.enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                if (!isViewAttached) return
                view.showLoadingView(false)
                view.onLoadMoreComplete()
                // A non-2xx response goes straight to handleFailure without being parsed.
                if (response.isSuccessful) {
                    val info = parseResult(response)
                    handleResultCode(view.getHostActivity(), info.status, object : ResultCallback {
                        override fun onFailure() {
                            handleFailure()
                        }

                        override fun onSuccess() {
                            // The data is mapped to UserAccountInfoListBean, and whether its list
                            // is empty decides which view state follows.
                            val listBean = JsonUtils.fromJson(info.data.toString(), UserAccountInfoListBean::class.java)
                            if (listBean.list.isNotEmpty()) {
                                hasContent = true
                                // Advances only on a non-empty page. For example, page 1 and page
                                // 2 loaded leaves page at 3 for the next call.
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
                    handleFailure()
                }
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                // handleFailure returns early once the view is detached.
                handleFailure()
            }

        })
    }
}
