/*
 * Loads the hot list over the network and moves HotView through its loading, content, empty and
 * error states. The request runs asynchronously, and each callback first checks that the view is
 * still attached, then clears loading. The response status goes through handleResultCode. On
 * success, the data JSON is parsed into HotInfoBean, and the banner and order lists are pushed to
 * the view.
 */
package unnamed

import com.tellerex.wisdom.bean.HotInfoBean
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HotInfoPresenter : BasePresenter<HotView>() {

    //轮播图网络请求
    public fun loadHotInfo() {
        view.showLoadingView(true)
        ApiClient.getService().getHotList().enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                // The callback can arrive after the view has detached, so touching the view is
                // skipped then.
                if (!isViewAttached) return

                view.showLoadingView(false)
                val result = parseResult(response)
                handleResultCode(view.getHostActivity(), result.status, object : ResultCallback {
                    override fun onFailure() {
                        view.showContentView(false)
                        view.showEmptyView(false)
                        view.showErrorView(true)
                    }

                    override fun onSuccess() {

                        val data = JsonUtils.fromJson(result.data.toString(), HotInfoBean::class.java)

                        // 给Banner赋值
                        view.setBannerData(data.banner_list)

                        view.setNewData(data.order_list)

                        // 没有数据
                        if (data.banner_list.isEmpty() && data.order_list.isEmpty()) {
                            view.showEmptyView(true)
                            view.showContentView(false)
                            view.showErrorView(false)
                        } else {
                            view.showEmptyView(false)
                            view.showContentView(true)
                            view.showErrorView(false)
                        }


                    }

                })
            }

            // A request that gets no response ends in the same error state as a failing status.
            override fun onFailure(call: Call<String>, t: Throwable) {
                if (!isViewAttached) return

                view.showLoadingView(false)
                view.showContentView(false)
                view.showEmptyView(false)
                view.showErrorView(true)

            }

        })

    }


}
