/*
 * Binds each posted notice: cover image, title, pay text, visit, favourite and sign-up counts, and
 * creation time, plus close, edit and restart actions. A type set through setType switches the
 * whole list between two looks. The ended look has only restart and greyed text; the ongoing look
 * has close and edit in normal colours. All three action views are registered for child clicks on
 * every bind, hidden ones included.
 */
package com.dorrolia.social.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.NoticeItemBean;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.util.UiUtil;

import java.util.List;

public class NoticeCenterAdapter extends BaseQuickAdapter<NoticeItemBean, BaseViewHolder> {
    /**
     * 1 means ended (已截止); any other value, including the default 0, renders as ongoing. It is
     * read at bind time only.
     */
    private int type;

    public NoticeCenterAdapter(int layoutResId, List<NoticeItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeItemBean item) {
        helper.addOnClickListener(R.id.tv_close, R.id.tv_edit, R.id.tv_restart);
        ImageView iv_cover = helper.itemView.findViewById(R.id.iv_cover);
        TextView tv_title = helper.itemView.findViewById(R.id.tv_title);
        TextView tv_money = helper.itemView.findViewById(R.id.tv_money);
        TextView tv_spec = helper.itemView.findViewById(R.id.tv_spec);
        TextView tv_close = helper.itemView.findViewById(R.id.tv_close);
        TextView tv_edit = helper.itemView.findViewById(R.id.tv_edit);
        TextView tv_restart = helper.itemView.findViewById(R.id.tv_restart);
        TextView tv_time = helper.itemView.findViewById(R.id.tv_time);

        // An empty createTime writes an empty string, so a reused row does not keep the previous
        // notice's time. Otherwise the time goes through UiUtil.removeTimeHms.
        if (!StringUtil.isEmpty(item.getCreateTime())){
            tv_time.setText(""+ UiUtil.removeTimeHms(item.getCreateTime()));
        }
        else {
            tv_time.setText("");
        }

        // The cover is hidden when faceUrl is empty and loaded through ImageLoadUtil otherwise.
        if (StringUtil.isEmpty(item.getFaceUrl())) {
            iv_cover.setVisibility(View.GONE);
        } else {
            iv_cover.setVisibility(View.VISIBLE);
            ImageLoadUtil.showImgWithDefault8(iv_cover, item.getFaceUrl());

        }
        tv_title.setText(item.getTitle());
        tv_money.setText(UiUtil.getPayMoneyByType(item.getMoneyType(), item.getMinMoney(), item.getMaxMoney(), item.getMoneyUnit()));
        // For example, 12 visits, 3 favourites and 5 sign-ups give "浏览12 · 收藏3 · 报名5".
        tv_spec.setText("浏览" + item.getVisitNum() + " · 收藏" + item.getCollectNum() + " · 报名" + item.getEnterNum());
        // Both branches set all three action visibilities and all four text colours. The row
        // therefore looks fully ended or fully ongoing, however it was last bound.
        if (type == 1) {//已截止
            tv_restart.setVisibility(View.VISIBLE);
            tv_close.setVisibility(View.GONE);
            tv_edit.setVisibility(View.GONE);
            tv_title.setTextColor(mContext.getResources().getColor(R.color.text_A49FA7));
            tv_spec.setTextColor(mContext.getResources().getColor(R.color.text_A49FA7));
            tv_money.setTextColor(mContext.getResources().getColor(R.color.text_A49FA7));
            tv_time.setTextColor(mContext.getResources().getColor(R.color.text_A49FA7));
        } else {//进行中
            tv_restart.setVisibility(View.GONE);
            tv_close.setVisibility(View.VISIBLE);
            tv_edit.setVisibility(View.VISIBLE);
            tv_title.setTextColor(mContext.getResources().getColor(R.color.text_3C3043));
            tv_spec.setTextColor(mContext.getResources().getColor(R.color.text_7E7682));
            tv_money.setTextColor(mContext.getResources().getColor(R.color.text_price));
            tv_time.setTextColor(mContext.getResources().getColor(R.color.text_7E7682));
        }
    }

    public void setType(int type) {
        this.type = type;
    }
}
