/*
 * Assigns TCVodPlayerFragment's view fields from one root view by id and routes clicks on two
 * views to its onViewClicked method. The constructor does all lookups at once, and a missing or
 * wrongly typed view makes it throw. unbind reverses everything: it nulls each field, detaches
 * both click listeners and drops the target, and it may run only once.
 */
package com.dorrolia.social.fragment.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

public class TCVodPlayerFragment_ViewBinding implements Unbinder {
  private TCVodPlayerFragment target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View ivVipExclusiveView;

  /**
   * The tv_goWDJ view is bound to no field, so this reference is the only way unbind can reach it
   * to clear its listener.
   */
  private View tvGoWDJView;

  public TCVodPlayerFragment_ViewBinding(final TCVodPlayerFragment target, View source) {
    this.target = target;

    View view;
    target.mVerticalViewPager = Utils.findRequiredViewAsType(source, R.id.vertical_view_pager, "field 'mVerticalViewPager'", VerticalViewPager.class);
    target.svgView = Utils.findRequiredViewAsType(source, R.id.svg_view, "field 'svgView'", SVGAImageView.class);
    target.view_no_like = Utils.findRequiredView(source, R.id.view_no_like, "field 'view_no_like'");
    target.view_no_friend = Utils.findRequiredView(source, R.id.view_no_friend, "field 'view_no_friend'");
    target.view_no_data = Utils.findRequiredView(source, R.id.view_no_data, "field 'view_no_data'");
    target.refreshLayoutMain = Utils.findRequiredViewAsType(source, R.id.refreshLayoutMain, "field 'refreshLayoutMain'", SmartRefreshLayout.class);
    // This view is both a field and a click target; the lookup message names both, so a missing id
    // reports each use.
    view = Utils.findRequiredView(source, R.id.iv_vip_exclusive, "field 'ivVipExclusive' and method 'onViewClicked'");
    target.ivVipExclusive = Utils.castView(view, R.id.iv_vip_exclusive, "field 'ivVipExclusive'", ImageView.class);
    ivVipExclusiveView = view;
    // The debouncing listener passes the clicked view on, so onViewClicked tells the two sources
    // apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerViewNearly = Utils.findRequiredViewAsType(source, R.id.recyclerViewNearly, "field 'recyclerViewNearly'", RecyclerView.class);
    target.tvNearly = Utils.findRequiredViewAsType(source, R.id.tv_nearly, "field 'tvNearly'", TextView.class);
    target.tvGuanzhu1 = Utils.findRequiredViewAsType(source, R.id.tv_guanzhu1, "field 'tvGuanzhu1'", TextView.class);
    target.tvGuanzhu2 = Utils.findRequiredViewAsType(source, R.id.tv_guanzhu2, "field 'tvGuanzhu2'", TextView.class);
    target.tvFeiend1 = Utils.findRequiredViewAsType(source, R.id.tv_feiend1, "field 'tvFeiend1'", TextView.class);
    target.tvFeiend2 = Utils.findRequiredViewAsType(source, R.id.tv_feiend2, "field 'tvFeiend2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_goWDJ, "method 'onViewClicked'");
    tvGoWDJView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TCVodPlayerFragment target = this.target;
    // Calling unbind twice throws, because the target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVerticalViewPager = null;
    target.svgView = null;
    target.view_no_like = null;
    target.view_no_friend = null;
    target.view_no_data = null;
    target.refreshLayoutMain = null;
    target.ivVipExclusive = null;
    target.recyclerViewNearly = null;
    target.tvNearly = null;
    target.tvGuanzhu1 = null;
    target.tvGuanzhu2 = null;
    target.tvFeiend1 = null;
    target.tvFeiend2 = null;

    // Removing the listeners drops the anonymous classes that hold the fragment, so the views no
    // longer reference it after unbind.
    ivVipExclusiveView.setOnClickListener(null);
    ivVipExclusiveView = null;

    tvGoWDJView.setOnClickListener(null);
    tvGoWDJView = null;
  }
}
