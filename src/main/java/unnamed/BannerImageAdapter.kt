/*
 * Feeds a list of HotInfoBean.Banner items into a banner widget: onCreateHolder builds one
 * rounded, center-cropped, full-size image view per page, and onBindView passes each item's
 * img_url to ImageLoader for that view, using the context given at construction.
 */
package unnamed

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.makeramen.roundedimageview.RoundedImageView
import com.tellerex.wisdom.bean.HotInfoBean
import com.youth.banner.adapter.BannerAdapter

class BannerImageAdapter constructor(val context : Context,list: List<HotInfoBean.Banner>) :
    BannerAdapter<HotInfoBean.Banner, BannerImageAdapter.BannerViewHolder>(list) {

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int) : BannerViewHolder{
        val imageView = RoundedImageView(parent?.context)
        imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // The 5 dp corner radius is converted to pixels by DensityUtils, so the rounding looks the
        // same on screens of any density.
        imageView.cornerRadius = DensityUtils.dp2px(5f).toFloat()
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return BannerViewHolder(imageView)
    }

    override fun onBindView(holder: BannerViewHolder?, data: HotInfoBean.Banner?, position: Int, size: Int) {
        // data is asserted non-null, so a null item throws NullPointerException, while a null
        // holder passes null on as the target view.
        ImageLoader.load(context,data!!.img_url,holder?.getImageView())
    }

    inner class BannerViewHolder(private val imageView: RoundedImageView) : RecyclerView.ViewHolder(imageView) {

        fun getImageView(): RoundedImageView {
            return imageView
        }
    }
}
