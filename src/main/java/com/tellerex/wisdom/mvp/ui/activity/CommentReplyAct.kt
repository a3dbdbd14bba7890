/*
 * Shows a sliding comment panel in one of two modes, picked by the "isShortVideo" extra. In one
 * mode a CommentAdapter lists a content item's top-level comments; in the other a
 * CommentReplyAdapter lists the replies to one comment, under a header that shows that comment.
 * Both adapters bind to the same mReplyRecycler, and only the one for the current mode is created.
 * The presenter pushes results back through the CommentReplyView callbacks, which route each call
 * by isShortVideo. After every local change the activity posts EventRefreshCommentList, and its
 * own subscription decides whether that event causes a reload.
 */
package com.tellerex.wisdom.mvp.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.billy.android.swipe.SmartSwipe
import com.billy.android.swipe.SmartSwipeWrapper
import com.billy.android.swipe.SwipeConsumer
import com.billy.android.swipe.listener.SwipeListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.makeramen.roundedimageview.RoundedImageView
import com.ruffian.library.widget.RLinearLayout
import com.ruffian.library.widget.RTextView
import com.tellerex.wisdom.R
import com.tellerex.wisdom.base.BaseMvpActivity
import com.tellerex.wisdom.bean.CommentReplyBean
import com.tellerex.wisdom.bean.InfoCommentBean
import com.tellerex.wisdom.bean.ShareBean
import com.tellerex.wisdom.common.CommonPop
import com.tellerex.wisdom.mvp.ui.adapter.CommentAdapter
import com.tellerex.wisdom.mvp.ui.adapter.CommentReplyAdapter
import com.tellerex.wisdom.mvp.ui.pop.CommentPop

import android.text.TextUtils
import unnamed.CommentReplyView
import io.reactivex.functions.Consumer
import unnamed.DelayedTaskManager
import unnamed.DensityUtils
import io.reactivex.disposables.Disposable
import unnamed.AppEventBus
import unnamed.EventRefreshCommentList
import unnamed.ImageLoader
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import unnamed.CommentReplyPresenter
import unnamed.OnDeleteListener
import unnamed.ShareHelper
import unnamed.StringConsumer
import unnamed.UserStore
import unnamed.DialogDismissCallback

/**
 * Acts as the view for CommentReplyPresenter and as the load-more listener for whichever adapter
 * is active. Each callback that touches a list must match the mode chosen in initView.
 */
class CommentReplyAct : BaseMvpActivity<CommentReplyPresenter>(), CommentReplyView,
    BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Assigned in initListener and disposed in onDestroy, so onCreate has to reach initListener
     * before the activity is destroyed.
     */
    lateinit var disposable: Disposable

    /**
     * Set only by showEmptyView. The event-bus handler reads it to decide whether a refresh event
     * for this activity's own code should reload anyway.
     */
    private var isEmpty = false

    /**
     * Read from the intent in initView before anything else uses it. It selects the adapter, the
     * element type that addData and setNewData cast to, and the branch taken by each presenter
     * callback.
     */
    private var isShortVideo = false

    /**
     * Header views of the top comment. They exist only in reply mode; in comment mode they stay
     * null, and the safe calls that use them do nothing.
     */
    private var headView: View? = null
    private var avatarView: RoundedImageView? = null
    private var nameView: TextView? = null
    private var publisherTag: RTextView? = null
    private var followStatusView: TextView? = null
    private var commentView: TextView? = null
    private var timeView: TextView? = null
    private var praiseDetailView: TextView? = null
    private var praiseCountView: TextView? = null
    private var praiseAvatarLayout: LinearLayout? = null
    private var allCommentTitleView: TextView? = null
    private var firstCommentTitleView: TextView? = null

    /**
     * Only the adapter that matches isShortVideo is created, and the other stays null.
     */
    private var commentAdapter: CommentAdapter? = null
    private var replyAdapter: CommentReplyAdapter? = null

    override fun createPresenter(): CommentReplyPresenter {
        return CommentReplyPresenter()
    }

    /**
     * A choice of 0 in the confirmation popup is the confirm button; only then is the presenter
     * asked to delete. The position is passed along so the presenter can later call removeComment
     * with the same index.
     */
    private fun confirmDeleteComment(code: String, position: Int) {
        val builder = CommonPop.Builder(this)
        builder.setContent("是否删除此条评论?")
        builder.setListener(object : OnDeleteListener {
            override fun onDelete(which: Int) {
                if (which == 0) {
                    mPresenter.deleteComment(code, position)
                }
            }
        })
        builder.build().showPopupWindow()
    }

    /**
     * Builds the list for comment mode. This list has no header, so adapter positions equal data
     * indices.
     */
    private fun initCommentAdapter() {
        commentAdapter = CommentAdapter(R.layout.item_comment_list, ArrayList())
        val recyclerView = findViewById<RecyclerView>(R.id.mReplyRecycler)
        recyclerView.adapter = commentAdapter
        // The load-more callback is this activity, so onLoadMoreRequested asks the presenter for
        // page 1 in either mode.
        commentAdapter?.setOnLoadMoreListener(this, findViewById(R.id.mReplyRecycler))
        commentAdapter?.onItemChildClickListener =
            BaseQuickAdapter.OnItemChildClickListener { _, view, position ->
                when (view.id) {
                    // The presenter reports the new like state through updateItem, using the same
                    // position.
                    R.id.mTvPraiseCount -> {
                        mPresenter.setCommentLiked(position, commentAdapter!!.data[position].code.toString())
                    }
                    // Opening a comment's replies starts a new instance of this activity in reply
                    // mode (isShortVideo false, isFull false). It slides up from the bottom while
                    // the current screen stays still.
                    R.id.mTvReplyMore -> {
                        startWithCode(this, commentAdapter!!.data[position].code.toString(), false)
                        overridePendingTransition(
                            R.anim.activity_translate_bottom_in,
                            R.anim.activity_stay
                        )
                    }
                }
            }
        // Tapping anywhere on a comment row opens its replies, the same way the "more replies"
        // link does.
        commentAdapter?.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { _, _, position ->
                startWithCode(this, commentAdapter!!.data[position].code.toString(), false)
                overridePendingTransition(
                    R.anim.activity_translate_bottom_in,
                    R.anim.activity_stay
                )
            }
    }

    /**
     * Builds the reply-mode list with the top-comment header. The header's child views are stored
     * in fields so that setTopCommentData and setTopCommentLike can fill them later.
     */
    private fun initReplyAdapter() {
        headView =
            View.inflate(this, R.layout.layout_article_comment_reply_list_headview, null)?.apply {
                avatarView = findViewById(R.id.mIvAvatar)
                nameView = findViewById(R.id.mTvName)
                publisherTag = findViewById(R.id.mTvPublisher)
                followStatusView = findViewById(R.id.mTvFollowStatus)
                commentView = findViewById(R.id.mTvComment)
                timeView = findViewById(R.id.mTvTime)
                praiseDetailView = findViewById(R.id.mTvPraiseDetail)
                praiseCountView = findViewById(R.id.mTvPraiseCount)
                praiseAvatarLayout = findViewById(R.id.mPraiseAvatarLayout)
                val praiseDetailLayout = findViewById<RelativeLayout>(R.id.mPraiseDetailLayout)
                allCommentTitleView = findViewById(R.id.mTvAllCommentTitle)
                firstCommentTitleView = findViewById(R.id.mTvFirstCommentTitle)
                // The header stays hidden until setTopCommentData delivers the top comment, so no
                // empty placeholders are shown during the first load.
                visibility = View.GONE
            }

        replyAdapter = CommentReplyAdapter(R.layout.item_comment_reply_list, ArrayList())
        // With a header added, adapter positions are shifted by headerLayoutCount relative to data
        // indices. The click callbacks below get data positions, and updateItem has to add the
        // offset back.
        replyAdapter!!.addHeaderView(headView)
        findViewById<RecyclerView>(R.id.mReplyRecycler).adapter = replyAdapter

        setReplyListeners()
    }

    /**
     * Wires load-more, tap, child-tap and long-press handling for reply rows. The row's data is
     * always looked up again through replyAdapter at the reported position.
     */
    private fun setReplyListeners() {
        replyAdapter?.setOnLoadMoreListener(this, findViewById(R.id.mReplyRecycler))

        replyAdapter?.let {
            it.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    val item = replyAdapter!!.data[position]
                    // In short-video mode a tap drills into that reply's own thread. Otherwise it
                    // opens the input popup addressed to the reply's author.
                    if (isShortVideo) {
                        startWithCode(this@CommentReplyAct, item.code, false)
                    } else {
                        showReplyPopup(item.code, item.name)
                    }
                }
            }

            it.onItemChildClickListener = object : BaseQuickAdapter.OnItemChildClickListener {
                override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    var itemData = replyAdapter!!.data[position]
                    when (view.id) {
                        R.id.mIvAvatar, R.id.mTvName -> {
                            InfoMainAct.start(this@CommentReplyAct, itemData.user_code)
                        }
                        // Tapping the comment text follows the same rule as tapping the row, but
                        // it checks the intent extra directly.
                        R.id.mTvComment -> {
                            if (intent.getBooleanExtra("isShortVideo", false)) {
                                startWithCode(this@CommentReplyAct, itemData.code, false)
                            } else {
                                showReplyPopup(itemData.code, itemData.name)
                            }
                        }
                        R.id.mTvPraiseCount -> {
                            mPresenter.setCommentLiked(position, itemData.code)
                        }
                    }
                }
            }

            // A long press offers deletion only when the reply's user_code matches the stored
            // logged-in user. Returning true consumes the press; returning false leaves other
            // replies and logged-out users unaffected.
            it.onItemLongClickListener = object : BaseQuickAdapter.OnItemLongClickListener {
                override fun onItemLongClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int): Boolean {
                    val item = replyAdapter!!.data[position]
                    var userInfo = UserStore.readUserInfo()
                    return if (userInfo != null && item.user_code == userInfo.user_code) {
                        confirmDeleteComment(item.code, position)
                        true
                    } else false
                }
            }
        }

    }


    /**
     * An empty or null name gives the generic prompt, and otherwise the hint addresses that name.
     * The typed text is published against code, which is either a reply's code or, from the bottom
     * input bar, the page's own code.
     */
    private fun showReplyPopup(code: String, name: String?) {
        val builder = CommentPop.Builder(this)
        builder.setHint(if (TextUtils.isEmpty(name)) "请发表你的评论" else "回复 $name:")
        builder.setListener(object : StringConsumer {
            override fun accept(comment: String) {
                mPresenter.publishComment(code, comment, isShortVideo)
            }
        })
        val popup = builder.build()
        popup!!.showPopupWindow()
    }

    /**
     * The unchecked casts rely on the presenter sending InfoCommentBean.Comment items in comment
     * mode and CommentReplyBean.X items in reply mode.
     */
    override fun addData(mList: List<*>) {
        if (isShortVideo) {
            commentAdapter?.addData(mList as MutableList<InfoCommentBean.Comment>)
        } else {
            replyAdapter?.addData(mList as MutableList<CommentReplyBean.X>)
        }
    }

    /**
     * The new comment is inserted at index 0 and the list scrolls there. The list is also made
     * visible in case it was hidden while empty.
     */
    override fun addNewComment(bean: InfoCommentBean.Comment) {
        showContentView(true)
        commentAdapter?.addData(0, bean)
        findViewById<RecyclerView>(R.id.mReplyRecycler).smoothScrollToPosition(0)
        // This event reaches this activity's own subscription as well. Because the code matches,
        // it reloads only when the list is flagged empty.
        AppEventBus.getDefault().post(EventRefreshCommentList(intent.getStringExtra("code")!!))
    }

    override fun addNewReply(bean: CommentReplyBean.X) {
        showContentView(true)
        replyAdapter?.addData(0, bean)
        findViewById<RecyclerView>(R.id.mReplyRecycler).smoothScrollToPosition(0)
        AppEventBus.getDefault().post(EventRefreshCommentList(intent.getStringExtra("code")!!))
    }


    @SuppressLint("ClickableViewAccessibility")
    fun initListener() {
        // One subscription on the app-wide bus receives every event type, and only
        // EventRefreshCommentList is acted on.
        disposable = AppEventBus.getDefault().toObservable().subscribe(object : Consumer<Any> {
            override fun accept(event: Any) {
                when (event) {
                    is EventRefreshCommentList -> {
                        val code = intent.getStringExtra("code")!!
                        // An event for this activity's own code is ignored while content is shown,
                        // because the local change has already been applied. An event for any
                        // other code, or an own-code event while the list is empty, reloads page 0
                        // of this activity's own code.
                        if (code == event.code && !isEmpty) {
                            return
                        }
                        mPresenter.loadComments(0, code, isShortVideo)
                    }
                }
            }
        })

        findViewById<ImageView>(R.id.mIbBack).setOnClickListener {
            onBackPressed()
        }

        // The content panel is offset by its top margin, so a touch above it lands on the bare
        // root. For example, with a 500px margin, a touch at y = 300 closes the panel, while a
        // touch at y = 600 returns false and passes through.
        findViewById<FrameLayout>(R.id.mRootLayout).setOnTouchListener { _, event ->
            val contentLayout = findViewById<RLinearLayout>(R.id.mContentLayout)
            val params = contentLayout.layoutParams as FrameLayout.LayoutParams
            if (event.y < params.topMargin) {
                onBackPressed()
                return@setOnTouchListener true
            }
            false
        }


        // Shares the current code as type 1 with the menu turned off.
        findViewById<AppCompatImageView>(R.id.mIbShare).setOnClickListener {
            val bean = ShareBean()
            bean.strCode = intent.getStringExtra("code")!!
            bean.typeId = 1
            bean.showMenu = false
            ShareHelper.showShareDialog(this, bean)
        }

        // In comment mode, tapping the praise button likes the content item itself. setAuthorInfo
        // can replace this listener later.
        if (isShortVideo) {
            findViewById<AppCompatImageView>(R.id.mIbPraise).setOnClickListener {
                mPresenter.setAuthorLike(intent.getStringExtra("code")!!, "")
            }
        }

        // Wraps the content panel so that a rightward swipe can drag it away. Every callback
        // except the dismiss callback is left empty.
        val swipeConsumer: SwipeConsumer =
            SmartSwipe.wrap(findViewById<View>(R.id.mContentLayout)).addConsumer(SwipeConsumer())
        swipeConsumer.apply {
            enableDirection(SwipeConsumer.DIRECTION_RIGHT)

            addListener(object : SwipeListener {
                override fun onSwipeStateChanged(
                    wrapper: SmartSwipeWrapper?,
                    swipe: SwipeConsumer?,
                    state: Int,
                    direction: Int,
                    progress: Float
                ) {

                }

                override fun onSwipeProcess(
                    wrapper: SmartSwipeWrapper?,
                    swipe: SwipeConsumer?,
                    direction: Int,
                    settling: Boolean,
                    progress: Float
                ) {
                }

                override fun onConsumerAttachedToWrapper(wrapper: SmartSwipeWrapper?, swipe: SwipeConsumer?) {}

                override fun onSwipeStart(wrapper: SmartSwipeWrapper?, swipe: SwipeConsumer?, direction: Int) {}

                override fun onSwipeOpened(wrapper: SmartSwipeWrapper?, swipe: SwipeConsumer?, direction: Int) {}

                override fun onSwipeRelease(wrapper: SmartSwipeWrapper?, swipe: SwipeConsumer?, direction: Int, progress: Float, xVelocity: Float, yVelocity: Float) {}
                // Once the swipe commits to dismissing, the activity finishes with a fade-out
                // instead of the bottom slide used by onBackPressed.
                override fun consumerWillDismiss(wrapper: SmartSwipeWrapper?, swipe: SwipeConsumer?, direction: Int) {
                    finish()
                    overridePendingTransition(0, R.anim.fade_out)
                }

                override fun onConsumerDetachedFromWrapper(wrapper: SmartSwipeWrapper?, swipe: SwipeConsumer?) {
                }

            })

        }

        // Posts a top-level reply to the page's own code, using the generic hint because the name
        // is empty.
        findViewById<RTextView>(R.id.mTvToComment).setOnClickListener {
            showReplyPopup(intent.getStringExtra("code")!!, "")
        }
    }

    /**
     * Applies the intent options, builds the adapter for the mode, and starts loading page 0. It
     * must run after setContentView and before initListener, which reads isShortVideo.
     */
    fun initView() {
        isShortVideo = intent.getBooleanExtra("isShortVideo", false)

        val contentLayout = findViewById<RLinearLayout>(R.id.mContentLayout)
        val params = contentLayout.layoutParams as FrameLayout.LayoutParams
        // "isFull" defaults to true here, but startWithCode always passes an explicit value.
        if (intent.getBooleanExtra("isFull", true)) {
            findViewById<View>(R.id.mTransView).animate().alpha(1f).setDuration(300)
                .setStartDelay(300)
            // In full mode the panel starts 20dp below the status bar, and the dim view fades in
            // for 300ms after a 300ms delay. Otherwise the dim view is hidden and the panel starts
            // a quarter of the way down: on a 2000px screen, at 500px.
            params.topMargin = DensityUtils.getStatusBarHeight() + DensityUtils.dp2px(20f)
        } else {
            findViewById<View>(R.id.mTransView).visibility = View.GONE
            params.topMargin = DensityUtils.getScreenHeight() / 4
        }

        findViewById<RecyclerView>(R.id.mReplyRecycler).layoutManager =
            LinearLayoutManager(this)

        // The praise icon's starting state comes from the caller's hasLiked extra, because comment
        // mode has no top-comment header to report it.
        if (isShortVideo) {
            setAuthorCommentLike(intent.getBooleanExtra("hasLiked", false))
            initCommentAdapter()
        } else {
            initReplyAdapter()
        }
        // Page 0 is the first load; onLoadMoreRequested asks for page 1 afterwards.
        mPresenter.loadComments(0, intent.getStringExtra("code")!!, isShortVideo)
    }

    override fun loadMoreFailed() {
        if (isShortVideo) {
            commentAdapter?.loadMoreFail()
        } else {
            replyAdapter?.loadMoreFail()
        }
    }

    override fun noMoreData() {
        if (isShortVideo) {
            commentAdapter?.loadMoreEnd()
        } else {
            replyAdapter?.loadMoreEnd()
        }
    }

    /**
     * Closing by the back button, the back icon or an outside tap always slides the panel down and
     * out.
     */
    override fun onBackPressed() {
        finish()
        overridePendingTransition(0, R.anim.activity_translate_bottom_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Portrait is locked on every API level except 26. The request is made before
        // super.onCreate.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_comment_reply)
        // The order matters: initView sets isShortVideo and the adapters, and initListener
        // registers handlers that depend on both.
        initView()
        initListener()
    }

    /**
     * Disposing the AppEventBus subscription stops events from reaching a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (!disposable.isDisposed) {
            disposable.dispose()
        }
    }

    /**
     * Tells the active adapter the current page finished, so it can request another one.
     */
    override fun onLoadMoreComplete() {
        if (isShortVideo) {
            commentAdapter?.loadMoreComplete()
        } else {
            replyAdapter?.loadMoreComplete()
        }
    }

    /**
     * The page argument stays 1 for every load-more call, so the presenter keeps track of paging.
     */
    override fun onLoadMoreRequested() {
        mPresenter.loadComments(1, intent.getStringExtra("code")!!, isShortVideo)
    }

    /**
     * Removes the deleted reply at the given data index and then broadcasts the change.
     */
    override fun removeComment(position: Int) {
        replyAdapter?.remove(position)
        AppEventBus.getDefault().post(EventRefreshCommentList(intent.getStringExtra("code")!!))

        // The emptiness check runs after the delay, then releases this task on the shared
        // manager.
        DelayedTaskManager.getInstance().schedule(1, object :
            DelayedTaskManager.TaskCallback {
            override fun run() {
                // The presenter's loaded flag mirrors whether any replies remain. When none do,
                // the empty flag is set, so the next own-code refresh event will reload.
                mPresenter.loaded = replyAdapter?.data?.isNotEmpty()!!

                if (replyAdapter?.data?.isEmpty()!!) {
                    showEmptyView(true)
                    showErrorView(false)
                }
                // cancel is called on the shared manager once this task has finished its own work.
                DelayedTaskManager.getInstance().cancel()
            }
        })
    }

    /**
     * Switches between the liked and unliked praise icon.
     */
    override fun setAuthorCommentLike(hasLiked: Boolean) {
        findViewById<AppCompatImageView>(R.id.mIbPraise).setImageResource(
            if (hasLiked) R.mipmap.btn_good_y else R.mipmap.btn_good_n
        )
    }

    /**
     * Replaces the praise click handler with one that likes the top comment, and ignores taps
     * while can_liked is false.
     */
    override fun setAuthorInfo(data: CommentReplyBean) {
        setAuthorCommentLike(data.has_liked)
        findViewById<AppCompatImageView>(R.id.mIbPraise).setOnClickListener {
            if (!data.can_liked) {
                return@setOnClickListener
            }
            mPresenter.likeTopComment(intent.getStringExtra("code")!!)
        }
    }

    /**
     * Shows the followed or unfollowed label with a matching color.
     */
    override fun setFollowResult(statusName: String, isFollowed: Boolean) {
        followStatusView.apply {
            this?.text = if (isFollowed) "已关注" else "关注"
        }
        followStatusView.apply {
            this?.setTextColor(Color.parseColor(if (isFollowed) "#aaaaaa" else "#2176FF"))
        }
    }

    /**
     * Replaces the list contents, with the same per-mode element types as addData.
     */
    override fun setNewData(mList: List<*>) {
        if (isShortVideo) {
            commentAdapter?.setNewData(mList as MutableList<InfoCommentBean.Comment>)
        } else {
            replyAdapter?.setNewData(mList as MutableList<CommentReplyBean.X>)
        }
    }

    /**
     * Fills the header from the top comment and makes it visible. allComments switches which of
     * the two section titles is shown.
     */
    override fun setTopCommentData(data: CommentReplyBean.Top, allComments: Boolean) {
        ImageLoader.load(this, data.user_face_url, avatarView)
        nameView?.text = data.user_name
        publisherTag?.visibility = if (data.is_pubisher) View.VISIBLE else View.GONE
        commentView?.text = data.text
        timeView?.text = data.time

        setFollowResult(data.follow_text, data.has_followed)

        setTopCommentLike(
            data.has_liked,
            data.like_user_list,
            data.like_count,
            data.like_count_text,
        )

        allCommentTitleView?.visibility = if (allComments) View.VISIBLE else View.GONE
        firstCommentTitleView?.visibility = if (allComments) View.GONE else View.VISIBLE

        // followStatusView不可见的可能性：当前显示的用户与登录用户相同，即评论区显示自己的评论，此时不显示关注按钮
        var userInfo = UserStore.readUserInfo()
        // If no user is stored, the follow button keeps whatever visibility it had.
        if (userInfo != null) {
            if (userInfo.user_code == data.follow_code) {
                followStatusView!!.visibility = View.GONE
            } else {
                followStatusView!!.visibility = View.VISIBLE
            }
        }

        // 关注某人
        followStatusView?.setOnClickListener {
            if (!data.can_follow) {
                return@setOnClickListener
            }
            mPresenter.followAuthor(data.follow_code)
        }

        // 赞某人
        praiseCountView?.setOnClickListener {
            if (!data.can_like) {
                return@setOnClickListener
            }
            mPresenter.likeTopComment(intent.getStringExtra("code")!!)
        }

        // The header appears only now, after all its fields have been filled.
        headView?.visibility = View.VISIBLE
    }

    /**
     * Redraws the header's like count, like icon and avatar row. The avatar row is cleared every
     * time, so repeated calls never stack avatars.
     */
    override fun setTopCommentLike(
        hasLiked: Boolean,
        likeList: List<CommentReplyBean.Top.LikeUser>,
        likeCount: Int,
        likeCountText: String,
    ) {
        // A zero count shows a text label instead of the number, so 0 never appears on screen.
        praiseCountView?.text = if (likeCount == 0) "赞" else likeCount.toString()
        praiseDetailView?.text = likeCountText

        praiseCountView?.setCompoundDrawablesWithIntrinsicBounds(
            if (hasLiked) R.mipmap.icon_zan_h else R.mipmap.icon_zan_n, 0, 0, 0
        )

        if (likeList.isNotEmpty()) {
            // At most three avatars are shown: with five likers only the first three appear, and
            // with two likers both appear.
            val subList = if (likeList.size > 3) likeList.subList(0, 3) else likeList
            praiseDetailView?.visibility = View.VISIBLE
            praiseAvatarLayout?.visibility = View.VISIBLE
            praiseAvatarLayout?.removeAllViews()

            subList.forEach { item ->
                val faceView = View.inflate(this, R.layout.item_comment_reply_praise_list, null)
                val avatar = faceView.findViewById<RoundedImageView>(R.id.mIvAvatar)
                ImageLoader.load(this, item.face_url, avatar)
                // Each avatar is added as a 20dp square.
                praiseAvatarLayout?.addView(faceView, DensityUtils.dp2px(20f), DensityUtils.dp2px(20f))
            }
        } else {
            praiseDetailView?.visibility = View.GONE
            praiseAvatarLayout?.visibility = View.GONE
            praiseAvatarLayout?.removeAllViews()
        }

    }

    /**
     * Sets the panel's title text.
     */
    override fun setTopTitle(title: String) {
        findViewById<TextView>(R.id.mTvTitle).text = title
    }

    override fun showContentView(isVisible: Boolean) {
        findViewById<RecyclerView>(R.id.mReplyRecycler).visibility =
            if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * The empty state only updates the flag checked by the event-bus handler; no view is toggled.
     */
    override fun showEmptyView(isVisible: Boolean) {
        isEmpty = isVisible
    }

    override fun showErrorView(isVisible: Boolean) {
        findViewById<RelativeLayout>(R.id.mErrorLayout).visibility =
            if (isVisible) View.VISIBLE else View.GONE
    }

    override fun showLoadingView(isVisible: Boolean) {
    }

    /**
     * A type of 0 shows the success icon, and any other type shows the failure icon. The dialog is
     * closed after the scheduled delay.
     */
    override fun showResult(type: Int, msg: String) {
        val builder = QMUITipDialog.Builder(this)
        builder.setTipWord(msg)
        builder.setIconType(if (type == 0) QMUITipDialog.Builder.ICON_TYPE_SUCCESS else QMUITipDialog.Builder.ICON_TYPE_FAIL)
        val dialog = builder.create()
        dialog.show()
        // The dialog is dismissed by DialogDismissCallback after the delay.
        DelayedTaskManager.getInstance().schedule(1, DialogDismissCallback(dialog))
    }

    /**
     * Updates the like fields in place and rebinds with a "hasLiked" payload, so the adapter can
     * refresh just the like part of the row.
     */
    override fun updateItem(position: Int, hasLiked: Boolean, likeCount: Int) {
        if (isShortVideo) {
            commentAdapter?.apply {
                data[position].has_liked = hasLiked
                data[position].like_count = likeCount
                notifyItemChanged(position, "hasLiked")
            }
        } else {
            replyAdapter?.apply {
                data[position].has_liked = hasLiked
                data[position].like_count = likeCount
                // Reply mode adds the header count: with one header, data index 2 is adapter
                // position 3.
                notifyItemChanged(position + headerLayoutCount, "hasLiked")
            }
        }
        // Other open comment screens for different codes reload on this event, while this screen
        // skips it unless it is empty.
        AppEventBus.getDefault().post(EventRefreshCommentList(intent.getStringExtra("code")!!))
    }

    companion object {
        /**
         * Always opens reply mode and not liked, so it is the entry used for drilling into a
         * single comment's replies.
         */
        fun startWithCode(context: Context, code: String, isFull: Boolean) {
            startWithOptions(context, code, isFull, false, false)
        }

        /**
         * Packs all options as intent extras, which initView reads back when the activity is
         * created.
         */
        fun startWithOptions(
            context: Context,
            code: String,
            isFull: Boolean,
            isShortVideo: Boolean,
            hasLiked: Boolean,
        ) {
            val intent = Intent(context, CommentReplyAct::class.java).apply {
                putExtra("code", code)
                putExtra("isFull", isFull)
                putExtra("hasLiked", hasLiked)
                putExtra("isShortVideo", isShortVideo)
            }
            context.startActivity(intent)
        }
    }

}
