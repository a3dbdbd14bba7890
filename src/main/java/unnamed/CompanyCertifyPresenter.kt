/*
 * Sends a company certification in up to three network stages and reads an existing one back.
 * startSubmit either compresses and uploads the main image (compressAndUploadSingle,
 * uploadSingleFile, SingleUploadCallback) or skips that stage. Both ways reach submitCertifyInfo,
 * which does the same for the ext-info images (compressAndUploadImages, uploadImageFiles,
 * ImageUploadCallback) and ends in postCertifyInfo. The same map and extInfos objects are passed
 * through every stage and changed in place, so the final JSON reads the URLs that earlier stages
 * wrote. Compression runs on an io thread and returns on the main thread. fetchCertifyResult is a
 * separate single request.
 */
package unnamed

import android.annotation.SuppressLint
import android.text.TextUtils
import com.tellerex.wisdom.bean.CompanyCertifyInfoBean
import com.tellerex.wisdom.bean.UploadFileBean
import java.io.File
import java.io.IOException
import org.json.JSONArray
import org.json.JSONObject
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

/**
 * Presenter for company certification. A submit uploads the main image first, then any ext-info
 * images, and finally posts one JSON body built from the results.
 */
class CompanyCertifyPresenter : BasePresenter<CompanyCertifyView>() {

    /**
     * The map must hold "isOneNet" as a Boolean, or the cast throws. "onePath" is overwritten in
     * place along the way. Loading stays visible until the final post answers or a step fails.
     */
    fun startSubmit(map: MutableMap<String, Any?>, extInfos: List<CompanyCertifyInfoBean.Profile.ExtInfo>) {
        // Loading is shown once here and hidden only where the chain ends, either at the final
        // post or at the first stage that fails.
        view.showLoading(true, "")
        // When true, the main image is neither compressed nor uploaded, and "onePath" is posted
        // exactly as the caller gave it.
        if (map["isOneNet"] as Boolean) {
            submitCertifyInfo(map, extInfos)
        } else {
            compressAndUploadSingle(map, extInfos)
        }
    }

    @SuppressLint("CheckResult")
    private fun compressAndUploadSingle(
        map: MutableMap<String, Any?>,
        extInfos: List<CompanyCertifyInfoBean.Profile.ExtInfo>,
    ) {
        // Throws if "onePath" is missing or not a String. The path is read here, before any
        // threading starts.
        val inString = map["onePath"] as String
        // A single emission: the path is compressed on an io thread and the files come back on the
        // main thread, where the view can be updated.
        Observable.just<String?>(inString)
            .subscribeOn(Schedulers.io())
            .map<MutableList<File?>>(object : Function<String?, MutableList<File?>> {
                @Throws(IOException::class)
                override fun apply(t: String): MutableList<File?> {
                    val builder = ImageCompressor.with(view.getHostActivity())
                    builder.load(t)
                    builder.setMaxSize(2 * 1024)
                    builder.setTargetDir(CachePaths.getCacheDir())
                    // An IOException from the compressor, or any other exception in apply, goes to
                    // the error Consumer below instead of to accept.
                    return builder.get()
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<MutableList<File?>> {
                override fun accept(outs: MutableList<File?>) {
                    val outFiles: MutableList<String> = ArrayList()
                    for (out in outs) {
                        // Each returned entry must be non-null, since !! throws otherwise.
                        outFiles.add(out!!.absolutePath)
                    }

                    // Only the first compressed file is used. "onePath" now names the compressed
                    // local copy; SingleUploadCallback later replaces it with the server URL.
                    map["onePath"] = outFiles[0]
                    // The upload is enqueued from the main thread, and SingleUploadCallback
                    // continues the chain from its response.
                    uploadSingleFile(map, extInfos)
                }
            }, object : Consumer<Throwable> {
                override fun accept(t: Throwable) {
                    if (!isViewAttached) return
                    // The chain stops on this error, so loading is hidden before the message.
                    view.showLoading(false, "")
                    view.showResult(1, t.message.toString())
                }
            })
    }

    @SuppressLint("CheckResult")
    private fun compressAndUploadImages(
        map: MutableMap<String, Any?>, extInfos: List<CompanyCertifyInfoBean.Profile.ExtInfo>,
        files: MutableList<String?>
    ) {
        // The whole path list is one emission, so all ext images are compressed in one pass and
        // later uploaded in one request.
        Observable.just<MutableList<String?>?>(files)
            .subscribeOn(Schedulers.io())
            .map<MutableList<File>?>(object : Function<MutableList<String?>?, MutableList<File>?> {
                @Throws(IOException::class)
                override fun apply(inFiles: MutableList<String?>): MutableList<File> {
                    val builder = ImageCompressor.with(view.getHostActivity())
                    builder.load(inFiles)
                    builder.setMaxSize(2 * 1024)
                    builder.setTargetDir(CachePaths.getCacheDir())
                    return builder.get()
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<MutableList<File>> {
                override fun accept(outs: MutableList<File>) {
                    val outFiles: MutableList<String?> = ArrayList()
                    for (out in outs) {
                        // These are the compressed copies, and uploadImageFiles sends them instead
                        // of the original img_path files.
                        outFiles.add(out.absolutePath)
                    }
                    // Output order follows the input order, and that order decides the FileName
                    // index each image is sent under.
                    uploadImageFiles(outFiles, extInfos, map)
                }
            }, object : Consumer<Throwable> {
                override fun accept(t: Throwable) {
                    if (!isViewAttached) return
                    view.showLoading(false, "")
                    view.showResult(1, t.message.toString())
                }
            })
    }

    private fun submitCertifyInfo(
        map: MutableMap<String, Any?>,
        extInfos: List<CompanyCertifyInfoBean.Profile.ExtInfo>
    ) {
        // Reached both after the main image upload and when that upload was skipped, so it is the
        // common middle stage.
        val uploadPaths = collectImagePaths(extInfos)
        // With no ext images there is nothing to upload, so the JSON is posted directly.
        if (uploadPaths.isEmpty()) {
            postCertifyInfo(map, extInfos)
        } else {
            compressAndUploadImages(map, extInfos, uploadPaths)
        }
    }

    private fun postCertifyInfo(
        map: MutableMap<String, Any?>,
        extInfos: List<CompanyCertifyInfoBean.Profile.ExtInfo>
    ) {
        // By now map and extInfos hold the uploaded URLs, which buildCertifyJson reads.
        val json = buildCertifyJson(map, extInfos)
        val body = createJsonBody(json)
        ApiClient.getService().submitOrgCertify(body).enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                // The response can arrive after the view detaches; every view access below would
                // then fail.
                if (!isViewAttached) return

                // Hidden before the result is handled, so both success and failure end with
                // loading gone.
                view.showLoading(false, "")
                val resultInfo = parseResult(response)
                handleResultCode(view.getHostActivity(), resultInfo.status, object : ResultCallback {
                    override fun onSuccess() {
                        view.showResult(0, resultInfo.msg)
                        // commitSuccess is deferred and runs only after the success message has
                        // been shown. The manager is released once it has run.
                        DelayedTaskManager.getInstance()
                            .schedule(1, object : DelayedTaskManager.TaskCallback {
                                override fun run() {
                                    if (!isViewAttached) return
                                    view.commitSuccess()
                                    DelayedTaskManager.getInstance().cancel()
                                }
                            })
                    }

                    override fun onFailure() {
                        // A rejected post ends the chain here. commitSuccess is not scheduled, so
                        // the screen stays open.
                        view.showResult(1, resultInfo.msg)
                    }
                })
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                if (!isViewAttached) return

                view.showLoading(false, "")
                view.showResult(1, t.message.toString())
            }
        })
    }

    /**
     * files holds compressed paths in collectImagePaths order, and that order gives each part its
     * FileName index.
     */
    private fun uploadImageFiles(
        files: MutableList<String?>,
        extInfos: List<CompanyCertifyInfoBean.Profile.ExtInfo>,
        map: MutableMap<String, Any?>
    ) {
        // A form-type multipart request with one part per image.
        val builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)
        for (i in files.indices) {
            val file = File(files[i])
            // OkHttp reads the file when it writes the body, so the compressed copy must still
            // exist when the request goes out.
            val body = RequestBody.create(MediaType.parse("multipart/form-data"), file)
            // Fields are named FileName0, FileName1, and so on. Index i follows the order of
            // files.
            val name = "FileName" + i
            builder.addFormDataPart(name, file.name, body)
        }

        // The callback receives the same extInfos and map so it can write the returned URLs and go
        // on to the post.
        ApiClient.getService().uploadImage(builder.build()).enqueue(ImageUploadCallback(extInfos, map))
    }

    private fun uploadSingleFile(
        map: MutableMap<String, Any?>,
        extInfos: List<CompanyCertifyInfoBean.Profile.ExtInfo>
    ) {
        val builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)
        // At this point "onePath" holds the compressed copy chosen in compressAndUploadSingle.
        val file = File(map["onePath"] as String)
        val body = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        // One part named plain FileName, with no index, unlike the parts built in
        // uploadImageFiles.
        builder.addFormDataPart("FileName", file.name, body)

        ApiClient.getService().uploadImage(builder.build()).enqueue(SingleUploadCallback(map, extInfos))
    }

    /**
     * Keeps extInfos order. ImageUploadCallback rebuilds the same positions with the same
     * emptiness test.
     */
    private fun collectImagePaths(extInfos: List<CompanyCertifyInfoBean.Profile.ExtInfo>): MutableList<String?> {
        val paths: MutableList<String?> = ArrayList()
        for (extInfo in extInfos) {
            // Entries with an empty img_path add no file, so the upload can return fewer items
            // than there are ext infos.
            if (!TextUtils.isEmpty(extInfo.img_path)) {
                paths.add(extInfo.img_path)
            }
        }
        return paths
    }

    private fun buildCertifyJson(
        map: MutableMap<String, Any?>,
        extInfos: List<CompanyCertifyInfoBean.Profile.ExtInfo>
    ): String {
        val rootObj = JSONObject()

        val baseInfoObj = JSONObject()
        // These casts throw if "name" or "number" is missing, null or not a String.
        baseInfoObj.put("name", map["name"] as String)
        baseInfoObj.put("no", map["number"] as String)
        // By now this holds the uploaded URL, unless "isOneNet" skipped the main-image upload.
        baseInfoObj.put("img_url", map["onePath"] as String)
        rootObj.put("base_info", baseInfoObj)

        val extList = JSONArray()
        for (extInfo in extInfos) {
            val obj = JSONObject()
            obj.put("name", extInfo.name)
            // ImageUploadCallback fills this for the entries that received uploads. The other
            // entries keep whatever value they already had.
            obj.put("img_url", extInfo.img_url)
            extList.put(obj)
        }
        rootObj.put("ext_info_list", extList)

        // Shape: base_info with name, no and img_url, plus ext_info_list with one name and img_url
        // object per ext info, in list order.
        return rootObj.toString()
    }

    private inner class ImageUploadCallback(
        extInfos: List<CompanyCertifyInfoBean.Profile.ExtInfo>,
        map: MutableMap<String, Any?>
    ) : Callback<String> {
        /**
         * Kept for the asynchronous response, which needs them to finish the chain.
         */
        private val extInfos: List<CompanyCertifyInfoBean.Profile.ExtInfo>
        private val map: MutableMap<String, Any?>


        init {
            this.extInfos = extInfos
            this.map = map
        }

        override fun onResponse(call: Call<String>, response: Response<String>) {
            // Success does not hide loading here, because postCertifyInfo continues the chain and
            // hides it when it finishes.
            if (!isViewAttached) return
            val resultInfo = parseResult(response)
            handleResultCode(view.getHostActivity(), resultInfo.status, object : ResultCallback {
                override fun onSuccess() {
                    val uploadInfo = JsonUtils.fromJson<UploadFileBean>(
                        resultInfo.data.toString(),
                        UploadFileBean::class.java
                    )

                    // Uploaded images are assigned in order to the ext infos that had an image path
                    val realSize = extInfos.size
                    // The number of entries the server returned, which this code does not assume
                    // to equal the number of paths sent.
                    val fileSize = uploadInfo.list.size
                    // Uses the same test as collectImagePaths, so the k-th uploaded file maps to
                    // the k-th ext info that had a path.
                    val imagePositions = extInfos.indices.filter {
                        !TextUtils.isEmpty(extInfos[it].img_path)
                    }
                    for (i in 0..<fileSize) {
                        // Example: images at positions 0 and 2 of 3 ext infos give positions 0 and 2
                        // for i = 0 and 1.
                        val extListPos = imagePositions.getOrElse(i) { realSize }
                        // getOrElse gives realSize once i runs past the known positions, and this
                        // test then skips that entry. Example: a third returned entry when only
                        // two images were sent.
                        if (extListPos < realSize) {
                            val img = uploadInfo.list[i]
                            extInfos[extListPos].img_url = img.img_url
                        }
                    }

                    // The elements were set in place above, so the caller's ExtInfo objects now
                    // carry the new URLs.
                    postCertifyInfo(map, extInfos)
                }

                override fun onFailure() {
                    // Failure ends the chain here, so loading is hidden at this point.
                    view.showLoading(false, "")
                    view.showResult(1, resultInfo.msg)
                }
            })
        }

        override fun onFailure(call: Call<String>, t: Throwable) {
            if (!isViewAttached) return
            view.showLoading(false, "")
            view.showResult(1, t.message.toString())
        }
    }

    private inner class SingleUploadCallback(
        map: MutableMap<String, Any?>,
        extInfos: List<CompanyCertifyInfoBean.Profile.ExtInfo>
    ) : Callback<String> {
        /**
         * Kept for the asynchronous response, which writes into map and passes both on.
         */
        private val map: MutableMap<String, Any?>
        private val extInfos: List<CompanyCertifyInfoBean.Profile.ExtInfo>


        init {
            this.map = map
            this.extInfos = extInfos
        }

        override fun onResponse(call: Call<String>, response: Response<String>) {
            if (!isViewAttached) return
            val resultInfo = parseResult(response)
            handleResultCode(view.getHostActivity(), resultInfo.status, object : ResultCallback {
                override fun onSuccess() {
                    // The data is parsed as an UploadFileBean, whose list entries carry the stored
                    // img_url.
                    val uploadInfo = JsonUtils.fromJson<UploadFileBean>(
                        resultInfo.data.toString(),
                        UploadFileBean::class.java
                    )
                    // Only the first returned entry is read, to match the single FileName field
                    // that was sent.
                    val img: UploadFileBean.X = uploadInfo.list[0]
                    map["onePath"] = img.img_url
                    // With "onePath" now a server URL, the flow continues with the ext images and
                    // then the final post.
                    submitCertifyInfo(map, extInfos)
                }

                override fun onFailure() {
                    // Failure ends the chain, so loading is hidden here instead of in a later
                    // stage.
                    view.showLoading(false, "")
                    view.showResult(1, resultInfo.msg)
                }
            })
        }

        override fun onFailure(call: Call<String>, t: Throwable) {
            if (!isViewAttached) return
            view.showLoading(false, "")
            view.showResult(1, t.message.toString())
        }
    }

    fun fetchCertifyResult() {
        // Shown before the request and hidden by either callback, as long as the view is still
        // attached.
        view.showLoading(true, "")
        // This loads the current certification info and hands it to the view. Unlike a submit, it
        // changes no state.
        ApiClient.getService().getOrgCertify().enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                if (!isViewAttached) return
                view.showLoading(false, "")
                val resultInfo = parseResult(response)
                handleResultCode(view.getHostActivity(), resultInfo.status, object : ResultCallback {
                    override fun onSuccess() {
                        val certifyInfo = JsonUtils.fromJson<CompanyCertifyInfoBean>(
                            resultInfo.data.toString(),
                            CompanyCertifyInfoBean::class.java
                        )
                        // The parsed bean is passed to the view whole, and none of it is kept in
                        // this presenter.
                        view.setInfo(certifyInfo)
                    }

                    override fun onFailure() {
                        view.showResult(1, resultInfo.msg)
                    }
                })
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                if (!isViewAttached) return
                view.showLoading(false, "")
                view.showResult(1, t.message.toString())
            }
        })
    }
}
