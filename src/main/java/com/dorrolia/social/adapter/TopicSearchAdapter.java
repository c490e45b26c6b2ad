/*
 * Binds topic search results as rows of the topic name prefixed with "#" and its visit count
 * followed by the play-count suffix.
 */
package com.dorrolia.social.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.TopicSearchBean;

import java.util.List;

/**
 * 话题搜索列表
 */

public class TopicSearchAdapter extends BaseQuickAdapter<TopicSearchBean.DataBean.ListBean, BaseViewHolder> {
    public TopicSearchAdapter(int layoutResId, List<TopicSearchBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicSearchBean.DataBean.ListBean item) {
        ImageView ivHeader = helper.itemView.findViewById(R.id.iv_header);
        TextView tvName = helper.itemView.findViewById(R.id.tv_name);
        TextView tvNum = helper.itemView.findViewById(R.id.tv_num);

        tvName.setText("#" + item.getTopicName());
        // The count is concatenated straight into the label, so 1200 shows as 1200 followed by the
        // suffix, with no further formatting.
        tvNum.setText(item.getVisitCount() + "次播放");
    }
}
