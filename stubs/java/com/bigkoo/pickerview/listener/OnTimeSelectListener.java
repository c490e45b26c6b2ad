// Stand-in for Android-PickerView (not served): reports the chosen date.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v, int position);
}
