/*
 * Converts dp to whole pixels, rounding to the nearest pixel by adding 0.5 before truncating, and
 * reads the screen width in pixels.
 */
package com.dorrolia.social.util;

import android.content.Context;

public class ViewUtils {

    public static int dip2px(Context context, double dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
