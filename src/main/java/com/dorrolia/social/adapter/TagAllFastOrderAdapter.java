/*
 * Binds a list of plain strings to rows of the layout passed to the constructor, writing each
 * string into that row's tv_tag text view.
 */
package com.dorrolia.social.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;

import java.util.List;

/**
 * Service tags of a fast order, one small label per tag.
 */
public class TagAllFastOrderAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public TagAllFastOrderAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The layout given at construction must contain a TextView with id tv_tag; if it does not,
        // findViewById returns null and the setText below throws.
        TextView tv_tag = helper.itemView.findViewById(R.id.tv_tag);
        tv_tag.setText(item);
    }
}
