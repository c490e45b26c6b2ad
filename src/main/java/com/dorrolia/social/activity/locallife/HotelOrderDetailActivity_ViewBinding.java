/*
 * Binds the hotel order detail screen's views to fields on HotelOrderDetailActivity through
 * ButterKnife lookups against one root view. Unlike the other screens here, it attaches no click
 * listeners, so all of the binding's work is typed field assignment, and unbind only has to null
 * those fields. The constructor must run after the layout exists, and unbind may run once.
 */
package com.dorrolia.social.activity.locallife;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrolia.social.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HotelOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; once it is null, a further unbind call is rejected.
   */
  private HotelOrderDetailActivity target;

  public HotelOrderDetailActivity_ViewBinding(HotelOrderDetailActivity target) {
    // Uses the decor view as the search root, so the order detail layout must be set on the window
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  public HotelOrderDetailActivity_ViewBinding(HotelOrderDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the quoted field, if the id is missing or
    // the view is not of the stated class; the back view and the pay and cancel buttons are bound
    // as fields only, and any click handling on them is set up by the activity itself.
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvCountdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tvCountdown'", TextView.class);
    target.ivCustomerService = Utils.findRequiredViewAsType(source, R.id.iv_customer_service, "field 'ivCustomerService'", ImageView.class);
    // The refresh layout is type-checked as SmartRefreshLayout, so the layout must use that class
    // for this id and not a plain container.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvStatusDesc = Utils.findRequiredViewAsType(source, R.id.tv_status_desc, "field 'tvStatusDesc'", TextView.class);
    target.tvHotelName = Utils.findRequiredViewAsType(source, R.id.tv_hotel_name, "field 'tvHotelName'", TextView.class);
    target.llStayInfo = Utils.findRequiredViewAsType(source, R.id.ll_stay_info, "field 'llStayInfo'", LinearLayout.class);
    target.tvCheckIn = Utils.findRequiredViewAsType(source, R.id.tv_check_in, "field 'tvCheckIn'", TextView.class);
    target.tvNights = Utils.findRequiredViewAsType(source, R.id.tv_nights, "field 'tvNights'", TextView.class);
    target.tvCheckOut = Utils.findRequiredViewAsType(source, R.id.tv_check_out, "field 'tvCheckOut'", TextView.class);
    target.llHotelRows = Utils.findRequiredViewAsType(source, R.id.ll_hotel_rows, "field 'llHotelRows'", LinearLayout.class);
    target.llPolicyCard = Utils.findRequiredViewAsType(source, R.id.ll_policy_card, "field 'llPolicyCard'", LinearLayout.class);
    target.tvCancelDesc = Utils.findRequiredViewAsType(source, R.id.tv_cancel_desc, "field 'tvCancelDesc'", TextView.class);
    target.llInfoRows = Utils.findRequiredViewAsType(source, R.id.ll_info_rows, "field 'llInfoRows'", LinearLayout.class);
    target.llRefundAmount = Utils.findRequiredViewAsType(source, R.id.ll_refund_amount, "field 'llRefundAmount'", LinearLayout.class);
    target.tvPayAmount = Utils.findRequiredViewAsType(source, R.id.tv_pay_amount, "field 'tvPayAmount'", TextView.class);
    target.tvRefundAmount = Utils.findRequiredViewAsType(source, R.id.tv_refund_amount, "field 'tvRefundAmount'", TextView.class);
    target.llBottomActions = Utils.findRequiredViewAsType(source, R.id.ll_bottom_actions, "field 'llBottomActions'", LinearLayout.class);
    // Both action buttons are checked only as TextView, so any TextView subclass in the layout is
    // accepted.
    target.btnCancelOrder = Utils.findRequiredViewAsType(source, R.id.btn_cancel_order, "field 'btnCancelOrder'", TextView.class);
    target.btnPay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btnPay'", TextView.class);
  }

  @Override
  public void unbind() {
    HotelOrderDetailActivity target = this.target;
    // A second unbind finds target already null and throws here instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With no listeners to remove, clearing the fields is all unbind does to release the views.
    target.llBack = null;
    target.tvTitle = null;
    target.tvStatus = null;
    target.tvCountdown = null;
    target.ivCustomerService = null;
    target.refreshLayout = null;
    target.tvStatusDesc = null;
    target.tvHotelName = null;
    target.llStayInfo = null;
    target.tvCheckIn = null;
    target.tvNights = null;
    target.tvCheckOut = null;
    target.llHotelRows = null;
    target.llPolicyCard = null;
    target.tvCancelDesc = null;
    target.llInfoRows = null;
    target.llRefundAmount = null;
    target.tvPayAmount = null;
    target.tvRefundAmount = null;
    target.llBottomActions = null;
    target.btnCancelOrder = null;
    target.btnPay = null;
  }
}
