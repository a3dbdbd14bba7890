/*
 * Handles the Retrofit response of a comment or reply list request, handing the parsed status and
 * a CommentListResultAction to the presenter's result-code handling; failures and unsuccessful
 * responses call updateLoadState with the load type.
 */
package unnamed

import com.tellerex.wisdom.bean.ResultInfo
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CommentListCallback(val presenter: CommentReplyPresenter,
                          val isComment: Boolean,
                          val loadType: Int) : Callback<String> {
    override fun onFailure(call: Call<String>, t: Throwable) {
        presenter.updateLoadState(loadType)
    }

    override fun onResponse(call: Call<String>, response: Response<String>) {
        // Returns before touching the view if it has been detached.
        if (!presenter.isViewAttached) return
        presenter.view.showLoadingView(false)
        presenter.view.onLoadMoreComplete()

        if (response.isSuccessful) {
            val info: ResultInfo<*> = presenter.parseResult(response)

            presenter.handleResultCode(presenter.view.getHostActivity(), info.status, CommentListResultAction(this, info))
        } else {
            presenter.updateLoadState(loadType)
        }
    }
}
