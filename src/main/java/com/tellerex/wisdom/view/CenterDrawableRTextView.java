/*
 * An RTextView whose canvas is passed to CenterDrawableUtils.prepareCanvas before the normal
 * drawing. Whatever that call sets on the canvas applies to all of the view's own text and
 * drawable drawing.
 */
package com.tellerex.wisdom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.ruffian.library.widget.RTextView;

import unnamed.CenterDrawableUtils;

public class CenterDrawableRTextView extends RTextView {

    public CenterDrawableRTextView(Context context) {
        super(context);
    }

    public CenterDrawableRTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        CenterDrawableUtils.prepareCanvas(this, canvas);
        super.onDraw(canvas);
    }
}
