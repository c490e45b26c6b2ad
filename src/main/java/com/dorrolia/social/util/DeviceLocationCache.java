/*
 * Keeps the last valid longitude and latitude in a static field guarded by the class lock. save
 * replaces it only when both strings parse into range, get returns it or null, and clear drops it.
 */
package com.dorrolia.social.util;

import android.text.TextUtils;

/** 内存缓存最近一次设备定位，进程被杀后自然清空。 */
public final class DeviceLocationCache {

    private DeviceLocationCache() {}

    /**
     * Holds the trimmed input strings, not parsed numbers.
     */
    public static final class Coordinates {
        private final String longitude;
        private final String latitude;

        private Coordinates(String longitude, String latitude) {
            this.longitude = longitude;
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getLatitude() {
            return latitude;
        }
    }

    private static Coordinates coordinates;

    /**
     * Invalid input keeps the previous value: " 116.4 ", "39.9" is stored as 116.4, 39.9, while
     * "200", "39.9" changes nothing.
     */
    public static synchronized void save(String longitudeStr, String latitudeStr) {
        if (!isValid(longitudeStr, latitudeStr)) {
            return;
        }
        Coordinates c =
                new Coordinates(longitudeStr.trim(), latitudeStr.trim());
        coordinates = c;
    }

    /** @return 未设置时为 null */
    public static synchronized Coordinates get() {
        return coordinates;
    }

    public static synchronized void clear() {
        coordinates = null;
    }

    private static boolean isValid(String longitudeStr, String latitudeStr) {
        Double lng = parseInRange(longitudeStr, -180d, 180d);
        Double lat = parseInRange(latitudeStr, -90d, 90d);
        if (lng == null || lat == null) {
            return false;
        }
        // Exactly 0,0 is rejected although both values are in range.
        if (lng == 0d && lat == 0d) {
            return false;
        }
        return true;
    }

    private static Double parseInRange(String raw, double min, double max) {
        if (TextUtils.isEmpty(raw)) {
            return null;
        }
        try {
            double v = Double.parseDouble(raw.trim());
            // Bounds are inclusive, so 180 and -90 pass; NaN and infinity fail.
            if (Double.isNaN(v) || Double.isInfinite(v) || v < min || v > max) {
                return null;
            }
            return v;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
