/*
 * Shows category chips through BaseQuickAdapter. convert writes each ActiveTypeBean's name and
 * styles it from isSelected: a gradient background with white text when selected, and a white
 * background with grey text otherwise. Changing a selection requires updating the bean and
 * notifying the row so convert runs again.
 */
package com.dorrolia.social.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.ActiveTypeBean;

import java.util.List;

public class ActiveTypeAdapter extends BaseQuickAdapter<ActiveTypeBean, BaseViewHolder> {

    public ActiveTypeAdapter(int layoutResId, @Nullable List<ActiveTypeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActiveTypeBean item) {
        TextView tv_content = helper.itemView.findViewById(R.id.tv_content);
        tv_content.setText(item.getCateName());
        if (item.isSelected()) {
            tv_content.setBackgroundResource(R.drawable.red_jian_bian_background);
            tv_content.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            tv_content.setBackgroundResource(R.drawable.btn_white_25);
            tv_content.setTextColor(mContext.getResources().getColor(R.color.text_7E7682));
        }
    }
}
