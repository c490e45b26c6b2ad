/*
 * Binds one service chip in an appointment row, showing its title, or its name when the title is
 * null. It also colours the chip as active or inactive from the isFirst flag that
 * MyAppointmentAdapter sets on the shared briefs list.
 */
package com.dorrolia.social.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.HomeServerListBean;

import java.util.List;

public class MyAppointmentItemAdapter extends BaseQuickAdapter<HomeServerListBean.DataBean.ListBean.BriefsBean, BaseViewHolder> {

    public MyAppointmentItemAdapter(int layoutResId, List<HomeServerListBean.DataBean.ListBean.BriefsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeServerListBean.DataBean.ListBean.BriefsBean item) {
        //获得控件
        LinearLayout name = helper.itemView.findViewById(R.id.ll_name01);
        TextView name01 = helper.itemView.findViewById(R.id.name01);
        ImageView image01 = helper.itemView.findViewById(R.id.image01);
        //名字
        if (item.getServeTitle() != null){
            name01.setText(item.getServeTitle());
        }else {
            name01.setText(item.getServeName());
        }
        //背景色
        if (item.getIsFirst() == 1){
            name.setBackgroundResource(R.drawable.bg_item_active_type1);
            name01.setTextColor(mContext.getResources().getColor(R.color.txt_fff3));
        }else {
            name.setBackgroundResource(R.drawable.bg_ffe_04);
            name01.setTextColor(mContext.getResources().getColor(R.color.txt_ff3));
        }



    }

}
