/*
 * Binds one reply row of a comment list: avatar, name, time, like count and icon, and the reply
 * text. Taps on the like count, name, avatar and text are registered as child clicks, so the
 * adapter's child-click listener handles them. When a reply quotes a parent comment, the parent
 * author's name becomes a link that opens InfoMainAct for that author. A partial rebind with the
 * "hasLiked" payload refreshes only the like count and icon and leaves the rest of the row as it
 * is.
 */
package com.tellerex.wisdom.mvp.ui.adapter

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tellerex.wisdom.R
import com.tellerex.wisdom.bean.CommentReplyBean
import unnamed.ImageLoader
import com.tellerex.wisdom.mvp.ui.activity.InfoMainAct


class CommentReplyAdapter(layoutResId: Int, list: MutableList<CommentReplyBean.X>) :
    BaseQuickAdapter<CommentReplyBean.X, BaseViewHolder>(layoutResId, list) {

    override fun convert(helper: BaseViewHolder, item: CommentReplyBean.X?) {
        // The item is asserted non-null, so a null item throws here before anything is drawn.
        ImageLoader.loadAvatar(mContext, item!!.face_url, helper.getView(R.id.mIvAvatar))
        // A like count of zero shows the label "赞" instead of the digit 0.
        helper.setText(R.id.mTvName, item.name)
            .setText(
                R.id.mTvPraiseCount,
                if (item.like_count == 0) "赞" else item.like_count.toString()
            )
            .setText(R.id.mTvTime, item.time)
            .addOnClickListener(R.id.mTvPraiseCount)
            .addOnClickListener(R.id.mTvName)
            .addOnClickListener(R.id.mIvAvatar)
            .addOnClickListener(R.id.mTvComment)

        helper.getView<TextView>(R.id.mTvPraiseCount)
            .setCompoundDrawablesWithIntrinsicBounds(
                if (item.has_liked) R.mipmap.icon_zan_h else R.mipmap.icon_zan_n,
                0,
                0,
                0
            )
        // Without a parent comment the text is set as plain text; otherwise the quote is appended
        // and a span makes the quoted name clickable.
        if (item.parent_comment == null) {
            helper.setText(R.id.mTvComment, item.text)
        } else {
            val builder = SpannableStringBuilder(item.text)
            builder.append(" //" + "@" + item.parent_comment!!.user_name + ":" + item.parent_comment!!.text)

            val text = builder.toString()
            // The span covers the first "@" and the user name after it. For text "hi", user_name
            // "Ann" and parent text "ok", the string is "hi //@Ann:ok", so start is 4 and end is 4
            // + 1 + 3 = 8, which covers "@Ann".
            val start: Int = text.indexOf("@", 0, false)
            val end: Int = start + 1 + item.parent_comment!!.user_name.length

            builder.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    InfoMainAct.start(mContext, item.parent_comment!!.user_code)
                }

                // The name is drawn in a fixed color, with transparent link, background and
                // underline colors.
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = Color.parseColor("#3461BE")
                    ds.linkColor = Color.TRANSPARENT
                    ds.bgColor = Color.TRANSPARENT
                    ds.underlineColor = Color.TRANSPARENT
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            helper.itemView.findViewById<TextView>(R.id.mTvComment)
                .apply {
                    this.text = builder
                }.apply {
                    // LinkMovementMethod is what lets the ClickableSpan receive taps; without it
                    // the name would be colored but would not respond.
                    movementMethod = LinkMovementMethod.getInstance()
                }
        }

    }

    override fun convertPayloads(
        helper: BaseViewHolder,
        item: CommentReplyBean.X?,
        payloads: MutableList<Any>
    ) {
        super.convertPayloads(helper, item, payloads)
        // An empty payload list means a full rebind, so the whole row is redrawn through convert.
        if (payloads.isEmpty()) {
            convert(helper, item)
        } else {
            // Only the first payload is read, and any payload other than the string "hasLiked"
            // leaves the row unchanged.
            val payload = payloads[0]
            if (payload is String && payload == "hasLiked") {
                helper.setText(
                    R.id.mTvPraiseCount,
                    if (item!!.like_count == 0) "赞" else item.like_count.toString()
                )
                helper.getView<TextView>(R.id.mTvPraiseCount)
                    .setCompoundDrawablesWithIntrinsicBounds(
                        if (item.has_liked) R.mipmap.icon_zan_h else R.mipmap.icon_zan_n,
                        0,
                        0,
                        0
                    )
            }
        }
    }

}
