// Stand-in for the AMap search SDK (vendor server, not rebuilt): no server here, every search reports no results.
package com.amap.api.services.core;

public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;

    /**
     * No error code is kept, unlike the real exception.
     */
    public AMapException(String message) {
        super(message);
    }
}
