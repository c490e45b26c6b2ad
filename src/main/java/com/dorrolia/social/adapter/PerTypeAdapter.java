/*
 * Renders each type config entry as a title whose style marks whether it is flagged. Flagged
 * entries get dark 16sp text and the others get lighter 14sp text. Taps on ll_top are reported
 * through the base adapter's child-click listener.
 */
package com.dorrolia.social.adapter;

import android.util.TypedValue;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.ShortTypeConfigBean;

import java.util.List;

public class PerTypeAdapter extends BaseQuickAdapter<ShortTypeConfigBean.DataBean, BaseViewHolder> {
    public PerTypeAdapter(int layoutId, @Nullable List<ShortTypeConfigBean.DataBean> data) {
        super(layoutId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShortTypeConfigBean.DataBean item) {
        TextView tvTitle = helper.itemView.findViewById(R.id.tv_title);

        helper.addOnClickListener(R.id.ll_top);

        tvTitle.setText(item.getLabel());

        // Both branches set both the colour and the size, because rows are recycled and a flagged
        // style would otherwise carry over to an unflagged row.
        if (item.isFlag()) {
            tvTitle.setTextColor(mContext.getResources().getColor(R.color.txt_333333));
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        } else {
            tvTitle.setTextColor(mContext.getResources().getColor(R.color.text_A49FA7));
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
    }
}
