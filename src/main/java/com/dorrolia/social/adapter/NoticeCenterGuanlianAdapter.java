/*
 * Binds notices in a selectable list: title, pay text, address and creation time. Colours follow a
 * list-wide type set through setType, and a check icon reflects each item's checked flag. This
 * adapter registers no child clicks.
 */
package com.dorrolia.social.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.NoticeItemBean;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.util.UiUtil;

import java.util.List;

public class NoticeCenterGuanlianAdapter extends BaseQuickAdapter<NoticeItemBean, BaseViewHolder> {
    /**
     * 1 renders every row as ended (已截止) in the A49FA7 colour; any other value renders it as
     * ongoing. It is read on each bind.
     */
    private int type;

    public NoticeCenterGuanlianAdapter(int layoutResId, List<NoticeItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeItemBean item) {
        TextView tv_title = helper.itemView.findViewById(R.id.tv_title);
        TextView tv_pay = helper.itemView.findViewById(R.id.tv_pay);
        TextView tv_time = helper.itemView.findViewById(R.id.tv_time);
        TextView tv_address = helper.itemView.findViewById(R.id.tv_address);
        ImageView iv_select = helper.itemView.findViewById(R.id.iv_select);

        // An empty createTime clears the time text, so a reused row does not show a stale time.
        if (!StringUtil.isEmpty(item.getCreateTime())){
            tv_time.setText(UiUtil.removeTimeHms(item.getCreateTime()));
        }
        else {
            tv_time.setText("");
        }

        tv_title.setText(item.getTitle());
        tv_pay.setText(UiUtil.getPayMoneyByType(item.getMoneyType(), item.getMinMoney(), item.getMaxMoney(), item.getMoneyUnit()));
        tv_address.setText(item.getAddress());
        if (type == 1) {//已截止
            tv_title.setTextColor(mContext.getResources().getColor(R.color.text_A49FA7));
            tv_pay.setTextColor(mContext.getResources().getColor(R.color.text_A49FA7));
            tv_address.setTextColor(mContext.getResources().getColor(R.color.text_A49FA7));
            tv_time.setTextColor(mContext.getResources().getColor(R.color.text_A49FA7));
        } else {//进行中
            tv_title.setTextColor(mContext.getResources().getColor(R.color.text_3C3043));
            tv_address.setTextColor(mContext.getResources().getColor(R.color.text_7E7682));
            tv_pay.setTextColor(mContext.getResources().getColor(R.color.text_price));
            tv_time.setTextColor(mContext.getResources().getColor(R.color.text_7E7682));
        }

        // isChceked picks the selected drawable or the unselected one as the background of
        // iv_select. Both branches set it, so selection never carries over between rows.
        if (item.isChceked()){
            iv_select.setBackgroundResource(R.drawable.icon_selected_red_friend);
        }else {
            iv_select.setBackgroundResource(R.drawable.icon_selected_gray_friend);
        }
    }

    public void setType(int type) {
        this.type = type;
    }
}
