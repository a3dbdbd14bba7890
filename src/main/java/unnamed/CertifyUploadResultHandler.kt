package unnamed

import com.tellerex.wisdom.bean.ResultInfo
import com.tellerex.wisdom.bean.UploadFileBean

/**
 * Completes an image upload for certification by writing the returned image URLs into the
 * submission parameters and then calling submitCertify. A failure status instead hides loading and
 * shows the server message.
 */
class CertifyUploadResultHandler(private val callback: CertifyUploadCallback,
                          private val info: ResultInfo<*>) : ResultCallback {
    override fun onFailure() {
        callback.presenter.view.showLoading(false, "")
        callback.presenter.view.showResult(1, info.msg)
    }

    override fun onSuccess() {
        // 解析上传返回的图片数组
        val uploadFileBean = JsonUtils.fromJson(info.data.toString(),
            UploadFileBean::class.java)
        // Only face uploaded: list[0] is the face URL, and the back keeps allPaths[1]. Only back
        // uploaded: list[0] is the back URL. Otherwise two entries are read in upload order, face
        // then back.
        if (!callback.faceChoose && callback.unFaceChoose) {
            callback.params["ImgUrlA"] = uploadFileBean.list[0].img_url
            callback.params["ImgUrlB"] = callback.allPaths[1]
        } else if (callback.faceChoose && !callback.unFaceChoose) {
            callback.params["ImgUrlA"] = callback.allPaths[0]
            callback.params["ImgUrlB"] = uploadFileBean.list[0].img_url
        } else {
            callback.params["ImgUrlA"] = uploadFileBean.list[0].img_url
            callback.params["ImgUrlB"] = uploadFileBean.list[1].img_url
        }
        callback.presenter.submitCertify(callback.params)
    }
}
