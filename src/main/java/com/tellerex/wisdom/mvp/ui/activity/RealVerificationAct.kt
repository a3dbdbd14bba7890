/*
 * Collects a name, an ID number and two ID-card photos and hands them to CertifyUploadPresenter.
 * On start, loadCertifyInfo asks for stored data, which comes back through setInfo and may fill
 * every field and lock the form. Tapping either photo records the wanted side in mCurrentSide and
 * then runs the permission-checked camera flow. The picker result arrives in onActivityResult,
 * which stores the path for that side. submit checks the form and passes the paths with the
 * isFaceNet and isUnFaceNet flags, and the presenter reports back through showLoading, showResult
 * and commitSuccess.
 */
package com.tellerex.wisdom.mvp.ui.activity

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import com.makeramen.roundedimageview.RoundedImageView
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.ruffian.library.widget.RTextView
import com.tellerex.wisdom.R
import com.tellerex.wisdom.base.BaseMvpActivity
import com.tellerex.wisdom.bean.CertifyInfoBean
import permissions.dispatcher.PermissionRequest
import unnamed.CertifyUploadPresenter
import unnamed.PersonalCertifyView
import android.text.TextUtils
import unnamed.DelayedTaskManager
import unnamed.FileProviderConfig
import unnamed.ImageLoader
import unnamed.ImageLoader2
import unnamed.PickerConfig
import unnamed.PicturePicker
import unnamed.ToastUtil
import unnamed.onRequestPermissionsResult
import unnamed.showCameraWithPermissionCheck

/**
 * 实名认证: name, ID number and both sides of the ID card, submitted through CertifyUploadPresenter.
 */
class RealVerificationAct : BaseMvpActivity<CertifyUploadPresenter>(), PersonalCertifyView {
    /**
     * These are assigned in initView, so any use before onCreate reaches initView throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mEdtName: AppCompatEditText
    private lateinit var mEdtIdCard: AppCompatEditText
    private lateinit var mIvUploadFace: RoundedImageView
    private lateinit var mIvUploadCountryMark: RoundedImageView
    private lateinit var mTvCommit: RTextView
    private var loadingDialog: QMUITipDialog? = null
    /** 0 while the portrait side is being picked, 1 for the national emblem side. */
    private var mCurrentSide = 0
    /**
     * Holds a local file path from the picker or a server URL from setInfo. An empty value means
     * that side has no photo, and submit stops there.
     */
    private var mFacePath = ""
    private var mUnFacePath = ""
    /** True while the path holds the server URL loaded in setInfo, so that side is not uploaded again. */
    private var isFaceNet = false
    /**
     * Same meaning as isFaceNet, but for the emblem-side photo in mUnFacePath.
     */
    private var isUnFaceNet = false

    override fun createPresenter(): CertifyUploadPresenter {
        return CertifyUploadPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_real_verification)
        initToolbar(this)
        initView()
        initListener()
    }

    fun initView() {
        setTitle("实名认证")
        mEdtName = findViewById(R.id.mEdtName)
        mEdtIdCard = findViewById(R.id.mEdtIdCard)
        mIvUploadFace = findViewById(R.id.mIvUploadFace)
        mIvUploadCountryMark = findViewById(R.id.mIvUploadCountryMark)
        mTvCommit = findViewById(R.id.mTvCommit)
        // Requested only after every view is bound, because the reply goes to setInfo, which
        // writes to those views.
        mPresenter.loadCertifyInfo()
    }

    fun initListener() {
        mIvUploadFace.setOnClickListener {
            // Set before the picker opens, because onActivityResult has no other way to tell which
            // side the photo is for.
            mCurrentSide = 0
            showCameraWithPermissionCheck()
        }
        mIvUploadCountryMark.setOnClickListener {
            mCurrentSide = 1
            showCameraWithPermissionCheck()
        }
        mTvCommit.setOnClickListener { submit() }
    }

    fun showCamera() {
        // Opens the picker with capture enabled and at most one selection, so onActivityResult
        // reads only the first path. The result returns under PICK_PIC_CODES.
        PicturePicker.from(this)
            .choose(PickerConfig.ofImage())
            .countable(true)
            .capture(true)
            .captureStrategy(FileProviderConfig(true, "com.tellerex.wisdom.file.provider"))
            .maxSelectable(1)
            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
            .thumbnailScale(0.85f)
            .imageEngine(ImageLoader2())
            .originalEnable(true)
            .autoHideToolbarOnSingleTap(true)
            .forResult(PICK_PIC_CODES)
    }

    fun showRationaleForCamera(request: PermissionRequest) {
        // The dialog cannot be cancelled, so the request always ends through either proceed or
        // cancel.
        AlertDialog.Builder(this)
            .setPositiveButton("允许") { _: DialogInterface, _: Int -> request.proceed() }
            .setNegativeButton("拒绝") { _: DialogInterface, _: Int -> request.cancel() }
            .setCancelable(false)
            .setMessage("需要拍照及存储权限")
            .show()
    }

    fun onCameraDenied() {
        ToastUtil.show("权限被拒绝，您将无法拍照")
    }

    fun onCameraNeverAskAgain() {
        ToastUtil.show("权限不会再次申请")
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the result on so the permission check begun by showCameraWithPermissionCheck can
        // finish.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Ignores other request codes, cancelled picks and results with no data.
        if (requestCode != PICK_PIC_CODES || resultCode != Activity.RESULT_OK || data == null) return
        val pathList = PicturePicker.obtainPathResult(data)
        // An empty pick leaves the current photo unchanged.
        if (pathList.isEmpty()) return
        if (mCurrentSide == 0) {
            // A newly picked photo is a local file, so this side is marked for upload again.
            isFaceNet = false
            mFacePath = pathList[0]
            ImageLoader.load(this, mFacePath, mIvUploadFace)
        } else {
            isUnFaceNet = false
            mUnFacePath = pathList[0]
            ImageLoader.load(this, mUnFacePath, mIvUploadCountryMark)
        }
    }

    private fun submit() {
        val name = mEdtName.text.toString().trim()
        val idCard = mEdtIdCard.text.toString().trim()
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show("姓名不能为空")
            return
        }
        if (TextUtils.isEmpty(idCard)) {
            ToastUtil.show("身份证号码不能为空")
            return
        }
        // Both sides are required. Each path is either a local file or a URL from setInfo.
        if (TextUtils.isEmpty(mFacePath) || TextUtils.isEmpty(mUnFacePath)) {
            ToastUtil.show("请上传身份证正反面照片")
            return
        }
        // The flags go along with the paths so the presenter can tell URLs that came from setInfo
        // apart from local picks.
        val params = mutableMapOf("name" to name, "number" to idCard, "faceUrl" to mFacePath, "unFaceUrl" to mUnFacePath)
        mPresenter.uploadAndSubmit(params, isFaceNet, isUnFaceNet)
    }

    override fun setInfo(bean: CertifyInfoBean) {
        mEdtName.setText(bean.name)
        mEdtIdCard.setText(bean.no)
        // With fewer than two images, neither path is touched, so both sides stay empty until
        // picked. For example, a list holding one URL fills no side.
        if (bean.img_list.size >= 2) {
            isFaceNet = true
            isUnFaceNet = true
            mFacePath = bean.img_list[0]
            mUnFacePath = bean.img_list[1]
            ImageLoader.load(this, mFacePath, mIvUploadFace)
            ImageLoader.load(this, mUnFacePath, mIvUploadCountryMark)
        }
        mTvCommit.text = bean.btn_submit_text
        // parseColor throws IllegalArgumentException on a string it cannot parse, so
        // btn_submit_bg_color must be a colour string.
        mTvCommit.helper.setBackgroundColorNormal(Color.parseColor(bean.btn_submit_bg_color))
        // One flag enables or locks the button and every input together, so a disabled form can be
        // neither edited nor resubmitted.
        mTvCommit.isEnabled = bean.btn_submit_enable
        mEdtName.isEnabled = bean.btn_submit_enable
        mEdtIdCard.isEnabled = bean.btn_submit_enable
        mIvUploadFace.isEnabled = bean.btn_submit_enable
        mIvUploadCountryMark.isEnabled = bean.btn_submit_enable
    }

    override fun showResult(code: Int, msg: String) {
        // Code 0 gets the success icon, and any other code gets the fail icon.
        val dialog = QMUITipDialog.Builder(this)
            .setTipWord(msg)
            .setIconType(if (code == 0) QMUITipDialog.Builder.ICON_TYPE_SUCCESS else QMUITipDialog.Builder.ICON_TYPE_FAIL)
            .create()
        dialog.show()
        // The tip is closed by a task scheduled on DelayedTaskManager, not by the user.
        DelayedTaskManager.getInstance().schedule(1, object : DelayedTaskManager.TaskCallback {
            override fun run() {
                dialog.dismiss()
                DelayedTaskManager.getInstance().cancel()
            }
        })
    }

    override fun showLoading(loading: Boolean, message: String) {
        // Built once with the first message. Later calls only show or hide it, so their message
        // argument has no effect.
        if (loadingDialog == null) {
            loadingDialog = QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).setTipWord(message).create()
        }
        if (loading) loadingDialog!!.show() else loadingDialog!!.dismiss()
    }

    override fun commitSuccess() {
        finish()
    }

    companion object {
        /**
         * Request code shared by the picker launch and the check in onActivityResult.
         */
        const val PICK_PIC_CODES = 112
    }
}
