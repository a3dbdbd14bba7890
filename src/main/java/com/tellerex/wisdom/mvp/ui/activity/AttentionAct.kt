/*
 * Shows the follow list with paging and a separate keyword search over it, as the view that
 * AttentionPresenter drives. The activity asks the presenter for data, and the UserListView
 * callbacks it implements feed one of two adapters: the plain callbacks feed the main list, the
 * search-prefixed ones feed the search list. Follow-button taps go to the presenter with the row
 * position and a search flag. setFollowResult later uses that same position and flag to update the
 * row. An event-bus subscription reloads the list whenever a FollowChangedEvent arrives and is
 * disposed in onDestroy.
 */
package com.tellerex.wisdom.mvp.ui.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.tellerex.wisdom.R
import com.tellerex.wisdom.base.BaseMvpActivity
import com.tellerex.wisdom.bean.FollowListBean
import com.tellerex.wisdom.mvp.ui.adapter.AttentionAdapter

import android.text.TextUtils
import unnamed.AttentionPresenter
import io.reactivex.functions.Consumer
import unnamed.DelayedTaskManager
import io.reactivex.disposables.Disposable
import unnamed.AppEventBus
import unnamed.FollowChangedEvent
import com.blankj.utilcode.util.KeyboardUtils
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import unnamed.UserListView
import unnamed.SpUtils
import unnamed.DialogDismissCallback

/**
 * @description  ：关注列表
 */
class AttentionAct : BaseMvpActivity<AttentionPresenter>(), UserListView, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Both adapters are created in initView, and initListener attaches listeners to them, so
     * initListener must run after initView.
     */
    private lateinit var mAttentionAdapter: AttentionAdapter
    private lateinit var mSearchAttentionAdapter: AttentionAdapter
    /**
     * Held so onDestroy can dispose the event-bus subscription.
     */
    private var eventSubscription: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_attention)

        initToolbar(this)
        initView()
        initListener()

    }

    override fun createPresenter(): AttentionPresenter {
        return AttentionPresenter()
    }

    fun initView() {
        setTitle("关注")
        setRightImageResource(R.mipmap.btn_head_add)
        this.findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = LinearLayoutManager(this)
        mAttentionAdapter = AttentionAdapter(R.layout.item_attention_list, ArrayList<FollowListBean.X>())
        this.findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mAttentionAdapter

        this.findViewById<RecyclerView>(R.id.mSearchRecyclerView).layoutManager = LinearLayoutManager(this)
        mSearchAttentionAdapter = AttentionAdapter(R.layout.item_attention_list, ArrayList<FollowListBean.X>())
        this.findViewById<RecyclerView>(R.id.mSearchRecyclerView).adapter = mSearchAttentionAdapter

        // 获取关注列表
        mPresenter.loadAttentionList(0)
    }

    fun initListener() {
        // Every event on the bus reaches this consumer, but only FollowChangedEvent triggers a
        // reload, with the same 0 argument as the first load, so follow changes made elsewhere
        // refresh this list.
        eventSubscription = AppEventBus.getDefault().toObservable().subscribe(object : Consumer<Any> {
            override fun accept(event: Any?) {
                if (event is FollowChangedEvent) {
                    mPresenter.loadAttentionList(0)
                }
            }
        })
        setRightImgClickListener(View.OnClickListener {
            // 跳转到搜索结果页面
            SearchResultAct.start(this, "")
        })

        /**
         * 关注列表
         */
        mAttentionAdapter.setOnItemChildClickListener { adapter, itemView, position ->
            when (itemView.id) {
                R.id.mTvName,
                R.id.mIvAvatar -> {
                    // Name and avatar taps both open the profile for the row's code.
                    InfoMainAct.start(this, mAttentionAdapter.data[position].code)
                }
                R.id.mTvStatus -> {
                    // false marks the main list, so setFollowResult later updates
                    // mAttentionAdapter's row at this position.
                    mPresenter.followUser(mAttentionAdapter.data[position].code, position, false)
                }
            }
        }


        /**
         * 搜索关注列表
         */
        mSearchAttentionAdapter.setOnItemChildClickListener { adapter, itemView, position ->
            when (itemView.id) {
                R.id.mTvName,
                R.id.mIvAvatar -> {
                    InfoMainAct.start(this, mSearchAttentionAdapter.data[position].code)
                }
                R.id.mTvStatus -> {
                    // true routes the follow result to mSearchAttentionAdapter instead.
                    mPresenter.followUser(mSearchAttentionAdapter.data[position].code, position, true)
                }
            }
        }
        // Each list pages on its own: the main list calls this activity's onLoadMoreRequested, and
        // the search list uses searchLoadMoreListener.
        mAttentionAdapter.setOnLoadMoreListener(this, this.findViewById<RecyclerView>(R.id.mRecyclerView))
        mSearchAttentionAdapter.setOnLoadMoreListener(searchLoadMoreListener, this.findViewById<RecyclerView>(R.id.mSearchRecyclerView))

        /**
         * 搜索框监听
         */
        this.findViewById<AppCompatEditText>(R.id.mEdtSearch).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                when (actionId) {
                    EditorInfo.IME_ACTION_SEARCH -> {
                        // The keyword is trimmed, so input of only spaces counts as empty and
                        // sends no search.
                        val keyword = findViewById<AppCompatEditText>(R.id.mEdtSearch).text.toString().trim()
                        if (!TextUtils.isEmpty(keyword)) {
                            KeyboardUtils.hideSoftInput(this@AttentionAct)
                            mPresenter.searchAttentionList(0, keyword)
                        }
                        // The search action is consumed even when nothing is searched; any other
                        // action returns false so the view's default handling runs.
                        return true
                    }
                    else -> {

                    }
                }
                return false
            }
        })
        this.findViewById<AppCompatEditText>(R.id.mEdtSearch).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Clearing the box, or leaving only spaces, hides the search panel and empties its
                // adapter, so old results don't show on the next search; non-empty edits start no
                // search until the search key is pressed.
                val keyword = findViewById<AppCompatEditText>(R.id.mEdtSearch).text.toString().trim()
                if (TextUtils.isEmpty(keyword)) {
                    showSearchLayout(false)
                    mSearchAttentionAdapter.data.clear()
                    mSearchAttentionAdapter.notifyDataSetChanged()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    /**
     * Built as a property initializer, so it exists before onCreate calls initListener, which
     * registers it.
     */
    private val searchLoadMoreListener = object : BaseQuickAdapter.RequestLoadMoreListener {
        override fun onLoadMoreRequested() {
            val keyword = findViewById<AppCompatEditText>(R.id.mEdtSearch).text.toString().trim()
            if (!TextUtils.isEmpty(keyword)) {
                // Reads whatever keyword is in the box now, not the one that started the search,
                // and passes 1 as the main list's load-more does; an empty box requests nothing.
                mPresenter.searchAttentionList(1, keyword)
            }
        }
    }

    override fun loadMoreFailed() {
        mAttentionAdapter.loadMoreFail()
    }

    override fun noMoreData() {
        mAttentionAdapter.loadMoreEnd()
    }

    override fun setFollowResult(statusName: String, isDisabled: Boolean, position: Int, isSearch: Boolean) {
        // Theme colour from preferences, defaulting to #2A70FF when none is stored.
        val mainColor = SpUtils.getString("main_theme_color", "#2A70FF")
        // isSearch picks which adapter holds the row, and position indexes that adapter's data
        // directly.
        if (isSearch) {
            // 搜索结果
            mSearchAttentionAdapter.data[position].right_text = statusName
            // A disabled status shows in #AAAAAA, otherwise in the theme colour; notifyItemChanged
            // redraws just this row.
            mSearchAttentionAdapter.data[position].right_text_color = if (isDisabled) "#AAAAAA" else mainColor
            mSearchAttentionAdapter.notifyItemChanged(position)
        } else {
            // 普通结果
            mAttentionAdapter.data[position].right_text = statusName
            mAttentionAdapter.data[position].right_text_color = if (isDisabled) "#AAAAAA" else mainColor
            mAttentionAdapter.notifyItemChanged(position)
        }
    }

    override fun addData(mList: List<*>) {
        // Appends to the main list; the cast does not check the elements, and rows are later read
        // as FollowListBean.X.
        mAttentionAdapter.addData(mList as MutableList<FollowListBean.X>)
    }

    override fun onLoadMoreComplete() {
        mAttentionAdapter.loadMoreComplete()
    }

    override fun searchAddData(mList: List<*>) {
        mSearchAttentionAdapter.addData(mList as MutableList<FollowListBean.X>)
    }

    override fun searchLoadMoreFailed() {
        mSearchAttentionAdapter.loadMoreFail()
    }

    override fun searchNoMoreData() {
        mSearchAttentionAdapter.loadMoreEnd()
    }

    override fun searchOnLoadMoreComplete() {
        mSearchAttentionAdapter.loadMoreComplete()
    }

    override fun searchSetNewData(mList: List<*>) {
        // Replaces the whole search list, unlike searchAddData, which appends.
        mSearchAttentionAdapter.setNewData(mList as MutableList<FollowListBean.X>)
    }

    override fun setNewData(mList: List<*>) {
        mAttentionAdapter.setNewData(mList as MutableList<FollowListBean.X>)
    }

    override fun showContentView(show: Boolean) {
        // The hidden state uses GONE, so the list takes no layout space.
        this.findViewById<RecyclerView>(R.id.mRecyclerView).visibility = when (show) {
            true -> View.VISIBLE
            false -> View.GONE
        }
    }

    override fun showEmptyView(show: Boolean) {
        this.findViewById<RelativeLayout>(R.id.mEmptyLayout).visibility = when (show) {
            true -> View.VISIBLE
            false -> View.GONE
        }
    }

    override fun showErrorView(show: Boolean) {
        this.findViewById<RelativeLayout>(R.id.mErrorLayout).visibility = when (show) {
            true -> View.VISIBLE
            false -> View.GONE
        }
    }

    override fun showResult(code: Int, msg: String) {
        val builder: QMUITipDialog.Builder = QMUITipDialog.Builder(this)
        builder.setTipWord(msg)
        // A code of 0 shows the success icon; any other code shows the failure icon.
        builder.setIconType(if (code == 0) QMUITipDialog.Builder.ICON_TYPE_SUCCESS else QMUITipDialog.Builder.ICON_TYPE_FAIL)
        val dialog = builder.create()
        dialog.show()
        DelayedTaskManager.getInstance().schedule(1, DialogDismissCallback(dialog))
    }

    override fun showSearchEmptyLayout(show: Boolean) {
        this.findViewById<RelativeLayout>(R.id.mSearchEmptyLayout).visibility = when (show) {
            true -> View.VISIBLE
            false -> View.GONE
        }
    }

    override fun showSearchErrorLayout(show: Boolean) {
        this.findViewById<RelativeLayout>(R.id.mSearchErrorLayout).visibility = when (show) {
            true -> View.VISIBLE
            false -> View.GONE
        }
    }

    override fun showSearchLayout(show: Boolean) {
        this.findViewById<FrameLayout>(R.id.mSearchLayout).visibility = when (show) {
            true -> View.VISIBLE
            false -> View.GONE
        }
    }

    override fun showSearchList(show: Boolean) {
        this.findViewById<RecyclerView>(R.id.mSearchRecyclerView).visibility = when (show) {
            true -> View.VISIBLE
            false -> View.GONE
        }
    }

    /**
     * Load-more for the main list passes 1, while the first load and event reloads pass 0.
     */
    override fun onLoadMoreRequested() {
        // 加载更多关注列表
        mPresenter.loadAttentionList(1)
    }

    override fun showLoadingView(show: Boolean) {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops the bus from delivering events to this finished activity and from
        // holding a reference to it.
        eventSubscription?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
    }
}
