/*
 * Sends the follow request and the account request for one profile, both keyed by strCode, and
 * passes each reply to InfoMainView. Every callback first checks that the view is still attached.
 * A reply is then parsed into status, data and message, and handleResultCode chooses onSuccess or
 * onFailure. Server failures show the server's message and transport failures show the exception
 * message, both with code 1. The two requests share no state, so they can be called in any order.
 */
package unnamed

import com.tellerex.wisdom.bean.UserAccountInfo
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class InfoMainPresenter : BasePresenter<InfoMainView>() {

    /**
     * The followed state that is shown comes from the server's has_followed in the reply, not from
     * a local flag, so the view ends up matching the server's answer.
     */
    fun followUser(strCode: String) {
        ApiClient.getService().followUser(strCode)
            .enqueue(object : Callback<String> {
                override fun onResponse(call: Call<String>, response: Response<String>) {
                    // The response can arrive after the view detaches, and the view must not be
                    // touched then.
                    if (!isViewAttached) {
                        return
                    }
                    val result = parseResult(response)
                    handleResultCode(view.getHostActivity(), result.status, object : ResultCallback {
                        override fun onSuccess() {
                            // A success payload must be a JSON object with a boolean has_followed,
                            // or getBoolean throws.
                            val followRes = JSONObject(result.data.toString()).getBoolean("has_followed")

                            view.setFollowResult(followRes)

                            // Posted only after a successful follow response has updated the view.
                            AppEventBus.getDefault().post(FollowChangedEvent())
                        }

                        // A failed status leaves the follow state in the view untouched and posts
                        // no FollowChangedEvent.
                        override fun onFailure() {
                            view.showResult(1, result.msg)
                        }
                    })
                }

                override fun onFailure(call: Call<String>, t: Throwable) {
                    if (!isViewAttached) {
                        return
                    }
                    // t.message may be null, and toString then shows the literal text "null".
                    view.showResult(1, t.message.toString())
                }
            })
    }

    /**
     * Each call sends a fresh request. When calls overlap, their replies reach setInfoData in the
     * order they arrive, so the last reply wins.
     */
    fun loadUserInfo(strCode: String) {
        ApiClient.getService().getAccount(strCode)
            .enqueue(object : Callback<String> {
                override fun onResponse(call: Call<String>, response: Response<String>) {
                    // The same detach check applies because the reply is asynchronous.
                    if (!isViewAttached) {
                        return
                    }
                    val result = parseResult(response)
                    handleResultCode(view.getHostActivity(), result.status, object : ResultCallback {
                        override fun onSuccess() {
                            // The success payload is parsed from its string form into
                            // UserAccountInfo.
                            val user =
                                JsonUtils.fromJson(
                                    result.data.toString(),
                                    UserAccountInfo::class.java
                                )

                            view.setInfoData(user)
                        }

                        // Only the message is shown; the view keeps whatever info it already had.
                        override fun onFailure() {
                            view.showResult(1, result.msg)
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

}
