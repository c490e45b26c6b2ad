// Stand-in for Android-PickerView (not served): settings collected by the builders for the picker views.
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;
    public String textContentTitle = "";
    public String textContentCancel = "取消";
    public String textContentConfirm = "确定";
    public int textColorTitle;
    public int textColorCancel;
    public int textColorConfirm;
    /**
     * Text sizes and colors start at 0 in this stub, while the library gives them nonzero
     * defaults.
     */
    public int textSizeTitle;
    public int textSizeContent;
    public int textColorCenter;
    public boolean[] type = {true, true, true, false, false, false};
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    public int position;
}
