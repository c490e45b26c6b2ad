/*
 * Binds one notice entry per row. The row shows the title, a pay text built by UiUtil from money
 * type, bounds and unit, a time range, the address, the nickname with an avatar, a status label
 * with its action buttons, a row of requirement labels and a text colour scheme. Each step writes
 * to views looked up from the row itself, and rows are reused, so each handled case sets its text
 * and visibility explicitly. Taps on the operate and talk buttons are registered as child clicks
 * for the hosting screen to act on.
 */
package com.dorrolia.social.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.LabelBean;
import com.dorrolia.social.bean.MyNoticeItemBean;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.UiUtil;
import com.dorrolia.social.widget.LabelsView;

import java.util.ArrayList;
import java.util.List;

public class MyNoticeAdapter extends BaseQuickAdapter<MyNoticeItemBean.DataBean.ListBean, BaseViewHolder> {


    public MyNoticeAdapter(int layoutResId, List<MyNoticeItemBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyNoticeItemBean.DataBean.ListBean item) {
        helper.addOnClickListener(R.id.tv_operate);
        helper.addOnClickListener(R.id.tv_talk);
        TextView tv_title = helper.itemView.findViewById(R.id.tv_title);
        TextView tv_money = helper.itemView.findViewById(R.id.tv_money);
        TextView tv_time = helper.itemView.findViewById(R.id.tv_time);
        TextView tv_address = helper.itemView.findViewById(R.id.tv_address);
        ImageView iv_header = helper.itemView.findViewById(R.id.iv_header);
        TextView tv_name = helper.itemView.findViewById(R.id.tv_name);
        TextView tv_status = helper.itemView.findViewById(R.id.tv_status);
        TextView tv_operate = helper.itemView.findViewById(R.id.tv_operate);
        TextView tv_talk = helper.itemView.findViewById(R.id.tv_talk);
        TextView tv_time_spec = helper.itemView.findViewById(R.id.tv_time_spec);
        TextView tv_address_spec = helper.itemView.findViewById(R.id.tv_address_spec);
        LabelsView labels = helper.itemView.findViewById(R.id.labels);
        tv_title.setText(item.getTitle());
        tv_money.setText(UiUtil.getPayMoneyByType(item.getMoneyType(), item.getMinMoney(), item.getMaxMoney(), item.getMoneyUnit()));
        // A missing end of the time range is replaced by the undecided placeholder. The both-null
        // case is checked first so each single-null branch sees exactly one gap. For example,
        // start "10:00" with no end gives "10:00~待定".
        if (item.getStartTime() == null && item.getEndTime() == null) {
            tv_time.setText("待定");
        } else if (item.getStartTime() == null) {
            tv_time.setText("待定~" + item.getEndTime());
        } else if (item.getEndTime() == null) {
            tv_time.setText(item.getStartTime() + "~待定");
        } else {
            tv_time.setText(item.getStartTime() + "~" + item.getEndTime());
        }
        tv_address.setText(item.getAddress());
        tv_name.setText(item.getNickname());
        ImageLoadUtil.showImgWithDefaultHeader(iv_header, item.getFaceUrl());
        // Status and offer status pick the label and the buttons. Status 1 or 2 with offer 1 shows
        // hired, status 1 with offer 0 shows signed up, and status 0 shows cancelled and hides
        // both buttons. Statuses 1 and 2 with offer 1 differ only in the operate button's text.
        // Any other combination, such as status 2 with offer 0, changes none of these four views.
        if (item.getStatus() == 1 && item.getOfferStatus() == 1) {
            tv_status.setText("已录用");
            tv_operate.setText("有事取消");
            tv_operate.setVisibility(View.VISIBLE);
            tv_talk.setVisibility(View.VISIBLE);
        } else if (item.getStatus() == 2 && item.getOfferStatus() == 1) {
            tv_status.setText("已录用");
            tv_operate.setText("撤回取消");
            tv_operate.setVisibility(View.VISIBLE);
            tv_talk.setVisibility(View.VISIBLE);
        } else if (item.getStatus() == 1 && item.getOfferStatus() == 0) {
            tv_status.setText("已报名");
            tv_operate.setVisibility(View.VISIBLE);
            tv_operate.setText("有事取消");
            tv_talk.setVisibility(View.VISIBLE);
        } else if (item.getStatus() == 0) {
            tv_status.setText("已取消");
            tv_operate.setVisibility(View.GONE);
            tv_talk.setVisibility(View.GONE);
        }
        List<LabelBean> personJobList = new ArrayList<>();
        // Labels are built from the person count, sex scope, height range and age range; an empty
        // list hides the whole label row, otherwise the row is shown.
        personJobList = UiUtil.getLabelList(item.getPersonNum(), item.getSexScope(), item.getHeightRange(), item.getAgeRange());
        if (personJobList.size() > 0) {
            labels.setVisibility(View.VISIBLE);
        } else {
            labels.setVisibility(View.GONE);
        }
        //设置可否被选中
        labels.setSelectType(LabelsView.SelectType.SINGLE);
        labels.setMaxSelect(0);
        // The text of each label is the bean's label name, read through this provider for every
        // position in the list.
        labels.setLabels(personJobList, new LabelsView.LabelTextProvider<LabelBean>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, LabelBean data) {
                return data.getLablename();
            }
        });
        // Notice status 2 turns the seven text fields grey. Any other value restores the normal
        // colours, with the price in its own colour and the two caption fields in a lighter tone,
        // so a reused row never keeps grey text from an earlier item.
        if (item.getNoticeStatus() == 2) {
            tv_name.setTextColor(mContext.getResources().getColor(R.color.text_A49FA7));
            tv_address.setTextColor(mContext.getResources().getColor(R.color.text_A49FA7));
            tv_money.setTextColor(mContext.getResources().getColor(R.color.text_A49FA7));
            tv_time.setTextColor(mContext.getResources().getColor(R.color.text_A49FA7));
            tv_title.setTextColor(mContext.getResources().getColor(R.color.text_A49FA7));
            tv_time_spec.setTextColor(mContext.getResources().getColor(R.color.text_A49FA7));
            tv_address_spec.setTextColor(mContext.getResources().getColor(R.color.text_A49FA7));
        } else {
            tv_name.setTextColor(mContext.getResources().getColor(R.color.text_3C3043));
            tv_address.setTextColor(mContext.getResources().getColor(R.color.text_3C3043));
            tv_money.setTextColor(mContext.getResources().getColor(R.color.text_price));
            tv_time.setTextColor(mContext.getResources().getColor(R.color.text_3C3043));
            tv_title.setTextColor(mContext.getResources().getColor(R.color.text_3C3043));
            tv_time_spec.setTextColor(mContext.getResources().getColor(R.color.text_7E7682));
            tv_address_spec.setTextColor(mContext.getResources().getColor(R.color.text_7E7682));
        }
    }
}
