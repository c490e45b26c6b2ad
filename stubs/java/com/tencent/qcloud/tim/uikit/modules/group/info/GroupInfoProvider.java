// Stand-in for the IM UI kit (vendor IM server, not served): loads and changes a group in the in-memory IM.
package com.tencent.qcloud.tim.uikit.modules.group.info;

import com.tencent.imsdk.v2.LocalMessageStore;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberInfo;

public class GroupInfoProvider {
    private static final String MODULE = "GroupInfoProvider";
    private GroupInfo groupInfo;

    public void loadGroupInfo(GroupInfo info) {
        groupInfo = info;
    }

    /** Answers with the group as the IM server now holds it (e.g. after members were invited through the app server). */
    public void loadGroupInfo(final String groupId, final IUIKitCallBack callBack) {
        LocalMessageStore.afterSync(() -> loadStoredGroupInfo(groupId, callBack));
    }

    private void loadStoredGroupInfo(final String groupId, final IUIKitCallBack callBack) {
        V2TIMGroupInfo group = LocalMessageStore.getGroup(groupId);
        if (group == null) {
            LocalMessageStore.deliver(() -> callBack.onError(MODULE, 10010, "group not found"));
            return;
        }
        final GroupInfo info = new GroupInfo();
        info.setId(groupId);
        info.setType(V2TIMConversation.V2TIM_GROUP);
        info.setGroupType(group.getGroupType());
        info.setChatName(group.getGroupName());
        info.faceUrl = group.getFaceUrl();
        info.notice = group.getNotice();
        info.owner = LocalMessageStore.getLoginUser() != null && LocalMessageStore.getLoginUser().equals(group.getOwner());
        info.role = group.getRole();
        info.messageReceiveOption = group.getRecvOpt() != 0;
        info.topChat = LocalMessageStore.isPinned(LocalMessageStore.conversationId(groupId, true));
        for (V2TIMGroupMemberFullInfo member : LocalMessageStore.getMembers(groupId).values()) {
            GroupMemberInfo memberInfo = new GroupMemberInfo();
            memberInfo.setAccount(member.getUserID());
            memberInfo.setNameCard(member.getNameCard());
            memberInfo.setNickName(member.getNickName());
            memberInfo.setIconUrl(member.getFaceUrl());
            memberInfo.setJoinTime(member.getJoinTime());
            memberInfo.setMemberType(member.getRole());
            info.memberDetails.add(memberInfo);
        }
        groupInfo = info;
        LocalMessageStore.deliver(() -> callBack.onSuccess(info));
    }

    public GroupMemberInfo getSelfGroupInfo() {
        if (groupInfo != null) {
            for (GroupMemberInfo member : groupInfo.getMemberDetails()) {
                if (member.getAccount().equals(LocalMessageStore.getLoginUser())) {
                    return member;
                }
            }
        }
        return null;
    }

    /** type 1 changes the name, 2 the notice. */
    public void modifyGroupInfo(final Object value, final int type, final IUIKitCallBack callBack) {
        V2TIMGroupInfo change = new V2TIMGroupInfo();
        change.setGroupID(groupInfo.getId());
        if (type == 1) {
            change.setGroupName(value.toString());
        } else if (type == 2) {
            change.setNotice(value.toString());
        }
        V2TIMManager.getGroupManager().setGroupInfo(change, callback(callBack, () -> {
            if (type == 1) {
                groupInfo.setChatName(value.toString());
            } else if (type == 2) {
                groupInfo.notice = value.toString();
            }
        }));
    }

    public void modifyMyGroupNickname(final String nickname, final IUIKitCallBack callBack) {
        V2TIMManager.getGroupManager().setMemberNameCard(groupInfo.getId(), LocalMessageStore.getLoginUser(), nickname, callback(callBack, () -> {
            if (getSelfGroupInfo() != null) {
                getSelfGroupInfo().setNameCard(nickname);
            }
        }));
    }

    public void setTopConversation(boolean top, IUIKitCallBack callBack) {
        LocalMessageStore.setPinned(LocalMessageStore.conversationId(groupInfo.getId(), true), top);
        groupInfo.topChat = top;
        callBack.onSuccess(null);
    }

    public void deleteGroup(IUIKitCallBack callBack) {
        if (!groupInfo.isOwner()) {
            callBack.onError(MODULE, 10004, "only the owner can dismiss the group");
            return;
        }
        V2TIMManager.getInstance().dismissGroup(groupInfo.getId(), callback(callBack, () -> LocalMessageStore.deleteGroup(groupInfo.getId())));
    }

    public void quitGroup(IUIKitCallBack callBack) {
        V2TIMManager.getInstance().quitGroup(groupInfo.getId(), callback(callBack, () -> {
            LocalMessageStore.removeGroupMember(groupInfo.getId(), LocalMessageStore.getLoginUser());
            LocalMessageStore.removeConversation(LocalMessageStore.conversationId(groupInfo.getId(), true));
        }));
    }

    private static V2TIMCallback callback(final IUIKitCallBack callBack, final Runnable onSuccess) {
        return new V2TIMCallback() {
            @Override
            public void onSuccess() {
                onSuccess.run();
                callBack.onSuccess(null);
            }

            @Override
            public void onError(int code, String desc) {
                callBack.onError(MODULE, code, desc);
            }
        };
    }
}
