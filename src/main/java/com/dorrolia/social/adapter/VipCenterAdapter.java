/*
 * Binds the note entries of the membership center data to rows of icon, name and description, the
 * same way the benefit list does. The type set through setType, 0 unless changed, controls text
 * color: only type 1 switches the name and description to dark text.
 */
package com.dorrolia.social.adapter;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.VipCenterBean;
import com.dorrolia.social.util.ImageLoadUtil;

import java.util.List;

public class VipCenterAdapter extends BaseQuickAdapter<VipCenterBean.DataBean.NoteBean, BaseViewHolder> {

    public VipCenterAdapter(int layoutResId, @Nullable List<VipCenterBean.DataBean.NoteBean> data) {
        super(layoutResId, data);
    }
    /**
     * Read on every bind, so setType belongs before the list is shown, or needs a refresh
     * afterward to restyle rows already drawn.
     */
    private int type;

    @Override
    protected void convert(BaseViewHolder helper, VipCenterBean.DataBean.NoteBean item) {
        ImageView ivIcon = helper.itemView.findViewById(R.id.iv_icon);
        TextView tvName = helper.itemView.findViewById(R.id.tv_name);
        TextView tvContent = helper.itemView.findViewById(R.id.tv_content);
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
