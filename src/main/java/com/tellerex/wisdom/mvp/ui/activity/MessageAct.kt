/*
 * Shows a two-tab message screen. A ViewPager holds the interactive and notice fragments, and a
 * MagicIndicator tab strip above it follows the pager and also moves it. initView fills the
 * fragment list, builds the tab navigator, binds the strip to the pager and only then calls
 * setupViewPager to attach the adapter.
 */
package com.tellerex.wisdom.mvp.ui.activity

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.tellerex.wisdom.R
import com.tellerex.wisdom.base.BaseActivity
import kotlinx.android.synthetic.main.activity_message.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import unnamed.BaseView
import unnamed.DensityUtils
import unnamed.MessageInteractiveFragment
import unnamed.MessageNoticeFragment
import unnamed.HomePagerAdapter

class MessageAct : BaseActivity(), BaseView, ViewPager.OnPageChangeListener {

    /**
     * Tab labels by position; their order must match the order in which initView adds fragments,
     * since titles[i] labels fragments[i].
     */
    private val titles: List<String> = listOf("互动", "通知")
    /**
     * Filled in initView before setupViewPager passes the list to the adapter.
     */
    private val fragments: MutableList<Fragment> = ArrayList()

    private fun setupViewPager() {
        val fragmentManager: FragmentManager = supportFragmentManager
        // The adapter gets the already filled fragments list, so this must run after both
        // fragments are added.
        val mAdapter = HomePagerAdapter(fragmentManager, fragments)
        mViewPager.adapter = mAdapter
        // With only two pages, keeping one neighbour offscreen means both fragments stay alive
        // once they are created.
        mViewPager.offscreenPageLimit = 1 // 设置预加载页面
        mViewPager.currentItem = 0
        // Registers this activity for page events; the three callbacks below perform no action.
        mViewPager.addOnPageChangeListener(this)
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {

    }

    fun initListener() {
        mIbBack.setOnClickListener {
            finish()
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_message)

        initView()
        initListener()
    }

    fun initView() {
        applyStatusBarPadding(mToolLayout)

        fragments.add(MessageInteractiveFragment())
        fragments.add(MessageNoticeFragment())

        val commonNavigator = CommonNavigator(this)
        // Adjust mode spreads the two titles evenly across the strip's width instead of letting
        // them scroll.
        commonNavigator.setAdjustMode(true)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titles.size
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws the underline at the fixed lineWidth, here 20dp, whatever the
                // width of the title.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineWidth = DensityUtils.dp2px(20f).toFloat()
                indicator.lineHeight = DensityUtils.dp2px(3f).toFloat()
                indicator.setColors(Color.parseColor("#2176FF"))
                return indicator
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView? {
                // The title colour blends from the normal grey to the selected colour as the pager
                // scrolls between tabs.
                val simplePagerTitleView = ColorTransitionPagerTitleView(context)
                simplePagerTitleView.normalColor = Color.parseColor("#999999")
                simplePagerTitleView.selectedColor = Color.parseColor("#323B4B")
                simplePagerTitleView.text = titles[index]
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                simplePagerTitleView.setPadding(DensityUtils.dp2px(15f), 0, DensityUtils.dp2px(15f), 0)
                // Tapping a title moves the pager to that index; ViewPagerHelper.bind below
                // carries pager scrolling back to the strip.
                simplePagerTitleView.setOnClickListener { mViewPager.currentItem = index }
                return simplePagerTitleView
            }
        }
        mMagicIndicator.navigator = commonNavigator
        ViewPagerHelper.bind(mMagicIndicator, mViewPager)
        setupViewPager()
    }
}
