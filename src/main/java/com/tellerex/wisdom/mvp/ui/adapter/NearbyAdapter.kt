/*
 * Binds nearby-place rows with name, address and distance, and can highlight the current search
 * keywords in the name.
 */
package com.tellerex.wisdom.mvp.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tellerex.wisdom.R
import com.tellerex.wisdom.bean.NearListBean
import unnamed.KeywordHighlighter

class NearbyAdapter( val highlightEnabled: Boolean, layoutResId: Int, list: MutableList<NearListBean>) :
    BaseQuickAdapter<NearListBean, BaseViewHolder>(layoutResId, list) {
    /**
     * Assigning keywords does not rebind; rows pick up the new value only when the adapter is next
     * notified.
     */
    var keywords = ""
    override fun convert(helper: BaseViewHolder, bean: NearListBean?) {
        //高亮显示关键字
        val title = if(highlightEnabled) {
            KeywordHighlighter.highlightKeyword(mContext,bean!!.name,keywords,R.color.color_red_e9)
        }else{
            // With highlighting off, the raw name is shown and keywords are ignored.
            bean!!.name
        }
        helper.setText(R.id.mTvTitle, title)
                .setText(R.id.mTvAddress, bean.addr)
                .setText(R.id.mTvDistance, bean.distance)
    }
}
