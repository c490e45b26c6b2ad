/*
 * Binds the hotel facility screen's views to fields on HotelFacilityActivity and sends taps on
 * four views to its single onViewClicked method, using ButterKnife lookups against one root view.
 * The constructor fills the target's fields and keeps each clickable view in a private field.
 * unbind later nulls those same target fields and detaches the listeners through the kept views. A
 * binding is made once after the layout exists, and unbind may run only once for it.
 */
package com.dorrolia.social.activity.locallife;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;

public class HotelFacilityActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; the null it is set to afterwards is what marks the binding as
   * cleared.
   */
  private HotelFacilityActivity target;

  /**
   * Kept so unbind can remove this view's listener; the back and tab views further down get no
   * target field, so their private references are the only handle on them.
   */
  private View tvCallClick;

  private View llBackClick;

  private View llTabHighlightClick;

  private View llTabFacilityClick;

  public HotelFacilityActivity_ViewBinding(HotelFacilityActivity target) {
    // Searches the activity's decor view, so setContentView must already have run or every
    // required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  public HotelFacilityActivity_ViewBinding(final HotelFacilityActivity target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException quoting the given field text when the id
    // is not in the hierarchy; the AsType variant also fails when the view found is of another
    // class.
    target.rlTitle = Utils.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", ScrollView.class);
    target.ivHeroBg = Utils.findRequiredViewAsType(source, R.id.iv_hero_bg, "field 'ivHeroBg'", ImageView.class);
    target.tvHotelName = Utils.findRequiredViewAsType(source, R.id.tv_hotel_name, "field 'tvHotelName'", TextView.class);
    target.tvHotelMeta = Utils.findRequiredViewAsType(source, R.id.tv_hotel_meta, "field 'tvHotelMeta'", TextView.class);
    target.tvHotelLevel = Utils.findRequiredViewAsType(source, R.id.tv_hotel_level, "field 'tvHotelLevel'", TextView.class);
    // One lookup serves both the field and the click hook, and the quoted text names both uses so
    // an error report covers each.
    View view = Utils.findRequiredView(source, R.id.tv_call, "field 'tvCall' and method 'onViewClicked'");
    target.tvCall = Utils.castView(view, R.id.tv_call, "field 'tvCall'", TextView.class);
    tvCallClick = view;
    // ButterKnife's debouncing listener drops a repeated tap that arrives before the previous one
    // is released; the clicked view is passed on so onViewClicked can tell the four sources apart
    // by it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTabHighlight = Utils.findRequiredViewAsType(source, R.id.tv_tab_highlight, "field 'tvTabHighlight'", TextView.class);
    target.tvTabFacility = Utils.findRequiredViewAsType(source, R.id.tv_tab_facility, "field 'tvTabFacility'", TextView.class);
    target.vTabHighlight = Utils.findRequiredView(source, R.id.v_tab_highlight, "field 'vTabHighlight'");
    target.vTabFacility = Utils.findRequiredView(source, R.id.v_tab_facility, "field 'vTabFacility'");
    target.llDesc = Utils.findRequiredViewAsType(source, R.id.ll_desc, "field 'llDesc'", LinearLayout.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.llServiceCard = Utils.findRequiredViewAsType(source, R.id.ll_service_card, "field 'llServiceCard'", LinearLayout.class);
    target.llFacilityCard = Utils.findRequiredViewAsType(source, R.id.ll_facility_card, "field 'llFacilityCard'", LinearLayout.class);
    target.llServiceList = Utils.findRequiredViewAsType(source, R.id.ll_service_list, "field 'llServiceList'", LinearLayout.class);
    target.llFacilityList = Utils.findRequiredViewAsType(source, R.id.ll_facility_list, "field 'llFacilityList'", LinearLayout.class);
    // Reuses the local view variable; only the listener is wanted here, so the view is stored in a
    // private field and not on the target.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    llBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tab_highlight, "method 'onViewClicked'");
    llTabHighlightClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tab_facility, "method 'onViewClicked'");
    llTabFacilityClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HotelFacilityActivity target = this.target;
    // Makes a second unbind fail loudly: the line below nulls this.target, so a repeat call
    // arrives here with null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitle = null;
    target.svContent = null;
    target.ivHeroBg = null;
    target.tvHotelName = null;
    target.tvHotelMeta = null;
    target.tvHotelLevel = null;
    target.tvCall = null;
    target.tvTabHighlight = null;
    target.tvTabFacility = null;
    target.vTabHighlight = null;
    target.vTabFacility = null;
    target.llDesc = null;
    target.tvDescription = null;
    target.llServiceCard = null;
    target.llFacilityCard = null;
    target.llServiceList = null;
    target.llFacilityList = null;

    // Clearing the listener drops the anonymous class that captures target, so these views no
    // longer keep the activity reachable; the private references are then nulled as well.
    tvCallClick.setOnClickListener(null);
    tvCallClick = null;
    llBackClick.setOnClickListener(null);
    llBackClick = null;
    llTabHighlightClick.setOnClickListener(null);
    llTabHighlightClick = null;
    llTabFacilityClick.setOnClickListener(null);
    llTabFacilityClick = null;
  }
}
