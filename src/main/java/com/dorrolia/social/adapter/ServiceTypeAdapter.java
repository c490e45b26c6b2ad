/*
 * Shows service categories as an icon with the category name under it. The icon loads from the
 * item's icon value through ImageLoadUtil, which is given the image view and the icon value, and
 * the name is set as plain text. The row has no selected state.
 */
package com.dorrolia.social.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.ServerTypeBean;
import com.dorrolia.social.util.ImageLoadUtil;

import java.util.List;

public class ServiceTypeAdapter extends BaseQuickAdapter<ServerTypeBean.DataBean, BaseViewHolder> {

    public ServiceTypeAdapter(int layoutResId, List<ServerTypeBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServerTypeBean.DataBean item) {
        ImageView mIvType = helper.itemView.findViewById(R.id.iv_type);
        TextView mTvTypeName = helper.itemView.findViewById(R.id.tv_type_name);

        ImageLoadUtil.showImgWithDefault(mIvType, item.getIcon());
        mTvTypeName.setText(item.getCateName());


    }
}
