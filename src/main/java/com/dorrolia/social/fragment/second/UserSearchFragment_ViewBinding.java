/*
 * Fills the fragment's RecyclerView and SmartRefreshLayout fields from the inflated layout and
 * clears them again on unbind.
 */
package com.dorrolia.social.fragment.second;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrolia.social.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UserSearchFragment_ViewBinding implements Unbinder {
  private UserSearchFragment target;

  @UiThread
  public UserSearchFragment_ViewBinding(UserSearchFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserSearchFragment target = this.target;
    // A second unbind throws, because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
