// Stand-in for Android-PickerView's OptionsPickerView (not served by any registry): one wheel column
// of the given items (shown by toString), reporting the chosen index on confirm.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public class OptionsPickerView extends BasePickerView {
    private final NumberPicker mColumn;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        mColumn = addColumn();
        mColumn.setMinValue(0);
        mColumn.setMaxValue(0);
    }

    /** One level: the linked second and third levels are not supported, and callers give null. */
    public void setPicker(List<?> options1Items, List<?> options2Items, List<?> options3Items) {
        String[] labels = new String[Math.max(1, options1Items.size())];
        labels[0] = "";
        for (int i = 0; i < options1Items.size(); i++) {
            // Labels always come from String.valueOf here, while the library first uses
            // getPickerViewText() for items that implement IPickerViewData.
            labels[i] = String.valueOf(options1Items.get(i));
        }
        mColumn.setDisplayedValues(null);
        mColumn.setMaxValue(labels.length - 1);
        mColumn.setDisplayedValues(labels);
        mColumn.setWrapSelectorWheel(false);
        mColumn.setValue(mOptions.option1);
    }

    @Override
    protected void onSubmit(View confirmButton) {
        if (mOptions.optionsSelectListener != null) {
            mOptions.optionsSelectListener.onOptionsSelect(mColumn.getValue(), 0, 0, confirmButton);
        }
    }
}
