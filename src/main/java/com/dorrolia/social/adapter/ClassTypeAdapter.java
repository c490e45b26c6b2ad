/*
 * Binds each category entry to a cell showing an icon and the category name, and swaps in a
 * bundled drawable when RiderRecruitCategoryHelper flags the entry as the rider-recruit category.
 */
package com.dorrolia.social.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.ClassTypeBean;
import com.dorrolia.social.logic.RiderRecruitCategoryHelper;
import com.dorrolia.social.util.ImageLoadUtil;

import java.util.List;

public class ClassTypeAdapter extends BaseQuickAdapter<ClassTypeBean.DataBean, BaseViewHolder> {


    public ClassTypeAdapter(int layoutResId, List<ClassTypeBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassTypeBean.DataBean item) {
        ImageView ivType = helper.itemView.findViewById(R.id.iv_type);
        TextView tvTypeName = helper.itemView.findViewById(R.id.tv_type_name);
        // The rider-recruit entry gets a local drawable instead of its remote icon. Every other
        // entry loads item.getIcon() through ImageLoadUtil with its default placeholder.
        if (RiderRecruitCategoryHelper.isRiderRecruitCategory(item)) {
            ivType.setImageResource(R.drawable.ic_rider_recruit_tab);
        } else {
            ImageLoadUtil.showImgWithDefault(ivType, item.getIcon());
        }
        tvTypeName.setText(item.getCateName());
    }

}
