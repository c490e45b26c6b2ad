/*
 * Shows one picture per row for a detail page's attachment list. Each bind finds the row's
 * iv_image view and passes the bean's attachment URL to ImageLoadUtil.showLongImg, which does the
 * loading.
 */
package com.dorrolia.social.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.ActiveDetailImageBean;
import com.dorrolia.social.util.ImageLoadUtil;

import java.util.List;

public class ActiveDetailImageAdapter extends BaseQuickAdapter<ActiveDetailImageBean, BaseViewHolder> {
    public ActiveDetailImageAdapter(int layoutResId, @Nullable List<ActiveDetailImageBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ActiveDetailImageBean activeDetailImageBean) {
        // The view is looked up again on every bind, so the layout given to the constructor must
        // contain iv_image.
        ImageView image = holder.itemView.findViewById(R.id.iv_image);
        ImageLoadUtil.showLongImg(image, activeDetailImageBean.getAttacheUrl());
    }
}
