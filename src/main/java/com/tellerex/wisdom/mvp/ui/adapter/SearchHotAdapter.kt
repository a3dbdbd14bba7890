/*
 * Binds one hot-search keyword row. It fills in the keyword text and an optional mark label, and
 * shows or hides a divider depending on the row's position. The mark's text and border use one
 * color, taken from the item or from a fixed default.
 */
package com.tellerex.wisdom.mvp.ui.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ruffian.library.widget.RTextView
import com.tellerex.wisdom.R
import com.tellerex.wisdom.bean.SearchHotDataBean
import android.text.TextUtils

/**
 *
 * 搜索默认
 */
class SearchHotAdapter(layoutResId: Int, list: MutableList<SearchHotDataBean.X>)
    : BaseQuickAdapter<SearchHotDataBean.X, BaseViewHolder>(layoutResId, list) {

    override fun convert(helper: BaseViewHolder, item: SearchHotDataBean.X?) {
        // setGone(id, true) shows the view. So the divider appears only at odd adapter positions
        // (1, 3, 5…), and the mark appears only when mark_name is non-empty.
        helper.setGone(R.id.mLineView, (helper.adapterPosition)%2 !=0)
            .setText(R.id.mTvTitle, item!!.keyword)
            .setGone(R.id.mTvMark, !TextUtils.isEmpty(item.mark_name))
            .setText(R.id.mTvMark, item.mark_name)

        // A non-empty mark_color must be a string that Color.parseColor accepts; an empty one
        // falls back to the fixed default. Both branches set both colors, so a recycled row never
        // keeps the previous item's color.
        if (!TextUtils.isEmpty(item.mark_color)) {
            helper.itemView.findViewById<RTextView>(R.id.mTvMark).helper.setTextColorNormal(Color.parseColor(item.mark_color))
            helper.itemView.findViewById<RTextView>(R.id.mTvMark).helper.setBorderColorNormal(Color.parseColor(item.mark_color))
        } else {
            helper.itemView.findViewById<RTextView>(R.id.mTvMark).helper.setTextColorNormal(Color.parseColor("#316AFF"))
            helper.itemView.findViewById<RTextView>(R.id.mTvMark).helper.setBorderColorNormal(Color.parseColor("#316AFF"))
        }

    }
}
