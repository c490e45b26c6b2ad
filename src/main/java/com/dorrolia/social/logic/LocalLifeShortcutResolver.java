/*
 * Turns a JSON shortcut-list response into LifeServiceShortcutItem objects and classifies each
 * item by template type, service code or title to decide how it is opened. parseEntryList checks
 * the envelope status, then accepts several payload shapes under "data", and addEntry reads each
 * entry with lenient getters that fall back to defaults instead of throwing. A failure partway
 * through keeps whatever was collected so far in the returned list, which is never null. The
 * classification checks read only the fields addEntry sets, so renaming a JSON key in addEntry
 * changes their results.
 */
package com.dorrolia.social.logic;

import com.dorrolia.social.bean.LifeServiceShortcutItem;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class LocalLifeShortcutResolver {

    public static final String TEMPLATE_PHONE_RECHARGE = "PHONE_RECHARGE";

    public static final String SERVICE_PHONE_RECHARGE = "PHONE_RECHARGE";

    private LocalLifeShortcutResolver() {
    }

    /**
     * Returns an empty list for blank input, non-object JSON, a non-success status or a missing or
     * null data field.
     */
    public static List<LifeServiceShortcutItem> parseEntryList(String result) {
        List<LifeServiceShortcutItem> entries = new ArrayList<>();
        if (isEmpty(result)) {
            return entries;
        }
        try {
            // Any exception from parsing or walking the tree is swallowed below, keeping entries
            // added before the failure.
            JsonElement element = new JsonParser().parse(result);
            if (element == null || !element.isJsonObject()) {
                return entries;
            }
            JsonObject root = element.getAsJsonObject();
            if (!isSuccessResponse(root)) {
                return entries;
            }
            JsonElement data = root.get("data");
            if (data != null && !data.isJsonNull()) {
                addEntriesFromElement(entries, data);
            }
        } catch (Exception ignored) {
        }
        return entries;
    }

    public static boolean isPhoneRechargeTemplate(LifeServiceShortcutItem entry) {
        // Matches on template type only, unlike the living-payment and EV checks, which also
        // accept the service code.
        return entry != null && equalsIgnoreCase(TEMPLATE_PHONE_RECHARGE, entry.getTemplateType());
    }

    public static boolean isLivingPaymentTemplate(LifeServiceShortcutItem entry) {
        return entry != null
                && (equalsIgnoreCase("LIVING_PAYMENT", entry.getTemplateType())
                || equalsIgnoreCase("LIVING_PAYMENT", entry.getServiceCode()));
    }

    public static boolean isEvFastChargeTemplate(LifeServiceShortcutItem entry) {
        return entry != null
                && (equalsIgnoreCase("EV_FAST_CHARGE", entry.getTemplateType())
                || equalsIgnoreCase("EV_FAST_CHARGE", entry.getServiceCode()));
    }

    /**
     * True for the three kinds grouped here: phone recharge, living payment and EV fast charge.
     */
    public static boolean isNativeRechargeTemplate(LifeServiceShortcutItem entry) {
        return isPhoneRechargeTemplate(entry)
                || isLivingPaymentTemplate(entry)
                || isEvFastChargeTemplate(entry);
    }

    public static boolean isHotelBookingTemplate(LifeServiceShortcutItem entry) {
        // An exact title match also counts, so an entry with no template type or service code is
        // still recognised by its title.
        return entry != null
                && (equalsIgnoreCase("HOTEL_BOOKING", entry.getTemplateType())
                || equalsIgnoreCase("HOTEL_BOOKING", entry.getServiceCode())
                || "酒店预订".equals(entry.getTitle()));
    }

    public static boolean isTrainTicketTemplate(LifeServiceShortcutItem entry) {
        return entry != null
                && (equalsIgnoreCase("TRAIN_TICKET", entry.getTemplateType())
                || equalsIgnoreCase("TRAIN_TICKET", entry.getServiceCode())
                || "火车票".equals(entry.getTitle()));
    }

    public static boolean isExternalH5Template(LifeServiceShortcutItem entry) {
        return entry != null && equalsIgnoreCase("EXTERNAL_H5", entry.getTemplateType());
    }

    /**
     * A non-blank H5 URL is required; then either the EXTERNAL_H5 template or a fulfillMode of 2
     * or 3 opens it.
     */
    public static boolean shouldOpenH5(LifeServiceShortcutItem entry) {
        return entry != null
                && !isEmpty(entry.getH5Url())
                && (isExternalH5Template(entry)
                || entry.getFulfillMode() == 2
                || entry.getFulfillMode() == 3);
    }

    public static boolean isIntegrating(LifeServiceShortcutItem entry) {
        // An entry whose integrationStatus was absent got INTEGRATION_STATUS_COMPLETED in
        // addEntry, so it is not reported as integrating.
        return entry != null && entry.getIntegrationStatus() == INTEGRATION_STATUS_INTEGRATING;
    }

    private static void addEntryArray(List<LifeServiceShortcutItem> entries, JsonArray array) {
        // Array items that are not objects, such as strings or nulls, are skipped.
        for (JsonElement item : array) {
            if (item != null && item.isJsonObject()) {
                addEntry(entries, item.getAsJsonObject());
            }
        }
    }

    // Accepts a bare array, an object wrapping "list"/"data"/"records", or a single entry object.
    private static void addEntriesFromElement(List<LifeServiceShortcutItem> entries, JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return;
        }
        if (element.isJsonArray()) {
            addEntryArray(entries, element.getAsJsonArray());
            return;
        }
        if (!element.isJsonObject()) {
            return;
        }
        JsonObject object = element.getAsJsonObject();
        // Tries "list", then "data", then "records", taking the first that is an array; e.g. a
        // data object holding only a "records" array uses that array.
        JsonElement list = object.get("list");
        if (list == null || !list.isJsonArray()) {
            list = object.get("data");
        }
        if (list == null || !list.isJsonArray()) {
            list = object.get("records");
        }
        if (list != null && list.isJsonArray()) {
            addEntryArray(entries, list.getAsJsonArray());
        } else {
            // With no array under any of the three keys, the object itself is treated as a single
            // entry.
            addEntry(entries, object);
        }
    }

    private static void addEntry(List<LifeServiceShortcutItem> entries, JsonObject object) {
        // Entries default to enabled; only a false value, or the strings "false" or "0", drops
        // them.
        if (!getBoolean(object, "enabled", true)) {
            return;
        }
        String title = getString(object, "title");
        // Falls back to entryTitle; an entry with neither title is dropped because the item is
        // built from its title.
        if (isEmpty(title)) {
            title = getString(object, "entryTitle");
        }
        if (isEmpty(title)) {
            return;
        }

        // Service code is the first non-blank of serviceCode, service_code, actionCode and code.
        String serviceCode = firstNotEmpty(getString(object, "serviceCode"),
                firstNotEmpty(getString(object, "service_code"),
                        firstNotEmpty(getString(object, "actionCode"), getString(object, "code"))));
        LifeServiceShortcutItem entry = new LifeServiceShortcutItem(title);
        entry.setServiceCode(serviceCode);
        entry.setIconUrl(firstNotEmpty(firstNotEmpty(getString(object, "iconUrl"), getString(object, "icon")),
                getString(object, "image")));
        entry.setTemplateType(getString(object, "templateType"));
        // A missing or unreadable fulfillMode or payOwner becomes 0.
        entry.setFulfillMode(getInt(object, "fulfillMode"));
        entry.setPayOwner(getInt(object, "payOwner"));
        entry.setIntegrationStatus(getInt(object, "integrationStatus", INTEGRATION_STATUS_COMPLETED));
        entry.setH5Url(firstNotEmpty(getString(object, "h5Url"), getString(object, "url")));
        entries.add(entry);
    }

    private static boolean isSuccessResponse(JsonObject root) {
        // retcode, when present, overrides code: retcode succeeds only at 200, while code accepts
        // 0 or 200; a body with neither key counts as success.
        if (root.has("retcode")) {
            return getInt(root, "retcode") == 200;
        }
        if (root.has("code")) {
            int code = getInt(root, "code");
            return code == 0 || code == 200;
        }
        return true;
    }

    private static String getString(JsonObject object, String key) {
        try {
            JsonElement element = object.get(key);
            if (element == null || element.isJsonNull()) {
                return "";
            }
            // getAsString also turns numbers and booleans into text; arrays and objects throw and
            // end up as an empty string.
            return element.getAsString();
        } catch (Exception e) {
            return "";
        }
    }

    private static int getInt(JsonObject object, String key) {
        return getInt(object, key, 0);
    }

    private static int getInt(JsonObject object, String key, int fallback) {
        try {
            JsonElement element = object.get(key);
            if (element == null || element.isJsonNull()) {
                return fallback;
            }
            return element.getAsInt();
        } catch (Exception e) {
            return fallback;
        }
    }

    private static boolean getBoolean(JsonObject object, String key, boolean fallback) {
        try {
            JsonElement element = object.get(key);
            if (element == null || element.isJsonNull()) {
                return fallback;
            }
            // String values count as true unless they are "false" in any case or "0", so "no" or
            // "" count as true; other values go through getAsBoolean, and one it cannot convert
            // falls back.
            if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
                return !"false".equalsIgnoreCase(element.getAsString())
                        && !"0".equals(element.getAsString());
            }
            return element.getAsBoolean();
        } catch (Exception e) {
            return fallback;
        }
    }

    private static String firstNotEmpty(String first, String second) {
        return isEmpty(first) ? second : first;
    }

    private static boolean equalsIgnoreCase(String value, String expected) {
        return value != null && expected != null && value.equalsIgnoreCase(expected);
    }

    private static boolean isEmpty(String value) {
        // Whitespace-only text counts as empty.
        return value == null || value.trim().length() == 0;
    }

    public static final String SERVICE_LIVING_PAYMENT = "LIVING_PAYMENT";
    public static final String SERVICE_EV_FAST_CHARGE = "EV_FAST_CHARGE";
    public static final String TEMPLATE_LIVING_PAYMENT = "LIVING_PAYMENT";
    public static final String TEMPLATE_EV_FAST_CHARGE = "EV_FAST_CHARGE";
    public static final String SERVICE_TRAIN_TICKET = "TRAIN_TICKET";
    public static final String TEMPLATE_TRAIN_TICKET = "TRAIN_TICKET";

    public static final String SERVICE_HOTEL_BOOKING = "HOTEL_BOOKING";
    public static final String TEMPLATE_HOTEL_BOOKING = "HOTEL_BOOKING";
    /**
     * Values of integrationStatus; COMPLETED is the default addEntry uses when the field is
     * absent.
     */
    public static final int INTEGRATION_STATUS_INTEGRATING = 0;
    public static final int INTEGRATION_STATUS_COMPLETED = 1;
    public static final String TEMPLATE_EXTERNAL_H5 = "EXTERNAL_H5";
}
