// Stand-in for the IM UI kit (vendor IM server, not served): dp to px.
package com.tencent.qcloud.tim.uikit.utils;

import android.content.res.Resources;

public class ScreenUtil {
    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getPxByDp(float dp) {
        return dip2px(dp);
    }
}
