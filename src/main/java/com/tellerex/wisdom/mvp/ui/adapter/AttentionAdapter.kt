/*
 * Binds each followed-person entry to a row with an avatar, name, title, a fan-count line and a
 * status label whose text and normal text color come from the entry. Clicks on the status label,
 * avatar and name are registered as child clicks, so the host's item-child-click listener decides
 * what each one does.
 */
package com.tellerex.wisdom.mvp.ui.adapter

import android.graphics.Color
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ruffian.library.widget.RTextView
import com.tellerex.wisdom.R
import com.tellerex.wisdom.bean.FollowListBean

import unnamed.ImageLoader

/**
 * 我关注的人
 */
class AttentionAdapter(layoutResId: Int, list: List<FollowListBean.X>) :
        BaseQuickAdapter<FollowListBean.X, BaseViewHolder>(layoutResId, list) {
    override fun convert(helper: BaseViewHolder, x: FollowListBean.X) {

        ImageLoader.loadAvatar(mContext, x.face_url, helper.getView<ImageView>(R.id.mIvAvatar))
        helper.setText(R.id.mTvName, x.name)
                .setText(R.id.mTvDesc, x.title)
                .setText(R.id.mTvFansCount, "粉丝数：${x.follow_count}")
                .setText(R.id.mTvStatus, x.right_text)
                .addOnClickListener(R.id.mTvStatus)
                .addOnClickListener(R.id.mIvAvatar)
                .addOnClickListener(R.id.mTvName)

        val textHelper = helper.itemView.findViewById<RTextView>(R.id.mTvStatus).helper
        // right_text_color must be a string Color.parseColor accepts, such as "#RRGGBB"; anything
        // else throws IllegalArgumentException while the row is bound.
        textHelper.setTextColorNormal(Color.parseColor(x.right_text_color))
    }
}
