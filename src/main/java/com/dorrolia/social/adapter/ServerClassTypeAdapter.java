/*
 * Lists service items by name. Every row uses the same unselected background and text colour, and
 * there is no selected state.
 */
package com.dorrolia.social.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.ServerItemBean;

import java.util.List;

public class ServerClassTypeAdapter extends BaseQuickAdapter<ServerItemBean.DataBean, BaseViewHolder> {

    public ServerClassTypeAdapter(int layoutResId, List<ServerItemBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServerItemBean.DataBean item) {
        TextView tv_name = helper.itemView.findViewById(R.id.name);

        tv_name.setText(item.getItemName());
        tv_name.setBackgroundResource(R.drawable.bg_item_active_type);
        // Both the background and the colour are set on each bind, so a recycled row always looks
        // the same as a new one.
        tv_name.setTextColor(mContext.getResources().getColor(R.color.txt_ff3));
    }
}
