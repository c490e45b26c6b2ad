/*
 * Binds views in an ActiveFragment's layout to the fragment's fields and sends clicks on the
 * address, status and price rows to the fragment's onClick. unbind undoes all of this. The
 * constructor looks up each required view by id in source and casts it, so a missing id or a view
 * of the wrong type fails at bind time rather than later. The three clickable rows are also kept
 * in this object's own fields, so unbind can detach their listeners after the fragment's
 * references are cleared. unbind may be called only once per binding.
 */
package com.dorrolia.social.fragment.second;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ActiveFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; null here marks the binding as already released.
   */
  private ActiveFragment target;

  /**
   * Kept apart from target.llAddress, as are the status and price views below, so unbind can still
   * remove the listener after the fragment field is nulled.
   */
  private View llAddressView;

  private View llStatusView;

  private View llPriceView;

  public ActiveFragment_ViewBinding(final ActiveFragment target, View source) {
    this.target = target;

    target.rvType = Utils.findRequiredViewAsType(source, R.id.rv_type, "field 'rvType'", RecyclerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    View view;
    // The description names both the field and the click method, so a lookup failure reports which
    // binding needed the view. The same view is then cast for the field and given a listener.
    view = Utils.findRequiredView(source, R.id.ll_address, "field 'llAddress' and method 'onClick'");
    target.llAddress = Utils.castView(view, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    llAddressView = view;
    // The debouncing listener drops a click that comes too soon after the previous one, so a quick
    // double tap runs onClick once. All three rows share the one target.onClick, which tells them
    // apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_status, "field 'llStatus' and method 'onClick'");
    target.llStatus = Utils.castView(view, R.id.ll_status, "field 'llStatus'", LinearLayout.class);
    llStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_price, "field 'llPrice' and method 'onClick'");
    target.llPrice = Utils.castView(view, R.id.ll_price, "field 'llPrice'", LinearLayout.class);
    llPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llSelect = Utils.findRequiredViewAsType(source, R.id.ll_select, "field 'llSelect'", LinearLayout.class);
    // Bound as a plain View with no cast, so any view type with this id is accepted.
    target.iv = Utils.findRequiredView(source, R.id.iv, "field 'iv'");
  }

  @Override
  public void unbind() {
    // Reads target into a local before clearing the field, so a second call sees null and throws.
    ActiveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvType = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.llAddress = null;
    target.llStatus = null;
    target.tvAddress = null;
    target.tvStatus = null;
    target.tvPrice = null;
    target.llPrice = null;
    target.llSelect = null;
    target.iv = null;

    // Listeners are removed through the views held here, after the fragment fields are cleared, so
    // the anonymous listeners no longer keep a reference to the fragment.
    llAddressView.setOnClickListener(null);
    llAddressView = null;
    llStatusView.setOnClickListener(null);
    llStatusView = null;
    llPriceView.setOnClickListener(null);
    llPriceView = null;
  }
}
