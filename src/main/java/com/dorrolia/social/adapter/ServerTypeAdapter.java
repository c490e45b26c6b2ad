/*
 * Lists service categories by name and shows the selected state from each item's flag. A flagged
 * item gets the highlighted background with white text, and other items get the plain background
 * with the default text colour. Selection is read from the data only, so a caller changes it by
 * updating the flags and rebinding.
 */
package com.dorrolia.social.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.ServerTypeBean;

import java.util.List;

public class ServerTypeAdapter extends BaseQuickAdapter<ServerTypeBean.DataBean, BaseViewHolder> {

    public ServerTypeAdapter(int layoutResId, List<ServerTypeBean.DataBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, ServerTypeBean.DataBean item) {

        TextView tv_name = helper.itemView.findViewById(R.id.name);

        tv_name.setText(item.getCateName());


        // Both branches set both the background and the colour, so a recycled row that was
        // selected returns to the plain look when its new item is unflagged.
        if (item.isFlag()) {//选中
            tv_name.setBackgroundResource(R.drawable.bg_item_active_type1);
            tv_name.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            tv_name.setBackgroundResource(R.drawable.bg_item_active_type);
            tv_name.setTextColor(mContext.getResources().getColor(R.color.txt_ff3));
        }
    }
}
