/*
 * Binds amount choices into selectable cards. The selected card gets a highlighted background and
 * green amount text; the others get a plain background and dark text.
 */
package com.dorrolia.social.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.HelpHotBean;

import java.util.List;

public class HelpHotAdapter extends BaseQuickAdapter<HelpHotBean.DataBean, BaseViewHolder> {

	public HelpHotAdapter(int layoutResId, List<HelpHotBean.DataBean> data) {
		super(layoutResId, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, HelpHotBean.DataBean item) {
                LinearLayout llItem = helper.itemView.findViewById(R.id.ll_item);
                TextView tvNum = helper.itemView.findViewById(R.id.tv_num);
		// Both states set background and text color, so a recycled card never keeps the other
		// state's look.
		if (item.isSelected()){
			llItem.setBackgroundResource(R.drawable.bg_hot_selected);
			tvNum.setTextColor(mContext.getResources().getColor(R.color.text_main_green));
		}else {
			llItem.setBackgroundResource(R.drawable.bg_hot_unselected);
			tvNum.setTextColor(mContext.getResources().getColor(R.color.text_3C3043));
		}
		// Concatenating with an empty string makes the amount text, so setText shows it as
		// characters rather than looking it up as a resource id.
		tvNum.setText(""+item.getMoney());
	}
}
