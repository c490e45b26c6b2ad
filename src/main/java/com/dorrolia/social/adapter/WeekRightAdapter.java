/*
 * Binds activity categories to a list of names where text color alone marks selection: dark for
 * the item flagged selected, light grey otherwise. Both branches set a color, so a recycled row
 * never keeps an old highlight, and the host moves the selection by changing flags and refreshing.
 */
package com.dorrolia.social.adapter;

import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.ActiveTypeBean;

import java.util.List;

public class WeekRightAdapter extends BaseQuickAdapter<ActiveTypeBean, BaseViewHolder>{

    public WeekRightAdapter(int layoutResId, @Nullable List<ActiveTypeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActiveTypeBean item) {
        TextView tvName = helper.itemView.findViewById(R.id.tv_name);
        tvName.setText(item.getCateName());
        if(item.isSelected()){
            tvName.setTextColor(Color.parseColor("#3C3043"));
        }else{
            tvName.setTextColor(Color.parseColor("#A49FA7"));
        }
    }
}
