package unnamed

import com.blankj.utilcode.util.Utils
import com.tellerex.wisdom.R
import com.tellerex.wisdom.bean.UserInfo
import org.json.JSONException
import org.json.JSONObject

/**
 * Sends SMS codes and logs in by code, reporting to a LoginView.
 */
class RegisterPresenter2 : BasePresenter<LoginView>() {
    fun sendSmsCode(mobile: String) {
        mView.showLoading(true, "")
        ApiClient.getInstance().sendSms(mobile).enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                // The reply arrives asynchronously; if the view detached meanwhile, it is dropped
                // so mView is not touched.
                if (!isViewAttached) {
                    return
                }
                mView.showLoading(false, "")
                val resultInfo = parseResult(response)
                handleResultCode(mView.context, resultInfo.status, object : ResultCallback {
                    override fun onError() {
                        mView.getSmsCodeError()
                        // Result code 1 marks a failure and 0 a success throughout this presenter.
                        mView.showResult(1, resultInfo.msg)
                    }

                    override fun onSuccess() {
                        mView.showResult(0, "发送成功")
                        // 60 * 1000L = 60000 is passed as the countdown value.
                        mView.resetCountDown(60 * 1000L)
                    }
                })
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                if (!isViewAttached) {
                    return
                }
                // A null message becomes the text "null" through toString().
                mView.showResult(1, t.message.toString())
                mView.getSmsCodeError()
            }
        })
    }

    fun login(mobile: String, code: String) {
        mView.showLoading(true, "")
        ApiClient.getInstance().loginByCode(mobile, code)
            .enqueue(object : Callback<String> {
                override fun onResponse(call: Call<String>, response: Response<String>) {
                    if (!isViewAttached) {
                        return
                    }
                    mView.showLoading(false, "")
                    try {
                        val jsonObject = JSONObject(response.body()!!)
                        // A missing or non-numeric "code" reads as 0, which is the success value
                        // here.
                        val status = jsonObject.optInt("code")
                        val msg = jsonObject.optString("msg")
                        if (status == 0) {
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
                            mView.showResult(0, msg)
                            EventBus.getDefault().post(ProfileUpdateEvent()) // 更新资料
                            // loginSuccess runs from the scheduled task, which then stops the
                            // shared manager.
                            DelayedTaskManager.getInstance()
                                .schedule(1, object : DelayedTaskManager.TaskCallback {
                                    override fun run() {
                                        mView.loginSuccess()
                                        DelayedTaskManager.getInstance().stop()
                                    }
                                })
                        } else {
                            // An empty server message falls back to the generic network error
                            // text.
                            if (CharSequences.isEmpty(msg)) {
                                mView.showResult(
                                    1,
                                    Utils.getApp().getString(R.string.tip_network_error)
                                )
                            } else {
                                mView.showResult(1, msg)
                            }
                        }
                    } catch (e: JSONException) {
                        // Malformed JSON is shown as a generic network error.
                        if (!isViewAttached) {
                            return
                        }
                        mView.showLoading(false, "")
                        mView.showResult(
                            1,
                            Utils.getApp().getString(R.string.tip_network_error)
                        )
                    }
                }

                override fun onFailure(call: Call<String>, t: Throwable) {
                    if (!isViewAttached) return
                    mView.showLoading(false, "")
                    mView.showResult(1, t.message.toString())
                }
            })
    }
}
