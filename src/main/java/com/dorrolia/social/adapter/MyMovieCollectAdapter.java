/*
 * Binds each collected drama item into a list row. The row shows the nickname, the introduction
 * capped at three lines with a trailing ellipsis, the header image, the title and a favourite icon
 * chosen from the item's favour flag. Taps on the confirm text and on the favourite icon are
 * registered as child clicks, so the hosting screen's child-click listener handles them.
 */
package com.dorrolia.social.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.MicroDramaBean;
import com.dorrolia.social.util.ImageLoadUtil;

import java.util.ArrayList;
import java.util.List;

public class MyMovieCollectAdapter extends BaseQuickAdapter<MicroDramaBean.DataBean.ListBean, BaseViewHolder> {
    private ArrayList<String> imageList = new ArrayList<>();

    public MyMovieCollectAdapter(int layoutResId, List<MicroDramaBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    /**
     * Runs for every row the list binds, reused rows included, so the favourite icon is set in
     * both branches and no row keeps the previous item's icon.
     */
    @Override
    protected void convert(BaseViewHolder helper, MicroDramaBean.DataBean.ListBean item) {
        TextView tv_name = helper.itemView.findViewById(R.id.tv_name);
        TextView tv_content = helper.itemView.findViewById(R.id.tv_content);
        TextView tv_title = helper.itemView.findViewById(R.id.tv_title);
        ImageView iv_head = helper.itemView.findViewById(R.id.iv_head);
        ImageView iv_collect = helper.itemView.findViewById(R.id.iv_collect);
        tv_name.setText(item.getNickname());
        tv_content.setText(item.getIntroduction());
        tv_content.setMaxLines(3);
        tv_content.setEllipsize(TextUtils.TruncateAt.END);
        ImageLoadUtil.showImgWithHeader(iv_head, item.getHeaderImg());
        tv_title.setText(item.getTitle());
        // Only a value of exactly 1 shows the collected icon; 0 or any other value shows the
        // uncollected one.
        if (item.getIsFavor() == 1) {
            iv_collect.setBackgroundResource(R.drawable.icon_collect);
        } else {
            iv_collect.setBackgroundResource(R.drawable.icon_nocollect);
        }
        helper.addOnClickListener(R.id.tv_confirm);
        helper.addOnClickListener(R.id.iv_collect);
    }
}
