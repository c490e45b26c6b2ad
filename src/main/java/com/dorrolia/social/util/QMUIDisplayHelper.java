/*
 * Converts dp to whole pixels with rounding: 10 dp at density 2.75 gives 27.5 + 0.5, truncated to
 * 28 px.
 */
package com.dorrolia.social.util;

import android.content.Context;

public class QMUIDisplayHelper {

    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
