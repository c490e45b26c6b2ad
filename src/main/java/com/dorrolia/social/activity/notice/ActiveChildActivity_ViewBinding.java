/*
 * Binds the views of an ActiveChildActivity layout into that activity's fields and routes taps on
 * the status, price and back rows to the activity's onClick. The constructor looks up each view by
 * id under a root view, checks its type and assigns it to the target. It also keeps the three
 * clickable views so their listeners can be detached later. unbind reverses all of this and may be
 * called only once per binding.
 */
package com.dorrolia.social.activity.notice;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ActiveChildActivity_ViewBinding implements Unbinder {
  private ActiveChildActivity target;

  /**
   * Holds the clicked view apart from the target's llStatus field, because unbind clears that
   * field on the activity but still has to remove this view's listener.
   */
  private View llStatusClickView;

  private View llPriceClickView;

  private View llBackClickView;

  @UiThread
  public ActiveChildActivity_ViewBinding(ActiveChildActivity target) {
    // The window's decor view is the root of the whole window, so every id in the activity's
    // content layout can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActiveChildActivity_ViewBinding(final ActiveChildActivity target, View source) {
    this.target = target;

    View view;
    // A findRequired lookup throws when the id is absent or the view has a different class, so a
    // layout edit fails here at bind time, and the quoted text names the field in that error.
    target.rvType = Utils.findRequiredViewAsType(source, R.id.rv_type, "field 'rvType'", RecyclerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The untyped view is fetched first so the same object can be cast into the field and also
    // kept as the click holder for unbind.
    view = Utils.findRequiredView(source, R.id.ll_status, "field 'llStatus' and method 'onClick'");
    target.llStatus = Utils.castView(view, R.id.ll_status, "field 'llStatus'", LinearLayout.class);
    llStatusClickView = view;
    // ButterKnife's debouncing listener drops extra clicks that arrive in quick succession. All
    // three clickable rows forward the tapped view to the one target.onClick, which can branch on
    // which view was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_price, "field 'llPrice' and method 'onClick'");
    target.llPrice = Utils.castView(view, R.id.ll_price, "field 'llPrice'", LinearLayout.class);
    llPriceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llSelect = Utils.findRequiredViewAsType(source, R.id.ll_select, "field 'llSelect'", LinearLayout.class);
    // iv is assigned as a plain View with no type check, so any widget under that id is accepted.
    target.iv = Utils.findRequiredView(source, R.id.iv, "field 'iv'");
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActiveChildActivity target = this.target;
    // target is read and then cleared before any other work, so a second unbind throws this
    // exception instead of failing later on the nulled click views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvType = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.llStatus = null;
    target.tvStatus = null;
    target.tvPrice = null;
    target.llPrice = null;
    target.llSelect = null;
    target.iv = null;
    target.llBack = null;
    target.tvTitle = null;
    target.tvRight = null;

    // Removing each listener releases the anonymous listener's reference to the activity, so the
    // view no longer keeps the activity reachable.
    llStatusClickView.setOnClickListener(null);
    llStatusClickView = null;
    llPriceClickView.setOnClickListener(null);
    llPriceClickView = null;
    llBackClickView.setOnClickListener(null);
    llBackClickView = null;
  }
}
