/*
 * Loads and updates the user's news categories through ApiClient for a NewsCategoryView. Each
 * response is dropped if the view has detached; otherwise it is parsed and passed to
 * handleResultCode, which calls back onSuccess or onFailure. The type given to loadCateList picks
 * what the view receives: 0 sets the whole bean, and 1 sets only sys_cat_list. After
 * updateCategories succeeds, the presenter reloads with type 1 and posts CateChangedEvent.
 */
package unnamed

import com.tellerex.wisdom.bean.NewsCateBean
import com.tellerex.wisdom.bean.ResultInfo
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NewsCatePresenter: BasePresenter<NewsCategoryView>() {

    fun updateCategories(strCatIds: String) {
        ApiClient.getService().updateCategories(strCatIds).enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                if (!isViewAttached) return
                val info = parseResult(response)
                handleResultCode(view.getHostActivity(), info.status, object : ResultCallback {
                    override fun onSuccess() {
                        loadCateList(1)

                        AppEventBus.getDefault().post(CateChangedEvent())
                    }

                    override fun onFailure() {
                    }
                })
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
            }
        })
    }

    /**
     * Holds the presenter and type so the success action can reach both after the asynchronous
     * call returns.
     */
    class CateListCallback(val presenter: NewsCatePresenter,
                           val type: Int) : Callback<String> {

        override fun onResponse(call: Call<String>, response: Response<String>) {
            if (!presenter.isViewAttached) return
            val info = presenter.parseResult(response)
            presenter.handleResultCode(presenter.view.getHostActivity(), info.status, CateListSuccessAction(this, info))
        }

        override fun onFailure(call: Call<String>, t: Throwable) {

        }
    }

    class CateListSuccessAction(private val callback: CateListCallback, private val info: ResultInfo<*>) : ResultCallback {

        override fun onSuccess() {
            // info.data is turned back into a JSON string before being parsed into NewsCateBean.
            val bean = JsonUtils.fromJson(info.data.toString(), NewsCateBean::class.java)
            // type 0 fills the full category list, type 1 only the recommended one
            when (callback.type) {
                0 -> {
                    with(callback.presenter.view) {
                        setList(bean)
                    }
                }
                1 -> callback.presenter.view.setRecommandList(bean.sys_cat_list)
            }
        }

        override fun onFailure() {

        }
    }


    fun loadCateList(type: Int) {
        ApiClient.getService().getUserCategories().enqueue(CateListCallback(this, type))
    }
}
