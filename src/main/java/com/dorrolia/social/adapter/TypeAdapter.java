/*
 * Binds video categories as tiles showing the category icon with rounded corners, radius 6 passed
 * to ImageLoadUtil, and the category name.
 */
package com.dorrolia.social.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.VideoTypeBean;
import com.dorrolia.social.util.ImageLoadUtil;

import java.util.List;

/**
 * 分类列表
 */

public class TypeAdapter extends BaseQuickAdapter<VideoTypeBean.DataBean, BaseViewHolder> {
    public TypeAdapter(int layoutResId, List<VideoTypeBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoTypeBean.DataBean item) {
        ImageView ivBg = helper.itemView.findViewById(R.id.iv_bg);
        TextView tvName = helper.itemView.findViewById(R.id.tv_name);
        ImageLoadUtil.showImgWithCorner(ivBg, item.getIcon(), 6);
        tvName.setText(item.getCateName());

    }
}
