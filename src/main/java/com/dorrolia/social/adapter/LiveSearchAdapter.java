/*
 * Fills search-result rows from ItemLiveSearchBean.DataBean.ListBean entries, using a layout the
 * caller passes in, with a rounded thumbnail, header image, name and nickname.
 */
package com.dorrolia.social.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.ItemLiveSearchBean;
import com.dorrolia.social.util.ImageLoadUtil;

import java.util.List;

public class LiveSearchAdapter extends BaseQuickAdapter<ItemLiveSearchBean.DataBean.ListBean, BaseViewHolder> {


    /**
     * The layout must contain iv_bg, iv_header, tv_title and tv_name, because convert uses each
     * view without a null check.
     */
    public LiveSearchAdapter(int layoutResId, List<ItemLiveSearchBean.DataBean.ListBean> data) {
        super(layoutResId,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemLiveSearchBean.DataBean.ListBean item) {
        ImageView iv_bg = helper.itemView.findViewById(R.id.iv_bg);
        ImageView iv_header = helper.itemView.findViewById(R.id.iv_header);
        // This view (tv_title) receives the item's name, not a description.
        TextView tv_describe = helper.itemView.findViewById(R.id.tv_title);

        TextView tv_name = helper.itemView.findViewById(R.id.tv_name);

        // The 8 is passed through to showImgWithCorner as its corner argument.
        ImageLoadUtil.showImgWithCorner(iv_bg,item.getThumb(),8);
        ImageLoadUtil.showImgWithDefaultHeader(iv_header,item.getHeaderImg());

        tv_describe.setText(item.getName());
        tv_name.setText(item.getNickname());


    }
}
