/*
 * Screen where a company enters its name, licence number and licence photo, plus up to ten extra
 * permit images shown as rows in a RecyclerView. On creation it builds header and footer views
 * into the adapter, wires listeners, and asks the presenter for the current certification record.
 * That record comes back through setInfo, which fills the form and uses btn_submit_enable to
 * decide whether the form can be edited. Image picking goes through a permission check and the
 * picker, and the result is routed by mCurrentPosition either to the licence photo or to one
 * permit row. submit validates the form and passes a parameter map plus the non-blank permit rows
 * to the presenter, whose callbacks show progress and finish the screen on success.
 */
package com.tellerex.wisdom.mvp.ui.activity

import com.blankj.utilcode.util.ScreenUtils
import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalrilio.previewpvlib.enitity.ThumbViewInfo
import com.makeramen.roundedimageview.RoundedImageView
import com.ruffian.library.widget.RTextView
import com.tellerex.wisdom.R
import com.tellerex.wisdom.base.BaseMvpActivity
import com.tellerex.wisdom.bean.CompanyCertifyInfoBean
import com.tellerex.wisdom.bean.SetupInfoBean
import com.tellerex.wisdom.common.CommonPop
import com.tellerex.wisdom.common.CommonWebActivity
import com.tellerex.wisdom.mvp.ui.adapter.CompanyPermitAdapter
import kotlinx.android.synthetic.main.activity_company_verification.*
import com.blankj.utilcode.util.KeyboardUtils
import androidx.appcompat.app.AlertDialog
import unnamed.CompanyCertifyPresenter
import unnamed.CompanyCertifyView
import unnamed.DelayedTaskManager
import unnamed.FileProviderConfig
import unnamed.ImageLoader
import unnamed.ImageLoader2
import unnamed.JsonUtils
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import permissions.dispatcher.PermissionRequest
import unnamed.PhotoPreviewHelper
import unnamed.PickerConfig
import unnamed.PicturePicker
import unnamed.DensityUtils
import unnamed.SpUtils
import android.text.TextUtils
import unnamed.ToastUtil
import unnamed.ViewUtils
import unnamed.choosePicWithPermissionCheck
import unnamed.handleChoosePicPermissionResult

/**
 * 企业认证
 */
class CompanyVerificationAct : BaseMvpActivity<CompanyCertifyPresenter>(), CompanyCertifyView {
  /**
   * These views live in the header and footer layouts, not in the activity layout, so they are
   * bound in initAdapter and must not be touched before it runs.
   */
  private lateinit var mEdtName: AppCompatEditText
  private lateinit var mEdtIdCard: AppCompatEditText
  private lateinit var mIvUploadFace: RoundedImageView
  private lateinit var mIvMinus: AppCompatImageButton
  private lateinit var mIvPlus: AppCompatImageButton
  private lateinit var mCBContract: CheckBox
  private lateinit var mTvCommit: RTextView
  private lateinit var companyPermitAdapter: CompanyPermitAdapter
  private var loadingDialog: QMUITipDialog? = null
  /**
   * Index of the row an image is being picked for: -1 is the licence photo and 0 or more is an
   * index into the adapter's data. The initial -2 matches neither case.
   */
  private var mCurrentPosition: Int = -2
  /**
   * Path or URL of the licence photo; submit refuses to send while this is empty.
   */
  private var mPicOnePath = ""
  /**
   * True when mPicOnePath is the server URL loaded in setInfo, and false once the user picks a
   * local file; it is sent with the submit parameters.
   */
  private var isOneNet = false

  override fun createPresenter(): CompanyCertifyPresenter {
    return CompanyCertifyPresenter()
  }

  /**
   * initView must run before initListener, because initView binds the lateinit views that the
   * listeners are attached to.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_company_verification)
    initToolbar(this)
    KeyboardUtils.fixAndroidBug5497(this)
    initView()
    initListener()
  }

  fun initListener() {
    mIvMinus.setOnClickListener { removeLastItem() }
    mIvPlus.setOnClickListener { addItem() }
    // The adapter reports the data index here, so it is used directly with
    // companyPermitAdapter.data.
    companyPermitAdapter.setOnItemChildClickListener { _, view, position ->
      when (view.id) {
        // A row with neither a local path nor a URL opens the picker; otherwise the tap previews
        // the image, preferring the freshly picked local path over the server URL.
        R.id.mIvUploadPermit -> {
          if (TextUtils.isEmpty(companyPermitAdapter.data[position].img_path)
              && TextUtils.isEmpty(companyPermitAdapter.data[position].img_url)) {
            mCurrentPosition = position
            choosePicWithPermissionCheck()
          } else {
            val picPath =
                if (!TextUtils.isEmpty(companyPermitAdapter.data[position].img_path)) companyPermitAdapter.data[position].img_path else companyPermitAdapter.data[position].img_url
            previewImage(view, picPath)
          }
        }
      }
    }
    mTvCommit.setOnClickListener {
      submit()
    }
  }

  fun initView() {
    setTitle("企业认证")
    initAdapter()
    val text = mCBContract.text.toString()
    val spannable = SpannableStringBuilder(text)
    val clickableSpan = object : ClickableSpan() {
      override fun onClick(widget: View) {
        // The terms URL comes from the cached init info; if that cache or its URL is empty, the
        // tap does nothing.
        val initMsg = SpUtils.getString("sys_init_info")
        if (TextUtils.isEmpty(initMsg)) return
        val initBean = JsonUtils.fromJson(initMsg, SetupInfoBean::class.java)
        if (TextUtils.isEmpty(initBean.provision_file.term_of_srv_url)) return
        val intent = Intent(this@CompanyVerificationAct, CommonWebActivity::class.java)
        intent.putExtra("title", "服务条款")
        intent.putExtra("url", initBean.provision_file.term_of_srv_url)
        startActivity(intent)
      }

      @SuppressLint("NewApi")
      override fun updateDrawState(ds: TextPaint) {
        ds.color = Color.parseColor("#3461BE")
        ds.linkColor = 0// 没点击之前以及点击后的颜色
        ds.underlineColor = 0// 下划线的颜色，-1为默认，0表示不要下划线
        ds.bgColor = 0
      }
    }
    // The link covers the checkbox text from character offset 7 to the end, so only that tail
    // opens the terms page.
    spannable.setSpan(clickableSpan, 7, mCBContract.text.toString().length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    mCBContract.text = spannable
    mCBContract.movementMethod = LinkMovementMethod.getInstance()
    // The answer arrives asynchronously through setInfo, which also adds the first blank permit
    // row.
    mPresenter.fetchCertifyResult()
  }


  private fun addItem(){
    // A disabled submit button marks a read-only record, so rows can't be added or removed then.
    if(!mTvCommit.isEnabled)return
    // The list is capped at ten rows; updatePlusVisibility hides the plus button at that same
    // limit.
    if(companyPermitAdapter.data.size>=10)return
    companyPermitAdapter.addData(CompanyCertifyInfoBean.Profile.ExtInfo("", "", ""))
    updateMinusVisibility()
    updatePlusVisibility()
  }

  private fun removeLastItem(){
    if(!mTvCommit.isEnabled)return
    if(companyPermitAdapter.data.isEmpty()) return
    companyPermitAdapter.remove(companyPermitAdapter.data.size-1)
    updateMinusVisibility()
    updatePlusVisibility()
  }

  private fun initAdapter() {
    val headView =
        View.inflate(this, R.layout.layout_company_verification_header, null)
    val footerView =
        View.inflate(this, R.layout.layout_company_verification_footer, null)
    mEdtName = headView.findViewById(R.id.mEdtName)
    mEdtIdCard = headView.findViewById(R.id.mEdtIdCard)
    mIvUploadFace = headView.findViewById(R.id.mIvUploadFace)
    mIvMinus = headView.findViewById(R.id.mIvMinus)
    mIvPlus = headView.findViewById(R.id.mIvPlus)
    mCBContract = footerView.findViewById(R.id.mCBContract)
    mTvCommit = footerView.findViewById(R.id.mTvCommit)
    mRecyclerView.layoutManager = LinearLayoutManager(this)
    companyPermitAdapter =
        CompanyPermitAdapter(R.layout.item_upload_company_permit, ArrayList())
    // The header takes adapter position 0, so data index i is shown at adapter position i + 1.
    companyPermitAdapter.addHeaderView(headView)
    companyPermitAdapter.addFooterView(footerView)
    mRecyclerView.adapter = companyPermitAdapter
  }

  /**
   * 预览图片
   */
  private fun previewImage(view: View, picPath: String) {
    val list = mutableListOf<ThumbViewInfo>()
    val bounds = Rect()
    view.getGlobalVisibleRect(bounds)
    // Outside full screen, the bounds are shifted down by the status bar height, presumably so the
    // preview's starting frame lines up with the tapped view.
    if (!ScreenUtils.isFullScreen(this)) {
      bounds.top += DensityUtils.getStatusBarHeight()
      bounds.bottom += DensityUtils.getStatusBarHeight()
    }
    val info = ThumbViewInfo(picPath)
    info.setBounds(bounds)
    list.add(info)
    PhotoPreviewHelper.showPreview(this@CompanyVerificationAct, list, 0)
  }

  /**
   * Single-selection picker with camera capture; its result returns to onActivityResult under
   * PICK_PIC_CODES.
   */
  fun choosePic() {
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

  /**
   * A code of 0 shows the success icon and any other code shows the failure icon.
   */
  override fun showResult(code: Int, msg: String) {
    val builder = QMUITipDialog.Builder(this)
            .setTipWord(msg)
            .setIconType(if (code == 0) QMUITipDialog.Builder.ICON_TYPE_SUCCESS else QMUITipDialog.Builder.ICON_TYPE_FAIL)
    val dialog = builder.create()
    dialog.show()

    // The callback releases itself on the shared manager once the dialog is dismissed.
    DelayedTaskManager.getInstance().schedule(1, object : DelayedTaskManager.TaskCallback {
      override fun run() {
        dialog.dismiss()
        DelayedTaskManager.getInstance().cancel()
      }
    })
  }

  override fun commitSuccess() {
    finish()
  }

  override fun showLoading(loading: Boolean, message: String) {
    // The dialog is built once, so the message from the first call stays in place; later calls
    // only show or hide it.
    if (loadingDialog == null) {
      val builder = QMUITipDialog.Builder(this)
          .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
          .setTipWord(message)
      loadingDialog = builder.create()
    }
    if (loading) {
      loadingDialog!!.show()
    } else {
      loadingDialog!!.dismiss()
    }
  }

  override fun setInfo(bean: CompanyCertifyInfoBean) {
    if (TextUtils.isEmpty(bean.profile.base_info.name)) {
      mEdtName.setText("")
    } else {
      mEdtName.setText(bean.profile.base_info.name)
    }
    if (TextUtils.isEmpty(bean.profile.base_info.no)) {
      mEdtIdCard.setText("")
    } else {
      mEdtIdCard.setText(bean.profile.base_info.no)
    }
    // A server URL counts as an already uploaded photo, so isOneNet is set and that URL is kept as
    // mPicOnePath for preview and submit.
    if (TextUtils.isEmpty(bean.profile.base_info.img_url)) {
      mIvUploadFace.setImageResource(R.mipmap.icon_upload_face)
    } else {
      isOneNet = true
      mPicOnePath = bean.profile.base_info.img_url
      ImageLoader.load(this, bean.profile.base_info.img_url, mIvUploadFace)
    }
    mTvCommit.setText(bean.btn_submit_text)
    mTvCommit.helper.setBackgroundColorNormal(Color.parseColor(bean.btn_submit_bg_color))
    // When submitting is disabled, the text fields are locked and the terms box is forced to
    // checked.
    mTvCommit.isEnabled = bean.btn_submit_enable
    if(!bean.btn_submit_enable){
      mEdtName.isEnabled = false
      mEdtIdCard.isEnabled = false
      mCBContract.isEnabled = true
      mCBContract.isChecked = true
    }
    if (bean.profile.ext_info_list.isNotEmpty()) {
      // Server rows go in at index 0, before any rows already in the list.
      companyPermitAdapter.addData(0, bean.profile.ext_info_list)
    }
    // An editable form gets one blank row to upload into if the cap allows. For example, 3 server
    // rows give 4 rows, while 10 rows get no blank one.
    if(companyPermitAdapter.data.size<10){
      if(mTvCommit.isEnabled){
        companyPermitAdapter.addData(CompanyCertifyInfoBean.Profile.ExtInfo("", "", ""))
      }
    }
    companyPermitAdapter.setNameEditable(bean.btn_submit_enable)
    updateMinusVisibility()
    updatePlusVisibility()
    // This listener is set here rather than in initListener because its behaviour depends on
    // btn_submit_enable: editable forms pick a photo and read-only forms preview it.
    mIvUploadFace.setOnClickListener {
      if(bean.btn_submit_enable){
        mCurrentPosition = -1// -1 表示选择的是营业执照照片
        choosePicWithPermissionCheck()
      }else{
        previewImage(mIvUploadFace,mPicOnePath)
      }
    }
    if (!TextUtils.isEmpty(bean.apply_desc)) {
      showMessageDialog(bean.apply_desc)
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    when (requestCode) {
      PICK_PIC_CODES -> {
        if (resultCode == Activity.RESULT_OK && data != null) {
          val pathList = PicturePicker.obtainPathResult(data)
          // Only the first path is used, matching maxSelectable(1).
          if (pathList.isEmpty()) return
          if (mCurrentPosition == -1) {//营业执照照片
            isOneNet = false
            mPicOnePath = pathList[0]
            ImageLoader.load(this, pathList[0], mIvUploadFace)
          } else {
            val extInfo = companyPermitAdapter.data[mCurrentPosition]
            extInfo.img_path = pathList[0]
            // The + 1 skips the header view to reach the row's adapter position.
            companyPermitAdapter.notifyItemChanged(mCurrentPosition + 1)
          }
        }
      }
    }
  }


  override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    // Passes the result to the permission helper, which calls choosePic or one of the rationale,
    // denied or never-ask callbacks below.
    handleChoosePicPermissionResult(requestCode, grantResults)
  }

  /**
   * Shows a non-cancelable dialog whose buttons either continue or abort the pending permission
   * request.
   */
  fun showRationaleForCamera(request: PermissionRequest) {
    showConfirmDialog("需要拍照及存储权限", request)
  }

  fun onCameraDenied() {
    ToastUtil.show("权限被拒绝，您将无法拍照")
  }

  fun onCameraNeverAskAgain() {
    ToastUtil.show("权限不会再次申请")
  }

  private class AllowClickListener(
      private val request: PermissionRequest
  ) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
      this.request.proceed()
    }
  }

  private class DenyClickListener(
      private val request: PermissionRequest
  ) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
      this.request.cancel()
    }
  }

  /**
   * 显示提示弹窗
   */
  private fun showMessageDialog(msg: String) {
    CommonPop.Builder(this).setContent(msg).setConfirmText("知道了")
        .setTitleVisible(false).setCancelHidden(true)
        .setOutsideDismiss(false).build().showPopupWindow()
  }

  private fun showConfirmDialog(msg: String, request: PermissionRequest) {
    val builder = AlertDialog.Builder(this)
        .setPositiveButton("允许", AllowClickListener(request))
        .setNegativeButton("拒绝", DenyClickListener(request))
        .setCancelable(false)
        .setMessage(msg)
    builder.show()
  }

  /**
   * Visibility is changed only when it differs from the target state, so repeated calls leave the
   * view as it is.
   */
  private fun updateMinusVisibility() {
    if (companyPermitAdapter.data.size > 0) {
      if (mIvMinus.visibility != View.VISIBLE) {
        ViewUtils.setVisible(mIvMinus, true)
      }
    }else{
      if(mIvMinus.visibility == View.VISIBLE){
        ViewUtils.setVisible(mIvMinus, false)
      }
    }
  }

  private fun updatePlusVisibility() {
    if (companyPermitAdapter.data.size < 10) {
      if (mIvPlus.visibility != View.VISIBLE) {
        ViewUtils.setVisible(mIvPlus, true)
      }
    }else{
      if(mIvPlus.visibility==View.VISIBLE){
        ViewUtils.setVisible(mIvPlus, false)
      }
    }
  }

  /**
   * The checks run in a fixed order (terms accepted, name, licence number, licence photo), and the
   * first failure shows its toast and stops.
   */
  private fun submit() {
    ToastUtil.setGravity(Gravity.CENTER, 0, 0)
    if(!mCBContract.isChecked){
      ToastUtil.show("未同意服务条款")
      return
    }
    val name = mEdtName.text.toString().trim()
    val idCard = mEdtIdCard.text.toString().trim()
    if (TextUtils.isEmpty(name)) {
      ToastUtil.show("名称不能为空")
      return
    }
    if(TextUtils.isEmpty(idCard)){
      ToastUtil.show("营业执照号码不能为空")
      return
    }
    if(TextUtils.isEmpty(mPicOnePath)){
      ToastUtil.show("营业执照照片不能为空")
      return
    }
    val params = mutableMapOf<String, Any?>()
    params["name"] = name
    params["number"] = idCard
    params["onePath"] = mPicOnePath
    params["isOneNet"] = isOneNet
    // Rows with neither a local path nor a URL, such as the trailing blank row, are left out. For
    // example, 2 filled rows plus 1 blank row send 2 entries.
    val imgPathList = mutableListOf<CompanyCertifyInfoBean.Profile.ExtInfo>()
    companyPermitAdapter.data.forEach {
      if(TextUtils.isEmpty(it.img_path)&&TextUtils.isEmpty(it.img_url))return@forEach
      imgPathList.add(it)
    }
    mPresenter.startSubmit(params, imgPathList)
  }

  companion object {
    /**
     * Request code shared by choosePic and onActivityResult to identify picker results.
     */
    const val PICK_PIC_CODES = 111
  }
}
