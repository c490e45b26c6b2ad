// Backend stand-in handlers for notices: publish, list and search, detail, collect, sign-ups and the publisher's applicants.
package com.dorrolia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public class NoticeApi implements Backend.Api {
    static final JsonObject SEED = JsonParser.parseReader(new InputStreamReader(
            NoticeApi.class.getResourceAsStream("/notice.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    /** Notices by id, in publishing order. */
    static final Map<String, Notice> NOTICES = new LinkedHashMap<>();
    /** Sign-ups by id, in signing order. */
    static final Map<String, Enter> ENTERS = new LinkedHashMap<>();
    /** Orders by id: goodsId, uid, totalAmount, paid. */
    public static final Map<String, JsonObject> ORDERS = new LinkedHashMap<>();
    /** Messages pushed to users (sign-ups, notice cards, gather notices), each with its receiver's uid. */
    public static final List<JsonObject> PUSHES = new ArrayList<>();
    /** Reports on notices: noticeId, uid, reason, content. */
    public static final List<JsonObject> REPORTS = new ArrayList<>();
    /** The city each user last chose or was located in: cityId, lng, lat. */
    public static final Map<String, JsonObject> CITIES = new LinkedHashMap<>();
    private static long nextId = 1;

    static class Notice {
        final JsonObject fields;
        final String uid;
        final Set<String> collectors = new HashSet<>();
        final String createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        int status = 1;
        int views;

        Notice(JsonObject fields, String uid) {
            this.fields = fields;
            this.uid = uid;
        }

        String text(String name) {
            JsonElement value = fields.get(name);
            return value == null || value.isJsonNull() ? "" : value.isJsonPrimitive() ? value.getAsString() : value.toString();
        }

        double money(String name) {
            String value = text(name);
            return value.isEmpty() ? 0 : Double.parseDouble(value);
        }
    }

    static class Enter {
        final String id;
        final Notice notice;
        final String uid;
        /** 1 signed up, 2 asked to cancel after being hired, 0 cancelled. */
        int status = 1;
        /** 0 not hired, 1 hired, 2 marked as not showing up. */
        int offerStatus;
        String reason = "";

        Enter(String id, Notice notice, String uid) {
            this.id = id;
            this.notice = notice;
            this.uid = uid;
        }
    }

    @Override
    public void register(Map<String, Backend.Handler> routes) {
        routes.put("/conf.json", call -> SEED.get("config"));
        routes.put("/uc/v1/noticecate/queryall", call -> Backend.ok(SEED.get("categories")));
        routes.put("/uc/v1/notice/festival/list", call -> Backend.ok(SEED.get("holidays")));
        routes.put("/uc/v1/notice/topic/list", call -> Backend.ok(SEED.get("topics")));
        for (JsonElement topic : SEED.getAsJsonArray("topics")) {
            routes.put(URI.create(topic.getAsJsonObject().get("bannerUrl").getAsString()).getPath(), call -> HomeApi.IMAGE);
        }
        routes.put("/api/user/setCity", this::setCity);
        routes.put("/uc/v1/userinfo/99notice/bought/query", this::bought);
        routes.put("/uc/v1/order/create", this::createOrder);
        routes.put("/uc/v1/imprest/pay", this::payInfo);
        routes.put("/api/push/feedback", this::push);
        routes.put("/uc/v1/notice/call/publish", this::gather);
        routes.put("/uc/v1/user/center/notice/page", this::userNotices);
        routes.put("/uc/v1/notice/visit", this::visit);
        routes.put("/uc/v1/notice/report", this::report);
        routes.put("/uc/v1/notice/publish", call -> publish(call, false));
        routes.put("/uc/v1/notice/edit", call -> publish(call, true));
        routes.put("/uc/v1/notice/list", this::list);
        routes.put("/uc/v1/notice/topic/config/query", this::topicNotices);
        routes.put("/uc/v1/notice/detail/query", this::detail);
        routes.put("/uc/v1/notice/collect", call -> collect(call, true));
        routes.put("/uc/v1/notice/collect/cancel", call -> collect(call, false));
        routes.put("/uc/v1/user/notice/collect/page", this::collected);
        routes.put("/uc/v1/notice/enter", this::enter);
        routes.put("/uc/v1/notice/enter/cancel", this::cancelEnter);
        routes.put("/uc/v1/notice/cancel/reback", this::takeBackCancel);
        routes.put("/uc/v1/notice/my/enter", this::myEnters);
        routes.put("/uc/v1/notice/publish/list", this::published);
        routes.put("/uc/v1/notice/status/update", this::updateStatus);
        routes.put("/uc/v1/notice/enter/list", this::applicants);
        routes.put("/uc/v1/notice/offer", call -> offer(call, 1));
        routes.put("/uc/v1/notice/offer/cancel", call -> offer(call, 0));
        routes.put("/uc/v1/notice/enter/break", call -> offer(call, 2));
        routes.put("/uc/v1/notice/cancel/log/query", this::cancelLog);
        routes.put("/uc/v1/notice/cancel/log/handle", this::handleCancel);
        routes.put("/uc/v1/notice/recommend/publisher/query", this::publishers);
        routes.put("/uc/v1/notice/recommend/arter/query", this::artists);
    }

    private synchronized Object setCity(Backend.Call call) {
        if (call.user() == null) {
            return Backend.loginExpired();
        }
        JsonObject city = new JsonObject();
        for (String name : new String[]{"cityId", "lng", "lat"}) {
            city.addProperty(name, call.param(name));
        }
        CITIES.put(call.user().uid, city);
        return Backend.ok(null);
    }

    private synchronized Object publish(Backend.Call call, boolean edit) {
        Store.User user = call.user();
        if (user == null) {
            return Backend.loginExpired();
        }
        String missing = call.param("title").isEmpty() ? "请输入通告标题" : call.param("detail").isEmpty() ? "请输入详细要求"
                : call.param("secondCateId").isEmpty() ? "请选择通告类型" : call.param("cityId").isEmpty() ? "请选通告地点" : null;
        if (missing != null) {
            return Backend.error(missing);
        }
        Notice notice;
        if (edit) {
            notice = NOTICES.get(call.param("id"));
            if (notice == null || !notice.uid.equals(user.uid)) {
                return Backend.error("通告不存在");
            }
        } else {
            notice = new Notice(new JsonObject(), user.uid);
            NOTICES.put("" + nextId++, notice);
        }
        for (Map.Entry<String, JsonElement> entry : call.params.entrySet()) {
            notice.fields.add(entry.getKey(), entry.getValue());
        }
        return Backend.ok(null);
    }

    private synchronized Object list(Backend.Call call) {
        String title = call.param("title");
        List<Predicate<Notice>> filters = new ArrayList<>();
        if (call.param("festivalId").equals("0")) {
            filters.add(notice -> !notice.text("festivalId").isEmpty() && !notice.text("festivalId").equals("0"));
        }
        if (call.param("endWeek").equals("1")) {
            filters.add(NoticeApi::coversWeekend);
        }
        for (String name : new String[]{"cityId", "firstCateId", "secondCateId", "festivalId", "moneyType"}) {
            String value = call.param(name);
            if (!value.isEmpty() && !value.equals("0")) {
                filters.add(notice -> value.equals(notice.text(name)));
            }
        }
        if (!title.isEmpty()) {
            filters.add(notice -> notice.text("title").contains(title) || notice.text("detail").contains(title));
        }
        if (!call.param("uid").isEmpty()) {
            filters.add(notice -> notice.uid.equals(call.param("uid")));
        }
        if (!call.param("minMoney").isEmpty()) {
            double min = Double.parseDouble(call.param("minMoney"));
            filters.add(notice -> notice.money("minMoney") >= min);
        }
        if (!call.param("maxMoney").isEmpty()) {
            double max = Double.parseDouble(call.param("maxMoney"));
            filters.add(notice -> notice.money("minMoney") <= max);
        }
        List<Notice> found = new ArrayList<>();
        for (Notice notice : NOTICES.values()) {
            if (filters.stream().allMatch(filter -> filter.test(notice))) {
                found.add(0, notice);
            }
        }
        String order = call.param("orderby");
        if (order.startsWith("orderMoney")) {
            Comparator<Notice> byMoney = Comparator.comparingDouble(notice -> notice.money("minMoney"));
            found.sort(order.endsWith("Desc") ? byMoney.reversed() : byMoney);
        }
        return page(call, found, notice -> row(notice, call.user()));
    }

    /** A topic's notices: the list with the filters the topic's config (topics in notice.json) adds. */
    private Object topicNotices(Backend.Call call) {
        for (JsonElement topic : SEED.getAsJsonArray("topics")) {
            JsonObject item = topic.getAsJsonObject();
            if (item.has("config") && call.param("topicId").equals(item.get("id").getAsString())) {
                item.getAsJsonObject("config").entrySet().forEach(entry -> call.params.add(entry.getKey(), entry.getValue()));
                return list(call);
            }
        }
        return Backend.error("专题不存在");
    }

    private synchronized Object detail(Backend.Call call) {
        Notice notice = NOTICES.get(call.param("noticeId"));
        if (notice == null) {
            return Backend.error("通告不存在");
        }
        JsonObject data = row(notice, call.user());
        data.addProperty("views", notice.views);
        data.addProperty("secondCateName", categoryName(notice.text("secondCateId")));
        data.addProperty("festivalName", holidayName(notice.text("festivalId")));
        data.add("relation", call.user() == null ? new JsonObject() : ChatApi.relation(call.user().uid, notice.uid));
        JsonArray enters = new JsonArray();
        for (Enter enter : ENTERS.values()) {
            if (enter.notice == notice && enter.status != 0) {
                JsonObject header = new JsonObject();
                header.addProperty("headerImg", text(Store.byUid(enter.uid).info, "headerImg"));
                enters.add(header);
            }
        }
        data.add("userEnters", enters);
        return Backend.ok(data);
    }

    private synchronized Object visit(Backend.Call call) {
        Notice notice = NOTICES.get(call.param("noticeId"));
        if (notice == null) {
            return Backend.error("通告不存在");
        }
        notice.views++;
        return Backend.ok(null);
    }

    private synchronized Object report(Backend.Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Backend.loginExpired();
        }
        if (!NOTICES.containsKey(call.param("id"))) {
            return Backend.error("通告不存在");
        }
        if (call.param("reason").isEmpty()) {
            return Backend.error("请选择举报原因");
        }
        JsonObject report = new JsonObject();
        report.addProperty("noticeId", call.param("id"));
        report.addProperty("uid", user.uid);
        report.addProperty("reason", call.param("reason"));
        report.addProperty("content", call.param("content"));
        REPORTS.add(report);
        return Backend.ok(null);
    }

    private synchronized Object collect(Backend.Call call, boolean add) {
        Store.User user = call.user();
        if (user == null) {
            return Backend.loginExpired();
        }
        Notice notice = NOTICES.get(call.param("noticeId"));
        if (notice == null) {
            return Backend.error("通告不存在");
        }
        if (add ? !notice.collectors.add(user.uid) : !notice.collectors.remove(user.uid)) {
            return Backend.error(add ? "已收藏" : "未收藏");
        }
        return Backend.ok(null);
    }

    private synchronized Object collected(Backend.Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Backend.loginExpired();
        }
        List<Notice> found = new ArrayList<>();
        for (Notice notice : NOTICES.values()) {
            if (notice.collectors.contains(user.uid)) {
                found.add(0, notice);
            }
        }
        return page(call, found, notice -> row(notice, user));
    }

    private synchronized Object enter(Backend.Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Backend.loginExpired();
        }
        Notice notice = NOTICES.get(call.param("noticeId"));
        if (notice == null) {
            return Backend.error("通告不存在");
        }
        if (notice.uid.equals(user.uid)) {
            return Backend.error("自己不能报名");
        }
        if (notice.status != 1) {
            return Backend.error("活动已结束");
        }
        if (enterOf(notice, user.uid) != null) {
            return Backend.error("已报名");
        }
        String id = "" + nextId++;
        ENTERS.put(id, new Enter(id, notice, user.uid));
        return Backend.ok(null);
    }

    private synchronized Object cancelEnter(Backend.Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Backend.loginExpired();
        }
        Enter enter = enterOf(NOTICES.get(call.param("noticeId")), user.uid);
        if (enter == null || enter.status != 1) {
            return Backend.error("未报名");
        }
        if (call.param("reason").isEmpty()) {
            return Backend.error("请输入取消原因");
        }
        enter.reason = call.param("reason");
        enter.status = enter.offerStatus == 1 ? 2 : 0;
        return Backend.ok(null);
    }

    private synchronized Object takeBackCancel(Backend.Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Backend.loginExpired();
        }
        Enter enter = enterOf(NOTICES.get(call.param("noticeId")), user.uid);
        if (enter == null || enter.status != 2) {
            return Backend.error("没有待处理的取消申请");
        }
        enter.status = 1;
        return Backend.ok(null);
    }

    private synchronized Object myEnters(Backend.Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Backend.loginExpired();
        }
        String query = call.param("queryStatus");
        List<Enter> found = new ArrayList<>();
        for (Enter enter : ENTERS.values()) {
            boolean hired = enter.offerStatus == 1;
            if (enter.uid.equals(user.uid) && (query.isEmpty()
                    || query.equals("1") && enter.status == 1 && !hired || query.equals("2") && hired)) {
                found.add(0, enter);
            }
        }
        return page(call, found, enter -> {
            JsonObject row = row(enter.notice, user);
            row.addProperty("noticeId", row.get("id").getAsString());
            row.addProperty("publishUid", enter.notice.uid);
            row.addProperty("noticeStatus", enter.notice.status);
            row.addProperty("status", enter.status);
            row.addProperty("offerStatus", enter.offerStatus);
            return row;
        });
    }

    private synchronized Object published(Backend.Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Backend.loginExpired();
        }
        String status = call.param("status");
        List<Notice> found = new ArrayList<>();
        for (Notice notice : NOTICES.values()) {
            if (notice.uid.equals(user.uid) && (status.isEmpty() || status.equals("" + notice.status))) {
                found.add(0, notice);
            }
        }
        return page(call, found, notice -> row(notice, user));
    }

    private synchronized Object updateStatus(Backend.Call call) {
        Notice notice = own(call, call.param("noticeId"));
        if (notice == null) {
            return Backend.error("通告不存在");
        }
        String status = call.param("status");
        if (!status.equals("1") && !status.equals("2")) {
            return Backend.error("状态不正确");
        }
        notice.status = Integer.parseInt(status);
        return Backend.ok(null);
    }

    private synchronized Object applicants(Backend.Call call) {
        Notice notice = own(call, call.param("noticeId"));
        if (notice == null) {
            return Backend.error("通告不存在");
        }
        String query = call.param("queryStatus");
        List<Enter> found = new ArrayList<>();
        for (Enter enter : ENTERS.values()) {
            boolean hired = enter.offerStatus != 0;
            if (enter.notice == notice && (query.equals("3") ? enter.status == 0
                    : enter.status != 0 && (query.equals("2") == hired))) {
                found.add(enter);
            }
        }
        return page(call, found, enter -> {
            JsonObject row = new JsonObject();
            JsonObject info = Store.byUid(enter.uid).info;
            row.addProperty("id", enter.id);
            row.addProperty("noticeId", call.param("noticeId"));
            row.addProperty("uid", enter.uid);
            row.addProperty("nickname", text(info, "nickname"));
            row.addProperty("headerImg", text(info, "headerImg"));
            row.addProperty("status", enter.status);
            row.addProperty("offerStatus", enter.offerStatus);
            return row;
        });
    }

    /** Hire (1), take the hiring back (0) or mark a hired applicant as not showing up (2, with a reason). */
    private synchronized Object offer(Backend.Call call, int offerStatus) {
        Enter enter = ENTERS.get(call.param("enterId"));
        if (enter == null || own(call, findId(enter.notice)) == null || enter.status == 0) {
            return Backend.error("报名不存在");
        }
        if (offerStatus == 1 ? enter.offerStatus != 0 : enter.offerStatus != 1) {
            return Backend.error(offerStatus == 1 ? "已录用" : "未录用");
        }
        if (offerStatus == 2) {
            if (call.param("reason").isEmpty()) {
                return Backend.error("请输入原因");
            }
            enter.reason = call.param("reason");
        }
        enter.offerStatus = offerStatus;
        return Backend.ok(null);
    }

    private synchronized Object cancelLog(Backend.Call call) {
        Notice notice = own(call, call.param("noticeId"));
        Enter enter = notice == null ? null : enterOf(notice, call.param("uid"));
        JsonArray logs = new JsonArray();
        if (enter != null && enter.status == 2) {
            JsonObject log = new JsonObject();
            log.addProperty("id", enter.id);
            log.addProperty("reason", enter.reason);
            logs.add(log);
        }
        return Backend.ok(logs);
    }

    /** The publisher agrees to a hired applicant's cancelling (offerStatus 0) or keeps the hiring (1). */
    private synchronized Object handleCancel(Backend.Call call) {
        Enter enter = ENTERS.get(call.param("logId"));
        if (enter == null || enter.status != 2 || own(call, findId(enter.notice)) == null) {
            return Backend.error("没有待处理的取消申请");
        }
        boolean agree = call.param("offerStatus").equals("0");
        enter.status = agree ? 0 : 1;
        enter.offerStatus = agree ? 0 : 1;
        return Backend.ok(null);
    }

    /** Publishers ordered by how many notices they published. */
    private synchronized Object publishers(Backend.Call call) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Notice notice : NOTICES.values()) {
            counts.merge(notice.uid, 1, Integer::sum);
        }
        List<String> uids = new ArrayList<>(counts.keySet());
        uids.sort(Comparator.comparing(uid -> -counts.get(uid)));
        return page(call, uids, uid -> {
            JsonObject row = new JsonObject();
            JsonObject info = Store.byUid(uid).info;
            row.addProperty("uid", uid);
            row.addProperty("nickname", text(info, "nickname"));
            row.addProperty("headerImg", text(info, "headerImg"));
            row.add("sex", info.get("sex"));
            row.addProperty("cityName", cityNames(text(info, "cityId")));
            row.addProperty("pubCount", "" + counts.get(uid));
            row.addProperty("isFans", call.user() != null && HomeApi.follows(call.user().uid, uid) ? 1 : 0);
            return row;
        });
    }

    /** Users who signed up for notices, newest first, with how many open videos each has. */
    private synchronized Object artists(Backend.Call call) {
        List<String> uids = new ArrayList<>();
        for (Enter enter : ENTERS.values()) {
            uids.remove(enter.uid);
            uids.add(0, enter.uid);
        }
        return page(call, uids, uid -> {
            JsonObject row = new JsonObject();
            JsonObject info = Store.byUid(uid).info;
            row.addProperty("uid", uid);
            row.addProperty("nickname", text(info, "nickname"));
            row.addProperty("headerImg", text(info, "headerImg"));
            row.add("sex", info.get("sex"));
            row.addProperty("cityName", cityNames(text(info, "cityId")));
            row.addProperty("isFans", call.user() != null && HomeApi.follows(call.user().uid, uid) ? 1 : 0);
            int videos = 0;
            synchronized (VideoApi.class) {
                for (VideoApi.Video video : VideoApi.VIDEOS.values()) {
                    videos += video.uid.equals(uid) && video.isOpen() ? 1 : 0;
                }
            }
            row.addProperty("vodCount", "" + videos);
            return row;
        });
    }

    /** A weekend notice: its days from startTime to endTime include a Saturday or Sunday. */
    static boolean coversWeekend(Notice notice) {
        if (notice.text("startTime").length() < 10 || notice.text("endTime").length() < 10) {
            return false;
        }
        java.time.LocalDate day = java.time.LocalDate.parse(notice.text("startTime").substring(0, 10));
        java.time.LocalDate end = java.time.LocalDate.parse(notice.text("endTime").substring(0, 10));
        for (int i = 0; i < 7 && !day.isAfter(end); i++, day = day.plusDays(1)) {
            if (day.getDayOfWeek().getValue() >= 6) {
                return true;
            }
        }
        return false;
    }

    private synchronized Object bought(Backend.Call call) {
        Store.User user = call.user();
        boolean paid = false;
        for (JsonObject order : ORDERS.values()) {
            paid |= user != null && text(order, "uid").equals(user.uid) && order.get("paid").getAsBoolean();
        }
        return Backend.ok(paid);
    }

    /** The provider's notice that a package order (created on the same order route as the wallet's) was paid; WalletApi.settle passes it on. */
    static synchronized boolean settle(String orderId) {
        JsonObject order = ORDERS.get(orderId);
        if (order == null || order.get("paid").getAsBoolean()) {
            return false;
        }
        order.addProperty("paid", true);
        return true;
    }

    private synchronized Object createOrder(Backend.Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Backend.loginExpired();
        }
        JsonObject goods = SEED.getAsJsonObject("goods").getAsJsonObject(call.param("goodsId"));
        if (goods == null) {
            return Backend.error("商品不存在");
        }
        JsonObject order = new JsonObject();
        String id = "" + nextId++;
        order.addProperty("orderId", id);
        order.addProperty("orderNo", "N" + System.currentTimeMillis() + id);
        order.addProperty("goodsId", call.param("goodsId"));
        order.addProperty("uid", user.uid);
        order.add("totalAmount", goods.get("price"));
        order.addProperty("paid", false);
        ORDERS.put(id, order);
        return Backend.ok(Collections.singletonMap("order", order));
    }

    /** Payment parameters for an unpaid order of the caller; the payment itself happens at the payment provider. */
    private synchronized Object payInfo(Backend.Call call) {
        Store.User user = call.user();
        JsonObject order = ORDERS.get(call.param("orderId"));
        if (user == null || order == null || !text(order, "uid").equals(user.uid)) {
            return Backend.error("订单不存在");
        }
        if (order.get("paid").getAsBoolean()) {
            return Backend.error("订单已支付");
        }
        JsonObject params = new JsonObject();
        params.addProperty("aliPayOrderStr", "out_trade_no=" + text(order, "orderNo") + "&total_amount=" + text(order, "totalAmount"));
        return Backend.ok(Collections.singletonMap("paymentParams", params));
    }

    private synchronized Object push(Backend.Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Backend.loginExpired();
        }
        if (Store.byUid(call.param("uid")) == null) {
            return Backend.error("用户不存在");
        }
        JsonObject message = call.params.deepCopy();
        message.addProperty("from_uid", user.uid);
        PUSHES.add(message);
        return Backend.ok(null);
    }

    /** The publisher's gather notice goes to every hired applicant; without one there is no one to gather. */
    private synchronized Object gather(Backend.Call call) {
        Notice notice = own(call, call.param("noticeId"));
        if (notice == null) {
            return Backend.error("通告不存在");
        }
        List<Enter> hired = new ArrayList<>();
        for (Enter enter : ENTERS.values()) {
            if (enter.notice == notice && enter.status != 0 && enter.offerStatus == 1) {
                hired.add(enter);
            }
        }
        if (hired.isEmpty()) {
            return Backend.error("暂无录用的艺人");
        }
        for (Enter enter : hired) {
            JsonObject message = call.params.deepCopy();
            message.addProperty("uid", enter.uid);
            message.addProperty("type", "gather");
            PUSHES.add(message);
        }
        return Backend.ok(null);
    }

    /** The notices one user published (the list's uid filter), newest first or in the order and city asked for. */
    private synchronized Object userNotices(Backend.Call call) {
        return list(call);
    }

    private Notice own(Backend.Call call, String noticeId) {
        Store.User user = call.user();
        Notice notice = NOTICES.get(noticeId);
        return user == null || notice == null || !notice.uid.equals(user.uid) ? null : notice;
    }

    private static Enter enterOf(Notice notice, String uid) {
        for (Enter enter : ENTERS.values()) {
            if (enter.notice == notice && enter.uid.equals(uid) && enter.status != 0) {
                return enter;
            }
        }
        return null;
    }

    private static String findId(Notice notice) {
        for (Map.Entry<String, Notice> entry : NOTICES.entrySet()) {
            if (entry.getValue() == notice) {
                return entry.getKey();
            }
        }
        return "";
    }

    /** A notice as the list rows and the detail read it, with the caller's own state. */
    private static JsonObject row(Notice notice, Store.User user) {
        JsonObject row = notice.fields.deepCopy();
        String id = findId(notice);
        row.addProperty("id", id);
        row.addProperty("uid", notice.uid);
        row.addProperty("itemType", 1);
        row.addProperty("status", notice.status);
        row.addProperty("vip", 0);
        row.addProperty("personNum", notice.text("personNum").isEmpty() ? "0" : notice.text("personNum"));
        row.addProperty("createTime", notice.createTime);
        JsonObject info = Store.byUid(notice.uid).info;
        row.addProperty("nickname", text(info, "nickname"));
        row.addProperty("headerImg", text(info, "headerImg"));
        row.addProperty("minMoney", notice.money("minMoney"));
        row.addProperty("maxMoney", notice.money("maxMoney"));
        int entered = 0;
        for (Enter enter : ENTERS.values()) {
            entered += enter.notice == notice && enter.status != 0 ? 1 : 0;
        }
        row.addProperty("visitNum", "" + notice.views);
        row.addProperty("collectNum", "" + notice.collectors.size());
        row.addProperty("enterNum", "" + entered);
        boolean isEnter = user != null && enterOf(notice, user.uid) != null;
        row.addProperty("isEnter", isEnter ? 1 : 0);
        row.addProperty("enterStatus", isEnter ? 1 : 0);
        row.addProperty("isCollect", user != null && notice.collectors.contains(user.uid) ? 1 : 0);
        row.addProperty("limitCities", cityNames(notice.text("areaLimit")));
        return row;
    }

    static String cityNames(String ids) {
        List<String> names = new ArrayList<>();
        for (String id : ids.split(",")) {
            if (SEED.getAsJsonObject("cities").has(id)) {
                names.add(SEED.getAsJsonObject("cities").get(id).getAsString());
            }
        }
        return String.join(",", names);
    }

    private static String categoryName(String id) {
        for (JsonElement first : SEED.getAsJsonArray("categories")) {
            for (JsonElement second : first.getAsJsonObject().getAsJsonArray("children")) {
                if (id.equals(second.getAsJsonObject().get("id").getAsString())) {
                    return second.getAsJsonObject().get("cateName").getAsString();
                }
            }
        }
        return "";
    }

    private static String holidayName(String id) {
        for (JsonElement holiday : SEED.getAsJsonArray("holidays")) {
            if (id.equals(holiday.getAsJsonObject().get("id").getAsString())) {
                return holiday.getAsJsonObject().get("name").getAsString();
            }
        }
        return null;
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** One page ({@code pageNum}, {@code pageSize}) of the items as {@code {list: [...]}}. */
    private static <T> Object page(Backend.Call call, List<T> items, java.util.function.Function<T, JsonObject> toRow) {
        int pageNum = call.param("pageNum").isEmpty() ? 1 : Integer.parseInt(call.param("pageNum"));
        int pageSize = call.param("pageSize").isEmpty() ? 10 : Integer.parseInt(call.param("pageSize"));
        JsonArray list = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(items.size(), pageNum * pageSize); i++) {
            list.add(toRow.apply(items.get(i)));
        }
        return Backend.ok(Collections.singletonMap("list", list));
    }
}
