/*
 * Shows a vertical list of strings that starts empty and is filled by the presenter through the
 * view callbacks: setNewData replaces the items, addData appends a page, and the load-more calls
 * set the adapter's footer state. onCreate must run initView before initListener, because initView
 * creates the adapter that initListener then uses. The show methods switch the empty, content and
 * error layouts on or off one at a time.
 */
package com.tellerex.wisdom.mvp.ui.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.tellerex.wisdom.R
import com.tellerex.wisdom.base.BaseMvpActivity
import com.tellerex.wisdom.mvp.ui.adapter.RecommendAdapter
import kotlinx.android.synthetic.main.activity_recommend.*
import unnamed.BaseMvpView
import unnamed.RecommendPresenter

class RecommendAct : BaseMvpActivity<RecommendPresenter>(), BaseMvpView,
    BaseQuickAdapter.RequestLoadMoreListener {
    override fun createPresenter(): RecommendPresenter {
        return RecommendPresenter()
    }

    /**
     * Assigned in initView; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var mRecommendAdapter: RecommendAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recommend)

        // Must come first: initListener registers the load-more listener on the adapter that
        // initView creates.
        initView()
        initListener()
    }

    fun initListener() {
        mIbLeft.setOnClickListener {
            finish()
        }

        // Binds load-more to this RecyclerView, so this activity's onLoadMoreRequested is called
        // when the list scrolls to its end.
        mRecommendAdapter.setOnLoadMoreListener(this, mRecyclerView)
    }

    fun initView() {
        applyStatusBarPadding(mSearBarLayout)

        mRecyclerView.layoutManager = LinearLayoutManager(this)
        val list = ArrayList<String>()


        mRecommendAdapter = RecommendAdapter(R.layout.item_recommend_list, list)

        mRecyclerView.adapter = mRecommendAdapter
    }


    override fun onLoadMoreRequested() {

    }


    override fun addData(mList: List<*>) {
        // The cast expects the presenter to pass strings; the new items are added after the ones
        // already shown.
        mRecommendAdapter.addData(mList as MutableList<String>)
    }

    override fun setNewData(mList: List<*>) {
        mRecommendAdapter.setNewData(mList as MutableList<String>)
    }

    override fun onLoadMoreComplete() {
        mRecommendAdapter.loadMoreComplete()
    }

    override fun loadMoreFailed() {
        mRecommendAdapter.loadMoreFail()
    }

    override fun noMoreData() {
        // loadMoreEnd marks the list as finished, so the adapter stops asking for more pages.
        mRecommendAdapter.loadMoreEnd()
    }

    override fun showEmptyView(visibility: Boolean) {
        mEmptyLayout.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    override fun showContentView(visibility: Boolean) {
        mRecyclerView.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    override fun showErrorView(visibility: Boolean) {
        mErrorLayout.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    override fun showLoadingView(visibility: Boolean) {

    }

}
