// Backend stand-in handlers for life services: categories, services, bookings (service orders), fast orders, order centre.
package com.dorrolia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Serves the life-service routes from static in-memory maps of services, service orders, fast
 * orders, collections and search counts, which the synchronized handlers share; ids come from one
 * counter, and an order counts as paid only through the wallet path or payNotice.
 */
public class ServiceApi implements Backend.Api {
    /** The catalogue: service categories with their items, fast-order categories, tags. */
    static final JsonObject SEED = JsonParser.parseReader(new InputStreamReader(
            ServiceApi.class.getResourceAsStream("/service.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    static final Map<String, JsonObject> PRODS = new LinkedHashMap<>();
    static final Map<String, JsonObject> ORDERS = new LinkedHashMap<>();
    static final Map<String, JsonObject> FAST_ORDERS = new LinkedHashMap<>();
    static final Map<String, Set<String>> COLLECTS = new LinkedHashMap<>();
    static final Map<String, Integer> SEARCHES = new LinkedHashMap<>();
    /** Reports of services: what the app sent (a service id, or the provider's uid from the detail pages) and the reporter's uid. */
    public static final List<JsonObject> REPORTS = new ArrayList<>();
    static final String[] FAST_LABELS = {"待支付", "待抢单", "待开始", "进行中", "待确认完成", "已完成", "已取消", "已失效"};
    private static long nextId = 1;

    @Override
    public void register(Map<String, Backend.Handler> routes) {
        routes.put("/uc/v1/serve/cate/list", call -> Backend.ok(categories("5".equals(call.param("place")) && call.param("nav").isEmpty())));
        routes.put("/uc/v1/serve/item/list", call -> Backend.ok(items(call)));
        Backend.Handler userCenter = routes.get("/uc/v1/user/center/base/query");
        routes.put("/uc/v1/user/center/base/query", call -> withServeUser(userCenter.handle(call)));
        routes.put("/api/serve/example", call -> Backend.ok(SEED.get("example")));
        for (JsonElement photo : SEED.getAsJsonObject("example").getAsJsonArray("photo")) {
            routes.put(java.net.URI.create(photo.getAsJsonObject().get("view_url").getAsString()).getPath(), call -> HomeApi.IMAGE);
        }
        routes.put("/uc/v1/serve/index/banner/list", call -> Backend.ok(SEED.get("banners")));
        routes.put("/uc/v1/serve/prod/create", call -> saveProd(call, null));
        routes.put("/uc/v1/serve/prod/edit", call -> saveProd(call, PRODS.get(call.param("id"))));
        routes.put("/uc/v1/serve/prod/detail/query", this::prodDetail);
        routes.put("/uc/v1/serve/prod/view/list", this::prodList);
        routes.put("/uc/v1/serve/prod/del", this::prodDelete);
        routes.put("/uc/v1/serve/prod/report", this::report);
        routes.put("/uc/v1/serve/index/usercate/query", this::userCategories);
        routes.put("/uc/v1/serve/user/distance/query", this::distance);
        routes.put("/uc/v1/serve/index/prod/page", this::prodPage);
        routes.put("/uc/v1/serve/index/user/page", this::nearPage);
        routes.put("/api/serve/itemInfo", call -> itemInfo(call.param("id")));
        routes.put("/uc/v1/serve/cate/querybyid", call -> category(call.param("cateId")) == null ? Backend.error("分类不存在")
                : Backend.ok(text(category(call.param("cateId")), "cateName")));
        routes.put("/uc/v1/serve/index/search", this::searched);
        routes.put("/uc/v1/serve/index/hotkey", call -> Backend.ok(hotKeys()));
        routes.put("/uc/v1/serve/user/page", this::providerPage);
        routes.put("/uc/v1/serve/collect/add", call -> collect(call, true));
        routes.put("/uc/v1/serve/collect/cancel", call -> collect(call, false));
        routes.put("/uc/v1/serve/collect/page", this::collected);
        routes.put("/uc/v1/serve/order/plan/query", this::plan);
        routes.put("/uc/v1/serve/order/car/money/query", this::fare);
        routes.put("/uc/v1/serve/order/create", this::createOrder);
        routes.put("/uc/v1/serve/order/pay", call -> payOrder(call, ORDERS.get(call.param("orderId")), call.param("platformId")));
        routes.put("/uc/v1/serve/order/provider/accept", call -> step(call, true, new int[]{0}, 1, "acceptTime"));
        routes.put("/uc/v1/serve/order/provider/going", call -> step(call, true, new int[]{1}, 3, "goTime"));
        routes.put("/uc/v1/serve/order/provider/start", call -> step(call, true, new int[]{1, 3}, 4, "serveStartTime"));
        routes.put("/uc/v1/serve/order/consumer/complete", call -> step(call, false, new int[]{4}, 5, "serveCompleteTime"));
        routes.put("/uc/v1/serve/order/consumer/cancel", call -> step(call, false, new int[]{0, 1}, 7, "cancelTime"));
        routes.put("/uc/v1/serve/order/provider/cancel", call -> step(call, true, new int[]{0, 1, 3}, 7, "cancelTime"));
        routes.put("/uc/v1/serve/order/consumer/eval", call -> evaluate(call, false));
        routes.put("/uc/v1/serve/order/provider/eval", call -> evaluate(call, true));
        routes.put("/uc/v1/serve/order/consumer/del", call -> deleteOrder(call, false));
        routes.put("/uc/v1/serve/order/provider/del", call -> deleteOrder(call, true));
        routes.put("/uc/v1/serve/order/consumer/remind", call -> own(call, false) == null ? Backend.error("订单不存在") : Backend.ok(null));
        routes.put("/uc/v1/serve/order/consumer/detail/query", call -> orderDetail(call, false));
        routes.put("/uc/v1/serve/order/provider/detail/query", call -> orderDetail(call, true));
        routes.put("/uc/v1/order/center/list", this::orderCentre);
        routes.put("/uc/v1/serve/order/consumer/page", call -> orderPage(call, false));
        routes.put("/uc/v1/serve/order/provider/page", call -> orderPage(call, true));
        routes.put("/uc/v1/serve/order/consumer/count/query", call -> orderCounts(call, false));
        routes.put("/uc/v1/serve/order/provider/count/query", call -> orderCounts(call, true));
        routes.put("/uc/v1/serve/order/provider/pendmoney", this::pendingMoney);
        routes.put("/uc/v1/serve/order/provider/caler/query", this::nextServe);
        routes.put("/api/user/orderNum", this::orderNum);
        routes.put("/uc/v1/serve/notice/order/cateList", call -> Backend.ok(SEED.get("fastCates")));
        routes.put("/uc/v1/serve/notice/order/orderCountByCate", call -> Backend.ok(fastCateCounts()));
        routes.put("/uc/v1/serve/notice/order/tags", this::tags);
        routes.put("/uc/v1/serve/notice/order/topicList", call -> Backend.ok(latestGrabbed()));
        routes.put("/uc/v1/serve/notice/order/publish/v3", this::publishFast);
        routes.put("/uc/v1/serve/notice/order/listNew", this::fastList);
        routes.put("/uc/v1/serve/notice/order/publishList", call -> myFast(call, true));
        routes.put("/uc/v1/serve/notice/order/catchServiceList", call -> myFast(call, false));
        routes.put("/uc/v1/serve/notice/order/detail/v2", this::fastDetail);
        routes.put("/uc/v1/serve/notice/order/latestOrder", this::latestBetween);
        routes.put("/uc/v1/serve/notice/order/catchService/v2", this::grab);
        routes.put("/uc/v1/serve/notice/order/grabberList", this::grabbers);
        routes.put("/uc/v1/serve/notice/order/confirmSelect", this::chooseGrabber);
        routes.put("/uc/v1/serve/notice/order/providerStart", call -> fastStep(call, false, 2, 3, "serveStartTime"));
        routes.put("/uc/v1/serve/notice/order/providerComplete", call -> fastStep(call, false, 3, 4, "providerFinishTime"));
        routes.put("/uc/v1/serve/notice/order/confirm", call -> fastStep(call, true, 4, 5, "finishTime"));
        routes.put("/uc/v1/serve/notice/order/complete", call -> fastStep(call, true, 4, 5, "finishTime"));
        routes.put("/uc/v1/serve/notice/order/prepareServe", this::prepare);
        routes.put("/uc/v1/serve/notice/order/cancel", this::cancelFast);
        routes.put("/uc/v1/serve/notice/order/providerCancel", this::withdrawGrab);
        routes.put("/uc/v1/serve/notice/order/delete", this::deleteFast);
        routes.put("/uc/v1/serve/notice/order/pay", call -> payFast(call, FAST_ORDERS.get(call.param("orderId")), call.param("payment")));
        routes.put("/uc/v1/serve/recommend/indexNew", this::recommend);
    }

    /** The pay vendor's notice that an order (service or fast) was paid; tests call it in place of WeChat/Alipay. */
    public static synchronized void payNotice(String orderId) {
        JsonObject order = ORDERS.containsKey(orderId) ? ORDERS.get(orderId) : FAST_ORDERS.get(orderId);
        order.addProperty("payStatus", 1);
        order.addProperty("payTime", now());
        if (FAST_ORDERS.containsKey(orderId) && order.get("orderStatus").getAsInt() == 0) {
            order.addProperty("orderStatus", 1);
        }
    }

    /** A field of a service, service order or fast order, as text (tests read the server's state with it). */
    public static synchronized String field(String id, String key) {
        JsonObject record = ORDERS.containsKey(id) ? ORDERS.get(id) : FAST_ORDERS.containsKey(id) ? FAST_ORDERS.get(id) : PRODS.get(id);
        return record == null ? null : text(record, key);
    }

    public static synchronized boolean grabbed(String fastOrderId, String uid) {
        return grabberIds(FAST_ORDERS.get(fastOrderId)).contains(uid);
    }

    private static synchronized String newId() {
        return "" + (nextId++);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String name(String uid) {
        Store.User user = Store.byUid(uid);
        JsonElement nickname = user == null ? null : user.info.get("nickname");
        return nickname == null || nickname.isJsonNull() || nickname.getAsString().isEmpty() ? "用户" + uid : nickname.getAsString();
    }

    private static String header(String uid) {
        Store.User user = Store.byUid(uid);
        JsonElement img = user == null ? null : user.info.get("headerImg");
        return img == null || img.isJsonNull() ? "" : img.getAsString();
    }

    private static double number(String text) {
        try {
            return text.isEmpty() ? 0 : Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String money(double value) {
        return value == Math.floor(value) ? "" + (long) value : String.format("%.2f", value);
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    // ---- catalogue ----

    /** The service categories; the life-service chips (place 5, no nav) end with the entry the app opens 全部服务 from. */
    private static JsonArray categories(boolean withAll) {
        JsonArray list = new JsonArray();
        for (JsonElement element : SEED.getAsJsonArray("serveCates")) {
            JsonObject cate = element.getAsJsonObject().deepCopy();
            cate.remove("items");
            list.add(cate);
        }
        if (withAll) {
            JsonObject all = new JsonObject();
            all.addProperty("id", "0");
            all.addProperty("cateName", "全部服务");
            all.addProperty("doorStatus", 1);
            all.addProperty("icon", "");
            list.add(all);
        }
        return list;
    }

    private static JsonObject category(String cateId) {
        for (JsonElement element : SEED.getAsJsonArray("serveCates")) {
            if (text(element.getAsJsonObject(), "id").equals(cateId)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** The items of the category, or with type 1 ("全部") or the 全部服务 entry's id 0 those of every category. */
    private static JsonArray items(Backend.Call call) {
        JsonArray list = new JsonArray();
        for (JsonElement cate : SEED.getAsJsonArray("serveCates")) {
            if ("1".equals(call.param("type")) || "0".equals(call.param("cateId")) || text(cate.getAsJsonObject(), "id").equals(call.param("cateId"))) {
                list.addAll(cate.getAsJsonObject().getAsJsonArray("items"));
            }
        }
        return list;
    }

    /** A category or item of the catalogue by its id (0: the 全部服务 entry), as the title of its list: name and door status. */
    private static Object itemInfo(String id) {
        if ("0".equals(id)) {
            JsonObject data = new JsonObject();
            data.addProperty("item_name", "全部服务");
            data.addProperty("door_status", "1");
            return Backend.ok(data);
        }
        for (JsonElement element : SEED.getAsJsonArray("serveCates")) {
            JsonObject found = text(element.getAsJsonObject(), "id").equals(id) ? element.getAsJsonObject() : null;
            for (JsonElement item : element.getAsJsonObject().getAsJsonArray("items")) {
                found = text(item.getAsJsonObject(), "id").equals(id) ? item.getAsJsonObject() : found;
            }
            if (found != null) {
                JsonObject data = new JsonObject();
                data.addProperty("item_name", text(found, found.has("itemName") ? "itemName" : "cateName"));
                data.addProperty("door_status", text(found, "doorStatus"));
                return Backend.ok(data);
            }
        }
        return Backend.error("服务项目不存在");
    }

    private static JsonObject fastItem(String secondCateId) {
        for (JsonElement first : SEED.getAsJsonArray("fastCates")) {
            for (JsonElement child : first.getAsJsonObject().getAsJsonArray("childList")) {
                if (text(child.getAsJsonObject(), "id").equals(secondCateId)) {
                    JsonObject item = child.getAsJsonObject().deepCopy();
                    item.addProperty("firstCateId", text(first.getAsJsonObject(), "id"));
                    item.addProperty("firstCateName", text(first.getAsJsonObject(), "cateName"));
                    return item;
                }
            }
        }
        return null;
    }

    // ---- services ----

    /** A user with a published service has a provider profile, placed where the first service was made. */
    private static synchronized Object withServeUser(Object answer) {
        Object data = ((Map<?, ?>) answer).get("data");
        for (JsonObject prod : PRODS.values()) {
            if (data instanceof JsonObject && text(prod, "uid").equals(text((JsonObject) data, "uid"))) {
                JsonObject serveUser = new JsonObject();
                serveUser.addProperty("serveStatus", 1);
                serveUser.addProperty("lat", number(text(prod, "userLat")));
                serveUser.addProperty("lnt", number(text(prod, "userLnt")));
                serveUser.add("tollStatus", prod.get("doorStatus"));
                ((JsonObject) data).add("serveUser", serveUser);
                ((JsonObject) data).addProperty("isServer", 1);
                break;
            }
        }
        return answer;
    }

    /** Where a provider is placed: their first service that has a position (a later one is made without), else this one. */
    private static JsonObject placed(JsonObject prod) {
        for (JsonObject first : PRODS.values()) {
            if (text(first, "uid").equals(text(prod, "uid")) && !text(first, "userLat").isEmpty()) {
                return first;
            }
        }
        return prod;
    }

    private synchronized Object saveProd(Backend.Call call, JsonObject old) {
        Store.User user = call.user();
        if (user == null) {
            return Backend.loginExpired();
        }
        JsonObject cate = category(call.param("cateId"));
        if ("0".equals(call.param("cateId"))) { // filed under 全部服务: the service goes under its item's own category
            for (JsonElement element : SEED.getAsJsonArray("serveCates")) {
                for (JsonElement item : element.getAsJsonObject().getAsJsonArray("items")) {
                    cate = text(item.getAsJsonObject(), "id").equals(call.param("sysItemId")) ? element.getAsJsonObject() : cate;
                }
            }
        }
        double price = number(call.param("price"));
        if (cate == null) {
            return Backend.error("请选择服务项目");
        }
        if (price <= 0) {
            return Backend.error("请填写正确的服务价格");
        }
        if (call.param("serveTitle").isEmpty()) {
            return Backend.error("请填写服务标题");
        }
        if (old != null && !text(old, "uid").equals(user.uid)) {
            return Backend.error("服务不存在");
        }
        JsonObject prod = old == null ? new JsonObject() : old;
        if (old == null) {
            prod.addProperty("id", newId());
            prod.addProperty("uid", user.uid);
            prod.addProperty("createTime", now());
            prod.add("prodPhotos", new JsonArray());
        }
        for (String key : new String[]{"cateId", "sysItemId", "serveName", "serveTitle", "serveDesc", "serveDistance",
                "freeDistance", "userLnt", "userLat", "tollStatus"}) {
            if (call.params.has(key)) {
                prod.addProperty(key, call.param(key));
            }
        }
        prod.addProperty("cateId", text(cate, "id"));
        prod.addProperty("cateName", text(cate, "cateName"));
        prod.addProperty("price", money(price));
        prod.addProperty("priceUnit", (int) number(call.param("priceUnit")));
        prod.addProperty("doorStatus", (int) number(call.param("doorStatus")));
        prod.addProperty("isSys", (int) number(call.param("isSys")));
        if (call.params.has("prodPhotos") && call.params.get("prodPhotos").isJsonArray()) {
            prod.add("prodPhotos", call.params.get("prodPhotos"));
        }
        PRODS.put(text(prod, "id"), prod);
        return Backend.ok(null);
    }

    private static JsonArray photos(JsonObject prod, int type) {
        JsonArray list = new JsonArray();
        for (JsonElement element : prod.getAsJsonArray("prodPhotos")) {
            JsonObject photo = element.getAsJsonObject();
            if (photo.has("type") && photo.get("type").getAsInt() == type) {
                JsonObject item = new JsonObject();
                item.addProperty("viewUrl", text(photo, "viewUrl"));
                if (type == 3) {
                    item.addProperty("voiceLength", (int) number(text(photo, "voiceLength")));
                }
                list.add(item);
            }
        }
        return list;
    }

    /** A service as the list, detail and card beans read it. */
    private static JsonObject prodView(JsonObject prod, Store.User viewer) {
        JsonObject view = prod.deepCopy();
        view.remove("prodPhotos");
        String uid = text(prod, "uid");
        view.addProperty("nickname", name(uid));
        view.addProperty("headerImg", header(uid));
        // The door service's call button dials its provider.
        Store.User provider = Store.byUid(uid);
        JsonObject contact = new JsonObject();
        contact.addProperty("mobile", provider == null ? "" : provider.mobile);
        view.add("serviceUserAddress", contact);
        view.addProperty("serveStatus", 1);
        view.addProperty("status", 1);
        double liked = 0, evals = 0;
        for (JsonObject order : ORDERS.values()) {
            if (text(order, "prodId").equals(text(prod, "id")) && "1".equals(text(order, "evalStatus"))) {
                liked += number(text(order, "evalStar"));
                evals++;
            }
        }
        view.addProperty("prodScore", evals == 0 ? "1" : money(liked / evals));
        view.addProperty("likeRate", evals == 0 ? "1" : money(liked / evals));
        Set<String> collectors = COLLECTS.get(text(prod, "id"));
        view.addProperty("isCollect", viewer != null && collectors != null && collectors.contains(viewer.uid) ? "1" : "0");
        JsonObject map = new JsonObject();
        map.add("photo", photos(prod, 1));
        // A service without a video, voice clip or honor has none (not an empty list): the edit screen reads the first.
        for (int type = 2; type <= 4; type++) {
            if (photos(prod, type).size() > 0) {
                map.add(new String[]{"video", "voice", "honor"}[type - 2], photos(prod, type));
            }
        }
        view.add("userPhotoMap", map);
        // The lists' voice row plays the service's voice intro.
        if (map.has("voice")) {
            view.add("voiceUrl", map.getAsJsonArray("voice").get(0).getAsJsonObject().get("viewUrl"));
            view.add("voiceLength", map.getAsJsonArray("voice").get(0).getAsJsonObject().get("voiceLength"));
        }
        JsonArray photo = map.getAsJsonArray("photo");
        view.addProperty("faceUrl", photo.size() > 0 ? text(photo.get(0).getAsJsonObject(), "viewUrl") : "");
        return view;
    }

    private synchronized Object prodDetail(Backend.Call call) {
        JsonObject prod = PRODS.get(call.param("prodId"));
        return prod == null ? Backend.error("服务不存在") : Backend.ok(prodView(prod, call.user()));
    }

    private synchronized Object prodList(Backend.Call call) {
        Store.User user = call.user();
        String uid = call.param("uid").isEmpty() && user != null ? user.uid : call.param("uid");
        JsonArray list = new JsonArray();
        for (JsonObject prod : PRODS.values()) {
            if (text(prod, "uid").equals(uid) && (call.param("cateId").isEmpty() || text(prod, "cateId").equals(call.param("cateId")))) {
                list.add(prodView(prod, user));
            }
        }
        return Backend.ok(list);
    }

    /** Km from the caller's place to where the user serves (their first service's place). */
    private synchronized Object distance(Backend.Call call) {
        for (JsonObject prod : PRODS.values()) {
            if (text(prod, "uid").equals(call.param("uid")) && !call.param("lat").isEmpty()) {
                return Backend.ok(Math.round(km(call.param("lnt"), call.param("lat"), text(prod, "userLnt"), text(prod, "userLat")) * 10) / 10.0);
            }
        }
        return Backend.error("暂无位置");
    }

    /** The categories a user offers services in, once each. */
    private synchronized Object userCategories(Backend.Call call) {
        Map<String, JsonObject> cates = new LinkedHashMap<>();
        for (JsonObject prod : PRODS.values()) {
            if (text(prod, "uid").equals(call.param("uid")) && !cates.containsKey(text(prod, "cateId"))) {
                JsonObject cate = new JsonObject();
                cate.addProperty("cateId", text(prod, "cateId"));
                cate.addProperty("cateName", text(prod, "cateName"));
                cates.put(text(prod, "cateId"), cate);
            }
        }
        JsonArray list = new JsonArray();
        cates.values().forEach(list::add);
        return Backend.ok(list);
    }

    private synchronized Object prodDelete(Backend.Call call) {
        Store.User user = call.user();
        JsonObject prod = PRODS.get(call.param("prodId").isEmpty() ? call.param("id") : call.param("prodId"));
        if (user == null || prod == null || !text(prod, "uid").equals(user.uid)) {
            return Backend.error("服务不存在");
        }
        PRODS.remove(text(prod, "id"));
        return Backend.ok(null);
    }

    /** Services of a category or of the chosen items (itemIds, "0" for all), matching a keyword, the provider's sex and
     * the toll status; ordered by orderby (distance, score, sold; else newest first); paged. */
    private synchronized Object prodPage(Backend.Call call) {
        List<JsonObject> found = matching(call);
        int page = Math.max(1, (int) number(call.param("pageNum")));
        int size = call.param("pageSize").isEmpty() ? 10 : (int) number(call.param("pageSize"));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            JsonObject view = prodView(found.get(i), call.user());
            if (!call.param("lat").isEmpty() && !text(view, "userLat").isEmpty()) {
                view.addProperty("distance", String.format("%.1f", km(call.param("lnt"), call.param("lat"), text(view, "userLnt"), text(view, "userLat"))));
            }
            list.add(view);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("total", found.size());
        return Backend.ok(data);
    }

    /** The providers of the services prodPage lists, once each in that order (newest first stands for most active):
     * their newest such service's description and photos, their evaluations and how far they are. */
    private synchronized Object nearPage(Backend.Call call) {
        Map<String, JsonObject> providers = new LinkedHashMap<>();
        for (JsonObject prod : matching(call)) {
            String uid = text(prod, "uid");
            if (!providers.containsKey(uid)) {
                JsonObject view = prodView(prod, null), row = new JsonObject();
                for (String key : new String[]{"uid", "nickname", "headerImg", "serveStatus", "serveDesc"}) {
                    row.add(key, view.get(key));
                }
                row.add("score", view.get("prodScore"));
                row.add("photos", view.getAsJsonObject("userPhotoMap").get("photo"));
                int evals = 0;
                for (JsonObject order : ORDERS.values()) {
                    evals += text(order, "provideUid").equals(uid) && "1".equals(text(order, "evalStatus")) ? 1 : 0;
                }
                row.addProperty("evalNum", evals);
                if (!call.param("lat").isEmpty()) {
                    JsonObject at = placed(prod);
                    row.addProperty("distance", money(Math.round(
                            km(call.param("lnt"), call.param("lat"), text(at, "userLnt"), text(at, "userLat")) * 10) / 10.0));
                }
                providers.put(uid, row);
            }
        }
        return pageList(call, new ArrayList<>(providers.values()));
    }

    /** The services prodPage's filters match, in its order. */
    private static List<JsonObject> matching(Backend.Call call) {
        String cateId = call.param("cateId");
        String keyword = call.param("keyword").isEmpty() ? call.param("keyWord") : call.param("keyword");
        String items = call.params.has("itemIds") ? call.params.get("itemIds").toString() : "[]";
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject prod : PRODS.values()) {
            String words = text(prod, "serveName") + text(prod, "serveTitle") + text(prod, "serveDesc") + text(prod, "cateName");
            Store.User provider = Store.byUid(text(prod, "uid"));
            if ((cateId.isEmpty() || cateId.equals(text(prod, "cateId"))) && (keyword.isEmpty() || words.contains(keyword))
                    && (items.equals("[]") || items.contains("\"0\"") || items.contains("\"" + text(prod, "sysItemId") + "\""))
                    && (call.param("sex").isEmpty() || provider != null && call.param("sex").equals(text(provider.info, "sex")))
                    && (call.param("tollStatus").isEmpty() || call.param("tollStatus").equals(text(prod, "tollStatus")))) {
                found.add(0, prod);
            }
        }
        if ("score".equals(call.param("orderby"))) {
            found.sort((a, b) -> text(prodView(b, null), "prodScore").compareTo(text(prodView(a, null), "prodScore")));
        } else if ("sold".equals(call.param("orderby"))) {
            found.sort((a, b) -> sold(b) - sold(a));
        } else if ("distance".equals(call.param("orderby")) && !call.param("lat").isEmpty()) {
            found.sort((a, b) -> Double.compare(km(call.param("lnt"), call.param("lat"), text(a, "userLnt"), text(a, "userLat")),
                    km(call.param("lnt"), call.param("lat"), text(b, "userLnt"), text(b, "userLat"))));
        }
        return found;
    }

    /** How many paid orders a service has had. */
    private static int sold(JsonObject prod) {
        int sold = 0;
        for (JsonObject order : ORDERS.values()) {
            sold += text(order, "prodId").equals(text(prod, "id")) && order.get("payStatus").getAsInt() != 0 ? 1 : 0;
        }
        return sold;
    }

    /** Counts a search word; the most searched words are the hot keys. */
    private synchronized Object searched(Backend.Call call) {
        String key = call.param("searchKey");
        if (!key.isEmpty()) {
            SEARCHES.merge(key, 1, Integer::sum);
        }
        return Backend.ok(null);
    }

    private synchronized JsonArray hotKeys() {
        List<Map.Entry<String, Integer>> counted = new ArrayList<>(SEARCHES.entrySet());
        counted.sort((a, b) -> b.getValue() - a.getValue());
        JsonArray list = new JsonArray();
        for (int i = 0; i < Math.min(10, counted.size()); i++) {
            list.add(counted.get(i).getKey());
        }
        return list;
    }

    /** Providers whose services match the category (0 for all), the chosen items (itemIds, "0" for all) and search word,
     * nearest first; each with its services as briefs. */
    private synchronized Object providerPage(Backend.Call call) {
        String cateId = call.param("cateId");
        String keyword = call.param("searchKey").trim();
        String items = call.params.has("itemIds") ? call.params.get("itemIds").toString() : "[]";
        Map<String, JsonObject> providers = new LinkedHashMap<>();
        for (JsonObject prod : PRODS.values()) {
            String words = text(prod, "serveName") + text(prod, "serveTitle") + text(prod, "serveDesc") + text(prod, "cateName") + name(text(prod, "uid"));
            if ((cateId.isEmpty() || "0".equals(cateId) || cateId.equals(text(prod, "cateId"))) && words.contains(keyword)
                    && (items.equals("[]") || items.contains("\"0\"") || items.contains("\"" + text(prod, "sysItemId") + "\""))) {
                String uid = text(prod, "uid");
                JsonObject provider = providers.get(uid);
                if (provider == null) {
                    provider = new JsonObject();
                    JsonObject at = placed(prod);
                    provider.addProperty("uid", uid);
                    provider.addProperty("nickname", name(uid));
                    provider.addProperty("headerImg", header(uid));
                    provider.addProperty("lat", text(at, "userLat"));
                    provider.addProperty("lnt", text(at, "userLnt"));
                    provider.addProperty("serveStatus", 1);
                    provider.addProperty("score", text(prodView(prod, null), "prodScore"));
                    if (!call.param("lat").isEmpty()) {
                        provider.addProperty("distance", money(Math.round(
                                km(call.param("lnt"), call.param("lat"), text(at, "userLnt"), text(at, "userLat")) * 10) / 10.0));
                    }
                    provider.add("briefs", new JsonArray());
                    providers.put(uid, provider);
                }
                JsonObject brief = new JsonObject();
                for (String key : new String[]{"id", "serveName", "serveTitle", "freeDistance", "serveDistance", "price"}) {
                    brief.addProperty(key, text(prod, key));
                }
                brief.addProperty("doorStatus", text(prod, "doorStatus"));
                brief.add("priceUnit", prod.get("priceUnit"));
                brief.addProperty("isFirst", provider.getAsJsonArray("briefs").size() == 0 ? 1 : 0);
                provider.getAsJsonArray("briefs").add(brief);
            }
        }
        List<JsonObject> found = new ArrayList<>(providers.values());
        found.sort((a, b) -> Double.compare(number(text(a, "distance")), number(text(b, "distance"))));
        return pageList(call, found);
    }

    private synchronized Object collect(Backend.Call call, boolean add) {
        Store.User user = call.user();
        if (user == null) {
            return Backend.loginExpired();
        }
        String prodId = call.param("prodId");
        if (!PRODS.containsKey(prodId)) {
            return Backend.error("服务不存在");
        }
        Set<String> collectors = COLLECTS.computeIfAbsent(prodId, key -> new HashSet<>());
        if (add) {
            collectors.add(user.uid);
        } else {
            collectors.remove(user.uid);
        }
        return Backend.ok(null);
    }

    /** The caller's collected services, newest first; this list marks a collected row with isCollect 0. */
    private synchronized Object collected(Backend.Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Backend.loginExpired();
        }
        List<JsonObject> found = new ArrayList<>();
        for (Map.Entry<String, Set<String>> entry : COLLECTS.entrySet()) {
            if (entry.getValue().contains(user.uid) && PRODS.containsKey(entry.getKey())) {
                JsonObject view = prodView(PRODS.get(entry.getKey()), user);
                view.addProperty("isCollect", 0);
                found.add(0, view);
            }
        }
        return pageList(call, found);
    }

    // ---- service orders ----

    /** The provider's booked times, so the time dialogs can grey them out. */
    private synchronized Object plan(Backend.Call call) {
        Map<String, JsonArray> days = new LinkedHashMap<>();
        for (JsonObject order : ORDERS.values()) {
            int status = order.get("orderStatus").getAsInt();
            if (text(order, "provideUid").equals(call.param("uid")) && status < 5) {
                JsonObject time = new JsonObject();
                time.addProperty("startTime", text(order, "startTime"));
                days.computeIfAbsent(text(order, "serveDay"), key -> new JsonArray()).add(time);
            }
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonArray> entry : days.entrySet()) {
            JsonObject day = new JsonObject();
            day.addProperty("day", entry.getKey());
            day.add("times", entry.getValue());
            list.add(day);
        }
        return Backend.ok(list);
    }

    private static double km(String lng1, String lat1, String lng2, String lat2) {
        double a = Math.toRadians(number(lat1)), b = Math.toRadians(number(lat2));
        double dLng = Math.toRadians(number(lng2) - number(lng1));
        return 6371 * Math.acos(Math.min(1, Math.sin(a) * Math.sin(b) + Math.cos(a) * Math.cos(b) * Math.cos(dLng)));
    }

    /** Travel fare: 2 yuan per km beyond the free distance, refused beyond the service distance. */
    private Object fare(Backend.Call call) {
        String[] from = call.param("origin").split(",");
        String[] to = call.param("destination").split(",");
        if (from.length != 2 || to.length != 2) {
            return Backend.error("无法计算距离");
        }
        double km = km(from[0], from[1], to[0], to[1]);
        if (km > number(call.param("serveDistance"))) {
            return Backend.error("超出服务范围");
        }
        JsonObject data = new JsonObject();
        data.addProperty("money", money(Math.ceil(Math.max(0, km - number(call.param("freeDistance")))) * 2));
        return Backend.ok(data);
    }

    private synchronized Object createOrder(Backend.Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Backend.loginExpired();
        }
        JsonObject prod = PRODS.get(call.param("prodId"));
        if (prod == null) {
            return Backend.error("服务不存在");
        }
        if (text(prod, "uid").equals(user.uid)) {
            return Backend.error("不能预约自己的服务");
        }
        String start = call.param("startTime").replaceFirst(" (\\d):", " 0$1:");
        if (!start.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}(:\\d{2})?")) {
            return Backend.error("请选择服务时间");
        }
        int num = Math.max(1, (int) number(call.param("num")));
        if (prod.get("doorStatus").getAsInt() == 0 && call.param("address").isEmpty()) {
            return Backend.error("请选择地址");
        }
        double amount = number(text(prod, "price")) * num;
        double carMoney = Math.max(0, number(call.param("carMoney")));
        JsonObject order = new JsonObject();
        String id = newId();
        order.addProperty("orderId", id);
        order.addProperty("orderNo", "S" + System.currentTimeMillis() + id);
        order.addProperty("prodId", text(prod, "id"));
        order.addProperty("prodName", text(prod, "serveName").isEmpty() ? text(prod, "serveTitle") : text(prod, "serveName"));
        order.addProperty("uid", user.uid);
        order.addProperty("provideUid", text(prod, "uid"));
        order.addProperty("serveDay", start.substring(0, 10));
        order.addProperty("startTime", start.substring(11, 16));
        order.addProperty("num", num);
        order.addProperty("priceUnit", prod.get("priceUnit").getAsInt());
        order.addProperty("doorStatus", "" + prod.get("doorStatus").getAsInt());
        // The order rows and detail show amount as the quantity ("x 2小时").
        order.addProperty("amount", "" + num);
        order.addProperty("prodAmount", money(amount));
        order.addProperty("transAmount", money(carMoney));
        order.addProperty("totalAmount", amount + carMoney);
        order.addProperty("note", call.param("remark"));
        order.addProperty("address", call.param("address"));
        order.addProperty("lat", number(call.param("lat")));
        order.addProperty("lnt", number(call.param("lnt")));
        order.addProperty("serveDistance", text(prod, "serveDistance"));
        order.addProperty("freeDistance", text(prod, "freeDistance"));
        order.addProperty("orderStatus", 0);
        order.addProperty("payStatus", 0);
        order.addProperty("serveStatus", 0);
        order.addProperty("createTime", now());
        ORDERS.put(id, order);
        JsonObject data = new JsonObject();
        data.addProperty("orderId", id);
        return Backend.ok(data);
    }

    /** A wallet payment (7) takes the money from the balance with the pay password and marks the order paid;
     * vendor payments answer with parameters and stay unpaid. */
    private static Map<String, Object> payment(Backend.Call call, String platformId, String orderId, double money) {
        JsonObject params = new JsonObject();
        switch (platformId) {
            case "7":
                String refusal = WalletApi.payFromBalance(call.user(), call.param("payPasswd"), Math.round(money * 100));
                if (refusal != null) {
                    return Backend.error(refusal);
                }
                payNotice(orderId);
                (ORDERS.containsKey(orderId) ? ORDERS.get(orderId) : FAST_ORDERS.get(orderId)).addProperty("payPlatform", "7");
                params.addProperty("payState", "1");
                break;
            case "2":
                params.addProperty("appid", "wx-app");
                params.addProperty("partnerid", "partner");
                params.addProperty("prepayid", "prepay-" + orderId);
                params.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
                params.addProperty("timestamp", "" + System.currentTimeMillis() / 1000);
                params.addProperty("packageX", "Sign=WXPay");
                params.addProperty("sign", UUID.randomUUID().toString().replace("-", ""));
                break;
            case "6":
                params.addProperty("prePayTn", "alipay-" + orderId);
                break;
            case "5":
                params.addProperty("url", "https://pay.service.example/cashier?orderId=" + orderId);
                break;
            default:
                return Backend.error("请选择支付方式");
        }
        JsonObject data = new JsonObject();
        data.addProperty("orderId", orderId);
        data.add("paymentParams", params);
        return Backend.ok(data);
    }

    private synchronized Object payOrder(Backend.Call call, JsonObject order, String platformId) {
        Store.User user = call.user();
        if (user == null || order == null || !text(order, "uid").equals(user.uid)) {
            return Backend.error("订单不存在");
        }
        if (order.get("payStatus").getAsInt() != 0 || order.get("orderStatus").getAsInt() != 0) {
            return Backend.error("订单已支付");
        }
        return payment(call, platformId, text(order, "orderId"), order.get("totalAmount").getAsDouble());
    }

    private synchronized Object report(Backend.Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Backend.loginExpired();
        }
        if (!PRODS.containsKey(call.param("id")) && Store.byUid(call.param("id")) == null || call.param("reason").isEmpty()) {
            return Backend.error(call.param("reason").isEmpty() ? "请选择举报原因" : "服务不存在");
        }
        JsonObject report = call.params.deepCopy();
        report.addProperty("uid", user.uid);
        REPORTS.add(report);
        return Backend.ok(null);
    }

    /** The caller's order on the given side (provider or consumer), or null. */
    private static JsonObject own(Backend.Call call, boolean provider) {
        Store.User user = call.user();
        JsonObject order = ORDERS.get(call.param("orderId"));
        if (user == null || order == null || !text(order, provider ? "provideUid" : "uid").equals(user.uid)) {
            return null;
        }
        return order;
    }

    private synchronized Object step(Backend.Call call, boolean provider, int[] from, int to, String timeKey) {
        JsonObject order = own(call, provider);
        if (order == null) {
            return Backend.error("订单不存在");
        }
        int status = order.get("orderStatus").getAsInt();
        boolean allowed = false;
        for (int state : from) {
            allowed |= state == status;
        }
        if (!allowed || (to == 1 && order.get("payStatus").getAsInt() != 1)) {
            return Backend.error("订单状态已变更，请刷新");
        }
        order.addProperty("orderStatus", to);
        order.addProperty("serveStatus", to);
        order.addProperty(timeKey, now());
        if (to >= 6 && order.get("payStatus").getAsInt() == 1) {
            order.addProperty("payStatus", 2);
            refund(order, order.get("totalAmount").getAsDouble());
        }
        if (to == 5) {
            WalletApi.credit(text(order, "provideUid"), Math.round(order.get("totalAmount").getAsDouble() * 100));
        }
        return Backend.ok(null);
    }

    /** A cancelled order paid from the wallet gives the payer back what the answers state as refunded. */
    private static void refund(JsonObject order, double money) {
        if ("7".equals(text(order, "payPlatform"))) {
            WalletApi.credit(text(order, "uid"), Math.round(money * 100));
        }
    }

    private synchronized Object evaluate(Backend.Call call, boolean provider) {
        JsonObject order = own(call, provider);
        String key = provider ? "provideEvalStatus" : "evalStatus";
        if (order == null || order.get("orderStatus").getAsInt() != 5) {
            return Backend.error("订单完成后才能评价");
        }
        if ("1".equals(text(order, key))) {
            return Backend.error("已评价");
        }
        order.addProperty(key, "1");
        order.addProperty(provider ? "provideEvalStar" : "evalStar", call.param("evalStar"));
        order.addProperty(provider ? "provideEvalContent" : "evalContent", call.param("content"));
        return Backend.ok(null);
    }

    private synchronized Object deleteOrder(Backend.Call call, boolean provider) {
        JsonObject order = own(call, provider);
        if (order == null || order.get("orderStatus").getAsInt() < 5) {
            return Backend.error("进行中的订单不能删除");
        }
        order.addProperty(provider ? "providerDeleted" : "consumerDeleted", true);
        return Backend.ok(null);
    }

    /** An order as both sides' detail and the order centre rows read it; names are the other side's. */
    private static JsonObject orderView(JsonObject order, boolean provider) {
        JsonObject view = order.deepCopy();
        String other = text(order, provider ? "uid" : "provideUid");
        view.addProperty("nickname", name(other));
        view.addProperty("headerImg", header(other));
        view.addProperty("provideName", name(text(order, "provideUid")));
        Store.User providerUser = Store.byUid(text(order, "provideUid"));
        view.addProperty("provideMobile", providerUser == null ? "" : providerUser.mobile);
        JsonObject contact = new JsonObject();
        contact.addProperty("mobile", providerUser == null ? "" : providerUser.mobile);
        view.add("serviceUserAddress", contact);
        JsonObject address = new JsonObject();
        address.addProperty("address", text(order, "address"));
        address.add("lat", order.get("lat"));
        address.add("lnt", order.get("lnt"));
        view.add("userAddress", address);
        if (order.get("payStatus").getAsInt() == 2) {
            JsonObject refund = new JsonObject();
            refund.addProperty("refundMoney", money(order.get("totalAmount").getAsDouble()));
            JsonArray refunds = new JsonArray();
            refunds.add(refund);
            view.add("refundOrders", refunds);
        }
        return view;
    }

    private synchronized Object orderDetail(Backend.Call call, boolean provider) {
        JsonObject order = own(call, provider);
        return order == null ? Backend.error("订单不存在") : Backend.ok(orderView(order, provider));
    }

    /** The order-centre tab an order belongs to: 0 to pay, 1 to accept, 2 to finish, 5 done, 6 cancelled, 7 expired. */
    static int tab(int orderStatus, int payStatus, boolean fast) {
        if (orderStatus == 0) {
            return payStatus == 0 ? 0 : 1;
        }
        if (fast) {
            return orderStatus == 1 ? 1 : orderStatus < 5 ? 2 : orderStatus;
        }
        return orderStatus < 5 ? 2 : orderStatus == 5 ? 5 : 6;
    }

    /** userType 2: the orders I placed or published; 1: the orders I serve. orderStatus: a tab as in {@link #tab}.
     * orderType: 0 a service order, 1 a fast order I published, 2 a fast order I grabbed. */
    private synchronized Object orderCentre(Backend.Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Backend.loginExpired();
        }
        boolean provider = "1".equals(call.param("userType"));
        String filter = call.param("orderStatus");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : ORDERS.values()) {
            String side = provider ? "provideUid" : "uid";
            int tab = tab(order.get("orderStatus").getAsInt(), order.get("payStatus").getAsInt(), false);
            if (text(order, side).equals(user.uid) && !order.has(provider ? "providerDeleted" : "consumerDeleted")
                    && (filter.isEmpty() || "-1".equals(filter) || filter.equals("" + tab))) {
                JsonObject row = new JsonObject();
                row.addProperty("orderType", 0);
                row.add("serviceOrder", orderView(order, provider));
                rows.add(0, row);
            }
        }
        for (JsonObject order : FAST_ORDERS.values()) {
            int status = order.get("orderStatus").getAsInt();
            int tab = tab(status, order.get("payStatus").getAsInt(), true);
            boolean mine = provider ? grabberIds(order).contains(user.uid) : text(order, "uid").equals(user.uid);
            if (mine && (filter.isEmpty() || "-1".equals(filter) || filter.equals("" + tab))) {
                JsonObject row = new JsonObject();
                row.addProperty("orderType", provider ? 2 : 1);
                row.add(provider ? "serveNoticeCatchV0" : "serveNoticeVO", fastRow(order, provider));
                rows.add(0, row);
            }
        }
        int page = Math.max(1, (int) number(call.param("pageNum")));
        int size = call.param("pageSize").isEmpty() ? 20 : (int) number(call.param("pageSize"));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            list.add(rows.get(i));
        }
        return Backend.ok(list);
    }

    /** One page of the rows (pageNum, pageSize, 10 by default) as data.list. */
    private static Object pageList(Backend.Call call, List<JsonObject> rows) {
        int page = Math.max(1, (int) number(call.param("pageNum")));
        int size = call.param("pageSize").isEmpty() ? 10 : (int) number(call.param("pageSize"));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            list.add(rows.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Backend.ok(data);
    }

    /** The older lists' filter: pending (paid, not accepted), doing, completed, canceled; blank for all. */
    static boolean inCate(String cate, int tab) {
        switch (cate.trim()) {
            case "pending":
                return tab == 1;
            case "doing":
                return tab == 2;
            case "completed":
                return tab == 5;
            case "canceled":
                return tab >= 6;
            default:
                return true;
        }
    }

    /** The caller's service orders on one side, newest first; paged. With orderStatus -1, those no one has accepted yet. */
    private synchronized Object orderPage(Backend.Call call, boolean provider) {
        Store.User user = call.user();
        if (user == null) {
            return Backend.loginExpired();
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : ORDERS.values()) {
            int tab = tab(order.get("orderStatus").getAsInt(), order.get("payStatus").getAsInt(), false);
            if (text(order, provider ? "provideUid" : "uid").equals(user.uid) && !order.has(provider ? "providerDeleted" : "consumerDeleted")
                    && inCate(call.param("orderCate"), tab) && (!"-1".equals(call.param("orderStatus")) || tab == 1)) {
                rows.add(0, orderView(order, provider));
            }
        }
        return pageList(call, rows);
    }

    private synchronized Object orderCounts(Backend.Call call, boolean provider) {
        Store.User user = call.user();
        if (user == null) {
            return Backend.loginExpired();
        }
        int[] counts = new int[3];
        for (JsonObject order : ORDERS.values()) {
            int tab = tab(order.get("orderStatus").getAsInt(), order.get("payStatus").getAsInt(), false);
            if (text(order, provider ? "provideUid" : "uid").equals(user.uid) && (tab == 1 || tab == 2)) {
                counts[0]++;
                counts[tab]++;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", counts[0]);
        data.addProperty("pendingCount", counts[1]);
        data.addProperty("doingCount", counts[2]);
        return Backend.ok(data);
    }

    /** What the provider will earn from paid orders not yet finished: service orders and fast orders they were chosen for. */
    private synchronized Object pendingMoney(Backend.Call call) {
        Store.User user = call.user();
        double sum = 0;
        for (JsonObject order : ORDERS.values()) {
            int status = order.get("orderStatus").getAsInt();
            if (user != null && text(order, "provideUid").equals(user.uid) && order.get("payStatus").getAsInt() == 1 && status < 5) {
                sum += order.get("totalAmount").getAsDouble();
            }
        }
        for (JsonObject order : FAST_ORDERS.values()) {
            int status = order.get("orderStatus").getAsInt();
            if (user != null && text(order, "serverUid").equals(user.uid) && status >= 2 && status < 5) {
                sum += number(text(order, "minMoney"));
            }
        }
        return Backend.ok(money(sum));
    }

    /** The provider's next booked service time. */
    private synchronized Object nextServe(Backend.Call call) {
        Store.User user = call.user();
        String first = null;
        for (JsonObject order : ORDERS.values()) {
            String at = text(order, "serveDay") + " " + text(order, "startTime");
            if (user != null && text(order, "provideUid").equals(user.uid) && order.get("orderStatus").getAsInt() < 5
                    && order.get("payStatus").getAsInt() == 1 && (first == null || at.compareTo(first) < 0)) {
                first = at;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("first", first);
        return Backend.ok(data);
    }

    private synchronized Object orderNum(Backend.Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Backend.loginExpired();
        }
        int[] counts = new int[4];
        for (JsonObject order : ORDERS.values()) {
            int tab = tab(order.get("orderStatus").getAsInt(), order.get("payStatus").getAsInt(), false);
            int side = text(order, "provideUid").equals(user.uid) ? 0 : text(order, "uid").equals(user.uid) ? 2 : -1;
            if (side >= 0 && (tab == 1 || tab == 2)) {
                counts[side + tab - 1]++;
            }
        }
        JsonObject data = new JsonObject();
        data.add("serviceUser", counts(counts[0], counts[1]));
        data.add("user", counts(counts[2], counts[3]));
        return Backend.ok(data);
    }

    private static JsonObject counts(int one, int two) {
        JsonObject counts = new JsonObject();
        counts.addProperty("one", one);
        counts.addProperty("two", two);
        return counts;
    }

    // ---- fast orders ----

    private static JsonArray fastCateCounts() {
        JsonArray list = new JsonArray();
        JsonObject all = new JsonObject();
        all.addProperty("id", "");
        all.addProperty("cateName", "全部");
        all.addProperty("doorStatus", 1);
        all.addProperty("icon", "");
        all.addProperty("count", openFast("").size());
        list.add(all);
        for (JsonElement element : SEED.getAsJsonArray("fastCates")) {
            JsonObject cate = element.getAsJsonObject().deepCopy();
            cate.remove("childList");
            cate.addProperty("count", openFast(text(cate, "id")).size());
            list.add(cate);
        }
        return list;
    }

    private Object tags(Backend.Call call) {
        JsonElement names = SEED.getAsJsonObject("tags").get(call.param("secondCateId"));
        JsonArray list = new JsonArray();
        for (JsonElement tag : names == null ? new JsonArray() : names.getAsJsonArray()) {
            JsonObject item = new JsonObject();
            item.addProperty("name", tag.getAsString());
            item.addProperty("flag", "");
            list.add(item);
        }
        return Backend.ok(list);
    }

    /** Open (paid, not yet taken) fast orders of a first category, newest first. */
    private static List<JsonObject> openFast(String firstCateId) {
        List<JsonObject> open = new ArrayList<>();
        for (JsonObject order : FAST_ORDERS.values()) {
            if (order.get("orderStatus").getAsInt() == 1 && (firstCateId.isEmpty() || firstCateId.equals(text(order, "firstCateId")))) {
                open.add(0, order);
            }
        }
        return open;
    }

    private synchronized JsonArray latestGrabbed() {
        JsonArray list = new JsonArray();
        for (JsonObject order : FAST_ORDERS.values()) {
            if (order.has("serverUid")) {
                JsonObject item = new JsonObject();
                item.addProperty("nickName", name(text(order, "serverUid")));
                item.addProperty("minMoney", text(order, "minMoney"));
                item.addProperty("title", text(order, "title"));
                list.add(item);
            }
        }
        return list;
    }

    private synchronized Object publishFast(Backend.Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Backend.loginExpired();
        }
        JsonObject item = fastItem(call.param("secondCateId"));
        double money = number(call.param("minMoney"));
        int hours = (int) number(call.param("serveTime"));
        if (item == null) {
            return Backend.error("请选择服务类型");
        }
        if (!call.param("startTime").matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}")) {
            return Backend.error("请选择服务开始时间");
        }
        if (hours < 1) {
            return Backend.error("请填写服务时长");
        }
        if (money <= 0) {
            return Backend.error("请填写一口价");
        }
        if (item.get("doorStatus").getAsInt() == 0 && call.param("detailAddress").isEmpty()) {
            return Backend.error("请选择地址");
        }
        String id = newId();
        JsonObject order = new JsonObject();
        order.addProperty("id", id);
        order.addProperty("orderNo", "F" + System.currentTimeMillis() + id);
        order.addProperty("uid", user.uid);
        order.addProperty("firstCateId", text(item, "firstCateId"));
        order.addProperty("secondCateId", text(item, "id"));
        order.addProperty("firstCateName", text(item, "firstCateName"));
        order.addProperty("title", text(item, "itemName"));
        order.addProperty("minMoney", money(money));
        order.addProperty("serveTime", "" + hours);
        order.addProperty("startTime", call.param("startTime"));
        order.addProperty("type", item.get("doorStatus").getAsInt());
        order.addProperty("extraDesc", call.param("extraDesc"));
        order.add("serveTagsList", call.params.has("serveTagsList") && call.params.get("serveTagsList").isJsonArray()
                ? call.params.get("serveTagsList") : new JsonArray());
        order.addProperty("address", call.param("address"));
        order.addProperty("detailAddress", call.param("detailAddress"));
        order.addProperty("mobile", call.param("mobile").isEmpty() ? user.mobile : call.param("mobile"));
        order.addProperty("lat", call.param("lat"));
        order.addProperty("lng", call.param("lng"));
        order.addProperty("orderStatus", 0);
        order.addProperty("payStatus", 0);
        order.addProperty("createTime", now());
        order.add("grabbers", new JsonObject());
        order.add("withdrawn", new JsonObject());
        FAST_ORDERS.put(id, order);
        Map<String, Object> answer = payment(call, call.param("payment"), id, money);
        if (answer.get("data") == null) {
            FAST_ORDERS.remove(id);
        }
        return answer;
    }

    private synchronized Object payFast(Backend.Call call, JsonObject order, String payment) {
        Store.User user = call.user();
        if (user == null || order == null || !text(order, "uid").equals(user.uid)) {
            return Backend.error("订单不存在");
        }
        if (order.get("orderStatus").getAsInt() != 0) {
            return Backend.error("订单已支付");
        }
        return payment(call, payment, text(order, "id"), number(text(order, "minMoney")));
    }

    /** Grabber uid to their sub-order id. */
    private static Set<String> grabberIds(JsonObject order) {
        return order.getAsJsonObject("grabbers").keySet();
    }

    private static JsonObject fastRow(JsonObject order, boolean provider) {
        JsonObject row = new JsonObject();
        int status = order.get("orderStatus").getAsInt();
        String server = text(order, "serverUid");
        row.addProperty("id", text(order, "id"));
        row.addProperty("serveNoticeId", text(order, "id"));
        row.addProperty("orderNo", text(order, "orderNo"));
        row.addProperty("title", text(order, "title"));
        row.addProperty("minMoney", text(order, "minMoney"));
        row.addProperty("orderStatus", status);
        row.addProperty("orderStatusLabel", FAST_LABELS[status]);
        row.addProperty("payStatus", order.get("payStatus").getAsInt());
        row.addProperty("startTimeLabel", text(order, "startTime"));
        row.addProperty("addressLabel", text(order, "detailAddress"));
        row.addProperty("publishUid", text(order, "uid"));
        row.addProperty("nickName", name(text(order, provider ? "uid" : "serverUid")));
        row.addProperty("headerImg", header(text(order, "uid")));
        row.addProperty("serverUid", server);
        row.addProperty("serverNickName", server.isEmpty() ? "" : name(server));
        row.addProperty("serverHeaderImg", server.isEmpty() ? "" : header(server));
        row.addProperty("provideUid", server);
        return row;
    }

    /** How far the order's address is from the caller's position (km, one decimal); "" when either is unknown. */
    private static String fastKm(String lng, String lat, JsonObject order) {
        return lat.isEmpty() || text(order, "lat").isEmpty() ? "" : String.format("%.1f", km(lng, lat, text(order, "lng"), text(order, "lat")));
    }

    /** Open fast orders of the type within the price range, carrying every chosen tag and (door orders) within the
     * distance; newest first, the highest price first (orderby 2) or the nearest first (orderby 3). */
    private synchronized Object fastList(Backend.Call call) {
        List<JsonObject> open = openFast(call.param("firstCateId"));
        JsonElement tags = call.params.get("serveTagsList");
        double within = number(call.param("distance"));
        String lng = call.param("lng"), lat = call.param("lat");
        open.removeIf(order -> {
            for (JsonElement tag : tags != null && tags.isJsonArray() ? tags.getAsJsonArray() : new JsonArray()) {
                if (!order.getAsJsonArray("serveTagsList").contains(tag)) {
                    return true;
                }
            }
            return within > 0 && !lat.isEmpty() && !text(order, "lat").isEmpty() && km(lng, lat, text(order, "lng"), text(order, "lat")) > within;
        });
        if ("2".equals(call.param("orderby"))) {
            open.sort((a, b) -> Double.compare(number(text(b, "minMoney")), number(text(a, "minMoney"))));
        } else if ("3".equals(call.param("orderby")) && !lat.isEmpty()) {
            open.sort((a, b) -> Double.compare(text(a, "lat").isEmpty() ? Double.MAX_VALUE : km(lng, lat, text(a, "lng"), text(a, "lat")),
                    text(b, "lat").isEmpty() ? Double.MAX_VALUE : km(lng, lat, text(b, "lng"), text(b, "lat"))));
        }
        double max = number(call.param("maxMoney")), min = number(call.param("minMoney"));
        int page = Math.max(1, (int) number(call.param("pageNum")));
        int size = call.param("pageSize").isEmpty() ? 10 : (int) number(call.param("pageSize"));
        JsonArray list = new JsonArray();
        int index = 0;
        for (JsonObject order : open) {
            double money = number(text(order, "minMoney"));
            if ((max <= 0 || money <= max) && money >= min && index++ >= (page - 1) * size && list.size() < size) {
                JsonObject row = fastRow(order, false);
                row.addProperty("type", order.get("type").getAsInt());
                row.addProperty("address", text(order, "address"));
                row.addProperty("detailAddress", text(order, "detailAddress"));
                row.addProperty("distance", fastKm(lng, lat, order));
                row.add("serveTagsList", order.get("serveTagsList"));
                list.add(row);
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Backend.ok(data);
    }

    /** The caller's published fast orders, or those they grabbed (id: their grab), newest first; paged. */
    private synchronized Object myFast(Backend.Call call, boolean published) {
        Store.User user = call.user();
        if (user == null) {
            return Backend.loginExpired();
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : FAST_ORDERS.values()) {
            JsonElement sub = order.getAsJsonObject("grabbers").get(user.uid);
            if (published ? text(order, "uid").equals(user.uid) : sub != null) {
                JsonObject row = fastRow(order, !published);
                row.addProperty("type", order.get("type").getAsInt());
                row.addProperty("startTime", text(order, "startTime"));
                row.addProperty("lat", number(text(order, "lat")));
                row.addProperty("lng", number(text(order, "lng")));
                if (!published) {
                    row.add("id", sub);
                }
                rows.add(0, row);
            }
        }
        return pageList(call, rows);
    }

    private static JsonObject button(int code, String text, int primary) {
        JsonObject button = new JsonObject();
        button.addProperty("btnActionCode", code);
        button.addProperty("btnActionText", text);
        button.addProperty("isPrimaryBg", primary);
        return button;
    }

    /** The actions the viewer may take: 1 pay, 2 cancel, 3 confirm finished, 4 delete, 7 confirm grabber, 8 finish, 9 start;
     * hasGrabbers: the publisher's order has grabbers, or the viewer is one. */
    static JsonArray buttons(int status, boolean publisher, boolean chosen, boolean hasGrabbers) {
        JsonArray list = new JsonArray();
        if (publisher) {
            if (status <= 2) {
                list.add(button(2, "取消订单", 0));
            }
            if (status == 0) {
                list.add(button(1, "去支付", 1));
            } else if (status == 1 && hasGrabbers) {
                list.add(button(7, "确认服务者", 1));
            } else if (status == 4) {
                list.add(button(3, "确认完成", 1));
            } else if (status >= 5) {
                list.add(button(4, "删除订单", 0));
            }
        } else if (chosen && status == 2) {
            list.add(button(2, "取消接单", 0));
            list.add(button(9, "开始服务", 1));
        } else if (chosen && status == 3) {
            list.add(button(8, "服务完成", 1));
        } else if (!chosen && status == 1 && hasGrabbers) {
            list.add(button(2, "取消抢单", 0));
        }
        return list;
    }

    private synchronized Object fastDetail(Backend.Call call) {
        Store.User user = call.user();
        JsonObject order = FAST_ORDERS.get(call.param("orderId"));
        if (order == null) {
            return Backend.error("订单不存在");
        }
        String viewer = user == null ? "" : user.uid;
        boolean publisher = text(order, "uid").equals(viewer);
        String server = text(order, "serverUid");
        int status = order.get("orderStatus").getAsInt();
        JsonObject data = fastRow(order, false);
        for (String key : new String[]{"mobile", "lat", "lng", "extraDesc", "createTime", "startTime", "serveTime", "finishTime", "cancelTime"}) {
            data.add(key, order.get(key));
        }
        data.add("serveTagsList", order.get("serveTagsList"));
        data.addProperty("type", order.get("type").getAsInt());
        data.addProperty("detailAddress", text(order, "detailAddress"));
        data.addProperty("addressLabel", text(order, "detailAddress"));
        data.addProperty("secondCateName", text(order, "title"));
        data.addProperty("uid", text(order, "uid"));
        data.addProperty("nickName", name(text(order, "uid")));
        data.addProperty("headerImg", header(text(order, "uid")));
        data.addProperty("distance", fastKm(call.param("lng"), call.param("lat"), order));
        data.addProperty("currentUserRole", publisher ? 1 : 2);
        long start = 0;
        try {
            start = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(text(order, "startTime")).getTime();
        } catch (Exception ignored) {
        }
        data.addProperty("diffStartTimestamp", "" + (start - System.currentTimeMillis()));
        data.addProperty("expireStartTimestamp", "0");
        data.addProperty("refundMoney", status == 6 && order.get("payStatus").getAsInt() == 2 ? text(order, "minMoney") : "0");
        String own = publisher ? server : viewer;
        // A withdrawn grab stays the withdrawer's sub-order.
        JsonElement subId = order.getAsJsonObject("grabbers").has(own) ? order.getAsJsonObject("grabbers").get(own)
                : order.getAsJsonObject("withdrawn").get(own);
        if (subId != null) {
            JsonObject sub = new JsonObject();
            sub.add("id", subId);
            sub.addProperty("uid", own);
            sub.addProperty("nickName", name(own));
            sub.addProperty("headerImg", header(own));
            sub.addProperty("money", text(order, "minMoney"));
            sub.addProperty("createTime", own.equals(server) ? text(order, "selectTime") : "");
            sub.addProperty("clockType", 1);
            sub.addProperty("clockTime", text(order, "startTime"));
            data.add("serveNoticeOrder", sub);
        }
        data.add("btnActionList", buttons(status, publisher, !server.isEmpty() && server.equals(viewer),
                publisher ? grabberIds(order).size() > 0 : grabberIds(order).contains(viewer)));
        return Backend.ok(data);
    }

    /** The newest running fast order (paid, not finished) between the caller and targetUid: one published it, the other grabbed it or was chosen. */
    private synchronized Object latestBetween(Backend.Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Backend.loginExpired();
        }
        String other = call.param("targetUid");
        JsonObject latest = null;
        for (JsonObject order : FAST_ORDERS.values()) {
            int status = order.get("orderStatus").getAsInt();
            String publisher = text(order, "uid");
            String taker = publisher.equals(user.uid) ? other : publisher.equals(other) ? user.uid : null;
            if (taker != null && status >= 1 && status <= 4
                    && (status == 1 ? grabberIds(order).contains(taker) : taker.equals(text(order, "serverUid")))) {
                latest = order;
            }
        }
        if (latest == null) {
            return Backend.error("暂无订单");
        }
        JsonObject data = new JsonObject();
        data.addProperty("id", text(latest, "id"));
        data.addProperty("startTime", text(latest, "startTime"));
        return Backend.ok(data);
    }

    private synchronized Object grab(Backend.Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Backend.loginExpired();
        }
        JsonObject order = FAST_ORDERS.get(call.param("orderId"));
        if (order == null || order.get("orderStatus").getAsInt() != 1) {
            return Backend.error("订单已被抢或已失效");
        }
        if (text(order, "uid").equals(user.uid)) {
            return Backend.error("不能抢自己发布的订单");
        }
        if (grabberIds(order).contains(user.uid)) {
            return Backend.error("您已抢过该订单");
        }
        String subId = newId();
        order.getAsJsonObject("grabbers").addProperty(user.uid, subId);
        JsonObject data = new JsonObject();
        data.addProperty("orderId", text(order, "id"));
        return Backend.ok(data);
    }

    /** The publisher's own fast order, or null. */
    private static JsonObject published(Backend.Call call) {
        Store.User user = call.user();
        JsonObject order = FAST_ORDERS.get(call.param("orderId"));
        return user == null || order == null || !text(order, "uid").equals(user.uid) ? null : order;
    }

    private synchronized Object grabbers(Backend.Call call) {
        JsonObject order = published(call);
        if (order == null) {
            return Backend.error("订单不存在");
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonElement> entry : order.getAsJsonObject("grabbers").entrySet()) {
            JsonObject item = new JsonObject();
            item.add("id", entry.getValue());
            item.addProperty("uid", entry.getKey());
            item.addProperty("nickName", name(entry.getKey()));
            item.addProperty("headerImg", header(entry.getKey()));
            list.add(item);
        }
        return Backend.ok(list);
    }

    private synchronized Object chooseGrabber(Backend.Call call) {
        JsonObject order = published(call);
        if (order == null || order.get("orderStatus").getAsInt() != 1) {
            return Backend.error("订单状态已变更，请刷新");
        }
        String chosen = call.param("serverOrderId");
        for (Map.Entry<String, JsonElement> entry : order.getAsJsonObject("grabbers").entrySet()) {
            if (entry.getValue().getAsString().equals(chosen) || entry.getKey().equals(chosen)) {
                order.addProperty("serverUid", entry.getKey());
                order.addProperty("selectTime", now());
                order.addProperty("orderStatus", 2);
                return Backend.ok(null);
            }
        }
        return Backend.error("该服务者已取消抢单");
    }

    private synchronized Object fastStep(Backend.Call call, boolean byPublisher, int from, int to, String timeKey) {
        Store.User user = call.user();
        JsonObject order = FAST_ORDERS.get(call.param("orderId"));
        if (user == null || order == null || !text(order, byPublisher ? "uid" : "serverUid").equals(user.uid)) {
            return Backend.error("订单不存在");
        }
        if (order.get("orderStatus").getAsInt() != from) {
            return Backend.error("订单状态已变更，请刷新");
        }
        order.addProperty("orderStatus", to);
        order.addProperty(timeKey, now());
        if (to == 5) {
            WalletApi.credit(text(order, "serverUid"), Math.round(number(text(order, "minMoney")) * 100));
        }
        return Backend.ok(null);
    }

    private synchronized Object prepare(Backend.Call call) {
        Store.User user = call.user();
        for (JsonObject order : FAST_ORDERS.values()) {
            JsonElement sub = user == null ? null : order.getAsJsonObject("grabbers").get(user.uid);
            if (sub != null && sub.getAsString().equals(call.param("orderId")) && user.uid.equals(text(order, "serverUid"))) {
                order.addProperty("prepareTime", now());
                return Backend.ok(null);
            }
        }
        return Backend.error("订单不存在");
    }

    private synchronized Object cancelFast(Backend.Call call) {
        JsonObject order = published(call);
        if (order == null || order.get("orderStatus").getAsInt() > 2) {
            return Backend.error("服务已开始，不能取消");
        }
        if (order.get("payStatus").getAsInt() == 1) {
            order.addProperty("payStatus", 2);
            refund(order, number(text(order, "minMoney")));
        }
        order.addProperty("orderStatus", 6);
        order.addProperty("cancelTime", now());
        return Backend.ok(null);
    }

    /** A grabber withdraws by sub-order id; a chosen provider's withdrawal reopens the order. */
    private synchronized Object withdrawGrab(Backend.Call call) {
        Store.User user = call.user();
        for (JsonObject order : FAST_ORDERS.values()) {
            JsonElement sub = user == null ? null : order.getAsJsonObject("grabbers").get(user.uid);
            if (sub != null && sub.getAsString().equals(call.param("orderId"))) {
                if (order.get("orderStatus").getAsInt() > 2) {
                    return Backend.error("服务已开始，不能取消");
                }
                order.getAsJsonObject("withdrawn").add(user.uid, order.getAsJsonObject("grabbers").remove(user.uid));
                if (user.uid.equals(text(order, "serverUid"))) {
                    order.remove("serverUid");
                    order.addProperty("orderStatus", 1);
                }
                return Backend.ok(null);
            }
        }
        return Backend.error("订单不存在");
    }

    private synchronized Object deleteFast(Backend.Call call) {
        JsonObject order = published(call);
        if (order == null || order.get("orderStatus").getAsInt() < 5) {
            return Backend.error("进行中的订单不能删除");
        }
        FAST_ORDERS.remove(text(order, "id"));
        return Backend.ok(null);
    }

    private synchronized Object recommend(Backend.Call call) {
        JsonArray latest = new JsonArray();
        for (JsonObject order : openFast("")) {
            JsonObject row = fastRow(order, false);
            row.addProperty("firstCateName", text(order, "firstCateName"));
            row.addProperty("firstCateIcon", "");
            row.addProperty("serveTime", text(order, "serveTime"));
            row.addProperty("distance", "");
            latest.add(row);
        }
        JsonObject instant = new JsonObject();
        instant.add("latestOrders", latest);
        instant.add("menus", fastCateCounts());
        JsonObject data = new JsonObject();
        data.add("instantOrder", instant);
        data.add("adData", new JsonArray());
        return Backend.ok(data);
    }
}
