/*
 * Runs the home screen: it styles a search bar, shows a tab indicator over a view pager of
 * category pages, and shows red-packet popups, all driven by HomePresenter through the HomeView
 * callbacks. initView styles the search bar, asks the presenter for home data, then subscribes to
 * the app event bus. When data arrives, showHomeData applies the server styling and calls
 * setTopCats, which refills the index-aligned topCats and fragments lists and then rebuilds the
 * indicator and the pager from them. The event subscription is kept in mDisposable and released in
 * onDestroyView.
 */
package unnamed

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.tellerex.wisdom.R
import com.tellerex.wisdom.bean.HomeDataBean
import com.tellerex.wisdom.common.CommonWebActivity
import com.tellerex.wisdom.mvp.ui.activity.LoginAct
import com.tellerex.wisdom.mvp.ui.activity.NewsCateAct
import com.tellerex.wisdom.mvp.ui.activity.SearchPreAct
import com.tellerex.wisdom.mvp.ui.pop.RedEnvelopesClosedPop
import com.tellerex.wisdom.mvp.ui.pop.RedEnvelopesOpenPop
import kotlinx.android.synthetic.main.fragment_home_one.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class HomeFragment : BaseMvpFragment<HomePresenter>(), HomeView {

    //事件总线
    private lateinit var mDisposable: Disposable

    /**
     * Each popup is built only on its first show and then reused, so it keeps the name, image and
     * code from that first build.
     */
    private var closedPop: RedEnvelopesClosedPop? = null
    private var openPop: RedEnvelopesOpenPop? = null

    override fun getLayoutId(): Int = R.layout.fragment_home_one

    override fun createPresenter(): HomePresenter =
        HomePresenter()

    override fun initView() {
        initSearchBar()
        setListeners()
    }


    /**
     * 设置监听器
     */
    private fun setListeners() {
        // One subscription receives every bus event. CateChangedEvent reloads all home data, and
        // CategoryTabEvent switches the pager to the tab whose name matches the event.
        mDisposable = AppEventBus
            .getDefault()
            .toObservable()
            .subscribe(Consumer<Any>{
                if (it is CateChangedEvent) {
                    mPresenter.loadHomeData()
                }else if(it is CategoryTabEvent) {
                    // If no tab name matches, index stays 0 and the first tab is selected. If
                    // names repeat, the loop keeps going, so the last match wins.
                    var index = 0
                    topCats.indices.forEach { i ->
                        if (topCats[i].name == it.name) {
                            index = i
                        }
                    }
                    mViewPager.currentItem = index
                }
            })

        //跳转搜索
        mTvSearchBar.setOnClickListener {
            ActivityNavigator.startActivity(SearchPreAct::class.java)
            // The transition pair is applied right after the start call, so it affects the screen
            // that was just launched.
            activity!!.overridePendingTransition(
                R.anim.activity_translate_bottom_in,
                R.anim.activity_stay
            )
        }

        //编辑种类
        mCateLayout.setOnClickListener {
            // A missing login flag reads as false, so the user goes to the login screen. Otherwise
            // the current page index is passed to the category editor.
            if (SpUtils.getBoolean("is_login", false)) {
                NewsCateAct.start(requireActivity(), mViewPager.currentItem)
                activity?.overridePendingTransition(
                    R.anim.activity_translate_bottom_in,
                    R.anim.activity_stay
                )
            } else {
                ActivityNavigator.startActivity(LoginAct::class.java)
            }
        }

        //加载失败时点击重新加载
        mErrorLayout.setOnClickListener {
            mPresenter.loadHomeData()
        }

    }

    /**
     * 顶部分类
     */
    private val topCats = mutableListOf<HomeDataBean.TopCat>()

    /**
     * 页面
     */
    private val fragments = mutableListOf<Fragment>()

    /**
     * 初始化标题栏
     */
    private fun initIndicator() {
        // The stored theme color falls back to the given hex value and is used for the indicator
        // line and for the selected title color.
        val indicatorColor = SpUtils.getString("main_theme_color","#2A70FF")

        val commonNavigator = CommonNavigator(requireActivity())
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            // The adapter reads topCats live, so the tab count always matches the list that
            // setTopCats last filled.
            override fun getCount(): Int = topCats.size

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                // In MODE_EXACTLY the line has a fixed size of 20dp by 3dp instead of following
                // the title width.
                indicator.lineWidth = DensityUtils.dp2px(20f).toFloat()
                indicator.lineHeight = DensityUtils.dp2px(3f).toFloat()
                indicator.setColors(Color.parseColor(indicatorColor))
                return indicator
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val titleView = ColorTransitionPagerTitleView(context)
                // Unselected titles use a fixed dark color and the selected title uses the theme
                // color. ColorTransitionPagerTitleView blends between the two while the pager
                // scrolls.
                titleView.normalColor = Color.parseColor("#323B4B")
                titleView.selectedColor = Color.parseColor(indicatorColor)
                titleView.text = topCats[index].name
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                titleView.setPadding(
                    DensityUtils.dp2px(15f),
                    0, DensityUtils.dp2px(15f),
                    0
                )
                // The listener captures this title's index, so tapping a title moves the pager to
                // the matching page.
                titleView.setOnClickListener {
                    mViewPager.currentItem = index
                }
                return titleView
            }
        }

        mMagicIndicator.setNavigator(commonNavigator)

        // Binding forwards the pager's scroll and selection events to the indicator.
        // setupViewPager runs after it and sets the adapter and the starting page.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager)
        setupViewPager()
    }

    /**
     * 初始化搜索栏
     */
    private fun initSearchBar() {
        val mainColor = SpUtils.getString("main_theme_color","#2A70FF")
        mSearBarLayout.setBackgroundColor(Color.parseColor(mainColor))

        val params = mSearBarLayout.layoutParams as LinearLayout.LayoutParams
        // The bar grows by the status bar height and pushes its content down by the same amount.
        // For example, with a 72px status bar at 3x density, the height is 72+189=261px and the
        // top padding is 72+30=102px.
        params.height = DensityUtils.getStatusBarHeight() + DensityUtils.dp2px(63f)
        mSearBarLayout.setPadding(0, DensityUtils.getStatusBarHeight() + DensityUtils.dp2px(10f), 0, 0)

        // The first home data request starts here, before setListeners subscribes to the bus and
        // attaches the click handlers.
        mPresenter.loadHomeData()
    }

    /**
     * 显示首页头部导航
     */
    private fun setTopCats(list: List<HomeDataBean.TopCat>) {
        // topCats and fragments are rebuilt together and stay index-aligned. The "hot" code gets
        // HotInfoFragment and every other code gets HomeChildFragment.
        topCats.clear()
        topCats.addAll(list)
        fragments.clear()
        topCats.indices.forEach { i ->
                when(topCats[i].code){
                    "hot" -> fragments.add(HotInfoFragment.newInstance())
                    else ->  fragments.add(HomeChildFragment.newInstance(topCats[i].code))
                }
            }
        // The indicator and pager are rebuilt on every home data load, so they always reflect the
        // lists that were just refilled.
        initIndicator()
    }

    /**
     *  设置ViewPage
     */
    private fun setupViewPager() {
        // A new adapter is created on each rebuild, backed by childFragmentManager and the shared
        // fragments list.
        val adapter = HomePagerAdapter(childFragmentManager, fragments)
        mViewPager.adapter = adapter
        // The limit equals the page count, so once created every page stays alive. With 6 tabs,
        // for example, the limit is 6.
        mViewPager.offscreenPageLimit = fragments.size
        var index = 0
        // The starting page is the last tab flagged is_selected, or page 0 if no tab is flagged.
        topCats.indices.forEach { i ->
            if (topCats[i].is_selected) {
                index = i
            }
        }
        mViewPager.currentItem = index

    }

    /**
     * 显示或隐藏加载失败布局
     */
    override fun showErrorView(visible: Boolean) {
        mErrorLayout.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun showNotice(msg: String) {
        // The dialog shows the message with a fail icon, even though the local variable is named
        // loadingDialog.
        val loadingDialog = QMUITipDialog.Builder(requireActivity()).run {
            setTipWord(msg)
            setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
            create()
        }
        loadingDialog.show()
        // The fail tip is closed by the scheduled task; DialogDismissCallback also releases the
        // manager.
        DelayedTaskManager.getInstance().schedule(1, DialogDismissCallback(loadingDialog))
    }

    /**
     * 显示或隐藏加载中布局
     */
    override fun showLoadingView(visible: Boolean) {
        mLoadingLayout.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * 显示红包
     */
    override fun showRedPacket(name: String, imgUrl: String, code: String) {
        // If the popup already exists, only the visibility check below runs, and the new arguments
        // are ignored.
        if (closedPop == null) {
            closedPop = RedEnvelopesClosedPop.Builder(requireActivity()).run {
                setCoverUrl(imgUrl)
                setName(name)
                setListener(object : OnDeleteListener {
                    override fun onDelete(position: Int) {
                        // The position argument is unused. Opening the packet sends the code that
                        // was captured when the popup was first built.
                        mPresenter.requestOpenPacket(code)
                    }
                })
                build()
            }
        }
        // The isShowing check keeps a second show call from reopening a popup that is already
        // visible.
        if (!closedPop!!.isShowing) {
            closedPop!!.showPopupWindow()
        }
    }

    /*
    * 显示首页信息
    * */
    override fun showHomeData(bean: HomeDataBean) {
        // Each server field overrides the defaults from initSearchBar only when it is non-empty,
        // so blank fields keep the local theme styling.
        if (!bean.srch_bg_color.isNullOrEmpty()){
            mSearBarLayout.setBackgroundColor(Color.parseColor(bean.srch_bg_color))
        }
        if(!bean.srch_text.isNullOrEmpty()){
            mTvSearchBar.text = bean.srch_text
        }
        if (!bean.srch_right_icon_url.isNullOrEmpty()) {
            ImageLoader.load(requireActivity(), bean.srch_right_icon_url, mIvIcon)
        }
        if (!SpUtils.getString("main_theme_color").isNullOrEmpty()) {
            mIvCate.setColorFilter(Color.parseColor(SpUtils.getString("main_theme_color")))
        }
        setTopCats(bean.top_cat_list)
        // The icon's listener is replaced on each data load. A goto value of 1 fetches a red
        // packet, 3 opens the redirect URL in a web page, and any other value does nothing.
        mIvIcon.setOnClickListener {
            when (bean.srch_right_icon_goto) {
                1 -> mPresenter.loadRedPacket()
                3 -> CommonWebActivity.start(
                    requireActivity(),
                    bean.srch_right_icon_rediret_url
                )
                else -> {
                }
            }

        }
    }

    /**
     * 显示或隐藏内容布局
     */
    override fun showContentView(visible: Boolean) {
        mContentLayout.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * The name argument is shown as the money amount and desc as the detail text. Like closedPop,
     * the popup is built only once.
     */
    override fun showOpenPacket(name: String, desc: String) {
        if (openPop == null) {
            openPop = RedEnvelopesOpenPop.Builder(requireActivity()).run {
                setMoney(name)
                setDetail(desc)
                build()
            }
        }
        if (!openPop!!.isShowing) {
            openPop!!.showPopupWindow()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing the subscription stops bus events from reaching this fragment's views after
        // they are destroyed.
        if (!mDisposable.isDisposed) mDisposable.dispose()
    }
}
