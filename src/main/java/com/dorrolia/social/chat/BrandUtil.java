/*
 * Tells whether the device's brand or manufacturer is huawei, or its brand is honor, ignoring
 * case.
 */
package com.dorrolia.social.chat;

import android.os.Build;

public class BrandUtil {

    public static boolean isBrandHuawei() {
        return "huawei".equalsIgnoreCase(Build.BRAND) || "huawei".equalsIgnoreCase(Build.MANUFACTURER)
                || "honor".equalsIgnoreCase(Build.BRAND);
    }
}
