/*
 * Binds each order row in a list of orders the user placed: it fills the service provider's avatar
 * and name, the title, status label, price and time line, then shows or hides the row's action
 * buttons by order status and, for status 0, by pay status. convert looks up every view for the
 * row and stores the button views in fields before any visibility change. The private helpers
 * nopay, accept, start and end read those fields, so they only work after convert has assigned
 * them for the same row. Finally convert registers the child views whose clicks the hosting screen
 * handles.
 */
package com.dorrolia.social.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.MyPublishBean;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.NumberUtil;
import com.dorrolia.social.util.StringUtil;

import java.util.List;

/**
 * Each row is one MyPublishBean list entry; the layout id passed in must contain every view id
 * that convert looks up.
 */
public class MyFastPlaceOrderAdapter extends BaseQuickAdapter<MyPublishBean.DataBean.ListBean, BaseViewHolder> {

    /**
     * Views of the row being bound right now. convert reassigns them on each bind and the helpers
     * read them, so they always point at the most recently bound row.
     */
    TextView tv_order_status;
    TextView tv_order_more;
    TextView bt_order_pay;
    LinearLayout bt_order_tall;
    TextView bt_order_end;
    TextView bt_order_again,bt_order_help;
    TextView bt_order_cd,bt_order_del;
    TextView bt_order_go;
    TextView bt_order_start;
    TextView bt_order_pj,bt_order_accept_cancel;
    TextView bt_order_accept;

    public MyFastPlaceOrderAdapter(int layoutResId, List<MyPublishBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    /**
     * Runs for every row as it is bound. It fills the text and image views first, then picks one
     * button layout from the status pair, and registers the click targets last.
     */
    @Override
    protected void convert(BaseViewHolder helper, MyPublishBean.DataBean.ListBean item) {
        ImageView iv_order_header = helper.itemView.findViewById(R.id.iv_order_header);
        TextView iv_order_name = helper.itemView.findViewById(R.id.iv_order_name);
        tv_order_status = helper.itemView.findViewById(R.id.tv_order_status);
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

        // When the provider nickname is empty, a fixed placeholder label is shown instead, so the
        // name view never keeps a name from an earlier row.
        ImageLoadUtil.showImgWithDefaultHeader(iv_order_header, item.getServerHeaderImg());
        if(StringUtil.isEmpty(item.getServerNickName())){
            iv_order_name.setText("暂无服务者");
        }else{
            iv_order_name.setText(item.getServerNickName());
        }

        tv_order_name_count.setText(item.getTitle());
        tv_order_status.setText(item.getOrderStatusLabel());
        // The minimum amount is turned into a string, passed through NumberUtil.moneyNoZero, and
        // shown after a ￥ sign.
        tv_order_price.setText("￥" +NumberUtil.moneyNoZero(""+item.getMinMoney()));
        // Type 0 adds the address label after the start time, separated by a full-width bar. Any
        // other type shows the start time alone.
        if(item.getType()==0){
            tv_order_time.setText("服务时间 " + item.getStartTime()+"｜"+item.getAddressLabel());
        }else{
            tv_order_time.setText("服务时间 " + item.getStartTime());
        }

        // The bt_order_tall layout is hidden for every row, whatever the status.
        bt_order_tall.setVisibility(View.GONE);

        // Order status picks the button set. A status outside 0 to 7, or a pay status outside 0 to
        // 2 under status 0, matches no case. The buttons then keep the visibility last set on this
        // reused row view.
        switch (item.getOrderStatus()) {
            case 0:
                // Under order status 0 the pay status decides. 0 shows pay and cancel through
                // nopay. 1 shows the more view and cancel. 2 hides every action button.
                switch (item.getPayStatus()) {
                    case 0:
                        nopay();
                        break;
                    case 1:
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
                        bt_order_accept_cancel.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        bt_order_pay.setVisibility(View.GONE);
                        bt_order_go.setVisibility(View.GONE);
                        bt_order_accept.setVisibility(View.GONE);
                        bt_order_start.setVisibility(View.GONE);
                        bt_order_end.setVisibility(View.GONE);
                        bt_order_pj.setVisibility(View.GONE);
                        bt_order_again.setVisibility(View.GONE);
                        tv_order_more.setVisibility(View.GONE);
                        bt_order_cd.setVisibility(View.GONE);
                        bt_order_del.setVisibility(View.GONE);
                        bt_order_accept_cancel.setVisibility(View.GONE);
                        break;
                }
                break;
            case 1:
                accept();
                break;
            case 2:
                start();
                break;
            // Status 3 uses the same layout as status 2, except that cancel is hidden again after
            // start() has shown it.
            case 3:
                start();
                bt_order_accept_cancel.setVisibility(View.GONE);
                break;
            case 4:
                end();
                break;
            // Statuses 5, 6 and 7 give the same result: only the delete button stays visible.
            case 5:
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
                break;
            case 6:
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
                break;
            case 7:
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
                break;
        }

        // These child views are registered for click callbacks on the adapter's child-click
        // listener. Clicks on any other button in the row are not sent to it.
        helper.addOnClickListener(R.id.bt_order_pay, R.id.bt_order_end, R.id.tv_order_more, R.id.bt_order_del, R.id.bt_order_help);
    }

    /**
     * Unpaid layout: only the pay and cancel buttons are visible.
     */
    private void nopay() {
        bt_order_pay.setVisibility(View.VISIBLE);
        bt_order_accept.setVisibility(View.GONE);
        bt_order_go.setVisibility(View.GONE);
        bt_order_start.setVisibility(View.GONE);
        bt_order_end.setVisibility(View.GONE);
        bt_order_pj.setVisibility(View.GONE);
        bt_order_again.setVisibility(View.GONE);
        tv_order_more.setVisibility(View.GONE);
        bt_order_cd.setVisibility(View.GONE);
        bt_order_del.setVisibility(View.GONE);
        bt_order_accept_cancel.setVisibility(View.VISIBLE);
    }

    /**
     * Accepted layout: only cancel is visible, the same set of views that start() produces.
     */
    private void accept() {
        bt_order_pay.setVisibility(View.GONE);
        bt_order_accept.setVisibility(View.GONE);
        bt_order_go.setVisibility(View.GONE);
        bt_order_start.setVisibility(View.GONE);
        bt_order_end.setVisibility(View.GONE);
        bt_order_pj.setVisibility(View.GONE);
        bt_order_again.setVisibility(View.GONE);
        tv_order_more.setVisibility(View.GONE);
        bt_order_cd.setVisibility(View.GONE);
        bt_order_del.setVisibility(View.GONE);
        bt_order_accept_cancel.setVisibility(View.VISIBLE);
    }

    /**
     * Started layout, used for statuses 2 and 3: every action button is hidden except cancel.
     */
    private void start() {
        bt_order_pay.setVisibility(View.GONE);
        bt_order_accept.setVisibility(View.GONE);
        bt_order_go.setVisibility(View.GONE);
        bt_order_start.setVisibility(View.GONE);
        bt_order_end.setVisibility(View.GONE);
        bt_order_pj.setVisibility(View.GONE);
        bt_order_again.setVisibility(View.GONE);
        tv_order_more.setVisibility(View.GONE);
        bt_order_cd.setVisibility(View.GONE);
        bt_order_del.setVisibility(View.GONE);
        bt_order_accept_cancel.setVisibility(View.VISIBLE);
    }

    /**
     * Finished layout: only the end button is visible. bt_order_pj is not set here, so it keeps
     * its last visibility.
     */
    private void end() {
        bt_order_pay.setVisibility(View.GONE);
        bt_order_accept.setVisibility(View.GONE);
        bt_order_go.setVisibility(View.GONE);
        bt_order_start.setVisibility(View.GONE);
        bt_order_end.setVisibility(View.VISIBLE);
        bt_order_again.setVisibility(View.GONE);
        tv_order_more.setVisibility(View.GONE);
        bt_order_cd.setVisibility(View.GONE);
        bt_order_del.setVisibility(View.GONE);
        bt_order_accept_cancel.setVisibility(View.GONE);
    }

}
