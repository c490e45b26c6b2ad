/*
 * Fills MyLikesFragment's two RecyclerViews and its SmartRefreshLayout from the inflated layout,
 * failing if any id is missing, and unbind nulls those fields again. No click listeners are
 * attached here, so unbind only clears fields; calling it a second time throws
 * IllegalStateException.
 */
package com.dorrolia.social.fragment.my;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrolia.social.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyLikesFragment_ViewBinding implements Unbinder {
  private MyLikesFragment target;

  public MyLikesFragment_ViewBinding(MyLikesFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerViewHeJi = Utils.findRequiredViewAsType(source, R.id.recyclerView_he_ji, "field 'recyclerViewHeJi'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyLikesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.recyclerViewHeJi = null;
  }
}
