/*
 * Binds rows that each hold a nested vertical list. Each bind clears the category title and
 * attaches a fresh AttentionAdapter over a new empty list of FollowListBean.X; the row's string
 * item is not read.
 */
package com.tellerex.wisdom.mvp.ui.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tellerex.wisdom.R
import com.tellerex.wisdom.bean.FollowListBean

class RecommendAdapter(layoutResId:Int, list: MutableList<String>) : BaseQuickAdapter<String,BaseViewHolder>(layoutResId,list){
    override fun convert(helper: BaseViewHolder, item: String?) {
        helper.setText(R.id.mTvCateName,"")

        val recyclerView = helper.itemView.findViewById<RecyclerView>(R.id.mAttentionRecycler)
        // LinearLayoutManager(mContext) defaults to vertical. A new manager and adapter are made
        // on every bind, so reused rows carry nothing over.
        val linearLayoutManager = LinearLayoutManager(mContext)
        recyclerView.layoutManager = linearLayoutManager
        val data = mutableListOf<FollowListBean.X>()

        val mAttentionAdapter = AttentionAdapter(R.layout.item_attention_list,data)
        helper.itemView.findViewById<RecyclerView>(R.id.mAttentionRecycler).adapter = mAttentionAdapter
    }
}
