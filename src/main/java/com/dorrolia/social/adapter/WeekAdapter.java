/*
 * Binds class categories to a tab-like list. The selected entry shows an indicator view and dark
 * text; the others hide the indicator and use light grey text. Selection comes from each item's
 * flag, which the host updates before a refresh.
 */
package com.dorrolia.social.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.ClassTypeBean;

import java.util.List;

public class WeekAdapter extends BaseQuickAdapter<ClassTypeBean.DataBean, BaseViewHolder> {

    public WeekAdapter(int layoutResId, @Nullable List<ClassTypeBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassTypeBean.DataBean item) {
        View view = helper.itemView.findViewById(R.id.view_selected);
        TextView tvName = helper.itemView.findViewById(R.id.tv_name);
        tvName.setText(item.getCateName());
        if(item.isSelected()){
            view.setVisibility(View.VISIBLE);
            tvName.setTextColor(Color.parseColor("#3C3043"));
        }else{
            // INVISIBLE rather than GONE keeps the indicator's space in the layout, so the text
            // sits in the same place whether or not the row is selected.
            view.setVisibility(View.INVISIBLE);
            tvName.setTextColor(Color.parseColor("#A49FA7"));
        }
    }
}
