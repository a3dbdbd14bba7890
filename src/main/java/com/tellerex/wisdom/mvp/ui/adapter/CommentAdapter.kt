/*
 * Binds comments to rows showing the avatar, name, text, time, a like counter with a liked or
 * unliked icon, and a reply counter. When the comment has a first reply with a non-empty
 * user_code, a reply block shows it as "name：text" with the name part styled by ClickableLinkSpan,
 * plus an optional label taken from view_reply_text. Taps on the like counter, more-replies label,
 * avatar and name reach the host as child clicks. The "hasLiked" payload refreshes only the like
 * counter and icon.
 */
package com.tellerex.wisdom.mvp.ui.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tellerex.wisdom.R
import com.tellerex.wisdom.bean.InfoCommentBean

import android.text.TextUtils
import unnamed.ImageLoader

class CommentAdapter(layoutResId: Int, list: MutableList<InfoCommentBean.Comment>) :
        BaseQuickAdapter<InfoCommentBean.Comment, BaseViewHolder>(layoutResId, list) {
    override fun convert(helper: BaseViewHolder, comment: InfoCommentBean.Comment) {
        ImageLoader.loadAvatar(mContext, comment.user_face_url, helper.getView<ImageView>(R.id.mIvAvatar))
        helper.setText(R.id.mTvName, comment.user_name)
                .setText(R.id.mTvPraiseCount, if (comment.like_count == 0) "赞" else "${comment.like_count}")
                .setText(R.id.mTvComment, comment.text)
                .setText(R.id.mTvTime, comment.time)
                .setText(R.id.mTvReplyCount, if (comment.reply_count > 0) "${comment.reply_count}回复" else "回复")
                .addOnClickListener(R.id.mTvPraiseCount)
                .addOnClickListener(R.id.mTvReplyMore)
                .addOnClickListener(R.id.mIvAvatar)
                .addOnClickListener(R.id.mTvName)


        val drawableId = if (comment.has_liked) R.mipmap.icon_zan_h else R.mipmap.icon_zan_n
        // The icon is placed as a left compound drawable; the zeros leave top, right and bottom
        // empty.
        helper.getView<TextView>(R.id.mTvPraiseCount).setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0)


        // Without a usable first reply the reply block is hidden and binding stops here, so
        // mTvReply and mTvReplyMore keep what a recycled view last showed, hidden inside that
        // layout.
        if (comment.first_reply == null || TextUtils.isEmpty(comment.first_reply?.user_code)) {
            helper.itemView.findViewById<LinearLayout>(R.id.mReplyMoreLayout).visibility = View.GONE
            return
        } else {
            helper.itemView.findViewById<LinearLayout>(R.id.mReplyMoreLayout).visibility = View.VISIBLE

        }

        //第一层级回复
        val mSpannableString = SpannableStringBuilder().apply {
            append(comment.first_reply!!.user_name)
            append("：")
            append(comment.first_reply!!.text)
        }
        // The span covers the user name plus the one-character separator, e.g. name "abc" gives
        // the range 0 to 4 over "abc：".
        mSpannableString.setSpan(ClickableLinkSpan(), 0, comment.first_reply!!.user_name.length + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        helper.setText(R.id.mTvReply, mSpannableString)
        // LinkMovementMethod routes touches on the text to the ClickableSpan; without it the span
        // would only style the text.
        helper.itemView.findViewById<TextView>(R.id.mTvReply).let { it.movementMethod = LinkMovementMethod() }

        if (TextUtils.isEmpty(comment.view_reply_text)) {
            helper.setGone(R.id.mTvReplyMore, false)
        } else {
            helper.setGone(R.id.mTvReplyMore, true)
                    .setText(R.id.mTvReplyMore, comment.view_reply_text)
        }
    }


    /**
     * 刷新点赞的状态
     */
    override fun convertPayloads(helper: BaseViewHolder, comment: InfoCommentBean.Comment, payloads: MutableList<Any>) {
        super.convertPayloads(helper, comment, payloads)
        if (payloads.isEmpty()) {
            // An empty payload list means a full change notification, so the whole row is rebound.
            convert(helper, comment)
        } else {
            val payload = payloads[0]
            if (payload is String) {
                when (payload) {
                    "hasLiked" -> {
                        helper.setText(R.id.mTvPraiseCount, if (comment.like_count == 0) "赞" else "${comment.like_count}")
                        val drawableId = if (comment.has_liked) R.mipmap.icon_zan_h else R.mipmap.icon_zan_n
                        helper.getView<TextView>(R.id.mTvPraiseCount).setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0)
                    }
                }
            }
        }
    }

    //自定义ClickableSpan
    class ClickableLinkSpan : ClickableSpan() {
        /**
         * Suppresses the lint API-level check for the paint fields set below.
         */
        @SuppressLint("NewApi")
        override fun updateDrawState(paint: TextPaint) {
            // Because super is not called, ClickableSpan's default link color and underline are
            // not applied; the name is drawn in this fixed color, and the other three values are
            // set to fully transparent.
            paint.color = Color.parseColor("#3461BE")
            paint.linkColor = Color.parseColor("#00000000")
            paint.underlineColor = Color.parseColor("#00000000")
            paint.bgColor = Color.parseColor("#00000000")
        }

        override fun onClick(widget: View) {
        }
    }
}
