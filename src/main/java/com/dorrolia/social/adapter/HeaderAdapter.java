/*
 * Shows a row of avatar thumbnails from HeaderBean items, drawing a "more" icon over the item at
 * adapter position 4 only.
 */
package com.dorrolia.social.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.HeaderBean;
import com.dorrolia.social.util.ImageLoadUtil;

import java.util.List;

public class HeaderAdapter extends BaseQuickAdapter<HeaderBean, BaseViewHolder> {

        public HeaderAdapter(int layoutResId, List<HeaderBean> data) {
                super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, HeaderBean item) {
                //获取自定义的组件
                ImageView ivMore = helper.itemView.findViewById(R.id.iv_more);
                ImageView ivHeader = helper.itemView.findViewById(R.id.iv_header);
                ImageLoadUtil.showImgWithDefaultHeader(ivHeader, item.getHeaderImg());
                //第5个头像上显示“更多”图标
                if (helper.getAdapterPosition() == 4){
                        ivMore.setVisibility(View.VISIBLE);
                }else {
                        ivMore.setVisibility(View.GONE);
                }
        }

}
