/*
 * Binds one suggested-user row per item: avatar, nickname, work count, and a follow button whose
 * look and add icon depend on whether the item's isFans flag is 1. Taps on the add icon go to the
 * adapter's item-child click listener, because convert registers that view each time a row is
 * bound.
 */
package com.dorrolia.social.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.ActiveHotPeopleBean;
import com.dorrolia.social.util.ImageLoadUtil;

import java.util.List;

public class ActiveHotPeopleAdapter extends BaseQuickAdapter<ActiveHotPeopleBean.DataBean.ListBean, BaseViewHolder> {

    public ActiveHotPeopleAdapter(int layoutResId, @Nullable List<ActiveHotPeopleBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder holder, ActiveHotPeopleBean.DataBean.ListBean activeHotPeopleBean) {
        // This is registered on every bind, so a recycled row delivers add-icon taps for the item
        // it currently shows.
        holder.addOnClickListener(R.id.iv_add);
        ImageView ivHeader = holder.itemView.findViewById(R.id.iv_header);
        TextView tvName = holder.itemView.findViewById(R.id.tv_name);
        TextView tvNum = holder.itemView.findViewById(R.id.tv_num);
        TextView tvConfirm = holder.itemView.findViewById(R.id.tv_confirm);
        ImageView ivAdd = holder.itemView.findViewById(R.id.iv_add);

        //加载头像
        ImageLoadUtil.showImgWithDefaultHeader(ivHeader, activeHotPeopleBean.getHeaderImg());

        tvName.setText(activeHotPeopleBean.getNickname());

        // The count and suffix are joined as text; for example, 12 gives "12个作品".
        tvNum.setText(activeHotPeopleBean.getVodCount()+ "个作品");

        //1已关注
        if(activeHotPeopleBean.getIsFans() == 1){
            tvConfirm.setBackgroundResource(R.drawable.red_active_around);
            tvConfirm.setText("已关注");
            tvConfirm.setTextColor(Color.parseColor("#AAAAB1"));

        }else{
            tvConfirm.setBackgroundResource(R.drawable.red_jian_bian_background);
            tvConfirm.setText("关注");
            tvConfirm.setTextColor(Color.parseColor("#ffffff"));
        }

        if(activeHotPeopleBean.getIsFans() == 1){
            ivAdd.setVisibility(View.GONE);
        }else{
            ivAdd.setVisibility(View.VISIBLE);
        }
    }
}
