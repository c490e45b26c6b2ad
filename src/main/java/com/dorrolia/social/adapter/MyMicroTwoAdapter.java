/*
 * Binds rows of the user's own paid posts. It works like the first micro list, but also shows the
 * price label in a money view. Open, close and audit views follow publish status and audit flag,
 * and open, close and edit clicks go to the hosting screen.
 */
package com.dorrolia.social.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.MyMicroBean;

import java.util.List;

public class MyMicroTwoAdapter extends BaseQuickAdapter<MyMicroBean.DataBean.ListBean, BaseViewHolder> {
    public MyMicroTwoAdapter(int layoutResId, List<MyMicroBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyMicroBean.DataBean.ListBean item) {
        TextView tv_title = helper.itemView.findViewById(R.id.tv_title);
        TextView tv_audit = helper.itemView.findViewById(R.id.tv_audit);
        TextView tv_close01 = helper.itemView.findViewById(R.id.tv_close01);
        TextView tv_close = helper.itemView.findViewById(R.id.tv_close);
        TextView tv_open = helper.itemView.findViewById(R.id.tv_open);
        TextView tv_time = helper.itemView.findViewById(R.id.tv_time);
        TextView tv_see_num = helper.itemView.findViewById(R.id.tv_see_num);
        TextView tv_money = helper.itemView.findViewById(R.id.tv_money);
        // The money view is made visible on every bind, because the shared layout may hide it by
        // default.
        tv_money.setVisibility(View.VISIBLE);
        // Joining with an empty string turns the price label into text even when it is not a
        // String. A null label shows as "null".
        tv_money.setText("" + item.getPriceLabel());
        tv_time.setText(item.getCreateTime());
        tv_see_num.setText("浏览" + item.getVisitCount());
        tv_title.setText(item.getTitle());
        helper.addOnClickListener(R.id.tv_open, R.id.tv_close,R.id.tv_edit);
        // Status 1 shows close; the audit marker is visible only while isAudit is 0. For example,
        // status 1 with isAudit 0 shows close and the marker.
        if (item.getStatus() == 1) {
            if(item.getIsAudit()==0){
                tv_audit.setVisibility(View.VISIBLE);
            }else{
                tv_audit.setVisibility(View.GONE);
            }
            tv_close01.setVisibility(View.GONE);
            tv_close.setVisibility(View.VISIBLE);
            tv_open.setVisibility(View.GONE);
        } else {
            tv_close01.setVisibility(View.VISIBLE);
            tv_close.setVisibility(View.GONE);
            tv_open.setVisibility(View.VISIBLE);
            tv_audit.setVisibility(View.GONE);
        }

    }
}
