// Stand-in for RWidgetHelper's REditText (not served by any registry): an EditText whose colours are
// set through its helper.
package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.ruffian.library.widget.helper.RTextViewHelper;

public class REditText extends AppCompatEditText {
    /**
     * The helper is built without attrs, so XML colour settings are ignored here.
     */
    private final RTextViewHelper mHelper = new RTextViewHelper(this);

    public REditText(Context context) {
        super(context);
    }

    public REditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RTextViewHelper getHelper() {
        return mHelper;
    }
}
