/*
 * Renders service category titles as a selectable list. The entry whose flag is set gets a visible
 * indicator, accent text color and a white background, and the others fall back to plain styling.
 * The screen moves the highlight by changing the flags and notifying the adapter.
 */
package com.dorrolia.social.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.ServerTypeBean;

import java.util.List;

public class MoreServiceTitleAdapter extends BaseQuickAdapter<ServerTypeBean.DataBean, BaseViewHolder> {
    public MoreServiceTitleAdapter(int layoutResId, List<ServerTypeBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServerTypeBean.DataBean item) {
        View view = helper.itemView.findViewById(R.id.view_01);
        LinearLayout ll_title = (LinearLayout)  helper.itemView.findViewById(R.id.ll_title);
        TextView tv_name = (TextView)  helper.itemView.findViewById(R.id.tv_name);
        tv_name.setText(item.getCateName());
        if (item.isFlag()){
            view.setVisibility(View.VISIBLE);
            tv_name.setTextColor(Color.parseColor("#FE7031"));
            ll_title.setBackgroundColor(Color.parseColor("#ffffff"));
        }else {
            view.setVisibility(View.GONE);
            tv_name.setTextColor(Color.parseColor("#222222"));
            // The alpha 00 color is fully transparent, so the parent background shows through.
            // Both branches set every property, so recycled rows never keep stale highlighting.
            ll_title.setBackgroundColor(Color.parseColor("#00000000"));
        }
    }
}
