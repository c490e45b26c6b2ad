/*
 * Turns backend JSON text for train searches and travelers into the bean lists that the pages
 * render, and exposes the lenient JSON readers it relies on. Every public parse method follows the
 * same path: rootObject parses the text, isSuccess checks the status, then dataElement or
 * dataObject unwraps the payload, and any failure along the way yields an empty list rather than
 * an exception. Ticket lines are built by parseTicketLine from their seat arrays. Each item keeps
 * its source JSON in rawLineJson, so parseSegments can later rebuild the ride segments from that
 * item alone. No state is shared between calls.
 */
package com.dorrolia.social.logic;

import android.text.TextUtils;

import com.dorrolia.social.bean.TrainTicketItem;
import com.dorrolia.social.bean.TrainTravelerItem;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * 火车票接口返回解析工具，负责把后端 JSON 转成页面渲染需要的模型。
 */
public final class TrainTicketParser {

    /**
     * Documents whose cardType differs from this value are skipped entirely in parseTravelers,
     * both for the option list and for choosing the displayed document.
     */
    private static final int TRAIN_ID_CARD_TYPE = 1;

    /**
     * Only static helpers live here, so the private constructor keeps the class from being
     * instantiated.
     */
    private TrainTicketParser() {
    }

    /**
     * 把服务器返回的 JSON 文本转换为 JsonObject 根节点，解析失败按空数据处理。
     */
    public static JsonObject rootObject(String responseStr) {
        // Null or empty text is treated like malformed JSON, so callers only ever have to handle a
        // null root.
        if (TextUtils.isEmpty(responseStr)) {
            return null;
        }
        try {
            JsonElement element = new JsonParser().parse(responseStr);
            // A well-formed reply whose top level is an array or primitive is also rejected; only
            // a JSON object counts as a root.
            return element != null && element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 判断后端返回状态是否成功，兼容 retcode 和 code 两种字段。
     */
    public static boolean isSuccess(JsonObject root) {
        if (root == null) {
            return false;
        }
        // retcode takes precedence over code when both are present; an unreadable retcode reads as
        // 0 and therefore fails.
        if (root.has("retcode")) {
            return getInt(root, "retcode", 0) == 200;
        }
        if (root.has("code")) {
            // An unreadable code reads as -1 and fails, while both 0 and 200 pass.
            int code = getInt(root, "code", -1);
            return code == 0 || code == 200;
        }
        // A reply carrying neither status field is accepted, and the caller's later checks on data
        // decide whether anything is usable.
        return true;
    }

    /**
     * 从后端返回结果中提取用户可读错误信息，没有返回则使用默认提示。
     */
    public static String responseMessage(JsonObject root, String fallback) {
        // getString returns an empty string for a null root, so the lookup falls through msg, then
        // message, then fallback without needing a null check.
        String message = getString(root, "msg");
        if (TextUtils.isEmpty(message)) {
            message = getString(root, "message");
        }
        return firstNotEmpty(message, fallback);
    }

    /**
     * 读取 JSON 返回中的 data 节点，并过滤 null 值。
     */
    public static JsonElement dataElement(JsonObject root) {
        if (root == null) {
            return null;
        }
        JsonElement data = root.get("data");
        // An explicit JSON null is folded into Java null, so callers need only one emptiness test.
        return data == null || data.isJsonNull() ? null : data;
    }

    /**
     * 读取 JSON 返回中的 data 节点并按对象类型返回，类型不匹配时返回空。
     */
    public static JsonObject dataObject(JsonObject root) {
        JsonElement data = dataElement(root);
        return data != null && data.isJsonObject() ? data.getAsJsonObject() : null;
    }

    /**
     * 解析车票列表数据，自动兼容直接车次和城市车次两种结构。
     */
    public static List<TrainTicketItem> parseTicketList(String responseStr) {
        JsonObject root = rootObject(responseStr);
        if (!isSuccess(root)) {
            return Collections.emptyList();
        }
        JsonObject dataObj = dataObject(root);
        if (dataObj == null) {
            return Collections.emptyList();
        }
        // The payload can carry its own success flag; it is honoured only when present, so a
        // payload without it is still parsed.
        if (dataObj.has("success") && !getBoolean(dataObj, "success", false)) {
            return Collections.emptyList();
        }
        // Some replies nest the lines one level deeper under data.data; when that inner object is
        // absent, the lines are read from the first data object itself.
        JsonObject inner = getObject(dataObj, "data");
        if (inner == null) {
            inner = dataObj;
        }
        List<TrainTicketItem> trainList = new ArrayList<>();
        // Exact matches are appended before city matches, and each item is tagged with its group
        // so the page can tell them apart.
        addTicketLines(trainList, getArray(inner, "exactTrainLines"), "exact");
        addTicketLines(trainList, getArray(inner, "cityTrainLines"), "city");
        return trainList;
    }

    /**
     * 解析中转方案，把多段车次合并为一个可展示的中转卡片。
     */
    public static List<TrainTicketItem> parseTransferList(String responseStr) {
        JsonObject root = rootObject(responseStr);
        if (!isSuccess(root)) {
            return Collections.emptyList();
        }
        JsonObject dataObj = dataObject(root);
        // The && binds before ||, so this reads as: no data object, or an explicit success flag
        // that is false.
        if (dataObj == null || dataObj.has("success") && !getBoolean(dataObj, "success", false)) {
            return Collections.emptyList();
        }
        JsonObject inner = getObject(dataObj, "data");
        if (inner == null) {
            inner = dataObj;
        }
        JsonArray transferList = getArray(inner, "transferCombinationList");
        if (transferList == null) {
            return Collections.emptyList();
        }
        List<TrainTicketItem> result = new ArrayList<>();
        for (JsonElement element : transferList) {
            if (element == null || !element.isJsonObject()) {
                continue;
            }
            JsonObject combination = element.getAsJsonObject();
            JsonArray segmentArray = getArray(combination, "transferTrainLines");
            if (segmentArray == null || segmentArray.size() == 0) {
                continue;
            }
            List<TrainTicketItem> segments = parseTicketLines(segmentArray);
            // A combination is dropped whole if any of its segments was not an object or had no
            // priced seat, so a card never shows a partial route.
            if (segments.size() != segmentArray.size()) {
                continue;
            }
            TrainTicketItem first = segments.get(0);
            TrainTicketItem last = segments.get(segments.size() - 1);
            TrainTicketItem transfer = new TrainTicketItem();
            transfer.setDirect(false);
            transfer.setQuoteToken(getString(combination, "quoteToken"));
            transfer.setQuoteTime(System.currentTimeMillis());
            // Segment codes are joined with arrows, for example G1 and D2 give "G1→D2", and the
            // same text serves as the train number because a transfer has no single one.
            transfer.setTrainCode(joinTrainCodes(segments));
            transfer.setTrainNo(transfer.getTrainCode());
            // Endpoints come from the combination when it names them; otherwise they fall back to
            // the first segment's departure and the last segment's arrival.
            transfer.setFromStation(firstNotEmpty(getString(combination, "fromStation"), first.getFromStation()));
            transfer.setToStation(firstNotEmpty(getString(combination, "toStation"), last.getToStation()));
            transfer.setFromTime(first.getFromTime());
            transfer.setToTime(last.getToTime());
            transfer.setFromDateTime(first.getFromDateTime());
            transfer.setToDateTime(last.getToDateTime());
            // Three spellings of the total run time are tried in order: totalRuntime,
            // totalRunTime, then runTime.
            transfer.setRunTime(firstNotEmpty(getString(combination, "totalRuntime"),
                    firstNotEmpty(getString(combination, "totalRunTime"), getString(combination, "runTime"))));
            String transferStation = getString(combination, "transferStation");
            transfer.setTrainTypeName(TextUtils.isEmpty(transferStation) ? "中转方案" : transferStation + "换乘");
            transfer.setTransferStation(transferStation);
            transfer.setTransferStopTime(getString(combination, "transferStopTime"));
            transfer.setTransferWay(getString(combination, "transferWay"));
            // The whole combination is stored, not a single line, which is what lets parseSegments
            // rebuild every leg later.
            transfer.setRawLineJson(combination.toString());
            // The card price is the sum of each leg's lowest price; for example, legs at 100 and
            // 55.5 give 155.5.
            double lowest = 0d;
            for (TrainTicketItem segment : segments) {
                lowest += segment.getLowestPrice();
                for (TrainTicketItem.SeatOption seat : segment.getSeats()) {
                    // Seats are merged by display name across legs, and only available ones are
                    // merged, so the first available seat with a given name is kept and later legs
                    // add only names not yet seen.
                    if (seat.isAvailable() && !containsSeatName(transfer.getSeats(), seat.getName())) {
                        transfer.getSeats().add(seat);
                    }
                }
            }
            transfer.setLowestPrice(lowest);
            result.add(transfer);
        }
        return result;
    }

    /**
     * 把直接车次或中转方案展开成实际乘坐分段。
     */
    public static List<TrainTicketItem> parseSegments(TrainTicketItem transferItem) {
        if (transferItem == null) {
            return Collections.emptyList();
        }
        // parseTicketLine stamps the current time and leaves matchType unset, so a direct item is
        // re-parsed from its raw JSON and then given back the original quote time and match type.
        if (transferItem.isDirect()) {
            TrainTicketItem item = parseTicketLine(rootObject(transferItem.getRawLineJson()));
            if (item != null) {
                item.setQuoteTime(transferItem.getQuoteTime());
                item.setMatchType(transferItem.getMatchType());
                return Collections.singletonList(item);
            }
            // If the stored JSON can no longer be parsed, the listed item itself stands in as the
            // single segment.
            return Collections.singletonList(transferItem);
        }
        JsonObject root = rootObject(transferItem.getRawLineJson());
        // A missing or unparsable raw JSON makes getArray return null, which parseTicketLines
        // turns into an empty list; legs that fail to parse are dropped here one by one rather
        // than failing the whole route.
        return parseTicketLines(getArray(root, "transferTrainLines"));
    }

    /**
     * Parses each object in the array as a ticket line, silently skipping non-objects and lines
     * without priced seats, so the result may be shorter than the input.
     */
    private static List<TrainTicketItem> parseTicketLines(JsonArray segmentArray) {
        List<TrainTicketItem> children = new ArrayList<>();
        if (segmentArray == null) {
            return children;
        }
        for (JsonElement segmentElement : segmentArray) {
            if (segmentElement == null || !segmentElement.isJsonObject()) {
                continue;
            }
            TrainTicketItem child = parseTicketLine(segmentElement.getAsJsonObject());
            if (child != null) {
                children.add(child);
            }
        }
        return children;
    }

    private static String joinTrainCodes(List<TrainTicketItem> segments) {
        StringBuilder builder = new StringBuilder();
        for (TrainTicketItem segment : segments) {
            if (builder.length() > 0) {
                builder.append("→");
            }
            builder.append(segment.getTrainCode());
        }
        return builder.toString();
    }

    /**
     * Matching by name with TextUtils.equals treats two null names as equal.
     */
    private static boolean containsSeatName(List<TrainTicketItem.SeatOption> seats, String name) {
        for (TrainTicketItem.SeatOption seat : seats) {
            if (TextUtils.equals(seat.getName(), name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Appends parsed lines to the caller's list in array order, tagging each with matchType; a
     * null array adds nothing.
     */
    private static void addTicketLines(List<TrainTicketItem> targetList, JsonArray lineArray, String matchType) {
        if (lineArray == null) {
            return;
        }
        for (JsonElement lineElement : lineArray) {
            if (lineElement == null || !lineElement.isJsonObject()) {
                continue;
            }
            TrainTicketItem item = parseTicketLine(lineElement.getAsJsonObject());
            if (item != null) {
                item.setMatchType(matchType);
                targetList.add(item);
            }
        }
    }

    private static TrainTicketItem parseTicketLine(JsonObject lineObj) {
        // The capitalised key is tried first, and the lowercase key is used when it is missing or
        // empty.
        JsonArray seats = getArray(lineObj, "Seats");
        if (seats == null || seats.size() == 0) {
            seats = getArray(lineObj, "seats");
        }
        // A line with no seat that has both a type and a valid price cannot be priced, so it is
        // discarded by returning null.
        List<TrainTicketItem.SeatOption> seatOptions = parseSeatOptions(seats);
        if (seatOptions.isEmpty()) {
            return null;
        }
        // The lowest price is taken from available seats first; for example, an available 200 and
        // a sold-out 150 give 200. Only when every seat is sold out does the minimum over all
        // seats apply.
        double lowest = Double.MAX_VALUE;
        for (TrainTicketItem.SeatOption option : seatOptions) {
            if (option.isAvailable()) {
                lowest = Math.min(lowest, option.getPrice());
            }
        }
        if (lowest == Double.MAX_VALUE) {
            for (TrainTicketItem.SeatOption option : seatOptions) {
                lowest = Math.min(lowest, option.getPrice());
            }
        }
        // This returns null only if no price below Double.MAX_VALUE was found in either pass.
        if (lowest == Double.MAX_VALUE) {
            return null;
        }

        TrainTicketItem item = new TrainTicketItem();
        item.setDirect(true);
        item.setQuoteToken(getString(lineObj, "quoteToken"));
        item.setQuoteTime(System.currentTimeMillis());
        item.setTrainCode(getString(lineObj, "trainCode"));
        item.setTrainNo(getString(lineObj, "trainNo"));
        item.setFromStation(getString(lineObj, "fromStation"));
        item.setToStation(getString(lineObj, "toStation"));
        item.setFromTime(getString(lineObj, "fromTime"));
        item.setToTime(getString(lineObj, "toTime"));
        item.setFromDateTime(getString(lineObj, "fromDateTime"));
        item.setToDateTime(getString(lineObj, "toDateTime"));
        // arriveDays falls back to arrive_days, and then to 0 when neither can be read as an int.
        item.setArriveDays(getInt(lineObj, "arriveDays", getInt(lineObj, "arrive_days", 0)));
        item.setRunTime(firstNotEmpty(getString(lineObj, "runTime"), getString(lineObj, "duration")));
        item.setTrainTypeName(firstNotEmpty(getString(lineObj, "trainsTypeName"), "其他"));
        item.setSupportChooseSeat(getBoolean(lineObj, "isSupportChooseSeat", false));
        item.setSupportChooseSleeper(getBoolean(lineObj, "isSupportChooseSleeper", false));
        item.setLowestPrice(lowest);
        item.setRawLineJson(lineObj.toString());
        // Seats are added already sorted, with available seats first and then by rising price, as
        // ordered in parseSeatOptions.
        item.getSeats().addAll(seatOptions);
        return item;
    }

    private static List<TrainTicketItem.SeatOption> parseSeatOptions(JsonArray seatArray) {
        List<TrainTicketItem.SeatOption> options = new ArrayList<>();
        if (seatArray == null) {
            return options;
        }
        for (JsonElement seatElement : seatArray) {
            if (seatElement == null || !seatElement.isJsonObject()) {
                continue;
            }
            JsonObject seatObj = seatElement.getAsJsonObject();
            // Seats without a type code are skipped, because the code is what identifies the seat.
            String seatType = getString(seatObj, "seatType");
            if (TextUtils.isEmpty(seatType)) {
                continue;
            }
            List<Double> prices = new ArrayList<>();
            // The seat's own price and every nested otherSeats price are pooled; the smallest
            // becomes the seat price, and a spread adds a "from" marker to the text.
            addPrice(prices, seatObj.get("ticketPrice"));
            JsonArray otherSeats = getArray(seatObj, "otherSeats");
            if (otherSeats != null) {
                for (JsonElement otherElement : otherSeats) {
                    if (otherElement != null && otherElement.isJsonObject()) {
                        addPrice(prices, otherElement.getAsJsonObject().get("ticketPrice"));
                    }
                }
            }
            // A seat with no valid price in either place is dropped.
            if (prices.isEmpty()) {
                continue;
            }
            Collections.sort(prices);
            TrainTicketItem.SeatOption option = new TrainTicketItem.SeatOption();
            option.setSeatCode(seatType);
            option.setName(firstNotEmpty(getString(seatObj, "seatTypeName"), "其他席别"));
            option.setPrice(prices.get(0));
            // For example, prices 100 and 120 give "100起", while 100 and 100 give plain "100"
            // because the highest does not exceed the lowest.
            option.setPriceText(money(prices.get(0)) + (prices.size() > 1 && prices.get(prices.size() - 1) > prices.get(0) ? "起" : ""));
            String left = getString(seatObj, "leftTicketNum");
            option.setAvailable(hasTicket(left));
            option.setLeftText(ticketText(left));
            if (otherSeats != null) {
                for (JsonElement otherElement : otherSeats) {
                    if (otherElement == null || !otherElement.isJsonObject()) {
                        continue;
                    }
                    JsonObject otherObj = otherElement.getAsJsonObject();
                    int sleeperType = getInt(otherObj, "sleeperType", 0);
                    // Only sleeper types 1 to 3 that carry a ticketPrice key become berth options;
                    // other nested entries count toward the price pool only.
                    if (sleeperType < 1 || sleeperType > 3 || otherObj.get("ticketPrice") == null) {
                        continue;
                    }
                    TrainTicketItem.SleeperOption sleeper = new TrainTicketItem.SleeperOption();
                    sleeper.setSleeperType(sleeperType);
                    // Types 1 and 3 swap to preference codes 3 and 1, and type 2 keeps 2, so the
                    // ascending sort below lists type 3 first, then 2, then 1.
                    sleeper.setPreferenceCode(sleeperType == 1 ? 3 : sleeperType == 3 ? 1 : 2);
                    sleeper.setName(firstNotEmpty(getString(otherObj, "sleeperTypeName"), sleeperType == 1 ? "下铺" : sleeperType == 2 ? "中铺" : "上铺"));
                    // If ticketPrice exists but cannot be read as a number, the berth takes the
                    // seat's lowest price.
                    sleeper.setPrice(getDouble(otherObj, "ticketPrice", option.getPrice()));
                    option.getSleeperOptions().add(sleeper);
                }
                Collections.sort(option.getSleeperOptions(), new Comparator<TrainTicketItem.SleeperOption>() {
                    @Override
                    public int compare(TrainTicketItem.SleeperOption o1, TrainTicketItem.SleeperOption o2) {
                        return Integer.compare(o1.getPreferenceCode(), o2.getPreferenceCode());
                    }
                });
            }
            options.add(option);
        }
        // Available seats come first; within each group, cheaper seats come first.
        Collections.sort(options, new Comparator<TrainTicketItem.SeatOption>() {
            @Override
            public int compare(TrainTicketItem.SeatOption o1, TrainTicketItem.SeatOption o2) {
                if (o1.isAvailable() != o2.isAvailable()) {
                    return o1.isAvailable() ? -1 : 1;
                }
                return Double.compare(o1.getPrice(), o2.getPrice());
            }
        });
        return options;
    }

    private static void addPrice(List<Double> prices, JsonElement priceElement) {
        if (priceElement == null || priceElement.isJsonNull()) {
            return;
        }
        try {
            double price = priceElement.getAsDouble();
            // NaN, infinite and negative prices are rejected, and values that cannot be read as a
            // double are ignored by the catch, so only finite non-negative numbers enter the list.
            if (!Double.isNaN(price) && !Double.isInfinite(price) && price >= 0) {
                prices.add(price);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * 解析乘车人列表，拆分姓名手机号和有效证件信息。
     */
    public static List<TrainTravelerItem> parseTravelers(String responseStr) {
        JsonObject root = rootObject(responseStr);
        if (!isSuccess(root)) {
            return Collections.emptyList();
        }
        JsonElement data = dataElement(root);
        JsonArray travelerArray = null;
        // The traveler list may be the data array itself, or sit under data.list or, failing that,
        // data.records.
        if (data != null && data.isJsonArray()) {
            travelerArray = data.getAsJsonArray();
        }
        if (travelerArray == null && data != null && data.isJsonObject()) {
            JsonObject dataObj = data.getAsJsonObject();
            travelerArray = getArray(dataObj, "list");
            if (travelerArray == null) {
                travelerArray = getArray(dataObj, "records");
            }
        }
        if (travelerArray == null) {
            return Collections.emptyList();
        }

        List<TrainTravelerItem> result = new ArrayList<>();
        for (JsonElement element : travelerArray) {
            if (element == null || !element.isJsonObject()) {
                continue;
            }
            JsonObject travelerObj = element.getAsJsonObject();
            JsonArray documentArray = getArray(travelerObj, "documents");
            JsonObject selectedDocument = null;
            JsonObject defaultDocument = null;
            List<TrainTravelerItem.DocumentOption> documentOptions = new ArrayList<>();
            if (documentArray != null) {
                for (JsonElement docElement : documentArray) {
                    if (docElement == null || !docElement.isJsonObject()) {
                        continue;
                    }
                    JsonObject docObj = docElement.getAsJsonObject();
                    if (getInt(docObj, "cardType", 0) != TRAIN_ID_CARD_TYPE) {
                        continue;
                    }
                    TrainTravelerItem.DocumentOption documentOption = new TrainTravelerItem.DocumentOption();
                    documentOption.setDocumentId(getString(docObj, "documentId"));
                    documentOption.setCardTypeName(firstNotEmpty(getString(docObj, "cardTypeName"), "有效证件"));
                    documentOption.setCardNoMask(getString(docObj, "cardNoMask"));
                    documentOption.setSelectable(getBoolean(docObj, "selectable", false));
                    documentOption.setDefault(getBoolean(docObj, "isDefault", false));
                    documentOption.setInvalidReason(firstNotEmpty(getString(docObj, "invalidReason"), "证件资料不可用"));
                    // A document without an id is left out of the options shown to the user but
                    // still takes part below in choosing the displayed document.
                    if (!TextUtils.isEmpty(documentOption.getDocumentId())) {
                        documentOptions.add(documentOption);
                    }
                    // The first matching document is the starting default, and any later document
                    // flagged isDefault replaces it, so the last flagged one wins.
                    if (defaultDocument == null || getBoolean(docObj, "isDefault", false)) {
                        defaultDocument = docObj;
                    }
                    // The first selectable document is chosen, and a later selectable one flagged
                    // isDefault replaces it; for example, a selectable A followed by a
                    // non-selectable default B gives A here and B as default.
                    if (getBoolean(docObj, "selectable", false) && (selectedDocument == null || getBoolean(docObj, "isDefault", false))) {
                        selectedDocument = docObj;
                    }
                }
            }
            // 优先展示可选证件，没有可选证件时展示默认证件
            if (selectedDocument != null) {
                defaultDocument = selectedDocument;
            }

            TrainTravelerItem item = new TrainTravelerItem();
            item.setTravelerId(getString(travelerObj, "travelerId"));
            item.setDocumentId(getString(defaultDocument, "documentId"));
            // The traveler is dropped after the document id is read, which is harmless because the
            // item is discarded before being added.
            if (TextUtils.isEmpty(item.getTravelerId())) {
                continue;
            }
            item.setDocuments(documentOptions);
            item.setName(getString(travelerObj, "name"));
            item.setNameDisplay(firstNotEmpty(item.getName(), firstNotEmpty(getString(travelerObj, "nameMask"), "乘车人")));
            item.setMobile(getString(travelerObj, "mobile"));
            item.setMobileDisplay(firstNotEmpty(getString(travelerObj, "mobileMask"), item.getMobile()));
            item.setCardTypeName(firstNotEmpty(getString(defaultDocument, "cardTypeName"), "有效证件"));
            item.setCardNoMask(getString(defaultDocument, "cardNoMask"));
            // A traveler is selectable only if the traveler is flagged selectable, has a
            // selectable document and that document has a non-empty id.
            item.setSelectable(getBoolean(travelerObj, "selectable", false) && selectedDocument != null
                    && !TextUtils.isEmpty(item.getDocumentId()));
            // The traveler's own reason is preferred, then the displayed document's reason, then a
            // generic message.
            item.setInvalidReason(firstNotEmpty(getString(travelerObj, "invalidReason"),
                    firstNotEmpty(getString(defaultDocument, "invalidReason"), "乘车人资料不可用")));
            result.add(item);
        }
        return result;
    }

    /**
     * 判断车次是否属于高铁或动车。
     */
    public static boolean isHighSpeed(TrainTicketItem item) {
        if (item == null) {
            return false;
        }
        String code = item.getTrainCode();
        if (!TextUtils.isEmpty(code)) {
            String upper = code.toUpperCase(Locale.ROOT);
            // The prefix check ignores case, so "g123" counts; when the code does not match, the
            // type name is checked for the high-speed or EMU wording instead.
            if (upper.startsWith("G") || upper.startsWith("D") || upper.startsWith("C")) {
                return true;
            }
        }
        String typeName = item.getTrainTypeName();
        return typeName != null && (typeName.contains("高铁") || typeName.contains("动车"));
    }

    /**
     * 把金额格式化为去掉无意义尾零的文本。
     */
    public static String money(double value) {
        // BigDecimal.valueOf uses the double's shortest decimal form; for example, 12.50 gives
        // "12.5", and 100.0 strips to 1E+2, which toPlainString prints as "100".
        BigDecimal decimal = BigDecimal.valueOf(value).stripTrailingZeros();
        return decimal.toPlainString();
    }

    /**
     * 安全读取 JSON 字符串字段，缺失时返回空字符串。
     */
    public static String getString(JsonObject obj, String key) {
        try {
            if (obj == null || key == null) return "";
            JsonElement element = obj.get(key);
            // Values that cannot be read as a string, such as nested objects, end in the catch and
            // also give an empty string.
            return element == null || element.isJsonNull() ? "" : element.getAsString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 安全读取 JSON 整数字段，解析失败时使用默认值。
     */
    public static int getInt(JsonObject obj, String key, int defaultValue) {
        try {
            JsonElement element = obj == null ? null : obj.get(key);
            // A null object, a missing key, an explicit null or an unreadable value all return
            // defaultValue.
            return element == null || element.isJsonNull() ? defaultValue : element.getAsInt();
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * 安全读取 JSON 小数字段，解析失败时使用默认值。
     */
    public static double getDouble(JsonObject obj, String key, double defaultValue) {
        try {
            JsonElement element = obj == null ? null : obj.get(key);
            return element == null || element.isJsonNull() ? defaultValue : element.getAsDouble();
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * 安全读取 JSON 布尔字段，兼容字符串形式的 true 和 1。
     */
    public static boolean getBoolean(JsonObject obj, String key, boolean defaultValue) {
        try {
            JsonElement element = obj == null ? null : obj.get(key);
            if (element == null || element.isJsonNull()) return defaultValue;
            // String values count as true only for "true" in any case or "1", and every other
            // string gives false rather than the default; non-primitive values throw here and fall
            // back to the default.
            if (element.getAsJsonPrimitive().isString()) {
                String text = element.getAsString();
                return "true".equalsIgnoreCase(text) || "1".equals(text);
            }
            return element.getAsBoolean();
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * 安全读取 JSON 对象字段，类型不匹配时返回空。
     */
    public static JsonObject getObject(JsonObject obj, String key) {
        try {
            JsonElement element = obj == null ? null : obj.get(key);
            return element != null && element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 安全读取 JSON 数组字段，类型不匹配时返回空。
     */
    public static JsonArray getArray(JsonObject obj, String key) {
        try {
            JsonElement element = obj == null ? null : obj.get(key);
            // Only a real JSON array is returned, so a field that holds an object or string reads
            // as null, just like a missing one.
            return element != null && element.isJsonArray() ? element.getAsJsonArray() : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 第一个文本非空时返回它，否则返回第二个。
     */
    public static String firstNotEmpty(String src, String fallback) {
        // Null and "" both count as empty, so the fallback is returned for either.
        return TextUtils.isEmpty(src) ? fallback : src;
    }

    /**
     * 根据余票原始值判断是否可购买，非数字时按文字判断。
     */
    private static boolean hasTicket(String rawValue) {
        String value = rawValue == null ? "" : rawValue.trim();
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        try {
            // A number is trimmed and must be greater than zero, so "0" and "-1" mean no tickets;
            // non-numeric text counts as available only for the listed words.
            return Integer.parseInt(value) > 0;
        } catch (Exception ignored) {
            return "有".equals(value) || "充足".equals(value) || "999".equals(value);
        }
    }

    /**
     * 把余票原始值转换为页面展示文案。
     */
    private static String ticketText(String rawValue) {
        String value = rawValue == null ? "" : rawValue.trim();
        // For example, "999" or the plenty words give the generic in-stock text, "5" gives "5张",
        // "0" gives the sold-out text, an empty value gives the pending text, and any other text
        // is shown as it is.
        if ("999".equals(value) || "有".equals(value) || "充足".equals(value)) {
            return "有票";
        }
        try {
            int count = Integer.parseInt(value);
            return count > 0 ? count + "张" : "无票";
        } catch (Exception ignored) {
            return TextUtils.isEmpty(value) ? "余票待确认" : value;
        }
    }
}
