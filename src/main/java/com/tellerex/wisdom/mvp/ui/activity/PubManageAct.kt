/*
 * Lists the user's published works in a RecyclerView with pull-to-refresh and load-more. onRefresh
 * and onLoadMoreRequested ask the presenter for page 0 or page 1. The presenter answers through
 * the view callbacks, which fill, append to or trim the adapter and switch the content, empty,
 * error and loading views. A subscription to AppEventBus reloads the list whenever a
 * PubRefreshEvent arrives. It is created in initListener and disposed in onDestroy. Tapping a row
 * opens an editor or a detail screen depending on type_id and can_edit. Long-pressing an editable
 * row offers deletion.
 */
package com.tellerex.wisdom.mvp.ui.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tellerex.wisdom.R
import com.tellerex.wisdom.base.BaseMvpActivity
import com.tellerex.wisdom.bean.PubManageListBean
import com.tellerex.wisdom.common.CommonPop
import com.tellerex.wisdom.mvp.ui.adapter.PubManageAdapter
import java.net.URLDecoder
import kotlinx.android.synthetic.main.activity_pub_manage.*
import unnamed.DelayedTaskManager
import io.reactivex.disposables.Disposable
import unnamed.AppEventBus
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import unnamed.OnDeleteListener
import unnamed.PubListPresenter
import unnamed.PubRefreshEvent
import unnamed.ActivityNavigator
import unnamed.PubManageView
import unnamed.DialogDismissCallback

class PubManageAct : BaseMvpActivity<PubListPresenter>(), PubManageView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Created in initView. initListener dereferences it, so initView must run first, as onCreate
     * does.
     */
    private lateinit var mPubManageAdapter: PubManageAdapter

    /**
     * Assigned in initListener. onDestroy reads it, so initListener must have run before the
     * activity is destroyed.
     */
    private lateinit var mDisposable: Disposable

    override fun createPresenter() = PubListPresenter()

    /**
     * Asks for confirmation in a CommonPop. Only which == 0 calls deleteInfo, which also receives
     * the row position.
     */
    fun confirmDelete(code: String, position: Int) {
        val builder = CommonPop.Builder(this)
        builder.setContent("是否要删除?")
        builder.setListener(object : OnDeleteListener {
            override fun onDelete(which: Int) {
                if (which == 0) {
                    mPresenter.deleteInfo(code, position)
                }
            }
        })
        builder.build().showPopupWindow()
    }

    /**
     * Appends a load-more page; the untyped list is cast to the adapter's element type.
     */
    override fun addData(mList: List<*>) {
        mPubManageAdapter.addData(mList as MutableList<PubManageListBean.X>)
    }

    fun initListener() {
        // Every PubRefreshEvent reloads from page 0; all other bus events are ignored.
        mDisposable = AppEventBus.getDefault().toObservable().subscribe {
            if (it is PubRefreshEvent) {
                onRefresh()
            }
        }
        setRightImgClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ActivityNavigator.startActivity(WriteArticleAct::class.java)
                // The new screen slides in from the bottom while this one stays in place.
                overridePendingTransition(R.anim.activity_translate_bottom_in, R.anim.activity_stay)
            }
        })
        mRefreshLayout.setOnRefreshListener(this)
        mPubManageAdapter.setOnLoadMoreListener(this, mRecyclerView)
        mPubManageAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View?, position: Int) {
                val pubItem: PubManageListBean.X = mPubManageAdapter.data[position]
                // type_id 1 fetches the real URL for the article editor when editable, else opens
                // the article detail; type_id 2 opens the short-video editor or the short-video
                // detail; any other type_id does nothing.
                when (pubItem.type_id) {
                    1 ->
                        if (pubItem.can_edit) {
                            mPresenter.requestRealUrl(pubItem.code)
                        } else {
                            ArticleDetailAct.start(this@PubManageAct, pubItem.code)
                        }
                    2 ->
                        if(pubItem.can_edit){
                            PubShortVideoAct.startWithCode(this@PubManageAct, pubItem.code, pubItem.img_url, pubItem.name)
                        } else {
                            ShortVideoDetailAct.start(this@PubManageAct, pubItem.code, true)
                        }
                }
            }
        })
        mPubManageAdapter.setOnItemLongClickListener(object : BaseQuickAdapter.OnItemLongClickListener {
            override fun onItemLongClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View?, position: Int): Boolean {
                val pubItem: PubManageListBean.X = mPubManageAdapter.data[position]
                // Only editable items offer deletion. Returning false leaves the long press
                // unconsumed.
                return if(pubItem.can_edit){
                    confirmDelete(pubItem.code, position)
                    true
                } else {
                    false
                }
            }
        })
    }

    fun initView() {
        setTitle("作品")
        setRightImageResource(R.mipmap.btn_head_edit)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mPubManageAdapter = PubManageAdapter(R.layout.item_pub_manage_list, mutableListOf())
        mRecyclerView.adapter = mPubManageAdapter
        // Requests the first page before initListener attaches the refresh and load-more
        // listeners.
        onRefresh()
    }

    /**
     * This and the next two callbacks map the presenter's load-more outcome onto the adapter:
     * failed, no more data, or page done.
     */
    override fun loadMoreFailed() {
        mPubManageAdapter.loadMoreFail()
    }

    override fun noMoreData() {
        mPubManageAdapter.loadMoreEnd()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pub_manage)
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

    override fun onLoadMoreComplete() {
        mPubManageAdapter.loadMoreComplete()
    }

    override fun onLoadMoreRequested() {
        // Argument 1 asks for the next page, while onRefresh passes 0 to reload from the start.
        mPresenter.loadPageData(1)
    }

    override fun onRefresh() {
        mPresenter.loadPageData(0)
    }

    override fun removeItem(position: Int) {
        mPubManageAdapter.remove(position)
    }

    override fun setNewData(mList: List<*>) {
        // Replaces the whole list, as after a refresh; the same cast as in addData applies.
        mPubManageAdapter.setNewData(mList as MutableList<PubManageListBean.X>)
    }

    override fun setRealUrl(url: String, title: String, code: String) {
        // Decodes the percent-encoded URL as UTF-8; for example "a%2Fb+c" becomes "a/b c". The
        // editor then opens with the decoded URL.
        val realUrl = URLDecoder.decode(url, Charsets.UTF_8.displayName())
        WriteArticleAct.start(this, realUrl, title, code)
    }

    override fun showContentView(show: Boolean) {
        mRecyclerView.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun showEmptyView(show: Boolean) {
        mEmptyLayout.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun showErrorView(show: Boolean) {
        mErrorLayout.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun showLoadingView(show: Boolean) {
        // The pull-to-refresh spinner doubles as the loading indicator.
        mRefreshLayout.isRefreshing = show
    }

    override fun showResult(type: Int, msg: String) {
        val builder = QMUITipDialog.Builder(this)
        builder.setTipWord(msg)
        // type 0 shows the success icon and any other value the fail icon. The tip is dismissed
        // through DialogDismissCallback, scheduled with argument 1.
        builder.setIconType(if (type == 0) QMUITipDialog.Builder.ICON_TYPE_SUCCESS else QMUITipDialog.Builder.ICON_TYPE_FAIL)
        val dialog = builder.create()
        dialog.show()
        DelayedTaskManager.getInstance().schedule(1, DialogDismissCallback(dialog))
    }
}
