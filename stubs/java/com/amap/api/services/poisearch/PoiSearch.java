// Stand-in for the AMap search SDK (vendor server, not rebuilt): no server here, every search reports no results.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

public class PoiSearch {
    private static final int SERVICE_UNAVAILABLE = 1804;

    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) throws AMapException {
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
    }

    /**
     * Never queries a server, unlike AMap: it only posts a null result with code 1804 to any set
     * listener on the main thread.
     */
    public void searchPOIAsyn() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(null, SERVICE_UNAVAILABLE);
                }
            }
        });
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {

        public Query(String keyword, String category, String city) {
        }

        public void setPageSize(int pageSize) {
        }

        public void setPageNum(int pageNum) {
        }

        public void setCityLimit(boolean cityLimit) {
        }
    }

    public static class SearchBound {

        public SearchBound(LatLonPoint center, int radius, boolean distanceSort) {
        }
    }
}
