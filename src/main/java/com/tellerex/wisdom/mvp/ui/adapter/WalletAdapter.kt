/*
 * Binds each wallet row with fixed title, time, amount and balance text, and alternates the amount
 * color by adapter position.
 */
package com.tellerex.wisdom.mvp.ui.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tellerex.wisdom.R

class WalletAdapter(layoutResId: Int, data: MutableList<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: String?) {

        // Position parity picks the amount color: positions 0, 2 and 4 get #F2B510, while 1 and 3
        // get #333333.
        helper.setText(R.id.tv_title, "平台发放红包")
            .setText(R.id.tv_time, "12月18 18:25")
            .setText(R.id.tv_detail, "+11.00")
            .setText(R.id.tv_left_money, "余额 39984")
            .setTextColor(
                R.id.tv_detail,
                Color.parseColor(if (helper.adapterPosition % 2 == 0) "#F2B510" else "#333333")
            )

    }
}
