// Backend stand-in handlers for local life: shortcut entries, recharge products, hotels, trains, travelers and their orders.
package com.dorrolia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class LocalLifeApi implements Backend.Api {
    /** Seconds an unpaid order stays payable before it closes by itself. */
    static final int PAY_SECONDS = 30 * 60;
    static final JsonObject CATALOGUE = load();
    /** Orders by order number; each keeps its owner's uid in "uid". */
    public static final Map<String, JsonObject> ORDERS = new LinkedHashMap<>();
    /** Quotes handed out by ticket queries: quoteToken -> train line with its date. */
    static final Map<String, JsonObject> QUOTES = new HashMap<>();
    /** Travelers by uid, then by travelerId. */
    public static final Map<String, Map<String, JsonObject>> TRAVELERS = new HashMap<>();
    private static final AtomicLong SEQUENCE = new AtomicLong(1000);

    @Override
    public void register(Map<String, Backend.Handler> routes) {
        String base = "/uc/v1/localLife/";
        routes.put(base + "entry/list", call -> Backend.ok(CATALOGUE.get("entries")));
        routes.put(base + "product/list", this::products);
        routes.put(base + "order/create", this::createRechargeOrder);
        routes.put(base + "order/detail", this::orderDetail);
        routes.put(base + "order/page", this::orderPage);
        routes.put(base + "order/pay", this::pay);
        routes.put(base + "order/cancel", this::cancel);
        routes.put(base + "hotel/order/cancel", this::cancel);
        routes.put(base + "order/refund/apply", this::refundApply);
        routes.put(base + "hotel/search", this::hotelSearch);
        routes.put(base + "hotel/detail", this::hotelDetail);
        routes.put(base + "hotel/rooms", this::hotelRooms);
        routes.put(base + "hotel/order/create", this::createHotelOrder);
        routes.put(base + "train/station/list", this::stations);
        routes.put(base + "train/ticket/query", this::ticketQuery);
        routes.put(base + "train/transfer/query", this::transferQuery);
        routes.put(base + "train/stop/query", this::stopQuery);
        routes.put(base + "train/order/create", this::createTrainOrder);
        routes.put(base + "train/order/detail", this::trainOrderDetail);
        routes.put(base + "train/refund/quick", this::trainRefund);
        routes.put(base + "train/change/create", this::createChange);
        routes.put(base + "train/change/detail", this::changeDetail);
        routes.put(base + "train/change/pay", this::payChange);
        routes.put(base + "traveler/list", this::travelerList);
        routes.put(base + "traveler/detail", this::travelerDetail);
        routes.put(base + "traveler/create", this::saveTraveler);
        routes.put(base + "traveler/update", this::saveTraveler);
        routes.put(base + "traveler/delete", this::deleteTraveler);
        routes.put(base + "traveler/document/save", this::saveDocument);
        routes.put(base + "traveler/document/delete", this::deleteDocument);
    }

    private static JsonObject load() {
        try (Reader reader = new InputStreamReader(LocalLifeApi.class.getResourceAsStream("/locallife.json"), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("locallife.json: " + e, e);
        }
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private static String money(BigDecimal value) {
        return value.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    private static String mask(String mobile) {
        return mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile;
    }

    private static JsonObject find(String array, String key, String value) {
        for (JsonElement element : CATALOGUE.getAsJsonArray(array)) {
            if (text(element.getAsJsonObject(), key).equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private Object products(Backend.Call call) {
        JsonArray list = new JsonArray();
        for (JsonElement element : CATALOGUE.getAsJsonArray("products")) {
            JsonObject product = element.getAsJsonObject();
            if (text(product, "serviceCode").equals(call.param("serviceCode"))
                    && (call.param("operators").isEmpty() || text(product, "operators").equals(call.param("operators")))) {
                list.add(product);
            }
        }
        return Backend.ok(list);
    }

    /** A new unpaid order of the user, open for payment for PAY_SECONDS. */
    private static synchronized JsonObject newOrder(Store.User user, String serviceCode, String serviceName, BigDecimal amount) {
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", "LL" + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()) + SEQUENCE.incrementAndGet());
        order.addProperty("uid", user.uid);
        order.addProperty("serviceCode", serviceCode);
        order.addProperty("serviceName", serviceName);
        order.addProperty("payAmount", money(amount));
        order.addProperty("orderStatus", 10);
        order.addProperty("payStatus", 0);
        order.addProperty("createTime", now());
        order.addProperty("createdAt", System.currentTimeMillis());
        ORDERS.put(text(order, "orderNo"), order);
        return order;
    }

    private Object createRechargeOrder(Backend.Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Backend.loginExpired();
        }
        JsonObject product = find("products", "productId", call.param("productId"));
        if (product == null || !text(product, "serviceCode").equals(call.param("serviceCode"))) {
            return Backend.error("充值面额不存在");
        }
        String account = call.param("account");
        if ("PHONE_RECHARGE".equals(text(product, "serviceCode")) && !account.matches("1[3-9]\\d{9}")) {
            return Backend.error("请输入正确的手机号");
        }
        JsonObject order = newOrder(user, text(product, "serviceCode"), text(product, "productName"), new BigDecimal(text(product, "saleAmount")));
        order.addProperty("productName", text(product, "productName"));
        order.addProperty("faceValue", text(product, "faceValue"));
        order.addProperty("accountMask", mask(account));
        JsonObject data = new JsonObject();
        data.addProperty("orderNo", text(order, "orderNo"));
        data.addProperty("payAmount", text(order, "payAmount"));
        Map<String, Object> body = Backend.ok(data);
        body.put("success", true);
        return body;
    }

    /** The user's order by orderNo, closed first when its payment time ran out. */
    private static JsonObject ownOrder(Backend.Call call) {
        Store.User user = call.user();
        JsonObject order = user == null ? null : ORDERS.get(call.param("orderNo"));
        if (order == null || !text(order, "uid").equals(user.uid)) {
            return null;
        }
        if (order.get("orderStatus").getAsInt() == 10 && remainSeconds(order) <= 0) {
            close(order, 2);
        }
        return order;
    }

    private static int remainSeconds(JsonObject order) {
        return (int) (PAY_SECONDS - (System.currentTimeMillis() - order.get("createdAt").getAsLong()) / 1000);
    }

    private static void close(JsonObject order, int reason) {
        order.addProperty("orderStatus", 99);
        order.addProperty("cancelReason", reason);
        order.addProperty("cancelTime", now());
        order.addProperty("orderStatusName", reason == 2 ? "已超时" : "已取消");
    }

    /** The order as the screens read it: countdown and actions follow its state. */
    private static JsonObject view(JsonObject order) {
        JsonObject view = order.deepCopy();
        boolean unpaid = order.get("orderStatus").getAsInt() == 10;
        view.addProperty("expireRemainSeconds", unpaid ? remainSeconds(order) : 0);
        view.addProperty("canCancel", unpaid);
        view.addProperty("canRefund", order.get("orderStatus").getAsInt() == 50);
        return view;
    }

    private Object orderDetail(Backend.Call call) {
        JsonObject order = ownOrder(call);
        return order == null ? Backend.error("订单不存在") : Backend.ok(view(order));
    }

    private Object orderPage(Backend.Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Backend.loginExpired();
        }
        List<JsonObject> mine = new ArrayList<>();
        synchronized (LocalLifeApi.class) {
            for (JsonObject order : ORDERS.values()) {
                if (text(order, "uid").equals(user.uid)) {
                    mine.add(0, order);
                }
            }
        }
        int pageNum = Math.max(call.params.has("pageNum") ? call.params.get("pageNum").getAsInt() : 1, 1);
        int pageSize = Math.max(call.params.has("pageSize") ? call.params.get("pageSize").getAsInt() : 10, 1);
        JsonArray list = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(mine.size(), pageNum * pageSize); i++) {
            JsonObject order = mine.get(i);
            if (order.get("orderStatus").getAsInt() == 10 && remainSeconds(order) <= 0) {
                close(order, 2);
            }
            list.add(view(order));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("pageNum", pageNum);
        data.addProperty("pageSize", pageSize);
        data.addProperty("total", mine.size());
        data.addProperty("hasNextPage", pageNum * pageSize < mine.size());
        return Backend.ok(data);
    }

    /** Hands out the channel's payment parameters; the order stays unpaid until a channel confirms it. */
    private Object pay(Backend.Call call) {
        JsonObject order = ownOrder(call);
        if (order == null) {
            return Backend.error("订单不存在");
        }
        if (order.get("orderStatus").getAsInt() != 10) {
            return Backend.error("订单当前不可支付");
        }
        JsonObject data = new JsonObject();
        switch (call.param("platformId")) {
            case "7":
                String refusal = WalletApi.payFromBalance(call.user(), call.param("payPasswd"),
                        new BigDecimal(text(order, "payAmount")).movePointRight(2).longValue());
                if (refusal != null) {
                    return Backend.error(refusal);
                }
                paid(order);
                data.addProperty("payState", "1");
                return Backend.ok(data);
            case "1":
                // Alipay's app SDK expects a signed order string that carries the app id and other
                // fields, but this stub returns only out_trade_no and total_amount, unsigned. It
                // cannot open a real Alipay payment, and the order stays unpaid, since only the
                // balance channel "7" completes an order here.
                data.addProperty("aliPayOrderStr", "out_trade_no=" + text(order, "orderNo") + "&total_amount=" + text(order, "payAmount"));
                return Backend.ok(data);
            case "2":
                // WeChat Pay checks a sign computed over these fields with the merchant key. This
                // stub sends a fixed appid and partnerid and signs with the Java hashCode of the
                // order number, so these parameters start no real WeChat payment.
                data.addProperty("appid", "wx-app");
                data.addProperty("partnerid", "local-life");
                data.addProperty("prepayid", "wx" + text(order, "orderNo"));
                data.addProperty("package", "Sign=WXPay");
                data.addProperty("noncestr", Long.toHexString(System.nanoTime()));
                data.addProperty("timestamp", "" + System.currentTimeMillis() / 1000);
                data.addProperty("sign", Integer.toHexString(text(order, "orderNo").hashCode()));
                return Backend.ok(data);
            default:
                return Backend.error("暂不支持该支付方式");
        }
    }

    /** Marks the order paid from the balance; the stand-in's supplier fulfils it at once (a train's tickets are issued). */
    private static void paid(JsonObject order) {
        order.addProperty("payStatus", 2);
        order.addProperty("payTime", now());
        order.addProperty("paidFromBalance", true);
        if (!order.has("tickets")) {
            order.addProperty("orderStatus", 50);
            return;
        }
        order.addProperty("orderStatus", 40);
        order.addProperty("orderStatusName", "已出票");
        order.addProperty("orderNo12306", "E" + SEQUENCE.incrementAndGet());
        for (JsonElement ticket : order.getAsJsonArray("tickets")) {
            ticket.getAsJsonObject().addProperty("canRefund", true);
            ticket.getAsJsonObject().addProperty("ticketStatus", 2);
            ticket.getAsJsonObject().addProperty("canChange", true);
        }
    }

    private Object cancel(Backend.Call call) {
        JsonObject order = ownOrder(call);
        if (order == null) {
            return Backend.error("订单不存在");
        }
        if (order.get("orderStatus").getAsInt() != 10) {
            return Backend.error("当前订单不可取消");
        }
        close(order, 1);
        return Backend.ok(null);
    }

    private Object refundApply(Backend.Call call) {
        JsonObject order = ownOrder(call);
        if (order == null) {
            return Backend.error("订单不存在");
        }
        if (order.get("orderStatus").getAsInt() != 50) {
            return Backend.error("订单未支付成功，不可退款");
        }
        order.addProperty("orderStatus", 70);
        order.addProperty("refundAmount", text(order, "payAmount"));
        JsonObject data = new JsonObject();
        data.addProperty("orderNo", text(order, "orderNo"));
        data.addProperty("message", "退款申请已提交");
        return Backend.ok(data);
    }

    // ---- hotels

    private static BigDecimal startingPrice(JsonObject hotel) {
        BigDecimal lowest = null;
        for (JsonElement room : hotel.getAsJsonArray("rooms")) {
            for (JsonElement plan : room.getAsJsonObject().getAsJsonArray("ratePlans")) {
                BigDecimal price = plan.getAsJsonObject().get("price").getAsBigDecimal();
                lowest = lowest == null || price.compareTo(lowest) < 0 ? price : lowest;
            }
        }
        return lowest;
    }

    private static JsonObject hotelSummary(JsonObject hotel) {
        JsonObject summary = hotel.deepCopy();
        summary.remove("rooms");
        summary.addProperty("startingPrice", startingPrice(hotel).toPlainString());
        return summary;
    }

    private Object hotelSearch(Backend.Call call) {
        List<JsonObject> found = new ArrayList<>();
        String keyword = call.param("keyword");
        for (JsonElement element : CATALOGUE.getAsJsonArray("hotels")) {
            JsonObject hotel = element.getAsJsonObject();
            BigDecimal price = startingPrice(hotel);
            if (text(hotel, "cityName").equals(call.param("cityName"))
                    && (keyword.isEmpty() || text(hotel, "hotelName").contains(keyword) || text(hotel, "address").contains(keyword))
                    && (call.param("minPrice").isEmpty() || price.compareTo(new BigDecimal(call.param("minPrice"))) >= 0)
                    && (call.param("maxPrice").isEmpty() || price.compareTo(new BigDecimal(call.param("maxPrice"))) <= 0)) {
                found.add(hotelSummary(hotel));
            }
        }
        // 3 recommended and 4 best rated list by score; 2 cheapest first; 1 (distance) keeps the catalogue order.
        if ("3".equals(call.param("sort")) || "4".equals(call.param("sort"))) {
            found.sort((a, b) -> text(b, "avgScore").compareTo(text(a, "avgScore")));
        } else if ("2".equals(call.param("sort"))) {
            found.sort((a, b) -> new BigDecimal(text(a, "startingPrice")).compareTo(new BigDecimal(text(b, "startingPrice"))));
        }
        int pageIndex = Math.max(call.params.has("pageIndex") ? call.params.get("pageIndex").getAsInt() : 1, 1);
        int pageSize = Math.max(call.params.has("pageSize") ? call.params.get("pageSize").getAsInt() : 10, 1);
        JsonArray list = new JsonArray();
        for (int i = (pageIndex - 1) * pageSize; i < Math.min(found.size(), pageIndex * pageSize); i++) {
            list.add(found.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("hotelList", list);
        data.addProperty("total", found.size());
        return Backend.ok(data);
    }

    private Object hotelDetail(Backend.Call call) {
        JsonObject hotel = find("hotels", "hotelId", call.param("hotelId"));
        return hotel == null ? Backend.error("酒店不存在") : Backend.ok(hotelSummary(hotel));
    }

    /** Nights between the dates, or -1 when they are not a valid stay. */
    static int nights(String checkIn, String checkOut) {
        try {
            long nights = ChronoUnit.DAYS.between(LocalDate.parse(checkIn), LocalDate.parse(checkOut));
            return nights > 0 ? (int) nights : -1;
        } catch (Exception e) {
            return -1;
        }
    }

    private static String repeat(String value, int times) {
        return String.join("|", Collections.nCopies(times, value));
    }

    private Object hotelRooms(Backend.Call call) {
        JsonObject hotel = find("hotels", "hotelId", call.param("hotelId"));
        int nights = nights(call.param("checkInDate"), call.param("checkOutDate"));
        if (hotel == null) {
            return Backend.error("酒店不存在");
        }
        if (nights < 0) {
            return Backend.error("离店日期须晚于入住日期");
        }
        JsonArray rooms = new JsonArray();
        for (JsonElement element : hotel.getAsJsonArray("rooms")) {
            JsonObject room = element.getAsJsonObject().deepCopy();
            JsonArray plans = new JsonArray();
            for (JsonElement planElement : room.getAsJsonArray("ratePlans")) {
                JsonObject seed = planElement.getAsJsonObject();
                JsonObject plan = new JsonObject();
                plan.addProperty("ratePlanId", text(seed, "ratePlanId"));
                plan.addProperty("ratePlanName", text(seed, "ratePlanName"));
                plan.addProperty("breakfast", text(seed, "breakfast"));
                plan.addProperty("averagePrice", text(seed, "price"));
                plan.addProperty("pricePerDay", repeat(text(seed, "price"), nights));
                plan.addProperty("stockPerDay", repeat(text(seed, "stock"), nights));
                JsonObject cancelRule = new JsonObject();
                cancelRule.addProperty("type", text(seed, "cancelType"));
                cancelRule.addProperty("desc", text(seed, "cancelDesc"));
                plan.add("cancelRule", cancelRule);
                plans.add(plan);
            }
            room.add("ratePlans", plans);
            rooms.add(room);
        }
        JsonObject data = new JsonObject();
        data.add("rooms", rooms);
        return Backend.ok(data);
    }

    private Object createHotelOrder(Backend.Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Backend.loginExpired();
        }
        JsonObject hotel = find("hotels", "hotelId", call.param("hotelId"));
        JsonObject room = null;
        JsonObject plan = null;
        for (JsonElement element : hotel == null ? new JsonArray() : hotel.getAsJsonArray("rooms")) {
            for (JsonElement planElement : element.getAsJsonObject().getAsJsonArray("ratePlans")) {
                if (text(planElement.getAsJsonObject(), "ratePlanId").equals(call.param("ratePlanId"))) {
                    room = element.getAsJsonObject();
                    plan = planElement.getAsJsonObject();
                }
            }
        }
        if (plan == null) {
            return Backend.error("房型不存在");
        }
        int nights = nights(call.param("checkInDate"), call.param("checkOutDate"));
        if (nights < 0 || call.param("checkInDate").compareTo(LocalDate.now().toString()) < 0) {
            return Backend.error("离店日期须晚于入住日期，且入住日期不早于今天");
        }
        int roomNum = call.params.get("roomNum").getAsInt();
        JsonArray guests = call.params.has("guestNames") && call.params.get("guestNames").isJsonArray()
                ? call.params.getAsJsonArray("guestNames") : new JsonArray();
        if (roomNum < 1 || roomNum > plan.get("stock").getAsInt()) {
            return Backend.error("房量不足");
        }
        if (guests.size() != roomNum) {
            return Backend.error("请为每间房填写住客姓名");
        }
        BigDecimal amount = plan.get("price").getAsBigDecimal().multiply(BigDecimal.valueOf((long) nights * roomNum));
        JsonObject order = newOrder(user, "HOTEL_BOOKING", "酒店预订", amount);
        order.addProperty("hotelName", text(hotel, "hotelName"));
        order.addProperty("hotelPhone", text(hotel, "hotelPhone"));
        order.addProperty("checkInDate", call.param("checkInDate"));
        order.addProperty("checkOutDate", call.param("checkOutDate"));
        order.addProperty("roomTypeName", text(room, "roomName"));
        order.addProperty("bedTypeName", text(room, "bedType"));
        order.addProperty("breakfastDesc", text(plan, "breakfast"));
        order.addProperty("roomNum", "" + roomNum);
        order.add("guestNames", guests);
        order.addProperty("contactName", call.param("contactName"));
        order.addProperty("contactMobile", call.param("contactMobile"));
        order.addProperty("arriveTime", call.param("arriveTime"));
        order.addProperty("cancelPolicyType", plan.get("cancelType").getAsInt());
        order.addProperty("cancelDesc", text(plan, "cancelDesc"));
        order.addProperty("productName", text(hotel, "hotelName") + " " + text(room, "roomName") + " " + nights + "晚");
        JsonObject data = new JsonObject();
        data.addProperty("orderNo", text(order, "orderNo"));
        data.addProperty("payAmount", text(order, "payAmount"));
        return Backend.ok(data);
    }

    // ---- trains

    private Object stations(Backend.Call call) {
        JsonArray stations = new JsonArray();
        for (JsonElement element : CATALOGUE.getAsJsonArray("stations")) {
            JsonObject station = element.getAsJsonObject();
            String keyword = call.param("keyword");
            if (keyword.isEmpty() || text(station, "stationName").contains(keyword) || text(station, "stationPinyin").startsWith(keyword)) {
                stations.add(station);
            }
        }
        JsonObject data = new JsonObject();
        data.add("stations", stations);
        return Backend.ok(data);
    }

    private static String city(String stationName) {
        JsonObject station = find("stations", "stationName", stationName);
        return station == null ? stationName : text(station, "cityName");
    }

    /** The train's line on the date, with a fresh quote the order refers to. */
    private static synchronized JsonObject quote(JsonObject train, String date) {
        JsonObject line = train.deepCopy();
        LocalDate day = LocalDate.parse(date);
        line.addProperty("fromDateTime", date + " " + text(train, "fromTime"));
        line.addProperty("toDateTime", day.plusDays(train.get("arriveDays").getAsInt()) + " " + text(train, "toTime"));
        line.addProperty("quoteToken", "Q" + SEQUENCE.incrementAndGet());
        line.addProperty("fromDate", date);
        QUOTES.put(text(line, "quoteToken"), line);
        return line;
    }

    private static boolean hasTickets(JsonObject train) {
        for (JsonElement seat : train.getAsJsonArray("seats")) {
            String left = text(seat.getAsJsonObject(), "leftTicketNum");
            if ("有".equals(left) || left.matches("[1-9]\\d*")) {
                return true;
            }
        }
        return false;
    }

    /** The train's stations in order: its first, the stops it keeps and its last, each with its times and stop length. */
    private Object stopQuery(Backend.Call call) {
        JsonObject train = find("trains", "trainNo", call.param("trainNo"));
        if (train == null || !text(train, "trainCode").equals(call.param("trainCode"))) {
            return Backend.error("未查询到该车次的经停站");
        }
        JsonArray stops = new JsonArray();
        JsonObject first = new JsonObject();
        first.addProperty("stationName", text(train, "fromStation"));
        first.addProperty("startTime", text(train, "fromTime"));
        stops.add(first);
        for (JsonElement element : train.has("stops") ? train.getAsJsonArray("stops") : new JsonArray()) {
            JsonObject stop = element.getAsJsonObject().deepCopy();
            long minutes = ChronoUnit.MINUTES.between(LocalTime.parse(text(stop, "arriveTime")), LocalTime.parse(text(stop, "startTime")));
            stop.addProperty("interval", minutes + "分钟");
            stops.add(stop);
        }
        JsonObject last = new JsonObject();
        last.addProperty("stationName", text(train, "toStation"));
        last.addProperty("arriveTime", text(train, "toTime"));
        stops.add(last);
        for (int i = 0; i < stops.size(); i++) {
            stops.get(i).getAsJsonObject().addProperty("stationId", String.valueOf(i + 1));
        }
        JsonObject data = new JsonObject();
        data.addProperty("success", true);
        data.add("data", stops);
        return Backend.ok(data);
    }

    private Object ticketQuery(Backend.Call call) {
        String from = call.param("fromStation");
        String to = call.param("toStation");
        String date = call.param("fromDate");
        if (nights(LocalDate.now().toString(), date) < 0 && !date.equals(LocalDate.now().toString())) {
            return Backend.error("请选择今天或以后的出发日期");
        }
        JsonArray exact = new JsonArray();
        JsonArray sameCity = new JsonArray();
        for (JsonElement element : CATALOGUE.getAsJsonArray("trains")) {
            JsonObject train = element.getAsJsonObject();
            if ("true".equals(call.param("onlyHasTickets")) && !hasTickets(train)) {
                continue;
            }
            if (text(train, "fromStation").equals(from) && text(train, "toStation").equals(to)) {
                exact.add(quote(train, date));
            } else if (city(text(train, "fromStation")).equals(city(from)) && city(text(train, "toStation")).equals(city(to))) {
                sameCity.add(quote(train, date));
            }
        }
        JsonObject data = new JsonObject();
        data.add("exactTrainLines", exact);
        data.add("cityTrainLines", sameCity);
        return Backend.ok(data);
    }

    private Object transferQuery(Backend.Call call) {
        String fromCity = city(call.param("fromStation"));
        String toCity = city(call.param("toStation"));
        String date = call.param("fromDate");
        JsonArray combinations = new JsonArray();
        for (JsonElement first : CATALOGUE.getAsJsonArray("trains")) {
            for (JsonElement second : CATALOGUE.getAsJsonArray("trains")) {
                JsonObject a = first.getAsJsonObject();
                JsonObject b = second.getAsJsonObject();
                if (city(text(a, "fromStation")).equals(fromCity) && city(text(b, "toStation")).equals(toCity)
                        && text(a, "toStation").equals(text(b, "fromStation")) && a.get("arriveDays").getAsInt() == 0
                        && text(a, "toTime").compareTo(text(b, "fromTime")) < 0) {
                    JsonObject combination = new JsonObject();
                    JsonArray lines = new JsonArray();
                    lines.add(quote(a, date));
                    lines.add(quote(b, date));
                    combination.add("transferTrainLines", lines);
                    combination.addProperty("quoteToken", text(lines.get(0).getAsJsonObject(), "quoteToken"));
                    combination.addProperty("transferStation", text(a, "toStation"));
                    combination.addProperty("fromStation", text(a, "fromStation"));
                    combination.addProperty("toStation", text(b, "toStation"));
                    long minutes = ChronoUnit.MINUTES.between(LocalTime.parse(text(a, "fromTime")), LocalTime.parse(text(b, "toTime")))
                            + b.get("arriveDays").getAsInt() * 1440L;
                    combination.addProperty("totalRunTime", String.format("%02d:%02d", minutes / 60, minutes % 60));
                    combinations.add(combination);
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("transferCombinationList", combinations);
        return Backend.ok(data);
    }

    private static Map<String, JsonObject> travelers(Store.User user) {
        return TRAVELERS.computeIfAbsent(user.uid, uid -> new LinkedHashMap<>());
    }

    private Object travelerList(Backend.Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Backend.loginExpired();
        }
        JsonArray list = new JsonArray();
        for (JsonObject traveler : travelers(user).values()) {
            JsonObject view = traveler.deepCopy();
            view.addProperty("selectable", traveler.getAsJsonArray("documents").size() > 0);
            if (traveler.getAsJsonArray("documents").size() == 0) {
                view.addProperty("invalidReason", "请补充证件");
            }
            list.add(view);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Backend.ok(data);
    }

    private Object travelerDetail(Backend.Call call) {
        Store.User user = call.user();
        JsonObject traveler = user == null ? null : travelers(user).get(call.param("travelerId"));
        return traveler == null ? Backend.error("乘车人不存在") : Backend.ok(traveler);
    }

    private Object saveTraveler(Backend.Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Backend.loginExpired();
        }
        if (call.param("name").isEmpty() || !call.param("mobile").matches("1[3-9]\\d{9}")) {
            return Backend.error("请填写乘车人姓名和正确的手机号");
        }
        JsonObject traveler = travelers(user).get(call.param("travelerId"));
        if (traveler == null) {
            traveler = new JsonObject();
            traveler.addProperty("travelerId", "T" + SEQUENCE.incrementAndGet());
            traveler.addProperty("version", 0);
            traveler.add("documents", new JsonArray());
            travelers(user).put(text(traveler, "travelerId"), traveler);
        }
        traveler.addProperty("name", call.param("name"));
        traveler.addProperty("mobile", call.param("mobile"));
        traveler.addProperty("mobileMask", mask(call.param("mobile")));
        traveler.addProperty("version", traveler.get("version").getAsInt() + 1);
        return Backend.ok(traveler);
    }

    private Object deleteTraveler(Backend.Call call) {
        Store.User user = call.user();
        return user == null || travelers(user).remove(call.param("travelerId")) == null
                ? Backend.error("乘车人不存在") : Backend.ok(null);
    }

    private Object saveDocument(Backend.Call call) {
        Store.User user = call.user();
        JsonObject traveler = user == null ? null : travelers(user).get(call.param("travelerId"));
        if (traveler == null) {
            return Backend.error("乘车人不存在");
        }
        JsonArray documents = traveler.getAsJsonArray("documents");
        JsonObject kept = null;
        for (JsonElement element : documents) {
            if (text(element.getAsJsonObject(), "documentId").equals(call.param("documentId"))) {
                kept = element.getAsJsonObject();
            }
        }
        // An edited document left with no number keeps the one it has.
        String cardNo = call.param("cardNo").isEmpty() && kept != null ? text(kept, "cardNo") : call.param("cardNo");
        if (!cardNo.matches("\\d{17}[\\dXx]")) {
            return Backend.error("请输入正确的证件号码");
        }
        JsonObject document = kept != null ? kept : new JsonObject();
        document.addProperty("documentId", kept != null ? text(kept, "documentId") : "DOC" + SEQUENCE.incrementAndGet());
        document.addProperty("cardType", call.param("cardType"));
        document.addProperty("cardTypeName", "居民身份证");
        document.addProperty("cardNo", cardNo);
        document.addProperty("cardNoMask", cardNo.substring(0, 4) + "**********" + cardNo.substring(14));
        document.addProperty("selectable", true);
        if (kept == null) {
            document.addProperty("isDefault", documents.size() == 0);
            documents.add(document);
        }
        document.addProperty("version", kept == null ? 1 : kept.get("version").getAsInt() + 1);
        JsonObject data = new JsonObject();
        data.addProperty("travelerId", text(traveler, "travelerId"));
        data.addProperty("documentId", text(document, "documentId"));
        return Backend.ok(data);
    }

    private Object deleteDocument(Backend.Call call) {
        Store.User user = call.user();
        JsonObject traveler = user == null ? null : travelers(user).get(call.param("travelerId"));
        if (traveler == null) {
            return Backend.error("乘车人不存在");
        }
        JsonArray documents = traveler.getAsJsonArray("documents");
        for (int i = 0; i < documents.size(); i++) {
            if (text(documents.get(i).getAsJsonObject(), "documentId").equals(call.param("documentId"))) {
                documents.remove(i);
                return Backend.ok(null);
            }
        }
        return Backend.error("证件不存在");
    }

    private Object createTrainOrder(Backend.Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Backend.loginExpired();
        }
        JsonArray legs = call.params.has("segments") ? call.params.getAsJsonArray("segments") : new JsonArray();
        JsonArray passengers = call.params.has("passengers") ? call.params.getAsJsonArray("passengers") : new JsonArray();
        if (legs.size() == 0 || passengers.size() == 0) {
            return Backend.error("请选择车次和乘车人");
        }
        BigDecimal amount = BigDecimal.ZERO;
        JsonArray segments = new JsonArray();
        JsonArray tickets = new JsonArray();
        JsonArray people = new JsonArray();
        for (JsonElement passengerElement : passengers) {
            JsonObject traveler = travelers(user).get(text(passengerElement.getAsJsonObject(), "travelerId"));
            if (traveler == null || traveler.getAsJsonArray("documents").size() == 0) {
                return Backend.error("乘车人资料不完整");
            }
            JsonObject document = traveler.getAsJsonArray("documents").get(0).getAsJsonObject();
            JsonObject person = new JsonObject();
            person.addProperty("id", text(traveler, "travelerId"));
            person.addProperty("name", text(traveler, "name"));
            person.addProperty("passengerType", 1);
            person.addProperty("cardType", text(document, "cardTypeName"));
            person.addProperty("cardNo", text(document, "cardNoMask"));
            people.add(person);
        }
        String fromStation = "";
        String toStation = "";
        for (int i = 0; i < legs.size(); i++) {
            JsonObject leg = legs.get(i).getAsJsonObject();
            JsonObject line = QUOTES.get(text(leg, "quoteToken"));
            JsonObject seat = null;
            for (JsonElement seatElement : line == null ? new JsonArray() : line.getAsJsonArray("seats")) {
                if (text(seatElement.getAsJsonObject(), "seatType").equals(text(leg, "seatCode"))) {
                    seat = seatElement.getAsJsonObject();
                }
            }
            if (seat == null) {
                return Backend.error("车次信息已过期，请重新查询");
            }
            String left = text(seat, "leftTicketNum");
            if (!"有".equals(left) && (!left.matches("\\d+") || Integer.parseInt(left) < passengers.size())) {
                return Backend.error(text(seat, "seatTypeName") + "余票不足");
            }
            JsonObject segment = new JsonObject();
            segment.addProperty("segmentNo", i + 1);
            for (String key : new String[]{"trainCode", "trainNo", "fromStation", "toStation"}) {
                segment.addProperty(key, text(line, key));
            }
            segment.addProperty("departTime", text(line, "fromDateTime"));
            segment.addProperty("arriveTime", text(line, "toDateTime"));
            segments.add(segment);
            fromStation = i == 0 ? text(line, "fromStation") : fromStation;
            toStation = text(line, "toStation");
            for (JsonElement person : people) {
                JsonObject ticket = segment.deepCopy();
                ticket.addProperty("ticketId", "TK" + SEQUENCE.incrementAndGet());
                ticket.addProperty("passengerId", text(person.getAsJsonObject(), "id"));
                ticket.addProperty("passengerName", text(person.getAsJsonObject(), "name"));
                ticket.addProperty("seatCode", text(seat, "seatType"));
                ticket.addProperty("seatName", text(seat, "seatTypeName"));
                ticket.addProperty("ticketPrice", seat.get("ticketPrice").getAsBigDecimal());
                ticket.addProperty("current", true);
                ticket.addProperty("canRefund", false);
                ticket.addProperty("canChange", false);
                ticket.addProperty("ticketStatus", 1);
                tickets.add(ticket);
                amount = amount.add(seat.get("ticketPrice").getAsBigDecimal());
            }
        }
        JsonObject order = newOrder(user, "TRAIN_TICKET", "火车票", amount);
        order.addProperty("productName", fromStation + "-" + toStation + " " + text(segments.get(0).getAsJsonObject(), "trainCode"));
        order.addProperty("tripType", legs.size() > 1 ? "TRANSFER" : "DIRECT");
        order.addProperty("contactName", call.param("contactName"));
        order.addProperty("contactMobile", call.param("contactMobile"));
        order.add("passengers", people);
        order.add("segments", segments);
        order.add("tickets", tickets);
        JsonObject data = new JsonObject();
        data.addProperty("orderNo", text(order, "orderNo"));
        data.addProperty("payAmount", text(order, "payAmount"));
        data.addProperty("expireRemainSeconds", remainSeconds(order));
        data.addProperty("createTime", text(order, "createTime"));
        return Backend.ok(data);
    }

    private Object trainOrderDetail(Backend.Call call) {
        JsonObject order = ownOrder(call);
        if (order == null || !order.has("tickets")) {
            return Backend.error("订单不存在");
        }
        JsonObject view = view(order);
        view.addProperty("saleAmount", new BigDecimal(text(order, "payAmount")));
        view.addProperty("totalTicketPriceAmount", new BigDecimal(text(order, "payAmount")));
        view.addProperty("serviceFee", 0);
        JsonObject data = new JsonObject();
        data.add("order", view);
        JsonArray current = new JsonArray();
        for (JsonElement ticket : order.getAsJsonArray("tickets")) {
            if (ticket.getAsJsonObject().get("current").getAsBoolean()) {
                current.add(ticket);
            }
        }
        data.add("currentTickets", current);
        data.add("refunds", order.has("refunds") ? order.get("refunds") : new JsonArray());
        data.add("changes", order.has("changes") ? order.get("changes") : new JsonArray());
        return Backend.ok(data);
    }

    /** Railway refund fee: free 8 days or more before departure, then 5%, 10% within 48 hours, 20% within 24; to half a yuan. */
    static BigDecimal refundFee(BigDecimal price, String departTime) {
        long hours = ChronoUnit.HOURS.between(java.time.LocalDateTime.now(),
                java.time.LocalDateTime.parse(departTime.replace(' ', 'T')));
        String rate = hours >= 192 ? "0" : hours >= 48 ? "0.05" : hours >= 24 ? "0.10" : "0.20";
        return price.multiply(new BigDecimal(rate)).multiply(BigDecimal.valueOf(2))
                .setScale(0, BigDecimal.ROUND_HALF_UP).divide(BigDecimal.valueOf(2));
    }

    /** Refunds the chosen issued tickets at once; the amount less the fee goes back to the balance that paid. */
    private Object trainRefund(Backend.Call call) {
        JsonObject order = ownOrder(call);
        if (order == null || !order.has("tickets")) {
            return Backend.error("订单不存在");
        }
        int status = order.get("orderStatus").getAsInt();
        if (status != 40 && status != 70) {
            return Backend.error("车票未出票，不可退票");
        }
        JsonArray items = call.params.has("items") ? call.params.getAsJsonArray("items") : new JsonArray();
        JsonArray results = new JsonArray();
        BigDecimal amount = BigDecimal.ZERO;
        BigDecimal fees = BigDecimal.ZERO;
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            JsonObject result = new JsonObject();
            result.addProperty("passengerId", text(item, "passengerId"));
            result.addProperty("segmentNo", text(item, "segmentNo"));
            result.addProperty("providerStatus", 9);
            result.addProperty("message", "客票不可退");
            for (JsonElement ticketElement : order.getAsJsonArray("tickets")) {
                JsonObject ticket = ticketElement.getAsJsonObject();
                if (text(ticket, "passengerId").equals(text(item, "passengerId"))
                        && text(ticket, "segmentNo").equals(text(item, "segmentNo")) && ticket.get("current").getAsBoolean()
                        && ticket.get("canRefund").getAsBoolean()) {
                    BigDecimal price = ticket.get("ticketPrice").getAsBigDecimal();
                    BigDecimal fee = refundFee(price, text(ticket, "departTime"));
                    ticket.addProperty("canRefund", false);
                    ticket.addProperty("canChange", false);
                    ticket.addProperty("ticketStatus", 99);
                    amount = amount.add(price.subtract(fee));
                    fees = fees.add(fee);
                    result.addProperty("providerStatus", 2);
                    result.addProperty("message", "退票成功，退款" + money(price.subtract(fee)) + "元");
                }
            }
            results.add(result);
        }
        if (amount.signum() > 0 || fees.signum() > 0) {
            boolean left = false;
            for (JsonElement ticket : order.getAsJsonArray("tickets")) {
                left = left || ticket.getAsJsonObject().get("canRefund").getAsBoolean();
            }
            order.addProperty("orderStatus", left ? 70 : 80);
            order.addProperty("orderStatusName", left ? "部分退票" : "已退票");
            JsonObject refund = new JsonObject();
            refund.addProperty("refundNo", "RF" + SEQUENCE.incrementAndGet());
            refund.addProperty("createTime", now());
            refund.addProperty("refundAmount", amount);
            refund.addProperty("refundFee", fees);
            refund.addProperty("moneyStatus", 2);
            WalletApi.account(text(order, "uid")).fen += amount.movePointRight(2).longValue();
            if (!order.has("refunds")) {
                order.add("refunds", new JsonArray());
            }
            order.getAsJsonArray("refunds").add(refund);
        }
        JsonObject data = new JsonObject();
        data.add("items", results);
        return Backend.ok(data);
    }

    /** A change of some passengers' tickets of one leg to a new train and seat; the price difference is paid or refunded. */
    private Object createChange(Backend.Call call) {
        JsonObject order = ownOrder(call);
        if (order == null || !order.has("tickets")) {
            return Backend.error("订单不存在");
        }
        JsonObject line = QUOTES.get(call.param("quoteToken"));
        JsonArray seatCodes = call.params.has("seatCodes") ? call.params.getAsJsonArray("seatCodes") : new JsonArray();
        JsonObject seat = null;
        for (JsonElement seatElement : line == null || seatCodes.size() == 0 ? new JsonArray() : line.getAsJsonArray("seats")) {
            if (text(seatElement.getAsJsonObject(), "seatType").equals(seatCodes.get(0).getAsString())) {
                seat = seatElement.getAsJsonObject();
            }
        }
        if (seat == null) {
            return Backend.error("改签报价已过期，请重新查询");
        }
        JsonArray passengers = new JsonArray();
        BigDecimal difference = BigDecimal.ZERO;
        for (JsonElement id : call.params.getAsJsonArray("passengerIds")) {
            JsonObject source = null;
            for (JsonElement ticket : order.getAsJsonArray("tickets")) {
                JsonObject candidate = ticket.getAsJsonObject();
                if (text(candidate, "passengerId").equals(id.getAsString()) && text(candidate, "segmentNo").equals(call.param("segmentNo"))
                        && candidate.get("current").getAsBoolean() && candidate.get("canChange").getAsBoolean()) {
                    source = candidate;
                }
            }
            if (source == null) {
                return Backend.error("客票不可改签");
            }
            JsonObject ticket = source.deepCopy();
            for (String key : new String[]{"trainCode", "trainNo", "fromStation", "toStation"}) {
                ticket.addProperty(key, text(line, key));
            }
            ticket.addProperty("ticketId", "TK" + SEQUENCE.incrementAndGet());
            ticket.addProperty("departTime", text(line, "fromDateTime"));
            ticket.addProperty("arriveTime", text(line, "toDateTime"));
            ticket.addProperty("seatCode", text(seat, "seatType"));
            ticket.addProperty("seatName", text(seat, "seatTypeName"));
            ticket.addProperty("ticketPrice", seat.get("ticketPrice").getAsBigDecimal());
            ticket.addProperty("ticketStatus", 5);
            ticket.addProperty("hasSuccessfulChange", true);
            ticket.addProperty("canChange", false);
            difference = difference.add(seat.get("ticketPrice").getAsBigDecimal()).subtract(source.get("ticketPrice").getAsBigDecimal());
            JsonObject item = new JsonObject();
            item.add("passenger", object("name", text(source, "passengerName")));
            item.add("sourceTicket", source.deepCopy());
            item.add("newTicket", ticket);
            passengers.add(item);
            source.addProperty("changing", true);
        }
        JsonObject change = new JsonObject();
        change.addProperty("changeNo", "CH" + SEQUENCE.incrementAndGet());
        change.addProperty("orderNo", text(order, "orderNo"));
        change.addProperty("createTime", now());
        change.addProperty("confirmDeadline", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                .format(new Date(System.currentTimeMillis() + PAY_SECONDS * 1000L)));
        change.addProperty("segmentNo", call.param("segmentNo"));
        change.addProperty("payAmount", difference.max(BigDecimal.ZERO));
        change.addProperty("refundAmount", difference.negate().max(BigDecimal.ZERO));
        change.addProperty("providerStatus", 1);
        JsonObject target = passengers.get(0).getAsJsonObject().getAsJsonObject("newTicket").deepCopy();
        change.add("targetSegment", target);
        change.add("passengers", passengers);
        if (!order.has("changes")) {
            order.add("changes", new JsonArray());
        }
        order.getAsJsonArray("changes").add(change);
        if (difference.signum() <= 0) {
            changed(order, change);
        }
        return Backend.ok(object("changeNo", text(change, "changeNo")));
    }

    private static JsonObject object(String key, String value) {
        JsonObject object = new JsonObject();
        object.addProperty(key, value);
        return object;
    }

    /** The change takes effect: the new tickets replace the old ones and a lower price goes back to the balance. */
    private static void changed(JsonObject order, JsonObject change) {
        change.addProperty("providerStatus", 3);
        for (JsonElement element : change.getAsJsonArray("passengers")) {
            String oldId = text(element.getAsJsonObject().getAsJsonObject("sourceTicket"), "ticketId");
            for (JsonElement ticket : order.getAsJsonArray("tickets")) {
                if (text(ticket.getAsJsonObject(), "ticketId").equals(oldId)) {
                    ticket.getAsJsonObject().addProperty("current", false);
                    ticket.getAsJsonObject().addProperty("canRefund", false);
                    ticket.getAsJsonObject().addProperty("changing", false);
                }
            }
            order.getAsJsonArray("tickets").add(element.getAsJsonObject().get("newTicket").deepCopy());
        }
        WalletApi.account(text(order, "uid")).fen += change.get("refundAmount").getAsBigDecimal().movePointRight(2).longValue();
    }

    private static JsonObject[] ownChange(Backend.Call call) {
        Store.User user = call.user();
        for (JsonObject order : ORDERS.values()) {
            for (JsonElement change : order.has("changes") && user != null && text(order, "uid").equals(user.uid)
                    ? order.getAsJsonArray("changes") : new JsonArray()) {
                if (text(change.getAsJsonObject(), "changeNo").equals(call.param("changeNo"))) {
                    return new JsonObject[]{order, change.getAsJsonObject()};
                }
            }
        }
        return null;
    }

    private Object changeDetail(Backend.Call call) {
        JsonObject[] found = ownChange(call);
        if (found == null) {
            return Backend.error("改签单不存在");
        }
        JsonObject data = new JsonObject();
        data.add("change", found[1]);
        return Backend.ok(data);
    }

    /** The price difference is paid from the balance; the change then takes effect. */
    private Object payChange(Backend.Call call) {
        JsonObject[] found = ownChange(call);
        if (found == null || found[1].get("providerStatus").getAsInt() != 1) {
            return Backend.error("改签单当前不可补款");
        }
        if (!"7".equals(call.param("platformId"))) {
            return Backend.error("暂不支持该支付方式");
        }
        String refusal = WalletApi.payFromBalance(call.user(), call.param("payPasswd"),
                found[1].get("payAmount").getAsBigDecimal().movePointRight(2).longValue());
        if (refusal != null) {
            return Backend.error(refusal);
        }
        changed(found[0], found[1]);
        return Backend.ok(object("payState", "1"));
    }
}
