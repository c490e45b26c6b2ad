/*
 * Models one room type and the rate plans listed under it. fromRoom builds it from a room JSON
 * object and normalizes picture URLs with HotelDetailInfo.pictureUrl. fromPlan copies the room
 * fields already held by a HotelRoomPlanItem. Neither factory adds to plans, so lowestPrice and
 * anyBookable only see plans added to the list afterwards.
 */
package com.dorrolia.social.bean;

import android.text.TextUtils;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class HotelRoomGroup {

    public String roomTypeName;
    public String cover;
    public String bedTypeName;
    public String areaText;
    public String guestText;
    public String desc;
    public String roomNumText;
    /**
     * Both factories set this from the size of the picture list.
     */
    public int pictureCount;
    public final List<HotelDetailInfo.HotelPicture> pictures = new ArrayList<>();
    public final List<HotelRoomPlanItem> plans = new ArrayList<>();
    public boolean expanded;

    public static HotelRoomGroup fromRoom(JsonObject room) {
        HotelRoomGroup item = new HotelRoomGroup();
        item.roomTypeName = HotelListItem.firstNotEmpty(HotelListItem.getString(room, "roomName"),
                HotelListItem.getString(room, "roomTypeName"));
        // Runs after roomTypeName is set, because pictures without their own name take the room
        // type name instead.
        addPictures(item, room);
        // The cover is the first picture with a usable URL, or "" when there is none.
        item.cover = item.pictures.isEmpty() ? "" : item.pictures.get(0).url;
        item.pictureCount = item.pictures.size();
        item.bedTypeName = HotelListItem.getString(room, "bedType");
        String area = HotelListItem.getString(room, "area");
        // For example, area "25" becomes "25m²".
        item.areaText = TextUtils.isEmpty(area) ? "" : area + "m²";
        String guest = HotelListItem.getString(room, "guestNum");
        item.guestText = TextUtils.isEmpty(guest) ? "" : guest + "人入住";
        String window = HotelListItem.getString(room, "windowType");
        String floor = HotelListItem.getString(room, "floor");
        List<String> descParts = new ArrayList<>();
        if (!TextUtils.isEmpty(window)) {
            descParts.add(window);
        }
        if (!TextUtils.isEmpty(floor)) {
            descParts.add(floor + "层");
        }
        // Joins the window text and the floor (with a 层 suffix) using " · ", leaving out empty
        // parts.
        item.desc = TextUtils.join(" · ", descParts);
        String roomNum = HotelListItem.getString(room, "roomNum");
        item.roomNumText = TextUtils.isEmpty(roomNum) ? "" : roomNum + "间";
        return item;
    }

    public static HotelRoomGroup fromPlan(HotelRoomPlanItem plan) {
        HotelRoomGroup item = new HotelRoomGroup();
        item.roomTypeName = plan.roomTypeName;
        item.cover = plan.cover;
        item.pictureCount = plan.pictureCount;
        // Copies the plan's picture entries into this group's own list instead of sharing the
        // plan's list.
        item.pictures.addAll(plan.pictures);
        item.bedTypeName = plan.bedTypeName;
        item.areaText = plan.areaText;
        item.guestText = plan.guestText;
        item.desc = plan.desc;
        item.roomNumText = plan.roomNumText;
        return item;
    }

    /**
     * Unlike the hotel album, room pictures are not deduplicated. Every entry with a usable URL is
     * added, and each is typed as a room picture.
     */
    private static void addPictures(HotelRoomGroup item, JsonObject room) {
        if (room == null || !room.has("pictures") || !room.get("pictures").isJsonArray()) {
            return;
        }
        for (int i = 0; i < room.get("pictures").getAsJsonArray().size(); i++) {
            if (!room.get("pictures").getAsJsonArray().get(i).isJsonObject()) {
                continue;
            }
            JsonObject picture = room.get("pictures").getAsJsonArray().get(i).getAsJsonObject();
            String url = HotelListItem.firstNotEmpty(HotelListItem.getString(picture, "path"),
                    HotelListItem.firstNotEmpty(HotelListItem.getString(picture, "url"),
                            HotelListItem.firstNotEmpty(HotelListItem.getString(picture, "imageUrl"),
                                    HotelListItem.getString(picture, "viewUrl"))));
            url = HotelDetailInfo.pictureUrl(url);
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            String name = HotelListItem.firstNotEmpty(HotelListItem.getString(picture, "name"), item.roomTypeName);
            item.pictures.add(new HotelDetailInfo.HotelPicture(url, name, "房间"));
        }
    }

    /**
     * Joins bed type, area and guest count with " · ", skipping empty parts.
     */
    public String descText() {
        List<String> parts = new ArrayList<>();
        if (!TextUtils.isEmpty(bedTypeName)) {
            parts.add(bedTypeName);
        }
        if (!TextUtils.isEmpty(areaText)) {
            parts.add(areaText);
        }
        if (!TextUtils.isEmpty(guestText)) {
            parts.add(guestText);
        }
        return TextUtils.join(" · ", parts);
    }

    /**
     * Joins desc and the room count the same way.
     */
    public String tipText() {
        List<String> parts = new ArrayList<>();
        if (!TextUtils.isEmpty(desc)) {
            parts.add(desc);
        }
        if (!TextUtils.isEmpty(roomNumText)) {
            parts.add(roomNumText);
        }
        return TextUtils.join(" · ", parts);
    }

    /**
     * Returns the original price text of the cheapest plan, not a reformatted number. Prices are
     * trimmed before parsing and non-numeric ones are skipped. Ties keep the earlier plan because
     * the comparison is strict. For example, "299", " 268.5" and "n/a" give " 268.5". If no price
     * is numeric, the result is "".
     */
    public String lowestPrice() {
        String value = "";
        double lowest = Double.MAX_VALUE;
        for (HotelRoomPlanItem plan : plans) {
            if (TextUtils.isEmpty(plan.price)) {
                continue;
            }
            try {
                double number = Double.parseDouble(plan.price.trim());
                if (number < lowest) {
                    lowest = number;
                    value = plan.price;
                }
            } catch (Exception ignored) {
                // Keep current value when price is not numeric.
            }
        }
        return value;
    }

    /**
     * Returns true as soon as one plan has canBook set, and false for an empty list.
     */
    public boolean anyBookable() {
        for (HotelRoomPlanItem plan : plans) {
            if (plan.canBook) {
                return true;
            }
        }
        return false;
    }

}
