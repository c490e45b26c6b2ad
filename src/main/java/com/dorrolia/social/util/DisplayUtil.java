/*
 * Converts dp to px with the screen density, so 16 dp at density 3 gives 48 px.
 */
package com.dorrolia.social.util;

import android.content.Context;

public class DisplayUtil {

    public static float dp2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
