/*
 * Screen for publishing a short video, either a newly recorded file passed as "videoPath" or an
 * existing post passed as "code", "imgUrl" and "title". onCreate builds the views, starts a
 * location request and wires the listeners. Coordinates can come from the Baidu callback, from a
 * LocationEvent on the event bus, or from tapping a nearby place, and each of these writes the
 * shared latitude, longitude and location fields. publish turns those fields and the description
 * into a parameter map for UploadPresenter, which reports back through showLoading, showResult,
 * setNearbyList and pubSuccess.
 */
package com.tellerex.wisdom.mvp.ui.activity

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.baidu.location.BDLocation
import com.makeramen.roundedimageview.RoundedImageView
import com.qiniu.shortvideo.app.activity.PlaybackActivity
import com.ruffian.library.widget.RTextView
import com.tellerex.wisdom.R
import com.tellerex.wisdom.base.BaseMvpActivity
import com.tellerex.wisdom.bean.NearListBean
import com.tellerex.wisdom.mvp.ui.adapter.PubNearbyAdapter

import unnamed.ImageFileUtils
import android.text.TextUtils
import unnamed.ImageLoader
import unnamed.UploadPresenter
import unnamed.LocationUtils
import io.reactivex.functions.Consumer
import unnamed.ToastUtil
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import unnamed.AppEventBus
import unnamed.DelayedTaskManager
import unnamed.ActivityNavigator
import io.reactivex.disposables.Disposable
import permissions.dispatcher.PermissionRequest
import unnamed.PubShortVideoView
import unnamed.LocationEvent
import androidx.appcompat.app.AlertDialog
import unnamed.requestLocationWithCheck
import unnamed.handleRequestPermissionsResult
import com.qiniu.pili.droid.shortvideo.PLMediaFile
import unnamed.PubRefreshEvent
import unnamed.LocationHelper

/**
 * <p>============================================
 * <p>
 * <p>发布视频
 * <p>
 *
 */
class PubShortVideoAct : BaseMvpActivity<UploadPresenter>(), PubShortVideoView, TextWatcher {
    /**
     * Subscription made in initListener and disposed in onDestroy.
     */
    private lateinit var mDisposable: Disposable
    private lateinit var mPubNearbyAdapter: PubNearbyAdapter

    /**
     * 发布内容修改
     */
    private var mIsEdit: Boolean = false

    /**
     * Created on the first showLoading call and reused after that, so its tip text stays the msg
     * from that first call.
     */
    private var loadingDialog: QMUITipDialog? = null
    override fun createPresenter(): UploadPresenter {
        return UploadPresenter()
    }

    /**
     * -0.0 marks "no coordinates" for publish and the location click handler. Double comparison
     * treats 0.0 as equal to -0.0, so a real reading of exactly 0 also counts as unset.
     */
    private var latitude: Double = -0.0
    private var longitude: Double = -0.0
    /**
     * Set only from a Baidu fix and passed to NearbyAct as the search city.
     */
    private var city = ""
    /**
     * Display name of the chosen place; when it is empty, updateLocationIcon resets the
     * coordinates.
     */
    private var location = ""


    /**
     * 发布视频 statusId 0 草稿 1发布
     */
    private fun publish(statusId: Int) {


        // Read untrimmed, while the counter in afterTextChanged shows the trimmed length.
        val desc = findViewById<AppCompatEditText>(R.id.mEdtDesc).text.toString()

        // LinkedHashMap keeps insertion order: statusId, an optional strTitle, the three location
        // keys, then the keys for the chosen mode.
        val paramsMap = LinkedHashMap<String, Any>()
        paramsMap["statusId"] = statusId
        // An empty description leaves out strTitle entirely instead of sending an empty string.
        if (!TextUtils.isEmpty(desc)) {
            paramsMap["strTitle"] = desc
        }
        // Both coordinates must be set for the location to be sent; otherwise the three keys are
        // still present but hold empty strings.
        if (latitude != -0.0 && longitude != -0.0) {
            paramsMap["decLat"] = latitude
            paramsMap["decLng"] = longitude
            paramsMap["strLocation"] = location

        } else {
            paramsMap["decLat"] = ""
            paramsMap["decLng"] = ""
            paramsMap["strLocation"] = ""
        }

        // Edit mode uploads no file: the existing cover URL and code from the intent go to
        // submitVideo, and !! throws if startWithCode did not supply them.
        if (mIsEdit) {
            val coverImageUrl = intent.getStringExtra("imgUrl")!!
            paramsMap["strImgCover"] = coverImageUrl
            paramsMap["strCode"] = intent.getStringExtra("code")!!
            mPresenter.submitVideo(paramsMap)
        } else {
            // New video: the frame at time 1, the same frame initView shows, is saved as a temp
            // bitmap, and its path is sent as cover along with the video path to startUpload.
            val filePath = intent.getStringExtra("videoPath") as String
            val bitmap = PLMediaFile(intent.getStringExtra("videoPath"))
                    .getVideoFrameByTime(1, true)
                    .toBitmap()

            val coverImageUrl = ImageFileUtils.saveBitmapToTemp(bitmap)
            paramsMap["videoPath"] = filePath
            paramsMap["cover"] = coverImageUrl
            mPresenter.startUpload(paramsMap)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pub_video)
        // initView must run before initListener, because initListener reads mPubNearbyAdapter, a
        // lateinit assigned in initView.
        initToolbar(this)
        initView()
        initListener()
    }

    private fun initListener() {
        // Every bus event arrives here, but only LocationEvent is handled; an empty address falls
        // back to the placeholder label.
        mDisposable = AppEventBus.getDefault().toObservable().subscribe(Consumer<Any> {
            if (it is LocationEvent) {
                latitude = it.latitude
                longitude = it.longitude
                location = it.address
                findViewById<TextView>(R.id.mTvAddLocation).text =
                        if (TextUtils.isEmpty(location)) "添加位置" else location
                updateLocationIcon()
            }
        })
        // Playback opens only for a new video, since edit mode has no local video path.
        findViewById<FrameLayout>(R.id.mVideoLayout).setOnClickListener {
            if (mIsEdit) {
                return@setOnClickListener
            }
            PlaybackActivity.start(this@PubShortVideoAct, intent.getStringExtra("videoPath"))
        }
        findViewById<TextView>(R.id.mTvAddLocation).setOnClickListener {
            // With coordinates set, the nearby-place picker opens at that point; otherwise a
            // permission-checked location request starts again.
            if (latitude != -0.0 && longitude != -0.0) {
                NearbyAct.launch(this@PubShortVideoAct, latitude, longitude, city)
                overridePendingTransition(R.anim.activity_translate_bottom_in, R.anim.activity_stay)
            } else {
                requestLocationWithCheck(this@PubShortVideoAct)
            }
        }

        // Clears a chosen place. If the label still shows the placeholder there is nothing to
        // clear. Resetting the coordinates makes publish send empty location values; the location
        // string itself is not changed.
        findViewById<AppCompatImageView>(R.id.mIbMark).setOnClickListener {
            val curText =  findViewById<TextView>(R.id.mTvAddLocation).text
            if (curText == "添加位置") {
                return@setOnClickListener
            }
            latitude = -0.0
            longitude = -0.0
            findViewById<TextView>(R.id.mTvAddLocation).text = "添加位置"
            findViewById<AppCompatImageView>(R.id.mIbMark).setImageResource(R.mipmap.icon_enter_gray)
        }

        // Picking a nearby place replaces the Baidu fix with that place's coordinates and name.
        mPubNearbyAdapter.setOnItemClickListener { adapter, view, position ->
            val info = mPubNearbyAdapter.data[position]
            latitude = info.lat
            longitude = info.lng
            location = info.name
            findViewById<TextView>(R.id.mTvAddLocation).text =
                    if (TextUtils.isEmpty(location)) "添加位置" else location
            updateLocationIcon()
        }

        // Save draft and publish both call publish and differ only in statusId, 0 or 1.
        findViewById<RTextView>(R.id.mTvSaveDraft).setOnClickListener {
            publish(0)
        }
        findViewById<RTextView>(R.id.mTvPub).setOnClickListener {
            publish(1)
        }
    }

    private fun initView() {
        setTitle("发布视频")
        // Edit mode depends only on whether the "code" extra is present.
        mIsEdit = intent.hasExtra("code")
        findViewById<AppCompatEditText>(R.id.mEdtDesc).addTextChangedListener(this)
        if (!mIsEdit) {
            val videoPath = intent.getStringExtra("videoPath")
            val thumb = PLMediaFile(videoPath)
                    .getVideoFrameByTime(1, true)
            findViewById<RoundedImageView>(R.id.mIvVideoCover).setImageBitmap(thumb.toBitmap())
        } else {
            // title is required in edit mode, and the cursor is placed after the prefilled text.
            val title = intent.getStringExtra("title")!!
            findViewById<AppCompatEditText>(R.id.mEdtDesc).setText(title)
            findViewById<AppCompatEditText>(R.id.mEdtDesc).setSelection(title.length)
            ImageLoader.load(this@PubShortVideoAct, intent.getStringExtra("imgUrl"), findViewById<RoundedImageView>(R.id.mIvVideoCover))
        }

        // The horizontal list starts empty and is filled by setNearbyList after a location fix.
        findViewById<RecyclerView>(R.id.mNearbyList).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        mPubNearbyAdapter = PubNearbyAdapter(R.layout.item_pub_nearby_list, ArrayList())
        findViewById<RecyclerView>(R.id.mNearbyList).adapter = mPubNearbyAdapter

        // Location is requested at startup so the coordinates and nearby list can be ready before
        // the user publishes.
        requestLocationWithCheck(this@PubShortVideoAct)
    }

    /**
     * If the manage screen is already open, it is told to refresh through the bus; otherwise it is
     * started. Either way this screen closes.
     */
    override fun pubSuccess() {
        if (ActivityNavigator.isActivityExists(PubManageAct::class.java)) {
            AppEventBus.getDefault().post(PubRefreshEvent())
        } else {
            ActivityNavigator.startActivity(Intent(this@PubShortVideoAct, PubManageAct::class.java))
        }
        finish()
    }

    override fun setNearbyList(list: MutableList<NearListBean>) {
        // Posted to the UI thread because the presenter may call from another thread; setNewData
        // replaces the list contents.
        runOnUiThread { mPubNearbyAdapter.setNewData(list) }
    }

    /**
     * Called from startLocation and onNeverAskAgain. A successful fix asks the presenter for
     * nearby places, which return through setNearbyList, but it does not update the label or icon.
     */
    fun requestLocation() {
        LocationHelper
                .getInstance()
                .requestLocation(object : LocationHelper.LocationCallback {
                    override fun onReceiveLocation(bdLocation: BDLocation?) {
                        // A null result is dropped without a retry.
                        bdLocation ?: return
                        // 161: network, 61: GPS, 65: cached result; anything else is retried
                        if (bdLocation.locType != 161
                                && bdLocation.locType != 61
                                && bdLocation.locType != 65) {
                            // Any other type starts a new request, with no limit on retries, until
                            // an accepted type arrives.
                            requestLocation()
                            return
                        }

                        latitude = bdLocation.latitude
                        longitude = bdLocation.longitude
                        city = bdLocation.city
                        // location takes the city name, so publishing without picking a place
                        // sends the city as strLocation.
                        location = bdLocation.city
                        mPresenter.fetchNearbyList(latitude, longitude)
                    }
                })
    }

    /**
     * The dialog's buttons either proceed with or cancel the pending permission request.
     */
    fun showRationaleForLocation(request: PermissionRequest) {
        showPermissionDialog("需要定位权限", request)
    }

    /**
     * A location request is still tried here, and the user is told the permission will not be
     * asked for again.
     */
    fun onNeverAskAgain() {
        requestLocation()
        ToastUtil.show("定位权限不会再次申请")
    }

    fun onDenied() {
        ToastUtil.show("权限被拒绝，您将无法定位")
    }

    /**
     * 更新标记图标
     */
    private fun updateLocationIcon() {
        // An empty location counts as no location: coordinates are reset and the grey arrow is
        // shown. Otherwise the delete icon shows, and tapping it clears the place.
        if (TextUtils.isEmpty(location)) {
            latitude = -0.0
            longitude = -0.0
            findViewById<AppCompatImageView>(R.id.mIbMark)
                    .setImageResource(R.mipmap.icon_enter_gray)
        } else {
            findViewById<AppCompatImageView>(R.id.mIbMark)
                    .setImageResource(R.mipmap.icon_delete_location)
        }
    }

    private fun showPermissionDialog(message: String, request: PermissionRequest) {
        // Not cancelable, so the request always ends through one of the two buttons.
        val builder =
                AlertDialog.Builder(this@PubShortVideoAct)
                        .setPositiveButton("允许", DialogInterface.OnClickListener { di, i -> request.proceed() })
                        .setNegativeButton("拒绝", DialogInterface.OnClickListener { di, i ->
                            request.cancel()
                        })
                        .setCancelable(false)
                        .setMessage(message)

        builder.show()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    /**
     * The counter shows the trimmed length. The warning appears once it reaches 40 and again on
     * every later edit; the text is not cut.
     */
    override fun afterTextChanged(s: Editable?) {
        val trim = s!!.toString().trim()
        findViewById<TextView>(R.id.mTvDescCount).text = "${trim.length}"
        if (!TextUtils.isEmpty(trim) && trim.length >= 40) {
            ToastUtil.setGravity(Gravity.CENTER, 0, 0)
            ToastUtil.show("不能超过40个字")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the bus callback from writing to views of this finished Activity.
        if (!mDisposable.isDisposed()) {
            mDisposable.dispose()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the result to the shared helper that handles the location permission.
        handleRequestPermissionsResult(this@PubShortVideoAct, requestCode, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 200 matches the request code used in startLocation; after returning from settings,
        // location is retried only if it is now enabled.
        if (requestCode == 200 && LocationUtils.isLocationEnabled(this@PubShortVideoAct)) {
            startLocation()
        }
    }

    /**
     * When location services are off, system settings open, and control returns through
     * onActivityResult.
     */
    fun startLocation() {
        if (LocationUtils.isLocationEnabled(this@PubShortVideoAct)) {
            requestLocation()
        } else {
            startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 200)
        }
    }

    override fun showLoading(active: Boolean, msg: String) {
        if (loadingDialog == null) {
            loadingDialog = QMUITipDialog.Builder(this)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).setTipWord(msg).create()
        }
        // The same dialog instance is shown or dismissed depending on active.
        if (active) {
            loadingDialog!!.show()
        } else {
            loadingDialog!!.dismiss()
        }
    }

    /**
     * resultCode 0 shows the success icon and any other value the fail icon; the dialog is
     * dismissed by the delayed task, which then cancels the task manager.
     */
    override fun showResult(resultCode: Int, msg: String) {
        val dialog = QMUITipDialog.Builder(this)
                .setTipWord(msg)
                .setIconType(if (resultCode == 0) QMUITipDialog.Builder.ICON_TYPE_SUCCESS else QMUITipDialog.Builder.ICON_TYPE_FAIL)
                .create()

        dialog.show()
        DelayedTaskManager.getInstance().schedule(1, object : DelayedTaskManager.TaskCallback {
            override fun run() {
                dialog.dismiss()
                DelayedTaskManager.getInstance().cancel()
            }
        })
    }

    companion object {
        /**
         * Entry for a new recording; without "code", mIsEdit stays false.
         */
        fun startWithVideo(context: Context, videoPath: String) {
            context.startActivity(
                    Intent(context, PubShortVideoAct::class.java)
                            .apply {
                                putExtra("videoPath", videoPath)
                            }
            )
        }

        /**
         * Entry for editing; all three extras are required by initView and publish in edit mode.
         */
        fun startWithCode(context: Context, code: String, imgUrl: String, title: String) {
            context.startActivity(
                    Intent(context, PubShortVideoAct::class.java)
                            .apply {
                                putExtra("code", code)
                                putExtra("imgUrl", imgUrl)
                                putExtra("title", title)
                            }
            )
        }
    }
}
