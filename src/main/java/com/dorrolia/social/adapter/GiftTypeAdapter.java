/*
 * Draws gift category tabs that each show the category name. The selected tab gets the green text
 * color and a visible underline view. Each item's selected flag decides the look, and both
 * branches reset the color and the visibility, so recycled tabs never keep an old state.
 */
package com.dorrolia.social.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.GiftTypeBean;

import java.util.List;

public class GiftTypeAdapter extends BaseQuickAdapter<GiftTypeBean.DataBean, BaseViewHolder> {
    public GiftTypeAdapter(int layoutResId, List<GiftTypeBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftTypeBean.DataBean item) {
        TextView tv_one = helper.itemView.findViewById(R.id.tv_one);
        View view_one = helper.itemView.findViewById(R.id.view_one);
        tv_one.setText(item.getCateName() + "");

        if (item.isSelected()) {
            tv_one.setTextColor(mContext.getResources().getColor(R.color.text_main_green));
            view_one.setVisibility(View.VISIBLE);
        } else {
            tv_one.setTextColor(mContext.getResources().getColor(R.color.text_A49FA7));
            view_one.setVisibility(View.GONE);
        }
    }
}
