/*
 * Binds an activity's views by resource id and routes clicks on thirteen of them to the activity's
 * single onViewClicked handler. The constructor looks up each view under a root view, casts it
 * where a typed field is needed and stores it into the target's fields. For every clickable view
 * it also keeps the raw view in a private field and attaches a debouncing listener. unbind
 * reverses this work: it nulls the target's fields, detaches each listener and forgets the target,
 * so it may run only once.
 */
package com.dorrolia.social.activity.appointment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;

/**
 * Implements ButterKnife's Unbinder, so the owner of the returned instance decides when the view
 * references are released.
 */
public class AppointmentOrderActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity being bound. It goes null inside unbind, and that null is what makes a
   * second unbind call fail.
   */
  private AppointmentOrderActivity target;

  /**
   * This and the following private View fields keep the clickable views so unbind can remove their
   * listeners. Some of them, such as the back view, have no field on the activity, so these fields
   * are the only handle on those views.
   */
  private View viewAppointmenOrderMore;

  private View viewQbCz;

  private View viewAppointmenOrderAddress;

  private View viewBt01;

  private View viewBack;

  private View viewAppointmenOrderHeader;

  private View viewAppointmenOrderTime;

  private View viewAppointmenOrderQuestion;

  private View viewAppointmenOrderMessage;

  private View viewQb;

  private View viewWx;

  private View viewAli;

  private View viewYhk;

  /**
   * Uses the window's decor view as the lookup root, so the activity's layout must already be set
   * when this runs. A view still missing from the hierarchy makes the required lookups below
   * throw.
   */
  public AppointmentOrderActivity_ViewBinding(AppointmentOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in a fixed order, and the first missing id or wrong view type aborts the whole
   * binding. In that case any listeners attached before the failure stay in place.
   */
  public AppointmentOrderActivity_ViewBinding(final AppointmentOrderActivity target,
                                              View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds the view and casts it to the given class in one step. The
    // quoted description only appears in the exception message when the id is absent or the type
    // does not match.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvAppointmenOrderName = Utils.findRequiredViewAsType(source, R.id.tv_appointmen_order_name, "field 'tvAppointmenOrderName'", TextView.class);
    target.tvAppointmenOrderPhone = Utils.findRequiredViewAsType(source, R.id.tv_appointmen_order_phone, "field 'tvAppointmenOrderPhone'", TextView.class);
    target.tvAppointmenOrderAddress = Utils.findRequiredViewAsType(source, R.id.tv_appointmen_order_address, "field 'tvAppointmenOrderAddress'", TextView.class);
    target.ivAppointmenOrderHeader = Utils.findRequiredViewAsType(source, R.id.iv_appointmen_order_header, "field 'ivAppointmenOrderHeader'", ImageView.class);
    target.tvAppointmenOrderName01 = Utils.findRequiredViewAsType(source, R.id.tv_appointmen_order_name01, "field 'tvAppointmenOrderName01'", TextView.class);
    target.recyclerAppointmenOrder = Utils.findRequiredViewAsType(source, R.id.recycler_appointmen_order, "field 'recyclerAppointmenOrder'", RecyclerView.class);
    target.tvAppointmenOrderFare = Utils.findRequiredViewAsType(source, R.id.tv_appointmen_order_fare, "field 'tvAppointmenOrderFare'", TextView.class);
    target.tvAppointmenOrderFare01 = Utils.findRequiredViewAsType(source, R.id.tv_appointmen_order_fare01, "field 'tvAppointmenOrderFare01'", TextView.class);
    target.tvAppointmenOrderFareinfo = Utils.findRequiredViewAsType(source, R.id.tv_appointmen_order_fareinfo, "field 'tvAppointmenOrderFareinfo'", TextView.class);
    target.tvAppointmenOrderInsurance = Utils.findRequiredViewAsType(source, R.id.tv_appointmen_order_insurance, "field 'tvAppointmenOrderInsurance'", TextView.class);
    target.tvAppointmenOrderTotal = Utils.findRequiredViewAsType(source, R.id.tv_appointmen_order_total, "field 'tvAppointmenOrderTotal'", TextView.class);
    target.tvAppointmenOrderTotal01 = Utils.findRequiredViewAsType(source, R.id.tv_appointmen_order_total01, "field 'tvAppointmenOrderTotal01'", TextView.class);
    target.tvAppointmenOrderRemarks = Utils.findRequiredViewAsType(source, R.id.tv_appointmen_order_remarks, "field 'tvAppointmenOrderRemarks'", TextView.class);
    target.ivAppointmenOrderDown = Utils.findRequiredViewAsType(source, R.id.iv_appointmen_order_down, "field 'ivAppointmenOrderDown'", ImageView.class);
    target.tvAppointmenOrderMore = Utils.findRequiredViewAsType(source, R.id.tv_appointmen_order_more, "field 'tvAppointmenOrderMore'", TextView.class);
    target.tvAppointmenOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_appointmen_order_time, "field 'tvAppointmenOrderTime'", TextView.class);
    // A view that needs both a typed field and a click handler is fetched once as a plain View and
    // then cast. The same instance therefore serves the activity field, the private unbind field
    // and the listener.
    view = Utils.findRequiredView(source, R.id.ll_appointmen_order_more, "field 'llAppointmenOrderMore' and method 'onViewClicked'");
    target.llAppointmenOrderMore = Utils.castView(view, R.id.ll_appointmen_order_more, "field 'llAppointmenOrderMore'", LinearLayout.class);
    viewAppointmenOrderMore = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click is still being
    // handled, so a fast double tap invokes onViewClicked once. All thirteen listeners forward the
    // tapped view, so the activity must tell them apart, for example by p0.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llAppointmenOrderAddress = Utils.findRequiredViewAsType(source, R.id.ll_appointmen_order_address, "field 'llAppointmenOrderAddress'", LinearLayout.class);
    target.llAppointmenOrderNoAddress = Utils.findRequiredViewAsType(source, R.id.ll_appointmen_order_noaddress, "field 'llAppointmenOrderNoAddress'", LinearLayout.class);
    target.tvQbMoney = Utils.findRequiredViewAsType(source, R.id.tv_qb_money, "field 'tvQbMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_qb_cz, "field 'tvQbCz' and method 'onViewClicked'");
    target.tvQbCz = Utils.castView(view, R.id.tv_qb_cz, "field 'tvQbCz'", TextView.class);
    viewQbCz = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Cast to LinearLayout despite the field's prefix. The layout element with this id must be a
    // LinearLayout, or binding fails here.
    target.tvAppointmenOrderPay = Utils.findRequiredViewAsType(source, R.id.tv_appointmen_order_pay, "field 'tvAppointmenOrderPay'", LinearLayout.class);
    // These four image views are bound only as fields. Clicks for the same group arrive through
    // the ll_qb, ll_wx, ll_ali and ll_yhk rows bound further down.
    target.ivQb = Utils.findRequiredViewAsType(source, R.id.iv_qb, "field 'ivQb'", ImageView.class);
    target.ivWx = Utils.findRequiredViewAsType(source, R.id.iv_wx, "field 'ivWx'", ImageView.class);
    target.ivAli = Utils.findRequiredViewAsType(source, R.id.iv_ali, "field 'ivAli'", ImageView.class);
    target.ivYhk = Utils.findRequiredViewAsType(source, R.id.iv_yhk, "field 'ivYhk'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_appointmen_order_address, "field 'rlAppointmenOrderAddress' and method 'onViewClicked'");
    target.rlAppointmenOrderAddress = Utils.castView(view, R.id.rl_appointmen_order_address, "field 'rlAppointmenOrderAddress'", RelativeLayout.class);
    viewAppointmenOrderAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // bt_01 is clickable and cast to TextView, while bt_02 below is a plain LinearLayout field
    // with no listener. A click on bt_02 therefore reaches onViewClicked only if the activity
    // attaches a listener itself.
    view = Utils.findRequiredView(source, R.id.bt_01, "field 'bt_01' and method 'onViewClicked'");
    target.bt_01 = Utils.castView(view, R.id.bt_01, "field 'bt_01'", TextView.class);
    viewBt01 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bt_02 = Utils.findRequiredViewAsType(source, R.id.bt_02, "field 'bt_02'", LinearLayout.class);
    // From here on the views have no activity field, only a click handler. The description string
    // names just the method, and the local view survives only in the matching private field.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_appointmen_order_header, "method 'onViewClicked'");
    viewAppointmenOrderHeader = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_appointmen_order_time, "method 'onViewClicked'");
    viewAppointmenOrderTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The resource id is used exactly as it is declared. Renaming it in the layout without
    // changing this line would make the lookup fail at runtime.
    view = Utils.findRequiredView(source, R.id.iv_ppointmen_order_question, "method 'onViewClicked'");
    viewAppointmenOrderQuestion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_appointmen_order_message, "method 'onViewClicked'");
    viewAppointmenOrderMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Four rows share the same handler as every other clickable view. Any selection state among
    // them has to be worked out inside onViewClicked from the view it receives.
    view = Utils.findRequiredView(source, R.id.ll_qb, "method 'onViewClicked'");
    viewQb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wx, "method 'onViewClicked'");
    viewWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ali, "method 'onViewClicked'");
    viewAli = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_yhk, "method 'onViewClicked'");
    viewYhk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Call once, typically when the activity is destroyed. After it returns, every field listed
   * below is null on the activity, so code that runs later must not touch them.
   */
  @Override
  public void unbind() {
    // Copies the target into a local before clearing the field, so the nulling below still reaches
    // the activity. A second call finds null and throws IllegalStateException.
    AppointmentOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these references lets the view hierarchy be collected while the activity object
    // itself may still be alive.
    target.tvTitle = null;
    target.tvAppointmenOrderName = null;
    target.tvAppointmenOrderPhone = null;
    target.tvAppointmenOrderAddress = null;
    target.ivAppointmenOrderHeader = null;
    target.tvAppointmenOrderName01 = null;
    target.recyclerAppointmenOrder = null;
    target.tvAppointmenOrderFare = null;
    target.tvAppointmenOrderFare01 = null;
    target.tvAppointmenOrderFareinfo = null;
    target.tvAppointmenOrderInsurance = null;
    target.tvAppointmenOrderTotal = null;
    target.tvAppointmenOrderTotal01 = null;
    target.tvAppointmenOrderRemarks = null;
    target.ivAppointmenOrderDown = null;
    target.tvAppointmenOrderMore = null;
    target.tvAppointmenOrderTime = null;
    target.llAppointmenOrderMore = null;
    target.llAppointmenOrderAddress = null;
    target.llAppointmenOrderNoAddress = null;
    target.tvQbMoney = null;
    target.tvQbCz = null;
    target.tvAppointmenOrderPay = null;
    target.ivQb = null;
    target.ivWx = null;
    target.ivAli = null;
    target.ivYhk = null;
    target.rlAppointmenOrderAddress = null;
    target.bt_01 = null;
    target.bt_02 = null;

    // Removing each listener matters because every anonymous listener captures the target. Without
    // this step a view outliving the activity would keep it reachable and could still call
    // onViewClicked. Each private field is nulled after its listener is cleared.
    viewAppointmenOrderMore.setOnClickListener(null);
    viewAppointmenOrderMore = null;
    viewQbCz.setOnClickListener(null);
    viewQbCz = null;
    viewAppointmenOrderAddress.setOnClickListener(null);
    viewAppointmenOrderAddress = null;
    viewBt01.setOnClickListener(null);
    viewBt01 = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewAppointmenOrderHeader.setOnClickListener(null);
    viewAppointmenOrderHeader = null;
    viewAppointmenOrderTime.setOnClickListener(null);
    viewAppointmenOrderTime = null;
    viewAppointmenOrderQuestion.setOnClickListener(null);
    viewAppointmenOrderQuestion = null;
    viewAppointmenOrderMessage.setOnClickListener(null);
    viewAppointmenOrderMessage = null;
    viewQb.setOnClickListener(null);
    viewQb = null;
    viewWx.setOnClickListener(null);
    viewWx = null;
    viewAli.setOnClickListener(null);
    viewAli = null;
    viewYhk.setOnClickListener(null);
    viewYhk = null;
  }
}
