/*
 * Binds group members into plain rows showing avatar, name and a role badge. The name is the group
 * name card when present, otherwise the nickname. The badge is chosen by member type: the owner
 * and administrator values each get their own text and background drawable, and every other type
 * hides the badge. A boolean owner flag is stored through setIsOwner.
 */
package com.dorrolia.social.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.StringUtil;
import com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberInfo;

import java.util.List;

public class GroupMemberAdapter extends BaseQuickAdapter<GroupMemberInfo, BaseViewHolder> {

    private boolean owner;
    public GroupMemberAdapter(int layoutResId, List<GroupMemberInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupMemberInfo item) {
                ImageView ivHeader = helper.itemView.findViewById(R.id.iv_header);
                TextView tvName = helper.itemView.findViewById(R.id.tv_name);
                TextView tvRole = helper.itemView.findViewById(R.id.tv_role);
                ImageLoadUtil.showImgWithDefaultHeader(ivHeader, item.getIconUrl());
                if (!StringUtil.isEmpty(item.getNameCard())){
                        tvName.setText(item.getNameCard());
                }else {
                    tvName.setText(""+item.getNickName());
                }
                // Both the visible and hidden cases are set explicitly, so a recycled row that
                // last showed a badge doesn't keep it for an ordinary member.
                switch (item.getMemberType()){
                        case 400://群主
                                tvRole.setVisibility(View.VISIBLE);
                                tvRole.setText("群主");
                                tvRole.setBackgroundResource(R.drawable.bg_group);
                                break;
                        case 300://管理员
                                tvRole.setVisibility(View.VISIBLE);
                                tvRole.setText("管理员");
                                tvRole.setBackgroundResource(R.drawable.bg_group_manage);
                                break;
                        // GONE rather than INVISIBLE, so the hidden badge takes no space in the
                        // row.
                        default:
                                tvRole.setVisibility(View.GONE);
                                break;
                }
    }

    public void setIsOwner(boolean isOwner){
        owner = isOwner;
    }

}
