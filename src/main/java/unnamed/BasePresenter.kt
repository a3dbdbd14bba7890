package unnamed

import android.content.Context
import com.tellerex.wisdom.bean.ResultInfo
import com.tellerex.wisdom.common.CommonPop
import com.tellerex.wisdom.mvp.ui.activity.LoginAct
import org.json.JSONException
import org.json.JSONObject
import java.lang.ref.WeakReference
import okhttp3.MediaType
import okhttp3.RequestBody
import retrofit2.Response

/**
 * 自定义基础Presenter抽象类
 */
abstract class BasePresenter<V : BaseView> {

    /**
     * Only viewRef decides isViewAttached; the view field is set in attachView and is not
     * cleared by detachView.
     */
    private var viewRef: WeakReference<V>? = null
    private var attachedView: V? = null

    /**
     * 为了view为空时 抛出空指针异常: throws NullPointerException when no view is set, so async
     * callbacks check isViewAttached first.
     */
    val view: V
        get() = attachedView!!
    private var popup: CommonPop? = null

    /**
     * Attach view to Presenter
     *
     * @param view BaseView
     */
    @Suppress("UNCHECKED_CAST")
    fun attachView(view: V) {
        viewRef = WeakReference(view)
        this.attachedView = viewRef!!.get()
    }

    /**
     * Detach view from Presenter
     */
    fun detachView() {
        // If the view was already collected, viewRef stays non-null, but isViewAttached still
        // returns false.
        if (isViewAttached) {
            viewRef!!.clear()
            viewRef = null
        }
    }

    /**
     * is view attached to Presenter
     *
     * @return boolean
     */
    val isViewAttached: Boolean
        // False after detachView() or once the attached view has been garbage collected.
        get() = viewRef != null && viewRef!!.get() != null

    /**
     * 创建请求体
     *
     * @param json json格式数据
     * @return RequestBody
     */
    protected fun createJsonBody(json: String): RequestBody {
        return RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            json
        )
    }

    /**
     * 解析服务器返回结果
     *
     * @param response 服务器返回结果
     * @return 解析后的结果
     */
    @Suppress("UNCHECKED_CAST")
    fun parseResult(response: Response<String>): ResultInfo<*> {
        // Status mapping: an empty body gives -99 on HTTP 401 and -1 otherwise; a JSON body gives
        // its "code" field.
        val result = ResultInfo<Any>()
        if (response.body() == null) {
            if (response.code() == 401) {
                // 提示登录
                result.status = -99
            } else {
                result.status = -1
            }
            return result
        }
        try {
            val rootObj = JSONObject(response.body()!!)
            // optInt returns 0 when "code" is missing, and handleResultCode treats 0 as success.
            result.status = rootObj.optInt("code")
            val msg: String = rootObj.optString("msg")
            result.msg = msg
            // data is kept as a raw string; callers parse it again into their own bean.
            result.data = rootObj.optString("data")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * 处理特定的响应结果码
     *
     * @param context  上下文
     * @param code     结果码
     * @param callback 结果回调
     */
    fun handleResultCode(context: Context, code: Int, callback: ResultCallback) {
        // Only 0 and the else branch reach the callback; 101, 102 and -99 go to login handling
        // instead.
        when (code) {
            0 -> {
                callback.onSuccess()
            }
            101, 102 -> {
                showLoginDialog(context)
            }
            -99 -> {
                // 清空登录信息
                UserStore.clearLoginState()
                // 跳转到登录页面
                ActivityNavigator.startActivity(LoginAct::class.java)
            }
            else -> {
                callback.onFailure()
            }
        }
    }

    /**
     * 显示登录对话框
     *
     * @param context 上下文
     */
    private fun showLoginDialog(context: Context) {
        // The popup is built once per presenter and reused on later calls.
        if (popup == null) {
            val builder = CommonPop.Builder(context)
            builder.setTitle("提示")
            builder.setContent("您的登录信息已失效，请重新登录")
            builder.setConfirmText("确定")
            builder.setCancelHidden(true)
            builder.setListener(LogoutCallback())
            popup = builder.build()
        }
        // The popup is built even when detached but shown only while a view is attached.
        if (!isViewAttached) {
            return
        }
        popup!!.let {
            if (!it.isShowing) {
                it.showPopupWindow()
            }
            it.setAllowDismissWhenTouchOutside(false)
            it.setBackPressEnable(false)
        }
    }

    /**
     * 重新登录回调
     */
    private class LogoutCallback : OnDeleteListener {
        /**
         * The confirm code is ignored; any confirm clears login and opens LoginAct.
         */
        override fun onDelete(code: Int) {
            // 清空登录信息
            UserStore.clearLoginState()
            // 跳转到登录页面
            ActivityNavigator.startActivity(LoginAct::class.java)
        }
    }

}
