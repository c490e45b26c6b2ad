/*
 * Binds rows of a follow list. Each row shows an avatar, a display name and a follow-back button
 * styled by mutual-follow state. The type field, set through setType, chooses which remark field
 * names the row and whether the button and description are shown. type must be set before rows are
 * bound to take effect on them.
 */
package com.dorrolia.social.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.MyLikeBean;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.StringUtil;

import java.util.List;

public class MyLikeListAdapter extends BaseQuickAdapter<MyLikeBean.DataBean.ListBean, BaseViewHolder> {

    /**
     * Starts at 0 until setType is called. 1 selects the follow-remark name and hides the button
     * and description; any other value uses the my-follow remark and shows both.
     */
    private int type;

    public MyLikeListAdapter(int layoutResId, List<MyLikeBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyLikeBean.DataBean.ListBean item) {
        // Clicks on the button and on the avatar go to the adapter's child-click listener.
        helper.addOnClickListener(R.id.agree,R.id.avatar);
        ImageView avatar = helper.itemView.findViewById(R.id.avatar);
        TextView name = helper.itemView.findViewById(R.id.name);
        TextView agree = helper.itemView.findViewById(R.id.agree);
        LinearLayout ll_item = helper.itemView.findViewById(R.id.ll_item);
        TextView description = helper.itemView.findViewById(R.id.description);
        // A non-empty remark wins over the nickname. For example, remark "" with nickname "A"
        // shows "A".
        if (type==1) {
            if(!StringUtil.isEmpty(item.getFollowRemark())){
                name.setText(item.getFollowRemark());
            }else{
                name.setText(item.getNickname());
            }
        } else {
            if(!StringUtil.isEmpty(item.getMyFollowRemark())){
                name.setText(item.getMyFollowRemark());
            }else{
                name.setText(item.getNickname());
            }
        }

        ImageLoadUtil.showImgWithDefaultHeader(avatar, item.getHeaderImg());
        ll_item.setVisibility(View.VISIBLE);
        agree.setText("回关");
        // isFollow 1 gives the mutual style: dark text on a light background. Any other value
        // gives the follow-back style: white text on a gradient background.
        if (item.getIsFollow() == 1) {
            agree.setText("相互关注");
            agree.setTextColor(Color.parseColor("#3C3043"));
            agree.setBackgroundResource(R.drawable.bg_eef4_25);
        } else {
            agree.setText("回关");
            agree.setTextColor(Color.parseColor("#ffffff"));
            agree.setBackgroundResource(R.drawable.red_jian_bian_background);
        }
        // This runs after the styling, so with type 1 the button is styled but hidden.
        if(type==1){
            agree.setVisibility(View.GONE);
            description.setVisibility(View.GONE);
        }else{
            agree.setVisibility(View.VISIBLE);
            description.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Takes effect only for rows bound after the call; rows already on screen keep their state
     * until they are bound again.
     */
    public void setType(int type) {
        this.type = type;
    }

}
