/*
 * Lists selected categories by their text, with a delete icon registered as a child click so the
 * host can remove the entry at that position.
 */
package com.tellerex.wisdom.mvp.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tellerex.wisdom.R
import com.tellerex.wisdom.bean.InfoCateTree

class CateSelectedAdapter(layoutResId: Int, list: List<InfoCateTree>) :
        BaseQuickAdapter<InfoCateTree, BaseViewHolder>(layoutResId, list) {
    override fun convert(helper: BaseViewHolder, tree: InfoCateTree) {
        helper.setText(R.id.mTvCateName, tree.text)
                .addOnClickListener(R.id.mIvDelete)
    }
}
