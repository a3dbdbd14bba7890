/*
 * Editor screen for an article title and a rich-text body that can hold images. When opened with a
 * code extra, it fills both fields from the extras, and every submit then carries that code as
 * strInfoCode. Images the editor inserts are handed to the presenter's upload, and the presenter
 * calls insertImg to put the returned path into the body. submit builds the form map, and the
 * presenter answers through pubSuccess, goToPubManager, showLoading and showResult.
 */
package com.tellerex.wisdom.mvp.ui.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.style.ImageSpan
import com.blankj.utilcode.util.UriUtils
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.tellerex.wisdom.R
import com.tellerex.wisdom.base.BaseMvpActivity
import com.tellerex.wisdom.mvp.ui.pop.DraftPop
import kotlinx.android.synthetic.main.activity_write_article.*
import unnamed.ActivityNavigator
import unnamed.AppEventBus
import android.text.TextUtils
import unnamed.DelayedTaskManager
import unnamed.ImageSpanItem
import unnamed.ImageStrategy
import unnamed.ImageStyle
import unnamed.ImageToolbarItem
import unnamed.OnDeleteListener
import unnamed.WriteArticleView
import unnamed.PubRefreshEvent
import unnamed.WriteArticlePresenter

/**
 * 写文章：标题、富文本正文（可插入图片），提交后进入选择封面
 */
class WriteArticleAct : BaseMvpActivity<WriteArticlePresenter>(), WriteArticleView {

    companion object {
        /**
         * 编辑已有文章：content 为文章的 html 正文
         */
        fun start(context: Context, content: String, title: String, code: String) {
            // The code extra is what later switches the screen into editing an existing article.
            val intent = Intent(context, WriteArticleAct::class.java)
            intent.putExtra("content", content)
            intent.putExtra("title", title)
            intent.putExtra("code", code)
            context.startActivity(intent)
        }
    }

    private val imageToolbarItem = ImageToolbarItem()
    private var loadingDialog: QMUITipDialog? = null

    override fun createPresenter(): WriteArticlePresenter = WriteArticlePresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_write_article)
        initToolbar(this)
        initView()
        initListener()
    }

    fun initView() {
        setTitle("写文章")
        setRightText("下一步")
        setRightTextSize(17f)
        setRightTextColor(R.color.color_black_33)
        // The presence of code, not of content, decides edit mode. Content must then be present
        // too, since the non-null assertion throws on null.
        if (intent.hasExtra("code")) {
            mEdtTitle.setText(intent.getStringExtra("title"))
            mEdtContent.fromHtml(intent.getStringExtra("content")!!)
        }
        // 图片按钮：选图后先上传，再插入到光标处
        imageToolbarItem.setEditText(mEdtContent)
        mToolbarLayout.addView(imageToolbarItem.createView(this))
        imageToolbarItem.getImageHandler()
        // Each image the editor wants to insert is resolved from its URI to a file path and
        // uploaded first. The insertion happens later in insertImg, using the same imageStyle.
        mEdtContent.imageStrategy = ImageStrategy { uri, imageStyle ->
            mPresenter.upload(listOf(UriUtils.uri2File(uri).absolutePath), imageStyle)
        }
    }

    fun initListener() {
        // The top-right button always submits with status 1.
        setRightTextClickListener { submit(1) }
    }

    /**
     * 提交文章 statusId 0 草稿 1发布
     */
    private fun submit(statusId: Int) {
        // LinkedHashMap keeps the keys in insertion order.
        val map = LinkedHashMap<String, Any?>()
        map["strTitle"] = mEdtTitle.text.toString().trim()
        // The body is sent as the editor's HTML.
        map["strContent"] = mEdtContent.html
        map["statusId"] = statusId
        // Only an edit adds strInfoCode; a new article leaves it out.
        if (intent.hasExtra("code")) {
            map["strInfoCode"] = intent.getStringExtra("code")
        }
        mPresenter.submitForm(map)
    }

    override fun onBackPressed() {
        // 有内容时询问是否保存草稿
        if (TextUtils.isEmpty(mEdtTitle.text.toString().trim()) && TextUtils.isEmpty(mEdtContent.text.toString().trim())) {
            super.onBackPressed()
            return
        }
        // Listener code 0 saves a draft through submit(0). Any other code closes the screen
        // without saving.
        DraftPop.Builder(this).setListener(OnDeleteListener { code ->
            if (code == 0) submit(0) else finish()
        }).build().showPopupWindow()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Lets the toolbar item handle its own picker result. Every request code is passed to it.
        imageToolbarItem.onActivityResult(requestCode, resultCode, data)
    }

    override fun insertImg(path: String, callback: ImageStyle?) {
        // A null callback means nothing is inserted. Otherwise the uploaded path goes in as a URL
        // image.
        callback?.insertImage(Uri.parse(path), ImageSpanItem.ImageType.URL)
    }

    /**
     * 发布成功：以正文中的图片选择封面
     */
    override fun pubSuccess(path: String) {
        val imgList = ArrayList<String>()
        // Collects the source of every ImageSpan across the whole body, in span order. Spans
        // without a source are skipped.
        mEdtContent.text!!.getSpans(0, mEdtContent.text!!.length, ImageSpan::class.java).forEach {
            if (it.source != null) imgList.add(it.source!!)
        }
        // The cover is chosen on the next screen, and this editor closes.
        ChooseCoverAct.launch(this, path, imgList)
        finish()
    }

    override fun goToPubManager() {
        // If the manage screen already exists, it is told to refresh through the event bus instead
        // of a second copy being opened.
        if (ActivityNavigator.isActivityExists(PubManageAct::class.java)) {
            AppEventBus.getDefault().post(PubRefreshEvent())
        } else {
            ActivityNavigator.startActivity(PubManageAct::class.java)
        }
        finish()
    }

    override fun showLoading(isShow: Boolean, text: String) {
        // Created once with the first text. Later texts are ignored.
        if (loadingDialog == null) {
            loadingDialog = QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).setTipWord(text).create()
        }
        if (isShow) {
            loadingDialog!!.show()
        } else {
            loadingDialog!!.dismiss()
        }
    }

    override fun showResult(status: Int, msg: String) {
        val dialog = QMUITipDialog.Builder(this)
            .setTipWord(msg)
            .setIconType(if (status == 0) QMUITipDialog.Builder.ICON_TYPE_SUCCESS else QMUITipDialog.Builder.ICON_TYPE_FAIL)
            .create()
        dialog.show()
        // The tip is closed by a task on DelayedTaskManager rather than by the user.
        DelayedTaskManager.getInstance().schedule(1, object : DelayedTaskManager.TaskCallback {
            override fun run() {
                dialog.dismiss()
            }
        })
    }
}
