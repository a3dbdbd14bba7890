/*
 * Binds cover image paths to numbered slots, where an empty path shows a dashed view instead of
 * the image, and delete and cover taps are passed to the host as child clicks.
 */
package com.tellerex.wisdom.mvp.ui.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tellerex.wisdom.R

import android.text.TextUtils
import unnamed.ImageLoader

class ChooseCoverBottomAdapter(layoutResId: Int, list: List<String>) :
        BaseQuickAdapter<String, BaseViewHolder>(layoutResId, list) {
    override fun convert(helper: BaseViewHolder, path: String) {
        ImageLoader.load(mContext, path, helper.getView<ImageView>(R.id.mIvCover))

        // Numbers are 1-based from adapterPosition, so the first slot shows "1"; mDashView is
        // visible only for an empty path and mCoverLayout only for a non-empty one.
        helper.setText(R.id.mTvOrderNumber, "${helper.adapterPosition + 1}")
                .setGone(R.id.mDashView, TextUtils.isEmpty(path))
                .setGone(R.id.mCoverLayout, !TextUtils.isEmpty(path))
                .addOnClickListener(R.id.mIvDelete)
                .addOnClickListener(R.id.mIvCover)

    }
}
