/*
 * Shows selectable text options as chips: the selected one is drawn white on a green background
 * and the rest are gray. Selection lives in each item's isSelected flag, so to change the
 * highlight the caller updates the flags and refreshes the adapter.
 */
package com.dorrolia.social.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.ZkBean;

import java.util.List;

public class DifficultyAdapter extends BaseQuickAdapter<ZkBean.ResultBean, BaseViewHolder> {

    public DifficultyAdapter(int layoutResId, List<ZkBean.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZkBean.ResultBean item) {
        TextView tvContent = helper.itemView.findViewById(R.id.tv_content);
        tvContent.setText(item.getText());
        // Each branch sets both the text color and the background, so a recycled chip never keeps
        // the other state's styling.
        if (item.isSelected()){
            tvContent.setTextColor(mContext.getResources().getColor(R.color.white));
            tvContent.setBackgroundResource(R.drawable.bg_green_31);
        }else {
            tvContent.setTextColor(mContext.getResources().getColor(R.color.text_999999));
            tvContent.setBackgroundResource(R.drawable.bg_gray_f2);
        }
    }

}
