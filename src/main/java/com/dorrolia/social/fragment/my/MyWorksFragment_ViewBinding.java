/*
 * Binds the fragment's three annotated view fields to the views found by id in the given source
 * view, and throws if a required view is missing. unbind clears those fields and drops the target
 * reference.
 */
package com.dorrolia.social.fragment.my;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrolia.social.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyWorksFragment_ViewBinding implements Unbinder {
  private MyWorksFragment target;

  public MyWorksFragment_ViewBinding(MyWorksFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerViewHeJi = Utils.findRequiredViewAsType(source, R.id.recyclerView_he_ji, "field 'recyclerViewHeJi'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyWorksFragment target = this.target;
    // A second call to unbind fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.recyclerViewHeJi = null;
  }
}
