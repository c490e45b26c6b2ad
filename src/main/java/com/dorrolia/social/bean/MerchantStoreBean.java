package com.dorrolia.social.bean;

import java.util.List;

public class MerchantStoreBean {

    private String address;
    private String avgPrice;
    private String businessHours;
    private String businessTime;
    private String categoryName;
    private String displayBusinessHoursText;
    private String displayBusinessText;
    private String displayCoverImg;
    private String displayDistanceText;
    private List<String> displayImages;
    private String displayName;
    private String displayPhone;
    private String merchantUid;
    private String rating;
    private String resolvedStoreId;
    private String reviewCount;
    private String score;
    private boolean isFavorite;
    private boolean favorite;
    private boolean activeFavorite;
    private boolean favoriteStore;

    public String getAddress() {
        return address;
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

    public String getCategoryName() {
        return categoryName;
    }

    public String getDisplayBusinessHoursText() {
        return displayBusinessHoursText;
    }

    public String getDisplayBusinessText() {
        return displayBusinessText;
    }

    public String getDisplayCoverImg() {
        return displayCoverImg;
    }

    public String getDisplayDistanceText() {
        return displayDistanceText;
    }

    public List<String> getDisplayImages() {
        return displayImages;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDisplayPhone() {
        return displayPhone;
    }

    public String getMerchantUid() {
        return merchantUid;
    }

    public String getRating() {
        return rating;
    }

    public String getResolvedStoreId() {
        return resolvedStoreId;
    }

    public String getReviewCount() {
        return reviewCount;
    }

    public String getScore() {
        return score;
    }

    public boolean getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean isActiveFavorite() {
        return activeFavorite;
    }

    public boolean isFavoriteStore() {
        return favoriteStore;
    }
}
