// Stand-in for Android-PickerView's TimePickerView (not served by any registry): year / month / day /
// hour / minute / second columns (as the type asks), starting on the given date, kept within the
// range, reporting the chosen date on confirm.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final NumberPicker[] mColumns = new NumberPicker[FIELDS.length];

    public TimePickerView(PickerOptions options) {
        super(options);
        Calendar date = clamp((Calendar) options.date.clone());
        // Only the year column follows the range here, and months, days and times always run their
        // full span, so an out-of-range date is pulled back only on confirm by clamp. The library
        // also narrows the month and day wheels in the first and last years of the range.
        int[] min = {options.startDate.get(Calendar.YEAR), 1, 1, 0, 0, 0};
        int[] max = {options.endDate.get(Calendar.YEAR), 12, 31, 23, 59, 59};
        for (int i = 0; i < FIELDS.length; i++) {
            if (!options.type[i]) {
                continue;
            }
            final String label = options.labels[i];
            NumberPicker column = addColumn();
            column.setMinValue(min[i]);
            column.setMaxValue(max[i]);
            column.setFormatter(value -> value + label);
            column.setValue(i == 1 ? date.get(Calendar.MONTH) + 1 : date.get(FIELDS[i]));
            column.setWrapSelectorWheel(options.cyclic);
            mColumns[i] = column;
        }
        NumberPicker.OnValueChangeListener fitDays = (picker, oldValue, newValue) -> fitDays();
        if (mColumns[0] != null) {
            mColumns[0].setOnValueChangedListener(fitDays);
        }
        if (mColumns[1] != null) {
            mColumns[1].setOnValueChangedListener(fitDays);
        }
        fitDays();
    }

    /** The day column ends on the chosen month's last day. */
    private void fitDays() {
        if (mColumns[2] == null) {
            return;
        }
        Calendar month = selected();
        month.set(Calendar.DAY_OF_MONTH, 1);
        mColumns[2].setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
        mColumns[2].setWrapSelectorWheel(mOptions.cyclic);
    }

    /** The columns' values; a hidden date column keeps the start date's value, a hidden time column 0. */
    private Calendar selected() {
        Calendar result = (Calendar) mOptions.date.clone();
        result.set(Calendar.MILLISECOND, 0);
        // Day 1 until year and month are set, so a long month's day cannot roll the month over.
        int day = mColumns[2] != null ? mColumns[2].getValue() : result.get(Calendar.DAY_OF_MONTH);
        result.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < FIELDS.length; i++) {
            if (i == 2) {
                continue;
            }
            if (mColumns[i] != null) {
                result.set(FIELDS[i], i == 1 ? mColumns[i].getValue() - 1 : mColumns[i].getValue());
            } else if (i >= 3) {
                result.set(FIELDS[i], 0);
            }
        }
        result.set(Calendar.DAY_OF_MONTH, Math.min(day, result.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return result;
    }

    private Calendar clamp(Calendar date) {
        if (date.before(mOptions.startDate)) {
            return (Calendar) mOptions.startDate.clone();
        }
        if (date.after(mOptions.endDate)) {
            return (Calendar) mOptions.endDate.clone();
        }
        return date;
    }

    @Override
    protected void onSubmit(View confirmButton) {
        if (mOptions.timeSelectListener != null) {
            mOptions.timeSelectListener.onTimeSelect(clamp(selected()).getTime(), confirmButton);
        }
    }
}
