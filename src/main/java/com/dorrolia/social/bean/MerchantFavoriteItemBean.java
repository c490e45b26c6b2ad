/*
 * Builds a display-ready favorite row from either a deal or a store bean, turning raw prices,
 * scores and addresses into text. Each of the two static factories sets the type and fills its
 * fields from a possibly null source, using "" where the source is missing. applyDealDetail later
 * merges a fuller deal detail and its store list into a deal item. Shared helpers pick the first
 * non-empty string and format money behind a prefix.
 */
package com.dorrolia.social.bean;

import android.text.TextUtils;

import com.dorrolia.social.util.NumberUtil;

import java.util.List;
import java.util.Locale;

public class MerchantFavoriteItemBean {

    public static final int TYPE_DEAL = 1;
    public static final int TYPE_STORE = 2;

    private int type;
    private String id;
    private String merchantUid;
    private String title;
    private String cover;
    private String priceText;
    private String originPriceText;
    private String scoreText;
    private String avgPriceText;
    private String addressText;
    private float scoreValue;
    private boolean hasScore;

    /**
     * A null bean gives empty fields, and a missing title falls back to a fixed label with the id
     * appended when there is one. Score and average-price text stay null for deal items.
     */
    public static MerchantFavoriteItemBean fromDealFavorite(MerchantDealBean bean) {
        MerchantFavoriteItemBean item = new MerchantFavoriteItemBean();
        item.type = TYPE_DEAL;
        item.id = bean == null ? "" : bean.getResolvedDealId();
        item.merchantUid = bean == null ? "" : bean.getMerchantUid();
        item.title = bean == null ? "" : bean.getDisplayTitle();
        item.cover = bean == null ? "" : bean.getCoverImg();
        item.priceText = bean == null ? "" : moneyText(bean.getPrice(), "¥");
        item.originPriceText = bean == null ? "" : moneyText(bean.getOriginPrice(), "¥");
        item.addressText = bean == null ? "" : bean.getDisplayAddress();
        if (TextUtils.isEmpty(item.title)) {
            item.title = TextUtils.isEmpty(item.id) ? "团购商品" : "团购 " + item.id;
        }
        return item;
    }

    /**
     * Detail values win, but blanks never erase current ones, since firstNotEmpty lists the detail
     * first and moneyText turns an empty price into "". Only the first store is used: its address
     * overrides, while its merchant uid only fills a missing one.
     */
    public void applyDealDetail(MerchantDealBean detail, List<MerchantStoreBean> stores) {
        if (detail != null) {
            String detailId = detail.getResolvedDealId();
            if (!TextUtils.isEmpty(detailId)) {
                id = detailId;
            }
            merchantUid = firstNotEmpty(detail.getMerchantUid(), merchantUid);
            title = firstNotEmpty(detail.getDisplayTitle(), title);
            cover = firstNotEmpty(detail.getCoverImg(), cover);
            priceText = firstNotEmpty(moneyText(detail.getPrice(), "¥"), priceText);
            originPriceText = firstNotEmpty(moneyText(detail.getOriginPrice(), "¥"), originPriceText);
            addressText = firstNotEmpty(detail.getDisplayAddress(), addressText);
        }
        if (stores != null && !stores.isEmpty() && stores.get(0) != null) {
            MerchantStoreBean store = stores.get(0);
            merchantUid = firstNotEmpty(merchantUid, store.getMerchantUid());
            addressText = firstNotEmpty(store.getAddress(), addressText);
        }
    }

    public static MerchantFavoriteItemBean fromStoreFavorite(MerchantStoreBean bean) {
        MerchantFavoriteItemBean item = new MerchantFavoriteItemBean();
        item.type = TYPE_STORE;
        item.id = bean == null ? "" : bean.getResolvedStoreId();
        item.merchantUid = bean == null ? "" : bean.getMerchantUid();
        item.title = bean == null ? "" : bean.getDisplayName();
        item.cover = bean == null ? "" : bean.getDisplayCoverImg();
        // The score is clamped to 0–5 and formatted with one decimal in Locale.US, giving a dot
        // separator; e.g. "4.76" becomes "4.8" before moneyNoZero and the suffix, "7" is capped at
        // 5, and "-1" or blank gives no score text.
        item.scoreValue = parseScore(bean == null ? "" : bean.getScore());
        item.hasScore = item.scoreValue > 0f;
        item.scoreText = item.hasScore ? NumberUtil.moneyNoZero(String.format(Locale.US, "%.1f", item.scoreValue)) + "分" : "";
        item.avgPriceText = bean == null ? "" : moneyText(bean.getAvgPrice(), "人均 ¥");
        item.addressText = buildStoreAddress(bean);
        if (TextUtils.isEmpty(item.title)) {
            item.title = TextUtils.isEmpty(item.id) ? "门店" : "门店 " + item.id;
        }
        return item;
    }

    /**
     * The business-hours text stands in for a missing address; with only one part present that
     * part is returned alone.
     */
    private static String buildStoreAddress(MerchantStoreBean bean) {
        if (bean == null) {
            return "";
        }
        String distanceText = bean.getDisplayDistanceText();
        String addressText = firstNotEmpty(bean.getAddress(), bean.getDisplayBusinessHoursText());
        if (!TextUtils.isEmpty(distanceText) && !TextUtils.isEmpty(addressText)) {
            return distanceText + " | " + addressText;
        }
        return firstNotEmpty(distanceText, addressText);
    }

    private static float parseScore(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0f;
        }
        try {
            float score = Float.parseFloat(value.trim());
            if (score < 0f) {
                return 0f;
            }
            return Math.min(score, 5f);
        } catch (Exception ignored) {
            return 0f;
        }
    }

    /**
     * A numeric value goes through NumberUtil.moneyNoZero; a non-numeric one is kept trimmed, e.g.
     * " free " gives "¥free".
     */
    private static String moneyText(String value, String prefix) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        try {
            Double.parseDouble(value.trim());
            return prefix + NumberUtil.moneyNoZero(value);
        } catch (Exception ignored) {
            return prefix + value.trim();
        }
    }

    /**
     * Returns "" when every value is null or empty, so callers never get null from it.
     */
    private static String firstNotEmpty(String... values) {
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return "";
    }

    public int getType() {
        return type;
    }

    public boolean isDeal() {
        return type == TYPE_DEAL;
    }

    public boolean isStore() {
        return type == TYPE_STORE;
    }

    public String getId() {
        return id;
    }

    public String getMerchantUid() {
        return merchantUid;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getPriceText() {
        return priceText;
    }

    public String getOriginPriceText() {
        return originPriceText;
    }

    public String getScoreText() {
        return scoreText;
    }

    public String getAvgPriceText() {
        return avgPriceText;
    }

    public String getAddressText() {
        return addressText;
    }

    public float getScoreValue() {
        return scoreValue;
    }

    public boolean hasScore() {
        return hasScore;
    }
}
