/*
 * Makes one user-centre request. On success the parsed user is cached under user_info as JSON and
 * then shown with refresh set to true. Both failure paths are empty, so the tab keeps what it
 * already showed and gets no message.
 */
package unnamed

import com.tellerex.wisdom.bean.UserInfo
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Loads the logged-in user's centre (name, avatar, counts) for the mine tab.
 */
class MinePresenter : BasePresenter<MineView>() {

    fun refreshUserInfo() {
        ApiClient.getService().getUserCenter().enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                // The reply can come after the tab is gone, so nothing is cached or shown once the
                // view has detached.
                if (!isViewAttached) return
                val resultInfo = parseResult(response)
                handleResultCode(view.getHostActivity(), resultInfo.status, object : ResultCallback {
                    override fun onSuccess() {
                        val userInfo = JsonUtils.fromJson(resultInfo.data.toString(), UserInfo::class.java)
                        // The cached copy is what UserStore.readUserInfo gives the other screens.
                        SpUtils.putString("user_info", JsonUtils.toJson(userInfo))
                        view.showUserInfo(userInfo, true)
                    }

                    override fun onFailure() {
                    }
                })
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
            }
        })
    }
}
