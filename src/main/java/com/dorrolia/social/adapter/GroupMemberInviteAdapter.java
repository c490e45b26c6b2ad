/*
 * Binds contacts into selectable rows for inviting them into a group. Each row has a selection
 * icon, red when the contact's selected flag is set and gray otherwise, a circular avatar loaded
 * from the avatar URL, and a display name.
 */
package com.dorrolia.social.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.widget.CircleImageView;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;

import java.util.List;

public class GroupMemberInviteAdapter extends BaseQuickAdapter<ContactItemBean, BaseViewHolder> {


    public GroupMemberInviteAdapter(int layoutResId, List<ContactItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactItemBean item) {
                //获取自定义的组件
                ImageView ivSelect = helper.itemView.findViewById(R.id.iv_select);
                CircleImageView ivHeader = helper.itemView.findViewById(R.id.iv_header);
                TextView tvName = helper.itemView.findViewById(R.id.tv_name);
                // Both branches set the background, so a recycled row shows only the current
                // contact's selected state.
                if (item.isSelected()){
                        ivSelect.setBackgroundResource(R.drawable.icon_selected_red_friend);
                }else {
                        ivSelect.setBackgroundResource(R.drawable.icon_selected_gray_friend);
                }
                ImageLoadUtil.showImgWithDefaultHeader(ivHeader, item.getAvatarurl());
                // The remark takes priority over the nickname, and the contact id is the last
                // fallback. For example, an empty remark and nickname with id 1001 show "1001".
                if (!StringUtil.isEmpty(item.getRemark())){
                    tvName.setText(item.getRemark());
                }else if (!StringUtil.isEmpty(item.getNickname())){
                    tvName.setText(item.getNickname());
                }else {
                    tvName.setText(""+item.getId());
                }
    }
}
