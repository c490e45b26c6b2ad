/*
 * Looks up every view that LocalLifeHotelBookingActivity reads through annotated fields and
 * assigns it to the activity. It also sends clicks from thirteen views to the activity's single
 * onViewClicked method. Binding happens once, in the constructor, and unbind reverses it by
 * clearing the activity's fields, detaching every listener and dropping the held views. The two
 * must pair up, since unbind throws when the bindings are already cleared.
 */
package com.dorrolia.social.activity.locallife;

import android.view.View;
import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.dorrolia.social.R;
import com.dorrolia.social.adapter.HotelHomeRecommendAdapter;
import com.dorrolia.social.bean.HotelListItem;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.logic.HotelDateUtil;
import com.dorrolia.social.util.PermissionUtils;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.widget.HotelCalendarDialog;
import com.dorrolia.social.widget.HotelRoomPickerDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.gyf.barlibrary.ImmersionBar;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.dorrolia.social.R;

/**
 * Connects LocalLifeHotelBookingActivity's annotated fields to views and routes their clicks to it.
 */
public class LocalLifeHotelBookingActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private LocalLifeHotelBookingActivity target;

  /**
   * Each clickable view is kept only so that unbind can remove its listener.
   */
  private View viewLlBack;
  private View viewLlCityBlock;
  private View viewIvRelocate;
  private View viewLlCheckIn;
  private View viewLlCheckOut;
  private View viewLlRoomCondition;
  private View viewBtnSearch;
  private View viewTvDestinationBeijing;
  private View viewTvDestinationShanghai;
  private View viewTvDestinationHangzhou;
  private View viewTvDestinationSanya;
  private View viewTvDestinationChengdu;
  private View viewTvDestinationChongqing;

  /**
   * Uses the window's decor view as the root, so every id is searched across the whole activity
   * layout.
   */
  public LocalLifeHotelBookingActivity_ViewBinding(LocalLifeHotelBookingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root that all ids are looked up in. target is final so the click listeners below
   * can call it.
   */
  public LocalLifeHotelBookingActivity_ViewBinding(final LocalLifeHotelBookingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view has another type, so a layout mismatch surfaces at bind time rather than on first use.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvLocateText = Utils.findRequiredViewAsType(source, R.id.tv_locate_text, "field 'tvLocateText'", TextView.class);
    target.tvCheckIn = Utils.findRequiredViewAsType(source, R.id.tv_check_in, "field 'tvCheckIn'", TextView.class);
    target.tvCheckOut = Utils.findRequiredViewAsType(source, R.id.tv_check_out, "field 'tvCheckOut'", TextView.class);
    target.tvNight = Utils.findRequiredViewAsType(source, R.id.tv_night, "field 'tvNight'", TextView.class);
    target.tvRoomNum = Utils.findRequiredViewAsType(source, R.id.tv_room_num, "field 'tvRoomNum'", TextView.class);
    target.tvAdultNum = Utils.findRequiredViewAsType(source, R.id.tv_adult_num, "field 'tvAdultNum'", TextView.class);
    target.etKeyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'etKeyword'", EditText.class);
    target.hotelHomeScroll = Utils.findRequiredViewAsType(source, R.id.hotel_home_scroll, "field 'hotelHomeScroll'", androidx.core.widget.NestedScrollView.class);
    target.rvRecommendations = Utils.findRequiredViewAsType(source, R.id.rv_recommendations, "field 'rvRecommendations'", RecyclerView.class);
    target.tvRecommendState = Utils.findRequiredViewAsType(source, R.id.tv_recommend_state, "field 'tvRecommendState'", TextView.class);
    // Views that only take clicks are found with findRequiredView; the message names the handler
    // method for the error it raises when the id is missing.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    viewLlBack = view;
    // DebouncingOnClickListener drops clicks on any debounced view that arrive before the main
    // thread re-enables clicks after the last one, so a quick double tap reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every view shares one handler, and the activity tells the views apart by their id.
        target.onViewClicked(p0);
      }
    });
    // The remaining views follow the same steps: find, keep for unbind, and attach a debounced
    // listener.
    view = Utils.findRequiredView(source, R.id.ll_city_block, "method 'onViewClicked'");
    viewLlCityBlock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_relocate, "method 'onViewClicked'");
    viewIvRelocate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_check_in, "method 'onViewClicked'");
    viewLlCheckIn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_check_out, "method 'onViewClicked'");
    viewLlCheckOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_room_condition, "method 'onViewClicked'");
    viewLlRoomCondition = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'onViewClicked'");
    viewBtnSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The six destination views have separate ids but route to the same handler as the rest.
    view = Utils.findRequiredView(source, R.id.tv_destination_beijing, "method 'onViewClicked'");
    viewTvDestinationBeijing = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_destination_shanghai, "method 'onViewClicked'");
    viewTvDestinationShanghai = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_destination_hangzhou, "method 'onViewClicked'");
    viewTvDestinationHangzhou = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_destination_sanya, "method 'onViewClicked'");
    viewTvDestinationSanya = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_destination_chengdu, "method 'onViewClicked'");
    viewTvDestinationChengdu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_destination_chongqing, "method 'onViewClicked'");
    viewTvDestinationChongqing = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LocalLifeHotelBookingActivity target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the other steps, so the bindings count as released even if a later step
    // throws.
    this.target = null;

    // Nulling the fields keeps the activity from holding these views after unbinding.
    target.tvTitle = null;
    target.tvCity = null;
    target.tvLocateText = null;
    target.tvCheckIn = null;
    target.tvCheckOut = null;
    target.tvNight = null;
    target.tvRoomNum = null;
    target.tvAdultNum = null;
    target.etKeyword = null;
    target.hotelHomeScroll = null;
    target.rvRecommendations = null;
    target.tvRecommendState = null;
    // Each listener is removed before its view reference is dropped, so these views no longer call
    // into the activity.
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
    viewLlCityBlock.setOnClickListener(null);
    viewLlCityBlock = null;
    viewIvRelocate.setOnClickListener(null);
    viewIvRelocate = null;
    viewLlCheckIn.setOnClickListener(null);
    viewLlCheckIn = null;
    viewLlCheckOut.setOnClickListener(null);
    viewLlCheckOut = null;
    viewLlRoomCondition.setOnClickListener(null);
    viewLlRoomCondition = null;
    viewBtnSearch.setOnClickListener(null);
    viewBtnSearch = null;
    viewTvDestinationBeijing.setOnClickListener(null);
    viewTvDestinationBeijing = null;
    viewTvDestinationShanghai.setOnClickListener(null);
    viewTvDestinationShanghai = null;
    viewTvDestinationHangzhou.setOnClickListener(null);
    viewTvDestinationHangzhou = null;
    viewTvDestinationSanya.setOnClickListener(null);
    viewTvDestinationSanya = null;
    viewTvDestinationChengdu.setOnClickListener(null);
    viewTvDestinationChengdu = null;
    viewTvDestinationChongqing.setOnClickListener(null);
    viewTvDestinationChongqing = null;
  }
}
