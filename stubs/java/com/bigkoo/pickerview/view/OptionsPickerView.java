// Stand-in for Android-PickerView (not served): one to three linked option wheels; submit reports the selected indexes.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView extends BasePickerView {

    private final NumberPicker[] wheels = new NumberPicker[3];
    private List<?> options1Items = Collections.emptyList();
    private List<? extends List<?>> options2Items;
    private List<? extends List<? extends List<?>>> options3Items;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        NumberPicker.OnValueChangeListener linker = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                refresh(picker == wheels[0] ? 1 : 2);
            }
        };
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = addColumn();
            wheels[i].setOnValueChangedListener(linker);
        }
    }

    public void setPicker(List<?> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<?> options1Items, List<? extends List<?>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<?> options1Items, List<? extends List<?>> options2Items,
                          List<? extends List<? extends List<?>>> options3Items) {
        this.options1Items = options1Items == null ? Collections.emptyList() : options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        fill(wheels[0], this.options1Items, 0);
        refresh(1);
    }

    /**
     * Only the two-index form exists in this stub, while Android-PickerView also offers one-index
     * and three-index forms.
     */
    public void setSelectOptions(int option1, int option2) {
        fill(wheels[0], options1Items, option1);
        refresh(1);
        wheels[1].setValue(Math.max(0, Math.min(option2, wheels[1].getMaxValue())));
        refresh(2);
    }

    private void refresh(int from) {
        int option1 = wheels[0].getValue();
        if (from == 1) {
            fill(wheels[1], options2Items == null || option1 >= options2Items.size() ? null : options2Items.get(option1), 0);
        }
        List<? extends List<?>> third = options3Items == null || option1 >= options3Items.size() ? null : options3Items.get(option1);
        int option2 = wheels[1].getValue();
        fill(wheels[2], third == null || option2 >= third.size() ? null : third.get(option2), 0);
    }

    private void fill(NumberPicker wheel, List<?> items, int selected) {
        wheel.setVisibility(items == null ? View.GONE : View.VISIBLE);
        String[] values = new String[items == null || items.isEmpty() ? 1 : items.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = items == null || items.isEmpty() ? "" : String.valueOf(items.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(values.length - 1);
        wheel.setDisplayedValues(values);
        wheel.setValue(Math.max(0, Math.min(selected, values.length - 1)));
    }

    @Override
    protected void returnData(View v) {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(wheels[0].getValue(),
                    wheels[1].getValue(), wheels[2].getValue(), v);
        }
    }
}
