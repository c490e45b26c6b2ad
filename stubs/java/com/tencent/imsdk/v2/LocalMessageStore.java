// Stand-in for the IM SDK (vendor IM server, not served): the app-side copy of the IM state, kept in step with the IM server (backend stand-in) by ImServer.
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps the signed-in user's IM state in static collections guarded by the class lock: friends,
 * blacklist, groups with their member maps, user profiles, per-conversation message lists, titles,
 * unread counts, receive options and pinned ids. Conversation ids are the target id prefixed with
 * "group_" or "c2c_". Most changes end in notifyChanged, which posts a snapshot of the registered
 * listeners to the main thread. Messages enter through addMessage, which drops a repeated msgID;
 * each arrival moves its conversation to the end of the insertion-ordered map, and
 * getConversationIds reverses that order so the newest comes first.
 */
public class LocalMessageStore {
    static final Map<String, V2TIMFriendInfo> friends = new LinkedHashMap<>();
    static final Set<String> blackList = new LinkedHashSet<>();
    static final Map<String, V2TIMGroupInfo> groups = new LinkedHashMap<>();
    private static final Map<String, Map<String, V2TIMGroupMemberFullInfo>> members = new HashMap<>();
    private static final Map<String, V2TIMUserFullInfo> users = new HashMap<>();
    private static final Map<String, List<V2TIMMessage>> conversations = new LinkedHashMap<>();
    private static final Map<String, String> titles = new HashMap<>();
    private static final Map<String, Integer> unread = new HashMap<>();
    private static final Map<String, Integer> receiveOptions = new HashMap<>();
    private static final Set<String> pinned = new HashSet<>();
    private static final List<Runnable> listeners = new ArrayList<>();
    private static String loginUser;
    private static String shownConversation;
    private static final Set<String> messageIds = new HashSet<>();

    public static synchronized String getLoginUser() {
        return loginUser;
    }

    static synchronized void setLoginUser(String userID) {
        loginUser = userID;
    }

    public static void logout() {
        setLoginUser(null);
    }

    public static String conversationId(String id, boolean group) {
        return (group ? "group_" : "c2c_") + id;
    }

    public static boolean isGroupConversation(String conversationId) {
        return conversationId.startsWith("group_");
    }

    public static String targetId(String conversationId) {
        return conversationId.substring(conversationId.indexOf('_') + 1);
    }

    /** Adds a message from the IM server once; a one-to-one message goes to the conversation with the other user. */
    static synchronized void addMessage(V2TIMMessage message) {
        if (!messageIds.add(message.msgID)) {
            return;
        }
        String id = message.groupID != null ? conversationId(message.groupID, true)
                : conversationId(message.isSelf() ? message.userID : message.sender, false);
        // Removing and then re-putting moves the conversation to the end of the LinkedHashMap; a
        // plain put would leave it where it was.
        List<V2TIMMessage> list = conversations.remove(id);
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(message);
        conversations.put(id, list);
        // Only messages from others, in a conversation that is not on screen, count as unread;
        // setShownConversation drops the count when a conversation is shown.
        if (!message.isSelf() && !id.equals(shownConversation)) {
            unread.put(id, getUnread(id) + 1);
        }
        notifyChanged();
    }

    /** Forgets what the previous user's session knew. */
    static synchronized void reset() {
        for (Map<?, ?> map : new Map<?, ?>[]{friends, groups, members, users, conversations, titles, unread, receiveOptions}) {
            map.clear();
        }
        blackList.clear();
        pinned.clear();
        messageIds.clear();
        shownConversation = null;
        notifyChanged();
    }

    public static synchronized List<V2TIMMessage> getMessages(String conversationId) {
        List<V2TIMMessage> list = conversations.get(conversationId);
        return list == null ? new ArrayList<V2TIMMessage>() : new ArrayList<>(list);
    }

    public static synchronized void removeConversation(String conversationId) {
        conversations.remove(conversationId);
        unread.remove(conversationId);
        pinned.remove(conversationId);
        notifyChanged();
    }

    /** Conversation ids, pinned first, then the most recent first. */
    public static synchronized List<String> getConversationIds() {
        List<String> ids = new ArrayList<>(conversations.keySet());
        Collections.reverse(ids);
        List<String> result = new ArrayList<>();
        for (String id : ids) {
            if (pinned.contains(id)) {
                result.add(id);
            }
        }
        for (String id : ids) {
            if (!pinned.contains(id)) {
                result.add(id);
            }
        }
        return result;
    }

    public static synchronized String getTitle(String conversationId) {
        String id = targetId(conversationId);
        V2TIMGroupInfo group = groups.get(id);
        V2TIMFriendInfo friend = friends.get(id);
        if (isGroupConversation(conversationId) && group != null && group.groupName != null) {
            return group.groupName;
        } else if (!isGroupConversation(conversationId) && friend != null && friend.getFriendRemark() != null) {
            return friend.getFriendRemark();
        } else if (titles.containsKey(conversationId)) {
            return titles.get(conversationId);
        }
        // The title is chosen in this order: group name, friend remark, stored title, then the
        // user's nickname for a one-to-one chat, else the bare id. For example, "c2c_u1" with no
        // remark and no title gives u1's nickname, or "u1" if u1 has none.
        String nickName = getUser(id).getNickName();
        return nickName != null && !isGroupConversation(conversationId) ? nickName : id;
    }

    public static synchronized void setTitle(String conversationId, String title) {
        if (title != null) {
            titles.put(conversationId, title);
        }
    }

    public static synchronized int getUnread(String conversationId) {
        Integer count = unread.get(conversationId);
        return count == null ? 0 : count;
    }

    public static synchronized int getTotalUnread() {
        int total = 0;
        for (Integer count : unread.values()) {
            total += count;
        }
        return total;
    }

    public static synchronized void setShownConversation(String conversationId) {
        shownConversation = conversationId;
        if (conversationId != null && unread.remove(conversationId) != null) {
            notifyChanged();
        }
    }

    public static synchronized boolean isPinned(String conversationId) {
        return pinned.contains(conversationId);
    }

    public static synchronized void setPinned(String conversationId, boolean top) {
        if (top) {
            pinned.add(conversationId);
        } else {
            pinned.remove(conversationId);
        }
        notifyChanged();
    }

    static synchronized int getReceiveOption(String conversationId) {
        Integer option = receiveOptions.get(conversationId);
        return option == null ? 0 : option;
    }

    static synchronized void setReceiveOption(String conversationId, int option) {
        receiveOptions.put(conversationId, option);
    }

    public static synchronized V2TIMUserFullInfo getUser(String userID) {
        V2TIMUserFullInfo user = users.get(userID);
        if (user == null) {
            user = new V2TIMUserFullInfo();
            user.userID = userID;
        }
        return user;
    }

    public static synchronized void setUser(String userID, String nickName, String faceUrl) {
        V2TIMUserFullInfo user = getUser(userID);
        user.nickName = nickName;
        user.faceUrl = faceUrl;
        users.put(userID, user);
        notifyChanged();
    }

    public static synchronized void addFriend(String userID, String remark) {
        V2TIMFriendInfo friend = new V2TIMFriendInfo();
        friend.setUserID(userID);
        friend.setFriendRemark(remark);
        friends.put(userID, friend);
        notifyChanged();
    }

    static synchronized boolean isFriend(String userID) {
        return friends.containsKey(userID);
    }

    public static synchronized V2TIMGroupInfo getGroup(String groupID) {
        return groups.get(groupID);
    }

    /** Live member map of a group (empty for an unknown group). */
    public static synchronized Map<String, V2TIMGroupMemberFullInfo> getMembers(String groupID) {
        Map<String, V2TIMGroupMemberFullInfo> map = members.get(groupID);
        return map == null ? new LinkedHashMap<String, V2TIMGroupMemberFullInfo>() : map;
    }

    public static synchronized V2TIMGroupInfo createGroup(String groupID, String groupType, String groupName, String owner, List<String> memberIDs) {
        V2TIMGroupInfo group = new V2TIMGroupInfo();
        group.groupID = groupID;
        group.groupType = groupType;
        group.groupName = groupName;
        group.owner = owner;
        groups.put(groupID, group);
        members.put(groupID, new LinkedHashMap<String, V2TIMGroupMemberFullInfo>());
        addGroupMember(groupID, owner, V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_OWNER);
        for (String memberID : memberIDs) {
            addGroupMember(groupID, memberID, V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER);
        }
        notifyChanged();
        return group;
    }

    /** A group chat opened in the app makes the group known here, with the logged-in user in it. */
    public static synchronized void ensureGroup(String groupID, String groupName) {
        if (!groups.containsKey(groupID)) {
            createGroup(groupID, "Public", groupName, loginUser, new ArrayList<String>());
        } else if (loginUser != null && !getMembers(groupID).containsKey(loginUser)) {
            addGroupMember(groupID, loginUser, V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER);
        }
    }

    public static synchronized void addGroupMember(String groupID, String userID, int role) {
        if (userID == null || !members.containsKey(groupID)) {
            return;
        }
        V2TIMGroupMemberFullInfo member = new V2TIMGroupMemberFullInfo();
        member.userID = userID;
        member.role = role;
        member.joinTime = System.currentTimeMillis() / 1000;
        members.get(groupID).put(userID, member);
        notifyChanged();
    }

    public static synchronized void removeGroupMember(String groupID, String userID) {
        getMembers(groupID).remove(userID);
        notifyChanged();
    }

    public static synchronized void deleteGroup(String groupID) {
        groups.remove(groupID);
        members.remove(groupID);
        removeConversation(conversationId(groupID, true));
    }

    public static synchronized void addChangeListener(Runnable listener) {
        listeners.add(listener);
    }

    public static synchronized void removeChangeListener(Runnable listener) {
        listeners.remove(listener);
    }

    static synchronized void notifyChanged() {
        for (final Runnable listener : new ArrayList<>(listeners)) {
            deliver(listener);
        }
    }

    /** Syncs with the IM server now, then runs on the main thread, as an SDK call that asks the server answers. */
    public static void afterSync(final Runnable runnable) {
        new Thread(() -> {
            try {
                ImServer.sync();
            } catch (Exception e) {
                // Unreachable server: the store answers as it is.
            }
            deliver(runnable);
        }, "im-sync-now").start();
    }

    /** Runs later on the main thread, as the SDK delivers its callbacks there after the call returns. */
    public static void deliver(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
