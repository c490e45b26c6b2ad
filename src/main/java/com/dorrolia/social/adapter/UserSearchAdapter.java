/*
 * Binds user search results to rows showing avatar, nickname, fan count, account number and a
 * follow button. Clicks on the avatar and the follow button are registered as child clicks, so the
 * hosting screen handles them through the adapter's child-click listener.
 */
package com.dorrolia.social.adapter;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.UserSearchBean;
import com.dorrolia.social.util.ImageLoadUtil;

import java.util.List;

public class UserSearchAdapter extends BaseQuickAdapter<UserSearchBean.DataBean.ListBean, BaseViewHolder> {


    public UserSearchAdapter(int layoutResId, @Nullable List<UserSearchBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserSearchBean.DataBean.ListBean item) {
        // Registration runs on every bind. The library reports a child click with the clicked view
        // and the row position rather than the item, so the host looks the item up by position.
        helper.addOnClickListener(R.id.iv_header).addOnClickListener(R.id.tv_status);
        ImageView ivHeader = helper.itemView.findViewById(R.id.iv_header);
        TextView tvName = helper.itemView.findViewById(R.id.tv_name);
        TextView tvFansNum = helper.itemView.findViewById(R.id.tv_fans_num);
        TextView tvNum = helper.itemView.findViewById(R.id.tv_num);
        TextView tvStatus = helper.itemView.findViewById(R.id.tv_status);

        ImageLoadUtil.showImgWithDefaultHeader(ivHeader, item.getHeaderImg());
        // Concatenating with an empty string turns the nickname value into text before it is set.
        tvName.setText(item.getNickname() + "");
        tvFansNum.setText("粉丝：" + item.getFansNum());
        tvNum.setText("畅赞号：" + item.getUserNo());
        UserSearchBean.DataBean.ListBean.RelationBean relationBean = item.getRelation();

        // Relation states 1 and 3 count as followed and show dark text on one background. Any
        // other state shows white text on another background. A null relation clears both text and
        // background, which also wipes styling left on a recycled row.
        if (relationBean != null) {
            if (relationBean.getRelationState() == 1 || relationBean.getRelationState() == 3) {
                tvStatus.setText("已关注");
                tvStatus.setTextColor(Color.parseColor("#3C3043"));
                tvStatus.setBackgroundResource(R.drawable.red_active_around);
            } else {
                tvStatus.setText("关注");
                tvStatus.setTextColor(Color.parseColor("#ffffff"));
                tvStatus.setBackgroundResource(R.drawable.bg_c6_25_new);
            }
        } else {
            tvStatus.setText("");
            tvStatus.setBackgroundResource(0);
        }
    }
}
