/*
 * Shows each notice category as a name and its description. It uses the same category bean as
 * NoticeTypeAdapter but has no child labels, selection or click wiring, so it is display only.
 */
package com.dorrolia.social.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.NoticeTypeBean;

import java.util.List;

public class PushTypeAdapter extends BaseQuickAdapter<NoticeTypeBean.DataBean, BaseViewHolder> {
    public PushTypeAdapter(int layoutId, @Nullable List<NoticeTypeBean.DataBean> data) {
        super(layoutId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeTypeBean.DataBean item) {
        TextView tvName = helper.itemView.findViewById(R.id.tv_name);
        TextView tvSpec = helper.itemView.findViewById(R.id.tv_spec);

        tvName.setText(item.getCateName());
        tvSpec.setText(item.getCateDesc());
    }
}
