package unnamed

import android.annotation.SuppressLint
import com.tellerex.wisdom.bean.CompanyCertifyInfoBean
import com.tellerex.wisdom.bean.UploadFileBean
import java.io.File
import java.io.IOException
import org.json.JSONArray
import org.json.JSONObject

/**
 * Presenter for company certification. A submit uploads the main image first, then any ext-info
 * images, and finally posts one JSON body built from the results.
 */
class CertifyUploadPresenter2 : BasePresenter<CertifyView?>() {

    /**
     * The map must hold "isOneNet" as a Boolean, or the cast throws. "onePath" is overwritten in
     * place along the way. Loading stays visible until the final post answers or a step fails.
     */
    fun startSubmit(map: MutableMap<String, Any?>, extInfos: List<CompanyCertifyInfoBean.Profile.ExtInfo>) {
        view!!.showLoading(true, "")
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
        val inString = map["onePath"] as String
        AsyncStream.from<String?>(inString)
            .subscribeOn(WorkerSchedulers.io())
            .map<MutableList<File?>>(object : MapFunction<String?, MutableList<File?>>() {
                @Throws(IOException::class)
                override fun apply(t: String): MutableList<File?> {
                    val builder = ImageCompressor.with(view!!.context)
                    builder.load(t)
                    builder.maxSize(2 * 1024)
                    builder.setTargetDir(CachePaths.imagePath())
                    return builder.compress()
                }
            })
            .observeOn(UiSchedulers.main())
            .subscribe(object : ResultConsumer<MutableList<File?>?> {
                override fun accept(outs: MutableList<File?>) {
                    val outFiles: MutableList<String> = ArrayList()
                    for (out in outs) {
                        outFiles.add(out!!.absolutePath)
                    }

                    // Only the first compressed file is used. "onePath" now names the compressed
                    // local copy; SingleUploadCallback later replaces it with the server URL.
                    map["onePath"] = outFiles[0]
                    uploadSingleFile(map, extInfos)
                }
            })
    }

    @SuppressLint("CheckResult")
    private fun compressAndUploadImages(
        map: MutableMap<String, Any?>, extInfos: List<CompanyCertifyInfoBean.Profile.ExtInfo>,
        files: MutableList<String?>
    ) {
        AsyncStream.from<MutableList<String?>?>(files)
            .subscribeOn(WorkerSchedulers.io())
            .map<MutableList<File>?>(object : MapFunction<MutableList<String?>?, MutableList<File>?>() {
                @Throws(IOException::class)
                override fun apply(inFiles: MutableList<String?>): MutableList<File> {
                    val builder = ImageCompressor.with(view!!.context)
                    builder.loadAll(inFiles)
                    builder.maxSize(2 * 1024)
                    builder.setTargetDir(CachePaths.imagePath())
                    return builder.compress()
                }
            })
            .observeOn(UiSchedulers.main())
            .subscribe(object : ResultConsumer<MutableList<File>?> {
                override fun accept(outs: MutableList<File>) {
                    val outFiles: MutableList<String?> = ArrayList()
                    for (out in outs) {
                        outFiles.add(out.absolutePath)
                    }
                    // Output order follows the input order, and that order decides the FileName
                    // index each image is sent under.
                    uploadImageFiles(outFiles, extInfos, map)
                }
            })
    }

    private fun submitCertifyInfo(
        map: MutableMap<String, Any?>,
        extInfos: List<CompanyCertifyInfoBean.Profile.ExtInfo>
    ) {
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
        val json = buildCertifyJson(map, extInfos)
        val body = createJsonBody(json)
        val call: ApiCall<String?>? = ApiClient.getInstance().postJson(body)
        call!!.enqueue(object : ApiCallback<String?> {
            override fun onResponse(call: ApiCall<String?>, response: ApiResponse<String?>) {
                // The response can arrive after the view detaches; every view access below would
                // then fail.
                if (!isViewAttached) return

                view!!.showLoading(false, "")
                val resultInfo = parseResult(response)
                handleResultCode(view!!.context, resultInfo.status, object : ResultCallback {
                    override fun onSuccess() {
                        view!!.showResult(0, resultInfo.msg)
                        // commitSuccess is deferred and runs only after the success message has
                        // been shown. The manager is released once it has run.
                        DelayedTaskManager.getInstance()
                            .schedule(1, object : DelayedTaskManager.TaskCallback {
                                override fun execute() {
                                    view!!.commitSuccess()
                                    DelayedTaskManager.getInstance().release()
                                }
                            })
                    }

                    override fun onFailure() {
                        view!!.showResult(1, resultInfo.msg)
                    }
                })
            }

            override fun onFailure(call: ApiCall<String?>, t: Throwable) {
                if (!isViewAttached) return

                view!!.showLoading(false, "")
                view!!.showResult(1, t.message.toString())
            }
        })
    }

    private fun uploadImageFiles(
        files: MutableList<String?>,
        extInfos: List<CompanyCertifyInfoBean.Profile.ExtInfo>,
        map: MutableMap<String, Any?>
    ) {
        val builder = RequestParams.Builder()
        builder.setType(RequestParams.MULTIPART)
        for (i in files.indices) {
            val file = File(files[i])
            val body = RequestBodyFactory.create(file, MediaTypeFactory.parse("multipart/form-data"))
            // Fields are named FileName0, FileName1, and so on. Index i follows the order of
            // files.
            val name = "FileName" + i
            builder.addFormData(name, file.name, body)
        }

        val call: ApiCall<String?>? = ApiClient.getInstance().uploadMultipart(builder.build())
        call!!.enqueue(ImageUploadCallback(extInfos, map))
    }

    private fun uploadSingleFile(
        map: MutableMap<String, Any?>,
        extInfos: List<CompanyCertifyInfoBean.Profile.ExtInfo>
    ) {
        val builder = RequestParams.Builder()
        builder.setType(RequestParams.MULTIPART)
        val file = File(map["onePath"] as String)
        val body = RequestBodyFactory.create(file, MediaTypeFactory.parse("multipart/form-data"))
        builder.addFormData("FileName", file.name, body)

        val call: ApiCall<String?>? = ApiClient.getInstance().uploadMultipart(builder.build())
        call!!.enqueue(SingleUploadCallback(map, extInfos))
    }

    private fun collectImagePaths(extInfos: List<CompanyCertifyInfoBean.Profile.ExtInfo>): MutableList<String?> {
        val paths: MutableList<String?> = ArrayList()
        for (extInfo in extInfos) {
            // Entries with an empty img_path add no file, so the upload can return fewer items
            // than there are ext infos.
            if (!TextHelper.isEmpty(extInfo.img_path)) {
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

        return rootObj.toString()
    }

    private inner class ImageUploadCallback(
        extInfos: List<*>, map
        : MutableMap<String, Any?>
    ) : ApiCallback<String?> {
        private val extInfos: List<*>
        private val map: MutableMap<String, Any?>


        init {
            this.extInfos = extInfos
            this.map = map
        }

        override fun onResponse(call: ApiCall<String?>, response: ApiResponse<String?>) {
            // Success does not hide loading here, because postCertifyInfo continues the chain and
            // hides it when it finishes.
            if (!isViewAttached) return
            val resultInfo = parseResult(response)
            handleResultCode(view!!.context, resultInfo.status, object : ResultCallback {
                override fun onSuccess() {
                    val uploadInfo = JsonHelper.fromJson<UploadFileBean>(
                        resultInfo.data.toString(),
                        UploadFileBean::class.java
                    )

                    // Uploaded images are assigned to the trailing ext infos in order
                    val realSize = extInfos.size
                    val fileSize = uploadInfo.list.size
                    for (i in 0..<fileSize) {
                        // Example: realSize 5 and fileSize 3 give positions 2, 3 and 4 for i = 0,
                        // 1 and 2.
                        val extListPos = realSize - fileSize + i
                        if (extListPos < realSize) {
                            val img = uploadInfo.list[i]
                            (extInfos[extListPos] as CompanyCertifyInfoBean.Profile.ExtInfo).img_url =
                                img!!.img_url
                        }
                    }

                    // The elements were set in place above, so the caller's ExtInfo objects now
                    // carry the new URLs.
                    postCertifyInfo(map, extInfos as List<CompanyCertifyInfoBean.Profile.ExtInfo>)
                }

                override fun onFailure() {
                    // Failure ends the chain here, so loading is hidden at this point.
                    view!!.showLoading(false, "")
                    view!!.showResult(1, resultInfo.msg)
                }
            })
        }

        override fun onFailure(call: ApiCall<String?>, t: Throwable) {
            if (!isViewAttached) return
            view!!.showLoading(false, "")
            view!!.showResult(1, t.message.toString())
        }
    }

    private inner class SingleUploadCallback(
        map: MutableMap<String, Any?>,
        extInfos: List<CompanyCertifyInfoBean.Profile.ExtInfo>
    ) : ApiCallback<String?> {
        private val map: MutableMap<String, Any?>
        private val extInfos: List<CompanyCertifyInfoBean.Profile.ExtInfo>


        init {
            this.map = map
            this.extInfos = extInfos
        }

        override fun onResponse(call: ApiCall<String?>, response: ApiResponse<String?>) {
            if (!isViewAttached) return
            val resultInfo = parseResult(response)
            handleResultCode(view!!.context, resultInfo.status, object : ResultCallback {
                override fun onSuccess() {
                    val uploadInfo = JsonHelper.fromJson<UploadFileBean>(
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
                    view!!.showLoading(false, "")
                    view!!.showResult(1, resultInfo.msg)
                }
            })
        }

        override fun onFailure(call: ApiCall<String?>, t: Throwable) {
            if (!isViewAttached) return
            view!!.showLoading(false, "")
            view!!.showResult(1, t.message.toString())
        }
    }

    fun fetchCertifyResult() {
        view!!.showLoading(true, "")
        // This loads the current certification info and hands it to the view. Unlike a submit, it
        // changes no state.
        val call: ApiCall<String?>? = ApiClient.getInstance().api
        call!!.enqueue(object : ApiCallback<String?> {
            override fun onResponse(call: ApiCall<String?>, response: ApiResponse<String?>) {
                if (!isViewAttached) return
                view!!.showLoading(false, "")
                val resultInfo = parseResult(response)
                handleResultCode(view!!.context, resultInfo.status, object : ResultCallback {
                    override fun onSuccess() {
                        val certifyInfo = JsonHelper.fromJson<CompanyCertifyInfoBean>(
                            resultInfo.data.toString(),
                            CompanyCertifyInfoBean::class.java
                        )
                        view!!.setInfo(certifyInfo)
                    }

                    override fun onFailure() {
                        view!!.showResult(1, resultInfo.msg)
                    }
                })
            }

            override fun onFailure(call: ApiCall<String?>, t: Throwable) {
                if (!isViewAttached) return
                view!!.showLoading(false, "")
                view!!.showResult(1, t.message.toString())
            }
        })
    }
}
