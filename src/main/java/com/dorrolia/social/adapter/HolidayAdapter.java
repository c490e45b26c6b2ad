/*
 * Binds holiday entries into rows of name and description. The selected entry shows a marker view
 * and dark text, and the rest show gray text.
 */
package com.dorrolia.social.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.HolidayBean;

import java.util.List;

public class HolidayAdapter extends BaseQuickAdapter<HolidayBean.DataBean, BaseViewHolder> {

        public HolidayAdapter(int layoutResId, List<HolidayBean.DataBean> data) {
                super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, HolidayBean.DataBean item) {
                //获取自定义的组件
                View view = helper.itemView.findViewById(R.id.view_selected);
                TextView tvName = helper.itemView.findViewById(R.id.tv_name);
                TextView tvTime = helper.itemView.findViewById(R.id.tv_time);
                tvName.setText(item.getName());
                tvTime.setText(item.getDesc());
                // Colors are parsed from fixed hex strings on each bind. Both branches set all
                // three views, so recycled rows are fully reset.
                if (item.isSelect()){
                        view.setVisibility(View.VISIBLE);
                        tvName.setTextColor(Color.parseColor("#3C3043"));
                        tvTime.setTextColor(Color.parseColor("#3C3043"));
                }else {
                        // INVISIBLE keeps the marker's space in layout, so selected and unselected
                        // rows stay aligned.
                        view.setVisibility(View.INVISIBLE);
                        tvName.setTextColor(Color.parseColor("#A49FA7"));
                        tvTime.setTextColor(Color.parseColor("#A49FA7"));
                }
        }
}
