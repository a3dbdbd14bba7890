/*
 * Binds horizontal home cards, each sized to half the screen width, with a cover image and a name.
 * The last card also shows a "more" area with the adapter-wide mTitle, and clicks on that area go
 * to the adapter's child-click listener.
 */
package com.tellerex.wisdom.mvp.ui.adapter

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tellerex.wisdom.R
import com.tellerex.wisdom.bean.HomeInfoListBean
import unnamed.DensityUtils
import unnamed.ImageLoader

class HomeHorizontalAdapter (layoutResId: Int,
                             list: MutableList<HomeInfoListBean.Info.X>,
                            var mTitle: String) : BaseQuickAdapter<HomeInfoListBean.Info.X,
        BaseViewHolder>(layoutResId, list) {
    override fun convert(helper: BaseViewHolder, x: HomeInfoListBean.Info.X?) {
        // On a 1080px-wide screen this gives 540.0, which the next lines cut to 540px and write
        // into the layout params in place.
        val width = DensityUtils.getScreenWidth() * 0.5
        val mRootLayout = helper.getView<RelativeLayout>(R.id.mRootLayout)
        val layoutParams = mRootLayout.layoutParams
        layoutParams.width = width.toInt()

        val marginParams = helper.getView<RelativeLayout>(R.id.mRootLayout).layoutParams as ViewGroup.MarginLayoutParams
        // The right margin is 10dp only for the last item and is set to 0 otherwise, so a reused
        // view that was once last loses its extra margin.
        val rightMargin = if(helper.adapterPosition == data.size-1) DensityUtils.dp2px(10f) else 0
        marginParams.leftMargin = DensityUtils.dp2px(10f)
        marginParams.rightMargin = rightMargin
        ImageLoader.load(mContext,x!!.img_url,helper.getView<ImageView>(R.id.mIvCover))
        helper.setText(R.id.mTvMore,mTitle)
                .setText(R.id.mTvName,x.name)
                .setGone(R.id.mMoreLayout,helper.adapterPosition == data.size-1)
                .addOnClickListener(R.id.mMoreLayout)
    }
}
