/*
 * Binds PartnerActivity's views into its fields and wires four click targets, tv_serve,
 * tv_confirm, ll_back and rl_select, to its onViewClicked method. ll_back and rl_select get
 * listeners but no field, since the activity only needs their clicks. unbind clears the fields and
 * removes every listener, and it may run only once.
 */
package com.dorrolia.social.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;

public class PartnerActivity_ViewBinding implements Unbinder {
  private PartnerActivity target;

  /**
   * All four clickable views are kept here so that unbind can detach their listeners, including
   * the two that have no field on the activity.
   */
  private View tvServeClickView;
  private View tvConfirmClickView;
  private View llBackClickView;
  private View rlSelectClickView;

  public PartnerActivity_ViewBinding(PartnerActivity target) {
    // Searches from the window's decor view, so the ids must exist in the activity's whole view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  public PartnerActivity_ViewBinding(final PartnerActivity target, View source) {
    this.target = target;

    View view;
    // Gets a field but no listener; the activity toggles its background, while the taps themselves
    // land on rl_select or tv_serve.
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_serve, "field 'tvServe' and method 'onViewClicked'");
    target.tvServe = Utils.castView(view, R.id.tv_serve, "field 'tvServe'", TextView.class);
    tvServeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The description mentions only the method because ll_back fills no field; a missing id still
    // fails here at bind time.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    llBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_select, "method 'onViewClicked'");
    rlSelectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PartnerActivity target = this.target;
    // A second unbind reaches this, because the first one sets target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.ivSelect = null;
    target.tvServe = null;
    target.tvConfirm = null;

    // Detaching the listeners stops these views from keeping the activity reachable through the
    // anonymous listeners.
    tvServeClickView.setOnClickListener(null);
    tvServeClickView = null;
    tvConfirmClickView.setOnClickListener(null);
    tvConfirmClickView = null;
    llBackClickView.setOnClickListener(null);
    llBackClickView = null;
    rlSelectClickView.setOnClickListener(null);
    rlSelectClickView = null;
  }
}
