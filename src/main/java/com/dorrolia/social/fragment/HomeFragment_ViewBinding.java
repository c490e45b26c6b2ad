/*
 * Binds the views of a HomeFragment layout to that fragment's fields and sends taps on fourteen of
 * them to its onClick method. The constructor looks up each view by resource id under the given
 * root view, casts it to the field's declared type and stores it on the target. For each clickable
 * view it also keeps the raw view in a private field of this class. unbind reverses this: it
 * clears every field it set on the target and detaches every listener. It may run only once per
 * binding, after the constructor.
 */
package com.dorrolia.social.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;
import com.dorrolia.social.view.MyHomeViewPager;
import com.dorrolia.social.widget.tab.HomeTab;

/**
 * Implements Unbinder so the owner can release all bindings with one call. target stays non-null
 * from construction until unbind, and unbind checks that non-null state to detect a second call.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * These fourteen views are kept only so unbind can remove their listeners. unbind nulls the
   * fragment's own fields first, so these are this class's remaining handle on each clickable
   * view.
   */
  private View ivTypeView;
  private View ivSearchView;
  private View ivCloseView;
  private View llTodayView;
  private View llWdjView;
  private View llGzView;
  private View llAppointmentView;
  private View llPdView;
  private View llTgView;
  private View llChatView;
  private View ivHomeActivityFloatView;
  private View tvHomeActivityFloatCloseView;
  private View ivHomeActivityPopupCoverView;
  private View ivHomeActivityPopupCloseView;

  /**
   * source must be the root of an inflated layout that contains every id below. findRequiredView
   * throws IllegalStateException naming the field when an id is absent, and castView throws when
   * the view has another class. A layout change that drops or retypes a view therefore fails here,
   * not later in the fragment.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType does the lookup and the cast in one step. It is used for views that
    // need a field but no listener.
    target.myTab = Utils.findRequiredViewAsType(source, R.id.my_tab, "field 'myTab'", HomeTab.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", MyHomeViewPager.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    // One variable is reused for every clickable view. Each view is looked up once untyped, cast
    // for the target field, stored in this class, and then given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_type, "field 'ivType' and method 'onClick'");
    target.ivType = Utils.castView(view, R.id.iv_type, "field 'ivType'", ImageView.class);
    ivTypeView = view;
    // DebouncingOnClickListener drops a tap that arrives before it has re-enabled clicks on the
    // main thread, so a quick double tap reaches onClick once. Every listener here forwards the
    // clicked view, so target.onClick must tell the views apart by its argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      // doClick is what the debouncing listener calls once it lets a tap through.
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onClick'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPd = Utils.findRequiredViewAsType(source, R.id.tv_pd, "field 'tvPd'", TextView.class);
    target.tvTg = Utils.findRequiredViewAsType(source, R.id.tv_tg, "field 'tvTg'", TextView.class);
    target.tvChat = Utils.findRequiredViewAsType(source, R.id.tv_chat, "field 'tvChat'", TextView.class);
    target.tvWdj = Utils.findRequiredViewAsType(source, R.id.tv_wdj, "field 'tvWdj'", TextView.class);
    target.tvGz = Utils.findRequiredViewAsType(source, R.id.tv_gz, "field 'tvGz'", TextView.class);
    target.tvFriend = Utils.findRequiredViewAsType(source, R.id.tv_friend, "field 'tvFriend'", TextView.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.llClose = Utils.findRequiredViewAsType(source, R.id.ll_close, "field 'llClose'", LinearLayout.class);
    target.llNoYoung = Utils.findRequiredViewAsType(source, R.id.ll_no_young, "field 'llNoYoung'", LinearLayout.class);
    // viewToday is stored as a plain View, so no cast is checked for it; the same holds for the
    // other view_ indicators.
    target.viewToday = Utils.findRequiredView(source, R.id.view_today, "field 'viewToday'");
    // The rows ll_today, ll_wdj, ll_gz, ll_appointment, ll_pd, ll_tg and ll_chat each get a
    // listener, while their text and indicator views get none. A tap on a row therefore delivers
    // the row view to onClick.
    view = Utils.findRequiredView(source, R.id.ll_today, "field 'llToday' and method 'onClick'");
    target.llToday = Utils.castView(view, R.id.ll_today, "field 'llToday'", LinearLayout.class);
    llTodayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewWdj = Utils.findRequiredView(source, R.id.view_wdj, "field 'viewWdj'");
    view = Utils.findRequiredView(source, R.id.ll_wdj, "field 'llWdj' and method 'onClick'");
    target.llWdj = Utils.castView(view, R.id.ll_wdj, "field 'llWdj'", LinearLayout.class);
    llWdjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewGz = Utils.findRequiredView(source, R.id.view_gz, "field 'viewGz'");
    view = Utils.findRequiredView(source, R.id.ll_gz, "field 'llGz' and method 'onClick'");
    target.llGz = Utils.castView(view, R.id.ll_gz, "field 'llGz'", LinearLayout.class);
    llGzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewAppointment = Utils.findRequiredView(source, R.id.view_appointment, "field 'viewAppointment'");
    view = Utils.findRequiredView(source, R.id.ll_appointment, "field 'llAppointment' and method 'onClick'");
    target.llAppointment = Utils.castView(view, R.id.ll_appointment, "field 'llAppointment'", LinearLayout.class);
    llAppointmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAppointment = Utils.findRequiredViewAsType(source, R.id.tv_appointment, "field 'tvAppointment'", TextView.class);
    target.viewFriend = Utils.findRequiredView(source, R.id.view_friend, "field 'viewFriend'");
    // llFriend, llMicro and llLive are bound without a listener, unlike the other rows, so taps on
    // them do not reach onClick through this class.
    target.llFriend = Utils.findRequiredViewAsType(source, R.id.ll_friend, "field 'llFriend'", LinearLayout.class);
    target.tvToday = Utils.findRequiredViewAsType(source, R.id.tv_today, "field 'tvToday'", TextView.class);
    target.viewPd = Utils.findRequiredView(source, R.id.view_pd, "field 'viewPd'");
    view = Utils.findRequiredView(source, R.id.ll_pd, "field 'llPd' and method 'onClick'");
    target.llPd = Utils.castView(view, R.id.ll_pd, "field 'llPd'", LinearLayout.class);
    llPdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewTg = Utils.findRequiredView(source, R.id.view_tg, "field 'viewTg'");
    view = Utils.findRequiredView(source, R.id.ll_tg, "field 'llTg' and method 'onClick'");
    target.llTg = Utils.castView(view, R.id.ll_tg, "field 'llTg'", LinearLayout.class);
    llTgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewMicro = Utils.findRequiredView(source, R.id.view_micro, "field 'viewMicro'");
    target.tvMicro = Utils.findRequiredViewAsType(source, R.id.tv_micro, "field 'tvMicro'", TextView.class);
    target.llMicro = Utils.findRequiredViewAsType(source, R.id.ll_micro, "field 'llMicro'", LinearLayout.class);
    target.viewLive = Utils.findRequiredView(source, R.id.view_live, "field 'viewLive'");
    target.tvLive = Utils.findRequiredViewAsType(source, R.id.tv_live, "field 'tvLive'", TextView.class);
    target.llLive = Utils.findRequiredViewAsType(source, R.id.ll_live, "field 'llLive'", LinearLayout.class);
    // The scroll view is bound only as a field; any scrolling of the tab rows is left to the
    // fragment.
    target.horizontalScrollView = Utils.findRequiredViewAsType(source, R.id.horizontalScrollView, "field 'horizontalScrollView'", HorizontalScrollView.class);
    target.viewChat = Utils.findRequiredView(source, R.id.view_chat, "field 'viewChat'");
    view = Utils.findRequiredView(source, R.id.ll_chat, "field 'llChat' and method 'onClick'");
    target.llChat = Utils.castView(view, R.id.ll_chat, "field 'llChat'", LinearLayout.class);
    llChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The float and popup containers are bound without listeners. Only the image and close views
    // inside them forward taps.
    target.flHomeActivityFloat = Utils.findRequiredViewAsType(source, R.id.fl_home_activity_float, "field 'flHomeActivityFloat'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_home_activity_float, "field 'ivHomeActivityFloat' and method 'onClick'");
    target.ivHomeActivityFloat = Utils.castView(view, R.id.iv_home_activity_float, "field 'ivHomeActivityFloat'", ImageView.class);
    ivHomeActivityFloatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_activity_float_close, "field 'tvHomeActivityFloatClose' and method 'onClick'");
    target.tvHomeActivityFloatClose = Utils.castView(view, R.id.tv_home_activity_float_close, "field 'tvHomeActivityFloatClose'", TextView.class);
    tvHomeActivityFloatCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.flHomeActivityPopup = Utils.findRequiredViewAsType(source, R.id.fl_home_activity_popup, "field 'flHomeActivityPopup'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_home_activity_popup_cover, "field 'ivHomeActivityPopupCover' and method 'onClick'");
    target.ivHomeActivityPopupCover = Utils.castView(view, R.id.iv_home_activity_popup_cover, "field 'ivHomeActivityPopupCover'", ImageView.class);
    ivHomeActivityPopupCoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view is looked up by tv_home_activity_popup_close but cast to ImageView, so the layout
    // must declare that id on an ImageView or castView throws.
    view = Utils.findRequiredView(source, R.id.tv_home_activity_popup_close, "field 'ivHomeActivityPopupClose' and method 'onClick'");
    target.ivHomeActivityPopupClose = Utils.castView(view, R.id.tv_home_activity_popup_close, "field 'ivHomeActivityPopupClose'", ImageView.class);
    ivHomeActivityPopupCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the method keep using the fragment after the field is cleared. A second
    // call finds the field null and throws instead of clearing again.
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the old view tree be garbage-collected while the fragment object
    // itself stays alive.
    target.myTab = null;
    target.vp = null;
    target.llTop = null;
    target.ivType = null;
    target.ivSearch = null;
    target.ivClose = null;
    target.tvPd = null;
    target.tvTg = null;
    target.tvChat = null;
    target.tvWdj = null;
    target.tvGz = null;
    target.tvFriend = null;
    target.llSearch = null;
    target.llClose = null;
    target.llNoYoung = null;
    target.viewToday = null;
    target.llToday = null;
    target.viewWdj = null;
    target.llWdj = null;
    target.viewGz = null;
    target.llGz = null;
    target.viewAppointment = null;
    target.llAppointment = null;
    target.tvAppointment = null;
    target.viewFriend = null;
    target.llFriend = null;
    target.tvToday = null;
    target.viewPd = null;
    target.llPd = null;
    target.viewTg = null;
    target.llTg = null;
    target.viewMicro = null;
    target.tvMicro = null;
    target.llMicro = null;
    target.viewLive = null;
    target.tvLive = null;
    target.llLive = null;
    target.horizontalScrollView = null;
    target.viewChat = null;
    target.llChat = null;
    target.flHomeActivityFloat = null;
    target.ivHomeActivityFloat = null;
    target.tvHomeActivityFloatClose = null;
    target.flHomeActivityPopup = null;
    target.ivHomeActivityPopupCover = null;
    target.ivHomeActivityPopupClose = null;

    // Each anonymous listener captures target, so removing it drops the view's reference back to
    // the fragment. The listener must be removed before the field is nulled, because the field is
    // this class's only handle on that view.
    ivTypeView.setOnClickListener(null);
    ivTypeView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    llTodayView.setOnClickListener(null);
    llTodayView = null;
    llWdjView.setOnClickListener(null);
    llWdjView = null;
    llGzView.setOnClickListener(null);
    llGzView = null;
    llAppointmentView.setOnClickListener(null);
    llAppointmentView = null;
    llPdView.setOnClickListener(null);
    llPdView = null;
    llTgView.setOnClickListener(null);
    llTgView = null;
    llChatView.setOnClickListener(null);
    llChatView = null;
    ivHomeActivityFloatView.setOnClickListener(null);
    ivHomeActivityFloatView = null;
    tvHomeActivityFloatCloseView.setOnClickListener(null);
    tvHomeActivityFloatCloseView = null;
    ivHomeActivityPopupCoverView.setOnClickListener(null);
    ivHomeActivityPopupCoverView = null;
    ivHomeActivityPopupCloseView.setOnClickListener(null);
    ivHomeActivityPopupCloseView = null;
  }
}
