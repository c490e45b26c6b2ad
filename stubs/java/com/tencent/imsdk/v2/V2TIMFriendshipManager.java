// Stand-in for the IM SDK (vendor IM server, not served): friends and black list, kept in memory.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMFriendshipManager {

    public void getFriendList(final V2TIMValueCallback<List<V2TIMFriendInfo>> callback) {
        final List<V2TIMFriendInfo> result;
        synchronized (LocalMessageStore.class) {
            result = new ArrayList<>(LocalMessageStore.friends.values());
        }
        LocalMessageStore.deliver(() -> callback.onSuccess(result));
    }

    public void getBlackList(final V2TIMValueCallback<List<V2TIMFriendInfo>> callback) {
        final List<V2TIMFriendInfo> result = new ArrayList<>();
        synchronized (LocalMessageStore.class) {
            for (String userID : LocalMessageStore.blackList) {
                V2TIMFriendInfo info = new V2TIMFriendInfo();
                info.setUserID(userID);
                result.add(info);
            }
        }
        LocalMessageStore.deliver(() -> callback.onSuccess(result));
    }

    public void getFriendsInfo(List<String> userIDList, final V2TIMValueCallback<List<V2TIMFriendInfoResult>> callback) {
        final List<V2TIMFriendInfoResult> result = new ArrayList<>();
        synchronized (LocalMessageStore.class) {
            for (String userID : userIDList) {
                V2TIMFriendInfo info = LocalMessageStore.friends.get(userID);
                if (info == null) {
                    info = new V2TIMFriendInfo();
                    info.setUserID(userID);
                }
                result.add(new V2TIMFriendInfoResult(info));
            }
        }
        LocalMessageStore.deliver(() -> callback.onSuccess(result));
    }

    public void searchFriends(V2TIMFriendSearchParam param, final V2TIMValueCallback<List<V2TIMFriendInfoResult>> callback) {
        final List<V2TIMFriendInfoResult> result = new ArrayList<>();
        synchronized (LocalMessageStore.class) {
            for (V2TIMFriendInfo info : LocalMessageStore.friends.values()) {
                if ((param.searchNickName && matches(info.getUserProfile().getNickName(), param.keywordList))
                        || (param.searchRemark && matches(info.getFriendRemark(), param.keywordList))) {
                    result.add(new V2TIMFriendInfoResult(info));
                }
            }
        }
        LocalMessageStore.deliver(() -> callback.onSuccess(result));
    }

    /**
     * Only the remark is applied, and only to the local copy, with no server request, whereas the
     * SDK's call sends the change to the server.
     */
    public void setFriendInfo(V2TIMFriendInfo info, final V2TIMCallback callback) {
        synchronized (LocalMessageStore.class) {
            V2TIMFriendInfo friend = LocalMessageStore.friends.get(info.getUserID());
            if (friend == null) {
                LocalMessageStore.deliver(() -> callback.onError(30001, "not a friend"));
                return;
            }
            friend.setFriendRemark(info.getFriendRemark());
            LocalMessageStore.notifyChanged();
        }
        LocalMessageStore.deliver(callback::onSuccess);
    }

    static boolean matches(String value, List<String> keywords) {
        if (value == null || keywords == null) {
            return false;
        }
        for (String keyword : keywords) {
            if (keyword != null && !keyword.isEmpty() && value.contains(keyword)) {
                return true;
            }
        }
        return false;
    }
}
