// Stand-in for the ARE rich editor's AREditText (com.chinalwb.are; not served by any registry): an
// EditText whose pictures are inline spans, with the strategy that uploads a picked picture before it
// is inserted, read and written as HTML.
package com.chinalwb.are;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import unnamed.ImageStrategy;
import unnamed.ImageStyle;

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

    /** The text as HTML; each picture is an <img> whose src is where it came from. */
    public String getHtml() {
        return Html.toHtml(getEditableText(), Html.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE);
    }

    /** Sets the text from HTML; each <img> shows as a grey placeholder keeping its src. */
    public void fromHtml(String html) {
        final int width = getResources().getDisplayMetrics().widthPixels;
        setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, source -> {
            Drawable drawable = new BitmapDrawable(getResources(), ImageStyle.placeholder(width));
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            return drawable;
        }, null));
    }
}
