/*
 * Binds the hotel list screen's views to fields on HotelListActivity and attaches click handling
 * to fifteen views, all of which call the one method onViewClicked. The screen's views fall into a
 * search condition bar with a pop-up condition panel, three filter tabs with a filter panel, two
 * masks, the hotel RecyclerView with an empty-state text, and back and map buttons. The
 * constructor looks up each view by id, stores typed references on the target, and keeps every
 * clickable view in a private field. unbind reverses both steps in one pass and may be called only
 * once for each binding.
 */
package com.dorrolia.social.activity.locallife;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;

public class HotelListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses a null here to detect that it has already
   * run.
   */
  private HotelListActivity target;

  /**
   * Each of the fifteen fields below holds one clickable view for the whole life of the binding,
   * so unbind can detach its listener even when the target has no field for it.
   */
  private View tvSortFilterClick;

  private View tvRangeFilterClick;

  private View tvPriceFilterClick;

  private View vFilterMaskClick;

  private View vConditionMaskClick;

  private View llBackClick;

  private View llConditionClick;

  private View llConditionCityRowClick;

  private View llConditionDateRowClick;

  private View llConditionRoomRowClick;

  private View btnConditionDoneClick;

  private View flSortFilterClick;

  private View flRangeFilterClick;

  private View flPriceFilterClick;

  private View ivMapPickerClick;

  public HotelListActivity_ViewBinding(HotelListActivity target) {
    // Looks views up under the window's decor view, so the activity's layout must already be
    // inflated when this is called.
    this(target, target.getWindow().getDecorView());
  }

  public HotelListActivity_ViewBinding(final HotelListActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes these lookups throw IllegalStateException,
    // so the layout must hold every view listed here.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvConditionCity = Utils.findRequiredViewAsType(source, R.id.tv_condition_city, "field 'tvConditionCity'", TextView.class);
    target.tvConditionCheckIn = Utils.findRequiredViewAsType(source, R.id.tv_condition_check_in, "field 'tvConditionCheckIn'", TextView.class);
    target.tvConditionCheckOut = Utils.findRequiredViewAsType(source, R.id.tv_condition_check_out, "field 'tvConditionCheckOut'", TextView.class);
    target.etKeyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'etKeyword'", EditText.class);
    target.llConditionPanel = Utils.findRequiredViewAsType(source, R.id.ll_condition_panel, "field 'llConditionPanel'", LinearLayout.class);
    target.tvPanelCity = Utils.findRequiredViewAsType(source, R.id.tv_panel_city, "field 'tvPanelCity'", TextView.class);
    target.tvPanelCheckInLabel = Utils.findRequiredViewAsType(source, R.id.tv_panel_check_in_label, "field 'tvPanelCheckInLabel'", TextView.class);
    target.tvPanelCheckInDate = Utils.findRequiredViewAsType(source, R.id.tv_panel_check_in_date, "field 'tvPanelCheckInDate'", TextView.class);
    target.tvPanelCheckInWeek = Utils.findRequiredViewAsType(source, R.id.tv_panel_check_in_week, "field 'tvPanelCheckInWeek'", TextView.class);
    target.tvPanelCheckOutDate = Utils.findRequiredViewAsType(source, R.id.tv_panel_check_out_date, "field 'tvPanelCheckOutDate'", TextView.class);
    target.tvPanelCheckOutWeek = Utils.findRequiredViewAsType(source, R.id.tv_panel_check_out_week, "field 'tvPanelCheckOutWeek'", TextView.class);
    target.tvPanelNight = Utils.findRequiredViewAsType(source, R.id.tv_panel_night, "field 'tvPanelNight'", TextView.class);
    target.tvPanelRoom = Utils.findRequiredViewAsType(source, R.id.tv_panel_room, "field 'tvPanelRoom'", TextView.class);
    // The sort, range and price text tabs are both fields and click sources; castView checks the
    // class of the view this lookup found.
    View view = Utils.findRequiredView(source, R.id.tv_sort_filter, "field 'tvSortFilter' and method 'onViewClicked'");
    target.tvSortFilter = Utils.castView(view, R.id.tv_sort_filter, "field 'tvSortFilter'", TextView.class);
    tvSortFilterClick = view;
    // Every listener in this constructor calls the same onViewClicked with the tapped view, so
    // that method must branch on the view (for example by its id) to know which control fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_range_filter, "field 'tvRangeFilter' and method 'onViewClicked'");
    target.tvRangeFilter = Utils.castView(view, R.id.tv_range_filter, "field 'tvRangeFilter'", TextView.class);
    tvRangeFilterClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_price_filter, "field 'tvPriceFilter' and method 'onViewClicked'");
    target.tvPriceFilter = Utils.castView(view, R.id.tv_price_filter, "field 'tvPriceFilter'", TextView.class);
    tvPriceFilterClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The filter panel has no click hook of its own; taps that reach it go to whatever its child
    // views handle.
    target.llFilterPanel = Utils.findRequiredViewAsType(source, R.id.ll_filter_panel, "field 'llFilterPanel'", LinearLayout.class);
    // The mask is stored as a plain View because no narrower type is requested, and a tap on it
    // also goes to onViewClicked.
    view = Utils.findRequiredView(source, R.id.v_filter_mask, "field 'vFilterMask' and method 'onViewClicked'");
    target.vFilterMask = view;
    vFilterMaskClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The condition panel's mask is wired the same way as the filter mask but stays a separate
    // view with its own field.
    view = Utils.findRequiredView(source, R.id.v_condition_mask, "field 'vConditionMask' and method 'onViewClicked'");
    target.vConditionMask = view;
    vConditionMaskClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list and empty text are fields only, with no click hook.
    target.rvHotels = Utils.findRequiredViewAsType(source, R.id.rv_hotels, "field 'rvHotels'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    // From here on the views are click-only: nothing is written to the target, so their private
    // fields are the only references this binding keeps.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    llBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_condition, "method 'onViewClicked'");
    llConditionClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The city, date and room rows and the done button belong to the condition panel and share the
    // common handler like every other hook here.
    view = Utils.findRequiredView(source, R.id.ll_condition_city_row, "method 'onViewClicked'");
    llConditionCityRowClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_condition_date_row, "method 'onViewClicked'");
    llConditionDateRowClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_condition_room_row, "method 'onViewClicked'");
    llConditionRoomRowClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_condition_done, "method 'onViewClicked'");
    btnConditionDoneClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The fl_ containers carry their own listeners next to those on the tv_ filter texts, so a tap
    // may reach onViewClicked through either view, and the handler is expected to handle both ids.
    view = Utils.findRequiredView(source, R.id.fl_sort_filter, "method 'onViewClicked'");
    flSortFilterClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_range_filter, "method 'onViewClicked'");
    flRangeFilterClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_price_filter, "method 'onViewClicked'");
    flPriceFilterClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_map_picker, "method 'onViewClicked'");
    ivMapPickerClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HotelListActivity target = this.target;
    // Blocks a second unbind, because this.target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every target field the constructor set, so the activity stops referring to its views
    // after unbind.
    target.tvTitle = null;
    target.tvConditionCity = null;
    target.tvConditionCheckIn = null;
    target.tvConditionCheckOut = null;
    target.etKeyword = null;
    target.llConditionPanel = null;
    target.tvPanelCity = null;
    target.tvPanelCheckInLabel = null;
    target.tvPanelCheckInDate = null;
    target.tvPanelCheckInWeek = null;
    target.tvPanelCheckOutDate = null;
    target.tvPanelCheckOutWeek = null;
    target.tvPanelNight = null;
    target.tvPanelRoom = null;
    target.tvSortFilter = null;
    target.tvRangeFilter = null;
    target.tvPriceFilter = null;
    target.llFilterPanel = null;
    target.vFilterMask = null;
    target.vConditionMask = null;
    target.rvHotels = null;
    target.tvEmpty = null;

    // Each listener captures the target; removing it and nulling the kept view breaks the link
    // from the view tree back to the activity.
    tvSortFilterClick.setOnClickListener(null);
    tvSortFilterClick = null;
    tvRangeFilterClick.setOnClickListener(null);
    tvRangeFilterClick = null;
    tvPriceFilterClick.setOnClickListener(null);
    tvPriceFilterClick = null;
    vFilterMaskClick.setOnClickListener(null);
    vFilterMaskClick = null;
    vConditionMaskClick.setOnClickListener(null);
    vConditionMaskClick = null;
    llBackClick.setOnClickListener(null);
    llBackClick = null;
    llConditionClick.setOnClickListener(null);
    llConditionClick = null;
    llConditionCityRowClick.setOnClickListener(null);
    llConditionCityRowClick = null;
    llConditionDateRowClick.setOnClickListener(null);
    llConditionDateRowClick = null;
    llConditionRoomRowClick.setOnClickListener(null);
    llConditionRoomRowClick = null;
    btnConditionDoneClick.setOnClickListener(null);
    btnConditionDoneClick = null;
    flSortFilterClick.setOnClickListener(null);
    flSortFilterClick = null;
    flRangeFilterClick.setOnClickListener(null);
    flRangeFilterClick = null;
    flPriceFilterClick.setOnClickListener(null);
    flPriceFilterClick = null;
    ivMapPickerClick.setOnClickListener(null);
    ivMapPickerClick = null;
  }
}
