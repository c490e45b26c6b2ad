/*
 * Connects the views of ServiceItemClassActivity to that activity's fields and click handler, and
 * releases them again. Construction looks up each required view under a root view and stores it on
 * the target. Four tabs and the back button also get a debounced listener that passes the tapped
 * view to onViewClicked. unbind must follow construction exactly once: it clears the fields and
 * listeners, and a second call throws.
 */
package com.dorrolia.social.activity.service;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ServiceItemClassActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, so a null here means the bindings have already
   * been cleared.
   */
  private ServiceItemClassActivity target;

  /**
   * This and the next four fields keep the clicked views only so that unbind can remove their
   * listeners.
   */
  private View view7f090b11;

  private View view7f090bef;

  private View view7f090bca;

  private View view7f090c22;

  private View view7f090559;

  public ServiceItemClassActivity_ViewBinding(ServiceItemClassActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ServiceItemClassActivity_ViewBinding(final ServiceItemClassActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description if the id is missing or the view is
    // not a TextView.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_class, "field 'tvClass' and method 'onViewClicked'");
    target.tvClass = Utils.castView(view, R.id.tv_class, "field 'tvClass'", TextView.class);
    view7f090b11 = view;
    // All five listeners call the same onViewClicked, so the activity must tell the source apart
    // by the passed view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jl, "field 'tvJl' and method 'onViewClicked'");
    target.tvJl = Utils.castView(view, R.id.tv_jl, "field 'tvJl'", TextView.class);
    view7f090bef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hp, "field 'tvHp' and method 'onViewClicked'");
    target.tvHp = Utils.castView(view, R.id.tv_hp, "field 'tvHp'", TextView.class);
    view7f090bca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mcf, "field 'tvMcf' and method 'onViewClicked'");
    target.tvMcf = Utils.castView(view, R.id.tv_mcf, "field 'tvMcf'", TextView.class);
    view7f090c22 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The back button is only clicked, never stored on the activity, so unbind clears only its
    // listener.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    view7f090559 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ServiceItemClassActivity target = this.target;
    // Guards against a second unbind, which would otherwise clear listeners on views already set
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvClass = null;
    target.tvJl = null;
    target.tvHp = null;
    target.tvMcf = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    // Removing each listener stops its anonymous class from keeping the activity alive after
    // unbind.
    view7f090b11.setOnClickListener(null);
    view7f090b11 = null;
    view7f090bef.setOnClickListener(null);
    view7f090bef = null;
    view7f090bca.setOnClickListener(null);
    view7f090bca = null;
    view7f090c22.setOnClickListener(null);
    view7f090c22 = null;
    view7f090559.setOnClickListener(null);
    view7f090559 = null;
  }
}
