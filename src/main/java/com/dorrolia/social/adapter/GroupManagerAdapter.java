/*
 * Binds group members into swipeable rows for a management list. Each row shows the member's
 * avatar through ImageLoadUtil and a display name. It registers a tap target on the row's second
 * right-hand menu item and turns on left swipe for the row's EasySwipeMenuLayout. BaseQuickAdapter
 * owns the list and calls convert for each bound row.
 */
package com.dorrolia.social.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.widget.EasySwipeMenuLayout;
import com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberInfo;

import java.util.List;

public class GroupManagerAdapter extends BaseQuickAdapter<GroupMemberInfo, BaseViewHolder> {

    public GroupManagerAdapter(int layoutResId, List<GroupMemberInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupMemberInfo item) {
                // Registering this child view sends taps on the menu item to the adapter's
                // item-child click listener instead of the row click.
                helper.addOnClickListener(R.id.right_menu_2);
                //获取自定义的组件
                ImageView ivSelect = helper.itemView.findViewById(R.id.iv_select);
                ImageView ivHeader = helper.itemView.findViewById(R.id.iv_header);
                TextView tvName = helper.itemView.findViewById(R.id.tv_name);
                TextView tvRole = helper.itemView.findViewById(R.id.tv_role);
                EasySwipeMenuLayout es = helper.itemView.findViewById(R.id.es);
                ImageLoadUtil.showImgWithDefaultHeader(ivHeader, item.getIconUrl());
                // The name comes from the group name card first, then the nickname, then the
                // account. For example, nameCard "" and nickName null show the account.
                if (!StringUtil.isEmpty(item.getNameCard())){
                    tvName.setText(item.getNameCard());
                }else if (!StringUtil.isEmpty(item.getNickName())){
                    tvName.setText(item.getNickName());
                }else {
                    tvName.setText(""+item.getAccount());
                }

        // Left swipe is enabled on every bind, whatever the member.
        es.setCanLeftSwipe(true);
    }
}
