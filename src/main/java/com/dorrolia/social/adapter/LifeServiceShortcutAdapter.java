/*
 * Lays out life-service shortcuts as icon-and-title cells whose width and gap are set from outside
 * through updateItemMetrics. convert applies those metrics to each cell's RecyclerView layout
 * params, then either loads the icon URL with Glide or clears the image. Until metrics are set,
 * both are 0, so cells wrap their content and have no gap.
 */
package com.dorrolia.social.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.LifeServiceShortcutItem;

import java.util.List;

public class LifeServiceShortcutAdapter extends BaseQuickAdapter<LifeServiceShortcutItem, BaseViewHolder> {
    private int itemWidth;
    private int itemSpacing;

    public LifeServiceShortcutAdapter(int layoutResId, List<LifeServiceShortcutItem> data) {
        super(layoutResId, data);
    }

    /**
     * Stores the new width and spacing and returns true only if either differs from the stored
     * value. Rows already bound keep their old params until they are bound again.
     */
    public boolean updateItemMetrics(int itemWidth, int itemSpacing) {
        boolean changed = this.itemWidth != itemWidth || this.itemSpacing != itemSpacing;
        this.itemWidth = itemWidth;
        this.itemSpacing = itemSpacing;
        return changed;
    }

    @Override
    protected void convert(BaseViewHolder helper, LifeServiceShortcutItem item) {
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        TextView tvTitle = helper.getView(R.id.tv_title);

        RecyclerView.LayoutParams layoutParams;
        // Existing RecyclerView params are reused. Otherwise new ones are built, using
        // wrap_content for the width when no width has been set.
        if (helper.itemView.getLayoutParams() instanceof RecyclerView.LayoutParams) {
            layoutParams = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
        } else {
            layoutParams = new RecyclerView.LayoutParams(itemWidth > 0 ? itemWidth : RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        }
        if (itemWidth > 0) {
            layoutParams.width = itemWidth;
        }
        // The last item gets no right margin. With 4 items and a spacing of 12, the gaps are 12,
        // 12, 12 and 0.
        layoutParams.rightMargin = helper.getLayoutPosition() == getData().size() - 1 ? 0 : itemSpacing;
        helper.itemView.setLayoutParams(layoutParams);

        if (!TextUtils.isEmpty(item.getIconUrl())) {
            RequestOptions requestOptions = new RequestOptions().centerInside();
            // Clearing first cancels any Glide request still pending for this recycled view, so an
            // older icon cannot land over the new one.
            Glide.with(ivIcon.getContext()).clear(ivIcon);
            Glide.with(ivIcon.getContext()).load(item.getIconUrl()).apply(requestOptions).into(ivIcon);
        } else {
            Glide.with(ivIcon.getContext()).clear(ivIcon);
            // With no URL, the icon left by the previous row is removed rather than left showing.
            ivIcon.setImageDrawable(null);
        }
        // Removes any colour filter, so the icon draws without a tint.
        ivIcon.clearColorFilter();
        tvTitle.setText(item.getTitle());
    }
}
