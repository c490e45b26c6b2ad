/*
 * Shows service categories in a row layout with a name and a short description under it. The
 * selected state comes from each item's flag. A flagged item gets the main colour for its name and
 * white description text on a filled background. Other items use default colours on a transparent
 * background.
 */
package com.dorrolia.social.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.ServerTypeBean;

import java.util.List;

public class ServerTypeHorizontalAdapter extends BaseQuickAdapter<ServerTypeBean.DataBean, BaseViewHolder> {

    public ServerTypeHorizontalAdapter(int layoutResId, List<ServerTypeBean.DataBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, ServerTypeBean.DataBean item) {

        TextView tv_name = helper.itemView.findViewById(R.id.name);
        TextView tv_ziName = helper.itemView.findViewById(R.id.ziName);

        tv_name.setText(item.getCateName());


        tv_ziName.setText(item.getCateDesc());


        // Each branch sets all three properties, so a recycled row never keeps the highlight from
        // its previous item.
        if (item.isFlag()) {//选中
            tv_name.setTextColor(mContext.getResources().getColor(R.color.main));
            tv_ziName.setTextColor(mContext.getResources().getColor(R.color.white));
            tv_ziName.setBackgroundResource(R.drawable.bg_main_09);
        } else {
            tv_name.setTextColor(mContext.getResources().getColor(R.color.txt_333333));
            tv_ziName.setTextColor(mContext.getResources().getColor(R.color.text_A49FA7));
            // A colour resource used as a background clears the filled background that the
            // selected state set.
            tv_ziName.setBackgroundResource(R.color.transparent);
        }
    }

}
