/*
 * Backs an entry screen with two buttons, one for the write screen and one for video recording,
 * and both work only for logged-in users. Video recording first passes a runtime permission check,
 * whose rationale dialog and denial toasts are defined here. It then starts the recorder for a
 * result that this class never reads. The edited video comes back instead as a VideoEditEvent on
 * the app event bus, which opens the publish screen. That subscription lives from initView until
 * onDestroyView.
 */
package unnamed

import android.content.Intent
import androidx.appcompat.app.AlertDialog
import com.qiniu.shortvideo.app.activity.ConfigActivity
import com.qiniu.shortvideo.app.activity.VideoRecordActivity
import com.qiniu.shortvideo.app.utils.Config
import com.tellerex.wisdom.R
import com.tellerex.wisdom.mvp.ui.activity.LoginAct
import com.tellerex.wisdom.mvp.ui.activity.PubShortVideoAct
import com.tellerex.wisdom.mvp.ui.activity.WriteArticleAct
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.fragment_home_three.*
import permissions.dispatcher.PermissionRequest

class PublishFragment : BaseMvpFragment<PlaceholderPresenter>(), BaseView {

    /**
     * Assigned in initEvents and disposed in onDestroyView.
     */
    lateinit var mDisposable: Disposable
    /**
     * Request code for VideoRecordActivity, separate from the permission request codes.
     */
    private val requestCode = 100

    override fun getLayoutId() = R.layout.fragment_home_three

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the result so the video-record permission flow can continue, or report a
        // denial.
        handleVideoRecordPermissionResult(requestCode, grantResults)
    }

    override fun initView() {
        // initLayout runs before initEvents, and both use views from the inflated layout, so
        // initView must run only after the view exists.
        initLayout()
        initEvents()
    }

    override fun createPresenter(): PlaceholderPresenter {
        return PlaceholderPresenter()
    }


    fun initEvents() {
        // Any VideoEditEvent opens the publish screen with the edited file. Other events are
        // ignored.
        mDisposable = AppEventBus.getDefault().toObservable()
                .subscribe { o ->
                    if (o is VideoEditEvent) {
                        // The event carries no data, so whatever file is at
                        // Config.EDITED_FILE_PATH at that moment is the one opened for publishing.
                        PubShortVideoAct.startWithVideo(getHostActivity(), Config.EDITED_FILE_PATH)
                    }
                }

        mTvWrite.setOnClickListener {
            // A logged-out user is sent to login and the tap is dropped, so they must tap again
            // after signing in.
            if (!SpUtils.getBoolean("is_login", false)) {
                ActivityNavigator.startActivity(LoginAct::class.java)
                return@setOnClickListener
            }
            ActivityNavigator.startActivity(WriteArticleAct::class.java)
            // The new screen slides up from the bottom while the current one stays in place.
            activity!!.overridePendingTransition(R.anim.activity_translate_bottom_in, R.anim.activity_stay)
        }
        mTvVideo.setOnClickListener {
            // This is the same login gate as the write button, so the recording flow is never
            // entered while logged out.
            if (!SpUtils.getBoolean("is_login", false)) {
                ActivityNavigator.startActivity(LoginAct::class.java)
                return@setOnClickListener
            }
            openVideoRecordWithPermissionCheck()
        }
    }


    fun initLayout() {
        // Top margin of 200dp, converted to pixels for the current density.
        ViewUtils.setTopMargin(mContentLayout, DensityUtils.dp2px(200f))
    }

    fun showPermissionDeniedToast() {
        // Shown when the recording permissions are refused, and the text says that video cannot be
        // recorded without them.
        ToastUtil.show("权限被拒绝，您将无法录制视频")
    }

    fun showPermissionNeverAskAgain() {
        // Shown once the system will no longer ask, and the text says that the permission will not
        // be requested again.
        ToastUtil.show("权限不会再次申请")
    }

    /**
     * The edited output reaches this fragment through VideoEditEvent, not through the activity
     * result.
     */
    fun startVideoRecord() {
        val intent = Intent(getHostActivity(), VideoRecordActivity::class.java)
        // Passes the preset positions from ConfigActivity for preview, encoding and audio
        // settings.
        intent.putExtra("PreviewSizeRatio", ConfigActivity.PREVIEW_SIZE_RATIO_POS)
        intent.putExtra("PreviewSizeLevel", ConfigActivity.PREVIEW_SIZE_LEVEL_POS)
        intent.putExtra("EncodingMode", ConfigActivity.ENCODING_MODE_LEVEL_POS)
        intent.putExtra("EncodingSizeLevel", ConfigActivity.ENCODING_SIZE_LEVEL_POS)
        intent.putExtra("EncodingBitrateLevel", ConfigActivity.ENCODING_BITRATE_LEVEL_POS)
        intent.putExtra("AudioChannelNum", ConfigActivity.AUDIO_CHANNEL_NUM_POS)
        startActivityForResult(intent, requestCode)
        // Uses the same bottom slide-in as the write screen.
        activity!!.overridePendingTransition(R.anim.activity_translate_bottom_in, R.anim.activity_stay)
    }

    private fun showRationaleDialog(msg: String, request: PermissionRequest) {
        val builder = AlertDialog.Builder(getHostActivity())
        builder.setPositiveButton("允许") { _, _ -> request.proceed() }
        builder.setNegativeButton("拒绝") { _, _ -> request.cancel() }
        // Not cancelable, so the dialog closes only through allow (proceed) or deny (cancel).
        builder.setCancelable(false)
        builder.setMessage(msg)
        builder.show()
    }

    fun showRecordRationale(request: PermissionRequest) {
        // The message says that recording video needs the camera, audio recording and storage
        // permissions.
        showRationaleDialog("录制视频需要相机、录音及存储权限", request)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // This only forwards to the superclass, and no request code, not even 100, is handled
        // here.
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Disposing stops later events from opening the publish screen after the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (!mDisposable.isDisposed) {
            mDisposable.dispose()
        }
    }
}
