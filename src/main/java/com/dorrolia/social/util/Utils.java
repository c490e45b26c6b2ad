/*
 * Helpers used around sharing and maps: bitmap to PNG bytes, a time-based transaction string, a
 * coordinate conversion, and an install check that delegates to StringUtil.
 */
package com.dorrolia.social.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class Utils {

    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    /**
     * PNG bytes of the bitmap, e.g. a share thumbnail; the bitmap is recycled when asked.
     */
    public static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 does not change the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            // The bytes are already written to the stream, so the bitmap can be recycled; after
            // recycling the caller must not use it.
            bitmap.recycle();
        }
        return output.toByteArray();
    }

    /**
     * Unique transaction id for a share request.
     */
    public static String buildTransaction(String type) {
        // The type, if any, followed by the current millisecond count, e.g. type "img" gives "img"
        // plus digits.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Converts a GCJ-02 point to BD-09 and returns "lng,lat".
     */
    public static String gcj02tobd09lng(double lat, double lng) {
        // Takes the point's radius and angle, shifts each by a small term, then offsets the
        // result.
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * X_PI);
        double bdLng = z * Math.cos(theta) + 0.0065;
        double bdLat = z * Math.sin(theta) + 0.006;
        // Longitude comes first, the reverse of the parameter order.
        return bdLng + "," + bdLat;
    }

    public static boolean isAvilible(Context context, String packageName) {
        // Same check as StringUtil.isInstalled: false for a null context or an absent package.
        return StringUtil.isInstalled(context, packageName);
    }
}
