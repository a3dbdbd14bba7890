/*
 * Drives the real-name certification screen: loading saved certification info, and submitting
 * name, ID number and two ID images. Submission goes either straight to submitCertify or through a
 * chain of steps: compressAndUpload shrinks the needed images off the main thread, uploadFiles
 * posts them as multipart data, CertifyUploadCallback and CertifyUploadResultHandler put the
 * returned URLs into ImgUrlA/ImgUrlB, and then submitCertify is called. Each network callback
 * first checks isViewAttached. The loading indicator turned on in uploadAndSubmit is turned off by
 * whichever step ends the chain, on success or on error.
 */
package unnamed

import android.annotation.SuppressLint
import com.tellerex.wisdom.bean.CertifyInfoBean
import java.io.File
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CertifyUploadPresenter : BasePresenter<PersonalCertifyView>() {

    /**
     * 提交实名认证信息
     */
    fun submitCertify(info: Map<String, String>) {
        // The map is rebuilt with the server field names; each !! throws if name, number, ImgUrlA
        // or ImgUrlB is missing from info.
        val params = LinkedHashMap<String, String>()
        params["strName"] = info["name"]!!
        params["strNo"] = info["number"]!!
        params["strImgUrlA"] = info["ImgUrlA"]!!
        params["strImgUrlB"] = info["ImgUrlB"]!!
        val call = ApiClient.getService().updateCertify(params)
        call.enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                if (!isViewAttached) return
                view.showLoading(false, "")
                val result = parseResult(response)
                handleResultCode(view.getHostActivity(), result.status, object : ResultCallback {
                    override fun onFailure() {
                        view.showResult(1, result.msg)
                    }

                    override fun onSuccess() {
                        view.showResult(0, result.msg)
                        // 延迟之后通知提交成功
                        DelayedTaskManager.getInstance().schedule(1, object : DelayedTaskManager.TaskCallback {
                            override fun run() {
                                if (!isViewAttached) return
                                view.commitSuccess()
                                DelayedTaskManager.getInstance().cancel()
                            }
                        })
                    }
                })
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                if (!isViewAttached) return
                view.showLoading(false, "")
                view.showResult(1,  t.message.toString())
            }
        })
    }

    /**
     * 上传选择的证件照片并且提交认证信息
     */
    @SuppressLint("CheckResult")
    fun uploadAndSubmit(certifyInfo: MutableMap<String, String>, chooseFace: Boolean, chooseUnFace: Boolean) {
        view.showLoading(true, "正在提交...")
        // Both keys must be present, or the !! throws before any request is made.
        val facePath = certifyInfo["faceUrl"]!!
        val unFacePath = certifyInfo["unFaceUrl"]!!
        // With both flags true, both paths are used as the image URLs directly and nothing is
        // compressed or uploaded.
        if (chooseFace && chooseUnFace) {
            // 完全是新上传的图片
            certifyInfo["ImgUrlA"] = facePath
            certifyInfo["ImgUrlB"] = unFacePath
            submitCertify(certifyInfo)
        } else {
            // Face first, back second. compressAndUpload and CertifyUploadResultHandler both rely on
            // indexes 0 and 1.
            val imagePaths = ArrayList<String>()
            imagePaths.add(facePath)
            imagePaths.add(unFacePath)
            compressAndUpload(imagePaths, certifyInfo, chooseFace, chooseUnFace)
        }
    }

    /**
     * 压缩图片并且上传
     */
    @SuppressLint("CheckResult")
    fun compressAndUpload(paths: List<String>, certifyInfo: MutableMap<String, String>,
                          chooseFace: Boolean, chooseUnFace: Boolean) {
        val images = ArrayList<String>()
        when {
            // A true flag marks that image as not needing compression, so chooseFace=true,
            // chooseUnFace=false compresses only paths[1]; the else branch compresses both paths.
            chooseFace && !chooseUnFace -> images.add(paths[1]) // 只需压缩反面照
            !chooseFace && chooseUnFace -> images.add(paths[0]) // 只需压缩正面照
            else -> images.addAll(paths)                        // 两张照片都需要压缩
        }
        // Compression runs on the IO scheduler, and its files are delivered on the main thread,
        // where the upload is started.
        Observable.just(images)
            .subscribeOn(Schedulers.io())
            .map(object : Function<List<String>, List<File>> {

                override fun apply(images: List<String>): List<File> {
                    val builder = ImageCompressor.with(view.getHostActivity())
                    builder.load(images)
                    builder.setMaxSize(2048)
                    builder.setTargetDir(CachePaths.getCacheDir())
                    return builder.get()
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<List<File>> {

                override fun accept(files: List<File>?) {
                    val compressPaths = ArrayList<String>()
                    for(file: File in files!!) {
                        compressPaths.add(file.absolutePath)
                    }
                    // 执行上传文件功能
                    uploadFiles(compressPaths, paths, certifyInfo, chooseFace, chooseUnFace)
                }
            }, object : Consumer<Throwable> {
                override fun accept(t: Throwable) {
                    if (!isViewAttached) return
                    view.showLoading(false, "")
                    view.showResult(1, t.message.toString())
                }
            })
    }

    /**
     * 上传图片文件
     */
    fun uploadFiles(compressPaths: List<String>, allPaths: List<String>, certifyInfo: MutableMap<String, String>,
                    chooseFace: Boolean, chooseUnFace: Boolean) {
        val builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)
        var i = 0
        val len = compressPaths.size
        while (i < len) {
            val file = File(compressPaths[i])
            val body = RequestBody.create(MediaType.parse("multipart/form-data"), file)
            // Parts are named FileName0, FileName1 and so on, in the order of compressPaths.
            builder.addFormDataPart("FileName$i", file.name, body)
            i++
        }
        // The callback carries the flags, map and original paths, so the upload result can be
        // merged into certifyInfo.
        val callback = CertifyUploadCallback(this, chooseFace, chooseUnFace, certifyInfo, allPaths)
        val uploadCall = ApiClient.getService().uploadImage(builder.build())
        uploadCall.enqueue(callback)
    }

    /**
     * 加载认证信息
     */
    fun loadCertifyInfo() {
        view.showLoading(true, "")
        val call: Call<String> = ApiClient.getService().getCertify()
        call.enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                if (!isViewAttached) return
                view.showLoading(false, "")
                val result = parseResult(response)
                handleResultCode(view.getHostActivity(), result.status, object : ResultCallback {
                    override fun onFailure() {
                        view.showResult(1, result.msg)
                    }

                    override fun onSuccess() {
                        // 解析返回数据，刷新相应界面
                        val certifyInfo = JsonUtils.fromJson(result.data.toString(),
                            CertifyInfoBean::class.java)
                        view.setInfo(certifyInfo)
                    }
                })
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                if (!isViewAttached) return
                view.showLoading(false, "")
                view.showResult(1,  t.message.toString())
            }
        })
    }
}
