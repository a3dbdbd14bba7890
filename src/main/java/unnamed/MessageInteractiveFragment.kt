/*
 * Shows a paged, swipe-refreshable list of strings and lets the presenter drive it through the
 * view callbacks below. A pull to refresh calls fetch(0) and reaching the end calls fetch(1). The
 * presenter then replaces or appends data and reports completion, failure or no more data, which
 * is passed on to the adapter. The content, error and empty layouts are shown or hidden
 * separately.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.tellerex.wisdom.R
import com.tellerex.wisdom.mvp.ui.adapter.MessageInteractiveAdapter
import kotlinx.android.synthetic.main.fragment_message_interactive.*

class MessageInteractiveFragment : BaseMvpFragment<MessageInteractivePresenter>(), BaseMvpView,
    BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    private lateinit var mMessageInteractiveAdapter: MessageInteractiveAdapter

    override fun getLayoutId(): Int {
        return R.layout.fragment_message_interactive
    }

    override fun createPresenter(): MessageInteractivePresenter {
        return MessageInteractivePresenter()
    }

    override fun initView() {
        // Must run before setListeners, which reads the lateinit adapter; the reverse order would
        // throw on the uninitialized property.
        initRecyclerView()
        setListeners()
    }

    private fun setListeners() {
        mRefreshLayout.setOnRefreshListener(this)
        mMessageInteractiveAdapter.setOnLoadMoreListener(this, mRecyclerView)
    }

    private fun initRecyclerView() {
        mRecyclerView.addItemDecoration(
            LineDividerItemDecoration(
                requireContext(),
                DividerItemDecoration.VERTICAL,
                R.drawable.custom_line_divider,
                DensityUtils.dp2px(10f)
            )
        )
        mRecyclerView.layoutManager =
            LinearLayoutManager(context)
        val mList = ArrayList<String>()
        mMessageInteractiveAdapter = MessageInteractiveAdapter(R.layout.item_message_interactive_list, mList)
        mRecyclerView.adapter = mMessageInteractiveAdapter
        // Fill the list with empty placeholder items
        val tList = ArrayList<String>()
        // 0..10 is inclusive, so the adapter starts with 11 empty strings until the first fetch
        // replaces them.
        for (i in 0..10){
            tList.add("")
        }
        mMessageInteractiveAdapter.setNewData(tList)
    }

    override fun onRefresh() {
        mPresenter.fetch(0)
    }

    override fun onLoadMoreRequested() {
        mPresenter.fetch(1)
    }

    override fun onLoadMoreComplete() {
        mMessageInteractiveAdapter.loadMoreComplete()
    }

    override fun loadMoreFailed() {
        mMessageInteractiveAdapter.loadMoreFail()
    }

    override fun setNewData(mList: List<*>) {
        // Replaces the whole adapter list, as after a refresh; the elements are taken as strings.
        mMessageInteractiveAdapter.setNewData(mList as MutableList<String>)
    }

    override fun addData(mList: List<*>) {
        // Appends the page after the existing items, as after a load-more request.
        mMessageInteractiveAdapter.addData(mList as MutableList<String>)
    }

    override fun showContentView(show: Boolean) {
        mRecyclerView.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun showErrorView(show: Boolean) {
        mErrorLayout.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun showEmptyView(show: Boolean) {
        mEmptyLayout.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun showLoadingView(show: Boolean) {
        // Loading is shown only through the swipe spinner, with no separate progress view.
        mRefreshLayout.isRefreshing = show
    }

    override fun noMoreData() {
        mMessageInteractiveAdapter.loadMoreEnd()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
