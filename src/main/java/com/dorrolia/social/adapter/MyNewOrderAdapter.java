/*
 * Binds one order row per list item: convert looks up the row's views, fills avatar, name, title,
 * price and time from whichever of three nested payloads is non-null, and sets action-button
 * visibility from that payload's order and pay status. The three payload checks are independent
 * and run in order, so when an item carries more than one, the later block overwrites what the
 * earlier one set. View references sit in instance fields that each convert call reassigns. The
 * constructor's int picks between two status tables for the last payload, and the action ids are
 * then registered for child clicks.
 */
package com.dorrolia.social.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.MyOrderNewBean;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.NumberUtil;
import com.dorrolia.social.util.StringUtil;

import java.util.List;

/**
 * Row binder built on BaseQuickAdapter, which takes its layout id and data list from the
 * constructor and calls convert for each bind, including when a scrolled-out row view is reused
 * for another element. A reused view keeps the text and visibility from its last bind, so the
 * branches below set views explicitly, and any view a branch leaves unset keeps its earlier state.
 */
public class MyNewOrderAdapter extends BaseQuickAdapter<MyOrderNewBean.DataBean, BaseViewHolder> {

    /**
     * Set once in the constructor and read only in the service-order block: the value 1 selects
     * the first status table, and any other value, including 0 or a negative number, selects the
     * second.
     */
    private int type;
    /**
     * These view fields are instance state shared by every row: convert overwrites them at the
     * start of each bind, so between calls they point at whichever row was bound last, not at any
     * particular row.
     */
    TextView tv_order_status;
    TextView tv_order_more;

    /**
     * Action controls for the row. Two of them are LinearLayout containers rather than TextViews,
     * which matters if a change calls setText on them. Like the status fields, each is reassigned
     * on every bind from the row's own view tree.
     */
    TextView bt_order_pay;
    LinearLayout bt_order_tall;
    LinearLayout bt_order_daohang;
    TextView bt_order_end;
    TextView bt_order_again;
    TextView bt_order_pj;
    TextView bt_order_accept;
    TextView bt_order_go;
    TextView bt_order_start;

    TextView bt_order_help;
    TextView bt_order_cd;
    TextView bt_order_del;
    TextView bt_order_accept_cancel;
    /**
     * Passes the row layout and backing list straight to the base adapter and keeps type for the
     * service-order branch. The layout given here must contain every id looked up in convert,
     * because findViewById returns null for a missing id and the later setVisibility call on that
     * field would throw a NullPointerException.
     */
    public MyNewOrderAdapter(int layoutResId, List<MyOrderNewBean.DataBean> data, int type) {

        super(layoutResId, data);

        this.type = type;
    }

    /**
     * Runs for each bound row. The order matters: all view lookups come first, then the three
     * payload blocks in sequence, and click registration last. An item with no payload at all
     * skips every block, so its views show whatever the reused row view held before. For example,
     * an item with only a service order and type 1 runs just the third block's first table.
     */
    @Override
    protected void convert(BaseViewHolder helper, MyOrderNewBean.DataBean item) {
        // The lookups run before any payload check, so even an item with no payload refreshes the
        // fields to point at this row's views.
        ImageView imageHeader = helper.itemView.findViewById(R.id.iv_order_header);
        TextView tvName = helper.itemView.findViewById(R.id.iv_order_name);
        tv_order_status = helper.itemView.findViewById(R.id.tv_order_status);
        TextView tvOrderNameCount = helper.itemView.findViewById(R.id.tv_order_name_count);
        TextView tvOrderPrice = helper.itemView.findViewById(R.id.tv_order_price);
        TextView tvOrderTime = helper.itemView.findViewById(R.id.tv_order_time);
        tv_order_more = helper.itemView.findViewById(R.id.tv_order_more);

        bt_order_pay = helper.itemView.findViewById(R.id.bt_order_pay);
        bt_order_tall = helper.itemView.findViewById(R.id.bt_order_tall);
        bt_order_daohang = helper.itemView.findViewById(R.id.bt_order_daohang);
        bt_order_end = helper.itemView.findViewById(R.id.bt_order_end);
        bt_order_again = helper.itemView.findViewById(R.id.bt_order_again);
        // The field bt_order_pj is read from the id bt_order_server_pj, the same id registered for
        // clicks at the end of convert, so the field name and the layout id differ.
        bt_order_pj = helper.itemView.findViewById(R.id.bt_order_server_pj);
        bt_order_accept = helper.itemView.findViewById(R.id.bt_order_accept);
        bt_order_go = helper.itemView.findViewById(R.id.bt_order_go);
        bt_order_start = helper.itemView.findViewById(R.id.bt_order_start);
        bt_order_help = helper.itemView.findViewById(R.id.bt_order_help);

        bt_order_cd = helper.itemView.findViewById(R.id.bt_order_cd);
        bt_order_del = helper.itemView.findViewById(R.id.bt_order_del);
        bt_order_accept_cancel = helper.itemView.findViewById(R.id.bt_order_accept_cancel);

        // First payload block. Its text comes straight from the payload's own fields and label,
        // with no status switch, and it hides every button that the other blocks toggle except
        // bt_order_tall and bt_order_help, which keep their previous visibility. A later block
        // whose payload is also present then overrides these settings.
        if (item.getServeNoticeCatchV0() != null) {
            // The image helper receives this payload's header URL; what it shows for a null or
            // empty URL is decided inside ImageLoadUtil.
            ImageLoadUtil.showImgWithDefaultHeader(imageHeader,
                    item.getServeNoticeCatchV0().getHeaderImg());
            tvName.setText(item.getServeNoticeCatchV0().getNickName());
            tv_order_status.setText(item.getServeNoticeCatchV0().getOrderStatusLabel());
            tvOrderNameCount.setText(item.getServeNoticeCatchV0().getTitle());
            // The price is "￥" joined with getMinMoney as returned, with no formatting. The
            // service-order block, by contrast, passes its amount through NumberUtil.moneyNoZero.
            tvOrderPrice.setText("￥" + item.getServeNoticeCatchV0().getMinMoney());
            // Time text is a fixed prefix plus the payload's ready-made start-time label; the
            // other two blocks use the same prefix.
            tvOrderTime.setText("服务时间：" + item.getServeNoticeCatchV0().getStartTimeLabel());
            //隐藏所有按钮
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
            // bt_order_daohang is hidden here as well. The VO block below never sets it, so for an
            // item with both of these payloads this GONE stands.
            bt_order_daohang.setVisibility(View.GONE);

        }

        // Second payload block, run even when the first one already matched. An orderStatus
        // outside 0 to 7 matches no case and there is no default, so the buttons keep whatever the
        // first block or the reused row view set.
        if (item.getServeNoticeVO() != null) {
            ImageLoadUtil.showImgWithDefaultHeader(imageHeader,
                    item.getServeNoticeVO().getServerHeaderImg());
            // When StringUtil.isEmpty reports the server nickname empty, a placeholder name is
            // shown and bt_order_tall is hidden; otherwise the nickname is shown along with
            // bt_order_tall. This is the only place in convert that sets bt_order_tall's
            // visibility, so rows bound through the other blocks leave it as the reused view had
            // it.
            if (StringUtil.isEmpty(item.getServeNoticeVO().getServerNickName())) {
                tvName.setText("暂无服务者");
                bt_order_tall.setVisibility(View.GONE);
            } else {
                bt_order_tall.setVisibility(View.VISIBLE);
                tvName.setText(item.getServeNoticeVO().getServerNickName());
            }
            // The label is taken verbatim from the payload, so even a status value that the switch
            // below does not handle still gets text.
            tv_order_status.setText(item.getServeNoticeVO().getOrderStatusLabel());
            tvOrderNameCount.setText(item.getServeNoticeVO().getTitle());
            tvOrderPrice.setText("￥" + item.getServeNoticeVO().getMinMoney());
            tvOrderTime.setText("服务时间：" + item.getServeNoticeVO().getStartTimeLabel());
            //状态文字取自接口，这里只切换按钮
            switch (item.getServeNoticeVO().getOrderStatus()) {
                // orderStatus 0 is split again by payStatus. For example, payStatus 0 shows
                // bt_order_pay and bt_order_accept_cancel. payStatus 1 swaps bt_order_pay for
                // tv_order_more. payStatus 2 hides every button in the list.
                case 0:
                    switch (item.getServeNoticeVO().getPayStatus()) {
                        case 0:
                            bt_order_pay.setVisibility(View.VISIBLE);
                            bt_order_go.setVisibility(View.GONE);
                            bt_order_accept.setVisibility(View.GONE);
                            bt_order_start.setVisibility(View.GONE);
                            bt_order_end.setVisibility(View.GONE);
                            bt_order_pj.setVisibility(View.GONE);
                            bt_order_again.setVisibility(View.GONE);
                            tv_order_more.setVisibility(View.GONE);
                            bt_order_cd.setVisibility(View.GONE);
                            bt_order_del.setVisibility(View.GONE);
                            bt_order_accept_cancel.setVisibility(View.VISIBLE);
                            break;
                        case 1:
                            bt_order_pay.setVisibility(View.GONE);
                            bt_order_go.setVisibility(View.GONE);
                            bt_order_accept.setVisibility(View.GONE);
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
                            //隐藏所有按钮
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
                        // A payStatus other than 0, 1 or 2 changes nothing here, so the row keeps
                        // the buttons the first block set (all hidden) or, without that payload,
                        // those of the reused view.
                        default:
                            break;
                    }

                    break;
                // Statuses 1 and 2 set the same buttons: of the ones listed, only
                // bt_order_accept_cancel is left visible.
                case 1:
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
                    bt_order_accept_cancel.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    //隐藏所有按钮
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
                // Status 4 shows only the end button.
                case 4:
                    bt_order_pay.setVisibility(View.GONE);
                    bt_order_go.setVisibility(View.GONE);
                    bt_order_accept.setVisibility(View.GONE);
                    bt_order_start.setVisibility(View.GONE);
                    bt_order_end.setVisibility(View.VISIBLE);
                    bt_order_pj.setVisibility(View.GONE);
                    bt_order_again.setVisibility(View.GONE);
                    tv_order_more.setVisibility(View.GONE);
                    bt_order_cd.setVisibility(View.GONE);
                    bt_order_del.setVisibility(View.GONE);
                    bt_order_accept_cancel.setVisibility(View.GONE);
                    break;
                // Statuses 5, 6 and 7 are written out separately but set the same state, with
                // bt_order_del as the one visible button.
                case 5:
                    bt_order_pay.setVisibility(View.GONE);
                    bt_order_go.setVisibility(View.GONE);
                    bt_order_accept.setVisibility(View.GONE);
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
                    bt_order_go.setVisibility(View.GONE);
                    bt_order_accept.setVisibility(View.GONE);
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
                    bt_order_go.setVisibility(View.GONE);
                    bt_order_accept.setVisibility(View.GONE);
                    bt_order_start.setVisibility(View.GONE);
                    bt_order_end.setVisibility(View.GONE);
                    bt_order_pj.setVisibility(View.GONE);
                    bt_order_again.setVisibility(View.GONE);
                    tv_order_more.setVisibility(View.GONE);
                    bt_order_cd.setVisibility(View.GONE);
                    bt_order_del.setVisibility(View.VISIBLE);
                    bt_order_accept_cancel.setVisibility(View.GONE);

                    break;

            }

        }

        // Third payload block, run last, so its text and buttons win over both blocks above when
        // several payloads are present. Unlike the VO block, it builds the status text itself from
        // the numeric statuses, picking one of two tables by type.
        if (item.getServiceOrder() != null) {
            ImageLoadUtil.showImgWithDefaultHeader(imageHeader,
                    item.getServiceOrder().getHeaderImg());
            // The name comes from getNickname with no empty check, unlike the VO block, which
            // substitutes a placeholder.
            tvName.setText(item.getServiceOrder().getNickname());
            // priceUnit picks the suffix for the quantity line. For example, product name "A",
            // amount 2 and unit 2 give "A x 2天". Any unit other than 1, 2 or 3 leaves
            // tvOrderNameCount untouched, so it shows text from an earlier block or the reused
            // row.
            int priceUnit = item.getServiceOrder().getPriceUnit();
            switch (priceUnit) {
                case 1:
                    tvOrderNameCount.setText(item.getServiceOrder().getProdName() + " x " + item.getServiceOrder().getAmount() + "小时");
                    break;
                case 2:
                    tvOrderNameCount.setText(item.getServiceOrder().getProdName() + " x " + item.getServiceOrder().getAmount() + "天");
                    break;
                case 3:
                    tvOrderNameCount.setText(item.getServiceOrder().getProdName() + " x " + item.getServiceOrder().getAmount() + "次");
                    break;
            }
            // getTotalAmount is joined with "" to get its string form, because moneyNoZero is
            // called with a String here. The formatted result is then prefixed with "￥".
            tvOrderPrice.setText("￥" + NumberUtil.moneyNoZero(item.getServiceOrder().getTotalAmount() + ""));

            // Only the address is null-checked; the serve day and start time are concatenated as
            // they are. For example, day "D", time "T" and address "X" give the prefix plus "D T |
            // X", while a null address drops the " | X" part. An empty but non-null address still
            // adds " | ".
            if (item.getServiceOrder().getAddress() != null) {
                tvOrderTime.setText("服务时间：" + item.getServiceOrder().getServeDay() + " " + item.getServiceOrder().getStartTime() + " | " + item.getServiceOrder().getAddress());
            } else {
                tvOrderTime.setText("服务时间：" + item.getServiceOrder().getServeDay() + " " + item.getServiceOrder().getStartTime());
            }
            // type 1 uses the first table, whose labels and buttons differ from the second. For
            // example, orderStatus 0 with payStatus 0 hides every button here but shows
            // bt_order_pay and tv_order_more in the else branch. In either table, a status value
            // with no case sets nothing and leaves the earlier text and visibility in place.
            if (type == 1) {
                switch (item.getServiceOrder().getOrderStatus()) {
                    // orderStatus 0 depends on payStatus; a payStatus outside 0 to 3 passes
                    // through the inner switch without any change.
                    case 0:
                        switch (item.getServiceOrder().getPayStatus()) {
                            case 0:
                                //待支付，隐藏所有按钮
                                tv_order_status.setText("待支付");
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
                                bt_order_accept_cancel.setVisibility(View.GONE);
                                bt_order_daohang.setVisibility(View.GONE);
                                break;
                            // payStatus 1 shows bt_order_accept and tv_order_more, and shows
                            // bt_order_daohang only when getDoorStatus equals "0".
                            case 1:
                                tv_order_status.setText("待接单");
                                bt_order_pay.setVisibility(View.GONE);
                                bt_order_accept.setVisibility(View.VISIBLE);
                                bt_order_go.setVisibility(View.GONE);
                                bt_order_start.setVisibility(View.GONE);
                                bt_order_end.setVisibility(View.GONE);
                                bt_order_pj.setVisibility(View.GONE);
                                bt_order_again.setVisibility(View.GONE);
                                tv_order_more.setVisibility(View.VISIBLE);
                                bt_order_cd.setVisibility(View.GONE);
                                bt_order_del.setVisibility(View.GONE);
                                bt_order_accept_cancel.setVisibility(View.GONE);
                                // Because the literal comes first, a null door status counts as
                                // not "0" and hides bt_order_daohang instead of throwing. Statuses
                                // 1, 2 and 3 of this table repeat the same check.
                                if ("0".equals(item.getServiceOrder().getDoorStatus())) {
                                    bt_order_daohang.setVisibility(View.VISIBLE);
                                } else {
                                    bt_order_daohang.setVisibility(View.GONE);
                                }
                                break;
                            // Refund states 2 and 3 differ only in their label; both leave
                            // bt_order_again as the one visible button and hide bt_order_daohang.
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
                                bt_order_daohang.setVisibility(View.GONE);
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
                                bt_order_daohang.setVisibility(View.GONE);
                                break;

                        }

                        break;
                    // Status 1 swaps bt_order_accept for bt_order_go and keeps the door-status
                    // rule for bt_order_daohang.
                    case 1:
                        tv_order_status.setText("待出发");
                        bt_order_pay.setVisibility(View.GONE);
                        bt_order_accept.setVisibility(View.GONE);
                        bt_order_go.setVisibility(View.VISIBLE);
                        bt_order_start.setVisibility(View.GONE);
                        bt_order_end.setVisibility(View.GONE);
                        bt_order_pj.setVisibility(View.GONE);
                        bt_order_again.setVisibility(View.GONE);
                        tv_order_more.setVisibility(View.GONE);
                        bt_order_cd.setVisibility(View.GONE);
                        bt_order_del.setVisibility(View.GONE);
                        bt_order_accept_cancel.setVisibility(View.GONE);
                        if ("0".equals(item.getServiceOrder().getDoorStatus())) {
                            bt_order_daohang.setVisibility(View.VISIBLE);
                        } else {
                            bt_order_daohang.setVisibility(View.GONE);
                        }
                        break;
                    // These are stacked labels: statuses 2 and 3 run the same code, with one
                    // label, bt_order_start visible, and the door-status rule.
                    case 2:
                    case 3:
                        tv_order_status.setText("待到达");
                        bt_order_pay.setVisibility(View.GONE);
                        bt_order_accept.setVisibility(View.GONE);
                        bt_order_go.setVisibility(View.GONE);
                        bt_order_start.setVisibility(View.VISIBLE);
                        bt_order_end.setVisibility(View.GONE);
                        bt_order_pj.setVisibility(View.GONE);
                        bt_order_again.setVisibility(View.GONE);
                        tv_order_more.setVisibility(View.GONE);
                        bt_order_cd.setVisibility(View.GONE);
                        bt_order_del.setVisibility(View.GONE);
                        bt_order_accept_cancel.setVisibility(View.GONE);
                        if ("0".equals(item.getServiceOrder().getDoorStatus())) {
                            bt_order_daohang.setVisibility(View.VISIBLE);
                        } else {
                            bt_order_daohang.setVisibility(View.GONE);
                        }
                        break;
                    // Unlike the second table, where status 4 shows bt_order_end, here no button
                    // is left visible.
                    case 4:
                        tv_order_status.setText("服务中");
                        //隐藏所有按钮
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
                        bt_order_accept_cancel.setVisibility(View.GONE);
                        bt_order_daohang.setVisibility(View.GONE);
                        break;
                    // Status 5 shows bt_order_del and decides bt_order_pj from
                    // getProvideEvalStatus: null shows it, and any non-null value hides it. The
                    // second table reads getEvalStatus for the same decision, which is a different
                    // field.
                    case 5:
                        tv_order_status.setText("服务完成");
                        bt_order_pay.setVisibility(View.GONE);
                        bt_order_accept.setVisibility(View.GONE);
                        bt_order_go.setVisibility(View.GONE);
                        bt_order_start.setVisibility(View.GONE);
                        bt_order_end.setVisibility(View.GONE);
                        bt_order_again.setVisibility(View.GONE);
                        tv_order_more.setVisibility(View.GONE);
                        bt_order_cd.setVisibility(View.GONE);
                        bt_order_del.setVisibility(View.VISIBLE);
                        bt_order_accept_cancel.setVisibility(View.GONE);
                        bt_order_daohang.setVisibility(View.GONE);
                        //未评价时显示评价按钮
                        if (item.getServiceOrder().getProvideEvalStatus() == null) {
                            bt_order_pj.setVisibility(View.VISIBLE);
                        } else {
                            bt_order_pj.setVisibility(View.GONE);
                        }
                        break;
                    // Status 6 sets the status text to an empty string and hides every button this
                    // table manages, so the row shows no label.
                    case 6:
                        tv_order_status.setText("");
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
                        bt_order_accept_cancel.setVisibility(View.GONE);
                        bt_order_daohang.setVisibility(View.GONE);
                        break;
                    // Status 7 shows only bt_order_del. Unlike the second table, it does not look
                    // at payStatus and does not show bt_order_again.
                    case 7:
                        tv_order_status.setText("已取消");
                        bt_order_pay.setVisibility(View.GONE);
                        bt_order_accept.setVisibility(View.GONE);
                        bt_order_go.setVisibility(View.GONE);
                        bt_order_start.setVisibility(View.GONE);
                        bt_order_end.setVisibility(View.GONE);
                        bt_order_pj.setVisibility(View.GONE);
                        bt_order_again.setVisibility(View.GONE);
                        tv_order_more.setVisibility(View.GONE);
                        bt_order_cd.setVisibility(View.GONE);
                        bt_order_del.setVisibility(View.VISIBLE);
                        bt_order_accept_cancel.setVisibility(View.GONE);
                        bt_order_daohang.setVisibility(View.GONE);

                        break;
                }
            } else {
                // Second table, used for any type other than 1. None of its cases set
                // bt_order_daohang or bt_order_tall, so those keep the visibility from an earlier
                // block or the reused row view.
                switch (item.getServiceOrder().getOrderStatus()) {
                    case 0:
                        switch (item.getServiceOrder().getPayStatus()) {
                            // payStatus 0 shows bt_order_pay together with tv_order_more.
                            case 0:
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
                                break;
                            // payStatus 1 is the only state anywhere in convert that makes
                            // bt_order_cd visible, alongside tv_order_more.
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
                    // Statuses 1, 2 and 3 differ only in their label; each leaves tv_order_more as
                    // the single visible button in the list.
                    case 1:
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
                        break;
                    case 2:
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
                        break;
                    case 3:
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
                        break;
                    // Status 4 is the only state in this table that shows bt_order_end.
                    case 4:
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
                        break;
                    // Status 5 shows both bt_order_again and bt_order_del, plus bt_order_pj when
                    // getEvalStatus is null. The first table reads getProvideEvalStatus for this
                    // decision.
                    case 5:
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
                        //未评价时显示评价按钮
                        if (item.getServiceOrder().getEvalStatus() == null) {
                            bt_order_pj.setVisibility(View.VISIBLE);
                        } else {
                            bt_order_pj.setVisibility(View.GONE);
                        }
                        break;
                    // Status 6 clears the label and hides every listed button, the same as in the
                    // first table.
                    case 6:
                        tv_order_status.setText("");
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
                        bt_order_accept_cancel.setVisibility(View.GONE);
                        break;
                    // Status 7 is split by payStatus only for the label: 0 gives one label, 1 to 3
                    // share another, and any other value keeps the previous text. The buttons are
                    // the same in all five branches, with bt_order_again and bt_order_del visible.
                    case 7:
                        switch (item.getServiceOrder().getPayStatus()) {
                            case 0:
                                tv_order_status.setText("订单已取消");
                                bt_order_pay.setVisibility(View.GONE);
                                bt_order_go.setVisibility(View.GONE);
                                bt_order_accept.setVisibility(View.GONE);
                                bt_order_start.setVisibility(View.GONE);
                                bt_order_end.setVisibility(View.GONE);
                                bt_order_pj.setVisibility(View.GONE);
                                bt_order_again.setVisibility(View.VISIBLE);
                                tv_order_more.setVisibility(View.GONE);
                                bt_order_cd.setVisibility(View.GONE);
                                bt_order_del.setVisibility(View.VISIBLE);
                                bt_order_accept_cancel.setVisibility(View.GONE);
                                break;
                            case 1:
                                tv_order_status.setText("已取消（已退款）");
                                bt_order_pay.setVisibility(View.GONE);
                                bt_order_go.setVisibility(View.GONE);
                                bt_order_accept.setVisibility(View.GONE);
                                bt_order_start.setVisibility(View.GONE);
                                bt_order_end.setVisibility(View.GONE);
                                bt_order_pj.setVisibility(View.GONE);
                                bt_order_again.setVisibility(View.VISIBLE);
                                tv_order_more.setVisibility(View.GONE);
                                bt_order_cd.setVisibility(View.GONE);
                                bt_order_del.setVisibility(View.VISIBLE);
                                bt_order_accept_cancel.setVisibility(View.GONE);
                                break;
                            case 2:
                                tv_order_status.setText("已取消（已退款）");
                                bt_order_pay.setVisibility(View.GONE);
                                bt_order_go.setVisibility(View.GONE);
                                bt_order_accept.setVisibility(View.GONE);
                                bt_order_start.setVisibility(View.GONE);
                                bt_order_end.setVisibility(View.GONE);
                                bt_order_pj.setVisibility(View.GONE);
                                bt_order_again.setVisibility(View.VISIBLE);
                                tv_order_more.setVisibility(View.GONE);
                                bt_order_cd.setVisibility(View.GONE);
                                bt_order_del.setVisibility(View.VISIBLE);
                                bt_order_accept_cancel.setVisibility(View.GONE);
                                break;
                            case 3:
                                tv_order_status.setText("已取消（已退款）");
                                bt_order_pay.setVisibility(View.GONE);
                                bt_order_go.setVisibility(View.GONE);
                                bt_order_accept.setVisibility(View.GONE);
                                bt_order_start.setVisibility(View.GONE);
                                bt_order_end.setVisibility(View.GONE);
                                bt_order_pj.setVisibility(View.GONE);
                                bt_order_again.setVisibility(View.VISIBLE);
                                tv_order_more.setVisibility(View.GONE);
                                bt_order_cd.setVisibility(View.GONE);
                                bt_order_del.setVisibility(View.VISIBLE);
                                bt_order_accept_cancel.setVisibility(View.GONE);
                                break;
                            default:
                                //其他支付状态不改文字，按钮同上
                                bt_order_pay.setVisibility(View.GONE);
                                bt_order_go.setVisibility(View.GONE);
                                bt_order_accept.setVisibility(View.GONE);
                                bt_order_start.setVisibility(View.GONE);
                                bt_order_end.setVisibility(View.GONE);
                                bt_order_pj.setVisibility(View.GONE);
                                bt_order_again.setVisibility(View.VISIBLE);
                                tv_order_more.setVisibility(View.GONE);
                                bt_order_cd.setVisibility(View.GONE);
                                bt_order_del.setVisibility(View.VISIBLE);
                                bt_order_accept_cancel.setVisibility(View.GONE);
                                break;
                        }

                        break;
                }
            }

        }

        // Registers child-click handling for these ids on the row, so taps reach the adapter's
        // child-click listener, which tells them apart by view id. It runs for every item, even
        // one with no payload, so hidden buttons are registered too, though a GONE view receives
        // no taps.
        helper.addOnClickListener(R.id.bt_order_pay, R.id.bt_order_again, R.id.bt_order_palce_pj,
                R.id.bt_order_del, R.id.bt_order_accept, R.id.bt_order_tall, R.id.bt_order_end, R.id.bt_order_help,
                R.id.bt_order_server_pj, R.id.bt_order_go, R.id.bt_order_start, R.id.tv_order_more,
                R.id.bt_order_cd, R.id.bt_order_daohang, R.id.bt_order_accept_cancel);

    }


}
