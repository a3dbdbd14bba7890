/*
 * Drives a live-room screen through the attached LiveDetailView. Each fetch method enqueues one
 * Retrofit call, parses the reply when it arrives and pushes the data to the view. Most callbacks
 * return early when the view is detached. fetchLiveDetail loads the room and, on success, hands
 * the room's polling url to startTimer, so polling never begins before the room detail has loaded.
 * The polling is fetchLiveDynamic run every five seconds under timerSubscription, which
 * disposeTimer cancels; fetchLiveDynamic also cancels it itself once the view detaches. New
 * comments are picked out by comparing reply timestamps with the view's last shown timestamp.
 */
package unnamed

import android.text.TextUtils
import com.tellerex.wisdom.bean.LiveDetailInfoBean
import com.tellerex.wisdom.bean.LiveDynamicInfo
import com.tellerex.wisdom.bean.LiveReply
import com.tellerex.wisdom.bean.ResultInfo
import org.json.JSONObject
import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LiveRoomPresenter : BasePresenter<LiveDetailView>() {

    /**
     * Repeating fetch set by startTimer; null until startTimer first runs.
     */
    private var timerSubscription: Disposable? = null

    /**
     * Cancels the repeating fetch, if any. A null or already disposed subscription is left
     * alone, so repeated calls change nothing.
     */
    fun disposeTimer() {
        if (timerSubscription != null) {
            if (!timerSubscription!!.isDisposed) {
                timerSubscription!!.dispose()
            }
        }
    }

    /**
     * A null or empty url starts nothing. Otherwise fetches once right away, then every five
     * seconds until disposeTimer.
     */
    private fun startTimer(url: String?) {
        if (TextUtils.isEmpty(url)) return


        // The first fetch runs here because Observable.interval emits its first tick only after a
        // full five-second period.
        fetchLiveDynamic(url!!)


        // The tick count is ignored; every tick refetches the same captured url.
        timerSubscription =
            Observable.interval(5, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<Long> {
                    override fun accept(aLong: Long) {
                        fetchLiveDynamic(url)
                    }
                })
    }

    /**
     * Claims the red packet for code and, on success, shows the name and description read from the
     * result's JSON data; getString throws JSONException when either key is absent.
     */
    fun fetchOpenPacket(code: String) {
        ApiClient.getService().captureRedPacket(code).enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                // Checked before parsing, so a reply that arrives after the screen is gone touches
                // nothing.
                if (!isViewAttached) {
                    return
                }
                val result: ResultInfo<*> = parseResult(response)
                handleResultCode(view.getHostActivity(), result.status, object : ResultCallback {
                    override fun onFailure() {
                        view.showErrorTip(result.msg)
                    }

                    override fun onSuccess() {
                        if (result.data != null) {
                            // The data is turned back into text with toString and parsed again, so
                            // this works only when that text is a JSON object.
                            val jsonObject = JSONObject(result.data.toString())
                            val name = jsonObject.getString("name")
                            val description = jsonObject.getString("description")
                            view.showOpenPacket(name, description)
                        }
                    }
                })
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                if (!isViewAttached) {
                    return
                }
                view.showErrorTip(t.message.toString())
            }
        })
    }

    /**
     * Fetches the room's live state, goods, red packet and comments from the polling url. It is
     * called once by startTimer and then on every tick. The view's last shown timestamp decides
     * which replies are passed on.
     */
    fun fetchLiveDynamic(url: String) {
        ApiClient.getService().getStringByUrl(url).enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                // A detached view or an empty body also cancels the repeating fetch, so
                // nothing runs after the screen is gone.
                if (!isViewAttached || response.body() == null) {
                    disposeTimer()
                    return
                }
                // The whole body is parsed as LiveDynamicInfo; fields under data are read without
                // null checks.
                val info = JsonUtils.fromJson(
                    response.body()!!, LiveDynamicInfo::class.java
                )
                // Any code other than 0 is ignored, and polling goes on.
                if (info.code == 0) {
                    // Once the room reports it is no longer live, the end popup is shown and
                    // nothing else is updated; polling itself is not cancelled here.
                    if (!info.data.is_live) {
                        view.showLiveEndPop("直播结束")
                    } else {
                        if (!info.data.top_user_list.isEmpty()) {
                            view.setTopUserList(info.data.top_user_list)
                        }
                        if (!info.data
                                .product_list.isEmpty()
                        ) {
                            view.setGoodsList(info.data.product_list)
                            view.showGoodsList(true)
                        } else {
                            view.showGoodsList(false)
                        }

                        // The red packet is handed to the view on every poll, whatever its value.
                        view.showRedPacket(info.data.red_packet)
                        // The branches below treat the list as newest first: list[0] holds the
                        // highest ts and the last item the lowest.
                        if (info.data.list.isEmpty()) {
                            ToastUtil.show("无数据")
                        } else {
                            // A last timestamp of 0 means no comment has been shown yet, so the
                            // whole list is passed on.
                            if (view.getLastTs() == 0L) {
                                view.setCommentList(info.data.list)
                            } else {
                                // Example with list ts [30, 20, 10]: a lastTs of 30 or more shows
                                // only a toast; a lastTs of 5 passes the whole list; a lastTs of
                                // 15 falls to the third branch and passes [30, 20].
                                if (view.getLastTs() >= info.data.list[0].ts) {
                                    ToastUtil.show("无新数据")
                                } else if (view.getLastTs() < info.data
                                        .list[info.data.list.size - 1].ts
                                ) {
                                    ToastUtil.show("全部是新数据")
                                    view.setCommentList(info.data.list)
                                } else if (view
                                        .getLastTs() >= (info.data
                                        .list[info.data.list.size - 1].ts) && view
                                        .getLastTs() < (info.data
                                        .list[0].ts)
                                ) {
                                    // keep only the replies newer than the last shown one
                                    val list: MutableList<LiveReply> = ArrayList()
                                    // The filter keeps the server's newest-first order.
                                    for (item in info.data.list) {
                                        if (item.ts > view.getLastTs()) {
                                            list.add(item)
                                        }
                                    }
                                    ToastUtil.show("有增量数据")
                                    view.setCommentList(list)
                                }
                            }
                        }
                    }
                }
            }

            // Network failures are ignored: nothing is shown and polling continues on the next
            // tick.
            override fun onFailure(call: Call<String>, t: Throwable) {
            }
        })
    }

    /**
     * Loads the room detail for code, shows it, and then starts polling with the room's polling
     * url.
     */
    fun fetchLiveDetail(code: String) {
        ApiClient.getService().getLivePlayer(code).enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                val result: ResultInfo<*> = parseResult(response)
                // The view is not checked before this call or in onSuccess below, only in
                // onFailure.
                handleResultCode(view.getHostActivity(), result.status, object : ResultCallback {
                    override fun onFailure() {
                        if (!isViewAttached) {
                            return
                        }
                        view.showErrorTip(result.msg)
                    }

                    override fun onSuccess() {
                        // A success with null data throws on the !!.
                        val detailBean = JsonUtils.fromJson(
                            result.data!!.toString(), LiveDetailInfoBean::class.java
                        )
                        view.setInfo(detailBean)
                        // A blank live_room_rt_info_url leaves the room without polling.
                        startTimer(detailBean.live_room_rt_info_url)
                    }
                })
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                if (!isViewAttached) {
                    return
                }
                view.showErrorTip(t.message.toString())
            }
        })
    }

    /**
     * Loads the red packet for code and passes its name and image url to the view, together with
     * the same code.
     */
    fun fetchRedPacket(code: String) {
        ApiClient.getService().getRedPacket(code).enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                if (!isViewAttached) {
                    return
                }
                val result: ResultInfo<*> = parseResult(response)
                handleResultCode(view.getHostActivity(), result.status, object : ResultCallback {
                    override fun onFailure() {
                        view.showErrorTip(result.msg)
                    }

                    override fun onSuccess() {
                        if (result.data != null) {
                            val jsonObject = JSONObject(result.data.toString())
                            val name = jsonObject.getString("name")
                            val imgUrl = jsonObject.getString("img_url")
                            view.setRedPacket(name, imgUrl, code)
                        }
                    }
                })
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                if (!isViewAttached) {
                    return
                }
                view.showErrorTip(t.message.toString())
            }
        })
    }

    /**
     * Fire-and-forget: EmptyCallback discards the reply, so neither success nor failure reaches
     * the view.
     */
    fun leaveRoom(code: String) {
        ApiClient.getService().leaveLive(code).enqueue(EmptyCallback())
    }

    /**
     * Posts content as a comment on the room; on success the input box is cleared and on failure
     * the message is shown.
     */
    fun sendComment(code: String, content: String) {
        ApiClient.getService().replyLive(code, content).enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                val result: ResultInfo<*> = parseResult(response)
                handleResultCode(view.getHostActivity(), result.status, object : ResultCallback {
                    override fun onFailure() {
                        if (!isViewAttached) {
                            return
                        }
                        view.showErrorTip(result.msg)
                    }

                    override fun onSuccess() {
                        if (!isViewAttached) {
                            return
                        }
                        view.clearInput()
                    }
                })
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                if (!isViewAttached) {
                    return
                }
                view.showErrorTip(t.message.toString())
            }
        })
    }
}
