/*
 * Shows a three-column grid of short videos for the account whose code arrives in the fragment
 * arguments, loaded page by page through AccountInfoListPresenter. Pull-to-refresh and lazyLoad
 * ask for a reset (first argument 0), and the adapter's load-more asks for the next page (1). The
 * presenter then calls back into the AccountInfoListView methods to replace or append data and to
 * toggle the loading, empty, error and content views. Tapping an item opens its detail, marked as
 * the user's own when the logged-in user's code equals this fragment's code.
 */
package unnamed

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.tellerex.wisdom.R
import com.tellerex.wisdom.bean.UserAccountInfoListBean
import com.tellerex.wisdom.mvp.ui.activity.ShortVideoDetailAct
import com.tellerex.wisdom.mvp.ui.adapter.InfoShortVideoAdapter
import kotlinx.android.synthetic.main.fragment_info_short_video.*

class ShortVideoListFragment : BaseMvpFragment<AccountInfoListPresenter>(), AccountInfoListView,
    BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    // Created in initAdapter; bindListeners uses it, so initView runs initAdapter first.
    private lateinit var mShortVideoAdapter: InfoShortVideoAdapter
    // Filled from the arguments in initAdapter and sent with every list request.
    private var code = ""

    override fun initView() {
        initAdapter()
        bindListeners()
    }

    override fun lazyLoad() {
        onRefresh()
    }

    override fun createPresenter(): AccountInfoListPresenter {
        return AccountInfoListPresenter()
    }

    fun bindListeners() {
        mRefreshLayout.setOnRefreshListener(this)
        // Load-more is triggered by scrolling mRecyclerView to the end of the list.
        mShortVideoAdapter.setOnLoadMoreListener(this, mRecyclerView)
        mShortVideoAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The item must be a UserAccountInfoListBean.X, the type the setNewData and
                // addData casts put into the adapter.
                val data =
                    mShortVideoAdapter.data[position] as UserAccountInfoListBean.X
                // With no stored user the detail opens as not own.
                if (UserStore.readUserInfo() != null) {
                    val info = UserStore.readUserInfo()!!
                    ShortVideoDetailAct.start(
                        requireActivity(), data.code, info.user_code == code
                    )
                } else {
                    ShortVideoDetailAct.start(requireActivity(), data.code, false)
                }
            }
        })
    }

    fun initAdapter() {
        // Requires the "code" argument set by newInstance; both !! throw if the fragment was
        // built without it.
        val args = arguments!!
        // Storing the code before the onRefresh call below ensures the first request already
        // carries it.
        code = args.getString("code")!!

        // The span count 3 matches the three columns of the GridLayoutManager below.
        mRecyclerView.addItemDecoration(
            SpaceItemDecoration(DensityUtils.dp2px(5f), 3, true)
        )

        mRecyclerView.layoutManager = GridLayoutManager(activity, 3)
        mShortVideoAdapter = InfoShortVideoAdapter(
            R.layout.item_info_short_video_list,
            mutableListOf()
        )
        mRecyclerView.adapter = mShortVideoAdapter
        // The first page is requested here as well as from lazyLoad.
        onRefresh()
    }

    override fun addData(mList: List<*>) {
        // Unchecked cast: the presenter must pass UserAccountInfoListBean.X items or the item
        // click fails later.
        mShortVideoAdapter.addData(mList as MutableList<UserAccountInfoListBean.X>)
    }

    override fun loadMoreFailed() {
        // The adapter shows its retry footer, and the next load-more request repeats the page.
        mShortVideoAdapter.loadMoreFail()
    }

    override fun noMoreData() {
        // The adapter stops asking for more pages until new data is set.
        mShortVideoAdapter.loadMoreEnd()
    }

    override fun onLoadMoreComplete() {
        mShortVideoAdapter.loadMoreComplete()
    }

    // first argument: 0 refreshes the list, 1 loads the next page
    override fun onLoadMoreRequested() {
        mPresenter.loadInfoList(1, 2, code)
    }

    override fun onRefresh() {
        mPresenter.loadInfoList(0, 2, code)
    }

    override fun setNewData(mList: List<*>) {
        mShortVideoAdapter.setNewData(mList as MutableList<UserAccountInfoListBean.X>)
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
        // Loading is shown only through the refresh spinner.
        mRefreshLayout.isRefreshing = show
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_info_short_video
    }

    // Part of AccountInfoListView; this screen ignores it.
    override fun setRealUrl(url: String, title: String, code: String) {
    }

    // Part of AccountInfoListView; results are ignored here.
    override fun showResult(code: Int, msg: String) {
    }

    companion object {
        /**
         * The only place the "code" argument is set, so the fragment must be built through here
         * for initAdapter to work.
         */
        fun newInstance(code: String): Fragment {
            val fragment: Fragment = ShortVideoListFragment()
            val args = Bundle()
            args.putString("code", code)
            fragment.setArguments(args)
            return fragment
        }
    }

    // Adds nothing beyond the superclass behaviour.
    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Part of AccountInfoListView; like states are not reflected in this grid.
    override fun updateItem(position: Int, liked: Boolean) {
    }
}
