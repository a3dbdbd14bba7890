/*
 * Lays out up to nine RatioImageView cells in a three-column grid and leaves image loading and
 * preview to a subclass. setUrlList rebuilds the cells and clears mLoaded, and onMeasure sizes the
 * cells from the available width. onLayout places the cells and, on the first layout after each
 * setUrlList, calls loadImage for every cell so images load once their size is known. Taps call
 * previewImages with the cell's index and the shared lists.
 */
package com.tellerex.wisdom.view.ninegridlayout

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import unnamed.DensityUtils

/**
 * Grid of up to nine images, three to a row. A subclass loads each cell's image (once the cells
 * have their size) and shows the preview when a cell is tapped.
 */
abstract class NineGridLayout : ViewGroup {

    protected val mContext: Context
        get() = context

    private val mUrlList = ArrayList<String>()
    private val mImageViews = ArrayList<RatioImageView>()
    private val mSpacing = DensityUtils.dp2px(3f)
    private var mLoaded = false

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    fun setUrlList(urlList: List<String>) {
        removeAllViews()
        mImageViews.clear()
        mUrlList.clear()
        // URLs beyond the ninth are dropped.
        mUrlList.addAll(urlList.take(9))
        for (index in mUrlList.indices) {
            val imageView = RatioImageView(context)
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            // Each cell captures its own index. The lists passed are the live fields, which the
            // next setUrlList clears.
            imageView.setOnClickListener { previewImages(index, mUrlList, mImageViews) }
            mImageViews.add(imageView)
            addView(imageView)
        }
        mLoaded = false
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // Three cells and two gaps fill the inner width. For example, width 330 with no padding
        // and 3 px spacing gives cells of 108.
        val cell = (width - paddingLeft - paddingRight - 2 * mSpacing) / 3
        // Rounds up, so 4 images need 2 rows and 0 images need none.
        val rows = (mImageViews.size + 2) / 3
        val cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY)
        for (imageView in mImageViews) imageView.measure(cellSpec, cellSpec)
        val height = if (rows == 0) 0 else rows * cell + (rows - 1) * mSpacing
        setMeasuredDimension(width, height + paddingTop + paddingBottom)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        for ((index, imageView) in mImageViews.withIndex()) {
            val left = paddingLeft + index % 3 * (imageView.measuredWidth + mSpacing)
            val top = paddingTop + index / 3 * (imageView.measuredHeight + mSpacing)
            imageView.layout(left, top, left + imageView.measuredWidth, top + imageView.measuredHeight)
        }
        // Loads run once per setUrlList, not on every layout pass.
        if (!mLoaded && mImageViews.isNotEmpty()) {
            mLoaded = true
            for ((index, imageView) in mImageViews.withIndex()) loadImage(imageView, mUrlList[index])
        }
    }

    abstract fun loadImage(imageView: RatioImageView, url: String)

    abstract fun previewImages(currIndex: Int, urlList: MutableList<String>, viewList: MutableList<out RatioImageView>)
}
