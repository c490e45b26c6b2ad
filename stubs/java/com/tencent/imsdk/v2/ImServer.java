// Stand-in for the IM SDK (vendor IM server, not served): talks to the IM part of the backend stand-in; sends messages and keeps the local store in step with it.
package com.tencent.imsdk.v2;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

class ImServer {
    private static final String URL = "https://api.app.example/im/v1/";
    private static String userSig;
    private static long seq;
    private static Thread poller;
    /** Groups the server listed for the user at the last sync. */
    private static Set<String> groupIDs = new HashSet<>();

    /** Starts keeping the store in step for the user; a new user starts from an empty store. */
    static synchronized void login(String userID, String sig) {
        if (!userID.equals(LocalMessageStore.getLoginUser())) {
            LocalMessageStore.reset();
            seq = 0;
        }
        userSig = sig;
        LocalMessageStore.setLoginUser(userID);
        if (poller == null) {
            poller = new Thread(ImServer::poll, "im-sync");
            poller.setDaemon(true);
            poller.start();
        }
    }

    /**
     * Polls every 300 ms, and waits 1 s after any failure, where the IM SDK receives pushes over
     * its own long-lived connection.
     */
    private static void poll() {
        while (true) {
            try {
                sync();
                Thread.sleep(300);
            } catch (Exception e) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException stop) {
                    return;
                }
            }
        }
    }

    static JsonObject call(String path, JsonObject body) throws Exception {
        synchronized (ImServer.class) {
            body.addProperty("userID", LocalMessageStore.getLoginUser());
            body.addProperty("userSig", userSig);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(URL + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            byte[] chunk = new byte[8192];
            for (int n; (n = in.read(chunk)) > 0; ) {
                buffer.write(chunk, 0, n);
            }
        }
        return JsonParser.parseString(new String(buffer.toByteArray(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** One sync at a time, so an older answer never lands after a newer one. */
    static synchronized void sync() throws Exception {
        String user = LocalMessageStore.getLoginUser();
        if (user == null) {
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("after", seq);
        JsonObject reply = call("sync", body);
        if (reply.get("retcode").getAsInt() != 200) {
            return;
        }
        JsonObject data = reply.getAsJsonObject("data");
        synchronized (ImServer.class) {
            if (!user.equals(LocalMessageStore.getLoginUser())) {
                return;
            }
            seq = data.get("seq").getAsLong();
        }
        Set<String> listedGroups = new HashSet<>();
        for (JsonElement item : data.getAsJsonArray("groups")) {
            JsonObject group = item.getAsJsonObject();
            String groupID = text(group, "groupID");
            listedGroups.add(groupID);
            if (LocalMessageStore.getGroup(groupID) == null) {
                LocalMessageStore.createGroup(groupID, "Public", text(group, "groupName"), text(group, "owner"), new ArrayList<String>());
            }
            synchronized (LocalMessageStore.class) {
                updateGroup(LocalMessageStore.getGroup(groupID), group);
            }
            List<String> listed = new ArrayList<>();
            for (JsonElement member : group.getAsJsonArray("members")) {
                listed.add(member.getAsString());
                if (!LocalMessageStore.getMembers(groupID).containsKey(member.getAsString())) {
                    LocalMessageStore.addGroupMember(groupID, member.getAsString(), V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER);
                }
            }
            // Members the server no longer lists were removed from the group.
            synchronized (LocalMessageStore.class) {
                if (LocalMessageStore.getMembers(groupID).keySet().retainAll(listed)) {
                    LocalMessageStore.notifyChanged();
                }
            }
            for (JsonElement member : group.getAsJsonArray("profiles")) {
                JsonObject profile = member.getAsJsonObject();
                if (!text(profile, "nickName").equals(LocalMessageStore.getUser(text(profile, "userID")).getNickName())) {
                    LocalMessageStore.setUser(text(profile, "userID"), text(profile, "nickName"), text(profile, "faceUrl"));
                }
                String nameCard = text(profile, "nameCard").isEmpty() ? null : text(profile, "nameCard");
                synchronized (LocalMessageStore.class) {
                    V2TIMGroupMemberFullInfo local = LocalMessageStore.getMembers(groupID).get(text(profile, "userID"));
                    if (local != null && (local.role != profile.get("role").getAsInt() || !Objects.equals(local.nameCard, nameCard))) {
                        local.role = profile.get("role").getAsInt();
                        local.nameCard = nameCard;
                        LocalMessageStore.notifyChanged();
                    }
                }
            }
        }
        // Groups the server no longer lists were left or dismissed.
        for (String groupID : groupIDs) {
            if (!listedGroups.contains(groupID)) {
                LocalMessageStore.deleteGroup(groupID);
            }
        }
        groupIDs = listedGroups;
        Set<String> listedFriends = new HashSet<>();
        for (JsonElement item : data.getAsJsonArray("friends")) {
            JsonObject friend = item.getAsJsonObject();
            listedFriends.add(text(friend, "userID"));
            LocalMessageStore.setUser(text(friend, "userID"), text(friend, "nickName"), text(friend, "faceUrl"));
            String remark = text(friend, "remark").isEmpty() ? null : text(friend, "remark");
            if (!LocalMessageStore.isFriend(text(friend, "userID")) || !Objects.equals(LocalMessageStore.friends.get(text(friend, "userID")).getFriendRemark(), remark)) {
                LocalMessageStore.addFriend(text(friend, "userID"), remark);
            }
        }
        // Friends the server no longer lists were unfollowed.
        synchronized (LocalMessageStore.class) {
            if (LocalMessageStore.friends.keySet().retainAll(listedFriends)) {
                LocalMessageStore.notifyChanged();
            }
        }
        Set<String> blocked = new HashSet<>();
        for (JsonElement item : data.getAsJsonArray("blackList")) {
            blocked.add(item.getAsString());
        }
        synchronized (LocalMessageStore.class) {
            if (!blocked.equals(LocalMessageStore.blackList)) {
                LocalMessageStore.blackList.clear();
                LocalMessageStore.blackList.addAll(blocked);
                LocalMessageStore.notifyChanged();
            }
        }
        for (JsonElement item : data.getAsJsonArray("messages")) {
            LocalMessageStore.addMessage(toMessage(item.getAsJsonObject()));
        }
    }

    /** Takes the server's name, notice and face of a group. */
    static void updateGroup(V2TIMGroupInfo local, JsonObject group) {
        local.setGroupName(text(group, "groupName"));
        local.setNotice(text(group, "notice"));
        local.setFaceUrl(text(group, "faceUrl"));
    }

    static V2TIMMessage toMessage(JsonObject item) {
        V2TIMMessage message = new V2TIMMessage();
        message.msgID = text(item, "msgID");
        message.sender = text(item, "sender");
        message.userID = item.has("userID") && !item.get("userID").isJsonNull() ? text(item, "userID") : null;
        message.groupID = item.has("groupID") && !item.get("groupID").isJsonNull() ? text(item, "groupID") : null;
        message.timestamp = item.get("timestamp").getAsLong();
        message.elemType = item.get("elemType").getAsInt();
        if (message.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
            message.textElem = new V2TIMTextElem(text(item, "text"));
        } else {
            message.customElem = new V2TIMCustomElem(text(item, "data").getBytes(StandardCharsets.UTF_8),
                    text(item, "description"), text(item, "extension"));
        }
        if (item.has("nickName") && !item.get("nickName").isJsonNull()) {
            LocalMessageStore.setUser(message.sender, text(item, "nickName"), text(item, "faceUrl"));
        }
        return message;
    }

    static JsonObject toJson(V2TIMMessage message, String receiver, String groupID) {
        JsonObject body = new JsonObject();
        body.addProperty("toUser", receiver);
        body.addProperty("groupID", groupID);
        body.addProperty("elemType", message.elemType);
        if (message.textElem != null) {
            body.addProperty("text", message.textElem.getText());
        }
        if (message.customElem != null) {
            body.addProperty("data", new String(message.customElem.getData(), StandardCharsets.UTF_8));
            body.addProperty("description", message.customElem.getDescription());
            body.addProperty("extension", message.customElem.getExtension());
        }
        return body;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
