/*
 * Shows a refreshable, paged list of an account's posts, scoped by a type and a code that
 * newInstance puts in the fragment's arguments. A swipe refresh or a load-more request calls the
 * presenter's loadInfoList with 0 or 1 as its first argument. The AccountInfoListView methods here
 * then fill or extend the adapter, toggle the loading, empty, error and content views, and end or
 * fail paging. Row and child clicks choose between liking, sharing, the article screens and the
 * short-video screen, based on each item's info_type_id and status_id. The adapter and the
 * disposable are lateinit and are set in initView, so any callback or onDestroyView that reaches
 * them before then throws.
 */
package unnamed

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.tellerex.wisdom.R
import com.tellerex.wisdom.bean.ShareBean
import com.tellerex.wisdom.bean.UserAccountInfoListBean
import com.tellerex.wisdom.mvp.ui.activity.ArticleDetailAct
import com.tellerex.wisdom.mvp.ui.activity.ShortVideoDetailAct
import com.tellerex.wisdom.mvp.ui.activity.WriteArticleAct
import com.tellerex.wisdom.mvp.ui.adapter.UserAccountInfoAdapter
import kotlinx.android.synthetic.main.fragment_home_child.*
import java.net.URLDecoder
import io.reactivex.disposables.Disposable

class UserAccountInfoFragment : BaseMvpFragment<AccountInfoListPresenter>(), AccountInfoListView, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Read from the "type" argument and sent unchanged with each list request.
     */
    private var type: Int = 0
    private lateinit var mUserAccountInfoAdapter: UserAccountInfoAdapter
    /**
     * Account code from the arguments; besides scoping list requests, it is compared with the
     * stored user's user_code to tell whether the list belongs to the signed-in user.
     */
    private var code: String = ""

    override fun getLayoutId(): Int = R.layout.fragment_home_child

    override fun initView() {
        initAdapter()
        initListener()
    }

    override fun createPresenter(): AccountInfoListPresenter = AccountInfoListPresenter()

    override fun lazyLoad() {
        onRefresh()
    }

    /**
     *
     * Init adapter
     */
    private fun initAdapter() {
        // Both arguments are required: a fragment made without them, or with a null code, throws
        // here.
        type = arguments!!.getInt("type")
        code = arguments!!.getString("code")!!
        mRecyclerView.layoutManager = LinearLayoutManager(activity)
        // Starts empty; rows arrive only through setNewData and addData.
        mUserAccountInfoAdapter = UserAccountInfoAdapter(ArrayList())
        mRecyclerView.adapter = mUserAccountInfoAdapter
    }

    /**
     * initListener must run before onDestroyView, because reading an unset lateinit field throws.
     */
    private lateinit var mDisposable: Disposable

    /**
     *
     * Init listener
     */
    private fun initListener() {
        // disposable event
        mDisposable = AppEventBus.getDefault().toObservable()
                .subscribe {

                }

        mRefreshLayout.setOnRefreshListener(this)
        // Passing the RecyclerView lets the adapter call onLoadMoreRequested when the list is
        // scrolled to its end.
        mUserAccountInfoAdapter.setOnLoadMoreListener(this, mRecyclerView)
        mUserAccountInfoAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.mPraiseLayout -> {
                    // The position is passed along so that a later updateItem call can target the
                    // same row.
                    mPresenter.likeInfo(mUserAccountInfoAdapter.data[position].code, position, mUserAccountInfoAdapter.data[position].name)
                }
                R.id.mTvForwardCount -> {
                    val bean = ShareBean()
                    bean.showMenu = false
                    bean.strCode = mUserAccountInfoAdapter.data[position].code
                    bean.strTitle = mUserAccountInfoAdapter.data[position].name
                    bean.typeId = 1
                    ShareHelper.showShareDialog(requireActivity(), bean)
                }
                R.id.mTvToComment -> {
                    // info_type_id 1 opens the article screen with comments; any other type opens
                    // the short-video screen, whose third argument is true only when a user is
                    // stored and their user_code equals this list's code.
                    if (mUserAccountInfoAdapter.data[position].info_type_id == 1) {
                        ArticleDetailAct.startWithComments(requireActivity(), mUserAccountInfoAdapter.data[position].code, true)
                    } else {
                        if (UserStore.readUserInfo() != null)
                            ShortVideoDetailAct.start(
                                    requireActivity(),
                                    mUserAccountInfoAdapter.data[position].code,
                                    UserStore.readUserInfo()!!.user_code == code)
                        else
                            ShortVideoDetailAct.start(requireActivity(), mUserAccountInfoAdapter.data[position].code, false)
                    }
                }
            }
        }
        mUserAccountInfoAdapter.setOnItemClickListener { _, _, position ->
            when (mUserAccountInfoAdapter.data[position].status_id) {
                1, 2 -> {
                    if (mUserAccountInfoAdapter.data[position].info_type_id == 1) {
                        ArticleDetailAct.start(requireActivity(), mUserAccountInfoAdapter.data[position].code)
                    } else {
                        if (UserStore.readUserInfo() != null)
                            ShortVideoDetailAct.start(
                                    requireActivity(),
                                    mUserAccountInfoAdapter.data[position].code,
                                    UserStore.readUserInfo()!!.user_code == code)
                        else
                            ShortVideoDetailAct.start(requireActivity(), mUserAccountInfoAdapter.data[position].code, false)
                    }
                }
                0, 3 -> {
                    if (mUserAccountInfoAdapter.data[position].info_type_id == 1) {
                        mPresenter.loadRealUrl(mUserAccountInfoAdapter.data[position].code)
                    } else {
                        ShortVideoDetailAct.start(
                                requireActivity(),
                                mUserAccountInfoAdapter.data[position].code,
                                UserStore.readUserInfo()?.user_code == code)
                    }
                }
            }
        }
    }

    /**
     *
     * Destroy Life
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Ends the event bus subscription together with the view.
        if (!mDisposable.isDisposed) mDisposable.dispose()
    }

    override fun noMoreData() {
        // Marks the list as having no further pages, so the adapter stops requesting more.
        mUserAccountInfoAdapter.loadMoreEnd()
    }

    override fun showResult(resultCode: Int, msg: String) {
        val builder = QMUITipDialog.Builder(activity)
        builder.setTipWord(msg)
        // resultCode 0 shows the success icon; any other value shows the fail icon.
        builder.setIconType(if (resultCode == 0) QMUITipDialog.Builder.ICON_TYPE_SUCCESS else QMUITipDialog.Builder.ICON_TYPE_FAIL)
        val loadingDialog = builder.create()
        loadingDialog.show()
        // The tip is closed from a callback scheduled on the shared DelayedTaskManager with 1, and
        // the callback then calls cancel on that manager.
        DelayedTaskManager.getInstance().schedule(1, object : DelayedTaskManager.TaskCallback {
            override fun run() {
                loadingDialog.dismiss()
                DelayedTaskManager.getInstance().cancel()
            }
        })
    }

    override fun updateItem(position: Int, liked: Boolean) {
        // Changes the bean in place and passes the "like" payload, so an adapter that handles
        // payloads can rebind just the like state instead of the whole row.
        mUserAccountInfoAdapter.data[position].has_liked = liked
        mUserAccountInfoAdapter.notifyItemChanged(position, "like")
    }

    override fun setRealUrl(url: String, title: String, code: String) {
        // The URL arrives percent-encoded; for example "a%2Fb" becomes "a/b" before
        // WriteArticleAct receives it.
        val realUrl = URLDecoder.decode(url, Charsets.UTF_8.displayName())
        WriteArticleAct.start(requireActivity(), realUrl, title, code)
    }

    override fun onRefresh() {
        // The first argument tells a refresh (0) from a load-more (1); type and code go along
        // unchanged.
        mPresenter.loadInfoList(0, type, code)
    }

    override fun onLoadMoreRequested() {
        mPresenter.loadInfoList(1, type, code)
    }

    override fun showErrorView(isShowError: Boolean) {
        // GONE rather than INVISIBLE, so a hidden layout takes no space.
        mErrorLayout.visibility = if (isShowError) View.VISIBLE else View.GONE
    }

    override fun showEmptyView(isShowEmpty: Boolean) {
        mEmptyLayout.visibility = if (isShowEmpty) View.VISIBLE else View.GONE
    }

    override fun showContentView(isShowContent: Boolean) {
        mRecyclerView.visibility = if (isShowContent) View.VISIBLE else View.GONE
    }

    override fun onLoadMoreComplete() {
        mUserAccountInfoAdapter.loadMoreComplete()
    }

    override fun setNewData(mList: List<*>) {
        // The cast is unchecked: items of another type would fail only later, when the adapter
        // reads them.
        @Suppress("UNCHECKED_CAST")
        mUserAccountInfoAdapter.setNewData(mList as MutableList<UserAccountInfoListBean.X>)
    }

    override fun addData(mList: List<*>) {
        // Appends to the current rows, whereas setNewData replaces them.
        @Suppress("UNCHECKED_CAST")
        mUserAccountInfoAdapter.addData(mList as MutableList<UserAccountInfoListBean.X>)
    }

    override fun loadMoreFailed() {
        // Puts the adapter's load-more footer into its failed state.
        mUserAccountInfoAdapter.loadMoreFail()
    }

    override fun showLoadingView(isShowLoading: Boolean) {
        // The swipe spinner serves as the loading indicator for both refresh and first load.
        mRefreshLayout.isRefreshing = isShowLoading
    }

    /**
     *
     * Simple factory pattern
     */
    companion object Factory {
        /**
         * Stores type and code under the keys that initAdapter reads; a fragment created any other
         * way lacks them.
         */
        fun newInstance(type: Int, code: String): Fragment {
            val fragment = UserAccountInfoFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            bundle.putString("code", code)
            fragment.arguments = bundle
            return fragment
        }
    }
}
