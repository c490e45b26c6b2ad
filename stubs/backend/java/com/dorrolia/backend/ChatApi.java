// Backend stand-in handlers for chat: the IM server (messages, groups), red packets and transfers paid from the wallet, follows, reports.
package com.dorrolia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ChatApi implements Backend.Api {
    static final List<JsonObject> MESSAGES = new ArrayList<>();
    static final Map<String, Group> GROUPS = new LinkedHashMap<>();
    static final Map<String, RedPacket> RED_PACKETS = new HashMap<>();
    static final Map<String, Transfer> TRANSFERS = new HashMap<>();
    public static final Map<String, Set<String>> FOLLOWS = new HashMap<>();
    public static final Map<String, Set<String>> INVITES = new HashMap<>();
    static final List<JsonObject> REPORTS = new ArrayList<>();
    /** Interaction log ids each user deleted. */
    static final Map<String, Set<String>> DELETED_INTERACTIONS = new HashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final BigDecimal CENT = new BigDecimal("0.01");
    private static long nextId = 1;

    static class Group {
        String id;
        String name;
        String faceUrl;
        String notice = "";
        String owner;
        final Set<String> members = new LinkedHashSet<>();
        final Map<String, Integer> roles = new HashMap<>();
        final Map<String, String> nameCards = new HashMap<>();
    }

    static class RedPacket {
        String id;
        String sender;
        String forId;
        String intro;
        int type;
        int totalPacket;
        BigDecimal amount;
        BigDecimal total;
        boolean paid;
        String createTime;
        final Map<String, BigDecimal> draws = new LinkedHashMap<>();
        final Map<String, String> drawTimes = new HashMap<>();
    }

    static class Transfer {
        String id;
        String sender;
        String receiver;
        /** The chat the card goes to: the receiver, or the group of a type 2 transfer. */
        String forId;
        String intro;
        BigDecimal amount;
        boolean paid;
        boolean drawn;
        String createTime;
        String drawTime;
    }

    @Override
    public void register(Map<String, Backend.Handler> routes) {
        routes.put("/im/v1/message/send", this::imSend);
        routes.put("/im/v1/sync", this::imSync);
        routes.put("/im/v1/group/modify", this::modifyGroup);
        routes.put("/im/v1/group/member/modify", this::modifyMember);
        routes.put("/im/v1/group/member/delete", this::deleteMembers);
        routes.put("/im/v1/group/quit", this::quitGroup);
        routes.put("/im/v1/group/dismiss", this::dismissGroup);
        routes.put("/uc/v1/im/group/create", this::createGroup);
        routes.put("/uc/v1/im/group/member/add", this::addMembers);
        routes.put("/api/agent/addGroup", this::noticeGroup);
        routes.put("/uc/v1/redpacket/create", this::createRedPacket);
        routes.put("/uc/v1/redpacket/pay", this::payRedPacket);
        routes.put("/uc/v1/redpacket/info/query", this::redPacketStatus);
        routes.put("/uc/v1/redpacket/draw", this::drawRedPacket);
        routes.put("/uc/v1/redpacket/draw/info/query", this::redPacketDetail);
        routes.put("/uc/v1/transfer/create", this::createTransfer);
        routes.put("/uc/v1/transfer/pay", this::payTransfer);
        routes.put("/uc/v1/transfer/info/query", this::transferStatus);
        routes.put("/uc/v1/transfer/draw/info/query", this::transferDetail);
        routes.put("/uc/v1/transfer/draw", this::drawTransfer);
        routes.put("/uc/v1/im/report/save", this::report);
        routes.put("/api/push/log", this::interactions);
        routes.put("/api/push/delLog", this::deleteInteraction);
        routes.put("/uc/v1/userinfo/user/fans/query", call -> followList(call, true));
        routes.put("/uc/v1/userinfo/user/follow/query", call -> followList(call, false));
        routes.put("/uc/v1/userinfo/friend/page", this::friendPage);
        routes.put("/uc/v1/userinfo/invitaion", this::matchContacts);
        routes.put("/api/user/invitation", this::invite);
        Backend.Handler center = routes.get("/uc/v1/user/center/base/query");
        routes.put("/uc/v1/user/center/base/query", call -> withRelation(call, center.handle(call)));
        // The upload route keeps no file and answers with a made-up address under a placeholder
        // host, with only a fresh id for a name, whereas a real upload service stores the sent
        // file at the address it returns. Because it uses putIfAbsent, an upload handler
        // registered earlier stays in place.
        routes.putIfAbsent("/uc/v1/qiniu/upload", call -> Backend.ok(object("url", "https://cdn.example/upload/" + newId("f") + ".jpg")));
    }

    private static synchronized String newId(String prefix) {
        return prefix + (nextId++);
    }

    private static JsonObject object(String key, String value) {
        JsonObject object = new JsonObject();
        object.addProperty(key, value);
        return object;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** The IM user of a request: userID with the userSign the login issued. */
    private static Store.User imUser(Backend.Call call) {
        Store.User user = Store.byUid(call.param("userID"));
        return user != null && user.userSign.equals(call.param("userSig")) ? user : null;
    }

    private Object imSend(Backend.Call call) {
        Store.User user = imUser(call);
        if (user == null) {
            return Backend.envelope(6014, "not logged in", null);
        }
        JsonObject message = new JsonObject();
        message.add("userID", call.params.get("toUser"));
        for (String key : new String[]{"groupID", "elemType", "text", "data", "description", "extension"}) {
            message.add(key, call.params.get(key));
        }
        String error = deliver(user, message);
        return error == null ? Backend.ok(message) : Backend.envelope(10007, error, null);
    }

    /** Stores a message from the sender to a user (userID) or a group (groupID); null on success. */
    static synchronized String deliver(Store.User sender, JsonObject message) {
        Group group = GROUPS.get(text(message, "groupID"));
        if (!text(message, "groupID").isEmpty() && (group == null || !group.members.contains(sender.uid))) {
            return "not a group member";
        }
        if (text(message, "groupID").isEmpty() && Store.byUid(text(message, "userID")) == null) {
            return "no such user";
        }
        message.addProperty("seq", MESSAGES.size() + 1);
        message.addProperty("msgID", "msg_" + (MESSAGES.size() + 1));
        message.addProperty("sender", sender.uid);
        message.addProperty("timestamp", System.currentTimeMillis() / 1000);
        message.add("nickName", sender.info.get("nickname"));
        message.add("faceUrl", sender.info.get("headerImg"));
        MESSAGES.add(message);
        return null;
    }

    static void sendCustom(Store.User sender, String forId, JsonObject card, String description) {
        JsonObject message = new JsonObject();
        message.addProperty(GROUPS.containsKey(forId) ? "groupID" : "userID", forId);
        message.addProperty("elemType", 2);
        message.addProperty("data", card.toString());
        message.addProperty("description", description);
        deliver(sender, message);
    }

    private synchronized Object imSync(Backend.Call call) {
        Store.User user = imUser(call);
        if (user == null) {
            return Backend.envelope(6014, "not logged in", null);
        }
        long after = call.param("after").isEmpty() ? 0 : Long.parseLong(call.param("after"));
        JsonArray messages = new JsonArray();
        for (JsonObject message : MESSAGES.subList((int) Math.min(after, MESSAGES.size()), MESSAGES.size())) {
            Group group = GROUPS.get(text(message, "groupID"));
            if (group != null ? group.members.contains(user.uid) : text(message, "groupID").isEmpty() &&
                    (user.uid.equals(text(message, "sender")) || user.uid.equals(text(message, "userID")))) {
                messages.add(message);
            }
        }
        JsonArray groups = new JsonArray();
        for (Group group : GROUPS.values()) {
            if (group.members.contains(user.uid)) {
                JsonObject item = object("groupID", group.id);
                item.addProperty("groupName", group.name);
                item.addProperty("faceUrl", group.faceUrl);
                item.addProperty("notice", group.notice);
                item.addProperty("owner", group.owner);
                JsonArray members = new JsonArray();
                JsonArray profiles = new JsonArray();
                group.members.forEach(uid -> {
                    members.add(uid);
                    JsonObject member = profile(Store.byUid(uid));
                    member.addProperty("role", uid.equals(group.owner) ? 400 : group.roles.getOrDefault(uid, 200));
                    member.addProperty("nameCard", group.nameCards.getOrDefault(uid, ""));
                    profiles.add(member);
                });
                item.add("members", members);
                item.add("profiles", profiles);
                groups.add(item);
            }
        }
        JsonArray friends = new JsonArray();
        for (String uid : FOLLOWS.getOrDefault(user.uid, new LinkedHashSet<>())) {
            if (FOLLOWS.getOrDefault(uid, new LinkedHashSet<>()).contains(user.uid)) {
                JsonObject friend = profile(Store.byUid(uid));
                friend.addProperty("remark", MineApi.REMARKS.getOrDefault(user.uid, new HashMap<>()).getOrDefault(uid, ""));
                friends.add(friend);
            }
        }
        // The user's black list (MineApi's shielding) is the IM black list too.
        JsonArray blackList = new JsonArray();
        MineApi.BLOCKS.getOrDefault(user.uid, new HashMap<>()).keySet().forEach(blackList::add);
        JsonObject data = new JsonObject();
        data.addProperty("seq", MESSAGES.size());
        data.add("messages", messages);
        data.add("groups", groups);
        data.add("friends", friends);
        data.add("blackList", blackList);
        return Backend.ok(data);
    }

    /** A member changes the group's name, notice or face; the answer is the group as it is now. */
    private synchronized Object modifyGroup(Backend.Call call) {
        Store.User user = imUser(call);
        if (user == null) {
            return Backend.envelope(6014, "not logged in", null);
        }
        Group group = GROUPS.get(call.param("groupID"));
        if (group == null || !group.members.contains(user.uid)) {
            return Backend.envelope(10007, "not a group member", null);
        }
        if (given(call, "groupName", group.name).isEmpty()) {
            return Backend.envelope(10004, "请输入群名称", null);
        }
        group.name = given(call, "groupName", group.name);
        group.notice = given(call, "notice", group.notice);
        group.faceUrl = given(call, "faceUrl", group.faceUrl);
        JsonObject data = object("groupName", group.name);
        data.addProperty("notice", group.notice);
        data.addProperty("faceUrl", group.faceUrl);
        return Backend.ok(data);
    }

    /** The owner makes a member an administrator (300) or a plain member (200); a member sets their own name card. */
    private synchronized Object modifyMember(Backend.Call call) {
        Store.User user = imUser(call);
        if (user == null) {
            return Backend.envelope(6014, "not logged in", null);
        }
        Group group = GROUPS.get(call.param("groupID"));
        String member = call.param("member");
        if (group == null || !group.members.contains(user.uid) || !group.members.contains(member)) {
            return Backend.envelope(10007, "not a group member", null);
        }
        if (!call.param("role").isEmpty()) {
            if (!user.uid.equals(group.owner) || member.equals(group.owner) || !call.param("role").matches("200|300")) {
                return Backend.envelope(10004, "only the owner sets administrators", null);
            }
            group.roles.put(member, Integer.parseInt(call.param("role")));
        }
        if (call.params.has("nameCard")) {
            if (!member.equals(user.uid)) {
                return Backend.envelope(10004, "only the member sets their name card", null);
            }
            group.nameCards.put(member, call.param("nameCard"));
        }
        return Backend.ok(null);
    }

    /** The owner or an administrator removes members (memberList); the owner stays. */
    private synchronized Object deleteMembers(Backend.Call call) {
        Store.User user = imUser(call);
        if (user == null) {
            return Backend.envelope(6014, "not logged in", null);
        }
        Group group = GROUPS.get(call.param("groupID"));
        if (group == null || !group.members.contains(user.uid)) {
            return Backend.envelope(10007, "not a group member", null);
        }
        if (!user.uid.equals(group.owner) && group.roles.getOrDefault(user.uid, 200) != 300) {
            return Backend.envelope(10004, "only the owner or an administrator removes members", null);
        }
        for (JsonElement member : call.params.getAsJsonArray("memberList")) {
            if (!member.getAsString().equals(group.owner)) {
                group.members.remove(member.getAsString());
                group.roles.remove(member.getAsString());
                group.nameCards.remove(member.getAsString());
            }
        }
        return Backend.ok(null);
    }

    /** A member leaves the group; the owner dismisses it instead. */
    private synchronized Object quitGroup(Backend.Call call) {
        Store.User user = imUser(call);
        if (user == null) {
            return Backend.envelope(6014, "not logged in", null);
        }
        Group group = GROUPS.get(call.param("groupID"));
        if (group == null || !group.members.contains(user.uid)) {
            return Backend.envelope(10007, "not a group member", null);
        }
        if (user.uid.equals(group.owner)) {
            return Backend.envelope(10009, "the owner dismisses the group", null);
        }
        group.members.remove(user.uid);
        group.roles.remove(user.uid);
        group.nameCards.remove(user.uid);
        return Backend.ok(null);
    }

    /** The owner dismisses the group: no member has it any more. */
    private synchronized Object dismissGroup(Backend.Call call) {
        Store.User user = imUser(call);
        if (user == null) {
            return Backend.envelope(6014, "not logged in", null);
        }
        Group group = GROUPS.get(call.param("groupID"));
        if (group == null || !user.uid.equals(group.owner)) {
            return Backend.envelope(10004, "only the owner dismisses the group", null);
        }
        GROUPS.remove(group.id);
        return Backend.ok(null);
    }

    /** The value the request gives for the key, else the old one. */
    private static String given(Backend.Call call, String key, String old) {
        return call.params.get(key) == null || call.params.get(key).isJsonNull() ? old : call.param(key);
    }

    private static JsonObject profile(Store.User user) {
        JsonObject item = object("userID", user.uid);
        item.add("nickName", user.info.get("nickname"));
        item.add("faceUrl", user.info.get("headerImg"));
        return item;
    }

    private static List<String> memberIds(Backend.Call call) {
        List<String> ids = new ArrayList<>();
        if (call.params.get("MemberList") != null && call.params.get("MemberList").isJsonArray()) {
            for (JsonElement member : call.params.getAsJsonArray("MemberList")) {
                String uid = text(member.getAsJsonObject(), "Member_Account");
                if (Store.byUid(uid) != null) {
                    ids.add(uid);
                }
            }
        }
        return ids;
    }

    private synchronized Object createGroup(Backend.Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Backend.loginExpired();
        }
        if (call.param("Name").isEmpty()) {
            return Backend.error("输入群聊名称");
        }
        List<String> members = memberIds(call);
        if (members.isEmpty()) {
            return Backend.error("请选择好友");
        }
        return Backend.ok(object("groupId", newGroup(user.uid, call.param("Name"), call.param("FaceUrl"), members)));
    }

    /** The publisher of a notice makes a group of everyone signed up to it. */
    private Object noticeGroup(Backend.Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Backend.loginExpired();
        }
        NoticeApi.Notice notice = NoticeApi.NOTICES.get(call.param("id"));
        if (notice == null || !notice.uid.equals(user.uid)) {
            return Backend.error("通告不存在");
        }
        if (call.param("name").isEmpty()) {
            return Backend.error("输入群聊名称");
        }
        Set<String> members = new LinkedHashSet<>();
        for (NoticeApi.Enter enter : new ArrayList<>(NoticeApi.ENTERS.values())) {
            if (enter.notice == notice && enter.status != 0 && !enter.uid.equals(user.uid)) {
                members.add(enter.uid);
            }
        }
        if (members.isEmpty()) {
            return Backend.error("暂无报名用户");
        }
        return Backend.ok(object("groupId", newGroup(user.uid, call.param("name"), call.param("FaceUrl"), new ArrayList<>(members))));
    }

    /** A new group of the owner and the members; its id. */
    public static synchronized String newGroup(String owner, String name, String faceUrl, List<String> members) {
        Group group = new Group();
        group.id = newId("@TGS#");
        group.name = name;
        group.faceUrl = faceUrl;
        group.owner = owner;
        group.members.add(owner);
        group.members.addAll(members);
        GROUPS.put(group.id, group);
        return group.id;
    }

    private synchronized Object addMembers(Backend.Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Backend.loginExpired();
        }
        Group group = GROUPS.get(call.param("GroupId"));
        if (group == null) {
            return Backend.error("群聊不存在");
        }
        List<String> members = memberIds(call);
        if (members.isEmpty()) {
            return Backend.error("请选择成员");
        }
        group.members.addAll(members);
        return Backend.ok(null);
    }

    private static BigDecimal amount(Backend.Call call) {
        try {
            return new BigDecimal(call.param("totalAmount")).setScale(2, RoundingMode.DOWN);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private synchronized Object createRedPacket(Backend.Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Backend.loginExpired();
        }
        RedPacket packet = new RedPacket();
        packet.type = (int) Double.parseDouble(call.param("type").isEmpty() ? "1" : call.param("type"));
        packet.amount = amount(call);
        packet.totalPacket = call.param("totalPacket").matches("\\d+") ? Integer.parseInt(call.param("totalPacket")) : 0;
        packet.total = packet.type == 2 ? packet.amount.multiply(new BigDecimal(packet.totalPacket)) : packet.amount;
        Group group = GROUPS.get(call.param("forId"));
        if (packet.amount.signum() <= 0) {
            return Backend.error("请输入金额");
        }
        if (packet.totalPacket < 1 || (packet.type != 1 && (group == null || packet.totalPacket > group.members.size()))) {
            return Backend.error("红包个数有误");
        }
        if (packet.total.compareTo(CENT.multiply(new BigDecimal(packet.totalPacket))) < 0) {
            return Backend.error("单个红包金额不能少于0.01元");
        }
        if (group == null ? Store.byUid(call.param("forId")) == null : !group.members.contains(user.uid)) {
            return Backend.error("接收方不存在");
        }
        packet.id = newId("r");
        packet.sender = user.uid;
        packet.forId = call.param("forId");
        packet.intro = call.param("intro");
        packet.createTime = now();
        RED_PACKETS.put(packet.id, packet);
        return Backend.ok(object("redpacketId", packet.id));
    }

    private static long fen(BigDecimal yuan) {
        return yuan.movePointRight(2).longValue();
    }

    /** Takes the amount from the payer's wallet after checking the pay password; null on success. */
    private static String charge(Store.User user, String payPasswd, BigDecimal amount) {
        WalletApi.Account account = WalletApi.account(user.uid);
        if (account.payPasswd.isEmpty() || !account.payPasswd.equals(payPasswd)) {
            return "支付密码错误";
        }
        if (account.fen < fen(amount)) {
            return "余额不足";
        }
        account.fen -= fen(amount);
        return null;
    }

    private synchronized Object payRedPacket(Backend.Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Backend.loginExpired();
        }
        RedPacket packet = RED_PACKETS.get(call.param("redpacketId"));
        if (packet == null || !packet.sender.equals(user.uid) || packet.paid) {
            return Backend.error("红包不存在");
        }
        String error = charge(user, call.param("payPasswd"), packet.total);
        if (error != null) {
            return Backend.error(error);
        }
        packet.paid = true;
        JsonObject card = object("customType", "hongbao");
        card.addProperty("redpacketId", packet.id);
        card.addProperty("title", packet.intro);
        card.addProperty("type", packet.type);
        sendCustom(user, packet.forId, card, "[红包]");
        return Backend.ok(null);
    }

    private static RedPacket paidPacket(Backend.Call call) {
        RedPacket packet = RED_PACKETS.get(call.param("redpacketId"));
        return packet != null && packet.paid ? packet : null;
    }

    private synchronized Object redPacketStatus(Backend.Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Backend.loginExpired();
        }
        RedPacket packet = paidPacket(call);
        if (packet == null) {
            return Backend.error("红包不存在");
        }
        JsonObject data = new JsonObject();
        data.addProperty("packetStatus", packet.draws.size() >= packet.totalPacket ? 1 : 0);
        data.addProperty("myStatus", packet.draws.containsKey(user.uid) ? 1 : 0);
        return Backend.ok(data);
    }

    private synchronized Object drawRedPacket(Backend.Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Backend.loginExpired();
        }
        RedPacket packet = paidPacket(call);
        if (packet == null) {
            return Backend.error("红包不存在");
        }
        Group group = GROUPS.get(packet.forId);
        if (group == null ? !packet.forId.equals(user.uid) : !group.members.contains(user.uid)) {
            return Backend.error("无权领取");
        }
        if (packet.draws.containsKey(user.uid)) {
            return Backend.error("您已领取过该红包");
        }
        int left = packet.totalPacket - packet.draws.size();
        if (left <= 0) {
            return Backend.error("手慢了，红包派完了");
        }
        BigDecimal rest = packet.total;
        for (BigDecimal taken : packet.draws.values()) {
            rest = rest.subtract(taken);
        }
        BigDecimal share = share(packet.type, packet.amount, rest, left);
        packet.draws.put(user.uid, share);
        packet.drawTimes.put(user.uid, now());
        WalletApi.account(user.uid).fen += fen(share);
        return Backend.ok(object("userMoney", share.toPlainString()));
    }

    /** One draw: the last packet takes the rest; equal packets their amount; lucky ones a random part leaving 0.01 each. */
    public static BigDecimal share(int type, BigDecimal amount, BigDecimal rest, int left) {
        if (left == 1) {
            return rest;
        }
        if (type == 2) {
            return amount;
        }
        long spare = rest.subtract(CENT.multiply(new BigDecimal(left))).movePointRight(2).longValue();
        long cents = 1 + (spare <= 0 ? 0 : (long) (RANDOM.nextDouble() * Math.min(spare, 2 * spare / left + 1)));
        return new BigDecimal(cents).movePointLeft(2);
    }

    private synchronized Object redPacketDetail(Backend.Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Backend.loginExpired();
        }
        RedPacket packet = paidPacket(call);
        if (packet == null) {
            return Backend.error("红包不存在");
        }
        BigDecimal best = packet.draws.values().stream().max(BigDecimal::compareTo).orElse(BigDecimal.ZERO);
        JsonArray draws = new JsonArray();
        for (Map.Entry<String, BigDecimal> draw : packet.draws.entrySet()) {
            Store.User taker = Store.byUid(draw.getKey());
            JsonObject item = object("amount", draw.getValue().toPlainString());
            item.addProperty("createTime", packet.drawTimes.get(draw.getKey()));
            item.add("imgUrl", taker.info.get("headerImg"));
            item.add("nickName", taker.info.get("nickname"));
            item.addProperty("isGood", packet.type == 3 && packet.draws.size() == packet.totalPacket && draw.getValue().equals(best) ? 1 : 0);
            draws.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("type", packet.type);
        data.addProperty("totalAmount", packet.amount.toPlainString());
        data.addProperty("totalPacket", "" + packet.totalPacket);
        data.add("drawList", draws);
        return Backend.ok(data);
    }

    private synchronized Object createTransfer(Backend.Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Backend.loginExpired();
        }
        Transfer transfer = new Transfer();
        transfer.amount = amount(call);
        transfer.receiver = call.param("receiveUid").isEmpty() ? call.param("forId") : call.param("receiveUid");
        if (transfer.amount.signum() <= 0) {
            return Backend.error("转账金额必须大于0");
        }
        if (Store.byUid(transfer.receiver) == null || transfer.receiver.equals(user.uid)) {
            return Backend.error("收款人不存在");
        }
        Group group = GROUPS.get(call.param("forId"));
        boolean toGroup = (int) Double.parseDouble(call.param("type").isEmpty() ? "1" : call.param("type")) == 2;
        if (toGroup && (group == null || !group.members.contains(user.uid) || !group.members.contains(transfer.receiver))) {
            return Backend.error("收款人不在群内");
        }
        transfer.forId = toGroup ? group.id : transfer.receiver;
        transfer.id = newId("t");
        transfer.sender = user.uid;
        transfer.intro = call.param("intro");
        transfer.createTime = now();
        TRANSFERS.put(transfer.id, transfer);
        JsonObject data = object("transferId", transfer.id);
        return Backend.ok(data);
    }

    private synchronized Object payTransfer(Backend.Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Backend.loginExpired();
        }
        Transfer transfer = TRANSFERS.get(call.param("transferId"));
        if (transfer == null || !transfer.sender.equals(user.uid) || transfer.paid) {
            return Backend.error("转账不存在");
        }
        String error = charge(user, call.param("payPasswd"), transfer.amount);
        if (error != null) {
            return Backend.error(error);
        }
        transfer.paid = true;
        JsonObject card = object("customType", "transferSend");
        card.addProperty("transferId", transfer.id);
        card.addProperty("amount", transfer.amount.toPlainString());
        card.addProperty("title", transfer.intro);
        sendCustom(user, transfer.forId, card, "[转账]");
        return Backend.ok(null);
    }

    private static Transfer paidTransfer(Backend.Call call) {
        Transfer transfer = TRANSFERS.get(call.param("transferId"));
        return transfer != null && transfer.paid ? transfer : null;
    }

    private synchronized Object transferStatus(Backend.Call call) {
        Transfer transfer = paidTransfer(call);
        if (call.user() == null) {
            return Backend.loginExpired();
        }
        return transfer == null ? Backend.error("转账不存在") : Backend.ok(object("tansferStatus", transfer.drawn ? "3" : "0"));
    }

    private synchronized Object transferDetail(Backend.Call call) {
        Transfer transfer = paidTransfer(call);
        if (call.user() == null) {
            return Backend.loginExpired();
        }
        if (transfer == null) {
            return Backend.error("转账不存在");
        }
        JsonObject data = object("createTime", transfer.createTime);
        data.addProperty("drawStatus", transfer.drawn ? 1 : 0);
        data.addProperty("expendTime", transfer.drawTime);
        data.addProperty("intro", transfer.intro);
        data.addProperty("amount", transfer.amount.toPlainString());
        return Backend.ok(data);
    }

    private synchronized Object drawTransfer(Backend.Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Backend.loginExpired();
        }
        Transfer transfer = paidTransfer(call);
        if (transfer == null || !transfer.receiver.equals(user.uid)) {
            return Backend.error("无权领取");
        }
        if (transfer.drawn) {
            return Backend.error("已领取");
        }
        transfer.drawn = true;
        transfer.drawTime = now();
        WalletApi.account(user.uid).fen += fen(transfer.amount);
        return Backend.ok(null);
    }

    /** 0 none, 1 I follow them, 2 they follow me, 3 both. */
    static JsonObject relation(String self, String other) {
        JsonObject relation = new JsonObject();
        relation.addProperty("relationState", (HomeApi.follows(self, other) ? 1 : 0) + (HomeApi.follows(other, self) ? 2 : 0));
        return relation;
    }

    private static Object withRelation(Backend.Call call, Object answer) {
        Object data = answer instanceof Map ? ((Map<?, ?>) answer).get("data") : null;
        if (call.user() != null && data instanceof JsonObject && !call.param("uid").isEmpty()) {
            ((JsonObject) data).add("relation", relation(call.user().uid, call.param("uid")));
        }
        return answer;
    }

    /** The fans of a user (who follow them) or the users they follow, a page at a time. */
    private Object followList(Backend.Call call, boolean fans) {
        Store.User self = call.user();
        if (self == null) {
            return Backend.loginExpired();
        }
        String uid = call.param("uid").isEmpty() ? self.uid : call.param("uid");
        List<JsonObject> rows = new ArrayList<>();
        for (Store.User other : Store.all()) {
            if (fans ? HomeApi.follows(other.uid, uid) : HomeApi.follows(uid, other.uid)) {
                JsonObject row = object(fans ? "fansUid" : "followUid", other.uid);
                row.add("nickname", other.info.get("nickname"));
                row.add("headerImg", other.info.get("headerImg"));
                row.addProperty("isFollow", HomeApi.follows(self.uid, other.uid) ? 1 : 0);
                rows.add(row);
            }
        }
        rows.sort((a, b) -> text(a, fans ? "fansUid" : "followUid").compareTo(text(b, fans ? "fansUid" : "followUid")));
        int size = call.param("pageSize").matches("\\d+") ? Integer.parseInt(call.param("pageSize")) : 10;
        int from = call.param("pageNum").matches("\\d+") ? (Integer.parseInt(call.param("pageNum")) - 1) * size : 0;
        JsonArray list = new JsonArray();
        rows.subList(Math.min(Math.max(from, 0), rows.size()), Math.min(Math.max(from, 0) + size, rows.size())).forEach(list::add);
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("total", rows.size());
        return Backend.ok(data);
    }

    /** The caller's friends (who follow each other) whose nickname holds the searched text, a page at a time. */
    private Object friendPage(Backend.Call call) {
        Store.User self = call.user();
        if (self == null) {
            return Backend.loginExpired();
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Store.User other : Store.all()) {
            if (HomeApi.follows(self.uid, other.uid) && HomeApi.follows(other.uid, self.uid) && text(other.info, "nickname").contains(call.param("nickname"))) {
                JsonObject row = object("id", other.uid);
                row.add("nickname", other.info.get("nickname"));
                row.add("headerImg", other.info.get("headerImg"));
                rows.add(row);
            }
        }
        rows.sort((a, b) -> text(a, "id").compareTo(text(b, "id")));
        int size = call.param("pageSize").matches("\\d+") ? Integer.parseInt(call.param("pageSize")) : 10;
        int from = call.param("pageNum").matches("\\d+") ? (Integer.parseInt(call.param("pageNum")) - 1) * size : 0;
        JsonArray list = new JsonArray();
        rows.subList(Math.min(Math.max(from, 0), rows.size()), Math.min(Math.max(from, 0) + size, rows.size())).forEach(list::add);
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Backend.ok(data);
    }

    /** The phone numbers of a contact book: who is a user (with the relation) and who can be invited. */
    private Object matchContacts(Backend.Call call) {
        Store.User self = call.user();
        if (self == null) {
            return Backend.loginExpired();
        }
        JsonArray data = new JsonArray();
        for (String mobile : new LinkedHashSet<>(java.util.Arrays.asList(call.param("mobiles").split(",")))) {
            Store.User user = Store.byPhone(mobile.trim());
            if (mobile.trim().isEmpty()) {
                continue;
            }
            JsonObject row = object("mobile", mobile.trim());
            row.addProperty("isUser", user == null ? 0 : 1);
            if (user != null) {
                row.addProperty("uid", user.uid);
                row.add("nickname", user.info.get("nickname"));
                row.add("headerImg", user.info.get("headerImg"));
                row.add("relation", relation(self.uid, user.uid));
            }
            data.add(row);
        }
        return Backend.ok(data);
    }

    private synchronized Object invite(Backend.Call call) {
        Store.User self = call.user();
        if (self == null) {
            return Backend.loginExpired();
        }
        if (!call.param("mobile").matches("1\\d{10}")) {
            return Backend.error("手机号有误");
        }
        if (Store.byPhone(call.param("mobile")) != null) {
            return Backend.error("该用户已注册");
        }
        INVITES.computeIfAbsent(call.param("mobile"), key -> new LinkedHashSet<>()).add(self.uid);
        return Backend.ok(null);
    }

    /** Likes (type 1) and comments (type 2) others left on the user's videos, newest video first, without deleted ones. */
    private static List<JsonObject> interactionLog(String uid) {
        List<JsonObject> log = new ArrayList<>();
        synchronized (VideoApi.class) {
            List<VideoApi.Video> videos = new ArrayList<>(VideoApi.VIDEOS.values());
            java.util.Collections.reverse(videos);
            for (VideoApi.Video video : videos) {
                if (!video.uid.equals(uid)) {
                    continue;
                }
                for (int i = video.comments.size() - 1; i >= 0; i--) {
                    JsonObject comment = video.comments.get(i);
                    if (!uid.equals(text(comment, "uid"))) {
                        log.add(interaction("c" + text(comment, "commentId"), 2, text(comment, "uid"), video, text(comment, "comment"), text(comment, "createTime")));
                    }
                }
                for (String liker : video.likedBy) {
                    if (!liker.equals(uid)) {
                        log.add(interaction("l" + video.id + "-" + liker, 1, liker, video, "", video.likedAt.getOrDefault(liker, "")));
                    }
                }
            }
        }
        log.removeIf(item -> DELETED_INTERACTIONS.getOrDefault(uid, new LinkedHashSet<>()).contains(text(item, "id")));
        return log;
    }

    private static JsonObject interaction(String id, int type, String uid, VideoApi.Video video, String content, String time) {
        Store.User user = Store.byUid(uid);
        JsonObject item = object("id", id);
        item.addProperty("type", type);
        item.addProperty("uid", uid);
        item.add("nickname", user.info.get("nickname"));
        item.add("headerImg", user.info.get("headerImg"));
        item.addProperty("vodId", video.id);
        item.addProperty("thumb", video.field("thumb"));
        item.addProperty("content", content);
        item.addProperty("create_time", time);
        return item;
    }

    private Object interactions(Backend.Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Backend.loginExpired();
        }
        List<JsonObject> log = interactionLog(user.uid);
        int size = call.param("pageSize").matches("\\d+") ? Integer.parseInt(call.param("pageSize")) : 10;
        int from = call.param("page").matches("\\d+") ? Math.max(Integer.parseInt(call.param("page")) - 1, 0) * size : 0;
        JsonArray list = new JsonArray();
        log.subList(Math.min(from, log.size()), Math.min(from + size, log.size())).forEach(list::add);
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Backend.ok(data);
    }

    private synchronized Object deleteInteraction(Backend.Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Backend.loginExpired();
        }
        if (interactionLog(user.uid).stream().noneMatch(item -> text(item, "id").equals(call.param("id")))) {
            return Backend.error("消息不存在");
        }
        DELETED_INTERACTIONS.computeIfAbsent(user.uid, key -> new LinkedHashSet<>()).add(call.param("id"));
        return Backend.ok(null);
    }

    private synchronized Object report(Backend.Call call) {
        if (call.user() == null) {
            return Backend.loginExpired();
        }
        REPORTS.add(call.params);
        return Backend.ok(null);
    }

}
