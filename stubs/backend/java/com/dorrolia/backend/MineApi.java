// Backend stand-in handlers for the Mine tab: menus, banners, profile edits, tags, follows, blacklist, privacy, youth mode.
package com.dorrolia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MineApi implements Backend.Api {
    private static final String USER_CENTER = "/uc/v1/user/center/base/query";
    private static JsonObject config;
    private static final Map<String, List<String>> TAGS = new HashMap<>();
    private static final Map<String, Set<String>> FOLLOWS = ChatApi.FOLLOWS;
    static final Map<String, Map<String, String>> REMARKS = new HashMap<>();
    static final Map<String, Map<String, String>> BLOCKS = new HashMap<>();
    private static final Map<String, int[]> PRIVACY = new HashMap<>();
    private static final Map<String, String> SAFE_PASSWORDS = new HashMap<>();
    private static final Map<String, List<JsonObject>> PHOTOS = new HashMap<>();
    private static final Map<String, List<JsonObject>> COMPANY_PHOTOS = new HashMap<>();
    private static long nextId = 1;
    private static final Map<String, Integer> SERVE_STATUS = new HashMap<>();
    private static final Map<String, String[]> AGENCIES = new LinkedHashMap<>();
    private static final Map<String, String> AGENCY_OF = new HashMap<>();
    /** Users who made a model card (its snapshot, uploaded by the card screen, is named ...view_screen.png). */
    private static final Set<String> MODEL_CARDS = new LinkedHashSet<>();

    @Override
    public void register(Map<String, Backend.Handler> routes) {
        try (Reader reader = new InputStreamReader(MineApi.class.getResourceAsStream("/mine.json"), StandardCharsets.UTF_8)) {
            config = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        registerAlbums(routes);
        Backend.Handler userCenter = routes.get(USER_CENTER);
        routes.put(USER_CENTER, call -> withRelations(call, userCenter.handle(call)));
        routes.put("/uc/v1/config/mineMenuList", call -> Backend.ok(config.get("functionMenu")));
        routes.put("/uc/v1/config/slideMenuList", call -> Backend.ok(slideMenu()));
        Backend.Handler homeBanners = routes.get("/uc/v1/adv/list");
        routes.put("/uc/v1/adv/list", call -> withBanners(call, homeBanners.handle(call)));
        Backend.Handler serviceOrders = routes.get("/api/user/orderNum");
        routes.put("/api/user/orderNum", call -> withOrderNum(call, serviceOrders.handle(call)));
        for (JsonElement goods : config.getAsJsonArray("goods")) {
            routes.put("/uc/v1/order/goods/" + goods.getAsJsonObject().get("id").getAsString(), call -> Backend.ok(goods));
        }
        byte[] licence = HomeApi.png("licence.png");
        for (String file : new String[]{"/rlzy.jpg", "/yyzz.jpg", "/yyzznew.jpg"}) { // the platform's licences, as 平台资质 shows them
            routes.put(file, call -> licence);
        }
        routes.put("/267878100172801/1691664140721.jpg", call -> HomeApi.IMAGE); // the drama poster 我的宣发 lists
        routes.put("/file/20230727/d39ff6beca3949ec41f87294e756369c.png", call -> HomeApi.IMAGE); // the icon of the side menu's own 充值订单 row
        routes.put("/api/getUploadToken", call -> signedIn(call, user -> Backend.ok(object("uploadToken", "upload-" + user.uid))));
        routes.put("/uc/v1/userinfo/updateBaseInfo", this::updateBaseInfo);
        routes.put("/uc/v1/user/center/base/setBackImg", this::updateBaseInfo);
        routes.put("/uc/v1/userinfo/customtag/showAllTags", call -> Backend.ok(config.get("tagCategories")));
        routes.put("/uc/v1/userinfo/customtag/set", this::setTags);
        routes.put("/uc/v1/userinfo/customtag/del", this::deleteTags);
        routes.put("/uc/v1/userinfo/fans/add", call -> follow(call, true));
        routes.put("/uc/v1/userinfo/fans/remove", call -> follow(call, false));
        routes.put("/uc/v1/userinfo/user/follow/query", call -> people(call, true));
        routes.put("/uc/v1/userinfo/user/fans/query", call -> people(call, false));
        routes.put("/uc/v1/userinfo/remark/set", this::setRemark);
        routes.put("/api/user/shielding", this::block);
        routes.put("/api/user/shieldingList", this::blockList);
        routes.put("/api/user/delShielding", this::unblock);
        routes.put("/api/user/privacy/index", this::privacy);
        routes.put("/api/user/privacy/set", this::setPrivacy);
        routes.put("/uc/v1/user/safe/query", call -> signedIn(call, user -> Backend.ok(SAFE_PASSWORDS.containsKey(user.uid))));
        routes.put("/uc/v1/user/safe/set", this::setSafePassword);
        routes.put("/uc/v1/user/safe/validate", this::validateSafePassword);
        // Online status, binding an inviter by code, joining an agency
        routes.put("/uc/v1/serve/user/status/change", this::changeServeStatus);
        routes.put("/uc/v1/ivt/bindByInviteCode", this::bindByInviteCode);
        routes.put("/api/agent/getAgent", MineApi::agency);
        routes.put("/api/agent/bindingAgent", this::bindAgency);
    }

    /** An agency registered outside the app (its own portal), with the member who shares its code; returns its id. */
    public static synchronized String registerAgency(String name, String memberUid) {
        String id = "" + (AGENCIES.size() + 1);
        AGENCIES.put(id, new String[]{name, memberUid});
        return id;
    }

    /** The agency of a scanned code: by its id, or the one the sharing member belongs to. */
    private static synchronized Object agency(Backend.Call call) {
        String id = call.param("agent_id");
        for (Map.Entry<String, String[]> entry : AGENCIES.entrySet()) {
            id = id.isEmpty() && entry.getValue()[1].equals(call.param("user_id")) ? entry.getKey() : id;
        }
        String[] agency = AGENCIES.get(id);
        if (agency == null || !agency[1].equals(call.param("user_id"))) {
            return Backend.error("机构不存在");
        }
        JsonObject data = object("agent_id", id);
        data.addProperty("agent_name", agency[0]);
        data.addProperty("badge", "");
        data.add("user_name", Store.byUid(agency[1]).info.get("nickname"));
        return Backend.ok(data);
    }

    private Object bindAgency(Backend.Call call) throws Exception {
        return signedIn(call, user -> {
            if (!AGENCIES.containsKey(call.param("agent_id"))) {
                return Backend.error("机构不存在");
            }
            if (AGENCY_OF.containsKey(user.uid)) {
                return Backend.error("已绑定机构");
            }
            AGENCY_OF.put(user.uid, call.param("agent_id"));
            return Backend.ok(null);
        });
    }

    /** 0 bookable, 1 taking orders, 2 resting; the user centre's serveUser shows it. */
    private Object changeServeStatus(Backend.Call call) throws Exception {
        return signedIn(call, user -> {
            int status = call.params.has("serveStatus") ? call.params.get("serveStatus").getAsInt() : -1;
            if (status < 0 || status > 2) {
                return Backend.error("参数错误");
            }
            SERVE_STATUS.put(user.uid, status);
            return Backend.ok(null);
        });
    }

    /** The invite code is the inviter's user number; an inviter is bound once and never to oneself. */
    private Object bindByInviteCode(Backend.Call call) throws Exception {
        return signedIn(call, user -> {
            Store.User inviter = null;
            for (Store.User other : Store.all()) {
                inviter = other.userNo.equals(call.param("inviteCode")) ? other : inviter;
            }
            if (inviter == null) {
                return Backend.error("邀请码不存在");
            }
            if (inviter == user) {
                return Backend.error("不能绑定自己");
            }
            if (!user.pUid.isEmpty()) {
                return Backend.error("已绑定邀请人");
            }
            user.pUid = inviter.uid;
            return Backend.ok(null);
        });
    }

    /** Photo albums (personal and company) and the model card's figures. */
    private void registerAlbums(Map<String, Backend.Handler> routes) {
        routes.put("/uc/v1/user/center/photo/page", call -> photoPage(call, PHOTOS));
        routes.put("/uc/v1/userinfo/phote/add", call -> addPhotos(call, PHOTOS));
        routes.put("/uc/v1/userinfo/phote/del", call -> deletePhotos(call, PHOTOS));
        routes.put("/api/company/photoList", call -> photoPage(call, COMPANY_PHOTOS));
        routes.put("/api/company/photoSave", call -> addPhotos(call, COMPANY_PHOTOS));
        routes.put("/api/company/photoDel", call -> deletePhotos(call, COMPANY_PHOTOS));
        routes.put("/uc/v1/serve/photo/list", call -> signedIn(call, viewer -> {
            JsonArray list = new JsonArray();
            for (JsonObject photo : of(PHOTOS, call.param("uid").isEmpty() ? viewer.uid : call.param("uid"), new ArrayList<>())) {
                list.add(object("viewUrl", photo.get("attacheUrl")));
            }
            return Backend.ok(list);
        }));
        routes.put("/uc/v1/user/center/modelcard/query", this::modelCard);
        Backend.Handler upload = routes.get("/uc/v1/qiniu/upload");
        routes.put("/uc/v1/qiniu/upload", call -> {
            Object answer = upload.handle(call);
            if (Integer.valueOf(200).equals(((Map<?, ?>) answer).get("retcode"))
                    && new String(call.rawBody, StandardCharsets.ISO_8859_1).contains("view_screen.png\"")) {
                synchronized (MineApi.class) {
                    MODEL_CARDS.add(call.user().uid);
                }
            }
            return answer;
        });
        routes.put("/api/user/card/isCreate", call -> signedIn(call, user -> Backend.ok(object("modelCard", MODEL_CARDS.contains(user.uid) ? 1 : 0))));
    }

    private Object photoPage(Backend.Call call, Map<String, List<JsonObject>> albums) throws Exception {
        return signedIn(call, viewer -> {
            List<JsonObject> photos = of(albums, call.param("uid").isEmpty() ? viewer.uid : call.param("uid"), new ArrayList<>());
            int page = Math.max(1, call.params.has("pageNum") ? call.params.get("pageNum").getAsInt() : 1);
            int size = call.params.has("pageSize") ? call.params.get("pageSize").getAsInt() : 10;
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(photos.size(), page * size); i++) {
                list.add(photos.get(i));
            }
            return Backend.ok(object("list", list));
        });
    }

    /** Adds the photos in their sortNum order after the ones already in the album. */
    private Object addPhotos(Backend.Call call, Map<String, List<JsonObject>> albums) throws Exception {
        return signedIn(call, user -> {
            JsonArray photos = call.params.has("photos") ? call.params.getAsJsonArray("photos") : new JsonArray();
            if (photos.size() == 0) {
                return Backend.error("请选择图片");
            }
            List<JsonObject> sorted = new ArrayList<>();
            for (JsonElement photo : photos) {
                sorted.add(photo.getAsJsonObject());
            }
            sorted.sort((one, two) -> one.get("sortNum").getAsInt() - two.get("sortNum").getAsInt());
            for (JsonObject photo : sorted) {
                JsonObject item = object("id", "p" + nextId++);
                item.add("attacheUrl", photo.get("attacheUrl"));
                of(albums, user.uid, new ArrayList<>()).add(item);
            }
            return Backend.ok(null);
        });
    }

    private Object deletePhotos(Backend.Call call, Map<String, List<JsonObject>> albums) throws Exception {
        return signedIn(call, user -> {
            Set<String> ids = new LinkedHashSet<>();
            for (JsonElement photo : call.params.has("photos") ? call.params.getAsJsonArray("photos") : new JsonArray()) {
                ids.add(photo.getAsJsonObject().get("id").getAsString());
            }
            List<JsonObject> album = of(albums, user.uid, new ArrayList<>());
            int before = album.size();
            album.removeIf(item -> ids.contains(item.get("id").getAsString()));
            return album.size() == before ? Backend.error("图片不存在") : Backend.ok(null);
        });
    }

    /** The figures the user saved in the profile (archive page), for the model card. */
    private Object modelCard(Backend.Call call) throws Exception {
        return signedIn(call, viewer -> {
            Store.User user = call.param("uid").isEmpty() ? viewer : Store.byUid(call.param("uid"));
            if (user == null) {
                return Backend.error("用户不存在");
            }
            JsonObject card = new JsonObject();
            for (String key : new String[]{"birthday", "height", "weight", "shoeSize", "threeDimensional"}) {
                card.add(key, user.info.has(key) ? user.info.get(key) : new JsonPrimitive(""));
            }
            return Backend.ok(card);
        });
    }

    /** Real-name certification (an H5 page outside the app) marks the user as authenticated. */
    public static synchronized void certifyRealName(String uid) {
        Store.byUid(uid).info.addProperty("isAuthed", 1);
    }

    /** What the server keeps, as JSON text (tests read it in their own class loader). */
    public static synchronized String state() {
        Map<String, Object> state = new LinkedHashMap<>();
        state.put("tags", TAGS);
        state.put("follows", FOLLOWS);
        state.put("blocks", BLOCKS);
        state.put("privacy", PRIVACY);
        state.put("youthPasswordSet", SAFE_PASSWORDS.keySet());
        return Backend.GSON.toJson(state);
    }

    private interface UserHandler {
        Object handle(Store.User user) throws Exception;
    }

    private static synchronized Object signedIn(Backend.Call call, UserHandler handler) throws Exception {
        Store.User user = call.user();
        return user == null ? Backend.loginExpired() : handler.handle(user);
    }

    private static JsonObject object(String key, Object value) {
        JsonObject object = new JsonObject();
        object.add(key, Backend.GSON.toJsonTree(value));
        return object;
    }

    private static <T> T of(Map<String, T> map, String uid, T empty) {
        return map.computeIfAbsent(uid, key -> empty);
    }

    private static JsonObject slideMenu() {
        JsonArray primary = new JsonArray();
        for (JsonElement group : config.getAsJsonArray("slideGroups")) {
            primary.add(object("menuList", group));
        }
        JsonObject data = new JsonObject();
        data.add("primaryMenuList", primary);
        data.add("moreMenuList", config.get("moreGroups"));
        return data;
    }

    /** The home banners of the place, then the Mine tab's. */
    private Object withBanners(Backend.Call call, Object answer) {
        JsonArray banners = Backend.GSON.toJsonTree(((Map<?, ?>) answer).get("data")).getAsJsonArray();
        for (JsonElement banner : config.getAsJsonArray("banners")) {
            if (banner.getAsJsonObject().get("place").getAsString().equals(call.param("place"))) {
                banners.add(banner);
            }
        }
        return Backend.ok(banners);
    }

    /** Adds to the service-order counts the orders waiting for the user: the unpaid group-buy orders. */
    private Object withOrderNum(Backend.Call call, Object answer) throws Exception {
        return signedIn(call, user -> {
            int num = 0;
            JsonObject orders = JsonParser.parseString(MerchantApi.state()).getAsJsonObject().getAsJsonObject("orders");
            for (Map.Entry<String, JsonElement> order : orders.entrySet()) {
                JsonObject value = order.getValue().getAsJsonObject();
                if (value.has("uid") && user.uid.equals(value.get("uid").getAsString())
                        && value.has("orderStatus") && value.get("orderStatus").getAsInt() == 0) {
                    num++;
                }
            }
            ((JsonObject) ((Map<?, ?>) answer).get("data")).addProperty("num", num);
            return answer;
        });
    }

    private Object updateBaseInfo(Backend.Call call) throws Exception {
        return signedIn(call, user -> {
            String nickname = call.param("nickname");
            if (call.params.has("nickname") && (nickname.isEmpty() || nickname.length() > 10)) {
                return Backend.error("昵称为1~10个字");
            }
            for (Map.Entry<String, JsonElement> entry : call.params.entrySet()) {
                if (!"uid".equals(entry.getKey())) {
                    user.info.add(entry.getKey(), entry.getValue());
                }
            }
            return Backend.ok(null);
        });
    }

    /** The user's tags are replaced by the comma-separated userTag list (blank and repeated names dropped). */
    private Object setTags(Backend.Call call) throws Exception {
        return signedIn(call, user -> {
            Set<String> names = new LinkedHashSet<>();
            for (String name : call.param("userTag").split(",")) {
                if (!name.trim().isEmpty()) {
                    names.add(name.trim());
                }
            }
            int most = Integer.parseInt(LoginApi.config(100102));
            if (names.size() > most) {
                return Backend.error("最多添加" + most + "个标签");
            }
            List<String> tags = new ArrayList<>(names);
            TAGS.put(user.uid, tags);
            return Backend.ok(tagList(tags));
        });
    }

    private Object deleteTags(Backend.Call call) throws Exception {
        return signedIn(call, user -> {
            for (String name : call.param("tagIds").split(",")) {
                of(TAGS, user.uid, new ArrayList<>()).remove(name.trim());
            }
            return Backend.ok(null);
        });
    }

    /** The user's tags, in the order they were set. */
    static synchronized List<String> tags(String uid) {
        return new ArrayList<>(of(TAGS, uid, new ArrayList<>()));
    }

    private static JsonArray tagList(List<String> tags) {
        JsonArray list = new JsonArray();
        for (String tag : tags) {
            JsonObject item = object("id", tag);
            item.addProperty("userTag", tag);
            list.add(item);
        }
        return list;
    }

    /** The user centre with what this part keeps: tags, follow counts, and the viewer's relation and remark. */
    private static synchronized Object withRelations(Backend.Call call, Object answer) {
        Object data = ((Map<?, ?>) answer).get("data");
        if (!(data instanceof JsonObject)) {
            return answer;
        }
        JsonObject center = (JsonObject) data;
        String uid = center.get("uid").getAsString();
        center.add("customTags", tagList(of(TAGS, uid, new ArrayList<>())));
        center.getAsJsonObject("userInfo").add("listPrivacy", privacyList(uid));
        Set<String> following = of(FOLLOWS, uid, new LinkedHashSet<>());
        int fans = 0;
        int friends = 0;
        for (Map.Entry<String, Set<String>> entry : FOLLOWS.entrySet()) {
            if (entry.getValue().contains(uid)) {
                fans++;
                friends += following.contains(entry.getKey()) ? 1 : 0;
            }
        }
        center.addProperty("followCount", following.size());
        center.addProperty("fansCount", fans);
        center.addProperty("friendCount", friends);
        if (AGENCY_OF.containsKey(uid)) {
            center.addProperty("agentName", AGENCIES.get(AGENCY_OF.get(uid))[0]);
        }
        if (SERVE_STATUS.containsKey(uid) && center.has("serveUser")) {
            center.getAsJsonObject("serveUser").addProperty("serveStatus", SERVE_STATUS.get(uid));
        }
        Store.User viewer = call.user();
        if (viewer != null && !viewer.uid.equals(uid)) {
            boolean follows = of(FOLLOWS, viewer.uid, new LinkedHashSet<>()).contains(uid);
            boolean followed = following.contains(viewer.uid);
            center.add("relation", object("relationState", follows ? (followed ? 3 : 1) : (followed ? 2 : 0)));
            center.addProperty("followRemark", of(REMARKS, viewer.uid, new HashMap<>()).getOrDefault(uid, ""));
        }
        return answer;
    }

    private Object follow(Backend.Call call, boolean add) throws Exception {
        return signedIn(call, user -> {
            Store.User target = Store.byUid(call.param("followUid").isEmpty() ? call.param("uid") : call.param("followUid"));
            if (target == null || target == user) {
                return Backend.error("用户不存在");
            }
            if (add && of(BLOCKS, target.uid, new LinkedHashMap<>()).containsKey(user.uid)) {
                return Backend.error("对方已将你拉黑");
            }
            Set<String> following = of(FOLLOWS, user.uid, new LinkedHashSet<>());
            if (add) {
                following.add(target.uid);
            } else {
                following.remove(target.uid);
            }
            return Backend.ok(null);
        });
    }

    /** Whom the user follows (follow) or who follows the user (fans), with the reverse relation. */
    private Object people(Backend.Call call, boolean follow) throws Exception {
        return signedIn(call, viewer -> {
            String uid = call.param("uid").isEmpty() ? viewer.uid : call.param("uid");
            Set<String> following = of(FOLLOWS, uid, new LinkedHashSet<>());
            List<String> uids = new ArrayList<>();
            if (follow) {
                uids.addAll(following);
            } else {
                for (Map.Entry<String, Set<String>> entry : FOLLOWS.entrySet()) {
                    if (entry.getValue().contains(uid)) {
                        uids.add(entry.getKey());
                    }
                }
            }
            JsonArray list = new JsonArray();
            int page = Math.max(1, call.params.has("pageNum") ? call.params.get("pageNum").getAsInt() : 1);
            for (int i = (page - 1) * 10; i < Math.min(uids.size(), page * 10); i++) {
                Store.User other = Store.byUid(uids.get(i));
                JsonObject row = object("nickname", other.info.get("nickname"));
                row.add("headerImg", other.info.get("headerImg"));
                row.addProperty(follow ? "followUid" : "fansUid", other.uid);
                boolean mutual = follow ? of(FOLLOWS, other.uid, new LinkedHashSet<>()).contains(uid) : following.contains(other.uid);
                row.addProperty("isFollow", mutual ? 1 : 0);
                row.addProperty("followRemark", of(REMARKS, uid, new HashMap<>()).getOrDefault(other.uid, ""));
                list.add(row);
            }
            return Backend.ok(object("list", list));
        });
    }

    private Object setRemark(Backend.Call call) throws Exception {
        return signedIn(call, user -> {
            if (Store.byUid(call.param("followUid")) == null) {
                return Backend.error("用户不存在");
            }
            of(REMARKS, user.uid, new HashMap<>()).put(call.param("followUid"), call.param("followRemark"));
            return Backend.ok(null);
        });
    }

    /** Blocking also drops the follows in both directions. */
    private Object block(Backend.Call call) throws Exception {
        return signedIn(call, user -> {
            Store.User target = Store.byUid(call.param("shieldingUid"));
            if (target == null || target == user) {
                return Backend.error("用户不存在");
            }
            of(BLOCKS, user.uid, new LinkedHashMap<>()).put(target.uid, "" + nextId++);
            of(FOLLOWS, user.uid, new LinkedHashSet<>()).remove(target.uid);
            of(FOLLOWS, target.uid, new LinkedHashSet<>()).remove(user.uid);
            return Backend.ok(null);
        });
    }

    private Object blockList(Backend.Call call) throws Exception {
        return signedIn(call, user -> {
            JsonArray list = new JsonArray();
            List<Map.Entry<String, String>> blocked = new ArrayList<>(of(BLOCKS, user.uid, new LinkedHashMap<>()).entrySet());
            int page = Math.max(1, call.params.has("page") ? call.params.get("page").getAsInt() : 1);
            for (int i = (page - 1) * 10; i < Math.min(blocked.size(), page * 10); i++) {
                Store.User other = Store.byUid(blocked.get(i).getKey());
                JsonObject row = object("id", blocked.get(i).getValue());
                row.addProperty("shieldingUid", other.uid);
                row.add("nickname", other.info.get("nickname"));
                row.add("headerImg", other.info.get("headerImg"));
                list.add(row);
            }
            return Backend.ok(object("list", list));
        });
    }

    private Object unblock(Backend.Call call) throws Exception {
        return signedIn(call, user -> of(BLOCKS, user.uid, new LinkedHashMap<>()).remove(call.param("shieldingUid")) == null
                ? Backend.error("该用户不在黑名单中") : Backend.ok(null));
    }

    /** Six switches: online status, view history, who sees my list, recommendation, follow list, reserved. */
    private Object privacy(Backend.Call call) throws Exception {
        return signedIn(call, user -> Backend.ok(privacyList(user.uid)));
    }

    private static synchronized JsonArray privacyList(String uid) {
        JsonArray list = new JsonArray();
        int[] settings = of(PRIVACY, uid, new int[]{1, 1, 2, 1, 1, 1});
        for (int i = 0; i < settings.length; i++) {
            JsonObject item = object("type", i + 1);
            item.addProperty("status", settings[i]);
            list.add(item);
        }
        return list;
    }

    private Object setPrivacy(Backend.Call call) throws Exception {
        return signedIn(call, user -> {
            int type = call.params.get("type").getAsInt();
            int status = call.params.get("status").getAsInt();
            if (type < 1 || type > 6 || status < 0 || status > 2) {
                return Backend.error("参数错误");
            }
            of(PRIVACY, user.uid, new int[]{1, 1, 2, 1, 1, 1})[type - 1] = status;
            return Backend.ok(null);
        });
    }

    private Object setSafePassword(Backend.Call call) throws Exception {
        return signedIn(call, user -> {
            String password = call.param("safePasswd");
            if (!password.matches("\\d{6}")) {
                return Backend.error("请输入6位数字密码");
            }
            SAFE_PASSWORDS.put(user.uid, password);
            return Backend.ok(null);
        });
    }

    /** Answers whether the password is the user's youth-mode password (false, not an error, when wrong). */
    private Object validateSafePassword(Backend.Call call) throws Exception {
        return signedIn(call, user -> SAFE_PASSWORDS.containsKey(user.uid)
                ? Backend.ok(SAFE_PASSWORDS.get(user.uid).equals(call.param("safePasswd")))
                : Backend.error("尚未设置青少年模式密码"));
    }
}
