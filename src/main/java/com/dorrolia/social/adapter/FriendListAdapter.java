/*
 * Lists chat contacts with a selection marker, an avatar and a display name, for picking friends
 * from the IM contact list. The selection icon reflects the contact's selected flag at bind time.
 * Toggling it therefore means updating the flag and rebinding the row.
 */
package com.dorrolia.social.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.StringUtil;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;

import java.util.List;

public class FriendListAdapter extends BaseQuickAdapter<ContactItemBean, BaseViewHolder> {
    public FriendListAdapter(int layoutResId, List<ContactItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactItemBean item) {
        ImageView ivSelect = helper.itemView.findViewById(R.id.iv_select);
        ImageView ivHeader = helper.itemView.findViewById(R.id.iv_header);
        TextView tvName = helper.itemView.findViewById(R.id.tv_name);

        // The icon is red for selected and gray otherwise. It is set in both branches so recycled
        // rows reset.
        if (item.isSelected()) {
            ivSelect.setBackgroundResource(R.drawable.icon_selected_red_friend);
        } else {
            ivSelect.setBackgroundResource(R.drawable.icon_selected_gray_friend);
        }

        ImageLoadUtil.showImgWithDefaultHeader(ivHeader, item.getAvatarurl());
        // The name falls back from remark to nickname to id. With no remark and a nickname of
        // "Amy", the row shows "Amy"; with neither, it shows the id, which is concatenated with ""
        // to make it a String.
        if (!StringUtil.isEmpty(item.getRemark())) {
            tvName.setText(item.getRemark());
        } else if (!StringUtil.isEmpty(item.getNickname())) {
            tvName.setText(item.getNickname());
        } else {
            tvName.setText(item.getId() + "");
        }
    }
}
