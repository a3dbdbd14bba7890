// Stand-in for RWidgetHelper's RTextView (not served by any registry): a TextView whose colours are
// set through its helper.
package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.ruffian.library.widget.helper.RTextViewHelper;

public class RTextView extends AppCompatTextView {
    /**
     * The helper is built from the view alone, so none of the library's own layout attributes
     * (corners, border, state colours) are read, unlike RWidgetHelper's RTextView, which passes
     * attrs to its helper.
     */
    private final RTextViewHelper mHelper = new RTextViewHelper(this);

    public RTextView(Context context) {
        super(context);
    }

    public RTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RTextViewHelper getHelper() {
        return mHelper;
    }
}
