/*
 * Runs the two server flows behind the writing view. Images pass from upload through
 * compressImages on a background thread to uploadFiles. uploadFiles posts them in one multipart
 * request, keeps the returned bean, and inserts each returned image URL into the view. submitForm
 * posts the form fields, and on success reads info_code from the response data and later sends the
 * view to the publish manager or the success screen. Every network callback checks that the view
 * is still attached before touching it, and the callback that ends a flow hides the loading tip.
 */
package unnamed

import android.annotation.SuppressLint
import com.tellerex.wisdom.bean.UploadFileBean
import org.json.JSONObject
import java.io.File
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WriteArticlePresenter : BasePresenter<WriteArticleView>() {
    /**
     * Grows by one bean for each successful upload request and is never cleared here, so it holds
     * every upload made through this presenter.
     */
    private val uploadedFiles: MutableList<UploadFileBean> = mutableListOf()

    /**
     * 压缩图片
     *
     * @param paths 存放图片路径的集合
     */
    @SuppressLint("CheckResult")
    fun compressImages(paths: List<String>, imageStyle: ImageStyle) {
        // Compression runs on the IO scheduler. The callback switches to the main scheduler before
        // uploadFiles touches the view.
        Observable.just(paths)
            .subscribeOn(Schedulers.io())
            .map<List<File>> {
                // The compressor takes the host activity as its context, which is read from the
                // view inside the IO-thread map.
                val builder = ImageCompressor.with(view.getHostActivity())
                builder.load(paths)         //加载集合
                builder.setMaxSize(2048)      //设置最大值
                builder.setTargetDir(CachePaths.getCacheDir())  //设置输出目录
                // get() returns the compressed files synchronously, which is why it sits inside
                // map on the IO scheduler.
                builder.get()          // 开始压缩
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val compressPaths = mutableListOf<String>()
                for (file in it) compressPaths.add(file.absolutePath)          //循环遍历生成实体加到上传集合中
                // uploadFiles sends the compressed copies, not the original paths.
                uploadFiles(compressPaths, imageStyle)
            }, { t ->
                if (isViewAttached) {
                    view.showLoading(false, "")
                    view.showResult(1, t.message.toString())
                }
            })
    }

    /**
     * Sends every map entry as a text form field. On success it shows the message, reads info_code
     * from the returned data, and later opens either the publish manager or the success screen.
     */
    fun submitForm(map: Map<String, Any?>) {
        view.showLoading(true, "正在提交...")
        val params = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
        for (key in map.keys) {
            // Every value goes through toString(), so a null entry is sent as the text "null".
            params.addFormDataPart(key, map[key].toString())
        }
        // Retrofit on Android delivers enqueue callbacks on the main thread, so these callbacks
        // can call the view directly.
        ApiClient.getService().publishInfo(params.build()).enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                // The response can arrive after the view detaches, so this returns before touching
                // view.
                if (!isViewAttached) {
                    return
                }
                view.showLoading(false, "")
                // status, msg and data come from the parsed body, and handleResultCode then
                // chooses the branch from status alone.
                val info = parseResult(response)
                handleResultCode(
                    view.getHostActivity(),
                    info.status,
                    object : ResultCallback {
                        override fun onFailure() {
                            view.showResult(1, info.msg)
                        }

                        override fun onSuccess() {
                            view.showResult(0, info.msg)
                            // getString throws JSONException if data has no info_code, and the
                            // delayed navigation is then never scheduled.
                            val jsonObject = JSONObject(info.data.toString())
                            val infoCode = jsonObject.getString("info_code")
                            // Navigation waits for the scheduled task, by which time showResult
                            // has already run. The task checks attachment again because the view
                            // may detach during the wait.
                            DelayedTaskManager.getInstance().schedule(1, object : DelayedTaskManager.TaskCallback {
                                override fun run() {
                                    if (!isViewAttached) return
                                    // Only an Int 0 matches here. A String "0" or a Long 0 takes
                                    // the pubSuccess branch.
                                    if (map["statusId"] == 0) {
                                        view.goToPubManager()
                                    } else {
                                        view.pubSuccess(infoCode)
                                    }
                                    // Releases the manager once this scheduled task has run.
                                    DelayedTaskManager.getInstance().cancel()
                                }

                            })
                        }

                    }
                )
            }

            // A network failure is reported with code 1, as a failed status is, using the
            // throwable's message, or "null" if it has none.
            override fun onFailure(call: Call<String>, t: Throwable) {
                if (!isViewAttached) {
                    return
                }
                view.showLoading(false, "")
                view.showResult(1, t.message.toString())
            }
        })
    }

    /**
     * This method never shows the loading indicator itself. upload() shows it, and the callbacks
     * below hide it.
     */
    fun uploadFiles(list: List<String>, imageStyle: ImageStyle) {
        // A new builder is made for each call, so each call sends one request that holds all the
        // given files.
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        // Each file becomes its own multipart part, and all parts share the field name FileName.
        list.forEach {
            val file = File(it)
            val body: RequestBody =
                RequestBody.create(MediaType.parse("multipart/form-data"), file)
            builder.addFormDataPart(
                "FileName",
                file.name,
                body
            )
        }
        // This part is the same on every upload. imageStyle does not change the request and only
        // decides how the returned images are inserted.
        builder.addFormDataPart("intImgTypeId", "2")
        ApiClient.getService().uploadImage(builder.build())
            .enqueue(object : Callback<String> {
                override fun onResponse(call: Call<String>, response: Response<String>) {
                    if (!isViewAttached) {
                        return
                    }
                    // The loading is hidden before the status is checked, so it goes away on both
                    // branches.
                    view.showLoading(false, "")
                    val info = parseResult(response)
                    handleResultCode(
                        view.getHostActivity(),
                        info.status,
                        object : ResultCallback {
                            override fun onFailure() {
                                view.showResult(1, info.msg)
                            }

                            // The whole bean is kept in uploadedFiles, and the img_url of each list
                            // entry is inserted into the view.
                            override fun onSuccess() {
                                // data is turned back into text and parsed as an UploadFileBean,
                                // so one request yields one bean however many files it carried.
                                JsonUtils.fromJson(
                                    info.data.toString(),
                                    UploadFileBean::class.java
                                ).apply {
                                    uploadedFiles.add(this)
                                    this.list.forEach { view.insertImg(it.img_url, imageStyle) }
                                }
                            }

                        }
                    )
                }

                override fun onFailure(call: Call<String>, t: Throwable) {
                    if (!isViewAttached) {
                        return
                    }
                    view.showLoading(false, "")
                    view.showResult(1, t.message.toString())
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
    fun upload(pathList: List<String>, imageStyle: ImageStyle) {
        // Calling compressImages or uploadFiles directly skips this tip, though their callbacks
        // still hide the loading.
        view.showLoading(true, "正在上传...")
        // Returns at once, while compression and upload go on asynchronously. The flow ends in
        // insertImg calls or in a code-1 result.
        compressImages(pathList, imageStyle)
    }

}
