/*
 * Binds tags as rounded labels, styled as highlighted when the tag's flag equals "1" and as grey
 * otherwise.
 */
package com.dorrolia.social.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.TagBean;

import java.util.List;

/**
 * 标签列表
 */

public class TagAdapter extends BaseQuickAdapter<TagBean.DataBean, BaseViewHolder> {
    public TagAdapter(int layoutResId, List<TagBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TagBean.DataBean item) {
        TextView tvName = helper.itemView.findViewById(R.id.tv_name);
        tvName.setText(item.getName());
        // The null check comes before equals, so a tag without a flag falls into the grey style
        // instead of throwing; any flag other than "1", such as "0", is grey too.
        if (item.getFlag() != null) {
            if (item.getFlag().equals("1")) {
                tvName.setBackgroundResource(R.drawable.round_main_14_bg);
                // The eight-digit colour string is read by Color.parseColor as alpha first, so
                // this text colour is fully opaque.
                tvName.setTextColor(Color.parseColor("#fffe7731"));

            } else {
                tvName.setBackgroundResource(R.drawable.round_e4e4_14_bg);
                tvName.setTextColor(Color.parseColor("#73747B"));

            }
        } else {
            tvName.setBackgroundResource(R.drawable.round_e4e4_14_bg);
            tvName.setTextColor(Color.parseColor("#73747B"));
        }

    }
}
