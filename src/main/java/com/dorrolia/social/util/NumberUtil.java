/*
 * Formats numeric strings and doubles as display amounts. The string methods parse with
 * Double.valueOf, fall back to zero when parsing fails, and round to two decimals with BigDecimal
 * HALF_UP. The double methods abbreviate large values in units of ten thousand with DecimalFormat.
 */
package com.dorrolia.social.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class NumberUtil {

    /**
     * 转换为带有2位小数的金额
     *
     * @param strFrom 原始金额
     * @return 转换后金额
     */
    public static String money(String strFrom) {

        double valDouble = 0.00d;

        try {
            // Unparseable text such as "abc" leaves the value at 0, so the result is "0.00".
            valDouble = Double.valueOf(strFrom);
        } catch (Exception e) {
            valDouble = 0.00d;
        }

        double money = 0.00d;
        if (!StringUtil.isNullOrEmpty(strFrom)) {
            money = valDouble;
        }
        // BigDecimal(double) keeps the double's exact binary value before rounding, so "3.456"
        // becomes "3.46" and any whole number gains ".00".
        BigDecimal returnbd = new BigDecimal(money);
        returnbd = returnbd.setScale(2, BigDecimal.ROUND_HALF_UP);
        String rtnval = returnbd.toString();
        return rtnval;
    }

    /**
     * 转换为带有2位小数的金额，去除2位后面的0
     *
     * @param strFrom 原始金额
     * @return 转换后金额
     */
    public static String moneyNoZero(String strFrom) {
        double valDouble = 0.00d;

        try {
            valDouble = Double.valueOf(strFrom);
        } catch (Exception e) {
            valDouble = 0.00d;
        }

        double money = 0.00d;
        if (!StringUtil.isNullOrEmpty(strFrom)) {
            money = valDouble;
        }
        BigDecimal returnbd = new BigDecimal(money);
        returnbd = returnbd.setScale(2, BigDecimal.ROUND_HALF_UP);
        String rtnval = returnbd.toString();
        // The check keeps zeros of a whole-number part from being stripped; "12.50" becomes
        // "12.5", and "12.00" becomes "12." then "12".
        if (rtnval.indexOf(".") > 0) {
            //  正则表达
            rtnval = rtnval.replaceAll("0+?$", "");//去掉后面无用的零
            rtnval = rtnval.replaceAll("[.]$", "");//如小数点后面全是零则去掉小数点
        }
        return rtnval;
    }

    /**
     * 转换为带有2位小数的金额
     *
     * @param strFrom 原始金额
     * @return 转换后金额
     */
    public static String setMoney(String strFrom) {

        String[] ss = null;
        double valDouble = 0.00d;

        try {
            valDouble = Double.valueOf(strFrom);
        } catch (Exception e) {
            valDouble = 0.00d;
        }

        double money = valDouble;
        BigDecimal returnbd = new BigDecimal(money);
        returnbd = returnbd.setScale(2, BigDecimal.ROUND_HALF_UP);
        String rtnval = returnbd.toString();
        // Splitting the rounded text at the dot returns the whole part: "12.999" rounds to "13.00"
        // and gives "13".
        ss = rtnval.split("\\.");

        return ss[0];
    }

    public static String setMoney_(String strFrom) {

        String[] ss = null;
        double valDouble = 0.00d;

        try {
            valDouble = Double.valueOf(strFrom);
        } catch (Exception e) {
            valDouble = 0.00d;
        }

        double money = valDouble;
        BigDecimal returnbd = new BigDecimal(money);
        returnbd = returnbd.setScale(2, BigDecimal.ROUND_HALF_UP);
        String rtnval = returnbd.toString();
        ss = rtnval.split("\\.");

        // Returns the two fraction digits of the rounded value, e.g. "12.5" gives "50".
        return ss[1];
    }

    /**
     * 取整，超过100000换算成 万，并带有万
     *
     * @param amount 金额
     * @return 转换后金额
     */
    public static String moneyToWan(double amount) {
        String numStr = "";
        // Only amounts above 100000 are abbreviated: 123456 divides to 12.3456 and truncates to
        // "12万"; smaller amounts round half up to a whole number, so 99999.5 gives "100000".
        if (amount > 100000) {
            DecimalFormat df0 = new DecimalFormat("######0");
            df0.setRoundingMode(RoundingMode.DOWN);
            // The quotient passes through its string form into a Float before formatting.
            numStr = df0.format(Float.valueOf(amount / 10000 + "")) + "万";
        } else {
            DecimalFormat df0 = new DecimalFormat("######0");
            df0.setRoundingMode(RoundingMode.HALF_UP);
            numStr = df0.format(Float.valueOf(amount + ""));
        }

        return numStr;
    }

    /**
     * 2位小数，超过10000换算成 w
     *
     * @param amount 金额
     * @return 转换后金额
     */
    public static String numToWan(double amount) {
        String numStr = "";
        // Above 10000 the value keeps two truncated decimals, so 12345 gives "1.23w"; 10000 itself
        // and anything below round half up to an integer.
        if (amount > 10000) {
            DecimalFormat df0 = new DecimalFormat("######0.00");
            df0.setRoundingMode(RoundingMode.DOWN);
            numStr = df0.format(Float.valueOf(amount / 10000 + "")) + "w";
        } else {
            DecimalFormat df0 = new DecimalFormat("######0");
            df0.setRoundingMode(RoundingMode.HALF_UP);
            numStr = df0.format(Float.valueOf(amount + ""));
        }

        return numStr;
    }
}
