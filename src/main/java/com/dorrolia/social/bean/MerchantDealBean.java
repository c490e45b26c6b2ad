/*
 * Holds one merchant deal as decoded by Gson from responses that name the same data under several
 * keys, and turns it into ready-to-show text for list cards and detail pages. Many facts arrive in
 * more than one field (ids, titles, store names, addresses, original prices, distances), and the
 * display getters pick the first non-blank one in a fixed order through firstNotEmpty. Blank
 * strings, and often the literal text null, count as missing. Flags stored as Object accept
 * booleans, numbers or strings and are read through isEnabledValue, while image fields of any
 * shape are flattened by parseImageList. Every derived getter recomputes from the current fields
 * on each call, so setters take effect at once.
 */
package com.dorrolia.social.bean;

import com.dorrolia.social.util.NumberUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MerchantDealBean {
    /**
     * dealId and id both identify the deal; getResolvedDealId prefers dealId and falls back to id.
     */
    private String dealId;
    private String id;
    private String merchantUid;
    private String storeId;
    private String title;
    private String name;
    private String dealTitle;
    private String serveName;
    private String coverImg;
    private String cover;
    private String serviceName;
    private String dealCateName;
    private String categoryName;
    /**
     * Typed Object so Gson can store whatever shape the response sends (array, object, string);
     * getCarouselImgs normalises it on read.
     */
    private Object carouselImgs;
    @SerializedName(value = "detailImgs", alternate = {"detail_imgs"})
    private Object detailImgs;
    @SerializedName(value = "detailBlocks", alternate = {"detail_blocks"})
    private JsonElement detailBlocks;
    @SerializedName(value = "detailGroups", alternate = {"detail_groups"})
    private JsonElement detailGroups;
    @SerializedName(value = "purchaseNoticeItems", alternate = {"purchase_notice_items"})
    private JsonElement purchaseNoticeItems;
    private String price;
    @SerializedName(value = "priceText", alternate = {"price_text"})
    private String priceText;
    @SerializedName(value = "originPriceText", alternate = {"origin_price_text", "originalPriceText", "original_price_text"})
    private String originPriceText;
    @SerializedName(value = "salesText", alternate = {"sales_text"})
    private String salesText;
    private String originPrice;
    private String originalPrice;
    private String marketPrice;
    private String discount;
    @SerializedName(value = "discountText", alternate = {"discount_text"})
    private String discountText;
    private String distance;
    @SerializedName(value = "distanceText", alternate = {"distance_text"})
    private String distanceText;
    @SerializedName(value = "distanceDesc", alternate = {"distance_desc"})
    private String distanceDesc;
    @SerializedName(value = "distanceLabel", alternate = {"distance_label"})
    private String distanceLabel;
    @SerializedName(value = "storeDistance", alternate = {"store_distance"})
    private String storeDistance;
    @SerializedName(value = "distanceKm", alternate = {"distance_km"})
    private String distanceKm;
    private String goodRate;
    /**
     * Gson fills score from any of the listed keys, so callers see one value whatever the response
     * calls it.
     */
    @SerializedName(value = "score", alternate = {"rating", "avgStar", "avg_star"})
    private String score;
    private String reviewCount;
    private String address;
    private String storeAddress;
    private String status;
    private String createTime;
    /**
     * Object-typed flags accept true/false, 1/0 or text such as "yes"; read them through
     * isEnabledValue rather than the raw field.
     */
    private Object homeServiceEnabled;
    private Object leaderPromotionEnabled;
    private String leaderEstimatedIncome;
    private Object showcaseAdded;
    /**
     * Two favourite fields coexist: the boxed isFavorite, when present, overrides the primitive
     * favorite in isFavoriteDeal.
     */
    private boolean favorite;
    private Boolean isFavorite;
    private String storeName;
    private String shopName;
    private String validityDesc;
    private String purchaseNotice;
    private String serviceIntro;
    private String anytimeRefund;
    private String expiredAutoRefund;
    @SerializedName(value = "otherDeals", alternate = {"sameStoreDeals", "same_store_deals", "storeDeals", "dealList", "deals"})
    private List<MerchantDealBean> otherDeals;

    public String getResolvedDealId() {
        return firstNotEmpty(dealId, id);
    }

    public String getDisplayTitle() {
        // Falls through title, dealTitle, serviceName, serveName, name in that order and returns
        // "" if all are blank, never null.
        return firstNotEmpty(title, dealTitle, serviceName, serveName, name);
    }

    public String getDisplayStoreName() {
        return firstNotEmpty(storeName, shopName);
    }

    public String getDisplayAddress() {
        return firstNotEmpty(address, storeAddress);
    }

    /**
     * A missing or non-numeric status counts as active; only a parseable number other than 1 makes
     * this false, e.g. "0" gives false, "abc" and "" give true.
     */
    public boolean isActiveFavorite() {
        if (isEmpty(status)) {
            return true;
        }
        try {
            return Integer.parseInt(status.trim()) == 1;
        } catch (Exception ignored) {
            return true;
        }
    }

    public boolean isHomeServiceEnabled() {
        return isEnabledValue(homeServiceEnabled);
    }

    public boolean isLeaderPromotionEnabled() {
        return isEnabledValue(leaderPromotionEnabled);
    }

    public boolean canLeaderPromote() {
        // Promotion needs both the enabled flag and a non-blank income string, so an enabled deal
        // without an income value is not promotable.
        return isLeaderPromotionEnabled() && !isEmpty(leaderEstimatedIncome);
    }

    public boolean isShowcaseAdded() {
        return isEnabledValue(showcaseAdded);
    }

    public boolean isFavoriteDeal() {
        // isFavorite is only consulted when it was actually set; a null leaves the decision to the
        // primitive favorite.
        return isFavorite != null ? isFavorite : favorite;
    }

    /**
     * Tries sources in priority order: prefixed text fields that already carry a unit, then
     * distanceKm, then the raw distance field, which is treated as metres when purely numeric.
     */
    public String getWaterfallDistanceText() {
        // The candidates come back with any leading 距您 stripped, so adding the prefix again below
        // does not double it, e.g. "距您 1.2km" yields "距您 1.2km".
        String unitText = firstUnitDistanceText(distanceText, distanceDesc, distanceLabel, storeDistance);
        if (!isEmpty(unitText)) {
            return "距您 " + unitText;
        }
        String kmText = distanceKmText();
        if (!isEmpty(kmText)) {
            return "距您 " + kmText;
        }

        String rawDistance = distance == null ? "" : distance.trim();
        if (isEmpty(rawDistance) || "null".equalsIgnoreCase(rawDistance)) {
            return "";
        }
        if (hasDistanceUnit(rawDistance)) {
            return "距您 " + rawDistance;
        }

        try {
            double value = Double.parseDouble(rawDistance);
            // Numeric metres switch to kilometres at 1000: "1500" gives 1.5 formatted by
            // NumberUtil.moneyNoZero plus km, while "850.6" rounds to "距您 851m".
            if (value >= 1000) {
                return "距您 " + NumberUtil.moneyNoZero(String.valueOf(value / 1000)) + "km";
            }
            return "距您 " + Math.round(value) + "m";
        } catch (NumberFormatException ignored) {
            return "距您 " + rawDistance;
        }
    }

    /**
     * The struck-through original price only appears when some discount text exists (given or
     * calculated), so a card never shows an old price without a discount beside it.
     */
    public String getWaterfallOriginalPriceText() {
        String originPrice = getResolvedOriginPrice();
        if (isEmpty(getWaterfallDiscountText()) || isEmpty(originPrice)) {
            return "";
        }
        return "¥" + NumberUtil.moneyNoZero(originPrice);
    }

    public String getWaterfallPriceText() {
        return cleanDisplayText(priceText);
    }

    public String getWaterfallOriginPriceText() {
        return cleanDisplayText(originPriceText);
    }

    public String getWaterfallSalesText() {
        return cleanDisplayText(salesText);
    }

    public String getWaterfallCardDiscountText() {
        return cleanDisplayText(discountText);
    }

    /**
     * firstNotEmpty never returns null, so trim is safe; note that a literal "null" in
     * discountText is still picked over discount, and then fails the check below and falls to the
     * calculated value.
     */
    public String getWaterfallDiscountText() {
        String raw = firstNotEmpty(discountText, discount).trim();
        if (!isEmpty(raw) && !"null".equalsIgnoreCase(raw)) {
            // A bare number gains the 折 suffix, e.g. "8.5" becomes "8.5折"; text already ending in
            // 折 is kept.
            return raw.endsWith("折") ? raw : raw + "折";
        }
        return calculateDiscountText();
    }

    public String getWaterfallLeaderIncomeText() {
        if (!canLeaderPromote()) {
            return "";
        }
        // Only reached when canLeaderPromote holds, so leaderEstimatedIncome is known to be
        // non-blank here.
        return "预计推广收益 ¥" + NumberUtil.moneyNoZero(leaderEstimatedIncome);
    }

    /**
     * Shared fallback helper: returns the first value that is not null or whitespace-only, or ""
     * when none qualify.
     */
    private String firstNotEmpty(String... values) {
        for (String value : values) {
            if (!isEmpty(value)) {
                return value;
            }
        }
        return "";
    }

    /**
     * Unlike firstNotEmpty, a value is accepted only if it carries a unit, so a bare "500" in
     * distanceText is skipped and left to the later numeric paths.
     */
    private String firstUnitDistanceText(String... values) {
        for (String value : values) {
            String cleanValue = stripDistancePrefix(value);
            if (!isEmpty(cleanValue) && hasDistanceUnit(cleanValue)) {
                return cleanValue;
            }
        }
        return "";
    }

    private boolean hasDistanceUnit(String value) {
        if (isEmpty(value)) {
            return false;
        }
        String text = stripDistancePrefix(value);
        String lower = text.toLowerCase();
        // Any letter m or M qualifies, which also covers km; the Chinese metre and kilometre words
        // are checked case-sensitively as they stand.
        return text.contains("米") || text.contains("公里") || lower.contains("m") || lower.contains("km");
    }

    /**
     * Returns a km string from distanceKm: unit-bearing text is kept, a number such as "2.35" is
     * parsed and formatted with a km suffix, and unparseable text is returned unchanged.
     */
    private String distanceKmText() {
        String raw = stripDistancePrefix(distanceKm);
        if (isEmpty(raw) || "null".equalsIgnoreCase(raw)) {
            return "";
        }
        if (hasDistanceUnit(raw)) {
            return raw;
        }
        try {
            return NumberUtil.moneyNoZero(String.valueOf(Double.parseDouble(raw))) + "km";
        } catch (NumberFormatException ignored) {
            return raw;
        }
    }

    /**
     * Trims and drops a leading 距您; the prefix is two characters, hence substring(2). Null becomes
     * "".
     */
    private String stripDistancePrefix(String value) {
        String text = value == null ? "" : value.trim();
        if (text.startsWith("距您")) {
            return text.substring(2).trim();
        }
        return text;
    }

    /**
     * Derives a discount in tenths from price and the resolved original price; blank, unparseable,
     * non-positive or non-discounted prices all give "".
     */
    private String calculateDiscountText() {
        String originPrice = getResolvedOriginPrice();
        if (isEmpty(price) || isEmpty(originPrice)) {
            return "";
        }
        try {
            double current = Double.parseDouble(price);
            double origin = Double.parseDouble(originPrice);
            // Rejects a free item and any original price not above the current one, so the result
            // is always below 10.
            if (current <= 0 || origin <= current) {
                return "";
            }
            // Rounds the percentage first, then scales to tenths: price 68 over 100 gives 68 then
            // 6.8; price 33 over 99 gives 33.33, rounded 33, then 3.3.
            double discount = Math.round((current / origin) * 100) / 10.0d;
            return NumberUtil.moneyNoZero(String.valueOf(discount)) + "折";
        } catch (NumberFormatException ignored) {
            return "";
        }
    }

    /**
     * Original price may come as originPrice, originalPrice or marketPrice; the first non-blank
     * one wins, which is also what getOriginPrice returns.
     */
    private String getResolvedOriginPrice() {
        if (!isEmpty(originPrice)) {
            return originPrice;
        }
        if (!isEmpty(originalPrice)) {
            return originalPrice;
        }
        if (!isEmpty(marketPrice)) {
            return marketPrice;
        }
        return "";
    }

    private boolean isEmpty(String value) {
        return value == null || value.trim().length() == 0;
    }

    /**
     * Normalises display text: null, whitespace-only and the literal word null (any case) all
     * become "", otherwise the trimmed text.
     */
    private String cleanDisplayText(String value) {
        if (isEmpty(value)) {
            return "";
        }
        String text = value.trim();
        return "null".equalsIgnoreCase(text) ? "" : text;
    }

    private String stringFromObject(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * Map items are image objects from a decoded list; the first non-blank of the listed keys is
     * taken as the URL, in the same key order as collectJsonImages.
     */
    private String imageStringFromObject(Object value) {
        if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            return cleanDisplayText(firstNotEmpty(
                    stringFromObject(map.get("url")),
                    stringFromObject(map.get("fileUrl")),
                    stringFromObject(map.get("path")),
                    stringFromObject(map.get("src")),
                    stringFromObject(map.get("viewUrl")),
                    stringFromObject(map.get("imageUrl")),
                    stringFromObject(map.get("image")),
                    stringFromObject(map.get("coverImg")),
                    stringFromObject(map.get("cover"))
            ));
        }
        return cleanDisplayText(stringFromObject(value));
    }

    /**
     * Booleans pass through, numbers count only when their int part is 1 (so 1.0 and 1.9 are true,
     * 2 is false), and text is true only for 1, true or yes in any case.
     */
    private boolean isEnabledValue(Object value) {
        if (value == null) {
            return false;
        }
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue() == 1;
        }
        String text = String.valueOf(value).trim().toLowerCase();
        return "1".equals(text) || "true".equals(text) || "yes".equals(text);
    }

    /**
     * Backs the int getters so callers always see 0 or 1, whatever was stored.
     */
    private int enabledIntValue(Object value) {
        return isEnabledValue(value) ? 1 : 0;
    }

    public String getDealId() { return dealId; }

    public void setDealId(String dealId) { this.dealId = dealId; }

    public String getId() { return id; }

    public void setId(String id) { this.id = id; }

    public String getMerchantUid() { return merchantUid; }

    public void setMerchantUid(String merchantUid) { this.merchantUid = merchantUid; }

    public String getStoreId() { return storeId; }

    public void setStoreId(String storeId) { this.storeId = storeId; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getDealTitle() { return dealTitle; }

    public void setDealTitle(String dealTitle) { this.dealTitle = dealTitle; }

    public String getServeName() { return serveName; }

    public void setServeName(String serveName) { this.serveName = serveName; }

    /**
     * Falls back to cover when coverImg is blank; getCover still returns the raw cover field.
     */
    public String getCoverImg() { return firstNotEmpty(coverImg, cover); }

    public void setCoverImg(String coverImg) { this.coverImg = coverImg; }

    public String getCover() { return cover; }

    public void setCover(String cover) { this.cover = cover; }

    public String getServiceName() { return serviceName; }

    public void setServiceName(String serviceName) { this.serviceName = serviceName; }

    public String getDealCateName() { return dealCateName; }

    public void setDealCateName(String dealCateName) { this.dealCateName = dealCateName; }

    public String getCategoryName() { return categoryName; }

    public void setCategoryName(String categoryName) { this.categoryName = categoryName; }

    public List<String> getCarouselImgs() {
        return parseImageList(carouselImgs);
    }

    public List<String> getDetailImgs() {
        return parseImageList(detailImgs);
    }

    // Accepts a list of strings/maps, a JSON string, or a comma-separated string.
    private List<String> parseImageList(Object value) {
        // A fresh list is built on each call, so callers may modify the result without touching
        // the bean.
        List<String> result = new ArrayList<>();
        // A decoded JSON array arrives as a List; each element may be a plain string or a map, and
        // blank entries are dropped.
        if (value instanceof List<?>) {
            for (Object item : (List<?>) value) {
                String coverImg = imageStringFromObject(item);
                if (!isEmpty(coverImg)) {
                    result.add(coverImg);
                }
            }
            return result;
        }

        String raw = cleanDisplayText(stringFromObject(value));
        if (isEmpty(raw)) {
            return result;
        }
        // If the text looks like JSON but yields no images (or fails to parse), control falls
        // through to the comma split below, which then splits the raw JSON text itself.
        if (looksLikeJson(raw)) {
            List<String> jsonImages = parseJsonImageList(raw);
            if (!jsonImages.isEmpty()) {
                return jsonImages;
            }
        }
        // Comma-separated text such as "a.jpg, b.jpg" becomes two trimmed entries; a single URL
        // without commas becomes a one-element list.
        for (String item : raw.split(",")) {
            addImage(result, item);
        }
        return result;
    }

    private void addImage(List<String> result, String value) {
        String image = cleanDisplayText(value);
        if (!isEmpty(image)) {
            result.add(image);
        }
    }

    private boolean looksLikeJson(String raw) {
        return raw.startsWith("[") || raw.startsWith("{");
    }

    private List<String> parseJsonImageList(String raw) {
        List<String> result = new ArrayList<>();
        // Parse failures are swallowed and leave whatever was collected before the failure,
        // usually nothing, which makes parseImageList fall back to splitting.
        try {
            collectJsonImages(result, new JsonParser().parse(raw));
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * Walks the tree recursively: arrays contribute every child, objects contribute one URL from
     * the known keys, and primitives are taken as URLs themselves.
     */
    private void collectJsonImages(List<String> result, JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return;
        }
        if (element.isJsonArray()) {
            for (JsonElement child : element.getAsJsonArray()) {
                collectJsonImages(result, child);
            }
            return;
        }
        if (element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            String image = firstNotEmpty(
                    jsonString(object, "url"),
                    jsonString(object, "fileUrl"),
                    jsonString(object, "path"),
                    jsonString(object, "src"),
                    jsonString(object, "viewUrl"),
                    jsonString(object, "imageUrl"),
                    jsonString(object, "image"),
                    jsonString(object, "coverImg"),
                    jsonString(object, "cover")
            );
            if (!isEmpty(image)) {
                result.add(image);
                // An object that names an image counts once, and its wrapper keys are not searched
                // further.
                return;
            }
            // Objects without an image key are treated as page wrappers and searched under list,
            // data, rows and records, in that order, so results keep that order.
            collectJsonImages(result, object.get("list"));
            collectJsonImages(result, object.get("data"));
            collectJsonImages(result, object.get("rows"));
            collectJsonImages(result, object.get("records"));
            return;
        }
        if (element.isJsonPrimitive()) {
            addImage(result, element.getAsString());
        }
    }

    private String jsonString(JsonObject object, String key) {
        // Missing keys and JSON null both give "", so firstNotEmpty can move on to the next key.
        if (object == null || !object.has(key) || object.get(key).isJsonNull()) {
            return "";
        }
        try {
            // getAsString throws for values that cannot be read as one string, such as nested
            // objects; the catch turns those into "" as well.
            return cleanDisplayText(object.get(key).getAsString());
        } catch (Exception ignored) {
            return "";
        }
    }

    /**
     * With a List<String> argument this overload is chosen; both overloads store the value as-is
     * for parseImageList to interpret later.
     */
    public void setCarouselImgs(List<String> carouselImgs) { this.carouselImgs = carouselImgs; }

    public void setCarouselImgs(Object carouselImgs) { this.carouselImgs = carouselImgs; }

    public Object getDetailImgsRaw() { return detailImgs; }

    public void setDetailImgs(Object detailImgs) { this.detailImgs = detailImgs; }

    public JsonElement getDetailBlocksRaw() { return detailBlocks; }

    public JsonElement getDetailGroupsRaw() { return detailGroups; }

    public JsonElement getPurchaseNoticeItemsRaw() { return purchaseNoticeItems; }

    public String getPrice() { return price; }

    public void setPrice(String price) { this.price = price; }

    public String getPriceText() { return priceText; }

    public void setPriceText(String priceText) { this.priceText = priceText; }

    public String getOriginPriceText() { return originPriceText; }

    public void setOriginPriceText(String originPriceText) { this.originPriceText = originPriceText; }

    public String getSalesText() { return salesText; }

    public void setSalesText(String salesText) { this.salesText = salesText; }

    /**
     * Returns the resolved original price, not the field, so after setOriginPrice("") this still
     * reports originalPrice or marketPrice if either is set.
     */
    public String getOriginPrice() { return getResolvedOriginPrice(); }

    public void setOriginPrice(String originPrice) { this.originPrice = originPrice; }

    public String getOriginalPrice() { return originalPrice; }

    public void setOriginalPrice(String originalPrice) { this.originalPrice = originalPrice; }

    public String getMarketPrice() { return marketPrice; }

    public void setMarketPrice(String marketPrice) { this.marketPrice = marketPrice; }

    public String getDiscount() { return discount; }

    public void setDiscount(String discount) { this.discount = discount; }

    public String getDiscountText() { return discountText; }

    public void setDiscountText(String discountText) { this.discountText = discountText; }

    public String getDistance() { return distance; }

    public void setDistance(String distance) { this.distance = distance; }

    public String getDistanceText() { return distanceText; }

    public void setDistanceText(String distanceText) { this.distanceText = distanceText; }

    public String getDistanceDesc() { return distanceDesc; }

    public void setDistanceDesc(String distanceDesc) { this.distanceDesc = distanceDesc; }

    public String getDistanceLabel() { return distanceLabel; }

    public void setDistanceLabel(String distanceLabel) { this.distanceLabel = distanceLabel; }

    public String getStoreDistance() { return storeDistance; }

    public void setStoreDistance(String storeDistance) { this.storeDistance = storeDistance; }

    public String getDistanceKm() { return distanceKm; }

    public void setDistanceKm(String distanceKm) { this.distanceKm = distanceKm; }

    public String getGoodRate() { return goodRate; }

    public void setGoodRate(String goodRate) { this.goodRate = goodRate; }

    public String getScore() { return score; }

    public void setScore(String score) { this.score = score; }

    public String getReviewCount() { return reviewCount; }

    public void setReviewCount(String reviewCount) { this.reviewCount = reviewCount; }

    public String getAddress() { return address; }

    public void setAddress(String address) { this.address = address; }

    public String getStoreAddress() { return storeAddress; }

    public void setStoreAddress(String storeAddress) { this.storeAddress = storeAddress; }

    public String getStatus() { return status; }

    public void setStatus(String status) { this.status = status; }

    public String getCreateTime() { return createTime; }

    public void setCreateTime(String createTime) { this.createTime = createTime; }

    /**
     * Reports 0 or 1 through isEnabledValue, so setHomeServiceEnabled(2) reads back as 0.
     */
    public int getHomeServiceEnabled() { return enabledIntValue(homeServiceEnabled); }

    public void setHomeServiceEnabled(int homeServiceEnabled) { this.homeServiceEnabled = homeServiceEnabled; }

    public int getLeaderPromotionEnabled() { return enabledIntValue(leaderPromotionEnabled); }

    public void setLeaderPromotionEnabled(int leaderPromotionEnabled) { this.leaderPromotionEnabled = leaderPromotionEnabled; }

    public String getLeaderEstimatedIncome() { return leaderEstimatedIncome; }

    public void setLeaderEstimatedIncome(String leaderEstimatedIncome) { this.leaderEstimatedIncome = leaderEstimatedIncome; }

    /**
     * Unlike the other flag getters this returns the raw stored value, which may be a Boolean,
     * number or string; isShowcaseAdded gives the normalised answer.
     */
    public Object getShowcaseAdded() { return showcaseAdded; }

    public void setShowcaseAdded(boolean showcaseAdded) { this.showcaseAdded = showcaseAdded; }

    public boolean isFavorite() { return favorite; }

    public void setFavorite(boolean favorite) { this.favorite = favorite; }

    public Boolean getIsFavorite() { return isFavorite; }

    public void setIsFavorite(Boolean isFavorite) { this.isFavorite = isFavorite; }

    public String getStoreName() { return storeName; }

    public void setStoreName(String storeName) { this.storeName = storeName; }

    public String getShopName() { return shopName; }

    public void setShopName(String shopName) { this.shopName = shopName; }

    public String getValidityDesc() { return validityDesc; }

    public void setValidityDesc(String validityDesc) { this.validityDesc = validityDesc; }

    public String getPurchaseNotice() { return purchaseNotice; }

    public void setPurchaseNotice(String purchaseNotice) { this.purchaseNotice = purchaseNotice; }

    public String getServiceIntro() { return serviceIntro; }

    public void setServiceIntro(String serviceIntro) { this.serviceIntro = serviceIntro; }

    public String getAnytimeRefund() { return anytimeRefund; }

    public void setAnytimeRefund(String anytimeRefund) { this.anytimeRefund = anytimeRefund; }

    public String getExpiredAutoRefund() { return expiredAutoRefund; }

    public void setExpiredAutoRefund(String expiredAutoRefund) { this.expiredAutoRefund = expiredAutoRefund; }

    /**
     * May be null when the response carried none of the accepted keys; callers must check before
     * iterating.
     */
    public List<MerchantDealBean> getOtherDeals() { return otherDeals; }

    public void setOtherDeals(List<MerchantDealBean> otherDeals) { this.otherDeals = otherDeals; }
}
