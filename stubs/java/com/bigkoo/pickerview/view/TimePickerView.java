// Stand-in for Android-PickerView (not served): year/month/day/hour/minute/second wheels as chosen by the type flags; submit reports the date.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];
    private final Calendar start;
    private final Calendar end;

    public TimePickerView(PickerOptions options) {
        super(options);
        start = options.startDate != null ? options.startDate : yearStart(1900);
        end = options.endDate != null ? options.endDate : yearStart(2101);
        Calendar date = options.date != null ? options.date : Calendar.getInstance();
        NumberPicker.OnValueChangeListener dayUpdater = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                wheels[2].setMaxValue(selected().getActualMaximum(Calendar.DAY_OF_MONTH));
            }
        };
        for (int i = 0; i < FIELDS.length; i++) {
            wheels[i] = addColumn();
            wheels[i].setMinValue(i == 0 ? start.get(Calendar.YEAR) : i == 2 ? 1 : 0);
            wheels[i].setMaxValue(i == 0 ? end.get(Calendar.YEAR) : date.getActualMaximum(FIELDS[i]));
            wheels[i].setValue(date.get(FIELDS[i]));
            wheels[i].setVisibility(i < options.type.length && options.type[i] ? View.VISIBLE : View.GONE);
        }
        wheels[1].setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.valueOf(value + 1);
            }
        });
        wheels[0].setOnValueChangedListener(dayUpdater);
        wheels[1].setOnValueChangedListener(dayUpdater);
    }

    private static Calendar yearStart(int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, 0, 1);
        return calendar;
    }

    private Calendar selected() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(wheels[0].getValue(), wheels[1].getValue(), 1);
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(wheels[2].getValue(), calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        for (int i = 3; i < FIELDS.length; i++) {
            calendar.set(FIELDS[i], wheels[i].getValue());
        }
        return calendar;
    }

    @Override
    protected void returnData(View v) {
        Calendar calendar = selected();
        // Out-of-range dates are clamped only on submit, because the month and day wheels ignore
        // the range; the real picker limits the wheels themselves.
        if (calendar.before(start)) {
            calendar = start;
        } else if (calendar.after(end)) {
            calendar = end;
        }
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(calendar.getTime(), v, mPickerOptions.position);
        }
    }
}
