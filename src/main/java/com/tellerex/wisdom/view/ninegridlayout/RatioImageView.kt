/*
 * An image view whose measured height follows its width. onMeasure takes the width spec's size and
 * sets the height to width times ratio, ignoring the height spec.
 */
package com.tellerex.wisdom.view.ninegridlayout

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * A cell of NineGridLayout: an image view whose height is its width times ratio.
 */
class RatioImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    var ratio = 1f

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // toInt truncates, so width 101 with ratio 0.5 gives height 50.
        setMeasuredDimension(width, (width * ratio).toInt())
    }
}
