/*
 * Shows each system news category as a tag prefixed with a plus sign, so a category named Sports
 * reads +Sports, and registers the tag for child-click callbacks.
 */
package com.tellerex.wisdom.mvp.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tellerex.wisdom.R
import com.tellerex.wisdom.bean.NewsCateBean

/**
 * 系统资讯分类标签adapter
 */
class SysNewsCateAdapter(layoutResId: Int, list: MutableList<NewsCateBean.SysCat>) : BaseQuickAdapter<NewsCateBean.SysCat, BaseViewHolder>(layoutResId, list) {

    override fun convert(helper: BaseViewHolder, item: NewsCateBean.SysCat?) {
        helper.setText(R.id.mTvName, "+${item!!.name}")
                .addOnClickListener(R.id.mTvName)
    }

}
