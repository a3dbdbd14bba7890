/*
 * Shows a list of users in one recycler view and search results in a second, each backed by its
 * own AttentionAdapter, with FansPresenter driving both through the UserListView callbacks.
 * onCreate inflates the layout, then initView builds both adapters and requests the first load
 * with argument 0, then initListener wires clicks, paging, search input and an event-bus
 * subscription. That order matters because initListener reads both lateinit adapters. The
 * presenter answers through setNewData, addData and the load-more methods for the main list, and
 * through their search-prefixed counterparts for the search list. setFollowResult patches one row
 * by position, guided by an isSearch flag passed through followUser so the result reaches the
 * adapter the click came from.
 */
package com.tellerex.wisdom.mvp.ui.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.tellerex.wisdom.R
import com.tellerex.wisdom.base.BaseMvpActivity
import com.tellerex.wisdom.bean.FollowListBean
import com.tellerex.wisdom.mvp.ui.adapter.AttentionAdapter
import kotlinx.android.synthetic.main.activity_attention.*
import android.text.TextUtils
import io.reactivex.functions.Consumer
import unnamed.DelayedTaskManager
import io.reactivex.disposables.Disposable
import unnamed.AppEventBus
import unnamed.FollowChangedEvent
import unnamed.FansPresenter
import com.blankj.utilcode.util.KeyboardUtils
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import unnamed.UserListView
import unnamed.SpUtils
import unnamed.DialogDismissCallback

/**
 * The activity itself is the load-more listener for the main list; the search list uses the
 * separate searchLoadMoreListener object.
 */
class FansAct : BaseMvpActivity<FansPresenter>(), UserListView, BaseQuickAdapter.RequestLoadMoreListener {

    private lateinit var attentionAdapter: AttentionAdapter

    private lateinit var searchAttentionAdapter: AttentionAdapter

    /**
     * Kept so onDestroy can dispose the event-bus subscription.
     */
    private var busSubscription: Disposable? = null


    override fun createPresenter() = FansPresenter()

    /**
     * Items must be FollowListBean.X. The generic cast is unchecked, so a wrong item type only
     * fails later, when a click handler reads the row.
     */
    override fun addData(mList: List<*>) {
        attentionAdapter.addData(mList as MutableList<FollowListBean.X>)
    }

    fun initListener() {
        // Only FollowChangedEvent reloads the main list with argument 0; every other event type is
        // ignored.
        busSubscription = AppEventBus.getDefault().toObservable().subscribe(Consumer<Any> {
            if (it is FollowChangedEvent) {
                mPresenter.loadFansList(0)
            }
        })

        setRightImgClickListener(View.OnClickListener {
            SearchResultAct.start(this@FansAct, "")
        })

        // position indexes attentionAdapter.data directly, so it refers to the main list only.
        attentionAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.mIvAvatar, R.id.mTvName -> {
                    InfoMainAct.start(this@FansAct, attentionAdapter.data[position].code)
                }
                R.id.mTvStatus -> {
                    // false tells setFollowResult to update attentionAdapter when the presenter
                    // reports back.
                    mPresenter.followUser(attentionAdapter.data[position].code, position, false)
                }
            }
        }

        searchAttentionAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.mIvAvatar, R.id.mTvName -> {
                    InfoMainAct.start(this@FansAct, searchAttentionAdapter.data[position].code)
                }
                R.id.mTvStatus -> {
                    // true routes the follow result back to searchAttentionAdapter at the same
                    // position.
                    mPresenter.followUser(searchAttentionAdapter.data[position].code, position, true)
                }
            }
        }

        // Triggers this activity's onLoadMoreRequested, which asks for more with argument 1.
        attentionAdapter.setOnLoadMoreListener(this, mRecyclerView)

        searchAttentionAdapter.setOnLoadMoreListener(searchLoadMoreListener, mSearchRecyclerView)

        // The IME search action is always consumed, even when the trimmed query is blank and no
        // search is sent; other actions return false so default handling runs.
        mEdtSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val search = mEdtSearch.text.toString().trim()
                if (!TextUtils.isEmpty(search)) {
                    KeyboardUtils.hideSoftInput(this@FansAct)
                    mPresenter.search(0, search)
                }
                return@setOnEditorActionListener true
            }
            false
        }

        mEdtSearch.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Typing never starts a search; only clearing the field matters here. An empty or
            // all-space field hides the search layout and empties the search results.
            override fun afterTextChanged(s: Editable?) {
                val search = mEdtSearch.text.toString().trim()
                if (TextUtils.isEmpty(search)) {
                    showSearchLayout(false)
                    // The adapter's list is mutated in place, so a full notifyDataSetChanged is
                    // needed to redraw.
                    searchAttentionAdapter.data.clear()
                    searchAttentionAdapter.notifyDataSetChanged()
                }
            }
        })
    }

    fun initView() {
        setTitle("粉丝")
        setRightImageResource(R.mipmap.btn_head_add)

        mRecyclerView.layoutManager = LinearLayoutManager(this)
        attentionAdapter = AttentionAdapter(R.layout.item_attention_list, ArrayList())
        mRecyclerView.adapter = attentionAdapter

        mSearchRecyclerView.layoutManager = LinearLayoutManager(this)
        searchAttentionAdapter = AttentionAdapter(R.layout.item_attention_list, ArrayList())
        mSearchRecyclerView.adapter = searchAttentionAdapter

        // Both adapters are assigned above, which any presenter callback into this view needs.
        mPresenter.loadFansList(0)
    }

    override fun loadMoreFailed() {
        attentionAdapter.loadMoreFail()
    }

    override fun noMoreData() {
        attentionAdapter.loadMoreEnd()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView touches the synthetic view properties.
        setContentView(R.layout.activity_attention)
        initToolbar(this)
        initView()
        initListener()

    }

    override fun onDestroy() {
        super.onDestroy()
        // Copying the var to a local lets the null check smart-cast it.
        val subscription = busSubscription
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose()
        }
    }

    override fun onLoadMoreComplete() {
        attentionAdapter.loadMoreComplete()
    }

    /**
     * The main list asks for more with argument 1, whereas the first load and reloads after follow
     * changes pass 0.
     */
    override fun onLoadMoreRequested() {
        mPresenter.loadFansList(1)
    }


    override fun searchAddData(mList: List<*>) {
        searchAttentionAdapter.addData(mList as MutableList<FollowListBean.X>)
    }

    override fun searchLoadMoreFailed() {
        searchAttentionAdapter.loadMoreFail()
    }

    override fun searchNoMoreData() {
        searchAttentionAdapter.loadMoreEnd()
    }

    override fun searchOnLoadMoreComplete() {
        searchAttentionAdapter.loadMoreComplete()
    }

    override fun searchSetNewData(mList: List<*>) {
        searchAttentionAdapter.setNewData(mList as MutableList<FollowListBean.X>)
    }

    override fun setFollowResult(statusName: String, grey: Boolean, position: Int, isSearch: Boolean) {
        // The highlight colour comes from preferences, defaulting to "#2A70FF"; a grey result
        // overrides it with "#AAAAAA", so grey=true always yields "#AAAAAA" whatever the theme.
        val mainColor = SpUtils.getString("main_theme_color", "#2A70FF")
        if (isSearch) {
            // position is the adapter index captured when the row was clicked; the row is edited
            // in place and only that item is redrawn.
            searchAttentionAdapter.data[position].right_text = statusName
            searchAttentionAdapter.data[position].right_text_color = if (grey) "#AAAAAA" else mainColor
            searchAttentionAdapter.notifyItemChanged(position)
        } else {
            attentionAdapter.data[position].right_text = statusName
            attentionAdapter.data[position].right_text_color = if (grey) "#AAAAAA" else mainColor
            attentionAdapter.notifyItemChanged(position)
        }
    }

    override fun setNewData(mList: List<*>) {
        attentionAdapter.setNewData(mList as MutableList<FollowListBean.X>)
    }

    override fun showContentView(visible: Boolean) {
        mRecyclerView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun showEmptyView(visible: Boolean) {
        mEmptyLayout.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun showErrorView(visible: Boolean) {
        mErrorLayout.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun showLoadingView(visible: Boolean) {
    }

    override fun showResult(code: Int, msg: String) {
        val loadingDialog = QMUITipDialog.Builder(this)
                .setTipWord(msg)
                .setIconType(if (code == 0) QMUITipDialog.Builder.ICON_TYPE_SUCCESS else QMUITipDialog.Builder.ICON_TYPE_FAIL)
                .create()
        loadingDialog.show()
        // The dialog is closed by DialogDismissCallback when the scheduled task fires.
        DelayedTaskManager.getInstance().schedule(1, DialogDismissCallback(loadingDialog))
    }

    override fun showSearchEmptyLayout(visible: Boolean) {
        mSearchEmptyLayout.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun showSearchErrorLayout(visible: Boolean) {
        mSearchErrorLayout.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun showSearchLayout(visible: Boolean) {
        mSearchLayout.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun showSearchList(visible: Boolean) {
        mSearchRecyclerView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Declared last but initialized when the activity is constructed, so it already exists when
     * initListener registers it. It re-reads the current field text rather than the last submitted
     * query, and sends no request when that text is blank.
     */
    private val searchLoadMoreListener = object : BaseQuickAdapter.RequestLoadMoreListener {
        override fun onLoadMoreRequested() {
            val search = mEdtSearch.text.toString().trim()
            if (!TextUtils.isEmpty(search)) {
                mPresenter.search(1, search)
            }
        }
    }
}
