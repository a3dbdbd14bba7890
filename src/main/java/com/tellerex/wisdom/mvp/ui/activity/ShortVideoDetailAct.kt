/*
 * Shows a vertically paged feed of short videos in which the page on screen plays and pages that
 * leave are released. The presenter sends list pages and resolved playback URLs back through the
 * view callbacks. setNewData builds the adapter and pager once. onPageSelected and onInitComplete
 * then call playVideoAt, which asks the presenter for a URL when an item has no realUrl and is
 * re-entered through setVideoUrl. A Timer task copies the player position into the row's SeekBar
 * every 300 ms and pauses while the bar is dragged. The activity lifecycle drives Jzvd pause,
 * resume and release.
 */
package com.tellerex.wisdom.mvp.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.SeekBar

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import cn.jzvd.Jzvd

import com.chad.library.adapter.base.BaseQuickAdapter
import com.dingmouren.layoutmanagergroup.viewpager.OnViewPagerListener
import com.dingmouren.layoutmanagergroup.viewpager.ViewPagerLayoutManager
import com.tellerex.wisdom.R
import com.tellerex.wisdom.base.BaseMvpActivity
import com.tellerex.wisdom.bean.ShareBean
import com.tellerex.wisdom.bean.ShortVideoDetailBean
import com.tellerex.wisdom.mvp.ui.adapter.ShortVideoDetailListAdapter
import com.tellerex.wisdom.mvp.ui.pop.CommentPop
import com.tellerex.wisdom.view.JzvdStdTikTok

import java.util.Timer
import java.util.TimerTask

import kotlinx.android.synthetic.main.activity_short_video_detail.*

import unnamed.ToastUtil
import android.text.TextUtils
import unnamed.DelayedTaskManager
import io.reactivex.disposables.Disposable
import unnamed.AppEventBus
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import unnamed.StringConsumer
import unnamed.ShareHelper
import unnamed.ShortVideoPresenter
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import cn.jzvd.JZDataSource
import unnamed.VideoDetailView
import unnamed.LikeEvent
import unnamed.CommentCountEvent

/**
 * The activity is the presenter's view and its own listener for refresh, load-more, child
 * attach/detach and page changes; the refresh listener is registered in initListener and the rest
 * in the first setNewData.
 */
class ShortVideoDetailAct : BaseMvpActivity<ShortVideoPresenter>(), VideoDetailView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, RecyclerView.OnChildAttachStateChangeListener, OnViewPagerListener {

    /**
     * Stays null until the first setNewData. The load-more and result callbacks return early while
     * it is null, but the methods using !! expect it to exist.
     */
    private var mShortVideoDetailListAdapter: ShortVideoDetailListAdapter? = null
    private lateinit var mDisposable: Disposable
    /**
     * Set by the delayed is_cur start in setNewData so that onInitComplete does not also start
     * item 0.
     */
    private var initialPlayDone = false
    /**
     * True while a finger is on the SeekBar; ProgressTimerTask skips its update then, so sampling
     * does not overwrite the dragged position.
     */
    private var isSeekTracking = false
    /**
     * mSeekBar and mVideoView are rebound on each playVideoAt to views inside the row being
     * played, and the timer thread reads them.
     */
    private var mSeekBar: SeekBar? = null
    private var mVideoView: JzvdStdTikTok? = null
    private var progressTimer: Timer? = null
    private var progressTask: ProgressTimerTask? = null

    override fun createPresenter() = ShortVideoPresenter()

    /**
     * Key from the "code" extra, used for the first load and as the refresh key when nothing is
     * loaded.
     */
    private var code: String = ""
    private var isMine: Boolean = false
    /**
     * Last page passed to onPageSelected, or -1 before any; onPageRelease compares against it.
     */
    private var currentIndex: Int = -1
    /**
     * -1 means no row is waiting for events from the comment screen.
     */
    private var pendingCommentIndex = -1

    companion object {
        /**
         * The "code" and "isMe" extras are read back in initView, which needs "code" to be
         * present.
         */
        fun start(context: Context, code: String, isMe: Boolean) {
            context.startActivity(
                Intent(
                    context,
                    ShortVideoDetailAct::class.java
                ).putExtra("code", code)
                    .putExtra("isMe", isMe)
            )
        }
    }

    /**
     * The swipe-refresh spinner serves as the loading indicator.
     */
    override fun showLoadingView(state: Boolean) {
        mRefreshLayout.isRefreshing = state
    }

    override fun showContentView(state: Boolean) {

    }

    override fun showEmptyView(state: Boolean) {

    }

    override fun showErrorView(state: Boolean) {

    }

    /**
     * Code 0 shows a success icon and any other value a fail icon; the dialog is dismissed by a
     * DelayedTaskManager task scheduled with 1 as its delay argument.
     */
    override fun showResult(code: Int, msg: String) {
        //弹出提示框
        val loadingDialog = QMUITipDialog.Builder(this)
            .setTipWord(msg)
            .setIconType(if (code == 0) QMUITipDialog.Builder.ICON_TYPE_SUCCESS else QMUITipDialog.Builder.ICON_TYPE_FAIL)
            .create()
        loadingDialog.show()
        //延迟关闭
        DelayedTaskManager.getInstance().schedule(1, object : DelayedTaskManager.TaskCallback {
            override fun run() {
                loadingDialog.dismiss()
                // Releases only this dismissal on the shared manager.
                DelayedTaskManager.getInstance().cancel()
            }
        })
    }

    /**
     * The first call creates the pager, adapter and listeners. Later calls only swap the data, so
     * the listeners are never registered twice.
     */
    override fun setNewData(mList: List<*>) {
        if (null == mShortVideoDetailListAdapter) {
            val viewPagerLayoutManager =
                ViewPagerLayoutManager(this, RecyclerView.VERTICAL)
            mRecyclerView.apply {
                layoutManager = viewPagerLayoutManager
            }
            mShortVideoDetailListAdapter = ShortVideoDetailListAdapter(
                R.layout.item_short_video_detail_list,
                mList as MutableList<ShortVideoDetailBean.ShortVideoDetailItem>
            )
            mRecyclerView.adapter = mShortVideoDetailListAdapter

            if (mList.isNotEmpty()) {
                // For each item flagged is_cur, the list scrolls there and playback starts after
                // 300 ms, once the row is laid out as the child playVideoAt reads. For example,
                // with is_cur at index 3 of 5, item 3 plays and item 4 is resolved if it has no
                // realUrl.
                mList.indices.forEach { index ->
                    if ((mList[index] as ShortVideoDetailBean.ShortVideoDetailItem).is_cur) {
                        mRecyclerView.scrollToPosition(index)
                        mRecyclerView.postDelayed(
                            {
                                initialPlayDone = true
                                playVideoAt(index)
                                // preload next
                                if (index + 1 < mList.size &&
                                    TextUtils.isEmpty((mList[index + 1] as ShortVideoDetailBean.ShortVideoDetailItem).realUrl)
                                ) {
                                    // shouldPlay false makes setVideoUrl only store the URL, so
                                    // the next page can start at once when swiped to.
                                    mPresenter.loadVideoUrl(
                                        (mList[index + 1] as ShortVideoDetailBean.ShortVideoDetailItem).video_url,
                                        index + 1,
                                        false
                                    )
                                }
                            }, 300
                        )
                    }
                }
            }

            mShortVideoDetailListAdapter!!.setOnLoadMoreListener(this, mRecyclerView)
            // position is the adapter index, and the presenter hands it back to setFollowResult or
            // setLikeResult to update the same row.
            mShortVideoDetailListAdapter!!.setOnItemChildClickListener { adapter, view, position ->
                val item = adapter.data[position] as ShortVideoDetailBean.ShortVideoDetailItem
                when (view.id) {
                    R.id.mIvAvatar,
                    R.id.mTvName -> {
                        InfoMainAct.start(this@ShortVideoDetailAct, item.publisher_follow_code)
                    }
                    R.id.mStatusLayout -> {
                        mPresenter.followVideo(item.publisher_follow_code, position)
                    }
                    R.id.mTvPraiseCount -> {
                        mPresenter.likeVideo(item.code, position, item.name)
                    }
                    R.id.mTvToComment -> {
                        showCommentPopup(item.code, "", item.name)
                    }
                    R.id.mTvCommentCount -> {
                        // Remembers which item opened CommentReplyAct, so the AppEventBus events it
                        // triggers can be applied to that row.
                        pendingCommentIndex = position
                        CommentReplyAct.startWithOptions(
                            this@ShortVideoDetailAct,
                            item.code,
                            isFull = false,
                            isShortVideo = true,
                            hasLiked = item.has_liked
                        )
                    }
                    // The share payload is built from the item's code and name; showMenu is turned
                    // off.
                    R.id.mTvShare -> {
                        val shareBean = ShareBean()
                        shareBean.showMenu = false
                        shareBean.strCode = item.code
                        shareBean.strTitle = item.name
                        shareBean.typeId = 1
                        ShareHelper.showShareDialog(
                            this@ShortVideoDetailAct,
                            shareBean
                        )
                    }
                }
            }

            // The pager listener is registered after the adapter is set, so onInitComplete finds a
            // non-null adapter.
            viewPagerLayoutManager.setOnViewPagerListener(this)
            mRecyclerView.addOnChildAttachStateChangeListener(this)
        } else {
            // Replaces the items only; the layout manager and listeners from the first call stay
            // in place.
            mShortVideoDetailListAdapter!!.setNewData(mList as MutableList<ShortVideoDetailBean.ShortVideoDetailItem>)
        }
    }

    /**
     * Appended pages go through the same adapter; this and the load-more state calls below do
     * nothing before it exists.
     */
    override fun addData(mList: List<*>) {
        if (null == mShortVideoDetailListAdapter) return
        mShortVideoDetailListAdapter!!.addData(mList as MutableList<ShortVideoDetailBean.ShortVideoDetailItem>)
    }

    override fun onLoadMoreComplete() {
        if (null == mShortVideoDetailListAdapter) return
        mShortVideoDetailListAdapter!!.loadMoreComplete()
    }

    override fun noMoreData() {
        if (null == mShortVideoDetailListAdapter) return
        mShortVideoDetailListAdapter!!.loadMoreEnd()
    }

    override fun loadMoreFailed() {
        if (null == mShortVideoDetailListAdapter) return
        mShortVideoDetailListAdapter!!.loadMoreFail()
    }

    /**
     * index is the one passed to loadVideoUrl. A preload stores the URL only, while a request from
     * playVideoAt starts playback here.
     */
    override fun setVideoUrl(url: String, index: Int, shouldPlay: Boolean) {
        mShortVideoDetailListAdapter!!.data[index].realUrl = url
        if (shouldPlay) {
            playVideoAt(index)
        }
    }

    /**
     * Passing a payload makes RecyclerView hand it to the adapter's payload bind instead of a full
     * rebind of the row.
     */
    override fun setLikeResult(hasLiked: Boolean, likeCount: Int, index: Int) {
        if (null == mShortVideoDetailListAdapter) return
        mShortVideoDetailListAdapter!!.data[index].has_liked = hasLiked
        mShortVideoDetailListAdapter!!.data[index].like_count = likeCount
        mShortVideoDetailListAdapter!!.notifyItemChanged(index, "hasLiked")
    }

    override fun setFollowResult(followed: Boolean, position: Int) {
        if (null == mShortVideoDetailListAdapter) return
        mShortVideoDetailListAdapter!!.data[position].has_followed = followed
        mShortVideoDetailListAdapter!!.notifyItemChanged(position, "follow")
    }

    /**
     * Takes the row from getChildAt(0), treating the paged page as the first child, and returns
     * without playing if there is none. If the URL is not resolved yet, it asks the presenter with
     * shouldPlay true and returns; setVideoUrl later calls back in.
     */
    fun playVideoAt(index: Int) {
        val itemView = mRecyclerView.getChildAt(0) ?: return
        mVideoView = itemView.findViewById(R.id.mVideoView)
        mSeekBar = itemView.findViewById(R.id.mSeekBar)
        val item = mShortVideoDetailListAdapter!!.data[index]
        if (TextUtils.isEmpty(item.realUrl)) {
            mPresenter.loadVideoUrl(item.video_url, index, true)
            return
        }
        var completed = false

        val dataSource = JZDataSource(item.realUrl)
        mVideoView?.apply {
            setUp(dataSource, Jzvd.SCREEN_NORMAL)
            startVideo()
            // When playback completes, sampling stops, the bar is pinned at 100 and replayVideo
            // restarts the clip after 500 ms.
            setCompleteListener(object : JzvdStdTikTok.OnCompleteListener {
                override fun onComplete() {
                    completed = true
                    cancelProgressTimer()
                    mSeekBar?.progress = 100
                    replayVideo()
                    ToastUtil.show("播放完成")
                }
            })
        }
        // Sampling is started only after the player has been given its source.
        startProgressTimer()
        mSeekBar?.apply {
            setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    isSeekTracking = true
                    // Stopping the ticker while dragging keeps it from fighting the user's thumb
                    // position.
                    cancelTimers()
                }

                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

                }

                // On release, sampling restarts. A seek happens only when the player is playing or
                // paused, and the percentage is converted to a position: progress 40 with duration
                // 60000 gives 24000.
                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    isSeekTracking = false
                    startProgressTimer()
                    mVideoView?.apply {
                        if (state != Jzvd.STATE_PLAYING && state != Jzvd.STATE_PAUSE) {
                            return
                        }
                        val target = seekBar!!.progress * duration / 100
                        seekToManulPosition = seekBar.progress
                        mediaInterface.seekTo(target)
                    }
                }
            })
        }
    }

    /**
     * Starts the same player again after 500 ms, with seekToManulPosition reset to 0, and restarts
     * sampling.
     */
    fun replayVideo() {
        mVideoView?.apply {
            postDelayed({
                seekToManulPosition = 0
                startVideo()
                startProgressTimer()
            }, 500)
        }
    }

    /**
     * An empty replyName shows the plain comment prompt; otherwise the hint names the person being
     * replied to. Submitted text goes to commentVideo with targetCode and name.
     */
    fun showCommentPopup(targetCode: String, replyName: String, name: String) {
        val commentPop = CommentPop.Builder(this).apply {
            hint = if (TextUtils.isEmpty(replyName)) "请发表你的评论" else "回复 $replyName:"
            setListener(object : StringConsumer {
                override fun accept(message: String) {
                    mPresenter.commentVideo(targetCode, message, name)
                }
            })
        }.build()
        commentPop!!.showPopupWindow()
    }

    /**
     * Any earlier ticker is cancelled first so only one runs. A cancelled java.util.Timer cannot
     * be reused, so a new one is made each time; it fires at once and then every 300 ms.
     */
    fun startProgressTimer() {
        cancelTimers()
        progressTimer = Timer()
        val task = ProgressTimerTask()
        progressTask = task
        progressTimer?.schedule(task, 0, 300)
    }

    /**
     * Cancelling both the timer and its task ends the ticker thread; the fields keep the cancelled
     * objects until the next start.
     */
    fun cancelTimers() {
        progressTimer?.cancel()
        progressTask?.cancel()
    }

    /**
     * Runs on the Timer thread, but writes the SeekBar through post on the UI thread. A duration
     * of 0 is treated as 1 to avoid dividing by zero; position 15000 of 60000 gives 25.
     */
    inner class ProgressTimerTask : TimerTask() {
        override fun run() {
            if (isSeekTracking) return
            val videoView = mVideoView ?: return
            if (videoView.state == Jzvd.STATE_PLAYING || videoView.state == Jzvd.STATE_PAUSE || videoView.state == Jzvd.STATE_PREPARING_PLAYING) {
                videoView.post {
                    val sourceDuration = if (videoView.duration == 0L) 1L else videoView.duration
                    val progress = (videoView.mediaInterface.currentPosition * 100 / sourceDuration).toInt()
                    mSeekBar?.progress = progress
                }
            }
        }
    }

    /**
     * Called by the pager after its first layout. As a fallback for lists without an is_cur item,
     * it plays item 0 and preloads item 1 after 300 ms, unless the is_cur start has already run.
     */
    override fun onInitComplete() {
        val data = mShortVideoDetailListAdapter!!.data
        if (data.isEmpty()) return
        mRecyclerView.postDelayed({
            if (!initialPlayDone) {
                playVideoAt(0)
                if (mShortVideoDetailListAdapter!!.data.size > 1) {
                    val item = mShortVideoDetailListAdapter!!.data[1]
                    mPresenter.loadVideoUrl(item.video_url, 1, false)
                }
            }
        }, 300)
    }

    /**
     * Reads the extras and starts the first load for code. The three loadVideoDetailList call
     * sites pass -1/0 here, 0/0 on refresh and 1/1 on load-more as their first and fourth
     * arguments.
     */
    fun initView() {
        setBackImageResource(R.mipmap.btn_back_white)
        clearAppBarBackground()

        code = intent.getStringExtra("code")!!
        isMine = intent.getBooleanExtra("isMe", false)

        mPresenter.loadVideoDetailList(-1, code, isMine, 0)
    }

    fun initListener() {
        mRefreshLayout.setOnRefreshListener(this)
        // Whichever of LikeEvent or CommentCountEvent arrives first is applied to
        // pendingCommentIndex and resets it to -1. Any later event is then dropped until another
        // comment-count tap.
        mDisposable = AppEventBus.getDefault().toObservable().subscribe { event ->
            if (event is LikeEvent) {
                if (pendingCommentIndex == -1) return@subscribe
                setLikeResult(event.liked, event.count, pendingCommentIndex)
                pendingCommentIndex = -1
            } else if (event is CommentCountEvent) {
                if (pendingCommentIndex == -1) return@subscribe
                updateCommentCount(event.count, pendingCommentIndex)
                pendingCommentIndex = -1
            }
        }
    }

    override fun onRefresh() {
        // Without a loaded item (the first load failed or was empty) the screen's own code is
        // loaded again.
        mPresenter.loadVideoDetailList(
            0,
            mShortVideoDetailListAdapter?.data?.firstOrNull()?.code ?: code,
            isMine,
            0
        )
    }

    /**
     * Keyed by the last loaded item's code; it is reached from the adapter and from onPageSelected
     * at the bottom page, and needs a non-empty list.
     */
    override fun onLoadMoreRequested() {
        mPresenter.loadVideoDetailList(
            1,
            mShortVideoDetailListAdapter!!.data[mShortVideoDetailListAdapter!!.data.size - 1].code,
            isMine,
            1
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // mDisposable is set in initListener from onCreate, so it is initialised here. Disposing
        // ends the AppEventBus subscription with the activity.
        if (!mDisposable.isDisposed) {
            mDisposable.dispose()
        }
        // The progress ticker's thread ends with the screen.
        cancelTimers()
    }

    override fun onChildViewAttachedToWindow(view: View) {}

    override fun onChildViewDetachedFromWindow(view: View) {
        // A row without a player (the load-more row) has no playback to release.
        val player = view.findViewById<View>(R.id.mVideoView) as? Jzvd ?: return
        // Releases playback only if the detached row holds the URL the current player is playing
        // and that player is not fullscreen, so scrolling other rows off screen leaves playback
        // running.
        if (Jzvd.CURRENT_JZVD != null &&
            player.jzDataSource != null &&
            player.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.currentUrl)
        ) {
            if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
                Jzvd.releaseAllVideos()
                DelayedTaskManager.getInstance().cancel()
            }
        }
    }

    override fun onBackPressed() {
        // Jzvd.backPress returns true when the player handled the press itself, and then the
        // activity stays open.
        if (Jzvd.backPress()) {
            return
        }
        super.onBackPressed()
    }

    /**
     * Jzvd pauses the current player while the screen is paused and resumes it afterwards.
     */
    override fun onPause() {
        super.onPause()
        Jzvd.goOnPlayOnPause()
    }

    override fun onResume() {
        super.onResume()
        Jzvd.goOnPlayOnResume()
    }

    override fun onStop() {
        super.onStop()
        // Stopping the screen releases every player; playback starts again only through
        // playVideoAt.
        Jzvd.releaseAllVideos()
    }

    /**
     * setContentView must come before initView and initListener because both use views from the
     * layout; FLAG_KEEP_SCREEN_ON keeps the display on while the screen is shown.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_short_video_detail)
        initToolbar(this)
        QMUIStatusBarHelper.translucent(this)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        initView()
        initListener()
    }

    /**
     * Plays the page, resolves the next item's URL if missing, and requests more items on the
     * bottom page. For example, position 2 of 5 plays 2 and preloads 3.
     */
    override fun onPageSelected(position: Int, isBottom: Boolean) {
        if (currentIndex == -1 && currentIndex == position) return
        playVideoAt(position)
        val nextIndex = position + 1
        if (nextIndex < mShortVideoDetailListAdapter!!.data.size &&
            TextUtils.isEmpty(mShortVideoDetailListAdapter!!.data[nextIndex].realUrl)
        ) {
            mPresenter.loadVideoUrl(mShortVideoDetailListAdapter!!.data[nextIndex].video_url, nextIndex, false)
        }
        if (isBottom) {
            onLoadMoreRequested()
        }
        //记录当前正在播放的位置
        currentIndex = position
    }

    /**
     * Releasing happens only for the page recorded as current, so leaving a page that never played
     * does not stop the playing one.
     */
    override fun onPageRelease(isNext: Boolean, position: Int) {
        if (currentIndex == position) {
            Jzvd.releaseAllVideos()
            DelayedTaskManager.getInstance().cancel()
        }
    }

    /**
     * comment_count is stored as text, so the count is converted before the row is refreshed with
     * the "updateComment" payload.
     */
    fun updateCommentCount(count: Int, index: Int) {
        if (null == mShortVideoDetailListAdapter) return
        mShortVideoDetailListAdapter!!.data[index].comment_count = count.toString()
        mShortVideoDetailListAdapter!!.notifyItemChanged(index, "updateComment")
    }
}
