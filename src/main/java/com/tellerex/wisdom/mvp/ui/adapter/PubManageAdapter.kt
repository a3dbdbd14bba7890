/*
 * Binds the user's published-article rows: title, publish time, read and comment counts, and a
 * status label colored by whether the article can be edited. A cover image is shown only when an
 * image URL exists.
 */
package com.tellerex.wisdom.mvp.ui.adapter

import android.graphics.Color
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tellerex.wisdom.R
import com.tellerex.wisdom.bean.PubManageListBean
import unnamed.ImageLoader
import android.text.TextUtils

class PubManageAdapter(layoutResId: Int, list: MutableList<PubManageListBean.X>) :
    BaseQuickAdapter<PubManageListBean.X, BaseViewHolder>(layoutResId, list) {
    override fun convert(helper: BaseViewHolder, x: PubManageListBean.X?) {
        helper.setText(R.id.mTvTitle,x!!.name)
            .setText(R.id.mTvTime,"已发表 · ${x.time}")
            .setText(R.id.mTvReadCount,"阅读 ${x.view_count}")
            .setText(R.id.mTvCommentCount,"评论 ${x.comment_count}")
            .setText(R.id.mTvStatus,x.btn_right_text)
            .setTextColor(R.id.mTvStatus,Color.parseColor(if(x.can_edit) "#2176FF" else "#AAAAAA"))

        // Both branches set visibility because holders are reused; without the explicit show, a
        // row reused from a coverless one would stay GONE.
        if(TextUtils.isEmpty(x.img_url)){
            helper.setGone(R.id.mIvCover,false)
        }else{
            ImageLoader.load(mContext,x.img_url,helper.getView<ImageView>(R.id.mIvCover))
            helper.setGone(R.id.mIvCover,true)
        }
    }
}
