/*
 * Reads the UMENG_CHANNEL value from the application's manifest meta-data.
 */
package com.dorrolia.social.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ChannelUtil {
    public static String getChannel(Context context) {
        PackageManager pm = context.getPackageManager();
        String channelName = "dm";
        try {
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // "dm" survives only if the package lookup throws. A missing key makes
            // Bundle.getString return null, which is then returned as the channel.
            channelName = info.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return channelName;
    }

}
