/*
 * Binds menu-style rows with a title and an icon. The icon comes from a remote URL when one is
 * present and from a bundled drawable otherwise.
 */
package com.tellerex.wisdom.mvp.ui.adapter

import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tellerex.wisdom.R
import com.tellerex.wisdom.bean.MineDynamicBean
import unnamed.ImageLoader
import android.text.TextUtils

class MineDynamicAdapter(layoutResId: Int, list: MutableList<MineDynamicBean>) :
    BaseQuickAdapter<MineDynamicBean, BaseViewHolder>(layoutResId, list) {
    override fun convert(helper: BaseViewHolder, bean: MineDynamicBean?) {
        helper.setText(R.id.mTvTitle, bean!!.name)
        // TextUtils.isEmpty is true for both null and "", so either case falls back to the
        // resource id in icon_local, which must then be a valid drawable.
        if (!TextUtils.isEmpty(bean.icon_url)) {
            ImageLoader.load(mContext, bean.icon_url, helper.getView<ImageView>(R.id.mIvIcon))
        } else {
            helper.getView<AppCompatImageView>(R.id.mIvIcon).setImageResource(bean.icon_local)
        }
    }
}
