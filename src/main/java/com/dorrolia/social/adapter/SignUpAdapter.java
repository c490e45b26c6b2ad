/*
 * Binds sign-up entries as rows showing the entrant's avatar and nickname, plus action buttons
 * whose visibility depends on the list mode held in type and on each entry's statuses. The talk,
 * mark, take, agree, avatar and more views are all registered for the adapter's item-child click
 * listener, so the caller handles each action by view id.
 */
package com.dorrolia.social.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.SignUpBean;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.widget.LabelsView;

import java.util.List;

public class SignUpAdapter extends BaseQuickAdapter<SignUpBean.DataBean.ListBean, BaseViewHolder> {
    public SignUpAdapter(int layoutResId, List<SignUpBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SignUpBean.DataBean.ListBean item) {
        helper.addOnClickListener(R.id.tv_talk,R.id.tv_make,R.id.tv_take,R.id.tv_agree,R.id.iv_header,R.id.iv_more);
        ImageView ivHeader = helper.itemView.findViewById(R.id.iv_header);
        ImageView ivMore = helper.itemView.findViewById(R.id.iv_more);

        TextView name = helper.itemView.findViewById(R.id.tv_name);
        TextView tvSpec = helper.itemView.findViewById(R.id.tv_spec);
        LabelsView labels = helper.itemView.findViewById(R.id.labels);
        TextView tvTalk = helper.itemView.findViewById(R.id.tv_talk);
        TextView tvMake = helper.itemView.findViewById(R.id.tv_make);
        TextView tvTake = helper.itemView.findViewById(R.id.tv_take);
        TextView tvAgree = helper.itemView.findViewById(R.id.tv_agree);

        ImageLoadUtil.showImgWithDefaultHeader(ivHeader, item.getHeaderImg());
        name.setText(item.getNickname());
        // Mode 1 shows the mark button and the more icon; the mark text reads as already marked
        // when offerStatus is 2, and the agree button appears only when status is 2, so an entry
        // with offerStatus 2 and status 1 shows the marked text with no agree button.
        if (type == 1) {//约

            tvMake.setVisibility(View.VISIBLE);
            tvTake.setVisibility(View.GONE);
            ivMore.setVisibility(View.VISIBLE);
            if (item.getOfferStatus()==2){
                tvMake.setText("已标记爽约");
            }else {
                tvMake.setText("标记爽约");
            }
            if (item.getStatus() == 2) {
                tvAgree.setVisibility(View.VISIBLE);
            } else {
                tvAgree.setVisibility(View.GONE);
            }
        } else if (type == 2) {
            tvMake.setVisibility(View.GONE);
            tvTake.setVisibility(View.GONE);
            tvAgree.setVisibility(View.GONE);
            tvTalk.setVisibility(View.GONE);
            ivMore.setVisibility(View.GONE);
        } else {
            tvMake.setVisibility(View.GONE);
            tvTake.setVisibility(View.VISIBLE);
            tvAgree.setVisibility(View.GONE);
            ivMore.setVisibility(View.GONE);
        }
    }

    /**
     * Read on every bind, so changing it after rows are shown takes effect only once those rows
     * are bound again.
     */
    private int type;
    public void setType(int type){
        this.type = type;
    }
}
