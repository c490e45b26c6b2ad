/*
 * Binds one category row per ShortTypeConfigBean entry, showing its label with a checked or
 * unchecked box taken from the entry's flag.
 */
package com.dorrolia.social.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.ShortTypeConfigBean;

import java.util.List;

/**
 * 短视频、新闻、话题类别列表
 */

public class ShortTypeAdapter extends BaseQuickAdapter<ShortTypeConfigBean.DataBean, BaseViewHolder> {
    public ShortTypeAdapter(int layoutResId, List<ShortTypeConfigBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShortTypeConfigBean.DataBean item) {
        TextView tvTitle = helper.itemView.findViewById(R.id.tv_title);
        ImageView ivCheck = helper.itemView.findViewById(R.id.iv_check);
        // Registers ll_top so taps on it reach the adapter's item-child click listener; the tapped
        // row's data is not changed here, so the caller flips isFlag and refreshes to redraw the
        // box.
        helper.addOnClickListener(R.id.ll_top);
        ivCheck.setImageResource(item.isFlag() ? R.drawable.check_box_selected : R.drawable.check_box_unselected);
        tvTitle.setText(item.getLabel());

    }
}
