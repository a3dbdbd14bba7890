/*
 * Shows hot info as a RecyclerView list with a banner header, backed by HotInfoPresenter. initView
 * builds the adapter and header first, then attaches the listeners. lazyLoad and pull-to-refresh
 * both call loadHotInfo on the presenter. The presenter calls back setBannerData, setNewData and
 * the show*View methods to fill the page and switch its states. Tapping a row or a banner opens
 * the short-video screen when info_type_id is 2, and an article otherwise, passing the item's
 * code.
 */
package unnamed

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.tellerex.wisdom.R
import com.tellerex.wisdom.bean.HotInfoBean
import com.tellerex.wisdom.mvp.ui.activity.ArticleDetailAct
import com.tellerex.wisdom.mvp.ui.activity.ShortVideoDetailAct
import com.tellerex.wisdom.mvp.ui.adapter.HotInfoAdapter
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnBannerListener
import kotlinx.android.synthetic.main.fragment_home_child.*

/**
 * Hot-info list with a banner header. Both the lazy first load and pull-to-refresh call
 * loadHotInfo.
 */
class HotInfoFragment : BaseMvpFragment<HotInfoPresenter>(), HotView, SwipeRefreshLayout.OnRefreshListener {

    companion object {
        fun newInstance(): Fragment {
            return HotInfoFragment()
        }
    }

    // Both lateinit fields are assigned in initViews; using them before initView has run throws
    // UninitializedPropertyAccessException.
    private lateinit var banner: Banner<HotInfoBean.Banner, BannerImageAdapter>
    private lateinit var hotInfoAdapter: HotInfoAdapter

    // initViews must come first, because initListeners registers a listener on hotInfoAdapter.
    override fun initView() {
        initViews()
        initListeners()
    }

    override fun lazyLoad() {
        // The first load reuses the refresh path.
        onRefresh()
    }

    // The base fragment calls this to obtain mPresenter, which onRefresh uses.
    override fun createPresenter() = HotInfoPresenter()

    override fun getLayoutId() = R.layout.fragment_home_child


    private fun initListeners() {
        // Registering this fragment means a pull gesture calls onRefresh, the same entry as the
        // lazy first load.
        mRefreshLayout.setOnRefreshListener(this)
        hotInfoAdapter.setOnItemClickListener { _, _, i ->
            val order = hotInfoAdapter.data[i]

            // An info_type_id of 2 opens the short-video screen, and any other value opens an
            // article.
            if (order.info_type_id == 2) {
                ShortVideoDetailAct.start(requireContext(), order.code, false)
            } else {
                ArticleDetailAct.start(requireContext(), order.code)
            }
        }
    }

    private fun initViews() {
        // The banner sits in an adapter header, so it scrolls with the list.
        val headView = View.inflate(context, R.layout.layout_hot_banner, null)
        banner = headView.findViewById(R.id.mBanner)
        // The layout manager is set before the adapter, so the list can lay out as soon as data
        // arrives.
        mRecyclerView.layoutManager =
            LinearLayoutManager(context)
        // The adapter starts empty, and setNewData fills it.
        hotInfoAdapter = HotInfoAdapter(R.layout.item_hot_info_list, ArrayList<HotInfoBean.Order>())
        hotInfoAdapter.addHeaderView(headView)
        // The header view is added before the adapter is attached, so the banner is the first row
        // from the start.
        mRecyclerView.adapter = hotInfoAdapter
    }

    override fun setBannerData(list: List<HotInfoBean.Banner>) {
        // This runs on every banner delivery, so the observer, adapter, indicator and listener are
        // all set again each time.
        banner.addBannerLifecycleObserver(this)
            .setAdapter(BannerImageAdapter(requireContext(), list))
            .setIndicator(CircleIndicator(context))
            .setOnBannerListener(object : OnBannerListener<Any> {
                override fun OnBannerClick(any: Any?, position: Int) {
                    // The cast throws if the banner holds any item type other than
                    // HotInfoBean.Banner.
                    val banner = any as HotInfoBean.Banner

                    if (banner.info_type_id == 2) {
                        ShortVideoDetailAct.start(requireContext(), banner.code, false)
                    } else {
                        ArticleDetailAct.start(requireContext(), banner.code)
                    }
                }
            }).start()

    }


    // No load-more listener is set on hotInfoAdapter here, and the paging callbacks of the view
    // contract have empty bodies.
    override fun loadMoreFailed() {
    }

    override fun onRefresh() {
        // Each call fetches the whole page again, banner and list, through the presenter.
        mPresenter.loadHotInfo()
    }

    override fun setNewData(mList: List<*>) {
        // This is an unchecked cast, so the list must hold HotInfoBean.Order items.
        hotInfoAdapter.setNewData(mList as MutableList<HotInfoBean.Order>)
    }

    override fun addData(mList: List<*>) {
    }

    override fun onLoadMoreComplete() {
    }

    override fun noMoreData() {
    }

    override fun showContentView(visible: Boolean) {
        // Content, empty and error views are toggled separately, so the presenter chooses which
        // combination is visible.
        ViewUtils.setVisible(mRecyclerView, visible)
    }

    override fun showEmptyView(visible: Boolean) {
        ViewUtils.setVisible(mEmptyLayout, visible)
    }

    override fun showErrorView(visible: Boolean) {
        ViewUtils.setVisible(mErrorLayout, visible)
    }

    override fun showLoadingView(visible: Boolean) {
        // Loading is shown through the refresh spinner, so the first lazy load shows the same
        // indicator as a pull.
        mRefreshLayout.isRefreshing = visible
    }

}
