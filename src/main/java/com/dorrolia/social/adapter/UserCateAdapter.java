/*
 * Binds category entries to pill-shaped labels that show each category name, highlighted only when
 * the flag is exactly the string "1". Every other case, including a null flag, gets the grey
 * background and grey text, so a recycled row never keeps an earlier highlight.
 */
package com.dorrolia.social.adapter;

import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.UserCateBean;

import java.util.List;

public class UserCateAdapter extends BaseQuickAdapter<UserCateBean.DataBean, BaseViewHolder> {


    public UserCateAdapter(int layoutResId, @Nullable List<UserCateBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserCateBean.DataBean item) {
        TextView tvName = helper.itemView.findViewById(R.id.tv_name);
        tvName.setText(item.getCateName());
        // The null check comes first because equals is called on the flag itself. A null flag gets
        // the same grey styling as any value other than "1".
        if (item.getFlag() != null) {
            if (item.getFlag().equals("1")) {
                tvName.setBackgroundResource(R.drawable.round_main_14_bg);
                tvName.setTextColor(Color.parseColor("#fffe7731"));
            }else {
                tvName.setBackgroundResource(R.drawable.round_e4e4_14_bg);
                tvName.setTextColor(Color.parseColor("#73747B"));
            }
        }else {
            tvName.setBackgroundResource(R.drawable.round_e4e4_14_bg);
            tvName.setTextColor(Color.parseColor("#73747B"));
        }
    }
}
