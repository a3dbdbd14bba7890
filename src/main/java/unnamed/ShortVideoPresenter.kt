/*
 * Loads pages of short-video detail entries and runs follow, like, comment and video-URL requests
 * for a VideoDetailView. Each response goes through parseResult and handleResultCode, which call
 * onSuccess or onFailure of a ResultCallback. onSuccess reads fields from the "data" JSON and
 * passes them to the view along with the list position the caller gave, so the view can update
 * that row. hasContent is the only state kept between calls, and it decides whether an empty page
 * shows the empty view or signals no more data. Errors reach the view through showResult with 1,
 * and a successful comment uses 0.
 */
package unnamed

import com.tellerex.wisdom.bean.ShortVideoDetailBean
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Presenter for the short-video list and its follow, like, comment and video-URL actions. Every
 * network callback returns early once the view is detached, so no view method runs after detach.
 */
class ShortVideoPresenter : BasePresenter<VideoDetailView>() {

    /**
     * Set to true by any page that has items, and reset only by a mode 0 load.
     */
    private var hasContent = false

    /**
     * A mode of 0 resets hasContent and shows the loading view. Mode -1 replaces the list without
     * either step, and mode 1 appends. With any other mode, the items are not passed to the view,
     * but hasContent is still set and the content view shown.
     */
    fun loadVideoDetailList(mode: Int, code: String, isMine: Boolean, next: Int) {
        if (mode == 0) {
            hasContent = false
            view.showLoadingView(true)
        }
        // isMine only picks the endpoint. The same next flag is sent either way.
        val call = if (isMine) {
            ApiClient.getService().getUserShortVideoPlayer(code, next)
        } else {
            ApiClient.getService().getShortVideoPlayer(code, next)
        }
        call.enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                if (!isViewAttached) {
                    return
                }
                // Both the loading and load-more indicators are cleared before the result is
                // handled, so they end whatever the outcome.
                view.showLoadingView(false)
                view.onLoadMoreComplete()
                val baseData = parseResult(response)
                handleResultCode(view.getHostActivity(), baseData.status, object : ResultCallback {
                    override fun onFailure() {
                        // A failed status gives the same view state as a network failure: only the
                        // error view is visible.
                        view.showLoadingView(false)
                        view.showErrorView(true)
                        view.showContentView(false)
                        view.showEmptyView(false)
                    }

                    override fun onSuccess() {
                        // "data" is turned back into a string and parsed into
                        // ShortVideoDetailBean.
                        val bean = JsonUtils.fromJson(baseData.data.toString(), ShortVideoDetailBean::class.java)
                        if (!bean.list.isEmpty()) {
                            hasContent = true
                            // modes 0 and -1 replace the list, mode 1 appends to it
                            when (mode) {
                                0 -> view.setNewData(bean.list)
                                -1 -> view.setNewData(bean.list)
                                1 -> view.addData(bean.list)
                            }
                            view.showContentView(true)
                            view.showErrorView(false)
                            view.showEmptyView(false)
                        } else {
                            // Example: page 1 returned 10 items and page 2 returns none, so
                            // hasContent is true, the list stays and noMoreData is called. If the
                            // first load returns none, the empty view is shown instead.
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

            override fun onFailure(call: Call<String>, t: Throwable) {
                if (!isViewAttached) {
                    return
                }
                view.showLoadingView(false)
                view.showErrorView(true)
                view.showContentView(false)
                view.showEmptyView(false)
            }
        })
    }

    /**
     * On success the "has_followed" flag from the server is passed to setFollowResult with the
     * caller's position.
     */
    fun followVideo(strCode: String, position: Int) {
        ApiClient.getService().followUser(strCode).enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                if (!isViewAttached) return
                val baseData = parseResult(response)
                handleResultCode(view.getHostActivity(), baseData.status, object : ResultCallback {
                    override fun onFailure() {
                        view.showResult(1, baseData.msg)
                    }

                    override fun onSuccess() {
                        // getBoolean throws JSONException when "has_followed" is missing from
                        // "data".
                        val jsonObject = JSONObject(baseData.data.toString())
                        val status = jsonObject.getBoolean("has_followed")
                        view.setFollowResult(status, position)
                    }

                })
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                if (!isViewAttached) return
                // When the throwable has no message, toString() on the null gives the text "null".
                view.showResult(1, t.message.toString())
            }
        })
    }

    /**
     * On success "has_liked" and "like_count" both come from the server reply, and the view gets
     * them with the position.
     */
    fun likeVideo(strCode: String, position: Int, sourceName: String) {
        ApiClient.getService().likeInfo(strCode).enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                if (!isViewAttached) return
                val baseData = parseResult(response)
                handleResultCode(view.getHostActivity(), baseData.status, object : ResultCallback {
                    override fun onFailure() {
                        view.showResult(1, baseData.msg)
                    }

                    override fun onSuccess() {
                        val jsonObject = JSONObject(baseData.data.toString())
                        val status = jsonObject.getBoolean("has_liked")
                        val count = jsonObject.getInt("like_count")
                        view.setLikeResult(status, count, position)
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
     * Sends the text as a reply to the item, and the server's "msg" is shown either way, with 0 on
     * success and 1 on failure.
     */
    fun commentVideo(strCode: String, strText: String, sourceName: String) {
        ApiClient.getService().replyInfo(strCode, strText).enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                if (!isViewAttached) return
                val baseData = parseResult(response)
                handleResultCode(view.getHostActivity(), baseData.status, object : ResultCallback {
                    override fun onFailure() {
                        view.showResult(1, baseData.msg)
                    }

                    override fun onSuccess() {
                        view.showResult(0, baseData.msg)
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
     * On success "video_url" is passed to the view with the position and autoPlay unchanged. A
     * failed status or a network failure changes nothing in the view.
     */
    fun loadVideoUrl(url: String, position: Int, autoPlay: Boolean) {
        ApiClient.getService().getShortVideoUrl(url).enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                if (!isViewAttached) return
                val baseData = parseResult(response)
                handleResultCode(view.getHostActivity(),baseData.status,object :ResultCallback{
                    override fun onFailure() {
                    }

                    override fun onSuccess() {
                        // Unlike the other handlers, "data" is cast rather than converted, so it
                        // must already be a String or a ClassCastException is thrown.
                        val jsonObject = JSONObject(baseData.data as String)
                        val videoUrl = jsonObject.getString("video_url")
                        view.setVideoUrl(videoUrl, position, autoPlay)
                    }
                })
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                if (!isViewAttached) return
            }
        })
    }
}
