/*
 * Shows one paged feed of info items for the category code in its arguments, driven by an
 * InfoListPresenter that calls back through the InfoListView methods. Pull-to-refresh and lazy
 * loading call loadInfoList with mode 0, and the adapter's load-more hook calls it with mode 1;
 * both send the lastInfoId the presenter last stored. Results arrive through setNewData or
 * addData, and the other callbacks toggle the adapter's load-more state and the layouts. Item taps
 * open screens chosen by type, and the delete icon opens a reason popup whose choices go back to
 * the presenter.
 */
package unnamed

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog

import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.tellerex.wisdom.R
import com.tellerex.wisdom.bean.HomeInfoListBean
import com.tellerex.wisdom.common.CommonWebActivity
import com.tellerex.wisdom.mvp.ui.activity.ArticleDetailAct
import com.tellerex.wisdom.mvp.ui.activity.LoginAct
import com.tellerex.wisdom.mvp.ui.activity.ShortVideoDetailAct
import com.tellerex.wisdom.mvp.ui.adapter.HomeChildAdapter
import com.tellerex.wisdom.mvp.ui.pop.HomeInfoPop
import kotlinx.android.synthetic.main.fragment_home_child.*

class HomeChildFragment : BaseMvpFragment<InfoListPresenter>(), InfoListView, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    // Paging cursor, written only by the presenter through setLastInfoId and sent with every
    // loadInfoList call, refresh included.
    private var lastInfoId = 0
    private lateinit var mHomeChildAdapter: HomeChildAdapter
    // Labels shown in the reason popup; the chosen index selects the string sent to reportItem.
    private val reasons = arrayListOf("标题夸张", "旧闻重复", "封面反感", "内容质量差")

    // initRecyclerView must run first, because bindListeners reads the lateinit adapter that it
    // creates.
    override fun initView() {
        initRecyclerView()
        bindListeners()
    }

    override fun lazyLoad() {
        onRefresh()
    }

    override fun createPresenter(): InfoListPresenter {
        return InfoListPresenter(true)
    }

    private fun bindListeners() {
        mRefreshLayout.setOnRefreshListener(this)
        mHomeChildAdapter.setOnLoadMoreListener(this, mRecyclerView)

        mHomeChildAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The cast assumes every adapter row is an Info; a tap on a row whose type_id is 4
                // or unmatched and whose code is empty does nothing.
                val info = mHomeChildAdapter.data[position] as HomeInfoListBean.Info
                when (info.type_id) {
                    4 -> {
                        if (TextUtils.isEmpty(info.code)) {
                            return
                        }
                        // Within type 4, info_type_id 2 opens the short-video screen with false as
                        // its third argument, and any other value opens the article screen.
                        if (info.info_type_id == 2) {
                            ShortVideoDetailAct.start(requireContext(), info.code, false)
                        } else {
                            ArticleDetailAct.start(requireContext(), info.code)
                        }
                    }
                    5 -> CommonWebActivity.start(requireContext(), info.page_url)
                    6 -> {
                        // Type 6 needs a stored token; with none, the login screen opens instead
                        // and the web page is not shown.
                        if (TextUtils.isEmpty(SpUtils.getString("token"))) {
                            ActivityNavigator.startActivity(LoginAct::class.java)
                            return
                        }
                        CommonWebActivity.start(requireContext(), info.page_url)
                    }
                    else -> {
                        if (TextUtils.isEmpty(info.code)) {
                            return
                        }
                        ArticleDetailAct.start(requireContext(), info.code)
                    }
                }
            }
        })

        mHomeChildAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                if (view.id == R.id.mIvTypeDelete) {
                    showReasonPopup(view, position, reasons)
                }
            }
        })
    }

    private fun initRecyclerView() {
        mRecyclerView.let {
            it.layoutManager = LinearLayoutManager(context)
            // The adapter receives mPresenter and starts with an empty list, which setNewData and
            // addData later fill.
            mHomeChildAdapter = HomeChildAdapter(ArrayList(), mPresenter)
            mRecyclerView.adapter = mHomeChildAdapter
        }
    }

    override fun addData(mList: List<*>) {
        // Unchecked cast: the presenter must pass Info items, or a ClassCastException appears
        // later when a row is read as Info.
        mHomeChildAdapter.addData(mList as MutableList<HomeInfoListBean.Info>)
    }

    override fun addRecommendItem(position: Int, item: HomeInfoListBean.Info.X) {
        // position must index an Info row currently in the adapter; the item is appended to that
        // row's nested list, and only that row is rebound.
        val info = mHomeChildAdapter.data[position] as HomeInfoListBean.Info
        info.list.add(item)
        mHomeChildAdapter.notifyItemChanged(position)
    }

    private fun showReasonPopup(view: View, position: Int, reasons: List<String>) {
        val rect = Rect()
        // Gets the screen coordinates of the tapped icon, so the popup is anchored at the icon's
        // left edge and bottom.
        view.getGlobalVisibleRect(rect)

        val builder = HomeInfoPop.Builder(context)
        builder.setAnchorX(rect.left)
        builder.setAnchorY(rect.bottom)
        builder.setItems(reasons)
        builder.setUnlikeListener(object : OnDeleteListener {
            override fun onDelete(index: Int) {
                // position is captured when the popup opens, so the row's code is looked up again
                // at click time.
                mPresenter.dislikeItem(mHomeChildAdapter.data[position].code, position)
            }
        })
        builder.setItemClickListener(object : IntListener {
            override fun onResult(index: Int) {
                // index picks the reason label; for example, index 1 sends reasons[1] together
                // with the row's code and position.
                mPresenter.reportItem(mHomeChildAdapter.data[position].code, reasons[index], position)
            }
        })
        builder.build().showPopupWindow()
    }

    override fun changeFollowStatus(position: Int, recommendIndex: Int, statusName: String, followed: Boolean) {
        (mHomeChildAdapter.data[position] as HomeInfoListBean.Info).list[recommendIndex].btn_text = statusName
        mHomeChildAdapter.notifyItemChanged(position)
    }

    override fun loadMoreFailed() {
        mHomeChildAdapter.loadMoreFail()
    }

    override fun noMoreData() {
        mHomeChildAdapter.loadMoreEnd()
    }

    override fun onLoadMoreComplete() {
        mHomeChildAdapter.loadMoreComplete()
    }

    override fun onLoadMoreRequested() {
        // Mode 1 asks for the next page; arguments must hold code, as newInstance sets it, or the
        // !! throws.
        mPresenter.loadInfoList(1, arguments!!.getString("code")!!, lastInfoId)
    }

    override fun onRefresh() {
        // Mode 0 reloads the list; lazyLoad also comes here, so the first load and pull-to-refresh
        // share this path.
        mPresenter.loadInfoList(0, arguments!!.getString("code")!!, lastInfoId)
    }

    override fun removeItem(position: Int) {
        mHomeChildAdapter.remove(position)
    }

    override fun removeRecommendItem(position: Int, recommendIndex: Int) {
        (mHomeChildAdapter.data[position] as HomeInfoListBean.Info).list.removeAt(recommendIndex)
        mHomeChildAdapter.notifyItemChanged(position)
    }

    override fun setLastInfoId(infoId: Int) {
        lastInfoId = infoId
    }

    override fun setNewData(mList: List<*>) {
        mHomeChildAdapter.setNewData(mList as MutableList<HomeInfoListBean.Info>)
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

    override fun showLoadingView(loading: Boolean) {
        mRefreshLayout.isRefreshing = loading
    }

    override fun showTip(type: Int, msg: String) {
        // Type 0 shows a success icon, type 1 a failure icon, and any other value an info icon.
        val iconType = if (type == 0) QMUITipDialog.Builder.ICON_TYPE_SUCCESS else if (type == 1) QMUITipDialog.Builder.ICON_TYPE_FAIL else QMUITipDialog.Builder.ICON_TYPE_INFO
        val loadingBuilder = QMUITipDialog.Builder(context)
        loadingBuilder.setTipWord(msg)
        loadingBuilder.setIconType(iconType)
        val dialog = loadingBuilder.create()
        dialog.show()
        // The dialog is dismissed by DialogDismissCallback when the scheduled task finishes.
        DelayedTaskManager.getInstance().schedule(1, DialogDismissCallback(dialog))
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_child
    }

    companion object {
        /**
         * Supplies the code argument that onRefresh and onLoadMoreRequested read.
         */
        fun newInstance(code: String): Fragment {
            val fragment = HomeChildFragment()
            val bundle = Bundle()
            bundle.putString("code", code)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
