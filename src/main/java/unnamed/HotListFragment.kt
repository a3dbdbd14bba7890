/*
 * Shows short videos in a two-column grid with pull-to-refresh and paged load-more, backed by
 * ShortVideoListPresenter. initView builds the views and adapter, attaches listeners and starts a
 * first refresh. A refresh calls the presenter with 0 and refreshPage, and a load-more calls it
 * with 1 and nextPage, which the presenter updates through setLastInfoId. The presenter answers
 * through setNewData, addData and the load-more state methods, and the show methods toggle the
 * list, empty and error layouts.
 */
package unnamed

import android.graphics.Typeface
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.tellerex.wisdom.R
import com.tellerex.wisdom.bean.ShortVideoBean
import com.tellerex.wisdom.mvp.ui.activity.ShortVideoDetailAct
import com.tellerex.wisdom.mvp.ui.adapter.ShortVideoListAdapter
import kotlinx.android.synthetic.main.fragment_home_two.*

class HotListFragment : BaseMvpFragment<ShortVideoListPresenter>(), ShortVideoListView,
    BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    // Assigned in initViews, which initView runs before initListeners reads it.
    lateinit var mShortVideoListAdapter: ShortVideoListAdapter

    override fun createPresenter() = ShortVideoListPresenter()

    override fun getLayoutId() = R.layout.fragment_home_two

    override fun initView() {
        initViews()
        initListeners()
    }

    fun initListeners() {
        mRefreshLayout.setOnRefreshListener(this)
        mShortVideoListAdapter.setOnLoadMoreListener(this, mRecyclerView)
        mShortVideoListAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.data[position] as ShortVideoBean.X
            ShortVideoDetailAct.start(requireContext(), item.code, false)
        }
    }

    fun initViews() {
        // view!! throws if this runs before the fragment's view exists.
        bindViews(view!!)
        hideBackButton()
        setTitle("短视频")
        setTitleColor(R.color.white)
        getTitleView()!!.typeface = Typeface.DEFAULT_BOLD

        // Falls back to #2A70FF when no theme colour is stored.
        val mainColor = SpUtils.getString("main_theme_color", "#2A70FF")
        setAppBarColor(mainColor)

        // The 2 here matches the GridLayoutManager's span count below.
        mRecyclerView.addItemDecoration(
            SpaceItemDecoration(DensityUtils.dp2px(5f), 2, true)
        )
        mRecyclerView.layoutManager = GridLayoutManager(context, 2)
        mShortVideoListAdapter = ShortVideoListAdapter(R.layout.item_short_video_list, arrayListOf())
        mRecyclerView.adapter = mShortVideoListAdapter

        // Loads the first data as soon as the list and adapter are ready.
        onRefresh()
    }

    override fun addData(mList: List<*>) {
        mShortVideoListAdapter.addData(mList as MutableList<ShortVideoBean.X>)
    }

    override fun setLastInfoId(lastInfoId: Int) {
        // The page's last_info_id becomes the page asked for on the next load-more.
        nextPage = lastInfoId
    }

    override fun loadMoreFailed() {
        mShortVideoListAdapter.loadMoreFail()
    }

    override fun noMoreData() {
        mShortVideoListAdapter.loadMoreEnd()
    }

    override fun onLoadMoreComplete() {
        mShortVideoListAdapter.loadMoreComplete()
    }

    override fun onLoadMoreRequested() {
        // nextPage stays 0 until setLastInfoId has run once.
        mPresenter.loadVideoList(1, nextPage)
    }

    override fun onRefresh() {
        // refreshPage is never reassigned, so every refresh passes 0.
        mPresenter.loadVideoList(0, refreshPage)
    }

    override fun setNewData(mList: List<*>) {
        mShortVideoListAdapter.setNewData(mList as MutableList<ShortVideoBean.X>)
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
        // Loading uses the swipe-refresh spinner, so the first load and pull-to-refresh share one
        // indicator.
        mRefreshLayout.isRefreshing = show
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private var refreshPage = 0
    private var nextPage = 0
}
