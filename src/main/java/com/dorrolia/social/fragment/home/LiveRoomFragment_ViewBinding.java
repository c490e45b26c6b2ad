/*
 * Connects LiveRoomFragment's three view fields to views in an inflated layout and later clears
 * them. The constructor looks each view up by id in source and casts it to the field's type,
 * failing with a message naming the field when a view is missing. unbind nulls the fields and
 * drops the target, so a second unbind throws IllegalStateException.
 */
package com.dorrolia.social.fragment.home;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.base.widget.LoadingView;
import com.android.base.widget.VerticalViewPager;
import com.dorrolia.social.R;

public class LiveRoomFragment_ViewBinding implements Unbinder {
  private LiveRoomFragment target;

  @UiThread
  public LiveRoomFragment_ViewBinding(LiveRoomFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", VerticalViewPager.class);
    target.mLoadView = Utils.findRequiredViewAsType(source, R.id.activity_view_loading, "field 'mLoadView'", LoadingView.class);
    target.rlyRoot = Utils.findRequiredViewAsType(source, R.id.rly_root, "field 'rlyRoot'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    LiveRoomFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mLoadView = null;
    target.rlyRoot = null;
  }
}
