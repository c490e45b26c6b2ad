/*
 * Binds each row in a list of service orders taken by the current user. It shows the orderer's
 * avatar and nickname, the status label, the price, the start time (with the address when type is
 * 0) and the title. Every button view is looked up into fields on each bind, but convert itself
 * only changes the visibility of the more view. Clicks on the call, help and navigation views are
 * sent to the hosting screen.
 */
package com.dorrolia.social.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.CatchServiceListBean;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.NumberUtil;

import java.util.List;

public class MyFastServeOrderAdapter extends BaseQuickAdapter<CatchServiceListBean.DataBean.ListBean, BaseViewHolder> {

    /**
     * Views of the row bound last. They are reassigned on each bind, so accept reads the row that
     * convert has just handled.
     */
    TextView tv_order_status;
    TextView tv_order_more;
    TextView bt_order_pay;
    LinearLayout bt_order_tall,bt_order_daohang;
    TextView bt_order_end;
    TextView bt_order_again,bt_order_help;
    TextView bt_order_cd,bt_order_del;
    TextView bt_order_go;
    TextView bt_order_start;
    TextView bt_order_pj,bt_order_accept_cancel;
    TextView bt_order_accept;

    public MyFastServeOrderAdapter(int layoutResId, List<CatchServiceListBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CatchServiceListBean.DataBean.ListBean item) {
        ImageView iv_order_header = helper.itemView.findViewById(R.id.iv_order_header);
        TextView iv_order_name = helper.itemView.findViewById(R.id.iv_order_name);
        tv_order_status = helper.itemView.findViewById(R.id.tv_order_status);
        TextView tv_order_name_count = helper.itemView.findViewById(R.id.tv_order_name_count);
        TextView tv_order_price = helper.itemView.findViewById(R.id.tv_order_price);
        TextView tv_order_time = helper.itemView.findViewById(R.id.tv_order_time);
        tv_order_more = helper.itemView.findViewById(R.id.tv_order_more);
        bt_order_pay = helper.itemView.findViewById(R.id.bt_order_pay);
        bt_order_tall = helper.itemView.findViewById(R.id.bt_order_tall);
        bt_order_daohang = helper.itemView.findViewById(R.id.bt_order_daohang);
        bt_order_end = helper.itemView.findViewById(R.id.bt_order_end);
        bt_order_again = helper.itemView.findViewById(R.id.bt_order_again);
        bt_order_pj = helper.itemView.findViewById(R.id.bt_order_server_pj);
        bt_order_accept = helper.itemView.findViewById(R.id.bt_order_accept);
        bt_order_go = helper.itemView.findViewById(R.id.bt_order_go);
        bt_order_start = helper.itemView.findViewById(R.id.bt_order_start);
        bt_order_help = helper.itemView.findViewById(R.id.bt_order_help);
        bt_order_cd = helper.itemView.findViewById(R.id.bt_order_cd);
        bt_order_del = helper.itemView.findViewById(R.id.bt_order_del);
        bt_order_accept_cancel = helper.itemView.findViewById(R.id.bt_order_accept_cancel);

        // The more view is hidden on every bind, so a reused row never shows it.
        tv_order_more.setVisibility(View.GONE);

        // The nickname is set directly, with no fallback text when it is empty.
        ImageLoadUtil.showImgWithDefaultHeader(iv_order_header, item.getHeaderImg());
        iv_order_name.setText(item.getNickName());
        tv_order_status.setText(item.getOrderStatusLabel());
        // The minimum amount goes through NumberUtil.moneyNoZero as a string and is shown after a
        // ￥ sign.
        tv_order_price.setText("￥" +NumberUtil.moneyNoZero(""+item.getMinMoney()));
        // Type 0 appends the address label after a full-width bar; other types show only the start
        // time.
        if(item.getType()==0){
            tv_order_time.setText("服务时间 " + item.getStartTime()+"｜"+item.getAddressLabel());
        }else{
            tv_order_time.setText("服务时间 " + item.getStartTime());
        }
        tv_order_name_count.setText(item.getTitle());
        // Only these three child views are registered for the adapter's child-click callback.
        helper.addOnClickListener(R.id.bt_order_tall, R.id.bt_order_help,R.id.bt_order_daohang);
    }

    /**
     * Hides every action button, the more view and the navigation layout. It reads the fields, so
     * it needs convert to have run for the same row first.
     */
    private void accept(CatchServiceListBean.DataBean.ListBean item) {
        bt_order_pay.setVisibility(View.GONE);
        bt_order_accept.setVisibility(View.GONE);
        bt_order_go.setVisibility(View.GONE);
        bt_order_start.setVisibility(View.GONE);
        bt_order_end.setVisibility(View.GONE);
        bt_order_pj.setVisibility(View.GONE);
        bt_order_again.setVisibility(View.GONE);
        tv_order_more.setVisibility(View.GONE);
        bt_order_del.setVisibility(View.GONE);
        bt_order_cd.setVisibility(View.GONE);
        bt_order_accept_cancel.setVisibility(View.GONE);
        if(item.getType()==0){
            bt_order_daohang.setVisibility(View.GONE);
        }else{
            bt_order_daohang.setVisibility(View.GONE);
        }
    }
}
