/*
 * Builds the home screen's tab container: a MagicIndicator tab strip above a ViewPager holding two
 * LiveListFragment pages. initView starts a fixed chain of setup calls. setupIndicatorLayout sizes
 * and colors the strip and fills fragments, then calls initMagicIndicator. That method installs
 * the navigator, binds the strip to the pager and then calls initViewPager. The titles array and
 * the fragments list are read by position, so tab i switches to page i; both need the same order
 * and length.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.widget.LinearLayout

import androidx.fragment.app.Fragment

import com.tellerex.wisdom.R
import com.tellerex.wisdom.view.ScaleTransitionPagerTitleView
import kotlinx.android.synthetic.main.fragment_home_four.*

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

/**
 * 首页主容器：MagicIndicator 标签导航 + ViewPager
 */
class HomeTabFragment : BaseMvpFragment<PlaceholderPresenter>(), BaseView {

    override fun createPresenter(): PlaceholderPresenter {
        return PlaceholderPresenter()
    }

    // 与 ViewPager 关联的标签列表
    private val titles = arrayOf("关注", "精选")
    /**
     * Filled by setupIndicatorLayout; the pager adapter and offscreen limit are both taken from
     * it, so it has to be populated before initViewPager runs.
     */
    private val fragments =  ArrayList<Fragment>()
    override fun getLayoutId(): Int = R.layout.fragment_home_four
    override fun initView() {
        setupIndicatorLayout()
        onInitListeners()

    }
    private fun initMagicIndicator() {
        val commonNavigator = CommonNavigator(context)
        val commonNavigatorAdapter: CommonNavigatorAdapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titles.size
            }

            // 设置标签指示器LinePagerIndicator的样式
            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY makes the line use the fixed 20dp lineWidth below instead of the
                // title's width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineWidth = DensityUtils.dp2px(20f).toFloat()
                indicator.lineHeight = DensityUtils.dp2px(4f).toFloat()
                indicator.setColors(Color.WHITE)
                indicator.setYOffset(DensityUtils.dp2px(5f).toFloat())
                return indicator
            }

            // 设置标签文字ScaleTransitionPagerTitleView的样式
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = ScaleTransitionPagerTitleView(context)
                // Normal and selected colors are both white, so a selected tab differs only by the
                // indicator line and whatever ScaleTransitionPagerTitleView itself changes.
                simplePagerTitleView.setNormalColor(Color.parseColor("#ffffff"))
                simplePagerTitleView.selectedColor = Color.parseColor("#ffffff")
                simplePagerTitleView.text = titles[index]
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                // 设置标题padding
                simplePagerTitleView.setPadding(DensityUtils.dp2px(15f),0,DensityUtils.dp2px(15f) ,0)
                // Each title captures its own index, so tapping tab 1 sets page 1; the bound
                // indicator then follows the pager.
                simplePagerTitleView.setOnClickListener {
                    mViewPager.currentItem = index
                }
                return simplePagerTitleView
            }
        }
        commonNavigator.adapter = commonNavigatorAdapter
        mMagicIndicator.navigator = commonNavigator
        // ViewPager与MagicIndicator绑定
        ViewPagerHelper.bind(mMagicIndicator, mViewPager)
        // 初始化ViewPager
        initViewPager()
    }

    private fun setupIndicatorLayout() {
        val mLayoutParams = mMagicIndicator.layoutParams as LinearLayout.LayoutParams
        // With a 60px status bar and 63dp = 189px at 3x density, height is 249px and top padding
        // 60 + 30 = 90px, keeping the tabs below the status bar area.
        mLayoutParams.height = DensityUtils.getStatusBarHeight() + DensityUtils.dp2px(63f)
        mMagicIndicator
            .setPadding(0,DensityUtils.getStatusBarHeight() + DensityUtils.dp2px(10f),0,0)
        // Color.parseColor throws IllegalArgumentException if the stored string is not a valid
        // color.
        val themeColor = SpUtils.getString("main_theme_color", "#2A70FF")
        mMagicIndicator.setBackgroundColor(Color.parseColor(themeColor))
        // 初始化fragments，并添加到列表中
        fragments.add(LiveListFragment.newInstance(1))
        // Page 0 gets argument 1 and page 1 gets argument 0; they match titles[0] and titles[1]
        // only by position.
        fragments.add(LiveListFragment.newInstance(0))
        // 初始化MagicIndicator
        initMagicIndicator()
    }

    // 初始化ViewPager适配器
    private fun initViewPager() {
        mViewPager.adapter = HomePagerAdapter(childFragmentManager, fragments)
        // The limit equals the page count (2), so neither page is destroyed when the user swipes
        // away from it.
        mViewPager.offscreenPageLimit = fragments.size
        mViewPager.currentItem = 0
    }

    private fun onInitListeners() {
    }

}
