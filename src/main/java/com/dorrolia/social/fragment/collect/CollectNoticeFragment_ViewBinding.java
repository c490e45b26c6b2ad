/*
 * Binds the fragment's recyclerView and refreshLayout fields to views looked up by id in the given
 * root view, and clears those fields again on unbind. The constructor must run before unbind.
 */
package com.dorrolia.social.fragment.collect;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrolia.social.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CollectNoticeFragment_ViewBinding implements Unbinder {
  private CollectNoticeFragment target;

  public CollectNoticeFragment_ViewBinding(CollectNoticeFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CollectNoticeFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
