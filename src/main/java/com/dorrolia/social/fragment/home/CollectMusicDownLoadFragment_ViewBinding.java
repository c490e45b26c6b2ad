/*
 * Butter Knife binding for CollectMusicDownLoadFragment. The constructor finds the recycler and
 * refresh views by id in the inflated source view and stores them on the fragment, failing if
 * either is absent. unbind clears those fields again.
 */
package com.dorrolia.social.fragment.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrolia.social.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CollectMusicDownLoadFragment_ViewBinding implements Unbinder {
  private CollectMusicDownLoadFragment target;

  @UiThread
  public CollectMusicDownLoadFragment_ViewBinding(CollectMusicDownLoadFragment target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectMusicDownLoadFragment target = this.target;
    // A second unbind call throws here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
