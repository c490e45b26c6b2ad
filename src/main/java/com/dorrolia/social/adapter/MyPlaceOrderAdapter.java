/*
 * Binds one service order per row on the ordering side. The row shows the avatar, nickname,
 * product with amount and unit, total price, service time, and a status line with a set of action
 * buttons. convert looks up the row's views and stores the status and button views in shared
 * fields. It then switches on order status, and on pay status for orders in status 0 and 7.
 * Statuses 0 to 5 delegate to private helpers that write the status text and button visibility
 * through those fields. Finally it registers child clicks, so the hosting screen decides what each
 * tap does.
 */
package com.dorrolia.social.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.MyServiceOrderBean;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.NumberUtil;

import java.util.List;

public class MyPlaceOrderAdapter extends BaseQuickAdapter<MyServiceOrderBean.DataBean.ListBean, BaseViewHolder> {

    /**
     * These fields hold the views of the row currently being bound and are overwritten on every
     * convert. The helpers read only these fields, so they must run after convert has assigned
     * them for the same row, or they act on whichever row's views were stored last.
     */
    TextView tv_order_status, tv_order_more, bt_order_pay, bt_order_start, bt_order_accept, bt_order_pj, bt_order_cd, bt_order_again, bt_order_del, bt_order_end, bt_order_accept_cancel, bt_order_go;
    /**
     * Looked up and registered for clicks, but no branch here changes its visibility, so it keeps
     * whatever visibility it already has.
     */
    LinearLayout bt_order_tall;
    /**
     * Like bt_order_tall, it is only looked up and registered for clicks; its visibility is never
     * changed here.
     */
    TextView bt_order_help;

    public MyPlaceOrderAdapter(int layoutResId, List<MyServiceOrderBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyServiceOrderBean.DataBean.ListBean item) {
        ImageView iv_order_header = helper.itemView.findViewById(R.id.iv_order_header);
        TextView iv_order_name = helper.itemView.findViewById(R.id.iv_order_name);
        tv_order_status = helper.itemView.findViewById(R.id.tv_order_status);
        //订单数量+单位
        TextView tv_order_name_count = helper.itemView.findViewById(R.id.tv_order_name_count);
        TextView tv_order_price = helper.itemView.findViewById(R.id.tv_order_price);
        TextView tv_order_time = helper.itemView.findViewById(R.id.tv_order_time);
        tv_order_more = helper.itemView.findViewById(R.id.tv_order_more);
        bt_order_pay = helper.itemView.findViewById(R.id.bt_order_pay);
        bt_order_tall = helper.itemView.findViewById(R.id.bt_order_tall);
        bt_order_end = helper.itemView.findViewById(R.id.bt_order_end);
        bt_order_again = helper.itemView.findViewById(R.id.bt_order_again);
        bt_order_pj = helper.itemView.findViewById(R.id.bt_order_palce_pj);
        bt_order_accept = helper.itemView.findViewById(R.id.bt_order_accept);
        bt_order_go = helper.itemView.findViewById(R.id.bt_order_go);
        bt_order_start = helper.itemView.findViewById(R.id.bt_order_start);
        bt_order_del = helper.itemView.findViewById(R.id.bt_order_del);
        bt_order_help = helper.itemView.findViewById(R.id.bt_order_help);
        bt_order_cd = helper.itemView.findViewById(R.id.bt_order_cd);
        bt_order_accept_cancel = helper.itemView.findViewById(R.id.bt_order_accept_cancel);
        ImageLoadUtil.showImgWithDefaultHeader(iv_order_header, item.getHeaderImg());
        iv_order_name.setText(item.getNickname());
        // Unit codes 1, 2 and 3 append hours, days or times after the product and amount. For
        // example, product "P" with amount 2 and unit 1 gives "P x 2小时". Any other unit code
        // leaves this text unchanged.
        switch (item.getPriceUnit()) {
            case 1:
                tv_order_name_count.setText(item.getProdName() + " x " + item.getAmount() + "小时");
                break;
            case 2:
                tv_order_name_count.setText(item.getProdName() + " x " + item.getAmount() + "天");
                break;
            case 3:
                tv_order_name_count.setText(item.getProdName() + " x " + item.getAmount() + "次");
                break;
        }
        // The total amount becomes a string by concatenation with an empty string and is passed to
        // NumberUtil.moneyNoZero; the yuan sign is prefixed to the result.
        tv_order_price.setText("￥" + NumberUtil.moneyNoZero("" + item.getTotalAmount()));
        // The service day and the start time are joined by a space after the label text.
        tv_order_time.setText("服务时间 " + item.getServeDay() + " " + item.getStartTime());
        // Order status 0 is split further by pay status. Pay status 0 is unpaid. Pay status 1 is
        // paid and waiting for the expert to accept, and shows tv_order_more and bt_order_cd. Pay
        // statuses 2 and 3 are full and partial refunds and show only bt_order_again. Order or pay
        // values not listed change none of these views.
        switch (item.getOrderStatus()) {
            case 0:
                switch (item.getPayStatus()) {
                    case 0:
                        nopay();
                        break;
                    case 1:
                        tv_order_status.setText("等待达人接单");
                        bt_order_pay.setVisibility(View.GONE);
                        bt_order_accept.setVisibility(View.GONE);
                        bt_order_go.setVisibility(View.GONE);
                        bt_order_start.setVisibility(View.GONE);
                        bt_order_end.setVisibility(View.GONE);
                        bt_order_pj.setVisibility(View.GONE);
                        bt_order_again.setVisibility(View.GONE);
                        tv_order_more.setVisibility(View.VISIBLE);
                        bt_order_cd.setVisibility(View.VISIBLE);
                        bt_order_del.setVisibility(View.GONE);
                        bt_order_accept_cancel.setVisibility(View.GONE);
                        break;
                    case 2:
                        tv_order_status.setText("已全部退款");
                        bt_order_pay.setVisibility(View.GONE);
                        bt_order_go.setVisibility(View.GONE);
                        bt_order_accept.setVisibility(View.GONE);
                        bt_order_start.setVisibility(View.GONE);
                        bt_order_end.setVisibility(View.GONE);
                        bt_order_pj.setVisibility(View.GONE);
                        bt_order_again.setVisibility(View.VISIBLE);
                        tv_order_more.setVisibility(View.GONE);
                        bt_order_cd.setVisibility(View.GONE);
                        bt_order_del.setVisibility(View.GONE);
                        bt_order_accept_cancel.setVisibility(View.GONE);
                        break;
                    case 3:
                        tv_order_status.setText("已部分退款");
                        bt_order_pay.setVisibility(View.GONE);
                        bt_order_go.setVisibility(View.GONE);
                        bt_order_accept.setVisibility(View.GONE);
                        bt_order_start.setVisibility(View.GONE);
                        bt_order_end.setVisibility(View.GONE);
                        bt_order_pj.setVisibility(View.GONE);
                        bt_order_again.setVisibility(View.VISIBLE);
                        tv_order_more.setVisibility(View.GONE);
                        bt_order_cd.setVisibility(View.GONE);
                        bt_order_del.setVisibility(View.GONE);
                        bt_order_accept_cancel.setVisibility(View.GONE);
                        break;
                }
                break;
            // Statuses 1 to 3 each map to one helper that sets its own status text and shows only
            // tv_order_more among the managed controls.
            case 1:
                accept();
                break;
            case 2:
                go();
                break;
            case 3:
                dao();
                break;
            case 4://服务中
                start();
                break;
            // end() does not touch bt_order_pj, so this check must follow it: a null evaluation
            // status shows that button, and any non-null value hides it.
            case 5://服务完成
                end();
                if (item.getEvalStatus() == null) {
                    bt_order_pj.setVisibility(View.VISIBLE);
                } else {
                    bt_order_pj.setVisibility(View.GONE);
                }
                break;
            // Every cancelled order shows bt_order_again and bt_order_del and hides the other
            // managed buttons. Pay status only picks the text: 0 gives plain cancelled, and 1 to 3
            // give the refunded variant. Any other pay value keeps the previous text.
            case 7://已取消
                switch (item.getPayStatus()) {
                    case 0:
                        tv_order_status.setText("订单已取消");
                        break;
                    case 1:
                        tv_order_status.setText("已取消（已退款）");
                        break;
                    case 2:
                        tv_order_status.setText("已取消（已退款）");
                        break;
                    case 3:
                        tv_order_status.setText("已取消（已退款）");
                        break;
                }

                bt_order_pay.setVisibility(View.GONE);
                bt_order_accept.setVisibility(View.GONE);
                bt_order_go.setVisibility(View.GONE);
                bt_order_start.setVisibility(View.GONE);
                bt_order_end.setVisibility(View.GONE);
                bt_order_pj.setVisibility(View.GONE);
                bt_order_again.setVisibility(View.VISIBLE);
                tv_order_more.setVisibility(View.GONE);
                bt_order_del.setVisibility(View.VISIBLE);
                bt_order_cd.setVisibility(View.GONE);
                bt_order_accept_cancel.setVisibility(View.GONE);
                break;
        }

        // Registered on every bind, whether or not the button is visible; a view set to GONE
        // cannot be tapped, so only the buttons shown above reach the child-click listener.
        // bt_order_accept, bt_order_go, bt_order_start and bt_order_accept_cancel are not
        // registered, so taps on them do not reach that listener.
        helper.addOnClickListener(R.id.bt_order_pay);
        helper.addOnClickListener(R.id.bt_order_tall);
        helper.addOnClickListener(R.id.bt_order_cd);
        helper.addOnClickListener(R.id.bt_order_end);
        helper.addOnClickListener(R.id.bt_order_again);
        helper.addOnClickListener(R.id.bt_order_palce_pj);
        helper.addOnClickListener(R.id.tv_order_more);
        helper.addOnClickListener(R.id.bt_order_del);
        helper.addOnClickListener(R.id.bt_order_help);
    }

    /**
     * Unpaid state: shows bt_order_pay and tv_order_more and hides every other managed button.
     */
    private void nopay() {
        tv_order_status.setText("待支付");
        bt_order_pay.setVisibility(View.VISIBLE);
        bt_order_accept.setVisibility(View.GONE);
        bt_order_go.setVisibility(View.GONE);
        bt_order_start.setVisibility(View.GONE);
        bt_order_end.setVisibility(View.GONE);
        bt_order_pj.setVisibility(View.GONE);
        bt_order_again.setVisibility(View.GONE);
        tv_order_more.setVisibility(View.VISIBLE);
        bt_order_cd.setVisibility(View.GONE);
        bt_order_del.setVisibility(View.GONE);
        bt_order_accept_cancel.setVisibility(View.GONE);
    }

    /**
     * accept(), go() and dao() differ only in the status text; each hides every managed button
     * except tv_order_more.
     */
    private void accept() {
        tv_order_status.setText("等待达人出发");
        bt_order_pay.setVisibility(View.GONE);
        bt_order_accept.setVisibility(View.GONE);
        bt_order_go.setVisibility(View.GONE);
        bt_order_start.setVisibility(View.GONE);
        bt_order_end.setVisibility(View.GONE);
        bt_order_pj.setVisibility(View.GONE);
        bt_order_again.setVisibility(View.GONE);
        tv_order_more.setVisibility(View.VISIBLE);
        bt_order_cd.setVisibility(View.GONE);
        bt_order_del.setVisibility(View.GONE);
        bt_order_accept_cancel.setVisibility(View.GONE);
    }

    private void go() {
        tv_order_status.setText("等待达人到达");
        bt_order_pay.setVisibility(View.GONE);
        bt_order_accept.setVisibility(View.GONE);
        bt_order_go.setVisibility(View.GONE);
        bt_order_start.setVisibility(View.GONE);
        bt_order_end.setVisibility(View.GONE);
        bt_order_pj.setVisibility(View.GONE);
        bt_order_again.setVisibility(View.GONE);
        tv_order_more.setVisibility(View.VISIBLE);
        bt_order_cd.setVisibility(View.GONE);
        bt_order_del.setVisibility(View.GONE);
        bt_order_accept_cancel.setVisibility(View.GONE);
    }

    private void dao() {
        tv_order_status.setText("达人出发");
        bt_order_pay.setVisibility(View.GONE);
        bt_order_accept.setVisibility(View.GONE);
        bt_order_go.setVisibility(View.GONE);
        bt_order_start.setVisibility(View.GONE);
        bt_order_end.setVisibility(View.GONE);
        bt_order_pj.setVisibility(View.GONE);
        bt_order_again.setVisibility(View.GONE);
        tv_order_more.setVisibility(View.VISIBLE);
        bt_order_cd.setVisibility(View.GONE);
        bt_order_del.setVisibility(View.GONE);
        bt_order_accept_cancel.setVisibility(View.GONE);
    }

    /**
     * In-service state: only bt_order_end is shown, and tv_order_more is hidden, unlike the three
     * earlier stages.
     */
    private void start() {
        tv_order_status.setText("服务中");
        bt_order_pay.setVisibility(View.GONE);
        bt_order_accept.setVisibility(View.GONE);
        bt_order_go.setVisibility(View.GONE);
        bt_order_start.setVisibility(View.GONE);
        bt_order_end.setVisibility(View.VISIBLE);
        bt_order_pj.setVisibility(View.GONE);
        bt_order_again.setVisibility(View.GONE);
        tv_order_more.setVisibility(View.GONE);
        bt_order_cd.setVisibility(View.GONE);
        bt_order_del.setVisibility(View.GONE);
        bt_order_accept_cancel.setVisibility(View.GONE);
    }

    /**
     * Finished state: shows bt_order_again and bt_order_del, and leaves bt_order_pj for the caller
     * to set.
     */
    private void end() {
        tv_order_status.setText("服务完成");
        bt_order_pay.setVisibility(View.GONE);
        bt_order_accept.setVisibility(View.GONE);
        bt_order_go.setVisibility(View.GONE);
        bt_order_start.setVisibility(View.GONE);
        bt_order_end.setVisibility(View.GONE);
        bt_order_again.setVisibility(View.VISIBLE);
        tv_order_more.setVisibility(View.GONE);
        bt_order_cd.setVisibility(View.GONE);
        bt_order_del.setVisibility(View.VISIBLE);
        bt_order_accept_cancel.setVisibility(View.GONE);
    }

    /**
     * Gives the same visibility as end(), but also hides bt_order_pj.
     */
    private void pJ() {
        tv_order_status.setText("服务完成");
        bt_order_pay.setVisibility(View.GONE);
        bt_order_accept.setVisibility(View.GONE);
        bt_order_go.setVisibility(View.GONE);
        bt_order_start.setVisibility(View.GONE);
        bt_order_end.setVisibility(View.GONE);
        bt_order_pj.setVisibility(View.GONE);
        bt_order_again.setVisibility(View.VISIBLE);
        tv_order_more.setVisibility(View.GONE);
        bt_order_del.setVisibility(View.VISIBLE);
        bt_order_cd.setVisibility(View.GONE);
        bt_order_accept_cancel.setVisibility(View.GONE);
    }

}
