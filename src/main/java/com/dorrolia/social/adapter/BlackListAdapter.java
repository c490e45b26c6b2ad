/*
 * Binds a blocked-user row with an avatar and a nickname. Taps on tv_status go through
 * BaseQuickAdapter's child-click listener, so the adapter's owner decides what that button does.
 */
package com.dorrolia.social.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.BlackListBean;
import com.dorrolia.social.util.ImageLoadUtil;

import java.util.List;

public class BlackListAdapter extends BaseQuickAdapter<BlackListBean.DataBean.ListBean, BaseViewHolder> {

    public BlackListAdapter(int layoutResId, @Nullable List<BlackListBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BlackListBean.DataBean.ListBean item) {
        // The id is registered for child clicks on every bind. The owner's child-click listener
        // receives these taps.
        helper.addOnClickListener(R.id.tv_status);
        ImageView iv_header = helper.itemView.findViewById(R.id.iv_header);
        TextView tv_name = helper.itemView.findViewById(R.id.tv_name);

        ImageLoadUtil.showImgWithDefaultHeader(iv_header, item.getHeaderImg());
        tv_name.setText(item.getNickname());
    }

}
