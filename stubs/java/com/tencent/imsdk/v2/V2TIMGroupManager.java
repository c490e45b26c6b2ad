// Stand-in for the IM SDK (vendor IM server, not served): groups and members, kept in memory.
package com.tencent.imsdk.v2;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class V2TIMGroupManager {

    /**
     * Answers from the local store without asking the server, unlike the SDK; an unknown group
     * gets code 10010 and a bare info that holds only its ID.
     */
    public void getGroupsInfo(List<String> groupIDList, final V2TIMValueCallback<List<V2TIMGroupInfoResult>> callback) {
        final List<V2TIMGroupInfoResult> result = new ArrayList<>();
        for (String groupID : groupIDList) {
            V2TIMGroupInfo info = LocalMessageStore.getGroup(groupID);
            if (info == null) {
                info = new V2TIMGroupInfo();
                info.setGroupID(groupID);
            }
            result.add(new V2TIMGroupInfoResult(LocalMessageStore.getGroup(groupID) == null ? 10010 : 0, info));
        }
        LocalMessageStore.deliver(() -> callback.onSuccess(result));
    }

    public void searchGroupMembers(V2TIMGroupMemberSearchParam param, final V2TIMValueCallback<HashMap<String, List<V2TIMGroupMemberFullInfo>>> callback) {
        final HashMap<String, List<V2TIMGroupMemberFullInfo>> result = new HashMap<>();
        synchronized (LocalMessageStore.class) {
            List<String> groupIDs = param.groupIDList != null ? param.groupIDList : new ArrayList<>(LocalMessageStore.groups.keySet());
            for (String groupID : groupIDs) {
                List<V2TIMGroupMemberFullInfo> found = new ArrayList<>();
                for (V2TIMGroupMemberFullInfo member : LocalMessageStore.getMembers(groupID).values()) {
                    if ((param.searchMemberUserID && V2TIMFriendshipManager.matches(member.getUserID(), param.keywordList))
                            || (param.searchMemberNickName && V2TIMFriendshipManager.matches(member.getNickName(), param.keywordList))
                            || (param.searchMemberNameCard && V2TIMFriendshipManager.matches(member.getNameCard(), param.keywordList))
                            || (param.searchMemberRemark && V2TIMFriendshipManager.matches(member.getFriendRemark(), param.keywordList))) {
                        found.add(member);
                    }
                }
                if (!found.isEmpty()) {
                    result.put(groupID, found);
                }
            }
        }
        LocalMessageStore.deliver(() -> callback.onSuccess(result));
    }

    public void setGroupInfo(V2TIMGroupInfo info, final V2TIMCallback callback) {
        if (LocalMessageStore.getGroup(info.getGroupID()) == null) {
            LocalMessageStore.deliver(() -> callback.onError(10010, "group not found"));
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("groupID", info.getGroupID());
        body.addProperty("groupName", info.getGroupName());
        body.addProperty("notice", info.getNotice());
        body.addProperty("faceUrl", info.getFaceUrl());
        new Thread(() -> {
            try {
                JsonObject reply = ImServer.call("group/modify", body);
                if (reply.get("retcode").getAsInt() != 200) {
                    LocalMessageStore.deliver(() -> callback.onError(reply.get("retcode").getAsInt(), reply.get("msg").getAsString()));
                    return;
                }
                synchronized (LocalMessageStore.class) {
                    ImServer.updateGroup(LocalMessageStore.getGroup(info.getGroupID()), reply.getAsJsonObject("data"));
                    LocalMessageStore.notifyChanged();
                }
                LocalMessageStore.deliver(callback::onSuccess);
            } catch (Exception e) {
                LocalMessageStore.deliver(() -> callback.onError(6002, String.valueOf(e)));
            }
        }, "im-group").start();
    }

    public void setGroupMemberRole(String groupID, String userID, final int role, final V2TIMCallback callback) {
        JsonObject body = member(groupID, userID);
        body.addProperty("role", role);
        changeMember(body, member -> member.role = role, callback);
    }

    public void setMemberNameCard(String groupID, String userID, final String nameCard, final V2TIMCallback callback) {
        JsonObject body = member(groupID, userID);
        body.addProperty("nameCard", nameCard);
        changeMember(body, member -> member.nameCard = nameCard, callback);
    }

    private static JsonObject member(String groupID, String userID) {
        JsonObject body = new JsonObject();
        body.addProperty("groupID", groupID);
        body.addProperty("member", userID);
        return body;
    }

    /** Asks the IM server to change a member, then changes the local copy. */
    private static void changeMember(final JsonObject body, final java.util.function.Consumer<V2TIMGroupMemberFullInfo> change, final V2TIMCallback callback) {
        new Thread(() -> {
            try {
                JsonObject reply = ImServer.call("group/member/modify", body);
                if (reply.get("retcode").getAsInt() != 200) {
                    LocalMessageStore.deliver(() -> callback.onError(reply.get("retcode").getAsInt(), reply.get("msg").getAsString()));
                    return;
                }
                synchronized (LocalMessageStore.class) {
                    V2TIMGroupMemberFullInfo member = LocalMessageStore.getMembers(body.get("groupID").getAsString()).get(body.get("member").getAsString());
                    if (member != null) {
                        change.accept(member);
                    }
                    LocalMessageStore.notifyChanged();
                }
                LocalMessageStore.deliver(callback::onSuccess);
            } catch (Exception e) {
                LocalMessageStore.deliver(() -> callback.onError(6002, String.valueOf(e)));
            }
        }, "im-group").start();
    }

    /** Groups the logged-in user is a member of. */
    public void getJoinedGroupList(final V2TIMValueCallback<List<V2TIMGroupInfo>> callback) {
        final List<V2TIMGroupInfo> result = new ArrayList<>();
        synchronized (LocalMessageStore.class) {
            for (V2TIMGroupInfo group : LocalMessageStore.groups.values()) {
                if (LocalMessageStore.getMembers(group.getGroupID()).containsKey(LocalMessageStore.getLoginUser())) {
                    result.add(group);
                }
            }
        }
        LocalMessageStore.deliver(() -> callback.onSuccess(result));
    }

    /**
     * The reason is ignored and never sent, whereas the SDK passes it on with the kick.
     */
    public void kickGroupMember(String groupID, List<String> memberList, String reason,
                                final V2TIMValueCallback<List<V2TIMGroupMemberOperationResult>> callback) {
        JsonObject body = new JsonObject();
        body.addProperty("groupID", groupID);
        JsonArray members = new JsonArray();
        memberList.forEach(members::add);
        body.add("memberList", members);
        new Thread(() -> {
            try {
                JsonObject reply = ImServer.call("group/member/delete", body);
                if (reply.get("retcode").getAsInt() != 200) {
                    LocalMessageStore.deliver(() -> callback.onError(reply.get("retcode").getAsInt(), reply.get("msg").getAsString()));
                    return;
                }
                final List<V2TIMGroupMemberOperationResult> result = new ArrayList<>();
                for (String userID : memberList) {
                    LocalMessageStore.removeGroupMember(groupID, userID);
                    result.add(new V2TIMGroupMemberOperationResult());
                }
                LocalMessageStore.deliver(() -> callback.onSuccess(result));
            } catch (Exception e) {
                LocalMessageStore.deliver(() -> callback.onError(6002, String.valueOf(e)));
            }
        }, "im-group").start();
    }
}
