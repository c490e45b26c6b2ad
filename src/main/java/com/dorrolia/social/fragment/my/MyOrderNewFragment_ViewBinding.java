/*
 * Looks up the order list and refresh views in an inflated layout, stores them on the fragment,
 * and clears them again on unbind.
 */
package com.dorrolia.social.fragment.my;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrolia.social.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyOrderNewFragment_ViewBinding implements Unbinder {
  private MyOrderNewFragment target;

  public MyOrderNewFragment_ViewBinding(MyOrderNewFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyOrderNewFragment target = this.target;
    // Unbinding is allowed once: the first call nulls the target, so any later call throws instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
