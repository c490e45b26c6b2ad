/*
 * Renders a ranking row with an avatar, a nickname, an amount shortened by NumberUtil.numToWan
 * plus a suffix, and a rank number. The rank comes from the row's layout position, so the data
 * list must already be in rank order. The first three positions get their own badge backgrounds
 * and amount colours, and all other positions share one grey style.
 */
package com.dorrolia.social.adapter;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.BoardBean;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.NumberUtil;

import java.util.List;

public class BoardAdapter extends BaseQuickAdapter<BoardBean.DataBean, BaseViewHolder> {

    public BoardAdapter(int layoutResId, @Nullable List<BoardBean.DataBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, BoardBean.DataBean item) {
        ImageView iv_header=helper.itemView.findViewById(R.id.iv_header);
        TextView tv_name=helper.itemView.findViewById(R.id.tv_name);
        TextView tv_money=helper.itemView.findViewById(R.id.tv_money);
        TextView tv_num=helper.itemView.findViewById(R.id.tv_num);

        ImageLoadUtil.showImgWithDefaultHeader(iv_header,item.getHeaderImg());
        tv_name.setText(item.getNickname());

        tv_money.setText(NumberUtil.numToWan(item.getRankingAmount())+"星钻");

        // Layout position 0 shows "1" and position 4 shows "5". No rank field from the item is
        // used.
        tv_num.setText((helper.getLayoutPosition()+1)+"");

        // Every branch sets the badge text colour, the badge background and the amount colour.
        // This way a recycled holder moved from a top-three row to a later row loses the top-three
        // style.
        switch (helper.getLayoutPosition()){
            case 0:
                tv_num.setTextColor(Color.parseColor("#ffffff"));
                tv_num.setBackgroundResource(R.drawable.bg_jian_bian_one);
                tv_money.setTextColor(Color.parseColor("#FC287A"));
                break;
            case 1:
                tv_num.setTextColor(Color.parseColor("#ffffff"));
                tv_num.setBackgroundResource(R.drawable.bg_jian_bian_two);
                tv_money.setTextColor(Color.parseColor("#FE6D1C"));
                break;
            case 2:
                tv_num.setTextColor(Color.parseColor("#ffffff"));
                tv_num.setBackgroundResource(R.drawable.bg_jian_bian_three);
                tv_money.setTextColor(Color.parseColor("#784AFF"));
                break;
            default:
                tv_num.setTextColor(Color.parseColor("#7E7682"));
                tv_num.setBackgroundResource(R.drawable.bg_jian_bian_four);
                tv_money.setTextColor(Color.parseColor("#A49FA7"));
                break;
        }


    }
}
