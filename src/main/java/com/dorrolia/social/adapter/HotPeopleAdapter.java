/*
 * Binds a list of active users into rows with avatar, nickname, gender icon, a city line,
 * published count and a follow button. The follow button is registered as a clickable child, so
 * the adapter's child click listener handles it. Its text, background and color come from the
 * isFans flag.
 */
package com.dorrolia.social.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.ActivePeopleBean;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.StringUtil;

import java.util.List;

/**
 * 热门风云人物 adapter
 */
public class HotPeopleAdapter extends BaseQuickAdapter<ActivePeopleBean.DataBean.ListBean, BaseViewHolder> {

	public HotPeopleAdapter(int layoutResId, List<ActivePeopleBean.DataBean.ListBean> data) {
		super(layoutResId, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, ActivePeopleBean.DataBean.ListBean item) {
		// Registering the status button sends its taps to the item-child click listener rather
		// than the row click.
		helper.addOnClickListener(R.id.tv_status);
		//获取自定义的组件
		ImageView ivHeader = helper.itemView.findViewById(R.id.iv_header);
		ImageView ivSex = helper.itemView.findViewById(R.id.iv_sex);
		TextView tvName = helper.itemView.findViewById(R.id.tv_name);
		TextView tvFansNum = helper.itemView.findViewById(R.id.tv_fans_num);
		TextView tvNum = helper.itemView.findViewById(R.id.tv_num);
		TextView tvStatus = helper.itemView.findViewById(R.id.tv_status);
		//初始化控件
		ImageLoadUtil.showImgWithDefaultHeader(ivHeader, item.getHeaderImg());
		tvName.setText(item.getNickname());
		// With a city name the line reads the agent label, a bar and the city; without one, only
		// the label shows.
		if (!StringUtil.isEmpty(item.getCityName())){
			tvFansNum.setText("经纪人 | "+item.getCityName());
		}else {
			tvFansNum.setText("经纪人");
		}
		// The count is appended after the label, so 5 gives "已发布通告：5".
		tvNum.setText("已发布通告："+item.getPubCount());
		//1已关注
		if (item.getIsFans() == 1){
			tvStatus.setText("已关注");
			tvStatus.setBackgroundResource(R.drawable.bg_c6_25);
			tvStatus.setTextColor(Color.parseColor("#3C3043"));
		}else {
			tvStatus.setText("关注");
			tvStatus.setBackgroundResource(R.drawable.red_jian_bian_background);
			tvStatus.setTextColor(Color.parseColor("#ffffff"));
		}
		// Sex codes 1 and 2 show their icons. Every other code hides the icon, so it takes no
		// space.
		switch (item.getSex()){
			case 1://男
				ivSex.setVisibility(View.VISIBLE);
				ivSex.setBackgroundResource(R.drawable.icon_sex_man);
				break;
			case 2://女
				ivSex.setVisibility(View.VISIBLE);
				ivSex.setBackgroundResource(R.drawable.icon_sex_women);
				break;
			default://未知
				ivSex.setVisibility(View.GONE);
				break;
		}
	}
}
