/*
 * Binds LiveDetailActivity's pager, loading view and root layout to views looked up by id, and
 * clears them again on unbind.
 */
package com.dorrolia.social.live;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.base.widget.LoadingView;
import com.android.base.widget.VerticalViewPager;
import com.dorrolia.social.R;

public class LiveDetailActivity_ViewBinding implements Unbinder {
  private LiveDetailActivity target;

  /**
   * With no source view given, views are searched in the activity window's decor view, so the
   * content must already be set when this runs.
   */
  public LiveDetailActivity_ViewBinding(LiveDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LiveDetailActivity_ViewBinding(LiveDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or has another type, so every field is non-null
    // after construction.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", VerticalViewPager.class);
    target.mLoadView = Utils.findRequiredViewAsType(source, R.id.activity_view_loading, "field 'mLoadView'", LoadingView.class);
    target.rlyRoot = Utils.findRequiredViewAsType(source, R.id.rly_root, "field 'rlyRoot'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    LiveDetailActivity target = this.target;
    // A second unbind throws, because target has already been set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mLoadView = null;
    target.rlyRoot = null;
  }
}
