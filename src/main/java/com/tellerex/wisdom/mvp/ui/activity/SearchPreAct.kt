/*
 * Shows a search entry page whose two two-column grids and input hint are filled by the
 * presenter's hot-keyword data, reloaded on every resume. onCreate must call initView before
 * initListener, because the listeners read the lateinit adapters that initView creates. Every
 * search path (grid tap, keyboard search key, hint fallback) goes through searchKeyword, which
 * opens the result page without animation. A CloseSearchPageEvent on the app event bus finishes
 * this page, and the subscription is disposed in onDestroy.
 */
package com.tellerex.wisdom.mvp.ui.activity

import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.tellerex.wisdom.R
import com.tellerex.wisdom.base.BaseMvpActivity
import com.tellerex.wisdom.bean.SearchHotDataBean
import com.tellerex.wisdom.mvp.ui.adapter.SearchHotAdapter
import kotlinx.android.synthetic.main.activity_search.*
import android.text.TextUtils
import unnamed.CloseSearchPageEvent
import io.reactivex.functions.Consumer
import io.reactivex.disposables.Disposable
import unnamed.DensityUtils
import unnamed.AppEventBus
import unnamed.SearchHotPresenter
import unnamed.SearchHotView
import unnamed.SpaceItemDecoration

/**
 * 注释： 搜索热门词条
 */
class SearchPreAct : BaseMvpActivity<SearchHotPresenter>(), SearchHotView {
    /**
     * Assigned in initListener during onCreate, so onDestroy can read it without an
     * uninitialized-property error.
     */
    private lateinit var mDisposable: Disposable
    private lateinit var mSearchBarAdapter: SearchHotAdapter
    private lateinit var mSearchHotAdapter: SearchHotAdapter

    override fun createPresenter(): SearchHotPresenter {
        return SearchHotPresenter()
    }

    /**
     * Blank keywords are ignored, so a tap on an empty item opens nothing.
     */
    fun searchKeyword(keyword: String) {
        if (TextUtils.isEmpty(keyword)) {
            return
        }
        //跳转到搜索结果页面
        SearchResultAct.start(this, keyword)
        // Passing 0 for both animations makes the result page appear with no transition.
        overridePendingTransition(0, 0)
    }

    fun initListener() {
        // Lets other screens close this page by posting the event; the subscription lives until
        // onDestroy.
        mDisposable = AppEventBus.getDefault().toObservable(CloseSearchPageEvent::class.java)
            .subscribe(object : Consumer<CloseSearchPageEvent> {
                override fun accept(event: CloseSearchPageEvent?) {
                    finish()
                }
            })
        mTvCancel.setOnClickListener {
            finish()
            // Replaces the default exit transition with the slide-out animation resource.
            overridePendingTransition(0, R.anim.activity_translate_bottom_out)
        }
        mSearchBarAdapter.setOnItemClickListener { _, _, position ->
            val item = mSearchBarAdapter.data[position]
            searchKeyword(item.keyword)
        }
        mSearchHotAdapter.setOnItemClickListener { _, _, position ->
            val item = mSearchHotAdapter.data[position]
            searchKeyword(item.keyword)
        }
        // Returning true consumes the keyboard action; returning false leaves it to the default
        // handling.
        mEdtSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                //点击输入法的搜索按钮
                val keyword = mEdtSearch.text.toString()
                // Input of only spaces trims to "", so it falls through to the hint branch instead
                // of searching blanks.
                val trim = keyword.trim()
                if (!TextUtils.isEmpty(trim)) {
                    //输入内容 执行搜索
                    searchKeyword(trim)
                    return@setOnEditorActionListener true
                } else {
                    //没输入内容  搜索 input_dft_text
                    if (!TextUtils.isEmpty(mEdtSearch.hint)) {
                        // Copies the hint into the field so the user sees the keyword actually
                        // searched.
                        mEdtSearch.setText(mEdtSearch.hint)
                        searchKeyword(mEdtSearch.text.toString().trim())
                        return@setOnEditorActionListener true
                    }
                }
            }
            return@setOnEditorActionListener false
        }
    }


    fun initView() {
        val params = mSearBarLayout.layoutParams as LinearLayout.LayoutParams
        // Pushes the search bar below the status bar plus 20dp, since the layout params are edited
        // before the first layout pass.
        params.topMargin = DensityUtils.getStatusBarHeight() + DensityUtils.dp2px(20f)

        mSearchBarRecycler.layoutManager = GridLayoutManager(this, 2)
        mSearchBarRecycler.addItemDecoration(
            SpaceItemDecoration(
                DensityUtils.dp2px(20f), DensityUtils.dp2px(15f), 2, false
            )
        )
        mSearchHotRecycler.layoutManager = GridLayoutManager(this, 2)
        mSearchHotRecycler.addItemDecoration(
            SpaceItemDecoration(
                DensityUtils.dp2px(20f), DensityUtils.dp2px(15f), 2, false
            )
        )
        // Both grids start empty and are filled later by setSearchHotData.
        mSearchBarAdapter = SearchHotAdapter(R.layout.item_search_hot_list, ArrayList())
        mSearchHotAdapter = SearchHotAdapter(R.layout.item_search_hot_list, ArrayList())
        mSearchBarRecycler.adapter = mSearchBarAdapter
        mSearchHotRecycler.adapter = mSearchHotAdapter
    }


    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_search)
        initView()
        initListener()
    }


    override fun onDestroy() {
        super.onDestroy()
        if (!mDisposable.isDisposed) {
            mDisposable.dispose()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, so the hot keywords are refetched each time, not
        // only once.
        mPresenter.loadSearchHotData()
    }

    override fun setSearchHotData(bean: SearchHotDataBean) {
        bean.run {
            if (!TextUtils.isEmpty(input_dft_text)) {
                //设置输入框默认值
                mEdtSearch.hint = input_dft_text
                // This one-item list holds the default input text, so the top grid shows it as a
                // tappable entry.
                val list = ArrayList<SearchHotDataBean.X>()
                list.add(SearchHotDataBean.X(input_dft_text, "", ""))
                mSearchBarAdapter.setNewData(list)
            }
            // This `list` is not the local one from the if block, which is out of scope here; it
            // resolves to a `list` visible outside that block.
            mSearchHotAdapter.setNewData(list)
        }
    }

    /**
     * The loading, empty, error and paging callbacks do nothing; this page only reacts to
     * setSearchHotData.
     */
    override fun showLoadingView(show: Boolean) {
    }

    override fun showContentView(show: Boolean) {
    }

    override fun onLoadMoreComplete() {
    }

    override fun loadMoreFailed() {
    }

    override fun showEmptyView(show: Boolean) {
    }

    override fun showErrorView(show: Boolean) {
    }

    override fun noMoreData() {
    }

    override fun setNewData(mList: List<*>) {

    }

    override fun addData(mList: List<*>) {
    }
}
