/*
 * Binds the user's news categories. The position fixed at construction is drawn in the stored
 * theme color, and edit mode shows delete buttons on deletable entries. Clicks on the name and on
 * delete, and long clicks on the name, go to the adapter's child listeners.
 */
package com.tellerex.wisdom.mvp.ui.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tellerex.wisdom.R
import com.tellerex.wisdom.bean.NewsCateBean
import unnamed.SpUtils

class MyNewsCateAdapter(layoutResId: Int,
                        list: MutableList<NewsCateBean.UserCat>,
                        private val selectedPosition: Int) :
        BaseQuickAdapter<NewsCateBean.UserCat, BaseViewHolder>(layoutResId, list) {
    var editable = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun convert(helper: BaseViewHolder, cat: NewsCateBean.UserCat?) {
        // setVisible uses INVISIBLE when false, so the delete button keeps its space in the
        // layout.
        helper.setText(R.id.mTvName,cat!!.name).setVisible(R.id.mTbDelete,cat.can_delete && editable)
        .addOnClickListener(R.id.mTbDelete)
        .addOnClickListener(R.id.mTvName)
        .addOnLongClickListener(R.id.mTvName)

        when(helper.adapterPosition){
            selectedPosition->{
                helper.setTextColor(R.id.mTvName,Color.parseColor(SpUtils.getString("main_theme_color", "#2A70FF")))
            }
            else -> {
               if(cat.can_delete){
                   helper.setTextColor(R.id.mTvName,Color.parseColor("#333333"))
               }else{
                   helper.setTextColor(R.id.mTvName,Color.parseColor("#999999"))
               }
            }
        }
    }
}
