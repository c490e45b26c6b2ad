/*
 * Links the life service home fragment's sixteen view fields to its layout by id: the top bar with
 * address and search, the scan button, a banner pager with indicator, the category, shortcut and
 * waterfall lists, a deal category container and an empty state. Each lookup uses
 * findRequiredViewAsType, which throws with the quoted field description when a view is absent or
 * of a different class, so the layout must contain every one of them. unbind reverses this and may
 * run only once per binding.
 */
package com.dorrolia.social.fragment.home;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrolia.social.R;
import com.dorrolia.social.widget.banner.AutoScrollViewPager;
import com.dorrolia.social.widget.banner.BannerIndicator;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LifeServiceHomeFragment_ViewBinding implements Unbinder {
  private LifeServiceHomeFragment target;

  public LifeServiceHomeFragment_ViewBinding(LifeServiceHomeFragment target, View source) {
    // The fragment is kept so that unbind clears the fields of this same instance.
    this.target = target;

    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.nsvLifeService = Utils.findRequiredViewAsType(source, R.id.nsv_life_service, "field 'nsvLifeService'", NestedScrollView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    target.etLifeServiceSearch = Utils.findRequiredViewAsType(source, R.id.et_life_service_search, "field 'etLifeServiceSearch'", EditText.class);
    target.tvLifeServiceSearch = Utils.findRequiredViewAsType(source, R.id.tv_life_service_search, "field 'tvLifeServiceSearch'", TextView.class);
    target.flScan = Utils.findRequiredViewAsType(source, R.id.fl_scan, "field 'flScan'", FrameLayout.class);
    // The banner pager and indicator are bound as separate fields, so the fragment has to pair
    // them itself.
    target.lifeBannerViewpager = Utils.findRequiredViewAsType(source, R.id.life_banner_viewpager, "field 'lifeBannerViewpager'", AutoScrollViewPager.class);
    target.lifeBannerIndicator = Utils.findRequiredViewAsType(source, R.id.life_banner_indicator, "field 'lifeBannerIndicator'", BannerIndicator.class);
    target.rvServiceCategories = Utils.findRequiredViewAsType(source, R.id.rv_service_categories, "field 'rvServiceCategories'", RecyclerView.class);
    target.rvShortcuts = Utils.findRequiredViewAsType(source, R.id.rv_shortcuts, "field 'rvShortcuts'", RecyclerView.class);
    target.llDealCategoryList = Utils.findRequiredViewAsType(source, R.id.ll_deal_category_list, "field 'llDealCategoryList'", LinearLayout.class);
    target.rvWaterfall = Utils.findRequiredViewAsType(source, R.id.rv_waterfall, "field 'rvWaterfall'", RecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    LifeServiceHomeFragment target = this.target;
    // A null target shows that unbind has already run; throwing makes a second call fail loudly
    // instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, so this binding no longer keeps the fragment alive.
    this.target = null;

    // Every field is nulled so the views can be collected; the fragment must not use these fields
    // after unbind.
    target.llTop = null;
    target.nsvLifeService = null;
    target.refreshLayout = null;
    target.tvAddress = null;
    target.llAddress = null;
    target.etLifeServiceSearch = null;
    target.tvLifeServiceSearch = null;
    target.flScan = null;
    target.lifeBannerViewpager = null;
    target.lifeBannerIndicator = null;
    target.rvServiceCategories = null;
    target.rvShortcuts = null;
    target.llDealCategoryList = null;
    target.rvWaterfall = null;
    target.llEmpty = null;
    target.tvEmpty = null;
  }
}
