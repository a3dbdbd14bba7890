/*
 * Lets the user edit their profile: nickname, intro, gender, birth date, area and avatar. onCreate
 * sets the layout, asks the presenter to load the profile, and wires each row to a picker, the
 * hometown screen or the avatar chooser. Camera and gallery images set mPhotoFile and go to
 * mPresenter.compressImage; the save button collects the fields into a map for
 * mPresenter.updateUserInfo. The UserInfoView methods (setInfo, setAvatar, showLoading,
 * showResult) are the entry points for presenter output. mDisposable is assigned in initListener
 * and read in onDestroy, so initListener must run during onCreate.
 */
package com.tellerex.wisdom.mvp.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.content.FileProvider
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.tellerex.wisdom.R
import com.tellerex.wisdom.base.BaseMvpActivity
import com.tellerex.wisdom.bean.EdtInfoBean
import com.tellerex.wisdom.mvp.ui.area.ChooseHomeTownAct
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.android.synthetic.main.activity_edt_info.*
import androidx.core.app.ActivityCompat
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import unnamed.DelayedTaskManager
import io.reactivex.disposables.Disposable
import unnamed.AppEventBus
import unnamed.HeaderBottomDialog
import unnamed.ImageFileUtils
import unnamed.ImageLoader
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.PermissionUtils
import unnamed.ToastUtil
import unnamed.UserInfoPresenter
import unnamed.UserInfoView
import unnamed.AddressSelectedEvent
import io.reactivex.functions.Consumer
import unnamed.handleCameraPermissionResult
import unnamed.showCameraWithPermission

class EdtInfoAct : BaseMvpActivity<UserInfoPresenter>(), UserInfoView {
    /**
     * lateinit: reading it before initListener assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mDisposable: Disposable
    /**
     * Shared image file: showCamera sets the capture target, onActivityResult sets the picked or
     * copied file, and notifyMediaScanner reads it; null until one of these runs.
     */
    var mPhotoFile: File? = null
    /**
     * Built once, on the first showLoading call, then reused.
     */
    var mLoadingDialog: QMUITipDialog? = null

    /**
     * Option list for the gender picker; the save handler maps these exact strings to 1 and 2.
     */
    val genders = mutableListOf<String>().apply {
        add("男")
        add("女")
    }

    /**
     * Replaced by a newly built picker on every showBirthPicker call, so the isShowing check only
     * ever sees the fresh instance.
     */
    var mDatePicker: TimePickerView? = null

    /**
     * birthDay is the current text of mTvBirth. Non-empty text is parsed as yyyy-MM-dd to
     * preselect the wheels, e.g. "1990-05-20"; empty text preselects today. Text in another form
     * makes parse throw ParseException.
     */
    fun showBirthPicker(birthDay: String) {
        var selectedDate = Calendar.getInstance()
        if (!TextUtils.isEmpty(birthDay)) {
            var sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            selectedDate.time = sdf.parse(birthDay)
        }
        var rangeStartDate = Calendar.getInstance()
        var rangeEndDate = Calendar.getInstance()
        // Calendar months are zero-based: (1900, 0, 1) is 1 January 1900 and (3000, 11, 31) is 31
        // December 3000, the limits the wheels can reach.
        rangeStartDate.set(1900, 0, 1)
        rangeEndDate.set(3000, 11, 31)
        mDatePicker = TimePickerBuilder(this, object : OnTimeSelectListener {
            // Writes the choice in the same yyyy-MM-dd form that showBirthPicker parses, so
            // reopening the picker preselects it.
            override fun onTimeSelect(date: Date, v: View) {
                val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                mTvBirth.text = sdf.format(date)
            }
        })
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setCancelText("取消")
            .setSubmitText("确认")
            .setSubmitTextSize(16)
            .setContentTextSize(15)
            .setTitleText("生日")
            .setCyclic(true)        // 是否循环滚动
            .setCancelable(true)
            .setTextColorOut(Color.BLACK)
            .setSubmitColor(ContextCompat.getColor(this, R.color.color_red_f5))
            .setCancelColor(ContextCompat.getColor(this, R.color.color_red_f5))
            .setTextColorOut(ContextCompat.getColor(this, R.color.color_black_33))
            .setBgColor(Color.WHITE)
            .setTitleBgColor(Color.WHITE)
            .setDate(selectedDate)
            .setRangDate(rangeStartDate, rangeEndDate)
            .setLineSpacingMultiplier(2.5f)
            .setLabel("年", "月", "日", "", "", "")
            .setOutSideCancelable(false)
            .isDialog(false)
            .build()
        if (!mDatePicker!!.isShowing) mDatePicker!!.show()
    }

    /**
     * selected is the row's current text. Empty text or "未知" preselects index 0; any other text
     * uses indexOf, e.g. "女" in genders gives 1, and text not in the list gives -1, which is
     * passed on as is.
     */
    fun showOptionPicker(title: String, options: MutableList<String>, selected: String, textView: TextView) {
        val selectedIndex = if (TextUtils.isEmpty(selected) || selected == "未知") 0 else options.indexOf(selected)
        var pvNoLinkOptions = OptionsPickerBuilder(this, object : OnOptionsSelectListener {
            // Only options1 is read because the picker has a single column; the chosen string is
            // written into the TextView passed in.
            override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
                textView.text = options[options1]
            }
        })
                .setTitleText(title)
                .setTitleSize(15)
                .setSubmitTextSize(15)
                .setSubmitColor(Color.parseColor("#4495FE"))
                .setCancelColor(Color.parseColor("#4495FE"))
                .setTitleColor(ContextCompat.getColor(this, R.color.color_black_33))
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.WHITE)
                .setContentTextSize(16)
                .setOutSideCancelable(false)
                .setSelectOptions(selectedIndex, 0, 0)
                .setLineSpacingMultiplier(2.3f)
                .build()
        // Null second and third lists leave the picker with one unlinked column.
        pvNoLinkOptions.setPicker(options, null, null)
        pvNoLinkOptions.let {
            if (!it.isShowing) it.show()
        }
    }

    override fun createPresenter(): UserInfoPresenter {
        return UserInfoPresenter()
    }

    /**
     * Does nothing when mPhotoFile is null or missing. Otherwise it broadcasts a scan request
     * carrying a FileProvider URI under the same authority that showCamera uses.
     */
    fun notifyMediaScanner() {
        if (mPhotoFile == null) return
        if (!mPhotoFile!!.exists()) return
        val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        val authority = "$packageName.file.provider"
        val fileUri = FileProvider.getUriForFile(this, authority, mPhotoFile!!)
        intent.data = fileUri
        sendBroadcast(intent)
    }

    /**
     * Bottom sheet with camera, gallery and cancel rows. The camera row hands off to
     * showCameraWithPermission; its permission results pass through handleCameraPermissionResult
     * in onRequestPermissionsResult.
     */
    fun showAvatarChooser() {
        val dialog = HeaderBottomDialog(this)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)

        val contentView = View.inflate(this, R.layout.modify_header_bottom_dialog, null)
        val tvCamera = contentView.findViewById<TextView>(R.id.tv_camera)!!
        val tvPhoto = contentView.findViewById<TextView>(R.id.tv_photo)!!
        val tvCancel = contentView.findViewById<TextView>(R.id.tv_cancel)!!
        dialog.setContentView(contentView)

        tvCamera.setOnClickListener {
            showCameraWithPermission()
            dialog.dismiss()
        }

        tvPhoto.setOnClickListener {
            dialog.dismiss()
            // The storage request goes out only when neither storage permission is held. When the
            // system says a rationale is due, showPermissionDialog asks first. Both paths use
            // request code 1000, which onRequestPermissionsResult answers by opening the gallery.
            // If either permission is already held, the gallery opens at once.
            if (!PermissionUtils.hasSelfPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE) && !PermissionUtils.hasSelfPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE) && !PermissionUtils.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), 1000)
                } else {
                    showPermissionDialog("需要存储空间权限")
                }
            } else {
                val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                startActivityForResult(intent, PICK_PIC_CODES)
            }
        }

        tvCancel.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    /**
     * "允许" repeats the storage request with code 1000 and "拒绝" does nothing. setCancelable(false)
     * means back or an outside tap cannot close the dialog.
     */
    fun showPermissionDialog(msg: String) {
        val builder = AlertDialog.Builder(this)
        builder.setPositiveButton("允许") { dialog, which -> ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), 1000) }
        builder.setNegativeButton("拒绝") { _, _ -> }
        builder.setCancelable(false)
        builder.setMessage(msg)
        builder.show()
    }

    /**
     * Forwards the user's choice to the PermissionsDispatcher request: proceed continues the
     * request and cancel abandons it.
     */
    fun showRationaleDialog(message: String, request: PermissionRequest) {
        val builder = AlertDialog.Builder(this)
        builder.setPositiveButton("允许") { dialog, which -> request.proceed() }
        builder.setNegativeButton("拒绝") { dialog, which -> request.cancel() }
        builder.setCancelable(false)
        builder.setMessage(message)
        builder.show()
    }


    fun initListener() {
        // Every object posted on the bus arrives here. Only AddressSelectedEvent is acted on,
        // copying its address into mTvArea, and all other types are ignored.
        mDisposable = AppEventBus.getDefault().toObservable().subscribe(Consumer<Any> {
            when (it) {
                is AddressSelectedEvent -> {
                    mTvArea.text = it.address
                }
            }
        })

        mAvatarLayout.setOnClickListener {
            showAvatarChooser()
        }

        mGenderLayout.setOnClickListener {
            showOptionPicker("性别", genders, mTvGender.text.toString(), mTvGender)
        }

        mBirthLayout.setOnClickListener {
            showBirthPicker(mTvBirth.text.toString())
        }

        mAreaLayout.setOnClickListener {
            ChooseHomeTownAct.launch(this)
        }

        // Gender text maps "男" to 1, "女" to 2, and anything else, "未知" or empty included, to 0.
        // The birth date is sent exactly as displayed. The area code is the static
        // ChooseHomeTownAct.countyId, sent only when both the area text and countyId are
        // non-empty; otherwise it is "".
        setRightTextClickListener(View.OnClickListener {
            var nickName = mEdtUserName.text.toString().trim()
            var intro = mEdtIntroduce.text.toString().trim()
            val gender = when (mTvGender.text.toString()) {
                "男" -> 1
                "女" -> 2
                else -> 0
            }
            val birthDate = mTvBirth.text.toString()
            val area = mTvArea.text.toString()
            //以下两种为空皆可
            val areaCode = if (TextUtils.isEmpty(area) || TextUtils.isEmpty(ChooseHomeTownAct.countyId)) "" else ChooseHomeTownAct.countyId
            var params = mutableMapOf<String, Any>().apply {
                put("strNickname", nickName)
                put("strIntro", intro)
                put("intSexId", gender)
                put("strBirthdate", birthDate)
                put("strAreaCode", areaCode)
            }
            mPresenter.updateUserInfo(params)
        })
    }

    /**
     * Only requests the profile; setInfo is the view method that fills the fields.
     */
    fun initView() {
        setTitle("编辑资料")
        setRightText("保存")
        mPresenter.loadUserInfo()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK is dropped. The camera writes into EXTRA_OUTPUT and may
        // return no Intent; a gallery result without an Intent is dropped.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            // Reads mPhotoFile, which showCamera set before launching the capture.
            PICK_CAMERA_CODE -> {
                notifyMediaScanner()
                mPresenter.compressImage(mPhotoFile!!.absolutePath)
            }
            PICK_PIC_CODES -> {
                if (data == null) return
                val selectedImage = data.data
                val filePathColumn = arrayOf(MediaStore.Images.Media.DATA)
                // Asks MediaStore for the DATA column, the file-system path, and reads only the
                // first row.
                val cursor = contentResolver.query(selectedImage!!, filePathColumn, null, null, null)
                if (cursor == null) return
                cursor.moveToFirst()
                val columnIndex = cursor.getColumnIndex(filePathColumn[0])
                val picturePath = if (columnIndex < 0) null else cursor.getString(columnIndex)
                cursor.close()
                if (picturePath == null) {
                    // Newer systems give no file path: the picked image is copied into the cache.
                    mPhotoFile = File(cacheDir, "pick_" + System.currentTimeMillis() + ".jpg")
                    // use closes both streams even when copyTo throws.
                    contentResolver.openInputStream(selectedImage)?.use { input -> mPhotoFile!!.outputStream().use { input.copyTo(it) } }
                    mPresenter.compressImage(mPhotoFile!!.absolutePath)
                    return
                }
                // Paths ending in lowercase ".gif" get a toast and are not compressed.
                if (picturePath.endsWith(".GIF".lowercase(Locale.getDefault()), false)) {
                    ToastUtil.show("暂不支持gif图片")
                    return
                }
                mPhotoFile = File(picturePath)
                mPresenter.compressImage(mPhotoFile!!.absolutePath)
            }
        }
    }

    /**
     * setContentView must come first because initView and initListener touch the layout's views.
     * initListener must stay here because it assigns mDisposable, which onDestroy reads.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edt_info)
        initToolbar(this)
        initView()
        initListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        // mDisposable is assigned in initListener during onCreate. Disposing stops AppEventBus events
        // from updating this activity's views after it is destroyed.
        if (!mDisposable.isDisposed) mDisposable.dispose()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Every permission result goes to the camera helper first, whatever its request code.
        handleCameraPermissionResult(requestCode, grantResults)
        // 1000 is the storage request of the gallery tap: once granted, the gallery opens.
        if (requestCode == 1000 && PermissionUtils.verifyPermissions(*grantResults)) {
            startActivityForResult(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_PIC_CODES)
        }
    }


    /**
     * The tip word comes from the first call only; later msg values are ignored because the dialog
     * is not rebuilt. Calling with show false before any true call still builds the dialog, then
     * dismisses it.
     */
    override fun showLoading(show: Boolean, msg: String) {
        if (mLoadingDialog == null) {
            val builder = QMUITipDialog.Builder(this)
            builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
            builder.setTipWord(msg)
            mLoadingDialog = builder.create()
        }
        if (show) {
            mLoadingDialog!!.show()
        } else {
            mLoadingDialog!!.dismiss()
        }
    }

    /**
     * Code 0 shows the success icon and any other code the failure icon. A new dialog is built
     * each call and closed by the task scheduled on DelayedTaskManager, whose callback also calls
     * cancel on that shared instance.
     */
    override fun showResult(code: Int, msg: String) {
        val builder = QMUITipDialog.Builder(this)
        builder.setTipWord(msg)
        builder.setIconType(if (code == 0) QMUITipDialog.Builder.ICON_TYPE_SUCCESS else QMUITipDialog.Builder.ICON_TYPE_FAIL)
        val dialog = builder.create()
        dialog.show()
        DelayedTaskManager.getInstance().schedule(1, object : DelayedTaskManager.TaskCallback {
            override fun run() {
                dialog.dismiss()
                DelayedTaskManager.getInstance().cancel()
            }
        })

    }

    /**
     * Moves each cursor to the end of its loaded text so typing appends. sex and birthday are
     * shown as given, so the save mapping and the yyyy-MM-dd parse in showBirthPicker depend on
     * their form.
     */
    override fun setInfo(bean: EdtInfoBean) {
        setAvatar(bean.face_url)
        mEdtUserName.setText(bean.nickname)
        mEdtIntroduce.setText(bean.intro)
        mEdtUserName.setSelection(bean.nickname.length)
        mEdtIntroduce.setSelection(bean.intro.length)
        mTvGender.text = bean.sex
        mTvBirth.text = bean.birthday
        mTvArea.text = bean.area_name
    }

    fun showRationaleForCamera(request: PermissionRequest) {
        showRationaleDialog("需要拍照和存储权限", request)
    }

    /**
     * Both camera outcomes below only show a toast; neither opens any screen.
     */
    fun onCameraDenied() {
        ToastUtil.show("权限被拒绝，您将无法拍照")
    }

    fun onCameraNeverAskAgain() {
        ToastUtil.show("拍照权限不会再次申请")
    }

    /**
     * Creates the target file first and launches the camera only if the file exists; otherwise
     * nothing happens. EXTRA_OUTPUT sends the photo into that file, which is why the camera branch
     * of onActivityResult reads mPhotoFile rather than the Intent.
     */
    fun showCamera() {
        mPhotoFile = ImageFileUtils.createImageFile(this)
        if (mPhotoFile != null && mPhotoFile!!.exists()) {
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            val authority = "$packageName.file.provider"
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, authority, mPhotoFile!!))
            ActivityCompat.startActivityForResult(this, intent, PICK_CAMERA_CODE, null)
        }
    }

    /**
     * Called by setInfo with face_url and reachable from the presenter through UserInfoView.
     */
    override fun setAvatar(url: String) {
        ImageLoader.load(this, url, mIvAvatar)
    }


    companion object {
        /**
         * Separate the camera and gallery branches in onActivityResult; the storage permission
         * request uses the literal 1000 instead.
         */
        const val PICK_CAMERA_CODE = 110
        const val PICK_PIC_CODES = 111
    }
}
