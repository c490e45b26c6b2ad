/*
 * Fills each service-category cell by putting the item name in the view with id name and passing
 * the icon to ImageLoadUtil.showImgWithDefault8 for the view with id image. The caller supplies
 * the item layout, and that layout must contain both ids.
 */
package com.dorrolia.social.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.ServerItemBean;
import com.dorrolia.social.util.ImageLoadUtil;

import java.util.List;

public class ItemServiceClassAdapter  extends BaseQuickAdapter<ServerItemBean.DataBean,BaseViewHolder> {
    public ItemServiceClassAdapter(int item_serviceclass, List<ServerItemBean.DataBean> dataList) {
        super(item_serviceclass,dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServerItemBean.DataBean item) {
        TextView name = helper.itemView.findViewById(R.id.name);
        ImageView image = helper.itemView.findViewById(R.id.image);

        name.setText(item.getItemName());
        ImageLoadUtil.showImgWithDefault8(image, item.getIcon());
    }
}
