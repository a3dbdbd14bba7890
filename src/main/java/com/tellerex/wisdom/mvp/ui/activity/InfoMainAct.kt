/*
 * Shows a user's profile page for the user code passed in the "code" extra. onCreate inflates the
 * layout, then initView sizes the toolbar below the status bar, builds three tab fragments in a
 * ViewPager driven by two tab indicators, and asks the presenter to load the profile. initListener
 * then wires the event bus, buttons and app-bar listener. The presenter reports back through
 * setInfoData, setFollowResult and showResult, while onOffsetChanged swaps the toolbar title for
 * the toolbar indicator when the header is fully collapsed.
 */
package com.tellerex.wisdom.mvp.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.AppBarLayout
import com.tellerex.wisdom.R
import com.tellerex.wisdom.base.BaseMvpActivity
import com.tellerex.wisdom.bean.UserAccountInfo
import com.tellerex.wisdom.mvp.ui.pop.PraisePop
import kotlinx.android.synthetic.main.activity_userinfo.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import unnamed.ToastUtil
import unnamed.ActivityNavigator
import io.reactivex.functions.Consumer
import unnamed.DelayedTaskManager
import unnamed.DensityUtils
import io.reactivex.disposables.Disposable
import unnamed.AppEventBus
import unnamed.EventUpdateFollowStatus
import unnamed.ImageLoader
import unnamed.InfoMainView
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import unnamed.HomePagerAdapter
import unnamed.ShortVideoListFragment
import unnamed.SpUtils
import unnamed.UserAccountInfoFragment
import unnamed.InfoMainPresenter
import unnamed.ProfileUpdateEvent

/**
 * 用户主页
 */
class InfoMainAct : BaseMvpActivity<InfoMainPresenter>(), InfoMainView, AppBarLayout.OnOffsetChangedListener {

    companion object {
        /**
         * Always puts the code extra, which setupIndicator, initView and the reload listener read
         * with !!, so starting this activity without it would throw.
         */
        fun start(context: Context, code: String) {
            val intent = Intent(context, InfoMainAct::class.java)
            intent.putExtra("code", code)
            context.startActivity(intent)
        }
    }

    /**
     * Kept so onDestroy can dispose the event-bus subscription made in initListener.
     */
    private var subscription: Disposable? = null

    /**
     * The three titles line up by index with the three fragments added in setupIndicator, and
     * getCount uses this list's size.
     */
    private val tabTitles = listOf("全部", "文章", "短视频")
    private val fragments = ArrayList<Fragment>()

    /**
     * Shared by both navigators, each of which asks it for its own title and indicator views; a
     * title click only changes the pager page, and ViewPagerHelper then moves both indicators.
     */
    private val navigatorAdapter = object : CommonNavigatorAdapter() {

        override fun getCount() = tabTitles.size

        override fun getIndicator(context: Context): IPagerIndicator {
            return LinePagerIndicator(context).apply {
                // With MODE_EXACTLY the line is drawn at the fixed lineWidth rather than the
                // title's width.
                mode = LinePagerIndicator.MODE_EXACTLY
                lineWidth = DensityUtils.dp2px(20f).toFloat()
                lineHeight = DensityUtils.dp2px(3f).toFloat()
                setColors(Color.parseColor("#2176FF"))
            }
        }

        override fun getTitleView(context: Context, index: Int): IPagerTitleView {
            return ColorTransitionPagerTitleView(context).apply {
                setNormalColor(Color.parseColor("#999999"))
                setSelectedColor(Color.parseColor("#323B4B"))
                text = tabTitles[index]
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                setPadding(DensityUtils.dp2px(15f), 0, DensityUtils.dp2px(15f), 0)
                setOnClickListener {
                    mViewPager.currentItem = index
                }
            }
        }
    }

    override fun createPresenter(): InfoMainPresenter {
        return InfoMainPresenter()
    }

    private fun setupIndicator() {
        // Fragments 0 and 1 are the same fragment type with type 0 and type 1, and all three share
        // this user code.
        val userCode = intent.getStringExtra("code")!!
        fragments.add(UserAccountInfoFragment.Factory.newInstance(0, userCode))
        fragments.add(UserAccountInfoFragment.Factory.newInstance(1, userCode))
        fragments.add(ShortVideoListFragment.newInstance(userCode))

        val headerNavigator = CommonNavigator(this)
        val toolbarNavigator = CommonNavigator(this)
        // Only the header navigator uses adjust mode; the toolbar navigator keeps the library
        // default.
        headerNavigator.isAdjustMode = true

        headerNavigator.adapter = navigatorAdapter
        toolbarNavigator.adapter = navigatorAdapter

        mMagicIndicator.navigator = headerNavigator
        mToolbarMagicIndicator.navigator = toolbarNavigator

        // Both indicators are bound to the same pager so they stay on the same tab as the user
        // swipes.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager)
        ViewPagerHelper.bind(mToolbarMagicIndicator, mViewPager)

        // Must run after the fragment list is filled, because the pager adapter is built from it.
        setupViewPager()
    }

    private fun setupViewPager() {
        val adapter = HomePagerAdapter(supportFragmentManager, fragments)
        mViewPager.adapter = adapter
        // With three fragments this is 2, so every page stays alive and none is rebuilt while
        // switching tabs.
        mViewPager.offscreenPageLimit = fragments.size - 1
        mViewPager.currentItem = 0
    }

    private fun showPraiseDialog(userName: String, praiseCount: Int) {
        PraisePop.Builder(this).apply {
            setUserName(userName)
            setPraiseCount("$praiseCount")
        }.build().showPopupWindow()
    }

    fun initListener() {
        // Each event on the bus is checked; only a ProfileUpdateEvent reloads the profile for the
        // same user code.
        subscription = AppEventBus.getDefault().toObservable().subscribe(Consumer { event ->
            if (event is ProfileUpdateEvent) {
                mPresenter.loadUserInfo(intent.getStringExtra("code")!!)
            }
        })

        iv_back.setOnClickListener { finish() }
        iv_right.setOnClickListener { }

        // Registers this activity, so onOffsetChanged runs as the header collapses and expands.
        mAppBarLayout.addOnOffsetChangedListener(this)
    }

    fun initView() {
        // The cast assumes the toolbar's parent is a FrameLayout; any other parent makes it throw
        // ClassCastException.
        val param = toolbar.layoutParams as FrameLayout.LayoutParams
        val statusHeight = DensityUtils.getStatusBarHeight()
        param.height = statusHeight + DensityUtils.dp2px(44f)

        // Top padding equal to the status bar height keeps the 44dp content below the status bar.
        toolbar.setPadding(0, statusHeight, 0, 0)

        // Posted because the toolbar's height is only known after layout; the header is padded by
        // it so its content is not hidden behind the toolbar.
        toolbar.post {
            mHeaderLayout.setPadding(0, toolbar.height, 0, 0)
        }

        setupIndicator()

        val userCode = intent.getStringExtra("code")!!
        mPresenter.loadUserInfo(userCode)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout must be set before initView and initListener touch the synthetic views, and
        // initView must run first so the pager exists.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_userinfo)
        initView()
        initListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        subscription?.run {
            if (!isDisposed) {
                dispose()
            }
        }
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        val totalScrollRange = mAppBarLayout.totalScrollRange
        // Integer math: range 300 and offset -150 give 150*100/300 = 50; only an offset of -300
        // yields exactly 100, the fully collapsed state.
        val collapsePercent = Math.abs(verticalOffset).times(100) / totalScrollRange
        if (collapsePercent != 100) {
            // Returning early when the views already match skips redundant visibility changes on
            // every scroll callback.
            if (tv_title.visibility == View.VISIBLE) {
                return
            }
            tv_title.visibility = View.VISIBLE
            mToolbarMagicIndicator.visibility = View.GONE
        } else {
            if (tv_title.visibility == View.GONE) {
                return
            }
            tv_title.visibility = View.GONE
            mToolbarMagicIndicator.visibility = View.VISIBLE
        }
    }

    /**
     * Called by setInfoData for the initial state and, through InfoMainView, by the presenter.
     */
    override fun setFollowResult(followed: Boolean) {
        if (followed) {
            mTvFollowStatus.text = "已关注"
        } else {
            mTvFollowStatus.text = "关注"
        }

        // The theme color is read from stored preferences with a default and is used only for the
        // not-followed state.
        val colorAccent = SpUtils.getString("main_theme_color", "#2A70FF")
        mTvFollowStatus.helper.setBackgroundColorNormal(if (followed) {
            Color.parseColor("#AAAAAA")
        } else {
            Color.parseColor(colorAccent)
        })

        // Posted on every call, including the one made while the profile loads.
        AppEventBus.getDefault().post(EventUpdateFollowStatus(followed))
    }

    @SuppressLint("SetTextI18n")
    override fun setInfoData(bean: UserAccountInfo) {
        tv_title.text = bean.name

        ImageLoader.load(this, bean.face_url, mIvAvatar)

        mTvPubCount.text = "${bean.publish_count}"
        mTvFollowCount.text = "${bean.follow_to_count}"
        mTvFansCount.text = "${bean.follow_from_count}"
        mTvGetPraiseCount.text = "${bean.be_liked_count}"

        // Each button's visibility comes directly from the flags the server returns in the bean.
        mEdtInfoLayout.visibility = if (bean.btn_edit_show) View.VISIBLE else View.GONE
        mTvCertification.visibility = if (bean.btn_certificate_show) View.VISIBLE else View.GONE

        // Sets the follow text and color before the follow button's visibility is applied.
        setFollowResult(bean.has_followed)

        mTvFollowStatus.visibility = if (bean.btn_follow_show) View.VISIBLE else View.GONE

        mTvIntroduce.text = bean.intro

        // Listeners are rebound on each load and capture this bean, so after a reload they use the
        // fresh name, count and code.
        mPraiseLayout.setOnClickListener { showPraiseDialog(bean.name, bean.be_liked_count) }
        mTvFollowStatus.setOnClickListener { mPresenter.followUser(bean.code) }
        mEdtInfoLayout.setOnClickListener { ActivityNavigator.startActivity(EdtInfoAct::class.java) }
        mTvCertification.setOnClickListener { ActivityNavigator.startActivity(RealVerificationAct::class.java) }
        mFollowLayout.setOnClickListener { }
        mFansLayout.setOnClickListener { }
    }

    override fun showResult(resultCode: Int, msg: String) {
        val dialog = QMUITipDialog.Builder(this).apply {
            setTipWord(msg)
            // A result code of 0 shows the success icon; any other code shows the failure icon.
            setIconType(if (resultCode == 0) QMUITipDialog.Builder.ICON_TYPE_SUCCESS else QMUITipDialog.Builder.ICON_TYPE_FAIL)
        }.create()
        // The dialog is shown first, and the delayed task scheduled next is what closes it.
        dialog.show()
        // Dismiss the result dialog once the delayed task fires
        DelayedTaskManager.getInstance().schedule(1, object : DelayedTaskManager.TaskCallback {
            override fun run() {
                dialog.dismiss()
                DelayedTaskManager.getInstance().cancel()
            }
        })
    }
}
