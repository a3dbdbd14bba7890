package unnamed

import android.annotation.SuppressLint
import com.tellerex.wisdom.bean.EdtInfoBean
import com.tellerex.wisdom.bean.UploadFileBean
import java.io.File

class UserInfoPresenter : BasePresenter<UserInfoView>() {

    fun loadUserInfo(){
        view.showLoading(true, "")
        ApiClient.service().fetchUserInfo().enqueue(object : Callback<String> {
            override fun onFailure(call: Call<String>, t: Throwable) {
                // Network callbacks may land after the view is detached. Returning early avoids
                // touching a view that is gone.
                if(!isViewAttached) return
                view.showLoading(false, "")
                view.showResult(1, t.message.toString())
            }
            override fun onResponse(call: Call<String>, response: Response<String>) {
                if(!isViewAttached) return
                view.showLoading(false, "")
                val jsonResult = response.toJsonResult()
                handleResultCode(view.getContext(), jsonResult.status, object : ResultCallback{
                    override fun onSuccess() {
                        val bean = JsonUtils.fromJson(jsonResult.data.toString(), EdtInfoBean::class.java)
                        view.setInfo(bean)
                    }
                    override fun onError() {
                        view.showResult(1, jsonResult.msg)
                    }
                })
            }
        })
    }
    /**
     * The subscription result is not kept, so the lint check is suppressed.
     */
    @SuppressLint("CheckResult")
    fun compressImage(path : String){
        view.showLoading(true, "")
        Observables.just(path)
            .subscribeOn(Schedulers.io())
            .map { ImageCompressor.create(view.getContext()).apply {
                load(it)
                // 2 * 1024 = 2048 is passed as the compressor's max size.
                setMaxSize(2 * 1024)
                setOutputDir(CachePaths.cacheDir())//设置输出目录
            }.build() }
            .observeOn(MainSchedulers.mainThread())
            .subscribe(object : Consumer<List<File>> {
                override fun accept(it: List<File>) {
                    val cachePaths = ArrayList<String>()
                    for (file in it)
                        cachePaths.add(file.absolutePath)
                    // Only the first compressed file is uploaded. The loading indicator stays up
                    // through the upload and avatar update.
                    uploadAvatar(cachePaths[0])
                }
            })
    }
    /**
     * On success the loading indicator is not hidden here. updateAvatar hides it once the avatar
     * is saved.
     */
    fun uploadAvatar(path : String){
        val params = RequestParams.Builder().apply {
            type = RequestParams.FORM
            val file = File(path)
            val requestFile = RequestBodies.create(file, MediaTypes.parse("multipart/form-data"))
            addPart("FileName", file.name, requestFile)
            addField("intImgTypeId", "1")
        }.build()
        ApiClient.service().uploadFile(params).enqueue(object : Callback<String> {
            override fun onFailure(call: Call<String>, t: Throwable) {
                if(!isViewAttached) return
                view.showLoading(false, "")
                view.showResult(1, t.message.toString())
            }
            override fun onResponse(call: Call<String>, response: Response<String>) {
                if(!isViewAttached) return
                val jsonResult = response.toJsonResult()
                handleResultCode(view.getContext(), jsonResult.status, object : ResultCallback{
                    override fun onSuccess() {
                        val image = JsonUtils.fromJson(jsonResult.data.toString(), UploadFileBean::class.java)
                        // Only the first uploaded entry's img_url is used. It becomes the new
                        // avatar.
                        updateAvatar((image.list[0] as UploadFileBean.X).img_url)
                    }
                    override fun onError() {
                        view.showLoading(false, "")
                        view.showResult(1, jsonResult.msg)
                    }
                })
            }
        })
    }
    fun updateAvatar(url : String){
        ApiClient.service().setAvatar(url).enqueue(object : Callback<String> {
            override fun onFailure(call: Call<String>, t: Throwable) {
                view.showLoading(false, "")
                view.showResult(1, t.message.toString())
            }
            override fun onResponse(call: Call<String>, response: Response<String>) {
                if(!isViewAttached) return
                view.showLoading(false, "")
                val jsonResult = response.toJsonResult()
                handleResultCode(view.getContext(), jsonResult.status, object : ResultCallback{
                    override fun onSuccess() {
                        view.setAvatar(url)
                        view.showResult(0, jsonResult.msg)
                        // The profile-update event is posted only after the server accepts the
                        // change.
                        EventBus.instance().post(ProfileUpdateEvent())
                    }
                    override fun onError() {
                        view.showResult(1, jsonResult.msg)
                    }
                })
            }
        })
    }

    /**
     * The map is sent unchanged; callers build the field names and values.
     */
    fun updateUserInfo(map : Map<String, Any>){
        view.showLoading(true, "")
        ApiClient.service().modifyUserInfo(map).enqueue(object : Callback<String> {
            override fun onFailure(call: Call<String>, t: Throwable) {
                view.showLoading(false, "")
                view.showResult(1, t.message.toString())
            }

            override fun onResponse(call: Call<String>, response: Response<String>) {
                if(!isViewAttached) return
                view.showLoading(false, "")
                val jsonResult = response.toJsonResult()
                handleResultCode(view.getContext(), jsonResult.status, object : ResultCallback {
                    override fun onSuccess() {
                        view.showResult(0, jsonResult.msg)
                        EventBus.instance().post(ProfileUpdateEvent())
                    }
                    override fun onError() {
                        view.showResult(1, jsonResult.msg)
                    }
                })
            }
        })
    }
}
