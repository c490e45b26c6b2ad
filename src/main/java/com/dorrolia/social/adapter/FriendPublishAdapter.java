/*
 * Shows one row per friend entry, with an avatar loaded through the default-header variant and the
 * nickname. Unlike the contact adapters, there is no remark or id fallback for the name, so a null
 * or empty nickname leaves the text blank.
 */
package com.dorrolia.social.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.FriendBean;
import com.dorrolia.social.util.ImageLoadUtil;

import java.util.List;

public class FriendPublishAdapter extends BaseQuickAdapter<FriendBean.DataBean.ListBean, BaseViewHolder> {

    public FriendPublishAdapter(int layoutResId, List<FriendBean.DataBean.ListBean> fstresDataList) {
        super(layoutResId, fstresDataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendBean.DataBean.ListBean item) {
        ImageView headerIv = helper.itemView.findViewById(R.id.iv_header);
        TextView nameTv = helper.itemView.findViewById(R.id.tv_name);

        ImageLoadUtil.showImgWithDefaultHeader(headerIv, item.getHeaderImg());
        nameTv.setText(item.getNickname());
    }
}
