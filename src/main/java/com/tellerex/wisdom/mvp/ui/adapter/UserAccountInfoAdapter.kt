/*
 * Renders a user's own posts as a multi-type list, with type 1 using the normal post layout and
 * type 2 the video post layout. Both types share the header, counters and praise controls bound
 * first in convert, then a type-specific branch shows or hides the cover. A "like" payload through
 * convertPayloads updates only the praise count and icon instead of rebinding images. Forward,
 * comment and praise clicks are reported as child clicks.
 */
package com.tellerex.wisdom.mvp.ui.adapter

import android.graphics.Color
import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tellerex.wisdom.R
import com.tellerex.wisdom.bean.UserAccountInfoListBean
import android.text.TextUtils
import unnamed.ImageLoader
import unnamed.SpUtils

/**
 * 我的主页下面的帖子adapter
 *
 */
class UserAccountInfoAdapter(list: MutableList<UserAccountInfoListBean.X>) : BaseMultiItemQuickAdapter<UserAccountInfoListBean.X, BaseViewHolder>(list) {

    /**
     * These type codes must match the values items return from itemType and the branches in
     * convert.
     */
    init {
        addItemType(1, R.layout.item_user_account_info_normal_list)
        addItemType(2, R.layout.item_collect_video_list)  //视频帖子
    }

    override fun convert(helper: BaseViewHolder, item: UserAccountInfoListBean.X?) {
        ImageLoader.loadAvatar(mContext, item!!.face_url, helper.getView(R.id.mIvAvatar))
        // The read count is hidden when its text is empty, and zero comment or like counts show
        // the labels 评论 and 点赞 instead of 0.
        helper.setText(R.id.mTvName, item.publisher_name)
                .setText(R.id.mTvTime, item.time)
                .setText(R.id.mTvReadCount, item.view_count_text)
                .setGone(R.id.mTvReadCount, !TextUtils.isEmpty(item.view_count_text))
                .setText(R.id.mTvForwardCount, "转发")
                .setText(R.id.mTvToComment, if (item.comment_count == 0) "评论" else item.comment_count.toString())
                .setText(R.id.mTvPraiseCount, if (item.like_count == 0) "点赞" else item.like_count.toString())
                .setText(R.id.mTvTitle, item.name)
                .setText(R.id.mTvDelete, item.btn_right_text)
                .addOnClickListener(R.id.mTvForwardCount).addOnClickListener(R.id.mTvToComment).addOnClickListener(R.id.mPraiseLayout)


        // A liked post tints its icon with the theme color saved under main_theme_color, falling
        // back to #2A70FF; the other branch clears the tint because rows are recycled.
        if (item.has_liked) {
            helper.getView<AppCompatImageView>(R.id.mIvPraise).setColorFilter(Color.parseColor(SpUtils.getString("main_theme_color", "#2A70FF")))
            helper.getView<AppCompatImageView>(R.id.mIvPraise).setImageResource(R.mipmap.icon_zan_h)
        } else {
            helper.getView<AppCompatImageView>(R.id.mIvPraise).clearColorFilter()
            helper.getView<AppCompatImageView>(R.id.mIvPraise).setImageResource(R.mipmap.icon_zan_n)
        }

        when (item.itemType) {
            1 -> {
                // A post without an image hides its whole cover container instead of leaving an
                // empty frame.
                if (TextUtils.isEmpty(item.img_url)) {
                    helper.setGone(R.id.mCoverLayout, false)
                } else {
                    ImageLoader.load(mContext, item.img_url, helper.getView(R.id.mIvCover))
                    helper.setGone(R.id.mCoverLayout, true)
                }
            }

            2 -> {
                // Video posts always hide mTvComment.
                helper.setGone(R.id.mTvComment, false)

                if (TextUtils.isEmpty(item.img_url)) {
                    helper.setGone(R.id.mVideoLayout, false)
                } else {
                    ImageLoader.load(mContext, item.img_url, helper.getView(R.id.mIvVideoCover))
                    helper.setGone(R.id.mVideoLayout, true)
                }
            }
        }
    }

    override fun convertPayloads(helper: BaseViewHolder, item: UserAccountInfoListBean.X?, payloads: MutableList<Any>) {
        super.convertPayloads(helper, item, payloads)
        // An empty payload list means a full rebind through convert; otherwise only the first
        // payload is read, and only the string "like" changes anything.
        if (payloads.isEmpty()) {
            convert(helper, item)
        } else {
            payloads[0].let {
                if (it is String) {
                    if (it == "like") {
                        // Uses the same zero-to-label rule and tint logic as convert, so partial
                        // and full binds look identical.
                        helper.setText(R.id.mTvPraiseCount, if (item!!.like_count == 0) "点赞" else item.like_count.toString())
                        if (item.has_liked) {
                            helper.getView<AppCompatImageView>(R.id.mIvPraise).setColorFilter(Color.parseColor(SpUtils.getString("main_theme_color", "#2A70FF")))
                            helper.getView<AppCompatImageView>(R.id.mIvPraise).setImageResource(R.mipmap.icon_zan_h)
                        } else {
                            helper.getView<AppCompatImageView>(R.id.mIvPraise).clearColorFilter()
                            helper.getView<AppCompatImageView>(R.id.mIvPraise).setImageResource(R.mipmap.icon_zan_n)
                        }
                    }
                }
            }
        }
    }
}
