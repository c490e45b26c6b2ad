// Stand-in for the AMap location SDK (device location + vendor server, not rebuilt): no GPS here. The fix is the position
// given by the system property "location" (latitude,longitude,province,city,district,adCode,cityCode[,address[,poiName]]);
// with no setting every fix is an error.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private static final int ERROR_NO_LOCATION_SOURCE = 13;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable reportFix = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                AMapLocation location = new AMapLocation("lbs");
                String[] setting = System.getProperty("location", "").split(",", -1);
                if (setting.length >= 7) {
                    location.setLatitude(Double.parseDouble(setting[0].trim()));
                    location.setLongitude(Double.parseDouble(setting[1].trim()));
                    location.setProvince(setting[2].trim());
                    location.setCity(setting[3].trim());
                    location.setDistrict(setting[4].trim());
                    location.setAdCode(setting[5].trim());
                    location.setCityCode(setting[6].trim());
                    location.setAddress(setting.length > 7 ? setting[7].trim() : "");
                    location.setPoiName(setting.length > 8 ? setting[8].trim() : "");
                } else {
                    location.setErrorCode(ERROR_NO_LOCATION_SOURCE);
                    location.setErrorInfo("location failed: no GPS, Wi-Fi or cell information on this host");
                    location.setLocationDetail("no location source available");
                }
                listener.onLocationChanged(location);
            }
        }
    };
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }

    /**
     * The option is dropped, so interval, one-time and GPS-first settings change nothing.
     */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        // Posts a single fix to the main thread, while the real client keeps reporting at its
        // interval until stopLocation unless a one-time fix was asked for.
        handler.post(reportFix);
    }

    public void stopLocation() {
        handler.removeCallbacks(reportFix);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
