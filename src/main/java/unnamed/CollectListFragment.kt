/*
 * Shows a paged list of records in a RecyclerView, with swipe refresh and load-more. The presenter
 * fills it by calling back into the view methods: setNewData, addData, resetList,
 * onTotalCountChanged and updateItem. Edit mode and deletions are driven by AppEventBus events
 * matched against this page's itemIndex. While selectMode is on, item taps toggle selection and
 * rebuild selectedCodes instead of opening a detail screen. initRecycler must run before
 * bindListeners, because the listeners are attached to the adapter it creates.
 */
package unnamed

import android.text.TextUtils
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.tellerex.wisdom.R
import com.tellerex.wisdom.bean.CollectListBean
import com.tellerex.wisdom.bean.ShareBean
import com.tellerex.wisdom.common.CommonPop
import com.tellerex.wisdom.mvp.ui.activity.ArticleDetailAct
import com.tellerex.wisdom.mvp.ui.activity.ShortVideoDetailAct
import com.tellerex.wisdom.mvp.ui.adapter.CollectAdapter
import kotlinx.android.synthetic.main.fragment_home_child.*
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class CollectListFragment : BaseMvpFragment<CollectPresenter>(), CollectListView, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    companion object {
        /**
         * Both values go into the arguments bundle: initRecycler reads "type", and the event
         * handlers compare "itemIndex" with each event's page index, so arguments must exist
         * before initView.
         */
        fun newInstance(type: Int, itemIndex: Int): Fragment {
            val fragment = CollectListFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            bundle.putInt("itemIndex", itemIndex)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Created in initRecycler; isListReady reports whether that has happened yet.
     */
    private lateinit var mCollectAdapter: CollectAdapter
    /**
     * Assigned in bindListeners and disposed in onDestroyView, so onDestroyView throws if
     * bindListeners never ran.
     */
    private lateinit var mDisposable: Disposable

    /**
     * Built on the first showLoading call and reused after that, so later messages do not replace
     * the first tip text.
     */
    private var loadingDialog: QMUITipDialog? = null
    /**
     * Set by the presenter through onTotalCountChanged and reset to 0 by resetList; it is the
     * number shown in the delete-all dialog.
     */
    private var totalCount = 0
    private var type = 0
    private var selectMode = false
    /**
     * Comma-joined codes of the selected items, e.g. "11,33"; DeleteSelectedEvent sends it only
     * while selectMode is on.
     */
    private var selectedCodes = ""

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_child
    }

    override   fun initView() {
        initRecycler()
        bindListeners()
    }

    override   fun lazyLoad() {
        // The first visible load uses the same path as a pull-to-refresh.
        onRefresh()
    }

    override   fun addData(mList: List<*>) {
        // The cast is unchecked, so a wrongly typed element fails only when the adapter or the
        // click handlers read it as CollectListBean.X.
        mCollectAdapter.addData(mList as MutableList<CollectListBean.X>)
    }

    override   fun resetList() {
        totalCount = 0
        mCollectAdapter.data.clear()
        showEmptyView(true)
        showContentView(false)
        showErrorView(false)
        // The edit flag is false because the list has just been emptied.
        AppEventBus.getDefault().post(ClearSelectionEvent())
        AppEventBus.getDefault().post(EditEnableEvent(false))
    }

    override   fun cancelSelect() {
        selectMode = false
        selectedCodes = ""
        // Reloads page 0 through the presenter, so the list is rebuilt from fresh data.
        onRefresh()
    }

    /**
     * fromType is the page index carried by DeleteItemEvent, not the type field. For example,
     * index 0 maps to kind 3, index 4 maps to kind 6, and any index above 4 maps to kind 5.
     */
    private fun showDeleteDialog(totalCount: Int, fromType: Int) {
        val builder = CommonPop.Builder(context)
        builder.setContent("是否要删除全部${totalCount}条记录?")

        builder.setListener(object : OnDeleteListener {

            override fun onDelete(code: Int) {
                // 0 is the pop's confirm button; cancel (1) clears nothing.
                if (code != 0) return
                // Maps the list type to the delete kind expected by the presenter
                val toKind = when (fromType) {
                    0 -> 3
                    1 -> 2
                    2 -> 1
                    3 -> 4
                    4 -> 6
                    else -> 5
                }
                mPresenter.clearAll(toKind)
            }
        })

        builder.build().showPopupWindow()
    }


    override   fun createPresenter(): CollectPresenter {
        return CollectPresenter()
    }

    override   fun onTotalCountChanged(totalCount: Int) {
        this.totalCount = totalCount
        // Type 1 never posts EditEnableEvent from here.
        if (type != 1) {
            // A count of 0 disables editing, and any positive count enables it.
            AppEventBus.getDefault().post(EditEnableEvent(this.totalCount > 0))
        }
    }

    fun getTotalCount(): Int {
        return totalCount
    }

    /**
     * Lets callers avoid touching mCollectAdapter before initRecycler has run, since the lateinit
     * property would throw.
     */
    fun isListReady(): Boolean = this::mCollectAdapter.isInitialized

    private fun openItemDetail(model: CollectListBean.X) {
        // When source_info is present, both the type and the code come from it. A type of 1 opens
        // the article screen, and any other value opens the short-video screen with false.
        val infoTypeId = if (model.source_info != null) model.source_info!!.info_type_id else model.info_type_id
        val code = if (model.source_info != null) model.source_info!!.code else model.code
        if (infoTypeId == 1) ArticleDetailAct.start(requireContext(), code)
        else                 ShortVideoDetailAct.start(requireContext(), code, false)
    }

    fun bindListeners() {
        // Handles three event types; any other event is ignored.
        mDisposable = AppEventBus.getDefault().toObservable().subscribe(
            Consumer { s: Any ->
                if (s is EditModeEvent) {
                    // Only the page whose index equals itemIndex reacts, and only once items are
                    // loaded; editing turns edit mode on or off.
                    if (s.pageIndex == arguments!!.getInt("itemIndex") && mCollectAdapter.data.isNotEmpty()) {
                        // The same flag gates the delete events and decides whether an item tap
                        // selects or opens.
                        selectMode = s.editing
                        mCollectAdapter.setEditMode(s.editing)
                    }
                }
                else if (s is DeleteSelectedEvent) {
                    // Both checks must pass: selection mode is on and at least one code has been
                    // collected.
                    if (!selectMode) return@Consumer
                    if (TextUtils.isEmpty(selectedCodes)) return@Consumer
                    mPresenter.deleteCollected(selectedCodes, type)
                }
                else if (s is DeleteItemEvent) {
                    if (!selectMode) return@Consumer
                    if (s.index == arguments!!.getInt("itemIndex")) {
                        // With no records, no dialog is shown.
                        if (getTotalCount() == 0) return@Consumer
                        // Passes the page index, which showDeleteDialog maps to a delete kind.
                        showDeleteDialog(getTotalCount(), s.index)
                    }
                }
            }
        )

        mRefreshLayout.setOnRefreshListener(this)
        // Load-more fires onLoadMoreRequested, which requests page argument 1 instead of refresh's
        // 0.
        mCollectAdapter.setOnLoadMoreListener(this, mRecyclerView)

        mCollectAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {

            override   fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
                when (view.id) {
                    R.id.mTvForwardCount -> {
                        val bean = ShareBean()
                        bean.showMenu = false
                        bean.strCode = (mCollectAdapter.data[position] as CollectListBean.X).code
                        bean.strTitle = (mCollectAdapter.data[position] as CollectListBean.X).name
                        // The share bean hides its menu and always uses typeId 1.
                        bean.typeId = 1
                        ShareHelper.showShareDialog(requireContext(), bean)
                    }

                    R.id.mPraiseLayout -> {
                        val item = mCollectAdapter.data[position] as CollectListBean.X
                        // Passing the position lets the result come back as updateItem(position,
                        // hasLiked).
                        mPresenter.likeInfo(item.code, position, item.name)
                    }

                    R.id.mTvToComment -> openItemDetail(mCollectAdapter.data[position] as CollectListBean.X)

                }
            }
        })

        mCollectAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {

            override   fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
                if (selectMode) {
                    (mCollectAdapter.data[position] as CollectListBean.X).isSelected = !(mCollectAdapter.data[position] as CollectListBean.X).isSelected
                    // The "selectStatus" payload lets the adapter rebind only the selection state
                    // of this row.
                    mCollectAdapter.notifyItemChanged(position, "selectStatus")
                    val codes = StringBuilder()
                    var selectedCount = 0
                    // Scans every item rather than tracking changes. For example, if items 0 and 2
                    // are selected with codes 11 and 33, the builder holds "11,33," and the count
                    // is 2.
                    for (i in mCollectAdapter.data.indices) {
                        if ((mCollectAdapter.data[i] as CollectListBean.X).isSelected) {
                            selectedCount++
                            codes.append((mCollectAdapter.data[i] as CollectListBean.X).code)
                            codes.append(",")
                        }
                    }
                    // Drops the trailing comma; selectedCodes is reassigned only when at least one
                    // item is selected.
                    if (!TextUtils.isEmpty(codes.toString())) selectedCodes = codes.substring(0, codes.toString().length - 1)
                    AppEventBus.getDefault().post(SelectedCountEvent(selectedCount))
                }
                else openItemDetail(mCollectAdapter.data[position] as CollectListBean.X)
            }
        })
    }

    fun initRecycler() {
        // arguments must have been set by newInstance, otherwise the !! throws.
        type = arguments!!.getInt("type")
        mRecyclerView.layoutManager = LinearLayoutManager(context)
        // Starts with an empty list; data arrives through setNewData or addData.
        mCollectAdapter = CollectAdapter(ArrayList(), type)
        mRecyclerView.adapter = mCollectAdapter
    }


    override   fun loadMoreFailed() {
        // The next three methods translate the presenter's load-more outcomes into the adapter's
        // footer states: failed, ended, and ready for more.
        mCollectAdapter.loadMoreFail()
    }

    override   fun noMoreData() {
        mCollectAdapter.loadMoreEnd()
    }

    override   fun onLoadMoreComplete() {
        mCollectAdapter.loadMoreComplete()
    }

    override   fun onLoadMoreRequested() {
        mPresenter.loadPage(1, type)
    }

    override   fun onRefresh() {
        mPresenter.loadPage(0, type)
    }

    override   fun setNewData(mList: List<*>) {
        // Replaces all rows, unlike addData, which appends a page.
        mCollectAdapter.setNewData(mList as MutableList<CollectListBean.X>)
    }

    override   fun showContentView(show: Boolean) {
        mRecyclerView.visibility = if (show) View.VISIBLE else View.GONE
    }

    override   fun showEmptyView(show: Boolean) {
        mEmptyLayout.visibility = if (show) View.VISIBLE else View.GONE
    }

    override   fun showErrorView(show: Boolean) {
        mErrorLayout.visibility = if (show) View.VISIBLE else View.GONE
    }

    override   fun showLoading(show: Boolean, msg: String) {
        if (loadingDialog == null) {
            val builder = QMUITipDialog.Builder(context)
            builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
            builder.setTipWord(msg)
            loadingDialog = builder.create()
        }
        // The same dialog instance is shown and dismissed, so the show and hide calls must come in
        // pairs.
        if (show) loadingDialog!!.show()
        else       loadingDialog!!.dismiss()
    }

    override   fun showLoadingView(show: Boolean) {
        // Loading state is shown only by the swipe-refresh spinner.
        mRefreshLayout.isRefreshing = show
    }

    override   fun showResult(code: Int, msg: String) {
        val builder = QMUITipDialog.Builder(context)
        builder.setTipWord(msg)
        // A code of 0 shows the success icon, and any other code shows the failure icon.
        builder.setIconType(if (code == 0) QMUITipDialog.Builder.ICON_TYPE_SUCCESS else QMUITipDialog.Builder.ICON_TYPE_FAIL)
        val dialog = builder.create()
        dialog.show()
        // The tip dialog is closed by a task scheduled on the shared DelayedTaskManager.
        DelayedTaskManager.getInstance().schedule(1, object : DelayedTaskManager.TaskCallback {

            override   fun run() {
                dialog.dismiss()
                // Releases only this task on the shared manager.
                DelayedTaskManager.getInstance().cancel()
            }
        })
    }


    override   fun onDestroyView() {
        super.onDestroyView()
        // Stops AppEventBus events reaching this fragment once its views are gone; mDisposable is set in
        // bindListeners.
        if (!mDisposable.isDisposed) mDisposable.dispose()
    }

    override   fun updateItem(position: Int, hasLiked: Boolean) {
        (mCollectAdapter.data[position] as CollectListBean.X).apply {
            this.has_liked = hasLiked
            // Liking adds one. Unliking subtracts one but never goes below 0, so a count of 0 that
            // is unliked stays 0.
            if (hasLiked) like_count++
            else {
                like_count--
                if (like_count< 0) like_count= 0
            }
        }
        // The "hasLiked" payload rebinds only the like state of this row.
        mCollectAdapter.notifyItemChanged(position, "hasLiked")
    }
}
