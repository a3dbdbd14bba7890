package unnamed

import com.tellerex.wisdom.bean.NewsCateBean
import com.tellerex.wisdom.bean.ResultInfo

class NewsCatePresenter: BasePresenter<NewsCategoryView>() {

    fun loadCateByIds(strCatIds: String) {
        ApiClient.getApi().updateNewsCategories(strCatIds).enqueue(object : ResponseCallback<String> {
            override fun onResponse(call: ApiCall<String>, response: ApiResponse<String>) {
                if (!isViewAttached) return
                val info = parseResult(response)
                handleResultCode(view.getViewContext(), info.status, object : ResultCallback {
                    override fun onSuccess() {
                        loadCateList(1)

                        EventDispatcher.getInstance().post(CateChangedEvent())
                    }

                    override fun onFailure() {
                    }
                })
            }

            override fun onFailure(call: ApiCall<String>, t: Throwable) {
            }
        })
    }

    class CateListCallback(val presenter: NewsCatePresenter,
                           val type: Int) : ResponseCallback<String> {

        override fun onResponse(call: ApiCall<String>, response: ApiResponse<String>) {
            if (!presenter.isViewAttached) return
            val info = presenter.parseResult(response)
            presenter.handleResultCode(presenter.view.getViewContext(), info.status, CateListSuccessAction(this, info))
        }

        override fun onFailure(call: ApiCall<String>, t: Throwable) {

        }
    }

    class CateListSuccessAction(private val callback: CateListCallback, private val info: ResultInfo) : ResultCallback {

        override fun onSuccess() {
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
        ApiClient.getApi().getNewsCategories().enqueue(CateListCallback(this, type))
    }
}
