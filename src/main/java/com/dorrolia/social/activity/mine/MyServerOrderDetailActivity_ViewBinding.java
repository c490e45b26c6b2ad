/*
 * Connects the order detail activity's layout to its fields and click handling through
 * ButterKnife's helper classes. The two-argument constructor looks up each view by resource id
 * inside a root view, casts it to the field's declared type and stores it on the activity. Twenty
 * of the views also get a debouncing click listener that forwards the clicked view to the
 * activity's single onViewClicked method, and the binding keeps its own reference to each of them.
 * unbind reverses all of this: it nulls the activity's view fields, detaches every listener and
 * drops the binding's references, and it may succeed only once per binding.
 */
package com.dorrolia.social.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;

public class MyServerOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, kept until unbind runs; unbind sets it to null, and that null is how a
   * second unbind call is detected and rejected.
   */
  private MyServerOrderDetailActivity target;

  /**
   * This and the following View fields hold each view that got a click listener, so unbind can
   * detach the listener later; they are kept here instead of read back from the activity because
   * six of these views (report, service detail, back, copy order number, message, order name) have
   * no activity field at all.
   */
  private View ivDaohangView;

  private View tvBackMessView;

  private View btOrderPayView;

  private View btOrderAgainView;

  private View btOrderEndView;

  private View btOrderPjView;

  private View btOrderCdView;

  private View btOrderHelpView;

  private View btOrderDelView;

  private View btOrderStartView;

  private View btOrderGoView;

  private View btOrderAcceptView;

  private View tvMoreView;

  private View llCallView;

  private View ivJuBaoView;

  private View llServerDetailView;

  private View llBackView;

  private View tvCopyOrdernoView;

  private View llMessageView;

  private View llOrderNameView;

  /**
   * Convenience form for an activity: it binds against the window's decor view, so every id is
   * searched across the whole window content.
   */
  public MyServerOrderDetailActivity_ViewBinding(MyServerOrderDetailActivity target) {
    // The decor view only contains the layout after the activity has set its content view, so
    // calling this earlier makes the first required lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because each anonymous click listener below captures it and calls
   * onViewClicked on it later, long after this constructor has returned.
   */
  public MyServerOrderDetailActivity_ViewBinding(final MyServerOrderDetailActivity target,
      View source) {
    this.target = target;

    // Reused as scratch storage for each click-bound lookup, which needs the raw view twice: once
    // to cast into the activity field and once to attach the listener.
    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent from source or the
    // view has another class; the quoted description is put into that message so a crash names the
    // field that failed.
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    target.tvStatusName = Utils.findRequiredViewAsType(source, R.id.tv_status_name, "field 'tvStatusName'", TextView.class);
    target.ivStatus01 = Utils.findRequiredViewAsType(source, R.id.iv_status01, "field 'ivStatus01'", ImageView.class);
    target.ivStatus02 = Utils.findRequiredViewAsType(source, R.id.iv_status02, "field 'ivStatus02'", ImageView.class);
    target.ivStatus11 = Utils.findRequiredViewAsType(source, R.id.iv_status11, "field 'ivStatus11'", ImageView.class);
    target.ivStatus12 = Utils.findRequiredViewAsType(source, R.id.iv_status12, "field 'ivStatus12'", ImageView.class);
    target.ivStatus21 = Utils.findRequiredViewAsType(source, R.id.iv_status21, "field 'ivStatus21'", ImageView.class);
    target.ivStatus22 = Utils.findRequiredViewAsType(source, R.id.iv_status22, "field 'ivStatus22'", ImageView.class);
    target.ivStatus31 = Utils.findRequiredViewAsType(source, R.id.iv_status31, "field 'ivStatus31'", ImageView.class);
    target.ivStatus32 = Utils.findRequiredViewAsType(source, R.id.iv_status32, "field 'ivStatus32'", ImageView.class);
    // The description names both the field and the method because this one view feeds both; if the
    // lookup fails, the error tells the maintainer which binding needs the view.
    view = Utils.findRequiredView(source, R.id.iv_daohang, "field 'ivDaohang' and method 'onViewClicked'");
    target.ivDaohang = Utils.castView(view, R.id.iv_daohang, "field 'ivDaohang'", ImageView.class);
    ivDaohangView = view;
    // ButterKnife's DebouncingOnClickListener shares one enabled flag across all its instances and
    // re-enables it through a post to the main thread, so a second tap on any bound view before
    // that post runs is dropped instead of reaching onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor passes the clicked view to the same method, so
        // onViewClicked must tell the twenty views apart by their id; adding a clickable view here
        // means adding a matching case there.
        target.onViewClicked(p0);
      }
    });
    target.tvAddressName = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'tvAddressName'", TextView.class);
    target.tvAddressPhone = Utils.findRequiredViewAsType(source, R.id.tv_address_phone, "field 'tvAddressPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    target.tvXmNameCount = Utils.findRequiredViewAsType(source, R.id.tv_xm_name_count, "field 'tvXmNameCount'", TextView.class);
    target.tvXmPrice = Utils.findRequiredViewAsType(source, R.id.tv_xm_price, "field 'tvXmPrice'", TextView.class);
    target.tvXmTime = Utils.findRequiredViewAsType(source, R.id.tv_xm_time, "field 'tvXmTime'", TextView.class);
    target.ivOrderHeader = Utils.findRequiredViewAsType(source, R.id.iv_order_header, "field 'ivOrderHeader'", ImageView.class);
    target.ivOrderName = Utils.findRequiredViewAsType(source, R.id.iv_order_name, "field 'ivOrderName'", TextView.class);
    target.tvOrderRemarks = Utils.findRequiredViewAsType(source, R.id.tv_order_remarks, "field 'tvOrderRemarks'", TextView.class);
    target.llXm = Utils.findRequiredViewAsType(source, R.id.ll_xm, "field 'llXm'", LinearLayout.class);
    target.tvProdMoney = Utils.findRequiredViewAsType(source, R.id.tv_prod_money, "field 'tvProdMoney'", TextView.class);
    target.tvTransMoney = Utils.findRequiredViewAsType(source, R.id.tv_trans_money, "field 'tvTransMoney'", TextView.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
    target.llFyxq = Utils.findRequiredViewAsType(source, R.id.ll_fyxq, "field 'llFyxq'", LinearLayout.class);
    target.tvBackProdMoney = Utils.findRequiredViewAsType(source, R.id.tv_back_prod_money, "field 'tvBackProdMoney'", TextView.class);
    target.tvBackTransMoney = Utils.findRequiredViewAsType(source, R.id.tv_back_trans_money, "field 'tvBackTransMoney'", TextView.class);
    target.tvBackTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_back_total_money, "field 'tvBackTotalMoney'", TextView.class);
    target.llTkxq = Utils.findRequiredViewAsType(source, R.id.ll_tkxq, "field 'llTkxq'", LinearLayout.class);
    // Same pattern as the navigation icon: the cast field and the listener refer to one view, and
    // tvBackMessView keeps it only so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.tv_back_mess, "field 'tvBackMess' and method 'onViewClicked'");
    target.tvBackMess = Utils.castView(view, R.id.tv_back_mess, "field 'tvBackMess'", TextView.class);
    tvBackMessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvOrderno = Utils.findRequiredViewAsType(source, R.id.tv_orderno, "field 'tvOrderno'", TextView.class);
    target.llOrderno = Utils.findRequiredViewAsType(source, R.id.ll_orderno, "field 'llOrderno'", LinearLayout.class);
    target.tvCreatTime = Utils.findRequiredViewAsType(source, R.id.tv_creat_time, "field 'tvCreatTime'", TextView.class);
    target.llCreatTime = Utils.findRequiredViewAsType(source, R.id.ll_creat_time, "field 'llCreatTime'", LinearLayout.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tvPayTime'", TextView.class);
    target.llPayTime = Utils.findRequiredViewAsType(source, R.id.ll_pay_time, "field 'llPayTime'", LinearLayout.class);
    target.tvAcceptTime = Utils.findRequiredViewAsType(source, R.id.tv_accept_time, "field 'tvAcceptTime'", TextView.class);
    target.llAcceptTime = Utils.findRequiredViewAsType(source, R.id.ll_accept_time, "field 'llAcceptTime'", LinearLayout.class);
    target.tvServerTime = Utils.findRequiredViewAsType(source, R.id.tv_server_time, "field 'tvServerTime'", TextView.class);
    target.llServerTime = Utils.findRequiredViewAsType(source, R.id.ll_server_time, "field 'llServerTime'", LinearLayout.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.llEndTime = Utils.findRequiredViewAsType(source, R.id.ll_end_time, "field 'llEndTime'", LinearLayout.class);
    target.tvCancelTime = Utils.findRequiredViewAsType(source, R.id.tv_cancel_time, "field 'tvCancelTime'", TextView.class);
    target.llCancelTime = Utils.findRequiredViewAsType(source, R.id.ll_cancel_time, "field 'llCancelTime'", LinearLayout.class);
    target.llLay = Utils.findRequiredViewAsType(source, R.id.ll_lay, "field 'llLay'", LinearLayout.class);
    // The layout element with this id must be an androidx NestedScrollView or a subclass,
    // otherwise the cast inside findRequiredViewAsType fails and the constructor throws.
    target.scrollLayout = Utils.findRequiredViewAsType(source, R.id.scroll_layout, "field 'scrollLayout'", NestedScrollView.class);
    // The order action buttons from here on are all bound as TextView and share one handler, so
    // the activity decides what each press does from the view id alone.
    view = Utils.findRequiredView(source, R.id.bt_order_pay, "field 'btOrderPay' and method 'onViewClicked'");
    target.btOrderPay = Utils.castView(view, R.id.bt_order_pay, "field 'btOrderPay'", TextView.class);
    btOrderPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_order_again, "field 'btOrderAgain' and method 'onViewClicked'");
    target.btOrderAgain = Utils.castView(view, R.id.bt_order_again, "field 'btOrderAgain'", TextView.class);
    btOrderAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_order_end, "field 'btOrderEnd' and method 'onViewClicked'");
    target.btOrderEnd = Utils.castView(view, R.id.bt_order_end, "field 'btOrderEnd'", TextView.class);
    btOrderEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_order_pj, "field 'btOrderPj' and method 'onViewClicked'");
    target.btOrderPj = Utils.castView(view, R.id.bt_order_pj, "field 'btOrderPj'", TextView.class);
    btOrderPjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_order_cd, "field 'btOrderCd' and method 'onViewClicked'");
    target.btOrderCd = Utils.castView(view, R.id.bt_order_cd, "field 'btOrderCd'", TextView.class);
    btOrderCdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_order_help, "field 'btOrderHelp' and method 'onViewClicked'");
    target.btOrderHelp = Utils.castView(view, R.id.bt_order_help, "field 'btOrderHelp'", TextView.class);
    btOrderHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_order_del, "field 'btOrderDel' and method 'onViewClicked'");
    target.btOrderDel = Utils.castView(view, R.id.bt_order_del, "field 'btOrderDel'", TextView.class);
    btOrderDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a field only, with no listener here, so taps on this view never reach onViewClicked
    // through this binding; any click handling for it has to be installed elsewhere.
    target.btOrderAcceptCel = Utils.findRequiredViewAsType(source, R.id.bt_order_accept_cancel, "field 'btOrderAcceptCel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_order_start, "field 'btOrderStart' and method 'onViewClicked'");
    target.btOrderStart = Utils.castView(view, R.id.bt_order_start, "field 'btOrderStart'", TextView.class);
    btOrderStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The activity field is spelled btOrderGO while the binding's own reference is btOrderGoView;
    // renaming either one means changing both this block and the matching lines in unbind.
    view = Utils.findRequiredView(source, R.id.bt_order_go, "field 'btOrderGO' and method 'onViewClicked'");
    target.btOrderGO = Utils.castView(view, R.id.bt_order_go, "field 'btOrderGO'", TextView.class);
    btOrderGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_order_accept, "field 'btOrderAccept' and method 'onViewClicked'");
    target.btOrderAccept = Utils.castView(view, R.id.bt_order_accept, "field 'btOrderAccept'", TextView.class);
    btOrderAcceptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onViewClicked'");
    target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
    tvMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDownTime = Utils.findRequiredViewAsType(source, R.id.tv_down_time, "field 'tvDownTime'", TextView.class);
    target.tvOrderBack = Utils.findRequiredViewAsType(source, R.id.tv_order_back, "field 'tvOrderBack'", TextView.class);
    target.tvSF = Utils.findRequiredViewAsType(source, R.id.tv_sF, "field 'tvSF'", TextView.class);
    // A LinearLayout row rather than a text view, yet it is wired the same way, so a tap anywhere
    // inside the row that is not consumed by a child arrives at onViewClicked with this row as the
    // clicked view.
    view = Utils.findRequiredView(source, R.id.ll_call, "field 'llCall' and method 'onViewClicked'");
    target.llCall = Utils.castView(view, R.id.ll_call, "field 'llCall'", LinearLayout.class);
    llCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The description mentions only the method because the activity has no field for this view;
    // ivJuBaoView is the only reference to it, which unbind later needs in order to remove the
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_ju_bao, "method 'onViewClicked'");
    ivJuBaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like the report icon, this row and the four views bound after it exist in the binding only
    // for click forwarding, and a missing id still throws because the lookup is a required one.
    view = Utils.findRequiredView(source, R.id.ll_serverDetail, "method 'onViewClicked'");
    llServerDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copy_orderno, "method 'onViewClicked'");
    tvCopyOrdernoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_message, "method 'onViewClicked'");
    llMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_order_name, "method 'onViewClicked'");
    llOrderNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Should be called once, typically when the activity is being destroyed; afterwards the
   * activity's view fields read null and none of the twenty views forwards clicks any more.
   */
  @Override
  public void unbind() {
    // Copies the field into a local so it can be cleared before the work below while still being
    // used to reach the activity's fields.
    MyServerOrderDetailActivity target = this.target;
    // Checks that guard against a repeated call: without them the second call would fail with a
    // NullPointerException on the already nulled listener views instead of a clear message.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each activity field drops the activity's references to the view tree; code in the
    // activity that touches these fields after unbind gets null rather than a detached view.
    target.llAddress = null;
    target.tvStatusName = null;
    target.ivStatus01 = null;
    target.ivStatus02 = null;
    target.ivStatus11 = null;
    target.ivStatus12 = null;
    target.ivStatus21 = null;
    target.ivStatus22 = null;
    target.ivStatus31 = null;
    target.ivStatus32 = null;
    target.ivDaohang = null;
    target.tvAddressName = null;
    target.tvAddressPhone = null;
    target.tvAddress = null;
    target.ivPhoto = null;
    target.tvXmNameCount = null;
    target.tvXmPrice = null;
    target.tvXmTime = null;
    target.ivOrderHeader = null;
    target.ivOrderName = null;
    target.tvOrderRemarks = null;
    target.llXm = null;
    target.tvProdMoney = null;
    target.tvTransMoney = null;
    target.tvTotalMoney = null;
    target.llFyxq = null;
    target.tvBackProdMoney = null;
    target.tvBackTransMoney = null;
    target.tvBackTotalMoney = null;
    target.llTkxq = null;
    target.tvBackMess = null;
    target.tvOrderno = null;
    target.llOrderno = null;
    target.tvCreatTime = null;
    target.llCreatTime = null;
    target.tvPayTime = null;
    target.llPayTime = null;
    target.tvAcceptTime = null;
    target.llAcceptTime = null;
    target.tvServerTime = null;
    target.llServerTime = null;
    target.tvEndTime = null;
    target.llEndTime = null;
    target.tvCancelTime = null;
    target.llCancelTime = null;
    target.llLay = null;
    target.scrollLayout = null;
    target.btOrderPay = null;
    target.btOrderAgain = null;
    target.btOrderEnd = null;
    target.btOrderPj = null;
    target.btOrderCd = null;
    target.btOrderHelp = null;
    target.btOrderDel = null;
    target.btOrderAcceptCel = null;
    target.btOrderStart = null;
    target.btOrderGO = null;
    target.btOrderAccept = null;
    target.tvMore = null;
    target.tvDownTime = null;
    target.tvOrderBack = null;
    target.tvSF = null;
    target.llCall = null;

    // Each listener holds the activity through its captured target, so setting it to null breaks
    // the chain from a surviving view back to the activity before the binding's own reference is
    // dropped.
    ivDaohangView.setOnClickListener(null);
    ivDaohangView = null;
    tvBackMessView.setOnClickListener(null);
    tvBackMessView = null;
    btOrderPayView.setOnClickListener(null);
    btOrderPayView = null;
    btOrderAgainView.setOnClickListener(null);
    btOrderAgainView = null;
    btOrderEndView.setOnClickListener(null);
    btOrderEndView = null;
    btOrderPjView.setOnClickListener(null);
    btOrderPjView = null;
    btOrderCdView.setOnClickListener(null);
    btOrderCdView = null;
    btOrderHelpView.setOnClickListener(null);
    btOrderHelpView = null;
    btOrderDelView.setOnClickListener(null);
    btOrderDelView = null;
    btOrderStartView.setOnClickListener(null);
    btOrderStartView = null;
    btOrderGoView.setOnClickListener(null);
    btOrderGoView = null;
    btOrderAcceptView.setOnClickListener(null);
    btOrderAcceptView = null;
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
    llCallView.setOnClickListener(null);
    llCallView = null;
    // The six click-only views are cleared the same way as the others even though the activity
    // never had fields for them, since this binding holds the only references that can detach
    // their listeners.
    ivJuBaoView.setOnClickListener(null);
    ivJuBaoView = null;
    llServerDetailView.setOnClickListener(null);
    llServerDetailView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvCopyOrdernoView.setOnClickListener(null);
    tvCopyOrdernoView = null;
    llMessageView.setOnClickListener(null);
    llMessageView = null;
    llOrderNameView.setOnClickListener(null);
    llOrderNameView = null;
  }
}
