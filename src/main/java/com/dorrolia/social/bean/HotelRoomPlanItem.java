/*
 * Builds one bookable room-and-rate row for display from two JSON objects, a room and a rate plan,
 * turning raw fields into ready-made labels such as area, guest count, floor and cancel text.
 * fromJson fills every field once. It collects the pictures first so that the cover and the
 * picture count follow from them, and it takes the booking state from the per-day stock string
 * through getStockInfo. Prices stay as text. totalPriceText and maxRoomNum recompute from those
 * strings on each call, so a later change to pricePerDay, price or stockPerDay changes their
 * results.
 */
package com.dorrolia.social.bean;

import android.text.TextUtils;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class HotelRoomPlanItem {
    /**
     * Filled only by addPictures, in source array order; the first entry becomes the cover.
     */
    public final List<HotelDetailInfo.HotelPicture> pictures = new ArrayList<>();
    public String roomTypeName;
    public String cover;
    public int pictureCount;
    public String bedTypeName;
    public String areaText;
    public String guestText;
    public String desc;
    public String roomNumText;
    public String ratePlanId;
    public String planName;
    public String breakfast;
    /**
     * Per-day prices joined by '|' and summed by sumPerDay; totalPriceText uses this sum in
     * preference to price.
     */
    public String pricePerDay;
    public String price;
    /**
     * Per-day stock counts joined by '|'; the lowest one decides canBook, stockText and
     * maxRoomNum.
     */
    public String stockPerDay;
    public String cancelType;
    public String freeCancelLatestTime;
    public String cancelDesc;
    public String stockText;
    /**
     * Starts true and is replaced in fromJson by the stock check, so an item built directly
     * without fromJson stays bookable.
     */
    public boolean canBook = true;

    public static HotelRoomPlanItem fromJson(JsonObject room, JsonObject ratePlan) {
        HotelRoomPlanItem item = new HotelRoomPlanItem();
        // Set first because addPictures and planName both fall back to it.
        item.roomTypeName = HotelListItem.firstNotEmpty(HotelListItem.getString(room, "roomName"), HotelListItem.getString(room, "roomTypeName"));
        addPictures(item, room);
        // Derived after addPictures, so an item with no usable pictures gets an empty cover rather
        // than null.
        item.cover = item.pictures.isEmpty() ? "" : item.pictures.get(0).url;
        item.pictureCount = item.pictures.size();
        item.bedTypeName = HotelListItem.getString(room, "bedType");
        String area = HotelListItem.getString(room, "area");
        // For example, area 25 gives '25m²'; an empty area keeps the label empty instead of
        // showing a bare unit.
        item.areaText = TextUtils.isEmpty(area) ? "" : area + "m²";
        String guest = HotelListItem.getString(room, "guestNum");
        item.guestText = TextUtils.isEmpty(guest) ? "" : guest + "人入住";
        String windowType = HotelListItem.getString(room, "windowType");
        String floor = HotelListItem.getString(room, "floor");
        List<String> tags = new ArrayList<>();
        if (!TextUtils.isEmpty(windowType)) tags.add(windowType);
        if (!TextUtils.isEmpty(floor)) tags.add(floor + "层");
        // Joins only the non-empty tags, so floor 8 contributes '8层'; with neither a window type
        // nor a floor, desc is an empty string.
        item.desc = TextUtils.join(" · ", tags);
        String roomNum = HotelListItem.getString(room, "roomNum");
        item.roomNumText = TextUtils.isEmpty(roomNum) ? "" : roomNum + "间";
        item.ratePlanId = HotelListItem.getString(ratePlan, "ratePlanId");
        item.planName = HotelListItem.firstNotEmpty(HotelListItem.getString(ratePlan, "ratePlanName"), item.roomTypeName);
        item.breakfast = HotelListItem.firstNotEmpty(HotelListItem.getString(ratePlan, "breakfast"), "无早餐");
        item.pricePerDay = HotelListItem.getString(ratePlan, "pricePerDay");
        // averagePrice wins over price; the chosen text is kept unparsed and is only read as money
        // in totalPriceText.
        String average = HotelListItem.firstNotEmpty(HotelListItem.getString(ratePlan, "averagePrice"), HotelListItem.getString(ratePlan, "price"));
        item.price = average;
        item.stockPerDay = HotelListItem.getString(ratePlan, "stockPerDay");
        // Only an object-valued cancelRule is used; in any other case null is passed to getString
        // for the three cancel fields.
        JsonObject cancelRule = ratePlan != null && ratePlan.has("cancelRule") && ratePlan.get("cancelRule").isJsonObject() ? ratePlan.get("cancelRule").getAsJsonObject() : null;
        item.cancelType = HotelListItem.getString(cancelRule, "type");
        item.cancelDesc = HotelListItem.getString(cancelRule, "desc");
        item.freeCancelLatestTime = HotelListItem.getString(cancelRule, "freeCancelLatestTime");
        StockInfo stockInfo = getStockInfo(item.stockPerDay);
        item.canBook = stockInfo.canBook;
        item.stockText = stockInfo.stockText;
        return item;
    }

    private static void addPictures(HotelRoomPlanItem item, JsonObject room) {
        // A null room, or pictures that are absent or not an array, leave the list empty, so cover
        // becomes empty and pictureCount is zero.
        if (room == null || !room.has("pictures") || !room.get("pictures").isJsonArray()) return;
        for (int index = 0; index < room.get("pictures").getAsJsonArray().size(); index++) {
            // Non-object entries are skipped one by one instead of failing the whole list.
            if (!room.get("pictures").getAsJsonArray().get(index).isJsonObject()) continue;
            JsonObject picture = room.get("pictures").getAsJsonArray().get(index).getAsJsonObject();
            // Tries path, then url, then imageUrl, then viewUrl, keeping whichever firstNotEmpty
            // picks.
            String source = HotelListItem.firstNotEmpty(HotelListItem.getString(picture, "path"),
                    HotelListItem.firstNotEmpty(HotelListItem.getString(picture, "url"),
                    HotelListItem.firstNotEmpty(HotelListItem.getString(picture, "imageUrl"), HotelListItem.getString(picture, "viewUrl"))));
            String url = HotelDetailInfo.pictureUrl(source);
            // Entries whose resolved URL is empty are dropped, so pictureCount can be smaller than
            // the array size.
            if (TextUtils.isEmpty(url)) continue;
            String title = HotelListItem.firstNotEmpty(HotelListItem.getString(picture, "name"), item.roomTypeName);
            item.pictures.add(new HotelDetailInfo.HotelPicture(url, title, "房间"));
        }
    }

    /**
     * Recomputed from stockPerDay on every call; it gives 99 when the stock is empty or
     * unreadable.
     */
    public int maxRoomNum() {
        return getStockInfo(stockPerDay).maxRoomNum;
    }

    public String totalPriceText(int roomNum) {
        // For pricePerDay '100|120.5' and roomNum 2, the total is 220.5 × 2 = 441, shown as '441';
        // if the sum is zero or less, the single price is used instead.
        BigDecimal total = sumPerDay(pricePerDay);
        if (total.compareTo(BigDecimal.ZERO) <= 0) total = parseMoney(price);
        // A negative room count is treated as zero, which makes moneyText return an empty string.
        return moneyText(total.multiply(BigDecimal.valueOf(Math.max(roomNum, 0))));
    }

    public static BigDecimal sumPerDay(String value) {
        if (TextUtils.isEmpty(value)) return BigDecimal.ZERO;
        // A segment that fails to parse adds zero, so '100|abc|50' totals 150.
        String[] values = value.split("\\|");
        BigDecimal total = BigDecimal.ZERO;
        for (String item : values) total = total.add(parseMoney(item));
        return total;
    }

    private static BigDecimal parseMoney(String value) {
        if (TextUtils.isEmpty(value)) return BigDecimal.ZERO;
        try {
            // Trimmed so that padded segments such as ' 80' still parse.
            return new BigDecimal(value.trim());
        } catch (Exception unused) {
            return BigDecimal.ZERO;
        }
    }

    private static String moneyText(BigDecimal value) {
        // Zero, negative or null gives an empty string. Other values are rounded half-up to two
        // decimals and then have trailing zeros removed, so 120.505 shows as '120.51' and 440.00
        // as '440'; toPlainString avoids the '4.4E+2' form.
        return value == null || value.compareTo(BigDecimal.ZERO) <= 0 ? "" : value.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /**
     * The defaults describe an unrestricted room: up to 99 rooms, bookable, with no stock label.
     */
    public static class StockInfo {
        public int maxRoomNum = 99;
        public boolean canBook = true;
        public String stockText = "";
    }

    // The bookable room count is the lowest stock over all days; unparseable stock is treated as unlimited.
    public static StockInfo getStockInfo(String stockPerDay) {
        StockInfo info = new StockInfo();
        // Empty stock returns the defaults with stockText left empty.
        if (TextUtils.isEmpty(stockPerDay)) {
            info.maxRoomNum = 99;
            info.canBook = true;
            return info;
        }
        String[] stocks = stockPerDay.split("\\|");
        Integer min = null;
        for (String item : stocks) {
            try {
                int value = Integer.parseInt(item.trim());
                // min stays null until the first parsed value, so '3|1|5' ends at 1.
                min = min == null ? value : Math.min(min, value);
            } catch (Exception ignored) {
                // A single bad entry stops the scan and discards the minimum found so far, and
                // stockText stays empty.
                info.maxRoomNum = 99;
                info.canBook = true;
                return info;
            }
        }
        // A string made only of separators splits into no entries and also falls back to 99.
        if (min == null) min = 99;
        // Negative stock is clamped to zero, so '-2' reads as a full room.
        min = Math.max(min, 0);
        info.maxRoomNum = min;
        info.canBook = min > 0;
        // '3|1|5' gives '仅剩1间' with canBook true; '0|2' gives '满房' with canBook false.
        info.stockText = min > 0 ? "仅剩" + min + "间" : "满房";
        return info;
    }
}
