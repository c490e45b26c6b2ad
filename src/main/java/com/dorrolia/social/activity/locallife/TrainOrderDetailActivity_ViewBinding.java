/*
 * Connects TrainOrderDetailActivity, the train order detail screen, to its layout. The constructor
 * binds status and countdown text, the refresh layout, and containers for journeys, refund records
 * and change records. It also binds amount rows with their values, order and contact details, and
 * an action bar. Eight views get debounced listeners that forward to the activity's one
 * onClick(View): five that are also stored on the activity (refund, change, cancel pay, pay,
 * change pay) and three wired only for clicks (back, service, copy order number). unbind() nulls
 * all fields and detaches all eight listeners, and it throws if called twice.
 */
package com.dorrolia.social.activity.locallife;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TrainOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * The only link from this binding to the activity; nulling it in unbind() both releases the
   * activity and marks the binding as spent.
   */
  private TrainOrderDetailActivity target;

  /**
   * The first five references duplicate activity fields so unbind() can still detach listeners
   * after those fields are nulled.
   */
  private View viewRefund;

  private View viewChange;

  private View viewCancelPay;

  private View viewPay;

  private View viewChangePay;

  /**
   * Back, service and copy-order-number have no activity field, so these references are the only
   * handle on their listeners.
   */
  private View viewBack;

  private View viewService;

  private View viewCopyOrderNo;

  /**
   * Binds against the decor view, so the layout must already be set on the activity or every
   * required lookup throws.
   */
  public TrainOrderDetailActivity_ViewBinding(TrainOrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source root is searched for every id below, and the fields are assigned in the order
   * listed.
   */
  public TrainOrderDetailActivity_ViewBinding(final TrainOrderDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // A missing id or wrong view class throws IllegalStateException whose message includes the
    // quoted field name, so the failure points at the field to check.
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_train_detail_status, "field 'tvStatus'", TextView.class);
    target.tvStatusDesc = Utils.findRequiredViewAsType(source, R.id.tv_train_detail_status_desc, "field 'tvStatusDesc'", TextView.class);
    target.tvCountdown = Utils.findRequiredViewAsType(source, R.id.tv_train_detail_countdown, "field 'tvCountdown'", TextView.class);
    target.tvProvider = Utils.findRequiredViewAsType(source, R.id.tv_train_detail_provider, "field 'tvProvider'", TextView.class);
    // refreshLayout must be a SmartRefreshLayout in the layout; any other class fails the cast
    // here.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_train_order_detail, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The journey, refund and change containers are typed LinearLayout, so the activity can add or
    // remove child views in them.
    target.journeyContainer = Utils.findRequiredViewAsType(source, R.id.ll_train_detail_journeys, "field 'journeyContainer'", LinearLayout.class);
    target.refundCard = Utils.findRequiredViewAsType(source, R.id.ll_train_refund_card, "field 'refundCard'", LinearLayout.class);
    target.refundRecords = Utils.findRequiredViewAsType(source, R.id.ll_train_refund_records, "field 'refundRecords'", LinearLayout.class);
    target.changeCard = Utils.findRequiredViewAsType(source, R.id.ll_train_change_card, "field 'changeCard'", LinearLayout.class);
    target.changeRecords = Utils.findRequiredViewAsType(source, R.id.ll_train_change_records, "field 'changeRecords'", LinearLayout.class);
    // Rows are bound as plain View through findRequiredView, while their value TextViews are bound
    // separately, so the activity can show or hide a whole row apart from setting its text.
    target.ticketAmountRow = Utils.findRequiredView(source, R.id.row_train_ticket_amount, "field 'ticketAmountRow'");
    target.tvTicketAmount = Utils.findRequiredViewAsType(source, R.id.tv_train_ticket_amount, "field 'tvTicketAmount'", TextView.class);
    target.serviceFeeRow = Utils.findRequiredView(source, R.id.row_train_service_fee, "field 'serviceFeeRow'");
    target.tvServiceFee = Utils.findRequiredViewAsType(source, R.id.tv_train_service_fee, "field 'tvServiceFee'", TextView.class);
    target.actualAmountRow = Utils.findRequiredView(source, R.id.row_train_actual_amount, "field 'actualAmountRow'");
    target.tvActualAmount = Utils.findRequiredViewAsType(source, R.id.tv_train_actual_amount, "field 'tvActualAmount'", TextView.class);
    target.ticketPriceRefundRow = Utils.findRequiredView(source, R.id.row_train_ticket_price_refund, "field 'ticketPriceRefundRow'");
    target.tvTicketPriceRefund = Utils.findRequiredViewAsType(source, R.id.tv_train_ticket_price_refund, "field 'tvTicketPriceRefund'", TextView.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_train_detail_order_no, "field 'tvOrderNo'", TextView.class);
    // The order-number row and its text view follow the same row and value pattern as the amount
    // rows above.
    target.orderNo12306Row = Utils.findRequiredView(source, R.id.row_train_order_no_12306, "field 'orderNo12306Row'");
    target.tvOrderNo12306 = Utils.findRequiredViewAsType(source, R.id.tv_train_order_no_12306, "field 'tvOrderNo12306'", TextView.class);
    target.tvContact = Utils.findRequiredViewAsType(source, R.id.tv_train_detail_contact, "field 'tvContact'", TextView.class);
    target.tvPayStatus = Utils.findRequiredViewAsType(source, R.id.tv_train_detail_pay_status, "field 'tvPayStatus'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_train_detail_create_time, "field 'tvCreateTime'", TextView.class);
    // actionBar is looked up on its own, apart from the buttons bound after it, so the activity
    // can work on the container as one view.
    target.actionBar = Utils.findRequiredViewAsType(source, R.id.ll_train_detail_actions, "field 'actionBar'", LinearLayout.class);
    // Each of the next five buttons is stored on the activity and also clicked through onClick, so
    // it is looked up once, cast to TextView and remembered for unbind().
    view = Utils.findRequiredView(source, R.id.btn_train_refund, "field 'btnRefund' and method 'onClick'");
    target.btnRefund = Utils.castView(view, R.id.btn_train_refund, "field 'btnRefund'", TextView.class);
    viewRefund = view;
    // Debouncing drops a repeated tap that arrives before clicks are re-enabled, which keeps a
    // quick double tap on refund from reaching onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this constructor calls the same onClick, so the activity has to branch
        // on the id of v.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_train_change, "field 'btnChange' and method 'onClick'");
    target.btnChange = Utils.castView(view, R.id.btn_train_change, "field 'btnChange'", TextView.class);
    viewChange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_train_cancel_pay, "field 'btnCancelPay' and method 'onClick'");
    target.btnCancelPay = Utils.castView(view, R.id.btn_train_cancel_pay, "field 'btnCancelPay'", TextView.class);
    viewCancelPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_train_detail_pay, "field 'btnPay' and method 'onClick'");
    target.btnPay = Utils.castView(view, R.id.btn_train_detail_pay, "field 'btnPay'", TextView.class);
    viewPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_train_change_pay, "field 'btnChangePay' and method 'onClick'");
    target.btnChangePay = Utils.castView(view, R.id.btn_train_change_pay, "field 'btnChangePay'", TextView.class);
    viewChangePay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back area is wired only for clicks; the activity holds no field for it.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_train_service, "method 'onClick'");
    viewService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The copy-order-number view gets only a listener, so the activity reaches it solely through
    // the v passed to onClick.
    view = Utils.findRequiredView(source, R.id.tv_train_copy_order_no, "method 'onClick'");
    viewCopyOrderNo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    TrainOrderDetailActivity target = this.target;
    // Throws on a second unbind(), because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the binding's reference first means a call that fails part way through still cannot
    // be retried into a half-cleared state.
    this.target = null;

    // The activity's fields are nulled so it no longer holds the views; activity code that runs
    // after unbind() must not rely on them.
    target.tvTitle = null;
    target.tvStatus = null;
    target.tvStatusDesc = null;
    target.tvCountdown = null;
    target.tvProvider = null;
    target.refreshLayout = null;
    target.journeyContainer = null;
    target.refundCard = null;
    target.refundRecords = null;
    target.changeCard = null;
    target.changeRecords = null;
    target.ticketAmountRow = null;
    target.tvTicketAmount = null;
    target.serviceFeeRow = null;
    target.tvServiceFee = null;
    target.actualAmountRow = null;
    target.tvActualAmount = null;
    target.ticketPriceRefundRow = null;
    target.tvTicketPriceRefund = null;
    target.tvOrderNo = null;
    target.orderNo12306Row = null;
    target.tvOrderNo12306 = null;
    target.tvContact = null;
    target.tvPayStatus = null;
    target.tvCreateTime = null;
    target.actionBar = null;
    target.btnRefund = null;
    target.btnChange = null;
    target.btnCancelPay = null;
    target.btnPay = null;
    target.btnChangePay = null;

    // Each listener captured target, so all eight are removed; skipping any one would keep the
    // activity reachable through that view.
    viewRefund.setOnClickListener(null);
    viewRefund = null;
    viewChange.setOnClickListener(null);
    viewChange = null;
    viewCancelPay.setOnClickListener(null);
    viewCancelPay = null;
    viewPay.setOnClickListener(null);
    viewPay = null;
    viewChangePay.setOnClickListener(null);
    viewChangePay = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewService.setOnClickListener(null);
    viewService = null;
    viewCopyOrderNo.setOnClickListener(null);
    viewCopyOrderNo = null;
  }
}
