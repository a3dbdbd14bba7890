/*
 * Builds the profile screen: a header with name, counts and avatar, and a four-column grid of menu
 * entries whose taps are routed by item id. initView fills the grid and shows cached or logged-out
 * header data first, then subscribes to the app event bus and sets the click handlers;
 * setupDynamicList must run before bindEvents because it creates the adapter that bindEvents uses.
 * Profile data comes in through showUserInfo, which keeps it in userInfo for later taps, writes
 * the is_login flag, and rebuilds the grid when extra entries are present. The bus subscription is
 * released in onDestroyView.
 */
package unnamed

import android.text.TextUtils
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog

import android.annotation.SuppressLint
import android.graphics.Color

import androidx.recyclerview.widget.GridLayoutManager

import com.tellerex.wisdom.R
import com.tellerex.wisdom.bean.MineDynamicBean
import com.tellerex.wisdom.bean.UserInfo
import com.tellerex.wisdom.common.CommonWebActivity
import com.tellerex.wisdom.mvp.ui.activity.CollectManageAct
import com.tellerex.wisdom.mvp.ui.activity.InfoMainAct
import com.tellerex.wisdom.mvp.ui.activity.LoginAct
import com.tellerex.wisdom.mvp.ui.activity.MessageAct
import com.tellerex.wisdom.mvp.ui.activity.PubManageAct
import com.tellerex.wisdom.mvp.ui.activity.RecommendAct
import com.tellerex.wisdom.mvp.ui.activity.SettingAct
import com.tellerex.wisdom.mvp.ui.activity.WalletAct
import com.tellerex.wisdom.mvp.ui.adapter.MineDynamicAdapter

import kotlinx.android.synthetic.main.fragment_home_five.*
import io.reactivex.disposables.Disposable

class MineFragment : BaseMvpFragment<MinePresenter>(), MineView {

    /**
     * Last profile shown; null until showUserInfo runs, so header and feedback taps do nothing
     * until then, even when logged in.
     */
    private var userInfo: UserInfo? = null
    /**
     * Fixed entries, added once in setupDynamicList; they always come first in the list rebuilt by
     * showUserInfo.
     */
    private val menuItems: MutableList<MineDynamicBean> = ArrayList()
    private lateinit var dynamicAdapter: MineDynamicAdapter
    private lateinit var disposable: Disposable
    /**
     * List handed to the adapter when extra entries arrive; it is cleared and refilled each time,
     * so repeated refreshes do not duplicate entries.
     */
    private val displayItems: MutableList<MineDynamicBean> = ArrayList()

    override fun initView() {
        setupDynamicList()
        bindEvents()
    }

    override fun createPresenter(): MinePresenter {
        return MinePresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_five
    }



    fun bindEvents() {
        // Profile update events fetch fresh data through the presenter, and logout events reset
        // the header; any other event type is ignored.
        disposable = AppEventBus.getDefault().toObservable().subscribe { it ->
            when (it) {
                is ProfileUpdateEvent -> {
                    mPresenter.refreshUserInfo()
                }

                is LogoutEvent -> {
                    onLoggedOut()
                }
            }
        }
        // Opens the user's main page by user_code when logged in and a profile has loaded; when
        // not logged in, it goes to login.
        mHeaderLayout.setOnClickListener {
            if (SpUtils.getBoolean("is_login", false)) {
                userInfo?.let {
                    InfoMainAct.start(requireContext(), it.user_code)
                }
            } else {
                ActivityNavigator.startActivity(LoginAct::class.java)
            }
        }
        mTvAttentionCount.setOnClickListener(AttentionClickListener)
        mTvFansCount.setOnClickListener(FansClickListener)
        mTvApplyVerify.setOnClickListener(VerifyClickListener)
        dynamicAdapter.setOnItemClickListener { _, _, position ->
            val itemBean = dynamicAdapter.data[position]
            when (itemBean.id) {
                // Ids 1, 2 and 5 are not in the fixed menu, so they can only come from the extra
                // entries; they open without a login check.
                1 -> ActivityNavigator.startActivity(MessageAct::class.java)
                2 -> ActivityNavigator.startActivity(WalletAct::class.java)
                // Ids 3 and 4 open the same manage screen, with start arguments 0 and 3.
                3 -> {
                    if (SpUtils.getBoolean("is_login", false)) {
                        // 用户已登录
                        CollectManageAct.start(requireContext(), 0)
                    } else {
                        // 用户未登录
                        ActivityNavigator.startActivity(LoginAct::class.java)
                    }
                }
                4 -> {
                    if (SpUtils.getBoolean("is_login", false)) {
                        // 用户已登录
                        CollectManageAct.start(requireContext(), 3)
                    } else {
                        // 用户未登录
                        ActivityNavigator.startActivity(LoginAct::class.java)
                    }

                }
                5 -> ActivityNavigator.startActivity(RecommendAct::class.java)
                6 -> {
                    if (SpUtils.getBoolean("is_login", false)) {
                        // 用户已登录
                        ActivityNavigator.startActivity(PubManageAct::class.java)
                    } else {
                        // 用户未登录
                        ActivityNavigator.startActivity(LoginAct::class.java)
                    }
                }
                7 -> {
                    if (SpUtils.getBoolean("is_login", false)) {
                        userInfo?.let {
                            // Feedback opens only if the loaded profile carries a feedback URL;
                            // without one the tap does nothing.
                            it.feed_back_url?.let { url -> CommonWebActivity.start(requireContext(), url) }
                        }
                    } else {
                        ActivityNavigator.startActivity(LoginAct::class.java)
                    }
                }
                8 -> {
                    ActivityNavigator.startActivity(SettingAct::class.java)
                }
                else -> {
                    // Any other id opens the item's page_url in the in-app web screen.
                    CommonWebActivity.start(requireContext(), itemBean.page_url)
                }
            }
        }
    }

    fun setupDynamicList() {
        // Top padding is the status bar height plus 30dp, so the header content sits below the
        // status bar.
        mHeaderLayout.setPadding(0, DensityUtils.getStatusBarHeight() + DensityUtils.dp2px(30f), 0, DensityUtils.dp2px(15f))
        menuItems.add(MineDynamicBean(3, R.mipmap.btn_mine_colletions, "", "", "收藏", ""))
        menuItems.add(MineDynamicBean(4, R.mipmap.btn_mine_history, "", "", "阅读历史", ""))
        menuItems.add(MineDynamicBean(6, R.mipmap.btn_mine_works, "", "", "作品管理", ""))
        menuItems.add(MineDynamicBean(7, R.mipmap.btn_mine_feedback, "", "", "用户反馈", ""))
        menuItems.add(MineDynamicBean(8, R.mipmap.btn_mine_set, "", "", "系统设置", ""))
        mDynamicModule.setHasFixedSize(true)
        // With four columns, the five fixed entries fill one row and put one entry on a second
        // row.
        mDynamicModule.layoutManager = GridLayoutManager(requireContext(), 4)
        mDynamicModule.addItemDecoration(SpaceItemDecoration(DensityUtils.dp2px(30f), 4, true))
        dynamicAdapter = MineDynamicAdapter(R.layout.item_mine_dynamic_list, menuItems)
        mDynamicModule.adapter = dynamicAdapter
        // When logged in, the cached profile is shown at once and a fresh fetch is then requested;
        // otherwise placeholder text is shown.
        if (SpUtils.getBoolean("is_login", false)) {
            UserStore.readUserInfo()?.let {
                showUserInfo(it, false)
            }
            mPresenter.refreshUserInfo()
        } else {
            onLoggedOut()
        }
    }

    /**
     * Shows an info tip and leaves its dismissal to DialogDismissCallback, scheduled on the shared
     * task manager.
     */
    private fun showMessageDialog(message: String) {
        val dialog = QMUITipDialog.Builder(requireContext()).apply {
            setTipWord(message)
            setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO)
        }.create()
        dialog.show()
        DelayedTaskManager.getInstance().schedule(1, DialogDismissCallback(dialog))
    }

    @SuppressLint("SetTextI18n")
    override fun showUserInfo(bean: UserInfo, refresh: Boolean) {
        userInfo = bean
        mTvName.text = bean.name
        mTvPubCount.text = "发表 " + bean.publish_count
        mTvAttentionCount.text = "关注 " + bean.follow_count
        mTvFansCount.text = "粉丝 " + bean.fan_count
        mTvApplyVerify.text = bean.cert_text
        // The text color changes only when a color string is given; otherwise the current color
        // stays.
        if (!TextUtils.isEmpty(bean.cert_text_color)) {
            mTvApplyVerify.setTextColor(Color.parseColor(bean.cert_text_color))
        }
        ImageLoader.load(requireContext(), bean.face_url, mIvAvatar)
        // 更新登录状态
        SpUtils.putBoolean("is_login", bean.is_logined)
        // Without ex_admin the adapter keeps its current list, so the grid stays as it was set up
        // or last rebuilt.
        if (bean.ex_admin != null) {
            displayItems.clear()
            displayItems.addAll(menuItems)
            // For example, five fixed entries plus two extra ones give a grid of seven items.
            displayItems.addAll(bean.ex_admin)
            dynamicAdapter.setNewData(displayItems)
        }
    }

    /**
     * Resets the header to login placeholders with zero counts; userInfo and the grid are not
     * touched, so extra entries remain until the next rebuild.
     */
    private fun onLoggedOut() {
        mTvName.text = "登录"
        mTvPubCount.text = "发表 0"
        mTvAttentionCount.text = "关注 0"
        mTvFansCount.text = "粉丝 0"
        mTvApplyVerify.text = "申请认证"
        ImageLoader.load(requireContext(), "", mIvAvatar)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // disposable is set only in bindEvents, which initView always calls, so it exists here.
        if (!disposable.isDisposed) {
            disposable.dispose()
        }
    }
}
