/*
 * Builds the hotel detail model from one hotel JSON object. fromJson copies scalar fields through
 * HotelListItem's null-tolerant getString and firstNotEmpty fallbacks, then fills the service and
 * facility name lists, and last the picture lists. Picture handling runs in a fixed order, because
 * the photo tabs and the top picture strip are both built from the finished album. pictureUrl
 * turns raw image values into absolute URLs and is also used by HotelRoomGroup. metaText,
 * scoreText and topServiceText turn the parsed fields into short display strings.
 */
package com.dorrolia.social.bean;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HotelDetailInfo {

    public String hotelName;
    public String mainImage;
    public String level;
    public String decorationDate;
    public String openDate;
    public String openDateText;
    public String areaName;
    public String score;
    public String phone;
    public String address;
    public String roomTotal;
    public String latitude;
    public String longitude;
    public String description;

    public List<HotelPicture> albumPictures = new ArrayList<>();
    public List<HotelPicture> topPictures = new ArrayList<>();
    public List<PhotoTab> photoTabs = new ArrayList<>();
    public List<String> services = new ArrayList<>();
    public List<String> facilities = new ArrayList<>();

    /**
     * A null object yields an item with empty strings and empty lists, because getString and the
     * list helpers all accept null. openDateText then stays null.
     */
    public static HotelDetailInfo fromJson(JsonObject object) {
        HotelDetailInfo item = new HotelDetailInfo();
        item.hotelName = HotelListItem.getString(object, "hotelName");
        item.mainImage = pictureUrl(HotelListItem.getString(object, "mainImage"));
        item.level = HotelListItem.getString(object, "hotelStarName");
        item.decorationDate = HotelListItem.getString(object, "decorationDate");
        item.openDate = HotelListItem.getString(object, "openDate");
        // The renovation year wins over the opening year. Only the first four characters are kept,
        // so "2019-05-01" gives "2019" plus the renovation suffix. Values shorter than four
        // characters leave openDateText null.
        if (!TextUtils.isEmpty(item.decorationDate) && item.decorationDate.length() >= 4) {
            item.openDateText = item.decorationDate.substring(0, 4) + "年装修";
        } else if (!TextUtils.isEmpty(item.openDate) && item.openDate.length() >= 4) {
            item.openDateText = item.openDate.substring(0, 4) + "年开业";
        }
        item.areaName = HotelListItem.getString(object, "areaName");
        // For example, "4.0" is stored as "4" and "4.6" is kept as it is.
        item.score = cleanNumber(HotelListItem.getString(object, "avgScore"));
        item.phone = HotelListItem.firstNotEmpty(HotelListItem.getString(object, "hotelPhone"),
                HotelListItem.getString(object, "phone"));
        item.address = HotelListItem.getString(object, "address");
        item.roomTotal = HotelListItem.getString(object, "roomTotalAmount");
        item.description = HotelListItem.getString(object, "description");
        // Each coordinate takes the first non-empty key in priority order and ends up as "" when
        // none is present.
        item.latitude = HotelListItem.firstNotEmpty(HotelListItem.getString(object, "googleLat"),
                HotelListItem.firstNotEmpty(HotelListItem.getString(object, "lat"),
                        HotelListItem.getString(object, "latitude")));
        item.longitude = HotelListItem.firstNotEmpty(HotelListItem.getString(object, "googleLon"),
                HotelListItem.firstNotEmpty(HotelListItem.getString(object, "googleLng"),
                        HotelListItem.getString(object, "longitude")));
        addNamedList(item.services, object, "services");
        addNamedList(item.facilities, object, "facilities");
        // Must run after mainImage is set, because the main image becomes the first album entry.
        addPictures(item, object);
        return item;
    }

    /**
     * url is already normalized by pictureUrl wherever this class is built here or in
     * HotelRoomGroup. type is the category that groups pictures into photo tabs, and name is the
     * display label.
     */
    public static class HotelPicture {

        public final String url;

        public final String name;

        public final String type;

        public HotelPicture(String url, String name, String type) {
            this.url = url;
            this.name = name;
            this.type = type;
        }

    }

    /**
     * name is the tab label: the type followed by how many album pictures share it, for example
     * "外观3". type is the key used to match pictures to the tab.
     */
    public static class PhotoTab {

        public final String name;

        public final String type;

        PhotoTab(String name, String type) {
            this.name = name;
            this.type = type;
        }

    }

    /**
     * Maximum number of pictures each tab contributes to topPictures.
     */
    private static final int TOP_PICTURE_LIMIT = 6;

    private static final String FILE_BASE_URL = "https://static.example";

    /**
     * Builds the album first, then the tabs, then the top strip; the last two steps read
     * albumPictures, so the album must be complete before they run. The urls map removes
     * duplicates by normalized URL, so a picture that repeats the main image is skipped.
     */
    private static void addPictures(HotelDetailInfo item, JsonObject object) {
        Map<String, Boolean> urls = new LinkedHashMap<>();
        if (!TextUtils.isEmpty(item.mainImage)) {
            urls.put(item.mainImage, true);
            item.albumPictures.add(new HotelPicture(item.mainImage, "封面", "封面"));
        }

        JsonArray pictures = null;
        if (object != null && object.has("pictures") && object.get("pictures").isJsonArray()) {
            pictures = object.get("pictures").getAsJsonArray();
        }
        if (pictures != null) {
            for (int i = 0; i < pictures.size(); i++) {
                JsonElement pictureElement = pictures.get(i);
                if (pictureElement == null || !pictureElement.isJsonObject()) {
                    continue;
                }
                JsonObject picture = pictureElement.getAsJsonObject();
                // Uses the first non-empty value of path, url, imageUrl and viewUrl.
                String url = HotelListItem.firstNotEmpty(HotelListItem.getString(picture, "path"),
                        HotelListItem.firstNotEmpty(HotelListItem.getString(picture, "url"),
                                HotelListItem.firstNotEmpty(HotelListItem.getString(picture, "imageUrl"),
                                        HotelListItem.getString(picture, "viewUrl"))));
                url = pictureUrl(url);
                if (TextUtils.isEmpty(url) || urls.containsKey(url)) {
                    continue;
                }
                String sourceType = HotelListItem.firstNotEmpty(HotelListItem.getString(picture, "name"),
                        HotelListItem.firstNotEmpty(HotelListItem.getString(picture, "typeName"),
                                HotelListItem.firstNotEmpty(HotelListItem.getString(picture, "categoryName"),
                                        HotelListItem.getString(picture, "imageType"))));
                String type;
                // When there is no main image, only the array element at index 0 is labeled as the
                // cover. If that element was skipped, no entry gets the cover type.
                if (TextUtils.isEmpty(item.mainImage) && i == 0) {
                    type = "封面";
                } else {
                    type = pictureType(sourceType);
                }
                // Uses the category as the label when the source gives no label.
                String name = TextUtils.isEmpty(sourceType) ? type : sourceType;
                urls.put(url, true);
                item.albumPictures.add(new HotelPicture(url, name, type));
            }
        }

        // Counts album pictures per type; LinkedHashMap keeps the order in which each type first
        // appears.
        Map<String, Integer> typeTotals = new LinkedHashMap<>();
        for (HotelPicture picture : item.albumPictures) {
            if (TextUtils.isEmpty(picture.type)) {
                continue;
            }
            typeTotals.put(picture.type, typeTotals.containsKey(picture.type)
                    ? typeTotals.get(picture.type) + 1
                    : 1);
        }

        // Adds one tab per distinct type, in the order that type first appears in the album.
        Map<String, Boolean> addedTypes = new LinkedHashMap<>();
        for (HotelPicture picture : item.albumPictures) {
            if (TextUtils.isEmpty(picture.type) || addedTypes.containsKey(picture.type)) {
                continue;
            }
            addedTypes.put(picture.type, true);
            Integer total = typeTotals.get(picture.type);
            item.photoTabs.add(new PhotoTab(picture.type + (total == null ? 0 : total), picture.type));
        }
        // Pictures are appended tab by tab, up to six per type. With 8 room pictures listed before
        // 2 exterior pictures, the strip holds 6 room pictures followed by 2 exterior ones.
        for (PhotoTab tab : item.photoTabs) {
            if (tab == null || TextUtils.isEmpty(tab.type)) {
                continue;
            }
            int typeCount = 0;
            for (HotelPicture picture : item.albumPictures) {
                if (picture == null || TextUtils.isEmpty(picture.url)) {
                    continue;
                }
                if (!TextUtils.equals(tab.type, picture.type)) {
                    continue;
                }
                if (typeCount >= TOP_PICTURE_LIMIT) {
                    break;
                }
                item.topPictures.add(picture);
                typeCount++;
            }
        }
    }

    /**
     * The checks run in order and the first match wins, so a label containing both a family
     * keyword and "房" goes to the family category, not rooms. An unmatched label is returned
     * unchanged, and an empty one becomes "精选".
     */
    private static String pictureType(String name) {
        String value = name == null ? "" : name;
        if (value.contains("封面") || value.contains("主图")) {
            return "封面";
        }
        if (value.contains("外观") || value.contains("门头") || value.contains("大堂")) {
            return "外观";
        }
        if (value.contains("亲子") || value.contains("儿童") || value.contains("家庭")) {
            return "家庭亲子";
        }
        if (value.contains("餐") || value.contains("早餐") || value.contains("厨房")) {
            return "餐饮";
        }
        if (value.contains("休闲") || value.contains("娱乐") || value.contains("健身") || value.contains("会议")) {
            return "休闲";
        }
        if (value.contains("房") || value.contains("床") || value.contains("浴") || value.contains("客")) {
            return "房间";
        }
        return TextUtils.isEmpty(value) ? "精选" : value;
    }

    /**
     * Accepts inputs such as a bracketed, comma-separated list and uses only the first entry. For
     * example, ["\/img\/a.jpg","b.jpg"] loses its brackets, splits to "\/img\/a.jpg", loses its
     * quotes, becomes /img/a.jpg, and is returned as FILE_BASE_URL + "/img/a.jpg". Null or empty
     * input returns "".
     */
    public static String pictureUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String value = url.trim();
        if (value.startsWith("[") && value.endsWith("]")) {
            value = value.substring(1, value.length() - 1).trim();
        }
        // Splits on both the ASCII comma and the full-width comma; if the split yields no parts,
        // the value is kept.
        String[] parts = value.split("[,，]");
        if (parts.length > 0) {
            value = parts[0].trim();
        }
        if ((value.startsWith("\"") && value.endsWith("\""))
                || (value.startsWith("'") && value.endsWith("'"))) {
            value = value.substring(1, value.length() - 1);
        }
        // Turns JSON-escaped slashes and remaining backslashes into forward slashes.
        value = value.replace("\\/", "/").replace("\\", "/").trim();
        // Values that already have a scheme, or that end up empty, are returned without the base
        // prefix.
        if (TextUtils.isEmpty(value)
                || value.startsWith("wxfile://")
                || value.startsWith("data:")
                || value.startsWith("blob:")
                || value.startsWith("http://")
                || value.startsWith("https://")) {
            return value;
        }
        // Protocol-relative URLs get an https scheme.
        if (value.startsWith("//")) {
            return "https:" + value;
        }
        if (value.startsWith("/")) {
            return FILE_BASE_URL + value;
        }
        return FILE_BASE_URL + "/" + value;
    }

    /**
     * Reads an array of objects under key and adds each trimmed name. Entries are skipped if they
     * are not objects, if their status is non-empty and not "1", or if their name is empty. A
     * missing status counts as enabled.
     */
    private static void addNamedList(List<String> target, JsonObject object, String key) {
        if (object == null || !object.has(key) || !object.get(key).isJsonArray()) {
            return;
        }
        for (int i = 0; i < object.get(key).getAsJsonArray().size(); i++) {
            if (!object.get(key).getAsJsonArray().get(i).isJsonObject()) {
                continue;
            }
            JsonObject item = object.get(key).getAsJsonArray().get(i).getAsJsonObject();
            String status = HotelListItem.getString(item, "status");
            if (!TextUtils.isEmpty(status) && !"1".equals(status)) {
                continue;
            }
            String name = HotelListItem.getString(item, "name").trim();
            if (!TextUtils.isEmpty(name)) {
                target.add(name);
            }
        }
    }

    /**
     * Joins level and openDateText with " · ", leaving out empty parts; returns "" when both are
     * empty.
     */
    public String metaText() {
        List<String> parts = new ArrayList<>();
        if (!TextUtils.isEmpty(level)) {
            parts.add(level);
        }
        if (!TextUtils.isEmpty(openDateText)) {
            parts.add(openDateText);
        }
        return TextUtils.join(" · ", parts);
    }

    /**
     * Uses two tiers, 4.5 and above versus below. A missing or non-numeric score makes parseDouble
     * throw, and the method returns "".
     */
    public String scoreText() {
        try {
            double value = Double.parseDouble(score);
            return value >= 4.5 ? "很棒" : "不错";
        } catch (Exception ignored) {
            return "";
        }
    }

    /**
     * Shows at most the first three services.
     */
    public String topServiceText() {
        if (services.isEmpty()) {
            return "";
        }
        int count = Math.min(services.size(), 3);
        return TextUtils.join(" · ", services.subList(0, count));
    }

    /**
     * Drops a fractional part smaller than 0.000001, so "5.0" becomes "5". Other numbers and
     * non-numeric text pass through unchanged.
     */
    private static String cleanNumber(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        try {
            double number = Double.parseDouble(value);
            if (Math.abs(number - Math.round(number)) < 0.000001) {
                return String.valueOf(Math.round(number));
            }
        } catch (Exception ignored) {
            // Keep original text when the API returns a non-numeric value.
        }
        return value;
    }

}
