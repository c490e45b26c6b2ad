// Backend stand-in handlers for the home tab: discover topics, banners, activity entry, search and follow.
// Topics and videos are VideoApi's: the catalogue's topics join its topic list, published videos are searched and grouped.
package com.dorrolia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.function.Predicate;

public class HomeApi implements Backend.Api {
    /** The catalogue (topics, banners, activity entries) read from home.json; visit counts grow with use. */
    static final JsonObject CATALOGUE = load();
    /** Follower uid to the uids that user follows. */
    static final Map<String, Set<String>> FOLLOWS = ChatApi.FOLLOWS;
    /** The picture served for the catalogues' images (activity entries, global settings, notice topics): a plain PNG. */
    static final byte[] IMAGE = png("image.png");
    /** The banners' picture. */
    private static final byte[] BANNER = png("banner.png");
    /** The released package's bytes, as the update downloads them. */
    private static final byte[] PACKAGE = "PK released package".getBytes(StandardCharsets.UTF_8);

    @Override
    public void register(Map<String, Backend.Handler> routes) {
        synchronized (VideoApi.class) {
            for (JsonElement topic : CATALOGUE.getAsJsonArray("topics")) {
                VideoApi.TOPICS.putIfAbsent(topic.getAsJsonObject().get("topicId").getAsString(), topic.getAsJsonObject());
            }
        }
        routes.put("/uc/v1/topic/page", this::discover);
        routes.put("/uc/v1/topic/detail/query", call -> visit(topic(call.param("topicId")), "visitNum"));
        routes.put("/uc/v1/adv/list", call -> Backend.ok(select(CATALOGUE.getAsJsonArray("banners"),
                banner -> banner.get("place").getAsString().equals(call.param("place")))));
        for (JsonElement banner : CATALOGUE.getAsJsonArray("banners")) {
            routes.put(URI.create(banner.getAsJsonObject().get("picUrl").getAsString()).getPath(), call -> BANNER);
        }
        routes.put("/uc/v1/adv/detail/query", call -> visit(find("banners", "advId", call.param("advId")), "visitNum"));
        routes.put("/uc/v1/adv/activity-entry/query", this::activityEntry);
        for (JsonElement entry : CATALOGUE.getAsJsonArray("activityEntries")) {
            for (String image : new String[]{"popupImageUrl", "floatingImageUrl"}) {
                routes.put(URI.create(entry.getAsJsonObject().get(image).getAsString()).getPath(), call -> IMAGE);
            }
        }
        routes.put("/uc/v1/vodtopic/search/page", this::searchTopics);
        routes.put("/uc/v1/vod/topic/query", this::topicVideos);
        routes.put("/uc/v1/vod/search/page", call -> page(call, videos(call,
                video -> video.field("title").contains(call.param("searchValue")))));
        routes.put("/uc/v1/user/search/page", this::searchUsers);
        routes.put("/api/version/index", HomeApi::appVersion);
        // The update download path always answers with the fixed bytes in PACKAGE, a short text
        // and not an installable package, whatever version the catalogue announces.
        routes.put(URI.create(CATALOGUE.getAsJsonObject("appVersion").get("url").getAsString()).getPath(), call -> PACKAGE);
    }

    /** The released version (home.json's appVersion) when it is newer than the asking app's (its appVersionCode header). */
    private static synchronized Object appVersion(Backend.Call call) {
        JsonObject release = CATALOGUE.getAsJsonObject("appVersion");
        String asking = call.header("appVersionCode");
        return Backend.ok(asking != null && release.get("versionCode").getAsInt() > Integer.parseInt(asking) ? release : null);
    }

    /** Releases a new version, as the back-office would (no screen in the app). */
    public static synchronized void release(int versionCode, String versionName) {
        CATALOGUE.getAsJsonObject("appVersion").addProperty("versionCode", versionCode);
        CATALOGUE.getAsJsonObject("appVersion").addProperty("versionName", versionName);
    }

    private static JsonObject load() {
        try (Reader in = new InputStreamReader(HomeApi.class.getResourceAsStream("/home.json"), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("home.json: " + e, e);
        }
    }

    /** A placeholder picture kept in the resources: one light, solid shape. */
    static byte[] png(String name) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = HomeApi.class.getResourceAsStream("/" + name)) {
            byte[] chunk = new byte[8192];
            for (int n; (n = in.read(chunk)) > 0; ) {
                out.write(chunk, 0, n);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private static synchronized JsonObject find(String catalogue, String key, String id) {
        for (JsonElement item : CATALOGUE.getAsJsonArray(catalogue)) {
            if (item.getAsJsonObject().get(key).getAsString().equals(id)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject topic(String id) {
        synchronized (VideoApi.class) {
            return VideoApi.TOPICS.get(id);
        }
    }

    /** How often the topic or banner with this id was opened. */
    public static synchronized int visits(String id) {
        JsonObject item = topic(id);
        item = item == null ? find("banners", "advId", id) : item;
        return item == null || item.get("visitNum") == null ? 0 : item.get("visitNum").getAsInt();
    }

    private static synchronized Object visit(JsonObject item, String counter) {
        if (item == null) {
            return Backend.error("内容不存在");
        }
        item.addProperty(counter, item.get(counter) == null ? 1 : item.get(counter).getAsInt() + 1);
        return Backend.ok(item);
    }

    private static synchronized List<JsonObject> select(JsonArray items, Predicate<JsonObject> filter) {
        List<JsonObject> selected = new ArrayList<>();
        for (JsonElement item : items) {
            if (filter.test(item.getAsJsonObject())) {
                selected.add(item.getAsJsonObject());
            }
        }
        return selected;
    }

    private static Object page(Backend.Call call, List<JsonObject> items) {
        int size = call.param("pageSize").isEmpty() ? 10 : Integer.parseInt(call.param("pageSize"));
        int from = Math.max(0, (call.param("pageNum").isEmpty() ? 0 : Integer.parseInt(call.param("pageNum")) - 1) * size);
        JsonObject data = new JsonObject();
        data.add("list", Backend.GSON.toJsonTree(items.subList(Math.min(from, items.size()), Math.min(from + size, items.size()))));
        data.addProperty("total", items.size());
        return Backend.ok(data);
    }

    /** The open videos that pass the filter as the caller sees them, newest first. */
    private static List<JsonObject> videos(Backend.Call call, Predicate<VideoApi.Video> filter) {
        List<JsonObject> found = new ArrayList<>();
        synchronized (VideoApi.class) {
            for (VideoApi.Video video : VideoApi.VIDEOS.values()) {
                if (video.isOpen() && filter.test(video)) {
                    JsonObject row = VideoApi.toJson(video, call.user());
                    row.add("releaseTime", row.get("createTime"));
                    found.add(0, row);
                }
            }
        }
        return found;
    }

    private static boolean tagged(VideoApi.Video video, String topicId) {
        return ("," + video.field("topicIds") + ",").contains("," + topicId + ",");
    }

    /** The discover feed: the catalogue's topics, each with the videos published under it. */
    private Object discover(Backend.Call call) {
        List<JsonObject> topics = new ArrayList<>();
        synchronized (VideoApi.class) {
            for (JsonObject topic : VideoApi.TOPICS.values()) {
                if (topic.has("forwardType")) {
                    JsonObject row = topic.deepCopy();
                    JsonArray videos = new JsonArray();
                    for (JsonObject video : videos(call, published -> tagged(published, topic.get("topicId").getAsString()))) {
                        JsonObject item = new JsonObject();
                        item.add("topicId", topic.get("topicId"));
                        item.add("topicName", video.get("title"));
                        item.addProperty("forwardType", 2);
                        item.add("forwardDetail", video.get("id"));
                        item.add("nickname", video.get("nickname"));
                        item.add("headerImg", video.get("headerImg"));
                        item.add("publishTime", video.get("createTime"));
                        item.add("smallPicUrl", video.get("thumb"));
                        item.add("visitNum", video.get("views"));
                        videos.add(item);
                    }
                    row.add("subTopics", videos);
                    topics.add(row);
                }
            }
        }
        return page(call, topics);
    }

    private Object activityEntry(Backend.Call call) {
        long now = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        format.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        JsonObject current = null;
        for (JsonObject entry : select(CATALOGUE.getAsJsonArray("activityEntries"), entry -> true)) {
            try {
                if (format.parse(entry.get("startTime").getAsString()).getTime() <= now
                        && now < format.parse(entry.get("endTime").getAsString()).getTime()) {
                    current = entry;
                    break;
                }
            } catch (Exception e) {
                Backend.log("bad activity entry " + entry.get("advId"));
            }
        }
        Map<String, Object> body = Backend.ok(current);
        body.put("timestamp", now);
        return body;
    }

    private Object searchTopics(Backend.Call call) {
        List<JsonObject> topics = new ArrayList<>();
        synchronized (VideoApi.class) {
            for (JsonObject topic : VideoApi.TOPICS.values()) {
                if (topic.get("topicName").getAsString().contains(call.param("searchValue"))) {
                    JsonObject row = new JsonObject();
                    row.add("topicId", topic.get("topicId"));
                    row.add("topicName", topic.get("topicName"));
                    row.addProperty("visitCount", topic.has("visitNum") ? topic.get("visitNum").getAsInt() : 0);
                    topics.add(row);
                }
            }
        }
        return page(call, topics);
    }

    private Object topicVideos(Backend.Call call) {
        List<JsonObject> videos = videos(call, video -> tagged(video, call.param("topicId")));
        if (!"time".equals(call.param("orderby"))) {
            videos.sort(Comparator.comparingInt((JsonObject video) -> video.get("views").getAsInt()).reversed());
        }
        return page(call, videos);
    }

    private Object searchUsers(Backend.Call call) {
        Store.User self = call.user();
        if (self == null) {
            return Backend.loginExpired();
        }
        String text = call.param("searchValue");
        List<JsonObject> users = new ArrayList<>();
        for (Store.User user : Store.all()) {
            String nickname = user.info.get("nickname").getAsString();
            if (user != self && (!nickname.isEmpty() && nickname.contains(text) || user.userNo.equals(text))) {
                JsonObject row = new JsonObject();
                row.addProperty("uid", user.uid);
                row.addProperty("userNo", user.userNo);
                row.addProperty("nickname", nickname);
                row.add("headerImg", user.info.get("headerImg"));
                row.addProperty("fansNum", fansOf(user.uid));
                JsonObject relation = new JsonObject();
                boolean following = follows(self.uid, user.uid);
                relation.addProperty("relationState", following && follows(user.uid, self.uid) ? 3 : following ? 1 : 0);
                row.add("relation", relation);
                users.add(row);
            }
        }
        users.sort(Comparator.comparing((JsonObject row) -> row.get("uid").getAsString()));
        return page(call, users);
    }

    static boolean follows(String follower, String followed) {
        synchronized (FOLLOWS) {
            return FOLLOWS.getOrDefault(follower, new HashSet<>()).contains(followed);
        }
    }

    public static int fansOf(String uid) {
        int fans = 0;
        synchronized (FOLLOWS) {
            for (Set<String> followed : FOLLOWS.values()) {
                fans += followed.contains(uid) ? 1 : 0;
            }
        }
        return fans;
    }
}
