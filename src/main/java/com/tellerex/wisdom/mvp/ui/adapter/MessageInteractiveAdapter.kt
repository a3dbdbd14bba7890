/*
 * Fills every interaction row with the same fixed name, text and time and ignores the item. The
 * praise icon and the video area are hidden, and the article area is shown.
 */
package com.tellerex.wisdom.mvp.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tellerex.wisdom.R
import unnamed.ImageLoader

class MessageInteractiveAdapter(layoutResId: Int, list: MutableList<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(layoutResId, list) {
    override fun convert(helper: BaseViewHolder, item: String?) {
        ImageLoader.load(mContext, "", helper.getView<ImageView>(R.id.mIvAvatar))
        helper.setText(R.id.mTvName, "陈独秀")
            .setText(R.id.mTvContent, "6666好看！我们这里每年这样的话\n路面好滑……看雪景总感觉车……")
            .setGone(R.id.mIvPraise, false)
            .setText(R.id.mTvTime, "02:08")
            .setGone(R.id.mVideoLayout, false)
            .setGone(R.id.mArticleLayout, true)
        ImageLoader.load(mContext, "", helper.getView<ImageView>(R.id.mIvCover))
    }
}
