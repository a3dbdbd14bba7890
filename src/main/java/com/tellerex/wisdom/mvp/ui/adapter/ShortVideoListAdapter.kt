/*
 * Binds each short-video entry to a grid row by loading its cover image, filling title, view count
 * and like count, and choosing the praise icon from whether the current user has already liked it.
 */
package com.tellerex.wisdom.mvp.ui.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tellerex.wisdom.R
import com.tellerex.wisdom.bean.ShortVideoBean
import unnamed.ImageLoader

class ShortVideoListAdapter(layoutResId: Int, list: List<ShortVideoBean.X>) : BaseQuickAdapter<ShortVideoBean.X, BaseViewHolder>(layoutResId, list) {

    override fun convert(helper: BaseViewHolder, item: ShortVideoBean.X?) {
        ImageLoader.load(mContext, item!!.img_url, helper.getView(R.id.mIvCover))
        helper.setText(R.id.mTvTitle, item.name).setText(R.id.mTvViewCount, item.view_count).setText(R.id.mTvPraiseCount, item.like_count)
        // Both branches set the left drawable, so a recycled row never keeps the praise icon of a
        // previous item: liked items get icon_praise_y, all others icon_praise_n.
        if (item.has_liked) {
            helper.itemView.findViewById<TextView>(R.id.mTvPraiseCount).setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_praise_y, 0, 0, 0)
        } else {
            helper.itemView.findViewById<TextView>(R.id.mTvPraiseCount).setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_praise_n, 0, 0, 0)
        }

    }
}
