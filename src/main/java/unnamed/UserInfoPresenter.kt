/*
 * Drives the profile editing screen: loading profile info, saving edited fields and replacing the
 * avatar. Requests show the loading view, and their callbacks hide it and report through
 * showResult, with 1 for failure and 0 for success. Most callbacks return early when
 * isViewAttached is false. Changing the avatar is a chain that starts at compressImage, then runs
 * uploadAvatar and then updateAvatar. The loading view stays up through the whole chain until a
 * failure or updateAvatar's response hides it, and successful edits post a ProfileUpdateEvent.
 */
package unnamed

import android.annotation.SuppressLint
import com.tellerex.wisdom.bean.EdtInfoBean
import com.tellerex.wisdom.bean.UploadFileBean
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

class UserInfoPresenter : BasePresenter<UserInfoView>() {

    fun loadUserInfo(){
        view.showLoading(true, "")
        ApiClient.getService().getBaseInfo().enqueue(object : Callback<String> {
            override fun onFailure(call: Call<String>, t: Throwable) {
                // The response can arrive after the view has detached, so return before touching
                // it.
                if(!isViewAttached) return
                view.showLoading(false, "")
                // t.message may be null, and toString then gives the text "null".
                view.showResult(1, t.message.toString())
            }
            override fun onResponse(call: Call<String>, response: Response<String>) {
                if(!isViewAttached) return
                view.showLoading(false, "")
                val jsonResult = parseResult(response)
                handleResultCode(view.getHostActivity(), jsonResult.status, object : ResultCallback{
                    override fun onSuccess() {
                        // The data field is parsed as EdtInfoBean and passed straight to setInfo.
                        val bean = JsonUtils.fromJson(jsonResult.data.toString(), EdtInfoBean::class.java)
                        view.setInfo(bean)
                    }
                    override fun onFailure() {
                        view.showResult(1, jsonResult.msg)
                    }
                })
            }
        })
    }
    /**
     * Compression runs on the io scheduler and the result is delivered on the main thread.
     * setMaxSize gets 2 * 1024 = 2048, and the output goes to the cache directory.
     */
    @SuppressLint("CheckResult")
    fun compressImage(path : String){
        view.showLoading(true, "")
        Observable.just(path)
            .subscribeOn(Schedulers.io())
            .map { ImageCompressor.with(view.getHostActivity()).apply {
                load(it)
                setMaxSize(2 * 1024)
                setTargetDir(CachePaths.getCacheDir())//设置输出目录
            }.get() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<List<File>> {
                override fun accept(it: List<File>) {
                    val cachePaths = ArrayList<String>()
                    for (file in it)
                        cachePaths.add(file.absolutePath)
                    // Only the first compressed file is uploaded, so at least one file is
                    // expected. Loading stays visible for the upload.
                    uploadAvatar(cachePaths[0])
                }
            })
    }
    fun uploadAvatar(path : String){
        // Builds a form body with the file under the part "FileName" and intImgTypeId set to "1".
        val params = MultipartBody.Builder().apply {
            setType(MultipartBody.FORM)
            val file = File(path)
            val requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file)
            addFormDataPart("FileName", file.name, requestFile)
            addFormDataPart("intImgTypeId", "1")
        }.build()
        ApiClient.getService().uploadImage(params).enqueue(object : Callback<String> {
            override fun onFailure(call: Call<String>, t: Throwable) {
                if(!isViewAttached) return
                view.showLoading(false, "")
                view.showResult(1, t.message.toString())
            }
            override fun onResponse(call: Call<String>, response: Response<String>) {
                if(!isViewAttached) return
                // On success, loading is left showing because updateAvatar's response hides it.
                val jsonResult = parseResult(response)
                handleResultCode(view.getHostActivity(), jsonResult.status, object : ResultCallback{
                    override fun onSuccess() {
                        val image = JsonUtils.fromJson(jsonResult.data.toString(), UploadFileBean::class.java)
                        // Uses the img_url of the first uploaded entry as the new avatar URL.
                        updateAvatar(image.list[0].img_url)
                    }
                    override fun onFailure() {
                        view.showLoading(false, "")
                        view.showResult(1, jsonResult.msg)
                    }
                })
            }
        })
    }
    fun updateAvatar(url : String){
        ApiClient.getService().updateFace(url).enqueue(object : Callback<String> {
            override fun onFailure(call: Call<String>, t: Throwable) {
                view.showLoading(false, "")
                view.showResult(1, t.message.toString())
            }
            override fun onResponse(call: Call<String>, response: Response<String>) {
                if(!isViewAttached) return
                view.showLoading(false, "")
                val jsonResult = parseResult(response)
                handleResultCode(view.getHostActivity(), jsonResult.status, object : ResultCallback{
                    override fun onSuccess() {
                        // The view gets the URL that was sent, since the response data is not read
                        // here.
                        view.setAvatar(url)
                        view.showResult(0, jsonResult.msg)
                        // Posted so that other subscribers of AppEventBus can react to the changed
                        // profile.
                        AppEventBus.getDefault().post(ProfileUpdateEvent())
                    }
                    override fun onFailure() {
                        view.showResult(1, jsonResult.msg)
                    }
                })
            }
        })
    }

    /**
     * The map is passed unchanged to updateBaseInfo, and no field is checked here.
     */
    fun updateUserInfo(map : Map<String, Any>){
        view.showLoading(true, "")
        ApiClient.getService().updateBaseInfo(map).enqueue(object : Callback<String> {
            override fun onFailure(call: Call<String>, t: Throwable) {
                view.showLoading(false, "")
                view.showResult(1, t.message.toString())
            }

            override fun onResponse(call: Call<String>, response: Response<String>) {
                if(!isViewAttached) return
                view.showLoading(false, "")
                val jsonResult = parseResult(response)
                handleResultCode(view.getHostActivity(), jsonResult.status, object : ResultCallback {
                    override fun onSuccess() {
                        view.showResult(0, jsonResult.msg)
                        AppEventBus.getDefault().post(ProfileUpdateEvent())
                    }
                    override fun onFailure() {
                        view.showResult(1, jsonResult.msg)
                    }
                })
            }
        })
    }
}
