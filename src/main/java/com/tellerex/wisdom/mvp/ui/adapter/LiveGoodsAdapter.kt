/*
 * Binds live-stream product rows with a 1-based sequence number, the name, the cover and a price
 * whose integer part is drawn larger.
 */
package com.tellerex.wisdom.mvp.ui.adapter

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tellerex.wisdom.R
import com.tellerex.wisdom.bean.LiveDynamicInfo
import unnamed.ImageLoader

class LiveGoodsAdapter(layoutResId: Int, list: MutableList<LiveDynamicInfo.Data.Product>) :
    BaseQuickAdapter<LiveDynamicInfo.Data.Product, BaseViewHolder>(layoutResId, list) {
    override fun convert(helper: BaseViewHolder, item: LiveDynamicInfo.Data.Product?) {
        ImageLoader.load(mContext, item!!.img_url, helper.getView<ImageView>(R.id.mIvCover))
        val spanStr = SpannableStringBuilder(item.price)
        // Sets 15dp text on the characters from index 1 up to the first '.'; for "$12.50" that is
        // "12". The price needs a '.' after its first character, since an end index of -1 or 0 is
        // rejected by setSpan.
        spanStr.setSpan(AbsoluteSizeSpan(15,true),1,spanStr.indexOf("."),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        helper.setText(R.id.mTvNumber, (helper.adapterPosition + 1).toString())
            .setText(R.id.mTvGoodsName, item.name)
            .setText(R.id.mTvGoodsPrice, spanStr)
    }
}
