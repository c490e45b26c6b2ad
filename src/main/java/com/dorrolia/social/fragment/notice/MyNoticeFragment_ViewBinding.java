/*
 * Binds the fragment's RecyclerView and SmartRefreshLayout fields to the inflated layout by id,
 * and clears both fields again on unbind.
 */
package com.dorrolia.social.fragment.notice;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrolia.social.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyNoticeFragment_ViewBinding implements Unbinder {
  private MyNoticeFragment target;

  public MyNoticeFragment_ViewBinding(MyNoticeFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyNoticeFragment target = this.target;
    // The target is nulled on the first unbind, so any second call reaches this guard and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
