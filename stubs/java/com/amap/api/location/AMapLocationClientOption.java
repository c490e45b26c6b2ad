// Stand-in for the AMap location SDK (device location + vendor server, not rebuilt): the fix is the one the location setting gives (AMapLocationClient).
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Hight_Accuracy
    }

    public enum AMapLocationProtocol {
        HTTP, HTTPS
    }

    public enum GeoLanguage {
        DEFAULT
    }

    /**
     * This and every setter below ignore their argument and store nothing, unlike the AMap SDK,
     * where each sets an option the location client uses.
     */
    public static void setLocationProtocol(AMapLocationProtocol protocol) {
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode locationMode) {
        return this;
    }

    public AMapLocationClientOption setGeoLanguage(GeoLanguage geoLanguage) {
        return this;
    }

    public AMapLocationClientOption setGpsFirst(boolean gpsFirst) {
        return this;
    }

    public AMapLocationClientOption setHttpTimeOut(long httpTimeOut) {
        return this;
    }

    public AMapLocationClientOption setInterval(long interval) {
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        return this;
    }

    public AMapLocationClientOption setOnceLocationLatest(boolean onceLocationLatest) {
        return this;
    }

    public AMapLocationClientOption setSensorEnable(boolean sensorEnable) {
        return this;
    }

    public AMapLocationClientOption setWifiScan(boolean wifiScan) {
        return this;
    }

    public AMapLocationClientOption setLocationCacheEnable(boolean locationCacheEnable) {
        return this;
    }
}
