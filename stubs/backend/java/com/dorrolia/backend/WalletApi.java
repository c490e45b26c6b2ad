// Backend stand-in handlers for the wallet: balance, pay password, recharge/VIP/partner orders, exchange, bond, invitations.
package com.dorrolia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WalletApi implements Backend.Api {
    private static final String CENTER = "/uc/v1/user/center/base/query";
    static final JsonObject CATALOGUE = JsonParser.parseReader(new InputStreamReader(
            WalletApi.class.getClassLoader().getResourceAsStream("wallet.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    private static final Map<String, Account> ACCOUNTS = new HashMap<>();
    private static final Map<String, Order> ORDERS = new LinkedHashMap<>();
    private static long nextId = 880001;

    /** What the server keeps per user: balance in fen, stones, pay password, bond, VIP, partner, invitation groups. */
    public static class Account {
        public long fen;
        public long stones;
        public String payPasswd = "";
        public int bondStatus;
        public int vipType;
        public long vipExpire;
        public boolean partner;
        public final Map<String, String> groups = new LinkedHashMap<>();
    }

    /** An order waiting for the payment provider's notice; kind is balance, stones, vip or partner. */
    public static class Order {
        public final String orderId = "" + nextId++;
        public String uid;
        public String kind;
        public long fen;
        public long credit;
        public int vipType;
        public int days;
        public long paidAt;
    }

    @Override
    public void register(Map<String, Backend.Handler> routes) {
        Backend.Handler center = routes.get(CENTER);
        routes.put(CENTER, call -> withWallet(center.handle(call)));
        routes.put("/uc/v1/user/wallet/account/query", WalletApi::accounts);
        routes.put("/uc/v1/user/wallet/userbank/queryBanks", call -> Backend.ok(0));
        routes.put("/uc/v1/serve/order/provider/pendmoney", call -> Backend.ok("0"));
        routes.put("/uc/v1/user/paypasswd/set", WalletApi::setPayPassword);
        routes.put("/uc/v1/user/paypasswd/modify", WalletApi::modifyPayPassword);
        routes.put("/uc/v1/user/wallet/stone/convert", WalletApi::exchange);
        routes.put("/uc/v1/serve/user/bond/pay", WalletApi::payBond);
        routes.put("/uc/v1/serve/user/bond/refund", WalletApi::refundBond);
        routes.put("/api/buy/query", WalletApi::buyQuery);
        routes.put("/api/buy/benefit", WalletApi::benefits);
        routes.put("/uc/v1/goods/list", call -> Backend.ok(CATALOGUE.get("vipGoods")));
        routes.put("/uc/v1/order/goods/" + CATALOGUE.getAsJsonObject("partner").get("id").getAsString(),
                call -> Backend.ok(CATALOGUE.get("partner")));
        routes.put("/uc/v1/order/create", orElse(WalletApi::createOrder, "商品不存在", routes.get("/uc/v1/order/create")));
        routes.put("/uc/v1/user/vip/order/create", WalletApi::createVipOrder);
        routes.put("/uc/v1/imprest/pay", orElse(WalletApi::payInfo, "订单不存在", routes.get("/uc/v1/imprest/pay")));
        routes.put("/uc/v1/user/vip/order/pay", WalletApi::payInfo);
        routes.put("/uc/v1/user/vip/order/minip/pay", WalletApi::payInfo);
        routes.put("/uc/v1/user/vip/barrage/query", WalletApi::barrage);
        routes.put("/uc/v1/invitation/group/list", WalletApi::groups);
        routes.put("/uc/v1/invitation/group/create", WalletApi::createGroup);
        routes.put("/uc/v1/invitation/group/update", WalletApi::updateGroup);
        routes.put("/uc/v1/ivt/user/info/query/v2", WalletApi::invitationInfo);
        routes.put("/uc/v1/ivt/record/page/v2", WalletApi::invitationList);
        routes.put("/uc/v1/market/bought/query", WalletApi::bought);
    }

    public static synchronized Account account(String uid) {
        return ACCOUNTS.computeIfAbsent(uid, key -> new Account());
    }

    /** The payment provider's notice that an order was paid: only then does the order take effect. */
    public static synchronized boolean settle(String orderId) {
        Order order = ORDERS.get(orderId);
        if (order == null || order.paidAt != 0) {
            return false;
        }
        order.paidAt = System.currentTimeMillis();
        Account account = account(order.uid);
        if ("balance".equals(order.kind)) {
            account.fen += order.credit * 100;
        } else if ("stones".equals(order.kind)) {
            account.stones += order.credit;
        } else if ("vip".equals(order.kind)) {
            account.vipExpire = Math.max(account.vipExpire, order.paidAt) + order.days * 86400000L;
            account.vipType = order.vipType;
            notifyInviter(Store.byUid(order.uid));
        } else {
            account.partner = true;
        }
        return true;
    }

    /** The inviter of a new VIP gets a card in the chat with the buyer that opens the invite records. */
    private static void notifyInviter(Store.User buyer) {
        if (buyer != null && Store.byUid(buyer.pUid) != null) {
            JsonObject card = new JsonObject();
            card.addProperty("customType", "600");
            card.addProperty("type", 17);
            card.addProperty("title", "邀请奖励");
            card.addProperty("content", "你邀请的好友开通了会员，点击查看邀请记录");
            ChatApi.sendCustom(buyer, buyer.pUid, card, "邀请记录");
        }
    }

    public static synchronized List<Order> ordersOf(String uid) {
        List<Order> mine = new ArrayList<>();
        for (Order order : ORDERS.values()) {
            if (order.uid.equals(uid)) {
                mine.add(order);
            }
        }
        return mine;
    }

    /** Pays from the balance after checking the pay password; null when paid, else the refusal. */
    public static synchronized String payFromBalance(Store.User user, String payPasswd, long fen) {
        Account account = account(user.uid);
        if (account.payPasswd.isEmpty()) {
            return "请先设置支付密码";
        }
        if (!account.payPasswd.equals(payPasswd)) {
            return "支付密码错误";
        }
        if (fen <= 0 || account.fen < fen) {
            return "余额不足";
        }
        account.fen -= fen;
        return null;
    }

    private static synchronized Object withWallet(Object reply) {
        JsonObject data = Backend.GSON.toJsonTree(reply).getAsJsonObject().getAsJsonObject("data");
        Store.User user = data == null ? null : Store.byUid(data.get("uid").getAsString());
        if (user == null) {
            return reply;
        }
        Account account = account(user.uid);
        data.addProperty("payAuthed", account.payPasswd.isEmpty() ? 0 : 1);
        data.addProperty("isPartner", account.partner ? 1 : 0);
        JsonObject serveUser = data.has("serveUser") && data.get("serveUser").isJsonObject()
                ? data.getAsJsonObject("serveUser") : new JsonObject();
        serveUser.addProperty("bondStatus", account.bondStatus);
        data.add("serveUser", serveUser);
        if (account.vipExpire != 0) {
            JsonObject vip = new JsonObject();
            vip.addProperty("vipType", account.vipType);
            vip.addProperty("vipExpireDate", time(account.vipExpire));
            data.add("userVip", vip);
        }
        return Backend.ok(data);
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private static Map<String, Object> codeZero(Object data) {
        return Backend.envelope(0, "success", data);
    }

    private static synchronized Object accounts(Backend.Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Backend.loginExpired();
        }
        Account account = account(user.uid);
        JsonArray list = new JsonArray();
        list.add(entry("r", BigDecimal.valueOf(account.fen, 2)));
        list.add(entry("x", account.stones));
        return Backend.ok(list);
    }

    /** The wallet's answer, or the other part's handler (notice goods and orders) where the wallet has no such item. */
    private static Backend.Handler orElse(Backend.Handler wallet, String notMine, Backend.Handler other) {
        return call -> {
            Object answer = wallet.handle(call);
            return other != null && notMine.equals(((Map<?, ?>) answer).get("msg")) ? other.handle(call) : answer;
        };
    }

    private static JsonObject entry(String currency, Number money) {
        JsonObject entry = new JsonObject();
        entry.addProperty("currency", currency);
        entry.addProperty("money", money);
        return entry;
    }

    private static synchronized Object setPayPassword(Backend.Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Backend.loginExpired();
        }
        Account account = account(user.uid);
        if (!account.payPasswd.isEmpty()) {
            return Backend.error("已设置支付密码，请修改");
        }
        if (!call.param("payPasswd").matches("\\d{6}")) {
            return Backend.error("请输入6位数字密码");
        }
        account.payPasswd = call.param("payPasswd");
        return Backend.ok(null);
    }

    private static synchronized Object modifyPayPassword(Backend.Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Backend.loginExpired();
        }
        if (!call.param("payPasswd").matches("\\d{6}")) {
            return Backend.error("请输入6位数字密码");
        }
        if (!Store.takeCode(user.mobile, call.param("smsCode"))) {
            return Backend.error("验证码错误或已失效");
        }
        account(user.uid).payPasswd = call.param("payPasswd");
        return Backend.ok(null);
    }

    private static synchronized Object exchange(Backend.Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Backend.loginExpired();
        }
        if (!call.param("stoneCount").matches("[1-9]\\d{0,8}")) {
            return Backend.error("请输入正确的星钻数量");
        }
        long stones = Long.parseLong(call.param("stoneCount"));
        String refusal = payFromBalance(user, call.param("payPasswd"), stones * 10);
        if (refusal != null) {
            return Backend.error(refusal);
        }
        account(user.uid).stones += stones;
        return Backend.ok(null);
    }

    private static synchronized Object payBond(Backend.Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Backend.loginExpired();
        }
        Account account = account(user.uid);
        if (account.bondStatus == 1) {
            return Backend.error("已缴纳保证金");
        }
        String refusal = payFromBalance(user, call.param("payPasswd"), CATALOGUE.get("bond").getAsLong() * 100);
        if (refusal != null) {
            return Backend.error(refusal);
        }
        account.bondStatus = 1;
        return Backend.ok(Collections.singletonMap("bondStatus", 1));
    }

    private static synchronized Object refundBond(Backend.Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Backend.loginExpired();
        }
        Account account = account(user.uid);
        if (account.bondStatus != 1) {
            return Backend.error("未缴纳保证金");
        }
        account.bondStatus = 0;
        account.fen += CATALOGUE.get("bond").getAsLong() * 100;
        return Backend.ok(Collections.singletonMap("bondStatus", 0));
    }

    private static Object buyQuery(Backend.Call call) {
        String type = call.param("type");
        JsonArray data = new JsonArray();
        if ("3".equals(type)) {
            JsonObject vip = new JsonObject();
            vip.add("note", CATALOGUE.get("vipNotes"));
            data.add(vip);
        } else if ("4".equals(type)) {
            for (JsonElement card : CATALOGUE.getAsJsonArray("enterpriseVip")) {
                if (card.getAsJsonObject().get("vip_type").getAsString().equals(call.param("vip_type"))) {
                    data.add(card);
                }
            }
        } else {
            for (JsonElement goods : CATALOGUE.getAsJsonArray("recharge")) {
                if (goods.getAsJsonObject().get("type").getAsString().equals(type)) {
                    data.add(goods);
                }
            }
        }
        return codeZero(data);
    }

    private static Object benefits(Backend.Call call) {
        JsonObject goods = find("vipGoods", call.param("id"));
        if (goods == null) {
            return Backend.envelope(404, "套餐不存在", null);
        }
        JsonArray notes = CATALOGUE.getAsJsonArray("vipNotes");
        JsonArray data = new JsonArray();
        for (int i = 0; i < goods.get("benefits").getAsInt(); i++) {
            data.add(notes.get(i));
        }
        return codeZero(data);
    }

    private static JsonObject find(String catalogue, String id) {
        for (JsonElement goods : CATALOGUE.getAsJsonArray(catalogue)) {
            if (goods.getAsJsonObject().get("id").getAsString().equals(id)) {
                return goods.getAsJsonObject();
            }
        }
        return null;
    }

    private static synchronized Object createOrder(Backend.Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Backend.loginExpired();
        }
        Order order = new Order();
        JsonObject partner = CATALOGUE.getAsJsonObject("partner");
        if (call.param("goodsId").equals(partner.get("id").getAsString())) {
            order.kind = "partner";
            order.fen = partner.get("money").getAsLong() * 100;
        } else {
            order.kind = "3".equals(call.param("orderType")) ? "balance" : "stones";
            if ("1".equals(call.param("custom"))) {
                if (!call.param("amount").matches("[1-9]\\d{0,6}")) {
                    return Backend.error("请输入正确的数量");
                }
                order.credit = Long.parseLong(call.param("amount"));
                order.fen = "balance".equals(order.kind) ? order.credit * 100 : order.credit * 10;
            } else {
                JsonObject goods = find("recharge", call.param("goodsId"));
                if (goods == null || goods.get("type").getAsInt() != ("balance".equals(order.kind) ? 1 : 2)) {
                    return Backend.error("商品不存在");
                }
                order.credit = goods.get("credit").getAsLong();
                order.fen = Math.round(goods.get("money").getAsDouble() * 100);
            }
        }
        return placed(user, order);
    }

    private static synchronized Object createVipOrder(Backend.Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Backend.loginExpired();
        }
        JsonObject goods = find("vipGoods", call.param("goodsId"));
        if (goods == null) {
            goods = find("enterpriseVip", call.param("goodsId"));
        }
        if (goods == null) {
            return Backend.error("套餐不存在");
        }
        Order order = new Order();
        order.kind = "vip";
        order.fen = Math.round(goods.get("money").getAsDouble() * 100);
        order.vipType = goods.has("vipType") ? goods.get("vipType").getAsInt() : goods.get("vip_type").getAsInt();
        order.days = goods.get("days").getAsInt();
        return placed(user, order);
    }

    /** Keeps a new unpaid order of the user. */
    public static synchronized Order place(String uid, Order order) {
        order.uid = uid;
        ORDERS.put(order.orderId, order);
        return order;
    }

    private static Object placed(Store.User user, Order order) {
        place(user.uid, order);
        JsonObject placed = new JsonObject();
        placed.addProperty("orderId", order.orderId);
        placed.addProperty("orderNo", "NO" + order.orderId);
        placed.addProperty("totalAmount", order.fen / 100.0);
        return Backend.ok(Collections.singletonMap("order", placed));
    }

    /** The provider's payment parameters for an unpaid order of the caller: Alipay (1), WeChat (2) or bank H5 (5). */
    private static synchronized Object payInfo(Backend.Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Backend.loginExpired();
        }
        Order order = ORDERS.get(call.param("orderId"));
        if (order == null || !order.uid.equals(user.uid)) {
            return Backend.error("订单不存在");
        }
        if (order.paidAt != 0) {
            return Backend.error("订单已支付");
        }
        String amount = String.format("%.2f", order.fen / 100.0);
        JsonObject params = new JsonObject();
        switch (call.param("platformId")) {
            case "1":
                params.addProperty("aliPayOrderStr", "out_trade_no=" + order.orderId + "&total_amount=" + amount);
                break;
            case "2":
                params.addProperty("appid", "wx-app");
                params.addProperty("partnerid", "wallet");
                params.addProperty("prepayid", "wx" + order.orderId);
                params.addProperty("noncestr", Long.toHexString(order.orderId.hashCode()));
                params.addProperty("timestamp", "" + System.currentTimeMillis() / 1000);
                params.addProperty("packageX", "Sign=WXPay");
                params.addProperty("sign", "unsigned");
                break;
            case "5":
                params.addProperty("url", "https://h5.pay.example/bank?orderId=" + order.orderId + "&amount=" + amount);
                break;
            default:
                return Backend.error("不支持的支付方式");
        }
        return Backend.ok(Collections.singletonMap("paymentParams", params));
    }

    private static synchronized Object barrage(Backend.Call call) {
        JsonArray data = new JsonArray();
        for (Order order : ORDERS.values()) {
            if ("vip".equals(order.kind) && order.paidAt != 0) {
                Store.User buyer = Store.byUid(order.uid);
                JsonObject item = new JsonObject();
                item.add("nickname", buyer.info.get("nickname"));
                item.add("headerImg", buyer.info.get("headerImg"));
                item.addProperty("buyMins", "" + (System.currentTimeMillis() - order.paidAt) / 60000);
                item.addProperty("vipTypeName", order.vipType >= 5 ? "企业会员" : "会员");
                data.add(item);
            }
        }
        return Backend.ok(data);
    }

    private static synchronized Object groups(Backend.Call call) {
        Store.User user = call.param("uid").isEmpty() ? call.user() : Store.byUid(call.param("uid"));
        if (user == null) {
            return Backend.loginExpired();
        }
        JsonArray data = new JsonArray();
        for (Map.Entry<String, String> group : account(user.uid).groups.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("groupId", group.getKey());
            item.addProperty("title", group.getValue());
            data.add(item);
        }
        return Backend.ok(data);
    }

    private static synchronized Object createGroup(Backend.Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Backend.loginExpired();
        }
        if (call.param("title").isEmpty()) {
            return Backend.error("请输入二维码名称");
        }
        String groupId = "" + nextId++;
        account(user.uid).groups.put(groupId, call.param("title"));
        return Backend.ok(Collections.singletonMap("groupId", groupId));
    }

    private static synchronized Object updateGroup(Backend.Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Backend.loginExpired();
        }
        Map<String, String> groups = account(user.uid).groups;
        if (!groups.containsKey(call.param("groupId")) || call.param("title").isEmpty()) {
            return Backend.error("分组不存在");
        }
        groups.put(call.param("groupId"), call.param("title"));
        return Backend.ok(null);
    }

    /** Users the caller invited; invitees carry no group or registration month here, so those filters find none. */
    private static List<Store.User> invitees(Backend.Call call, Store.User user) {
        List<Store.User> found = new ArrayList<>();
        if (!call.param("groupId").isEmpty() || !call.param("registMonth").isEmpty()) {
            return found;
        }
        for (long uid = 100001; Store.byUid("" + uid) != null; uid++) {
            if (Store.byUid("" + uid).pUid.equals(user.uid)) {
                found.add(Store.byUid("" + uid));
            }
        }
        return found;
    }

    private static synchronized Object invitationInfo(Backend.Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Backend.loginExpired();
        }
        JsonObject level = CATALOGUE.getAsJsonArray("levels").get(account(user.uid).partner ? 1 : 0).getAsJsonObject();
        long flow = 0;
        List<Store.User> invitees = invitees(call, user);
        for (Store.User invitee : invitees) {
            for (Order order : ordersOf(invitee.uid)) {
                flow += order.paidAt != 0 ? order.fen : 0;
            }
        }
        String income = String.format("%.2f", flow * level.get("directRate").getAsDouble() / 10000);
        JsonObject statistics = new JsonObject();
        statistics.addProperty("totalCount", !invitees.isEmpty());
        statistics.addProperty("authedCount", false);
        statistics.addProperty("totalFlow", String.format("%.2f", flow / 100.0));
        statistics.addProperty("totalIncome", income);
        statistics.addProperty("instantFlow", String.format("%.2f", flow / 100.0));
        statistics.addProperty("instantIncome", income);
        statistics.addProperty("monthFlow", "0.00");
        statistics.addProperty("monthSettleIncome", "0.00");
        JsonObject data = new JsonObject();
        data.add("levelInfo", level);
        data.add("statistics", statistics);
        return Backend.ok(data);
    }

    private static synchronized Object invitationList(Backend.Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Backend.loginExpired();
        }
        JsonArray list = new JsonArray();
        for (Store.User invitee : invitees(call, user)) {
            JsonObject item = new JsonObject();
            item.add("nickname", invitee.info.get("nickname"));
            item.add("headerImg", invitee.info.get("headerImg"));
            item.addProperty("idAuthed", 0);
            item.addProperty("registTime", "");
            item.addProperty("ivtExpireTime", "");
            list.add(item);
        }
        return Backend.ok(Collections.singletonMap("list", list));
    }

    /** Invitees who paid: type 2 counts VIP orders, type 1 every other paid order. */
    private static synchronized Object bought(Backend.Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Backend.loginExpired();
        }
        JsonArray data = new JsonArray();
        for (Store.User invitee : invitees(call, user)) {
            for (Order order : ordersOf(invitee.uid)) {
                if (order.paidAt != 0 && "vip".equals(order.kind) == "2".equals(call.param("type"))) {
                    JsonObject item = new JsonObject();
                    item.addProperty("uid", invitee.uid);
                    item.add("nickname", invitee.info.get("nickname"));
                    item.add("headerImg", invitee.info.get("headerImg"));
                    item.addProperty("buyTime", time(order.paidAt));
                    item.addProperty("isFans", 0);
                    data.add(item);
                    break;
                }
            }
        }
        return Backend.ok(data);
    }
}
