/*
 * Lists map POI results by title and shows the snippet line only when the snippet is not empty.
 */
package com.dorrolia.social.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.util.StringUtil;

import java.util.List;

public class PoiItemAdapter extends BaseQuickAdapter<PoiItem, BaseViewHolder> {
    public PoiItemAdapter(int layoutId, @Nullable List<PoiItem> data) {
        super(layoutId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PoiItem item) {
        TextView tvName = helper.itemView.findViewById(R.id.tv_name);
        TextView tvContent = helper.itemView.findViewById(R.id.tv_content);

        tvName.setText(item.getTitle());
        // An empty snippet hides the line instead of leaving a blank gap. Both branches set the
        // visibility because rows are recycled.
        if (!StringUtil.isEmpty(item.getSnippet())) {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(item.getSnippet());
        } else {
            tvContent.setVisibility(View.GONE);
        }
    }
}
