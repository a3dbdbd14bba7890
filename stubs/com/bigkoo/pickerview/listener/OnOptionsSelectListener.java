// Stand-in for Android-PickerView's OnOptionsSelectListener (not served by any registry).
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    /** The chosen index in each level's list; v is the confirm button that was tapped. */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
