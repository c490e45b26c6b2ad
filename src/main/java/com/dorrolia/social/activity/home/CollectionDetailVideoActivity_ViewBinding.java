/*
 * Fills the pager, loading-view and root-layout fields of CollectionDetailVideoActivity from its
 * layout and clears them again on unbind; no click handlers are attached. Each lookup fails when
 * its id is missing, and a second unbind throws because target is already cleared.
 */
package com.dorrolia.social.activity.home;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.base.widget.LoadingView;
import com.android.base.widget.VerticalViewPager;
import com.dorrolia.social.R;

public class CollectionDetailVideoActivity_ViewBinding implements Unbinder {
  private CollectionDetailVideoActivity target;

  public CollectionDetailVideoActivity_ViewBinding(CollectionDetailVideoActivity target) {
    // Searches the window's decor view, so the ids may sit anywhere in the activity's view tree.
    this(target, target.getWindow().getDecorView());
  }

  public CollectionDetailVideoActivity_ViewBinding(CollectionDetailVideoActivity target,
      View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", VerticalViewPager.class);
    target.mLoadView = Utils.findRequiredViewAsType(source, R.id.activity_view_loading, "field 'mLoadView'", LoadingView.class);
    target.rlyRoot = Utils.findRequiredViewAsType(source, R.id.rly_root, "field 'rlyRoot'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CollectionDetailVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mLoadView = null;
    target.rlyRoot = null;
  }
}
