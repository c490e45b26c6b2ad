// Backend stand-in handlers for short videos: publish (metadata), feeds, detail, likes, comments, topics and collections.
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
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

public class VideoApi implements Backend.Api {
    /** Videos by id, oldest first. */
    public static final Map<String, Video> VIDEOS = new LinkedHashMap<>();
    public static final Map<String, JsonObject> TOPICS = new LinkedHashMap<>();
    public static final Map<String, JsonObject> COLLECTIONS = new LinkedHashMap<>();
    private static final JsonObject SEED = JsonParser.parseReader(new InputStreamReader(
            VideoApi.class.getResourceAsStream("/video.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    /** Track ids each user collected. */
    public static final Map<String, Set<String>> MUSIC_LIKES = new LinkedHashMap<>();
    /** The file kept for the tracks (served at each track's linkUrl): one second of silent MP3 frames, 128 kbps at 44.1 kHz. */
    private static final byte[] TRACK = silence();
    /** Micro-drama scripts (category 0) and investment plans (category 1); likedBy holds who favoured one, views its visits. */
    public static final Map<String, Video> SCRIPTS = new LinkedHashMap<>();
    /** Live rooms by id; fields hold what the anchor sent, likedBy the viewers who entered. */
    public static final Map<String, Video> ROOMS = new LinkedHashMap<>();
    /** Short-drama series by id; fields hold what the publisher sent. */
    public static final Map<String, Video> SERIES = new LinkedHashMap<>();
    /** Short-drama episodes by id (title, collectId, belongNum as sent). */
    public static final Map<String, Video> EPISODES = new LinkedHashMap<>();
    /** Star diamonds ("x") each user holds; recharging is another part's, so a test's own call sets them. */
    private static long nextId = 1;
    /** Comment and reply ids to the uids that liked them. */
    public static final Map<String, Set<String>> COMMENT_LIKES = new LinkedHashMap<>();
    private static long nextCommentId = 1;
    /** Reports of videos: what the app sent and the reporter's uid. */
    public static final List<JsonObject> REPORTS = new ArrayList<>();
    /** Script orders by id: the script, the buyer and the payment chosen. */
    private static final Map<String, JsonObject> SCRIPT_ORDERS = new LinkedHashMap<>();

    public static class Video {
        public final String id;
        public final String uid;
        public final JsonObject fields = new JsonObject();
        public final Set<String> likedBy = new LinkedHashSet<>();
        /** Liker uid to the time of the like. */
        public final Map<String, String> likedAt = new LinkedHashMap<>();
        /** Who marked the video "not interested": the recommended feed no longer offers it to them. */
        public final Set<String> unlikedBy = new LinkedHashSet<>();
        public int shares;
        /** Buyer uid to the time of purchase. */
        public final Map<String, String> boughtBy = new LinkedHashMap<>();
        public final List<JsonObject> comments = new ArrayList<>();
        public int views;

        Video(String id, String uid) {
            this.id = id;
            this.uid = uid;
        }

        boolean isOpen() {
            return !"0".equals(field("isOpen"));
        }

        /** A metadata field as sent by the app ("" when not sent). */
        public synchronized String field(String name) {
            return fields.has(name) ? fields.get(name).getAsString() : "";
        }

        /** Sets a metadata field as the publish request does. */
        public synchronized void set(String name, String value) {
            fields.addProperty(name, value);
        }
    }

    @Override
    public void register(Map<String, Backend.Handler> routes) {
        routes.put("/uc/v1/vodcate/queryall", call -> Backend.ok(SEED.get("categories")));
        routes.put("/uc/v1/vod/preupload", VideoApi::publish);
        routes.put("/uc/v1/vod/recommend/query", VideoApi::feed);
        routes.put("/uc/v1/vod/detail/query", VideoApi::detail);
        routes.put("/uc/v1/vod/view/add", VideoApi::view);
        routes.put("/uc/v1/vod/like/add", call -> like(call, true));
        routes.put("/uc/v1/vod/like/cancel", call -> like(call, false));
        routes.put("/uc/v1/vod/unlike", VideoApi::unlike);
        routes.put("/uc/v1/vod/del", VideoApi::deleteVideo);
        routes.put("/uc/v1/vod/share/add", VideoApi::share);
        routes.put("/api/vod/sign", VideoApi::shareCode);
        routes.put("/uc/v1/vod/ranking/query", VideoApi::ranking);
        routes.put("/uc/v1/vod/buy", VideoApi::buy);
        routes.put("/uc/v1/vod/buyed/list", VideoApi::boughtVideos);
        routes.put("/uc/v1/vod/report", VideoApi::report);
        routes.put("/uc/v1/vod/hots/add", VideoApi::boost);
        routes.put("/uc/v1/movie/script/preOrder", VideoApi::orderScript);
        routes.put("/uc/v1/movie/script/pay", VideoApi::payScript);
        routes.put("/uc/v1/movie/script/publish", VideoApi::publishScript);
        routes.put("/uc/v1/movie/script/list", call -> scriptPage(call, script -> script.isOpen()
                && script.field("category").equals(call.param("category"))));
        routes.put("/uc/v1/movie/script/publishList", call -> call.user() == null ? Backend.loginExpired() : scriptPage(call,
                script -> script.uid.equals(call.user().uid) && script.field("category").equals(call.param("category"))));
        routes.put("/uc/v1/movie/script/favorList", call -> call.user() == null ? Backend.loginExpired()
                : scriptPage(call, script -> script.isOpen() && script.likedBy.contains(call.user().uid)));
        routes.put("/uc/v1/movie/script/detail", VideoApi::script);
        routes.put("/uc/v1/movie/script/favor", VideoApi::favourScript);
        routes.put("/uc/v1/movie/script/open", call -> openScript(call, "1"));
        routes.put("/uc/v1/movie/script/close", call -> openScript(call, "0"));
        routes.put("/uc/v1/live/createAndPlay", VideoApi::createRoom);
        routes.put("/api/hotConfig/index", call -> Backend.ok(SEED.get("boostPrices")));
        routes.put("/api/gift/cate", call -> Backend.ok(SEED.get("giftCategories")));
        routes.put("/api/gift/index", call -> Backend.ok(gifts(call.param("cateId"))));
        routes.put("/uc/v1/live/reward", call -> reward(call, ROOMS.get(call.param("roomId"))));
        routes.put("/uc/v1/vod/reward", call -> reward(call, VIDEOS.get(call.param("vodId"))));
        routes.put("/uc/v1/config/getConfig", call -> Backend.ok(SEED.has(call.param("key")) ? SEED.get(call.param("key")) : new JsonArray()));
        routes.put("/uc/v1/personnel/list", VideoApi::personnel);
        routes.put("/uc/v1/shortVodCollect/addShortMovie", VideoApi::addSeries);
        routes.put("/uc/v1/shortVodCollect/minePublishList", VideoApi::mySeries);
        routes.put("/uc/v1/shortVod/preuploadShortMoive", VideoApi::publishEpisode);
        routes.put("/uc/v1/shortVodCollect/saleCopyrightList", call -> Backend.ok(seriesList(call, series -> "1".equals(series.field("isSaleCopyright")))));
        routes.put("/uc/v1/shortVodCollect/detail", VideoApi::seriesDetail);
        routes.put("/uc/v1/shortVodCollect/favor", VideoApi::favourSeries);
        routes.put("/uc/v1/shortVod/list", call -> Backend.ok(page(call, EPISODES, episode -> episode.field("collectId").equals(call.param("collectId")))));
        routes.put("/uc/v1/live/pageActiveLiveRoom", VideoApi::rooms);
        routes.put("/uc/v1/live/page", VideoApi::rooms);
        routes.put("/uc/v1/live/user/enter", VideoApi::enterRoom);
        routes.put("/uc/v1/live/search/page", call -> roomPage(call, room -> (room.field("name")
                + Store.byUid(room.uid).info.get("nickname").getAsString()).contains(call.param("searchValue"))));
        Backend.Handler center = routes.get("/uc/v1/user/center/base/query");
        routes.put("/uc/v1/user/center/base/query", call -> withLivingRoom(call, center.handle(call)));
        routes.put("/uc/v1/vod/comment/page", VideoApi::comments);
        routes.put("/uc/v1/vod/comment/add", VideoApi::addComment);
        routes.put("/uc/v1/vod/comment/reply/add", VideoApi::addReply);
        routes.put("/uc/v1/vod/comment/reply/page", VideoApi::replies);
        routes.put("/uc/v1/vod/comment/like/add", call -> likeComment(call, true));
        routes.put("/uc/v1/vod/comment/like/remove", call -> likeComment(call, false));
        routes.put("/uc/v1/vod/comment/del", VideoApi::deleteComment);
        routes.put("/uc/v1/vod/comment/author/del", VideoApi::deleteComment);
        routes.put("/uc/v1/user/center/vod/page2", VideoApi::userVideos);
        routes.put("/uc/v1/user/center/vod/page", VideoApi::userVideos);
        routes.put("/uc/v1/user/vod/like/page", VideoApi::likedVideos);
        routes.put("/uc/v1/vodtopic/hots/query", VideoApi::topics);
        routes.put("/uc/v1/vodtopic/add", VideoApi::addTopic);
        routes.put("/uc/v1/vodcollect/add", VideoApi::addCollection);
        routes.put("/uc/v1/vodcollect/user/query", VideoApi::myCollections);
        routes.put("/uc/v1/user/center/vod/collect/list", VideoApi::userCollections);
        routes.put("/uc/v1/user/center/vod/collect/info/query", VideoApi::collection);
        routes.put("/uc/v1/vod/music/recommend/query", call -> Backend.ok(music(call, track -> track.get("recommend").getAsInt() == 1)));
        routes.put("/uc/v1/vod/music/page", call -> Backend.ok(musicPage(call, track -> true)));
        routes.put("/uc/v1/vod/music/like/query", call -> Backend.ok(musicPage(call, track -> likedMusic(call).contains(track.get("musicId").getAsString()))));
        routes.put("/uc/v1/vod/music/like/add", call -> likeMusic(call, true));
        routes.put("/uc/v1/vod/music/like/cancel", call -> likeMusic(call, false));
        for (JsonElement track : SEED.getAsJsonArray("music")) {
            // Each track's linkUrl path answers with the same one second of silence, whatever
            // track it names.
            routes.put(URI.create(track.getAsJsonObject().get("linkUrl").getAsString()).getPath(), call -> TRACK);
        }
    }

    private static byte[] silence() {
        byte[] frames = new byte[38 * 417];
        for (int frame = 0; frame < frames.length; frame += 417) {
            frames[frame] = (byte) 0xFF;
            frames[frame + 1] = (byte) 0xFB;
            frames[frame + 2] = (byte) 0x90;
            frames[frame + 3] = 0x64;
        }
        return frames;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The preupload request carries the video's metadata: the server keeps it and hands out the upload signature. */
    private static synchronized Object publish(Backend.Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Backend.loginExpired();
        }
        Video video = add(user.uid, call.param("title"));
        for (String name : new String[]{"cid", "topicIds", "topicNames", "collectId", "musicId", "address", "noticeId", "serveProdId", "friendIds"}) {
            video.fields.addProperty(name, call.param(name));
        }
        for (String name : new String[]{"isOpen", "isDownload", "isCharge", "price"}) {
            if (!call.param(name).isEmpty()) {
                video.fields.addProperty(name, call.param(name));
            }
        }
        JsonObject vod = new JsonObject();
        vod.addProperty("id", video.id);
        JsonObject data = new JsonObject();
        data.add("vod", vod);
        // The sign is a fresh random hex string that nothing here keeps or checks, so it
        // authorises no upload. The video gets its play address only when uploaded is called.
        data.addProperty("sign", UUID.randomUUID().toString().replace("-", ""));
        return Backend.ok(data);
    }

    /** A new open, free video of the user with the title. */
    public static synchronized Video add(String uid, String title) {
        Video video = new Video("" + nextId++, uid);
        video.fields.addProperty("title", title);
        video.fields.addProperty("isOpen", "1");
        video.fields.addProperty("isDownload", "0");
        video.fields.addProperty("isCharge", "0");
        video.fields.addProperty("price", "0");
        video.fields.addProperty("createTime", now());
        VIDEOS.put(video.id, video);
        return video;
    }

    /** A new open video of the user that costs {@code price} star diamonds to watch. */
    public static synchronized Video add(String uid, String title, int price) {
        Video video = add(uid, title);
        video.fields.addProperty("isCharge", "1");
        video.fields.addProperty("price", "" + price);
        return video;
    }

    /** The play address the VOD cloud gives a video once its upload (outside the app) is done. */
    public static synchronized void uploaded(String id, String href) {
        VIDEOS.get(id).fields.addProperty("href", href);
    }

    /** A video as the caller sees it: counts, the caller's like and the author's profile. */
    static synchronized JsonObject toJson(Video video, Store.User viewer) {
        JsonObject json = video.fields.deepCopy();
        Store.User author = Store.byUid(video.uid);
        json.addProperty("id", video.id);
        json.addProperty("uid", video.uid);
        json.add("nickname", author.info.get("nickname"));
        json.add("headerImg", author.info.get("headerImg"));
        json.addProperty("likes", video.likedBy.size());
        json.addProperty("myLike", viewer != null && video.likedBy.contains(viewer.uid) ? 1 : 0);
        json.addProperty("comments", video.comments.size());
        json.addProperty("isBuyed", viewer != null && video.boughtBy.containsKey(viewer.uid) ? 1 : 0);
        if (viewer != null && video.boughtBy.containsKey(viewer.uid)) {
            json.addProperty("buyTime", video.boughtBy.get(viewer.uid));
        }
        JsonObject relation = new JsonObject();
        relation.addProperty("relationState", viewer != null && HomeApi.follows(viewer.uid, video.uid) ? 1 : 0);
        json.add("relation", relation);
        json.addProperty("views", video.views);
        json.addProperty("shares", video.shares);
        json.addProperty("status", 1);
        json.addProperty("releaseStatus", 1);
        JsonObject collect = COLLECTIONS.get(video.field("collectId"));
        if (collect != null) {
            json.add("collectInfo", collect);
        }
        return json;
    }

    /** One page of the videos that pass the filter, newest first. */
    private static JsonObject page(Backend.Call call, Predicate<Video> filter) {
        return page(call, VIDEOS, filter);
    }

    private static synchronized JsonObject page(Backend.Call call, Map<String, Video> all, Predicate<Video> filter) {
        List<Video> found = new ArrayList<>();
        for (Video video : all.values()) {
            if (filter.test(video)) {
                found.add(video);
            }
        }
        Collections.reverse(found);
        int pageNum = Math.max(1, parseInt(call.param("pageNum"), parseInt(call.param("pageIndex"), 1)));
        int pageSize = Math.max(1, parseInt(call.param("pageSize"), 10));
        JsonArray list = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(found.size(), pageNum * pageSize); i++) {
            list.add(toJson(found.get(i), call.user()));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("pageNum", pageNum);
        data.addProperty("pages", Math.max(1, (found.size() + pageSize - 1) / pageSize));
        data.addProperty("total", found.size());
        return data;
    }

    private static int parseInt(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** Type 1 recommends every open video (of the category when given); type 2 those of the users the caller follows. */
    private static Object feed(Backend.Call call) {
        Store.User user = call.user();
        if ("2".equals(call.param("type"))) {
            return user == null ? Backend.loginExpired() : Backend.ok(page(call, video -> video.isOpen() && HomeApi.follows(user.uid, video.uid)));
        }
        String cateId = call.param("cateId");
        return Backend.ok(page(call, video -> video.isOpen() && (cateId.isEmpty() || cateId.equals(video.field("cid")))
                && (user == null || !video.unlikedBy.contains(user.uid))));
    }

    private static Object detail(Backend.Call call) {
        Video video = VIDEOS.get(call.param("vodId").isEmpty() ? call.param("id") : call.param("vodId"));
        if (video == null || !video.isOpen() && (call.user() == null || !call.user().uid.equals(video.uid))) {
            return Backend.error("视频不存在或已删除");
        }
        return Backend.ok(toJson(video, call.user()));
    }

    private static synchronized Object view(Backend.Call call) {
        Video video = VIDEOS.get(call.param("vodId"));
        if (video != null) {
            video.views++;
        }
        return Backend.ok(null);
    }

    private static synchronized Object like(Backend.Call call, boolean add) {
        Store.User user = call.user();
        if (user == null) {
            return Backend.loginExpired();
        }
        Video video = VIDEOS.get(call.param("vodId"));
        if (video == null) {
            return Backend.error("视频不存在或已删除");
        }
        if (add) {
            video.likedBy.add(user.uid);
            video.likedAt.put(user.uid, now());
        } else {
            video.likedBy.remove(user.uid);
        }
        return Backend.ok(null);
    }

    /** "Not interested" (不喜欢 in the share sheet) from the caller. */
    private static synchronized Object unlike(Backend.Call call) {
        Store.User user = call.user();
        Video video = VIDEOS.get(call.param("vodId"));
        if (user == null || video == null) {
            return user == null ? Backend.loginExpired() : Backend.error("视频不存在或已删除");
        }
        video.unlikedBy.add(user.uid);
        return Backend.ok(null);
    }

    /** The author deletes one of their videos. */
    private static synchronized Object deleteVideo(Backend.Call call) {
        Store.User user = call.user();
        Video video = VIDEOS.get(call.param("vodId"));
        if (user == null || video == null || !video.uid.equals(user.uid)) {
            return user == null ? Backend.loginExpired() : Backend.error("视频不存在或已删除");
        }
        VIDEOS.remove(video.id);
        return Backend.ok(null);
    }

    private static synchronized Object share(Backend.Call call) {
        Video video = VIDEOS.get(call.param("vodId"));
        if (video == null) {
            return Backend.error("视频不存在或已删除");
        }
        video.shares++;
        return Backend.ok(null);
    }

    /** The share code of a video, as the app reads it from the clipboard: "text#vod#id#0#sharer uid", id and uid in URL-safe Base64. */
    private static synchronized Object shareCode(Backend.Call call) {
        Store.User user = call.user();
        Video video = VIDEOS.get(call.param("id"));
        if (user == null || video == null || !video.isOpen()) {
            return user == null ? Backend.loginExpired() : Backend.error("视频不存在或已删除");
        }
        Base64.Encoder base64 = Base64.getUrlEncoder();
        JsonObject data = new JsonObject();
        data.addProperty("secretKey", "复制口令打开App观看「" + video.field("title").replace("#", "") + "」#vod#"
                + base64.encodeToString(video.id.getBytes()) + "#0#" + base64.encodeToString(user.uid.getBytes()));
        return Backend.ok(data);
    }

    /** Who gave the video's author gifts on the video, most star diamonds first, a page at a time. */
    private static synchronized Object ranking(Backend.Call call) {
        Video video = VIDEOS.get(call.param("vodId"));
        if (video == null) {
            return Backend.error("视频不存在或已删除");
        }
        Map<String, JsonObject> givers = new LinkedHashMap<>();
        for (JsonObject gift : WalletApi.account(video.uid).gifts) {
            if (video.id.equals(gift.get("vodId").getAsString())) {
                JsonObject row = givers.computeIfAbsent(gift.get("uid").getAsString(), uid -> new JsonObject());
                row.addProperty("uid", gift.get("uid").getAsString());
                row.add("nickname", Store.byUid(gift.get("uid").getAsString()).info.get("nickname"));
                row.add("headerImg", Store.byUid(gift.get("uid").getAsString()).info.get("headerImg"));
                row.addProperty("rankingAmount", (row.has("rankingAmount") ? row.get("rankingAmount").getAsInt() : 0) + gift.get("totalAmount").getAsInt());
            }
        }
        List<JsonObject> rows = new ArrayList<>(givers.values());
        rows.sort((a, b) -> b.get("rankingAmount").getAsInt() - a.get("rankingAmount").getAsInt());
        int pageNum = Math.max(1, parseInt(call.param("pageNum"), 1));
        int pageSize = Math.max(1, parseInt(call.param("pageSize"), 10));
        JsonArray list = new JsonArray();
        rows.subList(Math.min((pageNum - 1) * pageSize, rows.size()), Math.min(pageNum * pageSize, rows.size())).forEach(list::add);
        return Backend.ok(list);
    }

    /** Buys another user's paid video with star diamonds: once, and only with enough of them. */
    private static synchronized Object buy(Backend.Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Backend.loginExpired();
        }
        Video video = VIDEOS.get(call.param("vodId"));
        if (video == null || !video.isOpen()) {
            return Backend.error("视频不存在或已删除");
        }
        int price = (int) Math.ceil(Double.parseDouble("1".equals(video.field("isCharge")) ? "0" + video.field("price") : "0"));
        if (price <= 0 || video.uid.equals(user.uid) || video.boughtBy.containsKey(user.uid)) {
            return Backend.error("无需购买");
        }
        if (WalletApi.account(user.uid).stones < price) {
            return Backend.error("星钻不足，请先充值");
        }
        WalletApi.account(user.uid).stones -= price;
        WalletApi.account(video.uid).stones += price;
        video.boughtBy.put(user.uid, now());
        return Backend.ok(null);
    }

    private static Object boughtVideos(Backend.Call call) {
        Store.User user = call.user();
        return user == null ? Backend.loginExpired() : Backend.ok(page(call, video -> video.boughtBy.containsKey(user.uid)));
    }

    private static synchronized Object report(Backend.Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Backend.loginExpired();
        }
        if (!VIDEOS.containsKey(call.param("id")) || call.param("reason").isEmpty()) {
            return Backend.error(VIDEOS.containsKey(call.param("id")) ? "请选择举报原因" : "视频不存在或已删除");
        }
        JsonObject report = call.params.deepCopy();
        report.addProperty("uid", user.uid);
        REPORTS.add(report);
        return Backend.ok(null);
    }

    /** Pushes an open video into the hot list for one of the listed amounts of star diamonds; the video keeps the total. */
    private static synchronized Object boost(Backend.Call call) {
        Store.User user = call.user();
        Video video = VIDEOS.get(call.param("vodId"));
        if (user == null || video == null || !video.isOpen()) {
            return user == null ? Backend.loginExpired() : Backend.error("视频不存在或已删除");
        }
        int money = parseInt(call.param("money"), 0);
        boolean listed = false;
        for (JsonElement price : SEED.getAsJsonArray("boostPrices")) {
            listed |= price.getAsJsonObject().get("money").getAsInt() == money;
        }
        if (!listed) {
            return Backend.error("请选择助力金额");
        }
        if (WalletApi.account(user.uid).stones < money) {
            return Backend.error("星钻不足，请先充值");
        }
        WalletApi.account(user.uid).stones -= money;
        video.set("hots", "" + (parseInt(video.field("hots"), 0) + money));
        return Backend.ok(null);
    }

    /** An order for another user's open script, not yet bought by the caller; its id is the answer. */
    private static synchronized Object orderScript(Backend.Call call) {
        Store.User user = call.user();
        Video script = SCRIPTS.get(call.param("id"));
        if (user == null || script == null || !script.isOpen() || script.uid.equals(user.uid) || script.boughtBy.containsKey(user.uid)) {
            return user == null ? Backend.loginExpired() : Backend.error(script == null || !script.isOpen() ? "剧本不存在或已下架"
                    : script.uid.equals(user.uid) ? "自己不能下单" : "已购买");
        }
        JsonObject order = new JsonObject();
        order.addProperty("orderId", "so" + nextId++);
        order.addProperty("scriptId", script.id);
        order.addProperty("uid", user.uid);
        SCRIPT_ORDERS.put(order.get("orderId").getAsString(), order);
        return Backend.ok(order.get("orderId").getAsString());
    }

    /** Pays a script order: from the balance with the pay password (payment 7), the price in yuan going to the author;
     * a vendor payment only records the choice and stays unpaid. */
    private static synchronized Object payScript(Backend.Call call) {
        Store.User user = call.user();
        JsonObject order = SCRIPT_ORDERS.get(call.param("orderId"));
        if (user == null || order == null || !order.get("uid").getAsString().equals(user.uid)) {
            return user == null ? Backend.loginExpired() : Backend.error("订单不存在");
        }
        Video script = SCRIPTS.get(order.get("scriptId").getAsString());
        if (script.boughtBy.containsKey(user.uid)) {
            return Backend.error("订单已支付");
        }
        order.addProperty("payment", call.param("payment"));
        if (!"7".equals(call.param("payment"))) {
            return Backend.ok(order);
        }
        long fen = Math.round(Double.parseDouble("0" + script.field("price")) * 100);
        String refusal = WalletApi.payFromBalance(user, call.param("payPasswd"), fen);
        if (refusal != null) {
            return Backend.error(refusal);
        }
        WalletApi.account(script.uid).fen += fen;
        script.boughtBy.put(user.uid, now());
        return Backend.ok(order);
    }

    /** Publishes a script, or edits the caller's own when an id is sent; a script's file (optional for a plan) must already be uploaded. */
    private static synchronized Object publishScript(Backend.Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Backend.loginExpired();
        }
        for (String name : new String[]{"title", "introduction", "price", "fileUrl"}) {
            if (call.param(name).trim().isEmpty() && !(name.equals("fileUrl") && call.param("category").equals("1"))) {
                return Backend.error("请填写完整信息");
            }
        }
        Video script = SCRIPTS.get(call.param("id"));
        if (script == null && !call.param("id").isEmpty() || script != null && !script.uid.equals(user.uid)) {
            return Backend.error("剧本不存在");
        }
        if (script == null) {
            script = addScript(user.uid, "", "", "", "", "");
        }
        for (String name : SCRIPT_FIELDS) {
            script.fields.addProperty(name, call.param(name));
        }
        return Backend.ok(script.id);
    }

    private static final String[] SCRIPT_FIELDS = {"category", "title", "introduction", "price", "fileUrl"};

    /** A new open script of the user (its file already in the cloud). */
    public static synchronized Video addScript(String uid, String... values) {
        Video script = new Video("s" + nextId++, uid);
        script.fields.addProperty("isOpen", "1");
        script.fields.addProperty("createTime", now());
        for (int i = 0; i < SCRIPT_FIELDS.length; i++) {
            script.fields.addProperty(SCRIPT_FIELDS[i], values[i]);
        }
        SCRIPTS.put(script.id, script);
        return script;
    }

    /** A script as the caller sees it: price label, favour, visits, open status and the author. */
    private static JsonObject scriptJson(Video script, Store.User viewer) {
        JsonObject json = toJson(script, viewer);
        json.addProperty("priceLabel", script.field("price") + "元");
        json.addProperty("isFavor", json.get("myLike").getAsInt());
        json.addProperty("visitCount", "" + script.views);
        json.addProperty("status", parseInt(script.field("isOpen"), 1));
        json.addProperty("isAudit", 1);
        return json;
    }

    private static Object scriptPage(Backend.Call call, Predicate<Video> filter) {
        JsonObject data = page(call, SCRIPTS, filter);
        JsonArray list = new JsonArray();
        for (JsonElement row : data.getAsJsonArray("list")) {
            list.add(scriptJson(SCRIPTS.get(row.getAsJsonObject().get("id").getAsString()), call.user()));
        }
        data.add("list", list);
        return Backend.ok(data);
    }

    private static synchronized Object script(Backend.Call call) {
        Video script = SCRIPTS.get(call.param("id"));
        if (script == null || !script.isOpen() && (call.user() == null || !script.uid.equals(call.user().uid))) {
            return Backend.error("剧本不存在或已下架");
        }
        script.views++;
        return Backend.ok(scriptJson(script, call.user()));
    }

    /** Favours another user's open script, or takes the favour back. */
    private static synchronized Object favourScript(Backend.Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Backend.loginExpired();
        }
        Video script = SCRIPTS.get(call.param("id"));
        if (script == null || script.uid.equals(user.uid)) {
            return Backend.error(script == null ? "剧本不存在" : "自己不能收藏");
        }
        if (!script.likedBy.remove(user.uid)) {
            script.likedBy.add(user.uid);
        }
        return Backend.ok(null);
    }

    private static synchronized Object openScript(Backend.Call call, String open) {
        Video script = SCRIPTS.get(call.param("id"));
        if (call.user() == null || script == null || !script.uid.equals(call.user().uid)) {
            return call.user() == null ? Backend.loginExpired() : Backend.error("剧本不存在");
        }
        script.fields.addProperty("isOpen", open);
        return Backend.ok(null);
    }

    /** Opens a live room for the anchor and hands out the address the live engine pushes the stream to. */
    private static synchronized Object createRoom(Backend.Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Backend.loginExpired();
        }
        if (call.param("name").trim().isEmpty()) {
            return Backend.error("请输入直播标题");
        }
        Video room = openRoom(user.uid, call.param("name"));
        for (String name : new String[]{"thumb", "liveCateId", "topicId", "topicName"}) {
            room.fields.addProperty(name, call.param(name));
        }
        JsonObject data = new JsonObject();
        data.addProperty("roomId", room.id);
        // The push address uses the reserved example domain, which never resolves, so no stream
        // can actually be pushed to it.
        data.addProperty("pushUrl", "rtmp://push.example/live/" + room.id);
        return Backend.ok(data);
    }

    /** Creates a short-drama series of the caller; cover, name, filing number and episode counts are required. */
    private static synchronized Object addSeries(Backend.Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Backend.loginExpired();
        }
        String[] names = {"collectName", "collectPic", "beianNum", "collectDesc", "tags", "totalCount", "startPayNum", "singlePrice", "shareRate", "price"};
        for (String name : names) {
            if (call.param(name).trim().isEmpty()) {
                return Backend.error("请填写完整信息");
            }
        }
        if (parseInt(call.param("startPayNum"), 0) > parseInt(call.param("totalCount"), 0)) {
            return Backend.error("开始收费的集数不能大于总集数");
        }
        Video series = addSeries(user.uid, call.param("collectName"), call.param("collectDesc"), call.param("totalCount"), call.param("isSaleCopyright"));
        for (String name : names) {
            series.fields.addProperty(name, call.param(name));
        }
        return Backend.ok(null);
    }

    /** A new series of the user; with isSaleCopyright "1" its copyright is offered in the micro-drama list. */
    public static synchronized Video addSeries(String uid, String name, String description, String totalCount, String isSaleCopyright) {
        Video series = new Video("c" + nextId++, uid);
        series.fields.addProperty("collectId", series.id);
        series.fields.addProperty("uid", uid);
        series.fields.addProperty("collectName", name);
        series.fields.addProperty("collectDesc", description);
        series.fields.addProperty("totalCount", totalCount);
        series.fields.addProperty("isSaleCopyright", isSaleCopyright);
        series.fields.addProperty("createTime", now());
        SERIES.put(series.id, series);
        return series;
    }

    /** A series as the caller sees it, with the caller's favour. */
    private static synchronized JsonObject seriesJson(Video series, Store.User viewer) {
        JsonObject json = series.fields.deepCopy();
        json.addProperty("isLike", viewer != null && series.likedBy.contains(viewer.uid) ? 1 : 0);
        return json;
    }

    private static synchronized JsonArray seriesList(Backend.Call call, Predicate<Video> filter) {
        JsonArray list = new JsonArray();
        for (Video series : SERIES.values()) {
            if (filter.test(series)) {
                list.add(seriesJson(series, call.user()));
            }
        }
        return list;
    }

    private static synchronized Object seriesDetail(Backend.Call call) {
        Video series = SERIES.get(call.param("collectId"));
        return series == null ? Backend.error("短剧不存在") : Backend.ok(seriesJson(series, call.user()));
    }

    /** Favours another user's series. */
    private static synchronized Object favourSeries(Backend.Call call) {
        Store.User user = call.user();
        Video series = SERIES.get(call.param("id"));
        if (user == null || series == null || series.uid.equals(user.uid)) {
            return user == null ? Backend.loginExpired() : Backend.error(series == null ? "短剧不存在" : "自己不能收藏");
        }
        series.likedBy.add(user.uid);
        return Backend.ok(null);
    }

    /** An episode of one of the caller's series, numbered within its episode count; hands out the upload signature. */
    private static synchronized Object publishEpisode(Backend.Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Backend.loginExpired();
        }
        Video series = SERIES.get(call.param("collectId"));
        if (series == null || !series.uid.equals(user.uid)) {
            return Backend.error("请选择关联短剧");
        }
        int number = parseInt(call.param("belongNum"), 0);
        if (number < 1 || number > parseInt(series.field("totalCount"), 0)) {
            return Backend.error("集数应在1到" + series.field("totalCount") + "之间");
        }
        Video episode = new Video("e" + nextId++, user.uid);
        for (String name : new String[]{"title", "collectId", "belongNum", "topicIds", "topicNames"}) {
            episode.fields.addProperty(name, call.param(name));
        }
        EPISODES.put(episode.id, episode);
        JsonObject data = new JsonObject();
        // As in publish, the sign is random and kept nowhere, so it authorises no upload.
        data.addProperty("sign", UUID.randomUUID().toString().replace("-", ""));
        return Backend.ok(data);
    }

    private static synchronized Object mySeries(Backend.Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Backend.loginExpired();
        }
        return Backend.ok(seriesList(call, series -> series.uid.equals(user.uid)));
    }

    /** The catalogue's gifts of the category. */
    private static JsonArray gifts(String cateId) {
        JsonArray list = new JsonArray();
        for (JsonElement gift : SEED.getAsJsonArray("gifts")) {
            if (gift.getAsJsonObject().get("cateId").getAsString().equals(cateId)) {
                list.add(gift);
            }
        }
        return list;
    }

    /** A gift to a room's anchor or a video's author: its star diamonds go from the giver to them. */
    private static synchronized Object reward(Backend.Call call, Video target) {
        Store.User user = call.user();
        if (user == null || target == null || target.uid.equals(user.uid)) {
            return user == null ? Backend.loginExpired() : Backend.error(target == null ? "直播已结束" : "不能给自己送礼物");
        }
        for (JsonElement element : SEED.getAsJsonArray("gifts")) {
            JsonObject gift = element.getAsJsonObject();
            if (gift.get("id").getAsString().equals(call.param("giftId"))) {
                int price = gift.get("needCoin").getAsInt();
                if (WalletApi.account(user.uid).stones < price) {
                    return Backend.error("星钻不足，请先充值");
                }
                WalletApi.account(user.uid).stones -= price;
                WalletApi.account(target.uid).stones += price;
                WalletApi.gifted(user, target, price);
                return Backend.ok(null);
            }
        }
        return Backend.error("礼物不存在");
    }

    /** A new live room of the anchor with the title. */
    public static synchronized Video openRoom(String uid, String name) {
        Video room = new Video("r" + nextId++, uid);
        room.fields.addProperty("name", name);
        room.fields.addProperty("createTime", now());
        ROOMS.put(room.id, room);
        return room;
    }

    /** A room as the caller sees it: the anchor, the play addresses, the viewers and the caller's follow. */
    private static synchronized JsonObject roomJson(Video room, Store.User viewer) {
        JsonObject json = toJson(room, viewer);
        json.addProperty("roomId", room.id);
        for (String type : new String[]{"Flv", "Hls", "Rtmp"}) {
            // The play addresses also use the reserved example domain and serve no stream.
            json.addProperty("playUrl" + type, "https://play.example/live/" + room.id + "." + type.toLowerCase());
        }
        JsonArray users = new JsonArray();
        for (String uid : room.likedBy) {
            JsonObject user = new JsonObject();
            user.addProperty("uid", uid);
            user.add("nickname", Store.byUid(uid).info.get("nickname"));
            user.add("headerImg", Store.byUid(uid).info.get("headerImg"));
            users.add(user);
        }
        json.add("roomUsers", users);
        json.addProperty("totalUser", "" + (room.likedBy.size() - (viewer != null && room.likedBy.contains(viewer.uid) ? 1 : 0)));
        return json;
    }

    private static Object roomPage(Backend.Call call, Predicate<Video> filter) {
        JsonObject data = page(call, ROOMS, filter);
        JsonArray list = new JsonArray();
        for (JsonElement row : data.getAsJsonArray("list")) {
            list.add(roomJson(ROOMS.get(row.getAsJsonObject().get("id").getAsString()), call.user()));
        }
        data.add("list", list);
        return Backend.ok(data);
    }

    /** Open rooms, or with isFollow 1 those of the anchors the caller follows. */
    private static Object rooms(Backend.Call call) {
        Store.User user = call.user();
        return roomPage(call, room -> !"1".equals(call.param("isFollow")) || user != null && HomeApi.follows(user.uid, room.uid));
    }

    private static synchronized Object enterRoom(Backend.Call call) {
        Video room = ROOMS.get(call.param("roomId"));
        if (call.user() == null || room == null) {
            return call.user() == null ? Backend.loginExpired() : Backend.error("直播已结束");
        }
        if (!room.uid.equals(call.user().uid)) {
            room.likedBy.add(call.user().uid);
        }
        return Backend.ok(roomJson(room, call.user()));
    }

    /** The talent of a category: the users whose tags name it, by user id. */
    private static Object personnel(Backend.Call call) {
        String label = null;
        for (JsonElement category : SEED.getAsJsonArray("personnelCategoryKey")) {
            if (category.getAsJsonObject().get("id").getAsString().equals(call.param("cateId"))) {
                label = category.getAsJsonObject().get("label").getAsString();
            }
        }
        List<Store.User> talent = new ArrayList<>();
        for (Store.User user : Store.all()) {
            if (MineApi.tags(user.uid).contains(label)) {
                talent.add(user);
            }
        }
        talent.sort(Comparator.comparing(user -> user.uid));
        int pageNum = Math.max(1, parseInt(call.param("pageIndex"), 1));
        int pageSize = Math.max(1, parseInt(call.param("pageSize"), 10));
        JsonArray list = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(talent.size(), pageNum * pageSize); i++) {
            JsonObject row = new JsonObject();
            row.add("nickname", talent.get(i).info.get("nickname"));
            row.add("headerImg", talent.get(i).info.get("headerImg"));
            list.add(row);
        }
        return Backend.ok(list);
    }

    /** The profile tells of the user's open room, and counts the videos the caller may see and the likes they got. */
    private static synchronized Object withLivingRoom(Backend.Call call, Object answer) {
        Object data = answer instanceof Map ? ((Map<?, ?>) answer).get("data") : null;
        String uid = call.param("uid").isEmpty() && call.user() != null ? call.user().uid : call.param("uid");
        boolean owner = call.user() != null && call.user().uid.equals(uid);
        int videos = 0;
        int likes = 0;
        for (Video video : VIDEOS.values()) {
            if (video.uid.equals(uid) && (owner || video.isOpen())) {
                videos++;
                likes += video.likedBy.size();
            }
        }
        if (data instanceof JsonObject) {
            ((JsonObject) data).addProperty("vodCount", videos);
            ((JsonObject) data).addProperty("likeCount", likes);
        }
        for (Video room : ROOMS.values()) {
            if (data instanceof JsonObject && room.uid.equals(uid)) {
                JsonObject living = new JsonObject();
                living.addProperty("roomId", room.id);
                living.addProperty("secretPwd", "");
                ((JsonObject) data).add("livingRoom", living);
            }
        }
        return answer;
    }

    private static synchronized Object comments(Backend.Call call) {
        Video video = VIDEOS.get(call.param("vodId"));
        if (video == null) {
            return Backend.error("视频不存在或已删除");
        }
        int pageNum = Math.max(1, parseInt(call.param("pageNum"), 1));
        int pageSize = Math.max(1, parseInt(call.param("pageSize"), 10));
        JsonArray list = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(video.comments.size(), pageNum * pageSize); i++) {
            JsonObject comment = withLikes(video.comments.get(video.comments.size() - 1 - i), call.user());
            // The newest reply comes with its comment; the others are a tap on "more" away.
            JsonArray replies = repliesOf(comment);
            comment.add("replyList", new JsonArray());
            if (replies.size() > 0) {
                comment.getAsJsonArray("replyList").add(withLikes(replies.get(replies.size() - 1).getAsJsonObject(), call.user()));
            }
            comment.addProperty("replyCount", replies.size());
            comment.addProperty("hasNext", replies.size() > 1);
            // The reply page "more" asks for first; its answer replaces the reply that came along.
            comment.addProperty("page", 1);
            list.add(comment);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Backend.ok(data);
    }

    private static synchronized Object addComment(Backend.Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Backend.loginExpired();
        }
        Video video = VIDEOS.get(call.param("vodId"));
        if (video == null) {
            return Backend.error("视频不存在或已删除");
        }
        String text = call.param("comment");
        if (text.isEmpty()) {
            return Backend.error("请输入评论内容");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("commentId", video.id + "-" + nextCommentId++);
        comment.addProperty("uid", user.uid);
        comment.addProperty("comment", text);
        comment.addProperty("createTime", now());
        comment.addProperty("likes", 0);
        comment.addProperty("replyCount", 0);
        comment.add("replyList", new JsonArray());
        video.comments.add(comment);
        JsonObject data = comment.deepCopy();
        data.addProperty("commentTime", now());
        data.add("nickname", user.info.get("nickname"));
        data.add("headerImg", user.info.get("headerImg"));
        return Backend.ok(data);
    }

    /** A comment or reply as the caller sees it: its author's profile, its likes and the caller's. */
    private static JsonObject withLikes(JsonObject kept, Store.User viewer) {
        JsonObject json = kept.deepCopy();
        Store.User author = Store.byUid(json.get("uid").getAsString());
        json.add("nickname", author.info.get("nickname"));
        json.add("headerImg", author.info.get("headerImg"));
        Set<String> likers = COMMENT_LIKES.getOrDefault(json.has("replyId") ? json.get("replyId").getAsString() : json.get("commentId").getAsString(), Collections.emptySet());
        json.addProperty("likes", likers.size());
        json.addProperty("myLike", viewer != null && likers.contains(viewer.uid) ? 1 : 0);
        return json;
    }

    /** The replies kept under a comment, oldest first. */
    private static JsonArray repliesOf(JsonObject comment) {
        if (!comment.has("replyList")) {
            comment.add("replyList", new JsonArray());
        }
        return comment.getAsJsonArray("replyList");
    }

    /** The kept comment with the id, or null. */
    private static JsonObject findComment(String commentId) {
        for (Video video : VIDEOS.values()) {
            for (JsonObject comment : video.comments) {
                if (comment.get("commentId").getAsString().equals(commentId)) {
                    return comment;
                }
            }
        }
        return null;
    }

    /** The kept reply with the id, or null. */
    private static JsonObject findReply(String replyId) {
        for (Video video : VIDEOS.values()) {
            for (JsonObject comment : video.comments) {
                for (JsonElement reply : repliesOf(comment)) {
                    if (reply.getAsJsonObject().get("replyId").getAsString().equals(replyId)) {
                        return reply.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    /** A reply to a comment (replyType 1) or to one of its replies (replyType 2, distId the reply's id). */
    private static synchronized Object addReply(Backend.Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Backend.loginExpired();
        }
        JsonObject comment = findComment(call.param("commentId"));
        if (comment == null) {
            return Backend.error("评论不存在或已删除");
        }
        String text = call.param("reply");
        if (text.isEmpty()) {
            return Backend.error("请输入评论内容");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("replyId", comment.get("commentId").getAsString() + "-" + nextCommentId++);
        reply.addProperty("commentId", comment.get("commentId").getAsString());
        reply.addProperty("uid", user.uid);
        reply.addProperty("reply", text);
        reply.addProperty("replyType", parseInt(call.param("replyType"), 1));
        reply.addProperty("distUid", call.param("distUid"));
        reply.addProperty("distNickname", call.param("distNickname"));
        reply.addProperty("createTime", now());
        repliesOf(comment).add(reply);
        JsonObject data = withLikes(reply, user);
        data.addProperty("replyTime", now());
        return Backend.ok(data);
    }

    /** One page of a comment's replies, newest first. */
    private static synchronized Object replies(Backend.Call call) {
        JsonObject comment = findComment(call.param("commentId"));
        if (comment == null) {
            return Backend.error("评论不存在或已删除");
        }
        JsonArray all = repliesOf(comment);
        int pageNum = Math.max(1, parseInt(call.param("pageNum"), 1));
        int pageSize = Math.max(1, parseInt(call.param("pageSize"), 10));
        JsonArray list = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(all.size(), pageNum * pageSize); i++) {
            list.add(withLikes(all.get(all.size() - 1 - i).getAsJsonObject(), call.user()));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("hasNextPage", all.size() > pageNum * pageSize);
        return Backend.ok(data);
    }

    /** Likes or takes back the like of a comment (type 1) or reply (type 2) named by distId. */
    private static synchronized Object likeComment(Backend.Call call, boolean add) {
        if (call.user() == null) {
            return Backend.loginExpired();
        }
        String id = call.param("distId");
        if (("2".equals(call.param("type")) ? findReply(id) : findComment(id)) == null) {
            return Backend.error("评论不存在或已删除");
        }
        if (add) {
            COMMENT_LIKES.computeIfAbsent(id, key -> new LinkedHashSet<>()).add(call.user().uid);
        } else {
            COMMENT_LIKES.getOrDefault(id, new LinkedHashSet<>()).remove(call.user().uid);
        }
        return Backend.ok(null);
    }

    /** The writer (or, through author/del, the video's author) deletes a comment (type 1, with its replies) or reply (type 2) named by distId. */
    private static synchronized Object deleteComment(Backend.Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Backend.loginExpired();
        }
        String id = call.param("distId");
        for (Video video : VIDEOS.values()) {
            String writer = call.path.endsWith("author/del") && video.uid.equals(user.uid) ? null : user.uid;
            for (JsonObject comment : video.comments) {
                JsonArray replies = repliesOf(comment);
                for (int i = 0; i < replies.size(); i++) {
                    JsonObject reply = replies.get(i).getAsJsonObject();
                    if ("2".equals(call.param("type")) && reply.get("replyId").getAsString().equals(id) && (writer == null || reply.get("uid").getAsString().equals(writer))) {
                        replies.remove(i);
                        return Backend.ok(null);
                    }
                }
                if (!"2".equals(call.param("type")) && comment.get("commentId").getAsString().equals(id) && (writer == null || comment.get("uid").getAsString().equals(writer))) {
                    video.comments.remove(comment);
                    return Backend.ok(null);
                }
            }
        }
        return Backend.error("评论不存在或已删除");
    }

    /** A profile's works (all for the owner, open ones for others), optionally one collection's. */
    private static Object userVideos(Backend.Call call) {
        String uid = call.param("uid").isEmpty() && call.user() != null ? call.user().uid : call.param("uid");
        boolean owner = call.user() != null && call.user().uid.equals(uid);
        String collectId = call.param("collectId");
        return Backend.ok(page(call, video -> video.uid.equals(uid) && (owner || video.isOpen())
                && (collectId.isEmpty() || collectId.equals(video.field("collectId")))));
    }

    private static Object likedVideos(Backend.Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Backend.loginExpired();
        }
        return Backend.ok(page(call, video -> video.likedBy.contains(user.uid)));
    }

    /** Topics whose name contains the typed text, most used first. */
    private static synchronized Object topics(Backend.Call call) {
        String name = call.param("topicName").replace("#", "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject topic : TOPICS.values()) {
            if (topic.get("topicName").getAsString().contains(name)) {
                found.add(topic);
            }
        }
        found.sort((a, b) -> uses(b.get("topicId").getAsString()) - uses(a.get("topicId").getAsString()));
        JsonArray list = new JsonArray();
        found.forEach(list::add);
        return Backend.ok(list);
    }

    private static int uses(String topicId) {
        int count = 0;
        for (Video video : VIDEOS.values()) {
            if (("," + video.field("topicIds") + ",").contains("," + topicId + ",")) {
                count++;
            }
        }
        return count;
    }

    private static synchronized Object addTopic(Backend.Call call) {
        if (call.user() == null) {
            return Backend.loginExpired();
        }
        String name = call.param("topicName").replace("#", "").trim();
        if (name.isEmpty()) {
            return Backend.error("请输入话题名称");
        }
        for (JsonObject topic : TOPICS.values()) {
            if (topic.get("topicName").getAsString().equals(name)) {
                return Backend.ok(topic);
            }
        }
        JsonObject topic = new JsonObject();
        topic.addProperty("topicId", "" + (TOPICS.size() + 1));
        topic.addProperty("topicName", name);
        TOPICS.put(topic.get("topicId").getAsString(), topic);
        return Backend.ok(topic);
    }

    private static synchronized Object addCollection(Backend.Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Backend.loginExpired();
        }
        String name = call.param("collectName");
        if (name.isEmpty()) {
            return Backend.error("请输入合集名称");
        }
        JsonObject collect = new JsonObject();
        collect.addProperty("collectId", "" + (COLLECTIONS.size() + 1));
        collect.addProperty("collectName", name);
        collect.addProperty("collectDesc", call.param("collectDesc"));
        collect.addProperty("collectPic", call.param("collectPic"));
        collect.addProperty("uid", user.uid);
        COLLECTIONS.put(collect.get("collectId").getAsString(), collect);
        return Backend.ok(collect);
    }

    private static synchronized JsonArray collectionsOf(String uid) {
        JsonArray list = new JsonArray();
        for (JsonObject collect : COLLECTIONS.values()) {
            if (collect.get("uid").getAsString().equals(uid)) {
                list.add(withCounts(collect));
            }
        }
        return list;
    }

    private static JsonObject withCounts(JsonObject collect) {
        JsonObject json = collect.deepCopy();
        int count = 0;
        int views = 0;
        for (Video video : VIDEOS.values()) {
            if (video.field("collectId").equals(collect.get("collectId").getAsString())) {
                count++;
                views += video.views;
            }
        }
        json.addProperty("vodNum", "" + count);
        json.addProperty("totalViews", views);
        json.addProperty("isSys", 0);
        return json;
    }

    private static Object myCollections(Backend.Call call) {
        Store.User user = call.user();
        return user == null ? Backend.loginExpired() : Backend.ok(collectionsOf(user.uid));
    }

    private static Object userCollections(Backend.Call call) {
        return Backend.ok(collectionsOf(call.param("uid")));
    }

    private static synchronized Object collection(Backend.Call call) {
        JsonObject collect = COLLECTIONS.get(call.param("collectId"));
        return collect == null ? Backend.error("合集不存在") : Backend.ok(withCounts(collect));
    }

    private static synchronized Set<String> likedMusic(Backend.Call call) {
        Store.User user = call.user();
        return user == null ? new LinkedHashSet<>() : MUSIC_LIKES.computeIfAbsent(user.uid, uid -> new LinkedHashSet<>());
    }

    /** The catalogue's tracks that pass the filter and whose name contains the searched text, with the caller's collect flag. */
    private static JsonArray music(Backend.Call call, Predicate<JsonObject> filter) {
        Set<String> liked = likedMusic(call);
        JsonArray list = new JsonArray();
        for (JsonElement element : SEED.getAsJsonArray("music")) {
            JsonObject track = element.getAsJsonObject().deepCopy();
            if (filter.test(track) && track.get("name").getAsString().contains(call.param("name"))) {
                track.addProperty("isLike", liked.contains(track.get("musicId").getAsString()) ? 1 : 0);
                list.add(track);
            }
        }
        return list;
    }

    private static JsonObject musicPage(Backend.Call call, Predicate<JsonObject> filter) {
        JsonArray all = music(call, filter);
        int pageNum = Math.max(1, parseInt(call.param("pageNum"), 1));
        int pageSize = Math.max(1, parseInt(call.param("pageSize"), 10));
        JsonArray list = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(all.size(), pageNum * pageSize); i++) {
            list.add(all.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    private static synchronized Object likeMusic(Backend.Call call, boolean add) {
        if (call.user() == null) {
            return Backend.loginExpired();
        }
        String musicId = call.param("musicId");
        if (music(call, track -> track.get("musicId").getAsString().equals(musicId)).size() == 0) {
            return Backend.error("音乐不存在");
        }
        if (add) {
            likedMusic(call).add(musicId);
        } else {
            likedMusic(call).remove(musicId);
        }
        return Backend.ok(null);
    }
}
