/*
 * Keeps an EditText value a non-negative decimal no greater than 999 with at most two fractional
 * digits. It returns "" to block an edit and the source to accept it. A dot cannot be the first
 * character in an empty field.
 */
package com.dorrolia.social.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FlowPacketInputFilter implements InputFilter {

    private static final String ZERO = "0";
    private static final String POINTER = ".";
    private static final int POINTER_LENGTH = 2;
    private static final int MAX_VALUE = 999;
    Pattern mPattern = Pattern.compile("([0-9]|\\.)*");

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceText = source.toString();
        String destText = dest.toString();

        //验证删除等按键
        if (TextUtils.isEmpty(sourceText)) {
            return "";
        }
        Matcher matcher = mPattern.matcher(source);
        //已经输入小数点的情况
        if (destText.contains(POINTER)) {
            if (!matcher.matches()) {
                return "";
            }else {
                if (POINTER.equals(sourceText)){//只能输入一个小数点
                    return "";
                }
            }

            int index = destText.indexOf(POINTER);
            // 小数点后已有两位且在小数点后输入时，不再接收
            if (destText.length() - index > POINTER_LENGTH && index < dstart) {
                return "";
            }

        } else {
            //没有输入小数点的情况下，只能输入小数点和数字及取消键，小数点不能在第一位
            if (!matcher.matches()) {
                return "";
            } else {
                if (POINTER.equals(source) && TextUtils.isEmpty(destText) ) {
                    return "";
                }

            }
        }

        String newText = destText.substring(0, dstart) + sourceText + destText.substring(dend);
        if (POINTER.equals(newText)) {
            return "";
        }
        double val = Double.parseDouble(newText);

        if (val > MAX_VALUE) {
            // Returning the replaced span leaves dest unchanged: 99 plus 9 gives 999 and is
            // accepted, but 9999 is refused.
            return dest.subSequence(dstart, dend);
        } else {
            return sourceText;
        }
    }
}
