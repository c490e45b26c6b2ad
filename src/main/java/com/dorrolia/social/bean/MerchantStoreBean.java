/*
 * Normalises one store record for display. Getters pick the first usable value among alternative
 * fields, such as storeId or id and storeName or name, and return it trimmed, or an empty string
 * when none is usable. isEmpty treats null, blank text and the literal text "null" in any case as
 * missing, so such values fall through to the next source.
 */
package com.dorrolia.social.bean;

import java.util.ArrayList;
import java.util.List;

public class MerchantStoreBean {

    private String storeId;
    private String id;
    private String merchantUid;
    private String storeName;
    private String name;
    private String coverImg;
    private List<String> images;
    private String address;
    private String phone;
    private String avgPrice;
    private String businessHours;
    private String businessTime;
    private String categoryName;
    private String distance;
    private String rating;
    private String score;
    private String reviewCount;
    private String status;
    private Boolean isFavorite;
    private boolean favorite;

    public String getResolvedStoreId() {
        return firstNotEmpty(storeId, id);
    }

    public String getMerchantUid() {
        return merchantUid;
    }

    public String getDisplayName() {
        return firstNotEmpty(storeName, name);
    }

    /**
     * coverImg wins when it is present. Otherwise the result is the first usable entry of images,
     * or an empty string when there is none.
     */
    public String getDisplayCoverImg() {
        List<String> list = getDisplayImages();
        return firstNotEmpty(coverImg, list.isEmpty() ? "" : list.get(0));
    }

    /**
     * Builds a fresh list on each call and drops null, blank and "null" entries. If nothing
     * survives, coverImg alone is added, so the list is empty only when both sources are missing.
     */
    public List<String> getDisplayImages() {
        List<String> list = new ArrayList<>();
        if (images != null) {
            for (String image : images) {
                if (!isEmpty(image)) {
                    list.add(image);
                }
            }
        }
        if (list.isEmpty() && !isEmpty(coverImg)) {
            list.add(coverImg);
        }
        return list;
    }

    public String getAddress() {
        return address;
    }

    public String getDisplayPhone() {
        // Even with a single value, this still trims it and turns null-like input into an empty
        // string.
        return firstNotEmpty(phone);
    }

    public String getAvgPrice() {
        return avgPrice;
    }

    public String getBusinessHours() {
        return businessHours;
    }

    public String getBusinessTime() {
        return businessTime;
    }

    public String getDisplayBusinessHoursText() {
        return firstNotEmpty(businessHours, businessTime);
    }

    public String getDisplayBusinessText() {
        String hours = getDisplayBusinessHoursText();
        // Returns an empty string rather than a bare prefix when there is no hours text.
        return isEmpty(hours) ? "" : "营业时间 " + hours;
    }

    public String getCategoryName() {
        return categoryName;
    }

    /**
     * Treats the value as metres. 850 gives 850m, and 1234 gives round(12.34) = 12, which divided
     * by 10.0 is 1.2km. 1250 gives round(12.5) = 13, so 1.3km. Text that does not parse is shown
     * as it is, after the prefix.
     */
    public String getDisplayDistanceText() {
        String raw = firstNotEmpty(distance);
        if (isEmpty(raw)) {
            return "";
        }
        try {
            double value = Double.parseDouble(raw);
            return value >= 1000 ? "距您 " + Math.round(value / 100) / 10.0 + "km" : "距您 " + Math.round(value) + "m";
        } catch (NumberFormatException e) {
            return "距您 " + raw;
        }
    }

    public String getRating() {
        return rating;
    }

    public String getScore() {
        return score;
    }

    public String getReviewCount() {
        return reviewCount;
    }

    /**
     * Defaults to true: an empty or non-numeric status counts as active. Only a number other than
     * 1, such as 0, makes it false, and surrounding spaces are trimmed first.
     */
    public boolean isActiveFavorite() {
        if (isEmpty(status)) {
            return true;
        }
        try {
            return Integer.parseInt(status.trim()) == 1;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    public Boolean getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(Boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    /**
     * The nullable isFavorite wins whenever it is non-null, so an explicit false overrides
     * favorite being true.
     */
    public boolean isFavoriteStore() {
        return isFavorite != null ? isFavorite : favorite;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.trim().length() == 0 || "null".equalsIgnoreCase(value.trim());
    }

    private static String firstNotEmpty(String... values) {
        for (String value : values) {
            if (!isEmpty(value)) {
                return value.trim();
            }
        }
        return "";
    }
}
