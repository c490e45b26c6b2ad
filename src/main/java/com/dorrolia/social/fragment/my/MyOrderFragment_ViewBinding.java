/*
 * Connects MyOrderFragment to its inflated layout. The constructor looks up each view by id and
 * stores the typed views in the fragment's fields. Twelve of those views get a debouncing click
 * listener that always calls the same target.onViewClicked, so that method has to tell the views
 * apart by id. Every clickable view is also kept in a field here, because unbind must remove the
 * listeners after the fragment's fields are nulled. Construct once per inflated view and call
 * unbind exactly once.
 */
package com.dorrolia.social.fragment.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyOrderFragment_ViewBinding implements Unbinder {
  private MyOrderFragment target;

  /**
   * These twelve fields keep each clickable view so unbind can detach its listener; for ll_shouyi,
   * ll_qb and ll_order_edit they are the only reference, because the fragment has no field for
   * them.
   */
  private View llOrderAllView;

  private View llOrderGoingView;

  private View llOrderAcceptView;

  private View llOrderCompleteView;

  private View llOrderCancelView;

  private View tvServerNameView;

  private View tvPlaceNameView;

  private View tvServerNoNameView;

  private View llServerRlView;

  private View llShouyiView;

  private View llQbView;

  private View llOrderEditView;

  /**
   * target is final because every anonymous listener captures it. All lookups search under source,
   * and a missing id makes findRequiredView throw IllegalStateException with the field or method
   * description in its message.
   */
  public MyOrderFragment_ViewBinding(final MyOrderFragment target, View source) {
    this.target = target;

    View view;
    // Views that take no clicks are found and cast in a single call.
    target.serverRecyclerView = Utils.findRequiredViewAsType(source, R.id.server_recyclerView, "field 'serverRecyclerView'", RecyclerView.class);
    target.placeRecyclerView = Utils.findRequiredViewAsType(source, R.id.place_recyclerView, "field 'placeRecyclerView'", RecyclerView.class);
    target.noserverRecyclerView = Utils.findRequiredViewAsType(source, R.id.noserver_recyclerView, "field 'noserverRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvOrderGoingnum = Utils.findRequiredViewAsType(source, R.id.tv_order_goingnum, "field 'tvOrderGoingnum'", TextView.class);
    // For a clickable field, the view is found once, cast into the fragment field, remembered here
    // and given its listener; the local view is reused for each such block.
    view = Utils.findRequiredView(source, R.id.ll_order_all, "field 'llOrderAll' and method 'onViewClicked'");
    target.llOrderAll = Utils.castView(view, R.id.ll_order_all, "field 'llOrderAll'", LinearLayout.class);
    llOrderAllView = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that arrive before the main thread
    // re-enables it after a handled click, so a double tap reaches onViewClicked once; doClick
    // passes on the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_order_going, "field 'llOrderGoing' and method 'onViewClicked'");
    target.llOrderGoing = Utils.castView(view, R.id.ll_order_going, "field 'llOrderGoing'", LinearLayout.class);
    llOrderGoingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_order_accept, "field 'llOrderAccept' and method 'onViewClicked'");
    target.llOrderAccept = Utils.castView(view, R.id.ll_order_accept, "field 'llOrderAccept'", LinearLayout.class);
    llOrderAcceptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvOrderAcceptnum = Utils.findRequiredViewAsType(source, R.id.tv_order_acceptnum, "field 'tvOrderAcceptnum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_order_complete, "field 'llOrderComplete' and method 'onViewClicked'");
    target.llOrderComplete = Utils.castView(view, R.id.ll_order_complete, "field 'llOrderComplete'", LinearLayout.class);
    llOrderCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_order_cancel, "field 'llOrderCancel' and method 'onViewClicked'");
    target.llOrderCancel = Utils.castView(view, R.id.ll_order_cancel, "field 'llOrderCancel'", LinearLayout.class);
    llOrderCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvOrderEdit = Utils.findRequiredViewAsType(source, R.id.tv_order_edit, "field 'tvOrderEdit'", TextView.class);
    target.tvNoMoney = Utils.findRequiredViewAsType(source, R.id.tv_no_money, "field 'tvNoMoney'", TextView.class);
    target.tvQbMoney = Utils.findRequiredViewAsType(source, R.id.tv_qb_money, "field 'tvQbMoney'", TextView.class);
    target.llServerStatus = Utils.findRequiredViewAsType(source, R.id.ll_server_status, "field 'llServerStatus'", LinearLayout.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.tvServerTime = Utils.findRequiredViewAsType(source, R.id.tv_server_time, "field 'tvServerTime'", TextView.class);
    // The label ids end in 01 while the fields drop that suffix; onViewClicked sees the id, not
    // the field name.
    view = Utils.findRequiredView(source, R.id.tv_server_name01, "field 'tvServerName' and method 'onViewClicked'");
    target.tvServerName = Utils.castView(view, R.id.tv_server_name01, "field 'tvServerName'", TextView.class);
    tvServerNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_place_name01, "field 'tvPlaceName' and method 'onViewClicked'");
    target.tvPlaceName = Utils.castView(view, R.id.tv_place_name01, "field 'tvPlaceName'", TextView.class);
    tvPlaceNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_serverno_name01, "field 'tvServerNoName' and method 'onViewClicked'");
    target.tvServerNoName = Utils.castView(view, R.id.tv_serverno_name01, "field 'tvServerNoName'", TextView.class);
    tvServerNoNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivRl = Utils.findRequiredViewAsType(source, R.id.iv_rl, "field 'ivRl'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_server_rl, "field 'llServerRl' and method 'onViewClicked'");
    target.llServerRl = Utils.castView(view, R.id.ll_server_rl, "field 'llServerRl'", LinearLayout.class);
    llServerRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llClass = Utils.findRequiredViewAsType(source, R.id.ll_class, "field 'llClass'", LinearLayout.class);
    // ll_shouyi, ll_qb and ll_order_edit are bound for clicks only: no cast is done and no
    // fragment field is set, so the description names just the method.
    view = Utils.findRequiredView(source, R.id.ll_shouyi, "method 'onViewClicked'");
    llShouyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qb, "method 'onViewClicked'");
    llQbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_order_edit, "method 'onViewClicked'");
    llOrderEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Works in a fixed order: the guard first, then the fragment's fields, then the listeners on the
   * views kept here, which still hold references after the fragment's fields are nulled.
   */
  @Override
  public void unbind() {
    MyOrderFragment target = this.target;
    // target doubles as the bound flag, so a second unbind throws instead of calling
    // setOnClickListener on views that have already been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's bound view fields are null, so any code that reads them after
    // unbind must allow for that.
    target.serverRecyclerView = null;
    target.placeRecyclerView = null;
    target.noserverRecyclerView = null;
    target.refreshLayout = null;
    target.tvOrderGoingnum = null;
    target.llOrderAll = null;
    target.llOrderGoing = null;
    target.llOrderAccept = null;
    target.tvOrderAcceptnum = null;
    target.llOrderComplete = null;
    target.llOrderCancel = null;
    target.tvOrderEdit = null;
    target.tvNoMoney = null;
    target.tvQbMoney = null;
    target.llServerStatus = null;
    target.llTitle = null;
    target.tvServerTime = null;
    target.tvServerName = null;
    target.tvPlaceName = null;
    target.tvServerNoName = null;
    target.ivRl = null;
    target.llServerRl = null;
    target.llClass = null;

    // Removing each listener drops its captured reference to target, and nulling the field
    // releases the view itself.
    llOrderAllView.setOnClickListener(null);
    llOrderAllView = null;
    llOrderGoingView.setOnClickListener(null);
    llOrderGoingView = null;
    llOrderAcceptView.setOnClickListener(null);
    llOrderAcceptView = null;
    llOrderCompleteView.setOnClickListener(null);
    llOrderCompleteView = null;
    llOrderCancelView.setOnClickListener(null);
    llOrderCancelView = null;
    tvServerNameView.setOnClickListener(null);
    tvServerNameView = null;
    tvPlaceNameView.setOnClickListener(null);
    tvPlaceNameView = null;
    tvServerNoNameView.setOnClickListener(null);
    tvServerNoNameView = null;
    llServerRlView.setOnClickListener(null);
    llServerRlView = null;
    llShouyiView.setOnClickListener(null);
    llShouyiView = null;
    llQbView.setOnClickListener(null);
    llQbView = null;
    llOrderEditView.setOnClickListener(null);
    llOrderEditView = null;
  }
}
