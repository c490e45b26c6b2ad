/*
 * filter rebuilds the text the edit would produce and checks it in order: format, leading point,
 * decimal count, leading zero, upper bound. Returning null keeps the edit and returning an empty
 * string drops it; the only rewrite is a point typed at the very start, which becomes "0.".
 */
package com.dorrolia.social.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Amount input: digits and one point, at most two decimals, no leading zeros, up to MAX_VALUE.
 */
public class CashierInputFilter implements InputFilter {

    private static final int POINTER_LENGTH = 2;
    private static final double MAX_VALUE = 99999999;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String input = source.subSequence(start, end).toString();
        // Dest with the range dstart..dend replaced by the new characters, e.g. dest "12.3" plus
        // "45" typed at the end gives "12.345", refused below for three decimals.
        String result = dest.subSequence(0, dstart) + input + dest.subSequence(dend, dest.length());
        // Deleting everything is always allowed.
        if (result.isEmpty()) {
            return null;
        }
        // Digits with at most one point; signs, letters and a second point are refused.
        if (!result.matches("\\d*(\\.\\d*)?")) {
            return "";
        }
        if (result.startsWith(".")) {
            return input.equals(".") && dstart == 0 ? "0." : "";
        }
        int point = result.indexOf('.');
        if (point >= 0 && result.length() - point - 1 > POINTER_LENGTH) {
            return "";
        }
        String integer = point >= 0 ? result.substring(0, point) : result;
        // A single 0 is fine, but "05" or "00.1" are refused.
        if (integer.length() > 1 && integer.startsWith("0")) {
            return "";
        }
        if (Double.parseDouble(result) > MAX_VALUE) {
            return "";
        }
        return null;
    }
}
