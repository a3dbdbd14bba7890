/*
 * Receives the result of the certificate image upload request for CertifyUploadPresenter. A
 * response is parsed by the presenter and routed through CertifyUploadResultHandler, which
 * receives the flags, parameter map and original paths held here.
 */
package unnamed

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 图片上传结果回调
 */
class CertifyUploadCallback(val presenter: CertifyUploadPresenter,
                     val faceChoose: Boolean,
                     val unFaceChoose: Boolean,
                     val params: MutableMap<String, String>,
                     val allPaths: List<String>) : Callback<String> {

    override fun onResponse(call: Call<String>, response: Response<String>) {
        // Calls after the view detaches are dropped, so no view method runs on a detached
        // presenter.
        if (!presenter.isViewAttached) return
        val result = presenter.parseResult(response)
        presenter.handleResultCode(presenter.view.getHostActivity(), result.status,
            CertifyUploadResultHandler(this, result))
    }

    override fun onFailure(call: Call<String>, t: Throwable) {
        if (!presenter.isViewAttached) return
        presenter.view.showLoading(false, "")
        presenter.view.showResult(1, t.message.toString())
    }
}
