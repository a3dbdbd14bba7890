/*
 * Drives a HomeView through three asynchronous Retrofit calls: loading home data, loading red
 * packet details and opening a red packet by code. Each callback first returns if the view has
 * detached. It then parses the body with parseResult and lets handleResultCode choose onSuccess or
 * onFailure from the status. After a successful home load, the data is stored in SpUtils under
 * several keys. The next loadHomeData can then render that stored copy before the network answers.
 */
package unnamed

import android.text.TextUtils
import com.tellerex.wisdom.bean.HomeDataBean
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HomePresenter : BasePresenter<HomeView>() {


    //打开红包
    fun requestOpenPacket(code: String) {
        // A Retrofit failure and a failing status both end in showNotice. Only a success with
        // non-null data updates the view, so a success without data shows nothing.
        ApiClient.getService().captureRedPacket(code)
                .enqueue(object : Callback<String> {
                    override fun onResponse(call: Call<String>, response: Response<String>) {
                        // Callbacks can arrive after the view has detached; returning early keeps
                        // view from being touched then.
                        if (!isViewAttached) return
                        val bean = parseResult(response)
                        handleResultCode(view.getHostActivity(), bean.status, object : ResultCallback {
                            override fun onFailure() {
                                view.showNotice(bean.msg)
                            }

                            override fun onSuccess() {
                                if (bean.data != null) {
                                    // Prepending an empty string turns data into its string form
                                    // before parsing. A missing name or description key makes
                                    // getString throw.
                                    val json = JSONObject("" + bean.data)
                                    val name = json.getString("name")
                                    val description = json.getString("description")
                                    view.showOpenPacket(name, description)
                                }

                            }
                        })
                    }

                    override fun onFailure(call: Call<String>, t: Throwable) {
                        if (!isViewAttached) return
                        // Throwable messages can be null; prepending an empty string shows "null"
                        // instead of failing.
                        view.showNotice("" + t.message)
                    }
                })
    }

    //加载主页数据
    fun loadHomeData() {
        // The loading view shows while loading. It is hidden again when the request ends, whether
        // it succeeds or fails.
        view.showLoadingView(true)
        // A copy saved by the last successful load is rendered at once, so content appears while
        // the request runs. Nothing is rendered when no copy is stored.
        val lastData = SpUtils.getString("local_home_cate_data")
        if (!TextUtils.isEmpty(lastData)) {
            val homeDataBean = JsonUtils.fromJson(lastData, HomeDataBean::class.java)
            view.showHomeData(homeDataBean)
        }

        ApiClient.getService().getHome().enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                if (!isViewAttached) return
                view.showLoadingView(false)
                val bean = parseResult(response)
                handleResultCode(view.getHostActivity(), bean.status, object : ResultCallback {
                    override fun onFailure() {
                        // A failed status shows the error view and hides the content, the same as
                        // a network failure.
                        view.showErrorView(true)
                        view.showContentView(false)
                    }

                    override fun onSuccess() {
                        // This is the same data string that is stored below under
                        // local_home_cate_data, so the cached copy matches what is rendered now.
                        val homeDataBean = JsonUtils.fromJson("" + bean.data, HomeDataBean::class.java)
                        // An empty or missing colour is not stored, so readers keep their default.
                        if (!TextUtils.isEmpty(homeDataBean.srch_bg_color))
                            SpUtils.putString("main_theme_color", homeDataBean.srch_bg_color)

                        val s = "" + bean.data
                        // The raw data is cached for the next loadHomeData. The sys_cfg part is
                        // also stored on its own, as JSON and as its cover image URL.
                        SpUtils.putString("local_home_cate_data", s)
                        SpUtils.putString("news_img_url", homeDataBean.sys_cfg.article_covert_img_url)
                        SpUtils.putString("sys_config_data", JsonUtils.toJson(homeDataBean.sys_cfg))
                        // The event is posted only after the writes above, so the new values are
                        // already in SpUtils when it goes out.
                        AppEventBus.getDefault().post(ConfigUpdateEvent())
                        // Swapping the error view for content also clears an error left by an
                        // earlier failed attempt.
                        view.showErrorView(false)
                        view.showContentView(true)
                        view.showHomeData(homeDataBean)
                    }
                })
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                if (!isViewAttached) return
                view.showLoadingView(false)
                // A network failure hides the content even if cached data was rendered above,
                // leaving only the error view.
                view.showContentView(false)
                view.showErrorView(true)
            }
        })
    }

    fun loadRedPacket() {
        // Follows the same flow as requestOpenPacket, but the success payload carries an image URL
        // and a code as well as the name.
        ApiClient.getService().getRedPacketHome().enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                if (!isViewAttached) return
                val bean = parseResult(response)
                handleResultCode(view.getHostActivity(), bean.status, object : ResultCallback {
                    override fun onFailure() {
                        view.showNotice(bean.msg)
                    }

                    override fun onSuccess() {
                        if (bean.data != null) {
                            // Missing "name", "img_url" or "code" keys throw here. The values are
                            // passed unchanged to showRedPacket.
                            val json = JSONObject("" + bean.data)
                            val name = json.getString("name")
                            val imgUrl = json.getString("img_url")
                            val code = json.getString("code")
                            view.showRedPacket(name, imgUrl,code)
                        }

                    }
                })
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                if (!isViewAttached) return
                view.showNotice("" + t.message)
            }
        })
    }
}
