/*
 * Shows cover choices as two kinds of rows: an "add" tile and an image with a selection mark.
 * Layouts are registered for item types 0 and 1, and convert binds according to bean.type. The
 * selection mark can be refreshed alone through the "selected" payload, so a selection change does
 * not reload the image.
 */
package com.tellerex.wisdom.mvp.ui.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tellerex.wisdom.R
import com.tellerex.wisdom.bean.ChooseCoverBean

import unnamed.ImageLoader

class ChooseCoverTopAdapter(list: MutableList<ChooseCoverBean>) :
        BaseMultiItemQuickAdapter<ChooseCoverBean, BaseViewHolder>(list) {

    init {
        addItemType(0, R.layout.item_choose_cover_top_add_type)
        addItemType(1, R.layout.item_choose_cover_top_img_type)
    }

    override fun convert(helper: BaseViewHolder, bean: ChooseCoverBean) {
        // A type other than 0 or 1 binds nothing.
        when (bean.type) {
            0 -> {
                helper.addOnClickListener(R.id.mRootLayout)
            }
            1 -> {
                ImageLoader.load(mContext, bean.path, helper.getView<ImageView>(R.id.mIvCover))
                helper.setGone(R.id.mIvChooseMark, bean.isSelected)
                        .addOnClickListener(R.id.mIvCover)
            }
            else -> {
            }
        }
    }

    /**
     * 选中状态变化的item刷新
     */
    override fun convertPayloads(helper: BaseViewHolder, item: ChooseCoverBean?, payloads: MutableList<Any>) {
        super.convertPayloads(helper, item, payloads)
        // An empty payload list means a full change notification, so the whole row is rebound
        // through convert.
        if (payloads.isEmpty()) {
            convert(helper, item!!)
        } else {
            // Only the first payload is read; "selected" toggles just the check mark, and any
            // other payload changes nothing.
            val payload = payloads[0]
            if (payload is String && payload == "selected") {
                helper.setGone(R.id.mIvChooseMark, item!!.isSelected)
            }
        }
    }
}
