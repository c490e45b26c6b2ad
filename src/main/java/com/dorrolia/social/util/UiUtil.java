/*
 * Formats the fields of the notice screens into display text and label lists. Every input is an
 * Object read through text() and number(), so null, numbers and strings all work, and non-numeric
 * values fall through to defaults.
 */
package com.dorrolia.social.util;

import com.dorrolia.social.bean.LabelBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Display texts shared by the notice screens.
 */
public class UiUtil {

    /**
     * Fee text: type 1 is a fixed amount "200/天", type 3 a range "100-300/天", type 4 negotiable.
     */
    public static String getPayMoneyByType(Object moneyType, Object minMoney, Object maxMoney, Object moneyUnit) {
        // The unit gets a "/" prefix only when present, e.g. "天" becomes "/天".
        String unit = StringUtil.isEmpty(text(moneyUnit)) ? "" : "/" + text(moneyUnit);
        // A non-numeric type reads as -1. That and any other unlisted type, including 2, give "".
        switch (number(moneyType)) {
            case 1:
                return NumberUtil.moneyNoZero(text(minMoney)) + unit;
            case 3:
                return NumberUtil.moneyNoZero(text(minMoney)) + "-" + NumberUtil.moneyNoZero(text(maxMoney)) + unit;
            case 4:
                return "费用协商";
            default:
                return "";
        }
    }

    /**
     * 1 (following) and 3 (mutual) read as followed, anything else as the follow action.
     */
    public static String getRelationState(Object relationState) {
        int state = number(relationState);
        return state == 1 || state == 3 ? "已关注" : "关注";
    }

    public static List<LabelBean> getLabelList(Object personNum, Object sexScope, Object heightRange) {
        return getLabelList(personNum, sexScope, heightRange, null);
    }

    /**
     * Labels in order: head count "N人", sex, height range, age range; zero or empty values are
     * skipped. A numeric sex scope 1/2/3 reads 男/女/不限性别, a text one is shown as is.
     */
    public static List<LabelBean> getLabelList(Object personNum, Object sexScope, Object heightRange, Object ageRange) {
        List<LabelBean> list = new ArrayList<>();
        String num = text(personNum);
        // isNum keeps parseDouble from throwing; zero and negative counts add no label.
        if (StringUtil.isNum(num) && Double.parseDouble(num) > 0) {
            add(list, NumberUtil.moneyNoZero(num) + "人");
        }
        String sex = text(sexScope);
        if (StringUtil.isNum(sex)) {
            int scope = number(sex);
            // Numbers outside 1 to 3 give "", which add skips.
            add(list, scope == 1 ? "男" : scope == 2 ? "女" : scope == 3 ? "不限性别" : "");
        } else {
            add(list, sex);
        }
        add(list, text(heightRange));
        // The three-argument overload passes null here, which becomes "" and adds nothing.
        add(list, text(ageRange));
        return list;
    }

    /**
     * Date part of "yyyy-MM-dd HH:mm:ss" (also of an ISO "T" form).
     */
    public static String removeTime(String time) {
        if (StringUtil.isEmpty(time)) {
            return "";
        }
        // A space takes priority over 'T'. cut > 0 leaves text with neither, or with one only at
        // the start, unchanged.
        int cut = time.indexOf(' ') > 0 ? time.indexOf(' ') : time.indexOf('T');
        return cut > 0 ? time.substring(0, cut) : time;
    }

    public static String removeTimeHms(String time) {
        return removeTime(time);
    }

    /**
     * Drops the seconds: "yyyy-MM-dd HH:mm:ss" gives "yyyy-MM-dd HH:mm".
     */
    public static String removeTimes(String time) {
        if (StringUtil.isEmpty(time)) {
            return "";
        }
        // Cuts at the last colon only when an h:mm:ss group is present, e.g. "12:30:45" becomes
        // "12:30"; "12:30" stays as is.
        return time.matches(".*\\d{1,2}:\\d{2}:\\d{2}.*") ? time.substring(0, time.lastIndexOf(':')) : time;
    }

    private static int number(Object value) {
        String text = text(value);
        // Non-numeric text gives -1, and fractions are truncated: "3.7" reads as 3.
        return StringUtil.isNum(text) ? (int) Double.parseDouble(text) : -1;
    }

    private static String text(Object value) {
        return value == null ? "" : String.valueOf(value).trim();
    }

    private static void add(List<LabelBean> list, String name) {
        // Empty and "0" values add no label.
        if (!StringUtil.isEmpty(name) && !"0".equals(name)) {
            LabelBean bean = new LabelBean();
            bean.setLablename(name);
            list.add(bean);
        }
    }
}
