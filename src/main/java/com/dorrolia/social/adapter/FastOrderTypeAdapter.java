/*
 * Renders fast-order category cells that switch between a selected and an unselected look, driven
 * by each item's flag. Each cell shows a count badge only when the item's count is positive. Taps
 * on the add icon are registered as child clicks, so the list's child-click listener receives them
 * along with the row position.
 */
package com.dorrolia.social.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.FastOrderTypeBean;
import com.dorrolia.social.util.ImageLoadUtil;

import java.util.List;

public class FastOrderTypeAdapter extends BaseQuickAdapter<FastOrderTypeBean.DataBean, BaseViewHolder> {
    public FastOrderTypeAdapter(int layoutResId, List<FastOrderTypeBean.DataBean> didList) {
        super(layoutResId, didList);
    }

    @Override
    protected void convert(BaseViewHolder helper, FastOrderTypeBean.DataBean item) {
        // Registering the add icon makes BaseQuickAdapter send its taps to the child-click
        // listener rather than the row click.
        helper.addOnClickListener(R.id.iv_add);
        RelativeLayout rlSelected = helper.itemView.findViewById(R.id.rl_selected);
        RelativeLayout rlselect = helper.itemView.findViewById(R.id.rl_select);
        ImageView image01 = helper.itemView.findViewById(R.id.image01);
        ImageView image02 = helper.itemView.findViewById(R.id.image02);
        TextView name = helper.itemView.findViewById(R.id.name);
        TextView num = helper.itemView.findViewById(R.id.num);

        name.setText(item.getCateName());
        // The count becomes text through string concatenation. A count of 0 or below still sets
        // the text but hides the badge: 3 shows "3", and 0 hides the view.
        num.setText(item.getCount() + "");
        if (item.getCount() > 0) {
            num.setVisibility(View.VISIBLE);
        } else {
            num.setVisibility(View.GONE);
        }

        // The two layouts exclude each other. Selected uses image01 with corner radius 15 and a
        // filled name background. Unselected uses image02 with radius 12 and a transparent
        // background. Each branch sets every property, so a recycled cell never keeps the other
        // state.
        if (item.isFlag()) {
            rlSelected.setVisibility(View.VISIBLE);
            rlselect.setVisibility(View.GONE);
            ImageLoadUtil.showImgWithCorner(image01, item.getIcon(), 15);
            name.setTextColor(mContext.getResources().getColor(R.color.white));
            name.setBackgroundResource(R.drawable.bg_main_09);
        } else {
            rlSelected.setVisibility(View.GONE);
            rlselect.setVisibility(View.VISIBLE);
            ImageLoadUtil.showImgWithCorner(image02, item.getIcon(), 12);
            name.setTextColor(mContext.getResources().getColor(R.color.text_A49FA7));
            name.setBackgroundResource(R.color.transparent);
        }
    }
}
