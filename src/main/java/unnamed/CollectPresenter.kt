/*
 * Drives a collected-items list screen through Retrofit calls: loadPage fetches pages of one list
 * type into the view, while clearAll, deleteCollected and likeInfo each send a single action and
 * report the result. Every response callback first checks that the view is still attached, then
 * parses the body with parseResult and hands its status to handleResultCode with a success branch
 * and a failure branch. The page counter and the hasContent flag are shared by loadPage, the list
 * callback and updateLoadState: a mode 0 call restarts that state and mode 1 calls continue from
 * it.
 */
package unnamed

import com.tellerex.wisdom.bean.CollectListBean
import com.tellerex.wisdom.bean.ResultInfo
import org.json.JSONObject
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Loads, clears, deletes and likes collected items for a CollectListView, keeping paging state
 * across load-more calls.
 */
class CollectPresenter : BasePresenter<CollectListView>() {
    /**
     * Next page number to request. loadPage mode 0 resets it to 1, and it rises by one only when a
     * response brings a non-empty list, so after two full pages it is 3 and an empty page leaves
     * it unchanged.
     */
    private var page = 1

    /**
     * Whether the current reload has shown any items. It decides whether a failure keeps the list
     * and marks load-more failed or shows the error view, and whether an empty page means
     * noMoreData or the empty view.
     */
    private var hasContent = false

    /**
     * Clears every collected item of typeId on the server, sent as the multipart field intTypeId.
     * On success the view resets its list; otherwise code 1 is shown with the server message or
     * the exception text.
     */
    fun clearAll(typeId: Int) {
        val builder = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("intTypeId", typeId.toString())
        ApiClient.getService()
                .clearAllSns(builder.build())
                .enqueue(object : Callback<String> {
                    override fun onResponse(call: Call<String>, response: Response<String>) {
                        // Callbacks can arrive after the view is detached, so nothing touches
                        // view then.
                        if (!isViewAttached) {
                            return
                        }
                        view.showLoading(false, "")
                        val resultInfo = parseResult(response)
                        handleResultCode(view.getHostActivity(), resultInfo.status, object : ResultCallback {
                            override fun onSuccess() {
                                view.resetList()
                            }

                            override fun onFailure() {
                                view.showResult(1, resultInfo.msg)
                            }
                        })

                    }

                    override fun onFailure(call: Call<String>, t: Throwable) {
                        if (!isViewAttached) {
                            return
                        }
                        view.showResult(1, t.message.toString())
                    }
                })
    }

    /**
     * Shared failure path for list loading, used for network errors, non-2xx responses and failing
     * status codes. If items are already shown they stay visible and only the load-more is marked
     * failed; otherwise the error view replaces the content.
     */
    private fun updateLoadState() {
        // The list callback's onFailure calls this without its own attached check, so this guard
        // covers that path.
        if (!isViewAttached) {
            return
        }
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
     * Only types 2, 3, 4 and 6 map to an endpoint. For any other type call stays null, nothing is
     * sent, and the loading indicator shown on the next line stays up.
     */
    fun deleteCollected(codeList: String, type: Int) {
        view.showLoading(true, "正在删除...")
        var call: Call<String>? = null
        var builder = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
        // each collection type has its own delete endpoint and parameter name
        if (type == 2) {
            builder.addFormDataPart("strCodes", codeList)
            call = ApiClient.getService().deleteInfoReply(builder.build())
        } else if (type == 3) {
            builder.addFormDataPart("strCodeList", codeList)
            call = ApiClient.getService().deleteFav(builder.build())
        } else if (type == 4) {
            builder.addFormDataPart("strCodeList", codeList)
            call = ApiClient.getService().deleteHistory(builder.build())
        } else if (type == 6) {
            builder.addFormDataPart("strCodeList", codeList)
            call = ApiClient.getService().deleteForward(builder.build())
        }
        call?.enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                if (!isViewAttached) {
                    return
                }
                view.showLoading(false, "")
                val resultInfo = parseResult(response)
                handleResultCode(view.getHostActivity(), resultInfo.status, object : ResultCallback {
                    override fun onSuccess() {
                        // Announces the change through a RefreshEvent on AppEventBus, then cancels
                        // selection in the view.
                        AppEventBus.getDefault().post(RefreshEvent())
                        view.cancelSelect()
                    }

                    override fun onFailure() {
                        view.showResult(1, resultInfo.msg)
                    }
                })

            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                if (!isViewAttached) {
                    return
                }
                view.showLoading(false, "")
                view.showResult(1, t.message.toString())
            }
        })

    }

    fun likeInfo(code: String, position: Int, sourceName: String) {
        ApiClient.getService().likeInfo(code).enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                if (!isViewAttached) {
                    return
                }
                val resultInfo = parseResult(response)
                handleResultCode(view.getHostActivity(), resultInfo.status, object : ResultCallback {
                    override fun onSuccess() {
                        // The result data must be a JSON object holding a boolean has_liked; for
                        // example {"has_liked":true} marks the item at position as liked. If the
                        // key is missing or not a boolean, org.json throws JSONException.
                        val jsonObject = JSONObject(resultInfo.data.toString())
                        val hasLiked = jsonObject.getBoolean("has_liked")
                        view.updateItem(position, hasLiked)
                    }

                    override fun onFailure() {
                        view.showResult(1, resultInfo.msg)
                    }
                })

            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                if (!isViewAttached) {
                    return
                }
                view.showResult(1, t.message.toString())
            }
        })
    }

    // mode 0 reloads from the first page, mode 1 appends the next page
    fun loadPage(mode: Int, listType: Int) {
        // A reload starts again from page 1 and forgets earlier content, so an empty first page
        // shows the empty view rather than noMoreData. Mode 1 keeps both values.
        if (mode == 0) {
            page = 1
            hasContent = false
            view.showLoadingView(true)
        }
        ApiClient.getService().getSnsInfoList(listType, page).enqueue(CollectListCallback(mode))

    }

    /**
     * Keeps the mode of the request it answers, so the result replaces the list for mode 0 or is
     * appended for mode 1.
     */
    private inner class CollectListCallback(private val mode: Int) : Callback<String> {

        override fun onFailure(call: Call<String>, t: Throwable) {
            updateLoadState()
        }

        override fun onResponse(call: Call<String>, response: Response<String>) {
            if (!isViewAttached) {
                return
            }
            view.showLoadingView(false)
            view.onLoadMoreComplete()
            // A non-2xx HTTP status skips parsing and goes straight to the shared failure state.
            if (response.isSuccessful) {
                val resultInfo = parseResult(response)
                handleResultCode(view.getHostActivity(), resultInfo.status, CollectListAction(resultInfo))
            } else {
                updateLoadState()
            }

        }

        private inner class CollectListAction(private val resultInfo: ResultInfo<*>) : ResultCallback {

            override fun onSuccess() {
                val bean = JsonUtils.fromJson(resultInfo.data.toString(), CollectListBean::class.java)
                view.onTotalCountChanged(bean.total_count)
                if (!bean.list.isEmpty()) {
                    hasContent = true
                    page += 1
                    // Any other mode still advances page but adds nothing to the view.
                    when (mode) {
                        0 -> {
                            view.setNewData(bean.list)
                        }
                        1 -> {
                            view.addData(bean.list)
                        }
                        else -> {
                        }
                    }
                    view.showContentView(true)
                    view.showErrorView(false)
                    view.showEmptyView(false)
                } else {
                    // An empty page after earlier items means the end of the list; with no items
                    // yet it means the list is empty.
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

            override fun onFailure() {
                updateLoadState()
            }
        }
    }
}
