package unnamed

import android.annotation.SuppressLint
import com.tellerex.wisdom.bean.UploadFileBean
import org.json.JSONObject
import java.io.File

class UploadPresenter2 : BasePresenter<PubManagerView>() {
    private val uploadedFiles: MutableList<UploadFileBean> = mutableListOf()

    /**
     * 压缩图片
     *
     * @param paths 存放图片路径的集合
     */
    @SuppressLint("CheckResult")
    fun compressImages(paths: List<String>, uh: UploadImage) {
        // Compression runs on the IO scheduler. The callback switches to the main scheduler before
        // uploadFiles touches the view.
        Observables.fromList(paths)
            .subscribeOn(Schedulers.io())
            .map<List<File>> {
                val builder = ImageCompressor.with(view2.context)
                builder.load(paths)         //加载集合
                builder.setMaxSize(2048)      //设置最大值
                builder.setTargetDir(CachePaths.cacheDir())  //设置输出目录
                builder.compress()          // 开始压缩
            }
            .observeOn(MainSchedulers.main())
            .subscribe {
                val compressPaths = mutableListOf<String>()
                for (file in it) compressPaths.add(file.absolutePath)          //循环遍历生成实体加到上传集合中
                uploadFiles(compressPaths, uh)
            }
    }

    fun submitForm(map: Map<String, Any?>) {
        view2.showLoading(true, "正在提交...")
        val params = Builder()
            .setContentType(DEFAULT_CONTENT_TYPE)
        for (key in map.keys) {
            // Every value goes through toString(), so a null entry is sent as the text "null".
            params.addParam(key, map[key].toString())
        }
        ApiClient.getInstance().postForm(params.build()).enqueue(object : Callback<String?> {
            override fun onResponse(call: Call<String?>, response: Response<String?>) {
                // The response can arrive after the view detaches, so this returns before touching
                // view2.
                if (!isViewAttached) {
                    return
                }
                view2.showLoading(false, "")
                val info = parseResult(response)
                handleResultCode(
                    view2.context,
                    info.status,
                    object : ResultCallback {
                        override fun onFailure() {
                            view2.showResult(1, info.msg)
                        }

                        override fun onSuccess() {
                            view2.showResult(0, info.msg)
                            // getString throws JSONException if data has no info_code, and the
                            // delayed navigation is then never scheduled.
                            val jsonObject = JSONObject(info.data.toString())
                            val info_code = jsonObject.getString("info_code")
                            DelayedTaskManager.getInstance().schedule(1, object : TaskCallback {
                                override fun execute() {
                                    // Only an Int 0 matches here. A String "0" or a Long 0 takes
                                    // the pubSuccess branch.
                                    if (map["statusId"] == 0) {
                                        view2.goToPubManager()
                                    } else {
                                        view2.pubSuccess(info_code)
                                    }
                                    // Releases the manager once this scheduled task has run.
                                    DelayedTaskManager.getInstance().release()
                                }

                            })
                        }

                    }
                )
            }

            override fun onFailure(call: Call<String?>, t: Throwable) {
                if (!isViewAttached) {
                    return
                }
                view2.showLoading(false, "")
                view2.showResult(1, t.message.toString())
            }
        })
    }

    /**
     * This method never shows the loading indicator itself. upload() shows it, and the callbacks
     * below hide it.
     */
    fun uploadFiles(list: List<String>, uh: UploadImage) {
        val builder = Builder().setContentType(DEFAULT_CONTENT_TYPE)
        // Each file becomes its own multipart part, and all parts share the field name FileName.
        list.forEach {
            val file = File(it)
            val body: RequestBody =
                file.asRequestBody("multipart/form-data".toMediaType())
            builder.addFile(
                "FileName",
                file.name,
                body
            )
        }
        builder.addParam("intImgTypeId", "2")
        ApiClient.getInstance().uploadFile(builder.build())
            .enqueue(object : Callback<String?> {
                override fun onResponse(call: Call<String?>, response: Response<String?>) {
                    if (!isViewAttached) {
                        return
                    }
                    view2.showLoading(false, "")
                    val info = parseResult(response)
                    handleResultCode(
                        view2.context,
                        info.status,
                        object : ResultCallback {
                            override fun onFailure() {
                                view2.showResult(1, info.msg)
                            }

                            // The whole bean is kept in uploadedFiles, but only the img_url of the
                            // first list entry is inserted into the view.
                            override fun onSuccess() {
                                JsonUtils.fromJson(
                                    info.data.toString(),
                                    UploadFileBean::class.java
                                ).apply {
                                    uploadedFiles.add(this)
                                    view2.insertImg(this.list[0].img_url, uh)
                                }
                            }

                        }
                    )
                }

                override fun onFailure(call: Call<String?>, t: Throwable) {
                    if (!isViewAttached) {
                        return
                    }
                    view2.showLoading(false, "")
                    view2.showResult(1, t.message.toString())
                }
            })
    }

    /**
     * Returns the backing list itself, not a copy, so callers also see uploads added later.
     */
    fun getUploadFileList(): List<UploadFileBean> = uploadedFiles

    /**
     * The loading shown here stays up until an uploadFiles callback hides it.
     */
    fun upload(pathList: List<String>, areStyleImg: UploadImage) {
        view2.showLoading(true, "正在上传...")
        compressImages(pathList, areStyleImg)
    }

}
