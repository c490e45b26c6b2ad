/*
 * Binds one phone-book contact with avatar, a name line, an action button and the contact's local
 * name. Contacts who are not registered (isUser 0) show their mobile number and an invite or
 * invited button. Registered contacts show their nickname and a follow or followed button. Taps on
 * the button reach the host as a child click on tv_like.
 */
package com.dorrolia.social.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.ContactsBean;
import com.dorrolia.social.util.ImageLoadUtil;

import java.util.List;

public class MyContactsAdapter extends BaseQuickAdapter<ContactsBean.DataBean, BaseViewHolder> {

    public MyContactsAdapter(int layoutResId, List<ContactsBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactsBean.DataBean item) {
        TextView tv_name = helper.itemView.findViewById(R.id.tv_name);
        TextView tv_spec = helper.itemView.findViewById(R.id.tv_spec);
        TextView tv_like = helper.itemView.findViewById(R.id.tv_like);
        ImageView iv_header = helper.itemView.findViewById(R.id.iv_header);

        helper.addOnClickListener(R.id.tv_like);

        ImageLoadUtil.showImgWithBlueHeader(iv_header, item.getHeaderImg());

        //判断当前通讯录联系人是否注册
        if (item.getIsUser() == 0) {
            tv_name.setVisibility(View.VISIBLE);
            tv_name.setText(item.getMobile());
            //是否邀请标识
            if (item.isSend()) {
                tv_like.setText("已邀请");
                tv_like.setBackgroundResource(R.drawable.bg_eef4_25);
                tv_like.setTextColor(Color.parseColor("#3C3043"));
            } else {
                tv_like.setText("邀请");
                tv_like.setBackgroundResource(R.drawable.login_btn_bg);
                tv_like.setTextColor(Color.parseColor("#ffffff"));
            }
        } else {
            tv_name.setVisibility(View.VISIBLE);
            tv_name.setText(item.getNickname());

            // When relation is null, tv_like is not updated, so it keeps whatever text and style a
            // recycled row last set.
            if (item.getRelation() != null) {
                //好友关系
                if (item.getRelation().getRelationState() == 1 || item.getRelation().getRelationState() == 3) {
                    tv_like.setText("已关注");
                    tv_like.setBackgroundResource(R.drawable.bg_eef4_25);
                    tv_like.setTextColor(Color.parseColor("#3C3043"));
                } else {
                    tv_like.setText("关注");
                    tv_like.setBackgroundResource(R.drawable.login_btn_bg);
                    tv_like.setTextColor(Color.parseColor("#ffffff"));
                }
            }
        }
        //通讯录联系人本机名字
        tv_spec.setText("通讯录好友" + item.getContactName());

    }
}
