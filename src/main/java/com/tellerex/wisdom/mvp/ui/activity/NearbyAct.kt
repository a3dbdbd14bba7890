/*
 * A location picker screen reads coordinates and a city name from its intent, asks
 * NearListPresenter for nearby places, and lists them under a header with a hide-location row and
 * a current-city row. Tapping either row or any listed place posts a LocationEvent on AppEventBus
 * and closes the screen. Two NearbyAdapter instances share one RecyclerView, and
 * mShowSearchAdapter decides which one the presenter's data and load-more callbacks feed and which
 * one is attached. onCreate must call initView before initListener, because the listeners use the
 * adapters and header views that initView creates.
 */
package com.tellerex.wisdom.mvp.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.tellerex.wisdom.R
import com.tellerex.wisdom.base.BaseMvpActivity
import com.tellerex.wisdom.bean.NearListBean
import com.tellerex.wisdom.mvp.ui.adapter.NearbyAdapter
import java.util.ArrayList
import kotlinx.android.synthetic.main.activity_nearby_list.*
import unnamed.AppEventBus
import com.blankj.utilcode.util.KeyboardUtils
import unnamed.LocationEvent
import unnamed.NearListPresenter
import unnamed.NearListView

class NearbyAct : BaseMvpActivity<NearListPresenter>(), NearListView {
    companion object {
        /**
         * The extra keys "lat", "lng" and "currCity" must match the keys read back in initView and
         * in the current-city click listener.
         */
        fun launch(context: Context, lat: Double, lng: Double, currCity: String) {
            val intent = Intent(context, NearbyAct::class.java)
            intent.apply {
                putExtra("lat", lat)
                putExtra("lng", lng)
                putExtra("currCity", currCity)
            }
            context.startActivity(intent)
        }
    }

    private var mLat: Double = 0.0

    private var mLng: Double = 0.0

    /**
     * This is set to true by an IME search action and to false by the clear button, and every
     * presenter callback below branches on it.
     */
    private var mShowSearchAdapter: Boolean = false

    private lateinit var mTvHideMyLocation: TextView

    private lateinit var mTvCurrCity: TextView

    private lateinit var mNearbyAdapter: NearbyAdapter

    private lateinit var mSearchAdapter: NearbyAdapter

    override fun createPresenter(): NearListPresenter {
        return NearListPresenter()
    }

    fun initListener() {
        mTvHideMyLocation.setOnClickListener {
            // Hiding the location posts zeroed coordinates instead of a listed place, then closes
            // the screen like every other selection.
            AppEventBus.getDefault().post(LocationEvent(0.0, 0.0, ""))
            onBackPressed()
        }
        mTvCurrCity.setOnClickListener {
            // The !! throws if the intent lacks "currCity"; launch always supplies it.
            val currCity = intent.getStringExtra("currCity")!!
            AppEventBus.getDefault().post(LocationEvent(mLat, mLng, currCity))
            onBackPressed()
        }

        // The nearby adapter keeps its earlier data, so switching back shows the old list without
        // a new request.
        mEdtSearch.setOnClearBtnClickListener {
            mShowSearchAdapter = false
            switchAdapter()
        }

        // This flags search mode and asks again. The list keeps showing the nearby adapter until
        // setNewData delivers results and calls switchAdapter.
        mEdtSearch.setOnEditorActionListener { textView, actionId, keyEvent ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                mShowSearchAdapter = true
                // Both this call and initView pass 0 for a first request, while the load-more
                // listener passes 1.
                mPresenter.requestNearby(0, mLat, mLng)
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        // Only the search adapter gets a load-more listener here, yet the load-more callbacks
        // still route to the nearby adapter when the screen is not searching.
        mSearchAdapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            mPresenter.requestNearby(1, mLat, mLng)
        }, mRecyclerView)

        // Both item listeners read the tapped entry from their own adapter's data and post its
        // coordinates and name.
        mNearbyAdapter.setOnItemClickListener { adapter, view, position ->
            val nearListBean = mNearbyAdapter.data[position]
            AppEventBus.getDefault().post(LocationEvent(nearListBean.lat, nearListBean.lng, nearListBean.name))
            onBackPressed()
        }

        mSearchAdapter.setOnItemClickListener { adapter, view, position ->
            val nearListBean = mSearchAdapter.data[position]
            AppEventBus.getDefault().post(LocationEvent(nearListBean.lat, nearListBean.lng, nearListBean.name))
            onBackPressed()
        }
    }

    fun initView() {

        setTitle("\u6dfb\u52a0\u4f4d\u7f6e")
        setBackImageResource(R.mipmap.icon_close_grey)
        setTitleTextColor(R.color.white)
        clearAppBarBackground()
        // The layout manager is set before any adapter is attached to the list.
        mRecyclerView.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(this)
        val headView = View.inflate(this, R.layout.layout_nearby_headview, null)
        mTvHideMyLocation = headView.findViewById(R.id.mTvHideMyLocation)
        mTvCurrCity = headView.findViewById(R.id.mTvCurrCity)

        val nearbyList = ArrayList<NearListBean>()
        mNearbyAdapter = NearbyAdapter(false, R.layout.item_nearby_list, nearbyList)
        // The header is added only to the nearby adapter, so search results appear without the
        // hide-location and current-city rows.
        mNearbyAdapter.addHeaderView(headView)
        mRecyclerView.adapter = mNearbyAdapter

        mTvCurrCity.text = intent.getStringExtra("currCity")
        val searchList = ArrayList<NearListBean>()
        mSearchAdapter = NearbyAdapter(true, R.layout.item_nearby_list, searchList)

        // If the extras are missing, both coordinates default to 0.0.
        mLat = intent.getDoubleExtra("lat", 0.0)
        mLng = intent.getDoubleExtra("lng", 0.0)
        // This first request must come after mLat and mLng are read, or it would use their 0.0
        // initial values.
        mPresenter.requestNearby(0, mLat, mLng)
    }

    /**
     * The soft keyboard is hidden before finish. The exit then plays the slide-out animation with
     * no enter animation.
     */
    override fun onBackPressed() {
        if (KeyboardUtils.isSoftInputVisible(this@NearbyAct)) {
            KeyboardUtils.hideSoftInput(mEdtSearch)
        }
        finish()
        overridePendingTransition(0, R.anim.activity_translate_bottom_out)
    }

    override fun showLoadingView(show: Boolean) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nearby_list)
        initToolbar(this)
        initView()
        initListener()
    }

    override fun showEmptyView(show: Boolean) {
        // The empty and error layouts get the same dark background every time they are shown or
        // hidden.
        mEmptyLayout.setBackgroundColor(Color.parseColor("#161a21"))
        mEmptyLayout.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun showContentView(show: Boolean) {
        mRecyclerView.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun showErrorView(show: Boolean) {
        mErrorLayout.setBackgroundColor(Color.parseColor("#161a21"))
        mErrorLayout.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * New pages are appended to whichever adapter is active, and the search adapter first copies
     * the current search text into keywords.
     */
    override fun addData(mList: List<*>) {
        if (mShowSearchAdapter) {
            mSearchAdapter.keywords = mEdtSearch.text.toString()
            mSearchAdapter.addData(mList as MutableList<NearListBean>)
        } else {
            mNearbyAdapter.addData(mList as MutableList<NearListBean>)
        }
    }

    /**
     * Only the attached adapter changes; each adapter keeps its own list.
     */
    fun switchAdapter() {
        if (mShowSearchAdapter) {
            mRecyclerView.adapter = mSearchAdapter
        } else {
            mRecyclerView.adapter = mNearbyAdapter
        }
    }

    override fun loadMoreFailed() {
        if (mShowSearchAdapter) {
            mSearchAdapter.loadMoreFail()
        } else {
            mNearbyAdapter.loadMoreFail()
        }
    }

    override fun onLoadMoreComplete() {
        if (mShowSearchAdapter) {
            mSearchAdapter.loadMoreComplete()
        } else {
            mNearbyAdapter.loadMoreComplete()
        }
    }

    override fun noMoreData() {
        if (mShowSearchAdapter) {
            mSearchAdapter.loadMoreEnd()
        } else {
            mNearbyAdapter.loadMoreEnd()
        }
    }

    /**
     * A search swaps the adapter in only once results arrive, while nearby results replace the
     * list already attached.
     */
    override fun setNewData(mList: List<*>) {
        if (mShowSearchAdapter) {
            mSearchAdapter.keywords = mEdtSearch.text.toString()
            mSearchAdapter.setNewData(mList as MutableList<NearListBean>)
            switchAdapter()
        } else {
            mNearbyAdapter.setNewData(mList as MutableList<NearListBean>)
        }
    }

}
