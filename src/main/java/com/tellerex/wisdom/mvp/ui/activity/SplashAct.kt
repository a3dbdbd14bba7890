/*
 * Runs the launch screen. When it is the task root, it sets the layout and hands the storage
 * permission check to StoragePermissions, forwarding permission results to it. On grant, or when
 * the user has chosen never to be asked again, it saves the device ID, asks the presenter for the
 * splash config, starts a location lookup and wires the skip button. A denial closes the screen.
 * The presenter answers with showAd, which plays the image banner and starts a countdown whose
 * end, like the skip button, leads to goToMain. goToMain acts only once, showing the privacy popup
 * on first use and otherwise opening MainActivity.
 */
package com.tellerex.wisdom.mvp.ui.activity

import com.blankj.utilcode.util.DeviceUtils
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import cn.bingoogolapple.bgabanner.BGABanner
import com.baidu.location.BDLocation
import com.tellerex.wisdom.MainActivity
import com.tellerex.wisdom.R
import com.tellerex.wisdom.base.BaseMvpActivity
import com.tellerex.wisdom.mvp.ui.pop.PrivacyPop
import kotlinx.android.synthetic.main.activity_splash.*
import unnamed.ActivityNavigator
import androidx.appcompat.app.AlertDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import unnamed.LocationHelper
import unnamed.LocationUtils
import unnamed.OnDeleteListener
import permissions.dispatcher.PermissionRequest
import unnamed.SplashPresenter
import unnamed.SplashView
import unnamed.SpUtils
import unnamed.StoragePermissions
import unnamed.ToastUtil

class SplashAct : BaseMvpActivity<SplashPresenter>(), SplashView, ViewPager.OnPageChangeListener {

    /**
     * Holds the images given to showAd, so onPageSelected can tell when the banner reaches its
     * last page.
     */
    private val guideImages: MutableList<String> = ArrayList()
    /**
     * Kept so that skip and onDestroy can cancel it before onFinish fires.
     */
    private var mCountDownTimer: CountDownTimer? = null
    /**
     * Set by the first goToMain call. Both the countdown end and the skip tap reach goToMain, and
     * this flag keeps the privacy popup and MainActivity from opening twice.
     */
    private var jumpedToMain = false
    /**
     * Counts re-requests across the whole activity and is never reset.
     */
    private var locateRetries = 0

    override fun createPresenter(): SplashPresenter {
        return SplashPresenter()
    }

    fun locate() {
        LocationHelper.getInstance()
            .requestLocation(object : LocationHelper.LocationCallback {
                override fun onReceiveLocation(bdLocation: BDLocation?) {

                    // A null result ends the lookup without a retry.
                    if (bdLocation == null) {
                        return
                    }
                    // For any code other than these three, a new request starts, at most twice, so
                    // a lasting failure ends the lookup.
                    when (bdLocation.locType) {
                        161,61,65 -> {
                            bdLocation.latitude
                            bdLocation.longitude
                        }
                        else -> {
                            // The post-increment lets counts 0 and 1 through, so the third failed
                            // result stops, after three requests in all.
                            if (locateRetries++ >= 2) return
                            locate()
                        }
                    }

                }
            })
    }

    fun goToMainActivity() {
        ActivityNavigator.startActivity(MainActivity::class.java)
        finish()
    }

    /**
     * Choice 0 exits and choice 1 stores the flag and continues. Any other index does nothing.
     * Because the flag is written only on continue, exiting shows the popup again at the next
     * launch.
     */
    fun showPrivacyOrEnter() {
        val isFirst = SpUtils.getBoolean("is_first_show_privacy", true)
        if (isFirst) {
            val privacyPop = PrivacyPop.Builder(this)
            privacyPop.setListener(object : OnDeleteListener {
                override fun onDelete(index: Int) {
                    when (index) {
                        /**退出*/
                        0 -> {
                            finish()
                        }
                        /**继续*/
                        1 -> {
                            /**记录是否是第一次隐私政策弹窗*/
                            SpUtils.putBoolean("is_first_show_privacy", false)
                            goToMainActivity()
                        }
                    }
                }
            })
            privacyPop.build().showPopupWindow()
        } else {
            goToMainActivity()
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must pick. Allow resumes the request and deny
     * cancels it.
     */
    fun showPermissionDialog(message: String, request: PermissionRequest) {
        val builder = AlertDialog.Builder(this)
        builder.setPositiveButton("允许", AllowPermissionListener(request))
        builder.setNegativeButton("拒绝", DenyPermissionListener(request))
        builder.setCancelable(false)
        builder.setMessage(message)
        builder.show()
    }

    @SuppressLint("SetTextI18n")
    fun startCountDown(time: Long) {
        mCountDownTimer = object : CountDownTimer(time, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                if (mTvSkip.visibility != View.VISIBLE) {
                    mTvSkip.visibility = View.VISIBLE
                }
                mTvSkip.text = "跳过 | ${millisUntilFinished / 1000}s"
            }

            override fun onFinish() {
                goToMain()
            }
        }
        mCountDownTimer?.start()
    }

    override fun goToMain() {
        if (jumpedToMain) {
            return
        }
        jumpedToMain = true

        showPrivacyOrEnter()

    }

    private class AllowPermissionListener(request: PermissionRequest) : DialogInterface.OnClickListener {
        private val request: PermissionRequest

        init {
            this.request = request
        }

        override fun onClick(dialogInterface: DialogInterface, which: Int) {
            request.proceed()
        }
    }

    private class DenyPermissionListener(request: PermissionRequest) : DialogInterface.OnClickListener {
        private val request: PermissionRequest

        init {
            this.request = request
        }

        override fun onClick(dialogInterface: DialogInterface, which: Int) {
            request.cancel()
        }
    }

    /**
     * Cancelling stops onFinish from calling goToMain later. With no ad shown, the timer is null
     * and the tap goes straight to goToMain.
     */
    fun initListener() {
        mTvSkip.setOnClickListener {
            if (mCountDownTimer != null) {
                mCountDownTimer?.cancel()
            }
            goToMain()
        }
    }

    /**
     * The device ID is stored before the splash config load and the location lookup start.
     */
    fun initView() {
        var deviceId = DeviceUtils.getUniqueDeviceId()
        SpUtils.putString("device_id", deviceId)

        mPresenter.loadSplashConfig()

        // 开始定位
        startLocation()
    }

    // 开始定位
    fun startLocation() {
        // With location services off, no lookup is made.
        if (LocationUtils.isLocationEnabled(this)) {
            locate()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A second launch into an existing task closes at once, before any layout or permission
        // work.
        if (!isTaskRoot) {
            finish()
            return
        }
        setContentView(R.layout.activity_splash)

        StoragePermissions.check(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the timer keeps onFinish from navigating after the activity is gone.
        if (mCountDownTimer != null) mCountDownTimer?.cancel()
    }

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        // For an empty list, size - 1 is -1, which no position matches.
        if (position == guideImages.size - 1) {
            mGuideContent.stopAutoPlay()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        StoragePermissions.onResult(this, requestCode, grantResults)
    }

    fun onStorageGranted() {
        initView()
        initListener()
    }

    override fun showAd(list: List<String>, secondsOfCell: Int) {
        /**展示广告*/
        guideImages.clear()
        guideImages.addAll(list)

        mGuideContent.visibility = View.VISIBLE
        // secondsOfCell is converted to milliseconds for the banner interval.
        mGuideContent.setAutoPlayInterval(secondsOfCell * 1000)
        // Each item view is assumed to be an ImageView. The model (an entry from list) is loaded
        // into it with Glide using a center crop.
        mGuideContent.setAdapter(object : BGABanner.Adapter<View, Any> {
            override fun fillBannerItem(banner: BGABanner?, itemView: View?, model: Any?, position: Int) {
                Glide.with(this@SplashAct)
                    .load(model)
                    .apply(RequestOptions().centerCrop())
                    .into(itemView as ImageView)
            }
        })
        mGuideContent.setOnPageChangeListener(this@SplashAct)
        mGuideContent.setData(list, ArrayList())

        // The countdown covers every image once: 3 images at 2 s each give 6000 ms. An empty list
        // gives a zero-length countdown.
        startCountDown(list.size * secondsOfCell * 1000L)
    }

    fun showRationaleForStorage(request: PermissionRequest) {
        showPermissionDialog("需要读取文件存储和手机状态权限", request)
    }

    /**
     * A denial ends the splash without reaching the main screen.
     */
    fun onStorageDenied() {
        finish()
    }

    /**
     * Unlike a denial, this keeps the splash open: after a toast it goes on without the permission,
     * which will not be asked for again.
     */
    fun onStorageNeverAskAgain() {
        ToastUtil.show("权限不会再次申请")
        onStorageGranted()
    }

}
