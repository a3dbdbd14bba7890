/*
 * Binds a recommended-user card: avatar, a name with the search keyword highlighted, a source
 * line, and an action button whose text and background color come from the item. Taps on the name
 * or avatar open InfoMainAct for the item's code directly, while the delete icon and the button
 * are left to the adapter's child-click listener. The keyword is read on each bind, so setKeyword
 * affects only rows bound after it.
 */
package com.tellerex.wisdom.mvp.ui.adapter

import android.graphics.Color
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.makeramen.roundedimageview.RoundedImageView
import com.ruffian.library.widget.RTextView
import com.tellerex.wisdom.R
import com.tellerex.wisdom.bean.HomeInfoListBean
import com.tellerex.wisdom.mvp.ui.activity.InfoMainAct

import unnamed.ImageLoader
import unnamed.KeywordHighlighter

class HomeAttentionAdapter(layoutResId: Int, list: MutableList<HomeInfoListBean.Info.X>, keyword: String) :
    BaseQuickAdapter<HomeInfoListBean.Info.X, BaseViewHolder>(layoutResId, list) {

    private var keyword = ""

    init {
        this.keyword = keyword
    }

    override fun convert(helper: BaseViewHolder, item: HomeInfoListBean.Info.X?) {
        ImageLoader.loadAvatar(mContext, item!!.face_url,
            helper.itemView.findViewById<RoundedImageView>(R.id.mIvAvatar)
        )
        helper.setText(
            R.id.mTvName,
            KeywordHighlighter.highlightKeyword(mContext, item.name, keyword, R.color.color_red_ea)
        )
            .setText(R.id.mTvFrom, item.sub_name)
            .setText(R.id.mTvBtn, item.btn_text)
            .addOnClickListener(R.id.mIvDelete)
            .addOnClickListener(R.id.mTvBtn)

        // btn_color goes through Color.parseColor, which throws IllegalArgumentException on a
        // string it cannot parse.
        helper.itemView.findViewById<RTextView>(R.id.mTvBtn)
            .helper.setBackgroundColorNormal(Color.parseColor(item.btn_color))

        helper.itemView.findViewById<TextView>(R.id.mTvName).setOnClickListener {
            InfoMainAct.start(mContext, item.code)
        }

        helper.itemView.findViewById<RoundedImageView>(R.id.mIvAvatar)
            .setOnClickListener {
                InfoMainAct.start(mContext, item.code)
            }
    }

    fun setKeyword(keyword: String) {
        this.keyword = keyword
    }
}
