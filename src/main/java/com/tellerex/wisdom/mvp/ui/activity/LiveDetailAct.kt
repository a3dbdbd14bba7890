/*
 * Runs a live-room screen that plays either a live stream or a playback video and shows the host's
 * info, top users, goods, comments and red-packet popups. The companion start method passes the
 * room code, cover and title as extras. On creation, initView asks the presenter for the room
 * detail using the code. The presenter then reports back through the view methods, and setInfo
 * picks either the empty layout or playback. The same code extra is reused for sending comments,
 * opening red packets and leaving the room, and isPlaybackMode, once set, keeps the live-end popup
 * from appearing.
 */
package com.tellerex.wisdom.mvp.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pili.pldroid.player.PLOnErrorListener
import com.pili.pldroid.player.PLOnInfoListener
import com.pili.pldroid.player.PLOnPreparedListener
import com.pili.pldroid.player.PLOnVideoSizeChangedListener
import com.dalranix.chatlib.SimpleChatView
import com.tellerex.wisdom.R
import com.tellerex.wisdom.base.BaseMvpActivity
import com.tellerex.wisdom.bean.LiveDetailInfoBean
import com.tellerex.wisdom.bean.LiveDynamicInfo
import com.tellerex.wisdom.bean.LiveReply
import com.tellerex.wisdom.bean.LiveTopUser
import com.tellerex.wisdom.common.CommonPop
import com.tellerex.wisdom.mvp.ui.adapter.LiveGoodsAdapter
import com.tellerex.wisdom.mvp.ui.adapter.LivePraiseAdapter
import com.tellerex.wisdom.mvp.ui.pop.RedEnvelopesClosedPop
import com.tellerex.wisdom.mvp.ui.pop.RedEnvelopesOpenPop
import kotlinx.android.synthetic.main.activity_live_detail.*
import unnamed.LogUtils
import unnamed.DelayedTaskManager
import unnamed.DensityUtils
import unnamed.ImageLoader
import unnamed.LiveDetailView
import unnamed.LiveReplyAdapter
import unnamed.LiveRoomPresenter
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import unnamed.OnDeleteListener
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import android.text.TextUtils
import unnamed.ViewUtils
import com.blankj.utilcode.util.BarUtils
import unnamed.DialogDismissCallback

class LiveDetailAct : BaseMvpActivity<LiveRoomPresenter>(), LiveDetailView,
    PLOnInfoListener, PLOnPreparedListener, PLOnErrorListener, PLOnVideoSizeChangedListener {

    companion object {

        /**
         * The code extra drives every presenter request, and cover is used only by the empty
         * layout in setInfo.
         */
        fun start(context: Context, code: String, cover: String, title: String) {
            with(Intent(context, LiveDetailAct::class.java)) {
                putExtra("code", code)
                putExtra("cover", cover)
                putExtra("title", title)
                context.startActivity(this)
            }
        }

    }

    private lateinit var mPraiseAdapter: LivePraiseAdapter
    private lateinit var mGoodsAdapter: LiveGoodsAdapter
    private lateinit var mLiveReplyAdapter: LiveReplyAdapter
    /**
     * The chat view is created in initView, and setCommentList does nothing while it is still
     * null.
     */
    private var chatView: SimpleChatView<LiveReply, LiveReplyAdapter>? = null
    /**
     * This is set only in startVideo when status_id is not 1 and is never reset, so showLiveEndPop
     * ignores end notices for playback rooms.
     */
    private var isPlaybackMode = false
    /**
     * The red-packet popups are kept in fields so a popup still on screen is not stacked with a
     * second one.
     */
    private var redEnvelopesClosedPop: RedEnvelopesClosedPop? = null
    private var redEnvelopesOpenPop: RedEnvelopesOpenPop? = null
    /**
     * The live-end popup is built lazily on first use and then reused.
     */
    private var liveEndPop: CommonPop? = null

    override fun createPresenter(): LiveRoomPresenter {
        return LiveRoomPresenter()
    }

    @SuppressLint("SetTextI18n")
    private fun bindHostInfo(bean: LiveDetailInfoBean) {
        ImageLoader.load(this, bean.host_face_url, mIvOwner)
        mTvOwnerName.text = bean.host_name
        mTvOwnerId.text = bean.room_id
        mTvHotNumber.text = "人气:  ${bean.fan_count}"
        mTvOrderNumber.text = bean.order_count

    }

    /**
     * setInfo filters out status 0, so here status 1 plays live_pull_url and any other value plays
     * playback_url; for example, status 2 sets isPlaybackMode and plays the playback URL.
     */
    private fun startVideo(bean: LiveDetailInfoBean) {
        if (bean.status_id == 1) {//直播
            mPLVideoView.setVideoPath(bean.live_pull_url)
        } else {//回放
            isPlaybackMode = true
            mPLVideoView.setVideoPath(bean.playback_url)
        }
        mPLVideoView.start()
    }

    private fun setContentVisible(visible: Boolean) {
        mContentLayout.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * When shown, the top padding equals the status bar height, because onCreate makes the status
     * bar translucent and the layout would otherwise draw under it.
     */
    private fun setEmptyLayoutVisible(visible: Boolean) {
        if (visible) {
            mEmptyLayout.setPadding(0, getStatusBarHeight(), 0, 0)
        }
        mEmptyLayout.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun clearInput() {
        mEdtContent.setText("")
    }


    /**
     * This returns the ts of the last reply in the adapter's list, or 0 when the list is empty.
     */
    override fun getLastTs(): Long {
        return if (mLiveReplyAdapter.items.isEmpty()) {
            0L
        } else {
            val bean = mLiveReplyAdapter.items[mLiveReplyAdapter.items.size - 1]
            bean.ts
        }
    }

    fun initListener() {
        mPLVideoView.setOnInfoListener(this)
        mPLVideoView.setOnPreparedListener(this)
        mPLVideoView.setOnErrorListener(this)
        mPLVideoView.setOnVideoSizeChangedListener(this)
        mIvStore.setOnClickListener(ClickNoOpListener)
        mIvClose.setOnClickListener { onBackPressed() }
        mIvCloseEmpty.setOnClickListener { onBackPressed() }
        // The text is trimmed and blank input is ignored, nothing is sent when the code extra is
        // missing, and the input is cleared only when clearInput is called back.
        mTvSend.setOnClickListener {
            val content = mEdtContent.text.toString().trim()
            if (TextUtils.isEmpty(content)) {
                return@setOnClickListener
            }
            intent.getStringExtra("code")?.let { code -> mPresenter.sendComment(code, content) }

        }
    }

    fun initView() {
        // Without a code extra no detail is requested and the layouts stay as inflated.
        intent.getStringExtra("code")?.let { mPresenter.fetchLiveDetail(it) }
        mPLVideoView.displayAspectRatio = 1
        // The top padding is the status bar height plus 20dp, so the praise row sits clear of the
        // translucent status bar.
        mLLPraiseLayout.setPadding(0, getStatusBarHeight() + DensityUtils.dp2px(20f), 0, 0)
        //初始化点赞列表
        mPraiseRecycler.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        val dataList = ArrayList<LiveTopUser>()
        mPraiseAdapter = LivePraiseAdapter(R.layout.item_live_praise, dataList)
        mPraiseRecycler.adapter = mPraiseAdapter
        //初始化商品列表
        val linearLayoutManager = LinearLayoutManager(this)
        // stackFromEnd fills the goods list from the bottom of its area.
        linearLayoutManager.stackFromEnd = true
        mGoodsRecycler.layoutManager = linearLayoutManager
        val goodsList = ArrayList<LiveDynamicInfo.Data.Product>()
        mGoodsAdapter = LiveGoodsAdapter(R.layout.item_live_goods_list, goodsList)
        mGoodsRecycler.adapter = mGoodsAdapter
        //初始化评论列表
        chatView = SimpleChatView(this)
        mCommentLayout.addView(chatView)
        val list = ArrayList<LiveReply>()
        mLiveReplyAdapter = LiveReplyAdapter(this, list)
        chatView!!.apply {
            addItem(mLiveReplyAdapter)
            setItemType(250)
            clearItems()
        }

    }

    /**
     * Leaving the room always tells the presenter before finishing, and the close buttons and the
     * live-end popup all come through here.
     */
    override fun onBackPressed() {
        intent.getStringExtra("code")?.let { mPresenter.leaveRoom(it) }

        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_detail)
        // The window is set up before initView so the status bar is translucent, which the padding
        // in initView and setEmptyLayoutVisible accounts for; the screen also stays on during
        // playback and the navigation bar is hidden.
        QMUIStatusBarHelper.translucent(this)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        BarUtils.setNavBarVisibility(this, false)
        initView()
        initListener()

    }

    override fun onDestroy() {
        mPresenter.disposeTimer()
        super.onDestroy()
        mPLVideoView.stopPlayback()
    }

    /**
     * This only logs the error code and returns false.
     */
    override fun onError(errorCode: Int): Boolean {

        LogUtils.log("直播视频onError----->>> $errorCode")
        return false
    }

    override fun onInfo(what: Int, extra: Int) {
        LogUtils.log("直播视频onInfo--------->>> $what  $extra")
    }

    override fun onPrepared(preparedTime: Int) {
        LogUtils.log("直播视频onPrepared------>>> $preparedTime")
    }

    /**
     * Playback restarts here after onStop paused it, and pausing in onStop means video keeps
     * playing while the screen is only partly covered.
     */
    override fun onResume() {
        super.onResume()
        mPLVideoView.start()
    }

    override fun onStop() {
        super.onStop()
        mPLVideoView.pause()
    }

    override fun onVideoSizeChanged(width: Int, height: Int) {
        LogUtils.log("直播视频 width= $width height = $height")
        LogUtils.log("屏幕的 width= ${DensityUtils.getScreenWidth()} height = ${DensityUtils.getScreenHeight()}")
        LogUtils.log("直播视频的方向 ${mPLVideoView.displayOrientation}")
    }

    /**
     * The list is handed to the chat view, and nothing happens if initView has not created it yet.
     */
    override fun setCommentList(list: List<LiveReply>) {
        chatView?.setData(list)

    }

    override fun setGoodsList(list: List<LiveDynamicInfo.Data.Product>) {
        mGoodsAdapter.setNewData(list)
    }

    override fun setInfo(bean: LiveDetailInfoBean) {
        // status_id 0 shows only the empty layout with the cover passed to start, and no video is
        // started.
        if (bean.status_id == 0) {
            setEmptyLayoutVisible(true)
            setContentVisible(false)
            ImageLoader.load(this, intent.getStringExtra("cover"), mIvCover)
        } else {
            // For any nonzero status the video is started first, then host info and top users are
            // filled in and the content layout replaces the empty one.
            startVideo(bean)
            bindHostInfo(bean)
            setTopUserList(bean.top_user_list)
            setEmptyLayoutVisible(false)
            setContentVisible(true)
        }


    }

    override fun setRedPacket(name: String, imgUrl: String, code: String) {
        // A popup is built for each packet, with its name, image and code; only one still showing
        // is kept.
        if (redEnvelopesClosedPop?.isShowing != true) {
            redEnvelopesClosedPop = RedEnvelopesClosedPop.Builder(this).apply {
                setCoverUrl(imgUrl)
                setName(name)
                setListener(object : OnDeleteListener {
                    override fun onDelete(position: Int) {
                        // Tapping the popup requests opening with the code captured when this
                        // popup was built.
                        mPresenter.fetchOpenPacket(code)
                    }
                })
            }.build()
        }
        if (!redEnvelopesClosedPop!!.isShowing) {
            redEnvelopesClosedPop!!.showPopupWindow()
        }

    }

    override fun setTopUserList(list: List<LiveTopUser>) {
        mPraiseAdapter.setNewData(list)
    }

    override fun showErrorTip(msg: String) {
        // The error tip uses the fail icon and is closed later through DelayedTaskManager with a
        // DialogDismissCallback.
        val loadingDialog = QMUITipDialog.Builder(this).apply {
            setTipWord(msg)
            setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
        }.create()
        loadingDialog.show()
        //延时关闭提示
        DelayedTaskManager.getInstance()
            .schedule(1, DialogDismissCallback(loadingDialog))

    }


    override fun showGoodsList(show: Boolean) {
        mGoodsRecycler.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun showLiveEndPop(msg: String) {
        // End notices are dropped entirely in playback mode.
        if (isPlaybackMode) return
        if (liveEndPop == null) {
            liveEndPop = CommonPop.Builder(this).apply {
                setCancelHidden(true)
                setContent(msg)
                setTitleVisible(false)
                setListener(object : OnDeleteListener {
                    override fun onDelete(position: Int) {
                        onBackPressed()
                    }

                })
            }.build()
            // Touching outside cannot dismiss the popup, so the user has to confirm, and
            // confirming leaves the room through onBackPressed.
            liveEndPop!!.setAllowDismissWhenTouchOutside(false)
        }
        if (!liveEndPop!!.isShowing) {
            liveEndPop!!.showPopupWindow()
        }
    }

    override fun showOpenPacket(name: String, desc: String) {
        // Like the closed popup, this one is built for each opened packet, with its money and
        // detail, unless one is still showing.
        if (redEnvelopesOpenPop?.isShowing != true) {
            redEnvelopesOpenPop = RedEnvelopesOpenPop.Builder(this).apply {
                setMoney(name)
                setDetail(desc)
            }.build()
        }
        if (!redEnvelopesOpenPop!!.isShowing) {
            redEnvelopesOpenPop!!.showPopupWindow()
        }
    }

    override fun showRedPacket(bean: LiveDynamicInfo.Data.RedPacket) {
        // The click listener is replaced on every call, so a tap always fetches the most recent
        // code; for example, after codes A then B a tap fetches B.
        if (bean.show) {
            if (mIvRedPacket.visibility != View.VISIBLE) {
                ViewUtils.setVisible(mIvRedPacket, true)
            }
            mIvRedPacket.setOnClickListener {
                mPresenter.fetchRedPacket(bean.code)
            }
        } else {
            // When show is false the icon is hidden but its old listener stays set.
            mIvRedPacket.visibility = View.GONE
        }

    }

}
