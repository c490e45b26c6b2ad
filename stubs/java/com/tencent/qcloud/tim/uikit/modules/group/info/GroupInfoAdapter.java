// Stand-in for the IM UI kit (vendor IM server, not served): member grid of the group profile, with add and remove entries.
package com.tencent.qcloud.tim.uikit.modules.group.info;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberInfo;
import com.tencent.qcloud.tim.uikit.modules.group.member.IGroupMemberRouter;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

public class GroupInfoAdapter extends BaseAdapter {
    private GroupInfo groupInfo;
    private IGroupMemberRouter router;

    public void setDataSource(GroupInfo info) {
        groupInfo = info;
        notifyDataSetChanged();
    }

    public void setManagerCallBack(IGroupMemberRouter router) {
        this.router = router;
    }

    @Override
    public int getCount() {
        return groupInfo == null ? 0 : groupInfo.getMemberCount() + (groupInfo.isOwner() ? 2 : 1);
    }

    @Override
    public Object getItem(int position) {
        return position < groupInfo.getMemberCount() ? groupInfo.getMemberDetails().get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each cell here is a bare text label holding the member's name, "+" or "-", while the kit's
     * member grid shows each member's avatar with the name beneath it.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, ScreenUtil.dip2px(8), 0, ScreenUtil.dip2px(8));
        final int count = groupInfo.getMemberCount();
        if (position < count) {
            GroupMemberInfo member = groupInfo.getMemberDetails().get(position);
            view.setText(member.getNameCard() != null ? member.getNameCard() : member.getNickName() != null ? member.getNickName() : member.getAccount());
        } else {
            view.setText(position == count ? "+" : "-");
        }
        view.setOnClickListener(v -> {
            if (router == null) {
                return;
            }
            if (position < count) {
                router.forwardListMember(groupInfo);
            } else if (position == count) {
                router.forwardAddMember(groupInfo);
            } else {
                router.forwardDeleteMember(groupInfo);
            }
        });
        return view;
    }
}
