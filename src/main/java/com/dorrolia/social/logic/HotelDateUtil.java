/*
 * Produces and adjusts hotel stay dates as "yyyy-MM-dd" strings: today and tomorrow, a check-in
 * kept no earlier than today, a check-out kept after the check-in, night counts and month-day
 * labels. All formatting and parsing go through one shared SimpleDateFormat, locked on itself
 * because that class keeps mutable state between calls. Because the zero-padded pattern sorts in
 * date order, the normalizers compare date strings with compareTo instead of parsing them.
 */
package com.dorrolia.social.logic;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class HotelDateUtil {

    /**
     * Length of a day in milliseconds (86,400,000), used for plain timestamp arithmetic in
     * tomorrow, normalizeCheckOut and nights.
     */
    private static final long DAY_MS = 24 * 60 * 60 * 1000L;
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    private HotelDateUtil() {
    }

    public static String today() {
        return format(new Date());
    }

    public static String tomorrow() {
        return format(new Date(System.currentTimeMillis() + DAY_MS));
    }

    public static String format(Date date) {
        synchronized (DATE_FORMAT) {
            return DATE_FORMAT.format(date);
        }
    }

    /**
     * Returns null for empty text or text the pattern rejects, so callers test for null instead of
     * catching ParseException.
     */
    public static Date parse(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            synchronized (DATE_FORMAT) {
                return DATE_FORMAT.parse(value);
            }
        } catch (ParseException ignored) {
            return null;
        }
    }

    public static String normalizeCheckIn(String checkInDate) {
        String today = today();
        // An empty check-in, or one that sorts before today's string, is replaced by today.
        if (TextUtils.isEmpty(checkInDate) || checkInDate.compareTo(today) < 0) {
            return today;
        }
        return checkInDate;
    }

    public static String normalizeCheckOut(String checkInDate, String checkOutDate) {
        String normalizedCheckIn = normalizeCheckIn(checkInDate);
        // Keeps a check-out only if it sorts strictly after the normalized check-in; otherwise the
        // result is the day after that check-in.
        if (!TextUtils.isEmpty(checkOutDate) && checkOutDate.compareTo(normalizedCheckIn) > 0) {
            return checkOutDate;
        }
        Date start = parse(normalizedCheckIn);
        // Falls back to tomorrow when the normalized check-in cannot be parsed.
        if (start == null) {
            return tomorrow();
        }
        return format(new Date(start.getTime() + DAY_MS));
    }

    public static int nights(String checkInDate, String checkOutDate) {
        Date start = parse(checkInDate);
        Date end = parse(checkOutDate);
        if (start == null || end == null) {
            return 1;
        }
        long diff = end.getTime() - start.getTime();
        // Divides as float and rounds, so a span slightly off whole days still counts as that many
        // nights, e.g. 47 hours gives round(1.958) = 2; same-day, reversed or unparseable dates
        // give 1.
        return Math.max(Math.round(diff / (float) DAY_MS), 1);
    }

    public static String monthDay(String date) {
        if (TextUtils.isEmpty(date) || date.length() < 10) {
            return "";
        }
        // Takes characters 5-6 and 8-9 of a yyyy-MM-dd string to form "MM.dd"; text shorter than
        // 10 characters yields an empty string.
        return date.substring(5, 7) + "." + date.substring(8, 10);
    }

    public static String monthDayCn(String date) {
        if (TextUtils.isEmpty(date) || date.length() < 10) {
            return "";
        }
        return date.substring(5, 7) + "月" + date.substring(8, 10) + "日";
    }

    /**
     * Unparseable input is returned unchanged; otherwise Calendar adds one calendar day.
     */
    public static String addOneDay(String date) {
        Date parsed = parse(date);
        if (parsed == null) {
            return date;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parsed);
        calendar.add(Calendar.DATE, 1);
        return format(calendar.getTime());
    }
}
