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
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WalletApi implements Backend.Api {
    private static final String CENTER = "/uc/v1/user/center/base/query";
    static final JsonObject CATALOGUE = JsonParser.parseReader(new InputStreamReader(
            WalletApi.class.getClassLoader().getResourceAsStream("wallet.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    private static final Map<String, Account> ACCOUNTS = new HashMap<>();
    private static final Map<String, Order> ORDERS = new LinkedHashMap<>();
    private static long nextId = 880001;

    /** What the server keeps per user: balance in fen, stones, pay password, bond, VIP, partner, invitation groups,
     * bank cards (bound on an H5 page), received gifts, and as an invitee the QR group and time of binding. */
    public static class Account {
        public long fen;
        public long stones;
        public String payPasswd = "";
        public int bondStatus;
        public int vipType;
        public long vipExpire;
        public boolean partner;
        public final Map<String, String> groups = new LinkedHashMap<>();
        public final Set<String> bankCards = new LinkedHashSet<>();
        public final List<JsonObject> gifts = new ArrayList<>();
        public String ivtGroup = "";
        public long boundAt;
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
        routes.put("/uc/v1/user/wallet/userbank/queryBanks", call -> call.user() == null ? Backend.loginExpired()
                : Backend.ok(account(call.user().uid).bankCards.size()));
        routes.put("/uc/v1/userinfo/stone/recieve/page", WalletApi::giftPage);
        routes.put("/api/user/share", call -> Backend.ok(CATALOGUE.get("shareCards")));
        byte[] card = HomeApi.png("share_card.png");
        for (JsonElement share : CATALOGUE.getAsJsonArray("shareCards")) {
            routes.put(java.net.URI.create(share.getAsJsonObject().get("imgSrc").getAsString()).getPath(), call -> card);
        }
        for (String bind : new String[]{"/uc/v1/ivt/bind", "/uc/v1/ivt/bindByInviteCode"}) {
            Backend.Handler binding = routes.get(bind);
            routes.put(bind, call -> {
                Object answer = binding.handle(call);
                if (Integer.valueOf(200).equals(((Map<?, ?>) answer).get("retcode"))) {
                    joined(call.user().uid, call.param("groupId"));
                }
                return answer;
            });
        }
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
            return order == null && NoticeApi.settle(orderId);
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

    /** An invitee bound to the inviter: the QR group of the invite (groupId, which the H5 invite page sends) and the time. */
    public static synchronized void joined(String uid, String groupId) {
        account(uid).ivtGroup = groupId;
        account(uid).boundAt = System.currentTimeMillis();
    }

    /** A gift's star diamonds reached the author of a video or the anchor of a room: kept for their gift history. */
    public static synchronized void gifted(Store.User giver, VideoApi.Video target, int stones) {
        JsonObject gift = new JsonObject();
        gift.addProperty("uid", giver.uid);
        gift.add("nickname", giver.info.get("nickname"));
        gift.add("headerImg", giver.info.get("headerImg"));
        gift.addProperty("vodId", VideoApi.VIDEOS.containsKey(target.id) ? target.id : "");
        gift.addProperty("totalAmount", "" + stones);
        gift.addProperty("createTime", time(System.currentTimeMillis()));
        account(target.uid).gifts.add(0, gift);
    }

    /** The gifts the caller received, newest first; paged (page, pageSize). */
    private static synchronized Object giftPage(Backend.Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Backend.loginExpired();
        }
        List<JsonObject> gifts = account(user.uid).gifts;
        int page = call.param("page").matches("\\d{1,5}") ? Math.max(1, Integer.parseInt(call.param("page"))) : 1;
        int size = call.param("pageSize").matches("\\d{1,3}") ? Integer.parseInt(call.param("pageSize")) : 10;
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(gifts.size(), page * size); i++) {
            list.add(gifts.get(i));
        }
        return Backend.ok(Collections.singletonMap("list", list));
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

    /** Money that reaches the balance: the earnings of a finished order or the refund of a cancelled one. */
    public static synchronized void credit(String uid, long fen) {
        account(uid).fen += fen;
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
        if (data.has("serveUser") && data.get("serveUser").isJsonObject()) {
            data.getAsJsonObject("serveUser").addProperty("bondStatus", account.bondStatus);
        }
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
                // The sign here is a fixed word, while WeChat's app payment expects a signature
                // made over these fields with the merchant's key. WeChat checks that signature
                // before it lets a payment go ahead.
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
                item.addProperty("vipTypeName", vipName(order.vipType));
                data.add(item);
            }
        }
        return Backend.ok(data);
    }

    /** The plan's name without "会员", which the barrage adds (月卡, 季卡, 年卡); enterprise plans are 企业. */
    private static String vipName(int vipType) {
        for (JsonElement goods : CATALOGUE.getAsJsonArray("vipGoods")) {
            if (goods.getAsJsonObject().get("vipType").getAsInt() == vipType) {
                return goods.getAsJsonObject().get("name").getAsString().replace("会员", "");
            }
        }
        return "企业";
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

    /** Users the caller invited, when sent only those of the QR group (groupId) and bound in the month (registMonth, yyyy-MM). */
    private static List<Store.User> invitees(Backend.Call call, Store.User user) {
        List<Store.User> found = new ArrayList<>();
        for (long uid = 100001; Store.byUid("" + uid) != null; uid++) {
            Account account = account("" + uid);
            if (Store.byUid("" + uid).pUid.equals(user.uid) && (call.param("groupId").isEmpty() || call.param("groupId").equals(account.ivtGroup))
                    && (call.param("registMonth").isEmpty() || account.boundAt != 0 && time(account.boundAt).startsWith(call.param("registMonth")))) {
                found.add(Store.byUid("" + uid));
            }
        }
        return found;
    }

    /** Real-name certification (MineApi.certifyRealName) marks the user's profile. */
    private static boolean authed(Store.User user) {
        return user.info.has("isAuthed") && user.info.get("isAuthed").getAsInt() == 1;
    }

    private static synchronized Object invitationInfo(Backend.Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Backend.loginExpired();
        }
        JsonObject level = CATALOGUE.getAsJsonArray("levels").get(account(user.uid).partner ? 1 : 0).getAsJsonObject();
        long flow = 0;
        long month = 0;
        int authed = 0;
        String thisMonth = time(System.currentTimeMillis()).substring(0, 7);
        List<Store.User> invitees = invitees(call, user);
        for (Store.User invitee : invitees) {
            authed += authed(invitee) ? 1 : 0;
            for (Order order : ordersOf(invitee.uid)) {
                flow += order.paidAt != 0 ? order.fen : 0;
                month += order.paidAt != 0 && time(order.paidAt).startsWith(thisMonth) ? order.fen : 0;
            }
        }
        double rate = level.get("directRate").getAsDouble() / 10000;
        String income = String.format("%.2f", flow * rate);
        JsonObject statistics = new JsonObject();
        statistics.addProperty("totalCount", invitees.size());
        statistics.addProperty("authedCount", authed);
        statistics.addProperty("totalFlow", String.format("%.2f", flow / 100.0));
        statistics.addProperty("totalIncome", income);
        statistics.addProperty("instantFlow", String.format("%.2f", flow / 100.0));
        statistics.addProperty("instantIncome", income);
        statistics.addProperty("monthFlow", String.format("%.2f", month / 100.0));
        statistics.addProperty("monthSettleIncome", String.format("%.2f", month * rate));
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
            item.addProperty("idAuthed", authed(invitee) ? 1 : 0);
            item.addProperty("registTime", account(invitee.uid).boundAt == 0 ? "" : time(account(invitee.uid).boundAt));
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
