/*
 * Builds a scrollable calendar of month grids and shows it in a dialog anchored to the bottom of
 * the screen. show connects buildCalendar's day callback to dismissing the dialog and reporting
 * the day, calls mark to highlight the preselected day, then hands the view to showSheet.
 * buildCalendar fills the cells list with the enabled days only, and mark reads that same list and
 * each cell's Calendar tag. mark must therefore run after buildCalendar, on the list it filled.
 */
package com.dorrolia.social.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Bottom sheet calendar for the departure day: the coming months from today, earlier days
 * disabled. Tapping a day reports it (at the start of that day) and closes the sheet. The month
 * grid is shared with HotelCalendarDialog.
 */
public class TrainCalendarDialog {

    /**
     * Package-private callback from the grid to whoever built it; show turns it into the public
     * listener.
     */
    interface OnDayClickListener {
        void onDay(Calendar day);
    }

    public interface OnDateSelectedListener {
        void onSelected(Calendar day);
    }

    /**
     * The number of month blocks shown, starting with the current month.
     */
    private static final int MONTHS = 2;
    private static final int SELECTED = Color.parseColor("#FF5A5F");
    private static final int IN_RANGE = Color.parseColor("#FFEDEE");

    public static void show(Activity activity, Calendar selected, final OnDateSelectedListener listener) {
        final Dialog dialog = new Dialog(activity);
        final List<TextView> cells = new ArrayList<>();
        View calendar = buildCalendar(activity, MONTHS, cells, new OnDayClickListener() {
            @Override
            public void onDay(Calendar day) {
                // The sheet closes first and the listener is called afterwards. A null listener
                // only closes the sheet.
                dialog.dismiss();
                if (listener != null) {
                    listener.onSelected(day);
                }
            }
        });
        // Passing selected as both ends highlights just that one day. A null or past day leaves
        // every cell unmarked, because no enabled cell matches it.
        mark(cells, selected, selected);
        showSheet(dialog, activity, "选择出发日期", calendar);
    }

    static void showSheet(Dialog dialog, Context context, String title, View calendar) {
        // This must come before setContentView, since Dialog requires window features to be
        // requested before content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(16);
        titleView.setGravity(Gravity.CENTER);
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        titleView.setPadding(padding, padding, padding, padding);
        root.addView(titleView);
        // A height of 0 with weight 1 gives the calendar all the sheet height left under the
        // title, so it scrolls inside the sheet.
        root.addView(calendar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.white);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // The sheet takes 70% of the screen height, for example 1680 px on a screen 2400 px
            // tall, at full width.
            lp.height = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.7f);
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }
        dialog.show();
    }

    /**
     * Returns a copy and never changes the source Calendar. Zeroing every time field lets days be
     * compared with equals, before and after.
     */
    static Calendar startOfDay(Calendar source) {
        Calendar day = (Calendar) source.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }

    /**
     * One block per month: a title, the week header and a 7-column grid of days. Each enabled day
     * cell carries its Calendar as tag and is added to cells.
     */
    static View buildCalendar(Context context, int months, List<TextView> cells, final OnDayClickListener listener) {
        float density = context.getResources().getDisplayMetrics().density;
        int cellHeight = (int) (44 * density);
        // Seven equal columns span the screen width, for example 1080 / 7 = 154 px each; rows are
        // 44 dp tall.
        int cellWidth = context.getResources().getDisplayMetrics().widthPixels / 7;
        Calendar today = startOfDay(Calendar.getInstance());
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        String[] week = {"日", "一", "二", "三", "四", "五", "六"};
        for (int m = 0; m < months; m++) {
            Calendar month = (Calendar) today.clone();
            // Moving to day 1 before adding months stops the month step from clamping; from 31
            // January, adding a month first would give the end of February. The first day is also
            // what DAY_OF_WEEK needs below.
            month.set(Calendar.DAY_OF_MONTH, 1);
            month.add(Calendar.MONTH, m);
            TextView title = new TextView(context);
            // MONTH is zero-based, hence the + 1.
            title.setText(month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月");
            title.setGravity(Gravity.CENTER);
            title.setPadding(0, cellHeight / 4, 0, cellHeight / 4);
            list.addView(title);
            GridLayout grid = new GridLayout(context);
            grid.setColumnCount(7);
            for (String name : week) {
                // The header row starts on Sunday, matching DAY_OF_WEEK, where Sunday is 1.
                grid.addView(cell(context, name, Color.GRAY), new ViewGroup.LayoutParams(cellWidth, cellHeight));
            }
            // Blank cells shift day 1 under its weekday: a month starting on Wednesday
            // (DAY_OF_WEEK 4) gets three blanks.
            for (int i = 1; i < month.get(Calendar.DAY_OF_WEEK); i++) {
                grid.addView(new View(context), new ViewGroup.LayoutParams(cellWidth, cellHeight));
            }
            int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
            for (int d = 1; d <= days; d++) {
                final Calendar day = (Calendar) month.clone();
                day.set(Calendar.DAY_OF_MONTH, d);
                // today is at midnight and day carries the same zeroed time, so today itself is
                // not past and stays selectable.
                boolean past = day.before(today);
                TextView cell = cell(context, String.valueOf(d), past ? Color.LTGRAY : Color.BLACK);
                if (!past) {
                    cell.setTag(day);
                    cell.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A copy is handed out so the receiver cannot change the Calendar
                            // stored as this cell's tag.
                            listener.onDay((Calendar) day.clone());
                        }
                    });
                    // Past days are grey, have no tag or click handler and are kept out of cells,
                    // so mark never reads a null tag.
                    cells.add(cell);
                }
                grid.addView(cell, new ViewGroup.LayoutParams(cellWidth, cellHeight));
            }
            list.addView(grid);
        }
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(list);
        return scrollView;
    }

    private static TextView cell(Context context, String text, int color) {
        TextView cell = new TextView(context);
        cell.setText(text);
        cell.setTextColor(color);
        cell.setGravity(Gravity.CENTER);
        return cell;
    }

    /**
     * Highlights the days from start to end (either may be null): the ends strongly, the days
     * between lightly.
     */
    static void mark(List<TextView> cells, Calendar start, Calendar end) {
        Calendar from = start == null ? null : startOfDay(start);
        Calendar to = end == null ? null : startOfDay(end);
        for (TextView cell : cells) {
            Calendar day = (Calendar) cell.getTag();
            // The ends get the strong color with white text and the days strictly between get the
            // light color. Every other cell is reset, which clears any earlier marking. For
            // example, from the 5th to the 8th, the 5th and 8th are strong and the 6th and 7th
            // light. If either end is null, no day is inside.
            boolean edge = day.equals(from) || day.equals(to);
            boolean inside = from != null && to != null && day.after(from) && day.before(to);
            cell.setBackgroundColor(edge ? SELECTED : inside ? IN_RANGE : Color.TRANSPARENT);
            cell.setTextColor(edge ? Color.WHITE : Color.BLACK);
        }
    }
}
