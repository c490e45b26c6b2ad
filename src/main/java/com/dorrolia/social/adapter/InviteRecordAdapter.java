/*
 * Binds one invite-record row: the avatar, the nickname, an optional purchase-time line, and a
 * follow button whose text, background and colour reflect the follow state. The button and the
 * avatar are registered as child-click targets. Taps on them go to the item-child-click listener
 * of BaseQuickAdapter, not to the whole-row listener.
 */
package com.dorrolia.social.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.InviteRecordBean;
import com.dorrolia.social.util.ImageLoadUtil;

import java.util.List;

public class InviteRecordAdapter extends BaseQuickAdapter<InviteRecordBean.DataDTO, BaseViewHolder> {


    public InviteRecordAdapter(List<InviteRecordBean.DataDTO> dataBeanList) {
        super(R.layout.item_invite_record, dataBeanList);
    }

    @Override
    protected void convert(BaseViewHolder helper, InviteRecordBean.DataDTO item) {
        ImageLoadUtil.showImgWithHeader((ImageView) helper.getView(R.id.iv_header),item.getHeaderImg());
        helper.setText(R.id.tv_name,item.getNickname());


        // An empty or null buy time clears the line. Otherwise the time is shown with a suffix
        // meaning "purchased".
        helper.setText(R.id.tv_spec,TextUtils.isEmpty(item.getBuyTime())?"" : item.getBuyTime() + "购买");

        helper.addOnClickListener(R.id.btn_attention);
        helper.addOnClickListener(R.id.iv_header);

        TextView textView = helper.getView(R.id.btn_attention);
        // Only an isFans value of 1 shows the grey "following" style. A value of 0, or any other
        // value, shows the red gradient "follow" button.
        if (item.getIsFans() == 1){
            textView.setText("已关注");
            textView.setBackgroundResource(R.drawable.bg_c6_25);
            textView.setTextColor(Color.parseColor("#3C3043"));
        }else {
            textView.setText("关注");
            textView.setBackgroundResource(R.drawable.red_jian_bian_background);
            textView.setTextColor(Color.parseColor("#ffffff"));
        }
    }
}
