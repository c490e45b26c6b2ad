/*
 * Binds activity notices into list rows that show cover, time, title, pay, counters, address,
 * publisher avatar and requirement labels. Taps on the collect icon and the status area go to the
 * base adapter's child-click listener. The first bind of a row stores the status area's layout
 * background in a view tag. Later binds can then restore it for enrolled items after other states
 * have replaced it. Status 2 switches the row to a muted colour palette, and all other statuses
 * use the normal palette. The labels come from the head count, sex scope, height range and age
 * range, in that order.
 */
package com.dorrolia.social.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.ActiveBean;
import com.dorrolia.social.bean.LabelBean;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.util.UiUtil;
import com.dorrolia.social.widget.LabelsView;

import java.util.ArrayList;
import java.util.List;

public class SendNoticeAdapter extends BaseQuickAdapter<ActiveBean, BaseViewHolder> {

    public SendNoticeAdapter(int layoutResId, List<ActiveBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActiveBean item) {
        // Registers both child ids, so that taps on them reach the adapter's item-child click
        // listener instead of only the row click.
        helper.addOnClickListener(R.id.iv_collect, R.id.ll_status);
        TextView mTvTitle = helper.itemView.findViewById(R.id.tv_title);
        TextView mTvPay = helper.itemView.findViewById(R.id.tv_pay);
        TextView mTvSpec = helper.itemView.findViewById(R.id.tv_spec);
        TextView mTvName = helper.itemView.findViewById(R.id.tv_name);
        TextView mTvStatus = helper.itemView.findViewById(R.id.tv_status);
        TextView mTvTime = helper.itemView.findViewById(R.id.tv_time);
        TextView mTvAddress = helper.itemView.findViewById(R.id.tv_address);

        TextView mTvTimeSpec = helper.itemView.findViewById(R.id.tv_time_spec);
        TextView mTvAddressSpec = helper.itemView.findViewById(R.id.tv_address_spec);


        ImageView mIvHeader = helper.itemView.findViewById(R.id.iv_header);
        ImageView mIvCollect = helper.itemView.findViewById(R.id.iv_collect);
        ImageView mIvStatus = helper.itemView.findViewById(R.id.iv_status);
        ImageView mIvCover = helper.itemView.findViewById(R.id.iv_cover);//封面

        LinearLayout ll_status = helper.itemView.findViewById(R.id.ll_status);
        // Keep the layout's own status background so a recycled row can get it back.
        if (ll_status.getTag(R.id.ll_status) == null) {
            ll_status.setTag(R.id.ll_status, new Drawable[]{ll_status.getBackground()});
        }


        // A row with a cover splits the time over two lines, "start~" then end; without a cover it
        // stays on one line. A missing side shows 待定: start "08-01" with no end gives "08-01~待定",
        // and no times at all gives just "待定".
        if (!StringUtil.isEmpty(item.getFaceUrl())) {
            mIvCover.setVisibility(View.VISIBLE);
            ImageLoadUtil.showImgWithCorner(mIvCover, item.getFaceUrl(), 8);//圆角

            //活动时间
            if (item.getStartTime() == null && item.getEndTime() == null) {
                mTvTime.setText("待定");
            } else {
                if (item.getStartTime() == null) {
                    mTvTime.setText("待定~" + item.getEndTime());
                } else if (item.getEndTime() == null) {
                    mTvTime.setText(item.getStartTime() + "~待定");
                } else {
                    mTvTime.setText(item.getStartTime() + "~\n" + item.getEndTime());
                }
            }
        } else {
            //活动时间
            if (item.getStartTime() == null && item.getEndTime() == null) {
                mTvTime.setText("待定");
            } else {
                if (item.getStartTime() == null) {
                    mTvTime.setText("待定~" + item.getEndTime());
                } else if (item.getEndTime() == null) {
                    mTvTime.setText(item.getStartTime() + "~待定");
                } else {
                    mTvTime.setText(item.getStartTime() + "~" + item.getEndTime());
                }
            }
            mIvCover.setVisibility(View.GONE);//封面
        }


        mTvTitle.setText(item.getTitle());


        // Pay text formatting is delegated to UiUtil, which takes the money type, the range bounds
        // and the unit.
        mTvPay.setText(UiUtil.getPayMoneyByType(item.getMoneyType(), item.getMinMoney(), item.getMaxMoney(), item.getMoneyUnit()));

        // With 12 visits, 3 collects and 5 sign-ups this reads "浏览12 · 收藏3 · 报名5".
        mTvName.setText("浏览" + item.getVisitNum() + " · 收藏" + item.getCollectNum() + " · 报名" + item.getEnterNum());
        mTvAddress.setText(item.getAddress());


        ImageLoadUtil.showImgWithDefaultHeader(mIvHeader, item.getHeaderImg());

        // Status 2 gets the red outlined status background and the muted palette. Every text
        // colour is set in both branches, so a recycled row never keeps the other state's colours.
        if (item.getStatus() == 2) {
            ll_status.setBackgroundResource(R.drawable.red_active_around);

            mTvStatus.setTextColor(mContext.getResources().getColor(R.color.text_7E7682));
            mTvName.setTextColor(mContext.getResources().getColor(R.color.text_A49FA7));
            mTvAddress.setTextColor(mContext.getResources().getColor(R.color.text_A49FA7));
            mTvPay.setTextColor(mContext.getResources().getColor(R.color.text_A49FA7));
            mTvTime.setTextColor(mContext.getResources().getColor(R.color.text_A49FA7));
            mTvTitle.setTextColor(mContext.getResources().getColor(R.color.text_A49FA7));
            mTvTimeSpec.setTextColor(mContext.getResources().getColor(R.color.text_A49FA7));
            mTvAddressSpec.setTextColor(mContext.getResources().getColor(R.color.text_A49FA7));
        } else {
            // The not-enrolled case sets the status background. The enrolled case restores the
            // layout's own status background and changes the status text colour.
            if (item.getIsEnter() == 1) {
                // The cast relies on the tag stored earlier in this same bind, so the tag is
                // always present when this runs.
                ll_status.setBackground(((Drawable[]) ll_status.getTag(R.id.ll_status))[0]);
                mTvStatus.setTextColor(mContext.getResources().getColor(R.color.text_7E7682));
            } else {
                ll_status.setBackgroundResource(R.drawable.bg_c6_25);

                mTvStatus.setTextColor(mContext.getResources().getColor(R.color.text_3C3043));
            }
            mTvName.setTextColor(mContext.getResources().getColor(R.color.text_3C3043));
            mTvAddress.setTextColor(mContext.getResources().getColor(R.color.text_3C3043));
            mTvPay.setTextColor(mContext.getResources().getColor(R.color.text_price));
            mTvTime.setTextColor(mContext.getResources().getColor(R.color.text_3C3043));
            mTvTitle.setTextColor(mContext.getResources().getColor(R.color.text_3C3043));
            mTvTimeSpec.setTextColor(mContext.getResources().getColor(R.color.text_7E7682));
            mTvAddressSpec.setTextColor(mContext.getResources().getColor(R.color.text_7E7682));
        }

        // The list is built fresh on each bind, so labels from a recycled row never carry over.
        List<LabelBean> TABS = new ArrayList<>();
        TABS.clear();
        if (item.getPersonNum() > 0) {
            LabelBean model = new LabelBean();
            model.setLablename(item.getPersonNum() + "人");
            TABS.add(model);
        }
        //性别
        if (item.getSexScope() > 0) {
            String lableName = "";
            // A sex scope above 3 still adds a label, but with an empty name.
            switch (item.getSexScope()) {
                case 1:
                    lableName = "男";
                    break;
                case 2:
                    lableName = "女";
                    break;

                case 3:
                    lableName = "不限性别";
                    break;
            }
            LabelBean model = new LabelBean();
            model.setLablename(lableName);
            TABS.add(model);
        }
        //身高
        if (!StringUtil.isEmpty(item.getHeightRange())) {
            LabelBean model = new LabelBean();
            model.setLablename(item.getHeightRange());
            TABS.add(model);
        }
        //年龄
        if (!StringUtil.isEmpty(item.getAgeRange())) {
            LabelBean model = new LabelBean();
            model.setLablename(item.getAgeRange());
            TABS.add(model);
        }

        LabelsView labelsView = (LabelsView) helper.itemView.findViewById(R.id.labels);
        labelsView.setSelectType(LabelsView.SelectType.SINGLE);//设置单选

        labelsView.setMaxSelect(0);

        // The view is hidden when no requirement applies; setLabels still runs, with the empty
        // list.
        if (TABS.size() == 0) {
            labelsView.setVisibility(View.GONE);
        } else {
            labelsView.setVisibility(View.VISIBLE);
        }
        labelsView.setLabels(TABS, new LabelsView.LabelTextProvider<LabelBean>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, LabelBean data) {
                return data.getLablename();
            }
        });
    }
}
