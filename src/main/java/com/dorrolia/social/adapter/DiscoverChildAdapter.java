/*
 * Binds one sub-topic row inside a discover topic: a rounded small cover, the title, the author's
 * avatar and nickname, and a line with the formatted visit count plus the publish time when one is
 * present.
 */
package com.dorrolia.social.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.DiscoverBean;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.NumberUtil;

import java.util.List;

public class DiscoverChildAdapter extends BaseQuickAdapter<DiscoverBean.DataBean.ListBean.SubTopicsBean, BaseViewHolder> {

    public DiscoverChildAdapter(int layoutResId, List<DiscoverBean.DataBean.ListBean.SubTopicsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DiscoverBean.DataBean.ListBean.SubTopicsBean item) {
        ImageView iv_bg = helper.itemView.findViewById(R.id.iv_bg);
        TextView tv_title = helper.itemView.findViewById(R.id.tv_title);
        ImageView iv_header = helper.itemView.findViewById(R.id.iv_header);
        TextView tv_name = helper.itemView.findViewById(R.id.tv_name);
        TextView tv_spec = helper.itemView.findViewById(R.id.tv_spec);
        // Uses the same corner value, 4, as the outer topic cover.
        ImageLoadUtil.showImgWithCorner(iv_bg, item.getSmallPicUrl(), 4);
        tv_title.setText(item.getTopicName());
        ImageLoadUtil.showImgWithDefaultHeader(iv_header, item.getHeaderImg());
        tv_name.setText(item.getNickname());
        // Starts empty, so a null publish time adds neither the separator nor any text.
        String time = "";
        if (item.getPublishTime() != null) {
            time = " · " + item.getPublishTime();
        }
        // With publish time P the line reads numToWan(visitNum) followed by "观看 · P"; without one,
        // it shows only the count and "观看".
        tv_spec.setText(NumberUtil.numToWan(item.getVisitNum()) + "观看" + time);
    }
}
