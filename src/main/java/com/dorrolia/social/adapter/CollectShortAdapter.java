/*
 * Shows collected short videos as thumbnail tiles with a view count. A paid badge appears on
 * charged videos, but only while the adapter's type is 0.
 */
package com.dorrolia.social.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.VideoInfoBean;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.NumberUtil;

import java.util.List;

public class CollectShortAdapter extends BaseQuickAdapter<VideoInfoBean, BaseViewHolder> {
    /**
     * Defaults to 0, so badges show until setType sets another value. A change affects only rows
     * bound afterwards, so rows already on screen need a notify to refresh.
     */
    private int type;
    public CollectShortAdapter(int layoutResId, List<VideoInfoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoInfoBean item) {
        ImageView ivBg = helper.itemView.findViewById(R.id.iv_bg);
        TextView tvNumber = helper.itemView.findViewById(R.id.tv_number);
        TextView tvFeeStatus = helper.itemView.findViewById(R.id.tv_fee_status);
        ImageLoadUtil.showImgWithDefault8(ivBg,item.getThumb());
        tvNumber.setText(""+ NumberUtil.numToWan(item.getViews()));
        // The badge requires both isCharge == 1 and type == 0. Any other combination hides it.
        if (item.getIsCharge()==1&&type==0){
            tvFeeStatus.setVisibility(View.VISIBLE);
        }else {
            tvFeeStatus.setVisibility(View.GONE);
        }
    }

    public void setType(int type) {
        this.type = type;
    }
}
