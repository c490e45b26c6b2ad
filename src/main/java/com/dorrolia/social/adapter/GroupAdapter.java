/*
 * Lists group entries from the IM contact model with an avatar and a name. The name falls back
 * from remark to nickname to id. TextUtils.isEmpty is the emptiness test, so both null and "" fall
 * through to the next choice.
 */
package com.dorrolia.social.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.util.ImageLoadUtil;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;

import java.util.List;

public class GroupAdapter extends BaseQuickAdapter<ContactItemBean, BaseViewHolder> {
    public GroupAdapter(int layoutResId, List<ContactItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactItemBean item) {
        ImageView ivHeader = helper.itemView.findViewById(R.id.iv_header);
        TextView tvName = helper.itemView.findViewById(R.id.tv_name);
        // The avatar is loaded through the default-header variant of the image loader.
        ImageLoadUtil.showImgWithDefaultHeader(ivHeader, item.getAvatarurl());
        if (!TextUtils.isEmpty(item.getRemark())){
            tvName.setText(item.getRemark());
        } else if (!TextUtils.isEmpty(item.getNickname())){
            tvName.setText(item.getNickname());
        } else {
            tvName.setText(item.getId());
        }
    }
}
