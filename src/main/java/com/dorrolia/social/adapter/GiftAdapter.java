/*
 * Displays gift choices as an icon, a name and a price in 星钻, with a highlighted background on the
 * selected gift. Selection comes from each gift's selected flag, so changing the selected gift
 * means updating the flags and rebinding.
 */
package com.dorrolia.social.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.GiftBean;
import com.dorrolia.social.util.ImageLoadUtil;

import java.util.List;

public class GiftAdapter extends BaseQuickAdapter<GiftBean.DataBean, BaseViewHolder> {

    public GiftAdapter(int layoutResId, List<GiftBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftBean.DataBean item) {
        LinearLayout llItem = helper.itemView.findViewById(R.id.ll_item);
        ImageView ivBg = helper.itemView.findViewById(R.id.iv_bg);
        TextView tvName = helper.itemView.findViewById(R.id.tv_name);
        TextView tvNum = helper.itemView.findViewById(R.id.tv_num);

        ImageLoadUtil.showImgWithDefault(ivBg, item.getGiftIcon());
        tvName.setText(item.getGiftName());
        // The price is the needCoin value with the 星钻 unit appended, so 100 gives "100星钻".
        tvNum.setText(item.getNeedCoin() + "星钻");
        // Both branches set a background, so recycled rows drop any old highlight.
        if (item.isSelected()) {
            llItem.setBackgroundResource(R.drawable.bg_gift_selected);
        } else {
            llItem.setBackgroundResource(R.drawable.bg_translate);
        }
    }
}
