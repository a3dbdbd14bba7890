/*
 * Shows one article, picked by the "code" intent extra. The screen is a web page framed by a
 * header (title, publisher, follow button) and a footer (read and like counts, ad), stacked above
 * a paged comment list inside a continuous nested scroll layout. onCreate builds the views in
 * initLayout before initListener wires the clicks, because those listeners reach into the lateinit
 * adapter, recycler and footer views. Loading runs as a chain: initLayout asks CommentPresenter
 * for the article, setData loads its text_url into the web view, and ProgressWebChromeClient asks
 * for the first comment page once the page reports full progress. The presenter then calls back
 * through the CommentListView methods to fill or edit the comment adapter and to refresh the like,
 * favorite and follow state.
 */
package com.tellerex.wisdom.mvp.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.makeramen.roundedimageview.RoundedImageView
import com.qmuiteam.qmui.nestedScroll.QMUIContinuousNestedBottomAreaBehavior
import com.qmuiteam.qmui.nestedScroll.QMUIContinuousNestedBottomRecyclerView
import com.qmuiteam.qmui.nestedScroll.QMUIContinuousNestedScrollLayout
import com.qmuiteam.qmui.nestedScroll.QMUIContinuousNestedTopAreaBehavior
import com.qmuiteam.qmui.nestedScroll.QMUIContinuousNestedTopDelegateLayout
import com.ruffian.library.widget.RLinearLayout
import com.ruffian.library.widget.RTextView
import com.tellerex.wisdom.R
import com.tellerex.wisdom.base.BaseMvpActivity
import com.tellerex.wisdom.bean.ArticleDetailBean
import com.tellerex.wisdom.bean.InfoCommentBean
import com.tellerex.wisdom.bean.ShareBean
import com.tellerex.wisdom.bean.UserInfo
import com.tellerex.wisdom.common.CommonPop
import com.tellerex.wisdom.mvp.ui.adapter.CommentAdapter
import com.tellerex.wisdom.mvp.ui.pop.CommentPop
import com.tellerex.wisdom.view.CenterDrawableRTextView
import com.tellerex.wisdom.view.ShowImageWebView
import kotlinx.android.synthetic.main.activity_article_detail.*
import android.text.TextUtils
import unnamed.CommentPresenter
import io.reactivex.functions.Consumer
import unnamed.DelayedTaskManager
import io.reactivex.disposables.Disposable
import unnamed.AppEventBus
import unnamed.EventUpdateFollowStatus
import unnamed.ImageLoader
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import unnamed.OnDeleteListener
import unnamed.ShareHelper
import unnamed.SpUtils
import unnamed.StringConsumer
import unnamed.DialogDismissCallback
import unnamed.UserStore
import unnamed.CommentListView
import unnamed.PreloadWebView
import androidx.core.content.ContextCompat

/**
 * 文章详情页
 */
class ArticleDetailAct : BaseMvpActivity<CommentPresenter>(), CommentListView,
    BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Taken from PreloadWebView rather than inflated from the layout; it becomes the scrolling
     * middle part of the top area, between header and footer.
     */
    private var contentWebView: ShowImageWebView? = null

    private lateinit var topDelegateLayout: QMUIContinuousNestedTopDelegateLayout
    private lateinit var recyclerView: RecyclerView

    /**
     * The event-bus subscription made in initListener; onDestroy disposes it so follow events stop
     * reaching a finished screen.
     */
    private var disposable: Disposable? = null
    private lateinit var commentAdapter: CommentAdapter
    private lateinit var titleView: TextView
    private lateinit var avatarView: RoundedImageView
    private lateinit var publisherView: TextView
    private lateinit var timeView: TextView
    private lateinit var attentionView: RTextView
    private var loadingDialog: QMUITipDialog? = null
    private lateinit var headerView: View
    private lateinit var footerView: View
    private lateinit var readCountView: TextView
    private lateinit var praiseIcon: AppCompatImageView
    private lateinit var praiseCountView: TextView
    private lateinit var unLikeView: CenterDrawableRTextView
    private lateinit var praiseLayout: RLinearLayout
    private lateinit var adView: RoundedImageView
    /**
     * Shared between setData, setFavResult and the collection button: it decides whether a tap
     * removes or adds the favorite, so it has to follow every server result.
     */
    private var isFavorite = false
    /**
     * Replaced by a newly built popup on each showCommentInput call.
     */
    private var commentPop: CommentPop? = null

    override fun createPresenter(): CommentPresenter {
        return CommentPresenter()
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun initLayout() {
        contentWebView = PreloadWebView.getInstance().getWebView(this)
        topDelegateLayout = QMUIContinuousNestedTopDelegateLayout(getHostActivity())
        topDelegateLayout.setBackgroundColor(Color.WHITE)
        // This client starts the comment request, so it must be set before setData loads a URL
        // into the view.
        contentWebView!!.webChromeClient = ProgressWebChromeClient()

        headerView = View.inflate(this, R.layout.layout_article_headview, null)
        titleView = headerView.findViewById(R.id.mTvTitle)
        avatarView = headerView.findViewById(R.id.mIvAvatar)
        publisherView = headerView.findViewById(R.id.mTvPublisher)
        timeView = headerView.findViewById(R.id.mTvTime)
        attentionView = headerView.findViewById(R.id.mTvAttention)
        topDelegateLayout.setHeaderView(headerView)

        footerView = View.inflate(this, R.layout.layout_article_footview, null)
        readCountView = footerView.findViewById(R.id.mTvReadCount)
        praiseCountView = footerView.findViewById(R.id.mTvPraiseCount)
        praiseIcon = footerView.findViewById(R.id.mIvPraise)
        praiseLayout = footerView.findViewById(R.id.mPraiseLayout)
        unLikeView = footerView.findViewById(R.id.mTvUnLike)
        adView = footerView.findViewById(R.id.mIvAd)
        topDelegateLayout.setFooterView(footerView)

        // The delegate sits between header and footer, so the header, page and footer scroll as
        // one top area before the comment list takes over.
        topDelegateLayout.setDelegateView(contentWebView!!)
        var layoutParams =
            CoordinatorLayout.LayoutParams(
                CoordinatorLayout.LayoutParams.MATCH_PARENT,
                CoordinatorLayout.LayoutParams.MATCH_PARENT
            )
        // The top and bottom behaviors let the coordinator hand a scroll gesture from the end of
        // the article straight into the comment list.
        layoutParams.behavior = QMUIContinuousNestedTopAreaBehavior(getHostActivity())
        mCoordinatorLayout.setTopAreaView(topDelegateLayout, layoutParams)

        recyclerView = QMUIContinuousNestedBottomRecyclerView(getHostActivity())
        layoutParams =
            CoordinatorLayout.LayoutParams(
                CoordinatorLayout.LayoutParams.MATCH_PARENT,
                CoordinatorLayout.LayoutParams.WRAP_CONTENT
            )
        layoutParams.behavior = QMUIContinuousNestedBottomAreaBehavior()
        mCoordinatorLayout.setBottomAreaView(recyclerView, layoutParams)
        // Rows created without explicit params get full width and wrap height, so comment items
        // don't collapse inside the nested bottom view.
        recyclerView.layoutManager = object : LinearLayoutManager(this) {
            override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
                return RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT
                )
            }
        }
        commentAdapter = CommentAdapter(R.layout.item_comment_list, ArrayList())
        recyclerView.adapter = commentAdapter

        val code = intent.getStringExtra("code")
        // Every read of the "code" extra uses !!, so the screen needs start or startWithComments,
        // which both put it; a missing extra throws here first.
        mPresenter.loadArticleDetail(code!!)
    }

    fun initListener() {
        // Follow changes made on other screens reach this header through the shared bus, and the
        // follow label and color update here as well.
        disposable = AppEventBus.getDefault().toObservable()
            .subscribe(object : Consumer<Any?> {
                override fun accept(event: Any?) {
                    if (event is EventUpdateFollowStatus) {
                        setFollowResult(event.isFollowed)
                    }
                }
            })
        // The toolbar's right button opens the share dialog with its menu shown; the bottom share
        // button at mIbShare passes false.
        setRightImgClickListener(View.OnClickListener { share(true) })

        commentAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                var comment: InfoCommentBean.Comment
                // Every branch reads commentAdapter.data[position], so the position must still
                // match the adapter list when the click arrives.
                when (view.id) {
                    R.id.mIvAvatar, R.id.mTvName -> {
                        comment = commentAdapter.data[position]
                        InfoMainAct.start(this@ArticleDetailAct, comment.user_code)
                    }
                    R.id.mTvReplyMore -> {
                        comment = commentAdapter.data[position]
                        CommentReplyAct.startWithCode(this@ArticleDetailAct, comment.code.toString(), true)
                        overridePendingTransition(
                            R.anim.activity_translate_bottom_in,
                            R.anim.activity_stay
                        )
                    }
                    R.id.mTvPraiseCount -> {
                        comment = commentAdapter.data[position]
                        // The row position goes to the presenter along with the comment code, so
                        // updateItem can repaint that same row once the like request returns.
                        mPresenter.updateLikeState(position, comment.code.toString())
                    }
                }
            }
        })
        // Tapping the row body opens the same reply screen as the "more replies" button.
        commentAdapter.setOnItemClickListener { adapter, view, position ->
            val comment = commentAdapter.data[position]
            CommentReplyAct.startWithCode(this@ArticleDetailAct, comment.code.toString(), true)
            overridePendingTransition(R.anim.activity_translate_bottom_in, R.anim.activity_stay)
        }
        commentAdapter.setOnItemLongClickListener { adapter, view, position ->
            val comment = commentAdapter.data[position]
            val userInfo: UserInfo? = UserStore.readUserInfo()
            // Only the signed-in user's own comments offer deletion; returning true consumes the
            // long press, false lets it fall through when the user is not signed in or is not the
            // author.
            if (userInfo != null && comment.user_code == userInfo.user_code) {
                showDeleteCommentDialog(comment.code, position)
                true
            } else {
                false
            }
        }
        // Binding the load-more listener to this recycler makes scrolling to the end call
        // onLoadMoreRequested.
        commentAdapter.setOnLoadMoreListener(this, recyclerView)
        // 在文章与评论列表之间切换
        mIbScrollComment.setOnClickListener {
            val offsetCurrent = mCoordinatorLayout.offsetCurrent
            var contentHeight = mCoordinatorLayout.bottomView.contentHeight
            // A content height of -1 means the bottom view has no measured content height, so the
            // view's own height is used; with height 1200, an offset of 300 scrolls to the
            // comments and an offset of 1200 scrolls back up.
            if (contentHeight == -1) {
                contentHeight = (mCoordinatorLayout.bottomView as View).height
            }
            // A negative offset, or an offset at or past the content height, scrolls back to the
            // top; anything else brings the comment list to the top.
            if (offsetCurrent < 0 || contentHeight <= offsetCurrent) {
                mCoordinatorLayout.scrollToTop()
            } else {
                mCoordinatorLayout.scrollBottomViewToTop()
            }
        }

        mIbShare.setOnClickListener(View.OnClickListener {
            share(false)
        })
        // Dislike is sent for the whole article through its code, not for any one comment.
        unLikeView.setOnClickListener {
            val code = intent.getStringExtra("code")
            mPresenter.dislikeContent(code!!)
        }
    }

    fun initView() {
        setRightImageResource(R.mipmap.btn_more)
        // Must run before initListener, since it creates the adapter, recycler and footer views
        // that the listeners use.
        initLayout()
    }

    /**
     * Together with noMoreData and onLoadMoreComplete, this maps the presenter's paging result
     * onto the adapter's load-more footer states.
     */
    override fun loadMoreFailed() {
        commentAdapter.loadMoreFail()
    }

    override fun noMoreData() {
        commentAdapter.loadMoreEnd()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The synthetic views such as mCoordinatorLayout only exist after setContentView, so the
        // toolbar and view setup must follow it.
        setContentView(R.layout.activity_article_detail)
        initToolbar(this)
        initView()
        initListener()
    }

    override fun onDestroy() {
        // The web view comes from PreloadWebView and outlives this layout, so it is detached and
        // the delegate layout cleared before the activity goes away.
        mCoordinatorLayout.removeView(contentWebView)
        topDelegateLayout.removeAllViews()
        if (disposable != null && !disposable!!.isDisposed) {
            disposable!!.dispose()
        }
        super.onDestroy()
    }

    override fun onLoadMoreComplete() {
        commentAdapter.loadMoreComplete()
    }

    override fun onLoadMoreRequested() {
        val code = intent.getStringExtra("code")
        // Load-more requests pass 1 to loadPage, while the first load and the error view's reload
        // pass 0.
        mPresenter.loadPage(1, code!!)
    }

    override fun removeComment(position: Int) {
        commentAdapter.remove(position)
        // The row is removed at once; the scheduled task then reads the updated list and tells the
        // presenter whether any comments remain.
        DelayedTaskManager.getInstance().schedule(1, object : DelayedTaskManager.TaskCallback {
            override fun run() {
                val data: List<InfoCommentBean.Comment> = commentAdapter.data
                mPresenter.hasComments = !data.isEmpty()
                if (commentAdapter.data.isEmpty()) {
                    // Only an emptied list swaps in the empty view; a list that still has rows
                    // keeps showing them.
                    showEmptyView(true)
                    showErrorView(false)
                }
                // Every callback handed to schedule() here ends with cancel(), as
                // DialogDismissCallback does. New callbacks should keep that.
                DelayedTaskManager.getInstance().cancel()
            }
        })
    }

    /**
     * Called with the article result; it fills header and footer, binds every click that needs the
     * article name or publisher, and starts the web load that later pulls the comments.
     */
    override fun setData(bean: ArticleDetailBean) {
        titleView.text = bean.name
        val avatarUrl = bean.publisher_face_url
        ImageLoader.loadAvatar(this, avatarUrl, avatarView)
        publisherView.text = bean.publisher_name
        timeView.text = bean.publish_time
        if (bean.has_followed) {
            attentionView.setText("已关注")
        } else {
            attentionView.setText("关注")
        }
        if (!TextUtils.isEmpty(bean.btn_follow_bgcolor)) {
            val helper = attentionView.helper
            helper.setBackgroundColorNormal(Color.parseColor(bean.btn_follow_bgcolor))
        }
        // Loading the body here starts the chain: reaching full progress in
        // ProgressWebChromeClient triggers the first comment page.
        contentWebView?.loadUrl(bean.text_url)

        readCountView.text = bean.view_count
        val commentCount: RTextView = findViewById(R.id.mTvCommentCount)
        // A reply_count of 0 clears the badge and hides it; a count of 5 shows "5".
        commentCount.text = if (bean.reply_count == 0) "" else bean.reply_count
            .toString()
        commentCount.visibility = if (bean.reply_count == 0) View.GONE else View.VISIBLE
        isFavorite = bean.has_fav
        val adBean = bean.adv
        // The ad is shown only when both the ad object and its image URL are present; otherwise
        // the ad view keeps its visibility from the layout.
        if (adBean != null && !TextUtils.isEmpty(adBean.img_url)) {
            adView.visibility = View.VISIBLE
            ImageLoader.load(this, adBean.img_url, adView)
        }
        setLikeResult(bean.has_liked, bean.like_count)
        setFavResult(bean.has_fav)

        // Each listener below captures this bean, so a later setData call rebinds them all to the
        // newer article data.
        val code = intent.getStringExtra("code")!!
        avatarView.setOnClickListener(View.OnClickListener {
            InfoMainAct.start(
                this@ArticleDetailAct,
                bean.publsher_code
            )
        })
        publisherView.setOnClickListener(View.OnClickListener {
            InfoMainAct.start(
                this@ArticleDetailAct,
                bean.publsher_code
            )
        })
        mIbCollection.setOnClickListener(View.OnClickListener {
            // isFavorite holds whatever setFavResult last recorded, so repeated taps alternate
            // between cancel and add as the results come back.
            if (isFavorite) {
               mPresenter.cancelFavorite(code)
            } else {
                mPresenter.addFavorite(code, bean.name)
            }
        })
        // The footer praise area and the bottom-bar praise button send the same like request.
        praiseLayout.setOnClickListener { mPresenter.likeItem(code, bean.name) }
        mIbPraise.setOnClickListener { mPresenter.likeItem(code, bean.name) }
        attentionView.setOnClickListener { mPresenter.follow(bean.publsher_code) }
        mTvToComment.setOnClickListener { showCommentInput(code, bean.name) }
    }

    override fun setFavResult(favorite: Boolean) {
        isFavorite = favorite
        if (favorite) {
            // The favorite icon is tinted with the theme color from SpUtils; clearing the filter
            // restores the plain icon.
            val colorPrimary = SpUtils.getString("main_theme_color", "#2A70FF")
            mIbCollection.setColorFilter(Color.parseColor(colorPrimary))
            mIbCollection.setImageResource(R.mipmap.btn_colletion_h_bottom)
        } else {
            mIbCollection.clearColorFilter()
            mIbCollection.setImageResource(R.mipmap.btn_colletion_bottom)
        }
    }

    override fun setFollowResult(follow: Boolean) {
        if (follow) {
            attentionView.setText("已关注")
        } else {
            attentionView.setText("关注")
        }
        val colorPrimary = SpUtils.getString("main_theme_color", "#2A70FF")
        val helper = attentionView.helper
        // Followed shows a grey button and not followed shows the theme color, replacing any
        // btn_follow_bgcolor that setData applied.
        helper.setBackgroundColorNormal(if (follow) Color.parseColor("#AAAAAA") else Color.parseColor(colorPrimary))
    }

    /**
     * Styles the footer praise area and the bottom-bar button together, so both always show the
     * same liked state.
     */
    override fun setLikeResult(like: Boolean, likeCount: Int) {
        if (like) {
            val colorPrimary = SpUtils.getString("main_theme_color", "#2A70FF")
            praiseCountView.setTextColor(Color.parseColor(colorPrimary))
            val helper = praiseLayout.getHelper()
            helper.setBorderColorNormal(Color.parseColor(colorPrimary))
            praiseIcon.setColorFilter(Color.parseColor(colorPrimary))
            mIbPraise.setColorFilter(Color.parseColor(colorPrimary))
            mIbPraise.setImageResource(R.mipmap.btn_good_y)
            praiseIcon.setImageResource(R.mipmap.icon_zan_h)
        } else {
            praiseIcon.clearColorFilter()
            mIbPraise.clearColorFilter()
            praiseCountView.setTextColor(ContextCompat.getColor(this, R.color.color_black_33))
            val helper = praiseLayout.getHelper()
            helper.setBorderColorNormal(Color.parseColor("#DDDDDD"))
            mIbPraise.setImageResource(R.mipmap.btn_good_n)
            praiseIcon.setImageResource(R.mipmap.icon_zan_n)
        }
        // The count shown is always the server value passed in, not a local plus or minus one.
        praiseCountView.text = likeCount.toString()
    }

    override fun setNewData(list: List<InfoCommentBean.Comment>) {
        commentAdapter.setNewData(list)
        // startWithComments with true makes each new first page scroll the screen down to the
        // comment list after a short delay.
        if (intent.getBooleanExtra("toCommentList", false)) {
            DelayedTaskManager.getInstance().schedule(1, object : DelayedTaskManager.TaskCallback {
                override fun run() {
                    mCoordinatorLayout.scrollBottomViewToTop()
                    recyclerView.smoothScrollToPosition(0)
                    DelayedTaskManager.getInstance().cancel()
                }
            })
        }
    }

    override fun showContentView(show: Boolean) {
        recyclerView.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun showEmptyView(empty: Boolean) {
        // Passing false leaves whatever empty view the adapter already has.
        if (empty) {
            val emptyView: View = View.inflate(this, R.layout.layout_news_empty_view, null)
            commentAdapter.setEmptyView(emptyView)
        }
    }

    override fun showErrorView(error: Boolean) {
        if (error) {
            // The error view fills the adapter's empty slot; its reload text requests page 0 again
            // for the same article.
            var errorView: View = View.inflate(this, R.layout.layout_news_error_view, null)
            var reloadNewsView: TextView = errorView.findViewById(R.id.textView)
            commentAdapter.setEmptyView(errorView)
            reloadNewsView.setOnClickListener { view ->
                val code = intent.getStringExtra("code")
                mPresenter.loadPage(0, code!!)
            }
        }
    }

    override fun showLoading(show: Boolean, msg: String) {
        // The dialog is built once, so its tip text comes from the first call; later msg values
        // only show or hide that same dialog.
        if (loadingDialog == null) {
            val builder = QMUITipDialog.Builder(this)
            builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
            builder.setTipWord(msg)
            loadingDialog = builder.create()
        }
        if (show) {
            loadingDialog!!.show()
        } else {
            loadingDialog!!.dismiss()
        }
    }

    override fun showLoadingView(show: Boolean) {}
    override fun showResult(result: Int, msg: String) {
        val builder = QMUITipDialog.Builder(this)
        builder.setTipWord(msg)
        // result 0 picks type 2 and any other value picks type 3. The dialog dismisses itself
        // through DialogDismissCallback.
        builder.setIconType(if (result == 0) QMUITipDialog.Builder.ICON_TYPE_SUCCESS else QMUITipDialog.Builder.ICON_TYPE_FAIL)
        val resultDialog = builder.create()
        resultDialog.show()
        // Scheduling with DialogDismissCallback closes this dialog after the delay, without
        // keeping a reference to it.
        DelayedTaskManager.getInstance().schedule(1, DialogDismissCallback(resultDialog))
    }

    /**
     * Shares the current article code and the title shown in the header; the presenter is passed
     * to ShareHelper as the callback target.
     */
    fun share(showMenu: Boolean) {
        val code = intent.getStringExtra("code")!!
        val bean = ShareBean()
        bean.typeId = 1
        bean.strCode = code
        bean.strTitle = titleView.text.toString()
        bean.showMenu = showMenu
        ShareHelper.showShareDialogWithCallback(this, bean, mPresenter)
    }

    fun showCommentInput(code: String, title: String) {
        val builder: CommentPop.Builder = CommentPop.Builder(this)
        builder.setListener(object : StringConsumer {
            override fun accept(comment: String) {
               // The typed text is posted against the article code together with its title.
               mPresenter.postComment(code, comment, title)
            }
        })
        commentPop = builder.build()
        commentPop!!.showPopupWindow()
    }

    fun showDeleteCommentDialog(commentId: Int, adapterPosition: Int) {
        val builder: CommonPop.Builder = CommonPop.Builder(this)
        builder.setContent("是否删除此条评论?")
        builder.setListener(object : OnDeleteListener {
            override fun onDelete(result: Int) {
                // Only result 0 from the confirm popup deletes; the adapter position goes with the
                // request.
                if (result == 0) {
                    mPresenter.deleteComment(commentId.toString(), adapterPosition)
                }
            }
        })
        builder.build().showPopupWindow()
    }

    override fun addData(list: List<InfoCommentBean.Comment>) {
        commentAdapter.addData(list)
    }

    override fun addNewComment(bean: InfoCommentBean.Comment) {
        // New comments are inserted at index 0, and the delayed task brings the comment list and
        // its first row into view.
        commentAdapter.addData(0, bean)
        DelayedTaskManager.getInstance().schedule(1, object : DelayedTaskManager.TaskCallback {
            override fun run() {
                mCoordinatorLayout.scrollBottomViewToTop()
                recyclerView.smoothScrollToPosition(0)
                DelayedTaskManager.getInstance().cancel()
            }
        })
    }

    override fun finishAct() {
        finish()
    }

    override fun updateItem(commentPosition: Int, isLiked: Boolean) {
        // Changes the liked flag on the adapter's own item and repaints only that row; the
        // position must be the one sent from updateLikeState.
        val item: InfoCommentBean.Comment = commentAdapter.data.get(commentPosition)
        item.has_liked = isLiked
        commentAdapter.notifyItemChanged(commentPosition)
    }


    companion object {
        /**
         * Opens the article screen at the top, without the jump to the comment list.
         */
        fun start(context: Context, code: String) {
            val intent = Intent(context, ArticleDetailAct::class.java)
            intent.putExtra("code", code)
            context.startActivity(intent)
        }

        /**
         * With toCommentList true, setNewData scrolls to the comments once the first page arrives.
         */
        fun startWithComments(context: Context, code: String, toCommentList: Boolean) {
            val intent = Intent(context, ArticleDetailAct::class.java)
            intent.putExtra("code", code)
            intent.putExtra("toCommentList", toCommentList)
            context.startActivity(intent)
        }
    }

    inner class ProgressWebChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            // Once the page reports 100, the progress bar is hidden and page 0 of the comments is
            // requested for this article.
            if (newProgress >= 100) {
                val progressBar: ProgressBar =
                    findViewById(R.id.mProgressBar)
                progressBar.visibility = View.GONE
                val code = intent.getStringExtra("code")!!
                mPresenter?.loadPage(0, code)
            }
        }
    }
}
