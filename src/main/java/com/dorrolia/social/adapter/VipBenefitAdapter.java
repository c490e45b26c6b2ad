/*
 * Binds membership benefit entries to rows with an icon, a name and a description. The type set
 * through setType decides the text color: type 1 paints both texts dark, while any other value,
 * including the default 0, leaves the colors the views already have.
 */
package com.dorrolia.social.adapter;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.VipBenefitBean;
import com.dorrolia.social.util.ImageLoadUtil;

import java.util.List;

public class VipBenefitAdapter extends BaseQuickAdapter<VipBenefitBean.DataBean, BaseViewHolder> {

    public VipBenefitAdapter(int layoutResId, @Nullable List<VipBenefitBean.DataBean> data) {
        super(layoutResId, data);
    }
    private int type;

    @Override
    protected void convert(BaseViewHolder helper, VipBenefitBean.DataBean item) {
        ImageView ivIcon = helper.itemView.findViewById(R.id.iv_icon);
        TextView tvName = helper.itemView.findViewById(R.id.tv_name);
        TextView tvContent = helper.itemView.findViewById(R.id.tv_content);
        // type is read at bind time. Changing it affects only rows bound afterward unless the
        // adapter is refreshed.
        if(type==1){
            tvName.setTextColor(Color.parseColor("#3C3043"));
            tvContent.setTextColor(Color.parseColor("#3C3043"));
        }
        ImageLoadUtil.showImgWithDefault(ivIcon,item.getIcon());
        tvName.setText(item.getName());
        tvContent.setText(item.getContent());
    }

    public void setType(int type) {
        this.type = type;
    }
}
