/*
 * Connects BondActivity to its layout: it looks up each view by id, assigns it to the matching
 * activity field, and routes four clickable views to onViewClicked through debouncing listeners.
 * It keeps its own references to those four views so that unbind can detach the listeners and null
 * every field.
 */
package com.dorrolia.social.activity.mine.money;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;

public class BondActivity_ViewBinding implements Unbinder {
  private BondActivity target;

  private View tvBondBackView;
  private View tvNobondPayView;
  private View llBackView;
  private View tvQbCzView;

  /**
   * Uses the activity window's decor view as the root for all view lookups.
   */
  public BondActivity_ViewBinding(BondActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BondActivity_ViewBinding(final BondActivity target, View source) {
    this.target = target;

    // Throws with the quoted field name in its message if the id is missing from the layout or is
    // not a TextView.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvBond01 = Utils.findRequiredViewAsType(source, R.id.tv_bond01, "field 'tvBond01'", TextView.class);
    target.tvBond02 = Utils.findRequiredViewAsType(source, R.id.tv_bond02, "field 'tvBond02'", TextView.class);
    View view;
    // The same view object fills the field and receives the listener, and is also kept so unbind
    // can remove that listener.
    view = Utils.findRequiredView(source, R.id.tv_bond_back, "field 'tvBondBack' and method 'onViewClicked'");
    target.tvBondBack = Utils.castView(view, R.id.tv_bond_back, "field 'tvBondBack'", TextView.class);
    tvBondBackView = view;
    // Each of the four listeners forwards to onViewClicked, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nobond_pay, "field 'tvNobondPay' and method 'onViewClicked'");
    target.tvNobondPay = Utils.castView(view, R.id.tv_nobond_pay, "field 'tvNobondPay'", TextView.class);
    tvNobondPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llNobond = Utils.findRequiredViewAsType(source, R.id.ll_nobond, "field 'llNobond'", LinearLayout.class);
    target.tvQbMoney = Utils.findRequiredViewAsType(source, R.id.tv_qb_money, "field 'tvQbMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qb_cz, "method 'onViewClicked'");
    tvQbCzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BondActivity target = this.target;
    // A second unbind call finds target already null and throws, so bindings are cleared at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvBond01 = null;
    target.tvBond02 = null;
    target.tvBondBack = null;
    target.tvNobondPay = null;
    target.llNobond = null;
    target.tvQbMoney = null;

    // Removing the listeners stops the views from keeping references to the activity after unbind.
    tvBondBackView.setOnClickListener(null);
    tvBondBackView = null;
    tvNobondPayView.setOnClickListener(null);
    tvNobondPayView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvQbCzView.setOnClickListener(null);
    tvQbCzView = null;
  }
}
