/*
 * Binds one publicize item per row. The background image is loaded through ImageLoadUtil, then the
 * name, description, money and total are set as text. The share icon is registered as a child
 * click so the hosting screen handles sharing.
 */
package com.dorrolia.social.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.MyPublicizeBean;
import com.dorrolia.social.util.ImageLoadUtil;

import java.util.List;

public class MyPublicizeAdapter extends BaseQuickAdapter<MyPublicizeBean, BaseViewHolder> {

    public MyPublicizeAdapter(int layoutResId, List<MyPublicizeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyPublicizeBean item) {
        ImageView iv_bg = helper.itemView.findViewById(R.id.iv_bg);
        TextView tv_name = helper.itemView.findViewById(R.id.tv_name);
        TextView tv_desc = helper.itemView.findViewById(R.id.tv_desc);
        TextView tv_money = helper.itemView.findViewById(R.id.tv_money);
        TextView tv_max_money = helper.itemView.findViewById(R.id.tv_max_money);
        ImageLoadUtil.showImgWithDefault8(iv_bg, item.getImg());
        tv_name.setText(item.getName());
        tv_desc.setText(item.getDesc());
        tv_money.setText(item.getMoney());
        tv_max_money.setText(item.getTotal());
        // Taps on the share icon go to the adapter's child-click listener rather than to the row's
        // item click.
        helper.addOnClickListener(R.id.iv_share);
    }
}
