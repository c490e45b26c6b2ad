/*
 * Binds side-menu entries into one of three row shapes chosen by the entry's viewflag: a coloured
 * section title, a regular icon-and-name item, or a plain divider view. Each branch sets all three
 * containers' visibility, so a recycled row never keeps the shape of its previous entry.
 */
package com.dorrolia.social.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.MineSlideFunctionBean;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.StringUtil;

import java.util.List;

public class SlideFunctionAdapter extends BaseQuickAdapter<MineSlideFunctionBean.MenuListBean, BaseViewHolder> {

    /**
     * Section title colours; the matching side mark is painted with the same colour as the text.
     */
    private static final int TITLE_COLOR_BLUE = Color.parseColor("#268DFF");
    private static final int TITLE_COLOR_ORANGE = Color.parseColor("#FF7A1A");

    public SlideFunctionAdapter(int layoutResId, List<MineSlideFunctionBean.MenuListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineSlideFunctionBean.MenuListBean item) {
        ImageView ivImg = helper.itemView.findViewById(R.id.iv_img);
        TextView tvName = helper.itemView.findViewById(R.id.tv_name);
        TextView tvTitle = helper.itemView.findViewById(R.id.tv_title);
        LinearLayout llOne = helper.itemView.findViewById(R.id.ll_one);
        LinearLayout llTitle = helper.itemView.findViewById(R.id.ll_title);
        View viewTitleMark = helper.itemView.findViewById(R.id.view_title_mark);
        View viewOne = helper.itemView.findViewById(R.id.view_one);

        // viewflag "2" marks a section title; the title named by PLATFORM_SERVICE_TITLE is orange
        // and every other title is blue.
        if (VIEW_FLAG_TITLE.equals(item.getViewflag())) {
            tvTitle.setText(item.getActionName());
            int titleColor = PLATFORM_SERVICE_TITLE.equals(item.getActionName()) ? TITLE_COLOR_ORANGE : TITLE_COLOR_BLUE;
            tvTitle.setTextColor(titleColor);
            viewTitleMark.setBackgroundColor(titleColor);

            llTitle.setVisibility(View.VISIBLE);
            llOne.setVisibility(View.GONE);
            viewOne.setVisibility(View.GONE);
        } else if (StringUtil.isEmpty(item.getViewflag())) {
            if (item.getLocalIconResId() != 0) {
                ivImg.setImageResource(item.getLocalIconResId());
            } else {
                ImageLoadUtil.showImgWithDefault(ivImg, item.getImgUrl());
            }
            tvName.setText(item.getActionName());

            llTitle.setVisibility(View.GONE);
            llOne.setVisibility(View.VISIBLE);
            viewOne.setVisibility(View.GONE);
        } else {
            llTitle.setVisibility(View.GONE);
            llOne.setVisibility(View.GONE);
            viewOne.setVisibility(View.VISIBLE);
        }
    }

    private static final String PLATFORM_SERVICE_TITLE = "平台服务";
    private static final String VIEW_FLAG_TITLE = "2";
}
