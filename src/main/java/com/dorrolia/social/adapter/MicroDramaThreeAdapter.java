/*
 * Binds drama list entries into rows much like the favorite-capable drama list, but shows a price
 * label where that list shows a favorite icon. BaseQuickAdapter calls convert for each bound item.
 * Only the confirm view is registered as a child click, so the hosting screen decides what tapping
 * it does.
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

public class MicroDramaThreeAdapter extends BaseQuickAdapter<MicroDramaBean.DataBean.ListBean, BaseViewHolder> {
    private ArrayList<String> imageList;

    public MicroDramaThreeAdapter(int layoutResId, List<MicroDramaBean.DataBean.ListBean> data) {
        super(layoutResId, data);
        this.imageList = new ArrayList<>();
    }

    @Override
    protected void convert(BaseViewHolder helper, MicroDramaBean.DataBean.ListBean item) {
        TextView tv_name = (TextView) helper.itemView.findViewById(R.id.tv_name);
        TextView tv_content = (TextView) helper.itemView.findViewById(R.id.tv_content);
        TextView tv_title = (TextView) helper.itemView.findViewById(R.id.tv_title);
        TextView tv_money = (TextView) helper.itemView.findViewById(R.id.tv_money);
        ImageView iv_head = (ImageView) helper.itemView.findViewById(R.id.iv_head);
        tv_name.setText(item.getNickname());
        // Appending an empty string turns whatever getPriceLabel returns into text, so a number
        // such as 9.9 shows as 9.9 and a null label would show as the word null.
        tv_money.setText(item.getPriceLabel()+"");
        tv_content.setText(item.getIntroduction());
        tv_content.setMaxLines(3);
        tv_content.setEllipsize(TextUtils.TruncateAt.END);
        ImageLoadUtil.showImgWithHeader(iv_head,item.getHeaderImg());
        tv_title.setText(item.getTitle());
        helper.addOnClickListener(R.id.tv_confirm);
    }
}
