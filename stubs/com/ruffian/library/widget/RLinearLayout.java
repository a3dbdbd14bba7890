// Stand-in for RWidgetHelper's RLinearLayout (not served by any registry): a LinearLayout whose
// background and border colours are set through its helper.
package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ruffian.library.widget.helper.RBaseHelper;

public class RLinearLayout extends LinearLayout {
    /**
     * The helper is built without attrs, so XML background and border settings are ignored here.
     */
    private final RBaseHelper<RLinearLayout> mHelper = new RBaseHelper<>(this);

    public RLinearLayout(Context context) {
        super(context);
    }

    public RLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RBaseHelper<RLinearLayout> getHelper() {
        return mHelper;
    }
}
