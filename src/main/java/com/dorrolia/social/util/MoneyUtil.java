/*
 * Multiplies two decimal amount strings with BigDecimal and prints the product as plain text, so
 * no binary floating-point error enters the result.
 */
package com.dorrolia.social.util;

import java.math.BigDecimal;

/**
 * Exact decimal arithmetic on amount strings.
 */
public class MoneyUtil {

    /**
     * Product of two amounts, rounded to 2 places with trailing zeros dropped ("50.0" x "0.8" is
     * "40"). Text that is not a number counts as 0.
     */
    public static String multiply(String first, String second) {
        BigDecimal result = toDecimal(first).multiply(toDecimal(second)).setScale(2, BigDecimal.ROUND_HALF_UP);
        // toPlainString is needed because stripTrailingZeros can move to a negative scale, e.g.
        // 100.00 strips to 1E+2, which prints here as "100".
        String text = result.stripTrailingZeros().toPlainString();
        return "-0".equals(text) ? "0" : text;
    }

    private static BigDecimal toDecimal(String value) {
        try {
            // Surrounding spaces are trimmed, so " 2.5 " parses. A null value throws on trim, and
            // the exception is caught like any parse failure.
            return new BigDecimal(value.trim());
        } catch (Exception e) {
            return BigDecimal.ZERO;
        }
    }
}
