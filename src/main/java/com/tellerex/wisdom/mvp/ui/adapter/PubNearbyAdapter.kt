/*
 * Binds nearby-place chips that show only the name. Each chip gets 10dp of padding on the left,
 * and only the last one also gets 10dp on the right.
 */
package com.tellerex.wisdom.mvp.ui.adapter

import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tellerex.wisdom.R
import com.tellerex.wisdom.bean.NearListBean
import unnamed.DensityUtils

class PubNearbyAdapter(layoutResId: Int, list: MutableList<NearListBean>) :
    BaseQuickAdapter<NearListBean, BaseViewHolder>(layoutResId, list) {
    override fun convert(helper: BaseViewHolder, bean: NearListBean?) {

        helper.setText(R.id.mTvName,bean!!.name)

        // Padding is set in both branches, so a reused view that was once last drops its right
        // padding.
        if(helper.adapterPosition == data.size -1){
            helper.itemView.findViewById<LinearLayout>(R.id.mRootLayout).setPadding(DensityUtils.dp2px(10f),0,DensityUtils.dp2px(10f),0)
        }else{
            helper.itemView.findViewById<LinearLayout>(R.id.mRootLayout).setPadding(DensityUtils.dp2px(10f),0,0,0)
        }
    }
}
