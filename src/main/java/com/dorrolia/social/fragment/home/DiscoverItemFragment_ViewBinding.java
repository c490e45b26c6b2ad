/*
 * Attaches the discover fragment's auto-scroll pager and banner indicator to its fields by view
 * id, then clears them again on unbind.
 */
package com.dorrolia.social.fragment.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrolia.social.R;
import com.dorrolia.social.widget.banner.AutoScrollViewPager;
import com.dorrolia.social.widget.banner.BannerIndicator;

public class DiscoverItemFragment_ViewBinding implements Unbinder {
  private DiscoverItemFragment target;

  public DiscoverItemFragment_ViewBinding(DiscoverItemFragment target, View source) {
    this.target = target;

    // The lookup throws with the quoted field name when the view is missing or of another class.
    target.autoScrollViewpager = Utils.findRequiredViewAsType(source, R.id.auto_scroll_viewpager, "field 'autoScrollViewpager'", AutoScrollViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", BannerIndicator.class);
  }

  @Override
  public void unbind() {
    DiscoverItemFragment target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.autoScrollViewpager = null;
    target.indicator = null;
  }
}
