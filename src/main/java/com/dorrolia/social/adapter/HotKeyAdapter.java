/*
 * Adapter that shows each hot keyword string in its row's tv_name.
 */
package com.dorrolia.social.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;

import java.util.List;

/**
 * Hot search keywords, one chip per keyword.
 */
public class HotKeyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public HotKeyAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The item is shown unchanged; the order and count come entirely from the list passed to
        // the constructor.
        TextView tv_name = helper.itemView.findViewById(R.id.tv_name);
        tv_name.setText(item);
    }
}
