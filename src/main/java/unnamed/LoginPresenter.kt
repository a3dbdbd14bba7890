/*
 * Runs the two requests of SMS login. sendSmsCode asks for a code and, on success, tells the view
 * to start its resend countdown. login sends the mobile and code, reads the reply's own code
 * field, stores the session in SpUtils, announces it and then reports success after a scheduled
 * delay. Each callback returns early if the view has detached, and every path that ends a request
 * hides the loading state first.
 */
package unnamed

import android.text.TextUtils
import com.blankj.utilcode.util.Utils
import com.google.gson.Gson
import com.tellerex.wisdom.R
import com.tellerex.wisdom.bean.UserInfo
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Sends SMS codes and logs in by code, reporting to a LoginView.
 */
class LoginPresenter : BasePresenter<LoginView>() {
    /**
     * view is used before the request goes out, with no attach check, so the presenter must be
     * attached when this is called.
     */
    fun sendSmsCode(mobile: String) {
        view.showLoading(true, "")
        ApiClient.getService().getVerifyCode(mobile).enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                // The reply arrives asynchronously; if the view detached meanwhile, it is dropped
                // so view is not touched.
                if (!isViewAttached) {
                    return
                }
                view.showLoading(false, "")
                val resultInfo = parseResult(response)
                handleResultCode(view.getHostActivity(), resultInfo.status, object : ResultCallback {
                    // Both failure paths of sendSmsCode call getSmsCodeError, so the view hears of
                    // every code that was not sent.
                    override fun onFailure() {
                        view.getSmsCodeError()
                        // Result code 1 marks a failure and 0 a success throughout this presenter.
                        view.showResult(1, resultInfo.msg)
                    }

                    override fun onSuccess() {
                        // The success text is fixed in the app; the server's msg is not shown
                        // here.
                        view.showResult(0, "发送成功")
                        // 60 * 1000L = 60000 is passed as the countdown value.
                        view.resetCountDown(60 * 1000L)
                    }
                })
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                if (!isViewAttached) {
                    return
                }
                view.showLoading(false, "")
                // A null message becomes the text "null" through toString().
                view.showResult(1, t.message.toString())
                view.getSmsCodeError()
            }
        })
    }

    /**
     * As in sendSmsCode, view is used before the request, so the presenter must be attached here
     * too.
     */
    fun login(mobile: String, code: String) {
        view.showLoading(true, "")
        ApiClient.getService().loginByVCode(mobile, code)
            .enqueue(object : Callback<String> {
                override fun onResponse(call: Call<String>, response: Response<String>) {
                    if (!isViewAttached) {
                        return
                    }
                    view.showLoading(false, "")
                    // Unlike sendSmsCode, which uses parseResult, this path reads the body by hand
                    // and takes code, msg and data straight from the JSON.
                    try {
                        // An HTTP error status has no body; it fails to parse like malformed JSON.
                        val jsonObject = JSONObject(response.body() ?: "")
                        // A missing or non-numeric "code" reads as 0, which is the success value
                        // here.
                        val status = jsonObject.optInt("code")
                        val msg = jsonObject.optString("msg")
                        if (status == 0) {
                            // Example: a body of {"code":0,"msg":"ok","data":{...}} stores the
                            // serialized user, its token, is_login true and the mobile, then shows
                            // "ok" with code 0.
                            val userInfo = JsonUtils.fromJson(
                                jsonObject.optString("data"),
                                UserInfo::class.java
                            )
                            // The session is stored before the result and ProfileUpdateEvent go
                            // out, so their handlers can already read the token and login flag.
                            SpUtils.putString("user_info", Gson().toJson(userInfo))
                            SpUtils.putString("token", userInfo.token)
                            SpUtils.putBoolean("is_login", true)
                            SpUtils.putString("login_mobile", mobile)
                            view.showResult(0, msg)
                            AppEventBus.getDefault().post(ProfileUpdateEvent()) // 更新资料
                            // loginSuccess runs from the scheduled task, which then stops the
                            // shared manager.
                            DelayedTaskManager.getInstance()
                                .schedule(1, object : DelayedTaskManager.TaskCallback {
                                    override fun run() {
                                        view.loginSuccess()
                                        DelayedTaskManager.getInstance().cancel()
                                    }
                                })
                        } else {
                            // An empty server message falls back to the generic network error
                            // text.
                            if (TextUtils.isEmpty(msg)) {
                                view.showResult(
                                    1,
                                    Utils.getApp().getString(R.string.tip_network_error)
                                )
                            } else {
                                view.showResult(1, msg)
                            }
                        }
                    } catch (e: JSONException) {
                        // Malformed JSON is shown as a generic network error.
                        if (!isViewAttached) {
                            return
                        }
                        view.showLoading(false, "")
                        view.showResult(
                            1,
                            Utils.getApp().getString(R.string.tip_network_error)
                        )
                    }
                }

                // A transport failure here only hides loading and shows the message; unlike in
                // sendSmsCode, no extra error callback follows.
                override fun onFailure(call: Call<String>, t: Throwable) {
                    if (!isViewAttached) return
                    view.showLoading(false, "")
                    view.showResult(1, t.message.toString())
                }
            })
    }
}
