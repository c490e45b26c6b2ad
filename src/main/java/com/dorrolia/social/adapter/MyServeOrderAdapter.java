/*
 * Binds each service order row in a list. A row shows the header image, the nickname, the product
 * with its quantity and unit, the price, and the serve day and time with an optional address. It
 * then shows a status label and a set of action buttons chosen from the order's state. convert
 * looks up every view and stores the status label and action views in instance fields. It then
 * branches on orderStatus, and on payStatus when orderStatus is 0. States 1 to 5 and 7 go to
 * private helpers that read those fields, so convert must assign the fields before any helper
 * runs.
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

public class MyServeOrderAdapter extends BaseQuickAdapter<MyServiceOrderBean.DataBean.ListBean, BaseViewHolder> {
    /**
     * Views of the row currently being bound. They are reassigned at the start of every convert
     * call and read by accept, go, start, end and cancel, so they point at the right row only
     * during a bind.
     */
    TextView bt_order_pay, bt_order_cd, bt_order_del, bt_order_accept_cancel, bt_order_pj, bt_order_end, bt_order_help,
            tv_order_status, bt_order_accept, bt_order_go, bt_order_start, bt_order_again, tv_order_more;
    LinearLayout bt_order_tall, bt_order_daohang;

    /**
     * layoutResId is the row layout inflated for every item; data is the initial list of order
     * entries handed to the base adapter.
     */
    public MyServeOrderAdapter(int layoutResId, List<MyServiceOrderBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    /**
     * BaseQuickAdapter calls this for each row it binds. Every view is looked up again here on
     * each bind instead of being cached in the holder.
     */
    @Override
    protected void convert(BaseViewHolder helper, MyServiceOrderBean.DataBean.ListBean item) {
        ImageView iv_order_header = helper.itemView.findViewById(R.id.iv_order_header);
        TextView iv_order_name = helper.itemView.findViewById(R.id.iv_order_name);
        tv_order_status = helper.itemView.findViewById(R.id.tv_order_status);
        TextView tv_order_name_count = helper.itemView.findViewById(R.id.tv_order_name_count);
        TextView tv_order_price = helper.itemView.findViewById(R.id.tv_order_price);
        TextView tv_order_time = helper.itemView.findViewById(R.id.tv_order_time);

        // These assignments fill the shared fields that the state helpers depend on, so they must
        // come before the orderStatus switch.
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
        ImageLoadUtil.showImgWithDefaultHeader(iv_order_header, item.getHeaderImg());
        iv_order_name.setText(item.getNickname());
        // priceUnit picks the unit suffix: 1 hours, 2 days, 3 times. For example, prodName
        // "Cleaning", amount 3 and priceUnit 2 give "Cleaning x 3天".
        switch (item.getPriceUnit()) {
            case 1://小时
                tv_order_name_count.setText(item.getProdName() + " x " + item.getAmount() + "小时");
                break;
            case 2://天
                tv_order_name_count.setText(item.getProdName() + " x " + item.getAmount() + "天");
                break;
            case 3://次
                tv_order_name_count.setText(item.getProdName() + " x " + item.getAmount() + "次");
                break;
        }
        // totalAmount is turned into a string by concatenation, formatted by
        // NumberUtil.moneyNoZero, and prefixed with the yuan sign.
        tv_order_price.setText("￥" + NumberUtil.moneyNoZero(item.getTotalAmount() + ""));
        // The address is appended after a bar only when a user address object exists. For example,
        // serveDay D, startTime T and address A give "D T | A"; without an address the text is
        // just "D T".
        if (item.getUserAddress() != null) {
            tv_order_time.setText(item.getServeDay() + " " + item.getStartTime() + " | " + item.getUserAddress().getAddress());
        } else {
            tv_order_time.setText(item.getServeDay() + " " + item.getStartTime());
        }

        // orderStatus selects the status text and buttons: 0 is split further by payStatus, 7 is
        // cancelled, 1 awaits departure, 2 and 3 both await arrival, 4 is in service and 5 is
        // finished.
        switch (item.getOrderStatus()) {
            case 0://待支付
                // Within orderStatus 0, payStatus decides the row. 0 is unpaid with every action
                // hidden, 1 awaits acceptance with the accept and more buttons, and 2 and 3 are
                // fully or partly refunded with only the again button.
                switch (item.getPayStatus()) {
                    case 0://待支付
                        tv_order_status.setText("待支付");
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
                        bt_order_daohang.setVisibility(View.GONE);
                        break;
                    case 1://待接单
                        tv_order_status.setText("待接单");
                        bt_order_pay.setVisibility(View.GONE);
                        bt_order_accept.setVisibility(View.VISIBLE);
                        bt_order_go.setVisibility(View.GONE);
                        bt_order_start.setVisibility(View.GONE);
                        bt_order_end.setVisibility(View.GONE);
                        bt_order_pj.setVisibility(View.GONE);
                        bt_order_again.setVisibility(View.GONE);
                        tv_order_more.setVisibility(View.VISIBLE);
                        bt_order_del.setVisibility(View.GONE);
                        bt_order_cd.setVisibility(View.GONE);
                        bt_order_accept_cancel.setVisibility(View.GONE);
                        // Navigation shows only when doorStatus is the string "0". Comparing from
                        // the literal side means a null doorStatus does not throw and counts as
                        // not "0".
                        if ("0".equals(item.getDoorStatus())) {
                            bt_order_daohang.setVisibility(View.VISIBLE);
                        } else {
                            bt_order_daohang.setVisibility(View.GONE);
                        }
                        break;
                    case 2://已全部退款
                        tv_order_status.setText("已全部退款");
                        bt_order_pay.setVisibility(View.GONE);
                        bt_order_accept.setVisibility(View.GONE);
                        bt_order_go.setVisibility(View.GONE);
                        bt_order_start.setVisibility(View.GONE);
                        bt_order_end.setVisibility(View.GONE);
                        bt_order_pj.setVisibility(View.GONE);
                        bt_order_again.setVisibility(View.VISIBLE);
                        tv_order_more.setVisibility(View.GONE);
                        bt_order_del.setVisibility(View.GONE);
                        bt_order_cd.setVisibility(View.GONE);
                        bt_order_accept_cancel.setVisibility(View.GONE);
                        bt_order_daohang.setVisibility(View.GONE);
                        break;
                    case 3://已部分退款
                        tv_order_status.setText("已部分退款");
                        bt_order_pay.setVisibility(View.GONE);
                        bt_order_accept.setVisibility(View.GONE);
                        bt_order_go.setVisibility(View.GONE);
                        bt_order_start.setVisibility(View.GONE);
                        bt_order_end.setVisibility(View.GONE);
                        bt_order_pj.setVisibility(View.GONE);
                        bt_order_again.setVisibility(View.VISIBLE);
                        tv_order_more.setVisibility(View.GONE);
                        bt_order_del.setVisibility(View.GONE);
                        bt_order_cd.setVisibility(View.GONE);
                        bt_order_accept_cancel.setVisibility(View.GONE);
                        bt_order_daohang.setVisibility(View.GONE);
                        break;

                }

                break;
            case 7:
                cancel();
                break;
            case 1://待出发
                accept(item);
                break;
            // Status 2 falls through to 3, so both render the same awaiting-arrival row.
            case 2:
            case 3://待到达
                go(item);
                break;
            case 4://开始服务
                start();
                break;
            case 5://完成
                // end() does not touch the evaluation button, so it is set here. It is shown while
                // provideEvalStatus is null and hidden once any value is present.
                end();
                if (item.getProvideEvalStatus() == null) {
                    bt_order_pj.setVisibility(View.VISIBLE);
                } else {
                    bt_order_pj.setVisibility(View.GONE);
                }
                break;
        }
        // Registers these ids for child clicks with BaseQuickAdapter, which forwards taps to the
        // adapter's item-child click listener. Views not listed here get no such callback.
        helper.addOnClickListener(R.id.bt_order_accept, R.id.bt_order_tall,
                R.id.bt_order_end, R.id.bt_order_help, R.id.bt_order_server_pj, R.id.bt_order_go, R.id.bt_order_start
                , R.id.tv_order_more, R.id.bt_order_cd, R.id.bt_order_del, R.id.bt_order_daohang);
    }

    /**
     * Awaiting departure: only the go button is shown, plus navigation when doorStatus is "0".
     */
    private void accept(MyServiceOrderBean.DataBean.ListBean item) {
        tv_order_status.setText("待出发");
        bt_order_pay.setVisibility(View.GONE);
        bt_order_accept.setVisibility(View.GONE);
        bt_order_go.setVisibility(View.VISIBLE);
        bt_order_start.setVisibility(View.GONE);
        bt_order_end.setVisibility(View.GONE);
        bt_order_pj.setVisibility(View.GONE);
        bt_order_again.setVisibility(View.GONE);
        tv_order_more.setVisibility(View.GONE);
        bt_order_del.setVisibility(View.GONE);
        bt_order_cd.setVisibility(View.GONE);
        bt_order_accept_cancel.setVisibility(View.GONE);
        if ("0".equals(item.getDoorStatus())) {
            bt_order_daohang.setVisibility(View.VISIBLE);
        } else {
            bt_order_daohang.setVisibility(View.GONE);
        }
    }

    /**
     * Awaiting arrival: only the start button is shown, plus navigation under the same doorStatus
     * rule as accept.
     */
    private void go(MyServiceOrderBean.DataBean.ListBean item) {
        tv_order_status.setText("待到达");
        bt_order_pay.setVisibility(View.GONE);
        bt_order_accept.setVisibility(View.GONE);
        bt_order_go.setVisibility(View.GONE);
        bt_order_start.setVisibility(View.VISIBLE);
        bt_order_end.setVisibility(View.GONE);
        bt_order_pj.setVisibility(View.GONE);
        bt_order_again.setVisibility(View.GONE);
        tv_order_more.setVisibility(View.GONE);
        bt_order_del.setVisibility(View.GONE);
        bt_order_cd.setVisibility(View.GONE);
        bt_order_accept_cancel.setVisibility(View.GONE);
        if ("0".equals(item.getDoorStatus())) {
            bt_order_daohang.setVisibility(View.VISIBLE);
        } else {
            bt_order_daohang.setVisibility(View.GONE);
        }
    }

    /**
     * In service: the status text changes, and every action button and the navigation container
     * are hidden.
     */
    private void start() {
        tv_order_status.setText("服务中");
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
        bt_order_daohang.setVisibility(View.GONE);
    }

    /**
     * Finished: only delete is shown. bt_order_pj is left for convert to set from the evaluation
     * status.
     */
    private void end() {
        tv_order_status.setText("服务完成");
        bt_order_pay.setVisibility(View.GONE);
        bt_order_accept.setVisibility(View.GONE);
        bt_order_go.setVisibility(View.GONE);
        bt_order_start.setVisibility(View.GONE);
        bt_order_end.setVisibility(View.GONE);
        bt_order_again.setVisibility(View.GONE);
        tv_order_more.setVisibility(View.GONE);
        bt_order_del.setVisibility(View.VISIBLE);
        bt_order_cd.setVisibility(View.GONE);
        bt_order_accept_cancel.setVisibility(View.GONE);
        bt_order_daohang.setVisibility(View.GONE);
    }

    /**
     * Cancelled: only delete is shown, and the evaluation button is hidden as well.
     */
    private void cancel() {
        tv_order_status.setText("订单已取消");
        bt_order_pay.setVisibility(View.GONE);
        bt_order_accept.setVisibility(View.GONE);
        bt_order_go.setVisibility(View.GONE);
        bt_order_start.setVisibility(View.GONE);
        bt_order_end.setVisibility(View.GONE);
        bt_order_pj.setVisibility(View.GONE);
        bt_order_again.setVisibility(View.GONE);
        tv_order_more.setVisibility(View.GONE);
        bt_order_del.setVisibility(View.VISIBLE);
        bt_order_cd.setVisibility(View.GONE);
        bt_order_accept_cancel.setVisibility(View.GONE);
        bt_order_daohang.setVisibility(View.GONE);
    }
}
