/*
 * Parses one hotel list entry from JSON into fields ready for display. It combines several
 * alternative keys with firstNotEmpty and derives score, distance and address labels. The static
 * getString and firstNotEmpty helpers are shared with HotelDetailInfo and HotelRoomGroup.
 */
package com.dorrolia.social.bean;

import android.text.TextUtils;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class HotelListItem {

    public String hotelId;
    public String cover;
    public String coverText;
    public String level;
    public String name;
    public String score;
    public String scoreText;
    public String price;
    public String addressText;
    public String distanceText;
    public String address;
    public List<String> tags = new ArrayList<>();

    public static HotelListItem fromJson(JsonObject object) {
        HotelListItem item = new HotelListItem();
        item.hotelId = firstNotEmpty(getString(object, "hotelID"), getString(object, "hotelId"));
        item.cover = getString(object, "mainImage");
        // cover is stored as received, without pictureUrl normalization; the placeholder text is
        // set only when cover is empty.
        item.coverText = TextUtils.isEmpty(item.cover) ? "暂无图片" : "";
        item.name = getString(object, "hotelName");
        item.level = getString(object, "hotelStarName");
        item.score = cleanNumber(firstNotEmpty(getString(object, "avgScore"), getString(object, "score")));
        // Score labels sent by the server win. A label is computed from the numeric score only
        // when all four keys are empty.
        item.scoreText = firstNotEmpty(getString(object, "scoreText"),
                firstNotEmpty(getString(object, "avgScoreText"),
                        firstNotEmpty(getString(object, "commentScoreText"),
                                firstNotEmpty(getString(object, "scoreDesc"), scoreText(item.score)))));
        item.price = cleanNumber(getString(object, "startingPrice"));
        String distance = getString(object, "distance");
        item.distanceText = TextUtils.isEmpty(distance) ? "" : ("距您直线" + distance + "米");
        item.address = getString(object, "address");
        // Shows distance and address joined with " · ", or whichever one is present.
        item.addressText = TextUtils.isEmpty(item.distanceText)
                ? item.address
                : (TextUtils.isEmpty(item.address) ? item.distanceText : item.distanceText + " · " + item.address);

        if (object != null && object.has("lstServiceFacilities") && object.get("lstServiceFacilities").isJsonArray()) {
            // The limit counts array positions, not tags added, so null or empty entries among the
            // first four lower the tag count.
            for (int i = 0; i < object.get("lstServiceFacilities").getAsJsonArray().size() && i < 4; i++) {
                if (object.get("lstServiceFacilities").getAsJsonArray().get(i).isJsonNull()) {
                    continue;
                }
                String tag = object.get("lstServiceFacilities").getAsJsonArray().get(i).getAsString();
                if (!TextUtils.isEmpty(tag)) {
                    item.tags.add(tag);
                }
            }
        }

        return item;
    }

    public String scoreText() {
        return scoreText(score);
    }

    /**
     * Uses three tiers: 4.8 and above, 4.5 up to below 4.8, and lower. For example, 4.6 gives "好".
     * Empty or non-numeric input returns "".
     */
    private static String scoreText(String score) {
        try {
            double value = Double.parseDouble(score);
            if (value >= 4.8) {
                return "很棒";
            } else if (value >= 4.5) {
                return "好";
            } else {
                return "不错";
            }
        } catch (Exception ignored) {
            return "";
        }
    }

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
            // Keep the original string when API returns a non-numeric value.
        }
        return value;
    }

    /**
     * Returns "" for a null object, a missing key, a JSON null, or any value whose getAsString
     * throws, such as a nested JSON object. Callers therefore always get a non-null string.
     */
    public static String getString(JsonObject object, String key) {
        try {
            return object != null && object.has(key) && !object.get(key).isJsonNull()
                    ? object.get(key).getAsString()
                    : "";
        } catch (Exception ignored) {
            return "";
        }
    }

    /**
     * Nested calls form a priority list; the final fallback may itself be empty.
     */
    public static String firstNotEmpty(String value, String fallback) {
        return TextUtils.isEmpty(value) ? fallback : value;
    }

}
