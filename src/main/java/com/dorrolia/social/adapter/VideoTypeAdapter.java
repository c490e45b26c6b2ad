/*
 * Binds video categories to chips that show the category name and are drawn as selected or
 * unselected from the item's own selected flag. Selection lives on the data items, so the host
 * changes the flags and refreshes the adapter to move the highlight.
 */
package com.dorrolia.social.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.VideoTypeBean;

import java.util.List;

public class VideoTypeAdapter extends BaseQuickAdapter<VideoTypeBean.DataBean, BaseViewHolder> {

    public VideoTypeAdapter(int layoutResId, @Nullable List<VideoTypeBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoTypeBean.DataBean item) {
        TextView tv_content = helper.itemView.findViewById(R.id.tv_content);
        tv_content.setText(item.getCateName());
        // Both branches set the color and the background, so a reused chip carries no stale
        // styling.
        if (item.isSelected()) {
            tv_content.setTextColor(this.mContext.getResources().getColor(R.color.white));
            tv_content.setBackgroundResource(R.drawable.bg_fc_18);
        } else {
            tv_content.setTextColor(this.mContext.getResources().getColor(R.color.text_7E7682));
            tv_content.setBackgroundResource(R.drawable.btn_eff_18);
        }

    }
}
