/*
 * Binds ranked hot-info rows: rank, title, view count and a tag. The rank and tag colors come from
 * color strings in the item, and the title turns bold when is_bold is set.
 */
package com.tellerex.wisdom.mvp.ui.adapter

import android.graphics.Color
import android.graphics.Typeface
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tellerex.wisdom.R
import com.tellerex.wisdom.bean.HotInfoBean

class HotInfoAdapter(layoutResId: Int, list: MutableList<HotInfoBean.Order>) :
    BaseQuickAdapter<HotInfoBean.Order, BaseViewHolder>(layoutResId, list) {
    override fun convert(helper: BaseViewHolder, item: HotInfoBean.Order?) {
        // Color.parseColor throws IllegalArgumentException on a color string it cannot parse, so
        // both color fields must hold valid color forms.
        helper.setText(R.id.mTvOrder,item!!.no).setTextColor(R.id.mTvOrder,Color.parseColor(item.left_no_color))
            .setText(R.id.mTvContent,item.name)
            .setText(R.id.mTvNumber,item.view_count.toString())
            .setText(R.id.mTvType,item.right_mark_text)
            .setBackgroundColor(R.id.mTvType,Color.parseColor(item.right_mark_color))
            .setTypeface(R.id.mTvContent,Typeface.defaultFromStyle(if(item.is_bold) Typeface.BOLD else Typeface.NORMAL))
    }
}
