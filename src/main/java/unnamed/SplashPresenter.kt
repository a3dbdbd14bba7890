/*
 * Decides what the splash screen shows next and keeps the startup ad images in step with the
 * server. It reads the setup JSON cached under "sys_init_info" and goes to main when none is
 * cached. Otherwise it shows the ad only if some cached image is already on disk. It then requests
 * fresh setup info, downloads images when needed and overwrites the cache last, so the version
 * comparison uses the value read at the start.
 */
package unnamed

import android.text.TextUtils
import com.tellerex.wisdom.bean.SetupInfoBean
import java.io.File
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SplashPresenter : BasePresenter<SplashView>() {

    fun loadSplashConfig(){
        val temp = SpUtils.getString("sys_init_info")
        if(TextUtils.isEmpty(temp)){
            view.goToMain()
        }else{
            // If the cached JSON parses to null, this branch calls neither goToMain nor showAd.
            val info = JsonUtils.fromJson<SetupInfoBean>(temp, SetupInfoBean::class.java)
            info?.let {
                val localImgs = toLocalPaths(it.startup_img_cfg.img_list)
                if(localImgs.isEmpty()){
                    view.goToMain()
                }else{
                    view.showAd(localImgs, it.startup_img_cfg.interval_sec)
                }
            }
        }
        // Runs after either branch above, so the view may already be heading to main or showing
        // the ad when this response arrives.
        ApiClient.getService().initSystem().enqueue(object : Callback<String> {
            override fun onFailure(call: Call<String>, t: Throwable) {

            }
            override fun onResponse(call: Call<String>, response: Response<String>) {
                val jsonResult = parseResult(response)
                handleResultCode(view.getHostActivity(), jsonResult.status, object : ResultCallback{
                    override fun onSuccess() {
                        val initInfo = JsonUtils.fromJson(jsonResult.data.toString(), SetupInfoBean::class.java)
                        initInfo?.let {
                            if(TextUtils.isEmpty(temp)){
                                downloadAds(it.startup_img_cfg.img_list)
                            }else{
                                // Inside this let, it is the old bean; the new bean is reached by
                                // the name initInfo.
                                val oldInfo = JsonUtils.fromJson(temp, SetupInfoBean::class.java)
                                oldInfo?.let {
                                    val oldLocalPaths = toLocalPaths(it.startup_img_cfg.img_list)
                                    // Downloads when the new ver_no compares greater than the
                                    // cached one, or when none of the cached images has a local
                                    // file.
                                    if(initInfo.startup_img_cfg.ver_no.compareTo(oldInfo.startup_img_cfg.ver_no) > 0
                                        || oldLocalPaths.isEmpty()){
                                        downloadAds(initInfo.startup_img_cfg.img_list)
                                    }
                                }
                            }
                            // Stored after the comparison, so the next launch displays from and
                            // compares against this response.
                            SpUtils.putString("sys_init_info", jsonResult.data.toString())
                        }
                    }
                    override fun onFailure() {
                    }
                })
            }
        })
    }

    /**
     * Maps each image URL, by its file name, to a path in the "advertiseImg" folder and drops URLs
     * whose lookup gives an empty path, so the result can be shorter than the input.
     */
    fun toLocalPaths(images : List<String>) : List<String>{
        val localImgs = ArrayList<String>()
        if(images.isEmpty()) return localImgs
        for (imgPath in images) {
            val name = AdImageUtils.getFileName(imgPath)
            val localImg = AdImageUtils.getLocalImagePath(view.getHostActivity(), "advertiseImg", name)
            if(!TextUtils.isEmpty(localImg))
                localImgs.add(localImg)
        }
        return localImgs
    }

    /**
     * An empty list clears the local ad folder unless the host activity is finishing. Otherwise,
     * if even one URL lacks a local file, every URL is downloaded again: with 3 URLs and 2 local
     * files, the sizes differ and all 3 are fetched.
     */
    fun downloadAds(images : List<String>){
        if(images.isEmpty()) {
            if(!view.getHostActivity().isFinishing){
                val dirPath = view.getHostActivity().filesDir.absolutePath + File.separator+ "advertiseImg"
                ImageFileUtils.deleteImagesInDirectory(view.getHostActivity(), dirPath)
            }
            return
        }
        val localImgs = toLocalPaths(images)
        if(localImgs.isEmpty() || localImgs.size != images.size) {
            for (imgPath in images) {
                AdImageUtils.downloadImage(
                    view.getHostActivity(), "advertiseImg", imgPath,
                    object : DownloadListener {
                        override fun onStart() {}
                        override fun onFailure() {
                            ToastUtil.show("广告地址 ${imgPath} 下载失败")
                        }
                        override fun onSuccess() {
                            ToastUtil.show("广告地址 ${imgPath} 下载成功")
                        }
                        override fun onProgress(progress: Int) {}
                    })
            }
        }
    }
}
