/*
 * Adapter for the fast-order ticker list: each row's tv_content shows its string unchanged.
 */
package com.dorrolia.social.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;

import java.util.List;

/**
 * Lines of the scrolling fast-order ticker, one text per row.
 */
public class FastOrderAutoPollRVAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public FastOrderAutoPollRVAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Looks up tv_content on every bind instead of through the holder's view cache; a null
        // item shows as empty text, as TextView treats null.
        TextView tv_content = helper.itemView.findViewById(R.id.tv_content);
        tv_content.setText(item);
    }
}
