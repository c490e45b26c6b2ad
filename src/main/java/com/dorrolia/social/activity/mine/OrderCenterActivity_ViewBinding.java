/*
 * Binds the views of OrderCenterActivity's layout into the activity's fields by id and sends
 * clicks on three of them (ll_back, tv_server_name01, tv_place_name01) to the activity's single
 * onViewClicked method. The constructor does all lookups and listener wiring at once. unbind
 * undoes it and may be called only once.
 */
package com.dorrolia.social.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;
import com.dorrolia.social.widget.ClassTab;

public class OrderCenterActivity_ViewBinding implements Unbinder {
  /**
   * Kept so that unbind can clear the activity's fields and can tell a second call from the first;
   * it is set to null during the first unbind.
   */
  private OrderCenterActivity target;

  /**
   * The clickable views are held here, apart from the activity's fields, because unbind clears
   * those fields before it removes the listeners.
   */
  private View llBackClickView;
  private View tvServerName01ClickView;
  private View tvPlaceName01ClickView;

  public OrderCenterActivity_ViewBinding(OrderCenterActivity target) {
    // Uses the window's decor view as the search root, so each id below may sit anywhere in the
    // activity's view tree.
    this(target, target.getWindow().getDecorView());
  }

  public OrderCenterActivity_ViewBinding(final OrderCenterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if ll_back is absent, so a layout without it
    // fails at bind time and not on first use.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackClickView = view;
    // The debouncing listener ignores rapid repeat clicks and passes the tapped view on, letting
    // onViewClicked switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views only fill fields and get no listener; the lookup and the type check happen in
    // one call.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.llOrder01 = Utils.findRequiredViewAsType(source, R.id.ll_order01, "field 'llOrder01'", LinearLayout.class);
    target.tab01 = Utils.findRequiredViewAsType(source, R.id.tab_order01, "field 'tab01'", ClassTab.class);
    target.vp01 = Utils.findRequiredViewAsType(source, R.id.vp_order01, "field 'vp01'", ViewPager.class);
    target.llOrder02 = Utils.findRequiredViewAsType(source, R.id.ll_order02, "field 'llOrder02'", LinearLayout.class);
    target.tab02 = Utils.findRequiredViewAsType(source, R.id.tab_order02, "field 'tab02'", ClassTab.class);
    target.vp02 = Utils.findRequiredViewAsType(source, R.id.vp_order02, "field 'vp02'", ViewPager.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    // Same lookup, field and listener pattern as ll_back; all three listeners call the same
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_server_name01, "field 'tvServerName01' and method 'onViewClicked'");
    target.tvServerName01 = Utils.castView(view, R.id.tv_server_name01, "field 'tvServerName01'", TextView.class);
    tvServerName01ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_place_name01, "field 'tvPlaceName01' and method 'onViewClicked'");
    target.tvPlaceName01 = Utils.castView(view, R.id.tv_place_name01, "field 'tvPlaceName01'", TextView.class);
    tvPlaceName01ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivMessage01 = Utils.findRequiredViewAsType(source, R.id.iv_message01, "field 'ivMessage01'", ImageView.class);
    target.ivMessage02 = Utils.findRequiredViewAsType(source, R.id.iv_message02, "field 'ivMessage02'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Read into a local because the field is cleared next, while the activity's views still have
    // to be nulled through it.
    OrderCenterActivity target = this.target;
    if (target == null) {
      // Reached on a second unbind, since the first one sets target to null.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.llTitle = null;
    target.llOrder01 = null;
    target.tab01 = null;
    target.vp01 = null;
    target.llOrder02 = null;
    target.tab02 = null;
    target.vp02 = null;
    target.rlTitle = null;
    target.tvServerName01 = null;
    target.tvPlaceName01 = null;
    target.ivMessage01 = null;
    target.ivMessage02 = null;

    // Removing the listeners drops the anonymous listeners, which hold a reference to the
    // activity, from views that may outlive it.
    llBackClickView.setOnClickListener(null);
    llBackClickView = null;
    tvServerName01ClickView.setOnClickListener(null);
    tvServerName01ClickView = null;
    tvPlaceName01ClickView.setOnClickListener(null);
    tvPlaceName01ClickView = null;
  }
}
