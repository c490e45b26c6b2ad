/*
 * Binds PersonnelBean.DataBean records to list rows through BaseQuickAdapter, showing each
 * record's header image and nickname and passing taps on the add icon to the host's child-click
 * listener.
 */
package com.dorrolia.social.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.PersonnelBean;
import com.dorrolia.social.util.ImageLoadUtil;

import java.util.List;

public class MyRCAdapter extends BaseQuickAdapter<PersonnelBean.DataBean, BaseViewHolder> {


    public MyRCAdapter(int layoutResId, @Nullable List<PersonnelBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper,  PersonnelBean.DataBean item) {
        // Registers iv_add for BaseQuickAdapter's child-click dispatch, so the hosting screen gets
        // the tap with this row's position.
        helper.addOnClickListener(R.id.iv_add);
        ImageView imageView = helper.itemView.findViewById(R.id.iv_header);
        TextView intro = helper.itemView.findViewById(R.id.tv_name);
        ImageLoadUtil.showImgWithAroundTop(imageView,item.getHeaderImg(),8);
        intro.setText(item.getNickname());
    }


}
