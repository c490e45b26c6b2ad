// Stand-in for the AMap search SDK (vendor server, not rebuilt): no server here, every search reports no results.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class RegeocodeAddress {
    private final String formatAddress;
    private final String province;
    private final String city;
    private final String district;
    private final String township;
    private final String adCode;
    private final List<PoiItem> pois = new ArrayList<>();

    public RegeocodeAddress(String formatAddress, String province, String city, String district, String township, String adCode) {
        this.formatAddress = formatAddress;
        this.province = province;
        this.city = city;
        this.district = district;
        this.township = township;
        this.adCode = adCode;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getTownship() {
        return township;
    }

    public String getAdCode() {
        return adCode;
    }

    /**
     * Always empty here, since nothing fills it; the real address lists nearby points of interest.
     */
    public List<PoiItem> getPois() {
        return pois;
    }
}
