/*
 * Converts between epoch timestamps, date strings and readable labels with SimpleDateFormat and
 * Calendar in the default time zone and locale. Some methods take milliseconds and others seconds;
 * seconds are turned into milliseconds either by appending "000" to the digits or by multiplying
 * by 1000. Each method that parses with SimpleDateFormat catches ParseException and prints it
 * rather than passing it on. getToday, showDateDetail, getWeek and MonthDay form a chain in which
 * a seconds timestamp becomes "今天", "明天" or "后天" plus the month-day, or otherwise a weekday label
 * plus the month-day. Each method builds its own formatter, so no SimpleDateFormat instance is
 * shared between calls or threads.
 */
package com.dorrolia.social.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtil {

    /**
     * Prefix labels that showDateDetail uses for day offsets 0, 1 and 2 from the current day.
     */
    public static final String TODAY = "今天";
    public static final String TOMORROW = "明天";
    public static final String AFTER_TOMORROW = "后天";

    /**
     * 将时间戳转换为时间
     *
     * @param s
     * @return
     */
    public static String stampToDateMMDD(String s) {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        // The argument is read as milliseconds since the epoch; a non-numeric string throws
        // NumberFormatException from the Long constructor.
        long lt = new Long(s);
        Date date = new Date(lt);
        res = simpleDateFormat.format(date);
        return res;
    }

    /**
     * 将时间戳转换为时间
     *
     * @param s
     * @return
     */
    public static String stampToDateMMDD01(String s) {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long lt = new Long(s);
        Date date = new Date(lt);
        res = simpleDateFormat.format(date);
        return res;
    }

    /**
     * 将时间戳转换为时间
     *
     * @param s
     * @return
     */
    public static String stampToDateHH(String s) {
        String res;
        // Only the two-digit hour of day, 00–23, is kept, e.g. "14" for an afternoon timestamp.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH");
        long lt = new Long(s);
        Date date = new Date(lt);
        res = simpleDateFormat.format(date);
        return res;
    }

    /**
     * 将秒级时间戳转换为时间 1569571200 yyyy/MM/dd
     *
     * @param timestamp
     * @return
     */
    public static String stampToDate(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        // Appending "000" to the decimal digits multiplies seconds by 1000, e.g. 1569571200
        // becomes 1569571200000 milliseconds.
        Date date = new Date(Long.valueOf(timestamp + "000"));
        return sdf.format(date);
    }

    /**
     * 将时间戳转换为时间 1569571200 yyyy/MM/dd HH:mm:ss
     *
     * @param timestamp
     * @return
     */
    public static String stampToDateHhMmSs(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        // Same seconds-to-milliseconds step as stampToDate, but formatted down to the second.
        Date date = new Date(Long.valueOf(timestamp + "000"));
        return sdf.format(date);
    }

    /**
     * 得到当前时间
     * H:24小时制
     *
     * @param
     * @return
     */
    public static String getTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date(System.currentTimeMillis()));
    }

    /**
     * 得到当前时间
     * H:24小时制
     *
     * @param
     * @return
     */
    public static String getTimeYYMMDDHH() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH");
        return sdf.format(new Date(System.currentTimeMillis()));
    }

    /**
     * 得到当前时间
     * H:24小时制
     *
     * @param
     * @return
     */
    public static String getTimeYYMMDDHHMM() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf.format(new Date(System.currentTimeMillis()));
    }

    /**
     * 得到当前时间
     * H:24小时制
     *
     * @param
     * @return
     */
    public static String getTimeYYMMDD() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date(System.currentTimeMillis()));
    }


    /**
     * 将时间转换为时间戳
     *
     * @param s
     * @return
     */
    public static String dateToStamp(String s) {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = simpleDateFormat.parse(s);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long ts = date.getTime();
        // The parsed time has no milliseconds part, so dividing by 1000 gives exact epoch seconds,
        // returned as a string.
        res = String.valueOf(ts / 1000);
        return res;
    }

    /**
     * 将时间转换为时间戳
     *
     * @param s
     * @return
     */
    public static String dateToStamp01(String s) {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = simpleDateFormat.parse(s);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // With no time fields in the pattern, the parsed date is midnight at the start of that day
        // in the default time zone.
        long ts = date.getTime();
        res = String.valueOf(ts / 1000);
        return res;
    }


    public static String dateToStamp02(String s) {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        long lt = new Long(s);
        // Unlike its neighbours, this takes epoch seconds and returns a "yyyy-MM-dd" string; the
        // input is multiplied by 1000 as a long.
        Date date = new Date(lt * 1000);
        res = simpleDateFormat.format(date);
        return res;
    }

    /**
     * 将时间转换为时间戳
     *
     * @param s
     * @return
     */
    public static long dateToLong(String s) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = simpleDateFormat.parse(s);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Returns milliseconds, not seconds, unlike dateToStamp, which parses the same pattern.
        return date.getTime();
    }


    /**
     * 将时间字符串转换成java.util.Date对象（字符串表示年月日）
     *
     * @param date_str
     * @return
     */
    public static Date parseStringToDate(String date_str) {
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // The parse result is discarded; this step only prints a trace for text that does not
            // match the pattern.
            sdf.parse(date_str);
        } catch (ParseException pe) {
            pe.printStackTrace();
        }
        // java.sql.Date.valueOf needs the yyyy-[m]m-[d]d form and throws IllegalArgumentException
        // otherwise; the result is a java.sql.Date, a subclass of java.util.Date, at local
        // midnight.
        return java.sql.Date.valueOf(date_str);
    }

    public static Date parseStringToDateNew(String date) {
        Date date_new = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            date_new = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Returns null when the text does not parse.
        return date_new;
    }


    /**
     * 将2019-10-21 17:07:18 转化为标准格式2019.10.21 17:07
     *
     * @return
     */
    public static String converToStandardTime(String date) {
        SimpleDateFormat sdf_Original = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdf_Standard = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        String str = null;
        try {
            // Parsing and reformatting drops the seconds, so "2019-10-21 17:07:18" becomes
            // "2019.10.21 17:07"; on a parse failure null is returned.
            str = sdf_Standard.format(sdf_Original.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * 将2019-10-21 17:07:18 转化为格式17:07
     *
     * @return
     */
    public static String toHHmmTime(String date) {
        // The input pattern stops at minutes, and DateFormat.parse ignores trailing text, so
        // "2019-10-21 17:07:18" still parses and yields "17:07".
        SimpleDateFormat sdf_Original = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        SimpleDateFormat sdf_Standard = new SimpleDateFormat("HH:mm");
        String str = null;
        try {
            str = sdf_Standard.format(sdf_Original.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }

    public static String formatToString(Date date, String pattern) {
        // The caller's pattern is used as given; an invalid pattern throws
        // IllegalArgumentException from the SimpleDateFormat constructor.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        return simpleDateFormat.format(date);
    }


    /**
     * 得到当前时间
     * H:24小时制
     *
     * @param
     * @return
     */
    public static String getTimeMMDD() {
        // Compact form with no separators, e.g. "20191021".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        return sdf.format(new Date(System.currentTimeMillis()));
    }

    public static String change(int time) {
        String trueTime;
        int hour;
        int second;
        int minute;
        // a is the remainder after whole hours, in seconds from 0 to 3599.
        int a = time % 3600;//秒
        // Trace 3725: a = 125, hour = 1, minute = 2, second = 5, giving "1:2:5"; the fields are
        // not zero-padded.
        if (time >= 3600) {//时
            hour = time / 3600;
            if (a != 0) {
                if (a >= 60) {//分
                    minute = a / 60;
                    second = a % 60;//秒
                    if (second == 0) {
                        second = 0;
                    }
                } else {
                    minute = 0;
                    second = a;
                }
            } else {
                minute = 0;
                second = 0;
            }

        } else {
            hour = 0;
            // Below an hour, minutes and seconds come straight from time, so 125 gives "0:2:5" and
            // 59 gives "0:0:59".
            minute = time / 60;
            second = time % 60;
            if (second == 0) {
                second = 0;
            }
        }
        trueTime = hour + ":" + minute + ":" + second;
        return trueTime;
    }

    /**
     * 获取n天后的时间戳 精确到秒
     * 1569571200
     *
     * @param day
     */
    public static long getTime03(int day) {
        Calendar c = Calendar.getInstance();
        // Calendar.add rolls over month and year boundaries, and a negative day moves into the
        // past; the result is truncated to whole seconds.
        c.add(Calendar.DATE, day);
        return c.getTimeInMillis() / 1000;
    }

    /**
     * 获取n天后的时间戳 精确到秒
     *
     * @param day
     */
    public static String getTime01(int day) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, day);
        return String.valueOf(c.getTimeInMillis() / 1000);
    }


    /**
     * 获取n天后的时间戳 精确到毫秒
     *
     * @param day
     */
    public static String getTime02(int day) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, day);
        // Same day shift as getTime01, but kept in milliseconds.
        return String.valueOf(c.getTimeInMillis());
    }

    /**
     * 获取n个小时后的时间戳 精确到毫秒
     *
     * @param hour
     */
    public static String getTime04(int hour) {
        Calendar c = Calendar.getInstance();
        // Adding to HOUR_OF_DAY shifts the instant by that many hours and rolls over into other
        // days as needed.
        c.add(Calendar.HOUR_OF_DAY, hour);
        return String.valueOf(c.getTimeInMillis());
    }

    /**
     * 获取n个小时后的时间戳 精确到毫秒
     *
     * @param hour
     * @return
     */
    public static long getTime05(int hour) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.HOUR_OF_DAY, hour);
        return c.getTimeInMillis();
    }


    /**
     * 1569571200 10-14
     */
    public static String MonthDay(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
        long lt = new Long(date);
        // The seconds string must also fit in an int; t * 1000L does the multiplication in long,
        // since 1569571200 × 1000 would exceed the int range.
        int t = Integer.parseInt(date);
        Date date1 = new Date(t * 1000L);
        String res = sdf.format(date1);
        return res;
    }

    public static String getToday(String s) {
        //取今时的日期
        Calendar dateNow = Calendar.getInstance();
        dateNow.setTime(new Date(System.currentTimeMillis()));
        //取得提要中的日期
        Calendar dateP = Calendar.getInstance();
        Date mm = null;
        try {
            // s is read as epoch seconds and scaled to milliseconds the same way as in MonthDay.
            mm = new Date(Long.parseLong(s) * 1000L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dateP.setTime(mm);
        // Only the day-of-year numbers are compared, so the time of day does not matter: 00:01 and
        // 23:59 today both give diff 0, and yesterday gives -1, which falls through to getWeek.
        int nowD = dateNow.get(Calendar.DAY_OF_YEAR);
        int pD = dateP.get(Calendar.DAY_OF_YEAR);
        int diff = pD - nowD;
        String time = showDateDetail(diff, s);
        return time;
    }

    private static String showDateDetail(int day, String date) {
        // Offsets 0, 1 and 2 put a relative label before the month-day, e.g. "明天10-14"; any other
        // offset, past or further ahead, gets the weekday label instead.
        switch (day) {
            case 0:
                return TODAY + MonthDay(date);
            case 1:
                return TOMORROW + MonthDay(date);
            case 2:
                return AFTER_TOMORROW + MonthDay(date);
            default:
                return getWeek(date);
        }
    }

    /**
     * 星期X + 月日，例如 "周日10-14"
     */
    public static String getWeek(String times) {
        String mWay = "";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒");
        long lt = new Long(times);
        int t = Integer.parseInt(times);
        // The timestamp is formatted to text and parsed back with the same pattern, which gives
        // the same instant to the second before the weekday is read.
        String time = simpleDateFormat.format(new Date(t * 1000L));
        Date tDate = null;
        try {
            tDate = simpleDateFormat.parse(time);
            Calendar cal = Calendar.getInstance();
            cal.setTime(tDate);
            // DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, and each value is mapped to its
            // label below.
            int mDay = cal.get(Calendar.DAY_OF_WEEK);

            if (mDay == Calendar.SUNDAY) {//1
                mWay = "周日";
            } else if (mDay == Calendar.MONDAY) {//2
                mWay = "周一";
            } else if (mDay == Calendar.TUESDAY) {//3
                mWay = "周二";
            } else if (mDay == Calendar.WEDNESDAY) {//4
                mWay = "周三";
            } else if (mDay == Calendar.THURSDAY) {//5
                mWay = "周四";
            } else if (mDay == Calendar.FRIDAY) {//6
                mWay = "周五";
            } else if (mDay == Calendar.SATURDAY) {//7
                mWay = "周六";
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The month-day is appended even if the weekday lookup failed, and in that case only the
        // month-day is returned.
        mWay += MonthDay(times);
        return mWay;
    }
}
