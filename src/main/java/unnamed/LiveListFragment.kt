/*
 * Shows a paged list of live sessions in a RecyclerView with pull-to-refresh and load-more,
 * filtered by the isFollow argument. The presenter calls back through the LiveListView methods to
 * replace or append rows, end or fail paging, and switch the content, empty, error and loading
 * views. initRecyclerView must run before bindListeners and the data callbacks, since all of them
 * use the lateinit adapter it creates. Tapping a row opens the detail screen; tapping the manage
 * button opens the row's admin_url in a web page.
 */
package unnamed

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.tellerex.wisdom.R
import com.tellerex.wisdom.bean.LiveListBean
import com.tellerex.wisdom.common.CommonWebActivity
import com.tellerex.wisdom.mvp.ui.activity.LiveDetailAct
import com.tellerex.wisdom.mvp.ui.adapter.LiveListAdapter
import kotlinx.android.synthetic.main.fragment_live_list.*

class LiveListFragment : BaseMvpFragment<LivePresenter>(), LiveListView, 
    SwipeRefreshLayout.OnRefreshListener, 
    BaseQuickAdapter.RequestLoadMoreListener
{
    // Created in initRecyclerView; any access before that throws
    // UninitializedPropertyAccessException.
    private lateinit var mLiveListAdapter: LiveListAdapter

    companion object
    {
        // Stores isFollow in the arguments bundle; onRefresh and onLoadMoreRequested read it back
        // with 0 as default, and their !! throws if the fragment was built without arguments.
        fun newInstance(isFollow: Int): Fragment
        {
            val fragment = LiveListFragment()
            val bundle = Bundle()
            bundle.putInt("isFollow", isFollow)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int
    {
        return R.layout.fragment_live_list
    }

    override fun createPresenter(): LivePresenter
    {
        return LivePresenter()
    }

    override fun initView()
    {
        initRecyclerView()
        // Order matters: bindListeners attaches listeners to the adapter that initRecyclerView has
        // just created.
        bindListeners()
    }

    override fun lazyLoad()
    {
        // Shows the swipe spinner and then starts the same request a pull-to-refresh would.
        showLoadingView(true)
        onRefresh()
    }

    fun bindListeners()
    {
        mRefreshLayout.setOnRefreshListener(this)
        // Passing the RecyclerView lets the adapter call onLoadMoreRequested when scrolling nears
        // the list end.
        mLiveListAdapter.setOnLoadMoreListener(this,mRecyclerView)

        mLiveListAdapter.setOnItemClickListener(object:BaseQuickAdapter.OnItemClickListener
        {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int)
            {
                // Rows hold LiveListBean.DataList items, matching the casts in setNewData and
                // addData.
                val dataList = mLiveListAdapter.data[position] as LiveListBean.DataList
                LiveDetailAct.start(requireContext(),dataList.id,dataList.img_url,dataList.name)
            }
        }
        )

        mLiveListAdapter.setOnItemChildClickListener( object: BaseQuickAdapter.OnItemChildClickListener
        {

            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int)
            {
                when(view.id)
                {
                    //点击管理按钮
                    R.id.mManageLayout ->
                    {
                        val dataList = mLiveListAdapter.data[position] as LiveListBean.DataList
                        CommonWebActivity.start(requireContext(),dataList.admin_url)
                    }
                }
            }

        })
    }

    fun initRecyclerView()
    {
        mRecyclerView.layoutManager = LinearLayoutManager(context)
        mLiveListAdapter = LiveListAdapter(R.layout.item_live_list, ArrayList())
        mRecyclerView.adapter = mLiveListAdapter
    }

    override fun setNewData(mList: List<*>)
    {
        // Unchecked cast: the list reaches the adapter unchanged, so the click handlers' casts
        // fail if the items are another type.
        mLiveListAdapter.setNewData(mList as MutableList<LiveListBean.DataList>)
    }

    override fun addData(mList: List<*>)
    {
        mLiveListAdapter.addData(mList as MutableList<LiveListBean.DataList>)
    }

    override fun onLoadMoreComplete()
    {
        mLiveListAdapter.loadMoreComplete()
    }

    override fun noMoreData()
    {
        // Marks the last page as reached, so the adapter stops asking for more.
        mLiveListAdapter.loadMoreEnd()
    }

    override fun loadMoreFailed()
    {
        mLiveListAdapter.loadMoreFail()
    }

    override fun onRefresh()
    {
        val isFollow = arguments!!.getInt("isFollow", 0)
        // The first argument is 0 here and 1 in onLoadMoreRequested; isFollow is passed through
        // unchanged.
        mPresenter.loadLiveList(0,isFollow)
    }

    override fun onLoadMoreRequested()
    {
        val isFollow = arguments!!.getInt("isFollow", 0)
        mPresenter.loadLiveList(1,isFollow)
    }

    override fun showContentView(show: Boolean)
    {
        mRecyclerView.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun showEmptyView(show: Boolean)
    {
        mEmptyLayout.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun showErrorView(show: Boolean)
    {
        mErrorLayout.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun showLoadingView(show: Boolean)
    {
        // Loading is shown with the swipe layout's own spinner, not with a separate view.
        mRefreshLayout.isRefreshing = show
    }

    override fun onDestroyView()
    {
        super.onDestroyView()
    }
}
