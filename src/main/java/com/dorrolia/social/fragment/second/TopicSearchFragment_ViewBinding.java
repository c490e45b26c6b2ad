/*
 * Binds the fragment's list view and refresh layout from its inflated layout by id and type, and
 * clears both in unbind. A missing view, or one of the wrong type, fails during binding. unbind
 * clears target first, so a second call throws IllegalStateException.
 */
package com.dorrolia.social.fragment.second;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrolia.social.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TopicSearchFragment_ViewBinding implements Unbinder {
  private TopicSearchFragment target;

  public TopicSearchFragment_ViewBinding(TopicSearchFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TopicSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
