/*
 * Binds each drama list entry into a recycled row; BaseQuickAdapter calls convert once per bound
 * item with that row's holder. The row shows nickname, avatar, title and introduction, and picks
 * the favorite icon from isFavor, setting it in both branches so a recycled row never keeps the
 * previous item's icon. Taps on the confirm view and the favorite icon are not handled here. They
 * are registered as child clicks, so the screen's item-child click listener receives them with the
 * item position.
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

public class MicroDramaOneAdapter extends BaseQuickAdapter<MicroDramaBean.DataBean.ListBean, BaseViewHolder> {
    private ArrayList<String> imageList;
    public MicroDramaOneAdapter(int layoutResId, List<MicroDramaBean.DataBean.ListBean> data) {
        super(layoutResId, data);
        this.imageList = new ArrayList<>();
    }

    @Override
    protected void convert(BaseViewHolder helper, MicroDramaBean.DataBean.ListBean item) {
        TextView tv_name = (TextView) helper.itemView.findViewById(R.id.tv_name);
        TextView tv_content = (TextView) helper.itemView.findViewById(R.id.tv_content);
        TextView tv_title = (TextView) helper.itemView.findViewById(R.id.tv_title);
        ImageView iv_head = (ImageView) helper.itemView.findViewById(R.id.iv_head);
        ImageView iv_collect = (ImageView) helper.itemView.findViewById(R.id.iv_collect);

        tv_name.setText(item.getNickname());
        tv_content.setText(item.getIntroduction());
        // Capped at three lines with an end ellipsis, so a long introduction is cut off on the
        // third line.
        tv_content.setMaxLines(3);
        tv_content.setEllipsize(TextUtils.TruncateAt.END);
        ImageLoadUtil.showImgWithHeader(iv_head,item.getHeaderImg());
        tv_title.setText(item.getTitle());
        //1 表示收藏
        if (item.getIsFavor()==1){
            iv_collect.setBackgroundResource(R.drawable.icon_collect);
        }
        else {
            iv_collect.setBackgroundResource(R.drawable.icon_nocollect);
        }
        helper.addOnClickListener(R.id.tv_confirm);
        helper.addOnClickListener(R.id.iv_collect);
    }
}
