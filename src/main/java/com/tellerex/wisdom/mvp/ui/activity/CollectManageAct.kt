/*
 * Shows six tabbed list pages under a theme-coloured tab strip and runs a page-wide edit mode with
 * them over AppEventBus. Edit commands reach the pages only as events: the activity posts
 * EditModeEvent, DeleteItemEvent and DeleteSelectedEvent. It listens for RefreshEvent,
 * SelectedCountEvent, ClearSelectionEvent and EditEnableEvent to update its toolbar button and
 * delete bar. currentItem starts from the "index" extra, follows page changes, and decides which
 * page a page-scoped event names. The bus subscription opens in initListener and is disposed in
 * onDestroy.
 */
package com.tellerex.wisdom.mvp.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.tellerex.wisdom.R
import com.tellerex.wisdom.base.BaseActivity
import kotlinx.android.synthetic.main.activity_collect_manage.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import unnamed.BaseView
import unnamed.DeleteItemEvent
import unnamed.CollectListFragment
import unnamed.HomePagerAdapter
import unnamed.DeleteSelectedEvent
import unnamed.DensityUtils
import unnamed.EditEnableEvent
import unnamed.ClearSelectionEvent
import unnamed.EditModeEvent
import unnamed.RefreshEvent
import unnamed.AppEventBus
import unnamed.SelectedCountEvent
import unnamed.SpUtils
import unnamed.ViewUtils
import io.reactivex.disposables.Disposable

/**
 * Hosts six CollectListFragment pages and drives a shared edit mode over AppEventBus. The toolbar's right
 * text switches between "编辑" and "取消".
 */
class CollectManageAct : BaseActivity(), BaseView, ViewPager.OnPageChangeListener {

    /**
     * Starts from the "index" extra, or 0 if absent, and then follows onPageSelected.
     */
    private var currentItem = 0
    /**
     * Mirrors whether mOptionLayout is shown. toggleEditMode recomputes it from that visibility
     * rather than flipping this flag.
     */
    private var isEditing = false
    /**
     * Assigned in initListener, which onCreate runs, so it is set before onDestroy reads it.
     */
    private lateinit var disposable: Disposable
    /**
     * Order must match the fragments list: title i labels page i.
     */
    private val tabTitles = listOf(
        "收藏",
        "评论",
        "点赞",
        "历史",
        "转发",
        "举报",
    )
    private val fragments = mutableListOf<Fragment>()

    companion object {
        fun start(context: Context, index: Int) {
            val starter = Intent(context, CollectManageAct::class.java)
            starter.putExtra("index", index)
            context.startActivity(starter)
        }
    }

    fun initTabs() {
        // Theme colour string from preferences, defaulting to "#2A70FF". Both the indicator and
        // the selected titles pass it to Color.parseColor, which throws IllegalArgumentException
        // for a stored value it cannot parse.
        val color = SpUtils.getString("main_theme_color", "#2A70FF")
        // fragments
        fragments.add(CollectListFragment.newInstance(3, 0))
        // The second argument equals the page position. This is the index that EditModeEvent and
        // DeleteItemEvent carry as currentItem.
        fragments.add(CollectListFragment.newInstance(2, 1))
        fragments.add(CollectListFragment.newInstance(1, 2))
        fragments.add(CollectListFragment.newInstance(4, 3))
        fragments.add(CollectListFragment.newInstance(6, 4))
        fragments.add(CollectListFragment.newInstance(5, 5))
        // 标签
        val commonNavigator = CommonNavigator(this)
        commonNavigator.setAdjustMode(true)

        commonNavigator.setAdapter(object : CommonNavigatorAdapter() {

            override fun getCount(): Int = tabTitles.size

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY)
                indicator.setLineWidth(DensityUtils.dp2px(20f).toFloat()) // 指示器宽度
                indicator.setLineHeight(DensityUtils.dp2px(3f).toFloat()) // 指示器高度
                indicator.setColors(Color.parseColor(color)) // 指示器颜色
                return indicator
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val titleView = ColorTransitionPagerTitleView(context)
                titleView.setNormalColor(Color.parseColor("#323B4B"))
                titleView.setSelectedColor(Color.parseColor(color))
                titleView.setText(tabTitles[index])
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                titleView.setPadding(DensityUtils.dp2px(15f), 0, DensityUtils.dp2px(15f), 0)
                // Tapping a title moves the pager, which fires onPageSelected only when the page
                // actually changes.
                titleView.setOnClickListener {
                    mViewPager.setCurrentItem(index)
                }
                return titleView
            }
        })
        mMagicIndicator.setNavigator(commonNavigator)
        // After binding, the tab strip follows the pager's scrolling and selection.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager)
        initViewPager()
    }

    fun initViewPager() {
        currentItem = intent.getIntExtra("index", 0)
        val adapter = HomePagerAdapter(supportFragmentManager, fragments)
        mViewPager.setAdapter(adapter)
        // A limit of size - 1 (5 here) keeps all six pages alive, so their fragments stay created
        // and onPageSelected can query whichever one it lands on.
        mViewPager.setOffscreenPageLimit(fragments.size - 1)
        // The change listener is added only after this call, so the start page never passes
        // through onPageSelected. Its button stays disabled, as initView left it, until an
        // EditEnableEvent arrives or the page changes.
        mViewPager.setCurrentItem(currentItem)
        mViewPager.addOnPageChangeListener(this)
    }

    fun toggleEditMode() {
        // The new state is the opposite of the bar's visibility. For example, a hidden bar gives
        // true, the text becomes "取消" and the bar is shown, so the next call turns editing off.
        isEditing = !(mOptionLayout.visibility == View.VISIBLE)
        if (isEditing) {
            setRightText("取消")
        } else {
            setRightText("编辑")
        }
        // Posted before the bar's visibility changes; that visibility is what the next call reads.
        AppEventBus.getDefault().post(EditModeEvent(currentItem, isEditing))
        ViewUtils.setVisible(mOptionLayout, isEditing)
    }

    fun initListener() {
        // Receives every bus event, and types not listed here are ignored. This includes the
        // EditModeEvent, DeleteItemEvent and DeleteSelectedEvent this activity posts itself.
        disposable = AppEventBus.getDefault().toObservable().subscribe {
            when (it) {
                is RefreshEvent -> {
                    // Both this and ClearSelectionEvent flip the mode rather than force it off.
                    toggleEditMode()
                }
                is SelectedCountEvent -> {
                    // A count of 3 enables the button and shows "删除(3)"; a count of 0 or less
                    // disables it and shows "删除".
                    mTvDelete.isEnabled = it.count > 0
                    mTvDelete.text = if (it.count > 0) "删除(${it.count})" else "删除"
                }
                is ClearSelectionEvent -> {
                    toggleEditMode()
                }
                is EditEnableEvent -> {
                    // initView and onPageSelected set this same enabled and colour pair, so
                    // whichever ran last decides the button's state.
                    if (it.enabled) {
                        setRightTextEnabled(true)
                        setRightTextColor(R.color.color_black_33)
                    } else {
                        setRightTextEnabled(false)
                        setRightTextColor(R.color.color_black_99)
                    }
                }
            }
        }
        // 编辑/取消
        setRightTextClickListener {
            toggleEditMode()
        }
        // 清空
        mTvClear.setOnClickListener {
            // Carries currentItem, so the event names only the page now shown.
            AppEventBus.getDefault().post(DeleteItemEvent(currentItem))
        }
        // 删除
        mTvDelete.setOnClickListener(DeleteClickListener)
    }

    fun initView() {
        setRightText("编辑")
        // Starts disabled until a page reports content through EditEnableEvent, or a page change
        // finds a ready, non-empty list.
        setRightTextEnabled(false)
        setRightTextColor(R.color.color_black_99)

        initTabs()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_collect_manage)
        initToolbar(this)
        initView()
        initListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ending the subscription here stops bus events from reaching this activity after it is
        // destroyed; the check skips a second dispose.
        if (!disposable.isDisposed) disposable.dispose()
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    override fun onPageSelected(position: Int) {
        // Leaves edit mode before currentItem changes, so the EditModeEvent goes to the page being
        // left.
        if (isEditing) toggleEditMode()
        currentItem = position
        // Page 2 always disables the edit button, whatever its record count.
        if (position == 2) {
            setRightTextEnabled(false)
            setRightTextColor(R.color.color_black_99)
        } else {
            // The cast holds because initTabs fills the list only with CollectListFragment. If the
            // list is not ready, the button keeps the state left by the previous page. Otherwise,
            // for example, getTotalCount() 5 enables it and 0 disables it.
            val fragment = fragments[position] as CollectListFragment
            if (fragment.isListReady()) {
                if (fragment.getTotalCount() > 0) {
                    setRightTextEnabled(true)
                    setRightTextColor(R.color.color_black_33)
                } else {
                    setRightTextEnabled(false)
                    setRightTextColor(R.color.color_black_99)
                }
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    /**
     * As a stateless object it holds no reference to the activity and acts only by posting to the
     * bus.
     */
    private object DeleteClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            // Unlike DeleteItemEvent, this carries no page index.
            AppEventBus.getDefault().post(DeleteSelectedEvent())
        }
    }
}
