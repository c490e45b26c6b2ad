/*
 * Connects TrainChangeDetailActivity to its layout. The constructor looks up each required view by
 * resource id and stores it in the activity's fields. It also attaches debounced click listeners
 * to the pay button, the back area and the return-to-order button, and all three call the
 * activity's single onClick(View). unbind() reverses this by nulling the activity's view fields
 * and removing the three listeners. Construction must happen after the activity's layout exists,
 * and unbind() can succeed only once per binding; a second call throws.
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

public class TrainChangeDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind(); unbind() sets it to null, and that null is the check
   * that makes a second unbind() fail.
   */
  private TrainChangeDetailActivity target;

  /**
   * Kept apart from target.btnPay because unbind() nulls the activity's field first and still
   * needs this reference to remove the listener.
   */
  private View viewBtnPay;

  /**
   * The back area and the return button have no field on the activity, so these two references are
   * the only way unbind() can reach their listeners.
   */
  private View viewBack;

  private View viewReturnTrainOrder;

  /**
   * Uses the window's decor view as the search root, so the activity must already have set its
   * content view; otherwise every required lookup below fails.
   */
  public TrainChangeDetailActivity_ViewBinding(TrainChangeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source view is the root searched for every id, which lets a caller bind against a view
   * other than the decor view.
   */
  public TrainChangeDetailActivity_ViewBinding(final TrainChangeDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong class throws IllegalStateException, and the quoted text
    // names the field in that message, so a layout change breaks binding at once rather than
    // leaving a null field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_train_change_detail_status, "field 'tvStatus'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_train_change_detail_desc, "field 'tvDesc'", TextView.class);
    // Bound with findRequiredView and no type, so statusContainer is held as a plain View; the
    // same holds for the refundAmountRow, deadlineRow and orderNo12306Row rows below.
    target.statusContainer = Utils.findRequiredView(source, R.id.ll_train_change_detail_status, "field 'statusContainer'");
    target.tvRoute = Utils.findRequiredViewAsType(source, R.id.tv_train_change_detail_route, "field 'tvRoute'", TextView.class);
    target.tvTrain = Utils.findRequiredViewAsType(source, R.id.tv_train_change_detail_train, "field 'tvTrain'", TextView.class);
    target.tvDepartDate = Utils.findRequiredViewAsType(source, R.id.tv_train_change_depart_date, "field 'tvDepartDate'", TextView.class);
    target.tvDepartTime = Utils.findRequiredViewAsType(source, R.id.tv_train_change_depart_time, "field 'tvDepartTime'", TextView.class);
    target.tvFromStation = Utils.findRequiredViewAsType(source, R.id.tv_train_change_from_station, "field 'tvFromStation'", TextView.class);
    target.tvArriveDate = Utils.findRequiredViewAsType(source, R.id.tv_train_change_arrive_date, "field 'tvArriveDate'", TextView.class);
    target.tvArriveTime = Utils.findRequiredViewAsType(source, R.id.tv_train_change_arrive_time, "field 'tvArriveTime'", TextView.class);
    target.tvToStation = Utils.findRequiredViewAsType(source, R.id.tv_train_change_to_station, "field 'tvToStation'", TextView.class);
    target.tvSeat = Utils.findRequiredViewAsType(source, R.id.tv_train_change_detail_seat, "field 'tvSeat'", TextView.class);
    target.tvPassengers = Utils.findRequiredViewAsType(source, R.id.tv_train_change_detail_passengers, "field 'tvPassengers'", TextView.class);
    target.ticketSnapshotContainer = Utils.findRequiredViewAsType(source, R.id.ll_train_change_ticket_snapshots, "field 'ticketSnapshotContainer'", LinearLayout.class);
    target.tvPayAmount = Utils.findRequiredViewAsType(source, R.id.tv_train_change_detail_pay_amount, "field 'tvPayAmount'", TextView.class);
    target.refundAmountRow = Utils.findRequiredView(source, R.id.row_train_change_refund_amount, "field 'refundAmountRow'");
    target.tvRefundAmount = Utils.findRequiredViewAsType(source, R.id.tv_train_change_detail_refund_amount, "field 'tvRefundAmount'", TextView.class);
    target.deadlineRow = Utils.findRequiredView(source, R.id.row_train_change_detail_deadline, "field 'deadlineRow'");
    target.tvDeadline = Utils.findRequiredViewAsType(source, R.id.tv_train_change_detail_deadline, "field 'tvDeadline'", TextView.class);
    target.orderNo12306Row = Utils.findRequiredView(source, R.id.row_train_change_order_no_12306, "field 'orderNo12306Row'");
    target.tvOrderNo12306 = Utils.findRequiredViewAsType(source, R.id.tv_train_change_order_no_12306, "field 'tvOrderNo12306'", TextView.class);
    // One lookup serves both the btnPay field and the click handler, and the description string
    // names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.btn_pay_train_change, "field 'btnPay' and method 'onClick'");
    target.btnPay = Utils.castView(view, R.id.btn_pay_train_change, "field 'btnPay'", TextView.class);
    viewBtnPay = view;
    // The debouncing listener drops a repeated tap that arrives before clicks are re-enabled, so a
    // quick double tap on pay reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three clickable views reach the same onClick, so the activity must tell them apart
        // by v's id.
        target.onClick(v);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_train_change_detail, "field 'refreshLayout'", SmartRefreshLayout.class);
    // Only a click handler is wanted here, so the view is not cast or stored on the activity.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_return_train_order, "method 'onClick'");
    viewReturnTrainOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    TrainChangeDetailActivity target = this.target;
    // Guards against double unbinding: after the first call the field is null, and any later call
    // lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the view fields, so the binding stops referring to the activity even while
    // the rest of the method runs.
    this.target = null;

    target.tvTitle = null;
    target.tvStatus = null;
    target.tvDesc = null;
    target.statusContainer = null;
    target.tvRoute = null;
    target.tvTrain = null;
    target.tvDepartDate = null;
    target.tvDepartTime = null;
    target.tvFromStation = null;
    target.tvArriveDate = null;
    target.tvArriveTime = null;
    target.tvToStation = null;
    target.tvSeat = null;
    target.tvPassengers = null;
    target.ticketSnapshotContainer = null;
    target.tvPayAmount = null;
    target.refundAmountRow = null;
    target.tvRefundAmount = null;
    target.deadlineRow = null;
    target.tvDeadline = null;
    target.orderNo12306Row = null;
    target.tvOrderNo12306 = null;
    target.btnPay = null;
    target.refreshLayout = null;

    // Each anonymous listener captures target, so leaving a listener set would keep the activity
    // reachable from the view tree; clearing them releases it.
    viewBtnPay.setOnClickListener(null);
    viewBtnPay = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewReturnTrainOrder.setOnClickListener(null);
    viewReturnTrainOrder = null;
  }
}
