/*
 * Binds search results of six row layouts into one list, choosing the layout and binding branch
 * from each item's itemType. Types 1, 4 and 5 run the title through KeywordHighlighter. Types 2
 * and 3 host a nested horizontal RecyclerView: its layout manager, adapter and click listeners are
 * created on the first bind and then reused by recycled rows, which only receive fresh data. Taps
 * inside the nested lists either call InfoListPresenter or post events on AppEventBus. Delete-icon
 * taps in the other types go to the parent adapter's item-child-click listener.
 */
package com.tellerex.wisdom.mvp.ui.adapter

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dingmouren.layoutmanagergroup.viewpager.ViewPagerLayoutManager
import com.makeramen.roundedimageview.RoundedImageView
import com.tellerex.wisdom.R
import com.tellerex.wisdom.bean.HomeInfoListBean
import com.tellerex.wisdom.mvp.ui.activity.ArticleDetailAct
import com.tellerex.wisdom.mvp.ui.activity.ShortVideoDetailAct
import android.text.TextUtils
import unnamed.DensityUtils
import unnamed.AppEventBus
import unnamed.ImageLoader
import unnamed.InfoListPresenter
import unnamed.KeywordHighlighter
import unnamed.CloseSearchPageEvent
import unnamed.SwitchHomeTabEvent

class SearchResultAdapter(
    list: MutableList<HomeInfoListBean.Info>, private val keyword: String,
    private val mPresenter: InfoListPresenter,
) : BaseMultiItemQuickAdapter<HomeInfoListBean.Info, BaseViewHolder>(list) {

    /**
     * The keyword used for highlighting in every later bind. It starts as the constructor keyword
     * and is replaced through setHighlightKeyword.
     */
    private var highlightKeyword: String = ""

    init {
        highlightKeyword = keyword

        // Each itemType maps to its own row layout. convert has branches only for types 1 to 6 and
        // binds nothing for any other value.
        addItemType(1, R.layout.item_home_news_type_one)
        addItemType(2, R.layout.item_home_news_type_two)
        addItemType(3, R.layout.item_home_news_type_three)
        addItemType(4, R.layout.item_home_news_type_four)
        addItemType(5, R.layout.item_home_news_type_five)
        addItemType(6, R.layout.item_home_news_type_six)
    }

    override fun convert(helper: BaseViewHolder, item: HomeInfoListBean.Info?) {
        // itemType selects both the layout registered in init and the branch below. A new type
        // needs both an addItemType call and a branch here.
        when(item!!.itemType) {
            1-> {
                // left_mark_color must parse as a color. The delete icon is shown unless left_mark
                // equals the literal compared below, and its tap goes to the parent's
                // item-child-click listener.
                helper.setText(R.id.mTvTitle, KeywordHighlighter.highlightKeyword(mContext, item.name, highlightKeyword, R.color.color_red_ea))
                    .setText(R.id.mTvSubTitle, item.sub_title)
                    .setText(R.id.mTvSticky, item.left_mark)
                    .setText(R.id.mTvPublisher, item.publisher)
                    .setText(R.id.mTvTime, item.time)
                    .setTextColor(R.id.mTvSticky, Color.parseColor(item.left_mark_color))
                    .setGone(R.id.mIvTypeDelete, item.left_mark != "置顶")
                    .setGone(R.id.mTvSubTitle, !TextUtils.isEmpty(item.sub_title))
                    .addOnClickListener(R.id.mIvTypeDelete)

                // The image count picks the layout. No images hides both image views, exactly one
                // uses the single cover, and two or more fill the strip with at most three
                // thumbnails.
                if (item.img_url_list.isEmpty()) {
                    helper.setGone(R.id.mIvCover, false)
                        .setGone(R.id.mMultiImgLayout, false)
                } else if (item.img_url_list.size>1) {
                    helper.setGone(R.id.mIvCover, false)
                        .setGone(R.id.mMultiImgLayout, true)

                    val mMultiImgLayout = helper.getView<LinearLayout>(R.id.mMultiImgLayout)
                    // A recycled row still holds the previous item's thumbnails, so the strip is
                    // cleared before it is refilled.
                    mMultiImgLayout.removeAllViews()

                    val imgsList = if (item.img_url_list.size>3) {
                        item.img_url_list.subList(0, 3)
                    } else {
                        item.img_url_list
                    }

                    // Splits the screen into three equal widths after three 10dp gaps. For
                    // example, on a 1080px screen at density 3 each image is (1080 - 90) / 3 =
                    // 330px, even when only two images are shown.
                    val itemWidth = (DensityUtils.getScreenWidth()-DensityUtils.dp2px(10f)*3)/3
                    for (i in imgsList.indices) {
                        val view = View.inflate(mContext, R.layout.item_article_img_list, null)
                        val mIvCover = view.findViewById<RoundedImageView>(R.id.mIvCover)
                        val layoutParams = mIvCover.layoutParams as LinearLayout.LayoutParams
                        layoutParams.width = itemWidth
                        // Every thumbnail except the last gets a 5dp right margin, so the strip
                        // ends flush.
                        layoutParams.rightMargin = if (i==imgsList.size-1) 0 else DensityUtils.dp2px(5f)

                        // Indexing the full list matches imgsList here, because the sublist starts
                        // at index 0.
                        ImageLoader.load(mContext, item.img_url_list[i], mIvCover)
                        mMultiImgLayout.addView(view)
                    }
                } else {
                    helper.setGone(R.id.mIvCover, true)
                        .setGone(R.id.mMultiImgLayout, false)
                    ImageLoader.load(mContext, item.img_url_list[0], helper.getView(R.id.mIvCover))
                }

            }
            2-> {
                helper.setText(R.id.mTvTitle, item.name)

                val mHorizontalRecycler = helper.getView<RecyclerView>(R.id.mHorizontalRecycler)
                mHorizontalRecycler.setHasFixedSize(true)
                // The layout manager and adapter stay with the view holder through recycling. They
                // are created only once, and later binds just swap in new data.
                if (mHorizontalRecycler.layoutManager==null) {
                    mHorizontalRecycler.layoutManager = ViewPagerLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
                }

                // This cast holds because only the else-branch below ever assigns this recycler's
                // adapter. The more_text title is refreshed together with the list data.
                if (mHorizontalRecycler.adapter!=null) {
                    (mHorizontalRecycler.adapter as HomeHorizontalAdapter).setNewData(item.list)
                    (mHorizontalRecycler.adapter as HomeHorizontalAdapter).mTitle = item.more_text

                } else {
                    val mHorizontalAdapter = HomeHorizontalAdapter(R.layout.item_home_horizontal_list, item.list, item.more_text)
                    mHorizontalRecycler.adapter = mHorizontalAdapter

                    // Listeners are attached only when the adapter is created. They read
                    // mHorizontalAdapter.data at tap time, so they always see the data from the
                    // latest bind. Only info_type_id 1 and 2 open a page; any other id does
                    // nothing.
                    mHorizontalAdapter.setOnItemClickListener { adapter, view, position ->
                        val bean = mHorizontalAdapter.data[position]
                        when(bean.info_type_id) {
                            1-> {
                                ArticleDetailAct.start(mContext, bean.code)
                            }
                            2-> {
                                ShortVideoDetailAct.start(mContext, bean.code, false)
                            }
                        }
                    }

                    mHorizontalAdapter.setOnItemChildClickListener { adapter, view, position ->
                        when(view.id) {
                            R.id.mMoreLayout-> {
                                // The close-search event is posted before the tab-switch event, so
                                // receivers get them in that order.
                                AppEventBus.getDefault().post(CloseSearchPageEvent())
                                // The row's item at tap time: a recycled row may show another item by now.
                                AppEventBus.getDefault().post(SwitchHomeTabEvent(getItem(helper.adapterPosition - headerLayoutCount)!!.more_category_code))
                            }
                        }
                    }
                }

            }
            3-> {
                helper.setText(R.id.mTvTitle, item.name)

                val mRecommendRecycler = helper.getView<RecyclerView>(R.id.mRecommendRecycler)
                mRecommendRecycler.setHasFixedSize(true)
                if (mRecommendRecycler.layoutManager==null) {
                    mRecommendRecycler.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
                }

                // Uses the same create-once pattern as type 2, but this nested adapter also
                // receives the keyword. On reuse, setKeyword runs before setNewData, so the
                // refreshed cards bind with the current keyword.
                if (mRecommendRecycler.adapter==null) {
                    val mAttentionAdapter = HomeAttentionAdapter(R.layout.item_home_news_recommend_list, item.list, highlightKeyword)
                    mRecommendRecycler.adapter = mAttentionAdapter

                    mAttentionAdapter.setOnItemChildClickListener { adapter, view, position ->
                        val bean = mAttentionAdapter.data[position]
                        when(view.id) {
                            R.id.mIvDelete-> {
                                // Passes both the outer row's adapter position and the card's
                                // inner position to the presenter. helper.adapterPosition is read
                                // at tap time, not captured at bind time.
                                mPresenter.removeRecommend(bean.code, helper.adapterPosition, position)
                            }
                            R.id.mTvBtn-> {
                                // Taps on the button are ignored for cards whose can_follow is
                                // false.
                                if (!bean.can_follow) return@setOnItemChildClickListener

                                mPresenter.followUser(bean.code, helper.adapterPosition, position)
                            }
                        }
                    }
                } else {
                    (mRecommendRecycler.adapter as HomeAttentionAdapter).setKeyword(highlightKeyword)
                    (mRecommendRecycler.adapter as HomeAttentionAdapter).setNewData(item.list)
                }
            }
            4-> {
                helper.setText(R.id.mTvTitle, KeywordHighlighter.highlightKeyword(mContext, item.name, highlightKeyword, R.color.color_red_ea))
                    .setText(R.id.mTvPublisher, item.publisher)
                    .setText(R.id.mTvTime, item.time)
                    .setText(R.id.mTvViewCount, "${item.view_count}人气")
                    .setGone(R.id.mTvViewCount, item.view_count != "0")
                    .addOnClickListener(R.id.mIvTypeDelete)

                // The sizing runs in a posted runnable. Width is the screen minus 20dp, and height
                // keeps a 16:9 ratio with integer division. For example, 1080 - 60 = 1020px wide
                // gives 1020 * 9 / 16 = 573px high.
                helper.getView<FrameLayout>(R.id.mVideoLayout).post {
                    val mVideoLayout = helper.getView<FrameLayout>(R.id.mVideoLayout)
                    val layoutParams = mVideoLayout.layoutParams as LinearLayout.LayoutParams
                    layoutParams.width = DensityUtils.getScreenWidth()- DensityUtils.dp2px(20f)
                    layoutParams.height = layoutParams.width*9/16
                    helper.getView<FrameLayout>(R.id.mVideoLayout).layoutParams = layoutParams

                    // The cover is loaded inside the same runnable, after the container has been
                    // resized.
                    ImageLoader.load(mContext, item.img_url, helper.getView(R.id.mIvVideoCover))
                }
            }
            5-> {
                helper.setText(R.id.mTvTitle, KeywordHighlighter.highlightKeyword(mContext, item.name, highlightKeyword, R.color.color_red_ea))
                    .setText(R.id.mTvPublisher, item.publisher)
                    .addOnClickListener(R.id.mIvTypeDelete)
                // Types 4 and 5 register the delete-icon tap. Type 6 below neither highlights its
                // title nor registers any tap.
                ImageLoader.load(mContext, item.img_url, helper.getView(R.id.mIvCover))
            }
            6-> {
                helper.setText(R.id.mTvTitle, item.name)
                    .setText(R.id.mTvPublisher, item.publisher)
                ImageLoader.load(mContext, item.img_url, helper.getView(R.id.mIvCover))
            }
        }
    }

    /**
     * Only rows bound after this call use the new keyword. Rows already on screen keep the old
     * highlighting until they are rebound, for example after notifyDataSetChanged.
     */
    fun setHighlightKeyword(keyword: String) {
        highlightKeyword = keyword
    }
}
