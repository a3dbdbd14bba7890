/*
 * Shows the same fixed system-notice title, message, article name and date in every row. The
 * list's strings are never read; the list only sets how many rows appear.
 */
package com.tellerex.wisdom.mvp.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tellerex.wisdom.R

class MessageNotifyAdapter(layoutResId: Int, list: MutableList<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(layoutResId, list) {
    override fun convert(helper: BaseViewHolder, item: String?) {
        helper.setText(R.id.mTvTitle, "系统通知")
            .setText(
                R.id.mTvContent, "你好，你于12.27 11:25发表的文章《我们的家很美》因内容格式不规范将影响推荐，你可通过修改来获得更多的推荐，详情请参阅"
            )
            .setText(R.id.mTvArticleContent, "我们的家很美")
            .setText(R.id.mTvTime, "12-27")
    }
}
