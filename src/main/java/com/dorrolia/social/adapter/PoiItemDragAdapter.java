/*
 * Lists places with a title and an optional snippet. On the right, each row shows either a select
 * mark for the chosen place or its distance in metres. Every branch sets the visibility of both
 * right-hand views, so recycled rows never show both at once or keep an old value.
 */
package com.dorrolia.social.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.PoiDragItem;
import com.dorrolia.social.util.StringUtil;

import java.util.List;

public class PoiItemDragAdapter extends BaseQuickAdapter<PoiDragItem, BaseViewHolder> {
    public PoiItemDragAdapter(int layoutId, @Nullable List<PoiDragItem> data) {
        super(layoutId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PoiDragItem item) {
        TextView tvName = helper.itemView.findViewById(R.id.tv_name);
        TextView tvContent = helper.itemView.findViewById(R.id.tv_content);
        TextView tvDistance = helper.itemView.findViewById(R.id.tv_distance);
        ImageView ivSelect = helper.itemView.findViewById(R.id.iv_select);

        tvName.setText(item.getTitle());
        if (!StringUtil.isEmpty(item.getSnippet())) {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(item.getSnippet());
        } else {
            tvContent.setVisibility(View.GONE);
        }
        // When a row is selected, the mark replaces the distance whatever its value is.
        if (item.isSelected()) {
            ivSelect.setVisibility(View.VISIBLE);
            tvDistance.setVisibility(View.GONE);
        } else {
            // A negative distance hides both views, so -1 shows nothing on the right. A distance
            // of 0 still shows "0米".
            if (item.getDistance() >= 0) {
                ivSelect.setVisibility(View.GONE);
                tvDistance.setVisibility(View.VISIBLE);
                tvDistance.setText(item.getDistance() + "米");
            } else {
                ivSelect.setVisibility(View.GONE);
                tvDistance.setVisibility(View.GONE);
            }
        }
    }
}
