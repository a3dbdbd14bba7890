/*
 * Supplies image loading and full-screen preview for NineGridLayout cells using Glide and
 * PhotoPreviewHelper. setActivity must be called before any preview, because mActivity is lateinit
 * and reading it earlier throws.
 */
package com.tellerex.wisdom.view.ninegridlayout

import android.content.Context
import android.util.AttributeSet

import androidx.fragment.app.FragmentActivity

import com.jalrilio.previewpvlib.enitity.ThumbViewInfo
import com.tellerex.wisdom.R

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import unnamed.PhotoPreviewHelper

class MyNineGridLayout : NineGridLayout {
    private lateinit var mActivity: FragmentActivity
    constructor (context : Context): super(context)
    constructor (context :  Context ,  attrs:  AttributeSet ): super(context, attrs)

    override fun loadImage(imageView: RatioImageView, url: String) {
        try {
            // GIFs are decoded as animations and cache their source data. Other images are resized
            // to the cell's current laid-out size, show a 10% thumbnail first and cache the
            // decoded result.
            if (url.endsWith(".gif")) {
                Glide.with(mContext)
                        .asGif().load(url)
                        .apply(RequestOptions().placeholder(R.mipmap.holder_photo).error(R.mipmap.holder_photo).diskCacheStrategy(DiskCacheStrategy.DATA))
                        .into(imageView)
            } else {
                Glide.with(mContext)
                        .load(url)
                        .apply(RequestOptions().placeholder(R.mipmap.holder_photo).error(R.mipmap.holder_photo).override(imageView.right - imageView.left, imageView.bottom - imageView.top).diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                        .thumbnail(0.1f)
                        .into(imageView)
            }
        } catch (e : IllegalArgumentException) {
            // An IllegalArgumentException raised while starting the Glide request is printed and
            // swallowed, so the cell simply goes without this load.
            e.printStackTrace()
        }

    }

    override fun previewImages(currIndex: Int, urlList: MutableList<String>, viewList: MutableList<out RatioImageView>) {

        val thumbViewInfoList = ArrayList<ThumbViewInfo>()
        // Pairs each URL with the view at the same index, so viewList must be at least as long as
        // urlList or this throws.
        for ((index, _) in urlList.withIndex()) {
            val thumbViewInfo = PhotoPreviewHelper.createThumbInfo(mActivity, viewList[index], urlList[index])
            thumbViewInfoList.add(thumbViewInfo)
        }

        PhotoPreviewHelper.showPreview(mActivity, thumbViewInfoList, currIndex)
    }

    fun setActivity(activity: FragmentActivity) {
        mActivity = activity
    }
}
