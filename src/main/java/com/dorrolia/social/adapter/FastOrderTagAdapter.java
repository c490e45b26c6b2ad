/*
 * Renders tag entries as single text rows that show only each tag's name. This adapter sets no
 * selection styling and registers no child-click hooks.
 */
package com.dorrolia.social.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.TagBean;

import java.util.List;

public class FastOrderTagAdapter extends BaseQuickAdapter<TagBean.DataBean, BaseViewHolder> {
    public FastOrderTagAdapter(int layoutResId, List<TagBean.DataBean> didList) {
        super(layoutResId, didList);
    }

    @Override
    protected void convert(BaseViewHolder helper, TagBean.DataBean item) {
        TextView tv_name = helper.itemView.findViewById(R.id.tv_name);

        // The name is the only field read from the tag entry.
        tv_name.setText(item.getName());
    }
}
