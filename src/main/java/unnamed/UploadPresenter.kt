/*
 * Publishes a short video as a chain of steps, where each step starts the next only on success:
 * fetch an upload token and key, upload the video with VideoUploader, compress the cover on an IO
 * thread, post it as a multipart form, then pass the collected map to addShortVideo. One mutable
 * map travels through every step. It gains strToken and strImgCover and loses the cover and
 * videoPath entries before submission. Handled failures in the chain hide the loading indicator
 * and report code 1 with a message, and success reports code 0. A separate request fetches nearby
 * entries with maxNum 3.
 */
package unnamed

import android.annotation.SuppressLint
import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import com.tellerex.wisdom.bean.NearListBean
import com.tellerex.wisdom.bean.ResultInfo
import com.tellerex.wisdom.bean.UploadFileBean
import org.json.JSONObject
import java.io.File
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UploadPresenter : BasePresenter<PubShortVideoView>() {

    //step1 开始上传
    fun startUpload(map: MutableMap<String, Any>) {
        // The caller's map must hold videoPath and cover as String paths for later steps. The
        // indicator turned on here stays on until a failure or the final response turns it off.
        view.showLoading(true, "")
        requestUploadToken(map)
    }

    private fun requestUploadToken(map: MutableMap<String, Any>) {
        // The token request starts the chain; nothing else in this presenter calls uploadVideo.
        ApiClient.getService().getUploadToken()
            .enqueue(object : Callback<String> {
                override fun onFailure(call: Call<String>, t: Throwable) {
                    if (!isViewAttached) {
                        return
                    }
                    view.showLoading(false, "")
                    // t.message may be null, and toString then gives the text null, which is what
                    // the view shows.
                    view.showResult(1, t.message.toString())
                }

                override fun onResponse(call: Call<String>, response: Response<String>) {
                    if (!isViewAttached) {
                        return
                    }
                    // The raw String body is parsed into a ResultInfo, and handleResultCode
                    // receives its status together with a callback that holds the next step for
                    // success and the error report for failure.
                    val resultInfo = parseResult(response)
                    handleResultCode(
                        view.getHostActivity(), resultInfo.status,
                        object : ResultCallback {
                            override fun onSuccess() {
                                // Missing or empty data is treated as a failure even when the
                                // status succeeded, and the server's msg is shown.
                                if (resultInfo.data != null && !TextUtils.isEmpty(
                                        resultInfo.data.toString()
                                    )
                                ) {
                                    // data must be JSON text holding token and key strings, or
                                    // getString throws JSONException. The token is kept in the map
                                    // as strToken so the final submit sends it, while key is
                                    // passed only to the uploader.
                                    val jsonObject = JSONObject(resultInfo.data.toString())
                                    val token: String = jsonObject.getString("token")
                                    val key: String = jsonObject.getString("key")
                                    //保存token
                                    map["strToken"] = token
                                    //上传视频
                                    uploadVideo(token, key, map)
                                } else {
                                    view.showLoading(false, "")
                                    view.showResult(1, resultInfo.msg)
                                }
                            }

                            override fun onFailure() {
                                if (!isViewAttached) {
                                    return
                                }
                                view.showLoading(false, "")
                                view.showResult(1, resultInfo.msg)
                            }
                        })
                }
            })
    }

    //step2  上传视频文件
    private fun uploadVideo(token: String, key: String, map: MutableMap<String, Any>) {
        // A missing or non-String videoPath entry makes this cast throw.
        val file = File(map["videoPath"] as String)
        VideoUploader().upload(
            file, key, token,
            object : VideoUploadCallback {
                // Only result.isSuccess decides whether the chain continues; the key and json
                // returned here are not read.
                override fun onComplete(key: String?, result: UploadResult, json: JSONObject) {
                    if (!isViewAttached) {
                        return
                    }
                    if (result.isSuccess) {
                        //上传图片
                        uploadCover(map)
                    } else {
                        view.showLoading(false, "")
                        view.showResult(1, "上传失败")
                    }
                }
            },
            null
        )
    }

    //step3 上传视频封面
    @SuppressLint("CheckResult")
    private fun uploadCover(map: MutableMap<String, Any>) {
        // subscribeOn moves the compression onto an IO thread, and observeOn returns the resulting
        // file list to the main thread, so view calls and the next request start from there.
        val path = map["cover"] as String
        Observable.just(path)
            .subscribeOn(Schedulers.io())
            .map {
                // Compressed copies are written to the cache directory; 4096 is passed through as
                // the compressor's size limit.
                ImageCompressor.with(view.getHostActivity())
                    .load(path)
                    .setMaxSize(4096)
                    .setTargetDir(CachePaths.getCacheDir())
                    .get()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<List<File>?> { list ->
                val imgPaths = ArrayList<String>()
                for (file in list!!) {
                    imgPaths.add(file.absolutePath)
                }
                // Absolute paths are collected so that uploadImages can rebuild File objects for
                // the multipart body.
                uploadImages(imgPaths, map)
            }, Consumer<Throwable> { t ->
                if (!isViewAttached) return@Consumer
                // Any error raised by the compressor on the IO thread is delivered here on the
                // main thread.
                view.showLoading(false, "")
                view.showResult(1, t.message.toString())
            })
    }

    //step4 上传视频封面
    private fun uploadImages(paths: List<String>, map: MutableMap<String, Any>) {
        // Builds a form with one FileName part per path, each typed multipart/form-data and
        // carrying the file's own name, plus a fixed intImgTypeId field of 2.
        val builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)
        for (path in paths) {
            val file = File(path)
            val body = RequestBody.create(
                MediaType.parse("multipart/form-data"),
                file
            )
            builder.addFormDataPart("FileName", file.name, body)
        }
        builder.addFormDataPart("intImgTypeId", "2")
        // The response goes to UploadCallback, which carries this presenter and the map so that a
        // success can add the cover URL and then submit.
        ApiClient.getService().uploadImage(builder.build())
            .enqueue(UploadCallback(this, map))
    }

    /**
     * A nested class rather than an inner one, so every call back into the presenter goes through
     * its presenter field.
     */
    private class UploadCallback(private val presenter: UploadPresenter, private val map: MutableMap<String, Any>) :
        Callback<String> {

        override fun onResponse(call: Call<String>, response: Response<String>) {
            if (!presenter.isViewAttached) {
                return
            }
            val resultInfo = presenter.parseResult(response)
            // UploadStatusCallback keeps both this callback and the parsed result, which lets its
            // onSuccess reach the map, the presenter and the returned data.
            val callback = UploadStatusCallback(this, resultInfo)
            presenter.handleResultCode(presenter.view.getHostActivity(), resultInfo.status, callback)
        }

        override fun onFailure(call: Call<String>, t: Throwable) {
            if (!presenter.isViewAttached) {
                return
            }
            presenter.view.showLoading(false, "")
            presenter.view.showResult(1, t.message.toString())
        }

        private class UploadStatusCallback(private val callback: UploadCallback, private val info: ResultInfo<*>) :
            ResultCallback {

            override fun onSuccess() {
                // data must decode to an UploadFileBean whose list is non-empty. The first entry's
                // img_url becomes strImgCover, and an empty list makes the index throw.
                val bean = JsonUtils.fromJson(
                    info.data.toString(),
                    UploadFileBean::class.java
                )
                callback.map.put(
                    "strImgCover",
                    bean.list[0].img_url
                ) //封面
                // Hands the map, which now holds strToken and strImgCover, to the final submit
                // step.
                callback.presenter.submitVideo(callback.map)
            }

            override fun onFailure() {
                callback.presenter.view.showLoading(false, "")
                callback.presenter.view.showResult(1, info.msg)
            }
        }
    }

    //step5 提交视频数据
    fun submitVideo(map: MutableMap<String, Any>) {
        // cover and videoPath are local file paths needed only by earlier steps, so they are
        // dropped before the map is passed to addShortVideo.
        if (map.containsKey("cover")) {
            map.remove("cover")
        }
        if (map.containsKey("videoPath")) {
            map.remove("videoPath")
        }
        ApiClient.getService().addShortVideo(map)
            .enqueue(object : Callback<String> {
                override fun onFailure(call: Call<String>, t: Throwable) {
                    if (!isViewAttached) {
                        return
                    }
                    view.showLoading(false, "")
                    view.showResult(1, t.message.toString())
                }

                override fun onResponse(call: Call<String>, response: Response<String>) {
                    if (!isViewAttached) {
                        return
                    }
                    // The loading indicator is hidden as soon as any response arrives, before its
                    // status is judged, so neither branch below has to hide it.
                    view.showLoading(false, "")
                    val resultInfo = parseResult(response)
                    val callback: ResultCallback = object : ResultCallback {
                        override fun onFailure() {
                            if (!isViewAttached) {
                                return
                            }
                            view.showResult(1, resultInfo.msg)
                        }

                        override fun onSuccess() {
                            view.showResult(0, resultInfo.msg)
                            // After the success message, a task is scheduled with the value 1. If
                            // the view is still attached, the task calls pubSuccess and then calls
                            // cancel on the same manager.
                            DelayedTaskManager.getInstance()
                                .schedule(1, object : DelayedTaskManager.TaskCallback {
                                    override fun run() {
                                        if (!isViewAttached) return
                                        view.pubSuccess()
                                        DelayedTaskManager.getInstance().cancel()
                                    }
                                })
                        }
                    }
                    handleResultCode(view.getHostActivity(), resultInfo.status, callback)
                }
            })
    }

    /**
     * 加载附近列表
     */
    fun fetchNearbyList(lat: Double, lng: Double) {
        // Network failures and failed statuses are ignored here, so the view simply keeps whatever
        // list it already had.
        val params: MutableMap<String, Any> = mutableMapOf()
        params.put("lat", lat)
        params.put("lng", lng)
        params.put("maxNum", 3)
        ApiClient.getService().getNearbyList(params)
            .enqueue(object : Callback<String> {
                override fun onFailure(call: Call<String>, t: Throwable) {

                }

                override fun onResponse(call: Call<String>, response: Response<String>) {
                    if (!isViewAttached) {
                        return
                    }
                    // Only HTTP 2xx responses are parsed; any other code is dropped without
                    // feedback.
                    if (response.isSuccessful()) {
                        val resultInfo = parseResult(response)
                        handleResultCode(
                            view.getHostActivity(),
                            resultInfo.status,
                            object : ResultCallback {
                                override fun onSuccess() {
                                    // The type from NearListTypeToken keeps the NearListBean
                                    // element type for decoding. An empty result never reaches the
                                    // view.
                                    val list: MutableList<NearListBean> = JsonUtils.fromJson(
                                        resultInfo.data.toString(), NearListTypeToken().type
                                    )
                                    if (!list.isEmpty()) {
                                        view.setNearbyList(list)
                                    }
                                }

                                override fun onFailure() {

                                }

                            }
                        )
                    }

                }

            })
    }

    /**
     * Subclassing TypeToken records MutableList<NearListBean> as a runtime generic Type, which a
     * plain class literal cannot express.
     */
    private class NearListTypeToken : TypeToken<MutableList<NearListBean>>() {

    }


}
