/*
 * Binds a user row with avatar, nickname and the number of published notices, and shows the add
 * icon only when the item is not marked as followed. The add icon is registered for item-child
 * clicks on every bind, so the adapter's owner receives those taps with the row's position.
 */
package com.dorrolia.social.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.ActivePeopleBean;
import com.dorrolia.social.util.ImageLoadUtil;

import java.util.List;

public class ActivePeopleAdapter extends BaseQuickAdapter<ActivePeopleBean.DataBean.ListBean, BaseViewHolder> {

    public ActivePeopleAdapter(int layoutResId, @Nullable List<ActivePeopleBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder holder, ActivePeopleBean.DataBean.ListBean activePeopleBean) {
        holder.addOnClickListener(R.id.iv_add);
        ImageView ivHeader = holder.itemView.findViewById(R.id.iv_header);
        ImageView ivAdd = holder.itemView.findViewById(R.id.iv_add);
        TextView tvName = holder.itemView.findViewById(R.id.tv_name);
        TextView tvNum = holder.itemView.findViewById(R.id.tv_num);

        ImageLoadUtil.showImgWithDefaultHeader(ivHeader, activePeopleBean.getHeaderImg());

        tvName.setText(activePeopleBean.getNickname());

        // The count is joined with its suffix as text; for example, 3 gives "3个通告".
        tvNum.setText(activePeopleBean.getPubCount() + "个通告");

        // Only isFans == 1 hides the add icon. Visibility is set both ways on each bind because
        // rows are recycled.
        if(activePeopleBean.getIsFans() == 1){
            ivAdd.setVisibility(View.GONE);
        }else{
            ivAdd.setVisibility(View.VISIBLE);
        }
    }
}
