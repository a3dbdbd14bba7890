/*
 * Runs the registration screen through two independent requests. sendSmsCode asks for a
 * verification code and, on code 0, resets the view's countdown. register submits the form; on
 * code 0 it stores the returned user, token and login flag, posts two events, and calls
 * registerSuccess after a delay. Both callbacks return early when the view is detached.
 * sendSmsCode goes through parseResult and handleResultCode, while register reads the JSON itself,
 * so there 101, 102 and -99 reach the plain failure branch.
 */
package unnamed

import android.text.TextUtils
import com.blankj.utilcode.util.Utils
import com.google.gson.Gson
import com.tellerex.wisdom.R
import com.tellerex.wisdom.bean.ResultInfo
import com.tellerex.wisdom.bean.UserInfo
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RegisterPresenter : BasePresenter<RegisterView>() {

    /**
     * 发送短信验证码
     *
     * @param mobile 手机号
     */
    fun sendSmsCode(mobile: String) {
        // The view must already be attached, because the getter throws otherwise.
        view.showLoading(true, "正在发送...")
        ApiClient.getService().getVerifyCode(mobile).enqueue(object : Callback<String> {
            override fun onFailure(call: Call<String>, t: Throwable) {
                if (!isViewAttached) {
                    return
                }
                view.showLoading(false, "")
                view.showResult(1, t.message.toString())
                // getSmsCodeError runs on a network failure and on an unlisted result code. It
                // does not run for 101/102/-99, which handleResultCode handles without calling
                // back.
                view.getSmsCodeError()
            }

            override fun onResponse(call: Call<String>, response: Response<String>) {
                if (!isViewAttached) {
                    return
                }
                view.showLoading(false, "")
                val resultInfo: ResultInfo<*> = parseResult(response)
                handleResultCode(view.getHostActivity(), resultInfo.status, object : ResultCallback {
                    override fun onSuccess() {
                        view.showResult(0, "发送成功")
                        // The value 60000 is passed straight to the view, which decides how to
                        // count it down.
                        view.resetCountDown(60000)
                    }

                    override fun onFailure() {
                        view.getSmsCodeError()
                        view.showResult(1, resultInfo.msg)
                    }
                })
            }
        })
    }

    /**
     * 用户注册
     *
     * @param mobile  手机号
     * @param smsCode 短信验证码
     * @param pwd     密码
     */
    fun register(
        mobile: String,
        smsCode: String,
        pwd: String
    ) {
        view.showLoading(true, "正在注册...")
        // The service takes the password before the SMS code, which is the reverse of this
        // method's parameter order.
        ApiClient.getService().register(mobile, pwd, smsCode).enqueue(object : Callback<String> {
            override fun onFailure(call: Call<String>, t: Throwable) {
                if (!isViewAttached) {
                    return
                }
                view.showLoading(false, "")
                view.showResult(1, t.message.toString())
            }

            override fun onResponse(call: Call<String>, response: Response<String>) {
                if (!isViewAttached) {
                    return
                }
                view.showLoading(false, "")
                try {
                    // An HTTP error status has no body; it fails to parse like malformed JSON.
                    val rootObj = JSONObject(response.body() ?: "")
                    // optInt returns 0 when "code" is absent, so a JSON body without that field
                    // takes the success branch.
                    val result = rootObj.optInt("code")
                    val msg = rootObj.optString("msg")
                    if (result == 0) {
                        // 注册成功
                        val userInfo: UserInfo = JsonUtils.fromJson(rootObj.optString("data"), UserInfo::class.java)
                        // 新用户保存到本地
                        SpUtils.putString("user_info", Gson().toJson(userInfo))
                        // The stored user JSON, token and "is_login" flag are written before the
                        // events are posted, so listeners can read them.
                        SpUtils.putString("token", userInfo.token)
                        SpUtils.putBoolean("is_login", true)
                        view.showResult(0, "注册成功")
                        // Both events are posted immediately, while the view's registerSuccess
                        // waits for the delayed task.
                        AppEventBus.getDefault().post(LoginCloseEvent())
                        AppEventBus.getDefault().post(ProfileUpdateEvent())
                        // 延时跳转
                        DelayedTaskManager.getInstance().schedule(1, object : DelayedTaskManager.TaskCallback {
                            override fun run() {
                                view.registerSuccess()
                                DelayedTaskManager.getInstance().cancel()
                            }
                        })
                    } else {
                        // 注册失败
                        if (TextUtils.isEmpty(msg)) {
                            // An empty server message falls back to the generic network-error
                            // string resource.
                            val value = Utils.getApp().getString(R.string.tip_network_error)
                            view.showResult(1, value)
                        } else {
                            view.showResult(1, msg)
                        }
                    }
                } catch (e: JSONException) {
                    if (!isViewAttached) {
                        return
                    }
                    // Any JSON parse failure, including the empty string used for a missing body,
                    // is shown as the generic network error.
                    val value = Utils.getApp().getString(R.string.tip_network_error)
                    view.showResult(1, value)
                }
            }
        })
    }
}
