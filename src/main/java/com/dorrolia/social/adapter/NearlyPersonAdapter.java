/*
 * Binds each nearby-person row with its nickname and header image, and renders a follow toggle
 * from the item's flag. The toggle container is registered for child clicks, so the hosting screen
 * receives taps on it.
 */
package com.dorrolia.social.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.NearlyPersonBean;
import com.dorrolia.social.util.ImageLoadUtil;

import java.util.List;

public class NearlyPersonAdapter extends BaseQuickAdapter<NearlyPersonBean.DataBean, BaseViewHolder> {
    public NearlyPersonAdapter(int layoutResId, List<NearlyPersonBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NearlyPersonBean.DataBean item) {
        helper.addOnClickListener(R.id.ll_status);
        ImageView iv_header_bg = helper.itemView.findViewById(R.id.iv_header_bg);
        TextView tv_name = helper.itemView.findViewById(R.id.tv_name);
        ImageView iv_status = helper.itemView.findViewById(R.id.iv_status);
        TextView tv_status = helper.itemView.findViewById(R.id.tv_status);
        LinearLayout ll_status = helper.itemView.findViewById(R.id.ll_status);
        tv_name.setText(item.getNickname());
        ImageLoadUtil.showImgWithDefaultHeader(iv_header_bg, item.getHeaderImg());
        // isFlag true shows "已关注" (followed) with the icon hidden and the bg_e4_18 background.
        // False shows "关注" (follow) with the icon visible and bg_fc_18. Both branches set text,
        // icon and background, so a reused row never keeps the other state.
        if (item.isFlag()) {
            tv_status.setText("已关注");
            iv_status.setVisibility(View.GONE);
            ll_status.setBackgroundResource(R.drawable.bg_e4_18);
        } else {
            tv_status.setText("关注");
            iv_status.setVisibility(View.VISIBLE);
            ll_status.setBackgroundResource(R.drawable.bg_fc_18);
        }
    }
}
