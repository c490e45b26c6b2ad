/*
 * Binds the latest instant orders into rows for an auto-scrolling list. Each row shows the
 * category icon, a title, a start time label, the minimum price with service length, an optional
 * distance, and one of two order buttons chosen by order status. Only the fast order button is
 * registered for child clicks, so the host gets its taps through the adapter's item-child click
 * listener.
 */
package com.dorrolia.social.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.ServeRecommendBean;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.NumberUtil;
import com.dorrolia.social.util.StringUtil;

import java.util.List;

/**
 * 首页 - 快速下单 - 自动轮询rv
 */
public class HomeFastOrderAutoPollRVAdapter extends BaseQuickAdapter<ServeRecommendBean.DataBean.InstantOrderBean.LatestOrdersBean, BaseViewHolder> {

        public HomeFastOrderAutoPollRVAdapter(int layoutResId, List<ServeRecommendBean.DataBean.InstantOrderBean.LatestOrdersBean> data) {
                super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ServeRecommendBean.DataBean.InstantOrderBean.LatestOrdersBean item) {
                //获取自定义的组件
                ImageView ivAutoPoll = helper.itemView.findViewById(R.id.iv_avatar);
                TextView tvTittle = helper.itemView.findViewById(R.id.tv_title);
                TextView tvSub = helper.itemView.findViewById(R.id.tv_sub);
                TextView tvPrice = helper.itemView.findViewById(R.id.tv_price);
                TextView tvPrice1 = helper.itemView.findViewById(R.id.tv_price1);
                TextView tvDistance = helper.itemView.findViewById(R.id.tv_distance);
                TextView tvFastOrdered = helper.itemView.findViewById(R.id.bt_fast_ordered);
                TextView tvFastOrder = helper.itemView.findViewById(R.id.bt_fast_order);
                //初始化组件
                tvTittle.setText(item.getTitle() == null ? "" : item.getFirstCateName());
                // A null start time label becomes an empty string, so the row shows no label.
                tvSub.setText(item.getStartTimeLabel() == null ? "" : item.getStartTimeLabel());
                // The minimum amount is turned into a string and formatted by
                // NumberUtil.moneyNoZero before display.
                tvPrice1.setText(NumberUtil.moneyNoZero(item.getMinMoney()+""));
                // The unit text joins the service time between two fixed parts. For example,
                // serveTime 2 gives "元/2小时".
                tvPrice.setText("元/"+item.getServeTime()+"小时");
                // An empty distance hides the view. Otherwise it is shown with a "km" suffix, so
                // "3.5" becomes "3.5km".
                if (StringUtil.isEmpty(item.getDistance())) {
                        tvDistance.setVisibility(View.GONE);
                } else {
                        tvDistance.setVisibility(View.VISIBLE);
                        tvDistance.setText(item.getDistance() + "km");
                }
                ImageLoadUtil.showImgWithDefault8(ivAutoPoll, item.getFirstCateIcon());
                helper.addOnClickListener(R.id.bt_fast_order);
                // Status 1 shows the clickable fast order button and hides the ordered label. Any
                // other status does the reverse, and both views are set on each bind.
                if (item.getOrderStatus() == 1){
                        tvFastOrdered.setVisibility(View.GONE);
                        tvFastOrder.setVisibility(View.VISIBLE);
                }else {
                        tvFastOrdered.setVisibility(View.VISIBLE);
                        tvFastOrder.setVisibility(View.GONE);
                }
        }
}
