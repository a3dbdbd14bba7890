/*
 * Fetches the hot-search data on each loadSearchHotData call. When the view is still attached and
 * handleResultCode takes the success branch, it parses the result data into a SearchHotDataBean
 * and hands it to the view.
 */
package unnamed

import com.tellerex.wisdom.bean.SearchHotDataBean
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SearchHotPresenter : BasePresenter<SearchHotView>() {

    fun loadSearchHotData() {
        ApiClient.getService().getSearchSelector().enqueue(object : Callback<String> {
            // Network failures are ignored and the view is not told.
            override fun onFailure(call: Call<String>, t: Throwable) {
            }

            override fun onResponse(call: Call<String>, response: Response<String>) {
                if (!isViewAttached) {
                    return
                }
                val resultInfo = parseResult(response)
                handleResultCode(view.getHostActivity(), resultInfo.status, object : ResultCallback {
                    override fun onSuccess() {
                        val searchHot = JsonUtils.fromJson(resultInfo.data.toString(), SearchHotDataBean::class.java)
                        view.setSearchHotData(searchHot)
                    }

                    // A failing status is likewise dropped without any message.
                    override fun onFailure() {
                    }
                })
            }
        })
    }
}
