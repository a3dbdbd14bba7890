/*
 * Uploads a list of cover images, then submits all their addresses as one "|"-joined string
 * through postImageUrls. Entries starting with "http:" or "https:" count as already uploaded; any
 * other entry is a local path. When there are no local paths, the list is joined and posted
 * directly. Otherwise the local files are compressed off the main thread and sent in one multipart
 * request. UploadCallback then overwrites those entries of the caller's list in place with the
 * returned img_url values before posting. Every network callback checks isViewAttached before
 * touching the view.
 */
package unnamed

import android.annotation.SuppressLint
import com.tellerex.wisdom.bean.UploadFileBean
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

/**
 * 图片上传
 */
class ImageUploadPresenter : BasePresenter<ChooseCoverView>() {
    /**
     * 提交图片
     *
     * @param code    编码
     * @param imgList 图片列表
     */
    fun submitImages(code: String, imgList: MutableList<String>) {
        // The view getter throws while no view is attached, so attachView must run first; each
        // terminal callback below hides this loading state again.
        view.showLoading(true, "正在上传...")
        val unSubmittedList: MutableList<String> = ArrayList()
        val indexList: MutableList<Int> = ArrayList()
        imgList.let {
            for (i in it.indices) {
                // The prefix test is case-sensitive, and anything that fails it is treated as a
                // local file path.
                if (!imgList[i].startsWith("http:") && !imgList[i].startsWith("https:")) {
                    unSubmittedList.add(imgList[i])
                    indexList.add(i)
                }
            }
        }
        // This is also true for an empty imgList, in which case an empty string is posted.
        if (unSubmittedList.isEmpty()) {
            // 图片均已上传，直接提交图片地址
            val unUpdatedUrls = StringBuilder()
            imgList.let {
                for (i in it.indices) {
                    unUpdatedUrls.append(it[i])
                    // A separator goes between entries only, so ["a", "b"] becomes "a|b".
                    if (i != it.size - 1) {
                        unUpdatedUrls.append("|")
                    }
                }
            }
            postImageUrls(code, unUpdatedUrls.toString())
            return
        }
        // The original imgList is passed along as the same object, and UploadCallback later writes
        // uploaded URLs into it.
        compressImages(code, unSubmittedList, indexList, imgList)
    }

    /**
     * 压缩图片
     *
     * @param code          编码
     * @param unUploadedImg 未上传的图片列表
     * @param indexes       需要提交的图片下标
     * @param totalImages   提交图片列表
     */
    @SuppressLint("CheckResult")
    private fun compressImages(
        code: String,
        unUploadedImg: List<String>,
        indexes: List<Int>,
        totalImages: MutableList<String>
    ) {
        // just() emits the whole list as a single item, so the map step compresses every file in
        // one call.
        Observable.just(unUploadedImg)
            .subscribeOn(Schedulers.io())
            .map(object : Function<List<String>, List<File>> {
                override fun apply(unUploaded: List<String>): List<File> {
                    // Runs off the main thread and uses the captured unUploadedImg, the same list
                    // passed to just(); view throws if the view is gone by then.
                    return ImageCompressor.with(view.getHostActivity())
                        .load(unUploadedImg)
                        .setMaxSize(2048)
                        .setTargetDir(CachePaths.getCacheDir())
                        .get()
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<List<File>> {
                // Each file's path is kept in the order the compressor returned it, and
                // UploadCallback pairs the returned URLs with indexes by position.
                override fun accept(results: List<File>) {
                    val paths: MutableList<String> = ArrayList()
                    for (file in results) {
                        paths.add(file.absolutePath)
                    }
                    uploadMultipart(code, paths, indexes, totalImages)
                }
            }, object : Consumer<Throwable> {
                // A compression error ends the flow here: loading is hidden and code 1 is shown
                // with the throwable's message.
                override fun accept(t: Throwable) {
                    if (!isViewAttached) {
                        return
                    }
                    view.showLoading(false, "")
                    view.showResult(1, t.message.toString())
                }
            })
    }

    /**
     * 提交图片地址
     *
     * @param code        编码
     * @param mixImageUrl 混合图片地址
     */
    fun postImageUrls(code: String, mixImageUrl: String) {
        // Sends the code together with the "|"-joined address string; this is the last request of
        // both submit paths.
        val call: Call<String> = ApiClient.getService().updateCoverImages(code, mixImageUrl)
        call.enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                // The response may arrive after detachView, and in that case it is dropped without
                // any UI update.
                if (!isViewAttached) {
                    return
                }
                view.showLoading(false, "")
                // parseResult gives -99 for a missing body with HTTP 401, -1 for other missing
                // bodies, and otherwise the JSON "code" value.
                val info = parseResult(response)
                // handleResultCode calls onSuccess for 0 and onFailure for unlisted codes. For
                // 101/102 it shows the login dialog, and for -99 it clears the login and opens
                // LoginAct; neither callback runs in those cases.
                handleResultCode(view.getHostActivity(), info.status,
                    object : ResultCallback {
                        override fun onFailure() {
                            view.showResult(1, info.msg)
                        }

                        override fun onSuccess() {
                            view.showResult(0, info.msg)
                            // 延时跳转
                            DelayedTaskManager.getInstance().schedule(1, object : DelayedTaskManager.TaskCallback {
                                override fun run() {
                                    // The view is checked again because it can be detached while
                                    // the delay is pending.
                                    if (!isViewAttached) return
                                    view.goToCategory()
                                    DelayedTaskManager.getInstance().cancel()
                                }
                            })
                        }

                    })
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
     * 上传文件
     *
     * @param code        编码
     * @param files       压缩后的图片路径列表
     * @param indexes     需要提交的图片下标
     * @param imgList     需要所有的图片地址（包括已上传和未上传的）
     */
    private fun uploadMultipart(
        code: String,
        files: List<String>,
        indexes: List<Int>,
        imgList: MutableList<String>
    ) {
        // All compressed files go into a single form request, each as a part named "FileName" that
        // carries the file's own name.
        val builder: MultipartBody.Builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)
        files.let {
            for (file in it) {
                val sourceFile = File(file)
                val requestBody: RequestBody =
                    RequestBody.create(MediaType.parse("multipart/form-data"), sourceFile)
                builder.addFormDataPart("FileName", sourceFile.name, requestBody)
            }
        }
        // UploadCallback keeps the presenter plus the indexes, list and code it needs to finish
        // the flow once the upload answers.
        ApiClient.getService().uploadImage(builder.build())
            .enqueue(UploadCallback(this, indexes, imgList, code))
    }

    /**
     * 上传回调
     */
    private class UploadCallback internal constructor(
        private val presenter: ImageUploadPresenter,
        private val indexes: List<Int>,
        private val imgList: MutableList<String>,
        private val code: String
    ) : Callback<String> {
        override fun onResponse(
            call: Call<String>,
            response: Response<String>
        ) {
            if (!presenter.isViewAttached) {
                return
            }
            presenter.view.showLoading(false, "")
            // The "data" field is kept as a raw string, and onSuccess below parses it into
            // UploadFileBean.
            val info = presenter.parseResult(response)
            presenter.handleResultCode(presenter.view.getHostActivity(), info.status,
                object : ResultCallback {
                    override fun onFailure() {
                        presenter.view.showResult(1, info.msg)
                    }

                    override fun onSuccess() {
                        val bean: UploadFileBean =
                            JsonUtils.fromJson(info.data.toString(), UploadFileBean::class.java)
                        /*
                         * 服务器返回的文件列表必须和客户端列表一致
                         */
                        if (bean.list.isEmpty()) {
                            presenter.view.showResult(1, "图片上传失败")
                            return
                        }
                        // The returned count must equal the number of local images, because URLs
                        // are matched to indexes by position.
                        if (bean.list.size != indexes.size) {
                            presenter.view.showResult(1, "图片上传失败")
                            return
                        }
                        // 组装图片地址
                        var index = -1
                        // For each target index, the inner loop takes the first list position
                        // after the last one used, so the k-th index gets the k-th URL. For
                        // example, indexes [1, 3] with returned [X, Y] set imgList[1]=X and
                        // imgList[3]=Y.
                        for (i in indexes) {
                            for (j in bean.list.indices) {
                                if (j <= index) {
                                    continue
                                }
                                index = j
                                // This overwrites the list passed into submitImages, so the
                                // caller's list now holds remote URLs.
                                imgList[i] = bean.list[j].img_url
                                break
                            }
                        }
                        val mixImageUrl = StringBuilder()
                        for (i in imgList.indices) {
                            mixImageUrl.append(imgList[i])
                            if (i != imgList.size - 1) {
                                mixImageUrl.append("|")
                            }
                        }
                        // The full list, now mixing original remote URLs with new ones, is posted.
                        // The loading state was already hidden above, and postImageUrls does not
                        // show it again.
                        presenter.postImageUrls(code, mixImageUrl.toString())
                    }

                })
        }

        override fun onFailure(
            call: Call<String>,
            t: Throwable
        ) {
            // A network failure of the upload ends the flow without posting any addresses.
            if (!presenter.isViewAttached) {
                return
            }
            presenter.view.showLoading(false, "")
            presenter.view.showResult(1, t.message.toString())
        }

    }

}
