/*
 * Lists purchased videos with a rounded cover, the author's avatar and nickname, the title and the
 * payment time. Taps on ll_info are reported through the base adapter's child-click listener.
 */
package com.dorrolia.social.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.VideoInfoBean;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.util.UiUtil;

import java.util.List;

public class PurchaseAdapter extends BaseQuickAdapter<VideoInfoBean, BaseViewHolder> {
    public PurchaseAdapter(int layoutId, @Nullable List<VideoInfoBean> data) {
        super(layoutId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoInfoBean item) {
        helper.addOnClickListener(R.id.ll_info);

        ImageView ivBg = helper.itemView.findViewById(R.id.iv_bg);
        ImageView ivHeader = helper.itemView.findViewById(R.id.iv_header);
        TextView tvSpec = helper.itemView.findViewById(R.id.tv_spec);
        TextView tvNickName = helper.itemView.findViewById(R.id.tv_nick_name);
        TextView tvTime = helper.itemView.findViewById(R.id.tv_time);

        // The 4 is the corner radius passed to the image helper for the cover.
        ImageLoadUtil.showImgWithCorner(ivBg, item.getThumb(), 4);
        ImageLoadUtil.showImgWithDefaultHeader(ivHeader, item.getHeaderImg());

        tvSpec.setText(item.getTitle());
        tvNickName.setText(item.getNickname());
        // The payment time shows only when it is present, with a label prefix, after passing
        // through UiUtil.removeTimes. Otherwise the text is cleared so a recycled row does not
        // show another purchase's time.
        if (!StringUtil.isEmpty(item.getBuyTime())) {
            tvTime.setText("支付时间：" + UiUtil.removeTimes(item.getBuyTime()));
        } else {
            tvTime.setText("");
        }
    }
}
