// Stand-in for the AMap search SDK (vendor server, not rebuilt): no server here, every search reports no results.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    private static final int SERVICE_UNAVAILABLE = 1804;

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) throws AMapException {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores the query and posts a null result with code 1804 to the main thread instead of
     * asking the server.
     */
    public void getFromLocationAsyn(RegeocodeQuery query) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRegeocodeSearched(null, SERVICE_UNAVAILABLE);
                }
            }
        });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
