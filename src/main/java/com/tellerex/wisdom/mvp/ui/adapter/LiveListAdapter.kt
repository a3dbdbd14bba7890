/*
 * Binds live-room cards: cover, host avatar and name, title, and the view count with the suffix
 * "观看". It also shows an optional admin badge with its own icon and text, and clicks on that badge
 * go to the adapter's child-click listener.
 */
package com.tellerex.wisdom.mvp.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tellerex.wisdom.R
import com.tellerex.wisdom.bean.LiveListBean
import unnamed.ImageLoader

class LiveListAdapter(layoutResId: Int, list: MutableList<LiveListBean.DataList>) :
    BaseQuickAdapter<LiveListBean.DataList, BaseViewHolder>(layoutResId, list) {
    override fun convert(helper: BaseViewHolder, item: LiveListBean.DataList?) {

        ImageLoader.load(mContext,item!!.img_url,helper.getView<ImageView>(R.id.mIvCover))
        ImageLoader.loadAvatar(mContext,item.host_face,helper.getView<ImageView>(R.id.mIvHost))
        ImageLoader.load(mContext,item.live_admin_icon_url,helper.getView<ImageView>(R.id.mIvManage))
        helper.setText(R.id.mTvWatchCount,"${item.view_count}观看")
            .setText(R.id.mTvHost,item.host_name)
            .setText(R.id.mTvTitle,item.name)
            .setText(R.id.mTvManage,item.live_admin_text)
            .setGone(R.id.mManageLayout,item.live_admin_show)
            .addOnClickListener(R.id.mManageLayout)
    }
}
