/*
 * Binds topics as rows of the topic name prefixed with "#" and a take button whose taps reach the
 * adapter's item-child click listener.
 */
package com.dorrolia.social.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.TopicBean;
import com.dorrolia.social.util.StringUtil;

import java.util.List;

public class TopicAdapter extends BaseQuickAdapter<TopicBean.DataBean, BaseViewHolder> {
    public TopicAdapter(int layoutResId, List<TopicBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicBean.DataBean item) {
        helper.addOnClickListener(R.id.tv_take);
        TextView tvTopic = helper.itemView.findViewById(R.id.tv_topic);
        TextView tvTake = helper.itemView.findViewById(R.id.tv_take);
        tvTopic.setText("#" + item.getTopicName());
        // The take button shows only when the entry has an empty topicId; with a topicId set, for
        // example "12", it is hidden.
        if (StringUtil.isEmpty(item.getTopicId())) {
            tvTake.setVisibility(View.VISIBLE);
        } else {
            tvTake.setVisibility(View.GONE);
        }

    }
}
