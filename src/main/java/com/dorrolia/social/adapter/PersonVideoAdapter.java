/*
 * Renders a cell for each video with a cover, a view count, a paid badge, review status text, an
 * optional ranking tag and a draft overlay. Which extras appear depends on the item's fields and
 * on the adapter-wide type set by setType, which controls the paid badge. Each view's visibility
 * or text is set in every branch, so a recycled cell does not keep the state of a previous video.
 */
package com.dorrolia.social.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.VideoInfoBean;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.NumberUtil;

import java.util.List;

public class PersonVideoAdapter extends BaseQuickAdapter<VideoInfoBean, BaseViewHolder> {

    /**
     * Defaults to 0. The paid badge can only appear while type is 0.
     */
    private int type;

    public PersonVideoAdapter(int layoutId, @Nullable List<VideoInfoBean> data) {
        super(layoutId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoInfoBean item) {
        View viewDraft = helper.itemView.findViewById(R.id.view_draft);
        TextView tvDraftNum = helper.itemView.findViewById(R.id.tv_draft_num);
        ImageView ivBgDraft = helper.itemView.findViewById(R.id.iv_bg_draft);
        ImageView ivBg = helper.itemView.findViewById(R.id.iv_bg);
        ImageView ivTag = helper.itemView.findViewById(R.id.iv_tag);
        TextView tvNumber = helper.itemView.findViewById(R.id.tv_number);
        TextView tvStatus = helper.itemView.findViewById(R.id.tv_status);
        TextView tvFee = helper.itemView.findViewById(R.id.tv_fee_status);

        ImageLoadUtil.showImgWithDefault8(ivBg, item.getThumb());
        // The empty-string prefix makes the argument a String whatever numToWan returns.
        tvNumber.setText("" + NumberUtil.numToWan(item.getViews()));
        // The badge needs both isCharge equal to 1 and type 0. For example, a paid video shown
        // with type 1 hides it.
        if (item.getIsCharge() == 1 && type == 0) {
            tvFee.setVisibility(View.VISIBLE);
        } else {
            tvFee.setVisibility(View.GONE);
        }
        // Status 2 and 3 show review-state labels. Status 1 and any other value clear the text, so
        // a recycled cell shows none.
        switch (item.getStatus()) {
            case 1:
                tvStatus.setText("");
                break;
            case 2:
                tvStatus.setText("审核中");
                break;
            case 3:
                tvStatus.setText("审核失败");
                break;
            default:
                tvStatus.setText("");
                break;
        }

        // The activity tag takes priority. The champion tag is checked only when the activity tag
        // is null or its type is not positive. Activity types 1 to 3 and champion types 1 to 4
        // each pick their own icon.
        if (item.getActivityTag() != null && item.getActivityTagType() > 0) {
            ivTag.setVisibility(View.VISIBLE);
            switch (item.getActivityTagType()) {
                case 1:
                    ivTag.setBackgroundResource(R.drawable.icon_tag_day_new);
                    break;
                case 2:
                    ivTag.setBackgroundResource(R.drawable.icon_tag_month_new);
                    break;
                case 3:
                    ivTag.setBackgroundResource(R.drawable.icon_tag_three_month_new);
                    break;
            }
        } else if (item.getChampionTag() != null && item.getChampionType() > 0) {
            ivTag.setVisibility(View.VISIBLE);
            switch (item.getChampionType()) {
                case 1:
                    ivTag.setBackgroundResource(R.drawable.icon_tag_day);
                    break;
                case 2:
                    ivTag.setBackgroundResource(R.drawable.icon_tag_month);
                    break;
                case 3:
                    ivTag.setBackgroundResource(R.drawable.icon_tag_three_month);
                    break;
                case 4:
                    ivTag.setBackgroundResource(R.drawable.icon_tag_year);
                    break;
            }
        } else {
            ivTag.setVisibility(View.GONE);
        }

        // A draft shows the overlay with its count, for example draftNum 3 gives "3个视频". The
        // thumbnail is loaded a second time into the overlay background with the plain default
        // loader.
        if (item.getIsDraft() == 1) {
            viewDraft.setVisibility(View.VISIBLE);
            tvDraftNum.setText(item.getDraftNum() + "个视频");
            ImageLoadUtil.showImgWithDefault(ivBgDraft, item.getThumb());
        } else {
            viewDraft.setVisibility(View.GONE);
        }
    }

    /**
     * Only rows bound after this call use the new type, so visible rows need a refresh to apply
     * it.
     */
    public void setType(int type) {
        this.type = type;
    }
}
