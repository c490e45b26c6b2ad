/*
 * Lists gift records: the sender's avatar and nickname, the gift thumbnail, the total amount and
 * the creation time. Taps on the avatar and on the thumbnail are registered as child clicks. The
 * list's child-click listener then receives them along with the row position.
 */
package com.dorrolia.social.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.GiftHistoryBean;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.NumberUtil;

import java.util.List;

public class GiftHistoryAdapter extends BaseQuickAdapter<GiftHistoryBean.DataBean.ListBean, BaseViewHolder> {
    public GiftHistoryAdapter(int layoutResId, List<GiftHistoryBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftHistoryBean.DataBean.ListBean item) {
        helper.addOnClickListener(R.id.iv_header, R.id.iv_bg);
        ImageView ivHeader = helper.itemView.findViewById(R.id.iv_header);
        ImageView ivType = helper.itemView.findViewById(R.id.iv_type);
        TextView tvName = helper.itemView.findViewById(R.id.tv_name);
        TextView tvContent = helper.itemView.findViewById(R.id.tv_content);
        TextView tvSpec = helper.itemView.findViewById(R.id.tv_spec);
        ImageView ivBg = helper.itemView.findViewById(R.id.iv_bg);

        ImageLoadUtil.showImgWithDefaultHeader(ivHeader, item.getHeaderImg());
        tvName.setText(item.getNickname());
        // The thumbnail is drawn with a corner radius of 4.
        ImageLoadUtil.showImgWithCorner(ivBg, item.getThumb(), 4);
        // The total is turned into a string, passed through NumberUtil.moneyNoZero and wrapped as
        // "打赏了<amount>星钻".
        tvContent.setText("打赏了" + NumberUtil.moneyNoZero(item.getTotalAmount() + "") + "星钻");
        // The creation time is shown as the raw string from the record.
        tvSpec.setText(item.getCreateTime());
    }
}
