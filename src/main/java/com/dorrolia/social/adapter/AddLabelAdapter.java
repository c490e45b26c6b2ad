/*
 * Shows selectable tags through BaseQuickAdapter. convert writes each TagsBean's name and styles
 * it from isSelected: the bg_fe7131 background with #FE7131 text when selected, and bg_c0_4 with
 * #3C3043 text otherwise. Selection state lives in the beans, so a change requires notifying the
 * row.
 */
package com.dorrolia.social.adapter;

import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.TagsBean;

import java.util.List;

public class AddLabelAdapter extends BaseQuickAdapter<TagsBean, BaseViewHolder> {

    public AddLabelAdapter(int layoutResId, @Nullable List<TagsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TagsBean item) {
        TextView tv_status = helper.itemView.findViewById(R.id.tv_status);
        tv_status.setText(item.getName());
        if (item.isSelected()) {
            tv_status.setBackgroundResource(R.drawable.bg_fe7131);
            tv_status.setTextColor(Color.parseColor("#FE7131"));
        } else {
            tv_status.setBackgroundResource(R.drawable.bg_c0_4);
            tv_status.setTextColor(Color.parseColor("#3C3043"));
        }
    }
}
