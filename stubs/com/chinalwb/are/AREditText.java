// Stand-in for the ARE rich editor's AREditText (com.chinalwb.are; not served by any registry): an
// EditText whose pictures are inline spans, with the strategy that uploads a picked picture before it
// is inserted.
package com.chinalwb.are;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import unnamed.ImageStrategy;

public class AREditText extends AppCompatEditText {
    private ImageStrategy mImageStrategy;

    public AREditText(Context context) {
        super(context);
    }

    public AREditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageStrategy getImageStrategy() {
        return mImageStrategy;
    }

    public void setImageStrategy(ImageStrategy imageStrategy) {
        mImageStrategy = imageStrategy;
    }
}
