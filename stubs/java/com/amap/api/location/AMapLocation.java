// Stand-in for the AMap location SDK (device location + vendor server, not rebuilt): no GPS here, every fix is an error.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;

    private int errorCode = LOCATION_SUCCESS;
    private String errorInfo = "";
    private String locationDetail = "";
    private final AMapLocationQualityReport qualityReport = new AMapLocationQualityReport();

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public String getLocationDetail() {
        return locationDetail;
    }

    public void setLocationDetail(String locationDetail) {
        this.locationDetail = locationDetail;
    }

    public AMapLocationQualityReport getLocationQualityReport() {
        return qualityReport;
    }

    public int getLocationType() {
        return 0;
    }

    public int getSatellites() {
        return 0;
    }

    public String getCountry() {
        return "";
    }

    public String getProvince() {
        return "";
    }

    public String getCity() {
        return "";
    }

    public String getCityCode() {
        return "";
    }

    public String getDistrict() {
        return "";
    }

    public String getAdCode() {
        return "";
    }

    public String getAddress() {
        return "";
    }

    public String getPoiName() {
        return "";
    }
}
