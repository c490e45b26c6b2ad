/*
 * Binds MyPublicizeDetailActivity's recyclerView and refreshLayout fields to views in its layout
 * and sends ll_back clicks to its no-argument onClick. unbind clears the two fields and the back
 * button's listener, and it throws if called a second time.
 */
package com.dorrolia.social.activity.mine.publicize;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyPublicizeDetailActivity_ViewBinding implements Unbinder {
  private MyPublicizeDetailActivity target;

  private View viewLlBack;

  public MyPublicizeDetailActivity_ViewBinding(MyPublicizeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyPublicizeDetailActivity_ViewBinding(final MyPublicizeDetailActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // ll_back has no field on the target, so the view is kept only in viewLlBack for unbind to
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    viewLlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The target method takes no view, so the clicked view is not passed on.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    MyPublicizeDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;

    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
  }
}
