/*
 * Binds each new-follower row with its nickname, its avatar and a "回关" (follow back) button. The
 * button's visibility depends on a mode set through setType, and taps on it arrive as child
 * clicks.
 */
package com.dorrolia.social.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.NewFriendBean;
import com.dorrolia.social.util.ImageLoadUtil;

import java.util.List;

public class NewFriendListAdapter extends BaseQuickAdapter<NewFriendBean.DataBean.ListBean, BaseViewHolder> {
    /**
     * Mode read during each bind. 1 hides the follow-back button; any other value, including the
     * default 0, shows it. A change reaches only rows that are bound again afterwards.
     */
    private int type;

    public NewFriendListAdapter(int layoutResId, List<NewFriendBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewFriendBean.DataBean.ListBean item) {
        helper.addOnClickListener(R.id.agree);
        ImageView ivHead = (ImageView) helper.itemView.findViewById(R.id.avatar);
        TextView name = (TextView) helper.itemView.findViewById(R.id.name);
        TextView agree = (TextView) helper.itemView.findViewById(R.id.agree);
        LinearLayout ll_item = helper.itemView.findViewById(R.id.ll_item);
        name.setText(item.getFansNickname());
        ImageLoadUtil.showImgWithDefaultHeader(ivHead, item.getFansHeaderImg());
        ll_item.setVisibility(View.VISIBLE);
        agree.setText("回关");

        if (this.type == 1) {
            agree.setVisibility(View.GONE);
        }
        else {
            agree.setVisibility(View.VISIBLE);
        }
    }

    public void setType(int type) {
        this.type = type;
    }
}
