/*
 * Binds collected items to rows of two layouts: type 1 for normal entries with an optional cover
 * and type 2 for videos. Every row shows publisher, time, read count, forward, comment and like
 * counters, and a like icon tinted with the stored theme color when liked. listType 2 puts the
 * source name in the title and shows the item's own name as comment text. editMode, set through
 * setEditMode, shows the per-row check boxes, while the payloads "selectStatus" and "hasLiked"
 * refresh only the check box or only the like state without a full rebind.
 */
package com.tellerex.wisdom.mvp.ui.adapter

import android.graphics.Color
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tellerex.wisdom.R
import com.tellerex.wisdom.bean.CollectListBean

import android.text.TextUtils
import unnamed.ImageLoader
import unnamed.SpUtils

/**
 * @param listType : 列表类型，为2时标题显示来源名称并显示评论内容
 */
class CollectAdapter(list: MutableList<CollectListBean.X>, private val listType: Int) :
        BaseMultiItemQuickAdapter<CollectListBean.X, BaseViewHolder>(list) {

    /**
     * Shared by all rows and read in each convert, so a change needs every row rebound, which
     * setEditMode triggers.
     */
    private var editMode = false

    init {
        addItemType(1, R.layout.item_collect_normal_list)
        addItemType(2, R.layout.item_collect_video_list)
    }

    override fun convert(helper: BaseViewHolder, x: CollectListBean.X) {
        ImageLoader.loadAvatar(mContext, x.publisher_face_url, helper.getView<ImageView>(R.id.mIvAvatar))
        // A zero count shows a label word instead, e.g. forward_count 0 shows "转发" and 12 shows
        // "12"; mTvReadCount is hidden when view_count_str is empty, and the check box is visible
        // only in edit mode.
        helper.setText(R.id.mTvName, x.publisher_name)
                .setText(R.id.mTvTime, x.time)
                .setText(R.id.mTvReadCount, x.view_count_str)
                .setChecked(R.id.mCheckBox, x.isSelected)
                .setGone(R.id.mCheckBox, editMode)
                .setGone(R.id.mTvReadCount, !TextUtils.isEmpty(x.view_count_str))
                .setText(R.id.mTvForwardCount, if (x.forward_count == 0) "转发" else "${x.forward_count}")
                .setText(R.id.mTvToComment, if (x.comment_count == 0) "评论" else "${x.comment_count}")
                .setText(R.id.mTvPraiseCount, if (x.like_count == 0) "点赞" else "${x.like_count}")
                .addOnClickListener(R.id.mTvForwardCount)
                .addOnClickListener(R.id.mTvToComment)
                .addOnClickListener(R.id.mPraiseLayout)

        if (x.has_liked) {
            // The tint is the value saved under main_theme_color, or the default given here when
            // none is stored.
            val mainColor = SpUtils.getString("main_theme_color", "#2A70FF")
            val iv = helper.getView<AppCompatImageView>(R.id.mIvPraise)
            //点赞后:着色
            iv.setColorFilter(Color.parseColor(mainColor))
            iv.setImageResource(R.mipmap.icon_zan_h)
        } else {
            // Both the filter and the image are reset here, because a recycled view may still
            // carry the tint from a liked row.
            val iv = helper.getView<AppCompatImageView>(R.id.mIvPraise)
            // 未点赞：取消着色
            iv.clearColorFilter()
            iv.setImageResource(R.mipmap.icon_zan_n)
        }

        // In type 2 lists source_info must be non-null, or !! throws.
        if (listType == 2) {
            helper.setVisible(R.id.mTvComment, true)
                    .setText(R.id.mTvTitle, x.source_info!!.name)
                    .setText(R.id.mTvComment, x.name)
                    .setBackgroundColor(R.id.mArticleLayout, Color.parseColor("#F7F7F7"))
        } else {
            helper.setGone(R.id.mTvComment, false)
                    .setText(R.id.mTvTitle, x.name)
                    .setBackgroundColor(R.id.mArticleLayout, Color.TRANSPARENT)
        }

        when (x.itemType) {
            1 -> {
                //普通类型
                if (TextUtils.isEmpty(x.img_url)) {
                    helper.setGone(R.id.mCoverLayout, false)
                    // With no image the cover area is hidden and no image load starts.
                    return
                }

                ImageLoader.load(mContext, x.img_url, helper.getView<ImageView>(R.id.mIvCover))
                helper.setGone(R.id.mCoverLayout, true)

            }
            2 -> {
                //视频类型
                helper.setGone(R.id.mTvDelete, false)
                ImageLoader.load(mContext, x.img_url, helper.getView<ImageView>(R.id.mIvVideoCover))
            }
        }
    }

    override fun convertPayloads(helper: BaseViewHolder, x: CollectListBean.X, payloads: MutableList<Any>) {
        super.convertPayloads(helper, x, payloads)
        if (payloads.isEmpty()) {
            convert(helper, x)
        } else {
            // Only the first payload is read; "hasLiked" repeats the counter and icon logic of
            // convert so that a like toggle updates in place.
            val payload = payloads[0]
            if (payload is String) {
                when (payload) {
                    "selectStatus" -> {
                        helper.setChecked(R.id.mCheckBox, x.isSelected)
                    }
                    "hasLiked" -> {
                        helper.setText(R.id.mTvPraiseCount, if (x.like_count == 0) "点赞" else "${x.like_count}")
                        if (x.has_liked) {
                            val mainColor = SpUtils.getString("main_theme_color", "#2A70FF")
                            val iv = helper.getView<AppCompatImageView>(R.id.mIvPraise)
                            //点赞后:着色
                            iv.setColorFilter(Color.parseColor(mainColor))
                            iv.setImageResource(R.mipmap.icon_zan_h)
                        } else {
                            val iv = helper.getView<AppCompatImageView>(R.id.mIvPraise)
                            // 未点赞：取消着色
                            iv.clearColorFilter()
                            iv.setImageResource(R.mipmap.icon_zan_n)
                        }
                    }
                }
            }
        }
    }

    /**
     * @param isEditMode : true:启用编辑模式显示CheckBox
     */
    fun setEditMode(isEditMode: Boolean) {
        editMode = isEditMode
        // notifyDataSetChanged rebinds every visible row, which applies the new check box
        // visibility.
        notifyDataSetChanged()
    }

}
