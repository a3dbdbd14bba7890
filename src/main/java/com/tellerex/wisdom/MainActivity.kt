/*
 * Runs the app's main screen: a bottom TabLayout of five tabs, each showing one fragment in the
 * mContainer view. Tab names and remote icons come from the JSON stored under "sys_config_data".
 * Built-in titles and drawables are used when that config is missing, fails to parse or does not
 * have exactly five entries. Selecting a tab hides every fragment the manager holds and adds or
 * shows the one for that position; configured tabs also swap between normal and selected icons. An
 * event bus subscription rebuilds the tabs on config updates and can jump to the second tab.
 * onCreate may also show an update dialog when a stored remote version string is newer than a
 * fixed local one.
 */
package com.tellerex.wisdom

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.google.android.material.tabs.TabLayout
import com.tellerex.wisdom.base.BaseMvpActivity
import com.tellerex.wisdom.bean.HomeDataBean
import com.tellerex.wisdom.bean.SetupInfoBean
import kotlinx.android.synthetic.main.activity_main.*
import unnamed.BaseView
import unnamed.ConfigUpdateEvent
import io.reactivex.functions.Consumer
import unnamed.DensityUtils
import io.reactivex.disposables.Disposable
import unnamed.AppEventBus
import unnamed.HomeFragment
import unnamed.HomeTabFragment
import unnamed.PublishFragment
import unnamed.HotListFragment
import unnamed.ImageLoader
import unnamed.JsonUtils
import unnamed.NightModeChangeEvent
import unnamed.MainPresenter
import unnamed.MineFragment
import unnamed.SpUtils
import unnamed.SwitchHomeTabEvent
import android.text.TextUtils

/*
 * 项目的首页, 一个容器放了5个 Fragment
 * */
class MainActivity : BaseMvpActivity<MainPresenter>(), BaseView, TabLayout.OnTabSelectedListener {
    /**
     * The five fragments are created in initView and map to tab positions 0 to 4 in
     * switchToTabFragment; reading any of them before initView runs throws, since they are
     * lateinit.
     */
    lateinit var mHomeOneFragment: HomeFragment
    lateinit var mHomeTwoFragment: HotListFragment
    lateinit var mHomeThreeFragment: PublishFragment
    lateinit var mHomeFourFragment: HomeTabFragment
    lateinit var mHomeFiveFragment: MineFragment

    /**
     * Holds the event bus subscription made in initListener, which onDestroy disposes.
     */
    lateinit var mDisposable: Disposable

    // 默认的底部tab
    val mTabTitles = arrayOf("首页", "短视频", "", "直播", "我的")
    /**
     * Indexed in step with mTabTitles; position 2 has an empty title because that tab hides its
     * label and shows only a larger icon.
     */
    val mTabIcons = arrayOf(
        R.drawable.tab_home_one_selector,
        R.drawable.tab_home_two_selector,
        R.drawable.tab_home_three_selector,
        R.drawable.tab_home_four_selector,
        R.drawable.tab_home_five_selector
    )

    /**
     * Copy of the configured icon list, indexed by tab position. It stays empty when the default
     * tabs are in use, and the tab select and unselect handlers check that to skip icon swapping.
     */
    val mBottomIcons: MutableList<HomeDataBean.SysConf.MainBottomIcon> =
        mutableListOf()

    override fun createPresenter(): MainPresenter {
        return MainPresenter()
    }

    /**
     *   本地没有"sys_config_data", 或者它的底部 icon 为空或者不是5个时, 初始化默认的 tabs
     * */
    fun initDefaultTabs() {
        // Each tab gets a custom view from main_navigate_item. Index 2 hides its label and sets
        // its icon to 44dp by 44dp; the other four show their label.
        for (i in mTabTitles.indices) {
            val lView = View.inflate(this, R.layout.main_navigate_item, null)
            val textView = lView.findViewById<TextView>(R.id.mTvNavigate)
            val imageView = lView.findViewById<AppCompatImageView>(R.id.mIvIcon)

            textView.text = mTabTitles[i]

            if (i == 2) {
                textView.visibility = View.GONE
                imageView.layoutParams.width = DensityUtils.dp2px(44f)
                imageView.layoutParams.height = DensityUtils.dp2px(44f)
            } else {
                textView.visibility = View.VISIBLE
            }

            imageView.setImageResource(mTabIcons[i])
            mTabLayout.addTab(mTabLayout.newTab().setCustomView(lView))
        }
        mTabLayout.selectTab(mTabLayout.getTabAt(0))
    }

    /**
     * 显示首页
     * */
    fun showHomeOneFragment() {
        val transaction = supportFragmentManager.beginTransaction()
        // replace puts the home fragment into mContainer directly. Later tab switches use hide,
        // add and show instead, so fragments already added keep their views.
        transaction.replace(R.id.mContainer, mHomeOneFragment)
        transaction.commit()
    }

    /**
     * 从本地配置读取 Tabs
     * */
    fun initTabsFromConfig() {
        // Clearing both the tabs and mBottomIcons lets a rebuild after ConfigUpdateEvent start
        // from nothing. The default path then leaves mBottomIcons empty.
        mTabLayout.removeAllTabs()
        mBottomIcons.clear()
        val lLocalSysConfig = SpUtils.getString("sys_config_data")
        if (TextUtils.isEmpty(lLocalSysConfig)) {
            initDefaultTabs()
            return
        }
        val lSysConf = JsonUtils.fromJson(lLocalSysConfig, HomeDataBean.SysConf::class.java)
        // All tabs were already removed above, so when parsing fails the default tabs are built.
        if (lSysConf == null) {
            initDefaultTabs()
            return
        }

        val lMainIconList = lSysConf.main_bottom_icon_list
        // Exactly five entries are required, matching the five positions in switchToTabFragment; a
        // list of four or six entries falls back to the default tabs.
        if (lMainIconList.isEmpty() || lMainIconList.size != 5) {
            initDefaultTabs()
            return
        }

        mBottomIcons.clear()
        // Filled before the tabs are added, so each position from 0 to 4 has a matching entry when
        // the tab handlers index it.
        mBottomIcons.addAll(lMainIconList)

        for (i in lMainIconList.indices) {
            val lView = View.inflate(this, R.layout.main_navigate_item, null)
            val textView = lView.findViewById<TextView>(R.id.mTvNavigate)
            val imageView = lView.findViewById<ImageView>(R.id.mIvIcon)
            textView.text = lMainIconList[i].name

            if (i == 2) {
                textView.visibility = View.GONE
                imageView.layoutParams.width = DensityUtils.dp2px(44f)
                imageView.layoutParams.height = DensityUtils.dp2px(44f)
            } else {
                textView.visibility = View.VISIBLE
            }

            // The unselected img_url is loaded first; onTabSelected swaps in selected_img_url and
            // onTabUnselected swaps it back.
            ImageLoader.load(this, lMainIconList[i].img_url, imageView)
            mTabLayout.addTab(mTabLayout.newTab().setCustomView(lView))
        }
        mTabLayout.selectTab(mTabLayout.getTabAt(0))
    }

    /**
     * 添加或者显示 fragment
     * */
    fun addOrShowFragment(transaction: FragmentTransaction, fragment: Fragment) {
        // Both branches only queue work on the caller's transaction, which the caller commits.
        if (fragment.isAdded) {
            transaction.show(fragment)
        } else {
            transaction.add(R.id.mContainer, fragment)
            transaction.show(fragment)
        }
    }

    /**
     * 根据位置添加或显示对应的 fragment
     * */
    fun switchToTabFragment(position: Int, transaction: FragmentTransaction) {
        // A position outside 0 to 4 adds nothing, so after onTabSelected hides everything, no
        // fragment is visible.
        when (position) {
            0 -> addOrShowFragment(transaction, mHomeOneFragment)
            1 -> addOrShowFragment(transaction, mHomeTwoFragment)
            2 -> addOrShowFragment(transaction, mHomeThreeFragment)
            3 -> addOrShowFragment(transaction, mHomeFourFragment)
            4 -> addOrShowFragment(transaction, mHomeFiveFragment)
        }
    }


    fun initListener() {
        // Events arrive typed as Any and are told apart by type. SwitchHomeTabEvent always selects
        // index 1, whatever tabs are present.
        mDisposable =AppEventBus.getDefault().toObservable().subscribe(Consumer { event: Any->
            if (event is NightModeChangeEvent) {
                updateNightMode()
            } else if (event is ConfigUpdateEvent) {
                initTabsFromConfig()
            } else if (event is SwitchHomeTabEvent) {
                mTabLayout.selectTab(mTabLayout.getTabAt(1)) // 选中第二个tab
            }
        })


        // The listener is registered only after initView, so tab selection during the first build
        // does not reach onTabSelected; showHomeOneFragment shows the first screen instead.
        mTabLayout.addOnTabSelectedListener(this)
    }


    fun initView() {
        mHomeOneFragment = HomeFragment()
        mHomeTwoFragment = HotListFragment()
        mHomeThreeFragment = PublishFragment()
        mHomeFourFragment = HomeTabFragment()
        mHomeFiveFragment = MineFragment()

        initTabsFromConfig()
        showHomeOneFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // Runs before initView, so any update dialog is requested before the tabs and fragments
        // exist.
        checkAppVersion()

        initView()
        initListener()

    }

    // 检查升级
    fun checkAppVersion() {
        // Each check below returns without a dialog: a missing string, JSON that fails to parse,
        // or a version with no dot.
        val infoJson =SpUtils.getString("sys_init_info")
        if (TextUtils.isEmpty(infoJson)) {
            return
        }
        val bean = JsonUtils.fromJson(infoJson, SetupInfoBean::class.java)
        if (bean == null) {
            return
        }
        if (TextUtils.isEmpty(bean.android_ver.ver_no) || !bean.android_ver.ver_no.contains(".")) {
            return
        }

        // Parts are compared as numbers from left to right. For example, remote "1.0.10" against
        // local "1.0.4" passes the first two parts as equal, then 10 > 4 shows the dialog.
        val remoteVerNoItems = bean.android_ver.ver_no.split(".").map { it.toIntOrNull() ?: 0 }
        // The local version is a fixed literal, not read from the installed package.
        val localVerNoItems = "1.0.4".split(".").map { it.toIntOrNull() ?: 0 }

        // Parts that are not numbers count as 0, so remote "1.x" becomes [1, 0].
        if (remoteVerNoItems.isEmpty() || localVerNoItems.isEmpty() || remoteVerNoItems.size == 1 || localVerNoItems.size == 1) {
            return
        }

        when (remoteVerNoItems.size) {
            // A two-part remote is checked against only the first two local parts. For example,
            // "1.1" against 1.0.4 finds 1 equal and then 1 > 0, so the dialog shows; "1.0" shows
            // nothing.
            2 -> {
                // 0.1 格式判断
                if (remoteVerNoItems[0].compareTo(localVerNoItems[0]) > 0) { // 大版本
                    showUpdateDialog(
                        this,
                        "有新版本可用",
                        bean.android_ver.file_url,
                        bean.android_ver.is_hard_upgrade
                    )
                } else if (remoteVerNoItems[0] == localVerNoItems[0] && remoteVerNoItems[1].compareTo(
                        localVerNoItems[1]
                    ) > 0
                ) {
                    showUpdateDialog(
                        this,
                        "有新版本可用",
                        bean.android_ver.file_url,
                        bean.android_ver.is_hard_upgrade
                    )
                }
            }

            // For example, "1.0.5" finds 1 and 0 equal and then 5 > 4, so the dialog shows;
            // "1.0.4" or "0.9.9" shows nothing.
            3 -> {
                // 0.0.1 格式判断
                if (remoteVerNoItems[0].compareTo(localVerNoItems[0]) > 0) { // 大版本
                    showUpdateDialog(
                        this,
                        "有新版本可用",
                        bean.android_ver.file_url,
                        bean.android_ver.is_hard_upgrade
                    )
                } else if (remoteVerNoItems[0] == localVerNoItems[0] && remoteVerNoItems[1].compareTo(
                        localVerNoItems[1]
                    ) > 0
                ) {
                    showUpdateDialog(
                        this,
                        "有新版本可用",
                        bean.android_ver.file_url,
                        bean.android_ver.is_hard_upgrade
                    )
                } else if (remoteVerNoItems[0] == localVerNoItems[0] && remoteVerNoItems[1] == localVerNoItems[1] && remoteVerNoItems[2].compareTo(
                        localVerNoItems[2]
                    ) > 0
                ) {
                    showUpdateDialog(
                        this,
                        "有新版本可用",
                        bean.android_ver.file_url,
                        bean.android_ver.is_hard_upgrade
                    )
                }

            }
        }


    }

    override fun onDestroy() {
        super.onDestroy()
        // Skips dispose() when it is already disposed.
        if (!mDisposable.isDisposed) {
            mDisposable.dispose()
        }
    }


    /**
     * Every fragment the manager holds is hidden, including the one put in by showHomeOneFragment,
     * before the chosen fragment is added or shown in the same transaction.
     */
    override fun onTabSelected(tab: TabLayout.Tab?) {
        if (tab == null) return
        val lFragmentManager = supportFragmentManager
        val lFragmentTransaction = lFragmentManager.beginTransaction()
        // 隐藏所有的 Fragment
        val lFragmentList = lFragmentManager.fragments
        if (lFragmentList.isNotEmpty()) {
            for (fragment in lFragmentList) {
                lFragmentTransaction.hide(fragment)
            }
        }
        // 显示选中的 Fragment
        switchToTabFragment(tab.position, lFragmentTransaction)
        // 提交事务
        lFragmentTransaction.commitAllowingStateLoss()

        // 默认 tabs 没有配置的图标
        if (mBottomIcons.isEmpty()) {
            return
        }
        tab.customView?.let {
            val textView = it.findViewById<TextView>(R.id.mTvNavigate)
            val imageView = it.findViewById<AppCompatImageView>(R.id.mIvIcon)
            // Loads the selected icon for this position. A non-empty "main_theme_color" goes to
            // Color.parseColor, which throws IllegalArgumentException on a color string it cannot
            // parse.
            ImageLoader.load(this, mBottomIcons[tab.position].selected_img_url, imageView)
            if (!TextUtils.isEmpty(SpUtils.getString("main_theme_color"))) {
                textView.setTextColor(Color.parseColor(SpUtils.getString("main_theme_color")))
            }
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        if (mBottomIcons.isEmpty()) {
            return
        }
        // Restores the normal icon and a fixed gray label, undoing what onTabSelected set.
        tab?.customView?.let {
            val textView = it.findViewById<TextView>(R.id.mTvNavigate)
            val imageView = it.findViewById<AppCompatImageView>(R.id.mIvIcon)
            ImageLoader.load(this, mBottomIcons[tab.position].img_url, imageView)
            textView.setTextColor(Color.parseColor("#AAAAAA"))
        }
    }

    /**
     * Reselecting the current tab does nothing, so its fragment and icon stay as they are.
     */
    override fun onTabReselected(tab: TabLayout.Tab?) {
    }
}
