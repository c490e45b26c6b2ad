/*
 * Binds reminder categories as rows with a title and a selection icon drawn red or grey from the
 * entry's isSelected state.
 */
package com.dorrolia.social.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.TakeNoticeListBean;

import java.util.List;

/**
 * 提醒类别列表
 */

public class TakeNoticeAdapter extends BaseQuickAdapter<TakeNoticeListBean.DataBean, BaseViewHolder> {


    public TakeNoticeAdapter(int layoutResId, List<TakeNoticeListBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper,
                           TakeNoticeListBean.DataBean item) {
        ImageView ivSelect =  helper.itemView.findViewById(R.id.iv_select);
        TextView tvTitle =  helper.itemView.findViewById(R.id.tv_title);
        tvTitle.setText(item.getTitle());
        // The icon is set as the view background; selection lives in the data entry, so toggling
        // it means updating the entry and rebinding the row.
        if (item.isSelected()){
            ivSelect.setBackgroundResource(R.drawable.icon_selected_red_friend);
        }else {
            ivSelect.setBackgroundResource(R.drawable.icon_selected_gray_friend);
        }


    }
}
