/*
 * An AppCompatTextView that passes its canvas to CenterDrawableUtils.prepareCanvas before drawing.
 * Whatever that call changes on the canvas affects everything super.onDraw then paints.
 */
package com.tellerex.wisdom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import unnamed.CenterDrawableUtils;

public class CenterDrawableTextView extends AppCompatTextView {

    public CenterDrawableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CenterDrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CenterDrawableTextView(Context context) {
        super(context);
    }

    @Override
    public void onDraw(Canvas canvas) {
        CenterDrawableUtils.prepareCanvas(this, canvas);
        super.onDraw(canvas);
    }
}
