// Stand-in for the ARE rich editor's text view, com.chinalwb.are.AREditText (not served by any
// registry): a plain edit text holding the image strategy its toolbar asks for.
package com.chinalwb.are;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import unnamed.ImageStrategy;

public class AREditText extends AppCompatEditText {
    public ImageStrategy imageStrategy;

    public AREditText(Context context) {
        super(context);
    }

    public AREditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageStrategy getImageStrategy() {
        return imageStrategy;
    }
}
