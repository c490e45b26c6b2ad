/*
 * Binds one collection entry: its picture loaded through ImageLoadUtil.showImgWithDefault8, with
 * its name as the title and its description below it. Nothing is clickable beyond what
 * BaseQuickAdapter itself provides.
 */
package com.dorrolia.social.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.MyCollectionBean;
import com.dorrolia.social.util.ImageLoadUtil;

import java.util.List;

public class MyCollectionAdapter extends BaseQuickAdapter<MyCollectionBean.DataBean, BaseViewHolder> {
    public MyCollectionAdapter(int layoutResId, List<MyCollectionBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCollectionBean.DataBean item) {
        ImageView iv_bg = helper.itemView.findViewById(R.id.iv_bg);
        TextView tv_title = helper.itemView.findViewById(R.id.tv_title);
        TextView tv_spec = helper.itemView.findViewById(R.id.tv_spec);
        ImageLoadUtil.showImgWithDefault8(iv_bg,item.getCollectPic());
        tv_title.setText(item.getCollectName());
        tv_spec.setText(item.getCollectDesc());

    }
}
