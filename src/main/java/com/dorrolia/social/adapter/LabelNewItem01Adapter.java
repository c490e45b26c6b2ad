/*
 * Renders the tags of one label group as chips whose look follows each tag's flag. Flagged tags
 * get bg_fe_4 with white text; the others get bg_c0_4 with dark text. This adapter only reads the
 * flag. The click handler in LabelNewItemAdapter flips it and calls notifyDataSetChanged to
 * redraw.
 */
package com.dorrolia.social.adapter;

import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.RecommendLabelBean;

import java.util.List;

public class LabelNewItem01Adapter extends BaseQuickAdapter<RecommendLabelBean.TagsBean, BaseViewHolder> {
    public LabelNewItem01Adapter(int item_label_new01, List<RecommendLabelBean.TagsBean> tagsBeans) {
        super(item_label_new01,tagsBeans);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendLabelBean.TagsBean item) {

        LinearLayout ll_item = helper.itemView.findViewById(R.id.ll_item);
        TextView tv_name = helper.itemView.findViewById(R.id.tv_name);
        tv_name.setText(item.getName());

        // Both branches set the background and the text colour, so a recycled chip never keeps the
        // style of the previous tag.
        if (item.isFlag()){
            ll_item.setBackgroundResource(R.drawable.bg_fe_4);
            tv_name.setTextColor(Color.parseColor("#ffffff"));
        }else{
            ll_item.setBackgroundResource(R.drawable.bg_c0_4);
            tv_name.setTextColor(Color.parseColor("#ff3c3043"));
        }
    }
}
