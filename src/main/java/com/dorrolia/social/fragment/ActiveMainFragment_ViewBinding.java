/*
 * Binds ActiveMainFragment's view fields to views found by id under a given root, and forwards
 * taps on ten of them to the fragment's single onClick method. The constructor does every lookup
 * at once. It assigns the display-only fields first, then for each clickable view sets the field,
 * keeps a private copy of the view and attaches a debounced listener. unbind reverses this: it
 * clears the stored target, nulls every fragment field, then detaches each listener through the
 * private copies. A binding is used once: after unbind it cannot be reused, and a second unbind
 * throws.
 */
package com.dorrolia.social.fragment;

import android.view.View;
import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.services.core.LatLonPoint;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.announcement.ActiveDetailActivity;
import com.dorrolia.social.activity.announcement.ActiveGroupDetailActivity;
import com.dorrolia.social.activity.announcement.ApplySucceedActivity;
import com.dorrolia.social.activity.home.BannerDiscoverDetailActivity;
import com.dorrolia.social.activity.home.VideoDetailActivity;
import com.dorrolia.social.activity.login.LoginActivity;
import com.dorrolia.social.activity.mine.EnterpriseVipActivity;
import com.dorrolia.social.activity.mine.MyCollectionActivity;
import com.dorrolia.social.activity.mine.PersonActivity;
import com.dorrolia.social.activity.mine.VipBuyActivity;
import com.dorrolia.social.activity.mine.WebViewActivity;
import com.dorrolia.social.activity.notice.ActiveChildActivity;
import com.dorrolia.social.activity.notice.ArtistActivity;
import com.dorrolia.social.activity.notice.HolidayActivity;
import com.dorrolia.social.activity.notice.HotPeopleActivity;
import com.dorrolia.social.activity.notice.NoticeSearchActivity;
import com.dorrolia.social.adapter.ActiveAdapter;
import com.dorrolia.social.adapter.ActiveHotPeopleAdapter;
import com.dorrolia.social.adapter.ActivePeopleAdapter;
import com.dorrolia.social.adapter.ClassTypeAdapter;
import com.dorrolia.social.adapter.SpecialAdapter;
import com.dorrolia.social.application.MyApplication;
import com.dorrolia.social.bean.ActiveBean;
import com.dorrolia.social.bean.ActiveHotPeopleBean;
import com.dorrolia.social.bean.ActivePeopleBean;
import com.dorrolia.social.bean.ActiveSuccessBean;
import com.dorrolia.social.bean.BannerBean;
import com.dorrolia.social.bean.BaseBean;
import com.dorrolia.social.bean.CityBean;
import com.dorrolia.social.bean.ClassTypeBean;
import com.dorrolia.social.bean.ConfigJsonBean;
import com.dorrolia.social.bean.MyCenterBean;
import com.dorrolia.social.bean.SpecialBean;
import com.dorrolia.social.bean.SuccessBaseBean;
import com.dorrolia.social.bean.VideoListInfo;
import com.dorrolia.social.bean.event.ActiveMainFragmentEvent;
import com.dorrolia.social.bean.event.StatusEvent;
import com.dorrolia.social.common.BaseFragment;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.AppUtil;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.KeyboardUtils;
import com.dorrolia.social.util.LogUtil;
import com.dorrolia.social.util.PermissionUtils;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.util.ToastUtil;
import com.dorrolia.social.view.dialog.NoticeDialog;
import com.dorrolia.social.view.dialog.VipDialog;
import com.dorrolia.social.widget.CustomDialog;
import com.dorrolia.social.widget.banner.AutoScrollViewPager;
import com.dorrolia.social.widget.banner.BannerIndicator;
import com.dorrolia.social.widget.banner.ViewPagerAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.dorrolia.social.R;

/**
 * Connects ActiveMainFragment's annotated fields to views and routes their clicks to it.
 */
public class ActiveMainFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled. It is set in the constructor and nulled first thing in
   * unbind, so a null value here means the binding has already been cleared.
   */
  private ActiveMainFragment target;

  /**
   * Private references to each view that got a click listener. unbind nulls the fragment's fields
   * before it removes listeners, so it needs these copies to still reach the views. Each one
   * points at the same object as the matching fragment field.
   */
  private View viewIvBackTop;
  private View viewIvVipExclusive;
  private View viewLlAddress;
  private View viewLlMore;
  private View viewLlMoreYr;
  private View viewLlSearch;
  private View viewTvJjr;
  private View viewTvYr;
  private View viewIvJjr;
  private View viewIvWeek;

  /**
   * Looks up every view under source right away. A missing id, or a view of the wrong class, makes
   * the ButterKnife helpers throw IllegalStateException. In that case the fields assigned before
   * the failing line stay set, and later fields and their listeners are never reached.
   */
  public ActiveMainFragment_ViewBinding(final ActiveMainFragment target, View source) {
    this.target = target;

    // Reused for every clickable view. It holds the untyped lookup so the same object can be cast
    // into the field, kept for unbind and given a listener.
    View view;
    // findRequiredViewAsType does the id lookup and the class cast in one call. The quoted text is
    // used only in the exception message; it names the field so a layout mismatch can be traced to
    // this binding.
    target.coordinator = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinator'", CoordinatorLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.peopleRv = Utils.findRequiredViewAsType(source, R.id.people_rv, "field 'peopleRv'", RecyclerView.class);
    target.typeRv = Utils.findRequiredViewAsType(source, R.id.type_rv, "field 'typeRv'", RecyclerView.class);
    target.autoScrollViewpager = Utils.findRequiredViewAsType(source, R.id.auto_scroll_viewpager, "field 'autoScrollViewpager'", AutoScrollViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", BannerIndicator.class);
    target.homeAppbarLayout = Utils.findRequiredViewAsType(source, R.id.home_appbar_layout, "field 'homeAppbarLayout'", AppBarLayout.class);
    target.specialRv = Utils.findRequiredViewAsType(source, R.id.special_rv, "field 'specialRv'", RecyclerView.class);
    target.rvHotPeople = Utils.findRequiredViewAsType(source, R.id.rv_hot_people, "field 'rvHotPeople'", RecyclerView.class);
    // Clickable views are looked up untyped first because the result has three uses. The
    // description names both the field and the method, so an error points at either binding.
    view = Utils.findRequiredView(source, R.id.iv_back_top, "field 'ivBackTop' and method 'onClick'");
    target.ivBackTop = Utils.castView(view, R.id.iv_back_top, "field 'ivBackTop'", ImageView.class);
    viewIvBackTop = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances. The first click
    // disables the flag and re-enables it through a post to the main thread. Until that posted
    // task runs, a second tap on this or any other debounced view is dropped, so onClick does not
    // run twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same onClick with the tapped view, so the fragment must tell
        // the ten sources apart from that argument. Adding a clickable view here means handling it
        // in onClick too.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_vip_exclusive, "field 'ivVipExclusive' and method 'onClick'");
    target.ivVipExclusive = Utils.castView(view, R.id.iv_vip_exclusive, "field 'ivVipExclusive'", ImageView.class);
    viewIvVipExclusive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_address gets a listener, while tv_address, bound above, is display-only; the two are
    // separate ids.
    view = Utils.findRequiredView(source, R.id.ll_address, "field 'llAddress' and method 'onClick'");
    target.llAddress = Utils.castView(view, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    viewLlAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_more, "field 'llMore' and method 'onClick'");
    target.llMore = Utils.castView(view, R.id.ll_more, "field 'llMore'", LinearLayout.class);
    viewLlMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_more_yr, "field 'llMoreYr' and method 'onClick'");
    target.llMoreYr = Utils.castView(view, R.id.ll_more_yr, "field 'llMoreYr'", LinearLayout.class);
    viewLlMoreYr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch' and method 'onClick'");
    target.llSearch = Utils.castView(view, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    viewLlSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_jjr and iv_jjr are separate views that are both wired to onClick, as are tv_yr and
    // ll_more_yr. Each one keeps its own stored reference and its own listener.
    view = Utils.findRequiredView(source, R.id.tv_jjr, "field 'tvJjr' and method 'onClick'");
    target.tvJjr = Utils.castView(view, R.id.tv_jjr, "field 'tvJjr'", TextView.class);
    viewTvJjr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yr, "field 'tvYr' and method 'onClick'");
    target.tvYr = Utils.castView(view, R.id.tv_yr, "field 'tvYr'", TextView.class);
    viewTvYr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_jjr, "field 'ivJjr' and method 'onClick'");
    target.ivJjr = Utils.castView(view, R.id.iv_jjr, "field 'ivJjr'", ImageView.class);
    viewIvJjr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_week, "field 'ivWeek' and method 'onClick'");
    target.ivWeek = Utils.castView(view, R.id.iv_week, "field 'ivWeek'", ImageView.class);
    viewIvWeek = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Releases the binding in three ordered steps: mark it cleared, null the fields, detach the
   * listeners. Clearing this.target before anything else means a repeat call fails at the check
   * instead of detaching listeners a second time.
   */
  @Override
  public void unbind() {
    ActiveMainFragment target = this.target;
    // Calling unbind twice is treated as an error and throws, so it must run exactly once per
    // constructed binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the fragment holds no references into the bound views, and any of its code
    // that later touches these fields sees null. This list must match the constructor: a field
    // bound there but not nulled here would keep its view reachable.
    target.coordinator = null;
    target.banner = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.llAddress = null;
    target.tvAddress = null;
    target.llSearch = null;
    target.llTop = null;
    target.peopleRv = null;
    target.typeRv = null;
    target.autoScrollViewpager = null;
    target.indicator = null;
    target.ivBackTop = null;
    target.homeAppbarLayout = null;
    target.ivJjr = null;
    target.ivWeek = null;
    target.specialRv = null;
    target.ivVipExclusive = null;
    target.llMore = null;
    target.llMoreYr = null;
    target.tvJjr = null;
    target.tvYr = null;
    target.rvHotPeople = null;
    // Each listener captures the fragment, so removing it drops the view's reference back to the
    // fragment. The private copy is used because target.ivBackTop was already nulled above.
    viewIvBackTop.setOnClickListener(null);
    viewIvBackTop = null;
    viewIvVipExclusive.setOnClickListener(null);
    viewIvVipExclusive = null;
    viewLlAddress.setOnClickListener(null);
    viewLlAddress = null;
    viewLlMore.setOnClickListener(null);
    viewLlMore = null;
    viewLlMoreYr.setOnClickListener(null);
    viewLlMoreYr = null;
    viewLlSearch.setOnClickListener(null);
    viewLlSearch = null;
    viewTvJjr.setOnClickListener(null);
    viewTvJjr = null;
    viewTvYr.setOnClickListener(null);
    viewTvYr = null;
    viewIvJjr.setOnClickListener(null);
    viewIvJjr = null;
    viewIvWeek.setOnClickListener(null);
    viewIvWeek = null;
  }
}
