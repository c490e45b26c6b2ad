/*
 * Binds group members into selectable rows for picking members to remove. Each row shows a red or
 * gray selection icon from the member's selected flag, the avatar, a display name and a role badge
 * derived from the member type. convert only reads isSelected, so a change to the flag shows once
 * the row is bound again.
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

public class GroupMemberDeleteAdapter extends BaseQuickAdapter<GroupMemberInfo, BaseViewHolder> {

    public GroupMemberDeleteAdapter(int layoutResId, List<GroupMemberInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupMemberInfo item) {
                //获取自定义的组件
                ImageView ivSelect = helper.itemView.findViewById(R.id.iv_select);
                ImageView ivHeader = helper.itemView.findViewById(R.id.iv_header);
                TextView tvName = helper.itemView.findViewById(R.id.tv_name);
                TextView tvRole = helper.itemView.findViewById(R.id.tv_role);
                // The icon is set as the view background in both branches, so a recycled row never
                // keeps the previous member's selection.
                if (item.isSelected()){
                        ivSelect.setBackgroundResource(R.drawable.icon_selected_red_friend);
                }else {
                        ivSelect.setBackgroundResource(R.drawable.icon_selected_gray_friend);
                }
                ImageLoadUtil.showImgWithDefaultHeader(ivHeader, item.getIconUrl());
                // The name falls back from name card to nickname to account. The empty-string
                // prefix turns the account into text, so the CharSequence overload of setText is
                // used.
                if (!StringUtil.isEmpty(item.getNameCard())){
                    tvName.setText(item.getNameCard());
                }else if (!StringUtil.isEmpty(item.getNickName())){
                    tvName.setText(item.getNickName());
                }else {
                    tvName.setText(""+item.getAccount());
                }
                // Member types 400 and 300 get a visible badge with their own text and drawable.
                // Any other type hides the badge, so recycled rows lose a stale one.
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
                        default:
                                tvRole.setVisibility(View.GONE);
                                break;
                }
    }
}
