/*
 * Binds a video tile with a thumbnail, a view count, a paid badge, review-status text, one ranking
 * tag, a draft overlay and a check mark. The value given to setType decides whether the paid badge
 * can appear. Selection is read from the item's checked flag, so the owner toggles it and
 * refreshes.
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

public class CheckVideoAdapter extends BaseQuickAdapter<VideoInfoBean, BaseViewHolder> {

    private int type;

    public CheckVideoAdapter(int layoutResId, @Nullable List<VideoInfoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoInfoBean item) {
        View view_draft = helper.itemView.findViewById(R.id.view_draft);
        TextView tv_draft_num = helper.itemView.findViewById(R.id.tv_draft_num);
        ImageView iv_bg_draft = helper.itemView.findViewById(R.id.iv_bg_draft);

        ImageView iv_bg = helper.itemView.findViewById(R.id.iv_bg);
        ImageView iv_tag = helper.itemView.findViewById(R.id.iv_tag);
        ImageView iv_qb = helper.itemView.findViewById(R.id.iv_qb);
        TextView tv_number = helper.itemView.findViewById(R.id.tv_number);
        TextView tv_status = helper.itemView.findViewById(R.id.tv_status);
        TextView tv_fee_status = helper.itemView.findViewById(R.id.tv_fee_status);

        //显示图片
        ImageLoadUtil.showImgWithDefault8(iv_bg, item.getThumb());
        //展示播放次数
        tv_number.setText("" + NumberUtil.numToWan(item.getViews()));

        // The paid badge needs both a charge flag of 1 and a type of 0. setType must therefore be
        // called before the tiles are bound or refreshed.
        if (item.getIsCharge() == 1 && type==0) {
            tv_fee_status.setVisibility(View.VISIBLE);
        } else {
            tv_fee_status.setVisibility(View.GONE);
        }

        // Status 2 and status 3 get their labels. Any other status clears the text so a recycled
        // tile does not keep an old label.
        switch (item.getStatus()) {
            case 2:
                tv_status.setText("审核中");
                //审核中
                break;
            case 3:
                tv_status.setText("审核失败");
                //审核失败
                break;
            default:
                tv_status.setText("");
                break;
        }


        // The activity tag takes priority. The champion tag is checked only when the activity tag
        // is null or its type is 0 or lower. An activity type outside 1 to 3 leaves the tag
        // visible without changing its background.
        if (item.getActivityTag() != null && item.getActivityTagType() > 0) {
            iv_tag.setVisibility(View.VISIBLE);
            switch (item.getActivityTagType()) {
                case 1:
                    iv_tag.setBackgroundResource(R.drawable.icon_tag_day_new);
                    break;
                case 2:
                    iv_tag.setBackgroundResource(R.drawable.icon_tag_month_new);
                    break;
                case 3:
                    iv_tag.setBackgroundResource(R.drawable.icon_tag_three_month_new);
                    break;
            }
        } else {
            // Champion types 1 to 4 pick the day, month, three-month or year icon. The tag is
            // hidden only when neither tag applies.
            if (item.getChampionTag() != null && item.getChampionType() > 0) {
                iv_tag.setVisibility(View.VISIBLE);
                switch (item.getChampionType()) {
                    case 1:
                        iv_tag.setBackgroundResource(R.drawable.icon_tag_day);
                        break;
                    case 2:
                        iv_tag.setBackgroundResource(R.drawable.icon_tag_month);
                        break;
                    case 3:
                        iv_tag.setBackgroundResource(R.drawable.icon_tag_three_month);
                        break;
                    case 4:
                        iv_tag.setBackgroundResource(R.drawable.icon_tag_year);
                        break;
                }
            } else {
                iv_tag.setVisibility(View.GONE);
            }

        }

        // Example: a draft flag of 1 with draftNum 4 shows the overlay with "4个视频" over the same
        // thumbnail. Any other flag hides the overlay.
        if (item.getIsDraft() == 1) {
            view_draft.setVisibility(View.VISIBLE);
            tv_draft_num.setText(item.getDraftNum() + "个视频");
            ImageLoadUtil.showImgWithDefault(iv_bg_draft, item.getThumb());
        } else {
            view_draft.setVisibility(View.GONE);
        }

        //判断是否被选中
        if (item.isChecked()) {
            iv_qb.setImageResource(R.drawable.icon_selected_red_friend);
        } else {
            iv_qb.setImageResource(R.drawable.icon_selected_gray_friend);
        }
    }

    public void setType(int type) {
        this.type = type;
    }
}
