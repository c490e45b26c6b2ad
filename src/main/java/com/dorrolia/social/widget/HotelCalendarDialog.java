/*
 * A static helper that shows a sheet built by TrainCalendarDialog and keeps a two-slot range
 * array, with slot 0 for check-in and slot 1 for check-out. The initial strings are converted to
 * calendars and highlighted before the sheet shows; values HotelDateUtil.parse cannot read leave
 * their slot empty. Each day tap goes through the listener below, which updates the slots and the
 * cell marks.
 */
package com.dorrolia.social.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.dorrolia.social.logic.HotelDateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Bottom sheet calendar for a hotel stay. The first tap picks the check-in day, a later day then
 * picks check-out, reports both as yyyy-MM-dd and closes; a tap on or before check-in restarts.
 */
public class HotelCalendarDialog {

    /**
     * The number of months passed to TrainCalendarDialog.buildCalendar.
     */
    private static final int MONTHS = 3;

    public interface OnDateSelectedListener {
        void onSelected(String checkIn, String checkOut);
    }

    public static void show(Activity activity, String checkIn, String checkOut, final OnDateSelectedListener listener) {
        final Dialog dialog = new Dialog(activity);
        // Filled by buildCalendar, then passed to mark whenever the selection is repainted.
        final List<TextView> cells = new ArrayList<>();
        // An array so the anonymous listener can change both ends of the range.
        final Calendar[] range = new Calendar[2];
        View calendar = TrainCalendarDialog.buildCalendar(activity, MONTHS, cells, new TrainCalendarDialog.OnDayClickListener() {
            @Override
            public void onDay(Calendar day) {
                // Starts a new range when there is no check-in, when a full range already exists,
                // or when the tapped day is not after check-in. Example: with check-in on the
                // 10th, tapping the 8th or the 10th makes that day the new check-in.
                if (range[0] == null || range[1] != null || !day.after(range[0])) {
                    range[0] = day;
                    range[1] = null;
                    TrainCalendarDialog.mark(cells, day, null);
                    return;
                }
                range[1] = day;
                TrainCalendarDialog.mark(cells, range[0], day);
                // A complete range closes the sheet and reports both days formatted by
                // HotelDateUtil.
                dialog.dismiss();
                if (listener != null) {
                    listener.onSelected(HotelDateUtil.format(range[0].getTime()), HotelDateUtil.format(day.getTime()));
                }
            }
        });
        // When a preset check-out is present, range[1] is not null, so the first tap always starts
        // a new range.
        range[0] = toCalendar(checkIn);
        range[1] = toCalendar(checkOut);
        TrainCalendarDialog.mark(cells, range[0], range[1]);
        TrainCalendarDialog.showSheet(dialog, activity, "选择入住离店日期", calendar);
    }

    private static Calendar toCalendar(String value) {
        Date date = HotelDateUtil.parse(value);
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return TrainCalendarDialog.startOfDay(calendar);
    }
}
