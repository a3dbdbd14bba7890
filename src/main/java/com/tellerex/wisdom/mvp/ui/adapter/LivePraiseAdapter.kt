/*
 * Binds each top user as an avatar only, through the avatar-specific loader; no text is set.
 */
package com.tellerex.wisdom.mvp.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tellerex.wisdom.R
import com.tellerex.wisdom.bean.LiveTopUser
import unnamed.ImageLoader

class LivePraiseAdapter(layoutResId: Int, list: MutableList<LiveTopUser>) :
    BaseQuickAdapter<LiveTopUser, BaseViewHolder>(layoutResId, list) {
    override fun convert(helper: BaseViewHolder, item: LiveTopUser?) {
        // A null list entry throws at item!! here.
        ImageLoader.loadAvatar(mContext,item!!.face_url,helper.getView<ImageView>(R.id.mIvAvatar))
    }
}
