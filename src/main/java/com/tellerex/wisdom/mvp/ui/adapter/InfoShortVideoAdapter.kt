/*
 * Binds short-video tiles from the item's cover URL and its ready-made play-count text; no number
 * formatting happens here.
 */
package com.tellerex.wisdom.mvp.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tellerex.wisdom.R
import com.tellerex.wisdom.bean.UserAccountInfoListBean
import unnamed.ImageLoader

class InfoShortVideoAdapter(layoutResId: Int, list: MutableList<UserAccountInfoListBean.X>) :
    BaseQuickAdapter<UserAccountInfoListBean.X, BaseViewHolder>(layoutResId, list) {
    override fun convert(helper: BaseViewHolder, x: UserAccountInfoListBean.X?) {
        // A null item fails at x!! before any view is bound.
        ImageLoader.load(mContext,x!!.img_url,helper.getView<ImageView>(R.id.mIvCover))
        helper.setText(R.id.mTvPlayCount,x.view_count_text)
    }
}
