/*
 * Lets the user pick up to three article cover images and submit them. A top grid shows candidate
 * images from the launching intent, plus a trailing empty item. A fixed three-slot bottom grid
 * holds the chosen paths in order, and long-press drag can reorder them. Selecting or deselecting
 * in the top grid, deleting from the bottom grid, and the helpers replaceFirstEmptySlot and
 * removeCover keep the top items' isSelected flags in step with the bottom slots, and
 * updateSelectedCount then refreshes the label. onCreate runs initView before initListener because
 * the listeners use the lateinit adapters that initView creates.
 */
package com.tellerex.wisdom.mvp.ui.activity

import com.blankj.utilcode.util.DeviceUtils
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.jalrilio.previewpvlib.enitity.ThumbViewInfo
import com.tellerex.wisdom.R
import com.tellerex.wisdom.base.BaseMvpActivity
import com.tellerex.wisdom.bean.ChooseCoverBean
import com.tellerex.wisdom.mvp.ui.adapter.ChooseCoverBottomAdapter
import com.tellerex.wisdom.mvp.ui.adapter.ChooseCoverTopAdapter

import unnamed.DensityUtils
import android.text.TextUtils
import unnamed.ChooseCoverView
import unnamed.ChooseCoverDragCallback
import unnamed.PickerConfig
import unnamed.PicturePicker
import unnamed.FileProviderConfig
import unnamed.ImageLoader2
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import unnamed.ImageUploadPresenter
import io.reactivex.disposables.Disposable
import unnamed.CloseEvent
import unnamed.AppEventBus
import unnamed.DelayedTaskManager
import unnamed.RecyclerItemClickListener
import unnamed.PhotoPreviewHelper
import unnamed.SpaceItemDecoration
import permissions.dispatcher.PermissionRequest
import androidx.appcompat.app.AlertDialog
import unnamed.ToastUtil
import unnamed.SpUtils
import unnamed.choosePicWithPermissionCheck
import unnamed.onRequestPermissionsResult

class ChooseCoverAct : BaseMvpActivity<ImageUploadPresenter>(), ChooseCoverView {

    /**
     * Event-bus subscription made in initListener and disposed in onDestroy; it is lateinit, so
     * reading it before initListener runs throws.
     */
    private lateinit var mDisposable: Disposable

    companion object {
        /**
         * Passes the code needed by the next-step button and goToCategory, and the candidate image
         * paths that initView turns into top grid items.
         */
        fun launch(context: Context, code: String, imgList: java.util.ArrayList<String>) {
            val intent = Intent(context, ChooseCoverAct::class.java)
            intent.putExtra("code", code)
            intent.putStringArrayListExtra("imgList", imgList)
            context.startActivity(intent)
        }
    }

    /**
     * Built on the first showLoading call and reused afterwards, so later calls keep the tip text
     * given the first time.
     */
    private var loadingDialog: QMUITipDialog? = null
    override fun createPresenter(): ImageUploadPresenter {
        return ImageUploadPresenter()
    }

    /**
     * The top adapter holds the candidate images with one trailing empty item; the bottom adapter
     * holds exactly three slot strings, where an empty string marks a free slot.
     */
    private lateinit var mChooseCoverTopAdapter: ChooseCoverTopAdapter
    private lateinit var mChooseCoverBottomAdapter: ChooseCoverBottomAdapter
    /**
     * Attached to the bottom grid in initView; drags are started from long presses rather than by
     * the helper itself.
     */
    private var mItemTouchHelper: ItemTouchHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_news_cover)
        initToolbar(this)
        initView()
        initListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (!mDisposable.isDisposed) {
            mDisposable.dispose()
        }
    }

    /**
     * Builds one preview entry for every adapter item, empty slots included, each carrying its
     * view's on-screen rectangle; position picks the first image shown. An item with no laid-out
     * view leaves its rectangle at all zeros before the shift below.
     */
    fun showPreview(
        rv: RecyclerView,
        position: Int,
        adapter: ChooseCoverBottomAdapter
    ) {
        val imageList: MutableList<ThumbViewInfo> = ArrayList()
        var i = 0
        val rvLayoutmanager = rv.layoutManager
        val len = adapter.data.size
        while (i < len) {
            val rect = Rect()
            val view = rvLayoutmanager?.findViewByPosition(i)
            view?.getGlobalVisibleRect(rect)
            // On phones the rectangle is moved down by the status bar height, for example a top of
            // 300 with a 60 px bar becomes 360.
            if (!DeviceUtils.isTablet()) {
                rect.top += DensityUtils.getStatusBarHeight()
                rect.bottom += DensityUtils.getStatusBarHeight()
            }

            val item = ThumbViewInfo(adapter.data[i])
            item.setBounds(rect)
            imageList.add(item)
            i++
        }
        PhotoPreviewHelper.showPreview(this, imageList, position)
    }

    override fun goToCategory() {
        // Does nothing when the intent carries no code.
        intent.getStringExtra("code")?.let {
            ChooseInfoCateAct.start(this, it)
        }
    }

    fun initListener() {
        // Any CloseEvent posted on the app bus finishes this screen; other events are ignored.
        mDisposable = AppEventBus.getDefault().toObservable().subscribe {
            if (it is CloseEvent) {
                finish()
            }
        }

        setRightTextClickListener(View.OnClickListener {
            // requireNotNull throws IllegalArgumentException when the code extra is missing.
            val code = intent.getStringExtra("code")
            requireNotNull(code) { "list must not be null" }
            // The bottom list is created with 3 slots and every removal appends an empty slot, so
            // its size stays 3 and empty strings mark free slots.
            // With no cover chosen, all three slots are empty and the default cover is posted.
            if (mChooseCoverBottomAdapter.data.all { TextUtils.isEmpty(it) }) {
                // Default cover URL read from shared preferences under this key.
                val defUrl = SpUtils.getString("news_img_url")
                mPresenter.postImageUrls(code, defUrl)
            } else {
                // Keeps the slot order, including any drag reordering, and skips free slots, for
                // example ["a", "", "b"] becomes ["a", "b"].
                val list = mutableListOf<String>()
                mChooseCoverBottomAdapter.data.forEach {
                    if (!TextUtils.isEmpty(it)) {
                        list.add(it)
                    }
                }
                mPresenter.submitImages(code, list)
            }
        })
        mChooseCoverTopAdapter.setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.mRootLayout -> {
                    // Tapping this view starts the picture picker behind a storage permission
                    // check.
                    choosePicWithPermissionCheck()
                }
                R.id.mIvCover -> {
                    //判断选中数量是否为3个
                    var checkedCount = 0
                    mChooseCoverTopAdapter.data.forEach {
                        if (it.isSelected) {
                            checkedCount++
                        }
                    }
                    val coversBean = mChooseCoverTopAdapter.data[position]
                    // A fourth selection is ignored, but deselecting is always allowed, so at most
                    // three top items are selected.
                    if (!coversBean.isSelected && checkedCount == 3) {
                        return@OnItemChildClickListener
                    }
                    coversBean.isSelected = !coversBean.isSelected
                    // The "selected" payload allows a partial rebind of the item.
                    mChooseCoverTopAdapter.notifyItemChanged(position, "selected")
                    // Selecting fills the first free bottom slot, and deselecting removes that
                    // path from the bottom grid.
                    if (coversBean.isSelected) {
                        replaceFirstEmptySlot(coversBean.path)
                    } else {
                        removeCover(coversBean.path)
                    }
                }
            }
        })
        mChooseCoverBottomAdapter.setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.mIvDelete -> {
                    // Removes the slot and appends an empty one so three remain, then toggles the
                    // first top item with the same path. Filled slots only get paths from selected
                    // top items, so this toggle clears that selection.
                    val url = mChooseCoverBottomAdapter.data[position]
                    mChooseCoverBottomAdapter.remove(position)
                    mChooseCoverBottomAdapter.addData("")
                    for (i in mChooseCoverTopAdapter.data.indices) {
                        if (url == mChooseCoverTopAdapter.data[i].path) {
                            val coversBean = mChooseCoverTopAdapter.data[i]
                            coversBean.isSelected = !coversBean.isSelected
                            mChooseCoverTopAdapter.notifyItemChanged(i, "selected")
                            break
                        }
                    }
                    updateSelectedCount()
                }
                R.id.mIvCover -> {
                    // Tapping a slot's image previews all bottom slots, starting at the tapped
                    // one.
                    val rvBottom = findViewById<RecyclerView>(R.id.mBottomRecyclerView)
                    showPreview(rvBottom, position, mChooseCoverBottomAdapter)
                }
            }
        })
    }

    /**
     * Writes url into the first free slot. If no slot is free, nothing is written but the count is
     * still refreshed. The top handler's limit of three means a slot is free whenever this is
     * called from there.
     */
    fun replaceFirstEmptySlot(url: String) {
        for (i in mChooseCoverBottomAdapter.data.indices) {
            if (TextUtils.isEmpty(mChooseCoverBottomAdapter.data[i])) {
                mChooseCoverBottomAdapter.data[i] = url
                mChooseCoverBottomAdapter.notifyItemChanged(i)
                break
            }
        }
        updateSelectedCount()
    }

    /**
     * Removes the first slot equal to url and appends an empty one, so free slots gather at the
     * end, for example ["a", "b", "c"] without "b" becomes ["a", "c", ""]. An unmatched url
     * changes nothing.
     */
    fun removeCover(url: String) {
        for (i in mChooseCoverBottomAdapter.data.indices) {
            if (url == mChooseCoverBottomAdapter.data[i]) {
                mChooseCoverBottomAdapter.remove(i)
                mChooseCoverBottomAdapter.addData("")
                break
            }
        }
        updateSelectedCount()
    }

    @SuppressLint("SetTextI18n")
    fun updateSelectedCount() {
        // Counts the non-empty slots and shows the result as n out of 3 in the label.
        var count = 0
        for (item in mChooseCoverBottomAdapter.data) {
            if (!TextUtils.isEmpty(item)) {
                count++
            }
        }
        val tvNumber = findViewById<TextView>(R.id.mTvNumber)
        tvNumber.text = "已选照片 （$count/3）"
    }

    fun choosePic() {
        // Opens the picker with camera capture through the given file-provider authority, numbered
        // selection of up to 100 images and the original-image option; the picked paths return to
        // onActivityResult under request code 100.
        val from = PicturePicker.from(this)
            .choose(PickerConfig.defaults())
        from.capture(true)
        from.countable(true)
        from.captureStrategy(FileProviderConfig(true, "com.tellerex.wisdom.file.provider"))
        from.maxSelectable(100)
        from.restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
        from.thumbnailScale(.85f)
        from.imageEngine(ImageLoader2())
        from.originalEnable(true)
        from.autoHideToolbarOnSingleTap(true)
        from.forResult(100)
    }

    /**
     * Shows a dialog explaining why the storage permission is needed.
     *
     * @param request proceeded or cancelled by the dialog's buttons
     */
    fun showRationaleForStorage(request: PermissionRequest) {
        showRationaleDialog("选择图片需要读取文件存储权限", request)
    }

    /**
     * The dialog cannot be dismissed by back or outside taps: the positive button proceeds with
     * the permission request and the negative one cancels it.
     */
    fun showRationaleDialog(message: String, request: PermissionRequest) {
        val builder = AlertDialog.Builder(this)
        builder.setPositiveButton("允许") { _, _ -> request.proceed() }
        builder.setNegativeButton("拒绝") { _, _ -> request.cancel() }
        builder.setCancelable(false)
        builder.setMessage(message)
        builder.show()
    }

    /**
     * Show a message when the user denies the permission.
     */
    fun onStorageDenied() {
        ToastUtil.show("存储权限被拒绝")
    }

    /**
     * Show a message when the user has denied the permission with ask me never again.
     */
    fun onStorageNeverAskAgain() {
        ToastUtil.show("存储权限不会再次申请")
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the result to the two-argument permission helper that pairs with
        // choosePicWithPermissionCheck, so the pending picker call can continue or a denial
        // callback can run.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results with data are handled, and only under request code 100, the code
        // choosePic uses.
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return
            }
            when (requestCode) {
                100 -> {
                    //获取到所有的图片
                    val list = PicturePicker.obtainPathResult(data)
                    if (list.isEmpty()) {
                        return
                    }
                    // Each path is inserted at size - 1, just before the trailing empty item, so
                    // that item stays last. For example, with three images plus the trailing item,
                    // the first new path goes to index 3 and the trailing item moves to 4. New
                    // items start unselected.
                    list.forEach {
                        //添加数据
                        mChooseCoverTopAdapter.addData(
                            mChooseCoverTopAdapter.data.size - 1,
                            ChooseCoverBean(
                                1,
                                it,
                                false
                            )
                        )
                    }
                }
            }
        }
    }

    fun initView() {
        setTitle("选择文章封面")
        setTitleTextColor(R.color.color_black_33)
        setRightText("下一步")
        setRightTextSize(17f)
        setRightTextColor(R.color.color_black_33)
        // Throws IllegalArgumentException when the imgList extra is missing. Every path becomes a
        // type-1 item, followed by one type-0 item with an empty path.
        val list = intent.getStringArrayListExtra("imgList")
        requireNotNull(list) { "list must not be null" }
        val imgList = mutableListOf<ChooseCoverBean>()
        list.forEach {
            imgList.add(
                ChooseCoverBean(
                    1,
                    it,
                    false
                )
            )
        }
        imgList.add(
            ChooseCoverBean(
                0,
                "",
                false
            )
        )
        val topLayoutManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.mTopRecyclerView).layoutManager = topLayoutManager
        findViewById<RecyclerView>(R.id.mTopRecyclerView).addItemDecoration(
            SpaceItemDecoration(
                DensityUtils.dp2px(5f), 3, false
            )
        )
        mChooseCoverTopAdapter = ChooseCoverTopAdapter(imgList)
        findViewById<RecyclerView>(R.id.mTopRecyclerView).adapter = mChooseCoverTopAdapter

        val bottomLayoutManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.mBottomRecyclerView).layoutManager = bottomLayoutManager
        findViewById<RecyclerView>(R.id.mBottomRecyclerView).addItemDecoration(
            SpaceItemDecoration(
                DensityUtils.dp2px(5f), 3, false
            )
        )
        // Three empty slots give the bottom grid its fixed size, which removals keep by appending
        // an empty slot.
        val coverSlots = mutableListOf<String>()
        for (i in 0..2) {
            coverSlots.add("")
        }
        mChooseCoverBottomAdapter = ChooseCoverBottomAdapter(
            R.layout.item_choose_cover_bottom_list, coverSlots
        )
        findViewById<RecyclerView>(R.id.mBottomRecyclerView).adapter = mChooseCoverBottomAdapter

        //长按拖拽
        val callback = ChooseCoverDragCallback(mChooseCoverBottomAdapter)
        mItemTouchHelper = ItemTouchHelper(callback)
        mItemTouchHelper?.attachToRecyclerView(findViewById<RecyclerView>(R.id.mBottomRecyclerView))

        findViewById<RecyclerView>(R.id.mBottomRecyclerView).addOnItemTouchListener(object :
            RecyclerItemClickListener(findViewById<RecyclerView>(R.id.mBottomRecyclerView)) {
            // A long press on a bottom item starts a drag through the item touch helper.
            override fun onItemLongPress(vh: RecyclerView.ViewHolder) {
                mItemTouchHelper?.startDrag(vh)
            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
            }
        })

        // Shows 0 out of 3 before anything is selected.
        updateSelectedCount()
    }

    override fun showLoading(isShow: Boolean, msg: String) {
        // The dialog is created on the first call, then shown or dismissed on the same instance.
        if (loadingDialog == null) {
            val builder = QMUITipDialog.Builder(this)
            builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
            builder.setTipWord(msg)
            loadingDialog = builder.create()
        }
        if (isShow) {
            loadingDialog!!.show()
        } else {
            loadingDialog!!.dismiss()
        }
    }

    /**
     * A result of 0 shows the success icon and any other value shows the failure icon.
     */
    override fun showResult(result: Int, msg: String) {
        val builder = QMUITipDialog.Builder(this)
        builder.setTipWord(msg)
        builder.setIconType(
            if (result == 0) {
                QMUITipDialog.Builder.ICON_TYPE_SUCCESS
            } else {
                QMUITipDialog.Builder.ICON_TYPE_FAIL
            }
        )
        val dialog = builder.create()
        dialog.show()
        // The dialog is dismissed by a task scheduled on the shared delay manager, which is then
        // told to cancel.
        DelayedTaskManager.getInstance().schedule(1,
            object : DelayedTaskManager.TaskCallback {
                override fun run() {
                    dialog.dismiss()
                    DelayedTaskManager.getInstance().cancel()
                }
            })
    }
}
