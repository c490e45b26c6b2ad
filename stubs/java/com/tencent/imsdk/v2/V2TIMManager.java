// Stand-in for the IM SDK (vendor IM server, not served): entry point; login state lives in LocalMessageStore.
package com.tencent.imsdk.v2;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    private static final V2TIMManager instance = new V2TIMManager();
    private static final V2TIMFriendshipManager friendshipManager = new V2TIMFriendshipManager();
    private static final V2TIMGroupManager groupManager = new V2TIMGroupManager();
    private static final V2TIMMessageManager messageManager = new V2TIMMessageManager();

    public static V2TIMManager getInstance() {
        return instance;
    }

    public static V2TIMFriendshipManager getFriendshipManager() {
        return friendshipManager;
    }

    public static V2TIMGroupManager getGroupManager() {
        return groupManager;
    }

    public static V2TIMMessageManager getMessageManager() {
        return messageManager;
    }

    public void login(final String userID, String userSig, final V2TIMCallback callback) {
        if (userID == null || userID.isEmpty()) {
            LocalMessageStore.deliver(() -> callback.onError(6017, "userID is empty"));
            return;
        }
        ImServer.login(userID, userSig);
        LocalMessageStore.deliver(callback::onSuccess);
    }

    public String getLoginUser() {
        return LocalMessageStore.getLoginUser();
    }

    public int getLoginStatus() {
        // Only logged-in or logged-out is ever reported here; the real SDK also reports a
        // logging-in status (2) while a login is under way.
        return LocalMessageStore.getLoginUser() == null ? V2TIM_STATUS_LOGOUT : V2TIM_STATUS_LOGINED;
    }

    public void getUsersInfo(List<String> userIDList, final V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        final List<V2TIMUserFullInfo> result = new ArrayList<>();
        for (String userID : userIDList) {
            // Profiles come only from the local store and success is always reported, with no
            // server query as in the real SDK.
            result.add(LocalMessageStore.getUser(userID));
        }
        LocalMessageStore.deliver(() -> callback.onSuccess(result));
    }

    public void quitGroup(String groupID, V2TIMCallback callback) {
        changeGroup("group/quit", groupID, callback);
    }

    public void dismissGroup(String groupID, V2TIMCallback callback) {
        changeGroup("group/dismiss", groupID, callback);
    }

    /** Asks the IM server to quit or dismiss the group; the caller changes the local copy. */
    private static void changeGroup(String path, String groupID, final V2TIMCallback callback) {
        JsonObject body = new JsonObject();
        body.addProperty("groupID", groupID);
        new Thread(() -> {
            try {
                JsonObject reply = ImServer.call(path, body);
                if (reply.get("retcode").getAsInt() != 200) {
                    LocalMessageStore.deliver(() -> callback.onError(reply.get("retcode").getAsInt(), reply.get("msg").getAsString()));
                    return;
                }
                LocalMessageStore.deliver(callback::onSuccess);
            } catch (Exception e) {
                LocalMessageStore.deliver(() -> callback.onError(6002, String.valueOf(e)));
            }
        }, "im-group").start();
    }
}
