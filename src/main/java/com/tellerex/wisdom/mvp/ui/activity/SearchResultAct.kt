/*
 * Shows search results for a keyword passed in the launch intent. From here the user can search
 * again, page through more results, open an item, or mark an item as unwanted. The search box, the
 * load-more hook and the error layout all call search(), which asks the presenter for a page using
 * lastInfoId as the paging cursor. The InfoListView overrides below then switch between the
 * loading, content, error and empty views, replace or append adapter data, and store the next
 * cursor. An event-bus subscription closes the screen, and onDestroy disposes it.
 */
package com.tellerex.wisdom.mvp.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.tellerex.wisdom.R
import com.tellerex.wisdom.base.BaseMvpActivity
import com.tellerex.wisdom.bean.HomeInfoListBean.Info
import com.tellerex.wisdom.common.CommonWebActivity
import com.tellerex.wisdom.mvp.ui.adapter.SearchResultAdapter
import com.tellerex.wisdom.mvp.ui.pop.HomeInfoPop

import kotlinx.android.synthetic.main.activity_search_result.*

import unnamed.CloseSearchPageEvent
import unnamed.DensityUtils
import unnamed.InfoListPresenter
import unnamed.InfoListView
import unnamed.IntListener
import com.blankj.utilcode.util.KeyboardUtils
import unnamed.ActivityNavigator
import unnamed.OnDeleteListener
import unnamed.AppEventBus
import unnamed.SpUtils
import unnamed.DelayedTaskManager
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import io.reactivex.disposables.Disposable

/**
 * 搜索结果
 */
class SearchResultAct : BaseMvpActivity<InfoListPresenter>(), InfoListView, BaseQuickAdapter.RequestLoadMoreListener {
    companion object {

        /**
         * Opens this screen with the keyword stored under the "keyword" extra, which initView
         * reads with a non-null assertion.
         */
        fun start(context: Context, keyword: String) {
            context.startActivity(Intent(context, SearchResultAct::class.java).apply {
                putExtra("keyword", keyword)
            })
        }
    }

    /**
     * 不感兴趣原因
     */
    private val reportReasons = mutableListOf<String>()
    /**
     * Created in initView, so any listener or callback that touches it must run after onCreate has
     * called initView.
     */
    private lateinit var mSearchResultAdapter: SearchResultAdapter
    /**
     * Assigned in initListener and disposed in onDestroy, so initListener must have run before the
     * activity is destroyed.
     */
    private lateinit var mDisposable: Disposable

    /**
     * last id
     */
    private var lastInfoId: Int = 0

    override fun createPresenter(): InfoListPresenter = InfoListPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_result)
        // initView must come first because initListener attaches listeners to the adapter that
        // initView creates.
        initView()
        initListener()
    }

    fun initListener() {
        // Any CloseSearchPageEvent on the bus finishes this screen. The subscription is disposed in
        // onDestroy.
        mDisposable = AppEventBus.getDefault().toObservable(CloseSearchPageEvent::class.java).subscribe {
            finish()
        }
        mTvCancel.setOnClickListener {
            finish()
            // Passing 0 for both animations makes the activity close without an exit transition.
            overridePendingTransition(0, 0)
        }
        // Returns true only when a non-empty keyword was searched; otherwise it returns false so
        // the default editor action still runs.
        mEdtSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val keyword = mEdtSearch.text.toString().trim()
                if (!TextUtils.isEmpty(keyword)) {
                    KeyboardUtils.hideSoftInput(this)
                    search(0, keyword)
                    return@setOnEditorActionListener true
                }
            }
            return@setOnEditorActionListener false
        }
        // Scrolling to the end of mRecyclerView calls onLoadMoreRequested on this activity.
        mSearchResultAdapter.setOnLoadMoreListener(this, mRecyclerView)
        mSearchResultAdapter.setOnItemClickListener { _, _, position ->
            val mInfo = mSearchResultAdapter.data[position]
            // Routes by type_id. Type 4 opens a short video when info_type_id is 2 and an article
            // otherwise. Type 5 opens page_url directly. Type 6 opens page_url only when a token
            // is saved and opens login otherwise. Any other type opens an article. Types 4 and
            // other ignore taps on items with an empty code.
            when (mInfo.type_id) {
                4 -> {
                    //查看文章||视频
                    if (TextUtils.isEmpty(mInfo.code)) {
                        return@setOnItemClickListener
                    }
                    if (mInfo.info_type_id == 2) {
                        ShortVideoDetailAct.start(this, mInfo.code, false)
                    } else {
                        ArticleDetailAct.start(this, mInfo.code)
                    }
                }
                5 -> {
                    CommonWebActivity.start(this, mInfo.page_url)
                }

                6 -> {
                    //未登录时跳转到登录
                    if (!TextUtils.isEmpty(SpUtils.getString("token"))) {
                        CommonWebActivity.start(this, mInfo.page_url)
                    } else {
                        ActivityNavigator.startActivity(LoginAct::class.java)
                    }
                }
                else -> {
                    //查看文章
                    if (TextUtils.isEmpty(mInfo.code)) {
                        return@setOnItemClickListener
                    }
                    ArticleDetailAct.start(this, mInfo.code)
                }
            }
        }
        // Only taps on the delete icon inside a row open the reason popup; other child clicks do
        // nothing here.
        mSearchResultAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.mIvTypeDelete) {
                showReasonPopup(view, position, reportReasons)
            }
        }
    }

    fun initView() {
        // Filled once in onCreate. The popup shows the reasons in this order, and the index it
        // returns points back into this same list.
        reportReasons.add("标题夸张")
        reportReasons.add("旧闻重复")
        reportReasons.add("封面反感")
        reportReasons.add("内容质量差")
        (mSearBarLayout.layoutParams as LinearLayout.LayoutParams).topMargin =
            DensityUtils.getStatusBarHeight() + DensityUtils.dp2px(20F)
        // A missing extra throws here. The first load runs only for a non-empty keyword, at
        // position 0 with lastInfoId still 0.
        val keyword = intent.getStringExtra("keyword")!!
        mEdtSearch.setText(keyword)
        mEdtSearch.setSelection(keyword.length)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        val mList = mutableListOf<Info>()
        // The adapter receives the starting keyword for highlighting and the presenter; search()
        // later updates the highlight.
        mSearchResultAdapter = SearchResultAdapter(mList, keyword, mPresenter)
        mRecyclerView.adapter = mSearchResultAdapter
        if (!TextUtils.isEmpty(keyword)) {
            mPresenter.loadInfoList(0, keyword, lastInfoId)
        }
    }

    /**
     * 搜索
     */
    fun search(position: Int, keyword: String) {
        // An empty keyword clears the field and sends no request. Callers pass position 0
        // for a new search or retry and 1 for load-more. lastInfoId is the value the presenter
        // last reported through setLastInfoId.
        if (TextUtils.isEmpty(keyword)) {
            mEdtSearch.clear()
            return
        }
        // The highlight is updated before the request, so new rows are drawn with the current
        // keyword.
        mSearchResultAdapter.setHighlightKeyword(keyword)
        // A new search starts from the first page, not from the last search's cursor.
        if (position == 0) {
            lastInfoId = 0
        }
        mPresenter.loadInfoList(position, keyword, lastInfoId)
    }

    /**
     * 显示原因选择弹窗
     */
    fun showReasonPopup(view: View, position: Int, reasons: List<String>) {
        // getGlobalVisibleRect fills the icon's visible bounds in window coordinates, and the
        // popup is anchored at its bottom-left corner.
        val locationOnScreen = Rect()
        view.getGlobalVisibleRect(locationOnScreen)
        val builder = HomeInfoPop.Builder(this)
        builder.setAnchorX(locationOnScreen.left)
        builder.setAnchorY(locationOnScreen.bottom)
        builder.setItems(reasons)
        builder.setUnlikeListener(object : OnDeleteListener {
            // Uses the row position captured when the popup opened and sends that row's code; the
            // index passed by the popup is not used.
            override fun onDelete(positionIndex: Int) {
                val mInfo = mSearchResultAdapter.data[position]
                mPresenter.dislikeItem(mInfo.code, position)
            }

        })
        builder.setItemClickListener(object : IntListener {
            override fun onResult(reasonIndex: Int) {
                val mInfo = mSearchResultAdapter.data[position]
                // reasonIndex selects from the same list that was shown; for example, index 1
                // sends the second reason with the row's code and position.
                val reason = reasons[reasonIndex]
                mPresenter.reportItem(mInfo.code, reason, position)
            }
        })
        builder.build().showPopupWindow()
    }

    override fun showLoadingView(isShow: Boolean) {
        mProgressBar.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    override fun showContentView(isShow: Boolean) {
        mRecyclerView.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    override fun showErrorView(isShow: Boolean) {
        mErrorLayout.visibility = if (isShow) View.VISIBLE else View.GONE
        // Retry reads the field's current text, so edits made after the failure are used. Blank
        // text clears the field instead of sending a request.
        mErrorLayout.setOnClickListener {
            //点击重试加载
            val keyword = mEdtSearch.text.toString().trim()
            search(0, keyword)
        }
    }

    override fun showEmptyView(isShow: Boolean) {
        mEmptyLayout.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    override fun setNewData(mList: List<*>) {
        // Casts the list to MutableList<Info>, so every element passed in must be an Info.
        mSearchResultAdapter.setNewData(mList as MutableList<Info>)
    }

    override fun addData(mList: List<*>) {
        mSearchResultAdapter.addData(mList as MutableList<Info>)
    }

    override fun loadMoreFailed() {
        mSearchResultAdapter.loadMoreFail()
    }

    override fun setLastInfoId(lastInfoId: Int) {
        this.lastInfoId = lastInfoId
    }

    override fun noMoreData() {
        mSearchResultAdapter.loadMoreEnd()
    }

    override fun showTip(type: Int, msg: String) {
        val builder = QMUITipDialog.Builder(this)
        builder.setTipWord(msg)
        // Type 0 shows the success icon; any other value shows the fail icon.
        builder.setIconType(if (type == 0) QMUITipDialog.Builder.ICON_TYPE_SUCCESS else QMUITipDialog.Builder.ICON_TYPE_FAIL)
        val dialog = builder.create()
        dialog.show()
        // The dismissal is scheduled through the shared DelayedTaskManager with a delay of 1, and
        // the callback cancels the manager after closing the dialog.
        DelayedTaskManager.getInstance().schedule(1, object : DelayedTaskManager.TaskCallback {
            override fun run() {
                dialog.dismiss()
                DelayedTaskManager.getInstance().cancel()
            }

        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // The check skips dispose when the subscription has already been disposed.
        if (!mDisposable.isDisposed) {
            mDisposable.dispose()
        }
    }

    override fun onLoadMoreRequested() {
        val keyword = mEdtSearch.text.toString().trim()
        // Position 1 keeps the current lastInfoId, so this request continues from the cursor
        // stored by setLastInfoId.
        search(1, keyword)
    }

    override fun onLoadMoreComplete() {
        mSearchResultAdapter.loadMoreComplete()
    }

    override fun removeItem(position: Int) {
        mSearchResultAdapter.remove(position)
    }

    /**
     * Appends the recommendation to the nested list of the row at this position and redraws only
     * that row.
     */
    override fun addRecommendItem(position: Int, item: Info.X) {
        val mInfo = mSearchResultAdapter.data[position]
        mInfo.list.add(item)
        mSearchResultAdapter.notifyItemChanged(position)
    }

    override fun changeFollowStatus(position: Int, index: Int, statusName: String, isFollow: Boolean) {
        val mInfo = mSearchResultAdapter.data[position]
        // Only the button text of the nested entry changes; the row at position is then redrawn.
        mInfo.list[index].btn_text = statusName
        mSearchResultAdapter.notifyItemChanged(position)
    }

    override fun removeRecommendItem(position: Int, index: Int) {
        val mInfo = mSearchResultAdapter.data[position]
        // Removes the nested entry at index from the row's list, and the row is redrawn with one
        // entry fewer.
        mInfo.list.removeAt(index)
        mSearchResultAdapter.notifyItemChanged(position)
    }

}
