/*
 * Lists red packet entries with an avatar, a nickname, the creation time and the amount prefixed
 * with a yuan sign. The ll_more block appears only when isGood equals 1.
 */
package com.dorrolia.social.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.RedPacketItemBean;
import com.dorrolia.social.util.ImageLoadUtil;

import java.util.List;

public class RedPacketDetailAdapter extends BaseQuickAdapter<RedPacketItemBean, BaseViewHolder> {
    public RedPacketDetailAdapter(int layoutId, @Nullable List<RedPacketItemBean> data) {
        super(layoutId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RedPacketItemBean item) {
        ImageView ivHeader = helper.itemView.findViewById(R.id.iv_header);
        TextView tvName = helper.itemView.findViewById(R.id.tv_name);
        TextView tvTime = helper.itemView.findViewById(R.id.tv_time);
        TextView tvMoney = helper.itemView.findViewById(R.id.tv_money);
        LinearLayout llMore = helper.itemView.findViewById(R.id.ll_more);

        ImageLoadUtil.showImgWithDefaultHeader(ivHeader, item.getImgUrl());
        tvName.setText(item.getNickName());
        tvTime.setText(item.getCreateTime());
        // The amount is concatenated exactly as getAmount returns it, with no formatting here.
        tvMoney.setText("￥" + item.getAmount());

        // Both branches set the visibility, so a recycled row does not keep ll_more from an
        // earlier entry.
        if (item.getIsGood() == 1) {
            llMore.setVisibility(View.VISIBLE);
        } else {
            llMore.setVisibility(View.GONE);
        }
    }
}
