/*
 * Binds each row of a MyShortDisBean list by writing "10" and "8" into its two text views,
 * whatever the item holds. It also registers the delete icon for child-click callbacks.
 */
package com.dorrolia.social.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.MyShortDisBean;

import java.util.List;

public class MyShortDisAdapter extends BaseQuickAdapter<MyShortDisBean, BaseViewHolder> {
    public MyShortDisAdapter(int layoutResId, List<MyShortDisBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyShortDisBean item) {
        TextView tv_js = helper.itemView.findViewById(R.id.tv_js);
        TextView tv_dis = helper.itemView.findViewById(R.id.tv_dis);
        tv_js.setText("10");
        tv_dis.setText("8");
        helper.addOnClickListener(R.id.iv_del);
    }
}
