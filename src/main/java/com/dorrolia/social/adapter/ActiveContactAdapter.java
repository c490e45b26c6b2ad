/*
 * Binds contact rows whose only work is making the iv_phone icon a child-click target. Taps on it
 * reach the adapter's item-child click listener with the row's position; no field of the contact
 * bean is shown.
 */
package com.dorrolia.social.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.ActiveContactBean;

import java.util.List;

public class ActiveContactAdapter extends BaseQuickAdapter<ActiveContactBean, BaseViewHolder> {
    public ActiveContactAdapter(int layoutResId, @Nullable List<ActiveContactBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ActiveContactBean contactBean) {
        holder.addOnClickListener(R.id.iv_phone);
        ImageView ivPhoneAgo = holder.itemView.findViewById(R.id.iv_phone);
    }
}
