package unnamed

import com.tellerex.wisdom.bean.HomeDataBean
import org.json.JSONObject
import unnamed.Call
import unnamed.Callback
import unnamed.Response

/**
 * Every network callback below checks isViewAttached first, because a response can arrive after
 * the view has been detached.
 */
class HomePresenter : BasePresenter<HomeView>() {


    //打开红包
    open fun requestOpenPacket(code: String) {
        ApiClient.getService().openPacket(code)
                .enqueue(object : Callback<String> {
                    override fun onResponse(call: Call<String>, response: Response<String>) {
                        if (!isViewAttached()) return
                        val bean = parseResult(response)
                        // handleResultCode picks onSuccess or onFailure from the response status.
                        // onFailure shows the server message.
                        handleResultCode(getView().getViewContext(), bean.getStatus(), object : ResultCallback {
                            override fun onFailure() {
                                getView().showNotice(bean.getMsg())
                            }

                            override fun onSuccess() {
                                if (bean.getData() != null) {
                                    // The data is turned into a string for JSONObject. getString
                                    // throws JSONException if "name" or "description" is missing.
                                    val json = JSONObject("" + bean.getData())
                                    val name = json.getString("name")
                                    val description = json.getString("description")
                                    getView().showOpenPacket(name, description)
                                }

                            }
                        })
                    }

                    override fun onFailure(call: Call<String>, t: Throwable) {
                        if (!isViewAttached()) return
                        getView().showNotice("" + t.message)
                    }
                })
    }

    //加载主页数据
    open fun loadHomeData() {
        // The red packet is shown while loading. It is hidden again when the request ends, whether
        // it succeeds or fails.
        getView().setRedPacketVisible(true)
        // The last successful response is replayed first so the screen has content while the
        // request runs. An empty cache skips this.
        val lastData = SpUtils.getString("local_home_cate_data")
        if (!CharSequences.isEmpty(lastData)) {
            val homeDataBean = JsonUtils.fromJson(lastData, HomeDataBean::class.java)
            getView().showHomeData(homeDataBean)
        }

        ApiClient.getService().getHomeData().enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                if (!isViewAttached()) return
                getView().setRedPacketVisible(false)
                val bean = parseResult(response)
                handleResultCode(getView().getViewContext(), bean.getStatus(), object : ResultCallback {
                    override fun onFailure() {
                        // A failed status shows the sign-in state and hides the menu, the same as
                        // a network failure.
                        getView().setSignInState(true)
                        getView().setMenuVisible(false)
                    }

                    override fun onSuccess() {
                        val homeDataBean = JsonUtils.fromJson("" + bean.getData(), HomeDataBean::class.java)
                        SpUtils.putString("main_theme_color", homeDataBean.srch_bg_color)

                        val s = "" + bean.getData()
                        // The raw data string is stored under the same key read at the start, so
                        // the next load can replay it.
                        SpUtils.putString("local_home_cate_data", s)
                        SpUtils.putString("news_img_url", homeDataBean.sys_cfg.article_covert_img_url)
                        SpUtils.putString("sys_config_data", JsonUtils.toJson(homeDataBean.sys_cfg))
                        // The event is posted only after sys_config_data is written, so listeners
                        // that read the preferences get the new values.
                        RxBus.getDefault().post(ConfigUpdateEvent())
                        getView().setSignInState(false)
                        getView().setMenuVisible(true)
                        getView().showHomeData(homeDataBean)
                    }
                })
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                if (!isViewAttached()) return
                getView().setRedPacketVisible(false)
                getView().setMenuVisible(false)
                getView().setSignInState(true)
            }
        })
    }

    open fun loadShareInfo() {
        ApiClient.getService().getShareInfo().enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                if (!isViewAttached()) return
                val bean = parseResult(response)
                handleResultCode(getView().getViewContext(), bean.getStatus(), object : ResultCallback {
                    override fun onFailure() {
                        getView().showNotice(bean.getMsg())
                    }

                    override fun onSuccess() {
                        if (bean.getData() != null) {
                            // Missing "name", "img_url" or "code" keys throw here. The values are
                            // passed unchanged to showVersionUpdate.
                            val json = JSONObject("" + bean.getData())
                            val name = json.getString("name")
                            val imgUrl = json.getString("img_url")
                            val code = json.getString("code")
                            getView().showVersionUpdate(name, imgUrl,code)
                        }

                    }
                })
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                if (!isViewAttached()) return
                getView().showNotice("" + t.message)
            }
        })
    }
}
