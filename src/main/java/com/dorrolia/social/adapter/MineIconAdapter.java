/*
 * Binds local menu entries, each shown as an icon above or beside its name.
 */
package com.dorrolia.social.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.MineIconBean;

import java.util.List;

public class MineIconAdapter extends BaseQuickAdapter<MineIconBean, BaseViewHolder> {
    public MineIconAdapter(int layoutResId, List<MineIconBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineIconBean item) {
        ImageView iv_icon=(ImageView) helper.itemView.findViewById(R.id.iv_icon);
        TextView tv_name = (TextView) helper.itemView.findViewById(R.id.tv_name);
        // getId must return a drawable resource id, because it is used directly as the icon
        // background. A number that is not a resource would throw Resources.NotFoundException.
        iv_icon.setBackgroundResource(item.getId());
        tv_name.setText(item.getName());
    }
}
