/*
 * Feeds the home news list: each entry's itemType selects one of six layouts, and the matching
 * branch of convert fills that layout. Types 1, 4, 5 and 6 are article-style rows with titles,
 * publishers and images. Types 2 and 3 each hold a nested horizontal RecyclerView; its adapter is
 * created on the first bind of a view and reused with new data on later binds. Removing a
 * recommendation or following a user goes through the presenter passed in, together with both the
 * outer row position and the inner card position. Taps on a nested "more" area are sent out as a
 * SwitchHomeTabEvent on the app event bus.
 */
package com.tellerex.wisdom.mvp.ui.adapter

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dingmouren.layoutmanagergroup.viewpager.ViewPagerLayoutManager
import com.makeramen.roundedimageview.RoundedImageView
import com.tellerex.wisdom.R
import com.tellerex.wisdom.bean.HomeInfoListBean
import com.tellerex.wisdom.mvp.ui.activity.ArticleDetailAct
import com.tellerex.wisdom.mvp.ui.activity.ShortVideoDetailAct

import unnamed.ImageLoader
import unnamed.AppEventBus
import android.text.TextUtils
import unnamed.DensityUtils
import unnamed.InfoListPresenter
import unnamed.SwitchHomeTabEvent

class HomeChildAdapter(list: MutableList<HomeInfoListBean.Info>, mPresenter: InfoListPresenter) :
    BaseMultiItemQuickAdapter<HomeInfoListBean.Info, BaseViewHolder>(list) {

    /**
     * 点击“更多”时发送 SwitchHomeTabEvent
     */
    private class MoreClickListener(private val info: HomeInfoListBean.Info) :
        BaseQuickAdapter.OnItemChildClickListener {
        /**
         * Only a tap on mMoreLayout is handled, and it posts the category code of the entry
         * captured when this listener was made; taps on other child views are ignored.
         */
        override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            when (view.id) {
                R.id.mMoreLayout -> AppEventBus.getDefault()
                    .post(SwitchHomeTabEvent(info.more_category_code))
            }
        }
    }

    /**
     * These type numbers must match the itemType values of the entries, and convert has a branch
     * for exactly these six.
     */
    init {
        addItemType(1, R.layout.item_home_news_type_one)
        addItemType(2, R.layout.item_home_news_type_two)
        addItemType(3, R.layout.item_home_news_type_three)
        addItemType(4, R.layout.item_home_news_type_four)
        addItemType(5, R.layout.item_home_news_type_five)
        addItemType(6, R.layout.item_home_news_type_six)
    }

    /**
     * The presenter is kept for the remove and follow calls made from type 3 rows.
     */
    private val presenter = mPresenter
    override fun convert(helper: BaseViewHolder, info: HomeInfoListBean.Info?) {
        when (info!!.itemType) {
            1 -> {
                // setGone shows a view when its flag is true and sets it to GONE otherwise. Here
                // the delete icon appears unless left_mark is "置顶", and the subtitle appears only
                // when it is non-empty.
                helper.setText(R.id.mTvTitle, info.name)
                    .setText(R.id.mTvSubTitle, info.sub_title)
                    .setText(R.id.mTvSticky, info.left_mark)
                    .setText(R.id.mTvPublisher, info.publisher)
                    .setText(R.id.mTvTime, info.time)
                    .setTextColor(R.id.mTvSticky, Color.parseColor(info.left_mark_color))
                    .setGone(R.id.mIvTypeDelete, info.left_mark != "置顶")
                    .setGone(R.id.mTvSubTitle, !TextUtils.isEmpty(info.sub_title))
                    .addOnClickListener(R.id.mIvTypeDelete)

                // With no images, both the single cover and the thumbnail row are hidden. One
                // image uses the single cover, and two or more fill the thumbnail row.
                if (info.img_url_list.isEmpty()) {
                    helper.setGone(R.id.mIvCover, false)
                        .setGone(R.id.mMultiImgLayout, false)
                } else {
                    if (info.img_url_list.size > 1) {
                        helper.setGone(R.id.mIvCover, false)
                            .setGone(R.id.mMultiImgLayout, true)

                        helper.getView<LinearLayout>(R.id.mMultiImgLayout).apply {
                            // Old thumbnails are removed first, because row views are recycled and
                            // would otherwise keep the previous entry's images.
                            removeAllViews()
                            // At most three thumbnails fit the row.
                            val imgList = if (info.img_url_list.size > 3) {
                                info.img_url_list.subList(0, 3)
                            } else info.img_url_list
                            // Each thumbnail takes a third of the screen width after three 10dp
                            // gaps are removed. At 1080px wide with 30px per 10dp, that is (1080 -
                            // 90) / 3 = 330px.
                            val thumbWidth = (DensityUtils.getScreenWidth() - DensityUtils.dp2px(10f) * 3) / 3
                            for (index in 0 until imgList.size) {
                                val view =
                                    View.inflate(mContext, R.layout.item_article_img_list, null)
                                view.findViewById<RoundedImageView>(R.id.mIvCover).apply {
                                    val layoutParams = layoutParams as LinearLayout.LayoutParams
                                    layoutParams.width = thumbWidth
                                    // Every thumbnail except the last gets a 5dp right margin, so
                                    // the row ends flush with no trailing gap.
                                    layoutParams.rightMargin =
                                        if (index == imgList.size - 1) {
                                            0
                                        } else {
                                            DensityUtils.dp2px(5f)
                                        }
                                }

                                ImageLoader.load(mContext, info.img_url_list[index],
                                    view.findViewById(R.id.mIvCover)
                                )

                                addView(view)
                            }
                        }
                    } else {
                        helper.setGone(R.id.mIvCover, true)
                            .setGone(R.id.mMultiImgLayout, false)
                        // This branch has exactly one image, so index 0 is the only entry.
                        ImageLoader.load(mContext, info.img_url_list[0],
                            helper.getView(R.id.mIvCover)
                        )
                    }
                }
            }
            2 -> {
                helper.setText(R.id.mTvTitle, info.name)

                helper.getView<RecyclerView>(R.id.mHorizontalRecycler).apply {
                    setHasFixedSize(true)
                    // The layout manager and nested adapter are set up once per view. On later
                    // binds only the data, the "more" listener and the title are replaced, so a
                    // recycled row shows the new entry.
                    if (layoutManager == null) {
                        layoutManager = ViewPagerLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
                    }
                    if (adapter == null) {
                        val horizontalAdapter = HomeHorizontalAdapter(
                            R.layout.item_home_horizontal_list,
                            info.list,
                            info.more_text
                        )
                        adapter = horizontalAdapter
                        // The tapped entry is read from the nested adapter's current data at click
                        // time, so it stays correct after setNewData swaps the list.
                        horizontalAdapter.onItemClickListener =
                            BaseQuickAdapter.OnItemClickListener { _: BaseQuickAdapter<*, *>, _: View, position: Int ->
                                val data =
                                    horizontalAdapter.data[position]
                                // An info_type_id of 1 opens ArticleDetailAct, and 2 opens
                                // ShortVideoDetailAct with false; any other value does nothing.
                                when (data.info_type_id) {
                                    1 -> {//图文
                                        ArticleDetailAct.start(
                                            mContext,
                                            data.code
                                        )
                                    }
                                    2 -> {//视频
                                        ShortVideoDetailAct.start(
                                            mContext,
                                            data.code,
                                            false
                                        )
                                    }
                                }
                            }
                        horizontalAdapter.setOnItemChildClickListener(MoreClickListener(info))
                    } else {
                        (adapter as HomeHorizontalAdapter).setNewData(info.list)
                        // A recycled row now shows another item: its "more" posts this item's code.
                        (adapter as HomeHorizontalAdapter).setOnItemChildClickListener(MoreClickListener(info))
                        (adapter as HomeHorizontalAdapter).mTitle = info.more_text
                    }
                }
            }
            3 -> {
                helper.setText(R.id.mTvTitle, info.name)
                helper.getView<RecyclerView>(R.id.mRecommendRecycler).apply {
                    setHasFixedSize(true)
                    if (layoutManager == null) {
                        layoutManager =
                            LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
                    }
                    // Unlike type 2, this listener is set only once. It reads the nested adapter's
                    // data and this holder's adapterPosition at click time, so both follow later
                    // rebinds of the same view.
                    if (adapter == null) {
                        val attentionAdapter = HomeAttentionAdapter(
                            R.layout.item_home_news_recommend_list,
                            info.list,
                            keyword = ""
                        )
                        adapter = attentionAdapter
                        attentionAdapter.setOnItemChildClickListener { _: BaseQuickAdapter<*, *>, view: View, position: Int ->
                            val bean =
                                attentionAdapter.data[position]
                            when (view.id) {
                                R.id.mIvDelete -> {
                                    // The presenter receives the card's code, the outer row
                                    // position and the card's position inside the row.
                                    presenter.removeRecommend(
                                        bean.code,
                                        helper.adapterPosition,
                                        position
                                    )
                                }
                                R.id.mTvBtn -> {
                                    // On a card whose can_follow is false, taps on the button are
                                    // ignored.
                                    if (!bean.can_follow)
                                        return@setOnItemChildClickListener

                                    presenter.followUser(
                                        bean.code,
                                        helper.adapterPosition,
                                        position
                                    )
                                }
                            }
                        }
                    } else {
                        (adapter as HomeAttentionAdapter).setNewData(info.list)
                    }
                }
            }
            // The play icon shows only for info_type_id 2. The view count shows only when
            // view_count is not the string "0", since view_count is compared as text.
            4 -> {
                helper.setText(R.id.mTvTitle, info.name)
                    .setText(R.id.mTvPublisher, info.publisher)
                    .setText(R.id.mTvTime, info.time)
                    .setText(R.id.mTvViewCount, "${info.view_count}人气")
                    .setGone(R.id.mIvPlay, info.info_type_id == 2)
                    .setGone(R.id.mIvTypeDelete, info.left_mark != "置顶")
                    .setGone(R.id.mTvViewCount, info.view_count != "0")
                    .addOnClickListener(R.id.mIvTypeDelete)
                // Sizing and the cover load run in a task posted to the view, so they happen after
                // this bind returns. The cast assumes the frame's parent is a LinearLayout.
                helper.getView<FrameLayout>(R.id.mVideoLayout).post {
                    helper.getView<FrameLayout>(R.id.mVideoLayout).apply {
                        layoutParams =
                            (layoutParams as LinearLayout.LayoutParams).apply {
                                width =
                                    DensityUtils.getScreenWidth() - DensityUtils.dp2px(20f)
                                // The frame spans the screen minus 20dp at a 16:9 ratio. At 1080px
                                // with 60px per 20dp, the width is 1020 and the height is 1020 * 9
                                // / 16 = 573 after integer division.
                                height = width * 9 / 16
                            }
                    }

                    ImageLoader.load(mContext, info.img_url, helper.getView(R.id.mIvVideoCover))
                }
            }
            // Type 5 registers the delete icon as a child click, while type 6 below fills the same
            // fields without it.
            5 -> {
                helper.setText(R.id.mTvTitle, info.name)
                    .setText(R.id.mTvPublisher, info.publisher)
                    .addOnClickListener(R.id.mIvTypeDelete)
                ImageLoader.load(mContext, info.img_url, helper.getView(R.id.mIvCover))
            }
            6 -> {
                helper.setText(R.id.mTvTitle, info.name)
                    .setText(R.id.mTvPublisher, info.publisher)

                ImageLoader.load(mContext, info.img_url, helper.getView(R.id.mIvCover))
            }
        }
    }
}
