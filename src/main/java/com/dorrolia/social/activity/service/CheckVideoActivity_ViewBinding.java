/*
 * Connects CheckVideoActivity's annotated fields and click handler to views in its layout. The
 * constructor looks up each required view by id, assigns it to the target and wires back and
 * confirm to onViewClicked through debouncing listeners; unbind undoes all of it.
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

public class CheckVideoActivity_ViewBinding implements Unbinder {
  private CheckVideoActivity target;

  private View viewLlBack;

  private View viewTvConfirm;

  /**
   * Searches from the window's decor view, so the content view must already be set.
   */
  public CheckVideoActivity_ViewBinding(CheckVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CheckVideoActivity_ViewBinding(final CheckVideoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw if an id is missing or has the wrong type,
    // and the error names the field or method.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    viewLlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CheckVideoActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.tvTitle = null;

    // Clearing the listeners stops the views from holding the activity through them.
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
  }
}
