// Stand-in for RWidgetHelper's RTextViewHelper (not served by any registry): the background helper of
// RTextView / REditText, plus their text colour.
package com.ruffian.library.widget.helper;

import android.widget.TextView;

public class RTextViewHelper extends RBaseHelper<TextView> {

    public RTextViewHelper(TextView view) {
        super(view);
    }

    public RTextViewHelper setTextColorNormal(int color) {
        // One colour for all states; RWidgetHelper's helper also keeps pressed, disabled and
        // selected text colours and sets a ColorStateList.
        mView.setTextColor(color);
        return this;
    }
}
