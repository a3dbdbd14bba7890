/*
 * Binds each short-video item: publisher name and avatar, caption, comment and like counts, like
 * icon, follow-button state, and the player view's poster image. The comment, like, share, follow,
 * avatar and name views are registered for taps, which reach the item-child-click listener.
 * convertPayloads lets a caller refresh only the like, follow or comment-count views by passing a
 * String payload, without reloading the avatar and poster as a full bind would. The like and
 * follow rendering appears in both convert and convertPayloads, so a change to one needs the same
 * change in the other.
 */
package com.tellerex.wisdom.mvp.ui.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ruffian.library.widget.RLinearLayout
import com.tellerex.wisdom.R
import com.tellerex.wisdom.bean.ShortVideoDetailBean
import com.tellerex.wisdom.view.JzvdStdTikTok
import unnamed.ImageLoader

class ShortVideoDetailListAdapter(
    layoutResId: Int, list: MutableList<ShortVideoDetailBean.ShortVideoDetailItem>
) : BaseQuickAdapter<ShortVideoDetailBean.ShortVideoDetailItem, BaseViewHolder>(layoutResId, list) {

    override fun convert(helper: BaseViewHolder, item: ShortVideoDetailBean.ShortVideoDetailItem?) {
        helper.setText(R.id.mTvName, item!!.publisher_name)
            .setText(R.id.mTvCommentCount, item.comment_count)
            .setText(R.id.mTvContent, item.name)
            .addOnClickListener(R.id.mTvToComment)
            .addOnClickListener(R.id.mTvCommentCount)
            .addOnClickListener(R.id.mTvPraiseCount)  //赞
            .addOnClickListener(R.id.mTvShare)
            .addOnClickListener(R.id.mStatusLayout)
            .addOnClickListener(R.id.mIvAvatar)
            .addOnClickListener(R.id.mTvName)

        // A like_count of zero or below shows the literal placeholder text instead of a number.
        if (item.like_count > 0) {
            helper.setText(R.id.mTvPraiseCount, item.like_count.toString())

        } else {
            helper.setText(R.id.mTvPraiseCount, "赞")

        }

        // Starts with the not-liked icon, and has_liked swaps it. The chosen drawable goes to the
        // left of the count.
        var resId: Int = R.mipmap.icon_good_white_n
        if (item.has_liked) { //已经点赞
            resId = R.mipmap.icon_zan_h
        }
        helper.itemView.findViewById<TextView>(R.id.mTvPraiseCount).setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0)

        // The follow state sets the text, background color and left icon together. Both branches
        // set all three, so a recycled item never keeps another item's state.
        if (item.has_followed	) {
            helper.itemView.findViewById<TextView>(R.id.mTvStatus).text = "已关注"
            helper.itemView.findViewById<RLinearLayout>(R.id.mStatusLayout).helper.setBackgroundColorNormal(Color.parseColor("#AAAAAA"))
            helper.itemView.findViewById<TextView>(R.id.mTvStatus).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        } else {
            helper.itemView.findViewById<TextView>(R.id.mTvStatus).text = "关注"
            helper.itemView.findViewById<RLinearLayout>(R.id.mStatusLayout).helper.setBackgroundColorNormal(Color.parseColor("#2F78F8"))
            helper.itemView.findViewById<TextView>(R.id.mTvStatus).setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_follow_white, 0, 0, 0)
        }

        ImageLoader.load(mContext, item.publisher_face_url, helper.getView(R.id.mIvAvatar))

        // The poster image is loaded into the player view's posterImageView rather than a separate
        // ImageView.
        ImageLoader.load(mContext, item.img_url, helper.getView<JzvdStdTikTok>(R.id.mVideoView).posterImageView)
    }

    override fun convertPayloads(helper: BaseViewHolder, item: ShortVideoDetailBean.ShortVideoDetailItem?, payloads: MutableList<Any>) {
        // An empty payload list means a full rebind through convert.
        if (payloads.isEmpty()) {
            convert(helper, item)
        } else {
            // only the first payload is handled
            payloads[0].let {
                // Payloads that are not a String, or strings other than the three below, change
                // nothing. Each case reads the item's current fields, so the caller must update
                // the item before notifying with the payload.
                when (it) {
                    is String -> {
                        // Applies the same count and icon logic as convert, without touching the
                        // rest of the item.
                        if (it == "hasLiked") {
                            var resId: Int = R.mipmap.icon_good_white_n
                            if (item!!.has_liked) { //已经点赞
                                resId = R.mipmap.icon_zan_h
                            }

                            if (item.like_count > 0) {
                                helper.setText(R.id.mTvPraiseCount, item.like_count.toString())

                            } else {
                                helper.setText(R.id.mTvPraiseCount, "赞")

                            }

                            helper.itemView.findViewById<TextView>(R.id.mTvPraiseCount).setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0)
                        }

                        // Applies the same follow rendering as convert, changing only the follow
                        // button.
                        if (it == "follow") {
                            if (item!!.has_followed) {
                                helper.itemView.findViewById<RLinearLayout>(R.id.mStatusLayout).helper.setBackgroundColorNormal(Color.parseColor("#AAAAAA"))
                                helper.itemView.findViewById<TextView>(R.id.mTvStatus).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                                helper.itemView.findViewById<TextView>(R.id.mTvStatus).text = "已关注"
                            } else {
                                helper.itemView.findViewById<RLinearLayout>(R.id.mStatusLayout).helper.setBackgroundColorNormal(Color.parseColor("#2F78F8"))
                                helper.itemView.findViewById<TextView>(R.id.mTvStatus).setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_follow_white, 0, 0, 0)
                                helper.itemView.findViewById<TextView>(R.id.mTvStatus).text = "关注"
                            }
                        }

                        // Refreshes only the comment-count text.
                        if (it=="updateComment") {
                            helper.setText(R.id.mTvCommentCount, item!!.comment_count)
                        }
                    }
                }
            }
        }
    }

}
