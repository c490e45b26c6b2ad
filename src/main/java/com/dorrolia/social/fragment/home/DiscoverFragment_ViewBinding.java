/*
 * Connects the fragment's annotated view fields to the views in its inflated layout and later
 * detaches them. The constructor looks up each view by id and assigns it straight to the
 * fragment's fields; unbind sets those fields back to null and clears the stored target.
 */
package com.dorrolia.social.fragment.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrolia.social.R;
import com.dorrolia.social.widget.banner.AutoScrollViewPager;
import com.dorrolia.social.widget.banner.BannerIndicator;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DiscoverFragment_ViewBinding implements Unbinder {
  private DiscoverFragment target;

  public DiscoverFragment_ViewBinding(DiscoverFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, so a
    // layout change shows up here at bind time.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.autoScrollViewpager = Utils.findRequiredViewAsType(source, R.id.auto_scroll_viewpager, "field 'autoScrollViewpager'", AutoScrollViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", BannerIndicator.class);
  }

  @Override
  public void unbind() {
    DiscoverFragment target = this.target;
    // A second unbind call finds the target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.autoScrollViewpager = null;
    target.indicator = null;
  }
}
