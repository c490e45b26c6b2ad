/*
 * Assigns the fragment's RecyclerView and SmartRefreshLayout from the inflated view and releases
 * them on unbind.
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

public class VideoSearchFragment_ViewBinding implements Unbinder {
  private VideoSearchFragment target;

  @UiThread
  public VideoSearchFragment_ViewBinding(VideoSearchFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoSearchFragment target = this.target;
    // Once target is cleared, calling unbind again throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
