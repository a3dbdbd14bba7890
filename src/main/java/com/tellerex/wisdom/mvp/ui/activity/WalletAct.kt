/*
 * Shows a wallet screen: a RecyclerView whose header row holds an amount TextView and whose rows
 * come from WalletAdapter. The presenter from createPresenter drives the list through the view
 * callbacks, which hand each page to the adapter as fresh data, as appended data, or as a
 * load-more outcome. onCreate must run initView before any of those callbacks, because they all
 * use the lateinit adapter.
 */
package com.tellerex.wisdom.mvp.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.tellerex.wisdom.R
import com.tellerex.wisdom.base.BaseMvpActivity
import com.tellerex.wisdom.mvp.ui.adapter.WalletAdapter

import kotlinx.android.synthetic.main.activity_wallet.*

import unnamed.BaseMvpView
import unnamed.DensityUtils
import unnamed.LineDividerItemDecoration
import unnamed.ListUtils
import unnamed.WalletPresenter

/**
 * 我的钱包
 */
class WalletAct : BaseMvpActivity<WalletPresenter>(), BaseMvpView {

    lateinit var mTvMoney: TextView

    /**
     * Assigned only in initView; a callback that arrives before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mWalletAdapter: WalletAdapter

    override fun createPresenter() = WalletPresenter()

    override fun addData(mList: List<*>) {
        mWalletAdapter.addData(ListUtils.toList(mList))
    }

    override fun loadMoreFailed() {
        mWalletAdapter.loadMoreFail()
    }

    override fun noMoreData() {
        // Passing true to loadMoreEnd hides the load-more footer instead of showing an end-of-list
        // view.
        mWalletAdapter.loadMoreEnd(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView, because the synthetic mRefreshLayout and
        // mRecyclerView lookups resolve against it.
        setContentView(R.layout.activity_wallet)
        initToolbar(this)
        initView()
        initListener()
    }

    override fun onLoadMoreComplete() {
        mWalletAdapter.loadMoreComplete()
    }

    override fun setNewData(mList: List<*>) {
        mWalletAdapter.setNewData(ListUtils.toList(mList))
    }

    override fun showContentView(show: Boolean) {

    }

    override fun showEmptyView(show: Boolean) {

    }

    override fun showErrorView(show: Boolean) {

    }

    override fun showLoadingView(show: Boolean) {

    }

    fun initListener() {

    }

    fun initView() {
        setTitle("我的钱包")
        //顶部我的资产
        val headView = View.inflate(this, R.layout.layout_wallet_headview, null)
        mTvMoney = headView.findViewById(R.id.mTvMoney)
        // Pull-to-refresh is turned off for this list.
        mRefreshLayout.isEnabled = false

        mRecyclerView.addItemDecoration(
                LineDividerItemDecoration(
                        this,
                        LinearLayoutManager.VERTICAL,
                        R.drawable.custom_line_divider,
                        DensityUtils.dp2px(10f)
                )
        )
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mWalletAdapter = WalletAdapter(R.layout.item_wallet_list, ArrayList())
        // The header takes adapter position 0, ahead of the data rows.
        mWalletAdapter.addHeaderView(headView)
        mRecyclerView.adapter = mWalletAdapter
        mTvMoney.text = "￥ 39827523234"
        val mList = ArrayList<String?>()
        // 0..5 is inclusive, so six empty strings are added and six rows appear under the header.
        for (i in 0..5) {
            mList.add("")
        }
        mWalletAdapter.setNewData(mList)
    }
}
