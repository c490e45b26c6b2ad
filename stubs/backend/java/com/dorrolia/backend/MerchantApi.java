// Backend stand-in handlers for group-buy deals, stores, favourites, orders, reviews, guild leaders and rider recruitment.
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
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

public class MerchantApi implements Backend.Api {
    static final JsonArray CATEGORIES = new JsonArray();
    static final Map<String, JsonObject> STORES = new LinkedHashMap<>();
    static final Map<String, JsonObject> DEALS = new LinkedHashMap<>();
    static final Map<String, JsonObject> ORDERS = new LinkedHashMap<>();
    static final List<JsonObject> REVIEWS = new ArrayList<>();
    static final Map<String, Set<String>> DEAL_FAVORITES = new HashMap<>();
    static final Map<String, Set<String>> STORE_FAVORITES = new HashMap<>();
    static final Map<String, JsonObject> LEADERS = new HashMap<>();
    static final Map<String, Set<String>> SHOWCASES = new HashMap<>();
    static final Map<String, JsonObject> RIDER_JOBS = new LinkedHashMap<>();
    static final Map<String, JsonObject> APPLICATIONS = new LinkedHashMap<>();
    /** Leader uid to the visitors of their share links, one entry per visit ("" for a guest). */
    static final Map<String, List<String>> VISITS = new HashMap<>();
    private static long nextId = 1;

    @Override
    public void register(Map<String, Backend.Handler> all) {
        seed();
        Map<String, Backend.Handler> routes = new LinkedHashMap<>();
        routes.put("/uc/v1/merchant/deal/cate/list", call -> ok(CATEGORIES));
        routes.put("/uc/v1/merchant/deal/waterfall/feed/page", call -> ok(page(call, deals(call, deal -> isOnSale(deal)
                && (call.param("cateId").isEmpty() || call.param("cateId").equals(text(deal, "cateId")))))));
        routes.put("/uc/v1/merchant/seller/store/page", this::sellerStores);
        routes.put("/uc/v1/merchant/seller/deal/save", call -> saveDeal(call, 1));
        routes.put("/uc/v1/merchant/seller/deal/draft/save", call -> saveDeal(call, 0));
        routes.put("/uc/v1/merchant/deal/detail/query", this::dealDetail);
        routes.put("/uc/v1/merchant/store/detail/query", this::storeDetail);
        routes.put("/uc/v1/merchant/deal/favorite/add", call -> favorite(call, DEAL_FAVORITES, "dealId", DEALS, true));
        routes.put("/uc/v1/merchant/deal/favorite/cancel", call -> favorite(call, DEAL_FAVORITES, "dealId", DEALS, false));
        routes.put("/uc/v1/merchant/store/favorite/add", call -> favorite(call, STORE_FAVORITES, "storeId", STORES, true));
        routes.put("/uc/v1/merchant/store/favorite/cancel", call -> favorite(call, STORE_FAVORITES, "storeId", STORES, false));
        routes.put("/uc/v1/merchant/deal/favorite/page", this::dealFavoritePage);
        routes.put("/uc/v1/merchant/store/favorite/page", this::storeFavoritePage);
        routes.put("/uc/v1/merchant/order/create", this::createOrder);
        routes.put("/uc/v1/merchant/order/pay", this::payOrder);
        routes.put("/uc/v1/merchant/order/page", this::orderPage);
        routes.put("/uc/v1/merchant/order/detail/query", this::orderDetail);
        routes.put("/uc/v1/merchant/order/cancel", call -> changeOrder(call, 0, 5));
        routes.put("/uc/v1/merchant/order/refund/apply", this::refund);
        routes.put("/uc/v1/merchant/review/tag/list", this::reviewTags);
        routes.put("/uc/v1/merchant/review/page", this::reviewPage);
        routes.put("/uc/v1/merchant/review/create", this::createReview);
        routes.put("/uc/v1/merchant/leader/profile/query", this::leaderProfile);
        routes.put("/uc/v1/merchant/leader/apply/submit", this::leaderApply);
        routes.put("/uc/v1/merchant/leader/home/query", this::leaderHome);
        routes.put("/uc/v1/merchant/leader/order/page", this::leaderOrders);
        routes.put("/uc/v1/merchant/leader/share/code/query", call -> leaderCall(call, leader -> ok(object("shareCode", text(leader, "shareCode")))));
        routes.put("/uc/v1/merchant/leader/visit/report", this::visit);
        routes.put("/uc/v1/merchant/leader/showcase/add", call -> showcase(call, true));
        routes.put("/uc/v1/merchant/leader/showcase/remove", call -> showcase(call, false));
        routes.put("/uc/v1/merchant/leader/showcase/page", this::showcasePage);
        routes.put("/uc/v1/merchant/leader/showcase/public/deal/page", this::publicShowcasePage);
        routes.put("/uc/v1/referral/job/page", this::jobPage);
        routes.put("/uc/v1/referral/application/submit", this::applyJob);
        routes.put("/uc/v1/referral/application/page", this::applicationPage);
        routes.put("/uc/v1/referral/application/detail", this::applicationDetail);
        routes.forEach((path, handler) -> all.put(path, call -> {
            synchronized (MerchantApi.class) {
                return handler.handle(call);
            }
        }));
    }

    /** A merchant's store, as store settlement (done outside the app) leaves it. */
    public static synchronized String openStore(String merchantUid, String name, String address) {
        JsonObject store = object("storeId", "s" + newId());
        store.addProperty("merchantUid", merchantUid);
        store.addProperty("storeName", name);
        store.addProperty("address", address);
        STORES.put(text(store, "storeId"), store);
        return text(store, "storeId");
    }

    /** Enterprise certification (an H5 page outside this part) makes the user a merchant. */
    public static synchronized void certifyCompany(String uid) {
        Store.byUid(uid).info.addProperty("isCompany", 1);
    }

    /** What the server keeps, as JSON text (tests read it in their own class loader). */
    public static synchronized String state() {
        Map<String, Object> state = new LinkedHashMap<>();
        state.put("deals", DEALS);
        state.put("orders", ORDERS);
        state.put("dealFavorites", DEAL_FAVORITES);
        state.put("storeFavorites", STORE_FAVORITES);
        state.put("leaders", LEADERS);
        state.put("reviews", REVIEWS);
        state.put("applications", APPLICATIONS);
        return Backend.GSON.toJson(state);
    }

    /** The platform's review of a guild-leader application (no screen in the app). */
    public static synchronized void approveLeader(String uid) {
        JsonObject leader = LEADERS.get(uid);
        leader.addProperty("status", 2);
        leader.addProperty("statusName", "已通过");
        leader.addProperty("effective", true);
        leader.addProperty("shareCode", "L" + uid);
    }

    /** The store's check of a paid order's voucher (the merchant's verification has no screen in the app). */
    public static synchronized void redeem(String orderId) {
        JsonObject order = ORDERS.get(orderId);
        order.addProperty("orderStatus", 3);
        order.addProperty("usedTimes", intOf(text(order, "totalTimes")));
    }

    private static synchronized void seed() {
        if (!DEALS.isEmpty()) {
            return;
        }
        try (Reader reader = new InputStreamReader(MerchantApi.class.getResourceAsStream("/merchant.json"), StandardCharsets.UTF_8)) {
            JsonObject seed = JsonParser.parseReader(reader).getAsJsonObject();
            CATEGORIES.addAll(seed.getAsJsonArray("categories"));
            for (JsonElement store : seed.getAsJsonArray("stores")) {
                STORES.put(text(store.getAsJsonObject(), "storeId"), store.getAsJsonObject());
            }
            for (JsonElement element : seed.getAsJsonArray("deals")) {
                JsonObject deal = element.getAsJsonObject();
                deal.addProperty("merchantUid", "0");
                JsonArray storeIds = new JsonArray();
                storeIds.add(text(deal, "storeId"));
                deal.add("storeIds", storeIds);
                putDeal(deal, 1);
            }
            for (JsonElement job : seed.getAsJsonArray("riderJobs")) {
                RIDER_JOBS.put(text(job.getAsJsonObject(), "jobId"), job.getAsJsonObject());
            }
        } catch (Exception e) {
            throw new IllegalStateException("merchant seed: " + e, e);
        }
    }

    private Object sellerStores(Backend.Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Backend.loginExpired();
        }
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject store : STORES.values()) {
            if (user.uid.equals(text(store, "merchantUid"))) {
                mine.add(store);
            }
        }
        return ok(page(call, mine));
    }

    private Object saveDeal(Backend.Call call, int status) {
        Store.User user = call.user();
        if (user == null) {
            return Backend.loginExpired();
        }
        JsonObject deal = call.param("dealId").isEmpty() ? new JsonObject() : DEALS.get(call.param("dealId"));
        if (deal == null || !text(deal, "merchantUid").isEmpty() && !user.uid.equals(text(deal, "merchantUid"))) {
            return error("团购不存在");
        }
        if (call.param("title").isEmpty()) {
            return error("请填写团购标题");
        }
        JsonArray storeIds = call.params.has("storeIds") && call.params.get("storeIds").isJsonArray()
                ? call.params.getAsJsonArray("storeIds") : new JsonArray();
        if (status == 1) {
            if (storeIds.size() == 0 || money(call.param("price")).signum() <= 0 || intOf(call.param("stock")) <= 0) {
                return error("团购信息不完整");
            }
            for (JsonElement storeId : storeIds) {
                JsonObject store = STORES.get(storeId.getAsString());
                if (store == null || !user.uid.equals(text(store, "merchantUid"))) {
                    return error("门店不属于当前商家");
                }
            }
        }
        for (String key : new String[]{"title", "cateId", "coverImg", "price", "originPrice", "stock", "validDays",
                "description", "useNotice"}) {
            deal.addProperty(key, call.param(key));
        }
        deal.add("storeIds", storeIds);
        deal.addProperty("storeId", storeIds.size() > 0 ? storeIds.get(0).getAsString() : "");
        deal.addProperty("merchantUid", user.uid);
        putDeal(deal, status);
        return ok(object("dealId", text(deal, "dealId")));
    }

    private static void putDeal(JsonObject deal, int status) {
        if (text(deal, "dealId").isEmpty()) {
            deal.addProperty("dealId", "d" + newId());
            deal.addProperty("sold", 0);
            deal.addProperty("createTime", now(new Date()));
        }
        deal.addProperty("status", status);
        for (JsonElement category : CATEGORIES) {
            if (text(category.getAsJsonObject(), "id").equals(text(deal, "cateId"))) {
                deal.addProperty("dealCateName", text(category.getAsJsonObject(), "cateName"));
            }
        }
        if (!text(deal, "coverImg").isEmpty()) {
            JsonArray images = new JsonArray();
            images.add(text(deal, "coverImg"));
            deal.add("carouselImgs", images);
        }
        deal.addProperty("validityDesc", "购买后" + text(deal, "validDays") + "天内有效");
        deal.addProperty("purchaseNotice", text(deal, "useNotice"));
        deal.addProperty("serviceIntro", text(deal, "description"));
        DEALS.put(text(deal, "dealId"), deal);
    }

    private Object dealDetail(Backend.Call call) {
        JsonObject deal = DEALS.get(call.param("dealId"));
        if (deal == null || !isOnSale(deal) && !owns(call.user(), deal)) {
            return error("团购不存在或已下架");
        }
        JsonObject data = new JsonObject();
        data.add("deal", dealView(call.user(), deal));
        JsonArray stores = new JsonArray();
        for (JsonElement storeId : deal.getAsJsonArray("storeIds")) {
            stores.add(storeView(call.user(), STORES.get(storeId.getAsString())));
        }
        data.add("stores", stores);
        data.addProperty("favorite", favoriteOf(DEAL_FAVORITES, call.user()).contains(text(deal, "dealId")));
        data.add("reviewSummary", reviewSummary(review -> text(deal, "dealId").equals(text(review, "dealId"))));
        data.addProperty("detailBlocks", text(deal, "description"));
        return ok(data);
    }

    private Object storeDetail(Backend.Call call) {
        JsonObject store = STORES.get(call.param("storeId"));
        if (store == null) {
            return error("门店不存在");
        }
        JsonObject data = storeView(call.user(), store);
        JsonArray deals = new JsonArray();
        for (JsonObject deal : deals(call, deal -> isOnSale(deal) && deal.getAsJsonArray("storeIds").contains(store.get("storeId")))) {
            deals.add(deal);
        }
        data.add("deals", deals);
        data.add("reviewSummary", reviewSummary(review -> text(store, "storeId").equals(text(review, "storeId"))));
        return ok(data);
    }

    private Object favorite(Backend.Call call, Map<String, Set<String>> favorites, String key, Map<String, JsonObject> items, boolean add) {
        Store.User user = call.user();
        if (user == null) {
            return Backend.loginExpired();
        }
        if (!items.containsKey(call.param(key))) {
            return error("收藏对象不存在");
        }
        Set<String> mine = favorites.computeIfAbsent(user.uid, uid -> new LinkedHashSet<>());
        if (add) {
            mine.add(call.param(key));
        } else {
            mine.remove(call.param(key));
        }
        return ok(null);
    }

    private Object dealFavoritePage(Backend.Call call) {
        if (call.user() == null) {
            return Backend.loginExpired();
        }
        Set<String> ids = favoriteOf(DEAL_FAVORITES, call.user());
        return ok(page(call, deals(call, deal -> ids.contains(text(deal, "dealId")))));
    }

    private Object storeFavoritePage(Backend.Call call) {
        if (call.user() == null) {
            return Backend.loginExpired();
        }
        List<JsonObject> stores = new ArrayList<>();
        for (String storeId : favoriteOf(STORE_FAVORITES, call.user())) {
            stores.add(storeView(call.user(), STORES.get(storeId)));
        }
        return ok(page(call, stores));
    }

    private Object createOrder(Backend.Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Backend.loginExpired();
        }
        JsonObject deal = DEALS.get(call.param("dealId"));
        int quantity = intOf(call.param("quantity"));
        if (deal == null || !isOnSale(deal)) {
            return error("团购不存在或已下架");
        }
        if (quantity < 1 || quantity > 99) {
            return error("购买数量有误");
        }
        if (quantity > intOf(text(deal, "stock")) - intOf(text(deal, "sold"))) {
            return error("库存不足");
        }
        JsonObject order = object("orderId", "o" + newId());
        order.addProperty("orderNo", "GB" + System.currentTimeMillis() + nextId);
        order.addProperty("uid", user.uid);
        for (String key : new String[]{"dealId", "storeId", "merchantUid", "title", "coverImg"}) {
            order.addProperty(key, text(deal, key));
        }
        order.addProperty("storeName", text(STORES.get(text(deal, "storeId")), "storeName"));
        order.addProperty("quantity", quantity);
        order.addProperty("payAmount", money(text(deal, "price")).multiply(new BigDecimal(quantity)).setScale(2).toPlainString());
        order.addProperty("originAmount", money(text(deal, "originPrice")).multiply(new BigDecimal(quantity)).setScale(2).toPlainString());
        order.addProperty("orderStatus", 0);
        order.addProperty("refundStatus", 0);
        order.addProperty("reviewed", false);
        order.addProperty("totalTimes", quantity);
        order.addProperty("usedTimes", 0);
        order.addProperty("createTime", now(new Date()));
        JsonObject leader = leaderByShareCode(call.param("shareCode"));
        if (leader != null) {
            order.addProperty("leaderUid", text(leader, "uid"));
            order.addProperty("leaderSource", intOf(call.param("leaderSource")));
        }
        deal.addProperty("sold", intOf(text(deal, "sold")) + quantity);
        ORDERS.put(text(order, "orderId"), order);
        return ok(object("orderNo", text(order, "orderNo")));
    }

    /** The wallet (7) pays at once from the balance; Alipay and WeChat answer through their SDKs (not paid here). */
    private Object payOrder(Backend.Call call) {
        JsonObject order = null;
        for (JsonObject candidate : ORDERS.values()) {
            if (candidate.get("orderNo").getAsString().equals(call.param("orderNo"))) {
                order = candidate;
            }
        }
        if (call.user() == null) {
            return Backend.loginExpired();
        }
        if (order == null || !call.user().uid.equals(text(order, "uid")) || intOf(text(order, "orderStatus")) != 0) {
            return error("订单不可支付");
        }
        String platform = call.param("platformId");
        JsonObject data = new JsonObject();
        if ("7".equals(platform)) {
            String refusal = WalletApi.payFromBalance(call.user(), call.param("payPasswd"),
                    money(text(order, "payAmount")).movePointRight(2).longValue());
            if (refusal != null) {
                return error(refusal);
            }
            order.addProperty("orderStatus", 1);
            order.addProperty("payTime", now(new Date()));
            data.addProperty("payState", "1");
            return ok(data);
        }
        // In this stub the Alipay order string is unsigned and built only from the order number
        // and amount, unlike a real Alipay app payment, whose order string is signed on the server
        // and checked by the SDK. The WeChat prepay id below is likewise built from the order
        // number rather than returned by WeChat Pay's unified order API.
        data.addProperty("aliPayOrderStr", "1".equals(platform) ? "out_trade_no=" + text(order, "orderNo")
                + "&total_amount=" + text(order, "payAmount") : "");
        if ("2".equals(platform)) {
            data.addProperty("prepayid", "wx" + text(order, "orderNo"));
        }
        return ok(data);
    }

    private Object orderPage(Backend.Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Backend.loginExpired();
        }
        List<JsonObject> orders = new ArrayList<>();
        for (JsonObject order : ORDERS.values()) {
            if (user.uid.equals(text(order, "uid")) && (call.param("orderStatus").isEmpty()
                    || call.param("orderStatus").equals(text(order, "orderStatus")))) {
                orders.add(0, orderView(order));
            }
        }
        return ok(page(call, orders));
    }

    private Object orderDetail(Backend.Call call) {
        JsonObject order = ownOrder(call);
        if (order == null) {
            return call.user() == null ? Backend.loginExpired() : error("订单不存在");
        }
        JsonObject data = new JsonObject();
        data.add("order", orderView(order));
        JsonObject deal = DEALS.get(text(order, "dealId"));
        data.add("deal", deal);
        JsonArray stores = new JsonArray();
        for (JsonElement storeId : deal.getAsJsonArray("storeIds")) {
            stores.add(STORES.get(storeId.getAsString()));
        }
        data.add("stores", stores);
        return ok(data);
    }

    private Object changeOrder(Backend.Call call, int from, int to) {
        JsonObject order = ownOrder(call);
        if (order == null) {
            return call.user() == null ? Backend.loginExpired() : error("订单不存在");
        }
        if (intOf(text(order, "orderStatus")) != from) {
            return error("当前订单状态不可操作");
        }
        order.addProperty("orderStatus", to);
        JsonObject deal = DEALS.get(text(order, "dealId"));
        deal.addProperty("sold", intOf(text(deal, "sold")) - intOf(text(order, "quantity")));
        return ok(null);
    }

    private Object refund(Backend.Call call) {
        JsonObject order = ownOrder(call);
        if (order == null) {
            return call.user() == null ? Backend.loginExpired() : error("订单不存在");
        }
        int status = intOf(text(order, "orderStatus"));
        if (status != 1 && status != 2 || intOf(text(order, "refundStatus")) != 0) {
            return error("当前订单不可退款");
        }
        order.addProperty("refundStatus", 1);
        order.addProperty("refundReason", call.param("reason"));
        return ok(null);
    }

    private Object reviewTags(Backend.Call call) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject review : REVIEWS) {
            if (inScope(call, review)) {
                for (JsonElement tag : review.getAsJsonArray("tagIds")) {
                    counts.merge(tag.getAsString(), 1, Integer::sum);
                }
            }
        }
        JsonArray tags = new JsonArray();
        for (String name : new String[]{"味道好", "环境好", "服务热情", "性价比高"}) {
            JsonObject tag = object("resolvedTagId", name);
            tag.addProperty("displayName", name);
            tag.addProperty("count", String.valueOf(counts.getOrDefault(name, 0)));
            tags.add(tag);
        }
        return ok(tags);
    }

    private Object reviewPage(Backend.Call call) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject review : REVIEWS) {
            if (inScope(call, review) && (!"1".equals(call.param("hasImg")) || !text(review, "imgs").isEmpty())
                    && (call.param("tagId").isEmpty() || review.getAsJsonArray("tagIds").contains(call.params.get("tagId")))) {
                list.add(0, review);
            }
        }
        JsonObject data = page(call, list);
        data.addProperty("resolvedTotal", list.size());
        return ok(data);
    }

    private Object createReview(Backend.Call call) {
        JsonObject order = ownOrder(call);
        if (order == null) {
            return call.user() == null ? Backend.loginExpired() : error("订单不存在");
        }
        if (intOf(text(order, "orderStatus")) != 3 || order.get("reviewed").getAsBoolean()) {
            return error("该订单暂不可评价");
        }
        int star = intOf(call.param("star"));
        if (star < 1 || star > 5) {
            return error("请选择评分");
        }
        JsonObject review = object("dealId", text(order, "dealId"));
        review.addProperty("storeId", text(order, "storeId"));
        review.addProperty("merchantUid", text(order, "merchantUid"));
        review.addProperty("star", star);
        review.addProperty("displayContent", call.param("content"));
        review.addProperty("imgs", call.param("imgs"));
        String nickname = call.user().info.has("nickname") ? call.user().info.get("nickname").getAsString() : "";
        review.addProperty("displayName", "1".equals(call.param("anonymous")) || nickname.isEmpty() ? "匿名用户" : nickname);
        review.addProperty("displayTime", now(new Date()));
        JsonArray tagIds = call.params.has("tagIds") && call.params.get("tagIds").isJsonArray() ? call.params.getAsJsonArray("tagIds") : new JsonArray();
        review.add("tagIds", tagIds);
        List<String> tags = new ArrayList<>();
        tagIds.forEach(tag -> tags.add(tag.getAsString()));
        review.addProperty("displayTagText", String.join(" ", tags));
        REVIEWS.add(review);
        order.addProperty("reviewed", true);
        return ok(null);
    }

    private Object leaderProfile(Backend.Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Backend.loginExpired();
        }
        JsonObject leader = LEADERS.get(user.uid);
        if (leader == null) {
            leader = object("uid", user.uid);
            leader.addProperty("status", 0);
        }
        return ok(leader);
    }

    private Object leaderApply(Backend.Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Backend.loginExpired();
        }
        if (call.param("realName").isEmpty() || !call.param("mobile").matches("1\\d{10}")) {
            return error("请填写姓名和正确的手机号");
        }
        JsonObject leader = LEADERS.get(user.uid);
        if (leader != null && intOf(text(leader, "status")) != 3) {
            return error(intOf(text(leader, "status")) == 2 ? "您已是公会团长" : "申请审核中，请耐心等待");
        }
        leader = object("uid", user.uid);
        for (String key : new String[]{"realName", "mobile", "wechat", "applyReason"}) {
            leader.addProperty(key, call.param(key));
        }
        leader.addProperty("name", call.param("realName"));
        leader.addProperty("status", 1);
        leader.addProperty("statusName", "待审核");
        leader.addProperty("applyTime", now(new Date()));
        LEADERS.put(user.uid, leader);
        return ok(null);
    }

    private Object leaderHome(Backend.Call call) {
        return leaderCall(call, leader -> {
            JsonObject data = new JsonObject();
            data.add("profile", leader);
            BigDecimal amount = BigDecimal.ZERO;
            int count = 0;
            int month = 0;
            for (JsonObject order : leaderOrdersOf(leader)) {
                count++;
                month += text(order, "createTime").startsWith(now(new Date()).substring(0, 7)) ? 1 : 0;
                amount = amount.add(money(text(order, "payAmount")));
            }
            data.addProperty("orderCount", String.valueOf(count));
            data.addProperty("monthPromotionOrderCount", String.valueOf(month));
            data.addProperty("promotionOrderCount", String.valueOf(count));
            data.addProperty("estimatedCommission", amount.multiply(new BigDecimal("0.05")).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
            List<String> visits = VISITS.getOrDefault(text(leader, "uid"), new ArrayList<>());
            data.addProperty("visitPv", String.valueOf(visits.size()));
            data.addProperty("visitUv", String.valueOf(new LinkedHashSet<>(visits).size()));
            return ok(data);
        });
    }

    /** A visit through a leader's share link counts towards their page views and visitors. */
    private Object visit(Backend.Call call) {
        JsonObject leader = leaderByShareCode(call.param("shareCode"));
        if (leader == null) {
            return error("分享码无效");
        }
        VISITS.computeIfAbsent(text(leader, "uid"), uid -> new ArrayList<>()).add(call.user() == null ? "" : call.user().uid);
        return ok(null);
    }

    private Object leaderOrders(Backend.Call call) {
        return leaderCall(call, leader -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject order : leaderOrdersOf(leader)) {
                JsonObject item = orderView(order);
                item.addProperty("status", intOf(text(order, "orderStatus")));
                item.addProperty("estimatedCommission", money(text(order, "payAmount")).multiply(new BigDecimal("0.05"))
                        .setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
                list.add(0, item);
            }
            return ok(page(call, list));
        });
    }

    private Object showcase(Backend.Call call, boolean add) {
        return leaderCall(call, leader -> {
            JsonObject deal = DEALS.get(call.param("dealId"));
            if (deal == null || add && !isOnSale(deal)) {
                return error("团购不存在或已下架");
            }
            if (add) {
                showcaseOf(leader).add(text(deal, "dealId"));
            } else {
                showcaseOf(leader).remove(text(deal, "dealId"));
            }
            return ok(null);
        });
    }

    private Object showcasePage(Backend.Call call) {
        return leaderCall(call, leader -> ok(page(call, showcaseItems(leader, false))));
    }

    /** A leader's showcase as anyone sees it (the leader's shared page): the deals of it still on sale. */
    private Object publicShowcasePage(Backend.Call call) {
        JsonObject leader = LEADERS.get(call.param("leaderUid"));
        if (leader == null || intOf(text(leader, "status")) != 2) {
            return error("公会不存在");
        }
        return ok(page(call, showcaseItems(leader, true)));
    }

    private static List<JsonObject> showcaseItems(JsonObject leader, boolean onSaleOnly) {
        List<JsonObject> list = new ArrayList<>();
        for (String dealId : showcaseOf(leader)) {
            JsonObject item = object("dealId", dealId);
            JsonObject deal = DEALS.get(dealId);
            if (onSaleOnly && !isOnSale(deal)) {
                continue;
            }
            for (String key : new String[]{"title", "coverImg", "price", "originPrice"}) {
                item.addProperty(key, text(deal, key));
            }
            item.addProperty("shareCode", text(leader, "shareCode"));
            item.addProperty("status", isOnSale(deal) ? 1 : 0);
            item.add("deal", deal);
            list.add(item);
        }
        return list;
    }

    private Object jobPage(Backend.Call call) {
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(call.param("latitude"));
            lng = Double.parseDouble(call.param("longitude"));
        } catch (NumberFormatException e) {
            return error("请提供当前位置");
        }
        List<JsonObject> jobs = new ArrayList<>();
        for (JsonObject job : RIDER_JOBS.values()) {
            double km = distanceKm(lat, lng, job.get("lat").getAsDouble(), job.get("lng").getAsDouble());
            if (km <= 50) {
                JsonObject view = job.deepCopy();
                view.addProperty("distance", String.format("%.1f", km));
                view.addProperty("distanceDisplay", String.format("%.1fkm", km));
                view.addProperty("geo", job.get("lng").getAsString() + "," + job.get("lat").getAsString());
                jobs.add(view);
            }
        }
        jobs.sort((a, b) -> Double.compare(a.get("distance").getAsDouble(), b.get("distance").getAsDouble()));
        JsonObject data = new JsonObject();
        data.addProperty("totalCount", String.valueOf(jobs.size()));
        JsonObject paged = page(call, jobs);
        data.add("jobList", paged.get("list"));
        data.addProperty("hasMore", paged.get("hasNextPage").getAsBoolean());
        return ok(data);
    }

    private Object applyJob(Backend.Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Backend.loginExpired();
        }
        JsonObject job = RIDER_JOBS.get(call.param("jobId"));
        String name = call.param("candidateName");
        String phone = call.param("candidatePhone");
        if (job == null) {
            return error("岗位不存在或已下线");
        }
        if (name.isEmpty() || !phone.matches("1[3-9]\\d{9}")) {
            return error("请填写姓名和正确的手机号");
        }
        if (!"true".equals(call.param("consent"))) {
            return error("请先同意报名信息授权");
        }
        for (JsonObject existing : APPLICATIONS.values()) {
            if (text(existing, "jobId").equals(text(job, "jobId")) && phone.equals(text(existing, "candidatePhone"))) {
                JsonObject reused = existing.deepCopy();
                reused.addProperty("reusedExisting", true);
                return ok(reused);
            }
        }
        JsonObject application = object("applicationId", "a" + newId());
        application.addProperty("uid", user.uid);
        application.addProperty("jobId", text(job, "jobId"));
        application.addProperty("jobName", text(job, "jobName"));
        application.addProperty("candidateName", name);
        application.addProperty("candidatePhone", phone);
        application.addProperty("status", "ACCEPTED");
        application.addProperty("accepted", true);
        application.addProperty("smsConfirmationRequired", true);
        application.addProperty("submittedAt", now(new Date()));
        application.addProperty("consentTime", now(new Date()));
        application.addProperty("acceptedTime", now(new Date()));
        JsonObject snapshot = new JsonObject();
        for (String key : new String[]{"jobName", "jobType", "workNature", "platformName", "stationName", "address",
                "salary", "salaryUnit", "payPeriod"}) {
            snapshot.addProperty(key, text(job, key));
        }
        application.add("jobSnapshot", snapshot);
        APPLICATIONS.put(text(application, "applicationId"), application);
        return ok(application);
    }

    private Object applicationPage(Backend.Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Backend.loginExpired();
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject application : APPLICATIONS.values()) {
            if (user.uid.equals(text(application, "uid"))) {
                list.add(0, application);
            }
        }
        JsonObject data = page(call, list);
        data.addProperty("total", String.valueOf(list.size()));
        return ok(data);
    }

    private Object applicationDetail(Backend.Call call) {
        JsonObject application = APPLICATIONS.get(call.param("applicationId"));
        if (call.user() == null) {
            return Backend.loginExpired();
        }
        if (application == null || !call.user().uid.equals(text(application, "uid"))) {
            return error("报名记录不存在");
        }
        return ok(application);
    }

    private Object leaderCall(Backend.Call call, Function<JsonObject, Object> action) {
        Store.User user = call.user();
        if (user == null) {
            return Backend.loginExpired();
        }
        JsonObject leader = LEADERS.get(user.uid);
        if (leader == null || intOf(text(leader, "status")) != 2) {
            return error("成为公会团长后可用");
        }
        return action.apply(leader);
    }

    private static JsonObject leaderByShareCode(String shareCode) {
        for (JsonObject leader : LEADERS.values()) {
            if (!shareCode.isEmpty() && shareCode.equals(text(leader, "shareCode"))) {
                return leader;
            }
        }
        return null;
    }

    private static List<JsonObject> leaderOrdersOf(JsonObject leader) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject order : ORDERS.values()) {
            if (text(leader, "uid").equals(text(order, "leaderUid"))) {
                list.add(order);
            }
        }
        return list;
    }

    private static Set<String> showcaseOf(JsonObject leader) {
        return SHOWCASES.computeIfAbsent(text(leader, "uid"), uid -> new LinkedHashSet<>());
    }

    private static JsonObject dealView(Store.User user, JsonObject deal) {
        JsonObject view = deal.deepCopy();
        JsonObject store = STORES.get(text(deal, "storeId"));
        view.addProperty("storeName", text(store, "storeName"));
        view.addProperty("address", text(store, "address"));
        view.addProperty("salesText", "已售" + text(deal, "sold"));
        boolean favorite = favoriteOf(DEAL_FAVORITES, user).contains(text(deal, "dealId"));
        view.addProperty("favorite", favorite);
        view.addProperty("isFavorite", favorite);
        view.addProperty("leaderPromotionEnabled", true);
        view.addProperty("leaderEstimatedIncome", money(text(deal, "price")).multiply(new BigDecimal("0.05"))
                .setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        JsonObject leader = user == null ? null : LEADERS.get(user.uid);
        view.addProperty("showcaseAdded", leader != null && showcaseOf(leader).contains(text(deal, "dealId")));
        return view;
    }

    private static JsonObject storeView(Store.User user, JsonObject store) {
        JsonObject view = store.deepCopy();
        boolean favorite = favoriteOf(STORE_FAVORITES, user).contains(text(store, "storeId"));
        view.addProperty("favorite", favorite);
        view.addProperty("isFavorite", favorite);
        JsonObject summary = reviewSummary(review -> text(store, "storeId").equals(text(review, "storeId")));
        view.addProperty("score", text(summary, "score"));
        view.addProperty("reviewCount", text(summary, "reviewCount"));
        return view;
    }

    private static JsonObject orderView(JsonObject order) {
        JsonObject view = order.deepCopy();
        int status = intOf(text(order, "orderStatus"));
        if (status == 1 || status == 2) {
            JsonObject voucher = object("voucherCode", text(order, "orderNo").substring(2));
            voucher.addProperty("totalTimes", intOf(text(order, "totalTimes")));
            voucher.addProperty("usedTimes", intOf(text(order, "usedTimes")));
            view.add("voucher", voucher);
        }
        return view;
    }

    private static JsonObject reviewSummary(Predicate<JsonObject> scope) {
        int count = 0;
        int stars = 0;
        for (JsonObject review : REVIEWS) {
            if (scope.test(review)) {
                count++;
                stars += review.get("star").getAsInt();
            }
        }
        JsonObject summary = object("reviewCount", String.valueOf(count));
        summary.addProperty("score", count == 0 ? "" : new BigDecimal(stars).divide(new BigDecimal(count), 1, BigDecimal.ROUND_HALF_UP).toPlainString());
        return summary;
    }

    private static boolean inScope(Backend.Call call, JsonObject review) {
        for (String key : new String[]{"dealId", "storeId", "merchantUid"}) {
            if (!call.param(key).isEmpty()) {
                return call.param(key).equals(text(review, key));
            }
        }
        return false;
    }

    private JsonObject ownOrder(Backend.Call call) {
        JsonObject order = ORDERS.get(call.param("orderId"));
        return order == null || call.user() == null || !call.user().uid.equals(text(order, "uid")) ? null : order;
    }

    private static List<JsonObject> deals(Backend.Call call, Predicate<JsonObject> filter) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject deal : DEALS.values()) {
            if (filter.test(deal)) {
                list.add(0, dealView(call.user(), deal));
            }
        }
        return list;
    }

    private static boolean isOnSale(JsonObject deal) {
        return intOf(text(deal, "status")) == 1;
    }

    private static boolean owns(Store.User user, JsonObject deal) {
        return user != null && user.uid.equals(text(deal, "merchantUid"));
    }

    private static Set<String> favoriteOf(Map<String, Set<String>> favorites, Store.User user) {
        return user == null ? new LinkedHashSet<>() : favorites.getOrDefault(user.uid, new LinkedHashSet<>());
    }

    /** One page of a list, as the app's page beans read it. */
    private static JsonObject page(Backend.Call call, List<JsonObject> all) {
        int pageNum = Math.max(1, intOf(call.param("pageNum")));
        int pageSize = intOf(call.param("pageSize")) > 0 ? intOf(call.param("pageSize")) : 10;
        JsonArray list = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(all.size(), pageNum * pageSize); i++) {
            list.add(all.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("pageNum", pageNum);
        data.addProperty("pageSize", pageSize);
        data.addProperty("pages", (all.size() + pageSize - 1) / pageSize);
        data.addProperty("total", all.size());
        data.addProperty("hasNextPage", pageNum * pageSize < all.size());
        data.addProperty("isLastPage", pageNum * pageSize >= all.size());
        return data;
    }

    private static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The envelope with the success flag that this part's beans read. */
    private static Map<String, Object> ok(Object data) {
        Map<String, Object> body = Backend.ok(data);
        body.put("success", true);
        return body;
    }

    private static Map<String, Object> error(String msg) {
        Map<String, Object> body = Backend.error(msg);
        body.put("success", false);
        return body;
    }

    private static JsonObject object(String key, String value) {
        JsonObject object = new JsonObject();
        object.addProperty(key, value);
        return object;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? "" : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    private static int intOf(String value) {
        try {
            return (int) Double.parseDouble(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private static BigDecimal money(String value) {
        try {
            return new BigDecimal(value.trim());
        } catch (Exception e) {
            return BigDecimal.ZERO;
        }
    }

    private static synchronized long newId() {
        return nextId++;
    }

    private static String now(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }
}
