/*
 * Shows each collection as a named card and cycles three colour themes by row position, so
 * neighbouring cards look different. Each theme sets the card background, the icon and the text
 * colour together.
 */
package com.dorrolia.social.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.MyCollectionBean;

import java.util.List;

public class PersonCollectionAdapter extends BaseQuickAdapter<MyCollectionBean.DataBean, BaseViewHolder> {
    public PersonCollectionAdapter(int layoutId, @Nullable List<MyCollectionBean.DataBean> data) {
        super(layoutId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCollectionBean.DataBean item) {
        LinearLayout llItem = helper.itemView.findViewById(R.id.ll_item);
        ImageView ivIcon = helper.itemView.findViewById(R.id.iv_icon);
        TextView tvName = helper.itemView.findViewById(R.id.tv_name);

        tvName.setText(item.getCollectName());

        // (position + 1) % 3 maps positions 0, 1, 2, 3 to 1, 2, 0, 1. The first row gets the first
        // theme, the second row the second and the third row the third, and then the cycle
        // repeats. The layout position is the holder's position in the RecyclerView, so it counts
        // any rows placed before the data.
        switch ((helper.getLayoutPosition() + 1) % 3) {
            case 1:
                llItem.setBackgroundResource(R.drawable.bg_person_he_ji);
                ivIcon.setBackgroundResource(R.drawable.icon_collect_one);
                tvName.setTextColor(mContext.getResources().getColor(R.color.text_515BDF));
                break;
            case 2:
                llItem.setBackgroundResource(R.drawable.bg_person_he_ji_one);
                ivIcon.setBackgroundResource(R.drawable.icon_collect_two);
                tvName.setTextColor(mContext.getResources().getColor(R.color.text_FF6D03));
                break;
            case 0:
                llItem.setBackgroundResource(R.drawable.bg_person_he_ji_two);
                ivIcon.setBackgroundResource(R.drawable.icon_collect_three);
                tvName.setTextColor(mContext.getResources().getColor(R.color.text_8F52FF));
                break;
        }
    }
}
