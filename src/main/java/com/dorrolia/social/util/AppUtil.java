/*
 * Stateless helpers for the version name, runtime permission checks, location provider state and
 * opening the system location settings. The location checks share locationManager, which turns a
 * null context into a null manager so they answer false.
 */
package com.dorrolia.social.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

public class AppUtil {

    public static String getAppVersionName(Context context) {
        try {
            // An unknown package yields an empty string instead of an exception.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean lacksPermission(Context context, String permission) {
        // True means the permission is missing, the opposite of a granted check.
        return ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Only the GPS provider counts here, unlike isLocationServiceEnabled.
     */
    public static boolean checkGPSIsOpen(Context context) {
        LocationManager manager = locationManager(context);
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * True when either the GPS or the network provider is on; false without a context.
     */
    public static boolean isLocationServiceEnabled(Context context) {
        LocationManager manager = locationManager(context);
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public static void openLocationSettings(Context context) {
        // A null context does nothing.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // A context that is not an Activity has no task to start into, so the settings screen
        // needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static LocationManager locationManager(Context context) {
        return context == null ? null : (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }
}
