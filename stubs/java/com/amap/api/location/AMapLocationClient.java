// Stand-in for the AMap location SDK (device location + vendor server, not rebuilt): no GPS here, every fix is an error.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private static final int ERROR_NO_LOCATION_SOURCE = 13;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable reportFailure = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                AMapLocation location = new AMapLocation("lbs");
                location.setErrorCode(ERROR_NO_LOCATION_SOURCE);
                location.setErrorInfo("location failed: no GPS, Wi-Fi or cell information on this host");
                location.setLocationDetail("no location source available");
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

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        handler.post(reportFailure);
    }

    public void stopLocation() {
        handler.removeCallbacks(reportFailure);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
